/*
 * Builds a panel of 64 mono/stereo switches, one for each pair of input channels, split into two
 * pages of 32 that are chosen with a combo box whose entries follow the listed stage boxes. Each
 * switch edits a local copy of the stereo configuration, and every edit compares that copy with
 * the live manager's settings to enable or disable the parent window's Apply and Cancel buttons.
 * Apply pushes the copy to the live manager, and Cancel copies the live settings back over it.
 * Listeners on the live manager refresh the switches, the channel name labels and the combo
 * entries when those settings change. Destruct removes every listener before the base class is
 * torn down.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cInputConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cInputStereoAssignmentWin extends ciLiveWindowBase implements iMixerConfigWinChildWin
{
	private cJLabel										mBoxSelectorLabel;
	private cJComboBox									mStageBoxSelectionCombo;
	/**
	 * Set while the combo's items are rebuilt, so the item changes made by removeAllItems and
	 * addItem do not trigger a page switch.
	 */
	private boolean										mComboContentsChanging;
	private JPanel										mBoxSelectorPanel;
	private cComboSwitchPanelItem[]						mComboSwitchPanelItems;
	private cMixerConfigWin								mParent;
	/**
	 * Working copy that the switches edit; it differs from the live settings only while changes
	 * are pending.
	 */
	private cInputConfigurationSettings					mInputConfiguration;
	/**
	 * Indexed by channel pair, so entry N controls channels 2N+1 and 2N+2.
	 */
	private cIDStereoSwitch[]							mStereoSwitches;
	private cJLabel[]									mIPNameLabels;
	private cJPanelImageBorder							mBackgroundView;
	private cInputStereoStatusChangedAdapter			mInputStereoListener;
	private cMessagePanel								mCanChangeTabPanel;
	/**
	 * Holds the tab requested in CanChangeTab until the user answers the prompt, so
	 * CanChangeTabAction knows where to go.
	 */
	private int											mTabIndex;
	private cMessagePanel								mCanCloseMessagePanel;
	private cInputNameChangeListener					mIPNameChangeListener;
	private ChangeListener								mStageBoxHotplugListener;
	private ActionListener								mStageBoxSelectorActionListener;
	
	private static final Dimension CHANNEL_NAME_LABEL_SIZE = new Dimension( 92, 14 );


	// -----------------------------------------------------------------------------------
	// Constructor
	public cInputStereoAssignmentWin( iInternalFrame InternalFrame, cMixerConfigWin MixerConfigWin, ciLiveSystemManager LiveSystemManager )
	{
		super( InternalFrame, new GridBagLayout(), LiveSystemManager );
		
		// Ensure that the background is clear
		setBackground( null );

		mParent = MixerConfigWin;
		
		// Sized for 128 channels, which gives the 64 stereo pairs used throughout.
		mInputConfiguration = new cInputConfigurationSettings( 128 );
		
		// Only the stereo data is copied, so the copy starts equal to the live settings and no
		// changes are pending until a switch moves.
		mInputConfiguration.mIPStereoConfigurationData.copy( mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData );
		
		// Order matters: the name labels must exist before the switch pages embed them, the pages
		// before the combo lists them, and both before LayoutPanel places them.
		CreateBackgroundImagePanelLayer();
		CreateIPNameLabels();
		CreateIPStereoSetupDialogPanels();
		CreateBoxSelectorPanel();
		LayoutPanel();
		
		// The two prompts share the same text but are separate objects, because ActOnMessageReturn
		// tells them apart by identity.
		mCanCloseMessagePanel = new cMessagePanel( this, "Input Stereo Reconfiguration Warning", "Save Changes ?\nThis action will take some time to complete",
			cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager );

		mCanChangeTabPanel = new cMessagePanel( this, "Input Stereo Reconfiguration Warning", "Save Changes ?\nThis action will take some time to complete",
			cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager );
		
		// Sets the parent's buttons from the starting state, which normally disables both.
		ValidateStereoAssigmentConfiguration();
		
		// Listeners are added last, so no callback runs against widgets that are not built yet.
		AddListeners();
	}
	
	
	// -----------------------------------------------------------------------------------
	private void AddListeners()
	{
		mInputStereoListener = new cInputStereoStatusChangedAdapter();
		
		mIPNameChangeListener = new cInputNameChangeListener();
		
		mStageBoxHotplugListener = new cStageBoxHotplugListener();
		
		mStageBoxSelectorActionListener = new ActionListener()	// anonymous class
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				// Ignores events raised while the hotplug listener is rebuilding the combo
				// contents.
				if( !mComboContentsChanging )
				{
					SelectedBoxChanged();
				}
			}
		};
		
		mLiveManager.AddInputStereoStatusChangeListener( mInputStereoListener );
		
		mLiveManager.AddChannelNamesAndColoursChangeListener(
				cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mIPNameChangeListener, null );
		
		mLiveManager.AddSlaveUnitStatusChangeListener( mStageBoxHotplugListener );
		
		mStageBoxSelectionCombo.addActionListener( mStageBoxSelectorActionListener );
	}
	
	
	// -----------------------------------------------------------------------------------
	private void RemoveListeners()
	{
		// Each listener is cleared after removal, so a second call skips what is already gone.
		if( mInputStereoListener != null )
		{
			mLiveManager.RemoveInputStereoStatusChangeListener( mInputStereoListener );
			
			mInputStereoListener = null;
		}
		
		if( mIPNameChangeListener != null )
		{
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(
					cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mIPNameChangeListener, null );
			
			mIPNameChangeListener = null;
		}
		
		if( mStageBoxHotplugListener != null )
		{
			mLiveManager.RemoveSlaveUnitStatusChangeListener( mStageBoxHotplugListener );
			
			mStageBoxHotplugListener = null;
		}
		
		if( mStageBoxSelectorActionListener != null )
		{
			mStageBoxSelectionCombo.removeActionListener( mStageBoxSelectorActionListener );
			
			mStageBoxSelectorActionListener = null;
		}
	}
	
	
	// -----------------------------------------------------------------------------------
	private void CreateIPNameLabels()
	{
		// One label for each channel pair, shown under that pair's switch.
		mIPNameLabels = new cJLabel[ 64 ];
		
		for( int ChannelCount = 0; ChannelCount < mIPNameLabels.length; ChannelCount++ )
		{
			mIPNameLabels[ ChannelCount ] = new cJLabel( "", 0, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager() );
		}
		
		ResetIPNameLabels();
	}
	
	
	// -----------------------------------------------------------------------------------
	private void ResetIPNameLabels()
	{
		for( int ChannelCount = 0; ChannelCount < 64; ChannelCount++ )
		{
			// Example for pair 5 (channels 11 and 12): in stereo the label shows channel index
			// 10's name and is blanked if that name is "11"; in mono it shows "name11/name12" and
			// is blanked if that reads "11/12".
			if( mInputConfiguration.mIPStereoConfigurationData.GetInputStereoStatusCopy()[ChannelCount] )	// Stereo pair
			{
				// Show the first channel's name only; blank it if it is still the default channel number
				
				mIPNameLabels[ChannelCount].SetText( mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, 2 * ChannelCount ) );
				
				// A channel whose name equals its one-based number is treated as unnamed, so a
				// single space replaces it.
				if( String.valueOf( (2 * ChannelCount) + 1 ).equals( mIPNameLabels[ChannelCount].getText() ) )
				{
					mIPNameLabels[ChannelCount].SetText( " " );
				}
			}
			else														// Stereo split to be two mono channels.
			{
				// Show both channel names; blank them if both are still the default channel numbers
				mIPNameLabels[ChannelCount].SetText( String.format( "%s/%s",
					mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, 2 * ChannelCount ),
					mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ( 2 * ChannelCount ) + 1 ) ) );
				
				// Builds the default pair text, for example "11/12" for pair 5, to detect that
				// neither channel has been renamed.
				String tmp = String.valueOf( (2 * ChannelCount) + 1 ) + "/" + String.valueOf( (2 * ChannelCount) + 2 );
				
				if( tmp.equals( mIPNameLabels[ChannelCount].getText() ) )
				{
					mIPNameLabels[ChannelCount].SetText( " " );
				}
			}
		}
	}
	
	
	// -----------------------------------------------------------------------------------
	private void CreateBackgroundImagePanelLayer()
	{
		Dimension BackgroundSize = new Dimension( 760, 370 );
		
		// Dark grey bordered panel of 760 by 370 that holds the selector row and the switch pages.
		mBackgroundView = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
			null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, BackgroundSize );
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets( 3, 3, 3, 3 );
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		
		add( mBackgroundView );
	}
	
	
	// -----------------------------------------------------------------------------------
	private void CreateIPStereoSetupDialogPanels()
	{
		// Two pages of 32 switches cover the 64 pairs.
		mComboSwitchPanelItems = new cComboSwitchPanelItem[2];
		mStereoSwitches = new cIDStereoSwitch[ 64 ];
		
		for( int i = 0; i < 2; i++ )
		{
			// 4 rows by 8 columns gives exactly the 32 switches per page.
			JPanel BoxPanel = new JPanel( new GridLayout( 4, 8, 10, 10 ) );
			
			cUtilityMethods.MakeTransparent( BoxPanel );
			
			for( int j = 0; j < 32; j++ )
			{
				// Page 1, slot 3 gives Index 35, which maps to channels 71 and 72.
				int Index = ( i * 32 ) + j;
				
				mStereoSwitches[Index] = new cIDStereoSwitch( Index,
					mInputConfiguration.mIPStereoConfigurationData.GetInputStereoStatusCopy()[Index] );
				
				// The fixed label gives the channel numbers of the pair, for example "71/72" for
				// Index 35, while the name label underneath shows the user names.
				cJLabel SwitchLabel = new cJLabel( String.format( "%d/%d",
					( Index * 2 ) + 1, ( Index * 2 ) + 2 ), cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager() );
				
				JPanel SwitchPanel = new JPanel();
				
				AssembleDoubleLabeledComponentPanel( SwitchPanel, SwitchLabel, mIPNameLabels[Index],
						mStereoSwitches[Index] );
				
				BoxPanel.add( SwitchPanel );
			}
			
			// Page 0 is listed as "1 - 64" and page 1 as "65 - 128", counted in channels rather
			// than pairs.
			mComboSwitchPanelItems[i] = new cComboSwitchPanelItem( String.format( "%d - %d", ( i * 64 ) + 1, ( i + 1 ) * 64 ), BoxPanel );
		}
	}
	
	
	// -----------------------------------------------------------------------------------
	private void CreateBoxSelectorPanel()
	{
		mBoxSelectorPanel = new JPanel();
		
		cUtilityMethods.MakeTransparent( mBoxSelectorPanel );
		
		mBoxSelectorPanel.setLayout( new BoxLayout( mBoxSelectorPanel, BoxLayout.X_AXIS ) );
		
		mBoxSelectorLabel = new cJLabel( "Input channel range: ", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager() );
		
		// The combo lists one page for each discovered stage box, picked by slave number, so each
		// slave number must be 0 or 1 to index the two-entry page array.
		Object[] ComboItems = new Object[mLiveManager.GetArrayListStageBoxDiscoveryObjects().size()];
		
		for( int i = 0; i < mLiveManager.GetArrayListStageBoxDiscoveryObjects().size(); i++ )
		{
			ComboItems[i] = mComboSwitchPanelItems[((cStageBoxDiscoveryObject)mLiveManager.GetArrayListStageBoxDiscoveryObjects().get(i)).GetSlaveNumber()];
		}
		
		mStageBoxSelectionCombo = new cJComboBox( this, ComboItems, mAHNet, "IP Stereo Setup Stagebox Selection Combo", mLiveManager.GetFontManager(), mTraceManager );
		
		mStageBoxSelectionCombo.addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				if( !mComboContentsChanging )
				{
					SelectedBoxChanged();
				}
			}
		} );
		
		mBoxSelectorPanel.add( mBoxSelectorLabel );
		mBoxSelectorPanel.add( Box.createHorizontalStrut( 10 ) );
		mBoxSelectorPanel.add( mStageBoxSelectionCombo );
		
		// With one page or none there is nothing to choose, so the selector row is hidden.
		mBoxSelectorPanel.setVisible( ComboItems.length > 1 );
	}
	
	
	// -----------------------------------------------------------------------------------
	private void LayoutPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 10, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		
		// The selector row sits on top and keeps its preferred size.
		mBackgroundView.add( mBoxSelectorPanel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		
		// All pages share the same grid cell; only the selected page is made visible, which swaps
		// them in place.
		for( int i = 0; i < mComboSwitchPanelItems.length; i++ )
		{
			mComboSwitchPanelItems[i].mDisplayPanel.setVisible( false );
			
			mBackgroundView.add( mComboSwitchPanelItems[i].mDisplayPanel, GBConst );
		}
		
		((cComboSwitchPanelItem)mStageBoxSelectionCombo.getSelectedItem()).mDisplayPanel.setVisible( true );
	}
	
	
	// -----------------------------------------------------------------------------------
	private void ValidateStereoAssigmentConfiguration()
	{
		// Both buttons are enabled only when the working copy differs from the live stereo
		// settings.
		if( (mInputConfiguration != null) && (mLiveManager != null) )
		{
			// Test for changes and report back
			if( mInputConfiguration.mIPStereoConfigurationData.doesNotEqual( mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData ) )
			{
				mParent.SetApplyButtonEnabled( true );
				mParent.SetCancelButtonEnabled( true );
			}
			else
			{
				mParent.SetApplyButtonEnabled( false );
				mParent.SetCancelButtonEnabled( false );
			}
		}
		else
		{
			mParent.SetApplyButtonEnabled( false );
		}
	}
	
	
	// -----------------------------------------------------------------------------------
	private void SelectedBoxChanged()
	{
		// Do the switcheroo...
		for( int i = 0; i < mComboSwitchPanelItems.length; i++ )
		{
			// Hides every page first so that exactly one page, the selected one, is visible
			// afterwards.
			mComboSwitchPanelItems[i].mDisplayPanel.setVisible( false );
		}
		
		((cComboSwitchPanelItem)mStageBoxSelectionCombo.getSelectedItem()).mDisplayPanel.setVisible( true );
	}
	
	
	// -----------------------------------------------------------------------------------
	// If there are pending changes, ask the user what to do with them before closing.
	public void CanClose( cMixerConfigWin ParentMenuHandler, int MenuLayerIndex )
	{
		// An enabled Cancel button serves as the sign that edits are pending; with none pending
		// the method shows nothing and returns.
		if( mParent.GetCancelButtonEnabled() )
		{
			// Changes pending
			DisplayThisMessage( mCanCloseMessagePanel );
		}
	}
	
	
	// -----------------------------------------------------------------------------------
	@Override
	public void ActOnMessageReturn( iPopupMessage Message, int ReturnFlag )
	{
		// Route the message back to its source and deal with the return flag appropriately.
		if( Message == mCanCloseMessagePanel )
		{
			CanCloseAction( ReturnFlag );
		}
		else if( Message == mCanChangeTabPanel )
		{
			CanChangeTabAction( ReturnFlag );
		}
		else
		{
			// Not found so defer to the super class
			super.ActOnMessageReturn( Message, ReturnFlag );
		}
	}
	
	
	// -----------------------------------------------------------------------------------
	// Act on the user's answer to the close warning
	private void CanCloseAction( int ReturnFlag )
	{
		// Flag 0 applies the edits, flag 1 discards them, and any other value leaves them pending.
		switch( ReturnFlag )
		{
			case 0:
			{
				ApplyButtonPressed();
			}
			break;
			
			case 1:
			{
				CancelButtonPressed();
			}
			break;

			// CANCEL pressed, do nothing
			default:
			{
			}
			break;
		}
	}
	
	
	// -----------------------------------------------------------------------------------
	// Action the parent's change tab action by signalling the mixer setup window
	private void CanChangeTabAction( int ReturnFlag )
	{
		switch( ReturnFlag )
		{
			case 0:
			{
				ApplyButtonPressed();
				
				// The tab change happens only after the edits have been applied, so the new tab
				// sees the updated settings.
				mParent.ChangeTabIndex( mTabIndex );
			}
			break;
			
			case 1:
			{
				CancelButtonPressed();
				
				// No changes pending once this has been called.
				mParent.ChangeTabIndex( mTabIndex );
			}
			break;
			
			// CANCEL pressed, do nothing
			default:
			{
			}
			break;
		}
	}
	
	
	// -----------------------------------------------------------------------------------
	// Use this to get rid of any adapters/listeners that are associated with the live system.
	@Override
	public void Destruct()
	{
		// Take the Listeners down.
		RemoveListeners();
		
		// Dropped before the combo is destructed, so later callbacks cannot edit it.
		mInputConfiguration = null;
		
		// Clean up the JComboBox as it has listeners which stick around after close.
		if( mStageBoxSelectionCombo != null )
		{
			// The combo's own Destruct releases listeners it holds before the reference is
			// dropped.
			mStageBoxSelectionCombo.Destruct();
			mStageBoxSelectionCombo = null;
		}
		
		super.Destruct();
	}
	
	
	// -----------------------------------------------------------------------------------
	@Override
	public void ApplyButtonPressed()
	{
		// Does nothing unless edits are pending, which the Apply button's state records.
		if( mParent.GetApplyButtonEnabled() && (mLiveManager != null) )
		{
			// Sends the whole working configuration, and both buttons are then disabled because
			// the copy now matches.
			mLiveManager.SetInputConfigurationSettings( mInputConfiguration );
			
			mParent.SetApplyButtonEnabled( false );
			mParent.SetCancelButtonEnabled( false );
		}
	}
	
	
	// -----------------------------------------------------------------------------------
	@Override
	public void CancelButtonPressed()
	{
		// Discarding edits is skipped when Cancel is disabled, that is when the copy already
		// matches.
		if( mParent.GetCancelButtonEnabled() )
		{
			ResetAllSwitches();
		}
	}
	
	
	// -----------------------------------------------------------------------------------
	private void ResetAllSwitches()
	{
		// The null checks make this a no-op after Destruct has cleared the working copy.
		if( (mLiveManager != null) && (mStereoSwitches != null) && (mInputConfiguration != null) )
		{
			// Update Master config
			mInputConfiguration.mIPStereoConfigurationData.copy( mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData );

			// Update all switches.
			for( int Index = 0; Index < 64; Index++ )
			{
				// Each switch is set from the freshly copied status, so the display matches the
				// live settings.
				mStereoSwitches[Index].setSelected( mInputConfiguration.mIPStereoConfigurationData.GetInputStereoStatusCopy()[Index] );
			}

			// Recomputes the button states, which normally disables both now that the copy
			// matches.
			ValidateStereoAssigmentConfiguration();
		}
	}
	

	// -----------------------------------------------------------------------------------
	@Override
	public void CanChangeTab( int TabIndex)
	{
		// Saved first, because the prompt's answer arrives later through CanChangeTabAction.
		mTabIndex = TabIndex;
		
		// Simple condition is there are changes pending, prompt for action
		if( !mParent.GetCancelButtonEnabled() || !mParent.GetApplyButtonEnabled() )
		{
			mParent.ChangeTabIndex( mTabIndex );
		}
		else
		{
			DisplayThisMessage( mCanChangeTabPanel );
		}
	}	
	
	
	// -----------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------
	// LISTENER CLASSES
	
	private class cInputStereoStatusChangedAdapter implements ChangeListener
	{
		@Override
		public void stateChanged( ChangeEvent e )
		{
			// Callbacks can still arrive after Destruct, so they are ignored here.
			if( HaveWeBeenDestroyedYet() )
			{
				return;
			}

			// Resetting the switches discards any unapplied local edits in favour of the new live
			// settings.
			ResetAllSwitches();

			ResetIPNameLabels();	// This is essential as the mono/stereo paired channel names might have changed...
		}
	}

	
	// -----------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------
	private class cIDStereoSwitch extends cEditorOnOffButton
	{
		/**
		 * Pair index this switch edits; channels 2N+1 and 2N+2.
		 */
		public final int mChannelPairNumber;

		// -----------------------------------------------------------------------------------
		public cIDStereoSwitch( int ChannelPair, boolean Stereo )
		{
			// The initial state is passed in, so the switch shows the copy's value when built.
			super( Stereo, "Mono", "Stereo" );

			mChannelPairNumber = ChannelPair;

			addItemListener( new ItemListener()	// Added to listen for on/off button changes.
			{
				@Override
				public void itemStateChanged( ItemEvent e )
				{
					// SELECTED means stereo; the button state is recomputed only when Update
					// returns true.
					if( mInputConfiguration.mIPStereoConfigurationData.Update( mChannelPairNumber, ( e.getStateChange() == ItemEvent.SELECTED ) ) )
					{
						ValidateStereoAssigmentConfiguration();
					}
				}
			} );
		}
	}
	
	
	// -----------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------
	private class cStageBoxHotplugListener implements ChangeListener
	{
		// -----------------------------------------------------------------------------------
		@Override
		public void stateChanged( ChangeEvent e )
		{
			if( HaveWeBeenDestroyedYet() )
			{
				// Ignore changes that arrive after this window has been destroyed
				return;
			}
			
			// Raised for the whole rebuild, so the combo's item changes do not switch pages
			// part-way through.
			mComboContentsChanging = true;
			
			// Same mapping as in CreateBoxSelectorPanel: one page per listed stage box, chosen by
			// slave number.
			Object[] ComboItems = new Object[mLiveManager.GetArrayListStageBoxDiscoveryObjects().size()];
			
			for( int i = 0; i < mLiveManager.GetArrayListStageBoxDiscoveryObjects().size(); i++ )
			{
				ComboItems[i] = mComboSwitchPanelItems[((cStageBoxDiscoveryObject)mLiveManager.GetArrayListStageBoxDiscoveryObjects().get(i)).GetSlaveNumber()];
			}
			
			// The old entries are removed before the new list is added, so the combo holds only
			// the current boxes.
			mStageBoxSelectionCombo.removeAllItems();
			
			for( Object o : ComboItems )
			{
				mStageBoxSelectionCombo.addItem( o );
			}
			
			mComboContentsChanging = false;
			
			// Selecting index 0 after the guard is cleared fires the listener once, which shows
			// the new first page. With no stage boxes listed, nothing is selected.
			if( ComboItems.length > 0 )
			{
				mStageBoxSelectionCombo.setSelectedIndex( 0 );
			}
			
			// As at construction, the selector is shown only when there is more than one page to
			// choose.
			mBoxSelectorPanel.setVisible( ComboItems.length > 1 );
		}
	}

	
	// -----------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------
	private class cComboSwitchPanelItem
	{
		/**
		 * Text shown in the combo for this page, returned by toString.
		 */
		public final String mDisplayString;
		/**
		 * Page of switches that is shown when this entry is selected.
		 */
		public final JPanel mDisplayPanel;
		
		// -----------------------------------------------------------------------------------
		public cComboSwitchPanelItem( String DisplayString, JPanel DisplayPanel )
		{
			mDisplayString = DisplayString;
			mDisplayPanel = DisplayPanel;
		}
		
		
		// -----------------------------------------------------------------------------------
		// The text to display in the combo when it's collapsed
		@Override
		public String toString()
		{
			return mDisplayString;
		}
	}
	
	
	// -----------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------
	private class cInputNameChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged( ChangeEvent e )
		{
			if( HaveWeBeenDestroyedYet() )
			{
				return;
			}
			
			// Only the labels are refreshed; switch states and pending edits are left unchanged.
			ResetIPNameLabels();
		}
	}
}
