package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLabel.eLabelStyle;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject.eOptionCardSource;
import com.galderex.ilive.optioncards.iOptionCardDisplay;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Overview panel with a column of status rows (title and tick/cross icon) and, to the right, one
 * health panel for each option card port of the stage box audio card.
 */
public class cSystemHealthOverviewPanel extends cJPanelImageBorder
{	
	//System Manager
	private ciLiveSystemManager miLiveSystemManager;
	
	//Overall Status
	private cJLabel mSystemStatusLabel;
	
	//Temperature
	private cJLabel mTemperatureGoodLabel;
	private JLabel mTemperatureStateLabel;
	
	//Power
	private cJLabel mPowerGoodLabel;
	private JLabel mPowerStateLabel;
	
	//MixRack System Lock
	private cJLabel mMixRackLockGoodLabel;
	private JLabel mMixRackLockStateLabel;
	
	//Slave MixRack System Lock
	private cJLabel mSlaveMixRackLockGoodLabel;
	private JLabel mSlaveMixRackLockStateLabel;
		
	//Health Panels
	private iOptionCardDisplay mPortAHealthPanel;
	private iOptionCardDisplay mPortBHealthPanel;
	private JPanel mAceHealthPanelHolder;
	
	//Listeners
	private cACEHealthListener mACEHealthListener;
	
	//Internal Frame
	private iInternalFrame mInternalFrame;
	


	/**********************************************************************************************************************
	 * CONSTRUCTOR
	 **********************************************************************************************************************/
	public cSystemHealthOverviewPanel(ciLiveSystemManager iLiveSystemManager, Dimension PanelSize, iInternalFrame Frame)
	{
		// The GridBagLayout set here is what LayoutPanel's constraints rely on. The border comes
		// from the system manager's repository, so the manager must already be set up before this
		// panel is built.
		super(new GridBagLayout(), iLiveSystemManager.GetBorderRepository().mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PanelSize);
		
		//Save the system manager
		miLiveSystemManager = iLiveSystemManager;
		
		//Save the internal frame
		mInternalFrame = Frame;
		
		//Create the components
		CreateComponents();
		
		//Add listeners
		AddListeners();
		
		//Lay it out
		LayoutPanel();
		
		
		//Check the slave panel
		CheckSlavePanel();
	}//End of constructor
	

	/**********************************************************************************************************************
	 * Method: Destruct()
	 *		Called when I will not be used again.
	 **********************************************************************************************************************/
	public void Destruct()
	{
		//Remove listeners
		RemoveListeners();
	}//End of Destruct()
	

