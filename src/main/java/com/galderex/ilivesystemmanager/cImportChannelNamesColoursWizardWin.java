/*
 * Runs a two-page wizard that imports input channel names and colours from a text file. The first
 * page picks a file, reads it whole and enables Next only when the file passes the checks and has
 * content. Next splits the text into source names, reads the current name, colour and stereo state
 * of every input channel, and builds one editor row per mono channel or stereo pair. The rows,
 * tick boxes, text fields, combo boxes and the Select/Deselect All buttons all write to shared
 * per-channel arrays indexed 0 to 127 (import flag, new name, new colour). Apply writes every
 * entry of those arrays to the system and closes the window, while Previous, after confirmation,
 * returns to the file page.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cSwingComboBox;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Implements ActionListener for the Choose, Next, Previous and Apply buttons; every other control
 * gets its own anonymous listener.
 */
public class cImportChannelNamesColoursWizardWin extends ciLiveWindowBase implements ActionListener
{
	/**
	 * Colours offered in each row's colour combo box, in this order.
	 */
	private final static cLCDBacklightColours.eLCDBacklightColours[] BACKLIGHT_COLOURS = cIdentity.SELECTABLE_BACKLIGHT_COLOURS;
	
	/**
	 * Source names longer than this are cut to this many characters before use, e.g. "Vocals"
	 * becomes "Vocal".
	 */
	private final static int MAX_LCD_CHARS = 5;
	/**
	 * Height of the two header label rows, shorter than the editor-row controls.
	 */
	private final static int STRING_HEIGHT = 17;
	/**
	 * Height of every button, text field and editor-row control; a row is this plus its 5 pixel
	 * top and bottom insets, 37 in all, which is why the scroll increments are COMPONENT_HEIGHT +
	 * 10.
	 */
	private final static int COMPONENT_HEIGHT = 27;
	/**
	 * Size of the tick-box cell in each row, also given to the Select All and Deselect All panels
	 * and the header spacers so the header's first column matches the rows.
	 */
	private final static Dimension CHANNEL_IMPORT_SIZE = new Dimension(100, 25);
	/**
	 * Column sizes shared by the header labels, which take only the widths, and each editor row,
	 * which takes width and height, so headings sit over their columns.
	 */
	private final static Dimension CHANNEL_NUMBER_SIZE = new Dimension(40, COMPONENT_HEIGHT);
	private final static Dimension CURRENT_CHANNEL_NAME_SIZE = new Dimension(90, COMPONENT_HEIGHT);
	private final static Dimension NEW_CHANNEL_NAME_SIZE = new Dimension(90, COMPONENT_HEIGHT);
	private final static Dimension CHANNEL_COLOUR_SIZE = new Dimension(110, COMPONENT_HEIGHT);
	
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	/**
	 * Frame hosting this panel; each page layout method resizes and packs it.
	 */
	private cJInternalFrame mParentInternalFrame;
	private cUserInterface mUserInterface;
	private cFontManager mFontManager;
	
	private JFileChooser mFileChooser;
	
	private cJLabel mInstructionLabel;
	private JTextField mChosenFileTextField;
	private JButton mChooseLocationButton;
	/**
	 * Shown only when a file was chosen but failed the file check or read as empty.
	 */
	private cJLabel mValidFileLabel;
	private JButton mPreviousButton;
	private JButton mNextButton;
	private JButton mApplyButton;
	
	private cEditorJButton mSelectAllButton;
	private cEditorJButton mDeselectAllButton;
	private JPanel mSelectAllButtonPanel;
	private JPanel mDeselectAllButtonPanel;
	private JPanel mLabelPanel;
	/**
	 * Holds the editor rows stacked top to bottom; ResetChannelPanel rebuilds it completely.
	 */
	private cJColouredPanel mChannelPanel;
	private JScrollPane mChannelScrollPane;
	/**
	 * Row panel and name field per input channel, indexed by channel number; GetChannelNamesPanel
	 * fills only the indices it builds, which for a stereo pair is the first channel, so other
	 * entries can be null and the Enter handler checks for that.
	 */
	private JPanel[] mChannelPannels = new JPanel[128];
	private cValidatedTextField[] mValidatedTextFields = new cValidatedTextField[128];
	
	/**
	 * File picked in the chooser; ReadInFile stores its whole content in the next field, which
	 * RetrieveChannelStrings splits.
	 */
	private File mChosenFile;
	private String mChosenFileAsString;
	/**
	 * Source names from the file, one per wizard row, so a stereo pair consumes a single entry;
	 * see mLocalChannelStereoRemap.
	 */
	private String[] mSourceChannelNames;
	/**
	 * New name and tick state per input channel; allocated once, so they survive Previous, and
	 * refilled by SetupFromFile every time Next is pressed.
	 */
	private String[] mNewChannelNames =  new String[128];
	private boolean[] mImportChannels =  new boolean[128];
	/**
	 * Snapshot of the system names taken by SynchCurrentValues, used as the fallback whenever a
	 * channel is unticked or its source name is blank.
	 */
	private String[] mLocalChannelNames;
	/**
	 * One flag per channel pair, so channel n is stereo when index n/2 is set.
	 */
	private boolean[] mLocalChannelStereos;
	private cLCDBacklightColours.eLCDBacklightColours[] mLocalChannelColours;
	/**
	 * Colour to apply per input channel; starts as a copy of the local colours.
	 */
	private cLCDBacklightColours.eLCDBacklightColours[] mNewChannelColours;
	/**
	 * Maps an input channel to the index of its entry in mSourceChannelNames; both channels of a
	 * stereo pair map to the same entry.
	 */
	private int[] mLocalChannelStereoRemap = new int[128];
	
