package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cMessagePanelSwingLatchingSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

public class cPAFLWin extends ciLiveWindowBase
{
  private cJPanelImageBorder mPreAmpPanel; 			// pre amp panel
  private cJComboBox mDigitalSourceComboBox;  		// drop down for digital source selection 

  // audio and trim controls 
  private cJSwingLatchingSwitch mFortyEightVoltLatchingSwitch;
  private cJSwingLatchingSwitch mPADLatchingSwitch;
  private cJGainTextField mGainTextField;
  private cJAffineRotary mGainRotary;
  private cJSwingLatchingSwitch mDualMicABSwitch;
  private cMessagePanelSwingLatchingSwitch mSRCBypassLatchingSwitch;

 
  // panels for tabbed pane
  private cJPanelImageBorder mTabbedPanePanel;
  private JPanel mPAFLSettingsPanel;

  // corresponding panels within the tabbed pane panels
  private cJPanelImageBorder mPAFLSettingsPreferencesInnerPanel,
    mPAFLSettingsMainToPAFLLevelsInnerPanel,
    mPAFLControlInnerPanel,
    mAFLPFLSettingsPanel;

  // library panels
  private cLibraryPanel mPAFLSettingsLibraryPanel;

  private cPAFLChangeListener mPAFLChangeListener;

  private cChannelNameChangeListener mChannelNameChangeListener;


  // tracks current audio source
  private cAudioSource mCurrentAudioSourceLeft;
  private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
  private String mCurrentExpanderPath;

  // track current audio source details manager, stage box discovery and channel mapper discovery objects 
  private cAudioSourceDetailsManager mAudioSourceDetailsManager;
  private cChannelMapperDiscovery mChannelMapperDiscovery;
  private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

  private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener; // listens for current input source changes
  private cInsertChangeListener mInsertChangeListener;

  // pop-up menus
  private cPAFLPopupMenuFactory mPopupMenuFactory;

  // listener that spawns the pop-up menu
  private MouseListener mSpawnSocketPopupMenuListener;

  private ChangeListener mSourceSelectSourcesChangeListener;


