/*
 * Displays a ticked bar meter drawn from a black and a colour image, and exposes through getters
 * the border offsets and the dB values at each end. Readings come from a
 * cDefaultTickedMeterModelDrv that is created under the registry router's poll lock. When a parent
 * is given, the meter registers as a scanned visible item and starts hidden. Visibility and image
 * swaps are announced as property changes, and Destruct unregisters the meter, deactivates it and
 * destroys the model.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

import javax.swing.UIManager;

public class cJTickedBarMeter extends cJTickedImageBarMeterBase implements iScannedVisible
{
	public cJTickedBarMeter(iScannedItemParent Parent, final int MeteringRepeaterParameter, final iMeteringRepeater iDRLiveMeteringRepeater, Image MeterBlack, Image MeterColour, int TopRightMeterBorderOffset, int BottomLeftMeterBorderOffset, int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, int AttackStep, int DecayStep, int AnalogueAllignment, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super();
		
		mMeterBlack = MeterBlack;
		mMeterColour = MeterColour;
		mTopRightMeterBorderOffset = TopRightMeterBorderOffset;
		mBottomLeftMeterBorderOffset = BottomLeftMeterBorderOffset;
		mdBAtBottomLeftOfMeter = dBAtBottomLeftOfMeter;
		mdBAtTopRightOfMeter = dBAtTopRightOfMeter;
		
		// The unlock sits in finally, so the poll lock is released even if the model constructor
		// throws.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mModel = new cDefaultTickedMeterModelDrv(MeteringRepeaterParameter, iDRLiveMeteringRepeater, AttackStep, DecayStep, AnalogueAllignment, AHNet, ObjectName, TraceManager);
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		};

		mParent = Parent;
		
	    // updateUI runs after the images, offsets and model are set. mComponentActive becomes true
	    // before SetVisible(false), so that call fires a true-to-false change.
	    updateUI();
	    mComponentActive = true;
		if(mParent != null)
		{
			mParent.AddScannedVisibleItem(this);
			SetVisible(false);
		}
	}
	
	// Methods that let a UI delegate other than the default one render this component.
    public void updateUI() 
    {
        // UIManager looks up the delegate registered under getUIClassID's key, and the result is
        // cast to cMeterUI.
        setUI((cMeterUI)UIManager.getUI(this));
    }
    public cMeterUI getUI() 
    {
        return (cMeterUI)ui;
    }
    public void setUI(cMeterUI ui) 
    {
        super.setUI(ui);
    }
	// Returns a string that specifies the name of the L&F class 
	// that renders this component.
	private static final String uiClassID = "BasicTickedBarMeterUI";
	@Override
	public String getUIClassID() { return uiClassID; }
	
	@Override
	public cDefaultTickedMeterModelDrv getModel()
	{
		return mModel;
	}
	
	@Override
	public void Destruct()
	{
		// The meter is removed from the parent before mComponentActive is cleared, and the model
		// is destroyed last.
		if(mParent != null)
		{
			mParent.RemoveScannedVisibleItem(this);
		}
		mComponentActive = false;
		SetVisible(mComponentActive);
		
		mModel.Destruct();
	}

	@Override
	public void SetVisible(boolean Visible)
	{
		// Both values are gated by mComponentActive. While active, Visible true fires false to
		// true and Visible false fires true to false. While inactive both values are false and no
		// event is sent.
		firePropertyChange("Visible", !Visible && mComponentActive, Visible && mComponentActive);
	}
	
	//Swap Out MeterBlack and Color images
	public void SetImages(Image MeterBlack, Image MeterColour, int TopRightMeterBorderOffset, int BottomLeftMeterBorderOffset) 
	{ 
		mMeterBlack = MeterBlack;
		mMeterColour = MeterColour;
		mTopRightMeterBorderOffset = TopRightMeterBorderOffset;
		mBottomLeftMeterBorderOffset = BottomLeftMeterBorderOffset;
		// Passing null for both old and new values still delivers the event, because only equal
		// non-null values are suppressed.
		firePropertyChange("Images", null, null);
	}
	public Image GetMeterBlackImage()
	{
		return  mMeterBlack;
	}
	public Image GetMeterColourImage()
	{
		return  mMeterColour;
	}
	public int GetTopRightMeterBorderOffset()
	{
		return mTopRightMeterBorderOffset;
	}
	public int GetBottomLeftMeterBorderOffset()
	{
		return mBottomLeftMeterBorderOffset;
	}
	public int GetdBAtBottomLeftOfMeter()
	{
		return mdBAtBottomLeftOfMeter;
	}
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
	public void SetMeteringRepeaterAndParameter(iMeteringRepeater NewMeteringRepeater, int NewMeteringRepeaterParameter)
	{
		mModel.SetMeteringRepeaterAndParameter(NewMeteringRepeater, NewMeteringRepeaterParameter);
	}
	
	//** Member Variables */
	private Image mMeterBlack;
	private Image mMeterColour;
	
	private int mTopRightMeterBorderOffset; 
	private int mBottomLeftMeterBorderOffset;
	
	private final int mdBAtBottomLeftOfMeter;
	private final int mdBAtTopRightOfMeter;
	
	private cDefaultTickedMeterModelDrv mModel;

	private iScannedItemParent mParent;
	/**
	 * Volatile, so a write is seen by reads on other threads.
	 */
	private volatile boolean mComponentActive;
}
