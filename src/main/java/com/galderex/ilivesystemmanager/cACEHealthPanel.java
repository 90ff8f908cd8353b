/*
 * Shows the health of one ACE port: link A and B traffic lights, a network bridge state and an
 * optional surface lock. Construction only stores managers. PostConstructInitialise must run
 * before any Init or Set call, because it creates every label and icon. The option card manager
 * fills the panel through double dispatch. SendSelfForInitialisation lets it call the Init title
 * methods, and SendSelfForUpdate lets it call the Set value methods. The layout is a title above a
 * vertical box of four rows, each with a label on the left and an icon on the right.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iACEHealthDisplay;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

class cACEHealthPanel extends cJPanelImageBorder implements iACEHealthDisplay
{
    protected cJLabel					mTitle, mLinkATitle, mLinkBTitle,mNetBridgeTitle, mSurfaceLockTitle;
    protected cJLabel					mLinkAIcon, mLinkBIcon,mNetBridgeIcon, mSurfaceLockIcon;
    /**
     * Port this panel reports on, returned by GetPort.
     */
    protected cOptionCardNetObject.eOptionCardSource	mACEPortSource;
    /**
     * Shared icons taken from the image manager in CreateComponents. Tick and cross are for yes/no
     * states, and the traffic icons are for link error-count status.
     */
    protected Icon						mTickIcon, mCrossIcon, mLinkRED, mLinkAMBER, mLinkGREEN, mLinkBLANK;
    protected cImageManager				mImageManager;
    protected cFontManager				mFontManager;
    protected ciLiveSystemManager		mLiveManager;


    public cACEHealthPanel(cOptionCardNetObject.eOptionCardSource ACEPortSource, ciLiveSystemManager iLiveSystemManager, Dimension Size)
    {
        super(null, iLiveSystemManager.GetBorderRepository().mComponentPanelBorder,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR , cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, Size);
        mLiveManager = iLiveSystemManager;
        mFontManager = mLiveManager.GetFontManager();
        mImageManager = mLiveManager.GetImageManager();
        mACEPortSource = ACEPortSource;
    }

    @Override
    public void PostConstructInitialise()
    {
        // DoLayout adds the labels that CreateComponents builds, so reversing the order would add
        // null components.
        CreateComponents();
        DoLayout();
    }

    protected void CreateComponents()
    {
        mTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager() );
        mLinkATitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager() );
        mLinkBTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager() );
		mNetBridgeTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager() );
		mSurfaceLockTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager() );

        // Every title starts hidden and becomes visible only when its Init call passes a non-null
        // title, so a port lacking an item shows no label.
        mTitle.setVisible(false);
        mLinkATitle.setVisible(false);
        mLinkBTitle.setVisible(false);
		mNetBridgeTitle.setVisible(false);
		mSurfaceLockTitle.setVisible(false);


        mTickIcon = mImageManager.mIcons.mSmallGreenTick;
        mCrossIcon = mImageManager.mIcons.mSmallRedCross;
				
        mLinkRED = mImageManager.mIcons.mTrafficRed;
        mLinkAMBER = mImageManager.mIcons.mTrafficAmber;
        mLinkGREEN = mImageManager.mIcons.mTrafficGreen;
        mLinkBLANK = mImageManager.mIcons.mTrafficBlank;

		// Icon labels are right-aligned and start empty. The Set methods later give them an icon
		// or text.
		mNetBridgeIcon = new cJLabel( "", cJLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mLinkAIcon = new cJLabel( "", cJLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
        mLinkBIcon = new cJLabel( "", cJLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mSurfaceLockIcon = new cJLabel( "", cJLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );

    }

    /**
     * Builds one row: a 20-pixel indent, the label, then glue pushing the component to the right
     * edge. removeAll comes first so reusing a panel rebuilds its row instead of appending a
     * second copy.
     */
    private void AssembleHorizontalInfoPanel( JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent )
    {
        TargetPanel.removeAll();

        TargetPanel.setLayout( new BoxLayout( TargetPanel, BoxLayout.X_AXIS ) );
        TargetLabel.setAlignmentX( Component.CENTER_ALIGNMENT );
        TargetComponent.setAlignmentX( Component.CENTER_ALIGNMENT );

        TargetPanel.add( Box.createHorizontalStrut(20) );
        TargetPanel.add( TargetLabel );
        TargetPanel.add( Box.createHorizontalGlue() );
        TargetPanel.add( TargetComponent );

        TargetPanel.setAlignmentY( TOP_ALIGNMENT );

        TargetPanel.setOpaque( false );
    }

    Dimension MinSize = new Dimension( 2, 25 );
    protected Box mItemPanel;

    protected void DoLayout()
    {
        setLayout(new GridBagLayout());
        GridBagConstraints GBConst = new GridBagConstraints();

        // Main title
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        // Title padding of 2 pixels top and left and 5 below, separating it from the rows.
        GBConst.insets = new Insets( 2, 2, 5, 0 );
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        add( mTitle, GBConst );

        // Vertical box holding one row per status item
        JPanel temp = new JPanel();

        mItemPanel = Box.createVerticalBox();
        mItemPanel.setBackground( Color.blue);


        temp=new JPanel();
        AssembleHorizontalInfoPanel(temp,mLinkATitle, mLinkAIcon);
        mItemPanel.add(temp);

        temp=new JPanel();
        AssembleHorizontalInfoPanel(temp,mLinkBTitle, mLinkBIcon);
        mItemPanel.add(temp);

        temp=new JPanel();
        AssembleHorizontalInfoPanel(temp,mNetBridgeTitle, mNetBridgeIcon);
        mItemPanel.add(temp);

		temp=new JPanel();
		AssembleHorizontalInfoPanel(temp,mSurfaceLockTitle, mSurfaceLockIcon);
		mItemPanel.add(temp);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.NORTH;
        GBConst.insets = new Insets( 0, 0, 0, 0 );
        GBConst.weightx = 1.0;
        // The item box fills the width and takes all spare height (weighty 1 against the title's
        // 0), so the title stays pinned at the top.
        GBConst.weighty = 1.0;
        add( mItemPanel, GBConst );
    }

    @Override
	public cOptionCardNetObject.eOptionCardSource GetPort()
    {
        return mACEPortSource;
    }

    @Override
	public void InitLinkATitle(String Title)
    {
        // A null title leaves the label hidden and its text unchanged, so a null call does
        // nothing.
        if( Title != null )
        {
            mLinkATitle.SetText(Title);
            mLinkATitle.setVisible(true);
        }
    }

    @Override
	public void InitLinkBTitle(String Title)
    {
        if( Title != null )
        {
            mLinkBTitle.SetText(Title);
            mLinkBTitle.setVisible(true);
        }
    }

	@Override
	public void InitNetBridgeTitle(String Title)
	{
		if( Title != null)
		{
			mNetBridgeTitle.SetText(Title);
			mNetBridgeTitle.setVisible(true);
		}
	}

	@Override
	public void InitSurfaceLockTitle(String Title)
	{
		if( Title != null)
		{
			mSurfaceLockTitle.SetText(Title);
			mSurfaceLockTitle.setVisible(true);
		}
	}

    @Override
	public void InitTitle(String Title)
    {
        if( Title != null )
        {
            mTitle.SetText(Title);
            mTitle.setVisible(true);
        }
    }

    @Override
	public void SetLinkAValue( cOptionCardManager.eOptionCardErrorCountStatus Colour )
    {
        // Maps each error-count status to a traffic icon, with OC_ORANGE shown as amber. The icon
        // is made visible on each call.
        switch( Colour )
        {
            case OC_BLANK:
                mLinkAIcon.setIcon(mLinkBLANK);
                mLinkAIcon.setVisible(true);
                break;
            case OC_RED:
                mLinkAIcon.setIcon(mLinkRED);
                mLinkAIcon.setVisible(true);
                break;
            case OC_ORANGE:
                mLinkAIcon.setIcon(mLinkAMBER);
                mLinkAIcon.setVisible(true);
                break;
            case OC_GREEN:
                mLinkAIcon.setIcon(mLinkGREEN);
                mLinkAIcon.setVisible(true);
                break;
        }
    }

    @Override
	public void SetLinkBValue( cOptionCardManager.eOptionCardErrorCountStatus Colour )
    {
        // Uses the same status-to-icon mapping as link A.
        switch( Colour )
        {
            case OC_BLANK:
                mLinkBIcon.setIcon(mLinkBLANK);
                mLinkBIcon.setVisible(true);
                break;
            case OC_RED:
                mLinkBIcon.setIcon(mLinkRED);
                mLinkBIcon.setVisible(true);
                break;
            case OC_ORANGE:
                mLinkBIcon.setIcon(mLinkAMBER);
                mLinkBIcon.setVisible(true);
                break;
            case OC_GREEN:
                mLinkBIcon.setIcon(mLinkGREEN);
                mLinkBIcon.setVisible(true);
                break;
        }
    }

	@Override
	public void SetNetBridgeValue(cOptionCardManager.eTriState NetBridge)
	{
		switch(NetBridge)
		{
			// Tick and cross clear the text, so switching back from OFF does not leave "OFF"
			// beside the icon.
			case TRUE:
				mNetBridgeIcon.setIcon(mTickIcon);
				mNetBridgeIcon.SetText("");
				break;
			case FALSE:
				mNetBridgeIcon.setIcon(mCrossIcon);
				mNetBridgeIcon.SetText("");
				break;
			// OFF drops the icon and shows the word instead.
			case OFF:
				mNetBridgeIcon.setIcon(null);
				mNetBridgeIcon.SetText("OFF");
			default:
				break;
		}
	}

	@Override
	public void SetSurfaceLockValue(boolean SLock)
	{
		// Changes only the icon. Whether the row is shown is controlled separately by
		// SetSurfaceLockPresent.
		if(SLock)
		{
			mSurfaceLockIcon.setIcon(mTickIcon);
		}
		else
		{
			mSurfaceLockIcon.setIcon(mCrossIcon);
		}
	}

	@Override
	public void SetSurfaceLockPresent(boolean Present)
	{
		// Shows or hides the label and icon together. This overrides the visibility that
		// InitSurfaceLockTitle set.
		mSurfaceLockIcon.setVisible(Present);
		mSurfaceLockTitle.setVisible(Present);
	}


	@Override
    public void SendSelfForInitialisation( cOptionCardManager OptionManager )
    {
        // The manager calls back into this panel's Init methods to set titles.
        OptionManager.InitialiseViewPanelSettings(this);
    }

    @Override
	public void SendSelfForUpdate( cOptionCardManager OptionManager )
    {
        // The manager calls back the Set methods with current link, bridge and lock values.
        OptionManager.UpdateViewPanelSettings(this);
    }
}
