package com.galderex.ilive;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A leaf of a scene contents tree: objects of one unit that go into a scene together, with the
 * parts of each. A partial leaf holds only some parts of an object that other leaves share (one
 * channel of the input delays, say); those are merged by object name before they are stored.
 * Two leaves are equal when they stand for the same parts of the same objects of the same unit,
 * so a leaf of a new tree finds the leaf of an old one.
 */
public class cSceneManagerTreePatchParserHashMapObject
{
	/**
	 * A tree node that must leave its tree, and the tree.
	 */
	public static class cParentDefaultMutableTreeNodeAndTreeModelWrapper
	{
		public final DefaultMutableTreeNode mParentDefaultMutableTreeNode;
		public final DefaultTreeModel mTreeModel;

		public cParentDefaultMutableTreeNodeAndTreeModelWrapper(DefaultMutableTreeNode Node, DefaultTreeModel TreeModel)
		{
			mParentDefaultMutableTreeNode = Node;
			mTreeModel = TreeModel;
		}
	}

	private final cPatchIntermediate mPatchIntermediate;
	private final String mLabel;
	private final boolean mPartialObject;
	private final ArrayList<cPatchObjectNameAndFlagsWrapper> mPatchObjectNameAndFlagWrappers;
	final String mSortKey;

	public cSceneManagerTreePatchParserHashMapObject(cPatchIntermediate PatchIntermediate, String Label, boolean PartialObject,
			ArrayList<cPatchObjectNameAndFlagsWrapper> PatchObjectNameAndFlagWrappers, String SortKey)
	{
		mPatchIntermediate = PatchIntermediate;
		mLabel = Label;
		mPartialObject = PartialObject;
		// The list is kept, not copied. It must not change while the leaf is in a hash map or set,
		// because hashCode depends on it.
		mPatchObjectNameAndFlagWrappers = PatchObjectNameAndFlagWrappers;
		mSortKey = SortKey;
	}

	public cPatchIntermediate GetPatchIntermediate()
	{
		return mPatchIntermediate;
	}

	public boolean getPartialObject()
	{
		return mPartialObject;
	}

	public ArrayList<cPatchObjectNameAndFlagsWrapper> getPatchObjectNameAndFlagWrappers()
	{
		return mPatchObjectNameAndFlagWrappers;
	}

	@Override
	public boolean equals(Object Other)
	{
		if (!(Other instanceof cSceneManagerTreePatchParserHashMapObject))
		{
			return false;
		}
		cSceneManagerTreePatchParserHashMapObject That = (cSceneManagerTreePatchParserHashMapObject)Other;
		// The unit is compared by identity. Label and sort key take no part, so leaves with the
		// same unit, partial flag and parts are equal whatever they show.
		return That.mPatchIntermediate == mPatchIntermediate && That.mPartialObject == mPartialObject
				&& That.mPatchObjectNameAndFlagWrappers.equals(mPatchObjectNameAndFlagWrappers);
	}

	@Override
	public int hashCode()
	{
		// Only the parts list is hashed. Equal leaves have equal lists, so this agrees with
		// equals.
		return mPatchObjectNameAndFlagWrappers.hashCode();
	}

	@Override
	public String toString()
	{
		return mLabel;
	}
}
