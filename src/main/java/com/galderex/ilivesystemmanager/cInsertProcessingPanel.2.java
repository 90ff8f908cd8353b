package com.galderex.ilivesystemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iInsertNetObjectParent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Base panel for editing one insert: a send side with left and right legs, a return side with a
 * left leg, FX unit numbers, an In switch and Unassign/Apply/Cancel buttons. Subclasses supply the
 * send/return logic that Apply calls and the rest of the screen state.
 */
public abstract class cInsertProcessingPanel extends ciLiveWindowBase implements iInsertNetObjectParent
{
	static private final Dimension CHANNEL_COMPONENTS_PANEL_SIZE = new Dimension(144,150);
	static private final Dimension RETURN_ADDITIONAL_PANEL_SIZE = new Dimension(135,29);

	private JPanel mRootJPanel;

	private cInsertBypassedActionListener mInsertBypassedActionListener;
	private cJSwingLatchingSwitch mInsertInLEDSwitch;

	private JButton mUnassignButton;
	private JButton mApplyButton;
	private JButton mCancelButton;

	protected cJComboBox mSendDeviceComboBox;
	private cJPairedGenericTextField<cVirtualCard> mSendLeftSlotCharacterTextField;
	protected cJGenericTextField<cSocket> mSendLeftPortNumberTextField;
	protected cJGeneralNumberTextField mSendLeftRemoteChannelNumberTextField;

	private cJPairedGenericTextField<cVirtualCard> mSendRightSlotCharacterTextField;
	protected cJGenericTextField<cSocket> mSendRightPortNumberTextField;
	protected cJGeneralNumberTextField mSendRightRemoteChannelNumberTextField;

	protected cJGeneralNumberTextField mSendFXUnitNumberTextField;
	protected cJGeneralNumberTextField mReturnFXUnitNumberTextField;

	protected cJComboBox mReturnDeviceComboBox;
	private cJPairedGenericTextField<cVirtualCard> mReturnLeftSlotCharacterTextField;
	protected cJGenericTextField<cSocket> mReturnLeftPortNumberTextField;
	protected cJStereoAwareNumberTextField mReturnLeftRemoteChannelNumberTextField;

	protected cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener =new cAudioSourceDetailsChangeListener();
	protected cAudioSourceDetailsManager mAudioSourceDetailsManager;
	protected cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;

