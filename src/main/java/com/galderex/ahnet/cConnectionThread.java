package com.galderex.ahnet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One TCP connection to another node and the thread that reads it. Every frame is an int length
 * and then that many bytes: a type byte and the type's fields, written with DataOutputStream:
 * <ul>
 * <li>MESSAGE: destination, method, source (unsigned shorts), data length (int), data</li>
 * <li>LINK: request id (int), object name (UTF), parameter, peer handle, peer parameter (unsigned
 * shorts), flags (byte: LINK_ADD, LINK_REMOVE, LINK_SYNC); answered by LINK_REPLY</li>
 * <li>LINK_REPLY: request id (int), handle of the object (unsigned short, 0 when not found)</li>
 * <li>COMMAND: a link command whose two objects are both on the receiving node: source name (UTF),
 * source parameter, destination name (UTF), destination parameter (unsigned shorts), remove, sync,
 * both ways (bytes)</li>
 * <li>OBJECT_GONE: handle (unsigned short) of an object of the sender that was unregistered</li>
 * <li>KEEP_ALIVE: nothing</li>
 * </ul>
 */
class cConnectionThread extends Thread
{
	static final int MESSAGE = 1;
	static final int LINK = 2;
	static final int LINK_REPLY = 3;
	static final int COMMAND = 4;
	static final int OBJECT_GONE = 5;
	static final int KEEP_ALIVE = 6;

	/** LINK flag: add the link entry on the receiver's object. */
	static final int LINK_ADD = 1;
	/** LINK flag: remove the link entry instead. */
	static final int LINK_REMOVE = 2;
	/** LINK flag: the receiver's object updates the peer (it is the link's source). */
	static final int LINK_SYNC = 4;

	private final cAHNet mAHNet;
	private final int mConnectionId;
	private final String mHostName;
	private final boolean mClient;
	private final Socket mSocket;
	private final DataInputStream mIn;
	private final DataOutputStream mOut;
	private final ConcurrentHashMap<Integer, CompletableFuture<Integer>> mRequests = new ConcurrentHashMap<Integer, CompletableFuture<Integer>>();
	private final AtomicInteger mNextRequestId = new AtomicInteger(1);
	private volatile boolean mClosing;
	private volatile long mLastReceived;
	private volatile long mLastSent;

	/**
	 * @param HostName the host name the connection was made to, or the remote address for one that
	 *            was accepted
	 * @param Client true for a connection this node made
	 */
	cConnectionThread(cAHNet AHNet, int ConnectionId, String HostName, boolean Client, Socket ConnectedSocket) throws IOException
	{
		super("AHNet Connection " + ConnectionId + " " + HostName);
		setDaemon(true);
		mAHNet = AHNet;
		mConnectionId = ConnectionId;
		mHostName = HostName;
		mClient = Client;
		mSocket = ConnectedSocket;
		mSocket.setTcpNoDelay(true);
		mIn = new DataInputStream(new BufferedInputStream(mSocket.getInputStream()));
		mOut = new DataOutputStream(new BufferedOutputStream(mSocket.getOutputStream()));
		mLastReceived = mLastSent = System.currentTimeMillis();
	}

	int GetConnectionId()
	{
		return mConnectionId;
	}

	String GetHostName()
	{
		return mHostName;
	}

	boolean IsClient()
	{
		return mClient;
	}

	InetAddress GetRemoteInetAddress()
	{
		return mSocket.getInetAddress();
	}

	@Override
	public void run()
	{
		try
		{
			while (true)
			{
				int Length = mIn.readInt();
				if (Length < 0)
				{
					throw new IOException("frame length " + Length);
				}
				// read as the bytes come, so a length no bytes follow does not take memory up front
				byte[] Frame = mIn.readNBytes(Length);
				if (Frame.length < Length)
				{
					throw new EOFException();
				}
				mLastReceived = System.currentTimeMillis();
				HandleFrame(new DataInputStream(new ByteArrayInputStream(Frame)));
			}
		}
		catch (IOException Ex)
		{
			if (!mClosing)
			{
				cAHNet.Trace(mAHNet.GetTraceManager(), "AHNet: connection " + mConnectionId + " with \"" + mHostName + "\" lost: " + Ex);
			}
		}
		boolean LostComms = !mClosing;
		Break();
		for (CompletableFuture<Integer> Request : mRequests.values())
		{
			Request.complete(0);
		}
		mAHNet.GetNetConnt().Closed(this, LostComms);
	}

