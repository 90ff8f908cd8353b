/*
 * A latching switch with a centred text label that reads one string when the switch is on and
 * another when it is off. Each shorter constructor fills in defaults and hands on to the longest
 * one. Its own action listener sets the label once when the switch is built and again on each
 * action event, so the text follows the switch state.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class cOnOffSwitch extends cJLatchingSwitch
{
	public static final cJLabel.eLabelStyle DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE =
			cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230;

	private cJLabel mText;
	private cFontManager mFontManager;
	private String mOnText;
	private String mOffText;

	public cOnOffSwitch(cAHNet AHNet,
			String ObjectName,
			cButtonImages ButtonImages,
			cFontManager FontManager,
			iTraceManager TraceManager)
	{
		// The defaults are "ON" and "OFF" with the default style. The chain then adds Inverted
		// false and PressAct true.
		this(AHNet, ObjectName, ButtonImages, "ON", "OFF",
				DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, FontManager, TraceManager);
	}

	public cOnOffSwitch(cAHNet AHNet,
			String ObjectName,
			cButtonImages ButtonImages,
			String OnText,
			String OffText,
			cFontManager FontManager,
			iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, ButtonImages, OnText, OffText,
				DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, FontManager, TraceManager);
	}

	public cOnOffSwitch(cAHNet AHNet,
			String ObjectName,
			cButtonImages ButtonImages,
			String OnText,
			String OffText,
			cJLabel.eLabelStyle FontStyle,
			cFontManager FontManager,
			iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, ButtonImages, OnText, OffText, false,
				FontStyle, FontManager, TraceManager);
	}

	public cOnOffSwitch(cAHNet AHNet,
			String ObjectName,
			cButtonImages ButtonImages,
			String OnText,
			String OffText,
			boolean Inverted,
			cJLabel.eLabelStyle FontStyle,
			cFontManager FontManager,
			iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, ButtonImages, OnText, OffText, Inverted, true,
				FontStyle, FontManager, TraceManager);
	}

	public cOnOffSwitch(cAHNet AHNet,
			String ObjectName,
			cButtonImages ButtonImages,
			String OnText,
			String OffText,
			boolean Inverted,
			boolean PressAct,
			cJLabel.eLabelStyle FontStyle,
			cFontManager FontManager,
			iTraceManager TraceManager)
	{
		// PressAct and Inverted go only to the base switch; this class does not read them again.
		super(AHNet, ObjectName, ButtonImages, PressAct, Inverted, TraceManager);

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		mOnText = OnText;
		mOffText = OffText;
		mFontManager = FontManager;
		// The label starts empty; the listener built at the end of this constructor gives it its
		// first text.
		mText = new cJLabel("", FontStyle, mFontManager);
		mText.setHorizontalAlignment(cJLabel.CENTER);
		// The glue on either side grows equally, so the label stays centred across the switch
		// width.
		add(Box.createHorizontalGlue());
		add(mText);
		add(Box.createHorizontalGlue());
		// The listener is added last because its constructor reads mText and the on/off strings,
		// and these must be set by then.
		addActionListener(new cOnOffSwitchActionListener());
	}

	public void SetFontStyle(cJLabel.eLabelStyle FontStyle)
	{
		mText.SetStyle(FontStyle, mFontManager);
	}

	private class cOnOffSwitchActionListener implements ActionListener
	{
		public cOnOffSwitchActionListener()
		{
			SetState();
		}

		public void actionPerformed(ActionEvent e)
		{
			SetState();
		}

		/**
		 * OFF shows the off text, dimmed. ON shows the on text, enabled. Any other state leaves
		 * the label unchanged.
		 */
		private void SetState()
		{
			if (GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
			{
				mText.SetText(mOffText);
				mText.SetEnabled(false);
			}
			else if (GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
			{
				mText.SetText(mOnText);
				mText.SetEnabled(true);
			}
		}
	}
}
