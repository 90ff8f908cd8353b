/*
 * Builds a meter page for input channels, mix outputs, monitors, FX and user pages, picked by
 * navigation toggle buttons. ConfigureMeterPageToCurrentMode is the one rebuild path: it clears
 * the centre panels and rebinds a growing pool of reusable cMeterDisplay strips, or 64 fixed small
 * input strips, to metering-repeater source parameters chosen per channel type. Gain-reduction LED
 * models for inputs and mix outputs are built up front, fed by parameter-link commands queued
 * under the registry poll lock, and handed to strips as they are bound. Change listeners rebuild
 * models or the page, and the top bar sets the input metering point and user-page names.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultTickedQuadStateLEDModelDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJCustomModelTickedQuadStateLED;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.iMeteringRepeater;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cInputConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.cMixConfigurationData;
import com.galderex.ilive.cMixConfigurationSettings.cMixesChannelData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserMeterData;
import com.galderex.ilive.cUserMeterXMLKeys.eChannelType;
import com.galderex.ilive.cUserProfile.eUserPermission;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.ciDRLiveMeteringRepeater;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iCustomMeterManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Inner classes read this window's fields directly, so meter strips, listeners and the GR caption
 * column all share mCurrentMode, the LED model arrays and mMixConfigurationSettings.
 */
public class cTFTMeterViewWin extends ciLiveWindowBase
{

	// ******************************************************************
	// Private constants
	// ******************************************************************
	private static final int MAX_NUMBER_OF_INPUT_METERS = 64;

	/**
	 * Selects which gain-reduction captions cGRButtonDisplay shows. ENUM_NONE hides all three,
	 * ENUM_NOTGATE blanks the gate caption but keeps its space, and ENUM_ALL shows gate,
	 * compressor and limiter.
	 */
	private static enum eGRMeterState
	{
		ENUM_NONE,
		ENUM_NOTGATE,
		ENUM_ALL
	}

	/**
	 * Public so callers can drive the page through SetCurrentMeterViewType. Every constant except
	 * UNDEFINED has a navigation button in mButtonTypeMap, and UNDEFINED builds no meters.
	 */
	public static enum eMeterViewType
	{
		METERVIEW_MODE_UNDEFINED,
		METERVIEW_MODE_GROUPS,
		METERVIEW_MODE_AUX,
		METERVIEW_MODE_MAINS,
		METERVIEW_MODE_MATRIX,
		METERVIEW_MODE_FX,
		METERVIEW_MODE_USER1,
		METERVIEW_MODE_USER2,
		METERVIEW_MODE_IN1_16,
		METERVIEW_MODE_IN17_32,
		METERVIEW_MODE_IN33_48,
		METERVIEW_MODE_IN49_64,
		METERVIEW_MODE_IN65_80,
		METERVIEW_MODE_IN81_96,
		METERVIEW_MODE_IN97_112,
		METERVIEW_MODE_IN113_128,
		METERVIEW_MODE_IN129_145,
		METERVIEW_MODE_IN146_160,
		METERVIEW_MODE_IN161_176,
		METERVIEW_MODE_IN177_192,
		METERVIEW_MODE_IN193_208,
		METERVIEW_MODE_IN209_224,
		METERVIEW_MODE_IN225_240,
		METERVIEW_MODE_IN241_256,
		METERVIEW_MODE_USER3,
		METERVIEW_MODE_USER4,
		METERVIEW_MODE_RTA,
		METERVIEW_MODE_MONITOR,
		METERVIEW_MODE_IN1_64,
		METERVIEW_MODE_IN65_128
	}

	/**
	 * Metering tap points offered in the top-bar combo, whose items are these constants. The
	 * ordinal is persisted in the INI config bean and read back by index in the constructor, so
	 * reordering or removing constants changes what saved settings select, and an out-of-range
	 * stored ordinal throws there.
	 */
	private enum eInputMeteringSourcePoints
	{
		METERING_POINT_INPUT_POST_DIGITAL_ATTEN("Post PreAmp/Trim"),
		METERING_POINT_INPUT_POST_PEQ("Post Gate/PEQ"),
		METERING_POINT_INPUT_POST_COMP("Post Compressor"),
		METERING_POINT_INPUT_POST_LIMITER("Post Limiter/De-Ess"),
		METERING_POINT_INPUT_POST_DELAY("Post Delay");
		public String mName;

		eInputMeteringSourcePoints(String Name)
		{
			mName = Name;
		}

		/**
		 * Returns the display label, so anything rendering the constant through toString shows the
		 * readable tap name.
		 */
		public String toString()
		{
			return mName;
		}
	}

	/**
	 * Small-strip geometry in pixels, used by Create64InputMeters for spacing and by
	 * cSmallInputMeterDisplay for its rigid sizes.
	 */
	private static final int SMALL_INPUT_METER_WIDTH = 14;
	private static final int SMALL_INPUT_METER_HEIGHT = 120;
	private static final int SMALL_INPUT_METER_LABEL_HEIGHT = 75;
	/**
	 * 120 for the meter plus 75 for the number and rotated name gives each small strip a height of
	 * 195 pixels.
	 */
	private static final int SMALL_INPUT_METER_TOTAL_HEIGHT = SMALL_INPUT_METER_HEIGHT
			+ SMALL_INPUT_METER_LABEL_HEIGHT;
	// ******************************************************************
	// Member variables
	// ******************************************************************
	private boolean mFirstTime = true;
	/**
	 * The master stage box and its mix configuration are cached at construction, while
	 * CreateMixMeters and CreateFXMeters fetch the configuration again from the live manager on
	 * each build.
	 */
	private cStageBoxDiscoveryObject mMasterStageBoxDiscoveryObject;
	private cMixConfigurationSettings mMixConfigurationSettings;
	private cChannelMapperDiscovery mChannelMapperDiscovery;

	private iCustomMeterManager mCustomMeterManager;

	private cJPanelImageBorder mTopBarPanel;
	private cJPanelImageBorder mMeterView;
	private cJPanelImageBorder mInputs1_32MeterView;
	private cJPanelImageBorder mInputs33_64MeterView;
	private cJColouredPanel mMeterPanel;
	private cJColouredPanel mMixMeterPanel;
	private JScrollPane mMixMeterScrollPane;
	/**
	 * Drives every switch in the page. It is changed by the button adapter, SetCurrentMode,
	 * SetCurrentMeterViewType, SetUserMeterCustomiseWin and the first AboutToShowWindow.
	 */
	private eMeterViewType mCurrentMode;
	/**
	 * Pool of large meter strips reused across modes. CheckandCreateMeterDisplay appends strips
	 * until the requested count exists, and nothing removes them until Destruct clears and nulls
	 * the field.
	 */
	private Vector<cMeterDisplay> mMeterDisplays = new Vector<cMeterDisplay>(
			20, 10);
	/**
	 * PAFL strip kept outside the pool, with meter number -1 and a null channel strip type, which
	 * is what makes ResetNameAndColour label it PAFL. Only the monitor page places it.
	 */
	private cMeterDisplay mPAFLMeter;
	/**
	 * One small strip per slot of the 64-channel views. A stereo channel uses the slot of its left
	 * channel and leaves the next slot unplaced.
	 */
	private cSmallInputMeterDisplay[] mSmallInputMeterDisplays = new cSmallInputMeterDisplay[MAX_NUMBER_OF_INPUT_METERS];

	/**
	 * Caption column for the GR LEDs, placed at the left of mMeterView in most modes.
	 */
	private cGRButtonDisplay mButtonScreeen;
	private cMeterSouthToolBar mNavigatePanel;
	private cButtonAdapter mButtonListener;
	/**
	 * Input GR LED models indexed by slave number, then channel within that slave (0 to 63).
	 * Entries for the right channel of a stereo pair stay null because creation skips them.
	 */
	private cDefaultTickedQuadStateLEDModelDrv[][] mInputGateGRLEDModels = new cDefaultTickedQuadStateLEDModelDrv[2][64];
	private cDefaultTickedQuadStateLEDModelDrv[][] mInputCompressorGRLEDModels = new cDefaultTickedQuadStateLEDModelDrv[2][64];
	private cDefaultTickedQuadStateLEDModelDrv[][] mInputLimiterGRLEDModels = new cDefaultTickedQuadStateLEDModelDrv[2][64];
	/**
	 * Mix output GR LED models indexed by mix output number. Only outputs that exist and are the
	 * first of a stereo pair get a model.
	 */
	private cDefaultTickedQuadStateLEDModelDrv[] mMixOutputCompressorGRLEDModels = new cDefaultTickedQuadStateLEDModelDrv[32];
	private cDefaultTickedQuadStateLEDModelDrv[] mMixOutputLimiterGRLEDModels = new cDefaultTickedQuadStateLEDModelDrv[32];
	/**
	 * Maps each navigation toggle to its mode, so the single cButtonAdapter can switch by event
	 * source.
	 */
	private Map<cEditorJToggleButton, eMeterViewType> mButtonTypeMap;
	private cEditorJToggleButton mCustomiseButton;
	private cEditorJButton mUserNameButton;
	private cJComboBox mInputMeterSourcePoint;

	private cInputStereoChangeListener mInputStereoChangeListener;
	private cStageBoxConfigChangedAdapter mStageboxConfigListener;
	private cUserMeterChangeListener mUserMeterChangeListener;
	private cNameChangeListener mNameChangeListener;
	private cColourChangeListener mColourChangeListener;
	private ChangeListener mFXUnitChangeListener;


	private cStringPopup mUserNameStringPopup;
	/**
	 * User button whose name the popup is editing. ResetUserName compares it by identity to pick
	 * user slot 0 to 3.
	 */
	private Object mUserNameTarget;
	private ChangeListener mStageBoxHotplugListener;
	/**
	 * Current metering tap for input meters. It is loaded from the persisted ordinal and updated
	 * by the combo listener.
	 */
	private eInputMeteringSourcePoints mCurrentInputMeteringSourcePoint;

	private cRTAWin mRTAWin;
	private cUserMeterCustomiseWin mUserMeterCustomiseWin;
	/**
	 * Popup-menu listener attached to mMeterView for the current user page. It is removed on each
	 * rebuild, so only one is registered at a time.
	 */
	private cUserMenuMouseListener mCurrentPanelUserMenuMouseListener;

