package com.galderex.ilive;

import com.galderex.ahnet.cNetObject;

import java.io.File;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.w3c.dom.Node;

/**
 * Archives the whole system into a show file and restores it from one. A show file is an XML file
 * whose root holds ShowName and Version, then one section for each archiver/restorer: mix
 * configuration, patch order, scene names and descriptions, preferences, pre-amp options (one a
 * mix rack), talkback, alt view options and the scenes of each unit ("PatchesSurface",
 * "PatchesStageBox", "PatchesSlaveStageBoxNN"). The archiver/restorers run one after another, each
 * telling this manager when it has finished; the window (an iArchiverRestorerManagerParent) shows
 * the progress.
 */
public class cArchiverRestorerManager implements iArchiverRestorerParent
{
	/** The version written into show files. */
	public static final String SHOW_FILE_VERSION = "1.95";
	/** Shows older than this cannot be restored. */
	public static final String OLDEST_RESTORABLE_SHOW_VERSION = "1.3";
	/** A section that has not finished after this long is given up, so the job cannot hang. */
	private static final int SECTION_TIMEOUT_MS = 60000;

	private enum eState
	{
		IDLE,
		ARCHIVING,
		RESTORING
	}

	protected final iLiveManager<?> mLiveManager;
	private final ArrayList<iArchiverRestorer> mArchiverRestorers = new ArrayList<iArchiverRestorer>();
	private eState mState = eState.IDLE;
	private int mCurrent;
	private iArchiverRestorerManagerParent mParent;
	private cXMLFileManager mXMLFileManager;
	private File mShowFile;
	private cSAXShowFileManager mShowFileManager;
	private final Timer mSectionTimer;

	public cArchiverRestorerManager(iLiveManager<?> LiveManager)
	{
		mLiveManager = LiveManager;
		// A javax.swing.Timer fires on the Swing thread, so SectionTimedOut runs on the same
		// thread as the work CurrentComplete posts. It is one-shot, so it fires at most once per
		// section.
		mSectionTimer = new Timer(SECTION_TIMEOUT_MS, Event -> SectionTimedOut());
		mSectionTimer.setRepeats(false);

		// The mix configuration comes first: the sections after it are restored into the mixes it
		// sets up.
		AddArchiverRestorer(new cMixConfigurationArchiverRestorer(LiveManager, this));
		AddArchiverRestorer(new cPatchOrderArchiverRestorer(LiveManager, this));
		AddArchiverRestorer(new cPatchNameDescriptionArchiverRestorer("Show Patch Name Description Archiver Restorer", LiveManager, this));
		AddArchiverRestorer(new cPreferencesArchiverRestorer(LiveManager, this));
		// One pre-amp section for each stage box, in discovery order. The patch sections below use
		// the same order.
		for (cStageBoxDiscoveryObject StageBox : LiveManager.GetArrayListStageBoxDiscoveryObjects())
		{
			AddArchiverRestorer(new cPreAmpOptionsArchiverRestorer(LiveManager, StageBox, this));
		}
		AddArchiverRestorer(new cTalkBackArchiverRestorer(LiveManager, this));
		AddArchiverRestorer(new cAltViewOptionsArchiverRestorer(LiveManager, this));
		for (cStageBoxDiscoveryObject StageBox : LiveManager.GetArrayListStageBoxDiscoveryObjects())
		{
			AddArchiverRestorer(new cPatchArchiverRestorer(String.format("Show Stage Box Patch Archiver Restorer %02d", StageBox.GetSlaveNumber()),
					StageBox, cPatchIntermediateManager.STAGE_BOX_PATCH_MANAGER, LiveManager, this));
		}
		// The surface patch section exists only if a surface had been discovered when this manager
		// was built.
		if (LiveManager.GetDL5000DiscoveryObject() != null)
		{
			AddArchiverRestorer(new cPatchArchiverRestorer("Show Surface Patch Archiver Restorer", LiveManager.GetDL5000DiscoveryObject(),
					cPatchIntermediateManager.SURFACE_PATCH_MANAGER, LiveManager, this));
		}
	}

