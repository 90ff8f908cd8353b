package com.galderex.ahnet;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The node's connection table: the TCP connections to other nodes (made when a link names a
 * host, or accepted by a unit's server thread), the host names banned from connecting, the
 * keep-alive timer that finds connections gone quiet, and a unit's find-me thread.
 */
public class cNetConnt
{
	private final cAHNet mAHNet;
	/**
	 * Every open connection by id, made or accepted. The reading threads, the timer and the router
	 * read it without this object's lock.
	 */
	private final ConcurrentHashMap<Integer, cConnectionThread> mConnections = new ConcurrentHashMap<Integer, cConnectionThread>();
	/**
	 * Only connections this node made, by host name, so a second link to the same host reuses the
	 * connection. Guarded by this object's lock.
	 */
	private final Map<String, cConnectionThread> mClientConnections = new HashMap<String, cConnectionThread>();
	/**
	 * Has its own lock, so AddBannedHostName need not wait for a Connect that is still connecting.
	 */
	private final Set<String> mBannedHostNames = new HashSet<String>();
	/**
	 * Host name mapped to the time until which no connect to it is tried.
	 */
	private final Map<String, Long> mFailedHostNames = new HashMap<String, Long>();
	private final Timer mKeepAliveTimer = new Timer("AHNet Keep Alive", true);
	private int mNextConnectionId = 1;
	private volatile ServerSocket mServerSocket;
	private volatile MulticastSocket mFindMeSocket;

