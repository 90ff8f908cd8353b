/*
 * Loads the temperature images once, at construction, through cImageLoader relative to this class,
 * passing the trace manager along. The four arrows are wrapped as ImageIcon objects, while the
 * Celsius and Fahrenheit scales stay plain Image objects. Every field is public and final, so
 * callers read the images directly.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

import javax.swing.ImageIcon;

public class cTemperatureIcons
{
	public final ImageIcon mDownRedArrowIcon;
	public final ImageIcon mDownBlueArrowIcon;
	public final ImageIcon mUpRedArrowIcon;
	public final ImageIcon mUpBlueArrowIcon;
	public final Image mTemperatureScaleCelsius;
	public final Image mTemperatureScaleFahrenheit;

	public cTemperatureIcons(iTraceManager TraceManager)
	{
		mDownRedArrowIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/RedDownArrw.gif",TraceManager));
		mDownBlueArrowIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/BlueDownArrow.gif",TraceManager));
		mUpRedArrowIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/RedUpArrw.gif",TraceManager));
		mUpBlueArrowIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/BlueUpArrow.gif",TraceManager));
		// The scale images are kept as plain Image objects, not wrapped in ImageIcon.
		mTemperatureScaleCelsius = cImageLoader.loadImage(getClass(), "Images/Temperature/ScaleCelcius.gif",TraceManager);
		mTemperatureScaleFahrenheit = cImageLoader.loadImage(getClass(), "Images/Temperature/ScaleFahrenheit.gif",TraceManager);
	}
}
