package com.galderex.ilive;

import javax.swing.Icon;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * An RS485 device in the PL device tree, shown by its current name with the icon of its type.
 */
public class cPLANetTreeObjectDevice implements iPLANetTreeObject
{
	/**
	 * Empty rather than null, so a cell rendered before SetIcons is drawn with no icon instead of
	 * failing.
	 */
	private static Icon[]	sDeviceIcons	= new Icon[0];

	private final cRS485DeviceBrowser.cRS485Record	mRecord;

	public cPLANetTreeObjectDevice(cRS485DeviceBrowser.cRS485Record Record)
	{
		mRecord = Record;
	}

	/** Sets the icon of each device type (by ordinal). */
	public static void SetIcons(Icon[] DeviceIcons)
	{
		sDeviceIcons = DeviceIcons;
	}

	public cRS485DeviceBrowser.cRS485Record GetDeviceRecord()
	{
		return mRecord;
	}

	public void SetUpRenderCell(DefaultTreeCellRenderer Renderer)
	{
		int Type = mRecord.mDeviceType.ordinal();
		// A device type beyond the icon array is drawn with no icon.
		Icon DeviceIcon = Type < sDeviceIcons.length ? sDeviceIcons[Type] : null;
		// All three icons are set because the renderer is shared between cells. This way no icon
		// left by an earlier cell shows, whether or not this node has children.
		Renderer.setLeafIcon(DeviceIcon);
		Renderer.setOpenIcon(DeviceIcon);
		Renderer.setClosedIcon(DeviceIcon);
	}

	/** @return the device's name now, so that a repaint shows a new name */
	@Override
	public String toString()
	{
		return mRecord.GetName();
	}
}
