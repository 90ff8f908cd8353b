package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.iLiveManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * One node of the network object layer. It keeps the registry of its network objects (the
 * registry router), carries out link commands (the system builder), sends messages (the syscall)
 * and holds its TCP connections to other nodes (the connection table). Its threads: the syscall
 * thread delivers every message for an object of this node to its EntrypointMessage, the system
 * builder thread makes links, each connection has a thread reading it, the keep-alive timer finds
 * connections gone quiet, and the tick thread (started by the owner through GetTickThread) ticks
 * the ticked objects and scans the objects queued to be scanned once. A unit node also runs a
 * server thread accepting connections on cAHNetcfg.TCP_PORT and a find-me thread on the multicast
 * group. A connection that is lost, rather than closed on purpose, is reported to the live
 * manager, unless StopLostComms has been called.
 */
public class cAHNet
{
	/**
	 * Read by the connection, timer, syscall and tick threads. Volatile, so a value set by
	 * Destruct or the owner is seen without a lock.
	 */
	private final iLiveManager<?> mLiveManager;
	private final iHostNameResolverBase mHostNameResolver;
	private final iTraceManager mTraceManager;
	private final cRegistryRouter mRegistryRouter;
	private final cSyscall mSyscall;
	private final cNetConnt mNetConnt;
	private final cSystemBuilder mSystemBuilder;
	private final Thread mSyscallThread;
	private final cTickThread mTickThread;
	private volatile boolean mLostCommsStopped;
	private volatile boolean mStopWaitingForSystemBuilder;
	private volatile boolean mDestructed;

	/**
	 * @param LiveManager told about lost connections, may be null
	 * @param HostNameResolver resolves the host names of object paths; when null they are resolved
	 *            as plain host names or addresses
	 * @param Unit true for a unit (mixer) node, which accepts connections on cAHNetcfg.TCP_PORT and
	 *            answers find-me enquiries on the multicast group; false for an editor node, which
	 *            only connects to units
	 * @param MulticastGroup the multicast group address for find-me enquiries
	 * @param TraceManager the trace manager, may be null
	 */
	public cAHNet(iLiveManager<?> LiveManager, iHostNameResolverBase HostNameResolver, boolean Unit, String MulticastGroup, iTraceManager TraceManager)
	{
		mLiveManager = LiveManager;
		mHostNameResolver = HostNameResolver;
		mTraceManager = TraceManager;
		mRegistryRouter = new cRegistryRouter(this);
		mSyscall = new cSyscall(this);
		mNetConnt = new cNetConnt(this);
		mSystemBuilder = new cSystemBuilder(this);
		mTickThread = new cTickThread();
		// The syscall thread starts here, before a unit's server can accept a connection. It ends
		// when DeliverNextMessage is interrupted, or after DeliverNextMessage returns once
		// mDestructed is set.
		mSyscallThread = new Thread("AHNet Syscall")
		{
			@Override
			public void run()
			{
				while (!mDestructed)
				{
					try
					{
						mRegistryRouter.DeliverNextMessage();
					}
					catch (InterruptedException Ex)
					{
						return;
					}
				}
			}
		};
		// Daemon, so it does not keep the process alive. For a unit, the non-daemon server thread
		// does that.
		mSyscallThread.setDaemon(true);
		mSyscallThread.start();
		if (Unit)
		{
			mNetConnt.StartServer();
			// Without a group, a unit still accepts connections but answers no find-me enquiries.
			if (MulticastGroup != null)
			{
				mNetConnt.StartFindMe(MulticastGroup);
			}
		}
	}

	public cRegistryRouter GetRegistryRouter()
	{
		return mRegistryRouter;
	}

	public cSystemBuilder GetSystemBuilder()
	{
		return mSystemBuilder;
	}

	public cSyscall GetSyscall()
	{
		return mSyscall;
	}

	public cNetConnt GetNetConnt()
	{
		return mNetConnt;
	}

	/**
	 * @return the tick thread, for the owner to start once the node is set up
	 */
	public Thread GetTickThread()
	{
		return mTickThread;
	}

	/**
	 * @return the thread that delivers messages to EntrypointMessage
	 */
	public Thread GetSyscallThread()
	{
		return mSyscallThread;
	}

