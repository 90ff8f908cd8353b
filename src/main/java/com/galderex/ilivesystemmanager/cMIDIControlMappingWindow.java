/*
 * Builds the window for viewing and adding MIDI control mappings: a table over the mapper's
 * entries, with Save, Load and Remove buttons, and an "Add Command" area below it. The user
 * chooses a control type, a target channel mode, and a channel type and number. The user then
 * either starts Learn, which hands a setup record to the mapper, or uses Manual to type a MIDI
 * channel, message type and control number and press Apply. One eNewMidiCommandState field decides
 * which inputs are enabled or visible, and the mapper's state-change listener moves that field
 * between LEARN and BLANK. Load and Save share one file chooser, and a mode field tells it whether
 * to warn about overwriting.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextFieldBase.eTextFieldStyle;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.touchcontroller.cMIDIControlMapper.eMIDIMapperState;
import com.galderex.ilive.touchcontroller.cMIDIControlMapperCellRenderers;
import com.galderex.ilive.touchcontroller.cMIDIControlMapperTableModel;
import com.galderex.ilive.touchcontroller.cMIDIMappingIdentity;
import com.galderex.ilive.touchcontroller.cMIDIValueMode;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.cMIDICommandSetupRecord;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eFocusMode;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eMidiCommandType;
import com.galderex.ilivesystemmanager.cIdentity.eEditorButtonStyle;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;


/**
 * Each window registers one listener with the shared MIDI control mapper, and Destruct must run to
 * remove it again.
 */
public class cMIDIControlMappingWindow extends ciLiveWindowBase
{
    private static final Dimension TABLE_PANEL_SIZE = new Dimension(900,460);
    private static final Dimension COMMAND_PANEL_SIZE = new Dimension(900,240);
    private static final Dimension NEW_COMMAND_PANEL_SIZE = new Dimension(798, 70);
    /**
     * A common size for the combos and text fields; it also sets the width the Apply button's
     * column is padded out to.
     */
    private static final Dimension CONTROL_SIZE = new Dimension(105, 24);


	private cFontManager mFontManager;
	
//Button panel components
    private JTable mTable;
    private cMIDIControlMapperTableModel mTableModel;
    
    private cJPanelImageBorder mTablePanel;
    private cJPanelImageBorder mAddCommandPanel;
    
    private JButton mDeleteCommandButton;
    private JButton mSaveAllButton;
    private JButton mLoadAllButton;
    
    private JFileChooser mFileChooser;
    /**
     * Set just before each showDialog call and read only by the chooser's approveSelection
     * override, so the overwrite prompt appears only while saving.
     */
    private int mFileDialogType; //0 = open, 1 = save
    

// New Command components
    private JPanel mTableButtonPanel;
    private JPanel mCommandTypePanel;
    private JPanel mLearnManualButtonPanel;
    private JPanel mLearnManualSettingsPanel;
    
    private JComboBox mMidiCommandTypeCombo;
    private JComboBox mFocusModeCombo;
    private JComboBox mChannelTypeCombo;
    private cJChannelStripTypeRangeTextField mChannelNumberTextfield;
        private JPanel mChannelTypePanel;
        private JPanel mChannelNumberPanel;
    
    private JPanel mMIDIChannelPanel;
    private cJGeneralNumberTextField mMIDIChannelNumber;
    private JPanel mParameterComboPanel;
    private JComboBox mParameterCombo;
    private JPanel mControlNumberPanel;
    private cJGeneralNumberTextField mControlNumber;
    
    private cEditorJButton mApply;
    
    private JToggleButton mLearn;
    private JToggleButton mEdit;
    private cJLabel mLearnStateLabel;
 
 /**
  * Starts as null, so the constructor's first SetNewMidiCommandState(BLANK) is not skipped by that
  * method's equality check and the BLANK layout really gets applied.
  */
 private eNewMidiCommandState mNewMidiCommandState;

 /**
  * Created once at field initialisation so the same instance can be added in the constructor and
  * removed in Destruct.
  */
 private cMIDIMapperStateListener mMIDIMapperStateListener = new cMIDIMapperStateListener();


	/**
	 * The build order matters. The background panels must exist before CreateComponentsLayout adds
	 * into them. The three command panels must exist before they are placed. InitInputMap needs
	 * mTable. CreateFileDialog needs the Load and Save buttons.
	 */
	public cMIDIControlMappingWindow(iInternalFrame InternalFrame, ciLiveSystemManager LiveManager)
	{
		super(InternalFrame,new GridBagLayout(), LiveManager);

		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		mFontManager = mLiveManager.GetFontManager();

		CreateBackgroundLayout();
        CreateNewCommandPanel();
        CreateLearnManualButtonPanel();
        CreateLearnManualSettingsPanel();
		CreateComponentsLayout();
		InitInputMap();
                CreateFileDialog();
		
		SetNewMidiCommandState(eNewMidiCommandState.BLANK);
		// The channel type combo was first filled for a null command type, and no item event fires
		// for the initial selection. This call therefore brings the channel types and the channel
		// number field into line with the first control type.
		MidiCommandTypeChanged((eMidiCommandType)(mMidiCommandTypeCombo.getItemAt(0)));
		
		// Registered last, so mapper notifications cannot reach the window before every component
		// they touch has been built.
		mLiveManager.GetMIDIControlMapper().AddStateChangedListener(mMIDIMapperStateListener);
	}
	
