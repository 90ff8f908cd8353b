/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * part stands for a unit restarted for a code update, waiting for its new firmware.
 */
package com.galderex.mixerstandin;

import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cRemoteUpdateClient;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Listens on cRemoteUpdateClient.REMOTE_UPDATE_PORT and answers its line protocol minimally:
 * "FILE name length" and the file's bytes are kept (the last file of each name) and answered
 * "OK", as is any other command, which is kept too; "RESTART" ends the connection without an
 * answer and the waiting (the unit starts its new firmware). A connection that sends nothing
 * (a probe of whether the unit listens) is simply closed.
 */
public class cStandInUpdateServer
{
	private final iTraceManager mTraceManager;
	private final ServerSocket mServerSocket;
	private final Map<String, byte[]> mFiles = new LinkedHashMap<String, byte[]>();

	public cStandInUpdateServer(iTraceManager TraceManager) throws IOException
	{
		mTraceManager = TraceManager;
		mServerSocket = new ServerSocket(cRemoteUpdateClient.REMOTE_UPDATE_PORT);
		Thread Acceptor = new Thread("Mixer stand-in update server")
		{
			@Override
			public void run()
			{
				Accept();
			}
		};
		Acceptor.setDaemon(true);
		Acceptor.start();
	}

	private void Accept()
	{
		while (!mServerSocket.isClosed())
		{
			try
			{
				final Socket Connection = mServerSocket.accept();
				Thread Handler = new Thread("Mixer stand-in update connection")
				{
					@Override
					public void run()
					{
						Serve(Connection);
					}
				};
				Handler.setDaemon(true);
				Handler.start();
			}
			catch (IOException Ex)
			{
				// closed
			}
		}
	}

	private void Serve(Socket Connection)
	{
		try (Socket Closed = Connection)
		{
			DataInputStream In = new DataInputStream(Connection.getInputStream());
			OutputStream Out = Connection.getOutputStream();
			String Line;
			while ((Line = ReadLine(In)) != null)
			{
				if (Line.equals("RESTART"))
				{
					mTraceManager.Trace("Mixer stand-in: restarting with the new firmware");
					Stop();
					return;
				}
				String[] Words = Line.split(" ");
				if (Words[0].equals("FILE") && Words.length == 3)
				{
					byte[] Bytes = new byte[Integer.parseInt(Words[2])];
					In.readFully(Bytes);
					synchronized (this)
					{
						mFiles.put(Words[1], Bytes);
					}
					mTraceManager.Trace("Mixer stand-in: firmware file \"" + Words[1] + "\" received, " + Bytes.length + " bytes");
				}
				else
				{
					mTraceManager.Trace("Mixer stand-in: update command \"" + Line + "\"");
				}
				Out.write("OK\n".getBytes(StandardCharsets.ISO_8859_1));
				Out.flush();
			}
		}
		catch (IOException | NumberFormatException Ex)
		{
			mTraceManager.TraceError("Mixer stand-in: update connection: " + Ex);
		}
	}

	/** @return a line without its end, or null at the end of the stream */
	private static String ReadLine(InputStream In) throws IOException
	{
		StringBuilder Line = new StringBuilder();
		int Byte;
		while ((Byte = In.read()) != '\n')
		{
			if (Byte < 0)
			{
				return Line.length() == 0 ? null : Line.toString();
			}
			Line.append((char)Byte);
		}
		return Line.toString();
	}

	/** @return true while waiting for firmware */
	public boolean IsListening()
	{
		return !mServerSocket.isClosed();
	}

	/** @return the bytes of the file received last under Name, or null */
	public synchronized byte[] GetFile(String Name)
	{
		return mFiles.get(Name);
	}

	/** Stops waiting for firmware. */
	public void Stop()
	{
		try
		{
			mServerSocket.close();
		}
		catch (IOException Ex)
		{
			// closed anyway
		}
	}
}
