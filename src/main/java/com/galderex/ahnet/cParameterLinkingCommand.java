package com.galderex.ahnet;

/**
 * One command for the system builder: join (or, with mRemoveLink, part) the parameter
 * mSourceParameter of the object at mSourcePath and the method mDestinationParameter of the object
 * at mDestinationPath. A path is "Object Name" for an object on this node or "host/Object Name"
 * for one on another node. With mSyncToSource non-zero the destination is sent the source's value
 * once the link is made. The builder keeps its own copy, so the caller may reuse the command.
 */
public class cParameterLinkingCommand
{
	public String mSourcePath;
	public int mSourceParameter;
	public String mDestinationPath;
	public int mDestinationParameter;
	/** Non-zero removes the link instead of making it. */
	public int mRemoveLink;
	/** Non-zero sends the source's value to the destination once linked. */
	public int mSyncToSource;
	/** Told through CallBackFunction when the builder has finished with the command; may be null. */
	public iParameterLinkingCommand mCallbackInterface;

	/** Set by the builder: whether the link was made (or removed). */
	boolean mDone;

	public cParameterLinkingCommand()
	{
	}

	/**
	 * A copy of Command, as the builder keeps it.
	 */
	cParameterLinkingCommand(cParameterLinkingCommand Command)
	{
		mSourcePath = Command.mSourcePath;
		mSourceParameter = Command.mSourceParameter;
		mDestinationPath = Command.mDestinationPath;
		mDestinationParameter = Command.mDestinationParameter;
		mRemoveLink = Command.mRemoveLink;
		mSyncToSource = Command.mSyncToSource;
		mCallbackInterface = Command.mCallbackInterface;
	}

	@Override
	public String toString()
	{
		// Used in the builder's trace lines, so it includes the done state.
		return (mRemoveLink != 0 ? "unlink \"" : "link \"") + mSourcePath + "\":" + mSourceParameter + " -> \"" + mDestinationPath + "\":" + mDestinationParameter
				+ (mSyncToSource != 0 ? " sync" : "") + (mDone ? " (done)" : " (not done)");
	}
}