	// ******************************************************************
	// Public methods
	// ******************************************************************
	// ** PUBLIC MEMBER
	// ********************************************************************
	public cTFTMeterViewWin(cJInternalFrame InternalFrame,
			ciLiveSystemManager LiveSystemManager)
	{
		// GridBagLayout lets DoBaseLayout stack the top bar, meter area and navigation bar in
		// rows.
		super(InternalFrame, null, new GridBagLayout(), LiveSystemManager);

		// These manager objects are fetched before any strip or model is built, because the later
		// steps read them.
		mCustomMeterManager = mLiveManager.GetCustomMeterManager();
		mMasterStageBoxDiscoveryObject = mLiveManager
				.GetStageBoxDiscoveryObject();
		mMixConfigurationSettings = mMasterStageBoxDiscoveryObject
				.GetMixConfiguration();
		mChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscovery();

		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		// Start creating and initialising all internal and external objects
		mButtonScreeen = new cGRButtonDisplay();

		// Single shared popup for editing user page names. Its enter listener stores the text
		// through ResetUserName.
		mUserNameStringPopup = new cStringPopup(this, "User Name", 6, false,
				false, ciLiveIdentity.CHAR_SET_USER_METER_GROUP_NAME, false,
				true, mLiveManager);
		mUserNameStringPopup
				.AddEnterPressedListener(new cUserNameStringPopupChangeListener());


		// Mode is UNDEFINED while construction runs. ConfigureMeterPageToCurrentMode also returns
		// early until the first show, so nothing is built yet.
		mCurrentMode = eMeterViewType.METERVIEW_MODE_UNDEFINED;
		// Must be read before InitialiseTopBarPanel, which selects this ordinal in the
		// source-point combo.
		mCurrentInputMeteringSourcePoint = eInputMeteringSourcePoints
				.values()[miLiveSystemManager.GetINIFileManager()
				                              .GetConfigBean().getInputMeterSourceOrdinal()];
		// All 64 small strips are created now and only repositioned and rebound later, so
		// switching to a 64-input page creates no strips.
		for (int i = 0; i < mSmallInputMeterDisplays.length; i++)
		{
			mSmallInputMeterDisplays[i] = new cSmallInputMeterDisplay(this,
					mAHNet, mImageManager, i, mTraceManager);
		}

		// The PAFL strip is bound once here to a fixed stereo source: 33868 for the left meter and
		// 33869 for the right, because SetMeterDisplay adds one for the right side.
		mPAFLMeter = new cMeterDisplay(this, mAHNet, mImageManager, -1,
				mTraceManager);
		mPAFLMeter.SetMeterDisplay(null, 33868,
				mLiveManager.GetMeterRepeater(), true, 0, "");

		// Creates mTopBarPanel and its controls; DoBaseLayout adds the panel, and
		// SetTopBarComponents later shows or hides the controls.
		InitialiseTopBarPanel();
		// Main meter area, 417 pixels high. The two 206-pixel input views occupy the same rows and
		// are shown instead of it in 64-input modes.
		mMeterView = new cJPanelImageBorder(null,
				mBorderRepository.mDarkGreyPanelBorder, null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				new Dimension(790, 417));
		mMeterView.setLayout(new BoxLayout(mMeterView, BoxLayout.X_AXIS));

		mInputs1_32MeterView = new cJPanelImageBorder(null,
				mBorderRepository.mDarkGreyPanelBorder, null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				new Dimension(790, 206));
		mInputs1_32MeterView.setVisible(false);


		mInputs33_64MeterView = new cJPanelImageBorder(null,
				mBorderRepository.mDarkGreyPanelBorder, null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				new Dimension(790, 206));
		mInputs33_64MeterView.setVisible(false);

		mMeterPanel = new cJColouredPanel(
				cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mMeterPanel.setLayout(new BoxLayout(mMeterPanel, BoxLayout.X_AXIS));

		mMixMeterPanel = new cJColouredPanel(
				cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mMixMeterPanel
		.setLayout(new BoxLayout(mMixMeterPanel, BoxLayout.X_AXIS));
		// Mix meters sit in a pane that scrolls sideways, so mix pages with more strips than fit
		// the 790-pixel width stay reachable.
		mMixMeterScrollPane = new JScrollPane(mMixMeterPanel,
				JScrollPane.VERTICAL_SCROLLBAR_NEVER,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mMixMeterScrollPane.setBorder(null);

		// Registers the config, name, colour, hotplug, stereo and FX listeners. Each is guarded,
		// so repeat calls do not register twice.
		InstallListeners();

		// Must run before DoBaseLayout, which adds mNavigatePanel, and before any code that reads
		// the user buttons.
		CreateSouthToolBarNavigationPanel();

		// The RTA window is registered as a child window. Only its signal generator panel is
		// placed on the page, and only in RTA mode.
		mRTAWin = new cRTAWin(mInternalFrame, mLiveManager, mImageManager,
				"cTFTMeterViewWin");
		AddChildcWindowBase(mRTAWin);
		mUserMeterCustomiseWin = new cUserMeterCustomiseWin(mInternalFrame,
				miLiveSystemManager, 0);
		AddChildcWindowBase(mUserMeterCustomiseWin);
		mUserMeterCustomiseWin.setVisible(false);
		// Needs mUserMeterCustomiseWin and mNavigatePanel to exist, so it runs after both are
		// created.
		DoBaseLayout();
		// Call the creation and linking methods finally
		CreateAllInputGRModels();

		// GR models are built before the first page rebuild, because AssignGRMeterParameters reads
		// these arrays when strips are bound.
		CreateAllMixOutputGRModels();
		// The first AboutToShowWindow replaces this RTA mode with GROUPS, because mFirstTime is
		// still true.
		mCurrentMode = eMeterViewType.METERVIEW_MODE_RTA;
		// Applies permissions to the Customise and name buttons. Its page rebuild returns
		// immediately while mFirstTime is set.
		RevalidateCurrentSecurityPolicy();
	}

	/**
	 * Each listener is created only when its field is null, so calling this again does nothing for
	 * listeners already installed. RemoveListeners nulls the fields, which lets a later call
	 * register afresh.
	 */
	private void InstallListeners()
	{
		if (mUserMeterChangeListener == null)
		{
			mUserMeterChangeListener = new cUserMeterChangeListener();
			mLiveManager.GetCustomMeterManager().AddCustomMeterListener(
					mUserMeterChangeListener);
		}
		// The name and colour listeners are created together with the stage box listener, so one
		// null check guards all three registrations.
		if (mStageboxConfigListener == null)
		{

			mStageboxConfigListener = new cStageBoxConfigChangedAdapter();
			mNameChangeListener = new cNameChangeListener();
			mColourChangeListener = new cColourChangeListener();
			cStageBoxDiscoveryObject StageBoxDiscObject = mLiveManager
					.GetStageBoxDiscoveryObject();
			// Only the mix configuration listener depends on the stage box object; the name and
			// colour listeners are registered even when it is null.
			if (StageBoxDiscObject != null)
			{
				StageBoxDiscObject
				.addMixConfigChangeListener(mStageboxConfigListener);
			}

			// The same name and colour pair is registered for input, mix, FX return, monitor and
			// DCA strip types, so a change to any of them triggers NameColourChange.
			mLiveManager.AddChannelNamesAndColoursChangeListener(
					eChannelStripType.INPUT_CHANNEL, mNameChangeListener,
					mColourChangeListener);
			mLiveManager.AddChannelNamesAndColoursChangeListener(
					eChannelStripType.MIXES_CHANNEL_TYPES,
					mNameChangeListener, mColourChangeListener);
			mLiveManager.AddChannelNamesAndColoursChangeListener(
					eChannelStripType.FX_RETURN_CHANNEL, mNameChangeListener,
					mColourChangeListener);
			mLiveManager.AddChannelNamesAndColoursChangeListener(
					eChannelStripType.MONITOR_TYPES, mNameChangeListener,
					mColourChangeListener);
			mLiveManager.AddChannelNamesAndColoursChangeListener(
					eChannelStripType.DCA_CHANNEL, mNameChangeListener,
					mColourChangeListener);

		}

		// A slave unit status change can alter which input channels have a stage box, so the page
		// is rebuilt. The destroyed check stops late callbacks after Destruct.
		if (mStageBoxHotplugListener == null)
		{
			mStageBoxHotplugListener = new ChangeListener()
			{

				@Override
				public void stateChanged(ChangeEvent e)
				{
					if (HaveWeBeenDestroyedYet())
					{
						return;
					}
					ConfigureMeterPageToCurrentMode();
				}
			};
			mLiveManager
			.AddSlaveUnitStatusChangeListener(mStageBoxHotplugListener);
		}
		// Stereo pairing changes rebuild the input GR models as well as the page; see
		// cInputStereoChangeListener.
		if (mInputStereoChangeListener == null)
		{
			mInputStereoChangeListener = new cInputStereoChangeListener();
			mLiveManager
			.AddInputStereoStatusChangeListener(mInputStereoChangeListener);
		}
		// An FX routing change can alter which sends and returns pass IsFXSendShort and
		// IsFXReturnShort, so the page is rebuilt.
		if (mFXUnitChangeListener == null)
		{
			mFXUnitChangeListener = new ChangeListener()
			{

				@Override
				public void stateChanged(ChangeEvent e)
				{
					ConfigureMeterPageToCurrentMode();
				}

			};
			mChannelMapperDiscovery.AddFXTargetChangeListener(mFXUnitChangeListener);
		}
	}


	/**
	 * Undoes InstallListeners and nulls each field, so a second call does nothing.
	 */
	private void RemoveListeners()
	{
		if (mUserMeterChangeListener != null)
		{
			mLiveManager.GetCustomMeterManager().RemoveCustomMeterListener(
					mUserMeterChangeListener);
			mUserMeterChangeListener = null;
		}
		if (mStageboxConfigListener != null)
		{
			cStageBoxDiscoveryObject StageBoxDiscObject = mLiveManager
					.GetStageBoxDiscoveryObject();
			if (StageBoxDiscObject != null)
			{
				StageBoxDiscObject
				.removeMixConfigChangeListener(mStageboxConfigListener);
			}
			mLiveManager
			.RemoveInputStereoStatusChangeListener(mStageboxConfigListener);

			mLiveManager.RemoveChannelNamesAndColoursChangeListener(
					eChannelStripType.INPUT_CHANNEL, mNameChangeListener,
					mColourChangeListener);
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(
					eChannelStripType.FX_RETURN_CHANNEL, mNameChangeListener,
					mColourChangeListener);
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(
					eChannelStripType.MIXES_CHANNEL_TYPES,
					mNameChangeListener, mColourChangeListener);
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(
					eChannelStripType.MONITOR_TYPES, mNameChangeListener,
					mColourChangeListener);
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(
					eChannelStripType.DCA_CHANNEL, mNameChangeListener,
					mColourChangeListener);
			mStageboxConfigListener = null;
			mNameChangeListener = null;
			mColourChangeListener = null;

		}
		if (mStageBoxHotplugListener != null)
		{
			mLiveManager
			.RemoveSlaveUnitStatusChangeListener(mStageBoxHotplugListener);
			mStageBoxHotplugListener = null;
		}
		if (mInputStereoChangeListener != null)
		{
			mLiveManager
			.RemoveInputStereoStatusChangeListener(mInputStereoChangeListener);
			mInputStereoChangeListener = null;
		}
		if (mFXUnitChangeListener != null)
		{
			mChannelMapperDiscovery.RemoveFXTargetChangeListener(mFXUnitChangeListener);
			mFXUnitChangeListener = null;
		}
	}

	/**
	 * Builds the top bar once. It holds a fixed-size combo for the input metering point, then the
	 * Set User Name and Customise buttons, all hidden until SetTopBarComponents shows the ones for
	 * the current mode.
	 */
	private void InitialiseTopBarPanel()
	{
		mTopBarPanel = new cJPanelImageBorder(null,
				mBorderRepository.mDarkGreyPanelBorder, null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				new Dimension(790, 47));
		mTopBarPanel.setLayout(new BoxLayout(mTopBarPanel, BoxLayout.X_AXIS));
		mCustomiseButton = new cEditorJToggleButton("Customise",
				cIdentity.eEditorButtonStyle.MEDIUM_LARGE);
		mCustomiseButton.setVisible(false);
		mCustomiseButton.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The isVisible guard ignores actions while the button is hidden in non-user
				// modes.
				if (mCustomiseButton.isVisible())
				{
					// Selecting Customise routes through SetUserMeterCustomiseWin with the current
					// user page's button. Deselecting it rebuilds the page, so the meters replace
					// the editor.
					if (mCustomiseButton.isSelected())
					{
						switch (mCurrentMode)
						{
						case METERVIEW_MODE_USER1:
							SetUserMeterCustomiseWin(mNavigatePanel
									.GetUser1Button());

							break;
						case METERVIEW_MODE_USER2:
							SetUserMeterCustomiseWin(mNavigatePanel
									.GetUser2Button());
							break;
						case METERVIEW_MODE_USER3:
							SetUserMeterCustomiseWin(mNavigatePanel
									.GetUser3Button());

							break;
						case METERVIEW_MODE_USER4:
							SetUserMeterCustomiseWin(mNavigatePanel
									.GetUser4Button());

							break;
						}
					}
					else
					{
						ConfigureMeterPageToCurrentMode();
					}
				}
			}

		});
		mUserNameButton = new cEditorJButton("Set User Name",
				cIdentity.eEditorButtonStyle.MEDIUM_LARGE);
		mUserNameButton.setVisible(false);
		mUserNameButton.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (mUserNameButton.isVisible())
				{
					// Only the four user modes have a name to edit; other modes match no case and
					// do nothing.
					switch (mCurrentMode)
					{
					case METERVIEW_MODE_USER1:
						SetUserName(mNavigatePanel.GetUser1Button());
						break;
					case METERVIEW_MODE_USER2:
						SetUserName(mNavigatePanel.GetUser2Button());
						break;
					case METERVIEW_MODE_USER3:
						SetUserName(mNavigatePanel.GetUser3Button());
						break;
					case METERVIEW_MODE_USER4:
						SetUserName(mNavigatePanel.GetUser4Button());
						break;
					}
				}
			}
		});
		// Combo items are the enum constants themselves, so the item listener can cast e.getItem()
		// back to eInputMeteringSourcePoints.
		mInputMeterSourcePoint = new cJComboBox(this,
				eInputMeteringSourcePoints.values(), mAHNet,
				"Input Meter Source Point Combo",
				mLiveManager.GetFontManager(), mTraceManager);
		mInputMeterSourcePoint.SetRigidSize(200, 28);
		mInputMeterSourcePoint.setVisible(false);
		// The selection is set before the item listener is added, so restoring the saved tap does
		// not fire a change.
		mInputMeterSourcePoint
		.setSelectedIndex(mCurrentInputMeteringSourcePoint
				.ordinal());
		mInputMeterSourcePoint.addItemListener(new cInputSourceComboListener());
		// Glue on both sides of the combo centres it in the space left of the fixed-gap button
		// pair at the right end.
		mTopBarPanel.add(Box.createRigidArea(new Dimension(20, 0)));
		mTopBarPanel.add(Box.createHorizontalGlue());
		mTopBarPanel.add(mInputMeterSourcePoint);
		mTopBarPanel.add(Box.createHorizontalGlue());
		mTopBarPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		mTopBarPanel.add(mUserNameButton);
		mTopBarPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		mTopBarPanel.add(mCustomiseButton);

	}

	/**
	 * User modes show naming and customising, input modes show the metering-point combo, and every
	 * other mode hides all three controls.
	 */
	private void SetTopBarComponents()
	{
		switch (mCurrentMode)
		{
		case METERVIEW_MODE_USER1:
		case METERVIEW_MODE_USER2:
		case METERVIEW_MODE_USER3:
		case METERVIEW_MODE_USER4:
			mInputMeterSourcePoint.setVisible(false);
			mCustomiseButton.setVisible(true);
			mUserNameButton.setVisible(true);
			break;
		case METERVIEW_MODE_IN1_16:
		case METERVIEW_MODE_IN17_32:
		case METERVIEW_MODE_IN33_48:
		case METERVIEW_MODE_IN49_64:
		case METERVIEW_MODE_IN65_80:
		case METERVIEW_MODE_IN81_96:
		case METERVIEW_MODE_IN97_112:
		case METERVIEW_MODE_IN113_128:
		case METERVIEW_MODE_IN129_145:
		case METERVIEW_MODE_IN146_160:
		case METERVIEW_MODE_IN161_176:
		case METERVIEW_MODE_IN177_192:
		case METERVIEW_MODE_IN193_208:
		case METERVIEW_MODE_IN209_224:
		case METERVIEW_MODE_IN225_240:
		case METERVIEW_MODE_IN241_256:
		case METERVIEW_MODE_IN1_64:
		case METERVIEW_MODE_IN65_128:
			mInputMeterSourcePoint.setVisible(true);
			mCustomiseButton.setVisible(false);
			mUserNameButton.setVisible(false);
			break;
		default:
			mInputMeterSourcePoint.setVisible(false);
			mCustomiseButton.setVisible(false);
			mUserNameButton.setVisible(false);
			break;
		}
	}

	/**
	 * Row 0 holds the top bar, rows 1 and 2 the two 32-input views, and row 3 the navigation bar.
	 * The customise window and mMeterView go into the same cell spanning rows 1 and 2, so
	 * ConfigureMeterPageToCurrentMode must keep only one of the overlapping groups visible.
	 */
	private void DoBaseLayout()
	{
		// removeAll lets the method run again without duplicating children.
		removeAll();
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// One constraints object is reused, so every field is reset before each add to avoid
		// carrying values over.
		GBConst.insets.set(3, 3, 0, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		add(mTopBarPanel, GBConst);
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(5, 3, 5, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mInputs1_32MeterView, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 3, 5, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mInputs33_64MeterView, GBConst);
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(5, 3, 5, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		// Added with the same constraints as mMeterView, so both cover the rows of the two input
		// views.
		add(mUserMeterCustomiseWin, GBConst);
		add(mMeterView, GBConst);


		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 3, 3, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mNavigatePanel, GBConst);


	}

	/*
	 * @see com.galderex.ilivesystemmanager.ciLiveWindowBase#
	 * RevalidateCurrentSecurityPolicy()
	 */
	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		// Both user-page buttons are governed by CUSTOM_METERS_SETUP through the base class
		// helper.
		GetUserPermission(mCustomiseButton,
				eUserPermission.CUSTOM_METERS_SETUP);
		GetUserPermission(mUserNameButton,
				eUserPermission.CUSTOM_METERS_SETUP);
		// Clearing Customise before the rebuild means a permission change always returns a user
		// page from the editor to its meters.
		mCustomiseButton.setSelected(false);
		ConfigureMeterPageToCurrentMode();
	}

	/**
	 * Syncs the navigation bar to mCurrentMode for changes made in code rather than by clicking.
	 * UNDEFINED selects no button.
	 */
	private void SetSelectedModeButton()
	{
		switch (mCurrentMode)
		{
		case METERVIEW_MODE_USER1:
			mNavigatePanel.GetUser1Button().setSelected(true);
			break;
		case METERVIEW_MODE_USER2:
			mNavigatePanel.GetUser2Button().setSelected(true);
			break;
		case METERVIEW_MODE_USER3:
			mNavigatePanel.GetUser3Button().setSelected(true);
			break;
		case METERVIEW_MODE_USER4:
			mNavigatePanel.GetUser4Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN1_16:
			mNavigatePanel.GetInput1_16Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN17_32:
			mNavigatePanel.GetInput17_32Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN33_48:
			mNavigatePanel.GetInput33_48Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN49_64:
			mNavigatePanel.GetInput49_64Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN65_80:
			mNavigatePanel.GetInput65_80Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN81_96:
			mNavigatePanel.GetInput81_96Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN97_112:
			mNavigatePanel.GetInput97_112Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN113_128:
			mNavigatePanel.GetInput113_128Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN129_145:
			mNavigatePanel.GetInput129_145Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN146_160:
			mNavigatePanel.GetInput146_160Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN161_176:
			mNavigatePanel.GetInput161_176Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN177_192:
			mNavigatePanel.GetInput177_192Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN193_208:
			mNavigatePanel.GetInput193_208Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN209_224:
			mNavigatePanel.GetInput209_224Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN225_240:
			mNavigatePanel.GetInput225_240Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN241_256:
			mNavigatePanel.GetInput241_256Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN1_64:
			mNavigatePanel.GetInput1_64Button().setSelected(true);
			break;
		case METERVIEW_MODE_IN65_128:
			mNavigatePanel.GetInput65_128Button().setSelected(true);
			break;
		case METERVIEW_MODE_GROUPS:
			mNavigatePanel.GetGroupButton().setSelected(true);
			break;
		case METERVIEW_MODE_AUX:
			mNavigatePanel.GetAuxButton().setSelected(true);
			break;
		case METERVIEW_MODE_MAINS:
			mNavigatePanel.GetMainsButton().setSelected(true);
			break;
		case METERVIEW_MODE_MATRIX:
			mNavigatePanel.GetMatrixButton().setSelected(true);
			break;
		case METERVIEW_MODE_FX:
			mNavigatePanel.GetFXButton().setSelected(true);
			break;
		case METERVIEW_MODE_RTA:
			mNavigatePanel.GetRTAButton().setSelected(true);
			break;
		case METERVIEW_MODE_MONITOR:
			mNavigatePanel.GetMonitorButton().setSelected(true);
			break;

		}
	}

	/**
	 * The first show moves from the constructor's mode to GROUPS and selects its button. Clearing
	 * mFirstTime first lets the rebuild that follows actually run.
	 */
	@Override
	public void AboutToShowWindow()
	{
		if (mFirstTime)
		{
			mCurrentMode = eMeterViewType.METERVIEW_MODE_GROUPS;
			mFirstTime = false;
			SetSelectedModeButton();
		}

		// Every show rebuilds the page, which also picks up changes that listeners skipped while
		// the window was hidden.
		ConfigureMeterPageToCurrentMode();
		super.AboutToShowWindow();
	}



	/**
	 * For every discovered stage box, builds gate, compressor and limiter GR LED models for its 64
	 * inputs. For each model it queues a link from a DSP intermediate object's parameter to
	 * parameter 16385 of the model's audio object. The registry poll lock is held throughout and
	 * released in finally, even if a step throws.
	 */
	private void CreateAllInputGRModels()
	{
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			// One command object is refilled for each link, and every field is set before each
			// AddLinkCommandToList call.
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
			cInputConfigurationSettings InputConfigurationSettings = mLiveManager
					.GetInputConfigurationSettingsForAllInputChannels();
			Iterator<cStageBoxDiscoveryObject> it = mLiveManager
					.GetStageBoxDiscoveryObjects();
			while (it.hasNext())
			{
				cStageBoxDiscoveryObject StageBoxDiscoveryObject = it.next();
				// SlaveNumber indexes the first array dimension, which has two entries, so only
				// slave numbers 0 and 1 fit.
				int SlaveNumber = StageBoxDiscoveryObject.GetSlaveNumber();
				String HostName = StageBoxDiscoveryObject.GetHostName();
				// j counts channels within the slave, and InputChannelNumber is its global number.
				// For example, slave 1 with j 5 gives 1 × 64 + 5 = 69.
				for (int j = 0; j < 64; j++)
				{
					int InputChannelNumber = (SlaveNumber * 64) + j;
					ciDRLiveMeteringRepeater MeteringRepeater = mLiveManager
							.GetiDRLiveMeteringRepeaterManager()
							.GetMeteringRepeaterForInputChannel(
									InputChannelNumber);
					// Model parameters are 33292, 33356 and 33420 plus j, three consecutive blocks
					// of 64, each read through the channel's own metering repeater.
					mInputGateGRLEDModels[SlaveNumber][j] = new cDefaultTickedQuadStateLEDModelDrv(
							0, 33292 + j, MeteringRepeater, mAHNet,
							"InputGateGR: " + (j + 1) + " for MixRack: "
									+ SlaveNumber, -256, false, mTraceManager);
					mInputCompressorGRLEDModels[SlaveNumber][j] = new cDefaultTickedQuadStateLEDModelDrv(
							0, 33356 + j, MeteringRepeater, mAHNet,
							"InputCompressorGR: " + (j + 1) + " for MixRack: "
									+ SlaveNumber, -256, false, mTraceManager);
					mInputLimiterGRLEDModels[SlaveNumber][j] = new cDefaultTickedQuadStateLEDModelDrv(
							0, 33420 + j, MeteringRepeater, mAHNet,
							"InputLimiterGR: " + (j + 1) + " for MixRack: "
									+ SlaveNumber, -256, false, mTraceManager);
					// The source path is the host name plus a two-digit one-based channel. For
					// example, j 4 gives "Gate, Input Channel 05 - Intermediate".
					ParameterLinkingCommand.mSourcePath = HostName
							+ String.format(
									"Gate, Input Channel %02d - Intermediate",
									j + 1);
					ParameterLinkingCommand.mSourceParameter = 32774;
					ParameterLinkingCommand.mDestinationPath = mInputGateGRLEDModels[SlaveNumber][j]
							.GetAudioObject().GetObjectName();
					ParameterLinkingCommand.mDestinationParameter = 16385;
					ParameterLinkingCommand.mSyncToSource = 0xFF;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(
							ParameterLinkingCommand, false);
					ParameterLinkingCommand.mSourcePath = HostName
							+ String.format(
									"Compressor, Input Channel %02d - Intermediate",
									j + 1);
					ParameterLinkingCommand.mSourceParameter = 32779;
					ParameterLinkingCommand.mDestinationPath = mInputCompressorGRLEDModels[SlaveNumber][j]
							.GetAudioObject().GetObjectName();
					ParameterLinkingCommand.mDestinationParameter = 16385;
					ParameterLinkingCommand.mSyncToSource = 0xFF;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(
							ParameterLinkingCommand, false);
					ParameterLinkingCommand.mSourcePath = HostName
							+ String.format(
									"Limiter DeEss, Input Channel %02d - Intermediate",
									j + 1);
					ParameterLinkingCommand.mSourceParameter = 32768;
					ParameterLinkingCommand.mDestinationPath = mInputLimiterGRLEDModels[SlaveNumber][j]
							.GetAudioObject().GetObjectName();
					ParameterLinkingCommand.mDestinationParameter = 16385;
					ParameterLinkingCommand.mSyncToSource = 0xFF;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(
							ParameterLinkingCommand, false);
					// For a stereo channel, j is bumped so the loop's own increment skips the
					// partner, and that slot keeps a null model. ConfigureMeterDisplay drops the
					// odd channel of a stereo pair, so strips only request the even channel's
					// models.
					if (InputConfigurationSettings.mIPStereoConfigurationData
							.isChannelStereo(InputChannelNumber))
					{
						j++;
					}
				}
			}
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}

	/**
	 * Follows the input-model pattern for mix outputs: compressor and limiter models with
	 * parameters 33804 and 33836 plus the output number, linked from the mix channel intermediate
	 * objects.
	 */
	private void CreateAllMixOutputGRModels()
	{
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
			// Mix output links always use the master stage box host, whereas input links use each
			// slave's own host.
			String HostName = mLiveManager.GetStageBoxDiscoveryObject()
					.GetHostName();
			// The model arrays hold 32 entries, so the actual mix output count must not exceed 32.
			int NumberOfActualMixOutput = mMixConfigurationSettings
					.GetNumberOfActualMixOutputChannels();

			for (int i = 0; i < NumberOfActualMixOutput; i++)
			{
				cMixesChannelData ChannelData = mMixConfigurationSettings.mMixConfigurationData
						.GetMixesChannelDataForMixOutputNumber(i);
				// Outputs whose channel does not exist get no model and stay null.
				// AssignGRMeterParameters checks the same DoesMixChannelExist condition before
				// indexing.
				if (mMixConfigurationSettings.mMixConfigurationData
						.DoesMixChannelExist(ChannelData.mChannelStripType,
								ChannelData.mChannelStripTypeNumber))
				{
					mMixOutputCompressorGRLEDModels[i] = new cDefaultTickedQuadStateLEDModelDrv(
							0, 33804 + i, mLiveManager.GetMeterRepeater(),
							mAHNet, "MixOutputCompressorGR: " + (i + 1), -256,
							false, mTraceManager);

					mMixOutputLimiterGRLEDModels[i] = new cDefaultTickedQuadStateLEDModelDrv(
							0, 33836 + i, mLiveManager.GetMeterRepeater(),
							mAHNet, "MixOutputLimiterGR: " + (i + 1), -256,
							false, mTraceManager);

					ParameterLinkingCommand.mSourcePath = HostName
							+ String.format(
									"Compressor, Mix Channel %02d - Intermediate",
									i + 1);
					ParameterLinkingCommand.mSourceParameter = 32779;
					ParameterLinkingCommand.mDestinationPath = mMixOutputCompressorGRLEDModels[i]
							.GetAudioObject().GetObjectName();
					ParameterLinkingCommand.mDestinationParameter = 16385;
					ParameterLinkingCommand.mSyncToSource = 0xFF;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(
							ParameterLinkingCommand, false);
					ParameterLinkingCommand.mSourcePath = HostName
							+ String.format(
									"Limiter, Mix Channel %02d - Intermediate",
									i + 1);
					ParameterLinkingCommand.mSourceParameter = 32768;
					ParameterLinkingCommand.mDestinationPath = mMixOutputLimiterGRLEDModels[i]
							.GetAudioObject().GetObjectName();
					ParameterLinkingCommand.mDestinationParameter = 16385;
					ParameterLinkingCommand.mSyncToSource = 0xFF;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(
							ParameterLinkingCommand, false);

					// A stereo mix uses two outputs, and skipping the second leaves its slot null.
					// For example, a stereo mix on outputs 4 and 5 gets models only at index 4.
					if (ChannelData.mStereo)
					{
						i++;
					}

				}
			}
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}

	/**
	 * The null checks matter because skipped stereo partners, absent slaves and absent mixes never
	 * had models.
	 */
	private void DestroyAllInputGRModels()
	{
		for (int i = 0; i < 2; i++)
		{
			for (int j = 0; j < 64; j++)
			{
				if (mInputGateGRLEDModels[i][j] != null)
				{
					mInputGateGRLEDModels[i][j].Destruct();
					mInputGateGRLEDModels[i][j] = null;
				}
				if (mInputCompressorGRLEDModels[i][j] != null)
				{
					mInputCompressorGRLEDModels[i][j].Destruct();
					mInputCompressorGRLEDModels[i][j] = null;
				}
				if (mInputLimiterGRLEDModels[i][j] != null)
				{
					mInputLimiterGRLEDModels[i][j].Destruct();
					mInputLimiterGRLEDModels[i][j] = null;
				}
			}
		}
	}

	private void DestroyAllMixOutputGRModels()
	{
		for (int i = 0; i < 32; i++)
		{
			if (mMixOutputCompressorGRLEDModels[i] != null)
			{
				mMixOutputCompressorGRLEDModels[i].Destruct();
				mMixOutputCompressorGRLEDModels[i] = null;
			}
			if (mMixOutputLimiterGRLEDModels[i] != null)
			{
				mMixOutputLimiterGRLEDModels[i].Destruct();
				mMixOutputLimiterGRLEDModels[i] = null;
			}

		}
	}

	/**
	 * Listeners are removed first, so no change callback rebuilds the page while strips and models
	 * are being torn down.
	 */
	@Override
	public void Destruct()
	{
		RemoveListeners();
		if (mMeterDisplays != null)
		{
			for (int i = 0; i < mMeterDisplays.size(); i++)
			{
				mMeterDisplays.elementAt(i).Destruct();
			}
			mMeterDisplays.clear();
		}
		mMeterDisplays = null;
		// The PAFL strip is outside the pool, so it is destroyed separately.
		mPAFLMeter.Destruct();
		DestroyAllInputGRModels();
		DestroyAllMixOutputGRModels();
		for (int i = 0; i < mSmallInputMeterDisplays.length; i++)
		{
			mSmallInputMeterDisplays[i].Destruct();
		}
		if (mInputMeterSourcePoint != null)
		{
			mInputMeterSourcePoint.Destruct();
		}
		// Child windows are unregistered before destruction, and the fields are nulled so a
		// repeated Destruct skips them.
		if (mRTAWin != null)
		{
			RemoveChildcWindowBase(mRTAWin);
			mRTAWin.Destruct();
			mRTAWin = null;
		}
		if (mUserMeterCustomiseWin != null)
		{
			RemoveChildcWindowBase(mUserMeterCustomiseWin);
			mUserMeterCustomiseWin.Destruct();
			mUserMeterCustomiseWin = null;
		}
		if (mNavigatePanel != null)
		{
			mNavigatePanel.Destruct();
			mNavigatePanel = null;
		}

		super.Destruct();
	}

	/**
	 * Opens the shared name popup only if DisplayThisPopupTextField agrees, then records which
	 * user button is being edited and preloads that user's current name. Slots 0 to 3 match User 1
	 * to User 4, and ResetUserName uses the stored target when enter is pressed.
	 */
	public void SetUserName(Object ToggleButton)
	{
		if (DisplayThisPopupTextField(mUserNameStringPopup, null))
		{
			mUserNameTarget = ToggleButton;
			if (mUserNameTarget == mNavigatePanel.GetUser1Button())
			{
				mUserNameStringPopup.Reset(mCustomMeterManager
						.GetUserName(0));
				mUserNameStringPopup.SetDisplayAreaLabelText("User 1 Name");
			}
			else if (mUserNameTarget == mNavigatePanel.GetUser2Button())
			{
				mUserNameStringPopup.Reset(mCustomMeterManager
						.GetUserName(1));
				mUserNameStringPopup.SetDisplayAreaLabelText("User 2 Name");
			}
			else if (mUserNameTarget == mNavigatePanel.GetUser3Button())
			{
				mUserNameStringPopup.Reset(mCustomMeterManager
						.GetUserName(2));
				mUserNameStringPopup.SetDisplayAreaLabelText("User 3 Name");
			}
			else if (mUserNameTarget == mNavigatePanel.GetUser4Button())
			{
				mUserNameStringPopup.Reset(mCustomMeterManager
						.GetUserName(3));
				mUserNameStringPopup.SetDisplayAreaLabelText("User 4 Name");
			}
		}
	}

	/**
	 * Writes the popup text to the user slot matching mUserNameTarget. A target that is none of
	 * the four buttons stores nothing, although the navigation names are still refreshed.
	 */
	public void ResetUserName()
	{
		String text = mUserNameStringPopup.mTextComponent.getText();
		if (mUserNameTarget == mNavigatePanel.GetUser1Button())
		{
			mCustomMeterManager.SetUserName(0,
					text);
		}
		else if (mUserNameTarget == mNavigatePanel.GetUser2Button())
		{
			mCustomMeterManager.SetUserName(1,
					text);
		}
		else if (mUserNameTarget == mNavigatePanel.GetUser3Button())
		{
			mCustomMeterManager.SetUserName(2,
					text);
		}
		else if (mUserNameTarget == mNavigatePanel.GetUser4Button())
		{
			mCustomMeterManager.SetUserName(3,
					text);
		}
		if (mNavigatePanel != null)
		{
			mNavigatePanel.SetUserNames(mCustomMeterManager);
		}
	}

	/**
	 * Every toggle wired to mButtonListener needs a map entry, because the adapter assigns
	 * mCurrentMode straight from the lookup.
	 */
	private void CreateSouthToolBarNavigationPanel()
	{
		mButtonTypeMap = new HashMap<cEditorJToggleButton, cTFTMeterViewWin.eMeterViewType>();
		mNavigatePanel = new cMeterSouthToolBar(mLiveManager, this,
				mBorderRepository.mDarkGreyPanelBorder, mImageManager,
				mLiveManager.GetFontManager());
		mButtonListener = new cButtonAdapter();
		cEditorJToggleButton Temp = mNavigatePanel.GetGroupButton();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_GROUPS);
		Temp = mNavigatePanel.GetAuxButton();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_AUX);
		Temp = mNavigatePanel.GetMainsButton();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_MAINS);
		Temp = mNavigatePanel.GetMatrixButton();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_MATRIX);
		Temp = mNavigatePanel.GetUser1Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_USER1);
		Temp = mNavigatePanel.GetUser2Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_USER2);
		Temp = mNavigatePanel.GetRTAButton();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_RTA);
		Temp = mNavigatePanel.GetInput1_16Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN1_16);
		Temp = mNavigatePanel.GetInput17_32Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN17_32);
		Temp = mNavigatePanel.GetInput33_48Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN33_48);
		Temp = mNavigatePanel.GetInput49_64Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN49_64);
		Temp = mNavigatePanel.GetInput65_80Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN65_80);
		Temp = mNavigatePanel.GetInput81_96Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN81_96);
		Temp = mNavigatePanel.GetInput97_112Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN97_112);
		Temp = mNavigatePanel.GetInput113_128Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN113_128);
		Temp = mNavigatePanel.GetInput129_145Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN129_145);
		Temp = mNavigatePanel.GetInput146_160Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN146_160);
		Temp = mNavigatePanel.GetInput161_176Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN161_176);
		Temp = mNavigatePanel.GetInput177_192Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN177_192);
		Temp = mNavigatePanel.GetInput193_208Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN193_208);
		Temp = mNavigatePanel.GetInput209_224Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN209_224);
		Temp = mNavigatePanel.GetInput225_240Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN225_240);
		Temp = mNavigatePanel.GetInput241_256Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN241_256);
		Temp = mNavigatePanel.GetUser3Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_USER3);
		Temp = mNavigatePanel.GetUser4Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_USER4);
		Temp = mNavigatePanel.GetFXButton();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_FX);
		Temp = mNavigatePanel.GetMonitorButton();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_MONITOR);
		Temp = mNavigatePanel.GetInput1_64Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN1_64);
		Temp = mNavigatePanel.GetInput65_128Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN65_128);
		// Labels the user buttons from the custom meter manager; rebuilds and renames repeat this
		// call.
		mNavigatePanel.SetUserNames(mCustomMeterManager);

	}

	/**
	 * Unlike SetCurrentMeterViewType, this does not select the matching navigation button. An
	 * unchanged mode does nothing.
	 */
	public void SetCurrentMode(eMeterViewType Mode)
	{
		if (Mode != mCurrentMode)
		{
			mCurrentMode = Mode;
			ConfigureMeterPageToCurrentMode();
		}
	}

	/**
	 * Rebuilds the page for mCurrentMode. It empties the meter containers, sets the GR captions
	 * and the top bar, then binds strips for the mode and attaches the right container. Finally it
	 * chooses which of the overlapping views is visible: meters, the two input halves, or the
	 * customise editor.
	 */
	public void ConfigureMeterPageToCurrentMode()
	{
		if (mFirstTime)
		{
			return;
		}
		// A rebuild is skipped while the user name popup is open, leaving the page as it was until
		// a later call.
		if (mUserNameStringPopup.isShowing())
		{
			return;
		}
		// The user-menu listener added itself to mMeterView, so it must be removed here. Otherwise
		// listeners from earlier pages would stack up.
		if (mCurrentPanelUserMenuMouseListener != null)
		{
			mMeterView.removeMouseListener(mCurrentPanelUserMenuMouseListener);
			mCurrentPanelUserMenuMouseListener = null;
		}
		// Strips are only detached here, not destroyed. They stay in the pool and are added back
		// as they are bound.
		mMeterView.removeAll();
		mMeterPanel.removeAll();
		mMixMeterPanel.removeAll();
		// WaitForSystemBuilder is called before binding, since strips may be handed GR models
		// whose link commands were queued with the system builder.
		if (mAHNet != null)
		{
			mAHNet.WaitForSystemBuilder(1L);
		}

		// The 64-input, FX, RTA and UNDEFINED pages show no GR captions. Mix and monitor pages
		// blank the gate caption, and the 16-input and user pages show all three.
		switch (mCurrentMode)
		{
		case METERVIEW_MODE_IN1_64:
		case METERVIEW_MODE_IN65_128:
		case METERVIEW_MODE_FX:
		case METERVIEW_MODE_RTA:
		case METERVIEW_MODE_UNDEFINED:
			mButtonScreeen.SetGRDisplay(eGRMeterState.ENUM_NONE);
			break;
		case METERVIEW_MODE_GROUPS:
		case METERVIEW_MODE_AUX:
		case METERVIEW_MODE_MAINS:
		case METERVIEW_MODE_MATRIX:
		case METERVIEW_MODE_MONITOR:
			mButtonScreeen.SetGRDisplay(eGRMeterState.ENUM_NOTGATE);
			break;
		default:
			mButtonScreeen.SetGRDisplay(eGRMeterState.ENUM_ALL);
			break;
		}

		// The caption column is added first, so it sits left of the strips; the 64-input and RTA
		// pages omit it.
		switch (mCurrentMode)
		{
		case METERVIEW_MODE_IN1_64:
		case METERVIEW_MODE_IN65_128:
		case METERVIEW_MODE_RTA:
			break;
		default:
			mMeterView.add(mButtonScreeen);
			break;
		}
		// Top bar controls follow the new mode even when the customise editor will be shown.
		SetTopBarComponents();
		switch (mCurrentMode)
		{

		case METERVIEW_MODE_USER1:
			CreateUserMeters(0);
			mUserMeterCustomiseWin
			.SetCustomMeterManager(0);
			// User page strips get a popup menu whose target is that page's navigation button,
			// used for naming and customising.
			mCurrentPanelUserMenuMouseListener = new cUserMenuMouseListener(
					mMeterView, mNavigatePanel.GetUser1Button());
			break;
		case METERVIEW_MODE_USER2:
			CreateUserMeters(1);
			mUserMeterCustomiseWin
			.SetCustomMeterManager(1);
			mCurrentPanelUserMenuMouseListener = new cUserMenuMouseListener(
					mMeterView, mNavigatePanel.GetUser2Button());
			break;
		case METERVIEW_MODE_USER3:
			CreateUserMeters(2);
			mUserMeterCustomiseWin
			.SetCustomMeterManager(2);
			mCurrentPanelUserMenuMouseListener = new cUserMenuMouseListener(
					mMeterView, mNavigatePanel.GetUser3Button());
			break;
		case METERVIEW_MODE_USER4:
			CreateUserMeters(3);
			mUserMeterCustomiseWin
			.SetCustomMeterManager(3);
			mCurrentPanelUserMenuMouseListener = new cUserMenuMouseListener(
					mMeterView, mNavigatePanel.GetUser4Button());
			break;
		// Sixteen-channel input pages pass their first one-based channel and a count of 16.
		case METERVIEW_MODE_IN1_16:
			CreateInputMeters(1, 16);

			break;
		case METERVIEW_MODE_IN17_32:
			CreateInputMeters(17, 16);
			break;
		case METERVIEW_MODE_IN33_48:
			CreateInputMeters(33, 16);
			break;
		case METERVIEW_MODE_IN49_64:
			CreateInputMeters(49, 16);
			break;
		case METERVIEW_MODE_IN65_80:
			CreateInputMeters(65, 16);
			break;
		case METERVIEW_MODE_IN81_96:
			CreateInputMeters(81, 16);
			break;
		case METERVIEW_MODE_IN97_112:
			CreateInputMeters(97, 16);
			break;
		case METERVIEW_MODE_IN113_128:
			CreateInputMeters(113, 16);
			break;
		case METERVIEW_MODE_IN129_145:
			CreateInputMeters(129, 16);
			break;
		case METERVIEW_MODE_IN146_160:
			CreateInputMeters(145, 16);
			break;
		case METERVIEW_MODE_IN161_176:
			CreateInputMeters(161, 16);
			break;
		case METERVIEW_MODE_IN177_192:
			CreateInputMeters(177, 16);
			break;
		case METERVIEW_MODE_IN193_208:
			CreateInputMeters(193, 16);
			break;
		case METERVIEW_MODE_IN209_224:
			CreateInputMeters(209, 16);
			break;
		case METERVIEW_MODE_IN225_240:
			CreateInputMeters(225, 16);
			break;
		case METERVIEW_MODE_IN241_256:
			CreateInputMeters(241, 16);
			break;
		// Full 64-channel pages use the small strips and the two 32-slot views instead of
		// mMeterPanel.
		case METERVIEW_MODE_IN1_64:
			Create64InputMeters(1);
			break;
		case METERVIEW_MODE_IN65_128:
			Create64InputMeters(65);
			break;

		case METERVIEW_MODE_GROUPS:
			CreateMixMeters(eChannelType.CHANNEL_TYPE_GROUP);
			break;
		case METERVIEW_MODE_AUX:
			CreateMixMeters(eChannelType.CHANNEL_TYPE_AUX);
			break;
		case METERVIEW_MODE_MAINS:
			CreateMixMeters(eChannelType.CHANNEL_TYPE_MAIN);
			break;
		case METERVIEW_MODE_MATRIX:
			CreateMixMeters(eChannelType.CHANNEL_TYPE_MATRIX);
			break;
		case METERVIEW_MODE_FX:
			CreateFXMeters();
			break;
		case METERVIEW_MODE_RTA:
			CreateRTAMeters();
			break;
		case METERVIEW_MODE_MONITOR:
			CreateMonitorMeters();
			break;

		}
		// Attaches the container the strips were added to. The 64-input and UNDEFINED pages attach
		// nothing, mix pages attach the scroll pane, and the rest, including monitor, FX, user and
		// RTA, attach mMeterPanel.
		switch (mCurrentMode)
		{
		case METERVIEW_MODE_IN1_64:
		case METERVIEW_MODE_IN65_128:
			mMeterView.revalidate();
			break;
		case METERVIEW_MODE_GROUPS:
		case METERVIEW_MODE_AUX:
		case METERVIEW_MODE_MAINS:
		case METERVIEW_MODE_MATRIX:
			mMeterView.add(mMixMeterScrollPane);
			mMixMeterPanel.revalidate();
			break;
		case METERVIEW_MODE_UNDEFINED:
			break;
		default:
			mMeterView.add(mMeterPanel);
			mMeterPanel.revalidate();
		}

		mNavigatePanel.SetUserNames(mCustomMeterManager);
		// The RTA window's scanned items are visible only on the RTA page.
		mRTAWin.SetScannedItemsVisible(mCurrentMode == eMeterViewType.METERVIEW_MODE_RTA);
		// The customise editor replaces the meter views only on a user page with Customise
		// selected. The mode check matters because SetCurrentMode changes mode without clearing
		// Customise.
		if (mCustomiseButton.isSelected() && (mCurrentMode == eMeterViewType.METERVIEW_MODE_USER1
				|| mCurrentMode == eMeterViewType.METERVIEW_MODE_USER2
				|| mCurrentMode == eMeterViewType.METERVIEW_MODE_USER3
				|| mCurrentMode == eMeterViewType.METERVIEW_MODE_USER4))
		{
			SetScannedItemsVisible(false);
			mInputs1_32MeterView.setVisible(false);
			mInputs33_64MeterView.setVisible(false);
			mMeterView.setVisible(false);

			mUserMeterCustomiseWin.setVisible(true);
			mUserMeterCustomiseWin.repaint();
		}
		else
		{
			mUserMeterCustomiseWin.setVisible(false);
			SetScannedItemsVisible(true);
			// The 64-input pages show the two half views and hide mMeterView; every other page
			// shows mMeterView.
			switch (mCurrentMode)
			{
			case METERVIEW_MODE_IN1_64:
			case METERVIEW_MODE_IN65_128:
				mMeterView.setVisible(false);
				mInputs1_32MeterView.setVisible(true);
				mInputs1_32MeterView.repaint();
				mInputs33_64MeterView.setVisible(true);
				mInputs33_64MeterView.repaint();
				break;
			default:
				mInputs1_32MeterView.setVisible(false);
				mInputs33_64MeterView.setVisible(false);
				mMeterView.setVisible(true);
				mMeterView.repaint();
				break;
			}

		}
	}

	/**
	 * Refreshes names and colours in place without rebinding meters. It does nothing when
	 * destroyed or not showing, since the rebuild on the next show refreshes everything.
	 */
	private void NameColourChange()
	{
		if (HaveWeBeenDestroyedYet())
		{
			return;
		}
		if (!isVisible() || !isShowing())
		{
			return;
		}
		// The 64-input pages relabel the small strips, and RTA has no channel strips. Other pages
		// reset every pooled strip, including strips not currently on screen.
		switch (mCurrentMode)
		{
		case METERVIEW_MODE_IN1_64:
			Set64InputMetersNameColours(1);
			break;
		case METERVIEW_MODE_IN65_128:
			Set64InputMetersNameColours(65);
			break;
		case METERVIEW_MODE_RTA:
			break;
		default:
			for (cMeterDisplay Display : mMeterDisplays)
			{
				Display.ResetNameAndColour();
			}
			break;
		}
		switch (mCurrentMode)
		{
		case METERVIEW_MODE_IN1_64:
		case METERVIEW_MODE_IN65_128:
		case METERVIEW_MODE_UNDEFINED:
			break;
		case METERVIEW_MODE_GROUPS:
		case METERVIEW_MODE_AUX:
		case METERVIEW_MODE_MAINS:
		case METERVIEW_MODE_MATRIX:
			mMixMeterPanel.revalidate();
			break;
		default:
			mMeterPanel.revalidate();
			break;
		}

		switch (mCurrentMode)
		{
		case METERVIEW_MODE_IN1_64:
		case METERVIEW_MODE_IN65_128:
			mInputs1_32MeterView.repaint();
			mInputs33_64MeterView.repaint();
			break;
		default:
			mMeterView.repaint();
			break;
		}
	}

	/**
	 * Builds the monitor page: the PAFL strip first, then up to four strips for mono wedge, stereo
	 * wedge, mono IEM and stereo IEM, each bound to channel 0 of its type. A type is shown when it
	 * has channels or when its mono or stereo counterpart has none, so with no wedges at all both
	 * wedge strips appear as placeholders.
	 */
	private void CreateMonitorMeters()
	{
		int NumberOfMonoWedge = 0;
		int NumberOfStereoWedge = 0;
		int NumberOfMonoIEM = 0;
		int NumberOfStereoIEM = 0;
		NumberOfMonoWedge = mMixConfigurationSettings.mMixConfigurationData
				.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.MONO_WEDGE_CHANNEL);
		NumberOfStereoWedge = mMixConfigurationSettings.mMixConfigurationData
				.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.STEREO_WEDGE_CHANNEL);
		NumberOfMonoIEM = mMixConfigurationSettings.mMixConfigurationData
				.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.MONO_IEM_CHANNEL);
		NumberOfStereoIEM = mMixConfigurationSettings.mMixConfigurationData
				.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.STEREO_IEM_CHANNEL);
		// Index is bumped before use, so the first monitor strip takes pool slot 1 and slot 0 is
		// unused here. CheckandCreateMeterDisplay(Index + 1) makes sure that slot exists.
		int Index = 0;
		mMeterPanel.add(mPAFLMeter);
		// For example, with 2 mono and 0 stereo wedges this shows one mono strip. The next test, 0
		// > 0 || 2 == 0, is false, so only one wedge strip appears.
		if (NumberOfMonoWedge > 0 || NumberOfStereoWedge == 0)
		{
			Index++;
			CheckandCreateMeterDisplay(Index + 1);
			ConfigureMeterDisplay(Index,
					eChannelStripType.MONO_WEDGE_CHANNEL, 0,
					mMeterPanel);

		}
		if (NumberOfStereoWedge > 0 || NumberOfMonoWedge == 0)
		{
			Index++;
			CheckandCreateMeterDisplay(Index + 1);
			ConfigureMeterDisplay(Index,
					eChannelStripType.STEREO_WEDGE_CHANNEL, 0,
					mMeterPanel);

		}
		if (NumberOfMonoIEM > 0 || NumberOfStereoIEM == 0)
		{
			Index++;

			CheckandCreateMeterDisplay(Index + 1);
			ConfigureMeterDisplay(Index,
					eChannelStripType.MONO_IEM_CHANNEL, 0,
					mMeterPanel);

		}
		if (NumberOfStereoIEM > 0 || NumberOfMonoIEM == 0)
		{
			Index++;
			CheckandCreateMeterDisplay(Index + 1);
			ConfigureMeterDisplay(Index,
					eChannelStripType.STEREO_IEM_CHANNEL, 0,
					mMeterPanel);

		}

	}

	/**
	 * Reads the mono and stereo counts for the mix type from the live mix configuration, then
	 * binds that many pool strips. Mono channels come first, then stereo, each numbered from 0
	 * within its strip type. A null configuration or an unsupported type builds nothing.
	 */
	private void CreateMixMeters(eChannelType MixTypeId)
	{
		int NumberMetersRequired;

		cStageBoxDiscoveryObject StageBoxDicObj = mLiveManager
				.GetStageBoxDiscoveryObject();
		cMixConfigurationSettings MixConfigSettings = StageBoxDicObj
				.GetMixConfiguration();
		cMixConfigurationData MixConfigurationData = MixConfigSettings.mMixConfigurationData;
		if (MixConfigurationData != null)
		{
			int NumberOfMonoForType = 0;
			int NumberOfStereoForType = 0;
			switch (MixTypeId)
			{
			case CHANNEL_TYPE_GROUP:
				NumberOfMonoForType = MixConfigurationData.mNumberOfGroupMonoMixes;
				NumberOfStereoForType = MixConfigurationData.mNumberOfGroupStereoMixes;
				break;
			case CHANNEL_TYPE_FX:
				NumberOfMonoForType = MixConfigurationData.mNumberOfFXMonoMixes;
				NumberOfStereoForType = MixConfigurationData.mNumberOfFXStereoMixes;
				break;
			case CHANNEL_TYPE_AUX:
				NumberOfMonoForType = MixConfigurationData.mNumberOfAuxMonoMixes;
				NumberOfStereoForType = MixConfigurationData.mNumberOfAuxStereoMixes;
				break;
			// Mains have no mono and stereo split here; the visible channel count of the main mix
			// mode is used as the mono count.
			case CHANNEL_TYPE_MAIN:
				NumberOfMonoForType = MixConfigurationData.mMainMixMode.NumberOfVisibleChannels;
				NumberOfStereoForType = 0;
				break;
			case CHANNEL_TYPE_MATRIX:
				NumberOfMonoForType = MixConfigurationData.mNumberOfMatrixMonoMixes;
				NumberOfStereoForType = MixConfigurationData.mNumberOfMatrixStereoMixes;
				break;
			default:
				return;
			}
			NumberMetersRequired = NumberOfMonoForType
					+ NumberOfStereoForType;
			// The check always returns true, so this block always runs once the pool is large
			// enough.
			if (CheckandCreateMeterDisplay(NumberMetersRequired))
			{
				// The boolean argument selects the mono or stereo strip type for the mix type.
				eChannelStripType ChannelStripType = cChannelButtonWin.TranslateChannelEnum(MixTypeId, false);
				int Count = 0;
				for (int i = 0; i < NumberOfMonoForType; i++)
				{
					ConfigureMeterDisplay(Count, ChannelStripType, i, mMixMeterPanel);
					Count++;
				}
				ChannelStripType = cChannelButtonWin.TranslateChannelEnum(
						MixTypeId, true);
				for (int StereoIndex = 0; StereoIndex < NumberOfStereoForType; StereoIndex++)
				{
					ConfigureMeterDisplay(Count, ChannelStripType,
							StereoIndex, mMixMeterPanel);
					Count++;
				}
			}
		}
	}

	/**
	 * Builds a 16-channel input page from the stereo pairing of channels. The first loop counts
	 * strips, one per stereo pair and two per mono pair, and the second binds them. For example,
	 * with start 17, pairs 8 to 15 are checked; if only pair 8 is stereo, 1 + 7 × 2 = 15 strips
	 * are needed, and channels 17/18 share strip 0.
	 */
	private void CreateInputMeters(int MeterStartNumber, int NumberChannels)
	{
		cInputConfigurationSettings InputConfigurationSettings = mLiveManager
				.GetInputConfigurationSettingsForAllInputChannels();
		// Pages begin on odd one-based channels, so integer division gives the right pair. For
		// example, 17 / 2 = 8 is the pair holding zero-based channels 16 and 17.
		int StereoChannelStartIndex = MeterStartNumber / 2;
		int StereoChannelIndex = StereoChannelStartIndex;
		int NumberOfMetersRequired = 0;
		for (int Index = 0; Index < NumberChannels; Index += 2)
		{
			if (InputConfigurationSettings.mIPStereoConfigurationData
					.StereoPairAdjustedIsChannelStereo(StereoChannelIndex))
			{
				NumberOfMetersRequired++;
			}
			else
			{
				NumberOfMetersRequired += 2;
			}
			StereoChannelIndex++;
		}
		if (CheckandCreateMeterDisplay(NumberOfMetersRequired))
		{
			StereoChannelIndex = StereoChannelStartIndex;
			int ChannelNumber = MeterStartNumber;
			int TypeIndex = MeterStartNumber - 1;
			// Index advances a second time inside the mono branch, so each pass consumes one pair,
			// whether it yields one strip or two.
			for (int Index = 0; Index < NumberOfMetersRequired; Index++)
			{
				if (InputConfigurationSettings.mIPStereoConfigurationData
						.StereoPairAdjustedIsChannelStereo(StereoChannelIndex))
				{
					ConfigureMeterDisplay(Index, eChannelStripType.INPUT_CHANNEL,
							ChannelNumber - 1, mMeterPanel);

					ChannelNumber += 2;
					TypeIndex += 2;
				}
				else
				{
					ConfigureMeterDisplay(Index,
							eChannelStripType.INPUT_CHANNEL, ChannelNumber - 1,
							mMeterPanel);
					ChannelNumber++;
					Index++;
					TypeIndex++;
					ConfigureMeterDisplay(Index,
							eChannelStripType.INPUT_CHANNEL, ChannelNumber - 1,
							mMeterPanel);
					ChannelNumber++;
					TypeIndex++;
				}
				StereoChannelIndex++;
			}
		}
	}

	/**
	 * Lays out up to 64 small strips starting at one-based MeterStartNumber, each at an absolute
	 * position in the first view, switching to the second view after 32 strips. A stereo channel
	 * takes one strip but two channel numbers and two slots. When pairs are stereo, the second
	 * view therefore gets fewer strips, or none.
	 */
	private void Create64InputMeters(int MeterStartNumber)
	{
		cInputConfigurationSettings InputConfigurationSettings = mLiveManager
				.GetInputConfigurationSettingsForAllInputChannels();
		int ChannelStripTypeNumber = MeterStartNumber - 1;
		// Strips step 14 + 8 = 22 pixels, with 6 extra after every fourth strip and 16 after every
		// eighth. For example, strips 1 to 4 sit at x 11, 33, 55 and 77, and strip 5 at 77 + 22 +
		// 6 = 105.
		int XStep = SMALL_INPUT_METER_WIDTH + 8;
		int XStart = 11;
		int X8Step = 16;
		int X4Step = 6;
		int XLoc = XStart;
		int YLoc = 10;
		int Allocated = 0;
		boolean Stereo;
		JPanel TargetPanel = mInputs1_32MeterView;
		// Both halves are cleared here, because ConfigureMeterPageToCurrentMode does not touch
		// them.
		mInputs1_32MeterView.removeAll();
		mInputs33_64MeterView.removeAll();
		for (int Index = 0; Index < 64;)
		{
			// The switch counts strips placed, not channels, so it fires only once 32 strips have
			// gone into the first view.
			if (Allocated == 32)
			{
				XLoc = XStart;
				TargetPanel = mInputs33_64MeterView;
			}
			Stereo = InputConfigurationSettings.mIPStereoConfigurationData
					.isChannelStereo(ChannelStripTypeNumber);
			SetSmallInputMeterDisplay(Index, ChannelStripTypeNumber, Stereo);
			mSmallInputMeterDisplays[Index].setLocation(XLoc, YLoc);
			TargetPanel.add(mSmallInputMeterDisplays[Index]);
			// A stereo channel consumes its partner's slot index and channel number, so that
			// slot's small strip is never placed.
			if (Stereo)
			{
				Index++;
				ChannelStripTypeNumber++;
			}
			Index++;

			ChannelStripTypeNumber++;
			Allocated++;
			XLoc += XStep;
			// Allocated % 8 is tested first, so the eighth strip adds 16 rather than 6. For
			// example, strip 8 at 171 is followed by strip 9 at 171 + 22 + 16 = 209.
			if (Allocated%8 == 0)
			{
				XLoc += X8Step;
			}
			else if (Allocated%4 == 0)
			{
				XLoc += X4Step;
			}
		}
		// Names and colours are applied in a separate pass, which NameColourChange reuses without
		// rebinding meters.
		Set64InputMetersNameColours(MeterStartNumber);
	}

	/**
	 * Walks the same slots as Create64InputMeters, skipping a stereo partner's slot, and relabels
	 * each placed strip. It must follow the same stereo pattern to reach the same strips.
	 */
	private void Set64InputMetersNameColours(int MeterStartNumber)
	{
		cInputConfigurationSettings InputConfigurationSettings = mLiveManager
				.GetInputConfigurationSettingsForAllInputChannels();
		int ChannelStripTypeNumber = MeterStartNumber - 1;
		boolean Stereo;

		for (int Index = 0; Index < 64;)
		{
			Stereo = InputConfigurationSettings.mIPStereoConfigurationData
					.isChannelStereo(ChannelStripTypeNumber);
			mSmallInputMeterDisplays[Index].SetNameColour(ChannelStripTypeNumber);

			if (Stereo)
			{
				Index++;
				ChannelStripTypeNumber++;
			}
			Index++;
			ChannelStripTypeNumber++;

		}
	}

	/**
	 * Chooses the source parameter for the current tap from five blocks of 64 (bases 32780, 32844,
	 * 32908, 32972 and 33036) plus the channel modulo 64, and binds the strip to the repeater
	 * serving that channel. For example, channel 70 at the post PEQ tap gives 32844 + 6 = 32850.
	 */
	private void SetSmallInputMeterDisplay(int Index, int ChannelStripTypeNumber, boolean Stereo)
	{
		int SourceParameter = 0;
		switch (mCurrentInputMeteringSourcePoint)
		{
		case METERING_POINT_INPUT_POST_DIGITAL_ATTEN:
			SourceParameter = 32780 + (ChannelStripTypeNumber % 64);
			break;
		case METERING_POINT_INPUT_POST_PEQ:
			SourceParameter = 32844 + (ChannelStripTypeNumber % 64);
			break;
		case METERING_POINT_INPUT_POST_COMP:
			SourceParameter = 32908 + (ChannelStripTypeNumber % 64);
			break;
		case METERING_POINT_INPUT_POST_LIMITER:
			SourceParameter = 32972 + (ChannelStripTypeNumber % 64);
			break;
		case METERING_POINT_INPUT_POST_DELAY:
			SourceParameter = 33036 + (ChannelStripTypeNumber % 64);
			break;
		}
		mSmallInputMeterDisplays[Index].SetMeterState(ChannelStripTypeNumber, Stereo, mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(ChannelStripTypeNumber), SourceParameter);
	}

	/**
	 * Binds strips in order to the saved meter list of one user slot (0 to 3), so each strip index
	 * equals its meter index.
	 */
	private void CreateUserMeters(int UserNumber)
	{
		int NumberOfMetersRequired = mCustomMeterManager
				.GetNumberOfMeters(UserNumber);
		if (CheckandCreateMeterDisplay(NumberOfMetersRequired))
		{
			for (int MeterIndex = 0; MeterIndex < NumberOfMetersRequired; MeterIndex++)
			{
				cUserMeterData MeterData = mCustomMeterManager
						.GetMeterData(UserNumber, MeterIndex);
				switch (MeterData.GetChannelStripType())
				{
				case INPUT_CHANNEL:
					cStageBoxDiscoveryObject StageBoxDiscObj = mLiveManager
							.GetStageBoxDiscoveryObjectForInputChannel(MeterData
									.GetChannelStripTypeNumber());
					// An input meter whose channel has no stage box is skipped, and its strip is
					// not added to the panel.
					if (StageBoxDiscObj != null)
					{
						ConfigureMeterDisplay(MeterIndex, MeterData
								.GetChannelStripType(), MeterData
								.GetChannelStripTypeNumber(), mMeterPanel);

					}
					break;
				default:
					ConfigureMeterDisplay(MeterIndex, MeterData
							.GetChannelStripType(), MeterData
							.GetChannelStripTypeNumber(), mMeterPanel);
				}

			}
		}
	}

	/**
	 * The RTA page shows only the RTA window's signal generator panel, added to mMeterPanel.
	 */
	private void CreateRTAMeters()
	{
		mMeterPanel.add(mRTAWin.GetSigGenPanel());

	}

	/**
	 * Binds mono FX, then stereo FX, then a fixed 8 FX returns. ConfigureMeterDisplay adds only
	 * the strips that pass IsFXSendShort or IsFXReturnShort, so the panel may show fewer than
	 * NumberOfMeters strips.
	 */
	private void CreateFXMeters()
	{
		int NumberOfMeters;
		int NumberOfMonoFX;
		int NumberOfStereoFX;
		int NumberOfFXReturn;
		int MeterIndex = 0;

		cStageBoxDiscoveryObject StageBoxDiscoveryObject = mLiveManager
				.GetStageBoxDiscoveryObject();
		cMixConfigurationSettings MixConfigurationSettings = StageBoxDiscoveryObject
				.GetMixConfiguration();
		cMixConfigurationData MixConfigurationData = MixConfigurationSettings.mMixConfigurationData;

		NumberOfMonoFX = MixConfigurationData.mNumberOfFXMonoMixes;
		NumberOfStereoFX = MixConfigurationData.mNumberOfFXStereoMixes;
		NumberOfFXReturn = 8;
		NumberOfMeters = 0;
		NumberOfMeters += NumberOfMonoFX;
		NumberOfMeters += NumberOfStereoFX;
		NumberOfMeters += NumberOfFXReturn;
		if (CheckandCreateMeterDisplay(NumberOfMeters))
		{
			for (int i = 0; i < NumberOfMonoFX; i++)
			{
				ConfigureMeterDisplay(MeterIndex, eChannelStripType.MONO_FX_CHANNEL,
						i, mMeterPanel);
				MeterIndex++;
			}
			for (int i = 0; i < NumberOfStereoFX; i++)
			{
				ConfigureMeterDisplay(MeterIndex,
						eChannelStripType.STEREO_FX_CHANNEL, i, mMeterPanel);
				MeterIndex++;
			}
			for (int i = 0; i < NumberOfFXReturn; i++)
			{
				ConfigureMeterDisplay(MeterIndex,
						eChannelStripType.FX_RETURN_CHANNEL, i, mMeterPanel);
				MeterIndex++;
			}
		}
	}

	/**
	 * Public entry for changing mode from outside. It also selects the matching navigation button
	 * before rebuilding, and an unchanged mode does nothing.
	 */
	public void SetCurrentMeterViewType(eMeterViewType MeterType)
	{
		if (MeterType != mCurrentMode)
		{
			mCurrentMode = MeterType;
			SetSelectedModeButton();
			ConfigureMeterPageToCurrentMode();
		}
	}

	public eMeterViewType GetCurrentMeterViewType()
	{
		return mCurrentMode;
	}

	/**
	 * Binds pool strip MeterIndex to one channel and adds it to TargetPanel. Input channels use a
	 * per-channel repeater, and all others use the shared meter repeater. It returns without
	 * adding the strip for the odd channel of a stereo input pair, for mix numbers beyond the
	 * configured count, and for FX sends or returns that fail their checks.
	 */
	private void ConfigureMeterDisplay(int MeterIndex,
			eChannelStripType ChannelStripType,
			int ChannelStripTypeNumber, JPanel TargetPanel)
	{
		cInputConfigurationSettings InputConfigurationSettings = mLiveManager
				.GetInputConfigurationSettingsForAllInputChannels();
		boolean Stereo = false;
		// Throws if the pool is smaller than MeterIndex + 1, so callers grow it with
		// CheckandCreateMeterDisplay first.
		cMeterDisplay MeterPanel = mMeterDisplays.elementAt(MeterIndex);
		int MixOutputNumber = 0;
		int SourceParameter = 0;
		String LabelName;
		int FXUnit = 0;
		int MeteringRackOffset = 0;
		int UseRackSecondFXOffset = 0;
		int NumberOfChannelsOfType = 0;

		LabelName = ChannelStripType.GetLCDAbreviation();
		switch (ChannelStripType)
		{
		case INPUT_CHANNEL:
			Stereo = InputConfigurationSettings.mIPStereoConfigurationData
					.isChannelStereo(ChannelStripTypeNumber);
			// The odd channel of a stereo input pair is dropped, so a pair shows once, on its even
			// channel.
			if (Stereo && ChannelStripTypeNumber % 2 > 0)
			{
				return;
			}
			// Input pages honour the combo tap. Other pages, such as user pages, always use the
			// 32972 block, the same block as post limiter.
			if (DoesCurrentModeUseInputSourcePoint())
			{
				switch (mCurrentInputMeteringSourcePoint)
				{
				case METERING_POINT_INPUT_POST_DIGITAL_ATTEN:
					SourceParameter = 32780 + (ChannelStripTypeNumber % 64);
					break;
				case METERING_POINT_INPUT_POST_PEQ:
					SourceParameter = 32844 + (ChannelStripTypeNumber % 64);
					break;
				case METERING_POINT_INPUT_POST_COMP:
					SourceParameter = 32908 + (ChannelStripTypeNumber % 64);
					break;
				case METERING_POINT_INPUT_POST_LIMITER:
					SourceParameter = 32972 + (ChannelStripTypeNumber % 64);
					break;
				case METERING_POINT_INPUT_POST_DELAY:
					SourceParameter = 33036 + (ChannelStripTypeNumber % 64);
					break;
				}
			} else
			{
				SourceParameter = 32972 + (ChannelStripTypeNumber % 64);
			}

			MeterPanel
			.SetMeterDisplay(
					ChannelStripType,
					SourceParameter,
					mLiveManager.GetiDRLiveMeteringRepeaterManager()
					.GetMeteringRepeaterForInputChannel(
							ChannelStripTypeNumber), Stereo,
							ChannelStripTypeNumber, LabelName);
			TargetPanel.add(MeterPanel);
			break;
		case MONO_GROUP_CHANNEL:
		case STEREO_GROUP_CHANNEL:
		case MONO_AUX_CHANNEL:
		case STEREO_AUX_CHANNEL:
		case MONO_MATRIX_CHANNEL:
		case STEREO_MATRIX_CHANNEL:
		case MAIN_CHANNEL:
			NumberOfChannelsOfType = mMixConfigurationSettings.mMixConfigurationData
					.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);
			if (ChannelStripTypeNumber > NumberOfChannelsOfType - 1)
			{
				return;
			}
			MixOutputNumber = mMixConfigurationSettings
					.GetOutputNumberForMixStripByType(ChannelStripType,
							ChannelStripTypeNumber);
			Stereo = mMixConfigurationSettings
					.IsMixOutputChannelStereo(MixOutputNumber);
			// Mix meters use 33644 plus the mix output number. For example, output 5 gives 33649,
			// and 33650 for the right meter if it is stereo.
			SourceParameter = 33644 + MixOutputNumber;
			MeterPanel.SetMeterDisplay(ChannelStripType, SourceParameter,
					mLiveManager.GetMeterRepeater(), Stereo,
					ChannelStripTypeNumber, LabelName);
			TargetPanel.add(MeterPanel);
			break;
		// Falls through to the mono wedge code with Stereo already true. The stereo flag is
		// recomputed from the output only when the channel exists.
		case STEREO_WEDGE_CHANNEL:
			Stereo = true;
		case MONO_WEDGE_CHANNEL:
			NumberOfChannelsOfType = mMixConfigurationSettings.mMixConfigurationData
					.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);
			// A channel number past the configured count becomes a placeholder. A mono placeholder
			// uses 33870 only when there are no stereo wedges, and a stereo one uses 33868 only
			// when there are no mono wedges. Otherwise the source is 0, which GetMeterSet reports
			// as unset.
			if (ChannelStripTypeNumber > NumberOfChannelsOfType - 1)
			{
				if (Stereo == false)
				{
					if (mMixConfigurationSettings.mMixConfigurationData
							.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.STEREO_WEDGE_CHANNEL) == 0)
					{
						SourceParameter = 33870;
					}
					else
					{
						SourceParameter = 0;
					}
				}
				else
				{
					if (mMixConfigurationSettings.mMixConfigurationData
							.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.MONO_WEDGE_CHANNEL) == 0)
					{
						SourceParameter = 33868;
					}
					else
					{
						SourceParameter = 0;
					}
				}
				MeterPanel.SetMeterDisplay(ChannelStripType, SourceParameter,
						mLiveManager.GetMeterRepeater(), Stereo,
						ChannelStripTypeNumber, LabelName);
			}
			else
			{
				MixOutputNumber = mMixConfigurationSettings
						.GetOutputNumberForMixStripByType(ChannelStripType,
								ChannelStripTypeNumber);
				Stereo = mMixConfigurationSettings
						.IsMixOutputChannelStereo(MixOutputNumber);
				// Wedge and IEM meters use 33676 plus the mix output number.
				SourceParameter = 33676 + MixOutputNumber;
				MeterPanel.SetMeterDisplay(ChannelStripType, SourceParameter,
						mLiveManager.GetMeterRepeater(), Stereo,
						ChannelStripTypeNumber, LabelName);

			}
			TargetPanel.add(MeterPanel);
			break;
		// Uses the same scheme as the wedges, with the IEM counts deciding the placeholder source.
		case STEREO_IEM_CHANNEL:
			Stereo = true;
		case MONO_IEM_CHANNEL:
			NumberOfChannelsOfType = mMixConfigurationSettings.mMixConfigurationData
					.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);
			if (ChannelStripTypeNumber > NumberOfChannelsOfType - 1)
			{
				if (Stereo == false)
				{
					if (mMixConfigurationSettings.mMixConfigurationData
							.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.STEREO_IEM_CHANNEL) == 0)
					{
						SourceParameter = 33870;
					}
					else
					{
						SourceParameter = 0;
					}
				}
				else
				{
					if (mMixConfigurationSettings.mMixConfigurationData
							.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.MONO_IEM_CHANNEL) == 0)
					{
						SourceParameter = 33868;
					}
					else
					{
						SourceParameter = 0;
					}
				}
				MeterPanel.SetMeterDisplay(ChannelStripType, SourceParameter,
						mLiveManager.GetMeterRepeater(), Stereo,
						ChannelStripTypeNumber, LabelName);
			}
			else
			{
				MixOutputNumber = mMixConfigurationSettings
						.GetOutputNumberForMixStripByType(ChannelStripType,
								ChannelStripTypeNumber);
				Stereo = mMixConfigurationSettings
						.IsMixOutputChannelStereo(MixOutputNumber);
				SourceParameter = 33676 + MixOutputNumber;
				MeterPanel.SetMeterDisplay(ChannelStripType, SourceParameter,
						mLiveManager.GetMeterRepeater(), Stereo,
						ChannelStripTypeNumber, LabelName);
			}
			TargetPanel.add(MeterPanel);
			break;
		// Mono FX sends are numbered by FX unit directly. Each pair of units shares a 20-parameter
		// block, and the second unit of a pair is offset by 3. For example, unit 3 gives 3 / 2 ×
		// 20 = 20 and 3 % 2 = 1, so 33884 + 20 + 3 + 2 = 33909.
		case MONO_FX_CHANNEL:
			NumberOfChannelsOfType = mMixConfigurationSettings.mMixConfigurationData
					.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);
			FXUnit = ChannelStripTypeNumber;
			if (ChannelStripTypeNumber > NumberOfChannelsOfType - 1)
			{
				return;
			}
			else
			{
				if (mChannelMapperDiscovery.IsFXSendShort(FXUnit))
				{
					Stereo = false;
					MeteringRackOffset = FXUnit / 2 * 20;
					UseRackSecondFXOffset = (FXUnit % 2);
					SourceParameter = 33884 + MeteringRackOffset
							+ (UseRackSecondFXOffset * 3) + 2;
					MeterPanel.SetMeterDisplay(ChannelStripType,
							SourceParameter, mLiveManager.GetMeterRepeater(),
							Stereo, ChannelStripTypeNumber, LabelName);
					TargetPanel.add(MeterPanel);
				}
				else
				{
					return;
				}
			}
			break;
		// Stereo FX units follow the mono ones, so the unit is the mono count plus this index. For
		// example, 2 mono units and stereo index 1 give unit 3, so the left meter reads 33884 + 20
		// + 3 + 0 = 33907 and the right 33908.
		case STEREO_FX_CHANNEL:
			NumberOfChannelsOfType = mMixConfigurationSettings.mMixConfigurationData
					.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);
			FXUnit = mMixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes
					+ ChannelStripTypeNumber;
			if (ChannelStripTypeNumber > NumberOfChannelsOfType - 1)
			{
				return;
			}
			else
			{
				if (mChannelMapperDiscovery.IsFXSendShort(FXUnit))
				{

					Stereo = true;
					MeteringRackOffset = FXUnit / 2 * 20;
					UseRackSecondFXOffset = (FXUnit % 2);
					SourceParameter = 33884 + MeteringRackOffset
							+ (UseRackSecondFXOffset * 3) + 0;
					MeterPanel.SetMeterDisplay(ChannelStripType,
							SourceParameter, mLiveManager.GetMeterRepeater(),
							Stereo, ChannelStripTypeNumber, LabelName);
					TargetPanel.add(MeterPanel);
				}
				else
				{
					return;
				}
			}

			break;
		// FX returns are always stereo and use a step of 2 per unit with offset 14. For example,
		// return 5 gives 5 / 2 × 20 = 40 and 5 % 2 = 1, so 33884 + 40 + 2 + 14 = 33940.
		case FX_RETURN_CHANNEL:
			if (mChannelMapperDiscovery.IsFXReturnShort(ChannelStripTypeNumber))
			{
				Stereo = true;
				FXUnit = ChannelStripTypeNumber;
				MeteringRackOffset = FXUnit / 2 * 20;
				UseRackSecondFXOffset = (FXUnit % 2);
				SourceParameter = 33884 + MeteringRackOffset
						+ (UseRackSecondFXOffset * 2) + 14;
				MeterPanel.SetMeterDisplay(ChannelStripType, SourceParameter,
						mLiveManager.GetMeterRepeater(), Stereo,
						ChannelStripTypeNumber, LabelName);
				TargetPanel.add(MeterPanel);
			}
			else
			{
				return;
			}
			break;

		// Any other strip type yields a blank unused strip with source 0, which is still added to
		// the panel.
		default:
			MeterPanel.SetMeterDisplay(eChannelStripType.UNUSED_CHANNEL, 0,
					mLiveManager.GetMeterRepeater(), false, 0, "");
			TargetPanel.add(MeterPanel);
		}
	}

	/**
	 * Grows the pool to at least NumberMetersNeeded strips, numbering each new strip by its index.
	 * It never shrinks the pool and always returns true.
	 */
	private boolean CheckandCreateMeterDisplay(int NumberMetersNeeded)
	{
		// Check the size of the Meters Vector and create more as necessary
		for (int Index = mMeterDisplays.size(); Index < NumberMetersNeeded; Index++)
		{
			mMeterDisplays.add(new cMeterDisplay(this, mAHNet, mImageManager,
					Index, mTraceManager));
		}

		return true;
	}

	/**
	 * One large channel strip: a 40 × 270 meter area holding a mono meter and a stereo left/right
	 * pair, then name, type and number labels, then three GR LEDs. SetMeterDisplay switches which
	 * meters are visible, and rebinds them only when the channel or metering details actually
	 * change.
	 */
	private class cMeterDisplay extends cJColouredPanel
	{

		// ******************************************************************
		// Private Constants
		// ******************************************************************
		private static final int MIN_WIDTH = 45;
		private static final int MIN_WIDTH_MAIN = 60;
		private static final String MONO_METER_NAME_BASE = "Mono Meter - %d";
		private static final String LEFT_METER_NAME_BASE = "Left Meter - %d";
		private static final String RIGHT_METER_NAME_BASE = "Right Meter - %d";

		// ******************************************************************
		// Private members
		// ******************************************************************
		private int mMeterNumber;
		private Dimension mPrefSize;
		private Dimension mPrefSizeMain;

		private eChannelType mMixType = eChannelType.CHANNEL_TYPE_UNDEFINED;

		/**
		 * Last bound channel, compared in SetMeterDisplay to decide whether visibility, labels and
		 * GR models must be redone.
		 */
		private eChannelStripType mChannelStripType;
		private int mChannelStripTypeNumber;
		private boolean mStereo;
		private cJLabel mTypeLabel;
		private cJTickedBarMeter mMeterMono;
		private cJTickedBarMeter mMeterStereoLeft;
		private cJTickedBarMeter mMeterStereoRight;

		private cJLabel mChannelName;
		private cJLabel mChannelLabel;
		private JPanel mChannelLabelPane;
		/**
		 * Last bound repeater and source, compared against new values so meters are rebound only
		 * on change. A source of 0 counts as unset for GetMeterSet.
		 */
		private ciDRLiveMeteringRepeater mMeteringRepeater;
		private int mSourceParameter;
		private cFontManager mFontManager;
		private cJCustomModelTickedQuadStateLED mGateGRTriStateLED;
		private cJCustomModelTickedQuadStateLED mCompGRTriStateLED;
		private cJCustomModelTickedQuadStateLED mLimtGRTriStateLED;

		// ******************************************************************
		// Public methods
		// ******************************************************************

		public cMeterDisplay(cWindowBase Parent, cAHNet AHNet,
				cImageManager ImageMgr, int MeterNumber,
				iTraceManager TraceManager)
		{
			// UnsetChannelInfo runs first, so the first SetMeterDisplay always sees a channel
			// change.
			super(cIdentity.DARK_GREY_PANEL_INNER_COLOR,
					new GridBagLayout());
			// Intitialise members
			UnsetChannelInfo();
			mMeterNumber = MeterNumber;
			// Starts from the shared meter repeater with source 0, so any nonzero source passed
			// later counts as a metering change.
			mMeteringRepeater = mLiveManager.GetMeterRepeater();
			mSourceParameter = 0;
			mFontManager = mLiveManager.GetFontManager();
			setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			// Setup the meters
			cJColouredPanel MeterBorderPanel = new cJColouredPanel(
					cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			MeterBorderPanel.setLayout(new BoxLayout(MeterBorderPanel,
					BoxLayout.X_AXIS));
			// Fixing the minimum, maximum and preferred size keeps BoxLayout from resizing the
			// meter area whichever meters are visible.
			Dimension SizeofWnd = new Dimension(40, 270);
			MeterBorderPanel.setPreferredSize(SizeofWnd);
			MeterBorderPanel.setMaximumSize(SizeofWnd);
			MeterBorderPanel.setMinimumSize(SizeofWnd);
			add(MeterBorderPanel, GBConst);
			MeterBorderPanel.add(Box.createHorizontalGlue());
			// All three meters are created once and toggled by visibility, with the mono and
			// stereo variants sharing one box.
			mMeterMono = new cJTickedBarMeter(Parent, 0, mLiveManager
					.GetMeterRepeater(), ImageMgr.mMeterImages.mMonoMeter262Off,
					ImageMgr.mMeterImages.mMonoMeter262On, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet,
					String.format(MONO_METER_NAME_BASE, MeterNumber),
					mTraceManager);
			mMeterMono.setOpaque(false);
			MeterBorderPanel.add(mMeterMono);

			mMeterStereoLeft = new cJTickedBarMeter(Parent, 0, mLiveManager
					.GetMeterRepeater(),
					ImageMgr.mMeterImages.mStereoLeftMeter262Off,
					ImageMgr.mMeterImages.mStereoLeftMeter262On, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet,
					String.format(LEFT_METER_NAME_BASE, MeterNumber),
					mTraceManager);
			mMeterStereoLeft.setOpaque(false);
			MeterBorderPanel.add(mMeterStereoLeft);

			mMeterStereoRight = new cJTickedBarMeter(Parent, 0, mLiveManager
					.GetMeterRepeater(),
					ImageMgr.mMeterImages.mStereoRightMeter262Off,
					ImageMgr.mMeterImages.mStereoRightMeter262On, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet,
					String.format(RIGHT_METER_NAME_BASE, MeterNumber),
					mTraceManager);
			mMeterStereoRight.setOpaque(false);
			MeterBorderPanel.add(mMeterStereoRight);

			MeterBorderPanel.add(Box.createHorizontalGlue());
			// Set up the surrounding small labels
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			mChannelName = new cJLabel("Name",
					0,
					cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
					mFontManager);
			add(mChannelName, GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 2;
			mTypeLabel = new cJLabel("Type",
					0,
					cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
					mFontManager);
			add(mTypeLabel, GBConst);

			// This is in order to maintain the small label internal border

			mChannelLabelPane = new cJColouredPanel(
					cIdentity.DARK_GREY_PANEL_INNER_COLOR,
					new GridBagLayout());
			// The number label sits in its own panel, so its compound border can be set without
			// disturbing the outer grid.
			GridBagConstraints CLPGBConst = new GridBagConstraints();
			CLPGBConst.gridx = 0;
			CLPGBConst.gridy = 0;
			CLPGBConst.gridwidth = 1;
			CLPGBConst.gridheight = 1;
			CLPGBConst.fill = GridBagConstraints.VERTICAL;
			CLPGBConst.anchor = GridBagConstraints.CENTER;
			CLPGBConst.insets = new Insets(0, 0, 0, 0);
			CLPGBConst.weightx = 0.0;
			CLPGBConst.weighty = 0.0;
			mChannelLabel = new cJLabel("0",
					0,
					cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230, mFontManager);

			mChannelLabelPane.add(mChannelLabel, CLPGBConst);
			GBConst.gridx = 0;
			GBConst.gridy = 3;
			add(mChannelLabelPane, GBConst);

			// Fixed strip size of 45 wide by 425 high (417 + 8).
			mPrefSize = new Dimension(MIN_WIDTH, 417 + 8);
			mPrefSizeMain = new Dimension(MIN_WIDTH_MAIN, 417 + 8);
			// Create the Gain reduction meters
			mGateGRTriStateLED = new cJCustomModelTickedQuadStateLED(
					ImageMgr.mLEDImages.mGainReductionDisableImage, null);
			mCompGRTriStateLED = new cJCustomModelTickedQuadStateLED(
					ImageMgr.mLEDImages.mGainReductionDisableImage, null);
			mLimtGRTriStateLED = new cJCustomModelTickedQuadStateLED(
					ImageMgr.mLEDImages.mGainReductionDisableImage, null);
			// Lay them out in a panel again
			cJColouredPanel GRLEDPanel = new cJColouredPanel(
					cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			// LEDs stack top to bottom as limiter, compressor and gate, matching the caption order
			// in cGRButtonDisplay.
			GRLEDPanel.setLayout(new GridLayout(3, 1));
			GRLEDPanel.add(mLimtGRTriStateLED);
			GRLEDPanel.add(mCompGRTriStateLED);
			GRLEDPanel.add(mGateGRTriStateLED);
			GBConst.gridx = 0;
			GBConst.gridy = 4;
			GBConst.insets = new Insets(5, 0, 0, 0);
			add(GRLEDPanel, GBConst);
			GBConst.insets = new Insets(0, 0, 0, 0);
			// And until we have set other resizing info we will push this component up
			GBConst.gridx = 0;
			GBConst.gridy = 5;
			GBConst.fill = GridBagConstraints.VERTICAL;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.weightx = 0.0;
			GBConst.weighty = 1.0;
			// A filler with weighty 1.0 takes the spare height, so the rows above stay packed at
			// the top.
			cJColouredPanel FillerPanel = new cJColouredPanel(
					cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			FillerPanel.setMinimumSize(new Dimension(0, 18));
			add(FillerPanel, GBConst);
		}

		/**
		 * Forces the next SetMeterDisplay to treat the channel as changed, using UNUSED_CHANNEL
		 * and -80000, which no bound channel has. Listeners call it after rebuilding GR models, so
		 * strips pick up the new models.
		 */
		public final void UnsetChannelInfo()
		{
			mChannelStripType = eChannelStripType.UNUSED_CHANNEL;
			mChannelStripTypeNumber = -80000;
		}

		/**
		 * Destroys the three meters, then releases the LED listeners.
		 */
		public void Destruct()
		{
			if (mMeterMono != null)
			{
				mMeterMono.Destruct();
				mMeterMono = null;
			}
			if (mMeterStereoLeft != null)
			{
				mMeterStereoLeft.Destruct();
			}
			if (mMeterStereoRight != null)
			{
				mMeterStereoRight.Destruct();
			}
			ReleaseListeners();
		}

		/**
		 * Release the listeners on the LEDs
		 */
		public void ReleaseListeners()
		{
			if (mGateGRTriStateLED != null)
			{
				mGateGRTriStateLED.ReleaseListeners();
			}
			if (mCompGRTriStateLED != null)
			{
				mCompGRTriStateLED.ReleaseListeners();
			}
			if (mLimtGRTriStateLED != null)
			{
				mLimtGRTriStateLED.ReleaseListeners();
			}
		}

		/**
		 * Minimum, maximum and preferred sizes all return the same dimension, so BoxLayout parents
		 * keep every strip at a fixed size.
		 */
		public Dimension getMinimumSize()
		{

			if (mMixType == eChannelType.CHANNEL_TYPE_MAIN)
			{
				return mPrefSizeMain;
			}
			else
			{
				return mPrefSize;
			}
		}

		public Dimension getMaximumSize()
		{

			if (mMixType == eChannelType.CHANNEL_TYPE_MAIN)
			{
				return mPrefSizeMain;
			}
			else
			{
				return mPrefSize;
			}
		}

		public Dimension getPreferredSize()
		{

			if (mMixType == eChannelType.CHANNEL_TYPE_MAIN)
			{
				return mPrefSizeMain;
			}
			else
			{
				return mPrefSize;
			}
		}

		/**
		 * Records the new binding, then redoes visibility, labels and GR models only when the
		 * channel changed, and rebinds meters only when the repeater, source or stereo flag
		 * changed. Both flags are computed before the fields are overwritten. A null type marks
		 * the PAFL strip. An unrecognised type blanks the strip and returns before any metering
		 * change is applied.
		 */
		private void SetMeterDisplay(eChannelStripType ChannelStripType,
				int SourceParameter, ciDRLiveMeteringRepeater MeteringRepeater,
				boolean Stereo, int ChannelStripTypeNumber, String LabelText)
		{
			int ChannelNumber;
			boolean ChannelChanged;
			boolean MeteringDetailsChanged;

			ChannelChanged = (mChannelStripType != ChannelStripType)
					|| (mChannelStripTypeNumber != ChannelStripTypeNumber);
			MeteringDetailsChanged = (mMeteringRepeater != MeteringRepeater)
					|| (mSourceParameter != SourceParameter) || (mStereo
							!= Stereo);
			mStereo = Stereo;
			mChannelStripType = ChannelStripType;
			mChannelStripTypeNumber = ChannelStripTypeNumber;
			// ChannelNumber is one-based for labels; for example, type number 15 shows 16.
			ChannelNumber = mChannelStripTypeNumber + 1;
			mMeteringRepeater = MeteringRepeater;
			mSourceParameter = SourceParameter;
			if (ChannelChanged)
			{
				if (mChannelStripType == null)
				{
					mGateGRTriStateLED.setVisible(false);
					mCompGRTriStateLED.setVisible(false);
					mLimtGRTriStateLED.setVisible(false);
				}
				else
				{
					switch (mChannelStripType)
					{
					case INPUT_CHANNEL:
						mGateGRTriStateLED.setVisible(true);
						mCompGRTriStateLED.setVisible(true);
						mLimtGRTriStateLED.setVisible(true);
						break;
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						mGateGRTriStateLED.setVisible(false);
						mCompGRTriStateLED.setVisible(true);
						mLimtGRTriStateLED.setVisible(true);
						break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
					case MAIN_CHANNEL:
						mGateGRTriStateLED.setVisible(false);
						mCompGRTriStateLED.setVisible(true);
						mLimtGRTriStateLED.setVisible(true);
						break;
					case STEREO_WEDGE_CHANNEL:
					case MONO_WEDGE_CHANNEL:
					case STEREO_IEM_CHANNEL:
					case MONO_IEM_CHANNEL:
						// A placeholder monitor strip past the configured count hides all GR LEDs,
						// while a real one shows compressor and limiter.
						int NumberOfChannelsOfType = mMixConfigurationSettings.mMixConfigurationData
								.GetNumberOfMixesChannelDataForChannelStripType(mChannelStripType);
						if (mChannelStripTypeNumber > NumberOfChannelsOfType - 1)
						{
							mGateGRTriStateLED.setVisible(false);
							mCompGRTriStateLED.setVisible(false);
							mLimtGRTriStateLED.setVisible(false);
						}
						else
						{
							mGateGRTriStateLED.setVisible(false);
							mCompGRTriStateLED.setVisible(true);
							mLimtGRTriStateLED.setVisible(true);
						}
						break;
					case MONO_FX_CHANNEL:
					case STEREO_FX_CHANNEL:
					case FX_RETURN_CHANNEL:
						mGateGRTriStateLED.setVisible(false);
						mCompGRTriStateLED.setVisible(false);
						mLimtGRTriStateLED.setVisible(false);
						break;
					// Unused and other types hide all meters and LEDs and set only the type label
					// and name. Returning here skips AssignGRMeterParameters and the metering
					// rebind.
					default:
						mMeterMono.setVisible(false);
						mMeterStereoLeft.setVisible(false);
						mMeterStereoRight.setVisible(false);
						mChannelLabel.SetText("");
						mGateGRTriStateLED.setVisible(false);
						mCompGRTriStateLED.setVisible(false);
						mLimtGRTriStateLED.setVisible(false);
						mTypeLabel.SetText(LabelText);
						ResetNameAndColour();
						return;
					}
				}
				// The style is reset each time, because an earlier binding may have switched to
				// the smaller font for three-digit channels.
				mChannelLabel.SetStyle(cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230, mFontManager);
				// Main strips are always mono and are labelled with the main mix mode's name for
				// the channel instead of a number.
				if (mChannelStripType == eChannelStripType.MAIN_CHANNEL)
				{
					mMeterStereoLeft.setVisible(false);
					mMeterStereoRight.setVisible(false);
					mMeterMono.setVisible(true);
					mChannelLabel.SetText(mMixConfigurationSettings.mMixConfigurationData.mMainMixMode
							.GetChannelNameByType(ChannelNumber - 1));
					mChannelLabelPane.setMinimumSize(new Dimension(
							MIN_WIDTH_MAIN, 24));
				}
				else if (mStereo)
				{
					mMeterMono.setVisible(false);
					mMeterStereoLeft.setVisible(true);
					mMeterStereoRight.setVisible(true);
					if (mChannelStripType == eChannelStripType.INPUT_CHANNEL)
					{
						// A stereo input label such as 100/101 needs the 11-point font; below 100,
						// the 14-point style set above stays.
						if (ChannelNumber > 99)
						{
							mChannelLabel.SetStyle(cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230, mFontManager);
						}
						mChannelLabel.SetText(String.format("%d/%d",
								ChannelNumber, ChannelNumber + 1));
					}
					else if (mChannelStripType != null)
					{
						mChannelLabel.SetText(String.format("%d", ChannelNumber));
					}
					else
					{
						mChannelLabel.SetText(" ");
					}
					mChannelLabelPane.setMinimumSize(new Dimension(MIN_WIDTH,
							24));
				}
				else
				{
					mMeterStereoLeft.setVisible(false);
					mMeterStereoRight.setVisible(false);
					mMeterMono.setVisible(true);
					mChannelLabel.SetText(String.format("%d", ChannelNumber));
					mChannelLabelPane.setMinimumSize(new Dimension(MIN_WIDTH,
							24));
				}
				// GR models are reassigned only on a channel change, which is why UnsetChannelInfo
				// is needed after models are rebuilt.
				AssignGRMeterParameters();
			}
			if (MeteringDetailsChanged)
			{
				if (mStereo)
				{
					mMeterStereoLeft.SetMeteringRepeaterAndParameter(
							mMeteringRepeater, mSourceParameter);
					// The right meter reads the parameter after the left, for example 33649 then
					// 33650. A source of 0 stays 0 for both.
					if (mSourceParameter != 0)
					{
						SourceParameter++;
					}
					mMeterStereoRight.SetMeteringRepeaterAndParameter(
							mMeteringRepeater, SourceParameter);
				}
				else
				{
					mMeterMono.SetMeteringRepeaterAndParameter(
							mMeteringRepeater, mSourceParameter);
				}
			}
			// The type label and name are refreshed on every call, even when nothing else changed.
			mTypeLabel.SetText(LabelText);
			ResetNameAndColour();

		}

		/**
		 * Name and LCD border colour come from the live manager for real channels. PAFL strips
		 * (null type) and unused strips use fixed text and the panel background colour, and an
		 * empty name is shown as three spaces.
		 */
		public void ResetNameAndColour()
		{
			String Name;
			Color LCDBorderColor;

			if (mChannelStripType == null)
			{
				Name = "PAFL";
				LCDBorderColor = cIdentity.DARK_GREY_PANEL_INNER_COLOR;
			}
			else if (mChannelStripType == eChannelStripType.UNUSED_CHANNEL)
			{
				Name = "";
				LCDBorderColor = cIdentity.DARK_GREY_PANEL_INNER_COLOR;
			}
			else
			{
				Name = mLiveManager.GetChannelName(mChannelStripType,
						mChannelStripTypeNumber);
				LCDBorderColor = mLiveManager.GetChannelColour(mChannelStripType,
						mChannelStripTypeNumber).GetLCDBorderColor();
			}
			if (Name.length() > 0)
			{
				mChannelName.SetText(Name);
			}
			else
			{
				mChannelName.SetText("   ");
			}
			// A 2-pixel line in the channel colour outside a 1-pixel line in the background colour
			// gives the number label its coloured frame.
			mChannelLabel
			.setBorder(BorderFactory
					.createCompoundBorder(BorderFactory
							.createLineBorder(LCDBorderColor,
									2),
									BorderFactory
									.createLineBorder(
											cIdentity.DARK_GREY_PANEL_INNER_COLOR,
											1)));
			revalidate();
		}

		public int GetMeterNumber()
		{
			return mMeterNumber;
		}

		/**
		 * True once a nonzero source parameter is bound; placeholders with source 0 report false.
		 */
		public boolean GetMeterSet()
		{
			return (mSourceParameter != 0);
		}

		/**
		 * Hands each LED its model. Inputs look up channel / 64 and channel % 64 in the input
		 * arrays, and mix and monitor types use the mix output arrays only when the mix channel
		 * exists. All other types get null models. For example, input 69 uses slave 1, index 5.
		 */
		private void AssignGRMeterParameters()
		{
			if (mChannelStripType == null)
			{
				mGateGRTriStateLED.SetModel(null);
				mCompGRTriStateLED.SetModel(null);
				mLimtGRTriStateLED.SetModel(null);
				return;
			}
			switch (mChannelStripType)
			{
			case INPUT_CHANNEL:
				int SlaveNumber = mChannelStripTypeNumber / 64;
				int NumberInSlave = (mChannelStripTypeNumber % 64);
				mGateGRTriStateLED
				.SetModel(mInputGateGRLEDModels[SlaveNumber][NumberInSlave]);
				mCompGRTriStateLED
				.SetModel(mInputCompressorGRLEDModels[SlaveNumber][NumberInSlave]);
				mLimtGRTriStateLED
				.SetModel(mInputLimiterGRLEDModels[SlaveNumber][NumberInSlave]);
				break;
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
			case MAIN_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
			case MONO_WEDGE_CHANNEL:
			case STEREO_IEM_CHANNEL:
			case MONO_IEM_CHANNEL:
				mGateGRTriStateLED.SetModel(null);
				if (mMixConfigurationSettings.mMixConfigurationData
						.DoesMixChannelExist(mChannelStripType, mChannelStripTypeNumber))
				{
					cMixesChannelData ChannelData = mMixConfigurationSettings.mMixConfigurationData
							.GetMixesChannelDataForChannelStripType(mChannelStripType,
									mChannelStripTypeNumber);
					// Indexed by the channel's mix output number, the same index
					// CreateAllMixOutputGRModels used when filling the arrays.
					mCompGRTriStateLED
					.SetModel(mMixOutputCompressorGRLEDModels[ChannelData.mMixOutputNumber]);
					mLimtGRTriStateLED
					.SetModel(mMixOutputLimiterGRLEDModels[ChannelData.mMixOutputNumber]);
				}
				else
				{
					mCompGRTriStateLED.SetModel(null);
					mLimtGRTriStateLED.SetModel(null);
				}
				break;
			default:
				mGateGRTriStateLED.SetModel(null);
				mCompGRTriStateLED.SetModel(null);
				mLimtGRTriStateLED.SetModel(null);
			}

		}
	}

	/**
	 * Narrow 14 × 195 strip for 64-channel pages. It has a 120-pixel meter area with mono or
	 * stereo meters, a 14-pixel channel number box and a name panel below. Binding and labelling
	 * are separate calls, SetMeterState and SetNameColour.
	 */
	private class cSmallInputMeterDisplay extends cJColouredPanel
	{

		// ******************************************************************
		// Private Constants
		// ******************************************************************

		private static final String MONO_METER_NAME_BASE = "Small Mono Meter - %d";
		private static final String LEFT_METER_NAME_BASE = "Small Left Meter - %d";
		private static final String RIGHT_METER_NAME_BASE = "Small Right Meter - %d";

		// ******************************************************************
		// Private members
		// ******************************************************************

		private cJTickedBarMeter mMeterMono;
		private cJTickedBarMeter mMeterStereoLeft;
		private cJTickedBarMeter mMeterStereoRight;

		private cJColouredPanel mChannelNumberPanel;
		private cJColouredPanel mChannelNamePanel;
		private cJLabel mChannelNumber;
		private cJLabel mChannelName;
		private cFontManager mFontManager;

		// ******************************************************************
		// Public methods
		// ******************************************************************

		public cSmallInputMeterDisplay(cWindowBase Parent, cAHNet AHNet,
				cImageManager ImageMgr, int MeterNumber,
				iTraceManager TraceManager)
		{

			super(cIdentity.DARK_GREY_PANEL_INNER_COLOR,
					new GridBagLayout());
			setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			// The rigid size gives the strip the 14 × 195 footprint that Create64InputMeters
			// spaces for.
			cUtilityMethods.SetRigidSize(this, SMALL_INPUT_METER_WIDTH,
					SMALL_INPUT_METER_TOTAL_HEIGHT);
			mFontManager = mLiveManager.GetFontManager();

			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			// Setup the meters
			cJColouredPanel MeterBorderPanel = new cJColouredPanel(
					cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			MeterBorderPanel.setLayout(new BoxLayout(MeterBorderPanel,
					BoxLayout.X_AXIS));
			cUtilityMethods.SetRigidSize(MeterBorderPanel,
					SMALL_INPUT_METER_WIDTH, SMALL_INPUT_METER_HEIGHT);
			add(MeterBorderPanel, GBConst);
			MeterBorderPanel.add(Box.createHorizontalGlue());
			mMeterMono = new cJTickedBarMeter(Parent, 0, mLiveManager
					.GetMeterRepeater(), ImageMgr.mMeterImages.mMonoMeter120Off,
					ImageMgr.mMeterImages.mMonoMeter120On, 1, 1, -7680, 4608,
					32767, -768, 4608, mAHNet, String.format(MONO_METER_NAME_BASE, MeterNumber),
					mTraceManager);
			mMeterMono.setOpaque(false);
			MeterBorderPanel.add(mMeterMono);

			mMeterStereoLeft = new cJTickedBarMeter(Parent, 0, mLiveManager
					.GetMeterRepeater(),
					ImageMgr.mMeterImages.mStereoLeftMeter120Off,
					ImageMgr.mMeterImages.mStereoLeftMeter120On, 1, 1, -7680, 4608,
					32767, -768, 4608, mAHNet, String.format(LEFT_METER_NAME_BASE, MeterNumber),
					mTraceManager);
			mMeterStereoLeft.setOpaque(false);
			MeterBorderPanel.add(mMeterStereoLeft);

			mMeterStereoRight = new cJTickedBarMeter(Parent, 0, mLiveManager
					.GetMeterRepeater(),
					ImageMgr.mMeterImages.mStereoRightMeter120Off,
					ImageMgr.mMeterImages.mStereoRightMeter120On, 1, 1, -7680, 4608,
					32767, -768, 4608, mAHNet, String.format(RIGHT_METER_NAME_BASE, MeterNumber),
					mTraceManager);
			mMeterStereoRight.setOpaque(false);
			MeterBorderPanel.add(mMeterStereoRight);

			MeterBorderPanel.add(Box.createHorizontalGlue());
			// Set up the surrounding small labels
			final int ChannelNumberHeight = 14;
			// Rows go down from the meter: the number box in row 1, then the name panel in row 2.
			GBConst.gridy++;
			mChannelNumberPanel = new cJColouredPanel(
					cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			mChannelNumberPanel.setLayout(new BoxLayout(mChannelNumberPanel,
					BoxLayout.X_AXIS));
			cUtilityMethods.SetRigidSize(mChannelNumberPanel,
					SMALL_INPUT_METER_WIDTH, ChannelNumberHeight);
			add(mChannelNumberPanel, GBConst);


			mChannelNumber = new cJLabel("",
					0,
					cJLabel.eLabelStyle.SWISSC_PLAIN_10_C_230_230_230, mFontManager);
			mChannelNumber.SetRigidSize(SMALL_INPUT_METER_WIDTH-2,
					ChannelNumberHeight-2);
			mChannelNumber.setOpaque(false);
			mChannelNumberPanel.setOpaque(true);
			mChannelNumberPanel.add(Box.createHorizontalGlue());
			mChannelNumberPanel.add(mChannelNumber);
			mChannelNumberPanel.add(Box.createHorizontalGlue());

			// This is in order to maintain the small label internal border

			GBConst.gridy++;
			mChannelNamePanel = new cJColouredPanel(
					cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			mChannelNamePanel.setLayout(new BoxLayout(mChannelNamePanel,
					BoxLayout.X_AXIS));
			// The name panel takes the remaining 75 − 14 = 61 pixels of label height.
			cUtilityMethods.SetRigidSize(mChannelNamePanel,
					SMALL_INPUT_METER_WIDTH, SMALL_INPUT_METER_LABEL_HEIGHT-ChannelNumberHeight);
			add(mChannelNamePanel, GBConst);


			mChannelName = new cJLabel("",
					cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230, mFontManager);
			// The name label gets a rotation transform and sits in the 14-pixel-wide name panel.
			mChannelName.SetRotationTransform(true, false);
			mChannelName.SetRigidSize(SMALL_INPUT_METER_WIDTH-2,
					SMALL_INPUT_METER_LABEL_HEIGHT-2-ChannelNumberHeight);
			mChannelName.setOpaque(false);
			mChannelName.setAlignmentY(TOP_ALIGNMENT);
			mChannelNamePanel.setOpaque(true);
			mChannelNamePanel.add(Box.createHorizontalGlue());
			mChannelNamePanel.add(mChannelName);
			mChannelNamePanel.add(Box.createHorizontalGlue());
		}

		/**
		 * Rebinds on every call without change detection. The right meter reads SourceParameter +
		 * 1 unless it is 0, and visibility switches between the mono meter and the stereo pair.
		 */
		public void SetMeterState(int ChannelStripTypeNumber, boolean Stereo,
				iMeteringRepeater MeteringRepeater, int SourceParameter)
		{
			if (Stereo)
			{
				mMeterStereoLeft.SetMeteringRepeaterAndParameter(
						MeteringRepeater, SourceParameter);
				if (SourceParameter != 0)
				{
					SourceParameter++;
				}
				mMeterStereoRight.SetMeteringRepeaterAndParameter(
						MeteringRepeater, SourceParameter);
			}
			else
			{
				mMeterMono.SetMeteringRepeaterAndParameter(
						MeteringRepeater, SourceParameter);
			}

			mMeterMono.setVisible(!Stereo);
			mMeterStereoLeft.setVisible(Stereo);
			mMeterStereoRight.setVisible(Stereo);

		}

		/**
		 * Numbers of 100 and up switch to the 9-point style for the 14-pixel box, and the box
		 * border takes the channel's LCD colour.
		 */
		public void SetNameColour(int ChannelStripTypeNumber)
		{
			String Name = mLiveManager.GetChannelName(eChannelStripType.INPUT_CHANNEL,
					ChannelStripTypeNumber);
			Color LCDBorderColor = mLiveManager.GetChannelColour(eChannelStripType.INPUT_CHANNEL,
					ChannelStripTypeNumber).GetLCDBorderColor();
			int ChannelNumber = ChannelStripTypeNumber+1;
			if (ChannelNumber < 100)
			{
				mChannelNumber.SetStyle(cJLabel.eLabelStyle.SWISSC_PLAIN_10_C_230_230_230, mFontManager);
			}
			else
			{
				mChannelNumber.SetStyle(cJLabel.eLabelStyle.SWISSC_PLAIN_9_C_230_230_230, mFontManager);
			}
			mChannelNumber.SetText("" + ChannelNumber);

			mChannelNumberPanel.setBorder(BorderFactory
					.createLineBorder(LCDBorderColor));
			mChannelName.SetText(Name);
		}

		public void Destruct()
		{
			if (mMeterMono != null)
			{
				mMeterMono.Destruct();
			}
			if (mMeterStereoLeft != null)
			{
				mMeterStereoLeft.Destruct();
			}
			if (mMeterStereoRight != null)
			{
				mMeterStereoRight.Destruct();
			}
		}

	}

	/**
	 * Rebuilds the page when user meter definitions change, but only if the window is visible and
	 * showing. A hidden window catches up on its next show.
	 */
	private class cUserMeterChangeListener implements ChangeListener
	{

		/*
		 * @see
		 * javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent
		 * )
		 */
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
			{
				return;
			}
			if (isVisible() && isShowing())
			{
				ConfigureMeterPageToCurrentMode();
			}
		}
	}

	/**
	 * Popup menu for a user page. It registers itself on mParent and offers Set name and
	 * Customise, both acting on mTarget, the user page's navigation button.
	 */
	private class cUserMenuMouseListener extends MouseAdapter
	{
		private final Component mParent;
		private final Component mTarget;
		private JPopupMenu mMenu;
		private JMenuItem mSetName;
		private JMenuItem mCustomise;

		private cUserMenuMouseListener(Component Parent)
		{
			this (Parent, Parent);
		}

		private cUserMenuMouseListener(Component Parent, final Component Target)
		{
			mParent = Parent;
			// Registers itself in the constructor, so the owner must remove it from mParent when
			// done, as ConfigureMeterPageToCurrentMode does.
			mParent.addMouseListener(this);
			mTarget = Target;
			cPopupMenuActionListener PopupMenuActionListener = new cPopupMenuActionListener();
			mMenu = new JPopupMenu();
			mSetName = new JMenuItem("Set name");
			mSetName.addActionListener(PopupMenuActionListener);
			mMenu.add(mSetName);

			mCustomise = new JMenuItem("Customise");
			mCustomise.addActionListener(PopupMenuActionListener);
			mMenu.add(mCustomise);
		}

		/*
		 * @see
		 * java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseClicked(MouseEvent e)
		{
			// Click, press and release all route to ProcessEvent, because which of them reports
			// isPopupTrigger differs by platform.
			ProcessEvent(e);
		}

		/*
		 * @see
		 * java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
		 */
		@Override
		public void mousePressed(MouseEvent e)
		{
			ProcessEvent(e);

		}

		/*
		 * @see
		 * java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseReleased(MouseEvent e)
		{
			ProcessEvent(e);
		}

		private void ProcessEvent(MouseEvent e)
		{

			// The menu opens only for users holding CUSTOM_METERS_SETUP. The point is converted
			// because the event source may be a child of mParent.
			if (e.isPopupTrigger() && GetUserPermission(eUserPermission.CUSTOM_METERS_SETUP))
			{
				Point PointOnParent = SwingUtilities.convertPoint(e
						.getComponent(), e.getPoint(), mParent);
				mMenu.show(mParent, (int) PointOnParent
						.getX(), (int) PointOnParent.getY());
			}
		}

		private class cPopupMenuActionListener implements ActionListener
		{

			/*
			 * @see
			 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
			 * )
			 */
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Menu items are told apart by the event source.
				if (e.getSource().equals(mSetName))
				{
					SetUserName(mTarget);
				} else if (e.getSource().equals(mCustomise))
				{
					SetUserMeterCustomiseWin (mTarget);
				}

			}
		}

	}
	/**
	 * Switches to the user mode whose button is passed, selects Customise and rebuilds, which
	 * shows the customise editor. A component that is none of the four buttons keeps the current
	 * mode, and the editor then appears only if that mode is a user mode.
	 */
	private void SetUserMeterCustomiseWin(Component parent)
	{
		if (parent == mNavigatePanel.GetUser1Button())
		{
			mCurrentMode = eMeterViewType.METERVIEW_MODE_USER1;
		}
		else if (parent == mNavigatePanel.GetUser2Button())
		{
			mCurrentMode = eMeterViewType.METERVIEW_MODE_USER2;
		}
		else if (parent == mNavigatePanel.GetUser3Button())
		{
			mCurrentMode = eMeterViewType.METERVIEW_MODE_USER3;
		}
		else if (parent == mNavigatePanel.GetUser4Button())
		{
			mCurrentMode = eMeterViewType.METERVIEW_MODE_USER4;
		}
		mCustomiseButton.setSelected(true);
		SetSelectedModeButton();
		ConfigureMeterPageToCurrentMode();
	}
	/**
	 * Enter in the name popup stores the text for the current target.
	 */
	private class cUserNameStringPopupChangeListener implements ChangeListener
	{

		/*
		 * @see
		 * javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent
		 * )
		 */
		@Override
		public void stateChanged(ChangeEvent e)
		{
			ResetUserName();
		}

	}

	private class cButtonAdapter implements ActionListener
	{
		/*
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// The previous mode is kept, so a click on the already active button changes nothing
			// and leaves Customise as it was.
			eMeterViewType TempCurrentMode = mCurrentMode;
			mCurrentMode = mButtonTypeMap.get(e.getSource());
			// Leaving a page always clears Customise, so the new page opens on its meters.
			if (mCurrentMode != TempCurrentMode)
			{
				mCustomiseButton.setSelected(false);
				ConfigureMeterPageToCurrentMode();

			}
		}
	}

	/**
	 * Column of GR captions sized 50 × 417. Vertical glue above and a 30-pixel gap below push the
	 * labels toward the bottom, next to the LED rows of the strips.
	 */
	private class cGRButtonDisplay extends cJColouredPanel
	{
		private cJLabel mGateLabel;
		private cJLabel mCompLabel;
		private cJLabel mLimiterLabel;
		private Dimension mPrefSize;

		public cGRButtonDisplay()
		{
			super(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
			mPrefSize = new Dimension(50, 417);
			LayoutPanelFromCurrentSettings();
		}

		private void SetGRDisplay(eGRMeterState GRMeterState)
		{
			switch (GRMeterState)
			{
			case ENUM_NONE:
				mGateLabel.setVisible(false);
				mCompLabel.setVisible(false);
				mLimiterLabel.setVisible(false);
				break;
			// The gate caption is blanked with a space instead of hidden, so the compressor and
			// limiter captions keep their positions; a hidden label would take no space in the
			// BoxLayout.
			case ENUM_NOTGATE:
				mGateLabel.SetText (" ");
				mGateLabel.setVisible(true);
				mCompLabel.setVisible(true);
				mLimiterLabel.setVisible(true);
				break;
			default:
				mGateLabel.SetText("Gate GR");
				mGateLabel.setVisible(true);
				mCompLabel.setVisible(true);
				mLimiterLabel.setVisible(true);
			}
		}

		/**
		 * Captions are added top to bottom as limiter, compressor and gate, the same order as the
		 * LEDs in each cMeterDisplay.
		 */
		private void LayoutPanelFromCurrentSettings()
		{
			add(Box.createVerticalGlue());

			mLimiterLabel = new cJLabel("LimGR",
					cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230,
					mLiveManager.GetFontManager());
			add(mLimiterLabel);

			mCompLabel = new cJLabel("CompGR",
					cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230, mLiveManager.GetFontManager());
			add(mCompLabel);

			mGateLabel = new cJLabel("GateGR",
					cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230, mLiveManager.GetFontManager());
			add(mGateLabel);
			add(Box.createRigidArea(new Dimension(0,30)));
		}

		public Dimension getMinimumSize()
		{
			return mPrefSize;
		}

		public Dimension getMaximumSize()
		{
			return mPrefSize;
		}

		public Dimension getPreferredSize()
		{
			return mPrefSize;
		}
	}

	/**
	 * The refresh is queued with invokeLater, so NameColourChange runs on the Swing event thread.
	 */
	private class cNameChangeListener implements ChangeListener
	{

		/*
		 * @see
		 * javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent
		 * )
		 */
		@Override
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{

				@Override
				public void run()
				{
					NameColourChange();

				}
			});
		}
	}

	/**
	 * Queued on the Swing event thread, like the name listener, and uses the same refresh.
	 */
	private class cColourChangeListener implements ChangeListener
	{

		/*
		 * @see
		 * javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent
		 * )
		 */
		@Override
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{

				@Override
				public void run()
				{
					NameColourChange();
				}
			});
		}

	}

	/**
	 * On a stereo pairing change, rebuilds the input GR models on the event thread. LED listeners
	 * are released first, then the models are destroyed and recreated with the new pairing. Every
	 * strip is then unset, so its next binding reassigns models.
	 */
	private class cInputStereoChangeListener implements ChangeListener
	{

		/*
		 * @see
		 * javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent
		 * )
		 */
		@Override
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
					{
						return;
					}

					if (mAHNet != null)
					{
						mAHNet.WaitForSystemBuilder(1L);
						if (mMeterDisplays != null)
						{
							for (int i = 0; i < mMeterDisplays.size(); i++)
							{
								mMeterDisplays.elementAt(i).ReleaseListeners();
							}
						}
						// Models are destroyed only after the LEDs have released them.
						DestroyAllInputGRModels();
						CreateAllInputGRModels();
						//They all need re-setting now!
						for (cMeterDisplay MeterDisplays : mMeterDisplays)
						{
							// Without this, a strip bound to the same channel would keep its old
							// model, because SetMeterDisplay reassigns models only on a channel
							// change.
							MeterDisplays.UnsetChannelInfo();
						}
					}
					// The page is rebuilt only when visible; otherwise AboutToShowWindow does it
					// later.
					if (isVisible() && isShowing())
					{
						ConfigureMeterPageToCurrentMode();
					}
				}
			});
		}
	}

	/**
	 * Works like the stereo listener but for the mix configuration: it rebuilds the mix output GR
	 * models, which depend on which mix channels exist and which are stereo.
	 */
	private class cStageBoxConfigChangedAdapter implements ChangeListener
	{
		/*
		 * @see
		 * javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent
		 * )
		 */
		@Override
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
					{
						return;
					}
					if (mAHNet != null)
					{
						mAHNet.WaitForSystemBuilder(1L);
						if (mMeterDisplays != null)
						{
							for (int i = 0; i < mMeterDisplays.size(); i++)
							{
								mMeterDisplays.elementAt(i).ReleaseListeners();
							}
						}
						DestroyAllMixOutputGRModels();
						CreateAllMixOutputGRModels();
						//They all need re-setting now!
						for (cMeterDisplay MeterDisplays : mMeterDisplays)
						{
							MeterDisplays.UnsetChannelInfo();
						}
					}
					if (isVisible() && isShowing())
					{
						ConfigureMeterPageToCurrentMode();
					}
				}
			});

		}

	}

	public class cInputSourceComboListener implements ItemListener
	{
		/*
		 * @see
		 * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
		 */
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (HaveWeBeenDestroyedYet())
			{
				return;
			}

			// Combo changes also fire a DESELECTED event for the old item; only the SELECTED event
			// is acted on.
			if (e.getStateChange() == ItemEvent.SELECTED)
			{
				eInputMeteringSourcePoints NewItem = (eInputMeteringSourcePoints)e.getItem();
				if (NewItem == mCurrentInputMeteringSourcePoint)
				{
					return;
				}
				mCurrentInputMeteringSourcePoint = NewItem;
				// Saved as an ordinal, which the constructor reads back on the next start.
				miLiveSystemManager.GetINIFileManager().GetConfigBean().setInputMeterSourceOrdinal(mCurrentInputMeteringSourcePoint.ordinal());
				// Only input pages use the tap, so other pages are not rebuilt; they get the new
				// tap the next time an input page is built.
				if (isVisible() && isShowing())
				{
					if (DoesCurrentModeUseInputSourcePoint())
					{
						ConfigureMeterPageToCurrentMode();
					}
				}
			}
		}
	}

	/**
	 * True for the 16-channel and 64-channel input modes, the only ones that apply the combo's
	 * metering tap.
	 */
	private boolean DoesCurrentModeUseInputSourcePoint()
	{
		switch (mCurrentMode)
		{
		case METERVIEW_MODE_IN1_16:
		case METERVIEW_MODE_IN17_32:
		case METERVIEW_MODE_IN33_48:
		case METERVIEW_MODE_IN49_64:
		case METERVIEW_MODE_IN65_80:
		case METERVIEW_MODE_IN81_96:
		case METERVIEW_MODE_IN97_112:
		case METERVIEW_MODE_IN113_128:
		case METERVIEW_MODE_IN129_145:
		case METERVIEW_MODE_IN146_160:
		case METERVIEW_MODE_IN161_176:
		case METERVIEW_MODE_IN177_192:
		case METERVIEW_MODE_IN193_208:
		case METERVIEW_MODE_IN209_224:
		case METERVIEW_MODE_IN225_240:
		case METERVIEW_MODE_IN241_256:
		case METERVIEW_MODE_IN1_64:
		case METERVIEW_MODE_IN65_128:
			return true;
		default:
			return false;

		}
	}

}
