package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cMessagePanelSwingLatchingSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

///////////////////////////////////////////////////////////////////////////////
//
//                            Definition of class cPAFLWin.
//
///////////////////////////////////////////////////////////////////////////////

public class cPAFLWin extends ciLiveWindowBase
{

    // The font container
    private cFontManager mFontManager;

    // Panel to hold expander controls
    private JPanel mSourceSelectPanel;
    // Panel to hold expander controls
    private JPanel mSourceSelectInnerPanel;
    // Source select pull down.
    private cJComboBox mSourceSelectCombo;
    private cJLabel mOptionNotFittedLabel;
    private JPanel mOptionNotFittedPanel;
    // Slot character panel
    private JPanel mSourceSelectSlotCharacterPanel;
    // Port number panel
    private JPanel mSourceSelectPortNumberPanel;
    // Expander source select number text field
    private cJGeneralNumberTextField mSourceSelectESChannelNumberTextField;
    // Expander channel number panel
    private JPanel mSourceSelectESChannelNumberPanel;

    
    
    
    
    private cJLabel mSourceLabel;

    private cJLabel mDigitalSourceLabel;
    private cJComboBox mDigitalSourceComboBox;
    private JPanel mDigitalSourcePanel;

    // 48V Latching Switch
    private cJSwingLatchingSwitch mFortyEightVoltLatchingSwitch;
    // Confirmation Switch decorator, allows swtches to be decorated with
    // action of password, confirmation, confirmation with text, confirmation
    // with time delay etc.
    private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;

    // PAD Latching Switch
    private cJSwingLatchingSwitch mPADLatchingSwitch;

    // Gain label
    private cJLabel mGainLabel;
    // Gain textfield
    private cJGainTextField mGainTextField;
    // Gain rotary control
    private cJAffineRotary mGainRotary;
    // Gain panel.
    private JPanel mGainPanel;

    // Trim label
    private cJLabel mTrimLabel;
    // Trim textfield
    private cJGainTextField mTrimTextField;
    // Trim rotary control
    private cJAffineRotary mTrimRotary;
    // Trim panel.
    private JPanel mTrimPanel;

    private cJSwingLatchingSwitch mDualMicABSwitch;
    private cMessagePanelSwingLatchingSwitch mSRCBypassLatchingSwitch;

    private cJTickedBarMeter mHPFPreAmpOutLeftChannelMeter;
    private cJTickedBarMeter mHPFPreAmpOutRightChannelMeter;
    private JPanel mMeterPanel;

    private cJPanelImageBorder mDelayControlPanel;
    private cJPanelImageBorder mPAFLControlInnerPanel;
    private JPanel mPAFLSettingsTrimPanel;
    private cMeterImages mMeterImages;
    private JPanel mSettingsMeterPanel;
    private JLabel mPAFLMeterLabel;
    private JLabel mPAFLMeterPreTrimLabel;
    private cPAFLDelayChannel mPAFLDelayControl;

    // Datasource for the options panel.
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;


    ////////////////////////////////////////////////////////////////
    //
    //      Function    : LayoutSourceSelectInnerPanel
    //      Parameters  : None
    //      Returns     : None
    //      Description : Rebuilds the optional expander input/output panel
    //                      based on what type of card is fitted/the input
    //                      was configured to be.
    //
    ////////////////////////////////////////////////////////////////

