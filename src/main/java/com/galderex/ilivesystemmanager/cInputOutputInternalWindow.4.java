package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

public class cInputOutputInternalWindow extends ciLiveWindowBase
{
	// user interface
	// panels
	private cJPanelImageBorder	mTabedPanePanel;
	private JPanel				mChoicePanel;
	private cJPanelImageBorder	mSingelOrRangePanel;
	private cJPanelImageBorder	mChoiceOuterPanel;
	private cJPanelImageBorder	mPolaritySectionPanel;
	// tab pane & combo box
	private JTabbedPane			mTabbedPane;
	private cJComboBox			mStageBoxSelector;
	// range & single buttons
	private JToggleButton		mSingleOutputAssignButton;
	private JToggleButton		mRangeOutputAssignButton;
	// source type combo box
	private JPanel				mSelectOutputTypePanel;
	private JLabel				mSelectOutputSourceLabel;
	private cJComboBox			mOutputTypeComboBox;
	// channel text field
	private JPanel				mChannelNumberOuterPanel;
	private JPanel				mEndChannelNumberOuterPanel;
	private JPanel				mChannelNumberPanel;
	private JLabel				mChannelNumberLabel;
	private cJGeneralNumberTextField mChannelNumberTextField;
	// source text field
	private JLabel				mChannelNameLabel;
	// spacer panel for fx labels in place of source name
	private JPanel				mChannelNameLabelSpacerPanel;
	private JPanel				mEndChannelNumberPanel;
	private JLabel				mEndChannelNumberLabel;
	private cJGeneralNumberTextField mEndChannelNumberTextField;
	private JLabel				mEndChannelNameLabel;
	private JPanel				mFXUnitOutputPanel;
	private JPanel				mFXUnitOutputEndPanel;
	/** Panel containing the out of range cross label */
	private JPanel				mOutOfRangeCrossPanel;
	private JLabel				mOutOfRangeCrossLabel;

	private cJLatchingSwitch	mPolarityInvertSwitch;
	private JPanel				mPolarityInvertPanel;
	private JLabel				mPolarityInvertLabel;

	// aviom switch
	private cJLatchingSwitch	mAviomStereoLinkSwitch;
	private JPanel				mAviomSwitchPanel;
	private JLabel				mAviomSwitchLabel;
	// port B switch
	private cJLatchingSwitch	mPortBStereoLinkSwitch;
	private JPanel				mPortBStereoLinkPanel;
	private JLabel				mPortBStereoLinkLabel;
	// power switch
	private cJLatchingSwitch	mHearbusPowerSwitch;
	private JPanel				mHearbusPowerPanel;
	private JLabel				mHearbusPowerLabel;
	// device panels
	private Vector<cDevicePanel> mStageBoxPanels;
	private cDevicePanel		mSurfacePanel;
	private Vector<cDevicePanel> mRemoteAPanels;
	private Vector<cDevicePanel> mRemoteBPanels;

	/**
	 * Builds the whole window. Child panels are filled first, then nested into their containers,
	 * then placed in this window's grid. All fields used here must already be constructed before
	 * this is called.
	 */
	private void LayoutPanel()
	{
		setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );

		// Create local Grid bag constraints.
		setLayout( new GridBagLayout() );
		// A single constraints object is reused for every add. Each block resets every field it
		// relies on, so values cannot leak from the previous component.
		GridBagConstraints GBConst = new GridBagConstraints();
		// layout channel panel
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mChannelNumberPanel.add( mChannelNumberLabel, GBConst );
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 2, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mChannelNumberPanel.add( mChannelNumberTextField, GBConst );
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 2, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mChannelNumberPanel.add( mChannelNameLabelSpacerPanel, GBConst );
		// The spacer panel and the name label are added with identical constraints, so both land
		// in row 2 and overlap. This lets either the source name or the FX spacer occupy that row.
		mChannelNumberPanel.add( mChannelNameLabel, GBConst );
		// layout end channel panel
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mEndChannelNumberPanel.add( mEndChannelNumberLabel, GBConst );
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 2, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mEndChannelNumberPanel.add( mEndChannelNumberTextField, GBConst );
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 2, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mEndChannelNumberPanel.add( mEndChannelNameLabel, GBConst );
		// add text fields to outer panels
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		// Zero weights keep the channel panels at their preferred size instead of letting them
		// take spare space.
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mChannelNumberOuterPanel.add( mChannelNumberPanel, GBConst );
		mChannelNumberOuterPanel.add( mFXUnitOutputPanel, GBConst );
		// layout spacer panel for channel panel, allows for mutually exclusive
		// fx/source and channel label
		JPanel ChannelNumberSpacerPanel = new JPanel( new GridBagLayout() );
		cUtilityMethods.MakeTransparent( ChannelNumberSpacerPanel );
		// The spacer takes the preferred size of the channel number panel, so this call must come
		// after that panel's label, text field and name label are added. Sized earlier, the spacer
		// would be too small and the outer panel would shrink when the real panel is hidden.
		cUtilityMethods.SetRigidSize( ChannelNumberSpacerPanel, mChannelNumberPanel.getPreferredSize() );

