package com.galderex.common;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Watches a directory and reports when it appears, goes, or a file in it is added, removed or
 * changed.
 */
public class cDirectoryContentsWatcher extends cPollingWatcher
{
	public interface iDirectoryContentsCallback
	{
		/** The directory or its contents changed (also called with what was found first). */
		public void DirectoryContentsChanged(boolean Exists);
	}

	private final iDirectoryContentsCallback mCallback;
	private final File mDirectory;

	public cDirectoryContentsWatcher(iDirectoryContentsCallback Callback, String Directory)
	{
		this(Callback, Directory, null);
	}

	/** Looks only while HotPlugFile exists. */
	public cDirectoryContentsWatcher(iDirectoryContentsCallback Callback, String Directory, String HotPlugFile)
	{
		super(HotPlugFile, "cDirectoryContentsWatcher " + Directory);
		mCallback = Callback;
		mDirectory = new File(Directory);
		// Called last, once mCallback and mDirectory are set, since ReadState and Report use them.
		Start();
	}

	/** The names, sizes and modification times of the directory's files; an empty list when absent. */
	@Override
	Object ReadState()
	{
		// Null when the directory is absent or cannot be listed; both read as absent.
		File[] Contents = mDirectory.listFiles();
		if (Contents == null)
			return Arrays.asList();
		// Sorted so the same contents give an equal list whatever order the file system lists them
		// in.
		Arrays.sort(Contents);
		String[] State = new String[Contents.length + 1];
		// The marker keeps an empty directory's state non-empty, so Report can tell it from an
		// absent one.
		State[0] = "exists";
		for (int i = 0; i < Contents.length; i++)
			State[i + 1] = Contents[i].getName() + "|" + Contents[i].length() + "|" + Contents[i].lastModified();
		return Arrays.asList(State);
	}

	@Override
	void Report(Object State)
	{
		mCallback.DirectoryContentsChanged(!((List<?>) State).isEmpty());
	}
}
