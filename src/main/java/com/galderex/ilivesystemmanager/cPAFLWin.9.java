package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceRemoteDetails;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveUtilityMethods;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cPAFLWin extends ciLiveWindowBase {

	private cSourceSelectSources[] mSourceSelectSources;
	private cJComboBox mSourceSelectCombo;
	private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
	private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
	private cJGeneralNumberTextField mSourceSelectESChannelNumberTextField;
	private cJLabel mSourceLabel;

	private class cInsertChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent event)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if(HaveWeBeenDestroyedYet())
						return;
					
					TestForDirtyStatus();
				}
			});
			
		}
	}

	private cAudioSource mCurrentAudioSourceLeft;

	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	
	private cChannelMapperDiscovery mChannelMapperDiscovery;

	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	private boolean mDisableListeners;

	/**
	 * Pushes the current PAFL source into the source-select controls. mDisableListeners stays true
	 * for the whole update so listeners can ignore these programmatic changes, and the finally
	 * block clears it even if a lookup throws.
	 */
	private void SetSource() {
		mDisableListeners = true;
		try {

			// Remote B numbers are banded by expander rack: 0-15 Expander 1 local, 16-31 Expander
			// 1 remote, 32-47 Expander 2 local, 48-63 Expander 2 remote.
			if ((mCurrentAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
				cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo,
						mCurrentAudioSourceLeft.mType,
						mSourceSelectSources);
			} else {
				boolean Expander = false;
				if ((mCurrentAudioSourceLeft.mNumber >= 0)
						&& (mCurrentAudioSourceLeft.mNumber <= 15)) {
					if (mLiveManager.HasExpander1()) {
						Expander = true;
						mSourceSelectCombo.setSelectedItem(mLiveManager
								.GetSourceSelectOptionsManager()
								.GetExpander1LocalSource());
					}
				} else if ((mCurrentAudioSourceLeft.mNumber >= 16)
						&& (mCurrentAudioSourceLeft.mNumber <= 31)) {
					// The remote bands only map to an expander entry when that rack reports a RAB
					// board fitted for remote B inputs.
					if (mLiveManager.HasExpander1()
							&& mLiveManager.GetExpander1()
									.GetRABBoardFitted(
											cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
						Expander = true;
						mSourceSelectCombo.setSelectedItem(mLiveManager
								.GetSourceSelectOptionsManager()
								.GetExpander1RemoteSource());
					}
				} else if ((mCurrentAudioSourceLeft.mNumber >= 32)
						&& (mCurrentAudioSourceLeft.mNumber <= 47)) {
					if (mLiveManager.HasExpander2()) {
						Expander = true;
						mSourceSelectCombo.setSelectedItem(mLiveManager
								.GetSourceSelectOptionsManager()
								.GetExpander2LocalSource());
					}
				} else if ((mCurrentAudioSourceLeft.mNumber >= 48)
						&& (mCurrentAudioSourceLeft.mNumber <= 63)) {
					if (mLiveManager.HasExpander2()
							&& mLiveManager.GetExpander2()
									.GetRABBoardFitted(
											cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
						Expander = true;
						mSourceSelectCombo.setSelectedItem(mLiveManager
								.GetSourceSelectOptionsManager()
								.GetExpander2RemoteSource());
					}
				}

				// No expander entry matched (rack absent, board not fitted, or number outside
				// 0-63), so fall back to picking the combo entry by source type.
				if (!Expander) {
					cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo,
							mCurrentAudioSourceLeft.mType,
							mSourceSelectSources);
				}
			}

			// Only physical inputs with IO card details have a slot and port to show. Remote
			// sources take the channel-number branch below.
			if (mCurrentAudioSourceLeft.mType.IsPhysicalInput()
					&& (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)) {
				cVirtualCard VCard = null;
				cSocket CMSocket = null;
				if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS) {
					CMSocket = mStageBoxDiscoveryObject.GetCardManager()
							.GetInputSocketLookup(
									mCurrentAudioSourceLeft.mNumber);
				} else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS) {
					CMSocket = mDL5000DiscoveryObject.GetCardManager()
							.GetInputSocketLookup(
									mCurrentAudioSourceLeft.mNumber);
				}
				if (CMSocket != null) {
					VCard = CMSocket.GetVirtualParent();
				}

				// A null card is set as well, so the slot field is cleared when the socket lookup
				// fails.
				mSourceSelectSlotCharacterTextField.SetDataItem(VCard);
				if (VCard != null) {
					final cSocket FCMSocket = CMSocket;
					// The port field is filled later on the event thread, after the slot field
					// change has been handled, because UpdatePortTextfield rebuilds the port model
					// from the card now in the slot field.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							UpdatePortTextfield();
							mSourceSelectPortNumberTextField
									.SetDataItem(FCMSocket);
						}
					});
				}
			} else if (mCurrentAudioSourceLeft.mType.IsRemote()) {
				if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS) {
					// The text field shows channels 1-based: mNumber 0 shows as 1.
					// SourceSelectApplyButtonPressed subtracts 1 again.
					mSourceSelectESChannelNumberTextField
							.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
				} else if ((mCurrentAudioSourceLeft.mNumber >= 0)
						&& (mCurrentAudioSourceLeft.mNumber <= 15)
						&& mLiveManager.HasExpander1()) {
					cVirtualCard VCard = null;
					cSocket CMSocket = mLiveManager.GetExpander1()
							.GetCardManager()
							.GetInputSocketLookup(
									mCurrentAudioSourceLeft.mNumber);
					if (CMSocket != null) {
						VCard = CMSocket.GetVirtualParent();
					}
					mSourceSelectSlotCharacterTextField.SetDataItem(VCard);
					if (VCard != null) {
						final cSocket FCMSocket = CMSocket;
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if(HaveWeBeenDestroyedYet())
									return;
								UpdatePortTextfield();
								mSourceSelectPortNumberTextField
										.SetDataItem(FCMSocket);
							}

						});
					}
				} else if ((mCurrentAudioSourceLeft.mNumber >= 16)
						&& (mCurrentAudioSourceLeft.mNumber <= 31)
						&& mLiveManager.HasExpander1()) {
					if (mLiveManager.GetExpander1().GetRABBoardFitted(
							cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
						// Expander 1 remote channels 16-31 are shown as 1-16, e.g. 16 - 15 = 1.
						// Apply adds 15 back: 1 + 15 = 16.
						mSourceSelectESChannelNumberTextField
								.setValueByPost(mCurrentAudioSourceLeft.mNumber - 15);
					} else {
						mSourceSelectESChannelNumberTextField
								.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
					}
				} else if ((mCurrentAudioSourceLeft.mNumber >= 32)
						&& (mCurrentAudioSourceLeft.mNumber <= 47)
						&& mLiveManager.HasExpander2()) {
					cVirtualCard VCard = null;
					// Expander 2 local inputs start at 32, so 32 is socket 0 on Expander 2. Apply
					// adds RemoteStart 32 back.
					cSocket CMSocket = mLiveManager.GetExpander2()
							.GetCardManager()
							.GetInputSocketLookup(
									mCurrentAudioSourceLeft.mNumber - 32);
					if (CMSocket != null) {
						VCard = CMSocket.GetVirtualParent();
					}
					mSourceSelectSlotCharacterTextField.SetDataItem(VCard);
					if (VCard != null) {
						final cSocket FCMSocket = CMSocket;
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if(HaveWeBeenDestroyedYet())
									return;
								UpdatePortTextfield();
								mSourceSelectPortNumberTextField
										.SetDataItem(FCMSocket);
							}
						});
					}
				} else if ((mCurrentAudioSourceLeft.mNumber >= 48)
						&& (mCurrentAudioSourceLeft.mNumber <= 63)
						&& mLiveManager.HasExpander2()) {
					if (mLiveManager.GetExpander2().GetRABBoardFitted(
							cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
						// Expander 2 remote channels 48-63 are shown as 1-16, e.g. 48 - 47 = 1.
						// Apply adds 47 back.
						mSourceSelectESChannelNumberTextField
								.setValueByPost(mCurrentAudioSourceLeft.mNumber - 47);
					} else {
						mSourceSelectESChannelNumberTextField
								.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
					}
				} else {
					mSourceSelectESChannelNumberTextField
							.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
				}
			}

			// The label text depends on whether the card or RAB board that serves the source is
			// actually fitted.
			if (mCurrentAudioSourceLeft.mType.IsPhysicalInput()
					&& (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)) {
				cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft;
				if (AudioSourceIOCardDetails.GetIsAppropriateCardFitted()) {
					if (AudioSourceIOCardDetails.GetIsAnalogue()) {
						mSourceLabel.SetText("PreAmp - "
								+ AudioSourceIOCardDetails.GetUnitName() + " ("
								+ AudioSourceIOCardDetails.GetAudioSourceAsString()
								+ ") Analogue");
					} else {
						mSourceLabel.SetText("PreAmp - "
								+ AudioSourceIOCardDetails.GetUnitName() + " ("
								+ AudioSourceIOCardDetails.GetAudioSourceAsString()
								+ ") Digital");
					}
				} else {
					mSourceLabel.SetText("PreAmp - Card Not Fitted");
				}
			} else if (mCurrentAudioSourceLeft.mType.IsRemote()
					&& (mCurrentAudioSourceDetailsLeft instanceof cAudioSourceRemoteDetails)) {

				if (mStageBoxDiscoveryObject
						.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSourceLeft.mType)) {
					// Inputs from a connected expander get their own label text instead of the
					// details' source string.
					if (ciLiveUtilityMethods.FromConnectedExpander(mLiveManager,
							mCurrentAudioSourceLeft)) {
						mSourceLabel.SetText("PreAmp - "
								+ ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSourceLeft));
					} else {
						mSourceLabel.SetText("PreAmp - "
								+ mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString());
					}
				} else {
					mSourceLabel.SetText("PreAmp - Card Not Fitted");
				}

			} else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) {
				mSourceLabel.SetText("PreAmp - Unassigned");
			} else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
			{
				mSourceLabel.SetText("PreAmp - Suface Talkback Mic");
			}
		} finally {
			mDisableListeners = false;
		}
		// The dirty check is queued after the listeners are enabled again and the deferred port
		// updates have been queued, so it compares against the fully restored controls.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if(HaveWeBeenDestroyedYet())
					return;
				TestForDirtyStatus();
			}
		});

	}
	
	/**
	 * Rebuilds the port choices from the card selected in the slot field. If no card is selected,
	 * the port field and dirty state are left unchanged.
	 */
	public void UpdatePortTextfield() {
		cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();

		if (VCard != null) {
			mSourceSelectPortNumberTextField.SetModel(VCard.GetSockets(),
					mAHNet, mTraceManager);
			mSourceSelectPortNumberTextField
					.SetPresentationObject(cCardManager.GetSocketPresentation(false));
			TestForDirtyStatus();
		}
	}
	
	/**
	 * Cancel discards edits by reloading the controls from the current source.
	 */
	private class cCancelButtonPressedActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			SetSource();
		}
	}
	
	/**
	 * Sends the selected source to the channel mapper. The same source is passed for both
	 * arguments. The number conversions here reverse those in SetSource.
	 */
	private void SourceSelectApplyButtonPressed() {
		cAudioSource.eSourceType SourceType = ((cSourceSelectSources) mSourceSelectCombo
				.getSelectedItem()).mSourceType;

		switch (SourceType) {
		case SOURCE_STAGEBOX_INPUTS:
		case SOURCE_SURFACE_INPUTS: {
			cSocket Socket = mSourceSelectPortNumberTextField.GetItem();

			// With no port selected, nothing is sent.
			if (Socket != null) {
				mChannelMapperDiscovery.SetPAFLExternalInputSource(new cAudioSource(SourceType,Socket.GetSocketNumber()),
						new cAudioSource(SourceType,Socket.GetSocketNumber()));
			}
		}

			break;
		case SOURCE_REMOTE_A_INPUTS:
		case SOURCE_REMOTE_B_INPUTS: {
			// For a non-expander entry the 1-based text field value becomes a 0-based source
			// number, e.g. 1 becomes 0.
			if (!((cSourceSelectSources) mSourceSelectCombo
					.getSelectedItem()).IsExpander()) {
				int SourceNumberLeft = mSourceSelectESChannelNumberTextField
						.getValue() - 1;
				mChannelMapperDiscovery.SetPAFLExternalInputSource(new cAudioSource(SourceType,SourceNumberLeft),
						new cAudioSource(SourceType,SourceNumberLeft));
			} else {
				cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources) mSourceSelectCombo
						.getSelectedItem();
				// Remote entries take the displayed channel (1-16) plus a rack offset: 15 for
				// Expander 1 (16-31), 47 for Expander 2 (48-63). Any other rack type leaves the
				// number at 0.
				if (ExpanderSource.IsRemoteInputs()) {
					int SourceNumberLeft = 0;
					if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1) {
						SourceNumberLeft = mSourceSelectESChannelNumberTextField
								.getValue() + 15;
					} else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2) {
						SourceNumberLeft = mSourceSelectESChannelNumberTextField
								.getValue() + 47;
					}
					
					mChannelMapperDiscovery.SetPAFLExternalInputSource(new cAudioSource(SourceType,SourceNumberLeft),
							new cAudioSource(SourceType,SourceNumberLeft));
					
				} else {
					// Local entries take the socket number plus the rack base: 0 for Expander 1,
					// 32 for Expander 2.
					int SourceNumberLeft = 0;
					int RemoteStart = 0;
					if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1) {
						RemoteStart = 0;
					} else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2) {
						RemoteStart = 32;
					}
					cSocket Socket = mSourceSelectPortNumberTextField
							.GetItem();
					if (Socket == null) {
						// This break leaves the switch, so nothing is sent when no port is
						// selected.
						break;
					}
					SourceNumberLeft = Socket.GetSocketNumber();
					SourceNumberLeft += RemoteStart;
					
					mChannelMapperDiscovery.SetPAFLExternalInputSource(new cAudioSource(SourceType,SourceNumberLeft),
							new cAudioSource(SourceType,SourceNumberLeft));
				}
			}

		}
			break;
		case SOURCE_SURFACE_TALKBACK :
		case SOURCE_MUTED_CHANNEL:
			
			// Talkback and muted channel carry no channel number, so 0 is used.
			mChannelMapperDiscovery.SetPAFLExternalInputSource(new cAudioSource(SourceType,0),
					new cAudioSource(SourceType,0));
			
			break;
		
		default: {
			// Unknown types are only traced and nothing is sent.
			cUtilityMethods
					.SendTrace(
							"cPAFLWin::SourceSelectApplyButtonPressed() Unhandled Source Select Type: "
									+ SourceType,mTraceManager,true);
			return;
		}
		}
	}
}
