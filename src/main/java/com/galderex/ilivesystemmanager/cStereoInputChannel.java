/*
 * Builds and drives one stereo input strip of a mixing console window, covering two adjacent input
 * channels: mChannelNumber is the left channel and mChannelNumber + 1 the right. CreateComponents
 * builds faders, meters, switches and LEDs bound to models from the system manager's repository.
 * CreateListeners wires them up and subscribes to source, mix, drag-and-drop mode and expander
 * status changes, and RemoveListeners undoes those subscriptions. A drop target, active only in
 * I/O patch mode, lets a dragged XLR or option card socket patch an adjacent pair of sources onto
 * both channels. An inner painter then briefly highlights the strip and restores a stored paint
 * state, which the click handlers, the drag handlers and the painter's timer all share.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJCustomModelFader;
import com.galderex.gui.cJCustomModelLED;
import com.galderex.gui.cJCustomModelLatchingSwitch;
import com.galderex.gui.cJCustomModelQuadStateLatchingSwitch;
import com.galderex.gui.cJCustomModelTickedBarMeter;
import com.galderex.gui.cJCustomModelTickedQuadStateLED;
import com.galderex.gui.cJCustomModelTickedThreeColourBarMeter;
import com.galderex.gui.cJCustomModelTickedTwoColourBarMeter;
import com.galderex.gui.cNonRolloverToggleButton;
import com.galderex.gui.cQuadStateLatchingSwitchModelDrv;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Stereo Input Channel Internal Frame Object.
 *
 */
public class cStereoInputChannel extends cChannelBase {
    // <editor-fold defaultstate="collapsed" desc="Enums">

    enum eDropSide {LEFT, RIGHT};

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Private Attributes">

    private DropTarget mIODropTarget;
    /**
     * Registered with the audio source details manager in CreateListeners and removed in
     * RemoveListeners through this same reference, so it must remain the same instance between
     * those two calls.
     */
    private cSourceChangeListener mSourceChangeListener;
    /**
     * Subscribed to the user interface's drag-and-drop mode events so the I/O drop target can be
     * switched on and off; the reference is held so RemoveListeners can unsubscribe the same
     * instance.
     */
    private cDragAndDropModeChangeListener mDragAndDropModeChangeListener;
    // This painter object is used to temporarily paint the channel after
    // an input is assigned to the channel.
    private cInputAssignmentPainterObject mInputAssignmentPainterObject = new cInputAssignmentPainterObject();

    /**
     * Set in CreateListeners, then nulled in RemoveListeners after it is unregistered, so it is
     * non-null only while subscribed to expander unit status.
     */
    private ChangeListener mExpanderRackStatusChangeListener;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructor">

