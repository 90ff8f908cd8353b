/*
 * Builds a two-tab talkback editor: the Assignment tab has one on/off switch per configured mix
 * plus a talk switch and LED, and the Source tab picks the talkback source by device, slot, socket
 * or channel and shows preamp and high-pass filter controls for the current source. Controls are
 * bound to network audio objects by queuing cParameterLinkingCommand entries, with remove flag 0
 * to link and 255 to unlink. SetSource copies mCurrentAudioSrc into the editor while
 * mDisableListeners holds off TestForDirtyStatus, which then compares the editor with it to set
 * Apply and Cancel.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cRuntimeLayout;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJSwingMomentarySwitch;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cMessagePanelSwingLatchingSwitch;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cIOCardSceneSafeDiscovery;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile.eUserPermission;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity.eExpanderMixRackType;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eOCType;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.image.AffineTransformOp;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>This is the talkback window. It allows users to preprogram talkback assignments and
 * also, it contains a talkback button and meter.</p>
 */
public class cTalkbackWin extends ciLiveWindowBase implements iPEQGraphDisplayWinParent
{
    /**
     * Fixed sizes for each labeled Slot, Socket and Channel field: the label is held to 100x20
     * inside a 100x70 panel, so two such panels side by side fit the 200-wide inner panel that
     * LayoutSourceSelectInnerPanel fills.
     */
    private static final Dimension SOURCE_TEXTFIELD_LABEL_SIZE = new Dimension(100, 20);
    private static final Dimension SOURCE_TEXTFIELD_PANEL_SIZE = new Dimension(100, 70);
    /**
     * Shared by mSourceSelectInnerPanel and mOptionNotFittedPanel, so swapping the warning in for
     * the fields does not change the size of the source select row.
     */
    private static final Dimension SOURCE_INNER_PANEL_SIZE = new Dimension(200, 85);

    /**
     * The next four objects are fetched once from the live manager in the constructor and used for
     * lookups for the life of the window; mStageBoxDiscoveryObject also supplies the host name
     * prefix of the channel mapper and HPF object paths.
     */
    private cFontManager mFontManager;
    private cChannelMapperDiscovery mChannelMapperDiscovery;
    private cAudioSourceDetailsManager mAudioSourceDetailsManager;
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    /**
     * Meter images taken from the image manager; only the mono 212 off/on pair is used, for the
     * talkback meter.
     */
    private cMeterImages mMeterImages;

    /**
     * One entry per assignment switch, appended by AssembleLabeledSwitch in the order
     * PopulateMixPanel walks the mix types; CreateAssignments links each entry's switch by its bus
     * number, and Destruct and RepopulatePanels destruct the switches before clearing the vector.
     */
    private Vector<cMixButtonControl> mMixChannelJLEDSwitchControls;
    /**
     * Holds each switch's channel name label in the same order as mMixChannelJLEDSwitchControls;
     * cMixNamesChangedAdapter renames them purely by index, so this order must keep matching the
     * order PopulateMixPanel uses.
     */
    private Vector<cJLabel> mButtonLabels;
    /**
     * These three listeners are kept so RemoveListeners can unregister the same instances;
     * AddListeners creates each one only while its field is null.
     */
    private cMixBusConfigurationChangeListener mMixConfigChangeListener;
    private cMixNamesChangedAdapter mMixNamesChangeListener;
    private cChannelNameChangeListener mChannelNameChangeListener;
    /**
     * Holds the assignment switches for groups, auxes and matrices; the main mix switches go in
     * mMainMixPanel instead.
     */
    protected JPanel mMixControlPanel;
    protected JPanel mMainMixPanel;
    /**
     * Size, 70x69, fixed on every switch panel built by AssembleLabeledSwitch.
     */
    protected Dimension mButtonSize;

    //Sizes for the Assignment tab.
    private static final Dimension MIX_PANEL_SIZE = new Dimension(615, 312);
    /**
     * The Assignment tab stacks the mix panel above the main panel, so both share the 615 width.
     */
    private static final Dimension MAIN_PANEL_SIZE = new Dimension(615, 100);
    /**
     * Works out to 645x462, that is 615+30 wide and 312+100+50 high; it is the size given to the
     * bordered base panel that holds the tabbed pane.
     */
    private static final Dimension TABBED_PANE_SIZE =
        new Dimension(MIX_PANEL_SIZE.width + 30, MIX_PANEL_SIZE.height + MAIN_PANEL_SIZE.height + 50);

    //Sizes for the source tab
    private static final Dimension SOURCE_SIZE = new Dimension(MAIN_PANEL_SIZE.width - 6, 130);
    /**
     * With SOURCE_SIZE at 609x130, the preamp panel takes 70% of the width less 6 and the height
     * left below the source select panel: (int)(615*0.7f)-6 = 424 wide and 312+100-130-6-5 = 271
     * high.
     */
    private static final Dimension PREAMP_SIZE =
        new Dimension((int)(MAIN_PANEL_SIZE.width * 0.7f) - 6, MIX_PANEL_SIZE.height + MAIN_PANEL_SIZE.height - SOURCE_SIZE.height - 6 - 5);
    /**
     * Takes the rest of the row beside the preamp panel: 615-424-5 = 186 wide, at the same 271
     * height.
     */
    private static final Dimension HPF_SIZE =
        new Dimension(MAIN_PANEL_SIZE.width - PREAMP_SIZE.width - 5, PREAMP_SIZE.height);

    /**
     * Holds the Assignment and Source tabs, added in that order by
     * CreateBackgroundImagePanelLayer.
     */
    private JTabbedPane mTabbedPane;
    private JPanel mTalkbackSourceTab;

    /**
     * Outer bordered panel of the source select row; LayoutSourceSelectPanel clears and refills
     * it.
     */
    private JPanel mSourceSelectPanel;
    /**
     * Swapped between the warning panel and the Slot, Socket or Channel fields by
     * LayoutSourceSelectInnerPanel, according to the selected combo entry.
     */
    private JPanel mSourceSelectInnerPanel;
    /**
     * Holds the red cross icon and the Apply and Cancel buttons, arranged by
     * LayoutApplyCancelPanel.
     */
    private JPanel mApplyCancelPanel;
    private cJLabel mSourceSelectTiteLabel;
    /**
     * Options listed in mSourceSelectCombo and searched by SelectComboIndexBySourceType; replaced
     * as a whole when the options manager reports a new talkback source list.
     */
    private cSourceSelectSources[] mSourceSelectSources;
    private cJLabel mSourceSelectComboLabel;
    /**
     * Its selected item is cast to cSourceSelectSources throughout the class, and further to
     * cExpanderRackSourceSelectSources wherever IsExpander is true.
     */
    private cJComboBox mSourceSelectCombo;
    private JPanel mSourceSelectComboPanel;
    /**
     * Shows the warning text from GetInvalidSourceWarning when the selected source is invalid.
     */
    private cJLabel mOptionNotFittedLabel;
    private JPanel mOptionNotFittedPanel;
    private cJLabel mSourceSelectSlotCharacterLabel;
    /**
     * Slot field over virtual cards; it is paired with the socket field, and its model is loaded
     * by UpdateSlotCharacterRange for the selected device.
     */
    private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
    private JPanel mSourceSelectSlotCharacterPanel;
    private cJLabel mSourceSelectPortNumberLabel;
    /**
     * Socket field whose model is the socket list of the card in the slot field, reloaded by
     * UpdatePortTextfield and by the combo listener.
     */
    private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
    private JPanel mSourceSelectPortNumberPanel;
    private cJLabel mSourceSelectESChannelNumberLabel;
    /**
     * Channel field used for plain remote and expander remote entries; it shows a 1-based number,
     * while stored source numbers are 0-based or offset per rack.
     */
    private cJGeneralNumberTextField mSourceSelectESChannelNumberTextField;
    private JPanel mSourceSelectESChannelNumberPanel;
    /**
     * Both buttons are enabled and disabled only by TestForDirtyStatus and the apply listener.
     */
    private cEditorJButton mSourceSelectApplyButton;
    private cEditorJButton mSourceSelectCancelButton;

    /**
     * Preamp panel rebuilt by LayoutFullScreenMainPanel whenever the current source changes; it
     * also carries the scene-safe popup listener when one applies.
     */
    private JPanel mPreAmpPanel;
    /**
     * Title of the preamp panel, set by SetSource to name the current source or say that no card
     * is fitted.
     */
    private cJLabel mSourceLabel;

    /**
     * High-pass filter controls are created once and linked once through CreateHPFAssignments,
     * independently of which talkback source is current.
     */
    private JPanel mHPFPanel;
    private cJLabel mHPFTitle;
    private cJSwingLatchingSwitch mHPFInSwitch;
    /**
     * Graph connected to the HPF intermediate object; its EQ editing is switched with the
     * TALKBACK_SOURCE permission.
     */
    private cSPlaneParametricWidget mHPFGraph;
    private JPanel mHPFGraphPanel;
    private JPanel mHPFFreqPanel;
    private cJFreqTextField mHPFFreqTextField;
    private cJAffineRotary mHPFFreqRotary;
    private cJLabel mHPFFreqLabel;

    /**
     * Digital source combo and SRC bypass switch are shown and linked only when the current source
     * is a digital IO card input.
     */
    private cJLabel mDigitalSourceLabel;
    private cJComboBox mDigitalSourceComboBox;
    private JPanel mDigitalSourcePanel;
    /**
     * The latching switch carries the 48V link; the decorator wrapping it is the component placed
     * in the preamp panel.
     */
    private cJSwingLatchingSwitch mFortyEightVoltLatchingSwitch;
    private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
    private cJSwingLatchingSwitch mPADLatchingSwitch;
    /**
     * Gain textfield and rotary are linked to the same gain parameter of the current source, so
     * either one shows and changes it.
     */
    private cJLabel mGainLabel;
    private cJGainTextField mGainTextField;
    private cJAffineRotary mGainRotary;
    private JPanel mGainPanel;
    /**
     * Dual mic A/B switch, linked and shown only for card type id 38.
     */
    private cJSwingLatchingSwitch mDualMicABSwitch;
    private cMessagePanelSwingLatchingSwitch mSRCBypassLatchingSwitch;
    /**
     * Talkback meter; LayoutFullScreenMainPanel hides or shows its panel depending on the source.
     */
    private cJTickedBarMeter mTalkBackMeter;
    private JPanel mMeterPanel;

    /**
     * Shows the description of an insert return that already uses the edited source, or a single
     * space when none does.
     */
    private cJLabel mReturnFoundLabel;
    /**
     * Red cross shown together with a description in mReturnFoundLabel and hidden when the label
     * is cleared.
     */
    private JLabel mAlreadyAssignedIconLabel;
    /**
     * Talk switch and LED sit on the Assignment tab and are linked to channel mapper parameters by
     * CreateAssignments.
     */
    private cJLED mTalkbackSwitchLED;
    private cJSwingMomentarySwitch mTalkbackSwitch;
    /**
     * Talkback source as last read from the channel mapper; the editor is compared with it, and
     * SourceSelectApplyButtonPressed never changes it directly.
     */
    private cAudioSource mCurrentAudioSrc;
    /**
     * Details of that source, read at the same time; CreateDynamicMicPreAssignments,
     * LayoutFullScreenMainPanel and the popup factory branch on whether it is an IO card input.
     */
    private cAudioSourceDetails mCurrentAudioSourceDetails;
    /**
     * Net object path built for expander local inputs when links are created, kept so the same
     * links can be removed after the source has moved on; null whenever no such links are in
     * place.
     */
    private String mCurrentExpanderPath;
    private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener;
    private cInsertChangeListener mInsertChangeListener;
    /**
     * The popup factory and its mouse listener are built once; UpdateCopyPasteMenuEnables attaches
     * or detaches the listener on mPreAmpPanel.
     */
    private cTalkbackPopupMenuFactory mPopupMenuFactory;
    private MouseListener mSpawnSocketPopupMenuListener;

    /**
     * True only while SetSource loads the editor, so the change events that loading fires do not
     * run TestForDirtyStatus on half-loaded fields.
     */
    private boolean mDisableListeners;
    /**
     * Held so RemoveListeners can unregister the same instance from the options manager.
     */
    private ChangeListener mSourceSelectSourcesChangeListener;



    /**
     * Constructs a talkback window.
     * @param Parent The parent Internal Frame wrapper
     * @param iLiveSystemManager The object used to get pointers to other objects.
     */
    public cTalkbackWin(iInternalFrame Parent, ciLiveSystemManager iLiveSystemManager)
    {
        //1. Super...sets up the internal frame and a pointer to the live data manager
        super(Parent, new GridBagLayout(), iLiveSystemManager);
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        //2. Get the font manager
        mFontManager = mLiveManager.GetFontManager();

        // Every switch panel is fixed to this size, which fits eight per row in the 615-wide mix
        // panel with FlowLayout's default 5-pixel gaps.
        mButtonSize = new Dimension(70, 69);
        //3. Get the discovery objects to retrieve pointers and data from.
        mChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscovery();
        // Discovery objects are fetched before any component is made because the component
        // builders, NewChannelAudioSourceDetails and CreateAssignments all read them.
        mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
        mAudioSourceDetailsManager = mLiveManager.GetAudioSourceDetailsManager();
        mMixChannelJLEDSwitchControls = new Vector<cMixButtonControl>();
        mButtonLabels = new Vector<cJLabel>();
        mMeterImages = mImageManager.mMeterImages;
        // Dirty checks run from the start; SetSource turns this flag on only while it loads.
        mDisableListeners = false;

        //4. Get current Source
        NewChannelAudioSourceDetails();

        //5. Update GUI Components
        CreateSubComponents();
        // LayoutFullScreenMainPanel reads mCurrentAudioSrc and its details, so the source must be
        // read first, and it places the preamp controls that CreateSubComponents built.
        LayoutFullScreenMainPanel();
        // Listeners are added only after every component exists, since their handlers touch the
        // combo, fields and panels.
        AddListeners();
        // Links need each switch's object name, so the mix switches and the talk switch and LED
        // must already exist; passing 0 creates the links rather than removing them.
        CreateAssignments(0);
        // Creates the preamp links for the source read above; a later source change removes them
        // with 255 before linking the new source.
        CreateDynamicMicPreAssignments(0);

        //6. Update GUI Content
        javax.swing.SwingUtilities.invokeLater(new Runnable()
        {
            // SetSource runs on the event thread after the constructor returns, so the combo and
            // fields are loaded into a fully built window.
            public void run()
            {
                // The window may be destroyed before the queued task runs; returning here keeps
                // the task off torn-down controls.
                if (HaveWeBeenDestroyedYet() == true)
                    return;

                SetSource();
                // Attaches the preamp popup only when the current source has a scene-safe menu.
                UpdateCopyPasteMenuEnables();
            }
        });

        // Applies the TALKBACK_SOURCE permission to the source tab controls; it must run after all
        // of them exist, since it dereferences the confirm switch and the graph.
        RevalidateCurrentSecurityPolicy();
    }


