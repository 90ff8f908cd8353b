/*
 * Points user.home at a fresh temporary directory and checks how path initialisation builds the
 * paths. The home, current and program paths must come from the system properties. The
 * configuration and stack-dump directories must be created under the program directory, each
 * ending in a separator.
 */
package com.galderex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class cDefinesTest
{
	@Test
	public void PathsAreMadeUnderTheUsersHome() throws Exception
	{
		String SavedHome = System.getProperty("user.home");
		File Home = Files.createTempDirectory("home").toFile();
		// This is set before the call because the paths are taken from user.home when they are
		// initialised. The finally block restores it so later tests see the real home.
		System.setProperty("user.home", Home.getPath());
		try
		{
			cDefines.InitialiseDirectoriesAndPaths("Test Program V1");

			assertEquals(Home.getPath(), cDefines.HOME_DIR);
			assertEquals(System.getProperty("user.dir"), cDefines.CURRENT_DIR);
			// The program directory is the home, a separator, the name passed in and a trailing
			// separator.
			assertEquals(Home.getPath() + File.separator + "Test Program V1" + File.separator, cDefines.ALLEN_HEATH_PATH);
			assertTrue(cDefines.HARDWARE_CONFIGURATION_PATH.startsWith(cDefines.ALLEN_HEATH_PATH));
			assertTrue(cDefines.STACK_DUMP_ERROR_PATH.startsWith(cDefines.ALLEN_HEATH_PATH));
			assertTrue(cDefines.HARDWARE_CONFIGURATION_PATH.endsWith(File.separator));
			assertTrue(cDefines.STACK_DUMP_ERROR_PATH.endsWith(File.separator));
			assertTrue(new File(cDefines.HARDWARE_CONFIGURATION_PATH).isDirectory());
			assertTrue(new File(cDefines.STACK_DUMP_ERROR_PATH).isDirectory());
		}
		finally
		{
			System.setProperty("user.home", SavedHome);
		}
	}
}
