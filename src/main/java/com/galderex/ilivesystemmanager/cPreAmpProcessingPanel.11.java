package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStereoImageMess;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 * Pre-amp processing panel for a channel.
 * Includes the source selection logic: checking whether the chosen source differs from the current one,
 * enabling the apply and cancel buttons, and the listeners that respond to source, stereo, and HPF changes.
 */
public class cPreAmpProcessingPanel extends ciLiveWindowBase implements iPEQGraphDisplayWinParent
{
	private final int mChannelNumber;
	private final boolean mStereo;
	private final boolean mIsInputChannelType;

	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cJComboBox mStereoModeComboBox;
	private JPanel mStereoWidthPanel;
	private cJComboBox mSourceSelectCombo;
	private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
	private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
	private cJStereoAwareNumberTextField mSourceSelectMixESChannelNumberTextField;
	private cJGeneralNumberTextField mSourceSelectIPLeftESChannelNumberTextField;
	private cJGeneralNumberTextField mSourceSelectIPRightESChannelNumberTextField;
	private cJFXUnitExpandedIOTextField mFXUnitExpandedIOTextField;

	private JButton mSourceSelectApplyButton;
	private JButton mSourceSelectCancelButton;

	private cJLabel mReturnFoundLabel;
	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSource mCurrentAudioSourceRight;
	private boolean mDisableListeners;

	//================================================================================================================================

