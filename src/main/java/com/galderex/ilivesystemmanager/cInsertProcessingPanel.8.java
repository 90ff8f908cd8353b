package com.galderex.ilivesystemmanager;
import com.galderex.gui.cDefaultStereoAwareNumberDocumentContCDrv;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iInsertNetObjectParent;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import java.util.ArrayList;
import javax.swing.JPanel;

/**
 * Abstract base for insert panels, holding the send and return controls and the logic they share.
 *
 * <p>The private mSendFittedLeft / mSendFittedRight / mReturnCardFitted instance vars drive the
 * "card not fitted" warning labels and the return component visibility.</p>
 */
public abstract class cInsertProcessingPanel extends ciLiveWindowBase implements iInsertNetObjectParent
{

    protected final boolean mStereo;
    private cCardManager mSurfaceCardManager;
    private cJPanelImageBorder mReturnLeftInnerPanel;
    protected cJComboBox mSendDeviceComboBox;
    private cJLabel mSendLeftCardNotFittedLabel;
    private cJPairedGenericTextField<cVirtualCard> mSendLeftSlotCharacterTextField;
    protected cJGenericTextField<cSocket> mSendLeftPortNumberTextField;
    protected cJGeneralNumberTextField mSendLeftRemoteChannelNumberTextField;
    private cJLabel mSendRightCardNotFittedLabel;
    private cJPairedGenericTextField<cVirtualCard> mSendRightSlotCharacterTextField;
    protected cJGenericTextField<cSocket> mSendRightPortNumberTextField;
    protected cJGeneralNumberTextField mSendRightRemoteChannelNumberTextField;
    private JPanel mReturnFXUnitNumberPanel;
    private cJLabel mReturnOptionNotFittedLabel;
    protected cJComboBox mReturnDeviceComboBox;
    private cJLabel mReturnLeftCardNotFittedLabel;
    private cJPairedGenericTextField<cVirtualCard> mReturnLeftSlotCharacterTextField;
    private JPanel mReturnLeftSlotCharacterPanel;
    private JPanel mReturnLeftPortNumberPanel;
    protected cJStereoAwareNumberTextField mReturnLeftRemoteChannelNumberTextField;
    private JPanel mReturnLeftRemoteChannelNumberPanel;
    private cJLabel mReturnLeftCurrentUseString;
    private boolean mSendFittedLeft;
    private boolean mSendFittedRight;
    private boolean mReturnCardFitted;
    private boolean mSendLeftIsInserted = false;
    private boolean mSendRightIsInserted = false;
    private boolean mSendLeftUseIsInBusConfig = true;
    private boolean mSendRightUseIsInBusConfig = true;
    private volatile boolean mSkipTestForDirtyStatus = false;

