package com.galderex.ilivesystemmanager;

import com.galderex.common.cRuntimeLayout;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJWidthControl;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cIOCardSceneSafeDiscovery;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.touchcontroller.cTouchControllerXML;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class cPreAmpProcessingPanel extends ciLiveWindowBase implements iPEQGraphDisplayWinParent
{
	//Panel sizes
	private static final Dimension PREAMP_OPTION_SIZE			= new Dimension(122, 133);
	private static final Dimension PREAMP_SIZE					= new Dimension(165, 172);    
	private static final Dimension DIG_ATTEN_SIZE				= new Dimension(97, 172);
	private static final Dimension STEREO_IMAGE_SIZE			= new Dimension(87, 172);
	private static final Dimension HPF_SIZE						= new Dimension(200, 172);

	//PreAmp panels
	private String mBaseObjectName;
	private cFontManager mFontManager;
	private final boolean mStereo;
	private cIOCardSceneSafeDiscovery mIOCardSceneSafeDiscovery;
	private cJPanelImageBorder mSocketPreAmpPanel;
	private cJPanelImageBorder mStereoImagePanel;
	private cJPanelImageBorder mChannelDigitalAttenPanel;	
	private cJPanelImageBorder mHPFPanel;
	private cJPanelImageBorder mPreAmpOptionPanel;

	//PreAmp fields
	private cJLabel mSourceLabelTitle;
	private cJLabel mSourceLabelSourceDesc;
	private JPanel mPreampTitlePanel;
	private JLabel mPreAmpSafeLabel;
	
	//Stereo Image
	private cJLabel mStereoImageTitle;
	private JPanel mStereoModePanel;
	private cJLabel mStereoModeLabel;
	private cJComboBox mStereoModeComboBox;
	
	private JPanel mStereoWidthPanel;
	private cJLabel mStereoWidthLabel;
	private cJWidthControl mStereoWidthControl;

	//Meters
	private JPanel mMeterPanel;
	private cJTickedThreeColourBarMeter mLeftMeter;
	private cJTickedThreeColourBarMeter mRightMeter;
	
	// HPF
	private cJLabel mHPFTitle;
	private cJSwingLatchingSwitch mHPFInSwitch;
	private cSPlaneParametricWidget mHPFGraph;
	private JPanel mHPFGraphPanel;

	private JPanel mHPFFreqPanel;
	private cJFreqTextField mHPFFreqTextField;
	private cJAffineRotary mHPFFreqRotary;
	private cJLabel mHPFFreqLabel;
	
	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;


	/**
	 * This builds the HPF panel: its title, In switch, response graph and the frequency control
	 * pair, each named from mBaseObjectName. It needs mBaseObjectName, mAHNet and mInternalFrame
	 * to be set before it is called.
	 */
	private void CreateHPFPanel()
	{
		mHPFPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, HPF_SIZE);
		mHPFPanel.setName("HPFPanel");

		// This replaces the GridBagLayout given to the constructor. The runtime layout is keyed by
		// this class and the glass pane, so the panel name set above has to stay stable.
		mHPFPanel.setLayout(new cRuntimeLayout(getClass(), mHPFPanel, false, mInternalFrame.GetGlassPane())) ;
		mHPFTitle = new cJLabel("HPF", SwingConstants.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

		mHPFInSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s HPF In Out Switch", mBaseObjectName),
													"In", true, cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
				
		//HPF graph
		mHPFGraph = new cSPlaneParametricWidget(String.format("%s HPF Graph", mBaseObjectName), cSPlaneParametricWidget.ePEQModes.HPF_FILTER, cIdentity.HPF_GRAPH_STYLE_DATA, mAHNet, mFontManager, mTraceManager);
		// The filter curves are filled separately rather than combined.
		mHPFGraph.SetFillSeparateCurves(true);
		mHPFGraphPanel = new JPanel();
		mHPFGraphPanel.setLayout(new BoxLayout(mHPFGraphPanel, BoxLayout.Y_AXIS));
	   	mHPFGraphPanel.add(mHPFGraph);
	   	
	    // The raised and lowered bevels together make a recessed frame around the graph.
	    mHPFGraphPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder()));
	    mHPFGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		//HPF Freq Component Panel
		mHPFFreqPanel = new JPanel();
		
		mHPFFreqLabel = new cJLabel("Freq", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		// The text field and the rotary share the same 10699 to 30615 range, so the two controls
		// for the HPF frequency cover the same span. The rotary also starts at 10699, the bottom
		// of that range.
		mHPFFreqTextField = new cJFreqTextField(mAHNet, String.format("%s HPF Freq TFT Edit Box", mBaseObjectName), 10699, 30615, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);

		// These are the trailing rotary geometry arguments. Keep them in step with the rotary
		// image used here.
		mHPFFreqRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,  10699,
                mAHNet, String.format("%s HPF Freq Rotary", mBaseObjectName),
                10699, 30615, 
                false, mTraceManager, 270, 225, 2);
		
		mHPFFreqTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mHPFFreqTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		
		this.AssembleLabeledRotaryComponentPanel(mHPFFreqPanel, mHPFFreqLabel, mHPFFreqTextField, mHPFFreqRotary, cIdentity.DARK_GREY_PANEL_INNER_COLOR);

	        // A right click on the rotary opens the MIDI learn menu for the HPF frequency. The In
	        // switch below gets a separate menu for the HPF active command.
	        cSpawnPopupMenuMouseListener HPFFreqMIDILearnListener = new cSpawnPopupMenuMouseListener(new cMIDIPopupMenuFactory(cTouchControllerXML.eMidiCommandType.HPF));
	        mHPFFreqRotary.addMouseListener(HPFFreqMIDILearnListener);
	        
	        cSpawnPopupMenuMouseListener HPFActiveMIDILearnListener = new cSpawnPopupMenuMouseListener(new cMIDIPopupMenuFactory(cTouchControllerXML.eMidiCommandType.HPF_ACTIVE));
	        mHPFInSwitch.addMouseListener(HPFActiveMIDILearnListener);
	}

	/**
	 * This lays out the left and right meters side by side in fixed frames. mLeftMeter and
	 * mRightMeter must already exist, and mStereo decides whether the right frame holds a meter.
	 */
	private void BuildMicPreMetersPanel()
	{
		//Assemble the mPreampMetersPanel
		mMeterPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mMeterPanel);

		JPanel MeterBorderPanel = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
		// Each meter sits in a 7x132 coloured frame. Offsetting the meter by (1,1) leaves a one
		// pixel border of the frame colour showing around it.
		cUtilityMethods.SetRigidSize(MeterBorderPanel, 7, 132);
		mLeftMeter.setLocation(1, 1);
		MeterBorderPanel.add(mLeftMeter);

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0,0,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		MeterBorderPanel.setName("MeterBorderPanel");
		mMeterPanel.add(MeterBorderPanel, GBConst);

		// The constraints object is reused, so only gridx moves. The second frame lands in the
		// column to the right of the first.
		GBConst.gridx++;

		// The second meter slot is always added so the layout keeps the same width. On a mono
		// source it takes the panel inner colour and holds no meter, so it blends into the
		// background.
		MeterBorderPanel = new cJColouredPanel(mStereo ? cIdentity.COLOR_METER_BORDER : cIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridBagLayout());
		cUtilityMethods.SetRigidSize(MeterBorderPanel, 7, 132);
		mRightMeter.setLocation(1, 1);
		
		// The right meter is only placed on a stereo source.
		if(mStereo)
			MeterBorderPanel.add(mRightMeter);

		MeterBorderPanel.setName("MeterBorderPanel2");
		mMeterPanel.add(MeterBorderPanel, GBConst);
	}	

	/**
	 * This builds the preamp panel and its two-row title panel, which holds the source title and
	 * the description. It reads mCurrentAudioSourceLeft and its details to decide whether the
	 * scene safe padlock is shown, so those must be set first.
	 */
	private void CreatePreAmpPanel()
	{
		mSocketPreAmpPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PREAMP_SIZE);
		mSocketPreAmpPanel.setName("SocketPreAmpPanel");

		// As with the other panels, the runtime layout overrides the initial GridBagLayout.
		mSocketPreAmpPanel.setLayout(new cRuntimeLayout(getClass(), mSocketPreAmpPanel, false, mInternalFrame.GetGlassPane()));

		mSourceLabelTitle = new cJLabel("PreAmp", cJLabel.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		// The description starts empty. It shares the title style so both rows of the title panel
		// read as one heading.
		mSourceLabelSourceDesc = new cJLabel("", cJLabel.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		mPreampTitlePanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mPreampTitlePanel);
		
		//The padlock starts hidden and is only shown when the source is an IO card socket or an expander
		//local input that the IO Card Safe Discovery reports as scene safe
		mPreAmpSafeLabel = new JLabel(new ImageIcon(mImageManager.mChannelImages.mSceneSafeLED.GetLEDImage(3)));
		mPreAmpSafeLabel.setVisible(false);
		
		// The first matching branch decides visibility. An IO card source is looked up by its own
		// number with no remapping.
		if(mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
		{
			mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(mCurrentAudioSourceLeft.mNumber));
		}
		else if(ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft))
		{
			// The label was created just above, so this check never fails at this point.
			if(mPreAmpSafeLabel != null)
			{ 
				// Expander local input numbers up to 15 are passed to the scene safe lookup
				// unchanged. Higher numbers are rebased so that 32 maps to index 16, for example
				// source 35 is looked up as 16 + (35 - 32) = 19.
				if(mCurrentAudioSourceLeft.mNumber <= 15)
					mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(mCurrentAudioSourceLeft.mNumber));
				else
					mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(16 + (mCurrentAudioSourceLeft.mNumber - 32)));
			}
		}
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.insets = new Insets(0, 0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		
		mSourceLabelTitle.setName("mSourceLabelTitle");
		mPreampTitlePanel.add(mSourceLabelTitle, GBConst);  //The Mic Pre Source title Label
		
		// This is the second row, under the title.
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;

		
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		
		mSourceLabelSourceDesc.setName("mSourceLabelSourceDesc");
		mPreampTitlePanel.add(mSourceLabelSourceDesc, GBConst);
	}

	private void CreateStereoImagePanel()
	{
		//Stereo Image
		mStereoImagePanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, STEREO_IMAGE_SIZE);
		mStereoImagePanel.setName("StereoImagePanel");

		mStereoImageTitle = new cJLabel("Stereo Image", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mStereoModePanel = new JPanel();
		mStereoModeLabel = new cJLabel("Mode", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mStereoModeComboBox = new cJComboBox(this, STEREO_MODES, cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, 
																mAHNet, String.format("%s Stereo Mode Combo", mBaseObjectName), mFontManager, mTraceManager);
		mStereoModeComboBox.SetRigidSize(77,27);

		AssembleLabeledComponentPanel(mStereoModePanel, mStereoModeLabel, mStereoModeComboBox);

		mStereoWidthPanel = new JPanel();
		mStereoWidthLabel = new cJLabel("Width", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mStereoWidthControl = new cJWidthControl(mAHNet, String.format("%s Stereo Width Text Field", mBaseObjectName), 
															mImageManager.mWidthIcons, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_80_80_80, mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mStereoWidthPanel, mStereoWidthLabel, mStereoWidthControl);
		// The width control is registered for user control events. The mode combo box is not.
		AddUserControlListener(mStereoWidthControl);

	}

	/**
	 * Only the bordered, named panel is made here. Its contents come from the runtime layout.
	 */
	private void CreateDigitalAttenPanel()
	{
		//DigitalAttenuModePanel
		mChannelDigitalAttenPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, DIG_ATTEN_SIZE);
		mChannelDigitalAttenPanel.setName("ChannelDigitalAttenPanel");

		mChannelDigitalAttenPanel.setLayout(new cRuntimeLayout(getClass(), mChannelDigitalAttenPanel, false, mInternalFrame.GetGlassPane()));
	}

	/**
	 * As with the digital atten panel, only the frame and the runtime layout are set up here.
	 */
	private void CreatePreAmpOptionPanel()
	{
		//PreAmp Option Panel
		mPreAmpOptionPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PREAMP_OPTION_SIZE);
		mPreAmpOptionPanel.setName("PreAmpOptionPanel");

		mPreAmpOptionPanel.setLayout(new cRuntimeLayout(getClass(), mPreAmpOptionPanel, false, mInternalFrame.GetGlassPane()));
	}
}
