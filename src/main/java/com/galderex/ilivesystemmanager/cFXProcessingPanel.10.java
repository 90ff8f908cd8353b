package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTFTControllablePot;
import com.galderex.gui.cProcIndicationButton;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.fxunits.cFXDriverBase;
import com.galderex.ilive.fxunits.cFXNetObjectNames;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cFXProcessingPanel extends ciLiveWindowBase
{

// <editor-fold defaultstate="collapsed" desc=" ----> Class Data <---- ">
    // <editor-fold defaultstate="collapsed" desc=" ----> Data Members <---- ">
    private int mFXUnit;

    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    private cFXDriverBase mFXDriver;
    private cMixConfigurationSettings mMixConfigurationSettings;

    private int mMixesChannelBusNumber;
    private int mMixesChannelOutputNumber;

    private cProcIndicationButton mFXReturnPEQButton;
    private cProcIndicationButton mDynamicFXButton;

    private cFXPEQWin mFXPEQWin;
    private cDynamicFXWin mDynamicFXWin;

    private cJTFTControllablePot mCurrentMixSendRotary;
    private cJGainTextField mCurrentMixSendTextField;

    private cJSwingLatchingSwitch mFXInsertInSwitch;
    private cProcIndicationButton mInsertedDynamicFXButton;

    private JButton mFrontPanelButton;
    private JButton mBackPanelButton;
    private boolean mShowingBackPanel;

    private JPanel mFXUnitPanel;
    private cFXLibrary mLibraryPanel;
    private cJLabel mFXInsertBypassedLabel;
    // </editor-fold>
// </editor-fold>

// <editor-fold defaultstate="collapsed" desc=" ----> Methods <---- ">
    // <editor-fold defaultstate="collapsed" desc=" ----> Private Methods <---- ">
    private void CreateCurrentMixSendAssignments(int RemoveLinks, int FXUnit)
    {
	// A bus number of -1 means there is no current mix, so no links are built or removed.
	if (mMixesChannelBusNumber == -1)
	{
	    return;
	}

	String HostName = null;

	// Link source paths are prefixed with the stage box host name, so nothing can be linked
	// without a discovery object.
	if (mStageBoxDiscoveryObject == null)
	{
	    return;
	}

	HostName = mStageBoxDiscoveryObject.GetHostName();
	//
	// Link in the current FX Unit.
	//

	cAudioTarget FXReturnAudioTargetLeft = mFXDriver.GetFXReturnAudioTargetLeft(FXUnit);

	// Assign the FX Output to the Audio Object.

	cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

	// Only a valid, non-insert-return left target gets send links. Any other type falls through
	// with nothing queued.
	if ((FXReturnAudioTargetLeft.mType != cAudioTarget.eTargetType.INVALID_TARGET) && (!FXReturnAudioTargetLeft.mType.IsInsertReturnType()))
	{
	    switch (FXReturnAudioTargetLeft.mType)
	    {
		case FX_SHORT_RETURN:
		{
		    ParameterLinkingCommand.mSourcePath = HostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
		    // Parameter number is a 33280 base, plus a 30-wide block picked by (FXUnit * 2) % 4,
		    // plus the bus number. Units 0 and 2 give block 0, units 1 and 3 give block 60, so
		    // unit 1 with bus 5 gives 33345.
		    ParameterLinkingCommand.mSourceParameter = 33280 + (((FXUnit * 2) % 4) * 30) + mMixesChannelBusNumber;
		    ParameterLinkingCommand.mDestinationPath = mCurrentMixSendRotary.GetAudioDriver().GetAudioObject().GetObjectName();
		    ParameterLinkingCommand.mDestinationParameter = 32768;
		    ParameterLinkingCommand.mSyncToSource = 255;
		    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		    // The same command object is reused with only the destination changed, so the text
		    // field gets the same source link as the rotary. Any field that must differ has to be
		    // reset before this second add.
		    ParameterLinkingCommand.mDestinationPath = mCurrentMixSendTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
		break;
		case INPUT_CHANNEL_TARGET:
		{
		    ParameterLinkingCommand.mSourcePath = HostName + "Input Matrix";
		    // Input channel sends sit in 30-wide blocks from 40960, one block per channel number.
		    // For example, channel 2 with bus 3 gives 40960 + 60 + 3 = 41023.
		    ParameterLinkingCommand.mSourceParameter = 40960 + (FXReturnAudioTargetLeft.mNumber * 30) + mMixesChannelBusNumber;
		    ParameterLinkingCommand.mDestinationPath = mCurrentMixSendRotary.GetAudioDriver().GetAudioObject().GetObjectName();
		    ParameterLinkingCommand.mDestinationParameter = 32768;
		    ParameterLinkingCommand.mSyncToSource = 255;
		    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		    ParameterLinkingCommand.mDestinationPath = mCurrentMixSendTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
		break;
		case MONO_GROUP_EXTERNAL_INPUTS:
		case STEREO_GROUP_EXTERNAL_INPUTS:
		{
		    // Group targets look up their mix channel data by strip type and number to find the
		    // mix output that feeds the send.
		    cMixConfigurationSettings.cMixesChannelData MixesChannelData = mMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(FXReturnAudioTargetLeft.mType.GetChannelStripType(), FXReturnAudioTargetLeft.mNumber);

		    ParameterLinkingCommand.mSourcePath = HostName + "Mix Matrix";
		    // Group sends are indexed by the group's mix output number and the output number, not
		    // the bus number. For example, mix output 1 with output 4 gives 35904 + 30 + 4 =
		    // 35938.
		    ParameterLinkingCommand.mSourceParameter = 35904 + MixesChannelData.mMixOutputNumber * 30 + mMixesChannelOutputNumber;
		    ParameterLinkingCommand.mDestinationPath = mCurrentMixSendRotary.GetAudioDriver().GetAudioObject().GetObjectName();
		    ParameterLinkingCommand.mDestinationParameter = 32768;
		    ParameterLinkingCommand.mSyncToSource = 255;
		    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		    ParameterLinkingCommand.mDestinationPath = mCurrentMixSendTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
		break;
		default:
		break;
	    }
	}
    }
    // </editor-fold>

// <editor-fold defaultstate="collapsed" desc=" ----> Responder Method Overrides <---- ">
    public void SetFXUnitProgramType()
    {
	// Program type, program name and engine name changes all rebuild the components for the
	// current FX unit.
	ResetComponentsToCurrentFXUnit();
    }

    public void SetFXUnitProgramName()
    {
	ResetComponentsToCurrentFXUnit();
    }

    public void SetFXUnitEngineName()
    {
	ResetComponentsToCurrentFXUnit();
    }

// </editor-fold>
// <editor-fold defaultstate="collapsed" desc=" ----> Listeners <---- ">
    private class cFrontBackButtonActionListener implements ActionListener
    {
	@Override
	public void actionPerformed(ActionEvent e)
	{
	    // Open PEQ, dynamics and library popups are closed and their buttons switched off before
	    // the panel swaps. This keeps them from staying tied to the face that is being replaced.
	    if (mFXPEQWin.isVisible())
	    {
		mFXPEQWin.setVisible(false);
		mFXReturnPEQButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
	    }

	    if (mDynamicFXWin.isVisible())
	    {
		mDynamicFXWin.setVisible(false);
		mDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
		mInsertedDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
	    }

	    if (mLibraryPanel.GetLibraryPopupState())
	    {
		mLibraryPanel.HideLibraryPopup();
	    }

	    if (e.getSource() == mFrontPanelButton)
	    {
		// The panel holds only one face at a time. It is cleared before the new face is added,
		// then revalidated and repainted so the swap shows.
		mFXUnitPanel.removeAll();
		mFXUnitPanel.add(mFXDriver.GetFXUnitFrontPanel(mFXUnit));
		mShowingBackPanel = false;
	    }
	    else if (e.getSource() == mBackPanelButton)
	    {
		mFXUnitPanel.removeAll();
		mFXUnitPanel.add(mFXDriver.GetFXUnitBackPanel(mFXUnit));
		mShowingBackPanel = true;
	    }

	    mFXUnitPanel.revalidate();
	    mFXUnitPanel.repaint();
	}
    }

    private class cFXInsertBypassedActionListener implements ActionListener
    {
	@Override
	public void actionPerformed(ActionEvent e)
	{
	    // The label shows "Insert Bypassed" only while the insert-in switch is off. Otherwise it
	    // is set to a single space rather than empty text.
	    if (mFXInsertInSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
	    {
		mFXInsertBypassedLabel.SetText("Insert Bypassed");
	    }
	    else
	    {
		mFXInsertBypassedLabel.SetText(" ");
	    }
	}
    }

    private class cCurrentMixListener implements ChangeListener
    {
	@Override
	public void stateChanged(ChangeEvent e)
	{
	    ChannelMixSwitchPressed();
	}
    }
// </editor-fold>
// </editor-fold>

}
