/*
 * Builds the processing window for one mix output's 28-band graphic EQ. Beside the EQ it shows
 * that channel's main fader, meters and mute/PAFL switches, plus a pop-up library. The constructor
 * calls Create, Layout, Link and Addlisteners in that order: Layout places what Create built, and
 * Link needs the library panel because it hands it target names. Link builds an intermediate
 * network object name from the host name and mix number, then queues parameter links from that
 * object to the band faders, in/out switch, type combo, skin driver and response graph.
 * ChannelNumberChanged and ChannelSelected redo that linking when the panel moves to another mix,
 * and Destruct removes listeners before destructing the parts it owns.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cRuntimeLayout;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJCustomModelFader;
import com.galderex.gui.cJCustomModelLatchingSwitch;
import com.galderex.gui.cJCustomModelQuadStateLatchingSwitch;
import com.galderex.gui.cJCustomModelTickedBarMeter;
import com.galderex.gui.cJGEQFader;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cMultiStateSwitchModelDrv;
import com.galderex.gui.cQuadStateLatchingSwitchModelDrv;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cGEQType;
import com.galderex.ilive.cGraphicEQFreqResponseGraph;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cGEQProcessingPanel extends ciLiveWindowBase
{
	/**
	 * Static and shared by every instance; each constructor increments it before building names.
	 * Its value is then prefixed onto every network object name the instance creates, so the first
	 * panel built uses 2 and the next uses 3.
	 */
	private static int				mInstanceNumber						= 1;

	/**
	 * Zero-based mix output number; names shown to the user add 1 to it.
	 */
	private int						mChannelNumber;
	/**
	 * Index of this strip within its strip type, looked up once in the constructor; it picks the
	 * fader, meter and switch models. ChannelSelected does not change it.
	 */
	private int						mChannelStripTypeNumber;
	private cMixConfigurationSettings.eChannelStripType mChannelStripType;
	/**
	 * Decides whether a right fader meter is built and whether the right post-EQ meter gets a
	 * repeater parameter.
	 */
	private boolean					mStereo;
	/**
	 * Lets ChannelNumberChanged tell its first call apart from later ones.
	 */
	private boolean					mFirstTime							= true;
	/**
	 * Source path of every link queued by the two assignment methods; CreateIntermediateName
	 * rebuilds it whenever the channel changes.
	 */
	private String					mIntermediateName;
	/**
	 * The base name passed in is used as a format string with the one-based mix number, so with
	 * MixNumber 2 a %d in it becomes 3.
	 */
	private String					mBaseObjectName;

	// Parent objects
	private cGEQImages				mGEQImages;
	/**
	 * Shared image sets and font manager taken from the base class and system manager; Destruct
	 * does not release them.
	 */
	private cFaderImages			mFaderImages;
	private cMeterImages			mMeterImages;
	private cFontManager			mFontManager;
	private cSwitchImages			mSwitchImages;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	// GEQ
	private Image					mBackground;
	/**
	 * Holds the 28 band faders in one row.
	 */
	private JPanel					mGEQFaderPanel;
	/**
	 * Exactly 28 entries once CreateGEQ has run; entry i is band i + 1 in names and link
	 * parameters.
	 */
	private cJGEQFader[]			mGEQFaders;

	private JPanel					mGraphPanel;
	private cGraphicEQFreqResponseGraph mFreqResponseGraph;

	/**
	 * Both output meters are always created, but the right one only gets a repeater parameter when
	 * the strip is stereo.
	 */
	private cJTickedThreeColourBarMeter mGEQOutLeftChannelMeter;
	private cJTickedThreeColourBarMeter mGEQOutRightChannelMeter;

	/**
	 * Its ON/OFF state picks the in or out look of every band fader through SetFaderImagesIn.
	 */
	private cJSwingLatchingSwitch	mGEQInOutLEDSwitch;

	private cJLabel					mGEQTypeComboLabel;
	private cJComboBox				mGEQTypeCombo;

	private JPanel					mGEQTypeComboPanel;

	/**
	 * Updates the colour and flag below; the fader panel's paint reads them to draw a tint over
	 * itself.
	 */
	private ChangeListener			mCurrentMixChangeListener;
	private Color					mCurrentMixColour;
	private boolean					mPaintCurrentMix;

	/**
	 * Mirrors the GEQ type from the network; SetGEQSkin uses its switch state as an index into
	 * eGEQType.values().
	 */
	private cMultiStateSwitchModelDrv mGEQSkinDriver;

	// Channel Strip Fader
	private JPanel					mFaderPanel;
	/**
	 * The fader, meters and switches below are bound to shared models looked up by strip type and
	 * strip number.
	 */
	private cJCustomModelFader		mFader;
	private cJCustomModelTickedBarMeter mFaderMeterMono;
	/**
	 * Null for mono strips, which use the mono meter instead.
	 */
	private cJCustomModelTickedBarMeter mFaderMeterLeft;
	private cJCustomModelTickedBarMeter mFaderMeterRight;

	private cJCustomModelLatchingSwitch mFaderMuteSwitch;
	/**
	 * Null unless the strip is a mixes channel type; Layout checks for null before naming or
	 * adding it.
	 */
	private cJCustomModelLatchingSwitch mFaderPAFLSwitch;

	// Library Management
	private cLibraryPanel			mLibraryPanel;
	/**
	 * Small labelled panel; releasing the mouse over it shows the hidden library panel on the
	 * glass pane.
	 */
	private cJPanelImageBorder		mLibraryPopupPanel;

	// Listener for RTA peak band visibility
	private PropertyChangeListener	mShowPeakListener;

	// -----------------------------------------------------------------------------------------------

	public cGEQProcessingPanel(iInternalFrame InternalFrame, ciLiveSystemManager iLiveSystemManager, String BaseObjectName,
			cMixConfigurationSettings.eChannelStripType ChannelStripType, int MixNumber, boolean Stereo)
	{
		// Layout later replaces this GridBagLayout with a runtime layout.
		super(InternalFrame, null, new GridBagLayout(), iLiveSystemManager);

		// Incremented before Create so every name built during construction uses the new value.
		mInstanceNumber++;

		mBaseObjectName = String.format(BaseObjectName, MixNumber + 1);

		mChannelNumber = MixNumber;
		mChannelStripType = ChannelStripType;
		mStereo = Stereo;

		mStageBoxDiscoveryObject = iLiveSystemManager.GetStageBoxDiscoveryObject();

		// The strip number comes from the mix configuration's mapping of the mix output number.
		mChannelStripTypeNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);

		mGEQImages = mImageManager.mGEQImages;
		mFaderImages = mImageManager.mFaderImages;
		mMeterImages = mImageManager.mMeterImages;
		mSwitchImages = mImageManager.mSwitchImages;

		mFontManager = miLiveSystemManager.GetFontManager();

		setName("GEQProcessingPanel");

		setOpaque(false);

		// Create must run first: Layout adds its components, Link reads the graph, faders and
		// library panel, and the listeners refer to the graph and fader panel.
		Create();
		Layout();
		Link();
		Addlisteners();
	}

	// -----------------------------------------------------------------------------------------------

	@Override
	public void Destruct()
	{
		// Listeners go first so that mix-change and config events no longer reach this panel while
		// its parts are torn down.
		RemoveListeners();
		if (mGEQOutLeftChannelMeter != null)
		{
			mGEQOutLeftChannelMeter.Destruct();
			mGEQOutLeftChannelMeter = null;
		}
		if (mGEQOutRightChannelMeter != null)
		{
			mGEQOutRightChannelMeter.Destruct();
			mGEQOutRightChannelMeter = null;
		}
		if (mGEQInOutLEDSwitch != null)
		{
			mGEQInOutLEDSwitch.Destruct();
			mGEQInOutLEDSwitch = null;
		}
		if (mLibraryPanel != null)
		{
			mLibraryPanel.Destruct();
			mLibraryPanel = null;
		}
		if (mGEQFaders != null)
		{
			// The bound is fixed at 28, matching the array CreateGEQ builds.
			for (int index = 0; index < 28; index++)
			{
				mGEQFaders[index].Destruct();
				mGEQFaders[index] = null;
			}
		}
		if (mFaderMeterMono != null)
		{
			mFaderMeterMono.Destruct();
			mFaderMeterMono = null;
		}
		if (mFaderMeterLeft != null)
		{
			mFaderMeterLeft.Destruct();
			mFaderMeterLeft = null;
		}
		if (mFaderMeterRight != null)
		{
			mFaderMeterRight.Destruct();
			mFaderMeterRight = null;
		}
		if (mFreqResponseGraph != null)
		{
			mFreqResponseGraph.Destruct();
			mFreqResponseGraph = null;
		}
		if (mGEQTypeCombo != null)
		{
			mGEQTypeCombo.Destruct();
			mGEQTypeCombo = null;
		}
		if (mGEQSkinDriver != null)
		{
			mGEQSkinDriver.Destruct();
			mGEQSkinDriver = null;
		}
		// The base class is destructed last, after every part this panel owns.
		super.Destruct();
	}

	// -----------------------------------------------------------------------------------------------

	private void Create()
	{
		// Width is the const-Q background's width; height is that image's height plus 200 pixels,
		// which leaves room below the EQ area.
		cUtilityMethods.SetRigidSize(this, mGEQImages.mGEQBackgroundProcessingScreenConstQ.getWidth(null), mGEQImages.mGEQBackgroundProcessingScreenConstQ.getHeight(null) + 200);

		// CreateGEQ must come before CreateTypeSkinDriver, because SetGEQSkin writes images into
		// the band faders it creates.
		CreateGEQ();
		CreateFader();
		CreateFreqResponseGraph();
		CreateTypeSkinDriver();
		CreateLibraryPanel();
	}

	// -----------------------------------------------------------------------------------------------

	private void CreateGEQ()
	{
		mGEQFaderPanel = new JPanel(new GridBagLayout());
		mGEQFaderPanel.setOpaque(false);

		mGEQTypeComboPanel = new JPanel();

		mGEQTypeComboLabel = new cJLabel("GEQ Mode", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Like every network object here, the combo's name begins with the instance number and the
		// formatted base name.
		mGEQTypeCombo = new cJComboBox(this, cGEQType.GEQ_TYPES, cIdentity.LABEL_DEFAULT_STYLE, mAHNet, mInstanceNumber + mBaseObjectName + " GEQ Type Combo", mFontManager, mTraceManager);

		AssembleLabeledComponentPanel(mGEQTypeComboPanel, mGEQTypeComboLabel, mGEQTypeCombo);

		// The switch has to exist before SetFaderImagesIn runs below, because that method reads
		// its state.
		mGEQInOutLEDSwitch = new cJSwingLatchingSwitch(mAHNet, mInstanceNumber + mBaseObjectName + " GEQ In Out Switch", "In", true,
				cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

		mGEQInOutLEDSwitch.addActionListener(new cGEQInOutToggleActionListener());

		mGEQFaders = new cJGEQFader[28];

		for (int FaderIndex = 0; FaderIndex < 28; FaderIndex++)
		{
			// Every fader starts with the const-Q images; SetGEQSkin swaps them when the type
			// changes. With FaderIndex 0 the %02d in the name gives "01".
			mGEQFaders[FaderIndex] = new cJGEQFader(mFaderImages.mGEQFaderBackgroundConstQ, mFaderImages.mGEQFaderBackgroundConstQ,
					mFaderImages.mGEQFaderOffConstQ, mFaderImages.mGEQFaderOffConstQ, mFaderImages.mGEQFaderConstQ, mFaderImages.mGEQFaderConstQ, true,
					mAHNet, 6, mInstanceNumber + String.format(mBaseObjectName + " " + " GEQ Fader %02d Name", FaderIndex + 1), 0x7400, 0x8C00, false, mTraceManager);

			// The inner fader is made transparent and given a zero x offset so the panel
			// background shows through and the row stays aligned.
			mGEQFaders[FaderIndex].mFader.setOpaque(false);
			mGEQFaders[FaderIndex].mFader.setXOffset(0);
		}

		// Matches each fader's in/out look to the switch's starting state.
		SetFaderImagesIn();

		String GEQLeftOutMeterName = mInstanceNumber + mBaseObjectName + " GEQ Left Out Meter";
		// Both meters use the same constant sizes, each reduced by 2 pixels, and the same level
		// arguments; their repeater parameters are set later, in CreateMeteringAssignments.
		mGEQOutLeftChannelMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0, mLiveManager.GetMeterRepeater(), -7680, 4608, 32767, -768, 4608, mAHNet,
				GEQLeftOutMeterName, cIdentity.PEQ_GEQ_LEFT_METER.width - 2, cIdentity.PEQ_GEQ_LEFT_METER.height - 2, mTraceManager);
		String GEQRightOutMeterName = mInstanceNumber + mBaseObjectName + " GEQ Right Out Meter";
		mGEQOutRightChannelMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0, mLiveManager.GetMeterRepeater(), -7680, 4608, 32767, -768, 4608, mAHNet,
				GEQRightOutMeterName, cIdentity.PEQ_GEQ_LEFT_METER.width - 2, cIdentity.PEQ_GEQ_LEFT_METER.height - 2, mTraceManager);
	}

	// -----------------------------------------------------------------------------------------------

	private void CreateFader()
	{
		mFaderPanel = new JPanel()
			{
				// Overriding paint rather than paintComponent draws the tint after the children,
				// so it covers the fader and meters. The copied Graphics keeps setColor from
				// leaking and is disposed afterwards.
				@Override
				public void paint(Graphics g)
				{
					super.paint(g);
					if (mPaintCurrentMix)
					{
						Graphics2D G2D = (Graphics2D) g.create();
						G2D.setColor(mCurrentMixColour);
						G2D.fillRect(0, 0, getWidth(), getHeight());
						G2D.dispose();
					}
				}
			};

		mFaderPanel.setName("Fader");
		mFaderPanel.setOpaque(false);

		mFader = new cJCustomModelFader(mFaderImages.mChannelFaderBackgroundImage, mFaderImages.mChannelFaderImage, true, 3,
				miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));

		// The mono and left meters share the left meter model; only one of them is visible, chosen
		// by mStereo.
		mFaderMeterMono = new cJCustomModelTickedBarMeter(mInternalFrame, mMeterImages.mMonoMeter129Off, mMeterImages.mMonoMeter129On, 1, 1, -7680, 4608,
				miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
		mFaderMeterLeft = new cJCustomModelTickedBarMeter(mInternalFrame, mMeterImages.mStereoLeftMeter129Off, mMeterImages.mStereoLeftMeter129On, 1, 1, -7680,
				4608, miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
		mFaderMeterMono.setVisible(mStereo == false);
		mFaderMeterLeft.setVisible(mStereo == true);
		if (mStereo == true)
		{
			mFaderMeterRight = new cJCustomModelTickedBarMeter(mInternalFrame, mMeterImages.mStereoRightMeter129Off, mMeterImages.mStereoRightMeter129On, 1,
					1, -7680, 4608, miLiveSystemManager.GetModelRepositoryManager().GetRightMeterModel(mChannelStripType, mChannelStripTypeNumber));
			mFaderMeterRight.setVisible(mStereo == true);
		}

		// Mixes-type strips get a four-state mute using the DCA images plus a PAFL switch. Other
		// strips get a plain mute and no PAFL switch.
		if (mChannelStripType.IsMixesChannelType() == true)
		{
			mFaderMuteSwitch = new cJCustomModelQuadStateLatchingSwitch(mSwitchImages.mDCAMuteStates,
					(cQuadStateLatchingSwitchModelDrv) miLiveSystemManager.GetModelRepositoryManager().GetMuteSwitchModel(mChannelStripType, mChannelStripTypeNumber),
					mTraceManager);
			mFaderPAFLSwitch = new cJCustomModelLatchingSwitch(mSwitchImages.mPAFLButtonImages, miLiveSystemManager.GetModelRepositoryManager().GetPAFLButtonModel(mChannelStripType, mChannelStripTypeNumber),
					mTraceManager);
		}
		else
		{
			mFaderMuteSwitch = new cJCustomModelLatchingSwitch(mSwitchImages.mMuteButtonImages,
					miLiveSystemManager.GetModelRepositoryManager().GetMuteSwitchModel(mChannelStripType, mChannelStripTypeNumber), mTraceManager);
		}

		// Recomputes the tint flag each time the current mix changes. It resets to false and is
		// set true only for the listed pairings. For example, an aux strip while an input channel
		// is the current mix is tinted, but a main strip while a group is current is not.
		mCurrentMixChangeListener = new ChangeListener()
			{
				@Override
				public void stateChanged(ChangeEvent e)
				{
					ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
					mCurrentMixColour = CurrentMixState.mCurrentMixChannelColour;
					mPaintCurrentMix = false;

					switch (mChannelStripType)
					{
						case MONO_AUX_CHANNEL:
						case STEREO_AUX_CHANNEL:
							{
								switch (CurrentMixState.mCurrentMixChannelStripType)
								{
									case MONO_MATRIX_CHANNEL:
									case STEREO_MATRIX_CHANNEL:
									case MONO_GROUP_CHANNEL:
									case STEREO_GROUP_CHANNEL:
									case INPUT_CHANNEL:
									case FX_RETURN_CHANNEL:
										mPaintCurrentMix = true;
										break;
								}
								break;
							}

						case MONO_GROUP_CHANNEL:
						case STEREO_GROUP_CHANNEL:
							{
								switch (CurrentMixState.mCurrentMixChannelStripType)
								{
									case MONO_AUX_CHANNEL:
									case STEREO_AUX_CHANNEL:
									case MONO_MATRIX_CHANNEL:
									case STEREO_MATRIX_CHANNEL:
										mPaintCurrentMix = true;
										break;
								}
								break;
							}
						case MAIN_CHANNEL:
							{
								switch (CurrentMixState.mCurrentMixChannelStripType)
								{
									case MONO_MATRIX_CHANNEL:
									case STEREO_MATRIX_CHANNEL:
										mPaintCurrentMix = true;
										break;
								}
								break;
							}
					}
					// The repaint always runs, so the tint also disappears when the flag turns
					// false.
					mFaderPanel.repaint();
				}
			};
	}

	// -----------------------------------------------------------------------------------------------

	private void CreateFreqResponseGraph()
	{
		// The graph is sized to a fixed 852 by 108 pixels. Setup gives it its network name and a
		// band count of 28, matching the fader array.
		mFreqResponseGraph = new cGraphicEQFreqResponseGraph(cIdentity.PEQ_GRAPH_STYLE_DATA, true, 26500.0f, 23.5f, mAHNet, mFontManager, mTraceManager);

		cUtilityMethods.SetRigidSize(mFreqResponseGraph, 852, 108);
		mFreqResponseGraph.Setup(mInstanceNumber + mBaseObjectName + " GEQ Freq Response Graph", 28, 2, 0x84AE, mLiveManager.GetMeterRepeater());
		// Sets the starting peak-band visibility from the config bean; later changes arrive
		// through mShowPeakListener.
		mFreqResponseGraph.SetPeakBandIsVisible(miLiveSystemManager.GetINIFileManager().GetConfigBean().getShowRTAPeakBand());

		// Framed by a raised bevel outside a lowered bevel, on the dark panel colour.
		mGraphPanel = new JPanel();
		mGraphPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder()));
		mGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
	}

	// -----------------------------------------------------------------------------------------------

	private void CreateTypeSkinDriver()
	{
		// Lists the four GEQ type ordinals as the driver's states, so the switch state read back
		// below can index eGEQType.values().
		int TypeVals[] = { cGEQType.eGEQType.GEQ_CONST_Q.ordinal(), cGEQType.eGEQType.GEQ_NON_CONST_Q.ordinal(), cGEQType.eGEQType.GEQ_WYSIWYG.ordinal(),
				cGEQType.eGEQType.GEQ_HYBRID.ordinal() };

		// The driver is constructed between the registry router's poll lock and unlock; keep the
		// two calls together if this code moves.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		mGEQSkinDriver = new cMultiStateSwitchModelDrv(mAHNet, mInstanceNumber + mBaseObjectName + " GEQ Type Skin Driver", TypeVals, false, false, mTraceManager);
		mAHNet.GetRegistryRouter().MessagesPollUnLock();

		mGEQSkinDriver.addValueChangeListener(new cGEQSkinDriverChangeListener());

		// Applies the skin for the driver's current state, so the faders start with the matching
		// images.
		SetGEQSkin(cGEQType.eGEQType.values()[mGEQSkinDriver.GetSwitchState()]);
	}

	// -----------------------------------------------------------------------------------------------

	private void CreateLibraryPanel()
	{
		// Clickable "LIBRARY" label panel; the library panel itself sits on the glass pane.
		mLibraryPopupPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, new Dimension(60, 20));
		mLibraryPopupPanel.add(new cJLabel("LIBRARY", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));

		// Starts hidden and is anchored bottom-left on the glass pane, with a 5-pixel left inset
		// and a 4-pixel bottom inset.
		mLibraryPanel = new cLibraryPanel(this, "GEQ", cIdentity.POPUP_LIBRARY_SIZE, miLiveSystemManager);
		mLibraryPanel.setVisible(false);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LAST_LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 5, 4, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mInternalFrame.GetGlassPane().add(mLibraryPanel, GBConst);

		// Only opens the library; CloseLibrary is the way to hide it again.
		mLibraryPopupPanel.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseReleased(MouseEvent e)
				{
					mLibraryPanel.setVisible(true);
				}
			});
	}

	// -----------------------------------------------------------------------------------------------

	public void CloseLibrary()
	{
		// Hides the library pop-up that the mouse listener on the LIBRARY panel shows.
		mLibraryPanel.setVisible(false);
	}

	// -----------------------------------------------------------------------------------------------

	private void Layout()
	{
		// Layout runs after Create, so this replaces the background that SetGEQSkin chose during
		// CreateTypeSkinDriver, until the skin driver next reports a change.
		mBackground = mGEQImages.mGEQBackgroundProcessingScreenConstQ;

		// Each fader is followed by an 8-pixel strut, the last one included, giving 28 faders and
		// 28 struts.
		mGEQFaderPanel.setLayout(new BoxLayout(mGEQFaderPanel, BoxLayout.X_AXIS));
		for (int FaderIndex = 0; FaderIndex < 28; FaderIndex++)
		{
			mGEQFaderPanel.add(mGEQFaders[FaderIndex]);
			mGEQFaderPanel.add(Box.createHorizontalStrut(8));
		}

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LAST_LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(4, 4, 4, 4);
		GBConst.weightx = 1;
		GBConst.weighty = 1;

		mGraphPanel.setLayout(new BoxLayout(mGraphPanel, BoxLayout.X_AXIS));

		mGraphPanel.add(mFreqResponseGraph, GBConst);

		// Component names used by the runtime layout
		mGEQFaderPanel.setName("GEQFaders");
		// The runtime layouts set below place children by these names, so a renamed component must
		// match the layout's data.
		mLibraryPopupPanel.setName("Library");
		mFader.setName("ChannelFader");
		mFaderMeterMono.setName("ChannelMeter");
		mFaderMeterLeft.setName("ChannelMeterLeft");
		if (mStereo == true)
		{
			mFaderMeterRight.setName("ChannelMeterRight");
		}
		mFaderMuteSwitch.setName("MuteButton");
		if (mFaderPAFLSwitch != null)
		{
			mFaderPAFLSwitch.setName("PAFLButton");
		}
		mGEQTypeComboPanel.setName("TypeCombo");
		mGEQInOutLEDSwitch.setName("InButton");
		mFaderPanel.setName("FaderPanel");
		mGraphPanel.setName("FreqResponseGraph");

		// Fader Panel Layout
		mFaderPanel.setLayout(new cRuntimeLayout(getClass(), mFaderPanel, false, mInternalFrame.GetGlassPane()));
		// The fader panel and the main panel each get a runtime layout built for this class and
		// given the glass pane; children are added after the layout is set.
		mFaderPanel.add(mFader);
		mFaderPanel.add(mFaderMeterMono);

		mFaderPanel.add(mFaderMeterLeft);
		// The right meter exists only in stereo, so it is added only then.
		if (mStereo == true)
		{
			mFaderPanel.add(mFaderMeterRight);
		}

		// Main Panel Layout
		setLayout(new cRuntimeLayout(getClass(), this, false, mInternalFrame.GetGlassPane()));
		add(mGEQFaderPanel);
		add(mLibraryPopupPanel);
		add(mFaderPanel);
		add(mGEQTypeComboPanel);
		add(mGEQInOutLEDSwitch);
		add(mGraphPanel);
		add(mFaderMuteSwitch);
		// The PAFL switch is null for strips that are not mixes channel types.
		if (mFaderPAFLSwitch != null)
		{
			add(mFaderPAFLSwitch);
		}

	}

	// -----------------------------------------------------------------------------------------------
	private void Link()
	{
		// The name has to exist first, because both assignment methods use it as the source path.
		// Passing 0 adds links, while ChannelNumberChanged passes 0xff to drop them.
		CreateIntermediateName();
		CreateStaticAssignments(0);
		CreateDynamicAssignments(0);
		CreateMeteringAssignments();
	}

	// -----------------------------------------------------------------------------------------------
	private void CreateStaticAssignments(int RemoveLinks)
	{
		// Queues two links per band from the intermediate object's parameter 0x8006 + band: one to
		// the fader's 0x8000, and one to the graph. For band index 27 the source is 0x8021. One
		// command object is refilled and submitted for every link.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		for (int faderindex = 0; faderindex < 28; faderindex++)
		{
			ParameterLinkingCommand.mSourceParameter = 0x8006 + faderindex;
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSourcePath = mIntermediateName;
			ParameterLinkingCommand.mDestinationPath = mGEQFaders[faderindex].GetNetObjectName();
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			// The band's gain also goes to the response graph, on the same parameter.
			ParameterLinkingCommand.mDestinationParameter = 0x8006 + faderindex;
			// Only the destination fields change here, so the source, remove flag and sync value
			// from the fader link carry over.
			ParameterLinkingCommand.mDestinationPath = mFreqResponseGraph.GetDriver().GetObjectName();
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}

	}

	// -----------------------------------------------------------------------------------------------

	private void CreateDynamicAssignments(int RemoveLinks)
	{
		// Queues six links from the intermediate object. Parameter 0x8000 goes to the in/out
		// switch and the graph, 0x8004 and 0x8005 go to graph parameters 0x8001 and 0x8002, and
		// 0x8003 goes to the combo and the skin driver.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// Graphic EQ Bypass
		ParameterLinkingCommand.mSourcePath = mIntermediateName;
		// The remove flag is set only once below; because the command object is reused, that value
		// applies to all six links.
		ParameterLinkingCommand.mSourceParameter = 0x8000;
		ParameterLinkingCommand.mDestinationPath = mGEQInOutLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 0xff;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = mIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 0x8000;
		ParameterLinkingCommand.mDestinationPath = mFreqResponseGraph.GetDriver().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mSyncToSource = 0xff;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		ParameterLinkingCommand.mSourcePath = mIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 0x8004;
		ParameterLinkingCommand.mDestinationPath = mFreqResponseGraph.GetDriver().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8001;
		ParameterLinkingCommand.mSyncToSource = 0xff;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		ParameterLinkingCommand.mSourcePath = mIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 0x8005;
		ParameterLinkingCommand.mDestinationPath = mFreqResponseGraph.GetDriver().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8002;
		ParameterLinkingCommand.mSyncToSource = 0xff;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		ParameterLinkingCommand.mSourcePath = mIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 0x8003;
		// A type change on the intermediate object reaches both the combo and the skin driver; the
		// driver's change then repaints the skin through cGEQSkinDriverChangeListener.
		ParameterLinkingCommand.mDestinationPath = mGEQTypeCombo.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mSyncToSource = 0xff;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = mIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 0x8003;
		ParameterLinkingCommand.mDestinationPath = mGEQSkinDriver.GetSwitchObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mSyncToSource = 0xff;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}

	// -----------------------------------------------------------------------------------------------

	private void CreateMeteringAssignments()
	{
		// The right meter reads the next parameter up; for stereo channel 3 that gives 33583 on
		// the left and 33584 on the right.
		int SourceParam = CalcPostGEQMeterRepeater(mChannelNumber);

		mGEQOutLeftChannelMeter.SetMeteringRepeaterParameter(SourceParam);
		if (mStereo == true)
		{
			mGEQOutRightChannelMeter.SetMeteringRepeaterParameter(SourceParam + 1);
		}
	}

	// -----------------------------------------------------------------------------------------------

	protected int CalcPostGEQMeterRepeater(int ChannelNumber)
	{
		// Channels 0 to 31 add their number to the base, so channel 5 gives 33585. Any higher
		// channel, such as 40, returns the base 33580 unchanged. Protected, so a subclass can
		// override it.
		int MeterRepeatedIndex = 33580;
		if(ChannelNumber < 32)
		{
			 MeterRepeatedIndex += ChannelNumber;
		}
		return MeterRepeatedIndex;
	}

	// -----------------------------------------------------------------------------------------------

	private void CreateIntermediateName()
	{
		Vector<String> LeftTargetObjectNames = new Vector<String>(1);

		// Host name plus a one-based two-digit mix number; channel 4 gives "Mix Channel 05 -
		// Intermediate" after "Graphic EQ, ".
		mIntermediateName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName()
				+ String.format("Graphic EQ, Mix Channel %02d - Intermediate", mChannelNumber + 1);

		// Strip type and within-type number are looked up fresh from mChannelNumber here, unlike
		// mChannelStripTypeNumber, which stays as set in the constructor.
		String MixTypeName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber).name;
		int ChannelNumberWithinType = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);

		// Stereo gives the library separate left and right target names ending in "Left" and
		// "Right". Mono gives one name formatted with an empty last field, so it ends in a space.
		// The library panel must already exist, which is why Create runs before Link.
		if (mStereo)
		{
			Vector<String> RightTargetObjectNames = new Vector<String>(1);
			LeftTargetObjectNames.add(miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName()
					+ String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "Left"));

			RightTargetObjectNames.add(miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName()
					+ String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "Right"));

			mLibraryPanel.SetStereoTargetNames(LeftTargetObjectNames, RightTargetObjectNames);
		}
		else
		{
			LeftTargetObjectNames.add(miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName()
					+ String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, ""));

			mLibraryPanel.SetMonoTargetNames(LeftTargetObjectNames);
		}
	}

	// -----------------------------------------------------------------------------------------------

	private void Addlisteners()
	{
		// The right-click menu offers copy, paste and reset for this strip's GEQ data.
		addMouseListener(new cSpawnPopupMenuMouseListener(new cGEQProcessingCPRPopupMenuFactory()));
		miLiveSystemManager.AddMixChangeListener(mCurrentMixChangeListener);
		// The config property's new value is cast to Boolean and passed straight to the graph.
		mShowPeakListener = new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				mFreqResponseGraph.SetPeakBandIsVisible((Boolean) evt.getNewValue());
			}
		};
		miLiveSystemManager.GetINIFileManager().GetConfigBean().addPropertyChangeListener("Show RTA",
				mShowPeakListener);
	}

	// -----------------------------------------------------------------------------------------------

	private void RemoveListeners()
	{
		// Removal uses the same property name and listener instance as Addlisteners; the reference
		// is cleared afterwards.
		miLiveSystemManager.GetINIFileManager().GetConfigBean().removePropertyChangeListener("Show RTA",
				mShowPeakListener);
		mShowPeakListener = null;
		miLiveSystemManager.RemoveMixChangeListener(mCurrentMixChangeListener);
	}

	// -----------------------------------------------------------------------------------------------

	@Override
	protected void paintComponent(Graphics g)
	{
		// The background is drawn first, 4 pixels down. Because the panel is not opaque,
		// super.paintComponent does not fill over it.
		g.drawImage(mBackground, 0, 4, null);
		super.paintComponent(g);
	}

	// -----------------------------------------------------------------------------------------------

	public void ChannelNumberChanged(int NewChannelNumber, boolean Stereo)
	{
		// The first call only records that setup has happened. Later calls first send the current
		// dynamic and static links again with the remove flag 0xff to drop them, then rebuild them
		// for the new channel, so links to the old intermediate object are not left behind.
		boolean Relink = (mFirstTime == false);
		if (Relink)
		{
			CreateDynamicAssignments(0xff);
			CreateStaticAssignments(0xff);
		}

		// On the first call nothing is removed, and the static fader links keep the source that
		// Link gave them in the constructor.
		mFirstTime = false;
		ChannelSelected(NewChannelNumber, Stereo);
		if (Relink)
		{
			CreateStaticAssignments(0);
		}
	}

	// -----------------------------------------------------------------------------------------------

	public void ChannelSelected(int NewChannelNumber, boolean Stereo)
	{
		// The order matters: the intermediate name must be rebuilt from the new channel number
		// before the dynamic links and meter parameters that use it are sent. Static fader links
		// are not rebuilt here; ChannelNumberChanged rebuilds them after this.
		mChannelNumber = NewChannelNumber;
		// Only linking, metering and library target names follow the new stereo flag; the fader
		// meters built in the constructor stay as they were.
		mStereo = Stereo;

		CreateIntermediateName();
		CreateDynamicAssignments(0);
		CreateMeteringAssignments();
	}

	// -----------------------------------------------------------------------------------------------

	private void SetFaderImagesIn()
	{
		// The faders show their in look only when the switch is ON. The null checks let this run
		// before the faders exist or after Destruct has cleared them.
		boolean SwitchIn = mGEQInOutLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON;

		if (mGEQFaders != null)
		{
			for (int i = 0; i < mGEQFaders.length; i++)
			{
				if (mGEQFaders[i] != null)
				{
					mGEQFaders[i].SetGEQInState(SwitchIn);
				}
			}
		}
	}

	// -----------------------------------------------------------------------------------------------

	private class cGEQProcessingCPRPopupMenuFactory implements iPopupMenuFactory
	{
		/**
		 * Replaced on every CreatePopupMenu call, so AboutToShowMenu and MenuClosed act on the
		 * menu built most recently and need CreatePopupMenu to run first.
		 */
		private iPopupMenuItemFactory mCPRMenu;

		@Override
		public JPopupMenu CreatePopupMenu()
		{
			JPopupMenu Menu = new JPopupMenu();
			// Strip type and number are looked up at menu time from the current mix output, so the
			// menu follows channel changes.
			cMixConfigurationSettings.eChannelStripType StripType = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber);
			int StripNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);

			mCPRMenu = new cCopyPasteResetPopupMenuItemFactory(miLiveSystemManager, StripType, StripNumber, mStereo, cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_GEQ);

			// A bold "GEQ" header sits above the copy, paste and reset items.
			JLabel GEQLabel = new JLabel("GEQ");
			GEQLabel.setFont(GEQLabel.getFont().deriveFont(Font.BOLD));
			Menu.add(GEQLabel);

			for (JMenuItem Item : mCPRMenu.GetMenuItems())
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

	// -----------------------------------------------------------------------------------------------

	protected class cGEQInOutToggleActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Responds only to events from the in/out switch, then refreshes every fader's in/out
			// look.
			if (mGEQInOutLEDSwitch == e.getSource())
			{
				SetFaderImagesIn();
			}
		}
	}

	// -----------------------------------------------------------------------------------------------

	protected class cGEQSkinDriverChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Responds only to the skin driver, whose switch state is used as an ordinal of
			// eGEQType.
			if (mGEQSkinDriver == e.getSource())
			{
				SetGEQSkin(cGEQType.eGEQType.values()[mGEQSkinDriver.GetSwitchState()]);
			}
		}
	}

	// -----------------------------------------------------------------------------------------------

	private void SetGEQSkin(cGEQType.eGEQType GEQType)
	{
		// Each type picks a background and four fader images: the same background twice, then the
		// off image and the fader image. A type with no case here changes nothing but still
		// repaints.
		switch (GEQType)
		{
			case GEQ_CONST_Q:
				mBackground = mGEQImages.mGEQBackgroundProcessingScreenConstQ;
				for (int FaderIndex = 0; FaderIndex < 28; FaderIndex++)
				{
					mGEQFaders[FaderIndex].SetFaderImages(mFaderImages.mGEQFaderBackgroundConstQ, mFaderImages.mGEQFaderBackgroundConstQ,
							mFaderImages.mGEQFaderOffConstQ, mFaderImages.mGEQFaderConstQ);
				}
				break;

			case GEQ_NON_CONST_Q:
				mBackground = mGEQImages.mGEQBackgroundProcessingScreenNonConstQ;
				for (int FaderIndex = 0; FaderIndex < 28; FaderIndex++)
				{
					mGEQFaders[FaderIndex].SetFaderImages(mFaderImages.mGEQFaderBackgroundNonConstQ, mFaderImages.mGEQFaderBackgroundNonConstQ,
							mFaderImages.mGEQFaderOffNonConstQ, mFaderImages.mGEQFaderNonConstQ);
				}
				break;

			case GEQ_WYSIWYG:
				mBackground = mGEQImages.mGEQBackgroundProcessingScreenDigiQ;
				for (int FaderIndex = 0; FaderIndex < 28; FaderIndex++)
				{
					mGEQFaders[FaderIndex].SetFaderImages(mFaderImages.mGEQFaderBackgroundDigiQ, mFaderImages.mGEQFaderBackgroundDigiQ,
							mFaderImages.mGEQFaderOffDigiQ, mFaderImages.mGEQFaderDigiQ);
				}
				break;

			case GEQ_HYBRID:
				mBackground = mGEQImages.mGEQBackgroundProcessingScreenHybrid;
				for (int FaderIndex = 0; FaderIndex < 28; FaderIndex++)
				{
					mGEQFaders[FaderIndex].SetFaderImages(mFaderImages.mGEQFaderBackgroundHybrid, mFaderImages.mGEQFaderBackgroundHybrid,
							mFaderImages.mGEQFaderOffHybrid, mFaderImages.mGEQFaderHybrid);
				}
				break;
		}
		// Repaints the whole panel, so the new background and fader images appear together.
		repaint();
	}

	// -----------------------------------------------------------------------------------------------
}
