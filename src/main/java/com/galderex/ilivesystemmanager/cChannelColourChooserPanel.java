/*
 * Supplies a colour chooser tab that offers only the fixed set of LCD backlight colours, one
 * toggle button per colour in a single row. The buttons are made in the constructor and added to
 * the panel, inside one ButtonGroup, when Swing calls buildChooser. Pressing a button writes that
 * colour into the shared colour selection model, and updateChooser selects the button whose colour
 * matches the model.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cLCDBacklightColours;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.colorchooser.AbstractColorChooserPanel;

public class cChannelColourChooserPanel extends AbstractColorChooserPanel implements ActionListener
{
	private ArrayList<cJColourToggleButton> mJColourToggleButtons;

	private static final Dimension DEFAULT_BUTTON_SIZE = new Dimension(25,25);
	private static final Insets DEFAULT_INSETS = new Insets(4,4,4,4);
	private static final int DEFAULT_HGAP = 8;

	private Dimension mCustomButtonSize;
	private Insets mCustomInsets;
	private int mHorizontalGap;

	/**
	 * Toggle button showing a colour swatch: an inner panel painted in the backlight colour fills
	 * the button, set in from its edges by the insets.
	 */
	private class cJColourToggleButton extends JToggleButton
	{
		private cLCDBacklightColours.eLCDBacklightColours mLCDBacklightColor;

		public cJColourToggleButton(cLCDBacklightColours.eLCDBacklightColours LCDBacklightColor)
		{
			mLCDBacklightColor = LCDBacklightColor;
			setLayout(new GridBagLayout());
			setActionCommand(LCDBacklightColor.toString());
			addActionListener(cChannelColourChooserPanel.this);
			JPanel InnerColourPanel = new JPanel();

			if (mCustomButtonSize == null)
				cUtilityMethods.SetRigidSize(this, DEFAULT_BUTTON_SIZE);
			else
				cUtilityMethods.SetRigidSize(this, mCustomButtonSize);

			InnerColourPanel.setBackground(LCDBacklightColor.GetLCDBackgroundColor());
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.BOTH;
			GBConst.anchor = GridBagConstraints.CENTER;

			// With the default 25 by 25 size and 4 pixel insets the swatch is no more than 17 by
			// 17 pixels, leaving a ring of button face around it.
			if (mCustomInsets == null)
				GBConst.insets = DEFAULT_INSETS;
			else
				GBConst.insets = mCustomInsets;

			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;

			add(InnerColourPanel, GBConst);
		}
	}

	public cChannelColourChooserPanel()
	{
		this(null, null, DEFAULT_HGAP);
	}
	
	public cChannelColourChooserPanel(Dimension CustomButtonSize, Insets CustomInsets, int HorizontalGap)
	{
		// These fields are assigned before CreateColourToggleButtons because each button's
		// constructor reads the size and insets.
		mCustomButtonSize = CustomButtonSize;
		mCustomInsets = CustomInsets;
		mHorizontalGap = HorizontalGap;

		mJColourToggleButtons = new ArrayList<cJColourToggleButton>();
		CreateColourToggleButtons();
	}

	public void updateChooser()
	{
		// Compares with ==, so a button is selected only when the model holds the same Color
		// object the enum returns; an equal but separate Color selects nothing, and the group
		// keeps its previous selection.
		Color Colour = getColorFromModel();

		for (cJColourToggleButton JColourToggleButton : mJColourToggleButtons)
			if (JColourToggleButton.mLCDBacklightColor.GetLCDBackgroundColor() == Colour)
				JColourToggleButton.setSelected(true);
	}

	/**
	 * The order added here is the left-to-right order of the buttons, since buildChooser adds them
	 * in list order.
	 */
	private void CreateColourToggleButtons()
	{
		mJColourToggleButtons.add(new cJColourToggleButton(cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF));
		mJColourToggleButtons.add(new cJColourToggleButton(cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_RED));
		mJColourToggleButtons.add(new cJColourToggleButton(cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_GREEN));
		mJColourToggleButtons.add(new cJColourToggleButton(cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_YELLOW));
		mJColourToggleButtons.add(new cJColourToggleButton(cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_BLUE));
		mJColourToggleButtons.add(new cJColourToggleButton(cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_LT_BLUE));
		mJColourToggleButtons.add(new cJColourToggleButton(cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_PURPLE));
	}

	protected void buildChooser()
	{
		// One row, with zero columns letting GridLayout size the row to the button count, spaced
		// by the horizontal gap, 8 pixels by default.
		setLayout(new GridLayout(1,0,mHorizontalGap,0));

		ButtonGroup ColourToggleButtonGroup = new ButtonGroup();

		for (cJColourToggleButton JColourToggleButton : mJColourToggleButtons)
		{
			ColourToggleButtonGroup.add(JColourToggleButton);
			add(JColourToggleButton);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		// Finds the pressed button by its action command, which is the enum's toString text, and
		// sets the matching colour in the model.
		String Command = ((JToggleButton)e.getSource()).getActionCommand();

		for (cJColourToggleButton JColourToggleButton : mJColourToggleButtons)
		{
			if (Command.equals(JColourToggleButton.mLCDBacklightColor.toString()))
				getColorSelectionModel().setSelectedColor(JColourToggleButton.mLCDBacklightColor.GetLCDBackgroundColor());
		}
	}

	public String getDisplayName()
	{
		// Shown as the tab title in the chooser; with both icons null only this text appears.
		return "Chan";
	}

	public Icon getSmallDisplayIcon()
	{
		return null;
	}

	public Icon getLargeDisplayIcon()
	{
		return null;
	}
}
