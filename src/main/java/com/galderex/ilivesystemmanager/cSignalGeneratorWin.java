/*
 * Builds and runs the signal generator window: a control panel with signal type, level, frequency,
 * mute and a level meter, a panel of on/off switches for the group, aux and matrix mixes, and a
 * panel of switches for the mains. The constructor creates the controls, fills the switch panels
 * from the stage box mix configuration, and then queues parameter links through the system builder
 * that tie the controls and switches to named objects on the stage box host. A mix configuration
 * change rebuilds the switch panels on the Swing event thread and relinks them. A mix name change
 * only relabels the existing switches, walking the strip types in the same order they were built.
 * One shared switch listener counts how many mix switches are on and tells the iSigGenParent when
 * that count rises to one or falls to zero.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This window is used to configure the signal generator.
 * 
 */
public class cSignalGeneratorWin extends ciLiveWindowBase
{
	
	//////////////////////////////////////////////////////////
	//System Settings
	//////////////////////////////////////////////////////////
	
	/*Manages the fonts used for various components in this window*/
	protected cFontManager mFontManager;
	
	//////////////////////////////////////////////////////////
	//Components making up the window
	//////////////////////////////////////////////////////////
	
	/*The panel holding the signal generator controls*/
	protected cJPanelImageBorder mControlPanel;
	
	/*The panel holding the mix switches*/
	protected cJPanelImageBorder mMixPanel;
	
	/*The panel holding the main mix switches*/
	protected cJPanelImageBorder mMainPanel;
	
	/*The meter showing the signal generator output level*/
	protected cJTickedBarMeter mSignalMeter;
	
	/*The mute button for the signal generator*/
	protected cJSwingLatchingSwitch mMuteButton;
	
	/*Lets the user select the signal type*/
	protected cJComboBox mSignalTypeCombox;
	
	/*A spacer panel which is present when the frequency is not*/
	protected JPanel mFrequencyPanelSpacer;
	
	/*Used for holding the frequency editor components*/
	protected JPanel mFrequencyPanel;
	
	/*The frequency editor*/
	protected cJFreqTextField mSignalGenFreqTextField;
	
	/*The level editor*/
	protected cJGainTextField mSignalGenThresholdTextField;
	
	/**
	 * Fixed size applied as minimum, maximum and preferred size to every labeled mix switch panel,
	 * so the flow layout packs them in a regular grid.
	 */
	protected Dimension mButtonSize;
	
	/*Updates visibility of components based on what type of signal generator mode is selected*/
	protected cSignalTypeComboBoxAdapter mSignalTypeComboBoxAdapter;
	
	/**
	 * Holds the group, aux and matrix switch panels in a centred flow layout, so they wrap into
	 * rows inside the fixed mix panel size.
	 */
	protected JPanel mMixControlPanel;
	
	/**
	 * Holds the main mix switch panels in a horizontal box layout, centred between glue on both
	 * sides.
	 */
	protected JPanel mMainMixPanel;
	
	//////////////////////////////////////////////////////////
	//Action and Data Objects
	//////////////////////////////////////////////////////////
	
	/*Listens to changes in the mix configuration on the stage box*/
	private cMixConfigChangeListener mMixConfigChangeListener;
	
	/*Listens to changes in the mix names on the stage box*/
	private cMixNamesChangedAdapter mMixNamesChangeListener;
	
	/**
	 * Fixed size of the left-hand panel holding the type selector, level, frequency, mute and
	 * meter.
	 */
	private static final Dimension CONTROL_PANEL_SIZE = new Dimension(170, 417);
	
	/**
	 * Fixed size of the mixes panel; the flow layout wraps switches into as many rows as fit in
	 * this area.
	 */
	private static final Dimension MIX_PANEL_SIZE = new Dimension(615, 312);
	
	/**
	 * Fixed size of the mains panel placed under the mixes panel.
	 */
	private static final Dimension MAIN_PANEL_SIZE = new Dimension(615, 100);
	
	/*Thread safe list of mix switches*/
	private Vector<cMixButtonControl> mMixChannelSwitchControls;
	
	/**
	 * The channel name label of each mix switch, stored in the order PopulateMixPanel creates
	 * them; cMixNamesChangedAdapter relies on that order to find which label belongs to which
	 * strip.
	 */
	private Vector<cJLabel> mButtonLabels;
	
	/**
	 * Number of mix switches currently counted as on; the signal generator is reported active when
	 * this goes from 0 to 1 and inactive when it drops back to 0.
	 */
	private AtomicInteger mAssignedChannels = new AtomicInteger();
	
