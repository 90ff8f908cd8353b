package com.galderex.ilivesystemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainOverTimeTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJStringTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedBarMeterBase;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJTickedTwoColourBarMeter;
import com.galderex.gui.cJTimeTextField;
import com.galderex.gui.cThresholdMeter;
import com.galderex.ilive.cCompressorIntMess;
import com.galderex.ilive.cCompressorTypeComboBoxIntermediate;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSideChainComboBoxIntermediate;
import com.galderex.ilive.iInsertNetObjectParent;
import com.galderex.ilive.iSideChainParent;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A live window showing a main strip
 *
 */
public class cSuperStripPanel extends ciLiveWindowBase implements iInsertNetObjectParent {
    private String mBaseObjectName;
    private cFontManager mFontManager;
    private Image mMeterArrow;
    private boolean mStereo;
    private int mChannelNumber;

    private static final Color METER_ON_COLOUR = new Color(255, 0, 0);
    private static final Color METER_OFF_COLOUR = new Color(115, 0, 0);

    private JPanel mCompPanel;
    private JPanel mCompSCLabelPanel;
    private cJLabel mCompSCLabel;
    private cJLabel mCompSCLabel2;
    private cSideChainComboBoxIntermediate mCompSideChainComboBoxIntermediate;
    private cJSwingLatchingSwitch mCompSCInOutLEDSwitch;

    private cJFreqTextField mCompSCFHFTextField;
    private cJAffineRotary mCompSCFHFRotary;

    private cJFreqTextField mCompSCFLFTextField;
    private cJAffineRotary mCompSCFLFRotary;

    private cJTimeTextField mCompAttackTextField;
    private cJAffineRotary mCompAttackRotary;

    private cJGainOverTimeTextField mCompReleaseTextField;
    private cJAffineRotary mCompReleaseRotary;

    private cJSwingLatchingSwitch mCompAutoLEDSwitch;

    private cJTickedThreeColourBarMeter mCompSCOutputMeter;

    private cJTickedThreeColourBarMeter mCompOutLeftChannelMeter;
    private cJTickedThreeColourBarMeter mCompOutRightChannelMeter;

    private cJTickedTwoColourBarMeter mCompGRMeter;

    private cJSwingLatchingSwitch mCompKneeLEDSwitch;

    private cJStringTextField mCompRatioTextField;
    private cJAffineRotary mCompRatioRotary;

    private cJGainTextField mCompThresholdTextField;
    private cJAffineRotary mCompThresholdRotary;

    private cJGainTextField mCompGainTextField;
    private cJAffineRotary mCompGainRotary;

    private cJSwingLatchingSwitch mCompInOutLEDSwitch;
    private cThresholdMeter mCompThresholdMeter;

    private cJLabel mCompAttackLabel;
    private cJLabel mCompReleaseLabel;

    private cCompressorTypeComboBoxIntermediate mCompressorTypeComboBoxIntermediate;

    private cDefaultLatchingSwitchModelDrv mCompParallelSwitch;
    private cJLabel mCompParallelLabel;



