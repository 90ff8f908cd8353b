/*
 * Loads every eyebrow image once, in the constructor, and packs them into a single cEyebrowIcons
 * held by the final mEyebrowIcons field. Each image is read by cImageLoader relative to this class
 * with the given trace manager, then wrapped in an ImageIcon. The images are off and on bases for
 * three strip layouts, a dial sequence, and a sub back with sixteen fill images.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cEyebrowIcons;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class cEyebrowImages
{
    public final cEyebrowIcons mEyebrowIcons;

    public cEyebrowImages(iTraceManager TraceManager)
    {
        //
        //  Images for the interface eyebrow.
        //
        //
        //  Non control layer (identification strip as in iLive)
        //
        Icon Eyebrow_LR_Base_Off = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Eyebrow/LR_01.gif", TraceManager));
        Icon Eyebrow_LR_Base_On = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Eyebrow/LR_Control_ON.png", TraceManager));

        Icon Eyebrow_LCR_Base_Off = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Eyebrow/LCR_01.gif", TraceManager));
        Icon Eyebrow_LCR_Base_On = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Eyebrow/LCR_Control_ON.png", TraceManager));

        Icon Eyebrow_LCRPlus_Base_Off = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Eyebrow/LRC_01.gif", TraceManager));
        Icon Eyebrow_LCRPlus_Base_On = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Eyebrow/LCRPlus_Control_ON.png", TraceManager));

        // Eleven dial frames, indexes 0 to 10 inclusive; %02d zero-pads the index, so i = 3 loads
        // Dial_03.gif and i = 10 loads Dial_10.gif.
        Icon[] Eyebrow_Dial = new Icon[11];
        for (int i = 0; i <= 10; i++)
            Eyebrow_Dial[i] = new ImageIcon(cImageLoader.loadImage(getClass(), String.format("Images/Eyebrow/Dial_%02d.gif", i), TraceManager));
        
        Icon SubBackOff = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Eyebrow/Sub.gif", TraceManager));
        Icon SubBackOn = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Eyebrow/Sub_ON.png", TraceManager));
        // Sixteen fill images whose file numbers start at one: array slot 0 holds
        // Sub1_Control_OFF.png and slot 15 holds Sub16_Control_OFF.png.
        Icon[] SubFill = new Icon[16];
        for (int i = 0; i < 16; i++)
            SubFill[i] = new ImageIcon(cImageLoader.loadImage(getClass(), String.format("Images/Eyebrow/Sub%d_Control_OFF.png", i + 1), TraceManager));

        // The arguments are positional, so they must stay in the order the cEyebrowIcons
        // constructor expects.
        mEyebrowIcons = new cEyebrowIcons(Eyebrow_LR_Base_Off, Eyebrow_LR_Base_On,
                                          Eyebrow_LCR_Base_Off, Eyebrow_LCR_Base_On,
                                          Eyebrow_LCRPlus_Base_Off, Eyebrow_LCRPlus_Base_On,
                                          Eyebrow_Dial,
                                          SubBackOff, SubBackOn, SubFill);
    }

}
