/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * object stands for one object of the mixer, of any name, with a generic store of values.
 */
package com.galderex.mixerstandin;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cAHNetcfg;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iScannedOnce;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cLibraryManager;
import com.galderex.ilive.cSceneSafesManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One object of the mixer stand-in. Each parameter keeps the last value it was sent; a value sent
 * by one linked object is passed on to the others; a newly linked object with sync is sent the
 * value held or, when the parameter holds none, asked for its own (on the next tick, once its
 * link back to this object is made), so that a parameter the editor links to holds what the
 * editor's control holds. The object's state is every value it holds; it is asked for with method
 * 11 (flags), answered to the asker as method 2, set with method 10 (flags, then a state) and
 * reset with method 13 (flags) to the values the object was made with and the first value each
 * parameter holding none was sent, which go to the linked objects. The stand-in knows no parts of
 * an object, so flags are skipped and the whole state is given and taken. A state is, for each
 * value, WORD parameter, WORD length and the value's bytes.
 * <p>
 * An identification object also answers questions: a message with no data to method M is
 * answered to the sender with method 2 and the value of M, or method 3 when it holds none.
 */
public class cStandInObject extends cNetObject implements iScannedOnce
{
	private final Map<Integer, byte[]> mValues = new TreeMap<Integer, byte[]>();
	private final Map<Integer, byte[]> mDefaults;
	private final boolean mAnswersQuestions;
	/** The linked objects to ask for their values on the next tick: connection, handle and method each. */
	private final List<int[]> mAsks = new ArrayList<int[]>();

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

	/**
	 * @return true for an object whose state a scene holds when every object is stored: not an
	 *         identification object nor a scene safe manager, which holds what a recall leaves
	 */
	public boolean IsSceneObject()
	{
		return !mAnswersQuestions && !mObjectName.endsWith(cSceneSafesManager.MIXER_SCENE_SAFE_MANAGER);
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
		synchronized (mValues)
		{
			return State(mValues);
		}
	}

	/**
	 * @return State (as GetState gives it) with, for each parameter it holds no value of, the
	 *         value the object was made with or first sent
	 */
	public byte[] WholeState(byte[] State)
	{
		Map<Integer, byte[]> Values = new TreeMap<Integer, byte[]>(mDefaults);
		Values.putAll(Values(State, 0));
		return State(Values);
	}

	/** Takes every value of State (as GetState gives it) from Offset on. */
	public void SetState(byte[] State, int Offset)
	{
		for (Map.Entry<Integer, byte[]> Value : Values(State, Offset).entrySet())
		{
			SetValue(Value.getKey(), Value.getValue());
		}
	}

	/** @return the state of Values: for each value, WORD parameter, WORD length and the value's bytes */
	protected byte[] State(Map<Integer, byte[]> Values)
	{
		ByteArrayOutputStream State = new ByteArrayOutputStream();
		for (Map.Entry<Integer, byte[]> Value : Values.entrySet())
		{
			State.write(Value.getKey() >> 8);
			State.write(Value.getKey());
			State.write(Value.getValue().length >> 8);
			State.write(Value.getValue().length);
			State.write(Value.getValue(), 0, Value.getValue().length);
		}
		return State.toByteArray();
	}

	/** @return the values of State (as GetState gives it) from Offset on, in its order, up to where it is broken */
	protected Map<Integer, byte[]> Values(byte[] State, int Offset)
	{
		Map<Integer, byte[]> Values = new LinkedHashMap<Integer, byte[]>();
		while (Offset + 4 <= State.length)
		{
			int Parameter = ((State[Offset] & 0xFF) << 8) | (State[Offset + 1] & 0xFF);
			int Length = ((State[Offset + 2] & 0xFF) << 8) | (State[Offset + 3] & 0xFF);
			Offset += 4;
			if (Offset + Length > State.length)
			{
				mTraceManager.TraceError("Mixer stand-in: \"" + mObjectName + "\" given a broken state");
				break;
			}
			Values.put(Parameter, Arrays.copyOfRange(State, Offset, Offset + Length));
			Offset += Length;
		}
		return Values;
	}

	/** Goes back to the values the object was made with or first sent, and sends them to the linked objects. */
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
						if (mValues.put(Message.mMethod, Data) == null)
						{
							mDefaults.putIfAbsent(Message.mMethod, Data);
						}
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
		else
		{
			synchronized (mAsks)
			{
				mAsks.add(new int[] { ConnectionId, DestinationHandle, DestinationMethod });
			}
			ScanNextTick();
		}
	}

	@Override
	public void ScanNextTick()
	{
		mAHNet.GetRegistryRouter().AddObjectToScanOnce(this);
	}

	/**
	 * Asks each linked object waiting for it for its value: told to update itself (connection 0
	 * is its own node), it sends its value to the objects linked to it, this one among them.
	 */
	@Override
	public void ScanOnceAction()
	{
		synchronized (mAsks)
		{
			for (int[] Ask : mAsks)
			{
				Send(Ask[0], Ask[1], cAHNetcfg.UPDATE_NEW_OBJECT_METHOD, new byte[] { 0, 0, (byte)(Ask[1] >> 8), (byte)Ask[1], (byte)(Ask[2] >> 8), (byte)Ask[2], (byte)(Ask[2] >> 8), (byte)Ask[2] });
			}
			mAsks.clear();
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
