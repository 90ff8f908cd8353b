/*
 * Loads every image used to draw faders when the object is built and keeps each one in a public
 * final field, so drawing code reads the images directly and never loads them itself. The
 * constructor makes one cImageLoader.loadImage call per field, passing this object's class, a path
 * under Images/Fader/ and the caller's trace manager. The images fall into a channel fader pair,
 * full-size and small GEQ fader sets, mini GEQ fader sets and an FX fader pair. The GEQ and mini
 * GEQ sets each come in ConstQ, NonConstQ, DigiQ and Hybrid variants. No field is assigned
 * anywhere except in the constructor.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

/**
 * Holds no state besides these image references and has no method besides the constructor.
 */
public class cFaderImages 
{
	// Images used for drawing the channel faders
	public final Image mChannelFaderBackgroundImage;
	/**
	 * The channel fader background loads from a .png file while this image loads from a .gif file,
	 * so the two are not in the same format.
	 */
	public final Image mChannelFaderImage;
	
	// Images used for drawing the GEQ faders
	public final Image mGEQFaderBackgroundConstQ;
	/**
	 * Each full-size GEQ variant has three images: a background, the fader and an Off form. The
	 * variant suffix is the same in the field name and in its file name.
	 */
	public final Image mGEQFaderConstQ;
	public final Image mGEQFaderOffConstQ;
	public final Image mGEQFaderBackgroundNonConstQ;
	public final Image mGEQFaderNonConstQ;
	public final Image mGEQFaderOffNonConstQ;
	public final Image mGEQFaderBackgroundDigiQ;
	public final Image mGEQFaderDigiQ;
	public final Image mGEQFaderOffDigiQ;
	public final Image mGEQFaderBackgroundHybrid;
	public final Image mGEQFaderHybrid;
	public final Image mGEQFaderOffHybrid;
	/**
	 * The Sm fields repeat the same three-image pattern for each variant, from files whose names
	 * carry Sm before the variant, such as GEQFaderBackgroundSmConstQ.gif.
	 */
	public final Image mGEQFaderBackgroundSmConstQ;
	public final Image mGEQFaderSmConstQ;
	public final Image mGEQFaderOffSmConstQ;
	public final Image mGEQFaderBackgroundSmNonConstQ;
	public final Image mGEQFaderSmNonConstQ;
	public final Image mGEQFaderOffSmNonConstQ;
	public final Image mGEQFaderBackgroundSmDigiQ;
	public final Image mGEQFaderSmDigiQ;
	public final Image mGEQFaderOffSmDigiQ;
	public final Image mGEQFaderBackgroundSmHybrid;
	public final Image mGEQFaderSmHybrid;
	public final Image mGEQFaderOffSmHybrid;
	
	// Images for the mini GEQ faders
	public final Image mMiniGEQFaderScaleImageConstQ;
	/**
	 * Each mini GEQ variant has three images: a scale, an Out fader and an In fader.
	 */
	public final Image mMiniGEQFaderImageOutConstQ;
	public final Image mMiniGEQFaderImageInConstQ;
	public final Image mMiniGEQFaderScaleImageNonConstQ;
	public final Image mMiniGEQFaderImageOutNonConstQ;
	public final Image mMiniGEQFaderImageInNonConstQ;
	public final Image mMiniGEQFaderScaleImageDigiQ;
	public final Image mMiniGEQFaderImageOutDigiQ;
	public final Image mMiniGEQFaderImageInDigiQ;
	public final Image mMiniGEQFaderScaleImageHybrid;
	public final Image mMiniGEQFaderImageOutHybrid;
	public final Image mMiniGEQFaderImageInHybrid;
	
	// Images for the FX Faders
	public final Image mFXFaderTFTUnconnectedBackgroundImage;
	/**
	 * This pair mixes formats: the background is a .gif and the fader a .png.
	 */
	public final Image mFXFaderTFTUnconnectedImage;
	
