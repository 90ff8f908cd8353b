package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.image.BufferedImage;

/**
 * A rotary with a model of its own, registered on the network under the given object name.
 */
public class cJAffineRotary extends cJCustomModelAffineRotary
{
	/**
	 * @param Pointer the rotary, drawn pointing straight up
	 * @param Value the starting value, within the range
	 * @param SweepAngle the angle in degrees the pointer turns over the whole range
	 * @param StartAngle the pointer's angle at the minimum, in degrees anticlockwise from 3 o'clock
	 * @param InterpolationType the AffineTransformOp interpolation used to turn the image
	 */
	public cJAffineRotary(BufferedImage Pointer, int Value, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType,
						  iTraceManager TraceManager, int SweepAngle, int StartAngle, int InterpolationType)
	{
		// The rotary makes its own model here, so it owns that model and Destruct must release it;
		// the base class only listens to the model.
		super(Pointer, new cDefaultCRMContCDrv(Value, AHNet, ObjectName, Minimum, Maximum, LevelType, TraceManager), SweepAngle, StartAngle, InterpolationType);
	}

	/**
	 * Releases the listeners and the model's net object.
	 */
	public void Destruct()
	{
		// The listeners go before the model, so nothing the model sends while it is torn down
		// reaches this rotary.
		ReleaseListeners();
		mModel.Destruct();
	}
}
