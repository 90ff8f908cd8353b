/*
 * Builds and drives one mono FX channel strip, tying its widgets to per-strip models and to the
 * shared system manager. CreateComponents makes the fader, gain field, meters, switches and labels
 * from models the repository returns for this strip type and number. CreateListeners then wires
 * those components, so they must exist first, and RemoveListeners drops the action listeners and
 * the mix-change registration. The Set methods push a new name or LCD colour to the manager and
 * the display, while the Changed methods pull from the manager and update only on a difference.
 * CurrentMixChanged and MixButtonPressed keep the mix toggle and attributes block in step with the
 * manager's current mix.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJCustomModelFader;
import com.galderex.gui.cJCustomModelLED;
import com.galderex.gui.cJCustomModelLatchingSwitch;
import com.galderex.gui.cJCustomModelQuadStateLatchingSwitch;
import com.galderex.gui.cJCustomModelTickedBarMeter;
import com.galderex.gui.cJCustomModelTickedThreeColourBarMeter;
import com.galderex.gui.cNonRolloverToggleButton;
import com.galderex.gui.cQuadStateLatchingSwitchModelDrv;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cUserProfile;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class cMonoFXChannel extends cChannelBase {

    /**
     * FXNumber becomes the base channel number, and ChannelStripTypeNumber selects which strip's
     * models, name and colour are looked up; the strip type is always MONO_FX_CHANNEL.
     */
    public cMonoFXChannel( cChannelInternalFrameBase Parent,
                             int FXNumber,
                          int ChannelStripTypeNumber,
                          ciLiveSystemManager iLiveSystemManager ) {

       super( Parent, FXNumber, cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, ChannelStripTypeNumber, false, iLiveSystemManager );
       RevalidateCurrentSecurityPolicy();

    }//end Constructor( Parent, FXNumber, ChannelStripTypeNumber, iLiveSystemManager )


    /**
     * Builds a new strip in another parent frame with the same channel number, strip-type number
     * and system manager; nothing else from this instance, such as the state of its widgets, is
     * passed on.
     */
    public cMonoFXChannel CreateClone( cChannelInternalFrameBase ParentInternalFrame ) {

        return new cMonoFXChannel( ParentInternalFrame,
                                   mChannelNumber,
                                   mChannelStripTypeNumber,
                                   miLiveSystemManager );

    }//end CreateClone()



    /**
     * Each model-backed widget is given the model the repository holds for this strip's type and
     * number, so it shows and changes that strip's state.
     */
    protected void CreateComponents() {

        mMixAttributesBlock = new cMixAttributesBlock( miLiveSystemManager, false, mChannelStripType, mChannelStripTypeNumber );
        mPreAmpAttributesBlock = new cPreAmpAttributesBlock( mParentInternalFrame );

        // The colour is cached in mLCDColour so ChannelLCDColourChanged can tell a real change
        // from a repeated notification.
        mLCDColour = miLiveSystemManager.GetChannelColour( mChannelStripType, mChannelStripTypeNumber ).GetLCDBackgroundColor();
        SetChannelColour( mLCDColour );

        mFader = new cJCustomModelFader( mFaderImages.mChannelFaderBackgroundImage, mFaderImages.mChannelFaderImage, true, 3, miLiveSystemManager.GetModelRepositoryManager().GetFaderModel( mChannelStripType, mChannelStripTypeNumber ) );

        mGainField = new cCustomModelChannelGainField( miLiveSystemManager.GetModelRepositoryManager().GetFaderModel( mChannelStripType, mChannelStripTypeNumber ) );

        // Both left meters get the same lower and upper bounds and this strip's left meter model;
        // this one draws from the mono meter off and on images, and the next is sized from
        // LEFT_METER_BOUNDS.
        mTickedLeftdBScaledMeter = new cJCustomModelTickedBarMeter( mParentInternalFrame,
                                           mMeterImages.mMonoMeter129Off,
                                           mMeterImages.mMonoMeter129On,
                                           1,
                                           1,
                                           -7680,
                                           4608,
                                           miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel( mChannelStripType, mChannelStripTypeNumber ) );

        mTickedLeftPlainMeter = new cJCustomModelTickedThreeColourBarMeter( mParentInternalFrame,
                                           -7680,
                                           4608,
                                           LEFT_METER_BOUNDS.width,
                                           LEFT_METER_BOUNDS.height,
                                           miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel( mChannelStripType, mChannelStripTypeNumber ) );

        mTickedLeftMeterBorder = new cJColouredPanel( cIdentity.COLOR_METER_BORDER );

        // Create the SEL button
        mSelButton = new JButton();
        // SEL is a plain JButton with only off-state up and down icons, so it shows a press but
        // never latches; MIX below is a toggle whose selection CurrentMixChanged sets.
        mSelButton.setRolloverEnabled( false );
        mSelButton.setBorderPainted( false );
        mSelButton.setFocusPainted( false );
        mSelButton.setIcon( new ImageIcon( mSwitchImages.mSelButton.mOffUpSwitch ) );
        mSelButton.setPressedIcon( new ImageIcon( mSwitchImages.mSelButton.mOffDownSwitch ) );

        //create Mix Button
        mMixButton = new cNonRolloverToggleButton();
        mMixButton.setBorderPainted( false );
        mMixButton.setFocusPainted( false );
        SetButtonIcons( mMixButton, mSwitchImages.mMixButtonImages );

        // Mute switch
        mMuteSwitch = new cJCustomModelQuadStateLatchingSwitch( mSwitchImages.mDCAMuteStates,
                                             (cQuadStateLatchingSwitchModelDrv)miLiveSystemManager.GetModelRepositoryManager().GetMuteSwitchModel( mChannelStripType, mChannelStripTypeNumber ),
                                             mTraceManager );

        // PAFL switch
        mPAFLSwitch = new cJCustomModelLatchingSwitch( mSwitchImages.mPAFLButtonImages,
                                    miLiveSystemManager.GetModelRepositoryManager().GetPAFLButtonModel( mChannelStripType, mChannelStripTypeNumber ),
                                    mTraceManager );

        //Scene Safe LED
        mSceneSafeLED = new cJCustomModelLED( mImageManager.mChannelImages.mSceneSafeLED, miLiveSystemManager.GetModelRepositoryManager().GetSceneSafeLEDModel( mChannelStripType, mChannelStripTypeNumber ) );

        // Create label to display channel strip type
        mChannelTypeLabel = new JLabel( mTypeLabelText );
        mChannelTypeLabel.setForeground( Color.DARK_GRAY );
        mChannelTypeLabel.setBackground( Color.GRAY );
        // setOpaque(true) is what lets the grey background paint, since a JLabel is transparent by
        // default; the number label skips both calls, so the strip colour shows through it.
        mChannelTypeLabel.setOpaque( true );
        mChannelTypeLabel.setHorizontalAlignment( SwingConstants.CENTER );

        // Create label to display channel name
        mChannelNameLabel = new JLabel( mName );
        mChannelNameLabel.setForeground( Color.WHITE );
        mChannelNameLabel.setBackground( Color.GRAY );
        mChannelNameLabel.setOpaque( true );
        mChannelNameLabel.setHorizontalAlignment( SwingConstants.CENTER );

        // Create label to display channel number
        mChannelNumberLabel = new JLabel( mNumberLabelText );
        mChannelNumberLabel.setForeground( Color.BLACK );
        mChannelNumberLabel.setHorizontalAlignment( SwingConstants.CENTER );

    }//end CreateComponents()



    /**
     * Every component touched here is created in CreateComponents, so that must run first; calling
     * this twice would register each listener twice.
     */
    protected void CreateListeners() {

        mMixButton.addActionListener( mMixButtonListener );
        mSelButton.addActionListener( mSelButtonListener );

        //add mouse listener to the name label
        cChannelNameMouseListener NameMouseListener = new cChannelNameMouseListener();

        // One name listener instance serves all three labels, so a click on the type, name or
        // number label is handled the same way.
        mChannelNameLabel.addMouseListener( NameMouseListener );
        mChannelTypeLabel.addMouseListener( NameMouseListener );
        mChannelNumberLabel.addMouseListener( NameMouseListener );

        // Add listener for channel and current mix changes
        miLiveSystemManager.AddMixChangeListener( mMixChangeListener );

        //add copy, paste, reset mouse listeners
        cSpawnPopupMenuMouseListener ChannelCopyPasteMouseListener = new cSpawnChannelPopupMenuMouseListener( new cChannelMixAssignCopyPasteResetPopupMenuFactory() );
        // The preamp block gets its own popup listener, built with this strip and the
        // PREAMP_CONTROL permission; every other component shares the listener created just above.
        cSpawnPopupMenuMouseListener PreampChannelCopyPasteMouseListener = new cSpawnChannelPopupMenuMouseListener( new cChannelMixAssignCopyPasteResetPopupMenuFactory(), this, cUserProfile.eUserPermission.PREAMP_CONTROL );

        //add mouse listener to the components which require one
        addMouseListener( ChannelCopyPasteMouseListener );
        mPreAmpAttributesBlock.AddCopyPasteResetMenuMouseListener( PreampChannelCopyPasteMouseListener );
        mMixAttributesBlock.AddCopyPasteResetMenu( ChannelCopyPasteMouseListener );
        mFader.addMouseListener( ChannelCopyPasteMouseListener );
        mSelButton.addMouseListener( ChannelCopyPasteMouseListener );
        mSceneSafeLED.addMouseListener( ChannelCopyPasteMouseListener );
        mMuteSwitch.addMouseListener( ChannelCopyPasteMouseListener );
        mPAFLSwitch.addMouseListener( ChannelCopyPasteMouseListener );
        mChannelNameLabel.addMouseListener( ChannelCopyPasteMouseListener );
        mMixButton.addMouseListener( ChannelCopyPasteMouseListener );

    }//end CreateListeners()



    /**
     * Undoes the action-listener and mix-change registrations from CreateListeners, so this strip
     * stops receiving the manager's mix-change notifications.
     */
    protected void RemoveListeners() {

        mMixButton.removeActionListener( mMixButtonListener );
        mSelButton.removeActionListener( mSelButtonListener );

        miLiveSystemManager.RemoveMixChangeListener( mMixChangeListener );

    }//end RemoveListeners()



    /**
     * Pulls the name from the manager and touches the label only when it differs from mName;
     * unlike SetChannelName, it neither writes back to the manager nor rebuilds mChannelString.
     */
    public void ChannelNameChanged() {

        String NewName = miLiveSystemManager.GetChannelName( mChannelStripType, mChannelStripTypeNumber );
        if( !NewName.equals( mName ) ) {
            mChannelNameLabel.setText( NewName );
            mName = NewName;
        }

    }//end ChannelNameChanged()



    public void ChannelLCDColourChanged() {

        // Re-reads the manager's colour and only on a difference caches it, recolours the strip
        // and repaints, so a repeat notice with the same colour does nothing.
        if( miLiveSystemManager.GetChannelColour( mChannelStripType, mChannelStripTypeNumber ).GetLCDBackgroundColor() != mLCDColour ) {
            mLCDColour = miLiveSystemManager.GetChannelColour( mChannelStripType, mChannelStripTypeNumber).GetLCDBackgroundColor();
            SetChannelColour( mLCDColour );
            repaint();
        }//end if new channel colour not same as old

    }//end ChannelLCDColourChanged()



    public void SetChannelName( String ChannelName) {

        // mChannelString joins the name, the MONO_FX_CHANNEL LCD abbreviation and the one-based
        // strip number: with mChannelStripTypeNumber 2 the number shown is 3. The manager gets the
        // new name and the label is set directly, without waiting for ChannelNameChanged.
        mName = ChannelName;

        //set the name with a string which will be displayed on the LCD
        mChannelString = mName + " - " + cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.GetLCDAbreviation() + " " + ( mChannelStripTypeNumber + 1 );

        //set the channels name and string in iLiveSystemManager channel object
        miLiveSystemManager.SetChannelName( mChannelStripType, mChannelStripTypeNumber, ChannelName );

        mChannelNameLabel.setText( ChannelName );

    }//end SetChannelName()



    public void SetLCDChannelColour( cLCDBacklightColours.eLCDBacklightColours LCDColour ) {

        mLCDColour = LCDColour.GetLCDBackgroundColor();
        miLiveSystemManager.SetChannelColour( mChannelStripType, mChannelStripTypeNumber, LCDColour );
        SetChannelColour( mLCDColour );

        //draw new background colour
        repaint();

    }//end SetLCDChannelColour( eLCDBacklightColours LCDColour )



    public void CurrentMixChanged() {

        mCurrentMixState = miLiveSystemManager.GetCurrentMixState();

        // The toggle is selected only when both type and number match: if the current mix is
        // MONO_FX_CHANNEL number 1, the strip numbered 1 selects and the strip numbered 0
        // deselects.
        if( ( mCurrentMixState.mCurrentMixChannelStripType == mChannelStripType ) && ( mCurrentMixState.mCurrentMixChannelStripTypeNumber == mChannelStripTypeNumber ) ) {
            mMixButton.setSelected( true );
        } else {
            mMixButton.setSelected( false );
        }//end if current stripType and number corresponds

        SetMixColour( mCurrentMixState.mCurrentMixChannelColour );
        mMixAttributesBlock.SetMixColour( mCurrentMixState.mCurrentMixChannelColour );

        // Input and FX return mixes get SetMixStatus and mix mode with send levels; IEM, wedge and
        // DCA mixes clear paint status and show plain mix mode. Any other type goes to default and
        // hides the block, including MAIN_CHANNEL after MixButtonPressed deselects, and
        // MONO_FX_CHANNEL when such a strip is the current mix.
        switch( mCurrentMixState.mCurrentMixChannelStripType ) {

            case INPUT_CHANNEL :
                SetMixStatus();
                mMixAttributesBlock.SetOnVisible( true );
                mMixAttributesBlock.SetMixModeWithSendLevelsVisible( true, false, false );
                mMixAttributesBlock.SetPaintAlpha( true );
                break;

            case FX_RETURN_CHANNEL :
                SetMixStatus();
                mMixAttributesBlock.SetOnVisible( true );
                mMixAttributesBlock.SetMixModeWithSendLevelsVisible( true, false, false );
                mMixAttributesBlock.SetPaintAlpha( true );
                break;

            case MONO_IEM_CHANNEL :
            case STEREO_IEM_CHANNEL :
            case MONO_WEDGE_CHANNEL :
            case STEREO_WEDGE_CHANNEL :
            case DCA_CHANNEL :
                ClearPaintStatus( false );
                mMixAttributesBlock.SetOnVisible( true );
                mMixAttributesBlock.SetMixModeVisible( true );
                mMixAttributesBlock.SetPaintAlpha( true );
                break;

            default:
                ClearPaintStatus( false );
                mMixAttributesBlock.SetOnVisible( false );
                mMixAttributesBlock.SetAllNotVisible();
                mMixAttributesBlock.SetPaintAlpha( false );
                break;

        }//end switch mCurrentMixChannelStripType

    }//end CurrentMixChanged()



    /**
     * Asks the FX rack frame's thumbnail panel to show the FX unit indexed by this strip's
     * strip-type number.
     */
    protected void SelButtonPressed() {

        //show the fx thumbnail panel
        miLiveSystemManager.GetUserInterface().GetFXRackInternalFrame().GetFXThumbnailPanel().DisplayFXUnit( mChannelStripTypeNumber );

    }//end SelButtonPressed()



    protected void MixButtonPressed() {

        // When selected, this strip becomes the current mix with its colour; when deselected, the
        // mix falls back to MAIN_CHANNEL 0 with no colour. All channel windows are repainted
        // afterwards.
        if( mMixButton.isSelected() ) {
            // This passes the strip-type number, which CurrentMixChanged compares against.
            miLiveSystemManager.SetCurrentMixState( this, mChannelStripType, mChannelStripTypeNumber, mChannelColour, false );
        } else {
            miLiveSystemManager.SetCurrentMixState( this, cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, 0, null, false );
        }
        miLiveSystemManager.GetUserInterface().RepaintChannelWindows();
    }//end MixButtonPressed()

}//end class cMonoFXChannel