	/**
	 * Incremented once for each switch built and decremented once for each switch action while
	 * above zero; while it is above zero, OFF actions are not counted against mAssignedChannels.
	 * Example: after building 3 switches it is 3, so the next three switch actions leave
	 * mAssignedChannels untouched on OFF, and from the fourth action on OFF is counted.
	 */
	private volatile int mNumberofChannels;
	
	/*The parent object told when the signal generator becomes active or inactive*/
	private final iSigGenParent mSigGenParent;	
	
	/**
	 * A single listener instance shared by every mix switch, so all switches update the same
	 * counters.
	 */
	private cLatchingSwitchActionListener mLatchingSwitchActionListener;

	/*
	 * Constructors
	 */
		
	public cSignalGeneratorWin(iInternalFrame InternalFrame, iSigGenParent SigGenParent, ciLiveSystemManager LiveSystemManager)
	{
		//Set up window style and layout 
		super(InternalFrame, new GridBagLayout(), LiveSystemManager);
		// Background set before any child panels are added.
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		mSigGenParent = SigGenParent;
		
		// Must exist before PopulateMixPanel, because AssembleLabeledSwitch attaches it to each
		// new mix switch.
		mLatchingSwitchActionListener = new cLatchingSwitchActionListener();
		
		//create render objects
		mFontManager = mLiveManager.GetFontManager();
		
		mButtonSize = new Dimension(70, 69);
		
		// Created before CreateControlPanel, which attaches it to the signal type combo box.
		mSignalTypeComboBoxAdapter = new cSignalTypeComboBoxAdapter();
				
		//Assemble Components
		mMixChannelSwitchControls = new Vector<cMixButtonControl>();
		
		// Both vectors must exist before PopulateMixPanel fills them.
		mButtonLabels = new Vector<cJLabel>();
		
		// The control panel and its editors must be built before DoBaselayout adds the panel and
		// before CreateAssignments reads the editors' object names.
		CreateControlPanel();
		
		/*Create the mix panel*/
		CreateMixPanel();
		
		/*Populate the mix panel*/
		PopulateMixPanel();
		
		//Lays out the components in the user interface of this window
		DoBaselayout();
		
		// Runs after PopulateMixPanel because it builds one link per switch already in
		// mMixChannelSwitchControls; an empty vector produces no links.
		CreateChannelAssignments(0);
		
		//Set up communications links to the system and AHNet
		CreateAssignments();
		
		// Listeners are registered last, so a change event can only arrive after the panels and
		// vectors it rebuilds or relabels are in place.
		RegisterListeners();
	}
			
	/*
	 * Public Functions
	 */
	
	@Override
	public void Destruct()
	{
		// Listeners are removed first so no rebuild or relabel can start while the components
		// below are being torn down.
		UnRegisterListeners();
		
		// Dropping the references lets the panels and adapter be collected; the components
		// themselves are released by their own Destruct calls below.
		mSignalTypeComboBoxAdapter = null;
		
		mMixControlPanel = null;
		
		mMainMixPanel = null;
		
		// Each control is destructed only if it was created, and the field is cleared so a second
		// Destruct call skips it.
		if(mSignalMeter != null)
		{
			mSignalMeter.Destruct();
			mSignalMeter = null;
		}
		
		if(mMuteButton != null)
		{
			mMuteButton.Destruct();
			mMuteButton = null;
		}
		
		if(mSignalTypeCombox != null)
		{
			mSignalTypeCombox.Destruct();
			mSignalTypeCombox = null;
		}
		
		if(mSignalGenFreqTextField != null)
		{
			mSignalGenFreqTextField.Destruct();
			mSignalGenFreqTextField = null;
		}
		
		if(mSignalGenThresholdTextField != null)
		{
			mSignalGenThresholdTextField.Destruct();
			mSignalGenThresholdTextField = null;
		}
		
		// Mix switches are destructed through the vector; the vector itself is left filled.
		for(int i = 0; i < mMixChannelSwitchControls.size(); i++)
		{
			mMixChannelSwitchControls.get(i).GetSwitch().Destruct();
		}
				
		// The base class teardown runs last, after this window's own components are released.
		super.Destruct();
	}
	
