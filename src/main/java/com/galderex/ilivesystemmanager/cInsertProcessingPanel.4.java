package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStereoAwareNumberTextField;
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
 * Base panel for configuring an insert point, with insert, operating level, apply/cancel, send and
 * return areas. Subclasses decide stereo handling through mStereo.
 */
public abstract class cInsertProcessingPanel extends ciLiveWindowBase implements iInsertNetObjectParent
{
	
	/**
	 * Shared rigid size for the slot, socket and channel text fields, so the three line up in the
	 * same column width.
	 */
	private static final Dimension	TEXT_FIELD_SIZE			= new Dimension( 60, 30 );
	
	protected final boolean			mStereo;
	private String					mTypePrefix;
	
	private cFontManager			mFontManager;
	
	private cJPanelImageBorder		mInsertPanel;
	private cJPanelImageBorder		mOperatingLevelPanel;
	private cJPanelImageBorder		mApplyCancelPanel;
	private cJPanelImageBorder		mSendPanel;
	
	private cJPanelImageBorder		mSendLeftInnerPanel;
	private cJPanelImageBorder		mSendRightInnerPanel;
	
	/**
	 * Insert Panel
	 */
	private cJLabel					mInsertTitleLabel;
	private JPanel					mInsertInPanel;
	private JPanel					mInsertInSpacerPanel;
	private JButton					mUnassignButton;
	private cJLabel					mInsertBypassedLabel;
	
	/**
	 * Operating Level Panel
	 */
	private cJLabel					mOperatingLevelTitleLabel;
	private JPanel					mOperatingLevelHighPanel;
	private JPanel					mOperatingLevelHighSpacerPanel;
	private JPanel					mOperatingLevelLowPanel;
	private JPanel					mOperatingLevelLowSpacerPanel;
	
	/**
	 * Apply Cancel Panel
	 */
	private JButton					mApplyButton;
	private JButton					mCancelButton;
	
	/**
	 * Send Panel
	 */
	private cJLabel					mSendTitleLabel;
	private cJLabel					mSendOptionNotFittedLabel;
	private JPanel					mSendDevicePanel;
	
	/**
	 * Return Panel
	 */
	private cJLabel					mReturnTitleLabel;
	private cJLabel					mReturnOptionNotFittedLabel;
	private cJLabel					mReturnDeviceLabel;
	protected cJComboBox			mReturnDeviceComboBox;
	private JPanel					mReturnDevicePanel;
	
	private cJLabel					mReturnLeftTitleLabel;
	private cJLabel					mReturnLeftCardNotFittedLabel;
	
	private cJLabel					mReturnLeftSlotCharacterLabel;
	private cJPairedGenericTextField<cVirtualCard>	mReturnLeftSlotCharacterTextField;
	private JPanel					mReturnLeftSlotCharacterPanel;
	private cJLabel					mReturnLeftPortNumberLabel;
	protected cJGenericTextField<cSocket>	mReturnLeftPortNumberTextField;
	private JPanel					mReturnLeftPortNumberPanel;
	private cJLabel					mReturnLeftRemoteChannelNumberLabel;
	protected cJStereoAwareNumberTextField	mReturnLeftRemoteChannelNumberTextField;
	private JPanel					mReturnLeftRemoteChannelNumberPanel;
	private JPanel					mReturnLeftTextFieldSpacerPanel;
	private cJLabel					mReturnLeftCurrentUseString;
	private cJLabel					mReturnLeftStereoCurrentUseString;
	
	private cJLabel					mReturnDigitalSourceLabel;
	protected cJComboBox			mReturnDigitalSourceComboBox;
	private JPanel					mReturnDigitalSourcePanel;
	
	private JPanel					mReturnDualMicABPanel;
	protected cJSwingLatchingSwitch	mReturnDualMicABSwitch;
	private cJLabel					mReturnDualMicABLabel;
	
	private cSourceSelectSources[]	mReturnSourceSelectSources;
	
	/**
	 * Prefixed onto every network control name built here, so controls from different panels get
	 * distinct names. It is static and shared by all panels and is never changed in this class, so
	 * every name here starts with "0" unless other code changes it.
	 */
	private static int					mInstanceNumber			= 0;
	
