package com.galderex.common;

import java.io.File;

/**
 * Watches whether a file exists, such as the file that marks a plugged in USB drive.
 */
public class cRemovableFileWatcher extends cPollingWatcher
{
	public interface iRemovableFileCallback
	{
		/** The file has appeared or gone (also called with the state found first). */
		public void FileState(boolean Exists);
	}

	private final iRemovableFileCallback mCallback;
	private final File mFile;

	public cRemovableFileWatcher(iRemovableFileCallback Callback, String FileName)
	{
		// No hot plug file, because whether the file is there is itself what is reported, so
		// looking must never pause.
		super(null, "cRemovableFileWatcher " + FileName);
		mCallback = Callback;
		mFile = new File(FileName);
		// Called last, so mCallback and mFile are set before the thread first calls ReadState.
		Start();
	}

	@Override
	Object ReadState()
	{
		// Boxed to a Boolean, whose equals tells a change between true and false.
		return mFile.exists();
	}

	@Override
	void Report(Object State)
	{
		mCallback.FileState((Boolean) State);
	}
}
