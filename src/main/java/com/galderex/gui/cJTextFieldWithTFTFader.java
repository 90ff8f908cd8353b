/*
 * Combines a TFT fader with a panel that shows the controller's current gain in dB, arranged by
 * one of three layout styles. The constructor builds the value panel and routes the fader's mouse
 * presses and wheel moves to this component's listeners. It then places both parts and fixes this
 * component's size. When the fader has an audio driver, a change listener on that driver re-reads
 * the value and posts the formatted text to the event thread, and selection is pushed to the
 * fader, the panel and both labels together.
 */
package com.galderex.gui;

import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

public class cJTextFieldWithTFTFader extends JComponent implements iMVCController, iUserControl
{
	/**
	 * FADER_TOP stacks the fader above the value panel and FADER_LEFT puts it to the left.
	 * FADER_TEXTFIELD_SEPERATE adds neither, so the public fader and panel appear only where a
	 * caller places them.
	 */
	public static enum eLayoutStyle
	{
		FADER_TOP,
		FADER_LEFT,
		FADER_TEXTFIELD_SEPERATE
	}
	
	public final cJTFTFader mTFTFader;
	public final JPanel mControlValuePanel;
	
	private cJLabel mControlValue;
	private cJLabel mControlUnits;

	public cJTextFieldWithTFTFader(cJTFTFader Fader, cFontManager FontManager)
	{
		this(Fader, eLayoutStyle.FADER_TOP, FontManager);
	}
	
	public cJTextFieldWithTFTFader(cJTFTFader Fader, eLayoutStyle LayoutStyle, cFontManager FontManager)
	{
		mTFTFader = Fader;
		mControlValuePanel = new JPanel();
		mControlValuePanel.setLayout(new BoxLayout(mControlValuePanel, BoxLayout.Y_AXIS));
		mControlValuePanel.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
		mControlValuePanel.setOpaque(true);
		mControlValuePanel.setBorder(cUtilityMethods.CreateTextFieldBorder());
		Dimension Size;
		// Min, max and preferred are all set to this size so BoxLayout neither stretches nor
		// shrinks the panel.
		switch(LayoutStyle)
		{
			case FADER_TOP:
				Size = new Dimension(67, 30);
				break;
			case FADER_LEFT:
				Size = new Dimension(67, 45);
				break;
			case FADER_TEXTFIELD_SEPERATE:
				Size = new Dimension(67, 45);
				break;
			default:
				Size = new Dimension(76, 45);
				break;
		}	
		mControlValuePanel.setMinimumSize(Size);
		mControlValuePanel.setMaximumSize(Size);
		mControlValuePanel.setPreferredSize(Size);
		
		mControlValue = new cJLabel("", SwingConstants.CENTER, cGUIRunTimeConst.DEFAULT_LABEL_TEXTFIELD_TFT_CONTROL_VALUE_TEXT_STYLE, FontManager);
		mControlUnits = new cJLabel(" dB", SwingConstants.CENTER, cGUIRunTimeConst.DEFAULT_LABEL_TEXTFIELD_TFT_CONTROL_VALUE_TEXT_STYLE, FontManager);
		mControlValue.setAlignmentX(.5f);
		mControlValue.setAlignmentY(1f);
		mControlUnits.setAlignmentX(.5f);
		mControlUnits.setAlignmentY(1f);
		
		// Glue on both sides centres the value and units labels as one row, and the vertical glue
		// around the row centres it in the panel.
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
		
		{
			// One redirector serves the fader and, in the separate layout, the value panel, so
			// presses and wheel moves on either reach this component's listeners.
			cMouseEventRedirector MouseEventRedirector = new cMouseEventRedirector();
			mTFTFader.addMouseListener(MouseEventRedirector);
			mTFTFader.addMouseWheelListener(MouseEventRedirector);
			if(LayoutStyle == eLayoutStyle.FADER_TEXTFIELD_SEPERATE)
			{
				mControlValuePanel.addMouseListener(MouseEventRedirector);
				mControlValuePanel.addMouseWheelListener(MouseEventRedirector);
			}
		}

		setBackground(null);
		setForeground(null);
		setBorder(null);
		setOpaque(false);
		mTFTFader.setAlignmentX(.5f);
		mTFTFader.setAlignmentY(.5f);
		mControlValuePanel.setAlignmentX(.5f);
		mControlValuePanel.setAlignmentY(.5f);
		int VerticalSpacer = 1;
		int HorizontalSpacer = 1;
		// Size is rebuilt from the children's preferred sizes. For example, FADER_TOP with a fader
		// preferring 50x120 gives max(50,67)=67 wide and 120+1+30=151 high.
		// FADER_TEXTFIELD_SEPERATE keeps the 67x45 panel size.
		switch(LayoutStyle)
		{
			case FADER_TOP:
				setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
				add(mTFTFader);
				add(Box.createRigidArea(new Dimension(0, VerticalSpacer)));
				add(mControlValuePanel);
				Size = new Dimension(mTFTFader.getPreferredSize().width > mControlValuePanel.getPreferredSize().width ? mTFTFader.getPreferredSize().width : mControlValuePanel.getPreferredSize().width, mTFTFader.getPreferredSize().height + VerticalSpacer + mControlValuePanel.getPreferredSize().height);
				break;
			case FADER_LEFT:
				setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
				add(mTFTFader);
				add(Box.createRigidArea(new Dimension(HorizontalSpacer, 0)));
				add(mControlValuePanel);
				Size = new Dimension(mTFTFader.getPreferredSize().width + HorizontalSpacer + mControlValuePanel.getPreferredSize().width, mTFTFader.getPreferredSize().height > mControlValuePanel.getPreferredSize().height ? mTFTFader.getPreferredSize().height : mControlValuePanel.getPreferredSize().height);
				break;
			case FADER_TEXTFIELD_SEPERATE:
				break;
			default:
				add(mControlValuePanel);
				Size = new Dimension(76, 45);
				break;
		}
		SetRigidSize(Size);

		// Without a driver no listener is attached and no value is shown.
		if(mTFTFader.GetAudioDriver() != null)
		{
			mTFTFader.GetAudioDriver().addChangeListener(new cValueChangeListener());
			SetTextFieldText();
		}
	}
	