	public void AddArchiverRestorer(iArchiverRestorer ArchiverRestorer)
	{
		mArchiverRestorers.add(ArchiverRestorer);
	}

	/**
	 * Takes the archiver/restorers that are network objects off the network.
	 */
	public void Destruct()
	{
		// The timer is stopped first, so it cannot start another section while the list is
		// emptied.
		mSectionTimer.stop();
		for (iArchiverRestorer ArchiverRestorer : mArchiverRestorers)
		{
			// These two are checked before the general cNetObject case, so they get their own
			// Destruct rather than only Unregister.
			if (ArchiverRestorer instanceof cPreferencesArchiverRestorer)
			{
				((cPreferencesArchiverRestorer)ArchiverRestorer).Destruct();
			}
			else if (ArchiverRestorer instanceof cAltViewOptionsArchiverRestorer)
			{
				((cAltViewOptionsArchiverRestorer)ArchiverRestorer).Destruct();
			}
			else if (ArchiverRestorer instanceof cNetObject)
			{
				((cNetObject)ArchiverRestorer).Unregister();
			}
		}
		mArchiverRestorers.clear();
	}

	/**
	 * Archives the system into FileName (written when every section is done).
	 */
	public void StartArchive(String FileName, String ShowName, iArchiverRestorerManagerParent Parent)
	{
		// A job asked for while another runs is refused, but the parent is still told it is
		// complete so its wait ends.
		if (mState != eState.IDLE)
		{
			mLiveManager.GetTraceManager().TraceError("Show archive refused, the archiver restorer manager is busy");
			Parent.ArchiverRestorerComplete();
			return;
		}
		mParent = Parent;
		mShowFile = new File(FileName);
		// The show is built in a .tmp file beside the target and renamed over it only in Finish,
		// so an archive that fails leaves the old show in place.
		File Temporary = new File(FileName + ".tmp");
		// Removes a .tmp left by a job that did not finish.
		Temporary.delete();
		mXMLFileManager = new cXMLFileManager(Temporary.getPath(), mLiveManager.GetTraceManager());
		mXMLFileManager.SetNodeValue("$ShowName", ShowName);
		Node Version = mXMLFileManager.GetDocument().createElement("Version");
		Version.setTextContent(SHOW_FILE_VERSION);
		mXMLFileManager.SetNode("$", Version);

		mState = eState.ARCHIVING;
		ResetCompleteFlags();
		mParent.DisplayArchivingMessage();
		// -1, so the increment in StartNext begins at the first section.
		mCurrent = -1;
		StartNext();
	}

	/**
	 * Restores the system from the show FileName.
	 */
	public void StartRestore(String FileName, iArchiverRestorerManagerParent Parent)
	{
		if (mState != eState.IDLE)
		{
			mLiveManager.GetTraceManager().TraceError("Show restore refused, the archiver restorer manager is busy");
			Parent.ArchiverRestorerComplete();
			return;
		}
		mParent = Parent;
		mShowFileManager = new cSAXShowFileManager(FileName, mLiveManager.GetTraceManager());
		cVersionWrapper ShowVersion = new cVersionWrapper(mLiveManager.GetTraceManager(), mShowFileManager.GetShowVersion());
		// A missing file and a show older than OLDEST_RESTORABLE_SHOW_VERSION both end here. The
		// state stays idle and ArchiverRestorerComplete is not called.
		if (!new File(FileName).isFile() || !ShowVersion.GreaterThanOrEqual(new cVersionWrapper(mLiveManager.GetTraceManager(), OLDEST_RESTORABLE_SHOW_VERSION)))
		{
			mShowFileManager = null;
			mParent.DisplayIncompatableShowMessage();
			return;
		}
		mState = eState.RESTORING;
		// Every section starts incomplete, so a flag left set by the last job cannot skip a
		// section.
		ResetCompleteFlags();
		mParent.DisplayRestoringMessage();
		mCurrent = -1;
		StartNext();
	}

	private void ResetCompleteFlags()
	{
		for (iArchiverRestorer ArchiverRestorer : mArchiverRestorers)
		{
			ArchiverRestorer.SetComplete(false);
		}
	}

