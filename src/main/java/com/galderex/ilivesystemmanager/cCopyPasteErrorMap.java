/*
 * Maps each copy/paste/reset error code to a display string, looked up by the enum constant's
 * ordinal in a static list.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cCopyPasteResetManager.eCopyPasteErrorCode;

import java.util.ArrayList;

public class cCopyPasteErrorMap
{
	static ArrayList<String> mErrorStrings = new ArrayList<String>();
	static {
	    // ArrayList.add at an index requires that index to be at most the current size, so these
	    // codes must have ordinals 0 to 7 in this sequence.
	    mErrorStrings.add( eCopyPasteErrorCode . COPY_OK.ordinal() , "No Error" );
	    mErrorStrings.add( eCopyPasteErrorCode . PASTE_OK.ordinal() , "No Error" );
	    mErrorStrings.add( eCopyPasteErrorCode . RESET_OK.ordinal() , "No Error" );
	    mErrorStrings.add( eCopyPasteErrorCode . NO_OBJECTS_IN_MEM.ordinal() , "No Objects in Memory" );
	    mErrorStrings.add( eCopyPasteErrorCode . INVALID_PASTE.ordinal() , "Can't Perform Paste" );
	    mErrorStrings.add( eCopyPasteErrorCode . PREAMP_SOCKET_TYPE_MISMATCH.ordinal() , "Cannot Paste Preamp Between Different Source Types" );
	    mErrorStrings.add( eCopyPasteErrorCode . CHANNEL_NOT_INCLUDED_IN_CPR.ordinal() , "Cannot Copy/Paste This Channel" );
	    mErrorStrings.add( eCopyPasteErrorCode . PASTE_RESET_BUSY.ordinal() , "Busy Processing Paste/Reset" );
	}

	private cCopyPasteErrorMap()
	{
		
	}
	
	public static String GetError( eCopyPasteErrorCode ErrCode )
	{
		// A code whose ordinal has no entry makes get throw IndexOutOfBoundsException.
		return mErrorStrings.get( ErrCode.ordinal() );
	}
}
