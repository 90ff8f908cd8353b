/*
 * Fader version of the PLANet setup control panel, with the control type fixed to SOFT_FADER.
 * RefreshSettingsGUI takes the selected device's intermediate data and reads the fader setting for
 * the selected control. With the control listener muted, it selects the assignment type in the
 * function combo, lays out the options through UpdateWithFunctionChange, and fills the fields from
 * the setting's control data. UpdateWithFunctionChange stores the type, relabels and refills the
 * combos, chooses which option panels are visible, and sets the channel strip type of the source
 * number field. The stored type is shared with GetIsAuxSend.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.RS485.cLevelData;
import com.galderex.ilive.RS485.cMIDIControlDataRanged;
import com.galderex.ilive.RS485.cRS485PageOptionPanels;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485Intermediate;

public class
cPLANetSetupControlPanelFader
extends cPLANetSetupWinControlPanel
	{
	/**
	 * Null until the first refresh or function change. It is written by RefreshSettingsGUI and
	 * UpdateWithFunctionChange and read by GetIsAuxSend.
	 */
	cSoftFaderSetting.eSoftFaderAssignType mSelectedSoftFaderAssignmentType ;
	
	// Construct
	public
	cPLANetSetupControlPanelFader(
		ciLiveSystemManager Manager, 
		ciLiveWindowBase	Parent,
		String              Name)
		{
		super(Manager, Parent, Name);
		
		// Set after super returns, so the base constructor has already run before the type is
		// assigned.
		mControlType = cRS485Defines.eSoftControlType.SOFT_FADER ;
		}

	
	@Override
	protected Object[]
	GetFunctionItems()
		{
		// The function combo lists the fader assignment types in enum declaration order.
		return cSoftFaderSetting.eSoftFaderAssignType.values() ;
		}
		
		
	@Override
	protected boolean
	GetIsAuxSend()
		{
		// True only for aux sends. MATRIX_SEND_LEVEL gives false, even though it also uses the
		// double level controls.
		return mSelectedSoftFaderAssignmentType == cSoftFaderSetting.eSoftFaderAssignType.AUX_SEND_LEVEL ;
		}
		
		
	/**
	 * Empty, so a fader panel does no work at this hook.
	 */
	@Override
	protected void
	UpdateDirtySettingsEdit()
		{
		
		}	
		
	@Override
	protected void
	UpdatePanelTitle(
		int	ControlNumber)
		{
		// The parent window must implement iPLANetSetupPanelParent, or this cast throws.
		cRS485Defines.eRS485DeviceType	DevType = ((iPLANetSetupPanelParent)mParentWindow).GetSelectedDeviceType();
			
		mPanelTitle.SetText("Fader " + cRS485Defines.GetTextForControlByDevice(DevType, 
					cRS485Defines.eSoftControlType.SOFT_FADER, ControlNumber)) ;
		}


	// The control listener is disabled while the GUI updates
	@Override
	public void
	RefreshSettingsGUI()
		{
		iPLANetSetupPanelParent PLANetWinParent = (iPLANetSetupPanelParent) mParentWindow;
		
		//Get the current selected button as a control
		cRS485Intermediate	Intermediate = PLANetWinParent.GetCurrentDeviceIntermediate() ;
		
		// With no device data, the method returns before touching any control, including the Apply
		// and Cancel state.
		if (Intermediate == null)
			{
			return ;
			}
		
		// The previous flag is saved and restored in the finally block, rather than forced back to
		// false. That way a refresh run while the listener is already muted leaves it muted.
		boolean ListenerDisable = mGeneralControlListener.mDisable ;
		mGeneralControlListener.mDisable = true ;
		
		try
			{
			// Update combo box
			int	SelectedControl = PLANetWinParent.GetSelectedControlNumber() ;
			
			cSoftFaderSetting	FaderSetting = Intermediate.GetSoftFaderSetting(SelectedControl) ;
			mSelectedSoftFaderAssignmentType = FaderSetting.mSoftFaderAssignmentType ;
			
			// The listener is muted, so this programmatic selection is not handled as a user edit.
			mFunctionCombo.setSelectedItem(mSelectedSoftFaderAssignmentType) ;
			
			// Works out which options to show for the function
			UpdateWithFunctionChange(mSelectedSoftFaderAssignmentType);
			
			switch (mSelectedSoftFaderAssignmentType)
				{
				case AUX_SEND_LEVEL:
				case MATRIX_SEND_LEVEL:
					{
					// Send types also get target labels and combos in SetUpFaderOptions. The level
					// types below set up only the source side.
					UpdateControlsWithLevelDouble((cLevelData)FaderSetting.mSoftFaderControlData) ;
					}
				break ;
				
				case DCA_LEVEL:
				case FX_RETURN_LEVEL:
				case IP_LEVEL:		
				case MIX_LEVEL:
					{
					UpdateControlsWithLevelSingle((cLevelData)FaderSetting.mSoftFaderControlData) ;
					}
				break ;
					
				case CUSTOM_MIDI_STRING:
				{
					// For a custom MIDI string, the control data is read as cMIDIControlDataRanged
					// to supply the format string, min, max and reverse flag.
					mMIDITextArea.SetText(((cMIDIControlDataRanged)FaderSetting.mSoftFaderControlData).mStringFormat) ;
					mMinValTextField.setValue(((cMIDIControlDataRanged)FaderSetting.mSoftFaderControlData).mMinValue) ;
					mMaxValTextField.setValue(((cMIDIControlDataRanged)FaderSetting.mSoftFaderControlData).mMaxValue) ;
					
					if (((cMIDIControlDataRanged)FaderSetting.mSoftFaderControlData).mReverse)
						{
						mReverseSwitch.setSelected(true) ;
						}
					else
						{
						mReverseSwitch.setSelected(false) ;
						}
					}
				break ;
				
				default:
					{
					// Any other type is only traced, and the fields keep whatever the layout left
					// in them.
					mTraceManager.Trace("Fader Funciton not hanfled in Refresh Gui") ;
					}
				break ;
				}
			}
		finally	// So this is called even if the method goes into an excection error
			{
			mGeneralControlListener.mDisable = ListenerDisable ;
			}
		
		// Runs after the finally block, so it is skipped if the refresh throws.
		SetApplyEnabled(false);
		SetCancelEnabled(false);
		}
		
	
	@Override
	public void
	UpdateWithFunctionChange(
		Object	FuncEnum)
		{
		// An argument of the wrong type is traced and ignored, so the previous type and layout
		// stay in place.
		if (FuncEnum instanceof cSoftFaderSetting.eSoftFaderAssignType == false)
			{
			mTraceManager.TraceError("Wrong SoftCotnrol function send for a LED type") ;
			return ;
			}
		
		mSelectedSoftFaderAssignmentType = (cSoftFaderSetting.eSoftFaderAssignType)FuncEnum ;
		
		LayoutFaderOptions(mSelectedSoftFaderAssignmentType) ;
		
		// This sets the Source Number Text Field Channel Strip Type
		if (cSoftFaderSetting.GetChannelStripTypeForFaderType(mSelectedSoftFaderAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
			{
			mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL) ;
			}
		else if (cSoftFaderSetting.GetChannelStripTypeForFaderType(mSelectedSoftFaderAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL)
			{
			mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL) ;
			}
		else if (cSoftFaderSetting.GetChannelStripTypeForFaderType(mSelectedSoftFaderAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL)
			{
			mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) ;
			}
		}
	
	
	private void
	LayoutFaderOptions(
		cSoftFaderSetting.eSoftFaderAssignType	Function)
		{
		// Labels and combos are set first, and then the option data decides which of them are
		// visible.
		SetUpFaderOptions(Function) ;
		
		cRS485PageOptionPanels.cVisibleOptionData	VisibleData = cRS485PageOptionPanels.GetInst().GetFaderOptionData(Function) ;
		
		this.LayoutOptions(VisibleData) ;
		}
		
	private void
	SetUpFaderOptions(
		cSoftFaderSetting.eSoftFaderAssignType	Function)
		{
		// Input, FX return and DCA only relabel the source number. Mix, aux send and matrix send
		// also refill the combos. Any other type changes nothing here, so the labels from the
		// previous function stay.
		if (Function == cSoftFaderSetting.eSoftFaderAssignType.IP_LEVEL)
			{
			mSourceNumberLabel.SetText("Input") ;
			}
		else if (Function == cSoftFaderSetting.eSoftFaderAssignType.FX_RETURN_LEVEL)
			{
			mSourceNumberLabel.SetText("FX Return") ;
			}
		else if (Function == cSoftFaderSetting.eSoftFaderAssignType.MIX_LEVEL)
			{
			mSourceNumberLabel.SetText("Mix") ;
			
			mSourceChannelTypeLabel.SetText("Mix Type") ;
			// Emptied before refilling, so switching functions does not pile up entries.
			mSourceChannelTypeCombo.removeAllItems() ;
			// The mix type choices are MIXES_CHANNEL_TYPES followed by mono wedge and mono IEM.
			for (Object Item : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.toArray())
				{
				mSourceChannelTypeCombo.addItem(Item) ;
				}
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL) ;
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL) ;
			}
		else if (Function == cSoftFaderSetting.eSoftFaderAssignType.AUX_SEND_LEVEL)
			{
			mSourceNumberLabel.SetText("Number") ;
			
			mSourceChannelTypeLabel.SetText("Send Source Type") ;
			mSourceChannelTypeCombo.removeAllItems() ;
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL) ;
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) ;
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL) ;
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL) ;
			
			mTargetNumberLabel.SetText("Number") ;	
			mTargetTypeLabel.SetText("Aux/FX Type") ;
			mTargetTypeCombo.removeAllItems();
			// Aux choices are listed first, then FX choices, both taken from the base class.
			for (Object Item : AuxChoices)
				{
				mTargetTypeCombo.addItem(Item) ;
				}
			for (Object Item : FXChoices)
				{
				mTargetTypeCombo.addItem(Item) ;
				}
			}
		else if (Function == cSoftFaderSetting.eSoftFaderAssignType.MATRIX_SEND_LEVEL)
			{
			mSourceNumberLabel.SetText("Number") ;
			
			mSourceChannelTypeLabel.SetText("Send Source Type") ;
			mSourceChannelTypeCombo.removeAllItems() ;	
			// Matrix send sources are groups, auxes and main, and the targets are mono or stereo
			// matrices.
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL) ;
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL) ;
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL) ;
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL) ;
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL) ;
			
			mTargetNumberLabel.SetText("Number") ;	
			mTargetTypeLabel.SetText("Matrix Type") ;
			mTargetTypeCombo.removeAllItems();
			mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL) ;
			mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL) ;
			}
		else if (Function == cSoftFaderSetting.eSoftFaderAssignType.DCA_LEVEL)
			{
			mSourceNumberLabel.SetText("DCA") ;
			}
		}
	}
