package com.galderex.ilive.touchcontroller;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.midi.cMIDISystem;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.cMIDICommandSetupRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Maps the MIDI the input ports receive to commands on the program's models. In CONTROL state a
 * message drives the commands of its MIDI control; in LEARN state the next message is taken as
 * the control for the command set up last (by the mapping window or a control's "MIDI Learn"
 * menu). The mapping is kept in a map file between sessions and can be saved to and loaded from
 * other map files.
 */
public class cMIDIControlMapper implements iMIDIInterpreterParent
{
	public enum eMIDIMapperState
	{
		CONTROL,
		LEARN
	}

	public enum eMIDIEventType
	{
		MIDI_IN,
		MIDI_OUT
	}

	public enum eMIDIResult
	{
		/** A command acted on the message (or a command was learnt from it). */
		HANDLED,
		/** No command acted on the message. */
		NOT_HANDLED
	}

	/**
	 * MIDI came in or went out.
	 */
	public static class cMIDIActivityEvent extends ChangeEvent
	{
		public final eMIDIEventType mType;
		public final eMIDIResult mResult;

		public cMIDIActivityEvent(Object Source, eMIDIEventType Type, eMIDIResult Result)
		{
			super(Source);
			mType = Type;
			mResult = Result;
		}
	}

	/** The map file kept between sessions, in the program's data directory. */
	private static final String LAST_SETTINGS_FILE_NAME = "MIDIControlMap.xml";

	private final iLiveManager<?> mLiveManager;
	private final iTraceManager mTraceManager;
	private final cMIDIInterpreter mInterpreter;
	/** Changed on the event dispatch thread only. */
	private final List<cAbstractCommand> mCommands = new ArrayList<cAbstractCommand>();
	private volatile eMIDIMapperState mState = eMIDIMapperState.CONTROL;
	private volatile cMIDICommandSetupRecord mCurrentMIDICommandSetupRecord;
	/** The last session's mapping was loaded, so this session's may replace it. */
	private volatile boolean mLastSettingsLoaded;
	/**
	 * Copy-on-write lists let a listener add or remove listeners while it is being told.
	 */
	private final CopyOnWriteArrayList<ChangeListener> mActivityListeners = new CopyOnWriteArrayList<ChangeListener>();
	private final CopyOnWriteArrayList<ChangeListener> mStateChangedListeners = new CopyOnWriteArrayList<ChangeListener>();
	private final CopyOnWriteArrayList<ChangeListener> mMappingChangedListeners = new CopyOnWriteArrayList<ChangeListener>();

	public cMIDIControlMapper(iLiveManager<?> LiveManager)
	{
		mLiveManager = LiveManager;
		mTraceManager = LiveManager.GetTraceManager();
		mInterpreter = new cMIDIInterpreter(this);
		cMIDISystem MIDISystem = LiveManager.GetMIDISystem();
		// With no MIDI system no receiver is added, so no MIDI comes in.
		if (MIDISystem != null)
			MIDISystem.AddInputReceiver(mInterpreter.GetReceiver());
	}

	/**
	 * Keeps the mapping for the next session (once the last one was loaded, so a session ended
	 * early does not wipe it) and lets go of the models and the MIDI input.
	 */
	public void Destruct()
	{
		// The file is written before the commands are destructed, because it is built from
		// GetCommands.
		if (mLastSettingsLoaded)
			WriteXMLSettings(cDefines.ALLEN_HEATH_PATH + LAST_SETTINGS_FILE_NAME);
		cMIDISystem MIDISystem = mLiveManager.GetMIDISystem();
		if (MIDISystem != null)
			MIDISystem.RemoveInputReceiver(mInterpreter.GetReceiver());
		// Destructing makes each command remove its listeners from its model.
		synchronized (mCommands)
		{
			for (cAbstractCommand Command : mCommands)
				Command.Destruct();
			mCommands.clear();
		}
	}

