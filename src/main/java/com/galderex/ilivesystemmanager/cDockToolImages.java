/*
 * Loads each image the dock tools draw once, from paths resolved against this class, and passes
 * the trace manager to every load. The three backgrounds are kept as final plain images. Each
 * button's images are wrapped in a cButtonImages with the down image first and the up image
 * second. The LED images are wrapped in a two-state holder.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cDefaultLEDImage;

import java.awt.Image;

public class cDockToolImages 
{
	public final Image mSceneBackground;
	public final Image mPAFLBackground;
	public final Image mTalkBackground;
	
	
	public cButtonImages mGoButtonImages;
	public cButtonImages mWhiteButtonImages;
	
	public cButtonImages mSKButtonImages;
	public cDefaultLEDImage mSKLEDImages;
	
	public cButtonImages mYellowClearButtonImages;

	public cDockToolImages(iTraceManager TraceManager)
	{
		mSceneBackground = cImageLoader.loadImage(getClass(),"Images/DockTools/SceneBack3.png", TraceManager);
		mPAFLBackground = cImageLoader.loadImage(getClass(),"Images/DockTools/PAFLBack.png", TraceManager);
		mTalkBackground = cImageLoader.loadImage(getClass(),"Images/DockTools/TalkBkg.png", TraceManager);
		
		// Up and Down are reused locals, and each pair is wrapped before the next loads overwrite
		// them.
		Image Up = cImageLoader.loadImage(getClass(), "Images/DockTools/Go_Up.png", TraceManager);
		Image Down = cImageLoader.loadImage(getClass(), "Images/DockTools/Go_Down.png", TraceManager);
		mGoButtonImages = new cButtonImages(Down,Up);
		
		Up = cImageLoader.loadImage(getClass(), "Images/DockTools/White_Up.png", TraceManager);
		Down = cImageLoader.loadImage(getClass(), "Images/DockTools/White_Down.png", TraceManager);
		mWhiteButtonImages = new cButtonImages(Down,Up);
		
		Up = cImageLoader.loadImage(getClass(), "Images/DockTools/SK_Switch_Up.png", TraceManager);
		Down = cImageLoader.loadImage(getClass(), "Images/DockTools/SK_Switch_Down.png", TraceManager);
		mSKButtonImages = new cButtonImages(Down,Up);
		
		Image Off = cImageLoader.loadImage(getClass(), "Images/DockTools/SK_LED_Off.png", TraceManager);
		Image On = cImageLoader.loadImage(getClass(), "Images/DockTools/SK_LED_On.png", TraceManager);
		// The two-state LED holder takes the On image before the Off image.
		mSKLEDImages = new cDefaultLEDImage.cTwoStateLEDImage(On,Off);
		
		// These yellow images are loaded from the Switch folder rather than from DockTools.
		Up = cImageLoader.loadImage(getClass(),"Images/Switch/Yellow_Up_VSmall.png", TraceManager);
		Down = cImageLoader.loadImage(getClass(),"Images/Switch/Yellow_Down_VSmall.png", TraceManager);
		Image Dis = cImageLoader.loadImage(getClass(),"Images/Switch/Yellow_Up_VSmall_disabled.png", TraceManager);
		// The five-argument form passes Down and Up twice, then the disabled image last.
		mYellowClearButtonImages = new cButtonImages(Down, Up, Down, Up, Dis);
	}
}
