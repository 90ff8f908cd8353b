/*
 * Builds a Swing panel that edits a parametric EQ for either an input channel or a mix channel,
 * and binds its controls to named audio objects through parameter link commands. The constructor
 * creates every widget, lays out the edit box, resolves the channel's intermediate and target
 * object names, queues the links and meter sources, and then positions everything on a background
 * panel that uses absolute placement. A graph widget and an edit box of rotaries and text fields
 * share one area, and a toggle button swaps which of them is visible. One shared action listener
 * reacts to the shelf type, full-range, fill and HPF switches by hiding band controls, showing a
 * warning, changing the curve fill or recolouring the graph. Destruct tears the widgets down and
 * expects a fully constructed panel.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cImageLoader;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJMultiStateButton;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJSwingMomentarySwitch;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJWidthTextField;
import com.galderex.gui.cMultiStateSwitchModelDrv;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iMeteringRepeater;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPEQIntMess;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iPEQGraphDisplayWinParent;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * GetPEQGraphDisplayDimension is the only interface override here. Fields such as mAHNet,
 * mTraceManager, mBorderRepository, mImageManager and mInternalFrame are not declared in this
 * class, so they come from ciLiveWindowBase.
 */
public class cParametricProcessingPanel extends ciLiveWindowBase implements iPEQGraphDisplayWinParent
{	
	/**
	 * Set per type in the constructor. The MIX path of CreateIntermediateName later replaces it
	 * with the live manager's object before it builds the attributes name.
	 */
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cFontManager mFontManager;
	/**
	 * Static counter shared by every instance. Each construction writes the current value into the
	 * object name and then increments it, so two panels for the same channel still get different
	 * widget names.
	 */
	private static int mInstanceNumber = 1;
	/**
	 * True while the graph is showing. ToggleView reads it to choose the other view, and the
	 * screen-mode listener reads it afterwards to record the result.
	 */
	private boolean mGraphView;
	/**
	 * Prefix for every widget object name. For example, base "Input" on channel 0 as the first
	 * instance gives "Input 01, 01".
	 */
	private String mBaseObjectName;
	/**
	 * Raw base name with no channel or instance suffix. It is embedded in the intermediate object
	 * name.
	 */
	private String mBaseIntermediateName;
	private final ePEQType mPEQType;
	private int mChannelNumber;
	private boolean mStereo;
	/**
	 * Null until CreateIntermediateName runs. CreateAssignments returns at once while it is still
	 * null.
	 */
	private String mIntermediateName;
	/**
	 * Source path for the full-range switch link. It names a per-type attributes object rather
	 * than the channel intermediate.
	 */
	private String mPEQAttributesName;
	private cSPlaneParametricWidget mPEQGraphDisplayWin;
	/**
	 * Selects between the input and mix variants. The choice decides the stage box object, whether
	 * the HPF section exists, the graph mode, the name formats, the meter indices and the popup
	 * strip type.
	 */
	public enum ePEQType
	{
		INPUT,
		MIX
	};
	/**
	 * Both meters are always created. The right one is placed in the layout and given a meter
	 * source only when the panel is stereo.
	 */
	private cJTickedThreeColourBarMeter mParamOutLeftChannelMeter;
	private cJTickedThreeColourBarMeter mParamOutRightChannelMeter;
	/**
	 * Set to 4 on both constructor paths. It sizes the second dimension of the rotary, text field
	 * and panel arrays and all the per-band loops.
	 */
	private int mNumberOfBands;
	private cJTextFieldBase mSelectedTextField;
	private cJSwingMomentarySwitch mGraphParamViewToggleSwitch;
	private cJMultiStateButton mParamLowShelfLEDSwitch;
	private cJMultiStateButton mParamHighShelfLEDSwitch;
	/**
	 * Indexed as [ePEQTextFieldTypes ordinal][band]. The same indices in mTextFieldList and
	 * mRotaryTextFieldPanels address the matching text field and holder panel for that slot.
	 */
	private cJAffineRotary [][] mRotaryList;
	private cJTextFieldBase [][] mTextFieldList;
	private JPanel [][]  mRotaryTextFieldPanels;
	private cJSwingLatchingSwitch mPEQInLEDSwitch;
	private JPanel mFullRangeLabelPanel;
	private cOnOffSwitch mFullRangeSwitch;
	private cJLabel mFullRangeLabel;
	private cJLabel mFullRangeLabel2;
	private cEditorJToggleButton mFillToggleButton;
	private cJLabel mHPFLabel;
	private JPanel mHPFFreqPanel;
	private cJAffineRotary mHPFFreqRotary;
	
