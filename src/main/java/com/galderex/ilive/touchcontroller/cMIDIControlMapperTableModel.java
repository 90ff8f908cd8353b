/*
 * Presents the mapper's commands as a Swing table model. It keeps its own copy of the mapper's
 * list and replaces it whenever the mapper reports a mapping change. Scale, value mode and pickup
 * edits go straight to the level command objects. Row removals go through the mapper, whose change
 * event then refreshes the copy. Once a table is set, rows holding commands that were not in the
 * previous copy are selected after each refresh. Destruct removes this model from the mapper's
 * listeners.
 */
package com.galderex.ilive.touchcontroller;

import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.touchcontroller.cMIDIValueMode.eValueMode;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eFocusMode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

/**
 * The mapper's commands as table rows: MIDI channel, MIDI control, scale, target, value mode and
 * fader pickup. The last three (and the scale) are edited in place for levels; the others show
 * blank there for switches.
 */
public class cMIDIControlMapperTableModel extends AbstractTableModel
{
	public static final int MIDI_CHANNEL_COLUMN = 0;
	public static final int CONTROL_COLUMN = 1;
	public static final int SCALE_COLUMN = 2;
	public static final int TARGET_COLUMN = 3;
	public static final int VALUE_MODE_COLUMN = 4;
	public static final int FADER_PICKUP_COLUMN = 5;

	private static final String[] COLUMN_NAMES = { "MIDI Ch", "Control", "Scale", "Target", "Value Mode", "Fader Pickup" };

