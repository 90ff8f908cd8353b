/*
 * Combines a cJFader with a fixed 50x20 panel that shows the controller's gain in dB, arranged by
 * one of three layout styles. The constructor builds the panel, places both parts and fixes this
 * component's size. When the fader has an audio driver, it also registers a change listener that
 * re-reads the value and posts the formatted text to the event thread. Unlike
 * cJTextFieldWithTFTFader, this class does not redirect mouse events, and selection recolours only
 * the fader and the panel.
 */
package com.galderex.gui;

import com.galderex.common.cConvert;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cJTextFieldWithUserControledFader extends JComponent implements iMVCController, iUserControl
{
	public static enum eLayoutStyle
	{
		FADER_TOP,
		FADER_LEFT,
		FADER_TEXTFIELD_SEPERATE
	}
	
	public final cJFader mFader;
	public final JPanel mControlValuePanel;
	
	private cJLabel mControlValue;
	private cJLabel mControlUnits;

	public cJTextFieldWithUserControledFader(cJFader Fader, cFontManager FontManager)
	{
		this(Fader, eLayoutStyle.FADER_TOP, FontManager);
	}
	
	public cJTextFieldWithUserControledFader(cJFader Fader, eLayoutStyle LayoutStyle, cFontManager FontManager)
	{
		mFader = Fader;
		mControlValuePanel = new JPanel();
		mControlValuePanel.setLayout(new BoxLayout(mControlValuePanel, BoxLayout.Y_AXIS));
		// The fill starts in the disabled-text colour and the line border uses the deselected
		// widget colour; SetUserControlSelected later replaces the fill.
		mControlValuePanel.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_DISABLED_TEXT_COLOUR);
		mControlValuePanel.setOpaque(true);
		mControlValuePanel.setBorder(BorderFactory.createLineBorder(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR));
		Dimension Size;
		// Every style yields the same 50x20 panel, so these branches differ only by case.
		switch(LayoutStyle)
		{
			case FADER_TOP:
				Size = new Dimension(50, 20);
				break;
			case FADER_LEFT:
				Size = new Dimension(50, 20);
				break;
			case FADER_TEXTFIELD_SEPERATE:
				Size = new Dimension(50, 20);
				break;
			default:
				Size = new Dimension(50, 20);
				break;
		}	
		mControlValuePanel.setMinimumSize(Size);
		mControlValuePanel.setMaximumSize(Size);
		mControlValuePanel.setPreferredSize(Size);
		
		mControlValue = new cJLabel("", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_WHITE, FontManager);
		mControlUnits = new cJLabel(" dB", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_WHITE, FontManager);
		mControlValue.setAlignmentX(.5f);
		mControlValue.setAlignmentY(1f);
		mControlUnits.setAlignmentX(.5f);
		mControlUnits.setAlignmentY(1f);
		
		JPanel TempPanel = new JPanel();
		TempPanel.setLayout(new BoxLayout(TempPanel, BoxLayout.X_AXIS));
		TempPanel.setBackground(null);
		TempPanel.setOpaque(true);
		TempPanel.add(Box.createHorizontalGlue());
		TempPanel.add(mControlValue);
		TempPanel.add(mControlUnits);
		TempPanel.add(Box.createHorizontalGlue());
		
		mControlValuePanel.add(Box.createVerticalGlue());
		mControlValuePanel.add(TempPanel);
		mControlValuePanel.add(Box.createVerticalGlue());

		setBackground(null);
		setForeground(null);
		setBorder(null);
		setOpaque(false);
		mFader.setAlignmentX(.5f);
		mFader.setAlignmentY(.5f);
		mControlValuePanel.setAlignmentX(.5f);
		mControlValuePanel.setAlignmentY(.5f);
		int VerticalSpacer = 1;
		int HorizontalSpacer = 1;
		// In a FADER_TOP example, a fader preferring 30x100 gives max(30,50)=50 wide and
		// 100+1+20=121 high. FADER_TEXTFIELD_SEPERATE adds no children and leaves Size at 50x20,
		// so the caller must place mFader and mControlValuePanel.
		switch(LayoutStyle)
		{
			case FADER_TOP:
				setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
				add(mFader);
				add(Box.createRigidArea(new Dimension(0, VerticalSpacer)));
				add(mControlValuePanel);
				Size = new Dimension(mFader.getPreferredSize().width > mControlValuePanel.getPreferredSize().width ? mFader.getPreferredSize().width : mControlValuePanel.getPreferredSize().width, mFader.getPreferredSize().height + VerticalSpacer + mControlValuePanel.getPreferredSize().height);
				break;
			case FADER_LEFT:
				setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
				add(mFader);
				add(Box.createRigidArea(new Dimension(HorizontalSpacer, 0)));
				add(mControlValuePanel);
				Size = new Dimension(mFader.getPreferredSize().width + HorizontalSpacer + mControlValuePanel.getPreferredSize().width, mFader.getPreferredSize().height > mControlValuePanel.getPreferredSize().height ? mFader.getPreferredSize().height : mControlValuePanel.getPreferredSize().height);
				break;
			case FADER_TEXTFIELD_SEPERATE:
				break;
			default:
				add(mControlValuePanel);
				Size = new Dimension(50, 20);
				break;
		}
		SetRigidSize(Size);

		// Without a driver no listener is attached and no value is shown.
		if(mFader.GetAudioDriver() != null)
		{
			mFader.GetAudioDriver().addChangeListener(new cValueChangeListener());
			SetTextFieldText();
		}
	}
	
	public void SetRigidSize(int Width, int Height)
	{
		SetRigidSize(new Dimension(Width, Height));
	}
	
	/**
	 * Setting min, max and preferred to one size pins this component to that size under BoxLayout.
	 */
	public void SetRigidSize(Dimension size)
	{
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);
	}
	
	public int GetModelRange()
	{
		return mFader.GetModelRange();
	}

	public void Destruct()
	{
		mFader.Destruct();
	}

	public iCRMContCDrv GetAudioDriver()
	{
		return mFader.GetAudioDriver();
	}

	/**
	 * The labels are not told about selection and keep the style given at construction; only the
	 * fader and the panel background change.
	 */
	public void SetUserControlSelected(boolean Selected)
	{
		mFader.SetUserControlSelected(Selected);
		if(Selected)
		{
			mControlValuePanel.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR);
		}
		else
		{
			mControlValuePanel.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
		}
	}

	private class cValueChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SetTextFieldText();
		}
	}
	
	/**
	 * The value is read on the calling thread and captured as final, and formatting and SetText
	 * run later on the Swing event thread.
	 */
	private void SetTextFieldText()
	{
		final int Value = mFader.GetAudioDriver().ReadControllerValue();
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// A result of -32767 from UWORDToGain shows as "-∞". Otherwise the gain is divided
				// by 256, so 640 shows as "2.5".
				if(cConvert.UWORDToGain(Value) == -32767)
				{
					mControlValue.SetText("-∞");
				}
				else
				{
					double Gain = (cConvert.UWORDToGain(Value) / 256.0); // Log value of gain we need  
					mControlValue.SetText(String.format("%.01f", Gain));
				}
			}
		});
	}
}