	public void Destruct()
	{
		// The table model is released and nulled, so a second Destruct call skips it.
		if(mTableModel != null)
		{
			mTableModel.Destruct();
			mTableModel = null;
		}
		
		mLiveManager.GetMIDIControlMapper().RemoveStateChangedListener(mMIDIMapperStateListener);
		
		// The three number fields are created and nulled together, so checking one of them covers
		// all three.
		if(mChannelNumberTextfield != null)
		{
			mChannelNumberTextfield.Destruct();
			mChannelNumberTextfield = null;
		
			mControlNumber.Destruct();
			mControlNumber = null;
		
			mMIDIChannelNumber.Destruct();
			mMIDIChannelNumber = null;
		}
		
		super.Destruct();
	}
	
   private void CreateBackgroundLayout()
   {
   // Two stacked dark panels: the mapping table above and the add-command area below, both in
   // column 0 of this window's grid.
   mTablePanel = new cJPanelImageBorder(new GridBagLayout(),
	   mBorderRepository.mDarkGreyPanelBorder,
	   null,
	   cIdentity.DARK_GREY_PANEL_INNER_COLOR, 
	   TABLE_PANEL_SIZE);
   
   mTablePanel.setOpaque(true);
   
   mAddCommandPanel = new cJPanelImageBorder(new GridBagLayout(),
	   mBorderRepository.mDarkGreyPanelBorder,
	   null,
	   cIdentity.DARK_GREY_PANEL_INNER_COLOR, 
	   COMMAND_PANEL_SIZE);
   
   mAddCommandPanel.setOpaque(true);
   
   GridBagConstraints GBConst = new GridBagConstraints();

	GBConst.gridx = 0;
	GBConst.gridy = 0;
	GBConst.gridwidth = 1;
	GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.NONE;
	GBConst.anchor = GridBagConstraints.CENTER;
	GBConst.insets = new Insets(3, 3, 5, 3);
	GBConst.weightx = 1;
	GBConst.weighty = 1;

	  this.add(mTablePanel, GBConst);
	  
	  // The second panel gets no top inset because the table panel above already leaves a 5 pixel
	  // bottom inset.
	  GBConst.insets = new Insets(0, 3, 3, 3);
	  GBConst.gridy = 1;
	  this.add(mAddCommandPanel, GBConst);
	  
   }
   