    private void CreateComp() {
        mCompPanel = new JPanel();
        mCompPanel.setName("Compressor");
        mCompPanel.setOpaque(false);

        // labels for sidechain stuff
        mCompSCLabel = new cJLabel("Sidechain", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                mFontManager);
        mCompSCLabel2 = new cJLabel("Filter", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                mFontManager);
        mCompSCLabelPanel = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(mCompSCLabelPanel);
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


        mCompSCLabelPanel.add(mCompSCLabel, GBConst);
        GBConst.gridy++;
        mCompSCLabelPanel.add(mCompSCLabel2, GBConst);


        // create comboBox
        iSideChainParent CompSCPArent = new iSideChainParent() {
            public int GetChannelNumber() {
                return mChannelNumber;
            }

            @Override
            public cMixConfigurationSettings.eChannelStripType GetChannelStripType() {
                return cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
            }

            public cSideChainComboBoxIntermediate.eSideChainSourcePoint[] GetSideChainSourcePoints() {
                return cSideChainComboBoxIntermediate.COMP_SIDE_CHAIN_SOURCE_POINTS;
            }

            public cSideChainComboBoxIntermediate.cSideChainComboBoxSource GetDefaultSideChainSource() {
                return cSideChainComboBoxIntermediate.COMP_DEFAULT_SIDE_CHAIN_SOURCE_POINTS;
            }
        };
        mCompSideChainComboBoxIntermediate = new cSideChainComboBoxIntermediate(String.format("%s Comp Side Chain Source Select Combo",
                mBaseObjectName), CompSCPArent, null, String.format("%s CompSideChainComboBoxIntermediate", mBaseObjectName),
                cJLabel.eLabelStyle.SWISSC_BOLD_9_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mLiveManager);

        mCompSideChainComboBoxIntermediate.mSideChainCombo.setName("CompSCCombo");

        // create sc in/out switch
        mCompSCInOutLEDSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Comp Side Chain In Out Switch",mBaseObjectName), "In",
                true, cIdentity.DEFAULT_SWITCH_SIZE,
                cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

        // sidechain filter high pass
        mCompSCFHFTextField = new cJFreqTextField(mAHNet, String.format("%s Comp Side Chain HPF TFT Edit Box",mBaseObjectName), 0x4197, 0xB92E,
                mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompSCFHFTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompSCFHFTextField.setOpaque(false);// ie only draw what we draw in our paint call
        mCompSCFHFRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0x4197, mAHNet, String.format("%s Comp Side Chain HPF Rotary",mBaseObjectName),
                0x4197, 0xB92E, false, mTraceManager, 270, 225, 2);

        // sidechain filter low pass
        mCompSCFLFTextField = new cJFreqTextField(mAHNet, String.format("%s Comp Side Chain LPF TFT Edit Box",mBaseObjectName), 0x5853, 0xCFEA,
                mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompSCFLFTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompSCFLFTextField.setOpaque(false);// ie only draw what we draw in our paint call
        mCompSCFLFRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0x5853, mAHNet, String.format("%s Comp Side Chain LPF Rotary",mBaseObjectName),
                0x5853, 0xCFEA, false, mTraceManager, 270, 225, 2);

        // comp attack
        mCompAttackTextField = new cJTimeTextField(42.3332d, 300, false, mAHNet, String.format("%s Comp Attack Edit Box",mBaseObjectName), 0,
                0x7F, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompAttackTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompAttackTextField.setOpaque(false);// ie only draw what we draw in our paint call
        mCompAttackRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0, mAHNet, String.format("%s Comp Attack Rotary",mBaseObjectName),
                0, 0x7F, false, mTraceManager, 270, 225, 2);
        mCompAttackLabel = new cJLabel("Attack", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                mFontManager);

        // comp release
        mCompReleaseTextField = new cJGainOverTimeTextField(97.85d, 100, mAHNet, String.format("%s Comp Release Edit Box",mBaseObjectName),
                0, 0x7F, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompReleaseTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompReleaseTextField.setOpaque(false);// ie only draw what we draw in our paint call
        mCompReleaseRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0, mAHNet, String.format("%s Comp Release Rotary",mBaseObjectName),
                0, 0x7F, false, mTraceManager, 270, 225, 2);
        mCompReleaseLabel = new cJLabel("Release", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                mFontManager);

        // comp auto
        mCompAutoLEDSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Comp Auto Latching Switch",mBaseObjectName), "Auto", cIdentity.DEFAULT_SWITCH_SIZE,
                cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);


        // Comp Type combo
        mCompressorTypeComboBoxIntermediate = new cCompressorTypeComboBoxIntermediate(String.format("%s Comp Type Select Combo",mBaseObjectName),
                this, "CompressorTypeComboBoxIntermediate" + mBaseObjectName ,
                cJLabel.eLabelStyle.SWISSC_BOLD_9_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mLiveManager);
        // type combo is a bit more substantial than usual
        mCompressorTypeComboBoxIntermediate.mCompressorCombo.SetRigidSize(134, 28);

