/*
 * Builds a Swing panel of compressor and side chain controls, meters and graphs for one input or
 * mix channel, then links each control to network parameters on intermediate objects whose names
 * start with the stage box host name. The constructor runs a fixed sequence: popup listeners,
 * background panels, controls, graph sub-panels, absolute-position layout, switch listeners,
 * intermediate names and finally link commands, with each step reading fields that earlier steps
 * filled. A per-instance name prefix goes into every control's object name so that two panels
 * never build the same names. Action listeners on three switches recolour the compressor graph,
 * enable or disable attack and release, and swap the real dry/wet pots with fixed placeholders.
 * Destruct tears the owned controls down one by one before the base class.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainOverTimeTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStringTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTFTControllablePot;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTickedScrollMeter;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJTimeTextField;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iMeteringRepeater;
import com.galderex.ilive.cCompGraphDisplayWin;
import com.galderex.ilive.cCompressorIntMess;
import com.galderex.ilive.cCompressorTypeComboBoxIntermediate;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cSideChainComboBoxIntermediate;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iCompGraphDisplayWinParent;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.iSideChainParent;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Window for one channel's compressor. Through the implemented parent interfaces it reports to its
 * graph and side chain widgets fixed graph sizes, the channel number, a strip type and the side
 * chain source tables.
 */
public class cCompressorProcessingPanel extends ciLiveWindowBase implements iPEQGraphDisplayWinParent, iCompGraphDisplayWinParent, iSideChainParent {

    /**
     * Extra pixels added to the standard panel height when mMainPanel is sized in
     * CreateBackgroundImagePanelLayer; the width gets a fixed 36 instead.
     */
    protected static final int HEIGHT_INCREASE = 55;
    //Data Memebers
    private cMixConfigurationSettings.eiDRLiveChannelType mChannelType;    
    /**
     * Zero-based channel index as passed in. Input channel code reduces it modulo 64 before
     * building names and meter parameters, while mix channel code uses it unchanged.
     */
    private int mChannelNumber;
    /**
     * When true, a second, right-hand target is handled: the right meter is laid out and linked, a
     * right-hand side chain select name is built and the library gets stereo target names.
     */
    private boolean mStereo;
    
    /**
     * Prefix of every object name created here: the base name, then the one-based channel number
     * and the instance counter, each as two digits.
     */
    private String mCompTypePrependString;

    /**
     * Intermediate path that the side chain links read from. It is set only for input and mix
     * channels and stays null for any other channel type.
     */
    private String mSCIntermediateName;
    private String mCompIntermediateName;
    /**
     * Stage box chosen in the constructor. It supplies the host name that starts every
     * intermediate and library target name, and for mix channels it also supplies the mix
     * configuration used to find the strip type and number.
     */
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    private cFontManager mFontManager;
    private cMeterImages mMeterImages;
    //Panels
    private cJPanelImageBorder mMainPanel;
    private cLibraryPanel mCompressorLibraryPanel;
    /**
     * One constraint object reused for every GridBag add in LayoutFullScreenCenterPanel. Each add
     * sets the fields it needs first, and GridBagLayout keeps its own copy, so later changes to
     * this object do not move components that are already added.
     */
    private GridBagConstraints mMainPanelGBConst = new GridBagConstraints();
    private JPanel mSCFGraphPanel;
    private JPanel mCompGraphPanel;
    private JPanel mCompHistogramPanel;
    private cSPlaneParametricWidget mSCFDisplayWin;
    private cJPanelImageBorder mCompAttackReleaseAutoComponentPanel;
    private cJPanelImageBorder mCompKneeRatioThresholdGainComponentPanel;
    private cJPanelImageBorder mCompParallelPathComponentPanel;
    /**
     * Bordered panel that acts as the library button; a mouse release on it opens
     * mCompressorLibraryPanel.
     */
    private cJPanelImageBorder mLibraryPopupPanel;
    private cJPanelImageBorder mTitlePanel;
    //user control components    
    private cJLabel mSideChainTitle;
    private cSideChainComboBoxIntermediate mSideChainComboBoxIntermediate;
    private cJSwingLatchingSwitch mSCInOutLEDSwitch;
    
    private cJLabel mLFLabel;
    private cJFreqTextField mSCFHFTextField;
    private cJAffineRotary mSCFHFRotary;
    private JPanel mSCLFPanel;
    private cJLabel mHFLabel;    
    private cJFreqTextField mSCFLFTextField;
    private cJAffineRotary mSCFLFRotary;
    private JPanel mSCHFPanel;
    private cJLabel mAttackLabel;
    private cJTimeTextField mCompAttackTextField;
    private cJAffineRotary mCompAttackRotary;
    private JPanel mAttackPanel;
    private cJLabel mReleaseLabel;
    private cJGainOverTimeTextField mCompReleaseTextField;
    private cJAffineRotary mCompReleaseRotary;
    private JPanel mReleasePanel;
    private cJLabel mCompTypeSelectLabel;
    private cCompressorTypeComboBoxIntermediate mCompressorTypeComboBoxIntermediate;
    private JPanel mCompTypeSelectPanel;
    private cJSwingLatchingSwitch mCompAutoLEDSwitch;
    private cJSwingLatchingSwitch mCompInOutLEDSwitch;
    private cJLabel mParallelPathLabel;
    private cJSwingLatchingSwitch mParallelSwitch;
    private cJLabel mDryLabel;
    private cJGainTextField mCompDryTextField;
    private cJTFTControllablePot mCompDryRotary;
    private JPanel mDryPanel;
    private cJLabel mWetLabel;
    private cJGainTextField mCompWetTextField;
    private cJTFTControllablePot mCompWetRotary;
    private JPanel mWetPanel;
    /**
     * The placeholder dry and wet panels are shown in place of the real ones while the parallel
     * switch is not ON. Their text fields have equal minimum and maximum, so each one can only
     * ever show one fixed value.
     */
    private cJLabel mFakeDryLabel;
    private cJGainTextField mFakeDryControl;
    private JPanel mFakeDryPanel;
    private cJLabel mFakeWetLabel;    
    private cJGainTextField mFakeWetControl;    
    private JPanel mFakeWetPanel;
    private cCompGraphDisplayWin mCompGraphDisplayWin;    
    private cJTickedThreeColourBarMeter mCompSCOutputMeter;
    private cJTickedThreeColourBarMeter mCompOutLeftChannelMeter;
    private cJTickedThreeColourBarMeter mCompOutRightChannelMeter;
    private cJTickedBarMeter mCompGRMeter;
    private cJTickedScrollMeter mCompHistogramMeter;
    private cJLabel mRatioLabel;
    private cJStringTextField mCompRatioTextField;
    private cJAffineRotary mCompRatioRotary;
    private JPanel mRatioPanel;
    private cJLabel mThresholdLabel;
    private cJGainTextField mCompThresholdTextField;
    private cJAffineRotary mCompThresholdRotary;
    private JPanel mThresholdPanel;
    private cJLabel mGainLabel;
    private cJGainTextField mCompGainTextField;
    private cJAffineRotary mCompGainRotary;
    private JPanel mGainPanel;
    private cJLabel mKneeLabel;           
    private cJSwingLatchingSwitch mCompKneeLEDSwitch;
    private JPanel mKneePanel;
    
    
    private JPanel mRatioThresholdGainKneePanel;
    /**
     * Read and incremented once per constructor call across all instances, so the first panel gets
     * 01, the next gets 02 and so on, whatever channel each one serves.
     */
    private static int mInstanceNumber = 1;// unique ID for each instance, used in the object names
    /**
     * This listener offers the compressor menu and is attached to the panel itself and the main
     * controls. The side chain listener below is attached only to the side chain title, combo,
     * switch, graph, frequency controls and the transparent cover panel.
     */
    private MouseListener mCompressorProcessingCPRPopupMenu;
    private MouseListener mCompressorSideChainCPRPopupMenu;

