/*
 * Queues copy, paste and reset requests from popup menus, sends them over the network to the copy
 * paste reset manager, and shows the manager's replies in the status bar. The constructor
 * registers four parameter links: three carry this object's command parameters to the manager, and
 * one carries the manager's status parameter back. Menu handlers put commands on a locked queue,
 * and ActionTick drains that queue and encodes each command into the inherited message. Replies
 * arrive through EntrypointMessage, which decodes the result code and updates the status bar
 * entries that PopupMenuShown and PopupMenuHidden swap in and out.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cMixConfigurationSettings;

import java.util.LinkedList;

/**
 * Net object used by the popup menus.
 * It sends copy paste reset commands to the manager and records the copied object name.
 */
public class cCopyPasteResetMenuNetObject extends cNetObject {

    /**
     * Supplies the network, trace manager, status bar and image manager used throughout this
     * object.
     */
    private ciLiveSystemManager miLiveSystemManager;

    /**
     * Immutable snapshot of one request, held in the queue until ActionTick encodes it;
     * mCommandType is one of the command parameter numbers and becomes the message method.
     */
    private class cCPRCommandData {
        public final cMixConfigurationSettings.eiDRLiveChannelType mChannelType;
        public final cMixConfigurationSettings.eChannelStripType mChannelStripType;
        public final int mChannelNumber;
        public final boolean mStereo;
        public final cCopyPasteResetManager.eTargetDataType mTargetDataType;
        public final int mCommandType;

        public cCPRCommandData( cMixConfigurationSettings.eiDRLiveChannelType ChannelType,
                                cMixConfigurationSettings.eChannelStripType ChannelStripType,
                                int ChannelNumber,
                                boolean Stereo,
                                cCopyPasteResetManager.eTargetDataType TargetDataType,
                                int CommandType) {

            super();
            mChannelType = ChannelType;
            mChannelStripType = ChannelStripType;
            mChannelNumber = ChannelNumber;
            mStereo = Stereo;
            mTargetDataType = TargetDataType;
            mCommandType = CommandType;
        }
    }

    /**
     * Shared between the Add*Command methods and ActionTick; every access locks on the list
     * itself, so enqueueing and draining cannot interleave.
     */
    private final LinkedList<cCPRCommandData> mCommandQueue = new LinkedList<cCPRCommandData>();
    /**
     * Text of the most recent reply or error, as last sent to the status bar.
     */
    private String mInfoMessage;
    /**
     * Name cut from the last successful copy reply; see CopiedOK for how it is extracted.
     */
    private String mCopiedObject;

    /**
     * Transient status entry for the latest reply, kept so PopupMenuShown can remove it before
     * showing the copied object.
     */
    private cStatusBar.cStatusBarStatus mCurrentStatusBarStatus;
    /**
     * Entry shown while a popup menu is open; it starts with EMPTY_COPY_BUFFER_TEXT and is
     * replaced on each successful copy.
     */
    private cStatusBar.cStatusBarStatus mCopiedObjectStatusBarStatus;

    private static final String EMPTY_COPY_BUFFER_TEXT = "No Objects in Memory";

    public cCopyPasteResetMenuNetObject( ciLiveSystemManager iLiveSystemManager, String ObjectName ) {

        // Registers with the network using the parameter count from cCopyPasteResetNetObjectMess;
        // Destruct is the matching teardown through Unregister.
        super(iLiveSystemManager.GetAHNet(), ObjectName, cCopyPasteResetNetObjectMess.M_COPY_PASTE_RESET_NUMBER_OF_PARAMS, true, iLiveSystemManager.GetTraceManager() );

        miLiveSystemManager = iLiveSystemManager;

        // Placeholder with empty text, so PopupMenuShown has a non-null entry to remove even
        // before any reply has arrived.
        mCurrentStatusBarStatus = new cStatusBar.cStatusBarStatus( cStatusBar.eStatusBarStyle.TRANSPARENT_LOWEST_INFORMATION_PRIORITY, "");
        mCopiedObjectStatusBarStatus = new cStatusBar.cStatusBarStatus( cStatusBar.eStatusBarStyle.TRANSPARENT_MEDIUM_STATUS_PRIORITY, EMPTY_COPY_BUFFER_TEXT);

        // The links are set up at construction, so they exist before any command can be queued and
        // sent.
        CreateAssignments();
    }

    public void Destruct() {

        Unregister();
    }