	cNetConnt(cAHNet AHNet)
	{
		mAHNet = AHNet;
		// Runs every 500 ms (KEEP_ALIVE_PERIOD_MS / 2) on a daemon timer thread, first 500 ms
		// after the node is made.
		mKeepAliveTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				KeepAlive();
			}
		}, cAHNetcfg.KEEP_ALIVE_PERIOD_MS / 2, cAHNetcfg.KEEP_ALIVE_PERIOD_MS / 2);
	}

	/**
	 * Stops the node connecting to HostName again (a link naming it then fails).
	 * @param HostName the host name without the trailing '/'
	 */
	public void AddBannedHostName(String HostName)
	{
		synchronized (mBannedHostNames)
		{
			mBannedHostNames.add(HostName);
		}
		cAHNet.Trace(mAHNet.GetTraceManager(), "AHNet: host name \"" + HostName + "\" banned");
	}

	/**
	 * Stops the unit finders of the node's host name resolver sending enquiries.
	 */
	public void StopUnitFindersTX()
	{
		if (mAHNet.GetHostNameResolver() != null)
		{
			mAHNet.GetHostNameResolver().StopUnitFindersTX();
		}
	}

	/**
	 * Closes the node's UDP socket: a unit's find-me thread.
	 */
	public void NetworkTerminateAllUDPConnectionThreads()
	{
		MulticastSocket Socket = mFindMeSocket;
		// Cleared before closing, so a second call finds null and does nothing.
		mFindMeSocket = null;
		if (Socket != null)
		{
			Socket.close();
		}
	}

	/**
	 * Closes every TCP connection; closing on purpose is not reported as lost comms.
	 * @param Wait true to wait for the connection threads to end
	 */
	public void NetworkTerminateAllConnectionThreads(boolean Wait)
	{
		// A copy, so the join loop below waits for exactly the connections closed here even as
		// Closed removes them from the table.
		List<cConnectionThread> Connections = new ArrayList<cConnectionThread>(mConnections.values());
		for (cConnectionThread Connection : Connections)
		{
			Connection.Close();
		}
		if (Wait)
		{
			for (cConnectionThread Connection : Connections)
			{
				// A connection thread calling this would only wait out the timeout on itself.
				if (Connection != Thread.currentThread())
				{
					try
					{
						// Waits at most CONNECT_TIMEOUT_MS per connection; a thread still running
						// after that is left as it is.
						Connection.join(cAHNetcfg.CONNECT_TIMEOUT_MS);
					}
					catch (InterruptedException Ex)
					{
						Thread.currentThread().interrupt();
						return;
					}
				}
			}
		}
	}

	/**
	 * Closes the connections this node made (not those it accepted).
	 */
	public void NetworkTerminateAllClientThreads()
	{
		for (cConnectionThread Connection : mConnections.values())
		{
			if (Connection.IsClient())
			{
				Connection.Close();
			}
		}
	}

	/**
	 * @return the address of the other end of connection ConnectionId, null when there is no such
	 *         connection
	 */
	public InetAddress NetworkGetRemoteInetAddressFromConnId(int ConnectionId)
	{
		cConnectionThread Connection = mConnections.get(ConnectionId);
		return Connection == null ? null : Connection.GetRemoteInetAddress();
	}

	cConnectionThread GetConnection(int ConnectionId)
	{
		return mConnections.get(ConnectionId);
	}

	/**
	 * @return the connection to HostName, made now if there is none, or null when the host is
	 *         banned, cannot be resolved or does not answer
	 */
	synchronized cConnectionThread Connect(String HostName)
	{
		// This object's lock is held across the connect, so two links to one host get one
		// connection. Meanwhile a Connect to another host waits, up to CONNECT_TIMEOUT_MS.
		cConnectionThread Connection = mClientConnections.get(HostName);
		if (Connection != null)
		{
			return Connection;
		}
		synchronized (mBannedHostNames)
		{
			if (mBannedHostNames.contains(HostName))
			{
				cAHNet.Trace(mAHNet.GetTraceManager(), "AHNet: host name \"" + HostName + "\" is banned");
				return null;
			}
		}
		// A failure at t = 10000 makes every Connect to that host give null until t = 12000.
		Long FailedUntil = mFailedHostNames.get(HostName);
		if (FailedUntil != null && System.currentTimeMillis() < FailedUntil)
		{
			return null;
		}
		InetAddress Address = mAHNet.ResolveHostName(HostName);
		Socket NewSocket = new Socket();
		try
		{
			if (Address == null)
			{
				// Handled like a refused connect, so an unresolved host is also held off for
				// RECONNECT_DELAY_MS.
				throw new IOException("host name not resolved");
			}
			NewSocket.connect(new InetSocketAddress(Address, cAHNetcfg.TCP_PORT), cAHNetcfg.CONNECT_TIMEOUT_MS);
			// The connection's thread is already reading when Add returns.
			Connection = Add(HostName, true, NewSocket);
		}
		catch (IOException Ex)
		{
			cAHNet.TraceError(mAHNet.GetTraceManager(), "AHNet: cannot connect to \"" + HostName + "\": " + Ex);
			mFailedHostNames.put(HostName, System.currentTimeMillis() + cAHNetcfg.RECONNECT_DELAY_MS);
			try
			{
				NewSocket.close();
			}
			catch (IOException CloseEx)
			{
				// nothing more to do
			}
			return null;
		}
		mFailedHostNames.remove(HostName);
		mClientConnections.put(HostName, Connection);
		return Connection;
	}

	private synchronized cConnectionThread Add(String HostName, boolean Client, Socket ConnectedSocket) throws IOException
	{
		// Ids run from 1 to 0xFFFE and wrap, so 0 (this node) and 0xFFFF (all linked objects) are
		// never given out. An id still in use is skipped: after 0xFFFE comes 1, or 2 if 1 is open.
		while (mConnections.containsKey(mNextConnectionId))
		{
			mNextConnectionId = mNextConnectionId >= 0xFFFE ? 1 : mNextConnectionId + 1;
		}
		cConnectionThread Connection = new cConnectionThread(mAHNet, mNextConnectionId, HostName, Client, ConnectedSocket);
		// Put in the table before its thread starts, so Closed finds and removes it even if the
		// thread ends at once.
		mConnections.put(mNextConnectionId, Connection);
		mNextConnectionId = mNextConnectionId >= 0xFFFE ? 1 : mNextConnectionId + 1;
		Connection.start();
		cAHNet.Trace(mAHNet.GetTraceManager(), "AHNet: connection " + Connection.GetConnectionId() + (Client ? " to \"" : " from \"") + HostName + "\" open");
		return Connection;
	}

	/**
	 * Called by a connection's thread when it has ended: drops the connection and the links over
	 * it, and reports lost comms when it ended by itself.
	 */
	void Closed(cConnectionThread Connection, boolean LostComms)
	{
		synchronized (this)
		{
			// Removed only while still mapped to this connection, so an entry already taken by a
			// newer connection is left alone.
			mConnections.remove(Connection.GetConnectionId(), Connection);
			mClientConnections.remove(Connection.GetHostName(), Connection);
		}
		mAHNet.GetRegistryRouter().RemoveLinksOnConnection(Connection.GetConnectionId());
		cAHNet.Trace(mAHNet.GetTraceManager(), "AHNet: connection " + Connection.GetConnectionId() + " with \"" + Connection.GetHostName() + "\" closed");
		if (LostComms)
		{
			mAHNet.LostComms(Connection.GetHostName());
		}
	}

	/**
	 * Tells every connected node that object Handle is gone.
	 */
	void SendObjectGone(int Handle)
	{
		for (cConnectionThread Connection : mConnections.values())
		{
			Connection.SendObjectGone(Handle);
		}
	}

	private void KeepAlive()
	{
		long Now = System.currentTimeMillis();
		for (cConnectionThread Connection : mConnections.values())
		{
			// A quiet connection is broken, not closed, so its thread reports lost comms. While
			// lost comms are stopped it stays open.
			if (!Connection.KeepAlive(Now) && !mAHNet.IsLostCommsStopped())
			{
				cAHNet.Trace(mAHNet.GetTraceManager(), "AHNet: nothing heard from \"" + Connection.GetHostName() + "\" for " + cAHNetcfg.LOST_COMMS_TIMEOUT_MS + " ms");
				Connection.Break();
			}
		}
	}

	/**
	 * Starts the server thread that accepts connections from other nodes on cAHNetcfg.TCP_PORT. It
	 * is not a daemon thread: a unit's process lives while it listens.
	 */
	void StartServer()
	{
		try
		{
			// If the port cannot be opened, no server thread starts and the node only makes
			// connections.
			mServerSocket = new ServerSocket(cAHNetcfg.TCP_PORT);
		}
		catch (IOException Ex)
		{
			cAHNet.TraceError(mAHNet.GetTraceManager(), "AHNet: cannot listen on port " + cAHNetcfg.TCP_PORT + ": " + Ex);
			return;
		}
		Thread Server = new Thread("AHNet Server")
		{
			@Override
			public void run()
			{
				// The socket is taken once. TerminateServer closes it, accept then throws and the
				// loop ends.
				ServerSocket Listening = mServerSocket;
				while (Listening != null && !Listening.isClosed())
				{
					try
					{
						Socket Accepted = Listening.accept();
						// An accepted connection is named by its remote address, which is the name
						// a lost comms report for it carries. It is never reused by Connect.
						Add(Accepted.getInetAddress().getHostAddress(), false, Accepted);
					}
					catch (IOException Ex)
					{
						if (!Listening.isClosed())
						{
							cAHNet.TraceError(mAHNet.GetTraceManager(), "AHNet: server: " + Ex);
						}
					}
				}
			}
		};
		Server.start();
	}

	void TerminateServer()
	{
		ServerSocket Listening = mServerSocket;
		mServerSocket = null;
		if (Listening != null)
		{
			try
			{
				Listening.close();
			}
			catch (IOException Ex)
			{
				// closed already
			}
		}
	}

	/**
	 * Starts a unit's find-me thread: it joins MulticastGroup on cAHNetcfg.FIND_ME_PORT and answers
	 * each datagram, to its sender, with a datagram holding this machine's host name.
	 */
	void StartFindMe(String MulticastGroup)
	{
		try
		{
			mFindMeSocket = new MulticastSocket(cAHNetcfg.FIND_ME_PORT);
			// A null interface leaves the choice of interface for the group to the platform.
			mFindMeSocket.joinGroup(new InetSocketAddress(InetAddress.getByName(MulticastGroup), 0), null);
		}
		catch (IOException | RuntimeException Ex)
		{
			cAHNet.TraceError(mAHNet.GetTraceManager(), "AHNet: find me on \"" + MulticastGroup + "\": " + Ex);
			// Closes the half-made socket.
			NetworkTerminateAllUDPConnectionThreads();
			return;
		}
		Thread FindMe = new Thread("AHNet Find Me")
		{
			@Override
			public void run()
			{
				MulticastSocket Socket = mFindMeSocket;
				// Enquiries longer than 512 bytes are cut short; their contents are never read.
				byte[] Buffer = new byte[512];
				while (Socket != null && !Socket.isClosed())
				{
					try
					{
						DatagramPacket Enquiry = new DatagramPacket(Buffer, Buffer.length);
						Socket.receive(Enquiry);
						// The host name is looked up for each enquiry and sent without a 0 byte.
						byte[] Answer = InetAddress.getLocalHost().getHostName().getBytes(StandardCharsets.ISO_8859_1);
						Socket.send(new DatagramPacket(Answer, Answer.length, Enquiry.getSocketAddress()));
					}
					catch (IOException Ex)
					{
						if (!Socket.isClosed())
						{
							cAHNet.TraceError(mAHNet.GetTraceManager(), "AHNet: find me: " + Ex);
						}
					}
				}
			}
		};
		FindMe.setDaemon(true);
		FindMe.start();
	}

	void Destruct()
	{
		// The timer is cancelled first, so it cannot break connections that are being closed
		// below.
		mKeepAliveTimer.cancel();
		TerminateServer();
		NetworkTerminateAllUDPConnectionThreads();
		// Does not wait: Destruct returns while the connection threads may still be ending.
		NetworkTerminateAllConnectionThreads(false);
	}
}
