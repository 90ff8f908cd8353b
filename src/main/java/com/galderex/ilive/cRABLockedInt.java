package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Whether a mix rack's remote audio board, and the surface's, is locked to its clock: parameter
 * LOCKED of the unit's lock status object (one BYTE, non-zero when locked) linked to this object's
 * method LOCKED (SURFACE_LOCKED for the surface's). Listeners are told, on the Swing thread, when it changes; the event's source is this
 * object.
 */
public class cRABLockedInt extends cNetObject
{
	public static final String	LOCK_STATUS_OBJECT	= "RAB Lock Status";
	public static final int		LOCKED				= 0x8000;
	/** Method taking the surface's lock status (the surface's parameter LOCKED). */
	public static final int		SURFACE_LOCKED		= 0x8001;

	private static final AtomicInteger	OBJECT_INDEX	= new AtomicInteger(0);

	private final String				mUnitObjectPath;
	private final EventListenerList		mListenerList	= new EventListenerList();
	/**
	 * Both start as locked, so a first report of locked is no change and fires nothing.
	 */
	private volatile boolean			mLocked			= true;
	private volatile boolean			mSurfaceLocked	= true;
	private final String				mSurfaceObjectPath;

	public cRABLockedInt(iLiveManager<?> LiveManager, cStageBoxDiscoveryObject StageBox)
	{
		// The running index gives each instance its own object name, padded to two digits: the
		// third instance is "RAB Locked Intermediate 03".
		super(LiveManager.GetAHNet(), String.format("RAB Locked Intermediate %02d", OBJECT_INDEX.incrementAndGet()), 1, false, LiveManager.GetTraceManager());
		mUnitObjectPath = StageBox.GetHostName() + LOCK_STATUS_OBJECT;
		cDL5000DiscoveryObject Surface = LiveManager.GetDL5000DiscoveryObject();
		// With no surface, no surface link is made and mSurfaceLocked stays true.
		mSurfaceObjectPath = Surface == null ? null : Surface.GetHostName() + LOCK_STATUS_OBJECT;
		Link(false);
	}

	private void Link(boolean Remove)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = mUnitObjectPath;
		Command.mSourceParameter = LOCKED;
		Command.mDestinationPath = mObjectName;
		Command.mDestinationParameter = LOCKED;
		Command.mSyncToSource = 255;
		Command.mRemoveLink = Remove ? 255 : 0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, false);
		if (mSurfaceObjectPath != null)
		{
			// The same command is reused, so the surface link keeps the remove flag and the
			// destination path of the first link.
			Command.mSourcePath = mSurfaceObjectPath;
			Command.mDestinationParameter = SURFACE_LOCKED;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, false);
		}
	}

	public void Destruct()
	{
		// The links are dropped before the object is unregistered.
		Link(true);
		Unregister();
	}

	public boolean IsSurfaceLocked()
	{
		return mSurfaceLocked;
	}

	public boolean IsStageBoxLocked()
	{
		return mLocked;
	}

	public void AddLockedChangeListener(ChangeListener Listener)
	{
		mListenerList.add(ChangeListener.class, Listener);
	}

	public void RemoveLockedChangeListener(ChangeListener Listener)
	{
		mListenerList.remove(ChangeListener.class, Listener);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod != LOCKED && Message.mMethod != SURFACE_LOCKED)
		{
			super.EntrypointMessage(Message);
			return;
		}
		boolean Locked = Message.GetDataBufferUBYTE(0) != 0;
		// Compared against the stored value before it is overwritten.
		boolean Changed = Message.mMethod == LOCKED ? Locked != mLocked : Locked != mSurfaceLocked;
		if (Message.mMethod == LOCKED)
		{
			mLocked = Locked;
		}
		else
		{
			mSurfaceLocked = Locked;
		}
		if (Changed)
		{
			// Listeners are told only on a change, on the Swing thread; the event does not say
			// which of the two statuses changed.
			cUtilityMethods.InvokeLaterFireChangeEvent(mListenerList, new ChangeEvent(this));
		}
	}
}
