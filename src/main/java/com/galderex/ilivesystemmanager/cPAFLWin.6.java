package com.galderex.ilivesystemmanager;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JPanel;

/**
 * Window for PAFL (AFL/PFL) settings. It covers preference panels, main-to-PAFL levels for each
 * visible main channel, and the source and pre-amp tab.
 */
@SuppressWarnings("serial")
public class cPAFLWin extends ciLiveWindowBase


{
	
	private JPanel mSourceSelectPanel;
	private cJPanelImageBorder mPreAmpPanel;
	private JPanel mPreAmpComponentsPanel;
	private JPanel mMeterPanel;
	private JPanel mExternalTalkToPAFLPanel;
	
	private cJPanelImageBorder mPAFLSettingsPreferencesInnerPanel;
	private cJPanelImageBorder mPAFLSettingsMainToPAFLLevelsInnerPanel;
	private cJPanelImageBorder mAFLPFLSettingsPanel;
	private cJPanelImageBorder mLibraryPopupPanel;
	
	private cJLabel mPAFLSettingsMainPanelTitle;
	private JPanel mPAFLSettingsAdditivePanel;
	private JPanel mPAFLSettingsExtInTalkToPAFLPanel;
	private JPanel mPAFLSettingsIEMToHeadPanel;
	
	private JPanel mInputAFLPanel;
	private JPanel mOutputAFLPanel;
	
