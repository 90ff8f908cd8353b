package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The scenes (patches) of the system. Each unit keeps its part of every scene in its patch
 * manager, reached through a cPatchIntermediate: the surface's "i-Live Patch Manager" and each mix
 * rack's "Stage Box Patch Manager". The windows name scenes by their place in the scene list
 * (1 to 250); the patch order of the mix rack maps a place onto the units' own patch numbers.
 * Answers are passed to the asking window on the Swing thread; a unit that does not answer within
 * REPLY_TIMEOUT_MS is taken to have nothing to say, so no window waits for ever.
 */
public class cPatchIntermediateManager
{
	public static final String SURFACE_PATCH_MANAGER = "i-Live Patch Manager";
	public static final String STAGE_BOX_PATCH_MANAGER = "Stage Box Patch Manager";
	/**
	 * One timer serves both the fetches and the changes, so restarting it for one also extends the
	 * wait for the other.
	 */
	private static final int REPLY_TIMEOUT_MS = 5000;

	/**
	 * One object of a scene to store, update or take away, queued with SaveObjectToPatch or
	 * RemoveObjectFromPatch and sent with the Send... methods.
	 */
	public static class cPatchModificationWrapper
	{
		private final iPatchManagerCallBackClass mCallBack;
		private final cPatchIntermediate mPatchIntermediate;
		private final int mPatchNumber;
		private final String mObjectName;
		private final cPatchFlags mPatchFlags;
		private final boolean mRemoveFlags;
		private boolean mUpdateObjectInPatch;

		/**
		 * @param PatchNumber the scene, by its place in the scene list
		 * @param PatchFlags the parts of the object; null (or no bytes) is the whole object
		 * @param RemoveFlags true to take the flags' parts out of the object the scene holds
		 */
		public cPatchModificationWrapper(iPatchManagerCallBackClass CallBack, cPatchIntermediate PatchIntermediate, int PatchNumber, String ObjectName,
				cPatchFlags PatchFlags, boolean RemoveFlags)
		{
			mCallBack = CallBack;
			mPatchIntermediate = PatchIntermediate;
			mPatchNumber = PatchNumber;
			mObjectName = ObjectName;
			// A copy, so the changes made to it before it is sent leave the tree leaf's flags alone.
			mPatchFlags = PatchFlags == null ? new cPatchFlags() : new cPatchFlags(PatchFlags.GetPatchFlags());
			mRemoveFlags = RemoveFlags;
		}

		public cPatchIntermediate GetPatchIntermediate()
		{
			return mPatchIntermediate;
		}

		public int GetPatchNumber()
		{
			return mPatchNumber;
		}

		public String GetObjectName()
		{
			return mObjectName;
		}

		public cPatchFlags GetPatchFlags()
		{
			return mPatchFlags;
		}

		/**
		 * Marks the object as one the scene holds already, to be updated rather than added.
		 */
		public void SetUpdateObjectInPatch(boolean UpdateObjectInPatch)
		{
			mUpdateObjectInPatch = UpdateObjectInPatch;
		}

		int GetSaveMode()
		{
			if (mRemoveFlags)
			{
				return cPatchIntermediate.SAVE_MODE_REMOVE_FLAGS;
			}
			return mUpdateObjectInPatch ? cPatchIntermediate.SAVE_MODE_UPDATE : cPatchIntermediate.SAVE_MODE_ADD;
		}
	}

	/**
	 * The free memory of one unit; the source is its cPatchIntermediate.
	 */
	public static class cMemoryChangeEvent extends ChangeEvent
	{
		public final int mFreeMemory;

		public cMemoryChangeEvent(cPatchIntermediate Source, int FreeMemory)
		{
			super(Source);
			mFreeMemory = FreeMemory;
		}
	}

	private final iLiveManager<?> mLiveManager;
	private final iTraceManager mTraceManager;
	private final Vector<cPatchIntermediate> mPatchIntermediates = new Vector<cPatchIntermediate>();

