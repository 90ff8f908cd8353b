package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iInsertNetObjectParent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Base panel for insert processing; mStereo decides whether the send has one channel or a
 * left/right pair. Subclasses supply the concrete window.
 */
abstract public class cInsertProcessingPanel extends ciLiveWindowBase implements iInsertNetObjectParent
{
	
	/**
	 * One fixed size shared by every editable text field, so the left and right columns line up.
	 */
	static private final Dimension TEXT_FIELD_SIZE = new Dimension (60, 30);


	protected final boolean mStereo;	// True for stereo, false for mono

	private String mTypePrefix;	// Included in each mAHNet object name.

	private cFontManager mFontManager;

	// Card operating level panel.
	private cJLabel mOperatingLevelTitleLabel;

	private cJSwingLatchingSwitch mOperatingLevelHighEnableLEDSwitch;
	// To force correct component size, and centre alignment.
	private JPanel mOperatingLevelHighPanel;
	private JPanel mOperatingLevelHighSpacerPanel;

	private cJSwingLatchingSwitch mOperatingLevelLowEnableLEDSwitch;
	// To force correct component size, and centre alignment.
	private JPanel mOperatingLevelLowPanel;
	private JPanel mOperatingLevelLowSpacerPanel;

	private JButton mApplyButton;
	private JButton mCancelButton;



	// Send panel
	private cJLabel mSendTitleLabel;

	private cJLabel mSendOptionNotFittedLabel;

	private cJLabel mSendDeviceLabel;
	private JPanel mSendDevicePanel;
	protected cJComboBox mSendDeviceComboBox;

	private cJLabel mSendLeftTitleLabel;

	private cJLabel mSendLeftCardNotFittedLabel;

	private cJLabel mSendLeftSlotCharacterLabel;
	private JPanel mSendLeftSlotCharacterPanel;
	private cJPairedGenericTextField<cVirtualCard> mSendLeftSlotCharacterTextField;

	private cJLabel mSendLeftPortNumberLabel;
	private JPanel mSendLeftPortNumberPanel;
	protected cJGenericTextField<cSocket> mSendLeftPortNumberTextField;

	private cJLabel mSendLeftRemoteChannelNumberLabel;
	private JPanel mSendLeftRemoteChannelNumberPanel;
	protected cJGeneralNumberTextField mSendLeftRemoteChannelNumberTextField;
	private JPanel mSendLeftTextFieldSpacerPanel;

	private cJLabel mSendLeftCurrentUseString;
	private cJLabel mSendLeftSecondCurrentUseString;

	private cJLabel mSendRightTitleLabel;
	private cJLabel mSendRightCardNotFittedLabel;

	private cJLabel mSendRightSlotCharacterLabel;
	private JPanel mSendRightSlotCharacterPanel;
	private cJPairedGenericTextField<cVirtualCard> mSendRightSlotCharacterTextField;

	private cJLabel mSendRightPortNumberLabel;
	private JPanel mSendRightPortNumberPanel;
	protected cJGenericTextField<cSocket> mSendRightPortNumberTextField;

	private cJLabel mSendRightRemoteChannelNumberLabel;
	private JPanel mSendRightRemoteChannelNumberPanel;
	protected cJGeneralNumberTextField mSendRightRemoteChannelNumberTextField;
	private JPanel mSendRightTextFieldSpacerPanel;

	private cJLabel mSendRightCurrentUseString;

	private JPanel mSendFXUnitNumberPanel;
	private cJLabel mSendFXUnitNumberLabel;
	protected cJGeneralNumberTextField mSendFXUnitNumberTextField;

	private JPanel mReturnFXUnitNumberPanel;
	private cJLabel mReturnFXUnitNumberLabel;
	protected cJGeneralNumberTextField mReturnFXUnitNumberTextField;

	private cSourceSelectSources[] mSendSourceSelectSources;

	/**
	 * Prepended to every mAHNet object name built here. Nothing shown increments it, so while it
	 * stays 0 the names stay distinct only through mTypePrefix and the per-control text.
	 */
	private static int mInstanceNumber = 0;

