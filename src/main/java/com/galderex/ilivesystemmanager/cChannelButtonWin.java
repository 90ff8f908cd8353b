/*
 * Shows a combo box of channel categories and, under it, a grid of momentary buttons with one
 * button per mixer channel in the chosen category. The grid is built from the live system
 * manager's input configuration and from the stage box mix configuration. Category selections and
 * the configuration, stereo-status, name and colour notifications rebuild the grid through
 * UpdateButtonPanel, and a stage box hotplug first refills the combo from the discovered stage
 * boxes. All channel buttons share one cButtonAdapter, which hands the pressed button to
 * registered ChangeListeners through one reused cChannelChangeEvent. The constructor relies on
 * CreateComponents, AddListeners and RepopulateChannelCombo running in that order, and
 * RemoveListeners detaches the listeners held by the manager and the stage box.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cImageBorder;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cInputConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserMeterXMLKeys;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

@SuppressWarnings({"rawtypes", "serial", "unchecked"})
public class cChannelButtonWin extends cJPanelImageBorder {
	
	// Shared by every button built in this panel, so one press path serves all categories and all
	// rebuilds.
	private cButtonAdapter 					mButtonListener;
	
	// Holds the outside ChangeListeners that are told which channel button was pressed, kept apart
	// from the Swing listeners of the child components.
	private EventListenerList				mUserMeterChannelButtonListenerList = new EventListenerList();
	// One event object is reused for every press; fireChannelStateChanged stores the pressed
	// button in it just before notifying, so listeners must read it during the callback.
	private cChannelChangeEvent				changeEvent = new cChannelChangeEvent(this);

	private iTraceManager					mTraceManager;
	private ciLiveSystemManager				mLiveSystemManager;
	private final static Color 				DEFAULT_UP_COLOUR = new Color(226,226,226);		
	private final static Color 				DEFAULT_DOWN_COLOUR = new Color(165,165,165);
	private JComboBox						mChannelTypeComboBox;
	private cJPanelImageBorder				mMainPanel;
	private JPanel							mButtonPanel;
	private cStageBoxConfigChangedAdapter 	mStageboxConfigListener;
	private cNamesChangedAdapter 			mNamesChangedAdapter;
	// Kept in a field so the same instance can be detached and reattached while the combo is
	// refilled, and removed in RemoveListeners.
	private ActionListener 					mChannelComboListener;
	// Held so RemoveListeners can unregister the exact instance that was given to the manager.
	private ChangeListener 					mStageBoxHotplugListener;
	
	// Combo entries; toString supplies the shown text, and mStageBoxId is the slave number that a
	// discovered stage box must report for the entry to be offered.
	private enum eDisplayCategories {
		InputsPanel1_32("Inputs 1-32", 0), 
		InputsPanel33_64("Inputs 33-64", 0),
		InputsPanel65_96("Inputs 65-96", 1), 
		InputsPanel97_128("Inputs 97-128", 1),
		InputsPanel129_160("Inputs 129-160", 2), 
		InputsPanel161_192("Inputs 161-192", 2),
		InputsPanel193_224("Inputs 193-224", 3), 
		InputsPanel225_256("Inputs 225-256", 3),
		GroupPanel("Groups",0),
		FXPanel("FX",0),
		AuxPanel("Auxes",0),
		MainPanel("Mains",0),
		MatrixPanel("Matrix",0),
		MonitorPanel("Monitor",0);
		
		String mDisplayString;
		int mStageBoxId;
		eDisplayCategories(String DisplayString, int StageBoxId) {
			mDisplayString = DisplayString;
			mStageBoxId = StageBoxId;
		}
		
		public String toString(){
			return mDisplayString;
		}
	}
	
    // Maps a channel type plus stereo flag to a strip type. Aux, FX, group and matrix pick a
    // stereo or mono variant, while FX return, input and main ignore the flag. Any type not
    // listed, such as wedge or IEM, falls to UNUSED_CHANNEL through the default branch.
    public static cMixConfigurationSettings.eChannelStripType TranslateChannelEnum(cUserMeterXMLKeys.eChannelType ChannelType,
                                                           boolean IsStereo) {
        cMixConfigurationSettings.eChannelStripType ChannelStripType;
       
        switch (ChannelType) {
            case CHANNEL_TYPE_AUX:
                ChannelStripType = IsStereo ? cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL : cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL;
                break;
            case CHANNEL_TYPE_FX:
                ChannelStripType = IsStereo ? cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL : cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL;
                break;
            case CHANNEL_TYPE_FXRETURN:
            	ChannelStripType = cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL;
                break;
            case CHANNEL_TYPE_GROUP:
                ChannelStripType = IsStereo ? cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL : cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL;
                break;
            case CHANNEL_TYPE_INPUT:
                ChannelStripType = cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
                break;
            case CHANNEL_TYPE_MAIN:
                ChannelStripType = cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL;
                break;
            case CHANNEL_TYPE_MATRIX:
                ChannelStripType = IsStereo ? cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL : cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL;
                break;
            case CHANNEL_TYPE_UNDEFINED:
                ChannelStripType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
                break;
            default:
                ChannelStripType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
                break;
         
        }
        return ChannelStripType;
    }	
	
	public cChannelButtonWin(	final ciLiveSystemManager LiveSystemManager,
								LayoutManager layout, 
								cImageBorder border, 
								Color ParentBkGdColor, 
								Color BkGdImageInternalColor, 
								Dimension rigidSize,
	    						final iTraceManager TraceManager) {
		// This panel and mMainPanel are both built from the same layout, border, colours and size,
		// and mMainPanel becomes the sole child added in CreateComponents.
		super(layout, border, ParentBkGdColor, BkGdImageInternalColor, rigidSize);
		mLiveSystemManager = LiveSystemManager;
		mTraceManager = TraceManager;
		mButtonListener = new cButtonAdapter();
		mMainPanel = new cJPanelImageBorder(	layout, 
												border, 
												ParentBkGdColor, 
												BkGdImageInternalColor, 
												rigidSize);			
		setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// CreateComponents creates the combo before AddListeners attaches to it; AddListeners sets
		// mChannelComboListener, which RepopulateChannelCombo detaches and reattaches.
		CreateComponents();
		AddListeners();
		RepopulateChannelCombo();
	}
	
	private void RepopulateChannelCombo() {
		// Collects the categories to offer, keeping the enum order of eDisplayCategories.values().
		Vector<Object> ComboBoxChoices = new Vector<Object>();
		for(eDisplayCategories DisplayCategory : eDisplayCategories.values()){
			// A fresh iterator is fetched per category because the inner loop consumes it.
			Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveSystemManager.GetStageBoxDiscoveryObjects();
			while(StageBoxDiscoveryObjects.hasNext()){
				// A category is kept as soon as any discovered stage box has the matching slave
				// number. For example, with only slave 0 present, Inputs 1-32, Inputs 33-64 and
				// every mix category (all id 0) are kept, while Inputs 65-96 and above are
				// dropped.
				if(StageBoxDiscoveryObjects.next().GetSlaveNumber() == DisplayCategory.mStageBoxId){
					ComboBoxChoices.add(DisplayCategory);
					break;
				}
			}
		}		
		
		// Remove listener to avoid repainting button panel multiple times
		mChannelTypeComboBox.removeActionListener(mChannelComboListener);
		// Remember the current choice before clearing, so it can be restored if it is still
		// offered.
		Object Item = mChannelTypeComboBox.getSelectedItem();
		mChannelTypeComboBox.removeAllItems();
		for(Object Choice : ComboBoxChoices){
			mChannelTypeComboBox.addItem(Choice);
		}
		// The listener is back in place before the selection is set below, so restoring or
		// defaulting the selection rebuilds the button grid.
		mChannelTypeComboBox.addActionListener(mChannelComboListener);
		
		// Now try to set combo to what it was before
		if(ComboBoxChoices.contains(Item)){
			// JComboBox fires its action event on setSelectedItem even when the item is unchanged,
			// so the grid is rebuilt for the kept choice too.
			mChannelTypeComboBox.setSelectedItem(Item);
		}
		else if(ComboBoxChoices.size() > 0){
			// The old choice vanished, for instance because its stage box was unplugged, so fall
			// back to the first offered category; with no categories nothing is selected and the
			// grid is not rebuilt here.
			mChannelTypeComboBox.setSelectedIndex(0);
		}
	}

	
	
	private void AddListeners() {
		
		mChannelComboListener = new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Any combo action, including ones fired while its contents are being changed,
				// rebuilds the whole button grid.
				UpdateButtonPanel();
			}
		};
		
		mChannelTypeComboBox.addActionListener(mChannelComboListener);		

		
		// Runs when a stage box status changes and refills the combo so only categories backed by
		// a present slave unit remain.
		mStageBoxHotplugListener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Remove listener to avoid repainting button panel multiple times
				mChannelTypeComboBox.removeActionListener(mChannelComboListener);
				RepopulateChannelCombo();
				mChannelTypeComboBox.addActionListener(mChannelComboListener);
			}
		};
		mLiveSystemManager.AddSlaveUnitStatusChangeListener(mStageBoxHotplugListener);
	
		mStageboxConfigListener = new cStageBoxConfigChangedAdapter();
		mNamesChangedAdapter = new cNamesChangedAdapter();
		// Mix configuration changes can only be followed if a stage box discovery object exists at
		// this moment; without one this registration is skipped.
		cStageBoxDiscoveryObject StageBoxDiscObject = mLiveSystemManager.GetStageBoxDiscoveryObject();
		if(StageBoxDiscObject != null){
			StageBoxDiscObject.addMixConfigChangeListener(mStageboxConfigListener);
		}		
		// The same adapter also handles input stereo changes, since pairing changes how many input
		// buttons a page holds.
		mLiveSystemManager.AddInputStereoStatusChangeListener(mStageboxConfigListener);
		// Names are watched for inputs, FX returns and the mix strip types, which together cover
		// the types the button builders label.
		mLiveSystemManager.AddChannelNamesAndColoursChangeListener(	cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
																	mNamesChangedAdapter,
																	null);
		mLiveSystemManager.AddChannelNamesAndColoursChangeListener(	cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
																	mNamesChangedAdapter,
																	null);
		mLiveSystemManager.AddChannelNamesAndColoursChangeListener(	cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES,
																	mNamesChangedAdapter,
																	null);
		
																																			
	}
	
	// Each listener field is nulled after removal, so a second call does nothing for those
	// listeners.
	protected void RemoveListeners(){
		// We no longer want to update the button panel
		if(mChannelComboListener != null){
			mChannelTypeComboBox.removeActionListener(mChannelComboListener);	
			mChannelComboListener = null;
		}
		if(mStageBoxHotplugListener != null){
			mLiveSystemManager.RemoveSlaveUnitStatusChangeListener(mStageBoxHotplugListener);
			mStageBoxHotplugListener = null;
		}
		// The stage box config and names listeners are only removed when a discovery object is
		// present at this moment; otherwise they stay registered and their fields stay set.
		cStageBoxDiscoveryObject StageBoxDiscObject = mLiveSystemManager.GetStageBoxDiscoveryObject();
		if(StageBoxDiscObject != null){
			if(mStageboxConfigListener != null){
				StageBoxDiscObject.removeMixConfigChangeListener(mStageboxConfigListener);
				mLiveSystemManager.RemoveInputStereoStatusChangeListener(mStageboxConfigListener);		
				mStageboxConfigListener = null;
			}
			if(mNamesChangedAdapter != null){
				mLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(	cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
																				mNamesChangedAdapter,
																				null);
				mLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(	cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
																				mNamesChangedAdapter,
																				null);
				mLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(	cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES,
																				mNamesChangedAdapter,
																				null);
				mNamesChangedAdapter = null;
			}
		}
	}
	
	private void CreateComponents() {
		// The combo and the button area both live inside mMainPanel, which is this panel's only
		// child.
		add(mMainPanel);
		// Starts with every category; RepopulateChannelCombo later trims the list to the
		// categories whose stage box is present.
		mChannelTypeComboBox = new JComboBox(eDisplayCategories.values());
		mButtonPanel = new JPanel(new BorderLayout());
		// The button area is transparent so the image border behind it shows between buttons and
		// filler cells.
		cUtilityMethods.MakeTransparent(mButtonPanel);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mMainPanel.add(mChannelTypeComboBox);
		// Second row holds the button area; the weights and BOTH fill let it take the remaining
		// space, with a 10 pixel gap above it.
		GBConst.gridy = 1;
		GBConst.insets = new Insets(10,0,0,0);
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mMainPanel.add(mButtonPanel, GBConst);
		// Builds the first grid now, before any listeners exist; it returns early if the mixer
		// input configuration is not yet available.
		UpdateButtonPanel();
	}
	
	// Replaces the button area's content with a freshly built grid for the selected category, then
	// revalidates and repaints so Swing lays out the new children.
	private void UpdateButtonPanel(){
		// Check if mixboard has been initialised
		if(mLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels() == null){
			// Returning before removeAll leaves the previous grid on screen while the mixer is
			// uninitialised.
			return;
		}
		mButtonPanel.removeAll();
		
		// Fetched once and passed to every mix builder, which read the mix configuration from it;
		// input pages do not use it.
		cStageBoxDiscoveryObject StageBoxDicObj = mLiveSystemManager.GetStageBoxDiscoveryObject();

		cFontManager.eFontStyle ButtonFontStyle = cIdentity.TREE_FONT_STYLE;
		
		Object Item = mChannelTypeComboBox.getSelectedItem();
		if(!(Item instanceof eDisplayCategories)){
			// With nothing selected the old buttons have already been removed, so the area is left
			// empty.
			return;
		}
		switch((eDisplayCategories)Item){
		case InputsPanel1_32:
			// Start index is inclusive and stop index exclusive, both zero based, so this page
			// covers inputs 0 to 31, shown as 1 to 32.
			mButtonPanel.add(getInputsPanel(0, 32, ButtonFontStyle));
			break;
		case InputsPanel33_64:
			mButtonPanel.add(getInputsPanel(32, 64, ButtonFontStyle));
			break;
		case InputsPanel65_96:
			mButtonPanel.add(getInputsPanel(64, 96, ButtonFontStyle));
			break;
		case InputsPanel97_128:
			mButtonPanel.add(getInputsPanel(96, 128, ButtonFontStyle));
			break;
		case InputsPanel129_160:
			mButtonPanel.add(getInputsPanel(128, 160, ButtonFontStyle));
			break;
		case InputsPanel161_192:
			mButtonPanel.add(getInputsPanel(160, 192, ButtonFontStyle));
			break;
		case InputsPanel193_224:
			mButtonPanel.add(getInputsPanel(192, 224, ButtonFontStyle));
			break;
		case InputsPanel225_256:
			mButtonPanel.add(getInputsPanel(224, 256, ButtonFontStyle));
			break;
		case GroupPanel:
			mButtonPanel.add(getGroupMixPanel(StageBoxDicObj, ButtonFontStyle));
			break;
		case FXPanel:
			mButtonPanel.add(getFXMixPanel(StageBoxDicObj, ButtonFontStyle));
			break;
		case AuxPanel:
			mButtonPanel.add(getAuxMixPanel(StageBoxDicObj, ButtonFontStyle));
			break;
		case MainPanel:
			mButtonPanel.add(getMainMixPanel(StageBoxDicObj, ButtonFontStyle));
			break;
		case MatrixPanel:
			mButtonPanel.add(getMatrixMixPanel(StageBoxDicObj, ButtonFontStyle));
			break;
		case MonitorPanel:
			mButtonPanel.add(getMonitorPanel(StageBoxDicObj, ButtonFontStyle));
			break;
		}
		mButtonPanel.revalidate();
		mButtonPanel.repaint();
		
	}

	// Builds one page of input buttons in a 4 by 8 grid with 8 pixel gaps. A stereo input produces
	// one button that uses two consecutive inputs, and a mono input produces one button for
	// itself.
	private JPanel getInputsPanel(int StartIndex, int StopIndex, cFontManager.eFontStyle ButtonFontStyle) {
		cInputConfigurationSettings InputConfigData = mLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels();
		JPanel InputPanel = new JPanel(new GridLayout(4,8,8,8));
		cUtilityMethods.MakeTransparent(InputPanel);
		int ButtonCount = 0;
		for(int InputCount = StartIndex; InputCount < StopIndex; InputCount++){
			// Stereo status is looked up by the zero-based input index, which is also what
			// GetChannelName and the strip type number receive.
			boolean Stereo = InputConfigData.mIPStereoConfigurationData.isChannelStereo(InputCount);
			if(Stereo){
				// Stereo button: label numbers and channel numbers are one based. For InputCount 4
				// the label reads "<abbrev> 5/6", mono number 5 and stereo number 6.
				cChannelButton NewButton = new cChannelButton( 	mLiveSystemManager,
																mLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, InputCount),
																ButtonFontStyle,
		                										cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.LCDAbreviation + " " + (InputCount + 1) +"/"+(InputCount + 2), 
		                    									cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_INPUT,
		                    									InputCount + 1,
		                    									InputCount + 2,
		        												cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
		        												InputCount);
				NewButton.addActionListener(mButtonListener);
				InputPanel.add(NewButton);
				ButtonCount++;
				// Skips the partner input of the pair, so with inputs 0 and 1 stereo the next
				// iteration starts at 2 and the page ends with 31 buttons.
				InputCount++;
			}
			else{
				// Mono button: the stereo number is 0, which separates it from a pair; input index
				// 9 becomes label "<abbrev> 10" with mono number 10.
				cChannelButton NewButton = new cChannelButton( 	mLiveSystemManager,
																mLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, InputCount),
																ButtonFontStyle,
		                										cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.LCDAbreviation + " " + (InputCount + 1), 
		                    									cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_INPUT,
		                    									InputCount + 1,
		                    									0,
		        												cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
		        												InputCount);
				NewButton.addActionListener(mButtonListener);
				InputPanel.add(NewButton);
				ButtonCount++;
			}
		}
		// Now fill remaining buttons with blank panels 
		for(;ButtonCount < 32; ButtonCount++){
			JPanel FillerPanel = new JPanel();
			cUtilityMethods.MakeTransparent(FillerPanel);
			InputPanel.add(FillerPanel);
		}	
		return InputPanel;
	}

	// Builds the group page: mono groups first, then stereo groups, each pulled from the stage box
	// mix configuration by count per strip type.
	protected JPanel getGroupMixPanel(	cStageBoxDiscoveryObject StageBoxDicObj,
										cFontManager.eFontStyle ButtonFontStyle) {		
		cMixConfigurationSettings MixConfigSettings = StageBoxDicObj.GetMixConfiguration();
		cMixConfigurationSettings.cMixConfigurationData MixConfigurationData = MixConfigSettings.mMixConfigurationData;
		int NumberOfGroupMixChannels = 0;
		JPanel GroupPanel = new JPanel(new GridLayout(4,8,8,8));
		cUtilityMethods.MakeTransparent(GroupPanel);
		int NumberOfMonoGroup = MixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
		for(int i = 0; i < NumberOfMonoGroup; i++){
			cChannelButton NewButton = new cChannelButton( 	mLiveSystemManager,
					 										mLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i),
					 										ButtonFontStyle,
															cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL.LCDAbreviation + " " + (i + 1),
															cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_GROUP,
															i+1,
															0,
															cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
															i);
			NewButton.addActionListener(mButtonListener);
			GroupPanel.add(NewButton);	
			NumberOfGroupMixChannels++;
		}
		int NumberOfStereoGroup = MixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);
		for(int i = 0; i < NumberOfStereoGroup; i++){
			cChannelButton NewButton = new cChannelButton( 	mLiveSystemManager, 
					 										mLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i),
					 										ButtonFontStyle, 
															"ST " + cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL.LCDAbreviation + " " + (i + 1), 
															cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_GROUP,
															i * 2 + 1,
															i * 2 + 2,
															cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
															i);
			NewButton.addActionListener(mButtonListener);
			GroupPanel.add(NewButton);		
			NumberOfGroupMixChannels++;
		}	
		
		// Now fill remaining buttons with blank panels 
		for(;NumberOfGroupMixChannels < 30; NumberOfGroupMixChannels++){
			JPanel FillerPanel = new JPanel();
			cUtilityMethods.MakeTransparent(FillerPanel);
			GroupPanel.add(FillerPanel);
		}
		return GroupPanel;
	}

	// Builds the FX page as mono FX sends, then stereo FX sends, then FX returns, all in one 4 by
	// 8 grid.
	protected JPanel getFXMixPanel(	cStageBoxDiscoveryObject StageBoxDicObj,
									cFontManager.eFontStyle ButtonFontStyle) {
		cMixConfigurationSettings MixConfigSettings = StageBoxDicObj.GetMixConfiguration();
		cMixConfigurationSettings.cMixConfigurationData MixConfigurationData = MixConfigSettings.mMixConfigurationData;
		int NumberOfFXChannels = 0;
		JPanel FXPanel = new JPanel(new GridLayout(4,8,8,8));
		cUtilityMethods.MakeTransparent(FXPanel);
		int NumberOfMonoFX = MixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL);
		for(int i = 0; i < NumberOfMonoFX; i++){
			cChannelButton NewButton = new cChannelButton( 	mLiveSystemManager, 
															mLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i),
						 									ButtonFontStyle,
					 										cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.LCDAbreviation + " " + (i + 1), 
						 									cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_FX,
						 									i+1,
						 									0,
						 									cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL,
						 									i);
			NewButton.addActionListener(mButtonListener);
			FXPanel.add(NewButton);	
			NumberOfFXChannels++;
		}
		int NumberOfStereoFX = MixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL);
		for(int i = 0; i < NumberOfStereoFX; i++){
			cChannelButton NewButton = new cChannelButton( 	mLiveSystemManager, 
					 										mLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i),
															ButtonFontStyle,
					 										"ST " + cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.LCDAbreviation + " " + (i + 1), 
					 										cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_FX,
															i * 2 + 1,
															i * 2 + 2,
															cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL,
															i);
			NewButton.addActionListener(mButtonListener);
			FXPanel.add(NewButton);		
			NumberOfFXChannels++;
		}		
		// Eight FX return buttons are always appended, whatever the mix configuration says. Each
		// return is given a channel pair, so return 0 uses 1 and 2, and return 7 uses 15 and 16.
		for(int i = 0; i < 8; i++){
			cChannelButton NewButton = new cChannelButton( 	mLiveSystemManager, 
															mLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i),
					 										ButtonFontStyle, 
															cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.LCDAbreviation + " " + (i + 1), 
															cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_FXRETURN,
															i * 2 + 1,
															i * 2 + 2,
															cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
															i);
			NewButton.addActionListener(mButtonListener);
			FXPanel.add(NewButton);		
			NumberOfFXChannels++;
		}
		// Now fill remaining buttons with blank panels 
		for(;NumberOfFXChannels < 32; NumberOfFXChannels++){
			JPanel FillerPanel = new JPanel();
			cUtilityMethods.MakeTransparent(FillerPanel);
			FXPanel.add(FillerPanel);
		}
		return FXPanel;
	}

	// Same layout as the group page, built from the mono and stereo aux counts of the mix
	// configuration.
	protected JPanel getAuxMixPanel(cStageBoxDiscoveryObject StageBoxDicObj,
									cFontManager.eFontStyle ButtonFontStyle) {		
		cMixConfigurationSettings MixConfigSettings = StageBoxDicObj.GetMixConfiguration();
		cMixConfigurationSettings.cMixConfigurationData MixConfigurationData = MixConfigSettings.mMixConfigurationData;
		int NumberOfAuxMixChannels = 0;
		JPanel AuxPanel = new JPanel(new GridLayout(4,8,8,8));
		cUtilityMethods.MakeTransparent(AuxPanel);
		int NumberOfMonoAux = MixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL);
		for(int i = 0; i < NumberOfMonoAux; i++){
			cChannelButton NewButton = new cChannelButton( 	mLiveSystemManager, 
					 										mLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i),
					 										ButtonFontStyle,
					 										cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL.LCDAbreviation + " " + (i + 1), 
					 										cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_AUX,
															i + 1,
															0,
															cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
															i);
			NewButton.addActionListener(mButtonListener);
			AuxPanel.add(NewButton);	
			NumberOfAuxMixChannels++;
		}
		int NumberOfStereoAux = MixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
		for(int i = 0; i < NumberOfStereoAux; i++){
			cChannelButton NewButton = new cChannelButton( 	mLiveSystemManager, 
					 										mLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i),
															ButtonFontStyle,
					 										"ST " + cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL.LCDAbreviation + " " + (i + 1), 
					 										cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_AUX,
															i * 2 + 1,
															i * 2 + 2,
															cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
															i);
			NewButton.addActionListener(mButtonListener);
			AuxPanel.add(NewButton);		
			NumberOfAuxMixChannels++;
		}	
		// Now fill remaining buttons with blank panels 
		for(;NumberOfAuxMixChannels < 30; NumberOfAuxMixChannels++){
			JPanel FillerPanel = new JPanel();
			cUtilityMethods.MakeTransparent(FillerPanel);
			AuxPanel.add(FillerPanel);
		}
		return AuxPanel;
	}

	// Builds one button per visible main mix channel, using the main mix mode's visible count from
	// the mix configuration.
	protected JPanel getMainMixPanel(	cStageBoxDiscoveryObject StageBoxDicObj,
										cFontManager.eFontStyle ButtonFontStyle) {
		cMixConfigurationSettings MixConfigSettings = StageBoxDicObj.GetMixConfiguration();
		cMixConfigurationSettings.cMixConfigurationData MixConfigurationData = MixConfigSettings.mMixConfigurationData;
		int NumberOfMainMixChannels = 0;
		JPanel MainPanel = new JPanel(new GridLayout(4,8,8,8));
		cUtilityMethods.MakeTransparent(MainPanel);
		cMixConfigurationSettings MixConfigData = StageBoxDicObj.GetMixConfiguration();
		// Guards only the button loop; the grid and fillers are still built if the configuration
		// is missing.
		if(MixConfigData != null){
			for(int i = 0; i < MixConfigurationData.mMainMixMode.NumberOfVisibleChannels; i++){
				cChannelButton NewButton = new cChannelButton( 	mLiveSystemManager, 
																mLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, i),
																ButtonFontStyle, 
																MixConfigData.GetMainMixChannelType(i).toString(), 
																cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_MAIN,
																i,
																0,
																cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
																i);
				NewButton.addActionListener(mButtonListener);
				MainPanel.add(NewButton);
				NumberOfMainMixChannels++;
			}
		}
				
		// Now fill remaining buttons with blank panels 
		for(;NumberOfMainMixChannels < 32; NumberOfMainMixChannels++){
			JPanel FillerPanel = new JPanel();
			cUtilityMethods.MakeTransparent(FillerPanel);
			MainPanel.add(FillerPanel);
		}
		return MainPanel;
	}

	// Same structure as the aux page, built from the mono and stereo matrix counts, but padded to
	// 32 cells.
	protected JPanel getMatrixMixPanel(	cStageBoxDiscoveryObject StageBoxDicObj,
										cFontManager.eFontStyle ButtonFontStyle) {
		cMixConfigurationSettings MixConfigSettings = StageBoxDicObj.GetMixConfiguration();
		cMixConfigurationSettings.cMixConfigurationData MixConfigurationData = MixConfigSettings.mMixConfigurationData;
		int NumberOfMatrixMixChannels = 0;
		JPanel MatrixPanel = new JPanel(new GridLayout(4,8,8,8));
		cUtilityMethods.MakeTransparent(MatrixPanel);
		int NumberOfMonoMatrix = MixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL);
		for(int i = 0; i < NumberOfMonoMatrix; i++){
			cChannelButton NewButton = new cChannelButton( 	mLiveSystemManager, 
					 										mLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, i),
					 										ButtonFontStyle, 
					 										cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.LCDAbreviation + " " + (i + 1), 
					 										cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_MATRIX,
															i + 1,
															0,
															cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
															i);
			NewButton.addActionListener(mButtonListener);
			MatrixPanel.add(NewButton);	
			NumberOfMatrixMixChannels++;
		}
		int NumberOfStereoMatrix = MixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL);
		for(int i = 0; i < NumberOfStereoMatrix; i++){
			cChannelButton NewButton = new cChannelButton( 	mLiveSystemManager, 
					 										mLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i),
					 										ButtonFontStyle,
					 										"ST " + cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.LCDAbreviation + " " + (i + 1), 
					 										cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_MATRIX,
															i * 2 + 1,
															i * 2 + 2,
															cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
															i);
			NewButton.addActionListener(mButtonListener);
			MatrixPanel.add(NewButton);		
			NumberOfMatrixMixChannels++;
		}	
		// Now fill remaining buttons with blank panels 
		for(;NumberOfMatrixMixChannels < 32; NumberOfMatrixMixChannels++){
			JPanel FillerPanel = new JPanel();
			cUtilityMethods.MakeTransparent(FillerPanel);
			MatrixPanel.add(FillerPanel);
		}
		return MatrixPanel;
	}

	// Builds up to four monitor buttons, one for each of the wedge and IEM flags that is false,
	// then fills the rest of the 32 cells.
	protected JPanel getMonitorPanel(	cStageBoxDiscoveryObject StageBoxDicObj,
										cFontManager.eFontStyle ButtonFontStyle) {
		cMixConfigurationSettings MixConfigSettings = StageBoxDicObj.GetMixConfiguration();
		cMixConfigurationSettings.cMixConfigurationData MixConfigurationData = MixConfigSettings.mMixConfigurationData;
		JPanel MonitorPanel = new JPanel(new GridLayout(4,8,8,8));
		cUtilityMethods.MakeTransparent(MonitorPanel);
		int PanelsAdded = 0;
		// Each monitor button is only added when its flag is false; when all four flags are true
		// the page shows only fillers.
		if(MixConfigurationData.mLongStereoWedge == false){
			cChannelButton NewButton = new cChannelButton( 	mLiveSystemManager, 
					 										mLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL, 0),
					 										ButtonFontStyle, 
					 										cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL.LCDAbreviation, 
					 										cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_WEDGE,
															1,
															0,
															cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL,
															0);
			NewButton.addActionListener(mButtonListener);
			MonitorPanel.add(NewButton);
			PanelsAdded++;
		}
		
		if(MixConfigurationData.mLongMonoWedge == false){
			// This button gives mono number 0 and stereo number 1, the reverse of the button
			// above.
			cChannelButton NewButton = new cChannelButton( 	mLiveSystemManager, 
					 										mLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL, 0),
					 										ButtonFontStyle, 
					 										"ST " + cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL.LCDAbreviation, 
					 										cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_WEDGE,
															0,
															1,
															cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL,
															0);
			NewButton.addActionListener(mButtonListener);
			MonitorPanel.add(NewButton);
			PanelsAdded++;
		}
		
		if(MixConfigurationData.mLongStereoIEM == false){
			cChannelButton NewButton = new cChannelButton( 	mLiveSystemManager, 
					 										mLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL, 0),
					 										ButtonFontStyle, 
					 										cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL.LCDAbreviation, 
					 										cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_IEM,
															1,
															0,
															cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL,
															0);
			NewButton.addActionListener(mButtonListener);
			MonitorPanel.add(NewButton);
			PanelsAdded++;
		}
		
		if(MixConfigurationData.mLongMonoIEM == false){
			cChannelButton NewButton = new cChannelButton( 	mLiveSystemManager, 
					 										mLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL, 0),
					 										ButtonFontStyle, 
					 										"ST " + cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL.LCDAbreviation, 
					 										cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_IEM,
															0,
															1,
															cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL,
															0);
			NewButton.addActionListener(mButtonListener);
			MonitorPanel.add(NewButton);
			PanelsAdded++;
		}
		
		// Counts down from the buttons actually added, so the grid always holds 32 cells; for
		// example two buttons leave 30 fillers.
		for(int i = 0; i < (32 - PanelsAdded); i++){
			JPanel FillerPanel = new JPanel();
			cUtilityMethods.MakeTransparent(FillerPanel);
			MonitorPanel.add(FillerPanel);
		}
		return MonitorPanel;
	}

	// Registers a listener for channel button presses; the event passed to it is a
	// cChannelChangeEvent carrying the pressed button.
	public  void addUserMeterChannelButtonListener(ChangeListener l) {
		mUserMeterChannelButtonListenerList.add(ChangeListener.class, l);
	}

	public void removeUserMeterChannelButtonListener(ChangeListener l) {
		mUserMeterChannelButtonListenerList.remove(ChangeListener.class, l);
	}

 	// Stores the pressed button in the shared event, then walks the EventListenerList pairs from
 	// the end, so listeners added last are notified first.
 	private void fireChannelStateChanged(cChannelButton PressedButton) {
		if(changeEvent != null){
			changeEvent.setChannelButton(PressedButton);
			Object[] listeners = mUserMeterChannelButtonListenerList.getListenerList();
			// getListenerList stores class and listener pairs side by side, so index i holds the
			// class and i + 1 the listener.
			for (int i = listeners.length-2; i>=0; i-=2) {
				if (listeners[i] == ChangeListener.class) {
					((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
				}
			}	
		}
	}
 	
 	// A momentary switch that carries the channel identity used by press listeners: channel type,
 	// mono and stereo channel numbers, strip type and strip index.
 	protected class cChannelButton extends cJMomentarySwitch {
		protected boolean					mUseAAHints = true;
		protected final cUserMeterXMLKeys.eChannelType mChannelType;
		protected final int				mMonoChannelNumber;
		protected final int				mStereoChannelNumber;
		public final cMixConfigurationSettings.eChannelStripType 	mChannelStripType;
		/**
		 * Zero-based index within mChannelStripType, matching the index given to GetChannelName
		 * when the button was built.
		 */
		public final int													mChannelStripTypeNumber;

		public cChannelButton(iLiveManager LiveManager,
							  String Label,
							  cFontManager.eFontStyle ButtonFontStyle,
				              String Name,
					          cUserMeterXMLKeys.eChannelType ChannelType,
					          int MonoChannelNumber,
					          int StereoChannelNumber,
					          cMixConfigurationSettings.eChannelStripType ChannelStripType,
					          int ChannelStripTypeNumber) {
			// Passes the shared trace manager of the enclosing panel; the LiveManager argument is
			// not used in this constructor.
			super(	Label,
					Name,
					true,
					mTraceManager);
					
			mChannelType = ChannelType;
			mMonoChannelNumber = MonoChannelNumber;
			mStereoChannelNumber = StereoChannelNumber;
			mChannelStripType = ChannelStripType;
			mChannelStripTypeNumber = ChannelStripTypeNumber;
			// The custom font is only installed when the manager has a font manager; otherwise the
			// default button font stays.
			cFontManager FontManager = mLiveSystemManager.GetFontManager();
			if(FontManager != null){
				FontManager.InstallCustomFont(this, ButtonFontStyle);
			}
		
			setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			setForeground(DEFAULT_UP_COLOUR);	
			setBorderPainted(false);			
		}
		
		/**
		 * Swing's UIManager looks up the look-and-feel delegate by this id, so a UI class must be
		 * registered under this key.
		 */
		public String getUIClassID() {
			return "ChannelButtonUI";
		}

		public cUserMeterXMLKeys.eChannelType getChannelType() {
			return mChannelType;
		}

		public int getMonoChannelNumber() {
			return mMonoChannelNumber;
		}

		public int getStereoChannelNumber() {
			return mStereoChannelNumber;
		}

		/**
		 * Recomputes the text colour on every paint from the model's pressed state, giving darker
		 * text while the button is held down.
		 */
		protected void paintComponent( Graphics g ) {
			if(getModel().isPressed()) {
				setForeground(DEFAULT_DOWN_COLOUR);
			}
			else {
				setForeground(DEFAULT_UP_COLOUR);
			}
			if (mUseAAHints) {
				// Paints through a copy of the Graphics so the antialiasing and quality hints do
				// not carry over to later painting; the copy is disposed afterwards.
				Graphics2D AAg2d = (Graphics2D)g.create();
				AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
				AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
				super.paintComponent(AAg2d);
				AAg2d.dispose();
			} 
			else {
				super.paintComponent(g);
			}
		}
	}	
 	
	private class cButtonAdapter implements ActionListener{
		
		public void actionPerformed(ActionEvent e) {
			Object Obj = e.getSource();
			// Every source here is a cChannelButton, because mButtonListener is only attached to
			// channel buttons in this class.
			fireChannelStateChanged((cChannelButton)Obj);
		}
	}
	
	// The source is this panel; the pressed button is carried separately and replaced on each
	// press.
	protected class cChannelChangeEvent extends ChangeEvent {
		protected cChannelButton mPressedButton = null;
		public cChannelChangeEvent(Object source) {
			super(source);
		}
		public void setChannelButton(cChannelButton PressedButton){
			mPressedButton = PressedButton;
		}
		public cChannelButton getSourceReference() {
			return mPressedButton;
		}
	}
	
	private class cStageBoxConfigChangedAdapter implements ChangeListener{
		public void stateChanged(ChangeEvent e) {
			// Deferred with invokeLater so the grid is rebuilt on the Swing event thread,
			// whichever thread sent the notification.
			SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					UpdateButtonPanel();
				}
			});
		}
	}
	
	private class cNamesChangedAdapter implements ChangeListener{
		public void stateChanged(ChangeEvent e) {
			// Rebuilds the grid on the notifying thread directly, so new names appear on the
			// button labels straight away.
			UpdateButtonPanel();
		}
	}	
}
