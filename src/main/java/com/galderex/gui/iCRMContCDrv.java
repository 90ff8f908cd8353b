package com.galderex.gui;

import com.galderex.ahnet.iContinuousControllerDriver;

/**
 * A constrained range model that is also the driver of a network continuous controller: the
 * widgets move the model, the net object carries its value.
 */
public interface iCRMContCDrv extends iConstrainedRangeModel, iContinuousControllerDriver
{
	/**
	 * The name of the net object, or null once it has been released.
	 */
	public String GetObjectName();
}
