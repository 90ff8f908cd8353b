package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cInputChannelSourcePoint;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Mirrors one byte-sized value, the global direct output source point. The value is linked to the
 * stage box's parameter 0x8000 and reported to change listeners.
 */
public class cGlobalDirectOutputSourceNetObject extends cNetObject
{
	// Linking to other objects
	private ciLiveSystemManager miLiveSystemManager;
	
	
	// Global direct output source value
	private cInputChannelSourcePoint.eInputChannelSourcePoint mGlobalDirectOutputSourcePoint;
	
	
	// Listeners
	private EventListenerList mSourcePointChangedListenerList;
	
			
	/**
	 * The only public constructor for a cGlobalDirectOutputSourceNetObject
	 * 
	 * This constructor allows a cGlobalDirectOutputSourceNetObject to be created.
	 * 
	 * @param iLiveSystemManager Used to access shared system wide information/utilities
	 */
	public cGlobalDirectOutputSourceNetObject( ciLiveSystemManager iLiveSystemManager )
	{
		// Call a superclass constructor
		super(	iLiveSystemManager.GetAHNet(),
				"Global Direct Output Source",
				cGlobalDirectOutputSourceNetObjectMess.NUMBER_OF_PARAMETERS,
				false,
				iLiveSystemManager.GetTraceManager() );
		
		// Keep reference to parts external to the cGlobalDirectOutputSourceNetObject		
		miLiveSystemManager = iLiveSystemManager;
				
		// Create the listeners
		mSourcePointChangedListenerList = new EventListenerList();
	
		// Must run after miLiveSystemManager is set, since CreateAssignments reads it.
		CreateAssignments();
	}
	
	/**
	 * Links this object's source point parameter to the stage box's global direct outputs.
	 */
	private void CreateAssignments()
	{
		cParameterLinkingCommand ParameterLinkingCommand =  new cParameterLinkingCommand();
		// The host name is joined to "Global Direct Outputs" with no separator added, so any
		// separator must already be part of the host name.
		ParameterLinkingCommand.mSourcePath = ( miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + "Global Direct Outputs" );
		// Both ends of the link use parameter 0x8000, the same value as M_DIRECT_OUTPUT_SOURCE.
		ParameterLinkingCommand.mSourceParameter = 0x8000;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mSyncToSource = 0XFF;
		miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
	}
	/**
	 * Get the value of the Global Direct Output source point
	 */
	public cInputChannelSourcePoint.eInputChannelSourcePoint GetGlobalDirectOutputSourcePoint()
	{
		// Stays null until a value is set or received.
		return ( mGlobalDirectOutputSourcePoint );
	}

	
	/**
	 * This received message changes the source point value
	 * 
	 * @param Message AHNet Message with new source point value
	 */
	private void StoreGlobalDirectOutputSourcePoint( cAHNetMessage Message )
	{
		// The received byte indexes the enum by ordinal, so a value at or above the number of
		// constants throws. Unlike the setter, this path always fires listeners and sends nothing
		// on.
		mGlobalDirectOutputSourcePoint =
				cInputChannelSourcePoint.eInputChannelSourcePoint.values()
												[ Message.GetDataBufferUBYTE(0) ];
		cUtilityMethods.InvokeLaterFireChangeEvent(	mSourcePointChangedListenerList,
										new ChangeEvent( this ) );
	}
	
	
	/**
	 * Adds a ChangeListener to the cGlobalDirectOutputSourceNetObject.
	 * 
	 * @param Listener Listener to be added to the list of listeners 
	 */
	public void AddSourcePointChangedListener( ChangeListener Listener )
	{
		mSourcePointChangedListenerList.add( ChangeListener.class, Listener );
	}
	
	
	/**
	 * Removes a ChangeListener from the cGlobalDirectOutputSourceNetObject.
	 * 
	 * @param Listener Listener to be removed from the list of listeners
	 */
	public void RemoveSourcePointChangedListener( ChangeListener Listener )
	{
		mSourcePointChangedListenerList.remove( ChangeListener.class, Listener );
	}
	
	
	/**
	 * This function is used to set the Global Direct Output source value.
	 * 
	 * @param GlobalDirectOutputSourcePoint The new Global Direct Output source value
	 */
	public void SetGlobalDirectOutputSourcePoint(
			cInputChannelSourcePoint.eInputChannelSourcePoint GlobalDirectOutputSourcePoint )
	{
		// Only do anything if the value is changed
		if ( mGlobalDirectOutputSourcePoint != GlobalDirectOutputSourcePoint )
		{			
			// Store the new value
			mGlobalDirectOutputSourcePoint = GlobalDirectOutputSourcePoint;
			
			// Send data to None Linked Internal objects
			    // Set up the invariable parts of the message
				mMessage.mConnectionId = 0xFFFF;
				mMessage.mDestination = 0xFFFF;
				mMessage.mMethod = cGlobalDirectOutputSourceNetObjectMess.M_DIRECT_OUTPUT_SOURCE;

				// Set up the message
				mMessage.SetLength( cGlobalDirectOutputSourceNetObjectMess.NUMBER_OF_PARAMETERS );
				// The ordinal is written as one byte at offset 0, matching the read in
				// StoreGlobalDirectOutputSourcePoint, so reordering eInputChannelSourcePoint
				// changes what sent bytes mean. A null argument throws here unless the stored
				// value is already null.
				mMessage.SetDataBufferBYTE(
						mGlobalDirectOutputSourcePoint.ordinal(), 0 );

				// Send the message
				InformOtherObjects( mMessage );
			
				// Inform the Listeners
				cUtilityMethods.InvokeLaterFireChangeEvent(	mSourcePointChangedListenerList,
												new ChangeEvent( this ) );
		}
	}

	
	/**
	 * This function is used to process the AHNet messages sent to this object.
	 * 
	 * @param Message AHNet Message to be processed
	 */
	@Override
	public void EntrypointMessage( cAHNetMessage	Message )
	{
		// Only the source point method is handled here; every other method goes to cNetObject.
		switch ( Message.mMethod )
		{	
			case cGlobalDirectOutputSourceNetObjectMess.M_DIRECT_OUTPUT_SOURCE:
				StoreGlobalDirectOutputSourcePoint( Message );
				break;
				
			default:
				super.EntrypointMessage( Message );
				break;
		}
	}
	
}
