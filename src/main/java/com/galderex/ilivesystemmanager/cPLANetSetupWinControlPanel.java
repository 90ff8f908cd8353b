/*
 * Builds the Swing editor panel used to set up one soft control. It holds a function combo plus
 * source, target, gain, LED, MIDI, scene, combo-PAFL and FX fields, and Apply and Cancel buttons.
 * Subclasses supply the function list, react to function changes and choose which option panels
 * show through LayoutOptions. Every editable control reports edits to one shared
 * cGeneralControlListener, which calls the subclass's UpdateDirtySettingsEdit and then notifies
 * the parent window. The calls must come in order: constructor, PostCreationInitialiase to build,
 * lay out and subscribe to patch order and name changes, then Destruct to unsubscribe and release
 * the custom controls.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLabel.eLabelStyle;
import com.galderex.gui.cJRestrictedCharSetTextfield;
import com.galderex.gui.cPLMixChoiceListCellRenderer;
import com.galderex.ilive.RS485.cComboPAFLData;
import com.galderex.ilive.RS485.cComboPAFLData.eComboPAFLSceneType;
import com.galderex.ilive.RS485.cComboPAFLData.eComboPAFLType;
import com.galderex.ilive.RS485.cComboPAFLSceneData;
import com.galderex.ilive.RS485.cLevelData;
import com.galderex.ilive.RS485.cMuteData;
import com.galderex.ilive.RS485.cRS485PageOptionPanels;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.RS485.cSoftControlBuilder.iSoftControlRequestor;
import com.galderex.ilive.RS485.cStaticTriLEDData;
import com.galderex.ilive.RS485.cStaticTriLEDData.eLEDColour;
import com.galderex.ilive.RS485.cTapTempoData;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cUserProfile.eUserPermission;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Abstract base for one control's setup panel. The parent window must implement
 * iPLANetSetupPanelParent, because the function, general, Apply and Cancel listeners all cast
 * mParentWindow to that interface.
 */
public abstract class cPLANetSetupWinControlPanel extends JPanel implements iSoftControlRequestor
{
	/**
	 * Text styles for the combos. The smaller style is used only by the combo-PAFL scene type
	 * combo; every other combo uses COMBO_TEXT_STYLE.
	 */
	private final eLabelStyle COMBO_TEXT_STYLE = eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80;
	private final eLabelStyle SMALL_COMBO_TEXT_STYLE = eLabelStyle.SWISSC_BOLD_9_C_230_230_230_DC_TRANSP_TFTAC_80_80_80;
	/**
	 * Both sizes are 136 by 24. The wide one is applied only to the function combo and the other
	 * to the remaining combos.
	 */
	private final Dimension COMBO_SIZE = new Dimension(136, 24);
	private final Dimension WIDE_COMBO_SIZE = new Dimension(136,24);
	
	/**
	 * Fixed sizes passed to SetRigidSize: the plain size for channel, scene and MIDI value fields,
	 * and the wider one for the two gain fields.
	 */
	private static final Dimension TEXT_FIELD_SIZE = new Dimension(60,30);
	private static final Dimension GAIN_TEXT_FIELD_SIZE = new Dimension(80,30);

	/**
	 * Source of the trace, font, image and AHNet managers, the patch name manager and the stage
	 * box discovery object used throughout.
	 */
	protected ciLiveSystemManager miLiveSytemManager;

	protected ciLiveWindowBase mParentWindow;
	private String mName;
	iTraceManager mTraceManager;
	
	
	/**
	 * Target type lists. The target combo starts with AuxChoices only. On aux-send panels
	 * cSourceTypeListener refills it with AuxChoices alone for group sources, or with AuxChoices
	 * followed by FXChoices for other sources.
	 */
	Object[] AuxChoices = new Object[]{
			eChannelStripType.MONO_AUX_CHANNEL,
			eChannelStripType.STEREO_AUX_CHANNEL
	};
	
	Object[] FXChoices = new Object[]{
			eChannelStripType.MONO_FX_CHANNEL,
			eChannelStripType.STEREO_FX_CHANNEL
	};
	
	/**
	 * Every change listener below reports to mGeneralControlListener. cFunctionComboListener sets
	 * that listener's mDisable flag while a function change is applied.
	 */
	private	cJLabel mControlNameLabel;
	
	private JPanel mFunctionPanel;
	protected cJComboBox mFunctionCombo;
	protected cFunctionComboListener mFunctionComboListener = new cFunctionComboListener();
	protected cGeneralControlListener mGeneralControlListener = new cGeneralControlListener();
	boolean mDisableControlSelectListeners = false;
	
	JPanel mContentPanel;
	
	protected JToggleButton mAutoLEDSwitch;
	protected cJLabel mPanelTitle;
	protected cJLabel mPresetNameLabel;
	/**
	 * Red cross icons placed beside the source and target number fields. ValidateSettings shows
	 * them when the chosen channel does not exist.
	 */
	protected JLabel mOutOfRangeCrossSource;
	protected JLabel mOutOfRangeCrossTarget;
	
	protected JPanel mControlNumberPanel;
	protected cJLabel mControlNumberLabel;
	
	/**
	 * Each wrapper panel puts a number panel next to its cross icon in a small GridBag, so the
	 * icon sits to the left of the field.
	 */
	protected JPanel mSourceNumWithCrossPanel;
	protected JPanel mTargetNumWithCrossPanel;
	
	protected JPanel mPresetNumberPanel;
	protected cJLabel mPresetNumberLabel;
	protected cJGeneralNumberTextField mPresetNumberTextField;

	/**
	 * Wrapper that stacks the combo scene number panel above the scene name label. LayoutOptions
	 * shows and hides it as one unit.
	 */
	protected JPanel mComboSceneNumberLabelPanel;
	protected cJLabel mComboSceneNameLabel;
	
	protected JPanel mComboSceneNumberPanel;
	protected cJLabel mComboSceneNumberLabel;
	protected cJGeneralNumberTextField mComboSceneNumberTextField;
	
	protected JPanel mSourceNumberPanel;
	protected cJLabel mSourceNumberLabel;
	protected cJChannelStripTypeRangeTextField mSourceNumberTextField;
	
	protected JPanel mTargetNumberPanel;
	protected cJLabel mTargetNumberLabel;
	protected cJChannelStripTypeRangeTextField mTargetNumberTextField;
	
	protected JPanel mSourceChannelPanel;
	protected cJLabel mSourceChannelTypeLabel;
	protected cJComboBox mSourceChannelTypeCombo;
	
	protected JPanel mTargetTypePanel;
	protected cJLabel mTargetTypeLabel;
	protected cJComboBox mTargetTypeCombo;
	
	protected JPanel mStaticLEDPanel;
	protected cJLabel mStaticLEDLabel;
	protected cJComboBox mStaticLEDCombo;

	
	protected JPanel mMinGainPanel;
	protected cJLabel mMinGainLabel;
	protected cJGainTextField mMinGainTextField;
	
	protected JPanel mMaxGainPanel;
	protected cJLabel mMaxGainLabel;
	protected cJGainTextField mMaxGainTextField;
	
	protected JToggleButton mPickupSwitch;

	protected JPanel mFXUnitPanel;
	protected cJLabel mFXUnitLabel;
	protected cJChannelStripTypeRangeTextField mFXUnitTextField;
	
	protected JPanel mFXStereoSidePanel;
	protected cJLabel mFXStereoSideLabel;
	protected cJComboBox mFXStereoSideCombo;
	
	protected JPanel mComboPAFLTypePanel;
	protected cJLabel mComboPAFLTypeLabel;
	protected cJComboBox mComboPAFLTypeCombo;

	protected JPanel mComboPAFLSceneTypePanel;
	protected cJLabel mComboPAFLSceneTypeLabel;
	protected cJComboBox mComboPAFLSceneTypeCombo;
	
	protected JPanel mMIDITextPanel;
	protected cJRestrictedCharSetTextfield mMIDITextArea;
	
	protected JPanel mMinValPanel;
	protected cJLabel mMinValLabel;
	protected cJGeneralNumberTextField mMinValTextField;
	
	protected JPanel mMaxValPanel;
	protected cJLabel mMaxValLabel;
	protected cJGeneralNumberTextField mMaxValTextField;
	
