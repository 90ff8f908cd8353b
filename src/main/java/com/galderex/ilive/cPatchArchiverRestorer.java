package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Archives one unit's scenes (patches) into a show file and restores them, through the unit's
 * patch manager (see cPatchIntermediate). In the file the unit has a section of its own
 * (GetSectionTag) holding a Patch element for each patch that holds objects:
 * {@code <Patch><Number>12</Number><Data>hex bytes of the patch</Data></Patch>}, numbered by the
 * unit's own patch numbers. Besides the whole show, single scenes can be exported to a show file
 * and imported from one, through the scene import/export filter. The patches are fetched and set
 * one at a time; a patch the unit does not answer for within REPLY_TIMEOUT_MS is skipped.
 */
public class cPatchArchiverRestorer extends cNetObject implements iArchiverRestorer, iSAXXMLHandlerParent
{
	/**
	 * A step with no answer within 5 s is answered with null, and the job moves on.
	 */
	private static final int REPLY_TIMEOUT_MS = 5000;

	private final cUnitDiscoveryObjectBase mDiscoveryObject;
	private final iLiveManager<?> mLiveManager;
	private final iArchiverRestorerParent mParent;
	private final String mSectionTag;
	/**
	 * Volatile because the parent may read it through GetComplete from another thread.
	 */
	private volatile boolean mComplete;

	/** One step of the job: the request to send, and what to do with the answer. */
	private abstract class cStep
	{
		abstract cAHNetMessage Request();

		/** @param Patch the patch the unit sent, null for other answers or none */
		abstract void Answered(cPatch Patch);
	}

	/**
	 * Steps run one at a time in list order. mCurrentStep is -1 when no job is running.
	 */
	private final ArrayList<cStep> mSteps = new ArrayList<cStep>();
	private int mCurrentStep;
	private boolean mArchiving;
	private Element mSection;
	private cXMLFileManager mXMLFileManager;
	private final Timer mReplyTimer;

	/**
	 * @param DiscoveryObject the unit, the surface or a mix rack
	 * @param PatchManagerName the name of the unit's patch manager
	 */
	public cPatchArchiverRestorer(String NetObjectName, cUnitDiscoveryObjectBase DiscoveryObject, String PatchManagerName, iLiveManager<?> LiveManager,
			iArchiverRestorerParent Parent)
	{
		super(LiveManager.GetAHNet(), NetObjectName, 1, false, LiveManager.GetTraceManager());
		mDiscoveryObject = DiscoveryObject;
		mLiveManager = LiveManager;
		mParent = Parent;
		mSectionTag = GetSectionTag(DiscoveryObject);
		// A Swing timer fires on the Swing thread, where NextStep runs. It is one-shot and
		// restarted for each request.
		mReplyTimer = new Timer(REPLY_TIMEOUT_MS, Event -> ReplyTimedOut());
		mReplyTimer.setRepeats(false);
	}

	/**
	 * @return the show file section of the unit: "PatchesSurface", "PatchesStageBox" for the
	 *         master mix rack, "PatchesSlaveStageBoxNN" for a slave
	 */
	public static String GetSectionTag(cUnitDiscoveryObjectBase DiscoveryObject)
	{
		if (DiscoveryObject instanceof cStageBoxDiscoveryObject)
		{
			cStageBoxDiscoveryObject StageBox = (cStageBoxDiscoveryObject)DiscoveryObject;
			// The slave number is padded to two digits: slave 3 gives "PatchesSlaveStageBox03".
			return StageBox.GetSlaveStageBox() ? String.format("PatchesSlaveStageBox%02d", StageBox.GetSlaveNumber()) : "PatchesStageBox";
		}
		return "PatchesSurface";
	}

	public cUnitDiscoveryObjectBase GetUnitDiscoveryObjectBase()
	{
		return mDiscoveryObject;
	}

	private cPatchIntermediate GetPatchIntermediate()
	{
		cPatchIntermediateManager Manager = mLiveManager.GetPatchIntermediateManager();
		return Manager == null ? null : Manager.FindPatchIntermediate(mDiscoveryObject);
	}

	private int SceneToPatchNumber(int Scene)
	{
		cPatchIntermediateManager Manager = mLiveManager.GetPatchIntermediateManager();
		// With no manager, the scene number is used as the patch number.
		return Manager == null ? Scene : Manager.SceneToPatchNumber(Scene);
	}

	// --------------------------------------------------------------------------------------------
	// The show file section