	private cJFreqTextField mHPFFreqTextField;
	private cJSwingLatchingSwitch mHPFInSwitch;
	/**
	 * Background panel that holds every visible section. Its children are positioned by explicit
	 * bounds, not by a layout manager.
	 */
	private cJPanelImageBorder mGraphPanel;
	private cLibraryPanel mParametricLibraryPanel;
	/**
	 * Clickable "LIBRARY" strip. Releasing the mouse on it reveals mParametricLibraryPanel.
	 */
	private cJPanelImageBorder mLibraryPopupPanel;
	private cJPanelImageBorder mTitlePanel;
	private cJPanelImageBorder mEditBoxPanel;
	private static final Dimension EDIT_BOX_PANEL_SIZE = new Dimension(370, 250);
	private static final Dimension TEXT_ROTARY_PANEL_SIZE = new Dimension( 76, 55 );
	/**
	 * One listener instance is registered on both shelf switches, the HPF switch, the fill button
	 * and the full-range switch. It tells them apart by comparing the event source.
	 */
	private cPEQLEDSwitchActionListener mPEQLEDSwitchActionListener;
	/**
	 * The call order matters. CreateSubComponents must build the graph and the rotary panels
	 * before LayoutEditBoxPanel reads band colours. ChannelSelected needs the library panel and
	 * the text fields to set names and queue links. LayoutPanelFromCurrentSettings needs the edit
	 * box that LayoutEditBoxPanel built.
	 */
	public cParametricProcessingPanel(iInternalFrame InternalFrame, ePEQType PEQType, String BaseObjectName,
			ciLiveSystemManager iLiveSystemManager,
			int ChannelNumber,
			boolean Stereo)
	{
		super(InternalFrame, null, new GridBagLayout(), iLiveSystemManager);
		mPEQType = PEQType;
		// BaseObjectName is joined to the pattern before formatting. The post-increment means this
		// panel uses the current counter value and the next panel sees one more.
		mBaseObjectName = String.format(BaseObjectName +" %02d, %02d",
				ChannelNumber+1,
				mInstanceNumber++
				);
		mBaseIntermediateName = BaseObjectName;
		
		// Input panels take the stage box object that serves their own channel. Mix panels use the
		// system-wide one.
		if(mPEQType == ePEQType.INPUT)
		{
			mStageBoxDiscoveryObject = iLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber);
			mNumberOfBands = 4;
		}
		else
		{
			mStageBoxDiscoveryObject = iLiveSystemManager.GetStageBoxDiscoveryObject();
			mNumberOfBands = 4;
		}
		mChannelNumber = ChannelNumber;
		mStereo = Stereo;
		// Created before CreateSubComponents because the widgets built there register this
		// listener.
		mPEQLEDSwitchActionListener = new cPEQLEDSwitchActionListener();
		mFontManager = miLiveSystemManager.GetFontManager();
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		CreateSubComponents();
		LayoutEditBoxPanel();
		ChannelSelected(mChannelNumber, mStereo);
		LayoutPanelFromCurrentSettings();
		// Mouse events on the panel spawn a popup built by cPEQProcessingCPRPopupMenuFactory. It
		// holds copy, paste and reset items for this channel's PEQ.
		addMouseListener(new cSpawnPopupMenuMouseListener(new cPEQProcessingCPRPopupMenuFactory()));
	}
	
	/**
	 * Detaches the shared listener from both shelf switches and then drops the reference to it.
	 */
	private void RemoveListeners()
	{
		mParamLowShelfLEDSwitch.removeActionListener(mPEQLEDSwitchActionListener);
		mParamHighShelfLEDSwitch.removeActionListener(mPEQLEDSwitchActionListener);
		mPEQLEDSwitchActionListener = null;	}

	/**
	 * RemoveListeners runs first and dereferences both shelf switches without a null check, so
	 * Destruct expects a single call on a fully constructed panel. Each later widget is destructed
	 * only if it is non-null, and is then nulled, before the base class teardown runs last.
	 */
	@Override
	public void Destruct() 
	{
		RemoveListeners();
		if(mParamOutLeftChannelMeter != null)
		{
			mParamOutLeftChannelMeter.Destruct();
			mParamOutLeftChannelMeter = null;
		}
		
		if(mParamOutRightChannelMeter != null)
		{
			mParamOutRightChannelMeter.Destruct();
			mParamOutRightChannelMeter = null;
		}
		
		if(mParamLowShelfLEDSwitch != null)
		{
			mParamLowShelfLEDSwitch.Destruct();
			mParamLowShelfLEDSwitch = null;
		}
		
		if(mParamHighShelfLEDSwitch != null)
		{
			mParamHighShelfLEDSwitch.Destruct();
			mParamHighShelfLEDSwitch = null;
		}
		
		if(mPEQInLEDSwitch != null)
		{
			mPEQInLEDSwitch.Destruct();
			mPEQInLEDSwitch = null;
		}
		
		if(mFullRangeSwitch != null)
		{
			mFullRangeSwitch.Destruct();
			mFullRangeSwitch = null;
		}
		
		if(mSelectedTextField != null)
		{
			mSelectedTextField.Destruct();
			mSelectedTextField = null;
		}
				
		if(mPEQGraphDisplayWin != null)
		{
			mPEQGraphDisplayWin.Destruct();
			mPEQGraphDisplayWin = null;
		}
		
		if(mGraphParamViewToggleSwitch != null)
		{
			mGraphParamViewToggleSwitch.Destruct();
			mGraphParamViewToggleSwitch = null;
		}

		if(mParametricLibraryPanel != null)
		{
			mParametricLibraryPanel.Destruct();
			mParametricLibraryPanel = null;
		}
		
		if(mHPFInSwitch != null)
		{
			mHPFInSwitch.Destruct();
			mHPFInSwitch = null;
		}
		
		if(mHPFFreqRotary != null)
		{
			mHPFFreqRotary.Destruct();
			mHPFFreqRotary = null;
		}
		
		if(mHPFFreqTextField != null)
		{
			mHPFFreqTextField.Destruct();
			mHPFFreqTextField = null;
		}

		if(mRotaryList != null)
		{
			// Visits every [type][band] cell allocated in CreateEditBoxPanelComponents and
			// null-checks each one before destructing it.
			for(ciLiveIdentity.ePEQTextFieldTypes TextFieldTypes : ciLiveIdentity.ePEQTextFieldTypes.values())
			{
				for (int i = 0; i < mNumberOfBands; i++)
				{
					if(mRotaryList[TextFieldTypes.ordinal()][i] != null)
					{
						mRotaryList[TextFieldTypes.ordinal()][i].Destruct();
						mRotaryList[TextFieldTypes.ordinal()][i] = null;
					}
				}
			}
		}
		
		if(mTextFieldList != null)
		{
			for(ciLiveIdentity.ePEQTextFieldTypes TextFieldTypes : ciLiveIdentity.ePEQTextFieldTypes.values())
			{
				for (int i = 0; i < mNumberOfBands; i++)
				{
					if(mTextFieldList[TextFieldTypes.ordinal()][i] != null)
					{
						mTextFieldList[TextFieldTypes.ordinal()][i].Destruct();
						mTextFieldList[TextFieldTypes.ordinal()][i] = null;
					}
				}
			}
		}
		super.Destruct();
	}
	
	/**
	 * Passes null where the other panels in this class pass a GridBagLayout, so children of
	 * mGraphPanel are placed by the setBounds and setLocation calls in
	 * LayoutPanelFromCurrentSettings. The grid cell takes all spare space (weight 1.0) but keeps
	 * the panel at its own size (fill NONE), anchored at the line start with 3-pixel insets.
	 */
	private void CreateBackgroundImagePanelLayer()
	{
		mGraphPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.STANDARD_ALL_PANEL_SIZE);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1; 
		GBConst.gridheight = 1;
		GBConst.weightx = 1.0; 
		GBConst.weighty = 1.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets( 3, 3, 3, 3 );
		add(mGraphPanel, GBConst);
	}
	
	/**
	 * Only creates widgets. Apart from the background panel added here and the library panel added
	 * to the glass pane, nothing is placed until LayoutEditBoxPanel and
	 * LayoutPanelFromCurrentSettings run.
	 */
	private void CreateSubComponents()
	{
		CreateBackgroundImagePanelLayer();
		CreateTitlePanel();
		CreateGraphPanelComponents();
		CreateEditBoxPanelComponents();
		CreatePreferencesPanelComponents();
		CreateLibraryPanel();
	}

	private void CreateTitlePanel()
	{
		// Fixed 472x25 title strip. Its position is set later from TITLE_TOP_COMPONENT_PANEL.
		Dimension TitleComponentSize = new Dimension(472, 25);
		mTitlePanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, TitleComponentSize);
		mTitlePanel.add(new cJLabel("Parametric EQ",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mFontManager));

	}

	private void CreateGraphPanelComponents()
	{
		// SetGraphView and SetParamView set this switch's text to name the view that the next
		// press will show. Its listener flips the view.
		mGraphParamViewToggleSwitch = new cJSwingMomentarySwitch(mAHNet, mBaseObjectName+" PEQ Screen Mode Toggle", "",
				true, cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
		mGraphParamViewToggleSwitch.addActionListener(new cScreenModeToggleActionListener());
		
		String ObjectName = String.format("%s Parametric EQ Graph", mBaseObjectName);
		// Input graphs use the mode with an HPF section; mix graphs use the plain four-band mode.
		// The initial fill comes from the same per-type static flag that the fill button starts
		// from, so the two agree when the panel opens.
		switch(mPEQType)
		{
			case INPUT:
			{
				mPEQGraphDisplayWin =
						new cSPlaneParametricWidget(ObjectName,
								cSPlaneParametricWidget.ePEQModes.FOUR_BAND_PEQ_WITH_HPF,
								cIdentity.PEQ_GRAPH_STYLE_DATA,
								mAHNet, mFontManager, mTraceManager);
				mPEQGraphDisplayWin.SetFillSeparateCurves(cTabbedProcessingInternalFrame.INPUT_PEQ_FILL);
				break;
			}
			case MIX:
				mPEQGraphDisplayWin =
						new cSPlaneParametricWidget(ObjectName,
								cSPlaneParametricWidget.ePEQModes.FOUR_BAND_PEQ,
								cIdentity.PEQ_GRAPH_STYLE_DATA,
								mAHNet, mFontManager, mTraceManager);
				mPEQGraphDisplayWin.SetFillSeparateCurves(cTabbedProcessingInternalFrame.MIX_PEQ_FILL);
				break;
		}
		
		// Initial size is 374x233 from GetPEQGraphDisplayDimension. LayoutPanelFromCurrentSettings
		// later replaces it with the edit box dimensions.
		mPEQGraphDisplayWin.SetRigidSize(GetPEQGraphDisplayDimension());
		
		mPEQGraphDisplayWin.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createRaisedBevelBorder(),
						BorderFactory.createLoweredBevelBorder()
						));
		mPEQGraphDisplayWin.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		String PEQLeftOutMeterName = mBaseObjectName+" PEQ Left Out Meter";
		// Both meters take identical range arguments and are sized from PEQ_GEQ_LEFT_METER minus 2
		// pixels. Each is placed at (1,1) inside a border panel of that full size, which leaves a
		// 1-pixel frame on every side.
		mParamOutLeftChannelMeter =
				new cJTickedThreeColourBarMeter(mInternalFrame, 0,
						mLiveManager.GetMeterRepeater(),
						-7680,
						4608,
						32767,
						-768,
						4608, mAHNet, PEQLeftOutMeterName,
						cIdentity.PEQ_GEQ_LEFT_METER.width-2, 	cIdentity.PEQ_GEQ_LEFT_METER.height-2,
						mTraceManager);
		
		String PEQRightOutMeterName = mBaseObjectName+" PEQ Right Out Meter";
		mParamOutRightChannelMeter =
				new cJTickedThreeColourBarMeter(mInternalFrame, 0,
						mLiveManager.GetMeterRepeater(),
						-7680,
						4608,
						32767,
						-768,
						4608, mAHNet, PEQRightOutMeterName,
						cIdentity.PEQ_GEQ_LEFT_METER.width-2, 	cIdentity.PEQ_GEQ_LEFT_METER.height-2,
						mTraceManager);
	}

	private void CreateEditBoxPanelComponents()
	{
		// Arrays are [type count][band count]. The Width, Freq and Gain rows are filled below.
		mRotaryTextFieldPanels =
				new JPanel [ciLiveIdentity.ePEQTextFieldTypes.values().length][mNumberOfBands];
		mRotaryList = new cJAffineRotary[ciLiveIdentity.ePEQTextFieldTypes.values().length][mNumberOfBands];
		mTextFieldList = new cJTextFieldBase[ciLiveIdentity.ePEQTextFieldTypes.values().length][mNumberOfBands];
		
		// The icon and value arrays are built in matching order. Positions 0, 1 and 2 hold shelf,
		// bell and pass in both the icon arrays and the model value arrays of each switch.
		Icon [] LIcons = new ImageIcon[3];
		Icon [] HIcons = new ImageIcon[3];
		
		Image BellLow = cImageLoader.loadImage( getClass(), "Images/Switch/BellLow.gif" , mTraceManager);
		Image ShelfLow = cImageLoader.loadImage( getClass(), "Images/Switch/ShelfLow.gif" , mTraceManager);
		Image HPass = cImageLoader.loadImage( getClass(), "Images/Switch/HighPass.gif" , mTraceManager);
		Image BellHigh = cImageLoader.loadImage( getClass(), "Images/Switch/BellHigh.gif" , mTraceManager);
		Image ShelfHigh = cImageLoader.loadImage( getClass(), "Images/Switch/ShelfHigh.gif" , mTraceManager);
		Image LPass = cImageLoader.loadImage( getClass(), "Images/Switch/LowPass.gif" , mTraceManager); 

		LIcons[0] =  new ImageIcon(ShelfLow);
		LIcons[1] = new ImageIcon(BellLow);
		LIcons[2] = new ImageIcon(HPass);

		HIcons[0] = new ImageIcon(ShelfHigh);
		HIcons[1] = new ImageIcon(BellHigh);
		HIcons[2] = new ImageIcon(LPass);

		// The values are enum ordinals. The shared listener turns a switch state back into an
		// eParametricEqType with values()[state], so these entries must stay ordinals.
		int [] LModelVals =
		{
				cPEQIntMess.eParametricEqType.PEQ_LFSHELF.ordinal(),
				cPEQIntMess.eParametricEqType.PEQ_BELL.ordinal(),
				cPEQIntMess.eParametricEqType.PEQ_HPASS.ordinal()
		};
		int [] HModelVals =
		{
				cPEQIntMess.eParametricEqType.PEQ_HFSHELF.ordinal(),
				cPEQIntMess.eParametricEqType.PEQ_BELL.ordinal(),
				cPEQIntMess.eParametricEqType.PEQ_LPASS.ordinal()
		};
		
		mParamLowShelfLEDSwitch = new cJMultiStateButton(mAHNet, mBaseObjectName + " PEQ Low Shelf Switch",
				 LIcons, LModelVals , false, mTraceManager);
		mParamLowShelfLEDSwitch.addActionListener(mPEQLEDSwitchActionListener);
		
		mParamHighShelfLEDSwitch = new cJMultiStateButton(mAHNet, mBaseObjectName + " PEQ High Shelf Switch",
				 HIcons, HModelVals , false, mTraceManager);
		mParamHighShelfLEDSwitch.addActionListener(mPEQLEDSwitchActionListener);
		// The suffix keeps each rotary's object name distinct from its text field's. For example,
		// band 1 gives "Input 01, 01 PEQ Width TFT Edit Box 01" for the field and "Input 01, 01
		// Rotary PEQ Width TFT Edit Box 01" for the rotary.
		String RotaryName = " Rotary";
		// Every band's width pair uses the same 0..3968 range. In every rotary built here, the
		// second argument equals the lower limit.
		for(int i = 0; i < mNumberOfBands; i++)
		{
			JPanel RTPanel = new JPanel();
			cUtilityMethods.SetRigidSize(RTPanel, TEXT_ROTARY_PANEL_SIZE);
			cJTextFieldBase TextField =
					new cJWidthTextField(mAHNet,
							String.format("%s PEQ Width TFT Edit Box %02d", mBaseObjectName, i+1),
							0,
							3968,
							mFontManager,
							cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
			cJAffineRotary Rotary =
					new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,
							0,
							mAHNet,String.format("%s PEQ Width TFT Edit Box %02d", mBaseObjectName+ RotaryName, i+1),
							0,
							3968,
							false,
							mTraceManager,
							270,
							225,
							2);
			TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
			TextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			AssembleRotaryComponentPanel(RTPanel, TextField, Rotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			// A band's text field, rotary and holder panel share one [type][band] slot across the
			// three arrays. This lets linking, the visibility helpers and Destruct address them by
			// the same indices.
			mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i] = Rotary;
			mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i] = TextField;
			mRotaryTextFieldPanels[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i] = RTPanel;
		}
		
		// With four bands, each frequency pair gets its own range, and the lower bound rises band
		// by band: 10699, 14420, 32098 and 41314.
		if(mNumberOfBands == 4)
		{
			JPanel RTPanel = new JPanel();
			cUtilityMethods.SetRigidSize(RTPanel, TEXT_ROTARY_PANEL_SIZE);
			cJTextFieldBase TextField =
					new cJFreqTextField(mAHNet,
							String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName, 1),
							10699,
							26007,
							mFontManager,
							cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
			cJAffineRotary Rotary =
				new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,
						10699,
						mAHNet, 
						String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName+ RotaryName, 1),
						10699,
						26007,
						false,
						mTraceManager,
						270,
						225,
						2);		
			// Starts at band slot 0 and is incremented before each later band is stored, ending at
			// 3.
			int index = 0;
			TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
			TextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			AssembleRotaryComponentPanel(RTPanel, TextField, Rotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = Rotary;
			mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = TextField;
			mRotaryTextFieldPanels[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = RTPanel;
			
			RTPanel = new JPanel();
			cUtilityMethods.SetRigidSize(RTPanel, TEXT_ROTARY_PANEL_SIZE);
			TextField =
					new cJFreqTextField(mAHNet,
							String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName, 2),
							14420,
							36707,
							mFontManager,
							cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
			Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,
					14420,
					mAHNet,
					String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName+ RotaryName, 2),
					14420,
					36707,
					false,
					mTraceManager,
					270,
					225,
					2);
			index++;
			TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
			TextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			AssembleRotaryComponentPanel(RTPanel, TextField, Rotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = Rotary;
			mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = TextField;
			mRotaryTextFieldPanels[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = RTPanel;
			
			RTPanel = new JPanel();
			cUtilityMethods.SetRigidSize(RTPanel, TEXT_ROTARY_PANEL_SIZE);
			TextField =
					new cJFreqTextField(mAHNet,
							String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName, 3),
							32098,
							54709,
							mFontManager,
							cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
			Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,
					32098,
					mAHNet,
					String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName+ RotaryName, 3),
					32098,
					54709,
					false,
					mTraceManager,
					270,
					225,
					2);
			index++;
			TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
			TextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			AssembleRotaryComponentPanel(RTPanel, TextField, Rotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = Rotary;
			mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = TextField;
			mRotaryTextFieldPanels[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = RTPanel;
			
			RTPanel = new JPanel();
			cUtilityMethods.SetRigidSize(RTPanel, TEXT_ROTARY_PANEL_SIZE);
			TextField =
					new cJFreqTextField(mAHNet,
							String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName, 4),
							41314,
							56622,
							mFontManager,
							cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
			Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,
					41314,
					mAHNet,
					String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName+ RotaryName, 4),
					41314,
					56622,
					false,
					mTraceManager,
					270,
					225,
					2);
			index++;
			TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
			TextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			AssembleRotaryComponentPanel(RTPanel, TextField, Rotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = Rotary;
			mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = TextField;
			mRotaryTextFieldPanels[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = RTPanel;
		}
		
		else
		{	
			// Any other band count gives every band the same 10699..56622 range, which spans the
			// outer limits of the four-band case.
			for(int i = 0; i < mNumberOfBands; i++)
			{
				JPanel RTPanel = new JPanel();
				cUtilityMethods.SetRigidSize(RTPanel, TEXT_ROTARY_PANEL_SIZE);
				cJTextFieldBase TextField =
						new cJFreqTextField(mAHNet,
								String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName, i+1),
								10699,
								56622,
								mFontManager,
								cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
				cJAffineRotary Rotary =
					new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,
							10699,
							mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName+ RotaryName, i+1),
							10699,
							56622,
							false,
							mTraceManager,
							270,
							225,
							2);
				TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
				TextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
				AssembleRotaryComponentPanel(RTPanel, TextField, Rotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
				mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i] = Rotary;
				mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i] = TextField;
				mRotaryTextFieldPanels[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i] = RTPanel;
			}
		}
		
		// All gain pairs share the 28928..36608 range, with each rotary starting at the lower
		// limit.
		for(int i = 0; i < mNumberOfBands; i++)
		{
			JPanel RTPanel = new JPanel();
			cUtilityMethods.SetRigidSize(RTPanel, TEXT_ROTARY_PANEL_SIZE);
			cJTextFieldBase TextField =
					new cJGainTextField(mAHNet,
							String.format("%s PEQ Gain TFT Edit Box %02d", mBaseObjectName, i+1),
							28928,
							36608,
							mFontManager,
							cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
			cJAffineRotary Rotary =
					new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,
							28928,
							mAHNet,String.format("%s PEQ Gain TFT Edit Box %02d", mBaseObjectName+ RotaryName, i+1),
							28928,
							36608,
							false,
							mTraceManager,
							270,
							225,
							2);
			TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
			TextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			AssembleRotaryComponentPanel(RTPanel, TextField, Rotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i] = Rotary;
			mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i] = TextField;
			mRotaryTextFieldPanels[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i] = RTPanel;
		}
	}

	/**
	 * The HPF widgets are created only for INPUT. Their layout and linking code is gated on INPUT,
	 * and Destruct null-checks them.
	 */
	private void CreatePreferencesPanelComponents()
	{
		mPEQInLEDSwitch =
				new cJSwingLatchingSwitch(mAHNet, mBaseObjectName + " PEQ In Out Switch", "In", true,
						cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
		
		if(mPEQType == ePEQType.INPUT)
		{
			mHPFInSwitch = 
					new cJSwingLatchingSwitch(mAHNet, mBaseObjectName + " PEQ HPF In Out Switch", "In", true,
							cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
			// Events from this switch reach the shared listener, which recolours graph band 0 to
			// match the switch state.
			mHPFInSwitch.addActionListener(mPEQLEDSwitchActionListener);
			mHPFLabel = new cJLabel("HPF", cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, mFontManager);
			mHPFFreqPanel = new JPanel();
			mHPFFreqTextField = new cJFreqTextField(mAHNet, mBaseObjectName + " PEQ HPF Frequency Textfield",
					10699, 30615,
					mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
			mHPFFreqRotary =
					new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,
						10699,
						mAHNet,mBaseObjectName + " PEQ HPF Frequency Rotary", 10699, 
						30615,
							false,
							mTraceManager,
							270,
							225,
							2);
			mHPFFreqTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
			mHPFFreqTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			AssembleRotaryComponentPanel(mHPFFreqPanel, mHPFFreqTextField, mHPFFreqRotary,
					cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		}
		
		// Starts from the same static per-type fill flag as the graph curves.
		mFillToggleButton = new cEditorJToggleButton("Fill");
		switch(mPEQType)
		{
		case INPUT:
			mFillToggleButton.setSelected(cTabbedProcessingInternalFrame.INPUT_PEQ_FILL);
			break;
		case MIX:
			mFillToggleButton.setSelected(cTabbedProcessingInternalFrame.MIX_PEQ_FILL);
			break;
		}
		
		mFillToggleButton.addActionListener(mPEQLEDSwitchActionListener);
		// Toggling this switch shows or hides mFullRangeLabelPanel through the shared listener.
		mFullRangeSwitch = 
				new cOnOffSwitch(mAHNet, mBaseObjectName + " PEQ Full Range Switch", null, "20-20k", "20-20k",
						mFontManager, mTraceManager);
		mFullRangeSwitch.addActionListener(mPEQLEDSwitchActionListener);
		mFullRangeLabel =
				new cJLabel("20-20kHz", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_WHITE, mFontManager);
		mFullRangeLabel2 =
				new cJLabel("Range", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_WHITE, mFontManager);
		mFullRangeLabel.setForeground(ciLiveIdentity.PEQ_FULL_RANGE_ACTIVE_COLOR);
		mFullRangeLabel2.setForeground(ciLiveIdentity.PEQ_FULL_RANGE_ACTIVE_COLOR);
		mFullRangeLabelPanel = new JPanel(new GridBagLayout());
		// Hidden until the full-range switch reports ON. It is made transparent so only the two
		// coloured labels show.
		mFullRangeLabelPanel.setVisible(false);
		cUtilityMethods.MakeTransparent(mFullRangeLabelPanel);
		
		// A 45x26 panel that stacks the two labels: "20-20kHz" in row 0 and "Range" in row 1.
		cUtilityMethods.SetRigidSize(mFullRangeLabelPanel, 45,26);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1; 
		GBConst.gridheight = 1;
		GBConst.weightx = 0.0; 
		GBConst.weighty = 0.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		mFullRangeLabelPanel.add(mFullRangeLabel, GBConst);
		GBConst.gridy++;
		mFullRangeLabelPanel.add(mFullRangeLabel2, GBConst);
	}

	/**
	 * The library panel lives on the internal frame's glass pane, starts hidden, and is anchored
	 * bottom-left with a 5-pixel left inset and a 4-pixel bottom inset. Releasing the mouse on the
	 * LIBRARY strip shows it, and CloseLibrary hides it.
	 */
	private void CreateLibraryPanel()
	{
		mLibraryPopupPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, 
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, cIdentity.POPUP_LIBRARY_PANEL_SIZE);
		mLibraryPopupPanel.add(new cJLabel("LIBRARY",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mFontManager));

		// Receives this panel as its owner. CreateIntermediateName later gives it the mono or
		// stereo target object names.
		mParametricLibraryPanel = new cLibraryPanel(this, "PEQ", cIdentity.POPUP_LIBRARY_SIZE, miLiveSystemManager);
		mParametricLibraryPanel.setVisible(false);
				
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1; 
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LAST_LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,5,4,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		mInternalFrame.GetGlassPane().add(mParametricLibraryPanel, GBConst);
		
		mLibraryPopupPanel.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent e)
			{
				mParametricLibraryPanel.setVisible(true);
			}
		});
	}
	
	/**
	 * Only hides the library panel. It stays on the glass pane and can be shown again.
	 */
	public void CloseLibrary()
	{
		mParametricLibraryPanel.setVisible(false);		
	}

	/**
	 * In the grid, row 0 holds the low shelf switch at column 0 and the high shelf switch at
	 * column 3. Row 1 holds one bordered column panel per band at gridx = Band. With four bands,
	 * the switches therefore sit above the first and last band columns.
	 */
	private void LayoutEditBoxPanel()
	{
		mEditBoxPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, EDIT_BOX_PANEL_SIZE);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 1; 
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,1,0);
		mEditBoxPanel.add(mParamLowShelfLEDSwitch, GBConst);
		GBConst.gridx = 3;
		GBConst.gridy = 0;
		mEditBoxPanel.add(mParamHighShelfLEDSwitch, GBConst);

		JPanel [] ColumnPanels = new JPanel[mNumberOfBands];
		
		for(int Band = 0; Band < mNumberOfBands; Band++)
		{
			ColumnPanels[Band] = new JPanel();
			ColumnPanels[Band].setLayout(new GridBagLayout());
			ColumnPanels[Band].setOpaque(false);
			// Input graphs reserve band 0 for the HPF, so PEQ bands start at 1
			ColumnPanels[Band].setBorder(new LineBorder(
					mPEQGraphDisplayWin.GetBandColour(
							(mPEQType == ePEQType.INPUT) ? Band+1 : Band),2));
			// Stacks the band's type panels by ordinal. GBConst is shared with the outer grid, so
			// every field is reset before each add.
			for(int Type = 0; Type < ciLiveIdentity.ePEQTextFieldTypes.values().length; Type++)
			{
				GBConst.gridx = 0;
				GBConst.gridy = Type;
				GBConst.weightx = 0.0;
				GBConst.weighty = 1.0;
				GBConst.gridwidth = 1; 
				GBConst.gridheight = 1;
				GBConst.anchor = GridBagConstraints.CENTER;
				GBConst.insets = new Insets(0,2,0,2);
				ColumnPanels[Band].add(mRotaryTextFieldPanels[Type][Band], GBConst);
			}

			GBConst.gridx = Band;
			GBConst.gridy = 1;
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;
			GBConst.gridwidth = 1; 
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0,5,0,0);
			mEditBoxPanel.add(ColumnPanels[Band], GBConst);

		}
	}

	/**
	 * The graph and the edit box occupy the same bounds; only their visibility changes.
	 */
	public void SetGraphView()
	{
		mGraphView = true;
		mGraphParamViewToggleSwitch.SetText("Param");
		mEditBoxPanel.setVisible(false);
		mPEQGraphDisplayWin.setVisible(true);
	}

	public void SetParamView()
	{
		mGraphView = false;
		mGraphParamViewToggleSwitch.SetText("Graph");
		mPEQGraphDisplayWin.setVisible(false);
		mEditBoxPanel.setVisible(true);
	}

	/**
	 * Switches to whichever view is not current. Both target methods update mGraphView themselves.
	 */
	private void ToggleView()
	{
		if(mGraphView)
		{
			SetParamView();
		}
		else
		{
			SetGraphView();
			
		}
	}

	/**
	 * Forcing mGraphView to true before ToggleView makes the panel always open in the parameter
	 * (edit box) view.
	 */
	private void LayoutPanelFromCurrentSettings()
	{
		mGraphView = true;
		ToggleView();

		mTitlePanel.setBounds(cIdentity.TITLE_TOP_COMPONENT_PANEL);
		mGraphPanel.add(mTitlePanel);
		mGraphParamViewToggleSwitch.setBounds(cIdentity.PEQ_GRAPH_PARAM_SWITCH);
		mGraphPanel.add(mGraphParamViewToggleSwitch);
	
		// Input-only HPF block: a 68x100 panel bordered in the HPF "in" colour, stacking the
		// label, the in switch and the frequency pair, placed at PEQ_HPF_SECTION.
		if(mPEQType == ePEQType.INPUT)
		{
			JPanel HPFPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridBagLayout());
			cUtilityMethods.SetRigidSize(HPFPanel, 68,100);
			HPFPanel.setBorder(new LineBorder(ciLiveIdentity.PEQ_HPF_GRAPH_LINE_IN_COLOR,3));
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1; 
			GBConst.gridheight = 1;
			GBConst.weightx = 0.0; 
			GBConst.weighty = 0.0;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets( 2, 1, 0, 1 );
			HPFPanel.add(mHPFLabel, GBConst);
						
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1; 
			GBConst.gridheight = 1;
			GBConst.weightx = 0.0; 
			GBConst.weighty = 1.0;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets( 0, 1, 2, 1 );
			HPFPanel.add(mHPFInSwitch, GBConst);
			
			GBConst.gridx = 0;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets( 0, 0, 2, 0 );
			HPFPanel.add(mHPFFreqPanel, GBConst);
			HPFPanel.setLocation(cIdentity.PEQ_HPF_SECTION);
			mGraphPanel.add(HPFPanel);
		}
		
		mEditBoxPanel.setBounds(cIdentity.PEQ_EDIT_BOX_PANEL);
		mGraphPanel.add(mEditBoxPanel);
		mEditBoxPanel.setBounds(cIdentity.PEQ_EDIT_BOX_PANEL);
		mGraphPanel.add(mEditBoxPanel);
		
		// Gives the graph the edit box's size and location, so the toggle swaps two widgets over
		// exactly the same area.
		mPEQGraphDisplayWin.SetRigidSize(
				cIdentity.PEQ_EDIT_BOX_PANEL.width,
				cIdentity.PEQ_EDIT_BOX_PANEL.height);
		mPEQGraphDisplayWin.setLocation(cIdentity.PEQ_EDIT_BOX_PANEL.getLocation());
		mGraphPanel.add(mPEQGraphDisplayWin);
		
		JPanel MeterBorderPanel = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
		MeterBorderPanel.setBounds(cIdentity.PEQ_GEQ_LEFT_METER);
		mParamOutLeftChannelMeter.setLocation(1,1);
		MeterBorderPanel.add(mParamOutLeftChannelMeter);
		mGraphPanel.add(MeterBorderPanel);

		// The right meter is shown only for stereo, matching the meter source assignment in
		// CreateAssignments.
		if(mStereo)
		{
			MeterBorderPanel = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
			MeterBorderPanel.setBounds(cIdentity.PEQ_GEQ_RIGHT_METER);
			mParamOutRightChannelMeter.setLocation(1,1);
			MeterBorderPanel.add(mParamOutRightChannelMeter);
			mGraphPanel.add(MeterBorderPanel);
		}
		
		mLibraryPopupPanel.setBounds(cIdentity.LIBRARY_COMPONENT_PANEL);
		mGraphPanel.add(mLibraryPopupPanel);
		mFillToggleButton.setBounds(cIdentity.PEQ_FILL_SWITCH);
		mGraphPanel.add(mFillToggleButton);
		mPEQInLEDSwitch.setBounds(cIdentity.MAIN_IN_SWITCH);
		mGraphPanel.add(mPEQInLEDSwitch);
		
		mFullRangeLabelPanel.setLocation(cIdentity.PEQ_FULL_RANGE_WARNING);
		mGraphPanel.add(mFullRangeLabelPanel);
		
	}

	/**
	 * Queues link commands from the PEQ intermediate to every control, assigns the meter sources,
	 * and connects the graph. ChannelSelected passes 0 for RemoveLinks. One command object is
	 * refilled and queued repeatedly, so each queued command takes whatever field values are
	 * current at that call.
	 */
	private void CreateAssignments(int RemoveLinks)
	{
		if(mIntermediateName == null)
			return;
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// Source parameters come in blocks of mNumberOfBands starting at 32788: gain at +i,
		// frequency to 32768 at +bands+i, width at +2*bands+i, and frequency to 32770 at
		// +5*bands+i. With four bands, band 1 gets gain 32789, frequency 32793 and 32809, and
		// width 32797. Each source is linked to both the text field and the rotary.
		for(int i = 0; i < mNumberOfBands; i++)
		{
			ParameterLinkingCommand.mSourceParameter = 32788 + i;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = mIntermediateName;
			ParameterLinkingCommand.mDestinationPath =
					mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourceParameter = 32788 + i;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = mIntermediateName;
			ParameterLinkingCommand.mDestinationPath =
					mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i].getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourceParameter = 32788 + 5*mNumberOfBands + i;
			ParameterLinkingCommand.mDestinationParameter = 32770;
			ParameterLinkingCommand.mSourcePath = mIntermediateName;
			ParameterLinkingCommand.mDestinationPath =
					mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourceParameter = 32788 + mNumberOfBands + i;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = mIntermediateName;
			ParameterLinkingCommand.mDestinationPath =
					mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourceParameter = 32788 + 5*mNumberOfBands + i;
			ParameterLinkingCommand.mDestinationParameter = 32770;
			ParameterLinkingCommand.mSourcePath = mIntermediateName;
			ParameterLinkingCommand.mDestinationPath =
					mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourceParameter = 32788 + mNumberOfBands + i;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = mIntermediateName;
			ParameterLinkingCommand.mDestinationPath =
					mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourceParameter = 32788 + mNumberOfBands*2 + i;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = mIntermediateName;
			ParameterLinkingCommand.mDestinationPath =
					mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourceParameter = 32788 + mNumberOfBands*2 + i;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = mIntermediateName;
			ParameterLinkingCommand.mDestinationPath =
					mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i].getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Both enum cases share this block.
		switch(mPEQType)
		{
		case INPUT:
		case MIX:
		{

			ParameterLinkingCommand.mSourcePath = mIntermediateName;
			// The shelf selectors follow the band blocks. With four bands, the low switch reads
			// 32788+12 = 32800 and the high switch reads 32788+16-1 = 32803.
			ParameterLinkingCommand.mSourceParameter = 32788 + mNumberOfBands*3;
			ParameterLinkingCommand.mDestinationPath = mParamLowShelfLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = mIntermediateName;
			ParameterLinkingCommand.mSourceParameter = 32788 + mNumberOfBands*4-1;
			ParameterLinkingCommand.mDestinationPath = mParamHighShelfLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			// The meter index comes from CalcPostEQMeterRepeater. Input channels read from their
			// own channel's repeater and mixes from the system one, and the right meter uses the
			// next index.
			int SourceParam = CalcPostEQMeterRepeater(mPEQType, mChannelNumber);

			iMeteringRepeater MeteringRepeater;
			if(mPEQType == ePEQType.INPUT)
			{
				MeteringRepeater =
						miLiveSystemManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber);
			}
			else
			{
				MeteringRepeater = miLiveSystemManager.GetMeterRepeater();
			}
			
			if(SourceParam != 0)
			{
				mParamOutLeftChannelMeter.getModel().
				SetMeteringRepeaterAndParameter(
						MeteringRepeater,
						SourceParam);
				if(mStereo)
				{
					mParamOutRightChannelMeter.getModel().
					SetMeteringRepeaterAndParameter(
							MeteringRepeater,
							SourceParam + 1);
				}
			}
			break;
		}
		}
		// Links the PEQ in/out switch to parameter 32780 of the channel intermediate, the same
		// parameter number passed to the graph connection below.
		ParameterLinkingCommand.mSourcePath = mIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 32780;
		ParameterLinkingCommand.mDestinationPath = mPEQInLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		if(mPEQType == ePEQType.INPUT)
		{
			// The HPF intermediate numbers channels modulo 64 starting at 1. For example, channel
			// 66 gives 66 % 64 = 2, which becomes "Channel 03".
			String HPFIntermediateName = mStageBoxDiscoveryObject.GetHostName()+
					String.format("Highpass Filter Input Channel %02d - Intermediate",
							(mChannelNumber%64)+1
							);
			ParameterLinkingCommand.mSourcePath = HPFIntermediateName;
			ParameterLinkingCommand.mSourceParameter = 32780;
			ParameterLinkingCommand.mDestinationPath = mHPFInSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			
			// The same HPF source parameter, 32789, is linked to both the frequency text field and
			// the frequency rotary.
			ParameterLinkingCommand.mSourceParameter = 32789;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = HPFIntermediateName;
			ParameterLinkingCommand.mDestinationPath =
					mHPFFreqTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourceParameter = 32789;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = HPFIntermediateName;
			ParameterLinkingCommand.mDestinationPath =
					mHPFFreqRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			
			// Input graphs are connected twice, once to the PEQ intermediate and once to the HPF
			// intermediate. Mix graphs are connected only to the PEQ intermediate.
			mPEQGraphDisplayWin.ConnectToIntermediate(
					mIntermediateName, 32788, 0,
					1, 4, 4,
					32780, RemoveLinks
					);
			mPEQGraphDisplayWin.ConnectToIntermediate(
					HPFIntermediateName, 32788,
					0, 0, 1, 1,
					0, RemoveLinks
					);
		}
		
		else
		{
			mPEQGraphDisplayWin.ConnectToIntermediate(mIntermediateName,
					32788, 0,
					0,
					4, 4,
					32780, RemoveLinks
					);
		}
		// The full-range switch reads parameter 32768 of the shared per-type attributes object, so
		// its link is not per channel.
		ParameterLinkingCommand.mSourcePath =  mPEQAttributesName;
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mFullRangeSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}

	/**
	 * For INPUT, the channel is first reduced modulo 64: channel 70 gives 6, so the index is 32844
	 * + 6 = 32850. For MIX, channels 0..31 add their number to 33548 (channel 5 gives 33553), and
	 * channel 32 or above gets 33548 itself. Because the method is protected, a subclass can
	 * change this mapping.
	 */
	protected int CalcPostEQMeterRepeater(ePEQType MixType, int ChannelNumber)
	{
		int MeterRepeatedIndex = 0;
		
		switch(MixType)
		{
		case INPUT:
		{
			ChannelNumber %= 64;
			MeterRepeatedIndex = 32844;
			if(ChannelNumber < 64)
			{
				MeterRepeatedIndex += ChannelNumber;
			}
			break;

		}
		case MIX:
		{
			MeterRepeatedIndex = 33548;
			if(ChannelNumber < 32)
			{
				MeterRepeatedIndex += ChannelNumber;
			}
			break;
		}
		}
		return MeterRepeatedIndex;
	}

	/**
	 * Sets mIntermediateName, mPEQAttributesName and the library panel targets for the current
	 * channel. It must run before CreateAssignments, which needs those names.
	 */
	private void CreateIntermediateName()
	{
		Vector<String> LeftTargetObjectNames = new Vector<String>(1);
		switch(mPEQType)
		{
		case INPUT:
		{
			// Input numbering wraps at 64, so channels 1 and 65 both produce "Channel 02". For
			// stereo, the right target adds 2 instead of 1: channel index 4 gives left "05" and
			// right "06".
			int ChannelNumber = mChannelNumber%64;
			mIntermediateName = mStageBoxDiscoveryObject.GetHostName()+
					String.format("Parametric EQ, %s Channel %02d - Intermediate", mBaseIntermediateName,
							ChannelNumber+1
							);
			LeftTargetObjectNames.add(
					mStageBoxDiscoveryObject.GetHostName()+
					String.format("Parametric EQ, Input Channel %02d", ChannelNumber+1)
					);
			if(mStereo)
			{
				Vector<String> RightTargetObjectNames = new Vector<String>(1);
				RightTargetObjectNames.add(
						mStageBoxDiscoveryObject.GetHostName()+
						String.format("Parametric EQ, Input Channel %02d", ChannelNumber+ 2)
						);
				mParametricLibraryPanel.SetStereoTargetNames(LeftTargetObjectNames, RightTargetObjectNames);
			}
			else
			{
				mParametricLibraryPanel.SetMonoTargetNames(LeftTargetObjectNames);
			}
			mPEQAttributesName = mStageBoxDiscoveryObject.GetHostName()+"Input Type PEQ Attributes";
			break;
		}
		case MIX:
		{
			
			// The mix intermediate uses the full channel number. The target names instead use the
			// strip type name and the number within that type from the mix configuration. Stereo
			// appends "Left" or "Right"; mono appends an empty string after a space.
			Vector<String> RightTargetObjectNames = new Vector<String>(1);
			mIntermediateName = mStageBoxDiscoveryObject.GetHostName()+
					String.format("Parametric EQ, %s Channel %02d - Intermediate", mBaseIntermediateName,
							mChannelNumber+1
							);
			String MixTypeName =
					mStageBoxDiscoveryObject.GetMixConfiguration().
					GetChannelStripTypeFromMixOutputNumber(mChannelNumber).name;
			
			int ChannelNumberWithinType =
					mStageBoxDiscoveryObject.GetMixConfiguration().
					GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);
			
			if(mStereo)
			{
				LeftTargetObjectNames.add(
						mStageBoxDiscoveryObject.GetHostName()+
						String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1,
								"Left")
						);
				RightTargetObjectNames.add(
						mStageBoxDiscoveryObject.GetHostName()+
						String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1,
								"Right")
						);
				
				mParametricLibraryPanel.SetStereoTargetNames(LeftTargetObjectNames, RightTargetObjectNames);
			}
			else
			{
				LeftTargetObjectNames.add(
						mStageBoxDiscoveryObject.GetHostName()+
						String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1,
								"")
						);
				mParametricLibraryPanel.SetMonoTargetNames(LeftTargetObjectNames);
			}
			mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().
			GetChannelStripTypeFromMixOutputNumber(mChannelNumber);
			
			// From here on, the field holds the live manager's stage box object, and its host name
			// prefixes the attributes object name.
			mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
			mPEQAttributesName = mStageBoxDiscoveryObject.GetHostName()+"Mix Type PEQ Attributes";
			break;
		}
		}
	}

	/**
	 * A fixed 374x233 size, used as the graph's initial rigid size when the graph is created.
	 */
	@Override
	public Dimension GetPEQGraphDisplayDimension()
	{
		return new Dimension(374,233);
	}

	/**
	 * Stores the channel and stereo state, then builds the names before queueing links, because
	 * CreateAssignments does nothing without an intermediate name.
	 */
	private void ChannelSelected(int NewChannelNumber, boolean Stereo)
	{
		mChannelNumber = NewChannelNumber;
		mStereo = Stereo;
		CreateIntermediateName();
		CreateAssignments(0);
	}
	
	/**
	 * The low helpers act on band 0 and the high helpers on band mNumberOfBands-1, which is band 3
	 * with four bands. Each shows or hides both the rotary and the text field.
	 */
	private void SetLPWidthVisible(boolean Visible)
	{
		mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][0].setVisible(Visible);
		mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][0].setVisible(Visible);
	}
	
	private void SetHPWidthVisible(boolean Visible)
	{
		mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][mNumberOfBands-1].setVisible(Visible);
		mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][mNumberOfBands-1].setVisible(Visible);
	}
	
	private void SetLPGainVisible(boolean Visible)
	{
		mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][0].setVisible(Visible);
		mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][0].setVisible(Visible);
	}
	
	private void SetHPGainVisible(boolean Visible)
	{
		mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][mNumberOfBands-1].setVisible(Visible);
		mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][mNumberOfBands-1].setVisible(Visible);
	}
	
	/**
	 * Flips the view, then records the new view in the static PEQ_STATE on
	 * cTabbedProcessingInternalFrame, which is shared rather than per panel.
	 */
	private class cScreenModeToggleActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			ToggleView();
			if(mGraphView)
			{
				cTabbedProcessingInternalFrame.PEQ_STATE = cTabbedProcessingInternalFrame.ePEQState.GRAPH;
			}
			else
			{
				cTabbedProcessingInternalFrame.PEQ_STATE = cTabbedProcessingInternalFrame.ePEQState.VALUES;
			}
		}
	}

	/**
	 * Dispatches on event source. A shelf switch's state index is mapped back to the EQ type with
	 * values()[state]. Bell shows width and gain, shelf hides width only, and pass hides both. Any
	 * other type hides width and leaves gain as it was.
	 */
	protected class cPEQLEDSwitchActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			if(mParamLowShelfLEDSwitch == e.getSource())
			{
				final cPEQIntMess.eParametricEqType LPEQType =
						cPEQIntMess.eParametricEqType.values()[((cMultiStateSwitchModelDrv)mParamLowShelfLEDSwitch.getModel()).GetSwitchState()];
				switch(LPEQType)
				{
				case PEQ_BELL:
					SetLPWidthVisible(true);
					SetLPGainVisible(true);
					break;
				case PEQ_LFSHELF:
					SetLPWidthVisible(false);
					SetLPGainVisible(true);
					break;
				case PEQ_HPASS:
					SetLPWidthVisible(false);
					SetLPGainVisible(false);
					break;
				default:
					SetLPWidthVisible(false);
					break;
				}	
			}
			else if(mParamHighShelfLEDSwitch == e.getSource())
			{
				final cPEQIntMess.eParametricEqType HPEQType =
						cPEQIntMess.eParametricEqType.values()[((cMultiStateSwitchModelDrv)mParamHighShelfLEDSwitch.getModel()).GetSwitchState()];
				switch(HPEQType)
				{
				case PEQ_BELL:
					SetHPWidthVisible(true);
					SetHPGainVisible(true);
					break;
				case PEQ_HFSHELF:
					SetHPWidthVisible(false);
					SetHPGainVisible(true);
					break;
				case PEQ_LPASS:
					SetHPWidthVisible(false);
					SetHPGainVisible(false);
					break;
				default:
					SetHPWidthVisible(false);
					break;
				}
			}
			else if(mFullRangeSwitch == e.getSource())
			{
				// The warning panel is visible exactly while the switch state is ON.
				mFullRangeLabelPanel.setVisible(
						mFullRangeSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON
						);
			}
			else if(mFillToggleButton == e.getSource())
			{
				// The selection is read now on the event thread and captured. The graph and frame
				// updates are deferred with invokeLater until current event processing finishes.
				// The cast requires mInternalFrame to be a cTabbedProcessingInternalFrame.
				final boolean DrawFill = mFillToggleButton.isSelected();
				SwingUtilities.invokeLater(new Runnable()
				{		
					@Override
					public void run()
					{
						mPEQGraphDisplayWin.SetFillSeparateCurves(DrawFill);
						((cTabbedProcessingInternalFrame)mInternalFrame).
						ChangePEQFillState(DrawFill);
					}
				});
				
			}
			else if(mHPFInSwitch == e.getSource())
			{
				// Graph band 0 uses the HPF "in" colour when the switch is ON and the "out" colour
				// for any other state.
				switch(mHPFInSwitch.GetSwitchState())
				{
				case ON:
					mPEQGraphDisplayWin.SetBandColour(0, ciLiveIdentity.PEQ_HPF_GRAPH_LINE_IN_COLOR);
					break;
				default:
					mPEQGraphDisplayWin.SetBandColour(0, ciLiveIdentity.PEQ_HPF_GRAPH_LINE_OUT_COLOR);
					break;
				}
			}
		}
	}
	
	/**
	 * CreatePopupMenu builds a fresh copy/paste/reset item factory on every call and keeps it in
	 * mCPRMenu. AboutToShowMenu and MenuClosed forward to that factory, so they depend on
	 * CreatePopupMenu having run first.
	 */
	private class cPEQProcessingCPRPopupMenuFactory implements iPopupMenuFactory
	{
		private iPopupMenuItemFactory mCPRMenu;
		
		@Override
		public JPopupMenu CreatePopupMenu()
		{
			JPopupMenu Menu = new JPopupMenu();
			
			cMixConfigurationSettings.eiDRLiveChannelType ChannelType =
					(mPEQType == ePEQType.INPUT)
					? cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL
					: cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;
			
			// Input panels use INPUT_CHANNEL with the raw channel number. Mix panels ask the mix
			// configuration for the strip type and the number within that type, the same mapping
			// CreateIntermediateName uses for its target names.
			cMixConfigurationSettings.eChannelStripType StripType =
					(ChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
					? cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL
					: miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().
					GetChannelStripTypeFromMixOutputNumber(mChannelNumber);
			
			int StripNumber =
					(ChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
					? mChannelNumber
					: miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().
					GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);
			
			mCPRMenu = new cCopyPasteResetPopupMenuItemFactory(miLiveSystemManager, StripType, StripNumber,
					mStereo, cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_PEQ);
			
			// A bold "PEQ" header label is added ahead of the copy, paste and reset items.
			JLabel PEQLabel = new JLabel("PEQ");
			PEQLabel.setFont(PEQLabel.getFont().deriveFont(Font.BOLD));
			Menu.add(PEQLabel);
			
			for(JMenuItem Item : mCPRMenu.GetMenuItems())
			{
				Menu.add(Item);
			}
			
			return Menu;
		}

		@Override
		public void AboutToShowMenu()
		{
			mCPRMenu.AboutToShowMenu();
		}

		@Override
		public void MenuClosed()
		{
			mCPRMenu.MenuClosed();
		}
		
	}
}
