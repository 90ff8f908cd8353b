/*
 * Loads the switch and button artwork for the GUI from image resources once, when the object is
 * built, and holds each set in a public final cButtonImages field for controls to share. Every
 * image comes from cImageLoader.loadImage, called with getClass() as the resource anchor, a path
 * under Images/, and the TraceManager supplied by the caller. Nearly every set takes four images:
 * a Down/Up pair for one state, then a Down/Up pair for a second state. No field changes after the
 * constructor returns, so no call order is needed beyond construction.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;

/**
 * All fields are final and set only in the constructor, so one instance can be built early and
 * handed to every control that draws these switches.
 */
public class cSwitchImages
{
	/**
	 * The only set built from two images rather than four, so it uses the two-argument
	 * cButtonImages constructor; every other field passes four.
	 */
	public final cButtonImages mSelButton;
	public final cButtonImages mMixButtonImages;
	public final cButtonImages mSafeButtonImages;
	public final cButtonImages mPrePostButtonImages;
	public final cButtonImages mLightGreySwitch;
	public final cButtonImages mSmallLightGreySwitch;
	public final cButtonImages mLightGreyLEDSwitch;
	public final cButtonImages mGreenOnLatchingSwitch;
	public final cButtonImages mGreenOn84LatchingSwitch;
	public final cButtonImages mGreenOnLatchingSwitchSmall;
	public final cButtonImages mPAFLButtonImages;
	public final cButtonImages mSelectSwitch;
	public final cButtonImages mDCAMuteStates;
	public final cButtonImages mMuteButtonImages;
	public final cButtonImages mSmallGreyOffGreenOnSwitch;
	public final cButtonImages mSmallGreyOffYellowOnSwitch;
	public final cButtonImages mMUTESwitch;
	public final cButtonImages mStatusLEDSwitch;
	public final cButtonImages mUserProfileActiveSwitch;
	public final cButtonImages mMuteGroupSwitch;
	public final cButtonImages mAFLStateSwitch;
	public final cButtonImages mSmallGreySwitch;
	
