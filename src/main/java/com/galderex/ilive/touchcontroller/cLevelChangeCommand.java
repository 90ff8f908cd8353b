package com.galderex.ilive.touchcontroller;

import com.galderex.gui.iCRMContCDrv;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.midi.cMIDISystem;
import com.galderex.ilive.touchcontroller.cMIDIValueMode.eValueMode;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eFocusMode;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eMidiCommandType;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A MIDI control that moves a level (fader, pan, gain, filter frequency).
 * <br>Absolute: the value 0 to 127 is a position across the level's range. With fader pickup on,
 * the control takes the level over only once it reaches it, so the level does not jump.
 * <br>Relative: the value is a step (1 to 63 up, 127 to 64 down); one step moves the level by
 * Scale tenths of a 127th of its range, so Scale 10 steps as finely as absolute positions.
 */
public class cLevelChangeCommand extends cAbstractCommand
{
	private iCRMContCDrv mModel;
	/**
	 * 1 makes one relative step a tenth of an absolute position step.
	 */
	private float mScale = 1.f;
	private eValueMode mValueMode = eValueMode.ABSOLUTE;
	private boolean mFaderNullMode;
	/** With pickup on: the control has reached the level since the level last moved without it. */
	private boolean mPickedUp;
	/** With pickup on: the level the control's last value stood for, null before any. */
	private Integer mLastControlLevel;
	private final ChangeListener mModelListener = new ChangeListener()
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			ModelChanged();
		}
	};

	public cLevelChangeCommand(int MidiCommandValue, eChannelStripType ChannelStripType, int ChannelNumber, cMIDISystem MIDISystem,
			int MIDIChannel, int ControlId, eMidiCommandType CommandType, eFocusMode FocusMode)
	{
		super(MidiCommandValue, ChannelStripType, ChannelNumber, MIDISystem, MIDIChannel, ControlId, CommandType, FocusMode);
	}

	/**
	 * Binds the command to Model (null when the channel has none).
	 */
	public void SetModel(iCRMContCDrv Model)
	{
		if (mModel != null)
			mModel.removeChangeListener(mModelListener);
		mModel = Model;
		mPickedUp = false;
		// A new model has a new level, so the control has to pick it up again.
		mLastControlLevel = null;
		if (mModel != null)
			mModel.addChangeListener(mModelListener);
	}

	public void SetScale(float Scale)
	{
		mScale = Scale;
	}

	public float GetScale()
	{
		return mScale;
	}

	public void SetValueMode(eValueMode Mode)
	{
		mValueMode = Mode;
	}

	public eValueMode GetValueMode()
	{
		return mValueMode;
	}

	/**
	 * Turns fader pickup on or off.
	 */
	public void SetFaderNullMode(boolean PickupOn)
	{
		mFaderNullMode = PickupOn;
		mPickedUp = false;
		// Switching pickup on or off starts it over, so stale pickup state is never used.
		mLastControlLevel = null;
	}

	public boolean GetFaderNullMode()
	{
		return mFaderNullMode;
	}

	@Override
	public boolean Execute(int Value)
	{
		if (mModel == null)
			return false;

		int Minimum = mModel.GetMinimum();
		int Maximum = mModel.GetMaximum();
		int Current = mModel.getValue();
		int NewLevel;

		if (mValueMode == eValueMode.RELATIVE)
		{
			// Two's complement: 1 gives +1, 63 gives +63, 127 gives -1, 64 gives -64, and 0 gives
			// no step.
			int Steps = (Value < 64) ? Value : Value - 128;
			// With a range of 0 to 1000, one step at Scale 1 is round(1000 / 1270) = 1, and at
			// Scale 10 it is round(7.87) = 8, the same as one absolute position.
			NewLevel = Current + Math.round(Steps * mScale * (Maximum - Minimum) / 1270.f);
		}
		else
		{
			// With a range of 0 to 1000, 127 gives 1000 and 64 gives round(503.9) = 504.
			NewLevel = Minimum + Math.round(Value * (Maximum - Minimum) / 127.f);
			if (mFaderNullMode && !mPickedUp)
			{
				// Picked up when the control lands on the level or passes it since its last value.
				Integer Last = mLastControlLevel;
				// Stored even when the level is not reached, so the next value can tell whether
				// the control crossed the level.
				mLastControlLevel = NewLevel;
				// Within one 127th of the range counts as reached, because the control may have no
				// position exactly on the level. For example, a level of 500 in 0 to 1000 is
				// reached at 496 (4 * 127 = 508 <= 1000). A change of sign since the last value
				// means the level was passed. The long product keeps large ranges from
				// overflowing.
				boolean Reached = (NewLevel == Current)
						|| (Math.abs(NewLevel - Current) * 127L <= (Maximum - Minimum))
						|| ((Last != null) && (Long.signum(Last - Current) != Long.signum(NewLevel - Current)));
				if (!Reached)
					return true;
				mPickedUp = true;
			}
		}

		// Relative steps can run past either end of the range.
		NewLevel = Math.max(Minimum, Math.min(Maximum, NewLevel));
		// Marks the change as this command's own, so ModelChanged neither drops pickup nor echoes
		// the value back. The finally keeps a throwing setValue from leaving the mark set and
		// muting later changes.
		mApplyingMIDIValue = true;
		try
		{
			mModel.setValue(NewLevel);
		}
		finally
		{
			mApplyingMIDIValue = false;
		}
		return true;
	}

	/**
	 * The level moved: a move made elsewhere must be picked up again, and an absolute control is
	 * told the new position.
	 */
	private void ModelChanged()
	{
		if (mApplyingMIDIValue || (mModel == null))
			return;
		mPickedUp = false;
		mLastControlLevel = null;
		if (mValueMode == eValueMode.ABSOLUTE)
		{
			int Range = mModel.GetMaximum() - mModel.GetMinimum();
			// A range of 0 would divide by zero. For a level of 504 in 0 to 1000, the control is
			// sent round(64.0) = 64.
			if (Range > 0)
				SendValueToControl(Math.round((mModel.getValue() - mModel.GetMinimum()) * 127.f / Range));
		}
	}

	@Override
	public void Destruct()
	{
		SetModel(null);
	}
}