    private void LayoutSourceSelectInnerPanel()
    {
        // The panel is emptied first so each rebuild shows only the components for the current
        // source and never stacks them from earlier selections.
        mSourceSelectInnerPanel.removeAll();

        GridBagConstraints GBConst = new GridBagConstraints();

        cSourceSelectSources ComboSelectSource =
                (cSourceSelectSources) mSourceSelectCombo.getSelectedItem();

        // An invalid source is checked before any use of its type, so the branches below never
        // read the type of a source that failed this test.
        if (cSourceSelectSources.IsSourceInvalid(ComboSelectSource))
        {
            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1.0;
            GBConst.weighty = 1.0;

            mSourceSelectInnerPanel.add(mOptionNotFittedPanel, GBConst);

            // The label text is set from the same source that was tested, so the warning always
            // matches the current selection.
            mOptionNotFittedLabel.SetText(
                    cSourceSelectSources.GetInvalidSourceWarning(ComboSelectSource));
        }
        else if (ComboSelectSource.mSourceType.IsPhysicalInput())
        {
            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1.0;
            GBConst.weighty = 1.0;

            mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel, GBConst);

            GBConst.gridx = 1;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1.0;
            GBConst.weighty = 1.0;

            mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel, GBConst);
        }
        else if (ComboSelectSource.mSourceType.IsRemote())
        {
            // Only expander sources are cast to the expander type; other remote sources take the
            // channel-number panel directly.
            if (ComboSelectSource.IsExpander())
            {
                cExpanderRackSourceSelectSources ExpanderSource =
                        (cExpanderRackSourceSelectSources) ComboSelectSource;

                // Local inputs on an expander are addressed like physical inputs, by slot and
                // port, rather than by channel number.
                if (ExpanderSource.IsLocalInputs())
                {
                    GBConst.gridx = 0;
                    GBConst.gridy = 0;
                    GBConst.gridwidth = 1;
                    GBConst.gridheight = 1;
                    GBConst.anchor = GridBagConstraints.CENTER;
                    GBConst.fill = GridBagConstraints.NONE;
                    GBConst.insets = new Insets(0, 0, 0, 0);
                    GBConst.weightx = 1.0;
                    GBConst.weighty = 1.0;

                    mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel,
                                                GBConst);

                    GBConst.gridx = 1;
                    GBConst.gridy = 0;
                    GBConst.gridwidth = 1;
                    GBConst.gridheight = 1;
                    GBConst.anchor = GridBagConstraints.CENTER;
                    GBConst.fill = GridBagConstraints.NONE;
                    GBConst.insets = new Insets(0, 0, 0, 0);
                    GBConst.weightx = 1.0;
                    GBConst.weighty = 1.0;

                    mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel,
                                                GBConst);
                }
                else
                {
                    GBConst.gridx = 0;
                    GBConst.gridy = 0;
                    GBConst.gridwidth = 1;
                    GBConst.gridheight = 1;
                    GBConst.anchor = GridBagConstraints.CENTER;
                    GBConst.fill = GridBagConstraints.NONE;
                    GBConst.insets = new Insets(0, 0, 0, 0);
                    GBConst.weightx = 1.0;
                    GBConst.weighty = 1.0;

                    mSourceSelectInnerPanel.add(mSourceSelectESChannelNumberPanel,
                                                GBConst);
                }
            }
            else
            {
                GBConst.gridx = 0;
                GBConst.gridy = 0;
                GBConst.gridwidth = 1;
                GBConst.gridheight = 1;
                GBConst.anchor = GridBagConstraints.CENTER;
                GBConst.fill = GridBagConstraints.NONE;
                GBConst.insets = new Insets(0, 0, 0, 0);
                GBConst.weightx = 1.0;
                GBConst.weighty = 1.0;

                mSourceSelectInnerPanel.add(mSourceSelectESChannelNumberPanel, GBConst);
            }
        }

        // Revalidate and repaint run on the outer panel so it lays out again around the inner
        // panel's changed size and contents.
        mSourceSelectPanel.revalidate();
        mSourceSelectPanel.repaint();
    }

    private void CreateSourceControlComponents()
    {
        mSourceLabel = new cJLabel("PreAmp",
                                   cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                                   mFontManager);

        mDigitalSourcePanel = new JPanel();

        mDigitalSourceLabel = new cJLabel("Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                          mFontManager);

        String[] DigitalSourceOptions = {"AES3", "SPDIF", "Optical"};
        mDigitalSourceComboBox = new cJComboBox(null, DigitalSourceOptions,
                                                cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80,
                                                mAHNet, "PAFL Digital Source Option Combobox",
                                                mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mDigitalSourcePanel, mDigitalSourceLabel,
                                      mDigitalSourceComboBox);
	mDigitalSourceComboBox.setEnabled(true);

        // Set up the confirmation switches
        mFortyEightVoltLatchingSwitch = new cJSwingLatchingSwitch(mAHNet,
                "PAFL 48V Latching Switch", "48v (hold)",
                cIdentity.SMALL_MEDIUM_BUTTON_SIZE, null, mTraceManager);
        // The decorator wraps the 48V switch so a change must pass through it before it takes
        // effect.
        mFortyEightVoltConfirmSwitch =
                new cConfirmationSwitchDecorator(mFortyEightVoltLatchingSwitch, this,
                                                 null, "", "", true,
                                                 mTraceManager) {
            @Override
            protected void DoSwitchChange()
            {
                // After the decorator's own handling, the wrapped switch is set to match the
                // decorated state, keeping both in step.
                super.DoSwitchChange();
                cPAFLWin.this.mFortyEightVoltLatchingSwitch.setSelected(GetSwitchState()
                                                == cGUICompileTimeConst.eSwitchState.ON);
            }
        };
        // The pressed action, the message never shown and the 1000 delay together make 48V a
        // press-and-hold switch, as its "48v (hold)" caption says.
        mFortyEightVoltConfirmSwitch.SetPressedAction(true);
        mFortyEightVoltConfirmSwitch.SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_NEVER);
        mFortyEightVoltConfirmSwitch.SetDelayTime(1000);

        mPADLatchingSwitch = new cJSwingLatchingSwitch(mAHNet,
                "PAFL PAD Latching Switch", "Pad",
                cIdentity.SMALL_MEDIUM_BUTTON_SIZE, null, mTraceManager);

        mGainPanel = new JPanel();

        // Create Gain label, textfield and Rotary
        mGainLabel = new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

        // Gain text field and rotary share the same raw range, 35328 to 49408, so both controls
        // cover identical values.
        mGainTextField = new cJGainTextField(mAHNet,
                                             "PAFL Gain Textfield",
                                             35328,
                                             49408,
                                             false, "%.0f", mFontManager,
                                             cIdentity.DEFAULT_TEXT_FIELD_STYLE,
                                             mTraceManager);
        mGainTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGainTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        // The rotary starts at its minimum, 35328, and its range must stay the same as the text
        // field's.
        mGainRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,
                                         35328,
                                         mAHNet, "PAFL Gain Rotary",
                                         35328,
                                         49408, false,
                                         mTraceManager, 270, 225, 2);

        AssembleLabeledRotaryComponentPanel(mGainPanel, mGainLabel, mGainTextField,
                                            mGainRotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        // The gain value is shown adjusted for the pad setting.
        mGainTextField.SetPADAdjusted(true);

        mTrimPanel = new JPanel();

        // Create Trim label, textfield and Rotary
        mTrimLabel = new cJLabel("Trim", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

        // Trim uses its own raw range, 26624 to 38912, shared by its text field and rotary; the
        // rotary starts at 26624.
        mTrimTextField = new cJGainTextField(mAHNet,
                                             "PAFL Trim Textfield",
                                             26624,
                                             38912,
                                             false, "%.0f", mFontManager,
                                             cIdentity.DEFAULT_TEXT_FIELD_STYLE,
                                             mTraceManager);
        mTrimTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mTrimTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        mTrimRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,
                                         26624,
                                         mAHNet, "PAFL Trim Rotary",
                                         26624,
                                         38912, false,
                                         mTraceManager, 270, 225, 2);

        AssembleLabeledRotaryComponentPanel(mTrimPanel, mTrimLabel, mTrimTextField,
                                            mTrimRotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);



        // Dual mic A/B switch
        mDualMicABSwitch = new cJSwingLatchingSwitch(mAHNet,
                "PAFL Dual Mic Switch", "B",
                cIdentity.SMALL_MEDIUM_BUTTON_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
        // The switch reads "B" when on and "A" when off, so one latch chooses between the two
        // mics.
        mDualMicABSwitch.SetOffText("A");


        // SRC Bypass
        cMessagePanel SRCBypassMessagePanel = new cMessagePanel(this,
                "SRC Bypass",
                "Message",
                cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
                cMessagePanel.eMessageIcon.WARNING_ICON,
                mLiveManager);
        // SRC bypass asks through the message panel before switching, with a separate prompt for
        // turning on and for turning off.
        mSRCBypassLatchingSwitch =
                new cMessagePanelSwingLatchingSwitch(this,
                                                     SRCBypassMessagePanel,
                                                     "Warning, turn ON ?",
                                                     "Warning, turn OFF ?",
                                                     mAHNet,
                                                     "PAFL SRC Bypass Latching Switch",
                                                     "SRC Bypass",
                                                     cIdentity.MEDIUM_BUTTON_SIZE,
                                                     cIdentity.DEFAULT_BUTTON_FONT,
                                                     mTraceManager);


        // Level Meters (L/R)
        mHPFPreAmpOutLeftChannelMeter =
                new cJTickedBarMeter(mInternalFrame,
                                     33873,
                                     mLiveManager.GetMeterRepeater(),
                                     mMeterImages.mStereoLeftMeter129Off,
                                     mMeterImages.mStereoLeftMeter129On,
                                     1,
                                     1,
                                     -7680,
                                     4608,
                                     32767,
                                     -768,
                                     4608,
                                     mAHNet,
                                     "PAFL PA Meter Left",
                                     mTraceManager);
        mHPFPreAmpOutRightChannelMeter =
                new cJTickedBarMeter(mInternalFrame,
                                     33874,
                                     mLiveManager.GetMeterRepeater(),
                                     mMeterImages.mStereoRightMeter129Off,
                                     mMeterImages.mStereoRightMeter129On,
                                     1,
                                     1,
                                     -7680,
                                     4608,
                                     32767,
                                     -768,
                                     4608,
                                     mAHNet,
                                     "PAFL PA Meter Right",
                                     mTraceManager);

        mMeterPanel = new JPanel();
        mMeterPanel.setLayout(new BorderLayout());
        mMeterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mMeterPanel.add(mHPFPreAmpOutLeftChannelMeter, BorderLayout.WEST);
        mMeterPanel.add(mHPFPreAmpOutRightChannelMeter, BorderLayout.EAST);

        // The preferred size is read after both meters are added and then fixed as minimum,
        // maximum and preferred, so the layout can neither stretch nor shrink the meter pair.
        Dimension Size = mMeterPanel.getPreferredSize();

        mMeterPanel.setMinimumSize(Size);
        mMeterPanel.setMaximumSize(Size);
        mMeterPanel.setPreferredSize(Size);
    }

    // Sets the channel number range of the remote source text field from the
    // selected source and the fitted expanders/remote cards.
    private void SetRemoteTextfieldRanges()
    {
        int StartChannel;
        int EndChannel;

        // The selected item is cast without a null check, so this must only run while the combo
        // has a selection.
        if (((cSourceSelectSources) mSourceSelectCombo.getSelectedItem()).mSourceType
            == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            // Remote A inputs use the OCA card's sourceable range directly, with no expander
            // adjustment.
            StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
            EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCA);
        }
        else
        {
            cSourceSelectSources Source =
                    (cSourceSelectSources) mSourceSelectCombo.getSelectedItem();

            if (Source.IsExpander())
            {
                // An expander source always gets the fixed range 0 to 15, shown as 1 to 16,
                // whatever cards are fitted.
                StartChannel = 0;
                EndChannel = 15;
            }
            else if (mLiveManager.HasExpander1() && mLiveManager.HasExpander2())
            {
                // With both expanders present the range collapses to 0..0, which disables the
                // channel field below.
                StartChannel = 0;
                EndChannel = 0;
            }
            else if (mLiveManager.HasExpander1())
            {
                if (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                {
                    // With a remote B board on expander 1, the start is raised to at least 32: a
                    // first sourceable channel of 20 becomes 32, while one of 40 stays 40.
                    StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) <= 31 ? 32 :
                                   mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                    EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
                else
                {
                    // Without that board the start is raised to at least 16 instead, so a first
                    // sourceable channel of 3 becomes 16; the end is taken from the card
                    // unchanged.
                    StartChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) <= 16 ? 16 :
                                   mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                    EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
            }
            else if (mLiveManager.HasExpander2())
            {
                if (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                {
                    StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                    // With a remote B board on expander 2 the end is capped at 31, so a last
                    // sourceable channel of 47 becomes 31 and the start is left as the card
                    // reports it.
                    EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB) > 31 ? 31 :
                                 mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
                else
                {
                    StartChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                    EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
            }
            else
            {
                // With no expander present the OCB card's sourceable range is used as reported.
                StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
            }
        }


        // A range of one channel, or the 0..0 range set when both expanders are present, disables
        // the field instead of setting a range, and its previous range and value are left as they
        // were.
        if (StartChannel != EndChannel)
        {
            mSourceSelectESChannelNumberTextField.SetEnabled(true);

            // The field shows channels one-based while the range is held zero-based, so both
            // bounds and the initial value get +1; a range of 16 to 31 shows as 17 to 32, starting
            // at 17.
            mSourceSelectESChannelNumberTextField.setMaxMinAndValue(EndChannel + 1, StartChannel + 1, StartChannel + 1);
        }
        else
        {
            mSourceSelectESChannelNumberTextField.SetEnabled(false);
        }
    }

    ////////////////////////////////////////////////////////////////
    //
    //      Function    : LayoutPanelFromCurrentSettings
    //      Parameters  : None
    //      Returns     : None
    //      Description : Layout the layout of the panel based on current
    //                      state.
    //
    ////////////////////////////////////////////////////////////////

    private void LayoutPanelFromCurrentSettings()
    {
        // Settings are laid out before the external input/talk and delay panels; the order decides
        // when each part is built.
        LayoutPAFLSettingsPanel();
        LayoutPAFLExtInTalkPanel();
        LayoutPAFLDelayPanel();
    }

    private void LayoutPAFLDelayPanel()
    {
        GridBagConstraints GBConst =
                new GridBagConstraints();

        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;

        mDelayControlPanel.add(mPAFLDelayControl, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;

        // A 150 pixel vertical strut under the delay control sets a minimum height for the delay
        // panel.
        mDelayControlPanel.add(Box.createVerticalStrut(150), GBConst);
    }

    private void LayoutPAFLSettingsPanel()
    {
        LayoutPAFLSettingsPreferencesPanel();
        LayoutAFLPFLSettingsPanelComponents();
        LayoutPAFLSettingsMainToPAFLPanelComponents();
        LayoutPAFLControlsPanel();
    }

    private void LayoutPAFLExtInTalkPanel()
    {
        LayoutSourceTab();

        LayoutFullScreenMainPanel();
    }

    private void LayoutPAFLControlsPanel()
    {
        GridBagConstraints GBConst =
                new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        // The trim panel spans two rows so it sits beside both the meter labels and the meter in
        // column 1.
        GBConst.gridheight = 2;

        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.8;
        GBConst.weighty = 1.0;

        mPAFLControlInnerPanel.add(mPAFLSettingsTrimPanel,
                                   GBConst);

        JPanel MeterLabelPanel = new JPanel();
        cUtilityMethods.MakeTransparent(MeterLabelPanel);
        MeterLabelPanel.setLayout(new BoxLayout(MeterLabelPanel, BoxLayout.Y_AXIS));

        mPAFLMeterLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        mPAFLMeterPreTrimLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        MeterLabelPanel.add(mPAFLMeterLabel);
        MeterLabelPanel.add(mPAFLMeterPreTrimLabel);

        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.2;
        // The labels take no vertical weight, so extra height goes to the meter row below them.
        GBConst.weighty = 0;

        mPAFLControlInnerPanel.add(MeterLabelPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;

        // The meter fills vertically and takes full vertical weight, so it takes the spare height
        // of the column.
        GBConst.fill = GridBagConstraints.VERTICAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.2;
        GBConst.weighty = 1.0;

        mPAFLControlInnerPanel.add(mSettingsMeterPanel,
                                   GBConst);
    }

}
