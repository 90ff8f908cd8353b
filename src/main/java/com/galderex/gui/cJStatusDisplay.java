/*
 * A fixed-size Swing component that draws an on or off lamp image with a line of text beside it;
 * the lamp follows a switch net object that this component creates and owns. The net object drives
 * the lamp through WriteSwitch and ReadSwitch. The value is volatile, so the paint code sees
 * writes made from any thread. A fall from a nonzero value to zero is reported to the parent.
 * After Destruct unregisters the net object, GetSwitchObjectName returns "".
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

/**
 * A status lamp with its text: the switch object linked to it lights the lamp while the status is
 * good, and the parent is told each time the status goes off.
 */
public class cJStatusDisplay extends JComponent implements iSwitchDriver
{
	/**
	 * Pixels between the lamp image's right edge and the start of the text.
	 */
	private static final int TEXT_GAP = 6;

	private final iStatusDisplayParent mParent;
	private final String mText;
	private final cButtonImages mImages;
	private final Color mBackground;
	private cSwitchNetObject mAudioObject;
	/**
	 * Last value written through WriteSwitch; any nonzero value shows the on image.
	 */
	private volatile int mSwitchValue;

	public cJStatusDisplay(iStatusDisplayParent Parent, cAHNet AHNet, String ObjectName, String Text, cButtonImages Images, Dimension Size, Color Background, iTraceManager TraceManager)
	{
		mParent = Parent;
		mText = Text;
		mImages = Images;
		mBackground = Background;
		setPreferredSize(Size);
		setMinimumSize(Size);
		setMaximumSize(Size);
		setSize(Size);
		setForeground(Color.WHITE);
		// The registry router's message polling is locked only while the net object is created,
		// and the finally block unlocks it even when that constructor throws.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mAudioObject = new cSwitchNetObject(this, AHNet, ObjectName, false, TraceManager);
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}

	/**
	 * Unlike GetSwitchObjectName this has no null check, so after Destruct it throws
	 * NullPointerException.
	 */
	public String GetObjectName()
	{
		return mAudioObject.GetObjectName();
	}

	public String GetSwitchObjectName()
	{
		return (mAudioObject != null) ? mAudioObject.GetObjectName() : "";
	}

	public String GetText()
	{
		return mText;
	}

	@Override
	public int ReadSwitch()
	{
		return mSwitchValue;
	}

	@Override
	public void WriteSwitch(int NewValue)
	{
		int OldValue = mSwitchValue;
		mSwitchValue = NewValue;
		repaint();
		// Every write repaints, but only the on-to-off edge notifies the parent: writing 5 then 0
		// calls StatusChange once, while writing 0 again, or 0 then 3, does not.
		if (NewValue == 0 && OldValue != 0)
		{
			mParent.StatusChange(this);
		}
	}

	public void Destruct()
	{
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// A null or fully transparent background leaves the area unpainted.
		if (mBackground != null && mBackground.getAlpha() > 0)
		{
			g.setColor(mBackground);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		Image Lamp = (mSwitchValue != 0) ? mImages.mOnUpSwitch : mImages.mOffUpSwitch;
		int TextLeft = 0;
		if (Lamp != null)
		{
			// The lamp is centred vertically, and the text starts just after it, or at x 0 when
			// there is no image.
			g.drawImage(Lamp, 0, (getHeight() - Lamp.getHeight(null)) / 2, null);
			TextLeft = Lamp.getWidth(null) + TEXT_GAP;
		}
		FontMetrics Metrics = g.getFontMetrics();
		g.setColor(getForeground());
		// The baseline (height + ascent - descent) / 2 centres the glyphs: height 20, ascent 12
		// and descent 4 give baseline 14, so the text spans 2 to 18.
		g.drawString(mText, TextLeft, (getHeight() + Metrics.getAscent() - Metrics.getDescent()) / 2);
	}
}
