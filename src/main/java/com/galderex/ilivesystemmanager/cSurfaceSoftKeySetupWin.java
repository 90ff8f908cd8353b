/*
 * Provides the setup screen for eight surface soft keys, each pairing a switch function with a
 * tri-LED function. Clicking a key loads its stored settings from a cRS485Intermediate into the
 * switch and LED controls; choosing a function refills the type combos and shows only the fields
 * that function uses. A cSoftControlBuilder reads the shown values back through this class's
 * getters, and the result is compared with the stored setting to enable Apply and Cancel and is
 * written back on Apply. mSelectedControlType steers several getters between switch and LED
 * fields, mGeneralControlListener.mDisable suppresses dirty checks during programmatic changes,
 * and key clicks are ignored until SyncFinished.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJRestrictedCharSetTextfield;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupKeyboard;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.RS485.cComboPAFLData;
import com.galderex.ilive.RS485.cComboPAFLSceneData;
import com.galderex.ilive.RS485.cLevelData;
import com.galderex.ilive.RS485.cMIDIControlDataSimple;
import com.galderex.ilive.RS485.cMIDIException;
import com.galderex.ilive.RS485.cMuteData;
import com.galderex.ilive.RS485.cPatchRecallData;
import com.galderex.ilive.RS485.cRS485PageOptionPanels;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.RS485.cSoftControlException;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.RS485.cStaticTriLEDData;
import com.galderex.ilive.RS485.cTapTempoData;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485Intermediate;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.iRS485IntermediateOwner;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Owns the soft control intermediate, which calls UpdateSettingReceived and SyncFinished here. It
 * is also the requestor that the builder queries through the Get... methods further down. Those
 * getters read whichever side mSelectedControlType points at, so every place that builds a setting
 * sets that field first.
 */
public class cSurfaceSoftKeySetupWin extends ciLiveWindowBase implements iRS485IntermediateOwner, cSoftControlBuilder.iSoftControlRequestor
{
	/**
	 * Text of the warning label that ShowHideSELMIXWarning shows when the switch or LED function
	 * acts on surface selection.
	 */
	private static final String SURFACE_SEL_MIX_WARNING = "SEL and MIX control the iLive Surface";

