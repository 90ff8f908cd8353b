package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cPLOptionsNetObject;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cPLOptionsWin extends ciLiveWindowBase {
    
    // Set name used for AHNet Objects
    private String mScreenName = "Offline PL-Anet Setup ";  
    
    Dimension MainPanelSize = new Dimension(400,400); // The size of the main panel

    /*================================*/
    /* Components - Select Unit*/
    /*================================*/
    JPanel mUnitComboPanel;
    cJLabel mUnitComboLabel;
    cJComboBox mUnitCombo;
    
    /**
     * Item 0 of the unit combo and the initial selection.
     */
    cPLOptionsNetObject mPLOptionsNetObjectStagebox; // Always selectable in the unit combo
    cPLOptionsNetObject mPLOptionsNetObjectSurface; // Selectable only when the DR Box is not Lite and the session is not mixed
    cPLOptionsNetObject mCurrentPLOptionsNetObject; // Points to the Net object from the selected unit
    
    /*================================*/
    /* Components - Hub and Branch Select */
    /*================================*/    
    JPanel mHubPanel;
    cJLabel mHubLabel;
    cJLEDLatchingSwitch mHubSwitch;
    
    JLabel mBranchLabel;
    JSpinner mBranchSpinner;
    
    /*================================*/
    /* Components - Apply and Cancel Settings Buttons*/
    /*================================*/
    private JButton mApplySettings;
    private JButton mCancelSettings;
    
    /**
     * Index into the per-branch counts; 0 is the root branch, and values follow the eBranchID
     * ordinals.
     */
    int mCurrentBranch = 0; // "Root" - not on a hub
    
    cUnitListener mUnitListener = new cUnitListener();
    cPLNumberListener mPLNumberListener = new cPLNumberListener();
    cHubSwitchListener mHubSwitchListener = new cHubSwitchListener();
    cBranchSelectListener mBranchListener = new cBranchSelectListener();
    cRS485StatusChangeListener mRS485StatusListener = new cRS485StatusChangeListener();
    private cMessagePanel mErrorPanel;
    private static final String PL_LIMIT_ERROR = "The maximum allowed devices on a unit\n is %d. Currently attempting to add %d";

    
    
 
    
    /***************/
    /*Constructor***/
    /***************/
    public cPLOptionsWin(iInternalFrame InternalFrame,  iLiveManager LiveManager)
    {
        super(InternalFrame, null, LiveManager);
        mErrorPanel = new cMessagePanel(this, "PL Device Error", "", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);
        setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        Init();
    }
    
 
    
    /***************/
    /*Construction of components*/
    /***************/
    class cUnitComboItem
    {
        cUnitDiscoveryObjectBase mUnit;
        cPLOptionsNetObject      mPLOptionsNetOject; // PL Used by this unit to store number of each device connected via RS485
        
        public cUnitComboItem (cPLOptionsNetObject NetObject)
        {
            mPLOptionsNetOject = NetObject;
        }
           
        /** 
        * toString()
        * 
        */
        public String toString()
        {
           // The combo shows the unit name from the net object; the mUnit field of this item is
           // not used here.
           return mPLOptionsNetOject.mUnit.GetUnitName();
        }
    }
    
    class cPLOptionsNumberField extends cJGeneralNumberTextField
    {
        cRS485Defines.eRS485DeviceType mDeviceTypeCounter;
        
        public cPLOptionsNumberField(cRS485Defines.eRS485DeviceType Type, cAHNet AHNet, String ObjectName, int Min, int Max, cFontManager FontManager, iTraceManager TraceManager)
        {
            super(AHNet, ObjectName, Min, Max, FontManager, TraceManager);
            mDeviceTypeCounter = Type;
        }    
    }
    cPLOptionsNumberField mPLNumberTextfields[] = new cPLOptionsNumberField[cRS485Defines.SUPPORTED_PL_DEVICES.size()];
    cJLabel mPLNumberLabels[] = new cJLabel[cRS485Defines.SUPPORTED_PL_DEVICES.size()];

    
    
    
    @Override
    public void Destruct()
    {
        //Listeners
        RemoveListeners();
        
        //Network Objects
        mPLOptionsNetObjectStagebox.Unregister();
        mPLOptionsNetObjectStagebox = null;
        mPLOptionsNetObjectSurface.Unregister();
        mPLOptionsNetObjectSurface = null;
        
        //Components
        if(mUnitCombo != null)
        {
            mUnitCombo.Destruct();
            mUnitCombo = null;
        }
        if(mHubSwitch != null)
        {
            mHubSwitch.Destruct();
            mHubSwitch = null;
        }
        if(mHubSwitch != null)
        {
            mHubSwitch.Destruct();
            mHubSwitch = null;
        }
        
        // Cleanup each PL Number text field
        for(cPLOptionsNumberField PLNumberField : mPLNumberTextfields)
        {
            if(PLNumberField != null)
            {
                PLNumberField.Destruct();
                PLNumberField = null;
            }
            
        }
        super.Destruct();
    }
    
    
    /** 
    * Init()
    * 
    */
    private void Init()
    {
        // Net objects have to exist before the combo items and field values refer to them.
        CreateNetObjects();
        
        CreateComponents();
        
        DoLayout();
        
        // The first fill comes from the unit's reported values for the root branch of the stage
        // box.
        UpdateTextFieldValues();
        
        InstallListeners();
        
        repaint();      
    }
    
    /** 
    * CreateNetObjects()
    * 
    */
    private void CreateNetObjects()
    {
        // Both net objects are created while message polling is locked, so they register together
        // in one batch.
        mAHNet.GetRegistryRouter().MessagesPollLock(); // Manually manage net banging in one big sync set 
            
            try
            {
                mPLOptionsNetObjectStagebox = new cPLOptionsNetObject(miLiveSystemManager.GetStageBoxDiscoveryObject(), "DR Box Identification", mAHNet, mScreenName + "SB PL Object", mTraceManager);
                mPLOptionsNetObjectSurface = new cPLOptionsNetObject(miLiveSystemManager.GetDL5000DiscoveryObject(), "DL Surface Identification", mAHNet, mScreenName + "Surf PL Object", mTraceManager);
            }
            finally
            {
                // Unlocking happens in finally so that a failure during creation cannot leave
                // polling locked.
                mAHNet.GetRegistryRouter().MessagesPollUnLock(); // Always make sure to unlock
            }

    }
    
    
    /** 
    * CreateComponents()
    * 
    */
    private void CreateComponents()
    {
        boolean SimDL5000PLAnet = true;
        
        // If mixed session OR the DR Box is Lite
        if (mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType().IsLite() == true || miLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.MIXED_MODE)
        {
            SimDL5000PLAnet = false;
        }

        // Make Unit Combo items
        cUnitComboItem UnitChoices[];
        if(SimDL5000PLAnet == false)
        {
            UnitChoices = new cUnitComboItem[1];
            UnitChoices[0] = new cUnitComboItem(mPLOptionsNetObjectStagebox);
        }
        else
        {
            // We have an actual 5BFW with Surface present so we make the surface unit
            UnitChoices = new cUnitComboItem[2];
            UnitChoices[0] = new cUnitComboItem(mPLOptionsNetObjectStagebox);
            UnitChoices[1] = new cUnitComboItem(mPLOptionsNetObjectSurface);
        }


        // Get Font Manager reference
        cFontManager FontMan = miLiveSystemManager.GetFontManager();
        
        // Select Unit Components
        mUnitComboPanel = new JPanel();
        mUnitComboLabel = new cJLabel("Unit", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
        mUnitCombo = new cJComboBox(null, UnitChoices, mAHNet, mScreenName + " UnitCombo", FontMan, mTraceManager);
        AssembleLabeledComponentPanel(mUnitComboPanel, mUnitComboLabel, mUnitCombo);
        
        // The stagebox is the default unit
        mCurrentPLOptionsNetObject = mPLOptionsNetObjectStagebox;

        
        // Hub Panel and Components components
        mHubPanel = new JPanel();
        mHubLabel = new cJLabel("PL-9 Hub", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
        cButtonImages HubImages = miLiveSystemManager.GetImageManager().mSwitchImages.mLightGreyLEDSwitch;
        mHubSwitch = new cJLEDLatchingSwitch(mAHNet, mScreenName + "Hub Switch", HubImages, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWITCH_BLUE_LED, mTraceManager);
        AssembleLabeledComponentPanel(mHubPanel, mHubLabel, mHubSwitch);
        
        // Branch selection components
        mBranchLabel = new cJLabel("Branch", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
        // The spinner values are the eBranchID constants themselves, which the branch listener
        // reads back by ordinal.
        SpinnerListModel Model = new SpinnerListModel(cRS485Defines.eBranchID.values());
        mBranchSpinner = new JSpinner(Model);
        // Starts disabled because the hub switch starts off; EnableHub turns it on.
        mBranchSpinner.setEnabled(false);
        
       
        // Make a textfield for each PL 
        for(int i=0; i < cRS485Defines.SUPPORTED_PL_DEVICES.size(); i++)
        {
            String PLName = cRS485Defines.SUPPORTED_PL_DEVICES.get(i).TypeTitle;
            String ObjName = mScreenName + PLName + " Textfield";
            // Each field accepts 0 to 15 devices of its type and keeps its device type for the
            // change listener.
            mPLNumberTextfields[i] = new cPLOptionsNumberField(cRS485Defines.SUPPORTED_PL_DEVICES.get(i), mAHNet, ObjName, 0, 15, FontMan, mTraceManager);
            mPLNumberLabels[i] = new cJLabel(PLName, cJLabel.eLabelStyle.SWISSCK_PLAIN_15_C_WHITE, FontMan);
            AddUserControlListener(mPLNumberTextfields[i]);
        }
        

        // Size the branch spinner to match the textfields
        cUtilityMethods.SetRigidSize(mBranchSpinner, mPLNumberTextfields[0].getPreferredSize());

        
        // Apply and Cancel Settings buttons
        cApplyCancelListener ApplyCancelListener = new cApplyCancelListener();
        mApplySettings = new cJButton("Apply", mImageManager.miLiveButtonImages.mTickedApply, FontMan);
        mApplySettings.addActionListener(ApplyCancelListener);
        mApplySettings.setEnabled(true);
        mCancelSettings = new cJButton("Cancel", mImageManager.miLiveButtonImages.mCrossedCancel, FontMan);
        mCancelSettings.addActionListener(ApplyCancelListener);
        mCancelSettings.setEnabled(true);

        // Listeners are added last so building the components fires no change handlers.
        AddComponentListeners();
    } 
     
    
    /** 
    * DoLayout()
    * 
    */
    private void DoLayout()
    {
        setLayout(new BoxLayout(this,javax.swing.BoxLayout.Y_AXIS)); // Do subpanel layout
        
        // Main panel for flow layout on page
        GridBagConstraints GBConst = new GridBagConstraints();
         
        // Panel and Layout for # PL box text fields
        JPanel InnerPanel = new JPanel();
        InnerPanel.setLayout(new GridBagLayout());
        InnerPanel.setOpaque(false);
         
        // Sensible Defaults for items in the inner panel
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        // Applies to every cell in the grid: 15 pixels below and 20 to the right of each one.
        GBConst.insets= new Insets(0,0,15,20);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        // Places two label and field pairs on each row; reading index i+1 needs an even number of
        // supported devices.
        for(int i=0; i < cRS485Defines.SUPPORTED_PL_DEVICES.size(); i+=2)
        {
            InnerPanel.add(mPLNumberLabels[i],GBConst);
            GBConst.gridx++;
            InnerPanel.add(mPLNumberTextfields[i],GBConst);
            GBConst.gridx++;

            InnerPanel.add(mPLNumberLabels[i+1],GBConst);
            GBConst.gridx++;
            InnerPanel.add(mPLNumberTextfields[i+1],GBConst);
            
            GBConst.gridx = 0;
            GBConst.gridy++;
        }
        
        // Unit Panel
        JPanel UnitPanel = new JPanel();
        UnitPanel.setLayout(new BoxLayout(UnitPanel,javax.swing.BoxLayout.X_AXIS)); 
        UnitPanel.setOpaque(false);
        UnitPanel.add(Box.createHorizontalStrut(30));
        UnitPanel.add(mUnitComboPanel);
        UnitPanel.add(Box.createHorizontalStrut(30));
        
        // Add some space at top
        add(Box.createVerticalStrut(20));
        
        // Add Unit panel to parent
        add(UnitPanel);
        
        // Add some space
        add(Box.createVerticalStrut(20));
        
        // Branching Panel
        JPanel BranchingPanel = new JPanel(); 
        BranchingPanel.setOpaque(false); 
        BranchingPanel.setLayout(new GridBagLayout());
    
        //Add Hub panel to branch panel
        GBConst.insets = new Insets(10,40,10,10); // use padding between each component as well as a slightly larger padding around the first component
        GBConst.gridx  = 0;
        GBConst.gridy  = 0;
        GBConst.fill = GridBagConstraints.BOTH;
        BranchingPanel.add(mHubPanel, GBConst); 
        
        // Add Branch Label
        GBConst.insets = new Insets(10,15,10,0); // use padding between each component as well as a slightly larger padding around the first component
        GBConst.gridx  = 1;
        BranchingPanel.add(mBranchLabel, GBConst);
        
        // Add the Branch spinner
        GBConst.gridx  = 2;
        GBConst.insets = new Insets(10,20,10,0); // use padding between each component as well as a slightly larger padding around the first component
        BranchingPanel.add(mBranchSpinner, GBConst);
        
        // Add the Branching panel to page
        GBConst.insets = new Insets(10,35,10,0); // use padding between each component as well as a slightly larger padding around the first component 
        add(BranchingPanel, GBConst);
        
        // Add some space
        GBConst.insets = new Insets(10,0,10,0); // use padding between each component as well as a slightly larger padding around the first component 
        
        // Add Inner text field panel
        add(InnerPanel, GBConst);
        
        // Apply and Cancel panel
        JPanel ApplyCancelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,30,0));
        ApplyCancelPanel.setOpaque(false);
        ApplyCancelPanel.add(mApplySettings);
        ApplyCancelPanel.add(mCancelSettings);
        add(ApplyCancelPanel);
        
        // Add bottom padder
        add(Box.createVerticalStrut(20));
    }
    
    
    /**
    * AddComponentListeners()
    *
    * Add our listeners to the components
    *
    */
    private void AddComponentListeners()
    {
        // PL device text fields
        for(int i=0; i < mPLNumberTextfields.length; i++)
        {
            mPLNumberTextfields[i].AddChangeListener(mPLNumberListener);
        }
    
        // Unit combo
        mUnitCombo.addItemListener(mUnitListener);
        
        // Hub Switch
        mHubSwitch.addActionListener(mHubSwitchListener);

        // Branch Spinner
        mBranchSpinner.addChangeListener(mBranchListener);
    }
 
    /**
    * RemoveComponentListeners()
    *
    * Remove our listeners from the components
    *
    */
    private void RemoveComponentListeners()
    {
        // PL device text fields
        for(int i=0; i < mPLNumberTextfields.length; i++)
        {
            mPLNumberTextfields[i].RemoveChangeListener(mPLNumberListener);
        }
        
        // Unit combo
        mUnitCombo.removeItemListener(mUnitListener);
        
        // Hub Switch
        mHubSwitch.removeActionListener(mHubSwitchListener);

        // Branch Spinner
        mBranchSpinner.removeChangeListener(mBranchListener);
    }
    
    
    private void InstallListeners()
    {
        mLiveManager.GetRS485DeviceBrowser().AddRS485ChangeListener(mRS485StatusListener);
    }
    
    private void RemoveListeners()
    {
        mLiveManager.GetRS485DeviceBrowser().RemoveRS485ChangeListener(mRS485StatusListener);
    }


    /**  
    * UpdateTextfieldValuesToCurrentEditState()
    * 
    */
    private void UpdateTextfieldValuesToCurrentEditState()
    {
        for(int i=0; i < cRS485Defines.SUPPORTED_PL_DEVICES.size(); i++)
        {
            // Shows the pending, unsent counts for the current unit and branch, so moving between
            // units or branches keeps edits already typed.
            mPLNumberTextfields[i].setValue(mCurrentPLOptionsNetObject.GetNumberOfPendingDevicesOnBranch(cRS485Defines.SUPPORTED_PL_DEVICES.get(i), mCurrentBranch));
        }
    }
    
    /**  
    * UpdateTextFieldValues()
    * 
    */
    private void UpdateTextFieldValues()
    {
        // Update all text fields for the selected branch from the unit
        cUnitDiscoveryObjectBase Unit = mCurrentPLOptionsNetObject.mUnit;
        
        // For each T/F
        for(int i=0; i < cRS485Defines.SUPPORTED_PL_DEVICES.size(); i++)
        {
            // Shows the unit's reported counts and drops any pending edits from the display; used
            // after a refresh from the unit.
            int NumberOnBranch = Unit.GetNumberOfRS485DevicesOnBranch(cRS485Defines.SUPPORTED_PL_DEVICES.get(i), mCurrentBranch);
            mPLNumberTextfields[i].setValue(NumberOnBranch);
        }


    }

    private boolean ValidatePLOptions()
    {         
        // See if any branch has > max number - this include root branch
        boolean BranchBad[] = new boolean[8];
        boolean AllOK = true;
        int TotalDevices = 0;
        // For all branches including root
        for(int i=0; i < 8; i++)
        {  
            int NumOnBranch = 0;
            // count devices on branch
            for(cRS485Defines.eRS485DeviceType DevType : cRS485Defines.SUPPORTED_PL_DEVICES)
            {
                // Reads pending edits held in the net object rather than the unit's reported
                // values, so the check covers changes not yet sent.
                NumOnBranch += mCurrentPLOptionsNetObject.GetNumberOfPendingDevicesOnBranch(DevType, i);
            }
            
            // Each branch may hold at most 15 devices in total across all device types, which
            // matches the 0 to 15 range of each text field.
            if(NumOnBranch > 15)
            {
                BranchBad[i] = true;
                AllOK = false;
            }
            
            TotalDevices += NumOnBranch;
            
            // Only the root branch counts without a hub
            if(mHubSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
            {
                break;
            }
        }
        // Write-back error message
        if(!AllOK)
        {
            // All over-limit branches are reported in one message rather than stopping at the
            // first one found.
            mErrorPanel.SetMessageString(GetBranchBadErrorString(BranchBad));
            DisplayThisMessage(mErrorPanel);
            return(false);
        }

        // The total across every counted branch is capped at 40; the per-branch check runs first,
        // so the total error is shown only when every branch is within its limit.
        if (TotalDevices > 40)
        {
            // Write Error Message
            mErrorPanel.SetMessageString(String.format(PL_LIMIT_ERROR, 40, TotalDevices));
            DisplayThisMessage(mErrorPanel);
            return(false);
        }

        // All  is OK
        return(true);
    }   
    
    private String GetBranchBadErrorString(boolean BranchBad[])
    {
        boolean PrefixComma = false;
        String ErrorMess = "Too Many Devices on ...\n";

        // each entry in the boolean array corsonds to the branch eBranchID ordinal 
        for(int i=0; i < BranchBad.length; i++)
        {
            if(BranchBad[i])
            {
                if(PrefixComma)
                {
                    ErrorMess += ", ";
                }
                cRS485Defines.eBranchID BranchID = cRS485Defines.eBranchID.values()[i];
                ErrorMess += BranchID.toString();
                PrefixComma = true;
            }
        }
        
        return(ErrorMess);
    }
    
    private void EnableHub(boolean HubEnable)
    {
        // set in PL Options net object
        mCurrentPLOptionsNetObject.SetHubPresent(HubEnable);
        
        // Set root branch if disabling Hub
        if(HubEnable == false)
        {
            // Setting the spinner fires the branch listener, which also sets the branch to the
            // root ordinal and refreshes the fields; the assignment below keeps the index correct
            // regardless.
            mBranchSpinner.setValue(cRS485Defines.eBranchID.BRANCH_ROOT); 
            mCurrentBranch = 0;
        }
        
        // enable branch spinner
        mBranchSpinner.setEnabled(HubEnable);   
    }
     
    /**
    * cHubSwitchListener
    *  
    */
    class cHubSwitchListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e) 
        {
            // configure branch control
            EnableHub(mHubSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
        }
    }

    
    /**
    * cPLNumberListener
    *  
    */
    class cPLNumberListener implements ChangeListener
    {
        public cPLNumberListener()
        {
        }

        public void stateChanged(ChangeEvent e)
        {
          // Cast the event types back into the type of number Textfield
          cRS485Defines.eRS485DeviceType Type = ((cPLOptionsNumberField)e.getSource()).mDeviceTypeCounter;
          int Value = ((cPLOptionsNumberField)e.getSource()).getValue();
          // Each edit is stored at once against the branch selected right now, so changing branch
          // first and then typing writes to the new branch.
          mCurrentPLOptionsNetObject.SetNumberOfDevicesOnBranch(Type, mCurrentBranch, Value);    
        }
    }


    
    /********************************************/
    /*Event Handler for changed unit selection Combo */
    /********************************************/ 
    class cUnitListener implements ItemListener 
    {
        
        public void itemStateChanged(ItemEvent e) 
        {
            // ignore deselected item
            if( e.getStateChange() != ItemEvent.SELECTED)
            {
                return;
            }
            
            // Set the current UnitCommsDeviceObject
            mCurrentPLOptionsNetObject = ((cUnitComboItem)e.getItem()).mPLOptionsNetOject;
     
            // Set whether or not the hub is included on this unit
            mCurrentPLOptionsNetObject.SetHubPresent(mHubSwitch.isSelected());
            
             // update text field values to show devices on new selected unit and branch
            UpdateTextfieldValuesToCurrentEditState();
        }
    } 

    
    /********************************************/
    /*Event Handler for Branch selection */
    /********************************************/
    class cBranchSelectListener implements ChangeListener
    {
	public void stateChanged(ChangeEvent e)
	{
            // Get the current branch selection from controls
            mCurrentBranch = ((cRS485Defines.eBranchID)mBranchSpinner.getValue()).ordinal();
            
            // update text field values to show devices on new selected unit and branch
            UpdateTextfieldValuesToCurrentEditState();

        }
    }
    
    
    /********************************************/
    /*ActionListener for Apply and Cancel Buttons */
    /********************************************/
    class cApplyCancelListener implements ActionListener
    {
	public void actionPerformed(ActionEvent e)
	{
            if(e.getSource() == mApplySettings)
            {
                // Commit all the text field changes 
                if(ValidatePLOptions())
                {
                    // apply changes
                    mCurrentPLOptionsNetObject.SendChanges();
                }
            }
            else if(e.getSource() == mCancelSettings)
            {
                // reset to current unit settings
                mCurrentPLOptionsNetObject.RefreshFromUnit();
                
                // update text field values to match unit settings
                UpdateTextFieldValues();
            }
        }
    }
        
    class cRS485StatusChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            // Any change in RS485 status reloads the selected unit and overwrites pending edits
            // shown for it.
            mCurrentPLOptionsNetObject.RefreshFromUnit();
            
            // update text field values to match unit settings
            UpdateTextFieldValues();
        }
    }
}