	/**
	 * Waits until the system builder has carried out every link command added so far, or until
	 * StopWaitingForSystemBuilder is called.
	 * @param PollPeriod milliseconds between looks at the builder
	 */
	public void WaitForSystemBuilder(long PollPeriod)
	{
		while (!mStopWaitingForSystemBuilder && !mSystemBuilder.IsIdle())
		{
			try
			{
				// Waits at least 1 ms. Thread.sleep rejects a negative time, and 0 would make this
				// a busy loop.
				Thread.sleep(Math.max(PollPeriod, 1));
			}
			catch (InterruptedException Ex)
			{
				// The interrupt is kept so the caller still sees it. The wait then ends without
				// the builder being idle.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/**
	 * Releases every WaitForSystemBuilder, now and later, of this node.
	 */
	public void StopWaitingForSystemBuilder()
	{
		mStopWaitingForSystemBuilder = true;
	}

	/**
	 * From now on connections that drop or go quiet are not reported as lost comms.
	 */
	public void StopLostComms()
	{
		mLostCommsStopped = true;
	}

	/**
	 * Stops the find-me thread of a unit node.
	 */
	public void StopFindMeThread()
	{
		mNetConnt.NetworkTerminateAllUDPConnectionThreads();
	}

	/**
	 * Stops the server thread of a unit node accepting new connections.
	 */
	public void TerminateServerThread()
	{
		mNetConnt.TerminateServer();
	}

	/**
	 * Shuts the node down: its threads end, its connections close (not reported as lost comms)
	 * and its objects are unregistered.
	 */
	public void Destruct()
	{
		// The flags are set before anything is stopped. Threads woken by the interrupts and closes
		// below then leave their loops, and no close is reported as lost comms.
		mDestructed = true;
		mLostCommsStopped = true;
		mStopWaitingForSystemBuilder = true;
		mSystemBuilder.Stop();
		mTickThread.interrupt();
		mSyscallThread.interrupt();
		mNetConnt.Destruct();
		// Objects are unregistered last, after the threads that deliver to them and tick them have
		// been told to stop.
		mRegistryRouter.UnRegisterAllNetworkObjects();
	}

	/**
	 * Called, on the system builder thread or a connection thread, when no object of this node has
	 * the name ObjectName that a link names. A node that makes objects on demand makes one here,
	 * under the messages poll lock like any other; this node makes none.
	 * @return the object, registered under ObjectName, or null
	 */
	protected cNetObject ObjectNotFound(String ObjectName)
	{
		return null;
	}

	/**
	 * @return the object of this node named ObjectName, or what ObjectNotFound makes for it
	 */
	cNetObject FindObject(String ObjectName)
	{
		cNetObject Object = mRegistryRouter.GetObject(ObjectName);
		// A name unknown here goes to ObjectNotFound, which in this class always gives null.
		return Object != null ? Object : ObjectNotFound(ObjectName);
	}

	iTraceManager GetTraceManager()
	{
		return mTraceManager;
	}

	iHostNameResolverBase GetHostNameResolver()
	{
		return mHostNameResolver;
	}

	boolean IsLostCommsStopped()
	{
		return mLostCommsStopped;
	}

	/**
	 * @return the address of HostName, through the host name resolver when the node has one
	 */
	InetAddress ResolveHostName(String HostName)
	{
		// With a resolver, its answer is used as it is, null included. Without one, an unknown
		// host gives null, which Connect treats as a failed connect.
		if (mHostNameResolver != null)
		{
			return mHostNameResolver.GetIPAddressFromHostName(HostName);
		}
		try
		{
			return InetAddress.getByName(HostName);
		}
		catch (UnknownHostException Ex)
		{
			return null;
		}
	}

	/**
	 * Reports the loss of the connection to HostName to the live manager: first whether to ban the
	 * host name, then that the connection has closed.
	 */
	void LostComms(String HostName)
	{
		// When lost comms are stopped, or there is no live manager, the loss is only traced.
		if (mLostCommsStopped || mLiveManager == null)
		{
			Trace(mTraceManager, "AHNet: lost comms to \"" + HostName + "\" not reported");
			return;
		}
		TraceError(mTraceManager, "AHNet: lost comms to \"" + HostName + "\"");
		mLiveManager.ConnectionThreadLostCommsSoBanHostName(HostName);
		mLiveManager.ConnectionThreadClosedFromLostComms(HostName);
	}

	static void Trace(iTraceManager TraceManager, String Text)
	{
		if (TraceManager != null)
		{
			TraceManager.Trace(Text);
		}
	}

	static void TraceError(iTraceManager TraceManager, String Text)
	{
		if (TraceManager != null)
		{
			TraceManager.TraceError(Text);
		}
	}

	/**
	 * The tick thread; starting it more than once starts it once.
	 */
	private final class cTickThread extends Thread
	{
		private boolean mStarted;

		cTickThread()
		{
			super("AHNet Tick");
			setDaemon(true);
		}

		/**
		 * Thread.start throws IllegalThreadStateException on a second call. This override is
		 * synchronized and starts the thread only the first time.
		 */
		@Override
		public synchronized void start()
		{
			if (!mStarted)
			{
				mStarted = true;
				super.start();
			}
		}

		@Override
		public void run()
		{
			while (!mDestructed)
			{
				// The sleep follows the tick, so ticks are TICK_PERIOD_MS (40 ms) plus the time
				// Tick takes apart: 25 a second at most. An interrupt from Destruct ends the
				// thread.
				mRegistryRouter.Tick();
				try
				{
					Thread.sleep(cAHNetcfg.TICK_PERIOD_MS);
				}
				catch (InterruptedException Ex)
				{
					return;
				}
			}
		}
	}
}
