/*
 * Builds a Swing panel for one channel's limiter or de-esser and its side-chain filter, and binds
 * each widget to parameters of networked intermediate objects. The constructor creates the
 * widgets, wraps the graphs in bevelled panels and places everything by fixed bounds on one
 * background panel. It then builds the intermediate object names and issues link commands that tie
 * the widget objects to those names. Limiter and de-esser controls share screen rectangles;
 * mInLimiterState picks which set is visible and the toggle switch listener flips it. A channel
 * change removes the links under the old names before it rebuilds the names and relinks.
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
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iMeteringRepeater;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cDeEsserGraphDisplayWin;
import com.galderex.ilive.cLimiterGraphDisplayWin;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.eiDRLiveChannelType;
import com.galderex.ilive.cPEQIntMess.ePEQDynamicParamType;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cSPlaneParametricWidget.ePEQModes;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iDeEsserGraphDisplayWinParent;
import com.galderex.ilive.iLimiterGraphDisplayWinParent;
import com.galderex.ilive.iPEQGraphDisplayWinParent;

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
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Also answers the three graph-parent interfaces with fixed sizes; the side-chain graph size is
 * applied directly as that widget's rigid size.
 */
public class cLimiterDeEssProcessingPanel extends ciLiveWindowBase implements iPEQGraphDisplayWinParent, iDeEsserGraphDisplayWinParent, iLimiterGraphDisplayWinParent
{
	/**
	 * Supplies the host name that prefixes every intermediate and library target name. Input
	 * channels take the stage box that serves their channel, mix channels take the system-wide
	 * one, and any other channel type leaves this field unset.
	 */
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cMixConfigurationSettings.eiDRLiveChannelType mChannelType;
	/**
	 * Zero-based channel index. Input-channel names and meter parameters use it modulo 64;
	 * mix-channel names and meters use it unchanged.
	 */
	private int mChannelNumber;
	/**
	 * When true, the right-hand output meters are shown and linked, and the library panels get
	 * separate right-channel target names.
	 */
	private boolean mStereo;
	
	/**
	 * Token prefix built once in the constructor and embedded in every widget's object name, so
	 * the links of this instance reach only its own widgets.
	 */
	private String mLimDeEssTypePrependString;
	/**
	 * Name of the side-chain intermediate object for the current channel. It is rebuilt on each
	 * channel change and is the source of every side-chain link, and also of the de-esser
	 * frequency links for input channels.
	 */
	private String mLimDeEssSCIntermediateName;
	/**
	 * Name of the limiter/de-esser intermediate object for the current channel; it is rebuilt
	 * together with the side-chain name.
	 */
	private String mLimDeEssIntermediateName;
	
	private cMeterImages mMeterImages;
	private cFontManager mFontManager;
	
    /**
     * Both library panels are added to the internal frame's glass pane rather than to this panel,
     * and they start hidden.
     */
    private cLibraryPanel mLimiterLibraryPanel;
    private cLibraryPanel mDeEsserLibraryPanel;
	/* widget main panels */
	private cJPanelImageBorder mMainPanel;
		/**
		 * Shared constraints refilled before each add into mThresholdReductionComponentPanel.
		 * GridBagLayout keeps its own copy per component, so refilling this object does not move
		 * components added earlier.
		 */
		private GridBagConstraints mLimMainPanelGBConst = new GridBagConstraints();
	
	private JPanel mLimSCFGraphPanel;
	private JPanel mLimGraphPanel;
	private JPanel mDeEssGraphPanel;
	private JPanel mHistogramPanel;
	/**
	 * Grid-bag panel with the toggle switch in row 0. The threshold and reduction panels share row
	 * 1 and are never visible together.
	 */
	private cJPanelImageBorder mThresholdReductionComponentPanel;
	/**
	 * Holds only the de-esser Ess frequency control; it is shown in de-esser mode and hidden in
	 * limiter mode.
	 */
	private cJPanelImageBorder mEssFrequencyComponentPanel;
		
	/**
	 * Clicking this area opens the limiter library on mouse release. The de-esser panel below
	 * works the same way and gets the same bounds, so SetDisplayMode shows only one of the two.
	 */
	private cJPanelImageBorder mLimiterLibraryPopupPanel;
	private cJPanelImageBorder mDeEsserLibraryPopupPanel;
	private cJPanelImageBorder mTitlePanel;
	private cJLabel mTitleLabel;
    /**
     * Main in/out switch; the shared switch listener recolours both graph lines from its state.
     */
    private cJSwingLatchingSwitch mLimDeEssInOutLEDSwitch;
    /**
     * Shown only for input channels. OFF means limiter mode and ON means de-esser mode.
     */
    private cJSwingLatchingSwitch mLimDeEssToggleLEDSwitch;
        
	/* side chain panel objects */
	private cJLabel mLimSideChainTitle;
	private cJSwingLatchingSwitch mLimSCInOutLEDSwitch;
	private cJLabel mLimHFLabel;
	private cJFreqTextField mLimSCFHFTextField;
	private cJAffineRotary mLimSCFHFRotary;
	private JPanel mLimSCHFPanel;
	private cJLabel mLimLFLabel;
	private cJFreqTextField mLimSCFLFTextField;
	private cJAffineRotary mLimSCFLFRotary;
	private JPanel mLimSCLFPanel;
	
    private cSPlaneParametricWidget mLimSCFDisplayWin; // very similar to peq graph with slightly different behaviour
    
    /* left main panel objects */
    private cLimiterGraphDisplayWin mLimiterGraphDisplayWin;
    private JPanel mLimSCOutputMeterBorderPanel;
    /**
     * Side-chain output meter. It has the same range arguments as the four output meters and is
     * visible only in limiter mode.
     */
    private cJTickedThreeColourBarMeter mLimSCOutputMeter;
 
    private JPanel mLimOutLeftMeterBorderPanel;
    private cJTickedThreeColourBarMeter mLimOutLeftChannelMeter;
    private JPanel mLimOutRightMeterBorderPanel;
    private cJTickedThreeColourBarMeter mLimOutRightChannelMeter;
    /**
     * Gain-reduction meter shared by both modes; CreateLimDeEssAssignments sets its metering
     * parameter from the channel number.
     */
    private cJTickedBarMeter mLimDeEssGRMeter;
	private cJLabel mLimThresholdLabel;
	private cJGainTextField mLimThresholdTextField;
	private cJAffineRotary mLimThresholdRotary;
	private JPanel mLimThresholdPanel;
    /**
     * Reads the same metering parameter as mLimDeEssGRMeter for either channel type.
     */
    private cJTickedScrollMeter mHistogramMeter;

    private JPanel mDeEssOutLeftMeterBorderPanel;
    private cJTickedThreeColourBarMeter mDeEssOutLeftChannelMeter;
    private JPanel mDeEssOutRightMeterBorderPanel;
    private cJTickedThreeColourBarMeter mDeEssOutRightChannelMeter;

    /*
    de-ess objects
    */
	private cJLabel mDeEssReductionLabel;
	private cJGainTextField mDeEssReductionTextField;
	private cJAffineRotary mDeEssReductionRotary;
	private JPanel mDeEssReductionPanel;
	private cJLabel mDeEssFrequencyLabel;
	private cJFreqTextField mDeEssFrequencyTextField;
	private cJAffineRotary mDeEssFrequencyRotary;
	private JPanel mDeEssFrequencyPanel;
    private cDeEsserGraphDisplayWin mDeEsserGraphDisplayWin;
    
	/**
	 * Selects the visible control set: true shows the limiter and side-chain widgets, false shows
	 * the de-esser widgets. The constructor sets it to false for input channels and true for mix
	 * channels. After that only the toggle switch listener changes it.
	 */
	private boolean mInLimiterState = true;
	
    /**
     * Assigned before any widget exists so that the Create methods can attach them. Each spawns a
     * copy/paste/reset menu, and the second one targets side-chain data only.
     */
    private MouseListener mLimDeEssProcessingCPRPopupMenu;
    private MouseListener mLimiterSideChainCPRPopupMenu;

    // multiple instances for same channel will have different tokens
    private static int mInstanceNumber = 1;

    /**
     * Creation order matters. The background layer must exist before CreateSubComponents puts the
     * Ess control into mEssFrequencyComponentPanel. The sub-panels wrap widgets made by
     * CreateSubComponents, and SetDisplayMode in the layout step needs every panel. The
     * intermediate names must be built before the first link commands read them.
     */
    public cLimiterDeEssProcessingPanel(iInternalFrame InternalFrame, String LimDeEssTypePrependString,
    		cMixConfigurationSettings.eiDRLiveChannelType ChannelType, ciLiveSystemManager iLiveSystemManager,
    		int ChannelNumber, boolean Stereo)
	{
    	super(InternalFrame, null, new GridBagLayout(), iLiveSystemManager);

    	// each limDeEss panel has an instance number so multiple instances on the same screen for the
    	// same channel will use different tokens for parameter names, so the instances are not
    	// directly linked together
    	mLimDeEssTypePrependString = String.format(LimDeEssTypePrependString + " %02d, %02d", ChannelNumber + 1, mInstanceNumber++);
    	
    	// Example of the prefix just built: prepend string "Out", channel index 0 and the third
    	// panel ever created give "Out 01, 03". The counter is static and only grows, so two
    	// panels on the same channel still differ.
    	mChannelType = ChannelType;
    	mChannelNumber = ChannelNumber;
    	mStereo = Stereo;
    	
    	// Input channels start in de-esser view with their own stage box. Mix channels start in
    	// limiter view with the system-wide stage box. Any other type keeps the field default of
    	// limiter view.
    	if(mChannelType == eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
    	{
    		mStageBoxDiscoveryObject  = iLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber);
    		mInLimiterState = false;
    	}
    	else if(mChannelType == eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL)
    	{
    		mStageBoxDiscoveryObject = iLiveSystemManager.GetStageBoxDiscoveryObject();
    		mInLimiterState = true;
    	}
    	
        // Images and the font manager are fetched before the Create methods run, because every
        // meter and label built there receives them.
        mMeterImages = mImageManager.mMeterImages;
		mFontManager = miLiveSystemManager.GetFontManager();
    	
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);		
        
