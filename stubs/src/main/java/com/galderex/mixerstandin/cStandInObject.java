/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * object stands for one object of the mixer, of any name, with a generic store of values.
 */
package com.galderex.mixerstandin;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cAHNetcfg;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cLibraryManager;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * One object of the mixer stand-in. Each parameter keeps the last value it was sent; a value sent
 * by one linked object is passed on to the others; a newly linked object with sync is sent the
 * value held. The object's state is every value it holds; it is asked for with method 11 (flags),
 * answered to the asker as method 2, set with method 10 (flags, then a state) and reset with
 * method 13 (flags) to the values the object was made with. The stand-in knows no parts of an
 * object, so flags are skipped and the whole state is given and taken. A state is, for each
 * value, WORD parameter, WORD length and the value's bytes.
 * <p>
 * An identification object also answers questions: a message with no data to method M is
 * answered to the sender with method 2 and the value of M, or method 3 when it holds none.
 */
public class cStandInObject extends cNetObject
{
	private final Map<Integer, byte[]> mValues = new TreeMap<Integer, byte[]>();
	private final Map<Integer, byte[]> mDefaults;
	private final boolean mAnswersQuestions;

	/**
	 * @param Defaults the values the object holds when made and when reset
	 * @param AnswersQuestions true for an identification object
	 */
	public cStandInObject(cAHNet AHNet, String ObjectName, Map<Integer, byte[]> Defaults, boolean AnswersQuestions, iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, Defaults, AnswersQuestions, false, TraceManager);
	}

	/**
	 * @param Ticked true for an object that acts on the stand-in's ticks (ActionTick)
	 */
	protected cStandInObject(cAHNet AHNet, String ObjectName, Map<Integer, byte[]> Defaults, boolean AnswersQuestions, boolean Ticked, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 1, Ticked, TraceManager);
		mDefaults = new TreeMap<Integer, byte[]>(Defaults);
		mValues.putAll(Defaults);
		mAnswersQuestions = AnswersQuestions;
	}

	/** @return true for an object whose state a scene holds when every object is stored */
	public boolean IsSceneObject()
	{
		return !mAnswersQuestions;
	}

	/** @return the value of parameter Parameter for the object ConnectionId asks from, or null */
	protected byte[] GetValue(int Parameter, int ConnectionId)
	{
		synchronized (mValues)
		{
			return mValues.get(Parameter);
		}
	}

	/** Keeps Value as parameter Parameter's and sends it to every object linked to it. */
	public void SetValue(int Parameter, byte[] Value)
	{
		synchronized (mValues)
		{
			mValues.put(Parameter, Value);
		}
		cAHNetMessage Message = Message(Value);
		Message.mConnectionId = 0;
		Message.mSource = mHandle;
		Message.mMethod = Parameter;
		InformOtherObjects(Message);
	}

	/** @return the object's state, empty when it holds no value */
	public byte[] GetState()
	{
		ByteArrayOutputStream State = new ByteArrayOutputStream();
		synchronized (mValues)
		{
			for (Map.Entry<Integer, byte[]> Value : mValues.entrySet())
			{
				State.write(Value.getKey() >> 8);
				State.write(Value.getKey());
				State.write(Value.getValue().length >> 8);
				State.write(Value.getValue().length);
				State.write(Value.getValue(), 0, Value.getValue().length);
			}
		}
		return State.toByteArray();
	}

	/** Takes every value of State (as GetState gives it) from Offset on. */
	public void SetState(byte[] State, int Offset)
	{
		while (Offset + 4 <= State.length)
		{
			int Parameter = ((State[Offset] & 0xFF) << 8) | (State[Offset + 1] & 0xFF);
			int Length = ((State[Offset + 2] & 0xFF) << 8) | (State[Offset + 3] & 0xFF);
			Offset += 4;
			if (Offset + Length > State.length)
			{
				mTraceManager.TraceError("Mixer stand-in: \"" + mObjectName + "\" given a broken state");
				return;
			}
			byte[] Value = new byte[Length];
			System.arraycopy(State, Offset, Value, 0, Length);
			SetValue(Parameter, Value);
			Offset += Length;
		}
	}

	/** Goes back to the values the object was made with and sends them to the linked objects. */
	public void Reset()
	{
		synchronized (mValues)
		{
			mValues.clear();
		}
		for (Map.Entry<Integer, byte[]> Value : mDefaults.entrySet())
		{
			SetValue(Value.getKey(), Value.getValue());
		}
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		byte[] Data = Bytes(Message);
		switch (Message.mMethod)
		{
			case cAHNetcfg.UPDATE_NEW_OBJECT_METHOD:
				super.EntrypointMessage(Message);
				break;
			case cLibraryManager.M_OBJECT_GET_STATE:
				Send(Message.mConnectionId, Message.mSource, cLibraryManager.M_OBJECT_STATE, GetState());
				break;
			case cLibraryManager.M_OBJECT_SET_STATE:
				SetState(Data, Data.length == 0 ? 0 : 1 + (Data[0] & 0xFF));
				break;
			case cLibraryManager.M_OBJECT_RESET_STATE:
				Reset();
				break;
			default:
				if (Data.length > 0)
				{
					synchronized (mValues)
					{
						mValues.put(Message.mMethod, Data);
					}
					InformOtherObjects(Message);
				}
				else if (mAnswersQuestions)
				{
					byte[] Value = GetValue(Message.mMethod, Message.mConnectionId);
					Send(Message.mConnectionId, Message.mSource, Value == null ? cDiscoveryObjectBase.REPLY_FAIL : cDiscoveryObjectBase.REPLY_OK, Value == null ? new byte[0] : Value);
				}
				else
				{
					InformOtherObjects(Message);
				}
				break;
		}
	}

	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		byte[] Value = GetValue(SourceMethod, ConnectionId);
		if (Value != null)
		{
			Send(ConnectionId, DestinationHandle, DestinationMethod, Value);
		}
	}

	/** Sends Value to method Method of object Destination on connection ConnectionId. */
	protected void Send(int ConnectionId, int Destination, int Method, byte[] Value)
	{
		cAHNetMessage Message = Message(Value);
		Message.mConnectionId = ConnectionId;
		Message.mDestination = Destination;
		Message.mSource = mHandle;
		Message.mMethod = Method;
		mAHNet.GetSyscall().SyscallSendMessage(Message);
	}

	private cAHNetMessage Message(byte[] Value)
	{
		cAHNetMessage Message = new cAHNetMessage(Value.length, mTraceManager);
		for (int i = 0; i < Value.length; i++)
		{
			Message.SetDataBufferBYTE(Value[i], i);
		}
		return Message;
	}

	/** @return the data of Message */
	protected static byte[] Bytes(cAHNetMessage Message)
	{
		byte[] Data = new byte[Message.GetLength()];
		for (int i = 0; i < Data.length; i++)
		{
			Data[i] = (byte)Message.GetDataBufferUBYTE(i);
		}
		return Data;
	}
}