    /**
     * Constructor for Stereo Input Channel object.
     * @param Parent Parent InternalFrame object.
     * @param ChannelNumber Channel number.
     */
    public cStereoInputChannel(cChannelInternalFrameBase Parent, int ChannelNumber,
                                ciLiveSystemManager iLiveSystemManager) {
        // ChannelNumber is passed twice to the base constructor. The code below uses
        // mChannelNumber for sources and rack maths, and mChannelStripTypeNumber for names,
        // colours and models.
        super(Parent, ChannelNumber, cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                ChannelNumber, true, iLiveSystemManager);
        // Input channels are grouped in blocks of 64 per rack, so channel 70 gives rack 1 and
        // channel 63 gives rack 0. Option card clicks and drops are only matched against sockets
        // whose rack equals this value.
        mRackNum = mChannelNumber / 64;

        // Runs last, once the base constructor has returned and mRackNum is set.
        RevalidateCurrentSecurityPolicy();
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Create Clone">

    @Override
    public cStereoInputChannel CreateClone(cChannelInternalFrameBase ParentInternalFrame) {
        // Creates a new strip for another parent frame, passing only the channel number and system
        // manager from this instance.
        return new cStereoInputChannel(ParentInternalFrame, mChannelNumber, miLiveSystemManager);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Initialisers">

    /** Get Channel Audio Source.
     */
    @Override
    public void SetChannelAudioSource() {
        // Only the left channel's cAudioSource is cached, but source details are cached for both
        // sides. cSourceChangeListener compares against both sets of details. For example, on
        // channel 8 the details come from channels 8 and 9.
        mLeftAudioSource = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber);
        mLeftAudioSourceDetails = miLiveSystemManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails(mChannelNumber);
        mRightAudioSourceDetails = miLiveSystemManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails(mChannelNumber + 1);
    }

    /** Clear The Paint Status of the Channel and force a repaint. */
    @Override
    public void ClearPaintStatus() {
        // Convenience overload that always repaints straight away.
        ClearPaintStatus(true);
    }

    /** Clear The Paint Status of the Channel and force an optional repaint. */
    @Override
    public void ClearPaintStatus(boolean ImmediateRepaint) {
        // Resets both the live paint state and the painter's pending state, so an assignment flash
        // that is still running also ends in NONE instead of restoring an older highlight.
        SetPaintState(cChannelBase.ePaintStates.NONE, cChannelBase.ePaintArea.NONE);
        // The null check covers calls made before this object's field initialisers have run, such
        // as an overridden method invoked from a superclass constructor, when the painter field is
        // still null.
        if(mInputAssignmentPainterObject != null)
            mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.NONE,
                                                            cChannelBase.ePaintArea.NONE);
        // CurrentMixChanged passes false because it goes on to change more state before anything
        // is drawn.
        if(ImmediateRepaint)
            repaint();
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Component Initialisers">

    /** Create all Swing Components required for the Channel. */
    @Override
    protected void CreateComponents() {
        // Reads mLeftAudioSource and mLeftAudioSourceDetails, so SetChannelAudioSource must have
        // run first. The pre-amp block's analogue flags come from the left channel of the pair
        // only.
        mMixAttributesBlock = new cMixAttributesBlock(miLiveSystemManager, true, mChannelStripType, mChannelStripTypeNumber);
        mPreAmpAttributesBlock = new cPreAmpAttributesBlock(miLiveSystemManager, true, mChannelStripType, mChannelStripTypeNumber,
                ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(mLeftAudioSourceDetails), mLeftAudioSourceDetails.HasNetObjects(),
                mLeftAudioSource);
        // An option card B input counts as analogue, with both flags set, when it is 0–15 and the
        // first expander is present, or 32–47 and the second is present. This overrides the
        // details-based check above. The same test appears in cSourceChangeListener and
        // cExpanderRackStatusChangeListener, so keep all three in step.
        if (mLeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS && (
                       (mLiveManager.HasExpander1() && mLeftAudioSource.mNumber >= 0 && mLeftAudioSource.mNumber <= 15) ||
                       (mLiveManager.HasExpander2() && mLeftAudioSource.mNumber >= 32 && mLeftAudioSource.mNumber <= 47))) {
            mPreAmpAttributesBlock.SetAnalogueStatus(true, true, mLeftAudioSource);
        }

        // Get the channel colour for stereo input channels. This is based on the left hand channel of the pair.
        mLCDColour = miLiveSystemManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                                                          mChannelStripTypeNumber).GetLCDBackgroundColor();
        // The colour is looked up by strip type number, so both channels of the pair share one
        // colour.
        SetChannelColour(mLCDColour);

        // The fader and the gain field are both built from the repository's fader model for this
        // strip type number.
        mFader = new cJCustomModelFader(mFaderImages.mChannelFaderBackgroundImage, mFaderImages.mChannelFaderImage, true, 3,
                miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));
        mGainField = new cCustomModelChannelGainField(miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));
        // The left and right meters take separate left and right meter models. The scaled and
        // plain style of each side share one model, and both styles use the same range, -7680 to
        // 4608.
        mTickedLeftdBScaledMeter = new cJCustomModelTickedBarMeter(mParentInternalFrame, mMeterImages.mStereoLeftMeter129Off, mMeterImages.mStereoLeftMeter129On,
                1, 1, -7680, 4608,
                miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
        mTickedRightdBScaledMeter = new cJCustomModelTickedBarMeter(mParentInternalFrame, mMeterImages.mStereoRightMeter129Off, mMeterImages.mStereoRightMeter129On,
                1, 1, -7680, 4608,
                miLiveSystemManager.GetModelRepositoryManager().GetRightMeterModel(mChannelStripType, mChannelStripTypeNumber));
        mTickedLeftPlainMeter = new cJCustomModelTickedThreeColourBarMeter(mParentInternalFrame, -7680,
                4608, LEFT_METER_BOUNDS.width, LEFT_METER_BOUNDS.height,
                miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
        mTickedLeftMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);
        mTickedRightPlainMeter = new cJCustomModelTickedThreeColourBarMeter(mParentInternalFrame, -7680,
                4608, RIGHT_METER_BOUNDS.width, RIGHT_METER_BOUNDS.height,
                miLiveSystemManager.GetModelRepositoryManager().GetRightMeterModel(mChannelStripType, mChannelStripTypeNumber));
        mTickedRightMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);
        // The repository's mute model is cast to the quad-state driver type. Any other model type
        // returned here would throw ClassCastException during construction.
        mMuteSwitch = new cJCustomModelQuadStateLatchingSwitch(mSwitchImages.mDCAMuteStates,
                (cQuadStateLatchingSwitchModelDrv) miLiveSystemManager.GetModelRepositoryManager().GetMuteSwitchModel(mChannelStripType, mChannelStripTypeNumber), mTraceManager);
        mPAFLSwitch = new cJCustomModelLatchingSwitch(mSwitchImages.mPAFLButtonImages,
                miLiveSystemManager.GetModelRepositoryManager().GetPAFLButtonModel(mChannelStripType, mChannelStripTypeNumber), mTraceManager);
        mSceneSafeLED = new cJCustomModelLED(mImageManager.mChannelImages.mSceneSafeLED,
                miLiveSystemManager.GetModelRepositoryManager().GetSceneSafeLEDModel(mChannelStripType, mChannelStripTypeNumber));
        // The select button is a plain momentary JButton with fixed off icons. The mix button is a
        // toggle because MixButtonPressed and CurrentMixChanged read and set its selected state.
        mSelButton = new JButton();
        mSelButton.setRolloverEnabled(false);
        mSelButton.setBorderPainted(false);
        mSelButton.setFocusPainted(false);
        mSelButton.setIcon(new ImageIcon(mSwitchImages.mSelButton.mOffUpSwitch));
        mSelButton.setPressedIcon(new ImageIcon(mSwitchImages.mSelButton.mOffDownSwitch));
        mMixButton = new cNonRolloverToggleButton();
        mMixButton.setBorderPainted(false);
        mMixButton.setFocusPainted(false);
        SetButtonIcons(mMixButton, mSwitchImages.mMixButtonImages);
        // The label texts come from fields set elsewhere; ChannelNameChanged and SetChannelName
        // later update mChannelNameLabel.
        mChannelTypeLabel = new JLabel(mTypeLabelText);
        mChannelTypeLabel.setForeground(Color.DARK_GRAY);
        mChannelTypeLabel.setBackground(Color.GRAY);
        mChannelTypeLabel.setOpaque(true);
        mChannelTypeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        mChannelNameLabel = new JLabel(mName);
        mChannelNameLabel.setForeground(Color.WHITE);
        mChannelNameLabel.setBackground(Color.GRAY);
        mChannelNameLabel.setOpaque(true);
        mChannelNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        mChannelNumberLabel = new JLabel(mNumberLabelText);
        mChannelNumberLabel.setForeground(Color.BLACK);
        mChannelNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);

        mCompressorGainReductionMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);
        // The compressor gain reduction meter runs from -7680 up to 0 only, unlike the level
        // meters' upper bound of 4608, and draws with the red on colour and the GR off colour.
        mCompressorGainReductionMeter = new cJCustomModelTickedTwoColourBarMeter(mInternalFrame, -7680, 0,
                COMPRESSOR_GR_METER_BOUNDS.width, COMPRESSOR_GR_METER_BOUNDS.height,
                cIdentity.COLOR_RED_ON, cIdentity.COLOR_GR_OFF,
                miLiveSystemManager.GetModelRepositoryManager().GetCompressorGRMeter(mChannelStripType, mChannelStripTypeNumber));
        mGateInLED = new cJCustomModelLED(miLiveSystemManager.GetImageManager().mChannelImages.mGLED,
                miLiveSystemManager.GetModelRepositoryManager().GetGateInLED(mChannelStripType, mChannelStripTypeNumber));
        mCompressorInLED = new cJCustomModelLED(miLiveSystemManager.GetImageManager().mChannelImages.mCLED,
                miLiveSystemManager.GetModelRepositoryManager().GetCompressorInLED(mChannelStripType, mChannelStripTypeNumber));
        mLimiterInLED = new cJCustomModelLED(miLiveSystemManager.GetImageManager().mChannelImages.mLLED,
                miLiveSystemManager.GetModelRepositoryManager().GetLimiterInLED(mChannelStripType, mChannelStripTypeNumber));
        mGateGRTriStateLED = new cJCustomModelTickedQuadStateLED(miLiveSystemManager.GetImageManager().mChannelImages.mGTriLED,
                miLiveSystemManager.GetModelRepositoryManager().GetGateGRLED(mChannelStripType, mChannelStripTypeNumber));
        mLimiterGRTriStateLED = new cJCustomModelTickedQuadStateLED(miLiveSystemManager.GetImageManager().mChannelImages.mLTriLED,
                miLiveSystemManager.GetModelRepositoryManager().GetLimiterGRLED(mChannelStripType, mChannelStripTypeNumber));
    }

    /**
     * Add current class's listeners.
     */
    @Override
    protected void CreateListeners() {
        // Needs every component from CreateComponents to exist already. Each subscription made
        // here to a manager or to the user interface is undone in RemoveListeners.
        mSelButton.addActionListener(mSelButtonListener);
        mMixButton.addActionListener(mMixButtonListener);
        mSourceChangeListener = new cSourceChangeListener();
        miLiveSystemManager.GetAudioSourceDetailsManager().AddInputChannelAudioSourceChangedListener(mSourceChangeListener);
        // The drop target covers the whole strip. Its active state is set from the current
        // drag-and-drop mode at once, so it is correct before any mode change event arrives.
        mIODropTarget = new DropTarget(this, new cSourceSelectDropTargetAdapter());
        if(mParentInternalFrame.GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.IO_PATCH){
            mIODropTarget.setActive(true);
        }else{
            mIODropTarget.setActive(false);
        }
        mDragAndDropModeChangeListener = new cDragAndDropModeChangeListener();
        mParentInternalFrame.GetUserInterface().AddDragAndDropEventListener(mDragAndDropModeChangeListener);
        // One name mouse listener instance is shared by the name, type and number labels.
        cChannelNameMouseListener NameMouseListener = new cChannelNameMouseListener();
        mChannelNameLabel.addMouseListener(NameMouseListener);
        mChannelTypeLabel.addMouseListener(NameMouseListener);
        mChannelNumberLabel.addMouseListener(NameMouseListener);
        miLiveSystemManager.AddMixChangeListener(mMixChangeListener);

        // Two popup listeners are built. The general one goes on most components. The pre-amp one
        // is built with this strip and the PREAMP_CONTROL permission, so the pre-amp
        // copy/paste/reset menu is tied to that permission.
        cSpawnPopupMenuMouseListener ChannelCopyPasteMouseListener =
                new cSpawnChannelPopupMenuMouseListener(new cChannelProcessingCopyPasteResetPopupMenuFactory());
        cSpawnPopupMenuMouseListener PreampChannelCopyPasteMouseListener =
                new cSpawnChannelPopupMenuMouseListener(new cChannelProcessingCopyPasteResetPopupMenuFactory(), this, cUserProfile.eUserPermission.PREAMP_CONTROL);
        addMouseListener(ChannelCopyPasteMouseListener);
        mPreAmpAttributesBlock.AddCopyPasteResetMenuMouseListener(PreampChannelCopyPasteMouseListener);
        mMixAttributesBlock.AddCopyPasteResetMenu(ChannelCopyPasteMouseListener);
        mFader.addMouseListener(ChannelCopyPasteMouseListener);
        mSelButton.addMouseListener(ChannelCopyPasteMouseListener);
        mSceneSafeLED.addMouseListener(ChannelCopyPasteMouseListener);
        mMuteSwitch.addMouseListener(ChannelCopyPasteMouseListener);
        mPAFLSwitch.addMouseListener(ChannelCopyPasteMouseListener);
        mChannelNameLabel.addMouseListener(ChannelCopyPasteMouseListener);

        // The mix button gets its own mix-assign copy/paste/reset menu factory instead of the
        // general processing menu.
        mMixButton.addMouseListener(new cSpawnChannelPopupMenuMouseListener(new cChannelMixAssignCopyPasteResetPopupMenuFactory()));
        mExpanderRackStatusChangeListener = new cExpanderRackStatusChangeListener();
        miLiveSystemManager.AddExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);
    }

    /**
     * Undoes each manager and user interface subscription made in CreateListeners, using the
     * stored listener instances so the same objects are removed that were added.
     */
    @Override
    protected void RemoveListeners() {
        mSelButton.removeActionListener(mSelButtonListener);
        mMixButton.removeActionListener(mMixButtonListener);
        miLiveSystemManager.GetAudioSourceDetailsManager().RemoveInputChannelAudioSourceChangedListener(mSourceChangeListener);
        mParentInternalFrame.GetUserInterface().RemoveDragAndDropEventListener(mDragAndDropModeChangeListener);
        miLiveSystemManager.RemoveMixChangeListener(mMixChangeListener);

        miLiveSystemManager.RemoveExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);
        mExpanderRackStatusChangeListener = null;
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Event Handlers">

    /**
     * Called when channel name changes. Updates channel name.
     */
    @Override
    public void ChannelNameChanged() {
        // The name is read by strip type number, and the label is only touched when the name
        // differs, so repeated notifications with an unchanged name do no Swing work.
        String Name = miLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                mChannelStripTypeNumber);
        if(!mName.equals(Name)){
            mName = Name;
            mChannelNameLabel.setText(Name);
        }
    }

    @Override
    public void ChannelLCDColourChanged() {
        // The colour is fetched once to compare and again to store. The strip is recoloured and
        // repainted only when the value differs from the cached mLCDColour.
        if (miLiveSystemManager.GetChannelColour(
            cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelStripTypeNumber).GetLCDBackgroundColor() != mLCDColour) {
            mLCDColour = miLiveSystemManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                    mChannelStripTypeNumber).GetLCDBackgroundColor();
            SetChannelColour(mLCDColour);
            repaint();
        }
    }

    /**
     * Called when the channel name is changed.
     * @param ChannelName The new channel name.
     */
    @Override
    public void SetChannelName(String ChannelName) {
        mName = ChannelName;
        // Builds the long description from the new name and the 1-based numbers of both channels.
        // For example, name "Keys" on channel 4 gives "Keys - STEREO " plus the input
        // abbreviation, then " 5/6".
        mChannelString = mName + " - " + "STEREO " + cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation()
                        + " " + (mChannelNumber+1) + "/" + (mChannelNumber+2);
        // mName is already updated above, so if ChannelNameChanged is later notified with this
        // same name its comparison finds nothing to change.
        miLiveSystemManager.SetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                mChannelStripTypeNumber, ChannelName);

        mChannelNameLabel.setText(ChannelName);
    }

    /**
     * Called when the channel LCD colour is changed.
     * @param LCDColour The new LCD background colour.
     */
    @Override
    public void SetLCDChannelColour(cLCDBacklightColours.eLCDBacklightColours LCDColour) {
        // Caches the background colour, stores the enum with the system manager and then recolours
        // locally. Unlike ChannelLCDColourChanged, it repaints even if the colour is unchanged.
        mLCDColour = LCDColour.GetLCDBackgroundColor();
        miLiveSystemManager.SetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                                             mChannelStripTypeNumber, LCDColour);
        SetChannelColour(mLCDColour);
        repaint();
    }

    /** Called in response to the relevant button being pressed on the channel.
     * Displays the current channel's TabbedProcessingWindow.
     */
    @Override
    protected void SelButtonPressed() {
        // Opens the tabbed processing frame for this strip at the select button offset, converted
        // from button coordinates into the user interface's coordinate space.
        cTabbedProcessingInternalFrame.DisplayTabbedProcessingInternalFrame(miLiveSystemManager,
                mChannelStripType, mChannelNumber, mStereo, SwingUtilities.convertPoint(mSelButton,
                cTabbedProcessingInternalFrame.SEL_BUTTON_OFFSET, miLiveSystemManager.GetUserInterface()));
    }

    /** Called in response to the relevant button being pressed on the channel.
     * Sets the current mix to this channel, or back to the main mix when deselected.
     */
    @Override
    protected void MixButtonPressed() {
        // Selecting the button makes this strip the current mix, with its colour and true as the
        // last argument. Deselecting returns to the main channel, number 0, with a null colour and
        // false. All channel windows are repainted afterwards so every strip redraws against the
        // new mix.
        if (mMixButton.isSelected()) {
            miLiveSystemManager.SetCurrentMixState(this, mChannelStripType, mChannelNumber, mChannelColour, true);
        } else {
            miLiveSystemManager.SetCurrentMixState(this, cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, 0, null, false);
        }
        miLiveSystemManager.GetUserInterface().RepaintChannelWindows();
    }

    /** Called when the Current Mix State Changes. Currently this changes the mixing mode of this channel.
     */
    @Override
    public void CurrentMixChanged() {
        // Caches the global mix state, then sets the mix button, the mix colours and the mix
        // attributes mode from it.
        mCurrentMixState = miLiveSystemManager.GetCurrentMixState();
        // The button ends up selected only when both the channel number and the strip type match
        // the current mix.
        if((mMixButton == null) || (mChannelNumber == mCurrentMixState.mCurrentMixChannelStripTypeNumber) && (mChannelStripType == mCurrentMixState.mCurrentMixChannelStripType)) {
            mMixButton.setSelected(true);
        } else {
            mMixButton.setSelected(false);
        }
        // The strip and its mix attributes block take the same colour, which MixButtonPressed sets
        // to null when returning to the main mix.
        SetMixColour(mCurrentMixState.mCurrentMixChannelColour);
        mMixAttributesBlock.SetMixColour(mCurrentMixState.mCurrentMixChannelColour);        
        // Groups, DCAs, IEMs and wedges clear the paint status and show the main pan. Aux and FX
        // mixes call SetMixStatus instead and show send levels, using the current mix's stereo
        // flag. Any other type, such as the main mix, hides the mix mode, turns off alpha
        // painting, and shows the on control only if the main mix mode has more than zero visible
        // channels.
        switch(mCurrentMixState.mCurrentMixChannelStripType) {
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
                ClearPaintStatus(false);
                mMixAttributesBlock.SetMixModeWithMainPanVisible(true);
                mMixAttributesBlock.SetPaintAlpha(true);
                mMixAttributesBlock.SetOnVisible(true);
                break;
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MONO_FX_CHANNEL:
            case STEREO_FX_CHANNEL: {
                SetMixStatus();
                mMixAttributesBlock.SetMixModeWithSendLevelsVisible(true, mCurrentMixState.mCurrentMixStereo, true);
                mMixAttributesBlock.SetPaintAlpha(true);
                mMixAttributesBlock.SetOnVisible(true);
                break;
            }
            case DCA_CHANNEL:
            case MONO_IEM_CHANNEL:
            case STEREO_IEM_CHANNEL:
            case MONO_WEDGE_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
                ClearPaintStatus(false);
                mMixAttributesBlock.SetMixModeWithMainPanVisible(true);
                mMixAttributesBlock.SetPaintAlpha(true);
                mMixAttributesBlock.SetOnVisible(true);
                break;
            default:
                ClearPaintStatus(false);
                mMixAttributesBlock.SetOnVisible(miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().
                        mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels > 0);
                mMixAttributesBlock.SetMixModeVisible(false);
                mMixAttributesBlock.SetPaintAlpha(false);
                break;
        }
    }


    /** Called when an XLR is clicked. Sets the paint state of the relevant blocks based on the source of the XLR.
     * @param XLR cXLR object for the selected XLR.
     */
    @Override
    public void InputXLRClicked(cXLR XLR) {
        // Both sources are read fresh from the channel mapper, not from mLeftAudioSource, and only
        // the left source's type picks the branch. The left side is tested first, so if both
        // channels map to the clicked socket only the left half is highlighted.
        cAudioSource LeftAudioSource = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber);
        cAudioSource RightAudioSource = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber + 1);
        if(XLR.mStagebox) {
            if((LeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)) {
                // Stagebox clicks must also match the rack. For example, channel 130 is in rack 2
                // and only responds to XLRs whose stage box index is 2.
                boolean IsOurs = ((mChannelNumber / 64) == XLR.mStageBoxIndex);
                if((LeftAudioSource.mNumber == XLR.mChannelMapperIndex) && IsOurs) {
                    SetPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.LEFT_HAND_SIDE);
                    mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.LEFT_HAND_SIDE);
                } else if((RightAudioSource.mNumber == XLR.mChannelMapperIndex) && IsOurs) {
                    SetPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.RIGHT_HAND_SIDE);
                    mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.RIGHT_HAND_SIDE);
                } else {
                    // When nothing matches, a strip in the MIXING state is left alone so a click
                    // does not wipe the mix highlight; any other state is cleared. The painter's
                    // pending state is changed with it, so a running flash ends on the same state.
                    if(GetPaintState() != cChannelBase.ePaintStates.MIXING) {
                        SetPaintState(cChannelBase.ePaintStates.NONE, cChannelBase.ePaintArea.NONE);
                        mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.NONE, cChannelBase.ePaintArea.NONE);
                    }
                }
            }
        } else { //Surface I/O
            // The surface branch compares mapper indexes only, with no rack test.
            if((LeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)) {
                if((LeftAudioSource.mNumber == XLR.mChannelMapperIndex)) {
                    SetPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.LEFT_HAND_SIDE);
                    mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.LEFT_HAND_SIDE);
                } else if((RightAudioSource.mNumber == XLR.mChannelMapperIndex)) {
                    SetPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.RIGHT_HAND_SIDE);
                    mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.RIGHT_HAND_SIDE);
                } else {
                    if(GetPaintState() != cChannelBase.ePaintStates.MIXING) {
                        SetPaintState(cChannelBase.ePaintStates.NONE, cChannelBase.ePaintArea.NONE);
                        mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.NONE, cChannelBase.ePaintArea.NONE);
                    }
                }
            }
        }
    }

    /** Called when an Option Card A input is clicked. Sets the paint state of the relevant blocks based on the source of the Option Card Input.
     * @param RAChannel cRemoteAudioChannel object for the selected Option Card input.
     */
    @Override
    public void RemoteAClicked(cRemoteAudioChannel RAChannel) {
        // Unlike XLR clicks, option card clicks test each side's source type separately and
        // require mRackNum to equal the clicked channel's rack.
        cAudioSource LeftAudioSource = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber);
        cAudioSource RightAudioSource = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber + 1);

        // When both channels map to the same source, a match paints the whole strip. For example,
        // with left and right both on option card A input 6 of rack 0, clicking that input paints
        // SHOW_INPUT over BOTH.
        if(LeftAudioSource.equals(RightAudioSource)) {
            if((LeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS) && (LeftAudioSource.mNumber == RAChannel.GetChannelNum())
                    && (mRackNum == RAChannel.GetRackNum())) {
                SetPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.BOTH);
                mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.BOTH);
            } else {
                if(GetPaintState() != cChannelBase.ePaintStates.MIXING) {
                    SetPaintState(cChannelBase.ePaintStates.NONE, cChannelBase.ePaintArea.NONE);
                    mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.NONE, cChannelBase.ePaintArea.NONE);
                }
            }
        } else { //L and R not same so show
            // When the sides have different sources, each side is tested on its own, left first.
            if((LeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
                    && (LeftAudioSource.mNumber == RAChannel.GetChannelNum()) && (mRackNum == RAChannel.GetRackNum())) {
                SetPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.LEFT_HAND_SIDE);
                mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.LEFT_HAND_SIDE);
            } else if((RightAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
                    && (RightAudioSource.mNumber == RAChannel.GetChannelNum()) && (mRackNum == RAChannel.GetRackNum())) {
                SetPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.RIGHT_HAND_SIDE);
                mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.RIGHT_HAND_SIDE);
            } else {
                if(GetPaintState() != cChannelBase.ePaintStates.MIXING) {
                    SetPaintState(cChannelBase.ePaintStates.NONE, cChannelBase.ePaintArea.NONE);
                    mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.NONE, cChannelBase.ePaintArea.NONE);
                }
            }
        }
    }

    /** Called when an Option Card B input is clicked. Sets the paint state of the relevant blocks based on the source of the Option Card Input.
     * @param RAChannel cRemoteAudioChannel object for the selected Option Card input.
     */
    @Override
    public void RemoteBClicked(cRemoteAudioChannel RAChannel) {
        // Same logic as RemoteAClicked but for the option card B source type; keep the two methods
        // in step when changing either.
        cAudioSource LeftAudioSource = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber);
        cAudioSource RightAudioSource = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber + 1);

        if(LeftAudioSource.equals(RightAudioSource)) {
            if((LeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) && (LeftAudioSource.mNumber == RAChannel.GetChannelNum())
                        && (mRackNum == RAChannel.GetRackNum())){
                SetPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.BOTH);
                mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.BOTH);
            } else {
                if(GetPaintState() != cChannelBase.ePaintStates.MIXING) {
                    SetPaintState(cChannelBase.ePaintStates.NONE, cChannelBase.ePaintArea.NONE);
                    mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.NONE, cChannelBase.ePaintArea.NONE);
                }
            }
        } else { //L and R not same so show
            if((LeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
                    && (LeftAudioSource.mNumber == RAChannel.GetChannelNum()) && (mRackNum == RAChannel.GetRackNum())) {
                SetPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.LEFT_HAND_SIDE);
                mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.LEFT_HAND_SIDE);
            } else if((RightAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
                    && (RightAudioSource.mNumber == RAChannel.GetChannelNum()) && (mRackNum == RAChannel.GetRackNum())) {
                SetPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.RIGHT_HAND_SIDE);
                mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.RIGHT_HAND_SIDE);
            } else {
                if(GetPaintState() != cChannelBase.ePaintStates.MIXING) {
                    SetPaintState(cChannelBase.ePaintStates.NONE, cChannelBase.ePaintArea.NONE);
                    mInputAssignmentPainterObject.SetNextPaintState(cChannelBase.ePaintStates.NONE, cChannelBase.ePaintArea.NONE);
                }
            }
        }
    }

    /**
     * Listens for changes to I/O assignments, and updates channel accordingly.
     */
    private class cSourceChangeListener implements ChangeListener {

        /**
         * The event object is not read. Instead, the string forms of the stored details are
         * compared with fresh details for this pair, so a change on any other channel does no work
         * here.
         */
        @Override
        public void stateChanged(ChangeEvent e) {
            cAudioSourceDetails Left = miLiveSystemManager.GetAudioSourceDetailsManager()
                    .GetInputChannelAudioSourceDetails(mChannelNumber);
            cAudioSourceDetails Right = miLiveSystemManager.GetAudioSourceDetailsManager()
                    .GetInputChannelAudioSourceDetails(mChannelNumber + 1);
            // Only update when either side's source has changed.
            if(!mLeftAudioSourceDetails.GetAudioSourceAsString().equals(Left.GetAudioSourceAsString()) ||
               !mRightAudioSourceDetails.GetAudioSourceAsString().equals(Right.GetAudioSourceAsString())) {
                // Refreshes the cached left source and both sets of details before deciding the
                // pre-amp status, so the next comparison is made against the new values.
                SetChannelAudioSource();

                // Option card B sources get their analogue status from expander presence and input
                // range. For example, input 40 is analogue when the second expander is present,
                // while input 20 falls outside both ranges and is always false. Every other source
                // type uses the details-based check from CreateComponents.
                if (mLeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) {
                    if ((mLiveManager.HasExpander1() && mLeftAudioSource.mNumber >= 0 &&
                            mLeftAudioSource.mNumber <= 15) ||
                        (mLiveManager.HasExpander2() && mLeftAudioSource.mNumber >= 32 &&
                            mLeftAudioSource.mNumber <= 47)){
                        mPreAmpAttributesBlock.SetAnalogueStatus(true, true, mLeftAudioSource);
                    } else {
                        mPreAmpAttributesBlock.SetAnalogueStatus(false, false, mLeftAudioSource);
                    }
                } else {
                    mPreAmpAttributesBlock.SetAnalogueStatus(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(mLeftAudioSourceDetails),
                            mLeftAudioSourceDetails.HasNetObjects(), mLeftAudioSource);
                }
                // The block is laid out again after its status is set, whichever branch set it.
                mPreAmpAttributesBlock.LayoutComponents();
            }
        }
    }

    /**
     * Drop Target Adapter Class - overrides necessary methods for assigning inputs to an input channel by means of supported data flavors
     */
    private class cSourceSelectDropTargetAdapter extends DropTargetAdapter {

        // The label used to mark XLRs as Used As Insert Return.
        private JLabel mUsedAsReturn;
        // Labels are shown 'ONCE' to save redrawing. This flag is set
        // when it is shown, and unset when it is removed.
        boolean mLabelVisible;
        // Used to store the state of the channel, in case the drag is
        // only to a right or left hand side, which would change the
        // selected style.
        private ePaintStates mPreviousPaintState;
        /**
         * Captured in dragEnter and restored in dragExit, which drop also calls, so the temporary
         * highlight painted during dragOver is undone whether the drag leaves or drops.
         */
        private ePaintArea mPreviousPaintArea;

        public cSourceSelectDropTargetAdapter() {
            // The insert-return warning label is built once per adapter and reused; dragOver adds
            // it to the glass pane and moves it around.
            mUsedAsReturn = new JLabel(new ImageIcon(miLiveSystemManager.
                                        GetImageManager().mIOCardImages.mUsedAsInsertReturn));
        }

        /**
         * Checks whether the ExternalSocket dragged over this channel
         * comes from the same rack as this channel and can be used as an input source.
         * @param ES Remote Audio Channel to be dropped
         * @return true if the drop is allowed, false otherwise
         */
        private boolean ValidESDrop(cRemoteAudioChannel ES){
            // An option card socket is accepted only if it is in this strip's rack and reports
            // that it can act as an input source.
            boolean RackAllowed = (mRackNum == ES.GetRackNum());
            return (RackAllowed && ES.IsInputSourceable());
        }

        /**
         * Handles a socket dropped on the channel
	 * @param dtde event
         */
        @Override
        public void drop(DropTargetDropEvent dtde) {
            // No dragExit follows a drop, so the hover state is restored here.
            dragExit(dtde);
            // first check that the drop is acceptable
            if (!isDropAcceptable(dtde)) {
                // A drop with an unsupported flavour or action is rejected before any data is
                // read; the paint state was already restored by the dragExit call above.
                dtde.rejectDrop();
                return;
            }
            // Stays false if the XLR pair fails validation or the transfer data cannot be read,
            // which sends control to the clearing branch at the end.
            boolean Assigned = false;
            try {
                // Store which hand side the drop was on.
                eDropSide DropSide = null;
                // The drop location is tested against the left and right hand regions shared by
                // channel strips.
                if (cChannelBase.LEFT_HAND_SIDE.contains(dtde.getLocation())) {
                    DropSide = eDropSide.LEFT;
                } else if (cChannelBase.RIGHT_HAND_SIDE.contains(dtde.getLocation())) {
                    DropSide = eDropSide.RIGHT;
                } else {
                    // This shouldn't ever occur.
                    mTraceManager.TraceError(this.getClass() + " had drop event in an uncontained area");
                }
                // If an XLR was dropped...
                if (dtde.isDataFlavorSupported(cXLRTransferHandler.mXLRDataFlavor)) {
                    // The transfer data is read as a cXLR. A flavour or I/O failure is caught
                    // below and leaves the channel unassigned.
                    cXLR xlr = (cXLR) dtde.getTransferable().getTransferData(
                        cXLRTransferHandler.mXLRDataFlavor);
                    // get the source type of the dropped socket
                    cAudioSource.eSourceType SrcType;
                    if (xlr.mStagebox == true) {
                        SrcType = cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS;
                    } else {
                        SrcType = cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS;
                    }
                    // Both sockets of the pair are checked, not just the dragged one, before
                    // anything is written.
                    if (ValidXLRDrop(xlr)) {
                        // Even socket index: this socket and the next one
                        if (xlr.mSocket % 2 == 0) {
                            cAudioSource XLRAsAudioSource = null;
                            // Sources are numbered slot * 8 + socket, and the left channel always
                            // gets the even member of the pair. For example, slot 2 socket 4 gives
                            // 20 for channel N and 21 for channel N + 1.
                            XLRAsAudioSource = new cAudioSource(SrcType, (xlr.mSlot * 8) + xlr.mSocket);
                            miLiveSystemManager.GetChannelMapperDiscoveryManager().SetInputChannelSource(mChannelNumber,
                                                                                                         XLRAsAudioSource);
                            // Each assignment is followed by painting that source in the I/O
                            // window against this channel, with true for the left half and false
                            // for the right.
                            miLiveSystemManager.GetUserInterface().GetIOInternalFrame().GetInputOutputInternalWindow().PaintAudioSource(XLRAsAudioSource, mChannelNumber, true);

                            XLRAsAudioSource = new cAudioSource(SrcType, (xlr.mSlot * 8) + xlr.mSocket + 1);
                            miLiveSystemManager.GetChannelMapperDiscoveryManager().SetInputChannelSource(mChannelNumber + 1,
                                                                                                         XLRAsAudioSource);
                            miLiveSystemManager.GetUserInterface().GetIOInternalFrame().GetInputOutputInternalWindow().PaintAudioSource(XLRAsAudioSource, mChannelNumber, false);
                        } else {
                            // Odd socket index: the previous socket and this one
                            cAudioSource XLRAsAudioSource = null;
                            // Gives the same pair as the even branch: slot 2 socket 5 also yields
                            // 20 for channel N and 21 for channel N + 1.
                            XLRAsAudioSource = new cAudioSource(SrcType, (xlr.mSlot * 8) + xlr.mSocket - 1);
                            miLiveSystemManager.GetChannelMapperDiscoveryManager().SetInputChannelSource(mChannelNumber,
                                                                                                         XLRAsAudioSource);
                            miLiveSystemManager.GetUserInterface().GetIOInternalFrame().GetInputOutputInternalWindow().PaintAudioSource(XLRAsAudioSource, mChannelNumber, true);

                            XLRAsAudioSource = new cAudioSource(SrcType, (xlr.mSlot * 8) + xlr.mSocket);
                            miLiveSystemManager.GetChannelMapperDiscoveryManager().SetInputChannelSource(mChannelNumber + 1,
                                                                                                         XLRAsAudioSource);
                            miLiveSystemManager.GetUserInterface().GetIOInternalFrame().GetInputOutputInternalWindow().PaintAudioSource(XLRAsAudioSource, mChannelNumber, false);
                        }
                        Assigned = true;
                    }
                }
                // Or if an option card socket was dropped...
                else if (dtde.isDataFlavorSupported(cESTransferHandler.mESDataFlavor)) {
                    // Option card A sockets become remote A inputs and all other sockets become
                    // remote B inputs, numbered by the socket's channel number.
                    cRemoteAudioChannel ESDragData =
                        (cRemoteAudioChannel) dtde.getTransferable().getTransferData(
                        cESTransferHandler.mESDataFlavor);
                    cAudioSource ESAsAudioSource = null;
                    if (ESDragData.GetOCType() == cOptionCardIdentity.eOCType.OCA) {
                        ESAsAudioSource = new cAudioSource(
                            cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS,
                            ESDragData.GetChannelNum());
                    } else {
                        ESAsAudioSource = new cAudioSource(
                            cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS,
                            ESDragData.GetChannelNum());
                    }
                    cAudioSource AdjacentChannel;
                    // Pairs the dropped input with its neighbour: an even number takes the next
                    // input and an odd number the previous one.
                    if (ESAsAudioSource.mNumber % 2 == 0) {
                        AdjacentChannel = new cAudioSource(ESAsAudioSource.mType, ESAsAudioSource.mNumber + 1);
                    } else {
                        AdjacentChannel = new cAudioSource(ESAsAudioSource.mType, ESAsAudioSource.mNumber - 1);
                    }
                    // Make sure that Channel numbers are ascending.
                    if (AdjacentChannel.mNumber < ESAsAudioSource.mNumber) {
                        cAudioSource tmp = AdjacentChannel;
                        AdjacentChannel = ESAsAudioSource;
                        ESAsAudioSource = tmp;
                    }
                    // After the swap, the lower, even number is on the left. For example, dropping
                    // input 7 gives neighbour 6; the two are swapped so channel N gets 6 and
                    // channel N + 1 gets 7.
                    miLiveSystemManager.GetChannelMapperDiscoveryManager().SetInputChannelSource(mChannelNumber,
                                                                                                 ESAsAudioSource);
                    miLiveSystemManager.GetChannelMapperDiscoveryManager().SetInputChannelSource(mChannelNumber + 1,
                                                                                                 AdjacentChannel);
                    Assigned = true;
                }
            } catch (UnsupportedFlavorException | IOException e) {
            }
            // A successful patch starts the painter's timed flash. Otherwise the I/O window's drag
            // preview is cleared and the strip's paint state is set to NONE.
            if (Assigned) {
                mInputAssignmentPainterObject.InputAssigned();
            } else {
                miLiveSystemManager.GetUserInterface().GetIOInternalFrame().GetInputOutputInternalWindow().ClearPainting();
                // Uses NONE rather than the dragEnter snapshot, which dragExit already restored at
                // the start of drop.
                SetPaintState(cChannelBase.ePaintStates.NONE, cChannelBase.ePaintArea.NONE);
            }
        }


        /** Find out if the passed cAudioSource is an Expander rack.
         */
        private boolean SourceIsExpander(cAudioSource Source) {
            // Returns false for every source type other than option card B, and true only when the
            // expander object for the matched branch is non-null.
            boolean IsExpander = false;
            if(Source.mType ==  cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) {
                if((0 <= Source.mNumber) && (15 < Source.mNumber)) {
                    if(miLiveSystemManager.GetExpander1() != null) {
                        IsExpander = true;
                    }
                } else if((32 <= Source.mNumber) && (47 < Source.mNumber)) {
                    if(miLiveSystemManager.GetExpander2() != null) {
                        IsExpander = true;
                    }
                }
            }
            return IsExpander;
        }

        /**
         * Handles drag entering a channel
         * Stores the previous paint state/area for use when exiting.
         * @param dtde event
         */
        @Override
        public void dragEnter(DropTargetDragEvent dtde) {
            // The snapshot is taken before dragOver paints any highlight; dragExit restores it on
            // both exit and drop.
            mPreviousPaintState = GetPaintState();
            mPreviousPaintArea = GetPaintArea();
        }

        /**
         * Signals drag has exited channel
         * Immediately restores previous paint state and area.
         *
         * @param dte event
         */
        @Override
        public void dragExit(DropTargetEvent dte) {
            // Restores the snapshot, clears the I/O window's preview painting and removes any
            // insert-return label from the glass pane. mLabelVisible is reset so the next invalid
            // hover can show the label again.
            SetPaintState(mPreviousPaintState, mPreviousPaintArea);
            miLiveSystemManager.GetUserInterface().GetIOInternalFrame().GetInputOutputInternalWindow().ClearPainting();
            mParentInternalFrame.GetGlassPane().RemoveMoveableComponent();
            mLabelVisible = false;
        }

        @Override
        public void dragOver(DropTargetDragEvent dtde) {
            // If neither supported flavour is present the drag is rejected, and the branches below
            // find no flavour and do nothing.
            if (!dtde.isDataFlavorSupported(cXLRTransferHandler.mXLRDataFlavor)
                    && !dtde.isDataFlavorSupported(cESTransferHandler.mESDataFlavor)) {
                dtde.rejectDrag();
            }
            try {
                if (dtde.isDataFlavorSupported(cXLRTransferHandler.mXLRDataFlavor)) {
                    cXLR xlr = (cXLR) dtde.getTransferable().getTransferData(
                        cXLRTransferHandler.mXLRDataFlavor);
                    // If the drop isn't acceptable...
                    if(!ValidXLRDrop(xlr)) {
                        // For an invalid XLR pair the drag is rejected. If either socket of the
                        // pair is an insert return, the warning label is shown once and then
                        // follows the pointer.
                        dtde.rejectDrag();
                        // If the XLRs are used as insert returns, and we haven't shown the label
                        if(!mLabelVisible) {
                            // The insert-return lookup runs only while the label is hidden, so it
                            // is not repeated on every dragOver event once the label is shown.
                            if(GetStereoXLRUsedAsInsertReturn(xlr)) {
                                mParentInternalFrame.GetGlassPane().AddMoveableComponent(mUsedAsReturn);
                                mLabelVisible = true;
                            }
                        }
                        // If we have shown the label, move it.
                        if(mLabelVisible) {
                            // Converts the drag point from strip coordinates to glass pane
                            // coordinates so the label tracks the pointer across the frame.
                            Point GlassPanePoint = SwingUtilities.convertPoint(cStereoInputChannel.this,
                                dtde.getLocation(), mParentInternalFrame.GetGlassPane());
                            mParentInternalFrame.GetGlassPane().SetMoveableComponentLocation(GlassPanePoint);
                        }
                    } else {
                        // Paint the I/O as being assigned.
                        cAudioSource Dragged = null;
                        cAudioSource.eSourceType Type;
                        if(xlr.mStagebox){
                             Type = cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS;
                        }else{
                            Type = cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS;
                        }
                        // The preview uses the same slot * 8 + socket numbering as drop, but
                        // paints the dragged socket as the left half and its neighbour as the
                        // right, without reordering. For example, hovering socket 5 of slot 0
                        // paints 5 as left and 4 as right. The whole strip is highlighted.
                        Dragged = new cAudioSource(Type,(xlr.mSlot*8) + xlr.mSocket);
                        cAudioSource AdjacentSocket = null;
                        if (xlr.mSocket % 2 == 0) {
                            AdjacentSocket = new cAudioSource(Type, (xlr.mSlot*8) + xlr.mSocket + 1);
                        } else {
                            AdjacentSocket = new cAudioSource(Type, (xlr.mSlot*8) + xlr.mSocket - 1);
                        }
                        miLiveSystemManager.GetUserInterface().GetIOInternalFrame().GetInputOutputInternalWindow().
                               PaintAudioSource(Dragged, mChannelNumber, true);
                        miLiveSystemManager.GetUserInterface().GetIOInternalFrame().GetInputOutputInternalWindow().
                               PaintAudioSource(AdjacentSocket, mChannelNumber, false);
                        SetPaintState(cChannelBase.ePaintStates.CHANNEL_SELECTED, cChannelBase.ePaintArea.BOTH);
                    }
                } else if(dtde.isDataFlavorSupported(cESTransferHandler.mESDataFlavor)) {
                    cRemoteAudioChannel ESDragData = (cRemoteAudioChannel) dtde.getTransferable().
                        getTransferData(cESTransferHandler.mESDataFlavor);
                    if (!ValidESDrop(ESDragData)) {
                        dtde.rejectDrag();
                    }
                    // Work out which side of the channel we are over
                    if (cChannelBase.LEFT_HAND_SIDE.contains(dtde.getLocation())) {
                        // The option card highlight covers only the half under the pointer,
                        // whereas an XLR drag highlights both halves.
                        SetPaintState(cChannelBase.ePaintStates.CHANNEL_SELECTED, cChannelBase.ePaintArea.LEFT_HAND_SIDE);
                    } else if (cChannelBase.RIGHT_HAND_SIDE.contains(dtde.getLocation())) {
                        SetPaintState(cChannelBase.ePaintStates.CHANNEL_SELECTED, cChannelBase.ePaintArea.RIGHT_HAND_SIDE);
                    }
                    // Get the dragged source and its adjacent source for paint calculations
                    cAudioSource.eSourceType Type;
                    if(ESDragData.GetOCType() == cOptionCardIdentity.eOCType.OCA){
                        Type = cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS;
                    }else{
                        Type = cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS;
                    }
                    cAudioSource Dragged = new cAudioSource(Type, ESDragData.GetChannelNum());
                    cAudioSource AdjacentChannel = null;
                    // Uses the same even/odd pairing as drop, but without reordering, so the
                    // dragged input is always painted as the left half.
                    if (ESDragData.GetChannelNum() % 2 == 0) {
                        AdjacentChannel = new cAudioSource(Type, ESDragData.GetChannelNum() + 1);
                    } else {
                        AdjacentChannel = new cAudioSource(Type, ESDragData.GetChannelNum() - 1);
                    }
                    // Update the paint for the sources.
                    miLiveSystemManager.GetUserInterface().GetIOInternalFrame().GetInputOutputInternalWindow().
                            PaintAudioSource(Dragged, mChannelNumber, true);
                    miLiveSystemManager.GetUserInterface().GetIOInternalFrame().GetInputOutputInternalWindow().
                            PaintAudioSource(AdjacentChannel, mChannelNumber, false);
                }
            } catch (UnsupportedFlavorException exad) {
            } catch (IOException eIO) {
            }
        }

        /** Generates a cAudioSource object from an XLR. If there is no compatible socket then null is returned.
         */
        private cAudioSource GetXLRAsAudioSource(cXLR xlr) {
            // Returns null when the socket is not an input, or when the slot or socket index is
            // out of range (caught below). Callers treat null as not usable.
            cAudioSource AudioSource = null;
            try {
                if (xlr.mStagebox) {
                    // Stagebox sockets are looked up in the stagebox discovery object that serves
                    // this channel, and surface sockets in the surface discovery object. The
                    // source number is slot * 8 + socket; for example, slot 1 socket 3 gives 11.
                    if(((cSocket)miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(
                            mChannelNumber).GetCardManager().GetCard(xlr.mSlot).GetSockets().get(
                                xlr.mSocket)).IsInput()) {
                        AudioSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS,
                                (xlr.mSlot * 8) + xlr.mSocket);
                    }
                } else {
                    if(((cSocket)miLiveSystemManager.GetDL5000DiscoveryObject().
                            GetCardManager().GetCard(xlr.mSlot).GetSockets().get(
                                xlr.mSocket)).IsInput()) {
                        AudioSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS,
                                (xlr.mSlot * 8) + xlr.mSocket);
                    }
                }
            } catch (IndexOutOfBoundsException exa0) {
            }
            return AudioSource;
        }

        /** Returns true if either XLR of the stereo pair is used as an insert return.
         * @param xlr The XLR being dragged
         */
        private boolean GetStereoXLRUsedAsInsertReturn(cXLR xlr) {
            // Builds the even/odd socket pair the same way as ValidXLRDrop and reports true if
            // either member is used as an insert return.
            cXLR LeftHandSide;
            cXLR RightHandSide;

            if (xlr.mSocket % 2 == 0) {
                // Even socket index: pair with the next socket
                LeftHandSide = xlr;
                // A new cXLR is made before mSocket is changed, so the dragged object keeps its
                // own socket index.
                RightHandSide = new cXLR(xlr);
                RightHandSide.mSocket++;
            } else {
                // Odd socket index: pair with the previous socket
                LeftHandSide = new cXLR(xlr);
                LeftHandSide.mSocket--;
                RightHandSide = xlr;
            }
            return (GetUsedAsInsertReturn(LeftHandSide) || GetUsedAsInsertReturn(RightHandSide));
        }

        /** Get if an XLR is used as an insert return.
         */
        private boolean GetUsedAsInsertReturn(cXLR xlr) {
            cAudioSource AudioSource = GetXLRAsAudioSource(xlr);
            if(AudioSource != null) {
                // Insert return usage is looked up in the channel mapper for this strip's rack.
                // Any usage at all makes the socket count as an insert return; a non-input or
                // missing socket counts as unused.
                cChannelMapperDiscovery ChannelMapper = miLiveSystemManager.
                                            GetChannelMapperDiscoveryManager().
                                            GetChannelMapperDiscovery(mRackNum);
                Vector<cAudioTarget> InsertReturnUsages = ChannelMapper.GetInsertReturnUsages(AudioSource);
                return (InsertReturnUsages.size() > 0);
            }
            return false;
        }

        /** Called to establish if the XLR drop is acceptable. Returns true if it is, false if it isn't.
         * @param xlr The XLR being dropped
         */
        private boolean ValidXLRDrop(cXLR xlr) {
            // The pair rule is the same as in GetStereoXLRUsedAsInsertReturn: an even socket is
            // the left half with the next socket on the right, and an odd socket is the right half
            // with the previous socket on the left.
            cXLR LeftHandSide;
            cXLR RightHandSide;

            if (xlr.mSocket % 2 == 0) {
                // Even socket index: pair with the next socket
                LeftHandSide = xlr;
                RightHandSide = new cXLR(xlr);
                RightHandSide.mSocket++;
            } else {
                // Odd socket index: pair with the previous socket
                LeftHandSide = new cXLR(xlr);
                LeftHandSide.mSocket--;
                RightHandSide = xlr;
            }

            // Accepts the drop only when both sockets exist and are inputs, neither is an insert
            // return, and the XLR's stage box index equals this strip's rack. GetXLRAsAudioSource
            // runs twice per side, once here and once inside GetUsedAsInsertReturn.
            if((GetXLRAsAudioSource(LeftHandSide) != null) && (GetXLRAsAudioSource(RightHandSide) != null) &&
                    (!GetUsedAsInsertReturn(LeftHandSide) && !GetUsedAsInsertReturn(RightHandSide)) &&
                    (xlr.mStageBoxIndex == mRackNum)) {
                return true;
            }
            return false;
        }

        /**
         * Checks that the drop carries a supported data flavor and a copy or move action.
         * @param event
         */
        public boolean isDropAcceptable(DropTargetDropEvent event) {
            // The drop action must include copy or move, and the bitwise test accepts either. The
            // flavours are read from the transferable itself.
            return ((event.getTransferable().isDataFlavorSupported(cESTransferHandler.mESDataFlavor)
                    || event.getTransferable().isDataFlavorSupported(cXLRTransferHandler.mXLRDataFlavor))
                    && (event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0);
        }
    }

    /**
     * Listens for changes to DragAndDropMode, and updates objects accordingly
     */
    private class cDragAndDropModeChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            // Mirrors the initial setting in CreateListeners: the drop target is active only in
            // IO_PATCH mode, so in other modes this strip handles no drops.
            if(mParentInternalFrame.GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.IO_PATCH){
                mIODropTarget.setActive(true);
            }else{
                mIODropTarget.setActive(false);
            }
        }
    }

    /** Internal Class for painting input assignments.
     */
    private final class cInputAssignmentPainterObject {
        // --- Attributes ----------------------------------------------------

        // Explicitly set the paint state for the next display period.
        private ePaintStates mNextPaintState;
        private ePaintArea mNextPaintArea;
        /**
         * A one-shot Swing timer of 3000 ms. Its action runs on the event dispatch thread and
         * applies the pending state, which ends the assignment flash.
         */
        private Timer mTimer;

        // --- Constructor ---------------------------------------------------

        public cInputAssignmentPainterObject() {
            mTimer = new Timer(3000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    SetPaintState(mNextPaintState, mNextPaintArea);
                }
            } );
            // Without this, the timer would reapply the pending state every three seconds.
            mTimer.setRepeats(false);
        }

        // --- Methods -------------------------------------------------------

        public void InputAssigned() {
            // Store the current state of the channel, unless a flash is already running.
            if (!mTimer.isRunning()) {
                // The pre-flash state is captured only when no flash is running. A second
                // assignment within three seconds would otherwise capture INPUT_ASSIGNED itself,
                // and the strip would never return to its earlier look.
                mNextPaintState = GetPaintState();
                mNextPaintArea = GetPaintArea();
            }
            // Switch the paint state.
            SetPaintState(ePaintStates.INPUT_ASSIGNED, ePaintArea.BOTH);
            // Requests a repaint so the INPUT_ASSIGNED look appears without waiting for another
            // event.
            repaint();
            // Start the timer to switch back the paint state
            mTimer.start();
        }

        /**
         * Lets the click handlers and ClearPaintStatus change the state a flash ends on, without
         * touching the live paint state.
         */
        public void SetNextPaintState(ePaintStates PaintState, ePaintArea PaintArea) {
            mNextPaintState = PaintState;
            mNextPaintArea = PaintArea;
        }
    }

    /**
     * Re-evaluates the pre-amp analogue status when expander units come or go, since an option
     * card B source is only treated as analogue while the matching expander is present.
     */
    private class cExpanderRackStatusChangeListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
           // Other source types are left untouched here. The ranges are the same as in
           // CreateComponents and cSourceChangeListener.
           if (mLeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) {
                // For example, option card B input 10 becomes analogue when the first expander
                // appears and drops back to false when it goes.
                if ((mLiveManager.HasExpander1() && mLeftAudioSource.mNumber >= 0 &&
                        mLeftAudioSource.mNumber <= 15) ||
                    (mLiveManager.HasExpander2() && mLeftAudioSource.mNumber >= 32 &&
                        mLeftAudioSource.mNumber <= 47)){
                    mPreAmpAttributesBlock.SetAnalogueStatus(true, true, mLeftAudioSource);
                } else {
                    mPreAmpAttributesBlock.SetAnalogueStatus(false, false, mLeftAudioSource);
                }
                // The block is laid out again only on the option card B path, since it is the only
                // path that changes anything.
                mPreAmpAttributesBlock.LayoutComponents();
            }
        }
    }
    //</editor-fold>
}
