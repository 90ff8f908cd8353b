/*
 * Shows an internal frame where the user picks a directory to act as the USB drive location. The
 * chosen path is stored in the INI config bean, written out through the INI XML manager and passed
 * to the USB hotplug manager. The constructor builds, sizes and lays out the components, then
 * restores the saved path into the text field and the chooser, and registers listeners last.
 * Button clicks go through actionPerformed. Hotplug events reach the inner listener, which updates
 * the status label and enables or disables the Disconnect button. Both the Close button and the
 * frame's own close action ask the system manager to hide the frame.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.cUSBHotplugManager;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

public class cUSBDriveInternalFrame extends cJInternalHelpFrame implements ActionListener
{
	private ciLiveSystemManager miLiveSystemManager;
	private cINIFileConfigBean mINIFileConfigBean;
	private cINIXmlFileManager mINIXmlFileManager;

	private JPanel mUSBDrivePanel;
	private JFileChooser mFileChooser;
	private JTextField mLocationTextField;
	private JButton mChooseLocationButton;
	private JButton mDisconectUSBButton;
	private JButton mCloseButton;
	private cJLabel mUSBConnected;
	
	public cUSBDriveInternalFrame(ciLiveSystemManager iLiveSystemManager)
	{
		super("USB Drive", false, true, false, false);
		
		this.miLiveSystemManager = iLiveSystemManager;
		
		// The config bean and the manager that owns it are both kept: SaveSettings changes the
		// bean, then asks the manager to write it to XML.
		this.mINIXmlFileManager = this.miLiveSystemManager.GetINIFileManager();
		this.mINIFileConfigBean = this.mINIXmlFileManager.GetConfigBean();

		this.CreateComponents();

		cUtilityMethods.SetRigidSize(this, 700, 300);
		
		this.LayoutComponents();
		// RestoreSettings writes into the text field and the file chooser, so it has to run after
		// CreateComponents has built them.
		this.RestoreSettings();
		this.AddListeners();

		this.pack();
	}
	
	@Override
	protected void InternalFrameClosing(InternalFrameEvent e)
	{
		// Closing is handed to the system manager, the same call the Close button makes, so both
		// ways of closing take one path.
		this.miLiveSystemManager.ShowUSBDriveInternalFrame(false);
	}
	
	private void CreateComponents()
	{
		this.mUSBDrivePanel = new JPanel();
		this.mUSBDrivePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), "Please select USB Drive location"));
		
		this.mFileChooser = new JFileChooser();
		// Only directories can be selected, so getSelectedFile in actionPerformed always yields a
		// folder to use as the drive root.
		this.mFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		this.mFileChooser.setMultiSelectionEnabled(false);
		this.mFileChooser.setDialogTitle("Choose USB Location");
		
		if (cDefines.ARE_WE_EXECUTING_ON_MAC == true)
		{
			// On macOS, removable volumes are mounted under /Volumes. RestoreSettings later
			// replaces this start directory with the saved USB path.
			this.mFileChooser.setCurrentDirectory(new File("/Volumes/"));
		}
		
		this.mLocationTextField = new JTextField();
		
		cUtilityMethods.SetRigidSize(this.mLocationTextField, 100, 27);
		// The field is read-only, so only the chooser (which fills it) or Disconnect (which clears
		// it) can change it; SaveSettings takes its path from here.
		this.mLocationTextField.setEditable(false);
		this.mChooseLocationButton = new cEditorJButton("Choose");
		cUtilityMethods.SetRigidSize(this.mChooseLocationButton, 80, 27);
		this.mDisconectUSBButton = new cEditorJButton("Disconnect USB");
		this.mUSBConnected = new cJLabel("", 0, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_0_0_0, this.miLiveSystemManager.GetFontManager());
		this.mUSBConnected.setForeground((Color)UIManager.get("Label.foreground"));

		this.mCloseButton = new cEditorJButton("Close");
		
		this.mUSBConnected.SetText(System.getProperty("user.dir"));
	}
	
	private void LayoutComponents()
	{
		this.LayoutPanels();
		this.LayoutPanel();
	}

	private void LayoutPanels()
	{
		GridBagConstraints GBConst;

		// Set content pane to grid bag layout manager
		this.setLayout(new GridBagLayout());

		// USB drive panel in the centre
		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 3, 3, 3);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		this.add(this.mUSBDrivePanel, GBConst);

		// Close button at bottom

		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 0, 3, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		this.add(this.mCloseButton, GBConst);
	}

	private void LayoutPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		
		// set USB drive panel layout
		this.mUSBDrivePanel.setLayout(new GridBagLayout());
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 5,0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		this.mUSBDrivePanel.add(this.mLocationTextField, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 5,0, 5);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		this.mUSBDrivePanel.add(this.mChooseLocationButton, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		this.mUSBDrivePanel.add(this.mUSBConnected, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		this.mUSBDrivePanel.add(this.mDisconectUSBButton, GBConst);
	}
	

	private void RestoreSettings()
	{
		this.mLocationTextField.setText(this.mINIFileConfigBean.getUSBDrive());
		
		// The chooser opens at the saved path, so reopening it starts where the last choice was
		// made.
		this.mFileChooser.setCurrentDirectory(new File(this.mINIFileConfigBean.getUSBDrive()));
	}

	private void SaveSettings()
	{
		// The path is read from the text field, not the chooser, so the caller must fill the field
		// first, as actionPerformed does before calling this.
		String USBDrive = this.mLocationTextField.getText();

		this.mINIFileConfigBean.setUSBDrive(USBDrive);

		this.mINIXmlFileManager.SaveConfigToXML();

		// The same directory is passed as both locations for the hotplug manager.
		this.miLiveSystemManager.GetUSBHotplugManager().SetFileLocations(USBDrive, USBDrive);
	}


	private void AddListeners()
	{
		// Add button listeners
		this.mDisconectUSBButton.addActionListener(this);
		this.mChooseLocationButton.addActionListener(this);
		this.mCloseButton.addActionListener(this);
		
		// add USB connected change listener
		this.AddUSBListener();
	}

	public void AddUSBListener()
	{
		// A new listener instance is registered on each call; the constructor calls this once
		// through AddListeners.
		this.miLiveSystemManager.GetUSBHotplugManager().AddUSBHotplugChangedListener(new cUSBHotplugChangeListener(), true);
	}

	@Override
	public void HelpButtonPressed()
	{
		this.miLiveSystemManager.ShowHelpFileInternalFrame(true, "Editor - Read this first");
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object Source = e.getSource();

		if (Source == this.mDisconectUSBButton)
		{
			// Disconnect only clears the field and does not call SaveSettings, so the stored
			// config keeps the previous path.
			this.mLocationTextField.setText("");
			
			// disconnect the USB device
			this.miLiveSystemManager.GetUSBHotplugManager().Disconnect();
		}
		else if (Source == this.mChooseLocationButton)
		{
			// The dialog is modal, so this handler waits here until the user approves or cancels,
			// with "Ok" as the approve button text.
			int ReturnVal = this.mFileChooser.showDialog(this, "Ok");

			// what was returned?
			if (ReturnVal == JFileChooser.APPROVE_OPTION)
			{
				try
				{
				// getCanonicalPath resolves relative parts and links and can throw IOException; in
				// that case SaveSettings is skipped and the error is only sent to the trace
				// manager.
				this.mLocationTextField.setText(this.mFileChooser.getSelectedFile().getCanonicalPath());
				this.SaveSettings();
				}
				catch (IOException ex)
				{
					cUtilityMethods.SendTrace("IOException: " + ex, this.miLiveSystemManager.GetTraceManager(), false);
				}
			}
		}
		else if (Source == this.mCloseButton)
		{
			this.miLiveSystemManager.ShowUSBDriveInternalFrame(false);
		}
	}

	//////////////////////////////////////////////////////////////////////
	// cUSBHotplugChangeListener
	//////////////////////////////////////////////////////////////////////
	
	public class cUSBHotplugChangeListener implements ChangeListener
	{
		/**
		 * Only cUSBHotplugChangedEvent instances are handled, and their mAvailable flag selects
		 * the connected or disconnected branch; any other ChangeEvent is ignored.
		 */
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// correct event ?
			if (e instanceof cUSBHotplugManager.cUSBHotplugChangedEvent)
			{
				// check mounted status
				if (((cUSBHotplugManager.cUSBHotplugChangedEvent)e).mAvailable == true)
				{
				    cUSBDriveInternalFrame.this.mUSBConnected.SetText("Connected");
					cUSBDriveInternalFrame.this.mUSBConnected.SetText(System.getProperty("user.dir"));
					// Disconnect is usable only while the drive is reported available, and the
					// chooser is pointed back at the saved drive path.
					cUSBDriveInternalFrame.this.mDisconectUSBButton.setEnabled(true);

					// update the File Dialog
					cUSBDriveInternalFrame.this.mFileChooser.setCurrentDirectory(new File(cUSBDriveInternalFrame.this.mINIFileConfigBean.getUSBDrive()));
				}
				else
				{
					cUSBDriveInternalFrame.this.mUSBConnected.SetText("Not Connected");
					cUSBDriveInternalFrame.this.mUSBConnected.SetText(System.getProperty("user.dir"));
					// When the drive goes away, Disconnect is disabled; the chooser's directory
					// and the saved path are left as they were.
					cUSBDriveInternalFrame.this.mDisconectUSBButton.setEnabled(false);
				}
			}
		}
	}
}
