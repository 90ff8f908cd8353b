/*
 * Builds a fixed-size Swing panel for one MADI option port of a stagebox. The panel holds a
 * redundant link switch, auxiliary BNC mode selectors, a grid of input group routing switches and
 * an inner diagnostics view. The constructor creates the components, lays them out, attaches
 * listeners and sets initial visibility. It then passes both this panel and its diagnostics view
 * to the option card manager's initialisation call. After that, every status-change event
 * refreshes the diagnostics view, and each configuration-change event that matches this panel's
 * port refreshes the controls; Destruct detaches those manager listeners before tearing the
 * controls down.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cMADIOptionCardStatus;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iMADICardControl;
import com.galderex.ilive.optioncards.iMADIStatusDisplay;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * As an iMADICardControl, the panel exposes through the methods below: the names of its individual
 * controls, the number of input routing groups, and calls that lock the BNC selector or show and
 * hide groups of controls.
 */
public class cMADIPanel extends ciLiveWindowBase implements iMADICardControl {

    /**
     * Fixed 260 by 445 pixel size, given to the bordered inner panel and also applied to this
     * panel itself at the end of DoLayout2.
     */
    private static final Dimension PANEL_SIZE = new Dimension(260, 445);
    private static final cJLabel.eLabelStyle TEXT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230;
    /* Input source title */
    private cJLabel mInputGroupLabel;
    private cOptionCardManager mOptionCardManager;
    private cStageBoxDiscoveryObject mStageBox;
    /**
     * Set once in the constructor from the stagebox. It selects the option card manager and the
     * routing group count (8 for iDR stageboxes, 6 otherwise), and it decides whether the
     * master-only controls are built and laid out.
     */
    private cOptionCardManager.eStageBoxType mStageBoxType;
    //
    // IP Group Routing fields
    //
    /* IP group labels */
    private cJLabel mIPCheckLabels[];
    /* Group Switches */
    private cOnOffSwitch mIPLinkSwitches[];
    /**
     * Three separate 'L 1/2' heading labels exist because a Swing component can be in only one
     * place in a container; the routing layouts choose which of them to add above switch columns
     * 1, 3 and 5.
     */
    private cJLabel mIPLink12LabelLeft, mIPLink12LabelRight, mIPLink12LabelMiddle;
    /* Input Sharing Panel */
    private static final String INPUT_TITLE = "MADI Input Source";
    /**
     * mInputSharingPanel holds the routing grid. mForceSizePanel is an empty transparent panel of
     * the same size placed in the same grid cell, so the area keeps its size when
     * UpdateVisibleControls hides the routing grid and shows the placeholder instead.
     */
    private JPanel mInputSharingPanel, mForceSizePanel;

    /**
     * Input groups that RestrictIPGroup shows or hides together. mIndex is the position in
     * mIPLinkSwitches and mIPCheckLabels, so it matches the label text: GROUP_57_TO_64 has index
     * 7, whose label reads 'IP 57-64'. Index 7 exists only on 8-group stageboxes, and
     * RestrictIPGroup's bounds check skips it when there are 6 groups.
     */
    enum eReservedIPGroups {

        GROUP_1_TO_8(0), GROUP_9_TO_16(1), GROUP_17_TO_24(2), GROUP_25_TO_32(3), GROUP_57_TO_64(7);
        public int mIndex;

        eReservedIPGroups(int Index) {
            mIndex = Index;
        }
    }
    private cJLabel mRedundantLinkLabel;
    /**
     * Latching switch whose ON state hides the routing grid in favour of the placeholder (see
     * UpdateVisibleControls); GetEnableRedundantName reports its object name.
     */
    private cJSwingLatchingSwitch mRedundantLinkSwitch;
    private static final String REDUNDANT_TITLE = "Mix Rack Redundant Link";
    //
    // Surface Link fields
    //
    private cJLabel mSurfaceRedundantLinkLabel;
    /**
     * Built only for a port-A master stagebox whose remote audio card has MADI in option slot A
     * and is of type RAB2. Otherwise the field stays null, which selects the plain routing layout
     * and makes GetSurfaceRedundantLinkName return null.
     */
    private cJSwingLatchingSwitch mSurfaceRedundantLinkSwitch;
    private final static String SURFACE_REDUNDANT_TITLE = "Surface Redundant Link";
    //
    // Auxiliary BNC connector fields 
    private javax.swing.JPanel mStageboxBNCPanel;
    private cJLabel mStageboxBNCLabel;
    /**
     * Mix rack aux BNC selector, which is built in every case. It offers only REFLECT and MIRROR
     * when the surface BNC combo also exists, and adds WORDCLOCK_IN and WORDCLOCK_OUT in every
     * other case.
     */
    private cJComboBox mStageboxBNCCombo;
    private JPanel mSurfaceBNCPanel;
    private cJLabel mSurfaceBNCLabel;
    /**
     * Null unless the surface BNC condition in CreateComponents holds; Destruct and DoLayout2
     * check for null before touching it or its panel.
     */
    private cJComboBox mSurfaceBNCCombo;
    //
    // Surface lock fields
    //
    protected cJLabel mSurfaceLockTitle, mSurfaceLockIcon;
    /**
     * The port this panel represents. OC_MIXRACK_B produces 'Port B' titles and every other value
     * produces 'Port A'; configuration events are matched against this value.
     */
    private cOptionCardNetObject.eOptionCardSource mPort;
    private String mSourceTitle;
    /**
     * Inner status grid, created at the end of CreateComponents. The constructor initialises it
     * separately from this panel, and the status listener refreshes it.
     */
    private cDiagnosticsPanel mDiagnosticsPanel;
    /**
     * Both manager listeners are kept in fields so RemoveListeners can pass the same instances
     * back for removal.
     */
    private cMADIStatusListener mMADIStatusListener;
    private cConfigChangeListener mConfigChangeListener;

