/*
 * Finds units on the network by multicast enquiry and keeps a list of the units that answer.
 * StartTX resolves the group and, the first time, opens one socket and a daemon thread that runs
 * Run. Run loops until the socket is closed: it sends the enquiry when due, waits up to one period
 * for an answer, records the answer by sender address, then drops units that have gone silent.
 * Each change to the list is passed to the listeners as a change event. StopTX only stops the
 * sending, while Terminate closes the socket, which ends the loop.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetcfg;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * A unit finder: while sending, it sends an enquiry to the multicast group on
 * cAHNetcfg.FIND_ME_PORT every ENQUIRY_PERIOD_MS; each unit answers with a datagram holding its
 * name, which comes from its address. A unit that has not answered for UNIT_TIMEOUT_MS is dropped.
 */
class cUnitFinder implements iUnitFinder
{
	private static final int		ENQUIRY_PERIOD_MS	= 1000;
	private static final int		UNIT_TIMEOUT_MS		= 5000;
	private static final byte[]		ENQUIRY				= "Find Me".getBytes(StandardCharsets.ISO_8859_1);

	private final String							mName;
	private final iTraceManager						mTraceManager;
	/**
	 * Copy-on-write, so the finder thread can add and remove units while other threads iterate the
	 * list, and DropSilentUnits can remove entries inside its own loop.
	 */
	private final CopyOnWriteArrayList<cFoundUnit>	mFoundUnits		= new CopyOnWriteArrayList<cFoundUnit>();
	/**
	 * Volatile, so the finder thread sees a list swapped in by ResetListenerList.
	 */
	private volatile EventListenerList				mListenerList	= new EventListenerList();
	private volatile InetAddress					mMulticastGroup;
	private volatile boolean						mSending;
	private DatagramSocket							mSocket;
	private Thread									mThread;

	cUnitFinder(String Name, iTraceManager TraceManager)
	{
		mName = Name;
		mTraceManager = TraceManager;
	}

	/**
	 * Starts sending enquiries to MulticastGroup (a dotted address).
	 */
	synchronized void StartTX(String MulticastGroup)
	{
		try
		{
			// On failure nothing changes: the sending flag and the thread stay as they were.
			mMulticastGroup = InetAddress.getByName(MulticastGroup);
		}
		catch (IOException Ex)
		{
			cUtilityMethods.SendTrace(mName + ": bad multicast group \"" + MulticastGroup + "\"", mTraceManager, true);
			return;
		}
		mSending = true;
		// Only one socket and thread are made, so a later StartTX just switches the group and
		// resumes sending.
		if (mThread == null)
		{
			try
			{
				mSocket = new DatagramSocket();
				// The timeout bounds each receive, so enquiries still go out and silent units are
				// still dropped when nothing arrives.
				mSocket.setSoTimeout(ENQUIRY_PERIOD_MS);
			}
			catch (SocketException Ex)
			{
				cUtilityMethods.SendTrace(mName + ": " + Ex, mTraceManager, true);
				return;
			}
			mThread = new Thread(mName)
			{
				@Override
				public void run()
				{
					Run(mSocket);
				}
			};
			// A daemon thread does not keep the JVM running.
			mThread.setDaemon(true);
			mThread.start();
		}
	}

	/** Stops sending enquiries; answers still arriving are taken. */
	void StopTX()
	{
		mSending = false;
	}

	/** Stops the finder for good. */
	synchronized void Terminate()
	{
		mSending = false;
		if (mSocket != null)
		{
			// Closing the socket makes a blocked receive throw, and the loop then ends because
			// isClosed is true.
			mSocket.close();
		}
		mThread = null;
	}

	void ResetListenerList()
	{
		mListenerList = new EventListenerList();
	}

