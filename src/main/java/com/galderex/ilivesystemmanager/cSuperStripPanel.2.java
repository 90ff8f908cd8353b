package com.galderex.ilivesystemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedBarMeterBase;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJTickedTwoColourBarMeter;
import com.galderex.gui.cJTimeTextField;
import com.galderex.gui.cThresholdMeter;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cInsertNetObject;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSideChainComboBoxIntermediate;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iInsertNetObjectParent;
import com.galderex.ilive.iSideChainParent;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The Super Strip panel...
 * 
 */
public class cSuperStripPanel
    extends ciLiveWindowBase
    implements iInsertNetObjectParent
{
    // Instance Number
    private static int mInstanceNumber;

    // Base Object Name
    private String mBaseObjectName;

    // The Font Manager we have to share around...
    private cFontManager mFontManager;

    // The Image to use for the pointer meters..
    private Image mMeterArrow;
    // indicates that we are "stereo" or "double width" mode.
    private boolean mStereo;

    // Channel Number
    private int mChannelNumber;

    // The Channel Strip Type Number ("Input Channel #[n]"), not the same as
    // mChannelNumber
    private int mChannelStripTypeNumber;
    private cMixConfigurationSettings.eChannelStripType mChannelStripType;

    // construction of the 2 colour meter...
    private static final Color METER_ON_COLOUR = new Color(255, 0, 0);
    private static final Color METER_OFF_COLOUR = new Color(115, 0, 0);

    // Pre Amp Section
    private JPanel mPreAmpPanel;
    private cJLabel mSourceLabel;
    private cJAffineRotary mGainRotary;
    private cJGainTextField mGainTextField;
    private cJAffineRotary mTrimRotary;
    private cJGainTextField mTrimTextField;
    private cJSwingLatchingSwitch m48VSwitch;
    private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
    private cJSwingLatchingSwitch mPADSwitch;
    private cJSwingLatchingSwitch mPolaritySwitch;
    private cJTickedThreeColourBarMeter mPreAmpLeftMeter;
    private cJTickedThreeColourBarMeter mPreAmpRightMeter;
    private cJLabel mGainTrimLabel;

    // The Pre Amp Option Model
    private iGUISwitchDriver mPreAmpOptionModel;

    // HPF and In Out Switch
    private cJAffineRotary mHPFRotary;
    private cJFreqTextField mHPFTextField;
    private cJSwingLatchingSwitch mHPFInSwitch;

    // Insert...
    private cInsertNetObject mInsertNetObject;
    private cJSwingLatchingSwitch mInsertSwitch;
    private cJLabel mInsertStatusLabel;

    // Colour Combo Box
    private cJComboBox mColourComboBox;

    // Channel Name Text Field
    private cValidatedTextField mNameTextField;
    private cJLabel mNameLabel;

    // Gate Section
    private JPanel mGatePanel;
    private JPanel mGateSCLabelPanel;
    private cJLabel mGateSCLabel;
    private cJLabel mGateSCLabel2;
    private cSideChainComboBoxIntermediate mGateSideChainComboBoxIntermediate;
    private cJFreqTextField mGateSCFHFTextField;
    private cJAffineRotary mGateSCFHFRotary;
    private cJFreqTextField mGateSCFLFTextField;
    private cJAffineRotary mGateSCFLFRotary;
    private cJSwingLatchingSwitch mGateSCInOutLEDSwitch;
    private cJTimeTextField mGateAttackTextField;
    private cJAffineRotary mGateAttackRotary;
    private cJTimeTextField mGateReleaseTextField;
    private cJAffineRotary mGateReleaseRotary;
    private cJTimeTextField mGateHoldTextField;
    private cJAffineRotary mGateHoldRotary;
    private cJTickedThreeColourBarMeter mGateSCOutputMeter;
    private cJTickedTwoColourBarMeter mGateGRMeter;
    private cJGainTextField mGateThresholdTextField;
    private cJAffineRotary mGateThresholdRotary;
    private cJGainTextField mGateDepthTextField;
    private cJAffineRotary mGateDepthRotary;
    private cJSwingLatchingSwitch mGateInOutLEDSwitch;
    private cThresholdMeter mGateThresholdMeter;
    private cJLabel mGateAttackLabel;
    private cJLabel mGateReleaseLabel;
    private cJLabel mGateHoldLabel;

    /**
     * Method to create and configure the components in the Pre Amp Panel
     */
    @SuppressWarnings("serial")
    private void CreatePreAmp()
    {
        mPreAmpPanel = new JPanel();
        mPreAmpPanel.setName("PreAmp");
        mPreAmpPanel.setOpaque(false);

        mPreAmpOptionModel = miLiveSystemManager.GetModelRepositoryManager()
            .GetPreAmpOptionModel(mChannelStripType, mChannelStripTypeNumber);

        mSourceLabel = new cJLabel("Source Label:", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
            mFontManager);


        mGainTrimLabel = new cJLabel("Gain", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
            mFontManager);

        // Gain stuff
        mGainRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 35328, mAHNet,
            String.format("%s HPF Analogue Gain Rotary", mBaseObjectName), 35328, 49408, false, mTraceManager, 270,
            225, 2);

        mGainTextField = new cJGainTextField(mAHNet, String.format("%s HPF Gain Edit Box", mBaseObjectName), 35328,
            49408, false, "%.0f", mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mGainTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGainTextField.setOpaque(false);
        this.mGainTextField.SetPADAdjusted(true);


        mTrimRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 26624, mAHNet,
            String.format("%s HPF Digital Gain Rotary", mBaseObjectName), 26624, 38912, false, mTraceManager, 270,
            225, 2);

        mTrimTextField = new cJGainTextField(mAHNet, String.format("%s HPF Digital Gain TFT Edit Box", mBaseObjectName),
            26624, 38912, false, "%.0f", mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mTrimTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mTrimTextField.setOpaque(false);

        // ====== 48V and it's confirmation switch ======
        m48VSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s HPF 48v Latching Switch", mBaseObjectName),
            "48V", mTraceManager);
        cUtilityMethods.SetRigidSize(m48VSwitch, 26, 15);
        mFortyEightVoltConfirmSwitch = new cConfirmationSwitchDecorator(m48VSwitch, this, null, "", "", true,
            mTraceManager)
        {
            /**
             * Overridden DoSwitchChange()...
             */
            @Override
            protected void DoSwitchChange()
            {
                super.DoSwitchChange();
                // So we make sure that our button state is correct...
                m48VSwitch.setSelected(GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
            }
        };

        mFortyEightVoltConfirmSwitch.SetPressedAction(true);
        // Never show a confirmation message for the 48V switch
        mFortyEightVoltConfirmSwitch
            .SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_NEVER);
        mFortyEightVoltConfirmSwitch.SetDelayTime(1000);

        mPADSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s HPF PAD Latching Switch", mBaseObjectName), "Pad",
            mTraceManager);
        mPolaritySwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s HPF Polarity Latching Switch", mBaseObjectName), "Pol",
            mTraceManager);

        mPreAmpLeftMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0, mLiveManager.GetMeterRepeater(), -7680,
            4608, 32767, -768, 4608, mAHNet, String.format("%s HPF Out Left Channel Meter", mBaseObjectName), 5, 52,
            mTraceManager);

        mPreAmpRightMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0, mLiveManager.GetMeterRepeater(), -7680,
            4608, 32767, -768, 4608, mAHNet, String.format("%s HPF Out Right Channel Meter", mBaseObjectName), 5,
            52, mTraceManager);
        mPreAmpRightMeter.setVisible(mStereo);

        mHPFRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 10699, mAHNet,
            String.format("%s HPF Freq Rotary", mBaseObjectName), 10699, 30615, false, mTraceManager, 270, 225, 2);
        mHPFTextField = new cJFreqTextField(mAHNet, String.format("%s HPF Freq TFT Edit Box",mBaseObjectName), 10699,
            30615, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mHPFTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mHPFTextField.setOpaque(false);
        mHPFInSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s HPF In Out Switch", mBaseObjectName), "In", true, cIdentity.DEFAULT_SWITCH_SIZE,
            cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

        // Insert Bypass Switch...
        mInsertSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Insert Bypass Switch", mBaseObjectName), "Insert In",
            true, cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
        mInsertStatusLabel = new cJLabel("Status", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        mColourComboBox = new cJComboBox(this, cIdentity.SELECTABLE_BACKLIGHT_COLOURS, new cJLCDBacklightColourCellRenderer(
            mFontManager), mAHNet, String.format("%s HPF Channel Backlight Colour Combobox", mBaseObjectName), mFontManager, mTraceManager);
        // Set up selected combo box colour:
        mColourComboBox.setSelectedItem(miLiveSystemManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber));

        // Name Text Field
        mNameTextField = new cValidatedTextField(miLiveSystemManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber),
            8, false, ciLiveIdentity.CHAR_SET_CHANNEL_NAME);
        mNameTextField.setFont(mNameTextField.getFont().deriveFont(13));
        mNameTextField.setBackground(Color.WHITE);
        mNameTextField.setForeground(Color.BLACK);
        mNameTextField.setSelectedTextColor(Color.BLACK);
        mNameTextField.setBorder(BorderFactory.createLineBorder(Color.BLACK));

        // The Insert Net Object...
        mInsertNetObject = new cInsertNetObject(mAHNet, "Super Strip" + String.format(
            "Instance %d Insert Thumbnail Panel, %s %d", mInstanceNumber,
            mChannelStripType.name,
            mChannelNumber), mTraceManager, this);

        // Name Label:
        mNameLabel = new cJLabel("Name:", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230, mFontManager);

    }

    /**
     * Method to create and configure the components in the Gate Panel.
     */
    private void CreateGate()
    {
        mGatePanel = new JPanel();
        mGatePanel.setName("Gate");
        mGatePanel.setOpaque(false);

        // Create the Side Chain Label and utility Panel:
        mGateSCLabel = new cJLabel("Sidechain", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mGateSCLabel2 = new cJLabel("Filter", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mGateSCLabelPanel = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(mGateSCLabelPanel);

        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);

        mGateSCLabelPanel.add(mGateSCLabel, GBConst);
        GBConst.gridy++;
        mGateSCLabelPanel.add(mGateSCLabel2, GBConst);

        // =================== Set up the side chain combo box ===================
        // Side chain parent for the gate side chain source
        iSideChainParent GateSCPArent = new iSideChainParent()
        {

            @Override
            public int GetChannelNumber()
            {
                return mChannelNumber;
            }

            @Override
            public cMixConfigurationSettings.eChannelStripType GetChannelStripType()
            {
                return cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
            }

            @Override
            public cSideChainComboBoxIntermediate.eSideChainSourcePoint[] GetSideChainSourcePoints()
            {
                return cSideChainComboBoxIntermediate.GATE_SIDE_CHAIN_SOURCE_POINTS;
            }

            @Override
            public cSideChainComboBoxIntermediate.cSideChainComboBoxSource GetDefaultSideChainSource()
            {
                return cSideChainComboBoxIntermediate.GATE_DEFAULT_SIDE_CHAIN_SOURCE_POINTS;
            }
        };

        mGateSideChainComboBoxIntermediate = new cSideChainComboBoxIntermediate(String.format("%s Gate Side Chain Source Select Combo", mBaseObjectName),
            GateSCPArent, null, String.format("%s GateSideChainComboBoxIntermediate", mBaseObjectName),
            cJLabel.eLabelStyle.SWISSC_BOLD_9_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mLiveManager);

        // Name the side chain combo box so it can be told apart...
        mGateSideChainComboBoxIntermediate.mSideChainCombo.setName("GateSCCombo");

        // Set up side chain HPF:
        mGateSCFHFTextField = new cJFreqTextField(mAHNet,String.format("%s Gate Side Chain HPF TFT Edit Box",mBaseObjectName),
            16791, 47406, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mGateSCFHFTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGateSCFHFTextField.setOpaque(false);
        mGateSCFHFRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 16791,
            mAHNet, String.format("%s Gate Side Chain HPF Rotary",mBaseObjectName), 16791, 47406,
            false, mTraceManager, 270, 225, 2);

        //Set up LPF:
        mGateSCFLFTextField = new cJFreqTextField(mAHNet, String.format("%s Gate Side Chain LPF TFT Edit Box",mBaseObjectName),
            22611, 53226, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mGateSCFLFTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGateSCFLFTextField.setOpaque(false);
        mGateSCFLFRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 22611,
            mAHNet, String.format("%s Gate Side Chain LPF Rotary",mBaseObjectName), 22611, 53226,
            false, mTraceManager, 270, 225, 2);

        // Gate Side Chain Switch
        mGateSCInOutLEDSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Gate Side Chain In Out Switch", mBaseObjectName), "In", true,
            cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

        // Attack, Release, Hold go here
        mGateAttackTextField = new cJTimeTextField(33.614, 50, false, mAHNet, String.format("%s Gate Attack Edit Box",mBaseObjectName),
            0, 127, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mGateAttackTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGateAttackTextField.setOpaque(false);
        mGateAttackRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0,
            mAHNet, String.format("%s Gate Attack Rotary",mBaseObjectName), 0, 127,
            false, mTraceManager, 270, 225, 2);

        mGateReleaseTextField = new cJTimeTextField(97.614, 50, true, mAHNet, String.format("%s Gate Release Edit Box",mBaseObjectName),
            0, 127, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mGateReleaseTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGateReleaseTextField.setOpaque(false);
        mGateReleaseRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0,
            mAHNet, String.format("%s Gate Release Rotary",mBaseObjectName), 0, 127,
            false, mTraceManager, 270, 225, 2);

        mGateHoldTextField = new cJTimeTextField(63.5, 50, true, mAHNet, String.format("%s Gate Hold Edit Box",mBaseObjectName),
            0, 127, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mGateHoldTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGateHoldTextField.setOpaque(false);
        mGateHoldRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0,
            mAHNet,String.format("%s Gate Hold Rotary",mBaseObjectName), 0, 127,
            false, mTraceManager, 270, 225, 2);

        mGateSCOutputMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0, mLiveManager.GetMeterRepeater(), -18432,
            5120, 32767, -768, 4608,
            mAHNet, String.format("%s Gate Side Chain Output Meter", mBaseObjectName), 5, 51, mTraceManager);
        mGateSCOutputMeter.setSize(mGateSCOutputMeter.GetMeterDimension());

        mGateGRMeter = new cJTickedTwoColourBarMeter(
            mInternalFrame, 0, mLiveManager.GetMeterRepeater(), -7680, 0,
            32767, -768, 0,
            mAHNet, String.format("%s Gate Side Chain GR Meter", mBaseObjectName), 30, 7,
            METER_ON_COLOUR, METER_OFF_COLOUR, mTraceManager);
        mGateGRMeter.SetOrientation(cJTickedBarMeterBase.eOrientation.HORIZONTAL_LEFT_BOTTOM);

        // Threshold pointer shown against the side chain output meter
        mGateThresholdMeter = new cThresholdMeter();
        mGateThresholdMeter.SetModelRange(14336, 35840);
        mGateThresholdMeter.SetMeters(mGateSCOutputMeter);
        mGateThresholdMeter.SetPointerImage(mMeterArrow);

        mGateThresholdTextField = new cJGainTextField(mAHNet, String.format("%s Gate Threshold Gain Edit Box", mBaseObjectName), 14336,
            35840, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mGateThresholdTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGateThresholdTextField.setOpaque(false);

        mGateThresholdRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 14336, mAHNet, String.format("%s Gate Threshold Gain Rotary", mBaseObjectName),
            14336, 35840, false, mTraceManager, 270, 225, 2);

        mGateDepthTextField = new cJGainTextField(mAHNet, String.format("%s Gate Depth Gain Edit Box", mBaseObjectName), 32768, 48128, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        this.mGateDepthTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        this.mGateDepthTextField.setOpaque(false);

        mGateDepthRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 32768, mAHNet, String.format("%s Gate Depth Gain Rotary", mBaseObjectName),
            32768, 48128, false, mTraceManager, 270, 225, 2);

        mGateInOutLEDSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Gate In Out Switch", mBaseObjectName), "In", cIdentity.DEFAULT_SWITCH_SIZE,
            cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

        mGateAttackLabel = new cJLabel("Attack", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mGateReleaseLabel = new cJLabel("Release", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mGateHoldLabel = new cJLabel("Hold", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
    }

}
