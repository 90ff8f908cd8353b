package com.galderex.ilive;

import java.io.File;

/**
 * A show file in a show tree; the tree shows its name (the file name without ".xml").
 */
public class cShowTreeNodeUserObject
{
	public enum eShowType
	{
		FACTORY_DEFINED_SHOW,
		USER_SHOW,
		USB_SHOW
	}

	private final File mShow;
	private final eShowType mShowType;

	public cShowTreeNodeUserObject(File Show, eShowType ShowType)
	{
		mShow = Show;
		mShowType = ShowType;
	}

	public File GetShow()
	{
		return mShow;
	}

	public eShowType GetShowType()
	{
		return mShowType;
	}

	public String GetShowName()
	{
		return cShowTreeParser.ShowName(mShow);
	}

	@Override
	public boolean equals(Object Other)
	{
		// Equal by file alone, whatever the show type; hashCode follows the same file.
		return Other instanceof cShowTreeNodeUserObject && ((cShowTreeNodeUserObject)Other).mShow.equals(mShow);
	}

	@Override
	public int hashCode()
	{
		return mShow.hashCode();
	}

	@Override
	public String toString()
	{
		return GetShowName();
	}
}