	protected JToggleButton mReverseSwitch;
	
	protected JButton mApplySettings;
	protected JButton mCancelSettings;

	/**
	 * Display names for the FX stereo side combo. GetStereoSide returns the selected index, and
	 * UpdateControlsWithTempoData indexes values() with the stored side, so 0 means Left and 1
	 * means Right in both directions.
	 */
	enum eStereoSide
	{
		LEFT("Left"),
		RIGHT("Right");
		
		private String mName;
		
		eStereoSide(String Name)
		{
			mName = Name;
		}
		
		public String toString()
		{
			return mName;
		}
	}
	
	private boolean mIgnoringEvents = false;
	private boolean mIsMIDIStringValid = true;
	
	private cSoftControlBuilder mCosntrolBuilder;
	/**
	 * Passed unchanged to the parent with every Apply and Cancel press.
	 */
	protected cRS485Defines.eSoftControlType mControlType;
	
	/**
	 * Kept in fields so Destruct can remove exactly the instances that PostCreationInitialiase
	 * registered.
	 */
	private cPatchOrderChangeListener mPatchOrderChangeListener;
	private cPatchNameChangeListener mPatchNameChangeListener;
	
	/**
	 * Only stores references; no child component exists until PostCreationInitialiase runs. A
	 * parent that does not implement iPLANetSetupPanelParent only causes a trace error here. The
	 * casts in the listeners would then throw ClassCastException on the first change, Apply or
	 * Cancel.
	 */
	public cPLANetSetupWinControlPanel(ciLiveSystemManager Manager,ciLiveWindowBase Parent, String Name)
	{
		miLiveSytemManager = Manager;
		mTraceManager = miLiveSytemManager.GetTraceManager();
		mName = Name;
		if(!(Parent instanceof iPLANetSetupPanelParent))
		{
			mTraceManager.TraceError("Parent window of PLANetSetupWinControl Panel " + Name + "Should be an instance of iPLANetSetupPanelParent");
		}
		cUtilityMethods.MakeTransparent(this);
		
		mParentWindow = Parent;
	}

	/**
	 * Undoes PostCreationInitialiase. It removes both patch listeners from the objects they were
	 * added to, then calls Destruct on each custom control and clears its field. The null checks
	 * let each control be skipped if it is already cleared. After this, the getters,
	 * ValidateSettings and the UpdateControlsWith methods dereference null fields and throw
	 * NullPointerException. The buttons, toggles and labels are not cleared.
	 */
	public void Destruct()
	{
		miLiveSytemManager.GetStageBoxDiscoveryObject().removePatchOrderChangeListener(mPatchOrderChangeListener);
		miLiveSytemManager.GetPatchNameDescriptionManager().RemovePatchMetaDataChangedListener(mPatchNameChangeListener);
		mPatchOrderChangeListener = null;
		mPatchNameChangeListener = null;
		if(mFunctionCombo != null){mFunctionCombo.Destruct();mFunctionCombo = null;}
		if(mPresetNumberTextField != null){mPresetNumberTextField.Destruct();mPresetNumberTextField = null;}
		if(mComboSceneNumberTextField != null){mComboSceneNumberTextField.Destruct();mComboSceneNumberTextField = null;}
		if(mSourceNumberTextField != null) {mSourceNumberTextField.Destruct();mSourceNumberTextField = null;}
		if(mTargetNumberTextField != null) {mTargetNumberTextField.Destruct();mTargetNumberTextField = null;}
		if(mSourceChannelTypeCombo != null){mSourceChannelTypeCombo.Destruct();mSourceChannelTypeCombo = null;}
		if(mTargetTypeCombo != null){mTargetTypeCombo.Destruct();mTargetTypeCombo = null;}
		if(mStaticLEDCombo != null){mStaticLEDCombo.Destruct();mStaticLEDCombo = null;}
		if(mMinGainTextField != null){mMinGainTextField.Destruct();mMinGainTextField = null;}
		if(mMaxGainTextField != null){mMaxGainTextField.Destruct();mMaxGainTextField = null;}
		if(mComboPAFLTypeCombo != null){mComboPAFLTypeCombo.Destruct();mComboPAFLTypeCombo = null;}
		if(mComboPAFLSceneTypeCombo != null){mComboPAFLSceneTypeCombo.Destruct();mComboPAFLSceneTypeCombo = null;}
		if(mMIDITextArea != null){mMIDITextArea.Destruct();mMIDITextArea = null;}
		if(mMinValTextField != null){mMinValTextField.Destruct();mMinValTextField = null;}
		if(mMaxValTextField != null){mMaxValTextField.Destruct();mMaxValTextField = null;}
		if(mFXUnitTextField != null) {mFXUnitTextField.Destruct();mFXUnitTextField = null;}
		if(mFXStereoSideCombo != null){mFXStereoSideCombo.Destruct();mFXStereoSideCombo = null;}
	}
	
	/**
	 * Runs the parent's PL_ANET_SETUP permission check against each editable control and both
	 * buttons. The returned booleans are ignored here; the calls are made only for their effect on
	 * each control.
	 */
	public void UpdateUserPermissionControls()
	{
		mParentWindow.GetUserPermission(mAutoLEDSwitch, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mPresetNumberTextField, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mComboSceneNumberTextField, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mSourceNumberTextField, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mTargetNumberTextField, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mSourceChannelTypeCombo, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mFunctionCombo, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mTargetTypeCombo, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mStaticLEDCombo, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mMinGainTextField, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mMaxGainTextField, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mPickupSwitch, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mFXUnitTextField, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mFXStereoSideCombo, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mComboPAFLTypeCombo, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mComboPAFLSceneTypeCombo, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mMIDITextArea, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mMinValTextField, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mMaxValTextField, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mReverseSwitch, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mApplySettings, eUserPermission.PL_ANET_SETUP);
		mParentWindow.GetUserPermission(mCancelSettings, eUserPermission.PL_ANET_SETUP);
	}
	
	/**
	 * Must be called once, after the constructor. Creating the components calls the abstract
	 * GetFunctionItems. Java sets a subclass's own fields only after the superclass constructor
	 * returns, so calling it here lets the subclass use its state. Layout adds the components to
	 * rows, so it has to follow creation. The patch listeners are registered last and kept in
	 * fields so Destruct can remove them.
	 */
	public void PostCreationInitialiase()
	{
		CreateSubComponents();
		DoLayout();
		mPatchOrderChangeListener = new cPatchOrderChangeListener();
		mPatchNameChangeListener = new cPatchNameChangeListener();
		miLiveSytemManager.GetStageBoxDiscoveryObject().addPatchOrderChangeListener(mPatchOrderChangeListener);
		miLiveSytemManager.GetPatchNameDescriptionManager().AddPatchMetaDataChangedListener(mPatchNameChangeListener);
	}
	
	/**
	 * Items for the function combo, read once while the components are created.
	 */
	protected abstract Object[] GetFunctionItems();
	protected abstract void UpdatePanelTitle(int Index);
	