    private void SetReturnComponentsState()
    {
        // While this flag is set, return visibility is left exactly as it is. It is volatile, so a
        // value written from another thread is seen on the next call.
        if (mSkipTestForDirtyStatus)
        {
            return;
        }

        final cSourceSelectSources ReturnComboSelectSource = (cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem();
        // The warning label is hidden first, so that only the invalid-source branch below can
        // leave it showing.
        mReturnOptionNotFittedLabel.setVisible(false);

        // An invalid source hides every return control and shows only the warning text taken from
        // that source.
        if (cSourceSelectSources.IsSourceInvalid(ReturnComboSelectSource))
        {
            mReturnLeftInnerPanel.setVisible(false);
            mReturnFXUnitNumberPanel.setVisible(false);
            mReturnOptionNotFittedLabel.SetText(cSourceSelectSources.GetInvalidSourceWarning(ReturnComboSelectSource));
            mReturnOptionNotFittedLabel.setVisible(true);
        }
        else if (ReturnComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
        {
            mReturnLeftInnerPanel.setVisible(false);
            mReturnFXUnitNumberPanel.setVisible(false);
        }
        else if (ReturnComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
        {
            mReturnLeftInnerPanel.setVisible(true);
            mReturnLeftSlotCharacterPanel.setVisible(false);
            mReturnLeftPortNumberPanel.setVisible(false);
            mReturnLeftRemoteChannelNumberPanel.setVisible(false);
            mReturnFXUnitNumberPanel.setVisible(true);

            // For rack outputs, the slot, port and channel panels stay hidden, and the current-use
            // text shows only when the return card is fitted.
            if (mReturnCardFitted)
            {
                mReturnLeftCurrentUseString.setVisible(true);
            }
            else
            {
                mReturnLeftCurrentUseString.setVisible(false);
            }
        }
        else
        {
            mReturnLeftCurrentUseString.setVisible(true);
            mReturnLeftInnerPanel.setVisible(true);
            mReturnFXUnitNumberPanel.setVisible(false);

            if (ReturnComboSelectSource.mSourceType.IsRemote())
            {
                if (!(ReturnComboSelectSource.IsExpander()))
                {
                    mReturnLeftSlotCharacterPanel.setVisible(false);
                    mReturnLeftPortNumberPanel.setVisible(false);
                    mReturnLeftRemoteChannelNumberPanel.setVisible(true);
                }
                else
                {
                    // The cast relies on IsExpander() being true only for
                    // cExpanderRackSourceSelectSources instances.
                    final cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources) ReturnComboSelectSource;

                    // Local inputs on an expander are chosen by slot and port, just like a
                    // non-remote source. Its other inputs are chosen by remote channel number.
                    if (ExpanderSource.IsLocalInputs())
                    {
                        mReturnLeftRemoteChannelNumberPanel.setVisible(false);
                        mReturnLeftSlotCharacterPanel.setVisible(true);
                        mReturnLeftPortNumberPanel.setVisible(true);
                    }
                    else
                    {
                        mReturnLeftSlotCharacterPanel.setVisible(false);
                        mReturnLeftPortNumberPanel.setVisible(false);
                        mReturnLeftRemoteChannelNumberPanel.setVisible(true);
                        // The channel field's stereo mode is set only on this path. Other branches
                        // leave whatever mode was set before.
                        mReturnLeftRemoteChannelNumberTextField.SetStereo(this.mStereo ? cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode.STEREO_LINKED : cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode.STEREO_NONE);
                    }
                }
            }
            else
            {
                mReturnLeftRemoteChannelNumberPanel.setVisible(false);
                mReturnLeftSlotCharacterPanel.setVisible(true);
                mReturnLeftPortNumberPanel.setVisible(true);
            }
        }
    }

    /**
     * Sets the return channel field's limits from the selected source and the expanders present.
     * It must only be called with a remote source selected, because the cast and mSourceType
     * access assume a non-null item.
     */
    private void SetReturnRemoteTextfieldRanges()
    {
        final cCardManager CardManager = GetCardManager();

        // With no card manager there is no range to offer, so the field is disabled and its limits
        // are not touched.
        if (CardManager == null)
        {
            mReturnLeftRemoteChannelNumberTextField.SetEnabled(false);
            return;
        }

        int StartChannel;
        int EndChannel;

        // Only remote A picks the OCA card. Every other source, including non-remote ones, falls
        // through to OCB.
        if (((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
            EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCA);
        }
        else //OCB
        {
            final cSourceSelectSources Source = (cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem();

            // Expander sources are checked before the expander-presence tests so that they always
            // get the fixed range, whichever expanders are present.
            if (Source.IsExpander())
            {
                // Expander sources use a fixed 16 channel range
                StartChannel = 0;
                EndChannel = 15;
            }
            else if (mLiveManager.HasExpander1() && mLiveManager.HasExpander2())
            {
                // With both expanders present, start and end are both zero, so the equality check
                // below disables the field.
                StartChannel = 0;
                EndChannel = 0;
            }
            else if (mLiveManager.HasExpander1())
            {
                if (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                {
                    // When Expander 1 is present and has this board fitted, channels up to 31 are
                    // excluded and the lower bound is raised to 32. For example, a card reporting
                    // 0..63 is offered as 32..63.
                    StartChannel = ((CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB)) <= 31 ? 32 : CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB));
                    EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
                else
                {
                    // When Expander 1 is present without the board, the lower bound is raised to
                    // at least 16, so the first 16 channels are never offered here.
                    StartChannel = ((CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB)) <= 16 ? 16 : CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB));
                    EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
            }
            else if (mLiveManager.HasExpander2())
            {
                if (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                {
                    StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                    // When Expander 2 is present and has this board fitted, the upper bound is
                    // capped at 31. This leaves the range below the one that the Expander 1 branch
                    // starts from.
                    EndChannel = (CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB)) > 31 ? 31 : CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
                else
                {
                    StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                    EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
            }
            else
            {
                StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
            }
        }

        // A range whose first and last channel are equal is treated as having no usable channels,
        // so the field is disabled and keeps its old limits rather than offering a single choice.
        if (StartChannel != EndChannel)
        {
            mReturnLeftRemoteChannelNumberTextField.SetEnabled(true);
            // Field values are shown one-based, so a zero-based range of 16..31 becomes a minimum
            // of 17, a maximum of 32 and a value reset to 17. The argument order is max, min,
            // value.
            mReturnLeftRemoteChannelNumberTextField.SetMaxMinValue(EndChannel + 1, StartChannel + 1, StartChannel + 1);
        }
        else
        {
            mReturnLeftRemoteChannelNumberTextField.SetEnabled(false);
        }
    }
    /**
     * Same pattern as the return ranges, but it uses assignable rather than sourceable channels
     * and has no expander adjustment. Both send fields always get identical limits.
     */
    private void SetSendRemoteTextfieldRanges()
    {
        final cCardManager CardManager = GetCardManager();

        if (CardManager == null)
        {
            mSendLeftRemoteChannelNumberTextField.SetEnabled(false);
            mSendRightRemoteChannelNumberTextField.SetEnabled(false);
            return;
        }

        int StartChannel;
        int EndChannel;

        if (((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            StartChannel = CardManager.GetRemoteAudioCard().GetFirstAssignableChannel(cOptionCardIdentity.eOCType.OCA);
            EndChannel = CardManager.GetRemoteAudioCard().GetLastAssignableChannel(cOptionCardIdentity.eOCType.OCA);
        }
        else //OCB
        {
            StartChannel = CardManager.GetRemoteAudioCard().GetFirstAssignableChannel(cOptionCardIdentity.eOCType.OCB);
            EndChannel = CardManager.GetRemoteAudioCard().GetLastAssignableChannel(cOptionCardIdentity.eOCType.OCB);
        }

        if (StartChannel != EndChannel)
        {
            mSendLeftRemoteChannelNumberTextField.SetEnabled(true);
            mSendRightRemoteChannelNumberTextField.SetEnabled(true);
            // Resetting the value here means each range update moves both send channels back to
            // the first channel.
            mSendLeftRemoteChannelNumberTextField.setMaxMinAndValue(EndChannel + 1, StartChannel + 1, StartChannel + 1);
            mSendRightRemoteChannelNumberTextField.setMaxMinAndValue(EndChannel + 1, StartChannel + 1, StartChannel + 1);
        }
        else
        {
            mSendLeftRemoteChannelNumberTextField.SetEnabled(false);
            mSendRightRemoteChannelNumberTextField.SetEnabled(false);
        }
    }

    /**
     * Stereo "Same as Left" is applied after the right label is set, so it replaces "Card not
     * fitted" or "Can't Overwrite Send" on the right.
     */
    private void UpdateWarningLabels()
    {
        /*
		 * Send.
		 * 2 cards - fitted or not.
		 * If left not fitted then card not fitted.
		 * If right not fitted the card not fitted.
		 * If left is inserted and is in bus config then 'Can't overwrite send'
		 * if right is inserted and is in bus config then 'can't overwrite send'
		 * In addition, in stereo, if left is same as right we say "same as left".

		 * Return.
		 * 1 card.
		 * 1 fitted or not.
		 * If not fitted then card not fitted.
		 */
        if (mSendFittedLeft == false)
        {
            mSendLeftCardNotFittedLabel.SetText("Card not fitted");
        }
        else
        {
            // "Can't Overwrite Send" needs both the inserted flag and the bus-config flag. The
            // bus-config flag starts true, so the inserted flag alone decides until something
            // changes it.
            if (mSendLeftIsInserted && this.mSendLeftUseIsInBusConfig)
            {
                mSendLeftCardNotFittedLabel.SetText("Can't Overwrite Send");
            }
            else
            {
                // A single space is used instead of an empty string.
                mSendLeftCardNotFittedLabel.SetText(" ");
            }
        }

        if (mSendFittedRight == false)
        {
            mSendRightCardNotFittedLabel.SetText("Card not fitted");
        }
        else
        {
            if (mSendRightIsInserted && this.mSendRightUseIsInBusConfig)
            {
                mSendRightCardNotFittedLabel.SetText("Can't Overwrite Send");
            }
            else
            {
                mSendRightCardNotFittedLabel.SetText(" ");
            }
        }

        if (mStereo && IsLeftSameAsRight())
        {
            mSendRightCardNotFittedLabel.SetText("Same as Left");
        }

        if (mReturnCardFitted)
        {
            mReturnLeftCardNotFittedLabel.SetText(" ");
        }
        else
        {
            mReturnLeftCardNotFittedLabel.SetText("Card not fitted");
        }
    }

    /**
     * True only when both send fields are enabled and point at the same place. For slot-based
     * sources, the slot comparison uses ==, so it matches only when both fields return the same
     * card object.
     */
    private boolean IsLeftSameAsRight()
    {
        final cSourceSelectSources Source = (cSourceSelectSources) mSendDeviceComboBox.getSelectedItem();
        final cAudioSource.eSourceType SrcType = Source.mSourceType;

        // Physical inputs and expander sources compare slot and port. Remote sources compare
        // channel number. Any other source is never reported as the same.
        if (SrcType.IsPhysicalInput() || Source.IsExpander())
        {
            return (mSendLeftSlotCharacterTextField.isEnabled() && mSendLeftPortNumberTextField.isEnabled() && mSendRightSlotCharacterTextField.isEnabled() && mSendRightPortNumberTextField.isEnabled() && mSendLeftSlotCharacterTextField.GetValue() == mSendRightSlotCharacterTextField.GetValue() && mSendLeftPortNumberTextField.GetValue() == mSendRightPortNumberTextField.GetValue());
        }
        else if (SrcType.IsRemote())
        {
            return (mSendLeftRemoteChannelNumberTextField.isEnabled() && mSendRightRemoteChannelNumberTextField.isEnabled() && (mSendLeftRemoteChannelNumberTextField.getValue() == mSendRightRemoteChannelNumberTextField.getValue()));
        }
        else
        {
            return false;
        }
    }

    /**
     * Loads the card list that the send slot fields choose from, for the selected source. Both
     * fields always get the same list. Remote sources instead get channel ranges.
     */
    private void UpdateSendSlotCharacterRange()
    {
        final cSourceSelectSources Source = (cSourceSelectSources) mSendDeviceComboBox.getSelectedItem();
        final cAudioSource.eSourceType SrcType = Source.mSourceType;

        if (SrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
        {
            final cCardManager CardManager = GetCardManager();

            if (CardManager == null)
            {
                // With no card manager, both fields get an empty list, so no slot can be chosen.
                mSendLeftSlotCharacterTextField.SetModel(new ArrayList<cVirtualCard>(0), mAHNet, mTraceManager);
                mSendRightSlotCharacterTextField.SetModel(new ArrayList<cVirtualCard>(0), mAHNet, mTraceManager);
            }
            else
            {
                mSendLeftSlotCharacterTextField.SetModel(CardManager.GetVirtualOutputCards(), mAHNet, mTraceManager);
                mSendRightSlotCharacterTextField.SetModel(CardManager.GetVirtualOutputCards(), mAHNet, mTraceManager);
            }
        }
        else if (SrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
        {
            mSendLeftSlotCharacterTextField.SetModel(this.mSurfaceCardManager.GetVirtualOutputCards(), mAHNet, mTraceManager);
            mSendRightSlotCharacterTextField.SetModel(this.mSurfaceCardManager.GetVirtualOutputCards(), mAHNet, mTraceManager);
        }
        else if (Source.IsExpander() && ((cExpanderRackSourceSelectSources) Source).IsLocalInputs())
        {
            // Any rack type other than EXPANDER_1 is treated as Expander 2. Unlike the return
            // path, this does not check that the expander is present.
            if (((cExpanderRackSourceSelectSources) Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
            {
                mSendLeftSlotCharacterTextField.SetModel(mLiveManager.GetExpander1().GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager);
                mSendRightSlotCharacterTextField.SetModel(mLiveManager.GetExpander1().GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager);
            }
            else
            {
                mSendLeftSlotCharacterTextField.SetModel(mLiveManager.GetExpander2().GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager);
                mSendRightSlotCharacterTextField.SetModel(mLiveManager.GetExpander2().GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager);
            }
        }
        else
        {
            // Every other source type, including non-expander remote sources, goes here.
            SetSendRemoteTextfieldRanges();
        }

    }

    /**
     * Same as the send version, but it uses input cards and only the left return field. Unlike
     * send, it does not apply remote channel ranges for other sources.
     */
    private void UpdateReturnSlotCharacterRange()
    {
        final cAudioSource.eSourceType SrcType = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;

        if (SrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
        {
            final cCardManager CardManager = GetCardManager();

            if (CardManager == null)
            {
                mReturnLeftSlotCharacterTextField.SetModel(new ArrayList<cVirtualCard>(0), mAHNet, mTraceManager);
            }
            else
            {
                mReturnLeftSlotCharacterTextField.SetModel(CardManager.GetVirtualInputCards(), mAHNet, mTraceManager);
            }
        }
        else if (SrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
        {
            mReturnLeftSlotCharacterTextField.SetModel(this.mSurfaceCardManager.GetVirtualInputCards(), mAHNet, mTraceManager);
        }
        else if (SrcType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS && ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).IsExpander())
        {
            if (((cExpanderRackSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
            {
                if (mLiveManager.HasExpander1())
                {
                    mReturnLeftSlotCharacterTextField.SetModel(mLiveManager.GetExpander1().GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager);
                }
            }
            else
            {
                if (mLiveManager.HasExpander2())
                {
                    mReturnLeftSlotCharacterTextField.SetModel(mLiveManager.GetExpander2().GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager);
                }
            }
        }
    }

}
