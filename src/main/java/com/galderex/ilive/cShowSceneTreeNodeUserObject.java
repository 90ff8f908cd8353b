package com.galderex.ilive;

import java.io.File;

/**
 * A node of the scene import/export show tree: a show file, or one of its scenes (by the show's
 * patch number, 1 to 250, with its name and whether it holds anything). A show's scenes are read
 * the first time its node is expanded.
 */
public class cShowSceneTreeNodeUserObject
{
	private final File mShow;
	private final boolean mShowNode;
	private final int mPatchNumber;
	private final String mName;
	private final boolean mEmptyScene;
	/**
	 * Not final: false until the parser reads the show's scenes, then set, so the scenes are read
	 * only once.
	 */
	private boolean mNodeExpanded;

	/**
	 * A show node.
	 */
	public cShowSceneTreeNodeUserObject(File Show)
	{
		mShow = Show;
		mShowNode = true;
		mPatchNumber = 0;
		mName = cShowTreeParser.ShowName(Show);
		mEmptyScene = false;
	}

	/**
	 * A scene node.
	 */
	public cShowSceneTreeNodeUserObject(File Show, int PatchNumber, String Name, boolean EmptyScene)
	{
		mShow = Show;
		mShowNode = false;
		mPatchNumber = PatchNumber;
		mName = Name;
		mEmptyScene = EmptyScene;
	}

	public File GetShow()
	{
		return mShow;
	}

	public boolean GetShowNode()
	{
		return mShowNode;
	}

	/**
	 * @return the scene's patch number in the show, 0 for a show node
	 */
	public int GetPatchNumber()
	{
		return mPatchNumber;
	}

	public boolean GetEmptyScene()
	{
		return mEmptyScene;
	}

	public boolean GetNodeExpanded()
	{
		return mNodeExpanded;
	}

	public void SetNodeExpanded(boolean NodeExpanded)
	{
		mNodeExpanded = NodeExpanded;
	}

	@Override
	public String toString()
	{
		// Scene nodes read as "12) Name", show nodes as the bare show name.
		return mShowNode ? mName : mPatchNumber + ") " + mName;
	}
}