    private void CreateAssignments() {

        // One command object is filled and added four times; each block sets every field, so no
        // value carries over from the previous link.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // Send a copy command to the manager
        ParameterLinkingCommand.mSourcePath = GetObjectName();
        ParameterLinkingCommand.mSourceParameter = cCopyPasteResetNetObjectMess.M_COPY_COMMAND;
        ParameterLinkingCommand.mDestinationPath = "Copy Paste Reset Manager";
        ParameterLinkingCommand.mDestinationParameter = cCopyPasteResetNetObjectMess.M_COPY_COMMAND;
        ParameterLinkingCommand.mSyncToSource = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Send a paste command to the manager
        ParameterLinkingCommand.mSourcePath = GetObjectName();
        ParameterLinkingCommand.mSourceParameter = cCopyPasteResetNetObjectMess.M_PASTE_COMMAND;
        ParameterLinkingCommand.mDestinationPath = "Copy Paste Reset Manager";
        ParameterLinkingCommand.mDestinationParameter = cCopyPasteResetNetObjectMess.M_PASTE_COMMAND;
        ParameterLinkingCommand.mSyncToSource = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Send a reset command to the manager
        ParameterLinkingCommand.mSourcePath = GetObjectName();
        ParameterLinkingCommand.mSourceParameter = cCopyPasteResetNetObjectMess.M_RESET_COMMAND;
        ParameterLinkingCommand.mDestinationPath = "Copy Paste Reset Manager";
        ParameterLinkingCommand.mDestinationParameter = cCopyPasteResetNetObjectMess.M_RESET_COMMAND;
        ParameterLinkingCommand.mSyncToSource = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Get a status message back from the manager
        ParameterLinkingCommand.mSourcePath = "Copy Paste Reset Manager";
        ParameterLinkingCommand.mSourceParameter = cCopyPasteResetNetObjectMess.M_STATUS_RECEIVE;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = cCopyPasteResetNetObjectMess.M_STATUS_RECEIVE;
        ParameterLinkingCommand.mSyncToSource = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    }

    /**
     * Called from the menu listener; like the paste and reset variants, it only queues the
     * request, and nothing is sent until the next ActionTick.
     */
    public void AddCOPYCommand( cMixConfigurationSettings.eiDRLiveChannelType ChannelType,
                                cMixConfigurationSettings.eChannelStripType ChannelStripType,
                                int ChannelNumber,
                                boolean Stereo,
                                cCopyPasteResetManager.eTargetDataType TargetDataType) {

        cCPRCommandData Command = new cCPRCommandData(  ChannelType,
                                                        ChannelStripType,
                                                        ChannelNumber,
                                                        Stereo,
                                                        TargetDataType,
                                                        cCopyPasteResetNetObjectMess.M_COPY_COMMAND);

        AddCommandToList(Command);
    }

    public void AddPASTECommand(    cMixConfigurationSettings.eiDRLiveChannelType ChannelType,
                                    cMixConfigurationSettings.eChannelStripType ChannelStripType,
                                    int ChannelNumber,
                                    boolean Stereo,
                                    cCopyPasteResetManager.eTargetDataType TargetDataType) {

        cCPRCommandData Command = new cCPRCommandData(  ChannelType,
                                                        ChannelStripType,
                                                        ChannelNumber,
                                                        Stereo,
                                                        TargetDataType,
                                                        cCopyPasteResetNetObjectMess.M_PASTE_COMMAND);

        AddCommandToList(Command);
    }

    public void AddRESETCommand(   cMixConfigurationSettings.eiDRLiveChannelType ChannelType,
                                    cMixConfigurationSettings.eChannelStripType ChannelStripType,
                                    int ChannelNumber,
                                    boolean Stereo,
                                    cCopyPasteResetManager.eTargetDataType TargetDataType) {


        cCPRCommandData Command = new cCPRCommandData(  ChannelType,
                                                        ChannelStripType,
                                                        ChannelNumber,
                                                        Stereo,
                                                        TargetDataType,
                                                        cCopyPasteResetNetObjectMess.M_RESET_COMMAND);

        AddCommandToList(Command);
    }

    private void AddCommandToList( cCPRCommandData CPRCommandData ) {

        synchronized (mCommandQueue) {
            mCommandQueue.add(CPRCommandData);
        }
    }

    /**
     * The first data byte is the result code, used as an ordinal into eCopyPasteErrorCode. The
     * three OK codes have their text read from byte 1 onward, while every other code is turned
     * into text locally by cCopyPasteErrorMap.
     */
    private void CPRResult( cAHNetMessage Message ) {

        cCopyPasteResetManager.eCopyPasteErrorCode ErrCode = cCopyPasteResetManager.eCopyPasteErrorCode.values()[Message.GetDataBufferUBYTE(0)];

        switch( ErrCode ) {

            case COPY_OK:
                CopiedOK(Message);
                break;

            case PASTE_OK:
                PastedOK(Message);
                break;

            case RESET_OK:
                ResetOK(Message);
                break;

            default:
                CPRError(ErrCode);
                break;

        }
    }

    private void CopiedOK( cAHNetMessage Message ) {

        mInfoMessage = Message.GetDataBufferAsString(1);
        // Everything from the first space onward, space included, is kept as the object name; a
        // reply of "Copied Input 1" gives " Input 1".
        int StartObject = mInfoMessage.indexOf(" ");
        mCopiedObject = mInfoMessage.substring(StartObject,mInfoMessage.length());
        // The copied-object entry is rebuilt with the paste icon, so the next PopupMenuShown
        // displays the name instead of the empty-buffer text.
        mCopiedObjectStatusBarStatus = new cStatusBar.cStatusBarStatus( cStatusBar.eStatusBarStyle.TRANSPARENT_MEDIUM_INFORMATION_PRIORITY, mCopiedObject, miLiveSystemManager.GetImageManager().mIcons.mPasteIcon );


        // The full reply text, not just the extracted name, goes to the transient entry.
        SetStatusBarMessage(mInfoMessage);
    }

