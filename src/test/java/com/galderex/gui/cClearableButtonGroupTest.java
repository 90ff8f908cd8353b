/*
 * Uses two toggle buttons to check that Clear leaves no button selected and that the group still
 * works afterwards.
 */
package com.galderex.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JToggleButton;

import org.junit.Test;

/**
 * A cleared group has no button selected, and any button can be selected again afterwards.
 */
public class cClearableButtonGroupTest
{
	@Test
	public void ClearLeavesNoButtonSelected()
	{
		cClearableButtonGroup Group = new cClearableButtonGroup();
		JToggleButton Master = new JToggleButton("Master");
		JToggleButton Slave = new JToggleButton("Master/Slave");
		Group.add(Master);
		Group.add(Slave);
		// One button starts selected so that Clear has something to undo.
		Slave.setSelected(true);

		Group.Clear();

		assertFalse(Master.isSelected());
		assertFalse(Slave.isSelected());
		assertNull(Group.getSelection());

		// Selecting a button after a clear still goes through the group, so the other button stays
		// off.
		Master.setSelected(true);
		assertTrue(Master.isSelected());
		assertFalse(Slave.isSelected());
	}
}