	//
	// Inner class definitions
	//
	private class cUnassignButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			// Unassign only shows the confirmation message when an insert is actually assigned;
			// otherwise the press does nothing.
			if(AreWeAssigned() == true)
			{
				DisplayThisMessage(mUnassignMessagePanel);
			}
		}
	}

	private class cApplyButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			// Order matters: the FX reassignment runs before the send and return are set, and
			// ResetScreen runs last so the screen reloads from the values just applied.
			ReassignFXInsert();
			SetSendInsert();
			SetReturnInsert();
			ResetScreen();
		}
	}

	private class cCancelButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			ResetScreen();
		}
	}

	private class cInsertBypassedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			// Switch OFF means the insert is bypassed, so the label shows the warning; ON clears
			// it. The title is refreshed either way so it matches the assignment state.
			if(mInsertInLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
			{
				mInsertBypassedLabel.SetText("Insert Bypassed");
			}
			else
			{
				mInsertBypassedLabel.SetText("");
			}
			ResetInsertTitle(AreWeAssigned());
		}
	}

	private class cNameChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent ce)
		{
			// Change events can arrive after the window is torn down; returning early stops
			// updates to a destroyed screen.
			if(HaveWeBeenDestroyedYet() == true)
			{
				return;
			}
			UpdateSendDescriptionStrings();
			UpdateReturnDescriptionStrings();
		}
	}

	//
	// Member data...
	//
	private cNameChangeListener mNameChangeListener = new cNameChangeListener();
	private ChangeListener mSourceSelectSourcesChangeListener;
	private cExpanderOutputRangeChangeListener mExpanderOutputRangeChangeListener;

	//
	// Member methods...
	//
	protected void AddListeners()
	{
        // The name listener is only registered while mNameChangeListener is null, so repeated
        // AddListeners calls do not double-register it. The field initialiser sets it non-null, so
        // on the first call this block is skipped; it only runs after RemoveListeners has nulled
        // the field.
        if(mNameChangeListener == null)
        {
            mNameChangeListener = new cNameChangeListener();
            mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,mNameChangeListener,null);
            mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES,mNameChangeListener,null);
        }

		// The same listener instance goes to all four output-source lists and both FX lists, so
		// RemoveListeners must pass this exact object to take it off each one.
		mAudioSourceDetailsManager.AddStageBoxOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
		mAudioSourceDetailsManager.AddSurfaceOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
		mAudioSourceDetailsManager.AddRemoteAOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
		mAudioSourceDetailsManager.AddRemoteBOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);

		mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().AddFXTargetChangeListener(mAudioSourceDetailsChangeListener);
		mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().AddFXSourceChangeListener(mAudioSourceDetailsChangeListener);

        // The button listeners are new objects on every call and RemoveListeners never takes them
        // off, so each further AddListeners call adds another handler to each button.
        mUnassignButton.addActionListener(new cUnassignButtonPressedActionListener());
        mApplyButton.addActionListener(new cApplyButtonPressedActionListener());
        mCancelButton.addActionListener(new cCancelButtonPressedActionListener());

		// One device-combo listener and one text-field listener are shared by the send and return
		// fields; any edit on either side goes through the same dirty-status test.
		cDeviceComboActionListener DeviceComboActionListener = new cDeviceComboActionListener();
		cSourceSelectTextfieldListener SourceSelectTextfieldListener = new cSourceSelectTextfieldListener();
	    mSendDeviceComboBox.addItemListener(DeviceComboActionListener);
		mSendLeftPortNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
		mSendRightPortNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
	    mSendLeftRemoteChannelNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
        mSendRightRemoteChannelNumberTextField.AddChangeListener(SourceSelectTextfieldListener);

		ChangeListener SourceSelectSlotCharacterListener = new cSourceSelectSlotCharacterListener();
        mSendLeftSlotCharacterTextField.AddChangeListener(SourceSelectSlotCharacterListener);
        mSendRightSlotCharacterTextField.AddChangeListener(SourceSelectSlotCharacterListener);


	    mReturnDeviceComboBox.addItemListener(DeviceComboActionListener);
        mReturnLeftPortNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
        mReturnLeftRemoteChannelNumberTextField.AddChangeListener(SourceSelectTextfieldListener);

        mReturnLeftSlotCharacterTextField.AddChangeListener(SourceSelectSlotCharacterListener);

        cFXUnitChangeListener FXUnitListener = new cFXUnitChangeListener();
	    mSendFXUnitNumberTextField.AddChangeListener(FXUnitListener);
	    mReturnFXUnitNumberTextField.AddChangeListener(FXUnitListener);

	    // Kept in a field because RemoveListeners needs the same instance to detach it from the
	    // switch.
	    mInsertBypassedActionListener = new cInsertBypassedActionListener();
	    mInsertInLEDSwitch.addActionListener(mInsertBypassedActionListener);

        // Kept in a field so the same instance can be removed from the source-select options
        // manager later.
        mSourceSelectSourcesChangeListener = new cSourceSelectSourcesChangeListener();
        mLiveManager.GetSourceSelectOptionsManager().AddSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);

        mExpanderOutputRangeChangeListener = new cExpanderOutputRangeChangeListener();
        // Only expander mapper 0 is watched; RemoveListeners detaches from the same index.
        mLiveManager.GetExpanderMapper(0).AddChangeListener(mExpanderOutputRangeChangeListener);
	}

	protected void RemoveListeners()
	{
        // Nulling the field after removal lets a later AddListeners call register a fresh name
        // listener.
        if(mNameChangeListener != null)
        {
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,mNameChangeListener,null);
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES,mNameChangeListener,null);
            mNameChangeListener = null;
        }
        // Unlike the name listener, these removals are not guarded, so they run on every call
        // whether or not the listeners were added.
        mAudioSourceDetailsManager.RemoveStageBoxOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.RemoveSurfaceOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.RemoveRemoteAOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.RemoveRemoteBOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);

		mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveFXTargetChangeListener(mAudioSourceDetailsChangeListener);
		mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveFXSourceChangeListener(mAudioSourceDetailsChangeListener);

		mInsertInLEDSwitch.removeActionListener(mInsertBypassedActionListener);

        mLiveManager.GetSourceSelectOptionsManager().RemoveSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);

        mLiveManager.GetExpanderMapper(0).RemoveChangeListener(mExpanderOutputRangeChangeListener);
	}

	private void CreateBackgroundImagePanelLayer()
	{
		// Fixed sizes in pixels. The send panel (309 wide) spans two grid columns, matching the
		// insert plus operating-level panels above it (152 + 152 plus the 5-pixel right inset).
		Dimension InsertSize = new Dimension(152,70);
		Dimension OperatingLevelSize = new Dimension(152,70);
		Dimension ApplyCancelSize = new Dimension(158,70);
		Dimension SendSize = new Dimension(309,235);
		Dimension ReturnSize = new Dimension(158,235);

        mInsertPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,null,cIdentity.DARK_GREY_PANEL_INNER_COLOR,InsertSize);
        mOperatingLevelPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,null,cIdentity.DARK_GREY_PANEL_INNER_COLOR,OperatingLevelSize);
        mApplyCancelPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,null,cIdentity.DARK_GREY_PANEL_INNER_COLOR,ApplyCancelSize);

        mSendPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,null,cIdentity.DARK_GREY_PANEL_INNER_COLOR,SendSize);
        mReturnPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,null,cIdentity.DARK_GREY_PANEL_INNER_COLOR,ReturnSize);

        // All three channel leg panels share the 144x150 size so the send and return legs line up.
        mSendLeftInnerPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mComponentPanelBorder,cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                     cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,CHANNEL_COMPONENTS_PANEL_SIZE);

        mSendRightInnerPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mComponentPanelBorder,cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                     cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,CHANNEL_COMPONENTS_PANEL_SIZE);

        mReturnLeftInnerPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mComponentPanelBorder,cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                     cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,CHANNEL_COMPONENTS_PANEL_SIZE);

        // The panel is transparent with a rigid 135x29 size, so it keeps its space in the layout
        // even when empty.
        mReturnAdditionalComponentPanel = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(mReturnAdditionalComponentPanel);
        cUtilityMethods.SetRigidSize(mReturnAdditionalComponentPanel,RETURN_ADDITIONAL_PANEL_SIZE);

		mRootJPanel = new JPanel(new GridBagLayout());
		GridBagConstraints RootJPanelGBConst = new GridBagConstraints();

		// The constraints object is reused; every field is set again before each add so nothing
		// carries over from the previous panel.
		RootJPanelGBConst.gridx=0; RootJPanelGBConst.gridy=0; RootJPanelGBConst.gridwidth=1; RootJPanelGBConst.gridheight=1;
		RootJPanelGBConst.fill=GridBagConstraints.NONE; RootJPanelGBConst.anchor=GridBagConstraints.CENTER;
		RootJPanelGBConst.insets=new Insets(3,0,5,5); RootJPanelGBConst.weightx=0.0; RootJPanelGBConst.weighty=0.0;
		mRootJPanel.add(mInsertPanel,RootJPanelGBConst);

		RootJPanelGBConst.gridx=1; RootJPanelGBConst.gridy=0; RootJPanelGBConst.gridwidth=1; RootJPanelGBConst.gridheight=1;
		RootJPanelGBConst.fill=GridBagConstraints.NONE; RootJPanelGBConst.anchor=GridBagConstraints.CENTER;
		RootJPanelGBConst.insets=new Insets(3,0,5,5); RootJPanelGBConst.weightx=0.0; RootJPanelGBConst.weighty=0.0;
		mRootJPanel.add(mOperatingLevelPanel,RootJPanelGBConst);

		RootJPanelGBConst.gridx=2; RootJPanelGBConst.gridy=0; RootJPanelGBConst.gridwidth=1; RootJPanelGBConst.gridheight=1;
		RootJPanelGBConst.fill=GridBagConstraints.NONE; RootJPanelGBConst.anchor=GridBagConstraints.CENTER;
		// The right-hand column has no right inset, unlike the two columns to its left.
		RootJPanelGBConst.insets=new Insets(3,0,5,0); RootJPanelGBConst.weightx=0.0; RootJPanelGBConst.weighty=0.0;
		mRootJPanel.add(mApplyCancelPanel,RootJPanelGBConst);

		// gridwidth=2 lets the send panel span the columns of the insert and operating-level
		// panels.
		RootJPanelGBConst.gridx=0; RootJPanelGBConst.gridy=1; RootJPanelGBConst.gridwidth=2; RootJPanelGBConst.gridheight=1;
		RootJPanelGBConst.fill=GridBagConstraints.NONE; RootJPanelGBConst.anchor=GridBagConstraints.CENTER;
		RootJPanelGBConst.insets=new Insets(0,0,3,5); RootJPanelGBConst.weightx=0.0; RootJPanelGBConst.weighty=0.0;
		mRootJPanel.add(mSendPanel,RootJPanelGBConst);

		RootJPanelGBConst.gridx=2; RootJPanelGBConst.gridy=1; RootJPanelGBConst.gridwidth=1; RootJPanelGBConst.gridheight=1;
		RootJPanelGBConst.fill=GridBagConstraints.NONE; RootJPanelGBConst.anchor=GridBagConstraints.CENTER;
		RootJPanelGBConst.insets=new Insets(0,0,3,0); RootJPanelGBConst.weightx=0.0; RootJPanelGBConst.weighty=0.0;
		mRootJPanel.add(mReturnPanel,RootJPanelGBConst);

		mRootJPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
	}

	private void CreateSubComponents()
	{
		// The creation order follows the panel layout; each method only fills its own panel, and
		// the panels are built in CreateBackgroundImagePanelLayer.
		CreateInsertPanelComponents();
		CreateOperatingLevelPanelComponents();
		CreateApplyCancelPanelComponents();
		CreateSendPanelComponents();
		CreateReturnPanelComponents();
	}

	private void CreateInsertPanelComponents()
	{
		mInsertTitleLabel = new cJLabel("Insert",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mFontManager);
		mInsertBypassedLabel = new cJLabel("",cJLabel.eLabelStyle.SWISSC_BOLD_11_C_255_0_0,mFontManager);
		// Hidden at start; the bypass listener only changes the text, so it is shown somewhere
		// else.
		mInsertBypassedLabel.setVisible(false);

        mInsertInPanel = new JPanel();
		// The switch name starts with the instance number and type prefix, which keeps it unique
		// per instance on mAHNet.
		mInsertInLEDSwitch = new cJSwingLatchingSwitch(mAHNet,mInstanceNumber+String.format("%s Insert Bypass Switch",mTypePrefix),"In",true,
                                                       cIdentity.DEFAULT_SWITCH_SIZE,cIdentity.DEFAULT_BUTTON_FONT,mTraceManager);
		mInsertInPanel.add(mInsertInLEDSwitch);
		cUtilityMethods.MakeTransparent(mInsertInPanel);

		mInsertInSpacerPanel = new JPanel();
		cUtilityMethods.MakeTransparent(mInsertInSpacerPanel);
		// The spacer copies every size of the switch panel, so it can take the switch's place
		// without the layout shifting. It copies the sizes as they are at this point, before the
		// panel is laid out.
		mInsertInSpacerPanel.setMaximumSize(mInsertInPanel.getMaximumSize());
		mInsertInSpacerPanel.setPreferredSize(mInsertInPanel.getPreferredSize());
		mInsertInSpacerPanel.setMinimumSize(mInsertInPanel.getMinimumSize());
		mInsertInSpacerPanel.setSize(mInsertInPanel.getSize());

		mUnassignButton = new cEditorJButton("Unassign");
	}

	//
	// Private inner class definitions
	//
	private class cSourceSelectTextfieldListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent ce)
		{
			if(HaveWeBeenDestroyedYet() == true)
			{
				return;
			}
			// A field edit only rechecks whether the screen differs from the applied state;
			// nothing is sent until Apply.
			TestForDirtyStatus();
		}
	}

	private class cSourceSelectSourcesChangeListener implements ChangeListener
	{
        // If our source selects change then we need to reset the screen
        public void stateChanged(ChangeEvent ce)
        {
            if(HaveWeBeenDestroyedYet() == true)
            {
                return;
            }
            // Order matters: the combos are repopulated first, then the channel's audio source
            // details are reloaded, then the screen is reset and laid out from those settings.
            PopulateSourceCombos();
            NewChannelAudioSourceDetails();
            ResetScreen();
            LayoutPanelFromCurrentSettings();
        }
	}
}