	/**
	 * @return the patches of the unit's section of Document (or of a section node), by number
	 */
	public static HashMap<Integer, cPatch> ReadSection(Node Section)
	{
		HashMap<Integer, cPatch> Patches = new HashMap<Integer, cPatch>();
		if (Section == null)
		{
			return Patches;
		}
		NodeList Children = Section.getChildNodes();
		for (int i = 0; i < Children.getLength(); i++)
		{
			Node Child = Children.item(i);
			if ("Patch".equals(Child.getNodeName()))
			{
				// A Patch whose Number is missing or not above 0 is dropped. A Number that is not
				// numeric makes parseInt throw.
				int Number = 0;
				cPatch Patch = new cPatch();
				NodeList Fields = Child.getChildNodes();
				for (int j = 0; j < Fields.getLength(); j++)
				{
					if ("Number".equals(Fields.item(j).getNodeName()))
					{
						Number = Integer.parseInt(Fields.item(j).getTextContent().trim());
					}
					else if ("Data".equals(Fields.item(j).getNodeName()))
					{
						Patch = cPatch.FromHexString(Fields.item(j).getTextContent());
					}
				}
				if (Number > 0)
				{
					Patches.put(Number, Patch);
				}
			}
		}
		return Patches;
	}

	/**
	 * Puts Patch into Section as patch Number, replacing the one there; an empty patch is left out.
	 */
	private static void WritePatch(Document XMLDocument, Node Section, int Number, cPatch Patch)
	{
		NodeList Children = Section.getChildNodes();
		// Walks backwards because the child list is live, and removing a child shifts the later
		// ones.
		for (int i = Children.getLength() - 1; i >= 0; i--)
		{
			Node Child = Children.item(i);
			if ("Patch".equals(Child.getNodeName()))
			{
				for (Node Field = Child.getFirstChild(); Field != null; Field = Field.getNextSibling())
				{
					if ("Number".equals(Field.getNodeName()) && Field.getTextContent().trim().equals(Integer.toString(Number)))
					{
						Section.removeChild(Child);
						break;
					}
				}
			}
		}
		// The old entry is removed before this check, so writing an empty patch deletes that
		// number from the file.
		if (Patch.IsEmpty())
		{
			return;
		}
		Element PatchElement = XMLDocument.createElement("Patch");
		Element NumberElement = XMLDocument.createElement("Number");
		NumberElement.setTextContent(Integer.toString(Number));
		Element DataElement = XMLDocument.createElement("Data");
		DataElement.setTextContent(Patch.ToHexString());
		PatchElement.appendChild(NumberElement);
		PatchElement.appendChild(DataElement);
		Section.appendChild(PatchElement);
	}

	private Element GetOrMakeSection(cXMLFileManager XMLFileManager)
	{
		Node Section = XMLFileManager.GetNode("$" + mSectionTag);
		if (Section == null)
		{
			Section = XMLFileManager.GetDocument().createElement(mSectionTag);
			XMLFileManager.SetNode("$", Section);
		}
		return (Element)Section;
	}

	// --------------------------------------------------------------------------------------------
	// Whole show

	/**
	 * Writes every patch of the unit that holds objects into the file's section of the unit.
	 */
	@Override
	public void Archive(cXMLFileManager XMLFileManager)
	{
		mArchiving = true;
		mXMLFileManager = XMLFileManager;
		// A new section is made now. The patches are added later, as the unit answers.
		mSection = XMLFileManager.GetDocument().createElement(mSectionTag);
		XMLFileManager.SetNode("$", mSection);
		mSteps.clear();
		for (int PatchNumber = 1; PatchNumber <= cPatchIntermediate.NUMBER_OF_PATCHES; PatchNumber++)
		{
			// Asks for patches 1 to NUMBER_OF_PATCHES. One that times out arrives empty and is
			// left out.
			mSteps.add(new cGetPatchStep(PatchNumber, Patch -> WritePatch(mXMLFileManager.GetDocument(), mSection, Patch.mNumber, Patch.mPatch)));
		}
		Run();
	}

	@Override
	public void Restore(iSAXShowManager Handler)
	{
		mArchiving = false;
		try
		{
			Handler.ParseFile(new cSAXXMLHandler(mSectionTag, this));
		}
		catch (ParserConfigurationException Exception)
		{
			mTraceManager.TraceError("Failed to create a parser for " + GetObjectName());
			Finished();
		}
	}

	/**
	 * The unit's section was found: every patch is set from it, those it lacks are cleared.
	 */
	@Override
	public void TagFound(Document XMLDocument)
	{
		// Patches missing from the section are set empty, which clears them on the unit.
		HashMap<Integer, cPatch> Patches = ReadSection(XMLDocument.getDocumentElement());
		mSteps.clear();
		for (int PatchNumber = 1; PatchNumber <= cPatchIntermediate.NUMBER_OF_PATCHES; PatchNumber++)
		{
			cPatch Patch = Patches.get(PatchNumber);
			mSteps.add(new cSetPatchStep(PatchNumber, Patch == null ? new cPatch() : Patch));
		}
		Run();
	}

	/**
	 * A show without the unit's section leaves the unit's scenes as they are.
	 */
	@Override
	public void TagNotFound()
	{
		mSteps.clear();
		Finished();
	}

