package com.galderex.ahnet;

/**
 * Sends messages from objects: to an object on this node (connection 0) through the registry
 * router's queue, or over the connection mConnectionId to an object on another node.
 */
public class cSyscall
{
	private final cAHNet mAHNet;

	cSyscall(cAHNet AHNet)
	{
		mAHNet = AHNet;
	}

	/**
	 * Sends a copy of Message to object mDestination on connection mConnectionId, so the caller
	 * may reuse Message at once.
	 */
	public void SyscallSendMessage(cAHNetMessage Message)
	{
		// Copied because Route takes ownership of its message, while the caller, often through the
		// object's mMessage, reuses the original.
		cAHNetMessage Copy = new cAHNetMessage(Message.mLength, null);
		Copy.Copy(Message);
		Route(Copy);
	}

	/**
	 * Sends Message itself; the caller gives it up.
	 */
	void Route(cAHNetMessage Message)
	{
		// Connection 0 means an object on this node.
		if (Message.mConnectionId == 0)
		{
			mAHNet.GetRegistryRouter().QueueMessage(Message);
			return;
		}
		cConnectionThread Connection = mAHNet.GetNetConnt().GetConnection(Message.mConnectionId);
		if (Connection == null)
		{
			// When the connection has gone, the message is dropped with a trace.
			cAHNet.Trace(mAHNet.GetTraceManager(), "AHNet: no connection for " + Message);
			return;
		}
		Connection.SendMessage(Message);
	}
}
