/*
 * Holds the images, borders, colours, sizes and label styles the viewer shares, all built once in
 * the static block when the class is first used, plus one help loader. GetJavaHelpLoader creates a
 * default loader reading helpset.hs under help/ on its first call, unless Initialise stored one
 * earlier. Initialise replaces the stored loader every time it runs. cJavaHelpPanel fetches the
 * loader once in its constructor, so Initialise must run before panels are made for them to use
 * its loader. Both methods lock the class, so two threads cannot each create a loader.
 */
package com.galderex.javahelpviewer;

import com.galderex.common.cImageLoader;
import com.galderex.common.cJavaHelpLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cImageBorder;
import com.galderex.gui.cJLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.ImageIcon;

public class cJavaHelpResources
{
	/**
	 * Button image pair used for the panel's plus and minus buttons.
	 */
	public static final cButtonImages mSmall;
	public static final cImageBorder mWhiteTitleBarBorder;
	public static final cImageBorder mDarkGreyPanelBorder;
	/**
	 * Not final: set lazily or by Initialise, and read and written only inside the synchronized
	 * methods.
	 */
	private static cJavaHelpLoader mJavaHelpLoader;
	
	public static final Color DARK_GREY_PANEL_INNER_COLOR;
	public static final Color DEFAULT_BACKGROUND_COLOR;
	public static final Color WHITE_TITLE_BAR_INNER_COLOR;
	
	/**
	 * With MAX_PANEL_WIDTH these give TITLE_PANEL_SIZE 790x47 and MAX_DARK_GREY_PANEL_SIZE
	 * 790x508.
	 */
	public static final int TITLEBAR_HEIGHT = 47;
	public static final int MAX_PANEL_WIDTH = 790;
	public static final int MAX_DARK_GREY_PANEL_HEIGHT = 508;
	
	public static final Dimension TITLE_PANEL_SIZE;
	public static final Dimension MAX_DARK_GREY_PANEL_SIZE;
	
	public static final Color STATUS_BAR_BACKGROUND_COLOR;
	public static final Color STATUS_BAR_BORDER_COLOR;
	public static final Dimension STATUS_BAR_SIZE;
	
	public static final cJLabel.eLabelStyle LABEL_DARK_GREY_PANEL_TITLE_STYLE;
	public static final cJLabel.eLabelStyle LABEL_WHITE_TITLE_BAR_TITLE_STYLE;
	public static final cJLabel.eLabelStyle LABEL_WHITE_TITLE_BAR_INFO_STYLE;
	
	public static final Color HELP_BACKGROUND_COLOR;
	public static final Color HELP_TEXT_COLOR;
	
	public static final int DEFAULT_TITLEBAR_TOP_INSET = 4;
	public static final int DEFAULT_INTERNAL_VERTICAL_INSET = 5;
	