	// --------------------------------------------------------------------------------------------
	// Single scenes

	/**
	 * Exports scenes into a show file.
	 * @param Scenes the scenes, by their place in the scene list
	 * @param TargetPatchStartNumber the show's patch number for the first; the others follow on
	 * @param FilterManager the objects it blocks are not exported (the show keeps its own)
	 */
	public void Archive(cXMLFileManager XMLFileManager, ArrayList<Integer> Scenes, int TargetPatchStartNumber, final cSceneImportExportFilterManager FilterManager)
	{
		mArchiving = true;
		mXMLFileManager = XMLFileManager;
		mSection = GetOrMakeSection(XMLFileManager);
		// Read once before any step runs, so each filtered export merges with what the file held
		// at the start.
		final HashMap<Integer, cPatch> Existing = ReadSection(mSection);
		mSteps.clear();
		for (int i = 0; i < Scenes.size(); i++)
		{
			// Scenes go to consecutive show patch numbers: a start of 10 with three scenes gives
			// 10, 11 and 12.
			final int Target = TargetPatchStartNumber + i;
			mSteps.add(new cGetPatchStep(SceneToPatchNumber(Scenes.get(i)), Patch ->
			{
				cPatch Old = Existing.containsKey(Target) ? Existing.get(Target) : new cPatch();
				WritePatch(mXMLFileManager.GetDocument(), mSection, Target, FilterManager.ApplyFilter(GetPatchIntermediate(), Patch.mPatch, Old));
			}));
		}
		Run();
	}

	/**
	 * Imports scenes from a show file.
	 * @param PatchesToRestore the show's patch numbers
	 * @param TargetPatchStartNumber the scene (place in the scene list) the first goes to; the
	 *            others go to the unit's patches after it
	 * @param FilterManager the objects it blocks are not imported (the scene keeps its own)
	 */
	public void Restore(cXMLFileManager XMLFileManager, ArrayList<Integer> PatchesToRestore, int TargetPatchStartNumber,
			final cSceneImportExportFilterManager FilterManager)
	{
		mArchiving = false;
		final HashMap<Integer, cPatch> ShowPatches = ReadSection(XMLFileManager.GetNode("$" + mSectionTag));
		// Only the first scene is converted. The rest follow on in the unit's patch numbers, not
		// in scene list places.
		int TargetStart = SceneToPatchNumber(TargetPatchStartNumber);
		mSteps.clear();
		for (int i = 0; i < PatchesToRestore.size(); i++)
		{
			final int Target = TargetStart + i;
			final cPatch Incoming = ShowPatches.containsKey(PatchesToRestore.get(i)) ? ShowPatches.get(PatchesToRestore.get(i)) : new cPatch();
			// Patches past the last one are not imported.
			if (Target > cPatchIntermediate.NUMBER_OF_PATCHES)
			{
				break;
			}
			// Each import fetches the unit's current patch first, so the filter can keep the
			// objects it blocks. The get's answer fills in the set step that follows. On timeout,
			// the current patch counts as empty.
			final cSetPatchStep Set = new cSetPatchStep(Target, null);
			mSteps.add(new cGetPatchStep(Target, Patch -> Set.mPatch = FilterManager.ApplyFilter(GetPatchIntermediate(), Incoming, Patch.mPatch)));
			mSteps.add(Set);
		}
		Run();
	}

	// --------------------------------------------------------------------------------------------
	// The steps

	/** A patch as the unit sent it. */
	private static final class cNumberedPatch
	{
		final int mNumber;
		final cPatch mPatch;

		cNumberedPatch(int Number, cPatch Patch)
		{
			mNumber = Number;
			mPatch = Patch;
		}
	}

	private interface iPatchUser
	{
		void Use(cNumberedPatch Patch);
	}

	private class cGetPatchStep extends cStep
	{
		private final int mPatchNumber;
		private final iPatchUser mUser;

		cGetPatchStep(int PatchNumber, iPatchUser User)
		{
			mPatchNumber = PatchNumber;
			mUser = User;
		}

		@Override
		cAHNetMessage Request()
		{
			cAHNetMessage Message = new cAHNetMessage(1, mTraceManager);
			Message.mMethod = cPatchIntermediate.M_GET_PATCH;
			Message.SetDataBufferBYTE(mPatchNumber, 0);
			return Message;
		}

		@Override
		void Answered(cPatch Patch)
		{
			mUser.Use(new cNumberedPatch(mPatchNumber, Patch == null ? new cPatch() : Patch));
		}
	}

	private class cSetPatchStep extends cStep
	{
		private final int mPatchNumber;
		cPatch mPatch;

		cSetPatchStep(int PatchNumber, cPatch Patch)
		{
			mPatchNumber = PatchNumber;
			mPatch = Patch;
		}