	/**
	 * Creates every control with its labelled panel and wires each editable one to
	 * mGeneralControlListener. Most text fields are also registered with the parent's user control
	 * listener. Each control is named mName plus a suffix, so two panels built with different
	 * names get distinct control names. HideAll at the end leaves every option hidden.
	 */
	private void CreateSubComponents()
	{
		mContentPanel = new JPanel();
		mContentPanel.setOpaque(false);
		
		// Two labels are needed because a Swing component can have only one parent. Each holds the
		// same red cross icon and starts hidden until ValidateSettings runs.
		mOutOfRangeCrossSource = new JLabel(miLiveSytemManager.GetImageManager().mIcons.mRedCross);
		mOutOfRangeCrossSource.setVisible(false);
		mOutOfRangeCrossTarget = new JLabel(miLiveSytemManager.GetImageManager().mIcons.mRedCross);
		mOutOfRangeCrossTarget.setVisible(false);

		cFontManager FontManager = miLiveSytemManager.GetFontManager();
		cAHNet AHNet = miLiveSytemManager.GetAHNet();
		
		mAutoLEDSwitch = new JToggleButton();
		mAutoLEDSwitch.setRolloverEnabled(false);
		mAutoLEDSwitch.setFocusPainted(false);
		mAutoLEDSwitch.setBorderPainted(false);
		mAutoLEDSwitch.setText("Auto-Link LED to Switch");
		mAutoLEDSwitch.addActionListener(mGeneralControlListener);
		
		
		
		String FunctionComboName = "Function Combo";
		String SourceNumberName = "SourceNum Textfield";
		String TargetNumberName = "TargetNum Textfield";
		String SourceTypeName = "SourceType Combo";
		String TargetTypeName = "TargetType Combo";
		String StaticLEDName = "StaticLED Combo";
		String MinGainName = "Min Gain Textfield";
		String MaxGainName = "Max Gain Textfield";
		String MinMIDIName = "Min MIDI Textfield";
		String MaxMIDIName = "Max MIDI Textfield";
		
		
		// The subclass must be able to answer GetFunctionItems by the time PostCreationInitialiase
		// calls this.
		Object[] FunctionItems = GetFunctionItems();
		mFunctionCombo = new cJComboBox(null,FunctionItems, COMBO_TEXT_STYLE, AHNet, mName + FunctionComboName,FontManager,mTraceManager);
		cUtilityMethods.SetRigidSize(mFunctionCombo, WIDE_COMBO_SIZE);
		cJLabel FunctionLabel = new cJLabel("Function",SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		mFunctionPanel = new JPanel();
		mParentWindow.AssembleLabeledComponentPanel(mFunctionPanel, FunctionLabel, mFunctionCombo);
		// The item listener is attached after the combo has been built with its items, so any
		// selection made while constructing it does not reach UpdateWithFunctionChange.
		mFunctionCombo.addItemListener(mFunctionComboListener);
		mFunctionPanel.setVisible(false);
		
		
		mPanelTitle = new cJLabel("          ",SwingConstants.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_WARNING_INFORMATION_STYLE,FontManager);
		mPresetNameLabel = new cJLabel("       ",SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		// Both name labels start with the metadata of patch 1. They change when a scene field
		// changes or when patch names or order change.
		mPresetNameLabel.SetText(miLiveSytemManager.GetPatchNameDescriptionManager().GetPatchMetaData(1).mPatchName);
		mComboSceneNameLabel = new cJLabel("       ",SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		mComboSceneNameLabel.SetText(miLiveSytemManager.GetPatchNameDescriptionManager().GetPatchMetaData(1).mPatchName);
		
		mSourceNumberPanel = new JPanel();
		mSourceNumberLabel = new cJLabel("Input",SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		// The source field starts on DCA channels and the target field on mono group channels.
		// cSourceTypeListener and cTargetTypeListener later switch them to the types chosen in
		// their combos.
		mSourceNumberTextField = new cJChannelStripTypeRangeTextField(eChannelStripType.DCA_CHANNEL,miLiveSytemManager, AHNet, mName + SourceNumberName,FontManager,mTraceManager);
		cUtilityMethods.SetRigidSize(mSourceNumberTextField, TEXT_FIELD_SIZE);
		mSourceNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		mParentWindow.AssembleLabeledComponentPanel(mSourceNumberPanel, mSourceNumberLabel, mSourceNumberTextField);
		mSourceNumberTextField.AddChangeListener(mGeneralControlListener);
		mParentWindow.AddUserControlListener(mSourceNumberTextField);
		mSourceNumberPanel.setVisible(true);
		mTargetNumberPanel = new JPanel();
		mTargetNumberLabel = new cJLabel("Mix",SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		mTargetNumberTextField = new cJChannelStripTypeRangeTextField(eChannelStripType.MONO_GROUP_CHANNEL,miLiveSytemManager, AHNet, mName + TargetNumberName,FontManager,mTraceManager);
		cUtilityMethods.SetRigidSize(mTargetNumberTextField, TEXT_FIELD_SIZE);
		mTargetNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		mParentWindow.AssembleLabeledComponentPanel(mTargetNumberPanel, mTargetNumberLabel, mTargetNumberTextField);
		mTargetNumberTextField.AddChangeListener(mGeneralControlListener);
		mParentWindow.AddUserControlListener(mTargetNumberTextField);
		mTargetNumberPanel.setVisible(true);
		mSourceNumWithCrossPanel = new JPanel();
		mTargetNumWithCrossPanel = new JPanel();
		mSourceNumWithCrossPanel.setOpaque(false);
		mTargetNumWithCrossPanel.setOpaque(false);

		// In each wrapper, cell (0,0) holds the cross icon and a rigid area of the icon's own
		// size. The column therefore keeps the same width whether the cross is shown or hidden,
		// and the number panel does not shift. Column 1 holds the number panel and column 2 a 15
		// by 27 spacer.
		GridBagConstraints GBConst = new GridBagConstraints();
		mSourceNumWithCrossPanel.setLayout(new GridBagLayout());
		mTargetNumWithCrossPanel.setLayout(new GridBagLayout());
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		mSourceNumWithCrossPanel.add(mOutOfRangeCrossSource,GBConst);
		mSourceNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossSource.getPreferredSize())),GBConst);
		mTargetNumWithCrossPanel.add(mOutOfRangeCrossTarget,GBConst);
		mTargetNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossTarget.getPreferredSize())),GBConst);
		GBConst.gridx = 1;
		mSourceNumWithCrossPanel.add(mSourceNumberPanel,GBConst);
		mTargetNumWithCrossPanel.add(mTargetNumberPanel,GBConst);
		GBConst.gridx = 2;
		mSourceNumWithCrossPanel.add(Box.createRigidArea(new Dimension(15,27)),GBConst);
		mTargetNumWithCrossPanel.add(Box.createRigidArea(new Dimension(15,27)),GBConst);
		
		
		// Source types offered in the combo: input channels and FX returns.
		Object[] IPChoices = new Object[]{
				eChannelStripType.INPUT_CHANNEL,
				eChannelStripType.FX_RETURN_CHANNEL
		};

		
		mSourceChannelTypeCombo = new cJComboBox(null,IPChoices, COMBO_TEXT_STYLE, AHNet, mName + SourceTypeName,FontManager,mTraceManager);
		mSourceChannelTypeCombo.setRenderer(new cPLMixChoiceListCellRenderer(FontManager,COMBO_TEXT_STYLE));
		cUtilityMethods.SetRigidSize(mSourceChannelTypeCombo, COMBO_SIZE);
		mSourceChannelTypeCombo.addItemListener(mGeneralControlListener);		
		mSourceChannelTypeCombo.setSelectedIndex(0);
		mSourceChannelTypeLabel = new cJLabel("In Type",SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		mSourceChannelPanel = new JPanel();
		mParentWindow.AssembleLabeledComponentPanel(mSourceChannelPanel, mSourceChannelTypeLabel, mSourceChannelTypeCombo);
		mSourceChannelPanel.setVisible(false);
		// cSourceTypeListener is attached after setSelectedIndex(0), so that initial selection
		// does not rebuild the target list or retype the source number field.
		mSourceChannelTypeCombo.addItemListener(new cSourceTypeListener());
		
		
		// Lists every eComboPAFLType value. The scene type combo below lists every
		// eComboPAFLSceneType value and uses the smaller text style.
		mComboPAFLTypeCombo = new cJComboBox(null,eComboPAFLType.values(), COMBO_TEXT_STYLE, AHNet, mName + "ComboPAFLTypeCombo temp",FontManager,mTraceManager);
		cUtilityMethods.SetRigidSize(mComboPAFLTypeCombo, COMBO_SIZE);
		mComboPAFLTypeCombo.addItemListener(mGeneralControlListener);		
		mComboPAFLTypeCombo.setSelectedIndex(0);
		mComboPAFLTypeLabel = new cJLabel("Type",SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		mComboPAFLTypePanel = new JPanel();
		mParentWindow.AssembleLabeledComponentPanel(mComboPAFLTypePanel, mComboPAFLTypeLabel, mComboPAFLTypeCombo);
		mComboPAFLTypePanel.setVisible(false);

		mComboPAFLSceneTypeCombo = new cJComboBox(null,eComboPAFLSceneType.values(), SMALL_COMBO_TEXT_STYLE, AHNet, mName + "ComboPAFLSceneTypeCombo temp",FontManager,mTraceManager);
		cUtilityMethods.SetRigidSize(mComboPAFLSceneTypeCombo, COMBO_SIZE);
		mComboPAFLSceneTypeCombo.addItemListener(mGeneralControlListener);		
		mComboPAFLSceneTypeCombo.setSelectedIndex(0);
		mComboPAFLSceneTypeLabel = new cJLabel("Type",SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		mComboPAFLSceneTypePanel = new JPanel();
		mParentWindow.AssembleLabeledComponentPanel(mComboPAFLSceneTypePanel, mComboPAFLSceneTypeLabel, mComboPAFLSceneTypeCombo);
		mComboPAFLSceneTypePanel.setVisible(false);

		
		// Starts with AuxChoices only. cTargetTypeListener, added last, keeps the target number
		// field's strip type in step with later selections.
		mTargetTypeCombo = new cJComboBox(null,AuxChoices, COMBO_TEXT_STYLE, AHNet, mName + TargetTypeName,FontManager,mTraceManager);
		cUtilityMethods.SetRigidSize(mTargetTypeCombo, COMBO_SIZE);
		mTargetTypeCombo.setRenderer(new cPLMixChoiceListCellRenderer(FontManager,COMBO_TEXT_STYLE));
		mTargetTypeCombo.addItemListener(mGeneralControlListener);		
		mTargetTypeCombo.setSelectedIndex(0);
		mTargetTypeLabel = new cJLabel("Aux Type",SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		mTargetTypePanel = new JPanel();
		mParentWindow.AssembleLabeledComponentPanel(mTargetTypePanel, mTargetTypeLabel, mTargetTypeCombo);
		mTargetTypePanel.setVisible(false);
		mTargetTypeCombo.addItemListener(new cTargetTypeListener());
		
		
		// Options come from cStaticTriLEDData.TriLEDOptionList. GetColour casts the selection to
		// eLEDColour, so the list's items must be of that type.
		mStaticLEDCombo = new cJComboBox(null,cStaticTriLEDData.TriLEDOptionList, COMBO_TEXT_STYLE, AHNet, mName + StaticLEDName,FontManager,mTraceManager);
		cUtilityMethods.SetRigidSize(mStaticLEDCombo, COMBO_SIZE);
		mStaticLEDCombo.addItemListener(mGeneralControlListener);		
		mStaticLEDCombo.setSelectedIndex(0);
		mStaticLEDLabel = new cJLabel("Setting",SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		mStaticLEDPanel = new JPanel();
		mParentWindow.AssembleLabeledComponentPanel(mStaticLEDPanel, mStaticLEDLabel, mStaticLEDCombo);
		mStaticLEDPanel.setVisible(false);
		
		mMinGainPanel = new JPanel();
		mMinGainLabel = new cJLabel("Min Gain",SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		// Both gain fields use the same bounds, 18944 to 35328. The max field is then set to its
		// upper bound of 35328, while the min field keeps its initial value.
		mMinGainTextField = new cJGainTextField(AHNet, mName + MinGainName,18944,35328, true, null,FontManager,mTraceManager);
		cUtilityMethods.SetRigidSize(mMinGainTextField, GAIN_TEXT_FIELD_SIZE);
		mMinGainTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		mParentWindow.AssembleLabeledComponentPanel(mMinGainPanel, mMinGainLabel, mMinGainTextField);
		mMinGainTextField.AddChangeListener(mGeneralControlListener);
		mParentWindow.AddUserControlListener(mMinGainTextField);
		mMinGainPanel.setVisible(false);
		
		mMaxGainPanel = new JPanel();
		mMaxGainLabel = new cJLabel("Max Gain",SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		mMaxGainTextField = new cJGainTextField(AHNet, mName + MaxGainName,18944,35328, true, null,FontManager,mTraceManager);
		cUtilityMethods.SetRigidSize(mMaxGainTextField, GAIN_TEXT_FIELD_SIZE);
		mMaxGainTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		mParentWindow.AssembleLabeledComponentPanel(mMaxGainPanel, mMaxGainLabel, mMaxGainTextField);
		mMaxGainTextField.AddChangeListener(mGeneralControlListener);
		mMaxGainTextField.SetValue(35328);
		mParentWindow.AddUserControlListener(mMaxGainTextField);
		mMaxGainPanel.setVisible(false);

		mPickupSwitch = new JToggleButton();
		mPickupSwitch.setRolloverEnabled(false);
		mPickupSwitch.setFocusPainted(false);
		mPickupSwitch.setBorderPainted(false);
		mPickupSwitch.setText("Fader-Pickup");
		mPickupSwitch.addActionListener(mGeneralControlListener);
		mPickupSwitch.setVisible(false);
		
		
		mMIDITextPanel = new JPanel();
		cJLabel MIDILabel = new cJLabel("Custom MIDI",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		MIDILabel.setAlignmentX(0.5f);
        // Accepts only hex digits in either case, comma, space and X. Its document listener
        // reports every inserted or removed character as a change.
        mMIDITextArea = new cJRestrictedCharSetTextfield("0123456789abcdefABCDEF, X", "", 0, FontManager);
        mMIDITextArea.setAlignmentX(0.5f);
        mMIDITextArea.SetRigidSize(250, 50);
		
        
        mParentWindow.AssembleLabeledComponentPanel(mMIDITextPanel, MIDILabel, mMIDITextArea);
        mMIDITextArea.setAutoscrolls(true);
        mMIDITextArea.setEditable(true);
        mMIDITextArea.setFocusable(true);
        mMIDITextArea.setCaretColor(Color.WHITE);
        mMIDITextArea.getDocument().addDocumentListener(mGeneralControlListener);
        mMIDITextPanel.setVisible(false);
        
        mMinValPanel = new JPanel();
		mMinValLabel = new cJLabel("Min Val",SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		// The Min Val and Max Val fields are each limited to 0 to 127, read back by GetMinVal and
		// GetMaxVal.
		mMinValTextField = new cJGeneralNumberTextField(AHNet, mName + MinMIDIName,0,127,FontManager,mTraceManager);
		cUtilityMethods.SetRigidSize(mMinValTextField, TEXT_FIELD_SIZE);
		mMinValTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		mParentWindow.AssembleLabeledComponentPanel(mMinValPanel, mMinValLabel, mMinValTextField);
		mMinValTextField.AddChangeListener(mGeneralControlListener);
		mParentWindow.AddUserControlListener(mMinValTextField);
		mMinValPanel.setVisible(false);

		mMaxValPanel = new JPanel();
		mMaxValLabel = new cJLabel("Max Val",SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		mMaxValTextField = new cJGeneralNumberTextField(AHNet, mName + MaxMIDIName,0,127,FontManager,mTraceManager);
		cUtilityMethods.SetRigidSize(mMaxValTextField, TEXT_FIELD_SIZE);
		mMaxValTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		mParentWindow.AssembleLabeledComponentPanel(mMaxValPanel, mMaxValLabel, mMaxValTextField);
		mMaxValTextField.AddChangeListener(mGeneralControlListener);
		mParentWindow.AddUserControlListener(mMaxValTextField);
		mMaxValPanel.setVisible(false);
		
		mReverseSwitch = new JToggleButton();
		mReverseSwitch.setRolloverEnabled(false);
		mReverseSwitch.setFocusPainted(false);
		mReverseSwitch.setBorderPainted(false);
		mReverseSwitch.setText("Reverse");
		mReverseSwitch.setVisible(false);
		mReverseSwitch.addActionListener(mGeneralControlListener);
		
		
		mPresetNumberPanel = new JPanel();
		mPresetNumberLabel = new cJLabel("Scene",SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		// Scene number limited to 1 to 250. The general listener marks the settings dirty, and
		// cPresetNumberListener refreshes the scene name label from the new number.
		mPresetNumberTextField = new cJGeneralNumberTextField(AHNet,mName + "preset", 1, 250,FontManager,mTraceManager);
		cUtilityMethods.SetRigidSize(mPresetNumberTextField, TEXT_FIELD_SIZE);
		mPresetNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		mParentWindow.AssembleLabeledComponentPanel(mPresetNumberPanel, mPresetNumberLabel, mPresetNumberTextField);
		mParentWindow.AddUserControlListener(mPresetNumberTextField);
		mPresetNumberTextField.AddChangeListener(mGeneralControlListener);
		mPresetNumberTextField.AddChangeListener(new cPresetNumberListener());
		
		
		mComboSceneNumberPanel = new JPanel();
		mComboSceneNumberLabel = new cJLabel("Scene",SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		mComboSceneNumberTextField = new cJGeneralNumberTextField(AHNet,mName + "combo scene", 1, 250,FontManager,mTraceManager);
		cUtilityMethods.SetRigidSize(mComboSceneNumberTextField, TEXT_FIELD_SIZE);
		mComboSceneNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		mParentWindow.AssembleLabeledComponentPanel(mComboSceneNumberPanel, mComboSceneNumberLabel, mComboSceneNumberTextField);
		mParentWindow.AddUserControlListener(mComboSceneNumberTextField);
		mComboSceneNumberTextField.AddChangeListener(mGeneralControlListener);
		mComboSceneNumberTextField.AddChangeListener(new cComboSceneNumberListener());
		// The combo scene wrapper is a three-column grid. A 21-pixel strut sits on top. Below it
		// the number panel lies between two rigid areas the size of the cross icon, matching the
		// spacing of the target number wrapper. The scene name label spans all three columns
		// underneath.
		GridBagConstraints ComboSceneConst = new GridBagConstraints();
		ComboSceneConst.gridx = 0;
		ComboSceneConst.gridy = 0;
		ComboSceneConst.gridwidth = 1;
		ComboSceneConst.gridheight = 1;
		mComboSceneNumberLabelPanel = new JPanel();
		mComboSceneNumberLabelPanel.setOpaque(false);
		mComboSceneNumberLabelPanel.setLayout(new GridBagLayout());	
		mComboSceneNumberLabelPanel.add(Box.createVerticalStrut(21),ComboSceneConst);
		ComboSceneConst.gridy = 1;
		mComboSceneNumberLabelPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossTarget.getPreferredSize())), ComboSceneConst);
		ComboSceneConst.gridx = 1;
		mComboSceneNumberLabelPanel.add(mComboSceneNumberPanel,ComboSceneConst);
		ComboSceneConst.gridx = 2;
		mComboSceneNumberLabelPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossTarget.getPreferredSize())), ComboSceneConst);
		ComboSceneConst.gridx = 0;
		ComboSceneConst.gridy = 2;
		ComboSceneConst.gridwidth = 3;
		mComboSceneNumberLabelPanel.add(mComboSceneNameLabel,ComboSceneConst);
		
	
		// Apply and Cancel start disabled and unfocusable. Within this class they are enabled only
		// through SetApplyEnabled and SetCancelEnabled, which also check the permission.
		mApplySettings = new cEditorJButton("Apply");
		mApplySettings.addActionListener(new cApplyListener());
		mApplySettings.setEnabled(false);
		mApplySettings.setFocusable(false);
		mCancelSettings = new cEditorJButton("Cancel");
		mCancelSettings.addActionListener(new cCancelListener());
		mCancelSettings.setEnabled(false);
		mCancelSettings.setFocusable(false);

		mFXUnitPanel = new JPanel();
		mFXUnitLabel = new cJLabel("FX Unit",SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		// Fixed to FX return channels. UpdateControlsWithTempoData sets its type and index
		// together from the stored FX unit.
		mFXUnitTextField = new cJChannelStripTypeRangeTextField(eChannelStripType.FX_RETURN_CHANNEL,miLiveSytemManager, AHNet, mName + "FX Unit Textfield",FontManager,mTraceManager);
		cUtilityMethods.SetRigidSize(mFXUnitTextField, TEXT_FIELD_SIZE);
		mFXUnitTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		cUtilityMethods.MakeTransparent(mFXUnitPanel);
		mParentWindow.AssembleLabeledComponentPanel(mFXUnitPanel, mFXUnitLabel, mFXUnitTextField);
		mParentWindow.AddUserControlListener(mFXUnitTextField);
		mFXUnitTextField.AddChangeListener(mGeneralControlListener);
		
		mFXStereoSideCombo = new cJComboBox(null,eStereoSide.values(), COMBO_TEXT_STYLE, AHNet, mName + "FX Stereo Side Combo",FontManager,mTraceManager);
		cUtilityMethods.SetRigidSize(mFXStereoSideCombo, COMBO_SIZE);
		mFXStereoSideCombo.addItemListener(mGeneralControlListener);		
		mFXStereoSideCombo.setSelectedIndex(0);
		mFXStereoSideLabel = new cJLabel("Left/Right",SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
		mFXStereoSidePanel = new JPanel();
		mParentWindow.AssembleLabeledComponentPanel(mFXStereoSidePanel, mFXStereoSideLabel, mFXStereoSideCombo);
		

		// Every option component starts hidden. LayoutControlPanel then shows only the function
		// panel, and the subclass reveals the rest through LayoutOptions.
		HideAll();
		
	}
	
	
	/**
	 * Stacks six rows vertically in mContentPanel, with glue between them. Several alternative
	 * panels are added to the same GridBag cell. GridBagLayout skips invisible components, so
	 * whichever one LayoutOptions shows takes the cell. The struts added to those same cells keep
	 * each row's height while all the alternatives are hidden.
	 */
	private void LayoutControlPanel()
	{
		mContentPanel.setLayout(new BoxLayout(mContentPanel,BoxLayout.Y_AXIS));
		
		JPanel Row0 = new JPanel();
		Row0.setLayout(new FlowLayout());
		Row0.add(mPanelTitle);
		mContentPanel.add(Row0);
		mContentPanel.add(Box.createVerticalGlue());

		
		
		
		
		
		// One constraints object is reused for every add, so insets, gridwidth, anchor and fill
		// carry over from the previous add unless a block sets them again. For example,
		// insets.left and insets.right set in Row4 are still 10 when Row5 is filled.
		GridBagConstraints GBConst = new GridBagConstraints();

		JPanel Row1 = new JPanel();
		Row1.setLayout(new GridBagLayout());
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx = 0.35;
		Row1.add(mFunctionPanel,GBConst);
		// The function panel is the only option made visible here. mAutoLEDSwitch is placed in
		// Row1 but stays hidden from HideAll.
		mFunctionPanel.setVisible(true);
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx = 0.35;
		GBConst.anchor = GridBagConstraints.CENTER;
		Row1.add(mAutoLEDSwitch,GBConst);
		
		mContentPanel.add(Row1);
		mContentPanel.add(Box.createVerticalGlue());
		
		JPanel Row2 = new JPanel();
		Row2.setLayout(new GridBagLayout());
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx = 0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// The source type and FX unit panels share cell (0,0) with a left inset of 16. The inset
		// is reset to 0 before the next column is filled.
		GBConst.insets.left = 16;
		Row2.add(mSourceChannelPanel,GBConst);
		Row2.add(mFXUnitPanel,GBConst);
		GBConst.insets.left = 0;
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		Row2.add(mStaticLEDPanel,GBConst);
		Row2.add(mMIDITextPanel, GBConst);
		// A strut the height of the source type panel keeps this cell at least that tall when
		// neither the LED nor the MIDI panel is visible.
		Row2.add(Box.createVerticalStrut(mSourceChannelPanel.getPreferredSize().height),GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		// The source number wrapper, preset number panel and FX stereo side panel start in column
		// 1 and span two columns. The strut that follows matches the MIDI panel's height and spans
		// three columns, holding Row2 at that height whatever is shown.
		GBConst.gridwidth = 2;
		GBConst.weightx = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.left = 16;
		Row2.add(mSourceNumWithCrossPanel,GBConst);
		Row2.add(mPresetNumberPanel,GBConst);
		Row2.add(mFXStereoSidePanel,GBConst);
		GBConst.gridwidth = 3;
		Row2.add(Box.createVerticalStrut(mMIDITextPanel.getPreferredSize().height),GBConst);
		Row2.add(Box.createVerticalGlue(),GBConst);
		mContentPanel.add(Row2);
		mContentPanel.add(Box.createVerticalGlue());
		
		JPanel Row3 = new JPanel();
		Row3.setLayout(new GridBagLayout());

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx = 0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// The target type, combo-PAFL type and combo-PAFL scene type panels share cell (0,0) of
		// Row3. LayoutOptions never shows the PAFL type panel while the scene type panel is
		// visible.
		GBConst.insets.left = 16;
		Row3.add(mTargetTypePanel,GBConst);
		Row3.add(mComboPAFLTypePanel,GBConst);
		Row3.add(mComboPAFLSceneTypePanel,GBConst);
		
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// Column 1 holds either the target number wrapper or the combo scene wrapper, plus a strut
		// matching the target wrapper's height. The preset name label then spans both columns of
		// the same cell row.
		Row3.add(mTargetNumWithCrossPanel,GBConst);
		Row3.add(Box.createVerticalStrut(mTargetNumWithCrossPanel.getPreferredSize().height),GBConst);
		Row3.add(mComboSceneNumberLabelPanel,GBConst);
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 2;
		GBConst.weightx = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		Row3.add(mPresetNameLabel,GBConst);

		mContentPanel.add(Row3);
		mContentPanel.add(Box.createVerticalGlue());
		
		
		
		JPanel Row4 = new JPanel();
		Row4.setLayout(new GridBagLayout());

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx = 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.left = 0;
		// The Reverse and Fader-Pickup toggles share column 0 with a rigid area of the pickup
		// switch's minimum size, so the column keeps its width while both are hidden. Min Gain and
		// Min Val share column 1, and Max Gain and Max Val share column 2.
		Row4.add(mReverseSwitch, GBConst);
		Row4.add(mPickupSwitch, GBConst);
		Row4.add(Box.createRigidArea(mPickupSwitch.getMinimumSize()),GBConst);
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx = 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.right = 10;
		GBConst.insets.left = 10;

		Row4.add(mMinGainPanel,GBConst);
		Row4.add(mMinValPanel,GBConst);
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx = 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.right = 10;
		Row4.add(mMaxGainPanel,GBConst);
		Row4.add(mMaxValPanel,GBConst);
		Row4.add(Box.createVerticalStrut(mMaxGainPanel.getPreferredSize().height),GBConst);
		mContentPanel.add(Row4);
		
		mContentPanel.add(Box.createVerticalGlue());
		
		JPanel Row5 = new JPanel();
		Row5.setLayout(new GridBagLayout());

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx = 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		Row5.add(mApplySettings,GBConst);
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx = 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		Row5.add(mCancelSettings,GBConst);

		mContentPanel.add(Row5);
		mContentPanel.add(Box.createVerticalGlue());
		
		Row0.setOpaque(false);
		Row1.setOpaque(false);
		Row2.setOpaque(false);
		Row3.setOpaque(false);
		Row4.setOpaque(false);
		Row5.setOpaque(false);
		
		
		// This panel itself holds only mContentPanel, which fills it in both directions and takes
		// all extra space.
		this.setLayout(new GridBagLayout());

		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx =1;
		GBConst.weighty = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		this.add(mContentPanel,GBConst);
	
		
	}
	
	/**
	 * Hides every option component, including the function panel and the auto LED switch, which
	 * LayoutOptions never touches.
	 */
	private void HideAll()
	{
		mFunctionPanel.setVisible(false);
		mAutoLEDSwitch.setVisible(false);
		ShowHideCompnent(mSourceNumWithCrossPanel,false);
		ShowHideCompnent(mSourceChannelPanel,false);
		ShowHideCompnent(mTargetNumWithCrossPanel,false);
		ShowHideCompnent(mTargetTypePanel,false);
		ShowHideCompnent(mStaticLEDPanel,false);
		ShowHideCompnent(mMinGainPanel,false);
		ShowHideCompnent(mMaxGainPanel,false);
		ShowHideCompnent(mPickupSwitch,false);
		ShowHideCompnent(mMIDITextPanel,false);
		ShowHideCompnent(mMinValPanel,false);
		ShowHideCompnent(mMaxValPanel,false);
		ShowHideCompnent(mPresetNumberPanel,false);
		ShowHideCompnent(mPresetNameLabel,false);
		ShowHideCompnent(mComboSceneNumberLabelPanel,false);
		ShowHideCompnent(mComboPAFLTypePanel, false);
		ShowHideCompnent(mComboPAFLSceneTypePanel, false);
		ShowHideCompnent(mReverseSwitch,false);
		ShowHideCompnent(mFXUnitPanel, false);
		ShowHideCompnent(mFXStereoSidePanel, false);
	}
	
	/**
	 * Shows each option according to the flags in VisibleData. The MIDI level flag drives three
	 * controls: Min Val, Max Val and Reverse. The preset flag drives both the number panel and the
	 * name label, and the FX flag drives both FX panels. The combo-PAFL type panel shows only when
	 * its flag is set and the scene flag is clear, because it shares a cell with the scene type
	 * panel.
	 */
	protected void LayoutOptions(cRS485PageOptionPanels.cVisibleOptionData VisibleData)
	{
		ShowHideCompnent(mSourceNumWithCrossPanel,VisibleData.mSourceChannelNum);
		ShowHideCompnent(mSourceChannelPanel,VisibleData.mSourceChannelType);
		ShowHideCompnent(mTargetNumWithCrossPanel,VisibleData.mTargetNum);
		ShowHideCompnent(mTargetTypePanel,VisibleData.mTargetType);
		ShowHideCompnent(mStaticLEDPanel,VisibleData.mColour);
		ShowHideCompnent(mMinGainPanel,VisibleData.mMinGain);
		ShowHideCompnent(mMaxGainPanel,VisibleData.mMaxGain);
		ShowHideCompnent(mPickupSwitch,VisibleData.mPickup);
		
		ShowHideCompnent(mMIDITextPanel,VisibleData.mMidi);
		ShowHideCompnent(mMinValPanel,VisibleData.mMidiLevelControls);
		ShowHideCompnent(mMaxValPanel,VisibleData.mMidiLevelControls);
		ShowHideCompnent(mReverseSwitch,VisibleData.mMidiLevelControls);
		ShowHideCompnent(mPresetNumberPanel,VisibleData.mPresetNumber);
		ShowHideCompnent(mPresetNameLabel,VisibleData.mPresetNumber);
		ShowHideCompnent(mComboSceneNumberLabelPanel,VisibleData.mComboPAFLScene);
		ShowHideCompnent(mComboPAFLTypePanel, VisibleData.mComboPAFLType && !VisibleData.mComboPAFLScene);
		ShowHideCompnent(mComboPAFLSceneTypePanel, VisibleData.mComboPAFLScene);
		ShowHideCompnent(mFXUnitPanel, VisibleData.mFXOptions);
		ShowHideCompnent(mFXStereoSidePanel, VisibleData.mFXOptions);
	}
	
	private void ShowHideCompnent(Component Comp, boolean Show)
	{
		Comp.setVisible(Show);
	}
	
	private void DoLayout()
	{
		LayoutControlPanel();
	}
	
	public void RefreshSettings() {}
	
	protected abstract void UpdateDirtySettingsEdit();
	
	/**
	 * The cross is shown when the channel does not exist and hidden when it does.
	 */
	private void SourceChannelExists(boolean Exists)
	{
		mOutOfRangeCrossSource.setVisible(!Exists);
	}

	private void TargetChannelExists(boolean Exists)
	{
		mOutOfRangeCrossTarget.setVisible(!Exists);
	}
	
	/**
	 * Checks the source and target channels against the current system and shows a cross beside
	 * each one that does not exist. The type comes from the number field, which the type listeners
	 * keep in step with the combos. For a mix channel type the index must be below the configured
	 * count of that type: with 4 channels, index 3 passes and index 4 fails. Input channels pass
	 * only if a discovery object exists for that number; other types pass. The target is checked
	 * only while its type panel is visible. Returns true only when both checks pass.
	 */
	public boolean ValidateSettings()
	{
		boolean IsSourceValid = true;

		if(mSourceChannelPanel.isVisible() || mSourceNumberPanel.isVisible())
		{
			eChannelStripType Type = mSourceNumberTextField.GetChannelType();
			int Num = mSourceNumberTextField.GetChannelIndex();

			if(eChannelStripType.MIXES_CHANNEL_TYPES.contains(Type))
			{
				if(Num >= miLiveSytemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(Type))
				{
					IsSourceValid = false;
				}
			}
			else if(Type == eChannelStripType.INPUT_CHANNEL)
			{
				if(miLiveSytemManager.GetStageBoxDiscoveryObjectForInputChannel(Num) == null)
				{
					IsSourceValid = false;
				}
			}
		}
		SourceChannelExists(IsSourceValid);

		boolean IsTargetValid = true;
		if(mTargetTypePanel.isVisible())
		{
			eChannelStripType Type = mTargetNumberTextField.GetChannelType();
			int Num = mTargetNumberTextField.GetChannelIndex();

			if(eChannelStripType.MIXES_CHANNEL_TYPES.contains(Type))
			{
				if(Num >= miLiveSytemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(Type))
				{
					IsTargetValid = false;
				}
			}
			else if(Type == eChannelStripType.INPUT_CHANNEL)
			{
				if(miLiveSytemManager.GetStageBoxDiscoveryObjectForInputChannel(Num) == null)
				{
					IsTargetValid = false;
				}
			}
		}
		
		TargetChannelExists(IsTargetValid);
		
		return IsSourceValid && IsTargetValid;
	}

	/**
	 * Lets the parent ask whether Apply is currently enabled.
	 */
	public boolean ApplyEnabled() {return mApplySettings.isEnabled();}
	
	/**
	 * The subclass rebuilds its controls for a newly chosen function. cFunctionComboListener calls
	 * this with the general listener muted.
	 */
	public abstract void UpdateWithFunctionChange(Object Function);
	public abstract void RefreshSettingsGUI();
	
	/**
	 * Does nothing here; subclasses may override it to adjust which functions are enabled for a
	 * unit.
	 */
	public void UpdateFunctionEnables(cUnitDiscoveryObjectBase Unit){}
	
	protected abstract boolean GetIsAuxSend();
	
	/**
	 * Handles only SELECTED events, since a selection change also delivers a DESELECTED event for
	 * the old item. While UpdateWithFunctionChange rewrites the controls, the general listener is
	 * muted, so their events do not each mark the settings dirty. The parent is then told of the
	 * change once.
	 */
	protected class cFunctionComboListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if(e.getStateChange() != ItemEvent.SELECTED)
			{
				return;
			}
			
			Object FuncEnum = e.getItem();
			// The previous mute state is saved and restored in finally. An exception or an already
			// muted listener therefore never leaves mDisable in the wrong state.
			boolean DisableState = mGeneralControlListener.mDisable;
			mGeneralControlListener.mDisable = true;
			try
			{
				UpdateWithFunctionChange(FuncEnum);
				((iPLANetSetupPanelParent)mParentWindow).ChangeMade(cPLANetSetupWinControlPanel.this);
			}
			finally
			{
				mGeneralControlListener.mDisable = DisableState;
			}
		}
	}
	
	/**
	 * One listener class covers change, item, action and document events, so the same instance can
	 * watch text fields, combos, toggles and the MIDI document.
	 */
	protected class cGeneralControlListener implements ChangeListener, ItemListener, ActionListener, DocumentListener
	{
		boolean mDisable = false;
		
		/**
		 * Unless muted, lets the subclass update its dirty-settings state first and then tells the
		 * parent a change was made.
		 */
		public void UpdateOnChange()
		{
			if(!mDisable)
			{
				UpdateDirtySettingsEdit();
				((iPLANetSetupPanelParent)mParentWindow).ChangeMade(cPLANetSetupWinControlPanel.this);
			}
		}
		
		public void stateChanged(ChangeEvent e)
		{
			UpdateOnChange();
		}

		public void itemStateChanged(ItemEvent e)
		{
			UpdateOnChange();
		}

		public void actionPerformed(ActionEvent e)
		{
			UpdateOnChange();
		}

		public void changedUpdate(DocumentEvent e)
		{
			UpdateOnChange();
		}

		public void insertUpdate(DocumentEvent e)
		{
			UpdateOnChange();
		}

		public void removeUpdate(DocumentEvent e)
		{
			UpdateOnChange();
		}
		
	}
	
	/**
	 * The stored channel type is an eChannelStripType ordinal, and values()[Type] throws
	 * ArrayIndexOutOfBoundsException for an out-of-range value. The type is selected before the
	 * number so that cSourceTypeListener can switch the number field to the new strip type before
	 * the index is posted.
	 */
	protected void UpdateControlsWithMute(cMuteData Data)
	{
		int Num = Data.mChannelNumber;
		int Type = Data.mChannelType;
		mSourceChannelTypeCombo.setSelectedItem(eChannelStripType.values()[Type]);
		mSourceNumberTextField.SetChannelIndexByPost(Num);
	}
	
	protected void UpdateControlsWithLevelSingle(cLevelData Data)
	{
		int Num = Data.mChannelNumber;
		int Type = Data.mChannelType;
		mSourceChannelTypeCombo.setSelectedItem(eChannelStripType.values()[Type]);
		mSourceNumberTextField.SetChannelIndexByPost(Num);

		int Min = Data.mMinGain;
		int Max = Data.mMaxGain;
		mMinGainTextField.SetValue(Min);
		mMaxGainTextField.SetValue(Max);
		
		// Pickup is on for any nonzero NULLType: 0 turns the switch off, and 1 or 2 turn it on.
		boolean PickupState = Data.NULLType != 0;
		mPickupSwitch.setSelected(PickupState);
		
	}
	/**
	 * The source type is set before the target type. On aux-send panels the source selection
	 * rebuilds the target combo's items, which would discard a target type chosen earlier.
	 */
	protected void UpdateControlsWithLevelDouble(cLevelData Data)
	{
		int Type1 = Data.mChannelType;
		int Type2 = Data.mToChannelType;
		
		mSourceChannelTypeCombo.setSelectedItem(eChannelStripType.values()[Type1]);
		mTargetTypeCombo.setSelectedItem(eChannelStripType.values()[Type2]);
		
		int Num = Data.mChannelNumber;
		mSourceNumberTextField.SetChannelIndexByPost(Num);
		int Num2 = Data.mToChannelNumber;
		mTargetNumberTextField.SetChannelIndexByPost(Num2);
		
		int Min = Data.mMinGain;
		int Max = Data.mMaxGain;
		mMinGainTextField.SetValue(Min);
		mMaxGainTextField.SetValue(Max);
		
		boolean PickupState = Data.NULLType != 0;
		mPickupSwitch.setSelected(PickupState);
	}
	
	protected void UpdateControlsWithComboPAFLData(cComboPAFLData Data)
	{
		int Num = Data.mChannelNumber;
		int Type = Data.mChannelType;
		eComboPAFLType PAFLType = Data.mComboPAFLType;
		
		mSourceChannelTypeCombo.setSelectedItem(eChannelStripType.values()[Type]);
		mSourceNumberTextField.SetChannelIndexByPost(Num);
	
		// The stored PAFL type is already an eComboPAFLType, so it is selected directly without
		// any conversion.
		mComboPAFLTypeCombo.setSelectedItem(PAFLType);
	}


	protected void UpdateControlsWithComboPAFLSceneData(cComboPAFLSceneData Data)
	{
		int Num = Data.mChannelNumber;
		int Type = Data.mChannelType;
		// Converts the stored PAFL type to the scene type enum by ordinal position, so both enums
		// must list matching entries in the same order. GetComboPAFLSceneChoice converts back
		// through GetComboPAFLType.
		eComboPAFLSceneType PAFLType = eComboPAFLSceneType.values()[Data.mComboPAFLType.ordinal()];
		int SceneNumber = Data.mSceneNumber;
		// Scene numbers beyond the last scene are shown as 0
		if(SceneNumber > 250) SceneNumber = 0;
		
		mSourceChannelTypeCombo.setSelectedItem(eChannelStripType.values()[Type]);
		mSourceNumberTextField.SetChannelIndexByPost(Num);

		mComboPAFLSceneTypeCombo.setSelectedItem(PAFLType);
		mComboSceneNumberTextField.setValueByPost(SceneNumber);
	}

	protected void UpdateControlsWithTempoData(cTapTempoData Data)
	{
		mFXUnitTextField.SetChannelStripTypeAndIndex(eChannelStripType.FX_RETURN_CHANNEL, Data.mFXUnit);
		// The stored side indexes eStereoSide directly: 0 selects Left and 1 selects Right, and
		// any other value throws ArrayIndexOutOfBoundsException.
		mFXStereoSideCombo.setSelectedItem(eStereoSide.values()[Data.mStereoSide]);
	}
	
	/**
	 * Returns the function currently selected in the function combo.
	 */
	public Object GetFunction()
	{
		return mFunctionCombo.getSelectedItem();
	}
	
	/**
	 * The scene number is 1-based and the patch order array is 0-based, so value minus 1 indexes
	 * it, and the entry found plus 1 is passed to GetPatchMetaData. For example, scene 3 reads
	 * element 2; if that element is 7, the label shows the name of patch 8. A fresh patch order
	 * copy is fetched on every change.
	 */
	private class cPresetNumberListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			mPresetNameLabel.SetText(miLiveSytemManager.GetPatchNameDescriptionManager().GetPatchMetaData(miLiveSytemManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[mPresetNumberTextField.getValue()-1]+1).mPatchName);		
		}
	}
	
	/**
	 * Same lookup as cPresetNumberListener, but driven by the combo scene field and writing to the
	 * combo scene name label.
	 */
	private class cComboSceneNumberListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			mComboSceneNameLabel.SetText(miLiveSytemManager.GetPatchNameDescriptionManager().GetPatchMetaData(miLiveSytemManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[mComboSceneNumberTextField.getValue()-1]+1).mPatchName);
		}
	}
	
	/**
	 * A patch name change and a patch order change both recompute the two name labels, using the
	 * current values of the preset and combo scene fields.
	 */
	private class cPatchNameChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			mPresetNameLabel.SetText(miLiveSytemManager.GetPatchNameDescriptionManager().GetPatchMetaData(miLiveSytemManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[mPresetNumberTextField.getValue()-1]+1).mPatchName);
			mComboSceneNameLabel.SetText(miLiveSytemManager.GetPatchNameDescriptionManager().GetPatchMetaData(miLiveSytemManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[mComboSceneNumberTextField.getValue()-1]+1).mPatchName);
		}
	}
	private class cPatchOrderChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			mPresetNameLabel.SetText(miLiveSytemManager.GetPatchNameDescriptionManager().GetPatchMetaData(miLiveSytemManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[mPresetNumberTextField.getValue()-1]+1).mPatchName);
			mComboSceneNameLabel.SetText(miLiveSytemManager.GetPatchNameDescriptionManager().GetPatchMetaData(miLiveSytemManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[mComboSceneNumberTextField.getValue()-1]+1).mPatchName);
		}
	}
	
	/**
	 * Reacts only to SELECTED events. It copies the chosen type to the source number field. On
	 * aux-send panels it then refills the target combo: group sources get aux types only, and
	 * every other source gets aux types followed by FX types.
	 */
	class cSourceTypeListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if(e.getStateChange() != ItemEvent.SELECTED)
			{
				return;
			}

			eChannelStripType Type = (eChannelStripType)mSourceChannelTypeCombo.getSelectedItem();
			mSourceNumberTextField.SetChannelStripType(Type);
			if(GetIsAuxSend())
			{
				if((Type == eChannelStripType.MONO_GROUP_CHANNEL) || (Type == eChannelStripType.STEREO_GROUP_CHANNEL))
				{
					SetupTargetComboForGroup();
				}
				else
				{
					SetupTargetComboForIP();
				}
			}
		}
		
		private void SetupTargetComboForIP()
		{
			// Items are cleared and re-added in list order, so the aux types always come before
			// the FX types in the combo.
			mTargetTypeCombo.removeAllItems();

			for(Object Item : AuxChoices)
			{
				mTargetTypeCombo.addItem(Item);
			}
			for(Object Item : FXChoices)
			{
				mTargetTypeCombo.addItem(Item);
			}
		}
		
		private void SetupTargetComboForGroup()
		{
			mTargetTypeCombo.removeAllItems();

			for(Object Item : AuxChoices)
			{
				mTargetTypeCombo.addItem(Item);
			}
		}
	}

	/**
	 * Keeps the target number field's strip type in step with the type chosen in the target combo,
	 * on SELECTED events only.
	 */
	class cTargetTypeListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if(e.getStateChange() != ItemEvent.SELECTED)
			{
				return;
			}
			
			eChannelStripType Type = (eChannelStripType)mTargetTypeCombo.getSelectedItem();
			mTargetNumberTextField.SetChannelStripType(Type);
		}
	}
	
	/**
	 * Apply and Cancel both pass this panel and mControlType to the parent, which decides what
	 * happens next.
	 */
	class cApplyListener implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			((iPLANetSetupPanelParent)mParentWindow).ApplyPressed(cPLANetSetupWinControlPanel.this,mControlType);
		}
	}

	class cCancelListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			((iPLANetSetupPanelParent)mParentWindow).CancelPressed(cPLANetSetupWinControlPanel.this,mControlType);
		}
	}
	
	/**
	 * These getters read the controls directly and do no range checks of their own;
	 * ValidateSettings is separate.
	 */
	public int GetPresetNumber()
	{
		return mPresetNumberTextField.getValue();
	}
	public int GetMinGain()
	{
		return mMinGainTextField.GetValue();
	}

	public int GetMaxGain()
	{
		return mMaxGainTextField.GetValue();
	}

	public boolean GetPickupMode()
	{
		return mPickupSwitch.isSelected();
	}

	public eLEDColour GetColour()
	{
		return (eLEDColour)mStaticLEDCombo.getSelectedItem();
	}

	public int GetSourceChannelNumber()
	{
		return mSourceNumberTextField.GetChannelIndex();
	}

	public eChannelStripType GetSourceChannelType()
	{
		return (eChannelStripType)mSourceChannelTypeCombo.getSelectedItem();
	}
	
	public int GetTargetChannelNumber()
	{
		return mTargetNumberTextField.GetChannelIndex();
	}

	public eChannelStripType GetTargetChannelType()
	{
		return (eChannelStripType)mTargetTypeCombo.getSelectedItem();
	}
	
	public String GetMIDIString()
	{
		return mMIDITextArea.getText();
	}
	
	public boolean GetMIDIReverse()
	{
		return mReverseSwitch.isSelected();
	}

	public int GetMinVal()
	{
		return mMinValTextField.getValue();
	}
	
	public int GetMaxVal()
	{
		return mMaxValTextField.getValue();
	}

	public eComboPAFLType GetComboPAFLChoice()
	{
		return ((eComboPAFLType)mComboPAFLTypeCombo.getSelectedItem());
	}
	
	/**
	 * Returns an eComboPAFLType rather than the scene type, converting through GetComboPAFLType,
	 * so callers can treat both PAFL combos with one type.
	 */
	public eComboPAFLType GetComboPAFLSceneChoice()
	{
		return ((eComboPAFLSceneType)mComboPAFLSceneTypeCombo.getSelectedItem()).GetComboPAFLType();
	}
	public int GetComboSceneNumber()
	{
		return mComboSceneNumberTextField.getValue();
	}

	public int GetFXUnit()
	{
		return mFXUnitTextField.GetChannelIndex();
	}
	
	/**
	 * Returns the combo index, which follows eStereoSide order: 0 for Left and 1 for Right.
	 */
	public int GetStereoSide()
	{
		return mFXStereoSideCombo.getSelectedIndex();
	}
	
	/**
	 * Sets Apply's enabled state only when the parent grants PL_ANET_SETUP for the button.
	 * Otherwise this method leaves the button's state unchanged.
	 */
	public void SetApplyEnabled(boolean Enable)
	{
		boolean HasPermission = mParentWindow.GetUserPermission(mApplySettings, eUserPermission.PL_ANET_SETUP);
		if(HasPermission)
		{
			mApplySettings.setEnabled(Enable);
		}
	}

	/**
	 * Same rule as SetApplyEnabled, applied to the Cancel button.
	 */
	public void SetCancelEnabled(boolean Enable)
	{
		boolean HasPermission = mParentWindow.GetUserPermission(mCancelSettings, eUserPermission.PL_ANET_SETUP);
		if(HasPermission)
		{
			mCancelSettings.setEnabled(Enable);
		}
	}

}