	/**
	 * Builds the return-side controls. mFontManager, mAHNet, mTraceManager, mTypePrefix and
	 * mReturnSourceSelectSources must already be set, because each control captures them at
	 * construction.
	 */
	private void CreateReturnPanelComponents()
	{
		mReturnTitleLabel = new cJLabel( "Return", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		mReturnOptionNotFittedLabel = new cJLabel( "Return", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		
		mReturnDevicePanel = new JPanel( new GridBagLayout() );
		mReturnDeviceLabel = new cJLabel( "Device", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The name is mInstanceNumber joined to the formatted text, e.g. 0 and "Mix" give "0Mix
		// Insert Return Combobox".
		mReturnDeviceComboBox = new cJComboBox( null, mReturnSourceSelectSources, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mAHNet, mInstanceNumber + String.format( "%s Insert Return Combobox", mTypePrefix ), mFontManager, mTraceManager );
		cUtilityMethods.MakeTransparent( mReturnDevicePanel );
		// This one constraints object is reused for all three sub-panels. Each block resets gridx
		// and gridy, and fill is reset in the first and third blocks, so a value left over from a
		// previous block cannot leak in.
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mReturnDevicePanel.add( mReturnDeviceLabel, GBConst );
		// The device label and combo box are stacked vertically, in one column.
		GBConst.gridy++;
		// The 5-pixel left inset shifts the combo box right of the label's column edge.
		GBConst.insets = new Insets( 0, 5, 0, 0 );
		mReturnDevicePanel.add( mReturnDeviceComboBox, GBConst );
		mReturnDeviceComboBox.SetRigidSize( 132, 23 );
		
		mReturnLeftTitleLabel = new cJLabel( " ", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		mReturnLeftCardNotFittedLabel = new cJLabel( "Card not fitted", SwingConstants.RIGHT, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		mReturnLeftPortNumberPanel = new JPanel();
		mReturnLeftPortNumberLabel = new cJLabel( "Socket", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		// Starts with an empty socket list, so the field has nothing to offer until sockets are
		// supplied later.
		mReturnLeftPortNumberTextField = new cJGenericTextField<cSocket>( new ArrayList<cSocket>(), mAHNet, mInstanceNumber + String.format( "%s Insert Return %s Port", mTypePrefix, "Left" ), mFontManager, mTraceManager, this );
		cUtilityMethods.SetRigidSize( mReturnLeftPortNumberTextField, TEXT_FIELD_SIZE );
		mReturnLeftPortNumberTextField.setBorder( cIdentity.CreateEditorTextFieldBorder() );
		
		AssembleLabeledComponentPanel( mReturnLeftPortNumberPanel, mReturnLeftPortNumberLabel, mReturnLeftPortNumberTextField, null );
		
		mReturnLeftSlotCharacterPanel = new JPanel();
		mReturnLeftSlotCharacterLabel = new cJLabel( "Slot", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		// The slot field is built after the socket field because it takes that field as its pair.
		mReturnLeftSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard>( mReturnLeftPortNumberTextField, new ArrayList<cVirtualCard>( 0 ), mAHNet, mInstanceNumber + String.format( "%s Insert Return %s Slot", mTypePrefix, "Left" ), mFontManager, mTraceManager, this );
		cUtilityMethods.SetRigidSize( mReturnLeftSlotCharacterTextField, TEXT_FIELD_SIZE );
		mReturnLeftSlotCharacterTextField.setBorder( cIdentity.CreateEditorTextFieldBorder() );
		AssembleLabeledComponentPanel( mReturnLeftSlotCharacterPanel, mReturnLeftSlotCharacterLabel, mReturnLeftSlotCharacterTextField, null );
		
		mReturnLeftRemoteChannelNumberPanel = new JPanel();
		mReturnLeftRemoteChannelNumberLabel = new cJLabel( "Channel", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		// Channel entry is limited to 1..64, and mStereo is passed on so the field can handle a
		// stereo pair.
		mReturnLeftRemoteChannelNumberTextField = new cJStereoAwareNumberTextField( mStereo, mAHNet, mInstanceNumber + String.format( "%s Insert Return %s ES Channel", mTypePrefix, "Left" ), 1, 64, mFontManager, mTraceManager );
		cUtilityMethods.SetRigidSize( mReturnLeftRemoteChannelNumberTextField, TEXT_FIELD_SIZE );
		mReturnLeftRemoteChannelNumberTextField.setBorder( cIdentity.CreateEditorTextFieldBorder() );
		AssembleLabeledComponentPanel( mReturnLeftRemoteChannelNumberPanel, mReturnLeftRemoteChannelNumberLabel, mReturnLeftRemoteChannelNumberTextField, null );
		
		mReturnLeftTextFieldSpacerPanel = new JPanel();
		cUtilityMethods.MakeTransparent( mReturnLeftTextFieldSpacerPanel );
		mReturnLeftCurrentUseString = new cJLabel( " ", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		mReturnLeftStereoCurrentUseString = new cJLabel( " ", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		
		mReturnDigitalSourcePanel = new JPanel( new GridBagLayout() );
		cUtilityMethods.MakeTransparent( mReturnDigitalSourcePanel );
		mReturnDigitalSourceLabel = new cJLabel( "Source", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		String[] DigitalSourceOptions = {
				"AES3",
				"SPDIF",
				"Optical"
		};
		mReturnDigitalSourceComboBox = new cJComboBox( null, DigitalSourceOptions, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mAHNet, mInstanceNumber + String.format( "%s Insert Return Digital Source", mTypePrefix ), mFontManager, mTraceManager );
		
		// fill is not reset here and keeps NONE from the device panel block above.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mReturnDigitalSourcePanel.add( mReturnDigitalSourceLabel, GBConst );
		// Unlike the device panel, the source label and combo box sit side by side in one row.
		GBConst.gridx++;
		GBConst.insets = new Insets( 0, 5, 0, 0 );
		mReturnDigitalSourcePanel.add( mReturnDigitalSourceComboBox, GBConst );
		
		mReturnDualMicABPanel = new JPanel( new GridBagLayout() );
		cUtilityMethods.MakeTransparent( mReturnDualMicABPanel );
		mReturnDualMicABLabel = new cJLabel( "A/B", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		
		mReturnDualMicABSwitch = new cJSwingLatchingSwitch( mAHNet, mInstanceNumber + String.format( "%s Insert Return Dual Mic AB Switch", mTypePrefix ), "B", cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager );
		// The switch shows "B" when latched and "A" when off.
		mReturnDualMicABSwitch.SetOffText( "A" );
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mReturnDualMicABPanel.add( mReturnDualMicABLabel, GBConst );
		GBConst.gridx++;
		GBConst.insets = new Insets( 0, 5, 0, 0 );
		mReturnDualMicABPanel.add( mReturnDualMicABSwitch, GBConst );
		
		// Only the slot, socket and channel fields get the user-control listener. The combo boxes
		// and the A/B switch do not.
		AddUserControlListener( mReturnLeftSlotCharacterTextField );
		AddUserControlListener( mReturnLeftPortNumberTextField );
		AddUserControlListener( mReturnLeftRemoteChannelNumberTextField );
	}
	
	/**
	 * Each area panel and its child components must exist before this runs, because the layout
	 * methods add them directly.
	 */
	private void LayoutSubComponents()
	{
		LayoutInsertPanel();
		LayoutOperatingLevelPanel();
		LayoutApplyCancelPanel();
		LayoutSendPanel();
		LayoutReturnPanel();
	}
	
	private void LayoutInsertPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets( 0, 0, 3, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		// Title and bypassed labels share the same cell
		mInsertPanel.add( mInsertTitleLabel, GBConst );
		mInsertPanel.add( mInsertBypassedLabel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		// The input panel and its spacer share row 1, so the spacer can keep the row height when
		// the input panel is hidden.
		mInsertPanel.add( mInsertInPanel, GBConst );
		mInsertPanel.add( mInsertInSpacerPanel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mInsertPanel.add( mUnassignButton, GBConst );
	}
	
	private void LayoutOperatingLevelPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mOperatingLevelPanel.add( mOperatingLevelTitleLabel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		// Each level panel shares a cell with its spacer, which keeps the rows in place when one
		// of them is hidden.
		mOperatingLevelPanel.add( mOperatingLevelHighPanel, GBConst );
		mOperatingLevelPanel.add( mOperatingLevelHighSpacerPanel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mOperatingLevelPanel.add( mOperatingLevelLowPanel, GBConst );
		mOperatingLevelPanel.add( mOperatingLevelLowSpacerPanel, GBConst );
	}
	
	private void LayoutApplyCancelPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets( 0, 0, 5, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mApplyCancelPanel.add( mApplyButton, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mApplyCancelPanel.add( mCancelButton, GBConst );
	}
	
	private void LayoutSendPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mSendPanel.add( mSendTitleLabel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets( 3, 0, 3, 0 );
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		// The device panel and the "not fitted" label both start at row 1, so they overlap. The
		// label spans two columns, is pushed down by a 50-pixel top inset, and takes all the spare
		// weight.
		mSendPanel.add( mSendDevicePanel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets( 50, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSendPanel.add( mSendOptionNotFittedLabel, GBConst );
		
		// The left and right inner panels are wrapped in their own grid so they stay side by side
		// under the full-width row 2 cell. The right one is set 3 pixels apart from the left.
		JPanel SendOuterPanel = new JPanel( new GridBagLayout() );
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		SendOuterPanel.add( mSendLeftInnerPanel, GBConst );
		GBConst.gridx++;
		GBConst.insets = new Insets( 0, 3, 0, 0 );
		SendOuterPanel.add( mSendRightInnerPanel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		// Only this cell uses BOTH fill, so the inner panels stretch to whatever space the send
		// panel has left.
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		cUtilityMethods.MakeTransparent( SendOuterPanel );
		mSendPanel.add( SendOuterPanel, GBConst );
		
		// This runs after the inner panels have been added to the outer panel, so it fills panels
		// that are already in place.
		LayoutSendInnerPanels();
	}
	
}
