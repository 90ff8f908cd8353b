/*
 * Builds a settings window where the user edits DHCP, static address, domain and unit-name fields
 * for the touch-screen unit (SBC) and the surface (DL5000), shown only in ONLINE sessions, and for
 * up to four stage boxes picked from a combo. The constructor creates the widgets, fills them from
 * the discovery objects, lays them out, then turns Apply and Cancel off. Any later field edit or
 * DHCP toggle turns them back on. Apply opens a confirm popup, and its OK answer runs
 * ChangeNetworkSettings, which copies the fields into each unit's discovery object and the
 * connection details. The units are then restarted, either at once or after a prompt offering to
 * reset the SBC targets. Slave and expander hot-plug events rebuild the combo and reload the
 * fields of the box that changed.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJCheckBox;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJRestrictedCharSetTextfield;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cMixRackChangeEvent;
import com.galderex.ilive.cNetworkConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStageBoxDiscoveryObjectBoxTypeListCellRenderer;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * Relies on fields inherited from ciLiveWindowBase that are not declared here: mLiveManager,
 * miLiveSystemManager, mDL5000DiscoveryObject, mAHNet, mBorderRepository and mTraceManager.
 */
public class cNetworkSetupWin extends ciLiveWindowBase
{
	private cFontManager mFontManager;
	private cINIXmlFileManager mINIFileManager;

	/**
	 * Fetched once in the constructor and may be null; in that case the SBC fields are blanked and
	 * disabled, and the SBC writes in ChangeNetworkSettings and RestartAllUnits are skipped.
	 */
	private cSBCDiscoveryObject mSBCDiscoveryObject;

	private cJPanelImageBorder mSBCPanel;
	private cJPanelImageBorder mDL5000Panel;
	private cJPanelImageBorder mStageBoxPanel;
	private cJPanelImageBorder mApplyCancelButtonPanel;

	/**
	 * Fixed pixel size for the IP and domain fields; unit-name fields keep this height but are 210
	 * pixels wide.
	 */
	private static final int TEXTFIELD_WIDTH = 100;
	private static final int TEXTFIELD_HEIGHT = 20;

	/**
	 * Chooses what GetActionableStageBoxes returns: ALL is the live manager's stage box list plus
	 * any expander 1 and 2, SLAVES is the slave list, EXPANDERS is the expander list.
	 */
	private enum eActionableMixRackGroups
	{
		ALL,
		SLAVES,
		EXPANDERS
	}

	/**
	 * One constraints object shared by the three panel layout methods; every add first resets each
	 * field it depends on, and GridBagLayout stores its own copy of the constraints at add time,
	 * so later changes do not move components already placed.
	 */
	private GridBagConstraints mMainPanelGBConst = new GridBagConstraints();

	private JButton mApply;
	private JButton mCancel;

	// SBC Panel Components
	private cJCheckBox mSBCDHCPCheckBox;
	private cJLabel mSBCIPAddressLabel;
	private cJRestrictedCharSetTextfield mSBCIPAddressTextField;
	private JPanel mSBCIPAddressPanel = new JPanel();
	private cJLabel mSBCSubNetMaskLabel;
	private cJRestrictedCharSetTextfield mSBCSubNetMaskTextField;
	private JPanel mSBCSubNetMaskPanel = new JPanel();
	private cJLabel mSBCGatewayLabel;
	private cJRestrictedCharSetTextfield mSBCGatewayTextField;
	private JPanel mSBCGatewayPanel = new JPanel();
	private cJLabel mSBCDNS1Label;
	private cJRestrictedCharSetTextfield mSBCDNS1TextField;
	private JPanel mSBCDNS1Panel = new JPanel();
	private cJLabel mSBCDomainNameLabel;
	private cJRestrictedCharSetTextfield mSBCDomainNameTextField;
	private JPanel mSBCDomainNamePanel = new JPanel();
	private cEditorJButton mResetNetworkSettings;
	/**
	 * Set true by the Reset Network Settings button and back to false when InitialiseSubComponents
	 * finds an SBC object; ChangeNetworkSettings reads it to choose between restarting straight
	 * away and first showing the SBC target reset prompt.
	 */
	private boolean mResetNetworkConnections;

	// DL5000 Panel Components
	private cJCheckBox mDL5000DHCPCheckBox;
	private cJLabel mDL5000IPAddressLabel;
	private cJRestrictedCharSetTextfield mDL5000IPAddressTextField;
	private JPanel mDL5000IPAddressPanel = new JPanel();
	private cJLabel mDL5000SubNetMaskLabel;
	private cJRestrictedCharSetTextfield mDL5000SubNetMaskTextField;
	private JPanel mDL5000SubNetMaskPanel = new JPanel();
	private cJLabel mDL5000GatewayLabel;
	private cJRestrictedCharSetTextfield mDL5000GatewayTextField;
	private JPanel mDL5000GatewayPanel = new JPanel();
	private cJLabel mDL5000DNS1Label;
	private cJRestrictedCharSetTextfield mDL5000DNS1TextField;
	private JPanel mDL5000DNS1Panel = new JPanel();
	private cJLabel mDL5000DomainNameLabel;
	private cJRestrictedCharSetTextfield mDL5000DomainNameTextField;
	private JPanel mDL5000DomainNamePanel = new JPanel();
	private cJRestrictedCharSetTextfield mDL5000UnitNameTextField;
	private JPanel mDL5000UnitNamePanel = new JPanel();
	private cJCheckBox mDL5000UpdateNetworkConnections;

	// Stage Box Panel Components
	private cJLabel mMixRackTitleLabel;
	/**
	 * Each per-slot array has four entries, indexed by ciLiveUtilityMethods.GetMixRackIndex; all
	 * four slots are built up front and share the same grid cells, and only the selected box's
	 * slot is made visible.
	 */
	private cJCheckBox[] mStageBoxDHCPCheckBoxes;
	private cJLabel[] mStageBoxIPAddressLabels;
	private cJRestrictedCharSetTextfield[] mStageBoxIPAddressTextFields;
	private JPanel[] mStageBoxIPAddressPanels;
	private cJLabel[] mStageBoxSubNetMaskLabels;
	private cJRestrictedCharSetTextfield[] mStageBoxSubNetMaskTextFields;
	private JPanel[] mStageBoxSubNetMaskPanels;
	private cJLabel[] mStageBoxGatewayLabels;
	private cJRestrictedCharSetTextfield[] mStageBoxGatewayTextFields;
	private JPanel[] mStageBoxGatewayPanels;
	private cJLabel[] mStageBoxDNS1Labels;
	private cJRestrictedCharSetTextfield[] mStageBoxDNS1TextFields;
	private JPanel[] mStageBoxDNS1Panels;
	private cJLabel[] mStageBoxDomainNameLabels;
	private cJRestrictedCharSetTextfield[] mStageBoxDomainNameTextFields;
	private JPanel[] mStageBoxDomainNamePanels;
	private cJLabel[] mStageBoxUnitNameLabels;
	private cJRestrictedCharSetTextfield[] mStageBoxUnitNameTextFields;
	private JPanel[] mStageBoxUnitNamePanels;
	private cJCheckBox[] mStageBoxUpdateNetworkConnectionsCheckBoxes;
	private cJComboBox mStageBoxSelector;
	/**
	 * Kept so RemoveListeners can unregister this same instance from both the slave and the
	 * expander notifications.
	 */
	private ChangeListener mStageboxHotplugListener;
	/**
	 * Kept so RepopulateMixRackCombo can detach it while the combo is being rebuilt and attach it
	 * again afterwards.
	 */
	private ActionListener mStageBoxSelectionChangeListener;

	private cMessagePanel mConfirmMessagePanel;
	private cMessagePanel mRestartingUnitMessagePanel;
	private cMessagePanel mConfirmSBCTargetResetMessagePanel;
	private cMessagePanel mUnitNameErrorMessage;

	/**
	 * Shared by every text field's document, so any insert or removal, including a programmatic
	 * SetText, enables Apply and Cancel.
	 */
	private cTextfieldListener mTextfieldListener = new cTextfieldListener();
	private cCheckBoxListener mDHCPCheckBoxListener = new cCheckBoxListener();
	private cResetSBCNetworkSettings mResetSBCNetworkSettings;
	/**
	 * Read at the end of the constructor and passed back to GoToNetworkConnection after the units
	 * restart.
	 */
	private final int mSessionFlag;

	public cNetworkSetupWin(final iInternalFrame InternalFrame, final ciLiveSystemManager LiveManager)
	{
		super(InternalFrame, new GridBagLayout(), LiveManager);

		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		// May be null; InitialiseSubComponents, ChangeNetworkSettings and RestartAllUnits test it
		// before use.
		mSBCDiscoveryObject = LiveManager.GetSBCDiscoveryObject();

		mFontManager = mLiveManager.GetFontManager();

		mINIFileManager = miLiveSystemManager.GetINIFileManager();

		// Creation has to come before initialisation and layout, because filling a field fires
		// mTextfieldListener, and that listener calls SetApplyCancelEnabled on buttons that must
		// already exist.
		CreateSubComponents();
		InitialiseSubComponents();
		LayoutPanelFromCurrentSettings();
		// Filling the fields above enabled Apply and Cancel through the document listener; turning
		// them off here makes the window open with no pending changes.
		SetApplyCancelEnabled(false);

		// The hot-plug listeners are registered only once every widget exists, because a change
		// event runs RepopulateMixRackCombo.
		AddListners();
		mSessionFlag = mLiveManager.GetSessionFlag();
	}

