package com.galderex.ahnet;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The node's registry of network objects (by name and by handle) and its router of messages to
 * them: messages for objects on this node wait in one queue that the syscall thread empties,
 * delivering each under the messages poll lock. The tick thread ticks the ticked objects and the
 * objects queued to be scanned once under the same lock, so that taking the lock keeps both out
 * while objects are made.
 */
public class cRegistryRouter
{
	private final cAHNet mAHNet;
	private final ConcurrentHashMap<String, cNetObject> mObjectsByName = new ConcurrentHashMap<String, cNetObject>();
	private final ConcurrentHashMap<Integer, cNetObject> mObjectsByHandle = new ConcurrentHashMap<Integer, cNetObject>();
	private final CopyOnWriteArrayList<cNetObject> mTickedObjects = new CopyOnWriteArrayList<cNetObject>();
	/**
	 * The LinkedHashSet keeps queueing order and drops duplicates. It is not thread-safe, so every
	 * use synchronizes on it.
	 */
	private final LinkedHashSet<iScannedOnce> mScanOnceObjects = new LinkedHashSet<iScannedOnce>();
	private final LinkedBlockingQueue<cAHNetMessage> mMessageQueue = new LinkedBlockingQueue<cAHNetMessage>();
	private final ReentrantLock mMessagesPollLock = new ReentrantLock();
	/**
	 * Guarded by this, as Register is synchronized.
	 */
	private int mNextHandle = 1;

	// message usage, for ReportMessageUsage
	private long mMessagesDelivered;
	/**
	 * Both counters are guarded by this.
	 */
	private int mMostMessagesQueued;

	cRegistryRouter(cAHNet AHNet)
	{
		mAHNet = AHNet;
	}

	/**
	 * Keeps the syscall and tick threads away from the objects until MessagesPollUnLock. The lock
	 * is held by the syscall thread while it delivers a message.
	 */
	public void MessagesPollLock()
	{
		mMessagesPollLock.lock();
	}

	public void MessagesPollUnLock()
	{
		mMessagesPollLock.unlock();
	}

	/**
	 * Queues Object to have ScanOnceAction called on the next tick; an object already queued is
	 * queued once.
	 */
	public void AddObjectToScanOnce(iScannedOnce Object)
	{
		synchronized (mScanOnceObjects)
		{
			mScanOnceObjects.add(Object);
		}
	}

	/**
	 * @return the number of messages waiting for the syscall thread
	 */
	public int GetNumberOfMessageListsInBuffer()
	{
		return mMessageQueue.size();
	}

	/**
	 * @return the numbers of registered objects and of their link entries
	 */
	public String GetTotalObjectsAndLinks()
	{
		int Links = 0;
		for (cNetObject Object : mObjectsByHandle.values())
		{
			Links += Object.GetNumberOfLinks();
		}
		return "Objects: " + mObjectsByHandle.size() + ", Links: " + Links;
	}

	/**
	 * Reports how many messages have been delivered and the most that waited at once.
	 * @param Trace true to send the report to the trace
	 * @param Reset true to start counting again
	 */
	public synchronized void ReportMessageUsage(boolean Trace, boolean Reset)
	{
		String Report = "AHNet message usage: " + mMessagesDelivered + " messages delivered, at most " + mMostMessagesQueued + " waiting, " + GetTotalObjectsAndLinks();
		if (Trace)
		{
			cAHNet.Trace(mAHNet.GetTraceManager(), Report);
		}
		if (Reset)
		{
			mMessagesDelivered = 0;
			mMostMessagesQueued = 0;
		}
	}

	/**
	 * Unregisters every object of the node.
	 */
	public void UnRegisterAllNetworkObjects()
	{
		// Works on a copy, so each object is visited exactly once while Unregister removes entries
		// from the map.
		for (cNetObject Object : new ArrayList<cNetObject>(mObjectsByHandle.values()))
		{
			Object.Unregister();
		}
	}

	/**
	 * @return the object's handle, or 0 when the name is taken
	 */
	synchronized int Register(cNetObject Object)
	{
		if (mObjectsByName.containsKey(Object.GetObjectName()))
		{
			cAHNet.TraceError(mAHNet.GetTraceManager(), "AHNet: an object named \"" + Object.GetObjectName() + "\" is already registered");
			return 0;
		}
		// Skips handles still in use after the counter wraps. Example: after 0xFFFE comes 1; if 1
		// is still registered, 2 is tried next.
		while (mObjectsByHandle.containsKey(mNextHandle))
		{
			NextHandle();
		}
		int Handle = mNextHandle;
		NextHandle();
		mObjectsByName.put(Object.GetObjectName(), Object);
		mObjectsByHandle.put(Handle, Object);
		if (Object.IsTicked())
		{
			mTickedObjects.add(Object);
		}
		return Handle;
	}

	/** Handles run from 1 to 0xFFFE. */
	private void NextHandle()
	{
		// 0 is never issued because it means not registered, and 0xFFFF is never issued either.
		// Example: 0xFFFE is followed by 1.
		mNextHandle = mNextHandle >= 0xFFFE ? 1 : mNextHandle + 1;
	}

