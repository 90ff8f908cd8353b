package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultLEDImage;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Creates the required LED images, made here so that they only have to be loaded and created once.
 **/
public class cLEDImages
{
    /**
     * All images are loaded once here and shared by every widget that uses this object.
     */
    public final cDefaultLEDImage mGainReductionImage;        ///< The gain reduction LED, two state.
    public final cDefaultLEDImage.cNStateLEDImage mGainReductionDisableImage; ///< Special type for when a gain reduction is disabled.
    public final cDefaultLEDImage mAmberLED;                  ///< The amber LED, two state.
    public final cDefaultLEDImage mGreenLED;                  ///< The green LED, two state.
    public final Icon             mAmberLEDOff;               ///< The same as mAmberLED, but all off.
    public final Icon             mAmberLEDOn;                ///< The same as mAmberLED, but all on.
    
    // Simply create the images
    public cLEDImages(iTraceManager TraceManager)
    {
        // The on image comes first and the off image second.
        mGainReductionImage = new cDefaultLEDImage.cTwoStateLEDImage(cImageLoader.loadImage(this.getClass(), "Images/LED/SmallRoundPeakRedOn.gif", TraceManager),
                                                    cImageLoader.loadImage(this.getClass(), "Images/LED/SmallRoundPeakRedOff.gif", TraceManager));
        // Four images for a gain reduction LED that can be disabled; their order sets which image
        // each state shows.
        mGainReductionDisableImage = new cDefaultLEDImage.cNStateLEDImage(cImageLoader.loadImage(this.getClass(), "Images/LED/Black16X16.png", TraceManager),
                                                         cImageLoader.loadImage(this.getClass(), "Images/LED/RedOff16X16.png", TraceManager),
                                                         cImageLoader.loadImage(this.getClass(), "Images/LED/Grey16X16.png", TraceManager),
                                                         cImageLoader.loadImage(this.getClass(), "Images/LED/Red16X16.png", TraceManager));
        mGreenLED = new cDefaultLEDImage.cTwoStateLEDImage(cImageLoader.loadImage(this.getClass(), "Images/LED/Green_LED_ON.png", TraceManager),
                                          cImageLoader.loadImage(this.getClass(), "Images/LED/Green_LED_OFF.png", TraceManager));
        
        Image AmberLEDOff = cImageLoader.loadImage(this.getClass(), "Images/LED/Amber_LED_OFF.png", TraceManager);
        Image AmberLEDOn = cImageLoader.loadImage(this.getClass(), "Images/LED/Amber_LED_ON.png", TraceManager);
        
        // These icons share the same Image objects as mAmberLED, so nothing is loaded twice.
        mAmberLEDOff = new ImageIcon(AmberLEDOff);
        mAmberLEDOn  = new ImageIcon(AmberLEDOn);
        
        // The on image comes first, matching the other two-state LEDs.
        mAmberLED = new cDefaultLEDImage.cTwoStateLEDImage(AmberLEDOn, AmberLEDOff);
    }
}