   private void CreateNewCommandPanel()
   {
	   	mCommandTypePanel = new cJPanelImageBorder(new GridBagLayout(), 
	   		mBorderRepository.mComponentPanelBorder,
	   		null,
		   cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
		   NEW_COMMAND_PANEL_SIZE);
		   
		// The order here sets the combo order, and item 0 (MAIN_LEVEL) is the type the constructor
		// syncs to at startup.
		Object[] Items = new eMidiCommandType[] {
			eMidiCommandType.MAIN_LEVEL,
			eMidiCommandType.MUTE,
			eMidiCommandType.PAFL,
			eMidiCommandType.MIX,
			eMidiCommandType.PAN,
			eMidiCommandType.GAIN,
			eMidiCommandType.PAD,
			eMidiCommandType.HPF,
			eMidiCommandType.HPF_ACTIVE
		};
		
           
	   mMidiCommandTypeCombo = new JComboBox(Items);
	   mMidiCommandTypeCombo.addItemListener(new ItemListener()
	   {
		   public void itemStateChanged(ItemEvent e)
		   {
			   // A selection change sends one DESELECTED and one SELECTED event, so the handler
			   // acts only on SELECTED and receives the newly chosen item.
			   if(e.getStateChange() == ItemEvent.SELECTED)
				   MidiCommandTypeChanged((eMidiCommandType)e.getItem());
		   }
	   });
	   
	   JPanel MidiCommandTypeComboPanel = new JPanel();
	   
	   cJLabel MidiCommandTypeComboLabel = new cJLabel("Control Type", 
		  cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, 
			   mFontManager);
	   
	   AssembleLabeledComponentPanel(MidiCommandTypeComboPanel, MidiCommandTypeComboLabel, mMidiCommandTypeCombo, null);
	   cUtilityMethods.SetRigidSize(mMidiCommandTypeCombo, CONTROL_SIZE);
	   
	   mFocusModeCombo = new JComboBox(eFocusMode.values());
	   mFocusModeCombo.addItemListener(new ItemListener()
	   {
		   public void itemStateChanged(ItemEvent e)
		   {
			   if(e.getStateChange() == ItemEvent.SELECTED)
				   FocusModeChanged((eFocusMode)e.getItem());
		   }
	   });
	   
	   JPanel FocusModeComboPanel = new JPanel();
	   
	   cJLabel FocusModeComboLabel = new cJLabel("Target Channel", 
		  cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, 
			   mFontManager);
	   
	   AssembleLabeledComponentPanel(FocusModeComboPanel, FocusModeComboLabel, mFocusModeCombo, null);
	   cUtilityMethods.SetRigidSize(mFocusModeCombo, CONTROL_SIZE);
	   
	   // This list is only a placeholder; MidiCommandTypeChanged replaces the model with the types
	   // valid for the chosen control type.
	   mChannelTypeCombo = new JComboBox(cMIDIMappingIdentity.GetApropriateChannelTypes(null));
	   mChannelTypeCombo.addItemListener(new ItemListener()
	   {
		   public void itemStateChanged(ItemEvent e)
		   {
			   if(e.getStateChange() == ItemEvent.SELECTED)
				   ChannelStripTypeChanged((eChannelStripType)e.getItem());
		   }
	    });
	   
	   mChannelTypePanel = new JPanel();
		   
	   cJLabel ChannelTypeComboLabel = new cJLabel("Channel Type", 
		  cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, 
			   mFontManager);
	   
	   AssembleLabeledComponentPanel(mChannelTypePanel, ChannelTypeComboLabel, mChannelTypeCombo, null);
	   cUtilityMethods.SetRigidSize(mChannelTypeCombo, CONTROL_SIZE);
	   
	   // Starts as an input channel field; ChannelStripTypeChanged switches its type whenever the
	   // channel type combo selection changes.
	   mChannelNumberTextfield = new cJChannelStripTypeRangeTextField(
				eChannelStripType.INPUT_CHANNEL,
				mLiveManager, mAHNet, 
				"MIDI Map Window Channel Number Textfield",
				mFontManager, mTraceManager);
			mChannelNumberTextfield.SetStyle(eTextFieldStyle.SWISSC_BOLD_14_C_WHITE_DC_WHITE, mFontManager);
			mChannelNumberTextfield.setBorder( cIdentity.CreateEditorTextFieldBorder());
			AddUserControlListener(mChannelNumberTextfield);
		
		mChannelNumberPanel = new JPanel();
		
		   cJLabel ChannelNumberTextfieldLabel = new cJLabel("Channel Number", 
			  cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, 
				   mFontManager);
		   
		   AssembleLabeledComponentPanel(mChannelNumberPanel, ChannelNumberTextfieldLabel, 
			   mChannelNumberTextfield, null);
		   cUtilityMethods.SetRigidSize(mChannelNumberTextfield, CONTROL_SIZE);

	GridBagConstraints GBConst = new GridBagConstraints();

	GBConst.gridx = 0;
	GBConst.gridy = 0;
	GBConst.gridwidth = 1;
	GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.NONE;
	GBConst.anchor = GridBagConstraints.CENTER;
	GBConst.insets = new Insets(0, 0, 0, 0);
	GBConst.weightx = 1;
	GBConst.weighty = 1;
	
	mCommandTypePanel.add(MidiCommandTypeComboPanel, GBConst);
	
	GBConst.gridx++;
	mCommandTypePanel.add(FocusModeComboPanel, GBConst);
	
	GBConst.gridx++;
	mCommandTypePanel.add(mChannelTypePanel, GBConst);
	
	// Spacer1 goes in the same grid cell as the channel type panel, because gridx is not advanced,
	// and is sized to that panel's preferred size. When FocusModeChanged hides the panel, the
	// spacer keeps the column's width so the other columns do not shift.
	JPanel Spacer1 = new JPanel();
	cUtilityMethods.MakeTransparent(Spacer1);
	cUtilityMethods.SetRigidSize(Spacer1, mChannelTypePanel.getPreferredSize());
	mCommandTypePanel.add(Spacer1, GBConst);
	
	GBConst.gridx++;
	mCommandTypePanel.add(mChannelNumberPanel, GBConst);
	
	// Plays the same role as Spacer1, holding the channel number column open while that panel is
	// hidden.
	JPanel Spacer2 = new JPanel();
	cUtilityMethods.MakeTransparent(Spacer2);
	cUtilityMethods.SetRigidSize(Spacer2, mChannelNumberPanel.getPreferredSize());
	mCommandTypePanel.add(Spacer2, GBConst);
   }
   
   private void CreateLearnManualButtonPanel()
   {
	   mLearnManualButtonPanel = new JPanel(new GridBagLayout());
	   cUtilityMethods.MakeTransparent(mLearnManualButtonPanel);
	   cUtilityMethods.SetRigidSize(mLearnManualButtonPanel, NEW_COMMAND_PANEL_SIZE);
	   
	   mLearn = new cEditorJToggleButton("Learn", eEditorButtonStyle.MEDIUM);
	   mEdit = new cEditorJToggleButton("Manual", eEditorButtonStyle.MEDIUM);

	    // The existing mouse listeners are cleared before the press handlers are added, so a press
	    // is handled only by the handlers below, and the buttons' selected look is set by the
	    // Show*State methods.
	    cUtilityMethods.RemoveAllMouseListenersFromComponent(mLearn);
		cUtilityMethods.RemoveAllMouseListenersFromComponent(mEdit);
	   
		mLearn.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// Pressing Learn while already in LEARN asks the mapper to return to CONTROL, and
				// the state listener then resets this window to BLANK. Otherwise a setup record is
				// handed to the mapper, and the window enters LEARN only when the mapper reports
				// LEARN with this window as the record's source.
				switch(mNewMidiCommandState)
				{
					case LEARN:
						mLiveManager.GetMIDIControlMapper().SetState(eMIDIMapperState.CONTROL);
						break;
					default:
						LearnNewCommand();
						break;
				}
			}
		});
		
		mEdit.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// Manual toggles between MANUAL and BLANK. Entering MANUAL from LEARN also puts
				// the mapper back into CONTROL inside SetNewMidiCommandState.
				switch(mNewMidiCommandState)
				{
					case MANUAL:
						SetNewMidiCommandState(eNewMidiCommandState.BLANK);
						break;
					default:
						SetNewMidiCommandState(eNewMidiCommandState.MANUAL);
						break;
				}
			}
		});
	   
	   GridBagConstraints GBConst = new GridBagConstraints();
	   GBConst.gridx = 0;
