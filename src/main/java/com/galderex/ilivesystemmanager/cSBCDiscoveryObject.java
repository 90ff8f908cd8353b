/*
 * Runs the initial enquiry of one SBC unit over AHNet as a table-driven state machine. The
 * constructor sends the box identification request. Each reply reaching EntrypointMessage becomes
 * event 0 (method 2) or event 1 (method 3) and goes to ProcessEvent. ProcessEvent looks up the
 * cell for the current state and event, moves to the next state and runs its action; that action
 * usually stores the reply's payload and sends the next request through the shared mMessage. When
 * the chain finishes, fails or is cancelled by a version mismatch, the system manager is told on
 * the Swing event thread.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cNetObjectNames;
import com.galderex.ilive.cVersionWrapper;

import javax.swing.SwingUtilities;

public class cSBCDiscoveryObject extends cDiscoveryObjectBase {
    
    /**
     * Minimum unit version for the up time request; older units end the enquiry right after the
     * stage box IP is stored.
     */
    private static final String UP_TIME_IMPLEMENTATION_VERSION = "1.50";
    /**
     * Minimum unit version for the network and multicast requests; units from 1.50 up to this
     * version stop after the up time.
     */
    private static final String MULTICAST_IMPLEMENTATION_VERSION = "1.60";
    
    /**
     * May be null, in which case completion is never reported to a manager.
     */
    private ciLiveSystemManager miLiveSystemManager = null;
    /**
     * Starts at FINDING_BOXID because the constructor's first request is the box identification.
     */
    private cSBCDiscoveryObjectState mCurrentState = cSBCDiscoveryObjectState.FINDING_BOXID;
    /**
     * Stays null until the matching reply is stored, so an early failure reports null IPs to the
     * manager.
     */
    private String mSurfaceIP;
    private String mStageBoxIP;
    /**
     * Stays null when the unit version is below UP_TIME_IMPLEMENTATION_VERSION, since no up time
     * request is ever sent.
     */
    private String mUpTime;
    
    /**
     * One cell of the transition table, pairing the state to move to with the action to run on
     * entry.
     */
    private class cSBCDiscoveryObjectFSM {
    
        private cSBCDiscoveryObjectState mNextState;
        private cSBCDiscoveryObjectAction mAction;
        
        public cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState NextState, cSBCDiscoveryObjectAction Action) {
            mNextState = NextState;
            mAction = Action;
        }
    }
    
    /**
     * ProcessEvent uses each constant's ordinal as a row index into mFSM, so this order must match
     * the row order of the table exactly.
     */
    private enum cSBCDiscoveryObjectState {
        FINDING_BOXID,
        FINDING_BOXTYPE,
        FINDING_UNIT_NAME,
        FINDING_SURFACE_IP,
        FINDING_STAGEBOX_IP,
        FINDING_UP_TIME,
        FINDING_NETWORK_SETTINGS,
        FINDING_MULTICAST_SETTINGS,
        IDLE,
        CONNECTION_CANCELED
    }
    
    private enum cSBCDiscoveryObjectAction {
        NO_ACTION,
        ACTION_ERROR,
        FIND_BOXID,
        STORE_BOXID,
        FIND_BOXTYPE,
        STORE_BOXTYPE,
        FIND_UNIT_NAME,
        STORE_UNIT_NAME,
        FIND_SURFACE_IP,
        STORE_SURFACE_IP,
        FIND_STAGEBOX_IP,
        STORE_STAGEBOX_IP,
        FIND_UP_TIME,
        STORE_UP_TIME,
        FIND_NETWORK_SETTINGS,
        STORE_NETWORK_SETTINGS,
        FIND_MULTICAST_SETTINGS,
        STORE_MULTICAST_SETTINGS,
        UNABLE_TO_MAKE_CONNECTION,
        LOST_COMMS_TO_UNIT
    }
    
    /**
     * Rows are indexed by state ordinal and columns by event: 0 for a successful reply, 1 for a
     * failed one, and 2 as a third column. For example, in FINDING_BOXTYPE a failed reply stays in
     * FINDING_BOXTYPE and resends the request, while in FINDING_SURFACE_IP it moves to
     * CONNECTION_CANCELED as lost comms. In IDLE every event logs ACTION_ERROR, and in
     * CONNECTION_CANCELED every event is ignored.
     */
    private cSBCDiscoveryObjectFSM         mFSM [][] =
    {
        {
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_BOXTYPE, cSBCDiscoveryObjectAction.STORE_BOXID),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.CONNECTION_CANCELED, cSBCDiscoveryObjectAction.UNABLE_TO_MAKE_CONNECTION),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_BOXID, cSBCDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_UNIT_NAME, cSBCDiscoveryObjectAction.STORE_BOXTYPE),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_BOXTYPE, cSBCDiscoveryObjectAction.FIND_BOXTYPE),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_BOXTYPE, cSBCDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_SURFACE_IP, cSBCDiscoveryObjectAction.STORE_UNIT_NAME),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_UNIT_NAME, cSBCDiscoveryObjectAction.FIND_UNIT_NAME),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_UNIT_NAME, cSBCDiscoveryObjectAction.ACTION_ERROR)

        },
        {
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_STAGEBOX_IP, cSBCDiscoveryObjectAction.STORE_SURFACE_IP),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.CONNECTION_CANCELED, cSBCDiscoveryObjectAction.LOST_COMMS_TO_UNIT),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_SURFACE_IP, cSBCDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_UP_TIME, cSBCDiscoveryObjectAction.STORE_STAGEBOX_IP),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.CONNECTION_CANCELED, cSBCDiscoveryObjectAction.LOST_COMMS_TO_UNIT),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_STAGEBOX_IP, cSBCDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_NETWORK_SETTINGS, cSBCDiscoveryObjectAction.STORE_UP_TIME),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.CONNECTION_CANCELED, cSBCDiscoveryObjectAction.LOST_COMMS_TO_UNIT),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_UP_TIME, cSBCDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_MULTICAST_SETTINGS, cSBCDiscoveryObjectAction.STORE_NETWORK_SETTINGS),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.CONNECTION_CANCELED, cSBCDiscoveryObjectAction.LOST_COMMS_TO_UNIT),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_NETWORK_SETTINGS, cSBCDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.IDLE, cSBCDiscoveryObjectAction.STORE_MULTICAST_SETTINGS),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.CONNECTION_CANCELED, cSBCDiscoveryObjectAction.LOST_COMMS_TO_UNIT),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.FINDING_MULTICAST_SETTINGS, cSBCDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.IDLE, cSBCDiscoveryObjectAction.ACTION_ERROR),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.IDLE, cSBCDiscoveryObjectAction.ACTION_ERROR),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.IDLE, cSBCDiscoveryObjectAction.ACTION_ERROR),
        },
        {
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.CONNECTION_CANCELED, cSBCDiscoveryObjectAction.NO_ACTION),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.CONNECTION_CANCELED, cSBCDiscoveryObjectAction.NO_ACTION),
            new cSBCDiscoveryObjectFSM(cSBCDiscoveryObjectState.CONNECTION_CANCELED, cSBCDiscoveryObjectAction.NO_ACTION),
        }
    };
    
    /**
     * Field initializers, including mFSM and mCurrentState, run after super returns and before
     * this body, so the table is ready before the first reply can be processed.
     */
    public cSBCDiscoveryObject(ciLiveSystemManager iLiveSystemManager, String ObjectName, String HostName, cAHNet AHNet, iTraceManager TraceManager) {
        
        super(ObjectName, HostName, 1, AHNet, TraceManager);
        miLiveSystemManager = iLiveSystemManager;
        // Starts the chain; the reply arrives later through EntrypointMessage and is handled in
        // state FINDING_BOXID.
        FindBoxIdentification(cNetObjectNames.SBC_ID_NAME);
    }
    
    @Override
    protected void VersionMismatchDetected() {
        
        // CONNECTION_CANCELED maps every event to NO_ACTION, so replies still in flight after this
        // are dropped rather than advancing the enquiry.
        mTraceManager.TraceError("SBC Version Mismatch");
        mCurrentState = cSBCDiscoveryObjectState.CONNECTION_CANCELED;
        InformSystemManagerOfInitialEnquiryComplete();
    }
    
    private void InformSystemManagerOfInitialEnquiryComplete() {
        
        if (miLiveSystemManager != null) {
            // The manager is called on the Swing event thread, so it may read the IPs later than
            // this point. The fields are read when run executes, not when it is queued.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    
                    // Checked again because the Runnable runs later on a different thread than the
                    // one that queued it.
                    if (miLiveSystemManager != null) {
                        miLiveSystemManager.SBCInitialEnquiryComplete(mSurfaceIP, mStageBoxIP);
                    }
                }
            });
        }
    }
    
    @Override
    protected void FindBoxType() {
        
        cUtilityMethods.SendTrace("cSBCDiscoveryObject::FindBoxType()", mTraceManager, false);
        
        // All requests reuse the single mMessage, overwriting its addressing, method code and
        // length before each send.
        mMessage.mConnectionId = mBoxIdentificationConnId;
        mMessage.mDestination = mBoxIdentificationHandle;
        mMessage.mMethod = 16401;
        // Requests carry no payload; the method code alone selects what the unit returns.
        mMessage.SetLength(0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }
    
    @Override
    protected void FindUnitName() {
        
        cUtilityMethods.SendTrace("cSBCDiscoveryObject::FindUnitName()", mTraceManager, false);
        
        mMessage.mConnectionId = mBoxIdentificationConnId;
        mMessage.mDestination = mBoxIdentificationHandle;
        mMessage.mMethod = 16402;
        mMessage.SetLength(0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }
    
    protected void FindSurfaceIP() {
        
        cUtilityMethods.SendTrace("cSBCDiscoveryObject::FindSurfaceIP()", mTraceManager, false);
        
        mMessage.mConnectionId = mBoxIdentificationConnId;
        mMessage.mDestination = mBoxIdentificationHandle;
        mMessage.mMethod = 16403;
        mMessage.SetLength(0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }
    
    protected void StoreSurfaceIP(cAHNetMessage Message) {
        
        cUtilityMethods.SendTrace("cSBCDiscoveryObject::StoreSurfaceIP()", mTraceManager, false);
        
        // The reply payload is read as a string from offset 0 and kept as is.
        mSurfaceIP = Message.GetDataBufferAsString(0);
    }
    
    protected void FindStageBoxIP() {
        
        cUtilityMethods.SendTrace("cSBCDiscoveryObject::FindStageBoxIP()", mTraceManager, false);
        
        mMessage.mConnectionId = mBoxIdentificationConnId;
        mMessage.mDestination = mBoxIdentificationHandle;
        mMessage.mMethod = 16404;
        mMessage.SetLength(0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }
    
    protected void StoreStageBoxIP(cAHNetMessage Message) {
        
        cUtilityMethods.SendTrace("cSBCDiscoveryObject::StoreStageBoxIP()", mTraceManager, false);
        
        mStageBoxIP = Message.GetDataBufferAsString(0);
    }
    
    protected void FindUpTime() {
        
        cUtilityMethods.SendTrace("cSBCDiscoveryObject::FindUpTime()", mTraceManager, false);
        
        mMessage.mConnectionId = mBoxIdentificationConnId;
        mMessage.mDestination = mBoxIdentificationHandle;
        mMessage.mMethod = 16405;
        mMessage.SetLength(0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }
    
    protected void StoreUpTime(cAHNetMessage Message) {
        
        cUtilityMethods.SendTrace("cSBCDiscoveryObject::StoreUpTime()", mTraceManager, false);
        
        mUpTime = Message.GetDataBufferAsString(0);
    }

    public String GetUpTime(){
        return mUpTime;
    }
    
    /**
     * Sends both unit names in one message. For example, "Desk" and "Stage" give a length of 4 + 5
     * + 2 = 11: the first name sits at offsets 0 to 3, the second starts at offset 5, and offsets
     * 4 and 10 are left for terminators. A null name throws NullPointerException at length().
     */
    public void SetUnits(String DL5000UnitName, String StageBoxUnitName) {
        
        mMessage.mConnectionId = mBoxIdentificationConnId;
        mMessage.mDestination = mBoxIdentificationHandle;
        mMessage.mMethod = 16406;
        // Both names are written back to back, each followed by a terminator
        mMessage.SetLength(DL5000UnitName.length() + StageBoxUnitName.length() + 2);
        mMessage.SetDataBufferAsString(DL5000UnitName, 0);
        mMessage.SetDataBufferAsString(StageBoxUnitName, DL5000UnitName.length() + 1);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }
    
    private void InitialEnquiryComplete() {
        
        // Marks the object connected before notifying, so the manager sees CONNECTED when its
        // callback runs.
        mConnectionStatus = eConnectionStatus.CONNECTED;
        InformSystemManagerOfInitialEnquiryComplete();
    }
    
    /**
     * Synchronized so replies delivered on different threads apply their transitions one at a time
     * and never read a half-updated state.
     */
    private synchronized void ProcessEvent(int Event, cAHNetMessage Message) {
        
        cUtilityMethods.SendTrace("cSBCDiscoveryObject::ProcessEvent(" + Event + ") mCurrentState:" + mCurrentState, mTraceManager, false);
        
        // Both the action and the next state come from the same cell and are read before the
        // switch, so the action code already runs in the new state. An Event outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        cSBCDiscoveryObjectAction Action = mFSM[mCurrentState.ordinal()][Event].mAction;
        mCurrentState = mFSM[mCurrentState.ordinal()][Event].mNextState;
        cUtilityMethods.SendTrace("mCurrentState = " + mCurrentState + ", Action = " + Action, mTraceManager, false);
        switch (Action) {
            case NO_ACTION:
                break;
            case ACTION_ERROR:
                cUtilityMethods.SendTrace("ACTION_ERROR", mTraceManager, true);
                break;
            case FIND_BOXID:
                super.FindBoxIdentification(cNetObjectNames.SBC_ID_NAME);
                break;
            case STORE_BOXID:
                StoreBoxId(Message);
                // After each store the next request is sent at once, so only one request is
                // outstanding per state.
                FindBoxType();
                break;
            case FIND_BOXTYPE:
                FindBoxType();
                break;
            case STORE_BOXTYPE:
                StoreBoxType(Message);
                FindUnitName();
                break;
            case FIND_UNIT_NAME:
                FindUnitName();
                break;
            case STORE_UNIT_NAME:
                StoreUnitName(Message);
                FindSurfaceIP();
                break;
            case FIND_SURFACE_IP:
                FindSurfaceIP();
                break;
            case STORE_SURFACE_IP:
                StoreSurfaceIP(Message);
                FindStageBoxIP();
                break;
            case FIND_STAGEBOX_IP:
                FindStageBoxIP();
                break;
            case STORE_STAGEBOX_IP:
                StoreStageBoxIP(Message);
                // For example, a unit at version 1.55 passes this check and is asked for its up
                // time. At STORE_UP_TIME it then fails the 1.60 check and ends in IDLE.
                if (mVersionWrapper.GreaterThanOrEqual(new cVersionWrapper(mTraceManager, UP_TIME_IMPLEMENTATION_VERSION))) {
                    FindUpTime();
                } else {
                    // Skips the remaining steps and goes straight to IDLE while the enquiry is
                    // reported as complete.
                    mCurrentState = cSBCDiscoveryObjectState.IDLE; // Nothing further to find
                    // Enquiry ends here with mUpTime still null.
                    InitialEnquiryComplete();
                }
                break;
            case FIND_UP_TIME:
                FindUpTime();
                break;
            case STORE_UP_TIME:
                StoreUpTime(Message);
                if (mVersionWrapper.GreaterThanOrEqual(new cVersionWrapper(mTraceManager, MULTICAST_IMPLEMENTATION_VERSION))) {
                    // The table has already moved to FINDING_NETWORK_SETTINGS, so the reply to
                    // this request takes the network settings path.
                    FindNetworkSettings();
                } else {
                    // Skips the network and multicast steps and goes straight to IDLE while the
                    // enquiry is reported as complete.
                    mCurrentState = cSBCDiscoveryObjectState.IDLE; // Nothing further to find
                    InitialEnquiryComplete();
                }
                break;
            case FIND_NETWORK_SETTINGS:
                FindNetworkSettings();
                break;
            case STORE_NETWORK_SETTINGS:
                StoreNetworkSettings(Message);
                FindMulticastSettings();
                break;
            case FIND_MULTICAST_SETTINGS:
                FindMulticastSettings();
                break;
            case STORE_MULTICAST_SETTINGS:
                StoreMulticastSettings(Message);
                // The table has already set IDLE, so no state override is needed on this full
                // path.
                InitialEnquiryComplete();
                break;
            case UNABLE_TO_MAKE_CONNECTION:
                // Failure to get the box identification is reported apart from failures in later
                // steps, which are reported as lost comms.
                mConnectionStatus = eConnectionStatus.CONNECTION_FAILED;
                mConnectionErrorCode = eConnectionErrorCode.UNABLE_TO_MAKE_CONNECTION_ERROR;
                // The manager is told even on failure, with whatever IPs were stored before it.
                InformSystemManagerOfInitialEnquiryComplete();
                break;
            case LOST_COMMS_TO_UNIT:
                mConnectionStatus = eConnectionStatus.CONNECTION_FAILED;
                mConnectionErrorCode = eConnectionErrorCode.LOST_COMMS;
                InformSystemManagerOfInitialEnquiryComplete();
                break;
            default:
                cUtilityMethods.SendTrace("cSBCDiscoveryObject::ProcessEvent(" + Event + ") Unhandled action. CurrentState = " + mCurrentState + " Action:" + Action, mTraceManager, true);
                break;
        }
    }
    
    @Override
    public void EntrypointMessage(cAHNetMessage Message) {
        
        // Method 2 maps to event 0, the success column, and method 3 to event 1, the failure
        // column. Every other method is handled by the base class and never touches the state
        // machine.
        switch (Message.mMethod) {
            case 2:
                cUtilityMethods.SendTrace("M_REPLY_OK", mTraceManager, false);
                ProcessEvent(0, Message);
                break;
            case 3:
                cUtilityMethods.SendTrace("M_REPLY_FAIL", mTraceManager, false);
                ProcessEvent(1, Message);
                break;
            default:
                super.EntrypointMessage(Message);
                break;
        }
    }
}
