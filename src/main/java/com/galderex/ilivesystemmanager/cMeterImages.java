/*
 * Loads a fixed set of meter bitmaps into public final fields that other code reads directly, and
 * all of the loading happens in the constructor. Each image comes from cImageLoader.loadImage,
 * which is given this class, a path under Images/Meter and the trace manager supplied by the
 * caller. Most images form sets of a given strip width, each with mono, stereo-left and
 * stereo-right variants in On and Off forms. A GR inline pair and three scroll-meter pieces sit
 * beside those sets. There are no methods, so once the constructor returns the instance never
 * changes.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

/**
 * Building an instance makes 47 loadImage calls, one per field. Nothing in this class keeps the
 * images between instances, so a second instance loads them all again.
 */
public class cMeterImages
{
    /**
     * Per their file names, both GR inline images are 172 pixels wide and 9 high.
     */
    public final Image mGRInlineMeter172Colour;
    public final Image mGRInlineMeter172Black;

    /**
     * These three scroll-meter pieces have no On/Off split, unlike the meter strip sets below.
     */
    public final Image mScrollMeterBlackBackground;
    public final Image mScrollMeterScaleBackground;
    public final Image mScrollMeterScaleLabel;

    /**
     * The 230-wide set is declared here but assigned last in the constructor. Java only requires
     * each final field to be assigned exactly once before the constructor ends, so the order of
     * assignment does not matter.
     */
    public final Image mMonoMeterSmallerMediumOn;
    public final Image mMonoMeterSmallerMediumOff;
    
    public final Image mStereoLeftMeterSmallerMediumOn;
    public final Image mStereoLeftMeterSmallerMediumOff;
    
    public final Image mStereoRightMeterSmallerMediumOn;
    public final Image mStereoRightMeterSmallerMediumOff;
    
    /**
     * The 281-wide set uses the M72P18C code in its file names, where most other sets use M30P18C.
     * Its field names carry that code, while the other sets carry only the width.
     */
    public final Image mMonoMeter281M72P18COn;
    public final Image mMonoMeter281M72P18COff;
    
    public final Image mStereoLeftMeter281M72P18COn;
    public final Image mStereoLeftMeter281M72P18COff;
    
    public final Image mStereoRightMeter281M72P18COn;
    public final Image mStereoRightMeter281M72P18COff;
    
    /**
     * The file sizes follow one rule across sets: the mono strip is 14 high and each stereo
     * channel is 7. One left plus one right strip therefore equals the mono height, for example
     * 262x7 twice against 262x14.
     */
    public final Image mMonoMeter262On;
    public final Image mMonoMeter262Off;
    
    public final Image mStereoLeftMeter262On;
    public final Image mStereoLeftMeter262Off;
    
    public final Image mStereoRightMeter262On;
    public final Image mStereoRightMeter262Off;
    
    public final Image mMonoMeter212On;
    public final Image mMonoMeter212Off;
    
    public final Image mStereoLeftMeter212On;
    public final Image mStereoLeftMeter212Off;
    
    public final Image mStereoRightMeter212On;
    public final Image mStereoRightMeter212Off;
    
    /**
     * The 129-wide set is the one exception to the 14/7 heights. Here the mono strip is 10 high
     * and each stereo channel is 5, which still keeps the half-height relation.
     */
    public final Image mMonoMeter129On;
    public final Image mMonoMeter129Off;
    
    public final Image mStereoLeftMeter129On;
    public final Image mStereoLeftMeter129Off;
    
    public final Image mStereoRightMeter129On;
    public final Image mStereoRightMeter129Off;
    
    public final Image mMonoMeter120On;
    public final Image mMonoMeter120Off;
    
    public final Image mStereoLeftMeter120On;
    public final Image mStereoLeftMeter120Off;
    
    public final Image mStereoRightMeter120On;
    public final Image mStereoRightMeter120Off;
    
    /**
     * In this 200-wide set, which uses M42P18C, each pair declares Off before On, the reverse of
     * the other sets.
     */
    public final Image mDynFXThresholdMeterMonoOff;
    public final Image mDynFXThresholdMeterMonoOn;
    
    public final Image mDynFXThresholdMeterLeftOff;
    public final Image mDynFXThresholdMeterLeftOn;
    
    public final Image mDynFXThresholdMeterRightOff;
    public final Image mDynFXThresholdMeterRightOn;
    

