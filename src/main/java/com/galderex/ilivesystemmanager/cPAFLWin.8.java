package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cPAFLWin extends ciLiveWindowBase
{       
	private cJComboBox mSourceSelectCombo;
	private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
	private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
	private cJGeneralNumberTextField mSourceSelectESChannelNumberTextField;
	private cEditorJButton mSourceSelectApplyButton;
	private cEditorJButton mSourceSelectCancelButton;

        private cJLabel mReturnFoundLabel;
	private JLabel mAlreadyAssignedIconLabel;
    
	private cJGainTextField[] mPAFLSettingsMainToPAFLLeftLevelTextFields;
	private cJGainTextField[] mPAFLSettingsMainToPAFLRightLevelTextFields;
        
	private cJAffineRotary[] mPAFLSettingsMainToPAFLLeftRotaries;
	private cJAffineRotary[] mPAFLSettingsMainToPAFLRightRotaries;

	// Audio sources for source select PAFL inputs
	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSource mCurrentAudioSourceRight;

	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsRight;

	private cAudioSourceDetailsManager mAudioSourceDetailsManager;

	private cChannelMapperDiscovery mChannelMapperDiscovery;
	
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;	
	private boolean mDisableListeners;
	
	private class cSourceSelectChannelChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			TestForDirtyStatus();
		}
	}	

	private class cSourceSelectSlotCharacterListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
                    UpdatePortTextfield();
		}
	}
	
	private class cSourceSelectComboItemListener implements ItemListener
	{
		private boolean mSkipItemEvent;

		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange() == ItemEvent.DESELECTED)
			{
				// A deselected invalid entry is dropped from the combo. Removing it fires another
				// item event, so the flag stops that nested event from trying to remove it again.
				if (cSourceSelectSources.IsSourceInvalid((cSourceSelectSources)e.getItem()))
				{
					if (mSkipItemEvent) return;
					
					mSkipItemEvent = true;
					((JComboBox)e.getSource()).removeItem(e.getItem());
					mSkipItemEvent = false;	
				}
				return;
			}
			
			cSourceSelectSources ComboSelectSource;
			
			ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
			
			// Talkback has no slot, port or channel to set up, so it and invalid entries skip the
			// range and model updates but still get the relayout and dirty check.
			if (! cSourceSelectSources.IsSourceInvalid(ComboSelectSource) && ComboSelectSource.mSourceType != cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK) 
			{
                                cVirtualCard VCard;
                                
                                SetRemoteTextfieldRanges();
                                // Update list of cards in this slot group
                                
                                UpdateSlotCharacterRange();
                                // Channel numbers are reset only after the slot range is updated,
                                // so the port field is not left pointing at a socket from the
                                // previous card list.
                                ResetSourceSelectChannelNumbers();
                                
				VCard = (cVirtualCard)mSourceSelectSlotCharacterTextField.GetItem();
                                // The socket model is replaced only when the slot field holds a
                                // card; with no card the port field keeps its previous model.
                                if (VCard != null)
                                {
                                    mSourceSelectPortNumberTextField.SetModel(VCard.GetSockets() , mAHNet , mTraceManager);
                                    mSourceSelectPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
                                }
			}			
			
			// Update the layout and the dirty status of the dialog.
			
			LayoutSourceSelectInnerPanel();
			
			TestForDirtyStatus();
		}

	}

	private class cApplyButtonPressedActionListener implements ActionListener
	{
                
                @Override
		public void actionPerformed(ActionEvent e)
		{
			// Both buttons are disabled before the apply runs, so a second press cannot start a
			// second apply while the first is in progress.
			mSourceSelectApplyButton.setEnabled(false);
			mSourceSelectCancelButton.setEnabled(false);

			SourceSelectApplyButtonPressed();
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	
        private void CreateMixConfigurationDependantMainToPAFLAssignments()
	{
		// Declare the variables/objects we need...
		
		cParameterLinkingCommand ParameterLinkingCommand;
				
		// One command object is reused for every link; each field is overwritten before it is
		// added, so this relies on AddLinkCommandToList not depending on the object staying
		// unchanged after the call.
		ParameterLinkingCommand = new cParameterLinkingCommand();			
				
		// The text fields and rotaries for each side link to the same source parameters, so both
		// controls track one gain.
		for (int i=0; i < mPAFLSettingsMainToPAFLLeftLevelTextFields.length; i++)
		{
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Main PAFL Gains";
			// Left gains are source parameters 32768 to 32771 by index, and right gains follow at
			// 32772 onwards, so left and right assignments with the same index link to different
			// gains.
			ParameterLinkingCommand.mSourceParameter = 32768 + i;
			ParameterLinkingCommand.mDestinationPath = mPAFLSettingsMainToPAFLLeftLevelTextFields[i].GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			
			// Add the command to the system builders 'installation commands'.
		
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}	
		
		for (int i=0; i < mPAFLSettingsMainToPAFLLeftRotaries.length; i++)
		{
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Main PAFL Gains";
			ParameterLinkingCommand.mSourceParameter = 32768 + i;
			ParameterLinkingCommand.mDestinationPath = mPAFLSettingsMainToPAFLLeftRotaries[i].getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			
			// Add the command to the system builders 'installation commands'.
		
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}
		
		for (int i=0; i < mPAFLSettingsMainToPAFLRightLevelTextFields.length; i++)
		{
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Main PAFL Gains";
			ParameterLinkingCommand.mSourceParameter = 32768 + 4 + i;
			ParameterLinkingCommand.mDestinationPath = mPAFLSettingsMainToPAFLRightLevelTextFields[i].GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			
			// Add the command to the system builders 'installation commands'.
		
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}
		
		for (int i=0; i < mPAFLSettingsMainToPAFLRightRotaries.length; i++)
		{
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() +  "Main PAFL Gains";
			ParameterLinkingCommand.mSourceParameter = 32768 + 4 + i;
			ParameterLinkingCommand.mDestinationPath = mPAFLSettingsMainToPAFLRightRotaries[i].getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			
			// Add the command to the system builders 'installation commands'.
		
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}
	}
        
	private void NewChannelAudioSourceDetails()
	{
		// Caches the left and right PAFL external input sources and their details;
		// TestForDirtyStatus compares the dialog against the left one.
		mCurrentAudioSourceLeft = mChannelMapperDiscovery.GetLeftPAFLExternalInputSource();
		mCurrentAudioSourceRight = mChannelMapperDiscovery.GetRightPAFLExternalInputSource();
		
		mCurrentAudioSourceDetailsLeft = mAudioSourceDetailsManager.GetLeftPAFLExternalInputAudioSourceDetails();
		mCurrentAudioSourceDetailsRight = mAudioSourceDetailsManager.GetRightPAFLExternalInputAudioSourceDetails();
	}
	
	/**
	 * Returns a description of the return (insert) target that already uses the source the dialog
	 * currently shows, or null when the source is muted, no socket is chosen, the slot is out of
	 * range, or nothing uses it.
	 */
	private String CheckXLRUsedInReturn()
	{
		cAudioSource XLRSource;
		
		int SourceNum;
		
		cAudioSource.eSourceType SrcType;
                
		// Bail out if muted
		
		SrcType = ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType;
		if (SrcType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
		{
			return null;
		}
		
		// Now get the source corresponding to the combo selection and textfield values
		
		SourceNum = 0;
	
                
		if (SrcType.IsPhysicalInput())
		{
			cSocket Socket;

			if (! mSourceSelectSlotCharacterTextField.GetInRange()) return null;
			
			Socket = (cSocket)mSourceSelectPortNumberTextField.GetItem();
			if (Socket == null) return null;
			
			SourceNum = Socket.GetSocketNumber();
		}
		else if (SrcType.IsRemote())	
		{
			if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander())
			{
                            cExpanderRackSourceSelectSources ExpanderSource;
                            
                            ExpanderSource = (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();
				if (ExpanderSource.IsLocalInputs())
				{
					int Offset = 0;
					
					if (ExpanderSource.GetExpanderRackType()  == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
					{
						Offset = 0;
					}
					else if (ExpanderSource.GetExpanderRackType()  == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
					{
						// The second expander's local inputs follow the first expander's 32 source
						// numbers, so socket 3 on the second expander becomes source 35.
						Offset = 32;
					}
					
					cSocket Socket;

					// Bail out if no socket is selected
					
					Socket = (cSocket)mSourceSelectPortNumberTextField.GetItem();
					if (Socket == null) return null;

					SourceNum = (Socket.GetSocketNumber()) + Offset;
				}
				else
					SourceNum = mSourceSelectESChannelNumberTextField.getValue() - 1;
			}
			else
				SourceNum = mSourceSelectESChannelNumberTextField.getValue() - 1;
		}
                		
		XLRSource = new cAudioSource(SrcType , SourceNum);
		
		// Ask channel mapper for the currently assigned return channels
	
		Vector<cAudioTarget> CurrentUsingLeft;
		
		CurrentUsingLeft = mChannelMapperDiscovery.GetInsertReturnUsages(XLRSource);
		
		cAudioSourceDescriptionBuilder DescriptionBuilder;
		
		DescriptionBuilder = new cAudioSourceDescriptionBuilder(mLiveManager);
		
		// If we find a match, bail out, otherwise try looking at the paired XLR...
		
		if (CurrentUsingLeft.size() != 0)
		{
			return DescriptionBuilder.GetAudioDescriptionForAudioTarget(CurrentUsingLeft.get(0) , true , false , false);
		}
		else if (SrcType.IsPhysicalInput())
		{
			cVirtualCard VCard;
			
			// Check for a paired XLR on cards of ident 3
			
			Vector<cAudioTarget> CurrentUsingRight = null;
			
			VCard = ((cVirtualCard)mSourceSelectSlotCharacterTextField.GetItem());
			// Only cards with ident 3 are checked for a paired XLR; on other cards only the direct
			// usage above counts.
			if (VCard != null && VCard.GetCardIdent() == 3)
			{
				CurrentUsingRight = mChannelMapperDiscovery.GetPairedXLRInsertUsages(XLRSource);
			}
			
			if (CurrentUsingRight != null && CurrentUsingRight.size() != 0)
			{
				return DescriptionBuilder.GetAudioDescriptionForAudioTarget(CurrentUsingRight.get(0) , true , false , false);
			}
		}
		return null;
	}
	
	/**
	 * Recomputes the "already assigned" warning and the Apply and Cancel states by comparing what
	 * the dialog shows with the current left PAFL source. Only the left source is compared.
	 */
	private void TestForDirtyStatus()
	{
		String XLRusedAsReturn;
		cSourceSelectSources ComboSelectSource;
		
		int SourceShownLeft;
		boolean DifferentSrc;
		boolean CanUse;
		
		// Return immediately if we have been destroyed.
		
		if (HaveWeBeenDestroyedYet()) return;

		// Ignore changes while the listeners are disabled.
		
		if (mDisableListeners) return;
		
		XLRusedAsReturn = CheckXLRUsedInReturn();
		
		CanUse = false;
		
		// A source already used as a return blocks Apply but still enables Cancel when the
		// selection differs.
		if (XLRusedAsReturn != null)
		{
			mReturnFoundLabel.SetText(XLRusedAsReturn);
			mAlreadyAssignedIconLabel.setVisible(true);
		}
		else
		{
			CanUse = true;
			mReturnFoundLabel.SetText(" ");   // I want some empty space please.
			mAlreadyAssignedIconLabel.setVisible(false);
		}
		
		ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
                        
                DifferentSrc = false;
		if (! cSourceSelectSources.IsSourceInvalid(ComboSelectSource))
		{
			if (ComboSelectSource.mSourceType != mCurrentAudioSourceLeft.mType) DifferentSrc = true;
		
                        if (ComboSelectSource.mSourceType.IsPhysicalInput())
			{
				cSocket Socket;
				
				// An out-of-range slot character blocks Apply even when the type alone is
				// different.
				if (mSourceSelectSlotCharacterTextField.GetInRange())
				{
					Socket = (cSocket)mSourceSelectPortNumberTextField.GetItem();
					if (Socket != null)
					{
						if (Socket.GetSocketNumber() != mCurrentAudioSourceLeft.mNumber) DifferentSrc = true;
					}
				}
				else
					CanUse = false;
			}
			else if (ComboSelectSource.mSourceType.IsRemote())	
			{
				if (! ComboSelectSource.IsExpander())
				{
					SourceShownLeft = mSourceSelectESChannelNumberTextField.getValue() - 1;
					
					if (SourceShownLeft != mCurrentAudioSourceLeft.mNumber) DifferentSrc = true;					
				}
				else 
				{
                                    if (((cExpanderRackSourceSelectSources)ComboSelectSource).IsLocalInputs())
					{
						// Sources 16 to 31 and 48 to 63 are not local expander inputs.
                                                
						if (((mCurrentAudioSourceLeft.mNumber >= 16) && (mCurrentAudioSourceLeft.mNumber <= 31)) || ((mCurrentAudioSourceLeft.mNumber >= 48) && (mCurrentAudioSourceLeft.mNumber <= 63)))
						{
							DifferentSrc = true;
						}
						else
						{
                                                    int StartingChannelOffset;
                                                    cStageBoxDiscoveryObject AESBoxDiscovery;
                                                        
							// Sources from 32 upwards belong to the second expander.
                                                        
							if (mCurrentAudioSourceLeft.mNumber <= 31)
							{
								StartingChannelOffset = 0;
								AESBoxDiscovery = mLiveManager.GetExpander1();
							}
							else
							{
								StartingChannelOffset = 32;
								AESBoxDiscovery = mLiveManager.GetExpander2();
							}
							
							// Compare the rack type and that they have selected the correct port/slot
							
							if (AESBoxDiscovery != null && ((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() != AESBoxDiscovery.GetExpanderMixRackType())
								DifferentSrc = true;
							
							int Socket = (mCurrentAudioSourceLeft.mNumber - StartingChannelOffset);
							
							if (AESBoxDiscovery != null)
							{
								// Compares both the card (slot) that owns the socket and the
								// socket number against the current source with the expander
								// offset removed; for example source 37 on the second expander
								// maps to socket 5 after subtracting 32.
								DifferentSrc |= ! mSourceSelectSlotCharacterTextField.GetItem().equals(AESBoxDiscovery.GetCardManager().GetInputSocketLookup(Socket).GetVirtualParent())
									|| mSourceSelectPortNumberTextField.GetItem().GetSocketNumber() != mCurrentAudioSourceLeft.mNumber - StartingChannelOffset;
							}
							else
							{
								DifferentSrc = true;
							}
						}
					}
					else
					{
						// Non-local expander channels start at 16 for the first expander and 48
						// for the second, so the 1-based channel field minus one is compared to
						// the current source number minus this offset.
						int StartingChannelOffset = 0;
						
						if (((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
						{
							StartingChannelOffset = 16;
						}
						else if (((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
						{
							StartingChannelOffset = 48;
						}
						if ((mSourceSelectESChannelNumberTextField.getValue() - 1) != (mCurrentAudioSourceLeft.mNumber - StartingChannelOffset))
							DifferentSrc = true;
					}
				}
			}
		}
		if (DifferentSrc)
		{
			mSourceSelectCancelButton.setEnabled(true);
			
			if (! CanUse)
			{
				mSourceSelectApplyButton.setEnabled(false);
			}
			else
			{
				// Physical inputs need a valid socket, while muted and talkback sources need no
				// further fields before they can be applied.
				if ((ComboSelectSource.mSourceType.IsPhysicalInput() && (mSourceSelectPortNumberTextField.GetItem() != null && mSourceSelectPortNumberTextField.GetItem().IsValid())) ||  (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) || (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK))
				{
					mSourceSelectApplyButton.setEnabled(true);
				}
				else if (ComboSelectSource.mSourceType.IsRemote())
				{
					// Remote sources can be applied only when that remote board is fitted and its
					// inputs are configurable.
					if (mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable(ComboSelectSource.mSourceType))
					{
						mSourceSelectApplyButton.setEnabled(true);
					}
					else
					{
						mSourceSelectApplyButton.setEnabled(false);
					}
				}
				else	
				{
					mSourceSelectApplyButton.setEnabled(false);
				}
			}
		}	
		else
		{
			// When nothing differs from the current source there is nothing to apply or cancel.
			mSourceSelectApplyButton.setEnabled(false);
			mSourceSelectCancelButton.setEnabled(false);
		}								
	}
        
	private void ResetSourceSelectChannelNumbers()
	{
                int RemoteStartChannel;
                
		// The port field goes back to its first entry, and the remote channel field moves to the
		// first channel the remote card allows.
		mSourceSelectPortNumberTextField.SetValue(0);
		
		// Channel numbers shown in the textfield are 1-based
                
                if ((((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS))
                {                
                        // The first sourceable channel is 0-based; adding one turns it into the
                        // 1-based value shown in the field.
                        RemoteStartChannel = 1 + mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
                }
                else
                {
                        RemoteStartChannel = 1 + mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
		
                mSourceSelectESChannelNumberTextField.setValueByPost(RemoteStartChannel);
	}
	
	// Update the range of available slot characters based on selected audio source
        
	private void UpdateSlotCharacterRange()
	{		
		// Types other than stagebox, surface and remote B keep the slot model they already have.
		if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
		{
			mSourceSelectSlotCharacterTextField.SetModel(mStageBoxDiscoveryObject.GetCardManager().GetVirtualInputCards() , mAHNet , mTraceManager);
		}
		else if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
		{
			mSourceSelectSlotCharacterTextField.SetModel(mDL5000DiscoveryObject.GetCardManager().GetVirtualInputCards(), mAHNet , mTraceManager);
		}
		else if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
		{
			// Remote B inputs use the first expander's cards when one is present, and fall back to
			// the second expander otherwise.
			if (mLiveManager.HasExpander1())
			{
                            mSourceSelectSlotCharacterTextField.SetModel(mLiveManager.GetExpander1().GetCardManager().GetVirtualInputCards(), mAHNet , mTraceManager);
			}
			else if (mLiveManager.HasExpander2())
			{
                            mSourceSelectSlotCharacterTextField.SetModel(mLiveManager.GetExpander2().GetCardManager().GetVirtualInputCards(), mAHNet , mTraceManager);
			}	
		}	
	}
}
