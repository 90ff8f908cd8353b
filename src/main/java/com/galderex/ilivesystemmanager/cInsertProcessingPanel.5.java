package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.ilive.cInsertNetObject;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iInsertNetObjectParent;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class cInsertProcessingPanel extends ciLiveWindowBase implements iInsertNetObjectParent
{
	protected final int mChannelNumber;
	private String mTypePrefix;
	protected cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	private JPanel mRootJPanel;
	private cJPanelImageBorder mReturnPanel;

	private cJPanelImageBorder mSendLeftInnerPanel;
	private cJPanelImageBorder mSendRightInnerPanel;
	private cJPanelImageBorder mReturnLeftInnerPanel;

	private cJSwingLatchingSwitch mInsertInLEDSwitch;
	private JButton mUnassignButton;
	private cJSwingLatchingSwitch mOperatingLevelHighEnableLEDSwitch;
	private cJSwingLatchingSwitch mOperatingLevelLowEnableLEDSwitch;

	private cJLabel mSendLeftTitleLabel;
	private cJLabel mSendLeftCardNotFittedLabel;
	private JPanel mSendLeftSlotCharacterPanel;
	private JPanel mSendLeftPortNumberPanel;
	private JPanel mSendLeftRemoteChannelNumberPanel;
	private cJLabel mSendLeftCurrentUseString;
	private cJLabel mSendLeftSecondCurrentUseString;

	private cJLabel mSendRightTitleLabel;
	private cJLabel mSendRightCardNotFittedLabel;
	private JPanel mSendRightSlotCharacterPanel;
	private JPanel mSendRightPortNumberPanel;
	private JPanel mSendRightRemoteChannelNumberPanel;
	private cJLabel mSendRightCurrentUseString;

	private JPanel mSendFXUnitNumberPanel;
	private JPanel mReturnFXUnitNumberPanel;

	private cJLabel mReturnTitleLabel;
	private cJLabel mReturnOptionNotFittedLabel;
	private JPanel mReturnDevicePanel;

	private cJLabel mReturnLeftTitleLabel;
	private cJLabel mReturnLeftCardNotFittedLabel;
	private JPanel mReturnLeftSlotCharacterPanel;
	private JPanel mReturnLeftPortNumberPanel;
	private JPanel mReturnLeftRemoteChannelNumberPanel;
	private cJLabel mReturnLeftCurrentUseString;
	private cJLabel mReturnLeftStereoCurrentUseString;
	private JPanel mReturnDigitalSourcePanel;
	private JPanel mReturnDualMicABPanel;

	private JPanel mReturnAdditionalComponentPanel;

	private cInsertNetObject mInsertNetObject;

	private boolean mAssigned = false;

	/**
	 * Builds the return panel as a title row, a device row, and the outer panel holding the left
	 * inner panel with its extra controls. It finishes by placing the inner panel contents.
	 */
	private void LayoutReturnPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;

		mReturnPanel.add(mReturnTitleLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(3, 0, 3, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;

		mReturnPanel.add(mReturnDevicePanel, GBConst);

		// This label takes row 1 like the device panel but spans two columns with a 50 pixel top
		// inset, so the two share the same grid area.
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(50, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;

		mReturnPanel.add(mReturnOptionNotFittedLabel, GBConst);

		JPanel ReturnOuterPanel = new JPanel(new GridBagLayout());

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;

		ReturnOuterPanel.add(mReturnLeftInnerPanel, GBConst);
		GBConst.gridy++;

		// The -1 bottom inset pulls the extra component panel down by one pixel to the bottom edge
		// of the outer panel.
		GBConst.insets = new Insets(0, 0, -1, 0);
		GBConst.anchor = GridBagConstraints.PAGE_END;
		ReturnOuterPanel.add(mReturnAdditionalComponentPanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;

		// The outer panel is made transparent so the image border of mReturnPanel shows through
		// it.
		cUtilityMethods.MakeTransparent(ReturnOuterPanel);
		mReturnPanel.add(ReturnOuterPanel, GBConst);

		LayoutReturnInnerPanels();
	}
	/**
	 * Both send inner panels use absolute positioning, so every child needs an explicit location
	 * and size. A child left at zero size is not drawn.
	 */
	private void LayoutSendInnerPanels()
	{
		//put the components in the panel
		mSendLeftInnerPanel.setLayout(null);

		JPanel LabelPanelLeft = new JPanel();
		LabelPanelLeft.setSize(136, 15);
		LabelPanelLeft.setLayout(new BoxLayout(LabelPanelLeft, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(LabelPanelLeft);
		mSendLeftTitleLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		LabelPanelLeft.add(mSendLeftTitleLabel);
		LabelPanelLeft.add(Box.createHorizontalGlue());
		LabelPanelLeft.add(mSendLeftCardNotFittedLabel);
		LabelPanelLeft.setLocation(5, 3);
		mSendLeftInnerPanel.add(LabelPanelLeft);

		mSendLeftSlotCharacterPanel.setLocation(16, 20);
		mSendLeftSlotCharacterPanel.setSize(105, 48);
		mSendLeftInnerPanel.add(mSendLeftSlotCharacterPanel);

		mSendLeftPortNumberPanel.setLocation(16, 67);
		mSendLeftPortNumberPanel.setSize(105, 48);
		mSendLeftInnerPanel.add(mSendLeftPortNumberPanel);

		// The FX unit panel and the remote channel panel below it get the same bounds at 16,36 and
		// overlap the slot and port panels.
		mSendFXUnitNumberPanel.setLocation(16, 36);
		mSendFXUnitNumberPanel.setSize(105, 48);
		mSendLeftInnerPanel.add(mSendFXUnitNumberPanel);

		mSendLeftRemoteChannelNumberPanel.setLocation(16, 36);
		mSendLeftRemoteChannelNumberPanel.setSize(105, 48);
		mSendLeftInnerPanel.add(mSendLeftRemoteChannelNumberPanel);

		JPanel CurrentUsageInnerPanel = new JPanel();
		CurrentUsageInnerPanel.setLayout(new BoxLayout(CurrentUsageInnerPanel, BoxLayout.LINE_AXIS));

		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());
		CurrentUsageInnerPanel.add(mSendLeftCurrentUseString);
		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());

		cUtilityMethods.MakeTransparent(CurrentUsageInnerPanel);
		CurrentUsageInnerPanel.setLocation(2, 120);
		CurrentUsageInnerPanel.setSize(136, 15);
		mSendLeftInnerPanel.add(CurrentUsageInnerPanel);

		// Only the left send panel has a second usage line, placed one row lower at y 135.
		CurrentUsageInnerPanel = new JPanel();
		CurrentUsageInnerPanel.setLayout(new BoxLayout(CurrentUsageInnerPanel, BoxLayout.LINE_AXIS));

		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());
		CurrentUsageInnerPanel.add(mSendLeftSecondCurrentUseString);
		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());

		cUtilityMethods.MakeTransparent(CurrentUsageInnerPanel);
		CurrentUsageInnerPanel.setLocation(2, 135);
		CurrentUsageInnerPanel.setSize(136, 15);
		mSendLeftInnerPanel.add(CurrentUsageInnerPanel);

		//put the components in the panel
		mSendRightInnerPanel.setLayout(null);

		// The right send panel repeats the left layout without an FX unit panel or a second usage
		// line.
		JPanel LabelPanelRight = new JPanel();
		LabelPanelRight.setSize(136, 15);
		LabelPanelRight.setLayout(new BoxLayout(LabelPanelRight, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(LabelPanelRight);
		mSendRightTitleLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		LabelPanelRight.add(mSendRightTitleLabel);
		LabelPanelRight.add(Box.createHorizontalGlue());
		LabelPanelRight.add(mSendRightCardNotFittedLabel);
		LabelPanelRight.setLocation(5, 3);
		mSendRightInnerPanel.add(LabelPanelRight);

		mSendRightSlotCharacterPanel.setLocation(16, 20);
		mSendRightSlotCharacterPanel.setSize(105, 48);
		mSendRightInnerPanel.add(mSendRightSlotCharacterPanel);

		mSendRightPortNumberPanel.setLocation(16, 67);
		mSendRightPortNumberPanel.setSize(105, 48);
		mSendRightInnerPanel.add(mSendRightPortNumberPanel);

		mSendRightRemoteChannelNumberPanel.setLocation(16, 36);
		mSendRightRemoteChannelNumberPanel.setSize(105, 48);
		mSendRightInnerPanel.add(mSendRightRemoteChannelNumberPanel);

		CurrentUsageInnerPanel = new JPanel();
		CurrentUsageInnerPanel.setLayout(new BoxLayout(CurrentUsageInnerPanel, BoxLayout.LINE_AXIS));

		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());
		CurrentUsageInnerPanel.add(mSendRightCurrentUseString);
		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());

		cUtilityMethods.MakeTransparent(CurrentUsageInnerPanel);
		CurrentUsageInnerPanel.setLocation(2, 120);
		CurrentUsageInnerPanel.setSize(136, 15);
		mSendRightInnerPanel.add(CurrentUsageInnerPanel);
	}
	/**
	 * Same absolute layout as the send panels, with the stereo usage string on the second line. It
	 * then fills the extra component panel.
	 */
	private void LayoutReturnInnerPanels()
	{
		mReturnLeftInnerPanel.setLayout(null);

		JPanel LabelPanelLeft = new JPanel();
		LabelPanelLeft.setSize(136, 15);
		LabelPanelLeft.setLayout(new BoxLayout(LabelPanelLeft, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(LabelPanelLeft);
		mReturnLeftTitleLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		LabelPanelLeft.add(mReturnLeftTitleLabel);
		LabelPanelLeft.add(Box.createHorizontalGlue());
		LabelPanelLeft.add(mReturnLeftCardNotFittedLabel);
		LabelPanelLeft.setLocation(5, 3);
		mReturnLeftInnerPanel.add(LabelPanelLeft);

		mReturnLeftSlotCharacterPanel.setLocation(16, 20);
		mReturnLeftSlotCharacterPanel.setSize(105, 48);
		mReturnLeftInnerPanel.add(mReturnLeftSlotCharacterPanel);

		mReturnLeftPortNumberPanel.setLocation(16, 67);
		mReturnLeftPortNumberPanel.setSize(105, 48);
		mReturnLeftInnerPanel.add(mReturnLeftPortNumberPanel);

		mReturnFXUnitNumberPanel.setLocation(16, 36);
		mReturnFXUnitNumberPanel.setSize(105, 48);
		mReturnLeftInnerPanel.add(mReturnFXUnitNumberPanel);

		mReturnLeftRemoteChannelNumberPanel.setLocation(16, 36);
		mReturnLeftRemoteChannelNumberPanel.setSize(105, 48);
		mReturnLeftInnerPanel.add(mReturnLeftRemoteChannelNumberPanel);

		JPanel CurrentUsageInnerPanel = new JPanel();
		CurrentUsageInnerPanel.setLayout(new BoxLayout(CurrentUsageInnerPanel, BoxLayout.LINE_AXIS));

		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());
		CurrentUsageInnerPanel.add(mReturnLeftCurrentUseString);
		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());

		cUtilityMethods.MakeTransparent(CurrentUsageInnerPanel);
		CurrentUsageInnerPanel.setLocation(2, 120);
		CurrentUsageInnerPanel.setSize(136, 15);
		mReturnLeftInnerPanel.add(CurrentUsageInnerPanel);

		CurrentUsageInnerPanel = new JPanel();
		CurrentUsageInnerPanel.setLayout(new BoxLayout(CurrentUsageInnerPanel, BoxLayout.LINE_AXIS));

		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());
		CurrentUsageInnerPanel.add(mReturnLeftStereoCurrentUseString);
		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());

		cUtilityMethods.MakeTransparent(CurrentUsageInnerPanel);
		CurrentUsageInnerPanel.setLocation(2, 135);
		CurrentUsageInnerPanel.setSize(136, 15);
		mReturnLeftInnerPanel.add(CurrentUsageInnerPanel);

		// The digital source and dual mic panels get identical constraints, so both sit in the
		// same cell 0,0 of the extra component panel.
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0d;
		GBConst.weighty = 1.0d;

		mReturnAdditionalComponentPanel.add(mReturnDigitalSourcePanel, GBConst);
		mReturnAdditionalComponentPanel.add(mReturnDualMicABPanel, GBConst);
	}

	private void CreateChannelAssignments(int RemoveLinks)
	{
		String BackEndObjectName;
		// The mix case is detected by comparing the prefix with "Mix NN" built from the zero-based
		// channel number, while the back-end name shows the number plus one. For example, channel
		// 4 matches "Mix 04" and links to "Mix Channel 05".
		if(mTypePrefix.equals(String.format("Mix %02d", mChannelNumber)))
		{
			BackEndObjectName = mStageBoxDiscoveryObject.GetHostName() + String.format("Insert, Mix Channel %02d - Intermediate", mChannelNumber + 1);
		}
		else
		{
			// Input channels are resolved through the stage box that owns them, not through
			// mStageBoxDiscoveryObject, which is only used on the mix path.
			cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
			// With no stage box for this input no links are queued at all, whether adding or
			// removing, so the panel stays unlinked.
			if(StageBox == null)
				return;

			// Input numbering wraps every 64 channels. For example, channel 70 gives (70 % 64) + 1
			// = 7, so the name ends "Input Channel 07" on that stage box.
			BackEndObjectName = StageBox.GetHostName() + String.format("Insert, Input Channel %02d - Intermediate", (mChannelNumber % 64) + 1);
		}

		// One command object is refilled for each of the four links, and every field is assigned
		// again before each add so nothing from the previous link is carried over.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// Back-end parameter 0x8000 drives the insert object's own parameter 0x8000.
		ParameterLinkingCommand.mSourcePath = BackEndObjectName;
		ParameterLinkingCommand.mSourceParameter = 0x8000;
		ParameterLinkingCommand.mDestinationPath = mInsertNetObject.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		// RemoveLinks is passed through unchanged to all four links, so one call either adds or
		// removes the whole set together.
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = BackEndObjectName;
		ParameterLinkingCommand.mSourceParameter = 0x8001;
		ParameterLinkingCommand.mDestinationPath = mInsertInLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = BackEndObjectName;
		// 0x8003 feeds the low operating level switch and 0x8002 the high one, so the source
		// numbers do not follow the order the switches are listed in.
		ParameterLinkingCommand.mSourceParameter = 0x8003;
		ParameterLinkingCommand.mDestinationPath = mOperatingLevelLowEnableLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = BackEndObjectName;
		ParameterLinkingCommand.mSourceParameter = 0x8002;
		ParameterLinkingCommand.mDestinationPath = mOperatingLevelHighEnableLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}
	private void LayoutPanelFromCurrentSettings()
	{
		// Clearing first lets this method run more than once without adding mRootJPanel a second
		// time.
		removeAll();

		// Visibility is settled before the root panel is added back, so the first layout pass
		// already sees the assigned or unassigned state.
		ShowHideOnAssigned(AreWeAssigned());

		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(3, 3, 3 ,3);
		GBConst.weightx = 1;
		GBConst.weighty = 1;

		add(mRootJPanel, GBConst);
	}
	@Override
	public void ChannelAssigned(boolean Assigned)
	{
		// The flag is written on the calling thread, but the runnable reads it when it runs on the
		// event thread. If two calls arrive close together, both updates apply the latest value.
		mAssigned = Assigned;
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// Unassigning only makes sense while assigned, so the button follows the flag.
				mUnassignButton.setEnabled(mAssigned);
				ShowHideOnAssigned(mAssigned);
				// Showing or hiding children changes the preferred sizes, so layout is redone
				// before the repaint.
				revalidate();
				repaint();
			}
		});
	}
}
