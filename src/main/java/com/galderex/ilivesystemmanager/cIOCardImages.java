/*
 * Loads every image used to draw I/O cards once, at construction, into public final fields that
 * callers read directly. For each image the constructor passes its own runtime class, a path under
 * Images/IOCard and the caller's trace manager to cImageLoader.loadImage. Four pairs of images are
 * grouped into two-state LED objects. No field can be reassigned afterwards, so one instance can
 * be built up front and its images shared by any drawing code that holds it.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultLEDImage;

import java.awt.Image;

public class cIOCardImages
{
	/**
	 * Input card faces come in vertical and horizontal forms, and the horizontal one is loaded
	 * from the file whose name ends in _2, for example Digital_In_2.gif for mDigitalInHorizontal.
	 */
	public final Image mAnalogueInVertical;
	public final Image mAnalogueInHorizontal;
	public final Image mDigitalInVertical;
	public final Image mDigitalInHorizontal;
	public final Image mDualAnalogueInVertical;
	public final Image mDualAnalogueInHorizontal;

	/**
	 * Output card faces follow the same naming, with Multi_Digi_Out_1_8 files for the main
	 * multi-out card and Multi_Digi_Out_9_16 files for its daughter card.
	 */
	public final Image mDigitalOutHorizontal;
	public final Image mDigitalOutVertical;
	public final Image mAnalogueOutVertical;
	public final Image mAnalogueOutHorizontal;
	public final Image mMultiOutVertical;
	public final Image mMultiOutHorizontal;
	public final Image mMultiOutDaughterVertical;
	public final Image mMultiOutDaughterHorizontal;
	public final Image mBlankHorizontal;
	public final Image mBlankVertical;
	public final Image mUsedAsInsertReturn;
	/**
	 * Each LED field holds an on image and an off image together in one
	 * cDefaultLEDImage.cTwoStateLEDImage object.
	 */
	public final cDefaultLEDImage.cTwoStateLEDImage mPAFLLEDImages;
	public final cDefaultLEDImage.cTwoStateLEDImage mMuteLEDImages;
	public final cDefaultLEDImage.cTwoStateLEDImage mDigitalInSrcSelLEDImages;
	public final cDefaultLEDImage.cTwoStateLEDImage mDualMicABLEDImages;
	public final Image miDRLiteIOCard;
	public final Image miDRLiteIOCardAlt;
	public final Image mTSeriesFull;
	public final Image mTSeriesHalf;
	public final Image mMiniMultiOut;
	public final Image mXDRPanelTop;
	public final Image mXDRPanelBottom;
	public final Image mXDRMappingIcon;

	/**
	 * Every final field must be assigned exactly once here or the class will not compile, so a new
	 * image field needs a matching load line in this constructor. The same pTraceManager is handed
	 * to every load call.
	 */
	public cIOCardImages(iTraceManager pTraceManager)
	{
		mAnalogueInVertical=cImageLoader.loadImage(getClass(),"Images/IOCard/Channel_Strip_Line_In.gif",pTraceManager);
		mAnalogueInHorizontal=cImageLoader.loadImage(getClass(),"Images/IOCard/Channel_Strip_Line_In_2.gif",pTraceManager);
		mDigitalInVertical=cImageLoader.loadImage(getClass(),"Images/IOCard/Digital_In.gif",pTraceManager);
		mDigitalInHorizontal=cImageLoader.loadImage(getClass(),"Images/IOCard/Digital_In_2.gif",pTraceManager);
		mDualAnalogueInVertical=cImageLoader.loadImage(getClass(),"Images/IOCard/Dual-mic-line_2.gif",pTraceManager);
		mDualAnalogueInHorizontal=cImageLoader.loadImage(getClass(),"Images/IOCard/Dual-mic-line_2_2.gif",pTraceManager);
		mDigitalOutVertical=cImageLoader.loadImage(getClass(),"Images/IOCard/Digital_Out.gif",pTraceManager);
		mDigitalOutHorizontal=cImageLoader.loadImage(getClass(),"Images/IOCard/Digital_Out_2.gif",pTraceManager);
		mAnalogueOutVertical=cImageLoader.loadImage(getClass(),"Images/IOCard/Channel_Strip_Line_Out.gif",pTraceManager);
		mAnalogueOutHorizontal=cImageLoader.loadImage(getClass(),"Images/IOCard/Channel_Strip_Line_Out_2.gif",pTraceManager);
		mMultiOutVertical=cImageLoader.loadImage(getClass(),"Images/IOCard/Multi_Digi_Out_1_8.gif",pTraceManager);
		mMultiOutHorizontal=cImageLoader.loadImage(getClass(),"Images/IOCard/Multi_Digi_Out_1_8_2.gif",pTraceManager);
		mMultiOutDaughterVertical=cImageLoader.loadImage(getClass(),"Images/IOCard/Multi_Digi_Out_9_16.gif",pTraceManager);
		mMultiOutDaughterHorizontal=cImageLoader.loadImage(getClass(),"Images/IOCard/Multi_Digi_Out_9_16_2.gif",pTraceManager);
		// The blank plate is the one pair that does not follow the _2 rule: blankplate2.gif is the
		// vertical form and blankplate_surf.gif the horizontal one.
		mBlankVertical=cImageLoader.loadImage(getClass(),"Images/IOCard/blankplate2.gif",pTraceManager);
		mBlankHorizontal=cImageLoader.loadImage(getClass(),"Images/IOCard/blankplate_surf.gif",pTraceManager);
		mUsedAsInsertReturn=cImageLoader.loadImage(getClass(),"Images/IOCard/UsedAsInsertReturn.png",pTraceManager);
		// In all four LED pairs the On file is the first constructor argument and the Off file the
		// second; the PAFL pair mixes a GIF on image with a PNG off image.
		mPAFLLEDImages=new cDefaultLEDImage.cTwoStateLEDImage(cImageLoader.loadImage(getClass(),"Images/IOCard/PAFLLEDOn.gif",pTraceManager),cImageLoader.loadImage(getClass(),"Images/IOCard/PAFLLEDOff.png",pTraceManager));
		mMuteLEDImages=new cDefaultLEDImage.cTwoStateLEDImage(cImageLoader.loadImage(getClass(),"Images/IOCard/MuteLEDOn.gif",pTraceManager),cImageLoader.loadImage(getClass(),"Images/IOCard/MuteLEDOff.gif",pTraceManager));
		mDigitalInSrcSelLEDImages=new cDefaultLEDImage.cTwoStateLEDImage(cImageLoader.loadImage(getClass(),"Images/IOCard/DigInSrcSelLEDOn.gif",pTraceManager),cImageLoader.loadImage(getClass(),"Images/IOCard/DigInSrcSelLEDOff.gif",pTraceManager));
		mDualMicABLEDImages=new cDefaultLEDImage.cTwoStateLEDImage(cImageLoader.loadImage(getClass(),"Images/IOCard/DualMicLEDOn.gif",pTraceManager),cImageLoader.loadImage(getClass(),"Images/IOCard/DualMicLEDOff.gif",pTraceManager));
		miDRLiteIOCard=cImageLoader.loadImage(getClass(),"Images/IOCard/iDRLiteIO.gif",pTraceManager);
		miDRLiteIOCardAlt=cImageLoader.loadImage(getClass(),"Images/IOCard/iDRLiteIOAlt.gif",pTraceManager);
		mTSeriesFull=cImageLoader.loadImage(getClass(),"Images/IOCard/TSurfaceFull.gif",pTraceManager);
		mTSeriesHalf=cImageLoader.loadImage(getClass(),"Images/IOCard/TSurfaceHalf.gif",pTraceManager);
		mMiniMultiOut=cImageLoader.loadImage(getClass(),"Images/IOCard/MiniMultiOut.png",pTraceManager);
		mXDRPanelTop=cImageLoader.loadImage(getClass(),"Images/IOCard/ExpanderTop.png",pTraceManager);
		mXDRPanelBottom=cImageLoader.loadImage(getClass(),"Images/IOCard/ExpanderBottom.png",pTraceManager);
		mXDRMappingIcon=cImageLoader.loadImage(getClass(),"Images/IOCard/XDRMappingIcon.png",pTraceManager);
	}
}
