/*
 * Displays a title and one firmware row for an option card port, with the firmware text on the
 * left and a tick or cross icon on the right. The constructor only stores the font and image
 * managers and the port. PostConstructInitialise must run next to create the labels and lay them
 * out, because every setter dereferences labels that stay null until then. An option card manager
 * fills the panel through the setter methods. It can be handed the panel directly, or the panel
 * can pass itself in through SendSelfForInitialisation or SendSelfForUpdate.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iMiniMultiOutStatusDisplay;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class cMiniMultiOutStatusPanel
	extends cJPanelImageBorder
	implements iMiniMultiOutStatusDisplay
{
	private cJLabel mFirmwareString;
	private cJLabel mTitle;
	private cImageManager mImageManager;
	private cFontManager mFontManager;
	private cOptionCardNetObject.eOptionCardSource mOCPortSource;
	protected Icon mTickIcon;
	protected Icon mCrossIcon;
	protected cJLabel mFirmwareStatus;

	public cMiniMultiOutStatusPanel ( cOptionCardNetObject.eOptionCardSource OptionSource,
	                                  ciLiveSystemManager LiveManager,
	                                  Dimension Size )
	{
		// The null layout passed here is replaced by a GridBagLayout in DoLayout.
		super( null, LiveManager.GetBorderRepository().mComponentPanelBorder,
		       cIdentity.DARK_GREY_PANEL_INNER_COLOR,
		       cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, Size );
		mFontManager = LiveManager.GetFontManager();
		mImageManager = LiveManager.GetImageManager();
		mOCPortSource = OptionSource;
		setOpaque( false );
	}

	private void CreateComponents ()
	{

		// Labels
		mTitle = new cJLabel( "", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
		                      mFontManager );
		mFirmwareString = new cJLabel( "", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
		                               mFontManager );
		// Both icons are cached once, so SetFirmwareValid can switch between them without going
		// back to the image manager.
		mTickIcon = mImageManager.mIcons.mSmallGreenTick;
		mCrossIcon = mImageManager.mIcons.mSmallRedCross;
		// This label is given no text; SetFirmwareValid only ever sets one of the two icons on it.
		mFirmwareStatus = new cJLabel( "", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
		                               mFontManager );
	}

	private void DoLayout ()
	{

		setLayout( new GridBagLayout() );
		GridBagConstraints GBConst = new GridBagConstraints();

		// Title ///////////////////////////////////////////////////////////
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets( 1, 2, 1, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		add( mTitle, GBConst );

		// The firmware text and the status icon share one grid cell through this nested panel. It
		// fills horizontally so the glue can push the icon to the right edge.
		JPanel temp = new JPanel();
		AssembleHorizontalInfoPanel( temp, mFirmwareString, mFirmwareStatus );
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.NORTH;
		GBConst.insets = new Insets( 1, 2, 1, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		add( temp, GBConst );
	}

	private void AssembleHorizontalInfoPanel ( JPanel TargetPanel,
	                                           JLabel TargetLabel,
	                                           JComponent TargetComponent )
	{
		// Clearing first means a second call on the same panel rebuilds it instead of appending
		// another set of components.
		TargetPanel.removeAll();
		TargetPanel.setLayout( new BoxLayout( TargetPanel, BoxLayout.X_AXIS ) );
		TargetLabel.setAlignmentX( Component.CENTER_ALIGNMENT );
		TargetComponent.setAlignmentX( Component.CENTER_ALIGNMENT );
		// Order is a fixed 20 pixel indent, then the label, then glue that takes the spare width
		// so the component sits at the far right.
		TargetPanel.add( Box.createHorizontalStrut( 20 ) );
		TargetPanel.add( TargetLabel );
		TargetPanel.add( Box.createHorizontalGlue() );
		TargetPanel.add( TargetComponent );
		TargetPanel.setAlignmentY( Component.TOP_ALIGNMENT );
		TargetPanel.setOpaque( false );
	}

	// iMiniMultiOutStatusDisplay implementation.

	public void SetFirmwareValid ( boolean Valid )
	{
		if ( Valid )
		{
			mFirmwareStatus.setIcon( mTickIcon );
		}

		else
		{
			mFirmwareStatus.setIcon( mCrossIcon );
		}
	}

	public void SetFirmwareString ( String FirmwareString )
	{
		mFirmwareString.SetText( FirmwareString );
	}

	public void InitTitle ( String Title )
	{
		// A null title leaves the current text and visibility unchanged.
		if ( Title != null )
		{
			mTitle.SetText( Title );
			mTitle.setVisible( true );
		}
	}

	public void PostConstructInitialise ()
	{
		CreateComponents();
		DoLayout();
	}

	public void SendSelfForInitialisation ( cOptionCardManager OptionManager )
	{
		// Lets a caller holding only this display hand it to a manager for its initial settings.
		OptionManager.InitialiseViewPanelSettings( this );
	}

	public void SendSelfForUpdate ( cOptionCardManager OptionManager )
	{
		OptionManager.UpdateViewPanelSettings( this );
	}

	public cOptionCardNetObject.eOptionCardSource GetPort ()
	{
		// Returns the port given to the constructor; nothing here changes it afterwards.
		return mOCPortSource;
	}
}
