/*
 * Drives the settings panel for one soft switch on a PL-Anet remote, showing the function the
 * switch is assigned to, the options that function needs, and the auto LED link option.
 * RefreshSettingsGUI reads the stored cSoftSwitchSetting for the selected control from the parent
 * window's cRS485Intermediate. It selects that function, calls UpdateWithFunctionChange to rebuild
 * labels and type combos through LayoutSwitchOptions and SetUpSwitchOpions, then fills the value
 * controls from the setting's data object. The chosen function is kept in
 * mSelectedSoftSwitchAssignmentType, which GetIsAuxSend reads. UpdateFunctionEnables trims or
 * restores the surface-only functions in the function combo according to the unit type.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cDefaultComboBoxModelMultiPoleSwitchDrv;
import com.galderex.ilive.RS485.cComboPAFLData;
import com.galderex.ilive.RS485.cComboPAFLSceneData;
import com.galderex.ilive.RS485.cLevelData;
import com.galderex.ilive.RS485.cMIDIControlDataSimple;
import com.galderex.ilive.RS485.cMuteData;
import com.galderex.ilive.RS485.cPatchRecallData;
import com.galderex.ilive.RS485.cRS485PageOptionPanels;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cTapTempoData;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485Intermediate;
import com.galderex.ilive.cUnitDiscoveryObjectBase;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

//---------------------------------------------------------------------------------------
public class cPLANetSetupControlPanelSwitch extends cPLANetSetupWinControlPanel
{
    /**
     * Function currently shown in the panel, written by RefreshSettingsGUI and
     * UpdateWithFunctionChange and read by GetIsAuxSend. It is null until one of those two has
     * run, so GetIsAuxSend returns false before then, since both comparisons fail.
     */
    cSoftSwitchSetting.eSoftSwitchAssignType mSelectedSoftSwitchAssignmentType ;

    //---------------------------------------------------------------------------------------
    public cPLANetSetupControlPanelSwitch( ciLiveSystemManager Manager, ciLiveWindowBase Parent, String Title )
    {
        super( Manager, Parent, Title );
        // Marks this panel as handling soft switches; this is set after the base constructor has
        // returned.
        mControlType = cRS485Defines.eSoftControlType.SOFT_SWITCH ;
    }
    
    /**
     * The auto LED listener is attached only after the base initialisation has run, so later state
     * changes of the auto LED switch are forwarded to the parent window through
     * cAutoSwitchListener.
     */
    @Override
    //---------------------------------------------------------------------------------------
    public void PostCreationInitialiase()
    {
        super.PostCreationInitialiase();
        
        //add our listeners
        mAutoLEDSwitch.addItemListener( new cAutoSwitchListener() );
    }

    /**
     * True only for the two aux send functions. Matrix send functions, which also use source and
     * target type combos in SetUpSwitchOpions, return false.
     */
    @Override
    //---------------------------------------------------------------------------------------
    protected boolean GetIsAuxSend()
    {
        return mSelectedSoftSwitchAssignmentType == cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_DOWN ||
               mSelectedSoftSwitchAssignmentType == cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_UP ;
    }
    
    /**
     * Offers every switch function in enum declaration order; UpdateFunctionEnables later removes
     * or re-adds the surface-only ones depending on the unit.
     */
    @Override
    protected Object[] GetFunctionItems()
    {
        return cSoftSwitchSetting.eSoftSwitchAssignType.values() ;
    }
    
    //---------------------------------------------------------------------------------------
    public void SetAutoLinkSelected( boolean Selected )
    {
        // Sets the auto LED switch state directly. On the next RefreshSettingsGUI,
        // CheckEnableAutoLED passes this state on to the parent if the selected control has an
        // LED.
        mAutoLEDSwitch.setSelected( Selected );
    }
    //---------------------------------------------------------------------------------------
    private void CheckEnableAutoLED()
    {

        // The auto LED option is shown only when GetSwitchHasLED reports an LED for the selected
        // device type and control number together, so the same number can differ between device
        // types.
        cRS485Defines.eRS485DeviceType Type = ((iPLANetSetupPanelParent)mParentWindow).GetSelectedDeviceType() ;
        int Number = ((iPLANetSetupPanelParent)mParentWindow).GetSelectedControlNumber() ;
        if ( cRS485Defines.eRS485DeviceType.GetSwitchHasLED( Type, Number ) )
        {
            // When shown, the current selection is pushed to the parent so its auto link state
            // matches what the panel displays.
            mAutoLEDSwitch.setVisible( true );
            ((iPLANetSetupPanelParent)mParentWindow).SetAutoLinkLED( mAutoLEDSwitch.isSelected());
        }
        else
        {
            // When hidden, the parent is not told anything and keeps whatever auto link value it
            // last received.
            mAutoLEDSwitch.setVisible( false );
        }
    }

    @Override
    //---------------------------------------------------------------------------------------
    public void UpdateFunctionEnables( cUnitDiscoveryObjectBase Unit )
    {
        // A mix rack loses the six surface-only functions from the combo. A unit that is neither a
        // mix rack nor a surface leaves the list exactly as it was.
        if ( Unit.GetDRBoxType().IsMixRack() )
        {
            //remove all local types
            mFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT );
            mFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.MIX_SELECT );
            mFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_SELECT );
            mFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.MIX_ASSIGN_SELECT );
            mFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SURFACE_SELECT );
            mFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SCENE_SURFACE_SELECT );
        }
        // IP_SELECT is checked as the marker for the whole surface-only group: if it is present,
        // all six are assumed present and none are added, so they are not duplicated. Example: a
        // mix rack followed by a surface removes the six and then appends them after the functions
        // that stayed, so their place in the list no longer follows enum order. The cast requires
        // the combo's model to be a cDefaultComboBoxModelMultiPoleSwitchDrv.
        if ( Unit.GetDRBoxType().IsSurface() )
        {
            //do we already have local stuff
            if ( ((cDefaultComboBoxModelMultiPoleSwitchDrv)mFunctionCombo.getModel()).getIndexOf( cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT ) == -1 )
            {
                //add all local types back on
                mFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT );
                mFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.MIX_SELECT );
                mFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_SELECT );
                mFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.MIX_ASSIGN_SELECT );
                mFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SURFACE_SELECT );
                mFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SCENE_SURFACE_SELECT );
            }
        }
    }
    
    @Override
    //---------------------------------------------------------------------------------------
    public void RefreshSettingsGUI( )
    {
        iPLANetSetupPanelParent PLANetWinParent = (iPLANetSetupPanelParent)mParentWindow ;
        cRS485Intermediate Intermediate = PLANetWinParent.GetCurrentDeviceIntermediate() ;
        // Without a current device intermediate there is nothing to show. The method returns
        // before touching any control, leaving the listener flag, the apply button and the cancel
        // button as they were.
        if ( Intermediate == null )
            return ;
        
        // The listener flag is saved and forced true while the controls are filled from stored
        // data. The finally block restores the saved value, so a flag that was already true before
        // the refresh stays true afterwards.
        boolean ListenerDisable = mGeneralControlListener.mDisable ; 
        mGeneralControlListener.mDisable = true ;
        
        int SelectedControl = PLANetWinParent.GetSelectedControlNumber() ;
        // The setting for the selected control number supplies both the function and its data
        // object. The function is stored in the field before the combo is set, so GetIsAuxSend
        // already answers for it.
        cSoftSwitchSetting SwitchSetting = Intermediate.GetSoftSwitchSetting( SelectedControl );
        mSelectedSoftSwitchAssignmentType = SwitchSetting.mSoftSwitchAssignmentType ;

        boolean DisableState = mGeneralControlListener.mDisable ; 
        mGeneralControlListener.mDisable = true ;
        try
        {
            // The function is selected and the layout and type combos are rebuilt for it first.
            // Only then are the value controls below filled in for that layout.
            mFunctionCombo.setSelectedItem( mSelectedSoftSwitchAssignmentType );
            //setup the layout
            UpdateWithFunctionChange( mSelectedSoftSwitchAssignmentType );
            
            //switch type
            switch ( mSelectedSoftSwitchAssignmentType )
            {
                // Each group casts mSoftSwitchControlData to the class its function stores. The
                // data object must match the function; otherwise the cast throws
                // ClassCastException, and the finally block still restores the listener flag.
                case DCA_MUTE_TOGGLE :
                case IP_MUTE_TOGGLE : 
                case MIX_MUTE_TOGGLE : 
                case FX_RETURN_MUTE_TOGGLE :
                case DCA_PAFL_TOGGLE : 
                case IP_PAFL_TOGGLE : 
                case MIX_PAFL_TOGGLE : 
                case FX_RETURN_PAFL_TOGGLE : 
                case IP_SELECT :
                case MIX_SELECT :
                case FX_RETURN_SELECT :
                case TALKBACK :
                case MIX_ASSIGN_SELECT : 
                    UpdateControlsWithMute( (cMuteData)SwitchSetting.mSoftSwitchControlData );
                    break ;
                // These eight level up and down functions go through the single level update. The
                // send functions below use the double form with the same cLevelData class.
                case DCA_LEVEL_DOWN : 
                case DCA_LEVEL_UP :
                case IP_LEVEL_DOWN :
                case IP_LEVEL_UP : 
                case MIX_LEVEL_DOWN :
                case MIX_LEVEL_UP    :
                case FX_RETURN_LEVEL_DOWN :
                case FX_RETURN_LEVEL_UP : 
                    UpdateControlsWithLevelSingle( (cLevelData)SwitchSetting.mSoftSwitchControlData );
                    break ;
                // Aux and matrix sends fill the double level controls. For these functions
                // SetUpSwitchOpions has given both source and target their own type combos.
                case AUX_SEND_LEVEL_DOWN :
                case AUX_SEND_LEVEL_UP   :
                case MATRIX_SEND_LEVEL_DOWN :
                case MATRIX_SEND_LEVEL_UP  : 
                    UpdateControlsWithLevelDouble( (cLevelData)SwitchSetting.mSoftSwitchControlData ); 
                    break ;
                // Only the stored MIDI string format is shown. PATCH_RECALL below likewise shows
                // only its patch number.
                case CUSTOM_MIDI_STRING :
                    mMIDITextArea.SetText( ((cMIDIControlDataSimple)SwitchSetting.mSoftSwitchControlData).mStringFormat );
                    break ;
                case PATCH_RECALL : 
                    mPresetNumberTextField.setValueByPost( ((cPatchRecallData)SwitchSetting.mSoftSwitchControlData).mPatchNumber );
                    break ;
                case COMBO_PAFL_SURFACE_SELECT : 
                    UpdateControlsWithComboPAFLData( (cComboPAFLData)SwitchSetting.mSoftSwitchControlData );
                    break ;
                case COMBO_PAFL_SCENE_SURFACE_SELECT : 
                    UpdateControlsWithComboPAFLSceneData( (cComboPAFLSceneData)SwitchSetting.mSoftSwitchControlData );
                    break ;
                case TAP_TEMPO :
                    UpdateControlsWithTempoData( (cTapTempoData)SwitchSetting.mSoftSwitchControlData ); 
                    break ;
                // An unused switch has no data to show, so only the function combo and the layout
                // change.
                case SOFT_SWITCH_UNUSED :
                    break ;
                // Any enum value without a case here is only traced, and its value controls keep
                // their previous contents.
                default : 
                    mTraceManager.Trace( "Switch Funciton not hanfled in Refresh Gui" );
                    break;
            }
        }
        finally
        {
            mGeneralControlListener.mDisable = ListenerDisable ; 
        }
        
        // Runs after the listener flag is restored, so the auto LED visibility and the parent's
        // auto link value follow the control now shown.
        CheckEnableAutoLED(); 
        
        // The controls now match the stored setting, so there is nothing to apply or cancel.
        SetApplyEnabled( false );
        SetCancelEnabled( false );
    }

    @Override
    //---------------------------------------------------------------------------------------
    protected void UpdateDirtySettingsEdit()
    {
        
    }
    
    /**
     * Titles the panel "Switch " followed by the name GetTextForControlByDevice gives this control
     * number on the selected device type.
     */
    @Override 
    //---------------------------------------------------------------------------------------
    protected void UpdatePanelTitle( int ControlNumber )
    {
        cRS485Defines.eRS485DeviceType DevType = ((iPLANetSetupPanelParent)mParentWindow).GetSelectedDeviceType() ;
        mPanelTitle.SetText( "Switch " + cRS485Defines.GetTextForControlByDevice( DevType, cRS485Defines.eSoftControlType.SOFT_SWITCH, ControlNumber )); 
    }
    
    @Override
    //---------------------------------------------------------------------------------------
    public void UpdateWithFunctionChange( Object FuncEnum )
    {
        //update
        if ( ! (FuncEnum instanceof cSoftSwitchSetting.eSoftSwitchAssignType ) )
        {
            // A function enum from another control type is rejected with an error trace. The
            // stored function, layout and source strip type are left untouched.
            mTraceManager.TraceError( "Wrong SoftCotnrol function send for a switch  type" );
            return ;
        }
            
        // Stored before layout, so GetIsAuxSend reflects the new function from here on.
        mSelectedSoftSwitchAssignmentType = (cSoftSwitchSetting.eSoftSwitchAssignType)FuncEnum ;
        // Labels and combos are laid out first, then the source number field is told which strip
        // type it numbers: input, DCA or FX return. For any other mapping, such as a mix function,
        // none of the three branches match and the field keeps the strip type set for the previous
        // function. GetChannelStripTypeForSwitchType may be called up to three times, once per
        // branch tested.
        LayoutSwitchOptions( mSelectedSoftSwitchAssignmentType );
        
        //get the channel type
        if ( cSoftSwitchSetting.GetChannelStripTypeForSwitchType( mSelectedSoftSwitchAssignmentType ) ==
                                                                                cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL ) 
        {
            mSourceNumberTextField.SetChannelStripType( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL );
        }
        else if ( cSoftSwitchSetting.GetChannelStripTypeForSwitchType( mSelectedSoftSwitchAssignmentType ) ==
                                                                         cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL )
        {
           mSourceNumberTextField.SetChannelStripType( cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL );
        }
        else if ( cSoftSwitchSetting.GetChannelStripTypeForSwitchType( mSelectedSoftSwitchAssignmentType ) ==
                                                                            cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL )
        {
            mSourceNumberTextField.SetChannelStripType( cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL );
        }
    }
    
    //---------------------------------------------------------------------------------------
    private void LayoutSwitchOptions( cSoftSwitchSetting.eSoftSwitchAssignType Function )
    {
        //first we need to set up the source channel type, target etc lists
        SetUpSwitchOpions( Function );
        
        //now layout
        cRS485PageOptionPanels.cVisibleOptionData VisibleData = cRS485PageOptionPanels.GetInst().GetSwitchOptionData( Function ); 
        // SetUpSwitchOpions fills labels and combos before LayoutOptions receives this function's
        // visibility data from the cRS485PageOptionPanels instance. As a result, the controls it
        // lays out already hold this function's choices.
        LayoutOptions( VisibleData );
    }
    
    //---------------------------------------------------------------------------------------
    private void SetUpSwitchOpions( cSoftSwitchSetting.eSoftSwitchAssignType Function )
    {
        //input channels
        if ( Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_LEVEL_DOWN ||
             Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_LEVEL_UP   ||
             Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_MUTE_TOGGLE  ||
             Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_PAFL_TOGGLE  ||
             Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT     )
        {
            //source
            mSourceNumberLabel.SetText( "Input" ) ;
        }
        else if ( Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_LEVEL_DOWN ||
                  Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_LEVEL_UP   ||
                  Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_MUTE_TOGGLE  ||
                  Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_PAFL_TOGGLE  ||
                  Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_SELECT     )
        {
            //source
            mSourceNumberLabel.SetText( "FX Return" ) ;
        }
        else if ( Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_LEVEL_DOWN ||
                  Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_LEVEL_UP   ||
                  Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_MUTE_TOGGLE  ||
                  Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_PAFL_TOGGLE    )
        {
            //source
            mSourceNumberLabel.SetText( "Mix" ) ;
            // Input, FX return and DCA functions only set the number label and leave both type
            // combos as they were. Mix functions instead relabel the source type combo and refill
            // it. Clearing it with removeAllItems first keeps choices from the previous function
            // from piling up.
            mSourceChannelTypeLabel.SetText( "Mix Type" ) ;
            mSourceChannelTypeCombo.removeAllItems() ;
            //add the mix types
            if ( Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_PAFL_TOGGLE )
            {
                // The PAFL toggle offers only the MIXES_CHANNEL_TYPES set. The other mix functions
                // get that set followed by mono wedge and mono IEM.
                for ( Object Item : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.toArray() )
                    mSourceChannelTypeCombo.addItem( Item );
            }
            else
            {
                for ( Object Item : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.toArray() )
                    mSourceChannelTypeCombo.addItem( Item );
                mSourceChannelTypeCombo.addItem( cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL );
                mSourceChannelTypeCombo.addItem( cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL );
            }
        }
        else if ( Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_SELECT )
        {
            //source
            mSourceNumberLabel.SetText( "Mix" ) ;
            // MIX_SELECT and TALKBACK fill the list identically, from the HAS_MIX_OUTPUT_NUMBER
            // strip types rather than from MIXES_CHANNEL_TYPES.
            mSourceChannelTypeLabel.SetText( "Mix Type" ) ;
            mSourceChannelTypeCombo.removeAllItems() ;
          //add the mix types
            for ( Object Item : cMixConfigurationSettings.eChannelStripType.HAS_MIX_OUTPUT_NUMBER.toArray() )
                mSourceChannelTypeCombo.addItem( Item );
        }
        else if ( Function == cSoftSwitchSetting.eSoftSwitchAssignType.TALKBACK )
        {
            //source
            mSourceNumberLabel.SetText( "Mix" ) ;
            mSourceChannelTypeLabel.SetText( "Mix Type" ) ;
            mSourceChannelTypeCombo.removeAllItems() ;
          //add the mix types
            for ( Object Item : cMixConfigurationSettings.eChannelStripType.HAS_MIX_OUTPUT_NUMBER.toArray() )
                mSourceChannelTypeCombo.addItem( Item );
        }
        else if ( Function == cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_DOWN ||
                  Function == cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_UP )
        {
            // Aux sends take input, FX return and mono or stereo group sources. Both number labels
            // read "Number", and the target combo is filled separately below.
            mSourceNumberLabel.SetText( "Number" );
            mSourceChannelTypeLabel.SetText( "Send Source Type"  );
        
            mSourceChannelTypeCombo.removeAllItems() ;
            mSourceChannelTypeCombo.addItem( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL );
            mSourceChannelTypeCombo.addItem( cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL );
            mSourceChannelTypeCombo.addItem( cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL );
            mSourceChannelTypeCombo.addItem( cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL );

            mTargetNumberLabel.SetText( "Number" );
            mTargetTypeLabel.SetText( "Aux/FX Type"  );
            mTargetTypeCombo.removeAllItems() ;
            
            // The target list holds all AuxChoices entries followed by all FXChoices entries, both
            // inherited from the base panel.
            for ( Object Item : AuxChoices )
                mTargetTypeCombo.addItem( Item );
            
            for ( Object Item : FXChoices )
                mTargetTypeCombo.addItem( Item );
        }
        else if ( Function == cSoftSwitchSetting.eSoftSwitchAssignType.MATRIX_SEND_LEVEL_DOWN ||
                  Function == cSoftSwitchSetting.eSoftSwitchAssignType.MATRIX_SEND_LEVEL_UP )
        {
            // Matrix sends take group, aux or main sources and offer only mono or stereo matrix
            // targets.
            mSourceNumberLabel.SetText( "Number" );
            mSourceChannelTypeLabel.SetText( "Send Source Type"  );
            mSourceChannelTypeCombo.removeAllItems() ;
            
            mSourceChannelTypeCombo.addItem( cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL );
            mSourceChannelTypeCombo.addItem( cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL );
            mSourceChannelTypeCombo.addItem( cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL );
            mSourceChannelTypeCombo.addItem( cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL );
            mSourceChannelTypeCombo.addItem( cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL);
            
            mTargetNumberLabel.SetText( "Number" );
            mTargetTypeLabel.SetText( "Matrix Type"  );
            mTargetTypeCombo.removeAllItems() ;
            
            mTargetTypeCombo.addItem( cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL );
            mTargetTypeCombo.addItem( cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL );
        }
        else if ( Function == cSoftSwitchSetting.eSoftSwitchAssignType.DCA_LEVEL_DOWN ||
                  Function == cSoftSwitchSetting.eSoftSwitchAssignType.DCA_LEVEL_UP   ||
                  Function == cSoftSwitchSetting.eSoftSwitchAssignType.DCA_MUTE_TOGGLE  ||
                  Function == cSoftSwitchSetting.eSoftSwitchAssignType.DCA_PAFL_TOGGLE )
        {
            //source
            mSourceNumberLabel.SetText( "DCA" ) ;
        }
        else if ( Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_ASSIGN_SELECT ||
                  Function == cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SURFACE_SELECT ||
                  Function == cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SCENE_SURFACE_SELECT )
        {
            //source type
            //source
            mSourceNumberLabel.SetText( "Channel Number" ) ;
            // Channel-based selects offer input and FX return, then every mix strip type, then
            // DCA, in that order. CUSTOM_MIDI_STRING, PATCH_RECALL, TAP_TEMPO and
            // SOFT_SWITCH_UNUSED match no branch, so they change no label or combo here.
            mSourceChannelTypeLabel.SetText( "Channel Type" ) ;
            mSourceChannelTypeCombo.removeAllItems() ;
            mSourceChannelTypeCombo.addItem( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL );
            mSourceChannelTypeCombo.addItem( cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL );
            //then mixes
            for ( cMixConfigurationSettings.eChannelStripType StripType : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES )
                mSourceChannelTypeCombo.addItem( StripType );
            
            mSourceChannelTypeCombo.addItem( cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL );
        }
    }

    //---------------------------------------------------------------------------------------
    private class cAutoSwitchListener implements ItemListener 
    {
        /**
         * The event's select or deselect state is ignored; isSelected is read instead, so the
         * parent always receives the switch's current state.
         */
        @Override
        public void itemStateChanged( ItemEvent e )
        {
            ((iPLANetSetupPanelParent)mParentWindow).SetAutoLinkLED( mAutoLEDSwitch.isSelected()) ;
        }        
    };

}