	/**
	 * Loads the mapping of the last session, if there is one.
	 */
	public void LoadLastSettings()
	{
		// The flag stays false here, so Destruct never writes to a file name built from a null
		// path.
		if (cDefines.ALLEN_HEATH_PATH == null)
			return;
		String FileName = cDefines.ALLEN_HEATH_PATH + LAST_SETTINGS_FILE_NAME;
		if (new File(FileName).exists())
			LoadXMLSettings(FileName);
		// Set even when no file existed, so the first session's mapping is kept too.
		mLastSettingsLoaded = true;
	}

	/**
	 * Replaces the mapping with the one of a map file.
	 */
	public void LoadXMLSettings(String FileName)
	{
		List<cAbstractCommand> Loaded;
		try
		{
			// The file is read before the old commands are dropped, so a file that cannot be read
			// leaves the mapping as it was.
			Loaded = cTouchControllerXML.ReadCommands(FileName, mLiveManager.GetMidiCommandFactory(), mTraceManager);
		}
		catch (Exception e)
		{
			cUtilityMethods.SendTrace("MIDI control map not loaded from " + FileName + ": " + e, mTraceManager, true);
			return;
		}
		synchronized (mCommands)
		{
			for (cAbstractCommand Command : mCommands)
				Command.Destruct();
			mCommands.clear();
			// AddCommand replaces earlier commands of the same control, so a file that names a
			// control twice keeps its last entry.
			for (cAbstractCommand Command : Loaded)
				AddCommand(Command);
		}
		// Fired outside the lock, so listeners that call back into the mapper do not run while it
		// is held.
		FireListeners(mMappingChangedListeners, new ChangeEvent(this));
	}

	/**
	 * Saves the mapping to a map file.
	 */
	public void WriteXMLSettings(String FileName)
	{
		try
		{
			cTouchControllerXML.WriteCommands(FileName, GetCommands());
		}
		catch (Exception e)
		{
			cUtilityMethods.SendTrace("MIDI control map not saved to " + FileName + ": " + e, mTraceManager, true);
		}
	}

	/**
	 * Makes the command a setup record describes and maps the MIDI control given to it, in place
	 * of any command that control drove.
	 * @param MidiCommandValue 0x90 (note) or 0xB0 (control change)
	 * @param MidiChannel 0 to 15
	 * @return false when the command could not be made
	 */
	public boolean AddMidiCommand(int MidiCommandValue, cMIDICommandSetupRecord Record, int MidiChannel, int Control)
	{
		cAbstractCommand Command = mLiveManager.GetMidiCommandFactory().GetCommand(MidiCommandValue, Record, MidiChannel, Control);
		if (Command == null)
		{
			cUtilityMethods.SendTrace("MIDI command " + Record.mMidiCommandType + " could not be made", mTraceManager, false);
			return false;
		}
		synchronized (mCommands)
		{
			AddCommand(Command);
		}
		FireListeners(mMappingChangedListeners, new ChangeEvent(this));
		return true;
	}

	/**
	 * Caller holds the lock on mCommands. Afterwards the control drives only this command. The
	 * loop runs backwards so remove(i) skips nothing.
	 */
	private void AddCommand(cAbstractCommand Command)
	{
		for (int i = mCommands.size() - 1; i >= 0; i--)
		{
			if (mCommands.get(i).IsDrivenBy(Command.mMidiCommandValue, Command.mMIDIChannel, Command.mControlId))
				mCommands.remove(i).Destruct();
		}
		mCommands.add(Command);
	}

	/**
	 * Unmaps commands.
	 */
	public void RemoveCommands(Collection<cAbstractCommand> Commands)
	{
		synchronized (mCommands)
		{
			for (cAbstractCommand Command : Commands)
			{
				// A command that is not mapped any more is not destructed a second time.
				if (mCommands.remove(Command))
					Command.Destruct();
			}
		}
		FireListeners(mMappingChangedListeners, new ChangeEvent(this));
	}

	/**
	 * The mapped commands, in the order they were mapped.
	 */
	public List<cAbstractCommand> GetCommands()
	{
		synchronized (mCommands)
		{
			// A copy, so callers can loop over it while commands run or the mapping changes.
			return new ArrayList<cAbstractCommand>(mCommands);
		}
	}

