package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

/**
 * Loads the images of every panel border once. Each border is eight pieces under
 * Images/Borders/<border name>/, held in the order cImageBorder takes them: top centre, top left,
 * top right, centre left, centre right, bottom centre, bottom right, bottom left.
 */
public class cBorderImages
{
	/**
	 * The order here is the order of cImageBorder's constructor arguments, so moving one name
	 * moves that piece to another edge on every border. Each file is the name plus ".gif".
	 */
	private static final String[] PIECES = { "CentreTop", "TopLeft", "TopRight", "CentreLeft", "CentreRight",
			"CentreBottom", "BottomRight", "BottomLeft" };

	public final Image[] mDarkGreyPanel;
	public final Image[] mComponentPanel;
	public final Image[] mSquareLightGraySunkenComponentPanel;
	public final Image[] mWhiteTitleBar;
	public final Image[] mRadioBtn3DPanel;
	public final Image[] mSelectedRadioBtn3DPanel;
	public final Image[] mGreenPopupPanel;
	public final Image[] mModulePanel;

	public cBorderImages(iTraceManager TraceManager)
	{
		mDarkGreyPanel = LoadBorder("DarkGreyPanel", TraceManager);
		mComponentPanel = LoadBorder("ComponentPanel", TraceManager);
		mSquareLightGraySunkenComponentPanel = LoadBorder("SquareLightGraySunkenComponentPanel", TraceManager);
		mWhiteTitleBar = LoadBorder("WhiteTitleBar", TraceManager);
		mRadioBtn3DPanel = LoadBorder("RadioBtn3DPanel", TraceManager);
		mSelectedRadioBtn3DPanel = LoadBorder("SelectedRadioBtn3DPanel", TraceManager);
		mGreenPopupPanel = LoadBorder("GreenPopupPanel", TraceManager);
		mModulePanel = LoadBorder("ModulePanel", TraceManager);
	}

	/** Loads the eight pieces of one border; a piece that cannot be loaded is null. */
	private Image[] LoadBorder(String BorderName, iTraceManager TraceManager)
	{
		// Always eight entries, one per piece, whether or not each one loads.
		Image[] Pieces = new Image[PIECES.length];
		for (int i = 0; i < PIECES.length; i++)
		{
			// Resolved against this class, so DarkGreyPanel's first piece is
			// Images/Borders/DarkGreyPanel/CentreTop.gif.
			Pieces[i] = cImageLoader.loadImage(getClass(), "Images/Borders/" + BorderName + "/" + PIECES[i] + ".gif", TraceManager);
		}
		return Pieces;
	}
}
