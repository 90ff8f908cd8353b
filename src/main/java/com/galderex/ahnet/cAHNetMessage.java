package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

import java.nio.charset.StandardCharsets;

/**
 * One network object message: the address fields and a data buffer of mLength bytes.
 * WORDs are two bytes, high byte first; strings are one byte a character and end with a 0 byte.
 * A received message carries the connection it came in on (0 for this node) and the handle of the
 * object that sent it in mSource, so that a reply can go back to (mConnectionId, mSource).
 */
public class cAHNetMessage
{
	/** Connection to send on, or that the message came in on; 0 is this node, 0xFFFF all linked objects. */
	public int mConnectionId;
	/** Handle of the object the message is for. */
	public int mDestination;
	/** Handle of the object that sent the message. */
	public int mSource;
	/** Method (parameter) the message is for. */
	public int mMethod;
	/** Number of data bytes in use. */
	public int mLength;

	private byte[] mDataBuffer;

	public cAHNetMessage(iTraceManager TraceManager)
	{
		this(0, TraceManager);
	}

	/**
	 * @param TraceManager kept in the signature the callers use; the message traces nothing
	 */
	public cAHNetMessage(int Length, iTraceManager TraceManager)
	{
		// At least 16 bytes, so small fields can be set without SetLength, while mLength still
		// counts the bytes in use. For example, Length 2 gives a 16-byte buffer with mLength 2.
		mDataBuffer = new byte[Math.max(Length, 16)];
		mLength = Length;
	}

	/**
	 * Sets the number of data bytes, growing the buffer when needed.
	 */
	public void SetLength(int Length)
	{
		// Grows to exactly Length and keeps the old bytes. It never shrinks, so lowering the
		// length leaves the tail bytes in the buffer.
		if (Length > mDataBuffer.length)
		{
			byte[] NewBuffer = new byte[Length];
			System.arraycopy(mDataBuffer, 0, NewBuffer, 0, mDataBuffer.length);
			mDataBuffer = NewBuffer;
		}
		mLength = Length;
	}

	public int GetLength()
	{
		return mLength;
	}

	/**
	 * Makes this message a copy of Message: address fields and data.
	 */
	public void Copy(cAHNetMessage Message)
	{
		mConnectionId = Message.mConnectionId;
		mDestination = Message.mDestination;
		mSource = Message.mSource;
		mMethod = Message.mMethod;
		// SetLength comes first so the buffer is large enough for the copy.
		SetLength(Message.mLength);
		System.arraycopy(Message.mDataBuffer, 0, mDataBuffer, 0, Message.mLength);
	}

	public void SetDataBufferBYTE(int Value, int Offset)
	{
		mDataBuffer[Offset] = (byte)Value;
	}

	public void SetDataBufferWORD(int Value, int Offset)
	{
		// For example, 0x1234 is written as 0x12 then 0x34.
		mDataBuffer[Offset] = (byte)(Value >> 8);
		mDataBuffer[Offset + 1] = (byte)Value;
	}

	/**
	 * Writes true as 255 and false as 0.
	 */
	public void SetDataBufferBOOLEAN(boolean Value, int Offset)
	{
		mDataBuffer[Offset] = (byte)(Value ? 255 : 0);
	}

	/**
	 * Writes the characters one byte each and a 0 byte after them.
	 */
	public void SetDataBufferAsString(String Value, int Offset)
	{
		// Characters outside ISO-8859-1 become '?'. Bytes.length + 1 bytes are written and mLength
		// is not changed, so the caller must set a length that covers them.
		byte[] Bytes = Value.getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(Bytes, 0, mDataBuffer, Offset, Bytes.length);
		mDataBuffer[Offset + Bytes.length] = 0;
	}

	public int GetDataBufferUBYTE(int Offset)
	{
		return mDataBuffer[Offset] & 0xFF;
	}

	public int GetDataBufferSBYTE(int Offset)
	{
		return mDataBuffer[Offset];
	}

	public int GetDataBufferUWORD(int Offset)
	{
		return ((mDataBuffer[Offset] & 0xFF) << 8) | (mDataBuffer[Offset + 1] & 0xFF);
	}

	public int GetDataBufferSWORD(int Offset)
	{
		// For example, 0xFFFE reads as -2.
		return (short)GetDataBufferUWORD(Offset);
	}

	/**
	 * Any non-zero byte reads as true.
	 */
	public boolean GetDataBufferBOOLEAN(int Offset)
	{
		return mDataBuffer[Offset] != 0;
	}

	/**
	 * Reads characters from Offset up to a 0 byte or the end of the data.
	 */
	public String GetDataBufferAsString(int Offset)
	{
		int End = Offset;
		// The scan stops at mLength even with no 0 byte, so a string that fills the data is read
		// whole.
		while (End < mLength && mDataBuffer[End] != 0)
		{
			End++;
		}
		if (End <= Offset)
		{
			return "";
		}
		return new String(mDataBuffer, Offset, End - Offset, StandardCharsets.ISO_8859_1);
	}

	/** The data buffer itself, for the connection threads that put it on the wire. */
	byte[] GetDataBuffer()
	{
		return mDataBuffer;
	}

	@Override
	public String toString()
	{
		return "cAHNetMessage[conn " + mConnectionId + ", dest " + mDestination + ", source " + mSource + ", method " + mMethod + ", length " + mLength + "]";
	}
}
