package com.galderex.ilive.touchcontroller;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * The cell renderers of the MIDI mapping table (see cMIDIControlMapperTableModel). A switch's row
 * has no scale, value mode or fader pickup, and shows those cells blank.
 */
public class cMIDIControlMapperCellRenderers
{
	/**
	 * Text in the middle of the cell.
	 */
	public static class cCenteredTextCellRenderer extends DefaultTableCellRenderer
	{
		public cCenteredTextCellRenderer()
		{
			setHorizontalAlignment(SwingConstants.CENTER);
		}
	}

	/**
	 * A command's MIDI control, e.g. "CC 7" or "Note 60".
	 */
	public static class cParameterCellRenderer extends cCenteredTextCellRenderer
	{
		@Override
		protected void setValue(Object Value)
		{
			if (Value instanceof cAbstractCommand)
			{
				cAbstractCommand Command = (cAbstractCommand) Value;
				// Every message kind other than note-on is shown as CC.
				setText(((Command.mMidiCommandValue == cTouchControllerXML.NOTE_ON) ? "Note " : "CC ") + Command.mControlId);
			}
			else
				super.setValue(Value);
		}
	}

	/**
	 * A level's scale, e.g. "1.0".
	 */
	public static class cScaleCellRenderer extends cCenteredTextCellRenderer
	{
		@Override
		protected void setValue(Object Value)
		{
			// A switch's null shows blank. The scale is shown to one decimal, so 0.25 shows as
			// "0.3", with the default locale's decimal sign.
			setText((Value instanceof Number) ? String.format("%.1f", ((Number) Value).floatValue()) : "");
		}
	}

	/**
	 * A level's value mode.
	 */
	public static class cMIDIValueModeCellRenderer extends cCenteredTextCellRenderer
	{
		@Override
		protected void setValue(Object Value)
		{
			// A switch's null shows blank.
			setText((Value != null) ? Value.toString() : "");
		}
	}

	/**
	 * A level's fader pickup as a tick box.
	 */
	public static class cFaderPickupCellRenderer implements TableCellRenderer
	{
		/**
		 * One check box paints every cell; it is set up again for each cell.
		 */
		private final JCheckBox mCheckBox = new JCheckBox();
		private final DefaultTableCellRenderer mBlank = new DefaultTableCellRenderer();

		public cFaderPickupCellRenderer()
		{
			mCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
			// Opaque so that the background set below fills the cell.
			mCheckBox.setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable Table, Object Value, boolean IsSelected, boolean HasFocus, int Row, int Column)
		{
			if (!(Value instanceof Boolean))
				return mBlank.getTableCellRendererComponent(Table, "", IsSelected, HasFocus, Row, Column);
			mCheckBox.setSelected((Boolean) Value);
			// A selected row keeps the table's selection colour under the box.
			mCheckBox.setBackground(IsSelected ? Table.getSelectionBackground() : Table.getBackground());
			return mCheckBox;
		}
	}
}
