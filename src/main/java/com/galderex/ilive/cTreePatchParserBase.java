package com.galderex.ilive;

import com.galderex.ilive.cSceneManagerTreePatchParserHashMapObject.cParentDefaultMutableTreeNodeAndTreeModelWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Builds the trees that show what a scene holds (or could hold). Each object of a patch becomes a
 * leaf, placed under branches the subclass chooses from the object's name: object names end with
 * the channel they serve ("Parametric EQ, Input Channel 05", "Compressor, Mono Group Channel 02
 * Left"), which gives the kind of processing and the channel; objects of no channel go under
 * "Other". The input and mix delays hold every channel in one object, a flag bit a channel, and
 * give a partial leaf for each channel.
 * <p>
 * The parser remembers the leaves of the trees it built, so that when channel names, the mix
 * configuration or the units change, the leaves whose place changed can be taken out
 * (UpdateHashMaps) and put back where they now belong (UpdateAlreadyParsedPatchFrom...).
 */
public abstract class cTreePatchParserBase
{
	public enum eReasonToUpdateHashMap
	{
		MIX_BUS_CONFIGURATION_CHANGE,
		INPUT_CHANNEL_NAME_CHANGE,
		FX_RETURN_CHANNEL_NAME_CHANGE,
		MIX_CHANNEL_NAME_CHANGE,
		RS485_CHANGE,
		INPUT_STEREO_STATUS_CHANGE,
		UNIT_ADDED_REMOVED,
		EXPANDER_STATUS_CHANGED
	}

	/**
	 * What UpdateHashMaps found: the leaves to take out of their trees, and the objects whose
	 * leaves are to be put back.
	 */
	public static class cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper
	{
		public final ArrayList<cParentDefaultMutableTreeNodeAndTreeModelWrapper> mParentDefaultMutableTreeNodeAndTreeModels = new ArrayList<cParentDefaultMutableTreeNodeAndTreeModelWrapper>();
		public final HashSet<String> mObjectNamesToBeAdded = new HashSet<String>();
	}

	public static final String OTHER_BRANCH = "Other";
	public static final String DELAY_PROCESSING = "Delay";
	public static final String INPUT_DELAY_OBJECT = "Input Delay";
	public static final String MIX_DELAY_OBJECT = "Mix Delay";
	private static final int TREES_REMEMBERED = 6;

	/**
	 * Where one leaf goes: the labels of the branches down to it and its own, with the keys that
	 * order each level.
	 */
	protected static final class cPlace
	{
		final String[] mLabels;
		final String[] mKeys;

		protected cPlace(String[] Labels, String[] Keys)
		{
			mLabels = Labels;
			mKeys = Keys;
		}
	}

	/**
	 * A channel as a tree shows it. A null type is an object of no channel.
	 */
	protected static final class cChannel
	{
		final cMixConfigurationSettings.eChannelStripType mType;
		final String mTypeLabel;
		final String mLabel;
		final String mKey;

		cChannel(cMixConfigurationSettings.eChannelStripType Type, String Label, String Key)
		{
			mType = Type;
			mTypeLabel = Type == null ? OTHER_BRANCH : Type.name;
			mLabel = Label;
			mKey = Key;
		}
	}

	private static final class cLeaf
	{
		final DefaultMutableTreeNode mNode;
		final String mObjectName;
		final cPatchIntermediate mPatchIntermediate;
		final String[] mLabels;

		cLeaf(DefaultMutableTreeNode Node, String ObjectName, cPatchIntermediate PatchIntermediate, String[] Labels)
		{
			mNode = Node;
			mObjectName = ObjectName;
			mPatchIntermediate = PatchIntermediate;
			mLabels = Labels;
		}
	}

	private static final Pattern INPUT_CHANNEL = Pattern.compile("^(.*?),? Input Channel (\\d+)$");
	private static final Pattern FX_RETURN = Pattern.compile("^(.*?),? FX Return (?:Channel )?(\\d+)$");
	private static final Pattern STRIP_CHANNEL;

	static
	{
		ArrayList<String> Names = new ArrayList<String>();
		for (cMixConfigurationSettings.eChannelStripType Type : cMixConfigurationSettings.eChannelStripType.values())
		{
			if (Type.IsMixesChannelType() || Type.IsMonitorType())
			{
				Names.add(Pattern.quote(Type.name));
			}
		}
		STRIP_CHANNEL = Pattern.compile("^(.*?),? (" + String.join("|", Names) + ") Channel (\\d+)\\s*(Left|Right)?\\s*$");
	}

	/**
	 * An object name taken apart: its processing and, for an object of one channel, the kind of
	 * channel (null otherwise), the channel's number from 1 on its unit and its side ("Left",
	 * "Right" or null).
	 */
	public static final class cObjectName
	{
		public final String mProcessing;
		public final cMixConfigurationSettings.eChannelStripType mType;
		public final int mNumber;
		public final String mSide;

		private cObjectName(String Processing, cMixConfigurationSettings.eChannelStripType Type, int Number, String Side)
		{
			mProcessing = Processing;
			mType = Type;
			mNumber = Number;
			mSide = Side;
		}
	}

	public static cObjectName ParseObjectName(String ObjectName)
	{
		String Name = ObjectName.replace(" - Intermediate", "");
		Matcher Found = INPUT_CHANNEL.matcher(Name);
		if (Found.matches())
		{
			return new cObjectName(Found.group(1), cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, Integer.parseInt(Found.group(2)), null);
		}
		if ((Found = STRIP_CHANNEL.matcher(Name)).matches())
		{
			return new cObjectName(Found.group(1), cMixConfigurationSettings.eChannelStripType.GetNamedStripType(Found.group(2)),
					Integer.parseInt(Found.group(3)), Found.group(4));
		}
		if ((Found = FX_RETURN.matcher(Name)).matches())
		{
			return new cObjectName(Found.group(1), cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, Integer.parseInt(Found.group(2)), null);
		}
		return new cObjectName(ObjectName, null, 0, null);
	}

	protected final iLiveManager<?> mLiveManager;
	private final LinkedHashMap<DefaultTreeModel, ArrayList<cLeaf>> mLeaves = new LinkedHashMap<DefaultTreeModel, ArrayList<cLeaf>>();
	private boolean mAddEverything;

	protected cTreePatchParserBase(Vector<cPatchIntermediate> PatchIntermediates, iLiveManager<?> LiveManager)
	{
		mLiveManager = LiveManager;
	}

	/**
	 * @return where the leaf of Processing on Channel goes in this parser's trees
	 */
	protected abstract cPlace Place(cChannel Channel, String Processing);

	// --------------------------------------------------------------------------------------------
	// Building trees

	/**
	 * @return a tree of what the intermediates' patches (the scene fetched last) hold
	 */
	public DefaultTreeModel ParsePatchesFromPatchIntermediates(Vector<cPatchIntermediate> PatchIntermediates, String RootString)
	{
		DefaultTreeModel Model = NewModel(RootString);
		for (cPatchIntermediate PatchIntermediate : new ArrayList<cPatchIntermediate>(PatchIntermediates))
		{
			AddPatch(Model, PatchIntermediate, PatchIntermediate.GetPatch(), null);
		}
		return Model;
	}

	/**
	 * @return a tree of everything the units could store in a scene
	 */
	public DefaultTreeModel ParsePatchesFromFullPatchFactory(Vector<cFullPatchFactory.cFullPatchAndIntermediateWrapper> FullPatches, String RootString)
	{
		DefaultTreeModel Model = NewModel(RootString);
		for (cFullPatchFactory.cFullPatchAndIntermediateWrapper FullPatch : FullPatches)
		{
			AddPatch(Model, FullPatch.mPatchIntermediate, FullPatch.mFullPatch, null);
		}
		return Model;
	}

	private DefaultTreeModel NewModel(String RootString)
	{
		DefaultTreeModel Model = new DefaultTreeModel(new DefaultMutableTreeNode(new cSceneManagerTreeBranchObject(RootString)));
		mLeaves.put(Model, new ArrayList<cLeaf>());
		// Trees that were replaced are forgotten after a while.
		Iterator<DefaultTreeModel> Oldest = mLeaves.keySet().iterator();
		while (mLeaves.size() > TREES_REMEMBERED)
		{
			Oldest.next();
			Oldest.remove();
		}
		return Model;
	}

	/**
	 * Adds the leaves of Patch's objects to Model; with ObjectNames, only of the objects named.
	 */
	private void AddPatch(DefaultTreeModel Model, cPatchIntermediate PatchIntermediate, cPatch Patch, HashSet<String> ObjectNames)
	{
		if (Patch == null)
		{
			return;
		}
		ArrayList<cLeaf> Leaves = mLeaves.get(Model);
		if (Leaves == null)
		{
			Leaves = new ArrayList<cLeaf>();
			mLeaves.put(Model, Leaves);
		}
		for (cPatchObjectNameAndFlagsWrapper Object : Patch.GetObjectNamesAndFlags())
		{
			if (ObjectNames != null && !ObjectNames.contains(Object.GetObjectName()))
			{
				continue;
			}
			for (cLeafDescription Description : Describe(PatchIntermediate, Object))
			{
				if (ObjectNames != null && HoldsLeaf(Leaves, PatchIntermediate, Object.GetObjectName(), Description.mFlags))
				{
					continue;
				}
				cPlace Place = Place(Description.mChannel, Description.mProcessing);
				DefaultMutableTreeNode Branch = (DefaultMutableTreeNode)Model.getRoot();
				for (int i = 0; i < Place.mLabels.length - 1; i++)
				{
					Branch = FindOrAddBranch(Model, Branch, Place.mLabels[i], Place.mKeys[i]);
				}
				ArrayList<cPatchObjectNameAndFlagsWrapper> Wrappers = new ArrayList<cPatchObjectNameAndFlagsWrapper>(1);
				Wrappers.add(new cPatchObjectNameAndFlagsWrapper(Object.GetObjectName(), Description.mFlags));
				cSceneManagerTreePatchParserHashMapObject LeafObject = new cSceneManagerTreePatchParserHashMapObject(PatchIntermediate,
						Place.mLabels[Place.mLabels.length - 1], Description.mPartial, Wrappers, Place.mKeys[Place.mKeys.length - 1]);
				DefaultMutableTreeNode Leaf = new DefaultMutableTreeNode(LeafObject, false);
				Model.insertNodeInto(Leaf, Branch, InsertIndex(Branch, Place.mKeys[Place.mKeys.length - 1]));
				Leaves.add(new cLeaf(Leaf, Object.GetObjectName(), PatchIntermediate, Place.mLabels));
			}
		}
	}

	/**
	 * True when Leaves still hold the leaf of ObjectName of PatchIntermediate with Flags: an object
	 * put back by name (a delay holds many channels, and units share object names) keeps the leaves
	 * that were not taken out.
	 */
	private static boolean HoldsLeaf(ArrayList<cLeaf> Leaves, cPatchIntermediate PatchIntermediate, String ObjectName, cPatchFlags Flags)
	{
		for (cLeaf Leaf : Leaves)
		{
			if (Leaf.mPatchIntermediate == PatchIntermediate && Leaf.mObjectName.equals(ObjectName)
					&& ((cSceneManagerTreePatchParserHashMapObject)Leaf.mNode.getUserObject()).getPatchObjectNameAndFlagWrappers().get(0).GetPatchFlags().equals(Flags))
			{
				return true;
			}
		}
		return false;
	}

	private static DefaultMutableTreeNode FindOrAddBranch(DefaultTreeModel Model, DefaultMutableTreeNode Parent, String Label, String Key)
	{
		for (int i = 0; i < Parent.getChildCount(); i++)
		{
			DefaultMutableTreeNode Child = (DefaultMutableTreeNode)Parent.getChildAt(i);
			if (Child.getUserObject() instanceof cSceneManagerTreeBranchObject && Child.getUserObject().toString().equals(Label))
			{
				return Child;
			}
		}
		DefaultMutableTreeNode Branch = new DefaultMutableTreeNode(new cSceneManagerTreeBranchObject(Label, Key));
		Model.insertNodeInto(Branch, Parent, InsertIndex(Parent, Key));
		return Branch;
	}

	/** The place among Parent's children that keeps them in the order of their keys. */
	private static int InsertIndex(DefaultMutableTreeNode Parent, String Key)
	{
		for (int i = 0; i < Parent.getChildCount(); i++)
		{
			Object UserObject = ((DefaultMutableTreeNode)Parent.getChildAt(i)).getUserObject();
			String ChildKey = UserObject instanceof cSceneManagerTreeBranchObject ? ((cSceneManagerTreeBranchObject)UserObject).mSortKey
					: UserObject instanceof cSceneManagerTreePatchParserHashMapObject ? ((cSceneManagerTreePatchParserHashMapObject)UserObject).mSortKey : "";
			if (ChildKey.compareTo(Key) > 0)
			{
				return i;
			}
		}
		return Parent.getChildCount();
	}

	// --------------------------------------------------------------------------------------------
	// Updating trees

	/**
	 * Works out which leaves no longer stand where they should. A change that can make objects
	 * appear or go (mix configuration, units, stereo inputs, RS485 devices, expanders) takes out
	 * every leaf, and the next updates put every object back.
	 */
	public cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper UpdateHashMaps(eReasonToUpdateHashMap ReasonToUpdateHashMap)
	{
		cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper Wrapper = new cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper();
		switch (ReasonToUpdateHashMap)
		{
			case INPUT_CHANNEL_NAME_CHANGE:
			case FX_RETURN_CHANNEL_NAME_CHANGE:
			case MIX_CHANNEL_NAME_CHANGE:
				mAddEverything = false;
				break;
			default:
				mAddEverything = true;
				break;
		}
		for (Map.Entry<DefaultTreeModel, ArrayList<cLeaf>> Entry : mLeaves.entrySet())
		{
			Iterator<cLeaf> Leaves = Entry.getValue().iterator();
			while (Leaves.hasNext())
			{
				cLeaf Leaf = Leaves.next();
				if (Leaf.mNode.getParent() == null)
				{
					Leaves.remove();
					continue;
				}
				if (mAddEverything || !PlacesAgree(Leaf))
				{
					Wrapper.mParentDefaultMutableTreeNodeAndTreeModels.add(new cParentDefaultMutableTreeNodeAndTreeModelWrapper(Leaf.mNode, Entry.getKey()));
					Wrapper.mObjectNamesToBeAdded.add(Leaf.mObjectName);
					Leaves.remove();
				}
			}
		}
		return Wrapper;
	}

	/** True when every leaf of the leaf's object would go where the leaf is now. */
	private boolean PlacesAgree(cLeaf Leaf)
	{
		cSceneManagerTreePatchParserHashMapObject LeafObject = (cSceneManagerTreePatchParserHashMapObject)Leaf.mNode.getUserObject();
		for (cLeafDescription Description : Describe(Leaf.mPatchIntermediate, LeafObject.getPatchObjectNameAndFlagWrappers().get(0)))
		{
			if (Description.mFlags.equals(LeafObject.getPatchObjectNameAndFlagWrappers().get(0).GetPatchFlags()))
			{
				String[] Labels = Place(Description.mChannel, Description.mProcessing).mLabels;
				return java.util.Arrays.equals(Labels, Leaf.mLabels);
			}
		}
		return false;
	}

	/**
	 * Puts back into Model the leaves of the named objects that the intermediates' patches hold
	 * and Model does not.
	 */
	public void UpdateAlreadyParsedPatchFromPatchIntermediate(Vector<cPatchIntermediate> PatchIntermediates, DefaultTreeModel Model, HashSet<String> ObjectNamesToBeAdded)
	{
		for (cPatchIntermediate PatchIntermediate : new ArrayList<cPatchIntermediate>(PatchIntermediates))
		{
			AddPatch(Model, PatchIntermediate, PatchIntermediate.GetPatch(), mAddEverything ? null : ObjectNamesToBeAdded);
		}
	}

	/**
	 * Puts back into Model the leaves of the named objects of the full patches that Model does not
	 * hold.
	 */
	public void UpdateAlreadyParsedPatchFromFullPatchFactory(Vector<cFullPatchFactory.cFullPatchAndIntermediateWrapper> FullPatches, DefaultTreeModel Model,
			HashSet<String> ObjectNamesToBeAdded)
	{
		for (cFullPatchFactory.cFullPatchAndIntermediateWrapper FullPatch : FullPatches)
		{
			AddPatch(Model, FullPatch.mPatchIntermediate, FullPatch.mFullPatch, mAddEverything ? null : ObjectNamesToBeAdded);
		}
	}

	/**
	 * A unit came or went: the trees are all built again, so the remembered leaves are dropped.
	 */
	public void SlaveUnitStatusChange()
	{
		mLeaves.clear();
		mAddEverything = false;
	}

	// --------------------------------------------------------------------------------------------
	// Object names

	/** One leaf that an object gives. */
	private static final class cLeafDescription
	{
		final cChannel mChannel;
		final String mProcessing;
		final cPatchFlags mFlags;
		final boolean mPartial;

		cLeafDescription(cChannel Channel, String Processing, cPatchFlags Flags, boolean Partial)
		{
			mChannel = Channel;
			mProcessing = Processing;
			mFlags = Flags;
			mPartial = Partial;
		}
	}

	/**
	 * @return the leaves of one object of a unit's patch
	 */
	private ArrayList<cLeafDescription> Describe(cPatchIntermediate PatchIntermediate, cPatchObjectNameAndFlagsWrapper Object)
	{
		ArrayList<cLeafDescription> Descriptions = new ArrayList<cLeafDescription>();
		String Name = Object.GetObjectName();
		if (Name.equals(INPUT_DELAY_OBJECT) || Name.equals(MIX_DELAY_OBJECT))
		{
			boolean Input = Name.equals(INPUT_DELAY_OBJECT);
			int Channels = Input ? 64 : 32;
			cPatchFlags Flags = Object.GetPatchFlags();
			for (int Bit = 0; Bit < Channels; Bit++)
			{
				boolean Held = Flags.GetPatchFlags().isEmpty() || (Bit / 8 < Flags.GetPatchFlags().size() && (Flags.GetPatchFlags().get(Bit / 8) & (1 << (Bit % 8))) != 0);
				cChannel Channel = Input ? InputChannel(PatchIntermediate, Bit) : MixOutputChannel(Bit);
				if (Held && Channel != null)
				{
					cPatchFlags ChannelFlags = new cPatchFlags();
					for (int i = 0; i < Channels / 8; i++)
					{
						ChannelFlags.AppendFlag(i == Bit / 8 ? 1 << (Bit % 8) : 0);
					}
					Descriptions.add(new cLeafDescription(Channel, DELAY_PROCESSING, ChannelFlags, true));
				}
			}
			return Descriptions;
		}
		cObjectName Parts = ParseObjectName(Name);
		String Processing = Parts.mProcessing;
		cChannel Channel = null;
		if (Parts.mType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			Channel = InputChannel(PatchIntermediate, Parts.mNumber - 1);
		}
		else if (Parts.mType != null)
		{
			Channel = StripChannel(Parts.mType, Parts.mNumber - 1, Parts.mSide);
		}
		if (Channel == null)
		{
			Channel = new cChannel(null, Name, Name);
			Processing = Name;
		}
		Descriptions.add(new cLeafDescription(Channel, Processing, Object.GetPatchFlags(), false));
		return Descriptions;
	}

	/**
	 * @param LocalIndex the channel on its mix rack, from 0
	 */
	private cChannel InputChannel(cPatchIntermediate PatchIntermediate, int LocalIndex)
	{
		int Offset = 0;
		if (PatchIntermediate != null && PatchIntermediate.GetDiscoveryObjectBase() instanceof cStageBoxDiscoveryObject)
		{
			Offset = 64 * ((cStageBoxDiscoveryObject)PatchIntermediate.GetDiscoveryObjectBase()).GetSlaveNumber();
		}
		return StripChannel(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, Offset + LocalIndex, null);
	}

	private cChannel MixOutputChannel(int MixOutputNumber)
	{
		cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObject();
		cMixConfigurationSettings MixConfiguration = StageBox == null ? null : StageBox.GetMixConfiguration();
		if (MixConfiguration == null || MixOutputNumber >= MixConfiguration.GetNumberOfActualMixOutputChannels())
		{
			return null;
		}
		return StripChannel(MixConfiguration.GetChannelStripTypeFromMixOutputNumber(MixOutputNumber),
				MixConfiguration.GetChannelStripTypeNumberFromMixOutputNumber(MixOutputNumber), null);
	}

	/**
	 * @param Index the strip's number in its type, from 0
	 * @param Side "Left", "Right" or null
	 */
	private cChannel StripChannel(cMixConfigurationSettings.eChannelStripType Type, int Index, String Side)
	{
		if (Type == null)
		{
			return null;
		}
		String Label = Type.name + " " + (Index + 1) + (Side == null ? "" : " " + Side);
		String ChannelName = mLiveManager.GetChannelName(Type, Index);
		if (ChannelName != null && !ChannelName.trim().isEmpty())
		{
			Label += " - " + ChannelName.trim();
		}
		return new cChannel(Type, Label, String.format("%03d%04d%s", Type.ordinal(), Index, Side == null ? "" : Side));
	}

	/**
	 * @return the sort key of a channel type, the other objects last
	 */
	protected static String TypeKey(cChannel Channel)
	{
		return Channel.mType == null ? "999" : String.format("%03d", Channel.mType.ordinal());
	}
}
