/*
 * Builds and refreshes an expander setup screen whose four bordered panels show the master's port
 * B option card, what sits on ACE link 1 and link 2, and guidance text. The constructor creates,
 * lays out and wires components in a fixed order, then InitialiseScreen reads the master, the
 * first slave and the expander list and folds them into per-link snapshots.
 * UpdateUIToNewACELinkConfig turns those snapshots into texts, colours and control visibility
 * according to the current port B ACE mode. Change listeners for that mode, the slave's ACE link,
 * and slave or expander add/remove events re-run InitialiseScreen. The Add Expander button swaps
 * the window's single child for a selector panel; its return button, or an added expander, swaps
 * the setup panel back.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cExpanderStatusChangeEvent;
import com.galderex.ilive.cRABDefines;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.optioncards.cACECardStatusNetObject;
import com.galderex.ilive.optioncards.cACEStatus;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cExpanderSetupWin extends ciLiveWindowBase {

	public static final boolean DR_TRACE = true;

	/**
	 * Shared prefixes for the left-hand column of each connection panel; the master's status row
	 * uses its own "Port B:" text instead of the status prefix.
	 */
	private static final String UNITNAME_PREPEND_STRING = "Unit name: ";
	private static final String VERSION_PREPEND_STRING = "Version: ";
	private static final String STATUS_PREPEND_STRING = "Status: ";
	
	/**
	 * Cached in the constructor from the image and live managers so the component factories can
	 * use them without further lookups.
	 */
	private ciLiveButtonImages mSMButtonImages;
	private cFontManager mFontManager;
	
	/**
	 * Created lazily on the first Add Expander press and then reused, so its return-button
	 * listener is attached only once.
	 */
	private cExpanderSelectorWin mExpanderSelectorWin;
	
	/**
	 * Root of the setup view; AddRootPanel puts either this or the selector window into the frame.
	 */
	private JPanel mSetupPanel;
	
	// Background panels
	private cJPanelImageBorder mMasterConnectionPanel;
	private cJPanelImageBorder mLinkOneConnectionPanel;
	private cJPanelImageBorder mLinkTwoConnectionPanel;
	private cJPanelImageBorder mInformationPanel;
	
	// Master labels
	private cJLabel mMasterTitleLabel;
	private cJLabel mMasterUnitNamePrependLabel;
	private cJLabel mMasterVersionPrependLabel;
	private cJLabel mMasterStatusPrependLabel;
	private cJLabel mMasterUnitNameLabel;
	private cJLabel mMasterVersionLabel;
	private cJLabel mMasterStatusLabel;
	private cJLabel mMasterInformationLabel;
	private cJButton mMasterAddExpanderButton;
	
	// Link 1 labels
	private cJLabel mLinkOneTitleLabel;
	private cJLabel mLinkOneUnitNamePrependLabel;
	private cJLabel mLinkOneVersionPrependLabel;
	private cJLabel mLinkOneStatusPrependLabel;
	private cJLabel mLinkOneUnitNameLabel;
	private cJLabel mLinkOneVersionLabel;
	private cJLabel mLinkOneStatusLabel;
	private cJLabel mLinkOneInformationLabel;
	
	// Link 2 labels
	private cJLabel mLinkTwoTitleLabel;
	private cJLabel mLinkTwoUnitNamePrependLabel;
	private cJLabel mLinkTwoVersionPrependLabel;
	private cJLabel mLinkTwoStatusPrependLabel;
	private cJLabel mLinkTwoUnitNameLabel;
	private cJLabel mLinkTwoVersionLabel;
	private cJLabel mLinkTwoStatusLabel;
	private cJLabel mLinkTwoInformationLabel;
	
	// Information panel labels
	private cJLabel mInformationLine1Label;
	private cJLabel mInformationLine2Label;
	private cJLabel mInformationLine3Label;
	private cJLabel mRedundantModeLabel;
	
	// Redundant mode selector
	private cJComboBox mRedundantModeCombo;
	
	// Current Port B ACE Mode
	private cRABDefines.ePortBAceModes mPortBAceMode;
	/**
	 * Registered only when the master's card B is ACE, so a non-null value also tells the
	 * slave-status listener that ACE link tracking is active.
	 */
	private cPortBACEModeListener mACERedundantLinkListener;
	
	// ACE link the slave is connected on
	private cACEStatus.eACELinkStatus mSlaveACELink = cACEStatus.eACELinkStatus.NOT_CONNECTED;
	private cSlaveACELinkListener mSlaveACELinkListener;
	
	private cSlaveStatusChangeListener mSlaveStatusChangeListener;
	private cExpanderStatusChangeListener mExpanderStatusChangeListener;
	
	/**
	 * Width shared by all four panels so they line up in the single column of mSetupPanel.
	 */
	private static final int PANEL_WIDTH = 670;
	
	/**
	 * What occupies one ACE link on the master, as worked out by ACEOptionCardPresent for each
	 * refresh.
	 */
	public enum eACELinkUnitType
	{
		NO_UNIT,
		SLAVE_UNIT,
		EXPANDER_UNIT;
	}
	
	/**
	 * Per-refresh snapshot of one ACE link; the empty-string defaults make the link's name and
	 * version labels blank when nothing is found.
	 */
	class cACELinkStatus{
		public eACELinkUnitType mUnitType = eACELinkUnitType.NO_UNIT;
		public String mUnitName = "";
		public String mVersionString = "";
	}
	
	/**
	 * Per-refresh snapshot of the first slave; mExists stays false when the slave lookup returns
	 * null, so the other fields then keep their defaults.
	 */
	class cSlaveStatus{
		public boolean mExists = false;
		public cACEStatus.eACELinkStatus mACELink = cACEStatus.eACELinkStatus.NOT_CONNECTED; 
		public String mUnitName = "";
		public String mVersionString = "";
	}
		
	/**
	 * The construction order matters: the panels must exist before components are laid into them,
	 * the combo must exist before CreateAssignments reads its audio object, the button must exist
	 * before AddListeners attaches to it, and the mode must be read before InitialiseScreen
	 * branches on it.
	 */
	public cExpanderSetupWin(	iInternalFrame InternalFrame,
									ciLiveSystemManager iLiveSystemManager) {
		super(InternalFrame, new GridBagLayout(), iLiveSystemManager);		
		cUtilityMethods.MakeTransparent(this);
		// Save off the system manager.
		miLiveSystemManager = iLiveSystemManager;
		mSMButtonImages = mImageManager.miLiveButtonImages;
		mFontManager = mLiveManager.GetFontManager();
		
		CreateBackgroundImagePanelLayer();
		CreateSubComponents();
		LayoutSubComponents();
		CreateAssignments();
		AddListeners();
		mPortBAceMode = mLiveManager.GetOptionCardManager().GetPortBAceMode();
		InitialiseScreen();
	}

	/**
	 * Asks the system builder to link a parameter of the port B ACE status object to the mode
	 * combo's audio object, so the combo can follow the card; without a port B status object
	 * nothing is linked and the combo is left unlinked.
	 */
	private void CreateAssignments() {
		// Setup the link between the port B ACE status object and the redundant mode combo
		cACECardStatusNetObject ACEStageboxB = 
				mLiveManager.GetOptionCardManager().GetACECardBStatusNetObject();
		
		// No port B ACE status object, so don't make the link
		if(ACEStageboxB == null)
			return;
		
		// The source and destination parameter numbers and the sync value are passed to the link
		// command as given.
		cParameterLinkingCommand ParamLink 	= new cParameterLinkingCommand();
		ParamLink.mSourcePath 				= ACEStageboxB.GetObjectName();
		ParamLink.mSourceParameter 			= 32772;
		ParamLink.mDestinationPath 			= mRedundantModeCombo.GetAudioDriver().GetAudioObject().GetObjectName();
		ParamLink.mDestinationParameter 	= 32768;
		ParamLink.mSyncToSource 			= 255;

		// Add it to the builder.
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, true);

	}

	/**
	 * ACE-specific listeners are added only when the master's card B is ACE; slave and expander
	 * status listeners are always added, which is why RemoveListeners removes those two
	 * unconditionally and the others only when non-null.
	 */
	private void AddListeners(){
		cRemoteAudioCard RemoteCard = 
				mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard();
		if(RemoteCard.mOptionCardB == cOptionCardIdentity.eOptionCard.ACE ){
			mACERedundantLinkListener = new cPortBACEModeListener();
			mLiveManager.GetOptionCardManager().AddConfigChangedListener(mACERedundantLinkListener);
			
			mSlaveACELinkListener = new cSlaveACELinkListener();
			AddSlaveAceLinkListener();
		}
		
		mSlaveStatusChangeListener = new cSlaveStatusChangeListener();
		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);
		
		mExpanderStatusChangeListener = new cExpanderStatusChangeListener();		
		mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);		
		
		// Create an action listener for the "Add" button
		mMasterAddExpanderButton.addActionListener( new ActionListener () {
			
			// The first press builds the selector and hooks its return button to restore the setup
			// panel; later presses refresh the existing selector. Either way the selector then
			// replaces the setup view.
			public void actionPerformed(ActionEvent e) {
				if(mExpanderSelectorWin == null){
					mExpanderSelectorWin = new cExpanderSelectorWin(mInternalFrame, miLiveSystemManager);	
					mExpanderSelectorWin.GetReturnButton().addActionListener( new ActionListener () {
						
						public void actionPerformed(ActionEvent e) {
							AddRootPanel(mSetupPanel);
						}
						
					});
				}else{
					mExpanderSelectorWin.InitialiseScreen();
				}
					
				AddRootPanel(mExpanderSelectorWin);
			}
		});
	}
	
	/**
	 * The slave link listener goes on the first slave's option card manager only when that slave
	 * exists and its card A is ACE; otherwise nothing is registered, and a later SLAVE_ADDED event
	 * calls this again.
	 */
	private void AddSlaveAceLinkListener() {
		cStageBoxDiscoveryObject Slave = 
				mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1);	
		if(Slave != null){
			cRemoteAudioCard RemoteCard = Slave.GetCardManager().GetRemoteAudioCard();
			if(RemoteCard.mOptionCardA == cOptionCardIdentity.eOptionCard.ACE){				
				mLiveManager
					.GetOptionCardManager(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1.ordinal())
						.AddAceLinkChangedListener(mSlaveACELinkListener);
			}
		}
	}
	
	/**
	 * Nulling the ACE listeners after removal keeps a second call from removing them twice.
	 */
	private void RemoveListeners(){
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);
		mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);
			
		if(mACERedundantLinkListener != null){
			mLiveManager.GetOptionCardManager().RemoveConfigChangedListener(mACERedundantLinkListener);
			mACERedundantLinkListener = null;
		}

		if(mSlaveACELinkListener != null){
			RemoveSlaveAceLinkListener();
			mSlaveACELinkListener = null;
		}
		
	}
	
	/**
	 * Uses the same slave and card A checks as AddSlaveAceLinkListener, so removal is tried on the
	 * same manager that registration used.
	 */
	private void RemoveSlaveAceLinkListener() {
		cStageBoxDiscoveryObject Slave = 
				mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1);	
		if(Slave != null){
			cRemoteAudioCard RemoteCard = Slave.GetCardManager().GetRemoteAudioCard();
			if(RemoteCard.mOptionCardA == cOptionCardIdentity.eOptionCard.ACE){				
				mLiveManager
					.GetOptionCardManager(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1.ordinal())
						.RemoveAceLinkChangedListener(mSlaveACELinkListener);
			}
		}
		
	}

	/**
	 * Listeners are removed before child windows are torn down, so no change event starts a
	 * refresh against half-destroyed components; any event already queued is caught by
	 * HaveWeBeenDestroyedYet in each listener.
	 */
	public void Destruct() {
		RemoveListeners();
		if(mExpanderSelectorWin != null){
			mExpanderSelectorWin.Destruct();
			mExpanderSelectorWin = null;
		}
		if(mRedundantModeCombo != null){
			mRedundantModeCombo.Destruct();
			mRedundantModeCombo = null;
		}
		super.Destruct();
	}

	/**
	 * Stacks the master, link 1, link 2 and information panels in rows 1 to 4 of one column. Only
	 * the first has a top inset of 3; the others use a bottom inset of 5, or 3 for the last, as
	 * spacing.
	 */
	private void CreateBackgroundImagePanelLayer(){
		mSetupPanel = new JPanel(new GridBagLayout());
		mSetupPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
				
		// Create the panels
		Dimension MasterSize = new Dimension( PANEL_WIDTH, 124);
		
		// The master panel is one pixel taller (124) than the other three (123).
		Dimension LinkOneSize = new Dimension( PANEL_WIDTH, 123);
		
		Dimension LinkTwoSize = new Dimension( PANEL_WIDTH, 123);
		
		Dimension InformationSize = new Dimension( PANEL_WIDTH, 123);
		
		mMasterConnectionPanel =  new cJPanelImageBorder(new GridBagLayout(),
															mBorderRepository.mDarkGreyPanelBorder,
															null, 
															cIdentity.DARK_GREY_PANEL_INNER_COLOR,
															MasterSize);
		
		mLinkOneConnectionPanel =  new cJPanelImageBorder(new GridBagLayout(),
														mBorderRepository.mDarkGreyPanelBorder,
														null, 
														cIdentity.DARK_GREY_PANEL_INNER_COLOR,
														LinkOneSize);
		
		mLinkTwoConnectionPanel =  new cJPanelImageBorder(new GridBagLayout(),
															mBorderRepository.mDarkGreyPanelBorder,
															null, 
															cIdentity.DARK_GREY_PANEL_INNER_COLOR,
															LinkTwoSize);
		
		mInformationPanel =  new cJPanelImageBorder(new GridBagLayout(),
													mBorderRepository.mDarkGreyPanelBorder,
													null, 
													cIdentity.DARK_GREY_PANEL_INNER_COLOR,
													InformationSize);
		
		// One constraints object is reused; every field is reassigned before each add, so nothing
		// carries over between panels.
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx 		= 0;
		GBConst.gridy 		= 1;
		GBConst.gridwidth 	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.CENTER;
		GBConst.insets 		= new Insets(3, 3, 5, 3);
		GBConst.weightx 	= 0;
		GBConst.weighty 	= 0;
				
		mSetupPanel.add(mMasterConnectionPanel, GBConst);
		
		GBConst.gridx 		= 0;
		GBConst.gridy 		= 2;
		GBConst.gridwidth 	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.CENTER;
		GBConst.insets 		= new Insets(0, 3, 5, 3);
		GBConst.weightx 	= 0;
		GBConst.weighty 	= 0;
				
		mSetupPanel.add(mLinkOneConnectionPanel, GBConst);
		
		GBConst.gridx 		= 0;
		GBConst.gridy 		= 3;
		GBConst.gridwidth 	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.CENTER;
		GBConst.insets 		= new Insets(0, 3, 5, 3);
		GBConst.weightx 	= 0;
		GBConst.weighty 	= 0;
				
		mSetupPanel.add(mLinkTwoConnectionPanel, GBConst);
		
		GBConst.gridx 		= 0;
		GBConst.gridy 		= 4;
		GBConst.gridwidth 	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.CENTER;
		GBConst.insets 		= new Insets(0, 3, 3, 3);
		GBConst.weightx 	= 0;
		GBConst.weighty 	= 0;
				
		mSetupPanel.add(mInformationPanel, GBConst);
		
		// Shows the setup panel straight away so the window has content even before
		// InitialiseScreen fills the labels.
		AddRootPanel(mSetupPanel);

		

	}

	/**
	 * Replaces whatever the window holds with the given panel at cell (0,0), then packs the
	 * internal frame so its size matches the new content.
	 */
	private void AddRootPanel(JPanel Panel)
	{
		GridBagConstraints GBConst 		= new GridBagConstraints();
		GBConst.gridx 		= 0;
		GBConst.gridy 		= 0;
		GBConst.gridwidth 	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.CENTER;
		GBConst.insets 		= new Insets(0, 0, 0, 0);
		GBConst.weightx 	= 0;
		GBConst.weighty 	= 0;
		// removeAll first is what makes this a swap; without it the setup panel and the selector
		// would both sit in the same cell.
		this.removeAll();
		this.add(Panel, GBConst);
		((JInternalFrame)mInternalFrame).pack();
	}
	
	/**
	 * Only creates components; LayoutSubComponents places them afterwards.
	 */
	private void CreateSubComponents() {
		CreateMasterComponents();
		CreateLinkOneComponents();
		CreateLinkTwoComponents();
		CreateInformationComponents();
	}
	
	private void CreateMasterComponents() {
		mMasterTitleLabel = new cJLabel(	"Master",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mFontManager);
		mMasterUnitNamePrependLabel = new cJLabel(	UNITNAME_PREPEND_STRING,
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mMasterVersionPrependLabel = new cJLabel(	VERSION_PREPEND_STRING,
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		// The master's third row reports the port B card, so it uses its own prefix rather than
		// STATUS_PREPEND_STRING.
		mMasterStatusPrependLabel = new cJLabel(	"Port B:",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mMasterUnitNameLabel = new cJLabel(	"",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mMasterVersionLabel = new cJLabel(	"",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mMasterStatusLabel = new cJLabel(	"",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mMasterInformationLabel = new cJLabel(	"",
				cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230,
				mFontManager);
		
		mMasterAddExpanderButton = new cJButton("Add Expander",
				mSMButtonImages.mLargePressActivated, mFontManager);
		
		
		// The combo is offered every ePortBAceModes value; the descriptive string and trace
		// manager are handed to cJComboBox as they are.
		mRedundantModeCombo = new cJComboBox(
				this,
				cRABDefines.ePortBAceModes.values(),
				mAHNet,
				"Port B Ace Mode" + " " + "Port: B" + " " + "Expander Setup",
				mFontManager,
				mTraceManager);
		
	    // Fixed size for the combo
	    mRedundantModeCombo.SetRigidSize(338, 31);
	    // Right alignment (1.0) for both combo and label lines them up on the right edge inside
	    // the vertical BoxLayout stack built in LayoutSubComponents.
	    mRedundantModeCombo.setAlignmentX( 1.0f);
	   
	    mRedundantModeLabel = new cJLabel(	"Mode",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mFontManager);
	    mRedundantModeLabel.setAlignmentX( 1.0f);

	}
	
	/**
	 * Link 1 and link 2 use the same label set as the master, apart from the title text, so
	 * LayoutComponents can place all three the same way.
	 */
	private void CreateLinkOneComponents() {
		mLinkOneTitleLabel = new cJLabel(	"ACE Link 1",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mFontManager);
		mLinkOneUnitNamePrependLabel = new cJLabel(	UNITNAME_PREPEND_STRING,
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mLinkOneVersionPrependLabel = new cJLabel(	VERSION_PREPEND_STRING,
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mLinkOneStatusPrependLabel = new cJLabel(	STATUS_PREPEND_STRING,
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mLinkOneUnitNameLabel = new cJLabel(	"",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mLinkOneVersionLabel = new cJLabel(	"",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mLinkOneStatusLabel = new cJLabel(	"",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mLinkOneInformationLabel = new cJLabel(	"",
				cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230,
				mFontManager);
	}
	
	private void CreateLinkTwoComponents() {
		mLinkTwoTitleLabel = new cJLabel(	"ACE Link 2",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mFontManager);
		mLinkTwoUnitNamePrependLabel = new cJLabel(	UNITNAME_PREPEND_STRING,
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mLinkTwoVersionPrependLabel = new cJLabel(	VERSION_PREPEND_STRING,
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mLinkTwoStatusPrependLabel = new cJLabel(	STATUS_PREPEND_STRING,
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mLinkTwoUnitNameLabel = new cJLabel(	"",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mLinkTwoVersionLabel = new cJLabel(	"",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mLinkTwoStatusLabel = new cJLabel(	"",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mFontManager);
		mLinkTwoInformationLabel = new cJLabel(	"",
				cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230,
				mFontManager);
	}
	
	/**
	 * Text for these lines is set only in InitialiseScreen and UpdateUIToNewACELinkConfig.
	 */
	private void CreateInformationComponents() {	
		mInformationLine1Label = new cJLabel(	"",
				cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230,
				mFontManager);
		mInformationLine2Label = new cJLabel(	"",
												cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230,
												mFontManager);
		mInformationLine3Label = new cJLabel(	"",
												cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230,
												mFontManager);
	}
	
	/**
	 * Only the master panel gets top-right components; both link panels pass null, so
	 * LayoutComponents skips that column for them.
	 */
	private void LayoutSubComponents(){		
		// Stack the redundant mode combo and its label
		JPanel RedundantLinkPanel = new JPanel();
		cUtilityMethods.MakeTransparent(RedundantLinkPanel);
		
		RedundantLinkPanel.setLayout(new BoxLayout(RedundantLinkPanel, BoxLayout.Y_AXIS));

		// The 13-pixel strut pushes the combo down from the panel's top edge, and the 5-pixel
		// strut separates it from its hint label.
		RedundantLinkPanel.add(Box.createVerticalStrut(13));
		RedundantLinkPanel.add(mRedundantModeCombo);
		RedundantLinkPanel.add(Box.createVerticalStrut(5));
		RedundantLinkPanel.add(mRedundantModeLabel);
		
		// The button and the combo stack go into the same grid cell; UpdateUIToNewACELinkConfig
		// never makes both the button and the combo visible in one refresh, so they do not show
		// together.
		LayoutComponents(mMasterConnectionPanel,
							mMasterTitleLabel,
							mMasterUnitNamePrependLabel,
							mMasterUnitNameLabel,
							mMasterVersionPrependLabel,
							mMasterVersionLabel,
							mMasterStatusPrependLabel,
							mMasterStatusLabel,
							mMasterInformationLabel,
							new Component[] {mMasterAddExpanderButton,
											RedundantLinkPanel});
		
		LayoutComponents(mLinkOneConnectionPanel,
							mLinkOneTitleLabel,
							mLinkOneUnitNamePrependLabel,
							mLinkOneUnitNameLabel,
							mLinkOneVersionPrependLabel,
							mLinkOneVersionLabel,
							mLinkOneStatusPrependLabel,
							mLinkOneStatusLabel,
							mLinkOneInformationLabel,
							null);
		
		LayoutComponents(mLinkTwoConnectionPanel,
							mLinkTwoTitleLabel,
							mLinkTwoUnitNamePrependLabel,
							mLinkTwoUnitNameLabel,
							mLinkTwoVersionPrependLabel,
							mLinkTwoVersionLabel,
							mLinkTwoStatusPrependLabel,
							mLinkTwoStatusLabel,
							mLinkTwoInformationLabel,
							null);
		
		LayoutInformationPanel();
	}

	/**
	 * Lays out a four-row grid: the title at (0,0), prefix labels in column 0 and values in column
	 * 1 on rows 1 to 3, the information label at the right of row 3, and any top-right components
	 * in column 3 spanning rows 0 to 2.
	 */
	private static void LayoutComponents(	Container Panel, 
											Component Title,
											Component UnitNamePrependLabel,
											Component UnitNameLabel,
											Component VersionPrependLabel,
											Component VersionLabel,
											Component StatusPrependLabel,
											Component StatusLabel,
											Component InformationLabel,
											Component[] TopRightComponents){
		
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx 		= 0;
		GBConst.gridy 		= 0;
		GBConst.gridwidth 	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.FIRST_LINE_START;
		GBConst.insets 		= new Insets(0, 0, 0, 0);
		GBConst.weightx 	= 0;
		GBConst.weighty 	= 0;
				
		Panel.add(Title, GBConst);
		
		GBConst.gridx 		= 0;
		GBConst.gridy 		= 1;
		GBConst.gridwidth 	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.LINE_START;
		GBConst.insets 		= new Insets(0, 10, 0, 0);
		GBConst.weightx 	= 0;
		// weighty 1 on rows 1 to 3, and 0 on the title row, shares spare panel height among the
		// three data rows only.
		GBConst.weighty 	= 1;
				
		Panel.add(UnitNamePrependLabel, GBConst);
		
		GBConst.gridx 		= 1;
		GBConst.gridy 		= 1;
		GBConst.gridwidth 	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.LINE_START;
		GBConst.insets 		= new Insets(0, 5, 0, 0);
		GBConst.weightx 	= 0;
		GBConst.weighty 	= 1;
				
		Panel.add(UnitNameLabel, GBConst);
		
		GBConst.gridx 		= 0;
		GBConst.gridy 		= 2;
		GBConst.gridwidth 	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.LINE_START;
		GBConst.insets 		= new Insets(0, 10, 0, 0);
		GBConst.weightx 	= 0;
		GBConst.weighty 	= 1;
				
		Panel.add(VersionPrependLabel, GBConst);
		
		GBConst.gridx 		= 1;
		GBConst.gridy 		= 2;
		GBConst.gridwidth 	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.LINE_START;
		GBConst.insets 		= new Insets(0, 5, 0, 0);
		GBConst.weightx 	= 0;
		GBConst.weighty 	= 1;
				
		Panel.add(VersionLabel, GBConst);
		
		GBConst.gridx 		= 0;
		GBConst.gridy 		= 3;
		GBConst.gridwidth 	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.LINE_START;
		GBConst.insets 		= new Insets(0, 10, 0, 0);
		GBConst.weightx 	= 0;
		GBConst.weighty 	= 1;
				
		Panel.add(StatusPrependLabel, GBConst);
		
		GBConst.gridx 		= 1;
		GBConst.gridy 		= 3;
		GBConst.gridwidth 	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.LINE_START;
		GBConst.insets 		= new Insets(0, 5, 0, 0);
		GBConst.weightx 	= 0;
		GBConst.weighty 	= 1;
				
		Panel.add(StatusLabel, GBConst);
		
		// weightx 1 here lets column 2 take all spare width, which pushes the information label to
		// the right edge via LINE_END.
		GBConst.gridx 		= 2;
		GBConst.gridy 		= 3;
		GBConst.gridwidth 	= 2;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.LINE_END;
		GBConst.insets 		= new Insets(0, 0, 0, 10);
		GBConst.weightx 	= 1;
		GBConst.weighty 	= 1;
				
		Panel.add(InformationLabel, GBConst);
		
		// Every component in the array gets identical constraints, so they all share one cell and
		// overlap rather than line up.
		if(TopRightComponents != null){
			GBConst.gridx 		= 3;
			GBConst.gridy 		= 0;
			GBConst.gridwidth 	= 1;
			GBConst.gridheight 	= 3;
			GBConst.fill 		= GridBagConstraints.NONE;
			GBConst.anchor 		= GridBagConstraints.LINE_END;
			GBConst.insets 		= new Insets(0, 0, 0, 10);
			GBConst.weightx 	= 0;
			GBConst.weighty 	= 1;
					
			for(Component c : TopRightComponents)
				Panel.add(c, GBConst);
		}
	}
	
	/**
	 * Three centred lines stacked by incrementing gridy; the third gets a 15-pixel top inset to
	 * set it apart as the status line.
	 */
	private void LayoutInformationPanel(){		
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx 		= 0;
		GBConst.gridy 		= 0;
		GBConst.gridwidth 	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.CENTER;
		GBConst.insets 		= new Insets(5, 0, 5, 0);
		GBConst.weightx 	= 0;
		GBConst.weighty 	= 0;
				
		mInformationPanel.add(mInformationLine1Label, GBConst);
		
		GBConst.gridy++;
				
		mInformationPanel.add(mInformationLine2Label, GBConst);
		
		GBConst.gridy++;		
		GBConst.insets 		= new Insets(15, 0, 5, 0);
		mInformationPanel.add(mInformationLine3Label, GBConst);
	}
	
	/**
	 * Rebuilds the whole screen from current system state and is called by every listener. The
	 * master's name and version are filled first, the link labels are cleared, and then the
	 * master's card B decides the path: ACE goes on to the per-link analysis, anything else hides
	 * all controls and shows an error.
	 */
	public void InitialiseScreen() {				
		cStageBoxDiscoveryObject Master = mLiveManager.GetStageBoxDiscoveryObject();
		String UnitName = Master.GetUnitName();
		// When the unit name is the "Unknown" literal, the host name with every '/' removed is
		// shown instead; GetUnitName does the same for other units.
		if(UnitName == "Unknown")
			UnitName = Master.GetHostName().replace("/","");
		mMasterUnitNameLabel.SetText(UnitName);
		
		String VersionString = "Unknown Version";
		if(Master.GetVersionWrapper() != null)
			VersionString = Master.GetVersionWrapper().GetVersionString();
		// The box type string and the version are joined with two spaces; "Unknown Version" stands
		// in when there is no version wrapper.
		mMasterVersionLabel.SetText(Master.GetDRBoxTypeString() +"  " + VersionString);	
		
		mInformationLine1Label.SetText("To connect an expander it must have a connection");
		// Example: for a master named "FOH" the line reads: to the "FOH" Port B: ACE, Link 1 or
		// Link 2.
		mInformationLine2Label.SetText("to the " + "\"" + UnitName + "\"" + " " + "Port B: ACE, Link 1 or Link 2");
		
		// Cleared here so that values from a unit that has since gone do not stay on screen if the
		// ACE path does not fill them.
		mLinkOneUnitNameLabel.SetText("");
		mLinkOneVersionLabel.SetText("");
		mLinkOneStatusLabel.SetText("");
		
		mLinkTwoUnitNameLabel.SetText("");
		mLinkTwoVersionLabel.SetText("");
		mLinkTwoStatusLabel.SetText("");
		
		cRemoteAudioCard RemoteCard = Master.GetCardManager().GetRemoteAudioCard();
		switch(RemoteCard.mOptionCardB){
		case ACE:
			mMasterStatusLabel.setForeground(Color.GREEN);
			mMasterStatusLabel.SetText("ACE Fitted");
			ACEOptionCardPresent();
			break;
		default:
			mMasterStatusLabel.setForeground(Color.RED);
			mMasterStatusLabel.SetText("Incompatible option card");
			mMasterAddExpanderButton.setVisible(false);
			mRedundantModeLabel.setVisible(false);
			mRedundantModeCombo.setVisible(false);
			mMasterInformationLabel.SetText("");
			mInformationLine3Label.SetText("A Port B: ACE option card is not present");
			mInformationLine3Label.setForeground(Color.RED);
			break;
		}

	}

	private String GetUnitName(cDiscoveryObjectBase Unit) {
		String UnitName = Unit.GetUnitName();
		if(UnitName == "Unknown")
			UnitName = Unit.GetHostName().replace("/","");
		return UnitName;
	}
	
	private String GetUnitVersionString(cDiscoveryObjectBase Unit) {
		String VersionString = "Unknown Version";
		if(Unit.GetVersionWrapper() != null)
			VersionString = Unit.GetVersionWrapper().GetVersionString();
		return VersionString;
	}
	
	/**
	 * Builds link 1, link 2 and slave snapshots and passes them to UpdateUIToNewACELinkConfig. The
	 * slave is placed on the link recorded in mSlaveACELink, and any other link value leaves both
	 * links untouched.
	 */
	private void ACEOptionCardPresent() {
		cACELinkStatus mACELink1Status = new cACELinkStatus();
		cACELinkStatus mACELink2Status = new cACELinkStatus();
		cSlaveStatus mSlaveStatus = new cSlaveStatus();
		
		cStageBoxDiscoveryObject Slave1 = 
				mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1);
		
		if(Slave1 != null){
			mSlaveStatus.mExists = true;
			mSlaveStatus.mACELink = mSlaveACELink;
			mSlaveStatus.mUnitName = GetUnitName(Slave1);
			mSlaveStatus.mVersionString = GetUnitVersionString(Slave1);	
			
			switch(mSlaveACELink){
			case LINK1:
				mACELink1Status.mUnitType = eACELinkUnitType.SLAVE_UNIT;
				mACELink1Status.mUnitName = GetUnitName(Slave1);
				mACELink1Status.mVersionString = GetUnitVersionString(Slave1);
				break;
			case LINK2:
				mACELink2Status.mUnitType = eACELinkUnitType.SLAVE_UNIT;
				mACELink2Status.mUnitName = GetUnitName(Slave1);
				mACELink2Status.mVersionString = GetUnitVersionString(Slave1);
				break;
			}
		}
		
		// Expanders are read after the slave, so an expander of type EXPANDER_1 or EXPANDER_2
		// overwrites a slave entry on the same link; expanders of other types are ignored.
		for(cStageBoxDiscoveryObject ConectedExpander : mLiveManager.GetArrayListExpanderStageBoxDiscoveryObjects()){
			switch(ConectedExpander.GetExpanderMixRackType()){
				case EXPANDER_1:
					mACELink1Status.mUnitType = eACELinkUnitType.EXPANDER_UNIT;
					mACELink1Status.mUnitName = GetUnitName(ConectedExpander);
					mACELink1Status.mVersionString = GetUnitVersionString(ConectedExpander);
					break;
				case EXPANDER_2:
					mACELink2Status.mUnitType = eACELinkUnitType.EXPANDER_UNIT;
					mACELink2Status.mUnitName = GetUnitName(ConectedExpander);
					mACELink2Status.mVersionString = GetUnitVersionString(ConectedExpander);
					break;
			}
		}
		
		UpdateUIToNewACELinkConfig(mACELink1Status, mACELink2Status, mSlaveStatus);
	}
	
	private void UpdateUIToNewACELinkConfig(cACELinkStatus AceLink1Status, 
											cACELinkStatus AceLink2Status,
											cSlaveStatus SlaveStatus) {
		mMasterAddExpanderButton.setVisible(false);
		mRedundantModeCombo.setVisible(false);
		mRedundantModeLabel.setVisible(false);	
		
		mLinkOneUnitNameLabel.SetText(AceLink1Status.mUnitName);
		mLinkOneVersionLabel.SetText(AceLink1Status.mVersionString);
		
		mLinkTwoUnitNameLabel.SetText(AceLink2Status.mUnitName);
		mLinkTwoVersionLabel.SetText(AceLink2Status.mVersionString);
		
		// A slave on link 2 short-circuits every mode: link 1 is reported empty, link 2 as wrongly
		// cabled, and no controls are offered.
		if(SlaveStatus.mExists && SlaveStatus.mACELink == cACEStatus.eACELinkStatus.LINK2){
			mLinkOneStatusLabel.SetText("No ACE Link detected");
			mLinkOneStatusLabel.setForeground(Color.ORANGE);	
			
			mLinkTwoStatusLabel.SetText("Incorrect ACE Link. Please connect "+ SlaveStatus.mUnitName + " to Link 1");
			mLinkTwoStatusLabel.setForeground(Color.ORANGE);
			
			mInformationLine3Label.SetText("Slave ACE Link cabling error");
			mInformationLine3Label.setForeground(Color.ORANGE);
			return;
		}

		// Until the ACE card has reported its mode nothing mode dependent is offered.
		if(mPortBAceMode == null){
			return;
		}
		switch(mPortBAceMode){
		// Redundancy on: the combo is always offered, with a hint chosen by what is connected. For
		// example, with no slave and expanders on both links the hint asks for the link 1/2 mode
		// in order to use both; with a slave present it asks for that mode to use an expander.
		case REDUNDANCY_ON_ALL_LINK_1_ACE_MODE:
			mRedundantModeCombo.setVisible(true);
			if(SlaveStatus.mExists){		
				mRedundantModeLabel.SetText(	"To use an expander, select "
											+ 	cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE.mTitle);
			}else if(AceLink1Status.mUnitType == eACELinkUnitType.EXPANDER_UNIT && 
					 AceLink2Status.mUnitType == eACELinkUnitType.EXPANDER_UNIT){
				mRedundantModeLabel.SetText("To use both expanders, select " + 
						cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE.mTitle);
			}else{
				mRedundantModeLabel.SetText("To use expanders, select appropriate mode");
			}
			mRedundantModeLabel.setVisible(true);

			
			mLinkOneStatusLabel.SetText("Redundancy On");
			mLinkOneStatusLabel.setForeground(Color.ORANGE);	
			
			mLinkTwoStatusLabel.SetText("Redundancy On");
			mLinkTwoStatusLabel.setForeground(Color.ORANGE);
			
			mInformationLine3Label.SetText("Port B: ACE - Redundancy On enabled");
			mInformationLine3Label.setForeground(Color.ORANGE);
			break;
		case REDUNDANCY_OFF_ALL_LINK_1_ACE_MODE:
			if(AceLink1Status.mUnitType == eACELinkUnitType.NO_UNIT && 
					AceLink2Status.mUnitType == eACELinkUnitType.NO_UNIT){
				mMasterAddExpanderButton.setVisible(true);
				mLinkOneStatusLabel.SetText("Available");
				mLinkOneStatusLabel.setForeground(Color.GREEN);
				
				mInformationLine3Label.SetText("Press Add Expander");
				mInformationLine3Label.setForeground(Color.GREEN);
			}else{
				// A slave is tested first, so when a slave and an expander are both present the
				// slave wording ("Dual Mix Rack") is the one shown.
				if(SlaveStatus.mExists){
					mRedundantModeCombo.setVisible(true);
					mRedundantModeLabel.SetText("To use an expander, select " + 
							cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE.mTitle);
					mRedundantModeLabel.setVisible(true);
					
					mLinkOneStatusLabel.SetText("Dual Mix Rack");
					mLinkOneStatusLabel.setForeground(Color.GREEN);
				}else if(AceLink1Status.mUnitType == eACELinkUnitType.EXPANDER_UNIT && 
						AceLink2Status.mUnitType == eACELinkUnitType.NO_UNIT){
					mRedundantModeCombo.setVisible(true);
					mRedundantModeLabel.SetText("To add an expander on Link 2, select " + 
								cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE.mTitle);
					mRedundantModeLabel.setVisible(true);
					
					mLinkOneStatusLabel.SetText("xDR 1 Connected");
					mLinkOneStatusLabel.setForeground(Color.GREEN);
				}else if(AceLink1Status.mUnitType == eACELinkUnitType.EXPANDER_UNIT && 
						AceLink2Status.mUnitType == eACELinkUnitType.EXPANDER_UNIT){
					mRedundantModeCombo.setVisible(true);
					mRedundantModeLabel.SetText(	"To use both expanders, select "  + 
												cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE.mTitle);
					mRedundantModeLabel.setVisible(true);
					
					mLinkOneStatusLabel.SetText("xDR 1 Connected");
					mLinkOneStatusLabel.setForeground(Color.GREEN);
				}else if(AceLink1Status.mUnitType == eACELinkUnitType.NO_UNIT && 
						AceLink2Status.mUnitType == eACELinkUnitType.EXPANDER_UNIT){
					mRedundantModeCombo.setVisible(true);
					mRedundantModeLabel.SetText("To use expanders, select appropriate mode");
					mRedundantModeLabel.setVisible(true);
					
					mLinkOneStatusLabel.SetText("Available");
					mLinkOneStatusLabel.setForeground(Color.GREEN);
				}
				
				mInformationLine3Label.SetText("Port B: ACE Link 2 is set to Output Only");
				mInformationLine3Label.setForeground(Color.ORANGE);
			}
			
			mLinkTwoStatusLabel.SetText("Output Only");
			mLinkTwoStatusLabel.setForeground(Color.ORANGE);
			
			break;
		// Both links carry units in this mode. For example, with an expander on link 1 and nothing
		// on link 2, link 1 reads "xDR 1 Connected", link 2 reads "Available", BothLinksInUse is
		// false, and Add Expander is offered.
		case REDUNDANCY_OFF_LINK_1_2_ACE_MODE:
			switch(AceLink1Status.mUnitType){
				case NO_UNIT:
					mLinkOneStatusLabel.SetText("Available");
					mLinkOneStatusLabel.setForeground(Color.GREEN);
					break;
				case SLAVE_UNIT:
					mLinkOneStatusLabel.SetText("Dual Mix Rack");
					mLinkOneStatusLabel.setForeground(Color.GREEN);
					break;
				case EXPANDER_UNIT:
					mLinkOneStatusLabel.SetText("xDR 1 Connected");
					mLinkOneStatusLabel.setForeground(Color.GREEN);
					break;
			}
			
			// The slave can only reach link 2 here as SLAVE_UNIT when mSlaveACELink is LINK2, and
			// that case already returned above, so only NO_UNIT and EXPANDER_UNIT need text.
			switch(AceLink2Status.mUnitType){
				case NO_UNIT:
					mLinkTwoStatusLabel.SetText("Available");
					mLinkTwoStatusLabel.setForeground(Color.GREEN);
					break;
				case EXPANDER_UNIT:
					mLinkTwoStatusLabel.SetText("xDR 2 Connected");
					mLinkTwoStatusLabel.setForeground(Color.GREEN);
					break;
			}
			
			// Any occupant, slave or expander, counts as in use; when both links are occupied the
			// Add Expander button stays hidden.
			boolean BothLinksInUse = 	AceLink1Status.mUnitType != eACELinkUnitType.NO_UNIT &&
										AceLink2Status.mUnitType != eACELinkUnitType.NO_UNIT;
			
			if(BothLinksInUse){
				mInformationLine3Label.SetText("Both Port B: ACE Links are in use");
				mInformationLine3Label.setForeground(Color.ORANGE);
				break;
			}
			
			mMasterAddExpanderButton.setVisible(true);
			mInformationLine3Label.SetText("Press Add Expander");
			mInformationLine3Label.setForeground(Color.GREEN);
			break;
		}
	}
	
	/**
	 * Redraws only when the option card manager reports a mode different from the cached one, so
	 * repeated config notifications with the same mode cost nothing.
	 */
	private  class cPortBACEModeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e){
			if(HaveWeBeenDestroyedYet())
				return;
			
			cRABDefines.ePortBAceModes Mode = mLiveManager.GetOptionCardManager().GetPortBAceMode();
			if(mPortBAceMode != Mode) {
				mPortBAceMode = Mode;
				InitialiseScreen();
			}
		}
	}

	/**
	 * Tracks which link the first slave's card A reports. If the slave's manager is gone, the link
	 * is reset to NOT_CONNECTED without a redraw; a null link status is ignored, and an unchanged
	 * one skips the redraw.
	 */
	private  class cSlaveACELinkListener implements ChangeListener {
		public void stateChanged(ChangeEvent e){
			if(HaveWeBeenDestroyedYet())
				return;
			
			cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1.ordinal());
			if(OptionCardManager == null){
				mSlaveACELink = cACEStatus.eACELinkStatus.NOT_CONNECTED;
				return;
			}
			
			cACEStatus.eACELinkStatus SlaveACELink = OptionCardManager.GetACEStatus(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A).mACELinkStatus;	
			if(SlaveACELink != null && mSlaveACELink != SlaveACELink){
				mSlaveACELink = SlaveACELink;
				InitialiseScreen();
			}
		}
	}
	
	/**
	 * When a slave appears while ACE tracking is active, the slave link listener is registered on
	 * it before the screen is rebuilt, so later link changes on that slave are seen.
	 */
	private  class cSlaveStatusChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e){
			if(HaveWeBeenDestroyedYet())
				return;

			if(	((cSlaveStatusChangeEvent)e).GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED &&
				mACERedundantLinkListener != null)
					AddSlaveAceLinkListener();
			InitialiseScreen();
		}
	}
	
	/**
	 * An added expander also switches the window back from the selector to the refreshed setup
	 * panel.
	 */
	private  class cExpanderStatusChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e){
			if(HaveWeBeenDestroyedYet())
				return;
			
			// Determine the status before updating the screen
			boolean ExpanderAdded = 
					((cExpanderStatusChangeEvent)e).GetExpanderStatus() 
					== cExpanderStatusChangeEvent.eExpanderStatus.EXPANDER_ADDED;
			
			InitialiseScreen();
			// If the expander was added switch to the main panel after updating it.
			if(ExpanderAdded){
				AddRootPanel(mSetupPanel);
			}
		}
	}
}
