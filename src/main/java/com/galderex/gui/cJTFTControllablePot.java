package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A rotary pot with a model of its own that is turned from the rotary or mouse wheel once it is
 * the selected user control; its base shows whether it is selected.
 */
public class cJTFTControllablePot extends JComponent implements iMVCController, iUserControl
{
	private final iCRMContCDrv mModel;
	private final cTFTControllableAffinePotIcons mIcons;
	/**
	 * Written by SetUserControlSelected and read while painting; volatile, so a write from another
	 * thread is seen.
	 */
	private volatile boolean mUserControlSelected;
	private final ChangeListener mModelListener = new ChangeListener()
	{
		public void stateChanged(ChangeEvent e)
		{
			repaint();
		}
	};

	/**
	 * A pot with a fader law, one level per position in 1/256 dB.
	 */
	public cJTFTControllablePot(int[] LevelLookUp, cAHNet AHNet, String ObjectName, cTFTControllableAffinePotIcons Icons, iTraceManager TraceManager)
	{
		this(LevelLookUp, false, 0, 0, false, AHNet, ObjectName, Icons, TraceManager);
	}

	public cJTFTControllablePot(int Minimum, int Maximum, boolean LevelType, cAHNet AHNet, String ObjectName, cTFTControllableAffinePotIcons Icons, iTraceManager TraceManager)
	{
		this(null, false, Minimum, Maximum, LevelType, AHNet, ObjectName, Icons, TraceManager);
	}

	/**
	 * @param LevelLookUp a fader law for a non-linear model, or null
	 * @param DeltaControl without a fader law, whether the model also takes relative moves
	 */
	public cJTFTControllablePot(int[] LevelLookUp, boolean DeltaControl, int Minimum, int Maximum, boolean LevelType, cAHNet AHNet,
								String ObjectName, cTFTControllableAffinePotIcons Icons, iTraceManager TraceManager)
	{
		// A fader law takes precedence over DeltaControl; Minimum, Maximum and LevelType are then
		// not used.
		if (LevelLookUp != null)
		{
			mModel = new cNonLinearCRMContCDrv(LevelLookUp, AHNet, ObjectName, TraceManager);
		}
		else if (DeltaControl)
		{
			// Minimum is both the starting value and the lower bound.
			mModel = new cDeltaCRMContCDrv(Minimum, AHNet, ObjectName, Minimum, Maximum, LevelType, TraceManager);
		}
		else
		{
			mModel = new cDefaultCRMContCDrv(Minimum, AHNet, ObjectName, Minimum, Maximum, LevelType, TraceManager);
		}
		mIcons = Icons;
		// Painting depends on both the value and the range, so both kinds of change trigger a
		// repaint.
		mModel.addChangeListener(mModelListener);
		mModel.addRangeChangeListener(mModelListener);
		setOpaque(false);
		setPreferredSize(mIcons.GetSize());
		setMinimumSize(mIcons.GetSize());
	}

	@Override
	public iCRMContCDrv GetAudioDriver()
	{
		return mModel;
	}

	@Override
	public int GetModelRange()
	{
		// Uses the controller range, not the GetMinimum/GetMaximum range that painting uses.
		return mModel.GetControllerRangeUpper() - mModel.GetControllerRangeLower();
	}

	@Override
	public void SetUserControlSelected(boolean Selected)
	{
		mUserControlSelected = Selected;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		Icon Base = mIcons.GetBaseIcon(mUserControlSelected);
		if (Base != null)
		{
			// Centred. A null base icon draws no base.
			Base.paintIcon(this, g, (getWidth() - Base.getIconWidth()) / 2, (getHeight() - Base.getIconHeight()) / 2);
		}
		int Range = mModel.GetMaximum() - mModel.GetMinimum();
		// With a minimum of 0, a maximum of 200 and a value of 50, Fraction is 0.25. A range of
		// zero or less draws the dial at 0, with no division.
		double Fraction = (Range <= 0) ? 0 : (mModel.getValue() - mModel.GetMinimum()) / (double)Range;
		Icon Dial = mIcons.GetDialIcon(Fraction);
		Dial.paintIcon(this, g, (getWidth() - Dial.getIconWidth()) / 2, (getHeight() - Dial.getIconHeight()) / 2);
	}

	/**
	 * Releases the listeners and the model's net object.
	 */
	public void Destruct()
	{
		// Removes the listeners first, so the model no longer refers to this component once it is
		// destructed.
		mModel.removeChangeListener(mModelListener);
		mModel.removeRangeChangeListener(mModelListener);
		mModel.Destruct();
	}
}