	/**
	 * Takes the object out of the registry, drops its links and the links to it on this node, and
	 * tells the other nodes to drop their links to it.
	 */
	void UnRegister(cNetObject Object)
	{
		int Handle = Object.mHandle;
		synchronized (this)
		{
			// A handle of 0, or one now mapped to a different object, means this object was
			// already unregistered, so a second call does nothing.
			if (Handle == 0 || mObjectsByHandle.get(Handle) != Object)
			{
				return;
			}
			mObjectsByHandle.remove(Handle);
			// The two-argument remove drops the name only while it still maps to this object.
			mObjectsByName.remove(Object.GetObjectName(), Object);
			// The handle is cleared inside the lock, so IsRegistered is false before the links are
			// dropped.
			Object.mHandle = 0;
		}
		mTickedObjects.remove(Object);
		if (Object instanceof iScannedOnce)
		{
			synchronized (mScanOnceObjects)
			{
				mScanOnceObjects.remove(Object);
			}
		}
		Object.RemoveAllLinks();
		// Connection 0 is this node. The other local objects drop their entries to the handle
		// before it can be issued again.
		RemoveLinksTo(0, Handle);
		mAHNet.GetNetConnt().SendObjectGone(Handle);
	}

	cNetObject GetObject(String ObjectName)
	{
		return mObjectsByName.get(ObjectName);
	}

	/** Drops every entry, on every object, to object PeerHandle on ConnectionId. */
	void RemoveLinksTo(int ConnectionId, int PeerHandle)
	{
		for (cNetObject Object : mObjectsByHandle.values())
		{
			Object.RemoveLinksTo(ConnectionId, PeerHandle);
		}
	}

	/** Drops every entry, on every object, that goes over ConnectionId. */
	void RemoveLinksOnConnection(int ConnectionId)
	{
		for (cNetObject Object : mObjectsByHandle.values())
		{
			Object.RemoveLinksOnConnection(ConnectionId);
		}
	}

	/**
	 * Queues a message for an object on this node; the caller gives up the message.
	 */
	void QueueMessage(cAHNetMessage Message)
	{
		mMessageQueue.add(Message);
		int Queued = mMessageQueue.size();
		synchronized (this)
		{
			if (Queued > mMostMessagesQueued)
			{
				mMostMessagesQueued = Queued;
			}
		}
	}

	/**
	 * The syscall thread's work: waits for the next message and delivers it.
	 */
	void DeliverNextMessage() throws InterruptedException
	{
		// take blocks before the lock is taken, so waiting for a message never holds the lock.
		cAHNetMessage Message = mMessageQueue.take();
		mMessagesPollLock.lock();
		try
		{
			cNetObject Object = mObjectsByHandle.get(Message.mDestination);
			// A message for a handle unregistered in the meantime is dropped with a trace.
			if (Object == null)
			{
				cAHNet.Trace(mAHNet.GetTraceManager(), "AHNet: no object for " + Message);
				return;
			}
			synchronized (this)
			{
				mMessagesDelivered++;
			}
			Object.EntrypointMessage(Message);
		}
		catch (RuntimeException Ex)
		{
			cAHNet.TraceError(mAHNet.GetTraceManager(), "AHNet: delivering " + Message + ": " + Ex);
		}
		finally
		{
			mMessagesPollLock.unlock();
		}
	}

	/**
	 * The tick thread's work: ticks the ticked objects and scans the objects queued once, unless
	 * too many messages are waiting.
	 */
	void Tick()
	{
		// When too many messages are waiting, the whole tick is skipped. Objects queued to be
		// scanned stay queued for a later tick.
		if (mMessageQueue.size() >= cAHNetcfg.MAX_NUMBER_OF_SYSCALL_MESSAGES_BEFORE_TICK_SUSPEND)
		{
			return;
		}
		List<iScannedOnce> ScanOnce;
		synchronized (mScanOnceObjects)
		{
			// The set is copied and cleared under its own lock and run outside it. An object that
			// queues itself again during ScanOnceAction is scanned on the next tick.
			ScanOnce = new ArrayList<iScannedOnce>(mScanOnceObjects);
			mScanOnceObjects.clear();
		}
		mMessagesPollLock.lock();
		try
		{
			for (cNetObject Object : mTickedObjects)
			{
				// Caught per object so one failing object does not stop the rest from being
				// ticked.
				try
				{
					Object.ActionTick();
				}
				catch (RuntimeException Ex)
				{
					cAHNet.TraceError(mAHNet.GetTraceManager(), "AHNet: ticking \"" + Object.GetObjectName() + "\": " + Ex);
				}
			}
			for (iScannedOnce Object : ScanOnce)
			{
				try
				{
					Object.ScanOnceAction();
				}
				catch (RuntimeException Ex)
				{
					cAHNet.TraceError(mAHNet.GetTraceManager(), "AHNet: scanning " + Object + ": " + Ex);
				}
			}
		}
		finally
		{
			mMessagesPollLock.unlock();
		}
	}
}