    private void PastedOK( cAHNetMessage Message ) {

        mInfoMessage = Message.GetDataBufferAsString(1);
        SetStatusBarMessage(mInfoMessage);
    }

    private void ResetOK( cAHNetMessage Message ) {

        mInfoMessage = Message.GetDataBufferAsString(1);
        SetStatusBarMessage(mInfoMessage);
    }

    private void CPRError(cCopyPasteResetManager.eCopyPasteErrorCode ErrCode) {

        // No text is read from the message for errors; the shown text comes from the local error
        // map.
        mInfoMessage = cCopyPasteErrorMap.GetError(ErrCode);

        SetStatusBarMessage(mInfoMessage);
    }

    private void SetStatusBarMessage(String StatusText) {

        // Each reply creates a new entry rather than updating the old one, and the field is
        // overwritten so that a later menu open removes this latest entry.
        mCurrentStatusBarStatus = new cStatusBar.cStatusBarStatus(cStatusBar.eStatusBarStyle.TRANSPARENT_MEDIUM_INFORMATION_PRIORITY, StatusText, null, null,5000L);

        miLiveSystemManager.GetStatusBar().AddStatusBarStatus(mCurrentStatusBarStatus);

    }

    /**
     * Sends the queued commands to the other objects.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void ActionTick() {

        // Stays null when the queue is empty, so an idle tick sends nothing.
        LinkedList<cCPRCommandData> CommandQueueCopy = null;

        synchronized (mCommandQueue) {

            if (mCommandQueue.size() > 0) {

                // The queue is copied and cleared under the lock, then sent outside it, so adding
                // commands is not blocked while messages go out and each queued command is taken
                // exactly once.
                CommandQueueCopy = (LinkedList<cCPRCommandData>) mCommandQueue.clone();
                mCommandQueue.clear();

            }

        }

        if( null != CommandQueueCopy ) {

            for( cCPRCommandData Data : CommandQueueCopy ) {

                int Offset = 0;

                // The same inherited message is reused for every command, so each field is
                // rewritten on each pass. Layout: byte 0 is the channel type ordinal, 1 the strip
                // type ordinal, 2 the channel number, 3 the stereo flag and 4 the target data type
                // ordinal.
                mMessage.SetLength(5); // length of one comms data object

                // add the channel type
                mMessage.SetDataBufferBYTE(Data.mChannelType.ordinal(), Offset);
                Offset++;

                // add the channel strip type
                mMessage.SetDataBufferBYTE(Data.mChannelStripType.ordinal(), Offset);
                Offset++;

                // add the channel number
                mMessage.SetDataBufferBYTE(Data.mChannelNumber, Offset);
                Offset++;

                // add the stereo/mono flag
                mMessage.SetDataBufferBOOLEAN(Data.mStereo, Offset);
                Offset++;

                // add the target data type
                mMessage.SetDataBufferBYTE(Data.mTargetDataType.ordinal(), Offset);

                // add the command type
                mMessage.mMethod = Data.mCommandType;

                // Connection id and destination are both set to 65535 for every command.
                mMessage.mConnectionId = 65535;
                mMessage.mDestination= 65535;

                // Called once per queued command, in the order the commands were queued.
                InformOtherObjects(mMessage);

            }

        }

    }

    /**
     * Handle message received from another net object.
     * @param Message The message sent to the object.
     */
    public void EntrypointMessage(cAHNetMessage Message) {

        // Only status replies are acted on here; any method other than this object's four
        // parameters is left to the base class.
        switch (Message.mMethod) {

            case cCopyPasteResetNetObjectMess.M_COPY_COMMAND:
            case cCopyPasteResetNetObjectMess.M_PASTE_COMMAND:
            case cCopyPasteResetNetObjectMess.M_RESET_COMMAND:
                // Tell the manager to copy, paste or reset. This is done by data linking.
                break;

            case cCopyPasteResetNetObjectMess.M_STATUS_RECEIVE:
                // We have been sent a status message from the manager indicating that
                // a copy, paste or reset has occurred ok or a problem happened.
                CPRResult( Message );
                break;

            default:
                super.EntrypointMessage(Message);
                break;
        }

    }

    /**
     *  Called when the pop-up menu is hidden. Removes the copied object from
     *  the status bar.
     */
    public void PopupMenuHidden() {

        // Removes the copied-object entry the field holds at this moment; the transient reply
        // entry is not put back.
        miLiveSystemManager.GetStatusBar().RemoveStatusBarStatus(mCopiedObjectStatusBarStatus);

    }

    /**
     * Called when a pop-up menu is shown. Allows the object to set up the status
     * bar to show the copied object.
     */
    public void PopupMenuShown() {

        // The latest reply entry is removed first, so only the copied-object entry is shown while
        // the menu is open.
        miLiveSystemManager.GetStatusBar().RemoveStatusBarStatus(mCurrentStatusBarStatus);
        miLiveSystemManager.GetStatusBar().AddStatusBarStatus( mCopiedObjectStatusBarStatus );

    }
}
