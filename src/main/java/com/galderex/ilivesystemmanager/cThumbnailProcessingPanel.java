package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultDelayDocumentContCDrv;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJGEQFader;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJPopupTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTFTControllablePot;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJTickedTwoColourBarMeter;
import com.galderex.gui.cMultiStateSwitchModelDrv;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cCompGraphDisplayWin;
import com.galderex.ilive.cDeEsserGraphDisplayWin;
import com.galderex.ilive.cGEQType.eGEQType;
import com.galderex.ilive.cGateGraphDisplayWin;
import com.galderex.ilive.cInsertNetObject;
import com.galderex.ilive.cLimiterGraphDisplayWin;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cPEQIntMess.ePEQDynamicParamType;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciDRLiveMeteringRepeater;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iColoredLineGraph;
import com.galderex.ilive.iCompGraphDisplayWinParent;
import com.galderex.ilive.iDeEsserGraphDisplayWinParent;
import com.galderex.ilive.iGateGraphDisplayWinParent;
import com.galderex.ilive.iInsertNetObjectParent;
import com.galderex.ilive.iLimiterGraphDisplayWinParent;
import com.galderex.ilivesystemmanager.cProcessingToolBar.eProcessingType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 * This class shows thumbnail views of the processing of a channel strip.
 *
 */
public class cThumbnailProcessingPanel extends ciLiveWindowBase implements iInsertNetObjectParent {

    // This is used to tell what type of channel strip we are editing.
    private eChannelStripType mChannelStripType;
    // The channel number we are to edit.
    private int mChannelNumber;
    // Flag on whether the edited channel is stereo.
    private boolean mStereo;
    // Holds the prepended string for all of the controlled UI elements.
    private String mThumbnailTypePrependString;
    // Cache a referance to the font manager.
    private cFontManager mFontManager;
    // Cache a referance to the fader image manager.
    private cFaderImages mFaderImages;
    // Reference to the stage box we are editing.
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    // Counts the created instances, used to make the object names unique.
    private static int mInstanceNumber = 1;
    // Width of the GR meter bar.
    private static final int GR_METER_WIDTH = 4;
    // Height of the GR meter bar.
    private static final int GR_METER_HEIGHT = 120;
    // Size of the GR meter border.
    private static final Dimension GR_BORDER_SIZE = new Dimension(GR_METER_WIDTH + 2, GR_METER_HEIGHT + 2);
    private JPanel mHPFPanel;
    private JPanel mGatePanel;
    private JPanel mPEQPanel;
    private JPanel mGEQPanel;
    private JPanel mCompPanel;
    private JPanel mLimiterPanel;
    private JPanel mDeEsserPanel;
    private cJPanelImageBorder mLibraryPopupPanel;
    private cAllLibraryWin mAllLibraryWin;


    // ****************************************************
    // ********************** HPF *************************
    // ****************************************************

    // The Intermediate that is controlling the HPF.
    private String mHPFIntermediateName;
    // The HPF title panel.
    private cJPanelImageBorder mHPFTitlePanel;
    private JPanel mHPFGraphPanel;
    // The HPF graph.
    private cSPlaneParametricWidget mHPFGraph;
    // The HPF power switch.
    private cJLatchingSwitch mHPFInSwitch;

    // ****************************************************
    // ********************* Delay ************************
    // ****************************************************

    // The intermediate that supplies the delay temperature.
    private String mDelayTemperatureName;
    // The intermediate that is controlling the delay.
    private String mDelayName;
    private cJPanelImageBorder mDelayTitlePanel;
    private JPanel mDelayTextPanel;
    private cJTFTControllablePot mDelayRotary;
    private cDefaultDelayDocumentContCDrv mDefaultDelayDocumentContCDrv;
    private cJGeneralNumberTextField mDelayTextField;
    private cJPopupTextField mDelaySetValueTextField;
    private cJSwingLatchingSwitch mDelayBypassSwitch;
    private cJLabel mDelayBypassLabel;

    // ****************************************************
    // ********************* Insert ***********************
    // ****************************************************

    private String mInsertNetObjectName;
    private String mInsertInNetObjectName;
    private String mInsertBackEndNetObjectName;
    private cInsertNetObject mInsertNetObject;
    private cDefaultLatchingSwitchModelDrv mInsertInSwitch;
    private cJPanelImageBorder mInsertTitlePanel;
    private JPanel mInsertPanel;
    private cJLabel mInsertAssignedLabel;
    private cJLabel mInsertUnassignedLabel;
    private cJLabel mInsertBypassedLabel;
    private cJLabel mInsertBypassedSpacerLabel;

    // ****************************************************
    // ******************** Gate **************************
    // ****************************************************

    // The Intermediate that is controlling the Side Chain EQ for the Gate.
    private String mGateSCIntermediateName;
    // The Intermediate that is controlling the Gate.
    private String mGateIntermediateName;
    // The Gate title panel.
    private cJPanelImageBorder mGateTitlePanel;
    private JPanel mGateSCFGraphPanel;
    private cSPlaneParametricWidget mGateSCFDisplayWin;
    private JPanel mGateGraphPanel;
    private cGateGraphDisplayWin mGateGraphDisplayWin;
    // The Side Chain GR meter.
    private cJTickedTwoColourBarMeter mGateGRMeter;
    // The border around the Side Chain GR meter.
    private cJColouredPanel mGateGRBorder;
    // The Side Chain IN OUT switch.
    private cJLatchingSwitch mGateSCInSwitch;
    // The IN OUT switch.
    private cJLatchingSwitch mGateInSwitch;
    private cGraphLEDSwitchActionListener mGateInSwitchActionListener;

    // ****************************************************
    // ******************** Parametric EQ *****************
    // ****************************************************

    // The Intermediate that is controlling the Parametric EQ.
    private String mParametricEQIntermediateName;
    // The Parametric EQ title panel.
    private cJPanelImageBorder mParametricEQTitlePanel;
    private JPanel mParametricEQGraphPanel;
    // The Parametric EQ graph.
    private cSPlaneParametricWidget mParametricEQDisplayWin;
    // The left OUT meter.
    private cJTickedThreeColourBarMeter mParametricOutLeftChannelMeter;
    // The right OUT meter.
    private cJTickedThreeColourBarMeter mParametricOutRightChannelMeter;
    // The border around the left OUT meter.
    private cJColouredPanel mParametricOutLeftChannelMeterBorder;
    // The border around the right OUT meter.
    private cJColouredPanel mParametricOutRightChannelMeterBorder;
    // Spacer panel for the missing right output meter.
    private JPanel mParamOutRightChannelMeterSpacerPanel;
    // The IN OUT switch.
    private cJLatchingSwitch mParametricEQInSwitch;
    private cHPFInSwitchActionListener mParametricHPFInSwitchActionListener;

    // ****************************************************
    // ******************** Graphic EQ ********************
    // ****************************************************

    // The Intermediate that is controlling the Graphic EQ.
    private String mGEQIntermediateName;
    // The Graphic EQ title panel.
    private cJPanelImageBorder mGEQTitlePanel;
    private cJGEQFader[] mGEQMiniFaders;
    private cJPanelImageBackground mMiniFaderBackgroundPanel;
    // The left OUT meter.
    private cJTickedThreeColourBarMeter mGEQOutLeftChannelMeter;
    // The right OUT meter.
    private cJTickedThreeColourBarMeter mGEQOutRightChannelMeter;
    // The border around the left OUT meter.
    private cJColouredPanel mGEQOutLeftChannelMeterBorder;
    // The border around the right OUT meter.
    private cJColouredPanel mGEQOutRightChannelMeterBorder;
    private JPanel mGEQOutRightChannelMeterSpacerPanel;
    // The Graphic EQ IN OUT switch.
    private cJLatchingSwitch mGEQInOutSwitch;
    private cGEQINSwitchActionListener mGEQINSwitchActionListener;
    // The Graphic EQ skin driver.
    private cMultiStateSwitchModelDrv mGEQSkinDriver;
    // The Graphic EQ background colour.
    private final static Color GEQ_BACKGROUND_COLOR = new Color(41, 41, 49);

    // ****************************************************
    // ******************** Compressor ********************
    // ****************************************************

    // The Intermediate that is controlling the Side Chain EQ for the Compressor.
    private String mCompSCIntermediateName;
    // The Intermediate that is controlling the Compressor.
    private String mCompIntermediateName;
    // The Compressor title panel.
    private cJPanelImageBorder mCompressorTitlePanel;
    private JPanel mCompressorSCFGraphPanel;
    private cSPlaneParametricWidget mCompressorSCFDisplayWin;
    private JPanel mCompressorGraphPanel;
    private cCompGraphDisplayWin mCompressorGraphDisplayWin;
    // The Side Chain GR meter.
    private cJTickedTwoColourBarMeter mCompressorGRMeter;
    // The border around the Side Chain GR meter.
    private cJColouredPanel mCompressorGRBorder;
    // The Side Chain IN OUT switch.
    private cJLatchingSwitch mCompressorSCInSwitch;
    // The IN OUT switch.
    private cJLatchingSwitch mCompressorInSwitch;
    private cGraphLEDSwitchActionListener mCompInSwitchActionListener;

    // ****************************************************
    // ******************** Limiter DeEsser ***************
    // ****************************************************

    // The Intermediate that is controlling the Limiter / DeEsser.
    private String mLimDeEssIntermediateName;
    // The Intermediate that is controlling the Side Chain EQ for the Limiter.
    private String mLimiterSCIntermediateName;
    // The Limeter title panel.
    private cJPanelImageBorder mLimiterTitlePanel;
    private JPanel mLimiterSCFGraphPanel;
    private cSPlaneParametricWidget mLimiterSCFDisplayWin;
    private JPanel mLimiterGraphPanel;
    private cLimiterGraphDisplayWin mLimiterDeEssGraphDisplayWin;
    // The Side Chain GR meter.
    private cJTickedTwoColourBarMeter mLimiterGRMeter;
    // The border around the Side Chain GR meter.
    private cJColouredPanel mLimiterGRBorder;
    // The Side Chain IN OUT switch.
    private cJLatchingSwitch mLimiterSCInSwitch;
    // The IN OUT switch.
    private cJLatchingSwitch mLimiterInSwitch;
    private cGraphLEDSwitchActionListener mLimiterInSwitchActionListener;

    // ****************************************************
    // ******************** DeEsser ***********************
    // ****************************************************

    // The DeEsser title panel.
    private cJPanelImageBorder mDeEsserTitlePanel;
    private JPanel mDeEsserGraphPanel;
    // The DeEsser graph.
    private cDeEsserGraphDisplayWin mDeEsserGraphDisplayWin;
    // The Side Chain GR meter.
    private cJTickedTwoColourBarMeter mDeEsserGRMeter;
    // The border around the Side Chain GR meter.
    private cJColouredPanel mDeEsserGRBorder;
    // The DeEsser IN OUT switch.
    private cJLatchingSwitch mDeEsserInSwitch;
    private cGraphLEDSwitchActionListener mDeEsserInSwitchActionListener;
    // The Limiter / DeEsser mode switch.
    private cJLatchingSwitch mDeEsserModeSwitch;
    private cDeEssSwitchActionListener mDeEssSwitchActionListener;

    private cTabChangeMouseAdapter mTabChangeMouseAdapter = new cTabChangeMouseAdapter();

    private final ciDRLiveMeteringRepeater mMeteringRepeater;


    // ------------------------------ Methods -------------------------------------