	public void SetRigidSize(int Width, int Height)
	{
		SetRigidSize(new Dimension(Width, Height));
	}
	
	public void SetRigidSize(Dimension size)
	{
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);
	}
	
	public int GetModelRange()
	{
		return mTFTFader.GetModelRange();
	}

	public void Destruct()
	{
		mTFTFader.Destruct();
	}

	public iCRMContCDrv GetAudioDriver()
	{
		return mTFTFader.GetAudioDriver();
	}

	/**
	 * The same flag is forwarded to the fader and both labels, and the panel switches between the
	 * selected and deselected widget colours.
	 */
	public void SetUserControlSelected(boolean Selected)
	{
		mTFTFader.SetUserControlSelected(Selected);
		if(Selected)
		{
			mControlValuePanel.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR);
		}
		else
		{
			mControlValuePanel.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
		}
		mControlValue.SetUserControlSelected(Selected);
		mControlUnits.SetUserControlSelected(Selected);
	}

	private class cValueChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SetTextFieldText();
		}
	}
	
	/**
	 * The value is read on the calling thread and captured as final; formatting and SetText then
	 * run on the Swing event thread. Only the number label changes, and the units label keeps "
	 * dB".
	 */
	private void SetTextFieldText()
	{
		final int Value = mTFTFader.GetAudioDriver().ReadControllerValue();
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// A converted gain of exactly -32767 shows as "-∞". Any other gain is divided by
				// 256 and shown with one decimal, so -1536 becomes "-6.0".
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

	// Forwards mouse presses and wheel moves to the source's listeners with this component as the source
	private class cMouseEventRedirector extends MouseInputAdapter implements MouseWheelListener
	{
		/**
		 * This redirector is itself one of the source's listeners, so the loop calls it again with
		 * the source already set to this component. That nested call forwards the event to this
		 * component's own listeners, and the source's other listeners also see this component as
		 * the source.
		 */
		public void mousePressed(MouseEvent e)
		{
			if(e.getSource() instanceof Component)
			{
				Component c = (Component)e.getSource();
				e.setSource(cJTextFieldWithTFTFader.this);
				MouseListener[] mouselisteners = c.getListeners(MouseListener.class);
				for(MouseListener listener : mouselisteners)
				{
					listener.mousePressed(e);
				}
			}
		}

		/**
		 * Wheel moves take the same two-step path as presses.
		 */
		public void mouseWheelMoved(MouseWheelEvent e)
		{
			if(e.getSource() instanceof Component)
			{
				Component c = (Component)e.getSource();
				e.setSource(cJTextFieldWithTFTFader.this);
				MouseWheelListener[] mouselisteners = c.getListeners(MouseWheelListener.class);
				for(MouseWheelListener listener : mouselisteners)
				{
					listener.mouseWheelMoved(e);
				}
			}
		}
	}


}