    /**
     * The call order matters. CreateComponents must run before DoLayout2, because the layout
     * places the fields it creates. Listeners are attached only once the controls exist.
     * UpdateVisibleControls needs both the sharing panel and the placeholder. The manager receives
     * the panel and its diagnostics view only after everything is built.
     */
    public cMADIPanel(
            iInternalFrame InternalFrame,
            iLiveManager LiveManager,
            cOptionCardNetObject.eOptionCardSource Port,
            cStageBoxDiscoveryObject StageBox) {
        super(InternalFrame, LiveManager);

        // Start overall layout
        setLayout(new FlowLayout());

        // Sets the background colour using the default background colour for GUI
        // to make is same as rest of GUI background colour
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        //
        // MADI Panel extra data
        //

        // The StageBox
        mStageBox = StageBox;

        // From the StageBox get the type of Stagebox and option card manager
        mStageBoxType = cOptionCardManager.eStageBoxType.GetStageBoxType(StageBox);
        // The manager is chosen per stagebox type. Listener registration, initialisation and later
        // updates all go through this one instance.
        mOptionCardManager = LiveManager.GetOptionCardManager(mStageBoxType);

        // Port
        mPort = Port;

        // Create the components
        CreateComponents();


        // Lay out the panels
        DoLayout2();

        // Any ActionListeners
        AddListeners();

        // Flip invisibility of some panels based on initial states
        UpdateVisibleControls();

        // Send to the OptionCardManager to inject current conditions into the GUI
        SendSelfForInitialisation(mOptionCardManager);

        // Diagnostics panel
        mDiagnosticsPanel.SendSelfForInitialisation(mOptionCardManager);
    }

    /**
     * Listeners are detached first so no status or config event reaches the panel while its
     * controls are destroyed. Then the routing switches, the redundant link switch and the BNC
     * combos are destructed, and the base Destruct runs last. The combo fields are nulled
     * afterwards, so a repeated call skips them.
     */
    @Override
    public void Destruct() {

        RemoveListeners();

        for (int i = 0; i < mIPLinkSwitches.length; i++) {
            mIPLinkSwitches[i].Destruct();
        }

        mRedundantLinkSwitch.Destruct();

        // Surface wordclock BNC
        if (mSurfaceBNCCombo != null) {
            // The combo is removed from the base class's user-control listening before its own
            // Destruct, and the field is nulled so later null checks treat it as gone.
            RemoveUserControlListener(mSurfaceBNCCombo);
            mSurfaceBNCCombo.Destruct();
            mSurfaceBNCCombo = null;
        }

        // Remote Auxiliary BNC combo
        if (mStageboxBNCCombo != null) {
            RemoveUserControlListener(mStageboxBNCCombo);
            mStageboxBNCCombo.Destruct();
            mStageboxBNCCombo = null;
        }

        // Trigger any controls' destruct
        super.Destruct();

    }