	private cJLabel mPAFLSettingsMainToPAFLLabel;
	private JPanel mPAFLSettingsMainToPAFLDynamicInnerPanel;
	private cJLabel[] mPAFLSettingsMainToPAFLMainMixNameLabels;
	private cJGainTextField[] mPAFLSettingsMainToPAFLLeftLevelTextFields;
	private cJGainTextField[] mPAFLSettingsMainToPAFLRightLevelTextFields;
	private cJAffineRotary[] mPAFLSettingsMainToPAFLLeftRotaries;
	private cJAffineRotary[] mPAFLSettingsMainToPAFLRightRotaries;
	private cJLabel mPAFLSettingsMainToPAFLLeftLabel;
	private cJLabel mPAFLSettingsMainToPAFLRightLabel;
	
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	
	private void LayoutPAFLSettingsPreferencesPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new java.awt.Insets(0, 0, 5, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		mPAFLSettingsPreferencesInnerPanel.add(mPAFLSettingsMainPanelTitle, GBConst);
		
		// Groups the three settings sub-panels on a darker background. Each gets weighty 1, so
		// they share extra height equally.
		JPanel TempPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridBagLayout());
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new java.awt.Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		TempPanel.add(mPAFLSettingsExtInTalkToPAFLPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new java.awt.Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		TempPanel.add(mPAFLSettingsAdditivePanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new java.awt.Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		TempPanel.add(mPAFLSettingsIEMToHeadPanel, GBConst);
		
		// Reusing gridy 1 is fine here because this targets the outer preferences panel, where row
		// 0 holds the title. It is not the TempPanel rows set just above.
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.NORTHWEST;
		GBConst.insets = new java.awt.Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPAFLSettingsPreferencesInnerPanel.add(TempPanel, GBConst);
		
	}
	
	private void LayoutAFLPFLSettingsPanelComponents()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.BOTH;
		// The 10-pixel bottom gap separates the output AFL block from the input AFL block beneath
		// it.
		GBConst.insets = new Insets(0, 0, 10, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		mAFLPFLSettingsPanel.add(mOutputAFLPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		mAFLPFLSettingsPanel.add(mInputAFLPanel, GBConst);
	}
	
	private void LayoutPAFLSettingsMainToPAFLPanelComponents()
	{
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		mPAFLSettingsMainToPAFLLevelsInnerPanel.add(mPAFLSettingsMainToPAFLLabel, GBConst);
		
		// Fills the dynamic panel before it is added at row 1, so the first layout already holds
		// the per-channel columns.
		LayoutMixConfigurationDependantMainToPAFLComponents();
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.NORTHWEST;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPAFLSettingsMainToPAFLLevelsInnerPanel.add(mPAFLSettingsMainToPAFLDynamicInnerPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LAST_LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		// Anchored to the bottom-left corner with no fill. weighty 1 lets the spare vertical space
		// push it to the bottom of the panel.
		mPAFLSettingsMainToPAFLLevelsInnerPanel.add(mLibraryPopupPanel, GBConst);
		
	}
	
	private void LayoutMixConfigurationDependantMainToPAFLComponents()
	{
		// Clears and re-creates the layout so this can be re-run when the mix configuration
		// changes without leaving stale columns behind. A fresh GridBagLayout drops any
		// constraints kept from the previous run.
		mPAFLSettingsMainToPAFLDynamicInnerPanel.removeAll();
		mPAFLSettingsMainToPAFLDynamicInnerPanel.setLayout(new GridBagLayout());
		mPAFLSettingsMainToPAFLDynamicInnerPanel.setOpaque(false);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 10);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mPAFLSettingsMainToPAFLDynamicInnerPanel.add(mPAFLSettingsMainToPAFLLeftLabel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 10);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mPAFLSettingsMainToPAFLDynamicInnerPanel.add(mPAFLSettingsMainToPAFLRightLabel, GBConst);

		// Builds one column per visible main channel, starting at gridx 1 because column 0 holds
		// the Left and Right row labels. The per-channel arrays are indexed xPos - 1, so each must
		// hold at least GetNumberOfVisibleMainChannels() entries. With zero visible channels, only
		// the two row labels are added.
		for(int xPos = 1; xPos <= mStageBoxDiscoveryObject.GetMixConfiguration().GetNumberOfVisibleMainChannels(); xPos++)
		{
			JPanel TempLeftPanel = new JPanel();
			JPanel TempRightPanel = new JPanel();

			// Gives every level text field the same rigid size and background so the columns stay
			// equal in width.
			mPAFLSettingsMainToPAFLLeftLevelTextFields[xPos - 1].SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
			mPAFLSettingsMainToPAFLLeftLevelTextFields[xPos - 1].setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			mPAFLSettingsMainToPAFLRightLevelTextFields[xPos - 1].SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
			mPAFLSettingsMainToPAFLRightLevelTextFields[xPos - 1].setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			
			AssembleRotaryComponentPanel(TempLeftPanel, mPAFLSettingsMainToPAFLLeftLevelTextFields[xPos - 1], mPAFLSettingsMainToPAFLLeftRotaries[xPos - 1], cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			AssembleRotaryComponentPanel(TempRightPanel, mPAFLSettingsMainToPAFLRightLevelTextFields[xPos - 1], mPAFLSettingsMainToPAFLRightRotaries[xPos - 1], cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			
			// Each channel column stacks three rows: the mix name at row 0, the left rotary at row
			// 1 and the right rotary at row 2. These rows line up with the Left label at gridy 1
			// and the Right label at gridy 2 in column 0.
			int YPos = 0;
			
			GBConst.gridx = xPos;
			GBConst.gridy = YPos++;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 5, 5);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			mPAFLSettingsMainToPAFLDynamicInnerPanel.add(mPAFLSettingsMainToPAFLMainMixNameLabels[xPos - 1], GBConst);
			
			GBConst.gridx = xPos;
			GBConst.gridy = YPos++;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 5, 5);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			mPAFLSettingsMainToPAFLDynamicInnerPanel.add(TempLeftPanel, GBConst);
			
			GBConst.gridx = xPos;
			GBConst.gridy = YPos++;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 5, 5);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			mPAFLSettingsMainToPAFLDynamicInnerPanel.add(TempRightPanel, GBConst);
		
		}
		
	}
	
	private void LayoutSourceTab()
	{
		mExternalTalkToPAFLPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 3, 5, 3);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mExternalTalkToPAFLPanel.add(mSourceSelectPanel, GBConst);
		
		// Also gridx 0 and gridy 0 like the source-select panel above, but this one goes into
		// mPreAmpPanel, which is a separate grid.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPreAmpPanel.add(mPreAmpComponentsPanel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_END;
		// The 50-pixel right inset keeps the meter clear of the panel's right edge. Its weightx of
		// 0 leaves all extra width to the components panel.
		GBConst.insets = new Insets(0, 0, 0, 50);
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		mPreAmpPanel.add(mMeterPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 3, 3, 3);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		// The pre-amp block sits below the source-select panel in the external talk panel, at row
		// 1.
		mExternalTalkToPAFLPanel.add(mPreAmpPanel, GBConst);
		
		// The inner source-select layout runs after the panel has already been placed in its
		// parent.
		LayoutSourceSelectPanel();
		LayoutSourceSelectInnerPanel();
	}
	
}
