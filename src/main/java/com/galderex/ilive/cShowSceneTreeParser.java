package com.galderex.ilive;

import com.galderex.debugerrortrace.iTraceManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Fills the scene import/export show tree: a node for each show file in a directory, whose 250
 * scenes are read from the show when the node is first expanded (their names from the show's
 * PatchNamesAndDescriptions, and whether any unit's section holds the scene).
 */
public class cShowSceneTreeParser
{
	private static final String NOT_READ_YET = "...";

	private final iSceneImportExportWin mParent;
	private final iTraceManager mTraceManager;

	public cShowSceneTreeParser(iLiveManager<?> LiveManager, iSceneImportExportWin Parent, iTraceManager TraceManager)
	{
		mParent = Parent;
		mTraceManager = TraceManager;
	}

	/**
	 * Adds a node for each show of Directory, under the branch TreePath ("$Name"; empty for the
	 * root). Each gets a placeholder child, so the tree offers to expand it.
	 */
	public void ParseDirectoryForShows(String TreePath, File Directory, DefaultTreeModel Model)
	{
		DefaultMutableTreeNode Branch = (DefaultMutableTreeNode)Model.getRoot();
		// Branch nodes are always added new, never looked up, so two calls with one path give two
		// branches.
		for (String Name : TreePath.split("\\$"))
		{
			if (!Name.isEmpty())
			{
				DefaultMutableTreeNode Child = new DefaultMutableTreeNode(Name);
				Model.insertNodeInto(Child, Branch, Branch.getChildCount());
				Branch = Child;
			}
		}
		File[] Files = Directory.listFiles();
		// listFiles gives null when Directory cannot be listed; the branch nodes above are still
		// in the tree.
		if (Files == null)
		{
			return;
		}
		// Sorted by name ignoring case, since listFiles gives no order.
		Arrays.sort(Files, (A, B) -> A.getName().compareToIgnoreCase(B.getName()));
		for (File Show : Files)
		{
			if (Show.isFile() && Show.getName().toLowerCase().endsWith(cShowTreeParser.SHOW_EXTENSION))
			{
				DefaultMutableTreeNode ShowNode = new DefaultMutableTreeNode(new cShowSceneTreeNodeUserObject(Show.getAbsoluteFile()));
				// A scene node of the show, so code walking the leaves finds the show it belongs to.
				ShowNode.add(new DefaultMutableTreeNode(new cShowSceneTreeNodeUserObject(Show.getAbsoluteFile(), 0, NOT_READ_YET, true), false));
				Model.insertNodeInto(ShowNode, Branch, Branch.getChildCount());
			}
		}
	}

	/**
	 * Reads the show of ShowObject and puts its scenes under ShowNode.
	 */
	public void ExpandNodeAndShowScenes(DefaultMutableTreeNode ShowNode, cShowSceneTreeNodeUserObject ShowObject, DefaultTreeModel Model)
	{
		// The placeholder, or earlier scenes, go first, so a show that fails the version check is
		// left with no children.
		ShowNode.removeAllChildren();
		ShowObject.SetNodeExpanded(true);
		cXMLFileManager Show = new cXMLFileManager(ShowObject.GetShow().getPath(), mTraceManager);
		String Version = Show.GetNodeValue("$Version");
		// A show with no version, or one older than the oldest restorable version, is reported and
		// gets no scenes.
		if (Version == null || !new cVersionWrapper(mTraceManager, Version.trim()).GreaterThanOrEqual(
				new cVersionWrapper(mTraceManager, cArchiverRestorerManager.OLDEST_RESTORABLE_SHOW_VERSION)))
		{
			mParent.DisplayIncompatiableShowMessage();
			return;
		}

		HashMap<Integer, String> Names = new HashMap<Integer, String>();
		Node NamesNode = Show.GetNode("$PatchNamesAndDescriptions");
		if (NamesNode != null)
		{
			NodeList Entries = NamesNode.getChildNodes();
			// Scenes are numbered from 1 by the order of PatchMetaData entries. Other child nodes,
			// such as whitespace text, are not counted.
			int PatchNumber = 1;
			for (int i = 0; i < Entries.getLength(); i++)
			{
				if ("PatchMetaData".equals(Entries.item(i).getNodeName()))
				{
					cPatchMetaData MetaData = new cPatchMetaData();
					MetaData.Restore(Entries.item(i));
					Names.put(PatchNumber++, MetaData.mPatchName);
				}
			}
		}

		HashSet<Integer> Held = new HashSet<Integer>();
		NodeList Sections = Show.GetNode("$").getChildNodes();
		for (int i = 0; i < Sections.getLength(); i++)
		{
			// Every section whose name starts with "Patches" counts. A scene held by any of them
			// is not empty.
			if (Sections.item(i).getNodeName().startsWith("Patches"))
			{
				for (java.util.Map.Entry<Integer, cPatch> Patch : cPatchArchiverRestorer.ReadSection(Sections.item(i)).entrySet())
				{
					if (!Patch.getValue().IsEmpty())
					{
						Held.add(Patch.getKey());
					}
				}
			}
		}

		// There are always NUMBER_OF_PATCHES scene nodes, given the default name where
		// PatchNamesAndDescriptions is missing or short.
		for (int PatchNumber = 1; PatchNumber <= cPatchIntermediate.NUMBER_OF_PATCHES; PatchNumber++)
		{
			String Name = Names.containsKey(PatchNumber) ? Names.get(PatchNumber) : cPatchMetaData.DEFAULT_PATCH_NAME;
			// Scene nodes allow no children, so the tree draws them as leaves.
			ShowNode.add(new DefaultMutableTreeNode(new cShowSceneTreeNodeUserObject(ShowObject.GetShow(), PatchNumber, Name, !Held.contains(PatchNumber)), false));
		}
	}
}
