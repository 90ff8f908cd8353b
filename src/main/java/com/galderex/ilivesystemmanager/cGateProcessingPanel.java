/*
 * Builds and wires the gate editing window for one channel: side-chain source and filter controls,
 * attack, release, hold, threshold and depth controls, in switches, a transfer graph, meters and a
 * library popup. The constructor runs a fixed sequence: it names every control with a per-instance
 * prefix, creates the components, groups them into sub-panels and places those on an absolutely
 * positioned main panel. It then derives the network names of the side-chain and gate
 * intermediates from the stage box host name and queues parameter links from those intermediates
 * to the controls, and hooks the meters to the channel's metering repeater. Two popup factories
 * share one implementation and differ only in whether copy, paste and reset act on the whole gate
 * or just its side chain.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTickedScrollMeter;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJTimeTextField;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iMeteringRepeater;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cGateGraphDisplayWin;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cSideChainComboBoxIntermediate;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iGateGraphDisplayWinParent;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.iSideChainParent;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * cGateProcessingPanel - class used to encapsulate the processing 
 * settings of a gate in one place
 */

public class cGateProcessingPanel extends ciLiveWindowBase implements iPEQGraphDisplayWinParent, iGateGraphDisplayWinParent, iSideChainParent
{
	// The channel type this dynamics panel is for. (input channel or mix output)	
	private cMixConfigurationSettings.eiDRLiveChannelType mChannelType;
	// The index (0 based) relative to the Channel type of the channel in question 
	private int mChannelNumber;
	// Set to true when in stereo mode
	private boolean mStereo;
	// The sidechain connection point internal monitoring name..
	private String mSCIntermediateName;
	// The gate connection point internal monitoring name..
	private String mGateIntermediateName;
	// This prepend string is applied to every UI component name as well as several
	// other name fields in order to give informative names to the objects involved
	private String mGateTypePrependString;
	// Our interface to all the meter images used in this dialog...
	private cMeterImages mMeterImages;
	// Pointer to the application font manager
	private cFontManager mFontManager;
	// The main panel for this window..all other components/panels are contained by it..
	private cJPanelImageBorder mMainPanel;
	// The library panel component used to recall previous saved settings for this gate
	private cLibraryPanel mGateLibraryPanel;
	// Use a GB constraints for main panel component layout.
	private GridBagConstraints mMainPanelGBConst = new GridBagConstraints();

	// Main Gate Panel components...
	private JPanel mSCFGraphPanel;
	/**
	 * Box-layout holder that gives the gate transfer graph its bevelled border; it is placed on
	 * the main panel at cIdentity.MAIN_GRAPH.
	 */
	private JPanel mGateGraphPanel;
	/**
	 * Box-layout holder with the same bevelled border for the histogram meter, placed at
	 * cIdentity.HISTOGRAM.
	 */
	private JPanel mGateHistogramPanel;
	/**
	 * Image-bordered panel, 200 by 65, that holds mAttackReleaseHoldPanel and is placed at
	 * TOP_CONTROL_COMPONENT_PANEL.
	 */
	private cJPanelImageBorder mGateAttackReleaseHoldComponentPanel;
	/**
	 * Image-bordered panel, 70 by 300, that holds the threshold and depth column and is placed at
	 * RIGHT_CONTROL_COMPONENT_PANEL.
	 */
	private cJPanelImageBorder mGateThresholdDepthComponentPanel;
	/**
	 * Shows the LIBRARY title; releasing the mouse on it makes mGateLibraryPanel visible.
	 */
	private cJPanelImageBorder mLibraryPopupPanel;
	private cJPanelImageBorder mTitlePanel;
	
	// Side Chain Components.
	private cJLabel mSideChainTitle;
	/**
	 * Wraps the side-chain source combo; only its inner mSideChainCombo is placed on the main
	 * panel, and this window is passed to it as its iSideChainParent.
	 */
	private cSideChainComboBoxIntermediate mSideChainComboBoxIntermediate;
	private cJSwingLatchingSwitch mSCInOutLEDSwitch;
	
	private cJLabel mHFLabel;
	/**
	 * Carries the HPF object name, sits in mSCLFPanel beside mLFLabel and takes intermediate
	 * parameter 32790, as does mSCFHFRotary.
	 */
	private cJFreqTextField mSCFHFTextField;
	private cJAffineRotary mSCFHFRotary;
	private JPanel mSCHFPanel; 
	
	private cJLabel mLFLabel;
	/**
	 * Carries the LPF object name, sits in mSCHFPanel beside mHFLabel and takes intermediate
	 * parameter 32791, as does mSCFLFRotary.
	 */
	private cJFreqTextField mSCFLFTextField;
	private cJAffineRotary mSCFLFRotary;
	private JPanel mSCLFPanel; 
	
	/**
	 * Two-band side-chain filter graph, sized from GetPEQGraphDisplayDimension and tied to the
	 * side-chain intermediate through ConnectToIntermediate.
	 */
	private cSPlaneParametricWidget mSCFDisplayWin;
	
	// Gate Panel Attack, Release Hold Components.
	private cJLabel mAttackLabel;
	private cJTimeTextField mGateAttackTextField;
	private cJAffineRotary mGateAttackRotary;
	private JPanel mAttackPanel;

	private cJLabel mReleaseLabel;
	private cJTimeTextField mGateReleaseTextField;
	private cJAffineRotary mGateReleaseRotary;
	private JPanel mReleasePanel;

	private cJLabel mHoldLabel;
	private cJTimeTextField mGateHoldTextField;
	private cJAffineRotary mGateHoldRotary;
	private JPanel mHoldPanel;

	private JPanel mAttackReleaseHoldPanel;
	
	// Main Panel components
	private cGateGraphDisplayWin mGateGraphDisplayWin;	
	/**
	 * Side-chain output meter; for input channels it reads repeater parameter 33100 plus the
	 * channel index modulo 64.
	 */
	private cJTickedThreeColourBarMeter mGateSCOutputMeter;
	/**
	 * Gain reduction bar; for input channels it shares repeater parameter 33292 plus the index
	 * modulo 64 with mGateHistogramMeter.
	 */
	private cJTickedBarMeter mGateGRMeter;
	private cJTickedScrollMeter mGateHistogramMeter;	
	
	// Gate Panel Threshold, Depth components.
	private cJLabel mThresholdLabel;
	private cJGainTextField mGateThresholdTextField;
	private cJAffineRotary mGateThresholdRotary;
	private JPanel mThresholdPanel;

	private cJLabel mDepthLabel;
	private cJGainTextField mGateDepthTextField;
	private cJAffineRotary mGateDepthRotary;
	private JPanel mDepthPanel;
	/**
	 * Gate in switch: linked to intermediate parameter 32774, and its action listener recolours
	 * the transfer graph line.
	 */
	private cJSwingLatchingSwitch mGateInOutLEDSwitch;

	// Component panel
	private JPanel mThresholdDepthPanel;		

	// Mouse listeners used for popup menus
	private MouseListener mGateProcessingCPRPopupMenu;
	/**
	 * Opens the side-chain-only menu and is attached to the side-chain controls, while
	 * mGateProcessingCPRPopupMenu is attached to the gate controls and to this window.
	 */
	private MouseListener mGateSideChainCPRPopupMenu;