	private void HandleFrame(DataInputStream In) throws IOException
	{
		switch (In.readByte())
		{
			case MESSAGE:
			{
				cAHNetMessage Message = new cAHNetMessage(null);
				Message.mConnectionId = mConnectionId;
				Message.mDestination = In.readUnsignedShort();
				Message.mMethod = In.readUnsignedShort();
				Message.mSource = In.readUnsignedShort();
				int Length = In.readInt();
				if (Length < 0 || Length > In.available())
				{
					throw new IOException("message length " + Length);
				}
				Message.SetLength(Length);
				In.readFully(Message.GetDataBuffer(), 0, Message.mLength);
				mAHNet.GetRegistryRouter().QueueMessage(Message);
				break;
			}
			case LINK:
			{
				int RequestId = In.readInt();
				String ObjectName = In.readUTF();
				int Parameter = In.readUnsignedShort();
				int PeerHandle = In.readUnsignedShort();
				int PeerParameter = In.readUnsignedShort();
				int Flags = In.readByte();
				int Handle = mAHNet.GetSystemBuilder().LinkRequest(mConnectionId, ObjectName, Parameter, PeerHandle, PeerParameter, Flags);
				ByteArrayOutputStream Bytes = new ByteArrayOutputStream();
				DataOutputStream Out = new DataOutputStream(Bytes);
				Out.writeByte(LINK_REPLY);
				Out.writeInt(RequestId);
				Out.writeShort(Handle);
				Send(Bytes);
				break;
			}
			case LINK_REPLY:
			{
				CompletableFuture<Integer> Request = mRequests.remove(In.readInt());
				int Handle = In.readUnsignedShort();
				if (Request != null)
				{
					Request.complete(Handle);
				}
				break;
			}
			case COMMAND:
			{
				cParameterLinkingCommand Command = new cParameterLinkingCommand();
				Command.mSourcePath = In.readUTF();
				Command.mSourceParameter = In.readUnsignedShort();
				Command.mDestinationPath = In.readUTF();
				Command.mDestinationParameter = In.readUnsignedShort();
				Command.mRemoveLink = In.readByte();
				Command.mSyncToSource = In.readByte();
				mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, In.readBoolean());
				break;
			}
			case OBJECT_GONE:
				mAHNet.GetRegistryRouter().RemoveLinksTo(mConnectionId, In.readUnsignedShort());
				break;
			case KEEP_ALIVE:
				break;
			default:
				throw new IOException("unknown frame type");
		}
	}

	/**
	 * Sends Message to object Message.mDestination of the other node.
	 */
	void SendMessage(cAHNetMessage Message)
	{
		ByteArrayOutputStream Bytes = new ByteArrayOutputStream(Message.mLength + 11);
		DataOutputStream Out = new DataOutputStream(Bytes);
		try
		{
			Out.writeByte(MESSAGE);
			Out.writeShort(Message.mDestination);
			Out.writeShort(Message.mMethod);
			Out.writeShort(Message.mSource);
			Out.writeInt(Message.mLength);
			Out.write(Message.GetDataBuffer(), 0, Message.mLength);
			Send(Bytes);
		}
		catch (IOException Ex)
		{
			SendFailed(Ex);
		}
	}

	/**
	 * Asks the other node to add or remove a link entry on its object ObjectName (and to update the
	 * peer with LINK_SYNC), and waits for the answer.
	 * @return the handle of the object on the other node, 0 when it was not found or no answer came
	 */
	int RequestLink(String ObjectName, int Parameter, int PeerHandle, int PeerParameter, int Flags)
	{
		int RequestId = mNextRequestId.getAndIncrement();
		CompletableFuture<Integer> Request = new CompletableFuture<Integer>();
		mRequests.put(RequestId, Request);
		ByteArrayOutputStream Bytes = new ByteArrayOutputStream();
		DataOutputStream Out = new DataOutputStream(Bytes);
		try
		{
			Out.writeByte(LINK);
			Out.writeInt(RequestId);
			Out.writeUTF(ObjectName);
			Out.writeShort(Parameter);
			Out.writeShort(PeerHandle);
			Out.writeShort(PeerParameter);
			Out.writeByte(Flags);
			Send(Bytes);
			return Request.get(cAHNetcfg.LINK_REPLY_TIMEOUT_MS, TimeUnit.MILLISECONDS);
		}
		catch (IOException Ex)
		{
			SendFailed(Ex);
			return 0;
		}
		catch (Exception Ex)
		{
			cAHNet.TraceError(mAHNet.GetTraceManager(), "AHNet: no answer from \"" + mHostName + "\" for object \"" + ObjectName + "\": " + Ex);
			return 0;
		}
		finally
		{
			mRequests.remove(RequestId);
		}
	}

	/**
	 * Hands a link command whose two objects are both on the other node to that node's builder.
	 */
	void SendCommand(String SourceName, int SourceParameter, String DestinationName, int DestinationParameter, boolean Remove, boolean Sync, boolean BothWays)
	{
		ByteArrayOutputStream Bytes = new ByteArrayOutputStream();
		DataOutputStream Out = new DataOutputStream(Bytes);
		try
		{
			Out.writeByte(COMMAND);
			Out.writeUTF(SourceName);
			Out.writeShort(SourceParameter);
			Out.writeUTF(DestinationName);
			Out.writeShort(DestinationParameter);
			Out.writeByte(Remove ? 1 : 0);
			Out.writeByte(Sync ? 1 : 0);
			Out.writeBoolean(BothWays);
			Send(Bytes);
		}
		catch (IOException Ex)
		{
			SendFailed(Ex);
		}
	}

	/**
	 * Tells the other node that object Handle of this node is gone.
	 */
	void SendObjectGone(int Handle)
	{
		SendShortFrame(OBJECT_GONE, Handle);
	}

	/**
	 * Keeps the connection alive when nothing has been sent for a while, and reports whether
	 * anything has been received within the lost comms timeout.
	 * @return false when the other node has gone quiet for too long
	 */
	boolean KeepAlive(long Now)
	{
		if (Now - mLastSent >= cAHNetcfg.KEEP_ALIVE_PERIOD_MS)
		{
			SendShortFrame(KEEP_ALIVE, -1);
		}
		return Now - mLastReceived <= cAHNetcfg.LOST_COMMS_TIMEOUT_MS;
	}

	private void SendShortFrame(int Type, int Value)
	{
		ByteArrayOutputStream Bytes = new ByteArrayOutputStream();
		DataOutputStream Out = new DataOutputStream(Bytes);
		try
		{
			Out.writeByte(Type);
			if (Value >= 0)
			{
				Out.writeShort(Value);
			}
			Send(Bytes);
		}
		catch (IOException Ex)
		{
			SendFailed(Ex);
		}
	}

	private void Send(ByteArrayOutputStream Bytes) throws IOException
	{
		synchronized (mOut)
		{
			mOut.writeInt(Bytes.size());
			Bytes.writeTo(mOut);
			mOut.flush();
		}
		mLastSent = System.currentTimeMillis();
	}

	/**
	 * A failed send breaks the connection; the reading thread then finds it lost.
	 */
	private void SendFailed(IOException Ex)
	{
		if (!mClosing)
		{
			cAHNet.Trace(mAHNet.GetTraceManager(), "AHNet: sending to \"" + mHostName + "\" failed: " + Ex);
			Break();
		}
	}

	/**
	 * Breaks the connection without closing it on purpose, so that it counts as lost comms.
	 */
	void Break()
	{
		try
		{
			mSocket.close();
		}
		catch (IOException Ex)
		{
			// already closed
		}
	}

	/**
	 * Closes the connection on purpose: it is not reported as lost comms.
	 */
	void Close()
	{
		mClosing = true;
		Break();
	}
}