	/**********************************************************************************************************************
	 * Method: CreateComponents()
	 **********************************************************************************************************************/
	private void CreateComponents()
	{
		//Create Size for the health panels
		Dimension HealthPanelSize = new Dimension(225, 120);

		//Create the title labels.
		mSystemStatusLabel = new cJLabel("System Status", eLabelStyle.SWISSC_BOLD_14_C_230_230_230, miLiveSystemManager.GetFontManager());
		mTemperatureGoodLabel = new cJLabel("Temperature", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager());
		// Every state icon starts as a green tick until a Set...State call changes it.
		mTemperatureStateLabel = new JLabel(miLiveSystemManager.GetImageManager().mIcons.mGreenTick);
		mPowerGoodLabel = new cJLabel("Power", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager());
		mPowerStateLabel = new JLabel(miLiveSystemManager.GetImageManager().mIcons.mGreenTick);
		mMixRackLockGoodLabel = new cJLabel("Mix Rack System Lock", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager());
		mMixRackLockStateLabel = new JLabel(miLiveSystemManager.GetImageManager().mIcons.mGreenTick);
		mSlaveMixRackLockGoodLabel = new cJLabel("Slave Mix Rack System Lock", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager());
		mSlaveMixRackLockStateLabel = new JLabel(miLiveSystemManager.GetImageManager().mIcons.mGreenTick);
		
		
		//Create the ACE Health Panels based on card fitted in the audio card.
		cRemoteAudioCard StageBoxRemoteAudioCard = miLiveSystemManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard();
		
		//Port A
		switch (StageBoxRemoteAudioCard.mOptionCardA)
		{
			// A port with no card, an EtherSound card or an ACE card gets the generic system info
			// panel. All other card types get their own panel.
			case NOT_FITTED:
			case ETHERSOUND:
			case ACE:
			{
				mPortAHealthPanel = new cSystemInfoHealthPanel(eOptionCardSource.OC_MIXRACK_A, miLiveSystemManager, HealthPanelSize);
				break;
			}//End of case
			
			
			case DANTE:
			{
				mPortAHealthPanel = new cDantePanel(mInternalFrame, miLiveSystemManager, eOptionCardSource.OC_MIXRACK_A, miLiveSystemManager.GetStageBoxDiscoveryObject(), true, HealthPanelSize);
				break;
			}//End of case

			
			case UMAN:
			{
				// UMAN and RockNet panels get 0 as the fourth argument. The Dante and Waves panels
				// get the stage box discovery object in that position.
				mPortAHealthPanel = new cUMANPanel(mInternalFrame, miLiveSystemManager, eOptionCardSource.OC_MIXRACK_A, 0, true, HealthPanelSize);
				break;
			}//End of case

			
			case ROCKNET:
			{
				mPortAHealthPanel = new cRockNetPanel(mInternalFrame, miLiveSystemManager, eOptionCardSource.OC_MIXRACK_A, 0, true, HealthPanelSize);
				break;
			}//End of case

			
			case WAVES:
			{
				mPortAHealthPanel = new cWavesPanel(mInternalFrame, miLiveSystemManager, eOptionCardSource.OC_MIXRACK_A, miLiveSystemManager.GetStageBoxDiscoveryObject(), true, HealthPanelSize);
				break;
			}//End of case
			
			
			case MADI:
			{
				mPortAHealthPanel = new cMADIStatusPanel(eOptionCardSource.OC_MIXRACK_A, miLiveSystemManager, HealthPanelSize);
				break;
			}//End of case

			
			case MINI_MULTI_OUT:
			{
				mPortAHealthPanel = new cMiniMultiOutStatusPanel(eOptionCardSource.OC_MIXRACK_A, miLiveSystemManager, HealthPanelSize);
				break;
			}//End of case

			
			// Any card type not listed above still gets a panel, so mPortAHealthPanel is never
			// left null. The card type is passed in so the panel can show it.
			default:
			{
				mPortAHealthPanel = new cUnknownCardHealthPanel(eOptionCardSource.OC_MIXRACK_A, miLiveSystemManager, HealthPanelSize, StageBoxRemoteAudioCard.mOptionCardA);
				break;
			}//End of case
		}//End of switch

		
		//Port B
		switch (StageBoxRemoteAudioCard.mOptionCardB)
		{
			case NOT_FITTED:
			case ETHERSOUND:
			case ACE:
			{
				mPortBHealthPanel = new cSystemInfoHealthPanel(eOptionCardSource.OC_MIXRACK_B, miLiveSystemManager, HealthPanelSize);
				break;
			}//End of case
			
			
			case DANTE:
			{
				mPortBHealthPanel = new cDantePanel(mInternalFrame, miLiveSystemManager, eOptionCardSource.OC_MIXRACK_B, miLiveSystemManager.GetStageBoxDiscoveryObject(), true, HealthPanelSize);
				break;
			}//End of case
			
			
			case UMAN:
			{
				mPortBHealthPanel = new cUMANPanel(mInternalFrame, miLiveSystemManager, eOptionCardSource.OC_MIXRACK_B, 0, true, HealthPanelSize);
				break;
			}//End of case

			
			case ROCKNET:
			{			
				mPortBHealthPanel = new cRockNetPanel(mInternalFrame, miLiveSystemManager, eOptionCardSource.OC_MIXRACK_B, 0, true, HealthPanelSize);
				break;
			}//End of case

			
			case WAVES:
			{
				mPortBHealthPanel = new cWavesPanel(mInternalFrame, miLiveSystemManager, eOptionCardSource.OC_MIXRACK_B, miLiveSystemManager.GetStageBoxDiscoveryObject(), true, HealthPanelSize);
				break;
			}//End of case

			
			case MADI:
			{
				mPortBHealthPanel = new cMADIStatusPanel(eOptionCardSource.OC_MIXRACK_B, miLiveSystemManager, HealthPanelSize);
				break;
			}//End of case

			
			case MINI_MULTI_OUT:
			{
				mPortBHealthPanel = new cMiniMultiOutStatusPanel(eOptionCardSource.OC_MIXRACK_B, miLiveSystemManager, HealthPanelSize);
				break;
			}//End of case
			
			// The default branch keeps mPortBHealthPanel non-null. LayoutPanel and the listener
			// use both panels without checking for null.
			default:
			{
				mPortBHealthPanel = new cUnknownCardHealthPanel(eOptionCardSource.OC_MIXRACK_B, miLiveSystemManager, HealthPanelSize, StageBoxRemoteAudioCard.mOptionCardB);
				break;
			}//End of case
		}//End of switch


		
		//Call post construct
		mPortAHealthPanel.PostConstructInitialise();
		// The order matters: post-construct setup first, then initialisation from the option card
		// manager, then a first update. Only after that does the listener push later updates.
		mPortBHealthPanel.PostConstructInitialise();

		//Pass in option card manager
		cOptionCardManager OptionManager = miLiveSystemManager.GetOptionCardManager();
		// This takes the option card manager without a null check. The listener does check for
		// null, so this runs on the assumption that a manager already exists when the panel is
		// built.
		mPortAHealthPanel.SendSelfForInitialisation(OptionManager);
		mPortBHealthPanel.SendSelfForInitialisation(OptionManager);

		//Get them to update
		mPortAHealthPanel.SendSelfForUpdate(OptionManager);
		mPortBHealthPanel.SendSelfForUpdate(OptionManager);
		
		
		//Place the two health panels into the ACE holder panel.
		mAceHealthPanelHolder = new JPanel();
		cUtilityMethods.MakeTransparent(mAceHealthPanelHolder);
		// The vertical box puts port A above port B, with glue between them (see LayoutPanel).
		mAceHealthPanelHolder.setLayout(new BoxLayout(mAceHealthPanelHolder, BoxLayout.PAGE_AXIS));
	}//End of CreateComponents()
	


