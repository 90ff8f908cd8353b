package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;

import javax.swing.SwingUtilities;

/**
 * Copies a scene into one unit's patch manager copy buffer and pastes the buffer into another
 * scene (the copy and paste requests of cPatchIntermediate), telling its parent when the unit has
 * answered. A unit whose patch manager is not found is taken to have answered, so a copy over
 * several units always ends.
 */
public class cPatchCopyPasteNetObject extends cNetObject
{
	/**
	 * This value and PASTED match the byte of the 0x92 reply, 0 after a copy and 1 after a paste,
	 * so Answered can take that byte as it comes.
	 */
	private static final int COPIED = 0;
	private static final int PASTED = 1;

	private final iSceneCopyPasteParent mParent;
	private final iLiveManager<?> mLiveManager;
	private final String mPatchManagerPath;
	/** Set by CancelAction: the answer to the request sent last is not passed on. */
	private volatile boolean mCancelled;

	/**
	 * @param PatchManagerPath the unit's host name and its patch manager's name
	 */
	public cPatchCopyPasteNetObject(iSceneCopyPasteParent Parent, String ObjectName, String PatchManagerPath, iLiveManager<?> LiveManager)
	{
		super(LiveManager.GetAHNet(), ObjectName, 1, false, LiveManager.GetTraceManager());
		mParent = Parent;
		mLiveManager = LiveManager;
		mPatchManagerPath = PatchManagerPath;
	}

	public void CopyPatch(int Scene)
	{
		CopyPatch(Scene, false);
	}

	/**
	 * Copies scene Scene (a place in the scene list) into the copy buffer.
	 * @param NewCopy true for the first scene of a copy the user started
	 */
	public void CopyPatch(int Scene, boolean NewCopy)
	{
		if (NewCopy)
		{
			mTraceManager.Trace(GetObjectName() + ": copying scene " + Scene);
		}
		Send(cPatchIntermediate.M_COPY_PATCH, Scene, COPIED);
	}

	/**
	 * Pastes the copy buffer into scene Scene.
	 */
	public void PastePatch(int Scene)
	{
		Send(cPatchIntermediate.M_PASTE_PATCH, Scene, PASTED);
	}

	/**
	 * Gives up the copy or paste in progress: its answer is not passed on to the parent.
	 */
	public void CancelAction()
	{
		mCancelled = true;
	}

	private void Send(int Method, int Scene, int Answer)
	{
		// Every new request clears a cancel, so CancelAction only drops the answer to the request
		// already sent.
		mCancelled = false;
		cPatchIntermediateManager Manager = mLiveManager.GetPatchIntermediateManager();
		cPatchIntermediate Target = null;
		if (Manager != null)
		{
			for (cPatchIntermediate PatchIntermediate : Manager.GetPatchIntermediates())
			{
				// There is no break, so if two intermediates share the path, the last one in the
				// list is used.
				if (PatchIntermediate.GetPatchManagerPath().equals(mPatchManagerPath))
				{
					Target = PatchIntermediate;
				}
			}
		}
		cAHNetMessage Message = new cAHNetMessage(1, mTraceManager);
		Message.mSource = mHandle;
		Message.mMethod = Method;
		// Without a manager the scene number is sent as it stands, not mapped through the patch
		// order.
		Message.SetDataBufferBYTE(Manager == null ? Scene : Manager.SceneToPatchNumber(Scene), 0);
		// SendToPatchManager returns false until the unit's patch manager has been heard from, and
		// that counts as an answer too.
		if (Target == null || !Target.SendToPatchManager(Message))
		{
			mTraceManager.TraceError(GetObjectName() + ": " + mPatchManagerPath + " not found");
			Answered(Answer);
		}
	}

	private void Answered(int Answer)
	{
		// The cancel is checked before the callback is queued, so a cancel made after this point
		// does not stop it.
		if (mCancelled)
		{
			return;
		}
		SwingUtilities.invokeLater(() ->
		{
			if (Answer == COPIED)
			{
				mParent.CopyComplete();
			}
			else
			{
				mParent.PasteComplete();
			}
		});
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod == cPatchIntermediate.R_COPY_PASTE)
		{
			// A reply with no data counts as a copy.
			Answered(Message.mLength > 0 ? Message.GetDataBufferUBYTE(0) : COPIED);
		}
		else
		{
			super.EntrypointMessage(Message);
		}
	}
}
