package com.galderex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class cImageLoaderTest
{
	/** Keeps the errors it is given. */
	private static class cErrors implements iTraceManager
	{
		final List<String> mErrors = new ArrayList<String>();

		@Override public void Trace(String Message) {}
		@Override public void TraceError(String Message) { mErrors.add(Message); }
		@Override public void FlushTraceBuffer() {}
		@Override public void FlushTraceErrorBuffer() {}
	}

	@Test
	public void ImagesAreFoundRelativeToTheClassPackage()
	{
		cErrors Errors = new cErrors();

		Image Png = cImageLoader.loadImage(cImageLoaderTest.class, "Images/Test_4x3.png", Errors);
		assertEquals(4, Png.getWidth(null));
		assertEquals(3, Png.getHeight(null));
		assertEquals(2, cImageLoader.LoadBufferedImage(cImageLoaderTest.class, "Images/Test_5x2.gif", Errors).getHeight());
		assertEquals(5, cImageLoader.LoadBufferedImage(cImageLoaderTest.class, "/com/galderex/common/Images/Test_5x2.gif", Errors).getWidth());
		assertTrue(Errors.mErrors.isEmpty());
	}

	@Test
	public void AMissingImageIsTracedAsAnError()
	{
		cErrors Errors = new cErrors();

		assertNull(cImageLoader.loadImage(cImageLoaderTest.class, "Images/Missing.png", Errors));
		assertEquals(1, Errors.mErrors.size());
		assertTrue(Errors.mErrors.get(0).contains("Images/Missing.png"));
	}
}