    /**
     * Destructs the window and its subcomponents.
     */
    @Override public void Destruct()
    {
        //1. Unregister all listeners
        RemoveListeners();

        //2. Destruct the subcomponents
        for (cMixButtonControl JEDLatchingSwitch : mMixChannelJLEDSwitchControls)
            JEDLatchingSwitch.GetSwitch().Destruct();
        // The loop above must run before this clear, because the vector holds the only list of
        // assignment switches to destruct.
        mMixChannelJLEDSwitchControls.clear();
        mButtonLabels.clear();

        // Each component is destructed once and its field nulled, so the null check makes any
        // second pass skip it.
        if (mSourceSelectSlotCharacterTextField != null) { mSourceSelectSlotCharacterTextField.Destruct(); mSourceSelectSlotCharacterTextField = null; }
        if (mSourceSelectCombo != null) { mSourceSelectCombo.Destruct(); mSourceSelectCombo = null; }
        if (mSourceSelectESChannelNumberTextField != null) { mSourceSelectESChannelNumberTextField.Destruct(); mSourceSelectESChannelNumberTextField = null; }
        if (mSourceSelectPortNumberTextField != null) { mSourceSelectPortNumberTextField.Destruct(); mSourceSelectPortNumberTextField = null; }
        if (mDigitalSourceComboBox != null) { mDigitalSourceComboBox.Destruct(); mDigitalSourceComboBox = null; }
        if (mFortyEightVoltLatchingSwitch != null) { mFortyEightVoltLatchingSwitch.Destruct(); mFortyEightVoltLatchingSwitch = null; }
        if (mPADLatchingSwitch != null) { mPADLatchingSwitch.Destruct(); mPADLatchingSwitch = null; }
        if (mGainTextField != null) { mGainTextField.Destruct(); mGainTextField = null; }
        if (mGainRotary != null) { mGainRotary.Destruct(); mGainRotary = null; }
        if (mDualMicABSwitch != null) { mDualMicABSwitch.Destruct(); mDualMicABSwitch = null; }
        if (mSRCBypassLatchingSwitch != null) { mSRCBypassLatchingSwitch.Destruct(); mSRCBypassLatchingSwitch = null; }
        if (mTalkBackMeter != null) { mTalkBackMeter.Destruct(); mTalkBackMeter = null; }
        if (mTalkbackSwitchLED != null) { mTalkbackSwitchLED.Destruct(); mTalkbackSwitchLED = null; }
        if (mTalkbackSwitch != null) { mTalkbackSwitch.Destruct(); mTalkbackSwitch = null; }
        if (mHPFInSwitch != null) { mHPFInSwitch.Destruct(); mHPFInSwitch = null; }
        if (mHPFGraph != null) { mHPFGraph.Destruct(); mHPFGraph = null; }
        if (mHPFFreqTextField != null) { mHPFFreqTextField.Destruct(); mHPFFreqTextField = null; }
        if (mHPFFreqRotary != null) { mHPFFreqRotary.Destruct(); mHPFFreqRotary = null; }

        // The base class teardown runs last, after this window's own listeners and controls are
        // gone.
        super.Destruct();
    }

    /** {@inheritDoc} */
    @Override protected void RevalidateCurrentSecurityPolicy()
    {
        // Every control that can change the talkback source, its preamp or its filter is gated by
        // TALKBACK_SOURCE; the assignment switches and talk switch are not listed here.
        GetUserPermission(mSourceSelectCombo, eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mSourceSelectSlotCharacterTextField, eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mSourceSelectPortNumberTextField, eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mSourceSelectESChannelNumberTextField, eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mSourceSelectApplyButton, eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mSourceSelectCancelButton, eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mDigitalSourceComboBox, eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mFortyEightVoltLatchingSwitch, eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mFortyEightVoltConfirmSwitch, eUserPermission.TALKBACK_SOURCE);
        // The decorator's intercept component takes input separately from the decorator, so it is
        // gated as well.
        GetUserPermission(mFortyEightVoltConfirmSwitch.GetInterceptComponent(), eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mPADLatchingSwitch, eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mGainTextField, eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mGainRotary, eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mDualMicABSwitch, eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mSRCBypassLatchingSwitch, eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mHPFInSwitch, eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mHPFFreqTextField, eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mHPFFreqRotary, eUserPermission.TALKBACK_SOURCE);
        GetUserPermission(mHPFGraph, eUserPermission.TALKBACK_SOURCE);
        // The graph also takes the boolean form of the permission, to switch its own EQ editing on
        // or off.
        mHPFGraph.SetGraphControllableEQ(GetUserPermission(eUserPermission.TALKBACK_SOURCE));
    }


    /**
     * Binds the HPF graph, In switch, frequency rotary and frequency textfield to one intermediate
     * object named after the stage box host; these links do not depend on the talkback source and
     * are only ever created, never removed.
     */
    private void CreateHPFAssignments()
    {
        // The host name prefix ties the path to the discovered stage box, as the channel mapper
        // path is in CreateAssignments.
        String HPFIntermediateName =
            mStageBoxDiscoveryObject.GetHostName() + "Talkback Highpass Filter - Intermediate";

        // The graph reads and writes the intermediate's parameters itself; parameter 32780 passed
        // here is also the one linked to the In switch below.
        mHPFGraph.ConnectToIntermediate(HPFIntermediateName, 32788,
                                        0, 0, 1, 1, 32780, 0);

        //HPF In switch link.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = HPFIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32780;
        ParameterLinkingCommand.mDestinationPath = mHPFInSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        // The sync and remove values set here carry over to the frequency rotary link below, which
        // reuses this command object without setting them again.
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        ParameterLinkingCommand.mRemoveLink = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        //Frequency Rotary Link.
        ParameterLinkingCommand.mSourcePath = HPFIntermediateName;
        // Parameter 32789 of the intermediate feeds both frequency controls, so the rotary and
        // textfield show the same value.
        ParameterLinkingCommand.mSourceParameter = 32789;
        ParameterLinkingCommand.mDestinationPath =
            mHPFFreqRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        //Frequency link to the textfield's audio driver.
        ParameterLinkingCommand.mSourceParameter = 32789;
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSourcePath = HPFIntermediateName;
        ParameterLinkingCommand.mDestinationPath =
            mHPFFreqTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }


    /**
     * Links or unlinks the preamp controls to the current talkback source.
     * @param RemoveLinks 0 to create the links, 255 to remove them.
     */
    private void CreateDynamicMicPreAssignments(int RemoveLinks)
    {
        // One command object is refilled for every link; with RemoveLinks 255 the same source and
        // destination pairs are sent as removals, so a remove call must see the same
        // mCurrentAudioSourceDetails and mCurrentExpanderPath that the create call used.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // A create pass starts with no expander path; it is set again below only when the source
        // is an expander local input, so a path from an earlier source is never reused.
        if (RemoveLinks == 0)
            mCurrentExpanderPath = null;

        cInputAudioSourceIOCardDetails InputDetails = null;
        // Only IO card input details carry a card type, net objects and an audio object path; any
        // other details, or null, leave InputDetails null and fall through to the expander test.
        if (mCurrentAudioSourceDetails instanceof cInputAudioSourceIOCardDetails)
            InputDetails = (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetails;

        // A card type of 0, or a card without net objects, gets no direct card links.
        if (InputDetails != null && InputDetails.GetCardTypeId() != 0
            && InputDetails.HasNetObjects() == true)
        {
            // Analogue inputs link parameter 32769 to the gain textfield and rotary, 32770 to the
            // 48V switch, and 32771 to the PAD switch and to the gain textfield's PAD switch name.
            if (InputDetails.GetIsAnalogue() == true)
            {
                ParameterLinkingCommand.mSourcePath = InputDetails.GetAudioObjectPath();
                ParameterLinkingCommand.mSourceParameter = 32769;
                ParameterLinkingCommand.mDestinationPath =
                    mGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 32768;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                ParameterLinkingCommand.mSourcePath = InputDetails.GetAudioObjectPath();
                ParameterLinkingCommand.mSourceParameter = 32771;
                ParameterLinkingCommand.mDestinationPath = mGainTextField.GetPADSwitchName();
                ParameterLinkingCommand.mDestinationParameter = 32768;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                // This link to the textfield's PAD switch name is queued with false as the second
                // argument, unlike the other links here; the expander branch does the same for its
                // matching link.
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                ParameterLinkingCommand.mSourcePath = InputDetails.GetAudioObjectPath();
                ParameterLinkingCommand.mSourceParameter = 32769;
                ParameterLinkingCommand.mDestinationPath =
                    mGainRotary.getModel().GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 32768;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                ParameterLinkingCommand.mSourcePath = InputDetails.GetAudioObjectPath();
                ParameterLinkingCommand.mSourceParameter = 32770;
                ParameterLinkingCommand.mDestinationPath =
                    mFortyEightVoltLatchingSwitch.GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 32768;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                ParameterLinkingCommand.mSourcePath = InputDetails.GetAudioObjectPath();
                ParameterLinkingCommand.mSourceParameter = 32771;
                ParameterLinkingCommand.mDestinationPath = mPADLatchingSwitch.GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 32768;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                // Only card type id 38 gets the dual mic link; LayoutFullScreenMainPanel shows the
                // dual mic switch under the same test, so the two must change together.
                if (InputDetails.GetCardTypeId() == 38)
                {
                    ParameterLinkingCommand.mSourcePath = InputDetails.GetAudioObjectPath();
                    ParameterLinkingCommand.mSourceParameter = 32772;
                    ParameterLinkingCommand.mDestinationPath = mDualMicABSwitch.GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 32768;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                }
            }
            else
            {
                // Digital inputs link 32769 to the digital source combo's driver and 32770 to the
                // SRC bypass switch; no gain, 48V or PAD links are made for them.
                ParameterLinkingCommand.mSourcePath = InputDetails.GetAudioObjectPath();
                ParameterLinkingCommand.mSourceParameter = 32769;
                ParameterLinkingCommand.mDestinationPath =
                    mDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 32768;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                ParameterLinkingCommand.mSourcePath = InputDetails.GetAudioObjectPath();
                ParameterLinkingCommand.mSourceParameter = 32770;
                ParameterLinkingCommand.mDestinationPath =
                    mSRCBypassLatchingSwitch.GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 32768;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            }
        }
        else if ((RemoveLinks == 0 && ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSrc) == true) ||
                 (RemoveLinks == 255 && mCurrentExpanderPath != null))
        {
            // Only a create pass builds the path; a remove pass reuses the one saved when the
            // links were made, so the removals target exactly the object linked before.
            if (RemoveLinks == 0)
            {
                String NetObjectName;
                int ChannelNumber;
                // Source numbers 0-31 map to expander 1 and 32 upward to expander 2, giving a
                // 1-based two-digit input number: number 5 gives input 06 on expander 1, and
                // number 33 gives 33-31 = 02 on expander 2.
                if (mCurrentAudioSrc.mNumber <= 31)
                {
                    NetObjectName = "Expander 1 Audio Input %02d";
                    ChannelNumber = (int)mCurrentAudioSrc.mNumber + 1;
                }
                else
                {
                    NetObjectName = "Expander 2 Audio Input %02d";
                    ChannelNumber = (int)mCurrentAudioSrc.mNumber - 31;
                }

                // Prefixed with the stage box host name, like the channel mapper and HPF paths.
                mCurrentExpanderPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() +
                    String.format(NetObjectName, ChannelNumber);
            }

            // Expander inputs use the same parameter numbers as analogue card inputs but without
            // the dual mic link; the commands after this one keep this source path by leaving
            // mSourcePath unchanged.
            ParameterLinkingCommand.mSourcePath = mCurrentExpanderPath;
            ParameterLinkingCommand.mSourceParameter = 32769;
            ParameterLinkingCommand.mDestinationPath =
                mGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32769;
            ParameterLinkingCommand.mDestinationPath =
                mGainRotary.getModel().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32770;
            ParameterLinkingCommand.mDestinationPath =
                mFortyEightVoltLatchingSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32771;
            ParameterLinkingCommand.mDestinationPath = mPADLatchingSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32771;
            ParameterLinkingCommand.mDestinationPath = mGainTextField.GetPADSwitchName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

        // After a remove pass nothing is linked through the expander path, so it is cleared; a
        // remove pass that found no path leaves it null as before.
        if (RemoveLinks == 255)
            mCurrentExpanderPath = null;
    }

    /**
     * Builds every component in dependency order: the mix and main panels and source select parts
     * first, then the source tab and its bordered panels, the preamp and HPF controls, and last
     * the tabbed pane layer, which lays out the source tab from all of these.
     */
    private void CreateSubComponents()
    {
        //1. Create the Panels.
        CreateMainPanel();
        CreateMixPanel();
        CreateSourceSelectPanelComponents();
        CreateMenus();
        // The source tab and its two bordered panels must exist before
        // CreateBackgroundImagePanelLayer, which adds them to the tabbed pane and lays them out.
        mTalkbackSourceTab = new JPanel(new GridBagLayout());
        mSourceSelectPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SOURCE_SIZE);
        mPreAmpPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PREAMP_SIZE);
        // Preamp controls are built here but placed only by LayoutFullScreenMainPanel, which the
        // constructor calls afterwards.
        CreateSourceControlComponents();
        CreateHPFComponents();
        // Also creates the talk switch and LED, which CreateAssignments later links.
        CreateBackgroundImagePanelLayer();

