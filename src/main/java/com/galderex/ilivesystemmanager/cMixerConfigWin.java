package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMixerConfigWin extends ciLiveWindowBase implements  cJInternalHelpFrame.iContextualHelp  {
private ciLiveSystemManager mDL5000SystemManager;

	private cJPanelImageBorder mMainPanel;


	private JButton mApplyButton;
	private JButton mCancelButton;



    
    /* Popup Messages (which are part of THIS cWindow) - (Which are declared with THIS cWindow) */
    private cMessagePanel mConfirmMessagePanel;
    
	/* Child Windows  - Declare the child windows in which \ the order that they are created */
	private cInputStereoAssignmentWin mInputStereoAssignmentWin;
	private cMixConfigurationWin mMixConfigurationWin;
	  
	
	/* Tabbed pane holding the child windows */
	private  JTabbedPane  mMixerConfigTabedPane;
	
	/* Currently selected child window */
	private iMixerConfigWinChildWin mSelectedMixerConfigWinChildWin;
	

	/* Set while the tabbed pane is being re-built, so its change events are ignored */
	private boolean mRevalidatingSecurityPolicy;
	
	
	private final static String MIX_CONFIGURATION_TAB_STRING = "Mix Config";
	private final static String IP_STEREO_ASSIGNMENT_TAB_STRING = "IP Stereo";

	
	

	/* Constructor */
	/***************/
	public cMixerConfigWin(cJInternalFrame InternalFrame,  ciLiveSystemManager iLiveSystemManager)
	{
		super(InternalFrame, new GridBagLayout(), iLiveSystemManager);
		
		mDL5000SystemManager = iLiveSystemManager;
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		/* Create GUI elements of the window */
		/*************************************/
		CreateSubComponents();
		
		/* Perform layout of the current settings */
		/******************************************/
		LayoutPanelFromCurrentSettings();
		
		
		// If the user has neither permission the pane is empty and the selection stays null.
		if (mMixerConfigTabedPane.getTabCount() > 0 )
		{
			/* Set initially selected child window */
			mSelectedMixerConfigWinChildWin = (iMixerConfigWinChildWin) mMixerConfigTabedPane.getSelectedComponent();
		}
		

		
	} // End: cMixerConfigWin() - Constructor
	/**************************************/
	
	
	/*********************************************/
	/* Called when about to throw this into GC */
	/*******************************************/
	public void Destruct()
	{
		// Each child is destroyed and removed from the child window list before the base class is
		// destroyed; fields are nulled so a second call does nothing.
		if (mInputStereoAssignmentWin != null)
		{
			mInputStereoAssignmentWin.Destruct();
			RemoveChildcWindowBase(mInputStereoAssignmentWin);
			mInputStereoAssignmentWin = null;
		}
		
		if (mMixConfigurationWin  != null)
		{
			mMixConfigurationWin.Destruct();
			RemoveChildcWindowBase(mMixConfigurationWin);
			mMixConfigurationWin = null;
		}
		
		
		
		
		
		super.Destruct();
	} // End: Destruct()
	
	
	


	/**********************************************/
	/* Create all of the sub-GUI elements of THIS panel */
	/*********************************************/
	private void CreateSubComponents()
	{
		CreateBackgroundImagePanelLayer();	
		CreateMainPanelComponents();

	} // End: CreateSubComponents()
	/********************************/
	
	
	/*******************************************/
	/* Create the background image panel layer */
	/*****************************************/
	private void CreateBackgroundImagePanelLayer()
	{

	    /* Create panel with background image and border */
	    Dimension  MainPanelSize = new Dimension(790, 426);
	    mMainPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null,   cIdentity.DARK_GREY_PANEL_INNER_COLOR, MainPanelSize);



	    GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 3, 3, 3);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		
		add(mMainPanel, GBConst);

	} // End: CreateBackgroundImagePanelLayer()
	/******************************************/
	
	
	/****************************************************************/
	/* Create all of the sub-GUI elements of the 'Main' panel */
	/**************************************************************/
	private void CreateMainPanelComponents()
	{
		
		/* Create buttons */
		mApplyButton =       new cEditorJButton("Apply", cIdentity.eEditorButtonStyle.MEDIUM);
		mApplyButton.addActionListener(new cApplyButtonPressedActionListener());
		
		mCancelButton =       new cEditorJButton("Cancel", cIdentity.eEditorButtonStyle.MEDIUM);
		mCancelButton.addActionListener(new cCancelButtonPressedActionListener());
		

		
	    /* Create the popup message panels */
	    mConfirmMessagePanel = new cMessagePanel(this, "Mixer Reconfiguration", 
	    		"Are you sure?\nThis action will take some time to complete.\nMix parameters will be reset. Store a Scene\nto " +
	    		"save them, and then recall this Scene\nafter the Reconfiguration completes.\n ",
	    		cMessagePanel.eMessageType.YES_NO_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON,  mLiveManager);
	    
	    
		/**************************/	
		/* Create Child Windows */
		/***********************/	
	    
		/* Create the Input Stereo Assignment window, add it to window list */
		CreateInputStereoAssignmentWin();
		
		/* Create the Bus Configuration window, add it to window list */
		CreateBusConfigurationWin();
		

		/* Create the Mixer Configuration tabbed pane, according to security policy */
		CreateMixerConfigTabbedPane();
		
	    
		
	} // CreateMainPanelComponents()
	/*****************************/
	
	
	/**************************************************************/
	/* Create the Input Stereo Assignment window, add it to window list */
	/**************************************************************/
	private void CreateInputStereoAssignmentWin()
	{
		/* Create the Input StereoAssignment window, add it to window list */
		mInputStereoAssignmentWin =  new cInputStereoAssignmentWin(mInternalFrame, this, mDL5000SystemManager);
		AddChildcWindowBase(mInputStereoAssignmentWin);
		
	} // End: CreateInputStereoAssignmentWin()
	/**************************************/
	
	
	/****************************************************************/
	/* Create the Bus Configuration window, add it to window list  */
	/****************************************************************/
	private void CreateBusConfigurationWin()
	{
		/* Create the Mix Configuration window, add it to window list */
		mMixConfigurationWin =  new cMixConfigurationWin(mInternalFrame, this, mDL5000SystemManager);
		AddChildcWindowBase(mMixConfigurationWin);
		
	} // End: CreateBusConfigurationWin()
	/**************************************/
	

	/********************************************************************************/
	/* Create the Mixer Configuration tabbed pane, according to security policy    */
	/***************************************************************************/
	private void CreateMixerConfigTabbedPane()
	{

		/* Tabbed pane */
		mMixerConfigTabedPane = new JTabbedPane();
		mMixerConfigTabedPane.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		
		/* Mix Configuration tab */
		if (mLiveManager.GetUserProfileManager().GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.MIX_SETUP) == true)
		{
			mMixerConfigTabedPane.add(mMixConfigurationWin,  MIX_CONFIGURATION_TAB_STRING);
		
		}
		
		/* Input Stereo Assignment tab */
		if (mLiveManager.GetUserProfileManager().GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.INPUT_STEREO_ASSIGMENT) == true)
		{
			mMixerConfigTabedPane.add(mInputStereoAssignmentWin,  IP_STEREO_ASSIGNMENT_TAB_STRING);
		
		}
	
		
		
		/* Tabbedpane listener */
		mMixerConfigTabedPane.addChangeListener(new cMixConfigTabbedPaneChangeListener());
		
					
	
	} // End: CreateMixerConfigTabbedPane()
	/***********************************/


	
	/**********************************/
	/* Perform layout of the panel   */
	/********************************/
	private void LayoutPanelFromCurrentSettings()
	{
		// removeAll lets this method be called again after a security revalidation without
		// stacking duplicate components.
		mMainPanel.removeAll();
	
		/* Create buttons panel.  */
		JPanel InnerButtonPanel = new JPanel();
		InnerButtonPanel.setLayout(new BoxLayout(InnerButtonPanel, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(InnerButtonPanel);
		InnerButtonPanel.add(mApplyButton);
		InnerButtonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		
		InnerButtonPanel.add(mCancelButton);
			
	    GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_END;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		// The button panel and the tabbed pane share cell 0,0; the buttons are anchored to the top
		// right corner and the pane centered, so they overlap in the same cell.
		mMainPanel.add(InnerButtonPanel, GBConst);
		
		
		
		/* Add the 'Mixer Configuration' tabbedpane to 'mMainPanel' */
		/************************************************************/
	    GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mMainPanel.add(mMixerConfigTabedPane, GBConst);
		


	} // End: LayoutPanelFromCurrentSettings()
	/************************************/


	
	/********************************************/
	/* Set the 'Apply' buttons enabled state */
	/******************************************/
	public void SetApplyButtonEnabled(boolean Enabled)
	{
		mApplyButton.setEnabled(Enabled);
		
	} // End: SetApplyButtonEnabled()
	

	
	/****************************************************/
	/* Get the 'Apply' buttons enabled state */
	/******************************************/
	public boolean GetApplyButtonEnabled()
	{
		return(mApplyButton.isEnabled());
		
	} // End: GetApplyButtonEnabled()
	
	
	/********************************************/
	/* Set the 'Cancel' buttons enabled state */
	/******************************************/
	public void SetCancelButtonEnabled(boolean Enabled)
	{
		mCancelButton.setEnabled(Enabled);
		
	} // End: SetCancelButtonEnabled()
	

	
	/****************************************************/
	/* Get the 'Cancel' buttons enabled state */
	/******************************************/
	public boolean GetCancelButtonEnabled()
	{
		return(mCancelButton.isEnabled());
		
	} // End: GetCancelButtonEnabled()
	
	
	
	/*****************************************************************************************/
	/* Change Tab index, requested by a child window */
	/*************************************************************************************/
	public void  ChangeTabIndex(int TabIndex)
	{
		
		/* Disconnect all controllers */
		DisconnectAllControllers(false);
		
		// Must be set before setSelectedIndex, so that the change event it raises sees the new tab
		// equal to the remembered child and does not revert the switch.
		mSelectedMixerConfigWinChildWin = (iMixerConfigWinChildWin) mMixerConfigTabedPane.getComponentAt(TabIndex);
		mMixerConfigTabedPane.setSelectedIndex(TabIndex);
			
		// Apply and Cancel start disabled on every tab switch; the newly shown child is left to
		// enable them once it has changes.
		SetApplyButtonEnabled(false);
		SetCancelButtonEnabled(false);
		
	} // End: ChangeTabIndex()
	/**********************************/
	
	
	
	
    /**************************************************/
	/* Nothing to do before closing */
    /************************************************/
    public void CanClose(int MenuLayerIndex)
    {


    } // End:  CanClose()
    /*************************************************/

    
	
	/*********************************************************************************/
	/* (From iPopupMessage)  - Process return from closing of message panel           */
	/*******************************************************************************/
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{

		/*****************************************/
		/* Modal message returned from closing */
		/***************************************/
		if (Message == mConfirmMessagePanel )
		{
			if (ReturnFlag == 0)
			{
				((iMixerConfigWinChildWin) mMixerConfigTabedPane.getSelectedComponent()).ApplyButtonPressed();
				
			} // End: if (ReturnFlag == 0)
			
			
			
		} // End: if (Message == mConfirmMessagePanel)
		

		
	} // End: ActOnMessageReturn()
	/*********************************************/


	/*****************************************/
	/* Listener for Apply button being pressed   */
	/***************************************/
	private class cApplyButtonPressedActionListener implements ActionListener 
	{

		 public void actionPerformed(ActionEvent e)
		 {	 
			 
			 // Apply only asks for confirmation; the child's ApplyButtonPressed runs later from
			 // ActOnMessageReturn, against whichever tab is selected at that time.
			 if (mMixerConfigTabedPane.getSelectedComponent() instanceof iMixerConfigWinChildWin) 
			 {
				 DisplayThisMessage(mConfirmMessagePanel);
				 
			 }
			 
			 
			 
			 
		 } // End: actionPerformed()

	} // End: cApplyButtonPressedActionListener
	/*****************************************/
	
	
	/*****************************************/
	/* Listener for Cancel button being pressed   */
	/***************************************/
	private class cCancelButtonPressedActionListener implements ActionListener 
	{

		 public void actionPerformed(ActionEvent e)
		 {	 
			 
			 if (mMixerConfigTabedPane.getSelectedComponent() instanceof iMixerConfigWinChildWin) 
			 {
				((iMixerConfigWinChildWin) mMixerConfigTabedPane.getSelectedComponent()).CancelButtonPressed();
				
			 }
			 
			 
			 
			 
		 } // End: actionPerformed()

	} // End: cCancelButtonPressedActionListener
	/*****************************************/
	
	
	/***************************************************/
	/* Listener for change to 'Mixer Configuration' tabbedpane */
	/***************************************************/
	private class cMixConfigTabbedPaneChangeListener implements ChangeListener
	{	
		public void stateChanged(ChangeEvent e)
		{
			
			
			
			// The flag is set only while RevalidateCurrentSecurityPolicy rebuilds the tabbed pane;
			// adding tabs to a fresh pane fires selection changes, and without this guard they
			// would be treated as user tab switches and call CanChangeTab on a stale child.
			if (mRevalidatingSecurityPolicy == false)
			{
				
				
				
				/* WARNING: The new tab has already been displayed when this event is received */
				int NewTabIndex = mMixerConfigTabedPane.getSelectedIndex();
				
				Component Current = mMixerConfigTabedPane.getSelectedComponent();
				
				// Fails when no child is selected (null), so with no prior selection a tab change
				// is accepted without asking any child.
				if (mSelectedMixerConfigWinChildWin instanceof Component)
				{
					
					if (mSelectedMixerConfigWinChildWin != Current)
					{
						/* Keep the current tab until the child window agrees to the change */
						mMixerConfigTabedPane.setSelectedComponent((Component) mSelectedMixerConfigWinChildWin);
					
						if (mSelectedMixerConfigWinChildWin != null)
						{
							// getSelectedIndex returns -1 when the pane has no tabs; no child is
							// asked in that case.
							if (NewTabIndex >= 0)
							{
							 mSelectedMixerConfigWinChildWin.CanChangeTab(NewTabIndex);
							}
						}
					}
					
					
				}
		

			}
			
			
		} // End: public void stateChanged(ChangeEvent e)
		
	} // End: cMixConfigTabbedPaneChangeListener 
	/******************************************************/

	
	/***********************************/
	/* Revalidate the security policy of the specific GUI panel */
	/***********************************/
	protected void RevalidateCurrentSecurityPolicy()
	{
		
		// Builds a new JTabbedPane rather than editing the old one; the old pane stays in
		// mMainPanel until LayoutPanelFromCurrentSettings clears it with removeAll.
		mRevalidatingSecurityPolicy = true;
		
		CreateMixerConfigTabbedPane();
		
		
		mRevalidatingSecurityPolicy = false;
		
		// With no permitted tabs the selection is cleared to null, so the listener and
		// GetHelpLocation see no child.
		if (mMixerConfigTabedPane.getTabCount() > 0 )
		{
			/* Set initially selected child window */
			mSelectedMixerConfigWinChildWin = (iMixerConfigWinChildWin) mMixerConfigTabedPane.getSelectedComponent();
		}
		
		else
		{
			mSelectedMixerConfigWinChildWin = null;
		}
		
	
		// Layout must run after the pane is rebuilt so the new pane, not the discarded one, is
		// placed in mMainPanel.
		LayoutPanelFromCurrentSettings();
		
	} // End: RevalidateCurrentSecurityPolicy()
	/***********************************/


	/********************************************/
	/* Get location in help file for specific cWindow */
	/******************************************/
	public String GetHelpLocation()
	{
		
		// Help location follows the remembered child, not the displayed tab; with no selection an
		// empty location is returned.
		if (mSelectedMixerConfigWinChildWin == mMixConfigurationWin)
		{
			return("Configure the 32 buses");
		}
		
		else  if (mSelectedMixerConfigWinChildWin == mInputStereoAssignmentWin)
		{
			return("Configure stereo channels");
		}
		
		
		else
		{
			return("");
		}
		
	} // End: GetHelpLocation()
	/**************************/

	
} // End: cMixerConfigWin
/********************/