	/**
	 * The constant order is the order the switch function combo shows. RefreshSettingsGUI maps a
	 * stored assign type back to its list item by scanning these values, so a stored type can
	 * reach the combo only through an entry here.
	 */
	private enum eSoftSwtichListItems
	{
		UNUSED_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.SOFT_SWITCH_UNUSED),
		DCA_MUTE_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.DCA_MUTE_TOGGLE),
		IP_MUTE_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.IP_MUTE_TOGGLE),
		MIX_MUTE_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.MIX_MUTE_TOGGLE),
		FX_RETURN_MUTE_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_MUTE_TOGGLE),
		TAP_TEMPO_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.TAP_TEMPO),
		PATCH_RECALL_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.PATCH_RECALL),
		CUSTOM_MIDI_STRING_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.CUSTOM_MIDI_STRING),
		DCA_LEVEL_UP_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.DCA_LEVEL_UP),
		DCA_LEVEL_DOWN_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.DCA_LEVEL_DOWN),
		IP_LEVEL_UP_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.IP_LEVEL_UP),
		IP_LEVEL_DOWN_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.IP_LEVEL_DOWN),
		MIX_LEVEL_UP_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.MIX_LEVEL_UP),
		MIX_LEVEL_DOWN_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.MIX_LEVEL_DOWN),
		AUX_SEND_LEVEL_UP_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_UP),
		AUX_SEND_LEVEL_DOWN_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_DOWN),
		FX_RETURN_LEVEL_UP_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_LEVEL_UP),
		FX_RETURN_LEVEL_DOWN_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_LEVEL_DOWN),
		MATRIX_SEND_LEVEL_UP_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.MATRIX_SEND_LEVEL_UP),
		MATRIX_SEND_LEVEL_DOWN_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.MATRIX_SEND_LEVEL_DOWN),
		DCA_PAFL_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.DCA_PAFL_TOGGLE),
		IP_PAFL_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.IP_PAFL_TOGGLE),
		MIX_PAFL_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.MIX_PAFL_TOGGLE),
		FX_RETURN_PAFL_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_PAFL_TOGGLE),
		IP_SELECT_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT),
		MIX_SELECT_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.MIX_SELECT),
		FX_RETURN_SELECT_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_SELECT),
		TALKBACK_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.TALKBACK),
		MIX_ASSIGN_SELECT_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.MIX_ASSIGN_SELECT),
		COMBO_PAFL_SURFACE_SELECT_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SURFACE_SELECT),
		COMBO_PAFL_SCENE_SURFACE_SELECT_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SCENE_SURFACE_SELECT);

		/**
		 * The assign type this list item stands for. cFunctionComboListener reads it when the user
		 * picks the item.
		 */
		public cSoftSwitchSetting.eSoftSwitchAssignType mSoftSwitchAssignType;

		private eSoftSwtichListItems(cSoftSwitchSetting.eSoftSwitchAssignType SoftSwitchAssignType)
		{
			this.mSoftSwitchAssignType = SoftSwitchAssignType;

		}

		/**
		 * Shows the wrapped assign type's text, so the combo displays the same wording as the
		 * assign type itself.
		 */
		public String toString()
		{
			return this.mSoftSwitchAssignType.toString();
		}

		
	};

	/**
	 * The ordinals double as the stored stereo side. GetStereoSide returns the combo index, and
	 * UpdateControlsWithTempoData indexes values() with the stored number, so 0 is Left and 1 is
	 * Right. Reordering the constants would swap the stored sides.
	 */
	private enum eStereoSide
	{
		LEFT("Left"),RIGHT("Right");

		private String mName;

		private eStereoSide(String Name)
		{
			this.mName = Name;
		}

		/**
		 * Returns the display name given at construction, which is the text the stereo side combos
		 * show.
		 */
		public String toString()
		{
			return (mName);
		}
	};

	/**
	 * Fixed sizes applied through cUtilityMethods.SetRigidSize, so fields and combos keep their
	 * width when panels around them are shown or hidden.
	 */
	private final static Dimension TEXT_FIELD_SIZE=new Dimension(60,30);
	private final static Dimension GAIN_TEXT_FIELD_SIZE=new Dimension(80,30);
	/**
	 * Combo text styles. The smaller one is used only by the combo PAFL scene type combo.
	 */
	private final cJLabel.eLabelStyle COMBO_TEXT_STYLE=cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80;
	private final cJLabel.eLabelStyle SMALL_COMBO_TEXT_STYLE=cJLabel.eLabelStyle.SWISSC_BOLD_8_C_230_230_230_DC_TRANSP_TFTAC_80_80_80;
	private final Dimension COMBO_SIZE=new Dimension(116,24);
	private final Dimension WIDE_COMBO_SIZE=new Dimension(136,24);
	/**
	 * Prefix for the name passed to each control's constructor, so every control of this screen
	 * shares a common name stem.
	 */
	private String mScreenName="SoftKeyWin ";	
	/**
	 * Target type choices. cSourceTypeListener uses the aux list alone for group send sources, and
	 * aux followed by FX for input or FX return sources.
	 */
	private Object[] AuxChoices={cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL};
	private Object[] FXChoices={cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL,cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL};

	/**
	 * SizeOfLEDPanel also sizes mDisablingPanel, so the overlay covers the LED panel exactly.
	 */
	private Dimension SizeOfSwitchPanel=new Dimension(500,200);
	private Dimension SizeOfLEDPanel=new Dimension(500,150);
	private Dimension SizeOfTouchPanel=new Dimension(54,355);
	private int mTabIndex;
	/**
	 * True while the auto-link toggle is on. General control changes and switch function changes
	 * then copy the switch setup onto the LED controls through MimicSwitchToLED.
	 */
	private boolean mAutoLinkMode=false;

	//Soft key buttons
	private JToggleButton[] mSoftKeySwitches=new JToggleButton[8];
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cFontManager mFontManager;
	/**
	 * Holds the stored settings for each key. GetSoftSwitchSetting and GetSoftTriLEDSetting supply
	 * what the dirty checks compare against, and the SetNew... methods receive applied settings.
	 */
	private cRS485Intermediate mSoftControlIntermediate;
	private cJLabel mSwitchTitleLabel,mLEDTitleLabel;
	private cJComboBox mSwitchFunctionCombo,mLEDFunctionCombo;

	private JPanel mSwitchFunctionPanel,mLEDFunctionPanel;
	private cFunctionComboListener mFunctionComboListener = new cFunctionComboListener();
	private cGeneralControlListener mGeneralControlListener = new cGeneralControlListener();
	/**
	 * Indexed by eSoftControlType ordinal. CreateFunctionGUIComponents fills the switch and LED
	 * entries with their function panels.
	 */
	private JPanel[] mFunctionPanels=new JPanel[cRS485Defines.eSoftControlType.values().length];
	/**
	 * Decides whether GetSourceChannelNumber, GetSourceChannelType, GetFXUnit and GetStereoSide
	 * read switch or LED fields. Many methods overwrite it before they call the builder or the
	 * label code, and UpdateLabels leaves it at SOFT_TRILED. Read it only right after setting it.
	 */
	private cRS485Defines.eSoftControlType mSelectedControlType;
	/**
	 * Index 0 to 7 into mSoftKeySwitches, and the control number passed to the intermediate. It
	 * starts at 0 to match the key highlighted in CreateSoftKeyTouchPanel.
	 */
	private int mSelectedControlNumber;
	/**
	 * Defaults that hold until RefreshSettingsGUI or the function combos replace them.
	 */
	private cSoftSwitchSetting.eSoftSwitchAssignType mSelectedSoftSwitchAssignmentType=cSoftSwitchSetting.eSoftSwitchAssignType.SOFT_SWITCH_UNUSED;
	private cSoftTriLEDSetting.eSoftTriLEDAssignType mSelectedSoftTriLEDAssignmentType=cSoftTriLEDSetting.eSoftTriLEDAssignType.STATIC_LED;
	/**
	 * Bordered panels created in CreateMainPanelComponents. The layout methods fill the switch and
	 * LED panels with their rows and the touch panel with the key buttons.
	 */
	private cJPanelImageBorder mSwitchControlPanel,mLEDControlPanel,mTouchPanel;

	//Variable Boxes
	private JPanel mPresetNumberPanel;
	private cJLabel mPresetNumberLabel;
	private cJGeneralNumberTextField mPresetNumberTextField;
	private JPanel mPresetNumberLabelPanel;
	private JPanel mComboSceneNumberPanel;
	private cJLabel mComboSceneNumberLabel;
	private cJGeneralNumberTextField mComboSceneNumberTextField;
	private JPanel mComboSceneNumberLabelPanel;
	private JPanel mFXUnitPanel;
	private cJLabel mFXUnitLabel;
	/**
	 * Created as an FX return field and reset as one by the tempo code. The index it returns is
	 * the FX unit used for tap tempo.
	 */
	private cJChannelStripTypeRangeTextField mFXUnitTextField;
	private JPanel mFXStereoSidePanel;
	private cJLabel mFXStereoSideLabel;
	private cJComboBox mFXStereoSideCombo;	
	
	
	private JPanel mSourceNumberPanel;
	private cJLabel mSourceNumberLabel;
	/**
	 * Its channel strip type changes with the function and with the source type combo, so the
	 * index it returns means something only together with GetChannelType.
	 */
	private cJChannelStripTypeRangeTextField mSourceNumberTextField;
	private JPanel mTargetNumberPanel;
	private cJLabel mTargetNumberLabel;
	private cJChannelStripTypeRangeTextField mTargetNumberTextField;
	private JPanel mSourceNumWithCrossPanel;
	private JPanel mTargetNumWithCrossPanel;
	//Source Channel Type
	private JPanel mSourceChannelPanel;
	private cJLabel mSourceChannelTypeLabel;
	private cJComboBox mSourceChannelTypeCombo;
	//Combo PAFL type
	private JPanel mComboPAFLTypePanel;
	private cJLabel mComboPAFLTypeLabel;
	private cJComboBox mComboPAFLTypeCombo;
	private JPanel mComboPAFLSceneTypePanel;
	private cJLabel mComboPAFLSceneTypeLabel;
	private cJComboBox mComboPAFLSceneTypeCombo;
	//target type btw aux and fx
	private JPanel mTargetTypePanel;
	private cJLabel mTargetTypeLabel;
	private cJComboBox mTargetTypeCombo;
	//LED----------------------------------------------
	private JPanel mLEDSourceNumberPanel;
	private cJLabel mLEDSourceNumberLabel;
	private cJChannelStripTypeRangeTextField mLEDSourceNumberTextField;
	private JPanel mLEDTargetNumberPanel;
	private cJLabel mLEDTargetNumberLabel;
	private cJChannelStripTypeRangeTextField mLEDTargetNumberTextField;
	private JPanel mLEDSourceNumWithCrossPanel;
	private JPanel mLEDTargetNumWithCrossPanel;
	//tempo LED
	private JPanel mLEDFXUnitPanel;
	private cJLabel mLEDFXUnitLabel;
	private cJChannelStripTypeRangeTextField mLEDFXUnitTextField;
	private JPanel mLEDFXStereoSidePanel;
	private cJLabel mLEDFXStereoSideLabel;
	private cJComboBox mLEDFXStereoSideCombo;	
	
	//LED Source Channel Type
	private JPanel mLEDSourceChannelPanel;
	private cJLabel mLEDSourceChannelTypeLabel;
	private cJComboBox mLEDSourceChannelTypeCombo;
	//LED target type btw aux and fx
	private JPanel mLEDTargetTypePanel;
	private cJLabel mLEDTargetTypeLabel;
	private cJComboBox mLEDTargetTypeCombo;

	
	//Colour
	private JPanel mStaticLEDPanel;
	private cJLabel mStaticLEDLabel;
	private cJComboBox mStaticLEDCombo;
	//Min Gain
	private JPanel mMinGainPanel;
	private cJLabel mMinGainLabel;
	private cJGainTextField mMinGainTextField;
	//Max Gain
	private JPanel mMaxGainPanel;
	private cJLabel mMaxGainLabel;
	private cJGainTextField mMaxGainTextField;
	private JPanel mAutoLEDPanel;
	private JToggleButton mAutoLEDSwitch;
	// MIDI
	private JPanel mMIDITextPanel;
	private cJRestrictedCharSetTextfield mMIDITextArea;

	// Midi Values
	private JPanel mMinValPanel;
	private cJLabel mMinValLabel;
	private cJGeneralNumberTextField mMinValTextField;
	private JPanel mMaxValPanel;
	private cJLabel mMaxValLabel;
	private cJGeneralNumberTextField mMaxValTextField;
	//Labels
	private cJLabel mSourceChannelNameLabel,mTargetChannelNameLabel,mPresetNameLabel,mComboSceneNameLabel,mLEDSourceChannelNameLabel;
	//buttons
	private JButton mApplySettings;
	private JButton mCancelSettings;
	private cSoftControlBuilder mControlBuilder;
	private cMessagePanel mErrorMessagePanel;
	/**
	 * Red cross icons that ValidateSettings shows beside a number field when the entered channel
	 * doesn't exist in the current configuration.
	 */
	private JLabel mOutOfRangeCrossSource,mOutOfRangeCrossTarget,mLEDOutOfRangeCrossSource,mLEDOutOfRangeCrossTarget;
	private cMessagePanel mCanChangeTabPanel;
	/**
	 * The key clicked while unsaved valid changes were pending. It is held until the save prompt
	 * returns and is then passed to KeySelected.
	 */
	private Object mPendingChangedKey;
	/**
	 * True from construction until SyncFinished. While it is set, key clicks and incoming setting
	 * updates are ignored.
	 */
	private boolean mAwaitingSync=false;
	/**
	 * Kept so UnregisterListeners can remove the same instances that
	 * InstallDiscoveryObjectListeners added.
	 */
	private cPatchNameChangeListener mPatchNameChangeListener;
	private cPatchOrderChangeListener mPatchOrderChangeListener;
	/**
	 * Translucent overlay placed over the LED panel. It is shown while auto-link mode is on, so
	 * the LED controls can't be used.
	 */
	private cJColouredPanel mDisablingPanel;
	private cJLabel mSELMIXWarningLabel;

	/**
	 * Field initialisers run after the superclass constructor, where mLiveManager gets its value,
	 * so it is usable here. This prompt asks whether to save before moving to another key.
	 */
	private cMessagePanel mCanCloseMessagePanel = new cMessagePanel(this, "Soft Control Settings", "Save Changes ?", cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
	private cSoftkeySwitchListener mSoftkeySwitchListener = new cSoftkeySwitchListener();
	/**
	 * One shared instance is registered for four channel groups, so it must be removed from the
	 * same four.
	 */
	private cChannelNameListener mChannelNameListener = new cChannelNameListener();
	
	/**
	 * 
	 * @param InternalFrame Container
	 * @param LiveManager	Top Level application comms
	 */
	public cSurfaceSoftKeySetupWin(iInternalFrame InternalFrame, iLiveManager LiveManager)
	{
		// Same as the three-argument constructor with InTab false.
		this(InternalFrame,LiveManager,false);
	}
	
	/**
	 * 
	 * @param InternalFrame Container
	 * @param LiveManager	Top Level application comms
	 */
	public cSurfaceSoftKeySetupWin(iInternalFrame InternalFrame, iLiveManager LiveManager, boolean InTab)
	{
		// Connects the intermediate first and then builds the GUI. Components are created before
		// the layout methods, because those add the panels to rows and fire the function combo
		// listeners. Listeners and permissions come last, once the controls exist.
		super(InternalFrame, new GridBagLayout(), LiveManager);
		
		this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);		
		mFontManager=mLiveManager.GetFontManager();
		mErrorMessagePanel = new cMessagePanel(this, "Error", "", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);
		mCanChangeTabPanel = new cMessagePanel(this, "Surface Softkey Setup Warning", "Save Changes ?", cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		
		mStageBoxDiscoveryObject=mLiveManager.GetStageBoxDiscoveryObject();
		
		mControlBuilder = new cSoftControlBuilder(this);
		
		String OurName = "SoftKey Int";
		// Name of the host object the intermediate attaches to, formed from the DL5000 discovery
		// object's host name.
		String HostObject=mDL5000DiscoveryObject.GetHostName()+"SurfaceSoftControlNetObject";
		//Create the soft control intermediate
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			// Passing this as owner routes the intermediate's UpdateSettingReceived and
			// SyncFinished callbacks to this window.
			mSoftControlIntermediate = new cRS485Intermediate(mAHNet,OurName,"",null, 8, 0,  8, 0 , 0, this,mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		// Both flags are raised before ChangeDevice. Settings that arrive during the initial sync
		// therefore neither refresh the GUI nor trigger dirty checks. SyncFinished lowers both
		// flags and loads the synced settings.
		mAwaitingSync=true;
		mGeneralControlListener.mDisable=true;
		mSoftControlIntermediate.ChangeDevice(HostObject);
		
	    // CreateFunctionGUIComponents must run before the layout methods, which put its panels
	    // into rows and call ForceItemChange on the function combos.
	    CreateMainPanelComponents();
	    CreateFunctionGUIComponents();
	    CreateSoftKeyTouchPanel();
	    LayoutMainPanel(); 
	    LayoutSwitchControlPanel();
	    LayoutLEDControlPanel();
	    LayoutSoftKeyTouchPanel();
	    InstallDiscoveryObjectListeners();
		// Applies the SOFTKEY_SETUP permission once every control it names exists.
		RevalidateCurrentSecurityPolicy();
		
	}	    
	 
	 
	/**
	 * Releases the controls, listeners and the soft control intermediate
	 */
	@Override
	public void Destruct() 
	{
		// Listeners are removed first, so no channel-name or patch callback can reach a control
		// after it has been destroyed.
		UnregisterListeners();
		if (mSwitchFunctionCombo!=null)
			mSwitchFunctionCombo.Destruct();
		if (mLEDFunctionCombo!=null)
			mLEDFunctionCombo.Destruct();
		if (mSourceChannelTypeCombo!=null)
			mSourceChannelTypeCombo.Destruct();
		if (mTargetTypeCombo!=null)
			mTargetTypeCombo.Destruct();
		if (mComboPAFLTypeCombo!=null)
			mComboPAFLTypeCombo.Destruct();
		if (mComboPAFLSceneTypeCombo!=null)
			mComboPAFLSceneTypeCombo.Destruct();
		if (mSourceNumberTextField!=null)
			mSourceNumberTextField.Destruct();
		if (mTargetNumberTextField!=null)
			mTargetNumberTextField.Destruct();
		if (mMinGainTextField!=null)
			mMinGainTextField.Destruct();
		if (mMaxGainTextField!=null)
			mMaxGainTextField.Destruct();
		if (mPresetNumberTextField!=null)
			mPresetNumberTextField.Destruct();
		if (mComboSceneNumberTextField!=null)
			mComboSceneNumberTextField.Destruct();
		if (mMinValTextField!=null)
			mMinValTextField.Destruct();
		if (mMaxValTextField!=null)
			mMaxValTextField.Destruct();
		if (mStaticLEDCombo!=null)
			mStaticLEDCombo.Destruct();
		// From here on, each field is also cleared after its control is destroyed.
		if (mFXUnitTextField!=null)
		{
			mFXUnitTextField.Destruct();
			mFXUnitTextField=null;
		}
		if (mFXStereoSideCombo!=null)
		{
			mFXStereoSideCombo.Destruct();
			mFXStereoSideCombo=null;
		}
		if (mLEDFXUnitTextField!=null)
		{
			mLEDFXUnitTextField.Destruct();
			mLEDFXUnitTextField=null;
		}
		if (mLEDFXStereoSideCombo!=null)
		{
			mLEDFXStereoSideCombo.Destruct();
			mLEDFXStereoSideCombo=null;
		}
		if (mLEDSourceNumberTextField!=null)
		{
			mLEDSourceNumberTextField.Destruct();
			mLEDSourceNumberTextField=null;
		}
		if (mLEDTargetNumberTextField!=null)
		{
			mLEDTargetNumberTextField.Destruct();
			mLEDTargetNumberTextField=null;
		}
	
		if (mLEDTargetTypeCombo!=null)
		{
			mLEDTargetTypeCombo.Destruct();
			mLEDTargetTypeCombo=null;
		}
		if (mLEDSourceChannelTypeCombo!=null)
		{
			mLEDSourceChannelTypeCombo.Destruct();
			mLEDSourceChannelTypeCombo=null;
		}
		// The intermediate is destroyed after the controls and before the base class teardown.
		mSoftControlIntermediate.Destruct();
		
		super.Destruct();
	}

	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		// Each editable control and both buttons go through the base-class GetUserPermission check
		// with SOFTKEY_SETUP. SetApplyEnabled and SetCancelEnabled check the same permission
		// later.
		GetUserPermission(mSwitchFunctionCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mLEDFunctionCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mPresetNumberTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mComboSceneNumberTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mFXUnitTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mFXStereoSideCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mSourceNumberTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mTargetNumberTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mSourceChannelTypeCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mComboPAFLTypeCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mComboPAFLSceneTypeCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mTargetTypeCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mLEDSourceNumberTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mLEDTargetNumberTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mLEDFXUnitTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mLEDFXStereoSideCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mLEDSourceChannelTypeCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mLEDTargetTypeCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mStaticLEDCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mMinGainTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mMaxGainTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mAutoLEDSwitch, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mMIDITextArea, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mMinValTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mMaxValTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mApplySettings, cUserProfile.eUserPermission.SOFTKEY_SETUP);
		GetUserPermission(mCancelSettings, cUserProfile.eUserPermission.SOFTKEY_SETUP);
	}

	/**
	 * Registers for channel name, patch order and patch name changes so the name labels stay
	 * current. UnregisterListeners undoes each registration.
	 */
	private void InstallDiscoveryObjectListeners()
	{
		// One listener covers inputs, mixes, DCAs and FX returns. Any name or colour change reruns
		// UpdateLabels.
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameListener, null);
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameListener, null);
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNameListener, null);
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mChannelNameListener, null);
		mPatchOrderChangeListener = new cPatchOrderChangeListener();
		// Both a patch order change and a patch name change refresh the scene name labels.
		mLiveManager.GetStageBoxDiscoveryObject().addPatchOrderChangeListener(mPatchOrderChangeListener);
		mPatchNameChangeListener = new cPatchNameChangeListener();
		mLiveManager.GetPatchNameDescriptionManager().AddPatchMetaDataChangedListener(mPatchNameChangeListener);
	}
	
	private void UnregisterListeners()
	{
		// Mirrors InstallDiscoveryObjectListeners with the same instances, then drops the patch
		// listener references.
		mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameListener, null);
		mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameListener, null);
		mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNameListener, null);
		mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mChannelNameListener, null);
		
		mLiveManager.GetStageBoxDiscoveryObject().removePatchOrderChangeListener(mPatchOrderChangeListener);
		mPatchOrderChangeListener=null;
		mLiveManager.GetPatchNameDescriptionManager().RemovePatchMetaDataChangedListener(mPatchNameChangeListener);
		mPatchNameChangeListener=null;
	}
	
	/**
	 * Creates the three bordered panels and the LED overlay. The layout methods add their content
	 * and place them.
	 */
	public void CreateMainPanelComponents()
	{
		    mSwitchControlPanel=new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SizeOfSwitchPanel);
		    mLEDControlPanel=new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,null, cIdentity.DARK_GREY_PANEL_INNER_COLOR,SizeOfLEDPanel);
		    mTouchPanel=new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,null, cIdentity.DARK_GREY_PANEL_INNER_COLOR,SizeOfTouchPanel);
		    // Alpha 0.6 lets the LED controls show through while the overlay sits above them.
		    mDisablingPanel = new cJColouredPanel();
		    mDisablingPanel.setOpaque(false);
		    mDisablingPanel.setBackground(new Color(0.2f, 0.2f, 0.3f, 0.6f));
		    // An empty mouse adapter makes the overlay a mouse event target, so clicks land on it
		    // instead of on the LED controls below.
		    mDisablingPanel.addMouseListener(new MouseAdapter(){});
		    cUtilityMethods.SetRigidSize(mDisablingPanel, SizeOfLEDPanel);
		    mDisablingPanel.setVisible(false);
	}
	
	/**
	 * Creates every function control and wires each editable one to mGeneralControlListener. It
	 * groups number fields with their cross icon and name label, then hides the optional panels
	 * through HideAll until a function is laid out.
	 */
	public void CreateFunctionGUIComponents()
	{
		    // The getters read the switch side while the controls are built.
		    mSelectedControlType=cRS485Defines.eSoftControlType.SOFT_SWITCH;

		    // Placeholder text that stays until UpdateLabels writes the real channel or scene
		    // name.
		    mSourceChannelNameLabel = new cJLabel("WWWWWWWW", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		    mTargetChannelNameLabel = new cJLabel("WWWWWWWW", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		    mPresetNameLabel=new cJLabel("WWWWWWWW", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		    mPresetNameLabel.setAlignmentX(.5f);
		    mComboSceneNameLabel=new cJLabel("WWWWWWWW", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		    mComboSceneNameLabel.setAlignmentX(.5f);
		    mLEDSourceChannelNameLabel = new cJLabel("WWWWWWWW", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		    //auto link switches to led
		    mAutoLEDPanel=new JPanel();
		    mAutoLEDSwitch=new JToggleButton();
		    mAutoLEDSwitch.setRolloverEnabled(false);
		    mAutoLEDSwitch.setFocusPainted(false);
		    mAutoLEDSwitch.setBorderPainted(false);
		    mAutoLEDSwitch.setText("Auto-Link LED to Switch");
		    // The toggle has two listeners. cAutoLEDSwitchListener follows each selection change,
		    // including setSelected calls from KeySelected and CancelSetting.
		    // mGeneralControlListener gets only user clicks, as action events. A click changes the
		    // selection before the action fires, so auto-link mode is already updated when
		    // UpdateOnChange runs.
		    mAutoLEDSwitch.addActionListener(mGeneralControlListener);
		    mAutoLEDSwitch.addItemListener(new cAutoLEDSwitchListener());
		    
		    //Titles
		    mSwitchTitleLabel = new cJLabel("Switch", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		    mLEDTitleLabel = new cJLabel("LED", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		    
		    //Switch Function Combo
		    mSwitchFunctionCombo=new cJComboBox(null,eSoftSwtichListItems.values(),COMBO_TEXT_STYLE, mAHNet,mScreenName+"Switch Func Combo",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mSwitchFunctionCombo, WIDE_COMBO_SIZE);
		    cJLabel SwitchFunctionLabel=new cJLabel("Function", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    mSwitchFunctionPanel=new JPanel();
		    AssembleLabeledComponentPanel(mSwitchFunctionPanel,SwitchFunctionLabel,mSwitchFunctionCombo,null);
		    cUtilityMethods.MakeTransparent(mSwitchFunctionPanel);
		    mSwitchFunctionCombo.addItemListener(mFunctionComboListener);
		    
		    //Led Function Combo
		    mLEDFunctionCombo=new cJComboBox(null,cSoftTriLEDSetting.eSoftTriLEDAssignType.values(),COMBO_TEXT_STYLE, mAHNet,mScreenName+"LED Func Combo",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mLEDFunctionCombo, WIDE_COMBO_SIZE);
		    cJLabel LEDFunctionLabel=new cJLabel("Function", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    mLEDFunctionPanel=new JPanel();
		    AssembleLabeledComponentPanel(mLEDFunctionPanel,LEDFunctionLabel,mLEDFunctionCombo,null);
		    cUtilityMethods.MakeTransparent(mLEDFunctionPanel);
		    mLEDFunctionCombo.addItemListener(mFunctionComboListener);
		    
		    mSwitchFunctionPanel.setVisible(true);
		    mLEDFunctionPanel.setVisible(true);
		    
		    mFunctionPanels[cRS485Defines.eSoftControlType.SOFT_SWITCH.ordinal()]=mSwitchFunctionPanel;
		    mFunctionPanels[cRS485Defines.eSoftControlType.SOFT_TRILED.ordinal()]=mLEDFunctionPanel;
		    
		    //Preset
		    mPresetNumberPanel =new JPanel();
		    mPresetNumberLabel=new cJLabel("Scene", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    // Accepts scene numbers 1 to 250. The name lookup subtracts 1 from the number to index
		    // the patch order.
		    mPresetNumberTextField=new cJGeneralNumberTextField(mAHNet,mScreenName+"Preset Number Tectfield",1,250,mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mPresetNumberTextField, TEXT_FIELD_SIZE);
		    mPresetNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		    AssembleLabeledComponentPanel(mPresetNumberPanel,mPresetNumberLabel,mPresetNumberTextField,null);
		    cUtilityMethods.MakeTransparent(mPresetNumberPanel);
		    AddUserControlListener(mPresetNumberTextField);
		    mPresetNumberTextField.AddChangeListener(mGeneralControlListener);

			//Combo Scene
		    mComboSceneNumberPanel =new JPanel();
		    mComboSceneNumberLabel=new cJLabel("Scene", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    mComboSceneNumberTextField=new cJGeneralNumberTextField(mAHNet,mScreenName+"Combo Scene Number Textfield",1,250,mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mComboSceneNumberTextField, TEXT_FIELD_SIZE);
		    mComboSceneNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		    AssembleLabeledComponentPanel(mComboSceneNumberPanel,mComboSceneNumberLabel,mComboSceneNumberTextField,null);
		    cUtilityMethods.MakeTransparent(mComboSceneNumberPanel);
		    AddUserControlListener(mComboSceneNumberTextField);
		    mComboSceneNumberTextField.AddChangeListener(mGeneralControlListener);
		    
		    //Tempo fx unit
		    mFXUnitPanel =new JPanel();
		    mFXUnitLabel=new cJLabel("FX Unit", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    // Created as an FX return field. Its index is the FX unit sent for tap tempo.
		    mFXUnitTextField=new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,  mLiveManager,mAHNet,mScreenName+"FX Unit Textfield",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mFXUnitTextField, TEXT_FIELD_SIZE);
		    mFXUnitTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		    cUtilityMethods.MakeTransparent(mFXUnitPanel);
		    AssembleLabeledComponentPanel(mFXUnitPanel,mFXUnitLabel,mFXUnitTextField,null);
		    AddUserControlListener(mFXUnitTextField);
		    mFXUnitTextField.AddChangeListener(mGeneralControlListener);
		    
		    //stereo side
		    mFXStereoSideCombo=new cJComboBox(null,eStereoSide.values(),COMBO_TEXT_STYLE, mAHNet,mScreenName+"FX Stereo Side Combo",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mFXStereoSideCombo, COMBO_SIZE);
		    mFXStereoSideCombo.addItemListener(mGeneralControlListener);
		    mFXStereoSideCombo.setSelectedIndex(0);
		    mFXStereoSideLabel=new cJLabel("Left/Right", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    mFXStereoSidePanel=new JPanel();
		    cUtilityMethods.MakeTransparent(mFXStereoSidePanel);
		    AssembleLabeledComponentPanel(mFXStereoSidePanel,mFXStereoSideLabel,mFXStereoSideCombo,null);
		  
		    //source
		    mSourceNumberPanel =new JPanel();
		    mSourceNumberLabel=new cJLabel("Input", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    // Starts as a DCA field. cFunctionComboListener and cSourceTypeListener retype it for
		    // each function and source type.
		    mSourceNumberTextField=new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL,  mLiveManager,mAHNet,mScreenName+"Source Number Textfield",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mSourceNumberTextField, TEXT_FIELD_SIZE);
		    mSourceNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		    AssembleLabeledComponentPanel(mSourceNumberPanel,mSourceNumberLabel,mSourceNumberTextField,null);
		    cUtilityMethods.MakeTransparent(mSourceNumberPanel);
		    mSourceNumberTextField.AddChangeListener(mGeneralControlListener);
		    AddUserControlListener(mSourceNumberTextField);
		    mSourceNumberPanel.setVisible(true);
	    
		    //target
		    mTargetNumberPanel =new JPanel();
		    mTargetNumberLabel=new cJLabel("Mix", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    // Starts as mono groups. cTargetTypeListener retypes it when the target type combo
		    // changes.
		    mTargetNumberTextField=new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,  mLiveManager,mAHNet,mScreenName+"Target Number Textfield",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mTargetNumberTextField, TEXT_FIELD_SIZE);
		    mTargetNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		    AssembleLabeledComponentPanel(mTargetNumberPanel,mTargetNumberLabel,mTargetNumberTextField,null);
		    cUtilityMethods.MakeTransparent(mTargetNumberPanel);
		    mTargetNumberTextField.AddChangeListener(mGeneralControlListener);
		    AddUserControlListener(mTargetNumberTextField);

		    // Hidden until ValidateSettings finds that the channel doesn't exist.
		    mOutOfRangeCrossSource=new JLabel(mImageManager.mIcons.mRedCross);
		    mOutOfRangeCrossSource.setVisible(false);
		    mOutOfRangeCrossTarget=new JLabel(mImageManager.mIcons.mRedCross);
		    mOutOfRangeCrossTarget.setVisible(false);
		    mSourceNumWithCrossPanel=new JPanel();
		    mTargetNumWithCrossPanel=new JPanel();
		    // The preset and combo scene groups reuse the number-group grid without a cross, so
		    // their fields line up with the other groups.
		    mPresetNumberLabelPanel=new JPanel();
		    mComboSceneNumberLabelPanel=new JPanel();
		    
		    mSourceNumWithCrossPanel.setOpaque(false);
		    mTargetNumWithCrossPanel.setOpaque(false);
		    mPresetNumberLabelPanel.setOpaque(false);
		    mComboSceneNumberLabelPanel.setOpaque(false);
		    
		    // Each number group is a small grid. Row 0 holds a 21-pixel strut. Row 1 holds the
		    // cross and a same-size rigid area stacked in column 0, the field in column 1, and
		    // another rigid area in column 2. Row 2 holds the name label across all three columns.
		    // Column 0 keeps its width whether the cross is shown or not, and column 2 balances
		    // it, so the field stays centred.
		    GridBagConstraints GBConst=new GridBagConstraints();
		    mSourceNumWithCrossPanel.setLayout(new GridBagLayout());
		    mTargetNumWithCrossPanel.setLayout(new GridBagLayout());
		    mPresetNumberLabelPanel.setLayout(new GridBagLayout());
		    mComboSceneNumberLabelPanel.setLayout(new GridBagLayout());
		    GBConst.gridx=0;
		    GBConst.gridy=0;
		    GBConst.gridwidth=1;
		    GBConst.gridheight=1;
		    mSourceNumWithCrossPanel.add(Box.createVerticalStrut(21),GBConst);
		    mTargetNumWithCrossPanel.add(Box.createVerticalStrut(21),GBConst);
		    mPresetNumberLabelPanel.add(Box.createVerticalStrut(21),GBConst);
		    mComboSceneNumberLabelPanel.add(Box.createVerticalStrut(21),GBConst);
		    GBConst.gridy=1;
		    mSourceNumWithCrossPanel.add(mOutOfRangeCrossSource,GBConst);
		    mSourceNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossSource.getPreferredSize())),GBConst);
		    
		    mTargetNumWithCrossPanel.add(mOutOfRangeCrossTarget,GBConst);
		    mTargetNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossTarget.getPreferredSize())),GBConst);
		    
		    // Spacing uses the target cross's size, so every group reserves the same width.
		    mPresetNumberLabelPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossTarget.getPreferredSize())),GBConst);
		    mComboSceneNumberLabelPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossTarget.getPreferredSize())),GBConst);
		    
		    GBConst.gridx=1;
		    mSourceNumWithCrossPanel.add(mSourceNumberPanel,GBConst);
		    mTargetNumWithCrossPanel.add(mTargetNumberPanel,GBConst);
		    mPresetNumberLabelPanel.add(mPresetNumberPanel,GBConst);
		    mComboSceneNumberLabelPanel.add(mComboSceneNumberPanel,GBConst);
		    GBConst.gridx=2;
		    
		    mSourceNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossSource.getPreferredSize())),GBConst);
		    mTargetNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossTarget.getPreferredSize())),GBConst);
		    
		    mPresetNumberLabelPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossTarget.getPreferredSize())),GBConst);
		    mComboSceneNumberLabelPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossTarget.getPreferredSize())),GBConst);

		    GBConst.gridx=0;
		    GBConst.gridy=2;
		    // Name labels span all three columns, so they sit centred under the field.
		    GBConst.gridwidth=3;

		    mSourceNumWithCrossPanel.add(mSourceChannelNameLabel,GBConst);
		    mTargetNumWithCrossPanel.add(mTargetChannelNameLabel,GBConst);
		    mPresetNumberLabelPanel.add(mPresetNameLabel,GBConst);
		    mComboSceneNumberLabelPanel.add(mComboSceneNameLabel,GBConst);

		    mTargetNumberPanel.setVisible(true);
		    mPresetNumberPanel.setVisible(true);
		    mComboSceneNumberLabelPanel.setVisible(true);
		    //source channel type
		    Object[] IPChoices={cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL};
		    mSourceChannelTypeCombo=new cJComboBox(null,IPChoices, COMBO_TEXT_STYLE,mAHNet,mScreenName+"Source Type Combo",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mSourceChannelTypeCombo, COMBO_SIZE);
		    mSourceChannelTypeCombo.addItemListener(mGeneralControlListener);
		    mSourceChannelTypeCombo.setSelectedIndex(0);
		    mSourceChannelTypeLabel=new cJLabel("In Type", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		    mSourceChannelPanel=new JPanel();
		    AssembleLabeledComponentPanel(mSourceChannelPanel,mSourceChannelTypeLabel,mSourceChannelTypeCombo,null);
		    cUtilityMethods.MakeTransparent(mSourceChannelPanel);
		    mSourceChannelPanel.setVisible(true);
		    // A second item listener retypes the source number field and, for aux sends, rebuilds
		    // the target choices. JComboBox notifies later-registered listeners first, so the
		    // field is retyped before mGeneralControlListener refreshes the labels.
		    mSourceChannelTypeCombo.addItemListener(new cSourceTypeListener());
		    
		    // Hidden until LayoutSwitchOptions shows it for a combo PAFL function without a scene.
		    mComboPAFLTypeCombo=new cJComboBox(null,cComboPAFLData.eComboPAFLType.values(), COMBO_TEXT_STYLE,mAHNet,mScreenName+"ComboPAFLTypeCombo temp",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mComboPAFLTypeCombo, COMBO_SIZE);
		    mComboPAFLTypeCombo.addItemListener(mGeneralControlListener);
		    mComboPAFLTypeCombo.setSelectedIndex(0);
		    mComboPAFLTypeLabel=new cJLabel("Type", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		    mComboPAFLTypePanel=new JPanel();
			AssembleLabeledComponentPanel(mComboPAFLTypePanel,mComboPAFLTypeLabel,mComboPAFLTypeCombo);
			mComboPAFLTypePanel.setVisible(false);
		    
		    
		    // Scene variant of the PAFL type. GetComboPAFLSceneChoice converts its item to an
		    // eComboPAFLType.
		    mComboPAFLSceneTypeCombo=new cJComboBox(null,cComboPAFLData.eComboPAFLSceneType.values(), SMALL_COMBO_TEXT_STYLE,mAHNet,mScreenName+"ComboPAFLSceneTypeCombo temp",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mComboPAFLSceneTypeCombo, COMBO_SIZE);
		    mComboPAFLSceneTypeCombo.addItemListener(mGeneralControlListener);
		    mComboPAFLSceneTypeCombo.setSelectedIndex(0);
		    mComboPAFLSceneTypeLabel=new cJLabel("Type", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		    mComboPAFLSceneTypePanel=new JPanel();
			AssembleLabeledComponentPanel(mComboPAFLSceneTypePanel,mComboPAFLSceneTypeLabel,mComboPAFLSceneTypeCombo);
			mComboPAFLSceneTypePanel.setVisible(false);

		    
		    //target type
		    mTargetTypeCombo=new cJComboBox(null,AuxChoices, COMBO_TEXT_STYLE,mAHNet,mScreenName+"Target Type Combo",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mTargetTypeCombo, COMBO_SIZE);
		    mTargetTypeCombo.addItemListener(mGeneralControlListener);
		    mTargetTypeCombo.setSelectedIndex(0);
		    mTargetTypeLabel=new cJLabel("Aux Type", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    mTargetTypePanel=new JPanel();
			AssembleLabeledComponentPanel(mTargetTypePanel,mTargetTypeLabel,mTargetTypeCombo,null);
			cUtilityMethods.MakeTransparent(mTargetTypePanel);
			mTargetTypePanel.setVisible(true);
			mTargetTypeCombo.addItemListener(new cTargetTypeListener());
		    
			//LED----------------------------------------------
			//source
		    mLEDSourceNumberPanel=new JPanel();
		    mLEDSourceNumberLabel=new cJLabel("Input", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    // LED counterpart of the source number field. MimicSwitchToLED copies the switch
		    // field's strip type and index into it.
		    mLEDSourceNumberTextField=new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL,  mLiveManager,mAHNet,mScreenName+"Source Number Textfield"+"LED",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mLEDSourceNumberTextField, TEXT_FIELD_SIZE);
		    mLEDSourceNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		    AssembleLabeledComponentPanel(mLEDSourceNumberPanel,mLEDSourceNumberLabel,mLEDSourceNumberTextField,null);
		    mLEDSourceNumberTextField.AddChangeListener(mGeneralControlListener);
		    cUtilityMethods.MakeTransparent(mLEDSourceNumberPanel);
		    AddUserControlListener(mLEDSourceNumberTextField);
		    mLEDSourceNumberPanel.setVisible(true);
		    
		    //target
		    mLEDTargetNumberPanel =new JPanel();
		    mLEDTargetNumberLabel=new cJLabel("Mix", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    mLEDTargetNumberTextField=new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,  mLiveManager,mAHNet,mScreenName+"Target Number Textfield"+"LED",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mLEDTargetNumberTextField, TEXT_FIELD_SIZE);
		    mLEDTargetNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		    AssembleLabeledComponentPanel(mLEDTargetNumberPanel,mLEDTargetNumberLabel,mLEDTargetNumberTextField,null);
		    cUtilityMethods.MakeTransparent(mLEDTargetNumberPanel);
		    mLEDTargetNumberTextField.AddChangeListener(mGeneralControlListener);
		    AddUserControlListener(mLEDTargetNumberTextField);
		    
		    //tempo LED fx unit
		    mLEDFXUnitPanel =new JPanel();
		    mLEDFXUnitLabel=new cJLabel("FX Unit", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    // The LED FX unit field mirrors the switch one. It takes its value from
		    // MimicSwitchToLED or from stored tempo data.
		    mLEDFXUnitTextField=new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,  mLiveManager,mAHNet,mScreenName+"FX Unit Textfield"+"LED",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mLEDFXUnitTextField, TEXT_FIELD_SIZE);
		    mLEDFXUnitTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		    cUtilityMethods.MakeTransparent(mLEDFXUnitPanel);
		    AssembleLabeledComponentPanel(mLEDFXUnitPanel,mLEDFXUnitLabel,mLEDFXUnitTextField,null);
		    AddUserControlListener(mLEDFXUnitTextField);
		    mLEDFXUnitTextField.AddChangeListener(mGeneralControlListener);
		    
		    //stereo side
		    mLEDFXStereoSideCombo=new cJComboBox(null,eStereoSide.values(),COMBO_TEXT_STYLE, mAHNet,mScreenName+"FX Stereo Side Combo"+"LED",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mLEDFXStereoSideCombo, COMBO_SIZE);
		    mLEDFXStereoSideCombo.addItemListener(mGeneralControlListener);
		    mLEDFXStereoSideCombo.setSelectedIndex(0);
		    mLEDFXStereoSideLabel=new cJLabel("Left/Right", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    mLEDFXStereoSidePanel=new JPanel();
		    cUtilityMethods.MakeTransparent(mLEDFXStereoSidePanel);
		    AssembleLabeledComponentPanel(mLEDFXStereoSidePanel,mLEDFXStereoSideLabel,mLEDFXStereoSideCombo,null);
			    
		    mLEDOutOfRangeCrossSource=new JLabel(mImageManager.mIcons.mRedCross);
		    mLEDOutOfRangeCrossSource.setVisible(false);
		    mLEDOutOfRangeCrossTarget=new JLabel(mImageManager.mIcons.mRedCross);
		    mLEDOutOfRangeCrossTarget.setVisible(false);
		    mLEDSourceNumWithCrossPanel=new JPanel();
		    mLEDTargetNumWithCrossPanel=new JPanel();
		    
		    mLEDSourceNumWithCrossPanel.setOpaque(false);
		    mLEDTargetNumWithCrossPanel.setOpaque(false);
		    mLEDSourceNumWithCrossPanel.setLayout(new GridBagLayout());
		    mLEDTargetNumWithCrossPanel.setLayout(new GridBagLayout());
		    GBConst.gridx=0;
		    GBConst.gridy=0;
		    GBConst.gridwidth=1;
		    GBConst.gridheight=1;
		    mLEDSourceNumWithCrossPanel.add(Box.createVerticalStrut(21),GBConst);
		    GBConst.gridy=1;
		    mLEDSourceNumWithCrossPanel.add(mLEDOutOfRangeCrossSource,GBConst);
		    mLEDSourceNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mLEDOutOfRangeCrossSource.getPreferredSize())),GBConst);
		    
		    mLEDTargetNumWithCrossPanel.add(mLEDOutOfRangeCrossTarget,GBConst);
		    mLEDTargetNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mLEDOutOfRangeCrossTarget.getPreferredSize())),GBConst);
		    
		    
		    GBConst.gridx=1;
		    mLEDSourceNumWithCrossPanel.add(mLEDSourceNumberPanel,GBConst);
		    mLEDTargetNumWithCrossPanel.add(mLEDTargetNumberPanel,GBConst);
		    
		    GBConst.gridx=2;
		    mLEDSourceNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mLEDOutOfRangeCrossSource.getPreferredSize())),GBConst);
		    mLEDTargetNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mLEDOutOfRangeCrossTarget.getPreferredSize())),GBConst);
		    
		    
		    GBConst.gridx=0;
		    GBConst.gridy=2;
		    GBConst.gridwidth=3;

		    mLEDSourceNumWithCrossPanel.add(mLEDSourceChannelNameLabel,GBConst);

		    mLEDTargetNumberPanel.setVisible(true);
		    //source channel type
		    mLEDSourceChannelTypeCombo=new cJComboBox(null,IPChoices, COMBO_TEXT_STYLE,mAHNet,mScreenName+"Source Type Combo"+"LED",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mLEDSourceChannelTypeCombo, COMBO_SIZE);
		    mLEDSourceChannelTypeCombo.addItemListener(mGeneralControlListener);
		    mLEDSourceChannelTypeCombo.setSelectedIndex(0);
		    mLEDSourceChannelTypeLabel=new cJLabel("In Type", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		    mLEDSourceChannelPanel=new JPanel();
		    AssembleLabeledComponentPanel(mLEDSourceChannelPanel,mLEDSourceChannelTypeLabel,mLEDSourceChannelTypeCombo,null);
		    cUtilityMethods.MakeTransparent(mLEDSourceChannelPanel);
		    mLEDSourceChannelPanel.setVisible(true);
		    // Retypes the LED source number field when the LED source type changes.
		    mLEDSourceChannelTypeCombo.addItemListener(new cLEDSourceTypeListener());
		    
		    //target type
		    mLEDTargetTypeCombo=new cJComboBox(null,AuxChoices, COMBO_TEXT_STYLE,mAHNet,mScreenName+"Target Type Combo"+"LED",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mLEDTargetTypeCombo, COMBO_SIZE);
		    mLEDTargetTypeCombo.addItemListener(mGeneralControlListener);
		    mLEDTargetTypeCombo.setSelectedIndex(0);
		    mLEDTargetTypeLabel=new cJLabel("Aux Type", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    mLEDTargetTypePanel=new JPanel();
			AssembleLabeledComponentPanel(mLEDTargetTypePanel,mLEDTargetTypeLabel,mLEDTargetTypeCombo,null);
			cUtilityMethods.MakeTransparent(mLEDTargetTypePanel);
			mLEDTargetTypePanel.setVisible(true);
			mLEDTargetTypeCombo.addItemListener(new cTargetTypeListener());
		    
			// Static LED
		    mStaticLEDCombo=new cJComboBox(null, cStaticTriLEDData.MonoLEDOptionList,COMBO_TEXT_STYLE,mAHNet,mScreenName+"LED Colour Combo",mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mStaticLEDCombo, COMBO_SIZE);
		    mStaticLEDCombo.addItemListener(mGeneralControlListener);
		    mStaticLEDCombo.setSelectedIndex(0);
		    mStaticLEDLabel=new cJLabel("LED Setting", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    mStaticLEDPanel=new JPanel();
		    AssembleLabeledComponentPanel(mStaticLEDPanel,mStaticLEDLabel,mStaticLEDCombo,null);
		    cUtilityMethods.MakeTransparent(mStaticLEDPanel);
		    // Hidden until LayoutLEDOptions shows it for a function that uses a colour.
		    mStaticLEDPanel.setVisible(false);
		    //Min Gain
		    mMinGainPanel =new JPanel();
		    mMinGainLabel=new cJLabel("Min Gain", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		    // Both gain fields share the raw range 18944 to 35328. The max field is set to the top
		    // of that range below.
		    mMinGainTextField = new cJGainTextField(mAHNet,mScreenName+"Min Gain Textfield",18944,35328,true,null,mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mMinGainTextField, GAIN_TEXT_FIELD_SIZE);
		    mMinGainTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		    AssembleLabeledComponentPanel(mMinGainPanel,mMinGainLabel,mMinGainTextField,null);
			cUtilityMethods.MakeTransparent(mMinGainPanel);
		    mMinGainTextField.AddChangeListener(mGeneralControlListener);
		    AddUserControlListener(mMinGainTextField);
		    mMinGainPanel.setVisible(true);

		    mMaxGainPanel =new JPanel();
		    mMaxGainLabel=new cJLabel("Max Gain", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    mMaxGainTextField=new cJGainTextField(mAHNet,mScreenName+"Max Gain Textfield",18944,35328,true,null,mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mMaxGainTextField, GAIN_TEXT_FIELD_SIZE);
		    mMaxGainTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		    AssembleLabeledComponentPanel(mMaxGainPanel,mMaxGainLabel,mMaxGainTextField,null);
		    cUtilityMethods.MakeTransparent(mMaxGainPanel);
		    mMaxGainTextField.AddChangeListener(mGeneralControlListener);
		    mMaxGainTextField.SetValue(35328);
		    AddUserControlListener(mMaxGainTextField);
		    mMaxGainPanel.setVisible(true);

		    mMIDITextPanel=new JPanel();
		    cJLabel MIDILabel=new cJLabel("Custom MIDI", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		    MIDILabel.setAlignmentX(.5f);
		    // Accepts only hex digits, commas, spaces and X. The builder checks format, ranges and
		    // count, and signals problems with cMIDIException.
		    mMIDITextArea=new cJRestrictedCharSetTextfield("0123456789abcdefABCDEF, X","",0, mFontManager);
		    mMIDITextArea.setAlignmentX(.5f);
		    mMIDITextArea.SetRigidSize(250, 50);
		    AssembleLabeledComponentPanel(mMIDITextPanel,MIDILabel,mMIDITextArea);
		    mMIDITextArea.setAutoscrolls(true);
		    mMIDITextArea.setEditable(true);
		    mMIDITextArea.setFocusable(true);
		    mMIDITextArea.setCaretColor(Color.WHITE);
		    // Every insert or removal runs UpdateOnChange, so the MIDI string is rebuilt and
		    // checked on each keystroke. A string the builder rejects leaves Cancel enabled and
		    // Apply disabled.
		    mMIDITextArea.getDocument().addDocumentListener(mGeneralControlListener);
		    mMIDITextPanel.setVisible(false);
		    
			//MIDI Min Value
		    mMinValPanel =new JPanel();
		    mMinValLabel=new cJLabel("Min Val", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    // The 0 to 127 range matches a MIDI data byte.
		    mMinValTextField=new cJGeneralNumberTextField(mAHNet,mScreenName+"Min Val Textfield",0,127,mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mMinValTextField, TEXT_FIELD_SIZE);
		    mMinValTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		    AssembleLabeledComponentPanel(mMinValPanel,mMinValLabel,mMinValTextField,null);
		    cUtilityMethods.MakeTransparent(mMinValPanel);
		    AddUserControlListener(mMinValTextField);
		    mMinValPanel.setVisible(true);
		    
		    //MIDI Max Value
		    mMaxValPanel =new JPanel();
		    mMaxValLabel=new cJLabel("Max Val", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		    mMaxValTextField=new cJGeneralNumberTextField(mAHNet,mScreenName+"Max Val Textfield",0,127,mFontManager,mTraceManager);
		    cUtilityMethods.SetRigidSize(mMaxValTextField, TEXT_FIELD_SIZE);
		    mMaxValTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		    AssembleLabeledComponentPanel(mMaxValPanel,mMaxValLabel,mMaxValTextField,null);
		    cUtilityMethods.MakeTransparent(mMaxValPanel);
		    AddUserControlListener(mMaxValTextField);
		    mMaxValPanel.setVisible(true);
		    
		    //Warning that SEL and MIX control the surface
		    mSELMIXWarningLabel=new cJLabel(SURFACE_SEL_MIX_WARNING,mImageManager.mIcons.mWarningTriangle,10, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		    mSELMIXWarningLabel.setVisible(false);
		    
		    
		    //apply and cancel listener
		    cApplyCancelButtonListener ApplyCancelListener=new cApplyCancelButtonListener();
		    
		    // Both buttons start disabled and unfocusable. UpdateDirtySettingsEdit enables them
		    // once the shown settings differ from the stored ones.
		    mApplySettings=new cEditorJButton("Apply");
		    mApplySettings.addActionListener(ApplyCancelListener);
		    mApplySettings.setEnabled(false);
		    mApplySettings.setFocusable(false);
		    
		    mCancelSettings=new cEditorJButton("Cancel");
		    mCancelSettings.addActionListener(ApplyCancelListener);
		    mCancelSettings.setEnabled(false);
		    mCancelSettings.setFocusable(false);
		    

		    HideAll();
	}
	
	/**
	 * Builds the eight key buttons for the touch column. Only the selected key paints its etched
	 * border, which is how the current key is highlighted.
	 */
	private void CreateSoftKeyTouchPanel()
	{
		//create buttons
		Icon ic =new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Buttons/fake_SK.png", mTraceManager));
		for(int i=0;i<8;i++)
		{
			mSoftKeySwitches[i]=new JToggleButton(ic);
			// Each button keeps this border, but only the selected key paints it.
			mSoftKeySwitches[i].setBorder(new EtchedBorder(Color.YELLOW, Color.ORANGE));
			mSoftKeySwitches[i].addActionListener(mSoftkeySwitchListener);
			mSoftKeySwitches[i].setBorderPainted(false);
			mSoftKeySwitches[i].setRolloverEnabled(false);
			mSoftKeySwitches[i].setOpaque(false);
			mSoftKeySwitches[i].setBackground(null);
		}
		// Key 0 starts highlighted to match the initial value of mSelectedControlNumber.
		mSoftKeySwitches[0].setSelected(true);
		mSoftKeySwitches[0].setBorderPainted(true);
		
	}
		
	/**
	 * The switch panel sits at (0,1), the LED panel at (0,2), and the touch column at (1,1)
	 * spanning two rows. The Apply/Cancel row, the overlay and the LED panel all share cell (0,2).
	 */
	public void LayoutMainPanel()
	{
	    GridBagConstraints GBConst=new GridBagConstraints();
	    
	    GBConst.gridx=0;
	    GBConst.gridy=1;
	    GBConst.gridwidth=1;
	    GBConst.gridheight=1;
	    GBConst.fill=GridBagConstraints.NONE;
	    GBConst.anchor=GridBagConstraints.CENTER;
	    GBConst.insets=new Insets(3,3,5,5);
	    GBConst.weightx=0.0;
	    GBConst.weighty=0.0;
	    
	    add(mSwitchControlPanel,GBConst);
	    
	    //apply cancel
	    GridBagConstraints G2=new GridBagConstraints();
	    G2.gridx=0;
	    G2.gridy=2;
	    G2.gridwidth=1;
	    G2.gridheight=1;
	    G2.fill=GridBagConstraints.NONE;
	    G2.anchor=GridBagConstraints.LAST_LINE_START;
	    G2.insets=new Insets(0,0,10,10);
	    G2.weightx=1.0;
	    G2.weighty=1.0;
	    JPanel ACPanel=new JPanel();
    	cUtilityMethods.MakeTransparent(ACPanel);
    	ACPanel.add(mApplySettings);
    	ACPanel.add(mCancelSettings);
    	add(ACPanel,G2);
	    
	    GBConst.gridx=0;
	    GBConst.gridy=2;
	    GBConst.gridwidth=1;
	    GBConst.gridheight=1;
	    GBConst.fill=GridBagConstraints.NONE;
	    GBConst.anchor=GridBagConstraints.CENTER;
	    GBConst.insets=new Insets(0,3,3,5);
	    GBConst.weightx=0.0;
	    GBConst.weighty=0.0;
	    
		// The overlay is added before the LED panel in the same cell, which gives it a lower
		// z-order index, so Swing paints it above the LED panel.
		add(mDisablingPanel,GBConst);
	    add(mLEDControlPanel,GBConst);
	    
	    
	    // Spanning rows 1 and 2 lets the key column run beside both the switch and LED panels.
	    GBConst.gridx=1;
	    GBConst.gridy=1;
	    GBConst.gridwidth=1;
	    GBConst.gridheight=2;
	    GBConst.fill=GridBagConstraints.NONE;
	    GBConst.anchor=GridBagConstraints.CENTER;
	    GBConst.insets=new Insets(3,0,3,3);
	    GBConst.weightx=0.0;
	    GBConst.weighty=0.0;	    
	    
	    add(mTouchPanel,GBConst);
	    setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
	}
	
	/**
	 * Row 1 and the title share cell (0,0), with the max gain panel at the right end. Row 2 and
	 * the min gain panel share cell (0,1), with the SEL/MIX warning at the bottom right.
	 */
	private void LayoutSwitchControlPanel()
	{
	    mSwitchControlPanel.setLayout(new GridBagLayout());
	    GridBagConstraints GBConst=new GridBagConstraints();
	    GBConst.gridx=0;
	    GBConst.gridy=0;
	    GBConst.gridwidth=1;
	    GBConst.gridheight=1;
	    GBConst.fill=GridBagConstraints.NONE;
	    GBConst.anchor=GridBagConstraints.FIRST_LINE_START;
	    GBConst.insets=new Insets(5,5,0,0);
	    GBConst.weightx=1.0;
	    GBConst.weighty=1.0;	    
	    mSwitchControlPanel.add(mSwitchTitleLabel,GBConst);
	    // A left-aligned flow row with 10-pixel gaps. FlowLayout skips hidden components, so the
	    // shown panels close up from the left.
	    JPanel Row1=new JPanel();
    	cUtilityMethods.MakeTransparent(Row1);
	    Row1.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
	    Row1.add(mSwitchFunctionPanel);
	    // A 90-pixel strut keeps the row at least that high, so hiding optional panels doesn't
	    // shrink it.
	    Row1.add(Box.createVerticalStrut(90));
	    Row1.add(mMIDITextPanel);
	    Row1.add(mSourceChannelPanel);
	    Row1.add(mSourceNumWithCrossPanel);
	    Row1.add(mPresetNumberLabelPanel);
	    //TEMPO
	    Row1.add(mFXUnitPanel);
	    Row1.add(mFXStereoSidePanel);
	    
	    GBConst.gridx=0;
	    GBConst.gridy=0;
	    GBConst.gridwidth=1;
	    GBConst.gridheight=1;
	    GBConst.fill=GridBagConstraints.NONE;
	    GBConst.anchor=GridBagConstraints.LINE_START;
	    GBConst.insets=new Insets(0,0,0,0);
	    GBConst.weightx=1.0;
	    GBConst.weighty=1.0;
		mSwitchControlPanel.add(Row1,GBConst);
		
		GBConst.anchor=GridBagConstraints.LINE_END;
		GBConst.insets=new Insets(7,0,0,0);
		mSwitchControlPanel.add(mMaxGainPanel,GBConst);
		
	    JPanel Row2=new JPanel();
    	cUtilityMethods.MakeTransparent(Row2);
	    Row2.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
	    //auto link button

	    JPanel AutoHoldingPanel=new JPanel();
	    AutoHoldingPanel.setOpaque(false);
	    // The width is taken from the function panel, so the columns of row 2 line up with those
	    // of row 1.
	    Dimension AutoDim=new Dimension(mSwitchFunctionPanel.getMinimumSize().width,50);
	    AutoHoldingPanel.setMinimumSize(AutoDim);
	    AutoHoldingPanel.setPreferredSize(AutoDim);
	    AutoHoldingPanel.setMaximumSize(AutoDim);
	    AutoHoldingPanel.add(mAutoLEDSwitch);
	    Row2.add(AutoHoldingPanel);
	    
	    Row2.add(Box.createVerticalStrut(90));
	    // Row 2 holds the target and PAFL type panels and the target and scene number groups.
	    Row2.add(mTargetTypePanel);
	    Row2.add(mComboPAFLTypePanel);
	    Row2.add(mComboPAFLSceneTypePanel);
	    Row2.add(mTargetNumWithCrossPanel);
	    Row2.add(mComboSceneNumberLabelPanel);
	    
	    
	    
	    GBConst.gridx=0;
	    GBConst.gridy=1;
	    GBConst.gridwidth=1;
	    GBConst.gridheight=1;
	    GBConst.fill=GridBagConstraints.NONE;
	    GBConst.anchor=GridBagConstraints.LINE_START;
	    GBConst.insets=new Insets(0,0,0,0);
	    GBConst.weightx=1.0;
	    GBConst.weighty=1.0;
		mSwitchControlPanel.add(Row2,GBConst);
		
		GBConst.anchor=GridBagConstraints.LINE_END;
		GBConst.insets=new Insets(7,0,0,0);
		mSwitchControlPanel.add(mMinGainPanel,GBConst);
		
		GBConst.insets=new Insets(0,0,0,0);
		GBConst.anchor=GridBagConstraints.LAST_LINE_END;
		mSwitchControlPanel.add(mSELMIXWarningLabel,GBConst);
		// The combo selected its first item before any listener was attached, so the function
		// listener is run by hand to lay out that item's options. mDisable is still raised from
		// the constructor, so no dirty check runs yet.
		ForceItemChange(mSwitchFunctionCombo);
	    
		
	}
	
	private void LayoutLEDControlPanel()
	{
		mLEDControlPanel.setLayout(new GridBagLayout());
	    GridBagConstraints GBConst=new GridBagConstraints();
	    
	    GBConst.gridx=0;
	    GBConst.gridy=0;
	    GBConst.gridwidth=2;
	    GBConst.gridheight=1;
	    GBConst.fill=GridBagConstraints.NONE;
	    GBConst.anchor=GridBagConstraints.FIRST_LINE_START;
	    GBConst.insets=new Insets(5,5,0,0);
	    GBConst.weightx=0.0;
	    GBConst.weighty=0.0;	    
	    mLEDControlPanel.add(mLEDTitleLabel,GBConst);
	    
	    JPanel Row1=new JPanel();
	    Row1.setOpaque(false);
	    Row1.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
	    Row1.add(mLEDFunctionPanel);
	    
	    // Same 90-pixel strut as the switch rows, which fixes the LED row height.
	    Row1.add(Box.createVerticalStrut(90));
	    Row1.add(mStaticLEDPanel);
	    Row1.add(mLEDSourceChannelPanel);
	    Row1.add(mLEDSourceNumWithCrossPanel);
	    Row1.add(mLEDFXUnitPanel);
	    Row1.add(mLEDFXStereoSidePanel);

	    GBConst.gridx=0;
	    GBConst.gridy=1;
	    GBConst.gridwidth=1;
	    GBConst.gridheight=1;
	    // Unlike the switch rows, the LED row fills its cell in both directions.
	    GBConst.fill=GridBagConstraints.BOTH;
	    GBConst.anchor=GridBagConstraints.CENTER;
	    GBConst.insets=new Insets(0,0,0,0);
	    GBConst.weightx=1.0;
	    GBConst.weighty=1.0;
		mLEDControlPanel.add(Row1,GBConst);

		// Runs the LED function listener for the combo's initial item, as the switch layout does
		// for its combo.
		ForceItemChange(mLEDFunctionCombo);
	    
	}
	
	/**
	 * Vertical glue between the keys, seven pieces for eight keys, spreads them evenly over the
	 * column's height.
	 */
	private void LayoutSoftKeyTouchPanel()
	{
		mTouchPanel.setLayout(new BoxLayout(mTouchPanel,BoxLayout.Y_AXIS));
		for(int i=0;i<8;i++)
		{
			mTouchPanel.add(mSoftKeySwitches[i]);
			if (i<7)
				mTouchPanel.add(Box.createVerticalGlue());	
		}

	}
	
	private void ShowHideCompnent(JComponent Comp, boolean Show)
	{
		Comp.setVisible(Show);
	}
	
	/**
	 * Hides the switch-side optional panels, the LED FX panels and the LED name label. The LED
	 * source panels are left to LayoutLEDOptions.
	 */
	private void HideAll()
	{
		//clear all potentially used optional fields
		ShowHideCompnent(mSourceNumWithCrossPanel,false);
		ShowHideCompnent(mSourceChannelPanel,false);
		ShowHideCompnent(mTargetNumWithCrossPanel,false);
		ShowHideCompnent(mTargetTypePanel,false);
		ShowHideCompnent(mStaticLEDPanel,false);
		ShowHideCompnent(mMinGainPanel,false);
		ShowHideCompnent(mMaxGainPanel,false);
		ShowHideCompnent(mMIDITextPanel,false);
		ShowHideCompnent(mMinValPanel,false);
		ShowHideCompnent(mMaxValPanel,false);
		ShowHideCompnent(mPresetNumberLabelPanel,false);
		ShowHideCompnent(mPresetNameLabel,false);
		ShowHideCompnent(mComboSceneNumberLabelPanel,false);
		ShowHideCompnent(mComboSceneNameLabel,false);
		ShowHideCompnent(mSourceChannelNameLabel,false);
		ShowHideCompnent(mTargetChannelNameLabel,false);
		ShowHideCompnent(mLEDSourceChannelNameLabel,false);
		ShowHideCompnent(mComboPAFLTypePanel,false);
		ShowHideCompnent(mComboPAFLSceneTypePanel,false);
		ShowHideCompnent(mFXUnitPanel,false);
		ShowHideCompnent(mFXStereoSidePanel,false);
		ShowHideCompnent(mLEDFXUnitPanel,false);
		ShowHideCompnent(mLEDFXStereoSidePanel,false);
	}
	
	/**
	 * Shows or hides each switch option from the flags for the chosen function. Each number group
	 * carries its cross and name label with it.
	 */
	private void LayoutSwitchOptions(cRS485PageOptionPanels.cVisibleOptionData VisibleData)
	{
		ShowHideCompnent(mSourceNumWithCrossPanel,VisibleData.mSourceChannelNum);
		ShowHideCompnent(mSourceChannelPanel,VisibleData.mSourceChannelType);
		ShowHideCompnent(mTargetNumWithCrossPanel,VisibleData.mTargetNum);
		ShowHideCompnent(mTargetTypePanel,VisibleData.mTargetType);
		ShowHideCompnent(mMinGainPanel,VisibleData.mMinGain);
		ShowHideCompnent(mMaxGainPanel,VisibleData.mMaxGain);
		ShowHideCompnent(mMIDITextPanel,VisibleData.mMidi);
		// One flag governs both MIDI value fields.
		ShowHideCompnent(mMinValPanel,VisibleData.mMidiLevelControls);
		ShowHideCompnent(mMaxValPanel,VisibleData.mMidiLevelControls);
		ShowHideCompnent(mPresetNumberLabelPanel,VisibleData.mPresetNumber);
		ShowHideCompnent(mComboSceneNumberLabelPanel,VisibleData.mComboPAFLScene);
		ShowHideCompnent(mPresetNameLabel,VisibleData.mPresetNumber);
		ShowHideCompnent(mComboSceneNameLabel,VisibleData.mComboPAFLScene);
		ShowHideCompnent(mSourceChannelNameLabel,VisibleData.mSourceChannelNum);
		ShowHideCompnent(mTargetChannelNameLabel,VisibleData.mTargetNum);
		// The scene variant replaces the plain PAFL type panel, so the two never show together.
		ShowHideCompnent(mComboPAFLTypePanel,VisibleData.mComboPAFLType&&!VisibleData.mComboPAFLScene);
		ShowHideCompnent(mComboPAFLSceneTypePanel,VisibleData.mComboPAFLScene);
		ShowHideCompnent(mFXUnitPanel,VisibleData.mFXOptions);
		ShowHideCompnent(mFXStereoSidePanel,VisibleData.mFXOptions);
	}
	
	private void LayoutLEDOptions(cRS485PageOptionPanels.cVisibleOptionData VisibleData)
	{

		
		// The LED side reads only the source, colour and FX flags.
		ShowHideCompnent(mLEDSourceNumWithCrossPanel,VisibleData.mSourceChannelNum);
		ShowHideCompnent(mLEDSourceChannelPanel,VisibleData.mSourceChannelType);
		ShowHideCompnent(mStaticLEDPanel,VisibleData.mColour);
		ShowHideCompnent(mLEDSourceChannelNameLabel,VisibleData.mSourceChannelNum);
		ShowHideCompnent(mLEDFXUnitPanel,VisibleData.mFXOptions);
		ShowHideCompnent(mLEDFXStereoSidePanel,VisibleData.mFXOptions);

	}
	

	/**
	 * Combo items and labels are set before visibility, so the panels appear already holding the
	 * choices for the new function.
	 */
	private void LayoutSwitchOptions(cSoftSwitchSetting.eSoftSwitchAssignType Function)
	{
		SetUpSwitchOpions(Function);
		// Visibility comes from the shared cRS485PageOptionPanels instance for the chosen
		// function.
		cRS485PageOptionPanels.cVisibleOptionData VisibleData=cRS485PageOptionPanels.GetInst().GetSwitchOptionData(Function);
		LayoutSwitchOptions(VisibleData);
	}
	
	private void LayoutLEDOptions(cSoftTriLEDSetting.eSoftTriLEDAssignType Function)
	{
		SetUpLEDOptions(Function);
		cRS485PageOptionPanels.cVisibleOptionData VisibleData=cRS485PageOptionPanels.GetInst().GetLEDOptionData(Function);
		LayoutLEDOptions(VisibleData);
	}
	 
	private void DisableLEDPanel()
	{
		mDisablingPanel.setVisible(true);
	}
	
	private void EnableLEDPanel()
	{
		mDisablingPanel.setVisible(false);
	}
	
	
	//sets up the combo values
	private synchronized void SetUpSwitchOpions(cSoftSwitchSetting.eSoftSwitchAssignType Function)
	{

		// Each branch renames the number label and, where the source or target kind varies,
		// refills the type combo. Branches that only rename leave the previous items in place,
		// because cFunctionComboListener sets the source field's type directly. For example,
		// MIX_MUTE_TOGGLE lists the mix types plus mono wedge and IEM, while MIX_PAFL_TOGGLE lists
		// the mix types only.
		if (Function==cSoftSwitchSetting.eSoftSwitchAssignType.IP_LEVEL_DOWN||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.IP_LEVEL_UP||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.IP_MUTE_TOGGLE||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.IP_PAFL_TOGGLE||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT)
		{//source = input num
			mSourceNumberLabel.SetText("Input");

		}
		else if(     Function==cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_LEVEL_DOWN||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_LEVEL_UP||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_MUTE_TOGGLE||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_PAFL_TOGGLE||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_SELECT)
		{
			//source = fx unit
			mSourceNumberLabel.SetText("Input FX");
		}
		
		else if(     Function==cSoftSwitchSetting.eSoftSwitchAssignType.MIX_LEVEL_DOWN||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.MIX_LEVEL_UP||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.MIX_MUTE_TOGGLE||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.MIX_PAFL_TOGGLE)
		{
			//source = mix num
			mSourceNumberLabel.SetText("Mix");
			// Mix functions let the user pick the mix type, which cSourceTypeListener applies to
			// the source field.
			mSourceChannelTypeLabel.SetText("Mix Type");
			mSourceChannelTypeCombo.removeAllItems();
			for(Object Item:cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.toArray())
				mSourceChannelTypeCombo.addItem(Item);
			if (Function!=cSoftSwitchSetting.eSoftSwitchAssignType.MIX_PAFL_TOGGLE)
			{
				mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL);
				mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
			}
		}
		else
		if(     Function==cSoftSwitchSetting.eSoftSwitchAssignType.TALKBACK||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.MIX_SELECT)
		{
			mSourceNumberLabel.SetText("Mix");
			mSourceChannelTypeLabel.SetText("Mix Type");
			mSourceChannelTypeCombo.removeAllItems();
			
			// Talkback and mix select offer every type that has a mix output number.
			for(Object Item:cMixConfigurationSettings.eChannelStripType.HAS_MIX_OUTPUT_NUMBER.toArray())
				mSourceChannelTypeCombo.addItem(Item);
		}
		
		else if(     Function==cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_DOWN||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_UP)
		{
			//source = input, fx return or group, destination = aux/fx
			mSourceNumberLabel.SetText("Number");
			// Aux send sources are inputs, FX returns, and mono or stereo groups.
			mSourceChannelTypeLabel.SetText("Send Source Type");
			mSourceChannelTypeCombo.removeAllItems();
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);
			
			mTargetNumberLabel.SetText("Number");
			mTargetTypeLabel.SetText("Aux/FX Type");
			// Aux sends accept aux and FX targets. cSourceTypeListener narrows this to aux only
			// when a group source is picked.
			mTargetTypeCombo.removeAllItems();
			for(Object Item:AuxChoices)
				mTargetTypeCombo.addItem(Item);
			for(Object Item:FXChoices)
				mTargetTypeCombo.addItem(Item);


		}
		else if(     Function==cSoftSwitchSetting.eSoftSwitchAssignType.MATRIX_SEND_LEVEL_DOWN||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.MATRIX_SEND_LEVEL_UP)
		{
			//source = group, aux or main, destination = matrix
			mSourceNumberLabel.SetText("Number");
			// Matrix sends take groups, auxes or the main mix as source, and mono or stereo
			// matrices as target.
			mSourceChannelTypeLabel.SetText("Send Source Type");
			mSourceChannelTypeCombo.removeAllItems();
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL);
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL);
			
			mTargetNumberLabel.SetText("Number");
			mTargetTypeLabel.SetText("Matrix Type");
			mTargetTypeCombo.removeAllItems();
			mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL);
			mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL);
		}
		else if(     Function==cSoftSwitchSetting.eSoftSwitchAssignType.DCA_LEVEL_DOWN||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.DCA_LEVEL_UP||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.DCA_MUTE_TOGGLE||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.DCA_PAFL_TOGGLE)
		{
			mSourceNumberLabel.SetText("DCA");

		}
		else if(     Function==cSoftSwitchSetting.eSoftSwitchAssignType.MIX_ASSIGN_SELECT||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SURFACE_SELECT||
				Function==cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SCENE_SURFACE_SELECT)
		{
			// Surface select functions accept any channel kind: input, FX return, each mix type,
			// and DCA.
			mSourceNumberLabel.SetText("Channel Number");
			mSourceChannelTypeLabel.SetText("Channel Type");
			mSourceChannelTypeCombo.removeAllItems();
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);

			for(cMixConfigurationSettings.eChannelStripType StripType:cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES)
			{
				mSourceChannelTypeCombo.addItem(StripType);
			}
			mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
		}

		
		// Resetting each combo to its first item fires the type listeners when the selection
		// moves, so the number fields are retyped to match.
		mSourceChannelTypeCombo.setSelectedIndex(0);
		mTargetTypeCombo.setSelectedIndex(0);
		mStaticLEDCombo.setSelectedIndex(0);
		
	}
	
	//sets up the combo values
	private void SetUpLEDOptions(cSoftTriLEDSetting.eSoftTriLEDAssignType Function)
	{

		// Mirrors SetUpSwitchOpions for the LED functions. DCA LED types are recognised through
		// cSoftTriLEDSetting.DCALEDTypes and only rename the label.
		if (Function==cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_MUTE_DISPLAY||
				Function==cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_ON_DISPLAY||
				Function==cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_PAFL_DISPLAY||
				Function==cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_CHANNEL_SELECT_DISPLAY
				)
		{//source = input num
			mLEDSourceNumberLabel.SetText("Input");

		}
		else if(     Function==cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_MUTE_DISPLAY||
				Function==cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_ON_DISPLAY||
				Function==cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_PAFL_DISPLAY||
				Function==cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_CHANNEL_SELECT_DISPLAY)
		{
			//source = fx unit
			mLEDSourceNumberLabel.SetText("Input FX");
		}
		
		else if(     Function==cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_MUTE_DISPLAY||
				Function==cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ON_DISPLAY||
				Function==cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_PAFL_DISPLAY)
		{
			//source = mix num
			mLEDSourceNumberLabel.SetText("Mix Number");
			// Mix displays take their type from this combo. Wedge and IEM are added except for the
			// PAFL display.
			mLEDSourceChannelTypeLabel.SetText("Mix Type");
			mLEDSourceChannelTypeCombo.removeAllItems();

			for(Object Item:cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.toArray())
				mLEDSourceChannelTypeCombo.addItem(Item);

			if (Function!=cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_PAFL_DISPLAY)
			{
				mLEDSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL);
				mLEDSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
			}
		}
		else if(     Function==cSoftTriLEDSetting.eSoftTriLEDAssignType.TALKBACK_ASSIGNED_DISPLAY||
				Function==cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_CHANNEL_SELECT_DISPLAY)
		{
			// Talkback and mix select displays list every type that has a mix output number.
			mLEDSourceNumberLabel.SetText("Mix");
			mLEDSourceChannelTypeLabel.SetText("Mix Type");
			mLEDSourceChannelTypeCombo.removeAllItems();
			for(Object Item:cMixConfigurationSettings.eChannelStripType.HAS_MIX_OUTPUT_NUMBER.toArray())
				mLEDSourceChannelTypeCombo.addItem(Item);

		}
		else if(     Function==cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ASSIGN_DISPLAY)
		{
			mLEDSourceNumberLabel.SetText("Channel Number");
			mLEDSourceChannelTypeLabel.SetText("Channel Type");
			mLEDSourceChannelTypeCombo.removeAllItems();
			mLEDSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
			mLEDSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
			for(cMixConfigurationSettings.eChannelStripType StripType:cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES)
				mLEDSourceChannelTypeCombo.addItem(StripType);
			mLEDSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
		}
		else if(     cSoftTriLEDSetting.DCALEDTypes.contains(Function))
		{
			mLEDSourceNumberLabel.SetText("DCA");
		}

		// As on the switch side, resetting to the first item retypes the LED source field through
		// its listener.
		mLEDSourceChannelTypeCombo.setSelectedIndex(0);
		mLEDTargetTypeCombo.setSelectedIndex(0);
		mStaticLEDCombo.setSelectedIndex(0);
		
	}
	
	/**
	 * Sends a synthetic SELECTED event for the current item to every listener registered on the
	 * combo, as if the user had just picked it.
	 */
	private void ForceItemChange(cJComboBox Combo)
	{
		for(ItemListener I:Combo.getItemListeners())
			I.itemStateChanged(new ItemEvent(Combo,ItemEvent.ITEM_STATE_CHANGED ,Combo.getSelectedItem(),ItemEvent.SELECTED));
	}
	
	private void CancelSetting()
	{
		// Turning the toggle off fires cAutoLEDSwitchListener, which removes the overlay before
		// the stored settings reload.
		mAutoLEDSwitch.setSelected(false);
		RefreshSettingsGUI();
	}
	
	/**
	 * Handles clicks on the eight key buttons.
	 */
	private class cSoftkeySwitchListener implements ActionListener
	{

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Clicks made before the first sync completes are dropped, and the selected key stays
			// as it was.
			if (mAwaitingSync)
				return;
			// A prompt appears only when a different key is clicked while Apply is enabled, which
			// UpdateDirtySettingsEdit sets for changed and valid settings. Changes that only
			// enable Cancel are discarded without asking.
			if(e.getSource()!=mSoftKeySwitches[mSelectedControlNumber] && mApplySettings.isEnabled())
			{
				mPendingChangedKey=e.getSource();
				DisplayThisMessage(mCanCloseMessagePanel);
			}
			else
				KeySelected(e.getSource());
		}
	}
	
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		// The tab-change prompt's answer is accepted here but triggers nothing.
		if (Message==mCanChangeTabPanel)
		{

			
		}
		else if (Message==mCanCloseMessagePanel)
		{
			// Yes applies the pending edits to the current key and then moves. No moves and drops
			// the edits. Cancel stays on the current key.
			if(ReturnFlag==cMessagePanel.eMessageChoice.YES.ordinal())
			{
				ApplyButtonPressed();
				KeySelected(mPendingChangedKey);
			}
			else if (ReturnFlag==cMessagePanel.eMessageChoice.NO.ordinal())
			{
				KeySelected(mPendingChangedKey);
			}
			else if (ReturnFlag==cMessagePanel.eMessageChoice.CANCEL.ordinal())
			{

			}
		}
		else
			super.ActOnMessageReturn(Message, ReturnFlag);
	}

	/**
	 * Reruns the dirty check against the stored settings when the window becomes selected.
	 */
	public void BecomingSelected()
	{
		UpdateDirtySettingsEdit();
	}
	
	private class cAutoLEDSwitchListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			// Reads the toggle itself, so the mode follows the button whatever changed it.
			SetAutoLinkMode(mAutoLEDSwitch.isSelected());				

		}
	}
	
	/**
	 * Reacts to a new switch or LED function by laying out its options, retyping the source field
	 * and refreshing the labels. The layout resets several combos, so the general listener is
	 * silenced meanwhile. A single dirty check follows once the previous mDisable value is
	 * restored.
	 */
	private class cFunctionComboListener implements ItemListener
	{

		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange()!=ItemEvent.SELECTED)
				return;
			// The caller's flag is saved and restored, so a caller that had already raised it
			// keeps it raised.
			boolean DisableListen = mGeneralControlListener.mDisable;
			mGeneralControlListener.mDisable=true;
			try
			{
				if (e.getSource()==mSwitchFunctionCombo)
				{
					eSoftSwtichListItems SelectedListItem=(eSoftSwtichListItems)e.getItem();
					mSelectedSoftSwitchAssignmentType=SelectedListItem.mSoftSwitchAssignType;
					ShowHideSELMIXWarning();
					LayoutSwitchOptions(mSelectedSoftSwitchAssignmentType);
					// Functions bound to one channel kind fix the source field's type here. For
					// other functions the field keeps the type set through the source type combo.
					if (cSoftSwitchSetting.GetChannelStripTypeForSwitchType(mSelectedSoftSwitchAssignmentType)==cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
					{
						mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
					}
					else if(cSoftSwitchSetting.GetChannelStripTypeForSwitchType(mSelectedSoftSwitchAssignmentType)==cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL)
					{
						mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
					}
					else if(cSoftSwitchSetting.GetChannelStripTypeForSwitchType(mSelectedSoftSwitchAssignmentType)==cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL)
					{
						mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
					}
					// In auto-link mode the newly chosen switch function is copied to the LED side
					// at once.
					if (mAutoLinkMode)
						MimicSwitchToLED();
					
					
					UpdateSwitchLabels();
				}
				else if (e.getSource()==mLEDFunctionCombo)
				{
					mSelectedSoftTriLEDAssignmentType=(cSoftTriLEDSetting.eSoftTriLEDAssignType)e.getItem();
					ShowHideSELMIXWarning();
					LayoutLEDOptions(mSelectedSoftTriLEDAssignmentType);
					if (cSoftTriLEDSetting.GetChannelStripTypeForLEDType(mSelectedSoftTriLEDAssignmentType)==cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
					{
						mLEDSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
					}
					else if(cSoftTriLEDSetting.GetChannelStripTypeForLEDType(mSelectedSoftTriLEDAssignmentType)==cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL)
					{
						mLEDSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
					}
					else if(cSoftTriLEDSetting.GetChannelStripTypeForLEDType(mSelectedSoftTriLEDAssignmentType)==cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL)
					{
						mLEDSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
					}
					else if(cSoftTriLEDSetting.GetChannelStripTypeForLEDType(mSelectedSoftTriLEDAssignmentType)==cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL)
					{
						// Mix LED functions take their type from the LED source type combo, which
						// LayoutLEDOptions has just reset to its first item.
						mLEDSourceNumberTextField.SetChannelStripType((cMixConfigurationSettings.eChannelStripType)mLEDSourceChannelTypeCombo.getSelectedItem());
					}
					UpdateLEDLabels();
				}
			}
			finally
			{
				mGeneralControlListener.mDisable=DisableListen;
			}
			// Returns at once if the caller had mDisable raised.
			UpdateDirtySettingsEdit();
		}

		
	}
	
	/**
	 * Single listener for every editable control. Whatever the event kind, it funnels into
	 * UpdateOnChange.
	 */
	private class cGeneralControlListener implements ChangeListener,ItemListener, ActionListener, DocumentListener
	{

		/**
		 * Only UpdateDirtySettingsEdit reads this flag. UpdateOnChange still copies to the LED
		 * side and refreshes the labels while it is set.
		 */
		boolean mDisable=false; //Disable for programmatic Setting of changed variables
		public void UpdateOnChange()
		{
			
			// The copy happens before the labels refresh, so the LED name label reflects the
			// copied channel.
			if(mAutoLinkMode)
			{
				MimicSwitchToLED();
			}
			UpdateLabels();
			
			UpdateDirtySettingsEdit();
		}
		@Override
		public void stateChanged(ChangeEvent e)
		{
			UpdateOnChange();
		}
		@Override
		public void actionPerformed(ActionEvent e)
		{
			UpdateOnChange();	
		}

		@Override
		public void itemStateChanged(ItemEvent e)
		{
			// Ignores DESELECTED, so a selection change that fires both events runs the update
			// once.
			if (e.getStateChange()!=ItemEvent.SELECTED)
				return;
			UpdateOnChange();	
		}

		@Override
		public void changedUpdate(DocumentEvent e)
		{
			UpdateOnChange();
		}

		@Override
		public void insertUpdate(DocumentEvent e)
		{
			UpdateOnChange();
		}

		@Override
		public void removeUpdate(DocumentEvent e)
		{
			UpdateOnChange();
		}
	}
	
	private class cApplyCancelButtonListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource()==mApplySettings)
			{
				// Raising mDisable keeps the refresh inside ApplyNewSetting from running dirty
				// checks. Both buttons are then disabled outright.
				mGeneralControlListener.mDisable=true;
				try
				{
					ApplyNewSetting();
					mApplySettings.setEnabled(false);
					mCancelSettings.setEnabled(false);
				}
				finally
				{
					mGeneralControlListener.mDisable=false;	
				}
			}
			else if (e.getSource()==mCancelSettings)
			{
				// Here mDisable is not raised before the refresh, so dirty checks may run during
				// it. The buttons are disabled afterwards either way, and the flag ends up false.
				try
				{
					CancelSetting();
					mApplySettings.setEnabled(false);
					mCancelSettings.setEnabled(false);
				}
				finally
				{
					mGeneralControlListener.mDisable=false;	
				}
			}
		}		
	}
	
	
	private class cSourceTypeListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange()!=ItemEvent.SELECTED)
				return;
			// Read once from the combo and used both to retype the field and to choose the target
			// list.
			cMixConfigurationSettings.eChannelStripType Type= (cMixConfigurationSettings.eChannelStripType) mSourceChannelTypeCombo.getSelectedItem();
			//temporarily disable events
			boolean DisableListen = mGeneralControlListener.mDisable;
			mGeneralControlListener.mDisable=true;
			try
			{
				mSourceNumberTextField.SetChannelStripType(Type);
			}
			finally
			{
				mGeneralControlListener.mDisable=DisableListen;
			}
			// For aux sends the target choices depend on the source. A mono or stereo group gets
			// aux targets only; any other source gets aux and FX targets.
			boolean IsAuxSend = (mSelectedSoftSwitchAssignmentType == cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_DOWN
					|| mSelectedSoftSwitchAssignmentType == cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_UP) ;
			if ( IsAuxSend	)
			{
				if (Type==cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL||Type==cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL)
					SetupTargetComboForGroup();
				else
					SetupTargetComboForIP();
			}
		}
		private void SetupTargetComboForIP()
		{
			mTargetTypeCombo.removeAllItems();
			for(Object Item:AuxChoices)
				mTargetTypeCombo.addItem(Item);
			for(Object Item:FXChoices)
				mTargetTypeCombo.addItem(Item);

		}
		private void SetupTargetComboForGroup()
		{
			mTargetTypeCombo.removeAllItems();
			for(Object Item:AuxChoices)
				mTargetTypeCombo.addItem(Item);
		}

	}
	
	/**
	 * Keeps the target number field's strip type equal to the selected target type. Like the other
	 * type listeners, it raises mDisable so retyping the field runs no dirty check.
	 */
	private class cTargetTypeListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange()!=ItemEvent.SELECTED)
				return;
			boolean DisableListen = mGeneralControlListener.mDisable;
			mGeneralControlListener.mDisable=true;
			try
			{
				mTargetNumberTextField.SetChannelStripType((cMixConfigurationSettings.eChannelStripType) mTargetTypeCombo.getSelectedItem());
			}
			finally
			{
				mGeneralControlListener.mDisable=DisableListen;
			}
		}
	}
	
	/**
	 * Keeps the LED source number field's strip type equal to the LED source type combo.
	 */
	private class cLEDSourceTypeListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange()!=ItemEvent.SELECTED)
				return;
			boolean DisableListen = mGeneralControlListener.mDisable;
			mGeneralControlListener.mDisable=true;
			try
			{
				mLEDSourceNumberTextField.SetChannelStripType((cMixConfigurationSettings.eChannelStripType) mLEDSourceChannelTypeCombo.getSelectedItem());
			}
			finally
			{
				mGeneralControlListener.mDisable=DisableListen;
			}
		}
	}
	
	
	
	/**
	 * Mirror the switch setup onto the corresponding LED setup,
	 * for example a mute toggle uses the same channel on the LED side.
	 * Falls back to the default LED setting when the switch has no matching LED type.
	 */
	private void MimicSwitchToLED()
	{
		 // GetSourceChannelType must read the switch side here, so the control type is forced to
		 // SOFT_SWITCH first.
		 mSelectedControlType=cRS485Defines.eSoftControlType.SOFT_SWITCH;
		 cSoftTriLEDSetting.eSoftTriLEDAssignType LEDType=cRS485Defines.GetLEDForSwitchType(mSelectedSoftSwitchAssignmentType, GetSourceChannelType());
		 // When no LED type maps to the switch function, the LED shows the default setting. Its
		 // control data is cast to cStaticTriLEDData, so the default must be a static LED setting.
		 if (LEDType==null)
		 {
			 boolean DisableListen = mGeneralControlListener.mDisable;
			 mGeneralControlListener.mDisable=true;
			 try
			 {
				 mLEDFunctionCombo.setSelectedItem(cRS485Defines.mDefaultLEDSetting.mSoftTriLEDAssignmentType);
				 mStaticLEDCombo.setSelectedItem(((cStaticTriLEDData)cRS485Defines.mDefaultLEDSetting.mSoftTriLEDControlData).mColour);
			 }
			 finally
			 {
				 mGeneralControlListener.mDisable=DisableListen;
			 }
			 return;
		 }
		//get the channel number
		 cMixConfigurationSettings.eChannelStripType SourceChannelType=(cMixConfigurationSettings.eChannelStripType) mSourceChannelTypeCombo.getSelectedItem();
		 // Reads the switch controls directly rather than through the getters, so the copy doesn't
		 // depend on mSelectedControlType.
		 int SourceNum=mSourceNumberTextField.GetChannelIndex();
		 cMixConfigurationSettings.eChannelStripType TextFieldChannelType=mSourceNumberTextField.GetChannelType();
		//get the fx unit
		 int FXNum=mFXUnitTextField.GetChannelIndex();
		 // The side is copied as the combo item. It is valid in the LED combo because both combos
		 // list the eStereoSide values.
		 Object Side=mFXStereoSideCombo.getSelectedItem();

		 boolean DisableListen = mGeneralControlListener.mDisable;
		 mGeneralControlListener.mDisable=true;
		 try
		 {
			 // The function is set first because its listener refills and resets the LED source
			 // type combo, which would overwrite a type set earlier. The copied type and index are
			 // then set on top. For IP_MUTE_TOGGLE, the LED function becomes the type
			 // GetLEDForSwitchType maps it to, and the LED source field takes the switch field's
			 // input type and index.
			 mLEDFunctionCombo.setSelectedItem(LEDType);
			 mLEDSourceChannelTypeCombo.setSelectedItem(SourceChannelType);
			 // The LED field takes the switch field's own strip type. For fixed-type functions
			 // such as the DCA ones, this can differ from the combo item.
			 mLEDSourceNumberTextField.SetChannelStripTypeAndIndex(TextFieldChannelType,SourceNum);
			 mLEDFXUnitTextField.SetChannelStripTypeAndIndex(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,FXNum);
			 mLEDFXStereoSideCombo.setSelectedItem(Side);

		 }
		 finally
		 {
			 mGeneralControlListener.mDisable=DisableListen;
		 }
	}
	
	
	/**
	 * Stores the mode and shows the overlay while it is on.
	 */
	private void SetAutoLinkMode(boolean AutoLinkOn)
	{
		mAutoLinkMode=AutoLinkOn;
		if (AutoLinkOn)
		{
			DisableLEDPanel();
		}
		else
		{
			EnableLEDPanel();
		}
	}
	
	/**
	 * Shows the warning when either function acts on surface selection. Six switch functions and
	 * three LED displays qualify.
	 */
	private void ShowHideSELMIXWarning()
	{
		boolean SwitchDoesSelOrMix=false;
		switch(mSelectedSoftSwitchAssignmentType)
		{
		case IP_SELECT:
		case MIX_SELECT:
		case FX_RETURN_SELECT:
		case MIX_ASSIGN_SELECT:
		case COMBO_PAFL_SURFACE_SELECT:
		case COMBO_PAFL_SCENE_SURFACE_SELECT:
			SwitchDoesSelOrMix=true;
			break;
		default:
			break;
		}
		boolean LEDDoesSelOrMix=false;
		switch(mSelectedSoftTriLEDAssignmentType)
		{
		case IP_CHANNEL_SELECT_DISPLAY:
		case MIX_CHANNEL_SELECT_DISPLAY:
		case FX_RETURN_CHANNEL_SELECT_DISPLAY:
			LEDDoesSelOrMix=true;
			break;
		default:
			break;
		}
		mSELMIXWarningLabel.setVisible(SwitchDoesSelOrMix||LEDDoesSelOrMix);
	}
	
	
	/**
	 * The getters from here on supply the values that cSoftControlBuilder reads while building a
	 * setting.
	 */
	@Override
	public int GetPresetNumber()
	{
		return(mPresetNumberTextField.getValue());
	}
	
	@Override
	public int GetMinGain()
	{
		return(mMinGainTextField.GetValue());
	}
	
	@Override
	public int GetMaxGain()
	{
		return(mMaxGainTextField.GetValue());
	}
	
	/**
	 * Reads the switch or LED source field, depending on mSelectedControlType.
	 */
	@Override
	public int GetSourceChannelNumber()
	{
		if (mSelectedControlType==cRS485Defines.eSoftControlType.SOFT_SWITCH)
			return(mSourceNumberTextField.GetChannelIndex());
		else
			return(mLEDSourceNumberTextField.GetChannelIndex());
	}
	
	//If this is a source that is always a certain type return that type, otherwise the combo item
	@Override
	public cMixConfigurationSettings.eChannelStripType GetSourceChannelType()
	{
		// With SOFT_SWITCH, IP_MUTE_TOGGLE yields INPUT_CHANNEL even if the combo shows something
		// else, while MIX_MUTE_TOGGLE yields the mix type selected in the combo. The default
		// branch maps any other control type to the unused channel type, which then falls through
		// to the LED combo.
		cMixConfigurationSettings.eiDRLiveChannelType Type=null;
		switch (mSelectedControlType)
		{
		case SOFT_SWITCH:
			Type=cSoftSwitchSetting.GetChannelStripTypeForSwitchType(mSelectedSoftSwitchAssignmentType);
			break;
		case SOFT_TRILED:
			Type=cSoftTriLEDSetting.GetChannelStripTypeForLEDType(mSelectedSoftTriLEDAssignmentType);
			break;
		default:
			Type=cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
			break;
			
		}
		
		if (Type==cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
		{
			return(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
		}
		else if (Type==cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL)
		{
			return(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
		}
		else if (Type==cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL)
		{
			return(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
		}
		
		if (mSelectedControlType==cRS485Defines.eSoftControlType.SOFT_SWITCH)
			return((cMixConfigurationSettings.eChannelStripType) mSourceChannelTypeCombo.getSelectedItem());
		else
			return((cMixConfigurationSettings.eChannelStripType) mLEDSourceChannelTypeCombo.getSelectedItem());
	}
	
	/**
	 * Target values are read from the switch fields whatever mSelectedControlType holds.
	 */
	@Override
	public int GetTargetChannelNumber()
	{
		return(mTargetNumberTextField.GetChannelIndex());
	}
	
	@Override
	public cMixConfigurationSettings.eChannelStripType GetTargetChannelType()
	{
		return((cMixConfigurationSettings.eChannelStripType) mTargetTypeCombo.getSelectedItem());
	}
	
	@Override
	public String GetMIDIString()
	{
		// The raw text goes to the builder, which parses and validates it.
		return(mMIDITextArea.getText());
	}
	
	/**
	 * MIDI reverse and pickup mode are constantly false on this screen.
	 */
	@Override
	public boolean GetMIDIReverse()
	{
		return(false);
	}
	
	@Override
	public int GetMinVal()
	{
		return(mMinValTextField.getValue());
	}
	
	@Override
	public int GetMaxVal()
	{
		return(mMaxValTextField.getValue());
	}
	
	@Override
	public cComboPAFLData.eComboPAFLType GetComboPAFLChoice()
	{
		return((cComboPAFLData.eComboPAFLType)mComboPAFLTypeCombo.getSelectedItem());
	}
	
	/**
	 * Converts the scene-type item to its eComboPAFLType. UpdateControlsWithComboPAFLSceneData
	 * converts the other way by ordinal.
	 */
	@Override
	public cComboPAFLData.eComboPAFLType GetComboPAFLSceneChoice()
	{
		return(((cComboPAFLData.eComboPAFLSceneType)mComboPAFLSceneTypeCombo.getSelectedItem()).GetComboPAFLType());
	}
	
	@Override
	public int GetComboSceneNumber()
	{
		return( mComboSceneNumberTextField.getValue());
	}
	
	private class cChannelNameListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e) 
		{
			// Skips the label refresh once the window has been destroyed.
			if (HaveWeBeenDestroyedYet()) 
				return;
			UpdateLabels();
		}
	}
	
	private void UpdateLabels()
	{
		UpdateSwitchLabels();
		UpdateLEDLabels();
	}
	
	/**
	 * Sets SOFT_SWITCH so the getters read the switch fields, then writes the source, target and
	 * both scene names. An empty name becomes a single space, so the label still holds a line of
	 * text.
	 */
	private synchronized void UpdateSwitchLabels()
	{
		mSelectedControlType=cRS485Defines.eSoftControlType.SOFT_SWITCH;
		String SourceName=GetName(GetSourceChannelType() ,GetSourceChannelNumber());
		mSourceChannelNameLabel.SetText(SourceName.length()>0?SourceName:" ");
		String TargetName=GetName(GetTargetChannelType() , GetTargetChannelNumber());
		mTargetChannelNameLabel.SetText(TargetName.length()>0?TargetName:" ");
		// Scene n is looked up at position n-1 of the patch order copy, and the value stored there
		// plus one names the patch. For scene 3 with 7 stored at index 2, the name of patch 8 is
		// shown.
		mPresetNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(1+mStageBoxDiscoveryObject.GetPatchOrderCopy()[GetPresetNumber()-1]).mPatchName);
		mComboSceneNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(1+mStageBoxDiscoveryObject.GetPatchOrderCopy()[GetComboSceneNumber()-1]).mPatchName);
	}
	
	/**
	 * Leaves mSelectedControlType at SOFT_TRILED, and UpdateLabels calls this last.
	 */
	private synchronized void UpdateLEDLabels()
	{
		mSelectedControlType=cRS485Defines.eSoftControlType.SOFT_TRILED;
		String SourceName=GetName(GetSourceChannelType() ,GetSourceChannelNumber());
		mLEDSourceChannelNameLabel.SetText(SourceName.length()>0?SourceName:" ");
	}
	
	/**
	 * Named channel types get their name from the live manager. UNUSED_CHANNEL gives an empty
	 * name; any other type also gives an empty name but logs an error.
	 */
	private String GetName(cMixConfigurationSettings.eChannelStripType Type , int Num)
	{
		String SourceName="";
		switch(Type)
		{
			case UNUSED_CHANNEL:
				SourceName="";
				break;
			case INPUT_CHANNEL:
			case DCA_CHANNEL:
			case FX_RETURN_CHANNEL:
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
			case MAIN_CHANNEL:
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				SourceName=mLiveManager.GetChannelName(Type , Num);
				break;
			default:
				SourceName="";
				mTraceManager.TraceError("Unknown channel in label for surfacekeysetupwin");
				break;
			
		}
		
		return(SourceName);
	}
	
	/**
	 * Runs the same scene name refresh as UpdateSwitchLabels when patch names change.
	 */
	private class cPatchNameChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			mPresetNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(1+mStageBoxDiscoveryObject.GetPatchOrderCopy()[GetPresetNumber()-1]).mPatchName);
			mComboSceneNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(1+mStageBoxDiscoveryObject.GetPatchOrderCopy()[GetComboSceneNumber()-1]).mPatchName);
		}	
	}
	
	/**
	 * Runs the same scene name refresh when the patch order changes, since the position-to-patch
	 * mapping moves.
	 */
	private class cPatchOrderChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			mPresetNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(1+mStageBoxDiscoveryObject.GetPatchOrderCopy()[GetPresetNumber()-1]).mPatchName);
			mComboSceneNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(1+mStageBoxDiscoveryObject.GetPatchOrderCopy()[GetComboSceneNumber()-1]).mPatchName);
		}	
	}
	
	/**
	 * Checks the source, target and LED source channels against the current configuration and
	 * shows a cross beside each one that fails. All three checks run, so every cross is updated. A
	 * mix type fails when its index is at or above the count for that type, such as index 4 with a
	 * count of 4. An input fails when no stage box discovery object is found for it. Other types
	 * pass.
	 */
	private boolean ValidateSettings()
	{
		boolean ret=true;
		
		boolean IsSourceValid=true;
		if (mSourceChannelPanel.isVisible()||mSourceNumberPanel.isVisible())
		{
			cMixConfigurationSettings.eChannelStripType Type=mSourceNumberTextField.GetChannelType();
			int Num=mSourceNumberTextField.GetChannelIndex();
			if (cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.contains(Type))
			{
				if (Num>=mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(Type))
				{
					IsSourceValid=false;
				}
			}
			else if(Type==cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
			{
				if(mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(Num)==null)
				{
					IsSourceValid=false;
				}
			}
		}
		SourceChannelExists(IsSourceValid);
		ret&=IsSourceValid;
		
		boolean IsTargetValid=true;
		// The target is checked only while the target type panel is visible.
		if (mTargetTypePanel.isVisible())
		{
			cMixConfigurationSettings.eChannelStripType Type=mTargetNumberTextField.GetChannelType();
			int Num=GetTargetChannelNumber();
			if (cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.contains(Type))
			{
				if (Num>=mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(Type))
				{
					IsTargetValid=false;
				}
			}
			else if(Type==cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
			{
				if(mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(Num)==null)
				{
					IsTargetValid=false;
				}
			}
		}
		// Updates the target cross before the LED check, so a failing target doesn't skip the LED
		// check.
		TargetChannelExists(IsTargetValid);
		ret&=IsTargetValid;
		
		boolean IsLEDSourceValid=true;
		if (mLEDSourceChannelPanel.isVisible()||mLEDSourceNumberPanel.isVisible())
		{
			cMixConfigurationSettings.eChannelStripType Type=mLEDSourceNumberTextField.GetChannelType();
			int Num=mLEDSourceNumberTextField.GetChannelIndex();
			if (cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.contains(Type))
			{
				if (Num>=mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(Type))
				{
					IsLEDSourceValid=false;
				}
			}
			else if(Type==cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
			{
				if(mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(Num)==null)
				{
					IsLEDSourceValid=false;
				}
			}
		}
		LEDSourceChannelExists(IsLEDSourceValid);
		ret&=IsLEDSourceValid;
		
	return(ret);
		
	}

	private void SourceChannelExists(boolean Exists)
	{
		mOutOfRangeCrossSource.setVisible(!Exists);
	}

	private void TargetChannelExists(boolean Exists)
	{
		mOutOfRangeCrossTarget.setVisible(!Exists);
	}
	
	private void LEDSourceChannelExists(boolean Exists)
	{
		mLEDOutOfRangeCrossSource.setVisible(!Exists);
	}
	

	/**
	 * Builds the setting for the current control type only to surface MIDI errors as a popup.
	 * Other builder failures are traced.
	 */
	private void CheckMIDIString()
	{
		try
		{
			if (mSelectedControlType==cRS485Defines.eSoftControlType.SOFT_SWITCH)
				mControlBuilder.CreateSoftSwitch(mSelectedSoftSwitchAssignmentType);
			else if (mSelectedControlType==cRS485Defines.eSoftControlType.SOFT_TRILED)
				mControlBuilder.CreateSoftTriLED(mSelectedSoftTriLEDAssignmentType);
		}
		catch(cMIDIException e)
		{
			ShowMIDIStringError(e);
		}
		catch(cSoftControlException e)
		{
			mTraceManager.Trace("CheckMIDIString In softkey - SoftControlException ");
		}
	}
	
	/**
	 * Unlisted error types leave the panel's previous message text but still show the panel.
	 */
	private void ShowMIDIStringError(cMIDIException e)
	{
		switch(e.GetErrorType())
		{
			case FORMAT_ERROR:
				mErrorMessagePanel.SetMessageString("Invalid MIDI String");
				break;
			case RANGE_ERROR:
				mErrorMessagePanel.SetMessageString("Out-of-Range Value in String");
				break;
			case UNWANTED_VAR_ERROR:
				mErrorMessagePanel.SetMessageString("String Contains Variable When None Required");
				break;
			case EXCEED_MAX_MIDI_ERROR:
				mErrorMessagePanel.SetMessageString("Exceeded Maximum MIDI numbers (15)");
				break;
			default:
				break;
		}
		
		DisplayThisMessage(mErrorMessagePanel);
		
	}
	

	/**
	 * Called when a soft control setting arrives; refreshes the GUI if it is
	 * for the selected key and the initial sync has finished
	 */
	@Override
	public void UpdateSettingReceived(cRS485Defines.eSoftControlType Type, int ControlNumber)
	{
		// Updates for other keys are ignored, and during the initial sync SyncFinished does the
		// refresh instead. Type isn't checked, so either kind of update refreshes both the switch
		// and LED controls. The refresh is queued on the Swing event thread and skipped if the
		// window has been destroyed by then.
		if (ControlNumber!=mSelectedControlNumber)
			return;
		if (!mAwaitingSync)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
						return;
					
					RefreshSettingsGUI();
				}
			});
			
		}
	}
	
	/**
	 * Lowers both sync flags, then reloads the selected key through CancelSetting on the event
	 * thread, which also clears auto-link.
	 */
	@Override
	public void SyncFinished()
	{
		mAwaitingSync=false;
		mGeneralControlListener.mDisable=false;
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				if (HaveWeBeenDestroyedYet())
					return;
				CancelSetting();
			}
		});
		
	}
	
	/**
	 * Loads the stored switch and LED settings for the selected key into the controls. Each
	 * function group casts the control data to its own data class. mSelectedControlType is set
	 * before each block, so the labels and getters read the side being filled.
	 */
	private void RefreshSettingsGUI()
	{
		cSoftSwitchSetting SwitchSetting=mSoftControlIntermediate.GetSoftSwitchSetting(mSelectedControlNumber);
		mSelectedSoftSwitchAssignmentType=SwitchSetting.mSoftSwitchAssignmentType;
		eSoftSwtichListItems SelectedListItem=null;
		// The last list item whose assign type matches is the one selected.
		for(eSoftSwtichListItems ListItem:eSoftSwtichListItems.values())
			if (ListItem.mSoftSwitchAssignType==mSelectedSoftSwitchAssignmentType)
				SelectedListItem=ListItem;
		// Selecting the function fires cFunctionComboListener when the item changes, so the option
		// panels are laid out before the data is filled in below.
		mSwitchFunctionCombo.setSelectedItem(SelectedListItem);
		ShowHideSELMIXWarning();
		cSoftTriLEDSetting LEDSetting=mSoftControlIntermediate.GetSoftTriLEDSetting(mSelectedControlNumber);
		mSelectedSoftTriLEDAssignmentType=LEDSetting.mSoftTriLEDAssignmentType;
		mLEDFunctionCombo.setSelectedItem(mSelectedSoftTriLEDAssignmentType);
		
		mSelectedControlType=cRS485Defines.eSoftControlType.SOFT_SWITCH;
		switch (mSelectedSoftSwitchAssignmentType)
		{
		case IP_SELECT:
		case MIX_SELECT:
		case FX_RETURN_SELECT:
		case MIX_ASSIGN_SELECT:
		case DCA_MUTE_TOGGLE:
		case IP_MUTE_TOGGLE:
		case MIX_MUTE_TOGGLE:
		case FX_RETURN_MUTE_TOGGLE:
		case DCA_PAFL_TOGGLE:
		case IP_PAFL_TOGGLE:
		case MIX_PAFL_TOGGLE:
		case FX_RETURN_PAFL_TOGGLE:
		case TALKBACK:
			// Select, mute, PAFL and talkback switches all store cMuteData with a channel type and
			// number.
			UpdateControlsWithMute((cMuteData) SwitchSetting.mSoftSwitchControlData);
			break;
		case COMBO_PAFL_SURFACE_SELECT:
			UpdateControlsWithComboPAFLData((cComboPAFLData)SwitchSetting.mSoftSwitchControlData);
			break;
		case COMBO_PAFL_SCENE_SURFACE_SELECT:
			UpdateControlsWithComboPAFLSceneData((cComboPAFLSceneData)SwitchSetting.mSoftSwitchControlData);
			break;
		case DCA_LEVEL_DOWN:
		case DCA_LEVEL_UP:
		case IP_LEVEL_DOWN:
		case IP_LEVEL_UP:
		case MIX_LEVEL_DOWN:
		case MIX_LEVEL_UP:
		case FX_RETURN_LEVEL_DOWN:
		case FX_RETURN_LEVEL_UP:
			UpdateControlsWithLevelSingle((cLevelData) SwitchSetting.mSoftSwitchControlData);
			break;
		case AUX_SEND_LEVEL_DOWN:
		case AUX_SEND_LEVEL_UP:
		case MATRIX_SEND_LEVEL_DOWN:
		case MATRIX_SEND_LEVEL_UP:
			UpdateControlsWithLevelDouble((cLevelData) SwitchSetting.mSoftSwitchControlData);
			break;
		case CUSTOM_MIDI_STRING:
			// The custom MIDI string is shown exactly as stored in the setting's format text.
			mMIDITextArea.SetText(((cMIDIControlDataSimple) SwitchSetting.mSoftSwitchControlData).mStringFormat);	
			break;
		case PATCH_RECALL:
			// The stored patch number is posted straight into the scene field.
			mPresetNumberTextField.setValueByPost(((cPatchRecallData) SwitchSetting.mSoftSwitchControlData).mPatchNumber);
			break;
		case SOFT_SWITCH_UNUSED:
			break;
		case TAP_TEMPO:
			UpdateControlsWithTempoData((cTapTempoData) SwitchSetting.mSoftSwitchControlData);
			break;
		default:
			mTraceManager.Trace("Switch Funciton not hanfled in Refresh Gui");
			break;
		}
		
		mSelectedControlType=cRS485Defines.eSoftControlType.SOFT_TRILED;
		switch(mSelectedSoftTriLEDAssignmentType)
		{
		case IP_CHANNEL_SELECT_DISPLAY:
		case MIX_CHANNEL_SELECT_DISPLAY:
		case FX_RETURN_CHANNEL_SELECT_DISPLAY:
		case DCA_MUTE_DISPLAY:
		case IP_MUTE_DISPLAY:
		case MIX_MUTE_DISPLAY:
		case FX_RETURN_MUTE_DISPLAY:
		case DCA_ON_DISPLAY:
		case IP_ON_DISPLAY:
		case MIX_ON_DISPLAY:
		case FX_RETURN_ON_DISPLAY:
		case DCA_PAFL_DISPLAY:
		case IP_PAFL_DISPLAY:
		case MIX_PAFL_DISPLAY:
		case FX_RETURN_PAFL_DISPLAY:
		case TALKBACK_ASSIGNED_DISPLAY:
		case MIX_ASSIGN_DISPLAY:
			UpdateLEDControlsWithMute((cMuteData) LEDSetting.mSoftTriLEDControlData);
			break;
		case STATIC_LED:
			// Any stored colour other than LED_OFF is shown as LED_ON.
			cStaticTriLEDData.eLEDColour Colour=((cStaticTriLEDData)LEDSetting.mSoftTriLEDControlData).mColour;
			if (Colour!=cStaticTriLEDData.eLEDColour.LED_OFF)
				Colour=cStaticTriLEDData.eLEDColour.LED_ON;
			mStaticLEDCombo.setSelectedItem(Colour);
			break;
		case TEMPO_DISPLAY:
			UpdateLEDControlsWithTempoData((cTapTempoData) LEDSetting.mSoftTriLEDControlData);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * The stored type is an ordinal into eChannelStripType. The combo is set first, so
	 * cSourceTypeListener retypes the number field before the index is posted and the index is
	 * read in the new type's range.
	 */
	private void UpdateControlsWithMute(cMuteData Data)
	{
		int Num=Data.mChannelNumber;
		int Type=Data.mChannelType;
		mSourceChannelTypeCombo.setSelectedItem(cMixConfigurationSettings.eChannelStripType.values()[Type]);
		mSourceNumberTextField.SetChannelIndexByPost(Num);
		
		
	}
	
	private void UpdateControlsWithComboPAFLData(cComboPAFLData Data)
	{
		int Num=Data.mChannelNumber;
		int Type=Data.mChannelType;
		cComboPAFLData.eComboPAFLType PAFLType=Data.mComboPAFLType;
		mSourceChannelTypeCombo.setSelectedItem(cMixConfigurationSettings.eChannelStripType.values()[Type]);
		mSourceNumberTextField.SetChannelIndexByPost(Num);
		mComboPAFLTypeCombo.setSelectedItem(PAFLType);
	}
	
	private void UpdateControlsWithComboPAFLSceneData(cComboPAFLSceneData Data)
	{
		int Num=Data.mChannelNumber;
		int Type=Data.mChannelType;
		// Relies on eComboPAFLSceneType listing its constants in the same order as eComboPAFLType.
		cComboPAFLData.eComboPAFLSceneType PAFLType=cComboPAFLData.eComboPAFLSceneType.values()[Data.mComboPAFLType.ordinal()];
		int SceneNumber=Data.mSceneNumber;
		// Scene numbers above 250 are replaced by 0 before posting.
		if (SceneNumber>250)
			SceneNumber=0;
		
		mSourceChannelTypeCombo.setSelectedItem(cMixConfigurationSettings.eChannelStripType.values()[Type]);
		mSourceNumberTextField.SetChannelIndexByPost(Num);
		mComboPAFLSceneTypeCombo.setSelectedItem(PAFLType);
		mComboSceneNumberTextField.setValueByPost(SceneNumber);
	}
	
	private void UpdateControlsWithTempoData(cTapTempoData Data)
	{
		mFXUnitTextField.SetChannelStripTypeAndIndex(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,Data.mFXUnit);
		// A stored side of 0 selects Left and 1 selects Right.
		mFXStereoSideCombo.setSelectedItem(eStereoSide.values()[Data.mStereoSide]);
	}
	
	private void UpdateControlsWithLevelSingle(cLevelData Data)
	{
		int Num=Data.mChannelNumber;
		int Type=Data.mChannelType;
		
		mSourceChannelTypeCombo.setSelectedItem(cMixConfigurationSettings.eChannelStripType.values()[Type]);
		mSourceNumberTextField.SetChannelIndexByPost(Num);
		
		
		int Min=Data.mMinGain;
		int Max=Data.mMaxGain;
		// Gains are shown in the same raw units the level data stores.
		mMinGainTextField.SetValue(Min);
		mMaxGainTextField.SetValue(Max);
	}
	
	/**
	 * Both type combos are set before the numbers, so each field already carries its new type when
	 * its index arrives.
	 */
	private void UpdateControlsWithLevelDouble(cLevelData Data)
	{
		int Type1=Data.mChannelType;
		int Type2=Data.mToChannelType;
		mSourceChannelTypeCombo.setSelectedItem(cMixConfigurationSettings.eChannelStripType.values()[Type1]);
		mTargetTypeCombo.setSelectedItem(cMixConfigurationSettings.eChannelStripType.values()[Type2]);
		int Num=Data.mChannelNumber;
		mSourceNumberTextField.SetChannelIndexByPost(Num);
		int  Num2=Data.mToChannelNumber;
		mTargetNumberTextField.SetChannelIndexByPost(Num2);
		
		int Min=Data.mMinGain;
		int Max=Data.mMaxGain;
		mMinGainTextField.SetValue(Min);
		mMaxGainTextField.SetValue(Max);
	}
	
	private void UpdateLEDControlsWithMute(cMuteData Data)
	{
		int Num=Data.mChannelNumber;
		int Type=Data.mChannelType;
		mLEDSourceChannelTypeCombo.setSelectedItem(cMixConfigurationSettings.eChannelStripType.values()[Type]);
		mLEDSourceNumberTextField.SetChannelIndexByPost(Num);
	}
	
	private void UpdateLEDControlsWithTempoData(cTapTempoData Data)
	{
		mLEDFXUnitTextField.SetChannelStripTypeAndIndex(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,Data.mFXUnit);
		mLEDFXStereoSideCombo.setSelectedItem(eStereoSide.values()[Data.mStereoSide]);
	}
	
	/**
	 *  Return true if switch differs from the stored setting, false if it's the same. Throws exceptions to stop settings being applied
	 */
	private boolean IsSwitchStateDirty(cSoftSwitchSetting.eSoftSwitchAssignType ShowType) throws cMIDIException, cSoftControlException
	{
		 // Forces SOFT_SWITCH so the builder's getter calls read the switch fields. A missing
		 // stored setting counts as clean. Builder exceptions, such as one for a bad MIDI string,
		 // propagate to the caller.
		 boolean Dirty=false;
		 mSelectedControlType=cRS485Defines.eSoftControlType.SOFT_SWITCH;
		 cSoftSwitchSetting SwitchSetting=mSoftControlIntermediate.GetSoftSwitchSetting(mSelectedControlNumber);
		 // The builder fetches each value through this class's getters, so the result reflects
		 // what the controls show now.
		 cSoftSwitchSetting ShownSetting=mControlBuilder.CreateSoftSwitch(ShowType);
		 
		 if (SwitchSetting!=null&&SwitchSetting.compareTo(ShownSetting)!=0)
			 Dirty=true;
		 
		 return(Dirty);
	}
	
	/**
	 * LED counterpart that forces SOFT_TRILED. ShownType can differ from the LED combo, as when
	 * auto-link checks the derived LED type.
	 */
	private boolean IsTriLEDStateDirty(cSoftTriLEDSetting.eSoftTriLEDAssignType ShownType)
	{
		 boolean Dirty=false;
		 mSelectedControlType=cRS485Defines.eSoftControlType.SOFT_TRILED;
		 cSoftTriLEDSetting TriLEDSetting=mSoftControlIntermediate.GetSoftTriLEDSetting(mSelectedControlNumber);
		 cSoftTriLEDSetting ShownSetting=mControlBuilder.CreateSoftTriLED(ShownType);

		 if (TriLEDSetting!=null&&TriLEDSetting.compareTo(ShownSetting)!=0)
			 Dirty=true;
		 
		 return(Dirty);
		
		
	}	 
	 
	
	/**
	 * Enables Apply and Cancel depending on whether the shown settings
	 * differ from the stored ones and are valid
	 */
	private void UpdateDirtySettingsEdit()
	{
		// Does nothing while mDisable is set. Otherwise Cancel is enabled when the switch or LED
		// setting differs from storage, and Apply when it differs and ValidateSettings passes. For
		// example, a half-typed MIDI string makes the builder throw, so Cancel turns on and Apply
		// stays off.
		boolean Dirty = false;
		boolean EnableApply = false;
		if(mGeneralControlListener.mDisable==true)
			return;
		try
		{
			Dirty = IsSwitchStateDirty(mSelectedSoftSwitchAssignmentType);

			//special case of checking the LED hidden  autoswitched settings
			if (mAutoLEDPanel.isVisible()&& mAutoLEDSwitch.isSelected())
			{
				// With auto-link on, the LED setting that Apply would write is compared as well.
				cSoftTriLEDSetting.eSoftTriLEDAssignType AutoLEDType = cRS485Defines.GetLEDForSwitchType(mSelectedSoftSwitchAssignmentType, GetSourceChannelType());
				if (AutoLEDType != null)
				{
					Dirty |= IsTriLEDStateDirty(AutoLEDType);
				}
			}

			// The LED setting shown in the LED combo is compared in every case.
			Dirty |= IsTriLEDStateDirty(mSelectedSoftTriLEDAssignmentType);
			EnableApply = Dirty;
			// Validation runs only after the dirty checks succeed, so the crosses update as part
			// of each successful check.
			EnableApply &= ValidateSettings();
		} 
		catch (cMIDIException MidiEx)
		{
			// A build failure counts as dirty, so Cancel can restore the stored setting, while
			// Apply stays off until the shown values build.
			Dirty = true;
			EnableApply = false;
			
		} 
		catch (cSoftControlException e)
		{
			Dirty = true;
			EnableApply = false;
		}
		SetCancelEnabled(Dirty);
		SetApplyEnabled(EnableApply);
	}
	
	/**
	 * Without SOFTKEY_SETUP, the button is left in its current state.
	 */
	private void SetApplyEnabled(boolean Enable)
	{
		if (GetUserPermission(cUserProfile.eUserPermission.SOFTKEY_SETUP))
			mApplySettings.setEnabled(Enable);
	}
	
	private void SetCancelEnabled(boolean Enable)
	{
		if (GetUserPermission(cUserProfile.eUserPermission.SOFTKEY_SETUP))
			mCancelSettings.setEnabled(Enable);
	}
	
	private void SetApplyCancelEnabled(boolean Enable)
	{
		SetApplyEnabled(Enable);
		SetCancelEnabled(Enable);
	}
	
	/**
	 * Writes the switch only if it differs. With auto-link on, the derived LED setting is written
	 * whether or not it differs; otherwise the LED is written only if its shown setting differs. A
	 * builder exception aborts before the refresh: a MIDI error shows a popup, and other errors
	 * are traced.
	 */
	private void ApplyNewSetting()
	{
		// The key number is copied once, so every write in this call goes to the same key.
		int ControlNumber=mSelectedControlNumber;
		cSoftSwitchSetting SoftSwitchSetting=null;
		cSoftTriLEDSetting SoftTriLEDSetting=null;
		
		try
		{
			if (IsSwitchStateDirty(mSelectedSoftSwitchAssignmentType))
			{
				mSelectedControlType = cRS485Defines.eSoftControlType.SOFT_SWITCH;
				SoftSwitchSetting = mControlBuilder.CreateSoftSwitch(mSelectedSoftSwitchAssignmentType);
				mSoftControlIntermediate.SetNewSoftSwitchSetting(SoftSwitchSetting, ControlNumber);
			}
			if (mAutoLEDPanel.isVisible() && mAutoLEDSwitch.isSelected())
			{
				AutoLinkLED(mSelectedSoftSwitchAssignmentType, ControlNumber);
			}
			else if (IsTriLEDStateDirty(mSelectedSoftTriLEDAssignmentType))
			{
				mSelectedControlType = cRS485Defines.eSoftControlType.SOFT_TRILED;
				SoftTriLEDSetting = mControlBuilder.CreateSoftTriLED(mSelectedSoftTriLEDAssignmentType);
				mSoftControlIntermediate.SetNewSoftTriLEDSetting(SoftTriLEDSetting, ControlNumber);
			}
			
			
			//refresh with ours just to clear the dirty settings
			RefreshSettingsGUI();
		} 
		catch (cMIDIException e)
		{
			ShowMIDIStringError(e);
		} 
		catch (cSoftControlException e)
		{
			mTraceManager.Trace("SoftControlException in SurfaceSoftKey Setup");
		}
		
		
	}
	/**
	 * Uses the LED type mapped from the switch function and source type, or the shared default LED
	 * setting when no type maps.
	 */
	private void AutoLinkLED(cSoftSwitchSetting.eSoftSwitchAssignType SwitchType, int SwitchNumber)
	{
		cSoftTriLEDSetting.eSoftTriLEDAssignType AutoLEDType = cRS485Defines.GetLEDForSwitchType(SwitchType, GetSourceChannelType());
		cSoftTriLEDSetting SoftTriLEDSetting;
		if (AutoLEDType != null)
		{
			SoftTriLEDSetting = mControlBuilder.CreateSoftTriLED(AutoLEDType);
		}
		else
		{
			SoftTriLEDSetting = cRS485Defines.mDefaultLEDSetting;
		}
		mSoftControlIntermediate.SetNewSoftTriLEDSetting(SoftTriLEDSetting, SwitchNumber);
	}
	
	/**
	 * Public entry used after a Yes answer to the save prompt. It disables both buttons after
	 * applying.
	 */
	public void ApplyButtonPressed()
	{
		ApplyNewSetting();
		SetApplyCancelEnabled(false);
	}
	
	public void SetupButtonPressed()
	{
		
	}
	
	/**
	 * Reloads the stored settings and disables both buttons.
	 */
	public void CancelButtonPressed()
	{
		CancelSetting();
		SetApplyCancelEnabled(false);
	}

	/**
	 * Clears auto-link, moves the highlight to the clicked key by identity and deselects every
	 * other key. It then reloads that key's settings with mDisable raised, so the reload runs no
	 * per-field dirty checks. A single dirty check afterwards sets Apply and Cancel.
	 */
	private void KeySelected(Object ActionSource)
	{
		mAutoLEDSwitch.setSelected(false);
		//highlight the selected key
		mSoftKeySwitches[mSelectedControlNumber].setBorderPainted(false);
		for(int i=0;i<8;i++)
		{
			if (ActionSource==mSoftKeySwitches[i])
			{
				// The matching index becomes the key that every getter and intermediate call uses
				// from now on.
				mSelectedControlNumber=i;
				mSoftKeySwitches[mSelectedControlNumber].setBorderPainted(true);				
			}
			else
				mSoftKeySwitches[i].setSelected(false);
		}

		//displayed controls
		mGeneralControlListener.mDisable=true;
		try
		{
			RefreshSettingsGUI();
		}
		finally
		{
			mGeneralControlListener.mDisable=false;
		}

		UpdateDirtySettingsEdit();
	}

	@Override
	public boolean GetPickupMode() 
	{
		return (false);
	}

	@Override
	public cStaticTriLEDData.eLEDColour GetColour() 
	{
		return ((cStaticTriLEDData.eLEDColour) mStaticLEDCombo.getSelectedItem());
	}


	/**
	 * Reads the switch or LED FX unit field, depending on mSelectedControlType.
	 */
	@Override
	public int GetFXUnit()
	{
		if (mSelectedControlType==cRS485Defines.eSoftControlType.SOFT_SWITCH)
			return(mFXUnitTextField.GetChannelIndex());
		else
			return(mLEDFXUnitTextField.GetChannelIndex());
	}


	/**
	 * Returns the combo index, 0 for Left and 1 for Right, which is how
	 * UpdateControlsWithTempoData reads the value back.
	 */
	@Override
	public int GetStereoSide()
	{
		if (mSelectedControlType==cRS485Defines.eSoftControlType.SOFT_SWITCH)
			return(mFXStereoSideCombo.getSelectedIndex());
		else
			return(mLEDFXStereoSideCombo.getSelectedIndex());
	}


	public void CloseCurrentPopupKeyboard(iPopupKeyboard Keyboard, String text)
	{
		
	}
	
}