GBConst.gridy = 0;
GBConst.gridwidth = 1;
GBConst.gridheight = 1;
GBConst.fill = GridBagConstraints.NONE;
	   GBConst.anchor = GridBagConstraints.CENTER;
GBConst.insets = new Insets(0, 0, 0, 0);
GBConst.weightx = 1;
GBConst.weighty = 1;

// Spare width is split across five cells weighted 0.5, 1, 0, 1 and 0.5. With 300 spare pixels the
// outer spacers get 50 each, each button cell gets 100, and the middle spacer gets 0, so the pair
// stays centred.
JPanel Spacer1 = new JPanel();
cUtilityMethods.MakeTransparent(Spacer1);
cUtilityMethods.SetRigidSize(Spacer1, 1,1);
GBConst.anchor = GridBagConstraints.LINE_END;
GBConst.weightx = 0.5;
mLearnManualButtonPanel.add(Spacer1, GBConst);

GBConst.gridx++;
GBConst.anchor = GridBagConstraints.CENTER;
GBConst.weightx = 1;
mLearnManualButtonPanel.add(mLearn, GBConst);

JPanel Spacer2 = new JPanel();
cUtilityMethods.MakeTransparent(Spacer2);
cUtilityMethods.SetRigidSize(Spacer2, 1, 1);
GBConst.gridx++;
GBConst.anchor = GridBagConstraints.CENTER;
GBConst.weightx = 0;
mLearnManualButtonPanel.add(Spacer2, GBConst);

GBConst.gridx++;
GBConst.anchor = GridBagConstraints.CENTER;
GBConst.weightx = 1;
mLearnManualButtonPanel.add(mEdit, GBConst);

