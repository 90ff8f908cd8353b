package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cPAFLWin extends ciLiveWindowBase
{
	// The standard dimension used for the source selection textfield labels.
	private final static Dimension SOURCE_TEXTFIELD_LABEL_SIZE = new Dimension(100, 20);
	// The standard dimension used for the source selection textfield panels.
	private final static Dimension SOURCE_TEXTFIELD_PANEL_SIZE = new Dimension(100, 70);
	// The standard dimension used for the source selection inner panels.
	private final static Dimension SOURCE_INNER_PANEL_SIZE = new Dimension(200, 85);
	
	// The external manager handlers.
	private cFontManager mFontManager;
	
	// The panel into which the source select components are put.
	private JPanel mSourceSelectPanel;
	private JPanel mSourceSelectInnerPanel;
	private JPanel mApplyCancelPanel;
	private cJLabel mSourceSelectTiteLabel;
	private cSourceSelectSources[] mSourceSelectSources;
	private cJLabel mSourceSelectComboLabel;
	private cJComboBox mSourceSelectCombo;
	private JPanel mSourceSelectComboPanel;
	private cJLabel mOptionNotFittedLabel;
	private JPanel mOptionNotFittedPanel;
	private cJLabel mSourceSelectSlotCharacterLabel;
	private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
	private JPanel mSourceSelectSlotCharacterPanel;

	private cJLabel mSourceSelectPortNumberLabel;
	private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
	private JPanel mSourceSelectPortNumberPanel;

	private cJLabel mSourceSelectESChannelNumberLabel;
	private cJGeneralNumberTextField mSourceSelectESChannelNumberTextField;
	private JPanel mSourceSelectESChannelNumberPanel;

	private cEditorJButton mSourceSelectApplyButton;
	private cEditorJButton mSourceSelectCancelButton;
	private cJLabel mReturnFoundLabel;
	private JLabel mAlreadyAssignedIconLabel;
	
	// The labels used in the MainMixToPAFL panels.
	private cJLabel[] mPAFLSettingsMainToPAFLMainMixNameLabels;
	
	private cJGainTextField[] mPAFLSettingsMainToPAFLLeftLevelTextFields;
	private cJGainTextField[] mPAFLSettingsMainToPAFLRightLevelTextFields;
	
	// The main to pafl rotaries.
	
	private cJAffineRotary[] mPAFLSettingsMainToPAFLLeftRotaries;
	private cJAffineRotary[] mPAFLSettingsMainToPAFLRightRotaries;
	
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	
	// Updates the port textfield when the slot changes.
	private class cSourceSelectSlotCharacterListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent event)
		{
			UpdatePortTextfield();
		}
	}
	// Re-tests the dirty state when a source select value changes.
	private class cSourceSelectChannelChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent event)
		{
			TestForDirtyStatus();
		}
	}
	
	private class cApplyButtonPressedActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Both buttons are disabled before the apply runs, so a second press cannot start
			// another apply while this one is in progress. They are not re-enabled here.
			mSourceSelectApplyButton.setEnabled(false);
			mSourceSelectCancelButton.setEnabled(false);
			
			SourceSelectApplyButtonPressed();
		}
	}
	
	private class cCancelButtonPressedActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Cancel reloads the current source into the controls, which throws away any unapplied
			// edits.
			SetSource();
		}
	}
	
	/**
	 * Rebuilds the main-to-PAFL controls for the current mix configuration. Earlier controls are
	 * destructed before the arrays are replaced, so calling this again after a configuration
	 * change does not leave old controls live. The name labels are only replaced, not destructed.
	 * A count of zero gives empty arrays and creates no controls.
	 */
	private void CreateMixConfigurationDependantPAFLSettingsMainToPAFLComponents()
	{
		// Dispose of anything present.
		if(mPAFLSettingsMainToPAFLLeftLevelTextFields != null)
			for(int Loop = 0; Loop < mPAFLSettingsMainToPAFLLeftLevelTextFields.length; Loop++)
				if(mPAFLSettingsMainToPAFLLeftLevelTextFields[Loop] != null)
				{
					mPAFLSettingsMainToPAFLLeftLevelTextFields[Loop].Destruct();
					mPAFLSettingsMainToPAFLLeftLevelTextFields[Loop] = null;
				}
		if(mPAFLSettingsMainToPAFLRightLevelTextFields != null)
			for(int Loop = 0; Loop < mPAFLSettingsMainToPAFLRightLevelTextFields.length; Loop++)
				if(mPAFLSettingsMainToPAFLRightLevelTextFields[Loop] != null)
				{
					mPAFLSettingsMainToPAFLRightLevelTextFields[Loop].Destruct();
					mPAFLSettingsMainToPAFLRightLevelTextFields[Loop] = null;
				}
		if(mPAFLSettingsMainToPAFLLeftRotaries != null)
			for(int Loop = 0; Loop < mPAFLSettingsMainToPAFLLeftRotaries.length; Loop++)
				if(mPAFLSettingsMainToPAFLLeftRotaries[Loop] != null)
				{
					mPAFLSettingsMainToPAFLLeftRotaries[Loop].Destruct();
					mPAFLSettingsMainToPAFLLeftRotaries[Loop] = null;
				}
		if(mPAFLSettingsMainToPAFLRightRotaries != null)
			for(int Loop = 0; Loop < mPAFLSettingsMainToPAFLRightRotaries.length; Loop++)
				if(mPAFLSettingsMainToPAFLRightRotaries[Loop] != null)
				{
					mPAFLSettingsMainToPAFLRightRotaries[Loop].Destruct();
					mPAFLSettingsMainToPAFLRightRotaries[Loop] = null;
				}
		
		// mStageBoxDiscoveryObject must be set before this runs, since its mix configuration is
		// read without a null check.
		cMixConfigurationSettings MixConfigurationSettings = mStageBoxDiscoveryObject.GetMixConfiguration();
		int NumberOfMainMixesChannels = MixConfigurationSettings.GetNumberOfVisibleMainChannels();
		
		mPAFLSettingsMainToPAFLMainMixNameLabels = new cJLabel[NumberOfMainMixesChannels];
		mPAFLSettingsMainToPAFLLeftLevelTextFields = new cJGainTextField[NumberOfMainMixesChannels];
		mPAFLSettingsMainToPAFLRightLevelTextFields = new cJGainTextField[NumberOfMainMixesChannels];
		mPAFLSettingsMainToPAFLLeftRotaries = new cJAffineRotary[NumberOfMainMixesChannels];
		mPAFLSettingsMainToPAFLRightRotaries = new cJAffineRotary[NumberOfMainMixesChannels];
		
		// Index Loop is zero-based but the control names are one-based, so index 0 is named "Main
		// 1".
		for(int Loop = 0; Loop < NumberOfMainMixesChannels; Loop++)
		{
			// The labels with the names in them...
			mPAFLSettingsMainToPAFLMainMixNameLabels[Loop] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, Loop)
											, 	cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE
											, 	mFontManager);
			// The text field and the rotary on each side get the same numeric arguments, so the
			// value edited in one stays in the same range as the other.
			mPAFLSettingsMainToPAFLLeftLevelTextFields[Loop] = new cJGainTextField(	mAHNet
																			, 	String.format("Main to PAFL Left - Main %d Edit Box", Loop + 1)
																			, 	22528
																			, 	32768
																			,	true
																			,	null
																			,	mFontManager
																			,	cIdentity.DEFAULT_TEXT_FIELD_STYLE
																			,	mTraceManager);
			// The first numeric argument repeats the first value passed to the text field.
			mPAFLSettingsMainToPAFLLeftRotaries[Loop] = new cJAffineRotary(	mImageManager.mAffineRotaryImages.mAffineRotaryImage
																	, 	22528
																	, 	mAHNet
																	, 	String.format("Main to PAFL Left - Main %d Rotary", Loop + 1)
																	, 	22528
																	, 	32768
																	,	true
																	,	mTraceManager
																	,	270
																	,	225
																	,	2);
			mPAFLSettingsMainToPAFLRightLevelTextFields[Loop] = new cJGainTextField(	mAHNet
																				, 	String.format("Main to PAFL Right - Main %d Edit Box", Loop + 1)
																				, 	22528
																				, 	32768
																				,	true
																				,	null
																				,	mFontManager
																				,	cIdentity.DEFAULT_TEXT_FIELD_STYLE
																				,	mTraceManager);
			mPAFLSettingsMainToPAFLRightRotaries[Loop] = new cJAffineRotary(	mImageManager.mAffineRotaryImages.mAffineRotaryImage
																		, 	22528
																		, 	mAHNet
																		, 	String.format("Main to PAFL Right - Main %d Rotary", Loop + 1)
																		, 	22528
																		, 	32768
																		,	true
																		,	mTraceManager
																		,	270
																		, 	225
																		,	2);
		}
	}
	
	/**
	 * Builds every source select component and wires its listeners. The port field must exist
	 * before the slot field, which is paired with it. The icon label must exist before
	 * LayoutApplyCancelPanel adds it.
	 */
	private void CreateSourceSelectPanelComponents()
	{
		GridBagConstraints GBConst;
		// Make the inner panel, and fix it to the desired size and alignment.
		mSourceSelectInnerPanel = new JPanel();
		mSourceSelectInnerPanel.setLayout(new GridBagLayout());
		cUtilityMethods.SetRigidSize(mSourceSelectInnerPanel, SOURCE_INNER_PANEL_SIZE);
		mSourceSelectInnerPanel.setOpaque(false);
		// Make the return found message label.
		mReturnFoundLabel = new cJLabel(
								" "
							, 	cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE
							, 	mFontManager);
		mReturnFoundLabel.setAlignmentY(0.0f);
		// Make the apply and cancel panel
		mApplyCancelPanel = new JPanel();
		mApplyCancelPanel.setLayout(new GridBagLayout());
		mApplyCancelPanel.setOpaque(false);
		// Make the source select title.
		mSourceSelectTiteLabel = new cJLabel(
						  "Source Select"
						, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE
						, mFontManager);
		mSourceSelectTiteLabel.setAlignmentY(0.0f);
		
		// Make the option not fitted label.
		mOptionNotFittedLabel = new cJLabel(
				""
			, 	cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE
			, 	mFontManager);
		
		// Sized the same as the inner panel, so either one fills the same space.
		mOptionNotFittedPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.SetRigidSize(mOptionNotFittedPanel, SOURCE_INNER_PANEL_SIZE);
		mOptionNotFittedPanel.setOpaque(false);
		
		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mOptionNotFittedPanel.add(mOptionNotFittedLabel,GBConst);
		
		// Make the components for the source select section.
		mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetExternalTalkToPAFLSourceTypes();
		mSourceSelectComboPanel = new JPanel();
		mSourceSelectComboLabel = new cJLabel(
                  "Device"
                , cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE
                , mFontManager);
		mSourceSelectCombo = new cJComboBox(
				null
			,	mSourceSelectSources
			,	cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80
			,	mAHNet
			,	"PAFL Source Select Combo Box"
			,	mFontManager
			,	mTraceManager);
		AssembleLabeledComponentPanel(
				mSourceSelectComboPanel
			,	mSourceSelectComboLabel
			,	mSourceSelectCombo);
		mSourceSelectPortNumberPanel = new JPanel();
		mSourceSelectPortNumberLabel = new cJLabel(
				  "Socket"
			, 	0
            , 	cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE
            , 	mFontManager
			);
		mSourceSelectPortNumberTextField = new cJGenericTextField<cSocket>(
									new ArrayList<cSocket>()
								,	mAHNet
								,	"PAFL Source Port Textfield"
								,	mFontManager
								,	mTraceManager
								,   this
								);
		
		mSourceSelectPortNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel(
				mSourceSelectPortNumberPanel
			,	mSourceSelectPortNumberLabel
			,	mSourceSelectPortNumberTextField);
		cUtilityMethods.SetRigidSize(mSourceSelectPortNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
		cUtilityMethods.SetRigidSize(mSourceSelectPortNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE);
		
		mSourceSelectSlotCharacterPanel = new JPanel();
		mSourceSelectSlotCharacterLabel = new cJLabel(
				  "Slot"
			, 	0
            , 	cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE
            , 	mFontManager
			);
		// Paired with the port field created above, which therefore has to be built first.
		mSourceSelectSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard>(
									mSourceSelectPortNumberTextField
								,	new ArrayList<cVirtualCard>()
								,	mAHNet
								,	"PAFL Source Slot Textfield"
								,	mFontManager
								,	mTraceManager
								,   this
								);
		mSourceSelectSlotCharacterTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel(
				mSourceSelectSlotCharacterPanel
			,	mSourceSelectSlotCharacterLabel
			,	mSourceSelectSlotCharacterTextField);
		cUtilityMethods.SetRigidSize(mSourceSelectSlotCharacterPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
		cUtilityMethods.SetRigidSize(mSourceSelectSlotCharacterLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

		
		mSourceSelectESChannelNumberPanel = new JPanel();
		mSourceSelectESChannelNumberLabel = new cJLabel(
                "Channel"
			, 	0
            , 	cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE
            , 	mFontManager
			);
		// Starts at "1" and is bounded to the range 1 to 64.
		mSourceSelectESChannelNumberTextField = new cJGeneralNumberTextField(
									"1"
								,	mAHNet
								,	"PAFL Source Remote Textfield"
								,	1
								,	64
								,	mFontManager
								,	mTraceManager
								);
		mSourceSelectESChannelNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel(
				mSourceSelectESChannelNumberPanel
			,	mSourceSelectESChannelNumberLabel
			,	mSourceSelectESChannelNumberTextField);
		cUtilityMethods.SetRigidSize(mSourceSelectESChannelNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
		cUtilityMethods.SetRigidSize(mSourceSelectESChannelNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE);
		
		// Make the apply/cancel buttons.
		mSourceSelectApplyButton = new cEditorJButton("Apply");
		mSourceSelectCancelButton = new cEditorJButton("Cancel");
		
		// The three text fields are registered as user controls before their change listeners are
		// added.
		AddUserControlListener(mSourceSelectSlotCharacterTextField);
		AddUserControlListener(mSourceSelectPortNumberTextField);
		AddUserControlListener(mSourceSelectESChannelNumberTextField);
		
		// Add listeners to the source select components.
		mSourceSelectCombo.addItemListener(new cSourceSelectComboItemListener());
		mSourceSelectApplyButton.addActionListener(new cApplyButtonPressedActionListener());
		mSourceSelectCancelButton.addActionListener(new cCancelButtonPressedActionListener());
		cSourceSelectChannelChangeListener SourceSelectChannelChangeListener = new cSourceSelectChannelChangeListener();
		// One listener instance is shared by the port and channel fields. The slot field gets its
		// own listener, which refreshes the port field rather than re-testing the dirty state
		// directly.
		mSourceSelectPortNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
		mSourceSelectSlotCharacterTextField.AddChangeListener(new cSourceSelectSlotCharacterListener());
		mSourceSelectESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
		
		// Created here because LayoutApplyCancelPanel, called next, adds this label to its icon
		// panel.
		mAlreadyAssignedIconLabel = new JLabel(mImageManager.mIcons.mRedCross);
		
		LayoutApplyCancelPanel();
	}
	
	/**
	 * Lays out a two-column grid. Column 0 holds the icon. Column 1 holds Apply in row 0 and
	 * Cancel in row 1.
	 */
	private void LayoutApplyCancelPanel()
	{
		GridBagConstraints GBConst;
		JPanel IconPanel = new JPanel(new GridBagLayout());
		IconPanel.setOpaque(false);
		// The icon panel is fixed to the icon's own size, so the buttons beside it do not shift
		// when the icon shows or hides.
		cUtilityMethods.SetRigidSize(IconPanel, mImageManager.mIcons.mRedCross.getIconWidth(), mImageManager.mIcons.mRedCross.getIconHeight());
		IconPanel.add(mAlreadyAssignedIconLabel);
		
		// Set the constraints for the icon panel.
		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);	
		// Zero weight keeps the icon column at its fixed width, and any spare space goes to the
		// button column.
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mApplyCancelPanel.add(IconPanel, GBConst);
		
		// Set the constraints for the apply button.
		GBConst = new GridBagConstraints();
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);	
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mApplyCancelPanel.add(mSourceSelectApplyButton, GBConst);
		
		// Set the constraints for the cancel button.
		GBConst = new GridBagConstraints();
		// Cancel shares Apply's column, one row lower, with a 2 pixel gap above it.
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(2,0,0,0);	
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mApplyCancelPanel.add(mSourceSelectCancelButton, GBConst);
	}
	
	/**
	 * Places the prepared components into mSourceSelectPanel. Columns 0 to 2 hold the title and
	 * the combo, columns 3 to 5 hold the return found label and the inner panel, and columns 6 to
	 * 8 hold the apply/cancel panel.
	 */
	private void LayoutSourceSelectPanel()
	{
		// Clears the panel first, so calling this again does not add the components twice.
		mSourceSelectPanel.removeAll();
		GridBagConstraints SourceSelectConst;
		// Set the constraints for the title label.
		SourceSelectConst = new GridBagConstraints();
		SourceSelectConst.gridx = 0;
		SourceSelectConst.gridy = 0;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 1;
		SourceSelectConst.fill = GridBagConstraints.NONE;
		SourceSelectConst.anchor = GridBagConstraints.NORTHWEST;
		SourceSelectConst.insets = new Insets(0,0,0,0);	
		SourceSelectConst.weightx = 1.0;
		SourceSelectConst.weighty = 0;
		mSourceSelectPanel.add(mSourceSelectTiteLabel,SourceSelectConst);
		// Set the constraints for the return found  label.
		SourceSelectConst = new GridBagConstraints();
		SourceSelectConst.gridx = 3;
		SourceSelectConst.gridy = 0;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 1;
		SourceSelectConst.fill = GridBagConstraints.NONE;
		SourceSelectConst.anchor = GridBagConstraints.NORTH;
		SourceSelectConst.insets = new Insets(0,0,0,0);	
		SourceSelectConst.weightx = 1.0;
		SourceSelectConst.weighty = 0;
		mSourceSelectPanel.add(mReturnFoundLabel,SourceSelectConst);
		// Set the constraints for the combo box.
		SourceSelectConst = new GridBagConstraints();
		SourceSelectConst.gridx = 0;
		SourceSelectConst.gridy = 1;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 3;
		SourceSelectConst.fill = GridBagConstraints.NONE;
		SourceSelectConst.anchor = GridBagConstraints.LINE_START;
		// The 8 pixel bottom inset holds the combo panel up from the bottom of its three rows.
		SourceSelectConst.insets = new Insets(0,0,8 ,0);	
		SourceSelectConst.weightx = 1.0;
		SourceSelectConst.weighty = 0;
		mSourceSelectPanel.add(mSourceSelectComboPanel,SourceSelectConst);
		// Set the constraints for the inner panel.
		SourceSelectConst = new GridBagConstraints();
		// This is the only cell that fills both ways and takes vertical weight. With weightx 0 it
		// keeps its rigid width, and the horizontal slack goes to the other columns.
		SourceSelectConst.gridx = 3;
		SourceSelectConst.gridy = 1;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 3;
		SourceSelectConst.fill = GridBagConstraints.BOTH;
		SourceSelectConst.anchor = GridBagConstraints.LINE_START;
		// The 5 pixel left inset separates the inner panel from the combo column.
		SourceSelectConst.insets = new Insets(0,5,0,0);	
		SourceSelectConst.weightx = 0.0;
		SourceSelectConst.weighty = 1.0;
		mSourceSelectPanel.add(mSourceSelectInnerPanel, SourceSelectConst);
		// Set the constraints for the apply/cancel panel.
		SourceSelectConst = new GridBagConstraints();
		SourceSelectConst.gridx = 6;
		SourceSelectConst.gridy = 1;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 3;
		SourceSelectConst.fill = GridBagConstraints.NONE;
		// Anchored to the line end, so the buttons sit at the right edge of the row.
		SourceSelectConst.anchor = GridBagConstraints.LINE_END;
		SourceSelectConst.insets = new Insets(0,0,0,0);	
		SourceSelectConst.weightx = 1.0;
		SourceSelectConst.weighty = 1.0;
		mSourceSelectPanel.add(mApplyCancelPanel, SourceSelectConst);
		
	}

}
