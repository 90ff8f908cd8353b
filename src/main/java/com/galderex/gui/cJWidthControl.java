package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iAudioDriver;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Stereo width control: a bar filled in steps with the width of the linked audio object (0 to
 * 100 %, 256 steps a percent) and the width figure below it. The base of the bar lights while the
 * control is the one the user is working.
 */
public class cJWidthControl extends JComponent implements iMVCController, iUserControl
{
	/**
	 * Full width in controller units: 100 % at 256 steps a percent, so 25600.
	 */
	private static final int MAXIMUM_WIDTH = 100 * 256;

	private final cWidthIcons mIcons;
	private final cDefaultScaledNumberDocumentContCDrv mDriver;
	private final cJLabel mValueLabel;
	private boolean mSelected;

	public cJWidthControl(cAHNet AHNet, String ObjectName, cWidthIcons Icons, cJLabel.eLabelStyle LabelStyle, cFontManager FontManager, iTraceManager TraceManager)
	{
		mIcons = Icons;
		mDriver = new cDefaultScaledNumberDocumentContCDrv(AHNet, ObjectName, 0, MAXIMUM_WIDTH, TraceManager);
		// The parts take no mouse listeners of their own, so a press on them comes from the control
		mValueLabel = new cJLabel("", SwingConstants.CENTER, LabelStyle, FontManager)
		{
			@Override
			public void addMouseListener(MouseListener Listener)
			{
			}

			@Override
			public void addMouseMotionListener(MouseMotionListener Listener)
			{
			}

			@Override
			public void addMouseWheelListener(MouseWheelListener Listener)
			{
			}
		};
		setLayout(new BorderLayout());
		// mIcons must already be set, because the bar sizes itself from it.
		add(new cBar(), BorderLayout.CENTER);
		add(mValueLabel, BorderLayout.SOUTH);
		mDriver.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				ShowValue();
			}
		});
		// Shows the starting value before any change arrives.
		ShowValue();
	}

	private void ShowValue()
	{
		// Whole percent, rounded down: 12800 and 12927 both show 50%.
		mValueLabel.SetText(String.format("%d%%", mDriver.ReadControllerValue() / 256));
		repaint();
	}

	/** The step of the fill bar that shows the current width. */
	int GetFillStep()
	{
		int Range = mDriver.GetControllerRangeUpper() - mDriver.GetControllerRangeLower();
		// An empty or inverted range would divide by zero; the lowest step is shown instead.
		if (Range <= 0)
		{
			return 0;
		}
		// Uses long so that value times steps cannot overflow an int. Example: with 64 fill
		// images, 12800 of 25600 gives 12800 * 63 / 25600 = 31.
		long Step = (long) (mDriver.ReadControllerValue() - mDriver.GetControllerRangeLower()) * (mIcons.mFill.length - 1) / Range;
		// Clamped so a value outside the driver's range still picks an existing image.
		return (int) Math.max(0, Math.min(mIcons.mFill.length - 1, Step));
	}

	@Override
	public iAudioDriver GetAudioDriver()
	{
		return mDriver;
	}

	@Override
	public int GetModelRange()
	{
		return mDriver.GetControllerRangeUpper() - mDriver.GetControllerRangeLower();
	}

	@Override
	public void SetUserControlSelected(boolean Selected)
	{
		// The base and the label light together; the repaint shows the other base.
		mSelected = Selected;
		mValueLabel.SetUserControlSelected(Selected);
		repaint();
	}

	public void Destruct()
	{
		mDriver.Destruct();
	}

	/**
	 * The base of the bar with the fill step over it.
	 */
	private class cBar extends JComponent
	{
		cBar()
		{
			// Sized to the unselected base. The other base and the fill are drawn at the same
			// origin.
			setPreferredSize(new Dimension(mIcons.mBaseOff.getIconWidth(), mIcons.mBaseOff.getIconHeight()));
		}

		@Override
		public void addMouseListener(MouseListener Listener)
		{
		}

		@Override
		public void addMouseMotionListener(MouseMotionListener Listener)
		{
		}

		@Override
		public void addMouseWheelListener(MouseWheelListener Listener)
		{
		}

		@Override
		protected void paintComponent(Graphics g)
		{
			Icon Base = mSelected ? mIcons.mBaseOn : mIcons.mBaseOff;
			// Centred across the bar. The fill uses the same x, so it lies exactly over the base.
			int x = (getWidth() - Base.getIconWidth()) / 2;
			Base.paintIcon(this, g, x, 0);
			mIcons.mFill[GetFillStep()].paintIcon(this, g, x, 0);
		}
	}
}
