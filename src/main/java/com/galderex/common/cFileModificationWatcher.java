package com.galderex.common;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Watches one file and reports when it appears, goes or is modified.
 */
public class cFileModificationWatcher extends cPollingWatcher
{
	public interface iFileModificationCallback
	{
		/** The file appeared, went or was modified (also called with what was found first). */
		public void FileModified(boolean Exists);
	}

	private final iFileModificationCallback mCallback;
	private final File mFile;

	/** Looks only while HotPlugFile exists. */
	public cFileModificationWatcher(iFileModificationCallback Callback, String FileName, String HotPlugFile)
	{
		super(HotPlugFile, "cFileModificationWatcher " + FileName);
		mCallback = Callback;
		mFile = new File(FileName);
		// Called last, once mCallback and mFile are set, since ReadState and Report use them.
		Start();
	}

	@Override
	Object ReadState()
	{
		// An absent file reads as false, 0, 0; isFile is also false when the name is a directory.
		return Arrays.asList(mFile.isFile(), mFile.length(), mFile.lastModified());
	}

	@Override
	void Report(Object State)
	{
		mCallback.FileModified((Boolean) ((List<?>) State).get(0));
	}
}
