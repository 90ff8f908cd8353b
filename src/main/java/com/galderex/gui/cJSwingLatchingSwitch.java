package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A latching switch drawn as a toggle button of the look and feel ("SwingLatchingSwitchUI"),
 * showing its text while on and its off text, where one is set, while off. It acts on press.
 */
public class cJSwingLatchingSwitch extends cJLatchingSwitch
{
	private String mOnText;
	private String mOffText;

	public cJSwingLatchingSwitch(cAHNet AHNet, String ObjectName, String Text, iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, Text, false, null, null, TraceManager);
	}

	public cJSwingLatchingSwitch(cAHNet AHNet, String ObjectName, String Text, Dimension Size, Font TextFont, iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, Text, false, Size, TextFont, TraceManager);
	}

	/**
	 * @param Inverted true when the network value is the opposite of the switch state
	 * @param Size the switch's fixed size, or null for its natural size
	 * @param TextFont the text's font, or null for the look and feel's
	 */
	public cJSwingLatchingSwitch(cAHNet AHNet, String ObjectName, String Text, boolean Inverted, Dimension Size, Font TextFont, iTraceManager TraceManager)
	{
		this(new cDefaultLatchingSwitchModelDrv(AHNet, ObjectName, true, true, Inverted, TraceManager), Text, Size, TextFont);
	}

	/**
	 * A switch showing the given model.
	 */
	protected cJSwingLatchingSwitch(iGUISwitchDriver SwitchModel, String Text, Dimension Size, Font TextFont)
	{
		super(null, SwitchModel);
		// Set before the first ShowText call below, so the initial text is not null.
		mOnText = Text;
		if (Size != null)
		{
			SetRigidSize(Size);
		}
		if (TextFont != null)
		{
			setFont(TextFont);
		}
		// Reads the switch state again after each action, so the text follows it.
		addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				ShowText();
			}
		});
		// Shows the text for the starting state; otherwise nothing is shown until the first
		// action.
		ShowText();
	}

	@Override
	public String getUIClassID()
	{
		// The look and feel must map this key to a UI class, or no UI is installed.
		return "SwingLatchingSwitchUI";
	}

	/**
	 * Sets the text shown while on, and while off when no off text is set.
	 */
	public void SetText(String Text)
	{
		mOnText = Text;
		ShowText();
	}

	/**
	 * Sets the text shown while off.
	 */
	public void SetOffText(String OffText)
	{
		mOffText = OffText;
		ShowText();
	}

	public void SetRigidSize(int Width, int Height)
	{
		SetRigidSize(new Dimension(Width, Height));
	}

	/**
	 * Minimum, maximum and preferred size are all equal, so layout managers neither stretch nor
	 * shrink the switch.
	 */
	public void SetRigidSize(Dimension Size)
	{
		setMinimumSize(Size);
		setMaximumSize(Size);
		setPreferredSize(Size);
	}

	private void ShowText()
	{
		// With no off text, the on text is shown in both states.
		boolean Off = (GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF) && (mOffText != null);
		setText(Off ? mOffText : mOnText);
	}
}