	/**********************************************************************************************************************
	 * Method: AddListeners()
	 **********************************************************************************************************************/
	private void AddListeners()
	{
		//Reaction to health states changing
		mACEHealthListener = new cACEHealthListener();
		// One listener serves both ACE health changes and general status changes. Both lead to the
		// same refresh of the two port panels.
		miLiveSystemManager.GetOptionCardManager().AddACEHealthChangedListener(mACEHealthListener);
		miLiveSystemManager.GetOptionCardManager().AddStatusChangedListener(mACEHealthListener);
	}//End of AddListeners()
	

	/**********************************************************************************************************************
	 * Method: RemoveListeners()
	 **********************************************************************************************************************/
	private void RemoveListeners()
	{
		// These calls must remove the same listener object that AddListeners registered. After
		// this, mACEHealthListener is null, so Destruct must not be called twice.
		miLiveSystemManager.GetOptionCardManager().RemoveACEHealthChangedListener(mACEHealthListener);
		miLiveSystemManager.GetOptionCardManager().RemoveStatusChangedListener(mACEHealthListener);
		mACEHealthListener = null;
	}//End of RemoveListeners()

	
	/**********************************************************************************************************************
	 * Method: CheckSlavePanel()
	 **********************************************************************************************************************/
	public void CheckSlavePanel()
	{
		// The slave lock row is shown only while at least one slave stage box has been discovered.
		// This runs once in the constructor and again whenever the caller invokes it.
		if (miLiveSystemManager.GetArrayListSlaveStageBoxDiscoveryObjects().size() > 0)
		{
			mSlaveMixRackLockGoodLabel.setVisible(true);
			mSlaveMixRackLockStateLabel.setVisible(true);
		}//End of if so show the slave panel 
		else
		{
			mSlaveMixRackLockGoodLabel.setVisible(false);
			mSlaveMixRackLockStateLabel.setVisible(false);
		}//End of else hide the slave panel
	}//End of CheckSlavePanel()
	
	
	
