/*
 * Swing component that shows a temperature gauge, with its values taken from a
 * cTemperatureProgressBarModel it creates for the named net object. The constructor installs the
 * UI class registered under uiClassID, fixes the size at 270 by 40, and adds one ChangeListener to
 * the model's current, minimum and maximum lists, so any of those changes repaints the bar.
 * Colours, the font and the display flags are kept here with getters and with setters that
 * repaint. Temperature getters read through to the model. Destruct detaches the listener and
 * unregisters the model when the bar is discarded.
 */
package com.galderex.ilive;

import com.galderex.gui.cTemperatureBarUI;
import com.galderex.gui.iTemperatureProgressBar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 * Uses the temperature bar UI to display the temperature values from the model.
 * The model is unregistered in Destruct. Also provides model access for local listeners.
 */
public class cTemperatureProgressBar extends JComponent implements iTemperatureProgressBar 
{
	/**
	 * The key that updateUI uses through getUIClassID; the class registered under it must be a
	 * cTemperatureBarUI, or the cast fails.
	 */
	public static final String uiClassID = "TemperatureProgressBarUI";

	private static final Dimension PREFERRED_SIZE = new Dimension(270, 40);

	/**
	 * Fixed scale bounds of -10 and 90, returned by GetMinTemp and GetMaxTemp; they are not the
	 * measured extremes.
	 */
	private static final int MIN_TEMP = -10;
	private static final int MAX_TEMP = 90;
	private cTemperatureProgressBarModel mModel;

	private ChangeListener mTemperatureChangedListener;

	private Color mTemperatureGoodColour = new Color(0, 140, 0);
	private Color mTemperatureBadColour = new Color(111, 21, 0);
	private Color mMinTemperaturePointerColour = new Color(0, 106, 208);
	private Color mMaxTemperaturePointerColour = Color.RED;			
	/**
	 * These fields have no initial value and stay null until their setters are called.
	 */
	private Color mTemperatureTextColour;			
	private Color mTemperatureProgressBarBorderColour;
	private Color mScaleColour;
	private Font mScaleFont;
	private Color mUncoveredTemperatureColour;
	private boolean mCelsius = true;
	private boolean mShowMinMax = true; // Start with it showing the minimum and maximum
	private String mName;

	public cTemperatureProgressBar(iLiveManager LiveManager,  String NetObjectName, String DisplayName)
	{
		// critical temperature is 60 degrees
		mModel = new cTemperatureProgressBarModel(LiveManager.GetAHNet(), NetObjectName, MAX_TEMP-30, LiveManager.GetTraceManager());
		// Called before mName and the size are set; the colour fields that have initializers are
		// already assigned at this point.
		updateUI();
		mName = DisplayName;
		setMinimumSize(PREFERRED_SIZE);
		setPreferredSize(PREFERRED_SIZE);
		setMaximumSize(PREFERRED_SIZE);
		setSize(PREFERRED_SIZE);

		// Must be paired with Destruct, which removes this same listener instance from all three
		// lists.
		AddListeners();
	}

	public cTemperatureProgressBarModel getModel()
	{
		return mModel;
	}

