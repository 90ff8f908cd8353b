package com.galderex.ahnet;

/**
 * Settings of the network object layer.
 */
public final class cAHNetcfg
{
	/**
	 * TCP port a unit node listens on and an editor node connects to. Not final so that a node
	 * on a test machine can be given a free port before it is made.
	 */
	public static int TCP_PORT = 7412;

	/** UDP port, on the multicast group given to the node, that a unit's find-me thread answers on. */
	public static final int FIND_ME_PORT = 7413;

	/** Method that asks an object to update a newly linked object (see cNetObject.EntrypointMessage). */
	public static final int UPDATE_NEW_OBJECT_METHOD = 6;

	/** Period of the tick thread. */
	public static final int TICK_PERIOD_MS = 40;

	/** Ticks are skipped while more messages than this wait for the syscall thread. */
	public static final int MAX_NUMBER_OF_SYSCALL_MESSAGES_BEFORE_TICK_SUSPEND = 500;

	/** A connection with nothing to send sends a keep-alive frame this often. */
	public static final int KEEP_ALIVE_PERIOD_MS = 1000;

	/** A connection that has received nothing for this long has lost comms. */
	public static final int LOST_COMMS_TIMEOUT_MS = 5000;

	/** How long connecting to a host may take. */
	public static final int CONNECT_TIMEOUT_MS = 3000;

	/** After a failed connect, link commands for that host fail at once for this long. */
	public static final int RECONNECT_DELAY_MS = 2000;

	/** How long the system builder waits for another node to answer a link request. */
	public static final int LINK_REPLY_TIMEOUT_MS = 5000;

	/**
	 * Holds static settings only. TCP_PORT is read when a unit's server starts and on every
	 * connect, so a change reaches only sockets made after it.
	 */
	private cAHNetcfg()
	{
	}
}