	/**
	 * Confirmation shown by Previous; ActOnMessageReturn recognises its reply by identity.
	 */
	private cMessagePanel mConfirmPreviouseMessage;
	
	/*----------------------------------------------------------------------------------------------------------------------------
	cImportChannelNamesColoursWizardWin - This is the wizard window the user interacts with to set the names and colours received from a
	comma seperated file.
	-----------------------------------------------------------------------------------------------------------------------------*/
	public cImportChannelNamesColoursWizardWin(cImportChannelNamesColoursInternalFrame InternalFrame, ciLiveSystemManager LiveManager)
	{
		// The superclass provides mLiveManager, which the following lines read from.
		super(InternalFrame, new GridBagLayout(), LiveManager);
		
		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		mFontManager = mLiveManager.GetFontManager();
		mParentInternalFrame = InternalFrame;
		mUserInterface = LiveManager.GetUserInterface();
		
		setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		// Built once and reused each time Previous is pressed.
		mConfirmPreviouseMessage = new cMessagePanel(this, "Change File?", "Selecting a new file will restart this wizard and\nlose any changes. Choose a new file?", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		// Components must exist before the first page lays them out and before listeners are
		// attached to them.
		CreateComponenets();
		LayoutChoosingFileComponents();
		AddListeners();
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	CreateComponenets - Create the components we need for this window
	-----------------------------------------------------------------------------------------------------------------------------*/
	public void CreateComponenets()
	{
		//Create a file chooser
		mFileChooser = new JFileChooser();
		// Only a single plain file can be picked at a time.
		mFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		mFileChooser.setMultiSelectionEnabled(false);
		mFileChooser.setDialogTitle("Choose csv file");

		mInstructionLabel = new cJLabel("Please select comma separated file to import", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, mFontManager);
		mChosenFileTextField = new JTextField();
		cUtilityMethods.SetRigidSize(mChosenFileTextField, 250, COMPONENT_HEIGHT);
		// Read-only; it only echoes the picked file's name, and the file itself is set through the
		// chooser.
		mChosenFileTextField.setEditable(false);
		mChooseLocationButton = new cEditorJButton("Choose");
		cUtilityMethods.SetRigidSize(mChooseLocationButton, 80, COMPONENT_HEIGHT);
		mValidFileLabel = new cJLabel("Incorrect File", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, mFontManager);
		mValidFileLabel.setVisible(false);
		mNextButton = new cEditorJButton("Next");
		cUtilityMethods.SetRigidSize(mNextButton, 80, COMPONENT_HEIGHT);
		// Next stays disabled until ValidateFile accepts a non-empty file.
		mNextButton.setEnabled(false);
		mPreviousButton = new cEditorJButton("Previous");
		cUtilityMethods.SetRigidSize(mPreviousButton, 80, COMPONENT_HEIGHT);
		mApplyButton = new cEditorJButton("Apply");
		cUtilityMethods.SetRigidSize(mApplyButton, 80, COMPONENT_HEIGHT);
		
		mSelectAllButton = new cEditorJButton("Select All", cIdentity.eEditorButtonStyle.MEDIUM);
		mSelectAllButtonPanel = new JPanel(new GridBagLayout());
		mSelectAllButtonPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(mSelectAllButtonPanel, CHANNEL_IMPORT_SIZE);
		// Centres the button in its fixed-size panel with a 9 pixel left inset; the same
		// constraints are reused for the Deselect All panel below.
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 9, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSelectAllButtonPanel.add(mSelectAllButton, GBConst);
		mDeselectAllButton = new cEditorJButton("Deselect All", cIdentity.eEditorButtonStyle.MEDIUM);
		mDeselectAllButtonPanel = new JPanel(new GridBagLayout());
		mDeselectAllButtonPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(mDeselectAllButtonPanel, CHANNEL_IMPORT_SIZE);
		mDeselectAllButtonPanel.add(mDeselectAllButton, GBConst);
		
		mSelectAllButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Ticks every channel, taking the cleaned source name where there is one and the
				// current name otherwise, and resets every colour to its current value. These
				// buttons only appear on the editor page, so the local arrays from
				// SynchCurrentValues are filled by then.
				for (int i = 0; i < mImportChannels.length; i++)
				{
					mImportChannels[i] = true;
					if (!GetSourceChannelName(i).equals("")) mNewChannelNames[i] = GetSourceChannelName(i);
					else mNewChannelNames[i] = mLocalChannelNames[i];
					mNewChannelColours[i] = mLocalChannelColours[i];
				}
				// Rows read the arrays only when built, so the whole list is rebuilt to show the
				// new state.
				ResetChannelPanel();
				repaint();
			}
		});
		
		mDeselectAllButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Unticks every channel and puts every name and colour back to its current system
				// value, so Apply would then write back what is already set.
				for (int i = 0; i < mImportChannels.length; i++)
				{
					mImportChannels[i] = false;
					mNewChannelNames[i] = mLocalChannelNames[i];
					mNewChannelColours[i] = mLocalChannelColours[i];
				}
				ResetChannelPanel();
				repaint();
			}
		});
		
		// Header for the editor rows, built once here and reused whenever the editor page is
		// shown.
		mLabelPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mLabelPanel);
		LayoutLabelPanel();
		
		mChannelPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mChannelPanel.setLayout(new BoxLayout(mChannelPanel, BoxLayout.PAGE_AXIS));
		// The vertical bar is always shown and there is no horizontal bar, so rows must fit the
		// viewport width.
		mChannelScrollPane = new JScrollPane(mChannelPanel,
					ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// Each click or page step moves by one 37 pixel row.
		mChannelScrollPane.getVerticalScrollBar().setBlockIncrement(COMPONENT_HEIGHT + 10);
		mChannelScrollPane.getVerticalScrollBar().setUnitIncrement(COMPONENT_HEIGHT + 10);
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	LayoutChoosingFileComponents - Layoutt the frames editor components when it is first opened and looking for a file.
	-----------------------------------------------------------------------------------------------------------------------------*/
	private void LayoutChoosingFileComponents()
	{
		//Clear the parent container
		removeAll();
		
		// Row 0 holds the instruction across both columns, row 1 the file name field and Choose
		// button, row 2 the error label, and row 3 Next at the bottom right.
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 5, 5, 5);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mInstructionLabel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mChosenFileTextField, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 5, 0, 5);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mChooseLocationButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mValidFileLabel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LAST_LINE_END;
		GBConst.insets = new Insets(0, 0, 20, 17);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mNextButton, GBConst);
		
		//Calculate size and draw
		cUtilityMethods.SetRigidSize(mParentInternalFrame, 400, 300);
		// Runs after all components are added, so pack lays out this page's content; it also runs
		// when Previous returns here.
		mParentInternalFrame.pack();
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	LayoutChangingNamesComponents - Layout the frames editor components for when the user has chosen a file and is now editing the
	channel names and colours using the list.
	-----------------------------------------------------------------------------------------------------------------------------*/
	private void LayoutChangingNamesComponents()
	{
		//Clear the parent container
		removeAll();
		
		// Row 0 is the header, row 1 the scrolling row list that takes all spare height, and row 2
		// puts Previous at the left and Apply at the right of the same cell.
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets(10, 10, 0, 10);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		add(mLabelPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 20, 20, 20);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mChannelScrollPane, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 20, 20, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		add(mPreviousButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.insets = new Insets(0, 0, 20, 20);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		add(mApplyButton, GBConst);
		
		//Calculate size and draw
		cUtilityMethods.SetRigidSize(mParentInternalFrame, 700, 600);
		mParentInternalFrame.pack();
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	AddListeners - Add the listeners to this components parts.
	-----------------------------------------------------------------------------------------------------------------------------*/
	private void AddListeners()
	{
		//Add buttons
		mChooseLocationButton.addActionListener(this);
		// Choose, added above, and these three all route to actionPerformed, which tells them
		// apart by source.
		mNextButton.addActionListener(this);
		mPreviousButton.addActionListener(this);
		mApplyButton.addActionListener(this);
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	ActOnMessageReturn - Called when popup messages return.
	-----------------------------------------------------------------------------------------------------------------------------*/
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		// Only the Previous confirmation is handled here; any other message goes to the
		// superclass.
		if (Message == mConfirmPreviouseMessage)
		{
			// On a return flag of 0 the current file is validated again, which re-reads it, and
			// the file page is shown; the edited arrays keep their values until Next rebuilds
			// them.
			if (ReturnFlag == 0)
			{
				ValidateFile();
				LayoutChoosingFileComponents();
			}
		}
		else super. ActOnMessageReturn(Message, ReturnFlag);
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	actionPerformed - Handle action events
	-----------------------------------------------------------------------------------------------------------------------------*/
	public void actionPerformed(ActionEvent e)
	{
		// Events are told apart by the identity of the source component.
		Object Source = e.getSource();
		if (Source == mChooseLocationButton)
		{
			// Blocks until the dialog closes; cancelling leaves the earlier file and state
			// untouched.
			int ReturnVal = mFileChooser.showDialog(this, "Ok");
			if (ReturnVal == JFileChooser.APPROVE_OPTION)
			{
				mChosenFile = mFileChooser.getSelectedFile();
				mChosenFileTextField.setText(mChosenFile.getName());
				// Checks and reads the new file at once, so Next reflects the new choice.
				ValidateFile();
			}
		}
		else if (Source == mNextButton)
		{
			// Next is only enabled after a successful ValidateFile, so mChosenFileAsString holds
			// the file's content here.
			SetupFromFile();
		}
		else if (Source == mPreviousButton)
		{
			// The reply arrives later through ActOnMessageReturn.
			DisplayThisMessage(mConfirmPreviouseMessage);
		}
		else if (Source == mApplyButton)
		{
			ApplyChanges();
		}
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	ValidateFile - Check that the chosen file is validate and allow the user to progress.
	-----------------------------------------------------------------------------------------------------------------------------*/
	private void ValidateFile()
	{
		// Each check runs only if the one before passed, so ReadInFile is called only for a file
		// that CheckFile accepts. Example: no file chosen leaves the label hidden and Next
		// disabled; a chosen file with empty content shows the label and disables Next.
		boolean FileNotNull = mChosenFile != null;
		boolean FileIsFile = FileNotNull && cUtilityMethods.CheckFile(mChosenFile);
		boolean FileIsValid = FileIsFile && ReadInFile();
		mValidFileLabel.setVisible(FileNotNull && (!FileIsFile || !FileIsValid));
		mNextButton.setEnabled(FileIsValid);
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	ReadInFile - Reads in the file, returns false if it is empty
	-----------------------------------------------------------------------------------------------------------------------------*/
	private boolean ReadInFile()
	{
		// Keeps the whole content for RetrieveChannelStrings; empty content counts as an invalid
		// file.
		mChosenFileAsString = cUtilityMethods.ReadFileToString(mChosenFile);
		return !mChosenFileAsString.equals("");
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	ApplyChanges - Apply the changes the user has made
	-----------------------------------------------------------------------------------------------------------------------------*/
	private void ApplyChanges()
	{
		//Names
		for (int i = 0; i < mNewChannelNames.length; i++)
		{
			// All 128 input channels are written, ticked or not; unticked ones carry their current
			// name, so they are set to what they already hold.
			mLiveManager.SetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i, mNewChannelNames[i]);
		}
		
		//Colours
		for (int i = 0; i < mNewChannelColours.length; i++)
		{
			// Colours are written the same way, one per input channel.
			mLiveManager.SetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i, mNewChannelColours[i]);
		}
		
		//Kill this window
		mUserInterface.DestroyImportChannelNamesColoursWin();
		mUserInterface.repaint();
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	SetupFromFile - Called when the user presses okay to move from file choosing panel to main editor panel
	-----------------------------------------------------------------------------------------------------------------------------*/
	private void SetupFromFile()
	{
		// Order matters: source names must exist before any is looked up, SynchCurrentValues must
		// fill the local arrays and the remap before tick flags and new names are derived, and
		// ResetSuppliedChannelNames rebuilds the rows before the editor page is laid out.
		RetrieveChannelStrings();
		SynchCurrentValues();
		ResetImportChannels();
		ResetSuppliedChannelNames();
		LayoutChangingNamesComponents();
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	RetrieveChannelStrings - Parse the output from a file and retrieve the name strings.
	-----------------------------------------------------------------------------------------------------------------------------*/
	private void RetrieveChannelStrings()
	{
		//Split on commas if present, otherwise on line endings
		if (mChosenFileAsString.contains(",")) mSourceChannelNames = mChosenFileAsString.split(",");
		else if (mChosenFileAsString.contains("\r")) mSourceChannelNames = mChosenFileAsString.split("\r\n");
		else mSourceChannelNames = mChosenFileAsString.split("\n");
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	SynchCurrentValues - Synchronise this windows values with what is currently set in the system
	-----------------------------------------------------------------------------------------------------------------------------*/
	private void SynchCurrentValues()
	{
		//Get whether the channels are stereo or not
		mLocalChannelStereos = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.GetInputStereoStatusCopy();
		// Fresh arrays each time, so the values reflect the system at the moment Next is pressed.
		mLocalChannelNames = new String[128];
		mLocalChannelColours = new cLCDBacklightColours.eLCDBacklightColours[128];
		// Replaced by the clone below, so the new colours start equal to the current ones.
		mNewChannelColours = new cLCDBacklightColours.eLCDBacklightColours[128];
		
		//Get each channels name and colour
		for (int i = 0; i < 128; i++)
		{
			mLocalChannelNames[i] = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i);
		}
		for (int i = 0; i < 128; i++)
		{
			mLocalChannelColours[i] = mLiveManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i);
		}
		// A separate array, so edits to new colours never change the fallback local colours.
		mNewChannelColours = mLocalChannelColours.clone();
		
		//Calculate a mapping from stereo to channel wizard channels.
		for (int i = 0, j = 0; i < mLocalChannelStereoRemap.length; j++)
		{
			// i walks input channels and j counts wizard rows; a stereo pair is met at an even i
			// and gives both its channels the same j. Example with pair 0 mono and pair 1 stereo:
			// channels 0, 1, 2, 3, 4 map to rows 0, 1, 2, 2, 3.
			mLocalChannelStereoRemap[i] = j;
			if (mLocalChannelStereos[i/2])
			{
				i++;
				mLocalChannelStereoRemap[i] = j;
			}
			i++;
		}
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	ResetImportChannels - Outerface to reset the import channels
	-----------------------------------------------------------------------------------------------------------------------------*/
	private void ResetImportChannels()
	{
		// A channel is ticked exactly when its cleaned source name is non-empty, so channels past
		// the end of the file, or whose names clean down to nothing, start unticked, and both
		// channels of a stereo pair get the same result.
		for (int i = 0; i < mImportChannels.length; i++) mImportChannels[i] = !GetSourceChannelName(i).equals("");
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	GetRemapedSourceChannelName - Outerface to return a remaped channels name
	-----------------------------------------------------------------------------------------------------------------------------*/
	private String GetRemapedSourceChannelName(int Index)
	{
		// Channels beyond the remap and rows beyond the end of the file both give an empty name
		// rather than an exception. Example: a file of 3 names with all channels mono gives ""
		// from channel 3 on.
		if (Index >= mLocalChannelStereoRemap.length) return "";
		Index = mLocalChannelStereoRemap[Index];
		if (Index >= mSourceChannelNames.length) return "";
		return mSourceChannelNames[Index];
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	GetSourceChannelName - Outerface to return a remaped channels name, shortened and made valid for the channel name character set
	-----------------------------------------------------------------------------------------------------------------------------*/
	private String GetSourceChannelName(int Index)
	{
		String SrcName = GetRemapedSourceChannelName(Index);
		// Cut to MAX_LCD_CHARS before the character set check, so only the kept characters are
		// checked.
		if (SrcName.length() > MAX_LCD_CHARS) SrcName = SrcName.substring(0, MAX_LCD_CHARS);
		// Names the channel-name character set allows come back unchanged; only rejected ones go
		// through MakeValidString.
		if (!ciLiveIdentity.CHAR_SET_CHANNEL_NAME.AllowedString(SrcName)) SrcName = ciLiveIdentity.CHAR_SET_CHANNEL_NAME.MakeValidString(SrcName, "");
		return SrcName;
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	ResetSuppliedChannelNames - Set all the supplied channel names in the file channel name array from the supplied names list.
	-----------------------------------------------------------------------------------------------------------------------------*/
	private void ResetSuppliedChannelNames()
	{
		for (int Index = 0; Index < mNewChannelNames.length; Index++)
		{
			// Fills new names from the cleaned source names, including blanks for channels the
			// file does not cover; the next loop replaces those blanks.
			mNewChannelNames[Index] = GetSourceChannelName(Index);
		}
		//If any of these names have come out blank then copy them from the local channel names.
		for (int i = 0; i < mNewChannelNames.length; i++) if (mNewChannelNames[i].equals("")) mNewChannelNames[i] = mLocalChannelNames[i];
		//Update the editor
		ResetChannelPanel();
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	ResetChannelPanel - Clears the channel panel and adds all the required channel name panels.
	-----------------------------------------------------------------------------------------------------------------------------*/
	private void ResetChannelPanel()
	{
		// Rows are rebuilt from scratch; each call creates new panels, fields and listeners and
		// overwrites the entries of mValidatedTextFields and mChannelPannels for the indices it
		// builds.
		mChannelPanel.removeAll();
		// Index i is a channel pair: a stereo pair gives one row for channel 2i, a mono pair gives
		// rows for 2i and 2i+1. Example: pair 1 stereo gives a single row labelled 3/4.
		for (int i = 0; i < mLocalChannelStereos.length; i++)
		{
			if (mLocalChannelStereos[i]) mChannelPanel.add(GetChannelNamesPanel(i*2, true));
			else
			{
				mChannelPanel.add(GetChannelNamesPanel(i*2, false));
				mChannelPanel.add(GetChannelNamesPanel((i*2) + 1, false));
			}
		}
		// Needed after removeAll and add so the panel lays out the new rows.
		mChannelPanel.revalidate();
		// Focus is requested two hops later on the event queue, so it runs after events already
		// waiting, such as the layout that revalidate schedules. Pair 0 always yields a row for
		// channel 0, so index 0 is set.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				SwingUtilities.invokeLater(new Runnable(){
					public void run()
					{
						//Focus the first text field on start
						mValidatedTextFields[0].requestFocusInWindow();
						mValidatedTextFields[0].getCaret().setVisible(true);
					}
				});
			}
		});
	}
	
	/*----------------------------------------------------------------------------------------------------------------------------
	LayoutLabelPanel - Add the components to the label panel
	-----------------------------------------------------------------------------------------------------------------------------*/
	private void LayoutLabelPanel()
	{
		// Each heading is split over two rows, and each header label gets the width of the row
		// column below it so the headings line up with the row controls.
		cJLabel ChannelNumber1 = new cJLabel("Channel", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, mFontManager);
		cJLabel ChannelNumber2 = new cJLabel("Number", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, mFontManager);
		JPanel NumberSpacerPanel = new JPanel();
		cUtilityMethods.SetRigidSize(NumberSpacerPanel, CHANNEL_NUMBER_SIZE.width, STRING_HEIGHT);
		cUtilityMethods.MakeTransparent(NumberSpacerPanel);
		cJLabel CurrentChannelName1 = new cJLabel("Current", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, mFontManager);
		cJLabel CurrentChannelName2 = new cJLabel("Name", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, mFontManager);
		cUtilityMethods.SetRigidSize(CurrentChannelName1, CURRENT_CHANNEL_NAME_SIZE.width, STRING_HEIGHT);
		cUtilityMethods.SetRigidSize(CurrentChannelName2, CURRENT_CHANNEL_NAME_SIZE.width, STRING_HEIGHT);
		cJLabel NewChannelName = new cJLabel("New Name", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, mFontManager);
		cUtilityMethods.SetRigidSize(NewChannelName, NEW_CHANNEL_NAME_SIZE.width, STRING_HEIGHT);
		cJLabel ColourComboBox = new cJLabel("Channel Colour", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, mFontManager);
		cUtilityMethods.SetRigidSize(ColourComboBox, CHANNEL_COLOUR_SIZE.width, STRING_HEIGHT);
		cJLabel SourceChannelName = new cJLabel("Source Name", cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, mFontManager);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 1, 0, 10);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		// Column 0 holds, in each header row, a spacer of the tick-box cell size plus the Select
		// All or Deselect All panel.
		JPanel SelectAllSpacerPanel = new JPanel(new GridBagLayout());
		SelectAllSpacerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(SelectAllSpacerPanel, CHANNEL_IMPORT_SIZE);
		mLabelPanel.add(SelectAllSpacerPanel, GBConst);
		SelectAllSpacerPanel = new JPanel(new GridBagLayout());
		SelectAllSpacerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(SelectAllSpacerPanel, CHANNEL_IMPORT_SIZE);
		GBConst.gridy = 1;
		mLabelPanel.add(SelectAllSpacerPanel, GBConst);
		GBConst.gridwidth = 2;
		GBConst.gridy = 0;
		mLabelPanel.add(mSelectAllButtonPanel, GBConst);
		GBConst.gridy = 1;
		mLabelPanel.add(mDeselectAllButtonPanel, GBConst);
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		// Spacer giving column 1 the channel-number width, since the Channel and Number labels
		// span two columns.
		mLabelPanel.add(NumberSpacerPanel, GBConst);
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mLabelPanel.add(ChannelNumber1, GBConst);
		GBConst.gridy = 1;
		mLabelPanel.add(ChannelNumber2, GBConst);
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mLabelPanel.add(CurrentChannelName1, GBConst);
		GBConst.gridy = 1;
		mLabelPanel.add(CurrentChannelName2, GBConst);
		GBConst.gridx = 3;
		// Single-line headings sit on the second row, level with the second word of the two-line
		// ones.
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 5, 0, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mLabelPanel.add(NewChannelName, GBConst);
		GBConst.gridx = 4;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 10, 0, 10);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mLabelPanel.add(ColourComboBox, GBConst);
		GBConst.gridx = 5;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 10);
		// Only the last column takes spare width, matching the source-name column in each row.
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mLabelPanel.add(SourceChannelName, GBConst);
	}
	
	/*--------------------------------------------------------------------------------------------------------------------------------
	GetChannelNamesPanel - Constructs and returns a panel that shows all the information about a supplied channels new and old name and
	colour.
	--------------------------------------------------------------------------------------------------------------------------------*/
	private JPanel GetChannelNamesPanel(final int InputChannelNumber, final boolean Stereo)
	{
		//Create this channels panel
		JPanel ChannelPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(ChannelPanel);
		//Create channel number label
		cJLabel ChannelNumber;
		// A stereo row shows both channel numbers, 1-based: channel index 2 reads 3/4, a mono
		// channel index 2 reads 3.
		if (Stereo) ChannelNumber = new cJLabel("" + (InputChannelNumber + 1) + "/" + (InputChannelNumber + 2), SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, mFontManager);
		else ChannelNumber = new cJLabel("" + (InputChannelNumber + 1), SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, mFontManager);
		cUtilityMethods.SetRigidSize(ChannelNumber, CHANNEL_NUMBER_SIZE);
		//Create Current Channel Name Label
		cJLabel CurrentChannelName = new cJLabel(mLocalChannelNames[InputChannelNumber], SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, mFontManager);
		cUtilityMethods.SetRigidSize(CurrentChannelName, CURRENT_CHANNEL_NAME_SIZE);
		//Create New Channel Name Text Field with limited number of characters.
		final cValidatedTextField NewChannelName = new cValidatedTextField("", 8, false, ciLiveIdentity.CHAR_SET_CHANNEL_NAME);
		cUtilityMethods.SetRigidSize(NewChannelName, NEW_CHANNEL_NAME_SIZE);
		// Text is set before the document listener is added, so this initial text is not written
		// back into mNewChannelNames.
		NewChannelName.setText(mNewChannelNames[InputChannelNumber]);
		NewChannelName.DisableSetFocusHeld();
		// Every insert, removal or attribute change copies the full field text into this channel's
		// new name, so Apply always sees the latest edit.
		NewChannelName.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e) {mNewChannelNames[InputChannelNumber] = NewChannelName.getText();}
			public void removeUpdate(DocumentEvent e) {mNewChannelNames[InputChannelNumber] = NewChannelName.getText();}
			public void changedUpdate(DocumentEvent e) {mNewChannelNames[InputChannelNumber] = NewChannelName.getText();}
		});
		//Spacing panel if this channel is not set to update.
		JPanel NewNameSpacerPanel = new JPanel();
		// Same size as the name field and added to the same cell; exactly one of the two is
		// visible, so the column keeps its width whether or not the channel is ticked.
		cUtilityMethods.SetRigidSize(NewNameSpacerPanel, NEW_CHANNEL_NAME_SIZE);
		cUtilityMethods.MakeTransparent(NewNameSpacerPanel);
		//Set shown or hidden depending on whether this channel is to be updated
		NewChannelName.setVisible(mImportChannels[InputChannelNumber]);
		NewNameSpacerPanel.setVisible(!mImportChannels[InputChannelNumber]);
		// Registered so the Enter handler and the start-up focus can find this row's field and
		// panel by channel number.
		mValidatedTextFields[InputChannelNumber] = NewChannelName;
		mChannelPannels[InputChannelNumber] = ChannelPanel;
		
		final int NextChannel;
		// Enter moves on from the channel after this row; for a stereo row that skips the pair's
		// second channel.
		if (Stereo) NextChannel = InputChannelNumber + 2;
		else NextChannel = InputChannelNumber + 1;
		NewChannelName.AddEnterPressedListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				// Skips unticked channels; nothing moves when the search runs past channel 127 or
				// lands on an index with no field. Example: on channel 4 with 5 and 6 unticked and
				// 7 ticked, focus goes to 7.
				int NextTarget = NextChannel;
				while (NextTarget < mImportChannels.length && !mImportChannels[NextTarget]) NextTarget++;
				if (NextTarget < mValidatedTextFields.length && mValidatedTextFields[NextTarget] != null)
				{
					mValidatedTextFields[NextTarget].requestFocusInWindow();
					mValidatedTextFields[NextTarget].getCaret().setVisible(true);
					// Selects all the text so typing replaces the old name.
					mValidatedTextFields[NextTarget].setSelectionStart(0);
					mValidatedTextFields[NextTarget].setSelectionEnd(mValidatedTextFields[NextTarget].getText().length());
					//If necessary, update scrollbars
					Rectangle ViewRect = mChannelScrollPane.getViewport().getViewRect();
					// Scrolls only when the target row is not wholly in view.
					if (!ViewRect.contains(mChannelPannels[NextTarget].getBounds()))
					{
						// The rectangle is in viewport coordinates, so the view offset is
						// subtracted, and it ends at the target row's bottom edge. Example: row at
						// y=500 with height 37, pane height 300, view at y=0 gives y=237 and
						// height 300, ending at 537, which brings the row to the bottom of the
						// view.
						mChannelScrollPane.getViewport().scrollRectToVisible(new Rectangle(	0,
																															mChannelPannels[NextTarget].getLocation().y - mChannelScrollPane.getHeight() + mChannelPannels[NextTarget].getHeight() - ViewRect.y,
																															mChannelScrollPane.getWidth(),
																															mChannelScrollPane.getHeight()));
					}
				}
			}
		});
		
		//Create channel colour combo box
		cSwingComboBox ColourComboBox = new cAlphaBackgroundSwingComboBox(BACKLIGHT_COLOURS, new cJLCDBacklightColourCellRenderer(mFontManager), mFontManager);
		// Kept out of focus, like the tick box, so keyboard focus stays among the name fields.
		ColourComboBox.setFocusable(false);
		cUtilityMethods.SetRigidSize(ColourComboBox, CHANNEL_COLOUR_SIZE);
		//Spacing panel if this channel is not set to update.
		JPanel ColourComboBoxSpacerPanel = new JPanel();
		cUtilityMethods.SetRigidSize(ColourComboBoxSpacerPanel, CHANNEL_COLOUR_SIZE);
		cUtilityMethods.MakeTransparent(ColourComboBoxSpacerPanel);
		//Set shown or hidden depending on whether this channel is to be updated
		ColourComboBox.setVisible(mImportChannels[InputChannelNumber]);
		ColourComboBoxSpacerPanel.setVisible(!mImportChannels[InputChannelNumber]);
		// Selected before the item listener is added, so the initial selection does not fire into
		// mNewChannelColours.
		ColourComboBox.setSelectedItem(mNewChannelColours[InputChannelNumber]);
		ColourComboBox.addItemListener(new ItemListener()
		{
			// Swing fires a deselect event for the old item and then a select event for the new
			// one, so after a change the array holds the new colour.
			public void itemStateChanged(ItemEvent e) { mNewChannelColours[InputChannelNumber] = (cLCDBacklightColours.eLCDBacklightColours) e.getItem();}
		});
		
		//Check box panel
		JPanel ImportCheckBoxPanel = new JPanel();
		ImportCheckBoxPanel.setLayout(new BoxLayout(ImportCheckBoxPanel, BoxLayout.X_AXIS));
		cUtilityMethods.SetRigidSize(ImportCheckBoxPanel, CHANNEL_IMPORT_SIZE);
		cUtilityMethods.MakeTransparent(ImportCheckBoxPanel);
		
		//Create Import Channel Tick Box
		final JCheckBox ImportCheckBox = new JCheckBox();
		cUtilityMethods.MakeTransparent(ImportCheckBox);
		ImportCheckBox.setFocusable(false);
		ImportCheckBox.setSelected(mImportChannels[InputChannelNumber]);
		ImportCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Ticking takes the cleaned source name, or the current name if that is blank;
				// unticking restores the current name. Either way the colour goes back to the
				// current colour, so any colour picked earlier is dropped.
				mImportChannels[InputChannelNumber] = ImportCheckBox.isSelected();
				if (mImportChannels[InputChannelNumber] && !GetSourceChannelName(InputChannelNumber).equals(""))
				{
					mNewChannelNames[InputChannelNumber] = GetSourceChannelName(InputChannelNumber);
				}
				else mNewChannelNames[InputChannelNumber] = mLocalChannelNames[InputChannelNumber];
				mNewChannelColours[InputChannelNumber] = mLocalChannelColours[InputChannelNumber];
				//Update ui
				ColourComboBox.setSelectedItem(mNewChannelColours[InputChannelNumber]);
				ColourComboBox.setVisible(mImportChannels[InputChannelNumber]);
				ColourComboBoxSpacerPanel.setVisible(!mImportChannels[InputChannelNumber]);
				NewChannelName.setVisible(mImportChannels[InputChannelNumber]);
				NewNameSpacerPanel.setVisible(!mImportChannels[InputChannelNumber]);
				// Setting the text fires the document listener, which ends with the same name
				// stored again.
				NewChannelName.setText(mNewChannelNames[InputChannelNumber]);
			}
		});
		// Glue on both sides centres the tick box in its fixed-width cell.
		ImportCheckBoxPanel.add(Box.createHorizontalGlue());
		ImportCheckBoxPanel.add(ImportCheckBox);
		ImportCheckBoxPanel.add(Box.createHorizontalGlue());
		
		cJLabel SourceChannelName = new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, mFontManager);
		// Shows the raw source entry, before truncation and cleaning, so it can differ from the
		// new name; both channels of a stereo pair share this entry.
		SourceChannelName.SetText(GetRemapedSourceChannelName(InputChannelNumber));
		
		//Add items
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		ChannelPanel.add(ImportCheckBoxPanel, GBConst);
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 0, 5, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		ChannelPanel.add(ChannelNumber, GBConst);
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		ChannelPanel.add(CurrentChannelName, GBConst);
		GBConst.gridx = 3;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 5, 5, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		ChannelPanel.add(NewChannelName, GBConst);
		// Added to the same cell as the name field; only one of the two is visible at a time.
		ChannelPanel.add(NewNameSpacerPanel, GBConst);
		GBConst.gridx = 4;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 10, 5, 10);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		ChannelPanel.add(ColourComboBox, GBConst);
		// Shares the combo box's cell in the same way, one of the two visible.
		ChannelPanel.add(ColourComboBoxSpacerPanel, GBConst);
		GBConst.gridx = 5;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(5, 10, 5, 10);
		// Only the source-name column grows, matching the header.
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		ChannelPanel.add(SourceChannelName, GBConst);
		
		return ChannelPanel;
	}
	
	/**
	 * Combo box whose background follows its selected item: it paints with the background the
	 * renderer gives that item, at alpha 200 of 255.
	 */
	private static class cAlphaBackgroundSwingComboBox extends cSwingComboBox
	{
		public cAlphaBackgroundSwingComboBox(Object[] Items, ListCellRenderer CellRenderer, cFontManager fontmanager) {super(Items, CellRenderer, fontmanager);}
		
		public void setBackground(Color bg)
		{
			ListCellRenderer lcr = getRenderer();
			// While a renderer is set, the colour passed in is ignored; without one, the given
			// colour is used.
			if (lcr != null)
			{
				// A throwaway JList only satisfies the renderer call; the item is rendered
				// unselected and unfocused so its own background comes back.
				Color lcrColor = lcr.getListCellRendererComponent(new JList(), getSelectedItem(), getSelectedIndex(), false, false).getBackground();
				super.setBackground(new Color(lcrColor.getRed(), lcrColor.getGreen(), lcrColor.getBlue(), 200));
			}
			else super.setBackground(bg);
		}
	}
}