	/**
	 * Starts the next archiver/restorer, or ends the job when all have finished. Restores read the
	 * show file, so each runs on a thread of its own.
	 */
	private void StartNext()
	{
		mCurrent++;
		// The timer is stopped before Finish and restarted for each section, so every section gets
		// the full SECTION_TIMEOUT_MS.
		mSectionTimer.stop();
		if (mCurrent >= mArchiverRestorers.size())
		{
			Finish();
			return;
		}
		final iArchiverRestorer ArchiverRestorer = mArchiverRestorers.get(mCurrent);
		String Progress = (mCurrent + 1) + " of " + mArchiverRestorers.size();
		mSectionTimer.restart();
		if (mState == eState.ARCHIVING)
		{
			mParent.ChangeArchivingMessageString("Archive in progress " + Progress);
			// Archive runs on this thread and may report completion at once. CurrentComplete only
			// posts to the Swing queue, so StartNext is not re-entered.
			ArchiverRestorer.Archive(mXMLFileManager);
		}
		else
		{
			mParent.ChangeRestoringMessageString("Recall in progress " + Progress);
			// The thread keeps its own reference, so clearing the field in Finish does not affect
			// a restore still running after a timeout.
			final iSAXShowManager ShowFileManager = mShowFileManager;
			Thread RestoreThread = new Thread("Show Restorer " + Progress)
			{
				@Override
				public void run()
				{
					ArchiverRestorer.Restore(ShowFileManager);
				}
			};
			RestoreThread.start();
		}
	}

	private void Finish()
	{
		// Kept in a local because ArchiverRestorerComplete may start a new job that replaces
		// mParent.
		iArchiverRestorerManagerParent Parent = mParent;
		if (mState == eState.ARCHIVING)
		{
			File Temporary = new File(mXMLFileManager.GetFileName());
			if (mXMLFileManager.OutputFile(true))
			{
				// The old show is deleted before the rename, because File.renameTo may fail when
				// the target exists. If the rename still fails, only the .tmp file holds the show.
				mShowFile.delete();
				if (!Temporary.renameTo(mShowFile))
				{
					mLiveManager.GetTraceManager().TraceError("Show " + mShowFile + " could not be written");
				}
			}
			mXMLFileManager = null;
			mState = eState.IDLE;
			Parent.RemoveArchivingMessage();
		}
		else
		{
			mShowFileManager = null;
			mState = eState.IDLE;
			Parent.RemoveRestoringMessage();
		}
		Parent.ArchiverRestorerComplete();
	}

	/**
	 * Moves on when the archiver/restorer running now has finished; the call may come from any
	 * thread, and the next one starts on the Swing thread.
	 */
	private void CurrentComplete()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// A completion that arrives after the job has ended is ignored.
				if (mState == eState.IDLE || mCurrent < 0 || mCurrent >= mArchiverRestorers.size())
				{
					return;
				}
				// Only the current section's flag moves the job on. A late callback from a section
				// that timed out finds the current one incomplete and does nothing.
				if (mArchiverRestorers.get(mCurrent).GetComplete())
				{
					StartNext();
				}
			}
		});
	}

	private void SectionTimedOut()
	{
		if (mState != eState.IDLE && mCurrent >= 0 && mCurrent < mArchiverRestorers.size())
		{
			mLiveManager.GetTraceManager().TraceError("Show section " + mArchiverRestorers.get(mCurrent).getClass().getSimpleName() + " did not finish, going on without it");
			mArchiverRestorers.get(mCurrent).SetComplete(true);
			StartNext();
		}
	}

	@Override
	public void ArchiverRestorerArchiveComplete()
	{
		CurrentComplete();
	}

	@Override
	public void ArchiverRestorerRestoreComplete()
	{
		CurrentComplete();
	}

	/**
	 * Which section finished is not used; the current section's flag decides.
	 */
	@Override
	public void ArchiverRestorerRestoreComplete(iArchiverRestorer ArchiverRestorer)
	{
		CurrentComplete();
	}
}
