/*
 * Shows the status of one option-card port with two MADI links: for each link, a signal LED icon
 * and a healthy tick or cross, plus an optional surface-lock row. The constructor only stores the
 * managers and the port. PostConstructInitialise must run before any setter, because the labels
 * are null until it creates them and lays them out. An option card manager drives the panel
 * through the iMADIStatusDisplay methods: the Init* setters supply titles, and the value setters
 * swap icons and visibility on the labels created at startup.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iMADIStatusDisplay;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class cMADIStatusPanel extends cJPanelImageBorder implements iMADIStatusDisplay
{
	protected cJLabel mTitle;
	protected cJLabel mLink1Title;
	protected cJLabel mLink2Title;
	protected cJLabel mSurfaceLockTitle;
	protected cJLabel mLink1Signal;
	protected cJLabel mLink1Healthy;
	protected cJLabel mLink2Signal;
	protected cJLabel mLink2Healthy;
	protected cJLabel mLink1Icon;
	protected cJLabel mLink2Icon;
	protected cJLabel mLink1HealthyIcon;
	protected cJLabel mLink2HealthyIcon;
	protected cJLabel mSurfaceLockIcon;
    /**
     * Returned by GetPort, so callers can tell which port this panel shows.
     */
    protected cOptionCardNetObject.eOptionCardSource mOCPortSource;
	protected Icon mTickIcon;
	protected Icon 	mCrossIcon;
	protected Icon 	mLinkGREEN;
	protected Icon 	mLinkBLANK;
	protected cImageManager mImageManager;
	protected cFontManager mFontManager;
    protected ciLiveSystemManager mLiveManager;
	/**
	 * Replaced with a new panel by each layout method, so it refers to the grid most recently
	 * built.
	 */
	protected JComponent mItemPanel;

	public cMADIStatusPanel(cOptionCardNetObject.eOptionCardSource OptionSource, ciLiveSystemManager LiveManager, Dimension	Size)
	{
		super(null, LiveManager.GetBorderRepository().mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, Size);
        mLiveManager = LiveManager;
        mFontManager = mLiveManager.GetFontManager();
		mImageManager = mLiveManager.GetImageManager();
		mOCPortSource = OptionSource;
        // Not opaque, so Swing paints whatever lies behind the panel in any area this component
        // does not draw itself.
        this.setOpaque(false);    	
    }

	@Override
	public void PostConstructInitialise()
	{
		// Order matters: the layout adds the labels, so they must exist first.
		CreateComponents();
        DoGridLayout();
    }

	protected void CreateComponents()
	{
		mTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
        mLink1Title = new cJLabel("Link1:", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager());
        mLink2Title = new cJLabel("Link2:", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager());
        mSurfaceLockTitle = new cJLabel("Surface Lock", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager());
		// The title stays hidden until InitTitle supplies text. The surface-lock row stays hidden
		// until InitSurfaceLockTitle or SetSurfaceLockPresent(true) shows it.
		mTitle.setVisible(false);		
		mLink1Title.setVisible(true);
		mLink2Title.setVisible(true);
        mSurfaceLockTitle.setVisible(false);
       
		mLink1Signal   	= new cJLabel("Signal", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager());
        mLink2Signal  	= new cJLabel("Signal", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager());
		mLink1Healthy   	= new cJLabel("Healthy", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager());
        mLink2Healthy  	= new cJLabel("Healthy", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager());
        // The icons are shared with the image manager. The tick and cross serve both the healthy
        // icons and the surface lock; the green LED on and off images serve the link signal.
        mTickIcon =  mImageManager.mIcons.mSmallGreenTick;
        mCrossIcon = mImageManager.mIcons.mSmallRedCross;
        mLinkGREEN =mImageManager.mIcons.mMADIGreenLEDOn;
        mLinkBLANK =mImageManager.mIcons.mMADIGreenLEDOff;
		
		// These labels start with empty text and get only icons from the setters.
		mLink1Icon  = new cJLabel("", 4, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mLink2Icon  = new cJLabel("", 4, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mLink1HealthyIcon  = new cJLabel("", 4, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mLink2HealthyIcon  = new cJLabel("", 4, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mSurfaceLockIcon  = new cJLabel("", 4, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
	}


    /**
     * Clears the target panel and rebuilds it as one row: a 20-pixel gap, the label, then glue
     * that pushes the component to the right edge. The zero Y alignment places the row at the top
     * when it sits in a vertical box.
     */
    private void AssembleHorizontalInfoPanel(JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent)
    {
    	TargetPanel.removeAll();
    	TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.X_AXIS));
    	
        TargetLabel.setAlignmentX(0.5f);
        TargetComponent.setAlignmentX(0.5f);
        TargetPanel.add(Box.createHorizontalStrut(20));
        TargetPanel.add(TargetLabel);
        TargetPanel.add(Box.createHorizontalGlue());
        TargetPanel.add(TargetComponent);
        TargetPanel.setAlignmentY(0.0f);
        TargetPanel.setOpaque(false);
    }

    /**
     * Same row as the three-argument form, with an extra leading label placed 40 pixels before the
     * second label.
     */
    private void AssembleHorizontalInfoPanel(JPanel TargetPanel, Component LeftLabel, Component TargetLabel, JComponent TargetComponent)
    {
    	TargetPanel.removeAll();
    	TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.X_AXIS));
    	
        TargetComponent.setAlignmentX(0.5f);
        TargetPanel.add(Box.createHorizontalStrut(20));
        TargetPanel.add(LeftLabel);
        TargetPanel.add(Box.createHorizontalStrut(40));
        TargetPanel.add(TargetLabel);
        TargetPanel.add(Box.createHorizontalGlue());
        TargetPanel.add(TargetComponent);
        TargetPanel.setAlignmentY(0.0f);
        TargetPanel.setOpaque(false);
    }


    protected void DoLayout()
	{
		setLayout(new GridBagLayout());
		GridBagConstraints GBConst = new GridBagConstraints();

    	GBConst.gridx=0; 
    	GBConst.gridy=0;
        GBConst.gridwidth=1; 
        GBConst.gridheight=1;
        GBConst.fill=GridBagConstraints.NONE;
        GBConst.anchor=GridBagConstraints.FIRST_LINE_START;
        GBConst.insets=new Insets(2, 2, 5, 0);
        GBConst.weightx=1.0;
        GBConst.weighty=0.0;
        this.add(mTitle, GBConst);

        JPanel temp = new JPanel();
        mItemPanel = new JPanel();
        mItemPanel.setLayout(new GridBagLayout());

        GBConst.gridx=1; 
        GBConst.gridy=0;
        GBConst.gridwidth=0; 
        GBConst.gridheight=0;
        GBConst.fill=GridBagConstraints.NONE;
        GBConst.anchor=GridBagConstraints.CENTER;
        mItemPanel.add(mLink1Signal, GBConst);

        GBConst.gridx=2; 
        GBConst.gridy=0;
        GBConst.gridwidth=0; 
        GBConst.gridheight=0;
        GBConst.fill=GridBagConstraints.NONE;
        GBConst.anchor=GridBagConstraints.CENTER;
        mItemPanel.add(mLink1Healthy, GBConst);    	

        GBConst.gridx=0; 
        GBConst.gridy=1;
        GBConst.gridwidth=0; 
        GBConst.gridheight=0;
        GBConst.fill=GridBagConstraints.NONE;
        GBConst.anchor=GridBagConstraints.CENTER;
        mItemPanel.add(mLink1Title, GBConst);

        GBConst.gridx=0; 
        GBConst.gridy=1;
        GBConst.gridwidth=0; 
        GBConst.gridheight=0;
        GBConst.fill=GridBagConstraints.NONE;
        GBConst.anchor=GridBagConstraints.CENTER;
        mItemPanel.add(mLink1Icon, GBConst);

        GBConst.gridx=0; 
        GBConst.gridy=1;
        GBConst.gridwidth=0; 
        GBConst.gridheight=0;
        GBConst.fill=GridBagConstraints.NONE;
        GBConst.anchor=GridBagConstraints.CENTER;
        mItemPanel.add(mLink1HealthyIcon, GBConst);

        temp = new JPanel();
        AssembleHorizontalInfoPanel(temp, mLink2Title, mLink2Icon, mLink2HealthyIcon);
        mItemPanel.add(temp);

        temp = new JPanel();
        AssembleHorizontalInfoPanel(temp, mSurfaceLockTitle, mSurfaceLockIcon);    	
        mItemPanel.add(temp);

    	GBConst.gridx=0; 
    	GBConst.gridy=1;
        GBConst.gridwidth=1; 
        GBConst.gridheight=1;
        GBConst.fill=GridBagConstraints.HORIZONTAL;
        GBConst.anchor=GridBagConstraints.NORTH;
        GBConst.insets=new Insets(0, 0, 0, 0);
        GBConst.weightx=1.0;
        GBConst.weighty=1.0;
        this.add(mItemPanel, GBConst);

	}
	
    /**
     * Builds the layout PostConstructInitialise uses: the title, a 3x3 status grid below it, and a
     * bottom surface-lock row, all in a single GridBagLayout column.
     */
    protected void DoGridLayout()
	{
		setLayout(new GridBagLayout());
		GridBagConstraints GBConst = new GridBagConstraints();

    	//Add the Title
    	GBConst.gridx=0; 
    	GBConst.gridy=0;
        GBConst.gridwidth=1; 
        GBConst.gridheight=1;
        GBConst.fill=GridBagConstraints.NONE;
        GBConst.anchor=GridBagConstraints.FIRST_LINE_START;
        GBConst.insets=new Insets(1, 2, 1, 0);
        GBConst.weightx=1.0;
        GBConst.weighty=0.0;
        this.add(mTitle, GBConst);

        //Create the content panel
        mItemPanel = new JPanel();
        // GridLayout fills cells row by row, so the nine adds below must stay in this order. Row 0
        // is an empty corner then the Signal and Healthy headings; rows 1 and 2 hold each link's
        // title, LED and healthy icon.
        mItemPanel.setLayout(new GridLayout(3, 3));
        JPanel tmp = new JPanel();
        tmp.setOpaque(false);
        mItemPanel.setOpaque(false);
        mItemPanel.setBackground(Color.BLUE);
        // The placeholder fills the corner cell so the headings land over the icon columns.
        mItemPanel.add(tmp);//empty top-left cell
        mItemPanel.add(WrapComponent(mLink1Signal));
        mItemPanel.add(WrapComponent(mLink1Healthy));
        mItemPanel.add(WrapComponent(mLink1Title));
        mItemPanel.add(WrapComponent(mLink1Icon));
        mItemPanel.add(WrapComponent(mLink1HealthyIcon));
        mItemPanel.add(WrapComponent(mLink2Title));
        mItemPanel.add(WrapComponent(mLink2Icon));
        mItemPanel.add(WrapComponent(mLink2HealthyIcon));

        
        //Add the content panel to the master
    	GBConst.gridx=0; 
    	GBConst.gridy=0;
        GBConst.gridwidth=1; 
        GBConst.gridheight=1;
        GBConst.fill=GridBagConstraints.BOTH;
        GBConst.anchor=GridBagConstraints.CENTER;
        GBConst.insets=new Insets(7, 3, 0, 0);
        GBConst.weightx=1.0;
        // Spare height is shared by weight. The title has 0, this grid 0.5 and the surface-lock
        // row 0.2, so the grid gets 5/7 of any extra height and the bottom row 2/7.
        GBConst.weighty=.5;
        this.add(mItemPanel, GBConst);

        //Add bottom row - the panel for the surface lock information
        tmp = new JPanel(new GridLayout(1, 2));
        tmp.setOpaque(false);
        tmp.add(mSurfaceLockTitle);
        tmp.add(mSurfaceLockIcon);        
    	
        GBConst.gridx=0; 
    	GBConst.gridy=1;
        GBConst.gridwidth=1; 
        GBConst.gridheight=1;
        GBConst.fill=GridBagConstraints.NONE;
        GBConst.anchor=GridBagConstraints.CENTER;
        GBConst.insets=new Insets(0, 0, 0, 0);
        GBConst.weightx=1.0;
        GBConst.weighty=.2;
        this.add(tmp, GBConst);
	}
	
	/**
	 * A JPanel uses a centred FlowLayout by default, so the wrapped component keeps its preferred
	 * size in the middle of its grid cell instead of being stretched to fill it.
	 */
	protected JPanel WrapComponent(JComponent Comp)
	{
		JPanel Pan = new JPanel();
		Pan.setOpaque(false);
		Pan.setBackground(Color.GREEN);
		Pan.add(Comp);
		return Pan;
	}

	
	//Interface methods
	@Override
	public cOptionCardNetObject.eOptionCardSource GetPort()
	{
		// Set once in the constructor and never changed.
		return	mOCPortSource;
	}

	
	@Override
	public void InitLink1Title(String Title)
	{
		// A null title changes nothing. Any other title, even an empty one, replaces the text and
		// shows the label.
		if (Title != null)
		{
			mLink1Title.SetText(Title);
			mLink1Title.setVisible(true);
		}
	}
	
	@Override
	public void InitLink2Title(String Title)
	{
		if (Title != null)
		{
			mLink2Title.SetText(Title);
			mLink2Title.setVisible(true);
		}
	}
	
	@Override
	public void InitSurfaceLockTitle(String Title)
	{
		if (Title != null)
		{
		    mSurfaceLockTitle.SetText(Title);
		    mSurfaceLockTitle.setVisible(true);
		}
	}
	
	@Override
	public void InitTitle(String Title)
	{
	    // The title starts hidden, so this is the only call in this panel that makes it visible.
	    if (Title != null)
	    {
		    mTitle.SetText(Title);
		    mTitle.setVisible(true);
	    }
	}
	
	@Override
	public void SetLink1Value(cOptionCardManager.eOptionCardErrorCountStatus Colour)
	{
		// Only OC_BLANK and OC_GREEN change the LED; any other status leaves the previous icon in
		// place. A null status throws NullPointerException from the enum switch.
		switch (Colour)
		{
		case OC_BLANK:
			mLink1Icon.setIcon(mLinkBLANK);
			mLink1Icon.setVisible(true);
			break;
		
		case OC_GREEN:
			mLink1Icon.setIcon(mLinkGREEN);
			mLink1Icon.setVisible(true);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void SetLink2Value(cOptionCardManager.eOptionCardErrorCountStatus Colour)
	{
		// Works the same way as SetLink1Value, but for the second link's LED.
		switch (Colour)
		{
		case OC_BLANK:
			mLink2Icon.setIcon(mLinkBLANK);
			mLink2Icon.setVisible(true);
			break;
		
		case OC_GREEN:
			mLink2Icon.setIcon(mLinkGREEN);
			mLink2Icon.setVisible(true);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void SetSurfaceLockPresent(boolean Present)
	{
		// The title and the icon are always shown or hidden together, which overrides the hiding
		// done in CreateComponents.
		mSurfaceLockIcon.setVisible(Present);
        mSurfaceLockTitle.setVisible(Present);
	}
	
	@Override
	public void SetErrorCount1(int ErrCount)
	{
	}
	
	@Override
	public void SetErrorCount2(int ErrCount)
	{
	}

	@Override
	public void SetSurfaceLockValue(boolean SLock)
	{
		// Chooses only the icon; whether it is visible is controlled separately by
		// SetSurfaceLockPresent.
		if (SLock)
		{
			mSurfaceLockIcon.setIcon(mTickIcon);
		}
		else
		{
			mSurfaceLockIcon.setIcon(mCrossIcon);
		}
	}

	@Override
	public void SetStreamLockValue1(boolean Lock)
	{
	}
	
	@Override
	public void SetStreamLockValue2(boolean Lock)
	{
	}
	
	@Override
	public void SetLink1Healthy(cOptionCardManager.eTriState State)
	{
		mLink1HealthyIcon.setIcon(mTickIcon);
		mLink1HealthyIcon.setVisible(true);
		// TRUE shows a tick and FALSE shows a cross. Any other state, including null (the ==
		// checks do not throw), hides the icon.
		if (State == cOptionCardManager.eTriState.TRUE)
		{
			mLink1HealthyIcon.setIcon(mTickIcon);
			mLink1HealthyIcon.setVisible(true);
		}
		else if (State == cOptionCardManager.eTriState.FALSE)
		{
			mLink1HealthyIcon.setIcon(mCrossIcon);
			mLink1HealthyIcon.setVisible(true);
		}
		else
		{
			mLink1HealthyIcon.setVisible(false);
		}
	}

	@Override
	public void SetLink2Healthy(cOptionCardManager.eTriState State)
	{
		// Uses the same three-way mapping as link 1: a tick, a cross, or hidden for any other
		// state.
		if (State == cOptionCardManager.eTriState.TRUE)
		{
			mLink2HealthyIcon.setIcon(mTickIcon);
			mLink2HealthyIcon.setVisible(true);
		}
		else if (State == cOptionCardManager.eTriState.FALSE)
		{
			mLink2HealthyIcon.setIcon(mCrossIcon);
			mLink2HealthyIcon.setVisible(true);
		}
		else
		{
			mLink2HealthyIcon.setVisible(false);
		}
	}
	
	@Override
	public void SendSelfForInitialisation(cOptionCardManager OptionManager)
	{
		// Makes no change itself; anything that changes comes from what the manager does with this
		// display.
		OptionManager.InitialiseViewPanelSettings(this);	
	}
	@Override
	public void SendSelfForUpdate(cOptionCardManager OptionManager)
	{
		// Hands this panel to the manager's update entry point. The panel's own state is changed
		// only through the setters above.
		OptionManager.UpdateViewPanelSettings(this);	
	}
}
