package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJComboBox;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class cInputOutputInternalWindow extends ciLiveWindowBase
{
	static public enum eAssignState
	{
		SINGLE_ASSIGN,
		BLOCK_ASSIGN
	};
	private JPanel					mChoicePanel;
	private JTabbedPane				mTabbedPane;
	private cJComboBox		mStageBoxSelector;
	private JLabel					mAssignmentModeLabel;
	private JPanel					mSelectOutputTypePanel;
	private JPanel					mChannelNumberOuterPanel;
	private JPanel					mEndChannelNumberOuterPanel;
	private JLabel					mWarningLabel;
	private JPanel					mOutOfRangeCrossPanel;
	private JPanel					mAviomSwitchPanel;
	private JPanel					mPortBStereoLinkPanel;
	private JPanel					mHearbusPowerPanel;
	private JButton					mApplyButton;
	private JButton					mCancelButton;
	private Vector<cDevicePanel>	mStageBoxPanels;
	private cDevicePanel		mSurfacePanel;
	private Vector<cDevicePanel>	mRemoteAPanels;
	private Vector<cDevicePanel>	mRemoteBPanels;
	private eAssignState			mAssignState = eAssignState.SINGLE_ASSIGN;
	
	/**
	 * Rebuilds the tabs from scratch, showing only the device panels whose box number matches the
	 * selected stage box.
	 */
	private void LayoutTabs()
	{
		cDevicePanel SelectedTabPanel = null;
		if(mTabbedPane.getTabCount() > 0)
		{
			// At least one tab, grab the current selection to make sure it is re-selected
			SelectedTabPanel = (cDevicePanel)mTabbedPane.getSelectedComponent();
		}
		mTabbedPane.removeAll();
		int i = 0;
		// A selection that is not a stage box object, including null, leaves the box number at 0.
		Object SelectedStageBox = mStageBoxSelector.getSelectedItem();
		if(SelectedStageBox instanceof cStageBoxDiscoveryObject)
			i = ((cStageBoxDiscoveryObject)SelectedStageBox).GetSlaveNumber();
		Vector<cDevicePanel> PanelsToAdd = new Vector<cDevicePanel>();
		for(cDevicePanel DevicePanel: mStageBoxPanels)
		{
			if(DevicePanel.GetBoxNum() == i)
				PanelsToAdd.add(DevicePanel);
		}
		// Slave number 0 also shows the surface panel, placed after the stage box panels and
		// before the remote A and B panels, which fixes the tab order.
		if(i == 0)
			PanelsToAdd.add(mSurfacePanel);
		for(cDevicePanel DevicePanel: mRemoteAPanels)
		{
			if(DevicePanel.GetBoxNum() == i)
				PanelsToAdd.add(DevicePanel);
		}
		for(cDevicePanel DevicePanel: mRemoteBPanels)
		{
			if(DevicePanel.GetBoxNum() == i)
				PanelsToAdd.add(DevicePanel);
		}
		for(cDevicePanel DevicePanel: PanelsToAdd)
		{
			mTabbedPane.add(DevicePanel.mName, DevicePanel);
		}
		// The old selection is kept only if it is still among the panels for the chosen stage box.
		// Otherwise the first tab is picked. If no panels match, index 0 is out of range for an
		// empty tabbed pane.
		if(PanelsToAdd.contains(SelectedTabPanel))
		{
			// Make sure current tab is still selected - and if not, default to the first one
			mTabbedPane.setSelectedComponent(SelectedTabPanel);
		}
		else
		{
			mTabbedPane.setSelectedIndex(0);
		}
		revalidate();
	}
	
	/**
	 * Rebuilds the choice panel from scratch in a single column two cells wide. The end channel
	 * row is added only in block assign mode, and the Aviom, Hearbus and Port B rows only in
	 * single assign mode. The out of range cross and Apply button share the final row, with Cancel
	 * below Apply.
	 */
	private void RelayoutChoicePanel()
	{
		mChoicePanel.removeAll();
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0f;
		GBConst.weighty = 0.0f;
		mChoicePanel.add(mAssignmentModeLabel, GBConst);
		GBConst.gridx = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(10, 0, 0, 0);
		GBConst.weightx = 1.0f;
		GBConst.weighty = 0.0f;
		GBConst.gridy++;
		mChoicePanel.add(mSelectOutputTypePanel, GBConst);
		// want a 'spacer' so everything doesn't reposition each time a combo is added/removed
		JPanel SpacerPanelCombo = new JPanel(new GridBagLayout());
		// The spacer sits in the same grid cell as the combo panel and is held at its preferred
		// size, so the row keeps its height when combos are added or removed.
		cUtilityMethods.SetRigidSize(SpacerPanelCombo, mSelectOutputTypePanel.getPreferredSize());
		mChoicePanel.add(SpacerPanelCombo, GBConst);
		cUtilityMethods.MakeTransparent(SpacerPanelCombo);
		GBConst.gridx = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(10, 0, 0, 0);
		GBConst.weightx = 1.0f;
		GBConst.weighty = 0.0f;
		GBConst.gridy++;
		mChoicePanel.add(mChannelNumberOuterPanel, GBConst);
		JPanel SpacerPanelNumber = new JPanel();
		cUtilityMethods.SetRigidSize(SpacerPanelNumber, mChannelNumberOuterPanel.getPreferredSize());
		// This spacer shares the channel number cell and holds its preferred size, like the combo
		// spacer above it.
		mChoicePanel.add(SpacerPanelNumber, GBConst);
		cUtilityMethods.MakeTransparent(SpacerPanelNumber);
		if(mAssignState == eAssignState.BLOCK_ASSIGN)
		{
			GBConst.gridx = 0;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.PAGE_START;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(10, 0, 0, 0);
			GBConst.weightx = 1.0f;
			GBConst.weighty = 0.0f;
			GBConst.gridy++;
			mChoicePanel.add(mEndChannelNumberOuterPanel, GBConst);
		}
		GBConst.gridx = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 1.0f;
		// The warning row takes the vertical weight so extra space collects here instead of
		// pushing the buttons apart.
		GBConst.weighty = 1.0f;
		GBConst.gridy++;
		mChoicePanel.add(mWarningLabel, GBConst);
		if(mAssignState == eAssignState.SINGLE_ASSIGN)
		{
			GBConst.gridx = 0;
			// In single assign mode gridy is forced to 5 and then incremented, so the Aviom row
			// always lands at 6 whatever rows came before.
			GBConst.gridy = 5;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0f;
			GBConst.weighty = 1.0f;
			GBConst.gridy++;
			mChoicePanel.add(mAviomSwitchPanel, GBConst);
			JPanel AviomSpacerPanel = new JPanel();
			// Each optional switch panel gets a spacer at its minimum size in the same cell, so
			// the row keeps its height if the panel shrinks or is hidden.
			cUtilityMethods.SetRigidSize(AviomSpacerPanel, mAviomSwitchPanel.getMinimumSize());
			cUtilityMethods.MakeTransparent(AviomSpacerPanel);
			mChoicePanel.add(AviomSpacerPanel, GBConst);
			GBConst.gridx = 0;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0f;
			GBConst.weighty = 1.0f;
			GBConst.gridy++;
			mChoicePanel.add(mHearbusPowerPanel, GBConst);
			JPanel HearbusSpacerPanel = new JPanel();
			cUtilityMethods.SetRigidSize(HearbusSpacerPanel, mHearbusPowerPanel.getMinimumSize());
			cUtilityMethods.MakeTransparent(HearbusSpacerPanel);
			mChoicePanel.add(HearbusSpacerPanel, GBConst);
			GBConst.gridx = 0;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0f;
			GBConst.weighty = 1.0f;
			GBConst.gridy++;
			mChoicePanel.add(mPortBStereoLinkPanel, GBConst);
			JPanel PortBStereoLinkSpacerPanel = new JPanel();
			cUtilityMethods.SetRigidSize(PortBStereoLinkSpacerPanel, mPortBStereoLinkPanel.getMinimumSize());
			cUtilityMethods.MakeTransparent(PortBStereoLinkSpacerPanel);
			mChoicePanel.add(PortBStereoLinkSpacerPanel, GBConst);
		}
		GBConst.gridx = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.fill = GridBagConstraints.NONE;
		// The right inset keeps the cross clear of the Apply button in the next column.
		GBConst.insets = new Insets(0, 0, 0, 5);
		GBConst.weightx = 1.0f;
		GBConst.weighty = 0.0f;
		GBConst.gridy++;
		mChoicePanel.add(mOutOfRangeCrossPanel, GBConst);
		GBConst.gridx = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0f;
		GBConst.weighty = 0.0f;
		mChoicePanel.add(mApplyButton, GBConst);
		GBConst.gridx = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(10, 0, 0, 0);
		GBConst.weightx = 1.0f;
		GBConst.weighty = 0.0f;
		GBConst.gridy++;
		mChoicePanel.add(mCancelButton, GBConst);
		mChoicePanel.revalidate();
		mChoicePanel.repaint();
	}
	
}