	@Override
	public void Destruct()
	{
		// Listeners are removed first, while the widgets are still set, because RemoveListeners
		// dereferences the checkboxes and text fields without null tests.
		RemoveListeners();

		mDHCPCheckBoxListener = null;

		mFontManager = null;
		mINIFileManager = null;

		mSBCDiscoveryObject = null;

		mSBCPanel = null;
		mDL5000Panel = null;
		mStageBoxPanel = null;

		if (mSBCIPAddressTextField != null)
		{
			mSBCIPAddressTextField.Destruct();
			mSBCIPAddressTextField = null;
		}
		if (mSBCSubNetMaskTextField != null)
		{
			mSBCSubNetMaskTextField.Destruct();
			mSBCSubNetMaskTextField = null;
		}
		if (mSBCGatewayTextField != null)
		{
			mSBCGatewayTextField.Destruct();
			mSBCGatewayTextField = null;
		}
		if (mSBCDNS1TextField != null)
		{
			mSBCDNS1TextField.Destruct();
			mSBCDNS1TextField = null;
		}
		if (mSBCDomainNameTextField != null)
		{
			mSBCDomainNameTextField.Destruct();
			mSBCDomainNameTextField = null;
		}
		if (mDL5000IPAddressTextField != null)
		{
			mDL5000IPAddressTextField.Destruct();
			mDL5000IPAddressTextField = null;
		}
		if (mDL5000SubNetMaskTextField != null)
		{
			mDL5000SubNetMaskTextField.Destruct();
			mDL5000SubNetMaskTextField = null;
		}
		if (mDL5000GatewayTextField != null)
		{
			mDL5000GatewayTextField.Destruct();
			mDL5000GatewayTextField = null;
		}
		if (mDL5000DNS1TextField != null)
		{
			mDL5000DNS1TextField.Destruct();
			mDL5000DNS1TextField = null;
		}
		if (mDL5000DomainNameTextField != null)
		{
			mDL5000DomainNameTextField.Destruct();
			mDL5000DomainNameTextField = null;
		}

		if (mStageBoxIPAddressTextFields != null)
		{
			for (int i = 0; i < mStageBoxIPAddressTextFields.length; i++)
			{
				if (mStageBoxIPAddressTextFields[i] != null)
				{
					mStageBoxIPAddressTextFields[i].Destruct();
					mStageBoxIPAddressTextFields[i] = null;
				}
			}
			mStageBoxIPAddressTextFields = null;
		}
		if (mStageBoxSubNetMaskTextFields != null)
		{
			for (int i = 0; i < mStageBoxSubNetMaskTextFields.length; i++)
			{
				if (mStageBoxSubNetMaskTextFields[i] != null)
				{
					mStageBoxSubNetMaskTextFields[i].Destruct();
					mStageBoxSubNetMaskTextFields[i] = null;
				}
			}
			mStageBoxSubNetMaskTextFields = null;
		}
		if (mStageBoxGatewayTextFields != null)
		{
			for (int i = 0; i < mStageBoxGatewayTextFields.length; i++)
			{
				if (mStageBoxGatewayTextFields[i] != null)
				{
					mStageBoxGatewayTextFields[i].Destruct();
					mStageBoxGatewayTextFields[i] = null;
				}
			}
			mStageBoxGatewayTextFields = null;
		}
		if (mStageBoxDNS1TextFields != null)
		{
			for (int i = 0; i < mStageBoxDNS1TextFields.length; i++)
			{
				if (mStageBoxDNS1TextFields[i] != null)
				{
					mStageBoxDNS1TextFields[i].Destruct();
					mStageBoxDNS1TextFields[i] = null;
				}
			}
			mStageBoxDNS1TextFields = null;
		}
		if (mStageBoxDomainNameTextFields != null)
		{
			for (int i = 0; i < mStageBoxDomainNameTextFields.length; i++)
			{
				if (mStageBoxDomainNameTextFields[i] != null)
				{
					mStageBoxDomainNameTextFields[i].Destruct();
					mStageBoxDomainNameTextFields[i] = null;
				}
			}
			mStageBoxDomainNameTextFields = null;
		}

		if (mStageBoxSelector != null)
		{
			mStageBoxSelector.Destruct();
			mStageBoxSelector = null;
		}

		// Base class teardown runs last, after this window's own widgets have been released.
		super.Destruct();
	}

	private void CreateSubComponents()
	{
		// Apply and Cancel must exist before any text field is filled, because the document
		// listener enables them.
		CreateTopPanelComponents();
		CreateBackgroundImagePanelLayer();

		// SBC and surface widgets are created only in ONLINE sessions, so in other sessions their
		// fields stay null; code in this class that uses them sits behind an ONLINE test, a null
		// test or a reference comparison.
		if (miLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.ONLINE)
		{
			CreateSBCPanelComponents();
			CreateDL5000PanelComponents();
		}
		CreateStageBoxPanelComponents();
		// A null argument fills every actionable stage box's slot and builds the combo; this runs
		// after all stage box widgets exist.
		RepopulateMixRackCombo(null);

		CreateMessagePanels();
	}

	private void CreateTopPanelComponents()
	{
		mApply = new cEditorJButton("Apply");
		mCancel = new cEditorJButton("Cancel");

	}

