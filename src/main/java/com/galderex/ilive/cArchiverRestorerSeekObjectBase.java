package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;

/**
 * An archiver/restorer that talks to one object on the mix rack by messages. SeekObject finds the
 * object: it links the object's parameter SEEK_PARAMETER to this object's method SEEK_REPLY with a
 * sync, and the synced value arrives from the object itself, whose connection and handle are then
 * kept in mTargetConnectionId and mTargetHandle (mFoundObject true); the link is then taken down
 * again. Subclasses send requests through mMessage and get the replies in EntrypointMessage,
 * passing the methods they do not handle to this class.
 */
public abstract class cArchiverRestorerSeekObjectBase extends cNetObject implements iArchiverRestorer
{
	/** The sought object's parameter whose synced value tells where the object is. */
	public static final int SEEK_PARAMETER = 0x8000;
	/** The method the synced value arrives at. */
	public static final int SEEK_REPLY = 2;

	protected final iLiveManager<?> mLiveManager;
	protected volatile boolean mFoundObject;
	protected volatile int mTargetConnectionId;
	protected volatile int mTargetHandle;

	private volatile boolean mComplete;
	private volatile boolean mSeeking;
	private String mSoughtPath;

	public cArchiverRestorerSeekObjectBase(String NetObjectName, iLiveManager<?> LiveManager)
	{
		super(LiveManager.GetAHNet(), NetObjectName, 1, false, LiveManager.GetTraceManager());
		mLiveManager = LiveManager;
	}

	/**
	 * Starts looking for the object named ObjectName on the mix rack; the answer comes later.
	 */
	protected void SeekObject(String ObjectName)
	{
		// Without a network or a mix rack the seek never starts, and mFoundObject keeps its
		// previous value.
		if (mAHNet == null || mLiveManager.GetStageBoxDiscoveryObject() == null)
		{
			mTraceManager.TraceError(GetObjectName() + ": no mix rack to find \"" + ObjectName + "\" on");
			return;
		}
		mFoundObject = false;
		mSeeking = true;
		// ObjectName is appended directly to the host name, with nothing between them.
		mSoughtPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + ObjectName;
		SeekLink(0);
	}

	private void SeekLink(int RemoveLink)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = mSoughtPath;
		Command.mSourceParameter = SEEK_PARAMETER;
		Command.mDestinationPath = GetObjectName();
		Command.mDestinationParameter = SEEK_REPLY;
		// A new link syncs from the source (0xFF), which makes the object send its value. A
		// removal (RemoveLink 0xFF) asks for no sync.
		Command.mSyncToSource = RemoveLink == 0 ? 0xFF : 0;
		Command.mRemoveLink = RemoveLink;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, false);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		// Only the first reply while seeking is taken. Later SEEK_REPLY messages go to the base
		// class.
		if (Message.mMethod == SEEK_REPLY && mSeeking)
		{
			// The reply's connection and source identify the object for later requests.
			mTargetConnectionId = Message.mConnectionId;
			mTargetHandle = Message.mSource;
			mSeeking = false;
			mFoundObject = true;
			// The link is needed only for that one reply, so it is removed at once.
			SeekLink(0xFF);
		}
		else
		{
			super.EntrypointMessage(Message);
		}
	}

	@Override
	public boolean GetComplete()
	{
		return mComplete;
	}

	@Override
	public void SetComplete(boolean Complete)
	{
		mComplete = Complete;
	}
}
