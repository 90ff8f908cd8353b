package com.galderex.ilive;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Builds a library tree: under the root, the branches of each library's type
 * (cLibraryManager.GetLibraryTreeBranchName, a branch for each '$' separated name; branches hold
 * their names as Strings), and in them the libraries, sorted by name.
 */
public class cLibraryTypeLibraryTreeParser
{
	public DefaultTreeModel ParseLibraries(Vector<cLibrary> Libraries, String RootString)
	{
		DefaultMutableTreeNode Root = new DefaultMutableTreeNode(RootString);
		ArrayList<cLibrary> Sorted = new ArrayList<cLibrary>(Libraries);
		// Sorting a copy leaves the caller's Vector in its order. Libraries are added by name,
		// ignoring case, so each branch lists its libraries in that order.
		Sorted.sort((A, B) -> A.GetName().compareToIgnoreCase(B.GetName()));
		for (cLibrary Library : Sorted)
		{
			DefaultMutableTreeNode Branch = Root;
			for (String Name : cLibraryManager.GetLibraryTreeBranchName(Library.GetType()).split("\\$"))
			{
				// Leading, doubled or trailing '$' give empty names, which are skipped. A type
				// with no branch name therefore puts its libraries directly under the root.
				if (!Name.isEmpty())
				{
					Branch = FindOrAddBranch(Branch, Name);
				}
			}
			Branch.add(new DefaultMutableTreeNode(new cLibraryTreeNodeUserObject(Library), false));
		}
		return new DefaultTreeModel(Root);
	}

	private static DefaultMutableTreeNode FindOrAddBranch(DefaultMutableTreeNode Parent, String Name)
	{
		for (int i = 0; i < Parent.getChildCount(); i++)
		{
			DefaultMutableTreeNode Child = (DefaultMutableTreeNode)Parent.getChildAt(i);
			// Only String nodes are branches, so a library node never takes a branch's place.
			if (Child.getUserObject() instanceof String && Child.getUserObject().equals(Name))
			{
				return Child;
			}
		}
		DefaultMutableTreeNode Branch = new DefaultMutableTreeNode(Name);
		int Index = 0;
		// A new branch goes before the first child that sorts at or after it, ignoring case, which
		// keeps the branches in order.
		while (Index < Parent.getChildCount() && Parent.getChildAt(Index).toString().compareToIgnoreCase(Name) < 0)
		{
			Index++;
		}
		Parent.insert(Branch, Index);
		return Branch;
	}
}
