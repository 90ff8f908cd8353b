package com.galderex.ilive;

/**
 * A library in a library tree; the tree shows its name.
 */
public class cLibraryTreeNodeUserObject
{
	private final cLibrary mLibrary;

	public cLibraryTreeNodeUserObject(cLibrary Library)
	{
		mLibrary = Library;
	}

	public cLibrary GetLibrary()
	{
		return mLibrary;
	}

	/**
	 * A tree draws a node by its user object's toString, so this is the library's label.
	 */
	@Override
	public String toString()
	{
		return mLibrary.GetName();
	}
}