        // Both listeners must be assigned before CreateSubComponents. Swing ignores a null
        // listener passed to addMouseListener, so widgets created earlier would get no popup menu.
        mLimDeEssProcessingCPRPopupMenu = new cSpawnPopupMenuMouseListener(new cLimiterProcessingCPRPopupMenuFactory(false));
        mLimiterSideChainCPRPopupMenu = new cSpawnPopupMenuMouseListener(new cLimiterProcessingCPRPopupMenuFactory(true));
    	 
    	CreateBackgroundImagePanelLayer();
		CreateSubComponents();
		CreateSubPanels();
		
		// Runs SetDisplayMode first, so the initial visibility follows the mInLimiterState value
		// chosen above.
		LayoutPanelFromCurrentSettings();
		
		AddSwitchListners();
		
		// build the intermediate object names for the current channel
		CreateSCIntermediateName();
		// Also passes target names to the library panels, so it must come after
		// CreateSubComponents has created them.
		CreateLimDeEssIntermediateName();
        
		// attach the side chain to the channel
		CreateSCAssignments(0);

		// attach as appropriate to the type of channel
		CreateLimDeEssAssignments(0);		

 		// Clicks on the panel's own background open the limiter/de-esser copy/paste/reset menu.
 		addMouseListener(mLimDeEssProcessingCPRPopupMenu);
	}
	
	/**
	 * Releases each widget that has its own Destruct and nulls its field, so a repeated call skips
	 * it, then runs the base class last. Labels, plain JPanels and the border panels are not
	 * released individually.
	 */
	@Override
	public void Destruct()
	{		
		if(mLimDeEssInOutLEDSwitch != null)
		{
			mLimDeEssInOutLEDSwitch.Destruct();
			mLimDeEssInOutLEDSwitch = null;
		}

		if(mLimDeEssToggleLEDSwitch != null)
		{
			mLimDeEssToggleLEDSwitch.Destruct();
			mLimDeEssToggleLEDSwitch = null;
		}

		if(mLimSCInOutLEDSwitch != null)
		{
			mLimSCInOutLEDSwitch.Destruct();
			mLimSCInOutLEDSwitch = null;
		}

		if(mLimSCFDisplayWin != null)
		{
			mLimSCFDisplayWin.Destruct();
			mLimSCFDisplayWin = null;
		}
		
		if(mLimSCFHFTextField != null)
		{
			mLimSCFHFTextField.Destruct();
			mLimSCFHFTextField = null;
		}
		
		if(mLimSCFHFRotary != null)
		{
			mLimSCFHFRotary.Destruct();
			mLimSCFHFRotary = null;
		}
		
		if(mLimSCFLFTextField != null)
		{
			mLimSCFLFTextField.Destruct();
			mLimSCFLFTextField = null;
		}
		
		if(mLimSCFLFRotary != null)
		{
			mLimSCFLFRotary.Destruct();
			mLimSCFLFRotary = null;
		}
		
		// The library panels are released here although they live on the frame's glass pane rather
		// than inside this panel.
		if(mLimiterLibraryPanel != null)
		{
			mLimiterLibraryPanel.Destruct();
			mLimiterLibraryPanel = null;
		}
		if(mDeEsserLibraryPanel != null)
		{
			mDeEsserLibraryPanel.Destruct();
			mDeEsserLibraryPanel = null;
		}
		
		if(mLimSCOutputMeter != null)
		{
			mLimSCOutputMeter.Destruct();
			mLimSCOutputMeter = null;
		}

		if(mLimOutLeftChannelMeter != null)
		{
			mLimOutLeftChannelMeter.Destruct();
			mLimOutLeftChannelMeter = null;
		}

		if(mLimOutRightChannelMeter != null)
		{
			mLimOutRightChannelMeter.Destruct();
			mLimOutRightChannelMeter = null;
		}

		if(mLimDeEssGRMeter != null)
		{
			mLimDeEssGRMeter.Destruct();
			mLimDeEssGRMeter = null;
		}
		
		if(mLimiterGraphDisplayWin != null)
		{
			mLimiterGraphDisplayWin.Destruct();
			mLimiterGraphDisplayWin = null;
		}

		if(mDeEsserGraphDisplayWin != null)
		{
			mDeEsserGraphDisplayWin.Destruct();
			mDeEsserGraphDisplayWin = null;
		}

		if(mHistogramMeter != null)
		{
			mHistogramMeter.Destruct();
			mHistogramMeter = null;
		}

		if(mDeEssOutLeftChannelMeter != null)
		{
			mDeEssOutLeftChannelMeter.Destruct();
			mDeEssOutLeftChannelMeter = null;
		}

		if(mDeEssOutRightChannelMeter != null)
		{
			mDeEssOutRightChannelMeter.Destruct();
			mDeEssOutRightChannelMeter = null;
		}

		if(mLimThresholdTextField != null)
		{
			mLimThresholdTextField.Destruct();
			mLimThresholdTextField = null;
		}
		
		if(mDeEssReductionTextField != null)
		{
			mDeEssReductionTextField.Destruct();
			mDeEssReductionTextField = null;
		}
		
		if(mDeEssFrequencyTextField != null)
		{
			mDeEssFrequencyTextField.Destruct();
			mDeEssFrequencyTextField = null;
		}
		
		if(mLimThresholdRotary != null)
		{
			mLimThresholdRotary.Destruct();
			mLimThresholdRotary = null;
		}
			
		if(mDeEssReductionRotary != null)
		{
			mDeEssReductionRotary.Destruct();
			mDeEssReductionRotary = null;
		}
			
		if(mDeEssFrequencyRotary != null)
		{
			mDeEssFrequencyRotary.Destruct();
			mDeEssFrequencyRotary = null;
		}
		// The base class runs only after every child widget listed above has been released.
		super.Destruct();
	}
	
	/**
	* creates the main panel that will form the background for the graphics layer
	*/
	private void CreateBackgroundImagePanelLayer()
	{
	    // main panel
		mMainPanel = new cJPanelImageBorder
	            (null,
	             mBorderRepository.mDarkGreyPanelBorder,
	             null,
	             cIdentity.DARK_GREY_PANEL_INNER_COLOR,
	             cIdentity.STANDARD_ALL_PANEL_SIZE);
		
		// Filled later by LayoutPanelFromCurrentSettings with the toggle switch and the threshold
		// and reduction panels.
		mThresholdReductionComponentPanel = new cJPanelImageBorder
				(new GridBagLayout(),
				mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
				null);
		
		// Created here, before the widgets, because CreateDeEssMainPanelComponents adds the Ess
		// frequency panel into it.
		mEssFrequencyComponentPanel = new cJPanelImageBorder
				(new GridBagLayout(),
				mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
				null);

		// Both library popup panels get the same bounds later; each carries a fixed "LIBRARY"
		// title label and no other child.
		mLimiterLibraryPopupPanel = new cJPanelImageBorder
				(new GridBagLayout(),
				mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
				cIdentity.POPUP_LIBRARY_PANEL_SIZE);
		mLimiterLibraryPopupPanel.add(new cJLabel("LIBRARY", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));
		
		mDeEsserLibraryPopupPanel = new cJPanelImageBorder
				(new GridBagLayout(),
				mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
				cIdentity.POPUP_LIBRARY_PANEL_SIZE);
		mDeEsserLibraryPopupPanel.add(new cJLabel("LIBRARY", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));
		
		mTitlePanel = new cJPanelImageBorder
				(new GridBagLayout(), 
				mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
				null);

		// Starts empty; SetDisplayMode writes "Limiter" or "De-Esser" into it.
		mTitleLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mTitlePanel.add(mTitleLabel);

		
    // now layout the main panel inside this panel
    GridBagConstraints GBConst = new GridBagConstraints();
    GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    // NONE with LINE_START keeps mMainPanel at its own size, pinned to the leading edge, while the
    // 1.0 weights give all spare space to its cell.
    GBConst.fill      = GridBagConstraints.NONE;
    GBConst.anchor    = GridBagConstraints.LINE_START;
    GBConst.insets    = new Insets(3,3,3,3);
    GBConst.weightx   = 1.0;
    GBConst.weighty   = 1.0;

    // all panel is at the back under everything, but used in layout
    add(mMainPanel,GBConst);		
	}
		
	/**
	* Creates the widgets that will be used in this panel
	*/	
	private void CreateSubComponents()
	{
		// Each helper needs only the background panels and popup listeners that already exist, so
		// the order among the four does not matter.
		CreateLimSCPanelComponents();
		CreateLimMainPanelComponents();
		CreateDeEssMainPanelComponents();
		CreateLibraryPanelComponents();
	}

	/**
	 * Builds the side-chain title, in/out switch, filter graph and two labelled frequency
	 * controls. Each reports mouse events to the side-chain popup listener, so its menu copies or
	 * resets side-chain data only.
	 */
	private void CreateLimSCPanelComponents()
	{
		mLimSideChainTitle = new cJLabel("Side Chain", 0, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mLimSideChainTitle.addMouseListener(mLimiterSideChainCPRPopupMenu);

		mLimSCInOutLEDSwitch = new cJSwingLatchingSwitch(mAHNet, 
				String.format("%s LimDeEss Limiter SC In Out Switch", mLimDeEssTypePrependString), 
				"In", true, cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);	
		mLimSCInOutLEDSwitch.addMouseListener(mLimiterSideChainCPRPopupMenu);
		
		// GRAPH
        mLimSCFDisplayWin = new cSPlaneParametricWidget(String.format("%s Lim DeEss Limiter SCF Graph", mLimDeEssTypePrependString),
        		ePEQModes.TWO_BAND_SIDECHAIN_FILTER, cIdentity.SIDE_CHAIN_GRAPH_STYLE_DATA, mAHNet, mFontManager, mTraceManager);
        mLimSCFDisplayWin.SetFillSeparateCurves(true);
        // The 160 by 84 size comes from GetPEQGraphDisplayDimension.
        mLimSCFDisplayWin.SetRigidSize(GetPEQGraphDisplayDimension());
        mLimSCFDisplayWin.addMouseListener(mLimiterSideChainCPRPopupMenu);
		        
        // The label text starts empty. This panel receives the HPF edit box and rotary;
        // mLimSCHFPanel below receives the LPF pair.
        mLimSCLFPanel = new JPanel();
        mLimLFLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The edit box and rotary share the range 16791 to 47406. CreateSCAssignments links both
		// as destinations of side-chain parameter 0x8016.
		mLimSCFHFTextField = new cJFreqTextField(
				mAHNet, 
				String.format("%s Lim DeEss Lim SC HPF TFT Edit Box", mLimDeEssTypePrependString), 
				16791, 47406, 
				mFontManager, 
				cIdentity.DEFAULT_TEXT_FIELD_STYLE, 
				mTraceManager);
		// The first number repeats the range minimum. The trailing 270, 225, 2 are identical for
		// every rotary in this panel.
		mLimSCFHFRotary = new cJAffineRotary(
				mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				16791, mAHNet, String.format("%s Lim DeEss Lim SC HPF TFT Rotary", mLimDeEssTypePrependString),
				16791, 47406, 
				false,
				mTraceManager,
				270, 225, 2);
        mLimSCFHFTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mLimSCFHFTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        // Fills the given JPanel with the label, edit box and rotary. The side-chain panels use
        // the dark inner colour; threshold, reduction and Ess use the component panel colour.
        AssembleLabeledRotaryComponentPanel(mLimSCLFPanel, mLimLFLabel, mLimSCFHFTextField, mLimSCFHFRotary,
        		cIdentity.DARK_GREY_PANEL_INNER_COLOR);	
        mLimSCFHFRotary.addMouseListener(mLimiterSideChainCPRPopupMenu);
		mLimSCFHFTextField.addMouseListener(mLimiterSideChainCPRPopupMenu);
		
        mLimSCHFPanel = new JPanel();
        mLimHFLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager); 
		// The LPF pair shares the range 22611 to 53226 and is linked to side-chain parameter
		// 0x8017.
		mLimSCFLFTextField = new cJFreqTextField(
				mAHNet, 
				String.format("%s Lim DeEss Lim SC LPF TFT Edit Box", mLimDeEssTypePrependString), 
				22611, 53226, 
				mFontManager, 
				cIdentity.DEFAULT_TEXT_FIELD_STYLE, 
				mTraceManager);
		mLimSCFLFRotary = new cJAffineRotary(
				mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				22611, mAHNet, String.format("%s Lim DeEss Lim SC LPF TFT Rotary", mLimDeEssTypePrependString),
				22611, 53226, 
				false,
				mTraceManager,
				270, 225, 2);
        mLimSCFLFTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mLimSCFLFTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        AssembleLabeledRotaryComponentPanel(mLimSCHFPanel, mLimHFLabel, mLimSCFLFTextField, mLimSCFLFRotary,
        		cIdentity.DARK_GREY_PANEL_INNER_COLOR);	
        mLimSCFLFRotary.addMouseListener(mLimiterSideChainCPRPopupMenu);
		mLimSCFLFTextField.addMouseListener(mLimiterSideChainCPRPopupMenu);
	}

	/*
	 * limiter components, plus the in/out and limiter/de-esser toggle switches
	*/
	private void CreateLimMainPanelComponents()
	{
	    // Each meter sits in a coloured grid-bag border panel. LayoutPanelFromCurrentSettings adds
	    // the meter into it and places the border panel on the main panel.
	    mLimSCOutputMeterBorderPanel = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
		// All five three-colour meters get identical range and size arguments. Their metering
		// parameters are assigned later, per channel, in CreateLimDeEssAssignments.
		mLimSCOutputMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0, mLiveManager.GetMeterRepeater(),
				-18432, 5120,
				32767, -768,
				4608,
				mAHNet,String.format("%s Lim DeEss Lim Side Chain Output Meter", mLimDeEssTypePrependString), 5, 170,
				mTraceManager);
		
	    mLimOutLeftMeterBorderPanel = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
	    mLimOutRightMeterBorderPanel = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
	    mLimOutLeftChannelMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0, mLiveManager.GetMeterRepeater(),
				-18432, 5120,
				32767, -768,
				4608,
				mAHNet,String.format("%s Lim DeEss Lim Out Left Channel Meter", mLimDeEssTypePrependString), 5, 170,
				mTraceManager);
	    mLimOutRightChannelMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0, mLiveManager.GetMeterRepeater(),
				-18432, 5120,
				32767, -768,
				4608,
				mAHNet,String.format("%s Lim DeEss Lim Out Right Channel Meter", mLimDeEssTypePrependString), 5, 170,
				mTraceManager);
	    
		// Its range arguments differ from the output meters. It is the single gain-reduction
		// display for both limiter and de-esser.
		mLimDeEssGRMeter = new cJTickedBarMeter(mInternalFrame, 0, mLiveManager.GetMeterRepeater(),
			mMeterImages.mGRInlineMeter172Black,
			mMeterImages.mGRInlineMeter172Colour, 1, 1,
			-7680, 0,
			32767,
			-768, 0,
			mAHNet,String.format("%s Lim DeEss Lim GR Meter", mLimDeEssTypePrependString), mTraceManager);

		// threshold object

		mLimThresholdPanel = new JPanel();
		// Threshold range is 26624 to 37376. The reduction control built later shares the lower
		// bound but stops at 32768, and both are linked to intermediate parameter 0x8001.
		mLimThresholdLabel = new cJLabel("Threshold", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mLimThresholdTextField = new cJGainTextField(
				mAHNet, 
				String.format("%s Lim DeEss Lim Threshold Gain Edit Box", mLimDeEssTypePrependString), 
				26624, 37376, 
				mFontManager,
				cIdentity.DEFAULT_TEXT_FIELD_STYLE,
				mTraceManager);
		mLimThresholdRotary = new cJAffineRotary(
				mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				26624, mAHNet, String.format("%s Lim DeEss Lim Threshold Gain Rotary", mLimDeEssTypePrependString),
				26624, 37376, 
				false,
				mTraceManager,
				270, 225, 2);
        mLimThresholdTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mLimThresholdTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        AssembleLabeledRotaryComponentPanel(mLimThresholdPanel, mLimThresholdLabel, mLimThresholdTextField, mLimThresholdRotary,
        		cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);	
        // Threshold controls use the main menu listener rather than the side-chain one.
        mLimThresholdRotary.addMouseListener(mLimDeEssProcessingCPRPopupMenu);
        mLimThresholdTextField.addMouseListener(mLimDeEssProcessingCPRPopupMenu);
        
        // This switch's ActionListener recolours both graph lines; CreateLimDeEssAssignments links
        // it to intermediate parameter 0x8000.
        mLimDeEssInOutLEDSwitch = new cJSwingLatchingSwitch(mAHNet, 
        		String.format("%s Lim DeEss In Out Switch", mLimDeEssTypePrependString), 
        		"In", cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
        mLimDeEssInOutLEDSwitch.addMouseListener(mLimDeEssProcessingCPRPopupMenu);
        
        mLimDeEssToggleLEDSwitch = new cJSwingLatchingSwitch(mAHNet, 
        		String.format("%s Lim DeEss DeEss Toggle Switch", mLimDeEssTypePrependString), 
        		"DE-ESS", cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
        // Only input channels can leave limiter mode: only there is this switch visible and
        // linked, to intermediate parameter 0x8002.
        mLimDeEssToggleLEDSwitch.setVisible(mChannelType == eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL);
        mLimDeEssToggleLEDSwitch.addMouseListener(mLimDeEssProcessingCPRPopupMenu);
	}
	
	/**
	 * Builds the de-esser output meters and the reduction and Ess controls. It adds the Ess panel
	 * into mEssFrequencyComponentPanel, which CreateBackgroundImagePanelLayer must already have
	 * created.
	 */
	private void CreateDeEssMainPanelComponents()
	{		
	    mDeEssOutLeftMeterBorderPanel = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
	    mDeEssOutRightMeterBorderPanel = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
	    mDeEssOutLeftChannelMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0, mLiveManager.GetMeterRepeater(),
				-18432, 5120,
				32767, -768,
				4608,
				mAHNet,String.format("%s Lim DeEss De-Ess Out Left Channel Meter", mLimDeEssTypePrependString), 5, 170,
				mTraceManager);
	    mDeEssOutRightChannelMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0, mLiveManager.GetMeterRepeater(),
				-18432, 5120,
				32767, -768,
				4608,
				mAHNet,String.format("%s Lim DeEss De-Ess Out Right Channel Meter", mLimDeEssTypePrependString), 5, 170,
				mTraceManager);
	    
	    // rotaries
		mDeEssReductionPanel = new JPanel();
		mDeEssReductionLabel = new cJLabel("Reduction", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mDeEssReductionTextField = new cJGainTextField(
				mAHNet, 
				String.format("%s Lim DeEss De-Ess Reduction Gain Edit Box", mLimDeEssTypePrependString), 
				26624, 32768, 
				mFontManager,
				cIdentity.DEFAULT_TEXT_FIELD_STYLE,
				mTraceManager);
		mDeEssReductionRotary = new cJAffineRotary(
				mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				26624, mAHNet, String.format("%s Lim DeEss De-Ess Reduction Gain Rotary", mLimDeEssTypePrependString),
				26624, 32768, 
				false,
				mTraceManager,
				270, 225, 2);
        mDeEssReductionTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mDeEssReductionTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        AssembleLabeledRotaryComponentPanel(mDeEssReductionPanel, mDeEssReductionLabel, mDeEssReductionTextField, mDeEssReductionRotary,
        		cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);	
        mDeEssReductionTextField.addMouseListener(mLimDeEssProcessingCPRPopupMenu);
        mDeEssReductionRotary.addMouseListener(mLimDeEssProcessingCPRPopupMenu);
				
		// second rotary is the de-esser frequency
		mDeEssFrequencyPanel = new JPanel();
		mDeEssFrequencyLabel = new cJLabel("Ess", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Ess range is 35222 to 50530. On input channels it is linked to side-chain parameter
		// 0x8016, the same parameter as the side-chain HPF controls.
		mDeEssFrequencyTextField = new cJFreqTextField(
				mAHNet, 
				String.format("%s Lim DeEss De-Ess Frequency Edit Box", mLimDeEssTypePrependString), 
				35222, 50530, 
				mFontManager, 
				cIdentity.DEFAULT_TEXT_FIELD_STYLE, 
				mTraceManager);
		mDeEssFrequencyRotary = new cJAffineRotary(
				mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				35222, mAHNet, String.format("%s Lim DeEss De-Ess Frequency Gain Rotary", mLimDeEssTypePrependString),
				35222, 50530, 
				false,
				mTraceManager,
				270, 225, 2);
        mDeEssFrequencyTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mDeEssFrequencyTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
        AssembleLabeledRotaryComponentPanel(mDeEssFrequencyPanel, mDeEssFrequencyLabel, mDeEssFrequencyTextField, mDeEssFrequencyRotary,
        		cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);	
        mDeEssFrequencyTextField.addMouseListener(mLimDeEssProcessingCPRPopupMenu);
        mDeEssFrequencyRotary.addMouseListener(mLimDeEssProcessingCPRPopupMenu);
    	
        // Single-cell grid bag that centres the Ess control without stretching it.
        GridBagConstraints GBConst = new GridBagConstraints();
	    GBConst.gridx = 0;
	    GBConst.gridy = 0;
	    GBConst.gridwidth = 1;
	    GBConst.gridheight = 1;
	    GBConst.fill      = GridBagConstraints.NONE;
	    GBConst.anchor    = GridBagConstraints.CENTER;
	    GBConst.insets    = new Insets(0,0,0,0);
	    GBConst.weightx   = 0.0;
	    GBConst.weighty   = 0.0;

	    mEssFrequencyComponentPanel.add(mDeEssFrequencyPanel, GBConst);		
	    
	}
	
	/**
	 * Both library panels go on the internal frame's glass pane in the same bottom-left cell, so
	 * they overlap. Only the popup panel of the current mode is visible, so a click opens the
	 * library that matches the mode.
	 */
	private void CreateLibraryPanelComponents()
	{
		mLimiterLibraryPanel = new cLibraryPanel(this, "LIM", cIdentity.POPUP_LIBRARY_SIZE, miLiveSystemManager);		
		mLimiterLibraryPanel.setVisible(false);
		
		mDeEsserLibraryPanel = new cLibraryPanel(this, "DE-ESSER", cIdentity.POPUP_LIBRARY_SIZE, miLiveSystemManager);
		mDeEsserLibraryPanel.setVisible(false);
		
	    GridBagConstraints GBConst = new GridBagConstraints();
	    GBConst.gridx = 0;
	    GBConst.gridy = 0;
	    GBConst.gridwidth = 1;
	    GBConst.gridheight = 1;
	    GBConst.anchor = GridBagConstraints.LAST_LINE_START; 
	    GBConst.fill      = GridBagConstraints.NONE;
	    GBConst.insets    = new Insets(0,5,4,0);
	    GBConst.weightx   = 1.0;
	    GBConst.weighty   = 1.0;
	    // The identical constraints put both libraries in one spot above the frame's other
	    // content.
	    mInternalFrame.GetGlassPane().add(mLimiterLibraryPanel,GBConst);
	    mInternalFrame.GetGlassPane().add(mDeEsserLibraryPanel,GBConst);
	    
	    // A library opens on mouse release. The listeners never hide it; CloseLibrary does that.
	    mLimiterLibraryPopupPanel.addMouseListener(new MouseAdapter()
		    {
		        @Override
				public void mouseReleased(MouseEvent e)
		        {
		        	mLimiterLibraryPanel.setVisible(true);
		        }
		    });

	    mDeEsserLibraryPopupPanel.addMouseListener(new MouseAdapter()
		    {
		        @Override
				public void mouseReleased(MouseEvent e)
		        {
		        	mDeEsserLibraryPanel.setVisible(true);
		        	}
		    });
		}

	/**
	 * Hides both libraries, whichever is open. The toggle listener calls it before switching mode,
	 * so a library of the old mode does not stay on screen.
	 */
	public void CloseLibrary()
	{
		mLimiterLibraryPanel.setVisible(false);
		mDeEsserLibraryPanel.setVisible(false);
	}
	
	/**
	* Creates the sub-panels that are used further inside this panel
	*/	
	private void CreateSubPanels()
	{
		// Must follow CreateSubComponents, because the side-chain graph panel wraps
		// mLimSCFDisplayWin. The other three helpers create their own display widgets.
		CreateLimSideChainGraphPanel();		
		CreateLimGraphPanel();	
		CreateDeEssGraphPanel();			
		CreateHistogramPanel();
	}
	
	private void CreateLimSideChainGraphPanel()
	{
        mLimSCFGraphPanel = new JPanel();
        
        // A vertical box that holds only the side-chain graph inside a raised-and-lowered bevel
        // border.
        mLimSCFGraphPanel.setLayout(new BoxLayout(mLimSCFGraphPanel,BoxLayout.Y_AXIS));
        mLimSCFGraphPanel.add(mLimSCFDisplayWin);
        mLimSCFGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);		
        mLimSCFGraphPanel.setBorder(BorderFactory.createCompoundBorder(
        		BorderFactory.createRaisedBevelBorder(),BorderFactory.createLoweredBevelBorder()));
	}
	
	private void CreateLimGraphPanel()
	{
        mLimGraphPanel = new JPanel();
        
        mLimGraphPanel.setLayout(new BoxLayout(mLimGraphPanel,BoxLayout.X_AXIS));
        // Built with this panel as parent. It uses the same -18432 and 4608 values as the
        // three-colour meters.
        mLimiterGraphDisplayWin = new cLimiterGraphDisplayWin(this, 
        		String.format("%s Limitier Graph", mLimDeEssTypePrependString), 
        		true, -18432, 4608, mAHNet, mFontManager, cIdentity.LIMITER_GRAPH_STYLE_DATA, mTraceManager);
        mLimiterGraphDisplayWin.ChangeFullScreenMode(true);
        mLimiterGraphDisplayWin.addMouseListener(mLimDeEssProcessingCPRPopupMenu);
        mLimGraphPanel.add(mLimiterGraphDisplayWin);
        mLimGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);		
        mLimGraphPanel.setBorder(BorderFactory.createCompoundBorder(
        		BorderFactory.createRaisedBevelBorder(),BorderFactory.createLoweredBevelBorder()));				
	}

	private void CreateDeEssGraphPanel()
	{
        mDeEssGraphPanel = new JPanel();
        
        mDeEssGraphPanel.setLayout(new BoxLayout(mDeEssGraphPanel,BoxLayout.LINE_AXIS));
        // The ranges 26624 to 32768 and 35222 to 50530 are those of the reduction and Ess controls
        // built in CreateDeEssMainPanelComponents.
        mDeEsserGraphDisplayWin = new cDeEsserGraphDisplayWin(this, 
        		String.format("%s DeEsser Graph", mLimDeEssTypePrependString),
        		true,26624, 32768, 35222, 50530,
        		mAHNet, mFontManager, cIdentity.DEESSER_GRAPH_STYLE_DATA, mTraceManager);
        mDeEsserGraphDisplayWin.ChangeFullScreenMode(true);
        mDeEsserGraphDisplayWin.addMouseListener(mLimDeEssProcessingCPRPopupMenu);
        mDeEssGraphPanel.add(mDeEsserGraphDisplayWin);
        mDeEssGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);		
        mDeEssGraphPanel.setBorder(BorderFactory.createCompoundBorder(
        		BorderFactory.createRaisedBevelBorder(),BorderFactory.createLoweredBevelBorder()));				
	}

	private void CreateHistogramPanel()
	{
        mHistogramPanel = new JPanel();
        
        mHistogramPanel.setLayout(new BoxLayout(mHistogramPanel,BoxLayout.X_AXIS));
        // The histogram is visible in both modes. CreateLimDeEssAssignments gives it the same
        // metering parameter as the gain-reduction meter.
        mHistogramMeter = new cJTickedScrollMeter(0, mLiveManager.GetMeterRepeater(), 
        		mMeterImages.mScrollMeterBlackBackground, 
        		mMeterImages.mScrollMeterScaleBackground, 
        		mMeterImages.mScrollMeterScaleLabel, 
                170, 
                -30.0,
                mAHNet, String.format("%s Lim DeEss Lim GR Histogram", mLimDeEssTypePrependString), mTraceManager);
        mHistogramPanel.add(mHistogramMeter);
        mHistogramPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);		
        mHistogramPanel.setBorder(BorderFactory.createCompoundBorder(
        		BorderFactory.createRaisedBevelBorder(),BorderFactory.createLoweredBevelBorder()));				
	}

    /**
     * Returns the current mode; true while the limiter controls are shown.
     */
    public boolean InLimiterMode()
    {
        return mInLimiterState;
    }

    /**
     * Applies mInLimiterState by hiding one control set and showing the other, since both occupy
     * the same rectangles. The title, main in/out switch, gain-reduction meter and histogram are
     * left alone. The toggle switch text names the mode a press switches to.
     */
    private void SetDisplayMode()
    {
        if(mInLimiterState)
        {
		    mTitleLabel.SetText("Limiter");
        	
			mLimDeEssToggleLEDSwitch.SetText("DE-ESS");
			
			mEssFrequencyComponentPanel.setVisible(false);
			mDeEsserLibraryPopupPanel.setVisible(false);
			mDeEssGraphPanel.setVisible(false);
			mDeEssOutLeftMeterBorderPanel.setVisible(false);
			mDeEssOutRightMeterBorderPanel.setVisible(false);
			mDeEssReductionPanel.setVisible(false);
		
			mLimSideChainTitle.setVisible(true);
			mLimSCInOutLEDSwitch.setVisible(true);
			mLimSCFGraphPanel.setVisible(true);
			mLimSCLFPanel.setVisible(true);
			mLimSCHFPanel.setVisible(true);
			mLimiterLibraryPopupPanel.setVisible(true);
			mLimSCOutputMeterBorderPanel.setVisible(true);
			mLimGraphPanel.setVisible(true);
			mLimOutLeftMeterBorderPanel.setVisible(true);
			// The right output meter follows mStereo, so a mono channel shows only the left meter.
			mLimOutRightMeterBorderPanel.setVisible(mStereo);
			mLimThresholdPanel.setVisible(true);
        }
        else
        {
		    mTitleLabel.SetText("De-Esser");
        	
			mLimDeEssToggleLEDSwitch.SetText("Limiter");
			
			mLimSideChainTitle.setVisible(false);
			mLimSCInOutLEDSwitch.setVisible(false);
			mLimSCFGraphPanel.setVisible(false);
			mLimSCLFPanel.setVisible(false);
			mLimSCHFPanel.setVisible(false);
			mLimiterLibraryPopupPanel.setVisible(false);
			mLimSCOutputMeterBorderPanel.setVisible(false);
			mLimGraphPanel.setVisible(false);
			mLimOutLeftMeterBorderPanel.setVisible(false);
			mLimOutRightMeterBorderPanel.setVisible(false);
			mLimThresholdPanel.setVisible(false);
		
			mEssFrequencyComponentPanel.setVisible(true);
			mDeEsserLibraryPopupPanel.setVisible(true);
			mDeEssGraphPanel.setVisible(true);
			mDeEssOutLeftMeterBorderPanel.setVisible(true);
			mDeEssOutRightMeterBorderPanel.setVisible(mStereo);
			mDeEssReductionPanel.setVisible(true);
        }
    }

	/**
	* called from the constructor to layout the panel from the current settings
	*/
	private void LayoutPanelFromCurrentSettings()
	{
        // Visibility is set before the widgets are added; a component hidden now stays hidden
        // after being added.
        SetDisplayMode();

		// ****************************************
		// layout the panel at last
		// ****************************************
		
        // Title panel
        
        mTitlePanel.setBounds(cIdentity.TITLE_LEFT_COMPONENT_PANEL);
		mMainPanel.add(mTitlePanel);

        // ***********************************************
        // Side chain panel
        // layout all items on the main panel using this background image as the background
        // all panels are joined via absolute rectangles as defined by the background image
        
        // Side chain title
        mLimSideChainTitle.setBounds(cIdentity.SIDE_CHAIN_TITLE);
        mMainPanel.add(mLimSideChainTitle);
        
        // Side chain switch
        mLimSCInOutLEDSwitch.setBounds(cIdentity.SIDE_CHAIN_IN_SWITCH);
        mMainPanel.add(mLimSCInOutLEDSwitch);
        
        // Side chain graph (PEQ)
        mLimSCFGraphPanel.setBounds(cIdentity.SIDE_CHAIN_GRAPH);        
        mMainPanel.add(mLimSCFGraphPanel);
        
        // mLimSCLFPanel, with the HPF controls, goes to the left pot position; mLimSCHFPanel, with
        // the LPF controls, goes to the right.
        mLimSCLFPanel.setBounds(cIdentity.SIDE_CHAIN_LEFT_POT_TXT);        
        mMainPanel.add(mLimSCLFPanel);
        
        mLimSCHFPanel.setBounds(cIdentity.SIDE_CHAIN_RIGHT_POT_TXT);        
        mMainPanel.add(mLimSCHFPanel);        
        
        // component panel
        mEssFrequencyComponentPanel.setBounds(cIdentity.SIDE_CHAIN_LARGE_COMP_PANEL);
        mMainPanel.add(mEssFrequencyComponentPanel);
        
        
        // Transparent panel over the side-chain area, so clicks on its empty space still open the
        // side-chain menu. Only mMainPanel keeps a reference to it.
        JPanel SCCPRPanel = new JPanel();
        cUtilityMethods.MakeTransparent(SCCPRPanel);
        SCCPRPanel.addMouseListener(mLimiterSideChainCPRPopupMenu);
        SCCPRPanel.setBounds(cIdentity.SIDE_CHAIN_CPR_PANEL);
        mMainPanel.add(SCCPRPanel);

        // ********************************************
        // Library panels
        
		mLimiterLibraryPopupPanel.setBounds(cIdentity.LIBRARY_COMPONENT_PANEL);
		mMainPanel.add(mLimiterLibraryPopupPanel);
        
        // Output panel items
        mLimSCOutputMeterBorderPanel.setBounds(cIdentity.SIDE_CHAIN_METER);
        mLimSCOutputMeter.setLocation(1, 1);
        mLimSCOutputMeterBorderPanel.add(mLimSCOutputMeter);
        mMainPanel.add(mLimSCOutputMeterBorderPanel);
		
        // The limiter and de-esser graphs, and their left and right meters, get identical bounds;
        // SetDisplayMode keeps only one of each pair visible.
        mLimGraphPanel.setBounds(cIdentity.MAIN_GRAPH);
		mMainPanel.add(mLimGraphPanel);

		mLimOutLeftMeterBorderPanel.setBounds(cIdentity.MAIN_LEFT_METER);
        mLimOutLeftChannelMeter.setLocation(1, 1);
        mLimOutLeftMeterBorderPanel.add(mLimOutLeftChannelMeter);
        mMainPanel.add(mLimOutLeftMeterBorderPanel);
        
        // The right meter is always added, so a later change to stereo only alters its
        // visibility.
        {
        	mLimOutRightMeterBorderPanel.setBounds(cIdentity.MAIN_RIGHT_METER);
        	mLimOutRightChannelMeter.setLocation(1, 1);
        	mLimOutRightMeterBorderPanel.add(mLimOutRightChannelMeter);
        	mMainPanel.add(mLimOutRightMeterBorderPanel);
        }
        
        // Added directly with its own bounds and not switched by SetDisplayMode, so it shows in
        // both modes.
        mLimDeEssGRMeter.setBounds(cIdentity.GR_METER);
        mMainPanel.add(mLimDeEssGRMeter);
        
        // toggle switch, threshold and reduction are all added into this component panel
        mLimMainPanelGBConst.gridx = 0;
        mLimMainPanelGBConst.gridy = 0;
        mLimMainPanelGBConst.gridwidth = 1;
        mLimMainPanelGBConst.gridheight = 1;
        mLimMainPanelGBConst.fill      = GridBagConstraints.NONE;
        mLimMainPanelGBConst.anchor    = GridBagConstraints.PAGE_START;
        mLimMainPanelGBConst.insets    = new Insets(0,0,0,0);
        mLimMainPanelGBConst.weightx   = 0.0;
        mLimMainPanelGBConst.weighty   = 1.0;	    

        mThresholdReductionComponentPanel.add(mLimDeEssToggleLEDSwitch,mLimMainPanelGBConst);
        
        // Row 1 holds both the threshold and reduction panels in the same cell. Only one is
        // visible at a time, so they never overlap on screen.
        mLimMainPanelGBConst.gridx = 0;
        mLimMainPanelGBConst.gridy = 1;
        mLimMainPanelGBConst.gridwidth = 1;
        mLimMainPanelGBConst.gridheight = 1;
        mLimMainPanelGBConst.fill      = GridBagConstraints.NONE;
        mLimMainPanelGBConst.anchor    = GridBagConstraints.NORTH;
        mLimMainPanelGBConst.insets    = new Insets(0,0,0,0);
        mLimMainPanelGBConst.weightx   = 0.0;
        mLimMainPanelGBConst.weighty   = 1.0;	    
        mThresholdReductionComponentPanel.add(mLimThresholdPanel,mLimMainPanelGBConst);		
        mThresholdReductionComponentPanel.add(mDeEssReductionPanel,mLimMainPanelGBConst);		
  
        mThresholdReductionComponentPanel.setBounds(cIdentity.RIGHT_CONTROL_COMPONENT_PANEL);
        mMainPanel.add(mThresholdReductionComponentPanel);
        
        // The histogram, like the gain-reduction meter, is outside SetDisplayMode and always
        // visible.
        mHistogramPanel.setBounds(cIdentity.HISTOGRAM);
		mMainPanel.add(mHistogramPanel);
        
        // The main in/out switch is always visible and acts on whichever processor is shown.
        mLimDeEssInOutLEDSwitch.setBounds(cIdentity.MAIN_IN_SWITCH);
        mMainPanel.add(mLimDeEssInOutLEDSwitch);	
		
        // *********************************************
        // De-Esser library popup panel, graph and output meters

		mDeEsserLibraryPopupPanel.setBounds(cIdentity.LIBRARY_COMPONENT_PANEL);
		// Same bounds as the limiter library popup panel; SetDisplayMode decides which one shows.
		mMainPanel.add(mDeEsserLibraryPopupPanel);
		
		mDeEssGraphPanel.setBounds(cIdentity.MAIN_GRAPH);
		mMainPanel.add(mDeEssGraphPanel);
		
		mDeEssOutLeftMeterBorderPanel.setBounds(cIdentity.MAIN_LEFT_METER);
		mDeEssOutLeftChannelMeter.setLocation(1, 1);
		mDeEssOutLeftMeterBorderPanel.add(mDeEssOutLeftChannelMeter);
		mMainPanel.add(mDeEssOutLeftMeterBorderPanel);

        {
			mDeEssOutRightMeterBorderPanel.setBounds(cIdentity.MAIN_RIGHT_METER);
			mDeEssOutRightChannelMeter.setLocation(1, 1);
			mDeEssOutRightMeterBorderPanel.add(mDeEssOutRightChannelMeter);
			mMainPanel.add(mDeEssOutRightMeterBorderPanel);
         }

	}

	// LinkType: 0 adds the links, 255 removes them
	private void CreateSCAssignments(int LinkType)
	{
		// One command object is refilled and passed for every link. Each link gives source object
		// and parameter, destination object and parameter, add or remove, and a sync flag. The
		// graph links below are made for every channel type; the switch and filter-control links
		// are made for input and mix channels only.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		int SCFBandOffset;
		
			// Limiter Side Chain Filter graph
			ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
	        // 32780 is written in decimal but equals 0x800C, the parameter that drives the
	        // side-chain switch below.
	        ParameterLinkingCommand.mSourceParameter = 32780;
	        ParameterLinkingCommand.mDestinationPath = mLimSCFDisplayWin.GetObjectName();
	        ParameterLinkingCommand.mDestinationParameter = 32780;
	        ParameterLinkingCommand.mRemoveLink = LinkType;
	        ParameterLinkingCommand.mSyncToSource = 255;
	        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

	        // sc filters
	        SCFBandOffset = 0;

			// Index = 0x8014 + 2 × enum ordinal + band offset. The two bands of one parameter type
			// are therefore adjacent, and each type takes two slots. With offset 0 this links band
			// 0's range and frequency.
			ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
	        ParameterLinkingCommand.mSourceParameter = 0x8014 + 2*ePEQDynamicParamType.FREQUENCY_RANGE.ordinal() + SCFBandOffset;
	        ParameterLinkingCommand.mDestinationPath = mLimSCFDisplayWin.GetObjectName();
	        ParameterLinkingCommand.mDestinationParameter = 0x8014 + 2*ePEQDynamicParamType.FREQUENCY_RANGE.ordinal()  + SCFBandOffset;
	        ParameterLinkingCommand.mRemoveLink = LinkType;
	        ParameterLinkingCommand.mSyncToSource = 255;
	        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
	        ParameterLinkingCommand.mSourceParameter = 0x8014 + 2*ePEQDynamicParamType.FREQUENCY.ordinal() + SCFBandOffset;
	        ParameterLinkingCommand.mDestinationPath = mLimSCFDisplayWin.GetObjectName();
	        ParameterLinkingCommand.mDestinationParameter = 0x8014 + 2*ePEQDynamicParamType.FREQUENCY.ordinal()  + SCFBandOffset;
	        ParameterLinkingCommand.mRemoveLink = LinkType;
	        ParameterLinkingCommand.mSyncToSource = 255;
	        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	        // With the offset now 1, only band 1's frequency is linked; band 1 has no range link.
	        SCFBandOffset++;

			ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
	        ParameterLinkingCommand.mSourceParameter = 0x8014 + 2*ePEQDynamicParamType.FREQUENCY.ordinal() + SCFBandOffset;
	        ParameterLinkingCommand.mDestinationPath = mLimSCFDisplayWin.GetObjectName();
	        ParameterLinkingCommand.mDestinationParameter = 0x8014 + 2*ePEQDynamicParamType.FREQUENCY.ordinal()  + SCFBandOffset;
	        ParameterLinkingCommand.mRemoveLink = LinkType;
	        ParameterLinkingCommand.mSyncToSource = 255;
	        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	        
	        // The input and mix branches link the same five widgets. The switch takes 0x800C, the
	        // HPF edit box and rotary take 0x8016, and the LPF pair takes 0x8017, each into the
	        // widget's own 0x8000.
	        if(mChannelType == eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
	        {
		        // Side chain in/out switch
				ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
				ParameterLinkingCommand.mSourceParameter = 0x800C;
				ParameterLinkingCommand.mDestinationPath = mLimSCInOutLEDSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 0x8000;
				ParameterLinkingCommand.mRemoveLink = LinkType;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		        // High Pass SCF key filter rotaries
				ParameterLinkingCommand.mSourceParameter = 0x8016;
				ParameterLinkingCommand.mDestinationParameter = 0x8000;
				ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
				// Text fields and rotaries expose their network object through different
				// accessors, the audio driver and the model, so the destination name is fetched
				// through each.
				ParameterLinkingCommand.mDestinationPath = mLimSCFHFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mRemoveLink = LinkType;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

				ParameterLinkingCommand.mSourceParameter = 0x8016;
				ParameterLinkingCommand.mDestinationParameter = 0x8000;
				ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
				ParameterLinkingCommand.mDestinationPath = mLimSCFHFRotary.getModel().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mRemoveLink = LinkType;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		        // Low Pass SCF key filter rotaries
				ParameterLinkingCommand.mSourceParameter = 0x8017;
				ParameterLinkingCommand.mDestinationParameter = 0x8000;
				ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
				ParameterLinkingCommand.mDestinationPath = mLimSCFLFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mRemoveLink = LinkType;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

				ParameterLinkingCommand.mSourceParameter = 0x8017;
				ParameterLinkingCommand.mDestinationParameter = 0x8000;
				ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
				ParameterLinkingCommand.mDestinationPath = mLimSCFLFRotary.getModel().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mRemoveLink = LinkType;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	        }
	        else if(mChannelType == eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL)
	        {
		        // Side chain in/out switch
				ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
				ParameterLinkingCommand.mSourceParameter = 0x800C;
				ParameterLinkingCommand.mDestinationPath = mLimSCInOutLEDSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 0x8000;
				ParameterLinkingCommand.mRemoveLink = LinkType;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		        // High Pass SCF key filter rotaries
				ParameterLinkingCommand.mSourceParameter = 0x8016;
				ParameterLinkingCommand.mDestinationParameter = 0x8000;
				ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
				ParameterLinkingCommand.mDestinationPath = mLimSCFHFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mRemoveLink = LinkType;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

				ParameterLinkingCommand.mSourceParameter = 0x8016;
				ParameterLinkingCommand.mDestinationParameter = 0x8000;
				ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
				ParameterLinkingCommand.mDestinationPath = mLimSCFHFRotary.getModel().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mRemoveLink = LinkType;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		        // Low Pass SCF key filter rotaries
				ParameterLinkingCommand.mSourceParameter = 0x8017;
				ParameterLinkingCommand.mDestinationParameter = 0x8000;
				ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
				ParameterLinkingCommand.mDestinationPath = mLimSCFLFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mRemoveLink = LinkType;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

				ParameterLinkingCommand.mSourceParameter = 0x8017;
				ParameterLinkingCommand.mDestinationParameter = 0x8000;
				ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
				ParameterLinkingCommand.mDestinationPath = mLimSCFLFRotary.getModel().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mRemoveLink = LinkType;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	        	        	
	        }  
	}

	/**
	 * Links the limiter/de-esser intermediate object to this panel's widgets and points the meters
	 * at metering parameters. Input channels get limiter and de-esser links plus a per-channel
	 * metering repeater. Mix channels get limiter links only, and their meters keep the repeater
	 * they were built with.
	 */
	private void CreateLimDeEssAssignments(int LinkType)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
				
		if(mChannelType == eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
		{
			// Input meters read through the repeater for this channel, offset by the index modulo
			// 64. Example: index 70 gives 6, so the left output meter reads 0x80CC + 6 = 0x80D2
			// and the right one 0x80D3.
			iMeteringRepeater MeteringRepeater = miLiveSystemManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber);
			int ChannelNumber = mChannelNumber % 64;
			
			// The main in/out switch follows intermediate parameter 0x8000 for both channel types.
			ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mLimDeEssInOutLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mRemoveLink = LinkType;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
			// The toggle switch link exists only in this input branch, matching the switch being
			// visible only for input channels.
			ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
			ParameterLinkingCommand.mSourceParameter = 0x8002;
			ParameterLinkingCommand.mDestinationPath = mLimDeEssToggleLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mRemoveLink = LinkType;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			// Parameter 0x8001 is linked in both directions with the limiter graph's net object.
			// The intermediate feeds the graph's 0x8000, and the graph's 0x8001 feeds the
			// intermediate's 0x8001 with mSyncToSource 0 instead of 255.
			ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
			ParameterLinkingCommand.mSourceParameter = 0x8001;
			ParameterLinkingCommand.mDestinationPath = mLimiterGraphDisplayWin.GetNetObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mRemoveLink = LinkType;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
			ParameterLinkingCommand.mSourcePath = mLimiterGraphDisplayWin.GetNetObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 0x8001;
			ParameterLinkingCommand.mDestinationPath = mLimDeEssIntermediateName;
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mSyncToSource = 0;
			ParameterLinkingCommand.mRemoveLink = LinkType;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			// The side-chain meter, left output meter and gain-reduction meter use bases 0x81CC,
			// 0x80CC and 0x828C. The histogram takes the same parameter as the gain-reduction
			// meter.
			mLimSCOutputMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 0x81CC + ChannelNumber);			
			mLimOutLeftChannelMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 0x80CC + ChannelNumber);			
			// In mono the right meter is not repointed and keeps any parameter it already had; it
			// stays hidden.
			if(mStereo)
			{
				mLimOutRightChannelMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 0x80CC + ChannelNumber + 1);			
			}
			mLimDeEssGRMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 0x828C + ChannelNumber);			
			mHistogramMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 0x828C + ChannelNumber);			
			
			// Threshold edit box and rotary both follow intermediate parameter 0x8001.
			ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
			ParameterLinkingCommand.mSourceParameter = 0x8001;
			ParameterLinkingCommand.mDestinationPath = mLimThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mRemoveLink = LinkType;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
			ParameterLinkingCommand.mSourceParameter = 0x8001;
			ParameterLinkingCommand.mDestinationPath = mLimThresholdRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mRemoveLink = LinkType;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			// de-ess graph
			ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
			ParameterLinkingCommand.mSourceParameter = 0x8001;
			ParameterLinkingCommand.mDestinationPath = mDeEsserGraphDisplayWin.GetNetObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mRemoveLink = LinkType;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			// The de-esser graph also takes side-chain parameter 0x8016 into its 0x8001, alongside
			// intermediate 0x8001 into its 0x8000.
			ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
			ParameterLinkingCommand.mSourceParameter = 0x8016;
			ParameterLinkingCommand.mDestinationPath = mDeEsserGraphDisplayWin.GetNetObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mRemoveLink = LinkType;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			// The de-esser output meters use the same metering parameters as the limiter output
			// meters.
			mDeEssOutLeftChannelMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 0x80CC + ChannelNumber);			
			if(mStereo)
			{
				mDeEssOutRightChannelMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 0x80CC + ChannelNumber + 1);			
			}
			mLimDeEssGRMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 0x828C + ChannelNumber);			
			
			// de-ess reduction rotary
			ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
			// The reduction controls share intermediate parameter 0x8001 with the threshold
			// controls and both graphs.
			ParameterLinkingCommand.mSourceParameter = 0x8001;
			ParameterLinkingCommand.mDestinationPath = mDeEssReductionTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mRemoveLink = LinkType;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
			ParameterLinkingCommand.mSourceParameter = 0x8001;
			ParameterLinkingCommand.mDestinationPath = mDeEssReductionRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mRemoveLink = LinkType;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			// De-Ess side chain frequency to SCF
			ParameterLinkingCommand.mSourceParameter = 0x8016;
			// The Ess controls take side-chain parameter 0x8016, the same one that drives the
			// side-chain HPF controls.
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
			ParameterLinkingCommand.mDestinationPath = mDeEssFrequencyTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mRemoveLink = LinkType;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourceParameter = 0x8016;
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSourcePath = mLimDeEssSCIntermediateName;
			ParameterLinkingCommand.mDestinationPath = mDeEssFrequencyRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mRemoveLink = LinkType;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	        	        	
		}
		else if(mChannelType == eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL)
		{
			// The mix branch has no toggle-switch or de-esser links.
			ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mLimDeEssInOutLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mRemoveLink = LinkType;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
			ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
			ParameterLinkingCommand.mSourceParameter = 0x8001;
			ParameterLinkingCommand.mDestinationPath = mLimiterGraphDisplayWin.GetNetObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mRemoveLink = LinkType;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
			ParameterLinkingCommand.mSourcePath = mLimiterGraphDisplayWin.GetNetObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 0x8001;
			ParameterLinkingCommand.mDestinationPath = mLimDeEssIntermediateName;
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mSyncToSource = 0;
			ParameterLinkingCommand.mRemoveLink = LinkType;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			// Mix meters keep their construction repeater and use the unwrapped index. Example:
			// index 3 gives left output 0x836C + 3 = 0x836F, right 0x8370, gain reduction 0x842F.
			mLimSCOutputMeter.SetMeteringRepeaterParameter(0x83EC + mChannelNumber);			
			mLimOutLeftChannelMeter.SetMeteringRepeaterParameter(0x836C + mChannelNumber);			
			if(mStereo)
			{
				mLimOutRightChannelMeter.SetMeteringRepeaterParameter(0x836C + mChannelNumber + 1);			
			}
			mLimDeEssGRMeter.SetMeteringRepeaterParameter(0x842C + mChannelNumber);			
			mHistogramMeter.SetMeteringRepeaterParameter(0x842C + mChannelNumber);			
			
			ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
			ParameterLinkingCommand.mSourceParameter = 0x8001;
			ParameterLinkingCommand.mDestinationPath = mLimThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mRemoveLink = LinkType;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mLimDeEssIntermediateName;
			ParameterLinkingCommand.mSourceParameter = 0x8001;
			ParameterLinkingCommand.mDestinationPath = mLimThresholdRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mRemoveLink = LinkType;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
	}
	
	/**
	 * Joins the stage box host name directly to a channel label. Input example: index 70 gives 70
	 * % 64 = 6, written as "Input Channel 07 - Intermediate". Mix channels use index + 1 without
	 * wrapping. Any other type leaves the previous name in place.
	 */
	private void CreateSCIntermediateName()
	{
		if(mChannelType == eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
		{
			mLimDeEssSCIntermediateName = mStageBoxDiscoveryObject.GetHostName() + 
					String.format("SCF Lim DeEss, Input Channel %02d - Intermediate", (mChannelNumber % 64) + 1);			
		}
		if(mChannelType == eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL)
		{
			mLimDeEssSCIntermediateName = mStageBoxDiscoveryObject.GetHostName() + 
					String.format("SCF Limiter DeEss, Mix Channel %02d - Intermediate", mChannelNumber + 1);
		}
	}
	
	/**
	 * Builds the limiter/de-esser intermediate name and hands the library panels the object names
	 * they target. Fresh lists are made on every call and passed to the library panels.
	 */
	private void CreateLimDeEssIntermediateName()
	{
		Vector<String> LeftLimiterTargetObjectNames = new Vector<String>(2);
		Vector<String> LeftDeEsserTargetObjectNames = new Vector<String>(2);
		
		if(mChannelType == eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
		{
			// For stereo the right side is the next input: index 4 gives left names "05" and right
			// "06". The right limiter list holds only the limiter object; the right de-esser list
			// also holds the SCF object.
			int ChannelNumber = mChannelNumber % 64;
			mLimDeEssIntermediateName = mStageBoxDiscoveryObject.GetHostName() + 
					String.format("Limiter DeEss, Input Channel %02d - Intermediate", ChannelNumber + 1);
			LeftLimiterTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + 
					String.format("Limiter DeEss, Input Channel %02d", ChannelNumber + 1));
			LeftLimiterTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + 
					String.format("SCF Lim DeEss, Input Channel %02d", ChannelNumber + 1));
			
			LeftDeEsserTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + 
					String.format("Limiter DeEss, Input Channel %02d", ChannelNumber + 1));
			LeftDeEsserTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + 
					String.format("SCF Lim DeEss, Input Channel %02d", ChannelNumber + 1));
			
			if(mStereo)
			{
				Vector<String> RightLimiterTargetObjectNames = new Vector<String>(1);
				Vector<String> RightDeEsserTargetObjectNames = new Vector<String>(2);
				
				RightLimiterTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + 
						String.format("Limiter DeEss, Input Channel %02d", ChannelNumber + 2));
				RightDeEsserTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + 
						String.format("Limiter DeEss, Input Channel %02d", ChannelNumber + 2));
				RightDeEsserTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + 
						String.format("SCF Lim DeEss, Input Channel %02d", ChannelNumber + 2));
				mLimiterLibraryPanel.SetStereoTargetNames(LeftLimiterTargetObjectNames, RightLimiterTargetObjectNames);
				mDeEsserLibraryPanel.SetStereoTargetNames(LeftDeEsserTargetObjectNames, RightDeEsserTargetObjectNames);
			}
			else
			{
				mLimiterLibraryPanel.SetMonoTargetNames(LeftLimiterTargetObjectNames);
				mDeEsserLibraryPanel.SetMonoTargetNames(LeftDeEsserTargetObjectNames);
			}
		}
		else if(mChannelType == eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL)
		{
			mLimDeEssIntermediateName = mStageBoxDiscoveryObject.GetHostName() + 
					String.format("Limiter, Mix Channel %02d - Intermediate", mChannelNumber + 1);
			
			// Mix names use the strip type name and the 1-based position within that type, both
			// from the mix configuration, not the raw output index.
			String MixTypeName = mStageBoxDiscoveryObject.GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber).name;
			int ChannelNumberWithinType = mStageBoxDiscoveryObject.GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber); 

			// Stereo names end in "Left" or "Right". The mono branch passes an empty string, so
			// its names end with a space after the number. The de-esser library gets no target
			// names for mix channels.
			if(mStereo)
			{
				Vector<String> RightLimiterTargetObjectNames = new Vector<String>(2);
				
				LeftLimiterTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + 
						String.format("Limiter, %s Channel %02d %s", 
								MixTypeName,
								ChannelNumberWithinType + 1, "Left"));
				LeftLimiterTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + 
						String.format("SCF Limiter %s Channel %02d %s", 
								MixTypeName,
								ChannelNumberWithinType + 1, "Left"));
				RightLimiterTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + 
						String.format("Limiter, %s Channel %02d %s", 
								MixTypeName,
								ChannelNumberWithinType + 1, "Right"));
				RightLimiterTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + 
						String.format("SCF Limiter %s Channel %02d %s", 
								MixTypeName,
								ChannelNumberWithinType + 1, "Right"));
				mLimiterLibraryPanel.SetStereoTargetNames(LeftLimiterTargetObjectNames, RightLimiterTargetObjectNames);
			}
			else
			{
				LeftLimiterTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + 
						String.format("Limiter, %s Channel %02d %s", 
								MixTypeName,
								ChannelNumberWithinType + 1, ""));
				LeftLimiterTargetObjectNames.add(mStageBoxDiscoveryObject.GetHostName() + 
						String.format("SCF Limiter %s Channel %02d %s", 
								MixTypeName,
								ChannelNumberWithinType + 1, ""));
				mLimiterLibraryPanel.SetMonoTargetNames(LeftLimiterTargetObjectNames);
			}
		}
	}

	/**
	 * Fixed size of the side-chain filter graph, also applied as its rigid size in
	 * CreateLimSCPanelComponents.
	 */
	@Override
	public Dimension GetPEQGraphDisplayDimension() 
	{
		return new Dimension(160, 84); 
	}
	
	/**
	 * The limiter graph gets a fixed 170 by 170; the de-esser graph below gets the same.
	 */
	@Override
	public Dimension GetLimiterGraphDisplayDimension() 
	{
		return new Dimension(170, 170);
	}

	@Override
	public Dimension GetDeEsserGraphDisplayDimension() 
	{
		return new Dimension(170, 170);
	}
	
	/**
	 * Every call removes the side chain and limiter/de-esser links of the previous channel before
	 * relinking, including the links the constructor added for the starting channel.
	 */
	public void ChannelNumberChanged(int NewChannelNumber, boolean Stereo)
	{
		// detach side chain and limiter/de-esser from old channel
		CreateSCAssignments(255);
		// Removal must run before ChannelSelected, because it relies on the old channel's names;
		// once ChannelSelected runs, the names already belong to the new channel.
		CreateLimDeEssAssignments(255);
		// change the channel and update intermediates
		ChannelSelected(NewChannelNumber, Stereo);
	}
	
	/**
	 * Switches to a channel and adds its links without removing any. Old links stay in place
	 * unless ChannelNumberChanged removed them first. The display mode is not changed here.
	 */
	public void ChannelSelected(int NewChannelNumber, boolean Stereo)
	{
		mChannelNumber = NewChannelNumber;
		mStereo = Stereo;
		
		mLimOutRightMeterBorderPanel.setVisible(Stereo);
		mDeEssOutRightMeterBorderPanel.setVisible(Stereo);
		
		// The names are rebuilt before linking, because both assignment methods read them as link
		// sources.
		CreateSCIntermediateName();
		CreateLimDeEssIntermediateName();
        
		// side chain should be attached to the channel number
		CreateSCAssignments(0);

		// attach as appropriate to the type of channel
		CreateLimDeEssAssignments(0);				
	}
	
	/**
	 * One listener instance serves both switches and tells them apart by event source.
	 */
	private void AddSwitchListners()
    {
    	cLimDeEssLEDSwitchActionListener Listner = new cLimDeEssLEDSwitchActionListener();
        mLimDeEssInOutLEDSwitch.addActionListener(Listner);
        mLimDeEssToggleLEDSwitch.addActionListener(Listner);
    }
    
	/**
	 * Recolours both graph lines when the in/out switch changes, and changes mode when the toggle
	 * switch changes. A switch state other than ON or OFF leaves the colours unchanged.
	 */
	protected class cLimDeEssLEDSwitchActionListener implements ActionListener
	{
        /** Invoked when a button is pressed */
        public void actionPerformed(ActionEvent e)
        {
        	if(mLimDeEssInOutLEDSwitch == e.getSource())
            {
                 // set the limiter's line colour
                if(mLimDeEssInOutLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
                {
                    mLimiterGraphDisplayWin.SetLineColor(ciLiveIdentity.GRAPH_LINE_OUT_COLOR);
                }
                else if(mLimDeEssInOutLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                {
                    mLimiterGraphDisplayWin.SetLineColor(ciLiveIdentity.GRAPH_LINE_IN_COLOR);
                }                   
                 // set the de-esser's line colour
                if(mLimDeEssInOutLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
                {
                    mDeEsserGraphDisplayWin.SetLineColor(ciLiveIdentity.GRAPH_LINE_OUT_COLOR);
                }
                else if(mLimDeEssInOutLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                {
                    mDeEsserGraphDisplayWin.SetLineColor(ciLiveIdentity.GRAPH_LINE_IN_COLOR);
                }                   
            }
        	else if(mLimDeEssToggleLEDSwitch == e.getSource())
            {
        		CloseLibrary();
        		// OFF means limiter mode. Example: switch turned ON gives mInLimiterState false,
        		// so SetDisplayMode shows the de-esser controls and sets the switch text to
        		// "Limiter".
        		mInLimiterState =  mLimDeEssToggleLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF;
                
        		SetDisplayMode();
            }
        }
	}

	/**
	 * Builds the copy/paste/reset popup menu on demand, for the whole limiter/de-esser or for the
	 * side chain only.
	 */
	private class cLimiterProcessingCPRPopupMenuFactory implements iPopupMenuFactory
	{
		/**
		 * Replaced on every CreatePopupMenu. AboutToShowMenu and MenuClosed forward to the latest
		 * one, so they rely on a menu having been created first.
		 */
		private iPopupMenuItemFactory mCPRMenu;
		private boolean mSideChainOnly;
		
		public cLimiterProcessingCPRPopupMenuFactory(boolean SideChainOnly)
		{
			mSideChainOnly = SideChainOnly;
		}
		@Override
		public JPopupMenu CreatePopupMenu() 
		{
			// create all common items
			JPopupMenu Menu = new JPopupMenu();
			
			// Input channels use INPUT_CHANNEL and the raw index as strip number. Mix channels
			// look up the strip type and the number within that type from the output index.
			cMixConfigurationSettings.eChannelStripType StripType = mChannelType == eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL ?
					cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL :
					miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(
							mChannelNumber);

			int StripNumber = mChannelType == eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL ?
					mChannelNumber : 							
					(miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(
							mChannelNumber));

			// The target data type depends only on mSideChainOnly, not on the current mode.
			mCPRMenu = new cCopyPasteResetPopupMenuItemFactory(miLiveSystemManager, StripType, StripNumber, mStereo,
				mSideChainOnly ? cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_LIM_SC:
					cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_LIM);
			
			String LabelText = "";
			// In de-esser mode the label reads "De-esser" even for the side-chain menu.
			if(mInLimiterState)
			{
				LabelText = mSideChainOnly ? "Side Chain" : "Limiter";
			}
			else
			{
				LabelText = "De-esser";
			}

			JLabel ItemLabel = new JLabel(LabelText);
			// A bold non-clickable label heads the menu, above the copy/paste/reset items.
			ItemLabel.setFont(ItemLabel.getFont().deriveFont(Font.BOLD));
			Menu.add(ItemLabel);

			for(JMenuItem Item: mCPRMenu.GetMenuItems())
			{
				Menu.add(Item);
			}
			
			return Menu;
		}

		@Override
		public void AboutToShowMenu() 
		{
			// Forwards to the menu item factory built by the most recent CreatePopupMenu.
			mCPRMenu.AboutToShowMenu();
		}

		@Override
		public void MenuClosed() 
		{
			mCPRMenu.MenuClosed();
		}
	}
};
