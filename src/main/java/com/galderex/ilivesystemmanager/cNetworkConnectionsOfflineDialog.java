/*
 * A wizard page for choosing the surface type and mix rack type used for an offline hardware
 * setup, above a warning line and an embedded cOfflineConfigPanel. The chosen types are kept in
 * mSurfaceType and mStageBoxType. Each time one changes, through a combo listener, a setter or
 * ResetFromConfig, the new type is passed to the config panel. The mix rack chooser is shown only
 * when the connection type is OFFLINE. The constructor sets the default types before building the
 * combos, and it attaches listeners last, so the initial combo selections do not fire updates.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.ilive.ciLiveIdentity.eDRBoxType.*;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.cSPIConfigBean;
import com.galderex.ilive.ciLiveIdentity.eDRBoxType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class cNetworkConnectionsOfflineDialog extends cWizardPanel
{
	
	/*
	 * Instance Member Variables
	 */
	
	private cFontManager mFontManager;
	private JLabel mWarningLabel;
	private JComboBox mSurfaceTypeCombo;
	private cJLabel mSurfaceTypeLabel;
	private cJLabel mBoxTypeLabel;
	private JComboBox mBoxTypeCombo;
	/**
	 * Holds the current choice; it starts as the ILIVE_144 surface and IDR10 rack, matching the
	 * combos' initial selections.
	 */
	private eDRBoxType mSurfaceType;
	private eDRBoxType mStageBoxType;
	private JPanel mConfigPanel;
	private cOfflineConfigPanel mOfflineConfigPanel;
	private cIdentity.eConnectionType mConnectionType;
	private ciLiveSystemManager miLiveSystemManager;
	
	
	/*
	 * Class Constants
	 */
	
	private static final Dimension COMBO_SIZE = new Dimension(150,25);
	private static final Dimension OFFLINE_CONFIG_PANEL_SIZE = new Dimension(520,288);
	
	
	
	/*
	 * Constructor
	 */
	
	public cNetworkConnectionsOfflineDialog(ciLiveSystemManager iLiveSystemManager,
											cIdentity.eConnectionType ConnectionType,
											String Title,
											cFontManager FontManager)
	{
		super(Title);
		miLiveSystemManager																				= iLiveSystemManager;
		mFontManager 																					= FontManager;
		mConnectionType 																				= ConnectionType;
		mSurfaceType																					= eDRBoxType.DRBOX_TYPE_ILIVE_144_IDENT;
		mStageBoxType																					= eDRBoxType.DRBOX_TYPE_IDR10_IDENT;
		CreateComponents();
		LayoutComponents();
		AddListeners();
		// For any other connection type the mix rack label and combo are hidden, though the combo
		// keeps its listener.
		SetStageBoxOptionVisible(mConnectionType == cIdentity.eConnectionType.OFFLINE);
	}


	/*
	 * public methods
	 */
	public void Destruct()
	{
		// The null check lets Destruct be called more than once. Afterwards, the methods that
		// delegate to the config panel need it to be non-null again.
		if (mOfflineConfigPanel != null)
		{
			mOfflineConfigPanel.Destruct();
			mOfflineConfigPanel = null;
		}
	}


	/*
	 * Private Methods
	 */


	private void CreateComponents()
	{
		// A look and feel may not define Label.foreground; in that case the text falls back to
		// black.
		Color TextColour = (Color)UIManager.get("Label.foreground");
		if (TextColour == null)
		{
			TextColour = Color.BLACK;
		}
		mWarningLabel = new JLabel("Please ensure that your online and offline hardware configurations are identical");
		mWarningLabel.setForeground(TextColour);

		mSurfaceTypeLabel = new cJLabel("Select Surface Type:", cJLabel.eLabelStyle.SWISSC_BOLD_13_C_0_0_0, mFontManager);
		mSurfaceTypeLabel.setForeground(TextColour);
		mSurfaceTypeLabel.setAlignmentX(0.5f);
		mSurfaceTypeCombo = new JComboBox();
		cUtilityMethods.SetRigidSize(mSurfaceTypeCombo, COMBO_SIZE);
		mSurfaceTypeCombo.setAlignmentX(0.5f);
		mSurfaceTypeCombo.addItem(DRBOX_TYPE_ILIVE_80_IDENT);
		mSurfaceTypeCombo.addItem(DRBOX_TYPE_ILIVE_112_IDENT);
		mSurfaceTypeCombo.addItem(DRBOX_TYPE_ILIVE_144_IDENT);
		mSurfaceTypeCombo.addItem(DRBOX_TYPE_ILIVE_176_IDENT);
		mSurfaceTypeCombo.addItem(DRBOX_TYPE_ILITE_80_IDENT);
		mSurfaceTypeCombo.addItem(DRBOX_TYPE_ILITE_72_IDENT);
		mSurfaceTypeCombo.addItem(DRBOX_TYPE_ILITE_112_IDENT);
		// Index 2 is DRBOX_TYPE_ILIVE_144_IDENT, the same value the constructor put in
		// mSurfaceType, so the combo and field agree at start.
		mSurfaceTypeCombo.setSelectedIndex(2);

		mBoxTypeLabel = new cJLabel("Select Mix Rack Type:", cJLabel.eLabelStyle.SWISSC_BOLD_13_C_0_0_0, mFontManager);
		mBoxTypeLabel.setForeground(TextColour);
		mBoxTypeLabel.setAlignmentX(0.5f);
		mBoxTypeCombo = new JComboBox();
		cUtilityMethods.SetRigidSize(mBoxTypeCombo, COMBO_SIZE);
		// The first item added, IDR10, becomes the combo's default selection and matches the
		// initial mStageBoxType.
		mBoxTypeCombo.addItem(DRBOX_TYPE_IDR10_IDENT);
		mBoxTypeCombo.addItem(DRBOX_TYPE_IDR0_IDENT);
		mBoxTypeCombo.addItem(DRBOX_TYPE_IDR64_IDENT);
		mBoxTypeCombo.addItem(DRBOX_TYPE_IDR48_IDENT);
		mBoxTypeCombo.addItem(DRBOX_TYPE_IDR32_IDENT);
		mBoxTypeCombo.addItem(DRBOX_TYPE_IDR16_IDENT);


		mOfflineConfigPanel = new cOfflineConfigPanel(null, mConnectionType, miLiveSystemManager);
		// The config panel gets a rigid 520 by 288 size, so the surrounding BoxLayout cannot
		// stretch or shrink it.
		cUtilityMethods.SetRigidSize(mOfflineConfigPanel, OFFLINE_CONFIG_PANEL_SIZE);
		mConfigPanel = new JPanel();
		mConfigPanel.setOpaque(false);
	}


	private void LayoutComponents()
	{
		//Overall panel
		setLayout(new BoxLayout(this,
								BoxLayout.Y_AXIS));
	    // Non-opaque, so the wizard's own background shows through this page.
	    setOpaque(false);

	    //Config panel
		LayoutConfigPanel();

	    // Box Type Panel
	    JPanel LayoutPanel = new JPanel();
	    LayoutPanel.setLayout(new BoxLayout(LayoutPanel,
	    									BoxLayout.Y_AXIS));
	    LayoutPanel.add(mSurfaceTypeLabel);
	    LayoutPanel.add(mSurfaceTypeCombo);
	    LayoutPanel.add(Box.createVerticalStrut(10));
	    LayoutPanel.add(mBoxTypeLabel);
	    LayoutPanel.add(mBoxTypeCombo);

	    add(Box.createVerticalStrut(5));
	    add(LayoutPanel);
	    add(Box.createVerticalStrut(10));
	    add(mConfigPanel);
	    // Trailing glue takes the spare height, which keeps the content packed at the top.
	    add(Box.createVerticalGlue());
	}

	private void LayoutConfigPanel()
	{
		mConfigPanel.setLayout(new BoxLayout(mConfigPanel,
											 BoxLayout.Y_AXIS));
		// The warning label sits in a default FlowLayout panel, which centres it horizontally
		// inside the vertical box.
		JPanel LayoutPanel = new JPanel();
		LayoutPanel.add(mWarningLabel);
		mConfigPanel.add(LayoutPanel);
		mConfigPanel.add(Box.createVerticalStrut(10));
		mConfigPanel.add(mOfflineConfigPanel);
	}

	private void SetStageBoxOptionVisible(boolean Visible)
	{
		mBoxTypeLabel.setVisible(Visible);
		mBoxTypeCombo.setVisible(Visible);
	}

	private void AddListeners()
	{
		mSurfaceTypeCombo.addActionListener(new cSurfaceComboActionListener());
		mBoxTypeCombo.addActionListener(new cStageBoxActionListener());
	}


	/*
	 * public methods
	 */


	public eDRBoxType GetSurfaceType()
	{return mSurfaceType;}

	public eDRBoxType GetStageBoxType()
	{return mStageBoxType;}

	/**
	 * Both bean getters delegate to the embedded config panel, so they need it to be present, that
	 * is, called before Destruct.
	 */
	public cSPIConfigBean GetStageBoxConfigBean()
	{return mOfflineConfigPanel.GetStageBoxConfigBean();}

	public cSPIConfigBean GetSurfaceConfigBean()
	{return mOfflineConfigPanel.GetSurfaceConfigBean();}

	/**
	 * Updates the field, the combo display and the config panel together, so all three show the
	 * same surface type.
	 */
	public void SetSurfaceType(eDRBoxType SurfaceType)
	{
		mSurfaceType = SurfaceType;
		mSurfaceTypeCombo.setSelectedItem(mSurfaceType);
		mOfflineConfigPanel.SetSurfaceBoxType(mSurfaceType);
	}

	public void SetStageBoxType(eDRBoxType StageBoxType)
	{
		mStageBoxType = StageBoxType;
		mBoxTypeCombo.setSelectedItem(mStageBoxType);
		mOfflineConfigPanel.SetStageBoxType(mStageBoxType);
	}

	public void ResetFromConfig()
	{
		// Reloads both types from the connection details held in the INI file manager's config
		// bean, then has the config panel reset itself from config as well.
		cNetworkConnectionDetailsBean networkConnectionDetailsBean = miLiveSystemManager.GetINIFileManager().GetConfigBean().getConnectionDetailsBean();
		mSurfaceType = networkConnectionDetailsBean.getSurfaceType();
		mStageBoxType = networkConnectionDetailsBean.getStageBoxType();
		// The combo selections are set after both fields, so any listener fired by these calls
		// reads a value that is already consistent.
		mSurfaceTypeCombo.setSelectedItem(mSurfaceType);
		mBoxTypeCombo.setSelectedItem(mStageBoxType);
		mOfflineConfigPanel.ResetFromConfig();
	}

	public void SimSetupApply()
	{mOfflineConfigPanel.SimSetupApply();}


	/*
	 * Listener Classes
	 */

	private class cSurfaceComboActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// The combo's selection becomes the new surface type and is passed straight on to the
			// config panel.
			mSurfaceType = (eDRBoxType)mSurfaceTypeCombo.getSelectedItem();
			mOfflineConfigPanel.SetSurfaceBoxType(mSurfaceType);
		}
	}


	private class cStageBoxActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// The same update as the surface listener, applied to the mix rack type.
			mStageBoxType = (eDRBoxType)mBoxTypeCombo.getSelectedItem();
			mOfflineConfigPanel.SetStageBoxType(mStageBoxType);
		}
	}



}
