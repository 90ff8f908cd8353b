package com.galderex.ilive;

import java.io.File;
import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Fills a show tree from a directory: each show file (".xml") becomes a leaf holding a
 * cShowTreeNodeUserObject, each sub-directory a branch holding its name (a String).
 */
public class cShowTreeParser
{
	public static final String SHOW_EXTENSION = ".xml";

	/**
	 * @return the show's name: its file name without the extension
	 */
	public static String ShowName(File Show)
	{
		String Name = Show.getName();
		// The extension is matched ignoring case: "Gig.XML" gives "Gig". Other names are returned
		// whole.
		return Name.toLowerCase().endsWith(SHOW_EXTENSION) ? Name.substring(0, Name.length() - SHOW_EXTENSION.length()) : Name;
	}

	/**
	 * Adds the shows of Directory to Model.
	 * @param TreePath the branch to put them under, as "$Name" ("$A$B" for a branch in a
	 *            branch); empty puts them under the root
	 */
	public void ParseDirectoryForShows(String TreePath, File Directory, DefaultTreeModel Model, cShowTreeNodeUserObject.eShowType ShowType)
	{
		DefaultMutableTreeNode Branch = (DefaultMutableTreeNode)Model.getRoot();
		for (String Name : TreePath.split("\\$"))
		{
			if (!Name.isEmpty())
			{
				Branch = FindOrAddBranch(Model, Branch, Name);
			}
		}
		AddDirectory(Model, Branch, Directory, ShowType);
	}

	private static DefaultMutableTreeNode FindOrAddBranch(DefaultTreeModel Model, DefaultMutableTreeNode Parent, String Name)
	{
		// Reuses a branch of the same name, so a TreePath segment and a directory with one name
		// merge. Show leaves never match, since their user objects are not Strings.
		for (int i = 0; i < Parent.getChildCount(); i++)
		{
			DefaultMutableTreeNode Child = (DefaultMutableTreeNode)Parent.getChildAt(i);
			if (Child.getUserObject() instanceof String && Child.getUserObject().equals(Name))
			{
				return Child;
			}
		}
		DefaultMutableTreeNode Branch = new DefaultMutableTreeNode(Name);
		Model.insertNodeInto(Branch, Parent, Parent.getChildCount());
		return Branch;
	}

	private void AddDirectory(DefaultTreeModel Model, DefaultMutableTreeNode Branch, File Directory, cShowTreeNodeUserObject.eShowType ShowType)
	{
		File[] Files = Directory.listFiles();
		if (Files == null)
		{
			return;
		}
		// Sorted by name ignoring case, with directories and shows mixed in that one order.
		Arrays.sort(Files, (A, B) -> A.getName().compareToIgnoreCase(B.getName()));
		for (File Entry : Files)
		{
			if (Entry.isDirectory())
			{
				// A sub-directory's branch is added even when it holds no shows.
				AddDirectory(Model, FindOrAddBranch(Model, Branch, Entry.getName()), Entry, ShowType);
			}
			else if (Entry.getName().toLowerCase().endsWith(SHOW_EXTENSION))
			{
				// A leaf holding the absolute file, so equality does not depend on how Directory
				// was given.
				Model.insertNodeInto(new DefaultMutableTreeNode(new cShowTreeNodeUserObject(Entry.getAbsoluteFile(), ShowType), false), Branch, Branch.getChildCount());
			}
		}
	}
}
