package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

/**
 * A fader with a fader law that is moved from the rotary, as the selected user control, rather
 * than dragged.
 */
public class cJTFTFader extends cJFader
{
	public cJTFTFader(Image Background, Image Knob, cAHNet AHNet, int YOffset, String ObjectName, int[] LevelLookUp, iTraceManager TraceManager)
	{
		// LevelLookUp is the fader law; the other arguments pass straight to cJFader.
		super(Background, Knob, false, AHNet, YOffset, ObjectName, LevelLookUp, TraceManager);
	}
}
