package com.galderex.common;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Loads the program's images. A path names a resource relative to RelativeClass as
 * Class.getResource does: "Images/Buttons/Button.png" asked for by a class of com.galderex.gui is
 * com/galderex/gui/Images/Buttons/Button.png (a path starting with '/' is from the root). The
 * image is read completely before it is returned.
 */
public class cImageLoader
{
	/**
	 * Returns the image at Path, or null after tracing an error when it cannot be found or read.
	 */
	public static Image loadImage(Class<?> RelativeClass, String Path, iTraceManager TraceManager)
	{
		return LoadBufferedImage(RelativeClass, Path, TraceManager);
	}

	/**
	 * As loadImage, for callers that need the pixels.
	 */
	public static BufferedImage LoadBufferedImage(Class<?> RelativeClass, String Path, iTraceManager TraceManager)
	{
		// A missing resource gives null here, not an exception.
		URL ImageURL = RelativeClass.getResource(Path);

		if (ImageURL == null)
		{
			cUtilityMethods.SendTrace("cImageLoader: image not found: " + Path, TraceManager, true);
			return null;
		}

		try
		{
			// ImageIO.read returns null rather than throwing when no reader knows the format; that
			// is traced and null returned.
			BufferedImage Image = ImageIO.read(ImageURL);
			if (Image == null)
				cUtilityMethods.SendTrace("cImageLoader: not a readable image: " + Path, TraceManager, true);
			return Image;
		}
		catch (IOException e)
		{
			cUtilityMethods.SendTrace("cImageLoader: failed to read " + Path + ": " + e.getMessage(), TraceManager, true);
			return null;
		}
	}
}