    //Constructor
    public cCompressorProcessingPanel(iInternalFrame InternalFrame, ciLiveSystemManager ilLiveSystemManager, String mBaseObjectName, cMixConfigurationSettings.eiDRLiveChannelType ChannelType, int ChannelNumber, boolean Stereo) {
        // The GridBagLayout is for this outer panel, which only ever holds mMainPanel; the
        // controls themselves are placed inside mMainPanel by fixed bounds.
        super(InternalFrame, null, new GridBagLayout(), ilLiveSystemManager);
        mChannelNumber = ChannelNumber;
        mStereo = Stereo;
        mChannelType = ChannelType;
        
        // mBaseObjectName is joined into the format string itself, so it must hold no %
        // characters. With base "Comp Proc", channel 4 and a counter of 1, the prefix is "Comp
        // Proc 05, 01" and the counter moves on to 2.
        mCompTypePrependString=String.format(
                mBaseObjectName+" %02d, %02d", ChannelNumber + 1,mInstanceNumber++);

        // mImageManager comes from the base class. The meter images must be fetched before
        // CreateSubComponents builds the GR meter and the histogram, which read them.
        mMeterImages = mImageManager.mMeterImages;
        // Input channels may sit on different stage boxes, so the box is looked up per channel.
        // Every other channel type uses the single stage box from the system manager.
        if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL) {
            mStageBoxDiscoveryObject = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber);
        } else {
            mStageBoxDiscoveryObject = miLiveSystemManager.GetStageBoxDiscoveryObject();
        }
        // The font manager has to be set before CreateBackgroundImagePanelLayer, whose title
        // labels are built with it.
        mFontManager = miLiveSystemManager.GetFontManager();      
        
        // Both popup listeners must exist before CreateSubComponents runs. AWT ignores a null
        // listener, so if these were created later the controls would silently get no menu.
        mCompressorProcessingCPRPopupMenu = new cSpawnPopupMenuMouseListener(
                new cCompressorProcessingCPRPopupMenuFactory(false));
        mCompressorSideChainCPRPopupMenu = new cSpawnPopupMenuMouseListener(
                new cCompressorProcessingCPRPopupMenuFactory(true));
        // The order matters. Controls are built before the sub-panels that wrap mSCFDisplayWin,
        // the layout needs both, and the switch listeners need the switches to exist.
        CreateBackgroundImagePanelLayer();        
        CreateSubComponents();
        CreateSubPanels();
        LayoutFullScreenCenterPanel();
        AddSwitchListners();
        
        addMouseListener(mCompressorProcessingCPRPopupMenu);//CPR menu for the panel itself
        
        // The names are built after the controls because CreateCompIntermediateName hands target
        // names to the library panel made in CreateSubComponents. The assignment calls then read
        // both names, so they must come last. The constructor passes 0 as RemoveLinks.
        CreateCompIntermediateName();
        CreateSCIntermediateName();
        CreateCompAssignments(0);
        CreateSCAssignments(0);        
    }

    //Destructs all sub components
    @Override
    public void Destruct() {

        // Each control is destroyed once and its field nulled, so a second Destruct call skips it.
        // The plain JPanels and labels get no Destruct call here.
        if (mCompInOutLEDSwitch != null) {
            mCompInOutLEDSwitch.Destruct();
            mCompInOutLEDSwitch = null;
        }
        if (mSideChainComboBoxIntermediate != null) {
            mSideChainComboBoxIntermediate.Destruct();
            mSideChainComboBoxIntermediate = null;
        }
        
        if (mSCInOutLEDSwitch != null) {
            mSCInOutLEDSwitch.Destruct();
            mSCInOutLEDSwitch = null;
        }
        
        if (mSCFDisplayWin != null) {
            mSCFDisplayWin.Destruct();
            mSCFDisplayWin = null;
        }
        if (mSCFHFTextField != null) {
            mSCFHFTextField.Destruct();
            mSCFHFTextField = null;
        }
        if (mSCFHFRotary != null) {
            mSCFHFRotary.Destruct();
            mSCFHFRotary = null;
        }
        if (mSCFLFTextField != null) {
            mSCFLFTextField.Destruct();
            mSCFLFTextField = null;
        }
        if (mSCFLFRotary != null) {
            mSCFLFRotary.Destruct();
            mSCFLFRotary = null;
        }
        if (mCompAttackTextField != null) {
            mCompAttackTextField.Destruct();
            mCompAttackTextField = null;
        }
        if (mCompAttackRotary != null) {
            mCompAttackRotary.Destruct();
            mCompAttackRotary = null;
        }
        if (mCompReleaseTextField != null) {
            mCompReleaseTextField.Destruct();
            mCompReleaseTextField = null;
        }
        if (mCompReleaseRotary != null) {
            mCompReleaseRotary.Destruct();
            mCompReleaseRotary = null;
        }
        if (mCompAutoLEDSwitch != null) {
            mCompAutoLEDSwitch.Destruct();
            mCompAutoLEDSwitch = null;
        }
        if (mCompressorTypeComboBoxIntermediate != null) {
            mCompressorTypeComboBoxIntermediate.Destruct();
            mCompressorTypeComboBoxIntermediate = null;
        }
        if (mCompSCOutputMeter != null) {
            mCompSCOutputMeter.Destruct();
            mCompSCOutputMeter = null;
        }
        if (mCompOutLeftChannelMeter != null) {
            mCompOutLeftChannelMeter.Destruct();
            mCompOutLeftChannelMeter = null;
        }
        if (mCompOutRightChannelMeter != null) {
            mCompOutRightChannelMeter.Destruct();
            mCompOutRightChannelMeter = null;
        }
        if (mCompGRMeter != null) {
            mCompGRMeter.Destruct();
            mCompGRMeter = null;
        }
        if (mCompGraphDisplayWin != null) {
            mCompGraphDisplayWin.Destruct();
            mCompGraphDisplayWin = null;
        }
        if (mCompHistogramMeter != null) {
            mCompHistogramMeter.Destruct();
            mCompHistogramMeter = null;
        }
        if (mCompKneeLEDSwitch != null) {
            mCompKneeLEDSwitch.Destruct();
            mCompKneeLEDSwitch = null;
        }
        if (mCompRatioTextField != null) {
            mCompRatioTextField.Destruct();
            mCompRatioTextField = null;
        }
        if (mCompRatioRotary != null) {
            mCompRatioRotary.Destruct();
            mCompRatioRotary = null;
        }
        if (mCompThresholdTextField != null) {
            mCompThresholdTextField.Destruct();
            mCompThresholdTextField = null;
        }
        if (mCompThresholdRotary != null) {
            mCompThresholdRotary.Destruct();
            mCompThresholdRotary = null;
        }
        if (mCompGainTextField != null) {
            mCompGainTextField.Destruct();
            mCompGainTextField = null;
        }
        if (mCompGainRotary != null) {
            mCompGainRotary.Destruct();
            mCompGainRotary = null;
        }
        if (mParallelSwitch != null) {
            mParallelSwitch.Destruct();
            mParallelSwitch = null;
        }
        if (mCompDryTextField != null) {
            mCompDryTextField.Destruct();
            mCompDryTextField = null;
        }
        if (mCompDryRotary != null) {
            mCompDryRotary.Destruct();
            mCompDryRotary = null;
        }
        if (mCompWetTextField != null) {
            mCompWetTextField.Destruct();
            mCompWetTextField = null;
        }
        if (mCompWetRotary != null) {
            mCompWetRotary.Destruct();
            mCompWetRotary = null;
        }

        if(mFakeDryControl != null){
            mFakeDryControl.Destruct();
            mFakeDryControl=null;
        }
        if(mFakeWetControl != null){
            mFakeWetControl.Destruct();
            mFakeWetControl=null;
        }
        
        // The library panel sits on the internal frame's glass pane rather than inside this
        // panel's component tree, and it is destroyed here along with the other controls.
        if(mCompressorLibraryPanel!=null){
            mCompressorLibraryPanel.Destruct();
            mCompressorLibraryPanel=null;
        }
        
        // The base class is torn down last, after every control this method handles.
        super.Destruct();
    }

    
    /**
     * Creates mMainPanel, which is 36 pixels wider and HEIGHT_INCREASE pixels taller than the
     * standard panel size. It also creates the bordered component panels, the title panel and the
     * library button, then adds mMainPanel as this panel's only child at grid cell 0,0.
     */
    private void CreateBackgroundImagePanelLayer() {
        //Create sub panels for main panel
        mMainPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, new Dimension(cIdentity.STANDARD_ALL_PANEL_SIZE.width + 36, cIdentity.STANDARD_ALL_PANEL_SIZE.height + HEIGHT_INCREASE));
        
        // Fixed pixel sizes for the bordered sub-panels. The knee/ratio/threshold/gain panel and
        // the parallel panel are later given setBounds rectangles of their own.
        Dimension TitleComponentSize = new Dimension(160, 25);

        Dimension CompAttackReleaseAutoComponentSize = new Dimension(200, 65);
        Dimension CompKneeRatioThresholdGainComponentSize = new Dimension(70, 246);
        Dimension CompParallelPathComponentSize = new Dimension(120, 50);

        mCompAttackReleaseAutoComponentPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, CompAttackReleaseAutoComponentSize);
        mCompKneeRatioThresholdGainComponentPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, CompKneeRatioThresholdGainComponentSize);
        mCompParallelPathComponentPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, CompParallelPathComponentSize);

        // A "LIBRARY" label inside a bordered panel. The mouse listener that opens the library is
        // added to it in CreateLibraryComponents.
        mLibraryPopupPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, cIdentity.POPUP_LIBRARY_PANEL_SIZE);
        mLibraryPopupPanel.add(new cJLabel("LIBRARY", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));
                
        mTitlePanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, TitleComponentSize);
        mTitlePanel.add(new cJLabel("Compressor", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));

        //Set up this components gridbag constraints and layout
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        // With weights of 1 and no fill, the main panel keeps its preferred size and is anchored
        // at the line start of any spare space.
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(3, 3, 3, 3);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        add(mMainPanel, GBConst);

        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
    }

    /**
     * Side chain controls are built first, then the main controls, then the library. Each of these
     * uses the name prefix and the popup listeners that the constructor prepared.
     */
    private void CreateSubComponents() {   
        CreateSCPanelComponents();
        CreateMainPanelComponents();             
        CreateLibraryComponents();
    }
    
    /**
     * Builds the side chain title, source combo, in/out switch, SCF graph and the two frequency
     * controls. The side chain popup listener is attached to each, so a right click there offers
     * the side chain menu instead of the compressor one.
     */
    private void CreateSCPanelComponents(){
        mSideChainTitle = new cJLabel("Side Chain", cJLabel.CENTER, cIdentity.LABEL_DEFAULT_STYLE, mFontManager);
        mSideChainTitle.addMouseListener(mCompressorSideChainCPRPopupMenu);
        
        // The combo intermediate is built for every channel type, but it is only laid out and
        // linked for input channels.
        mSideChainComboBoxIntermediate = new cSideChainComboBoxIntermediate(
                String.format("%s Comp Side Chain Source Select Combo",
                mCompTypePrependString), this,null,
                String.format("%s CompSideChainComboBoxIntermediate",mCompTypePrependString),
                cJLabel.eLabelStyle.SWISSC_BOLD_9_C_230_230_230_DC_TRANSP_TFTAC_80_80_80,mLiveManager);
        mSideChainComboBoxIntermediate.mSideChainCombo.addMouseListener(mCompressorSideChainCPRPopupMenu);
        
        // This side chain switch passes an extra true argument that the compressor switches below
        // do not. CreateSCAssignments links intermediate parameter 32780 to it.
        mSCInOutLEDSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Comp Side Chain In Out Switch",mCompTypePrependString), "In", true, cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
        mSCInOutLEDSwitch.addMouseListener(mCompressorSideChainCPRPopupMenu);
        
        mSCFDisplayWin = new cSPlaneParametricWidget(String.format("%s Comp SCF Graph",mCompTypePrependString), cSPlaneParametricWidget.ePEQModes.TWO_BAND_SIDECHAIN_FILTER, cIdentity.SIDE_CHAIN_GRAPH_STYLE_DATA, mAHNet, mFontManager, mTraceManager);
        mSCFDisplayWin.SetFillSeparateCurves(true);
        // Its size comes from GetPEQGraphDisplayDimension, which is 160 by 84 pixels.
        mSCFDisplayWin.SetRigidSize(GetPEQGraphDisplayDimension());
        mSCFDisplayWin.addMouseListener(mCompressorSideChainCPRPopupMenu);

        //Create LF panel
        mSCLFPanel = new JPanel();
        // The label text is empty, so this row shows only the text field and the rotary.
        mLFLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // The text field and the rotary share the range 16791 to 47406, and the rotary starts at
        // its minimum. Both are later linked to intermediate parameter 32790.
        mSCFHFTextField = new cJFreqTextField(mAHNet,String.format("%s Comp Side Chain HPF TFT Edit Box",mCompTypePrependString), 16791, 47406, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mSCFHFTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mSCFHFTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        mSCFHFRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 16791, mAHNet, String.format("%s Comp Side Chain HPF Rotary",mCompTypePrependString), 16791, 47406, false, mTraceManager, 270, 225, 2);
        AssembleLabeledRotaryComponentPanel(mSCLFPanel, mLFLabel, mSCFHFTextField, mSCFHFRotary, cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mSCFHFTextField.addMouseListener(mCompressorSideChainCPRPopupMenu);
        mSCFHFRotary.addMouseListener(mCompressorSideChainCPRPopupMenu);

        //Create HF panel
        mSCHFPanel = new JPanel();
        mHFLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // This pair shares the range 22611 to 53226 with the rotary starting at its minimum, and
        // both are later linked to intermediate parameter 32791.
        mSCFLFTextField = new cJFreqTextField(mAHNet,String.format("%s Comp Side Chain LPF TFT Edit Box",mCompTypePrependString), 22611, 53226, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mSCFLFTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mSCFLFTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        mSCFLFRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 22611, mAHNet, String.format("%s Comp Side Chain LPF Rotary",mCompTypePrependString), 22611, 53226, false, mTraceManager, 270, 225, 2);
        AssembleLabeledRotaryComponentPanel(mSCHFPanel, mHFLabel, mSCFLFTextField, mSCFLFRotary, cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mSCFLFTextField.addMouseListener(mCompressorSideChainCPRPopupMenu);
        mSCFLFRotary.addMouseListener(mCompressorSideChainCPRPopupMenu);
    }
    
    /**
     * Builds the attack, release, type, auto, meter, knee, ratio, threshold, gain, in/out and
     * parallel path controls. Each edit box and its rotary share one raw range so that both can
     * follow the same intermediate parameter.
     */
    private void CreateMainPanelComponents() {
        //Create the attack panel
        mAttackPanel = new JPanel();
        mAttackLabel = new cJLabel("Attack", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // The text field and the rotary both span 0 to 127. CreateCompAssignments links both of
        // them to intermediate parameter 32775.
        mCompAttackTextField = new cJTimeTextField(42.3332, 300, false, mAHNet, String.format("%s Comp Attack Edit Box",mCompTypePrependString), 0, 127, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompAttackTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompAttackTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        mCompAttackRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0, mAHNet, String.format("%s Comp Attack Rotary",mCompTypePrependString), 0, 127, false, mTraceManager, 270, 225, 2);
        
        AssembleLabeledRotaryComponentPanel(mAttackPanel, mAttackLabel, mCompAttackTextField, mCompAttackRotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        mCompAttackTextField.addMouseListener(mCompressorProcessingCPRPopupMenu);
        mCompAttackRotary.addMouseListener(mCompressorProcessingCPRPopupMenu);
        
        //Create the release panel       
        mReleasePanel = new JPanel();
        mReleaseLabel = new cJLabel("Release", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mReleaseLabel.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        // The release field and rotary both span 0 to 127 and are both linked to intermediate
        // parameter 32777.
        mCompReleaseTextField = new cJGainOverTimeTextField(97.85, 100, mAHNet, String.format("%s Comp Release Edit Box",mCompTypePrependString), 0, 127, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompReleaseTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompReleaseTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        mCompReleaseRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0, mAHNet, String.format("%s Comp Release Rotary",mCompTypePrependString), 0, 127, false, mTraceManager, 270, 225, 2);
        AssembleLabeledRotaryComponentPanel(mReleasePanel, mReleaseLabel, mCompReleaseTextField, mCompReleaseRotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        mCompReleaseTextField.addMouseListener(mCompressorProcessingCPRPopupMenu);
        mCompReleaseRotary.addMouseListener(mCompressorProcessingCPRPopupMenu);

        //create the Compressor type select panel
        mCompTypeSelectPanel = new JPanel();
        mCompTypeSelectLabel = new cJLabel("Type", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // The combo intermediate wires its own links in CreateCompAssignments through
        // CreateAssignments on the compressor intermediate name.
        mCompressorTypeComboBoxIntermediate = new cCompressorTypeComboBoxIntermediate(String.format("%s Comp Type Select Combo",mCompTypePrependString), this, "CompressorTypeComboBoxIntermediate"+mCompTypePrependString, cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mLiveManager);
        // The fixed 134 pixel width matches the 134 by 42 bounds that LayoutFullScreenCenterPanel
        // gives mCompTypeSelectPanel.
        mCompressorTypeComboBoxIntermediate.mCompressorCombo.SetRigidSize(134, 28);
        AssembleLabeledComponentPanel(mCompTypeSelectPanel, mCompTypeSelectLabel, mCompressorTypeComboBoxIntermediate.mCompressorCombo, null);
        cUtilityMethods.MakeTransparent(mCompTypeSelectPanel);

        mCompressorTypeComboBoxIntermediate.mCompressorCombo.addMouseListener(mCompressorProcessingCPRPopupMenu);
        //create the auto switch
        mCompAutoLEDSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Comp Auto Latching Switch",mCompTypePrependString), "Auto", cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT,mTraceManager);
        mCompAutoLEDSwitch.addMouseListener(mCompressorProcessingCPRPopupMenu);
        
        //create the comp side chain meter
        mCompSCOutputMeter = new cJTickedThreeColourBarMeter(mInternalFrame,
                0, mLiveManager.GetMeterRepeater(), -18432,
                5120, 32767,
                -768, 4608,
                mAHNet, String.format("%s Comp Side Chain Output Meter",mCompTypePrependString),5, 170, mTraceManager);
        
        //create the left channel
        mCompOutLeftChannelMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 
                0, mLiveManager.GetMeterRepeater(), -18432,
                5120, 32767,
                -768, 4608, 
                mAHNet, String.format("%s Comp Out Left Channel Meter",mCompTypePrependString),5, 170, mTraceManager);
        
        //create the right channel
        mCompOutRightChannelMeter = new cJTickedThreeColourBarMeter(mInternalFrame,
                0, mLiveManager.GetMeterRepeater(), -18432,
                5120, 32767,
                -768, 4608, 
                mAHNet, String.format("%s Comp Out Right Channel Meter",mCompTypePrependString),5, 170, mTraceManager);

        //create the GR meter
        mCompGRMeter = new cJTickedBarMeter(mInternalFrame, 0, mLiveManager.GetMeterRepeater(),
                mMeterImages.mGRInlineMeter172Black, mMeterImages.mGRInlineMeter172Colour,
                1, 1, -7680, 0, 32767, -768, 0, 
                mAHNet, String.format("%s Comp GR Meter",mCompTypePrependString), mTraceManager);
        
        //Build the ratio strings for the ratio text field
        cCompressorIntMess.eRatio[] RatioEnums = cCompressorIntMess.eRatio.values();
        String[] Ratios = new String[cCompressorIntMess.eRatio.values().length];
        for (int i = 0; i < Ratios.length; i++) {
            Ratios[i] = RatioEnums[i].toString();
        }


        //create the knee led switch
        mKneePanel = new JPanel();
        mCompKneeLEDSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Comp Knee Latching Switch",mCompTypePrependString), "Soft Knee", cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
        AssembleLabeledComponentPanel(mKneePanel, mKneeLabel, mCompKneeLEDSwitch, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);        
        mCompKneeLEDSwitch.addMouseListener(mCompressorProcessingCPRPopupMenu);
        
        //Create the Ratio panel
        mRatioPanel = new JPanel();
        mRatioLabel = new cJLabel("Ratio", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mCompRatioTextField = new cJStringTextField(Ratios, mAHNet, String.format("%s Comp Ratio Edit Box",mCompTypePrependString), mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompRatioTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompRatioTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        // (Ratios.length - 1) * 256 gives the rotary 256 raw units between neighbouring entries.
        // With 10 entries, the maximum is 9 * 256 = 2304.
        mCompRatioRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0, mAHNet, String.format("%s Comp Ratio Rotary",mCompTypePrependString), 0, (Ratios.length - 1) * 256, false, mTraceManager, 270, 225, 2);
        AssembleLabeledRotaryComponentPanel(mRatioPanel, mRatioLabel, mCompRatioTextField, mCompRatioRotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        
        mCompRatioTextField.addMouseListener(mCompressorProcessingCPRPopupMenu);
        mCompRatioRotary.addMouseListener(mCompressorProcessingCPRPopupMenu);

        //Create the threshold panel
        mThresholdPanel = new JPanel();
        mThresholdLabel = new cJLabel("Threshold", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Threshold field and rotary share the range 20992 to 37376. The rotary is linked to graph
        // parameter 32769 and intermediate parameter 32768, and the field only to intermediate
        // parameter 32768.
        mCompThresholdTextField = new cJGainTextField(mAHNet, String.format("%s Comp Threshold Gain Edit Box",mCompTypePrependString), 20992, 37376, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompThresholdTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompThresholdTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        mCompThresholdRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 20992, mAHNet, String.format("%s Comp Threshold Rotary",mCompTypePrependString), 20992, 37376, false, mTraceManager, 270, 225, 2);
        AssembleLabeledRotaryComponentPanel(mThresholdPanel, mThresholdLabel, mCompThresholdTextField, mCompThresholdRotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        
        mCompThresholdTextField.addMouseListener(mCompressorProcessingCPRPopupMenu);
        mCompThresholdRotary.addMouseListener(mCompressorProcessingCPRPopupMenu);

        //Create the Gain panel
        mGainPanel = new JPanel();
        mGainLabel = new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // The gain pair starts at 32768, the bottom of its 32768 to 37376 range. It is linked to
        // graph parameter 32768 and intermediate parameter 32780.
        mCompGainTextField = new cJGainTextField(mAHNet, String.format("%s Comp Gain Edit Box",mCompTypePrependString), 32768, 37376, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompGainTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompGainTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        mCompGainRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 32768, mAHNet, String.format("%s Comp Gain Rotary",mCompTypePrependString), 32768, 37376, false, mTraceManager, 270, 225, 2);
        AssembleLabeledRotaryComponentPanel(mGainPanel, mGainLabel, mCompGainTextField, mCompGainRotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        
        mCompGainTextField.addMouseListener(mCompressorProcessingCPRPopupMenu);
        mCompGainRotary.addMouseListener(mCompressorProcessingCPRPopupMenu);

        //Create the inout switch
        mCompInOutLEDSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Comp In Out Switch",mCompTypePrependString), "In", cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);        
        mCompInOutLEDSwitch.addMouseListener(mCompressorProcessingCPRPopupMenu);
        //Create the parallel switch
        mParallelPathLabel = new cJLabel("Parallel Path", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mParallelSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Comp Parallel Switch",mCompTypePrependString), "Parallel", cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
        // Runs on each parallel switch action. ON shows the real dry/wet panels and hides the
        // placeholders. Any other state does the reverse and also calls DisconnectThisController
        // on both pots.
        mParallelSwitch.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                
                // Fields such as mCompDryRotary are null after Destruct, so events arriving after
                // that stop here.
                if (HaveWeBeenDestroyedYet()) {
                    return;
                }
                
                boolean ControlsActive = mParallelSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON;

                // mDryPanel and the other panels are assigned further down this method. The
                // listener only reads them when an event fires, which is after construction.
                mDryPanel.setVisible(ControlsActive);
                mWetPanel.setVisible(ControlsActive);
                mFakeDryPanel.setVisible(!ControlsActive);
                mFakeWetPanel.setVisible(!ControlsActive);
                if (!ControlsActive) {
                    DisconnectThisController(mCompDryRotary);
                    DisconnectThisController(mCompWetRotary);
                }
            }
        });
        //create the dry panel
        mDryPanel = new JPanel();
        mDryLabel = new cJLabel("Dry", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Dry text field range is -32767 to 32768, shown with one decimal place. It is linked to
        // intermediate parameter 32786 together with the dry pot.
        mCompDryTextField = new cJGainTextField(mAHNet, String.format("%s Comp Dry Textfield",mCompTypePrependString), -32767, 32768,true, "%.01f", mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompDryTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);

        mCompDryTextField.setOpaque(false);
        // The pot takes the level lookup table as its scale and is registered through
        // AddUserControlListener, the same call used for the wet pot.
        mCompDryRotary = new cJTFTControllablePot(ciLiveIdentity.NON_LINEAR_LEVEL_ZERO_DB_LOOKUP, mAHNet, 
                String.format("%s Comp Dry Rotary",mCompTypePrependString), 
                mImageManager.mTFTControllableAffinePotIcons.mAffine_Pot, mTraceManager);
        AddUserControlListener(mCompDryRotary);
        AssembleLabeledRotaryComponentPanel(mDryPanel, mDryLabel, mCompDryTextField, mCompDryRotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        
        mCompDryTextField.addMouseListener(mCompressorProcessingCPRPopupMenu);
        mCompDryRotary.addMouseListener(mCompressorProcessingCPRPopupMenu);
        //create the wet panel
        mWetPanel = new JPanel();
        mWetLabel = new cJLabel("Wet", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mWetLabel.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        mCompWetTextField = new cJGainTextField(mAHNet, String.format("%s Comp Wet Textfield",mCompTypePrependString), -32767, 32768, true, "%.01f", mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompWetTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);

        mCompWetTextField.setOpaque(false);
        // The wet pot is built like the dry one and linked with its text field to intermediate
        // parameter 32785.
        mCompWetRotary = new cJTFTControllablePot(ciLiveIdentity.NON_LINEAR_LEVEL_ZERO_DB_LOOKUP, mAHNet, 
                String.format("%s Comp Wet Rotary",mCompTypePrependString), 
                mImageManager.mTFTControllableAffinePotIcons.mAffine_Pot, mTraceManager);
        AddUserControlListener(mCompWetRotary);
        AssembleLabeledRotaryComponentPanel(mWetPanel, mWetLabel, mCompWetTextField, mCompWetRotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        
        mCompWetTextField.addMouseListener(mCompressorProcessingCPRPopupMenu);
        mCompWetRotary.addMouseListener(mCompressorProcessingCPRPopupMenu);

        // CREATE FAKE DRY CONTROL SHOWN WHILE PARALLEL PATH IS OFF

        mFakeDryPanel = new JPanel();
        mFakeDryLabel = new cJLabel("Dry", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Uses the same name as the real dry field with " Disabled" appended, so its object name
        // differs. Its minimum and maximum are both -32767, the low end of the real dry field's
        // range, shown with no decimals.
        mFakeDryControl = new cJGainTextField(mAHNet, String.format("%s Comp Dry Textfield",mCompTypePrependString)+" Disabled", -32767, -32767, true, "%.0f", mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mFakeDryControl.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mFakeDryControl.setOpaque(false);
        AssembleDoubleLabeledComponentPanel(mFakeDryPanel, mFakeDryLabel, new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager), mFakeDryControl, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        // Sized to the real dry panel's preferred size, so swapping visibility in the shared grid
        // cell keeps the cell the same size.
        cUtilityMethods.SetRigidSize(mFakeDryPanel, mDryPanel.getPreferredSize());

        // CREATE FAKE WET CONTROL SHOWN WHILE PARALLEL PATH IS OFF
        mFakeWetPanel = new JPanel();
        mFakeWetLabel = new cJLabel("Wet", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Both limits are 32768, the top of the real wet field's range, so the placeholder shows
        // that single value.
        mFakeWetControl = new cJGainTextField(mAHNet, String.format("%s Comp Wet Textfield",mCompTypePrependString)+" Disabled", 32768, 32768, false, "%.0f", mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mFakeWetControl.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mFakeWetControl.setOpaque(false);
        AssembleDoubleLabeledComponentPanel(mFakeWetPanel, mFakeWetLabel, new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager), mFakeWetControl, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        // Sized from mFakeDryPanel, which already matches mDryPanel, so all four dry/wet panels
        // share one size.
        cUtilityMethods.SetRigidSize(mFakeWetPanel, mFakeDryPanel.getPreferredSize());

        //Hide the real dry/wet panels - the parallel switch listener toggles them
        mDryPanel.setVisible(false);
        mWetPanel.setVisible(false);
    }

    /**
     * Creates the library browser hidden on the internal frame's glass pane, anchored at the
     * bottom-left with small insets. It opens when the mouse is released over mLibraryPopupPanel.
     */
    private void CreateLibraryComponents(){
        //LIBRARY BROWSE PANEL        
        
        mCompressorLibraryPanel = new cLibraryPanel(
                this, "COMP",
                cIdentity.POPUP_LIBRARY_SIZE, miLiveSystemManager);
        mCompressorLibraryPanel.setVisible(false);
        
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.LAST_LINE_START;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(0, 5,4,0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;

        mInternalFrame.GetGlassPane().add(mCompressorLibraryPanel, GBConst);
        
        mLibraryPopupPanel.addMouseListener(new MouseAdapter(){
            @Override
            public void mouseReleased(MouseEvent e){                
                // The listener only shows the library; hiding it goes through CloseLibrary.
                mCompressorLibraryPanel.setVisible(true);
            }
        });
    }
    
    /**
     * Hides the glass pane library panel. It stays built, with its target names, until Destruct.
     */
    public void CloseLibrary(){
        mCompressorLibraryPanel.setVisible(false);        
    }
    
    /**
     * Wraps the SCF graph, the compressor graph and the histogram in bevelled panels. It also
     * makes the transparent box that LayoutFullScreenCenterPanel fills with knee, ratio, threshold
     * and gain.
     */
    private void CreateSubPanels() {
        //SIDE CHAIN FILTERS GRAPH
        CreateSideChainGraphPanel();
        //COMP GRAPH
        CreateCompGraphPanel();
        //HISTOGRAM PANEL
        CreateCompHistogramPanel();

        mRatioThresholdGainKneePanel = new JPanel();
        mRatioThresholdGainKneePanel.setOpaque(false);
    }

    private void CreateSideChainGraphPanel() {
        mSCFGraphPanel = new JPanel();
        mSCFGraphPanel.setLayout(new BoxLayout(mSCFGraphPanel, BoxLayout.Y_AXIS));
        // mSCFDisplayWin must already exist from CreateSCPanelComponents, which is why the
        // constructor builds the controls before these panels.
        mSCFGraphPanel.add(mSCFDisplayWin);
        mSCFGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mSCFGraphPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder()));
    }

    private void CreateCompGraphPanel() {
        mCompGraphPanel = new JPanel();
        mCompGraphPanel.setLayout(new BoxLayout(mCompGraphPanel, BoxLayout.X_AXIS));

        // The graph takes this panel as its parent, is put into full screen mode and gets the
        // compressor popup listener. CreateCompAssignments links its parameters 32768, 32769 and
        // 32770 to the gain, threshold and ratio rotaries and sends intermediate parameter 32771
        // to its parameter 32771.
        mCompGraphDisplayWin = new cCompGraphDisplayWin(this, 
                String.format("%s Comp Graph",mCompTypePrependString), true,
                -18432, 4608,
                mAHNet, mFontManager, cIdentity.COMP_GRAPH_STYLE_DATA, mTraceManager);
        mCompGraphDisplayWin.ChangeFullScreenMode(true);
         
        mCompGraphDisplayWin.addMouseListener(mCompressorProcessingCPRPopupMenu);
         
        mCompGraphPanel.add(mCompGraphDisplayWin);
        mCompGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mCompGraphPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder()));
    }

    private void CreateCompHistogramPanel() {
        mCompHistogramPanel = new JPanel();
        mCompHistogramPanel.setLayout(new BoxLayout(mCompHistogramPanel, BoxLayout.X_AXIS));

        // The histogram is linked to the same meter parameter as the GR meter in
        // CreateCompAssignments.
        mCompHistogramMeter = new cJTickedScrollMeter(0, mLiveManager.GetMeterRepeater(), mMeterImages.mScrollMeterBlackBackground, mMeterImages.mScrollMeterScaleBackground, mMeterImages.mScrollMeterScaleLabel, 170, -30.0, mAHNet, String.format("%s Comp GR Histogram",mCompTypePrependString), mTraceManager);

        mCompHistogramPanel.add(mCompHistogramMeter);
        mCompHistogramPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mCompHistogramPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder()));
    }

    /**
     * Places everything in mMainPanel. The top control strip, the knee/ratio/threshold/gain panel
     * and the parallel panel use GridBag internally. Everything else gets fixed bounds from
     * cIdentity or literal rectangles, so moving a control means changing its rectangle.
     */
    private void LayoutFullScreenCenterPanel() {
        //ATTACK RELEASE AUTO PANEL
        //Row 0
        //Add our top row components into the attack/release/auto sub panel  
        mMainPanelGBConst.gridx = 0;
        mMainPanelGBConst.gridy = 0;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
        mMainPanelGBConst.insets = new Insets(-3, 0, 0, 0);
        mMainPanelGBConst.weightx = 1;
        mMainPanelGBConst.weighty = 0;
        mCompAttackReleaseAutoComponentPanel.add(mAttackPanel, mMainPanelGBConst);
        mMainPanelGBConst.gridx = 1;
        mMainPanelGBConst.gridy = 0;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
        mMainPanelGBConst.insets = new Insets(-3, 0, 0, 0);
        mMainPanelGBConst.weightx = 1;
        mMainPanelGBConst.weighty = 0;
        mCompAttackReleaseAutoComponentPanel.add(mReleasePanel, mMainPanelGBConst);
        mMainPanelGBConst.gridx = 2;
        mMainPanelGBConst.gridy = 0;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
        mMainPanelGBConst.insets = new Insets(-3, 0, 0, 0);
        mMainPanelGBConst.weightx = 1;
        mMainPanelGBConst.weighty = 0;
        mCompAttackReleaseAutoComponentPanel.add(mCompAutoLEDSwitch, mMainPanelGBConst);
        //Add  the containing panel into this panel own parent panel
        mMainPanelGBConst.gridx = 0;
        mMainPanelGBConst.gridy = 0;
        mMainPanelGBConst.gridwidth = 3;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.PAGE_START;
        mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
        mMainPanelGBConst.weightx = 0;
        mMainPanelGBConst.weighty = 0;
        mMainPanel.add(mCompAttackReleaseAutoComponentPanel, mMainPanelGBConst);
        //TITLE ATTENTION - LAYED OUT WITH ABSOLUTE POSITIONING       
        
        mTitlePanel.setBounds(cIdentity.TITLE_LEFT_COMPONENT_PANEL);
        mMainPanel.add(mTitlePanel);
        //LATERALISE TITLE COMPONENT
        mSideChainTitle.setBounds(cIdentity.SIDE_CHAIN_TITLE);
        mMainPanel.add(mSideChainTitle);
        //LATERALISE SIDE CHAIN COMBO COMPONENT
        if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL) {
            mSideChainComboBoxIntermediate.mSideChainCombo.setBounds(cIdentity.SIDE_CHAIN_COMBOBOX);
            mMainPanel.add(mSideChainComboBoxIntermediate.mSideChainCombo);
        }
        //LATERALISE SIDE CHAIN SW COMPONENT
        mSCInOutLEDSwitch.setBounds(cIdentity.SIDE_CHAIN_IN_SWITCH);
        mMainPanel.add(mSCInOutLEDSwitch);
        
        //Lateralise the graph
        mSCFGraphPanel.setBounds(cIdentity.SIDE_CHAIN_GRAPH);
        mMainPanel.add(mSCFGraphPanel);
        //LATERALISE SIDE CHAIN LEFT POT TXT COMPONENT
        mSCLFPanel.setBounds(cIdentity.SIDE_CHAIN_LEFT_POT_TXT);
        mMainPanel.add(mSCLFPanel);
        //LATERALISE SIDE CHAIN RIGHT POT TXT COMPONENT
        mSCHFPanel.setBounds(cIdentity.SIDE_CHAIN_RIGHT_POT_TXT);
        mMainPanel.add(mSCHFPanel);
        //LATERALISE SIDE CHAIN CPR MENU COMPONENT
        JPanel SCCPRPanel = new JPanel();
        cUtilityMethods.MakeTransparent(SCCPRPanel);
        SCCPRPanel.addMouseListener(mCompressorSideChainCPRPopupMenu);
        SCCPRPanel.setBounds(cIdentity.SIDE_CHAIN_CPR_PANEL);
        mMainPanel.add(SCCPRPanel);
        
        //LIBRARY
        mLibraryPopupPanel.setBounds(cIdentity.LIBRARY_COMPONENT_PANEL);
        mMainPanel.add(mLibraryPopupPanel);        
 
        //LATERALISE TOP CONTROL PANEL COMPONENT
        mCompAttackReleaseAutoComponentPanel.setBounds(cIdentity.TOP_CONTROL_COMPONENT_PANEL);
        mMainPanel.add(mCompAttackReleaseAutoComponentPanel);
        
        //ATTENTION LAYED OUT WITH ABSOLUTE POSITIONING       
        //LATERALISE SC METER COMPONENT        
        JPanel MeterBorderPanel = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
        MeterBorderPanel.setBounds(cIdentity.SIDE_CHAIN_METER);
        mCompSCOutputMeter.setLocation(1, 1);
        MeterBorderPanel.add(mCompSCOutputMeter);
        mMainPanel.add(MeterBorderPanel);

        // LATERALISE MAIN GRAPH        
        mCompGraphPanel.setBounds(cIdentity.MAIN_GRAPH);
        mMainPanel.add(mCompGraphPanel);

        // LATERALISE MAIN LEFT METER        
        MeterBorderPanel = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
        MeterBorderPanel.setBounds(cIdentity.MAIN_LEFT_METER);
        mCompOutLeftChannelMeter.setLocation(1, 1);
        MeterBorderPanel.add(mCompOutLeftChannelMeter);
        mMainPanel.add(MeterBorderPanel);

         if(mStereo){
            // LATERALISE MAIN RIGHT METER IF STEREO
             MeterBorderPanel = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
             MeterBorderPanel.setBounds(cIdentity.MAIN_RIGHT_METER);
             mCompOutRightChannelMeter.setLocation(1, 1);
             MeterBorderPanel.add(mCompOutRightChannelMeter);
             mMainPanel.add(MeterBorderPanel);
         }

         //LATERALISE THE GR METER
         mCompGRMeter.setBounds(cIdentity.GR_METER);
         mMainPanel.add(mCompGRMeter);
         
         //LAYOUT THE KNEE, RATIO, THRESHOLD and GAIN PANELS
         mRatioThresholdGainKneePanel.setLayout(new BoxLayout(mRatioThresholdGainKneePanel, BoxLayout.Y_AXIS));
         mRatioThresholdGainKneePanel.add(mKneePanel);
         mRatioThresholdGainKneePanel.add(Box.createVerticalGlue());
         mRatioThresholdGainKneePanel.add(mRatioPanel);
         mRatioThresholdGainKneePanel.add(Box.createVerticalGlue());
         mRatioThresholdGainKneePanel.add(mThresholdPanel);
         mRatioThresholdGainKneePanel.add(Box.createVerticalGlue());
         mRatioThresholdGainKneePanel.add(mGainPanel);

         mRatioThresholdGainKneePanel.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
         
         mMainPanelGBConst.gridx = 0;
         mMainPanelGBConst.gridy = 1;
         mMainPanelGBConst.gridwidth = 1;
         mMainPanelGBConst.gridheight = 1;
         // Vertical fill with a y weight of 1 stretches the box to the height of its bordered
         // panel.
         mMainPanelGBConst.fill = GridBagConstraints.VERTICAL;
         mMainPanelGBConst.anchor = GridBagConstraints.NORTH;
         mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
         mMainPanelGBConst.weightx = 0;
         mMainPanelGBConst.weighty = 1;
         mCompKneeRatioThresholdGainComponentPanel.add(mRatioThresholdGainKneePanel, mMainPanelGBConst);
                  
         // A literal rectangle rather than a cIdentity constant. It is 80 by 247, slightly larger
         // than the 70 by 246 size the panel was created with.
         mCompKneeRatioThresholdGainComponentPanel.setBounds(new Rectangle(407, 6, 80, 247));
         mMainPanel.add(mCompKneeRatioThresholdGainComponentPanel);  
         
         //LAYOUT THE HISTOGRAM PANEL
         mCompHistogramPanel.setBounds(cIdentity.HISTOGRAM);
         mMainPanel.add(mCompHistogramPanel);
         //LAYOUT THE MAIN SW PANEL         
         mCompInOutLEDSwitch.setBounds(cIdentity.MAIN_IN_SWITCH);
         mMainPanel.add(mCompInOutLEDSwitch);

         //LAYOUT THE TYPE COMBO BOX
         mCompTypeSelectPanel.setBounds(new Rectangle(208, 313, 134, 42));
         mMainPanel.add(mCompTypeSelectPanel);

         //LAYOUT THE PARALLEL PANEL
         //Row 0
         mMainPanelGBConst.gridx = 0;
         mMainPanelGBConst.gridy = 0;
         mMainPanelGBConst.gridwidth = 2;
         mMainPanelGBConst.gridheight = 1;
         mMainPanelGBConst.fill = GridBagConstraints.NONE;
         mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
         mMainPanelGBConst.insets = new Insets(-5, 0, 0, 0);
         mMainPanelGBConst.weightx = 0;
         mMainPanelGBConst.weighty = 1;
         mCompParallelPathComponentPanel.add(mParallelPathLabel, mMainPanelGBConst);
         //Row 1
         mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
         mMainPanelGBConst.gridy = 1;
         mCompParallelPathComponentPanel.add(mParallelSwitch, mMainPanelGBConst);
         //Row 2
         mMainPanelGBConst.gridy = 2;
         mMainPanelGBConst.gridwidth = 1;
         mMainPanelGBConst.insets = new Insets(0, 0, -2, 0);
         mCompParallelPathComponentPanel.add(mDryPanel, mMainPanelGBConst);
         // The real panel and its placeholder share one cell. The parallel listener keeps only one
         // of each pair visible.
         mCompParallelPathComponentPanel.add(mFakeDryPanel, mMainPanelGBConst);
         mMainPanelGBConst.gridx = 1;
         mMainPanelGBConst.insets = new Insets(0, 0, -2, 0);
         mCompParallelPathComponentPanel.add(mWetPanel, mMainPanelGBConst);
         mCompParallelPathComponentPanel.add(mFakeWetPanel, mMainPanelGBConst);
         //Now lateralise this panel here
         mCompParallelPathComponentPanel.setBounds(new Rectangle(392, 257, 110, 103));
         mMainPanel.add(mCompParallelPathComponentPanel);
    }

    /**
     * Links the side chain source combo to the stage box's source select object or objects, but
     * only for input channels. For other channel types nothing is linked.
     */
    private void CreateSCSelectAssignments(int RemoveLinks){
        //Side chain source select only exists for input channels
        if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL) {
            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);            
            // If no stage box is found for this channel, the select links are skipped.
            if(StageBox!=null){
                // The host name is followed directly by the label. For channel 65, 65 % 64 = 1
                // gives "Input Channel 02"; in stereo the right-hand name uses 03.
                String SideChainSelect = StageBox.GetHostName()+String.format("Compressor side chain source, Input Channel %02d",(mChannelNumber%64)+1);
                String SideChainSelectRHS=null;
                if(mStereo){
                    SideChainSelectRHS = StageBox.GetHostName()+String.format("Compressor side chain source, Input Channel %02d",(mChannelNumber%64)+2);                    
                }
                mSideChainComboBoxIntermediate.CreateAssignments(SideChainSelect,RemoveLinks,SideChainSelectRHS);
            }
        }
    }
    
    /**
     * Links the side chain intermediate to the side chain controls. Parameter 32780 goes to the
     * in/out switch and, through ConnectToIntermediate, to the graph. 32790 goes to the first
     * frequency field and rotary, and 32791 to the second pair.
     */
    private void CreateSCAssignments(int RemoveLinks) { 
        CreateSCSelectAssignments(RemoveLinks);
        // One command object is refilled before every AddLinkCommandToList call, so each block
        // sets every field again instead of relying on the previous block.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        //CONNECT SC SWITCH
        ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32780;
        ParameterLinkingCommand.mDestinationPath = mSCInOutLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        //CONNECT GRAPH
        mSCFDisplayWin.ConnectToIntermediate(mSCIntermediateName, 32788, 0, 0, 2, 2, 32780, RemoveLinks);
        //CONNECT UP LEFT TEXT FIELD 
        ParameterLinkingCommand.mSourceParameter = 32790;
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
        // Text fields are reached through their audio driver's audio object and rotaries through
        // their model's audio object. The link targets those object names, not the widget names.
        ParameterLinkingCommand.mDestinationPath = mSCFHFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        //CONNECT UP LEFT ROTARY
        ParameterLinkingCommand.mSourceParameter = 32790;
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
        ParameterLinkingCommand.mDestinationPath = mSCFHFRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        //CONNECT UP RIGHT TEXT FIELD 
        ParameterLinkingCommand.mSourceParameter = 32791;
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
        ParameterLinkingCommand.mDestinationPath = mSCFLFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        //CONNECT UP RIGHT ROTARY
        ParameterLinkingCommand.mSourceParameter = 32791;
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
        ParameterLinkingCommand.mDestinationPath = mSCFLFRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }

    /**
     * Links the compressor intermediate, and in places the graph's net object, to every compressor
     * control and sets the meter parameters. The same command object is refilled for each link.
     */
    private void CreateCompAssignments(int RemoveLinks) {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();                        
        
        //CONNECT MAIN SWITCH
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32779;
        ParameterLinkingCommand.mDestinationPath = mCompInOutLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        //CONNECT GAIN ROTARY
        ParameterLinkingCommand.mSourcePath = mCompGraphDisplayWin.GetNetObject().GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = mCompGainRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 0;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32780;
        ParameterLinkingCommand.mDestinationPath = mCompGainRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        //CONNECT THRESHOLD
        ParameterLinkingCommand.mSourcePath =  mCompGraphDisplayWin.GetNetObject().GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32769;
        ParameterLinkingCommand.mDestinationPath = mCompThresholdRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 0;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = mCompThresholdRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        
        //CONNECT RATIO
        ParameterLinkingCommand.mSourcePath =  mCompGraphDisplayWin.GetNetObject().GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = mCompRatioRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 0;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32773;
        ParameterLinkingCommand.mDestinationPath = mCompRatioRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        
        //CONNECT ATTACK
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32775;        
        ParameterLinkingCommand.mDestinationPath = mCompAttackTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32775;
        ParameterLinkingCommand.mDestinationPath = mCompAttackRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        
        //CONNECT RELEASE
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32777;
        ParameterLinkingCommand.mDestinationPath = mCompReleaseTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32777;
        ParameterLinkingCommand.mDestinationPath = mCompReleaseRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        //CONNECT AUTO
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32782;
        ParameterLinkingCommand.mDestinationPath = mCompAutoLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        //CONNECT TYPE BOX        
        mCompressorTypeComboBoxIntermediate.CreateAssignments(mCompIntermediateName, RemoveLinks);
        //CONNECT DRY
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32786;
        ParameterLinkingCommand.mDestinationPath = mCompDryTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32786;
        ParameterLinkingCommand.mDestinationPath = mCompDryRotary.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        //CONNECT WET
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32785;
        ParameterLinkingCommand.mDestinationPath = mCompWetTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32785;
        ParameterLinkingCommand.mDestinationPath = mCompWetRotary.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        //CONNECT PARALLEL
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32787;
        ParameterLinkingCommand.mDestinationPath = mParallelSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        //CONNECT METERS
        if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL) {
            iMeteringRepeater MeteringRepeater;
            MeteringRepeater=miLiveSystemManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber);
            //LEFT
            int ChannelNumber=mChannelNumber%64;
            mCompSCOutputMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 33164+ChannelNumber);
            mCompOutLeftChannelMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 32908+ChannelNumber);
            //RIGHT
            if(mStereo){
                mCompOutRightChannelMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 32908+ChannelNumber+1);
            }
            // The GR meter and the histogram read the same parameter.
            mCompGRMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 33356+ChannelNumber);
            mCompHistogramMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 33356+ChannelNumber);
        }else if(mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL){
            // Mix channels use the index unreduced. For mix channel 3 the parameters are 33743,
            // 33615, 33616 in stereo, and 33807 for GR and the histogram.
            mCompSCOutputMeter.SetMeteringRepeaterParameter(33740 + mChannelNumber);
            mCompOutLeftChannelMeter.SetMeteringRepeaterParameter(33612 + mChannelNumber);
            if(mStereo){
                mCompOutRightChannelMeter.SetMeteringRepeaterParameter(33612 + mChannelNumber + 1);
            }
            mCompGRMeter.SetMeteringRepeaterParameter(33804 + mChannelNumber);
            mCompHistogramMeter.SetMeteringRepeaterParameter(33804 + mChannelNumber);            
        }

        
        //CONNECT RATIO TEXT FIELD
        ParameterLinkingCommand.mSourcePath =  mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32773;
        ParameterLinkingCommand.mDestinationPath = mCompRatioTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        //CONNECT THRESHOLD EDIT BOX 
        ParameterLinkingCommand.mSourcePath =  mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = mCompThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();        
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        // This link and the soft knee link pass false as the second AddLinkCommandToList argument,
        // while every other link here passes true.
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        //CONNECT GAIN EDIT BOX
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32780;
        ParameterLinkingCommand.mDestinationPath = mCompGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        //CONNECT KNEE SWITCH
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        // The knee switch reads intermediate parameter 32770, which is not the 32773 that feeds
        // the ratio rotary and text field.
        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = mCompKneeLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        //CONNECT SOFT KNEE TO GRAPH
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32771;
        ParameterLinkingCommand.mDestinationPath = mCompGraphDisplayWin.GetNetObject().GetObjectName();        
        ParameterLinkingCommand.mDestinationParameter = 32771;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }

    /**
     * For input channel 65 the name is host plus "SCF Comp, Input Channel 02 - Intermediate". For
     * mix channel 3 it is host plus "SCF Comp, Mix Channel 04 - Intermediate", with no modulo
     * applied.
     */
    private void CreateSCIntermediateName() {
        if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL) {
            mSCIntermediateName = mStageBoxDiscoveryObject.GetHostName() + 
                    String.format("SCF Comp, Input Channel %02d - Intermediate", 
                    (mChannelNumber%64)+1);
        } else if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL) {
            mSCIntermediateName = mStageBoxDiscoveryObject.GetHostName() 
                    + String.format("SCF Comp, Mix Channel %02d - Intermediate", (mChannelNumber) + 1);
        }
    }

    /**
     * Builds the compressor intermediate name and gives the library panel its target names: a
     * compressor name and an SCF Comp name per side. Stereo channels pass left and right lists,
     * and mono channels pass the left list only.
     */
    private void CreateCompIntermediateName() {
        // Capacity 2 matches the two names added per side.
        Vector<String> LeftTargetObjectNames = new Vector<>(2);
        
        if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL) {
            int ChannelNumber=mChannelNumber%64;
            
            mCompIntermediateName = mStageBoxDiscoveryObject.GetHostName() 
                    + String.format("Compressor, Input Channel %02d - Intermediate", ChannelNumber + 1);
            
            //Left target object names
            LeftTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName()
                    + String.format("Compressor, Input Channel %02d", ChannelNumber + 1));
            LeftTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName()
                    + String.format("SCF Comp, Input Channel %02d", ChannelNumber + 1));
            // In stereo the right targets use the next channel number, so input channel 0 has left
            // targets 01 and right targets 02.
            if (mStereo) {
                Vector<String> RightTargetObjectNames = new Vector<>(2);
                //Right target object names
                RightTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName()
                        + String.format("Compressor, Input Channel %02d", ChannelNumber + 2));
                RightTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName()
                        + String.format("SCF Comp, Input Channel %02d", ChannelNumber + 2));
                //Add to library
                mCompressorLibraryPanel.SetStereoTargetNames(LeftTargetObjectNames, RightTargetObjectNames);
                
            }else{                
                //Add to library
                mCompressorLibraryPanel.SetMonoTargetNames(LeftTargetObjectNames);
            }
           
            
        } else if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL) {
            mCompIntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("Compressor, Mix Channel %02d - Intermediate", mChannelNumber + 1);
            // Mix targets are named by strip type name and one-based number within that type,
            // taken from the mix configuration, not by the raw mix channel index.
            String MixTypeName = mStageBoxDiscoveryObject.GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber).name;
            int ChannelNumberWithinType = mStageBoxDiscoveryObject.GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);
            
            if (mStereo) {
                Vector<String> RightTargetObjectNames = new Vector<>(2);
                //Left target object names                
                LeftTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + String.format("Compressor, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "Left"));                
                LeftTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + String.format("SCF Comp, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "Left"));                
                //Right target object names                                
                RightTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + String.format("Compressor, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "Right"));                
                RightTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + String.format("SCF Comp, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "Right"));                
                
                mCompressorLibraryPanel.SetStereoTargetNames(LeftTargetObjectNames, RightTargetObjectNames);
            } else {
                //Left target object names                
                LeftTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + String.format("Compressor, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, ""));                
                LeftTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + String.format("SCF Comp, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, ""));
                mCompressorLibraryPanel.SetMonoTargetNames(LeftTargetObjectNames);
            }
            
        }
    }

    //Derivable template properties
    @Override
    public Dimension GetCompGraphDisplayDimension() {
        // A fixed 170 by 170 pixels, returned to callers through iCompGraphDisplayWinParent.
        return new Dimension(170, 170);
    }

    @Override
    public Dimension GetPEQGraphDisplayDimension() {
        // A fixed 160 by 84 pixels, also used to size mSCFDisplayWin when it is created.
        return new Dimension(160, 84);
    }

    @Override
    public int GetChannelNumber() {
        // Returns the unreduced index that was passed to the constructor.
        return mChannelNumber;
    }

    @Override
    public cMixConfigurationSettings.eChannelStripType GetChannelStripType() {
        // Returns INPUT_CHANNEL for every channel type; the popup menu factory works out the mix
        // strip type separately.
        return cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
    }

    @Override
    public cSideChainComboBoxIntermediate.eSideChainSourcePoint[] GetSideChainSourcePoints() {
        return cSideChainComboBoxIntermediate.COMP_SIDE_CHAIN_SOURCE_POINTS;
    }

    @Override
    public cSideChainComboBoxIntermediate.cSideChainComboBoxSource GetDefaultSideChainSource() {
        return cSideChainComboBoxIntermediate.COMP_DEFAULT_SIDE_CHAIN_SOURCE_POINTS;
    }

    private void AddSwitchListners() {
        // The parallel switch's listener is added where the switch is built, so only these two
        // switches are wired here.
        mCompInOutLEDSwitch.addActionListener(new cCompGraphLEDSwitchActionListener());
        mCompAutoLEDSwitch.addActionListener(new cAutoToggleActionListener());
    }

    /**
     * Sets the compressor graph line to the OUT colour when the in/out switch is OFF and to the IN
     * colour when it is ON; any other state leaves the colour unchanged.
     */
    protected class cCompGraphLEDSwitchActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Events from any other source are ignored, so one instance could not recolour the
            // graph by mistake if shared.
            if (mCompInOutLEDSwitch == e.getSource()) {
                if (mCompInOutLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF) {
                    mCompGraphDisplayWin.SetLineColor(ciLiveIdentity.GRAPH_LINE_OUT_COLOR);
                } else if (mCompInOutLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON) {
                    mCompGraphDisplayWin.SetLineColor(ciLiveIdentity.GRAPH_LINE_IN_COLOR);
                }
            }
        }
    }

    /**
     * Enables the attack and release labels, rotaries and text fields only while the Auto switch
     * is OFF.
     */
    protected class cAutoToggleActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (mCompAutoLEDSwitch == e.getSource()) {
                // Any state other than OFF, including ON, disables all six attack and release
                // items together.
                boolean Enabled = mCompAutoLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF;
                mAttackLabel.setEnabled(Enabled);
                mCompAttackRotary.setEnabled(Enabled);
                mCompAttackTextField.SetEnabled(Enabled);

                mReleaseLabel.setEnabled(Enabled);
                mCompReleaseRotary.setEnabled(Enabled);
                mCompReleaseTextField.SetEnabled(Enabled);
            }
        }
    }
    
    
    /**
     * Builds the right-click menu: a bold header, then the items from a
     * cCopyPasteResetPopupMenuItemFactory made for this channel's strip. mSideChainOnly picks the
     * header text and the target data type.
     */
    private class cCompressorProcessingCPRPopupMenuFactory implements iPopupMenuFactory {
        /**
         * Assigned only in CreatePopupMenu, so AboutToShowMenu and MenuClosed require
         * CreatePopupMenu to have run first. Each call replaces the item factory with a new one.
         */
        private iPopupMenuItemFactory mCPRMenu;
        private boolean mSideChainOnly;
        
        public cCompressorProcessingCPRPopupMenuFactory(boolean SideChainOnly){
            super();
            mSideChainOnly=SideChainOnly;
        }

        @Override
        public JPopupMenu CreatePopupMenu() {
            JPopupMenu Menu = new JPopupMenu();

            // Input channels use INPUT_CHANNEL and the raw channel index. Mix channels ask the mix
            // configuration for the strip type and for the number within that type.
            cMixConfigurationSettings.eChannelStripType StripType = mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL
                    ? cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL
                    : mStageBoxDiscoveryObject.GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber);

            int StripNumber = mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL
                    ? mChannelNumber
                    : mStageBoxDiscoveryObject.GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);

            // The item factory is rebuilt on every menu creation, so it picks up the current mix
            // configuration each time the menu opens.
            mCPRMenu = new cCopyPasteResetPopupMenuItemFactory(
                    miLiveSystemManager, 
                    StripType, 
                    StripNumber, 
                    mStereo,
                    mSideChainOnly ? cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_COMP_SC:
                    cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_COMP
                    );
            
            // The header is a plain JLabel with its font made bold, added before the items so it
            // appears first.
            JLabel ItemLabel = new JLabel(mSideChainOnly ? "Side Chain" : "Compressor");
            ItemLabel.setFont(ItemLabel.getFont().deriveFont(Font.BOLD));
            Menu.add(ItemLabel);
            for (JMenuItem Item : mCPRMenu.GetMenuItems()) {
                Menu.add(Item);
            }
            
            return Menu;
        }

        @Override
        public void AboutToShowMenu() {
            // Both hook methods forward to the item factory created by the latest CreatePopupMenu
            // call.
            mCPRMenu.AboutToShowMenu();
        }

        @Override
        public void MenuClosed() {
            mCPRMenu.MenuClosed();                    
        }
    }
}
