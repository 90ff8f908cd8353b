package com.galderex.ahnet;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Carries out link commands, in the order they are added, on its own thread. For each command it
 * finds both objects (on this node, or on the node named by the path's host, connecting to it when
 * needed) and adds the link entries: the source's parameter goes to the destination's method, and
 * for a link both ways the destination's method goes back to the source's parameter. With
 * mSyncToSource (always for a delta object's delta) the source is then asked (method 6) to update
 * the destination; with mRemoveLink the entries are removed instead.
 */
public class cSystemBuilder
{
	private final cAHNet mAHNet;
	private final LinkedBlockingQueue<cCommand> mCommands = new LinkedBlockingQueue<cCommand>();
	/**
	 * Counts commands added but not yet finished. It is raised before queueing, so IsIdle is never
	 * true while a command is waiting.
	 */
	private final AtomicInteger mPending = new AtomicInteger();
	private final Thread mThread;
	private volatile boolean mStopped;

	private int mLinksRequested;
	private int mLinksMade;
	private int mLinksFailed;
	private long mBatchStart;
	private long mBatchTime;

	cSystemBuilder(cAHNet AHNet)
	{
		mAHNet = AHNet;
		mThread = new Thread("AHNet System Builder")
		{
			@Override
			public void run()
			{
				Run();
			}
		};
		// A daemon thread, so the builder does not keep the JVM running.
		mThread.setDaemon(true);
		mThread.start();
	}

	/**
	 * Queues a copy of Command, so the caller may reuse it.
	 * @param BothWays true to link both ways, false to send only from the source to the destination
	 */
	public void AddLinkCommandToList(cParameterLinkingCommand Command, boolean BothWays)
	{
		synchronized (this)
		{
			if (mPending.get() == 0)
			{
				// The batch clock starts at the first command added while the builder is idle.
				mBatchStart = System.currentTimeMillis();
			}
			mLinksRequested++;
		}
		mPending.incrementAndGet();
		// The command is queued as a copy, so later changes by the caller do not reach the
		// builder.
		mCommands.add(new cCommand(new cParameterLinkingCommand(Command), BothWays));
	}

	public synchronized int GetTotalLinksRequested()
	{
		return mLinksRequested;
	}

	public synchronized int GetTotalLinksMade()
	{
		return mLinksMade;
	}

	public synchronized String GetLinkPerformance()
	{
		return "System builder: " + mLinksRequested + " links requested, " + mLinksMade + " made, " + mLinksFailed + " failed; the last batch took " + mBatchTime + " ms";
	}

	/**
	 * @return true when every command added has been carried out
	 */
	boolean IsIdle()
	{
		return mPending.get() == 0;
	}

	void Stop()
	{
		mStopped = true;
		mThread.interrupt();
	}

	private void Run()
	{
		while (!mStopped)
		{
			cCommand Command;
			try
			{
				Command = mCommands.take();
			}
			catch (InterruptedException Ex)
			{
				// Stop's interrupt ends the thread. Commands still queued are never carried out,
				// and mPending stays above 0.
				return;
			}
			boolean Done;
			try
			{
				Done = Execute(Command.mCommand, Command.mBothWays);
			}
			catch (RuntimeException Ex)
			{
				cAHNet.TraceError(mAHNet.GetTraceManager(), "AHNet: " + Command.mCommand + ": " + Ex);
				// A RuntimeException counts as a failed link and the thread goes on with the next
				// command.
				Done = false;
			}
			Command.mCommand.mDone = Done;
			synchronized (this)
			{
				if (Done)
				{
					mLinksMade++;
				}
				else
				{
					mLinksFailed++;
				}
			}
			if (Command.mCommand.mCallbackInterface != null)
			{
				try
				{
					Command.mCommand.mCallbackInterface.CallBackFunction(Command.mCommand);
				}
				catch (RuntimeException Ex)
				{
					cAHNet.TraceError(mAHNet.GetTraceManager(), "AHNet: callback of " + Command.mCommand + ": " + Ex);
				}
			}
			// The count drops only after the callback, so IsIdle turns true only once callbacks
			// are done. The batch time is taken when the last pending command finishes.
			synchronized (this)
			{
				if (mPending.decrementAndGet() == 0)
				{
					mBatchTime = System.currentTimeMillis() - mBatchStart;
				}
			}
		}
	}

	private boolean Execute(cParameterLinkingCommand Command, boolean BothWays)
	{
		cEnd Source = Resolve(Command.mSourcePath);
		// Both paths are resolved before either result is checked, so a host may be connected to
		// even when the other end is not found.
		cEnd Destination = Resolve(Command.mDestinationPath);
		if (Source == null || Destination == null)
		{
			cAHNet.TraceError(mAHNet.GetTraceManager(), "AHNet: cannot " + Command + ": \"" + (Source == null ? Command.mSourcePath : Command.mDestinationPath) + "\" not found");
			return false;
		}
		int SourceParameter = Command.mSourceParameter;
		int DestinationParameter = Command.mDestinationParameter;
		boolean Remove = Command.mRemoveLink != 0;
		// a delta object's delta (32772) has no state to send, but asking its source tells it the link is made
		boolean Sync = Command.mSyncToSource != 0 || (Source.mObject instanceof cContCntrWithDeltaNetObject && SourceParameter == 32772);

		if (Source.mObject != null && Destination.mObject != null)
		{
			int SourceHandle = Source.mObject.mHandle;
			int DestinationHandle = Destination.mObject.mHandle;
			if (Remove)
			{
				// Removal drops both directions, whatever BothWays is.
				Source.mObject.RemoveLink(SourceParameter, 0, DestinationHandle, DestinationParameter);
				Destination.mObject.RemoveLink(DestinationParameter, 0, SourceHandle, SourceParameter);
				return true;
			}
			Source.mObject.AddLink(SourceParameter, 0, DestinationHandle, DestinationParameter);
			if (BothWays)
			{
				Destination.mObject.AddLink(DestinationParameter, 0, SourceHandle, SourceParameter);
			}
			if (Sync)
			{
				// The update goes out as a message, so it runs on the syscall thread under the
				// poll lock, after the entries exist.
				QueueUpdateNewObject(Source.mObject, 0, DestinationHandle, DestinationParameter, SourceParameter);
			}
			return true;
		}

		if (Source.mObject == null && Destination.mObject == null)
		{
			// Compares the connections by reference. When both ends share one connection, that
			// node is asked to carry out the command.
			if (Source.mConnection != Destination.mConnection)
			{
				cAHNet.TraceError(mAHNet.GetTraceManager(), "AHNet: cannot " + Command + ": the objects are on two other nodes");
				return false;
			}
			Source.mConnection.SendCommand(Source.mName, SourceParameter, Destination.mName, DestinationParameter, Remove, Sync, BothWays);
			return true;
		}

		if (Source.mObject != null)
		{
			// the destination is on the other node: it keeps the entry back to the source
			int SourceHandle = Source.mObject.mHandle;
			// The remote destination adds its entry back only for a two-way link; flags of 0 only
			// ask for its handle.
			int Flags = Remove ? cConnectionThread.LINK_REMOVE : (BothWays ? cConnectionThread.LINK_ADD : 0);
			int DestinationHandle = Destination.mConnection.RequestLink(Destination.mName, DestinationParameter, SourceHandle, SourceParameter, Flags);
			// 0 comes back when there is no answer or no such object there.
			if (DestinationHandle == 0)
			{
				cAHNet.TraceError(mAHNet.GetTraceManager(), "AHNet: cannot " + Command + ": no answer for the destination");
				return false;
			}
			int ConnectionId = Destination.mConnection.GetConnectionId();
			if (Remove)
			{
				Source.mObject.RemoveLink(SourceParameter, ConnectionId, DestinationHandle, DestinationParameter);
				return true;
			}
			Source.mObject.AddLink(SourceParameter, ConnectionId, DestinationHandle, DestinationParameter);
			if (Sync)
			{
				QueueUpdateNewObject(Source.mObject, ConnectionId, DestinationHandle, DestinationParameter, SourceParameter);
			}
			return true;
		}

		// the source is on the other node: it keeps the entry to the destination and does the sync
		int DestinationHandle = Destination.mObject.mHandle;
		// The remote source always adds its entry, since it is the one that sends. The sync is
		// done on that node.
		int Flags = Remove ? cConnectionThread.LINK_REMOVE : (cConnectionThread.LINK_ADD | (Sync ? cConnectionThread.LINK_SYNC : 0));
		int SourceHandle = Source.mConnection.RequestLink(Source.mName, SourceParameter, DestinationHandle, DestinationParameter, Flags);
		if (SourceHandle == 0)
		{
			cAHNet.TraceError(mAHNet.GetTraceManager(), "AHNet: cannot " + Command + ": no answer for the source");
			return false;
		}
		int ConnectionId = Source.mConnection.GetConnectionId();
		if (Remove)
		{
			Destination.mObject.RemoveLink(DestinationParameter, ConnectionId, SourceHandle, SourceParameter);
		}
		else if (BothWays)
		{
			Destination.mObject.AddLink(DestinationParameter, ConnectionId, SourceHandle, SourceParameter);
		}
		return true;
	}

	/**
	 * Carries out a LINK request from another node on this node's object ObjectName.
	 * @return the object's handle, 0 when there is no such object
	 */
	int LinkRequest(int ConnectionId, String ObjectName, int Parameter, int PeerHandle, int PeerParameter, int Flags)
	{
		cNetObject Object = mAHNet.FindObject(ObjectName);
		if (Object == null || !Object.IsRegistered())
		{
			cAHNet.Trace(mAHNet.GetTraceManager(), "AHNet: link request for unknown object \"" + ObjectName + "\"");
			return 0;
		}
		if ((Flags & cConnectionThread.LINK_REMOVE) != 0)
		{
			Object.RemoveLink(Parameter, ConnectionId, PeerHandle, PeerParameter);
		}
		else
		{
			if ((Flags & cConnectionThread.LINK_ADD) != 0)
			{
				Object.AddLink(Parameter, ConnectionId, PeerHandle, PeerParameter);
			}
			if ((Flags & cConnectionThread.LINK_SYNC) != 0)
			{
				QueueUpdateNewObject(Object, ConnectionId, PeerHandle, PeerParameter, Parameter);
			}
		}
		// The handle is returned for a removal as well.
		return Object.mHandle;
	}

	/**
	 * Queues the method 6 message that has Source send its SourceMethod state to DestinationMethod
	 * of object DestinationHandle on ConnectionId.
	 */
	private void QueueUpdateNewObject(cNetObject Source, int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		// Eight bytes hold four WORDs at offsets 0, 2, 4 and 6, read back by
		// cNetObject.EntrypointMessage.
		cAHNetMessage Message = new cAHNetMessage(8, null);
		Message.mConnectionId = 0;
		Message.mDestination = Source.mHandle;
		Message.mMethod = cAHNetcfg.UPDATE_NEW_OBJECT_METHOD;
		Message.SetDataBufferWORD(ConnectionId, 0);
		Message.SetDataBufferWORD(DestinationHandle, 2);
		Message.SetDataBufferWORD(DestinationMethod, 4);
		Message.SetDataBufferWORD(SourceMethod, 6);
		mAHNet.GetRegistryRouter().QueueMessage(Message);
	}

	/**
	 * Finds the object at Path: on this node when a registered object has that name or the path
	 * has no '/', else on the host before the first '/', connecting to it when needed.
	 * @return null when the object or its host cannot be found
	 */
	private cEnd Resolve(String Path)
	{
		if (Path == null)
		{
			return null;
		}
		// The exact name is tried first, so a local object whose name contains '/' is still found
		// on this node.
		cNetObject Object = mAHNet.GetRegistryRouter().GetObject(Path);
		int Slash = Path.indexOf('/');
		if (Object == null && Slash < 0)
		{
			Object = mAHNet.FindObject(Path);
		}
		if (Object != null)
		{
			// An object that is found but not registered gives null and is never looked for on
			// another node.
			return Object.IsRegistered() ? new cEnd(Object, null, Path) : null;
		}
		if (Slash < 0)
		{
			return null;
		}
		// The host is everything before the first '/' and the name the rest. Example: "h1/a/b"
		// gives host "h1" and name "a/b".
		cConnectionThread Connection = mAHNet.GetNetConnt().Connect(Path.substring(0, Slash));
		return Connection == null ? null : new cEnd(null, Connection, Path.substring(Slash + 1));
	}

	/**
	 * One end of a link: an object on this node, or a name on the node at the other end of a
	 * connection.
	 */
	private static final class cEnd
	{
		final cNetObject mObject;
		final cConnectionThread mConnection;
		final String mName;

		cEnd(cNetObject Object, cConnectionThread Connection, String Name)
		{
			mObject = Object;
			mConnection = Connection;
			mName = Name;
		}
	}

	private static final class cCommand
	{
		final cParameterLinkingCommand mCommand;
		final boolean mBothWays;

		cCommand(cParameterLinkingCommand Command, boolean BothWays)
		{
			mCommand = Command;
			mBothWays = BothWays;
		}
	}
}