  /**
   * Detaches every listener this window registered. The three manager objects are checked for
   * null, but mLiveManager is used unconditionally. The source-select listener is nulled
   * afterwards.
   */
  private void RemoveListeners()
  {
    if ( mAudioSourceDetailsManager != null )
    {
      mAudioSourceDetailsManager.RemovePAFLExternalInputAudioSourceChangedListener( mAudioSourceDetailsChangeListener );
    }
    if ( mChannelMapperDiscovery != null )
    {
      mChannelMapperDiscovery.RemoveInputInsertReturnSourceChangeListener( mInsertChangeListener );
      mChannelMapperDiscovery.RemoveMixInsertReturnSourceChangeListener( mInsertChangeListener );
    }
    if ( mStageBoxDiscoveryObject != null )
    {
      mStageBoxDiscoveryObject.removeMixConfigChangeListener( mPAFLChangeListener );
     
      // These channel-name listeners are removed only when a stage box object is present, so their
      // removal is tied to mStageBoxDiscoveryObject being non-null.
      mLiveManager.RemoveChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, mPAFLChangeListener, null );
      mLiveManager.RemoveChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameChangeListener, null );
      mLiveManager.RemoveChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameChangeListener, null );

     
    }
    mLiveManager.GetSourceSelectOptionsManager().RemoveSourceSelectSourcesChangeListener( mSourceSelectSourcesChangeListener);
    mSourceSelectSourcesChangeListener = null;
  }
	/*
	 * <p>Sets the library target name, prefixed with the stage box host name.</p> 
	 */
  private void AssignLibraryName()
  {
     // Requires mStageBoxDiscoveryObject to be non-null. The result is a single mono target name,
     // with the host name directly followed by the fixed suffix.
     Vector<String> ObjectName = new Vector<String>( 1 );
     // hostname is prepended to the library target name
     ObjectName.add( mStageBoxDiscoveryObject.GetHostName() + "Main PAFL Gains" );

    mPAFLSettingsLibraryPanel.SetMonoTargetNames( ObjectName );
  }
	/**
	 * Hides the library panel 
	 */
  final private void CloseLibrary()
  {
    mPAFLSettingsLibraryPanel.setVisible( false );
  }
	/**
	 * Method that establishes any links that are able to be made dynamically based on 
	 * currently selected pre available sources (i.e. local XLR inputs or expander sources)
	 * @param RemoveLinks 0 to create the links, 255 to remove them
	 */
  //---------------------------------------------------------------------------
  private void CreateDynamicMicPreAssignments( int RemoveLinks )
  {
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
    // On create, the expander path is cleared first so it is rebuilt from the current source
    // below. On remove, it is kept, because it still names the source whose links must be undone.
    if ( RemoveLinks == 0 )
    {
      mCurrentExpanderPath = null;

    }
    cInputAudioSourceIOCardDetails LeftInputDetails = null;
    if ( mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails )
      LeftInputDetails = (cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft;
    // This branch runs when the source is not an IO card input that has net objects (no details,
    // card type 0, or no net objects). Such a source may still be a local expander input.
    if ( ( LeftInputDetails == null ) || ( LeftInputDetails.GetCardTypeId() == 0 ) || !LeftInputDetails.HasNetObjects() )
    {
      // On create, links are made only when the source comes from local expander inputs. On
      // remove, they are undone only when a path was recorded by an earlier create; a null path
      // means there is nothing to unlink.
      if ( ( RemoveLinks == 0 && ciLiveUtilityMethods.FromExpanderLocalInputs( mLiveManager, mCurrentAudioSourceLeft ) )
	   || ( RemoveLinks == 255 && mCurrentExpanderPath != null ) )
      {
	if ( RemoveLinks == 0 )
	{
	  String NetObjectName;
	  int ChannelNumber;
	  // Source numbers 0 to 31 map to Expander 1 and 32 upward to Expander 2, with channels
	  // starting at 1. For example, source 5 gives channel 06 on Expander 1, and source 40 gives
	  // channel 09 on Expander 2.
	  if ( mCurrentAudioSourceLeft.mNumber <= 31 )
	  {
	    NetObjectName = "Expander 1 Audio Input %02d";  		// 32 sources from Expander 1
	    ChannelNumber = mCurrentAudioSourceLeft.mNumber + 1;
	  }
	  else
	  {
	    NetObjectName = "Expander 2 Audio Input %02d";  		// 32 sources from Expander 2
	    ChannelNumber = mCurrentAudioSourceLeft.mNumber - 31;
	  }
	  // The path is the stage box host name followed by the formatted input name, using the same
	  // host-name prefix as the library target in AssignLibraryName.
	  mCurrentExpanderPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( NetObjectName, ChannelNumber );

	}
	// A single command object is reused for every link. Each block overwrites only the fields it
	// changes, so mSourcePath set here carries through all the expander links below.
	ParameterLinkingCommand.mSourcePath = mCurrentExpanderPath;
	ParameterLinkingCommand.mSourceParameter = 0x00008001;
	ParameterLinkingCommand.mDestinationPath =
	  mGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
	ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	ParameterLinkingCommand.mSyncToSource = 0xFF;
	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

	// Hook-up Gain rotary.
	ParameterLinkingCommand.mSourceParameter = 0x00008001;
	ParameterLinkingCommand.mDestinationPath =
	  mGainRotary.getModel().GetAudioObject().GetObjectName();
	ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	ParameterLinkingCommand.mSyncToSource = 0xFF;
	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

      
	    // Hook-up Phantom.
	    ParameterLinkingCommand.mSourceParameter = 0x00008002;
	    ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLatchingSwitch.GetObjectName();
	    ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	     
	    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    ParameterLinkingCommand.mSyncToSource = 0xFF;
	    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

	    // Hook-up PAD.
	    ParameterLinkingCommand.mSourceParameter = 0x00008003;
	    ParameterLinkingCommand.mDestinationPath = mPADLatchingSwitch.GetObjectName();
	    ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    ParameterLinkingCommand.mSyncToSource = 0xFF;
	    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

	    // Hook-up PAD to "L".
	    ParameterLinkingCommand.mSourceParameter = 0x00008003;
	    ParameterLinkingCommand.mDestinationPath = mGainTextField.GetPADSwitchName();
	    ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	    ParameterLinkingCommand.mSyncToSource = 0xFF;
	    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    // This is the only link queued with false as the second argument. Every other link passes
	    // true.
	    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
	   
	  }
    }
    else
    {
      // Digital cards link the digital source selector to source parameter 0x8001 and SRC bypass
      // to 0x8002. The analogue block below uses those same source parameter numbers for gain and
      // phantom instead.
      if ( !LeftInputDetails.GetIsAnalogue() )
      {
	ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
	ParameterLinkingCommand.mSourceParameter = 0x00008001;
	ParameterLinkingCommand.mDestinationPath = mDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName();
	ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	ParameterLinkingCommand.mSyncToSource = 0xFF;
	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

	ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
	ParameterLinkingCommand.mSourceParameter = 0x00008002;
	ParameterLinkingCommand.mDestinationPath = mSRCBypassLatchingSwitch.GetObjectName();
	ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	ParameterLinkingCommand.mSyncToSource = 0xFF;
	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
      }

      // The A/B switch is linked only for card type 38. It is independent of the analogue and
      // digital checks, so it can be added alongside either set.
      if ( LeftInputDetails.GetCardTypeId() == 38 )
      {
	// Hook-up A/B.
	ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
	ParameterLinkingCommand.mSourceParameter = 0x00008004;
	ParameterLinkingCommand.mDestinationPath = mDualMicABSwitch.GetObjectName();
	ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	ParameterLinkingCommand.mSyncToSource = 0xFF;
	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
      }

      if ( LeftInputDetails.GetIsAnalogue() )
      {
	// Hook-up Gain.
	ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
	ParameterLinkingCommand.mSourceParameter = 0x00008001;
	ParameterLinkingCommand.mDestinationPath =
	  mGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
	ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	ParameterLinkingCommand.mSyncToSource = 0xFF;
	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

	// Hook-up PAD to "L".
	ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
	ParameterLinkingCommand.mSourceParameter = 0x00008003;
	ParameterLinkingCommand.mDestinationPath = mGainTextField.GetPADSwitchName();
	ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	ParameterLinkingCommand.mSyncToSource = 0xFF;
	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

	// Hook-up Gain rotary.
	ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
	ParameterLinkingCommand.mSourceParameter = 0x00008001;
	ParameterLinkingCommand.mDestinationPath =
	  mGainRotary.getModel().GetAudioObject().GetObjectName();
	ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	ParameterLinkingCommand.mSyncToSource = 0xFF;
	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

      
	    // Hook-up Phantom.
	    ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
	    ParameterLinkingCommand.mSourceParameter = 0x00008002;
	    ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLatchingSwitch.GetObjectName();
	    ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	    
	    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    ParameterLinkingCommand.mSyncToSource = 0xFF;
	    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

	    // Hook-up PAD.
	    ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
	    ParameterLinkingCommand.mSourceParameter = 0x00008003;
	    ParameterLinkingCommand.mDestinationPath = mPADLatchingSwitch.GetObjectName();
	    ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	    
	    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    ParameterLinkingCommand.mSyncToSource = 0xFF;
	    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
	   
	  }
    }

    // The stored expander path is cleared only after its links have been queued for removal above.
    if ( RemoveLinks == 255 )
    {
      mCurrentExpanderPath = null;
    }

  }


  //---------------------------------------------------------------------------
    private void CreateSubComponents()
    {
      CreateTabbedPanePanelComponents();
      CreateBackgroundImagePanelLayer();
      CreatePAFLSettingsBackgroundImagePanelLayer();
      CreatePALFDelayBackgroundImagePanelLayer();
      CreateExtInTalkBackGroundImagePanelLayer();
      CreateTabbedPaneComponents();
      CreateMenus();
    }


  //---------------------------------------------------------------------------
  private void CreateMenus()
  {
    

	    // The factory and its mouse listener are created once here. UpdateCopyPasteMenuEnables
	    // then attaches or detaches this same listener instance.
	    mPopupMenuFactory = new cPAFLPopupMenuFactory();
	    mSpawnSocketPopupMenuListener = new cSpawnPopupMenuMouseListener( mPopupMenuFactory );
	
  }


  //---------------------------------------------------------------------------   
  private void UpdateCopyPasteMenuEnables()
  {
    // Disable right click pop-up paste menu.
    mPreAmpPanel.removeMouseListener( mSpawnSocketPopupMenuListener );
    // The paste menu is offered only for an active analogue IO card input with net objects, or for
    // a source from a connected expander.
    if ( IsActivePhysicalInputWithNetObjects( mCurrentAudioSourceDetailsLeft, true )
	 || ciLiveUtilityMethods.FromConnectedExpander( mLiveManager, mCurrentAudioSourceLeft ) )
      mPreAmpPanel.addMouseListener( mSpawnSocketPopupMenuListener );
  }


  //---------------------------------------------------------------------------    
  private static boolean IsActivePhysicalInputWithNetObjects( cAudioSourceDetails AudioSourceDetails, boolean IsAnalogue )
  {
    if ( AudioSourceDetails instanceof cInputAudioSourceIOCardDetails )
    {
      cInputAudioSourceIOCardDetails InputAudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) AudioSourceDetails;
      if ( ( InputAudioSourceIOCardDetails.GetCardTypeId() != 0 )
	   && InputAudioSourceIOCardDetails.HasNetObjects() )
	return IsAnalogue == InputAudioSourceIOCardDetails.GetIsAnalogue();
    }
    return false;
  }

  private void CreateBackgroundImagePanelLayer()
  {

    Dimension TabbedPanePanelDimension = new Dimension( 440,420);

    mTabbedPanePanel =   new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
			       null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, TabbedPanePanelDimension );

    GridBagConstraints GBConst = new GridBagConstraints();
    GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = java.awt.GridBagConstraints.NONE;
    GBConst.anchor = java.awt.GridBagConstraints.CENTER;
    GBConst.insets = new Insets( 3, 3, 3, 3 );
    GBConst.weightx = 0;
    GBConst.weighty = 0;
    add( mTabbedPanePanel, GBConst );

  }


  //---------------------------------------------------------------------------
  private void CreatePAFLSettingsBackgroundImagePanelLayer()
  {
    mPAFLSettingsPanel = new JPanel( ( new java.awt.GridBagLayout() ) );
    mPAFLSettingsPanel.setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );

    Dimension PreferencesPanelDimension = new Dimension( 258, 100 );
    Dimension AFLPFLPanelDimension = new Dimension( 258, 80 );
    Dimension ControlPanelDimension = new Dimension( 150, 185 );
    // The levels panel spans both columns, so its width is the preferences width plus the control
    // width plus 5. For example, 258 + 150 + 5 = 413.
    Dimension MainToPAFLLevelsPanelDimension = new Dimension( PreferencesPanelDimension.width + ControlPanelDimension.width + 5, 185 );



    mPAFLSettingsPreferencesInnerPanel =  new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
								  null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PreferencesPanelDimension );

    mPAFLSettingsMainToPAFLLevelsInnerPanel = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
								      null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, MainToPAFLLevelsPanelDimension );


    mPAFLControlInnerPanel =   new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
						       null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ControlPanelDimension );

    
      mAFLPFLSettingsPanel =  new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
						      null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, AFLPFLPanelDimension );
    


    // The library panel starts hidden and is placed on the internal frame's glass pane, not in the
    // settings panel, so it overlays the other panels when shown.
    mPAFLSettingsLibraryPanel = new cLibraryPanel( this, "PAFL", new Dimension( 170, 100 ), (ciLiveSystemManager) mLiveManager );

    mPAFLSettingsLibraryPanel.setVisible( false );		// ensures that the library panel is not visible


    java.awt.GridBagConstraints GBConst = new java.awt.GridBagConstraints();

    // Preferences
    GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = java.awt.GridBagConstraints.NONE;
    GBConst.anchor = java.awt.GridBagConstraints.CENTER;
    GBConst.insets = new java.awt.Insets( 3, 3, 5, 5 );
    GBConst.weightx = 0.0;
    GBConst.weighty = 0.0;
    mPAFLSettingsPanel.add( mPAFLSettingsPreferencesInnerPanel, GBConst );

      // AFL/PFL settings
      GBConst.gridx = 0;
      GBConst.gridy = 1;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = java.awt.GridBagConstraints.NONE;
      GBConst.anchor = java.awt.GridBagConstraints.CENTER;
      GBConst.insets = new java.awt.Insets( 0, 3, 5, 5 );
      GBConst.weightx = 0.0;
      GBConst.weighty = 0.0;
      mPAFLSettingsPanel.add( mAFLPFLSettingsPanel, GBConst );
    
    // PAFL controls
    GBConst.gridx = 1;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    // The control panel spans rows 0 and 1, beside both the preferences panel and the AFL/PFL
    // panel.
    GBConst.gridheight = 2;
    GBConst.fill = java.awt.GridBagConstraints.NONE;
    GBConst.anchor = java.awt.GridBagConstraints.CENTER;
    GBConst.insets = new java.awt.Insets( 3, 0, 5, 3 );
    GBConst.weightx = 0.0;
    GBConst.weighty = 0.0;
    mPAFLSettingsPanel.add( mPAFLControlInnerPanel, GBConst );

  

    // Main to PAFL Levels
    GBConst.gridx = 0;
    GBConst.gridy = 2;
    GBConst.gridwidth = 2;
    GBConst.gridheight = 1;
    GBConst.fill = java.awt.GridBagConstraints.NONE;
    GBConst.anchor = java.awt.GridBagConstraints.CENTER;
    GBConst.insets = new java.awt.Insets( 0, 3, 3, 3 );
    GBConst.weightx = 0.0;
    GBConst.weighty = 0.0;
    mPAFLSettingsPanel.add( mPAFLSettingsMainToPAFLLevelsInnerPanel, GBConst );

    // library panel sits on the glass pane
    GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;

    GBConst.anchor = java.awt.GridBagConstraints.LAST_LINE_START;
    GBConst.fill = java.awt.GridBagConstraints.NONE;
    GBConst.insets = new java.awt.Insets( 0, 19, 16, 0 );
    // Nonzero weights let this cell take the spare glass pane space, so the LAST_LINE_START anchor
    // pins the library panel to the bottom-left, offset by the insets.
    GBConst.weightx = 1;
    GBConst.weighty = 1;
    mInternalFrame.GetGlassPane().add( mPAFLSettingsLibraryPanel, GBConst );
  }

}
