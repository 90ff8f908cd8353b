package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iUserControlManager;

/**
 * A combo box whose choices stand for values of parameters of a mixer object. Its net object sits
 * between the combo box and the mixer object: parameter COMBO_POSITION is linked both ways to the
 * combo box's position, and the parameters from FIRST_VALUE on to the mixer object's values. A
 * position chosen goes out as those values, and values received select the choice that has them.
 */
abstract class cComboBoxIntermediateBase
{
	static final int			COMBO_POSITION	= 32768;
	static final int			FIRST_VALUE		= 32769;

	protected final cJComboBox	mCombo;
	private final cAHNet		mAHNet;
	private final cIntermediateNetObject mNetObject;

	/**
	 * @param NumberOfValues the mixer values a choice stands for
	 */
	cComboBoxIntermediateBase(String ComboObjectName, Object[] Choices, int NumberOfValues, iUserControlManager UserControlManager,
			String IntermediateObjectName, cJLabel.eLabelStyle Style, iLiveManager<?> LiveManager)
	{
		mAHNet = LiveManager.GetAHNet();
		mCombo = new cJComboBox(UserControlManager, Choices, Style, mAHNet, ComboObjectName, LiveManager.GetFontManager(), LiveManager.GetTraceManager());
		mNetObject = new cIntermediateNetObject(IntermediateObjectName, NumberOfValues, LiveManager);
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = IntermediateObjectName;
		Command.mSourceParameter = COMBO_POSITION;
		Command.mDestinationPath = mCombo.GetAudioDriver().GetAudioObject().GetObjectName();
		// This is the combo box's own position parameter. It has the same number as
		// COMBO_POSITION, but it belongs to the combo box object.
		Command.mDestinationParameter = 32768;
		// Syncs to the source, so the combo box takes its first position from this net object.
		Command.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, true);
	}

	/** The position of the choice whose values are Values, -1 for none. */
	abstract int GetPosition(int[] Values);

	/** The values the choice at Position stands for. */
	abstract int[] GetValues(int Position);

	/**
	 * Links (or with RemoveLinks unlinks) the values to parameters from FirstParameter on of the
	 * mixer object ObjectName, both ways, syncing to the mixer object.
	 */
	protected void LinkValues(String ObjectName, int FirstParameter, int RemoveLinks)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mRemoveLink = RemoveLinks;
		Command.mSyncToSource = 0xFF;
		Command.mSourcePath = ObjectName;
		Command.mDestinationPath = mNetObject.GetObjectName();
		// Pairs mixer parameter FirstParameter + i with parameter FIRST_VALUE + i here, one link
		// command for each value.
		for (int Value = 0; Value < mNetObject.mValues.length; Value++)
		{
			Command.mSourceParameter = FirstParameter + Value;
			Command.mDestinationParameter = FIRST_VALUE + Value;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, true);
		}
	}

	public void Destruct()
	{
		mNetObject.Destruct();
		mCombo.Destruct();
	}

	/** Turns combo positions into mixer values and back. */
	private class cIntermediateNetObject extends cNetObject
	{
		private final int[]	mValues;
		private int				mPosition;

		cIntermediateNetObject(String ObjectName, int NumberOfValues, iLiveManager<?> LiveManager)
		{
			// One parameter for COMBO_POSITION plus one for each value, so they run from 32768 to
			// 32768 + NumberOfValues.
			super(LiveManager.GetAHNet(), ObjectName, 1 + NumberOfValues, false, LiveManager.GetTraceManager());
			mValues = new int[NumberOfValues];
		}

		@Override
		public synchronized void EntrypointMessage(cAHNetMessage Message)
		{
			// A message of two or more bytes carries a word; a shorter one carries a single byte.
			int Value = (Message.GetLength() >= 2) ? Message.GetDataBufferUWORD(0) : Message.GetDataBufferUBYTE(0);
			if (Message.mMethod == COMBO_POSITION)
			{
				mPosition = Value;
				// GetValues must return no more than NumberOfValues entries, since each entry is
				// copied into mValues.
				int[] Values = GetValues(Value);
				for (int Index = 0; Index < Values.length; Index++)
				{
					mValues[Index] = Values[Index];
					Send(FIRST_VALUE + Index, Values[Index]);
				}
			}
			else if (Message.mMethod >= FIRST_VALUE && Message.mMethod < FIRST_VALUE + mValues.length)
			{
				mValues[Message.mMethod - FIRST_VALUE] = Value;
				// A value set that matches no choice (-1) leaves the position as it is. A change
				// that keeps the same choice sends nothing back to the combo box.
				int Position = GetPosition(mValues);
				if (Position >= 0 && Position != mPosition)
				{
					mPosition = Position;
					Send(COMBO_POSITION, Position);
				}
			}
			else
			{
				super.EntrypointMessage(Message);
			}
		}

		private void Send(int Parameter, int Value)
		{
			mMessage.mConnectionId = 0xFFFF;
			mMessage.mDestination = 0xFFFF;
			mMessage.mMethod = Parameter;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value, 0);
			InformOtherObjects(mMessage);
		}

		@Override
		protected synchronized void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
		{
			// Parameters outside COMBO_POSITION up to the last value belong to the base class. For
			// its own parameters, a newly linked object is sent the current position or value.
			if (SourceMethod < COMBO_POSITION || SourceMethod >= FIRST_VALUE + mValues.length)
			{
				super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
				return;
			}
			mMessage.mConnectionId = ConnectionId;
			mMessage.mDestination = DestinationHandle;
			mMessage.mMethod = DestinationMethod;
			mMessage.SetLength(2);
			// Answers from the stored state, so a new link sees the last position or values
			// received even if they came before it.
			mMessage.SetDataBufferWORD((SourceMethod == COMBO_POSITION) ? mPosition : mValues[SourceMethod - FIRST_VALUE], 0);
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
		}
	}
}
