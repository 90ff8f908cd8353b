/*
 * Loads the software button images once, when an instance is built, through cImageLoader using
 * class-relative resource paths and the trace manager. It groups them into cButtonImages sets:
 * four grey and normal pairs in the sizes named by the files, one 140x30 set that uses the normal
 * image twice, and three-image apply and cancel sets. Each new instance loads every file again.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;

import java.awt.Image;

public class ciLiveButtonImages
{
    public final cButtonImages mSmall;
    public final cButtonImages mMedium;
    public final cButtonImages mMediumLarge;
    public final cButtonImages mLarge;
    public final cButtonImages mLargePressActivated;
    public final cButtonImages mTickedApply;
    public final cButtonImages mCrossedCancel;

    public ciLiveButtonImages( iTraceManager TraceManager )
    {
        // this.getClass() gives the runtime class, and the loader receives it together with each
        // relative path.
        final Image Grey_Rounded_Down_Off_50x30_Transparent = cImageLoader.loadImage( this.getClass(), "Images/Buttons/Software_Button_Grey_50x30.png", TraceManager );
        final Image Grey_Rounded_Up_On_50x30_Transparent = cImageLoader.loadImage( this.getClass(), "Images/Buttons/Software_Button_50x30.png", TraceManager );
        final Image Grey_Rounded_Down_Off_84x30_Transparent = cImageLoader.loadImage( this.getClass(), "Images/Buttons/Software_Button_Grey_84x30.png", TraceManager );
        final Image Grey_Rounded_Up_On_84x30_Transparent = cImageLoader.loadImage( this.getClass(), "Images/Buttons/Software_Button_84x30.png", TraceManager );
        final Image Grey_Rounded_Down_Off_110x30_Transparent = cImageLoader.loadImage( this.getClass(), "Images/Buttons/Software_Button_Grey_110x30.png", TraceManager );
        final Image Grey_Rounded_Up_On_110x30_Transparent = cImageLoader.loadImage( this.getClass(), "Images/Buttons/Software_Button_110x30.png", TraceManager );
        final Image Grey_Rounded_Down_Off_140x30_Transparent = cImageLoader.loadImage( this.getClass(), "Images/Buttons/Software_Button_Grey_140x30.png", TraceManager );
        final Image Grey_Rounded_Up_On_140x30_Transparent = cImageLoader.loadImage( this.getClass(), "Images/Buttons/Software_Button_140x30.png", TraceManager );

        // Apply and cancel each have three images: grey, on and off.
        final Image ApplyButtonTickOn = cImageLoader.loadImage( this.getClass(), "Images/Buttons/Software_Button_APPLY_ON.png", TraceManager );
        final Image ApplyButtonTickOff = cImageLoader.loadImage( this.getClass(), "Images/Buttons/Software_Button_APPLY_OFF.png", TraceManager );
        final Image ApplyButtonTick_Grey = cImageLoader.loadImage( this.getClass(), "Images/Buttons/Software_Button_APPLY_grey.png", TraceManager );
        final Image CancelButtonOn = cImageLoader.loadImage( this.getClass(), "Images/Buttons/Software_Button_CANCEL_ON.png", TraceManager );
        final Image CancelButtonOff = cImageLoader.loadImage( this.getClass(), "Images/Buttons/Software_Button_CANCEL_OFF.png", TraceManager );
        final Image CancelButton_Grey = cImageLoader.loadImage( this.getClass(), "Images/Buttons/Software_Button_CANCEL_OFF_grey.png", TraceManager );


        // Each size pairs the grey image first with the normal image second.
        mSmall = new cButtonImages( Grey_Rounded_Down_Off_50x30_Transparent, Grey_Rounded_Up_On_50x30_Transparent );
        mMedium = new cButtonImages( Grey_Rounded_Down_Off_84x30_Transparent, Grey_Rounded_Up_On_84x30_Transparent );
        mMediumLarge = new cButtonImages( Grey_Rounded_Down_Off_110x30_Transparent, Grey_Rounded_Up_On_110x30_Transparent );
        mLarge = new cButtonImages( Grey_Rounded_Down_Off_140x30_Transparent, Grey_Rounded_Up_On_140x30_Transparent );
        // The same 140x30 normal image is passed for both slots, so this set shows one picture in
        // both states.
        mLargePressActivated = new cButtonImages( Grey_Rounded_Up_On_140x30_Transparent, Grey_Rounded_Up_On_140x30_Transparent );
        // The three-argument form takes the grey image first, then on, then off.
        mTickedApply = new cButtonImages( ApplyButtonTick_Grey, ApplyButtonTickOn, ApplyButtonTickOff );
        mCrossedCancel = new cButtonImages( CancelButton_Grey, CancelButtonOn, CancelButtonOff );
    }
}
