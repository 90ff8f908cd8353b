package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cOCRangeDocumentContCDrv;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cExpanderMapper;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Document;

/**
 * This class displays the GUI for setting the mapping range of the expander 1 and 2.
 */
public class cExpanderMappingPanel extends ciLiveWindowBase
{
    // Constants
    private static final Dimension EXPANDER_VIEW_SIZE = new Dimension(517,410);
    
    // Shadow data members
    private cExpanderMapView[] mExpanderMapViews;
	private cExpanderAddRemoveListener mExpanderAddRemoveListener;
    
    /**
     * Only the view for this type is laid out; the other stays built but not added.
     */
    private ciLiveIdentity.eExpanderMixRackType mExpanderType=ciLiveIdentity.eExpanderMixRackType.EXPANDER_1;     // By default we show the top expander
       
    
    public cExpanderMappingPanel(iInternalFrame Frame, iLiveManager LiveManager)
    {
        super(Frame, LiveManager);
        
        this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        this.setLayout(new GridBagLayout());
       
        mExpanderAddRemoveListener = new cExpanderAddRemoveListener();
		// The listener is removed in Destruct; leaving it would keep rebuilding views of a closed
		// panel.
		mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderAddRemoveListener);
        
        // Create all the views
        this.CreateComponents();
        // Add them to this panel
        this.DoLayout();
    }
    
    // Clean up
	@Override
    public void Destruct()
	{
		mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderAddRemoveListener);
        
  		// Destruct all the views
        DestroyViews();
        
        super.Destruct();
    }
    
    // Remove and destruct all views
    private void DestroyViews()
	{
    	// Destruct is called before nulling each slot so its mapper and text field listeners are
    	// detached.
    	for(int i = 0 ; i < mExpanderMapViews.length ; i++)
		{
    		if(mExpanderMapViews[i] != null)
    		{
                mExpanderMapViews[i].Destruct();
 				mExpanderMapViews[i] = null;
    		}
    	} 
    }
   
    // This creates all views used in this window
    private void CreateComponents()
	{
    	// Slot 0 is expander 1 and slot 1 is expander 2; a slot stays null when that expander is
    	// absent.
    	mExpanderMapViews = new cExpanderMapView[2];  		
  		if(mLiveManager.GetExpander1() != null)
  		{
  			// Create the Expander 1 view
  			mExpanderMapViews[0] = new cExpanderMapView(0/*Link*/,
                                                                String.format("Expander Mapping Range Textfield %d",1),
                                                                EXPANDER_VIEW_SIZE);
  		}
  		
  		if(mLiveManager.GetExpander2() != null)
  		{
            // Create the Expander 2 view
  			mExpanderMapViews[1] = new cExpanderMapView(1/*Link*/,
                                                                String.format("Expander Mapping Range Textfield %d",2),
                                                                EXPANDER_VIEW_SIZE);
  		}
    }
    
    // This adds the view to the panel
    private void DoLayout()
    {
        // removeAll first so switching expanders or rebuilding never leaves the old view in the
        // panel.
        removeAll();
        
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.gridwidth=1;
        GBConst.gridheight=1;
        GBConst.gridx=0;
        GBConst.gridy=0;
        GBConst.insets = new Insets(5,5,5,5);

        // If the chosen expander is absent the panel is left empty.
        if(mExpanderType==ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 &&
            mExpanderMapViews[0] != null)
        {
            this.add(mExpanderMapViews[0],GBConst);
        }
        
        if(mExpanderType==ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 &&
            mExpanderMapViews[1] != null)
        {
            this.add(mExpanderMapViews[1],GBConst);
        }
    }
    
    // Show the Expander this panel is currently displaying
    public void ShowExpander(ciLiveIdentity.eExpanderMixRackType ExpanderType)
    {
        mExpanderType = ExpanderType;
        DoLayout();
    }
    
   
    /*************************************** Event Listeners ************************************************/
    
    // This Event Listener handles the Expander type addition and removal from the AHNet.
	private class cExpanderAddRemoveListener implements ChangeListener
	{
		// This method is called whenever the observed Expander is changed from outside the class 
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// A AHNet structural event has occurred so I must reconstruct the views
			DestroyViews();
	  		CreateComponents();
	  		DoLayout();
		}
	}
    
    
    /*************************************** Inner Classes **************************************************/
    
    
   
    // This class contains the gui required to map one Expander
	private class cExpanderMapView extends cJPanelImageBorder implements ActionListener, ChangeListener
    {
        /*************************************** Shadow Data **********************************************/
        
        private int mLinkNum;            // AHNet link of this view
        private cJLabel mTitle;
        private JLabel mExpanderImage;
        private cJLabel mAceTitleLable;
        private cJGeneralNumberTextField mRemoteChannelTextfield;
        private JButton mApply;
        private JButton mCancel;
        private int mCurrentExpanderChannelStart;	// This is the current value of the remote channel start address for this Expander
        private cExpanderMapper mExpanderMapper;
        private cExpanderMappingListener mExpanderMappingListener = new cExpanderMappingListener();
        
        /******************************************************************************************************************/
        /********************************************* Construction and destruction ***************************************/
        /******************************************************************************************************************/
        
        public cExpanderMapView(int Link,
                                String ObjectName,
                                Dimension RigidSize)
        {
            // mBorderRepository, mImageManager, mAHNet and mTraceManager are fields of the
            // enclosing window base class.
            super(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, RigidSize);
            // Get a pointer to the Font Manager
			cFontManager FontMan = mLiveManager.GetFontManager();
            
            mLinkNum = Link;

            // Get the current expander mapper
			mExpanderMapper = mLiveManager.GetExpanderMapper(0);
            mExpanderMapper.AddChangeListener(mExpanderMappingListener);
            
            String UnitName;
            // Any link other than 0 is treated as expander 2, whose unit must exist or this
            // throws.
            if(Link == 0)
            {
                UnitName = mLiveManager.GetExpander1().GetUnitName();
            }
            else
            {
                UnitName = mLiveManager.GetExpander2().GetUnitName();
            }
            String TitleStr = String.format("%s [ Expander %s ]", UnitName,(Link+1));
            mTitle = new cJLabel(TitleStr, SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
            mExpanderImage = new JLabel(new ImageIcon(mImageManager.mIOCardImages.mXDRMappingIcon));
            mAceTitleLable = new cJLabel("XLR Outputs map to Ace Channels", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
                 
            // Lock the message poll of the registry router while the document is created
            mAHNet.GetRegistryRouter().MessagesPollLock();
            Document RemoteChannelDoc;
            try
            {   
                // The range field is bounded 0 to 7, one step per block of 8 channels.
                RemoteChannelDoc = new cOCRangeDocumentContCDrv(cOptionCardIdentity.eOptionCard.ACE, mAHNet, ObjectName, 0, 7, mTraceManager);
            }
            finally
            {
    			mAHNet.GetRegistryRouter().MessagesPollUnLock();
            }
            mRemoteChannelTextfield = new cJGeneralNumberTextField("", RemoteChannelDoc, FontMan);
            
            // This gives each field an AHNet user control Listener for blocking state change reminders
            AddUserControlListener(mRemoteChannelTextfield);
            mRemoteChannelTextfield.AddChangeListener(this);
            
            // Create the Apply button
            mApply = new JButton("Apply");
            mApply.addActionListener(this);            
            // Both buttons start disabled because the field has not yet been changed from the
            // stored value.
            mApply.setEnabled(false);
            
            // Create the Cancel button
            mCancel = new JButton("Cancel");
            mCancel.addActionListener(this);
            mCancel.setEnabled(false);

            mApply.setAlignmentX(0.5F);
            mCancel.setAlignmentX(0.5F);
            
            // Loads the remote channel start address textfield
            InitSettings();
            
            DoLayout();
        }
        
        // This destroys the cExpanderMapView view
        private void Destruct()
		{
            // The view stops hearing mapper changes before its text field is destroyed.
            mExpanderMapper.RemoveChangeListener(mExpanderMappingListener);
            
            if(mRemoteChannelTextfield != null)
            {
                mRemoteChannelTextfield.Destruct();
                mRemoteChannelTextfield = null;
            }
            mExpanderMapper = null;
		}
        
        /******************************************************************************************************************/
        /********************************************* Layout functions ***************************************************/
        /******************************************************************************************************************/
        
        // Builds/rebuilds the UI
        private void DoLayout()
		{
			final GridBagConstraints GBConst = new GridBagConstraints();
            
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.gridwidth = 1;
            // Title and image both span two rows at column 0, so they overlap in the same area
            // told apart only by anchor.
            GBConst.gridheight = 2;
            GBConst.weightx = 1.0;
            GBConst.weighty = 1.0;
			GBConst.gridx = 0;                      // Column
            GBConst.gridy = 0;
            GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
            GBConst.insets = new Insets(5,5,0,0);
            
            // Add the Title
            this.add(mTitle, GBConst);
            
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0,0,0,0);
            this.add(mExpanderImage, GBConst);
            
            JPanel tmp = new JPanel();
            AssembleLabeledComponentPanel(tmp, mAceTitleLable, mRemoteChannelTextfield);
            GBConst.gridwidth = 2;
            GBConst.gridx = 1;
            this.add(tmp, GBConst);
                        
			// Apply button
			GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
			// Apply and Cancel sit in column 3 on rows 0 and 1, matching the two rows spanned on
			// the left.
			GBConst.gridx = 3;                      // Column
            GBConst.gridy = 0;
            GBConst.anchor = GridBagConstraints.SOUTH;
            GBConst.insets = new Insets(0,0,5,0);
			this.add(mApply, GBConst);
			
			// Cancel button
			GBConst.gridx = 3;                      // Column
			GBConst.gridy = 1;
            GBConst.anchor = GridBagConstraints.NORTH;
            GBConst.insets = new Insets(5,0,0,0);
			this.add(mCancel, GBConst);
		}
        
        // Initialize the settings
       	private void InitSettings()
    	{
    		// Set the current Expander channel start address
  			mCurrentExpanderChannelStart = mExpanderMapper.GetExpanderStartChannel(mLinkNum);
    		// The field shows blocks of 8 channels: a start channel of 24 displays as 3.
    		mRemoteChannelTextfield.setValue(mCurrentExpanderChannelStart/8);
        }
    	
    	// Sends the entered channel start address to the expander mapper
    	private void ApplyAction()
    	{
            // Converts back to a channel: field value 3 stores 24. A stored start that is not a
            // multiple of 8 is rounded down on display and reads as dirty.
            mCurrentExpanderChannelStart = mRemoteChannelTextfield.getValue()*8;
            mExpanderMapper.SetExpanderStartChannel(mLinkNum,mCurrentExpanderChannelStart);
            TestDirtyStatus();
        }
    	
    	// Cancel all of the pending changes
       	private void CancelAction()
    	{
    		InitSettings();
    		TestDirtyStatus();
    	}
    	
    	// This tests to see if the view has been changed from the current channel start address
    	private void TestDirtyStatus()
    	{
    		// Compared in channels, so any field value other than start/8 enables the buttons.
    		if(mRemoteChannelTextfield.getValue()*8 != mCurrentExpanderChannelStart )
    		{
    			// Enable the buttons
    			mApply.setEnabled(true);
                mCancel.setEnabled(true);
    		}
    		else
    		{
    			// Disable the buttons
    			mApply.setEnabled(false);
                mCancel.setEnabled(false);
    		}
    	}
        
        /******************************************************************************************************************/
        /********************************************* Event listeners ****************************************************/
        /******************************************************************************************************************/
                
        // Apply or Cancel button pressed
       	public void actionPerformed(ActionEvent e)
        {
			// Any source other than Apply, i.e. Cancel, restores the stored settings.
			if(e.getSource() == mApply)
			{
                // Applies the entered channel start address
                ApplyAction();
			}
			else
			{
				// Sets back all original settings
				CancelAction();
			}
    	}
        
    	/**
    	 * This method is called whenever the remote channel start address's value is changed
    	 * by the user. This updates the buttons status
    	 */
    	@Override
    	public void stateChanged(ChangeEvent e)
    	{
    		TestDirtyStatus();
    	}
                
        /******************************************************************************************************************/
        /********************************************* Inner Classes ******************************************************/
        /******************************************************************************************************************/
        
        // This event listener updates this view when the expander mapping changes
		private class cExpanderMappingListener implements ChangeListener
		{
            // The expander mapping has been updated
			@Override
			public void stateChanged(ChangeEvent e)
			{
				// Assumes the mapper only ever sends cExpanderMapperChangeEvent; another
				// ChangeEvent type would throw here.
				cExpanderMapper.cExpanderMapperChangeEvent Event = (cExpanderMapper.cExpanderMapperChangeEvent)e;
				// Only changes for this view's link reload the field; the other expander's updates
				// are ignored.
				if(Event.mLink == mLinkNum)
				{
					// Reloading also resets any unapplied edit in the field, though the buttons
					// keep their state until the next check.
					InitSettings();
				}
			}
		}
    }
}