	// used to unique name each gate panel
	private static int mInstanceNumber = 1;
	
	/**
	 * The order of steps is required: the popup listeners must exist before the components that
	 * receive them, mGateLibraryPanel must exist before CreateGateIntermediateName hands it target
	 * names, mStereo must be set before that call and before CreateSCAssignments read it, and both
	 * intermediate names must be built before the link methods use them as source paths.
	 */
	public cGateProcessingPanel(iInternalFrame InternalFrame,
							   ciLiveSystemManager iLiveSystemManager,
							   String BaseObjectName, 						// E.g. "Input Channel"
							   cMixConfigurationSettings.eiDRLiveChannelType ChannelType,
							   int ChannelNumber,   						// (0 based)
							   boolean Stereo)
							  							  				
	{
		// This window is laid out by a GridBagLayout whose only child is mMainPanel, added in
		// CreateBackgroundImagePanelLayer.
		super(InternalFrame, null, new GridBagLayout(),  iLiveSystemManager);
		// Save this info...
		mChannelType = ChannelType;
		// Method used to construct the Gate Type Prepend string associated with every object
		// added in this manager.
		mGateTypePrependString = String.format(BaseObjectName + " %02d, %02d", ChannelNumber + 1, mInstanceNumber++);
		// The prefix built above joins the one-based channel and a class-wide counter:
		// BaseObjectName "Input Channel", ChannelNumber 4 and counter 3 give "Input Channel 05,
		// 03" and move the counter to 4, so two panels for the same channel still produce
		// different object names.
		mChannelNumber = ChannelNumber;
		mMeterImages = mImageManager.mMeterImages;
		// Save in local for use in layout
		mFontManager = iLiveSystemManager.GetFontManager();
		// Create the popup menu and use it for all mouse listeners that 
		// are attached to UI components...
		mGateProcessingCPRPopupMenu = new cSpawnPopupMenuMouseListener(new cGateProcessingCPRPopupMenuFactory(false));
		// true restricts the menu to the side-chain target and titles it "Side Chain".
		mGateSideChainCPRPopupMenu = new cSpawnPopupMenuMouseListener(new cGateProcessingCPRPopupMenuFactory(true));
		// Create the main background image panel for the processing window..
		CreateBackgroundImagePanelLayer();
		// Create all the processing components..
		CreateSubComponents();
		// Must follow CreateSubComponents, since the side-chain graph panel adds mSCFDisplayWin,
		// which is created there.
		CreateSubPanels();
		// Needs both mGateInOutLEDSwitch and mGateGraphDisplayWin, so it runs after both creation
		// steps.
		AddSwitchListners();
		// Layout based on the current settings..
		LayoutPanelFromCurrentSettings();		
		// Nothing before this point reads mStereo; the name builders and the popup factory read it
		// later.
		mStereo = Stereo;
		// For a non-input channel, or an input channel without a stage box, the name stays null.
		CreateSCIntermediateName();
		CreateGateIntermediateName();		
		// RemoveLinks is 0 here: the first time the links are made
		// we don't want to try (and fail) to remove them.
		CreateSCAssignments(0); 
		// Gate links are queued after the side-chain ones, on the same system builder from mAHNet.
		CreateGateAssignments(0);
		// The full-gate popup is attached to the window itself as well as to each gate control.
		addMouseListener(mGateProcessingCPRPopupMenu);			
	}
	
	/**
	 * Releases each owned control through its own Destruct before the base class tears down the
	 * window. Each field is nulled after release and guarded by a null check, so a second call
	 * skips anything already released. Labels, plain JPanels and the layout sub-panels have no
	 * Destruct step here.
	 */
	@Override
	public void Destruct()
	{
		if (mGateInOutLEDSwitch != null)
		{
			mGateInOutLEDSwitch.Destruct();
			mGateInOutLEDSwitch = null;
		}		
		// The combo intermediate is released right after the gate switch, before the side-chain
		// controls.
		if (mSideChainComboBoxIntermediate != null)
		{
			mSideChainComboBoxIntermediate.Destruct();
			mSideChainComboBoxIntermediate = null;
		}
		if (mSCInOutLEDSwitch != null)
		{
			mSCInOutLEDSwitch.Destruct();
			mSCInOutLEDSwitch = null;			
		}
		if (mSCFDisplayWin != null)
		{
			mSCFDisplayWin.Destruct();
			mSCFDisplayWin = null;
		}		
		if (mSCFHFTextField != null)
		{
			mSCFHFTextField.Destruct();
			mSCFHFTextField = null;
		}
		if (mSCFHFRotary != null)
		{
			mSCFHFRotary.Destruct();
			mSCFHFRotary = null;
		}				
		if (mSCFLFTextField != null)
		{
			mSCFLFTextField.Destruct();
			mSCFLFTextField = null;
		}
		if (mSCFLFRotary != null)
		{
			mSCFLFRotary.Destruct();
			mSCFLFRotary = null;
		}								
		if(mGateAttackTextField != null){
			mGateAttackTextField.Destruct();
			mGateAttackTextField = null;
		}		
		if(mGateAttackRotary != null){
			mGateAttackRotary.Destruct();
			mGateAttackRotary = null;
		}
		if(mGateReleaseTextField != null){
			mGateReleaseTextField.Destruct();
			mGateReleaseTextField = null;
		}		
		if(mGateReleaseRotary != null){
			mGateReleaseRotary.Destruct();
			mGateReleaseRotary = null;
		}
		if(mGateHoldTextField != null){
			mGateHoldTextField.Destruct();
			mGateHoldTextField = null;
		}		
		if(mGateHoldRotary != null){
			mGateHoldRotary.Destruct();
			mGateHoldRotary = null;
		}
		if (mGateSCOutputMeter != null) {
			mGateSCOutputMeter.Destruct();
			mGateSCOutputMeter = null;
		}
		if (mGateGRMeter != null) {
			mGateGRMeter.Destruct();
			mGateGRMeter = null;
		}								
		if(mGateGraphDisplayWin != null){
			mGateGraphDisplayWin.Destruct();
			mGateGraphDisplayWin = null;
		}
		if(mGateHistogramMeter != null){
			mGateHistogramMeter.Destruct();
			mGateHistogramMeter = null;
		}
		if(mGateThresholdTextField != null){
			mGateThresholdTextField.Destruct();
			mGateThresholdTextField = null;
		}					
		if(mGateThresholdRotary != null){
			mGateThresholdRotary.Destruct();
			mGateThresholdRotary = null;
		}		
		if(mGateDepthTextField != null){
			mGateDepthTextField.Destruct();
			mGateDepthTextField = null;
		}		
		if(mGateDepthRotary != null){
			mGateDepthRotary.Destruct();
			mGateDepthRotary = null;
		}		
		// The library panel is a child of the internal frame's glass pane rather than of this
		// window, so it is released here by name.
		if (mGateLibraryPanel != null) {
			mGateLibraryPanel.Destruct();
			mGateLibraryPanel = null;
		}		
		// The base class Destruct runs last, after every field above has been cleared.
		super.Destruct();
	}
	