		// make channel text label &source name not visible
		mChannelNumberPanel.setVisible( false );
		// set fx unit panel to not visible
		mFXUnitOutputPanel.setVisible( false );

		// The channel panel, the FX unit panel and this spacer all share cell (0,0) of the outer
		// panel, and only one of them is meant to be visible at a time. The spacer keeps the cell
		// at full size while both the channel panel and the FX panel are hidden, so the
		// surrounding layout does not jump.
		mChannelNumberOuterPanel.add( ChannelNumberSpacerPanel, GBConst );
		mEndChannelNumberOuterPanel.add( mEndChannelNumberPanel, GBConst );
		mEndChannelNumberOuterPanel.add( mFXUnitOutputEndPanel, GBConst );
		// layout spacer panel for end channel panel, allows for mutually
		// exclusive
		// fx/source and channel label
		JPanel EndChannelNumberSpacerPanel = new JPanel( new GridBagLayout() );
		cUtilityMethods.MakeTransparent( EndChannelNumberSpacerPanel );
		// This mirrors the start channel panel. The spacer must be sized only after the end
		// panel's children are added.
		cUtilityMethods.SetRigidSize( EndChannelNumberSpacerPanel, mEndChannelNumberPanel.getPreferredSize() );

		mEndChannelNumberPanel.setVisible( false );
		mFXUnitOutputEndPanel.setVisible( false );

		mEndChannelNumberOuterPanel.add( EndChannelNumberSpacerPanel, GBConst );

		// layout sourcetype label & combo box
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mSelectOutputTypePanel.add( mSelectOutputSourceLabel, GBConst );
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mSelectOutputTypePanel.add( mOutputTypeComboBox, GBConst );

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mOutOfRangeCrossPanel.add( mOutOfRangeCrossLabel, GBConst );

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPolarityInvertPanel.add( mPolarityInvertLabel, GBConst );
		// Advancing only gridy puts the switch directly under its label and keeps the other
		// constraints unchanged.
		GBConst.gridy++;
		mPolarityInvertPanel.add( mPolarityInvertSwitch, GBConst );
		// The polarity controls start hidden, while the polarity section panel that contains them
		// is still added below.
		mPolarityInvertPanel.setVisible( false );

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mAviomSwitchPanel.add( mAviomSwitchLabel, GBConst );
		GBConst.gridy++;
		mAviomSwitchPanel.add( mAviomStereoLinkSwitch, GBConst );

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPortBStereoLinkPanel.add( mPortBStereoLinkLabel, GBConst );
		GBConst.gridy++;
		mPortBStereoLinkPanel.add( mPortBStereoLinkSwitch, GBConst );

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mHearbusPowerPanel.add( mHearbusPowerLabel, GBConst );
		GBConst.gridy++;
		mHearbusPowerPanel.add( mHearbusPowerSwitch, GBConst );

