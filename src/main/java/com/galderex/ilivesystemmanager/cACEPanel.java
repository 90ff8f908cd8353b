/*
 * A Swing panel that shows one ACE port of a mix rack (Port A or Port B) in two views. The basic
 * view holds a health panel and the port's redundant-link controls. The advanced view is a scroll
 * pane of status label/value rows for the stagebox and, on Port A, for the surface. The
 * constructor builds the components, lays them out, registers three change listeners on the option
 * card manager, and then passes itself to that manager for initialisation. The listeners filter
 * events by source, so each panel only reacts to its own port. Destruct unregisters the listeners
 * and tears down the switches and the combo.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTextArea;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cRABDefines;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cACEStatusDescriptionLister;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.cOptionCardStatusItem;
import com.galderex.ilive.optioncards.iACECardControl;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements iACECardControl so the option card manager can read the port and the object names of
 * this panel's controls, and can initialise the panel through SendSelfForInitialisation.
 */
public class cACEPanel extends ciLiveWindowBase implements iACECardControl
{
    /**
     * Used both as the size of the bordered inner panel and as the rigid size of this whole panel
     * at the end of DoLayout.
     */
    private static final Dimension PANEL_SIZE = new Dimension(260, 445);

    /**
     * Passed into the health panel's constructor and also forced on it as its rigid size.
     */
    private static final Dimension HEALTH_PANEL_SIZE = new Dimension(240, 83);

    /**
     * Decides which controls are built (Port B mode combo or Port A switches) and whether a
     * surface section exists. It also decides which change events the listeners accept.
     */
    private cOptionCardNetObject.eOptionCardSource  mPort;
    private cFontManager mFontManager;

    private JButton  mAdvancedViewButton;
    /**
     * Starts false, which matches the scroll pane being hidden at the end of DoLayout; only
     * FlipView toggles it.
     */
    private boolean  mAdvancedViewShowing;

    private cACEHealthPanel mHealthPanel;

    /**
     * Vertical box inside the scroll pane holding the stagebox section and, for Port A only, the
     * surface section below it.
     */
    private JPanel    mScrollPaneInnerPanel;
    private JScrollPane mScrollPane;
    private cJTFTScrollBar mScrollBar;
    private JPanel     mBasicViewPanel;

    /**
     * Created only on a Port A panel and left null on Port B, which is why FlipView and Destruct
     * test for null.
     */
    private JPanel                          mRedundantLinkPanel;
    private cJLabel                         mRedundantLinkLabel;
    private cConfirmationSwitchDecorator    mConfirmRedundantLinkSwitch;
    private cJSwingLatchingSwitch           mRedundantLinkSwitch;
    private static final String REDUNDANT_TITLE = "Mix Rack Redundant Link";

    /**
     * Port B counterparts, left null on a Port A panel.
     */
    private JPanel          mPortBRedundantPanel;
    private JPanel          mPortBRedundantModePanel;
    private cJLabel         mPortBRedundantModeLabel;
    private cJComboBox      mPortBRedundantModeCombo;
    private cJTextArea      mPortBRedundantTextArea;


    private JPanel                          mSurfaceRedundantLinkPanel;
    private cJLabel                         mSurfaceRedundantLinkLabel;
    private cConfirmationSwitchDecorator    mSurfaceConfirmRedundantLinkSwitch;
    private cJSwingLatchingSwitch           mSurfaceRedundantLinkSwitch;
    /**
     * Set in the constructor; it decides whether the mix rack redundant link row is visible in the
     * basic view.
     */
    private boolean mShowRedundantLink;
    private static final String SURFACE_REDUNDANT_TITLE = "Surface Redundant Link";

    /**
     * Both start with a placeholder text until the MAC change listener writes the manager's MAC
     * string.
     */
    private cJLabel mStageboxMACLabel;
    private cJLabel mSurfaceMACLabel;

    private JPanel mStageboxAdvancedPanel;
    private JPanel mSurfaceAdvancedPanel;

    /**
     * Parallel arrays indexed by status position and sized to the number of eACEStatusMember
     * values. The surface arrays are allocated for both ports, but their elements are only created
     * on a Port A panel.
     */
    private cJLabel[] mACEStageboxLabels;
    private JComponent[] mACEStageboxValues;
    private cJLabel[] mACESurfaceLabels;
    private JComponent[] mACESurfaceValues;

    private cJLabel mTitle;

    /**
     * Either "Port A" or "Port B"; it is built into the switch object names, so it must be set
     * before the port components are created.
     */
    private String mSourceTitle;