	/**
	 * Builds the image-bordered panels at fixed sizes and puts mMainPanel into this window.
	 * mMainPanel receives null where the other panels receive a GridBagLayout, and its children
	 * are later positioned by setBounds in LayoutFullScreenCenterPanel.
	 */
	private void CreateBackgroundImagePanelLayer() {
		mMainPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, 
				null, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.STANDARD_ALL_PANEL_SIZE);

		// Fixed pixel sizes for the title and the two control group panels; the library and main
		// panels use sizes from cIdentity.
		Dimension TitleComponentSize = new Dimension(160, 25);
		Dimension GateAttackReleaseHoldComponentSize = new Dimension(200, 65);
		Dimension GateThresholdDepthComponentSize = new Dimension(70, 300);

		mGateAttackReleaseHoldComponentPanel = 
				new cJPanelImageBorder(new GridBagLayout(), 
						mBorderRepository.mComponentPanelBorder,
						cIdentity.DARK_GREY_PANEL_INNER_COLOR,
						cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
						GateAttackReleaseHoldComponentSize);

		mGateThresholdDepthComponentPanel = 
				new cJPanelImageBorder(new GridBagLayout(), 
						mBorderRepository.mComponentPanelBorder,
						cIdentity.DARK_GREY_PANEL_INNER_COLOR,
						cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
						GateThresholdDepthComponentSize);

		mLibraryPopupPanel = new cJPanelImageBorder(new GridBagLayout(), 
				mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
				cIdentity.POPUP_LIBRARY_PANEL_SIZE);
		// The library panel carries only this label; its mouse listener is added in
		// CreateLibraryPanelComponents.
		mLibraryPopupPanel.add(new cJLabel("LIBRARY", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));

		mTitlePanel = new cJPanelImageBorder(
				new GridBagLayout(),
				mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
				TitleComponentSize);
		mTitlePanel.add(new cJLabel("Gate",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mFontManager));

		// Now add the panel to the class
		GridBagConstraints GBConst = new GridBagConstraints();
		// Grid cell 0,0 is the only cell this window uses.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		// With fill NONE and anchor LINE_START the main panel keeps its preferred size and sits at
		// the left, vertically centred, while the weights of 1.0 hand any extra space to the area
		// around it.
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(3, 3, 3, 3);
		GBConst.weightx =  1.0;
		GBConst.weighty =  1.0;
		add(mMainPanel,GBConst);

