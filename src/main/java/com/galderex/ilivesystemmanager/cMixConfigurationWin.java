/*
 * Lets the user split the mixer's buses and outputs among group, FX, aux and matrix mixes, pick a
 * main mix mode and set four monitor processing switches, then checks the result against fixed
 * budgets and sends it to the stage box. Every edit reaches ValidateConfiguration through a
 * document, item or action listener. That method recounts buses, mix outputs and FX, shows what
 * remains in the info panel and sets the parent's Apply and Cancel buttons. Apply, or answer 0
 * from the panel raised on a tab change or close, builds a settings object from the controls and
 * sends it; Cancel or answer 1 reloads the controls from the stage box's current configuration. A
 * change notice from the stage box reloads the controls on the Swing event thread. The main-mix
 * counts live in fields between events because only the combo listener sets them.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJDoubledNumberTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eMainMixMode;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class cMixConfigurationWin extends ciLiveWindowBase implements iMixerConfigWinChildWin
{
	/**
	 * Parent dialog whose Apply and Cancel buttons this window drives, and which carries out the
	 * actual tab change.
	 */
	private cMixerConfigWin mParent;
	/**
	 * Passed in by the constructor; here it is used only to give the info items their font
	 * manager.
	 */
	private ciLiveSystemManager mDL5000SystemManager;
	/**
	 * Holds the applied mix configuration. It is read to fill and compare the controls, written
	 * through SendMixConfigurationSetMessage, and its change listener refreshes this window.
	 */
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cFontManager mFontManager;
	
	private cJPanelImageBorder mMainPanel; 
	private cJPanelImageBorder mInfoPanel;
	private cJPanelImageBorder mMonitorPanel; 
	
	/**
	 * Tab asked for in the last CanChangeTab call, kept so the tab can still be changed once the
	 * confirmation panel returns its answer.
	 */
	private int mTabIndex;

	/*
	 *  Main Panel Sub-Components 
	 */
	private cJLabel mMonoLabel;
	private cJLabel mStereoLabel;
	private cJLabel mGroupLabel;
	private cJLabel mAuxLabel;
	private cJLabel mFXLabel;
	private cJLabel mMatrixLabel;
	private cJLabel mMainLabel;
	
	/**
	 * Each mono field sits beside a stereo field of the same mix type; ValidateConfiguration
	 * counts a stereo mix as two buses and two outputs and a mono mix as one of each.
	 */
	private cJGeneralNumberTextField mGrpStereoTxt;
	private cJDoubledNumberTextField mGrpMonoTxt;
	private cJGeneralNumberTextField mAuxStereoTxt;
	private cJDoubledNumberTextField mAuxMonoTxt;
	private cJGeneralNumberTextField mFXStereoTxt;
	private cJDoubledNumberTextField mFXMonoTxt;
	private cJGeneralNumberTextField mMatrixStereoTxt;
	private cJDoubledNumberTextField mMatrixMonoTxt;
	/**
	 * Holds eMainMixMode values from mMixedMainsOptions; its action listener recomputes the
	 * main-mix counts.
	 */
	private cJComboBox mMainsCombo;
	
	/*
	 * Monitor panel Sub-Components
	 */
	private cJLabel mWedgeLabel;
	private cJLabel mIEMLabel;
	/**
	 * cMonitorButtonSelectionListener keeps the mono and stereo switch of each kind mutually
	 * exclusive, so at most one wedge switch and one IEM switch are on.
	 */
	private cEditorOnOffButton mStereoWedgeSwitch;
	private cEditorOnOffButton mMonoWedgeSwitch;
	private cEditorOnOffButton mStereoIEMSwitch;
	private cEditorOnOffButton mMonoIEMSwitch;
	
	/*
	 * Info Panel Sub-Components
	 */
	private cMixerConfigInfoItem mBusRemainingItem;
	/**
	 * Each info item shows a remaining count and shows a red cross once that count goes below
	 * zero.
	 */
	private cMixerConfigInfoItem mOutputsRemainingItem;
	private cMixerConfigInfoItem mFXRemainingItem;
	
	
	/*
	 * Message panels
	 */
	private cMessagePanel mCanCloseMessagePanel;
	/**
	 * Separate from the close panel, though built with the same text, so ActOnMessageReturn can
	 * tell by identity which question was answered.
	 */
	private cMessagePanel mCanChangeTabPanel;
	
	/*
	 * We need two variables to help with calculations dealing with main mixes 
	 */
	private int mNumberOfRawMainMixes;
	/**
	 * The raw count is charged against the bus budget, and the adjusted count, rounded up to an
	 * even number, against the output budget. Both stay zero until the mains combo fires its
	 * action listener.
	 */
	private int mNumberOfStereoAdjustedMainMixes;
	
	/*
	 * Variables to keep track of remaining number of components available
	 */
	private int mNumberOfMixBusRemaining;
	/**
	 * Budget left after the last validation: 30 buses, 32 mix outputs and 8 FX, minus what the
	 * controls use. A negative value means over budget.
	 */
	private int mNumberOfOutputsRemaining;
	private int mNumberOfFXRemaining;
	
	
	/*
	 * Listeners
	 */
	private cComboBoxAdapter mComboBoxListener;
	/**
	 * Registered with the stage box, so it is the one listener that RemoveListeners has to detach.
	 */
	private cMixerConfigChangedAdapter mMixerConfigListener;
	private cDocModelChangedAdapter mDocModelListener;
	
    /**
     * The order of this array is the order of the entries in the mains combo.
     */
    private eMainMixMode[] mMixedMainsOptions = {
    	eMainMixMode.MAIN_MIX_TYPE_NONE,
        eMainMixMode.MAIN_MIX_MODE_MONO,
        eMainMixMode.MAIN_MIX_MODE_LR,
        eMainMixMode.MAIN_MIX_MODE_LR_SUB,
        eMainMixMode.MAIN_MIX_MODE_LRM,
        eMainMixMode.MAIN_MIX_MODE_LCR,
        eMainMixMode.MAIN_MIX_MODE_LCR_SUB,
        eMainMixMode.MAIN_MIX_MODE_LCRM,
        eMainMixMode.MAIN_MIX_MODE_LCR_PLUS,
        eMainMixMode.MAIN_MIX_MODE_RADIO_LRM
    };
    
	
	
	/**
	 * Components must exist before CreateListeners attaches to them. Listeners are in place before
	 * InitialiseComponents loads the stage box's configuration, so loading may already trigger
	 * validation through them. The final ValidateConfiguration runs once every control holds its
	 * loaded value, and sets the info panel and the parent's buttons.
	 */
	public cMixConfigurationWin(	iInternalFrame InternalFrame, 
									cMixerConfigWin MixerConfigWin, 
									ciLiveSystemManager DL5000SystemManager)
	{
		super(InternalFrame, new GridBagLayout(), DL5000SystemManager);
		setBackground(null);
		
		mParent = MixerConfigWin;
		mDL5000SystemManager = DL5000SystemManager;
		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject(); 
		mFontManager = mLiveManager.GetFontManager();
		
		CreateSubComponents();
		CreateListeners();
		
		/*
		 * Initialise components, then layout panel from current settings
		 */
		InitialiseComponents(mStageBoxDiscoveryObject.GetMixConfiguration());
		LayoutPanelFromCurrentSettings();
		ValidateConfiguration();
	}

	/**
	 * Detaches the stage box listener first, so no later configuration change refreshes the window
	 * while its fields are being destroyed. It then destroys each number field and the combo and
	 * clears its reference; the null checks skip any field already cleared.
	 */
	public void Destruct()
	{
		RemoveListeners();

		if (mGrpStereoTxt  != null) {mGrpStereoTxt.Destruct(); mGrpStereoTxt = null;} 
		if (mGrpMonoTxt  != null) {mGrpMonoTxt.Destruct(); mGrpMonoTxt = null;} 
		if (mFXStereoTxt  != null) {mFXStereoTxt.Destruct(); mFXStereoTxt = null;} 
		if (mFXMonoTxt  != null) {mFXMonoTxt.Destruct(); mFXMonoTxt = null;} 
		if (mAuxStereoTxt  != null) {mAuxStereoTxt.Destruct(); mAuxStereoTxt = null;} 
		if (mAuxMonoTxt  != null) {mAuxMonoTxt.Destruct(); mAuxMonoTxt = null;} 
		if (mMatrixStereoTxt  != null) {mMatrixStereoTxt.Destruct(); mMatrixStereoTxt = null;} 
		if (mMatrixMonoTxt  != null) {mMatrixMonoTxt.Destruct(); mMatrixMonoTxt = null;} 
		if (mMainsCombo  != null) {mMainsCombo.Destruct(); mMainsCombo = null;} 

		super.Destruct();
	}

	
	/**
	 * All number fields share one document listener and the combo has one action listener, so each
	 * edit ends in ValidateConfiguration; each monitor switch gets its own selection listener.
	 */
	private void CreateListeners()
	{
		mComboBoxListener = new cComboBoxAdapter();
		mMixerConfigListener = new cMixerConfigChangedAdapter();
		mDocModelListener = new cDocModelChangedAdapter();
		
		mStageBoxDiscoveryObject.addMixConfigChangeListener(mMixerConfigListener);
		/*
		 * A simple radio button listener, that ensures both "mono" and 
		 * "stereo" radio buttons can't be selected at the same time.
		 */
		mMonoWedgeSwitch.addItemListener(new cMonitorButtonSelectionListener());
		mStereoWedgeSwitch.addItemListener(new cMonitorButtonSelectionListener());
		mMonoIEMSwitch.addItemListener(new cMonitorButtonSelectionListener());
		mStereoIEMSwitch.addItemListener(new cMonitorButtonSelectionListener());

		mGrpMonoTxt.getDocument().addDocumentListener(mDocModelListener);
		mGrpStereoTxt.getDocument().addDocumentListener(mDocModelListener);
		
		mFXMonoTxt.getDocument().addDocumentListener(mDocModelListener);
		mFXStereoTxt.getDocument().addDocumentListener(mDocModelListener);
	
		mAuxMonoTxt.getDocument().addDocumentListener(mDocModelListener);
		mAuxStereoTxt.getDocument().addDocumentListener(mDocModelListener);
	
		mMatrixMonoTxt.getDocument().addDocumentListener(mDocModelListener);
		mMatrixStereoTxt.getDocument().addDocumentListener(mDocModelListener);

		mMainsCombo.addActionListener(mComboBoxListener);	
	}
	
	
	
	/**
	 * Only the stage box listener is removed here; the null checks make this do nothing if the
	 * stage box or the listener was never set.
	 */
	private void RemoveListeners()
	{
		if 	(	(mStageBoxDiscoveryObject != null)
			&&	(mMixerConfigListener != null)
			)
		{
			mStageBoxDiscoveryObject.removeMixConfigChangeListener(mMixerConfigListener);
		}
	}
	
	/**
	 * Only creates components; apart from the two outer panels, nothing is added to a container
	 * until LayoutPanelFromCurrentSettings runs.
	 */
	private void CreateSubComponents()
	{
		CreateBackgroundImagePanelLayer();
		CreateMonitorPanelComponents();
		CreateMainPanelComponents();
		CreateInfoPanelComponents();
		CreateMessagePanelComponents();
	}	


	/**
	 * The main and info panels sit side by side in row 0 of this window. The monitor panel is
	 * created here but is placed inside the main panel by LayoutMainPanel. Fill NONE and zero
	 * weights keep each panel at its given preferred size whatever the window size.
	 */
	private void CreateBackgroundImagePanelLayer()
	{		
		Dimension MainPanelSize = new Dimension(545, 370);
		Dimension InfoPanelSize = new Dimension(210, 370);
		Dimension MonitorPanelSize = new Dimension(535, 90);
		
		// The main panel (545x370) and the info panel (210x370) share a height, so the row lines
		// up; the monitor panel (535x90) is narrower than the main panel it goes into.
		mMainPanel = new cJPanelImageBorder(
				new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				MainPanelSize);
		
		mInfoPanel = new cJPanelImageBorder(
				new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				InfoPanelSize);
		
		// Created with a null layout, which is why LayoutMonitorPanel places its children with
		// explicit bounds and locations.
		mMonitorPanel = new cJPanelImageBorder(
				null,
				mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
				MonitorPanelSize);
		
		/*
		 * Ok so we know the size of our sub-panels. Lay the out such that 
		 * they are not fixed size, but that we can "force" their actuall size to be exactly what 
		 * we specify with their prefered size. 
		 */
		GridBagConstraints GBConst = new GridBagConstraints(); 
		
		// The right inset of 5 on the main panel and the left inset of 0 on the info panel leave a
		// 5-pixel gap between them.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3,3,3,5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mMainPanel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3,0,3,3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mInfoPanel, GBConst);
	}


	/**
	 * Labels and fields are only created here; LayoutMainPanel arranges them into a header row,
	 * four mix-type rows and a mains row. The upper numbers passed to the mono fields are twice
	 * those of their stereo partners (30 against 15, 32 against 16), except FX, where both get 8.
	 */
	private void CreateMainPanelComponents()
	{
		cJLabel.eLabelStyle LabelStyle = cJLabel.eLabelStyle.SWISSCK_PLAIN_15_C_WHITE;
		mMonoLabel = new cJLabel("Mono", LabelStyle, mFontManager);
		mStereoLabel = new cJLabel("Stereo", LabelStyle, mFontManager);
		mGroupLabel = new cJLabel("Group", LabelStyle, mFontManager);
		mAuxLabel = new cJLabel("Aux", LabelStyle, mFontManager);
		mFXLabel = new cJLabel("FX", LabelStyle, mFontManager);
		mMatrixLabel = new cJLabel("Matrix", LabelStyle, mFontManager);
		mMainLabel = new cJLabel("Main", LabelStyle, mFontManager);
		
		/*
		 * As well as however many labels we need, we also have several 
		 * numeric text fields, and a combo box.
		 * 
		 * Create the mono and stereo fields first, and set the border to the "field" border thing. 
		 * 
		 */
		mGrpMonoTxt = new cJDoubledNumberTextField(mAHNet, "Mixer Setup Dlg Group Mono Edit Box", 0, 30, mFontManager, mTraceManager);
		mGrpMonoTxt.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AddUserControlListener(mGrpMonoTxt);
		
		mGrpStereoTxt = new cJGeneralNumberTextField(mAHNet, "Mixer Setup Dlg Group Stereo Edit Box", 0, 15, mFontManager, mTraceManager);
		mGrpStereoTxt.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AddUserControlListener(mGrpStereoTxt);

		mFXMonoTxt = new cJDoubledNumberTextField(mAHNet, "Mixer Setup Dlg FX Mono Edit Box", 0, 8, mFontManager, mTraceManager);
		mFXMonoTxt.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AddUserControlListener(mFXMonoTxt);
		
		mFXStereoTxt = new cJGeneralNumberTextField(mAHNet, "Mixer Setup Dlg FX Stereo Edit Box", 0, 8, mFontManager, mTraceManager);
		mFXStereoTxt.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AddUserControlListener(mFXStereoTxt);
				
		mAuxMonoTxt = new cJDoubledNumberTextField(mAHNet, "Mixer Setup Dlg Aux Mono Edit Box", 0, 30, mFontManager, mTraceManager);
		mAuxMonoTxt.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AddUserControlListener(mAuxMonoTxt);
		
		mAuxStereoTxt = new cJGeneralNumberTextField(mAHNet, "Mixer Setup Dlg Aux Stereo Edit Box", 0, 15, mFontManager, mTraceManager);
		mAuxStereoTxt.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AddUserControlListener(mAuxStereoTxt);
		
		mMatrixMonoTxt = new cJDoubledNumberTextField(mAHNet, "Mixer Setup Dlg Matrix Mono Edit Box", 0, 32, mFontManager, mTraceManager);
		mMatrixMonoTxt.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AddUserControlListener(mMatrixMonoTxt);
	
		mMatrixStereoTxt = new cJGeneralNumberTextField(mAHNet, "Mixer Setup Dlg Matrix Stereo Edit Box", 0, 16, mFontManager, mTraceManager);
		mMatrixStereoTxt.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AddUserControlListener(mMatrixStereoTxt);
		
		// The combo is filled from mMixedMainsOptions, so its selected item is cast back to
		// eMainMixMode wherever it is read.
		mMainsCombo = new cJComboBox(null, mMixedMainsOptions, mAHNet, "Mixer Setup Dlg Mains Stereo Combo Box", mFontManager, mTraceManager);
	}


	
	/**
	 * All four switches start off; InitialiseComponents later sets them from the stage box's
	 * configuration.
	 */
	private void CreateMonitorPanelComponents()
	{
		cJLabel.eLabelStyle LabelStyle = cJLabel.eLabelStyle.SWISSCK_PLAIN_15_C_WHITE;
		mWedgeLabel = new cJLabel("Processing on Wedge", LabelStyle, mFontManager);
		mIEMLabel = new cJLabel("Processing on IEM", LabelStyle, mFontManager);
		
		mMonoIEMSwitch = new cEditorOnOffButton(false);
		mMonoWedgeSwitch = new cEditorOnOffButton(false);
		mStereoIEMSwitch = new cEditorOnOffButton(false);
		mStereoWedgeSwitch = new cEditorOnOffButton(false);
	}
	
	/**
	 * The numbers 1 and 2 show only until the constructor's ValidateConfiguration calls
	 * SetNumberRemaining with real values.
	 */
	private void CreateInfoPanelComponents()
	{
		mBusRemainingItem = new cMixerConfigInfoItem("Buses Remaining",1 , mDL5000SystemManager);
		mOutputsRemainingItem = new cMixerConfigInfoItem("Mix Outputs Remaining",1 , mDL5000SystemManager);
		mFXRemainingItem = new cMixerConfigInfoItem("FX Remaining", 2, mDL5000SystemManager);
	}

	/**
	 * Both panels offer yes, no and cancel; ActOnMessageReturn routes the answer to CanCloseAction
	 * or CanChangeTabAction, depending on which panel it came from.
	 */
	private void CreateMessagePanelComponents()
	{
		mCanCloseMessagePanel = new cMessagePanel(	this,
													"Mixer Reconfiguration",
													"Are you sure?\nThis action will take some time to complete.\nMix parameters will be reset. Store a Scene\nto save them, and then recall this Scene\nafter the Reconfiguration completes.\n ",
													cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE,
													cMessagePanel.eMessageIcon.WARNING_ICON,
													mLiveManager );

		mCanChangeTabPanel = new cMessagePanel(	this,
													"Mixer Reconfiguration",
													"Are you sure?\nThis action will take some time to complete.\nMix parameters will be reset. Store a Scene\nto save them, and then recall this Scene\nafter the Reconfiguration completes.\n ",
													cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE,
													cMessagePanel.eMessageIcon.WARNING_ICON,
													mLiveManager );
	}
	
	
	// Private Methods	//////////////////////////////////////////////////////////////////////////	
	private void LayoutPanelFromCurrentSettings()
	{
		// LayoutMainPanel also places the monitor panel below its inner grid, so the monitor and
		// info layouts only fill their own panels.
		LayoutMainPanel(); 
		LayoutMonitorPanel();
		LayoutInfoPanel();
	}


	private void LayoutMainPanel()
	{
		// One constraints object is reused for every cell. Each block resets every field, so no
		// setting carries over from the previous cell.
		GridBagConstraints GBConst = new GridBagConstraints();
		
		/*
		 * First we create and inner panel containing everything
		 */
		JPanel InnerPanel = new JPanel();
		InnerPanel.setLayout(new GridBagLayout());
		InnerPanel.setOpaque(false);
		
		// Column 0 holds the row names, column 1 the mono fields and column 2 the stereo fields,
		// and rows 1 to 4 are group, FX, aux and matrix. The 80-pixel right inset on column 1
		// spaces the two field columns apart.
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,10,80);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		InnerPanel.add(mMonoLabel, GBConst);
		
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,10,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		InnerPanel.add(mStereoLabel, GBConst);

		
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,15,20);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		InnerPanel.add(mGroupLabel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,15,80);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		InnerPanel.add(mGrpMonoTxt, GBConst);
		
		GBConst.gridx = 2;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,15,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		InnerPanel.add(mGrpStereoTxt, GBConst);
		
		
		
		
		
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,15,20);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		InnerPanel.add(mFXLabel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,15,80);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		InnerPanel.add(mFXMonoTxt, GBConst);
		
		GBConst.gridx = 2;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,15,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		InnerPanel.add(mFXStereoTxt, GBConst);		
		
		
		
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,15,20);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		InnerPanel.add(mAuxLabel, GBConst);
		
		
		GBConst.gridx = 1;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,15,80);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		InnerPanel.add(mAuxMonoTxt, GBConst);
		
		GBConst.gridx = 2;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,15,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		InnerPanel.add(mAuxStereoTxt, GBConst);
		
		
		GBConst.gridx = 0;
		GBConst.gridy = 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,15,20);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		InnerPanel.add(mMatrixLabel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,15,80);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		InnerPanel.add(mMatrixMonoTxt, GBConst);
		
		GBConst.gridx = 2;
		GBConst.gridy = 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,15,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		InnerPanel.add(mMatrixStereoTxt, GBConst);
		
		
		
		
		
		// In the last row the mains combo spans both field columns and fills horizontally. It is
		// as wide as the mono and stereo columns together, including the gap between them.
		GBConst.gridx = 0;
		GBConst.gridy = 5;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,20);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		InnerPanel.add(mMainLabel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 5;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		InnerPanel.add(mMainsCombo, GBConst);
		
		
		
		/*
		 * Now lay the inner panel out, and the monitor panel.
		 */
		GBConst.gridx = 0;
		// Places the inner grid on row 0 of the main panel, with the monitor panel under it on row
		// 1.
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,15,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mMainPanel.add(InnerPanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mMainPanel.add(mMonitorPanel, GBConst);
	}

	
	private void LayoutMonitorPanel()
	{
		/*
		 * The monitor panel has no layout manager, so the components are positioned by hand
		 */
		mWedgeLabel.setBounds(10, 6, 190, 40);
		mMonitorPanel.add(mWedgeLabel);

		// Switches are only moved, not sized, so each keeps whatever size the button gives itself.
		// Wedge controls sit at y 6 to 14 and IEM controls at y 46 to 54, with mono at x 189 and
		// stereo at x 345.
		mMonoWedgeSwitch.setLocation(189, 14);
		mMonitorPanel.add(mMonoWedgeSwitch);
		
		mStereoWedgeSwitch.setLocation(345, 14);
		mMonitorPanel.add(mStereoWedgeSwitch);

		mIEMLabel.setBounds(10, 46, 190, 40);
		mMonitorPanel.add(mIEMLabel);
		
		mMonoIEMSwitch.setLocation(189, 54);
		mMonitorPanel.add(mMonoIEMSwitch);
		
		mStereoIEMSwitch.setLocation(345, 54);
		mMonitorPanel.add(mStereoIEMSwitch);
	}

	
	private void LayoutInfoPanel()
	{
		// Three rows in one column, so the bus, output and FX items each take a third of the info
		// panel's height.
		mInfoPanel.setLayout(new GridLayout(3, 1));
		mInfoPanel.add(mBusRemainingItem);
		mInfoPanel.add(mOutputsRemainingItem);
		mInfoPanel.add(mFXRemainingItem);
	}

	private cMixConfigurationSettings GetMixConfigurationSettings()
	{
		// Takes a snapshot of the controls as they stand, which is what Apply and answer 0 send;
		// the wedge and IEM flags come straight from the switches.
		cMixConfigurationSettings  MixerConfigurationSettings = new cMixConfigurationSettings(	mAHNet,
																								mGrpMonoTxt.getValue(), mGrpStereoTxt.getValue(), 
																								mFXMonoTxt.getValue(), mFXStereoTxt.getValue(),
																								mAuxMonoTxt.getValue(), mAuxStereoTxt.getValue(),
																								(eMainMixMode)mMainsCombo.getSelectedItem(),
																								mMatrixMonoTxt.getValue(), mMatrixStereoTxt.getValue(),
																								mMonoWedgeSwitch.isSelected(), 
																								mStereoWedgeSwitch.isSelected(), 
																								mMonoIEMSwitch.isSelected(), 
																								mStereoIEMSwitch.isSelected(),
																								mTraceManager);
		return MixerConfigurationSettings;
	}
	

	private void InitialiseComponents(cMixConfigurationSettings MixerConfigurationSettings)
	{
		// Copies every value of the given configuration into the controls. It does not validate on
		// its own, so each caller follows it with ValidateConfiguration.
		mGrpStereoTxt.setValue(MixerConfigurationSettings.mMixConfigurationData.mNumberOfGroupStereoMixes);
		mGrpMonoTxt.setValue(MixerConfigurationSettings.mMixConfigurationData.mNumberOfGroupMonoMixes);
		
		mFXStereoTxt.setValue(MixerConfigurationSettings.mMixConfigurationData.mNumberOfFXStereoMixes);
		mFXMonoTxt.setValue(MixerConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes);
		
		mAuxStereoTxt.setValue(MixerConfigurationSettings.mMixConfigurationData.mNumberOfAuxStereoMixes);
		mAuxMonoTxt.setValue(MixerConfigurationSettings.mMixConfigurationData.mNumberOfAuxMonoMixes);
		
		mMatrixStereoTxt.setValue(MixerConfigurationSettings.mMixConfigurationData.mNumberOfMatrixStereoMixes);
		mMatrixMonoTxt.setValue(MixerConfigurationSettings.mMixConfigurationData.mNumberOfMatrixMonoMixes);
		
		// This is the one step here that can reach the combo's action listener, the only place
		// that refreshes the raw and adjusted main-mix counts the budgets use.
		mMainsCombo.setSelectedItem(MixerConfigurationSettings.mMixConfigurationData.mMainMixMode);

		mMonoWedgeSwitch.setSelected(MixerConfigurationSettings.mMixConfigurationData.mLongMonoWedge);
		mStereoWedgeSwitch.setSelected(MixerConfigurationSettings.mMixConfigurationData.mLongStereoWedge);
		mMonoIEMSwitch.setSelected(MixerConfigurationSettings.mMixConfigurationData.mLongMonoIEM);
		mStereoIEMSwitch.setSelected(MixerConfigurationSettings.mMixConfigurationData.mLongStereoIEM);
	}

	
	
	/**
	 * Reads the controls and totals the buses, mix outputs and FX. It stores and shows what
	 * remains of the fixed budgets of 30, 32 and 8, then sets the parent's buttons.
	 */
	private void ValidateConfiguration()
	{
		int NumberOfGroupMonoMixes = mGrpMonoTxt.getValue();
		int NumberOfGroupStereoMixes = mGrpStereoTxt.getValue();
		
		int NumberOfAuxMonoMixes = mAuxMonoTxt.getValue();
		int NumberOfAuxStereoMixes = mAuxStereoTxt.getValue(); 
		
		int NumberOfFXMonoMixes = mFXMonoTxt.getValue();
		int NumberOfFXStereoMixes = mFXStereoTxt.getValue();
		
		int NumberOfMatrixMonoMixes = mMatrixMonoTxt.getValue();
		int NumberOfMatrixStereoMixes = mMatrixStereoTxt.getValue();
		
		eMainMixMode MainMixMode = (eMainMixMode)mMainsCombo.getSelectedItem();

		boolean LongStereoWedge = mStereoWedgeSwitch.isSelected();
		boolean LongMonoWedge = mMonoWedgeSwitch.isSelected();
		boolean LongStereoIEM = mStereoIEMSwitch.isSelected();
		boolean LongMonoIEM = mMonoIEMSwitch.isSelected();

		// Each of these counts holds 0 or 1. A set mono wedge wins over stereo wedge and a set
		// mono IEM over stereo IEM, though the selection listener already keeps each pair
		// exclusive.
		int NumberOfLongStereoWedgeMixes;
		int NumberOfLongMonoWedgeMixes;
		int NumberOfLongMonoIEMMixes;
		int NumberOfLongStereoIEMMixes;
		
		// Padding adds one extra output when a mono monitor is paired with a stereo monitor of the
		// other kind, that is mono wedge with stereo IEM, or stereo wedge with mono IEM.
		int NumberOfLongMonoWedgePaddedMixes = 0; 
		int NumberOfLongMonoIEMPaddedMixes = 0;
		
		// Examples: mono wedge plus stereo IEM gives 1 + 2 + 1 padding = 4 outputs; mono wedge
		// plus mono IEM gives 2; stereo wedge plus stereo IEM gives 4; nothing switched on gives
		// 0.
		if (LongMonoWedge)
		{
			NumberOfLongStereoWedgeMixes = 0;
			if (LongMonoIEM)
			{
				NumberOfLongMonoWedgeMixes = 1;
				NumberOfLongMonoIEMMixes = 1;
				NumberOfLongStereoIEMMixes = 0;
			}
			else if (LongStereoIEM)
			{
				NumberOfLongMonoWedgePaddedMixes = 1;
				
				NumberOfLongMonoWedgeMixes = 1;
				NumberOfLongMonoIEMMixes = 0;
				NumberOfLongStereoIEMMixes = 1;
			}
			else
			{
				NumberOfLongMonoWedgeMixes = 1;
				NumberOfLongMonoIEMMixes = 0;
				NumberOfLongStereoIEMMixes = 0;
			}
		}
		else
		{
			 NumberOfLongMonoWedgeMixes = 0;
			 if (LongStereoWedge)
			 {
				 NumberOfLongStereoWedgeMixes = 1;

				 if (LongMonoIEM)
					{
						NumberOfLongMonoIEMPaddedMixes = 1;
						NumberOfLongMonoIEMMixes = 1;
						NumberOfLongStereoIEMMixes = 0;
					}
					else if (LongStereoIEM)
					{
						NumberOfLongMonoIEMMixes = 0;
						NumberOfLongStereoIEMMixes = 1;
					}
					else
					{
						NumberOfLongMonoIEMMixes = 0;
						NumberOfLongStereoIEMMixes = 0;
					}
			 }
			 else
			 {
				 NumberOfLongStereoWedgeMixes = 0;

				 if (LongMonoIEM)
					{
						NumberOfLongMonoIEMMixes = 1;
						NumberOfLongStereoIEMMixes = 0;
					}
					else if (LongStereoIEM)
					{
						NumberOfLongMonoIEMMixes = 0;
						NumberOfLongStereoIEMMixes = 1;
					}
					else
					{
						NumberOfLongMonoIEMMixes = 0;
						NumberOfLongStereoIEMMixes = 0;
					}
			 }
		}
		
		// Stereo monitor mixes count twice and mono ones once, plus any padding from the cases
		// above.
		int TotalNumberOfMonitorOutputs = NumberOfLongMonoWedgeMixes + (2 * NumberOfLongStereoWedgeMixes) + 
										  NumberOfLongMonoIEMMixes + (2 * NumberOfLongStereoIEMMixes) +
										  NumberOfLongMonoWedgePaddedMixes + NumberOfLongMonoIEMPaddedMixes;
		
		// FX use counts each FX mix once, mono or stereo, unlike the bus total, where a stereo FX
		// counts twice.
		int TotalNumberOfFX = NumberOfFXMonoMixes + NumberOfFXStereoMixes;
		// Example: 4 mono and 2 stereo groups, 2 mono and 1 stereo FX, 6 mono and 2 stereo aux,
		// and 3 raw main mixes give 4+4+2+2+6+4+3 = 25 buses, leaving 5.
		int TotalNumberOfMixBus = NumberOfGroupMonoMixes + (2 * NumberOfGroupStereoMixes) + 
										NumberOfFXMonoMixes + (2 * NumberOfFXStereoMixes) + 
										NumberOfAuxMonoMixes + (2 * NumberOfAuxStereoMixes) + 
										mNumberOfRawMainMixes;
										
		
		// Matrix mixes and monitor outputs use outputs but no buses, and FX use buses but no
		// outputs. Continuing the example with 2 mono and 1 stereo matrix, mono wedge plus stereo
		// IEM (4), and 3 raw mains adjusted to 4: 4+4+6+4+2+2+4+4 = 30 outputs, leaving 2.
		int TotalNumberOfMixOutputs = NumberOfGroupMonoMixes + (2 * NumberOfGroupStereoMixes) + 
										NumberOfAuxMonoMixes + (2 * NumberOfAuxStereoMixes) + 
										NumberOfMatrixMonoMixes + (2 * NumberOfMatrixStereoMixes) + 
										TotalNumberOfMonitorOutputs + 
										mNumberOfStereoAdjustedMainMixes;
		
		
		// Remaining counts are stored even when negative; the info items show the value and show
		// their red cross for anything below zero.
		mNumberOfMixBusRemaining = 30 - TotalNumberOfMixBus;
		mNumberOfOutputsRemaining = 32 - TotalNumberOfMixOutputs; 
		mNumberOfFXRemaining = 8 - TotalNumberOfFX;
		
		mBusRemainingItem.SetNumberRemaining(mNumberOfMixBusRemaining);
		mOutputsRemainingItem.SetNumberRemaining(mNumberOfOutputsRemaining);
		mFXRemainingItem.SetNumberRemaining(mNumberOfFXRemaining);
		
		// There are three outcomes. Within budget and different from the stage box's configuration
		// enables Apply and Cancel. Within budget and equal disables both. Over budget disables
		// Apply but keeps Cancel, so the edits can still be reverted.
		if 	(	(TotalNumberOfMixBus <= 30)
			&&	(TotalNumberOfMixOutputs <= 32)
			&&	(TotalNumberOfFX <= 8)
			)
		{
			/*
			 * The configuration is valid. Enable the Apply button of the parent if the current 
			 * mixer configuration does not match the one set in the model. otherwise, disable it 
			 */
			if (mStageBoxDiscoveryObject.GetMixConfiguration().doesNotEqual(	
					NumberOfGroupMonoMixes,
					NumberOfGroupStereoMixes,
					NumberOfFXMonoMixes,
					NumberOfFXStereoMixes,
					NumberOfAuxMonoMixes,
					NumberOfAuxStereoMixes,
					MainMixMode,
					NumberOfMatrixStereoMixes,
					NumberOfMatrixMonoMixes,
					LongMonoWedge,
					LongStereoWedge,
					LongMonoIEM,
					LongStereoIEM
					))
			{
				mParent.SetApplyButtonEnabled(true);
				mParent.SetCancelButtonEnabled(true);
			}
			else
			{
				mParent.SetApplyButtonEnabled(false);
				mParent.SetCancelButtonEnabled(false);
			}
		}
		else 
		{
			mParent.SetApplyButtonEnabled(false);
			mParent.SetCancelButtonEnabled(true);
		}
		
	}

	
	// Implementation of iMixerConfigWinChildWin 	//////////////////////////////////////////////////////////////////////////

	public void CanChangeTab(int TabIndex)
	{
		// Stored before any prompt, so CanChangeTabAction can use it once the panel returns.
		mTabIndex = TabIndex;
		// Both buttons are enabled only when the edits are valid and differ from the stage box's
		// configuration, so only then is the user asked. Otherwise the controls are reloaded from
		// the stage box, dropping any invalid edits, and the tab changes at once.
		if 	(	(mParent.GetCancelButtonEnabled())
			&&	(mParent.GetApplyButtonEnabled())
			)
		{
			DisplayThisMessage(mCanChangeTabPanel);
		}
		else 
		{
			InitialiseComponents(mStageBoxDiscoveryObject.GetMixConfiguration());
			ValidateConfiguration();
			mParent.ChangeTabIndex(mTabIndex);
		}
	}
	
	/**
	 * Shows the confirmation panel only when there are valid, unapplied edits; in every other case
	 * this method does nothing.
	 */
	public void CanClose(int MenuLayerIndex)
	{
		if 	(	(mParent.GetCancelButtonEnabled())
				&&	(mParent.GetApplyButtonEnabled())
				)
			{
				DisplayThisMessage(mCanCloseMessagePanel);
			}
	}
	
	
	
	/**
	 * Panels are matched by identity against the two built in CreateMessagePanelComponents;
	 * answers to any other message go to the base class.
	 */
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		
		if (Message == mCanCloseMessagePanel)
		{
			CanCloseAction(ReturnFlag);
		}		
		else if (Message == mCanChangeTabPanel)
		{
			CanChangeTabAction(ReturnFlag);
		}		
		else
		{
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	}

	
	private void CanCloseAction(int ReturnFlag)
	{
		switch (ReturnFlag)
		{
			// Answer 0 sends the settings read from the controls. The parent's buttons are left
			// unchanged here until a later validation, such as the one run after a stage box
			// change notice.
			case 0:
			{
				/*
				 * Post the Mix configuration message to the StageBox
				 */
				mStageBoxDiscoveryObject.SendMixConfigurationSetMessage(GetMixConfigurationSettings(), false);
			}
				break;
				
			// Answer 1 reverts the controls through CancelButtonPressed, which acts only while
			// Cancel is enabled, as it was when this panel was shown.
			case 1:
			{
				CancelButtonPressed();
			}
				break;
				
			// Any other answer leaves the edits and the buttons unchanged.
			default :
				break;
		}
	}		

	
	
	private void CanChangeTabAction(int ReturnFlag)
	{
		switch (ReturnFlag)
		{
			// Answer 0 sends the edited settings, then lets the parent change to the stored tab.
			case 0:
			{
				/*
				 * Post the Mix configuration message to the StageBox
				 */
				mStageBoxDiscoveryObject.SendMixConfigurationSetMessage(GetMixConfigurationSettings(), false);
				mParent.ChangeTabIndex(mTabIndex);
			}
				break;
				
			case 1:
			{
				/*
				 * This resets the view to reflect the state held in 
				 * the model, then we ask the parent to actually change the
				 * tab. 
				 */
				CancelButtonPressed();
				mParent.ChangeTabIndex(mTabIndex);
			}
				break;
				
			// Any other answer neither sends, reverts nor changes the tab, so the window stays as
			// it is with its edits.
			default :
				break;
		}
	}		

	
	
	/**
	 * Acts only while Apply is enabled, which ValidateConfiguration allows only for valid, changed
	 * settings. After sending, both buttons stay disabled until the next validation.
	 */
	public void ApplyButtonPressed()
	{
		if (mParent.GetApplyButtonEnabled())
		{
			miLiveSystemManager.SetCurrentMixState(this, eChannelStripType.MAIN_CHANNEL, 0, null,false);
			mStageBoxDiscoveryObject.SendMixConfigurationSetMessage(GetMixConfigurationSettings(), false);
			mParent.SetCancelButtonEnabled(false);
			mParent.SetApplyButtonEnabled(false);
		}
	}
	
	/**
	 * Reloads the stage box's current configuration into the controls and revalidates. If the
	 * stage box's values are within budget, the controls then equal them, so Apply and Cancel end
	 * up disabled.
	 */
	public void CancelButtonPressed()
	{
		if (mParent.GetCancelButtonEnabled())
		{
			InitialiseComponents(mStageBoxDiscoveryObject.GetMixConfiguration());
			ValidateConfiguration();
		}
	}
	

	
	//	Sub Classes       //////////////////////////////////////////////////////////////////////////
	private class cDocModelChangedAdapter implements DocumentListener
	{
		/**
		 * All three document callbacks revalidate, so typing or deleting in any number field
		 * updates the totals at once.
		 */
		public void changedUpdate(DocumentEvent e)
		{
			ValidateConfiguration();
		}

		public void insertUpdate(DocumentEvent e)
		{
			ValidateConfiguration();
		}

		public void removeUpdate(DocumentEvent e)
		{
			ValidateConfiguration();
		}
	}
	
	
    private class cMixerConfigChangedAdapter implements ChangeListener
    {
    	/**
    	 * The refresh is deferred to the Swing event thread, so a change notice from the stage box
    	 * touches the components only there, whatever thread it arrives on.
    	 */
    	public void stateChanged(ChangeEvent e)
    	{
    		SwingUtilities.invokeLater(new Runnable() {
				public void run() 
				{
					// The window may be destroyed between the notice and this run; the check stops
					// a queued refresh from using destroyed fields.
					if (HaveWeBeenDestroyedYet()) 
					{
						return;
					}
					
					if (mStageBoxDiscoveryObject != null)
					{
						InitialiseComponents(mStageBoxDiscoveryObject.GetMixConfiguration());
						ValidateConfiguration();
					}
				}
    		});
    	}
    }  
    
	    
    
    private class cComboBoxAdapter implements ActionListener
    {
        /**
         * Only events from a cJComboBox are handled, and the selection is read from mMainsCombo
         * itself, not from the event source.
         */
        public void actionPerformed(ActionEvent e)
        {
            Object Obj = e.getSource();
            if (Obj instanceof cJComboBox)
            {
            	mNumberOfRawMainMixes = cMixConfigurationSettings.GetNumberOfActualMainChannels((eMainMixMode)mMainsCombo.getSelectedItem());
            	// Odd counts round up to the next even number for the output budget: 3 raw mains
            	// become 4, 2 stays 2, and 0 stays 0.
            	if (mNumberOfRawMainMixes % 2 > 0)
            	{
            		mNumberOfStereoAdjustedMainMixes = mNumberOfRawMainMixes + 1;
            	}
            	else
            	{
            		mNumberOfStereoAdjustedMainMixes = mNumberOfRawMainMixes;
            	}

				ValidateConfiguration();
            }
        }
    }  	

	
	/*
	 * We use a simple class to listen to the button pressed to ensure that the mono and 
	 * stereo monitor buttons can not be pressed at the same time.
	 */
	private class cMonitorButtonSelectionListener implements ItemListener
	{
		/**
		 * Each switch has its own instance of this listener. When a switch turns on (state change
		 * 1, ItemEvent.SELECTED) while its partner is on, the partner is switched off. That
		 * deselection can raise another event, which fails the state test and only revalidates.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if 	(	e.getSource() == mMonoWedgeSwitch
				&&	e.getStateChange() == 1
				&&	mStereoWedgeSwitch.isSelected()
				)
			{
				mStereoWedgeSwitch.setSelected(false);
			}
			else if	(	e.getSource() == mStereoWedgeSwitch
					&&	e.getStateChange() == 1
					&&	mMonoWedgeSwitch.isSelected()
					)
			{
				mMonoWedgeSwitch.setSelected(false);
			}
			
			else if	(	e.getSource() == mMonoIEMSwitch
					&&	e.getStateChange() == 1
					&&	mStereoIEMSwitch.isSelected()
					)
			{
				mStereoIEMSwitch.setSelected(false);
			}
			else if	(	e.getSource() == mStereoIEMSwitch
					&&	e.getStateChange() == 1
					&&	mMonoIEMSwitch.isSelected()
					)
			{
				mMonoIEMSwitch.setSelected(false);
			}
			
			// Runs on every state change, on or off, so the monitor output count follows each
			// switch.
			ValidateConfiguration();
		}
	}
	
	
	/*
	 * Mini class to show a message, value, and icon.
	 */
	private class cMixerConfigInfoItem extends JPanel
	{
		/**
		 * The title sits above, and the number with the red cross to its right sits below it.
		 */
		private cJLabel mTitle;
		private cJLabel mNumberRemaining;
		
		private JLabel mImageLabel;
		
		/**
		 * Last value shown; it is written only here and in SetNumberRemaining.
		 */
		int mValue;
		
		public cMixerConfigInfoItem(String Title, int Number, ciLiveSystemManager DL5000SystemManager)
		{
			setOpaque(false);
			
			cJLabel.eLabelStyle LabelStyle = cJLabel.eLabelStyle.SWISSCK_PLAIN_15_C_WHITE;
			
			// The cross stays visible until SetNumberRemaining is first called, since nothing
			// hides it before then.
			mValue = Number;
			mTitle = new cJLabel(Title, LabelStyle, DL5000SystemManager.GetFontManager());
			mNumberRemaining = new cJLabel(Integer.toString(Number), LabelStyle, DL5000SystemManager.GetFontManager());
			mNumberRemaining.setAlignmentX(0.5f);
			mNumberRemaining.setOpaque(false);
			
			mImageLabel = new JLabel();
			mImageLabel.setIcon(mImageManager.mIcons.mRedCross);
			mImageLabel.setOpaque(false);
			
			
			JPanel TitlePanel = new JPanel();
			TitlePanel.setOpaque(false);
			TitlePanel.add(mTitle);
			
			JPanel NumberRemainingPanel = new JPanel();
			NumberRemainingPanel.setLayout(new BoxLayout(NumberRemainingPanel, BoxLayout.LINE_AXIS));
			NumberRemainingPanel.setOpaque(false);

			NumberRemainingPanel.add(mNumberRemaining);
			NumberRemainingPanel.add(mImageLabel);

			mNumberRemaining.setVerticalAlignment(JLabel.CENTER);
			
			JPanel NumberRemainingOuterPanel = new JPanel();
			NumberRemainingOuterPanel.setOpaque(false);
			NumberRemainingOuterPanel.add(NumberRemainingPanel);
			
			// The title sits at the top and the number row at the bottom of a border layout. The
			// GridBag cell below stretches this panel vertically, with a 31-pixel margin above and
			// below.
			JPanel InnerPanel = new JPanel();
			InnerPanel.setOpaque(false);
			InnerPanel.setLayout(new BorderLayout());
			InnerPanel.add(TitlePanel, BorderLayout.PAGE_START);
			InnerPanel.add(NumberRemainingOuterPanel, BorderLayout.PAGE_END);
			
			
			setLayout(new GridBagLayout());
			
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.BOTH;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(31,0,31,0);
			GBConst.weightx = 0.0;
			GBConst.weighty = 1.0;
			add(InnerPanel, GBConst);
			
		}
		
		/**
		 * Zero counts as acceptable and only a negative count shows the red cross: -2 shows "-2"
		 * with the cross, and 0 shows "0" without it.
		 */
		public void SetNumberRemaining(int NumberRemaining)
		{
			mValue = NumberRemaining;
			
			boolean bUnacceptable; 
			if (NumberRemaining >= 0)
			{
				bUnacceptable = false;
			}
			else
			{
				bUnacceptable = true;
			}
			
			mNumberRemaining.SetText(Integer.toString(mValue));
			mImageLabel.setVisible(bUnacceptable);
		}
	}
}