	/**
	 * Each field issues its own loadImage calls even when a path repeats, so a shared file is
	 * requested once per use. For example, Plain_White_Down_Small.png is loaded four times across
	 * four small-switch sets. Each load gets the same TraceManager.
	 */
	public cSwitchImages(iTraceManager TraceManager)
	{
		mSelButton=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Sel_Down.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Sel_Up.gif",TraceManager));

		// Four-image form: a plain Mix Down/Up pair in the first two slots, then the _Blue Down/Up
		// pair in the last two.
		mMixButtonImages=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Mix_Down.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Mix_Up.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Mix_Down_Blue.gif",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/Mix_Up_Blue.gif",TraceManager));

		// Same layout as the Mix set, with PNG files in place of GIFs.
		mSafeButtonImages=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Safe_Down.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Safe_Up.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Safe_Down_Blue.png",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/Safe_Up_Blue.png",TraceManager));

		// Each pair repeats one file, so the first two slots show Post_up.gif and the last two
		// show Pre_up_green.gif. Down and Up look the same within each state.
		mPrePostButtonImages=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Post_up.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Post_up.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Pre_up_green.gif",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/Pre_up_green.gif",TraceManager));

		// Both pairs are the same Plain_White Down/Up images, so the two states draw identically.
		// Only the Down/Up image differs.
		mLightGreySwitch=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Plain_White_Down.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Plain_White_Up.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Plain_White_Down.png",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/Plain_White_Up.png",TraceManager));

		// Small-size copy of the light grey set, again with the same pair in both states.
		mSmallLightGreySwitch=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Plain_White_Down_Small.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Plain_White_Up_Small.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Plain_White_Down_Small.png",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/Plain_White_Up_Small.png",TraceManager));

		// LED light grey files, with the Down/Up pair repeated for both states.
		mLightGreyLEDSwitch=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/LEDLightGreyDown.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/LEDLightGreyUp.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/LEDLightGreyDown.gif",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/LEDLightGreyUp.gif",TraceManager));

		// Dark_Grey Down/Up fills the first pair and Green_On Down/Up the second. mMUTESwitch
		// reuses the same first pair but loads it again.
		mGreenOnLatchingSwitch=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Dark_Grey_Down.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Dark_Grey_Up.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Green_On_Down.png",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/Green_On_Up.png",TraceManager));
		
		// Same arrangement as mGreenOnLatchingSwitch, using the _84 variants of both the dark grey
		// and the green files.
		mGreenOn84LatchingSwitch=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Dark_Grey_84_Down.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Dark_Grey_84_Up.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Green_On_84_Down.png",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/Green_On_84_Up.png",TraceManager));

		// Small-size version of the green latching set, with matching _Small files in both pairs.
		mGreenOnLatchingSwitchSmall=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Dark_Grey_Down_Small.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Dark_Grey_Up_Small.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Green_On_Down_Small.png",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/Green_On_Up_Small.png",TraceManager));

		// PAFL_Off fills both slots of the first pair and PAFL_On both slots of the second, so
		// only the state changes the picture.
		mPAFLButtonImages=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/PAFL_Off.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/PAFL_Off.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/PAFL_On.gif",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/PAFL_On.gif",TraceManager));

		// The Green_Sel pair is repeated in both states, like the plain grey switches.
		mSelectSwitch=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Green_Sel_Down.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Green_Sel_Up.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Green_Sel_Down.png",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/Green_Sel_Up.png",TraceManager));


		// Uses only the both-off and both-on mute images, each duplicated across its pair, so this
		// set shows just two looks.
		mMuteButtonImages=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Mute_DCAOff_ChannelOff.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Mute_DCAOff_ChannelOff.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Mute_DCAOn_ChannelOn.gif",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/Mute_DCAOn_ChannelOn.gif",TraceManager));
		// All four slots hold different files, walking DCA/Channel combinations with DCA changing
		// fastest: slot 0 DCAOff_ChannelOff, slot 1 DCAOn_ChannelOff, slot 2 DCAOff_ChannelOn,
		// slot 3 DCAOn_ChannelOn. Swapping any two paths here swaps those combinations on screen.
		mDCAMuteStates=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Mute_DCAOff_ChannelOff.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Mute_DCAOn_ChannelOff.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Mute_DCAOff_ChannelOn.gif",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/Mute_DCAOn_ChannelOn.gif",TraceManager));

		// The first pair is the same small plain white pair as mSmallLightGreySwitch; the second
		// pair swaps in the Plain_Green small files.
		mSmallGreyOffGreenOnSwitch=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Plain_White_Down_Small.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Plain_White_Up_Small.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Plain_Green_Down_Small.png",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/Plain_Green_Up_Small.png",TraceManager));

		// Same small white first pair as the set above, with Yellow_On small files in the second
		// pair.
		mSmallGreyOffYellowOnSwitch=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Plain_White_Down_Small.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Plain_White_Up_Small.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Yellow_On_Down_Small.png",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/Yellow_On_Up_Small.png",TraceManager));

		// Dark grey first pair as in mGreenOnLatchingSwitch, with Mute_On Down/Up as the second
		// pair.
		mMUTESwitch=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Dark_Grey_Down.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Dark_Grey_Up.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Mute_On_Down.png",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/Mute_On_Up.png",TraceManager));

		// Status_OFF fills both slots of the first pair and Status_ON both slots of the second.
		mStatusLEDSwitch=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Status_OFF.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Status_OFF.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Status_ON.png",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/Status_ON.png",TraceManager));

		// The only set here whose four files are all different and follow the Off Down/Up, On
		// Down/Up naming in full.
		mUserProfileActiveSwitch=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/UserProfileActiveOffDown.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/UserProfileActiveOffUp.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/UserProfileActiveOnDown.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/UserProfileActiveOnUp.gif",TraceManager));

		// Mute_Group_Off fills both slots of the first pair and Mute_Group_On both slots of the
		// second.
		mMuteGroupSwitch=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/Mute_Group_Off.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Mute_Group_Off.gif",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/Mute_Group_On.gif",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/Mute_Group_On.gif",TraceManager));

		// PFL.png fills both slots of the first pair and AFL.png both slots of the second.
		mAFLStateSwitch=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/Switch/PFL.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/PFL.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/Switch/AFL.png",TraceManager),cImageLoader.loadImage(getClass(),"Images/Switch/AFL.png",TraceManager));
		// The only set loaded from Images/DockTools rather than Images/Switch. Its SK_Switch
		// Down/Up pair repeats in both states.
		mSmallGreySwitch=new cButtonImages(cImageLoader.loadImage(getClass(),"Images/DockTools/SK_Switch_Down.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/DockTools/SK_Switch_Up.png",TraceManager),
				cImageLoader.loadImage(getClass(),"Images/DockTools/SK_Switch_Down.png",TraceManager),cImageLoader.loadImage(getClass(),"Images/DockTools/SK_Switch_Up.png",TraceManager));
	}
}