	private void Run(DatagramSocket Socket)
	{
		byte[] Buffer = new byte[512];
		// Starting at 0 makes the first pass send at once.
		long LastEnquiry = 0;
		while (!Socket.isClosed())
		{
			long Now = System.currentTimeMillis();
			// An answer can end the wait early, so the time check holds sending to once per
			// period; an answer 300 ms after a send brings the loop back at 300, which is under
			// 1000, so nothing is sent.
			if (mSending && Now - LastEnquiry >= ENQUIRY_PERIOD_MS)
			{
				LastEnquiry = Now;
				try
				{
					Socket.send(new DatagramPacket(ENQUIRY, ENQUIRY.length, mMulticastGroup, cAHNetcfg.FIND_ME_PORT));
				}
				catch (IOException Ex)
				{
					cUtilityMethods.SendTrace(mName + ": " + Ex, mTraceManager, false);
				}
			}
			try
			{
				DatagramPacket Answer = new DatagramPacket(Buffer, Buffer.length);
				Socket.receive(Answer);
				// The trim drops leading and trailing characters up to a space, NULs included.
				UnitAnswered(new String(Answer.getData(), 0, Answer.getLength(), StandardCharsets.ISO_8859_1).trim(), Answer.getAddress());
			}
			catch (SocketTimeoutException Ex)
			{
				// time to enquire again
			}
			catch (IOException Ex)
			{
				if (!Socket.isClosed())
				{
					cUtilityMethods.SendTrace(mName + ": " + Ex, mTraceManager, false);
				}
			}
			// Checked after every answer or timeout; a unit last heard at 10000 ms is dropped at
			// the first check after 15000.
			DropSilentUnits(System.currentTimeMillis());
		}
	}

	private void UnitAnswered(String UnitName, InetAddress Address)
	{
		for (cFoundUnit FoundUnit : mFoundUnits)
		{
			// Units are matched by sender address, so a renamed unit keeps its entry and only
			// fires a name change.
			if (FoundUnit.mIPAddress.equals(Address))
			{
				FoundUnit.mLastAnswer = System.currentTimeMillis();
				if (!FoundUnit.mUnitName.equals(UnitName))
				{
					FoundUnit.mUnitName = UnitName;
					Fire(FoundUnit, cFoundUnit.eUnitFinderEvent.UNIT_NAME_CHANGED);
				}
				return;
			}
		}
		cFoundUnit FoundUnit = new cFoundUnit(UnitName, Address);
		mFoundUnits.add(FoundUnit);
		Fire(FoundUnit, cFoundUnit.eUnitFinderEvent.NEW_UNIT_FOUND);
	}

	private void DropSilentUnits(long Now)
	{
		for (cFoundUnit FoundUnit : mFoundUnits)
		{
			if (Now - FoundUnit.mLastAnswer > UNIT_TIMEOUT_MS)
			{
				mFoundUnits.remove(FoundUnit);
				Fire(FoundUnit, cFoundUnit.eUnitFinderEvent.UNIT_DELETED);
			}
		}
	}

	private void Fire(cFoundUnit FoundUnit, cFoundUnit.eUnitFinderEvent Event)
	{
		cUtilityMethods.InvokeLaterFireChangeEvent(mListenerList, new cFoundUnit.cUnitFinderChangeEvent(FoundUnit, Event));
	}

	public void AddUnitFinderChangeListener(final ChangeListener Listener, boolean TellFoundUnits)
	{
		mListenerList.add(ChangeListener.class, Listener);
		if (TellFoundUnits)
		{
			// Replays every unit already found to this listener alone, as NEW_UNIT_FOUND, each on
			// the Swing event thread.
			for (final cFoundUnit FoundUnit : mFoundUnits)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						Listener.stateChanged(new cFoundUnit.cUnitFinderChangeEvent(FoundUnit, cFoundUnit.eUnitFinderEvent.NEW_UNIT_FOUND));
					}
				});
			}
		}
	}

	public void RemoveUnitFinderChangeListener(ChangeListener Listener)
	{
		mListenerList.remove(ChangeListener.class, Listener);
	}

	public List<cFoundUnit> GetFoundUnits()
	{
		// A copy, so callers cannot change the finder's list.
		return new ArrayList<cFoundUnit>(mFoundUnits);
	}

	public cFoundUnit GetUnitByUnitName(String UnitName)
	{
		for (cFoundUnit FoundUnit : mFoundUnits)
		{
			// The first unit with that name is returned; none gives null.
			if (FoundUnit.mUnitName.equals(UnitName))
			{
				return FoundUnit;
			}
		}
		return null;
	}
}