	private final cMIDIControlMapper mMapper;
	private final iTraceManager mTraceManager;
	/**
	 * A copy of the mapper's list. Row numbers index into it, so it is replaced only when the
	 * mapper reports a change.
	 */
	private List<cAbstractCommand> mCommands;
	private JTable mTable;
	private final ChangeListener mMappingChangedListener = new ChangeListener()
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			MappingChanged();
		}
	};

	public cMIDIControlMapperTableModel(iLiveManager<?> LiveManager, cMIDIControlMapper Mapper)
	{
		mMapper = Mapper;
		mTraceManager = LiveManager.GetTraceManager();
		mCommands = Mapper.GetCommands();
		Mapper.AddMappingChangedListener(mMappingChangedListener);
	}

	public void Destruct()
	{
		mMapper.RemoveMappingChangedListener(mMappingChangedListener);
	}

	/**
	 * The table showing this model: commands mapped from now on are selected in it.
	 */
	public void SetTable(JTable Table)
	{
		mTable = Table;
	}

	/**
	 * Unmaps the commands of the rows given.
	 */
	public void RemoveRows(int[] Rows)
	{
		List<cAbstractCommand> Removed = new ArrayList<cAbstractCommand>();
		for (int Row : Rows)
		{
			// Rows outside the copy are skipped, so a stale selection index cannot throw.
			if ((Row >= 0) && (Row < mCommands.size()))
				Removed.add(mCommands.get(Row));
		}
		// The local copy is left alone here; the mapper's change event replaces it through
		// MappingChanged.
		mMapper.RemoveCommands(Removed);
	}

	private void MappingChanged()
	{
		List<cAbstractCommand> Old = mCommands;
		mCommands = mMapper.GetCommands();
		// A full data change resets the table, so new rows are selected only after it has been
		// fired.
		fireTableDataChanged();
		if (mTable == null)
			return;
		for (int Row = 0; Row < mCommands.size(); Row++)
		{
			// A command absent from the old copy, for example one just learnt for a control, gets
			// its row selected; rows already selected stay selected.
			if (!Old.contains(mCommands.get(Row)))
				mTable.addRowSelectionInterval(Row, Row);
		}
	}

	@Override
	public int getRowCount()
	{
		return mCommands.size();
	}

	@Override
	public int getColumnCount()
	{
		return COLUMN_NAMES.length;
	}

	@Override
	public String getColumnName(int Column)
	{
		return COLUMN_NAMES[Column];
	}

	@Override
	public Class<?> getColumnClass(int Column)
	{
		switch (Column)
		{
			case MIDI_CHANNEL_COLUMN:	return Integer.class;
			case CONTROL_COLUMN:		return cAbstractCommand.class;
			case SCALE_COLUMN:			return Float.class;
			case VALUE_MODE_COLUMN:		return eValueMode.class;
			case FADER_PICKUP_COLUMN:	return Boolean.class;
			default:					return String.class;
		}
	}

	@Override
	public Object getValueAt(int Row, int Column)
	{
		cAbstractCommand Command = mCommands.get(Row);
		cLevelChangeCommand Level = (Command instanceof cLevelChangeCommand) ? (cLevelChangeCommand) Command : null;
		switch (Column)
		{
			// Stored as 0 to 15 and shown as 1 to 16, so channel 0 shows as 1.
			case MIDI_CHANNEL_COLUMN:	return Command.mMIDIChannel + 1;
			// The command itself is the cell value; cParameterCellRenderer turns it into text such
			// as "CC 7".
			case CONTROL_COLUMN:		return Command;
			// Switches give null here and in the next two columns, and the renderers show those
			// cells blank.
			case SCALE_COLUMN:			return (Level != null) ? Level.GetScale() : null;
			case TARGET_COLUMN:			return GetTargetText(Command);
			case VALUE_MODE_COLUMN:		return (Level != null) ? Level.GetValueMode() : null;
			case FADER_PICKUP_COLUMN:	return (Level != null) ? Level.GetFaderNullMode() : null;
			default:					return null;
		}
	}

	/**
	 * E.g. "Input 3 Main Level", or "Focused Channel Mute".
	 */
	private static String GetTargetText(cAbstractCommand Command)
	{
		// Focused commands, and any command without a strip type, name no channel.
		if ((Command.mFocusMode == eFocusMode.FOCUSED) || (Command.mChannelStripType == null))
			return "Focused Channel " + Command.mCommandType;
		// The channel number is counted from 0 and shown from 1, so number 2 shows as 3.
		return Command.mChannelStripType + " " + (Command.mChannelNumber + 1) + " " + Command.mCommandType;
	}

	/**
	 * Scale, value mode and fader pickup of a level can be edited.
	 */
	@Override
	public boolean isCellEditable(int Row, int Column)
	{
		return (mCommands.get(Row) instanceof cLevelChangeCommand)
				&& ((Column == SCALE_COLUMN) || (Column == VALUE_MODE_COLUMN) || (Column == FADER_PICKUP_COLUMN));
	}

	@Override
	public void setValueAt(Object Value, int Row, int Column)
	{
		// Null values and cells of switches or fixed columns are ignored, so the cast below only
		// ever sees a level command.
		if (!isCellEditable(Row, Column) || (Value == null))
			return;
		cLevelChangeCommand Level = (cLevelChangeCommand) mCommands.get(Row);
		switch (Column)
		{
			case SCALE_COLUMN:
				Level.SetScale(((Number) Value).floatValue());
				break;
			case VALUE_MODE_COLUMN:
				// The editor may return either the mode itself or its text, which cMIDIValueMode
				// turns back into a mode.
				Level.SetValueMode((Value instanceof eValueMode) ? (eValueMode) Value : cMIDIValueMode.GetModeFromString(Value.toString()));
				break;
			case FADER_PICKUP_COLUMN:
				// Setting pickup either way also clears the command's pickup progress.
				Level.SetFaderNullMode((Boolean) Value);
				break;
			default:
				break;
		}
		if (mTraceManager != null)
			mTraceManager.Trace("MIDI mapping edited: " + GetTargetText(Level) + " " + getColumnName(Column) + " = " + Value);
		// The command is changed in place, so the mapper's list stays the same and only this row
		// is repainted.
		fireTableRowsUpdated(Row, Row);
	}
}