    /**
     * The instances are kept so RemoveListeners can unregister exactly the objects that
     * AddListeners registered.
     */
    private cACEStatusChangeListener mACEStatusListener;
    private cACEHealthListener mACEHealthListener;
    private cACEMACChangeListener mACEMacListener;

    private cMessagePanel mMessagePanel;
    private cMessagePanel mMessagePanelSurf;
    private cOptionCardManager.eStageBoxType mStageBoxType;
    private cOptionCardManager mOptionCardManager;

    /**
     * The %s takes the port string, so formatting with " A " gives "Confirm Turn On Port  A  \n
     * Mix Rack Redundant Link?" with doubled spaces.
     */
    private static final String  MessageStrON = "Confirm Turn On Port %s \n Mix Rack Redundant Link?";
    private static final String  MessageStrOff = "Confirm Turn Off Port %s \n Mix Rack Redundant Link?";

    /**
     * These surface texts contain no format specifier, so String.format returns them unchanged and
     * ignores the port argument.
     */
    private static final String  MessageStrSurfOn = "Confirm Turn On Port A \n Surface Redundant Link?";
    private static final String  MessageStrSurfOff = "Confirm Turn Off Port A \n Surface Redundant Link?";

    /**
     * Builds the panel for one port of the given stage box; the steps below must run in this
     * order.
     */
    public cACEPanel(iInternalFrame InternalFrame,
                     iLiveManager LiveManager,
                     cOptionCardNetObject.eOptionCardSource Port,
                     cStageBoxDiscoveryObject StageBox)
    {
        super(InternalFrame, new FlowLayout(), LiveManager);

        // The stage box type selects which option card manager this panel talks to. Both are
        // needed before CreateComponents, which builds control names and the health panel from
        // them.
        mStageBoxType = cOptionCardManager.eStageBoxType.GetStageBoxType(StageBox);
        mOptionCardManager = LiveManager.GetOptionCardManager(mStageBoxType);


        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        mPort = Port;
        mFontManager = mLiveManager.GetFontManager();

        // Created with empty text; the confirmation decorators supply the actual on/off wording
        // when they ask for confirmation.
        mMessagePanel = new cMessagePanel(this,
                "",
                "",
                cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
                cMessagePanel.eMessageIcon.WARNING_ICON,
                mLiveManager);

        mMessagePanelSurf = new cMessagePanel(this,
                "",
                "",
                cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
                cMessagePanel.eMessageIcon.WARNING_ICON,
                mLiveManager);

        //The option to enable redundant link should only be shown
        //if a RAB2 card exists, or if this panel is used for port B options.
        cOptionCardIdentity.eRABType  Rabtype = StageBox.GetCardManager().GetRemoteAudioCard().mRABType;
        // Worked cases: a RAB2 card on Port A gives true; any card on Port B gives true; a
        // non-RAB2 card on Port A gives false, which hides the mix rack redundant link row.
        mShowRedundantLink = (Rabtype == cOptionCardIdentity.eRABType.RAB2) ||
                             (Port == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B);


        // DoLayout needs the components from CreateComponents, and the status label arrays are
        // only filled during DoLayout. Listeners are therefore added after it, so no status event
        // reaches empty array slots.
        CreateComponents();
        DoLayout();
        AddListeners();

        // Runs last so the manager receives a fully built panel with its listeners already in
        // place.
        SendSelfForInitialisation(mOptionCardManager);
    }

    /**
     * Unregisters the listeners before tearing down controls, so no manager event reaches a
     * destructed switch or combo.
     */
    public void Destruct()
    {
        RemoveListeners();

        // Each control exists on only one port type, so every teardown step is guarded by a null
        // test.
        if (mRedundantLinkSwitch  != null)
        {
            mRedundantLinkSwitch.Destruct();
            mRedundantLinkSwitch = null;
        }

        if (mSurfaceRedundantLinkSwitch != null)
        {
            mSurfaceRedundantLinkSwitch.Destruct();
            mSurfaceRedundantLinkSwitch = null;
        }

        if (mPortBRedundantModeCombo != null)
        {
            mPortBRedundantModeCombo.Destruct();
            mPortBRedundantModeCombo = null;
        }

        // The base class teardown runs after this panel's own controls are released.
        super.Destruct();
    }