        // Parallel Compressor
        mAHNet.GetRegistryRouter().MessagesPollLock(); // lock while we do this
        try {
            mCompParallelSwitch = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s Comp Parallel Switch",mBaseObjectName), true, false, false, null, mTraceManager);
        } finally {
            mAHNet.GetRegistryRouter().MessagesPollUnLock(); // always release the lock
        }
        mCompParallelSwitch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (HaveWeBeenDestroyedYet())
                    return;
                mCompParallelLabel.setVisible(mCompParallelSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
            }
        });
        mCompParallelLabel = new cJLabel("Parallel", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                mFontManager);
        mCompParallelLabel.setForeground(Color.RED);
        mCompParallelLabel.setVisible(false);


        // SC meter
        mCompSCOutputMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0,
                mLiveManager.GetMeterRepeater(), -18432, 0x1400, 0x7FFF,
                -768, 0x1200,
                mAHNet, String.format("%s Comp Side Chain Output Meter",mBaseObjectName), 5 /* ticks*/,
                51 /* length*/, mTraceManager);
        // meter needs own sizing
        mCompSCOutputMeter.setSize(mCompSCOutputMeter.GetMeterDimension());

        // left and right out meters
        mCompOutLeftChannelMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0,
                mLiveManager.GetMeterRepeater(), -18432, 0x1400, 0x7FFF,
                -768, 0x1200,
                mAHNet, String.format("%s Comp Out Left Channel Meter",mBaseObjectName), 5 /* ticks*/,
                51 /* length*/, mTraceManager);

        mCompOutRightChannelMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0,
                mLiveManager.GetMeterRepeater(), -18432, 0x1400, 0x7FFF,
                -768, 0x1200,
                mAHNet, String.format("%s Comp Out Right Channel Meter",mBaseObjectName), 5 /* ticks*/,
                51 /* length*/, mTraceManager);
        mCompOutRightChannelMeter.setVisible(mStereo);

        // threshold meter
        mCompThresholdMeter = new cThresholdMeter();
        mCompThresholdMeter.SetModelRange(0x5200, 0x9200);
        mCompThresholdMeter.SetMeters(mCompSCOutputMeter);
        mCompThresholdMeter.SetPointerImage(mMeterArrow);

        // GR meter
        mCompGRMeter = new cJTickedTwoColourBarMeter(mInternalFrame, 0,
                mLiveManager.GetMeterRepeater(), -7680, 0x0000, 0x7FFF,
                -768, 0x0000,
                mAHNet, String.format("%s Comp GR Meter",mBaseObjectName), 30,     7, // depth, length
                METER_ON_COLOUR, METER_OFF_COLOUR, mTraceManager);
        mCompGRMeter.SetOrientation(cJTickedBarMeterBase.eOrientation.HORIZONTAL_LEFT_BOTTOM);

        mCompKneeLEDSwitch = new cJSwingLatchingSwitch(mAHNet,
                String.format("%s Comp Knee Latching Switch",mBaseObjectName), "Soft Knee", cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT,
                mTraceManager);

        cCompressorIntMess.eRatio[] RatioEnums = cCompressorIntMess.eRatio.values();
        String[] Ratios = new String[cCompressorIntMess.eRatio.values().length];
        for (int i = 0; i < Ratios.length; i++) {
            Ratios[i] = RatioEnums[i].toString();
        }

        mCompRatioTextField = new cJStringTextField(Ratios, mAHNet, String.format("%s Comp Ratio Edit Box",mBaseObjectName),
                mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompRatioTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompRatioTextField.setOpaque(false);// ie only draw what we draw in our paint call
        mCompRatioRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0, mAHNet, String.format("%s Comp Ratio Rotary",mBaseObjectName),
                0, (Ratios.length - 1) * 256, false, mTraceManager, 270, 225, 2);

        mCompThresholdTextField = new cJGainTextField(mAHNet, String.format("%s Comp Threshold Gain Edit Box",mBaseObjectName), 0x5200, 0x9200, mFontManager,
                cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompThresholdTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompThresholdTextField.setOpaque(false);// ie only draw what we draw in our paint call
        mCompThresholdRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0x5200, mAHNet, String.format("%s Comp Threshold Rotary",mBaseObjectName),
                0x5200, 0x9200, false, mTraceManager, 270, 225, 2);

        mCompGainTextField = new cJGainTextField(mAHNet, String.format("%s Comp Gain Edit Box",mBaseObjectName), 0x8000, 0x9200, mFontManager,
                cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompGainTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompGainTextField.setOpaque(false);// ie only draw what we draw in our paint call
        mCompGainRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0x8000, mAHNet, String.format("%s Comp Gain Rotary",mBaseObjectName),
                0x8000, 0x9200, false, mTraceManager, 270, 225, 2);

        // comp in out switch
        mCompInOutLEDSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Comp In Out Switch",mBaseObjectName), "In",
                cIdentity.DEFAULT_SWITCH_SIZE,
                cIdentity.DEFAULT_BUTTON_FONT,
                mTraceManager);
    }
}
