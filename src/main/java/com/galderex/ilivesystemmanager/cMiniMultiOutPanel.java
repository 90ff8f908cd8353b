/*
 * Builds a fixed-size panel that shows the MiniMultiOut status of one option card port on a stage
 * box. The constructor picks the option card manager for the stage box type and creates a
 * cMiniMultiOutStatusPanel. It then registers a change listener with that manager and has the
 * manager fill the status panel, before placing it under a title inside a bordered panel. After
 * that, each change event from the manager pushes fresh settings into the same status panel.
 * Destruct unregisters the listener.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMiniMultiOutPanel
	extends ciLiveWindowBase
{
	/**
	 * One size for the bordered panel, the status panel and this panel, so all three line up at
	 * 260 by 445 pixels.
	 */
	private static final Dimension PANEL_SIZE = new Dimension( 260, 445 );

	private cOptionCardNetObject.eOptionCardSource mPort;
	private cMiniMultiOutStatusPanel mStatusPanel;
	private cMiniMultiOutChangeListener mStatusListener;
	private cJLabel mTitle;
	private cStageBoxDiscoveryObject mStageBox;
	private cOptionCardManager.eStageBoxType mStageBoxType;
	private cOptionCardManager mOptionCardManager;

	public cMiniMultiOutPanel ( iInternalFrame Frame,
	                            iLiveManager LiveManager,
	                            cOptionCardNetObject.eOptionCardSource Port,
	                            cStageBoxDiscoveryObject StageBox )
	{
		super( Frame, new FlowLayout(), LiveManager );

		mStageBox = StageBox;
		mStageBoxType = cOptionCardManager.eStageBoxType.GetStageBoxType( StageBox );
		// This same manager instance is used to add and later remove the listener, so it must not
		// be reassigned in between.
		mOptionCardManager = LiveManager.GetOptionCardManager( mStageBoxType );
		mPort = Port;
		// Components must exist before AddListeners, since the handler reads mStatusPanel, and
		// before InitialiseViewPanelSettings fills the status panel.
		CreateComponents();
		AddListeners();
		mOptionCardManager.InitialiseViewPanelSettings( mStatusPanel );
		mStatusPanel.InitTitle( "" );

		DoLayout();
	}

	public void Destruct ()
	{
		RemoveListeners();
		super.Destruct();
	}

	private void CreateComponents ()
	{
		setOpaque( false );
		String TitleStr;
		// Only OC_MIXRACK_B gives the Port B title; every other value, including null, falls
		// through to Port A.
		if ( mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B )
		{
			TitleStr = "Port B: MiniMultiOut";
		}

		else
		{
			TitleStr = "Port A: MiniMultiOut";
		}

		mTitle = new cJLabel( TitleStr, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mLiveManager.GetFontManager() );
		mStatusPanel = new cMiniMultiOutStatusPanel( mPort, miLiveSystemManager, PANEL_SIZE );
		// The status panel creates its labels here, not in its constructor, so this must run
		// before any settings are pushed into it.
		mStatusPanel.PostConstructInitialise();
	}

	private void AddListeners ()
	{
		mStatusListener = new cMiniMultiOutChangeListener();
		mOptionCardManager.AddStatusChangedListener( mStatusListener );
	}

	private void RemoveListeners ()
	{
		mOptionCardManager.RemoveStatusChangedListener( mStatusListener );
	}

	private void DoLayout ()
	{
		cJPanelImageBorder BorderPanel = new cJPanelImageBorder( new GridBagLayout(),
		                                                         miLiveSystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder,
		                                                         cIdentity.DEFAULT_BACKGROUND_COLOR,
		                                                         cIdentity.DARK_GREY_PANEL_INNER_COLOR,
		                                                         PANEL_SIZE );

		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.anchor = GridBagConstraints.NORTHWEST;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.insets = new Insets( 4, 4, 0, 0 );
		BorderPanel.add( mTitle, GBConst );

		GBConst.anchor = GridBagConstraints.NORTHWEST;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		// Weighty 1 here, against 0 on the title row, gives all spare height to the status panel.
		GBConst.weighty = 1;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		BorderPanel.add( mStatusPanel, GBConst );

		// The constraints object is reused, so weightx 1, weighty 1 and zero insets carry over;
		// gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER.
		setLayout( new GridBagLayout() );
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 0;
		GBConst.gridheight = 0;
		GBConst.fill = GridBagConstraints.BOTH;
		add( BorderPanel, GBConst );

		cUtilityMethods.SetRigidSize( this, PANEL_SIZE );
	}

	class cMiniMultiOutChangeListener
		implements ChangeListener
	{
		public void stateChanged ( ChangeEvent e )
		{
			// Runs on every change event from the manager, with no filtering by port or event
			// source.
			mOptionCardManager.UpdateViewPanelSettings( mStatusPanel );
		}
	}

}
