package com.galderex.ilivesystemmanager;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class cFirmwareFilter extends FileFilter
{
	/**
	 * Checks the validity of the file name that has been chosen in the File Chooser.
	 * 
	 * This method will check to see that the file has a correct name.
	 */	
	@Override
	public boolean accept(File FilePath) 
	{
		String FileName = FilePath.getName();
		// matches() needs the whole name to fit, case-sensitively: "Firmware_2.zip" passes,
		// "firmware.zip" fails. Directories pass so the chooser can browse.
		if ( FileName.matches("Firmware.*\\.zip") || FilePath.isDirectory())
		{
			return true ;
		}
		
		return false ;
	}

	/**
	 * Returns a description of the file name that is acceptable to this File Filter
	 * 
	 * This method is used by the File Chooser to display possible filenames.
	 */	
	@Override
	public String getDescription() 
	{
		return "Firmware.zip";
	}		
}
