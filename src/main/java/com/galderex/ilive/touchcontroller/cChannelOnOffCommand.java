package com.galderex.ilive.touchcontroller;

import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.midi.cMIDISystem;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eFocusMode;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eMidiCommandType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A MIDI key that turns a switch (mute, PAFL, mix select, pad, filter in) on and off: each press
 * (a value above 0) toggles it, the release (0) does nothing. The key is sent 127 while the switch
 * is on and 0 while it is off.
 */
public class cChannelOnOffCommand extends cAbstractCommand
{
	/**
	 * Set only through SetModel, which moves the listeners from the old model to the new one.
	 */
	private iGUISwitchDriver mModel;
	/** The state last sent to the key, null before any. */
	private eSwitchState mSentState;
	private final cModelListener mModelListener = new cModelListener();

	public cChannelOnOffCommand(int MidiCommandValue, eChannelStripType ChannelStripType, int ChannelNumber, cMIDISystem MIDISystem,
			int MIDIChannel, int ControlId, eMidiCommandType CommandType, eFocusMode FocusMode)
	{
		super(MidiCommandValue, ChannelStripType, ChannelNumber, MIDISystem, MIDIChannel, ControlId, CommandType, FocusMode);
	}

	/**
	 * Binds the command to Model (null when the channel has none).
	 */
	public void SetModel(iGUISwitchDriver Model)
	{
		// The listeners come off the old model first, so a model that is replaced no longer drives
		// this key.
		if (mModel != null)
		{
			mModel.removeActionListener(mModelListener);
			mModel.removeItemListener(mModelListener);
		}
		mModel = Model;
		// Forgotten so the next change on the new model is sent even when it matches the old
		// model's state.
		mSentState = null;
		if (mModel != null)
		{
			mModel.addActionListener(mModelListener);
			mModel.addItemListener(mModelListener);
		}
	}

	@Override
	public boolean Execute(int Value)
	{
		if (mModel == null)
			return false;
		// A release is handled but changes nothing, so a key that sends a press and then a release
		// toggles once.
		if (Value == 0)
			return true;

		// The new state is sent back too, so the key's light follows the switch.
		mModel.SetSwitchState((mModel.GetSwitchState() == eSwitchState.ON) ? eSwitchState.OFF : eSwitchState.ON);
		return true;
	}

	private void ModelChanged()
	{
		if (mModel == null)
			return;
		eSwitchState State = mModel.GetSwitchState();
		// A repeated event with no change in state sends nothing to the key.
		if (State != mSentState)
		{
			mSentState = State;
			SendValueToControl((State == eSwitchState.ON) ? 127 : 0);
		}
	}

	@Override
	public void Destruct()
	{
		// Unbinding removes the listeners, so the model no longer calls into a command that has
		// been unmapped.
		SetModel(null);
	}

	/** Switch models tell a state change by an action event, the mix select model by an item event. */
	private class cModelListener implements ActionListener, ItemListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			ModelChanged();
		}

		@Override
		public void itemStateChanged(ItemEvent e)
		{
			ModelChanged();
		}
	}
}