	/**
	 * Assignment order matters: the help colours read DARK_GREY_PANEL_INNER_COLOR and
	 * LABEL_DARK_GREY_PANEL_TITLE_STYLE, and Java rejects reading a blank final before it is
	 * assigned.
	 */
	static
	{
		final Image Grey_Rounded_Down_Off_50x30_Transparent = cImageLoader.loadImage(cJavaHelpResources.class, "Images/Buttons/Software_Button_Grey_50x30.png", null);
		final Image Grey_Rounded_Up_On_50x30_Transparent = cImageLoader.loadImage(cJavaHelpResources.class, "Images/Buttons/Software_Button_50x30.png", null);
		
		mSmall = new cButtonImages(Grey_Rounded_Down_Off_50x30_Transparent, Grey_Rounded_Up_On_50x30_Transparent);
		
		// Wrapping each image in an ImageIcon waits for it to finish loading before getImage
		// returns it, so the borders get fully loaded images.
		final Image WTBTopLeft = new ImageIcon(cImageLoader.loadImage(cJavaHelpResources.class, "Images/Borders/WhiteTitleBar/TopLeft.gif", null)).getImage();
		final Image WTBTopCenter = new ImageIcon(cImageLoader.loadImage(cJavaHelpResources.class, "Images/Borders/WhiteTitleBar/CentreTop.gif", null)).getImage();
		final Image WTBTopRight = new ImageIcon(cImageLoader.loadImage(cJavaHelpResources.class, "Images/Borders/WhiteTitleBar/TopRight.gif", null)).getImage();
		final Image WTBCenterLeft = new ImageIcon(cImageLoader.loadImage(cJavaHelpResources.class, "Images/Borders/WhiteTitleBar/CentreLeft.gif", null)).getImage();
		final Image WTBCenterRight = new ImageIcon(cImageLoader.loadImage(cJavaHelpResources.class, "Images/Borders/WhiteTitleBar/CentreRight.gif", null)).getImage();
		final Image WTBBottomLeft = new ImageIcon(cImageLoader.loadImage(cJavaHelpResources.class, "Images/Borders/WhiteTitleBar/BottomLeft.gif", null)).getImage();
		final Image WTBBottomCenter = new ImageIcon(cImageLoader.loadImage(cJavaHelpResources.class, "Images/Borders/WhiteTitleBar/CentreBottom.gif", null)).getImage();
		final Image WTBBottomRight = new ImageIcon(cImageLoader.loadImage(cJavaHelpResources.class, "Images/Borders/WhiteTitleBar/BottomRight.gif", null)).getImage();
		
		final Image DGTopLeft = new ImageIcon(cImageLoader.loadImage(cJavaHelpResources.class, "Images/Borders/DarkGreyPanel/TopLeft.gif", null)).getImage();
		final Image DGTopCenter = new ImageIcon(cImageLoader.loadImage(cJavaHelpResources.class, "Images/Borders/DarkGreyPanel/CentreTop.gif", null)).getImage();
		final Image DGTopRight = new ImageIcon(cImageLoader.loadImage(cJavaHelpResources.class, "Images/Borders/DarkGreyPanel/TopRight.gif", null)).getImage();
		final Image DGCenterLeft = new ImageIcon(cImageLoader.loadImage(cJavaHelpResources.class, "Images/Borders/DarkGreyPanel/CentreLeft.gif", null)).getImage();
		final Image DGCenterRight = new ImageIcon(cImageLoader.loadImage(cJavaHelpResources.class, "Images/Borders/DarkGreyPanel/CentreRight.gif", null)).getImage();
		final Image DGBottomLeft = new ImageIcon(cImageLoader.loadImage(cJavaHelpResources.class, "Images/Borders/DarkGreyPanel/BottomLeft.gif", null)).getImage();
		final Image DGBottomCenter = new ImageIcon(cImageLoader.loadImage(cJavaHelpResources.class, "Images/Borders/DarkGreyPanel/CentreBottom.gif", null)).getImage();
		final Image DGBottomRight = new ImageIcon(cImageLoader.loadImage(cJavaHelpResources.class, "Images/Borders/DarkGreyPanel/BottomRight.gif", null)).getImage();
		
		// Arguments follow cImageBorder's order, not the loading order: top centre, top left, top
		// right, the two sides, bottom centre, then bottom right before bottom left.
		mWhiteTitleBarBorder = new cImageBorder(WTBTopCenter, WTBTopLeft, WTBTopRight, WTBCenterLeft, WTBCenterRight, WTBBottomCenter, WTBBottomRight, WTBBottomLeft);
		mDarkGreyPanelBorder = new cImageBorder(DGTopCenter, DGTopLeft, DGTopRight, DGCenterLeft, DGCenterRight, DGBottomCenter, DGBottomRight, DGBottomLeft);
		
		DARK_GREY_PANEL_INNER_COLOR = new Color(42,47,50); // #2a2f32
		DEFAULT_BACKGROUND_COLOR = new Color(138,144,150); // #8a9096
		WHITE_TITLE_BAR_INNER_COLOR = new Color(255,255,255);
		
		TITLE_PANEL_SIZE = new Dimension(MAX_PANEL_WIDTH,TITLEBAR_HEIGHT);
		MAX_DARK_GREY_PANEL_SIZE = new Dimension(MAX_PANEL_WIDTH,MAX_DARK_GREY_PANEL_HEIGHT);
		
		STATUS_BAR_BACKGROUND_COLOR = new Color(255,255,255); // #ffffff
		STATUS_BAR_BORDER_COLOR = new Color(156,154,140); // #9c9a8c
		STATUS_BAR_SIZE = new Dimension(800,26);
		
		LABEL_DARK_GREY_PANEL_TITLE_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230;
		LABEL_WHITE_TITLE_BAR_TITLE_STYLE = cJLabel.eLabelStyle.SWISSCK_PLAIN_26_C_0_0_0;
		LABEL_WHITE_TITLE_BAR_INFO_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_20_C_0_0_0;
		
		// The help page takes its background from the dark grey panel and its text colour from
		// that panel's title label style, so changing either also changes the help pane.
		HELP_BACKGROUND_COLOR = DARK_GREY_PANEL_INNER_COLOR;
		HELP_TEXT_COLOR = LABEL_DARK_GREY_PANEL_TITLE_STYLE.mTextColor;
	}
	
	public static synchronized cJavaHelpLoader GetJavaHelpLoader()
	{
		// Only reached when Initialise has not run; the trailing null arguments give no relative
		// class and no trace manager.
		if (mJavaHelpLoader == null)
			mJavaHelpLoader = new cJavaHelpLoader("help/", "helpset.hs", null, null);
		
		return mJavaHelpLoader;
	}
	
	public static synchronized void Initialise(final String HelpLocation, final String HSFile, final Class RelativeClass, final iTraceManager TraceManager)
	{
		// Replaces any stored loader, including a default one already handed out; callers already
		// holding the old one keep it.
		mJavaHelpLoader = new cJavaHelpLoader(HelpLocation, HSFile, RelativeClass, TraceManager);
	}
}
