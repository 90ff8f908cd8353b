/*
 * Covers several utility helpers. It converts IP addresses between text, octet arrays and a packed
 * int, and truncates doubles to a format's precision without rounding. It round-trips a bean
 * through an XML file with an enum delegate, and writes, checks, extracts and clears a zip
 * archive.
 */
package com.galderex.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class cUtilityMethodsTest
{
	public enum eTestMode { FIRST, SECOND }

	/** A bean for the XML round trip. */
	public static class cTestBean
	{
		/**
		 * These defaults differ from the values the test sets, so a read that returned only
		 * defaults would fail.
		 */
		private String mName = "";
		private eTestMode mMode = eTestMode.FIRST;

		public String getName() { return mName; }
		public void setName(String Name) { mName = Name; }
		public eTestMode getMode() { return mMode; }
		public void setMode(eTestMode Mode) { mMode = Mode; }
	}

	@Test
	public void IPAddressesConvertBothWays()
	{
		assertArrayEquals(new int[] { 192, 168, 1, 20 }, cUtilityMethods.IPStringAsIntArray("192.168.1.20"));
		assertEquals("10.0.0.255", cUtilityMethods.IPIntArrayAsString(new int[] { 10, 0, 0, 255 }));
		// 0xC0A80114 splits into the bytes C0, A8, 01 and 14, which are 192, 168, 1 and 20, most
		// significant byte first.
		assertEquals("192.168.1.20", cUtilityMethods.ConvertIntToDotedIPAdress(0xC0A80114));
		assertTrue(cUtilityMethods.IsStringIPAddress("127.0.0.1"));
		// 256 is outside the 0 to 255 range of an octet, so the address is rejected.
		assertFalse(cUtilityMethods.IsStringIPAddress("256.0.0.1"));
		assertFalse(cUtilityMethods.IsStringIPAddress("MixRack"));
	}

	@Test
	public void TruncationNeverRoundsUp()
	{
		// Rounding would give 13.0; truncating at one decimal keeps 12.9.
		assertEquals(12.9, cUtilityMethods.TruncateDoubleUsingFormatSpecifier(12.96, "%.01f"), 1e-12);
		// For negative numbers truncation goes toward zero: -3.456 becomes -3.45, not -3.46.
		assertEquals(-3.45, cUtilityMethods.TruncateDoubleUsingFormatSpecifier(-3.456, "%.2f"), 1e-12);
		assertEquals(7.0, cUtilityMethods.TruncateDoubleUsingFormatSpecifier(7.99, "%.0f"), 1e-12);
	}

	@Test
	public void BeanRoundTripsThroughXML() throws Exception
	{
		// The "sub" folder does not exist yet, so the save has to create it for the read below to
		// succeed.
		File Xml = new File(Files.createTempDirectory("xml").toFile(), "sub/Bean.xml");
		cTestBean Bean = new cTestBean();
		Bean.setName("Front of house");
		Bean.setMode(eTestMode.SECOND);

		// The enum is registered with the enum delegate, so the mode field is written and then
		// read back as SECOND.
		cUtilityMethods.SaveObjectToXML(Xml.getPath(), Bean, new cUtilityMethods.cPersistenceDelegateHelper[] {
			new cUtilityMethods.cPersistenceDelegateHelper(eTestMode.class, new cUtilityMethods.cEnumDelegate()) });
		// The read passes null as its second argument and the mode still comes back, so reading
		// needs no delegate here.
		Object Read = cUtilityMethods.RetrieveObjectFromXML(Xml.getPath(), null);

		assertTrue(Read instanceof cTestBean);
		assertEquals("Front of house", ((cTestBean) Read).getName());
		assertEquals(eTestMode.SECOND, ((cTestBean) Read).getMode());
		// A missing file gives null rather than an exception.
		assertNull(cUtilityMethods.RetrieveObjectFromXML(new File(Xml.getParentFile(), "Missing.xml").getPath(), null));
	}

	@Test
	public void ZipAddContainsAndUnzip() throws Exception
	{
		File Dir = Files.createTempDirectory("zip").toFile();
		File Source = new File(Dir, "Version.txt");
		Files.write(Source.toPath(), "1.95".getBytes(StandardCharsets.UTF_8));
		File Zip = new File(Dir, "Firmware.zip");
		try (ZipOutputStream Out = new ZipOutputStream(new FileOutputStream(Zip)))
		{
			// A null return means the add succeeded. The true argument asks for the source file to
			// be deleted afterwards.
			assertNull(cUtilityMethods.AddFileToZip(Out, Source.getPath(), "Firmware/Version.txt", true));
		}
		assertFalse("the added file is deleted when asked", Source.exists());

		assertTrue(cUtilityMethods.ZipFileContains(Zip, new ZipEntry("Firmware/Version.txt")));
		assertFalse(cUtilityMethods.ZipFileContains(Zip, new ZipEntry("Firmware/Other.txt")));

		File Target = new File(Dir, "out");
		// Entry paths are recreated as folders under the target, so the file ends up in
		// out/Firmware.
		cUtilityMethods.UnzipFiles(Zip, Target.getPath());
		assertEquals("1.95", cUtilityMethods.ReadFileToString(new File(Target, "Firmware/Version.txt")));

		// Empties the target but keeps the directory itself, since list() must return an empty
		// array rather than null.
		cUtilityMethods.CleanFirmwareDir(Target.getPath());
		assertEquals(0, Target.list().length);
	}
}