    public cThumbnailProcessingPanel(
            iInternalFrame InternalFrame,
            ciLiveSystemManager ilLiveSystemManager,
            cMixConfigurationSettings.eChannelStripType ChannelStripType,
            int ChannelNumber,
            boolean Stereo) {

        super(InternalFrame, null , new GridBagLayout(), ilLiveSystemManager);

        mChannelNumber = ChannelNumber;
        mStereo = Stereo;
        mChannelStripType = ChannelStripType;
        mInstanceNumber++;
        // The counter is bumped before it is used, so the first panel gets 2. Example: channel
        // index 4 on the third panel gives "ALL <type> 05, 04". Every net object name below starts
        // with this string, so two open thumbnails for the same channel still get distinct names.
        mThumbnailTypePrependString = String.format("ALL %s %02d, %02d",ChannelStripType, (ChannelNumber + 1), mInstanceNumber);
        mFontManager = mLiveManager.GetFontManager();
        mFaderImages = mImageManager.mFaderImages;
        // Input channels get their own stage box and metering repeater. All other strips share the
        // system's defaults.
        if (ChannelStripType == eChannelStripType.INPUT_CHANNEL) {
            mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber);
            mMeteringRepeater = mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber);
        } else {
            mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
            mMeteringRepeater = mLiveManager.GetMeterRepeater();
        }

        setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        String HostName = mStageBoxDiscoveryObject.GetHostName();

        if (mChannelStripType == eChannelStripType.INPUT_CHANNEL) {
            // Work out the channel number within Stage Box.
            int ChannelNumberWithinBox = mChannelNumber % 64;
            // Initialise the HPF intermediate name.
            mHPFIntermediateName = HostName + String.format("Highpass Filter Input Channel %02d - Intermediate", (ChannelNumberWithinBox + 1));
            // Initialise the DelayTemperature intermediate name.
            mDelayTemperatureName = HostName + "Input Delay";
            // Initialise the Delay intermediate name.
            mDelayName = HostName + "Input Delay";
            // Initialise the Side Chain EQ intermediate name.
            mGateSCIntermediateName = HostName + String.format("SCF Gate, Input Channel %02d - Intermediate", (ChannelNumberWithinBox + 1));
            // Initialise the Gate intermediate name.
            mGateIntermediateName = HostName + String.format("Gate, Input Channel %02d - Intermediate", (ChannelNumberWithinBox + 1));
            // Initialise the Parametric EQ intermediate name.
            mParametricEQIntermediateName = HostName + String.format("Parametric EQ, %s Channel %02d - Intermediate", "Input", (ChannelNumberWithinBox + 1));
            // Initialise the Compressor Side Chain EQ intermediate name.
            mCompSCIntermediateName = HostName + String.format("SCF Comp, Input Channel %02d - Intermediate", (ChannelNumberWithinBox + 1));
            // Initialise the Compressor intermediate name.
            mCompIntermediateName = HostName + String.format("Compressor, Input Channel %02d - Intermediate", (ChannelNumberWithinBox + 1));
            // Initialise the LimDeEss Limiter Side Chain EQ intermediate name.
            mLimiterSCIntermediateName = HostName + String.format("SCF Lim DeEss, Input Channel %02d - Intermediate", (ChannelNumberWithinBox + 1));
            // Initialise the LimDeEss intermediate name.
            mLimDeEssIntermediateName = HostName + String.format("Limiter DeEss, Input Channel %02d - Intermediate", (ChannelNumberWithinBox + 1));
            // Initialise the back end Insert name (the controlling intermediate).
            mInsertBackEndNetObjectName = mStageBoxDiscoveryObject.GetHostName() + String.format("Insert, Input Channel %02d - Intermediate", (ChannelNumberWithinBox + 1));
            // Initialise the Insert net object frontend name.
            mInsertNetObjectName = String.format("Instance %d Insert Thumbnail Panel, %s %d", mInstanceNumber, mChannelStripType.name, mChannelNumber);
            // Initialise the Insert In Switch name.
            mInsertInNetObjectName = String.format("Instance %d Insert Thumbnail Panel, %s %d", mInstanceNumber, mChannelStripType.name, mChannelNumber) + " IN";
        } else {
            // Initialise the DelayTemperature intermediate name.
            mDelayTemperatureName = HostName + "Input Delay";
            // Initialise the Delay intermediate name.
            mDelayName = HostName + "Mix Delay";
            // Initialise the Parametric EQ intermediate name.
            mParametricEQIntermediateName = HostName + String.format("Parametric EQ, %s Channel %02d - Intermediate", "Mix", (mChannelNumber + 1));
            // Initialise the Graphic EQ intermediate name.
            mGEQIntermediateName = HostName + String.format("Graphic EQ, Mix Channel %02d - Intermediate", (mChannelNumber + 1));
            // Initialise the Compressor Side Chain EQ intermediate name.
            mCompSCIntermediateName = HostName + String.format("SCF Comp, Mix Channel %02d - Intermediate", (mChannelNumber + 1));
            // Initialise the Compressor intermediate name.
            mCompIntermediateName = HostName + String.format("Compressor, Mix Channel %02d - Intermediate", (mChannelNumber + 1));
            // Initialise the LimDeEss Limiter Side Chain EQ intermediate name.
            mLimiterSCIntermediateName = HostName + String.format("SCF Limiter DeEss, Mix Channel %02d - Intermediate", (mChannelNumber + 1));
            // Initialise the LimDeEss intermediate name.
            mLimDeEssIntermediateName = HostName + String.format("Limiter, Mix Channel %02d - Intermediate", (mChannelNumber + 1));
            // Initialise the back end Insert name (the controlling intermediate).
            mInsertBackEndNetObjectName = mStageBoxDiscoveryObject.GetHostName() + String.format("Insert, Mix Channel %02d - Intermediate", mChannelNumber + 1);
            // Initialise the Insert net object frontend name.
            mInsertNetObjectName = String.format("Instance %d Insert Thumbnail Panel, %s %d", mInstanceNumber, mChannelStripType.name, mChannelNumber);
            // Initialise the Insert In Switch name.
            mInsertInNetObjectName = String.format("Instance %d Insert Thumbnail Panel, %s %d", mInstanceNumber, mChannelStripType.name, mChannelNumber) + " IN";
        }
        // The order matters. Layout needs the panels built by CreateComponents, AddListeners needs
        // the graphs and switches, CreateAssignments links to the created net objects, and the
        // security pass touches the delay controls.
        CreateComponents();
        LayoutComponents();
        AddListeners();
        CreateAssignments();
        RevalidateCurrentSecurityPolicy();
    }

    @Override
    protected void RevalidateCurrentSecurityPolicy() {
        GetUserPermission(mDelayRotary, cUserProfile.eUserPermission.INPUT_AND_MIX_DELAY);
        GetUserPermission(mDelayTextField, cUserProfile.eUserPermission.INPUT_AND_MIX_DELAY);
        GetUserPermission(mDelayBypassSwitch, cUserProfile.eUserPermission.INPUT_AND_MIX_DELAY);
        // Exactly one of the bypass switch and the label is visible: the switch when the user may
        // edit the delay, the read-only label otherwise.
        if (mDelayBypassSwitch!=null) {
            boolean HasPermission = GetUserPermission(cUserProfile.eUserPermission.INPUT_AND_MIX_DELAY);
            mDelayBypassSwitch.setVisible(HasPermission);
            mDelayBypassLabel.setVisible(!HasPermission);
            // Make sure the label is correct
            if (HasPermission) {
                UpdateDelayLabel();
            } else {
                UpdateDelayLabel();
            }
        }
    }

    // Add listeners to controlling components.
    private void AddListeners() {
        if (mHPFInSwitch != null) {
            mParametricHPFInSwitchActionListener = new cHPFInSwitchActionListener(mParametricEQDisplayWin);
            mHPFInSwitch.addActionListener(mParametricHPFInSwitchActionListener);
        }
        if (mGateInSwitch != null) {
            mGateInSwitchActionListener = new cGraphLEDSwitchActionListener(mGateGraphDisplayWin);
            mGateInSwitch.addActionListener(mGateInSwitchActionListener);
        }

        if (mGEQInOutSwitch != null) {
            mGEQINSwitchActionListener = new cGEQINSwitchActionListener(mGEQMiniFaders);
            mGEQInOutSwitch.addActionListener(mGEQINSwitchActionListener);
        }

        if (mCompressorInSwitch != null) {
            mCompInSwitchActionListener = new cGraphLEDSwitchActionListener(mCompressorGraphDisplayWin);
            mCompressorInSwitch.addActionListener(mCompInSwitchActionListener);
        }

        if (mLimiterInSwitch != null) {
            mLimiterInSwitchActionListener = new cGraphLEDSwitchActionListener(mLimiterDeEssGraphDisplayWin);
            mLimiterInSwitch.addActionListener(mLimiterInSwitchActionListener);
        }

        if (mDeEsserInSwitch != null) {
            mDeEsserInSwitchActionListener = new cGraphLEDSwitchActionListener(mDeEsserGraphDisplayWin);
            mDeEsserInSwitch.addActionListener(mDeEsserInSwitchActionListener);
        }

        if (mDeEsserModeSwitch != null) {
            mDeEssSwitchActionListener = new cDeEssSwitchActionListener();
            mDeEsserModeSwitch.addActionListener(mDeEssSwitchActionListener);
        }
    }

    // Remove listeners.
    private void RemoveListeners() {
        // Each switch is non-null whenever its listener is, because AddListeners only creates a
        // listener after checking that switch.
        if (mGateInSwitchActionListener != null) {
            mGateInSwitch.removeActionListener(mGateInSwitchActionListener);
            mGateInSwitchActionListener = null;
        }
        if (mParametricHPFInSwitchActionListener != null) {
            mHPFInSwitch.removeActionListener(mParametricHPFInSwitchActionListener);
            mParametricHPFInSwitchActionListener = null;
        }
        if (mGEQINSwitchActionListener != null) {
            mGEQInOutSwitch.removeActionListener(mGEQINSwitchActionListener);
            mGEQINSwitchActionListener = null;
        }
        if (mCompInSwitchActionListener != null) {
            mCompressorInSwitch.removeActionListener(mCompInSwitchActionListener);
            mCompInSwitchActionListener = null;
        }
        if (mLimiterInSwitchActionListener != null) {
            mLimiterInSwitch.removeActionListener(mLimiterInSwitchActionListener);
            mLimiterInSwitchActionListener = null;
        }
        if (mDeEsserInSwitchActionListener != null) {
            mDeEsserInSwitch.removeActionListener(mDeEsserInSwitchActionListener);
            mDeEsserInSwitchActionListener = null;
        }
        if (mDeEssSwitchActionListener != null) {
            mDeEsserModeSwitch.removeActionListener(mDeEssSwitchActionListener);
            mDeEssSwitchActionListener = null;
        }
    }

    // Called to give this object the opportunity to clean up before being destroyed.
    @Override
    public void Destruct() {
        // Remove listeners from components.
        RemoveListeners();
        if (mHPFGraph != null) {
            mHPFGraph.Destruct();
            mHPFGraph = null;
        }
        if (mHPFInSwitch != null) {
            mHPFInSwitch.Destruct();
            mHPFInSwitch = null;
        }
        if (mDelayRotary != null) {
            mDelayRotary.Destruct();
            mDelayRotary = null;
        }
        if (mDelayTextField != null) {
            mDelayTextField.Destruct();
            mDelayTextField = null;
        }
        if (mDelayBypassSwitch != null) {
            mDelayBypassSwitch.Destruct();
        }
        if (mGateSCFDisplayWin != null) {
            mGateSCFDisplayWin.Destruct();
            mGateSCFDisplayWin = null;
        }
        if (mGateGraphDisplayWin != null) {
            mGateGraphDisplayWin.Destruct();
            mGateGraphDisplayWin = null;
        }
        if (mGateGRMeter != null) {
            mGateGRMeter.Destruct();
            mGateGRMeter = null;
        }
        if (mGateSCInSwitch != null) {
            mGateSCInSwitch.Destruct();
            mGateSCInSwitch = null;
        }
        if (mGateInSwitch != null) {
            mGateInSwitch.Destruct();
            mGateInSwitch = null;
        }
        if (mParametricEQDisplayWin != null) {
            mParametricEQDisplayWin.Destruct();
            mParametricEQDisplayWin = null;
        }
        if (mParametricEQInSwitch != null) {
            mParametricEQInSwitch.Destruct();
            mParametricEQInSwitch = null;
        }
        if (mParametricOutLeftChannelMeter != null) {
            mParametricOutLeftChannelMeter.Destruct();
                    mParametricOutLeftChannelMeter = null;
        }
        if (mParametricOutRightChannelMeter != null) {
            mParametricOutRightChannelMeter.Destruct();
                    mParametricOutRightChannelMeter = null;
        }
        if (mGEQMiniFaders != null) {
            for (cJGEQFader Fader : mGEQMiniFaders) {
                if (Fader != null) Fader.Destruct();
            }
            mGEQMiniFaders = null;
        }
        if (mGEQInOutSwitch != null) {
            mGEQInOutSwitch.Destruct();
            mGEQInOutSwitch = null;
        }
        if (mGEQOutLeftChannelMeter != null) {
            mGEQOutLeftChannelMeter.Destruct();
            mGEQOutLeftChannelMeter = null;
        }
        if (mGEQOutRightChannelMeter != null) {
            mGEQOutRightChannelMeter.Destruct();
            mGEQOutRightChannelMeter = null;
        }
        if (mGEQSkinDriver != null) {
            mGEQSkinDriver.Destruct();
            mGEQSkinDriver = null;
        }
        if (mCompressorSCFDisplayWin != null) {
            mCompressorSCFDisplayWin.Destruct();
            mCompressorSCFDisplayWin = null;
        }
        if (mCompressorGraphDisplayWin != null) {
            mCompressorGraphDisplayWin.Destruct();
            mCompressorGraphDisplayWin = null;
        }
        if (mCompressorGRMeter != null) {
            mCompressorGRMeter.Destruct();
            mCompressorGRMeter = null;
        }
        if (mCompressorSCInSwitch != null) {
            mCompressorSCInSwitch.Destruct();
            mCompressorSCInSwitch = null;
        }
        if (mCompressorInSwitch != null) {
            mCompressorInSwitch.Destruct();
            mCompressorInSwitch = null;
        }
        if (mLimiterSCFDisplayWin != null) {
            mLimiterSCFDisplayWin.Destruct();
            mLimiterSCFDisplayWin = null;
        }
        if (mLimiterDeEssGraphDisplayWin != null) {
            mLimiterDeEssGraphDisplayWin.Destruct();
            mLimiterDeEssGraphDisplayWin = null;
        }
        if (mLimiterGRMeter != null) {
            mLimiterGRMeter.Destruct();
            mLimiterGRMeter = null;
        }
        if (mLimiterSCInSwitch != null) {
            mLimiterSCInSwitch.Destruct();
            mLimiterSCInSwitch = null;
        }
        if (mLimiterInSwitch != null) {
            mLimiterInSwitch.Destruct();
            mLimiterInSwitch = null;
        }
        if (mDeEsserGraphDisplayWin != null) {
            mDeEsserGraphDisplayWin.Destruct();
            mDeEsserGraphDisplayWin = null;
        }
        if (mDeEsserGRMeter != null) {
            mDeEsserGRMeter.Destruct();
            mDeEsserGRMeter = null;
        }
        if (mDeEsserInSwitch != null) {
            mDeEsserInSwitch.Destruct();
            mDeEsserInSwitch = null;
        }
        if (mDeEsserModeSwitch != null) {
            mDeEsserModeSwitch.Destruct();
            mDeEsserModeSwitch = null;
        }
        if (mAllLibraryWin != null) {
            mAllLibraryWin.Destruct();
            mAllLibraryWin = null;
        }
        // The insert net object is unregistered rather than destructed.
        if (mInsertNetObject != null) {
            mInsertNetObject.Unregister();
            mInsertNetObject = null;
        }
        if (mInsertInSwitch != null) {
            mInsertInSwitch.Destruct();
            mInsertInSwitch = null;
        }
        // The base class runs last, after every child control has been released.
        super.Destruct();
    }

    /**
     * mAllLibraryWin is null after Destruct, so this must only be called while the panel is alive.
     */
    public void CloseLibrary() {
        mAllLibraryWin.setVisible(false);
    }


    // ------------------------------ Component Creation Methods ------------------

    private void CreateComponents() {
        // Each strip type builds a different set of sections. The matching Layout method adds only
        // those panels, so the two switches must stay in step.
        if (mChannelStripType == eChannelStripType.INPUT_CHANNEL) {
            CreatePreAmpComponents();
            CreateHPFComponents();
            CreateDelayComponents();
            CreateInsertComponents();
            CreateGateComponents();
            CreateParametricEQComponents();
            CreateCompressorComponents();
            CreateLimiterComponents();
            CreateDeEsserComponents();
        } else if (mChannelStripType.IsMonitorType()){
            CreateParametricEQComponents();
            CreateGraphicEQComponents();
            CreateCompressorComponents();
            CreateLimiterComponents();
        } else if (mChannelStripType.IsMixesChannelType()) {
            CreatePreAmpComponents();
            CreateDelayComponents();
            CreateInsertComponents();
            CreateParametricEQComponents();
            CreateGraphicEQComponents();
            CreateCompressorComponents();
            CreateLimiterComponents();
        }
        CreateAllLibrary();
    }

    private void CreatePreAmpComponents() {
    }

    private void CreateHPFComponents() {

        // Create the  HPF title panel.
        Dimension TitleHPFComponentSize = new Dimension(80, 25);
        mHPFTitlePanel = new cJPanelImageBorder(
                new GridBagLayout(),
                mBorderRepository.mComponentPanelBorder,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                TitleHPFComponentSize);
        mHPFTitlePanel.add(new cJLabel("HPF", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));

        // Create the HPF graph
        mHPFGraph = new cSPlaneParametricWidget(
                String.format("%s HPF Graph", mThumbnailTypePrependString),
                cSPlaneParametricWidget.ePEQModes.HPF_FILTER,
                cIdentity.HPF_GRAPH_STYLE_DATA,
                mAHNet,
                mFontManager, mTraceManager);
        mHPFGraph.SetFillSeparateCurves(true);
        mHPFGraph.SetGraphControllableEQ(false);
        mHPFGraph.SetRigidSize(new Dimension(60, 40));
        mHPFGraph.addMouseListener(mTabChangeMouseAdapter);

        // Make and add the panel to contain the graph.
        mHPFGraphPanel = new JPanel();
        mHPFGraphPanel.setLayout(new BoxLayout(mHPFGraphPanel, BoxLayout.Y_AXIS));
        mHPFGraphPanel.add(mHPFGraph);
        mHPFGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mHPFGraphPanel.setBorder(
                BorderFactory.createCompoundBorder(
                BorderFactory.createRaisedBevelBorder(),
                BorderFactory.createLoweredBevelBorder()));

        // Create the HPF in switch.
        mHPFInSwitch = new cJLatchingSwitch(mAHNet, String.format("%s HPF In Out Switch", mThumbnailTypePrependString), null, true, true, mTraceManager);

        // Create the entire panel.
        mHPFPanel = GetHPFPanel();
        mHPFPanel.addMouseListener(mTabChangeMouseAdapter);
    }

    private void CreateDelayComponents() {

        // Create the delay title panel.
        Dimension TitleDelayComponentSize = new Dimension(80, 25);
        mDelayTitlePanel = new cJPanelImageBorder(
                new GridBagLayout(),
                mBorderRepository.mComponentPanelBorder,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                TitleDelayComponentSize);
        mDelayTitlePanel.add(new cJLabel("Delay", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));

        // Delay main text panel.
        mDelayTextPanel = new JPanel();
        // Lock the message polling while the delay controls are created.
        mAHNet.GetRegistryRouter().MessagesPollLock();
        // The finally block makes sure polling is unlocked even if building a delay control
        // throws.
        try {
        // Input delay runs from 0 to 8190 and mix delay from 0 to 16380. The readout and the
        // rotary must be given the same range.
        if (mChannelStripType == eChannelStripType.INPUT_CHANNEL) {
            // Make a new readout.
            mDefaultDelayDocumentContCDrv = new cDefaultDelayDocumentContCDrv(
                    this,
                    mAHNet,
                    String.format("%s Delay Readout Name Number", mThumbnailTypePrependString),
                    String.format("%s Delay Units Net Object", mThumbnailTypePrependString),
                    0,
                    8190,
                    mTraceManager);
            mDelayRotary = new cJTFTControllablePot(
                    null,
                    true,
                    0,
                    8190,
                    false,
                    mAHNet,
                    String.format("%s Delay Rotary Name Number", mThumbnailTypePrependString),
                    mImageManager.mTFTControllableAffinePotIcons.mAffine_Pot,
                    mTraceManager);
        } else {
            mDefaultDelayDocumentContCDrv = new cDefaultDelayDocumentContCDrv(
                    this,
                    mAHNet,
                    String.format("%s Delay Readout Name Number", mThumbnailTypePrependString),
                    String.format("%s Delay Units Net Object", mThumbnailTypePrependString),
                    0,
                    16380,
                    mTraceManager);
            mDelayRotary = new cJTFTControllablePot(
                    null,
                    true,
                    0,
                    16380,
                    false,
                    mAHNet,
                    String.format("%s Delay Rotary Name Number", mThumbnailTypePrependString),
                    mImageManager.mTFTControllableAffinePotIcons.mAffine_Pot,
                    mTraceManager);
        }
        } finally {
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        AddUserControlListener(mDelayRotary);
        // Create field to display delay units.
        mDelayTextField = new cJGeneralNumberTextField("", mDefaultDelayDocumentContCDrv, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mFontManager);
        mDelayTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        // Create the popup settable text field.
        mDelaySetValueTextField = new cJPopupTextField(
                this,
                new cStringPopup(
                    this,
                    "Delay",
                    6,
                    false,
                    false,
                    ciLiveIdentity.CHAR_SET_NUMERIC_VALUE,
                    false,
                    true,
                    mLiveManager),
                "",
                6,
                cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_13_C_WHITE_HA_LEFT,
                mFontManager);

        mDelaySetValueTextField.AddEnterPressedListener(
                new ChangeListener(){
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        // Input that is not a number is ignored, and the delay keeps its previous
                        // value.
                        try {
                            mDefaultDelayDocumentContCDrv.SetDelayFromDouble(Double.parseDouble(mDelaySetValueTextField.getText()));
                        } catch (NumberFormatException ex) {
                            // Do nothing.
                        }
                    }
                });
        mDelayTextField.addMouseListener(
                new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        // Without delay permission the popup editor is never opened.
                        if (!GetUserPermission(cUserProfile.eUserPermission.INPUT_AND_MIX_DELAY)) {
                            return;
                        }
                        mDelaySetValueTextField.SetText(mDefaultDelayDocumentContCDrv.GetValueAsString());
                        mDelaySetValueTextField.SpawnPopup();
                    }
                });
        mDelayTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());

        // A bypass switch and label exist only for input strips and for strips with a mix output
        // number. In every other case both fields stay null.
        if (mChannelStripType.HasMixOutputNumber() || (mChannelStripType == eChannelStripType.INPUT_CHANNEL)) {
            // Create a bypass switch and label.
            mDelayBypassSwitch = new cJSwingLatchingSwitch(
                    mAHNet,
                    String.format("%s Delay Bypass Switch", mThumbnailTypePrependString),
                    "Bypass", mTraceManager);
            mDelayBypassSwitch.SetRigidSize(60, 20);
            mDelayBypassSwitch.getModel().addActionListener(
                    new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            UpdateDelayLabel();
                        }
                    });
            mDelayBypassLabel = new cJLabel(
                    "Bypassed",
                    cJLabel.eLabelStyle.SWISSC_BOLD_13_C_180_180_180_DC_RED,
                    mFontManager);
            mDelayBypassLabel.SetRigidSize(60, 20);
        }

        ArrayList<JComponent> ComponentList = new ArrayList<JComponent>();
        ComponentList.add(mDelayRotary);
            ComponentList.add(mDelayTextField);
        if (mDelayBypassSwitch != null) ComponentList.add(mDelayBypassSwitch);
        if (mDelayBypassLabel != null) ComponentList.add(mDelayBypassLabel);
        AssembleComponentsList(mDelayTextPanel, ComponentList, cIdentity.DARK_GREY_PANEL_INNER_COLOR);
    }

    // Update the delay label colour.
    private void UpdateDelayLabel() {
        if (mDelayBypassSwitch.GetSwitchState() == eSwitchState.ON) {
            mDelayBypassLabel.setForeground(cIdentity.COLOR_RED_ON);
        } else {
            mDelayBypassLabel.setForeground(new Color(74, 80, 84));
        }
    }

    private void CreateInsertComponents() {

        // The Insert title panel.
        Dimension TitleInsertComponentSize = new Dimension(80, 25);
        // The Insert net object.
        mInsertNetObject = new cInsertNetObject(mAHNet, mInsertNetObjectName, mTraceManager, this);
        // Create the insert in button.
        mInsertInSwitch = new cDefaultLatchingSwitchModelDrv(mAHNet, mInsertInNetObjectName, false, false, true, mTraceManager);
        // Labels to show the Insert assignment and bypass state.
        mInsertAssignedLabel =  new cJLabel("Assigned", cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, miLiveSystemManager.GetFontManager());
        mInsertUnassignedLabel =  new cJLabel("Unassigned", cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, miLiveSystemManager.GetFontManager());
        mInsertBypassedLabel = new cJLabel(" ", cJLabel.eLabelStyle.SWISSC_BOLD_11_C_255_0_0, mFontManager);
        mInsertBypassedSpacerLabel =  new cJLabel(" ", cJLabel.eLabelStyle.SWISSC_BOLD_11_C_255_0_0, mFontManager);

        // The panel that will hold all of the Insert components.
        mInsertPanel = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(mInsertPanel);

        // Create the Insert title panel.
        mInsertTitlePanel = new cJPanelImageBorder(
                new GridBagLayout(),
                mBorderRepository.mComponentPanelBorder,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                TitleInsertComponentSize);
        mInsertTitlePanel.add(
                new cJLabel(
                    "Insert",
                    cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                    mFontManager));

        // By default the insert is shown as assigned.
        mInsertUnassignedLabel.setVisible(false);
        mInsertBypassedSpacerLabel.setVisible(false);

        // Add a listener to the bypass switch.
        mInsertInSwitch.addActionListener(new cInsertBypassedActionListener());

        // Constraints for the Insert panel layout.
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;					// Set grid x.
        GBConst.gridy = 0;					// Set grid y.
        GBConst.gridwidth = 1;				// Set grid width.
        GBConst.gridheight = 1;				// Set grid height.
        GBConst.anchor=GridBagConstraints.CENTER;	// Set anchor.
        GBConst.fill=GridBagConstraints.NONE;		// Set fill.
        GBConst.insets=new Insets(
                0,0,0,0);			// Set insets.
        GBConst.weightx=0;					// Set weight x.
        GBConst.weighty=0;					// Set weight y.

        // Add the title panel.
        mInsertPanel.add(mInsertTitlePanel, GBConst);

        // Next row.
        GBConst.gridy++;
        // Add the Insert assigned label.
        mInsertPanel.add(mInsertAssignedLabel, GBConst);
        // Add the Insert unassigned label.
        mInsertPanel.add(mInsertUnassignedLabel, GBConst);

        // Next row.
        GBConst.gridy++;
        // Add the bypass label.
        mInsertPanel.add(mInsertBypassedLabel, GBConst);
        // Add the bypassed spacer label.
        mInsertPanel.add(mInsertBypassedSpacerLabel, GBConst);
        // Add listener.
        mInsertPanel.addMouseListener(mTabChangeMouseAdapter);
    }
    private void CreateGateComponents() {

        // Create the  Gate title panel.
        Dimension TitleGateComponentSize = new Dimension(80 + 10, 25);
        mGateTitlePanel = new cJPanelImageBorder(
                new GridBagLayout(),
                mBorderRepository.mComponentPanelBorder,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                TitleGateComponentSize);
        mGateTitlePanel.add(new cJLabel("Gate", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));

        // Create the Gate handeler
        cGateHandeler GateHandeler = new cGateHandeler();

        // Create the gate side chain graph
        mGateSCFDisplayWin = new cSPlaneParametricWidget(
                String.format("%s Gate SCF Graph", mThumbnailTypePrependString),
                cSPlaneParametricWidget.ePEQModes.TWO_BAND_SIDECHAIN_FILTER,
                cIdentity.SIDE_CHAIN_GRAPH_STYLE_DATA,
                mAHNet,
                mFontManager, mTraceManager);
        mGateSCFDisplayWin.SetFillSeparateCurves(true);
        mGateSCFDisplayWin.SetGraphControllableEQ(false);
        mGateSCFDisplayWin.SetRigidSize(new Dimension(60, 40));
        mGateSCFDisplayWin.addMouseListener(mTabChangeMouseAdapter);

        // Make and add the panel to contain the side chain graph.
        mGateSCFGraphPanel = new JPanel();
        mGateSCFGraphPanel.setLayout(new BoxLayout(mGateSCFGraphPanel, BoxLayout.Y_AXIS));
        mGateSCFGraphPanel.add(mGateSCFDisplayWin);
        mGateSCFGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mGateSCFGraphPanel.setBorder(
                BorderFactory.createCompoundBorder(
                    BorderFactory.createRaisedBevelBorder(),
                    BorderFactory.createLoweredBevelBorder()));
    
        // Create the Gate graph
        mGateGraphDisplayWin = new cGateGraphDisplayWin(
                GateHandeler,
                String.format("%s Gate Graph", mThumbnailTypePrependString),
                false,
                -18432,
                4608,
                mAHNet,
                mFontManager,
                cIdentity.GATE_GRAPH_STYLE_DATA,
                mTraceManager);
        // Add the tab change listener.
        mGateGraphDisplayWin.addMouseListener(mTabChangeMouseAdapter);

        // Make and add the panel to contain the graph.
        mGateGraphPanel = new JPanel();
        mGateGraphPanel.setLayout(new BoxLayout(mGateGraphPanel, BoxLayout.X_AXIS));
        mGateGraphPanel.add(mGateGraphDisplayWin);
        mGateGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mGateGraphPanel.setBorder(
                BorderFactory.createCompoundBorder(
                    BorderFactory.createRaisedBevelBorder(),
                    BorderFactory.createLoweredBevelBorder()));
    
        // Create the Gate side chain GR meter.
        mGateGRMeter = new cJTickedTwoColourBarMeter(
                mInternalFrame,
                0,
                mMeteringRepeater,
                -7680,
                0,
                32767,
                -768, 0,
                mAHNet,
                String.format("%s Gate Side Chain GR Meter", mThumbnailTypePrependString),
                GR_METER_WIDTH,
                GR_METER_HEIGHT, 
                cIdentity.COLOR_RED_ON, cIdentity.COLOR_GR_OFF,
                mTraceManager);
        // Create and add a border to the gate meter.
        mGateGRBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
        cUtilityMethods.SetRigidSize(mGateGRBorder, GR_BORDER_SIZE);
        mGateGRBorder.add(mGateGRMeter);
        
        // Create the gate side chain IN OUT switch.
        mGateSCInSwitch = new cJLatchingSwitch(mAHNet, String.format("%s Gate Side Chain In Out Switch", mThumbnailTypePrependString), null, true, true, mTraceManager);

        // Create the gate IN OUT switch.
        mGateInSwitch = new cJLatchingSwitch(mAHNet, String.format("%s Gate In Out Switch", mThumbnailTypePrependString), null, true, mTraceManager);

        // Create the entire panel.
        mGatePanel = GetGatePanel();
        mGatePanel.addMouseListener(mTabChangeMouseAdapter);
    }

    private void CreateParametricEQComponents() {
        
        // Create the Parametric EQ title panel.
        Dimension TitlePEQComponentSize = new Dimension(80+10, 25);
        mParametricEQTitlePanel = new cJPanelImageBorder(
                new GridBagLayout(),
                mBorderRepository.mComponentPanelBorder,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                TitlePEQComponentSize);
        mParametricEQTitlePanel.add(new cJLabel("Parametric EQ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));

        // An internal value for the name for the graph.
        String ObjectName = String.format("%s Parametric EQ Graph", mThumbnailTypePrependString);
        
        // Create the Parametric EQ graph.
        if (mChannelStripType == eChannelStripType.INPUT_CHANNEL) {
            mParametricEQDisplayWin = new cSPlaneParametricWidget(
                    ObjectName,
                    cSPlaneParametricWidget.ePEQModes.FOUR_BAND_PEQ_WITH_HPF,
                    cIdentity.PEQ_GRAPH_STYLE_DATA,
                    mAHNet,
                    mFontManager, mTraceManager);
            mParametricEQDisplayWin.SetFillSeparateCurves(cTabbedProcessingInternalFrame.INPUT_PEQ_FILL);
        } else {
            mParametricEQDisplayWin = new cSPlaneParametricWidget(
                    ObjectName,
                    cSPlaneParametricWidget.ePEQModes.FOUR_BAND_PEQ,
                    cIdentity.PEQ_GRAPH_STYLE_DATA,
                    mAHNet,
                    mFontManager, mTraceManager);
            mParametricEQDisplayWin.SetFillSeparateCurves(cTabbedProcessingInternalFrame.MIX_PEQ_FILL);
        }
        mParametricEQDisplayWin.SetGraphControllableEQ(false);
        // This is wider than the dynamics graphs but the same height as them, 114.
        mParametricEQDisplayWin.SetRigidSize(new Dimension(173, 114));
        mParametricEQDisplayWin.addMouseListener(mTabChangeMouseAdapter);

        // Make and add the panel to contain the graph.
        mParametricEQGraphPanel = new JPanel();
        mParametricEQGraphPanel.setLayout(new BoxLayout(mParametricEQGraphPanel, BoxLayout.X_AXIS));
        mParametricEQGraphPanel.add(mParametricEQDisplayWin);
        mParametricEQGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mParametricEQGraphPanel.setBorder(
                BorderFactory.createCompoundBorder(
                    BorderFactory.createRaisedBevelBorder(),
                    BorderFactory.createLoweredBevelBorder()));

        // Create the left Parametric EQ OUT meter.
        String PEQLeftOutMeterName = mThumbnailTypePrependString + " PEQ Left Out Meter";
        mParametricOutLeftChannelMeter = new cJTickedThreeColourBarMeter(
                mInternalFrame,
                0,
                mMeteringRepeater,
                -7680,
                4608,
                32767,
                -768,
                4608,
                mAHNet,
                PEQLeftOutMeterName,
                GR_BORDER_SIZE.width - 2,
                GR_BORDER_SIZE.height - 2,
                mTraceManager);

        // Create the right Parametric EQ OUT meter.
        String PEQRightOutMeterName = mThumbnailTypePrependString + " PEQ Right Out Meter";
        mParametricOutRightChannelMeter = new cJTickedThreeColourBarMeter(
                mInternalFrame,
                0,
                mMeteringRepeater,
                -7680,
                4608,
                32767,
                -768,
                4608,
                mAHNet,
                PEQRightOutMeterName,
                GR_BORDER_SIZE.width - 2,
                GR_BORDER_SIZE.height - 2,
                mTraceManager);

        // Create and add a border to the Parametric EQ left OUT meter.
        mParametricOutLeftChannelMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
        cUtilityMethods.SetRigidSize(mParametricOutLeftChannelMeterBorder, GR_BORDER_SIZE);
        mParametricOutLeftChannelMeterBorder.add(mParametricOutLeftChannelMeter);
        // Create and add a border to the Parametric EQ right OUT meter.
        mParametricOutRightChannelMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
        cUtilityMethods.SetRigidSize(mParametricOutRightChannelMeterBorder, GR_BORDER_SIZE);
        mParametricOutRightChannelMeterBorder.add(mParametricOutRightChannelMeter);
        mParamOutRightChannelMeterSpacerPanel = new JPanel();
        mParamOutRightChannelMeterSpacerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mParamOutRightChannelMeterSpacerPanel.setOpaque(false);
        mParamOutRightChannelMeterSpacerPanel.setMinimumSize(GR_BORDER_SIZE);
        mParamOutRightChannelMeterSpacerPanel.setMaximumSize(GR_BORDER_SIZE);
        mParamOutRightChannelMeterSpacerPanel.setPreferredSize(GR_BORDER_SIZE);
        mParamOutRightChannelMeterSpacerPanel.setSize(GR_BORDER_SIZE);
        // For mono strips the right meter is hidden and the same-sized spacer holds its place.
        if (mStereo) {
            mParamOutRightChannelMeterSpacerPanel.setVisible(false);
            mParametricOutRightChannelMeterBorder.setVisible(true);
        } else {
            mParametricOutRightChannelMeterBorder.setVisible(false);
            mParamOutRightChannelMeterSpacerPanel.setVisible(true);
        }

        // Create the Parametric EQ IN OUT switch.
        mParametricEQInSwitch = new cJLatchingSwitch(mAHNet, mThumbnailTypePrependString + " PEQ In Out Switch", null, true, true, mTraceManager);
        
        // Create the entire panel.
        mPEQPanel = GetPEQPanel();
        mPEQPanel.addMouseListener(mTabChangeMouseAdapter);
    }

    private void CreateGraphicEQComponents() {
        
        // Create the Grphic EQ title panel.
        Dimension TitleGEQComponentSize = new Dimension(80+10, 25);
        mGEQTitlePanel = new cJPanelImageBorder(
                new GridBagLayout(),
                mBorderRepository.mComponentPanelBorder,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                TitleGEQComponentSize);
        mGEQTitlePanel.add(new cJLabel("Graphic EQ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));
        
        // Create the Grphic EQ.
        mGEQMiniFaders = new cJGEQFader[28];
        // The faders take their range as 29696 to 35840. The loop count of 28 must match the array
        // size, SetGEQSkin and the assignment loop.
        for (int FaderIndex = 0; FaderIndex < 28; FaderIndex++) {
            mGEQMiniFaders[FaderIndex] = new cJGEQFader(
                        mFaderImages.mMiniGEQFaderScaleImageConstQ,
                        mFaderImages.mMiniGEQFaderImageOutConstQ,
                        mFaderImages.mMiniGEQFaderImageInConstQ,
                        false,
                        mAHNet,
                        1,
                        String.format(mThumbnailTypePrependString + " " + " GEQ Fader %02d Name", FaderIndex + 1),
                        29696,
                        35840, false, mTraceManager);
                        mGEQMiniFaders[FaderIndex].mFader.setOpaque(false);
        }

        // Create the left Grphic EQ OUT meter.
        String GEQLeftOutMeterName = mThumbnailTypePrependString + " GEQ Left Out Meter";
        mGEQOutLeftChannelMeter = new cJTickedThreeColourBarMeter(
                mInternalFrame,
                0,
                mMeteringRepeater,
                -7680,
                4608,
                32767,
                -768,
                4608,
                mAHNet,
                GEQLeftOutMeterName,
                GR_BORDER_SIZE.width - 2,
                GR_BORDER_SIZE.height - 2,
                mTraceManager);

        // Create the right Grphic EQ OUT meter.
        String GEQRightOutMeterName = mThumbnailTypePrependString + " GEQ Right Out Meter";
        mGEQOutRightChannelMeter = new cJTickedThreeColourBarMeter(
                mInternalFrame,
                0,
                mMeteringRepeater,
                -7680,
                4608,
                32767,
                -768,
                4608,
                mAHNet,
                GEQRightOutMeterName,
                GR_BORDER_SIZE.width - 2,
                GR_BORDER_SIZE.height - 2,
                mTraceManager);

        mGEQOutRightChannelMeterSpacerPanel = new JPanel();
        mGEQOutRightChannelMeterSpacerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        // Create and add a border to the left GEQ OUT meter.
        mGEQOutLeftChannelMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
        cUtilityMethods.SetRigidSize(mGEQOutLeftChannelMeterBorder, GR_BORDER_SIZE);
        mGEQOutLeftChannelMeterBorder.add(mGEQOutLeftChannelMeter);
        // Create and add a border to the right GEQ OUT meter.
        mGEQOutRightChannelMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
        cUtilityMethods.SetRigidSize(mGEQOutRightChannelMeterBorder, GR_BORDER_SIZE);
        mGEQOutRightChannelMeterBorder.add(mGEQOutRightChannelMeter);
        mGEQOutRightChannelMeterSpacerPanel.setMinimumSize(GR_BORDER_SIZE);
        mGEQOutRightChannelMeterSpacerPanel.setMaximumSize(GR_BORDER_SIZE);
        mGEQOutRightChannelMeterSpacerPanel.setPreferredSize(GR_BORDER_SIZE);
        mGEQOutRightChannelMeterSpacerPanel.setSize(GR_BORDER_SIZE);
        if (mStereo) {
            mGEQOutRightChannelMeterSpacerPanel.setVisible(false);
            mGEQOutRightChannelMeterBorder.setVisible(true);
        } else {
            mGEQOutRightChannelMeterBorder.setVisible(false);
            mGEQOutRightChannelMeterSpacerPanel.setVisible(true);
        }

        // Create the Graphic EQ IN OUT switch.
        mGEQInOutSwitch = new cJLatchingSwitch(mAHNet, mThumbnailTypePrependString + " GEQ In Out Switch", null, true, true, mTraceManager);

        // Create the Graphic equaliser background.
        mMiniFaderBackgroundPanel = new cJPanelImageBackground(
                new GridBagLayout(),
                mImageManager.mGEQImages.mGEQBackgroundAllScreenConstQ,
                GEQ_BACKGROUND_COLOR, GEQ_BACKGROUND_COLOR,
                0, 0);

        // Constraints to layout all of the mini fader strips.
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;

        // Layout of the fader strips.
        for (int index = 0; index < 28; index++) {
            mMiniFaderBackgroundPanel.add(mGEQMiniFaders[index], GBConst);
            ++GBConst.gridx;
        }
    
        // Create the entire panel.
        mGEQPanel = GetGEQPanel();
        mGEQPanel.addMouseListener(mTabChangeMouseAdapter);

        // Create the Graphic EQ skin switch driver.
        int [] TypeVals = {
            eGEQType.GEQ_CONST_Q.ordinal(),
            eGEQType.GEQ_NON_CONST_Q.ordinal(),
            eGEQType.GEQ_WYSIWYG.ordinal(),
            eGEQType.GEQ_HYBRID.ordinal()};
        // Polling is paused while the skin driver is created. Unlike the delay block, there is no
        // finally here, so an exception from the constructor would leave polling locked.
        mAHNet.GetRegistryRouter().MessagesPollLock();
        mGEQSkinDriver = new cMultiStateSwitchModelDrv(mAHNet, mThumbnailTypePrependString + " GEQ Type Skin Driver", TypeVals, false, false, mTraceManager);
        mAHNet.GetRegistryRouter().MessagesPollUnLock();

        mGEQSkinDriver.addValueChangeListener(new cGEQSkinDriverChangeListener());

        // The switch state is used as an index into eGEQType.values(). TypeVals therefore lists
        // ordinals, and the state must stay within the four types, or the index would go out of
        // range.
        SetGEQSkin(eGEQType.values()[mGEQSkinDriver.GetSwitchState()]);
    }

    private void CreateCompressorComponents() {
        
        // Create the Compressor title panel.
        Dimension TitleComponentSize = new Dimension(80+10, 25);
        mCompressorTitlePanel = new cJPanelImageBorder(
                new GridBagLayout(),
                mBorderRepository.mComponentPanelBorder,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                TitleComponentSize);
        mCompressorTitlePanel.add(new cJLabel("Compressor", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));

        // Create the compressor handeler
        cCompressorHandeler CompressorHandeler = new cCompressorHandeler();

        // Create the compressor side chain graph
        mCompressorSCFDisplayWin = new cSPlaneParametricWidget(
                String.format("%s Comp SCF Graph", mThumbnailTypePrependString),
                cSPlaneParametricWidget.ePEQModes.TWO_BAND_SIDECHAIN_FILTER,
                cIdentity.SIDE_CHAIN_GRAPH_STYLE_DATA,
                mAHNet,
                mFontManager, mTraceManager);
        mCompressorSCFDisplayWin.SetFillSeparateCurves(true);
        mCompressorSCFDisplayWin.SetGraphControllableEQ(false);
        mCompressorSCFDisplayWin.SetRigidSize(new Dimension(60, 40));
        mCompressorSCFDisplayWin.addMouseListener(mTabChangeMouseAdapter);

        // Make and add the panel to contain the side chain graph.
        mCompressorSCFGraphPanel = new JPanel();
        mCompressorSCFGraphPanel.setLayout(new BoxLayout(mCompressorSCFGraphPanel, BoxLayout.Y_AXIS));
        mCompressorSCFGraphPanel.add(mCompressorSCFDisplayWin);
        mCompressorSCFGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mCompressorSCFGraphPanel.setBorder(
                BorderFactory.createCompoundBorder(
                    BorderFactory.createRaisedBevelBorder(),
                    BorderFactory.createLoweredBevelBorder()));

        // Create the Compressor graph
        mCompressorGraphDisplayWin = new cCompGraphDisplayWin(
                CompressorHandeler,
                String.format("%s Comp Graph", mThumbnailTypePrependString),
                false,
                -18432,
                4608,
                mAHNet,
                mFontManager,
                cIdentity.COMP_GRAPH_STYLE_DATA,
                mTraceManager);
        // Add the tab change listener.
        mCompressorGraphDisplayWin.addMouseListener(mTabChangeMouseAdapter);

        // Make and add the panel to contain the graph.
        mCompressorGraphPanel = new JPanel();
        mCompressorGraphPanel.setLayout(new BoxLayout(mCompressorGraphPanel, BoxLayout.X_AXIS));
        mCompressorGraphPanel.add(mCompressorGraphDisplayWin);
        mCompressorGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mCompressorGraphPanel.setBorder(
                BorderFactory.createCompoundBorder(
                    BorderFactory.createRaisedBevelBorder(),
                    BorderFactory.createLoweredBevelBorder()));

        // Create the Compressor GR meter.
        mCompressorGRMeter = new cJTickedTwoColourBarMeter(
                mInternalFrame,
                0,
                mMeteringRepeater,
                -7680,
                0,
                32767,
                -768,
                0,
                mAHNet,
                String.format("%s Comp GR Meter", mThumbnailTypePrependString),
                GR_METER_WIDTH,
                GR_METER_HEIGHT,
                cIdentity.COLOR_RED_ON,
                cIdentity.COLOR_GR_OFF,
                mTraceManager);
        // Create and add a border to the compressor GR meter.
        mCompressorGRBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
        cUtilityMethods.SetRigidSize(mCompressorGRBorder, GR_BORDER_SIZE);
        mCompressorGRBorder.add(mCompressorGRMeter);
    
        // Create the compressor side chain IN OUT switch.
        mCompressorSCInSwitch = new cJLatchingSwitch(mAHNet, String.format("%s Comp Side Chain In Out Switch", mThumbnailTypePrependString), null, true, true, mTraceManager);

        // Create the compressor IN OUT switch.
        mCompressorInSwitch = new cJLatchingSwitch(mAHNet, String.format("%s Comp In Out Switch", mThumbnailTypePrependString), null, true, mTraceManager);

        // Create the entire panel.
        mCompPanel = GetCompressorPanel();
        mCompPanel.addMouseListener(mTabChangeMouseAdapter);
    }

    private void CreateLimiterComponents() {
        
        // Create the Limiter title panel.
        Dimension TitleLimiterComponentSize = new Dimension(80+10, 25);
        mLimiterTitlePanel = new cJPanelImageBorder(
                new GridBagLayout(),
                mBorderRepository.mComponentPanelBorder,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                TitleLimiterComponentSize);
        mLimiterTitlePanel.add(new cJLabel("Limiter", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));
            
        // Create the Limiter handeler
        cLimiterHandeler LimiterHandeler = new cLimiterHandeler();

        // Create the Limiter side chain graph
        mLimiterSCFDisplayWin = new cSPlaneParametricWidget(
                String.format("%s Lim DeEss Limiter SCF Graph", mThumbnailTypePrependString),
                cSPlaneParametricWidget.ePEQModes.TWO_BAND_SIDECHAIN_FILTER,
                cIdentity.SIDE_CHAIN_GRAPH_STYLE_DATA,
                mAHNet,
                mFontManager, mTraceManager);
        mLimiterSCFDisplayWin.SetFillSeparateCurves(true);
        mLimiterSCFDisplayWin.SetGraphControllableEQ(false);
        mLimiterSCFDisplayWin.SetRigidSize(new Dimension(60, 40));
        mLimiterSCFDisplayWin.addMouseListener(mTabChangeMouseAdapter);

        // Make and add the panel to contain the side chain graph.
        mLimiterSCFGraphPanel = new JPanel();
        mLimiterSCFGraphPanel.setLayout(new BoxLayout(mLimiterSCFGraphPanel, BoxLayout.Y_AXIS));
        mLimiterSCFGraphPanel.add(mLimiterSCFDisplayWin);
        mLimiterSCFGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mLimiterSCFGraphPanel.setBorder(
                BorderFactory.createCompoundBorder(
                    BorderFactory.createRaisedBevelBorder(),
                    BorderFactory.createLoweredBevelBorder()));

        // Create the Limiter graph
        mLimiterDeEssGraphDisplayWin = new cLimiterGraphDisplayWin(
                LimiterHandeler,
                String.format("%s Limitier Graph", mThumbnailTypePrependString),
                false,
                -18432,
                4608,
                mAHNet,
                mFontManager,
                cIdentity.LIMITER_GRAPH_STYLE_DATA,
                mTraceManager);
        // Add the tab change listener.
        mLimiterDeEssGraphDisplayWin.addMouseListener(mTabChangeMouseAdapter);

        // Make and add the panel to contain the graph.
        mLimiterGraphPanel = new JPanel();
        mLimiterGraphPanel.setLayout(new BoxLayout(mLimiterGraphPanel, BoxLayout.X_AXIS));
        mLimiterGraphPanel.add(mLimiterDeEssGraphDisplayWin);
        mLimiterGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mLimiterGraphPanel.setBorder(
                BorderFactory.createCompoundBorder(
                    BorderFactory.createRaisedBevelBorder(),
                    BorderFactory.createLoweredBevelBorder()));

        // Create the Limiter GR meter.
        mLimiterGRMeter = new cJTickedTwoColourBarMeter(
                mInternalFrame,
                0,
                mMeteringRepeater,
                -7680,
                0,
                32767,
                -768,
                0,
                mAHNet,
                String.format("%s Lim DeEss Lim GR Meter", mThumbnailTypePrependString),
                GR_METER_WIDTH,
                GR_METER_HEIGHT,
                cIdentity.COLOR_RED_ON,
                cIdentity.COLOR_GR_OFF,
                mTraceManager);
        // Create and add a border to the Limiter GR meter.
        mLimiterGRBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
        cUtilityMethods.SetRigidSize(mLimiterGRBorder, GR_BORDER_SIZE);
        mLimiterGRBorder.add(mLimiterGRMeter);
    
        // Create the Limiter side chain IN OUT switch.
        mLimiterSCInSwitch = new cJLatchingSwitch(mAHNet, String.format("%s LimDeEss Limiter SC In Out Switch", mThumbnailTypePrependString), null, true, true, mTraceManager);

        // Create the Limiter IN OUT switch.
        mLimiterInSwitch = new cJLatchingSwitch(mAHNet, String.format("%s Lim DeEss In Out Switch", mThumbnailTypePrependString), null, true, mTraceManager);
            
        // Create the entire panel.
        mLimiterPanel = GetLimiterPanel();
        mLimiterPanel.addMouseListener(mTabChangeMouseAdapter);
    }

    private void CreateDeEsserComponents() {
        
        // Create the DeEsser title panel.
        Dimension TitleDeEsserComponentSize = new Dimension(80+10, 25);
        mDeEsserTitlePanel = new cJPanelImageBorder(
                new GridBagLayout(),
                mBorderRepository.mComponentPanelBorder,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                TitleDeEsserComponentSize);
        mDeEsserTitlePanel.add(new cJLabel("De-Esser", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));

        // Create the DeEsser handeler
        cDeEsserHandeler DeEsserHandeler = new cDeEsserHandeler();

        // Create the DeEsser graph
        mDeEsserGraphDisplayWin = new cDeEsserGraphDisplayWin(
                DeEsserHandeler,
                String.format("%s DeEsser Graph", mThumbnailTypePrependString),
                false,
                26624,
                32768,
                35222,
                50530,
                mAHNet,
                mFontManager,
                cIdentity.DEESSER_GRAPH_STYLE_DATA,
                mTraceManager);
        // Add the tab change listener.
        mDeEsserGraphDisplayWin.addMouseListener(mTabChangeMouseAdapter);

        // Make and add the panel to contain the graph.
        mDeEsserGraphPanel = new JPanel();
        mDeEsserGraphPanel.setLayout(new BoxLayout(mDeEsserGraphPanel, BoxLayout.X_AXIS));
        mDeEsserGraphPanel.add(mDeEsserGraphDisplayWin);
        mDeEsserGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mDeEsserGraphPanel.setBorder(
                BorderFactory.createCompoundBorder(
                    BorderFactory.createRaisedBevelBorder(),
                    BorderFactory.createLoweredBevelBorder()));

        // Create the DeEsser GR meter.
        mDeEsserGRMeter = new cJTickedTwoColourBarMeter(
                mInternalFrame,
                0,
                mMeteringRepeater,
                -7680,
                0,
                32767,
                -768,
                0,
                mAHNet,
                String.format("%s Lim DeEss Lim GR Meter", " DeEsser " + mThumbnailTypePrependString),
                GR_METER_WIDTH,
                GR_METER_HEIGHT,
                cIdentity.COLOR_RED_ON,
                cIdentity.COLOR_GR_OFF,
                mTraceManager);
        // Create and add a border to the DeEsser GR meter.
        mDeEsserGRBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
        cUtilityMethods.SetRigidSize(mDeEsserGRBorder, GR_BORDER_SIZE);
        mDeEsserGRBorder.add(mDeEsserGRMeter);
    
        // Create the DeEsser IN OUT switch.
        mDeEsserInSwitch = new cJLatchingSwitch(mAHNet, String.format("%s Lim DeEss In Out Switch", " DeEsser " + mThumbnailTypePrependString), null, true, mTraceManager);
            
        // Create the entire panel.
        mDeEsserPanel = GetDeEsserPanel();
        mDeEsserPanel.addMouseListener(mTabChangeMouseAdapter);

        // Create the Limiter / DeEsser mode switch.
        mDeEsserModeSwitch = new cJLatchingSwitch(mAHNet, String.format("%s Lim DeEss DeEss Toggle Switch", mThumbnailTypePrependString), null, true, mTraceManager);
    }

    private void CreateAllLibrary() {

        String LibraryType;
        if (mChannelStripType == eChannelStripType.INPUT_CHANNEL) {
            LibraryType = "Input";
        } else {
            LibraryType = "Mix";
        }

        // Create the All Library Control. 
        mAllLibraryWin = new cAllLibraryWin(
                mInternalFrame,
                this,
                LibraryType,
                mChannelNumber,
                mStereo,
                mChannelStripType,
                mLiveManager);
        // The library window starts hidden and is shown when the library title panel is clicked.
        // CloseLibrary hides it again.
        mAllLibraryWin.setVisible(false);
        
        mLibraryPopupPanel = new cJPanelImageBorder(
                new GridBagLayout(),
                mBorderRepository.mComponentPanelBorder,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                new Dimension(80, 25));
        mLibraryPopupPanel.add(new cJLabel(LibraryType + " Library", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));
        
        // Constraints to layout the library window.
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.LAST_LINE_START;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(0, 6, 6, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;

        // Add the library window to the glass pane.
        mInternalFrame.GetGlassPane().add(mAllLibraryWin, GBConst);
        
        // Add a listener to display the library
        mLibraryPopupPanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                mAllLibraryWin.setVisible(true);
            }
        });
    }

    // ------------------------------ Layout Components ---------------------------

    private void LayoutComponents() {
        // The layout used must match the branch taken in CreateComponents. Otherwise it would add
        // panels that were never created.
        if (mChannelStripType == eChannelStripType.INPUT_CHANNEL) {
            LayoutInputComponents();
        } else if (mChannelStripType.IsMonitorType()) {
            LayoutMonitorComponents();
        } else if (mChannelStripType.IsMixesChannelType()) {   
            LayoutMixComponents();
        }
    }

    private void LayoutInputComponents() {

        GridBagConstraints GBConst = new GridBagConstraints();
        JPanel Temp = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(Temp);

        GBConst.gridx = 0;									// Set grid x.
        GBConst.gridy = 0;									// Set grid y.
        GBConst.gridwidth = 1;								// Set grid width.
        GBConst.gridheight = 1;								// Set grid height.
        GBConst.fill=GridBagConstraints.BOTH;				// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;			// Set anchor.
        GBConst.insets=new Insets(0,0,0,0);	// Set insets.
        GBConst.weightx=0.0;								// Set weight x.
        GBConst.weighty=0.0;								// Set weight y.
        Temp.add(mHPFPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill=GridBagConstraints.HORIZONTAL;
        GBConst.anchor=GridBagConstraints.CENTER;
        GBConst.insets=new Insets(0,0,0,0);
        GBConst.weightx=0.0;
        GBConst.weighty=0.0;
        Temp.add(mInsertPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill=GridBagConstraints.HORIZONTAL;
        GBConst.anchor=GridBagConstraints.CENTER;
        GBConst.insets=new Insets(0,0,0,0);
        GBConst.weightx=0.0;
        GBConst.weighty=0.0;
        Temp.add(GetDelayPanel(), GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill=GridBagConstraints.HORIZONTAL;
        GBConst.anchor=GridBagConstraints.CENTER;
        GBConst.insets=new Insets(6,0,0,0);
        GBConst.weightx=0.0;
        GBConst.weighty=0.0;
        Temp.add(mLibraryPopupPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill=GridBagConstraints.BOTH;
        GBConst.anchor=GridBagConstraints.CENTER;
        GBConst.insets=new Insets(0,0,0,0);
        GBConst.weightx=0.0;
        GBConst.weighty=0.0;
        Temp.add(mGatePanel, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill=GridBagConstraints.BOTH;
        GBConst.anchor=GridBagConstraints.CENTER;
        GBConst.insets=new Insets(0,0,0,0);
        GBConst.weightx=0.0;
        GBConst.weighty=0.0;
        Temp.add(mPEQPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill=GridBagConstraints.BOTH;
        GBConst.anchor=GridBagConstraints.CENTER;
        GBConst.insets=new Insets(0,0,0,0);
        GBConst.weightx=0.0;
        GBConst.weighty=0.0;
        Temp.add(mCompPanel, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill=GridBagConstraints.BOTH;
        GBConst.anchor=GridBagConstraints.CENTER;
        GBConst.insets=new Insets(0,0,0,0);
        GBConst.weightx=0.0;
        GBConst.weighty=0.0;
        Temp.add(mLimiterPanel, GBConst);
        // The limiter and de-esser panels share one grid cell. cDeEssSwitchActionListener keeps
        // only one of them visible.
        Temp.add(mDeEsserPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill=GridBagConstraints.NONE;
        GBConst.anchor=GridBagConstraints.LINE_START;
        GBConst.insets=new Insets( 3, 3, 3, 3);
        GBConst.weightx=1.0;
        GBConst.weighty=1.0;
        // The whole grid is placed at the top-left with a 3-pixel margin. The weights of 1.0 push
        // any spare space to the right and bottom.
        add(Temp, GBConst);
    }

    private void LayoutMonitorComponents() {

        GridBagConstraints GBConst = new GridBagConstraints();
        JPanel Temp = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(Temp);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.LAST_LINE_START;
        GBConst.insets = new Insets(
                0, 
                0, 
                12, 
                0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        Temp.add(mLibraryPopupPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill=GridBagConstraints.BOTH;
        GBConst.anchor=GridBagConstraints.CENTER;
        GBConst.insets=new Insets(0,0,0,0);
        GBConst.weightx=0.0;
        GBConst.weighty=0.0;
        Temp.add(mPEQPanel, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill=GridBagConstraints.BOTH;
        GBConst.anchor=GridBagConstraints.CENTER;
        GBConst.insets=new Insets(0,0,0,0);
        GBConst.weightx=0.0;
        GBConst.weighty=0.0;
        Temp.add(mGEQPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill=GridBagConstraints.BOTH;
        GBConst.anchor=GridBagConstraints.CENTER;
        GBConst.insets=new Insets(0,0,0,0);
        GBConst.weightx=0.0;
        GBConst.weighty=0.0;
        Temp.add(mCompPanel, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill=GridBagConstraints.BOTH;
        GBConst.anchor=GridBagConstraints.CENTER;
        GBConst.insets=new Insets(0,0,0,0);
        GBConst.weightx=0.0;
        GBConst.weighty=0.0;
        Temp.add(mLimiterPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill=GridBagConstraints.NONE;
        GBConst.anchor=GridBagConstraints.LINE_START;
        GBConst.insets=new Insets( 3, 3, 3, 3);
        GBConst.weightx=1.0;
        GBConst.weighty=1.0;
        add(Temp, GBConst);
    }

    private void LayoutMixComponents() {
        GridBagConstraints GBConst = new GridBagConstraints();
        JPanel Temp = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(Temp);

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(
                0, 
                0, 
                0, 
                0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        Temp.add(mInsertPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(
                0, 
                0, 
                0, 
                0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        Temp.add(GetDelayPanel(), GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(
                0, 
                0, 
                0, 
                0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        Temp.add(mLibraryPopupPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(
                0, 
                0, 
                0, 
                0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        Temp.add(mPEQPanel, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(
                0, 
                0, 
                0, 
                0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        Temp.add(mGEQPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(
                0, 
                0, 
                0, 
                0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        Temp.add(mCompPanel, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(
                0, 
                0, 
                0, 
                0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        Temp.add(mLimiterPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(
                3, 
                3, 
                3, 
                3);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        add(Temp, GBConst);
    }

    // Supplies the size of the gate graph.
    private static class cGateHandeler implements iGateGraphDisplayWinParent {
        public Dimension GetGateGraphDisplayDimension(){
            // All four handlers give a fixed 114 by 114 graph, which matches the height of the PEQ
            // graph.
            return new Dimension(114, 114);
        }
    }

    // Supplies the size of the compressor graph.
    private static class cCompressorHandeler implements iCompGraphDisplayWinParent {
        public Dimension GetCompGraphDisplayDimension(){
            return new Dimension(114, 114);
        }
    }

    // Supplies the size of the limiter graph.
    private static class cLimiterHandeler implements iLimiterGraphDisplayWinParent {
        public Dimension GetLimiterGraphDisplayDimension(){
            return new Dimension(114, 114);
        }
    }

    // Supplies the size of the DeEsser graph.
    private static class cDeEsserHandeler implements iDeEsserGraphDisplayWinParent {
        public Dimension GetDeEsserGraphDisplayDimension(){
            return new Dimension(114, 114);
        }
    }

    private static class cGEQINSwitchActionListener implements ActionListener {

        private cJGEQFader[] mGEQFaders;

        public cGEQINSwitchActionListener(cJGEQFader[] GEQFaders) {
            mGEQFaders = GEQFaders;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Events from any source other than a latching switch are ignored.
            if (e.getSource() instanceof cJLatchingSwitch) {

                boolean SwitchIn = false;

                SwitchIn = (eSwitchState.ON == ((cJLatchingSwitch)e.getSource()).GetSwitchState());

                if (mGEQFaders != null)
                for (int i = 0; i < mGEQFaders.length; i++) {
                    if (mGEQFaders[i] != null) mGEQFaders[i].SetGEQInState(SwitchIn);
                }
            }
        }
    }

    private class cDeEssSwitchActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() instanceof cJLatchingSwitch) {

                boolean InDeEsserMode = false;

                InDeEsserMode = (eSwitchState.ON == ((cJLatchingSwitch)e.getSource()).GetSwitchState());

                // Only one of the two panels is shown at a time, matching the mode switch.
                if (InDeEsserMode) {
                    mLimiterPanel.setVisible(false);
                    mDeEsserPanel.setVisible(true);
                } else {
                    mDeEsserPanel.setVisible(false);
                    mLimiterPanel.setVisible(true);
                }
            }
        }
    }

    // Listener class to automatically update the colour of the current trace on the graph.
    private static class cGraphLEDSwitchActionListener implements ActionListener {

        private final iColoredLineGraph mColoredLineGraph;

        public cGraphLEDSwitchActionListener(iColoredLineGraph ColoredLineGraph) {
            mColoredLineGraph = ColoredLineGraph;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() instanceof cJLatchingSwitch) {
                eSwitchState State = ((cJLatchingSwitch)e.getSource()).GetSwitchState();
                // States other than OFF and ON leave the line colour unchanged.
                switch (State) {
                case OFF:
                        mColoredLineGraph.SetLineColor(ciLiveIdentity.GRAPH_LINE_OUT_COLOR);
                    break;
                case ON:
                        mColoredLineGraph.SetLineColor(ciLiveIdentity.GRAPH_LINE_IN_COLOR);
                    break;
                }
            } 
        }
    }

    private static class cHPFInSwitchActionListener implements ActionListener {

        private final cSPlaneParametricWidget mSPlaneParametricWidget;

        public cHPFInSwitchActionListener(cSPlaneParametricWidget SPlaneParametricWidget) {
            mSPlaneParametricWidget = SPlaneParametricWidget;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() instanceof cJLatchingSwitch) {
                eSwitchState State = ((cJLatchingSwitch)e.getSource()).GetSwitchState();
                switch (State) {
                case OFF:
                    // Band 0 is the HPF band of the PEQ graph, so only the HPF curve changes
                    // colour.
                    mSPlaneParametricWidget.SetBandColour(0, ciLiveIdentity.PEQ_HPF_GRAPH_LINE_OUT_COLOR);
                    break;
                case ON:
                    mSPlaneParametricWidget.SetBandColour(0, ciLiveIdentity.PEQ_HPF_GRAPH_LINE_IN_COLOR);
                    break;
                }
            } 
        }
    }

    private class cTabChangeMouseAdapter extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent e){

            Object src = e.getSource();

            // The owning frame is assumed to be a cTabbedProcessingInternalFrame. Any other frame
            // type makes the cast throw on click.
            if (src == mHPFPanel || src == mHPFGraph) {
                ((cTabbedProcessingInternalFrame)mInternalFrame).SelectTab(eProcessingType.PREAMP);
            } else if ((src == mGatePanel) || (src == mGateGraphDisplayWin) || (src == mGateSCFDisplayWin)) {
                ((cTabbedProcessingInternalFrame)mInternalFrame).SelectTab(eProcessingType.GATE);
            } else if ((src == mPEQPanel) || (src == mParametricEQDisplayWin)) {
                ((cTabbedProcessingInternalFrame)mInternalFrame).SelectTab(eProcessingType.PEQ);
            } else if (src == mGEQPanel) {
                ((cTabbedProcessingInternalFrame)mInternalFrame).SelectTab(eProcessingType.GEQ);
            } else if ((src == mCompPanel) || (src == mCompressorGraphDisplayWin) || (src == mCompressorSCFDisplayWin)) {
                ((cTabbedProcessingInternalFrame)mInternalFrame).SelectTab(eProcessingType.COMP);
            } else if ((src == mLimiterPanel) || (src == mLimiterDeEssGraphDisplayWin) || (src == mLimiterSCFDisplayWin)) {
                ((cTabbedProcessingInternalFrame)mInternalFrame).SelectTab(eProcessingType.LIM_DEESS);
            } else if ((src == mDeEsserPanel) || (src == mDeEsserGraphDisplayWin)) {
                ((cTabbedProcessingInternalFrame)mInternalFrame).SelectTab(eProcessingType.LIM_DEESS);
            } else if (src == mInsertPanel) {
                ((cTabbedProcessingInternalFrame)mInternalFrame).SelectTab(eProcessingType.INSERT);
            }
        }
    }

    public void ChangePEQFillState(boolean DrawFill) {
        if (mParametricEQDisplayWin != null) mParametricEQDisplayWin.SetFillSeparateCurves(DrawFill);
    }

    private void CreateAssignments() {
        //Declare a LinkCreation variable
        cParameterLinkingCommand ParameterLinkingCommand  = 
                                               new cParameterLinkingCommand();

        if (mHPFInSwitch != null) {
            ParameterLinkingCommand.mSourcePath = mHPFIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32780;

            ParameterLinkingCommand.mDestinationPath = mHPFInSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;

            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

        if (mHPFGraph != null) {
            // Connect the graph to its intermediate.
            mHPFGraph.ConnectToIntermediate(mHPFIntermediateName, 32788, 0, 0, 1, 1, 32780, 0);
        }

        int ChannelNumber;
        if (mChannelStripType == eChannelStripType.INPUT_CHANNEL) {
            // Input channels are numbered within their stage box, so channel 70 becomes 6. Mix
            // channels use the full index.
            ChannelNumber = mChannelNumber % 64;
        } else {
            ChannelNumber = mChannelNumber;
        }

        if (mDelayTextField != null) {
            // Link the delay temperature to the units object.
            ParameterLinkingCommand.mSourcePath = mDelayTemperatureName;
            ParameterLinkingCommand.mSourceParameter = 32769;
            ParameterLinkingCommand.mDestinationPath = String.format("%s Delay Units Net Object", mThumbnailTypePrependString);
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            // Link the delay intermediate to the units object.
            ParameterLinkingCommand.mSourcePath = mDelayName;
            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = String.format("%s Delay Units Net Object", mThumbnailTypePrependString);
            ParameterLinkingCommand.mDestinationParameter = 32769;
            ParameterLinkingCommand.mSyncToSource = 255;
            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            // Link the channel delay to the readout.
            ParameterLinkingCommand.mSourcePath = mDelayName;
            // Each channel has its own delay parameter at 32771 plus the channel index, so box
            // channel 5 reads 32776. A stereo pair's partner is the next parameter up.
            ParameterLinkingCommand.mSourceParameter = 32771 + ChannelNumber;
            ParameterLinkingCommand.mDestinationPath = String.format("%s Delay Readout Name Number", mThumbnailTypePrependString);
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            // Do the second half for a stereo channel.
            if (mStereo) {
                // For stereo, the readout value is pushed back to the partner channel. Sync 0
                // here, against 255 for the read link, sets the direction from readout to
                // intermediate. Example: channel 5 also writes 32777.
                ParameterLinkingCommand.mSourcePath = String.format("%s Delay Readout Name Number", mThumbnailTypePrependString);
                ParameterLinkingCommand.mSourceParameter = 32768;
                ParameterLinkingCommand.mDestinationPath = mDelayName;
                ParameterLinkingCommand.mDestinationParameter = 32771 + ChannelNumber + 1;
                ParameterLinkingCommand.mSyncToSource = 0;

                // Add the link.
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            }
        }

        if (mDelayRotary != null) {
            ParameterLinkingCommand.mSourcePath = mDelayName;
            ParameterLinkingCommand.mSourceParameter = 32771 + ChannelNumber;
            ParameterLinkingCommand.mDestinationPath = mDelayRotary.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            // Do the second half for a stereo channel.
            if (mStereo) {
                // The rotary is mirrored onto the partner channel in the same way, so both halves
                // of a stereo pair follow one control.
                ParameterLinkingCommand.mSourcePath = mDelayRotary.GetAudioDriver().GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mSourceParameter = 32768;
                ParameterLinkingCommand.mDestinationPath = mDelayName;
                ParameterLinkingCommand.mDestinationParameter = 32771 + ChannelNumber + 1;
                ParameterLinkingCommand.mSyncToSource = 0;

                // Add the link.
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            }
        }

        if (((mDelayBypassSwitch != null) && (mChannelStripType.HasMixOutputNumber())) || (mChannelStripType == eChannelStripType.INPUT_CHANNEL)) {

            // Input and mix strips keep the bypass flags at different bases. Example: input box
            // channel 3 uses 32838, mix channel 3 uses 32806.
            int BypassParameterBase;
            if (mChannelStripType == eChannelStripType.INPUT_CHANNEL) {
                BypassParameterBase = 32835;
            } else {
                BypassParameterBase = 32803;
            }

            ParameterLinkingCommand.mSourcePath = mDelayName;
            ParameterLinkingCommand.mSourceParameter = BypassParameterBase + ChannelNumber;
            ParameterLinkingCommand.mDestinationPath = mDelayBypassSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            // Do the second half for a stereo channel.
            if (mStereo) {
                // The bypass switch is written to the partner channel so a stereo pair bypasses
                // together.
                ParameterLinkingCommand.mSourcePath = mDelayBypassSwitch.GetObjectName();
                ParameterLinkingCommand.mSourceParameter = 32768;
                ParameterLinkingCommand.mDestinationPath = mDelayName;
                ParameterLinkingCommand.mDestinationParameter = BypassParameterBase + ChannelNumber + 1;
                ParameterLinkingCommand.mSyncToSource = 0;

                // Add the link.
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            }
        }

        if (mGateSCFDisplayWin != null) {
            mGateSCFDisplayWin.ConnectToIntermediate(mGateSCIntermediateName, 32788, 0, 0, 2, 2, 32780, 0);
        }

        if (mGateGraphDisplayWin != null) {
            // Link the gate intermediate to the graph.
            ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32778;
            ParameterLinkingCommand.mDestinationPath = mGateGraphDisplayWin.GetNetObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32769;
            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            // Link the next gate parameter to the graph.
            ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32777;
            ParameterLinkingCommand.mDestinationPath = mGateGraphDisplayWin.GetNetObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32770;
            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

        // The link that controls the GR meter.
        if (mGateGRMeter != null) {
            // The gate GR meter reads metering parameter 33292 plus the box channel index.
            mGateGRMeter.getModel().SetMeteringRepeaterAndParameter(mMeteringRepeater, 33292 + ChannelNumber);
        }

        if (mGateSCInSwitch != null) {
            ParameterLinkingCommand.mSourcePath = mGateSCIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32780;

            ParameterLinkingCommand.mDestinationPath = mGateSCInSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;

            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

        if (mGateInSwitch != null) {
            ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32774;

            ParameterLinkingCommand.mDestinationPath = mGateInSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;

            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

        if (mParametricEQDisplayWin != null) {
            if (mChannelStripType == eChannelStripType.INPUT_CHANNEL) {
                // The Stage Box this channel thumbnail is editing.
                cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
                // If we don't have a box then just bail.
                if (StageBox == null) return;
                // The HPF intermediate name.
                String HPFIntermediateName = StageBox.GetHostName() + String.format("Highpass Filter Input Channel %02d - Intermediate", ((mChannelNumber % 64) + 1));
                // Connect to the graphs controlling intermediate.
                mParametricEQDisplayWin.ConnectToIntermediate(mParametricEQIntermediateName, 32788, 0, 1, 4, 4, 32780, 0);
                // The PEQ graph is also fed by the HPF intermediate, which shows the HPF on the
                // PEQ display. The HPF in-switch listener colours band 0 of this graph.
                mParametricEQDisplayWin.ConnectToIntermediate(HPFIntermediateName, 32788, 0, 0, 1, 1, 0, 0);
            } else {
                // Connect to the graphs controlling intermediate.
                mParametricEQDisplayWin.ConnectToIntermediate(mParametricEQIntermediateName, 32788, 0, 0, 4, 4, 32780, 0);
            }
        }

        if (mParametricOutLeftChannelMeter != null) {
            // Work out the metering location in virtual memory.
            int MeterParam;
            if (mChannelStripType == eChannelStripType.INPUT_CHANNEL) {
                // Input PEQ meters start at 32844 plus the box channel, mix meters at 33548 plus
                // the mix index. For stereo the right meter reads the next parameter.
                MeterParam = 32844 + ChannelNumber;
            } else {
                MeterParam = 33548 + mChannelNumber;
            }

            mParametricOutLeftChannelMeter.getModel().SetMeteringRepeaterAndParameter(mMeteringRepeater, MeterParam);
            if (mStereo) {
                if (mParametricOutRightChannelMeter != null) {
                    mParametricOutRightChannelMeter.getModel().SetMeteringRepeaterAndParameter(mMeteringRepeater, MeterParam + 1);
                }
            }
		}

        if (mParametricEQInSwitch != null) {
            ParameterLinkingCommand.mSourcePath = mParametricEQIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32780;

            ParameterLinkingCommand.mDestinationPath = mParametricEQInSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;

            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

        if (mGEQMiniFaders != null) {
            // Sync all of the mini faders with thier intermediates.
            for (int faderindex = 0; faderindex < 28; faderindex++) {
                // Set up the linking command for the Fader.
                ParameterLinkingCommand.mSourcePath = mGEQIntermediateName;
                // There is one GEQ parameter per fader, starting at 32774. Fader 28 (index 27)
                // uses 32801.
                ParameterLinkingCommand.mSourceParameter = 32774 + faderindex;

                ParameterLinkingCommand.mDestinationPath = mGEQMiniFaders[faderindex].GetNetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 32768;

                ParameterLinkingCommand.mSyncToSource = 255;

                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            }
        }

        if (mGEQInOutSwitch != null) {
            ParameterLinkingCommand.mSourcePath = mGEQIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32768;

            ParameterLinkingCommand.mDestinationPath = mGEQInOutSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;

            ParameterLinkingCommand.mSyncToSource = 255;
            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

        if (mGEQOutLeftChannelMeter != null) {
            // The GEQ meters are only set up for mix strips. Example: mix 2 reads 33582, and its
            // stereo right side reads 33583.
            int MeterParam = 33580 + mChannelNumber;
            mGEQOutLeftChannelMeter.SetMeteringRepeaterParameter(MeterParam);
            if (mStereo) {
                if (mGEQOutRightChannelMeter != null) mGEQOutRightChannelMeter.SetMeteringRepeaterParameter(MeterParam + 1);
            }
        }

        if (mGEQSkinDriver != null) {
            // Make the skin driver follow the intermediate.
            ParameterLinkingCommand.mSourcePath = mGEQIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32771;

            ParameterLinkingCommand.mDestinationPath = mGEQSkinDriver.GetSwitchObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;

            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

        if (mCompressorSCFDisplayWin != null) {
            // Connect the graph to its intermediate.
            mCompressorSCFDisplayWin.ConnectToIntermediate(mCompSCIntermediateName, 32788, 0, 0, 2, 2, 32780, 0);
        }

        if (mCompressorGraphDisplayWin != null) {
            // Link the compressor intermediate to the graph.
            ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32780;
            ParameterLinkingCommand.mDestinationPath = mCompressorGraphDisplayWin.GetNetObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = mCompressorGraphDisplayWin.GetNetObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32769;
            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32773;
            ParameterLinkingCommand.mDestinationPath = mCompressorGraphDisplayWin.GetNetObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32770;
            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32771;
            ParameterLinkingCommand.mDestinationPath = mCompressorGraphDisplayWin.GetNetObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32771;
            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

        if (mCompressorGRMeter != null) {
            // Work out the metering location in virtual memory.
            int MeterParam;
            if (mChannelStripType == eChannelStripType.INPUT_CHANNEL) {
                // Input compressors meter from 33356, mixes from 33804, each offset by the channel
                // index.
                MeterParam = 33356 + ChannelNumber;
            } else {
                MeterParam = 33804 + mChannelNumber;
	    }

            mCompressorGRMeter.getModel().SetMeteringRepeaterAndParameter(mMeteringRepeater, MeterParam);
        }

        if (mCompressorSCInSwitch != null) {
            ParameterLinkingCommand.mSourcePath = mCompSCIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32780;

            ParameterLinkingCommand.mDestinationPath = mCompressorSCInSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;

            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

        if (mCompressorInSwitch != null) {
            ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32779;

            ParameterLinkingCommand.mDestinationPath = mCompressorInSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;

            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

        if (mLimiterSCFDisplayWin != null) {
            ParameterLinkingCommand.mSourcePath = mLimiterSCIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32780;
            ParameterLinkingCommand.mDestinationPath = mLimiterSCFDisplayWin.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32780;
            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);


            int SCFBandOffset=0;
            // Sync the frequency range of the band.
            ParameterLinkingCommand.mSourcePath = mLimiterSCIntermediateName;
            // Side chain parameters are stored two per type, one for each band: 32788 + 2 * type
            // ordinal + band. The offset is 0 for band one and is incremented to 1 further down
            // for band two.
            ParameterLinkingCommand.mSourceParameter = 32788 + 
                                            (2 * ePEQDynamicParamType.FREQUENCY_RANGE.ordinal()) +  
                                            SCFBandOffset;

            ParameterLinkingCommand.mDestinationPath = mLimiterSCFDisplayWin.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32788 + 
                                            (2 * ePEQDynamicParamType.FREQUENCY_RANGE.ordinal()) +  
                                            SCFBandOffset;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

            // Sync the frequency of the band.
            ParameterLinkingCommand.mSourcePath = mLimiterSCIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32788 + 
                                            (2 * ePEQDynamicParamType.FREQUENCY.ordinal()) +  
                                            SCFBandOffset;

            ParameterLinkingCommand.mDestinationPath = mLimiterSCFDisplayWin.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32788 + 
                                            (2 * ePEQDynamicParamType.FREQUENCY.ordinal()) +  
                                            SCFBandOffset;
            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

            // This switches to the second band, so the next link reads the frequency at one slot
            // above the first band.
            SCFBandOffset++;
            // Sync the frequency of the band.
            ParameterLinkingCommand.mSourcePath = mLimiterSCIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32788 + 
                                            (2 * ePEQDynamicParamType.FREQUENCY.ordinal()) +  
                                            SCFBandOffset;

            ParameterLinkingCommand.mDestinationPath = mLimiterSCFDisplayWin.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32788 + 
                                            (2 * ePEQDynamicParamType.FREQUENCY.ordinal()) +  
                                            SCFBandOffset;
            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);


        }
        if (mLimiterDeEssGraphDisplayWin != null) {

            // Link the limiter intermediate to the graph.
			ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32769;
            ParameterLinkingCommand.mDestinationPath = mLimiterDeEssGraphDisplayWin.GetNetObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

        }
        if (mLimiterGRMeter != null) {
	    // Work out the metering location in virtual memory.
            int MeterParam;
            if (mChannelStripType == eChannelStripType.INPUT_CHANNEL) {
		// Input limiters meter from 33420 and mixes from 33836. The input de-esser meter below
		// reads the same input parameter.
		MeterParam = 33420 + ChannelNumber;
            } else {
                MeterParam = 33836 + mChannelNumber;
            }

            mLimiterGRMeter.getModel().SetMeteringRepeaterAndParameter(mMeteringRepeater, MeterParam);
        }

        if (mLimiterSCInSwitch != null) {
            ParameterLinkingCommand.mSourcePath = mLimiterSCIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32780;

            ParameterLinkingCommand.mDestinationPath = mLimiterSCInSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;

            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

        if (mLimiterInSwitch != null) {
            ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32768;

            ParameterLinkingCommand.mDestinationPath = mLimiterInSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;

            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

        if (mDeEsserGraphDisplayWin != null) {

            // Link the Limiter / DeEsser intermediate to the graph.
	    ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32769;
            ParameterLinkingCommand.mDestinationPath = mDeEsserGraphDisplayWin.GetNetObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

            // Link the side chain intermediate to the graph.
            ParameterLinkingCommand.mSourcePath = mLimiterSCIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32790;
            ParameterLinkingCommand.mDestinationPath = mDeEsserGraphDisplayWin.GetNetObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32769;
            ParameterLinkingCommand.mSyncToSource = 255;
            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);
        }
        if (mDeEsserGRMeter != null) {
            // Work out the metering location in virtual memory.
            int MeterParam = 33420 + ChannelNumber;

            mDeEsserGRMeter.getModel().SetMeteringRepeaterAndParameter(mMeteringRepeater, MeterParam);
        }

        if (mDeEsserInSwitch != null) {
            ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32768;

            ParameterLinkingCommand.mDestinationPath = mDeEsserInSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;

            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

        if (mDeEsserModeSwitch != null) {
            ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32770;

            ParameterLinkingCommand.mDestinationPath = mDeEsserModeSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;

            ParameterLinkingCommand.mSyncToSource = 255;

            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);
        }

        if (mInsertNetObject != null) {
            ParameterLinkingCommand.mSourcePath = mInsertBackEndNetObjectName;
            ParameterLinkingCommand.mSourceParameter = 32768;

            ParameterLinkingCommand.mDestinationPath = mInsertNetObject.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;

            ParameterLinkingCommand.mSyncToSource = 255;
            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

        if (mInsertInSwitch != null) {
            ParameterLinkingCommand.mSourcePath = mInsertBackEndNetObjectName;
            ParameterLinkingCommand.mSourceParameter = 32769;

            ParameterLinkingCommand.mDestinationPath = mInsertInSwitch.GetSwitchObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;

            ParameterLinkingCommand.mSyncToSource = 255;
            // Add the link.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);
        }
    }

    @Override
    public void ChannelAssigned(boolean Assigned) {
        mInsertAssignedLabel.setVisible(Assigned);
        mInsertBypassedLabel.setVisible(Assigned);
        mInsertUnassignedLabel.setVisible(!Assigned);
        mInsertBypassedSpacerLabel.setVisible(!Assigned);
    }

    private class cInsertBypassedActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Check that this instance of this class is still in use.
            if (HaveWeBeenDestroyedYet()) return;

            // OFF on the insert in-switch means bypassed. A single space keeps the label's height
            // when the insert is not bypassed.
            if (mInsertInSwitch.GetSwitchState() == eSwitchState.OFF) {
                mInsertBypassedLabel.SetText("Bypassed");
            } else {
                mInsertBypassedLabel.SetText(" ");
            }
        }
    }

    private JPanel GetHPFPanel() {
        GridBagConstraints GBConst = new GridBagConstraints();

        JPanel HPFPanel = new JPanel(new GridBagLayout());
        HPFPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        GBConst.gridx = 0;					// Set grid x.
        GBConst.gridy = 0;					// Set grid y.
        GBConst.gridwidth = 1;				// Set grid width.
        GBConst.gridheight = 1;				// Set grid height.
        GBConst.fill=GridBagConstraints.BOTH;		// Set fill
        GBConst.anchor=GridBagConstraints.CENTER;	// Set anchor.
        GBConst.insets=new Insets(0,					// Set top inset.
                                  0,					// Set left inset.
                                  0,					// Set bottom inset.
                                  0);					// Set right insets.
        GBConst.weightx=0;					// Set weight x.
        GBConst.weighty=0;					// Set weight y.
        HPFPanel.add(mHPFTitlePanel, GBConst);

        GBConst.gridx = 0;										// Set grid x.
        GBConst.gridy = 1;										// Set grid y.
        GBConst.gridwidth = 1;									// Set grid width.
        GBConst.gridheight = 1;									// Set grid height.
        GBConst.fill = GridBagConstraints.NONE;					// Set fill
        GBConst.anchor = GridBagConstraints.CENTER;				// Set anchor.
        GBConst.insets = new Insets(0,0,0,0);		// Set insets.
        GBConst.weightx = 0;									// Set weight x.
        GBConst.weighty = 0;									// Set weight y.
        HPFPanel.add(mHPFGraphPanel, GBConst);

        return HPFPanel;
    }

    private JPanel GetDelayPanel() {
        GridBagConstraints GBConst = new GridBagConstraints();

        JPanel DelayPanel = new JPanel(new GridBagLayout());
        DelayPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        GBConst.gridx = 0;									// Set grid x.
        GBConst.gridy = 0;									// Set grid y.
        GBConst.gridwidth = 1;								// Set grid width.
        GBConst.gridheight = 1;								// Set grid height.
        GBConst.fill=GridBagConstraints.BOTH;				// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;			// Set anchor.
        GBConst.insets=new Insets(0,0,0,0);	// Set insets.
        GBConst.weightx=0.0;								// Set weight x.
        GBConst.weighty=0.0;								// Set weight y.
        DelayPanel.add(mDelayTitlePanel, GBConst);

        GBConst.gridx = 0;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;								// Set grid width.
        GBConst.gridheight = 1;								// Set grid height.
        GBConst.fill=GridBagConstraints.NONE;			// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;		// Set anchor.
        GBConst.insets=new Insets(3,0,0,0); // Set insets.
        GBConst.weightx=0.0;								// Set weight x.
        GBConst.weighty=0.0;								// Set weight y.
        DelayPanel.add(mDelayTextPanel, GBConst);

        return DelayPanel;
    }

    private JPanel GetGatePanel() {
        GridBagConstraints GBConst = new GridBagConstraints();

        JPanel GatePanel = new JPanel(new GridBagLayout());
        GatePanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        GBConst.gridx = 0;									// Set grid x.
        GBConst.gridy = 0;									// Set grid y.
        GBConst.gridwidth = 3;									// Set grid width.
        GBConst.gridheight = 1;									// Set grid height.
        GBConst.fill=GridBagConstraints.BOTH;			// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;		// Set anchor.
        GBConst.insets=new Insets(0,0,0, 0);// Set insets.
        GBConst.weightx=0.0;									// Set weight x.
        GBConst.weighty=0.0;									// Set weight y.
        GatePanel.add(mGateTitlePanel, GBConst);					// Add the gate title panel.

        GBConst.gridx = 0;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;									// Set grid width.
        GBConst.gridheight = 1;									// Set grid height.
        GBConst.fill=GridBagConstraints.NONE;			// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;		// Set anchor.
        GBConst.insets=new Insets(0,0,0,0);	// Set insets.
        GBConst.weightx=0.0;								// Set weight x.
        GBConst.weighty=0.0;									// Set weight y.
        GatePanel.add(mGateSCFGraphPanel, GBConst);					// Add the gate side chain EQ.

        GBConst.gridx = 1;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;									// Set grid width.
        GBConst.gridheight = 1;									// Set grid height.
        GBConst.fill=GridBagConstraints.NONE;			// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;		// Set anchor.
        GBConst.insets=new Insets(0,0,0,0);	// Set insets.
        GBConst.weightx=0.0;									// Set weight x.
        GBConst.weighty=0.0;									// Set weight y.
        GatePanel.add(mGateGraphPanel, GBConst);					// Add the gate graph panel.

        GBConst.gridx = 2;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;									// Set grid width.
        GBConst.gridheight = 1;									// Set grid height.
        GBConst.fill=GridBagConstraints.NONE;			// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;		// Set anchor.
        GBConst.insets=new Insets(0,0,0,0);	// Set insets.
        GBConst.weightx=0.0;									// Set weight x.
        GBConst.weighty=0.0;									// Set weight y.
        GatePanel.add(mGateGRBorder, GBConst);						// Add the gate gain reduction meter.

        return GatePanel;
    }

    private JPanel GetPEQPanel() {
        GridBagConstraints GBConst = new GridBagConstraints();

        JPanel PEQPanel = new JPanel(new GridBagLayout());
        PEQPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        GBConst.gridx = 0;							                        // Set grid x.
        GBConst.gridy = 0;											        // Set grid y.
        GBConst.gridwidth = 3;										        // Set grid width.
        GBConst.gridheight = 1;										        // Set grid height.
        GBConst.fill = GridBagConstraints.HORIZONTAL;		                // Set fill.
        GBConst.anchor = GridBagConstraints.CENTER;					        // Set anchor.
        GBConst.insets = new Insets(0, 0, 0, 0);     // Set insets.
        GBConst.weightx = 0.0;										        // Set weight x.
        GBConst.weighty = 0.0;										        // Set weight y.
        PEQPanel.add(mParametricEQTitlePanel, GBConst);

        GBConst.gridx = 0;							                        // Set grid x.
        GBConst.gridy = 1;											        // Set grid y.
        GBConst.gridwidth = 1;										        // Set grid width.
        GBConst.gridheight = 1;										        // Set grid height.
        GBConst.fill = GridBagConstraints.NONE;					            // Set fill.
        GBConst.anchor = GridBagConstraints.CENTER;					        // Set anchor.
        GBConst.insets = new Insets(0, 0, 0, 0);         	// Set insets.
        GBConst.weightx = 0.0;										        // Set weight x.
        GBConst.weighty = 0.0;										        // Set weight y.
        PEQPanel.add(mParametricEQGraphPanel, GBConst);

        GBConst.gridx = 1;							                    	// Set grid x.
        GBConst.gridy = 1;											        // Set grid y.
        GBConst.gridwidth = 1;										        // Set grid width.
        GBConst.gridheight = 1;										        // Set grid height.
        GBConst.fill = GridBagConstraints.NONE;					            // Set fill.
        GBConst.anchor = GridBagConstraints.CENTER;					        // Set anchor.
        GBConst.insets = new Insets(0, 0, 0, 0);         	// Set insets.
        GBConst.weightx = 0.0;										        // Set weight x.
        GBConst.weighty = 0.0;										        // Set weight y.
        PEQPanel.add(mParametricOutLeftChannelMeterBorder,GBConst);

        GBConst.gridx = 2;							                     	// Set grid x.
        GBConst.gridy = 1;											        // Set grid y.
        GBConst.gridwidth = 1;										        // Set grid width.
        GBConst.gridheight = 1;										        // Set grid height.
        GBConst.fill = GridBagConstraints.NONE;					            // Set fill.
        GBConst.anchor = GridBagConstraints.CENTER;					        // Set anchor.
        GBConst.insets = new Insets(0, 0, 0, 0);             // Set insets.
        GBConst.weightx = 0.0;										        // Set weight x.
        GBConst.weighty = 0.0;										        // Set weight y.
        PEQPanel.add(mParametricOutRightChannelMeterBorder, GBConst);

        // The right meter border and this spacer share one cell. Only one is visible, chosen by
        // mStereo, so mono strips keep the same width.
        PEQPanel.add(mParamOutRightChannelMeterSpacerPanel, GBConst);

        return PEQPanel;
    }

    private JPanel GetGEQPanel() {
        GridBagConstraints GBConst = new GridBagConstraints();

        JPanel GEQPanel = new JPanel(new GridBagLayout());
        GEQPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

 	    JPanel InnerFaderPanel = new JPanel(new GridBagLayout());
        InnerFaderPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        InnerFaderPanel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createRaisedBevelBorder(),
            BorderFactory.createLoweredBevelBorder()));
        InnerFaderPanel.add(mMiniFaderBackgroundPanel);

        GBConst.gridx = 0;									// Set grid x.
        GBConst.gridy = 0;									// Set grid y.
        GBConst.gridwidth = 5;								// Set grid width.
        GBConst.gridheight = 1;								// Set grid height.
        GBConst.fill = GridBagConstraints.HORIZONTAL;       // Set fill
        GBConst.anchor = GridBagConstraints.CENTER;			// Set anchor.
        GBConst.insets = new Insets(0, 0, 0, 0);			// Set insets.
        GBConst.weightx = 1.0;								// Set weight x.
        GBConst.weighty = 0.0;								// Set weight y.
        GEQPanel.add(mGEQTitlePanel,GBConst);

        // The transparent filler panels on either side carry weightx 1.0, so the fader block and
        // meters stay centred as the panel widens.
        JPanel TempRight = new JPanel();
        TempRight.setOpaque(false);
        TempRight.setBackground(null);
        GBConst.gridx = 0;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;								// Set grid width.
        GBConst.gridheight = 1;								// Set grid height.
        GBConst.fill = GridBagConstraints.NONE;				// Set fill.
        GBConst.anchor = GridBagConstraints.CENTER;			// Set anchor.
        GBConst.insets = new Insets(0, 0, 0, 0);			// Set insets.
        GBConst.weightx = 1.0;								// Set weight x.
        GBConst.weighty = 0.0;								// Set weight y.
        GEQPanel.add(TempRight,GBConst);

        GBConst.gridx = 1;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;								// Set grid width.
        GBConst.gridheight = 1;								// Set grid height.
        GBConst.fill = GridBagConstraints.NONE;				// Set fill.
        GBConst.anchor = GridBagConstraints.CENTER;			// Set anchor.
        GBConst.insets = new Insets(0, 0, 0, 0);			// Set insets.
        GBConst.weightx = 0.0;								// Set weight x.
        GBConst.weighty = 0.0;								// Set weight y.
        GEQPanel.add(InnerFaderPanel,GBConst);

        GBConst.gridx = 2;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;								// Set grid width.
        GBConst.gridheight = 1;								// Set grid height.
        GBConst.fill = GridBagConstraints.NONE;				// Set fill.
        GBConst.anchor = GridBagConstraints.CENTER;			// Set anchor.
        GBConst.insets = new Insets(0, 0, 0, 0);			// Set insets.
        GBConst.weightx = 0.0;								// Set weight x.
        GBConst.weighty = 0.0;								// Set weight y.
        GEQPanel.add(mGEQOutLeftChannelMeterBorder,GBConst);

        GBConst.gridx = 3;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;								// Set grid width.
        GBConst.gridheight = 1;								// Set grid height.
        GBConst.fill = GridBagConstraints.NONE;				// Set fill.
        GBConst.anchor = GridBagConstraints.CENTER;			// Set anchor.
        GBConst.insets = new Insets(0, 0, 0, 0);			// Set insets.
        GBConst.weightx = 0.0;								// Set weight x.
        GBConst.weighty = 0.0;								// Set weight y.
        GEQPanel.add(mGEQOutRightChannelMeterBorder,GBConst);

        // This works the same way as the PEQ right meter: the spacer fills the cell when the strip
        // is mono.
        GEQPanel.add(mGEQOutRightChannelMeterSpacerPanel, GBConst);

        JPanel TempLeft = new JPanel();
        TempLeft.setOpaque(false);
        TempLeft.setBackground(null);
        GBConst.gridx = 4;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;								// Set grid width.
        GBConst.gridheight = 1;								// Set grid height.
        GBConst.fill = GridBagConstraints.NONE;				// Set fill.
        GBConst.anchor = GridBagConstraints.CENTER;			// Set anchor.
        GBConst.insets = new Insets(0, 0, 0, 0);			// Set insets.
        GBConst.weightx = 1.0;								// Set weight x.
        GBConst.weighty = 0.0;								// Set weight y.
        GEQPanel.add(TempLeft,GBConst);

        return GEQPanel;
    }

    private JPanel GetCompressorPanel() {
        GridBagConstraints GBConst = new GridBagConstraints();

        JPanel CompressorPanel = new JPanel(new GridBagLayout());
        CompressorPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        GBConst.gridx = 0;									// Set grid x.
        GBConst.gridy = 0;									// Set grid y.
        GBConst.gridwidth = 3;									// Set grid width.
        GBConst.gridheight = 1;									// Set grid height.
        GBConst.fill=GridBagConstraints.BOTH;			// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;		// Set anchor.
        GBConst.insets=new Insets(0,0,0, 0);// Set insets.
        GBConst.weightx=0.0;									// Set weight x.
        GBConst.weighty=0.0;									// Set weight y.
        CompressorPanel.add(mCompressorTitlePanel, GBConst);					// Add the compressor title panel.

        GBConst.gridx = 0;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;									// Set grid width.
        GBConst.gridheight = 1;									// Set grid height.
        GBConst.fill=GridBagConstraints.NONE;			// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;		// Set anchor.
        GBConst.insets=new Insets(0,0,0,0);	// Set insets.
        GBConst.weightx=0.0;								// Set weight x.
        GBConst.weighty=0.0;									// Set weight y.
        CompressorPanel.add(mCompressorSCFGraphPanel, GBConst);					// Add the compressor side chain EQ.

        GBConst.gridx = 1;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;									// Set grid width.
        GBConst.gridheight = 1;									// Set grid height.
        GBConst.fill=GridBagConstraints.NONE;			// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;		// Set anchor.
        GBConst.insets=new Insets(0,0,0,0);	// Set insets.
        GBConst.weightx=0.0;									// Set weight x.
        GBConst.weighty=0.0;									// Set weight y.
        CompressorPanel.add(mCompressorGraphPanel, GBConst);					// Add the compressor graph panel.

        GBConst.gridx = 2;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;									// Set grid width.
        GBConst.gridheight = 1;									// Set grid height.
        GBConst.fill=GridBagConstraints.NONE;			// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;		// Set anchor.
        GBConst.insets=new Insets(0,0,0,0);	// Set insets.
        GBConst.weightx=0.0;									// Set weight x.
        GBConst.weighty=0.0;									// Set weight y.
        CompressorPanel.add(mCompressorGRBorder, GBConst);						// Add the compressor gain reduction meter.

        return CompressorPanel;
    }

    private JPanel GetLimiterPanel() {
        GridBagConstraints GBConst = new GridBagConstraints();

        JPanel LimiterPanel = new JPanel(new GridBagLayout());
        LimiterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        GBConst.gridx = 0;									// Set grid x.
        GBConst.gridy = 0;									// Set grid y.
        GBConst.gridwidth = 3;									// Set grid width.
        GBConst.gridheight = 1;									// Set grid height.
        GBConst.fill=GridBagConstraints.BOTH;			// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;		// Set anchor.
        GBConst.insets=new Insets(0,0,0, 0);// Set insets.
        GBConst.weightx=0.0;									// Set weight x.
        GBConst.weighty=0.0;									// Set weight y.
        LimiterPanel.add(mLimiterTitlePanel, GBConst);					// Add the limiter title panel.

        GBConst.gridx = 0;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;									// Set grid width.
        GBConst.gridheight = 1;									// Set grid height.
        GBConst.fill=GridBagConstraints.NONE;			// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;		// Set anchor.
        GBConst.insets=new Insets(0,0,0,0);	// Set insets.
        GBConst.weightx=0.0;								// Set weight x.
        GBConst.weighty=0.0;									// Set weight y.
        LimiterPanel.add(mLimiterSCFGraphPanel, GBConst);					// Add the limiter side chain EQ.

        GBConst.gridx = 1;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;									// Set grid width.
        GBConst.gridheight = 1;									// Set grid height.
        GBConst.fill=GridBagConstraints.NONE;			// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;		// Set anchor.
        GBConst.insets=new Insets(0,0,0,0);	// Set insets.
        GBConst.weightx=0.0;									// Set weight x.
        GBConst.weighty=0.0;									// Set weight y.
        LimiterPanel.add(mLimiterGraphPanel, GBConst);					// Add the limiter graph panel.

        GBConst.gridx = 2;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;									// Set grid width.
        GBConst.gridheight = 1;									// Set grid height.
        GBConst.fill=GridBagConstraints.NONE;			// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;		// Set anchor.
        GBConst.insets=new Insets(0,0,0,0);	// Set insets.
        GBConst.weightx=0.0;									// Set weight x.
        GBConst.weighty=0.0;									// Set weight y.
        LimiterPanel.add(mLimiterGRBorder, GBConst);						// Add the limiter gain reduction meter.

        return LimiterPanel;
    }

    private JPanel GetDeEsserPanel() {
        GridBagConstraints GBConst = new GridBagConstraints();

        JPanel DeEsserPanel = new JPanel(new GridBagLayout());
        DeEsserPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        GBConst.gridx = 0;									// Set grid x.
        GBConst.gridy = 0;									// Set grid y.
        GBConst.gridwidth = 4;									// Set grid width.
        GBConst.gridheight = 1;									// Set grid height.
        GBConst.fill=GridBagConstraints.HORIZONTAL;			// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;		// Set anchor.
        GBConst.insets=new Insets(0,0,0, 0);// Set insets.
        GBConst.weightx=1.0;									// Set weight x.
        GBConst.weighty=0.0;									// Set weight y.
        DeEsserPanel.add(mDeEsserTitlePanel, GBConst);					// Add the DeEsser title panel.

        // The fillers centre the graph and meter under the full-width title.
        JPanel TempRight = new JPanel();
        TempRight.setOpaque(false);
        TempRight.setBackground(null);
        GBConst.gridx = 0;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;								// Set grid width.
        GBConst.gridheight = 1;								// Set grid height.
        GBConst.fill = GridBagConstraints.NONE;				// Set fill.
        GBConst.anchor = GridBagConstraints.CENTER;			// Set anchor.
        GBConst.insets = new Insets(0, 0, 0, 0);			// Set insets.
        GBConst.weightx = 1.0;								// Set weight x.
        GBConst.weighty = 0.0;								// Set weight y.
        DeEsserPanel.add(TempRight,GBConst);

        GBConst.gridx = 1;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;									// Set grid width.
        GBConst.gridheight = 1;									// Set grid height.
        GBConst.fill=GridBagConstraints.NONE;			// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;		// Set anchor.
        GBConst.insets=new Insets(0,0,0,0);	// Set insets.
        GBConst.weightx=0.0;									// Set weight x.
        GBConst.weighty=0.0;									// Set weight y.
        DeEsserPanel.add(mDeEsserGraphPanel, GBConst);					// Add the DeEsser graph panel.

        GBConst.gridx = 2;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;									// Set grid width.
        GBConst.gridheight = 1;									// Set grid height.
        GBConst.fill=GridBagConstraints.NONE;		// Set fill.
        GBConst.anchor=GridBagConstraints.CENTER;		// Set anchor.
        GBConst.insets=new Insets(0,0,0,0);	// Set insets.
        GBConst.weightx=0.0;									// Set weight x.
        GBConst.weighty=0.0;									// Set weight y.
        DeEsserPanel.add(mDeEsserGRBorder, GBConst);						// Add the DeEsser gain reduction meter.

        JPanel TempLeft = new JPanel();
        TempLeft.setOpaque(false);
        TempLeft.setBackground(null);
        GBConst.gridx = 3;									// Set grid x.
        GBConst.gridy = 1;									// Set grid y.
        GBConst.gridwidth = 1;								// Set grid width.
        GBConst.gridheight = 1;								// Set grid height.
        GBConst.fill = GridBagConstraints.NONE;				// Set fill.
        GBConst.anchor = GridBagConstraints.CENTER;			// Set anchor.
        GBConst.insets = new Insets(0, 0, 0, 0);			// Set insets.
        GBConst.weightx = 1.0;								// Set weight x.
        GBConst.weighty = 0.0;								// Set weight y.
        DeEsserPanel.add(TempLeft,GBConst);

        return DeEsserPanel;
    }


    private void SetGEQSkin(eGEQType GEQType) {
        switch (GEQType) {
        case GEQ_CONST_Q:
            mMiniFaderBackgroundPanel.SetBkGdImage(mImageManager.mGEQImages.mGEQBackgroundAllScreenConstQ);
            for (int FaderIndex = 0; FaderIndex < 28; FaderIndex++) {
                mGEQMiniFaders[FaderIndex].SetFaderImages(
                        mFaderImages.mMiniGEQFaderScaleImageConstQ,
                        mFaderImages.mMiniGEQFaderScaleImageConstQ,
                        mFaderImages.mMiniGEQFaderImageOutConstQ,
                        mFaderImages.mMiniGEQFaderImageInConstQ);
            }
            break;
        case GEQ_NON_CONST_Q:
            mMiniFaderBackgroundPanel.SetBkGdImage(mImageManager.mGEQImages.mGEQBackgroundAllScreenNonConstQ);
            for (int FaderIndex = 0; FaderIndex < 28; FaderIndex++) {
                mGEQMiniFaders[FaderIndex].SetFaderImages(
                        mFaderImages.mMiniGEQFaderScaleImageNonConstQ,
                        mFaderImages.mMiniGEQFaderScaleImageNonConstQ,
                        mFaderImages.mMiniGEQFaderImageOutNonConstQ,
                        mFaderImages.mMiniGEQFaderImageInNonConstQ);
            }
            break;
        case GEQ_WYSIWYG:
            mMiniFaderBackgroundPanel.SetBkGdImage(mImageManager.mGEQImages.mGEQBackgroundAllScreenDigiQ);
            for (int FaderIndex = 0; FaderIndex < 28; FaderIndex++) {
                mGEQMiniFaders[FaderIndex].SetFaderImages(
                        mFaderImages.mMiniGEQFaderScaleImageDigiQ,
                        mFaderImages.mMiniGEQFaderScaleImageDigiQ,
                        mFaderImages.mMiniGEQFaderImageOutDigiQ,
                        mFaderImages.mMiniGEQFaderImageInDigiQ);
            }
            break;
        case GEQ_HYBRID:
            mMiniFaderBackgroundPanel.SetBkGdImage(mImageManager.mGEQImages.mGEQBackgroundAllScreenHybrid);
            for (int FaderIndex = 0; FaderIndex < 28; FaderIndex++) {
                mGEQMiniFaders[FaderIndex].SetFaderImages(
                        mFaderImages.mMiniGEQFaderScaleImageHybrid,
                        mFaderImages.mMiniGEQFaderScaleImageHybrid,
                        mFaderImages.mMiniGEQFaderImageOutHybrid,
                        mFaderImages.mMiniGEQFaderImageInHybrid);
            }
            break;
        }
        repaint();
    }
    
    protected class cGEQSkinDriverChangeListener implements ChangeListener{

        public void stateChanged(ChangeEvent e) {
            // Only changes from the skin driver itself re-skin the faders.
            if (mGEQSkinDriver == e.getSource()) {
                SetGEQSkin(eGEQType.values()[mGEQSkinDriver.GetSwitchState()]);
            }
        }
    }
}