	private void TestForDirtyStatus()
	{
		if ( HaveWeBeenDestroyedYet() )
		{
			return;
		}

		// While this flag is set, the call returns without touching any control or button state.
		if ( mDisableListeners )
		{
			return;
		}

		// A non-null result is text describing where the XLR is already used as a return. It is
		// shown in the label and blocks Apply through CanUse.
		String XLRusedAsReturn = CheckXLRUsedInReturn();
		boolean CanUse = false;

		if ( XLRusedAsReturn != null )
		{
			mReturnFoundLabel.SetText( XLRusedAsReturn );
			ToggleAlreadyAssigned( true );
		}
		else
		{
			CanUse = true;
			mReturnFoundLabel.SetText( " " );
			ToggleAlreadyAssigned( false );
		}

		cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
		boolean DifferentSrc = false;

		// An invalid combo selection leaves DifferentSrc false, so both buttons end up disabled.
		if ( !cSourceSelectSources.IsSourceInvalid( ComboSelectSource ) )
		{
			if ( ComboSelectSource.mSourceType != mCurrentAudioSourceLeft.mType )
			{
				DifferentSrc = true;
			}

			if ( ComboSelectSource.mSourceType.IsPhysicalInput() )
			{
				// A slot character outside its range blocks Apply even if the XLR check passed.
				if ( mSourceSelectSlotCharacterTextField.GetInRange() )
				{
					cSocket Socket = mSourceSelectPortNumberTextField.GetItem();

					if ( Socket != null )
					{
						if ( Socket.GetSocketNumber() != mCurrentAudioSourceLeft.mNumber )
						{
							DifferentSrc = true;
						}
					}
				}
				else
				{
					CanUse = false;
				}
			}
			else if ( ComboSelectSource.mSourceType.IsRemote() )
			{
				if ( !ComboSelectSource.IsExpander() )
				{
					// The text fields show channel numbers from 1, while source numbers count from
					// 0, hence the -1. Shown 5 compares against number 4.
					int SourceShownLeft;
					if ( mIsInputChannelType )
					{
						SourceShownLeft = mSourceSelectIPLeftESChannelNumberTextField.getValue() - 1;
					}
					else
					{
						SourceShownLeft = mSourceSelectMixESChannelNumberTextField.GetValue() - 1;
					}

					if ( SourceShownLeft != mCurrentAudioSourceLeft.mNumber )
					{
						DifferentSrc = true;
					}

					// A right-hand field exists only for stereo input channels, so mix channels
					// compare the left side alone.
					if ( mIsInputChannelType && mStereo )
					{
						int SourceShownRight = mSourceSelectIPRightESChannelNumberTextField.getValue() - 1;
						if ( SourceShownRight != mCurrentAudioSourceRight.mNumber )
						{
							DifferentSrc = true;
						}
					}
				}
				else
				{
					if ( ((cExpanderRackSourceSelectSources)ComboSelectSource).IsLocalInputs() )
					{
						if ( (mCurrentAudioSourceLeft.mNumber >= 16 && mCurrentAudioSourceLeft.mNumber <= 31) || (mCurrentAudioSourceLeft.mNumber >= 48 && mCurrentAudioSourceLeft.mNumber <= 48) )
						{
							DifferentSrc = true;
						}
						else
						{
							// Local expander inputs are numbered 0-31 for expander 1 and 32 and
							// above for expander 2. Subtracting Start gives the socket within that
							// rack, so number 35 becomes socket 3 on expander 2.
							cStageBoxDiscoveryObject Rack;
							int Start;
							if ( mCurrentAudioSourceLeft.mNumber <= 31 )
							{
								Start = 0;
								Rack = miLiveSystemManager.GetExpander1();
							}
							else
							{
								Start = 32;
								Rack = miLiveSystemManager.GetExpander2();
							}

							// A null rack does not cause an exception here. It is treated as
							// different in the else branch below.
							if ( Rack != null && ((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() != Rack.GetExpanderMixRackType() )
							{
								DifferentSrc = true;
							}

							int Socket = mCurrentAudioSourceLeft.mNumber - Start;
							if ( Rack != null )
							{
								DifferentSrc |= !mSourceSelectSlotCharacterTextField.GetItem().equals( Rack.GetCardManager().GetInputSocketLookup( Socket ).GetVirtualParent() ) ||
												mSourceSelectPortNumberTextField.GetItem().GetSocketNumber() != mCurrentAudioSourceLeft.mNumber - Start;
								// For stereo, the right leg is expected on the next socket after
								// the shown port, hence the +1 on the port number.
								if ( mStereo )
								{
									Socket = mCurrentAudioSourceRight.mNumber - Start;
									DifferentSrc |= !mSourceSelectSlotCharacterTextField.GetItem().equals( Rack.GetCardManager().GetInputSocketLookup( Socket ).GetVirtualParent() ) ||
													mSourceSelectPortNumberTextField.GetItem().GetSocketNumber() + 1 != mCurrentAudioSourceRight.mNumber - Start;
								}
							}
							else
							{
								DifferentSrc = true;
							}
						}
					}
					else
					{
						// Remote expander channels are offset by 16 for expander 1 and 48 for
						// expander 2. Current number 20 on expander 1 is compared with shown value
						// 5 (20 - 16 = 4, shown as 4 + 1).
						int Start = 0;
						if ( ((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
						{
							Start = 16;
						}
						else if ( ((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
						{
							Start = 48;
						}

						int SourceShownLeft;
						if ( mIsInputChannelType )
						{
							SourceShownLeft = mSourceSelectIPLeftESChannelNumberTextField.getValue() - 1;
						}
						else
						{
							SourceShownLeft = mSourceSelectMixESChannelNumberTextField.GetValue() - 1;
						}

						if ( SourceShownLeft != mCurrentAudioSourceLeft.mNumber - Start )
						{
							DifferentSrc = true;
						}

						if ( mStereo && mIsInputChannelType )
						{
							int SourceShownRight = mSourceSelectIPRightESChannelNumberTextField.getValue() - 1;
							if ( SourceShownRight != mCurrentAudioSourceRight.mNumber - Start )
							{
								DifferentSrc = true;
							}
						}
					}
				}
			}
			else if ( ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
			{
				// FX rack outputs compare the FX IO index directly, with no offset.
				if ( mFXUnitExpandedIOTextField.GetFXIOIndex() != mCurrentAudioSourceLeft.mNumber )
				{
					DifferentSrc = true;
				}
			}
		}

		if ( DifferentSrc )
		{
			mSourceSelectCancelButton.setEnabled( true );
			// Apply needs both a changed source and a source type that can be applied. Physical
			// inputs also need a valid selected socket, and remote sources need a RAB board that
			// is fitted and input configurable.
			if ( !CanUse )
			{
				mSourceSelectApplyButton.setEnabled( false );
			}
			else if ( (ComboSelectSource.mSourceType.IsPhysicalInput() && mSourceSelectPortNumberTextField.GetItem() != null && mSourceSelectPortNumberTextField.GetItem().IsValid()) ||
							ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL ||
							ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK )
			{
				mSourceSelectApplyButton.setEnabled( true );
			}
			else if ( ComboSelectSource.mSourceType.IsRemote() )
			{
				if ( mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable( ComboSelectSource.mSourceType ) )
				{
					mSourceSelectApplyButton.setEnabled( true );
				}
				else
				{
					mSourceSelectApplyButton.setEnabled( false );
				}
			}
			else if ( ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
			{
				mSourceSelectApplyButton.setEnabled( true );
			}
			else
			{
				mSourceSelectApplyButton.setEnabled( false );
			}
		}
		else
		{
			mSourceSelectApplyButton.setEnabled( false );
			mSourceSelectCancelButton.setEnabled( false );
		}
	}

	/**
	 * Rebuilds the layout when the visible tab changes, then revalidates and repaints so Swing
	 * picks up the new components.
	 */
	public void SelectedTabChanged()
	{
		LayoutPreAmpPanel();

		revalidate();
		repaint();
	}

	//================================================================================================================================

	private class cSourceChangeListener implements ChangeListener
	{
		public void stateChanged( ChangeEvent e )
		{
			/*
			 * The source has changed:
			 * 1. Remove the digi atten and mic pre assignments.
			 * 2. Refresh the source details and lay out the panel again.
			 * 3. Recreate the digi atten and mic pre assignments.
			 */
			SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					if ( HaveWeBeenDestroyedYet() )
					{
						return;
					}

					// 0xFF removes the existing assignments before the source details change. They
					// are recreated with 0 only after the panel has been laid out for the new
					// source, so the order of these steps matters.
					CreatePreAmpDigAttenAssignments( 0xFF );
					CreateDynamicMicPreAssignments( 0xFF );
					NewChannelAudioSourceDetails();
					SetSource();
					UpdateCopyPasteMenuEnables();

					if ( mIsInputChannelType )
					{
						LayoutPreAmpOptionComponents();
					}
					LayoutPreAmpPanel();
					ResetSourceSelectPanel();

					CreatePreAmpDigAttenAssignments( 0 );
					CreateDynamicMicPreAssignments( 0 );

					revalidate();
					repaint();
				}
			} );
		}
	}

	//================================================================================================================================

	private class cSourceSelectComboItemListener implements ItemListener
	{
		/**
		 * Removing an item from the combo fires a further DESELECTED event. This flag stops that
		 * nested event from trying to remove the item again.
		 */
		private boolean mSkipItemEvent;

		public void itemStateChanged( ItemEvent e )
		{
			// On deselection, an invalid entry that loses selection is removed from the list. No
			// other deselection work is done, since the matching SELECTED event does the update.
			if ( e.getStateChange() == ItemEvent.DESELECTED )
			{
				if ( cSourceSelectSources.IsSourceInvalid( (cSourceSelectSources)e.getItem() ) )
				{
					if ( mSkipItemEvent )
					{
						return;
					}
					mSkipItemEvent = true;
					((JComboBox)e.getSource()).removeItem( e.getItem() );
					mSkipItemEvent = false;
				}
				return;
			}

			cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
			if ( !cSourceSelectSources.IsSourceInvalid( ComboSelectSource ) )
			{
				// Choosing FX rack outputs resets the index to the first IO. Other types, except
				// talkback, get their ranges, slot and port models rebuilt for the new source.
				if ( ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
				{
					mFXUnitExpandedIOTextField.SetFXIOIndex( 0 );
				}
				else if ( ComboSelectSource.mSourceType != cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK )
				{
					SetRemoteTextfieldRanges();
					UpdateSlotCharacterRange();
					ResetSourceSelectChannelNumbers();

					cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();
					// The port field keeps its previous model when no virtual card is selected.
					if ( VCard != null )
					{
						mSourceSelectPortNumberTextField.SetModel( VCard.GetSockets(), mAHNet, mTraceManager );
						mSourceSelectPortNumberTextField.SetPresentationObject( cCardManager.GetSocketPresentation( mStereo ) );
					}
				}
			}
			// Runs after the field ranges and models are reset, so the dirty check reads the new
			// values.
			ResetSourceSelectPanel();
			TestForDirtyStatus();
		}
	}

	//================================================================================================================================

	private class cStereoModeComboItemListener implements ItemListener
	{
		public void itemStateChanged( ItemEvent e )
		{
			// The selected combo index is used directly into STEREO_MODES, so the combo entries
			// must stay in the same order as that array.
			cStereoImageMess.eStereoImageModes Mode = STEREO_MODES[mStereoModeComboBox.getSelectedIndex()];
			// The width controls are shown only for modes that have a width.
			mStereoWidthPanel.setVisible( Mode.mModeHasWidth );
		}
	}

	//================================================================================================================================

	private class cSourceSelectSlotCharacterListener implements ChangeListener
	{
		public void stateChanged( ChangeEvent e )
		{
			if ( HaveWeBeenDestroyedYet() )
			{
				return;
			}

			// A slot change only repopulates the port field and does not run the dirty check here.
			UpdatePortTextfield();
		}
	}

	//================================================================================================================================

	private class cSourceSelectChannelChangeListener implements ChangeListener
	{
		public void stateChanged( ChangeEvent e )
		{
			if ( HaveWeBeenDestroyedYet() )
			{
				return;
			}

			TestForDirtyStatus();
		}
	}

	//================================================================================================================================

	private class cFXUnitNumberChangeListener implements ChangeListener
	{
		public void stateChanged( ChangeEvent e )
		{
			if ( HaveWeBeenDestroyedYet() )
			{
				return;
			}

			TestForDirtyStatus();
		}
	}

	//================================================================================================================================

	private class cApplyCancelButtonActionListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			if ( e.getSource() == mSourceSelectApplyButton )
			{
				SourceSelectApplyButtonPressed();
			}
			else if ( e.getSource() == mSourceSelectCancelButton )
			{
				SourceSelectCancelButtonPressed();
			}
		}
	}

	//================================================================================================================================

	private class cChannelNameChangedListener implements ChangeListener
	{
		public void stateChanged( ChangeEvent e )
		{
			if ( HaveWeBeenDestroyedYet() )
			{
				return;
			}

			TestForDirtyStatus();
		}
	}

	//================================================================================================================================

	private class cInsertChangeListener implements ChangeListener
	{
		public void stateChanged( ChangeEvent e )
		{
			// The dirty check is deferred until after the current event has finished processing.
			SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					if ( HaveWeBeenDestroyedYet() )
					{
						return;
					}

					TestForDirtyStatus();
				}
			} );
		}
	}

	//================================================================================================================================

	private class cHPFProcessingCPRPopupMenuFactory implements iPopupMenuFactory
	{
		private iPopupMenuItemFactory mCPRMenu;

		/**
		 * Builds a new menu on every call, with a bold "HPF" title followed by the copy, paste and
		 * reset items for this channel's HPF. The strip type is always INPUT_CHANNEL.
		 */
		public JPopupMenu CreatePopupMenu()
		{
			JPopupMenu Menu = new JPopupMenu();

			JLabel MenuLabel = new JLabel( "HPF" );
			MenuLabel.setFont( MenuLabel.getFont().deriveFont( Font.BOLD ) );
			Menu.add( MenuLabel );

			mCPRMenu = new cCopyPasteResetPopupMenuItemFactory( miLiveSystemManager, cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber, mStereo, cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_HPF );

			for ( JMenuItem Item : mCPRMenu.GetMenuItems() )
			{
				Menu.add( Item );
			}

			return Menu;
		}

		/**
		 * Uses the factory created by CreatePopupMenu, so the menu must be created before it is
		 * shown or closed.
		 */
		public void AboutToShowMenu()
		{
			mCPRMenu.AboutToShowMenu();
		}

		public void MenuClosed()
		{
			mCPRMenu.MenuClosed();
		}
	}

}
