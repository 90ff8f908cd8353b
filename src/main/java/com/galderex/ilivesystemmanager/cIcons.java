/*
 * Loads the application's icons once, at construction, into public final fields that Swing
 * components can use directly. Each image comes from cImageLoader.loadImage, given this object's
 * runtime class, a path under Images/Icons or Images/Ganging and the caller's trace manager. It is
 * then wrapped in a javax.swing.ImageIcon. The standard ImageIcon constructor waits for its image
 * to finish loading, so building one instance prepares every icon before it returns, and the
 * fields never change afterwards.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class cIcons
{
	/**
	 * These fields are typed ImageIcon, so holders can also reach the wrapped Image through
	 * getImage. The fields from mMADIGreenLEDOff onward are typed only as Icon and offer just
	 * painting and size.
	 */
	public final ImageIcon mStageBoxIcon;
	public final ImageIcon mDL5000Icon;
	public final ImageIcon mUserIcon;
	public final ImageIcon mFactoryIcon;
	public final ImageIcon mUSBOnGrayIcon;
	public final ImageIcon mBlackLeftArrowIcon;
	public final ImageIcon mRedCross;
	public final ImageIcon mGreenTick;
	public final ImageIcon mSmallRedCross;
	public final ImageIcon mSmallGreenTick;
	public final ImageIcon mK;
	public final ImageIcon mOffline;
	public final ImageIcon mOnline;
	public final ImageIcon mMixed;
	public final Icon mMADIGreenLEDOff;
	public final Icon mMADIGreenLEDOn;
	public final Icon mRecallIcon;
	public final Icon mStoreIcon;
	public final Icon mUpdateIcon;
	public final Icon mEditIcon;
	public final Icon mDeleteIcon;
	public final Icon mRotaryIcon;
	public final Icon mDustbinIcon;
	public final Icon mPlusIcon;
	/**
	 * Ganging attribute icons are the only ones loaded from Images/Ganging rather than
	 * Images/Icons, and mGangingAtributeBlank comes from Blank.png in that folder.
	 */
	public final Icon mGangingAtributeBlank;
	public final Icon mGangingAtributeInputLevelGainTrim;
	public final Icon mGangingAtributePolarity;
	public final Icon mGangingAtributeHPF;
	public final Icon mGangingAtributeGate;
	public final Icon mGangingAtributePEQ;
	public final Icon mGangingAtributeGEQ;
	public final Icon mGangingAtributeCompressor;
	public final Icon mGangingAtributeLimiterDeEsser;
	public final Icon mGangingAtributeDelay;
	public final Icon mGangingAtributeFader;
	public final Icon mGangingAtributeMute;
	public final Icon mGangingAtributePan;
	public final Icon mGangingAtributeRouting;
	/**
	 * The four traffic icons come from the ACERed, ACEAmber, ACEGreen and ACEBlank files.
	 */
	public final Icon mWarningTriangle;
	public final Icon mTrafficRed;
	public final Icon mTrafficAmber;
	public final Icon mTrafficGreen;
	public final Icon mTrafficBlank;
	/**
	 * Input and output indicator icons are loaded from the MidiInSmall and MidiOutSmall files.
	 * Input has off, green and red images, while output has only off and green.
	 */
	public final Icon mInOff;
	public final Icon mInGreen;
	public final Icon mInRed;
	public final Icon mOutOff;
	public final Icon mOutGreen;
	public final Icon mStopIcon;
	public final Icon mPasteIcon;
	public final Icon mBinocularsIcon;

	/**
	 * Assignments run in a different order from the declarations, which is harmless because each
	 * load is independent. What matters is that every final field is assigned exactly once, so a
	 * new field needs its own line here or compilation fails.
	 */
	public cIcons(iTraceManager pTraceManager)
	{
		// Each line loads an Image and wraps it at once, and the same pTraceManager is handed to
		// every load call.
		mStageBoxIcon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/StageBox.gif",pTraceManager));
		mDL5000Icon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/DL5000.gif",pTraceManager));
		mUserIcon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/User.gif",pTraceManager));
		// Several fields load files named differently from the field, such as mFactoryIcon from
		// AH.gif, mRecallIcon from GreenDisc.png and mUpdateIcon from Refresh.png, so search by
		// path when replacing artwork.
		mFactoryIcon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/AH.gif",pTraceManager));
		mUSBOnGrayIcon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/USB_On_Gray.png",pTraceManager));
		mBlackLeftArrowIcon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/BlackLeftArrow.gif",pTraceManager));
		mRedCross=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/Cross.gif",pTraceManager));
		mGreenTick=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/Tick.gif",pTraceManager));
		mSmallRedCross=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/Cross_small.gif",pTraceManager));
		mSmallGreenTick=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/Tick_small.gif",pTraceManager));
		mK=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/kBlack.png",pTraceManager));
		mOffline=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/Offline.gif",pTraceManager));
		mOnline=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/Online.gif",pTraceManager));
		mMixed=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/Mixed.gif",pTraceManager));
		// From here on each new ImageIcon is stored in an Icon field, which narrows what holders
		// see, although the object is still an ImageIcon.
		mMADIGreenLEDOff=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/MADI_Green_LED_OFF.png",pTraceManager));
		mMADIGreenLEDOn=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/MADI_Green_LED_ON.png",pTraceManager));
		mRecallIcon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/GreenDisc.png",pTraceManager));
		mStoreIcon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/Store.png",pTraceManager));
		mUpdateIcon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/Refresh.png",pTraceManager));
		mEditIcon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/Edit.png",pTraceManager));
		mDeleteIcon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/Delete.png",pTraceManager));
		mRotaryIcon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/Rotary.png",pTraceManager));
		mDustbinIcon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/Dustbin.png",pTraceManager));
		mPlusIcon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/Plus.png",pTraceManager));
		mGangingAtributeBlank=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Ganging/Blank.png",pTraceManager));
		mGangingAtributeInputLevelGainTrim=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Ganging/GainTrim.png",pTraceManager));
		mGangingAtributePolarity=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Ganging/Polarity.png",pTraceManager));
		mGangingAtributeHPF=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Ganging/HPF.png",pTraceManager));
		mGangingAtributeGate=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Ganging/Gate.png",pTraceManager));
		mGangingAtributePEQ=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Ganging/PEQ.png",pTraceManager));
		mGangingAtributeGEQ=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Ganging/GEQ.png",pTraceManager));
		mGangingAtributeCompressor=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Ganging/Comp.png",pTraceManager));
		mGangingAtributeLimiterDeEsser=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Ganging/LimDeEss.png",pTraceManager));
		mGangingAtributeDelay=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Ganging/Delay.png",pTraceManager));
		mGangingAtributeFader=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Ganging/Fader.png",pTraceManager));
		mGangingAtributeMute=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Ganging/Mute.png",pTraceManager));
		mGangingAtributePan=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Ganging/Pan.png",pTraceManager));
		mGangingAtributeRouting=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Ganging/Routing.png",pTraceManager));
		mWarningTriangle=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/SmallWarningIcon.gif",pTraceManager));
		mTrafficRed=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/ACERed.png",pTraceManager));
		mTrafficAmber=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/ACEAmber.png",pTraceManager));
		mTrafficGreen=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/ACEGreen.png",pTraceManager));
		mTrafficBlank=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/ACEBlank.png",pTraceManager));
		mStopIcon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/Stop.png",pTraceManager));
		mPasteIcon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/paste2.png",pTraceManager));
		mBinocularsIcon=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/binoculars.png",pTraceManager));
		// The Green and Red variants share the base file name with a colour suffix,
		// MidiInSmallGreen.png and MidiInSmallRed.png, beside the plain off image.
		mInOff=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/MidiInSmall.png",pTraceManager));
		mInGreen=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/MidiInSmallGreen.png",pTraceManager));
		mInRed=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/MidiInSmallRed.png",pTraceManager));
		mOutOff=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/MidiOutSmall.png",pTraceManager));
		mOutGreen=new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Icons/MidiOutSmallGreen.png",pTraceManager));
	}
}
