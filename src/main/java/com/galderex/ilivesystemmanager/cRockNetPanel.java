/*
 * Shows the firmware status of one option-card port in a fixed-size bordered panel: a title label
 * sits above a row holding a firmware text label and a status label whose icon is a tick or a
 * cross. The constructor builds the labels and registers a status listener with the option card
 * manager. It then hands the panel to the manager's InitialiseViewPanelSettings and only
 * afterwards lays out the components. On each status-change event the inner listener passes the
 * panel to UpdateViewPanelSettings, and Destruct must run to unregister that listener.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLabel.eLabelStyle;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject.eOptionCardSource;
import com.galderex.ilive.optioncards.iRockNetStatusDisplay;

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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cRockNetPanel extends ciLiveWindowBase implements  iRockNetStatusDisplay
{	
	/**
	 * Default outer size used by the four-argument constructor; both the outer panel and its
	 * border panel are built at this size.
	 */
	private static final Dimension PANEL_SIZE = new Dimension(260, 445);
	
	/**
	 * Set once in the constructor and returned unchanged by GetPort.
	 */
	private eOptionCardSource mPort;
	private final Dimension mSize;
	private cStatusListener mStatusListener;

	private cJLabel mFirmwareString;
	private cJLabel mFirmwareStatus;
	private cJLabel mTitle;
	private Icon mTickIcon;
	private Icon mCrossIcon;
	private static final eLabelStyle TEXT_STYLE = eLabelStyle.SWISSC_BOLD_11_C_230_230_230;
	/**
	 * When true, the panel uses the dark-grey title style, small tick and cross icons and the
	 * component-panel border; when false, it uses the 16-point title, full-size icons and the
	 * sunken light-grey border.
	 */
	private final boolean mSystemHealthStyle;

	public cRockNetPanel(iInternalFrame Frame, iLiveManager LiveManager, eOptionCardSource Port, int StageBoxNumber)
	{
		// Delegates with the system health style turned off and the default PANEL_SIZE.
		this(Frame, LiveManager, Port, StageBoxNumber,false,PANEL_SIZE);
	}
	
	
	
	/**
	 * Constructor with optional system health styling and a custom panel size
	 */
	public cRockNetPanel(iInternalFrame Frame, iLiveManager LiveManager,eOptionCardSource Port, int StageBoxNumber,boolean SystemHealthStyle,Dimension Size)
	{
		super(Frame, new GridBagLayout(), LiveManager);
		mSystemHealthStyle = SystemHealthStyle;
		
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		mPort = Port;
		mSize = Size;

		// CreateComponents must run before the manager receives this panel, because the display
		// setters below write straight into the labels it creates.
		CreateComponents();
		AddListeners();

		mLiveManager.GetOptionCardManager().InitialiseViewPanelSettings(this);
		DoLayout();
	}



	@Override
	public void Destruct() 
	{
		// The listener is removed before base teardown so that status events no longer reach this
		// panel once it is destroyed.
		RemoveListeners();
		super.Destruct();
	}

	private void CreateComponents()
	{
		setOpaque(false);
		eLabelStyle Style;
		if(mSystemHealthStyle)
		{
			Style=cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE;
			mTickIcon = mImageManager.mIcons.mSmallGreenTick;
			mCrossIcon = mImageManager.mIcons.mSmallRedCross;
		}
		else
		{
			Style=eLabelStyle.SWISSC_BOLD_16_C_230_230_230;
			mTickIcon = mImageManager.mIcons.mGreenTick;
			mCrossIcon = mImageManager.mIcons.mRedCross;	
		}
		// All three labels start empty; their text or icon arrives later through InitTitle,
		// SetFirmwareString and SetFirmwareValid.
		mTitle = new cJLabel("", Style, mLiveManager.GetFontManager());
		mFirmwareString = new cJLabel("", TEXT_STYLE, mLiveManager.GetFontManager());
		mFirmwareStatus = new cJLabel("", TEXT_STYLE, mLiveManager.GetFontManager());
	}



	private void AddListeners() 
	{
		// Kept in a field so RemoveListeners can pass the same instance back to the manager.
		mStatusListener = new cStatusListener();
		mLiveManager.GetOptionCardManager().AddStatusChangedListener(mStatusListener);
	}
	
	private void RemoveListeners()
	{
		mLiveManager.GetOptionCardManager().RemoveStatusChangedListener(mStatusListener);
	}
	

	private void DoLayout()
	{
		cJPanelImageBorder BorderPanel;
		if(mSystemHealthStyle)
		{
			
			 // The border panel is given mSize too, so it covers the same area as the outer panel
			 // it fills.
			 BorderPanel= new cJPanelImageBorder(
					new GridBagLayout(),
					miLiveSystemManager.GetBorderRepository().mComponentPanelBorder,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR,
					cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
					mSize);
		}
		else
		{
			 BorderPanel= new cJPanelImageBorder(
					new GridBagLayout(),
					miLiveSystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder,
					cIdentity.DEFAULT_BACKGROUND_COLOR,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR,
					mSize);
		}
		// The title goes in row 0 of the border panel, anchored top-left with weighty 0, so it
		// takes only its own height.
		GridBagConstraints GBConst=new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor=GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(2, 2, 5, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		BorderPanel.add(mTitle, GBConst);

		// One constraints object is reused and every field is reset before each add; this set
		// makes the border panel fill the whole outer panel.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor=GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty=1.0;
		add(BorderPanel, GBConst);

		cUtilityMethods.SetRigidSize(this, mSize);
		JPanel temp=new JPanel();
		cUtilityMethods.MakeTransparent(temp);
		AssembleHorizontalInfoPanel(temp,mFirmwareString,mFirmwareStatus);
		// The info row sits in row 1; with weighty 1.0 it takes all spare height, and the NORTH
		// anchor keeps it directly under the title.
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor=GridBagConstraints.NORTH;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		BorderPanel.add(temp,GBConst);
		
	}
	/**
	 * Lays out a row as a 20-pixel strut, then the label, then glue that pushes the component to
	 * the far edge; removeAll first means a repeated call rebuilds the row rather than adding to
	 * it.
	 */
	private void AssembleHorizontalInfoPanel(JPanel TargetPanel,JLabel TargetLabel, JComponent TargetComponent)
	{
		TargetPanel.removeAll();
		TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.X_AXIS));
		TargetLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		TargetComponent.setAlignmentX(Component.CENTER_ALIGNMENT);
		TargetPanel.add(Box.createHorizontalStrut(20));
		TargetPanel.add(TargetLabel);
		TargetPanel.add(Box.createHorizontalGlue());
		TargetPanel.add(TargetComponent);
		TargetPanel.setAlignmentY(0.0f);
		TargetPanel.setOpaque(false);
	}

	@Override
	public void InitTitle(String Title)
	{
		// A null title is ignored, so the label keeps its previous text, which is empty until a
		// first non-null call.
		if (Title != null)
		{
			mTitle.SetText(Title);
		}
	}


	@Override
	public void SetFirmwareString(String FirmwareString) 
	{
		mFirmwareString.SetText(FirmwareString);
	}

	@Override
	public void SetFirmwareValid(boolean Valid) 
	{
		// Which tick or cross is shown depends on the style chosen in CreateComponents.
		if (Valid)
		{
			mFirmwareStatus.setIcon(mTickIcon);
		}
		else
		{
			mFirmwareStatus.setIcon(mCrossIcon);
		}
	}

	@Override
	public eOptionCardSource GetPort() 
	{
		return mPort;
	}
	
	@Override
	public void PostConstructInitialise() {}


	@Override
	public void SendSelfForInitialisation(cOptionCardManager OptionManager)
	{
		OptionManager.InitialiseViewPanelSettings(this);
	}

	@Override
	public void SendSelfForUpdate(cOptionCardManager OptionManager)
	{
		OptionManager.UpdateViewPanelSettings(this);
	}	
	
	
	/**
	 * Responds to every change event from the option card manager, whatever its cause, by passing
	 * this panel back for an update.
	 */
	class cStatusListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e) {
			mLiveManager.GetOptionCardManager().UpdateViewPanelSettings(cRockNetPanel.this);
		}

	}


}
