package com.galderex.ilive.popupmessage;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cImageBorder;

import java.awt.Image;
import java.util.EnumMap;

/**
 * The images of the pop-up messages, loaded once: the pop-up border and the message icons.
 */
public class cPopupMessageImages
{
	private static final String BORDER_PATH = "Images/PopupMessage/Border/";
	private static final String ICON_PATH = "Images/PopupMessage/";

	/**
	 * Built on first use. The synchronized methods make sure it is built only once.
	 */
	private static cImageBorder mPopupMessageBorder;
	private static final EnumMap<cMessagePanel.eMessageIcon, Image> mIcons = new EnumMap<cMessagePanel.eMessageIcon, Image>(cMessagePanel.eMessageIcon.class);

	/**
	 * The border round every pop-up message and pop-up panel.
	 */
	public static synchronized cImageBorder GetPopupMessageBorder(iTraceManager TraceManager)
	{
		if (mPopupMessageBorder == null)
		{
			// The eight pieces must be given in the order the cImageBorder constructor takes them.
			mPopupMessageBorder = new cImageBorder(
					Load(BORDER_PATH + "CentreTop.png", TraceManager),
					Load(BORDER_PATH + "TopLeft.png", TraceManager),
					Load(BORDER_PATH + "TopRight.png", TraceManager),
					Load(BORDER_PATH + "CentreLeft.png", TraceManager),
					Load(BORDER_PATH + "CentreRight.png", TraceManager),
					Load(BORDER_PATH + "CentreBottom.png", TraceManager),
					Load(BORDER_PATH + "BottomRight.png", TraceManager),
					Load(BORDER_PATH + "BottomLeft.png", TraceManager));
		}
		return mPopupMessageBorder;
	}

	/**
	 * The picture of a message icon, null when it cannot be loaded.
	 */
	public static synchronized Image GetIcon(cMessagePanel.eMessageIcon Icon, iTraceManager TraceManager)
	{
		// This tests containsKey rather than get() for null, so an icon that failed to load is
		// stored as null and never retried.
		if (!mIcons.containsKey(Icon))
			mIcons.put(Icon, Load(ICON_PATH + Icon.mImageName, TraceManager));
		return mIcons.get(Icon);
	}

	private static Image Load(String Path, iTraceManager TraceManager)
	{
		// Paths are looked up relative to this class.
		return cImageLoader.loadImage(cPopupMessageImages.class, Path, TraceManager);
	}
}
