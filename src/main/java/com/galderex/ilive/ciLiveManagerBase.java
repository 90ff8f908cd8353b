/*
 * Abstract base that tracks the discovery objects for a DL5000 unit, a master stage box, one slave
 * stage box and up to two expanders, and tells subclasses when the whole system is connected,
 * incomplete or has lost comms. Connection starts at ConnectToFirstStageBox. The enquiry callbacks
 * (StageBoxPartialEnquiryComplete, StageBoxInitialEnquiryComplete, ClaimMaster, NewSlaveConnected,
 * NewExpanderConnected) then add or remove objects in the created lists and the fixed
 * fully-connected slots. CheckEveryoneIsConnectedAndProceed re-posts its checks on the Swing event
 * thread until AllConnectionsEstablished or InitialEnquiryInComplete can be called. A session
 * counter guarded by mSessionLock lets Restart accept only requests that carry the current value.
 * SetDisplayState enforces a fixed transition table, and teardown ends in
 * InvokeAndWaitDestructComplete, which returns the state to NULL.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.cTraceManager;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.ilive.RS485.cSoftControlData;
import com.galderex.ilive.fxunits.cFXUnitIOModeMonitor;
import com.galderex.ilive.midi.cMIDISystem;
import com.galderex.ilive.optioncards.cOptionCardManager;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public abstract class ciLiveManagerBase<T> implements iLiveManager<T>
{
	/**
	 * Passed as the final flag of the routine SendTrace and SendEvent calls, so this one constant
	 * switches all of them together; calls that pass a literal true or false are not affected by
	 * it.
	 */
	public static final boolean DR_TRACE=false;
	
	/**
	 * Current position in the transition table of SetDisplayState; it changes only through that
	 * method. It is volatile so that GetSessionFlag and the component guards can read it from any
	 * thread.
	 */
	private volatile eDisplayState mDisplayState=eDisplayState.NULL;
	
	/**
	 * Session counter that starts at 1 and is only incremented, either by AdvanceSessionFlag or by
	 * InvokeAndWaitDestructComplete. A caller must hand back the value it read from GetSessionFlag
	 * for a restart to be accepted.
	 */
	private volatile int mSessionFlag=1;
	/**
	 * Private monitor used only for the session counter, so checking or advancing the counter
	 * never waits on the instance monitor that guards the discovery lists.
	 */
	private final Object mSessionLock=new Object();

	/**
	 * Host name given to ConnectToFirstStageBox, kept with its trailing slash and returned
	 * unchanged by GetFirstStageBoxConnectionString.
	 */
	private String mFirstStageBoxConnectionString;

	protected T mFrameContainer;
	
	protected cAHNet mAHNet;
	protected cHostNameResolver mHostNameResolver;
	protected cAudioSourceDetailsManager mAudioSourceDetailsManager;
	protected cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
	protected cSourceSelectOptionsManager mSourceSelectOptionsManager;
	protected cTraceManager mTraceManager;
	protected cFontManager mDefaultFontManager;
	protected cUSBHotplugManager mUSBHotplugManager;
	
	protected cLibraryManager mLibraryManager;
	protected cRS485DeviceBrowser mRS485DeviceBrowser;
	protected cPatchIntermediateManager mPatchIntermediateManager;
	protected cMIDISettingsManager mMIDISettingsManager;
	protected ciDRLiveMeteringRepeaterManager miDRLiveMeteringRepeaterManager;
	protected cOptionCardManager mOptionCardManager;
	/**
	 * Indexed by slave number. Slot 0 is never filled here, because UpdateOptionCardManagers
	 * returns early for slave number 0, and slot 1 is created and destroyed as the slave comes and
	 * goes.
	 */
	protected cOptionCardManager[] mStageBoxOptionCardManagers=new cOptionCardManager[2];
	/**
	 * Slot 0 belongs to EXPANDER_1 and slot 1 to EXPANDER_2, as filled and emptied by
	 * ExpanderChangedActions.
	 */
	protected cOptionCardManager[] mExpanderOptionCardManagers=new cOptionCardManager[2];
	
	protected cMIDISystem mMIDISystem;
	protected cFXUnitIOModeMonitor mFXUnitIOModeMonitor;
	
	protected cSceneSafesManager mSceneSafesManager;
	protected cPatchNameDescriptionManager mPatchNameDescriptionManager;
	protected cUserProfileManager mUserProfileManager;

	protected iChannelNameAndColourManager mNameAndColourManager;

	protected cDL5000DiscoveryObject mDL5000DiscoveryObject;
	
	/**
	 * The stage box that won ClaimMaster. While it is null, TreatAsMaster treats every box as the
	 * master, and the partial-enquiry path may create a discovery object for the master a slave
	 * reports.
	 */
	private cStageBoxDiscoveryObject mMasterStageBoxDiscoveryObject;
	/**
	 * Passed unchanged as the last argument of every cStageBoxDiscoveryObject this class
	 * constructs.
	 */
	protected boolean mMustAskForChannelSelectorInstanceNumber=true;
	/**
	 * Set once by ConnectSurfaceEventLogger through compareAndSet, so the DL5000 event log is
	 * connected at most once until UnsetAllEventLoggers clears the flag.
	 */
	private final AtomicBoolean mSurfaceEventLoggerSet=new AtomicBoolean(false);
	/**
	 * Every non-expander stage box object constructed for the current connection attempt, whether
	 * or not it has connected yet. StageBoxDiscoveryObjectCreated keeps each object in the list at
	 * most once.
	 */
	private final ArrayList<cStageBoxDiscoveryObject> mCreatedStageBoxDiscoveryObjects=new ArrayList<cStageBoxDiscoveryObject>(2);
	/**
	 * Stage boxes that finished their initial enquiry connected, indexed by slave number: slot 0
	 * for slave number 0 and slot 1 for slave number 1. Input channels 0 to 63 map to slot 0 and
	 * 64 to 127 to slot 1.
	 */
	private final cStageBoxDiscoveryObject[] mFullyConnectedStageBoxDiscoveryObjects=new cStageBoxDiscoveryObject[2];
	/**
	 * Slave stage boxes only, at index slave number minus one, so the single slot holds the box
	 * whose slave number is 1.
	 */
	private final cStageBoxDiscoveryObject[] mFullyConnectedSlaveStageBoxDiscoveryObjects=new cStageBoxDiscoveryObject[1];
	/**
	 * Scratch list used inside RemoveStageBoxDiscoveryObjects; it is filled under the lock, worked
	 * through outside it, and cleared before that method returns.
	 */
	private final Vector<cStageBoxDiscoveryObject> mRemovedStageBoxDiscoveryObjects=new Vector<cStageBoxDiscoveryObject>(1);
	/**
	 * Never reset, so each discovery object built over the life of this manager gets a distinct
	 * number for its formatted names, for example index 3 gives "StageBox Discovery Object 03".
	 */
	private final AtomicInteger mStageBoxDiscoveryObjectIndex=new AtomicInteger(0);
	
	/**
	 * One connect-once flag per multi-box type ordinal, tested with compareAndSet so each stage
	 * box position connects and disconnects its event log exactly once per cycle.
	 */
	private final AtomicBoolean[] mStageBoxEventLoggersSet=new AtomicBoolean[2];
	
	/**
	 * Expander objects constructed for the current attempt; kept apart from the stage box list so
	 * slave and expander bookkeeping never mix.
	 */
	private final ArrayList<cStageBoxDiscoveryObject> mCreatedExpanderStageBoxDiscoveryObjects;
	/**
	 * Fully connected expanders indexed by expander type ordinal; HasExpander1 and GetExpander1
	 * read slot 0, and HasExpander2 and GetExpander2 read slot 1.
	 */
	private final cStageBoxDiscoveryObject[] mFullyConnectedExpanderStageBoxDiscoveryObjects;
	/**
	 * Scratch list for RemoveExpanderStageBoxDiscoveryObjects, cleared at the end of every call.
	 */
	private final Vector<cStageBoxDiscoveryObject> mRemovedExpanderStageBoxDiscoveryObjects;
	/**
	 * Connect-once event log flags per expander type ordinal, the expander counterpart of
	 * mStageBoxEventLoggersSet.
	 */
	private final AtomicBoolean[] mExpanderStageBoxEventLoggersSet;
	
	/**
	 * Returned by GetExpanderMapper only for slave number 0; any other number logs an error and
	 * yields null.
	 */
	protected cExpanderMapper mMasterExpanderMapper;
	
	/**
	 * Listeners for slave added and removed events. This list is replaced with an empty one in
	 * InvokeAndWaitDestructComplete, so registrations do not survive a teardown.
	 */
	protected EventListenerList mSlaveStatusChangeListenerList;
	protected EventListenerList mExpanderStatusChangeListenerList;
	
	/**
	 * Listeners told when the stereo status from every expected stage box has arrived; also
	 * replaced with an empty list on teardown.
	 */
	protected EventListenerList mInputStereoStatusChangeListenerList;
	/**
	 * Number of InputStereoStatusReceived calls needed before FiringInputStereoStatus runs.
	 * CheckForSlaves and IPStereoEventsAreNowValid set it to the count of fully connected stage
	 * boxes.
	 */
	private volatile int mStereoStatusExpectedCount;
	/**
	 * Receipts counted since the last firing; it is reset to 0 each time the expected count is
	 * reached.
	 */
	private volatile int mStereoStatusReceivedCount;
	
	/**
	 * Set true at each ConnectToFirstStageBox and cleared by DisableReportRemovedExpanderError.
	 * While false, NewExpanderConnected ignores expander changes and removal errors are not
	 * reported.
	 */
	private volatile boolean mReportRemovedExpanderError;

	public ciLiveManagerBase()
	{
		// The arrays start with null elements, so each flag must exist before the first
		// compareAndSet in the event logger methods.
		for(int i=0; i<mStageBoxEventLoggersSet.length; i++)
			mStageBoxEventLoggersSet[i]=new AtomicBoolean(false);

		mCreatedExpanderStageBoxDiscoveryObjects=new ArrayList<cStageBoxDiscoveryObject>(2);
		mFullyConnectedExpanderStageBoxDiscoveryObjects=new cStageBoxDiscoveryObject[2];
		mRemovedExpanderStageBoxDiscoveryObjects=new Vector<cStageBoxDiscoveryObject>(2);

		mExpanderStageBoxEventLoggersSet=new AtomicBoolean[2];
		for(int i=0; i<mExpanderStageBoxEventLoggersSet.length; i++)
			mExpanderStageBoxEventLoggersSet[i]=new AtomicBoolean(false);
		
		mSlaveStatusChangeListenerList=new EventListenerList();
		mExpanderStatusChangeListenerList=new EventListenerList();

		mInputStereoStatusChangeListenerList=new EventListenerList();
	}
	
	/**
	 * Categories of an incomplete connection; the two multi-box entries carry their own notes.
	 */
	public static enum eIncompleteConnectionType
	{
		CONNECTION_FAILED,
		
		MULTI_BOX_CONNECTION_ERROR_SLAVE_TO_SLAVE,						// A discovered mix rack has tried to connect as Slave to a Slave
		MULTI_BOX_CONNECTION_ERROR_SLAVE_POSITION_FILLED,				// More than one Stagebox is trying to connect at Slave N
		BOOT_CODE_ERROR,
		FIRMWARE_VERSION_MISMATCH,
		LOST_COMMS,
		INVALID_FIRMWARE_VERSION;
	}
	
	/**
	 * The states that SetDisplayState moves between; the table in that method decides which moves
	 * are allowed.
	 */
	public static enum eDisplayState
	{
		NULL,
		DESTROYING,
		CONNECTING,
		CONNECTED,
		CONNECTION_INCOMPLETE,
		CONNECTION_CANCELED,
		LOST_COMMS,
		SHUTDOWN,
		REMOTE_UPDATE;
	}

	/**
	 * Compare-and-increment under mSessionLock. Example: the counter is 3 and two callers both
	 * pass 3; the first moves it to 4 and gets true, and the second finds 3 != 4, is traced as
	 * denied and gets false.
	 */
	protected boolean AdvanceSessionFlag(final int SessionFlag)
	{
		synchronized(mSessionLock)
		{
			if(SessionFlag!=mSessionFlag)
			{
				cUtilityMethods.SendTrace("ciLiveManagerBase:AdvanceSessionFlag("+SessionFlag+") denied. " +
							Thread.currentThread().getName(), mTraceManager, DR_TRACE);
				return false;
			}
			else
			{
				mSessionFlag++;
				return true;
			}
		}
	}

	/**
	 * Same as the two-argument form with a delay of 0.
	 */
	public void Restart(final int SessionFlag)	{Restart(SessionFlag, 0);}

	public void Restart(final int SessionFlag, final long Delay)
	{
		// A stale flag, or the -1 that GetSessionFlag returns while destroying, does not match the
		// positive counter, so the restart is dropped before ContinueRestart is called.
		if(!AdvanceSessionFlag(SessionFlag)) return;
		cUtilityMethods.SendTrace("ciLiveManagerBase:Restart("+SessionFlag+") "+
					Thread.currentThread().getName(), mTraceManager, DR_TRACE);
		ContinueRestart(Delay);
	}
	
	/**
	 * Receives the delay from Restart only after the session counter has been advanced.
	 */
	protected abstract void ContinueRestart(final long Delay);
	
	/**
	 * Runs InvokeAndWaitDestruct on the Swing event thread and blocks until it finishes. On that
	 * thread it is called directly, because invokeAndWait cannot be used from the event thread
	 * itself.
	 */
	protected void Destruct()
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			InvokeAndWaitDestruct();
		}
		else
		{
			try
			{
				// An interrupt or an exception thrown by InvokeAndWaitDestruct is caught and
				// dropped, so Destruct returns either way.
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						InvokeAndWaitDestruct();
					}
				});
			}
			catch(InterruptedException | InvocationTargetException  e)	{}
		}
	}
	
	/**
	 * Subclass teardown that Destruct always runs on the event thread.
	 */
	protected abstract void InvokeAndWaitDestruct();
	
	/**
	 * Each manager is destructed and then nulled, so a second call skips it. Getters such as
	 * GetPatchIntermediateManager return null afterwards, and SlaveChangedActions stops forwarding
	 * to those managers.
	 */
	protected void DestroyManagers()
	{
		if(mAudioSourceDetailsManager!=null)		{	    mAudioSourceDetailsManager.Destruct();			    mAudioSourceDetailsManager=null;      }
		if(mChannelMapperDiscoveryManager!=null)	{		mChannelMapperDiscoveryManager.Destruct();	    	mChannelMapperDiscoveryManager=null;  }
		if(mSourceSelectOptionsManager!=null)		{		mSourceSelectOptionsManager.Destruct();		    	mSourceSelectOptionsManager=null;  }
		if(mMIDISettingsManager!=null)				{		mMIDISettingsManager.Destruct();					mMIDISettingsManager=null;                    }
		if(mPatchIntermediateManager!=null) 	    {		mPatchIntermediateManager.Destruct();	        	mPatchIntermediateManager=null;       }
		if(mPatchNameDescriptionManager!=null) 	    {	    mPatchNameDescriptionManager.Destruct();			mPatchNameDescriptionManager=null;    }
		if(mSceneSafesManager!=null) 				{		mSceneSafesManager.Destruct();						mSceneSafesManager=null;  			  }
		if(mNameAndColourManager!=null) 			{	    mNameAndColourManager.Destruct();				    mNameAndColourManager=null;           }
		if(miDRLiveMeteringRepeaterManager!=null) 	{       miDRLiveMeteringRepeaterManager.Destruct();       	miDRLiveMeteringRepeaterManager=null; }

		if(mRS485DeviceBrowser!=null)				{       mRS485DeviceBrowser.Destruct();                     mRS485DeviceBrowser=null;} 
		
		// Frees the per-slave option card managers that UpdateOptionCardManagers created.
		for(int i=0; i < mStageBoxOptionCardManagers.length; i++)
		{
			if(mStageBoxOptionCardManagers[i]!=null) {	mStageBoxOptionCardManagers[i].Destruct();mStageBoxOptionCardManagers[i]=null;}
		}
		// The user profile manager is only dropped here; no Destruct call is made on it.
		if(mUserProfileManager!=null)				{       mUserProfileManager=null; }        
		if(mMasterExpanderMapper!=null)				{       mMasterExpanderMapper.Destruct(); mMasterExpanderMapper=null; }        
		if(mFXUnitIOModeMonitor!=null)				{      	mFXUnitIOModeMonitor.Destruct();      mFXUnitIOModeMonitor=null;}    
		if(mSceneSafesManager!=null)				{      	mSceneSafesManager.Destruct();      mSceneSafesManager=null;}    
	}
	
	/**
	 * Final step of a teardown. It drops all listeners, flushes both trace buffers, advances the
	 * session counter so flags handed out earlier are refused by Restart, and moves the display
	 * state back to NULL.
	 */
	protected void InvokeAndWaitDestructComplete()
	{
		mSlaveStatusChangeListenerList=new EventListenerList();

		mExpanderStatusChangeListenerList=new EventListenerList();

		mInputStereoStatusChangeListenerList=new EventListenerList();
 
		if(mTraceManager!=null){mTraceManager.FlushTraceBuffer();mTraceManager.FlushTraceErrorBuffer();}

		cUtilityMethods.SendTrace("ciLiveManagerBase::InvokeAndWaitDestructComplete() completed " + Thread.currentThread().getName(), mTraceManager, DR_TRACE);

		// Incremented under mSessionLock for the same reason as in AdvanceSessionFlag, but without
		// any comparison, so it happens whatever flag callers hold.
		synchronized(mSessionLock)
		{
			mSessionFlag++;
		}
        // In the table only DESTROYING moves to NULL, and NULL to NULL is refused, so this trace
        // appears when teardown ran from any other state.
        if(!SetDisplayState(eDisplayState.NULL))
        {
        	cUtilityMethods.SendTrace("ciLiveManagerBase::InvokeAndWaitDestructComplete()" +
        					" Denied access to SetDisplayState(eDisplayState.NULL). Find out why and how please", mTraceManager, DR_TRACE);
        }
	}
	
	/**
	 * Clears the master, the created lists and all fully-connected slots. The removed scratch
	 * lists are left alone because each removal call already empties them. Callers hold or take
	 * the instance monitor.
	 */
	private synchronized void ResetStageBoxDiscoveryObjectLists()
	{
		mMasterStageBoxDiscoveryObject=null;
		mCreatedStageBoxDiscoveryObjects.clear();
		
		Arrays.fill(mFullyConnectedStageBoxDiscoveryObjects, null);
		Arrays.fill(mFullyConnectedSlaveStageBoxDiscoveryObjects, null);
		
		mCreatedExpanderStageBoxDiscoveryObjects.clear();
		Arrays.fill(mFullyConnectedExpanderStageBoxDiscoveryObjects, null);
	}
	
	/**
	 * Takes a snapshot of both created lists and resets the bookkeeping under the lock, then calls
	 * Unregister on each snapshot entry after the monitor is released. The DL5000 object is
	 * unregistered and dropped last.
	 */
	protected void DestroyDiscoveryObjects()
	{
		Vector<cStageBoxDiscoveryObject> StageBoxDiscoveryObjectsToUnregister=new Vector<cStageBoxDiscoveryObject>(4);
		synchronized(this)
		{
			StageBoxDiscoveryObjectsToUnregister.addAll(mCreatedStageBoxDiscoveryObjects);
			StageBoxDiscoveryObjectsToUnregister.addAll(mCreatedExpanderStageBoxDiscoveryObjects);

			ResetStageBoxDiscoveryObjectLists();
		}

		for(cStageBoxDiscoveryObject StageBoxDiscoveryObject : StageBoxDiscoveryObjectsToUnregister)
		{
			StageBoxDiscoveryObject.Unregister();
		}

		if(mDL5000DiscoveryObject != null)	{mDL5000DiscoveryObject.Unregister();mDL5000DiscoveryObject=null;}
	}

	/**
	 * Entry point of a connection attempt. It arms expander error reporting, stores the host name,
	 * resets all stage box bookkeeping and creates the first stage box object, whose role is not
	 * yet known.
	 */
	protected void ConnectToFirstStageBox(final String HostName)
	{
		mReportRemovedExpanderError=true;

		// Host names are kept with a trailing slash, which the lost-comms methods strip before
		// comparing. A name longer than one character without that slash is only traced and still
		// used.
		if(HostName.length()>1)
			if(HostName.charAt(HostName.length()-1)!='/')
				cUtilityMethods.SendTrace("HostName:\""+HostName+"\" malformed", mTraceManager, true);

		// Leftover objects are traced here and then discarded by the reset below, without calling
		// Unregister on them.
		if(mCreatedStageBoxDiscoveryObjects.size()>0)
		{
			cUtilityMethods.SendTrace(""+mCreatedStageBoxDiscoveryObjects.size()+" already created", mTraceManager, true);
		}
		mFirstStageBoxConnectionString=HostName;
		// The reset below also clears any master claimed earlier, so this attempt begins with no
		// master.
		ResetStageBoxDiscoveryObjectLists();

		// The object is built with a null address and type 0, and with true as the flag that is
		// false on every other construction in this class.
		final int StageBoxIndex = mStageBoxDiscoveryObjectIndex.incrementAndGet();
		StageBoxDiscoveryObjectCreated(new cStageBoxDiscoveryObject(	this,
																		null,
																		0,
																		String.format("StageBox Discovery Object %02d", StageBoxIndex),
																		String.format("%s RS485NamingInt %02d", "Stagebox", StageBoxIndex),
																		String.format("PreAmp Option Manager %02d", StageBoxIndex),
																		String.format("StageBox IOCard Scene Safe Discovery Object %02d", StageBoxIndex),
																		mFirstStageBoxConnectionString, true, mMustAskForChannelSelectorInstanceNumber));
	}
	
	public String GetFirstStageBoxConnectionString()
	{
		return(mFirstStageBoxConnectionString);
	}

	/**
	 * Runs when a box has identified itself. Its event log is connected at once, and expanders
	 * stop there. If the box says it is a slave and no master has been claimed, a discovery object
	 * for the master address it reports is created, so connecting to a slave first still reaches
	 * the master.
	 */
	public void StageBoxPartialEnquiryComplete(final cStageBoxDiscoveryObjectBase PartialEnquiryCompleteStageBoxDiscoveryObject)
	{
		cUtilityMethods.SendTrace("Mix Rack partial Enquiry Complete. "+
									PartialEnquiryCompleteStageBoxDiscoveryObject.GetHostName(), mTraceManager, DR_TRACE);
		
		ConnectStageBoxEventLogger(PartialEnquiryCompleteStageBoxDiscoveryObject);
		
		if(PartialEnquiryCompleteStageBoxDiscoveryObject.IsExpander())
			return;

		final ciLiveIdentity.eMultiBoxMixRackType Type=PartialEnquiryCompleteStageBoxDiscoveryObject.GetMultiBoxMixRackType();
		//First Connection
		if((Type.IsSlaveType())&&(mMasterStageBoxDiscoveryObject==null))
		{
			// Built from the reporting box's integer IP address, its type ordinal and its master
			// address, with false for the first-box flag used in ConnectToFirstStageBox.
			final int StageBoxIndex = mStageBoxDiscoveryObjectIndex.incrementAndGet();
			final cStageBoxDiscoveryObject MasterStageBoxDiscoveryObject = new cStageBoxDiscoveryObject(	this,
							   							PartialEnquiryCompleteStageBoxDiscoveryObject.GetIPAddressAsInteger(),
							   							Type.ordinal(),
							   							String.format("StageBox Discovery Object %02d", StageBoxIndex),
							   							String.format("%s RS485NamingInt %02d", "Stagebox", StageBoxIndex),
							   							String.format("PreAmp Option Manager %02d", StageBoxIndex),
														String.format("StageBox IOCard Scene Safe Discovery Object %02d", StageBoxIndex),
							   							PartialEnquiryCompleteStageBoxDiscoveryObject.GetMasterSBAddress(),false, mMustAskForChannelSelectorInstanceNumber);
			StageBoxDiscoveryObjectCreated(MasterStageBoxDiscoveryObject);
		}
	}
	
	/**
	 * Handles the end of a box's initial enquiry: it records the box if connected, then decides
	 * whether to check the whole system or fire slave or expander added actions. The cast assumes
	 * every enquiry object passed here is a cStageBoxDiscoveryObject.
	 */
	public void StageBoxInitialEnquiryComplete(final cStageBoxDiscoveryObjectBase InitialEnquiryCompleteStageBoxDiscoveryObjectBase)
	{
		final cStageBoxDiscoveryObject InitialEnquiryCompleteStageBoxDiscoveryObject=(cStageBoxDiscoveryObject)InitialEnquiryCompleteStageBoxDiscoveryObjectBase;

		cUtilityMethods.SendTrace("Mix Rack Initial Enquiry Complete. "+
									InitialEnquiryCompleteStageBoxDiscoveryObject.GetHostName(), mTraceManager, DR_TRACE);
		
		final ciLiveIdentity.eMultiBoxMixRackType MultiBoxMixRackType=InitialEnquiryCompleteStageBoxDiscoveryObject.GetMultiBoxMixRackType();
		boolean IsExpander=InitialEnquiryCompleteStageBoxDiscoveryObject.IsExpander();
		
		// Only connected boxes take a fully-connected slot; failed ones stay in the created list
		// alone, which lets CheckForSlaves and CheckForExpanders see that a box is missing.
		if(InitialEnquiryCompleteStageBoxDiscoveryObject.GetIsUnitConnected())
		{
			synchronized(this)
			{
				AddStageBoxDiscoveryObject(InitialEnquiryCompleteStageBoxDiscoveryObject);
			}
		}
		
		// A non-expander with no multi-box type is handled as the master. The system check runs
		// only while mMasterStageBoxDiscoveryObject is still null; otherwise the box is traced as
		// not connected.
		if(!IsExpander && MultiBoxMixRackType == null)
		{// Master
			if(mMasterStageBoxDiscoveryObject == null)
				CheckEveryoneIsConnectedAndProceed();
			else
				cUtilityMethods.SendTrace(InitialEnquiryCompleteStageBoxDiscoveryObject.GetHostName()+
						" has not connected", mTraceManager, true);
		}
		else
		{
			// Expanders and boxes with a known type arrive here, so MultiBoxMixRackType is
			// non-null whenever an IsSlaveType call below is made on it.
			switch(InitialEnquiryCompleteStageBoxDiscoveryObject.GetConnectionStatus())
			{
				case CONNECTED:
					if(IsExpander)
					{
						ExpanderChangedActions(InitialEnquiryCompleteStageBoxDiscoveryObject, cExpanderStatusChangeEvent.eExpanderStatus.EXPANDER_ADDED);
					}
					else
					{
						if(MultiBoxMixRackType.IsSlaveType())
							SlaveChangedActions(	InitialEnquiryCompleteStageBoxDiscoveryObject,
													cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED);
					}
					break;
				case UNCONNECTED:
					cUtilityMethods.SendTrace(InitialEnquiryCompleteStageBoxDiscoveryObject.GetHostName()+
							" has not connected", mTraceManager, (MultiBoxMixRackType.IsSlaveType() || IsExpander));
					break;
				case CONNECTION_FAILED:
					cUtilityMethods.SendTrace(InitialEnquiryCompleteStageBoxDiscoveryObject.GetHostName()+": "+
							InitialEnquiryCompleteStageBoxDiscoveryObject.GetConnectionErrorCode(),
							mTraceManager, false);
					break;
				default:
					break;
			}
			
			// Only a non-slave stagebox goes on to check the whole system
			if(!IsExpander && !MultiBoxMixRackType.IsSlaveType())
				CheckEveryoneIsConnectedAndProceed();
		}
	}

	/**
	 * Gate for leaving the CONNECTING stage. It waits, by returning with no action, while the
	 * DL5000 object or the master is still UNCONNECTED. A missing DL5000 object or master counts
	 * as not connected. When both are connected, the expander check and then the slave check
	 * follow; otherwise the connection is marked incomplete.
	 */
	protected void CheckEveryoneIsConnectedAndProceed()
	{
		// Wait while the surface or the master stagebox is still unconnected
		if( (mDL5000DiscoveryObject!=null) &&
		    (mDL5000DiscoveryObject.GetConnectionStatus()==cDiscoveryObjectBase.eConnectionStatus.UNCONNECTED))
		    return;
		
		if( (mMasterStageBoxDiscoveryObject!=null) &&
		    (mMasterStageBoxDiscoveryObject.GetConnectionStatus()==cDiscoveryObjectBase.eConnectionStatus.UNCONNECTED))
		    return;
		
		// Starts true and is ANDed with each unit's connected state. Example: the DL5000 unit is
		// connected but the master failed, so true AND true AND false gives false and
		// InitialEnquiryInComplete runs.
		boolean EveryoneConnectedSucessfully=true;
		if(mDL5000DiscoveryObject!=null)
			EveryoneConnectedSucessfully&=mDL5000DiscoveryObject.GetIsUnitConnected();
		else
			EveryoneConnectedSucessfully=false;
		
		if(mMasterStageBoxDiscoveryObject!=null)
			EveryoneConnectedSucessfully&=mMasterStageBoxDiscoveryObject.GetIsUnitConnected();
		else
			EveryoneConnectedSucessfully=false;
	
			if(EveryoneConnectedSucessfully)
			{// All Connected Successfully
				ConfirmStageBoxDiscoveryListSizes();
				CheckForExpanders();
			}
			else
			{	// At least one of the above is not connected
				InitialEnquiryInComplete();
			}
	}
	
	/**
	 * Moves on once every created expander is fully connected, or once every one that is not
	 * connected has failed. While any is still in another status it re-posts itself with
	 * invokeLater, polling on the event thread. Example: two created, one connected and one still
	 * connecting, so it waits; when the second fails, CheckForSlaves runs.
	 */
	private void CheckForExpanders()
	{
		final int NumberOfFullyConnectedExpanders=GetArrayListExpanderStageBoxDiscoveryObjects().size();
		final int NumberOfCreatedExpanders=mCreatedExpanderStageBoxDiscoveryObjects.size();
		if(NumberOfFullyConnectedExpanders==NumberOfCreatedExpanders)
		{
			CheckForSlaves();
		}
		else
		{
			boolean ContinueWaiting=false;
			for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : mCreatedExpanderStageBoxDiscoveryObjects)
				if((StageBoxDiscoveryObject.GetConnectionStatus()!=cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED)&&
				   (StageBoxDiscoveryObject.GetConnectionStatus()!=cDiscoveryObjectBase.eConnectionStatus.CONNECTED))
					ContinueWaiting=true;
			if(ContinueWaiting)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						CheckForExpanders();
					}
				});
			}
			else
			{
				CheckForSlaves();
			}
		}
	}

	/**
	 * Same wait for stage boxes. As soon as any created box has failed, it proceeds with only the
	 * connected ones. The number of fully connected boxes becomes the number of stereo status
	 * receipts to wait for before AllConnectionsEstablished runs.
	 */
	private void CheckForSlaves()
	{
		final int NumberOfFullyConnectedStageboxes=GetArrayListStageBoxDiscoveryObjects().size();
		if(mCreatedStageBoxDiscoveryObjects.size()>NumberOfFullyConnectedStageboxes)
		{
			for (cStageBoxDiscoveryObject Created : mCreatedStageBoxDiscoveryObjects)
			{
				if(Created.GetConnectionStatus()==cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED)
				{
					mStereoStatusExpectedCount=NumberOfFullyConnectedStageboxes;
					AllConnectionsEstablished();
					return;
				}
			}
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					CheckForSlaves();
				}
			});
		}
		else
		{
			mStereoStatusExpectedCount=NumberOfFullyConnectedStageboxes;
			AllConnectionsEstablished();
		}
	}
	
	/**
	 * The first non-slave box to claim becomes master and enables stereo events. A different box
	 * claiming later is traced as an error, and a repeat claim by the current master does nothing.
	 */
	public synchronized void ClaimMaster(cStageBoxDiscoveryObject Master)
	{
		cUtilityMethods.SendTrace("ClaimMaster() "+Master.GetHostName()+" "+Master.GetUnitName(), mTraceManager, DR_TRACE);

		if((mMasterStageBoxDiscoveryObject==null)&&
		   (Master.GetSlaveStageBox()==false))
		{
			mMasterStageBoxDiscoveryObject=Master;
			IPStereoEventsAreNowValid(Master);
		}
		else if((mMasterStageBoxDiscoveryObject!=null)&&(mMasterStageBoxDiscoveryObject!=Master))
		{
			cUtilityMethods.SendTrace(Master.GetUnitName()+" claiming Master but "+
										mMasterStageBoxDiscoveryObject.GetUnitName()+" is our Master", mTraceManager, true);
		}
	}
	
	/**
	 * The expected stereo count is 1 while the box enables its stereo events and fires, then
	 * becomes the number of fully connected stage boxes. Example: master and slave connected gives
	 * 2, so FiringInputStereoStatus waits for both receipts.
	 */
	private void IPStereoEventsAreNowValid(final cStageBoxDiscoveryObject StageBox)
	{
		mStereoStatusExpectedCount=1;
		StageBox.SetIPStereoEventsValidAndFireEvent();

		mStereoStatusExpectedCount=GetArrayListStageBoxDiscoveryObjects().size();
	}
	
	/**
	 * Reconciles the created stage box list with the slave IP list the master reports. Matching
	 * boxes in the right position are kept, misplaced or vanished ones are removed, and IPs with
	 * no kept box get a new discovery object. Calls from any box other than the current master are
	 * ignored.
	 */
	public void NewSlaveConnected(final cStageBoxDiscoveryObjectBase StageBoxDiscoveryObjectWithNewSlave, final boolean Error)
	{
		final Vector<String> HostNamesToConnectTo=new Vector<String>(1);
		final Vector<cStageBoxDiscoveryObject> RemoveMixRacks=new Vector<cStageBoxDiscoveryObject>(1);

		synchronized(this)
		{
			if(mMasterStageBoxDiscoveryObject!=StageBoxDiscoveryObjectWithNewSlave)
				return;

			// Slave IP index i stands for slave position i+1, which is why a match is kept only
			// when its type ordinal equals i+1.
			final Integer[] SlaveIPs=mMasterStageBoxDiscoveryObject.GetConnectedSlavesIPAddresses();

			final Vector<cStageBoxDiscoveryObject> PreserveMixRacks=new Vector<cStageBoxDiscoveryObject>(1);
			PreserveMixRacks.add(mMasterStageBoxDiscoveryObject);
			
			for(int i=0; i<SlaveIPs.length; i++)
				if(SlaveIPs[i]!=null)
				{
					cStageBoxDiscoveryObject MatchingDiscObj=null;
					// The master is skipped so that its own address can never count as a slave
					// match.
					for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : mCreatedStageBoxDiscoveryObjects)
						if(StageBoxDiscoveryObject!=mMasterStageBoxDiscoveryObject)
							if(StageBoxDiscoveryObject.CompareToIntIP(SlaveIPs[i]))
							{
								MatchingDiscObj=StageBoxDiscoveryObject;
								break;
							}

					if(MatchingDiscObj==null)	continue;
					final ciLiveIdentity.eMultiBoxMixRackType Type=MatchingDiscObj.GetMultiBoxMixRackType();
					// Example: a box found at slave index 0 whose type ordinal is 2 is not kept,
					// so it is removed below; its IP then has no kept match and a fresh object is
					// created for it.
					if(Type!=null)
					{
						if(Type.ordinal()==(i+1))	PreserveMixRacks.add(MatchingDiscObj);
					}
					else
					{// The small chance that the slave connection was recieved after a slave removal
						PreserveMixRacks.add(MatchingDiscObj); 
						// The box currently fully connected in this slot is replaced by the newly
						// matched object, whose type is not yet known.
						if(mFullyConnectedSlaveStageBoxDiscoveryObjects[i]!=null)
							RemoveMixRacks.add(mFullyConnectedSlaveStageBoxDiscoveryObjects[i]);
					}
				}

			// Any IP address that has moved, or a Slave have been removed will result in a RemoveStageBoxDiscoveryObjects(RemoveIPs) call
			for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : mCreatedStageBoxDiscoveryObjects)
				if((!PreserveMixRacks.contains(StageBoxDiscoveryObject))&&
				   (!RemoveMixRacks.contains(StageBoxDiscoveryObject)))
					RemoveMixRacks.add(StageBoxDiscoveryObject);
				
			// Any left over TheMixRacks can be added as still Created.
			for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : mCreatedStageBoxDiscoveryObjects)
				if((!PreserveMixRacks.contains(StageBoxDiscoveryObject))&&
				   (!RemoveMixRacks.contains(StageBoxDiscoveryObject)))
					PreserveMixRacks.add(StageBoxDiscoveryObject);

			// We now know which ones to preserve 
			for(int i=0; i<SlaveIPs.length; i++)
			{
				// Each reported IP with no kept non-master object gets a host name in dotted form
				// with the trailing slash that the rest of the class expects.
				if(SlaveIPs[i]!=null)
				{
					boolean Connected=false;
					for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : PreserveMixRacks)
						if(StageBoxDiscoveryObject!=mMasterStageBoxDiscoveryObject)
							if(StageBoxDiscoveryObject.CompareToIntIP(SlaveIPs[i]))
							{
								Connected=true;
								break;
							}

					if(!Connected)
						HostNamesToConnectTo.add(cUtilityMethods.ConvertIntToDotedIPAdress(SlaveIPs[i].intValue())+"/");
				}
			}
		}
		
		// Removal and creation run after the monitor is released. Removal closes the connection
		// threads of removed boxes and fires slave removed actions, and the Error flag decides
		// whether a removed slave is reported.
		RemoveStageBoxDiscoveryObjects(RemoveMixRacks, true, Error);
			
		for (String HostName : HostNamesToConnectTo)
		{
			cUtilityMethods.SendEvent("Master Mix Rack has Slave "+HostName.replace("/", "")+" : Starting connection", mTraceManager, DR_TRACE);

			final int StageBoxIndex = mStageBoxDiscoveryObjectIndex.incrementAndGet();
			final cStageBoxDiscoveryObject StageBoxDiscoveryObject = new cStageBoxDiscoveryObject(	this,
														null,
														0,
														String.format("StageBox Discovery Object %02d", StageBoxIndex),
														String.format("%s RS485NamingInt %02d", "Stagebox", StageBoxIndex),
														String.format("PreAmp Option Manager %02d", StageBoxIndex),
														String.format("StageBox IOCard Scene Safe Discovery Object %02d", StageBoxIndex),
														HostName, false, mMustAskForChannelSelectorInstanceNumber);

			StageBoxDiscoveryObjectCreated(StageBoxDiscoveryObject);
		}
	}
	/**
	 * Expander counterpart of NewSlaveConnected. It is skipped entirely once
	 * DisableReportRemovedExpanderError has run, and here IP index i must equal the expander type
	 * ordinal, not i+1.
	 */
	public void NewExpanderConnected(final cStageBoxDiscoveryObjectBase StageBoxDiscoveryObjectWithNewExpander, final boolean Error)
	{
		if(!mReportRemovedExpanderError)
		{
			cUtilityMethods.SendTrace("NewExpanderConnected("+StageBoxDiscoveryObjectWithNewExpander.GetHostName()+
					", "+StageBoxDiscoveryObjectWithNewExpander.GetUnitName()+", Error:"+Error+
					") but mReportRemovedExpanderError: "+mReportRemovedExpanderError, mTraceManager, DR_TRACE);
			return;
		}
		
		final Vector<String> HostNamesToConnectTo=new Vector<String>(2);
		final Vector<cStageBoxDiscoveryObject> RemoveMixRacks=new Vector<cStageBoxDiscoveryObject>(2);
		
		synchronized(this)
		{
			if(mMasterStageBoxDiscoveryObject!=StageBoxDiscoveryObjectWithNewExpander)
				return;
			
			final Integer[] ExpanderIPs=mMasterStageBoxDiscoveryObject.GetConnectedExpanderIPAddresses();

			final Vector<cStageBoxDiscoveryObject> PreserveMixRacks=new Vector<cStageBoxDiscoveryObject>(2);
			PreserveMixRacks.add(mMasterStageBoxDiscoveryObject);

			for(int i=0; i<ExpanderIPs.length; i++)
			{
				if(ExpanderIPs[i]!=null)
				{
					cStageBoxDiscoveryObject MatchingDiscObj=null;
					// The loop condition stops at the first expander whose address matches.
					for (Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjectIterator=
							mCreatedExpanderStageBoxDiscoveryObjects.iterator();
							StageBoxDiscoveryObjectIterator.hasNext()&&MatchingDiscObj==null;)
					{
						cStageBoxDiscoveryObject StageBoxDiscoveryObject=StageBoxDiscoveryObjectIterator.next();
						if((StageBoxDiscoveryObject.CompareToIntIP(ExpanderIPs[i])))
							MatchingDiscObj=StageBoxDiscoveryObject;
					}
					if(MatchingDiscObj==null)	continue;
					final ciLiveIdentity.eExpanderMixRackType Type=MatchingDiscObj.GetExpanderMixRackType();
					if(Type!=null)
					{
						// Example: expander IP index 1 matched by an object whose type ordinal is
						// 0 is not kept, so it is removed and reconnected as a new object.
						if(Type.ordinal()==i)	PreserveMixRacks.add(MatchingDiscObj);
					}
					else
					{// The small chance that the Exapander connection was recieved after a removal
						PreserveMixRacks.add(MatchingDiscObj); 
						if(mFullyConnectedExpanderStageBoxDiscoveryObjects[i]!=null)
							RemoveMixRacks.add(mFullyConnectedExpanderStageBoxDiscoveryObjects[i]);
					}
				}
			}
			
			// Any IP address that has moved, or a Expander have been removed will result in a RemoveStageBoxDiscoveryObjects(RemoveIPs) call
			for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : mCreatedExpanderStageBoxDiscoveryObjects)
				if((!PreserveMixRacks.contains(StageBoxDiscoveryObject))&&
						(!RemoveMixRacks.contains(StageBoxDiscoveryObject)))
					RemoveMixRacks.add(StageBoxDiscoveryObject);
					
			// Any left over TheMixRacks can be added as still Created.
			for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : mCreatedExpanderStageBoxDiscoveryObjects)
				if((!PreserveMixRacks.contains(StageBoxDiscoveryObject))&&
						(!RemoveMixRacks.contains(StageBoxDiscoveryObject)))
					PreserveMixRacks.add(StageBoxDiscoveryObject);

			// We now know which ones to preserve 
			for(int i=0; i<ExpanderIPs.length; i++)
			{
				if(ExpanderIPs[i]!=null)
				{
					boolean Connected=false;
					// Unlike the slave version, the master stays in the list searched here, so an
					// expander IP equal to the master's address is treated as connected.
					for (Iterator<cStageBoxDiscoveryObject>  StageBoxDiscoveryObjectIterator=PreserveMixRacks.iterator();
							StageBoxDiscoveryObjectIterator.hasNext()&&!Connected;)
					{
						cStageBoxDiscoveryObject StageBoxDiscoveryObject=StageBoxDiscoveryObjectIterator.next();
						if(StageBoxDiscoveryObject.CompareToIntIP(ExpanderIPs[i]))
							Connected=true;
					}

					if(!Connected)
						HostNamesToConnectTo.add(cUtilityMethods.ConvertIntToDotedIPAdress(ExpanderIPs[i].intValue())+"/");
				}
			}
		}

		// Expander removal runs outside the lock, then new objects go to the expander created list
		// through ExpanderStageBoxDiscoveryObjectCreated.
		RemoveExpanderStageBoxDiscoveryObjects(RemoveMixRacks, true, Error);

		for (String HostName : HostNamesToConnectTo)
		{
			cUtilityMethods.SendEvent("Master Mix Rack has Expander "+HostName.replace("/", "")+" : Starting connection", mTraceManager, DR_TRACE);

			final int StageBoxIndex = mStageBoxDiscoveryObjectIndex.incrementAndGet();
			final cStageBoxDiscoveryObject StageBoxDiscoveryObject = new cStageBoxDiscoveryObject(	this,
														null,
														0,
														String.format("StageBox Discovery Object %02d", StageBoxIndex),
														String.format("%s RS485NamingInt %02d", "Stagebox", StageBoxIndex),
														String.format("PreAmp Option Manager %02d", StageBoxIndex),
														String.format("StageBox IOCard Scene Safe Discovery Object %02d", StageBoxIndex),
														HostName, false, mMustAskForChannelSelectorInstanceNumber);
			
			ExpanderStageBoxDiscoveryObjectCreated(StageBoxDiscoveryObject);
		}
	}
	
	/**
	 * Called by CheckForSlaves once expanders and slaves have settled.
	 */
	abstract protected void AllConnectionsEstablished();
	
	/**
	 * Called when the DL5000 unit, or a box treated as master, loses comms.
	 */
	abstract protected void TriggerLostComms(final cDiscoveryObjectBase DiscoveryObject);

	/**
	 * True for a known non-slave type, and for any box while no master has been claimed. Example:
	 * a box with a null type after a master exists gives false, so its loss is not treated as the
	 * master's.
	 */
	private boolean TreatAsMaster(final ciLiveIdentity.eMultiBoxMixRackType Type){return (Type!=null && !Type.IsSlaveType()) || mMasterStageBoxDiscoveryObject==null;}
	
	/**
	 * Decides whether a host whose connection thread lost comms is banned from the net connection.
	 * The DL5000 unit and boxes treated as master are banned, expanders never are, and unknown
	 * hosts return false. The search covers live objects first, then the removed scratch list.
	 */
	public boolean ConnectionThreadLostCommsSoBanHostName(final String HostName)
	{
		cUtilityMethods.SendTrace("ciLiveManagerBase::ConnectionThreadLostCommsSoBanHostName(\""+HostName+"\")", mTraceManager, DR_TRACE);
		
		boolean BanHostName=false;

		boolean Found=false;
		{
			// Stored host names end in a slash and the incoming name does not, so the last
			// character is cut before comparing; a stored "host/" matches "host".
			if((mDL5000DiscoveryObject!=null)&&(mDL5000DiscoveryObject.GetHostName().substring(0, mDL5000DiscoveryObject.GetHostName().length()-1).equals(HostName)))
			{
			    BanHostName=true;
				Found=true;
			}
		}
		
		if(!Found)
		{
			for(Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects=GetCreatedStageBoxDiscoveryObjects();StageBoxDiscoveryObjects.hasNext();)
			{
				cStageBoxDiscoveryObject StageBoxDiscoveryObject=StageBoxDiscoveryObjects.next();
				if(StageBoxDiscoveryObject.GetHostName().substring(0, StageBoxDiscoveryObject.GetHostName().length()-1).equals(HostName))
				{
				    BanHostName=TreatAsMaster(StageBoxDiscoveryObject.GetMultiBoxMixRackType());
					Found=true;
					break;
				}
			}
			// An expander match only marks the host as found and never sets the ban flag.
			for(Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects=GetCreatedExpanderStageBoxDiscoveryObjects();StageBoxDiscoveryObjects.hasNext();)
			{
				cStageBoxDiscoveryObject StageBoxDiscoveryObject=StageBoxDiscoveryObjects.next();
				if(StageBoxDiscoveryObject.GetHostName().substring(0, StageBoxDiscoveryObject.GetHostName().length()-1).equals(HostName))
				{
					Found=true;
					break;
				}
			}
		}
		
		if(!Found)
		{
			for(Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects=mRemovedStageBoxDiscoveryObjects.iterator();StageBoxDiscoveryObjects.hasNext();)
			{
				cStageBoxDiscoveryObject StageBoxDiscoveryObject=StageBoxDiscoveryObjects.next();
				if(StageBoxDiscoveryObject.GetHostName().substring(0, StageBoxDiscoveryObject.GetHostName().length()-1).equals(HostName))
				{
				    BanHostName=TreatAsMaster(StageBoxDiscoveryObject.GetMultiBoxMixRackType());
					Found=true;
					break;
				}
			}
		}
		
		
		if(BanHostName)	
		    mAHNet.GetNetConnt().AddBannedHostName(HostName);
		
		return(BanHostName);
	}
	
	/**
	 * Routes a connection thread's lost comms to the matching object and returns true if one
	 * matched. For the DL5000 unit, lost comms is triggered at once. For stage boxes and
	 * expanders, removal is posted to the event thread without closing the connection thread and
	 * with the error flag set.
	 */
	public boolean ConnectionThreadClosedFromLostComms(final String HostName)
	{
		cUtilityMethods.SendTrace("ciLiveManagerBase::ConnectionThreadLostComms(\""+HostName+"\")", mTraceManager, DR_TRACE);
		if((mDL5000DiscoveryObject!=null)&&(mDL5000DiscoveryObject.GetHostName().substring(0, mDL5000DiscoveryObject.GetHostName().length()-1).equals(HostName)))
		{
			if(mAHNet!=null)
				mAHNet.StopWaitingForSystemBuilder();
			TriggerLostComms(mDL5000DiscoveryObject);
				return(true);
		}

		for(Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects=GetCreatedStageBoxDiscoveryObjects();StageBoxDiscoveryObjects.hasNext();)
		{
			cStageBoxDiscoveryObject StageBoxDiscoveryObject=StageBoxDiscoveryObjects.next();
			if(StageBoxDiscoveryObject.GetHostName().substring(0, StageBoxDiscoveryObject.GetHostName().length()-1).equals(HostName))
			{
				final Vector<cStageBoxDiscoveryObject> Removed=new Vector<cStageBoxDiscoveryObject>(1, 1);
				Removed.add(StageBoxDiscoveryObject);
				// Decided now, before the posted removal runs, because removal can change what
				// TreatAsMaster sees, for example when the removed box was the master.
				final boolean TriggerLostComms=TreatAsMaster(StageBoxDiscoveryObject.GetMultiBoxMixRackType());
				if(TriggerLostComms&&(mAHNet!=null))
					mAHNet.StopWaitingForSystemBuilder();

				// The removal itself is done later on the EDT
				SwingUtilities.invokeLater(new Runnable() 
				{
					public void run()
					{
						RemoveStageBoxDiscoveryObjects(Removed, false, true);
						if(TriggerLostComms)
							TriggerLostComms(Removed.get(0));
					}
				});

				return(true);
			}
		}
		for(Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects=GetCreatedExpanderStageBoxDiscoveryObjects();StageBoxDiscoveryObjects.hasNext();)
		{
			cStageBoxDiscoveryObject StageBoxDiscoveryObject=StageBoxDiscoveryObjects.next();
			if(StageBoxDiscoveryObject.GetHostName().substring(0, StageBoxDiscoveryObject.GetHostName().length()-1).equals(HostName))
			{
				final Vector<cStageBoxDiscoveryObject> Removed=new Vector<cStageBoxDiscoveryObject>(1, 1);
				Removed.add(StageBoxDiscoveryObject);

				// The removal itself is done later on the EDT
				SwingUtilities.invokeLater(new Runnable() 
				{
					public void run()
					{
						RemoveExpanderStageBoxDiscoveryObjects(Removed, false, true);						
					}
				});
				
				return(true);
			}
		}
		return(false);
	}
	
	/**
	 * Keeps the created list free of duplicates; it is synchronized because creation can happen
	 * outside the callers' locks.
	 */
	private synchronized void StageBoxDiscoveryObjectCreated(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		if(!mCreatedStageBoxDiscoveryObjects.contains(StageBoxDiscoveryObject))
			mCreatedStageBoxDiscoveryObjects.add(StageBoxDiscoveryObject);
	}
	
	private synchronized void ExpanderStageBoxDiscoveryObjectCreated(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		if(!mCreatedExpanderStageBoxDiscoveryObjects.contains(StageBoxDiscoveryObject))
			mCreatedExpanderStageBoxDiscoveryObjects.add(StageBoxDiscoveryObject);
	}
	
	/**
	 * Removes boxes in three phases. Under the lock, each box moves from the created list to the
	 * scratch list, its slots are cleared, and whether it held a fully-connected slot is recorded.
	 * Outside the lock, event logs are disconnected, threads are closed if asked, and status is
	 * set to CONNECTION_FAILED with LOST_COMMS. Last, slave removed actions fire for boxes that
	 * were fully connected.
	 */
	private void RemoveStageBoxDiscoveryObjects(	Vector<cStageBoxDiscoveryObject> RemovedStageBoxDiscoveryObjects,
													boolean CloseConnectionThread,
													boolean Error)
	{
		final Vector<Boolean> WasFullyConnected=new Vector<Boolean>(RemovedStageBoxDiscoveryObjects.size());
		
		synchronized(this)
		{
			for (cStageBoxDiscoveryObject RemovedMixRack : RemovedStageBoxDiscoveryObjects)
			{
				final ciLiveIdentity.eMultiBoxMixRackType Type=RemovedMixRack.GetMultiBoxMixRackType();

				// A box that is not in the created list never reaches the scratch list, so none of
				// the later phases touch it.
				if(mCreatedStageBoxDiscoveryObjects.contains(RemovedMixRack))
				{
					mCreatedStageBoxDiscoveryObjects.remove(RemovedMixRack);
					mRemovedStageBoxDiscoveryObjects.add(RemovedMixRack);
				}
				
				boolean Found=false;
				if(Type!=null)
				{
					// Disconnection is reported only for the object actually in the slot, so a
					// stale duplicate at the same position does not clear the live box. Unregister
					// runs here only when no thread is being closed, because the close path below
					// unregisters.
					if(mFullyConnectedStageBoxDiscoveryObjects[Type.ordinal()]==RemovedMixRack)
					{
						Found=true;
						mFullyConnectedStageBoxDiscoveryObjects[Type.ordinal()]=null;
						RemovedMixRack.ReportDisconnection(Error);
						if(!CloseConnectionThread)
							RemovedMixRack.Unregister();
					}
					if(Type.IsSlaveType()&&
							(mFullyConnectedSlaveStageBoxDiscoveryObjects[Type.ordinal()-1]==RemovedMixRack))
						mFullyConnectedSlaveStageBoxDiscoveryObjects[Type.ordinal()-1]=null;
				}
				WasFullyConnected.add(Found);
			}
		}

		for (cStageBoxDiscoveryObject RemovedMixRack : mRemovedStageBoxDiscoveryObjects)
			DisconnectStageBoxEventLogger(RemovedMixRack);

		if(CloseConnectionThread)
		{
			for (cStageBoxDiscoveryObject RemovedMixRack : mRemovedStageBoxDiscoveryObjects)
			{
				// After the thread is closed, only boxes with a known type are unregistered.
				RemovedMixRack.CloseConnectionThread();
				if(RemovedMixRack.GetMultiBoxMixRackType()!=null)	RemovedMixRack.Unregister();
			}
		}
			
		for (cStageBoxDiscoveryObject RemovedMixRack : mRemovedStageBoxDiscoveryObjects)
		{
			RemovedMixRack.SetConnectionStatus(	cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED,
												cDiscoveryObjectBase.eConnectionErrorCode.LOST_COMMS);
		}
		
		for(int i=0; i<mRemovedStageBoxDiscoveryObjects.size(); i++)
			if(WasFullyConnected.get(i))
			{
				final cStageBoxDiscoveryObject RemovedMixRack=mRemovedStageBoxDiscoveryObjects.get(i);
				final ciLiveIdentity.eMultiBoxMixRackType Type=RemovedMixRack.GetMultiBoxMixRackType();
				
				// A box with no type is handled as MASTER, so it never fires slave removed
				// actions.
				ciLiveIdentity.eMultiBoxMixRackType NullChecked;
				if(Type!=null)
					NullChecked=Type;
				else
					NullChecked=ciLiveIdentity.eMultiBoxMixRackType.MASTER;
				
				if(NullChecked.IsSlaveType())
				{
						SlaveChangedActions(RemovedMixRack, cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_REMOVED);
						if(Error)
							ReportRemovedSlaveError(RemovedMixRack.GetUnitName());
				}
			}

		mRemovedStageBoxDiscoveryObjects.clear();
	}
	/**
	 * Expander version of the removal. Only expanders whose type is a fully connected type can
	 * hold a slot, disconnection is always reported with false, and a removed error is reported
	 * only while mReportRemovedExpanderError is set.
	 */
	private void RemoveExpanderStageBoxDiscoveryObjects(	Vector<cStageBoxDiscoveryObject> RemovedStageBoxDiscoveryObjects,
															boolean CloseConnectionThread,
															boolean Error)
	{
		final Vector<Boolean> WasFullyConnected=new Vector<Boolean>(RemovedStageBoxDiscoveryObjects.size());
		
		synchronized(this)
		{
			for (cStageBoxDiscoveryObject RemovedExpander : RemovedStageBoxDiscoveryObjects)
			{
				final ciLiveIdentity.eExpanderMixRackType ExpanderMixRackType=RemovedExpander.GetExpanderMixRackType();

				if(mCreatedExpanderStageBoxDiscoveryObjects.contains(RemovedExpander))
				{
					mCreatedExpanderStageBoxDiscoveryObjects.remove(RemovedExpander);
					mRemovedExpanderStageBoxDiscoveryObjects.add(RemovedExpander);
				}
				
				boolean Found=false;
				if((ExpanderMixRackType!=null)&&(ExpanderMixRackType.IsFullyConnectedType()))
				{
					if(mFullyConnectedExpanderStageBoxDiscoveryObjects[ExpanderMixRackType.ordinal()]==RemovedExpander)
					{
						Found=true;
						mFullyConnectedExpanderStageBoxDiscoveryObjects[ExpanderMixRackType.ordinal()]=null;
						RemovedExpander.ReportDisconnection(false);
						if(!CloseConnectionThread)
							RemovedExpander.Unregister();
					}
				}
				WasFullyConnected.add(Found);

				// Once connected, only report an error for an expander that was fully connected
				if(GetDisplayState()==eDisplayState.CONNECTED)
					Error&=Found;
			}
		}

		for (cStageBoxDiscoveryObject RemovedExpander : mRemovedExpanderStageBoxDiscoveryObjects)
		{
			DisconnectStageBoxEventLogger(RemovedExpander);
		}

		if(CloseConnectionThread)
		{
			for (cStageBoxDiscoveryObject RemovedExpander : mRemovedExpanderStageBoxDiscoveryObjects)
			{
				RemovedExpander.CloseConnectionThread();
				if(RemovedExpander.GetExpanderMixRackType()!=null)	RemovedExpander.Unregister();
			}
		}

		for (cStageBoxDiscoveryObject RemovedMixRack : mRemovedExpanderStageBoxDiscoveryObjects)
		{
			RemovedMixRack.SetConnectionStatus(	cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED,
												cDiscoveryObjectBase.eConnectionErrorCode.LOST_COMMS);
		}

		for(int i=0; i<mRemovedExpanderStageBoxDiscoveryObjects.size(); i++)
			if(WasFullyConnected.get(i))
			{
				final cStageBoxDiscoveryObject RemovedExpander=mRemovedExpanderStageBoxDiscoveryObjects.get(i);
				ExpanderChangedActions(RemovedExpander, cExpanderStatusChangeEvent.eExpanderStatus.EXPANDER_REMOVED);
				if(mReportRemovedExpanderError && Error)
					ReportRemovedExpanderError(RemovedExpander.GetExpanderMixRackType());
			}
		
		mRemovedExpanderStageBoxDiscoveryObjects.clear();
	}
		
	abstract protected void ReportRemovedSlaveError(final String UnitName);

	abstract protected void ReportRemovedExpanderError(final ciLiveIdentity.eExpanderMixRackType ExpanderMixRackType);
	
	public void DisableReportRemovedExpanderError()	{mReportRemovedExpanderError=false;}
	
	/**
	 * Places a connected box in its slot, first come first kept. A second expander of the same
	 * type is logged as an error and not stored; a second stage box at the same slave number is
	 * silently left out.
	 */
	private synchronized void AddStageBoxDiscoveryObject(	cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		if(StageBoxDiscoveryObject.IsExpander())
		{
			final int ExpanderNumber=StageBoxDiscoveryObject.GetExpanderMixRackType().ordinal();

			if(mFullyConnectedExpanderStageBoxDiscoveryObjects[ExpanderNumber]==null)
				mFullyConnectedExpanderStageBoxDiscoveryObjects[ExpanderNumber]=StageBoxDiscoveryObject;
			else
			{
				mTraceManager.TraceError("xDR "+(ExpanderNumber+1)+" Already Connected");	
			}
		}
		else
		{
			if(mFullyConnectedStageBoxDiscoveryObjects[StageBoxDiscoveryObject.GetSlaveNumber()]==null)
				mFullyConnectedStageBoxDiscoveryObjects[StageBoxDiscoveryObject.GetSlaveNumber()]=StageBoxDiscoveryObject;
			// The slave slot uses slave number minus one, so the slave with number 1 goes to index
			// 0.
			if(StageBoxDiscoveryObject.GetSlaveStageBox()&&(mFullyConnectedSlaveStageBoxDiscoveryObjects[StageBoxDiscoveryObject.GetSlaveNumber()-1]==null))
				mFullyConnectedSlaveStageBoxDiscoveryObjects[StageBoxDiscoveryObject.GetSlaveNumber()-1]=StageBoxDiscoveryObject;
		}
	}
	
	private synchronized void ConfirmStageBoxDiscoveryListSizes()
	{
	}

	/**
	 * Keeps one option card manager per slave; the box with slave number 0 is skipped. A repeated
	 * added event replaces the manager without calling Destruct on the old one.
	 */
	private void UpdateOptionCardManagers(final cStageBoxDiscoveryObject StageBox, final cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus) 
	{
		if(StageBox.GetSlaveNumber()==0) return;
		
		if(SlaveStatus == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
		{
			mStageBoxOptionCardManagers[StageBox.GetSlaveNumber()]=new cOptionCardManager(this, StageBox);
		}
		else if(SlaveStatus == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_REMOVED)
		{
			if(mStageBoxOptionCardManagers[StageBox.GetSlaveNumber()]!=null)
			{
				mStageBoxOptionCardManagers[StageBox.GetSlaveNumber()].Destruct();
				mStageBoxOptionCardManagers[StageBox.GetSlaveNumber()]=null;
			}
		}
	}

	/**
	 * Order matters: option card managers are updated before the other managers are told,
	 * listeners are fired, and the expected stereo count is reset last so it reflects the new set
	 * of connected boxes.
	 */
	protected void SlaveChangedActions(final cStageBoxDiscoveryObject ChangedSlave,
								 	   final cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus)
	{
		cUtilityMethods.SendEvent(SlaveStatus.toString()+" "+ChangedSlave.GetUnitName(), mTraceManager, DR_TRACE);
		
		UpdateOptionCardManagers(ChangedSlave, SlaveStatus);
		if(mPatchIntermediateManager != null) 		{mPatchIntermediateManager.SlaveStatusChanged(ChangedSlave, SlaveStatus);}
		if(miDRLiveMeteringRepeaterManager != null)	{miDRLiveMeteringRepeaterManager.StageBoxHotPlugEvent(ChangedSlave, SlaveStatus);}
		if(mChannelMapperDiscoveryManager != null) 	{mChannelMapperDiscoveryManager.SlaveChangeAction(ChangedSlave, SlaveStatus);}

		FireSlaveUnitStatusChangeListener(ChangedSlave, SlaveStatus);

		IPStereoEventsAreNowValid(ChangedSlave);
	}
	
	/**
	 * Creates or destructs the expander's option card manager for its slot, logs the change, waits
	 * for the system builder with an argument of 5, and then fires the listeners. Types other than
	 * EXPANDER_1 and EXPANDER_2 only log and fire.
	 */
	protected void ExpanderChangedActions(final cStageBoxDiscoveryObject StageBoxDiscoveryObject,
			 										  final cExpanderStatusChangeEvent.eExpanderStatus ExpanderStatus)
	{
		switch(ExpanderStatus)
		{
			case EXPANDER_ADDED:
				switch(StageBoxDiscoveryObject.GetExpanderMixRackType())
				{
					case EXPANDER_1:	mExpanderOptionCardManagers[0]=new cOptionCardManager(this, StageBoxDiscoveryObject); break;
					case EXPANDER_2:	mExpanderOptionCardManagers[1]=new cOptionCardManager(this, StageBoxDiscoveryObject); break;
					default: break;
				}
				cUtilityMethods.SendEvent(StageBoxDiscoveryObject.GetExpanderMixRackType().mShortName+
						" added : "+StageBoxDiscoveryObject.GetUnitName(), mTraceManager, DR_TRACE);
				break;
			case EXPANDER_REMOVED:
				switch(StageBoxDiscoveryObject.GetExpanderMixRackType())
				{
					case EXPANDER_1:
						if(mExpanderOptionCardManagers[0]!=null)
						{
							mExpanderOptionCardManagers[0].Destruct();
							mExpanderOptionCardManagers[0]=null;
						}
						break;
					case EXPANDER_2:
						if(mExpanderOptionCardManagers[1]!=null)
						{
							mExpanderOptionCardManagers[1].Destruct();
							mExpanderOptionCardManagers[1]=null;
						}
						break;
					default: break;
				}
				cUtilityMethods.SendEvent(StageBoxDiscoveryObject.GetExpanderMixRackType().mShortName+
						" removed : "+StageBoxDiscoveryObject.GetUnitName(), mTraceManager, DR_TRACE);
				break;
			default:
				break;
		}

		// mAHNet is used without a null check here, unlike in ConnectionThreadClosedFromLostComms.
		mAHNet.WaitForSystemBuilder(5L);
		FireExpanderUnitStatusChangeListener(StageBoxDiscoveryObject, ExpanderStatus);
	}
		
	abstract public cEventLogManager GetEventLogManager();
	
	/**
	 * Flushes both trace buffers when a trace manager exists, then has the event log manager flush
	 * and halt if there is one.
	 */
	protected void FlushAndHaltTrace()
	{
		if(mTraceManager!=null)
		{
			mTraceManager.FlushTraceBuffer();
			mTraceManager.FlushTraceErrorBuffer();
		}
		cEventLogManager EventLogManager=GetEventLogManager();
		if(EventLogManager != null)	EventLogManager.FlushMessagesAndHalt();
	}
	
	/**
	 * Disconnects a box's event log only if its flag goes from true to false, so repeated removals
	 * disconnect once. For expanders, types that are not fully connected types are skipped, and a
	 * null multi-box type uses the MASTER flag.
	 */
	protected void DisconnectStageBoxEventLogger(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		if( (StageBoxDiscoveryObject.GetDRBoxType()!=null) &&
			(StageBoxDiscoveryObject.GetDRBoxType().IsExpander()))
		{
			final ciLiveIdentity.eExpanderMixRackType Type=StageBoxDiscoveryObject.GetExpanderMixRackType();
			if(Type.IsFullyConnectedType()&&(mExpanderStageBoxEventLoggersSet[Type.ordinal()].compareAndSet(true, false)))
			{
					GetEventLogManager().DisconnectEventLog(StageBoxDiscoveryObject.GetHostName());
			}			
		}
		else
		{
			ciLiveIdentity.eMultiBoxMixRackType Type=StageBoxDiscoveryObject.GetMultiBoxMixRackType();
			if(Type==null)	Type=ciLiveIdentity.eMultiBoxMixRackType.MASTER;
			
			if(mStageBoxEventLoggersSet[Type.ordinal()].compareAndSet(true, false))
			{
					GetEventLogManager().DisconnectEventLog(StageBoxDiscoveryObject.GetHostName());
			}
		}
	}
	
	/**
	 * Connects each position's event log at most once, with the version string or "UnknownVersion"
	 * in the name. Expander names carry the type ordinal, and stage box names end in _Slave or
	 * _Master.
	 */
	protected void ConnectStageBoxEventLogger(cStageBoxDiscoveryObjectBase StageBoxDiscoveryObject)
	{
		if(StageBoxDiscoveryObject.IsExpander())
		{
			final ciLiveIdentity.eExpanderMixRackType Type=StageBoxDiscoveryObject.GetExpanderMixRackType();

			if(mExpanderStageBoxEventLoggersSet[Type.ordinal()].compareAndSet(false, true))
			{
				String VersionString="UnknownVersion";
				if(StageBoxDiscoveryObject.GetVersionWrapper()!=null)
					VersionString=StageBoxDiscoveryObject.GetVersionWrapper().GetVersionString();

				GetEventLogManager().ConnectEventLog(mAHNet,
						"Local Event Logger %02d for %s",
						StageBoxDiscoveryObject.GetHostName(), "Event Logger", Type.mShortName,
						StageBoxDiscoveryObject.GetDRBoxTypeString()+"-"+Type.ordinal()+"_"+VersionString,
						cEventLogger.eEventLoggerType.CLIENT_CPP);
			}			
		}
		else
		{
			ciLiveIdentity.eMultiBoxMixRackType Type=StageBoxDiscoveryObject.GetMultiBoxMixRackType();
			if(Type==null)	Type=ciLiveIdentity.eMultiBoxMixRackType.MASTER;
			
			if(mStageBoxEventLoggersSet[Type.ordinal()].compareAndSet(false, true))
			{
				String VersionString="UnknownVersion";
				if(StageBoxDiscoveryObject.GetVersionWrapper()!=null)
					VersionString=StageBoxDiscoveryObject.GetVersionWrapper().GetVersionString();

				GetEventLogManager().ConnectEventLog(mAHNet,
													"Local Event Logger %02d for %s",
													StageBoxDiscoveryObject.GetHostName(), "Event Logger", StageBoxDiscoveryObject.GetUnitName(),
													StageBoxDiscoveryObject.GetDRBoxTypeString()+"_"+VersionString+(Type.IsSlaveType()?"_Slave":"_Master"),
													cEventLogger.eEventLoggerType.CLIENT_CPP);
			}
		}
	}

	/**
	 * Reads mDL5000DiscoveryObject without a null check, so it has to be set before the first
	 * call.
	 */
	protected void ConnectSurfaceEventLogger()
	{
		if(mSurfaceEventLoggerSet.compareAndSet(false, true))
		{
			String VersionString="UnknownVersion";
			if(mDL5000DiscoveryObject.GetVersionWrapper() != null)
				VersionString=mDL5000DiscoveryObject.GetVersionWrapper().GetVersionString();
			
			GetEventLogManager().ConnectEventLog(mAHNet,
												"Local Event Logger %02d for %s",
												mDL5000DiscoveryObject.GetHostName(), "Event Logger", mDL5000DiscoveryObject.GetUnitName(),
												mDL5000DiscoveryObject.GetDRBoxTypeString()+"_"+VersionString,
												cEventLogger.eEventLoggerType.CLIENT_CPP);
		}
	}
	
	/**
	 * Fresh AtomicBoolean objects replace the old flags, so later connects start unset. Nothing is
	 * reset when there is no event log manager.
	 */
	protected void UnsetAllEventLoggers()
	{
		cEventLogManager EventLogManager=GetEventLogManager();
		if(EventLogManager != null)
		{
			EventLogManager.DisconectRemoteEventLoggers();
		
			for(int i=0; i<mExpanderStageBoxEventLoggersSet.length; i++)
				mExpanderStageBoxEventLoggersSet[i]=new AtomicBoolean(false);		
		
			for(int i=0; i<mStageBoxEventLoggersSet.length; i++)
				mStageBoxEventLoggersSet[i]=new AtomicBoolean(false);
		
			mSurfaceEventLoggerSet.set(false);
		}
	}
	
	public synchronized cStageBoxDiscoveryObject GetStageBoxDiscoveryObject()		{return(mMasterStageBoxDiscoveryObject);}

	/**
	 * Returns a new list of the non-null slots in slot order, master slot first, so callers can
	 * iterate without holding the monitor.
	 */
	public synchronized ArrayList<cStageBoxDiscoveryObject> GetArrayListStageBoxDiscoveryObjects()
	{
		final ArrayList<cStageBoxDiscoveryObject> ShallowCopy=new ArrayList<cStageBoxDiscoveryObject>(2);
		for(cStageBoxDiscoveryObject Box : mFullyConnectedStageBoxDiscoveryObjects)	if(Box!=null)	ShallowCopy.add(Box);
		return(ShallowCopy);
	}

	public synchronized ArrayList<cStageBoxDiscoveryObject> GetArrayListSlaveStageBoxDiscoveryObjects()
	{
		final ArrayList<cStageBoxDiscoveryObject> ShallowCopy=new ArrayList<cStageBoxDiscoveryObject>(1);
		for(cStageBoxDiscoveryObject Box : mFullyConnectedSlaveStageBoxDiscoveryObjects)	if(Box!=null)	ShallowCopy.add(Box);
		return(ShallowCopy);
	}

	public synchronized ArrayList<cStageBoxDiscoveryObject> GetArrayListExpanderStageBoxDiscoveryObjects()
	{
		final ArrayList<cStageBoxDiscoveryObject> ShallowCopy=new ArrayList<cStageBoxDiscoveryObject>(2);
		
		for(cStageBoxDiscoveryObject Box : mFullyConnectedExpanderStageBoxDiscoveryObjects)	if(Box!=null)	ShallowCopy.add(Box);
		
		return(ShallowCopy);
	}

	/**
	 * Returns null for expander types that are not fully connected types, or when the slot is
	 * empty.
	 */
	public cStageBoxDiscoveryObject GetExpanderEvenIfNull(final ciLiveIdentity.eExpanderMixRackType MixRackType)
	{
		if(MixRackType.IsFullyConnectedType())
			return(mFullyConnectedExpanderStageBoxDiscoveryObjects[MixRackType.ordinal()]);
		
		return(null);
	}
	
	public boolean HasExpander1()	{	return(mFullyConnectedExpanderStageBoxDiscoveryObjects[0]!=null);}
	public boolean HasExpander2()	{	return(mFullyConnectedExpanderStageBoxDiscoveryObjects[1]!=null);}
	
	public cStageBoxDiscoveryObject GetExpander1()
	{
		return(mFullyConnectedExpanderStageBoxDiscoveryObjects[0]);
	}
	
	public cStageBoxDiscoveryObject GetExpander2()
	{
		return(mFullyConnectedExpanderStageBoxDiscoveryObjects[1]);
	}

	/**
	 * Only the master has an expander mapper; any other slave number logs an error and returns
	 * null.
	 */
	public cExpanderMapper GetExpanderMapper(final int SlaveNumber)
	{
		if(SlaveNumber==0)
			return(mMasterExpanderMapper);
		else
		{
			mTraceManager.TraceError("ExpanderMappers for units other than Master not yet implemented");
			return(null);	
		}
	}
	
	public synchronized Iterator<cStageBoxDiscoveryObject> GetStageBoxDiscoveryObjects()
	{
		return(GetArrayListStageBoxDiscoveryObjects().iterator());
	}
	
	public synchronized Iterator<cStageBoxDiscoveryObject> GetSlaveStageBoxDiscoveryObjects()
	{
		return(GetArrayListSlaveStageBoxDiscoveryObjects().iterator());
	}
	
	/**
	 * Copies the list under the monitor so the caller's iteration does not see later changes; the
	 * lost-comms methods rely on this.
	 */
	public synchronized Iterator<cStageBoxDiscoveryObject> GetCreatedStageBoxDiscoveryObjects()
	{
		final ArrayList<cStageBoxDiscoveryObject> ShallowCopy=
					new ArrayList<cStageBoxDiscoveryObject>(mCreatedStageBoxDiscoveryObjects);
		return(ShallowCopy.iterator());
	}
	
	public synchronized Iterator<cStageBoxDiscoveryObject> GetCreatedExpanderStageBoxDiscoveryObjects()
	{
		final ArrayList<cStageBoxDiscoveryObject> ShallowCopy=
					new ArrayList<cStageBoxDiscoveryObject>(mCreatedExpanderStageBoxDiscoveryObjects);
		return(ShallowCopy.iterator());
	}

	/**
	 * Returns null-typed boxes first, then boxes of each multi-box type in enum order, then
	 * expanders by expander type. Expander objects whose type is still null are not listed.
	 */
	public synchronized Iterator<cStageBoxDiscoveryObject> GetFirmwareUpdateableStageBoxes()
	{
		final ArrayList<cStageBoxDiscoveryObject> UpdateableStageBoxes=new ArrayList<cStageBoxDiscoveryObject>(2);

		AddFirmwareUpdateableStageboxesOfMultiBoxType(UpdateableStageBoxes, null, mCreatedStageBoxDiscoveryObjects);

		for(ciLiveIdentity.eMultiBoxMixRackType Type : ciLiveIdentity.eMultiBoxMixRackType.values())
			AddFirmwareUpdateableStageboxesOfMultiBoxType(UpdateableStageBoxes, Type, mCreatedStageBoxDiscoveryObjects);
			
		for(ciLiveIdentity.eExpanderMixRackType Type : ciLiveIdentity.eExpanderMixRackType.values())
			AddFirmwareUpdateableStageboxesOfExpanderType(UpdateableStageBoxes, Type, mCreatedExpanderStageBoxDiscoveryObjects);
		
		return (UpdateableStageBoxes.iterator());
	}
	
	static private void AddFirmwareUpdateableStageboxesOfMultiBoxType(	final ArrayList<cStageBoxDiscoveryObject> UpdateableStageBoxes,
			  															final ciLiveIdentity.eMultiBoxMixRackType Type,
			  															final ArrayList<cStageBoxDiscoveryObject> CreatedStageBoxDiscoveryObjects)
	{
		for(cStageBoxDiscoveryObject Box : CreatedStageBoxDiscoveryObjects)
		if(Box.GetMultiBoxMixRackType()==Type)
		{
			final cDiscoveryObjectBase.eConnectionErrorCode Error=Box.GetConnectionErrorCode();
			
			// A box rejected for a filled slave position is never offered. Otherwise it qualifies
			// if connected, if its partial enquiry is done, or if it failed with a version
			// mismatch or a boot code error.
			if( Error!=cDiscoveryObjectBase.eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED)
				if(	Box.GetIsUnitConnected() ||
					Box.GetPartialEnquiryComplete() ||
					((Box.GetConnectionStatus()==cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED)&&
					((Error==cDiscoveryObjectBase.eConnectionErrorCode.VERSION_MISMATCH_ERROR)||
					 (Error==cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR))))
					{
						UpdateableStageBoxes.add(Box);
					}
		}
	}
	
	static private void AddFirmwareUpdateableStageboxesOfExpanderType(	final ArrayList<cStageBoxDiscoveryObject> UpdateableStageBoxes,
																		final ciLiveIdentity.eExpanderMixRackType Type,
			  															final ArrayList<cStageBoxDiscoveryObject> CreatedStageBoxDiscoveryObjects)
	{
		for(cStageBoxDiscoveryObject Box : CreatedStageBoxDiscoveryObjects)
		if(Box.GetExpanderMixRackType()==Type)
		{
			final cDiscoveryObjectBase.eConnectionErrorCode Error=Box.GetConnectionErrorCode();
			
			if( Error!=cDiscoveryObjectBase.eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED)
				if(	Box.GetIsUnitConnected() ||
					Box.GetPartialEnquiryComplete() ||
					((Box.GetConnectionStatus()==cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED)&&
					((Error==cDiscoveryObjectBase.eConnectionErrorCode.VERSION_MISMATCH_ERROR)||
					 (Error==cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR))))
					{
						UpdateableStageBoxes.add(Box);
					}
		}
	}

	public cDL5000DiscoveryObject GetDL5000DiscoveryObject()	{return(mDL5000DiscoveryObject);}
	
	/**
	 * Each stage box carries 64 input channels, so the slot is the channel divided by 64. Example:
	 * channel 70 gives 70/64 = 1, the slave slot. Negative channels and channels above 127 give
	 * null.
	 */
	public synchronized cStageBoxDiscoveryObject GetStageBoxDiscoveryObjectForInputChannel(final int InputChannelNumber)
	{
		if(InputChannelNumber<0) return(null);

		if(InputChannelNumber<128)
			return(mFullyConnectedStageBoxDiscoveryObjects[InputChannelNumber/64]);
		else
			return(null);
	}
	
	/**
	 * The enum ordinal is used as the slot index, so this only answers for types whose ordinal is
	 * 0 or 1.
	 */
	public synchronized boolean IsStageBoxPresent(final ciLiveIdentity.eMultiBoxMixRackType MixRackType)
	{
		return(mFullyConnectedStageBoxDiscoveryObjects[MixRackType.ordinal()]!=null);
	}
	
	public cStageBoxDiscoveryObject GetStageBoxEvenIfNull(final ciLiveIdentity.eMultiBoxMixRackType MixRackType)
	{
		return(mFullyConnectedStageBoxDiscoveryObjects[MixRackType.ordinal()]);
	}
	
	/**
	 * Needs a 64-entry stereo status array. Each half of 32 entries goes to the box with the
	 * matching slave number: entries 0 to 31 to slave number 0 and 32 to 63 to slave number 1.
	 * Other lengths are logged as errors and nothing is sent.
	 */
	public void SetInputConfigurationSettings(final cInputConfigurationSettings IPSettings)
	{
		final boolean[][] StereoStatus=new boolean[2][32];
		
		final boolean[] FullStereoStatus=IPSettings.mIPStereoConfigurationData.GetInputStereoStatusCopy();
		if(FullStereoStatus.length==64)
		{
			for(int i=0; i<StereoStatus.length; i++)
			{
				System.arraycopy(FullStereoStatus, i*32,
								 StereoStatus[i], 0, 32);
			}
			
			// One settings object is reused for every box, with its stereo data overwritten before
			// each send.
			final cInputConfigurationSettings InputConfiguration=
								new cInputConfigurationSettings(64);
			for(cStageBoxDiscoveryObject StageBox : GetArrayListStageBoxDiscoveryObjects())
			{
				InputConfiguration.mIPStereoConfigurationData.Update(StereoStatus[StageBox.GetSlaveNumber()]);
				StageBox.SendInputStereoConfigurationSetMessage(InputConfiguration);
			}
		}
		else
		{
			mTraceManager.TraceError("SetInputConfigurationSettings called without enough data."+
									" IPSettings length: "+IPSettings.mIPStereoConfigurationData.GetInputStereoStatusCopy().length);
		}
	}
	
	/**
	 * Builds a 128-channel settings object with each connected box's stereo status copied at
	 * offset slot times 32, and returns null when no master has been claimed.
	 */
	public synchronized cInputConfigurationSettings GetInputConfigurationSettingsForAllInputChannels()
	{
		if(mMasterStageBoxDiscoveryObject!=null)
		{
			final cInputConfigurationSettings AllInputConfigurationSettings=new cInputConfigurationSettings(128);
			
			for(int i=0; i<2; i++)
				if(mFullyConnectedStageBoxDiscoveryObjects[i]!=null)
				{
					AllInputConfigurationSettings.mIPStereoConfigurationData.Update(i*32,
									mFullyConnectedStageBoxDiscoveryObjects[i].GetInputConfiguration().mIPStereoConfigurationData.GetInputStereoStatusCopy());
				}
			return(AllInputConfigurationSettings);
		}
		else
			return(null);
	}
	
	public String GetVersion()
	{
		return("V1.95");
	}

	public iTraceManager GetTraceManager()
	{
		return(mTraceManager);
	}
	
	public cAHNet GetAHNet()
	{
		return(mAHNet);		
	}
	
	public cHostNameResolver GetHostNameResolver()
	{
		return(mHostNameResolver);		
	}
	
	public cAudioSourceDetailsManager GetAudioSourceDetailsManager()
	{
		return(mAudioSourceDetailsManager);		
	}
	
	/**
	 * When the manager is missing, the trace records the session flag and display state, and all
	 * thread stacks are printed before null is returned.
	 */
	public cChannelMapperDiscovery GetChannelMapperDiscovery()
	{
		if(mChannelMapperDiscoveryManager==null)
		{
			cUtilityMethods.SendTrace("GetChannelMapperDiscovery() called when mChannelMapperDiscoveryManager == NULL. "+
					"GetSessionFlag() == "+GetSessionFlag()+" GetDisplayState() == "+GetDisplayState(),
					mTraceManager, true);
			cUtilityMethods.PrintAllThreadStacks(false, mTraceManager,true);
			return(null);
		}
		return(mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery());		
	}
	
	public cChannelMapperDiscoveryManager GetChannelMapperDiscoveryManager()
	{
		if(mChannelMapperDiscoveryManager==null)
		{
			cUtilityMethods.SendTrace("GetChannelMapperDiscoveryManager() called when mChannelMapperDiscoveryManager == NULL. "+
					"GetSessionFlag() == "+GetSessionFlag()+" GetDisplayState() == "+GetDisplayState(),
					mTraceManager, true);
			cUtilityMethods.PrintAllThreadStacks(false, mTraceManager,true);
		}
		return(mChannelMapperDiscoveryManager);		
	}
	
	public cSourceSelectOptionsManager GetSourceSelectOptionsManager()
	{
		return(mSourceSelectOptionsManager);		
	}
	
	public cFontManager GetFontManager()
	{
		return(mDefaultFontManager);
	}
	
	public cUSBHotplugManager GetUSBHotplugManager()
	{
		return(mUSBHotplugManager);
	}
	
	public cLibraryManager GetLibraryManager()
	{
		return(mLibraryManager);
	}
	
	public cRS485DeviceBrowser GetRS485DeviceBrowser()
	{
		return(mRS485DeviceBrowser);
	}
	
	public cPatchIntermediateManager GetPatchIntermediateManager()
	{
		return(mPatchIntermediateManager);
	}

	public iPatchNameDescriptionManager GetPatchNameDescriptionManager()
	{
		return(mPatchNameDescriptionManager);
	}
	
	public cSceneSafesManager GetSceneSafesManager()
	{
		return(mSceneSafesManager);
	}
	
	public cMIDISettingsManager GetMIDISettingsManager()
	{
		return(mMIDISettingsManager);
	}
	
	public ciDRLiveMeteringRepeater GetMeterRepeater()
	{
		// Dereferences the metering manager directly, so it must not be called after
		// DestroyManagers has nulled it.
		return(miDRLiveMeteringRepeaterManager.GetMasteriDRLiveMeteringRepeater());
	}
	
	public ciDRLiveMeteringRepeaterManager GetiDRLiveMeteringRepeaterManager()
	{
		return(miDRLiveMeteringRepeaterManager);
	}
	
	public cOptionCardManager GetOptionCardManager()
	{
		return(mOptionCardManager);
	}
	
	public cOptionCardManager GetOptionCardManager(final int SlaveNumber)
	{
		return(mStageBoxOptionCardManagers[SlaveNumber]);
	}
	
	public cOptionCardManager GetExpanderOptionCardManager(final int ExpanderNumber)
	{
		return(mExpanderOptionCardManagers[ExpanderNumber]);
	}
	
	/**
	 * Maps the four box positions to the slave or expander option card arrays; any other value
	 * returns null.
	 */
	public cOptionCardManager GetOptionCardManager(final cOptionCardManager.eStageBoxType StageBoxType)
	{
		switch(StageBoxType)
		{
			case MASTER_STAGEBOX		: return(GetOptionCardManager(0));
			case SLAVE_1_STAGEBOX		: return(GetOptionCardManager(1));
			case EXPANDER_1_STAGEBOX	: return(GetExpanderOptionCardManager(0));
			case EXPANDER_2_STAGEBOX	: return(GetExpanderOptionCardManager(1));
		}
		return(null);
	}

	public cUserProfileManager GetUserProfileManager()
	{
		return(mUserProfileManager);
	}

	public cFXUnitIOModeMonitor GetFXUnitIOModeMonitor()
	{
		return(mFXUnitIOModeMonitor);		
	}
	
	public cMIDISystem GetMIDISystem()
	{
		return(mMIDISystem);
	}
	
	public String GetChannelName(final cMixConfigurationSettings.eChannelStripType ChannelStripType, final int ChannelNumber)
	{
		if(mNameAndColourManager != null)
			return(mNameAndColourManager.GetChannelName(ChannelStripType, ChannelNumber));
		else
			return("");
	}
	
	public void SetChannelName(final cMixConfigurationSettings.eChannelStripType ChannelStripType, final int ChannelNumber, final String NewChannelName)
	{
		if(mNameAndColourManager != null)	mNameAndColourManager.SetChannelName(ChannelStripType, ChannelNumber, NewChannelName);
	}
	
	public cLCDBacklightColours.eLCDBacklightColours GetChannelColour(final cMixConfigurationSettings.eChannelStripType ChannelStripType, final int ChannelNumber)
	{
		if(mNameAndColourManager != null)
			return(mNameAndColourManager.GetChannelColour(ChannelStripType, ChannelNumber));
		else
			return(cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF);
	}
	
	public void SetChannelColour(final cMixConfigurationSettings.eChannelStripType ChannelStripType, final int ChannelNumber, final cLCDBacklightColours.eLCDBacklightColours NewChannelColour)
	{
		if(mNameAndColourManager != null) 	mNameAndColourManager.SetChannelColour(ChannelStripType, ChannelNumber, NewChannelColour);
	}

	public void AddSlaveUnitStatusChangeListener(final ChangeListener SlaveStatusChangeListener)
	{
		mSlaveStatusChangeListenerList.add(ChangeListener.class, SlaveStatusChangeListener);
	}

	public void RemoveSlaveUnitStatusChangeListener(final ChangeListener SlaveStatusChangeListener)
	{
		mSlaveStatusChangeListenerList.remove(ChangeListener.class, SlaveStatusChangeListener);
	}
	
	/**
	 * The event is handed to InvokeLaterFireChangeEvent rather than fired inline.
	 */
	private void FireSlaveUnitStatusChangeListener(final cStageBoxDiscoveryObject StageBoxDiscoveryObject, final cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus)
	{
		cUtilityMethods.InvokeLaterFireChangeEvent(mSlaveStatusChangeListenerList, new cSlaveStatusChangeEvent(	SlaveStatus,
																					StageBoxDiscoveryObject));
	}
	
	public void AddExpanderUnitStatusChangeListener(final ChangeListener ExpanderStatusChangeListener)
	{
		mExpanderStatusChangeListenerList.add(ChangeListener.class, ExpanderStatusChangeListener);
	}

	public void RemoveExpanderUnitStatusChangeListener(final ChangeListener ExpanderStatusChangeListener)
	{
		mExpanderStatusChangeListenerList.remove(ChangeListener.class, ExpanderStatusChangeListener);
	}
	
	private void FireExpanderUnitStatusChangeListener(final cStageBoxDiscoveryObject StageBoxDiscoveryObject, final cExpanderStatusChangeEvent.eExpanderStatus ExpanderStatus)
	{
		cUtilityMethods.InvokeLaterFireChangeEvent(mExpanderStatusChangeListenerList, new cExpanderStatusChangeEvent(	ExpanderStatus,
																					StageBoxDiscoveryObject));
	}
	
	public void AddInputStereoStatusChangeListener(final ChangeListener InputStereoStatusChangeListener)
	{
		mInputStereoStatusChangeListenerList.add(ChangeListener.class, InputStereoStatusChangeListener);
	}

	public void RemoveInputStereoStatusChangeListener(final ChangeListener InputStereoStatusChangeListener)
	{
		mInputStereoStatusChangeListenerList.remove(ChangeListener.class, InputStereoStatusChangeListener);
	}
	
	/**
	 * Counts receipts until the expected number is reached, then fires and resets. Example:
	 * expected 2 means the first receipt does nothing and the second fires once and sets the count
	 * back to 0.
	 */
	public final void InputStereoStatusReceived(final cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		mStereoStatusReceivedCount++;
		if(mStereoStatusExpectedCount==mStereoStatusReceivedCount)
		{
			FiringInputStereoStatus();
			mStereoStatusReceivedCount=0;
		}
	}

	/**
	 * Publishes the combined 128-channel settings through cSoftControlData before the listeners
	 * are notified, so listeners read the updated data.
	 */
	protected void FiringInputStereoStatus()
	{
		cSoftControlData.SetInputConfigurationSettings(GetInputConfigurationSettingsForAllInputChannels());
		cUtilityMethods.InvokeLaterFireChangeEvent(mInputStereoStatusChangeListenerList, new ChangeEvent(this));
	}

    public void AddChannelNamesAndColoursChangeListener(final Set<cMixConfigurationSettings.eChannelStripType> ChannelStripTypes,
                                                        final ChangeListener ChannelNameChangeListener,
                                                        final ChangeListener ChannelColourChangeListener)
    {
       if (mNameAndColourManager != null) mNameAndColourManager.AddChannelNamesAndColoursChangeListener(ChannelStripTypes, ChannelNameChangeListener, ChannelColourChangeListener);
    }
    
    public void AddChannelNamesAndColoursChangeListener(final cMixConfigurationSettings.eChannelStripType ChannelStripType,
                                                        final ChangeListener ChannelNameChangeListener,
                                                        final ChangeListener ChannelColourChangeListener)
    {
       if (mNameAndColourManager != null) mNameAndColourManager.AddChannelNamesAndColoursChangeListener(ChannelStripType, ChannelNameChangeListener, ChannelColourChangeListener);
    }

    public void RemoveChannelNamesAndColoursChangeListener(final Set<cMixConfigurationSettings.eChannelStripType> ChannelStripTypes,
                                                           final ChangeListener ChannelNameChangeListener,
                                                           final ChangeListener ChannelColourChangeListener)
    {
        if (mNameAndColourManager != null)     mNameAndColourManager.RemoveChannelNamesAndColoursChangeListener(ChannelStripTypes, ChannelNameChangeListener, ChannelColourChangeListener);
    }
    
    public void RemoveChannelNamesAndColoursChangeListener(final cMixConfigurationSettings.eChannelStripType ChannelStripType,
                                                           final ChangeListener ChannelNameChangeListener,
                                                           final ChangeListener ChannelColourChangeListener)
    {
        if (mNameAndColourManager != null)     mNameAndColourManager.RemoveChannelNamesAndColoursChangeListener(ChannelStripType, ChannelNameChangeListener, ChannelColourChangeListener);
    }
    
	public T GetFrameContainer()
	{
		return(mFrameContainer);
	}
	
	/**
	 * Returns -1 while destroying. Restart with -1 is refused by AdvanceSessionFlag, so work
	 * queued during teardown cannot restart the system.
	 */
	public int GetSessionFlag()
	{
		return(mDisplayState==eDisplayState.DESTROYING?-1:mSessionFlag);
	}
    
    protected eDisplayState GetDisplayState()
	{
		return(mDisplayState);
	}

	/* The mechanism strictly controls the state of the system for correct Logging and Surface action */
	protected boolean SetDisplayState(final eDisplayState DisplayState)
	{
		// Only the event thread or the thread named "main" may change the state; any other thread
		// is traced and refused.
		if(!SwingUtilities.isEventDispatchThread() && !Thread.currentThread().getName().equals("main"))
		{
			cUtilityMethods.SendTrace("ciLiveManagerBase::SetDisplayState("+DisplayState+") mDisplayState:"+mDisplayState+
					" Call disallowed as incorrect thread:"+Thread.currentThread().getName(), mTraceManager, true);
			return(false);
		}

		// Allowed moves: from NULL to DESTROYING, CONNECTING, SHUTDOWN or REMOTE_UPDATE. From
		// DESTROYING to NULL, SHUTDOWN or REMOTE_UPDATE. From CONNECTING to anything except NULL
		// or itself. From CONNECTED, CONNECTION_INCOMPLETE or CONNECTION_CANCELED to DESTROYING,
		// LOST_COMMS, SHUTDOWN or REMOTE_UPDATE. From LOST_COMMS to those same four, including
		// LOST_COMMS again. SHUTDOWN and REMOTE_UPDATE allow no move at all.
		boolean ChangeAllowed=false;
		switch(mDisplayState)
		{
		case NULL:
			switch(DisplayState)
			{
				case NULL: 					ChangeAllowed=false;	break;
                case DESTROYING: 			ChangeAllowed=true;		break;
				case CONNECTING: 			ChangeAllowed=true;		break;
				case CONNECTED: 			ChangeAllowed=false;	break;
				case CONNECTION_INCOMPLETE:	ChangeAllowed=false;	break;
				case CONNECTION_CANCELED: 	ChangeAllowed=false;	break;
				case LOST_COMMS:			ChangeAllowed=false;	break;
				case SHUTDOWN: 				ChangeAllowed=true;		break;
				case REMOTE_UPDATE: 		ChangeAllowed=true;		break;
			}
			break;
		case DESTROYING:
			switch(DisplayState)
			{
				case NULL: 					ChangeAllowed=true;	break;
                case DESTROYING: 			ChangeAllowed=false;	break;   // Terminal single shot
				case CONNECTING: 			ChangeAllowed=false;	break;
				case CONNECTED: 			ChangeAllowed=false;	break;
				case CONNECTION_INCOMPLETE: ChangeAllowed=false;	break;
				case CONNECTION_CANCELED: 	ChangeAllowed=false;	break;
				case LOST_COMMS:			ChangeAllowed=false;	break;
				case SHUTDOWN: 				ChangeAllowed=true;	break;
				case REMOTE_UPDATE: 		ChangeAllowed=true;	break;
			}
			break;
		case CONNECTING:
			switch(DisplayState)
			{
				case NULL: 					ChangeAllowed=false;	break;
                case DESTROYING: 			ChangeAllowed=true;		break;
				case CONNECTING: 			ChangeAllowed=false;	break;
				case CONNECTED: 			ChangeAllowed=true;		break;
				case CONNECTION_INCOMPLETE: ChangeAllowed=true;		break;
				case CONNECTION_CANCELED:	ChangeAllowed=true;		break;
				case LOST_COMMS:			ChangeAllowed=true;		break;
				case SHUTDOWN: 				ChangeAllowed=true;		break;
				case REMOTE_UPDATE: 		ChangeAllowed=true;		break;
			}
			break;
		case CONNECTED:
			switch(DisplayState)
			{
				case NULL: 					ChangeAllowed=false;	break;
	            case DESTROYING: 			ChangeAllowed=true;	break;
				case CONNECTING: 			ChangeAllowed=false;	break;
				case CONNECTED: 			ChangeAllowed=false;	break;
				case CONNECTION_INCOMPLETE: ChangeAllowed=false;	break;
				case CONNECTION_CANCELED:	ChangeAllowed=false;	break;
				case LOST_COMMS:			ChangeAllowed=true;		break;
				case SHUTDOWN: 				ChangeAllowed=true;		break;
				case REMOTE_UPDATE: 		ChangeAllowed=true;		break;
			}
			break;
		case CONNECTION_INCOMPLETE:
			switch(DisplayState)
			{
				case NULL: 					ChangeAllowed=false;	break;
	            case DESTROYING: 			ChangeAllowed=true;	break;
				case CONNECTING: 			ChangeAllowed=false;	break;
				case CONNECTED: 			ChangeAllowed=false;	break;
				case CONNECTION_INCOMPLETE: ChangeAllowed=false;	break;
				case CONNECTION_CANCELED:	ChangeAllowed=false;	break;
				case LOST_COMMS:			ChangeAllowed=true;		break;
				case SHUTDOWN: 				ChangeAllowed=true;		break;
				case REMOTE_UPDATE: 		ChangeAllowed=true;		break;
			}
			break;
		case CONNECTION_CANCELED:
			switch(DisplayState)
			{
				case NULL: 					ChangeAllowed=false;	break;
	            case DESTROYING: 			ChangeAllowed=true;	break;
				case CONNECTING: 			ChangeAllowed=false;	break;
				case CONNECTED: 			ChangeAllowed=false;	break;
				case CONNECTION_INCOMPLETE: ChangeAllowed=false;	break;
				case CONNECTION_CANCELED:	ChangeAllowed=false;	break;
				case LOST_COMMS:			ChangeAllowed=true;		break;
				case SHUTDOWN: 				ChangeAllowed=true;		break;
				case REMOTE_UPDATE: 		ChangeAllowed=true;		break;
			}
			break;
		case LOST_COMMS:
			switch(DisplayState)
			{
				case NULL: 					ChangeAllowed=false;	break;
	            case DESTROYING: 			ChangeAllowed=true;		break;
				case CONNECTING: 			ChangeAllowed=false;	break;
				case CONNECTED: 			ChangeAllowed=false;	break;
				case CONNECTION_INCOMPLETE: ChangeAllowed=false;	break;
				case CONNECTION_CANCELED:	ChangeAllowed=false;	break;
	            case LOST_COMMS:			ChangeAllowed=true;				break;
				case SHUTDOWN: 				ChangeAllowed=true;				break;
				case REMOTE_UPDATE: 		ChangeAllowed=true;				break;
			}
			break;
		case SHUTDOWN:
			switch(DisplayState)
			{
				case NULL: 					ChangeAllowed=false;	break;
				case DESTROYING: 			ChangeAllowed=false;	break;
				case CONNECTING: 			ChangeAllowed=false;	break;
				case CONNECTED: 			ChangeAllowed=false;	break;
				case CONNECTION_INCOMPLETE: ChangeAllowed=false;	break;
				case CONNECTION_CANCELED:	ChangeAllowed=false;	break;
				case LOST_COMMS:			ChangeAllowed=false;	break;
				case SHUTDOWN: 				ChangeAllowed=false;	break;
				case REMOTE_UPDATE: 		ChangeAllowed=false;	break;
			}
			break;
		case REMOTE_UPDATE:
			switch(DisplayState)
			{
				case NULL: 					ChangeAllowed=false;	break;
				case DESTROYING: 			ChangeAllowed=false;	break;
				case CONNECTING: 			ChangeAllowed=false;	break;
				case CONNECTED: 			ChangeAllowed=false;	break;
				case CONNECTION_INCOMPLETE: ChangeAllowed=false;	break;
				case CONNECTION_CANCELED:	ChangeAllowed=false;	break;
				case LOST_COMMS:			ChangeAllowed=false;	break;
				case SHUTDOWN: 				ChangeAllowed=false;	break;
				case REMOTE_UPDATE: 		ChangeAllowed=false;	break;
			}
		break;
		}
		
		cUtilityMethods.SendTrace("ciLiveManagerBase::SetDisplayState("+DisplayState+") mDisplayState:"+mDisplayState+
								  " ChangeAllowed:"+ChangeAllowed, mTraceManager, DR_TRACE);

		// The subclass hook runs only after the new state has been stored.
		if(ChangeAllowed)	{mDisplayState=DisplayState; DisplayStateChangeOccuring();}
		return(ChangeAllowed);
	}
	
	abstract protected void DisplayStateChangeOccuring();
	
	/**
	 * Shows the component only if the state is still the one the caller expected, so a request
	 * made under an earlier state is dropped.
	 */
	public void DisplayComponent(final Component comp, eDisplayState DisplayState)
	{
		if(mDisplayState!=DisplayState)
		{
			cUtilityMethods.SendTrace("ciLiveManagerBase::DisplayComponent("+DisplayState+") called when mDisplayState:"+mDisplayState, mTraceManager, DR_TRACE);
			return;
		}

		DisplayComponentAproved(comp);
	}
	
	abstract protected void DisplayComponentAproved(final Component Comp);
	
	/**
	 * Same state guard as DisplayComponent, applied to removal.
	 */
	public void RemoveComponent(final Component comp, eDisplayState DisplayState)
	{
		if(mDisplayState!=DisplayState)
		{
			cUtilityMethods.SendTrace("ciLiveManagerBase::RemoveComponent("+DisplayState+") called when mDisplayState:"+mDisplayState, mTraceManager, DR_TRACE);
			return;
		}
			
		RemoveComponentAproved(comp);
	}

	abstract protected void RemoveComponentAproved(final Component Comp);

	/**
	 * Works only when the move to CONNECTION_CANCELED is allowed, which the table permits only
	 * from CONNECTING. Every known object is marked canceled before all client threads are
	 * terminated and the canceled display is shown.
	 */
	public void ConnectionCanceled()
	{
        if(SetDisplayState(eDisplayState.CONNECTION_CANCELED))
        {
	        if(mDL5000DiscoveryObject!=null)	mDL5000DiscoveryObject.SetConnectionCanceled();
    
	        synchronized(this)
			{
				for(cStageBoxDiscoveryObject StageBoxDiscoveryObject : mCreatedStageBoxDiscoveryObjects)
					StageBoxDiscoveryObject.SetConnectionCanceled();

				for(cStageBoxDiscoveryObject StageBoxDiscoveryObject : mCreatedExpanderStageBoxDiscoveryObjects)
					StageBoxDiscoveryObject.SetConnectionCanceled();
			}
	
			mAHNet.GetNetConnt().NetworkTerminateAllClientThreads();
	        DisplayUnConnectedState(eDisplayState.CONNECTION_CANCELED);
        }
        else
			cUtilityMethods.SendTrace("ciLiveManagerBase::ConnectionCanceled()"+
					" denied access, GetDisplayState():"+GetDisplayState(), mTraceManager, DR_TRACE);
	}
	
	/**
	 * Reached from CheckEveryoneIsConnectedAndProceed. The incomplete display is shown only if
	 * CONNECTION_INCOMPLETE is allowed, which the table permits only from CONNECTING.
	 */
	protected void InitialEnquiryInComplete()
	{
        if(SetDisplayState(eDisplayState.CONNECTION_INCOMPLETE))
			DisplayUnConnectedState(eDisplayState.CONNECTION_INCOMPLETE);
        else
			cUtilityMethods.SendTrace("ciLiveManagerBase::InitialEnquiryInComplete()"+
					" denied access, GetDisplayState():"+GetDisplayState(), mTraceManager, DR_TRACE);
	}

	abstract protected void DisplayUnConnectedState(eDisplayState DisplayState);
}