		@Override
		cAHNetMessage Request()
		{
			// A set step whose patch was never filled in sends an empty patch.
			cPatch Patch = mPatch == null ? new cPatch() : mPatch;
			// Byte 0 is the patch number, followed by the patch bytes.
			cAHNetMessage Message = new cAHNetMessage(1 + Patch.mNumberOfBytesOfData, mTraceManager);
			Message.mMethod = cPatchIntermediate.M_SET_PATCH;
			Message.SetDataBufferBYTE(mPatchNumber, 0);
			for (int i = 0; i < Patch.mNumberOfBytesOfData; i++)
			{
				Message.SetDataBufferBYTE(Patch.mPatchData[i], 1 + i);
			}
			return Message;
		}

		@Override
		void Answered(cPatch Patch)
		{
		}
	}

	private void Run()
	{
		// Set to -1 so the first NextStep moves to step 0. invokeLater sends the first request on
		// the Swing thread after the caller returns.
		mCurrentStep = -1;
		SwingUtilities.invokeLater(this::NextStep);
	}

	/** Sends the next step's request; runs on the Swing thread. */
	private synchronized void NextStep()
	{
		mReplyTimer.stop();
		mCurrentStep++;
		if (mCurrentStep >= mSteps.size())
		{
			Finished();
			return;
		}
		cPatchIntermediate PatchIntermediate = GetPatchIntermediate();
		cAHNetMessage Message = mSteps.get(mCurrentStep).Request();
		Message.mSource = mHandle;
		// If the patch manager cannot be reached, the whole job ends and the remaining steps are
		// dropped.
		if (PatchIntermediate == null || !PatchIntermediate.SendToPatchManager(Message))
		{
			mTraceManager.TraceError(GetObjectName() + ": the patch manager of " + mDiscoveryObject.GetUnitName() + " has not been found");
			mSteps.clear();
			Finished();
			return;
		}
		// The timer starts only once the request has been sent.
		mReplyTimer.restart();
	}

	private synchronized void ReplyTimedOut()
	{
		// Ignores a timer that fires after the job has finished.
		if (mCurrentStep >= 0 && mCurrentStep < mSteps.size())
		{
			mTraceManager.TraceError(GetObjectName() + ": no answer from " + mDiscoveryObject.GetUnitName());
			mSteps.get(mCurrentStep).Answered(null);
			NextStep();
		}
	}

	/** Hands Patch to the current step only when the reply is one that step waits for. */
	private void Answered(final cPatch Patch, final Predicate<cStep> WaitsFor)
	{
		// Replies arrive on the network thread and are passed to the Swing thread, where the steps
		// run.
		SwingUtilities.invokeLater(() ->
		{
			synchronized (cPatchArchiverRestorer.this)
			{
				// A reply the current step is not waiting for, such as a late one or one for
				// another patch, is ignored.
				if (mCurrentStep >= 0 && mCurrentStep < mSteps.size() && WaitsFor.test(mSteps.get(mCurrentStep)))
				{
					mSteps.get(mCurrentStep).Answered(Patch);
					NextStep();
				}
			}
		});
	}

	private void Finished()
	{
		mReplyTimer.stop();
		// Cleared so that late replies and timers find no current step.
		mSteps.clear();
		mCurrentStep = -1;
		mSection = null;
		mXMLFileManager = null;
		mComplete = true;
		// Copied because a new job may change mArchiving before the callback runs.
		final boolean Archiving = mArchiving;
		SwingUtilities.invokeLater(() ->
		{
			if (Archiving)
			{
				mParent.ArchiverRestorerArchiveComplete();
			}
			else
			{
				mParent.ArchiverRestorerRestoreComplete(cPatchArchiverRestorer.this);
			}
		});
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case cPatchIntermediate.R_PATCH_DATA:
			{
				// Byte 0 is the patch number and the rest is data. A message with no data gives an
				// empty patch.
				int Length = Math.max(0, Message.mLength - 1);
				int[] Data = new int[Length];
				for (int i = 0; i < Length; i++)
				{
					Data[i] = Message.GetDataBufferUBYTE(1 + i);
				}
				// patch data answers only the get step that asked for its patch number
				final int PatchNumber = Message.GetDataBufferUBYTE(0);
				Answered(new cPatch(Data, Length), Step -> Step instanceof cGetPatchStep && ((cGetPatchStep)Step).mPatchNumber == PatchNumber);
				break;
			}
			case cPatchIntermediate.R_MODIFIED:
				// Any modified reply completes the current set step; the patch number is not
				// checked.
				Answered(null, Step -> Step instanceof cSetPatchStep);
				break;
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}

	@Override
	public boolean GetComplete()
	{
		return mComplete;
	}

	@Override
	public void SetComplete(boolean Complete)
	{
		mComplete = Complete;
	}
}