		// Sets the colour of this window behind mMainPanel and its 3-pixel insets.
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);						
	}
	
	private void CreateSubComponents(){
		// Here we create all the GUI components that go inside the sub panel.
		// We just create them here (using standards sizing defined in the GUI identity class)
		// and then layout all the created component in the render of the sub panels..
		CreateSCPanelComponents();
		CreateMainPanelComponents();
		CreateLibraryPanelComponents();
	}
	
	/**
	 * Creates the side-chain title, source combo, in switch, filter graph and the two frequency
	 * groups, attaching the side-chain-only popup listener to each so the menu raised from any of
	 * them targets the side chain.
	 */
	private void CreateSCPanelComponents(){
		mSideChainTitle = new cJLabel("Side Chain",
				0,
				cIdentity.LABEL_DEFAULT_STYLE,
				mFontManager);
		mSideChainTitle.addMouseListener(mGateSideChainCPRPopupMenu);
		// The combo intermediate gets two prefixed names, one for the combo and one for itself,
		// and this window as its parent.
		mSideChainComboBoxIntermediate = new cSideChainComboBoxIntermediate(
				String.format("%s Gate Side Chain Source Select Combo", mGateTypePrependString),
				this,
				null,
				String.format("%s GateSideChainComboBoxIntermediate", mGateTypePrependString),
				cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230_DC_TRANSP_TFTAC_80_80_80,
				mLiveManager);
		// The listener goes on the inner combo, because that combo, not the intermediate, is what
		// is placed on the main panel.
		mSideChainComboBoxIntermediate.mSideChainCombo.addMouseListener(mGateSideChainCPRPopupMenu);
		// Unlike the gate in switch, this one is built with an extra true argument after its "In"
		// caption.
		mSCInOutLEDSwitch = new cJSwingLatchingSwitch(
				mAHNet,
				String.format("%s Gate Side Chain In Out Switch", mGateTypePrependString),
				"In", true, cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
		mSCInOutLEDSwitch.addMouseListener(mGateSideChainCPRPopupMenu);
		mSCFDisplayWin = new cSPlaneParametricWidget(
				String.format("%s Gate SCF Graph", mGateTypePrependString),
				cSPlaneParametricWidget.ePEQModes.TWO_BAND_SIDECHAIN_FILTER,
				cIdentity.SIDE_CHAIN_GRAPH_STYLE_DATA,
				mAHNet, mFontManager, mTraceManager);
		// Applies a fill setting to the filter graph's curves before it is sized.
		mSCFDisplayWin.SetFillSeparateCurves(true);	
		// Uses this class's own iPEQGraphDisplayWinParent answer, so the graph is fixed at 160 by
		// 84.
		mSCFDisplayWin.SetRigidSize(GetPEQGraphDisplayDimension());
		mSCFDisplayWin.addMouseListener(mGateSideChainCPRPopupMenu);
		// Create the HF/LF Freq....
		mSCLFPanel = new JPanel();
		mLFLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The text field and the rotary below receive the same two limits, so both present the
		// linked value on one scale.
		mSCFHFTextField = new cJFreqTextField(mAHNet,
				String.format("%s Gate Side Chain HPF TFT Edit Box", mGateTypePrependString), 0x4197, 0xB92E, mFontManager,
				cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mSCFHFTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mSCFHFTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		// The rotary's first numeric argument repeats the lower limit; the trailing 270, 225 and 2
		// are identical for every rotary in this class.
		mSCFHFRotary = new cJAffineRotary(
				mImageManager.mAffineRotaryImages.mAffineRotaryImage, 
				0x4197,
				mAHNet,
				String.format("%s Gate Side Chain HPF Rotary", mGateTypePrependString), 0x4197, 0xB92E,
				false, mTraceManager, 270, 225, 2);	
		// Label, text field and rotary are stacked into mSCLFPanel by the base class helper;
		// mLFLabel's text is empty.
		AssembleLabeledRotaryComponentPanel(mSCLFPanel,
				mLFLabel, 
				mSCFHFTextField,
				mSCFHFRotary,					
				cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// Listeners are attached after assembly; the panel itself gets none and relies on
		// SCCPRPanel and its children.
		mSCFHFTextField.addMouseListener(mGateSideChainCPRPopupMenu);
		mSCFHFRotary.addMouseListener(mGateSideChainCPRPopupMenu);

		// Create the HF/LF Freq....
		mSCHFPanel = new JPanel();
		mHFLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Built like the HPF pair but with its own two limits, which the LPF rotary repeats.
		mSCFLFTextField = new cJFreqTextField(mAHNet,
				String.format("%s Gate Side Chain LPF TFT Edit Box", mGateTypePrependString), 0x5853, 0xCFEA, mFontManager,
				cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mSCFLFTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mSCFLFTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		mSCFLFRotary = new cJAffineRotary(
				mImageManager.mAffineRotaryImages.mAffineRotaryImage, 
				0x5853,
				mAHNet,
				String.format("%s Gate Side Chain LPF Rotary", mGateTypePrependString), 0x5853, 0xCFEA,
				false, mTraceManager, 270, 225, 2);	
		// mSCHFPanel receives the LPF field and rotary beside mHFLabel, whose text is also empty.
		AssembleLabeledRotaryComponentPanel(mSCHFPanel,
				mHFLabel, 
				mSCFLFTextField,
				mSCFLFRotary,					
				cIdentity.DARK_GREY_PANEL_INNER_COLOR);	
		mSCFLFTextField.addMouseListener(mGateSideChainCPRPopupMenu);
		mSCFLFRotary.addMouseListener(mGateSideChainCPRPopupMenu);		
	}
	
	/**
	 * Creates the attack, release and hold time controls, the side-chain output and gain-reduction
	 * meters, the threshold and depth gain controls and the gate in switch, attaching the
	 * full-gate popup listener to each control that has a menu.
	 */
	private void CreateMainPanelComponents(){
		mAttackPanel = new JPanel();
		mAttackLabel = new cJLabel("Attack", 
				cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Each time field gets its own three leading arguments; only their names and these
		// arguments differ between attack, release and hold.
		mGateAttackTextField = new cJTimeTextField(
				33.614,
				50,
				false,
				mAHNet, String.format("%s Gate Attack Edit Box", mGateTypePrependString), 0, 127, mFontManager, 
				cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mGateAttackTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mGateAttackTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		// The rotary shares the 0 to 127 range of its text field, so both show the same linked
		// value.
		mGateAttackRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 
				0, mAHNet, String.format("%s Gate Attack Rotary", mGateTypePrependString), 0, 127, false, mTraceManager, 270, 225, 2);
		AssembleLabeledRotaryComponentPanel(mAttackPanel,
				mAttackLabel, 
				mGateAttackTextField,
				mGateAttackRotary,					
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		mGateAttackTextField.addMouseListener(mGateProcessingCPRPopupMenu);
		mGateAttackRotary.addMouseListener(mGateProcessingCPRPopupMenu);		

		mReleasePanel = new JPanel();
		mReleaseLabel = new cJLabel("Release", 
				cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Release differs from attack in its first argument and in passing true instead of false
		// as the third.
		mGateReleaseTextField = new cJTimeTextField(
				97.614,
				50,
				true,
				mAHNet, 
				String.format("%s Gate Release Edit Box", mGateTypePrependString), 0, 127, mFontManager, 
				cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mGateReleaseTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mGateReleaseTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		mGateReleaseRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 
				0, mAHNet, String.format("%s Gate Release Rotary", mGateTypePrependString), 0, 127, false, mTraceManager, 270, 225, 2);
		AssembleLabeledRotaryComponentPanel(mReleasePanel,
				mReleaseLabel, 
				mGateReleaseTextField,
				mGateReleaseRotary,					
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		mGateReleaseTextField.addMouseListener(mGateProcessingCPRPopupMenu);
		mGateReleaseRotary.addMouseListener(mGateProcessingCPRPopupMenu);		
		
		mHoldPanel = new JPanel();
		mHoldLabel = new cJLabel("Hold", 
				cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Hold passes 63.500 and true as its first and third arguments, with the same 0 to 127
		// range.
		mGateHoldTextField = new cJTimeTextField(
				63.500,
				50,
				true,
				mAHNet,
				String.format("%s Gate Hold Edit Box", mGateTypePrependString), 0, 127, mFontManager, 
				cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mGateHoldTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mGateHoldTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		mGateHoldRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 
				0, mAHNet, String.format("%s Gate Hold Rotary", mGateTypePrependString), 0, 127, false, mTraceManager, 270, 225, 2);
		AssembleLabeledRotaryComponentPanel(mHoldPanel,
				mHoldLabel, 
				mGateHoldTextField,
				mGateHoldRotary,					
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		mGateHoldTextField.addMouseListener(mGateProcessingCPRPopupMenu);
		mGateHoldRotary.addMouseListener(mGateProcessingCPRPopupMenu);		

		// Metering limits are passed as raw values; the meter is repeater-driven and gets its
		// parameter only in CreateGateAssignments.
		mGateSCOutputMeter = new cJTickedThreeColourBarMeter(
				mInternalFrame, 0, 
				mLiveManager.GetMeterRepeater(),
				-18432, 
				0x1400, 
				0x7FFF, 
				-768, 
				0x1200,
				mAHNet, String.format("%s Gate Side Chain Output Meter", mGateTypePrependString), 5, 170, mTraceManager);
		// Uses the black and colour gain-reduction strip images from mMeterImages, with its own
		// set of limits.
		mGateGRMeter = new cJTickedBarMeter(mInternalFrame, 0, mLiveManager.GetMeterRepeater(), 
				mMeterImages.mGRInlineMeter172Black,
				mMeterImages.mGRInlineMeter172Colour,1, 1, -7680,
				0x0000, 0x7FFF, -768, 0x0000,
				mAHNet, String.format("%s Gate Side Chain GR Meter", mGateTypePrependString), mTraceManager);
		
		mThresholdPanel = new JPanel();
		mThresholdLabel = new cJLabel("Threshold", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Threshold text field and rotary share the same lower and upper limit, and the rotary's
		// first numeric argument repeats the lower one.
		mGateThresholdTextField = new cJGainTextField(mAHNet, String.format("%s Gate Threshold Gain Edit Box", mGateTypePrependString), 0x3800, 0x8C00, 
				mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mGateThresholdTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mGateThresholdTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		mGateThresholdRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0x3800, mAHNet, 
							String.format("%s Gate Threshold Gain Rotary", mGateTypePrependString),
							0x3800, 0x8C00, false, mTraceManager, 270, 225, 2);
		AssembleLabeledRotaryComponentPanel(mThresholdPanel,
				mThresholdLabel, 
				mGateThresholdTextField,
				mGateThresholdRotary,					
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		mThresholdPanel.setAlignmentY(0.5f);		
		mGateThresholdTextField.addMouseListener(mGateProcessingCPRPopupMenu);
		mGateThresholdRotary.addMouseListener(mGateProcessingCPRPopupMenu);		

		mDepthPanel = new JPanel();
		mDepthLabel = new cJLabel("Depth", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Depth likewise shares one pair of limits between field and rotary.
		mGateDepthTextField = new cJGainTextField(mAHNet, String.format("%s Gate Depth Gain Edit Box", mGateTypePrependString), 0x8000, 0xBC00, 
				mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mGateDepthTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mGateDepthTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		mGateDepthRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0x8000, 
							mAHNet, String.format("%s Gate Depth Gain Rotary", mGateTypePrependString), 0x8000, 0xBC00, 
							false, mTraceManager, 270, 225, 2);
		AssembleLabeledRotaryComponentPanel(mDepthPanel,
				mDepthLabel, 
				mGateDepthTextField,
				mGateDepthRotary,					
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		mDepthPanel.setAlignmentY(0.5f);				
		mGateDepthTextField.addMouseListener(mGateProcessingCPRPopupMenu);
		mGateDepthRotary.addMouseListener(mGateProcessingCPRPopupMenu);
		
		// The gate in switch is built without the extra boolean that the side-chain switch
		// receives.
		mGateInOutLEDSwitch = new cJSwingLatchingSwitch(
				mAHNet,
				String.format("%s Gate In Out Switch", mGateTypePrependString),
				"In", 
				cIdentity.DEFAULT_SWITCH_SIZE, 
				cIdentity.DEFAULT_BUTTON_FONT, 
				mTraceManager);
		mGateInOutLEDSwitch.addMouseListener(mGateProcessingCPRPopupMenu);
	}
	
	/**
	 * Builds the library popup, hides it and adds it to the internal frame's glass pane with
	 * GridBag constraints that anchor it at the bottom-left, 5 pixels in from the left and 4 up
	 * from the bottom, so it floats over the window instead of taking space in mMainPanel.
	 */
	private void CreateLibraryPanelComponents(){
		mGateLibraryPanel = new cLibraryPanel(this, 
				"GATE", 
				cIdentity.POPUP_LIBRARY_SIZE,
				miLiveSystemManager);
		
		mGateLibraryPanel.setVisible(false);
		// Now add the panel to the glass pane of the internal frame
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LAST_LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 5, 4, 0);
		GBConst.weightx =  1.0;
		GBConst.weighty =  1.0;
		mInternalFrame.GetGlassPane().add(mGateLibraryPanel,GBConst);
		
		// Only a mouse release shows the popup; nothing in this listener hides it again.
		mLibraryPopupPanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				mGateLibraryPanel.setVisible(true);
			}
		});
	}
	
	/**
	 * The shown code opens the library popup only from the LIBRARY panel and hides it only here.
	 */
	public void CloseLibrary(){
		mGateLibraryPanel.setVisible(false);
	}
	
	/**
	 * The side-chain graph panel uses mSCFDisplayWin from CreateSubComponents, while the gate
	 * graph and histogram are created inside their own panel methods.
	 */
	private void CreateSubPanels(){	
		CreateSideChainGraphPanel();
		CreateGateGraphPanel();
		CreateGateHistogramPanel();
		CreateGateLayoutSubPanels();
	}
	
	/**
	 * Vertical box holding only the filter graph, with a raised and lowered bevel forming a double
	 * border.
	 */
	private void CreateSideChainGraphPanel(){ 
		mSCFGraphPanel = new JPanel();
		mSCFGraphPanel.setLayout(new BoxLayout(mSCFGraphPanel, BoxLayout.Y_AXIS));
		mSCFGraphPanel.add(mSCFDisplayWin);
		mSCFGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mSCFGraphPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),BorderFactory.createLoweredBevelBorder()));
	}
	
	/**
	 * Creates the transfer graph with this window as its iGateGraphDisplayWinParent; its two
	 * numeric limits equal the first and last limits given to mGateSCOutputMeter.
	 */
	private void CreateGateGraphPanel(){		
		mGateGraphPanel = new JPanel();
		mGateGraphPanel.setLayout(new BoxLayout(mGateGraphPanel, BoxLayout.X_AXIS));
		mGateGraphDisplayWin = new cGateGraphDisplayWin(this,
						String.format("%s Gate Graph", mGateTypePrependString), 
						true, 
						-18432, 
						0x1200, 
						mAHNet,
						mFontManager,
						cIdentity.GATE_GRAPH_STYLE_DATA,
						mTraceManager);
		// Switches the graph to its full-screen mode before it is added to the panel.
		mGateGraphDisplayWin.ChangeFullScreenMode(true);
		mGateGraphDisplayWin.addMouseListener(mGateProcessingCPRPopupMenu);			
		mGateGraphPanel.add(mGateGraphDisplayWin);				
		mGateGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mGateGraphPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),BorderFactory.createLoweredBevelBorder()));
		mGateGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
	}	
	
	/**
	 * Creates the histogram meter from the shared meter repeater and three scroll meter images,
	 * with 170 and -30.0 as its size and scale arguments.
	 */
	private void CreateGateHistogramPanel(){		
		mGateHistogramPanel = new JPanel();
		mGateHistogramPanel.setLayout(new BoxLayout(mGateHistogramPanel, BoxLayout.X_AXIS));	
		mGateHistogramMeter = new cJTickedScrollMeter(
				0, mLiveManager.GetMeterRepeater(),
				mMeterImages.mScrollMeterBlackBackground,
				mMeterImages.mScrollMeterScaleBackground,
				mMeterImages.mScrollMeterScaleLabel,
				170, 
				-30.0, 
				mAHNet, String.format("%s Gate GR Histogram Meter", mGateTypePrependString), mTraceManager);
		mGateHistogramPanel.add(mGateHistogramMeter);
		mGateHistogramPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mGateHistogramPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),BorderFactory.createLoweredBevelBorder()));
		mGateHistogramPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
	}
	
	/**
	 * Creates the two grouping panels; the threshold and depth one uses GridBagLayout, while
	 * mAttackReleaseHoldPanel gets a BoxLayout during layout.
	 */
	private void CreateGateLayoutSubPanels(){
		mAttackReleaseHoldPanel = new JPanel();
		mThresholdDepthPanel = new JPanel(new GridBagLayout());

		mAttackReleaseHoldPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mThresholdDepthPanel.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

		// Non-opaque panels do not paint their background, so the image-bordered parent panels
		// show through.
		mAttackReleaseHoldPanel.setOpaque(false);
		mThresholdDepthPanel.setOpaque(false);
	}
	
	private void LayoutPanelFromCurrentSettings(){	
		LayoutFullScreenCenterPanel();
		LayoutLibraryPanel();
	}
	
	/**
	 * Assembles the attack, release and hold row and the threshold and depth column, then places
	 * every group and control onto mMainPanel at a fixed rectangle from cIdentity. removeAll runs
	 * only on mAttackReleaseHoldPanel before it is refilled.
	 */
	private void LayoutFullScreenCenterPanel(){

		// Layout the dynamics panel...these are all sub panels so need to do our special layout steps..
		mAttackReleaseHoldPanel.removeAll();
		mAttackReleaseHoldPanel.setLayout(new BoxLayout(mAttackReleaseHoldPanel, BoxLayout.X_AXIS));
		// The 5-pixel struts keep the outer controls off the edges, and the two glues split spare
		// width evenly between attack, release and hold.
		mAttackReleaseHoldPanel.add(Box.createHorizontalStrut(5));
		mAttackReleaseHoldPanel.add(mAttackPanel);
		mAttackReleaseHoldPanel.add(Box.createHorizontalGlue());
		mAttackReleaseHoldPanel.add(mReleasePanel);
		mAttackReleaseHoldPanel.add(Box.createHorizontalGlue());
		mAttackReleaseHoldPanel.add(mHoldPanel);
		mAttackReleaseHoldPanel.add(Box.createHorizontalStrut(5));
		mAttackReleaseHoldPanel.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		// mMainPanelGBConst is reused for every GridBag add in this method; GridBagLayout keeps
		// its own copy on add, and each block resets every field so no value leaks from the
		// previous add.
		mMainPanelGBConst.gridx = 0;
		mMainPanelGBConst.gridy = 0;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 1;
		// Horizontal fill with weightx 1 and weighty 0 stretches the row across the component
		// panel at its preferred height.
		mMainPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
		mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
		mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
		mMainPanelGBConst.weightx =  1.0;
		mMainPanelGBConst.weighty =  0.0;			
		mGateAttackReleaseHoldComponentPanel.add(mAttackReleaseHoldPanel, mMainPanelGBConst);			
		// From here each child gets explicit bounds, because mMainPanel has no layout manager.
		mTitlePanel.setBounds(cIdentity.TITLE_LEFT_COMPONENT_PANEL);
		mMainPanel.add(mTitlePanel);
		mSideChainTitle.setBounds(cIdentity.SIDE_CHAIN_TITLE);
		mMainPanel.add(mSideChainTitle);
		mSideChainComboBoxIntermediate.mSideChainCombo.setBounds(cIdentity.SIDE_CHAIN_COMBOBOX);
		mMainPanel.add(mSideChainComboBoxIntermediate.mSideChainCombo);
		mSCInOutLEDSwitch.setBounds(cIdentity.SIDE_CHAIN_IN_SWITCH);	
		mMainPanel.add(mSCInOutLEDSwitch);
		mSCFGraphPanel.setBounds(cIdentity.SIDE_CHAIN_GRAPH);			
		mMainPanel.add(mSCFGraphPanel);
		mSCLFPanel.setBounds(cIdentity.SIDE_CHAIN_LEFT_POT_TXT);				
		mMainPanel.add(mSCLFPanel);	
		mSCHFPanel.setBounds(cIdentity.SIDE_CHAIN_RIGHT_POT_TXT);				
		mMainPanel.add(mSCHFPanel);
		// Transparent panel at SIDE_CHAIN_CPR_PANEL that carries the side-chain popup listener.
		// Swing paints earlier-added children on top, so the side-chain controls added above stay
		// over it and it catches mouse events only where none of them is.
		JPanel SCCPRPanel = new JPanel();
		cUtilityMethods.MakeTransparent(SCCPRPanel);
		SCCPRPanel.addMouseListener(mGateSideChainCPRPopupMenu);
		SCCPRPanel.setBounds(cIdentity.SIDE_CHAIN_CPR_PANEL);
		mMainPanel.add(SCCPRPanel);
		mLibraryPopupPanel.setBounds(cIdentity.LIBRARY_COMPONENT_PANEL);
		mMainPanel.add(mLibraryPopupPanel);
		mGateAttackReleaseHoldComponentPanel.setBounds(cIdentity.TOP_CONTROL_COMPONENT_PANEL);
		mMainPanel.add(mGateAttackReleaseHoldComponentPanel);
		// Coloured panel at SIDE_CHAIN_METER that frames the side-chain output meter.
		JPanel MeterBorderPanel = new cJColouredPanel(
				cIdentity.COLOR_METER_BORDER,
				new GridBagLayout());
		MeterBorderPanel.setBounds(cIdentity.SIDE_CHAIN_METER);		
		mGateSCOutputMeter.setLocation(1, 1);
		MeterBorderPanel.add(mGateSCOutputMeter);
		mMainPanel.add(MeterBorderPanel);			
		mGateGraphPanel.setBounds(cIdentity.MAIN_GRAPH);
		mMainPanel.add(mGateGraphPanel);
		mGateGRMeter.setBounds(cIdentity.GR_METER);					
		mMainPanel.add(mGateGRMeter);			

		// Gate Threshold/Depth
		mMainPanelGBConst.gridx = 0;
		mMainPanelGBConst.gridy = 0;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
		mMainPanelGBConst.insets = new Insets(0, 0, 40, 0);
		mMainPanelGBConst.weightx =  0.0;
		mMainPanelGBConst.weighty =  0.0;				
		mThresholdDepthPanel.add(mThresholdPanel, mMainPanelGBConst);

		// Depth goes in row 1 with no insets.
		mMainPanelGBConst.gridx = 0;
		mMainPanelGBConst.gridy = 1;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
		mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
		mMainPanelGBConst.weightx =  0.0;
		mMainPanelGBConst.weighty =  0.0;
		mThresholdDepthPanel.add(mDepthPanel, mMainPanelGBConst);

		mMainPanelGBConst.gridx = 0;
		mMainPanelGBConst.gridy = 0;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 1;
		// Vertical fill, north anchor and weighty 1 make the column take the panel's full height
		// from the top, less a 10-pixel bottom inset.
		mMainPanelGBConst.fill = GridBagConstraints.VERTICAL;
		mMainPanelGBConst.anchor = GridBagConstraints.NORTH;
		mMainPanelGBConst.insets = new Insets(0, 0, 10, 0);
		mMainPanelGBConst.weightx =  0.0;
		mMainPanelGBConst.weighty =  1.0;			
		mGateThresholdDepthComponentPanel.add(mThresholdDepthPanel, mMainPanelGBConst);
		mGateThresholdDepthComponentPanel.setBounds(cIdentity.RIGHT_CONTROL_COMPONENT_PANEL);
		mMainPanel.add(mGateThresholdDepthComponentPanel);			

		mGateHistogramPanel.setBounds(cIdentity.HISTOGRAM);			
		mMainPanel.add(mGateHistogramPanel);		

		mGateInOutLEDSwitch.setBounds(cIdentity.MAIN_IN_SWITCH);			
		mMainPanel.add(mGateInOutLEDSwitch);					
	}
	
	private void LayoutLibraryPanel(){
	}

	/**
	 * Builds the stage box parameter names for the side-chain source select and passes them, with
	 * RemoveLinks, to the combo intermediate. Returns without linking when the channel has no
	 * stage box. Host name H and mChannelNumber 70 give 70 % 64 = 6 and H + "Gate side chain
	 * source, Input Channel 07"; in stereo the right side is Input Channel 08, and in mono the
	 * right name stays null.
	 */
	private void CreateSCSelectAssignments(int RemoveLinks){
		// Link the side chain source selection (left and, in stereo, right) of the 
		// input channel in question to the side chain combo box.
		cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
		if (StageBox == null)
			return;
		String SideChainSelect = StageBox.GetHostName() + String.format("Gate side chain source, Input Channel %02d", (mChannelNumber % 64) + 1);
		String SideChainSelectRHS = null;
		// Only create the RHS sidechain select if we are in stereo mode..
		if (mStereo)
		{
			SideChainSelectRHS = StageBox.GetHostName() + String.format("Gate side chain source, Input Channel %02d", (mChannelNumber % 64) + 2);
		}
		mSideChainComboBoxIntermediate.CreateAssignments(SideChainSelect, RemoveLinks, SideChainSelectRHS);
	}
	
	/**
	 * Queues links from the side-chain intermediate to the in switch, the filter graph and the two
	 * frequency pairs, after the source select links. RemoveLinks is copied into every command, so
	 * the same sequence both creates and removes the links.
	 */
	private void CreateSCAssignments(int RemoveLinks){
		// Link the side chain intermediate to the side chain switch, graph and HF/LF controls.
		CreateSCSelectAssignments(RemoveLinks);
		// One command object is refilled for each link, so every block below sets all five fields
		// instead of trusting values left by the previous block.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// Create the in/out switch links
		ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 32780;
		// Switches are addressed by their own object name, whereas text fields and rotaries are
		// addressed through their audio objects.
		ParameterLinkingCommand.mDestinationPath = mSCInOutLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;		
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Sync the ui switch to the intermediate source.
		ParameterLinkingCommand.mSyncToSource = 0xFF;		
		// The second argument is true for switches and rotaries and false for text fields
		// throughout this class.
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		// Now do the links for the SC HF/LF Widget
		mSCFDisplayWin.ConnectToIntermediate(mSCIntermediateName, 
				32788, 
				0, 
				0, 
				0x02,
				0x02,
				32780,
				RemoveLinks);
		// Now set up links for the SC HF Freq. ( need a freq only link.. {TFT and rotary})
		ParameterLinkingCommand.mSourceParameter = 32790;
		// The HF text field and rotary both take parameter 32790 from the intermediate, so they
		// show the same value.
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
		// The text field's destination is the audio object behind its driver; for rotaries it is
		// the audio object behind the model.
		ParameterLinkingCommand.mDestinationPath = mSCFHFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Note that we must sync the ui object to the intermediate value..
		ParameterLinkingCommand.mSyncToSource = 0xFF;		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		// and HF rotary
		ParameterLinkingCommand.mSourceParameter = 32790;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
		ParameterLinkingCommand.mDestinationPath = mSCFHFRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Note that we must sync the ui object to the intermediate value (rotary only)..
		ParameterLinkingCommand.mSyncToSource = 0xFF;		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		// Now set up links for the SC LF Freq. ( need a freq only link.. {TFT and rotary})
		ParameterLinkingCommand.mSourceParameter = 32791;
		// The LF pair is linked the same way to intermediate parameter 32791.
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
		ParameterLinkingCommand.mDestinationPath = mSCFLFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Note that we must sync the ui object to the intermediate value..
		ParameterLinkingCommand.mSyncToSource = 0xFF;		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		// and LF rotary
		ParameterLinkingCommand.mSourceParameter = 32791;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
		ParameterLinkingCommand.mDestinationPath = mSCFLFRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Note that we must sync the ui object to the intermediate value (rotary only)..
		ParameterLinkingCommand.mSyncToSource = 0xFF;		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);		
	}
	
	/**
	 * Queues links from the gate intermediate, in this order: in switch 32774, graph to depth and
	 * threshold rotaries, attack 32775, release 32776, hold 32773, then threshold 32777 and depth
	 * 32778, each going to the text field first and the rotary second. For input channels it also
	 * binds the three meters to the channel's metering repeater.
	 */
	private void CreateGateAssignments(int RemoveLinks){
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// In/Out
		ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 32774;
		ParameterLinkingCommand.mDestinationPath = mGateInOutLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;		
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Note that we must sync the ui object to the intermediate value..
		ParameterLinkingCommand.mSyncToSource = 0xFF;		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		// Graph to Depth/Threshold rotaries
		ParameterLinkingCommand.mSourcePath = mGateGraphDisplayWin.GetNetObject().GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32769;
		ParameterLinkingCommand.mDestinationPath = mGateDepthRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		// A sync flag of 0 means the graph does not set the rotaries when the link is made; their
		// starting values come from the 0xFF intermediate links further down.
		ParameterLinkingCommand.mSyncToSource = 0x00;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourcePath = mGateGraphDisplayWin.GetNetObject().GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32770;
		ParameterLinkingCommand.mDestinationPath = mGateThresholdRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0x00;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);		
		// Attack
		ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 32775;
		ParameterLinkingCommand.mDestinationPath = mGateAttackTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Note that we must sync the ui object to the intermediate value..
		ParameterLinkingCommand.mSyncToSource = 0xFF;		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 32775;
		ParameterLinkingCommand.mDestinationPath = mGateAttackRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Note that we must sync the ui object to the intermediate value..
		ParameterLinkingCommand.mSyncToSource = 0xFF;		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		// Release		
		ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 32776;
		ParameterLinkingCommand.mDestinationPath = mGateReleaseTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Note that we must sync the ui object to the intermediate value..
		ParameterLinkingCommand.mSyncToSource = 0xFF;		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 32776;
		ParameterLinkingCommand.mDestinationPath = mGateReleaseRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Note that we must sync the ui object to the intermediate value..
		ParameterLinkingCommand.mSyncToSource = 0xFF;		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		// Hold			
		ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 32773;
		ParameterLinkingCommand.mDestinationPath = mGateHoldTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Note that we must sync the ui object to the intermediate value..
		ParameterLinkingCommand.mSyncToSource = 0xFF;		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 32773;
		ParameterLinkingCommand.mDestinationPath = mGateHoldRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Note that we must sync the ui object to the intermediate value..
		ParameterLinkingCommand.mSyncToSource = 0xFF;		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		// Connect the meters to the metering repeater of this input channel.
		if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL) {
			iMeteringRepeater MeteringRepeater = miLiveSystemManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber);
			// The metering repeaters expect a zero based channel index relative
			// to the stage box, so reduce the channel number modulo 64.
			int ChannelNumber = mChannelNumber % 64;
			// For mChannelNumber 70, 70 % 64 = 6, so the output meter reads 33106 and the GR meter
			// 33298.
			mGateSCOutputMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 33100 + ChannelNumber);
			mGateGRMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 33292 + ChannelNumber);
			// The histogram is bound to the same parameter as the GR bar, so both are fed the same
			// gain-reduction value.
			mGateHistogramMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 33292 + ChannelNumber);			
		}
		// Threshold					
		ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 32777;
		ParameterLinkingCommand.mDestinationPath = mGateThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Note that we must sync the ui object to the intermediate value..
		ParameterLinkingCommand.mSyncToSource = 0xFF;		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 32777;
		ParameterLinkingCommand.mDestinationPath = mGateThresholdRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Note that we must sync the ui object to the intermediate value..
		ParameterLinkingCommand.mSyncToSource = 0xFF;		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		// Depth
		ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 32778;
		ParameterLinkingCommand.mDestinationPath = mGateDepthTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Note that we must sync the ui object to the intermediate value..
		ParameterLinkingCommand.mSyncToSource = 0xFF;		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 32778;
		ParameterLinkingCommand.mDestinationPath = mGateDepthRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Note that we must sync the ui object to the intermediate value..
		ParameterLinkingCommand.mSyncToSource = 0xFF;		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);		
	}
	
	/**
	 * Sets the side-chain intermediate name only for input channels that have a stage box. Host
	 * name H and mChannelNumber 0 give H + "SCF Gate, Input Channel 01 - Intermediate"; the host
	 * name is prepended with no separator.
	 */
	private void CreateSCIntermediateName(){
		if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL){
			// The name is built from the host name in the stage box discovery object
			cStageBoxDiscoveryObject StageBox = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
			// With no stage box the name stays null, as for other channel types.
			if (StageBox != null)
				mSCIntermediateName = StageBox.GetHostName()
					+ String.format("SCF Gate, Input Channel %02d - Intermediate", (1 + (mChannelNumber % 64)));
		}
	}
	
	/**
	 * Sets the gate intermediate name and tells the library panel which network objects to save
	 * and load, for input channels with a stage box only. Other channel types leave
	 * mGateIntermediateName null and give the library panel no target names.
	 */
	private void CreateGateIntermediateName(){
		Vector<String> LeftTargetObjectNames = new Vector<String>(2);
		if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL){
			// The name is built from the host name in the stage box discovery object
			cStageBoxDiscoveryObject StageBox = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
			// With no stage box there is nothing to name, so no names are set.
			if (StageBox == null)
				return;
			String HostName = StageBox.GetHostName();
			int ChannelNumber = mChannelNumber % 64;
			// mChannelNumber 70 gives 70 % 64 = 6 and H + "Gate, Input Channel 07 - Intermediate".
			mGateIntermediateName = HostName + String.format("Gate, Input Channel %02d - Intermediate", (ChannelNumber + 1));
			// Either way, we are going to want to save the left hand mono gate and sc filter settings as part of a non stereo/mono library setting.
			LeftTargetObjectNames.add(HostName + String.format("Gate, Input Channel %02d", (ChannelNumber + 1)));
			LeftTargetObjectNames.add(HostName + String.format("SCF Gate, Input Channel %02d", (ChannelNumber + 1)));
			if (mStereo){
				// we are in stereo mode so create a set of right hand side (i.e. 2nd channel) object names for stereo library load/saves.
				// Create the list...
				Vector<String> RightTargetObjectNames = new Vector<String>(2);
				// The right-hand names are the next channel up, so index 6 gives 07 on the left
				// and 08 on the right.
				RightTargetObjectNames.add(HostName + String.format("Gate, Input Channel %02d", (ChannelNumber + 2)));
				RightTargetObjectNames.add(HostName + String.format("SCF Gate, Input Channel %02d", (ChannelNumber + 2)));
				// Set the library panel into stereo mode
				mGateLibraryPanel.SetStereoTargetNames(LeftTargetObjectNames, RightTargetObjectNames);
			} else {
				// Normal mono mode
				mGateLibraryPanel.SetMonoTargetNames(LeftTargetObjectNames);
			}
		}
	}
	
	/**
	 * Only the gate in switch gets an action listener; the side-chain in switch relies on its
	 * parameter link alone.
	 */
	private void AddSwitchListners(){
		mGateInOutLEDSwitch.addActionListener(new cCompGraphLEDSwitchActionListener());
	}
	
	/**
	 * Recolours the gate graph line to follow the gate in switch.
	 */
	protected class cCompGraphLEDSwitchActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Events from any other source are ignored.
			if (mGateInOutLEDSwitch == e.getSource()) {
				// OFF selects the out colour and ON the in colour; any other switch state leaves
				// the line colour as it was.
				if (mGateInOutLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF) {
					mGateGraphDisplayWin.SetLineColor(ciLiveIdentity.GRAPH_LINE_OUT_COLOR);					
				} else if (mGateInOutLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON) {
					mGateGraphDisplayWin.SetLineColor(ciLiveIdentity.GRAPH_LINE_IN_COLOR);	
				}
			} 			
		}
	}
	
	/**
	 * Fixed size of the side-chain filter graph, applied through SetRigidSize when the graph is
	 * created.
	 */
	@Override
	public Dimension GetPEQGraphDisplayDimension() {
		return new Dimension(160, 84);
	}


	/**
	 * Fixed size returned to callers of the gate graph parent interface; the transfer graph
	 * receives this window as that parent.
	 */
	@Override
	public Dimension GetGateGraphDisplayDimension() {
		return new Dimension(170, 170);
	}


	/**
	 * The zero-based index as passed to the constructor, not reduced modulo 64.
	 */
	@Override
	public int GetChannelNumber() {
		return mChannelNumber;
	}


	/**
	 * Returns INPUT_CHANNEL for every instance, whatever mChannelType holds.
	 */
	@Override
	public cMixConfigurationSettings.eChannelStripType GetChannelStripType() {
		return cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
	}
	
	/**
	 * Gate-specific list of side-chain source points offered through the iSideChainParent
	 * interface.
	 */
	@Override
	public cSideChainComboBoxIntermediate.eSideChainSourcePoint[] GetSideChainSourcePoints()
	{
		return cSideChainComboBoxIntermediate.GATE_SIDE_CHAIN_SOURCE_POINTS;
	}
	
	/**
	 * Gate-specific default side-chain source, also answered through iSideChainParent.
	 */
	@Override
	public cSideChainComboBoxIntermediate.cSideChainComboBoxSource GetDefaultSideChainSource()
	{
		return cSideChainComboBoxIntermediate.GATE_DEFAULT_SIDE_CHAIN_SOURCE_POINTS;
	}

	// Class used to create the gate processing panel specific popup
	private class cGateProcessingCPRPopupMenuFactory implements iPopupMenuFactory
	{
		/**
		 * Rebuilt by every CreatePopupMenu call; AboutToShowMenu and MenuClosed forward to the
		 * most recent one, so they rely on CreatePopupMenu having run first.
		 */
		private iPopupMenuItemFactory mCPRMenu;
		private boolean mSideChainOnly;
		
		/**
		 * true restricts copy, paste and reset to the side-chain data; false targets the whole
		 * gate.
		 */
		public cGateProcessingCPRPopupMenuFactory(boolean SideChainOnly)
		{
			mSideChainOnly = SideChainOnly;
		}
		
		/**
		 * Builds a fresh menu each time: a bold title label followed by the copy, paste and reset
		 * items for this strip and target type.
		 */
		@Override
		public JPopupMenu CreatePopupMenu() 
		{
			JPopupMenu Menu = new JPopupMenu();
			// Input channels map straight to INPUT_CHANNEL and mChannelNumber; other channel types
			// ask the mix configuration to convert the mix output number into a strip type and a
			// number within that type.
			cMixConfigurationSettings.eChannelStripType StripType = mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL ? cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL : miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber);
			int StripNumber = mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL ? mChannelNumber : miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);						
			// Create the CPR menu
			mCPRMenu = new cCopyPasteResetPopupMenuItemFactory(miLiveSystemManager, 
							StripType, 
							StripNumber, 
							mStereo,
							mSideChainOnly ? cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_GATE_SC : cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_GATE);
			// Create the title label
			JLabel ItemLabel = new JLabel(mSideChainOnly ? "Side Chain" : "Gate");
			// Bolds the title so it stands apart from the menu items below it.
			ItemLabel.setFont(ItemLabel.getFont().deriveFont(Font.BOLD));
			Menu.add(ItemLabel);
			// Create all the menu components now.
			for(JMenuItem Item : mCPRMenu.GetMenuItems()){
				Menu.add(Item);
			}
			return Menu;
		}

		/**
		 * Passes the show notice on to the item factory built for this menu.
		 */
		@Override
		public void AboutToShowMenu() 
		{
			mCPRMenu.AboutToShowMenu();
		}

		/**
		 * Passes the close notice on to the same item factory.
		 */
		@Override
		public void MenuClosed() 
		{
			mCPRMenu.MenuClosed();
		}	
	}
}
