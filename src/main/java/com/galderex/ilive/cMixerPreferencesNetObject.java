/*
 * Network object that links the mixer preferences to the PreAmp Option Manager on each stage box
 * and broadcasts the two preamp-option commands. The constructor registers one listener for both
 * slave and expander status changes and creates links for every stage box already discovered. When
 * a slave is added, the listener creates its links, and it tells the driver about any status
 * event. PreAmpOptionSetAllAsTrim and PreAmpOptionResetAllToPreAmp only raise volatile flags.
 * ActionTick consumes each flag by clearing it and sending the matching message, so each request
 * becomes one message on the next tick.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cGUICompileTimeConst;

import java.util.Iterator;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMixerPreferencesNetObject extends cNetObject
{
	// Values used to communicate whether a setAll is required
	private	volatile boolean	mPreAmpOptionSetAll;
	private	volatile boolean	mPreAmpOptionResetAll;

	// Driver
	private iMixerPreferencesDriver	mDriver;
	
	// Own classes used
	private iLiveManager			mLiveManager;
	
	// For adding assignments to stageboxes connected to unit
	cSlaveUnitListener		mStageBoxUnitListener;
	
	public cMixerPreferencesNetObject(iLiveManager LiveManager, iMixerPreferencesDriver   Driver)
	{
		super(LiveManager.GetAHNet(), "MixerPrefs Net Object", 2, true, LiveManager.GetTraceManager());
		
		mDriver			= Driver;

		mLiveManager	= LiveManager;
		
		// Add listeners to slave objects
		mStageBoxUnitListener	= new cSlaveUnitListener();
		
		mLiveManager.AddSlaveUnitStatusChangeListener(mStageBoxUnitListener);
    	mLiveManager.AddExpanderUnitStatusChangeListener(mStageBoxUnitListener);
    	
 		// Stage boxes that are already known get their links here; any added later get them
 		// through cSlaveUnitListener.
 		Iterator<cStageBoxDiscoveryObject>       It = mLiveManager.GetStageBoxDiscoveryObjects();
 		cStageBoxDiscoveryObject				StageBoxDiscoveryObject;
 		
 		while (It.hasNext())
 		{
 			StageBoxDiscoveryObject = It.next();
 			
 			CreateAssignments(StageBoxDiscoveryObject);
 		}			
        }
	
	/**
	 * Counterpart to the constructor's two registrations; until it is called, the live manager
	 * keeps delivering events to this object.
	 */
	public void RemoveListeners()
	{
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mStageBoxUnitListener);
		mLiveManager.RemoveExpanderUnitStatusChangeListener(mStageBoxUnitListener);	
	}
	
	private void CreateAssignments(cStageBoxDiscoveryObject   StageBoxDiscoveryObject)
	{
		LinkToPreampOptionManagerOnUnit(StageBoxDiscoveryObject.GetHostName());
	}
	
	private void LinkToPreampOptionManagerOnUnit(String		HostName)
	{
	    // Two links are made: source parameter 32768 to destination 16384, and 32769 to 16385. The
	    // source numbers match the method numbers that ActionTick sends.
	    cParameterLinkingCommand  ParameterLinkingCommand = new cParameterLinkingCommand();
        	    
		// link to control output parameters which listen for preamp option changes
	    ParameterLinkingCommand.mDestinationPath			= HostName + "PreAmp Option Manager";
	    ParameterLinkingCommand.mDestinationParameter 		= 16384;
	    ParameterLinkingCommand.mSourcePath   	 			= mObjectName;
	    ParameterLinkingCommand.mSourceParameter  			= 32768;	    
	    ParameterLinkingCommand.mSyncToSource	  			= 0;
	    
	    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		// link to control output parameters which listen for preamp option changes
	    ParameterLinkingCommand.mDestinationPath			= HostName + "PreAmp Option Manager";
	    ParameterLinkingCommand.mDestinationParameter 		= 16385;
	    ParameterLinkingCommand.mSourcePath   	 			= mObjectName;
	    ParameterLinkingCommand.mSourceParameter  			= 32769;	    
	    ParameterLinkingCommand.mSyncToSource	  			= 0;
	    
	    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);                               
	}
	
	public void ActionTick()
	{
		if (mPreAmpOptionSetAll == true)
		{
			// The flag is cleared before the message is built, so a request that arrives after the
			// clear stays set and is sent on the next tick.
			mPreAmpOptionSetAll	= false;

			mMessage.mConnectionId	= 65535;
			mMessage.mDestination	= 65535;
			// Method 32768 matches the source parameter linked to destination 16384 in
			// LinkToPreampOptionManagerOnUnit.
			mMessage.mMethod		= 32768;
			mMessage.SetLength(1);
			// Both commands carry the same one-byte payload, the ordinal of eSwitchState.ON; only
			// the method number tells them apart.
			mMessage.SetDataBufferBYTE(cGUICompileTimeConst.eSwitchState.ON.ordinal(), 0);
			         
		 	InformOtherObjects(mMessage);
		}

		if (mPreAmpOptionResetAll == true)
		{
			mPreAmpOptionResetAll	= false;

			// The shared mMessage is refilled field by field, so nothing from the first block
			// carries over.
			mMessage.mConnectionId	= 65535;
			mMessage.mDestination	= 65535;
			// Method 32769 matches the source parameter linked to destination 16385.
			mMessage.mMethod		= 32769;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBYTE(cGUICompileTimeConst.eSwitchState.ON.ordinal(), 0);
			         
		 	InformOtherObjects(mMessage);
		}
	}
	
	public void PreAmpOptionSetAllAsTrim()
	{
		mPreAmpOptionSetAll = true;
	}
	
	public void PreAmpOptionResetAllToPreAmp()
	{
		mPreAmpOptionResetAll = true;
	}	

    /**************************************************************************************
     * StageBox/Expander listener
     * 
     * Add listeners for being informed about stage box activities. If a 
     * stage box is slave added then create its assignments; on any
     * change inform our driver.
     * 
     *
     */
    private class cSlaveUnitListener implements ChangeListener
    {
	public void stateChanged(ChangeEvent		e)
	{
	   if (e instanceof cSlaveStatusChangeEvent)
	   	{
            cSlaveStatusChangeEvent   SEvent = (cSlaveStatusChangeEvent) e;
            cStageBoxDiscoveryObject StageBox			= SEvent.GetStageBoxDiscoveryObject();
                
            // Only SLAVE_ADDED creates links. Other slave statuses, and events of other types,
            // fall through to the driver notification alone.
            if (SEvent.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
            {
 					CreateAssignments(StageBox);  
            }
        } 
        
        // The driver hears of every event this listener receives, whatever its type or status.
        mDriver.StageBoxConfigChanged();
    	}
    }
    
    /**
     * Driver Interface for class.
     * 
     *
     */
    public interface iMixerPreferencesDriver
    {
    	public void StageBoxConfigChanged();
    }
 }