	private void AddListeners()
	{
		// A single instance is shared by the three lists, so RemoveListeners can remove it by
		// reference.
		mTemperatureChangedListener = new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				repaint();
			}
		};
		mModel.AddMaxTempChangeListener(mTemperatureChangedListener);
		mModel.AddMinTempChangeListener(mTemperatureChangedListener);
		mModel.AddTemperatureChangeListener(mTemperatureChangedListener);
	}

	private void RemoveListeners()
	{
		mModel.RemoveMaxTempChangeListener(mTemperatureChangedListener);
		mModel.RemoveMinTempChangeListener(mTemperatureChangedListener);
		mModel.RemoveTemperatureChangeListener(mTemperatureChangedListener);
	}

	public void Destruct()
	{
		// Detaches the repaint listener, so later model changes no longer reach this bar.
		RemoveListeners();
		mModel.Unregister();
	}


	public void updateUI()
	{
		setUI((cTemperatureBarUI) javax.swing.UIManager.getUI(this));
	}

	public cTemperatureBarUI getUI()
	{
		return (cTemperatureBarUI) ui;
	}

	public void setUI(cTemperatureBarUI ui)
	{
		super.setUI(ui);
	}

	public String getUIClassID()
	{
		return uiClassID;
	}


	public int GetMaxTemp()
	{
		return MAX_TEMP;
	}

	public int GetMinTemp()
	{
		return MIN_TEMP;
	}
	
	public Font GetScaleFont()
	{
		return mScaleFont;
	}

	public Color GetProgressBarBorderColour()
	{
		return mTemperatureProgressBarBorderColour;
	}

	public Color GetUncoveredTemperatureColour()
	{
		return mUncoveredTemperatureColour;
	}
	
	public boolean GetDetected()
	{
		return mModel.GetDetected();
	}

	public int GetTemperature()
	{
		return mModel.GetCurrentTemperature();
	}

	/**
	 * Returns the measured extremes held by the model, unlike the fixed bounds from GetMinTemp and
	 * GetMaxTemp.
	 */
	public int GetMinTemperatureReached()
	{
		return mModel.GetMinTemperature();
	}

	public int GetMaxTemperatureReached()
	{
		return mModel.GetMaxTemperature();
	}

	public Color GetTemperatureGoodColour()
	{
		return mTemperatureGoodColour;
	}

	public Color GetTemperatureBadColour()
	{
		return mTemperatureBadColour;
	}

	public boolean GetShowMinMax()
	{
		return mShowMinMax;
	}

	public Color GetMinTemperaturePointerColour()
	{
		return mMinTemperaturePointerColour;
	}

	public Color GetMaxTemperaturePointerColour()
	{
		return mMaxTemperaturePointerColour;		
	}

	public Color GetTemperatureTextColour()
	{
		return mTemperatureTextColour;
	}

	public String GetName()
	{
		return mName;
	}
	
	public boolean GetShowCelsius()
	{
		return mCelsius;
	}
	
	public Color GetScaleColour()
	{
		return mScaleColour;
	}
	
	public int GetCriticalTemp()
	{
		return mModel.GetCriticalTemp();
	}
	
	/**
	 * Sets the same field as SetUncoveredTemperatureBarColour but does not repaint, so the change
	 * appears only on the next paint.
	 */
	public void SetUncoveredTemperatureColour(Color Colour)
	{
		mUncoveredTemperatureColour = Colour;
	}
	
	/**
	 * Like the setters below, this stores the value and repaints at once.
	 */
	public void ShowMinMax(boolean Show)
	{
		mShowMinMax = Show;
		repaint();
	}

	public void SetMinPointerColour(Color MinPointerColour)
	{
		mMinTemperaturePointerColour = MinPointerColour;	
		repaint();
	}

	public void SetMaxPointerColour(Color MaxPointerColour)
	{
		mMaxTemperaturePointerColour = MaxPointerColour;			
		repaint();
	}

	public void SetTemperatureGoodColour(Color TemperatureGoodColour)
	{
		mTemperatureGoodColour = TemperatureGoodColour;
		repaint();
	}

	public void SetTemperatureBadColour(Color TemperatureBadColour)
	{
		mTemperatureBadColour = TemperatureBadColour;
		repaint();
	}

	public void SetUncoveredTemperatureBarColour(Color TemperatureBarColour)
	{
		mUncoveredTemperatureColour = TemperatureBarColour;
		repaint();
	}
	
	public void SetScaleColour(Color ScaleColour)
	{
		mScaleColour = ScaleColour;
		repaint();
	}

	public void SetTemperatureBarBorderColour(Color BorderColour)
	{
		mTemperatureProgressBarBorderColour = BorderColour;
		repaint();
	}

	public void SetTemperatureTextColour(Color TemperatureTextColour)
	{
		mTemperatureTextColour = TemperatureTextColour;
		repaint();
	}
	
	public void SetScaleFont(Font f)
	{
		mScaleFont = f;
		repaint();
	}

	/**
	 * Only stores the flag and repaints; the temperatures held by the model are left unchanged.
	 */
	public void SetDisplayInCelsius(boolean Use)
	{
		mCelsius = Use;
		repaint();
	}

}