	private final EventListenerList mPatchAllocationListeners = new EventListenerList();
	private final EventListenerList mPatchDeletedListeners = new EventListenerList();
	private final CopyOnWriteArrayList<iPowerUpSceneListener> mPowerUpPatchListeners = new CopyOnWriteArrayList<iPowerUpSceneListener>();
	private final EventListenerList mStageBoxFreeMemoryListeners = new EventListenerList();
	private final EventListenerList mDL5000FreeMemoryListeners = new EventListenerList();

	// The scene being fetched: its callers, the units' patch number and the units still to answer.
	private final LinkedHashSet<iPatchManagerCallBackClass> mGetPatchCallBacks = new LinkedHashSet<iPatchManagerCallBackClass>();
	private int mGetPatchNumber;
	private final HashSet<cPatchIntermediate> mGetPatchWaiting = new HashSet<cPatchIntermediate>();
	private int mCachedPatchNumber;
	private int mCachedScene;

	// The changes being made: their caller, the scene, the answers still to come.
	private final ArrayList<cPatchModificationWrapper> mSaveQueue = new ArrayList<cPatchModificationWrapper>();
	private final ArrayList<cPatchModificationWrapper> mRemoveQueue = new ArrayList<cPatchModificationWrapper>();
	private iPatchManagerCallBackClass mModificationCallBack;
	private int mModificationScene;
	private int mModificationsOutstanding;
	private boolean mModificationIsDelete;

	// Recalls waiting for their patch, to leave the safe objects out.
	private final HashSet<cPatchIntermediate> mRecallWaiting = new HashSet<cPatchIntermediate>();
	private int mRecallPatchNumber;

	private final Timer mReplyTimer;

	public cPatchIntermediateManager(iLiveManager<?> LiveManager)
	{
		mLiveManager = LiveManager;
		mTraceManager = LiveManager.GetTraceManager();
		// A Swing Timer fires on the Swing thread, so RepliesTimedOut runs there under this
		// object's lock.
		mReplyTimer = new Timer(REPLY_TIMEOUT_MS, Event -> RepliesTimedOut());
		mReplyTimer.setRepeats(false);
		// If no mix rack's intermediate is found, MainPatchIntermediate falls back to the first
		// one in the list, which is the surface when there is one.
		if (LiveManager.GetDL5000DiscoveryObject() != null)
		{
			mPatchIntermediates.add(new cPatchIntermediate(this, LiveManager.GetDL5000DiscoveryObject(), SURFACE_PATCH_MANAGER, LiveManager));
		}
		for (cStageBoxDiscoveryObject StageBox : LiveManager.GetArrayListStageBoxDiscoveryObjects())
		{
			mPatchIntermediates.add(new cPatchIntermediate(this, StageBox, STAGE_BOX_PATCH_MANAGER, LiveManager));
		}
	}

	public void Destruct()
	{
		// The timer is stopped first, so a timeout cannot run against the cleared list.
		mReplyTimer.stop();
		synchronized (mPatchIntermediates)
		{
			for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
			{
				PatchIntermediate.Unregister();
			}
			mPatchIntermediates.clear();
		}
	}

