/*
 * Loads pot images through cImageLoader and builds two cTFTControllableAffinePotIcons sets in the
 * constructor, exposed as final fields. One set has off and on base icons plus a pointer image;
 * the other has only a pointer image.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cTFTControllableAffinePotIcons;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class cTFTControllablePotIcons
{
	//Icons
	public final cTFTControllableAffinePotIcons mTFT_Controllable_Affine_Pot;
	/**
	 * Built with null for both base icons, so this set carries only the processing rotary pointer
	 * image.
	 */
	public final cTFTControllableAffinePotIcons mAffine_Pot;
	
	
/**********************************************************************************************************************
 * CONSTRUCTOR:
 * Create the icons for the Controllable Affine Pots
 **********************************************************************************************************************/
public cTFTControllablePotIcons(iTraceManager TraceManager)
{
	//The total number of icons rotary icons.
	final int NumberOfIcons = 135;
	
	//Init the Controllable Affine potentiometer Icons
	Icon TFT_Controllable_Affine_Pot_Base_Off = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/TFTControllablePot/Base_Off.png", TraceManager));
	Icon TFT_Controllable_Affine_Pot_Base_On = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/TFTControllablePot/Base_On.png", TraceManager));

	// The pointer is loaded as a BufferedImage, unlike the two bases, which are wrapped as
	// ImageIcons.
	BufferedImage TFT_Controllable_Affine_Pot_Dial = cImageLoader.LoadBufferedImage(this.getClass(), "Images/TFTControllablePot/AffinePointer.png", TraceManager);
	// Both sets get the same trailing values 135 and 225, so changing them here alone would make
	// the two pot kinds differ.
	mTFT_Controllable_Affine_Pot = new cTFTControllableAffinePotIcons(TFT_Controllable_Affine_Pot_Base_Off, TFT_Controllable_Affine_Pot_Base_On, TFT_Controllable_Affine_Pot_Dial, 135, 225);
	
	//Affine Potentiommeter Icons
	BufferedImage Affine_Pot_Dial = cImageLoader.LoadBufferedImage(this.getClass(), "Images/AffineRotary/ProcessingRotary.png", TraceManager);
	mAffine_Pot = new cTFTControllableAffinePotIcons(null, null, Affine_Pot_Dial, 135, 225);
}//End of constructor
	

}//End of class cTFTControllablePotIcons
