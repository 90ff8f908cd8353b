package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceRemoteDetails;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import javax.swing.SwingUtilities;

/**
 * Panel showing the pre-amp source of a channel: which source type is selected, the slot and port
 * or remote channel number, and a title and description label. mStereo decides whether the
 * right-hand source is shown as well.
 */
public class cPreAmpProcessingPanel extends ciLiveWindowBase implements iPEQGraphDisplayWinParent
{

	private final boolean mStereo;
	private final boolean mIsInputChannelType;

	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	private cJLabel mSourceLabelTitle;
	private cJLabel mSourceLabelSourceDesc;
	private cSourceSelectSources[] mSourceSelectSources;
	private cJComboBox mSourceSelectCombo;
	private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
	private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
	private cJStereoAwareNumberTextField mSourceSelectMixESChannelNumberTextField;
	private cJGeneralNumberTextField mSourceSelectIPLeftESChannelNumberTextField;
	private cJGeneralNumberTextField mSourceSelectIPRightESChannelNumberTextField;
	private cJFXUnitExpandedIOTextField mFXUnitExpandedIOTextField;

	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSource mCurrentAudioSourceRight;
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsRight;

	private boolean mDisableListeners;

	/**
	 * Sets the allowed range of the remote channel number fields for the selected combo entry.
	 * Channel numbers are zero-based in the card manager and shown one-based, so the range becomes
	 * StartChannel+1 to EndChannel+1.
	 */
	private void SetRemoteTextfieldRanges()
	{


		int StartChannel = 0;
		int EndChannel = 0;

		if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
		{
			StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
			EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCA);
		}
		else
		{
			cSourceSelectSources Source = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
			// Expander entries always offer a fixed 16-channel block, numbers 0-15, shown as 1-16.
			if(Source.IsExpander())
			{
				StartChannel = 0;
				EndChannel = 15;

			}
			else if((mLiveManager.HasExpander1()) && (mLiveManager.HasExpander2()))
			{
				StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
			}
			else if(mLiveManager.HasExpander1())
			{
				//Source Has Exp1
				if(mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
				{
					//Exp1 Has RAB Board
					//first Sourceable channel is less than 32 set to 32, else set the sourceable channel
					StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) <=31? 32 :mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
					EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				}
				else
				{
					//Exp1 Does not have RAB Board
					//first Sourceable channel is 16 or less set to 16, else set the sourceable channel
					StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) <=16? 16 :mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
					EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				}

			}
			else if(mLiveManager.HasExpander2())
			{
				//Source Has Exp2
				if(mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
				{
					//Exp2 Has RAB Board
					StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
					//last Sourceable channel is greater than 31 set to 31, else set the sourceable channel
					EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB) >31? 31 :mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				}
				else
				{
					//Exp2 Does not have RAB Board
					StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
					EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				}
			}
			else
			{
				StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
			}

		}

		// When start equals end there is no range to choose from, so the fields are disabled and
		// their range and value are left unchanged.
		if(StartChannel != EndChannel)
		{
			// Input channels have separate left and right fields, while mix channels use one
			// stereo-aware field.
			if(mIsInputChannelType)
			{
				mSourceSelectIPLeftESChannelNumberTextField.SetEnabled(true);
				mSourceSelectIPRightESChannelNumberTextField.SetEnabled(true);
				// setMaxMinAndValue takes max first, then min, then value. The value is reset to
				// the first channel, e.g. channels 32-47 give a range of 33-48 with value 33.
				mSourceSelectIPLeftESChannelNumberTextField.setMaxMinAndValue(EndChannel + 1,StartChannel + 1,StartChannel + 1);
				mSourceSelectIPRightESChannelNumberTextField.setMaxMinAndValue(EndChannel + 1,StartChannel + 1,StartChannel + 1);
			}
			else
			{
				mSourceSelectMixESChannelNumberTextField.SetEnabled(true);
				mSourceSelectMixESChannelNumberTextField.SetMaxMinValue(EndChannel + 1,StartChannel + 1,StartChannel + 1);
			}
		}
		else
		{
			if(mIsInputChannelType)
			{
				mSourceSelectIPLeftESChannelNumberTextField.SetEnabled(false);
				mSourceSelectIPRightESChannelNumberTextField.SetEnabled(false);
			}
			else mSourceSelectMixESChannelNumberTextField.SetEnabled(false);
		}
	}

	private void SetSource()
	{
		// Listeners are muted while the fields are loaded from the current source, so these
		// programmatic changes do not post back as user edits. The finally block clears the flag
		// even if an update throws.
		mDisableListeners = true;
		try
		{
			if(mCurrentAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo,mCurrentAudioSourceLeft.mType,mSourceSelectSources);
			else
			{
				//Must check which line it is...

				boolean Expander; Expander = false;

				// Remote B inputs are numbered 0-63 in four blocks of 16: 0-15 Exp1 local, 16-31
				// Exp1 remote, 32-47 Exp2 local, 48-63 Exp2 remote. A remote block is only chosen
				// when that expander reports a RAB board fitted.
				if((mCurrentAudioSourceLeft.mNumber >= 0) && (mCurrentAudioSourceLeft.mNumber <= 15))
				{
					//Exp1 Local

					if(mLiveManager.HasExpander1())
					{
						Expander = true;
						mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource());
					}
				}
				else if((mCurrentAudioSourceLeft.mNumber >= 16) && (mCurrentAudioSourceLeft.mNumber <= 31))
				{
					//Exp1 Remote

					if(mLiveManager.HasExpander1())
					{
						if(mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
						{
							Expander = true;
							mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1RemoteSource());
						}
					}

				}
				else if((mCurrentAudioSourceLeft.mNumber >= 32) && (mCurrentAudioSourceLeft.mNumber <= 47))
				{
					//Exp2 Local

					if(mLiveManager.HasExpander2())
					{
						Expander = true;
						mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource());
					}

				}
				else if((mCurrentAudioSourceLeft.mNumber >= 48) && (mCurrentAudioSourceLeft.mNumber <= 63))
				{
					//Exp2 Remote

					if(mLiveManager.HasExpander2())
					{
						if(mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
						{
							Expander = true;
							mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2RemoteSource());
						}
					}

				}

				// If no expander entry matched (number out of range, or expander or RAB board
				// absent), fall back to the plain source type entry so the combo always shows a
				// selection.
				if(!Expander) cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo,mCurrentAudioSourceLeft.mType,mSourceSelectSources);

			}



			// IO card details are only used when the details object really is that type. Otherwise
			// the code drops through to the remote and rack branches below.
			if((mCurrentAudioSourceLeft.mType.IsPhysicalInput())&&(mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails))
			{
				cVirtualCard VCard = null;
				cSocket CMSocket = null;
				if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
				{
					CMSocket = mStageBoxDiscoveryObject.GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber);
				}
				else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
				{
					CMSocket = mDL5000DiscoveryObject.GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber);
				}
				// With no socket found the slot field is cleared with null and the port update is
				// skipped.
				if(CMSocket != null) VCard = CMSocket.GetVirtualParent();
				mSourceSelectSlotCharacterTextField.SetDataItem(VCard);

				if(VCard != null)
				{
		      // invokeLater needs a final copy, and CMSocket is assigned more than once above.
		      final cSocket FCMSocket = CMSocket;
					// The port field is filled later on the event thread, after the slot field has
					// taken its new card, so UpdatePortTextfield can rebuild the port list for
					// that card before FCMSocket is selected in it. The panel may be closed before
					// this runs, hence the destroyed check.
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
	 					public void run()
						{
							if(HaveWeBeenDestroyedYet()) return;
							UpdatePortTextfield();
							mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
						}
					});
				}
			}
			else if(mCurrentAudioSourceLeft.mType.IsRemote())
			{
				if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
				{
					if(mIsInputChannelType)
					{
						// Channel numbers are stored zero-based and shown one-based, so source 0
						// shows as 1.
						mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
						// The right field is only written for stereo, since
						// mCurrentAudioSourceRight is used only then.
						if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber + 1);
					}
					else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
				}
				else
				{
					if((mCurrentAudioSourceLeft.mNumber >= 0) && (mCurrentAudioSourceLeft.mNumber <= 15))
					{
						if(miLiveSystemManager.HasExpander1())
						{
							cVirtualCard VCard = null;
							cSocket CMSocket = null;

							// Exp1 local starts at 0, so the source number is used directly as the
							// expander socket index.
							CMSocket = miLiveSystemManager.GetExpander1().GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber - 0);

							if(CMSocket != null) VCard = CMSocket.GetVirtualParent();
							mSourceSelectSlotCharacterTextField.SetDataItem(VCard);

							if(VCard != null)
							{
				      	final cSocket FCMSocket = CMSocket;
								SwingUtilities.invokeLater(new Runnable()
								{
									@Override
				 					public void run()
									{
										if(HaveWeBeenDestroyedYet()) return;
										UpdatePortTextfield();
										mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
									}
								});
							}

						}
						else
						{
							//No Expander 1 Fitted so what do we put in the field?
							if(mIsInputChannelType)
							{
								mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
								if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber + 1);
							}
							else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
						}
					}
					else if((mCurrentAudioSourceLeft.mNumber >= 16) && (mCurrentAudioSourceLeft.mNumber <= 31))
					{
						if(miLiveSystemManager.HasExpander1())
						{
							if(mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
							{
								if(mIsInputChannelType)
								{
									// The Exp1 remote block starts at 16, so subtracting 15 gives
									// a one-based number within the block, e.g. source 16 shows as
									// 1 and 31 as 16.
									mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber - 15);
									if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber - 15);
								}
								else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber - 15);
							}
							else
							{
								if(mIsInputChannelType)
								{
									mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
									if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber + 1);
								}
								else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
							}
						}
						else
						{
							if(mIsInputChannelType)
							{
								mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
								if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber + 1);
							}
							else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
						}
					}
					else if((mCurrentAudioSourceLeft.mNumber >= 32) && (mCurrentAudioSourceLeft.mNumber <= 47))
					{
						if(miLiveSystemManager.HasExpander2())
						{

						 cVirtualCard VCard = null;
						 cSocket CMSocket = null;

						 // Exp2 local sockets are looked up relative to the start of the block, so
						 // source 32 is socket 0 on the expander card.
						 CMSocket = miLiveSystemManager.GetExpander2().GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber - 32);

						 if(CMSocket != null) VCard = CMSocket.GetVirtualParent();
						 mSourceSelectSlotCharacterTextField.SetDataItem(VCard);

						 if(VCard != null)
						 {
				     	final cSocket FCMSocket = CMSocket;
							SwingUtilities.invokeLater(new Runnable()
							{
								@Override
		 						public void run()
								{
									if(HaveWeBeenDestroyedYet()) return;
									UpdatePortTextfield();
									mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
								}
							});
						 }
						}
						else
						{
							//Exp2 Not Fitted,
							if(mIsInputChannelType)
							{
								mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
								if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber + 1);
							}
							else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber + 1);

						}
					}
					else if((mCurrentAudioSourceLeft.mNumber >= 48) && (mCurrentAudioSourceLeft.mNumber <= 63))
					{
						if(miLiveSystemManager.HasExpander2())
						{
							if(mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
							{
							 if(mIsInputChannelType)
							 {
								 // The Exp2 remote block starts at 48, so subtracting 47 gives a
								 // one-based number within the block, e.g. source 48 shows as 1
								 // and 63 as 16.
								 mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber - 47);
								 if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber - 47);
							 }
							 else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber - 47);
						 	}
							else
							{
								if(mIsInputChannelType)
								{
									mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
									if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber + 1);
								}
								else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
							}
						}
						else
						{
							if(mIsInputChannelType)
							{
								mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
								if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber+1);
							}
							else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber+1);
						}
					}
					else
					{
						if(mIsInputChannelType)
						{
							mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
							if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber+1);
						}
						else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber+1);

					}
				}
			}
			else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
			{
				// For rack outputs the source number is passed straight to the FX IO field as its
				// index.
				mFXUnitExpandedIOTextField.SetFXIOIndex(mCurrentAudioSourceLeft.mNumber);
			}

			// The title is reset first, and the unit name is added below only when the right card
			// is fitted.
			mSourceLabelTitle.SetText("PreAmp");

			if((mCurrentAudioSourceLeft.mType.IsPhysicalInput())&&(mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails))
			{
				cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft;
				if(AudioSourceIOCardDetails.GetIsAppropriateCardFitted())
				{
					mSourceLabelTitle.SetText("PreAmp " + AudioSourceIOCardDetails.GetUnitName());

					if(AudioSourceIOCardDetails.GetIsAnalogue()) mSourceLabelSourceDesc.SetText("(" + AudioSourceIOCardDetails.GetAudioSourceAsString() + ") Analogue");
					else mSourceLabelSourceDesc.SetText("(" + AudioSourceIOCardDetails.GetAudioSourceAsString() + ") Digital");

				}
				else
				{
					mSourceLabelSourceDesc.SetText("Card Not Fitted");
				}
			}
			else if((mCurrentAudioSourceLeft.mType.IsRemote())&&(mCurrentAudioSourceDetailsLeft instanceof cAudioSourceRemoteDetails))
			{
				// The remote description is shown only when the RAB board is fitted and the input
				// is configurable. Otherwise the label reads "Card Not Fitted".
				if(mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSourceLeft.mType))
			  {
					// Inputs from a connected expander use the expander naming, while other remote
					// inputs use the names from the details objects. Stereo shows "left / right".
					if(ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, mCurrentAudioSourceLeft))
					{
						if(!mStereo) mSourceLabelSourceDesc.SetText(ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSourceLeft));
						else mSourceLabelSourceDesc.SetText(ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSourceLeft) + " / " + ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSourceRight));
					}
					else
					{
						if(mStereo) mSourceLabelSourceDesc.SetText(mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString() + " / " + mCurrentAudioSourceDetailsRight.GetAudioSourceAsString());
						else mSourceLabelSourceDesc.SetText(mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString());
					}
			  }
				else
				{
					mSourceLabelSourceDesc.SetText("Card Not Fitted");
				}
			}
			else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
			{
				mSourceLabelSourceDesc.SetText("Unassigned");
			}
			else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
			{
				mSourceLabelSourceDesc.SetText(mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString());
			}
			else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
			{
				mSourceLabelSourceDesc.SetText("Surface Talkback Mic");
			}
		}
		finally
		{
			mDisableListeners = false;
		}
		//set the dirty state after changing the select source combo
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				if(HaveWeBeenDestroyedYet()) return;
				TestForDirtyStatus();
			}
		});
	}

}