		// layout single & range button
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mSingelOrRangePanel.add( mSingleOutputAssignButton, GBConst );
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mSingelOrRangePanel.add( mRangeOutputAssignButton, GBConst );
		// layout choice panel in a relayout method
		RelayoutChoicePanel();
		// add the created panel to the container panel
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mChoiceOuterPanel.add( mChoicePanel, GBConst );
		// polarity section
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPolaritySectionPanel.add( mPolarityInvertPanel, GBConst );
		// layout tabed panel
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		// The stage box selector sits at the top of the tabbed pane panel, with 5 pixels of
		// padding above and below.
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 5, 0, 5, 0 );
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mTabedPanePanel.add( mStageBoxSelector, GBConst );
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mTabedPanePanel.add( mTabbedPane, GBConst );
		// add tabbed pane panel
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		// The tabbed pane panel spans the three rows used in column 1: the single or range
		// buttons, the choice panel and the polarity section.
		GBConst.gridheight = 3;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 3, 3, 3, 5 );
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add( mTabedPanePanel, GBConst );
		// add single / range button panel
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 3, 0, 5, 3 );
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add( mSingelOrRangePanel, GBConst );
		// add choice panel outer
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		// Only the choice panel stretches vertically, so its column matches the height of the
		// tabbed pane panel.
		GBConst.fill = GridBagConstraints.VERTICAL;
		GBConst.insets = new Insets( 0, 0, 5, 3 );
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add( mChoiceOuterPanel, GBConst );
		// add polarity section panel
		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 3, 3 );
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add( mPolaritySectionPanel, GBConst );
	}

	/**
	 * Brings the given device panel's tab to the front, but only when it belongs to the stage box
	 * selected in mStageBoxSelector.
	 */
	private void SelectTabByDevice(
		final cDevicePanel DevicePanel )
	{
		Object SelectedStageBox = mStageBoxSelector.getSelectedItem();
		if( SelectedStageBox instanceof cStageBoxDiscoveryObject )
		{
			int StageBoxIndex = ((cStageBoxDiscoveryObject) SelectedStageBox).GetSlaveNumber();
			// The tab only changes when the panel's box number equals the slave number of the
			// stage box currently chosen in the selector. If the selection is not a
			// cStageBoxDiscoveryObject, for example when nothing is selected, the current tab is
			// left as it is.
			if( StageBoxIndex == DevicePanel.GetBoxNum() )
			{
				mTabbedPane.setSelectedComponent( DevicePanel );
			}
		}
	}

	/**
	 * Highlights the connector of the given source on the matching device panel and, where
	 * allowed, switches to that panel's tab. Pass ClearPainting as true to remove earlier
	 * highlights first, so only this source is shown.
	 */
	public void PaintAudioSource(
		final cAudioSource Source,
		int ChannelNumber,
		final boolean ClearPainting )
	{
		if( ClearPainting )
		{
			ClearPainting();
		}
		// Source types other than the four listed paint nothing. If ClearPainting was requested,
		// the panels are still cleared.
		switch( Source.mType )
		{
			case SOURCE_SURFACE_INPUTS:
				SelectTabByDevice( mSurfacePanel );
				mSurfacePanel.PaintCardConnection( Source.mNumber, true );
				break;
			case SOURCE_STAGEBOX_INPUTS:
				// The owning device is found from the channel number passed in, not from the
				// source itself. ChannelNumber must therefore belong to the same stage box as
				// Source.
				cDiscoveryObjectBase DiscoveryObjectBase = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel( ChannelNumber );
				for( cDevicePanel DevicePanel : mStageBoxPanels )
				{
					// Panels are matched by reference identity with the discovery object. Every
					// matching panel is painted, and if none match, nothing is painted for this
					// source.
					if( DevicePanel.mUnitDiscoveryObjectBase == DiscoveryObjectBase )
					{
						SelectTabByDevice( DevicePanel );
						// Stage box source numbers are reduced modulo 64 to a per-box connector
						// index. For example, source 70 paints connector 6.
						DevicePanel.PaintCardConnection( Source.mNumber % 64, true );
					}
				}
				break;
			case SOURCE_REMOTE_A_INPUTS:
				DiscoveryObjectBase = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel( ChannelNumber );
				for( cDevicePanel DevicePanel : mRemoteAPanels )
				{
					if( DevicePanel.mUnitDiscoveryObjectBase == DiscoveryObjectBase )
					{
						SelectTabByDevice( DevicePanel );
						// The per-box index is made relative to the remote panel's lowest channel.
						// For example, with source 70 and GetMinChannel() of 4, the call gets 70 %
						// 64 - 4 = 2. If GetMinChannel() exceeds the modulo result, the index goes
						// negative.
						DevicePanel.mRemoteAudioPanel.PaintInput( Source.mNumber % 64 - DevicePanel.mRemoteAudioPanel.GetMinChannel(), true );
					}
				}
				break;
			case SOURCE_REMOTE_B_INPUTS:
				DiscoveryObjectBase = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel( ChannelNumber );
				for( cDevicePanel DevicePanel : mRemoteBPanels )
				{
					if( DevicePanel.mUnitDiscoveryObjectBase == DiscoveryObjectBase )
					{
						SelectTabByDevice( DevicePanel );
						DevicePanel.mRemoteAudioPanel.PaintInput( Source.mNumber % 64 - DevicePanel.mRemoteAudioPanel.GetMinChannel(), true );
					}
				}
				break;
		}
	}

	/**
	 * Removes highlights from the surface panel and from every stage box and remote panel.
	 * mSurfacePanel must be non-null when this runs.
	 */
	public void ClearPainting()
	{
		mSurfacePanel.ClearPainting();
		for( cDevicePanel DevicePanel : mStageBoxPanels )
		{
			DevicePanel.ClearPainting();
		}
		for( cDevicePanel DevicePanel : mRemoteAPanels )
		{
			DevicePanel.ClearPainting();
		}
		for( cDevicePanel DevicePanel : mRemoteBPanels )
		{
			DevicePanel.ClearPainting();
		}
	}
}
