package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Data shared between a server (the touch screen, a mix rack, or this editor when there is no
 * touch screen) and its clients, as values held in parameters FIRST_VALUE + n. The server's and
 * each client's objects have the same name; a client links each value of the server's object both
 * ways to its own, with sync, so it is sent the server's values at once. A value set here is sent
 * to the linked objects; a value received is taken and passed on to the other linked objects, so
 * the server passes each client's change to the other clients.
 */
public abstract class cSharedDataNetObject extends cNetObject
{
	public static final int	FIRST_VALUE	= 0x8000;

	private final int		mNumberOfValues;

	public cSharedDataNetObject(cAHNet AHNet, String ObjectName, int NumberOfValues, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, NumberOfValues, false, TraceManager);
		mNumberOfValues = NumberOfValues;
	}

	/**
	 * Takes the values of the object of the same name on HostName and shares this object's
	 * changes with it.
	 * @param HostName the server's host name, with or without the trailing '/'
	 */
	public void ConnectAsClient(String HostName)
	{
		// Adds '/' only when it is missing: "rack" and "rack/" both give "rack/" plus the object
		// name.
		String Path = (HostName.endsWith("/") ? HostName : HostName + "/") + mObjectName;
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		for (int Value = 0; Value < mNumberOfValues; Value++)
		{
			Command.mSourcePath = Path;
			Command.mSourceParameter = FIRST_VALUE + Value;
			Command.mDestinationPath = mObjectName;
			Command.mDestinationParameter = FIRST_VALUE + Value;
			// 255 asks for sync, so the server sends each value as soon as the link is made.
			Command.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, true);
		}
	}

	/** Writes the current value Value into Message from offset 0, setting its length. */
	protected abstract void WriteValue(int Value, cAHNetMessage Message);

	/** Takes value Value from Message. */
	protected abstract void ReadValue(int Value, cAHNetMessage Message);

	/** Sends the current value Value to the linked objects. */
	protected void SendValue(int Value)
	{
		cAHNetMessage Message = new cAHNetMessage(mTraceManager);
		WriteValue(Value, Message);
		Message.mMethod = FIRST_VALUE + Value;
		InformOtherObjects(Message);
	}

	/** Appends a BYTE at Offset, growing the message. @return the offset after it */
	protected static int PutBYTE(cAHNetMessage Message, int Value, int Offset)
	{
		// The length only grows, so rewriting an earlier field keeps the fields after it.
		Message.SetLength(Math.max(Message.GetLength(), Offset + 1));
		Message.SetDataBufferBYTE(Value, Offset);
		return Offset + 1;
	}

	/** Appends a WORD at Offset, growing the message. @return the offset after it */
	protected static int PutWORD(cAHNetMessage Message, int Value, int Offset)
	{
		Message.SetLength(Math.max(Message.GetLength(), Offset + 2));
		Message.SetDataBufferWORD(Value, Offset);
		return Offset + 2;
	}

	/** Appends a string and its 0 byte at Offset, growing the message. @return the offset after it */
	protected static int PutString(cAHNetMessage Message, String Value, int Offset)
	{
		// A null is written as an empty string, which is just the 0 byte.
		String Text = Value == null ? "" : Value;
		// The space taken is one byte a char plus the 0: "Mix" takes 4 bytes, so the next field
		// starts at Offset + 4.
		Message.SetLength(Math.max(Message.GetLength(), Offset + Text.length() + 1));
		Message.SetDataBufferAsString(Text, Offset);
		return Offset + Text.length() + 1;
	}

	/** @return the offset after the string at Offset */
	protected static int SkipString(cAHNetMessage Message, int Offset)
	{
		// Mirrors PutString: the string's length plus its 0 byte.
		return Offset + Message.GetDataBufferAsString(Offset).length() + 1;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		int Value = Message.mMethod - FIRST_VALUE;
		if (Value < 0 || Value >= mNumberOfValues)
		{
			super.EntrypointMessage(Message);
			return;
		}
		// The same message is passed on after ReadValue, so ReadValue must leave it unchanged for
		// the other linked objects.
		ReadValue(Value, Message);
		InformOtherObjects(Message);
	}

	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		int Value = SourceMethod - FIRST_VALUE;
		if (Value < 0 || Value >= mNumberOfValues)
		{
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			return;
		}
		// A new link's sync: the current value goes only to the linking object, on the given
		// connection, handle and method.
		cAHNetMessage Message = new cAHNetMessage(mTraceManager);
		WriteValue(Value, Message);
		Message.mConnectionId = ConnectionId;
		Message.mDestination = DestinationHandle;
		Message.mMethod = DestinationMethod;
		Message.mSource = mHandle;
		mAHNet.GetSyscall().SyscallSendMessage(Message);
	}
}
