/*
 * Loads the HPF graph background image once at construction through cImageLoader, resolving the
 * path relative to this class and passing the given trace manager.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

public class cPreAmpImages
{
	// HPF graph background image.
	Image mHPFGraphBackground;
	
	
	public cPreAmpImages( iTraceManager TraceManager )
	{
		mHPFGraphBackground = cImageLoader.loadImage( getClass(), "Images/HPF/GraphBackground.gif", TraceManager );
	}
}