	/**
	 * Every final field must be assigned exactly once in this constructor, so a new image field
	 * without its own loadImage call will not compile. The trace manager is only passed on to each
	 * load and is not stored.
	 */
	public cFaderImages( iTraceManager TraceManager )
	{
			// Each call passes this object's class along with a path that has no leading slash,
			// and the loaded image becomes the field's value for the object's lifetime.
			mChannelFaderBackgroundImage =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/ChannelFaderBackground.png", 
										TraceManager );
			mChannelFaderImage =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/ChannelFader.gif", 
										TraceManager );
	
			// The full-size GEQ images load one variant at a time, with background, then fader,
			// then Off, in the same order as the fields are declared.
			mGEQFaderBackgroundConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderBackgroundConstQ.gif", 
										TraceManager );
			mGEQFaderConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderConstQ.gif", 
										TraceManager );
			mGEQFaderOffConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderOffConstQ.gif", 
										TraceManager );
			mGEQFaderBackgroundNonConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderBackgroundNonConstQ.gif", 
										TraceManager );
			mGEQFaderNonConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderNonConstQ.gif", 
										TraceManager );
			mGEQFaderOffNonConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderOffNonConstQ.gif", 
										TraceManager );
			mGEQFaderBackgroundDigiQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderBackgroundDigiQ.gif", 
										TraceManager );
			mGEQFaderDigiQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderDigiQ.gif", 
										TraceManager );
			mGEQFaderOffDigiQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderOffDigiQ.gif", 
										TraceManager );
			mGEQFaderBackgroundHybrid =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderBackgroundHybrid.gif", 
										TraceManager );
			mGEQFaderHybrid =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderHybrid.gif", 
										TraceManager );
			mGEQFaderOffHybrid =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderOffHybrid.gif", 
										TraceManager );
			// The small GEQ set follows the same background, fader, Off order per variant, using
			// the Sm file names.
			mGEQFaderBackgroundSmConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderBackgroundSmConstQ.gif", 
										TraceManager );
			mGEQFaderSmConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderSmConstQ.gif", 
										TraceManager );
			mGEQFaderOffSmConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderOffSmConstQ.gif", 
										TraceManager );
			mGEQFaderBackgroundSmNonConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderBackgroundSmNonConstQ.gif", 
										TraceManager );
			mGEQFaderSmNonConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderSmNonConstQ.gif", 
										TraceManager );
			mGEQFaderOffSmNonConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderOffSmNonConstQ.gif", 
										TraceManager );
			mGEQFaderBackgroundSmDigiQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderBackgroundSmDigiQ.gif", 
										TraceManager );
			mGEQFaderSmDigiQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderSmDigiQ.gif", 
										TraceManager );
			mGEQFaderOffSmDigiQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderOffSmDigiQ.gif", 
										TraceManager );
			mGEQFaderBackgroundSmHybrid =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderBackgroundSmHybrid.gif", 
										TraceManager );
			mGEQFaderSmHybrid =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderSmHybrid.gif", 
										TraceManager );
			mGEQFaderOffSmHybrid =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderOffSmHybrid.gif", 
										TraceManager );
										
			// Mini scale fields load files named GEQFaderMiniBackground, so the field name and the
			// file name do not match word for word.
			mMiniGEQFaderScaleImageConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderMiniBackgroundConstQ.gif", 
										TraceManager );
			// The Out and In fields map to the GEQFaderMiniFaderOut and GEQFaderMiniFaderIn files.
			mMiniGEQFaderImageOutConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderMiniFaderOutConstQ.gif", 
										TraceManager );
			mMiniGEQFaderImageInConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderMiniFaderInConstQ.gif", 
										TraceManager );
										
			mMiniGEQFaderScaleImageNonConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderMiniBackgroundNonConstQ.gif", 
										TraceManager );
			mMiniGEQFaderImageOutNonConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderMiniFaderOutNonConstQ.gif", 
										TraceManager );
			mMiniGEQFaderImageInNonConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderMiniFaderInNonConstQ.gif", 
										TraceManager );
										
			// The DigiQ mini set loads its scale, Out and In images in the same order as the
			// ConstQ and NonConstQ sets above.
			mMiniGEQFaderScaleImageDigiQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderMiniBackgroundDigiQ.gif", 
										TraceManager );
			mMiniGEQFaderImageOutDigiQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderMiniFaderOutDigiQ.gif", 
										TraceManager );
			mMiniGEQFaderImageInDigiQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderMiniFaderInDigiQ.gif", 
										TraceManager );
										
			mMiniGEQFaderScaleImageHybrid =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderMiniBackgroundHybrid.gif", 
										TraceManager );
			mMiniGEQFaderImageOutHybrid =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderMiniFaderOutHybrid.gif", 
										TraceManager );
			mMiniGEQFaderImageInHybrid =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/GEQFaderMiniFaderInHybrid.gif", 
										TraceManager );
		
			// The FX background loads from an FXFader-prefixed file.
			mFXFaderTFTUnconnectedBackgroundImage =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/FXFaderTFTUnconnectedBackground.gif", 
										TraceManager );
			// This field loads RoutingFaderTFTUnconnected.png rather than a file with an FXFader
			// prefix, so renaming that file means changing this path.
			mFXFaderTFTUnconnectedImage =
				cImageLoader.loadImage(	getClass(), 
										"Images/Fader/RoutingFaderTFTUnconnected.png", 
										TraceManager );
	}
}
