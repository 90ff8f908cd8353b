/*
 * Builds and runs a mixer preferences window with a tab for each part of the selected mix rack,
 * stage box or expander. The constructor creates the net object while the registry message poll is
 * locked, then builds the widgets, lays them out, links them to remote parameters and fills the
 * unit selector. After that, listeners for the unit selector, the boot scene combo and the patch
 * managers drive the updates. Choosing a unit rebuilds the tab set through SelectMixRack, and
 * changes to the patch order or names refill the boot scene combo on the Swing thread. Destruct
 * unregisters the listeners and releases every owned control.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTextElementListCellRenderer;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cInputChannelSourcePoint;
import com.galderex.ilive.cMixerPreferencesNetObject;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iPowerUpSceneListener;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class cMixerPreferencesWin extends ciLiveWindowBase implements cMixerPreferencesNetObject.iMixerPreferencesDriver
{
	/**
	 * Unit whose tabs are shown. It starts as the system manager's stage box, which
	 * CreateAssignments uses for its link paths, and SelectMixRack replaces it on each selection.
	 */
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	/**
	 * Text style shared by the unit selector combo.
	 */
	private static final cJLabel.eLabelStyle TEXT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230;

	/**
	 * Listeners are built here with the instance so that AddListeners and RemoveListeners register
	 * and unregister the same objects.
	 */
	cMixRackBootSceneListener mMixRackBootSceneListener = new cMixRackBootSceneListener();
	cPatchMetaDataChangeListener mPatchMetaDataChangeListener = new cPatchMetaDataChangeListener();
	cPatchOrderChangeListener mPatchOrderChangeListener = new cPatchOrderChangeListener();
	
	private cFontManager mFontManager;

	private JTabbedPane mTabbedPane;

	/**
	 * Network object for this window, with the window passed in as its driver. It receives the
	 * preamp bulk commands and is unregistered in Destruct.
	 */
	private cMixerPreferencesNetObject mNetObject;
	private JPanel mPreferencesPanel;
	private JPanel mPreAmpPreferencesPanel;
	private JPanel mPEQRangePanel;
	private JPanel mInputChannelPreAmpOptionPanel;

	private cJLabel mInputChannelPreAmpOptionLabel;

	private cEditorJButton mPreAmpOptionButton;
	private cEditorJButton mTrimOptionButton;

	private cJLabel mDirectOutputOptionsLabel;
	private JPanel mDirectOutputPanel;
	private JPanel mDirectOutPointAssPanel;
	private cJLabel mDirectOutPointLabel;
	private cJComboBox mDirectOutPointCombo;
	private cJSwingLatchingSwitch mFollowFaderSwitch;
	private cJSwingLatchingSwitch mFollowMuteSwitch;
	private cJPanelImageBorder mMainPanel;
	
	private JPanel mScenePreferencesPanel;
	private cJLabel mScenePreferencesLabel;
	private JPanel mMixRackBootScenePanel;
	private cJLabel mMixRackBootSceneLabel;
	private cJComboBox mMixRackBootSceneComboBox;
	private JTextPane mMixRackBootSceneWarningTextPane;
	private cMixRackBootSceneComboBoxListener mMixRackBootSceneComboBoxListener;
	
	private cMessagePanel mConfirmApplyAllIPSources;
	private cMessagePanel mConfirmSetESADefaults;
	private cMessagePanel mConfirmQuickResetInputsDialog;
	private cMessagePanel mRestartingUnitMessagePanel;
	
	private cMessagePanel mSetAllPreAmpMessagePanel;
	private cMessagePanel mSetAllTrimMessagePanel;	

	private cPortABPanel mPortABPanel;
	private cAudioSyncPanel mAudioSyncPanel;
	private cQuickInputSetupPanel mQuickInputSetupPanel;
	private cExpanderMappingPanel mExpanderMappingPanel;
	private cMultiBoxComboListener mMultiBoxComboListener;
	private cJComboBox mMultiBoxCombo;
	/**
	 * Holds an index for the selected mix rack. Selection is actually tracked through
	 * mStageBoxDiscoveryObject and the combo.
	 */
	private int mSelectedMixRack;
	/**
	 * Channel mapper for the selected master or slave box. SelectMixRack sets it to null for an
	 * expander.
	 */
	private cChannelMapperDiscovery mChannelMapperDiscovery;
	
	private cJLabel mFullRangeLabel;
	private JPanel mIPPEQFullRangeSwitchPanel;
	private cJLatchingSwitch mIPPEQFullRangeSwitch;
	private cJLabel mIPPEQFullRangeLabel;
	private JPanel mMixPEQFullRangeSwitchPanel;
	private cJLatchingSwitch mMixPEQFullRangeSwitch;
	private cJLabel mMixPEQFullRangeLabel;
	/**
	 * The two decorators share mFullRangeConfirmation, so one message panel serves both PEQ range
	 * switches.
	 */
	private cConfirmationSwitchDecorator mIPRangeSwitchDecorator;
	private cConfirmationSwitchDecorator mMixRangeSwitchDecorator;

	/**
	 * The same text is passed to both decorators as both of their message strings.
	 */
	private static final String PEQ_FULL_RANGE_WARNING_TEXT = "Turning off this option will force any PEQ bands that are currently outside \n"+
			                                                  "of their normal ranges to be forced into range immediately";
	private cMessagePanel mFullRangeConfirmation;

	public cMixerPreferencesWin( iInternalFrame Parent, ciLiveSystemManager iLiveSystemManager )
	{
		super( Parent, new GridBagLayout(), iLiveSystemManager );

		mStageBoxDiscoveryObject = iLiveSystemManager.GetStageBoxDiscoveryObject();
		
		mFontManager = mLiveManager.GetFontManager();

		// The net object is created while the registry's message polling is locked, and the unlock
		// sits in finally so that polling resumes even if construction throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mNetObject = new cMixerPreferencesNetObject( miLiveSystemManager, this );
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}

		// All message panels are created up front. ActOnMessageReturn tells them apart by
		// reference, so each must stay the same instance for the window's life.
		mConfirmApplyAllIPSources = new cMessagePanel( this, "Input Source Overwrite", "Overwrite All Input Sources With Remote B?",
													   cMessagePanel.eMessageType.APPLY_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager );

		mConfirmSetESADefaults = new cMessagePanel( this, "ESA", "Set ESA Defaults\nAnd Restart Units?\nPlease restart iLive Editor when your Touch Screen has restarted",
												    cMessagePanel.eMessageType.APPLY_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager );
		
		mConfirmQuickResetInputsDialog = new cMessagePanel( this, "Input Source Default", "Reset Input Sources to Default Settings? \n (This will not overwrite insertsx)",
				   cMessagePanel.eMessageType.APPLY_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager );

		mRestartingUnitMessagePanel = new cMessagePanel( this, "Restarting Units", "Please Wait...", cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager );
		
		mSetAllPreAmpMessagePanel = new cMessagePanel( this, "Input Surface PreAmp", "Set all Input channels to\nPreAmp on Surface?",
													   cMessagePanel.eMessageType.APPLY_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager );
		mSetAllTrimMessagePanel = new cMessagePanel( this, "Input Surface Trim", "Set all Input channels to\nTrim on Surface?",
													  cMessagePanel.eMessageType.APPLY_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager );

		setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );

		// The order of these calls matters. The layout adds into mMainPanel from
		// CreateBackgroundImagePanelLayer and the controls from CreateSubComponents.
		// CreateAssignments needs the combo and switches to exist, and InitialiseSlaveCombo
		// resizes mMainPanel.
		CreateBackgroundImagePanelLayer();
		CreateSubComponents();
		LayoutPanelFromCurrentSettings();
		// Links the direct output and PEQ controls to parameters on the unit set from
		// GetStageBoxDiscoveryObject above.
		CreateAssignments( 0 );
		InitialiseSlaveCombo();
		AddListeners();
		
		// Applied last so that the preamp buttons exist when their permission is set.
		RevalidateCurrentSecurityPolicy();
	}
	
	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		GetUserPermission( mPreAmpOptionButton, cUserProfile.eUserPermission.PREAMP_CONTROL );
		GetUserPermission( mTrimOptionButton, cUserProfile.eUserPermission.PREAMP_CONTROL );
	}
	
	private void AddListeners()
	{
		// The patch metadata manager may be absent. Its listener is added only when it exists, and
		// RemoveListeners applies the same check.
		mLiveManager.GetPatchIntermediateManager().AddPowerUpPatchListener( mMixRackBootSceneListener );
		mLiveManager.GetStageBoxDiscoveryObject().addPatchOrderChangeListener( mPatchOrderChangeListener );
		if (mLiveManager.GetPatchNameDescriptionManager() !=null)
		{
			mLiveManager.GetPatchNameDescriptionManager().AddPatchMetaDataChangedListener( mPatchMetaDataChangeListener );
		}
	}
	
	private void RemoveListeners()
	{
		mLiveManager.GetPatchIntermediateManager().RemovePowerUpPatchListener( mMixRackBootSceneListener );
		mLiveManager.GetStageBoxDiscoveryObject().removePatchOrderChangeListener( mPatchOrderChangeListener );
		if (mLiveManager.GetPatchNameDescriptionManager() !=null)
		{
			mLiveManager.GetPatchNameDescriptionManager().RemovePatchMetaDataChangedListener( mPatchMetaDataChangeListener );
		}
	}
	@Override
	public void Destruct()
	{
		RemoveListeners();
		
		if ( mDirectOutPointCombo != null )
		{
			mDirectOutPointCombo.Destruct();
			mDirectOutPointCombo = null;
		}
		if ( mFollowMuteSwitch != null )
		{
			mFollowMuteSwitch.Destruct();
			mFollowMuteSwitch = null;
		}
		if ( mFollowFaderSwitch != null )
		{
			mFollowFaderSwitch.Destruct();
			mFollowFaderSwitch = null;
		}
		if ( mNetObject != null )
		{
			mNetObject.RemoveListeners();	
			mNetObject.Unregister();
			mNetObject = null;
		}
		if ( mPortABPanel != null )
		{
			mPortABPanel.Destruct();
			mPortABPanel = null;
		}
		if ( mAudioSyncPanel != null )
		{
			mAudioSyncPanel.Destruct();
			mAudioSyncPanel = null;
		}
		if ( mQuickInputSetupPanel != null)
		{
			mQuickInputSetupPanel.Destruct();
			mQuickInputSetupPanel = null;
		}
		if ( mExpanderMappingPanel != null )
		{
			mExpanderMappingPanel.Destruct();
			mExpanderMappingPanel = null;
		}
		if ( mMultiBoxCombo != null )
		{
			mMultiBoxCombo.Destruct();
			mMultiBoxCombo = null;
		}
		if ( mIPPEQFullRangeSwitch != null )
		{
			mIPPEQFullRangeSwitch.Destruct();
			mIPPEQFullRangeSwitch = null;
		}
		if ( mMixPEQFullRangeSwitch != null )
		{
			mMixPEQFullRangeSwitch.Destruct();
			mMixPEQFullRangeSwitch = null;
		}
		if ( mIPRangeSwitchDecorator != null )
		{
			mIPRangeSwitchDecorator.Destruct();
			mIPRangeSwitchDecorator = null;
		}
		if ( mMixRangeSwitchDecorator != null )
		{
			mMixRangeSwitchDecorator.Destruct();
			mMixRangeSwitchDecorator = null;
		}
		super.Destruct();
	}

	private void CreateBackgroundImagePanelLayer()
	{
		// Outer bordered panel at 550x450. InitialiseSlaveCombo later grows it to 550x490 when the
		// unit selector is shown.
		mMainPanel = new cJPanelImageBorder( null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
											 cIdentity.DARK_GREY_PANEL_INNER_COLOR, new Dimension( 550, 450 ) );
		mMainPanel.setLayout( new BorderLayout() );
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GBConst.NONE;
		GBConst.anchor = GBConst.CENTER;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		// With no fill and zero weights, the bordered panel keeps its rigid size and stays centred
		// in this window.
		add( mMainPanel, GBConst );
	}

	private void CreateSubComponents()
	{
		// Created with one null placeholder item. InitialiseSlaveCombo replaces it with real units
		// before AddListeners runs.
		mMultiBoxCombo = new cJComboBox( this, new Object[1], cMixerPreferencesWin.TEXT_STYLE, mAHNet, "MixerPreferences MultiBox Combo", mFontManager, mTraceManager);
		mMultiBoxComboListener = new cMultiBoxComboListener();
		mMultiBoxCombo.addItemListener( mMultiBoxComboListener );
		
		CreateTabbedPaneComponents();
		CreatePreferencesTabComponents();		
		CreatePortAB();
		CreateAudioSyncPanel();
		CreateExpanderMappingPanel();
	}
	
	private void CreateTabbedPaneComponents()
	{
		mTabbedPane = new JTabbedPane();
	}
		
	public ArrayList<cStageBoxDiscoveryObject> GetAllStageBoxes()
	{
		ArrayList<cStageBoxDiscoveryObject> StageBoxes = mLiveManager.GetArrayListStageBoxDiscoveryObjects();
		if ( mLiveManager.HasExpander1() == true )
		{
			StageBoxes.add( mLiveManager.GetExpander1() );
		}
		if ( mLiveManager.HasExpander2() == true )
		{
			StageBoxes.add( mLiveManager.GetExpander2() );
		}

		return StageBoxes;
	}
	
	private void InitialiseSlaveCombo()
	{
		// The item listener is detached while the items are replaced, so that refilling the combo
		// does not run SelectMixRack for each change. It is reattached before any user selection.
		mMultiBoxCombo.removeItemListener( mMultiBoxComboListener );
		mMultiBoxCombo.removeAllItems();
		ArrayList<cStageBoxDiscoveryObject> StageBoxes = GetAllStageBoxes();
		for ( cStageBoxDiscoveryObject StageBox : StageBoxes )
		{
			mMultiBoxCombo.addItem( new cMultiBoxItem( StageBox ) );
		}			
		mMultiBoxCombo.addItemListener( mMultiBoxComboListener );
		// The selector is shown only when there is more than one unit to choose from. Its row adds
		// 40 pixels of height, from 450 to 490.
		mMultiBoxCombo.setVisible( StageBoxes.size() > 1 );
		if ( mMultiBoxCombo.isVisible() == true )
		{
			mMainPanel.SetRigidSize( 550, 490 );
		}
		else
		{
			mMainPanel.SetRigidSize( 550, 450 );
		}
		
		// The internal frame is packed so that it shrinks or grows to the new rigid size of the
		// main panel.
		revalidate();
		( ( JInternalFrame )mInternalFrame ).pack();
	}
	
	private void CreatePortAB()
	{
		mPortABPanel = new cPortABPanel( mInternalFrame, mLiveManager );
	}
	
	private void CreateExpanderMappingPanel()
	{
		mExpanderMappingPanel = new cExpanderMappingPanel( mInternalFrame, mLiveManager );
	}
	
	private void SelectMixRack( cStageBoxDiscoveryObject StageBoxDiscovery )
	{
		boolean IsExpander = StageBoxDiscovery.IsExpander();
		boolean IsMasterStageBox = StageBoxDiscovery.GetMultiBoxMixRackType() != null && StageBoxDiscovery.GetMultiBoxMixRackType() == ciLiveIdentity.eMultiBoxMixRackType.MASTER;
		boolean IsSlaveStageBox = StageBoxDiscovery.GetMultiBoxMixRackType() != null && StageBoxDiscovery.GetMultiBoxMixRackType() == ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1;
		// The selected tab is captured before removeAll so that the same tab can be restored if
		// the new unit still shows it.
		Component SelectedTab = mTabbedPane.getSelectedComponent();
		mTabbedPane.removeAll();
		if ( IsMasterStageBox == true )
		{
			mTabbedPane.addTab( "Preferences", mPreferencesPanel );
			mTabbedPane.addTab( "Audio Sync", mAudioSyncPanel );
			mTabbedPane.addTab( "Port A/B Setup", mPortABPanel );
			mTabbedPane.addTab( "Quick Input Source Setup", mQuickInputSetupPanel );
			// The channel mapper is looked up by the box's slave number so that the Quick Input
			// panel works on that box's mapping.
			mChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery( StageBoxDiscovery.GetSlaveNumber() );
			mQuickInputSetupPanel.SelectMixRack( StageBoxDiscovery );
		}
		else if ( IsSlaveStageBox == true )
		{
			mTabbedPane.addTab( "Port A/B Setup", mPortABPanel );
			mTabbedPane.addTab( "Quick Input Source Setup", mQuickInputSetupPanel );
			mChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery( StageBoxDiscovery.GetSlaveNumber() );
			mQuickInputSetupPanel.SelectMixRack( StageBoxDiscovery );
		}
		else if ( IsExpander == true )
		{
			mTabbedPane.addTab( "Port A/B Setup", mPortABPanel );
			mTabbedPane.addTab( "Output Mapping", mExpanderMappingPanel );
			mExpanderMappingPanel.ShowExpander( StageBoxDiscovery.GetExpanderMixRackType() );
			mChannelMapperDiscovery = null;
		}
		
		mStageBoxDiscoveryObject = StageBoxDiscovery;
		mPortABPanel.ShowStageBox( StageBoxDiscovery );
		// For example, moving from a master on "Audio Sync" to a slave keeps no Audio Sync tab, so
		// the first tab is selected instead. Moving from a slave to a master on "Port A/B" keeps
		// Port A/B selected.
		if ( mTabbedPane.indexOfComponent( SelectedTab ) < 0 )
		{
			if ( mTabbedPane.getTabCount() > 0 )
			{
				mTabbedPane.setSelectedIndex( 0 );
			}
		}
		else
		{
			mTabbedPane.setSelectedComponent( SelectedTab );
		}
	}
	
	@Override
	public void StageBoxConfigChanged()
	{
		// The current selection is captured before the combo is rebuilt so that the same unit can
		// be reselected afterwards.
		cMultiBoxItem SelectedBox = ( cMultiBoxItem )mMultiBoxCombo.getSelectedItem();
		// Port A/B panels are rebuilt from scratch to match the new stage box configuration.
		mPortABPanel.RemovePortABPanels();
		mPortABPanel.CreatePortABPanels();
		InitialiseSlaveCombo();
		ArrayList<cMultiBoxItem> ComboBoxItems = new ArrayList<cMultiBoxItem>();
		for ( int i = 0; i < mMultiBoxCombo.getItemCount(); i++ )
		{
			ComboBoxItems.add( ( cMultiBoxItem )mMultiBoxCombo.getItemAt( i ) );
		}
		boolean MixRackSelected = false;
		for ( cMultiBoxItem MultiBoxItem : ComboBoxItems )
		{
			// Items are matched by discovery object identity, not by name. A unit that survives
			// the rebuild is reselected, and setSelectedItem also triggers the combo listener now
			// that it is attached again.
			if ( MultiBoxItem.mStageboxDiscovery == SelectedBox.mStageboxDiscovery )
			{
				SelectMixRack( SelectedBox.mStageboxDiscovery );
				mMultiBoxCombo.setSelectedItem( MultiBoxItem );
				MixRackSelected = true;
			}
		}
		// If the previous unit has gone, the window falls back to the live manager's stage box and
		// the first combo entry.
		if ( MixRackSelected == false )
		{
			SelectMixRack( mLiveManager.GetStageBoxDiscoveryObject() );
			mMultiBoxCombo.setSelectedIndex( 0 );
		}
	}
	
	private void CreateAudioSyncPanel()
	{
		mAudioSyncPanel = new cAudioSyncPanel( mInternalFrame, mLiveManager );
	}
	
	private void CreatePreferencesTabComponents()
	{
		// The four inner panels all share the same 260x200 size, so the 2x2 grid on the
		// Preferences tab lines up.
		Dimension PreferencesInnerPanelSize = new Dimension( 260, 200 );
		Dimension ScenePreferencesPanelSize = new Dimension( 260, 200 );
		Dimension PreAmpPreferencesPanelSize = new Dimension( 260, 200 );
		Dimension PEQRangePanelSize = new Dimension( 260, 200 );
		mQuickInputSetupPanel = new cQuickInputSetupPanel( mInternalFrame, mLiveManager );
		// Registered as a child window of this one; unlike the other tab panels it also gets the
		// default background here.
		AddChildcWindowBase( mQuickInputSetupPanel );
		mQuickInputSetupPanel.setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
		mPreferencesPanel = new JPanel( new GridBagLayout() );
		mPreferencesPanel.setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
		// The direct output and preamp panels are created with no layout. LayoutPreferencesPanel
		// gives them a GridBagLayout before adding their contents.
		mDirectOutputPanel = new cJPanelImageBorder( null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
													 cIdentity.DARK_GREY_PANEL_INNER_COLOR, PreferencesInnerPanelSize );
		mScenePreferencesPanel = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
														 cIdentity.DARK_GREY_PANEL_INNER_COLOR, ScenePreferencesPanelSize );	
		mPreAmpPreferencesPanel = new cJPanelImageBorder( null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
														  cIdentity.DARK_GREY_PANEL_INNER_COLOR, PreAmpPreferencesPanelSize );
		mPEQRangePanel = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
													 cIdentity.DARK_GREY_PANEL_INNER_COLOR, PEQRangePanelSize );	

		mDirectOutputOptionsLabel = new cJLabel( "Direct Output Options", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mDirectOutPointAssPanel = new JPanel();
		mDirectOutPointLabel = new cJLabel( "Global Direct Output Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		mDirectOutPointCombo = new cJComboBox( null, cInputChannelSourcePoint.eInputChannelSourcePoint.values(), cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230, 
		                                             new cJTextElementListCellRenderer( mFontManager, cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230 ), 
		                                             mAHNet, "Mixer Preferences Direct Out Combo", mFontManager, mTraceManager );
		// The direct output source combo lists every value of the input channel source point enum.
		AssembleLabeledComponentPanel( mDirectOutPointAssPanel, mDirectOutPointLabel, mDirectOutPointCombo, null);						
		mFollowFaderSwitch = new cJSwingLatchingSwitch( mAHNet, "Mixer Preferences Direct Out Follow Fader", "Follow Fader", mTraceManager );
		mFollowMuteSwitch = new cJSwingLatchingSwitch( mAHNet, "Mixer Preferences Direct Out Follow Mute", "Follow Mute", mTraceManager );
		cIdentity.eEditorButtonStyle.MEDIUM_LARGE.ApplyStyle( mFollowFaderSwitch );
		cIdentity.eEditorButtonStyle.MEDIUM_LARGE.ApplyStyle( mFollowMuteSwitch );
		
		mScenePreferencesLabel = new cJLabel( "Scene", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mMixRackBootSceneLabel = new cJLabel( "Mix Rack Boot Scene", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		mMixRackBootSceneLabel.setAlignmentX( Component.CENTER_ALIGNMENT );
		mMixRackBootSceneLabel.setVerticalTextPosition( SwingConstants.BOTTOM );
		mMixRackBootSceneLabel.setHorizontalTextPosition( SwingConstants.LEFT );
		// The warning stays hidden until MixRackBootSceneChanged finds that a boot scene is set.
		mMixRackBootSceneWarningTextPane = new JTextPane();
		mMixRackBootSceneWarningTextPane.setText( "This Scene will be recalled when the Mix Rack is powered up or restarted" );
		mMixRackBootSceneWarningTextPane.setBorder( null );
		mMixRackBootSceneWarningTextPane.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
		mMixRackBootSceneWarningTextPane.setForeground( new Color( 255, 126, 0 ) );
		mMixRackBootSceneWarningTextPane.setVisible( false );
		StyledDocument TextPaneDoc = mMixRackBootSceneWarningTextPane.getStyledDocument();
		SimpleAttributeSet Center = new SimpleAttributeSet();
		StyleConstants.setAlignment( Center, StyleConstants.ALIGN_CENTER );
		// Centre alignment is applied across the whole current text, so the warning text must be
		// set before this step.
		TextPaneDoc.setParagraphAttributes( 0, TextPaneDoc.getLength(), Center, false );		
		mMixRackBootSceneComboBoxListener = new cMixRackBootSceneComboBoxListener();
		// Placeholder single item. RePopulateMixRackBootSceneCombo replaces it later on the Swing
		// thread.
		String [] SceneSelectStrings = { "Undefined" };
		mMixRackBootSceneComboBox = new cJComboBox( null, SceneSelectStrings, cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230, 
		                                            new cJTextElementListCellRenderer( mFontManager, cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230 ),
		                                            mAHNet, "Mixer Preferences Mix Rack Boot Scene Combobox", mFontManager, mTraceManager );
		mMixRackBootSceneComboBox.addItemListener( mMixRackBootSceneComboBoxListener );
		// The listener is already attached. The refill removes it while replacing items, so
		// filling the combo never writes a boot scene back.
		RePopulateMixRackBootSceneCombo();
		mMixRackBootScenePanel = new JPanel();
		AssembleLabeledComponentPanel( mMixRackBootScenePanel, mMixRackBootSceneLabel, mMixRackBootSceneComboBox );
			
		mInputChannelPreAmpOptionPanel = new JPanel( new GridBagLayout() );
		mInputChannelPreAmpOptionPanel.setOpaque( false );
		mInputChannelPreAmpOptionLabel = new cJLabel( "Global Input Channels PreAmp Option", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );		
		mPreAmpOptionButton = new cEditorJButton( "PreAmp on Surface", cIdentity.eEditorButtonStyle.MEDIUM_LARGE );
		mTrimOptionButton = new cEditorJButton( "Trim on Surface", cIdentity.eEditorButtonStyle.MEDIUM_LARGE );
		
		mFullRangeLabel = new cJLabel( "PEQ 20-20kHz Range", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mFullRangeConfirmation = new cMessagePanel( this, "20-20kHz PEQ Range", PEQ_FULL_RANGE_WARNING_TEXT, cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
											 					  cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager );
		mIPPEQFullRangeSwitchPanel = new JPanel();
		mIPPEQFullRangeSwitch = new cOnOffSwitch( mAHNet, "Input  PEQ Full Range Switch", mImageManager.mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager );
		mIPPEQFullRangeLabel = new cJLabel( "Inputs/Groups/Input FX", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		mIPRangeSwitchDecorator = new cConfirmationSwitchDecorator( mIPPEQFullRangeSwitch, this,mFullRangeConfirmation,
				                                                    PEQ_FULL_RANGE_WARNING_TEXT, PEQ_FULL_RANGE_WARNING_TEXT, true, mTraceManager );
		// With MESSAGE_GOING_OFF, confirmation is asked only when a range switch is turned off,
		// which matches the warning about bands being forced into range.
		mIPRangeSwitchDecorator.SetMessageSwitchBehaviour( cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_GOING_OFF );
		AssembleLabeledComponentPanel( mIPPEQFullRangeSwitchPanel, mIPPEQFullRangeLabel, mIPRangeSwitchDecorator );
		
		mMixPEQFullRangeSwitchPanel = new JPanel();
		mMixPEQFullRangeSwitch = new cOnOffSwitch( mAHNet, "Mix  PEQ Full Range Switch", mImageManager.mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager );
		mMixPEQFullRangeLabel = new cJLabel( "Mix", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		mMixRangeSwitchDecorator = new cConfirmationSwitchDecorator( mMixPEQFullRangeSwitch, this,mFullRangeConfirmation,
                												     PEQ_FULL_RANGE_WARNING_TEXT, PEQ_FULL_RANGE_WARNING_TEXT, true, mTraceManager );
		mMixRangeSwitchDecorator.SetMessageSwitchBehaviour( cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_GOING_OFF );
		AssembleLabeledComponentPanel( mMixPEQFullRangeSwitchPanel, mMixPEQFullRangeLabel, mMixRangeSwitchDecorator );

		
		
		mPreAmpOptionButton.addMouseListener( new MouseAdapter()
		{
			@Override
			public void mousePressed( MouseEvent e )
			{
			    // Permission is checked again when the button is pressed, so without
			    // PREAMP_CONTROL the press is ignored and no confirmation appears.
			    if ( !GetUserPermission( cUserProfile.eUserPermission.PREAMP_CONTROL ) )
			      return;
			    
				// Only asks for confirmation. The bulk change happens in ActOnMessageReturn when
				// the answer is 0.
				DisplayThisMessage( mSetAllPreAmpMessagePanel );
			}
		} );

		mTrimOptionButton.addMouseListener( new MouseAdapter()
		{
			@Override
			public void mousePressed( MouseEvent e )
			{
              if ( !GetUserPermission( cUserProfile.eUserPermission.PREAMP_CONTROL ) )
                return;
			  
				DisplayThisMessage( mSetAllTrimMessagePanel );
			}
		} );
	}
	
	private void LayoutPanelFromCurrentSettings()
	{
		LayoutPreferencesPanel();
		LayoutTabbedPane();
	}
	
	private void LayoutPreferencesPanel()
	{
		// These panels were built without a layout, so they must get GridBagLayout before anything
		// is added with grid constraints.
		mDirectOutputPanel.setLayout( new GridBagLayout() );
		mPreAmpPreferencesPanel.setLayout( new GridBagLayout() );
		
		// One constraints object is reused throughout. GridBagLayout clones the constraints on
		// each add, so changing the fields afterwards does not affect components already placed.
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GBConst.NONE;
		GBConst.anchor = GBConst.FIRST_LINE_START;		
		GBConst.insets = new Insets( 5, 5, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		// Preamp panel: the title sits top-left, and the two bulk option buttons are centred below
		// it in rows 1 and 2.
		mPreAmpPreferencesPanel.add( mInputChannelPreAmpOptionLabel, GBConst );

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GBConst.PAGE_START;
		GBConst.fill = GBConst.NONE;
		GBConst.insets = new Insets( 28, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPreAmpPreferencesPanel.add( mPreAmpOptionButton, GBConst );

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GBConst.PAGE_START;
		GBConst.fill = GBConst.NONE;
		GBConst.insets = new Insets( 5, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPreAmpPreferencesPanel.add( mTrimOptionButton, GBConst ); 
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GBConst.FIRST_LINE_START;		
		GBConst.fill = GBConst.NONE;
		GBConst.insets = new Insets( 5, 5, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		// PEQ range panel: the title has zero vertical weight so that the two switch rows share
		// the extra height.
		mPEQRangePanel.add( mFullRangeLabel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GBConst.PAGE_START;
		GBConst.fill = GBConst.NONE;
		GBConst.insets = new Insets( 5, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPEQRangePanel.add( mIPPEQFullRangeSwitchPanel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GBConst.PAGE_START;
		GBConst.fill = GBConst.NONE;
		GBConst.insets = new Insets( 5, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPEQRangePanel.add( mMixPEQFullRangeSwitchPanel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GBConst.NONE;
		GBConst.anchor = GBConst.FIRST_LINE_START;		
		GBConst.insets = new Insets( 5, 5, 5, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		// Direct output panel: title, then the source combo, the follow fader switch and the
		// follow mute switch in rows 0 to 3.
		mDirectOutputPanel.add( mDirectOutputOptionsLabel, GBConst );
	
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GBConst.NONE;
		GBConst.anchor = GBConst.PAGE_START;
		GBConst.insets = new Insets( 5, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mDirectOutputPanel.add( mDirectOutPointAssPanel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GBConst.NONE;
		GBConst.anchor = GBConst.PAGE_START;
		GBConst.insets = new Insets( 5, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mDirectOutputPanel.add( mFollowFaderSwitch, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GBConst.NONE;
		GBConst.anchor = GBConst.PAGE_START;
		GBConst.insets = new Insets( 5, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mDirectOutputPanel.add( mFollowMuteSwitch, GBConst );
		
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GBConst.NONE;
		GBConst.anchor = GBConst.FIRST_LINE_START;	
		GBConst.insets = new Insets( 5, 5, 5, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		mScenePreferencesPanel.add( mScenePreferencesLabel, GBConst );
	
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GBConst.NONE;
		GBConst.anchor = GBConst.PAGE_START;
		GBConst.insets = new Insets( 5, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mScenePreferencesPanel.add( mMixRackBootScenePanel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GBConst.HORIZONTAL;
		GBConst.anchor = GBConst.CENTER;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		// The warning pane fills horizontally so that its centred paragraph spans the panel width.
		mScenePreferencesPanel.add( mMixRackBootSceneWarningTextPane, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GBConst.NONE;
		GBConst.anchor = GBConst.CENTER;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		// Vertical glue in the last row takes the spare height and keeps the scene controls near
		// the top.
		mScenePreferencesPanel.add( Box.createVerticalGlue(), GBConst );
			
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GBConst.NONE;
		GBConst.anchor = GBConst.CENTER;
		GBConst.insets = new Insets( 5, 5, 5, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		// Preferences tab grid: direct output at column 0 row 0, scene at column 0 row 1, preamp
		// at column 1 row 0, and PEQ range at column 1 row 1.
		mPreferencesPanel.add( mDirectOutputPanel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GBConst.NONE;
		GBConst.anchor = GBConst.CENTER;
		GBConst.insets = new Insets( 0, 5, 5, 5 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPreferencesPanel.add( mScenePreferencesPanel, GBConst );
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GBConst.NONE;
		GBConst.anchor = GBConst.CENTER;
		GBConst.insets = new Insets( 5, 5, 5, 5 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPreferencesPanel.add( mPreAmpPreferencesPanel, GBConst );

		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GBConst.NONE;
		GBConst.anchor = GBConst.CENTER;
		GBConst.insets = new Insets( 0, 5, 5, 5 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPreferencesPanel.add( mPEQRangePanel, GBConst );
	}
	
	private void LayoutTabbedPane()
	{
		// Starting tab set with its own titles. SelectMixRack replaces it on the first unit
		// selection.
		mTabbedPane.addTab( "Preferences", mPreferencesPanel );
		mTabbedPane.addTab( "AudioSync", mAudioSyncPanel );
		mTabbedPane.addTab( "Port A/B", mPortABPanel );
		mTabbedPane.addTab( "Quick Input Source Setup", mQuickInputSetupPanel );
		JPanel HoldPanel = new JPanel();
		HoldPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
		HoldPanel.setOpaque( false );
		HoldPanel.setLayout( new GridBagLayout() );
		GridBagConstraints GBConst = new GridBagConstraints();		
		GBConst.insets = new Insets( 5, 5, 0, 0 );
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		GBConst.gridy = 0;
		// The combo and a 2x60 rigid area share row 0 with a relative gridx, so they sit side by
		// side. The rigid area keeps that row at least 60 pixels tall, and the tabbed pane goes in
		// row 1.
		HoldPanel.add( mMultiBoxCombo, GBConst );
		HoldPanel.add( Box.createRigidArea( new Dimension( 2,60 ) ), GBConst );
		GBConst.gridy = 1;
		HoldPanel.add( mTabbedPane, GBConst );
		mMainPanel.add( HoldPanel, BorderLayout.CENTER );
	}

	private void CreateAssignments( int RemoveLinks )
	{
		// One command object is filled and added five times. Each link pairs a parameter on a
		// named object of the current unit, built as its host name plus a fixed name, with
		// parameter 0x8000 of a local control.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		
		// The three global direct output parameters 0x8000, 0x8001 and 0x8002 drive the source
		// combo, the follow fader switch and the follow mute switch in turn.
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Global Direct Outputs";
		ParameterLinkingCommand.mSourceParameter = 0x8000;
		ParameterLinkingCommand.mDestinationPath = mDirectOutPointCombo.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
		
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Global Direct Outputs";
		ParameterLinkingCommand.mSourceParameter = 0x8001;
		ParameterLinkingCommand.mDestinationPath = mFollowFaderSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
		
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Global Direct Outputs";
		ParameterLinkingCommand.mSourceParameter = 0x8002;
		ParameterLinkingCommand.mDestinationPath = mFollowMuteSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
		
		// The input and mix PEQ attribute objects each drive one full range switch through
		// parameter 0x8000.
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Input Type PEQ Attributes";
		ParameterLinkingCommand.mSourceParameter = 0x8000;
		ParameterLinkingCommand.mDestinationPath = mIPPEQFullRangeSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Mix Type PEQ Attributes";
		ParameterLinkingCommand.mSourceParameter = 0x8000;
		ParameterLinkingCommand.mDestinationPath = mMixPEQFullRangeSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
	}

	@Override
	public void ActOnMessageReturn( iPopupMessage Message, int ReturnFlag )
	{
	    // The message panel is matched by reference. For every panel handled here, only a
	    // ReturnFlag of 0 causes any action. Messages not listed here go to the base class.
	    if ( Message == mConfirmApplyAllIPSources )
		{
			if ( ReturnFlag == 0 )
			{
				// Sets input sources for indices 0 through 63 to the Remote B input source type.
				mLiveManager.GetChannelMapperDiscovery().SetRangeInputSources( 0, 63, cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, 0 );
			}
		}
	    else if (Message == mConfirmSetESADefaults )
	    {
	    	if ( ReturnFlag == 0 )
	    	{	    		
	    		// Sets ESA defaults, shows the restarting notice and stops the lost comms
	    		// handling. The unit resets are then queued behind the current event.
	    		mLiveManager.GetChannelMapperDiscovery().SetESADefaults();
	    		DisplayThisMessage( mRestartingUnitMessagePanel );	    		
				if ( mAHNet != null )
				{
					mAHNet.StopLostComms();
				}
	    		SwingUtilities.invokeLater( new Runnable()
				{
					@Override
					public void run()
					{
						mStageBoxDiscoveryObject.ResetDRUnit();
						mDL5000DiscoveryObject.ResetDRUnit();
						// The SBC unit is reset only in an online session. The stage box and the
						// DL5000 object are always reset.
						if ( miLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.ONLINE )
						{
							miLiveSystemManager.GetSBCDiscoveryObject().ResetDRUnit();
						}
						try
						{
							// Waits 4000 ms after the reset requests before shutting down the
							// whole system manager.
							Thread.sleep( 4000 );
						}
						catch ( InterruptedException e )
						{							
						}
						miLiveSystemManager.FullShutDownSystemManager();
					}
				} );
	    	}
	    }
	    else if ( Message == mConfirmQuickResetInputsDialog )
	    {
	    }
	    else if ( Message == mSetAllPreAmpMessagePanel )
		{
			if ( ReturnFlag == 0 )
			{			
			    // Both bulk preamp actions go through the net object, after the user confirms with
			    // ReturnFlag 0.
			    mNetObject.PreAmpOptionResetAllToPreAmp();				
			}
		}
	    else if ( Message == mSetAllTrimMessagePanel )
		{
			if ( ReturnFlag == 0 )
			{
			    mNetObject.PreAmpOptionSetAllAsTrim();
			}
		}
	    else { super.ActOnMessageReturn( Message, ReturnFlag ); }
	}

	private void MixRackBootSceneChanged()
	{
		int Index = 0;
		int MixRackBootScene = mLiveManager.GetPatchIntermediateManager().GetPowerUpPatch();
		if ( MixRackBootScene != 0xFF )
		{
			Index = MixRackBootScene;
		}
		// The index is set only when it differs. When the combo listener is attached, the
		// resulting event reads the same power-up patch and so does not write it back.
		if ( Index != mMixRackBootSceneComboBox.getSelectedIndex() )
		{
			mMixRackBootSceneComboBox.setSelectedIndex( Index );
		}	
		boolean ShowWarning = MixRackBootScene != 0xFF;
		mMixRackBootSceneWarningTextPane.setVisible( ShowWarning );
	}
	
	private void RePopulateMixRackBootSceneCombo()
	{
		final DefaultComboBoxModel NewModel = new DefaultComboBoxModel();
		// Index 0 is "No Scene", and indices 1 to 250 hold scenes 1 to 250, so the index equals
		// the scene number.
		NewModel.addElement( "No Scene" );
		for ( int SceneNumber = 0; SceneNumber < 250; SceneNumber++ )
		{
			NewModel.addElement( new cSceneComboBoxItem( SceneNumber + 1 ) );
		}
		
		// The model is built on the calling thread, then applied to the combo on the Swing thread.
		SwingUtilities.invokeLater( new Runnable()
		{
			@Override
			public void run()
			{
				// The window may have been destructed before this queued task runs. In that case
				// the combo is left alone.
				if ( HaveWeBeenDestroyedYet() )
				{
					return;
				}
				// The listener is detached while the items are rebuilt and resynced to the current
				// power-up patch, so none of this sends SetPowerUpPatch. It is reattached only
				// afterwards.
				mMixRackBootSceneComboBox.removeItemListener( mMixRackBootSceneComboBoxListener );
				mMixRackBootSceneComboBox.removeAllItems();
				
				for ( int i = 0; i < NewModel.getSize(); i++ )
				{
					mMixRackBootSceneComboBox.addItem( NewModel.getElementAt( i ) );
				}
				
				MixRackBootSceneChanged();
				mMixRackBootSceneComboBox.addItemListener( mMixRackBootSceneComboBoxListener );
			}
		} );
	}
	
	private class cMultiBoxComboListener implements ItemListener
	{
		@Override
		public void itemStateChanged( ItemEvent e )
		{
			// Reads the combo's current selection and acts on any item event. The instanceof check
			// skips a null selection, such as the placeholder from construction.
			Object SelectedItem = mMultiBoxCombo.getSelectedItem();
			if ( SelectedItem instanceof cMultiBoxItem )
			{
				cMultiBoxItem SelectedMultiBox = ( cMultiBoxItem )SelectedItem; 
				SelectMixRack( SelectedMultiBox.mStageboxDiscovery );
			}
		}
	}
	
	private class cMixRackBootSceneListener implements iPowerUpSceneListener
	{
		@Override
		public void PowerUpSceneChanged( int SceneNumber )
		{
			MixRackBootSceneChanged();
		}
	}
	
	/**
	 * Combo entry for one scene slot. The raw patch number and the name are resolved once, when
	 * the entry is built, so a new name appears only after the combo is refilled.
	 */
	private class cSceneComboBoxItem
	{
		private int mSceneNumber;
		private int mRawSceneNumber;
		private String mSceneName;
		
		public cSceneComboBoxItem( int SceneNumber )
		{
			mSceneNumber = SceneNumber;
			// Slot n reads patch order position n-1 for its raw patch number. Slot 1, for example,
			// reads position 0. A number of 0 or less would also read position 0.
			int Index = 0;
			if ( mSceneNumber > 0 )
			{
				Index = mSceneNumber - 1;
			}
			mRawSceneNumber = mLiveManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[Index];
			// Metadata is looked up at raw number plus one. When there is no name manager the name
			// is empty, so the entry shows only "n) ".
			mSceneName = mLiveManager.GetPatchNameDescriptionManager() != null ? mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData( mRawSceneNumber + 1 ).mPatchName : "";	
		}
		@Override
		public String toString()
		{			
			return ( mSceneNumber + ") " + mSceneName );
		}
		
		public int GetSceneNumber()
		{
			return mSceneNumber;
		}
		
	}
	
	private class cMixRackBootSceneComboBoxListener implements ItemListener
	{
		@Override
		public void itemStateChanged( ItemEvent e )
		{
			// Only SELECTED events are handled, so the DESELECTED half of a change is ignored.
			if ( e.getStateChange() != ItemEvent.SELECTED )
			{
				return;
			}
			
			// Any selection that is not a scene item, which means "No Scene", is sent as 0xFF.
			// Choosing "5) name" sends 5.
			int SelectedScene = 0xFF;
			if ( e.getItem() instanceof cSceneComboBoxItem )
			{
				SelectedScene = ( ( cSceneComboBoxItem )e.getItem() ).GetSceneNumber();
			}
			// The write is skipped when it matches the current power-up patch. This stops the
			// combo from echoing back a value it was just set to.
			if ( SelectedScene != mLiveManager.GetPatchIntermediateManager().GetPowerUpPatch() )
			{
				mLiveManager.GetPatchIntermediateManager().SetPowerUpPatch( SelectedScene );
			}
		}
	}
	
	private class cPatchMetaDataChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged( ChangeEvent e )
		{
			// A change to patch names alters the scene labels, so all the entries are rebuilt.
			RePopulateMixRackBootSceneCombo();
		}
	}
	
	private class cPatchOrderChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged( ChangeEvent e )
		{
			// A change in patch order alters the raw patch number behind each slot, so the entries
			// are rebuilt.
			RePopulateMixRackBootSceneCombo();			
		}		
	}
	
	/**
	 * Wraps a discovery object for the unit selector combo. StageBoxConfigChanged matches entries
	 * by the wrapped object's identity.
	 */
	private class cMultiBoxItem
	{
		private cStageBoxDiscoveryObject mStageboxDiscovery;
		
		public cMultiBoxItem( cStageBoxDiscoveryObject StageboxDiscovery )
		{
			mStageboxDiscovery = StageboxDiscovery;
		}
		@Override
		public String toString()
		{
			return ( mStageboxDiscovery.GetUnitName() );
		}
	}
}