    /**
     * TraceManager is passed unchanged to every load, and this constructor does not check it for
     * null. Nothing here catches exceptions, so if any loadImage call throws, no instance is
     * produced and later fields stay unassigned.
     */
    public cMeterImages(final iTraceManager TraceManager)
    {
       // Inline Meter
	mGRInlineMeter172Colour  = cImageLoader.loadImage(getClass(), "Images/Meter/GRMeterColour172x9Off.gif", TraceManager);
	mGRInlineMeter172Black   = cImageLoader.loadImage(getClass(), "Images/Meter/GRMeterColour172x9On.gif", TraceManager);
	
      // scroll Meters
	mScrollMeterBlackBackground = cImageLoader.loadImage(getClass(), "Images/Meter/TinyScrollMeterBlackBackground.gif", TraceManager);
	mScrollMeterScaleBackground = cImageLoader.loadImage(getClass(), "Images/Meter/TinyScrollMeterScaleBackground.gif", TraceManager);
	mScrollMeterScaleLabel = cImageLoader.loadImage(getClass(), "Images/Meter/TinyScrollMeterScaleLabel.gif", TraceManager);
	
	// Every strip load from here to the end pairs an On file with an Off file that differ only in
	// the On/Off part of the name. Renaming one resource without its partner breaks only that half
	// of the pair.
	mMonoMeter281M72P18COn  = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledMonoMeterM72P18COnSize281x14.gif",TraceManager);
	mMonoMeter281M72P18COff = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledMonoMeterM72P18COffSize281x14.gif", TraceManager);
	
	mStereoLeftMeter281M72P18COn = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoLeftMeterM72P18COnSize281x7.gif",  TraceManager);
	mStereoLeftMeter281M72P18COff   = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoLeftMeterM72P18COffSize281x7.gif", TraceManager);
	
	mStereoRightMeter281M72P18COn = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoRightMeterM72P18COnSize281x7.gif",TraceManager);
	mStereoRightMeter281M72P18COff = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoRightMeterM72P18COffSize281x7.gif", TraceManager);
	
	mMonoMeter262On = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledMonoMeterM30P18COnSize262x14.gif",TraceManager);
	mMonoMeter262Off = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledMonoMeterM30P18COffSize262x14.gif",TraceManager);
	
	mStereoLeftMeter262On = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoLeftMeterM30P18COnSize262x7.gif",  TraceManager);
	mStereoLeftMeter262Off = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoLeftMeterM30P18COffSize262x7.gif",TraceManager);
	
	mStereoRightMeter262On = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoRightMeterM30P18COnSize262x7.gif",TraceManager);
	mStereoRightMeter262Off = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoRightMeterM30P18COffSize262x7.gif", TraceManager);
	
	mMonoMeter212On = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledMonoMeterM30P18COnSize212x14.gif",TraceManager);
	mMonoMeter212Off = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledMonoMeterM30P18COffSize212x14.gif",TraceManager);
	
	mStereoLeftMeter212On = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoLeftMeterM30P18COnSize212x7.gif",  TraceManager);
	mStereoLeftMeter212Off = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoLeftMeterM30P18COffSize212x7.gif",TraceManager);
	
	mStereoRightMeter212On = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoRightMeterM30P18COnSize212x7.gif",TraceManager);
	mStereoRightMeter212Off = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoRightMeterM30P18COffSize212x7.gif", TraceManager);
	
	mMonoMeter129On = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledMonoMeterM30P18COnSize129x10.gif",TraceManager);
	mMonoMeter129Off = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledMonoMeterM30P18COffSize129x10.gif",TraceManager);
	
	mStereoLeftMeter129On = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoLeftMeterM30P18COnSize129x5.gif",  TraceManager);
	mStereoLeftMeter129Off = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoLeftMeterM30P18COffSize129x5.gif",TraceManager);
	
	mStereoRightMeter129On = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoRightMeterM30P18COnSize129x5.gif",TraceManager);
	mStereoRightMeter129Off = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoRightMeterM30P18COffSize129x5.gif", TraceManager);

	// The 120-wide set goes back to the usual 14 and 7 heights, unlike the 129 set just above.
	mMonoMeter120On = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledMonoMeterM30P18COnSize120x14.gif",TraceManager);
	mMonoMeter120Off = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledMonoMeterM30P18COffSize120x14.gif",TraceManager);
	
	mStereoLeftMeter120On = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoLeftMeterM30P18COnSize120x7.gif",  TraceManager);
	mStereoLeftMeter120Off = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoLeftMeterM30P18COffSize120x7.gif",TraceManager);
	
	mStereoRightMeter120On = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoRightMeterM30P18COnSize120x7.gif",TraceManager);
	mStereoRightMeter120Off = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoRightMeterM30P18COffSize120x7.gif", TraceManager);
	
	// Here each Off image is loaded before its On image, matching the field declaration order of
	// this set. The order has no effect, since the loads are independent.
	mDynFXThresholdMeterMonoOff = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledMonoMeterM42P18COffSize200x14.gif", TraceManager);
	mDynFXThresholdMeterMonoOn = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledMonoMeterM42P18COnSize200x14.gif", TraceManager);
	
	mDynFXThresholdMeterLeftOff = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoLeftMeterM42P18COffSize200x7.gif",TraceManager);
	mDynFXThresholdMeterLeftOn = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoLeftMeterM42P18COnSize200x7.gif", TraceManager);
	
	mDynFXThresholdMeterRightOff = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoRightMeterM42P18COffSize200x7.gif", TraceManager);
	mDynFXThresholdMeterRightOn = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoRightMeterM42P18COnSize200x7.gif", TraceManager);

		// The 230-wide set is assigned last, even though its fields are declared near the top. Its
		// deeper indentation has no effect on the code.
		mMonoMeterSmallerMediumOn = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledMonoMeterM30P18COnSize230x14.gif",TraceManager);
		mMonoMeterSmallerMediumOff = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledMonoMeterM30P18COffSize230x14.gif",TraceManager);
		
		mStereoLeftMeterSmallerMediumOn = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoLeftMeterM30P18COnSize230x7.gif",  TraceManager);
		mStereoLeftMeterSmallerMediumOff = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoLeftMeterM30P18COffSize230x7.gif",TraceManager);
		
		mStereoRightMeterSmallerMediumOn = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoRightMeterM30P18COnSize230x7.gif",TraceManager);
		mStereoRightMeterSmallerMediumOff = cImageLoader.loadImage(getClass(), "Images/Meter/ScaledStereoRightMeterM30P18COffSize230x7.gif", TraceManager);

	}

}