	/**
	 * Binds every command again to the model its channel now has (after the channels or the
	 * focused window changed).
	 */
	public void UpdateAllModels()
	{
		iCommandFactory Factory = mLiveManager.GetMidiCommandFactory();
		for (cAbstractCommand Command : GetCommands())
			Factory.UpdateCommandModel(Command);
	}

	/**
	 * Sets up the command to be learnt: the next MIDI message names its control.
	 */
	public void SetSetupRecord(cMIDICommandSetupRecord Record)
	{
		mCurrentMIDICommandSetupRecord = Record;
		// LEARN lasts until the next MIDI message or until SetState.
		mState = eMIDIMapperState.LEARN;
		// Told even when already learning, as the record (and the window it came from) changed.
		FireListeners(mStateChangedListeners, new ChangeEvent(this));
	}

	public cMIDICommandSetupRecord GetCurrentMIDICommandSetupRecord()
	{
		return mCurrentMIDICommandSetupRecord;
	}

	/**
	 * Setting CONTROL while learning cancels the learn.
	 */
	public void SetState(eMIDIMapperState State)
	{
		// Setting the same state tells no one.
		if (mState == State)
			return;
		mState = State;
		FireListeners(mStateChangedListeners, new ChangeEvent(this));
	}

	public eMIDIMapperState GetState()
	{
		return mState;
	}

	/**
	 * From the interpreter, on the MIDI thread: the message is handled on the event dispatch
	 * thread, where the models live.
	 */
	@Override
	public void MidiCommandValue(final int Channel, final int Data1, final int Data2, final int MidiCommandValue)
	{
		// invokeLater keeps the messages in the order they came.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				HandleMIDIMessage(Channel, Data1, Data2, MidiCommandValue);
			}
		});
	}

	private void HandleMIDIMessage(int Channel, int Data1, int Data2, int MidiCommandValue)
	{
		boolean Handled = false;
		// Read once, as another thread may set the record between the check and its use.
		cMIDICommandSetupRecord Record = mCurrentMIDICommandSetupRecord;
		if ((mState == eMIDIMapperState.LEARN) && (Record != null))
		{
			// Data1 is the note or control number and Data2 the value. The message that is learnt
			// from is not executed.
			Handled = AddMidiCommand(MidiCommandValue, Record, Channel, Data1);
			// Learning ends even when the command could not be made.
			SetState(eMIDIMapperState.CONTROL);
		}
		else
		{
			for (cAbstractCommand Command : GetCommands())
			{
				// Every command the control drives runs. The message counts as handled if any of
				// them returns true.
				if (Command.IsDrivenBy(MidiCommandValue, Channel, Data1))
					Handled |= Command.Execute(Data2);
			}
		}
		// Sent for every message, handled or not.
		FireListeners(mActivityListeners, new cMIDIActivityEvent(this, eMIDIEventType.MIDI_IN, Handled ? eMIDIResult.HANDLED : eMIDIResult.NOT_HANDLED));
	}

	public void AddActivityListener(ChangeListener Listener)
	{
		// Adding a listener twice still tells it only once.
		mActivityListeners.addIfAbsent(Listener);
	}

	public void RemoveActivityListener(ChangeListener Listener)
	{
		mActivityListeners.remove(Listener);
	}

	public void AddStateChangedListener(ChangeListener Listener)
	{
		mStateChangedListeners.addIfAbsent(Listener);
	}

	public void RemoveStateChangedListener(ChangeListener Listener)
	{
		mStateChangedListeners.remove(Listener);
	}

	/**
	 * Listener is told when commands are mapped or unmapped.
	 */
	public void AddMappingChangedListener(ChangeListener Listener)
	{
		mMappingChangedListeners.addIfAbsent(Listener);
	}

	public void RemoveMappingChangedListener(ChangeListener Listener)
	{
		mMappingChangedListeners.remove(Listener);
	}

	private static void FireListeners(List<ChangeListener> Listeners, ChangeEvent Event)
	{
		for (ChangeListener Listener : Listeners)
			Listener.stateChanged(Event);
	}
}
