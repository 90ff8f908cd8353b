/*
 * Image bar meter that reads a ticked meter model shared with other views. Its getters give the
 * meter UI delegate the images, border offsets, dB span and value it draws. Visibility is reported
 * as a "Visible" property change, gated by mComponentActive. With a scanning parent, the meter
 * registers and starts hidden; ReleaseListeners undoes this and drops the UI.
 */
package com.galderex.gui;

import java.awt.Image;

import javax.swing.UIManager;

/**
 * Image bar meter showing a meter model it shares with others (the model repository owns the
 * model; the meter only lets go of it). While a scanning parent hides it, it stops following the
 * model.
 */
public class cJCustomModelTickedBarMeter extends cJTickedImageBarMeterBase implements iScannedVisible
{
	private static final String uiClassID = "CustomModelTickedBarMeterUI";

	private final iScannedItemParent mParent;
	private final Image mMeterBlack;
	private final Image mMeterColour;
	private final int mTopRightMeterBorderOffset;
	private final int mBottomLeftMeterBorderOffset;
	private final int mdBAtBottomLeftOfMeter;
	private final int mdBAtTopRightOfMeter;
	private final cDefaultTickedMeterModelDrv mModel;
	/**
	 * True from construction until ReleaseListeners; while false, SetVisible fires no event.
	 */
	private volatile boolean mComponentActive;

	public cJCustomModelTickedBarMeter(iScannedItemParent Parent, Image MeterBlack, Image MeterColour, int TopRightMeterBorderOffset, int BottomLeftMeterBorderOffset, int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, cDefaultTickedMeterModelDrv Model)
	{
		mParent = Parent;
		mMeterBlack = MeterBlack;
		mMeterColour = MeterColour;
		mTopRightMeterBorderOffset = TopRightMeterBorderOffset;
		mBottomLeftMeterBorderOffset = BottomLeftMeterBorderOffset;
		mdBAtBottomLeftOfMeter = dBAtBottomLeftOfMeter;
		mdBAtTopRightOfMeter = dBAtTopRightOfMeter;
		mModel = Model;

		updateUI();
		// Set before SetVisible(false) below, so that call fires a true-to-false change.
		mComponentActive = true;
		if (mParent != null)
		{
			mParent.AddScannedVisibleItem(this);
			SetVisible(false);
		}
	}

	@Override
	public void updateUI()
	{
		// The delegate registered under uiClassID must be a cMeterUI, or this cast throws
		// ClassCastException.
		setUI((cMeterUI) UIManager.getUI(this));
	}

	@Override
	public String getUIClassID()
	{
		return uiClassID;
	}

	@Override
	public cDefaultTickedMeterModelDrv getModel()
	{
		return mModel;
	}

	@Override
	public void SetVisible(boolean Visible)
	{
		// Active and Visible true gives old false, new true. Once inactive, both values are false,
		// so Swing fires nothing.
		firePropertyChange("Visible", !Visible && mComponentActive, Visible && mComponentActive);
	}

	/**
	 * Stops following the shared model; the model itself stays.
	 */
	public void ReleaseListeners()
	{
		if (mParent != null)
		{
			mParent.RemoveScannedVisibleItem(this);
		}
		// Hiding comes before clearing mComponentActive, because after that SetVisible can no
		// longer fire the hide event.
		SetVisible(false);
		mComponentActive = false;
		setUI(null);
	}

	@Override
	public void Destruct()
	{
		ReleaseListeners();
	}

	@Override
	public Image GetMeterBlackImage()
	{
		return mMeterBlack;
	}

	@Override
	public Image GetMeterColourImage()
	{
		return mMeterColour;
	}

	@Override
	public int GetTopRightMeterBorderOffset()
	{
		return mTopRightMeterBorderOffset;
	}

	@Override
	public int GetBottomLeftMeterBorderOffset()
	{
		return mBottomLeftMeterBorderOffset;
	}

	@Override
	public int GetdBAtBottomLeftOfMeter()
	{
		return mdBAtBottomLeftOfMeter;
	}

	@Override
	public int GetdBAtTopRightOfMeter()
	{
		return mdBAtTopRightOfMeter;
	}

	@Override
	public int GetValue()
	{
		return mModel.getValue();
	}

	@Override
	public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
	{
		mModel.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
	}
}