    /**
     * Registers status, health and MAC listeners on the manager chosen for this stage box type.
     */
    private void AddListeners()
    {
        mACEStatusListener = new cACEStatusChangeListener();
        mOptionCardManager.AddStatusChangedListener(mACEStatusListener);

        mACEHealthListener = new cACEHealthListener();
        mOptionCardManager.AddACEHealthChangedListener(mACEHealthListener);

        mACEMacListener = new cACEMACChangeListener();
        mOptionCardManager.AddMACChangedListener(mACEMacListener);
    }

    /**
     * Must receive the same manager and the same listener instances that AddListeners used.
     */
    private void RemoveListeners()
    {
        mOptionCardManager.RemoveStatusChangedListener(mACEStatusListener);
        mOptionCardManager.RemoveACEHealthChangedListener(mACEHealthListener);
        mOptionCardManager.RemoveMACChangedListener(mACEMacListener);
    }

    /**
     * Builds the mix rack and surface redundant link switches for Port A. Each switch is wrapped
     * in a confirmation decorator, and each gets a left-aligned title label.
     */
    private void CreatePortAComponents()
    {
        String PortStr = " A ";

        // The object name joins a prefix, mSourceTitle, the port string and the stage box type.
        // For example, "ACE Redundant Link" + "Port A" + " A " + type.
        mRedundantLinkSwitch = new cJSwingLatchingSwitch(
                          mAHNet,
                          "ACE Redundant Link"+mSourceTitle+PortStr+mStageBoxType.toString(),
                          "On",
                          false,
                          cIdentity.DEFAULT_SWITCH_SIZE,
                          cIdentity.DEFAULT_BUTTON_FONT,
                          mTraceManager
        );

        mRedundantLinkSwitch.SetOffText("Off");

        // The decorator puts the confirmation message panel between the user and the switch, with
        // separate texts for turning on and turning off.
        mConfirmRedundantLinkSwitch = new cConfirmationSwitchDecorator(
                                mRedundantLinkSwitch,
                                this,
                                mMessagePanel,
                                String.format(MessageStrON, PortStr),
                                String.format(MessageStrOff, PortStr),
                                true,
                                mTraceManager);

        mRedundantLinkLabel = new cJLabel(REDUNDANT_TITLE,
                                        SwingConstants.LEFT,
                                        cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                                        mLiveManager.GetFontManager());

        mRedundantLinkLabel.setAlignmentX((float)SwingConstants.LEFT);

        // Created on every Port A panel, even when the stage box is not master, because DoLayout
        // uses this switch's preferred size for a placeholder.
        mSurfaceRedundantLinkSwitch = new cJSwingLatchingSwitch(
                          mAHNet,
                          "Surface ACE Redundant Link"+mSourceTitle+PortStr+mStageBoxType.toString(),
                          "On",
                          false,
                          cIdentity.DEFAULT_SWITCH_SIZE,
                          cIdentity.DEFAULT_BUTTON_FONT,
                          mTraceManager
        );

        mSurfaceRedundantLinkSwitch.SetOffText("Off");

        mSurfaceConfirmRedundantLinkSwitch = new cConfirmationSwitchDecorator(
                                mSurfaceRedundantLinkSwitch,
                                this,
                                mMessagePanel,
                                String.format(MessageStrSurfOn, PortStr),
                                String.format(MessageStrSurfOff, PortStr),
                                true,
                                mTraceManager);

        mSurfaceRedundantLinkLabel = new cJLabel(SURFACE_REDUNDANT_TITLE,
                SwingConstants.LEFT,
                cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                mLiveManager.GetFontManager());

        mSurfaceRedundantLinkLabel.setAlignmentX((float)SwingConstants.LEFT);
    }

    /**
     * Builds the Port B mode combo over every ePortBAceModes value, plus a text area that shows
     * the selected mode's description.
     */
    private void CreatePortBComponents()
    {
        String PortStr = " B ";

        mPortBRedundantModeCombo = new cJComboBox(this,
                cRABDefines.ePortBAceModes.values(),
                cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230_DC_TRANSP_TFTAC_80_80_80,
                                mAHNet,
                                "Port B Ace Mode"+PortStr+mStageBoxType.toString(),
                                mFontManager,
                                mTraceManager);

        // Keeps the text area in step with later selections.
        mPortBRedundantModeCombo.addItemListener(new cPortBRedundanModeComboBoxListener());

        mPortBRedundantModeLabel = new cJLabel("Mode",
                                        SwingConstants.LEFT,
                                        cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                                        mLiveManager.GetFontManager());

        mPortBRedundantModeLabel.setAlignmentX((float) SwingConstants.LEFT);

        mPortBRedundantTextArea =  new cJTextArea(mFontManager, null, cJTextArea.eTextAreaStyle.SWISSC_BOLD_12_C_WHITE);
        mPortBRedundantTextArea.SetRigidSize(338,155);

        // The listener only reacts to later changes, so the description of the current selection
        // is copied in here once.
        cRABDefines.ePortBAceModes  PortBMode = (cRABDefines.ePortBAceModes)mPortBRedundantModeCombo.getSelectedItem();
        mPortBRedundantTextArea.SetText(PortBMode.mDescription);

        // The description area is shown only when the stage box type is master.
        mPortBRedundantTextArea.setVisible(mStageBoxType.IsMaster());
    }