	private void InitialiseSubComponents()
	{
		// Also run by Cancel to reload the values from the discovery objects, which discards any
		// edits that were not applied.
		if (miLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.ONLINE)
		{
			if (mSBCDiscoveryObject != null)
			{
				// A fresh load clears a pending SBC reset, so Cancel also undoes a press of Reset
				// Network Settings when an SBC object is present.
				mResetNetworkConnections = false;

				InitialiseSBCComponents(mSBCDiscoveryObject.GetNetworkConfigurationSettings());
			} else
				InitialiseSBCComponents(null);

			InitialiseDL5000Components();
		}

		// Each actionable box fills the slot chosen by its mix rack index; slots with no matching
		// box keep whatever they held before.
		for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : GetActionableStageBoxes(eActionableMixRackGroups.ALL))
			InitialiseStageBoxComponents(StageBoxDiscoveryObject);
	}

	private void CreateBackgroundImagePanelLayer()
	{
		// The four panels share a 670-pixel width; the three unit panels are 116 pixels high and
		// the button panel is 45.
		final Dimension ApplyCancelSize = new Dimension(670, 45);
		final Dimension SBCSize = new Dimension(670, 116);
		final Dimension StageBoxSize = new Dimension(670, 116);
		final Dimension DL5000Size = new Dimension(670, 116);

		mSBCPanel =
				new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null,
						cIdentity.DARK_GREY_PANEL_INNER_COLOR, SBCSize);
		mDL5000Panel =
				new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null,
						cIdentity.DARK_GREY_PANEL_INNER_COLOR, DL5000Size);

		mStageBoxPanel =
				new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null,
						cIdentity.DARK_GREY_PANEL_INNER_COLOR, StageBoxSize);

		mApplyCancelButtonPanel =
				new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null,
						cIdentity.DARK_GREY_PANEL_INNER_COLOR, ApplyCancelSize);

		// Layout
		GridBagConstraints GBConst = new GridBagConstraints();
		// gridy starts at 0 and is increased before each add, so the first panel lands in row 1
		// and the rows stay in order whether or not the two ONLINE panels are added.
		GBConst.gridy = 0;

		if (miLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.ONLINE)
		{
			// SBC	
			GBConst.gridx = 0;
			GBConst.gridy += 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(3, 3, 5, 3);
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;
			add(mSBCPanel, GBConst);

			// DL5000
			GBConst.gridx = 0;
			GBConst.gridy += 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 3, 5, 3);
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;
			add(mDL5000Panel, GBConst);
		}

		// Stage Box
		GBConst.gridx = 0;
		GBConst.gridy += 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 3, 5, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mStageBoxPanel, GBConst);

		// Apply Cancel
		GBConst.gridx = 0;
		GBConst.gridy += 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 3, 3, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mApplyCancelButtonPanel, GBConst);
	}

	private cJRestrictedCharSetTextfield GetIPTextField()
	{
		// Accepts only the IP address character set, is fixed at 100 by 20 pixels, and carries the
		// shared document listener so that any edit enables Apply.
		cJRestrictedCharSetTextfield TextField =
				new cJRestrictedCharSetTextfield(ciLiveIdentity.CHAR_SET_IP_ADDRESS, "", 0,
						cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_12_C_WHITE, mFontManager);

		TextField.SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);

		TextField.getDocument().addDocumentListener(mTextfieldListener);

		TextField.setFocusable(true);
		TextField.setEditable(true);
		TextField.setCaretColor(Color.WHITE);

		return TextField;
	}

	private cJRestrictedCharSetTextfield GetDomainNameTextField()
	{
		cJRestrictedCharSetTextfield TextField =
				new cJRestrictedCharSetTextfield(ciLiveIdentity.CHAR_SET_NETWORK_DOMAIN_NAME, "", 0,
						cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_12_C_WHITE, mFontManager);

		TextField.SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);

		TextField.getDocument().addDocumentListener(mTextfieldListener);

		TextField.setFocusable(true);
		TextField.setEditable(true);
		TextField.setCaretColor(Color.WHITE);

		return TextField;
	}

	private cJRestrictedCharSetTextfield GetUnitNameTextField()
	{
		// Takes two character sets rather than one and is 210 pixels wide; ChangeNetworkSettings
		// separately rejects any unit name that starts with a digit.
		cJRestrictedCharSetTextfield TextField =
				new cJRestrictedCharSetTextfield(ciLiveIdentity.CHAR_SET_UNIT_NAME_NO_NUMERICAL.mChars, ciLiveIdentity.CHAR_SET_UNIT_NAME.mChars,
						"", 0, cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_12_C_WHITE, mFontManager);

		TextField.SetRigidSize(210, TEXTFIELD_HEIGHT);

		TextField.getDocument().addDocumentListener(mTextfieldListener);

		TextField.setFocusable(true);
		TextField.setEditable(true);
		TextField.setCaretColor(Color.WHITE);

		return TextField;
	}

	private boolean ConnectedDL5000()
	{
		// A missing surface discovery object counts as not connected, so a true result also means
		// mDL5000DiscoveryObject is non-null for the caller.
		return (mDL5000DiscoveryObject == null ? false : mDL5000DiscoveryObject.GetIsUnitConnected());
	}

	private void CreateSBCPanelComponents()
	{
		// DHCP boxes report to mDHCPCheckBoxListener, which enables Apply and greys out or
		// restores the static fields.
		mSBCDHCPCheckBox = new cJCheckBox("Enable DHCP", cJCheckBox.eCheckBoxStyle.DEFAULT_STYLE, mFontManager);
		mSBCDHCPCheckBox.addActionListener(mDHCPCheckBoxListener);
		mSBCDHCPCheckBox.setOpaque(false);

		mSBCIPAddressLabel = new cJLabel("IP Address", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mSBCSubNetMaskLabel = new cJLabel("Subnet Mask", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mSBCGatewayLabel = new cJLabel("Gateway", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mSBCDNS1Label = new cJLabel("Primary DNS Server", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mSBCDomainNameLabel = new cJLabel("Domain Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mSBCIPAddressTextField = GetIPTextField();
		mSBCSubNetMaskTextField = GetIPTextField();
		mSBCGatewayTextField = GetIPTextField();
		mSBCDNS1TextField = GetIPTextField();
		mSBCDomainNameTextField = GetDomainNameTextField();

		// The reset button loads fixed static values into the SBC fields and marks an SBC target
		// reset as pending.
		mResetNetworkSettings = new cEditorJButton("Reset Network Settings");
		mResetSBCNetworkSettings = new cResetSBCNetworkSettings();
		mResetNetworkSettings.addActionListener(mResetSBCNetworkSettings);

		AssembleLabeledComponentPanel(mSBCIPAddressPanel, mSBCIPAddressLabel, mSBCIPAddressTextField);
		AssembleLabeledComponentPanel(mSBCSubNetMaskPanel, mSBCSubNetMaskLabel, mSBCSubNetMaskTextField);
		AssembleLabeledComponentPanel(mSBCGatewayPanel, mSBCGatewayLabel, mSBCGatewayTextField);
		AssembleLabeledComponentPanel(mSBCDNS1Panel, mSBCDNS1Label, mSBCDNS1TextField);
		AssembleLabeledComponentPanel(mSBCDomainNamePanel, mSBCDomainNameLabel, mSBCDomainNameTextField);
	}

	private void CreateDL5000PanelComponents()
	{
		mDL5000DHCPCheckBox = new cJCheckBox("Enable DHCP", cJCheckBox.eCheckBoxStyle.DEFAULT_STYLE, mFontManager);
		mDL5000DHCPCheckBox.addActionListener(mDHCPCheckBoxListener);
		mDL5000DHCPCheckBox.setOpaque(false);

		cJLabel DL5000UnitNameLabel = new cJLabel("Unit Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mDL5000IPAddressLabel = new cJLabel("IP Address", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mDL5000SubNetMaskLabel = new cJLabel("Subnet Mask", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mDL5000GatewayLabel = new cJLabel("Gateway", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mDL5000DNS1Label = new cJLabel("Primary DNS Server", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mDL5000DomainNameLabel = new cJLabel("Domain Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mDL5000IPAddressTextField = GetIPTextField();
		mDL5000SubNetMaskTextField = GetIPTextField();
		mDL5000GatewayTextField = GetIPTextField();
		mDL5000DNS1TextField = GetIPTextField();
		mDL5000DomainNameTextField = GetDomainNameTextField();
		mDL5000UnitNameTextField = GetUnitNameTextField();

		// Starts ticked; if it is still ticked at apply time, the surface's new name or address
		// becomes the SBC's surface target and the SBC connection details are rewritten.
		mDL5000UpdateNetworkConnections = new cJCheckBox("Update Network Connections", cJCheckBox.eCheckBoxStyle.DEFAULT_STYLE, mFontManager);
		mDL5000UpdateNetworkConnections.setSelected(true);
		mDL5000UpdateNetworkConnections.setOpaque(false);

		AssembleLabeledComponentPanel(mDL5000IPAddressPanel, mDL5000IPAddressLabel, mDL5000IPAddressTextField);
		AssembleLabeledComponentPanel(mDL5000SubNetMaskPanel, mDL5000SubNetMaskLabel, mDL5000SubNetMaskTextField);
		AssembleLabeledComponentPanel(mDL5000GatewayPanel, mDL5000GatewayLabel, mDL5000GatewayTextField);
		AssembleLabeledComponentPanel(mDL5000DNS1Panel, mDL5000DNS1Label, mDL5000DNS1TextField);
		AssembleLabeledComponentPanel(mDL5000DomainNamePanel, mDL5000DomainNameLabel, mDL5000DomainNameTextField);
		AssembleLabeledComponentPanel(mDL5000UnitNamePanel, DL5000UnitNameLabel, mDL5000UnitNameTextField);
	}

	private void CreateStageBoxPanelComponents()
	{
		// Its text is set later by MixRackSelectionChanged to "Mix Rack" or "Expander".
		mMixRackTitleLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());

		mStageBoxIPAddressLabels = new cJLabel[4];
		mStageBoxSubNetMaskLabels = new cJLabel[4];
		mStageBoxGatewayLabels = new cJLabel[4];
		mStageBoxDNS1Labels = new cJLabel[4];
		mStageBoxDomainNameLabels = new cJLabel[4];
		mStageBoxUnitNameLabels = new cJLabel[4];

		mStageBoxIPAddressPanels = new JPanel[4];
		mStageBoxSubNetMaskPanels = new JPanel[4];
		mStageBoxGatewayPanels = new JPanel[4];
		mStageBoxDNS1Panels = new JPanel[4];
		mStageBoxDomainNamePanels = new JPanel[4];
		mStageBoxUnitNamePanels = new JPanel[4];

		mStageBoxIPAddressTextFields = new cJRestrictedCharSetTextfield[4];
		mStageBoxSubNetMaskTextFields = new cJRestrictedCharSetTextfield[4];
		mStageBoxGatewayTextFields = new cJRestrictedCharSetTextfield[4];
		mStageBoxDNS1TextFields = new cJRestrictedCharSetTextfield[4];
		mStageBoxDomainNameTextFields = new cJRestrictedCharSetTextfield[4];
		mStageBoxUnitNameTextFields = new cJRestrictedCharSetTextfield[4];

		mStageBoxDHCPCheckBoxes = new cJCheckBox[4];
		mStageBoxUpdateNetworkConnectionsCheckBoxes = new cJCheckBox[4];

		// Four slots are always built, so any index GetMixRackIndex returns in 0..3 has widgets,
		// whether or not a box is present.
		for (int i = 0; i < 4; i++)
		{
			mStageBoxIPAddressPanels[i] = new JPanel();
			mStageBoxSubNetMaskPanels[i] = new JPanel();
			mStageBoxGatewayPanels[i] = new JPanel();
			mStageBoxDNS1Panels[i] = new JPanel();
			mStageBoxDomainNamePanels[i] = new JPanel();
			mStageBoxUnitNamePanels[i] = new JPanel();

			mStageBoxDHCPCheckBoxes[i] = new cJCheckBox("Enable DHCP", cJCheckBox.eCheckBoxStyle.DEFAULT_STYLE, mFontManager);
			mStageBoxDHCPCheckBoxes[i].addActionListener(mDHCPCheckBoxListener);
			mStageBoxDHCPCheckBoxes[i].setOpaque(false);

			mStageBoxUnitNameLabels[i] = new cJLabel("Unit Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
			mStageBoxIPAddressLabels[i] = new cJLabel("IP Address", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
			mStageBoxSubNetMaskLabels[i] = new cJLabel("Subnet Mask", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
			mStageBoxGatewayLabels[i] = new cJLabel("Gateway", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
			mStageBoxDNS1Labels[i] = new cJLabel("Primary DNS Server", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
			mStageBoxDomainNameLabels[i] = new cJLabel("Domain Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

			mStageBoxIPAddressTextFields[i] = GetIPTextField();
			mStageBoxSubNetMaskTextFields[i] = GetIPTextField();
			mStageBoxGatewayTextFields[i] = GetIPTextField();
			mStageBoxDNS1TextFields[i] = GetIPTextField();
			mStageBoxDomainNameTextFields[i] = GetDomainNameTextField();
			mStageBoxUnitNameTextFields[i] = GetUnitNameTextField();

			mStageBoxUpdateNetworkConnectionsCheckBoxes[i] =
					new cJCheckBox("Update Network Connections", cJCheckBox.eCheckBoxStyle.DEFAULT_STYLE, mFontManager);
			mStageBoxUpdateNetworkConnectionsCheckBoxes[i].setSelected(true);
			mStageBoxUpdateNetworkConnectionsCheckBoxes[i].setOpaque(false);

			AssembleLabeledComponentPanel(mStageBoxIPAddressPanels[i], mStageBoxIPAddressLabels[i], mStageBoxIPAddressTextFields[i]);
			AssembleLabeledComponentPanel(mStageBoxSubNetMaskPanels[i], mStageBoxSubNetMaskLabels[i], mStageBoxSubNetMaskTextFields[i]);
			AssembleLabeledComponentPanel(mStageBoxGatewayPanels[i], mStageBoxGatewayLabels[i], mStageBoxGatewayTextFields[i]);
			AssembleLabeledComponentPanel(mStageBoxDNS1Panels[i], mStageBoxDNS1Labels[i], mStageBoxDNS1TextFields[i]);
			AssembleLabeledComponentPanel(mStageBoxDomainNamePanels[i], mStageBoxDomainNameLabels[i], mStageBoxDomainNameTextFields[i]);
			AssembleLabeledComponentPanel(mStageBoxUnitNamePanels[i], mStageBoxUnitNameLabels[i], mStageBoxUnitNameTextFields[i]);
		}

		// Starts empty; RepopulateMixRackCombo fills it with discovery objects, or with a single
		// "Unavailable" string when there are none.
		mStageBoxSelector =
				new cJComboBox(this, new cStageBoxDiscoveryObject[0], cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE, mLiveManager.GetAHNet(),
						"Network Setup Mix Rack Selection Combo", mFontManager, mTraceManager);
		mStageBoxSelector.SetRigidSize(90, 25);
		mStageBoxSelector.setRenderer(new cStageBoxDiscoveryObjectBoxTypeListCellRenderer(mFontManager,
				cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE));

		mStageBoxSelectionChangeListener =
				new ActionListener()
				{

					@Override
					public void actionPerformed(final ActionEvent ev)
					{
						MixRackSelectionChanged();
					}
				};
		mStageBoxSelector.addActionListener(mStageBoxSelectionChangeListener);
	}

	private void MixRackSelectionChanged()
	{
		// All four slots are hidden first because they occupy the same grid cells; showing more
		// than one at a time would overlap them.
		for (int i = 0; i < 4; i++)
		{
			mStageBoxDHCPCheckBoxes[i].setVisible(false);
			mStageBoxIPAddressPanels[i].setVisible(false);
			mStageBoxSubNetMaskPanels[i].setVisible(false);
			mStageBoxGatewayPanels[i].setVisible(false);
			mStageBoxDNS1Panels[i].setVisible(false);
			mStageBoxDomainNamePanels[i].setVisible(false);
			mStageBoxUnitNamePanels[i].setVisible(false);
			mStageBoxUpdateNetworkConnectionsCheckBoxes[i].setVisible(false);
		}

		String Title = "Mix Rack";

		final Object SelectedItem = mStageBoxSelector.getSelectedItem();
		// The "Unavailable" placeholder is a String, so when no box is selected every slot stays
		// hidden and the title stays "Mix Rack".
		if (SelectedItem instanceof cStageBoxDiscoveryObject)
		{
			if (((cStageBoxDiscoveryObject) SelectedItem).IsExpander())
				Title = "Expander";

			// The index must lie in 0..3, the size of every per-slot array.
			final int Index = ciLiveUtilityMethods.GetMixRackIndex((cStageBoxDiscoveryObject) SelectedItem);
			mStageBoxDHCPCheckBoxes[Index].setVisible(true);
			mStageBoxIPAddressPanels[Index].setVisible(true);
			mStageBoxSubNetMaskPanels[Index].setVisible(true);
			mStageBoxGatewayPanels[Index].setVisible(true);
			mStageBoxDNS1Panels[Index].setVisible(true);
			mStageBoxDomainNamePanels[Index].setVisible(true);
			mStageBoxUnitNamePanels[Index].setVisible(true);
			mStageBoxUpdateNetworkConnectionsCheckBoxes[Index].setVisible(true);
		}

		mMixRackTitleLabel.SetText(Title);
	}

	private void RepopulateMixRackCombo(final cStageBoxDiscoveryObject EventTriguredStageBox)
	{
		// Saved before the list is cleared, so the user's choice survives a rebuild if that box is
		// still present.
		final Object CurrentSelection = mStageBoxSelector.getSelectedItem();

		// Detached during the rebuild so removeAllItems and addItem do not run
		// MixRackSelectionChanged on a half-built list; it is run once at the end instead.
		mStageBoxSelector.removeActionListener(mStageBoxSelectionChangeListener);
		mStageBoxSelector.removeAllItems();

		for (final cStageBoxDiscoveryObject StageBox : GetActionableStageBoxes(eActionableMixRackGroups.ALL))
		{
			mStageBoxSelector.addItem(StageBox);
			// A null event box means every box is reloaded; otherwise only the box that raised the
			// hot-plug event has its fields refilled, and unapplied edits on the other slots are
			// kept.
			if ((EventTriguredStageBox == null) || (EventTriguredStageBox == StageBox))
				InitialiseStageBoxComponents(StageBox);
		}

		if (mStageBoxSelector.getItemCount() == 0)
			mStageBoxSelector.addItem("Unavailable");

		// The selector is shown only when there is a choice: a single box, or the placeholder
		// alone, hides it.
		mStageBoxSelector.setVisible(mStageBoxSelector.getItemCount() > 1);

		mStageBoxSelector.setSelectedItem(CurrentSelection);
		// Falls back to the first entry when nothing ended up selected after the saved item was
		// restored.
		if (mStageBoxSelector.getSelectedItem() == null)
			mStageBoxSelector.setSelectedIndex(0);
		mStageBoxSelector.addActionListener(mStageBoxSelectionChangeListener);

		MixRackSelectionChanged();
	}

	private boolean AnyStageBoxesConnected()
	{
		// True when the live manager already lists any stage box, or when any created stage box
		// reports itself connected or has its partial enquiry complete; created expanders are not
		// checked here.
		if (mLiveManager.GetArrayListStageBoxDiscoveryObjects().size() > 0)
			return true;

		Iterator<cStageBoxDiscoveryObject> CreatedStageBoxes = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
		while (CreatedStageBoxes.hasNext())
		{
			cStageBoxDiscoveryObject StageBox = CreatedStageBoxes.next();
			if (StageBox != null)
				if (StageBox.GetIsUnitConnected() || StageBox.GetPartialEnquiryComplete())
					return true;
		}

		return false;
	}

	/**
	 * Starts from the live manager's list for the requested group; only when that list is empty
	 * and AnyStageBoxesConnected is true does it scan the created boxes, so boxes known only from
	 * an enquiry still appear.
	 */
	private ArrayList<cStageBoxDiscoveryObject> GetActionableStageBoxes(final eActionableMixRackGroups ActionableMixRackGroups)
	{
		ArrayList<cStageBoxDiscoveryObject> StageBoxes = null;

		switch (ActionableMixRackGroups)
		{
		case ALL:
			StageBoxes = mLiveManager.GetArrayListStageBoxDiscoveryObjects();

			// ALL also appends expander 1 and expander 2 when the live manager has them.
			if (mLiveManager.HasExpander1())
				StageBoxes.add(mLiveManager.GetExpander1());
			if (mLiveManager.HasExpander2())
				StageBoxes.add(mLiveManager.GetExpander2());

			break;

		case SLAVES:
			StageBoxes = mLiveManager.GetArrayListSlaveStageBoxDiscoveryObjects();
			break;

		case EXPANDERS:
			StageBoxes = mLiveManager.GetArrayListExpanderStageBoxDiscoveryObjects();
			break;
		}

		// Example: with no listed boxes but one created slave whose partial enquiry is complete,
		// SLAVES returns that slave if its mix rack type is a slave type, and ALL returns it plus
		// any connected created expanders.
		if ((StageBoxes.size() == 0) && AnyStageBoxesConnected())
		{
			Iterator<cStageBoxDiscoveryObject> CreatedStageBoxes = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
			while (CreatedStageBoxes.hasNext())
			{
				cStageBoxDiscoveryObject StageBox = CreatedStageBoxes.next();
				if (StageBox != null)
					if (StageBox.GetIsUnitConnected() || StageBox.GetPartialEnquiryComplete())
					{
						switch (ActionableMixRackGroups)
						{
						case ALL:
							StageBoxes.add(StageBox);
							break;

						case SLAVES:
							// A box whose multi-box mix rack type is still null is left out of
							// SLAVES.
							if (StageBox.GetMultiBoxMixRackType() != null)
								if (StageBox.GetMultiBoxMixRackType().IsSlaveType())
									StageBoxes.add(StageBox);
							break;

						case EXPANDERS:
							// Expanders are never taken from this stage box scan; they come only
							// from the created-expander scan below.
							break;
						}
					}
			}

			// Expanders
			if (!(ActionableMixRackGroups == eActionableMixRackGroups.SLAVES))
			{
				CreatedStageBoxes = mLiveManager.GetCreatedExpanderStageBoxDiscoveryObjects();
				while (CreatedStageBoxes.hasNext())
				{
					cStageBoxDiscoveryObject StageBox = CreatedStageBoxes.next();
					if (StageBox != null)
						if (StageBox.GetIsUnitConnected() || StageBox.GetPartialEnquiryComplete())
							StageBoxes.add(StageBox);
				}
			}
		}

		return StageBoxes;
	}

	private void AddListners()
	{
		mApply.addActionListener(new cApplyButtonListener());
		mCancel.addActionListener(new cCancelButtonListener());

		mStageboxHotplugListener =
				new ChangeListener()
				{
					@Override
					public void stateChanged(final ChangeEvent e)
					{
						// Returns early once the window has been destroyed, because the rebuild
						// would touch widgets that Destruct released.
						if (HaveWeBeenDestroyedYet())
							return;

						// The event is cast to cMixRackChangeEvent to find which box changed, so
						// only that box's slot is reloaded.
						RepopulateMixRackCombo(((cMixRackChangeEvent) e).GetStageBoxDiscoveryObject());
					}
				};
		// The same listener is registered for slave and expander changes, and RemoveListeners
		// takes it off both.
		mLiveManager.AddSlaveUnitStatusChangeListener(mStageboxHotplugListener);
		mLiveManager.AddExpanderUnitStatusChangeListener(mStageboxHotplugListener);
	}

	private void RemoveListeners()
	{
		// Stage box widgets exist in every session type, so their listeners are removed without
		// any test; the SBC and surface widgets are handled only in ONLINE sessions.
		for (int i = 0; i < mStageBoxDHCPCheckBoxes.length; i++)
			mStageBoxDHCPCheckBoxes[i].removeActionListener(mDHCPCheckBoxListener);

		if (miLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.ONLINE)
		{
			mSBCDHCPCheckBox.removeActionListener(mDHCPCheckBoxListener);
			mDL5000DHCPCheckBox.removeActionListener(mDHCPCheckBoxListener);

			mResetNetworkSettings.removeActionListener(mResetSBCNetworkSettings);

			mSBCIPAddressTextField.getDocument().removeDocumentListener(mTextfieldListener);
			mSBCSubNetMaskTextField.getDocument().removeDocumentListener(mTextfieldListener);
			mSBCGatewayTextField.getDocument().removeDocumentListener(mTextfieldListener);
			mSBCDNS1TextField.getDocument().removeDocumentListener(mTextfieldListener);
			mSBCDomainNameTextField.getDocument().removeDocumentListener(mTextfieldListener);

			mDL5000IPAddressTextField.getDocument().removeDocumentListener(mTextfieldListener);
			mDL5000SubNetMaskTextField.getDocument().removeDocumentListener(mTextfieldListener);
			mDL5000GatewayTextField.getDocument().removeDocumentListener(mTextfieldListener);
			mDL5000DNS1TextField.getDocument().removeDocumentListener(mTextfieldListener);
			mDL5000DomainNameTextField.getDocument().removeDocumentListener(mTextfieldListener);
			mDL5000UnitNameTextField.getDocument().removeDocumentListener(mTextfieldListener);
		}

		for (int i = 0; i < 4; i++)
		{
			mStageBoxIPAddressTextFields[i].getDocument().removeDocumentListener(mTextfieldListener);
			mStageBoxSubNetMaskTextFields[i].getDocument().removeDocumentListener(mTextfieldListener);
			mStageBoxGatewayTextFields[i].getDocument().removeDocumentListener(mTextfieldListener);
			mStageBoxDNS1TextFields[i].getDocument().removeDocumentListener(mTextfieldListener);
			mStageBoxDomainNameTextFields[i].getDocument().removeDocumentListener(mTextfieldListener);
			mStageBoxUnitNameTextFields[i].getDocument().removeDocumentListener(mTextfieldListener);
		}

		// Nulled after removal so a second call does not try to unregister it again.
		if (mStageboxHotplugListener != null)
		{
			mLiveManager.RemoveSlaveUnitStatusChangeListener(mStageboxHotplugListener);
			mLiveManager.RemoveExpanderUnitStatusChangeListener(mStageboxHotplugListener);
			mStageboxHotplugListener = null;
		}
	}

	private void CreateMessagePanels()
	{
		// Apply shows this OK/Cancel prompt, and ActOnMessageReturn routes its answer to
		// ConfirmAction.
		mConfirmMessagePanel =
				new cMessagePanel(this, "Warning", "Change Network Settings\n And Restart Units ?", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
						cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);

		// Shown while RestartAllUnits runs; it has no buttons.
		mRestartingUnitMessagePanel =
				new cMessagePanel(this, "Restarting Units", "Please Wait...", cMessagePanel.eMessageType.EMPTY_MESSAGE,
						cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);

		final String[] Options = new String[]
		{
				"OK",
				"Skip"
		};
		final String Message =
				"The Touch Screen can be reset to\nConnect to a Surface on 192.168.1.2\nand Mix Rack on 192.168.1.1\nor you can choose to skip this step.";

		// Shown in place of an immediate restart when the SBC reset button was used; its "OK" and
		// "Skip" answers go to ConfirmResetSBCTargetAction.
		mConfirmSBCTargetResetMessagePanel =
				new cMessagePanel(this, "Reset Touch Screen Settings", Message, cMessagePanel.eMessageType.CUSTOM_MESSAGE,
						cMessagePanel.eMessageIcon.QUESTION_ICON, Options, mLiveManager);

		// Shown when any unit name starts with a digit; Apply stays enabled so the user can
		// correct the name and try again.
		mUnitNameErrorMessage =
				new cMessagePanel(this, "Warning", "Unit names must not begin with a number\nPlease check unit names",
						cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);
	}

	/**
	 * With settings, ticks DHCP to match, greys out or restores the static fields, fills each
	 * address from its four-number array and enables the reset button; with null, blanks and
	 * disables everything, including the DHCP box and the reset button.
	 */
	private void InitialiseSBCComponents(final cNetworkConfigurationSettings NetworkConfigurationSettings)
	{
		if (NetworkConfigurationSettings != null)
		{
			if (NetworkConfigurationSettings.mDHCPEnabled)
				mSBCDHCPCheckBox.setSelected(true);
			else
				mSBCDHCPCheckBox.setSelected(false);
			// Called directly because setSelected does not fire an ActionEvent, so the listener
			// would not otherwise update which fields are enabled.
			mDHCPCheckBoxListener.CheckSelectionChanged(mSBCDHCPCheckBox);

			mSBCIPAddressTextField.SetText(cUtilityMethods.IPIntArrayAsString(NetworkConfigurationSettings.mStaticIPAddress));
			mSBCSubNetMaskTextField.SetText(cUtilityMethods.IPIntArrayAsString(NetworkConfigurationSettings.mStaticSubNetMask));
			mSBCGatewayTextField.SetText(cUtilityMethods.IPIntArrayAsString(NetworkConfigurationSettings.mStaticGateway));
			mSBCDNS1TextField.SetText(cUtilityMethods.IPIntArrayAsString(NetworkConfigurationSettings.mStaticPrimaryDNSServer));
			mSBCDomainNameTextField.SetText(NetworkConfigurationSettings.mStaticDomainName);

			mResetNetworkSettings.setEnabled(true);
		} else
		{
			mSBCDHCPCheckBox.setSelected(false);
			mSBCDHCPCheckBox.setEnabled(false);

			mSBCIPAddressTextField.SetText("");
			mSBCSubNetMaskTextField.SetText("");
			mSBCGatewayTextField.SetText("");
			mSBCDNS1TextField.SetText("");
			mSBCDomainNameTextField.SetText("");

			mResetNetworkSettings.setEnabled(false);

			// The static fields are disabled directly here, and the DHCP box is disabled as well,
			// so the user cannot re-enable them from this window.
			SetSBCEnable(false);
		}
	}

	private void InitialiseDL5000Components()
	{
		// The unit name comes from the live manager's surface object, but the network settings
		// come from the inherited mDL5000DiscoveryObject, and only when that object reports itself
		// connected.
		cDL5000DiscoveryObject DL5000DicObj = mLiveManager.GetDL5000DiscoveryObject();

		if (DL5000DicObj != null)
			mDL5000UnitNameTextField.SetText(DL5000DicObj.GetUnitName());

		if (ConnectedDL5000())
		{
			cNetworkConfigurationSettings NetworkConfigurationSettings = mDL5000DiscoveryObject.GetNetworkConfigurationSettings();

			if (NetworkConfigurationSettings.mDHCPEnabled)
				mDL5000DHCPCheckBox.setSelected(true);
			else
				mDL5000DHCPCheckBox.setSelected(false);
			mDHCPCheckBoxListener.CheckSelectionChanged(mDL5000DHCPCheckBox);

			mDL5000IPAddressTextField.SetText(cUtilityMethods.IPIntArrayAsString(NetworkConfigurationSettings.mStaticIPAddress));
			mDL5000SubNetMaskTextField.SetText(cUtilityMethods.IPIntArrayAsString(NetworkConfigurationSettings.mStaticSubNetMask));
			mDL5000GatewayTextField.SetText(cUtilityMethods.IPIntArrayAsString(NetworkConfigurationSettings.mStaticGateway));
			mDL5000DNS1TextField.SetText(cUtilityMethods.IPIntArrayAsString(NetworkConfigurationSettings.mStaticPrimaryDNSServer));
			mDL5000DomainNameTextField.SetText(NetworkConfigurationSettings.mStaticDomainName);

			// The update-connections box is enabled only for a connected surface.
			mDL5000UpdateNetworkConnections.setEnabled(true);
		} else
		{
			// A disconnected surface clears the name set just above, so the name field is always
			// blank when the surface is not connected.
			mDL5000UnitNameTextField.SetText("");

			mDL5000DHCPCheckBox.setSelected(false);
			mDL5000DHCPCheckBox.setEnabled(false);

			mDL5000IPAddressTextField.SetText("");
			mDL5000SubNetMaskTextField.SetText("");
			mDL5000GatewayTextField.SetText("");
			mDL5000DNS1TextField.SetText("");
			mDL5000DomainNameTextField.SetText("");

			mDL5000UpdateNetworkConnections.setEnabled(false);

			SetDL5000Enable(false);
		}
	}

	/**
	 * Fills the slot at the box's mix rack index; unlike the SBC and surface paths there is no
	 * disconnected branch, and the settings object is read without a null test.
	 */
	private void InitialiseStageBoxComponents(final cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		final int Index = ciLiveUtilityMethods.GetMixRackIndex(StageBoxDiscoveryObject);

		mStageBoxUnitNameTextFields[Index].SetText(StageBoxDiscoveryObject.GetUnitName());

		final cNetworkConfigurationSettings NetworkConfigurationSettings = StageBoxDiscoveryObject.GetNetworkConfigurationSettings();

		mStageBoxDHCPCheckBoxes[Index].setSelected(NetworkConfigurationSettings.mDHCPEnabled);
		// Applied by hand because setSelected fires no ActionEvent, so the static fields grey out
		// when DHCP is on.
		mDHCPCheckBoxListener.CheckSelectionChanged(mStageBoxDHCPCheckBoxes[Index]);

		mStageBoxIPAddressTextFields[Index].SetText(cUtilityMethods.IPIntArrayAsString(NetworkConfigurationSettings.mStaticIPAddress));
		mStageBoxSubNetMaskTextFields[Index].SetText(cUtilityMethods.IPIntArrayAsString(NetworkConfigurationSettings.mStaticSubNetMask));
		mStageBoxGatewayTextFields[Index].SetText(cUtilityMethods.IPIntArrayAsString(NetworkConfigurationSettings.mStaticGateway));
		mStageBoxDNS1TextFields[Index].SetText(cUtilityMethods.IPIntArrayAsString(NetworkConfigurationSettings.mStaticPrimaryDNSServer));
		mStageBoxDomainNameTextFields[Index].SetText(NetworkConfigurationSettings.mStaticDomainName);

		mStageBoxUpdateNetworkConnectionsCheckBoxes[Index].setEnabled(true);
	}

	/**
	 * Runs only from the constructor; whether the surface and stage box panels show fields or a
	 * "Not Connected To Unit" label is decided here and is not revisited when units are
	 * hot-plugged.
	 */
	private void LayoutPanelFromCurrentSettings()
	{
		if (miLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.ONLINE)
		{
			LayoutSBCPanel();
			LayoutDL5000Panel();
		}
		LayoutStageBoxPanel();
		LayoutApplyCancelPanel();
	}

	/**
	 * The title spans six columns in row 0; the DHCP box and the five labelled fields fill row 1
	 * from left to right; the reset button spans the IP and subnet columns in row 2.
	 */
	private void LayoutSBCPanel()
	{
		mMainPanelGBConst.gridx = 0;
		mMainPanelGBConst.gridy = 0;
		mMainPanelGBConst.gridwidth = 6;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
		mMainPanelGBConst.weightx = 0.0;
		mMainPanelGBConst.weighty = 0.0;
		mSBCPanel.add(new cJLabel("Touch Screen Network Settings", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager()),
				mMainPanelGBConst);

		mMainPanelGBConst.gridx = 0;
		mMainPanelGBConst.gridy = 1;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
		mMainPanelGBConst.insets = new Insets(0, 0, 0, 8);
		mMainPanelGBConst.weightx = 0.0;
		mMainPanelGBConst.weighty = 1.0;
		mSBCPanel.add(mSBCDHCPCheckBox, mMainPanelGBConst);

		mMainPanelGBConst.gridx = 1;
		mMainPanelGBConst.gridy = 1;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
		mMainPanelGBConst.insets = new Insets(0, 0, 10, 8);
		mMainPanelGBConst.weightx = 0.0;
		mMainPanelGBConst.weighty = 1.0;
		mSBCPanel.add(mSBCIPAddressPanel, mMainPanelGBConst);

		mMainPanelGBConst.gridx = 2;
		mMainPanelGBConst.gridy = 1;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
		mMainPanelGBConst.insets = new Insets(0, 0, 10, 8);
		mMainPanelGBConst.weightx = 0.0;
		mMainPanelGBConst.weighty = 1.0;
		mSBCPanel.add(mSBCSubNetMaskPanel, mMainPanelGBConst);

		mMainPanelGBConst.gridx = 3;
		mMainPanelGBConst.gridy = 1;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
		mMainPanelGBConst.insets = new Insets(0, 0, 10, 8);
		mMainPanelGBConst.weightx = 0.0;
		mMainPanelGBConst.weighty = 1.0;
		mSBCPanel.add(mSBCGatewayPanel, mMainPanelGBConst);

		mMainPanelGBConst.gridx = 4;
		mMainPanelGBConst.gridy = 1;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
		mMainPanelGBConst.insets = new Insets(0, 0, 10, 8);
		mMainPanelGBConst.weightx = 0.0;
		mMainPanelGBConst.weighty = 1.0;
		mSBCPanel.add(mSBCDNS1Panel, mMainPanelGBConst);

		mMainPanelGBConst.gridx = 5;
		mMainPanelGBConst.gridy = 1;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
		mMainPanelGBConst.insets = new Insets(0, 0, 10, 0);
		mMainPanelGBConst.weightx = 0.0;
		mMainPanelGBConst.weighty = 1.0;
		mSBCPanel.add(mSBCDomainNamePanel, mMainPanelGBConst);

		mMainPanelGBConst.gridx = 1;
		mMainPanelGBConst.gridy = 2;
		mMainPanelGBConst.gridwidth = 2;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
		mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
		mMainPanelGBConst.weightx = 0.0;
		mMainPanelGBConst.weighty = 1.0;
		mSBCPanel.add(mResetNetworkSettings, mMainPanelGBConst);
	}

	private void LayoutDL5000Panel()
	{
		mMainPanelGBConst.gridx = 0;
		mMainPanelGBConst.gridy = 0;
		mMainPanelGBConst.gridwidth = 6;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
		mMainPanelGBConst.weightx = 0.0;
		mMainPanelGBConst.weighty = 0.0;
		mDL5000Panel.add(new cJLabel("Surface Network Settings", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager()),
				mMainPanelGBConst);

		// The field grid is added only if the surface is connected when the window is built;
		// otherwise a single label fills the panel.
		if (ConnectedDL5000())
		{
			mMainPanelGBConst.gridx = 0;
			mMainPanelGBConst.gridy = 1;
			mMainPanelGBConst.gridwidth = 1;
			mMainPanelGBConst.gridheight = 1;
			mMainPanelGBConst.fill = GridBagConstraints.NONE;
			mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
			mMainPanelGBConst.insets = new Insets(0, 0, 0, 8);
			mMainPanelGBConst.weightx = 0.0;
			mMainPanelGBConst.weighty = 1.0;
			mDL5000Panel.add(mDL5000DHCPCheckBox, mMainPanelGBConst);

			mMainPanelGBConst.gridx = 1;
			mMainPanelGBConst.gridy = 1;
			mMainPanelGBConst.gridwidth = 1;
			mMainPanelGBConst.gridheight = 1;
			mMainPanelGBConst.fill = GridBagConstraints.NONE;
			mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
			mMainPanelGBConst.insets = new Insets(0, 0, 10, 8);
			mMainPanelGBConst.weightx = 0.0;
			mMainPanelGBConst.weighty = 1.0;
			mDL5000Panel.add(mDL5000IPAddressPanel, mMainPanelGBConst);

			mMainPanelGBConst.gridx = 2;
			mMainPanelGBConst.gridy = 1;
			mMainPanelGBConst.gridwidth = 1;
			mMainPanelGBConst.gridheight = 1;
			mMainPanelGBConst.fill = GridBagConstraints.NONE;
			mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
			mMainPanelGBConst.insets = new Insets(0, 0, 10, 8);
			mMainPanelGBConst.weightx = 0.0;
			mMainPanelGBConst.weighty = 1.0;
			mDL5000Panel.add(mDL5000SubNetMaskPanel, mMainPanelGBConst);

			mMainPanelGBConst.gridx = 3;
			mMainPanelGBConst.gridy = 1;
			mMainPanelGBConst.gridwidth = 1;
			mMainPanelGBConst.gridheight = 1;
			mMainPanelGBConst.fill = GridBagConstraints.NONE;
			mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
			mMainPanelGBConst.insets = new Insets(0, 0, 10, 8);
			mMainPanelGBConst.weightx = 0.0;
			mMainPanelGBConst.weighty = 1.0;
			mDL5000Panel.add(mDL5000GatewayPanel, mMainPanelGBConst);

			mMainPanelGBConst.gridx = 4;
			mMainPanelGBConst.gridy = 1;
			mMainPanelGBConst.gridwidth = 1;
			mMainPanelGBConst.gridheight = 1;
			mMainPanelGBConst.fill = GridBagConstraints.NONE;
			mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
			mMainPanelGBConst.insets = new Insets(0, 0, 10, 8);
			mMainPanelGBConst.weightx = 0.0;
			mMainPanelGBConst.weighty = 1.0;
			mDL5000Panel.add(mDL5000DNS1Panel, mMainPanelGBConst);
			mMainPanelGBConst.gridx = 5;

			mMainPanelGBConst.gridy = 1;
			mMainPanelGBConst.gridwidth = 1;
			mMainPanelGBConst.gridheight = 1;
			mMainPanelGBConst.fill = GridBagConstraints.NONE;
			mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
			mMainPanelGBConst.insets = new Insets(0, 0, 10, 0);
			mMainPanelGBConst.weightx = 0.0;
			mMainPanelGBConst.weighty = 1.0;
			mDL5000Panel.add(mDL5000DomainNamePanel, mMainPanelGBConst);

			mMainPanelGBConst.gridx = 1;
			mMainPanelGBConst.gridy = 2;
			mMainPanelGBConst.gridwidth = 2;
			mMainPanelGBConst.gridheight = 1;
			mMainPanelGBConst.fill = GridBagConstraints.NONE;
			mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
			mMainPanelGBConst.insets = new Insets(0, 0, 0, 10);
			mMainPanelGBConst.weightx = 0.0;
			mMainPanelGBConst.weighty = 1.0;
			mDL5000Panel.add(mDL5000UnitNamePanel, mMainPanelGBConst);

			mMainPanelGBConst.gridx = 2;
			mMainPanelGBConst.gridy = 2;
			mMainPanelGBConst.gridwidth = 4;
			mMainPanelGBConst.gridheight = 1;
			mMainPanelGBConst.fill = GridBagConstraints.NONE;
			mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
			mMainPanelGBConst.insets = new Insets(10, 0, 0, 10);
			mMainPanelGBConst.weightx = 0.0;
			mMainPanelGBConst.weighty = 1.0;
			mDL5000Panel.add(mDL5000UpdateNetworkConnections, mMainPanelGBConst);
		} else
		{
			mMainPanelGBConst.gridx = 0;
			mMainPanelGBConst.gridy = 1;
			mMainPanelGBConst.gridwidth = 1;
			mMainPanelGBConst.gridheight = 1;
			mMainPanelGBConst.fill = GridBagConstraints.NONE;
			mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
			mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
			mMainPanelGBConst.weightx = 1.0;
			mMainPanelGBConst.weighty = 1.0;
			mDL5000Panel.add(
					new cJLabel("Not Connected To Unit", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager()),
					mMainPanelGBConst);
		}
	}

	private void LayoutStageBoxPanel()
	{
		mMainPanelGBConst.gridx = 0;
		mMainPanelGBConst.gridy = 0;
		mMainPanelGBConst.gridwidth = 6;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
		mMainPanelGBConst.weightx = 0.0;
		mMainPanelGBConst.weighty = 0.0;
		mStageBoxPanel.add(mMixRackTitleLabel, mMainPanelGBConst);

		// All four slots are added into the same cells; MixRackSelectionChanged keeps all but one
		// hidden, so they never overlap on screen.
		if (AnyStageBoxesConnected())
		{
			for (int i = 0; i < 4; i++)
			{
				mMainPanelGBConst.gridx = 0;
				mMainPanelGBConst.gridy = 1;
				mMainPanelGBConst.gridwidth = 1;
				mMainPanelGBConst.gridheight = 1;
				mMainPanelGBConst.fill = GridBagConstraints.NONE;
				mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
				mMainPanelGBConst.insets = new Insets(0, 0, 0, 8);
				mMainPanelGBConst.weightx = 0.0;
				mMainPanelGBConst.weighty = 1.0;
				mStageBoxPanel.add(mStageBoxDHCPCheckBoxes[i], mMainPanelGBConst);

				mMainPanelGBConst.gridx = 1;
				mMainPanelGBConst.gridy = 1;
				mMainPanelGBConst.gridwidth = 1;
				mMainPanelGBConst.gridheight = 1;
				mMainPanelGBConst.fill = GridBagConstraints.NONE;
				mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
				mMainPanelGBConst.insets = new Insets(0, 0, 10, 8);
				mMainPanelGBConst.weightx = 0.0;
				mMainPanelGBConst.weighty = 1.0;
				mStageBoxPanel.add(mStageBoxIPAddressPanels[i], mMainPanelGBConst);

				mMainPanelGBConst.gridx = 2;
				mMainPanelGBConst.gridy = 1;
				mMainPanelGBConst.gridwidth = 1;
				mMainPanelGBConst.gridheight = 1;
				mMainPanelGBConst.fill = GridBagConstraints.NONE;
				mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
				mMainPanelGBConst.insets = new Insets(0, 0, 10, 8);
				mMainPanelGBConst.weightx = 0.0;
				mMainPanelGBConst.weighty = 1.0;
				mStageBoxPanel.add(mStageBoxSubNetMaskPanels[i], mMainPanelGBConst);

				mMainPanelGBConst.gridx = 3;
				mMainPanelGBConst.gridy = 1;
				mMainPanelGBConst.gridwidth = 1;
				mMainPanelGBConst.gridheight = 1;
				mMainPanelGBConst.fill = GridBagConstraints.NONE;
				mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
				mMainPanelGBConst.insets = new Insets(0, 0, 10, 8);
				mMainPanelGBConst.weightx = 0.0;
				mMainPanelGBConst.weighty = 1.0;
				mStageBoxPanel.add(mStageBoxGatewayPanels[i], mMainPanelGBConst);

				mMainPanelGBConst.gridx = 4;
				mMainPanelGBConst.gridy = 1;
				mMainPanelGBConst.gridwidth = 1;
				mMainPanelGBConst.gridheight = 1;
				mMainPanelGBConst.fill = GridBagConstraints.NONE;
				mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
				mMainPanelGBConst.insets = new Insets(0, 0, 10, 8);
				mMainPanelGBConst.weightx = 0.0;
				mMainPanelGBConst.weighty = 1.0;
				mStageBoxPanel.add(mStageBoxDNS1Panels[i], mMainPanelGBConst);

				mMainPanelGBConst.gridx = 5;
				mMainPanelGBConst.gridy = 1;
				mMainPanelGBConst.gridwidth = 1;
				mMainPanelGBConst.gridheight = 1;
				mMainPanelGBConst.fill = GridBagConstraints.NONE;
				mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
				mMainPanelGBConst.insets = new Insets(0, 0, 10, 0);
				mMainPanelGBConst.weightx = 0.0;
				mMainPanelGBConst.weighty = 1.0;
				mStageBoxPanel.add(mStageBoxDomainNamePanels[i], mMainPanelGBConst);

				mMainPanelGBConst.gridx = 1;
				mMainPanelGBConst.gridy = 2;
				mMainPanelGBConst.gridwidth = 2;
				mMainPanelGBConst.gridheight = 1;
				mMainPanelGBConst.fill = GridBagConstraints.NONE;
				mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
				mMainPanelGBConst.insets = new Insets(0, 0, 0, 10);
				mMainPanelGBConst.weightx = 0.0;
				mMainPanelGBConst.weighty = 1.0;
				mStageBoxPanel.add(mStageBoxUnitNamePanels[i], mMainPanelGBConst);

				mMainPanelGBConst.gridx = 2;
				mMainPanelGBConst.gridy = 2;
				mMainPanelGBConst.gridwidth = 4;
				mMainPanelGBConst.gridheight = 1;
				mMainPanelGBConst.fill = GridBagConstraints.NONE;
				mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
				mMainPanelGBConst.insets = new Insets(10, 0, 0, 10);
				mMainPanelGBConst.weightx = 0.0;
				mMainPanelGBConst.weighty = 1.0;
				mStageBoxPanel.add(mStageBoxUpdateNetworkConnectionsCheckBoxes[i], mMainPanelGBConst);
			}

			// The selector sits in the bottom-right cell, under the domain name column.
			mMainPanelGBConst.gridx = 5;
			mMainPanelGBConst.gridy = 2;
			mMainPanelGBConst.gridwidth = 1;
			mMainPanelGBConst.gridheight = 1;
			mMainPanelGBConst.fill = GridBagConstraints.NONE;
			mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
			mMainPanelGBConst.insets = new Insets(10, 0, 0, 0);
			mMainPanelGBConst.weightx = 0.0;
			mMainPanelGBConst.weighty = 1.0;
			mStageBoxPanel.add(mStageBoxSelector, mMainPanelGBConst);
		} else
		{
			mMainPanelGBConst.gridx = 0;
			mMainPanelGBConst.gridy = 1;
			mMainPanelGBConst.gridwidth = 1;
			mMainPanelGBConst.gridheight = 1;
			mMainPanelGBConst.fill = GridBagConstraints.NONE;
			mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
			mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
			mMainPanelGBConst.weightx = 1.0;
			mMainPanelGBConst.weighty = 1.0;
			mStageBoxPanel.add(
					new cJLabel("Not Connected To Unit", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager()),
					mMainPanelGBConst);
		}
	}

	private void LayoutApplyCancelPanel()
	{
		// Equal weights with LINE_END and LINE_START anchors push Apply and Cancel toward the
		// middle of the panel, 10 pixels apart.
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mApplyCancelButtonPanel.add(mApply, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mApplyCancelButtonPanel.add(mCancel, GBConst);
	}

	private void SetApplyCancelEnabled(final boolean Enable)
	{
		mApply.setEnabled(Enable);
		mCancel.setEnabled(Enable);
	}

	/**
	 * Matches Target against the box's unit name and against the address the box is reached at:
	 * its static IP when DHCP is off, and otherwise its host name, resolved when the host name
	 * equals the unit name. Example: host name "/rackhost", unit name "Rack", DHCP on; the slash
	 * is stripped, the names differ, so MixrackIP is "rackhost", and a Target of "rackhost" or
	 * "Rack" matches.
	 */
	private boolean IsThisTheTargetsMixRack(final cStageBoxDiscoveryObject StageBox, final String Target)
	{
		final String MixRackHostName = StageBox.GetHostName().replace("/", "");
		final String MixRackUnitName = StageBox.GetUnitName();

		final boolean ConnectingByUnitName = MixRackUnitName.equals(MixRackHostName);
		String MixrackIP = "";
		if (StageBox.GetNetworkConfigurationSettings().mDHCPEnabled)
		{
			if (ConnectingByUnitName)
			{
				final InetAddress ResovledMixRackAddress = mLiveManager.GetHostNameResolver().GetIPAddressFromHostName(MixRackHostName);
				// A failed lookup leaves MixrackIP empty, so only the unit name can match.
				if (ResovledMixRackAddress != null)
					MixrackIP = ResovledMixRackAddress.getHostAddress();

			} else
				MixrackIP = MixRackHostName;
		} else
			MixrackIP = cUtilityMethods.IPIntArrayAsString(StageBox.GetNetworkConfigurationSettings().mStaticIPAddress);

		return Target.equals(MixRackUnitName) || Target.equals(MixrackIP);
	}

	private void ChangeNetworkSettings()
	{
		// Apply is disabled further down, so a repeat confirm return during or after an apply does
		// nothing.
		if (!mApply.isEnabled())
			return;

		// Unit names must not begin with a number
		try
		{
			// Example: a name "1Rack" has first character "1", which matches [0-9], so the error
			// popup is queued and nothing is sent; empty names are skipped, which also keeps
			// getText(0, 1) inside the document.
			boolean NameBeginsWithNumber = false;
			if (miLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.ONLINE)
				if (mDL5000UnitNameTextField.getText().length() > 0)
					NameBeginsWithNumber = mDL5000UnitNameTextField.getText(0, 1).matches("[0-9]");

			for (cJRestrictedCharSetTextfield TextField : mStageBoxUnitNameTextFields)
				if (TextField != null)
					if (TextField.getText().length() > 0)
						NameBeginsWithNumber |= TextField.getText(0, 1).matches("[0-9]");

			if (NameBeginsWithNumber)
			{
				// The popup is shown on a later turn of the event queue, after this confirm
				// handler has returned.
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						DisplayThisMessage(mUnitNameErrorMessage);
					}
				});
				return;
			}
		} catch (BadLocationException ex)
		{
			;
		}

		// The buttons go off before any unit is changed, and this also makes the guard at the top
		// reject repeat calls.
		SetApplyCancelEnabled(false);

		String SurfaceTargetMixRack = null;
		// The surface's current mix rack target is tracked only when the surface is connected and
		// the session is not MIXED_MODE; a null target skips all surface retargeting below.
		if (ConnectedDL5000())
			if (!miLiveSystemManager.GetCurrentSessionType().equals(ciLiveSystemManager.eSessionType.MIXED_MODE))
				SurfaceTargetMixRack = mLiveManager.GetDL5000DiscoveryObject().GetStageBoxName();
		// The leading slash is removed so the string can be compared with the slash-stripped host
		// names in IsThisTheTargetsMixRack.
		String SBCTargetMixRack = miLiveSystemManager.GetFirstStageBoxConnectionString();
		if (SBCTargetMixRack != null)
			SBCTargetMixRack = SBCTargetMixRack.replace("/", "");

		// Build Network configuration settings object from GUI
		final cNetworkConfigurationSettings NetworkConfigurationSettings = new cNetworkConfigurationSettings();
		// Connection details from the INI configuration; the target-matching branches below write
		// the re-addressed mix rack's IP and name into it.
		cNetworkConnectionDetailsBean NetConConfigBean = miLiveSystemManager.GetINIFileManager().GetConfigBean().getConnectionDetailsBean();
		String NewTargetMaster = null;
		String NewSBCTargetMixRack = null;
		String NewSurfaceTargetMixRack = null;

		// The master is handled first, so its new address, NewTargetMaster, is known before the
		// slaves and expanders are told where their master is.
		final cStageBoxDiscoveryObject Master = mLiveManager.GetStageBoxDiscoveryObject();
		if (Master != null)
		{
			final int Index = ciLiveUtilityMethods.GetMixRackIndex(Master);

			NetworkConfigurationSettings.mDHCPEnabled = mStageBoxDHCPCheckBoxes[Index].isSelected();
			NetworkConfigurationSettings.mStaticIPAddress = cUtilityMethods.IPStringAsIntArray(mStageBoxIPAddressTextFields[Index].getText());
			NetworkConfigurationSettings.mStaticSubNetMask = cUtilityMethods.IPStringAsIntArray(mStageBoxSubNetMaskTextFields[Index].getText());
			NetworkConfigurationSettings.mStaticGateway = cUtilityMethods.IPStringAsIntArray(mStageBoxGatewayTextFields[Index].getText());
			NetworkConfigurationSettings.mStaticPrimaryDNSServer = cUtilityMethods.IPStringAsIntArray(mStageBoxDNS1TextFields[Index].getText());
			NetworkConfigurationSettings.mStaticDomainName = mStageBoxDomainNameTextFields[Index].getText();

			if (mStageBoxUpdateNetworkConnectionsCheckBoxes[Index].isSelected())
			{
				// With DHCP on, the box is reached by its unit name, otherwise by the typed static
				// IP; for example, DHCP ticked and the name "Rack" give NewTargetMaster "Rack".
				if (mStageBoxDHCPCheckBoxes[Index].isSelected())
					NewTargetMaster = mStageBoxUnitNameTextFields[Index].getText();
				else
					NewTargetMaster = mStageBoxIPAddressTextFields[Index].getText();

				// If the SBC currently targets this box, the box's new address becomes the SBC's
				// stage box target, and the connection details take the new IP and name.
				if ((SBCTargetMixRack != null) && IsThisTheTargetsMixRack(Master, SBCTargetMixRack))
				{
					NewSBCTargetMixRack = NewTargetMaster;

					NetConConfigBean.setStageBoxIPAddress(mStageBoxIPAddressTextFields[Index].getText());
					NetConConfigBean.setStageBoxName(mStageBoxUnitNameTextFields[Index].getText());
				}

				if ((SurfaceTargetMixRack != null) && IsThisTheTargetsMixRack(Master, SurfaceTargetMixRack))
					NewSurfaceTargetMixRack = NewTargetMaster;
			}

			// The name and settings are handed over whether or not the update-connections box is
			// ticked; that box only controls retargeting.
			Master.SetUnitName(mStageBoxUnitNameTextFields[Index].getText());

			Master.SetNetworkConfigurationSettings(NetworkConfigurationSettings);

		}
		// Same steps for each slave; the extra null tests on NewSBCTargetMixRack and
		// NewSurfaceTargetMixRack keep the first match, so a slave never overrides a match already
		// found on the master or on an earlier slave.
		for (cStageBoxDiscoveryObject Slave : GetActionableStageBoxes(eActionableMixRackGroups.SLAVES))
		{

			final int Index = ciLiveUtilityMethods.GetMixRackIndex(Slave);

			NetworkConfigurationSettings.mDHCPEnabled = mStageBoxDHCPCheckBoxes[Index].isSelected();
			NetworkConfigurationSettings.mStaticIPAddress = cUtilityMethods.IPStringAsIntArray(mStageBoxIPAddressTextFields[Index].getText());
			NetworkConfigurationSettings.mStaticSubNetMask = cUtilityMethods.IPStringAsIntArray(mStageBoxSubNetMaskTextFields[Index].getText());
			NetworkConfigurationSettings.mStaticGateway = cUtilityMethods.IPStringAsIntArray(mStageBoxGatewayTextFields[Index].getText());
			NetworkConfigurationSettings.mStaticPrimaryDNSServer = cUtilityMethods.IPStringAsIntArray(mStageBoxDNS1TextFields[Index].getText());
			NetworkConfigurationSettings.mStaticDomainName = mStageBoxDomainNameTextFields[Index].getText();

			if (mStageBoxUpdateNetworkConnectionsCheckBoxes[Index].isSelected())
			{
				String NewTargetSlave;
				if (mStageBoxDHCPCheckBoxes[Index].isSelected())
					NewTargetSlave = mStageBoxUnitNameTextFields[Index].getText();
				else
					NewTargetSlave = mStageBoxIPAddressTextFields[Index].getText();

				if ((SBCTargetMixRack != null) && (NewSBCTargetMixRack == null) && IsThisTheTargetsMixRack(Slave, SBCTargetMixRack))
				{
					NewSBCTargetMixRack = NewTargetSlave;

					NetConConfigBean.setStageBoxIPAddress(mStageBoxIPAddressTextFields[Index].getText());
					NetConConfigBean.setStageBoxName(mStageBoxUnitNameTextFields[Index].getText());
				}

				if ((SurfaceTargetMixRack != null) && (NewSurfaceTargetMixRack == null) && IsThisTheTargetsMixRack(Slave, SurfaceTargetMixRack))
					NewSurfaceTargetMixRack = NewTargetSlave;
			}

			// Slaves are pointed at the master's new address only when the master's
			// update-connections box was ticked; otherwise NewTargetMaster is null and the call is
			// skipped.
			if (NewTargetMaster != null)
				Slave.SetMasterSBAddress(NewTargetMaster, Index, false);

			Slave.SetUnitName(mStageBoxUnitNameTextFields[Index].getText());

			Slave.SetNetworkConfigurationSettings(NetworkConfigurationSettings);
		}

		// Expanders are not matched against the SBC or surface targets and have no
		// update-connections step; they only receive their settings, their name and, if known, the
		// master's new address.
		for (cStageBoxDiscoveryObject Expander : GetActionableStageBoxes(eActionableMixRackGroups.EXPANDERS))
		{

			final int Index = ciLiveUtilityMethods.GetMixRackIndex(Expander);

			NetworkConfigurationSettings.mDHCPEnabled = mStageBoxDHCPCheckBoxes[Index].isSelected();
			NetworkConfigurationSettings.mStaticIPAddress = cUtilityMethods.IPStringAsIntArray(mStageBoxIPAddressTextFields[Index].getText());
			NetworkConfigurationSettings.mStaticSubNetMask = cUtilityMethods.IPStringAsIntArray(mStageBoxSubNetMaskTextFields[Index].getText());
			NetworkConfigurationSettings.mStaticGateway = cUtilityMethods.IPStringAsIntArray(mStageBoxGatewayTextFields[Index].getText());
			NetworkConfigurationSettings.mStaticPrimaryDNSServer = cUtilityMethods.IPStringAsIntArray(mStageBoxDNS1TextFields[Index].getText());
			NetworkConfigurationSettings.mStaticDomainName = mStageBoxDomainNameTextFields[Index].getText();

			if (NewTargetMaster != null)
				Expander.SetMasterSBAddress(NewTargetMaster, Index, false);

			Expander.SetUnitName(mStageBoxUnitNameTextFields[Index].getText());

			Expander.SetNetworkConfigurationSettings(NetworkConfigurationSettings);
		}

		if (miLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.ONLINE)
		{
			// NewSurfaceTargetMixRack is set only when ConnectedDL5000 was true, so
			// mDL5000DiscoveryObject is non-null here.
			if (NewSurfaceTargetMixRack != null)
				mDL5000DiscoveryObject.SetStageBoxAddress(NewSurfaceTargetMixRack);

			if (ConnectedDL5000())
			{
				NetworkConfigurationSettings.mDHCPEnabled = mDL5000DHCPCheckBox.isSelected();
				NetworkConfigurationSettings.mStaticIPAddress = cUtilityMethods.IPStringAsIntArray(mDL5000IPAddressTextField.getText());
				NetworkConfigurationSettings.mStaticSubNetMask = cUtilityMethods.IPStringAsIntArray(mDL5000SubNetMaskTextField.getText());
				NetworkConfigurationSettings.mStaticGateway = cUtilityMethods.IPStringAsIntArray(mDL5000GatewayTextField.getText());
				NetworkConfigurationSettings.mStaticPrimaryDNSServer = cUtilityMethods.IPStringAsIntArray(mDL5000DNS1TextField.getText());
				NetworkConfigurationSettings.mStaticDomainName = mDL5000DomainNameTextField.getText();

				cUtilityMethods.SendTrace("Setting DL5K's unit name to: " + mDL5000UnitNameTextField.getText(), mTraceManager, false);
				mDL5000DiscoveryObject.SetUnitName(mDL5000UnitNameTextField.getText());

				mDL5000DiscoveryObject.SetNetworkConfigurationSettings(NetworkConfigurationSettings);

				// When ticked, the SBC name and address in the connection details are rewritten:
				// with SBC DHCP ticked the name comes from the surface unit-name field, otherwise
				// both name and address come from the SBC IP field.
				if (mDL5000UpdateNetworkConnections.isSelected())
				{
					if (mSBCDHCPCheckBox.isSelected())
					{
						NetConConfigBean.setSBCName(mDL5000UnitNameTextField.getText());
						NetConConfigBean.setSBCIPAddress(mSBCIPAddressTextField.getText());
					} else
					{
						NetConConfigBean.setSBCName(mSBCIPAddressTextField.getText());
						NetConConfigBean.setSBCIPAddress(mSBCIPAddressTextField.getText());
					}
				}
			}

			String DL5000TargetHostName = "";
			String StageBoxTargetHostName = "";

			// The SBC keeps its old stage box target unless a box it targeted was re-addressed
			// above.
			if (NewSBCTargetMixRack != null)
				StageBoxTargetHostName = NewSBCTargetMixRack;
			else
				StageBoxTargetHostName = SBCTargetMixRack;

			// With the surface update box unticked, the SBC's surface target is an empty string;
			// with it ticked, the target is the surface unit name when DHCP is on, or its static
			// IP otherwise.
			if (mDL5000UpdateNetworkConnections.isSelected())
				if (mDL5000DHCPCheckBox.isSelected())
					DL5000TargetHostName = mDL5000UnitNameTextField.getText();
				else
					DL5000TargetHostName = mDL5000IPAddressTextField.getText();

			if (mSBCDiscoveryObject != null)
				mSBCDiscoveryObject.SetUnits(DL5000TargetHostName, StageBoxTargetHostName);

			// The SBC's own settings are sent last, after its unit targets.
			NetworkConfigurationSettings.mDHCPEnabled = mSBCDHCPCheckBox.isSelected();
			NetworkConfigurationSettings.mStaticIPAddress = cUtilityMethods.IPStringAsIntArray(mSBCIPAddressTextField.getText());
			NetworkConfigurationSettings.mStaticSubNetMask = cUtilityMethods.IPStringAsIntArray(mSBCSubNetMaskTextField.getText());
			NetworkConfigurationSettings.mStaticGateway = cUtilityMethods.IPStringAsIntArray(mSBCGatewayTextField.getText());
			NetworkConfigurationSettings.mStaticPrimaryDNSServer = cUtilityMethods.IPStringAsIntArray(mSBCDNS1TextField.getText());
			NetworkConfigurationSettings.mStaticDomainName = mSBCDomainNameTextField.getText();
			if (mSBCDiscoveryObject != null)
				mSBCDiscoveryObject.SetNetworkConfigurationSettings(NetworkConfigurationSettings);
		}
		// Without a pending SBC reset the units restart straight away; with one, lost-comms
		// handling is stopped now and the reset prompt is shown, and its answer then leads to
		// RestartAllUnits.
		if (!mResetNetworkConnections)
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					DisplayThisMessage(mRestartingUnitMessagePanel);
					RestartAllUnits();
				}
			});
		else
		{
			mAHNet.StopLostComms();
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					DisplayThisMessage(mConfirmSBCTargetResetMessagePanel);
				}
			});
		}
	}

	/**
	 * Greys out or restores the static address fields and their labels; the DHCP box itself and
	 * the reset button are left as they are.
	 */
	private void SetSBCEnable(final boolean Enable)
	{
		mSBCIPAddressTextField.SetEnabled(Enable);
		mSBCSubNetMaskTextField.SetEnabled(Enable);
		mSBCGatewayTextField.SetEnabled(Enable);
		mSBCDNS1TextField.SetEnabled(Enable);
		mSBCDomainNameTextField.SetEnabled(Enable);

		mSBCIPAddressLabel.SetEnabled(Enable);
		mSBCSubNetMaskLabel.SetEnabled(Enable);
		mSBCGatewayLabel.SetEnabled(Enable);
		mSBCDNS1Label.SetEnabled(Enable);
		mSBCDomainNameLabel.SetEnabled(Enable);
	}

	/**
	 * The unit-name field and the update-connections box are not affected, so the name can still
	 * be edited while DHCP is on.
	 */
	private void SetDL5000Enable(final boolean Enable)
	{
		mDL5000IPAddressTextField.SetEnabled(Enable);
		mDL5000SubNetMaskTextField.SetEnabled(Enable);
		mDL5000GatewayTextField.SetEnabled(Enable);
		mDL5000DNS1TextField.SetEnabled(Enable);
		mDL5000DomainNameTextField.SetEnabled(Enable);

		mDL5000IPAddressLabel.SetEnabled(Enable);
		mDL5000SubNetMaskLabel.SetEnabled(Enable);
		mDL5000GatewayLabel.SetEnabled(Enable);
		mDL5000DNS1Label.SetEnabled(Enable);
		mDL5000DomainNameLabel.SetEnabled(Enable);
	}

	/**
	 * Index must be in 0..3; as with the surface, the unit-name field and the update-connections
	 * box are left unchanged.
	 */
	private void SetStageBoxEnable(final int Index, final boolean Enable)
	{
		mStageBoxIPAddressTextFields[Index].SetEnabled(Enable);
		mStageBoxSubNetMaskTextFields[Index].SetEnabled(Enable);
		mStageBoxGatewayTextFields[Index].SetEnabled(Enable);
		mStageBoxDNS1TextFields[Index].SetEnabled(Enable);
		mStageBoxDomainNameTextFields[Index].SetEnabled(Enable);

		mStageBoxIPAddressLabels[Index].SetEnabled(Enable);
		mStageBoxSubNetMaskLabels[Index].SetEnabled(Enable);
		mStageBoxGatewayLabels[Index].SetEnabled(Enable);
		mStageBoxDNS1Labels[Index].SetEnabled(Enable);
		mStageBoxDomainNameLabels[Index].SetEnabled(Enable);
	}

	/**
	 * Both callers run this from an invokeLater task, so the two-second sleep pauses the event
	 * thread after the reset requests and before GoToNetworkConnection; for any connection type
	 * other than STAGEBOX or ONLINE no unit is reset, but the navigation still happens.
	 */
	private void RestartAllUnits()
	{
		switch (mINIFileManager.GetConfigBean().getConnectionDetailsBean().getConnectionType())
		{
		case STAGEBOX:

			mAHNet.StopLostComms();
			for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : GetActionableStageBoxes(eActionableMixRackGroups.ALL))
				StageBoxDiscoveryObject.ResetDRUnit();

			try
			{
				Thread.sleep(2000);
			} catch (InterruptedException ex)
			{
				;
			}
			break;

		case ONLINE:

			mAHNet.StopLostComms();
			if (mSBCDiscoveryObject != null)
				mSBCDiscoveryObject.ResetDRUnit();

			for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : GetActionableStageBoxes(eActionableMixRackGroups.ALL))
				StageBoxDiscoveryObject.ResetDRUnit();

			if (mDL5000DiscoveryObject != null)
				mDL5000DiscoveryObject.ResetDRUnit();

			try
			{
				Thread.sleep(2000);
			} catch (InterruptedException ex)
			{
				;
			}
			break;
		}

		// mSessionFlag, captured at construction, is handed back here.
		miLiveSystemManager.GoToNetworkConnection(mSessionFlag);
	}

	/**
	 * Dispatches popup answers by comparing panel references; answers from the restarting and
	 * unit-name panels are ignored.
	 */
	@Override
	public void ActOnMessageReturn(final iPopupMessage Message, final int ReturnFlag)
	{
		if (Message == mConfirmMessagePanel)
			ConfirmAction(ReturnFlag);
		else if (Message == mConfirmSBCTargetResetMessagePanel)
			ConfirmResetSBCTargetAction(ReturnFlag);
	}

	private void ConfirmResetSBCTargetAction(final int ReturnFlag)
	{
		switch (ReturnFlag)
		{
		// Flag 0 points the SBC at the addresses given in the prompt text, surface first and mix
		// rack second (the same order SetUnits takes in ChangeNetworkSettings), then falls through
		// to break; any other flag skips this, and the restart follows either way.
		case 0:
			mSBCDiscoveryObject.SetUnits("192.168.1.2", "192.168.1.1");

		case -1:
		default:
			break;
		}

		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				DisplayThisMessage(mRestartingUnitMessagePanel);
				RestartAllUnits();
			}
		});
	}

	private void ConfirmAction(final int ReturnFlag)
	{
		switch (ReturnFlag)
		{
		// Only flag 0 applies the changes; 1, -1 and any other value leave the fields and the
		// pending state as they are.
		case 0:
			ChangeNetworkSettings();
			break;

		case 1:
		case -1:
		default:
			break;
		}
	}

	/**
	 * Any change to any watched document, typed or set by code, marks the window as having pending
	 * changes.
	 */
	protected class cTextfieldListener implements DocumentListener
	{
		private void FieldChanged()
		{
			SetApplyCancelEnabled(true);
		}

		@Override
		public void changedUpdate(final DocumentEvent e)
		{
			FieldChanged();
		}

		@Override
		public void insertUpdate(final DocumentEvent e)
		{
			FieldChanged();

		}

		@Override
		public void removeUpdate(final DocumentEvent e)
		{
			FieldChanged();
		}
	}

	/**
	 * Attached only to the DHCP boxes; a user click enables Apply and Cancel, and
	 * CheckSelectionChanged is also called directly after code sets a box.
	 */
	protected class cCheckBoxListener implements ActionListener
	{
		@Override
		public void actionPerformed(final ActionEvent e)
		{
			final Object source = e.getSource();
			if (source instanceof cJCheckBox)
			{
				final cJCheckBox CheckBox = (cJCheckBox) source;
				SetApplyCancelEnabled(true);
				CheckSelectionChanged(CheckBox);
			}
		}

		/**
		 * A ticked DHCP box disables that unit's static fields and an unticked one enables them;
		 * the box is matched by reference to the SBC, the surface or one of the four stage box
		 * slots, and an unknown box changes nothing.
		 */
		public void CheckSelectionChanged(final cJCheckBox CheckBox)
		{
			final boolean Enable;
			if (CheckBox.isSelected())
				Enable = false;
			else
				Enable = true;

			if (CheckBox == mSBCDHCPCheckBox)
				SetSBCEnable(Enable);
			else if (CheckBox == mDL5000DHCPCheckBox)
				SetDL5000Enable(Enable);
			else
			{
				for (int i = 0; i < mStageBoxDHCPCheckBoxes.length; i++)
				{
					if (CheckBox == mStageBoxDHCPCheckBoxes[i])
					{
						SetStageBoxEnable(i, Enable);
						break;
					}
				}
			}
		}
	}

	private class cApplyButtonListener implements ActionListener
	{
		@Override
		public void actionPerformed(final ActionEvent e)
		{
			// Apply only asks for confirmation; the changes are made when the OK answer reaches
			// ConfirmAction.
			DisplayThisMessage(mConfirmMessagePanel);
		}
	}

	private class cCancelButtonListener implements ActionListener
	{
		@Override
		public void actionPerformed(final ActionEvent e)
		{
			// Reloading fires the document listener and turns the buttons on, so they are turned
			// off afterwards to end up disabled.
			InitialiseSubComponents();
			SetApplyCancelEnabled(false);
		}
	}

	private class cResetSBCNetworkSettings implements ActionListener
	{
		@Override
		public void actionPerformed(final ActionEvent e)
		{
			// Marks the pending reset that makes ChangeNetworkSettings show the target prompt
			// instead of restarting at once.
			mResetNetworkConnections = true;

			final cNetworkConfigurationSettings NetworkConfigurationSettings = new cNetworkConfigurationSettings();

			NetworkConfigurationSettings.mDHCPEnabled = false;
			// Writes into the arrays the new settings object already holds, so they need at least
			// four entries; the DNS array is not written here.
			NetworkConfigurationSettings.mStaticIPAddress[0] = 192;
			NetworkConfigurationSettings.mStaticIPAddress[1] = 168;
			NetworkConfigurationSettings.mStaticIPAddress[2] = 1;
			NetworkConfigurationSettings.mStaticIPAddress[3] = 3;
			NetworkConfigurationSettings.mStaticSubNetMask[0] = 255;
			NetworkConfigurationSettings.mStaticSubNetMask[1] = 255;
			NetworkConfigurationSettings.mStaticSubNetMask[2] = 255;
			NetworkConfigurationSettings.mStaticSubNetMask[3] = 0;
			NetworkConfigurationSettings.mStaticGateway[0] = 192;
			NetworkConfigurationSettings.mStaticGateway[1] = 168;
			NetworkConfigurationSettings.mStaticGateway[2] = 1;
			NetworkConfigurationSettings.mStaticGateway[3] = 254;
			NetworkConfigurationSettings.mStaticDomainName = "";

			// Loads these values into the SBC fields, unticks DHCP and enables the static fields
			// through CheckSelectionChanged; nothing is sent to any unit until Apply is confirmed.
			InitialiseSBCComponents(NetworkConfigurationSettings);
			SetApplyCancelEnabled(true);
		}
	}
}