    /**
     * The surface-side controls are created before CreateInputRoutingComponents, because that
     * method tests mSurfaceRedundantLinkSwitch to pick its layout. The diagnostics panel is
     * created last. mSourceTitle is appended to each control's object name so the two ports give
     * different names; for port B it is 'Port B, ' followed by the stagebox type's text.
     */
    protected void CreateComponents() {
        // Make transparent so that the background colour shows through
        setOpaque(false);

        // Create a Source Title
        mSourceTitle = (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
                ? "Port B, " + mStageBoxType.toString()
                : "Port A, " + mStageBoxType.toString();

        // Redundant Link Group
        mLiveManager.GetAHNet();
        cFontManager FontMan = mLiveManager.GetFontManager();
        iTraceManager TraceMan = mLiveManager.GetTraceManager();

        // The surface lock icon starts as a red cross. The diagnostics view later changes this
        // icon through SetSurfaceLockValue and shows or hides the title through
        // SetSurfaceLockPresent.
        mSurfaceLockTitle = new cJLabel("Surface Lock", SwingConstants.LEFT, TEXT_STYLE, FontMan);
        mSurfaceLockIcon = new cJLabel("", miLiveSystemManager.GetImageManager().mIcons.mRedCross,
                SwingConstants.LEFT, TEXT_STYLE, FontMan);

        // The object name is the fixed prefix directly followed by mSourceTitle, with no
        // separator; GetEnableRedundantName returns this switch's name.
        mRedundantLinkSwitch = new cJSwingLatchingSwitch(
                mAHNet,
                "MADI Redundant Link" + mSourceTitle,
                "On", false, cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
        mRedundantLinkSwitch.SetOffText("Off");
        mRedundantLinkLabel = new cJLabel(REDUNDANT_TITLE, SwingConstants.LEFT, TEXT_STYLE, FontMan);
        mRedundantLinkLabel.setAlignmentX(SwingConstants.LEFT);

        // BNC Combos
        Object BNCChoices[];
        // Surface-side controls exist only when all three conditions hold: this is port A, the
        // stagebox type reports IsMaster, and the remote audio card reports MADI in option slot A.
        // In that case both BNC combos share the two-entry choice list; every other case gets the
        // four-entry list, which includes word clock in and out.
        if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A &&
                // Master Only or Master
                mStageBoxType.IsMaster() &&
                // Remote audio card has MADI on option port A
                mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mOptionCardA
                == cOptionCardIdentity.eOptionCard.MADI) {
            BNCChoices = new Object[]{
                cMADIOptionCardStatus.eMADIBNCMode.REFLECT,
                cMADIOptionCardStatus.eMADIBNCMode.MIRROR
            };
            // Surface Auxiliary BNC Combo and Label
            mSurfaceBNCPanel = new JPanel();
            mSurfaceBNCLabel = new cJLabel("Surface Aux BNC", TEXT_STYLE, FontMan);
            mSurfaceBNCCombo = new cJComboBox(
                    this, BNCChoices, TEXT_STYLE, mLiveManager.GetAHNet(), mSourceTitle + " Surface BNC Combo", FontMan,
                    TraceMan);
            // Label and combo are combined into the panel that DoLayout2 places at column 0, row 1
            // of the top panel, left of the mix rack selector.
            AssembleLabeledComponentPanel(mSurfaceBNCPanel, mSurfaceBNCLabel, mSurfaceBNCCombo);
            // Within the surface case, a RAB2 remote audio card also gets the surface redundant
            // link switch and label, and that in turn selects
            // LayoutInputRoutingPanelForSurfaceLinkRAB2.
            if (mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType
                    == cOptionCardIdentity.eRABType.RAB2) {
                // Surface Link is redundant or not
                mSurfaceRedundantLinkSwitch = new cJSwingLatchingSwitch(
                        mAHNet,
                        "Surface MADI Redundant Link" + mSourceTitle,
                        "On", false, cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
                mSurfaceRedundantLinkLabel = new cJLabel(
                        SURFACE_REDUNDANT_TITLE, SwingConstants.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                        FontMan);
                mSurfaceRedundantLinkLabel.setAlignmentX(SwingConstants.LEFT);
                mSurfaceRedundantLinkSwitch.SetOffText("Off");
            }
        }
        else {
            // All other ports and stagebox types
            BNCChoices = new Object[]{
                cMADIOptionCardStatus.eMADIBNCMode.REFLECT,
                cMADIOptionCardStatus.eMADIBNCMode.MIRROR,
                cMADIOptionCardStatus.eMADIBNCMode.WORDCLOCK_IN,
                cMADIOptionCardStatus.eMADIBNCMode.WORDCLOCK_OUT
            };

        }

        // This call must come after the surface block above, since the layout it picks depends on
        // whether mSurfaceRedundantLinkSwitch was created.
        CreateInputRoutingComponents();

        // Mix rack BNC controls are built for every port and role, and DoLayout2 places them at
        // column 1, row 1 of the top panel.
        mStageboxBNCPanel = new JPanel();
        mStageboxBNCLabel = new cJLabel("Mix Rack Aux BNC", TEXT_STYLE, FontMan);
        mStageboxBNCCombo = new cJComboBox(
                this, BNCChoices, TEXT_STYLE, mLiveManager.GetAHNet(), mSourceTitle + "Stagebox BNC Combo", FontMan,
                TraceMan);
        AssembleLabeledComponentPanel(mStageboxBNCPanel, mStageboxBNCLabel, mStageboxBNCCombo);

        // Created last; its constructor reads the image and font managers through the outer panel
        // and lays itself out at once.
        mDiagnosticsPanel = new cDiagnosticsPanel();

    }

    /**
     * Creates one switch and one label per routing group. Both arrays are sized by
     * GetNumberOfInputRoutingGroups and indexed in parallel, so index i of each belongs to the
     * same group. The method then builds the sharing panel, the placeholder and the headings, and
     * fills the sharing panel with one of two layouts.
     */
    protected void CreateInputRoutingComponents() {

        cButtonImages Images = mImageManager.mSwitchImages.mSmallGreySwitch;

        mInputGroupLabel = new cJLabel(INPUT_TITLE, SwingConstants.CENTER, TEXT_STYLE, mLiveManager.GetFontManager());
        mInputGroupLabel.setAlignmentX(0.5f);
        mInputGroupLabel.setHorizontalAlignment(SwingConstants.CENTER);

        // IP Group Switches
        mIPLinkSwitches = new cOnOffSwitch[GetNumberOfInputRoutingGroups()];

        // IP Labels
        mIPCheckLabels = new cJLabel[GetNumberOfInputRoutingGroups()];

        // Create the IP Group Switches
        cAHNet AHNet = mLiveManager.GetAHNet();
        cFontManager FontMan = mLiveManager.GetFontManager();
        iTraceManager TraceMan = mLiveManager.GetTraceManager();

        // For the labels
        String TextBase = "IP %d-%d", Text;
        int IPStart = 1;

        // Label ranges step by eight. IPStart begins at 1 and becomes 8*(i+1)+1 after group i, so
        // groups 0, 1 and 7 read 'IP 1-8', 'IP 9-16' and 'IP 57-64'; with 6 groups the last label
        // is 'IP 41-48'.
        for (int i = 0; i < mIPLinkSwitches.length; i++) {
            // Each switch is named 'MADI IP Group Switch <i>' directly followed by mSourceTitle;
            // for example, index 3 gives 'MADI IP Group Switch 3' then the port text.
            // GetIPGroupSwitchName returns this name by index.
            mIPLinkSwitches[i] = new cOnOffSwitch(
                    AHNet,
                    String.format("MADI IP Group Switch %d", i)
                    + mSourceTitle, Images, " 2 ", " 1 ", false,
                    cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0, FontMan, TraceMan);

            Text = String.format(TextBase, IPStart, IPStart + 7);

            mIPCheckLabels[i] = new cJLabel(Text, SwingConstants.LEFT, TEXT_STYLE, mLiveManager.GetFontManager());

            // Update for next group
            IPStart = 8 * (i + 1) + 1;
        }

        // Create sharing panel and force size panel
        mInputSharingPanel = new JPanel();
        mInputSharingPanel.setOpaque(false);
        mForceSizePanel = new JPanel();
        mForceSizePanel.setOpaque(false);

        // L 1/2 labels
        mIPLink12LabelLeft = new cJLabel("L 1/2", SwingConstants.CENTER, TEXT_STYLE, mLiveManager.GetFontManager());
        mIPLink12LabelRight = new cJLabel("L 1/2", SwingConstants.CENTER, TEXT_STYLE, mLiveManager.GetFontManager());
        mIPLink12LabelMiddle = new cJLabel("L 1/2", SwingConstants.CENTER, TEXT_STYLE, mLiveManager.GetFontManager());

        if (mSurfaceRedundantLinkSwitch != null) {
            LayoutInputRoutingPanelForSurfaceLinkRAB2();
        }
        else {
            LayoutInputRoutingPanel();
        }

    }

    /**
     * Grid used when the surface redundant link exists. The title spans six columns on row 0. 'L
     * 1/2' headings sit in columns 1, 3 and, with more than six groups, 5 on row 1. Row 2 holds
     * groups 4 to 6 side by side.
     */
    protected void LayoutInputRoutingPanelForSurfaceLinkRAB2() {
        GridBagConstraints GBConst;

        // Make selectable input
        mInputSharingPanel.setLayout(new GridBagLayout());

        // Now the InputSharingPanel
        //
        GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 6;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        JPanel Title = WrapComponent(mInputGroupLabel);
        mInputSharingPanel.add(Title, GBConst);
        // L 1/2 labels
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.gridwidth = 1;
        GBConst.gridy = 1;
        GBConst.gridx = 1;
        mInputSharingPanel.add(mIPLink12LabelLeft, GBConst);
        GBConst.gridx = 3;
        mInputSharingPanel.add(mIPLink12LabelMiddle, GBConst);
        GBConst.gridx = 5;
        if (GetNumberOfInputRoutingGroups() > 6) {
            mInputSharingPanel.add(mIPLink12LabelRight, GBConst);
        }
        // Place the switches and labels
        GridBagConstraints GB2 = new GridBagConstraints();
        GB2.insets = new Insets(1, 2, 0, 1);
        GB2.fill = GridBagConstraints.NONE;

        GBConst.gridwidth = 1;
        GB2.gridy = 2;
        GB2.gridx = 0;
        // gridx advances after each label and after each switch, so every group takes a label
        // column and a switch column: group 4 gets columns 0-1, group 5 gets 2-3 and group 6 gets
        // 4-5.
        for (int i = 4; i < 7; i++) {
            mInputSharingPanel.add(mIPCheckLabels[i], GB2);

            GB2.gridx++;
            mInputSharingPanel.add(mIPLinkSwitches[i], GB2);

            // The rigid area shares the switch's cell and has its preferred size. GridBagLayout
            // leaves invisible components out of its size calculation, so this keeps the cell
            // sized while RestrictIPGroup has the switch hidden.
            mInputSharingPanel.add(Box.createRigidArea(mIPLinkSwitches[i].getPreferredSize()), GB2);
            GB2.gridx++;
        }

    }

    /**
     * Starts with removeAll, then fills a bordered GridBagLayout panel with five rows: top
     * controls, separator, mid controls, separator and diagnostics. That panel becomes this
     * panel's only child, and the FlowLayout set in the constructor is replaced by a
     * GridBagLayout. GBConst is one object reused throughout, so any field not reset before a
     * placement carries over from the previous component.
     */
    protected void DoLayout2() {
        GridBagConstraints GBConst;

        cJPanelImageBorder BorderPanel = new cJPanelImageBorder(
                new GridBagLayout(),
                miLiveSystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder,
                cIdentity.DEFAULT_BACKGROUND_COLOR,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                PANEL_SIZE);

        removeAll();

        // Now the top Panel - Redundant Link and Auxiliary BNC Connectors
        //
        JPanel TopPanel = new JPanel();
        TopPanel.setOpaque(false);
        TopPanel.setLayout(new GridBagLayout());

        // Like mSourceTitle, the heading distinguishes only B from A: any port other than
        // OC_MIXRACK_B is titled 'Port A: MADI'.
        String Title;
        if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B) {
            Title = "Port B: MADI";
        }
        else {
            Title = "Port A: MADI";
        }
        cJLabel TitleLabel = new cJLabel(
                Title, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mLiveManager.GetFontManager());

        // Main MADI port title
        GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.weightx = 1.0;
        GBConst.weighty = 0;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(4, 4, 0, 0);
        TopPanel.add(TitleLabel, GBConst);

        // Surface lock panel
        JPanel SlockPanel = new JPanel();
        SlockPanel.setOpaque(false);
        SlockPanel.setLayout(new GridBagLayout());
        GBConst.anchor = GridBagConstraints.CENTER;
        SlockPanel.add(mSurfaceLockTitle, GBConst);
        GBConst.gridx = 1;
        SlockPanel.add(mSurfaceLockIcon, GBConst);
        SlockPanel.add(Box.createRigidArea(mSurfaceLockIcon.getPreferredSize()), GBConst);
        //
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.EAST;
        GBConst.insets = new Insets(0, 0, 0, 4);
        // The same master-and-not-port-B test decides the 'L 1/2' headings in
        // LayoutInputRoutingPanel; in any other case the surface lock panel is built but never
        // added.
        if (mStageBoxType.IsMaster() && mPort != cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B) {
            // Surface lock is only shown on port A of a master stagebox
            TopPanel.add(SlockPanel, GBConst);
        }

        // Surface BNC Panel
        if (mSurfaceBNCPanel != null) {
            // When no surface BNC panel exists, column 0 of row 1 simply stays empty.
            GBConst.gridx = 0;
            GBConst.gridy = 1;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 0, 4, 0);
            GBConst.weightx = 1.0;
            GBConst.weighty = 1.0;
            TopPanel.add(mSurfaceBNCPanel, GBConst);
        }

        // Stagebox BNC Panel
        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 4, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        TopPanel.add(mStageboxBNCPanel, GBConst);

        // Place the top panel
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // The top panel fills row 0 of the bordered panel; rows 1 to 4 are added below it with
        // increasing gridy.
        BorderPanel.add(TopPanel, GBConst);

        // Separator
        JSeparator JSep = new JSeparator();
        JSep.setForeground(Color.GRAY);
        JSep.setMaximumSize(new Dimension(360, 1));
        JSep.setMinimumSize(new Dimension(360, 1));
        JSep.setPreferredSize(new Dimension(360, 1));
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.gridy = 1;
        BorderPanel.add(JSep, GBConst);

        // Mid Panel
        JPanel MidPanel = new JPanel();
        MidPanel.setOpaque(false);
        MidPanel.setLayout(new GridBagLayout());

        // Redundant Link
        JPanel RedundantLinkPanel = new JPanel();
        // Label and switch sit side by side in a JPanel with its default FlowLayout, anchored west
        // in row 0 of the mid panel.
        RedundantLinkPanel.setOpaque(false);
        RedundantLinkPanel.add(mRedundantLinkLabel);
        RedundantLinkPanel.add(mRedundantLinkSwitch);

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.WEST;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;

        MidPanel.add(RedundantLinkPanel, GBConst);

        // Surface Redundant Link Panel
        if (mSurfaceRedundantLinkSwitch != null) {
            // Row 1 of the mid panel is used only for the RAB2 surface redundant link; without it,
            // the routing grid in row 2 follows directly under the redundant link row.
            GBConst.gridx = 0;
            GBConst.gridy = 1;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.WEST;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1.0;
            GBConst.weighty = 1.0;
            JPanel SurfaceRedundantLinkPanel = new JPanel();
            SurfaceRedundantLinkPanel = new JPanel();
            SurfaceRedundantLinkPanel.setOpaque(false);
            SurfaceRedundantLinkPanel.add(mSurfaceRedundantLinkLabel);
            SurfaceRedundantLinkPanel.add(mSurfaceRedundantLinkSwitch);

            MidPanel.add(SurfaceRedundantLinkPanel, GBConst);
        }

        // Place the input sharing panel
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(5, 5, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // The routing grid and its placeholder are added with identical constraints to row 2, so
        // they overlap in one cell, and UpdateVisibleControls keeps only one of them visible.
        MidPanel.add(mInputSharingPanel, GBConst);
        // Force size of force panel
        cUtilityMethods.SetRigidSize(mForceSizePanel, mInputSharingPanel.getPreferredSize());
        MidPanel.add(mForceSizePanel, GBConst);

        // Place the Mid Panel
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        BorderPanel.add(MidPanel, GBConst);

        // Separator
        JSep = new JSeparator();
        JSep.setForeground(Color.GRAY);
        JSep.setMaximumSize(new Dimension(360, 1));
        JSep.setMinimumSize(new Dimension(360, 1));
        JSep.setPreferredSize(new Dimension(360, 1));
        GBConst.gridy = 3;
        BorderPanel.add(JSep, GBConst);

        // Bottom Panel
        JPanel BottomPanel = new JPanel();
        BottomPanel.setOpaque(false);
        // The diagnostics view sits in a default FlowLayout panel, which lets it keep its
        // preferred 250 by 120 size.
        BottomPanel.add(mDiagnosticsPanel);

        GBConst.gridx = 0;
        GBConst.gridy = 4;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.NORTH;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        BorderPanel.add(BottomPanel, GBConst);

        // And finally assemble the panels and this object
        setLayout(new GridBagLayout());
        GBConst.anchor = GridBagConstraints.CENTER;
        // A value of zero for gridwidth and gridheight equals GridBagConstraints.REMAINDER, so the
        // bordered panel occupies the rest of the row and column from cell (0,0), the only cell in
        // this panel.
        GBConst.gridx = GBConst.gridy = GBConst.gridwidth = GBConst.gridheight = 0;
        GBConst.fill = GridBagConstraints.BOTH;
        add(BorderPanel, GBConst);
        // PANEL_SIZE is applied to this panel as well as to the bordered panel inside it.
        cUtilityMethods.SetRigidSize(this, PANEL_SIZE);

    }

    /**
     * Grid used when there is no surface redundant link. Row 0 is the title across six columns,
     * and row 1 holds the 'L 1/2' headings over switch columns 1, 3 and 5. The groups are then
     * placed in one of two arrangements, chosen by stagebox role and port.
     */
    protected void LayoutInputRoutingPanel() {

        // Make selectable input
        mInputSharingPanel.setLayout(new GridBagLayout());

        // Now the InputSharingPanel
        //
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 6;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        JPanel Title = WrapComponent(mInputGroupLabel);
        mInputSharingPanel.add(Title, GBConst);
        // L 1/2 labels
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(8, 1, 0, 0);
        GBConst.gridwidth = 1;
        GBConst.gridy = 1;
        GBConst.gridx = 1;
        // Port A of a master gets only the middle heading, in column 3. Every other case gets the
        // left and middle headings, plus the right one in column 5 when there are more than six
        // groups.
        if (mStageBoxType.IsMaster() && mPort != cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B) {
            GBConst.gridx = 3;
            mInputSharingPanel.add(mIPLink12LabelMiddle, GBConst);
        }
        else {
            mInputSharingPanel.add(mIPLink12LabelLeft, GBConst);
            GBConst.gridx = 3;
            mInputSharingPanel.add(mIPLink12LabelMiddle, GBConst);
            GBConst.gridx = 5;
            if (GetNumberOfInputRoutingGroups() > 6) {
                mInputSharingPanel.add(mIPLink12LabelRight, GBConst);
            }
        }
        // Place the switches and labels
        GridBagConstraints GB2 = new GridBagConstraints();
        GB2.insets = new Insets(1, 5, 1, 0);
        GB2.fill = GridBagConstraints.NONE;

        GBConst.gridwidth = 1;

        // Masters, and any port B, lay out every group in columns of three. Rows run 2, 3, 4, and
        // after indices 2 and 5 XStart moves two columns right while the row resets. With 8
        // groups, indices 0-2 use columns 0-1, 3-5 use columns 2-3, and 6-7 use columns 4-5 on
        // rows 2 and 3.
        if (mStageBoxType.IsMaster() || mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B) {
            int XStart = 0;
            GB2.gridy = 1;
            for (int i = 0; i < GetNumberOfInputRoutingGroups(); i++) {

                GB2.gridx = XStart;

                GB2.gridy++;
                mInputSharingPanel.add(mIPCheckLabels[i], GB2);

                GB2.gridx = XStart + 1;
                mInputSharingPanel.add(mIPLinkSwitches[i], GB2);

                // As in the RAB2 layout, the rigid area keeps each switch's cell sized while
                // RestrictIPGroup has the switch hidden.
                mInputSharingPanel.add(Box.createRigidArea(mIPLinkSwitches[i].getPreferredSize()), GB2);

                if (i == 2 || i == 5) {
                    XStart += 2;
                    GB2.gridy = 1;
                }
            }
        }
        else {// is Slave
            // A slave on port A shows only groups 4 to 6, stacked in rows 2 to 4, with labels in
            // column 2 and switches in column 3 under the middle heading.
            GB2.gridy = 1;
            for (int i = 4; i < 7; i++) {
                GB2.gridx = 2;
                GB2.gridy++;
                mInputSharingPanel.add(mIPCheckLabels[i], GB2);

                GB2.gridx = 3;

                mInputSharingPanel.add(mIPLinkSwitches[i], GB2);

                mInputSharingPanel.add(Box.createRigidArea(mIPLinkSwitches[i].getPreferredSize()), GB2);
            }
        }

    }

    /**
     * Add all listeners required
     */
    protected void AddListeners() {
        // In this method only the redundant link switch gets a Swing action listener; the other
        // two listeners register with the option card manager and are stored in fields for
        // RemoveListeners.
        mRedundantLinkSwitch.addActionListener(new cRedundantLinkListener());

        mMADIStatusListener = new cMADIStatusListener();
        mOptionCardManager.AddStatusChangedListener(mMADIStatusListener);

        mConfigChangeListener = new cConfigChangeListener();
        mOptionCardManager.AddConfigChangedListener(mConfigChangeListener);

    }

    /**
     * Remove previously added listeners
     */
    protected void RemoveListeners() {
        // Each listener is detached through its matching removal call.
        mOptionCardManager.RemoveStatusChangedListener(mMADIStatusListener);
        mOptionCardManager.RemoveConfigChangedListener(mConfigChangeListener);

    }

    /**
     * Puts a component in a transparent JPanel with the default FlowLayout, which centres it and
     * keeps its preferred size even when the outer cell uses fill BOTH. It serves both the routing
     * title and the diagnostics icons.
     */
    protected JPanel WrapComponent(JComponent Comp) {
        JPanel Pan = new JPanel();
        Pan.setOpaque(false); // Make transparent
        Pan.add(Comp);
        return Pan;
    }

    /**
     * The count is fixed by the stagebox type: 8 for an iDR stagebox, 6 otherwise. Array sizes,
     * label ranges, the right-hand heading and the reserved-group bounds check all depend on it,
     * and it stays stable because mStageBoxType is set only in the constructor.
     */
    @Override
    public int GetNumberOfInputRoutingGroups() {
        if (mStageBoxType.IsiDRStageBox()) {
            return 8;
        }
        else {
            return 6;
        }

    }

    /**
     * Name of the redundant link switch
     */
    @Override
    public String GetEnableRedundantName() {
        return mRedundantLinkSwitch.GetObjectName();
    }

    /**
     * Name of the given IP group switch
     */
    @Override
    public String GetIPGroupSwitchName(int Switch) {
        // Switch must be an index from 0 to GetNumberOfInputRoutingGroups()-1; any other value
        // throws ArrayIndexOutOfBoundsException.
        return mIPLinkSwitches[Switch].GetObjectName();
    }

    /**
     * Name of the mix rack Auxiliary BNC connector control
     *
     */
    @Override
    public String GetRackAuxBNCName() {
        // The name comes from the audio object behind the combo's audio driver, not from the combo
        // itself.
        return mStageboxBNCCombo.GetAudioDriver().GetAudioObject().GetObjectName();
    }

    /**
     * Name of the Surface Auxiliary BNC connector control
     *
     */
    @Override
    public String GetSurfaceAuxBNCName() {
        // This requires the surface BNC combo to exist, which is only the case for a port-A master
        // whose remote audio card has MADI in slot A, and only until Destruct nulls the field.
        return mSurfaceBNCCombo.GetAudioDriver().GetAudioObject().GetObjectName();
    }

    @Override
    public String GetSyncSourceName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void LockRackAuxBNCChoice(boolean Lock) {
        // Lock true disables the mix rack BNC selector and false enables it; the surface selector
        // is not affected.
        mStageboxBNCCombo.setEnabled(!Lock);
    }

    /* Hides the reserved input groups when Show is true, shows them otherwise
     */
    @Override
    public void RestrictIPGroup(boolean Show) {
        // Show is inverted because true means hide. With 6 groups, reserved indices 0 to 3 are
        // toggled and index 7 fails the bounds check; with 8 groups, index 7 ('IP 57-64') is
        // toggled too. Groups 4 to 6 are never changed here.
        boolean Enable = !Show;
        for (int i = 0; i < eReservedIPGroups.values().length; i++) {
            int Index = eReservedIPGroups.values()[i].mIndex;
            if (Index < GetNumberOfInputRoutingGroups()) {
                mIPLinkSwitches[Index].setVisible(Enable);
                mIPCheckLabels[Index].setVisible(Enable);
            }
        }
    }

    /**
     * Only the switch is shown or hidden; its title label stays visible.
     */
    @Override
    public void ShowEnableRedundant(boolean Show) {
        // Show or hide the redundant link
        mRedundantLinkSwitch.setVisible(Show);
    }

    /**
     * Return the Port that this MADI card has been placed in
     *
     * @return Source this MADI is associated with
     */
    @Override
    public cOptionCardNetObject.eOptionCardSource GetPort() {
        return mPort;
    }

    /**
     * Send self to the OptionCardManager for initialisation
     *
     * @param OptionManager The option card manager
     */
    @Override
    public void SendSelfForInitialisation(cOptionCardManager OptionManager) {
        // Passes this control panel to the manager; the constructor passes the inner diagnostics
        // view separately.
        OptionManager.InitialiseViewPanelSettings(this);
    }

    /**
     * Send self to the OptionCardManager for updating
     *
     * @param OptionManager The option card manager
     */
    @Override
    public void SendSelfForUpdate(cOptionCardManager OptionManager) {
        // The config listener calls this only when an event's source matches this panel's port.
        OptionManager.UpdateViewPanelSettings(this);
    }

    /**
     * Set invisibility of controls appropriately to selected mode of Redundant
     * link
     */
    private void UpdateVisibleControls() {

        // Any switch state other than ON shows the routing grid and hides the placeholder.
        if (mRedundantLinkSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON) {
            mInputSharingPanel.setVisible(false);
            // Force size of sharing panel
            mForceSizePanel.setVisible(true);
        }
        else {
            mInputSharingPanel.setVisible(true);
            mForceSizePanel.setVisible(false);
        }

    }

    ///////////////////////////////////////////////
    //
    // Class listener for redundant link
    //
    ///////////////////////////////////////////////
    class cRedundantLinkListener implements ActionListener {

        /**
         * Runs on each action of the redundant link switch and swaps the routing grid and
         * placeholder to match the new latch state.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            UpdateVisibleControls();

        }
    }

    // Inner MADI diagnostic listener
    private class cMADIStatusListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            // Once the panel reports it has been destroyed, events are ignored, so a late event
            // cannot reach torn-down controls.
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            // Every status change refreshes only the diagnostics view, whatever its source; the
            // controls themselves are refreshed by config events instead.
            mDiagnosticsPanel.SendSelfForUpdate(mOptionCardManager);
        }
    }

    private class cConfigChangeListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {

            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            // The manager must deliver a cACEChangeEvent here; any other ChangeEvent fails this
            // cast with ClassCastException.
            cOptionCardNetObject.eOptionCardSource OCSource =
                    ((cOptionCardManager.cACEChangeEvent) e).mACESource;
            // Update only when the change concerns this panel's port
            if (OCSource == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A &&
                    mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A) {

                // For example, an OC_MIXRACK_B event reaching the port-A panel falls through every
                // branch and refreshes nothing, while the same event on the port-B panel calls
                // UpdateViewPanelSettings.
                SendSelfForUpdate(mOptionCardManager);

            }
            else if (OCSource == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B &&
                    mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B) {

                SendSelfForUpdate(mOptionCardManager);

            }
            else if (OCSource == cOptionCardNetObject.eOptionCardSource.OC_SURFACE_A) {
            }

        }
    }

    /**
     * Diagnostics panel showing the MADI link status
     *
     */
    private class cDiagnosticsPanel extends JPanel implements iMADIStatusDisplay {

        // Text
        protected cJLabel mTitle;
        protected cJLabel mLink1Title, mLink2Title;
        protected cJLabel mLink1ErrTitle, mLink2ErrTitle;
        protected cJLabel mLink1ErrCount, mLink2ErrCount;
        // Signal
        protected cJLabel mLink1Signal;
        protected cJLabel mLink1Healthy;
        protected cJLabel mLink2Signal;
        protected cJLabel mLink2Healthy;

        protected cJLabel mLink1Icon, mLink2Icon;
        protected cJLabel mLink1HealthyIcon, mLink2HealthyIcon;
        protected cJLabel mLink1StreamLock, mLink2StreamLock;
        /**
         * This field shadows the outer panel's mSurfaceLockIcon, so methods here reach the outer
         * icon through cMADIPanel.this.
         */
        protected cJLabel mSurfaceLockIcon;
        // Trigger source Port represented by this display
        protected cOptionCardNetObject.eOptionCardSource mOCPortSource;
        // Images
        protected Icon mTickIcon, mCrossIcon, mLinkGREEN, mLinkBLANK;
        protected cImageManager mImageManager;
        protected cFontManager mFontManager;
        protected final cJLabel.eLabelStyle mLabelStyle = cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE;
        protected JComponent mItemPanel;

        /**
         * Built inside the outer CreateComponents, so it takes its managers through the outer
         * panel.
         */
        public cDiagnosticsPanel() {
            setOpaque(false);
            setPreferredSize(new Dimension(250, 120));
            // Images
            mImageManager = miLiveSystemManager.GetImageManager();
            mFontManager = mLiveManager.GetFontManager();

            CreateComponents();
            DoLayout();
        }

        /**
         * Labels start empty or with default link names. InitLink1Title, InitLink2Title and
         * InitTitle replace the text, and the overall title stays hidden until InitTitle receives
         * a non-null value.
         */
        protected void CreateComponents() {
            // Text
            mTitle = new cJLabel(
                    "", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
            mLink1Title = new cJLabel("Link1:", mLabelStyle, mLiveManager.GetFontManager());
            mLink2Title = new cJLabel("Link2:", mLabelStyle, mLiveManager.GetFontManager());
            // Error count
            mLink1ErrTitle = new cJLabel("Link1: Error Count", mLabelStyle, mLiveManager.GetFontManager());
            mLink2ErrTitle = new cJLabel("Link2: Error Count", mLabelStyle, mLiveManager.GetFontManager());
            mLink1ErrCount = new cJLabel("", mLabelStyle, mLiveManager.GetFontManager());
            mLink2ErrCount = new cJLabel("", mLabelStyle, mLiveManager.GetFontManager());

            // Defaults
            mTitle.setVisible(false);
            mLink1Title.setVisible(true);
            mLink2Title.setVisible(true);
            // Icons
            mTickIcon = mImageManager.mIcons.mSmallGreenTick;
            mCrossIcon = mImageManager.mIcons.mSmallRedCross;
            mLinkGREEN = mImageManager.mIcons.mMADIGreenLEDOn;
            mLinkBLANK = mImageManager.mIcons.mMADIGreenLEDOff;

            // Link activity icons
            mLink1Icon = new cJLabel(
                    "", SwingConstants.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
            mLink2Icon = new cJLabel(
                    "", SwingConstants.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

            // Default icons for health status
            mLink1HealthyIcon = new cJLabel(
                    "", SwingConstants.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
            mLink2HealthyIcon = new cJLabel(
                    "", SwingConstants.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

            // Stream locks
            mLink1StreamLock = new cJLabel(
                    "", SwingConstants.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
            mLink2StreamLock = new cJLabel(
                    "", SwingConstants.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

            // Surface Sync lock
            mSurfaceLockIcon = new cJLabel(
                    "", SwingConstants.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        }

        /**
         * Four-column grid: column 0 holds row names, and columns 1 to 3 hold the link activity,
         * stream lock and healthy icons. Two-word headings are split over rows 0 and 1 (for
         * example 'Stream' above 'Lock'). Links 1 and 2 use rows 2 and 3; the error count rows 4
         * and 5 span their title over columns 0-1, with the count in column 2.
         */
        private void DoLayout() {
            setLayout(new GridBagLayout());

            GridBagConstraints GBConst = new GridBagConstraints();

            // Column headings
            cJLabel LinkActivity1 = new cJLabel(
                    "Link", SwingConstants.CENTER, mLabelStyle, mLiveManager.GetFontManager());
            cJLabel LinkActivity2 = new cJLabel(
                    "Activity", SwingConstants.CENTER, mLabelStyle, mLiveManager.GetFontManager());
            cJLabel Stream1 = new cJLabel(
                    "Stream", SwingConstants.CENTER, mLabelStyle, mLiveManager.GetFontManager());
            cJLabel Stream2 = new cJLabel(
                    "Lock", SwingConstants.CENTER, mLabelStyle, mLiveManager.GetFontManager());
            cJLabel Healthy1 = new cJLabel(
                    "Healthy", SwingConstants.CENTER, mLabelStyle, mLiveManager.GetFontManager());
            cJLabel Healthy2 = new cJLabel(
                    "Link", SwingConstants.CENTER, mLabelStyle, mLiveManager.GetFontManager());

            // Display information
            //
            GBConst.insets = new Insets(1, 0, 0, 0);
            GBConst.weightx = 1.0;
            GBConst.weighty = 1.0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.BOTH; // Fill the allotted area
            GBConst.gridy = 0;
            GBConst.gridx = 1;
            add(LinkActivity1, GBConst);
            GBConst.gridy = 1;
            add(LinkActivity2, GBConst);
            GBConst.gridy = 0;
            GBConst.gridx = 2;
            add(Stream1, GBConst);
            GBConst.gridy = 1;
            add(Stream2, GBConst);
            GBConst.gridy = 0;
            GBConst.gridx = 3;
            add(Healthy1, GBConst);
            GBConst.gridy = 1;
            add(Healthy2, GBConst);

            // Create the line-by-line text and icons
            // Line/link 1
            GBConst.insets = new Insets(1, 4, 0, 4); // Extra horizontal padding
            GBConst.gridy = 2;
            GBConst.gridx = 0;
            add(mLink1Title, GBConst);
            GBConst.gridx++;
            add(WrapComponent(mLink1Icon), GBConst);
            GBConst.gridx++;
            add(WrapComponent(mLink1StreamLock), GBConst);
            GBConst.gridx++;
            add(WrapComponent(mLink1HealthyIcon), GBConst);

            // Line/link 2
            GBConst.gridy = 3;
            GBConst.gridx = 0;
            add(mLink2Title, GBConst);
            GBConst.gridx++;
            add(WrapComponent(mLink2Icon), GBConst);
            GBConst.gridx++;
            add(WrapComponent(mLink2StreamLock), GBConst);
            GBConst.gridx++;
            add(WrapComponent(mLink2HealthyIcon), GBConst);

            // Error counts
            // Line/link 1
            GBConst.gridy = 4;
            GBConst.gridx = 0;
            GBConst.gridwidth = 2;
            add(mLink1ErrTitle, GBConst);
            GBConst.gridx += 2;
            GBConst.gridwidth = 1;
            add(mLink1ErrCount, GBConst);
            // Line/link 2
            GBConst.gridy = 5;
            GBConst.gridx = 0;
            GBConst.gridwidth = 2;
            add(mLink2ErrTitle, GBConst);
            GBConst.gridx += 2;
            GBConst.gridwidth = 1;
            add(mLink2ErrCount, GBConst);
        }

        @Override
        public void InitLink1Title(String Title) {
            // A null title leaves the current text and visibility unchanged.
            if (Title != null) {
                mLink1Title.SetText(Title);
                mLink1Title.setVisible(true);
            }
        }

        @Override
        public void InitLink2Title(String Title) {
            if (Title != null) {
                mLink2Title.SetText(Title);
                mLink2Title.setVisible(true);
            }
        }

        /**
         * The title argument is ignored; the visible surface lock heading is the outer panel's
         * fixed 'Surface Lock' label.
         */
        @Override
        public void InitSurfaceLockTitle(String Title) {
        }

        @Override
        public void InitTitle(String Title) {
            if (Title != null) {
                mTitle.SetText(Title);
                mTitle.setVisible(true);
            }
        }

        /**
         * True shows the tick and false the cross; the icon is reset on every call.
         */
        @Override
        public void SetStreamLockValue1(boolean Lock) {
            if (Lock) {
                mLink1StreamLock.setIcon(mTickIcon);
            }
            else {
                mLink1StreamLock.setIcon(mCrossIcon);
            }
        }

        @Override
        public void SetStreamLockValue2(boolean Lock) {
            if (Lock) {
                mLink2StreamLock.setIcon(mTickIcon);
            }
            else {
                mLink2StreamLock.setIcon(mCrossIcon);
            }
        }

        @Override
        public void SetLink1Healthy(cOptionCardManager.eTriState State) {
            // Three-way mapping: TRUE shows a tick, FALSE shows a cross, and any other value,
            // including null, hides the icon without clearing it.
            if (State == cOptionCardManager.eTriState.TRUE) {
                mLink1HealthyIcon.setIcon(mTickIcon);
                mLink1HealthyIcon.setVisible(true);
            }
            else if (State == cOptionCardManager.eTriState.FALSE) {
                mLink1HealthyIcon.setIcon(mCrossIcon);
                mLink1HealthyIcon.setVisible(true);
            }
            else {
                mLink1HealthyIcon.setVisible(false);
            }
        }

        @Override
        public void SetLink1Value(cOptionCardManager.eOptionCardErrorCountStatus Colour) {
            // Only OC_BLANK and OC_GREEN change the activity LED; any other status leaves the
            // previous icon and visibility in place, and a null status throws NullPointerException
            // at the switch.
            switch (Colour) {
                case OC_BLANK:

                    mLink1Icon.setIcon(mLinkBLANK);
                    mLink1Icon.setVisible(true);

                    break;
                case OC_GREEN:
                    mLink1Icon.setIcon(mLinkGREEN);
                    mLink1Icon.setVisible(true);
                    break;
            }

        }

        @Override
        public void SetLink2Healthy(cOptionCardManager.eTriState State) {
            if (State == cOptionCardManager.eTriState.TRUE) {
                mLink2HealthyIcon.setIcon(mTickIcon);
                mLink2HealthyIcon.setVisible(true);
            }
            else if (State == cOptionCardManager.eTriState.FALSE) {
                mLink2HealthyIcon.setIcon(mCrossIcon);
                mLink2HealthyIcon.setVisible(true);
            }
            else {
                mLink2HealthyIcon.setVisible(false);
            }
        }

        /**
         * Same mapping as SetLink1Value, applied to the second link's LED.
         */
        @Override
        public void SetLink2Value(cOptionCardManager.eOptionCardErrorCountStatus Colour) {

            switch (Colour) {
                case OC_BLANK:

                    mLink2Icon.setIcon(mLinkBLANK);
                    mLink2Icon.setVisible(true);

                    break;
                case OC_GREEN:
                    mLink2Icon.setIcon(mLinkGREEN);
                    mLink2Icon.setVisible(true);
                    break;
            }
        }

        @Override
        public void SetErrorCount1(int ErrCount) {
            // The count is shown as decimal text: 42 becomes '42', and a negative value keeps its
            // minus sign.
            mLink1ErrCount.SetText(Integer.toString(ErrCount));
        }

        @Override
        public void SetErrorCount2(int ErrCount) {
            mLink2ErrCount.SetText(Integer.toString(ErrCount));
        }

        @Override
        public void SetSurfaceLockPresent(boolean Present) {
            // Also shows or hides the surface lock title of the enclosing panel
            mSurfaceLockIcon.setVisible(Present);
            mSurfaceLockTitle.setVisible(Present);

        }

        @Override
        public void SetSurfaceLockValue(boolean SLock) {
            // Updates both this panel's icon and the enclosing panel's icon
            if (SLock) {
                mSurfaceLockIcon.setIcon(mTickIcon);
                cMADIPanel.this.mSurfaceLockIcon.setIcon(mTickIcon);
            }
            else {
                mSurfaceLockIcon.setIcon(mCrossIcon);
                cMADIPanel.this.mSurfaceLockIcon.setIcon(mCrossIcon);
            }
        }

        /**
         * Reports the outer panel's port, so the diagnostics view is tied to the same port as the
         * panel that encloses it.
         */
        @Override
        public cOptionCardNetObject.eOptionCardSource GetPort() {
            return cMADIPanel.this.mPort;
        }

        @Override
        public void PostConstructInitialise() {
            // No initialisation required
        }

        /**
         * Send self to the OptionCardManager for initialisation
         *
         * @param OptionManager The option card manager
         */
        @Override
        public void SendSelfForInitialisation(cOptionCardManager OptionManager) {
            // Passes this status view, not the outer control panel, to the manager's
            // initialisation.
            OptionManager.InitialiseViewPanelSettings(this);
        }

        /**
         * Send self to the OptionCardManager for updating
         *
         * @param OptionManager The option card manager
         */
        @Override
        public void SendSelfForUpdate(cOptionCardManager OptionManager) {
            // Reached from the outer status listener on every status change.
            OptionManager.UpdateViewPanelSettings(this);
        }

    }

    /**
     * Returns null when no surface redundant link switch was built, that is, outside the case of a
     * port-A master with MADI in slot A and a RAB2 card.
     */
    @Override
    public String GetSurfaceRedundantLinkName() {
        if (mSurfaceRedundantLinkSwitch != null) {
            return mSurfaceRedundantLinkSwitch.GetObjectName();
        }
        return null;
    }

}