	/**
	 * Builds the two operating-level switches (+4 dBU and -10 dBV), each in its own transparent
	 * panel with a matching transparent spacer. mAHNet, mTypePrefix and mFontManager must be set
	 * before this is called.
	 */
	private void CreateOperatingLevelPanelComponents()
	{
		mOperatingLevelTitleLabel = new cJLabel ("Operating Level", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

		// High level switch
		mOperatingLevelHighPanel = new JPanel();
		// The object name is the static instance number followed by the formatted text, e.g. 0 and
		// prefix "Ch" give "0Ch Insert Operating Level High". Every named control in this class
		// uses the same pattern, so changing the prefix or wording changes all the names together.
		mOperatingLevelHighEnableLEDSwitch = new cJSwingLatchingSwitch(mAHNet,
				mInstanceNumber + String.format("%s Insert Operating Level High", mTypePrefix),
				"+4 dBU",
				false, // Not selected
				cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager
				);
		mOperatingLevelHighPanel.add(mOperatingLevelHighEnableLEDSwitch);
		cUtilityMethods.MakeTransparent(mOperatingLevelHighPanel);

		mOperatingLevelHighSpacerPanel = new JPanel();
		cUtilityMethods.MakeTransparent(mOperatingLevelHighSpacerPanel);
		// The spacer copies all four sizes of the switch panel, so it takes the same room and
		// keeps the layout aligned when the switch panel is left out. The sizes are copied once,
		// at creation, so later size changes to the switch panel do not carry over.
		mOperatingLevelHighSpacerPanel.setMaximumSize(mOperatingLevelHighPanel.getMaximumSize());
		mOperatingLevelHighSpacerPanel.setPreferredSize(mOperatingLevelHighPanel.getPreferredSize());
		mOperatingLevelHighSpacerPanel.setMinimumSize(mOperatingLevelHighPanel.getMinimumSize());
		mOperatingLevelHighSpacerPanel.setSize(mOperatingLevelHighPanel.getSize());

		// Low level switch
		mOperatingLevelLowPanel = new JPanel();
		mOperatingLevelLowEnableLEDSwitch = new cJSwingLatchingSwitch(mAHNet,
				mInstanceNumber + String.format("%s Insert Operating Level Low", mTypePrefix),
				"-10 dBV",
				false, // Not selected
				cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager
				);
		mOperatingLevelLowPanel.add(mOperatingLevelLowEnableLEDSwitch);

		cUtilityMethods.MakeTransparent(mOperatingLevelLowPanel);

		mOperatingLevelLowSpacerPanel = new JPanel();
		cUtilityMethods.MakeTransparent(mOperatingLevelLowSpacerPanel);
		// Mirrors the high-level spacer, so both rows keep the same footprint.
		mOperatingLevelLowSpacerPanel.setMaximumSize(mOperatingLevelLowPanel.getMaximumSize());
		mOperatingLevelLowSpacerPanel.setPreferredSize(mOperatingLevelLowPanel.getPreferredSize());
		mOperatingLevelLowSpacerPanel.setMinimumSize(mOperatingLevelLowPanel.getMinimumSize());
		mOperatingLevelLowSpacerPanel.setSize(mOperatingLevelLowPanel.getSize());

	} // CreateOperatingLevelPanelComponents

	private void CreateApplyCancelPanelComponents()
	{
		mApplyButton = new cEditorJButton("Apply");
		mCancelButton = new cEditorJButton("Cancel");
		// Both buttons start disabled, so nothing can be applied or cancelled until the user has
		// edited something.
		mApplyButton.setEnabled(false);
		mCancelButton.setEnabled(false);

	} // CreateApplyCancelPanelComponents

	/**
	 * Builds the device selector, the left and right send fields and the FX unit fields, then
	 * registers the editable ones for user-change events. The left fields are built before the
	 * right ones, and in each side the port field comes before its paired slot field.
	 */
	private void CreateSendPanelComponents()
	{
		mSendTitleLabel = new cJLabel ("Send", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		mSendOptionNotFittedLabel = new cJLabel ("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

		// Source select both sides.
		mSendDevicePanel = new JPanel();
		mSendDeviceLabel = new cJLabel ("Device", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		// The sources array is read at this point, so mSendSourceSelectSources must be set before
		// this method runs; a later assignment to the field does not reach the combo box.
		mSendDeviceComboBox = new cJComboBox (
				null, mSendSourceSelectSources,
				cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80,
				mAHNet, mInstanceNumber + String.format("%s Insert Send Combobox", mTypePrefix),
				mFontManager, mTraceManager);

		mSendDevicePanel.setLayout (new GridBagLayout());
		cUtilityMethods.MakeTransparent (mSendDevicePanel);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets (0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		mSendDevicePanel.add (mSendDeviceLabel, GBConst);
		// The combo box sits in the next cell to the right. The 5-pixel left inset separates it
		// from the "Device" label. The other constraints are reused unchanged.
		GBConst.gridx++;
		GBConst.insets = new Insets (0, 5, 0, 0);
		mSendDevicePanel.add (mSendDeviceComboBox, GBConst);
		// Fixes the combo box at 132 x 23 so its width does not change with the selected entry's
		// text.
		mSendDeviceComboBox.SetRigidSize (132, 23);

// Left send

		mSendLeftTitleLabel = new cJLabel (" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

		// A single space rather than an empty string gives the label a text height, so the row
		// does not collapse while there is no status to show. The other " " labels follow the same
		// rule.
		mSendLeftCardNotFittedLabel = new cJLabel (" ", 4, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);

		// Left Card Port Number
		mSendLeftPortNumberPanel = new JPanel();
		mSendLeftPortNumberLabel = new cJLabel ("Socket", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		mSendLeftPortNumberTextField = new cJGenericTextField <cSocket> (
				new ArrayList<cSocket>(), mAHNet,
				mInstanceNumber + String.format("%s Insert Send %s Port", mTypePrefix, "Left"),
				mFontManager, mTraceManager, this);
		cUtilityMethods.SetRigidSize (mSendLeftPortNumberTextField, TEXT_FIELD_SIZE);
		mSendLeftPortNumberTextField.setBorder (cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel (mSendLeftPortNumberPanel, mSendLeftPortNumberLabel, mSendLeftPortNumberTextField, null);

		// Left Card Slot character.
		mSendLeftSlotCharacterPanel = new JPanel();
		mSendLeftSlotCharacterLabel = new cJLabel ("Slot", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		// The slot field is paired with the port field built just above, so the port field must be
		// created first; reversing these two blocks would pass null as the partner.
		mSendLeftSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard> (mSendLeftPortNumberTextField, new ArrayList<cVirtualCard>(0), mAHNet,
				mInstanceNumber + String.format("%s Insert Send %s Slot", mTypePrefix, "Left"),
				mFontManager, mTraceManager, this);
		cUtilityMethods.SetRigidSize (mSendLeftSlotCharacterTextField, TEXT_FIELD_SIZE);
		mSendLeftSlotCharacterTextField.setBorder (cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel (mSendLeftSlotCharacterPanel, mSendLeftSlotCharacterLabel, mSendLeftSlotCharacterTextField, null);

		// Remote channel number.
		mSendLeftRemoteChannelNumberPanel = new JPanel();
		// For mono there is a single channel field, so it reads "Channel"; for stereo it is the
		// left of a pair.
		mSendLeftRemoteChannelNumberLabel = new cJLabel (mStereo ? "Left Channel" : "Channel", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		// Remote channel numbers run from 1 to 64 and start at "1".
		mSendLeftRemoteChannelNumberTextField = new cJGeneralNumberTextField ("1", mAHNet,
				mInstanceNumber + String.format("%s Insert Send %s ES Channel", mTypePrefix, "Left"),
				1, 64, mFontManager, mTraceManager);
		cUtilityMethods.SetRigidSize (mSendLeftRemoteChannelNumberTextField, TEXT_FIELD_SIZE);
		mSendLeftRemoteChannelNumberTextField.setBorder (cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel (mSendLeftRemoteChannelNumberPanel, mSendLeftRemoteChannelNumberLabel, mSendLeftRemoteChannelNumberTextField, null);

		// FX Unit Number
		mSendFXUnitNumberPanel = new JPanel();
		mSendFXUnitNumberLabel = new cJLabel ("FX Unit", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		// The field is built with "1" and a 1..8 range, then set to 0 here, below that range;
		// whatever the field does with an out-of-range value decides what is shown before the
		// first update.
		mSendFXUnitNumberTextField = new cJGeneralNumberTextField ("1", mAHNet, mInstanceNumber + String.format("%s FX Send Unit TextField", mTypePrefix), 1, 8, mFontManager, mTraceManager);
		cUtilityMethods.SetRigidSize (mSendFXUnitNumberTextField, TEXT_FIELD_SIZE);
		mSendFXUnitNumberTextField.setBorder (cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel (mSendFXUnitNumberPanel, mSendFXUnitNumberLabel, mSendFXUnitNumberTextField, null);
		mSendFXUnitNumberTextField.setValue (0);

		// FX Return Unit Number
		mReturnFXUnitNumberPanel = new JPanel();
		mReturnFXUnitNumberLabel = new cJLabel ("FX Unit", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		mReturnFXUnitNumberTextField = new cJGeneralNumberTextField ("1", mAHNet, mInstanceNumber + String.format("%s FX Return Unit TextField", mTypePrefix), 1, 8, mFontManager, mTraceManager);
		cUtilityMethods.SetRigidSize (mReturnFXUnitNumberTextField, TEXT_FIELD_SIZE);
		mReturnFXUnitNumberTextField.setBorder (cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel (mReturnFXUnitNumberPanel, mReturnFXUnitNumberLabel, mReturnFXUnitNumberTextField, null);
		// Same as the send unit: built with "1" and a 1..8 range, then set to 0.
		mReturnFXUnitNumberTextField.setValue (0);

		mSendLeftTextFieldSpacerPanel = new JPanel();
		cUtilityMethods.MakeTransparent(mSendLeftTextFieldSpacerPanel);

		// Current-use text starts as one space for the same reason; the second line is centred
		// under it.
		mSendLeftCurrentUseString = new cJLabel (" ", 0, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		mSendLeftSecondCurrentUseString = new cJLabel (" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mSendLeftSecondCurrentUseString.setHorizontalAlignment (SwingConstants.CENTER);

// Right send

		mSendRightTitleLabel = new cJLabel ("Right", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		mSendRightCardNotFittedLabel = new cJLabel (" ", 4, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);

		// Right Card Port Number
		mSendRightPortNumberPanel = new JPanel();
		mSendRightPortNumberLabel = new cJLabel ("Socket", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		mSendRightPortNumberTextField = new cJGenericTextField <cSocket> (
				new ArrayList<cSocket>(), mAHNet,
				mInstanceNumber + String.format("%s Insert Send %s Port", mTypePrefix, "Right", mTypePrefix),
				mFontManager, mTraceManager, this);
		cUtilityMethods.SetRigidSize (mSendRightPortNumberTextField, TEXT_FIELD_SIZE);
		mSendRightPortNumberTextField.setBorder (cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel (mSendRightPortNumberPanel, mSendRightPortNumberLabel, mSendRightPortNumberTextField, null);

		// Right Card Slot character.
		mSendRightSlotCharacterPanel = new JPanel();
		mSendRightSlotCharacterLabel = new cJLabel ("Slot", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		// Paired with mSendRightPortNumberTextField for the same reason as the left side; keep the
		// port field created first.
		mSendRightSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard> (mSendRightPortNumberTextField, new ArrayList<cVirtualCard>(0), mAHNet,
				mInstanceNumber + String.format("%s Insert Send %s Slot", mTypePrefix, "Right"),
				mFontManager, mTraceManager, this);
		cUtilityMethods.SetRigidSize (mSendRightSlotCharacterTextField, TEXT_FIELD_SIZE);
		mSendRightSlotCharacterTextField.setBorder (cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel (mSendRightSlotCharacterPanel, mSendRightSlotCharacterLabel, mSendRightSlotCharacterTextField, null);

		// Remote channel number.
		mSendRightRemoteChannelNumberPanel = new JPanel();
		mSendRightRemoteChannelNumberLabel = new cJLabel ("Right Channel", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		mSendRightRemoteChannelNumberTextField = new cJGeneralNumberTextField ("1", mAHNet,
				mInstanceNumber + String.format("%s Insert Send %s ES Channel", mTypePrefix, "Right"),
				1, 64, mFontManager, mTraceManager);
		cUtilityMethods.SetRigidSize (mSendRightRemoteChannelNumberTextField, TEXT_FIELD_SIZE);
		mSendRightRemoteChannelNumberTextField.setBorder (cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel (mSendRightRemoteChannelNumberPanel, mSendRightRemoteChannelNumberLabel, mSendRightRemoteChannelNumberTextField, null);

		mSendRightTextFieldSpacerPanel = new JPanel();
		cUtilityMethods.MakeTransparent(mSendRightTextFieldSpacerPanel);

		mSendRightCurrentUseString = new cJLabel (" ", 0, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);

		// Listen for user changes on the editable fields.
		AddUserControlListener (mSendLeftSlotCharacterTextField);
		AddUserControlListener (mSendLeftPortNumberTextField);
		AddUserControlListener (mSendLeftRemoteChannelNumberTextField);
		AddUserControlListener (mSendRightSlotCharacterTextField);
		AddUserControlListener (mSendRightPortNumberTextField);
		AddUserControlListener (mSendRightRemoteChannelNumberTextField);
		AddUserControlListener (mSendFXUnitNumberTextField);
		AddUserControlListener (mReturnFXUnitNumberTextField);

	} // CreateSendPanelComponents


} // cInsertProcessingPanel
