package com.galderex.common;

import java.io.File;

/**
 * The program's directories and the platform it runs on. The OS flags are fixed when the class
 * loads; the paths are set by InitialiseDirectoriesAndPaths, which main calls before any class
 * whose statics read them is loaded. Every directory path ends in a file separator.
 */
public class cDefines
{
	/**
	 * The "" default keeps toLowerCase from failing when the property is missing; every flag is
	 * then false.
	 */
	private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase();

	public static final boolean ARE_WE_EXECUTING_ON_WINDOWS = OS_NAME.startsWith("windows");
	public static final boolean ARE_WE_EXECUTING_ON_MAC = OS_NAME.startsWith("mac");
	/** The control surface's own board runs the program under the account whose home is /home/dsl. */
	public static final boolean ARE_WE_EXECUTING_ON_SBC = OS_NAME.startsWith("linux")
		&& "/home/dsl".equals(System.getProperty("user.home"));

	/** The user's home directory, without a trailing separator. */
	public static String HOME_DIR;
	/** The directory the program was started in, without a trailing separator. */
	public static String CURRENT_DIR;
	/** The program's own data directory under the user's home: settings, shows, firmware. */
	public static String ALLEN_HEATH_PATH;
	/** Where hardware configuration reports are written. */
	public static String HARDWARE_CONFIGURATION_PATH;
	/** Where the local event logs and error dumps are written. */
	public static String STACK_DUMP_ERROR_PATH;

	/**
	 * Sets the paths for the program named ProgramName (its data directory is named after it)
	 * and makes the directories that do not exist yet.
	 */
	public static void InitialiseDirectoriesAndPaths(String ProgramName)
	{
		// HOME_DIR and CURRENT_DIR are null until this runs, and every path below is built from
		// HOME_DIR.
		HOME_DIR = System.getProperty("user.home");
		CURRENT_DIR = System.getProperty("user.dir");

		// For example, home /home/u and "App" give /home/u/App/,
		// /home/u/App/HardwareConfiguration/ and /home/u/App/Logs/.
		ALLEN_HEATH_PATH = HOME_DIR + File.separator + ProgramName + File.separator;
		HARDWARE_CONFIGURATION_PATH = ALLEN_HEATH_PATH + "HardwareConfiguration" + File.separator;
		STACK_DUMP_ERROR_PATH = ALLEN_HEATH_PATH + "Logs" + File.separator;

		// mkdirs also makes ALLEN_HEATH_PATH, the parent of both; existing directories are left as
		// they are.
		new File(HARDWARE_CONFIGURATION_PATH).mkdirs();
		new File(STACK_DUMP_ERROR_PATH).mkdirs();
	}
}