	/*
	 * Registers for mix config changed in the mix config
	 */
	private void RegisterListeners()
	{
		// The mix configuration listener is only created when a stage box discovery object exists;
		// otherwise no rebuild on configuration change is possible.
		if(mLiveManager.GetStageBoxDiscoveryObject() != null)
		{
			mMixConfigChangeListener = new cMixConfigChangeListener();
			mLiveManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener(mMixConfigChangeListener);
		}
		
		// The name listener is registered unconditionally, so relabelling is attempted on any mix
		// name change; the adapter itself returns early when there is no stage box.
		mMixNamesChangeListener = new cMixNamesChangedAdapter();
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixNamesChangeListener, null);
	}
	
	/*
	 * UnRegister for mix config changes on the mix config
	 */
	private void UnRegisterListeners()
	{
		// Removes the configuration listener only if it was created and the discovery object is
		// still available to remove it from.
		if(mMixConfigChangeListener != null && mLiveManager.GetStageBoxDiscoveryObject() != null)
		{
			mLiveManager.GetStageBoxDiscoveryObject().removeMixConfigChangeListener(mMixConfigChangeListener);
		}
		
		if(mMixNamesChangeListener != null)
		{
			// The strip type and null argument match the registration call exactly, which is what
			// lets the manager find and remove the same listener.
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixNamesChangeListener, null);
		}
	}
	
	
	/*
	 * Private Functions
	 */
	
	private void DoBaselayout()
	{
		// Places the control panel in column 0 spanning two rows, the mixes panel at the top of
		// column 1 and the mains panel below it, all at their fixed sizes with no stretching.
		GridBagConstraints GBConst;
		
		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		// Spanning both rows lets the tall control panel sit beside both the mixes and the mains
		// panels.
		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 3, 3, 5);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mControlPanel, GBConst);
		
		GBConst = new GridBagConstraints();
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight =1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 0, 5, 3);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mMixPanel, GBConst);
		
		GBConst = new GridBagConstraints();
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight =1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 3, 3);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mMainPanel, GBConst);
	}
	
	/**
	 * Builds the left panel: a title, the signal type combo box, then a row holding a vertical
	 * stack of level, frequency and mute controls beside the meter.
	 */
	public void CreateControlPanel()
	{		
		mControlPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, CONTROL_PANEL_SIZE);
		
		cJLabel TypeLabel = new cJLabel("Signal Type", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		//Signal type combo box
		mSignalTypeCombox = new cJComboBox(null, ciLiveIdentity.SIG_GEN_TYPE_OPTIONS, mAHNet, "Signal Generator Win Type", mFontManager, mTraceManager);
		// The adapter swaps the frequency editor for a same-sized spacer depending on the selected
		// signal type.
		mSignalTypeCombox.addActionListener(mSignalTypeComboBoxAdapter);
		
		//Gain editor
		JPanel LevelPanel = new JPanel();
		
		cJLabel GainLabel = new cJLabel("Level", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		// The two hex values are passed as the editor's bounds to the gain text field; the object
		// name given here becomes the link destination in CreateAssignments.
		mSignalGenThresholdTextField = new cJGainTextField(mAHNet, "Signal Generator Win Gain", 0x3800, 0x9200, mFontManager, mTraceManager);
		mSignalGenThresholdTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AddUserControlListener(mSignalGenThresholdTextField);
		
		AssembleLabeledComponentPanel(LevelPanel, GainLabel, mSignalGenThresholdTextField);
		
		//Frequency setting (spacer shown while the frequency editor is hidden)
		Dimension FrequencySize = new Dimension(76, 59);
		
		mFrequencyPanelSpacer = new JPanel();
		// The spacer is given the same rigid size as the frequency panel, so swapping one for the
		// other does not change the height of the control stack.
		cUtilityMethods.SetRigidSize(mFrequencyPanelSpacer, FrequencySize);
		cUtilityMethods.MakeTransparent(mFrequencyPanelSpacer);
		
		//Frequency setting (holds componenents)
		mFrequencyPanel = new JPanel();
				
		cJLabel FrequencyLabel = new cJLabel("Frequency", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		// Same construction pattern as the gain editor; its object name is the destination of the
		// frequency link in CreateAssignments.
		mSignalGenFreqTextField = new cJFreqTextField(mAHNet, "Signal Generator Win Frequency", 0x29CB, 0xDD2E, mFontManager, mTraceManager);
		mSignalGenFreqTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AddUserControlListener(mSignalGenFreqTextField);
		
		AssembleLabeledComponentPanel(mFrequencyPanel, FrequencyLabel, mSignalGenFreqTextField);		
		// Fixing this size to FrequencySize is what keeps the frequency panel and the spacer
		// interchangeable in the box layout.
		cUtilityMethods.SetRigidSize(mFrequencyPanel, FrequencySize);	
		
		/*Frequency on by default*/
		SetFrequencyVisible(true);
				
		//Mute button
		mMuteButton = new cJSwingLatchingSwitch(mAHNet, "Signal Generator Win Mute", "Mute", mTraceManager);
		// Uses the same narrower medium button style as the mix switches.
		cIdentity.eEditorButtonStyle.NARROWER_MEDIUM.ApplyStyle(mMuteButton);
		mMuteButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
		
		JPanel ControlsSubPanel = new JPanel();
		ControlsSubPanel.setLayout(new BoxLayout(ControlsSubPanel, BoxLayout.Y_AXIS));
		cUtilityMethods.MakeTransparent(ControlsSubPanel);
		ControlsSubPanel.add(LevelPanel);
		// Box layout skips invisible components, so only whichever of the spacer and the frequency
		// panel is visible takes up space between these rigid gaps.
		ControlsSubPanel.add(Box.createRigidArea(new Dimension(0, 24)));
		ControlsSubPanel.add(mFrequencyPanelSpacer);
		ControlsSubPanel.add(mFrequencyPanel);
		ControlsSubPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		ControlsSubPanel.add(mMuteButton);
		
		//Meter
		mSignalMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(),
											mImageManager.mMeterImages.mMonoMeter281M72P18COff,
											mImageManager.mMeterImages.mMonoMeter281M72P18COn,
											1, 1, -18432, 0x1200, Short.MAX_VALUE, -768, 0x1200, mAHNet, "Signal Generator Win Meter", mTraceManager);
				
		//Assemble Components
		JPanel ControlsMeterSubPanel = new JPanel();
		ControlsMeterSubPanel.setLayout(new BoxLayout(ControlsMeterSubPanel, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(ControlsMeterSubPanel);
		// Glue before, between and after the two items shares spare width equally, centring the
		// controls and the meter in the row.
		ControlsMeterSubPanel.add(Box.createHorizontalGlue());
		ControlsMeterSubPanel.add(ControlsSubPanel);
		ControlsMeterSubPanel.add(Box.createHorizontalGlue());
		ControlsMeterSubPanel.add(mSignalMeter);
		ControlsMeterSubPanel.add(Box.createHorizontalGlue());
		
		GridBagConstraints ControlPanelGBConst = new GridBagConstraints();
		
		ControlPanelGBConst.gridx = 0;
		ControlPanelGBConst.gridy = 0;
		ControlPanelGBConst.gridwidth = 1;
		ControlPanelGBConst.gridheight = 1;
		ControlPanelGBConst.fill = GridBagConstraints.NONE;
		ControlPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		ControlPanelGBConst.insets = new Insets(0, 0, 0, 0);
		ControlPanelGBConst.weightx = 0;
		ControlPanelGBConst.weighty = 0;
		// Title row anchored to the top-left corner; the first anchor and insets are reset for
		// each following row because the same constraints object is reused.
		mControlPanel.add(TypeLabel, ControlPanelGBConst);
		
		ControlPanelGBConst.gridx = 0;
		ControlPanelGBConst.gridy = 1;
		ControlPanelGBConst.gridwidth = 1;
		ControlPanelGBConst.gridheight = 1;
		ControlPanelGBConst.fill = GridBagConstraints.NONE;
		ControlPanelGBConst.anchor = GridBagConstraints.CENTER;
		ControlPanelGBConst.insets = new Insets(15, 0, 50, 0);
		ControlPanelGBConst.weightx = 0.5;
		ControlPanelGBConst.weighty = 0;
		// The combo box row gets large bottom insets to separate it from the editors below.
		mControlPanel.add(mSignalTypeCombox, ControlPanelGBConst);
		
		ControlPanelGBConst.gridx = 0;
		ControlPanelGBConst.gridy = 2;
		ControlPanelGBConst.gridwidth = 1;
		ControlPanelGBConst.gridheight = 1;
		ControlPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
		ControlPanelGBConst.anchor = GridBagConstraints.CENTER;
		ControlPanelGBConst.insets = new Insets(10, 0, 0, 0);
		ControlPanelGBConst.weightx = 0.5;
		// weighty of 1 gives this row all extra vertical space in the control panel.
		ControlPanelGBConst.weighty = 1;
		mControlPanel.add(ControlsMeterSubPanel, ControlPanelGBConst);
	}
	
	/*
	 * Creates the panels to hold the mix buttons
	 */
	private void CreateMixPanel()
	{		
		cJLabel TitleLabel = new cJLabel("Mixes", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		// A rigid size keeps the title from changing the height of the north region.
		TitleLabel.SetRigidSize(new Dimension(100, 10));
		
		mMixPanel = new cJPanelImageBorder(new BorderLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR,  MIX_PANEL_SIZE);
		
		// Flow layout with 1 pixel gaps, so switches wrap across rows as their number grows.
		mMixControlPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 1));
		
		cUtilityMethods.MakeTransparent(mMixControlPanel);
		
		mMixPanel.add(TitleLabel, BorderLayout.NORTH);
		mMixPanel.add(mMixControlPanel, BorderLayout.CENTER);
				
		TitleLabel = new cJLabel("Mains", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		TitleLabel.SetRigidSize(new Dimension(100, 10));
		
		mMainPanel = new cJPanelImageBorder(new BorderLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR,  MAIN_PANEL_SIZE);
		
		mMainMixPanel = new JPanel();
		// Horizontal box layout lets PopulateMixPanel centre the main switches with glue and
		// struts.
		mMainMixPanel.setLayout(new BoxLayout(mMainMixPanel, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(mMainMixPanel);
		
		mMainPanel.add(TitleLabel, BorderLayout.NORTH);
		mMainPanel.add(mMainMixPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Adds one labeled switch per mix strip, in this order: mono groups, stereo groups, mono aux,
	 * stereo aux, mains, mono matrix, stereo matrix. Mains go to the mains panel and all others to
	 * the mixes panel. The order must stay the same as in cMixNamesChangedAdapter, which indexes
	 * mButtonLabels by this order. With no discovery object or no mix configuration nothing is
	 * added.
	 */
	private void PopulateMixPanel()
	{
		//Get back the Settings
		cStageBoxDiscoveryObject StageBoxDicObj = mLiveManager.GetStageBoxDiscoveryObject();
		if(StageBoxDicObj != null)
		{
			cMixConfigurationSettings MixConfigData = StageBoxDicObj.GetMixConfiguration();
			int BusNumber=0;
			if(MixConfigData!=null)
			{
				JPanel panel;
				
				// For each strip, the bus number is looked up from the configuration by strip type
				// and index, and the visible abbreviation uses a 1-based index, for example Count
				// 0 gives "GP 1".
				for(int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfGroupMonoMixes; Count++)
				 {		
					BusNumber=mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,Count);
					
					panel = AssembleLabeledSwitch(String.format("GP %d", Count + 1), mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, Count), BusNumber, mMixChannelSwitchControls);
					
					mMixControlPanel.add(panel);
				 }									
						
				 for(int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfGroupStereoMixes; Count++)
				 {		
					 BusNumber=mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,Count);
						
					 panel = AssembleLabeledSwitch(String.format("ST GP %d", Count + 1), mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, Count), BusNumber, mMixChannelSwitchControls);
					
					mMixControlPanel.add(panel);
				 }
						
				for(int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfAuxMonoMixes; Count++)
				 {
					BusNumber=mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,Count);
					
					panel = AssembleLabeledSwitch(String.format("AUX %d", Count + 1), mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, Count), BusNumber, mMixChannelSwitchControls);
											
					mMixControlPanel.add(panel);
				 }	
						
				 for(int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfAuxStereoMixes; Count++)				
				 {	
					 BusNumber=mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,Count);
					 
					  panel = AssembleLabeledSwitch(String.format("ST AUX %d", Count + 1), mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, Count), BusNumber, mMixChannelSwitchControls);	
				
					mMixControlPanel.add(panel);
				 }
						
				 // Leading glue and a 10 pixel strut, matched by the trailing strut and glue after
				 // the loop, centre the group of main switches.
				 mMainMixPanel.add(Box.createHorizontalGlue());
					
		  	
				mMainMixPanel.add(Box.createHorizontalStrut(10));		
				
				// Each main switch gets a 10 pixel strut on both sides, so adjacent mains end up
				// 20 pixels apart.
				for(int Count=0; Count < MixConfigData.mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL); Count++)
				 {
					BusNumber=mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,Count);
					
					// Mains are labeled with their main mix channel type rather than a numbered
					// abbreviation.
					panel = AssembleLabeledSwitch(MixConfigData.GetMainMixChannelType(Count).toString(), mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, Count), BusNumber, mMixChannelSwitchControls);
					mMainMixPanel.add(Box.createHorizontalStrut(10));
					mMainMixPanel.add(panel);
					mMainMixPanel.add(Box.createHorizontalStrut(10));
				 }
				 
				mMainMixPanel.add(Box.createHorizontalStrut(10));	
				mMainMixPanel.add(Box.createHorizontalGlue());
					
				for(int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfMatrixMonoMixes; Count++)
				{						
					BusNumber=mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,Count);
					
					panel = AssembleLabeledSwitch(String.format("MTX %d", Count + 1), mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, Count), BusNumber, mMixChannelSwitchControls);
					
					mMixControlPanel.add(panel);
				}
						
				for(int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfMatrixStereoMixes; Count++)
				{
					BusNumber=mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,Count);
					
					panel = AssembleLabeledSwitch(String.format("ST MTX %d", Count + 1), mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, Count), BusNumber, mMixChannelSwitchControls);
					mMixControlPanel.add(panel);
				}	
				
				//Forces the panels to refresh.
				mMixControlPanel.validate();
				mMixControlPanel.repaint(mMixControlPanel.getVisibleRect());
				mMainMixPanel.validate();
				mMainMixPanel.repaint(mMainMixPanel.getVisibleRect());
			}
		}
	}
	
	/**
	 * Builds one mix switch with its abbreviation and channel name labels stacked above it,
	 * records it with its bus number in SwitchVector, and returns the fixed-size panel holding
	 * them.
	 */
	private JPanel AssembleLabeledSwitch(String ChannelAbbreviation, String ChannelName, int ChannelNumber, Vector<cMixButtonControl> SwitchVector)
	{
		JPanel SwitchPanel = new JPanel();
		SwitchPanel.setLayout(new BoxLayout(SwitchPanel, BoxLayout.PAGE_AXIS));
		cUtilityMethods.MakeTransparent(SwitchPanel);
		
		// The object name is built from the bus number plus one, for example bus 0 gives "Signal
		// Generator Mix Switch 1"; CreateChannelAssignments uses this name as the link
		// destination.
		cJSwingLatchingSwitch OnOffSwitch = new cJSwingLatchingSwitch(mAHNet,
																						String.format("Signal Generator Mix Switch %d", (ChannelNumber + 1)), "On", mTraceManager);
		
		OnOffSwitch.SetOffText("Off");
		cIdentity.eEditorButtonStyle.NARROWER_MEDIUM.ApplyStyle(OnOffSwitch);
		
		cMixButtonControl newControl = new cMixButtonControl(OnOffSwitch, ChannelNumber);
		OnOffSwitch.addActionListener(mLatchingSwitchActionListener);
		
		// Counts this switch towards the action count that cLatchingSwitchActionListener uses to
		// skip OFF actions.
		mNumberofChannels++;	
		
		SwitchVector.add(newControl);
		OnOffSwitch.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		
		cJLabel ChannelNameLabel = new cJLabel(ChannelAbbreviation, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		ChannelNameLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		cJLabel ChannelTypeLabel = new cJLabel(ChannelName, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		ChannelTypeLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		// Only the channel name label is stored, since names can change while abbreviations
		// cannot; the label's variable name does not match its content.
		mButtonLabels.addElement(ChannelTypeLabel);
			
		//Set up the panel layout
		SwitchPanel.add(Box.createVerticalGlue());
		SwitchPanel.add(ChannelNameLabel);
		SwitchPanel.add(ChannelTypeLabel);
		SwitchPanel.add(OnOffSwitch);
		
		// Setting minimum, maximum and preferred to the same size stops both the flow layout and
		// the box layout from resizing the panel.
		SwitchPanel.setMaximumSize(mButtonSize);
		SwitchPanel.setMinimumSize(mButtonSize);
		SwitchPanel.setPreferredSize(mButtonSize);
		
		return SwitchPanel;
	}
	
	/**
	 * Builds one link per mix switch from the stage box channel mapper to that switch. With no
	 * stage box discovery object, no links are built.
	 */
	private void CreateChannelAssignments(int RemoveLinks)
	{
		//Create the mapping data linking back to the mixer
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
			
		// Returns before any link is queued when there is no stage box.
		if(mLiveManager.GetStageBoxDiscoveryObject() == null)
		{
			return;
		}
		
		mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration();
			
		//Build Mapping name and link information here for connecting back to the master
		for(int i = 0; i < mMixChannelSwitchControls.size(); i++)
		{
			ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Channel Mapper";
			// The source parameter is a fixed base plus the switch's bus number; for example bus
			// number 4 gives 32859 + 4 = 32863.
			ParameterLinkingCommand.mSourceParameter = 32859 + mMixChannelSwitchControls.get(i).GetParam();
			ParameterLinkingCommand.mDestinationPath = mMixChannelSwitchControls.get(i).GetSwitch().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			// Both callers in this class pass 0 here.
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 255;
			
			//Add link to list
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
	}
	
	/*
	 * Assigns net objects and controllable elements on the mixer
	 */
	protected void CreateAssignments()
	{
		//Get back the Settings
		cStageBoxDiscoveryObject StageBoxDicObj = mLiveManager.GetStageBoxDiscoveryObject();
		if(StageBoxDicObj != null)
		{			
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		
			//Signal Generator Control Manager
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() + "Signal Generator Manager";
			// The combo box's audio object name is the link destination; the two text fields below
			// are linked the same way, and the mute button uses its own object name.
			ParameterLinkingCommand.mDestinationPath = mSignalTypeCombox.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			
			cNetObject FrequencyAudioObject = mSignalGenFreqTextField.GetAudioDriver().GetAudioObject();
			ParameterLinkingCommand.mSourceParameter = 32769;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() + "Signal Generator Manager";
			ParameterLinkingCommand.mDestinationPath = FrequencyAudioObject.GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			
			cNetObject GainAudioObject = mSignalGenThresholdTextField.GetAudioDriver().GetAudioObject();
			ParameterLinkingCommand.mSourceParameter = 32770;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() + "Signal Generator Manager";
			ParameterLinkingCommand.mDestinationPath = GainAudioObject.GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			
			ParameterLinkingCommand.mSourceParameter = 32771;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() + "Signal Generator Manager";
			ParameterLinkingCommand.mDestinationPath = mMuteButton.GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			
			//Register Meter Repeater
			mSignalMeter.SetMeteringRepeaterParameter(33872);			
		}
	}
	
	/*
	 * Repopulates data in the Mixes Panel (Usually called on a mix config change update)
	 */
	private void RepopulatePanels()	
	{
		// Switches are destructed before the vector is cleared, because afterwards no reference to
		// them is left here.
		for(cMixButtonControl JEDLatchingSwitch : mMixChannelSwitchControls)
		{
			JEDLatchingSwitch.GetSwitch().Destruct();
		}
		mMixChannelSwitchControls.clear();
		mButtonLabels.clear();
		mMixControlPanel.removeAll();
		mMainMixPanel.removeAll();		
		// Both counters are reset because every switch is about to be rebuilt; PopulateMixPanel
		// increments mNumberofChannels again once per new switch.
		mAssignedChannels.set(0);
		mNumberofChannels = 0;
		//Set the signal generator to inactive while we have channels removed... this means if the signal generator is in use it will be stopped
		mSigGenParent.SetSigGenActive(false);
		// Population must come first, since CreateChannelAssignments links only the switches
		// present in the vector.
		PopulateMixPanel();
		CreateChannelAssignments(0);		
	}
	
	/**
	 * Controls visibility of the editor for frequency and the spacer, ensuring one of them is always visible and the other is never visible
	 * @param Visible Specifies whether the frequency editor should be visible. If this is false the spacer will be.
	 */
	private void SetFrequencyVisible(boolean Visible)
	{
		if(Visible == true)
		{
			mFrequencyPanelSpacer.setVisible(false);
			mFrequencyPanel.setVisible(true);
		}
		else
		{
			mFrequencyPanel.setVisible(false);
			mFrequencyPanelSpacer.setVisible(true);
		}
	}
	
	/*
	 * Private and/or nested Classes
	 */

	/*
	 * This listener receives events when the user interacts with the signal generator type selection
	 */
	public class cSignalTypeComboBoxAdapter implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			if(e.getSource() instanceof cJComboBox)
			{
				cJComboBox cb = (cJComboBox)e.getSource();
		        // Index 0 shows the frequency editor, indexes 1 and 2 hide it, and any other
		        // index, including -1 for no selection, shows it.
		        switch(cb.getSelectedIndex())
		        {
		            case 0:
		            {
		            	SetFrequencyVisible(true);
			            break;
		            }
		            case 1:
		            case 2:
		            {
		            	SetFrequencyVisible(false);
			            break;
		            }
		            default:
		            {
		            	SetFrequencyVisible(true);
		            	break;
		            }
		       }
			}
		}
	}

	/**
	 * Inner class listens for state changes to the a stage box's mix configuration, and responds by  discarding the current list and populating it again.
	 */
	private class cMixConfigChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// The rebuild is deferred to the Swing event thread, because it removes and adds
			// components and the change event can arrive on another thread.
			SwingUtilities.invokeLater(new Runnable()
		    {
		      @Override
		      public void run()
		      {
		    	  // The destroyed check is made when the task runs, since the window can be
		    	  // destroyed between the event and the deferred run.
		    	  if(HaveWeBeenDestroyedYet() != true)
		    	  {			    		
		    		  /*Repopulate panels*/
		    		  RepopulatePanels();
		    	  }
		      }
		    });
		}
	}
	
	private class cMixNamesChangedAdapter implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// A name change after destruction is ignored, because the labels may no longer be
			// valid.
			if(HaveWeBeenDestroyedYet() == true)
			{
				return;
			}
			
			int mixCount = 0;  // current index in mButtonLabels
			
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();

			if(StageBoxDiscoveryObject == null)
			{
				return;
			}
			
			// Labels are updated in place, so this works only while mButtonLabels holds at least
			// as many labels as the strip counts add up to; elementAt throws
			// ArrayIndexOutOfBoundsException otherwise.
			cMixConfigurationSettings MixConfigData = StageBoxDiscoveryObject.GetMixConfiguration();
	
			// The strip types are walked in the same order PopulateMixPanel built them, so
			// mixCount lands on the matching label; for example with 2 mono groups and 1 stereo
			// group, the stereo group's name goes to index 2.
			for(int i=0;i<MixConfigData.mMixConfigurationData.mNumberOfGroupMonoMixes;i++)
			{
				 mButtonLabels.elementAt(mixCount++).SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i));
			}
			for(int i=0;i<MixConfigData.mMixConfigurationData.mNumberOfGroupStereoMixes;i++)
			{
				 mButtonLabels.elementAt(mixCount++).SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i));
			}
			
			for(int i=0;i<MixConfigData.mMixConfigurationData.mNumberOfAuxMonoMixes;i++)
			{
				 mButtonLabels.elementAt(mixCount++).SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i));				
			}
			for(int i=0;i<MixConfigData.mMixConfigurationData.mNumberOfAuxStereoMixes;i++)
			{
				 mButtonLabels.elementAt(mixCount++).SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i));			
			}
			
			// The mains count here comes from the number of visible main channels.
			for(int i=0;i<MixConfigData.GetNumberOfVisibleMainChannels();i++)
			{			
				 mButtonLabels.elementAt(mixCount++).SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, i));											
			}
			for(int i=0;i<MixConfigData.mMixConfigurationData.mNumberOfMatrixMonoMixes;i++)
			{
				 mButtonLabels.elementAt(mixCount++).SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, i));								
			}
			for(int i=0;i<MixConfigData.mMixConfigurationData.mNumberOfMatrixStereoMixes;i++)
			{
				 mButtonLabels.elementAt(mixCount++).SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i));												
			}					
		}
	}
	
	/**
	 * Pairs each mix switch with the bus number that CreateChannelAssignments adds to the link's
	 * source parameter base.
	 */
	private class cMixButtonControl
	{
		private final cJLatchingSwitch mSwitch;
		private final int mBackEndParam;
		
		public cMixButtonControl(cJLatchingSwitch Switch, int BackEndParam)
		{
			mSwitch = Switch;
			mBackEndParam = BackEndParam;
		}
		
		public cJLatchingSwitch GetSwitch()
		{
			return(mSwitch);
		}
		
		public int GetParam()
		{
			return(mBackEndParam);
		}
	}

	/**
	 * Inner class receives action from a latching switch
	 */
	private class cLatchingSwitchActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Actions from any other source are ignored.
			if(e.getSource() instanceof cJLatchingSwitch)
			{
				cJLatchingSwitch Switch = (cJLatchingSwitch)e.getSource();
				
				cGUICompileTimeConst.eSwitchState NewState = Switch.GetSwitchState();
				//Track the number of latched states
				if(NewState == cGUICompileTimeConst.eSwitchState.OFF && mNumberofChannels == 0)
				{
					int NumberAssigned = mAssignedChannels.decrementAndGet();
					//If no channels are activated set the signal generator state to off
					if(NumberAssigned == 0)
					{
						mSigGenParent.SetSigGenActive(false);
					}
					else if(NumberAssigned < 0)
					{
						mAssignedChannels.set(0);
						cUtilityMethods.SendTrace("cSignalGeneratorWin::cLatchingSwitchActionListener illegal state mNumberofChannels:" + mNumberofChannels + " NumberAssigned:" + NumberAssigned, mTraceManager, true);
					}
				}
				else if(NewState == cGUICompileTimeConst.eSwitchState.ON)
				{
					int NumberAssigned = mAssignedChannels.incrementAndGet();
					//If the first channel is activated set the signal generator state to on
					if(NumberAssigned == 1)
					{
						mSigGenParent.SetSigGenActive(true);
					}
				}
				
				// Each switch action uses up one count, whether or not it changed
				// mAssignedChannels, until the counter reaches zero and stays there.
				if(mNumberofChannels > 0)
				{
					mNumberofChannels--;	
				}
			}
		}
	}
}
