package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An object on the network: registered by name with its node, it receives messages in
 * EntrypointMessage (on the node's syscall thread), sends with GetSyscall().SyscallSendMessage and
 * passes a parameter's new value to every object linked to that parameter with InformOtherObjects.
 * Links are made by the system builder; each link entry sends this object's parameter to a method
 * of another object. A ticked object has ActionTick called on every tick.
 */
public class cNetObject
{
	protected final cAHNet mAHNet;
	protected final String mObjectName;
	protected final iTraceManager mTraceManager;
	/** A message for the object's own use; its mSource is the object's handle. */
	protected final cAHNetMessage mMessage;
	/** The handle the node gave the object, 0 while not registered. */
	protected volatile int mHandle;

	private final boolean mTicked;
	/**
	 * A copy-on-write list lets InformOtherObjects walk a fixed snapshot while the builder thread
	 * adds or removes entries.
	 */
	private final CopyOnWriteArrayList<cLink> mLinks = new CopyOnWriteArrayList<cLink>();

	/**
	 * Registers the object under ObjectName when AHNet is not null and the name is not empty.
	 * @param AHNet the node, may be null
	 * @param ObjectName the object's name on its node
	 * @param NumberOfParameters the number of output parameters (32768 upward) the object has
	 * @param Ticked true to have ActionTick called on every tick
	 * @param TraceManager the trace manager
	 */
	public cNetObject(cAHNet AHNet, String ObjectName, int NumberOfParameters, boolean Ticked, iTraceManager TraceManager)
	{
		mAHNet = AHNet;
		mObjectName = ObjectName;
		mTraceManager = TraceManager;
		mTicked = Ticked;
		mMessage = new cAHNetMessage(TraceManager);

		// Registration needs both a node and a non-empty name. Without them mHandle stays 0, the
		// object never receives messages or ticks, and mMessage.mSource keeps its default.
		if (AHNet != null && ObjectName != null && !ObjectName.isEmpty())
		{
			// Register returns 0 when the name is already taken, so a duplicate name leaves the
			// object unregistered.
			mHandle = AHNet.GetRegistryRouter().Register(this);
			mMessage.mSource = mHandle;
		}
	}

	public String GetObjectName()
	{
		return mObjectName;
	}

	public boolean IsRegistered()
	{
		return mHandle != 0;
	}

	/**
	 * Takes the object off its node: no more messages or ticks reach it and its links go, on this
	 * node and on the nodes it is linked to.
	 */
	public void Unregister()
	{
		if (mAHNet != null && IsRegistered())
		{
			mAHNet.GetRegistryRouter().UnRegister(this);
		}
	}

	public void Destruct()
	{
		Unregister();
	}

	/**
	 * Called on the syscall thread for each message sent to the object. Method 6 asks the object
	 * to update a newly linked object: four WORDs, connection, destination handle, destination
	 * method and source method, which go to UpdateNewObject.
	 */
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod == cAHNetcfg.UPDATE_NEW_OBJECT_METHOD)
		{
			// The four WORDs sit at byte offsets 0, 2, 4 and 6, as
			// cSystemBuilder.QueueUpdateNewObject writes them.
			UpdateNewObject(Message.GetDataBufferUWORD(0), Message.GetDataBufferUWORD(2), Message.GetDataBufferUWORD(4), Message.GetDataBufferUWORD(6));
		}
		else
		{
			cAHNet.Trace(mTraceManager, "\"" + mObjectName + "\" method " + Message.mMethod + " undefined at this level");
		}
	}

	/**
	 * Sends the state behind SourceMethod to DestinationMethod of the object DestinationHandle on
	 * connection ConnectionId. Subclasses answer for their own methods.
	 */
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		cAHNet.Trace(mTraceManager, "\"" + mObjectName + "\" UpdateNewObject: method " + SourceMethod + " undefined at this level");
	}

	/**
	 * Sends Message to every object linked to parameter Message.mMethod of this object, except the
	 * one it came from; the address fields of Message are not used for the sending.
	 */
	protected void InformOtherObjects(cAHNetMessage Message)
	{
		// An unregistered object sends nothing, even where link entries are left over.
		if (!IsRegistered())
		{
			return;
		}
		for (cLink Link : mLinks)
		{
			// The entry pointing back to the sender is skipped, so a received value is not echoed
			// straight back to where it came from.
			if (Link.mParameter != Message.mMethod || (Link.mConnectionId == Message.mConnectionId && Link.mPeerHandle == Message.mSource))
			{
				continue;
			}
			// Each link gets its own message because Route takes ownership of what it is given.
			// Message itself is often the object's mMessage, which is reused.
			cAHNetMessage Out = new cAHNetMessage(Message.mLength, mTraceManager);
			Out.Copy(Message);
			Out.mConnectionId = Link.mConnectionId;
			Out.mDestination = Link.mPeerHandle;
			Out.mMethod = Link.mPeerParameter;
			// With this object as the source, the receiver skips its own entry back to here when
			// it passes the value on.
			Out.mSource = mHandle;
			mAHNet.GetSyscall().Route(Out);
		}
	}

	/**
	 * Sends Value, one byte (Length 1) or one WORD (Length 2), on parameter Method to every object
	 * linked to it.
	 */
	protected void InformOtherObjects(int Method, int Value, int Length)
	{
		// mMessage is shared by every send. Both the syscall and tick threads hold the messages
		// poll lock while they call into objects, which keeps two sends from mixing in it.
		SetMessage(0xFFFF, 0xFFFF, Method, Value, Length);
		InformOtherObjects(mMessage);
	}

	/**
	 * Sends Value as InformOtherObjects does when it differs from Sent, the value sent last.
	 * @return Value, to keep as the value sent last
	 */
	protected int InformOtherObjectsOfChange(int Method, int Value, int Sent, int Length)
	{
		if (Value != Sent)
		{
			// Example: with Value 1 and Sent 0, 1 is sent and 1 returned; on the next call, Value
			// 1 and Sent 1 send nothing.
			InformOtherObjects(Method, Value, Length);
		}
		return Value;
	}

	/**
	 * Sends Value, one byte (Length 1) or one WORD (Length 2), to DestinationMethod of object
	 * DestinationHandle on connection ConnectionId.
	 */
	protected void SendValue(int ConnectionId, int DestinationHandle, int DestinationMethod, int Value, int Length)
	{
		SetMessage(ConnectionId, DestinationHandle, DestinationMethod, Value, Length);
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}

	/**
	 * Addresses the object's own message to Method of object Destination on ConnectionId, makes it
	 * Length bytes long and puts Value at its start: one byte when Length is 1, else one WORD.
	 */
	protected void SetMessage(int ConnectionId, int Destination, int Method, int Value, int Length)
	{
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = Destination;
		mMessage.mMethod = Method;
		mMessage.SetLength(Length);
		// Any Length other than 1 writes a WORD at offset 0.
		if (Length == 1)
		{
			mMessage.SetDataBufferBYTE(Value, 0);
		}
		else
		{
			mMessage.SetDataBufferWORD(Value, 0);
		}
	}

	/**
	 * Called on every tick for a ticked object.
	 */
	protected void ActionTick()
	{
	}

	boolean IsTicked()
	{
		return mTicked;
	}

	/**
	 * Adds a link entry: Parameter of this object goes to PeerParameter of object PeerHandle on
	 * connection ConnectionId. An entry already there is not added twice.
	 */
	void AddLink(int Parameter, int ConnectionId, int PeerHandle, int PeerParameter)
	{
		// addIfAbsent compares with cLink.equals, so an entry counts as present only when all four
		// fields match.
		mLinks.addIfAbsent(new cLink(Parameter, ConnectionId, PeerHandle, PeerParameter));
	}

	void RemoveLink(int Parameter, int ConnectionId, int PeerHandle, int PeerParameter)
	{
		// Removes one entry that matches on all four fields; nothing happens when there is none.
		mLinks.remove(new cLink(Parameter, ConnectionId, PeerHandle, PeerParameter));
	}

	/** Removes the entries to object PeerHandle on ConnectionId. */
	void RemoveLinksTo(int ConnectionId, int PeerHandle)
	{
		mLinks.removeIf(Link -> Link.mConnectionId == ConnectionId && Link.mPeerHandle == PeerHandle);
	}

	/** Removes the entries that go over ConnectionId. */
	void RemoveLinksOnConnection(int ConnectionId)
	{
		mLinks.removeIf(Link -> Link.mConnectionId == ConnectionId);
	}

	void RemoveAllLinks()
	{
		mLinks.clear();
	}

	int GetNumberOfLinks()
	{
		return mLinks.size();
	}

	/**
	 * One link entry.
	 */
	private static final class cLink
	{
		final int mParameter;
		final int mConnectionId;
		final int mPeerHandle;
		final int mPeerParameter;

		cLink(int Parameter, int ConnectionId, int PeerHandle, int PeerParameter)
		{
			mParameter = Parameter;
			mConnectionId = ConnectionId;
			mPeerHandle = PeerHandle;
			mPeerParameter = PeerParameter;
		}

		@Override
		public boolean equals(Object Other)
		{
			if (!(Other instanceof cLink))
			{
				return false;
			}
			cLink Link = (cLink)Other;
			return Link.mParameter == mParameter && Link.mConnectionId == mConnectionId && Link.mPeerHandle == mPeerHandle && Link.mPeerParameter == mPeerParameter;
		}

		@Override
		public int hashCode()
		{
			// Combines the same four fields that equals compares, so equal entries always hash
			// alike; overflow just wraps.
			return ((mParameter * 31 + mConnectionId) * 31 + mPeerHandle) * 31 + mPeerParameter;
		}
	}
}