JPanel Spacer3 = new JPanel();
cUtilityMethods.MakeTransparent(Spacer3);
cUtilityMethods.SetRigidSize(Spacer3, 1, 1);
GBConst.gridx++;
GBConst.anchor = GridBagConstraints.LINE_START;
GBConst.weightx = 0.5;
mLearnManualButtonPanel.add(Spacer3, GBConst);
   }
   
   private void CreateLearnManualSettingsPanel()
   {
       mLearnManualSettingsPanel = new cJPanelImageBorder(new GridBagLayout(), 
	   		mBorderRepository.mComponentPanelBorder,
	   		null,
		   cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
		   NEW_COMMAND_PANEL_SIZE);
		   
	   // The user types 1 to 16; the Apply listener subtracts 1, so the mapper receives 0 to 15.
	   mMIDIChannelNumber  = new cJGeneralNumberTextField(
			mAHNet, 
			"MIDI Map Window MIDI Channel Textfield", 
			1, 16, mFontManager,
			mTraceManager);
	  
	  mMIDIChannelNumber.SetStyle(eTextFieldStyle.SWISSC_BOLD_14_C_WHITE_DC_WHITE,mFontManager);
	  mMIDIChannelNumber.setBorder( cIdentity.CreateEditorTextFieldBorder());
	  mMIDIChannelNumber.SetRigidSize(CONTROL_SIZE);
	  
	  mMIDIChannelPanel = new JPanel();
		   
	   cJLabel MIDIChannelNumberLabel = new cJLabel("MIDI Channel", 
		  cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, 
			   mFontManager);
	   
	   AssembleLabeledComponentPanel(mMIDIChannelPanel, MIDIChannelNumberLabel, mMIDIChannelNumber, null);
	   
	   // These exact strings are compared in cApplyNewCommandListener to choose the MIDI status
	   // byte, so renaming one stops Apply from adding anything for it.
	   mParameterCombo = new JComboBox(new String[] {"Control Change", "Note"});
	   cUtilityMethods.SetRigidSize(mParameterCombo, CONTROL_SIZE);
       
	   mParameterComboPanel = new JPanel();
		   
	   cJLabel ParameterComboLabel = new cJLabel("Message Type", 
		  cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, 
			   mFontManager);
	   
	   AssembleLabeledComponentPanel(mParameterComboPanel, ParameterComboLabel, mParameterCombo, null);
	   
	   // 0 to 127 is the 7-bit range of a MIDI control or note number.
	   mControlNumber = new cJGeneralNumberTextField(
			mAHNet, 
			"MIDI Map Window Control Num Textfield", 
			0, 127, mFontManager,
			mTraceManager);
	  
	  mControlNumber.SetStyle( eTextFieldStyle.SWISSC_BOLD_14_C_WHITE_DC_WHITE, mFontManager);
	  mControlNumber.setBorder( cIdentity.CreateEditorTextFieldBorder());
	  mControlNumber.SetRigidSize(CONTROL_SIZE);
	  
	  mControlNumberPanel = new JPanel();
		   
	   cJLabel ControlNumberLabel = new cJLabel("Control Number", 
		  cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, 
			   mFontManager);
	   
	   AssembleLabeledComponentPanel(mControlNumberPanel, ControlNumberLabel, 
		   					mControlNumber, null);       
	  AddUserControlListener(mMIDIChannelNumber);
	  AddUserControlListener(mControlNumber);
	  
	  mApply = new cEditorJButton("Apply", eEditorButtonStyle.MEDIUM);
	  mApply.addActionListener(new cApplyNewCommandListener());
	  
	  mLearnStateLabel = new cJLabel("Move a MIDI Control to Learn", 
			 cJLabel.eLabelStyle.ARIAL_BLACK_PLAIN_PLAIN_14_C_WHITE, 
					mFontManager);
	  mLearnStateLabel.setVisible(false);
	
	   GridBagConstraints GBConst = new GridBagConstraints();

	GBConst.gridx = 0;
	GBConst.gridy = 0;
	GBConst.gridwidth = 1;
	GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.NONE;
	GBConst.anchor = GridBagConstraints.CENTER;
	GBConst.insets = new Insets(0, 0, 0, 0);
	GBConst.weightx = 1;
	GBConst.weighty = 1;
	
	mLearnManualSettingsPanel.add(mMIDIChannelPanel, GBConst);
	
	GBConst.gridx++;
	mLearnManualSettingsPanel.add(mParameterComboPanel, GBConst);
	
	GBConst.gridx++;
	mLearnManualSettingsPanel.add(mControlNumberPanel, GBConst);
	
	GBConst.gridx++;
	// Pads the Apply button on both sides so its column is as wide as CONTROL_SIZE. For example, a
	// 85 pixel wide button gives a pad of 20, which is 10 on each side. When the button is as wide
	// or wider, the insets stay zero.
	int Pad = CONTROL_SIZE.width - mApply.GetStyle().mSize.width;
	if(Pad > 0)
		{
			Pad /= 2;
			GBConst.insets = new Insets(0, Pad, 0, Pad);
		}
		
   mLearnManualSettingsPanel.add(mApply, GBConst);
   
   // The learn prompt spans all four columns of the same row as the manual controls. Each
   // Show*State method shows either the prompt or those controls, never both.
   GBConst.gridx = 0;
GBConst.gridy = 0;
GBConst.gridwidth = 4;
GBConst.gridheight = 1;
GBConst.fill = GridBagConstraints.NONE;
GBConst.anchor = GridBagConstraints.CENTER;
GBConst.insets = new Insets(0, 0, 0, 0);
GBConst.weightx = 1;
GBConst.weighty = 1;

mLearnManualSettingsPanel.add(mLearnStateLabel, GBConst);
   }
   
    private void CreateComponentsLayout()
    {
        // The model is built over the system's MIDI control mapper, and Destruct releases it.
        mTableModel = new cMIDIControlMapperTableModel(mLiveManager, mLiveManager.GetMIDIControlMapper());

        mTable = new JTable(mTableModel);
		
		  // The listener reads mDeleteCommandButton, which is assigned further down this method;
		  // that is fine because selection events come only after construction. Remove is enabled
		  // only while rows are selected, and the lowest selected row is scrolled into view.
		  mTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					if(mTable.getSelectedRowCount() == 0)
						mDeleteCommandButton.setEnabled(false);
					else
					{
						mDeleteCommandButton.setEnabled(true);
						mTable.scrollRectToVisible(mTable.getCellRect(mTable.getSelectedRow(), -1,true));
					
					}
				}
			});
			
        mTableModel.SetTable(mTable);

		// Column 4 is edited through a combo of the allowed value modes. Column indices 0 to 5
		// here must match the model's column order and the widths set in
		// SetupTableInternalDimesnisons.
		JComboBox Combo = new JComboBox(cMIDIValueMode.GetAllowedChoices());
		DefaultCellEditor CellEdit = new DefaultCellEditor(Combo);
		
		mTable.getColumnModel().getColumn(0).setCellRenderer(new cMIDIControlMapperCellRenderers.cCenteredTextCellRenderer());
		mTable.getColumnModel().getColumn(3).setCellRenderer(new cMIDIControlMapperCellRenderers.cCenteredTextCellRenderer());
		mTable.getColumnModel().getColumn(4).setCellRenderer(new cMIDIControlMapperCellRenderers.cMIDIValueModeCellRenderer());
		mTable.getColumnModel().getColumn(4).setCellEditor(CellEdit);
		mTable.getColumnModel().getColumn(1).setCellRenderer(new cMIDIControlMapperCellRenderers.cParameterCellRenderer());
		mTable.getColumnModel().getColumn(2).setCellRenderer(new cMIDIControlMapperCellRenderers.cScaleCellRenderer());
		
		// The checkbox is centred so the editor lines up with the centred fader pickup renderer in
		// column 5.
		JCheckBox CheckBox = new JCheckBox();
		CheckBox.setHorizontalTextPosition(JCheckBox.CENTER);
		CheckBox.setHorizontalAlignment(JCheckBox.CENTER);
		
		
		DefaultCellEditor CheckEdit = new DefaultCellEditor(CheckBox);
		
		mTable.getColumnModel().getColumn(5).setCellRenderer(new cMIDIControlMapperCellRenderers.cFaderPickupCellRenderer());
		mTable.getColumnModel().getColumn(5).setCellEditor(CheckEdit);
		
		mTable.setOpaque(true);
		
		Dimension ButtonPanelSize = new Dimension(150, 300);
		mTableButtonPanel = new cJPanelImageBorder(new GridBagLayout(),
			mBorderRepository.mComponentPanelBorder, null,
			cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
			ButtonPanelSize);

        GridBagConstraints GBConst = new GridBagConstraints();
			
		mDeleteCommandButton = new cEditorJButton("Remove", 
			eEditorButtonStyle.MEDIUM_LARGE);
			mDeleteCommandButton.setIcon(mImageManager.mIcons.mDeleteIcon);
			cUtilityMethods.CenterTextRightAlignIconOnButton(mDeleteCommandButton);
			mDeleteCommandButton.addActionListener(new cDeleteAction());
			mDeleteCommandButton.setEnabled(false);

		mLoadAllButton = new cEditorJButton("Load", eEditorButtonStyle.MEDIUM_LARGE);
		mLoadAllButton.setIcon(mImageManager.mIcons.mRecallIcon);
		cUtilityMethods.CenterTextRightAlignIconOnButton(mLoadAllButton);
		
		mSaveAllButton = new cEditorJButton("Save", eEditorButtonStyle.MEDIUM_LARGE);
		mSaveAllButton.setIcon(mImageManager.mIcons.mStoreIcon);
		cUtilityMethods.CenterTextRightAlignIconOnButton(mSaveAllButton);
		
		// The three buttons use weighty 0.5, 1 and 0.5 with anchors PAGE_END, CENTER and
		// PAGE_START. With 100 spare pixels the cells get 25, 50 and 25, so Save and Remove sit
		// pressed against Load in the middle.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0.5;
		mTableButtonPanel.add(mSaveAllButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		mTableButtonPanel.add(mLoadAllButton, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx =0;
		GBConst.weighty = 0.5;
		mTableButtonPanel.add(mDeleteCommandButton, GBConst);
		
		
	GBConst.gridx = 0;
	GBConst.gridy = 0;
	GBConst.gridwidth = 1;
	GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.BOTH;
	GBConst.anchor = GridBagConstraints.CENTER;
	GBConst.insets = new Insets(0, 0, 0, 0);
	GBConst.weightx = 1;
	GBConst.weighty = 1;
	 
	JScrollPane scrollPane = new JScrollPane(mTable);
	
	// With the scrollbar always shown, the viewport width stays the same whether or not the rows
	// overflow.
	scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	
	mTablePanel.add(scrollPane, GBConst);
	
	GBConst.gridx = 1;
	GBConst.gridy = 0;
	GBConst.gridwidth = 1;
	GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.VERTICAL;
	GBConst.anchor = GridBagConstraints.CENTER;
	// The button column takes no extra width and stretches only vertically, 8 pixels to the right
	// of the table.
	GBConst.insets = new Insets(0, 8, 0, 0);
	GBConst.weightx = 0;
	GBConst.weighty = 0;
	mTablePanel.add(mTableButtonPanel, GBConst);
    	
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(3, 3, 5, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		
		// The add-command area is four rows: title, command type row, Learn/Manual buttons, and
		// the manual settings or learn prompt.
		mAddCommandPanel.add(new cJLabel("Add Command", 
			cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, 
			mFontManager),
			GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		
		mAddCommandPanel.add(mCommandTypePanel, GBConst);
		
		GBConst.gridy++;
		mAddCommandPanel.add(mLearnManualButtonPanel, GBConst);
		
		GBConst.gridy++;
		mAddCommandPanel.add(mLearnManualSettingsPanel, GBConst);
        
	SetupTableInternalDimesnisons(); 
    }
    
	
    private void SetupTableInternalDimesnisons()
	{
		// The preferred widths add up to 639 pixels; the spare width of the scroll pane is shared
		// out by the table's resize mode.
		mTable.setRowHeight(22);
		
		mTable.getColumnModel().getColumn(0).setPreferredWidth(65);
		mTable.getColumnModel().getColumn(1).setPreferredWidth(111);
		mTable.getColumnModel().getColumn(2).setPreferredWidth(69);
		mTable.getColumnModel().getColumn(3).setPreferredWidth(197);
		mTable.getColumnModel().getColumn(4).setPreferredWidth(120);
		mTable.getColumnModel().getColumn(5).setPreferredWidth(77);
	}
	
   private void InitInputMap()
	{
		// getInputMap() returns the map used while the table has focus, so Delete removes rows
		// only when the table is focused. It runs the same action as the Remove button.
		InputMap Imap = mTable.getInputMap();
		Imap.put(KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 0),
			"delete");
		mTable.getActionMap().put("delete", new cDeleteAction());
	}
	
	private void CreateFileDialog()
	{
		mFileChooser = new JFileChooser() 
			{
				public void approveSelection()
				{
					File f = getSelectedFile();
					
					// The overwrite prompt appears only in save mode for an existing file. Yes
					// approves, and No returns with the chooser still open. Any other result, such
					// as closing the prompt, falls through to the approval below.
					if(f.exists() && mFileDialogType == 1)
					{
					    int result = JOptionPane.showConfirmDialog(this,
																	"File already exists, overwrite?",
																	"Existing file",
																	JOptionPane.YES_NO_OPTION);
							switch(result)
							{
								case JOptionPane.YES_OPTION:
									super.approveSelection();
									return;
								case JOptionPane.NO_OPTION:
									return;
								default:
									break;
								}
					}
					
					super.approveSelection();
				}
			};
		
			mFileChooser.setFileFilter(new FileFilter() 
				{
					public boolean accept(File f) 
					{
						String FileName = f.getName();
						// The name match is case-sensitive, and directories are kept so the user
						// can still browse.
						return FileName.endsWith(".xml") || f.isDirectory();
					}
					
					public String getDescription() 
					{
						return "XML";
					}
				});
				
			mFileChooser.setMultiSelectionEnabled(false);
		    
		    mLoadAllButton.addActionListener(new ActionListener()
		    {
		    	public void actionPerformed(ActionEvent e)
		    	{
		    			OpenFileChooser();
		    	}
		    });
		    
		    mSaveAllButton.addActionListener(new ActionListener()
		    {
		    	public void actionPerformed(ActionEvent e)
		    	{
		    			OpenFileSave();
		    	}
		    });
	}
	
	private void OpenFileChooser()
	{
		// Set before showing the dialog so approveSelection skips the overwrite prompt.
		mFileDialogType = 0; //open
		int Result = mFileChooser.showDialog(this, "Load");
    		
		if (Result == JFileChooser.APPROVE_OPTION) 
    	{
    		File ChosenFile = mFileChooser.getSelectedFile();
    		
    		if(ChosenFile == null)
    			return;
    		
    			// The mapper reads the chosen file by absolute path; the window does not reload
    			// the table itself.
    			mLiveManager.GetMIDIControlMapper().LoadXMLSettings(ChosenFile.getAbsolutePath());
        }
	}
	private void OpenFileSave()
	{
		// Set before showing the dialog so approveSelection offers the overwrite prompt.
		mFileDialogType = 1; //Save
		int Result = mFileChooser.showDialog(this, "Save As");
    		
		if (Result == JFileChooser.APPROVE_OPTION) 
    	{
    		File ChosenFile = mFileChooser.getSelectedFile();
    		
    		if(ChosenFile == null)
    			return;
    		
    		// A name without the extension gets one added, so "maps" is written as "maps.xml".
    		if(!ChosenFile.getPath().endsWith(".xml"))
    		{
	    		File ActualFile = new File(ChosenFile.getAbsoluteFile() + ".xml");
    			ChosenFile = ActualFile;
    		}		 

    		mLiveManager.GetMIDIControlMapper().WriteXMLSettings(ChosenFile.getAbsolutePath());
        }
			
	}
	
	/**
	 * Shared by the Remove button and the Delete key. With no selection it does nothing; otherwise
	 * it passes every selected row index to the model at once.
	 */
	private class cDeleteAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			int[] Rows = mTable.getSelectedRows();
			if(Rows.length > 0)
				mTableModel.RemoveRows(Rows);
		}
	}
	
	/**
	 * BLANK leaves the command inputs editable, LEARN waits for the mapper to capture a MIDI
	 * message, and MANUAL shows the fields for entering one by hand.
	 */
	private enum eNewMidiCommandState
	{
		BLANK,
		LEARN,
		MANUAL
	}
	
	private void SetNewMidiCommandState(eNewMidiCommandState NewMidiCommandState)
	{
		// Returning early on an unchanged state keeps repeated mapper notifications from
		// re-running the show methods or setting the mapper again.
		if(mNewMidiCommandState == NewMidiCommandState)
			return;

			
		mNewMidiCommandState = NewMidiCommandState;
		
		switch(mNewMidiCommandState)
		{
			case LEARN:
				ShowLearnState();
				break;
			case MANUAL:
				ShowEditState();
				// Setting the mapper to CONTROL ends any learn it is running. The listener's
				// CONTROL branch then leaves this window alone, because its state is already
				// MANUAL, not LEARN.
				mLiveManager.GetMIDIControlMapper().SetState(eMIDIMapperState.CONTROL);
				break;
			case BLANK:
				ShowBlankState();
				break;
		}
	}
	
	private void ShowLearnState()
	{
		// While learning, the command inputs are locked so the record already handed to the mapper
		// cannot drift from what is on screen.
		mMidiCommandTypeCombo.setEnabled(false);
		mFocusModeCombo.setEnabled(false);
		mChannelTypeCombo.setEnabled(false);
		mChannelNumberTextfield.setEnabled(false);
		mMIDIChannelPanel.setVisible(false);
		mParameterComboPanel.setVisible(false);
		mControlNumberPanel.setVisible(false);
		mApply.setVisible(false);
		mLearnStateLabel.setVisible(true);
		mLearn.setSelected(true);
		mEdit.setSelected(false);
	}
	private void ShowEditState()
	{
		// The command inputs are also locked in MANUAL, so Apply builds its record from the
		// choices made before entering this state.
		mMidiCommandTypeCombo.setEnabled(false);
		mFocusModeCombo.setEnabled(false);
		mChannelTypeCombo.setEnabled(false);
		mChannelNumberTextfield.setEnabled(false);
		mMIDIChannelPanel.setVisible(true);
		mParameterComboPanel.setVisible(true);
		mControlNumberPanel.setVisible(true);
		mApply.setVisible(true);
		mLearnStateLabel.setVisible(false);
		mLearn.setSelected(false);
		mEdit.setSelected(true);
	}
	private void ShowBlankState()
	{
		// Only in BLANK can the command inputs be changed; all manual fields and the learn prompt
		// are hidden.
		mMidiCommandTypeCombo.setEnabled(true);
		mFocusModeCombo.setEnabled(true);
		mChannelTypeCombo.setEnabled(true);
		mChannelNumberTextfield.setEnabled(true);
		mMIDIChannelPanel.setVisible(false);
		mParameterComboPanel.setVisible(false);
		mControlNumberPanel.setVisible(false);
		mApply.setVisible(false);
		mLearnStateLabel.setVisible(false);
		mLearn.setSelected(false);
		mEdit.setSelected(false);
	}
	
	private void MidiCommandTypeChanged(eMidiCommandType MidiCommandType)
	{
		// The channel type list is rebuilt for the new control type. The first entry is then
		// pushed to the channel number field directly rather than waiting for a combo event.
		mChannelTypeCombo.setModel(new DefaultComboBoxModel(cMIDIMappingIdentity.GetApropriateChannelTypes(MidiCommandType)));
		ChannelStripTypeChanged((eChannelStripType)mChannelTypeCombo.getItemAt(0));
	}
	
	private void FocusModeChanged(eFocusMode FocusMode)
	{
		// The channel type and number are shown only for the FIXED focus mode; the spacers keep
		// the row's layout steady while they are hidden.
		boolean ShowChannelControls = (FocusMode == eFocusMode.FIXED);
		mChannelTypePanel.setVisible(ShowChannelControls);
		mChannelNumberPanel.setVisible(ShowChannelControls);
	}
	
	private void ChannelStripTypeChanged(eChannelStripType ChannelStripType)
	{
		// The field is switched only when the type really differs.
		if(ChannelStripType != mChannelNumberTextfield.GetChannelType())
			mChannelNumberTextfield.SetChannelStripType(ChannelStripType);
	}
	
	private cMIDICommandSetupRecord CreateMIDICommandSetupRecord()
	{
			eMidiCommandType MidiCommandType = (eMidiCommandType)mMidiCommandTypeCombo.getSelectedItem();
			eFocusMode FocusMode = (eFocusMode)mFocusModeCombo.getSelectedItem();
			
			// The channel type and index come from the number field, not the combo, because that
			// field holds the value most recently applied through ChannelStripTypeChanged.
			eChannelStripType ChannelStripType = mChannelNumberTextfield.GetChannelType();
			int ChannelStripTypeNumber = mChannelNumberTextfield.GetChannelIndex();
		
			// The window passes itself as the record's source, which lets cMIDIMapperStateListener
			// tell whether a learn was started here.
			return new cMIDICommandSetupRecord(this,
				MidiCommandType, FocusMode, ChannelStripType, ChannelStripTypeNumber);
	}
	
	private void LearnNewCommand()
	{
		// Only hands the record over; the switch to LEARN comes back through the mapper's state
		// notification.
		miLiveSystemManager.GetMIDIControlMapper().SetSetupRecord(CreateMIDICommandSetupRecord());
	}
	
	private class cApplyNewCommandListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Converts the 1 to 16 channel shown to the user into 0 to 15.
			int MidiChannel = mMIDIChannelNumber.getValue()-1;
			
			String ParamStr = (String)mParameterCombo.getSelectedItem();
			int Control = mControlNumber.getValue();
			int MidiCommandValue = 0;
			
			// Picks the MIDI status byte: 0x90 for Note and 0xB0 for Control Change. For example,
			// MIDI channel 3, Control Change and control 7 give AddMidiCommand(0xB0, record, 2,
			// 7).
			if(ParamStr.equals("Note"))
				MidiCommandValue = 0x90;
			else if(ParamStr.equals("Control Change"))
				MidiCommandValue = 0xB0;
			
			// If the selected text matches neither string, nothing is added, but the window still
			// returns to BLANK below.
			if(MidiCommandValue != 0)
				mLiveManager.GetMIDIControlMapper().AddMidiCommand(MidiCommandValue, 
					CreateMIDICommandSetupRecord(), 
					MidiChannel, Control);
				
			SetNewMidiCommandState(eNewMidiCommandState.BLANK);
		}
	}


	
	private class cMIDIMapperStateListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// In LEARN, the window shows its own learn state only when the mapper's current record
			// came from this window; a learn started elsewhere resets this window to BLANK. In
			// CONTROL, a learn shown here has ended or been cancelled, so LEARN drops back to
			// BLANK, while MANUAL and BLANK are left as they are.
			switch(mLiveManager.GetMIDIControlMapper().GetState())
			{
				case LEARN:
					if(mLiveManager.GetMIDIControlMapper().GetCurrentMIDICommandSetupRecord().mSource ==
						cMIDIControlMappingWindow.this)
						SetNewMidiCommandState(eNewMidiCommandState.LEARN);
					else
						SetNewMidiCommandState(eNewMidiCommandState.BLANK);
					break;
				case CONTROL:
					if(mNewMidiCommandState == eNewMidiCommandState.LEARN)
						SetNewMidiCommandState(eNewMidiCommandState.BLANK);
					break;
			}
		}
	}

}