	/**
	 * A mix rack joined or left the system: its patch manager is added or dropped.
	 */
	public void SlaveStatusChanged(cStageBoxDiscoveryObject StageBox, cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus)
	{
		synchronized (mPatchIntermediates)
		{
			cPatchIntermediate Existing = FindPatchIntermediate(StageBox);
			if (SlaveStatus == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
			{
				if (Existing == null)
				{
					mPatchIntermediates.add(new cPatchIntermediate(this, StageBox, STAGE_BOX_PATCH_MANAGER, mLiveManager));
				}
			}
			else if (Existing != null)
			{
				Existing.Unregister();
				mPatchIntermediates.remove(Existing);
			}
		}
		// The set of units changed, so a scene fetched before no longer covers them all.
		ClearCachedPatch();
	}

	/**
	 * @return the live list of the units' intermediates
	 */
	public Vector<cPatchIntermediate> GetPatchIntermediates()
	{
		// The list is not copied; this class iterates it only while holding its lock.
		return mPatchIntermediates;
	}

	public cPatchIntermediate FindPatchIntermediate(cUnitDiscoveryObjectBase DiscoveryObject)
	{
		synchronized (mPatchIntermediates)
		{
			for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
			{
				if (PatchIntermediate.GetDiscoveryObjectBase() == DiscoveryObject)
				{
					return PatchIntermediate;
				}
			}
		}
		return null;
	}

	/**
	 * @param Scene a place in the scene list, 1 to 250
	 * @return the units' patch number for it, through the mix rack's patch order
	 */
	public int SceneToPatchNumber(int Scene)
	{
		cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObject();
		int[] PatchOrder = StageBox == null ? new int[0] : StageBox.GetPatchOrderCopy();
		if (Scene >= 1 && Scene <= PatchOrder.length)
		{
			// Patch order entries count from 0. For example, with an order of {4, 0, ...}, scene 1
			// is patch 5 and scene 2 is patch 1.
			return PatchOrder[Scene - 1] + 1;
		}
		// With no mix rack, or a scene outside the order, the scene number is used as the patch
		// number.
		return Scene;
	}

	/**
	 * @param PatchIndex a physical patch, 0 to 249
	 * @return true when any unit holds something in it
	 */
	public boolean GetPatchAllocation(int PatchIndex)
	{
		synchronized (mPatchIntermediates)
		{
			for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
			{
				if (PatchIntermediate.GetAllocation(PatchIndex))
				{
					return true;
				}
			}
		}
		return false;
	}

	/** The master mix rack's intermediate, else the first there is, else null. */
	private cPatchIntermediate MainPatchIntermediate()
	{
		cPatchIntermediate Found = FindPatchIntermediate(mLiveManager.GetStageBoxDiscoveryObject());
		if (Found == null && !mPatchIntermediates.isEmpty())
		{
			Found = mPatchIntermediates.firstElement();
		}
		return Found;
	}

	/**
	 * @return the patch the mixer last recalled (its own patch number, 0 for none)
	 */
	public int GetBackendCurrentPatchId()
	{
		cPatchIntermediate Main = MainPatchIntermediate();
		return Main == null ? 0 : Main.GetCurrentPatch();
	}

	/**
	 * @return the scene the mix rack recalls when it starts (0xFF none)
	 */
	public int GetPowerUpPatch()
	{
		cPatchIntermediate Main = MainPatchIntermediate();
		return Main == null ? 0xFF : Main.GetPowerUpPatch();
	}

	public void SetPowerUpPatch(int PowerUpPatch)
	{
		cPatchIntermediate Main = MainPatchIntermediate();
		if (Main != null)
		{
			Main.SetPowerUpPatch(PowerUpPatch);
			// SetPowerUpPatch has already set the local value, so the listeners get the new scene
			// without waiting for the unit.
			FirePowerUpPatchChanged();
		}
	}

	/**
	 * Fetches scene Scene from every unit; CallBack.GotPatches follows. A scene fetched before is
	 * given again at once unless ForceUpdate. A caller that asks while another fetch is under way
	 * is called back when that fetch ends.
	 */
	public synchronized void GetPatch(final iPatchManagerCallBackClass CallBack, int Scene, boolean ForceUpdate)
	{
		int PatchNumber = SceneToPatchNumber(Scene);
		// A different patch number clears the units still awaited but keeps the earlier callers.
		// They are then called back with the new fetch.
		if (!mGetPatchWaiting.isEmpty() && PatchNumber == mGetPatchNumber)
		{
			mGetPatchCallBacks.add(CallBack);
			return;
		}
		// The patch number must match as well as the scene, so a changed patch order fetches
		// again.
		if (!ForceUpdate && mGetPatchWaiting.isEmpty() && mCachedScene == Scene && mCachedPatchNumber == PatchNumber)
		{
			SwingUtilities.invokeLater(() -> CallBack.GotPatches(mPatchIntermediates));
			return;
		}
		mGetPatchCallBacks.add(CallBack);
		mGetPatchNumber = PatchNumber;
		mCachedScene = Scene;
		// Patch numbers start at 1, so 0 keeps the cache from matching until every unit has
		// answered.
		mCachedPatchNumber = 0;
		mGetPatchWaiting.clear();
		synchronized (mPatchIntermediates)
		{
			for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
			{
				// Each unit's patch is first reset to empty, so a unit that does not answer shows
				// nothing rather than an older scene.
				PatchIntermediate.SetPatch(new cPatch());
				if (PatchIntermediate.RequestPatch(PatchNumber))
				{
					mGetPatchWaiting.add(PatchIntermediate);
				}
			}
		}
		// If no unit could be asked, the callers are answered at once with empty patches.
		if (mGetPatchWaiting.isEmpty())
		{
			GetPatchDone();
		}
		else
		{
			mReplyTimer.restart();
		}
	}

	/**
	 * Forgets the scene fetched last, so the next GetPatch asks the units again.
	 */
	public synchronized void ClearCachedPatch()
	{
		mCachedScene = 0;
		mCachedPatchNumber = 0;
	}

	private synchronized void GetPatchDone()
	{
		// The callers are copied and cleared under the lock. One that asks while they are being
		// called back starts or joins the next fetch.
		final ArrayList<iPatchManagerCallBackClass> CallBacks = new ArrayList<iPatchManagerCallBackClass>(mGetPatchCallBacks);
		mGetPatchCallBacks.clear();
		mCachedPatchNumber = mGetPatchNumber;
		SwingUtilities.invokeLater(() ->
		{
			for (iPatchManagerCallBackClass CallBack : CallBacks)
			{
				CallBack.GotPatches(mPatchIntermediates);
			}
		});
	}

	/** Called by an intermediate when its unit sent a patch. */
	synchronized void PatchReceived(cPatchIntermediate PatchIntermediate, int PatchNumber, cPatch Patch)
	{
		// One reply can serve a recall and a fetch of the same patch. Removing the unit from the
		// set makes each use happen once.
		if (PatchNumber == mRecallPatchNumber && mRecallWaiting.remove(PatchIntermediate))
		{
			PatchIntermediate.RequestRecall(PatchNumber, RecordsNotToRecall(PatchIntermediate, Patch));
		}
		if (PatchNumber == mGetPatchNumber && mGetPatchWaiting.remove(PatchIntermediate))
		{
			PatchIntermediate.SetPatch(Patch);
			if (mGetPatchWaiting.isEmpty())
			{
				GetPatchDone();
			}
		}
	}

	/** The indexes of the records of Patch that a scene safe keeps out of a recall. */
	private ArrayList<Integer> RecordsNotToRecall(cPatchIntermediate PatchIntermediate, cPatch Patch)
	{
		ArrayList<Integer> Records = new ArrayList<Integer>();
		cSceneSafesManager SceneSafesManager = GetSceneSafesManager();
		if (SceneSafesManager != null)
		{
			Vector<cPatchObjectNameAndFlagsWrapper> Objects = Patch.GetObjectNamesAndFlags();
			for (int i = 0; i < Objects.size(); i++)
			{
				if (SceneSafesManager.IsObjectSafe(PatchIntermediate, Objects.get(i).GetObjectName()))
				{
					Records.add(i);
				}
			}
		}
		return Records;
	}

	private cSceneSafesManager GetSceneSafesManager()
	{
		return mLiveManager instanceof ciLiveManagerBase ? ((ciLiveManagerBase<?>)mLiveManager).GetSceneSafesManager() : null;
	}

	/**
	 * Recalls scene Scene on every unit; the objects a scene safe covers keep their state.
	 */
	public synchronized void RecallPatch(int Scene)
	{
		int PatchNumber = SceneToPatchNumber(Scene);
		cSceneSafesManager SceneSafesManager = GetSceneSafesManager();
		// Without any safes, the recall is sent straight away with no records left out.
		boolean Safes = SceneSafesManager != null && SceneSafesManager.AnySceneSafes();
		mRecallWaiting.clear();
		mRecallPatchNumber = PatchNumber;
		synchronized (mPatchIntermediates)
		{
			for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
			{
				// With safes set the scene is fetched first, to find the records to leave out.
				if (Safes && PatchIntermediate.RequestPatch(PatchNumber))
				{
					mRecallWaiting.add(PatchIntermediate);
				}
				else if (!PatchIntermediate.RequestRecall(PatchNumber, new ArrayList<Integer>()))
				{
					mTraceManager.TraceError("Scene " + Scene + " not recalled on " + PatchIntermediate + ": its patch manager has not been found");
				}
			}
		}
		ClearCachedPatch();
	}

	/**
	 * Stores every object of every unit, whole, into scene Scene.
	 */
	public synchronized void SaveAllObjectsToPatch(iPatchManagerCallBackClass CallBack, int Scene)
	{
		// The outstanding count is not reset, so answers still due from earlier changes count
		// toward this one.
		StartModification(CallBack, Scene, false);
		synchronized (mPatchIntermediates)
		{
			for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
			{
				if (PatchIntermediate.RequestSimple(cPatchIntermediate.M_SAVE_ALL, ModificationPatchNumber()))
				{
					mModificationsOutstanding++;
				}
			}
		}
		ModificationsSent();
	}

	/**
	 * Clears scene Scene on every unit.
	 */
	public synchronized void DeletePatch(iPatchManagerCallBackClass CallBack, int Scene)
	{
		StartModification(CallBack, Scene, true);
		synchronized (mPatchIntermediates)
		{
			for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
			{
				if (PatchIntermediate.RequestSimple(cPatchIntermediate.M_DELETE_PATCH, ModificationPatchNumber()))
				{
					mModificationsOutstanding++;
				}
			}
		}
		ModificationsSent();
	}

	private int ModificationPatchNumber()
	{
		return SceneToPatchNumber(mModificationScene);
	}

	private void StartModification(iPatchManagerCallBackClass CallBack, int Scene, boolean Delete)
	{
		mModificationCallBack = CallBack;
		mModificationScene = Scene;
		mModificationIsDelete = Delete;
		// A delete shows no progress message; its end is reported through PatchDeleted instead.
		if (!Delete && CallBack != null)
		{
			SwingUtilities.invokeLater(() -> CallBack.DisplayPatchModificationMessage());
		}
	}

	/** Queues an object to store into (or take parts out of) a scene. */
	public synchronized void SaveObjectToPatch(cPatchModificationWrapper PatchModificationWrapper)
	{
		mSaveQueue.add(PatchModificationWrapper);
	}

	/** Queues an object to take out of a scene. */
	public synchronized void RemoveObjectFromPatch(cPatchModificationWrapper PatchModificationWrapper)
	{
		mRemoveQueue.add(PatchModificationWrapper);
	}

	/**
	 * @return the queued and sent changes not answered yet
	 */
	public synchronized int GetNumberOfPatchModificationsToBeCompleted()
	{
		return mModificationsOutstanding + mSaveQueue.size() + mRemoveQueue.size();
	}

	/**
	 * Sends the queued removals. Nothing happens when none are queued.
	 */
	public synchronized void SendRemoveObjectFromPatchMessage()
	{
		if (mRemoveQueue.isEmpty())
		{
			return;
		}
		// Only a batch sent while nothing is awaited sets the callback and scene, taking them from
		// its first wrapper. A later batch joins the running change.
		if (mModificationsOutstanding == 0)
		{
			StartModification(mRemoveQueue.get(0).mCallBack, mRemoveQueue.get(0).GetPatchNumber(), false);
		}
		ArrayList<cPatchModificationWrapper> Queue = new ArrayList<cPatchModificationWrapper>(mRemoveQueue);
		mRemoveQueue.clear();
		for (cPatchModificationWrapper Wrapper : Queue)
		{
			if (Wrapper.GetPatchIntermediate().RequestRemoveObject(SceneToPatchNumber(Wrapper.GetPatchNumber()), Wrapper.GetObjectName()))
			{
				mModificationsOutstanding++;
			}
		}
		// Only the timer is restarted here. ModificationsDone comes from the answers, the timeout,
		// or SendSaveObjectsToPatchMessage.
		mReplyTimer.restart();
	}

	/**
	 * Sends the queued stores. With none queued and nothing awaited, the scene is fetched again
	 * so the caller's GotPatches still comes.
	 */
	public synchronized void SendSaveObjectsToPatchMessage()
	{
		if (mSaveQueue.isEmpty())
		{
			// With nothing sent, nothing awaited and no caller, there is nothing to close.
			if (mModificationsOutstanding == 0 && mModificationCallBack == null)
			{
				return;
			}
			// Removals may still be awaited, or the caller may be waiting; this closes the change
			// at once if nothing is outstanding.
			ModificationsSent();
			return;
		}
		if (mModificationsOutstanding == 0)
		{
			StartModification(mSaveQueue.get(0).mCallBack, mSaveQueue.get(0).GetPatchNumber(), false);
		}
		ArrayList<cPatchModificationWrapper> Queue = new ArrayList<cPatchModificationWrapper>(mSaveQueue);
		mSaveQueue.clear();
		for (cPatchModificationWrapper Wrapper : Queue)
		{
			if (Wrapper.GetPatchIntermediate().RequestSaveObject(SceneToPatchNumber(Wrapper.GetPatchNumber()), Wrapper.GetSaveMode(),
					Wrapper.GetObjectName(), Wrapper.GetPatchFlags()))
			{
				mModificationsOutstanding++;
			}
		}
		ModificationsSent();
	}

	private void ModificationsSent()
	{
		if (mModificationsOutstanding == 0)
		{
			ModificationsDone();
		}
		else
		{
			mReplyTimer.restart();
		}
	}

	/** Called by an intermediate when its unit answered a change. */
	synchronized void ModificationReplied(cPatchIntermediate PatchIntermediate, int Result)
	{
		// Answers that arrive after a timeout has zeroed the count are dropped.
		if (mModificationsOutstanding == 0)
		{
			return;
		}
		mModificationsOutstanding--;
		final iPatchManagerCallBackClass CallBack = mModificationCallBack;
		if (CallBack != null)
		{
			// An out-of-memory result still counts as an answer, and ReplyRecieved follows it as
			// it follows every answer.
			if (Result == cPatchIntermediate.MODIFIED_OUT_OF_MEMORY)
			{
				SwingUtilities.invokeLater(() -> CallBack.OutOfPatchMemory());
			}
			SwingUtilities.invokeLater(() -> CallBack.ReplyRecieved());
		}
		if (mModificationsOutstanding == 0)
		{
			ModificationsDone();
		}
	}

	private void ModificationsDone()
	{
		final iPatchManagerCallBackClass CallBack = mModificationCallBack;
		// The caller is cleared first, so a later SendSaveObjectsToPatchMessage with nothing
		// queued returns without closing the change twice.
		mModificationCallBack = null;
		ClearCachedPatch();
		if (CallBack == null)
		{
			return;
		}
		if (mModificationIsDelete)
		{
			cUtilityMethods.InvokeLaterFireChangeEvent(mPatchDeletedListeners, new ChangeEvent(this));
			SwingUtilities.invokeLater(() -> CallBack.PatchDeleted());
		}
		else
		{
			SwingUtilities.invokeLater(() -> CallBack.RemovePatchModificationMessage());
			// The scene is fetched again with ForceUpdate, so GotPatches shows what the units now
			// hold. The lock is already held, and Java locks are re-entrant.
			GetPatch(CallBack, mModificationScene, true);
		}
		// Every change may use or free patch memory, so the free memory listeners hear from each
		// unit afterwards.
		RequestGetFreeMemory();
	}

	/** Units that do not answer in time are taken to have answered. */
	private synchronized void RepliesTimedOut()
	{
		// Units that did not answer keep the empty patch GetPatch gave them.
		if (!mGetPatchWaiting.isEmpty())
		{
			mTraceManager.TraceError("Patch " + mGetPatchNumber + " not received from " + mGetPatchWaiting);
			mGetPatchWaiting.clear();
			GetPatchDone();
		}
		if (mModificationsOutstanding > 0)
		{
			mTraceManager.TraceError(mModificationsOutstanding + " scene changes not answered");
			mModificationsOutstanding = 0;
			ModificationsDone();
		}
		// Recalls still waiting for their patch are dropped and never sent.
		mRecallWaiting.clear();
	}

	/**
	 * Asks every unit for its free patch memory; the free memory listeners follow.
	 */
	public void RequestGetFreeMemory()
	{
		synchronized (mPatchIntermediates)
		{
			for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
			{
				PatchIntermediate.RequestFreeMemory();
			}
		}
	}

	void AllocationChanged(cPatchIntermediate PatchIntermediate)
	{
		cUtilityMethods.InvokeLaterFireChangeEvent(mPatchAllocationListeners, new ChangeEvent(this));
	}

	void PowerUpPatchChanged(cPatchIntermediate PatchIntermediate)
	{
		FirePowerUpPatchChanged();
	}

	private void FirePowerUpPatchChanged()
	{
		// The value is read now, and the listeners get that value later on the Swing thread.
		final int PowerUpPatch = GetPowerUpPatch();
		SwingUtilities.invokeLater(() ->
		{
			for (iPowerUpSceneListener Listener : mPowerUpPatchListeners)
			{
				Listener.PowerUpSceneChanged(PowerUpPatch);
			}
		});
	}

	void FreeMemoryChanged(cPatchIntermediate PatchIntermediate)
	{
		cMemoryChangeEvent Event = new cMemoryChangeEvent(PatchIntermediate, PatchIntermediate.GetFreeMemory());
		if (PatchIntermediate.GetDRBoxType().IsMixRack())
		{
			cUtilityMethods.InvokeLaterFireChangeEvent(mStageBoxFreeMemoryListeners, Event);
		}
		else
		{
			cUtilityMethods.InvokeLaterFireChangeEvent(mDL5000FreeMemoryListeners, Event);
		}
	}

	public void AddPatchAllocationListener(ChangeListener Listener)
	{
		mPatchAllocationListeners.add(ChangeListener.class, Listener);
	}

	public void RemovePatchAllocationListener(ChangeListener Listener)
	{
		mPatchAllocationListeners.remove(ChangeListener.class, Listener);
	}

	public void AddPatchDeletedListener(ChangeListener Listener)
	{
		mPatchDeletedListeners.add(ChangeListener.class, Listener);
	}

	public void RemovePatchDeletedListener(ChangeListener Listener)
	{
		mPatchDeletedListeners.remove(ChangeListener.class, Listener);
	}

	public void AddPowerUpPatchListener(iPowerUpSceneListener Listener)
	{
		// A listener added twice is called only once.
		mPowerUpPatchListeners.addIfAbsent(Listener);
	}

	public void RemovePowerUpPatchListener(iPowerUpSceneListener Listener)
	{
		mPowerUpPatchListeners.remove(Listener);
	}

	public void AddStageBoxFreeMemoryListener(ChangeListener Listener)
	{
		mStageBoxFreeMemoryListeners.add(ChangeListener.class, Listener);
	}

	public void RemoveStageBoxFreeMemoryListener(ChangeListener Listener)
	{
		mStageBoxFreeMemoryListeners.remove(ChangeListener.class, Listener);
	}

	public void AddDL5000FreeMemoryListener(ChangeListener Listener)
	{
		mDL5000FreeMemoryListeners.add(ChangeListener.class, Listener);
	}

	public void RemoveDL5000FreeMemoryListener(ChangeListener Listener)
	{
		mDL5000FreeMemoryListeners.remove(ChangeListener.class, Listener);
	}
}
