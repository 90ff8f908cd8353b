/*
 * Builds one cImageBorder per panel style from the image arrays of cBorderImages, all in the
 * constructor, so each border is made once and then read through the final fields. Each array's
 * entries are passed to cImageBorder by position.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cImageBorder;

import java.awt.Image;

/**
 * The panel borders shared by every window, built once from the border images.
 */
public class cBorderRepository
{
	public final cImageBorder mDarkGreyPanelBorder;
	public final cImageBorder mComponentPanelBorder;
	public final cImageBorder mSquareLightGraySunkenComponentPanelBorder;
	public final cImageBorder mWhiteTitleBarBorder;
	public final cImageBorder mRadioBtn3DPanelBorder;
	public final cImageBorder mSelectedRadioBtn3DPanelBorder;
	public final cImageBorder mGreenPopupPanelBorder;
	public final cImageBorder mModulePanelBorder;

	/**
	 * A piece that cImageBorder's loader could not load arrives here as null and is passed on to
	 * the border unchanged.
	 */
	public cBorderRepository(cBorderImages BorderImages)
	{
		mDarkGreyPanelBorder = CreateBorder(BorderImages.mDarkGreyPanel);
		mComponentPanelBorder = CreateBorder(BorderImages.mComponentPanel);
		mSquareLightGraySunkenComponentPanelBorder = CreateBorder(BorderImages.mSquareLightGraySunkenComponentPanel);
		mWhiteTitleBarBorder = CreateBorder(BorderImages.mWhiteTitleBar);
		mRadioBtn3DPanelBorder = CreateBorder(BorderImages.mRadioBtn3DPanel);
		mSelectedRadioBtn3DPanelBorder = CreateBorder(BorderImages.mSelectedRadioBtn3DPanel);
		mGreenPopupPanelBorder = CreateBorder(BorderImages.mGreenPopupPanel);
		mModulePanelBorder = CreateBorder(BorderImages.mModulePanel);
	}

	/** Pieces holds the eight border images in cImageBorder's order. */
	private static cImageBorder CreateBorder(Image[] Pieces)
	{
		// Indexes 0 to 7 follow the piece order of cBorderImages, from top centre to bottom left;
		// reordering either list puts pieces in the wrong places.
		return new cImageBorder(Pieces[0], Pieces[1], Pieces[2], Pieces[3], Pieces[4], Pieces[5], Pieces[6], Pieces[7]);
	}
}