	/**********************************************************************************************************************
	 * Method: LayoutPanel()
	 **********************************************************************************************************************/
	private void LayoutPanel()
	{	
		// Column 0 holds the names, column 1 holds the state icons, and column 2 holds the card
		// health panels. Row 0 is the "System Status" title.
		GridBagConstraints GBConst = new GridBagConstraints();	
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mSystemStatusLabel, GBConst);

		//Temperature OK Label
		GBConst.gridx = 0;
		// Each status pair shares one row: gridy moves down only for the name label, and the icon
		// in column 1 reuses that row.
		GBConst.gridy++;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		// The 10 pixel left inset indents the row names under the title.
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mTemperatureGoodLabel, GBConst);
		
		//Temperature State Label
		GBConst.gridx = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mTemperatureStateLabel, GBConst);
		
		//Power OK Label
		GBConst.gridx = 0;
		GBConst.gridy++;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mPowerGoodLabel, GBConst);
		
		//Power State Label
		GBConst.gridx = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mPowerStateLabel, GBConst);
		
		//MixRack Lock OK Label
		GBConst.gridx = 0;
		GBConst.gridy++;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mMixRackLockGoodLabel, GBConst);
		
		//MixRack Lock Label
		GBConst.gridx = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mMixRackLockStateLabel, GBConst);
		
		//Slave MixRack Lock OK Label
		GBConst.gridx = 0;
		GBConst.gridy++;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mSlaveMixRackLockGoodLabel, GBConst);
		
		//Slave MixRack Lock Label
		GBConst.gridx = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mSlaveMixRackLockStateLabel, GBConst);
		
		
		//Add the two health panels into the ace holder panel.
		mAceHealthPanelHolder.add((JPanel)mPortAHealthPanel);
		// The glue takes up any spare height, so port A sits at the top of the holder and port B
		// at the bottom.
		mAceHealthPanelHolder.add(Box.createVerticalGlue());
		mAceHealthPanelHolder.add((JPanel)mPortBHealthPanel);
		
		//ACE Panel
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		// The holder spans rows 0 to 5 so it stands beside the whole status column. The title and
		// four status rows only use rows 0 to 4.
		GBConst.gridheight = 6;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mAceHealthPanelHolder, GBConst);
	}//End of LayoutPanel()
	
	
	
	/**********************************************************************************************************************
	 * Method: SetTemperatureState(boolean State)
     *	True for Good
     *	False for Bad
	 **********************************************************************************************************************/
	protected void SetTemperatureState(boolean State)
	{
		// True shows the green tick and false shows the red cross. The other Set...State methods
		// follow the same rule.
		if (State)
		{
			mTemperatureStateLabel.setIcon(miLiveSystemManager.GetImageManager().mIcons.mGreenTick);
		}//End of if everything is good
		else
		{
			mTemperatureStateLabel.setIcon(miLiveSystemManager.GetImageManager().mIcons.mRedCross);
		}//End of else something not good
	}//End of SetTemperatureState(boolean State)
	
	
	/**********************************************************************************************************************
	 * Method: SetPowerState(boolean State)
     *	True for Good
     *	False for Bad
	 **********************************************************************************************************************/
	protected void SetPowerState(boolean State)
	{
		if (State)
		{
			mPowerStateLabel.setIcon(miLiveSystemManager.GetImageManager().mIcons.mGreenTick);
		}//End of state good to report
		else
		{
			mPowerStateLabel.setIcon(miLiveSystemManager.GetImageManager().mIcons.mRedCross);
		}//End of else bad state to report
	}//End of SetPowerState(boolean State)


	/**********************************************************************************************************************
	 * Method: SetMixRackLockState(boolean State)
     *	True for Good
     *	False for Bad
	 **********************************************************************************************************************/
	protected void SetMixRackLockState(boolean State)
	{
		if (State)
		{
			mMixRackLockStateLabel.setIcon(miLiveSystemManager.GetImageManager().mIcons.mGreenTick);
		}//End of state good to report
		else
		{
			mMixRackLockStateLabel.setIcon(miLiveSystemManager.GetImageManager().mIcons.mRedCross);
		}//End of else bad state to report
	}//End of SetMixRackLockState(boolean State)
	
	
	/**********************************************************************************************************************
	 * Method: SetSlaveMixRackLockState(boolean State)
     *	True for Good
     *	False for Bad
	 **********************************************************************************************************************/
	protected void SetSlaveMixRackLockState(boolean State)
	{
		if (State)
		{
			mSlaveMixRackLockStateLabel.setIcon(miLiveSystemManager.GetImageManager().mIcons.mGreenTick);
		}//End of state good to report
		else
		{
			mSlaveMixRackLockStateLabel.setIcon(miLiveSystemManager.GetImageManager().mIcons.mRedCross);
		}//End of else bad state to report
	}//End of SetSlaveMixRackLockState(boolean State)
	
	

	/**********************************************************************************************************************
	 * CLASS: cSystemInfoHealthPanel
	 * This is the health panel for (if not actual ACE cards such as Dante) but for system
	 * ACE setting.
	 **********************************************************************************************************************/
	private class cSystemInfoHealthPanel extends cACEHealthPanel
	{
		
		/**********************************************************************************************************************
		 * CONSTRUCTOR:
		 **********************************************************************************************************************/
		public cSystemInfoHealthPanel(eOptionCardSource ACEPortSource, ciLiveSystemManager LiveManager, Dimension Size)
		{
			super(ACEPortSource, LiveManager, Size);
		}//End of constructor
		
		
		/**********************************************************************************************************************
		 * METHOD: CreateComponents()
		 **********************************************************************************************************************/
		@Override
		protected void CreateComponents()
		{
			// All title labels are created empty and hidden. This panel therefore shows only the
			// icon column, with smaller icons than the overview's own status rows.
			eLabelStyle ItemStyle = eLabelStyle.SWISSC_BOLD_14_C_180_180_180;

			//Create the labels
			mTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
			mLinkATitle = new cJLabel("", ItemStyle, mLiveManager.GetFontManager());
			mLinkBTitle = new cJLabel("", ItemStyle, mLiveManager.GetFontManager());
			mNetBridgeTitle = new cJLabel("", ItemStyle, mLiveManager.GetFontManager());
			mSurfaceLockTitle = new cJLabel("", ItemStyle, mLiveManager.GetFontManager());
			
			//Hide the title labels.
			mTitle.setVisible(false);
			mLinkATitle.setVisible(false);
			mLinkBTitle.setVisible(false);
			mNetBridgeTitle.setVisible(false);
			mSurfaceLockTitle.setVisible(false);
			
			//Get the icons.
			mTickIcon = mImageManager.mIcons.mSmallGreenTick;
			mCrossIcon = mImageManager.mIcons.mSmallRedCross;
			mLinkRED = mImageManager.mIcons.mTrafficRed;
			mLinkAMBER = mImageManager.mIcons.mTrafficAmber;
			mLinkGREEN = mImageManager.mIcons.mTrafficGreen;
			mLinkBLANK = mImageManager.mIcons.mTrafficBlank;
			
			//Create the icon labels
			mNetBridgeIcon = new cJLabel("", JLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			mLinkAIcon = new cJLabel("", JLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			mLinkBIcon = new cJLabel("", JLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			mSurfaceLockIcon = new cJLabel("", JLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		}//End of CreateComponents()
	}//End of class cSystemInfoHealthPanel
	
	
	/**********************************************************************************************************************
	 * CLASS: cACEHealthListener
	 * Listens out for when the health of an ACEPort changes.
	 **********************************************************************************************************************/
	private class cACEHealthListener implements ChangeListener
	{

		/**
		 * The listener only asks the two port panels to refresh. The overview's own tick/cross
		 * icons are not changed here.
		 */
		@Override
		public void stateChanged(ChangeEvent e)
		{
			//Get the current option card manger.
			cOptionCardManager OptionManager = miLiveSystemManager.GetOptionCardManager();
			// If the option card manager is not available yet, the event is skipped and the panels
			// keep their last state until a later event arrives.
			if (OptionManager == null)
				return;	//No option card manager yet.
			
			//Get the panels to update
			mPortAHealthPanel.SendSelfForUpdate(OptionManager);
			mPortBHealthPanel.SendSelfForUpdate(OptionManager);
		}//End of stateChanged(ChangeEvent e)
	}//End of class cACEHealthListener
	
}//End of class cSystemHealthOverviewPanel()
