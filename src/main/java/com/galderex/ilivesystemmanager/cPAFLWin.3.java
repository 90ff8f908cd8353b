package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedBarMeter;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cPAFLWin extends ciLiveWindowBase
{
	private cFontManager mFontManager;

	private JPanel mSourceSelectPanel;
	
	private cJPanelImageBorder mPreAmpPanel;
	private JPanel mPreAmpComponentsPanel;
	private cDelaySetupWin mDelaySetupPanel;
	private cJPanelImageBorder mDelayControlPanel;

	
	private JTabbedPane mTabbedPane;
	private cJPanelImageBorder mTabbedPanePanel;
	private JPanel mPAFLSettingsPanel;
	private JPanel mPAFLDelayPanel;
	private JPanel mExternalTalkToPAFLPanel;
	
	private cLibraryPanel mPAFLSettingsLibraryPanel;
	private cJPanelImageBorder mLibraryPopupPanel;
	
	private cJLabel mPAFLSettingsMainPanelTitle;
	private JPanel mPAFLSettingsAdditivePanel;
	private cJLabel mPAFLSettingsAdditiveModeLabel;
	private cJSwingLatchingSwitch mPAFLSettingsAdditiveModeSwitch;
	private JPanel mPAFLSettingsExtInTalkToPAFLPanel;
	private cJLabel mPAFLSettingsExtInTalkToPAFLLabel;
	private cJSwingLatchingSwitch mPAFLSettingsExtInTalkToPAFLSwitch;
	private JPanel mPAFLSettingsIEMToHeadPanel;
	private cJLabel mPAFLSettingsIEMToHeadLabel;
	private cJSwingLatchingSwitch mPAFLSettingsIEMToHeadSwitch;
	private JPanel mPAFLSettingsTrimPanel;
	private cJLabel mPAFLSettingsTrimLabel;
	private cJGainTextField mPAFLSettingsTrimTextField;
	private cJAffineRotary mPAFLSettingsTrimRotary;
	private JPanel mPAFLSettingsInputSelectFollowsPAFLPanel;
	private cJLabel mPAFLSettingsInputSelectFollowsPAFLLabel;
	private cJSwingLatchingSwitch  mPAFLSettingsInputSelectFollowsPAFLSwitch;
	private JPanel mPAFLSettingsMixFollowsInputPAFLPanel;
	private cJLabel mPAFLSettingsMixFollowsInputPAFLLabel;
	private cJSwingLatchingSwitch  mPAFLSettingsMixFollowsInputPAFLSwitch;
	private JPanel mPAFLSettingsMixFollowsMixPAFLPanel;
	private cJLabel mPAFLSettingsMixFollowsMixPAFLLabel;
	private cJSwingLatchingSwitch  mPAFLSettingsMixFollowsMixPAFLSwitch;
	
	private JPanel mInputAFLPanel;
	private cJLabel mInputAFLLabel;
	private cJSwingLatchingSwitch mInputAFLSwitch;
	private JPanel mOutputAFLPanel;
	private cJLabel mOutputAFLLabel;
	private cJSwingLatchingSwitch mOutputAFLSwitch;
	private cJLabel mPAFLSettingsMainToPAFLLabel;
	private JPanel mPAFLSettingsMainToPAFLDynamicInnerPanel;
	private cJLabel mPAFLSettingsMainToPAFLLeftLabel;
	private cJLabel mPAFLSettingsMainToPAFLRightLabel;
	
	private cMeterImages mMeterImages;
	private cJTickedBarMeter mPAFLLeftMeter;
	private cJTickedBarMeter mPAFLRightMeter;
	
	private JPanel mSettingsMeterPanel;
	private JLabel mPAFLMeterLabel;
	private JLabel mPAFLMeterPreTrimLabel;
	private cPAFLDelayChannel mPAFLDelayControl;
	

	private void CreatePALFDelayBackgroundImagePanelLayer() 
	{
		mPAFLDelayPanel = new JPanel(new GridBagLayout());
		
		mPAFLDelayPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		mDelaySetupPanel = new cDelaySetupWin(
				mInternalFrame,
				miLiveSystemManager,
				cDelaySetupWin.eDelaySetupWinType.PAFL,
				"PAFL delay setup win"
		);
		
		Dimension ControlDim = new Dimension(108, 375);
		mDelayControlPanel  = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				ControlDim
		);
		
		// The delay setup panel is fixed at 300 by 375 pixels by setting preferred, minimum and
		// maximum to the same size, so the grid never resizes it; its height matches the 375 pixel
		// control panel beside it.
		Dimension SetupDim = new Dimension(300, 375);
		mDelaySetupPanel.setPreferredSize(SetupDim);
		mDelaySetupPanel.setMinimumSize(SetupDim);
		mDelaySetupPanel.setMaximumSize(SetupDim);
		// Registers the setup panel as a child window of this one.
		AddChildcWindowBase(mDelaySetupPanel);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		// No fill and zero weights keep both cells at their fixed sizes and centred; spare space
		// in the delay tab goes around them, not into them.
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// The control panel has a 5 pixel right inset and the setup panel a 0 pixel left inset, so
		// the gap between them is 5 pixels.
		GBConst.insets = new Insets(3,3,3,5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mPAFLDelayPanel.add(mDelayControlPanel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 0, 3, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mPAFLDelayPanel.add(mDelaySetupPanel, GBConst);
		

	}
	
	
	private void CreateExtInTalkBackGroundImagePanelLayer() 
	{
		// Both panels are 413 pixels wide so they line up in one column; their heights are 145 and
		// 225 pixels.
		Dimension SourceSelectSize = new Dimension(413, 145);
		Dimension PASize = new Dimension(413,225);
		
		mExternalTalkToPAFLPanel = new JPanel(new GridBagLayout()); 
 
		
		mSourceSelectPanel = new cJPanelImageBorder(
				new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				SourceSelectSize
		);
		
		mPreAmpPanel = new cJPanelImageBorder(
				new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				PASize
		);
		mPreAmpComponentsPanel = new JPanel(new GridBagLayout()); 
	
		// The inner component panel is made transparent so the image border of the pre-amp panel
		// behind it shows through.
		cUtilityMethods.MakeTransparent(mPreAmpComponentsPanel);


	}
	
	
	private void CreateTabbedPanePanelComponents()
	{
		// The three tab pages are built in a fixed order: settings, delay, then external talk.
		// CreateTabbedPaneComponents adds the panels built here as tabs, so it must run after this
		// method.
		CreatePAFLSettingsPanelComponents();
		CreatePAFLDelayPanelComponents();
		CreateExtTalkToPAFLPanelComponents();
		
		
	}
	

	/**
	 * mTabbedPanePanel must already exist before this runs, and the three tab panels must exist
	 * too, or a tab is added with no content.
	 */
	private void CreateTabbedPaneComponents()
	{
		mTabbedPane  =new JTabbedPane();		
		mTabbedPane.addTab("PAFL Settings", mPAFLSettingsPanel);
		mTabbedPane.addTab("PAFL Delay", mPAFLDelayPanel);
		mTabbedPane.addTab("Ext Talk to PAFL", mExternalTalkToPAFLPanel);
		// Switching tabs closes the library
		mTabbedPane.addChangeListener(new ChangeListener() 
			{
				@Override
				public void stateChanged(ChangeEvent e)
				{
					// Any tab change, including one made in code, closes the library, so the
					// library popup never stays open over a tab it does not belong to.
					CloseLibrary();
				}
			}

		);
		
		mTabbedPanePanel.add(mTabbedPane);
		

	}
	
	
	private void CreatePAFLSettingsPanelComponents()
	{
	 

		CreatePAFLSettingsPreferencesPanelComponents();
		CreateAFLPFLSettingsPanelComponents();
		CreatePAFLSettingsMainToPAFLPanelComponents();
		
	}
	
	
	private void CreatePAFLDelayPanelComponents()
	{
		mPAFLDelayControl = new cPAFLDelayChannel(mFontManager);
	

	}
	
	
	private void CreateExtTalkToPAFLPanelComponents()
	{
		CreateSourceSelectPanelComponents();
		CreateSourceControlComponents();
		
	}
	
	private void AssembleHorizontalTitledPanel(
			JPanel TargetPanel,
			JLabel TargetLabel,
			JComponent TargetComponent
	)
	{
		// Clears the panel first so that calling this again on the same panel rebuilds it rather
		// than adding the children twice.
		TargetPanel.removeAll();
		
		TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.X_AXIS));
		
		TargetLabel.setAlignmentX(0.5f);
		TargetComponent.setAlignmentX(0.5f);
		
		
		
		// Layout is a 3 pixel gap, the label, stretchable glue, the control, then a 3 pixel gap,
		// so the label sits hard left and the control hard right however wide the panel gets.
		TargetPanel.add(Box.createHorizontalStrut(3));
		TargetPanel.add(TargetLabel);
		TargetPanel.add(Box.createHorizontalGlue());
		TargetPanel.add(TargetComponent);
		TargetPanel.add(Box.createHorizontalStrut(3));
		TargetPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
	}

	
	
	private void CreateAFLPFLSettingsPanelComponents()
	{
		mInputAFLPanel = new cJColouredPanel();
		mInputAFLLabel = new cJLabel("Input AFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mInputAFLSwitch = new cJSwingLatchingSwitch(
				mAHNet,
				"PAFL Win Input AFL Switch",
				"AFL",
				false,
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT,
				mTraceManager
		);
	
		AssembleHorizontalTitledPanel(mInputAFLPanel,
				mInputAFLLabel,
				mInputAFLSwitch
		);
		
		mOutputAFLPanel = new cJColouredPanel();
		mOutputAFLLabel = new cJLabel("Output AFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mOutputAFLSwitch = new cJSwingLatchingSwitch(
				mAHNet,
				"PAFL Win Ouput AFL Switch",
				"AFL",
				false,
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT,
				mTraceManager
		);
	
		AssembleHorizontalTitledPanel(mOutputAFLPanel,
				mOutputAFLLabel,
				mOutputAFLSwitch
		);
	}
	
	
	
	
	private void CreatePAFLSettingsPreferencesPanelComponents()
	{
		mPAFLSettingsMainPanelTitle = new cJLabel("PAFL Settings", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		mPAFLSettingsAdditivePanel = new cJColouredPanel();
		mPAFLSettingsAdditiveModeLabel = new cJLabel("Additive Mode", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPAFLSettingsAdditiveModeSwitch = new  cJSwingLatchingSwitch(
				mAHNet,
				"PAFL Additive Mode Switch",
				"On",
				false,
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT,
				mTraceManager
				
		);
		// Each switch is built with "On" text and then given "Off" text; this call must come
		// before the panel is assembled and shown.
		mPAFLSettingsAdditiveModeSwitch.SetOffText("Off");
		AssembleHorizontalTitledPanel(mPAFLSettingsAdditivePanel,
				mPAFLSettingsAdditiveModeLabel,
				mPAFLSettingsAdditiveModeSwitch
		);
		
		mPAFLSettingsExtInTalkToPAFLPanel = new cJColouredPanel();
		mPAFLSettingsExtInTalkToPAFLLabel = new cJLabel("Ext.IP Talk To PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// This is the only preferences switch constructed with true in the fourth argument; all
		// the others pass false.
		mPAFLSettingsExtInTalkToPAFLSwitch = new cJSwingLatchingSwitch(
				mAHNet,
				"PAFL Ext In Talk Switch",
				"On",
				true,
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT,
				mTraceManager		
		);
		mPAFLSettingsExtInTalkToPAFLSwitch.SetOffText("Off");
		AssembleHorizontalTitledPanel(mPAFLSettingsExtInTalkToPAFLPanel,
				mPAFLSettingsExtInTalkToPAFLLabel,
				mPAFLSettingsExtInTalkToPAFLSwitch
		);
	
		mPAFLSettingsIEMToHeadPanel = new cJColouredPanel();
		mPAFLSettingsIEMToHeadLabel = new cJLabel("IEM Mix To Headphones", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPAFLSettingsIEMToHeadSwitch = new cJSwingLatchingSwitch(
				mAHNet,
				"PAFL IEM To Head Switch",
				"On",
				false,
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT,
				mTraceManager		
		);
		mPAFLSettingsIEMToHeadSwitch.SetOffText("Off");
		AssembleHorizontalTitledPanel(mPAFLSettingsIEMToHeadPanel,
				mPAFLSettingsIEMToHeadLabel,
				mPAFLSettingsIEMToHeadSwitch
		);
		
		
		mPAFLSettingsTrimPanel = new JPanel();
		mPAFLSettingsTrimLabel = new cJLabel("PFL Trim", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The trim field takes the same range values as the rotary built below; a change here
		// needs the same change there.
		mPAFLSettingsTrimTextField = new cJGainTextField(
				mAHNet,
				"AFL Trim",
				26624,
				32768,
				mFontManager,
				cIdentity.DEFAULT_TEXT_FIELD_STYLE,
				mTraceManager
		);
		
		mPAFLSettingsTrimTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		
		mPAFLSettingsTrimTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		
		// The rotary and the trim text field are built with the same range (26624 to 32768) and
		// the rotary starts at 26624, the low end of that range; keep all of these in step or the
		// knob and the field will disagree.
		mPAFLSettingsTrimRotary = new cJAffineRotary(
				mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				26624,
				mAHNet,
				"AFL Trim Rotary",
				26624,
				32768,
				false,
				mTraceManager,
				270,
				225,
				2
				
				
		);		
		AssembleLabeledRotaryComponentPanel(
				mPAFLSettingsTrimPanel,
				mPAFLSettingsTrimLabel,
				mPAFLSettingsTrimTextField,
				mPAFLSettingsTrimRotary,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR	
		);
		
		
		mPAFLSettingsMixFollowsInputPAFLPanel = new cJColouredPanel();
		mPAFLSettingsMixFollowsInputPAFLLabel = new cJLabel("MIX Switch Follows Input PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPAFLSettingsMixFollowsInputPAFLSwitch = new  cJSwingLatchingSwitch(
				mAHNet,
				"PAFL Mix Follows PAFL Switch",
				"On",
				false,
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT,
				mTraceManager
				
		);
		mPAFLSettingsMixFollowsInputPAFLSwitch.SetOffText("Off");
		AssembleHorizontalTitledPanel(mPAFLSettingsMixFollowsInputPAFLPanel,
				mPAFLSettingsMixFollowsInputPAFLLabel,
				mPAFLSettingsMixFollowsInputPAFLSwitch
		);
		
		mPAFLSettingsInputSelectFollowsPAFLPanel = new cJColouredPanel();
		mPAFLSettingsInputSelectFollowsPAFLLabel = new cJLabel("SEL Follows PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPAFLSettingsInputSelectFollowsPAFLSwitch = new  cJSwingLatchingSwitch(
				mAHNet,
				"PAFL Input Select Follows PAFL Switch", 
				"On",    // Off text will be set later
				false,
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT,
				mTraceManager
				
		);
		mPAFLSettingsInputSelectFollowsPAFLSwitch.SetOffText("Off");
		
		AssembleHorizontalTitledPanel(mPAFLSettingsInputSelectFollowsPAFLPanel,
				mPAFLSettingsInputSelectFollowsPAFLLabel,
				mPAFLSettingsInputSelectFollowsPAFLSwitch
		);
		
		mPAFLSettingsMixFollowsMixPAFLPanel = new cJColouredPanel();
		mPAFLSettingsMixFollowsMixPAFLLabel = new cJLabel("MIX Switch Follows Mix PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPAFLSettingsMixFollowsMixPAFLSwitch = new  cJSwingLatchingSwitch(
				mAHNet,
				"PAFL Mix Select Follows PAFL Switch",
				"On",    // Off text will be set later
				false,
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT,
				mTraceManager
				
		);
		mPAFLSettingsMixFollowsMixPAFLSwitch.SetOffText("Off");
		AssembleHorizontalTitledPanel(mPAFLSettingsMixFollowsMixPAFLPanel,
				mPAFLSettingsMixFollowsMixPAFLLabel,
				mPAFLSettingsMixFollowsMixPAFLSwitch
		);
		
		// Left and right meters take identical scaling arguments, so the two channels read the
		// same for the same level; change them together.
		mPAFLLeftMeter = new cJTickedBarMeter(
				mInternalFrame,
				0,
				mLiveManager.GetMeterRepeater(),  
				mMeterImages.mStereoLeftMeter129Off,
				mMeterImages.mStereoLeftMeter129On,
				1, 
				1, 
				-7680,
				4608,
				32767,
				-768,
				4608,
				mAHNet,
				"PAFL Settings Left Meter",
				mTraceManager
		);
		
		mPAFLRightMeter = new cJTickedBarMeter(
				mInternalFrame,
				0,
				mLiveManager.GetMeterRepeater(),  
				mMeterImages.mStereoRightMeter129Off,
				mMeterImages.mStereoRightMeter129On,
				1, 
				1, 
				-7680,
				4608,
				32767,
				-768,
				4608,
				mAHNet,
				"PAFL Settings Right Meter",
				mTraceManager
		);
	
		
		mPAFLMeterLabel = new cJLabel("PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPAFLMeterPreTrimLabel = new cJLabel("(Pre Trim)", cJLabel.eLabelStyle.SWISSC_PLAIN_9_C_230_230_230, mFontManager);
	
		
		mSettingsMeterPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// Meters sit side by side, left then right, in the order they are added.
		mSettingsMeterPanel.setLayout(new BoxLayout(mSettingsMeterPanel, BoxLayout.X_AXIS));

		mSettingsMeterPanel.add(mPAFLLeftMeter);
		mSettingsMeterPanel.add(mPAFLRightMeter);
		
		// The meter panel is frozen at the preferred size it has once both meters are added, so
		// BoxLayout cannot stretch or squeeze it; adding a meter after this line would not grow
		// the panel.
		Dimension Size = mSettingsMeterPanel.getPreferredSize();
		mSettingsMeterPanel.setMinimumSize(Size);
		mSettingsMeterPanel.setMaximumSize(Size);
		mSettingsMeterPanel.setPreferredSize(Size);
		
		
		
	}
	
	private void CreatePAFLSettingsMainToPAFLPanelComponents()
	{
		mPAFLSettingsMainToPAFLLabel = new cJLabel("Main To PAFL Levels", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mPAFLSettingsMainToPAFLLeftLabel = new cJLabel("PAFL Left", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		mPAFLSettingsMainToPAFLRightLabel = new cJLabel("PAFL Right", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPAFLSettingsMainToPAFLDynamicInnerPanel = new JPanel();
		
		mLibraryPopupPanel = new cJPanelImageBorder(
				new GridBagLayout(),
				mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
				cIdentity.POPUP_LIBRARY_PANEL_SIZE
				
		);
		
		mLibraryPopupPanel.add(new cJLabel("LIBRARY", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));
		
		mLibraryPopupPanel.addMouseListener(
					new MouseAdapter()
					{
						@Override
						public void  mouseReleased(MouseEvent e)
						{
							// A click on the library popup only shows the library panel; hiding it
							// again is left to CloseLibrary, for example on a tab change.
							mPAFLSettingsLibraryPanel.setVisible(true);
						}
					}
		);
		
		// Runs last in this method, after the labels, inner panel and library popup exist, because
		// the mix-dependant components may use them.
		CreateMixConfigurationDependantPAFLSettingsMainToPAFLComponents();

		
	}
	
}
