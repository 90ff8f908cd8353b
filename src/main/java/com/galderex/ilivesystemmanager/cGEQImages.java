/*
 * Loads the twelve GEQ background images once, at construction, and keeps each in a public final
 * field for drawing code to read. Three screens (processing screen, all screen and super strip)
 * each get one image per variant: ConstQ, NonConstQ, DigiQ and Hybrid. Each image comes from its
 * own cImageLoader.loadImage call, which takes this object's class, a resource path and the
 * caller's trace manager.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

public class cGEQImages 
{
	// Images used for drawing the GEQ
	public final Image mGEQBackgroundProcessingScreenConstQ;
	public final Image mGEQBackgroundProcessingScreenNonConstQ;
	public final Image mGEQBackgroundProcessingScreenDigiQ;
	public final Image mGEQBackgroundProcessingScreenHybrid;
	public final Image mGEQBackgroundAllScreenConstQ;
	public final Image mGEQBackgroundAllScreenNonConstQ;
	public final Image mGEQBackgroundAllScreenDigiQ;
	public final Image mGEQBackgroundAllScreenHybrid;
	public final Image mGEQBackgroundSuperStripConstQ;
	public final Image mGEQBackgroundSuperStripNonConstQ;
	public final Image mGEQBackgroundSuperStripDigiQ;
	public final Image mGEQBackgroundSuperStripHybrid;
	
	/**
	 * Each final field must be assigned exactly once here, so any new background field needs its
	 * own loadImage call. The trace manager is handed to the loader and is not kept.
	 */
	public cGEQImages( iTraceManager TraceManager )
	{			
			// The processing screen fields load the GEQTemplate GIF files, not files named after
			// the processing screen.
			mGEQBackgroundProcessingScreenConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/GEQ/GEQTemplateConstQ.gif", 
										TraceManager );
			mGEQBackgroundProcessingScreenNonConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/GEQ/GEQTemplateNonConstQ.gif", 
										TraceManager );
			mGEQBackgroundProcessingScreenDigiQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/GEQ/GEQTemplateDigiQ.gif", 
										TraceManager );
			mGEQBackgroundProcessingScreenHybrid =
				cImageLoader.loadImage(	getClass(), 
										"Images/GEQ/GEQTemplateHybrid.gif", 
										TraceManager );
			// The all-screen images are PNG files from the same Images/GEQ folder as the
			// templates.
			mGEQBackgroundAllScreenConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/GEQ/GEQBackgroundAllScreenConstQ.png", 
										TraceManager );
			mGEQBackgroundAllScreenNonConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/GEQ/GEQBackgroundAllScreenNonConstQ.png", 
										TraceManager );
			mGEQBackgroundAllScreenDigiQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/GEQ/GEQBackgroundAllScreenDigiQ.png", 
										TraceManager );
			mGEQBackgroundAllScreenHybrid =
				cImageLoader.loadImage(	getClass(), 
										"Images/GEQ/GEQBackgroundAllScreenHybrid.png", 
										TraceManager );
			// The super strip images come from the Images/Super folder and use the shorter GEQBg
			// prefix, for example GEQBgConstQ.png.
			mGEQBackgroundSuperStripConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Super/GEQBgConstQ.png", 
										TraceManager );
			mGEQBackgroundSuperStripNonConstQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Super/GEQBgNonConstQ.png", 
										TraceManager );
			mGEQBackgroundSuperStripDigiQ =
				cImageLoader.loadImage(	getClass(), 
										"Images/Super/GEQBgDigiQ.png", 
										TraceManager );
			mGEQBackgroundSuperStripHybrid =
				cImageLoader.loadImage(	getClass(), 
										"Images/Super/GEQBgHybrid.png", 
										TraceManager );
	}
}