    /**
     * Builds the title, the health panel, the Advanced button, the advanced-view containers and
     * then the port-specific controls.
     */
    private void CreateComponents()
    {
        // Set first because CreatePortAComponents builds its switch names from it.
        mSourceTitle = (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B) ? "Port B" : "Port A";
        setOpaque(false);
        String TitleStr;

        if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
        {
            TitleStr = "Port B: ACE";
        }
        else
        {
            TitleStr = "Port A: ACE";
        }

        mTitle = new cJLabel(TitleStr, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230,
                mFontManager);

        // The health panel is initialised and updated once here, so it shows current values before
        // the first health change event arrives.
        mHealthPanel = new cACEHealthPanel(mPort, miLiveSystemManager, HEALTH_PANEL_SIZE);
        cUtilityMethods.SetRigidSize(mHealthPanel, HEALTH_PANEL_SIZE);
        mHealthPanel.PostConstructInitialise();
        mHealthPanel.SendSelfForInitialisation(mOptionCardManager);
        mHealthPanel.SendSelfForUpdate(mOptionCardManager);
        mHealthPanel.InitTitle("");

        // The button's text swaps between "Advanced" and "Basic" in FlipView to name the view it
        // will switch to.
        mAdvancedViewButton = new cEditorJButton("Advanced", cIdentity.eEditorButtonStyle.MEDIUM_LARGE);
        mAdvancedViewButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    FlipView();
                }
            }
        );

        CreateAdvancedViewComponents();

        if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
        {
            CreatePortBComponents();
        }
        else
        {
            CreatePortAComponents();
        }
    }

    /**
     * Allocates the status arrays only; their label elements are created later, in
     * LayoutAdvancedViewPanel.
     */
    private void CreateAdvancedViewComponents()
    {
        int NumStatusItems = cACEStatusDescriptionLister.eACEStatusMember.values().length;
        mACEStageboxLabels = new cJLabel[NumStatusItems];
        mACEStageboxValues = new JComponent[NumStatusItems];
        mACESurfaceLabels = new cJLabel[NumStatusItems];
        mACESurfaceValues = new JComponent[NumStatusItems];

        mStageboxMACLabel = new cJLabel("??-??-??-??-??-??", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                                                    mFontManager);
        mSurfaceMACLabel = new cJLabel("??-??-??-??-??-??", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                                                    mFontManager);

        mScrollPaneInnerPanel = new JPanel();
        mScrollPaneInnerPanel.setLayout(new BoxLayout(mScrollPaneInnerPanel, BoxLayout.Y_AXIS));
        mScrollPaneInnerPanel.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        // The vertical scrollbar is always shown and horizontal scrolling is never offered, so
        // rows must fit the fixed width.
        mScrollPane = new JScrollPane(mScrollPaneInnerPanel,
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        Dimension RemoteScrollPaneSize = new Dimension(320, 280);
        cUtilityMethods.SetRigidSize(mScrollPane, RemoteScrollPaneSize);

        mStageboxAdvancedPanel = new JPanel();
        mStageboxAdvancedPanel.setLayout(new BoxLayout(mStageboxAdvancedPanel, BoxLayout.Y_AXIS));
        mStageboxAdvancedPanel.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        // The surface section exists only for Port A; every later use of it is guarded by the same
        // port test.
        if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A)
        {
            mSurfaceAdvancedPanel = new JPanel();
            mSurfaceAdvancedPanel.setLayout(new BoxLayout(mSurfaceAdvancedPanel, BoxLayout.Y_AXIS));
            mSurfaceAdvancedPanel.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        }
    }

    /**
     * Fills the advanced view: a titled stagebox section with its MAC label and one row per status
     * item, then the same for the surface on Port A.
     */
    private void LayoutAdvancedViewPanel()
    {
        //Stage box panel
        cJLabel StageBoxTitle = new cJLabel(" Mix Rack A ", mImageManager.mIcons.mStageBoxIcon, SwingConstants.CENTER,
                cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                mFontManager);

        // Wrapping the title in a default FlowLayout panel centres it within the vertical box.
        JPanel StageBoxTitlePanel = new JPanel();
        StageBoxTitlePanel.setOpaque(false);
        StageBoxTitlePanel.add(StageBoxTitle);

        mStageboxMACLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        mStageboxAdvancedPanel.add(StageBoxTitlePanel);
        mStageboxAdvancedPanel.add(mStageboxMACLabel);

        mStageboxAdvancedPanel.add(Box.createVerticalStrut(40));

        // Each row is a strut, the label, horizontal glue, the value and a strut. The glue pushes
        // the value to the right edge.
        for (int i=0; i<mACEStageboxLabels.length; i++)
        {
            JPanel  tmpPanel = new JPanel();
            tmpPanel.setLayout(new BoxLayout(tmpPanel,BoxLayout.X_AXIS));
            tmpPanel.setOpaque(false);

            // " --- " and an empty value stay in place until a status event fills this row.
            mACEStageboxLabels[i] = new cJLabel(" --- ", SwingConstants.CENTER,
                    cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                    mFontManager);

            mACEStageboxValues[i] = new cJLabel("", SwingConstants.CENTER,
                    cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                    mFontManager);

            tmpPanel.add(Box.createHorizontalStrut(5));
            tmpPanel.add(mACEStageboxLabels[i]);
            tmpPanel.add(Box.createHorizontalGlue());
            tmpPanel.add(mACEStageboxValues[i]);
            tmpPanel.add(Box.createHorizontalStrut(5));

            mStageboxAdvancedPanel.add(tmpPanel);
        }

        mStageboxAdvancedPanel.add(Box.createVerticalStrut(40));

        //Surface panel
        if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A)
        {
            // Built only for Port A, matching the allocation of the surface advanced panel.
            cJLabel SurfaceTitle = new cJLabel(" Surface A ", mImageManager.mIcons.mDL5000Icon, SwingConstants.CENTER,
                    cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                    mFontManager);

            JPanel SurfaceTitlePanel = new JPanel();
            SurfaceTitlePanel.setOpaque(false);
            SurfaceTitlePanel.add(SurfaceTitle);

            mSurfaceMACLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
            mSurfaceAdvancedPanel.add(SurfaceTitlePanel);
            mSurfaceAdvancedPanel.add(mSurfaceMACLabel);
            mSurfaceAdvancedPanel.add(Box.createVerticalStrut(40));

            for (int i = 0; i < mACESurfaceLabels.length; i++)
            {
                JPanel tmpPanel = new JPanel();
                tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.X_AXIS));
                tmpPanel.setOpaque(false);

                mACESurfaceLabels[i] = new cJLabel(" --- ", SwingConstants.CENTER,
                        cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                        mFontManager);

                mACESurfaceValues[i] = new cJLabel("", SwingConstants.CENTER,
                        cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                        mFontManager);

                tmpPanel.add(Box.createHorizontalStrut(5));
                tmpPanel.add(mACESurfaceLabels[i]);
                tmpPanel.add(Box.createHorizontalGlue());
                tmpPanel.add(mACESurfaceValues[i]);
                tmpPanel.add(Box.createHorizontalStrut(5));

                mSurfaceAdvancedPanel.add(tmpPanel);
            }

            mSurfaceAdvancedPanel.add(Box.createVerticalStrut(40));
        }

        // Added in this order, so the stagebox rows appear above the surface rows.
        mScrollPaneInnerPanel.add(mStageboxAdvancedPanel);

        if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A)
        {
            mScrollPaneInnerPanel.add(mSurfaceAdvancedPanel);
        }
    }

    /**
     * Swaps between views. Going to advanced shows the scroll pane and hides the health panel and
     * control rows; going back to basic reverses this.
     */
    private void FlipView()
    {
        if (mAdvancedViewShowing)
        {
            mAdvancedViewButton.setText("Advanced");
            mAdvancedViewShowing = false;

            mScrollPane.setVisible(false);
            mHealthPanel.setVisible(true);
            // Re-tests mShowRedundantLink so a row that DoLayout hid stays hidden when the basic
            // view returns.
            if (mShowRedundantLink && mRedundantLinkPanel != null)
            {
                mRedundantLinkPanel.setVisible(true);
            }
            // The surface panel exists only for a master stage box type, so the test matches where
            // it was created.
            if (mStageBoxType.IsMaster() && mSurfaceRedundantLinkPanel != null)
            {
                mSurfaceRedundantLinkPanel.setVisible(true);
            }
            if (mPortBRedundantPanel != null)
            {
                mPortBRedundantPanel.setVisible(true);
            }
        }
        else
        {
            mAdvancedViewButton.setText("Basic");
            mAdvancedViewShowing = true;

            mScrollPane.setVisible(true);
            mHealthPanel.setVisible(false);
            if (mRedundantLinkPanel != null)
            {
                mRedundantLinkPanel.setVisible(false);
            }
            if (mStageBoxType.IsMaster() && mSurfaceRedundantLinkPanel != null)
            {
                mSurfaceRedundantLinkPanel.setVisible(false);
            }
            if (mPortBRedundantPanel != null)
            {
                mPortBRedundantPanel.setVisible(false);
            }
        }
    }

    /**
     * Builds a grid inside an image-bordered panel. Row 0 is the title and row 1 is the health
     * panel and scroll pane sharing one cell. Row 2 holds the port controls, row 3 the surface
     * link or a placeholder, and row 4 the Advanced button.
     */
    private void DoLayout()
    {
        cJPanelImageBorder BorderPanel = new cJPanelImageBorder(
                                              new GridBagLayout(),
                                              miLiveSystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder,
                                              cIdentity.DEFAULT_BACKGROUND_COLOR,
                                              cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                              PANEL_SIZE
                                       );

        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.anchor = GridBagConstraints.NORTHWEST;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(4, 4, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        BorderPanel.add(mTitle, GBConst);

        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.anchor = GridBagConstraints.CENTER;

        mHealthPanel.setOpaque(false);
        mScrollPane.setOpaque(false);

        // The health panel and scroll pane sit in the same cell; FlipView keeps exactly one of
        // them visible.
        GBConst.anchor = GridBagConstraints.NORTH;
        BorderPanel.add(mHealthPanel, GBConst);
        GBConst.anchor = GridBagConstraints.CENTER;
        BorderPanel.add(mScrollPane, GBConst);

        // Port B gets a mode row above its description area instead of redundant link switches.
        if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
        {   //Mode Panel
            mPortBRedundantModePanel = new JPanel();
            mPortBRedundantModePanel.setOpaque(false);

            AssembleLabeledComponentPanel(mPortBRedundantModePanel, mPortBRedundantModeLabel, mPortBRedundantModeCombo);
            mPortBRedundantModePanel.setVisible(true);
            //Port B Redundant mode
            mPortBRedundantPanel = new JPanel(new GridBagLayout());
            mPortBRedundantPanel.setOpaque(false);

            GridBagConstraints RedundantGBConst = new GridBagConstraints();

            RedundantGBConst.gridwidth = 1;
            RedundantGBConst.gridheight = 1;
            RedundantGBConst.gridx = 0;
            RedundantGBConst.gridy = 0;
            RedundantGBConst.anchor = GridBagConstraints.CENTER;
            RedundantGBConst.fill = GridBagConstraints.NONE;
            RedundantGBConst.weightx = 1;
            RedundantGBConst.weighty = 1;
            // A 10-pixel bottom inset separates the mode row from the description below.
            RedundantGBConst.insets = new Insets(0, 0, 10, 0);
            mPortBRedundantPanel.add(mPortBRedundantModePanel, RedundantGBConst);

            RedundantGBConst.gridy = 1;
            // A 50-pixel top inset pushes the description further down from the mode row.
            RedundantGBConst.insets = new Insets(50, 0, 0, 0);

            mPortBRedundantPanel.add(mPortBRedundantTextArea, RedundantGBConst);

            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.gridy = 2;
            GBConst.insets = new Insets(5, 0, 0, 0);
            BorderPanel.add(mPortBRedundantPanel, GBConst);
        }
        else
        {
            //Port A Redundant Link
            mRedundantLinkPanel = new JPanel();
            mRedundantLinkPanel.setOpaque(false);
            mRedundantLinkPanel.add(mRedundantLinkLabel);
            mRedundantLinkPanel.add(mRedundantLinkSwitch);
            // Hidden from the start when mShowRedundantLink is false.
            mRedundantLinkPanel.setVisible(mShowRedundantLink);

            // The surface link panel is created only for a master stage box type and stays null
            // otherwise.
            if (mStageBoxType.IsMaster())
            {
                mSurfaceRedundantLinkPanel = new JPanel();
                mSurfaceRedundantLinkPanel.setOpaque(false);
                mSurfaceRedundantLinkPanel.add(mSurfaceRedundantLinkLabel);
                mSurfaceRedundantLinkPanel.add(mSurfaceRedundantLinkSwitch);
            }

            GBConst.anchor = GridBagConstraints.NORTHEAST;
            GBConst.gridy = 2;
            BorderPanel.add(mRedundantLinkPanel, GBConst);

            // The surface row appears only when all three hold: master stage box type, RAB2 remote
            // audio card on the discovery object, and Port A.
            if (mStageBoxType.IsMaster() &&
                (mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType == cOptionCardIdentity.eRABType.RAB2 &&
                 mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A))
            {
                GBConst.gridy = 3;
                BorderPanel.add(mSurfaceRedundantLinkPanel, GBConst);
            }
            else
            {
                GBConst.gridy = 3;
                // An empty area the size of the surface switch keeps row 3 the same height, so the
                // button does not move when the surface row is absent.
                BorderPanel.add(Box.createRigidArea(mSurfaceRedundantLinkSwitch.getPreferredSize()), GBConst);
            }
        }

        // A weighty of 100 against 1 for the other rows gives this row nearly all spare height,
        // and the SOUTH anchor pins the button to the bottom.
        GBConst.gridy = 4;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.anchor = GridBagConstraints.SOUTH;
        GBConst.weighty = 100;
        BorderPanel.add(mAdvancedViewButton, GBConst);

        // Called here because it creates the status label elements that the listeners, registered
        // afterwards, write into.
        LayoutAdvancedViewPanel();
        
        // Starts in the basic view, matching mAdvancedViewShowing being false.
        mScrollPane.setVisible(false);

        // The reused constraints now span the whole grid with fill BOTH, so the bordered panel
        // fills this panel.
        setLayout(new GridBagLayout());

        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = GridBagConstraints.REMAINDER;
        GBConst.gridheight = GridBagConstraints.REMAINDER;
        GBConst.fill = GridBagConstraints.BOTH;
        add(BorderPanel, GBConst);

        cUtilityMethods.SetRigidSize(this, PANEL_SIZE);
    }




    /**
     * Writes each entry's description into the matching label and its value into the matching
     * value component. The list must not be longer than the arrays, which hold one slot per
     * eACEStatusMember value.
     */
    private void PopulateStatusDetails(List<cOptionCardStatusItem> DescList,
            cJLabel[] Labels,
            JComponent[] Values)
    {
        for (int i=0; i<DescList.size(); i++)
        {
            Labels[i].SetText(DescList.get(i).mDescription);
            FormatValue(Values[i], DescList.get(i).mValue);
        }
    }

    /**
     * Integers and characters become centred text; booleans become a green tick or a red cross
     * icon; other types leave the component unchanged. The casts rely on every value slot having
     * been created as a cJLabel.
     */
    private void FormatValue(JComponent Comp, Object Value)
    {
        if (Value instanceof Integer)
        {
            ((cJLabel)Comp).SetText(((Integer)Value).toString());
            ((cJLabel) Comp).setHorizontalAlignment(SwingConstants.CENTER);
        }
        else if (Value instanceof Boolean)
        {
            boolean b = (Boolean)Value;
            if (b)
            {
                ((cJLabel)Comp).setIcon(
                        mImageManager.mIcons.mGreenTick);
            }
            else
            {
                ((cJLabel)Comp).setIcon(
                        mImageManager.mIcons.mRedCross);
            }
        }
        else if (Value instanceof Character)
        {
            ((cJLabel)Comp).SetText(Value.toString());
            ((cJLabel) Comp).setHorizontalAlignment(SwingConstants.CENTER);
        }
    }

    @Override
    public cOptionCardNetObject.eOptionCardSource GetPort()
    {
        return mPort;
    }



    /**
     * Health events are not filtered by port; after destruction they are ignored, otherwise the
     * health panel refreshes itself from the manager.
     */
    class cACEHealthListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }

            mHealthPanel.SendSelfForUpdate(mOptionCardManager);
        }

    }


    /**
     * Uses the same source filter as the status listener, then writes the manager's MAC string
     * into the stagebox or surface label.
     */
    class cACEMACChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            cOptionCardNetObject.eOptionCardSource ACESource =
                ((cOptionCardManager.cACEChangeEvent)e).mACESource;


            // Example: a Port A panel receiving an OC_MIXRACK_B event returns here.
            if (ACESource == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B && mPort != ACESource)
            {
                return;
            }
            else if ((ACESource == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A ||
                     ACESource == cOptionCardNetObject.eOptionCardSource.OC_SURFACE_A)&& mPort != cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A)
            {
                return;
            }
            else if (ACESource == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A)
            {
                String MACString = mOptionCardManager.GetACEMACString(ACESource);
                mStageboxMACLabel.SetText(MACString);
            }
            else if (ACESource == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
            {
                // On a Port B panel the stagebox MAC label shows Port B's address.
                String MACString = mOptionCardManager.GetACEMACString(ACESource);
                mStageboxMACLabel.SetText(MACString);
            }
            else if ( ACESource == cOptionCardNetObject.eOptionCardSource.OC_SURFACE_A )
            {
                String MACString =
                    mOptionCardManager.GetACEMACString(ACESource);

                mSurfaceMACLabel.SetText(MACString);
            }
        }
    }

    /**
     * Refreshes status rows for events from this panel's own port.
     */
    class cACEStatusChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }

            // Events that arrive while the panel is hidden are dropped, so the rows show older
            // values until the next event after it becomes visible.
            if (isVisible() == false)
            {
                return;
            }

            // The cast requires the manager to deliver a cACEChangeEvent.
            cOptionCardNetObject.eOptionCardSource OCSource =
                ((cOptionCardManager.cACEChangeEvent)e).mACESource;

            //Port B events only apply to a Port B panel
            if (OCSource == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B &&
                mPort !=cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
            {
                return;
            }

            else if ( (OCSource == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A ||
                    OCSource == cOptionCardNetObject.eOptionCardSource.OC_SURFACE_A)
                          && mPort != cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A) //Port A events only apply to a Port A panel
            {
                return;
            }
            else if (OCSource == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A)
            {
                //StageBox
                PopulateStatusDetails(mOptionCardManager.GetStatusValueList(OCSource),
                        mACEStageboxLabels, mACEStageboxValues);
            }
            else if (OCSource == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
            {
                //StageBox
                PopulateStatusDetails(mOptionCardManager.GetStatusValueList(OCSource),
                        mACEStageboxLabels, mACEStageboxValues);

            }
            else if (OCSource == cOptionCardNetObject.eOptionCardSource.OC_SURFACE_A)
            {
                //Surface
                PopulateStatusDetails(mOptionCardManager.GetStatusValueList(OCSource),
                        mACESurfaceLabels, mACESurfaceValues);
            }
        }
    }

    /**
     * The switch is created only for Port A panels, so this relies on being called for those.
     */
    @Override
    public String GetEnableRedundantName()
    {
        return mRedundantLinkSwitch.GetObjectName();
    }

    @Override
    public String GetSurfaceRedundantLinkName()
    {
        // Matches DoLayout's master test; non-master stage box types have no surface link name, so
        // null is returned.
        if (mStageBoxType.IsMaster())
        {
            return mSurfaceRedundantLinkSwitch.GetObjectName();
        }

        return null;
    }

    /**
     * The combo exists only on Port B panels; its name comes from the audio object behind the
     * combo's driver.
     */
    @Override
    public String GetPortBAceModeComboBoxName()
    {
        return mPortBRedundantModeCombo.GetAudioDriver().GetAudioObject().GetObjectName();
    }

    /**
     * The manager is handed this panel and sets it up through the iACECardControl methods.
     */
    @Override
    public void SendSelfForInitialisation(cOptionCardManager OptionManager)
    {
        OptionManager.InitialiseViewPanelSettings(this);
    }

    /**
     * Nothing to do here, because updates reach this panel through its registered listeners.
     */
    @Override
    public void SendSelfForUpdate(cOptionCardManager OptionManager)
    {
        return;
    }

    /**
     * A combo fires a DESELECTED event for the old item and a SELECTED event for the new one. Only
     * the SELECTED event with a mode value updates the description.
     */
    private class cPortBRedundanModeComboBoxListener implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            if (e.getStateChange() == ItemEvent.SELECTED && e.getItem() instanceof cRABDefines.ePortBAceModes)
            {
                cRABDefines.ePortBAceModes  PortBMode = (cRABDefines.ePortBAceModes) e.getItem();
                mPortBRedundantTextArea.SetText(PortBMode.mDescription);
            }
        }
    }
}