        //2. Populate the Panels.
        PopulateMixPanel();
    }

    /**
     * Builds the preamp popup factory and the mouse listener that spawns its menu; the listener is
     * attached later, only for sources that have a scene-safe menu.
     */
    private void CreateMenus()
    {
        mPopupMenuFactory = new cTalkbackPopupMenuFactory();
        mSpawnSocketPopupMenuListener = new cSpawnPopupMenuMouseListener(mPopupMenuFactory);
    }

    /**
     * Runs on every source change, so the popup is attached only while the current source is an
     * analogue IO card input with net objects or an input from a connected expander; digital card
     * inputs get none because true is passed for IsAnalogue.
     */
    private void UpdateCopyPasteMenuEnables()
    {
        //Remove the listener before adding it otherwise you will have two listeners.
        mPreAmpPanel.removeMouseListener(mSpawnSocketPopupMenuListener);

        if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetails, true) ||
            ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, mCurrentAudioSrc) == true)
        {
            mPreAmpPanel.addMouseListener(mSpawnSocketPopupMenuListener);
        }
    }

    /**
     * Returns true only for IO card input details with a nonzero card type and net objects whose
     * analogue flag equals IsAnalogue; null details fail the instanceof test and give false.
     */
    private static boolean IsActivePhysicalInputWithNetObjects(cAudioSourceDetails AudioSourceDetails,
                                                               boolean IsAnalogue)
    {
        if (AudioSourceDetails instanceof cInputAudioSourceIOCardDetails)
        {
            cInputAudioSourceIOCardDetails InputAudioSourceIOCardDetails =
                (cInputAudioSourceIOCardDetails)AudioSourceDetails;

            if (InputAudioSourceIOCardDetails.GetCardTypeId() != 0 &&
                InputAudioSourceIOCardDetails.HasNetObjects() == true)
            {
                return (IsAnalogue == InputAudioSourceIOCardDetails.GetIsAnalogue());
            }
        }

        return false;
    }


    /**
     * Creates the HPF panel, its In switch, graph and frequency controls; CreateHPFAssignments
     * links them later and LayoutHPFPanel places them.
     */
    private void CreateHPFComponents()
    {
        mHPFPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                                           null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, HPF_SIZE);
        mHPFPanel.setName("HPFPanel");
        // Replaces the GridBagLayout given to the constructor, so LayoutHPFPanel adds its
        // components without GridBag constraints.
        mHPFPanel.setLayout(new cRuntimeLayout(getClass(), mHPFPanel, false, mInternalFrame.GetGlassPane()));

        mHPFTitle = new cJLabel("HPF", SwingConstants.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mHPFInSwitch = new cJSwingLatchingSwitch(mAHNet, "Talkback HPF In Switch", "In", true,
                                      cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

        //2. Create the PEQGraph.
        mHPFGraph = new cSPlaneParametricWidget("Talkback HPF Graph", cSPlaneParametricWidget.ePEQModes.HPF_FILTER, cIdentity.HPF_GRAPH_STYLE_DATA, mAHNet, mFontManager, mTraceManager);
        mHPFGraph.SetFillSeparateCurves(true);
        // Sized from GetPEQGraphDisplayDimension, 120x74.
        mHPFGraph.SetRigidSize(GetPEQGraphDisplayDimension());
        mHPFGraphPanel = new JPanel();
        mHPFGraphPanel.setLayout(new BoxLayout(mHPFGraphPanel, BoxLayout.Y_AXIS));
        mHPFGraphPanel.add(mHPFGraph);
        mHPFGraphPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder()));
        mHPFGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);


        //3. Create the HPF frequency panel.
        mHPFFreqPanel = new JPanel();
        mHPFFreqLabel = new cJLabel("Freq", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Textfield and rotary take the same raw range, 10699 to 30615, and both are linked to the
        // same intermediate parameter, so they stay in step.
        mHPFFreqTextField = new cJFreqTextField( mAHNet, "Talkback HPF Freq Textfield", 10699, 30615, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        // The rotary starts at the bottom of that range, 10699, and uses bilinear filtering for
        // its rotated image.
        mHPFFreqRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 10699, mAHNet, "Talkback HPF Freq Rotary", 10699, 30615, false, mTraceManager, 270, 225, AffineTransformOp.TYPE_BILINEAR);
        mHPFFreqTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mHPFFreqTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        AssembleLabeledRotaryComponentPanel(mHPFFreqPanel, mHPFFreqLabel, mHPFFreqTextField, mHPFFreqRotary, cIdentity.DARK_GREY_PANEL_INNER_COLOR);
    }

    /**
     * Builds the source select row: device combo, slot, socket and channel fields, the warning
     * panel, Apply and Cancel and the red cross; the listeners wired near the end keep fields and
     * buttons consistent as the user edits.
     */
    private void CreateSourceSelectPanelComponents()
    {
        //1. Create Source Select Inner Panels
        mSourceSelectInnerPanel = new JPanel();
        mSourceSelectInnerPanel.setLayout(new GridBagLayout());
        cUtilityMethods.SetRigidSize(mSourceSelectInnerPanel, SOURCE_INNER_PANEL_SIZE);
        mSourceSelectInnerPanel.setOpaque(false);

        //2. Create the Labels and Textboxes.
        mReturnFoundLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mReturnFoundLabel.setAlignmentY(JComponent.TOP_ALIGNMENT);
        mApplyCancelPanel = new JPanel();
        mApplyCancelPanel.setLayout(new GridBagLayout());
        mApplyCancelPanel.setOpaque(false);
        mSourceSelectTiteLabel = new cJLabel("Source Select", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mSourceSelectTiteLabel.setAlignmentY(JComponent.TOP_ALIGNMENT);

        // Starts empty; LayoutSourceSelectInnerPanel fills it with the invalid-source warning when
        // the selected entry needs one.
        mOptionNotFittedLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mOptionNotFittedPanel = new JPanel(new GridBagLayout());
        cUtilityMethods.SetRigidSize(mOptionNotFittedPanel, SOURCE_INNER_PANEL_SIZE);
        mOptionNotFittedPanel.setOpaque(false);

        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.00;
        GBConst.weighty = 1.00;
        mOptionNotFittedPanel.add(mOptionNotFittedLabel, GBConst);

        //3. Create the Source Select Combo Box
        mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetTalkbackSourceTypes();
        mSourceSelectComboPanel = new JPanel();
        mSourceSelectComboLabel = new cJLabel("Device", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSourceSelectCombo =
            new cJComboBox(null, mSourceSelectSources, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80,
                           mAHNet, "Talkback Source Select Combo Box", mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mSourceSelectComboPanel, mSourceSelectComboLabel, mSourceSelectCombo);
        mSourceSelectCombo.SetRigidSize(120, 23);

        //4. Create the Socket textfield
        mSourceSelectPortNumberPanel = new JPanel();
        mSourceSelectPortNumberLabel = new cJLabel("Socket", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Starts with an empty socket list; a model is loaded only once a slot card is known.
        mSourceSelectPortNumberTextField = new
            cJGenericTextField<cSocket>(new ArrayList<cSocket>(), mAHNet, "Talkback Source Port Textfield",
                                        mFontManager, mTraceManager, this);
        mSourceSelectPortNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
        AssembleLabeledComponentPanel(mSourceSelectPortNumberPanel, mSourceSelectPortNumberLabel,
                                      mSourceSelectPortNumberTextField);
        cUtilityMethods.SetRigidSize(mSourceSelectPortNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
        cUtilityMethods.SetRigidSize(mSourceSelectPortNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

        //Slot Character Select
        mSourceSelectSlotCharacterPanel = new JPanel();
        mSourceSelectSlotCharacterLabel = new cJLabel("Slot", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

        // Paired with the socket field built just above, so that field must be created first.
        mSourceSelectSlotCharacterTextField =
            new cJPairedGenericTextField<cVirtualCard>(mSourceSelectPortNumberTextField,
                                                       new ArrayList<cVirtualCard>(), mAHNet, "Talkback Source Slot Textfield",
                                                       mFontManager, mTraceManager, this);
        mSourceSelectSlotCharacterTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
        AssembleLabeledComponentPanel(mSourceSelectSlotCharacterPanel, mSourceSelectSlotCharacterLabel,
            mSourceSelectSlotCharacterTextField);
        cUtilityMethods.SetRigidSize(mSourceSelectSlotCharacterPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
        cUtilityMethods.SetRigidSize(mSourceSelectSlotCharacterLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

        //5. Create the Extension / Remote Textfields
        mSourceSelectESChannelNumberPanel = new JPanel();
        mSourceSelectESChannelNumberLabel = new cJLabel("Channel", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Starts at 1 with a 1-64 range; SetRemoteTextfieldRanges narrows it for each selected
        // source.
        mSourceSelectESChannelNumberTextField =
            new cJGeneralNumberTextField("1", mAHNet, "Talkback Source Remote Textfield", 1, 64,
                                         mFontManager, mTraceManager);
        mSourceSelectESChannelNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
        AssembleLabeledComponentPanel(mSourceSelectESChannelNumberPanel, mSourceSelectESChannelNumberLabel, mSourceSelectESChannelNumberTextField);
        cUtilityMethods.SetRigidSize(mSourceSelectESChannelNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
        cUtilityMethods.SetRigidSize(mSourceSelectESChannelNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

        //6. Create the Apply /Cancel button
        mSourceSelectApplyButton = new cEditorJButton("Apply");
        mSourceSelectCancelButton = new cEditorJButton("Cancel");

        //7. Add Change Listeners
        AddUserControlListener(mSourceSelectSlotCharacterTextField);
        AddUserControlListener(mSourceSelectPortNumberTextField);
        AddUserControlListener(mSourceSelectESChannelNumberTextField);

        // Device changes reload ranges, models and layout through cSourceSelectComboItemListener.
        mSourceSelectCombo.addItemListener(new cSourceSelectComboItemListener());
        mSourceSelectApplyButton.addActionListener(new cApplyButtonPressedActionListener());
        mSourceSelectCancelButton.addActionListener(new cCancelButtonPressedActionListener());
        // One listener instance serves both the socket and channel fields, since either edit only
        // needs a dirty check.
        cSourceSelectChannelChangeListener SourceSelectChannelChangeListener = new cSourceSelectChannelChangeListener();
        mSourceSelectPortNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
        // A slot change reloads the socket list for the new card before the dirty check.
        mSourceSelectSlotCharacterTextField.AddChangeListener(new cSourceSelectSlotCharacterListener());
        mSourceSelectESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);

        //8. Create red cross icon
        mAlreadyAssignedIconLabel = new JLabel(mImageManager.mIcons.mRedCross);
        // Needs the red cross label and both buttons, so it runs after they are created.
        LayoutApplyCancelPanel();
    }

    /**
     * Creates the preamp controls for every kind of source at once, plus the meter;
     * LayoutFullScreenMainPanel then shows only those that fit the current source.
     */
    private void CreateSourceControlComponents()
    {
        //1. Create components
        mSourceLabel = new cJLabel( "PreAmp", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        //2. Create the digital source combo box.
        mDigitalSourcePanel = new JPanel();
        mDigitalSourceLabel = new cJLabel("Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // The three options are the items of the digital source combo, which
        // CreateDynamicMicPreAssignments links through its audio driver.
        String[] DigitalSourceOptions = { "AES3", "SPDIF", "Optical" };
        mDigitalSourceComboBox =
            new cJComboBox(null, DigitalSourceOptions, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mAHNet,
                           "Talkback Digital Source Option Combobox", mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mDigitalSourcePanel, mDigitalSourceLabel, mDigitalSourceComboBox);
        mDigitalSourceComboBox.setEnabled(true);

        //3. Create All On/Off Butons
        mFortyEightVoltLatchingSwitch =
            new cJSwingLatchingSwitch(mAHNet, "Talkback 48V Latching Switch", "48v (hold)",
                                      cIdentity.SMALL_MEDIUM_BUTTON_SIZE, null, mTraceManager);
        // The decorator intercepts presses on the latching switch; this decorator, not the bare
        // switch, is what LayoutFullScreenMainPanel adds to the panel.
        mFortyEightVoltConfirmSwitch =
            new cConfirmationSwitchDecorator(mFortyEightVoltLatchingSwitch, this, null, "", "", true, mTraceManager)
        {
            //Keep the latching switch in step with the decorator state.
            @Override protected void DoSwitchChange()
            {
                super.DoSwitchChange();
                mFortyEightVoltLatchingSwitch.setSelected(GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
            }
        };
        // Set to act on press, never show a message and use a delay of 1000.
        mFortyEightVoltConfirmSwitch.SetPressedAction(true);
        mFortyEightVoltConfirmSwitch.SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_NEVER);
        mFortyEightVoltConfirmSwitch.SetDelayTime(1000);

        mPADLatchingSwitch =
            new cJSwingLatchingSwitch(mAHNet, "Talkback PAD Latching Switch", "Pad",
                                      cIdentity.SMALL_MEDIUM_BUTTON_SIZE, null, mTraceManager);

        //4. Create the gain text box and rotary
        mGainPanel = new JPanel();
        mGainLabel = new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Gain textfield and rotary share the raw range 35328 to 49408 and are linked to the same
        // source parameter; the %.0f format shows whole numbers.
        mGainTextField =
            new cJGainTextField(mAHNet, "Talkback Gain Textfield", 35328, 49408,
                                false, "%.0f", mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mGainTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGainTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        mGainRotary =
            new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 35328,
                               mAHNet, "Talkback Gain Rotary", 35328,
                               49408, false, mTraceManager, 270, 225, AffineTransformOp.TYPE_BILINEAR);

        AssembleLabeledRotaryComponentPanel(mGainPanel, mGainLabel, mGainTextField, mGainRotary,
                                            cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        // Marks the textfield as PAD adjusted; alongside this, CreateDynamicMicPreAssignments
        // links the source's PAD parameter to the textfield's PAD switch name.
        mGainTextField.SetPADAdjusted(true);

        //5. Create the Dual Mic switch
        mDualMicABSwitch =
            new cJSwingLatchingSwitch(mAHNet, "Talkback Dual Mic Switch", "B", cIdentity.SMALL_MEDIUM_BUTTON_SIZE,
                                      cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
        // On shows B and off shows A.
        mDualMicABSwitch.SetOffText("A");

        //6. Create the SRC Bypass switch
        cMessagePanel SRCBypassMessagePanel =
            new cMessagePanel(this, "SRC Bypass", "Message", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

        // Turning SRC bypass on or off first shows the OK/Cancel message panel with a warning icon
        // and the matching on or off warning text.
        mSRCBypassLatchingSwitch =
            new cMessagePanelSwingLatchingSwitch(this, SRCBypassMessagePanel, "Warning, turn ON ?",
                                                 "Warning, turn OFF ?", mAHNet, "Talkback SRC Bypass Latching Switch",
                                                 "SRC Bypass", cIdentity.MEDIUM_BUTTON_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

        //7. Create the talkback meter
        final int MeteringParameter = 0x844F;
        // Metering goes through the live manager's meter repeater rather than through a link
        // command.
        mTalkBackMeter =
            new cJTickedBarMeter(mInternalFrame, MeteringParameter, mLiveManager.GetMeterRepeater(),
                                 mMeterImages.mMonoMeter212Off, mMeterImages.mMonoMeter212On, 1, 1, -7680, 4608,
                                 Short.MAX_VALUE, -768, 4608, mAHNet, "Talkback PA Meter Left", mTraceManager);
        mMeterPanel = new JPanel(new BorderLayout());
        mMeterPanel.add(mTalkBackMeter, BorderLayout.CENTER);
        cUtilityMethods.MakeTransparent(mMeterPanel);
        // Fixing the panel to its preferred size keeps the meter from stretching inside the preamp
        // grid.
        cUtilityMethods.SetRigidSize(mMeterPanel, mMeterPanel.getPreferredSize());
    }

    /**
     * Lays out a 2x2 grid: the red cross in column 0 of the first row, Apply beside it, and Cancel
     * under Apply with a 2-pixel gap.
     */
    private void LayoutApplyCancelPanel()
    {
        //1. Create a panel for the red cross icon
        JPanel IconPanel = new JPanel(new GridBagLayout());
        IconPanel.setOpaque(false);
        // The holder is sized to the icon, so hiding the icon label does not move the buttons.
        cUtilityMethods.SetRigidSize(IconPanel, mImageManager.mIcons.mRedCross.getIconWidth(), mImageManager.mIcons.mRedCross.getIconHeight());
        IconPanel.add(mAlreadyAssignedIconLabel);

        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.00;
        GBConst.weighty = 0.00;
        mApplyCancelPanel.add(IconPanel, GBConst);

        //2. Create Apply Button
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.00;
        GBConst.weighty = 1.00;
        mApplyCancelPanel.add(mSourceSelectApplyButton, GBConst);

        //3. Create Cancel Button
        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(2, 0, 0, 0);
        GBConst.weightx = 1.00;
        GBConst.weighty = 1.00;
        mApplyCancelPanel.add(mSourceSelectCancelButton, GBConst);
    }

    /**
     * Places the title and return-found label in the top row and the device combo, inner panel and
     * Apply/Cancel panel in the second; only the inner panel fills its cell, and the outer panel
     * is cleared first so repeat calls do not add twice.
     */
    private void LayoutSourceSelectPanel()
    {
        //1. Clear components on the panel
        mSourceSelectPanel.removeAll();

        //2. Layout outer panel
        GridBagConstraints SourceSelectConst = new GridBagConstraints();
        SourceSelectConst.gridx = 0;
        SourceSelectConst.gridy = 0;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 1;
        SourceSelectConst.fill = GridBagConstraints.NONE;
        SourceSelectConst.anchor = GridBagConstraints.NORTHWEST;
        SourceSelectConst.insets = new Insets(0, 0, 0, 0);
        SourceSelectConst.weightx = 1.00;
        SourceSelectConst.weighty = 0.00;
        mSourceSelectPanel.add(mSourceSelectTiteLabel, SourceSelectConst);
        SourceSelectConst.gridx = 3;
        SourceSelectConst.gridy = 0;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 1;
        SourceSelectConst.fill = GridBagConstraints.NONE;
        SourceSelectConst.anchor = GridBagConstraints.NORTH;
        SourceSelectConst.insets = new Insets(0, 0, 0, 0);
        SourceSelectConst.weightx = 1.00;
        SourceSelectConst.weighty = 0.00;
        // The return-found label shares the title row, so an insert return description appears
        // beside the title.
        mSourceSelectPanel.add(mReturnFoundLabel, SourceSelectConst);

        SourceSelectConst.gridx = 0;
        SourceSelectConst.gridy = 1;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 3;
        SourceSelectConst.fill = GridBagConstraints.NONE;
        SourceSelectConst.anchor = GridBagConstraints.LINE_START;
        SourceSelectConst.insets = new Insets(0, 0, 8, 0);
        SourceSelectConst.weightx = 1.00;
        SourceSelectConst.weighty = 0.00;
        mSourceSelectPanel.add(mSourceSelectComboPanel, SourceSelectConst);

        SourceSelectConst.gridx = 3;
        SourceSelectConst.gridy = 1;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 3;
        SourceSelectConst.fill = GridBagConstraints.BOTH;
        SourceSelectConst.anchor = GridBagConstraints.LINE_START;
        SourceSelectConst.insets = new Insets(0, 5, 0, 0);
        SourceSelectConst.weightx = 0.00;
        SourceSelectConst.weighty = 1.00;
        mSourceSelectPanel.add(mSourceSelectInnerPanel, SourceSelectConst);

        SourceSelectConst.gridx = 6;
        SourceSelectConst.gridy = 1;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 3;
        SourceSelectConst.fill = GridBagConstraints.NONE;
        SourceSelectConst.anchor = GridBagConstraints.LINE_END;
        SourceSelectConst.insets = new Insets(0, 0, 0, 0);
        SourceSelectConst.weightx = 1.00;
        SourceSelectConst.weighty = 1.00;
        mSourceSelectPanel.add(mApplyCancelPanel, SourceSelectConst);
    }

    /**
     * Re-adds the title, graph, frequency panel and In switch in a fixed order, naming each first;
     * their positions come from the cRuntimeLayout set in CreateHPFComponents.
     */
    private void LayoutHPFPanel()
    {
        //1. Clear the panel
        mHPFPanel.removeAll();

        //2. Insert labels and controls
        mHPFTitle.setName("mHPFTitle");
        mHPFPanel.add(mHPFTitle);
        mHPFGraphPanel.setName("mHPFGraphPanel");
        mHPFPanel.add(mHPFGraphPanel);
        mHPFFreqPanel.setName("mHPFFreqPanel");
        mHPFPanel.add(mHPFFreqPanel);
        mHPFInSwitch.setName("mHPFInSwitch");
        mHPFPanel.add(mHPFInSwitch);
    }

    /**
     * Chooses the fields for the selected device: physical inputs and expander local inputs get
     * slot and socket, other remote entries get the channel field, invalid entries get the
     * warning, and any other valid type, such as muted or surface talkback, leaves the inner panel
     * empty.
     */
    private void LayoutSourceSelectInnerPanel()
    {
        //1. Clear components on the Inner Panel
        mSourceSelectInnerPanel.removeAll();

        //2. Layout the Inner Panel with the correct textfields.
        GridBagConstraints GBConst = new GridBagConstraints();
        // The selection may be an invalid entry; IsSourceInvalid is checked before mSourceType is
        // read.
        cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();

        if (cSourceSelectSources.IsSourceInvalid(ComboSelectSource) == true)
        {
            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1.00;
            GBConst.weighty = 1.00;
            mSourceSelectInnerPanel.add(mOptionNotFittedPanel, GBConst);
            // The warning text comes from the invalid entry itself.
            mOptionNotFittedLabel.SetText(cSourceSelectSources.GetInvalidSourceWarning(ComboSelectSource));
        }
        else if (ComboSelectSource.mSourceType.IsPhysicalInput() == true)
        {
            //1. Layout StageBox Type
            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1.00;
            GBConst.weighty = 1.00;
            mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel, GBConst);
            GBConst.gridx = 1;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1.00;
            GBConst.weighty = 1.00;
            mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel, GBConst);
        }
        else if (ComboSelectSource.mSourceType.IsRemote() == true)
        {
            //2. Layout Remote Type
            if (ComboSelectSource.IsExpander() == true)
            {
                // The cast follows the IsExpander test above.
                cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)ComboSelectSource;
                // Expander local inputs are picked by card and socket like physical inputs;
                // expander remote inputs by channel number.
                if (ExpanderSource.IsLocalInputs() == true)
                {
                    GBConst.gridx = 0;
                    GBConst.gridy = 0;
                    GBConst.gridwidth = 1;
                    GBConst.gridheight = 1;
                    GBConst.anchor = GridBagConstraints.CENTER;
                    GBConst.fill = GridBagConstraints.NONE;
                    GBConst.insets = new Insets(0, 0, 0, 0);
                    GBConst.weightx = 1.00;
                    GBConst.weighty = 1.00;
                    mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel, GBConst);
                    GBConst.gridx = 1;
                    GBConst.gridy = 0;
                    GBConst.gridwidth = 1;
                    GBConst.gridheight = 1;
                    GBConst.anchor = GridBagConstraints.CENTER;
                    GBConst.fill = GridBagConstraints.NONE;
                    GBConst.insets = new Insets(0, 0, 0, 0);
                    GBConst.weightx = 1.00;
                    GBConst.weighty = 1.00;
                    mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel, GBConst);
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
                    GBConst.weightx = 1.00;
                    GBConst.weighty = 1.00;
                    mSourceSelectInnerPanel.add(mSourceSelectESChannelNumberPanel, GBConst);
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
                GBConst.weightx = 1.00;
                GBConst.weighty = 1.00;
                mSourceSelectInnerPanel.add(mSourceSelectESChannelNumberPanel, GBConst);
            }
        }

        // The inner panel sits inside mSourceSelectPanel, so the outer panel is revalidated to lay
        // out the swapped contents.
        mSourceSelectPanel.revalidate();
        mSourceSelectPanel.repaint();
    }

    /**
     * Works out the 0-based first and last channel for the selected device, then sets the channel
     * field to the 1-based range and start, or disables the field when first equals last.
     */
    private void SetRemoteTextfieldRanges()
    {
        int StartChannel;
        int EndChannel;

        // Remote A uses the OCA range of the stage box's remote audio card.
        if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType ==
            cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            StartChannel =
                mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(eOCType.OCA);
            EndChannel =
                mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(eOCType.OCA);
        }
        else
        {
            cSourceSelectSources Source = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();

            // Expander entries always offer 16 channels, 0-15, shown as 1-16; the rack offset is
            // added only on apply.
            if (Source.IsExpander())
            {
                StartChannel = 0;
                EndChannel = 15;
            }
            else
            {
                // With both expanders present the plain remote B entry gets 0 to 0, which disables
                // the channel field below.
                if (mLiveManager.HasExpander1() && mLiveManager.HasExpander2())
                {
                    StartChannel = 0;
                    EndChannel = 0;
                }
                else if (mLiveManager.HasExpander1())
                {
                    // With only expander 1, the plain remote B range starts no lower than 32 when
                    // expander 1 has a remote B board, else no lower than 16: an OCB first channel
                    // of 20 becomes 32 in the first case and stays 20 in the second.
                    if (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                    {
                        StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(eOCType.OCB) <= 31
                            ? 32
                            : mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(eOCType.OCB);
                        EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(eOCType.OCB);
                    }
                    else
                    {
                        StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(eOCType.OCB) <= 16
                            ? 16
                            : mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(eOCType.OCB);
                        EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(eOCType.OCB);
                    }
                }
                else if (mLiveManager.HasExpander2())
                {
                    // With only expander 2, a remote B board caps the last channel at 31; without
                    // one the OCB range is used as is.
                    if (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                    {
                        StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(eOCType.OCB);
                        EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(eOCType.OCB) > 31
                            ? 31
                            : mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(eOCType.OCB);
                    }
                    else
                    {
                        StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(eOCType.OCB);
                        EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(eOCType.OCB);
                    }
                }
                else
                {
                    // No expander at all: the full OCB range of the stage box's remote audio card.
                    StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(eOCType.OCB);
                    EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(eOCType.OCB);
                }
            }
        }

        // Equal first and last leaves the field disabled with its previous range and value.
        if (StartChannel != EndChannel)
        {
            mSourceSelectESChannelNumberTextField.SetEnabled(true);
            // Max, min and value are 1-based: first 0 and last 15 give a 1-16 range starting at 1.
            mSourceSelectESChannelNumberTextField.setMaxMinAndValue(EndChannel + 1, StartChannel + 1, StartChannel + 1);
        }
        else
        {
            mSourceSelectESChannelNumberTextField.SetEnabled(false);
        }
    }

    /**
     * Rebuilds the preamp panel for the current source: analogue IO inputs get 48V, gain, PAD and
     * a dual mic cell, digital IO inputs get digital source and SRC bypass, and expander local
     * inputs on a configurable remote board get 48V, gain and PAD. The meter stays hidden only for
     * physical inputs whose details are not a usable IO card input.
     */
    private void LayoutFullScreenMainPanel()
    {
        mPreAmpPanel.removeAll();
        // Hidden first; each branch below turns it on where a meter applies.
        mMeterPanel.setVisible(false);

        GridBagConstraints MainPanelGBConst = new GridBagConstraints();
        MainPanelGBConst.gridx = 0;
        MainPanelGBConst.gridy = 0;
        MainPanelGBConst.gridwidth = 3;
        MainPanelGBConst.gridheight = 1;
        MainPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
        MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        MainPanelGBConst.insets = new Insets(0, 0, 3, 0);
        MainPanelGBConst.weightx = 1.00;
        MainPanelGBConst.weighty = 1.00;
        mPreAmpPanel.add(mSourceLabel, MainPanelGBConst);

        MainPanelGBConst.gridx = 2;
        MainPanelGBConst.gridy = 0;
        MainPanelGBConst.gridwidth = 1;
        MainPanelGBConst.gridheight = 2;
        MainPanelGBConst.fill = GridBagConstraints.NONE;
        MainPanelGBConst.anchor = GridBagConstraints.LINE_END;
        MainPanelGBConst.insets = new Insets(0, 0, 0, 50);
        MainPanelGBConst.weightx = 1.00;
        MainPanelGBConst.weighty = 1.00;
        // The meter spans both control rows at the right end of the panel.
        mPreAmpPanel.add(mMeterPanel, MainPanelGBConst);

        if (mCurrentAudioSrc.mType.IsPhysicalInput() == true)
        {
            if (mCurrentAudioSourceDetails instanceof cInputAudioSourceIOCardDetails)
            {
                cInputAudioSourceIOCardDetails AudioSourceIOCardDetails =
                    (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetails;

                if (AudioSourceIOCardDetails.GetCardTypeId() != 0 &&
                    AudioSourceIOCardDetails.HasNetObjects() == true)
                {
                    if (AudioSourceIOCardDetails.GetIsAnalogue() == true)
                    {
                        // Controls sit in transparent holders of fixed size, 96 wide for switches
                        // and combos and the gain panel's own preferred size for gain, so the grid
                        // cells line up across source kinds.
                        JPanel TempPanel = new JPanel(new BorderLayout(0, 0));
                        cUtilityMethods.MakeTransparent(TempPanel);
                        cUtilityMethods.SetRigidSize(TempPanel, 96,
                            mFortyEightVoltConfirmSwitch.getPreferredSize().height);
                        TempPanel.add(mFortyEightVoltConfirmSwitch, BorderLayout.CENTER);
                        MainPanelGBConst.gridx = 0;
                        MainPanelGBConst.gridy = 0;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.CENTER;
                        MainPanelGBConst.insets = new Insets(0, 0, 0, 0);
                        MainPanelGBConst.weightx = 1.00;
                        MainPanelGBConst.weighty = 1.00;
                        mPreAmpPanel.add(TempPanel, MainPanelGBConst);

                        TempPanel = new JPanel(new BorderLayout(0, 0));
                        cUtilityMethods.MakeTransparent(TempPanel);
                        cUtilityMethods.SetRigidSize(TempPanel, mGainPanel.getPreferredSize());
                        TempPanel.add(mGainPanel, BorderLayout.CENTER);
                        MainPanelGBConst.gridx = 1;
                        MainPanelGBConst.gridy = 0;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.CENTER;
                        MainPanelGBConst.insets = new Insets(0, 0, 0, 0);
                        MainPanelGBConst.weightx = 1.00;
                        MainPanelGBConst.weighty = 1.00;
                        mPreAmpPanel.add(TempPanel, MainPanelGBConst);

                        TempPanel = new JPanel(new BorderLayout(0, 0));
                        cUtilityMethods.MakeTransparent(TempPanel);
                        cUtilityMethods.SetRigidSize(TempPanel, 96, mPADLatchingSwitch.getPreferredSize().height);
                        TempPanel.add(mPADLatchingSwitch, BorderLayout.CENTER);
                        MainPanelGBConst.gridx = 1;
                        MainPanelGBConst.gridy = 1;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.CENTER;
                        MainPanelGBConst.insets = new Insets(0, 0, 0, 0);
                        MainPanelGBConst.weightx = 1.00;
                        MainPanelGBConst.weighty = 1.00;
                        mPreAmpPanel.add(TempPanel, MainPanelGBConst);
                        mMeterPanel.setVisible(true);

                        // The dual mic holder is always added, but the switch goes into it only
                        // for card type id 38, so the cell keeps its space for other cards.
                        TempPanel = new JPanel(new BorderLayout(0, 0));
                        cUtilityMethods.MakeTransparent(TempPanel);
                        cUtilityMethods.SetRigidSize(TempPanel, 96, mDualMicABSwitch.getPreferredSize().height);
                        if (AudioSourceIOCardDetails.GetCardTypeId() == 38)
                            TempPanel.add(mDualMicABSwitch, BorderLayout.CENTER);
                        MainPanelGBConst.gridx = 0;
                        MainPanelGBConst.gridy = 1;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.CENTER;
                        MainPanelGBConst.insets = new Insets(0, 0, 0, 0);
                        MainPanelGBConst.weightx = 1.00;
                        MainPanelGBConst.weighty = 1.00;
                        mPreAmpPanel.add(TempPanel, MainPanelGBConst);
                    }
                    else
                    {
                        JPanel TempPanel = new JPanel(new BorderLayout(0, 0));
                        cUtilityMethods.MakeTransparent(TempPanel);
                        cUtilityMethods.SetRigidSize(TempPanel, 96, mDigitalSourcePanel.getPreferredSize().height);
                        TempPanel.add(mDigitalSourcePanel, BorderLayout.CENTER);
                        MainPanelGBConst.gridx = 0;
                        MainPanelGBConst.gridy = 0;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.anchor = GridBagConstraints.CENTER;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.insets = new Insets(0, 0, 0, 0);
                        MainPanelGBConst.weightx = 1.00;
                        MainPanelGBConst.weighty = 1.00;
                        mPreAmpPanel.add(TempPanel, MainPanelGBConst);

                        TempPanel = new JPanel(new BorderLayout(0, 0));
                        cUtilityMethods.MakeTransparent(TempPanel);
                        cUtilityMethods.SetRigidSize(TempPanel, 96, mSRCBypassLatchingSwitch.getPreferredSize().height);
                        TempPanel.add(mSRCBypassLatchingSwitch, BorderLayout.CENTER);
                        MainPanelGBConst.gridx = 1;
                        MainPanelGBConst.gridy = 1;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.anchor = GridBagConstraints.CENTER;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.insets = new Insets(0, 0, 0, 0);
                        MainPanelGBConst.weightx = 1.00;
                        MainPanelGBConst.weighty = 1.00;
                        mPreAmpPanel.add(TempPanel, MainPanelGBConst);
                        mMeterPanel.setVisible(true);
                    }
                }
                else if (AudioSourceIOCardDetails.HasNetObjects() == false &&
                    AudioSourceIOCardDetails.GetIsAppropriateCardFitted() == true)
                {
                    // A fitted card without net objects has no controls to link, so only the meter
                    // is shown.
                    mMeterPanel.setVisible(true);
                }
            }
        }
        else if (mCurrentAudioSrc.mType.IsRemote() == true &&
            mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSrc.mType) == true)
        {
            // Only expander local inputs get preamp controls here; other remote inputs on a
            // configurable board show just the meter.
            if (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSrc) == true)
            {
                JPanel TempPanel = new JPanel(new BorderLayout(0, 0));
                cUtilityMethods.MakeTransparent(TempPanel);
                cUtilityMethods.SetRigidSize(TempPanel, 96, mFortyEightVoltConfirmSwitch.getPreferredSize().height);
                TempPanel.add(mFortyEightVoltConfirmSwitch, BorderLayout.CENTER);
                MainPanelGBConst.gridx = 0;
                MainPanelGBConst.gridy = 0;
                MainPanelGBConst.gridwidth = 1;
                MainPanelGBConst.gridheight = 1;
                MainPanelGBConst.fill = GridBagConstraints.NONE;
                MainPanelGBConst.anchor = GridBagConstraints.CENTER;
                MainPanelGBConst.insets = new Insets(0, 0, 0, 0);
                MainPanelGBConst.weightx = 1.00;
                MainPanelGBConst.weighty = 1.00;
                mPreAmpPanel.add(TempPanel, MainPanelGBConst);

                TempPanel = new JPanel(new BorderLayout(0, 0));
                cUtilityMethods.MakeTransparent(TempPanel);
                cUtilityMethods.SetRigidSize(TempPanel, mGainPanel.getPreferredSize());
                TempPanel.add(mGainPanel, BorderLayout.CENTER);
                MainPanelGBConst.gridx = 1;
                MainPanelGBConst.gridy = 0;
                MainPanelGBConst.gridwidth = 1;
                MainPanelGBConst.gridheight = 1;
                MainPanelGBConst.fill = GridBagConstraints.NONE;
                MainPanelGBConst.anchor = GridBagConstraints.CENTER;
                MainPanelGBConst.insets = new Insets(0, 0, 0, 0);
                MainPanelGBConst.weightx = 1.00;
                MainPanelGBConst.weighty = 1.00;
                mPreAmpPanel.add(TempPanel, MainPanelGBConst);

                TempPanel = new JPanel(new BorderLayout(0, 0));
                cUtilityMethods.MakeTransparent(TempPanel);
                cUtilityMethods.SetRigidSize(TempPanel, 96, mPADLatchingSwitch.getPreferredSize().height);
                TempPanel.add(mPADLatchingSwitch, BorderLayout.CENTER);
                MainPanelGBConst.gridx = 1;
                MainPanelGBConst.gridy = 1;
                MainPanelGBConst.gridwidth = 1;
                MainPanelGBConst.gridheight = 1;
                MainPanelGBConst.fill = GridBagConstraints.NONE;
                MainPanelGBConst.anchor = GridBagConstraints.CENTER;
                MainPanelGBConst.insets = new Insets(0, 0, 0, 0);
                MainPanelGBConst.weightx = 1.00;
                MainPanelGBConst.weighty = 1.00;
                mPreAmpPanel.add(TempPanel, MainPanelGBConst);
                mMeterPanel.setVisible(true);
            }
            // Remote sources on a configurable board always show the meter, with or without
            // controls.
            mMeterPanel.setVisible(true);
        }
        else
        {
            // Every other source, including remote sources on a board that is not configurable,
            // shows only the meter.
            mMeterPanel.setVisible(true);
        }

        // Revalidate and repaint are needed because components were removed and added after the
        // panel may already be on screen.
        mPreAmpPanel.revalidate();
        mPreAmpPanel.repaint();
    }

    /**
     * Arranges the source tab as the source select panel across the top and the preamp and HPF
     * panels side by side below it, then fills each of those panels.
     */
    private void LayoutSourceTab()
    {
        //1. Set background colours and insets
        mTalkbackSourceTab.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        final int PadWidth = 3;
        GridBagConstraints GBConst = new GridBagConstraints();

        //2. Install Panels
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        // Insets keep a PadWidth margin of 3 around each panel, with extra space under the source
        // select row and between the preamp and HPF panels.
        GBConst.insets = new Insets(3, PadWidth, 2 + PadWidth, PadWidth);
        GBConst.weightx = 0.00;
        GBConst.weighty = 0.00;
        mTalkbackSourceTab.add(mSourceSelectPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, PadWidth, PadWidth, PadWidth + 2);
        GBConst.weightx = 0.00;
        GBConst.weighty = 0.00;
        mTalkbackSourceTab.add(mPreAmpPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, PadWidth, PadWidth);
        GBConst.weightx = 0.00;
        GBConst.weighty = 0.00;
        mTalkbackSourceTab.add(mHPFPanel, GBConst);

        //3. Update Source Select Panel and Inner Panel
        LayoutSourceSelectPanel();
        LayoutSourceSelectInnerPanel();
        LayoutHPFPanel();
    }

    /**
     * Rebuilds the assignment switches after a mix configuration change: old switches are
     * destructed, both vectors cleared so indexes restart at 0, the panels emptied and refilled,
     * and links created for the new switches; the talk switch, LED and HPF links are queued again
     * with them.
     */
    private void RepopulatePanels()
    {
        //1. Remove all assignments
        for (cMixButtonControl JEDLatchingSwitch : mMixChannelJLEDSwitchControls)
            JEDLatchingSwitch.GetSwitch().Destruct();
        mMixChannelJLEDSwitchControls.clear();
        mButtonLabels.clear();

        //2. Remove and repopulate panels
        mMixControlPanel.removeAll();
        mMainMixPanel.removeAll();
        PopulateMixPanel();

        //3. Build the assignments
        CreateAssignments(0);
    }

    /**
     * Assembles the Assignment tab, adds both tabs to the tabbed pane inside a bordered base panel
     * of TABBED_PANE_SIZE, adds that to the window and finally lays out the source tab.
     */
    private void CreateBackgroundImagePanelLayer()
    {
        mTabbedPane = new JTabbedPane();
        GridBagConstraints GBConst = new GridBagConstraints();
        JPanel TabPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridBagLayout());

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.00;
        GBConst.weighty = 0.00;
        // The mix panel fills row 1; row 2 holds the main mix panel with the talk switch and LED
        // laid over the same cell.
        TabPanel.add(mMixControlPanel, GBConst);

        mTalkbackSwitch =
            new cJSwingMomentarySwitch(mAHNet, "Talkback Switch", "TALK", true, new Dimension(70, 22),
                                       cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
        mTalkbackSwitch.setFocusPainted(false);
        mTalkbackSwitchLED =
            new cJLED(mImageManager.mLEDImages.mGreenLED, mAHNet, "Talkback LED", mTraceManager);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LAST_LINE_END;
        GBConst.insets = new Insets(0, 0, 26, 10);
        GBConst.weightx = 0.00;
        GBConst.weighty = 0.00;
        // Switch and LED share cell (0,2) with mMainMixPanel and are pinned to its bottom-right
        // corner by insets: the switch 10 and the LED 85 pixels from the right edge.
        TabPanel.add(mTalkbackSwitch, GBConst);
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LAST_LINE_END;
        GBConst.insets = new Insets(0, 0, 32, 85);
        GBConst.weightx = 0.00;
        GBConst.weighty = 0.00;
        // Added before mMainMixPanel, so they have lower child indexes and Swing paints them over
        // it.
        TabPanel.add(mTalkbackSwitchLED, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.00;
        GBConst.weighty = 0.00;
        TabPanel.add(mMainMixPanel, GBConst);

        JPanel TabColourPanel = new JPanel(new GridBagLayout());
        TabColourPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.00;
        GBConst.weighty = 0.00;
        TabColourPanel.add(TabPanel, GBConst);

        // Tab order is Assignment, then Source.
        mTabbedPane.addTab("Assignment", TabColourPanel);
        mTabbedPane.addTab("Source", mTalkbackSourceTab);

        cJPanelImageBorder BasePanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, TABBED_PANE_SIZE);

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.00;
        GBConst.weighty = 1.00;
        BasePanel.add(mTabbedPane, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(3, 3, 3, 3);
        GBConst.weightx = 0.00;
        GBConst.weighty = 0.00;
        add(BasePanel, GBConst);

        // Needs mTalkbackSourceTab and the source, preamp and HPF panels, which
        // CreateSubComponents made before calling this method.
        LayoutSourceTab();
    }

    private void CreateMixPanel()
    {
        // Flow layout wraps the 70x69 switch panels: with the default 5-pixel gaps, eight fit
        // across the 615 width and four rows fit in the 312 height.
        mMixControlPanel = new JPanel(new FlowLayout());
        cUtilityMethods.SetRigidSize(mMixControlPanel, MIX_PANEL_SIZE);
        cUtilityMethods.MakeTransparent(mMixControlPanel);
    }

    private void CreateMainPanel()
    {
        // Same flow arrangement for the main mix switches, at 615x100, which holds one row of
        // eight.
        mMainMixPanel = new JPanel(new FlowLayout());
        cUtilityMethods.SetRigidSize(mMainMixPanel, MAIN_PANEL_SIZE);
        cUtilityMethods.MakeTransparent(mMainMixPanel);
    }

    /**
     * Reads the talkback source and its details together, so both fields always describe the same
     * source; callers that unlink the old source must do so before calling this.
     */
    private void NewChannelAudioSourceDetails()
    {
        mCurrentAudioSrc = mChannelMapperDiscovery.GetTalkbackSource();
        mCurrentAudioSourceDetails = mAudioSourceDetailsManager.GetTalkbackAudioSourceDetails();
    }

    /**
     * Builds the source the editor currently describes and asks the channel mapper whether an
     * insert return uses it; returns a description of the first user found, or null.
     */
    private String CheckXLRUsedInReturn()
    {
        //1. Check whether the selected source is already used as an insert return.
        cAudioSource.eSourceType SrcType =
           ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType;

        // Muted channels skip the lookup and report no insert return.
        if (SrcType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
            return null;

        // Stays 0 for types that are neither physical nor remote, such as surface talkback.
        int SourceNum = 0;
        if (SrcType.IsPhysicalInput() == true)
        {
            // An out-of-range slot or a missing socket gives no warning here; TestForDirtyStatus
            // blocks apply for an out-of-range slot on its own.
            if (mSourceSelectSlotCharacterTextField.GetInRange() == false)
                return null;

            cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
            if (Socket == null)
                return null;

            SourceNum = Socket.GetSocketNumber();
        }
        else if (SrcType.IsRemote() == true)
        {
            if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander() == true)
            {
                cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();
                if (ExpanderSource.IsLocalInputs() == true)
                {
                    // Expander local sockets are offset by rack: socket 3 on expander 2 becomes
                    // 3+32 = 35, the same number SourceSelectApplyButtonPressed sends.
                    int Offset = 0;
                    if (ExpanderSource.GetExpanderRackType() == eExpanderMixRackType.EXPANDER_1)
                        Offset = 0;
                    else if (ExpanderSource.GetExpanderRackType() == eExpanderMixRackType.EXPANDER_2)
                        Offset = 32;

                    cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
                    if (Socket == null) return null;
                    SourceNum = Socket.GetSocketNumber() + Offset;
                }
                else
                {
                    // Remote entries take the displayed channel (1-16) plus the rack offset, as
                    // apply does: 15 for expander 1 (16-31), 47 for expander 2 (48-63).
                    if (ExpanderSource.GetExpanderRackType() == eExpanderMixRackType.EXPANDER_1)
                        SourceNum = mSourceSelectESChannelNumberTextField.getValue() + 15;
                    else if (ExpanderSource.GetExpanderRackType() == eExpanderMixRackType.EXPANDER_2)
                        SourceNum = mSourceSelectESChannelNumberTextField.getValue() + 47;
                }
            }
            else
            {
                // Plain remote entries store the shown 1-based channel as a 0-based number:
                // channel 1 becomes 0.
                SourceNum = mSourceSelectESChannelNumberTextField.getValue() - 1;
            }
        }

        cAudioSource XLRSource = new cAudioSource(SrcType, SourceNum);
        Vector<cAudioTarget> CurrentUsingLeft =
            mChannelMapperDiscovery.GetInsertReturnUsages(XLRSource);
        cAudioSourceDescriptionBuilder DescriptionBuilder = new cAudioSourceDescriptionBuilder(mLiveManager);

        // Only the first usage is described.
        if (CurrentUsingLeft.size() != 0)
        {
            return DescriptionBuilder.GetAudioDescriptionForAudioTarget(
                                        CurrentUsingLeft.get(0), true, false, false);
        }
        else if (SrcType.IsPhysicalInput() == true)
        {
            Vector<cAudioTarget> InsertUsagesPairedXLR = null;
            cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();

            // For card ident 3 the paired XLR is also checked, and its first insert usage is
            // described when the source itself has none.
            if (VCard != null && VCard.GetCardIdent() == 3)
                InsertUsagesPairedXLR = mChannelMapperDiscovery.GetPairedXLRInsertUsages(XLRSource);

            if (InsertUsagesPairedXLR != null && InsertUsagesPairedXLR.size() != 0)
            {
                return DescriptionBuilder.GetAudioDescriptionForAudioTarget(
                                            InsertUsagesPairedXLR.get(0), true, false, false);
            }
        }


        return null;
    }

    /**
     * Refreshes the insert-return warning, then decides whether the editor differs from
     * mCurrentAudioSrc and whether the edited source may be applied, and sets Apply and Cancel
     * from those two results.
     */
    private void TestForDirtyStatus()
    {
        if (HaveWeBeenDestroyedYet() == true)
            return;

        // Skips while SetSource is loading; SetSource queues its own call for when loading is
        // done.
        if (mDisableListeners == true)
            return;

        //First we check if this is being used as an insert return.
        String XLRusedAsReturn = CheckXLRUsedInReturn();

        boolean CanUse = false;
        // A source already used as an insert return cannot be applied, so CanUse stays false.
        if (XLRusedAsReturn != null)
        {
            mReturnFoundLabel.SetText(XLRusedAsReturn);
            mAlreadyAssignedIconLabel.setVisible(true);
        }
        else
        {
            CanUse = true;
            mReturnFoundLabel.SetText(" ");
            mAlreadyAssignedIconLabel.setVisible(false);
        }

        //Finally test if the current source selection is different than that shown in the source tab
        boolean DifferentSrc = false;
        cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();

        // An invalid combo entry never counts as different, so both buttons end up disabled.
        if (cSourceSelectSources.IsSourceInvalid(ComboSelectSource) == false)
        {
            if (ComboSelectSource.mSourceType != mCurrentAudioSrc.mType)
                DifferentSrc = true;

            if (ComboSelectSource.mSourceType.IsPhysicalInput() == true)
            {
                // An out-of-range slot blocks apply even when the socket differs.
                if (mSourceSelectSlotCharacterTextField.GetInRange() == true)
                {
                    cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
                    if (Socket != null)
                    {
                        if (Socket.GetSocketNumber() != mCurrentAudioSrc.mNumber)
                            DifferentSrc = true;
                    }
                }
                else
                {
                    CanUse = false;
                }
            }
            else if (ComboSelectSource.mSourceType.IsRemote() == true)
            {
                if (ComboSelectSource.IsExpander() == false)
                {
                    // Compared 0-based: shown channel 5 matches stored number 4.
                    int SourceShownLeft = mSourceSelectESChannelNumberTextField.getValue() - 1;
                    if (SourceShownLeft != mCurrentAudioSrc.mNumber)
                        DifferentSrc = true;
                }
                else
                {
                    if (((cExpanderRackSourceSelectSources)ComboSelectSource).IsLocalInputs() == true)
                    {
                        // A current source in an expander remote range, 16-31 or 48-63, can never
                        // equal a local-input selection.
                        if ((mCurrentAudioSrc.mNumber >= 16 && mCurrentAudioSrc.mNumber <= 31) ||
                            (mCurrentAudioSrc.mNumber >= 48 && mCurrentAudioSrc.mNumber <= 63))
                        {
                            DifferentSrc = true;
                        }
                        else
                        {
                            int Start;
                            cStageBoxDiscoveryObject Rack;

                            // Numbers up to 31 belong to expander 1 with base 0, higher ones to
                            // expander 2 with base 32.
                            if (mCurrentAudioSrc.mNumber <= 31)
                            {
                                Start = 0;
                                Rack = mLiveManager.GetExpander1();
                            }
                            else
                            {
                                Start = 32;
                                Rack = mLiveManager.GetExpander2();
                            }

                            if (Rack != null)
                            {
                                // Selecting the other rack's local inputs counts as different.
                                if (((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() !=
                                    Rack.GetExpanderMixRackType())
                                {
                                    DifferentSrc = true;
                                }
                            }

                            // Socket index within the rack: stored number 35 on expander 2 gives
                            // socket 3.
                            int Socket = mCurrentAudioSrc.mNumber - Start;

                            if (Rack != null)
                            {
                                // As for physical inputs, no shown socket compares nothing, and a
                                // current socket the lookup cannot find differs from any shown one.
                                cSocket CMSocket = Rack.GetCardManager().GetInputSocketLookup(Socket);
                                cSocket ShownSocket = mSourceSelectPortNumberTextField.GetItem();
                                if (ShownSocket != null)
                                    DifferentSrc |= (CMSocket == null || CMSocket.GetVirtualParent().equals(mSourceSelectSlotCharacterTextField.GetItem()) == false ||
                                                     ShownSocket.GetSocketNumber() != (mCurrentAudioSrc.mNumber - Start));
                            }
                            else
                            {
                                // With no rack discovered the current source cannot be shown in
                                // the editor, so it counts as different.
                                DifferentSrc = true;
                            }
                        }
                    }
                    else
                    {
                        // Expander remote channels start at 16 on expander 1 and 48 on expander 2:
                        // shown channel 4 on expander 1 matches stored 19, since 4-1 equals 19-16.
                        int Start = 0;

                        if (((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() ==
                            eExpanderMixRackType.EXPANDER_1)
                        {
                            Start = 16;
                        }
                        else if (((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() ==
                            eExpanderMixRackType.EXPANDER_2)
                        {
                            Start = 48;
                        }

                        if ((mSourceSelectESChannelNumberTextField.getValue() - 1) != (mCurrentAudioSrc.mNumber - Start))
                            DifferentSrc = true;
                    }
                }
            }
        }

        // Cancel is enabled whenever the editor differs, even when apply stays blocked.
        if (DifferentSrc == true)
        {
            //Update the buttons
            mSourceSelectCancelButton.setEnabled(true);

            if (CanUse == false)
            {
                mSourceSelectApplyButton.setEnabled(false);
            }
            else if (ComboSelectSource.mSourceType.IsPhysicalInput() == true &&
                mSourceSelectPortNumberTextField.GetItem() != null &&
                mSourceSelectPortNumberTextField.GetItem().IsValid() == true ||
                ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL ||
                ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
            {
                 // The physical-input test forms one group because && binds tighter than ||: a
                 // physical input needs a valid socket, while muted and surface talkback need
                 // nothing more.
                 mSourceSelectApplyButton.setEnabled(true);
            }
            else if (ComboSelectSource.mSourceType.IsRemote() == true)
            {
                // Remote sources can be applied only when the stage box reports the remote board
                // fitted and configurable for that type.
                if (mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable(ComboSelectSource.mSourceType) == true)
                {
                    mSourceSelectApplyButton.setEnabled(true);
                }
                else
                {
                    mSourceSelectApplyButton.setEnabled(false);
                }
            }
            else
            {
                // Any other case, including a physical input without a valid socket, cannot be
                // applied.
                mSourceSelectApplyButton.setEnabled(false);
            }
        }
        else
        {
            //Update the buttons.
            mSourceSelectApplyButton.setEnabled(false);
            // Editor matches the current source: nothing to apply or cancel.
            mSourceSelectCancelButton.setEnabled(false);
        }
    }

    /**
     * Resets the socket field to 0 and the channel field to the 1-based first sourceable channel
     * of the stage box remote card: OCA for remote A, OCB for every other entry, expander entries
     * included.
     */
    private void ResetSourceSelectChannelNumbers()
    {
        mSourceSelectPortNumberTextField.SetValue(0);

        int RemoteStartChannel;

        if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType ==
            cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            RemoteStartChannel =
                mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(eOCType.OCA) +
                1;
        }
        else
        {
            RemoteStartChannel =
                mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(eOCType.OCB) +
                1;
        }

        mSourceSelectESChannelNumberTextField.setValueByPost(RemoteStartChannel);

    }

    /**
     * Loads the slot cards for the chosen device; for remote B, expander 1 takes precedence when
     * both are present, unless expander 2's local inputs are chosen.
     */
    private void UpdateSlotCharacterRange()
    {
        //1. Get the correct VCard list
        if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType ==
            cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
        {
            // Stage box inputs list the stage box's virtual input cards; surface inputs below use
            // the surface discovery object's cards.
            mSourceSelectSlotCharacterTextField.
               SetModel(mStageBoxDiscoveryObject.GetCardManager().GetVirtualInputCards(),
                        mAHNet, mTraceManager);
        }
        else if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType ==
            cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
        {
            mSourceSelectSlotCharacterTextField.
                SetModel(mDL5000DiscoveryObject.GetCardManager().GetVirtualInputCards(),
                         mAHNet, mTraceManager);
        }
        else if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType ==
                 cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
        {
            // The test compares the combo item by identity with the options manager's expander 2
            // local entry.
            if (mLiveManager.HasExpander1() &&
                mSourceSelectCombo.getSelectedItem() != mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource())
            {
                mSourceSelectSlotCharacterTextField.
                    SetModel(mLiveManager.GetExpander1().GetCardManager().GetVirtualInputCards(),
                        mAHNet, mTraceManager);
            }
            else if (mLiveManager.HasExpander2())
            {
                // Reached when expander 1 is absent or expander 2's local entry is chosen; with
                // neither expander present, and for any other source type, the slot model is left
                // as it was.
                mSourceSelectSlotCharacterTextField.
                    SetModel(mLiveManager.GetExpander2().GetCardManager().GetVirtualInputCards(),
                        mAHNet, mTraceManager);
            }
        }
    }

    /**
     * Reacts to device combo changes: a deselected invalid entry is removed from the combo, and a
     * new selection reloads ranges, slot and socket models and the inner layout before a dirty
     * check.
     */
    private class cSourceSelectComboItemListener implements ItemListener
    {
        /**
         * Guards against re-entry: removeItem fires further item events while the removal is in
         * progress, and those must not try to remove again.
         */
        private boolean mSkipItemEvent;

        @Override
        public void itemStateChanged(ItemEvent e)
        {
            // Deselection does nothing else; the following SELECTED event does the reloading.
            if (e.getStateChange() == ItemEvent.DESELECTED)
            {
                if (cSourceSelectSources.IsSourceInvalid((cSourceSelectSources)e.getItem()) ==
                    true)
                {
                    if (mSkipItemEvent == true)
                        return;
                    mSkipItemEvent = true;
                    ((JComboBox)e.getSource()).removeItem(e.getItem());
                    mSkipItemEvent = false;
                }

                return;
            }

            cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
            // Surface talkback and invalid entries have no channels or cards to load, so they go
            // straight to the layout.
            if (cSourceSelectSources.IsSourceInvalid(ComboSelectSource) == false &&
                ComboSelectSource.mSourceType != cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
            {
                //1. Set the remote channel ranges for the chosen source.
                SetRemoteTextfieldRanges();

                //2. Setup Slot character data
                UpdateSlotCharacterRange();

                //3. Set starting remote number
                ResetSourceSelectChannelNumbers();

                //4. Update Socket ranges for the chosen source type.
                cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();
                // The socket list comes from whichever card the slot field now holds, so this must
                // follow UpdateSlotCharacterRange; with no card the previous socket list stays.
                if (VCard != null)
                {
                    mSourceSelectPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
                    mSourceSelectPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
                }
            }

            LayoutSourceSelectInnerPanel();
            TestForDirtyStatus();
        }
    }

    private class cSourceSelectSlotCharacterListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            // UpdatePortTextfield also runs the dirty check, but only when a card is selected.
            UpdatePortTextfield();
        }
    }

    /**
     * Handles a new talkback source reported by the details manager; the work runs later on the
     * event thread.
     */
    private class cAudioSourceDetailsChangeListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            javax.swing.SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (HaveWeBeenDestroyedYet() == true)
                        return;

                    // Old links are removed first, while mCurrentAudioSourceDetails and
                    // mCurrentExpanderPath still describe the source they were made for; reading
                    // the new details first would send the removals for the wrong objects.
                    CreateDynamicMicPreAssignments(255);
                    NewChannelAudioSourceDetails();
                    // The editor, popup, links and preamp layout are then rebuilt for the new
                    // source, in that order.
                    SetSource();
                    UpdateCopyPasteMenuEnables();
                    CreateDynamicMicPreAssignments(0);
                    LayoutFullScreenMainPanel();
                    // The whole source tab is refreshed, since the preamp panel's contents
                    // changed.
                    mTalkbackSourceTab.revalidate();
                    mTalkbackSourceTab.repaint();
                }
            });
        }
    }

    /**
     * Mix configuration changes rebuild all assignment switches and their links on the event
     * thread.
     */
    private class cMixBusConfigurationChangeListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            javax.swing.SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (HaveWeBeenDestroyedYet() == true)
                        return;

                    RepopulatePanels();
                }
            });
        }
    }

    /**
     * Relabels the assignment switches when mix names change, without rebuilding them.
     */
    private class cMixNamesChangedAdapter implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            javax.swing.SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (HaveWeBeenDestroyedYet() == true)
                        return;

                    cMixConfigurationSettings MixConfigData = mStageBoxDiscoveryObject.GetMixConfiguration();
                    int mixCount = 0;
                    int i;

                    // Types are walked in PopulateMixPanel's order so label indexes match: with
                    // two mono groups and one stereo group, labels 0 and 1 take mono group names 0
                    // and 1 and label 2 takes stereo group name 0.
                    for (i = 0; i < MixConfigData.mMixConfigurationData.mNumberOfGroupMonoMixes &&
                        mixCount < mButtonLabels.size(); ++i)
                    {
                        // Every loop also stops at the label count, so a configuration that grew
                        // before RepopulatePanels runs cannot index past the labels.
                        mButtonLabels.elementAt(mixCount++).SetText(
                            mLiveManager.GetChannelName(eChannelStripType.MONO_GROUP_CHANNEL, i));
                    }

                    for (i = 0; i < MixConfigData.mMixConfigurationData.mNumberOfGroupStereoMixes &&
                        mixCount < mButtonLabels.size(); ++i)
                    {
                        mButtonLabels.elementAt(mixCount++).SetText(
                                mLiveManager.GetChannelName(eChannelStripType.STEREO_GROUP_CHANNEL, i));
                    }

                    for (i = 0; i < MixConfigData.mMixConfigurationData.mNumberOfAuxMonoMixes &&
                        mixCount < mButtonLabels.size(); ++i)
                    {
                        mButtonLabels.elementAt(mixCount++).SetText(
                            mLiveManager.GetChannelName(eChannelStripType.MONO_AUX_CHANNEL, i));
                    }

                    for (i = 0; i < MixConfigData.mMixConfigurationData.mNumberOfAuxStereoMixes &&
                        mixCount < mButtonLabels.size(); ++i)
                    {
                        mButtonLabels.elementAt(mixCount++).SetText(
                            mLiveManager.GetChannelName(eChannelStripType.STEREO_AUX_CHANNEL, i));
                    }

                    // Main channels come after the auxes and before the matrices, as in
                    // PopulateMixPanel.
                    for (i = 0; i < MixConfigData.GetNumberOfVisibleMainChannels() &&
                        mixCount < mButtonLabels.size(); ++i)
                    {
                        mButtonLabels.elementAt(mixCount++).SetText(
                            mLiveManager.GetChannelName(eChannelStripType.MAIN_CHANNEL, i));
                    }

                    for (i = 0; i < MixConfigData.mMixConfigurationData.mNumberOfMatrixMonoMixes &&
                        mixCount < mButtonLabels.size(); ++i)
                    {
                        mButtonLabels.elementAt(mixCount++).SetText(
                            mLiveManager.GetChannelName(eChannelStripType.MONO_MATRIX_CHANNEL, i));
                    }

                    for (i = 0; i < MixConfigData.mMixConfigurationData.mNumberOfMatrixStereoMixes &&
                        mixCount < mButtonLabels.size(); ++i)
                    {
                        mButtonLabels.elementAt(mixCount++).SetText(
                            mLiveManager.GetChannelName(eChannelStripType.STEREO_MATRIX_CHANNEL, i));
                    }
                }
            });
        }
    }

    /**
     * Registered for both mix and input channel names; it reruns the dirty check, which rebuilds
     * the insert-return description in mReturnFoundLabel, and unlike the deferred listeners it
     * runs directly on the notifying thread.
     */
    private class cChannelNameChangeListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            TestForDirtyStatus();
        }
    }



    private class cSourceSelectChannelChangeListener implements ChangeListener
    {
        @Override
		public void stateChanged( ChangeEvent e )
        {
            // Socket and channel edits only change the dirty state.
            TestForDirtyStatus();
        }
    }

    private class cApplyButtonPressedActionListener implements ActionListener
    {
        @Override
        public void actionPerformed( ActionEvent e )
        {
            // Both buttons are disabled before the request is sent and stay so until a later
            // TestForDirtyStatus call sets them again.
            mSourceSelectApplyButton.setEnabled( false );
            mSourceSelectCancelButton.setEnabled( false );
            SourceSelectApplyButtonPressed();
        }
    }

    /**
     * Copies mCurrentAudioSrc into the editor: selects the matching combo entry, fills the slot
     * and socket or channel fields, and sets the preamp title; dirty checks are held off during
     * loading and one is queued after it.
     */
    private void SetSource()
    {
        mDisableListeners = true;

        // The try/finally clears mDisableListeners even if loading throws, so later edits are
        // still checked.
        try
        {
            // Remote B numbers can belong to expander entries, so only other types are selected
            // directly by type.
            if (mCurrentAudioSrc.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
            {
                cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo, mCurrentAudioSrc.mType,
                                                                  mSourceSelectSources);
            }
            else
            {
                boolean Expander = false;
                // Number ranges pick the expander entry: 0-15 expander 1 local, 16-31 expander 1
                // remote, 32-47 expander 2 local, 48-63 expander 2 remote, where the remote ranges
                // need that rack's remote B board; otherwise the plain remote B entry is selected
                // by type.
                if (mCurrentAudioSrc.mNumber >= 0 && mCurrentAudioSrc.mNumber <= 15)
                {
                    if (mLiveManager.HasExpander1())
                    {
                        Expander = true;
                        mSourceSelectCombo.setSelectedItem(
                            mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource());
                    }
                }
                else if (mCurrentAudioSrc.mNumber >= 16 && mCurrentAudioSrc.mNumber <= 31)
                {
                    if (mLiveManager.HasExpander1() &&
                        mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                    {
                        Expander = true;
                        mSourceSelectCombo.setSelectedItem(
                            mLiveManager.GetSourceSelectOptionsManager().GetExpander1RemoteSource());
                    }
                }
                else if (mCurrentAudioSrc.mNumber >= 32 && mCurrentAudioSrc.mNumber <= 47)
                {
                    if (mLiveManager.HasExpander2())
                    {
                        Expander = true;
                        mSourceSelectCombo.setSelectedItem(
                            mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource());
                    }
                }
                else if (mCurrentAudioSrc.mNumber >= 48 && mCurrentAudioSrc.mNumber <= 63)
                {
                    if (mLiveManager.HasExpander2() &&
                        mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                    {
                        Expander = true;
                        mSourceSelectCombo.setSelectedItem(
                            mLiveManager.GetSourceSelectOptionsManager().GetExpander2RemoteSource());
                    }
                }

                if (Expander == false)
                {
                    cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo, mCurrentAudioSrc.mType,
                                                                      mSourceSelectSources);
                }
            }

            // IO card inputs look the stored number up as a socket in the stage box or surface
            // card manager and load the slot with that socket's card.
            if (mCurrentAudioSourceDetails instanceof cInputAudioSourceIOCardDetails)
            {
                cVirtualCard VCard = null;
                cSocket CMSocket = null;

                if (mCurrentAudioSrc.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
                {
                    CMSocket =
                        mStageBoxDiscoveryObject.GetCardManager().GetInputSocketLookup(mCurrentAudioSrc.mNumber);
                }
                else if (mCurrentAudioSrc.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
                {
                    CMSocket =
                        mDL5000DiscoveryObject.GetCardManager().GetInputSocketLookup(mCurrentAudioSrc.mNumber);
                }


                // An unknown socket leaves the slot empty and the socket field untouched.
                if (CMSocket != null) VCard = CMSocket.GetVirtualParent();

                mSourceSelectSlotCharacterTextField.SetDataItem(VCard);
                if (VCard != null)
                {
                    //We must load the textfields in order because setting a value on a textfield
                    //loads the parent VCard.....
                    final cSocket FCMSocket = CMSocket;
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            UpdatePortTextfield();
                            mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
                        }
                    });
                }
            }
            else if (mCurrentAudioSrc.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
            {
                // Remote A numbers are 0-based and the field is 1-based, so 0 shows as 1.
                mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSrc.mNumber + 1);
            }
            else //Remote B and expander sources
            {
                // Expander 1 local inputs look the number up directly in expander 1's card
                // manager, since numbers 0-15 need no rack offset.
                if (mCurrentAudioSrc.mNumber >= 0 && mCurrentAudioSrc.mNumber <= 15 && mLiveManager.HasExpander1())
                {
                    //Expander 1 local inputs
                    cVirtualCard VCard = null;
                    cSocket CMSocket = mLiveManager.GetExpander1().GetCardManager().GetInputSocketLookup(mCurrentAudioSrc.mNumber);
                    if (CMSocket != null)
                        VCard = CMSocket.GetVirtualParent();

                    mSourceSelectSlotCharacterTextField.SetDataItem(VCard);
                    if (VCard != null)
                    {
                        //We must load the textfields in order because setting a value on a textfield
                        //loads the parent VCard.....
                        final cSocket FCMSocket = CMSocket;
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (HaveWeBeenDestroyedYet() == true)
                                    return;
                                UpdatePortTextfield();
                                mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
                            }
                        });
                    }
                }
                else if (mCurrentAudioSrc.mNumber >= 16 && mCurrentAudioSrc.mNumber <= 31 && mLiveManager.HasExpander1())
                {
                    //Expander 1 remote inputs
                    if (mLiveManager.GetExpander1().GetRABBoardFitted(
                        cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                    {
                        // With a remote board the channel is shown relative to the rack's remote
                        // range, so stored 19 shows 19-15 = 4; without one the plain 1-based
                        // number is shown.
                        mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSrc.mNumber - 15);
                    }
                    else
                    {
                        mSourceSelectESChannelNumberTextField.setValueByPost(
                            mCurrentAudioSrc.mNumber + 1);
                    }
                }
                else if (mCurrentAudioSrc.mNumber >= 32 && mCurrentAudioSrc.mNumber <= 47 && mLiveManager.HasExpander2())
                {
                    //Expander 2 local inputs
                    cVirtualCard VCard = null;
                    // Expander 2 local inputs subtract the rack base of 32: stored 35 looks up
                    // socket 3.
                    cSocket CMSocket = mLiveManager.GetExpander2().GetCardManager().GetInputSocketLookup(mCurrentAudioSrc.mNumber - 32);
                    if (CMSocket != null)
                        VCard = CMSocket.GetVirtualParent();

                    mSourceSelectSlotCharacterTextField.SetDataItem(VCard);
                    if (VCard != null)
                    {
                        //We must load the textfields in order because setting a value on a textfield
                        //loads the parent VCard.....
                        final cSocket FCMSocket = CMSocket;
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (HaveWeBeenDestroyedYet() == true)
                                    return;
                                UpdatePortTextfield();
                                mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
                            }
                        });
                    }
                }
                else if (mCurrentAudioSrc.mNumber >= 48 && mCurrentAudioSrc.mNumber <= 63 && mLiveManager.HasExpander2())
                {
                    //Expander 2 remote inputs
                    if (mLiveManager.GetExpander2().GetRABBoardFitted(
                        cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                    {
                        // Stored 50 shows 50-47 = 3 when expander 2 has a remote board.
                        mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSrc.mNumber - 47);
                    }
                    else
                    {
                        mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSrc.mNumber + 1);
                    }
                }
                else
                {
                    // Numbers outside the expander ranges, or for absent expanders, show as plain
                    // 1-based channels.
                    mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSrc.mNumber + 1);
                }
            }

            // The title names the unit and source with Analogue or Digital, or says that no card
            // is fitted.
            if (mCurrentAudioSourceDetails instanceof cInputAudioSourceIOCardDetails)
            {
                cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetails;
                if (AudioSourceIOCardDetails.GetIsAppropriateCardFitted() == true)
                {
                    if (AudioSourceIOCardDetails.GetIsAnalogue() == true)
                    {
                        mSourceLabel.SetText(
                            "PreAmp - " + AudioSourceIOCardDetails.GetUnitName() + " (" +
                            AudioSourceIOCardDetails.GetAudioSourceAsString() + ") Analogue");
                    }
                    else
                    {
                        mSourceLabel.SetText(
                            "PreAmp - " + AudioSourceIOCardDetails.GetUnitName() + " (" +
                            AudioSourceIOCardDetails.GetAudioSourceAsString() + ") Digital");
                    }
                }
                else
                {
                    mSourceLabel.SetText("PreAmp - Card Not Fitted");
                }
            }
            else if (mCurrentAudioSrc.mType.IsRemote() == true)
            {
                // Remote sources on a configurable board are named through the expander helper
                // when from a connected expander, else through the details.
                if (mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSrc.mType) == true)
                {
                    if (ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, mCurrentAudioSrc) == true)
                        mSourceLabel.SetText("PreAmp - " + ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSrc));
                    else
                        mSourceLabel.SetText("PreAmp - " + mCurrentAudioSourceDetails.GetAudioSourceAsString());
                }
                else
                {
                    mSourceLabel.SetText("PreAmp - Card Not Fitted");
                }
            }
            else if (mCurrentAudioSrc.mType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
            {
                mSourceLabel.SetText("PreAmp - Surface Talkback Mic");
            }
            else if (mCurrentAudioSrc.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
            {
                mSourceLabel.SetText("PreAmp - Unassigned");
            }
        }
        finally
        {
            mDisableListeners = false;
        }

        // Queued after any socket-loading tasks above, and invokeLater runs tasks in order, so the
        // dirty check sees the fully loaded fields.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (HaveWeBeenDestroyedYet() == true)
                    return;

                TestForDirtyStatus();
            }
        });
    }

    /**
     * Reloads the socket list from the slot field's card with the socket presentation, then reruns
     * the dirty check; with no card it does nothing.
     */
    public void UpdatePortTextfield()
    {
        cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();
        if (VCard != null)
        {
            mSourceSelectPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
            mSourceSelectPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
            TestForDirtyStatus();
        }
    }

    private class cCancelButtonPressedActionListener implements ActionListener
    {
        @Override
        public void actionPerformed( ActionEvent e )
        {
            // Cancel discards edits by reloading the editor from the current source; SetSource's
            // queued dirty check then re-evaluates both buttons.
            SetSource();
        }
    }

    /**
     * Converts the editor into a cAudioSource and sends it to the channel mapper; mCurrentAudioSrc
     * is not touched here and changes only through cAudioSourceDetailsChangeListener.
     */
    private void SourceSelectApplyButtonPressed()
    {
        final cAudioSource.eSourceType SourceType =
            ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType;

        switch (SourceType)
        {
            case SOURCE_STAGEBOX_INPUTS:
            case SOURCE_SURFACE_INPUTS:
            {
                cSocket  Socket = mSourceSelectPortNumberTextField.GetItem();
                // With no socket selected nothing is sent.
                if (Socket == null)
                    break;
                mChannelMapperDiscovery.SetTalkbackSource(
                     new cAudioSource(SourceType, Socket.GetSocketNumber()));
                break;
            }

            case SOURCE_REMOTE_A_INPUTS:
            case SOURCE_REMOTE_B_INPUTS:
            {
                if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander() == false)
                {
                    // Plain remote entries send the shown channel minus 1.
                    final int SourceNumberLeft = mSourceSelectESChannelNumberTextField.getValue() - 1;
                    mChannelMapperDiscovery.SetTalkbackSource(new cAudioSource(SourceType, SourceNumberLeft));
                }
                else
                {
                    cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();
                    // Expander remote channels are offset by rack: channel 4 on expander 1 sends
                    // 19, channel 1 on expander 2 sends 48.
                    if (ExpanderSource.IsRemoteInputs() == true)
                    {
                        int SourceNumberLeft = 0;
                        int SourceNumberRight = 0;

                        if (ExpanderSource.GetExpanderRackType() == eExpanderMixRackType.EXPANDER_1)
                            SourceNumberLeft = mSourceSelectESChannelNumberTextField.getValue() + 15;
                        else if (ExpanderSource.GetExpanderRackType() == eExpanderMixRackType.EXPANDER_2)
                            SourceNumberLeft = mSourceSelectESChannelNumberTextField.getValue() + 47;

                        mChannelMapperDiscovery.SetTalkbackSource(new cAudioSource(SourceType, SourceNumberLeft));
                    }
                    else
                    {
                        // Expander local inputs send socket plus rack base: socket 3 on expander 2
                        // sends 35.
                        int RemoteStart = 0;

                        if (ExpanderSource.GetExpanderRackType() == eExpanderMixRackType.EXPANDER_1)
                            RemoteStart = 0;
                        else if (ExpanderSource.GetExpanderRackType() == eExpanderMixRackType.EXPANDER_2)
                            RemoteStart = 32;

                        cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
                        if (Socket == null)
                            break;

                        int SourceNumber = Socket.GetSocketNumber();
                        SourceNumber += RemoteStart;
                        mChannelMapperDiscovery.SetTalkbackSource(new cAudioSource(SourceType, SourceNumber));
                    }
                }
                break;
            }

            case SOURCE_SURFACE_TALKBACK:
            case SOURCE_MUTED_CHANNEL:
            {
                // These types carry no channel, so number 0 is sent.
                mChannelMapperDiscovery.SetTalkbackSource( new cAudioSource(SourceType, 0));
                break;
            }

            default:
            {
                // Any other type is only traced; nothing is sent.
                cUtilityMethods.SendTrace("cTalkBackWin::SourceSelectApplyButtonPressed() Unhandled Source Select Type: " +
                                          SourceType, mTraceManager, true);
                break;
            }
        }
    }

    @Override
    public Dimension GetPEQGraphDisplayDimension()
    {
        // Fixed 120x74, used as the rigid size of the HPF graph.
        return new Dimension(120, 74);
    }

    /**
     * Pairs an assignment switch with the bus number it was built for; CreateAssignments adds that
     * number to the channel mapper base parameter.
     */
    private class cMixButtonControl
    {
        private final cJSwingLatchingSwitch mSwitch;
        private final int mBackEndParam;

        public cMixButtonControl(cJSwingLatchingSwitch button, int BackEndParam)
        {
            mSwitch = button;
            mBackEndParam = BackEndParam;
        }

        public cJSwingLatchingSwitch GetSwitch()
        {
            return mSwitch;
        }

        public int GetParam()
        {
            return mBackEndParam;
        }
    }


    /**
     * This defines the popup menu factory for the preamp panel.
     */
    private class cTalkbackPopupMenuFactory implements iPopupMenuFactory
    {
        /**
         * Rebuilt on each CreatePopupMenu; AboutToShowMenu and MenuClosed act on the most recently
         * built one.
         */
        private iPopupMenuItemFactory mPASafeMenu;

        public cTalkbackPopupMenuFactory()
        {

        }

        /** Method from the iPopupMenuFacory interface. This returns a PopupMenu for the preamp panel.*/
        public JPopupMenu CreatePopupMenu()
        {
            // The menu starts with a bold Preamp heading; scene-safe items follow a separator only
            // for IO card inputs and connected expander inputs.
            JPopupMenu Menu = new JPopupMenu();
            JLabel MenuLabel = new JLabel("Preamp");
            MenuLabel.setFont(MenuLabel.getFont().deriveFont(Font.BOLD));
            Menu.add(MenuLabel);

            if (mCurrentAudioSourceDetails instanceof cInputAudioSourceIOCardDetails)
            {
                cIOCardSceneSafeDiscovery SSDisc;
                // Scene-safe state comes from the stage box for stage box cards and from the
                // surface discovery object otherwise.
                if (((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetails).GetIsInStageBox() == true)
                    SSDisc = mStageBoxDiscoveryObject.GetIOCardSceneSafeDiscovery();
                else
                    SSDisc = mLiveManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery();
                mPASafeMenu = new cPreampSceneSafePopupMenuItemFactory(SSDisc, mCurrentAudioSrc.mNumber, -1);

                Menu.addSeparator();
                for (JMenuItem Item : mPASafeMenu.GetMenuItems())
                {
                    Menu.add(Item);
                }
            }
            else if (ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, mCurrentAudioSrc) == true)
            {
                int SourceNumLeft;

                // Expander numbers are mapped into the expander scene-safe indexing: 0-15 stay as
                // they are and higher numbers become 16 + (n-32), so stored 35 maps to 19.
                if (mCurrentAudioSrc.mNumber <= 15)
                    SourceNumLeft = mCurrentAudioSrc.mNumber;
                else
                    SourceNumLeft = 16 + (mCurrentAudioSrc.mNumber - 32);

                mPASafeMenu = new cPreampSceneSafePopupMenuItemFactory(
                    mStageBoxDiscoveryObject.GetExpanderIOCardSceneSafeDiscovery(), SourceNumLeft, -1);

                Menu.addSeparator();
                for (JMenuItem Item : mPASafeMenu.GetMenuItems())
                {
                    Menu.add(Item);
                }
            }

            return Menu;
        }

        /** Method from the iPopupMenuFacory interface. This is called when the menu is about to be shown.*/
        public void AboutToShowMenu()
        {
            mPASafeMenu.AboutToShowMenu();
        }

        /** Method from the iPopupMenuFacory interface. This is called when the menu is closed.*/
        public void MenuClosed()
        {
            mPASafeMenu.MenuClosed();
        }
    }

    private class cInsertChangeListener implements ChangeListener
    {
        /**
         * Insert return changes can add or clear the red cross warning, so the dirty check is
         * rerun.
         */
        public void stateChanged(ChangeEvent e)
        {
            //Run asynchronously on the event dispatch thread.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (HaveWeBeenDestroyedYet() == true)
                        return;

                    TestForDirtyStatus();
                }
            });
        }
    }

    private class cSourceSelectSourcesChangeListener implements ChangeListener
    {
        /**
         * Runs when the options manager's talkback source list changes: the combo gets a new
         * model, the preamp links are removed, the editor reloaded, the links created again for
         * the same source, and the preamp panel laid out anew.
         */
        public void stateChanged( ChangeEvent e )
        {
            mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetTalkbackSourceTypes();
            // SetSource below reselects the current source in the new model.
            mSourceSelectCombo.InstallNewDefaultComboBoxModel(mSourceSelectSources, mAHNet, "Talkback Source Select Combo Box");
            // Removal runs before SetSource and uses the path and details the links were made
            // with; the details themselves are not re-read here.
            CreateDynamicMicPreAssignments(255);
            SetSource();
            CreateDynamicMicPreAssignments(0);
            LayoutFullScreenMainPanel();
        }
    }

    /**
     * Registers every listener this window uses; the three mix-related ones need the stage box
     * discovery object and are created only if not yet registered.
     */
    private void AddListeners()
    {
        if (mStageBoxDiscoveryObject != null)
        {
            if (mMixConfigChangeListener == null)
            {
                mMixConfigChangeListener = new cMixBusConfigurationChangeListener();
                mStageBoxDiscoveryObject.addMixConfigChangeListener(mMixConfigChangeListener);
            }

            if (mMixNamesChangeListener == null)
            {
                mMixNamesChangeListener = new cMixNamesChangedAdapter();
                mLiveManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.MIXES_CHANNEL_TYPES,
                                                                     mMixNamesChangeListener, null);
            }

            if (mChannelNameChangeListener == null)
            {
                mChannelNameChangeListener = new cChannelNameChangeListener();
                // One listener instance is registered for both mix and input channel names, and
                // RemoveListeners unregisters it from both.
                mLiveManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.MIXES_CHANNEL_TYPES,
                                                                     mChannelNameChangeListener, null);
                mLiveManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.INPUT_CHANNEL,
                                                                     mChannelNameChangeListener, null);
            }
        }

        // The remaining listeners are created on every call.
        mAudioSourceDetailsChangeListener = new cAudioSourceDetailsChangeListener();
        mAudioSourceDetailsManager.AddTalkBackAudioSourceChangedListener(mAudioSourceDetailsChangeListener);

        mInsertChangeListener = new cInsertChangeListener();
        // The same insert listener watches both input and mix insert returns.
        mChannelMapperDiscovery.AddInputInsertReturnSourceChangeListener(mInsertChangeListener);
        mChannelMapperDiscovery.AddMixInsertReturnSourceChangeListener(mInsertChangeListener);
        mSourceSelectSourcesChangeListener = new cSourceSelectSourcesChangeListener();
        mLiveManager.GetSourceSelectOptionsManager().AddSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
    }

    /**
     * Unregisters what AddListeners registered, using the stored instances, and nulls the fields
     * AddListeners tests so a later AddListeners would create fresh ones.
     */
    private void RemoveListeners()
    {
        if (mStageBoxDiscoveryObject != null)
        {
            if (mMixConfigChangeListener != null)
            {
                mStageBoxDiscoveryObject.removeMixConfigChangeListener(mMixConfigChangeListener);
                mMixConfigChangeListener = null;
            }

            if (mMixNamesChangeListener != null)
            {
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(
                    eChannelStripType.MIXES_CHANNEL_TYPES, mMixNamesChangeListener, null);
                mMixNamesChangeListener = null;
            }

            if (mChannelNameChangeListener != null)
            {
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(
                    eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameChangeListener, null);
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(
                    eChannelStripType.INPUT_CHANNEL, mChannelNameChangeListener, null);
                mChannelNameChangeListener = null;
            }
        }

        mAudioSourceDetailsManager.RemoveTalkbackAudioSourceChangedListener(mAudioSourceDetailsChangeListener);

        if (mChannelMapperDiscovery != null)
        {
            mChannelMapperDiscovery.RemoveInputInsertReturnSourceChangeListener(mInsertChangeListener);
            mChannelMapperDiscovery.RemoveMixInsertReturnSourceChangeListener(mInsertChangeListener);
        }

        mLiveManager.GetSourceSelectOptionsManager().RemoveSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
        mSourceSelectSourcesChangeListener = null;
    }

    /**
     * Creates one labeled switch per configured mix, in the order mono groups, stereo groups, mono
     * auxes, stereo auxes, mains, mono matrices, stereo matrices; mains go to mMainMixPanel and
     * all others to mMixControlPanel, and a null configuration adds nothing.
     */
    private void PopulateMixPanel()
    {
        cMixConfigurationSettings MixConfigData =
            mStageBoxDiscoveryObject.GetMixConfiguration();
        int BusNumber = 0;
        int Count;
        JPanel panel;

        if (MixConfigData != null)
        {
            for (Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfGroupMonoMixes; ++Count)
            {
                // The bus number is the configuration's output number for the strip type and
                // index, and becomes the switch's link parameter offset.
                BusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType(
                    eChannelStripType.MONO_GROUP_CHANNEL, Count);
                // Abbreviations are 1-based: the first mono group shows GP 1.
                panel = AssembleLabeledSwitch(String.format("GP %d", Count + 1),
                        mLiveManager.GetChannelName(eChannelStripType.MONO_GROUP_CHANNEL, Count), BusNumber,
                        mMixChannelJLEDSwitchControls);
                mMixControlPanel.add(panel);
            }
            for (Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfGroupStereoMixes; ++Count)
            {
                BusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType(
                    eChannelStripType.STEREO_GROUP_CHANNEL, Count);
                panel = AssembleLabeledSwitch(String.format("ST GP %d", Count + 1),
                        mLiveManager.GetChannelName(eChannelStripType.STEREO_GROUP_CHANNEL, Count), BusNumber,
                        mMixChannelJLEDSwitchControls);
                mMixControlPanel.add(panel);
            }
            for (Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfAuxMonoMixes; ++Count)
            {
                BusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType(
                    eChannelStripType.MONO_AUX_CHANNEL, Count);
                panel = AssembleLabeledSwitch(String.format("AUX %d", Count + 1),
                        mLiveManager.GetChannelName(eChannelStripType.MONO_AUX_CHANNEL, Count), BusNumber,
                        mMixChannelJLEDSwitchControls);
                mMixControlPanel.add(panel);
            }
            for (Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfAuxStereoMixes; ++Count)
            {
                BusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType(
                    eChannelStripType.STEREO_AUX_CHANNEL, Count);
                panel = AssembleLabeledSwitch(String.format("ST AUX %d", Count + 1),
                        mLiveManager.GetChannelName(eChannelStripType.STEREO_AUX_CHANNEL, Count), BusNumber,
                        mMixChannelJLEDSwitchControls);
                mMixControlPanel.add(panel);
            }
            for (Count = 0; Count < MixConfigData.GetNumberOfVisibleMainChannels(); ++Count)
            {
                BusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType(
                    eChannelStripType.MAIN_CHANNEL, Count);
                // Main strips are labelled by their main mix channel type rather than a numbered
                // abbreviation.
                panel = AssembleLabeledSwitch(MixConfigData.GetMainMixChannelType(Count).toString(),
                        mLiveManager.GetChannelName(eChannelStripType.MAIN_CHANNEL, Count), BusNumber,
                        mMixChannelJLEDSwitchControls);
                mMainMixPanel.add(panel);
            }
            for (Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfMatrixMonoMixes; ++Count)
            {
                BusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType(
                    eChannelStripType.MONO_MATRIX_CHANNEL, Count);
                panel = AssembleLabeledSwitch(String.format("MTX %d", Count + 1),
                        mLiveManager.GetChannelName(eChannelStripType.MONO_MATRIX_CHANNEL, Count), BusNumber,
                        mMixChannelJLEDSwitchControls);
                mMixControlPanel.add(panel);
            }
            for (Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfMatrixStereoMixes; ++Count)
            {
                BusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType(
                    eChannelStripType.STEREO_MATRIX_CHANNEL, Count);
                panel = AssembleLabeledSwitch(String.format("ST MTX %d", Count + 1),
                        mLiveManager.GetChannelName(eChannelStripType.STEREO_MATRIX_CHANNEL, Count), BusNumber,
                        mMixChannelJLEDSwitchControls);
                mMixControlPanel.add(panel);
            }

            // Validate and repaint are needed because the panels may already be shown when
            // RepopulatePanels calls this.
            mMixControlPanel.validate();
            mMixControlPanel.repaint(mMixControlPanel.getVisibleRect());
            mMainMixPanel.validate();
            mMainMixPanel.repaint(mMainMixPanel.getVisibleRect());
        }
    }

    /**
     * Builds a fixed-size column of glue, abbreviation label, channel name label and on/off
     * switch, and records the switch with its bus number and the name label in the window's
     * vectors.
     */
    private JPanel AssembleLabeledSwitch(String ChannelAbbreviation, String ChannelName, int ChannelNumber, Vector<cMixButtonControl> SwitchVector)
    {
        JPanel SwitchPanel = new JPanel();
        SwitchPanel.setLayout(new BoxLayout(SwitchPanel, BoxLayout.PAGE_AXIS));
        cUtilityMethods.MakeTransparent(SwitchPanel);

        // The switch object name uses ChannelNumber+1, so bus 0 gives TalkBack Assignment Switch
        // 1.
        cJSwingLatchingSwitch OnOffSwitch =
            new cJSwingLatchingSwitch(mAHNet, String.format("TalkBack Assignment Switch %d", ChannelNumber + 1), "On", mTraceManager);
        OnOffSwitch.SetOffText("Off");
        cIdentity.eEditorButtonStyle.NARROWER_MEDIUM.ApplyStyle(OnOffSwitch);
        cMixButtonControl newControl = new cMixButtonControl(OnOffSwitch, ChannelNumber);
        // Added to the vector passed in; PopulateMixPanel always passes
        // mMixChannelJLEDSwitchControls.
        SwitchVector.add(newControl);
        OnOffSwitch.setAlignmentX(Component.CENTER_ALIGNMENT);

        cJLabel ChannelNameLabel =
            new cJLabel(ChannelAbbreviation, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        ChannelNameLabel.setAlignmentX(Component.CENTER_ALIGNMENT);

        cJLabel ChannelTypeLabel =
            new cJLabel(ChannelName, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        ChannelTypeLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        // Only the name label is kept, since cMixNamesChangedAdapter changes names but never
        // abbreviations.
        mButtonLabels.addElement(ChannelTypeLabel);

        // Leading vertical glue pushes the labels and switch to the bottom of the 69-high panel.
        SwitchPanel.add(Box.createVerticalGlue());
        SwitchPanel.add(ChannelNameLabel);
        SwitchPanel.add(ChannelTypeLabel);
        SwitchPanel.add(OnOffSwitch);

        // Max, min and preferred sizes are all fixed so FlowLayout and BoxLayout size every switch
        // panel alike.
        SwitchPanel.setMaximumSize(mButtonSize);
        SwitchPanel.setMinimumSize(mButtonSize);
        SwitchPanel.setPreferredSize(mButtonSize);
        return SwitchPanel;
    }

    /**
     * Links or unlinks the assignment switches and the talkback switch and LED to the channel mapper.
     * @param RemoveLinks 0 to create the links, 255 to remove them.
     */
    private void CreateAssignments(int RemoveLinks)
    {
        // One command object is reused for every link.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // Each assignment switch is linked from channel mapper parameter 32823 plus its bus
        // number: bus 3 uses 32826.
        for (int i = 0; i < mMixChannelJLEDSwitchControls.size(); ++i)
        {
            //1. Set the channel mapper source path
            ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() +
                "Channel Mapper";

            //2. Set the source parameter
            ParameterLinkingCommand.mSourceParameter = 32823 + mMixChannelJLEDSwitchControls.get(i).GetParam();

            //3. Set the destination Parameter
            ParameterLinkingCommand.mDestinationPath = mMixChannelJLEDSwitchControls.get(i).GetSwitch().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;

            //4. Update the link state
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 0xFF;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() +
                                              "Channel Mapper";
        // The talk switch and LED link from channel mapper parameters 32856 and 32857; the LED's
        // destination is parameter 16385 of its model's audio object, not 32768.
        ParameterLinkingCommand.mSourceParameter = 32856;
        ParameterLinkingCommand.mDestinationPath = mTalkbackSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() +
                                              "Channel Mapper";
        ParameterLinkingCommand.mSourceParameter = 32857;
        ParameterLinkingCommand.mDestinationPath = mTalkbackSwitchLED.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 16385;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // HPF links are queued on every call; CreateHPFAssignments takes no remove flag from
        // RemoveLinks.
        CreateHPFAssignments();
    }
}
