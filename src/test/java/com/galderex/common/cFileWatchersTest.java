/*
 * Runs each of the three polling file watchers against real temporary files. Every callback is
 * collected in a blocking queue so the test can wait for each report in turn. Each watcher first
 * reports its starting state on its own, before any change is made. Each test stops its watcher in
 * a finally block so its thread does not outlive the test.
 */
package com.galderex.common;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class cFileWatchersTest
{
	/**
	 * Allows up to five seconds per expected report. poll returns null on timeout, which then
	 * fails the assertEquals.
	 */
	private static final long WAIT_MS = 5000;

	@Test
	public void DirectoryWatcherNoticesANewFile() throws Exception
	{
		File Dir = Files.createTempDirectory("watched").toFile();
		final LinkedBlockingQueue<Boolean> Reports = new LinkedBlockingQueue<Boolean>();
		cDirectoryContentsWatcher Watcher = new cDirectoryContentsWatcher(new cDirectoryContentsWatcher.iDirectoryContentsCallback()
		{
			@Override
			public void DirectoryContentsChanged(boolean Exists)
			{
				Reports.add(Exists);
			}
		}, Dir.getPath());
		try
		{
			// The first report is the state found at start: the directory exists.
			assertEquals(Boolean.TRUE, Reports.poll(WAIT_MS, TimeUnit.MILLISECONDS));
			Files.write(new File(Dir, "Show1.xml").toPath(), new byte[] { 1 });
			assertEquals(Boolean.TRUE, Reports.poll(WAIT_MS, TimeUnit.MILLISECONDS));
			new File(Dir, "Show1.xml").delete();
			// Removing the directory itself, not just emptying it, is what turns the report to
			// false.
			Dir.delete();
			assertEquals(Boolean.FALSE, Reports.poll(WAIT_MS, TimeUnit.MILLISECONDS));
		}
		finally
		{
			Watcher.Terminate();
		}
	}

	@Test
	public void RemovableFileWatcherNoticesTheFileComeAndGo() throws Exception
	{
		File Marker = new File(Files.createTempDirectory("usb").toFile(), "plugged");
		final LinkedBlockingQueue<Boolean> Reports = new LinkedBlockingQueue<Boolean>();
		cRemovableFileWatcher Watcher = new cRemovableFileWatcher(new cRemovableFileWatcher.iRemovableFileCallback()
		{
			@Override
			public void FileState(boolean Exists)
			{
				Reports.add(Exists);
			}
		}, Marker.getPath());
		try
		{
			// The marker does not exist yet, so the first report is false.
			assertEquals(Boolean.FALSE, Reports.poll(WAIT_MS, TimeUnit.MILLISECONDS));
			Marker.createNewFile();
			assertEquals(Boolean.TRUE, Reports.poll(WAIT_MS, TimeUnit.MILLISECONDS));
			Marker.delete();
			assertEquals(Boolean.FALSE, Reports.poll(WAIT_MS, TimeUnit.MILLISECONDS));
		}
		finally
		{
			Watcher.Terminate();
		}
	}

	@Test
	public void FileModificationWatcherNoticesAChangeOnlyWhileTheDriveIsPlugged() throws Exception
	{
		File Dir = Files.createTempDirectory("drive").toFile();
		File Marker = new File(Dir, "plugged");
		Marker.createNewFile();
		File Library = new File(Dir, "libraries.xml");
		Files.write(Library.toPath(), new byte[] { 1 });
		final LinkedBlockingQueue<Boolean> Reports = new LinkedBlockingQueue<Boolean>();
		cFileModificationWatcher Watcher = new cFileModificationWatcher(new cFileModificationWatcher.iFileModificationCallback()
		{
			@Override
			public void FileModified(boolean Exists)
			{
				Reports.add(Exists);
			}
		}, Library.getPath(), Marker.getPath());
		try
		{
			assertEquals(Boolean.TRUE, Reports.poll(WAIT_MS, TimeUnit.MILLISECONDS));
			Files.write(Library.toPath(), new byte[] { 1, 2, 3 });
			assertEquals(Boolean.TRUE, Reports.poll(WAIT_MS, TimeUnit.MILLISECONDS));

			Marker.delete();
			// Two poll periods give the watcher time to see the drive gone before the library file
			// is removed.
			Thread.sleep(2 * cPollingWatcher.POLL_PERIOD_MS);
			Library.delete();
			// Here poll is expected to time out: with the marker gone, deleting the library must
			// raise no report.
			assertEquals("nothing is reported while the drive is away", null, Reports.poll(4 * cPollingWatcher.POLL_PERIOD_MS, TimeUnit.MILLISECONDS));
			Marker.createNewFile();
			// Once the marker is back, the watcher reports the library, now deleted, as absent.
			assertEquals(Boolean.FALSE, Reports.poll(WAIT_MS, TimeUnit.MILLISECONDS));
		}
		finally
		{
			Watcher.Terminate();
		}
	}
}
