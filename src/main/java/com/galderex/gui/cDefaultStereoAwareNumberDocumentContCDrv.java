/*
 * Formats a channel number as text in a Swing document according to a stereo mode, and rebuilds
 * the text whenever the mode changes. GetValue folds linked and digital-both pairs onto their odd
 * member.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

/**
 * Stereo Aware Number Document Controller Component Driver
 * <p/>
 * Displays a number, which can be in stereo or mono mode.
 */
public class cDefaultStereoAwareNumberDocumentContCDrv extends cDeltaDocumentContCDrvBase
{
	private eStereoMode mStereoMode;

	public enum eStereoMode
	{
		STEREO_NONE,
		STEREO_LINKED,
		STEREO_SEPARATE,
		STEREO_DIGITAL_BOTH
	}

	public cDefaultStereoAwareNumberDocumentContCDrv(cAHNet ahnet, String objectName, int minimum, int maximum, boolean theStereoMode, iTraceManager traceManager)
	{
		super(ahnet, objectName, minimum, maximum, traceManager);
		// The boolean constructor flag can only choose linked or none; separate and digital-both
		// modes must be set through SetStereoMode.
		if (theStereoMode)
			mStereoMode = eStereoMode.STEREO_LINKED;
		else
			mStereoMode = eStereoMode.STEREO_NONE;
		UpdateModel();
	}

	public void SetStereoMode(eStereoMode theStereoMode)
	{
		mStereoMode = theStereoMode;
		UpdateModel();
	}

	protected void UpdateModel()
	{
		String fNewText;
		int StereoAdjustedValue = mValue;
		if (mStereoMode == eStereoMode.STEREO_LINKED)
		{
			// Stereo code
			if (mValue % 2 == 0)
				StereoAdjustedValue--;
			// Even values are lowered to the pair's odd member, so 3 and 4 both read "3/4".
			fNewText = String.format("%d/%d", StereoAdjustedValue, StereoAdjustedValue + 1);
		}
		else if (mStereoMode == eStereoMode.STEREO_SEPARATE)
		{
			// Stereo separated code
			char SideChar = 'R';
			// Odd values are the left side, so 3 gives "2L" and 4 gives "2R".
			if ((mValue % 2) != 0)
				SideChar = 'L';
			fNewText = String.format("%d%c", (mValue + 1) / 2, SideChar);
		}
		else if (mStereoMode == eStereoMode.STEREO_DIGITAL_BOTH)
		{
			// Stereo digital out code
			fNewText = String.format("%d (L&R)", (mValue + 1) / 2);
		}
		else
		{
			// Non-stereo code
			fNewText = String.format("%d", StereoAdjustedValue);
		}

		// The text is built on the caller's thread and written to the document on the Swing event
		// thread; any exception from replace is discarded.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					replace(0, getLength(), fNewText, null);
				}
				catch (Exception ex)
				{
				}
			}
		});
	}

	@Override
	public int GetValue()
	{
		int StereoAdjustedValue = super.GetValue();

		// For example, a stored 6 is reported as 5 in linked or digital-both mode, while other
		// modes return it unchanged.
		if ((mStereoMode == eStereoMode.STEREO_LINKED) || (mStereoMode == eStereoMode.STEREO_DIGITAL_BOTH))
			if (StereoAdjustedValue % 2 == 0)
				StereoAdjustedValue--;

		return StereoAdjustedValue;
	}
}
