package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Sends new firmware to a unit restarted for a code update, which then listens on
 * REMOTE_UPDATE_PORT. Each command is a line of text; "FILE name length" is followed by the
 * file's bytes. The unit answers each command with a line "OK" or "FAIL reason"; it takes
 * RESTART without answering.
 */
public class cRemoteUpdateClient
{
	public static final int		REMOTE_UPDATE_PORT		= 51323;
	private static final int	CONNECT_TIMEOUT_MS		= 5000;
	/** How long a unit may take to answer a command (writing firmware is slow). */
	private static final int	ANSWER_TIMEOUT_MS		= 300000;

	private final iTraceManager	mTraceManager;
	private final String		mHostName;
	private final File			mApplication;
	private final File			mRedBoot;
	private boolean				mResetNetworkSettings;
	private String				mDefaultIPAddress		= "";
	private Socket				mSocket;
	private DataOutputStream	mOut;
	private BufferedReader		mIn;

	/**
	 * @param HostName the unit's address
	 * @param Application the application image
	 * @param RedBoot the boot image, or null to leave the unit's
	 */
	public cRemoteUpdateClient(String HostName, File Application, File RedBoot, iTraceManager TraceManager)
	{
		mHostName = HostName;
		mApplication = Application;
		mRedBoot = RedBoot;
		mTraceManager = TraceManager;
	}

	/**
	 * A client that only sends single files, with SendFile (a touch screen's update).
	 */
	public cRemoteUpdateClient(iTraceManager TraceManager)
	{
		this(null, null, null, TraceManager);
	}

	/**
	 * Has the unit go back to its default network settings (DefaultIPAddress, no DHCP) with the
	 * new firmware, when ResetNetworkSettings.
	 */
	public void SetResetNetworkSettings(boolean ResetNetworkSettings, String DefaultIPAddress)
	{
		mResetNetworkSettings = ResetNetworkSettings;
		mDefaultIPAddress = DefaultIPAddress;
	}

	/** @return true when connected to the unit */
	public synchronized boolean ConnectToHost()
	{
		return Connect(mHostName);
	}

	private boolean Connect(String HostName)
	{
		// Any earlier connection is closed first, so reconnecting never leaves a socket open.
		CloseSocket();
		try
		{
			mSocket = new Socket();
			mSocket.connect(new InetSocketAddress(HostName, REMOTE_UPDATE_PORT), CONNECT_TIMEOUT_MS);
			// Applies to reads only, that is to waiting for an answer.
			mSocket.setSoTimeout(ANSWER_TIMEOUT_MS);
			mOut = new DataOutputStream(mSocket.getOutputStream());
			// ISO-8859-1 maps each char to one byte, so commands and names go out, and answers
			// come back, byte for byte.
			mIn = new BufferedReader(new InputStreamReader(mSocket.getInputStream(), StandardCharsets.ISO_8859_1));
			return true;
		}
		catch (IOException Ex)
		{
			cUtilityMethods.SendTrace("Remote update: cannot connect to " + HostName + ": " + Ex, mTraceManager, true);
			// A half-made connection is dropped so that mSocket stays null and Start connects
			// again.
			CloseSocket();
			return false;
		}
	}

	/**
	 * Sends the network settings request, the boot image (when given) and the application.
	 * @return true when the unit has taken them all
	 */
	public synchronized boolean Start()
	{
		// Connects only when ConnectToHost has not already done so.
		if (mSocket == null && !ConnectToHost())
		{
			return false;
		}
		try
		{
			// Order is network request, boot image, application; the first refusal stops the rest
			// being sent.
			if (mResetNetworkSettings && !Command("NETWORK DEFAULT " + mDefaultIPAddress))
			{
				return false;
			}
			if (mRedBoot != null && !SendFile(mRedBoot))
			{
				return false;
			}
			return SendFile(mApplication);
		}
		catch (IOException Ex)
		{
			cUtilityMethods.SendTrace("Remote update of " + mHostName + ": " + Ex, mTraceManager, true);
			return false;
		}
	}

	/**
	 * Connects to the unit at IPAddress and sends it File.
	 * @return true when the unit has taken it
	 */
	public synchronized boolean SendFile(String IPAddress, File File)
	{
		// Replaces any connection made by ConnectToHost or Start and closes it at the end, so
		// IssueRestartCommand afterwards sends nothing.
		if (!Connect(IPAddress))
		{
			return false;
		}
		try
		{
			return SendFile(File);
		}
		catch (IOException Ex)
		{
			cUtilityMethods.SendTrace("Remote update of " + IPAddress + ": " + Ex, mTraceManager, true);
			return false;
		}
		finally
		{
			CloseSocket();
		}
	}

	private boolean SendFile(File File) throws IOException
	{
		byte[] Bytes = Files.readAllBytes(File.toPath());
		// The length is in bytes, which tells the unit where the file ends in the stream.
		mOut.write(("FILE " + File.getName() + " " + Bytes.length + "\n").getBytes(StandardCharsets.ISO_8859_1));
		mOut.write(Bytes);
		mOut.flush();
		return Answered("FILE " + File.getName());
	}

	private boolean Command(String Command) throws IOException
	{
		mOut.write((Command + "\n").getBytes(StandardCharsets.ISO_8859_1));
		mOut.flush();
		return Answered(Command);
	}

	private boolean Answered(String Command) throws IOException
	{
		// Null when the unit closes the connection; that is not "OK", so it counts as a refusal
		// and "null" is traced.
		String Answer = mIn.readLine();
		if ("OK".equals(Answer))
		{
			return true;
		}
		cUtilityMethods.SendTrace("Remote update: " + Command + ": " + Answer, mTraceManager, true);
		return false;
	}

	/** Has the unit start its (new) firmware. */
	public synchronized void IssueRestartCommand()
	{
		if (mOut == null)
		{
			return;
		}
		try
		{
			// No answer is read, as the unit takes RESTART without one.
			mOut.write("RESTART\n".getBytes(StandardCharsets.ISO_8859_1));
			mOut.flush();
		}
		catch (IOException Ex)
		{
			cUtilityMethods.SendTrace("Remote update: restart: " + Ex, mTraceManager, true);
		}
	}

	public synchronized void CloseSocket()
	{
		if (mSocket != null)
		{
			try
			{
				mSocket.close();
			}
			catch (IOException Ex)
			{
				// closed anyway
			}
		}
		mSocket = null;
		mOut = null;
		mIn = null;
	}
}
