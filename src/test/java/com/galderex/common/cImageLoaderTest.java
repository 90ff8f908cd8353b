/*
 * Loads test images from the class path through both loader methods and checks their sizes. It
 * also checks that a missing image returns null and leaves exactly one traced error that names it.
 */
package com.galderex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galderex.debugerrortrace.cTestTraceManager;

import java.awt.Image;

import org.junit.Test;

public class cImageLoaderTest
{
	@Test
	public void ImagesAreFoundRelativeToTheClassPackage()
	{
		cTestTraceManager Errors = new cTestTraceManager();

		// Relative names resolve against the package of the class passed in. The absolute name
		// further down starts from the class-path root and reaches the same GIF.
		Image Png = cImageLoader.loadImage(cImageLoaderTest.class, "Images/Test_4x3.png", Errors);
		assertEquals(4, Png.getWidth(null));
		assertEquals(3, Png.getHeight(null));
		assertEquals(2, cImageLoader.LoadBufferedImage(cImageLoaderTest.class, "Images/Test_5x2.gif", Errors).getHeight());
		assertEquals(5, cImageLoader.LoadBufferedImage(cImageLoaderTest.class, "/com/galderex/common/Images/Test_5x2.gif", Errors).getWidth());
		// Images that load trace no error.
		assertTrue(Errors.mErrors.isEmpty());
	}

	@Test
	public void AMissingImageIsTracedAsAnError()
	{
		cTestTraceManager Errors = new cTestTraceManager();

		assertNull(cImageLoader.loadImage(cImageLoaderTest.class, "Images/Missing.png", Errors));
		assertEquals(1, Errors.mErrors.size());
		assertTrue(Errors.mErrors.get(0).contains("Images/Missing.png"));
	}
}
