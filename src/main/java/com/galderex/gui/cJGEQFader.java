package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A graphic EQ band fader: a fader whose knob shows whether the graphic EQ is in or out, with a
 * set of images for each EQ type.
 */
public class cJGEQFader extends JPanel
{
	public final cJFader mFader;

	private Image mBackground;
	private Image mSelectedBackground;
	private Image mKnobOut;
	private Image mSelectedKnobOut;
	private Image mKnobIn;
	private Image mSelectedKnobIn;
	private boolean mGEQIn = true;

	public cJGEQFader(Image Background, Image KnobOut, Image KnobIn, boolean Interactive, cAHNet AHNet, int YOffset,
					  String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager)
	{
		// The selected images are the plain ones, so being selected does not change the look.
		this(Background, Background, KnobOut, KnobOut, KnobIn, KnobIn, Interactive, AHNet, YOffset, ObjectName, Minimum, Maximum, LevelType, TraceManager);
	}

	/**
	 * The selected images are shown while the fader is the selected user control.
	 */
	public cJGEQFader(Image Background, Image SelectedBackground, Image KnobOut, Image SelectedKnobOut, Image KnobIn, Image SelectedKnobIn,
					  boolean Interactive, cAHNet AHNet, int YOffset, String ObjectName, int Minimum, int Maximum, boolean LevelType,
					  iTraceManager TraceManager)
	{
		super(new BorderLayout());
		setOpaque(false);
		// Built with the in knob because mGEQIn starts true. ShowImages sets all four images
		// straight after.
		mFader = new cJFader(Background, KnobIn, Interactive, AHNet, YOffset, ObjectName, Minimum, Maximum, LevelType, TraceManager);
		mBackground = Background;
		mSelectedBackground = SelectedBackground;
		mKnobOut = KnobOut;
		mSelectedKnobOut = SelectedKnobOut;
		mKnobIn = KnobIn;
		mSelectedKnobIn = SelectedKnobIn;
		// This must come after all the image fields are set, because it reads every one of them.
		ShowImages();
		add(mFader, BorderLayout.CENTER);
	}

	/**
	 * Sets the images for another EQ type.
	 */
	public void SetFaderImages(Image Background, Image SelectedBackground, Image KnobOut, Image KnobIn)
	{
		mBackground = Background;
		mSelectedBackground = SelectedBackground;
		// One knob image serves both selected and unselected for the new EQ type, so selection no
		// longer changes the knob.
		mKnobOut = mSelectedKnobOut = KnobOut;
		mKnobIn = mSelectedKnobIn = KnobIn;
		ShowImages();
	}

	/**
	 * Shows the knob for the graphic EQ switched in or out.
	 */
	public void SetGEQInState(boolean In)
	{
		mGEQIn = In;
		ShowImages();
	}

	private void ShowImages()
	{
		// Only the knob follows the in or out state; the backgrounds are the same for both.
		mFader.SetImages(mBackground, mSelectedBackground, mGEQIn ? mKnobIn : mKnobOut, mGEQIn ? mSelectedKnobIn : mSelectedKnobOut);
	}

	public String GetNetObjectName()
	{
		return mFader.GetNetObjectName();
	}

	public void Destruct()
	{
		mFader.Destruct();
	}
}
