/*
 * Builds and drives the Swing panel for one channel, or a stereo pair, with source selection,
 * pre-amp, trim and polarity, stereo image and high-pass filter controls. The constructor reads
 * the current source, creates and lays out the sub-panels, registers listeners, fills the
 * source-select fields through SetSource and queues parameter links through the system builder. An
 * outside source change removes the links, reloads the source, lays out again and re-adds the
 * links. Edits in the source-select fields run TestForDirtyStatus, which sets the Apply and Cancel
 * buttons; Apply writes the source through the channel mapper and Cancel refills the fields.
 */
package com.galderex.ilivesystemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJWidthControl;
import com.galderex.gui.cMessagePanelSwingLatchingSwitch;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cIOCardSceneSafeDiscovery;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStereoImageMess;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.MouseListener;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.touchcontroller.cTouchControllerXML;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import com.galderex.common.cRuntimeLayout;
import com.galderex.gui.cJColouredPanel;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import com.galderex.ilive.cCardManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.iMeteringRepeater;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cPEQIntMess;
import com.galderex.ilive.cAudioSourceRemoteDetails;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.ciLiveIdentity;
import java.util.Vector;
import com.galderex.ilive.cCopyPasteResetManager;
import java.awt.Font;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
/*
 * Pre-amp processing panel for a channel.
 * Includes the source selection logic: checking whether the chosen source differs from the current one,
 * enabling the apply and cancel buttons, and the listeners that respond to source, stereo, and HPF changes.
 */
public class cPreAmpProcessingPanel extends ciLiveWindowBase implements iPEQGraphDisplayWinParent
{

    private static final String PREAMP_WARNING = "Trim on Surface PreAmp option is active\nAre you sure you want to ";
	/**
	 * Pixel size passed to both bar meters. BuildMicPreMetersPanel wraps each meter in a 7 by 132
	 * coloured cell and places it at (1,1), so 5 by 130 leaves a one-pixel border on every side.
	 */
	private static final int PREAMP_METER_WIDTH = 5;
	private static final int PREAMP_METER_HEIGHT = 130;
	/**
	 * Size given to the source-select panel when it is created. LayoutPanelsForInputChannel
	 * re-sizes the same panel to SOURCE_ASSIGN_INPUT_SIZE, so only mix channels keep 345 by 133;
	 * the 87-pixel difference equals the stereo image panel's width.
	 */
	private static final Dimension SOURCE_ASSIGN_SIZE = new Dimension(345,133);
	private static final Dimension SOURCE_ASSIGN_INPUT_SIZE = new Dimension(432,133);

	//Panel sizes
	private static final Dimension PREAMP_OPTION_SIZE			= new Dimension(122, 133);
	/**
	 * Fixed sizes of the lower row of sub-panels, each passed to its cJPanelImageBorder at
	 * creation. All share the 172 height. The HPF panel is created for mix channels too, where
	 * LayoutHPFPanel leaves it empty but it still takes its place.
	 */
	private static final Dimension PREAMP_SIZE = new Dimension(165,172);
	private static final Dimension DIG_ATTEN_SIZE = new Dimension(97,172);
	private static final Dimension STEREO_IMAGE_SIZE = new Dimension(87,172);
	private static final Dimension HPF_SIZE = new Dimension(200,172);
	/**
	 * Size of every source-select text field. Its width of 60 is also used for the Apply and
	 * Cancel buttons, which are 22 high.
	 */
	private static final Dimension TEXT_FIELD_SIZE = new Dimension(60,30);

	/**
	 * Shared by all panels and increased by each construction, so the base object name differs
	 * even when two panels open for the same channel. Example: base name "Ch", channel index 0,
	 * first panel gives "Ch 01, 01", the next one "Ch 01, 02".
	 */
	private static int mInstanceNumber = 1;

	//PreAmp panels
	private String mBaseObjectName;
	
	// library/window related
	private cFontManager mFontManager;
	
	// window specific
	// /////////////////////////////////////////////////////////////////////////////////////////////////
	private final int mChannelNumber;
	/**
	 * Only IDR_LIVE_INPUT_CHANNEL counts as an input channel; every other value is handled as a
	 * mix channel.
	 */
	private final cMixConfigurationSettings.eiDRLiveChannelType mChannelType;
	/**
	 * INPUT_CHANNEL for input channels; for mix channels the strip type that the mix configuration
	 * gives for this output number. The MIDI learn menu passes it along with the number within
	 * that type.
	 */
	private cMixConfigurationSettings.eChannelStripType mChannelStripType;


	private final boolean	mStereo; //	whether this Pre Amp setup is a pair (or not) e.g. group A = Stereo, Group B = Mono
	/**
	 * Decides which source-select number fields exist: input channels get separate left and right
	 * fields, mix channels one stereo-aware field. The fields of the other kind stay null, so
	 * their uses are guarded by this flag or by a null check.
	 */
	private final boolean	mIsInputChannelType; // true = Input channel, false = Mix channel (inc Main/Mono etc)
	/**
	 * Host name plus the HPF intermediate object name for this input channel. Set by
	 * CreateHPFIntermediateName and read by CreateHPFAssignments; mix channels never set it.
	 */
	private String mHPFIntermediateName;

	// other objects - supplied
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    /**
     * Input channels use the mapper for their own channel, mix channels the system-wide one. Apply
     * writes the chosen source through it, CheckXLRUsedInReturn asks it for insert return usages,
     * and insert-return change events come from it.
     */
    private cChannelMapperDiscovery mChannelMapperDiscovery;
	private cAudioSourceDetailsManager	mAudioSourceDetailsManager; // for current status on source for input connector
	/**
	 * Replaced each time NewChannelAudioSourceDetails runs so it matches the kind of source
	 * feeding the left channel. It stays null when that source is neither an IO card input nor
	 * from a connected expander; the status listener is moved along with it.
	 */
	private cIOCardSceneSafeDiscovery mIOCardSceneSafeDiscovery;

    /**
     * Order of the stereo mode combo entries. cStereoModeComboItemListener maps the selected combo
     * index straight back into this array, so the array and the combo must keep the same order and
     * length.
     */
    static public final cStereoImageMess.eStereoImageModes[] STEREO_MODES = {
    		cStereoImageMess.eStereoImageModes.LEFT_RIGHT_STEREO_IMAGE_MODE, 
    		cStereoImageMess.eStereoImageModes.RIGHT_LEFT_STEREO_IMAGE_MODE,
    		cStereoImageMess.eStereoImageModes.LEFT_INVERT_RIGHT_STEREO_IMAGE_MODE,
    		cStereoImageMess.eStereoImageModes.RIGHT_INVERT_LEFT_STEREO_IMAGE_MODE,
    		cStereoImageMess.eStereoImageModes.MONO_STEREO_IMAGE_MODE,
    		cStereoImageMess.eStereoImageModes.LEFT_STEREO_IMAGE_MODE,
    		cStereoImageMess.eStereoImageModes.RIGHT_STEREO_IMAGE_MODE,
    		cStereoImageMess.eStereoImageModes.MID_SIDE_STEREO_IMAGE_MODE
    };  
	

	// screen layout panels
	private cJPanelImageBorder		mSourceAssignPanel;
	private cJPanelImageBorder mSocketPreAmpPanel;
	private cJPanelImageBorder mStereoImagePanel;
	private cJPanelImageBorder mChannelDigitalAttenPanel;

	// components
	// ////////////////////////////////////////////////////////////////////////////////////////////////////			
	private cJPanelImageBorder mHPFPanel;
	/**
	 * Holds the PreAmp on Surface and Trim on Surface switches. It is placed in both layouts but
	 * only input channels ever fill it.
	 */
	private cJPanelImageBorder mPreAmpOptionPanel;

	//PreAmp fields
	private cJLabel mSourceLabelTitle;
	/**
	 * Second title line under "PreAmp". SetSource writes the source description, "Card Not
	 * Fitted", "Unassigned" or "Surface Talkback Mic" into it.
	 */
	private cJLabel mSourceLabelSourceDesc;

	// pre-amp panel components
	private JPanel				mPreampTitlePanel;
	/**
	 * Padlock image in the pre-amp panel. Its visibility follows IsSceneSafe of
	 * mIOCardSceneSafeDiscovery for the left source and is recomputed on layout and on each status
	 * change event.
	 */
	private JLabel mPreAmpSafeLabel;
	private cJSwingLatchingSwitch mFortyEightVoltSwitch;
	/**
	 * Decorator around mFortyEightVoltSwitch that can ask for confirmation. The decorator is what
	 * gets laid out and permission-checked, while the inner switch's object name is the one the
	 * parameter links use.
	 */
	private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
	/**
	 * Latching switch that can show a message panel before it changes. SetPreAmpWarning turns its
	 * pressed action off while PreAmp on Surface is not ON.
	 */
	private cMessagePanelSwingLatchingSwitch mPadSwitch;
	private cMessagePanelSwingLatchingSwitch mDualMicABSwitch;
	/**
	 * Holds the Source label and the digital source combo; LayoutPreAmpPanel adds it only for
	 * digital IO card sources.
	 */
	private JPanel mDigitalSourcePanel;
	private cJLabel mDigitalSourceLabel;
	/**
	 * Three fixed entries. Its audio object is linked to the digital card's parameter 32769 by the
	 * assignment methods.
	 */
	private cJComboBox mDigitalSourceComboBox;
	private cMessagePanelSwingLatchingSwitch mSRCBypass;
	private cJLabel mSocketGainLabel;
	private cJGainTextField mSocketGainTextField;
	/**
	 * Socket gain rotary. On input channels a mouse release can disable it, and ActOnMessageReturn
	 * enables it again when the warning message returns 0.
	 */
	private cJAffineRotary mSocketGainRotary;
	private JPanel mSocketGainPanel;
	/**
	 * Warning shown when a disabled socket gain rotary is released; ActOnMessageReturn recognises
	 * it by identity.
	 */
	private cMessagePanel mSocketGainMessagePanel;

	// stereo image panel components
	private cJLabel				mStereoImageTitle;
	private JPanel mStereoModePanel;
	private cJLabel mStereoModeLabel;
	/**
	 * Its items are the STEREO_MODES array; its item listener shows or hides the width panel.
	 */
	private cJComboBox mStereoModeComboBox;
	private JPanel mStereoWidthPanel;
	private cJLabel mStereoWidthLabel;
	/**
	 * Width control, laid out only on stereo channels and hidden by the mode listener for modes
	 * whose mModeHasWidth is false.
	 */
	private cJWidthControl mStereoWidthControl;

	// digital atten panel components
	private cJSwingLatchingSwitch		mPolaritySwitch;
	private cJLabel mChannelTrimLabel;
	/**
	 * Trim text field and rotary. The rotary's audio object is linked both to this text field and
	 * to the channel's digital attenuator.
	 */
	private cJGainTextField mChannelTrimTextField;
	private cJAffineRotary mChannelTrimRotary;
	private JPanel mChannelTrimPanel;

	//Meters
	private JPanel mMeterPanel;
	/**
	 * Left and right output meters share the same settings. The metering repeater and parameter
	 * are attached later by the assignment methods, and the right meter is only placed in the
	 * panel on stereo channels.
	 */
	private cJTickedThreeColourBarMeter mLeftMeter;
	private cJTickedThreeColourBarMeter mRightMeter;

	// pre-amp options panel components
	private cJLabel					mPreAmpOptionLabel1;
	private cJLabel mPreAmpOptionLabel2;
	/**
	 * Created only for input channels. PreAmp on Surface drives SetPreAmpWarning through its
	 * action listener; Trim on Surface has no listener here and is only linked to the pre-amp
	 * option manager.
	 */
	private cJSwingLatchingSwitch mPreAmpOnSurface;
	private cJSwingLatchingSwitch mTrimOnSurface;
	
	// HPF panel components
	private	cJLabel				mHPFTitle;
	/**
	 * HPF In switch, linked to parameter 32780 of the HPF intermediate.
	 */
	private cJSwingLatchingSwitch mHPFInSwitch;
	/**
	 * HPF response graph. It connects itself to the HPF intermediate in CreateHPFAssignments
	 * instead of through a link command.
	 */
	private cSPlaneParametricWidget mHPFGraph;
	private JPanel mHPFGraphPanel;
	private JPanel mHPFFreqPanel;
	private cJFreqTextField mHPFFreqTextField;
	private cJAffineRotary mHPFFreqRotary;
	private cJLabel mHPFFreqLabel;

	// source select components
	private cSourceChangeListener			mSourceChangeListener;

    // Source Select Components ---------------------------------------------------------------------------

	private JLabel mSourceSelectTitleLabel;
	/**
	 * Entries shown in the source select combo. cSourceSelectSourcesChangeListener reloads them
	 * and installs them as a new combo model.
	 */
	private cSourceSelectSources[] mSourceSelectSources;
    private JLabel mSourceSelectComboLabel;
    /**
     * Items are cSourceSelectSources, some of them cExpanderRackSourceSelectSources. The selected
     * item decides which entry fields ResetSourceSelectPanel shows and how Apply numbers the
     * source.
     */
    private cJComboBox mSourceSelectCombo;
    private JPanel mSourceSelectComboPanel;
    private cJLabel mOptionNotFittedLabel;
    private cJLabel mSourceSelectSlotCharacterLabel;
    /**
     * Slot field paired with the port field. Its item is a virtual card, and a change rebuilds the
     * port field's model from that card's sockets through UpdatePortTextfield.
     */
    private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
    private JPanel mSourceSelectSlotCharacterPanel;
    private cJLabel mSourceSelectPortNumberLabel;
    /**
     * Socket field. It starts with the empty socket set until a slot is chosen, and its item's
     * socket number becomes the source number on Apply.
     */
    private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
    private JPanel mSourceSelectPortNumberPanel;
    private cJLabel mSourceSelectMixESChannelNumberLabel;
    /**
     * Single channel field for mix channels only; for a stereo mix the right source is derived
     * from it rather than entered.
     */
    private cJStereoAwareNumberTextField mSourceSelectMixESChannelNumberTextField;
    private JPanel mSourceSelectMixESChannelNumberPanel;
    private cJLabel mSourceSelectIPLeftESChannelNumberLabel;
    /**
     * Left (or mono) and right channel fields for remote sources, on input channels only. Both
     * start at 1 within 1 to 64 until SetRemoteTextfieldRanges narrows them.
     */
    private cJGeneralNumberTextField mSourceSelectIPLeftESChannelNumberTextField;
    private JPanel mSourceSelectIPLeftESChannelNumberPanel;
    private cJLabel mSourceSelectIPRightESChannelNumberLabel;
    private cJGeneralNumberTextField mSourceSelectIPRightESChannelNumberTextField;
    private JPanel mSourceSelectIPRightESChannelNumberPanel;
    private cJLabel mFXUnitNumberLabel;
	/**
	 * FX rack output picker; its FX IO index is used directly as the source number.
	 */
	private cJFXUnitExpandedIOTextField mFXUnitExpandedIOTextField;    
    private JPanel mFXUnitNumberPanel;
    /**
     * Enabled and disabled only by TestForDirtyStatus; both are off while the shown selection
     * equals the current source.
     */
    private JButton mSourceSelectApplyButton;
    private JButton mSourceSelectCancelButton;
    /**
     * Shows the description of an insert that already uses the chosen source, or a single space
     * when there is none, so the label keeps its height.
     */
    private cJLabel mReturnFoundLabel;
	/**
	 * Red cross shown together with the mReturnFoundLabel text; hidden at creation.
	 */
	private JLabel mAlreadyAssignedIconLabel;
	
    // End of Source Select Components --------------------------------------------------------------------

	private cAudioSource mCurrentAudioSourceLeft;
	/**
	 * The right-hand source and details are set only when mStereo is true, so on a mono channel
	 * they remain null.
	 */
	private cAudioSource mCurrentAudioSourceRight;
    private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
    private cAudioSourceDetails mCurrentAudioSourceDetailsRight;

  // Expander input paths, kept so the links can be removed later
  private String mCurrentExpanderPathLeft;
	private String mCurrentExpanderPathRight;
	
	// listeners
	private cInsertChangeListener mInsertChangeListener;
	private cChannelNameChangedListener mChannelNameChangedListener;
	/**
	 * Set only while SetSource fills the fields. TestForDirtyStatus returns at once while it is
	 * set, so the field listeners fired by SetSource do not recompute the buttons half way
	 * through.
	 */
	private boolean mDisableListeners;
	/**
	 * Popup menus for the socket (full pre-amp menu), the trim (trim-only menu) and the HPF; the
	 * mouse listeners below open them on their panels.
	 */
	private cPreAmpProcessingCPRPopupMenuFactory mSocketCopyPasteResetPopupMenu;
	private cPreAmpProcessingCPRPopupMenuFactory mTrimCopyPasteResetPopupMenu;
	private cHPFProcessingCPRPopupMenuFactory mHPFPasteResetPopupMenu;
	private MouseListener mSpawnSocketPopupMenuListener;
	private MouseListener mSpawnTrimPopupMenuListener;
	private MouseListener mSpawnHPFPopupMenuListener;
	/**
	 * Created in the constructor before NewChannelAudioSourceDetails, which registers it on the
	 * chosen status discovery object; being final, removal always passes the same instance.
	 */
	private final cPreAmpSceneSafeChangeListener mIOCardSceneSafeStatusChangeListener;
	/**
	 * Listens for changes to the list of selectable sources; RemoveListeners clears it after
	 * unregistering.
	 */
	private ChangeListener mSourceSelectSourcesChangeListener;
	
	/**
	 * Builds the panel for the zero-based ChannelNumber, and its neighbour when Stereo. Input
	 * channels take their stage box and channel mapper from per-channel lookups, mix channels the
	 * system-wide ones. The steps must stay in order: source details before components, components
	 * before layout, layout before the source-select reset and listeners, and links queued last.
	 */
	public cPreAmpProcessingPanel(iInternalFrame InternalFrame, ciLiveSystemManager iLiveSystemManager, String BaseObjectName, 
			int ChannelNumber, boolean Stereo, cMixConfigurationSettings.eiDRLiveChannelType ChannelType){		
		// No component is passed to the base; the GridBagLayout receives the single root panel
		// that LayoutPanels adds.
		super(InternalFrame, null, new GridBagLayout(), iLiveSystemManager);
		mChannelNumber = ChannelNumber;
		// Formats the one-based channel and the instance count into the base name used in every
		// net object name. Example: base "X", ChannelNumber 4, instance 3 gives "X 05, 03".
		mBaseObjectName = String.format(BaseObjectName + " %02d, %02d", ChannelNumber + 1, mInstanceNumber++);
		mStereo = Stereo;
		mChannelType = ChannelType;
		mIsInputChannelType = ChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL;
		if (mIsInputChannelType)
			mChannelStripType = cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
		else
			mChannelStripType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber);
		if (mIsInputChannelType)
		{
			// Input channels can sit on different stage boxes, so the stage box and channel mapper
			// are looked up for this channel.
			mStageBoxDiscoveryObject = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber);
			mChannelMapperDiscovery = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscoveryForChannel(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumber);
		}
		else {
			mStageBoxDiscoveryObject = miLiveSystemManager.GetStageBoxDiscoveryObject();
			mChannelMapperDiscovery = miLiveSystemManager.GetChannelMapperDiscovery();
		}
		mAudioSourceDetailsManager = miLiveSystemManager.GetAudioSourceDetailsManager();
        mFontManager = miLiveSystemManager.GetFontManager();
        // Must exist before NewChannelAudioSourceDetails, which registers it.
        mIOCardSceneSafeStatusChangeListener = new cPreAmpSceneSafeChangeListener();
		
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		// Input channels are 87 pixels wider (565 against 478), the width of the stereo image
		// panel that only they lay out.
		if (mIsInputChannelType)
			cUtilityMethods.SetRigidSize(this, new Dimension(565,320));
		else
			cUtilityMethods.SetRigidSize(this, new Dimension(478,320));
		setName(cPreAmpProcessingPanel.class.getSimpleName());
		// Loads the current source before any component is built, because CreatePreAmpPanel reads
		// the source details and the status discovery object to set the padlock.
		this.NewChannelAudioSourceDetails();
		// Components come first; the HPF and source-select panels must exist before
		// CreateCopyPasteMenus attaches listeners to them.
		CreateComponents();
		CreatePreAmpOptionPanel();
		CreatePreAmpPanel();
		CreateStereoImagePanel();
		CreateDigitalAttenPanel();
		CreateHPFPanel();
		CreateSourceSelectPanel();
		CreateCopyPasteMenus();
		// Each Layout method clears its panel before adding, which lets LayoutPreAmpPanel and
		// LayoutPreAmpOptionComponents be re-run on later source changes.
		LayoutPreAmpPanel();
		LayoutStereoImagePanel();
		LayoutDigitalAttenPanel();
		LayoutHPFPanel();
		LayoutSourceSelectPanel();
		// Needs the combo built and filled, since it shows the fields for the selected entry.
		ResetSourceSelectPanel();
		if (mIsInputChannelType)
			LayoutPreAmpOptionComponents();
		LayoutPanels();
		// Listeners are added only after every panel exists, because their handlers lay out and
		// refresh those panels.
		AddListeners();
		// Fills the source-select fields from the current source, then queues a dirty test.
		SetSource();
		SetPreAmpWarning();
		// RemoveLinks 0 adds the links.
		this.CreateAssignments(0);
		RevalidateCurrentSecurityPolicy();
	}

	/**
	 * Removes listeners before destructing components so later events find the panel torn down.
	 * Each component is null-checked because input-only controls such as mPreAmpOnSurface are
	 * never created on mix channels, and each is nulled after, so the checks skip components
	 * already destructed. The base class is destructed last.
	 */
	@Override
	public void Destruct()
	{
		RemoveListeners();
		if (mHPFGraph != null)
		{
			mHPFGraph.Destruct();
			mHPFGraph = null;
		}
		if (mHPFFreqTextField != null)
		{
			mHPFFreqTextField.Destruct();
			mHPFFreqTextField = null;
		}
		if (mHPFFreqRotary != null)
		{
			mHPFFreqRotary.Destruct();
			mHPFFreqRotary = null;
		}
		if (mHPFInSwitch != null)
		{
			mHPFInSwitch.Destruct();
			mHPFInSwitch = null;
		}
		if (mSourceSelectCombo != null)
		{
			mSourceSelectCombo.Destruct();
			mSourceSelectCombo = null;
		}
		if (mSourceSelectSlotCharacterTextField != null)
		{
			mSourceSelectSlotCharacterTextField.Destruct();
			mSourceSelectSlotCharacterTextField = null;
		}
		if (mSourceSelectPortNumberTextField != null)
		{
			mSourceSelectPortNumberTextField.Destruct();
			mSourceSelectPortNumberTextField = null;
		}
		if (mSourceSelectMixESChannelNumberTextField != null)
		{
			mSourceSelectMixESChannelNumberTextField.Destruct();
			mSourceSelectMixESChannelNumberTextField = null;
		}
		if (mSourceSelectIPLeftESChannelNumberTextField != null)
		{
			mSourceSelectIPLeftESChannelNumberTextField.Destruct();
			mSourceSelectIPLeftESChannelNumberTextField = null;
		}
		if (mSourceSelectIPRightESChannelNumberTextField != null)
		{
			mSourceSelectIPRightESChannelNumberTextField.Destruct();
			mSourceSelectIPRightESChannelNumberTextField = null;
		}
		if (mFXUnitExpandedIOTextField != null)
		{
			mFXUnitExpandedIOTextField.Destruct();
			mFXUnitExpandedIOTextField = null;
		}
		if (mDigitalSourceComboBox != null)
		{
			mDigitalSourceComboBox.Destruct();
			mDigitalSourceComboBox = null;
		}
		if (mSRCBypass != null)
		{
			mSRCBypass.Destruct();
			mSRCBypass = null;
		}
		if (mPadSwitch != null)
		{
			mPadSwitch.Destruct();
			mPadSwitch = null;
		}
		if (mFortyEightVoltSwitch != null)
		{
			mFortyEightVoltSwitch.Destruct();
			mFortyEightVoltSwitch = null;
		}
		if (mPolaritySwitch != null)
		{
			mPolaritySwitch.Destruct();
			mPolaritySwitch = null;
		}
		if (mLeftMeter != null)
		{
			mLeftMeter.Destruct();
			mLeftMeter = null;
		}
		if (mRightMeter != null)
		{
			mRightMeter.Destruct();
			mRightMeter = null;
		}
		if (mSocketGainTextField != null)
		{
			mSocketGainTextField.Destruct();
			mSocketGainTextField = null;
		}
		if (mSocketGainRotary != null)
		{
			mSocketGainRotary.Destruct();
			mSocketGainRotary = null;
		}
		if (mChannelTrimTextField != null)
		{
			mChannelTrimTextField.Destruct();
			mChannelTrimTextField = null;
		}
		if (mChannelTrimRotary != null)
		{
			mChannelTrimRotary.Destruct();
			mChannelTrimRotary = null;
		}
		if (mDualMicABSwitch != null)
		{
			mDualMicABSwitch.Destruct();
			mDualMicABSwitch = null;
		}
		if (mPreAmpOnSurface != null)
		{
			mPreAmpOnSurface.Destruct();
			mPreAmpOnSurface = null;
		}
		if (mTrimOnSurface != null)
		{
			mTrimOnSurface.Destruct();
			mTrimOnSurface = null;
		}
		if (mStereoModeComboBox != null)
		{
			mStereoModeComboBox.Destruct();
			mStereoModeComboBox = null;
		}
		if (mStereoWidthControl != null)
		{
			mStereoWidthControl.Destruct();
			mStereoWidthControl = null;
		}
		super.Destruct();
	}
	
	//----------------------------------------------------------------------------------------------
	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		// Applies the PREAMP_CONTROL permission to the pre-amp controls. The 48V decorator and its
		// intercept component are both passed, so the confirmation path follows the same rule as
		// the switch.
		GetUserPermission(mFortyEightVoltConfirmSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL);
		GetUserPermission(mFortyEightVoltConfirmSwitch.GetInterceptComponent(), cUserProfile.eUserPermission.PREAMP_CONTROL);
		GetUserPermission(mSocketGainRotary, cUserProfile.eUserPermission.PREAMP_CONTROL);
		GetUserPermission(mPadSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL);
		GetUserPermission(mPreAmpOnSurface, cUserProfile.eUserPermission.PREAMP_CONTROL);
		GetUserPermission(mTrimOnSurface, cUserProfile.eUserPermission.PREAMP_CONTROL);
	}
	
	
	
	
	
	//////////////////////////////////////////////////////////////////////////////
	//                                                                          //
	//                         Channel Name Change Listener                     //
	//                                                                          //
	//////////////////////////////////////////////////////////////////////////////

	private class cChannelNameChangedListener implements ChangeListener
	{
		/**
		 * Name or colour changes on input or mix strips rerun the dirty test, rebuilding the
		 * insert description and the button states; the destroyed check keeps late events away
		 * from nulled fields.
		 */
		@Override
		public void stateChanged(ChangeEvent E)
		{
			if (cPreAmpProcessingPanel.this.HaveWeBeenDestroyedYet())
				return;
			cPreAmpProcessingPanel.this.TestForDirtyStatus();
		}
	}




	//////////////////////////////////////////////////////////////////////////////
	//                                                                          //
	//                               Insert Change Listener                     //
	//                                                                          //
	//////////////////////////////////////////////////////////////////////////////

	private class cInsertChangeListener implements ChangeListener
	{
		public void stateChanged(final ChangeEvent changeevent)
		{
			// The work is deferred to the event thread, so the destroyed check is repeated inside
			// the runnable: the panel may be destructed between the event and the run.
			SwingUtilities.invokeLater(new Runnable() { 
				public void run()
				{
					if(HaveWeBeenDestroyedYet()) return;
					TestForDirtyStatus();
				}
			});
		}
	}
	
	//////////////////////////////////////////////////////////////////////////

	private void NewChannelAudioSourceDetails()
	{
		// Reloads the left source and its details, and for stereo the right ones from channel
		// number + 1. Input channels read through the channel mapper manager; mix channels read
		// the external input source from their own mapper.
		if(mIsInputChannelType)
		{
			mCurrentAudioSourceLeft =
				miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber);
			mCurrentAudioSourceDetailsLeft =
				mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelNumber);
			
			if(mStereo)
			{ 
				mCurrentAudioSourceRight =
					miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber + 1);
				mCurrentAudioSourceDetailsRight =
					mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelNumber + 1);
			}
		}
		else
		{
			mCurrentAudioSourceLeft =
				mChannelMapperDiscovery.GetExternalInputSource(mChannelNumber);
			mCurrentAudioSourceDetailsLeft =
				mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(mChannelNumber);
			
			if(mStereo)
			{ 
				mCurrentAudioSourceRight =
					mChannelMapperDiscovery.GetExternalInputSource(mChannelNumber + 1);
				mCurrentAudioSourceDetailsRight =
					mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(mChannelNumber + 1);
			}
		}
		
		// Detaches from the old status discovery object first, so the listener is not left on an
		// object that no longer matches the source.
		if(mIOCardSceneSafeDiscovery != null)
		{
			mIOCardSceneSafeDiscovery.RemoveChangeListener(mIOCardSceneSafeStatusChangeListener);
			mIOCardSceneSafeDiscovery = null;
		}
		
		// Picks the status discovery object for the new source: IO card inputs in a stage box use
		// the stage box object (looked up per channel for inputs), other IO card inputs use the
		// other discovery object, and inputs from a connected expander use the expander one. Any
		// other source leaves it null.
		if(mIsInputChannelType)
		{
			if(mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
			{
				if(((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetIsInStageBox())
				{
					mIOCardSceneSafeDiscovery =
						miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber).GetIOCardSceneSafeDiscovery();
				}
				else
				{
					mIOCardSceneSafeDiscovery =
						miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery();
				}
			}
			else if(ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, mCurrentAudioSourceLeft))
			{
				mIOCardSceneSafeDiscovery =
					miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery();
			}
		}
		else
		{
			if(mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
			{
				if(((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetIsInStageBox())
				{
					mIOCardSceneSafeDiscovery =
						miLiveSystemManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery();
				}
				else
				{
					mIOCardSceneSafeDiscovery =
						miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery();
				}
			}
			else if(ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, mCurrentAudioSourceLeft))
			{
				mIOCardSceneSafeDiscovery =
					miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery();
			}
		}
		
		// Only re-attaches when an object was found; a null one leaves the padlock without
		// updates.
		if(mIOCardSceneSafeDiscovery != null)
		{
			// add change listener
			mIOCardSceneSafeDiscovery.AddChangeListener(mIOCardSceneSafeStatusChangeListener);
		}
	}

	//////////////////////////////////////////////////////////////////////////

	private void CreateCopyPasteMenus()
	{
		// The socket menu (TrimOnly false) may add a scene status section; the trim menu handles
		// trim only.
		mSocketCopyPasteResetPopupMenu = new cPreAmpProcessingCPRPopupMenuFactory(false);
		mTrimCopyPasteResetPopupMenu = new cPreAmpProcessingCPRPopupMenuFactory(true);
		mHPFPasteResetPopupMenu = new cHPFProcessingCPRPopupMenuFactory();
		
		// Only the socket listener carries this panel and the PREAMP_CONTROL permission; the trim
		// and HPF listeners are built with the factory alone.
		mSpawnSocketPopupMenuListener = new cSpawnPopupMenuMouseListener(mSocketCopyPasteResetPopupMenu,
			this, cUserProfile.eUserPermission.PREAMP_CONTROL);
		mSpawnTrimPopupMenuListener = new cSpawnPopupMenuMouseListener(mTrimCopyPasteResetPopupMenu);
		mSpawnHPFPopupMenuListener = new cSpawnPopupMenuMouseListener(mHPFPasteResetPopupMenu);
		
		// The HPF menu is attached once and only on input channels, the only ones whose HPF panel
		// holds controls.
		if(mIsInputChannelType)
		{
			mHPFPanel.addMouseListener(mSpawnHPFPopupMenuListener);
		}
		
		// Attaches the socket and trim listeners according to the current source.
		UpdateCopyPasteMenuEnables();
	}
	
	//////////////////////////////////////////////////////////////////////////
	
	private void CreateComponents()
	{
		// create components
		////////////////////////////////////////////////////////////////////////
		
		final cMessagePanel PADMessagePanel =
			new cMessagePanel(this, "Warning PreAmp - PAD","Message",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON,
				mLiveManager);
		
		// Creates the controls used by the pre-amp, digital attenuator and option panels, then the
		// digital source sub-panel; placing them happens later. Each message-panel switch receives
		// an on prompt and an off prompt.
		mPadSwitch =
			new cMessagePanelSwingLatchingSwitch(this, PADMessagePanel,
				"Trim on Surface PreAmp option is active\n" + 
				"Are you sure you want to turn PAD ON ?",
				"Trim on Surface PreAmp option is active\n" + 
				"Are you sure you want to turn PAD OFF ?",
				mAHNet, String.format("%s HPF PAD Latching Switch", mBaseObjectName), "Pad",
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

		// The plain 48V switch carries the object name used by the links; it is wrapped by the
		// decorator below instead of being laid out itself.
		mFortyEightVoltSwitch =
			new cJSwingLatchingSwitch(mAHNet, String.format("%s HPF 48v Latching Switch", mBaseObjectName), "48v (hold)", mTraceManager);

		final cMessagePanel FortyEightVoltMessagePanel =
			new cMessagePanel(this, "Warning PreAmp - 48V","Message",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON,
				mLiveManager);

		// The overrides copy the decorator's state back into the wrapped switch after each change
		// and after each message reply, so the inner switch, whose object name the links use,
		// shows the same ON/OFF state as the decorator.
		mFortyEightVoltConfirmSwitch = new cConfirmationSwitchDecorator(mFortyEightVoltSwitch, this, FortyEightVoltMessagePanel,
			"Trim on Surface PreAmp option is active\n" + 
			"Are you sure you want to turn 48V ON ?",
			"Trim on Surface PreAmp option is active\n" + 
			"Are you sure you want to turn 48V OFF ?",
			true, mTraceManager)
		{
			@Override
			protected void DoSwitchChange()
			{
				super.DoSwitchChange();
				
				mFortyEightVoltSwitch.setSelected(GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
			}
			
			@Override
			public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
			{
				super.ActOnMessageReturn(Message, ReturnFlag);

				mFortyEightVoltSwitch.setSelected(GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
			}
		};
		
		// These settings match the unlocked branch of SetPreAmpWarning; the constructor later
		// calls SetPreAmpWarning to apply the real state. The delay of 1000 is not changed
		// anywhere else.
		mFortyEightVoltConfirmSwitch.SetPressedAction(true);
		mFortyEightVoltConfirmSwitch.SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_NEVER);
		mFortyEightVoltConfirmSwitch.SetDelayTime(1000);
					
		final cMessagePanel DualMicABMessagePanel =
			new cMessagePanel(this, "Warning PreAmp - A/B","Message",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON,
				mLiveManager);
		
		mDualMicABSwitch =
			new cMessagePanelSwingLatchingSwitch(this, DualMicABMessagePanel,
				"Trim on Surface PreAmp option is active\n" + 
				"Are you sure you want to set to B ?",
				"Trim on Surface PreAmp option is active\n" + 
				"Are you sure you want to set to A ?",
				mAHNet, String.format("%s Mic Pre Dual Mic AB Selector", mBaseObjectName), "B",
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
		// The switch text is B when latched and A when not.
		mDualMicABSwitch.SetOffText("A");
		
		// Three fixed entries; the combo's audio object is linked to the card's parameter 32769 in
		// the assignment methods.
		String[] DigitalSourceOptions = { "AES3", "SPDIF", "Optical" };
		mDigitalSourceComboBox =
			new cJComboBox(null, DigitalSourceOptions, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mAHNet,
				String.format("%s HPF Digital Source Combobox", mBaseObjectName), mFontManager, mTraceManager);

		final cMessagePanel SRCBypassMessagePanel =
			new cMessagePanel(this, "SRC Bypass","Message",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON,
				mLiveManager);
		
		mSRCBypass =
			new cMessagePanelSwingLatchingSwitch(this, SRCBypassMessagePanel,
				"Warning, turn ON ?",
				"Warning, turn OFF ?",
				mAHNet,
				String.format("%s HPF SRC Bypass Latching Switch", mBaseObjectName), "SRC Bypass",
				new Dimension(70,15),
				cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

		mSocketGainPanel = new JPanel();
		mSocketGainLabel =
			new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Text field and rotary share the range 35328 to 49408, and the rotary starts at 35328,
		// the low end. A link added later keeps the text field following the rotary.
		mSocketGainTextField =
			new cJGainTextField(mAHNet, String.format("%s HPF Gain Edit Box", mBaseObjectName),
				35328, 49408, false, "%.0f", mFontManager,
				cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mSocketGainTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mSocketGainTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		mSocketGainRotary =
			new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 35328,
				mAHNet, String.format("%s HPF Analogue Gain Rotary", mBaseObjectName),  35328, 49408, false, mTraceManager,
				270, 225, 2);
		
		AssembleLabeledRotaryComponentPanel(mSocketGainPanel,mSocketGainLabel, mSocketGainTextField, mSocketGainRotary,
			cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		// Makes the text field PAD-aware; its PAD switch name is linked to the source's parameter
		// 32771, the same parameter the pad switch follows.
		mSocketGainTextField.SetPADAdjusted(true);
		
		// Shown by the mouse listener below when a disabled rotary is released; the reply comes
		// back through ActOnMessageReturn.
		mSocketGainMessagePanel =
			new cMessagePanel(this, "Warning PreAmp - Gain",
				"Trim on Surface PreAmp option is active\n" + 
				"Are you sure you want to modify PreAmp Gain ?",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON,
				mLiveManager);
		
		// Popup MIDI learn menus for gain and pad, added on both channel types.
		final cSpawnPopupMenuMouseListener GainMIDILearnListener =
			new cSpawnPopupMenuMouseListener(
				new cMIDIPopupMenuFactory(cTouchControllerXML.eMidiCommandType.GAIN));
		mSocketGainRotary.addMouseListener(GainMIDILearnListener);
		
		final cSpawnPopupMenuMouseListener PadMIDILearnListener =
			new cSpawnPopupMenuMouseListener(
				new cMIDIPopupMenuFactory(cTouchControllerXML.eMidiCommandType.PAD));
		mPadSwitch.addMouseListener(PadMIDILearnListener);
					
		// Input-only because it reads mPreAmpOnSurface, which mix channels never create. On
		// release nothing happens while PreAmp on Surface is ON; an enabled rotary with permission
		// is disabled; otherwise the warning is shown. Trace: release an enabled rotary and it
		// disables; release it again and the warning appears; a return of 0 enables it for the
		// next change.
		if(mIsInputChannelType)
		{
			mSocketGainRotary.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseReleased(MouseEvent e)
				{
					if(mPreAmpOnSurface.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
					{
						return;
					}
					
					if(GetUserPermission(cUserProfile.eUserPermission.PREAMP_CONTROL) &&
						mSocketGainRotary.isEnabled())
					{
						mSocketGainRotary.setEnabled(false);
					}
					else
					{
						// display warning
						DisplayThisMessage(mSocketGainMessagePanel);
					}
				}
			});
		}

		mPolaritySwitch =
			new cJSwingLatchingSwitch(mAHNet, String.format("%s HPF Polarity Latching Switch", mBaseObjectName),
				"Polarity", cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

		mChannelTrimPanel = new JPanel();
		mChannelTrimLabel =
			new cJLabel("Trim", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Trim text field and rotary share the range 26624 to 38912, the rotary starting at the
		// low end.
		mChannelTrimTextField =
			new cJGainTextField(mAHNet, String.format("%s HPF Digital Gain TFT Edit Box", mBaseObjectName),
				26624, 38912, false, "%.0f", mFontManager,
				cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mChannelTrimTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mChannelTrimTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		mChannelTrimRotary =
			new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 26624,
				mAHNet, String.format("%s HPF Digital Gain Rotary", mBaseObjectName), 26624, 38912, false, mTraceManager,
				270, 225, 2);
		
		AssembleLabeledRotaryComponentPanel(mChannelTrimPanel, mChannelTrimLabel, mChannelTrimTextField,
			mChannelTrimRotary, cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		// Both meters take identical scale arguments and differ only in name; their metering
		// parameter is set by the assignment methods.
		mLeftMeter =
			new cJTickedThreeColourBarMeter(mInternalFrame, 0,
				mLiveManager.GetMeterRepeater(),
				-7680, 4608, 32767, -768, 4608,
				mAHNet, String.format("%s HPF Out Left Channel Meter", mBaseObjectName),
				PREAMP_METER_WIDTH, PREAMP_METER_HEIGHT, mTraceManager);
		
		mRightMeter =
			new cJTickedThreeColourBarMeter(mInternalFrame, 0,
				mLiveManager.GetMeterRepeater(),
				-7680, 4608, 32767, -768, 4608,
				mAHNet, String.format("%s HPF Out Right Channel Meter",mBaseObjectName),
				PREAMP_METER_WIDTH, PREAMP_METER_HEIGHT, mTraceManager);
		
		// The option switches exist only on input channels; mix channels leave these fields null.
		if(mIsInputChannelType)
		{
			mPreAmpOptionLabel1 =
				new cJLabel("Channel", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			mPreAmpOptionLabel2 =
				new cJLabel("PreAmp Option", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			// Starts OFF, so the constructor's call to SetPreAmpWarning locks the pre-amp
			// controls; each later action on the switch calls it again.
			mPreAmpOnSurface = new cJSwingLatchingSwitch(mAHNet, mBaseObjectName + " Channel PreAmp Option", "PreAmp on Surface", true, null, null, mTraceManager);
			mPreAmpOnSurface.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
			cIdentity.eEditorButtonStyle.MEDIUM_LARGE.ApplyStyle(mPreAmpOnSurface);
			cUtilityMethods.SetRigidSize(mPreAmpOnSurface, cIdentity.MEDIUM_LARGE.width, 22);
			mPreAmpOnSurface.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if(HaveWeBeenDestroyedYet())
					{
						return;
					}

					SetPreAmpWarning();
				}
			});
			
			// Starts OFF and has no listener here; it is only linked to the pre-amp option
			// manager.
			mTrimOnSurface = new cJSwingLatchingSwitch(mAHNet, mBaseObjectName + " Channel Trim Option", "Trim on Surface", false, null, null, mTraceManager);
			mTrimOnSurface.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
			cIdentity.eEditorButtonStyle.MEDIUM_LARGE.ApplyStyle(mTrimOnSurface);
			cUtilityMethods.SetRigidSize(mTrimOnSurface, cIdentity.MEDIUM_LARGE.width, 22);
		}
		
		// start assembly
		////////////////////////////////////////////////////////////////////////
				
		mDigitalSourcePanel = new JPanel();
		mDigitalSourceLabel =
			new cJLabel("Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		AssembleLabeledComponentPanel(mDigitalSourcePanel, mDigitalSourceLabel, mDigitalSourceComboBox, null);
		cUtilityMethods.MakeTransparent(mDigitalSourcePanel);
	}


	private void CreateHPFPanel()
	{
		// Builds the HPF panel and its controls on both channel types; LayoutHPFPanel adds them
		// only on input channels. The GridBagLayout given at construction is replaced by
		// cRuntimeLayout straight away.
		mHPFPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, HPF_SIZE);
		mHPFPanel.setName("HPFPanel");

		mHPFPanel.setLayout(new cRuntimeLayout(getClass(), mHPFPanel, false, mInternalFrame.GetGlassPane())) ;
		mHPFTitle = new cJLabel("HPF", SwingConstants.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

		// The In switch's object name is linked to parameter 32780 of the HPF intermediate.
		mHPFInSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s HPF In Out Switch", mBaseObjectName),
													"In", true, cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
				
		//HPF graph
		mHPFGraph = new cSPlaneParametricWidget(String.format("%s HPF Graph", mBaseObjectName), cSPlaneParametricWidget.ePEQModes.HPF_FILTER, cIdentity.HPF_GRAPH_STYLE_DATA, mAHNet, mFontManager, mTraceManager);
		mHPFGraph.SetFillSeparateCurves(true);
		mHPFGraphPanel = new JPanel();
		mHPFGraphPanel.setLayout(new BoxLayout(mHPFGraphPanel, BoxLayout.Y_AXIS));
	   	mHPFGraphPanel.add(mHPFGraph);
	   	
	    mHPFGraphPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder()));
	    mHPFGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		//HPF Freq Component Panel
		mHPFFreqPanel = new JPanel();
		
		mHPFFreqLabel = new cJLabel("Freq", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		// Frequency text field and rotary share the range 10699 to 30615, the rotary starting at
		// 10699. Both are linked to the same intermediate parameter instead of to each other.
		mHPFFreqTextField = new cJFreqTextField(mAHNet, String.format("%s HPF Freq TFT Edit Box", mBaseObjectName), 10699, 30615, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);

		mHPFFreqRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,  10699,
                mAHNet, String.format("%s HPF Freq Rotary", mBaseObjectName),
                10699, 30615, 
                false, mTraceManager, 270, 225, 2);
		
		mHPFFreqTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mHPFFreqTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		
		this.AssembleLabeledRotaryComponentPanel(mHPFFreqPanel, mHPFFreqLabel, mHPFFreqTextField, mHPFFreqRotary, cIdentity.DARK_GREY_PANEL_INNER_COLOR);

	        // MIDI learn for the HPF frequency on the rotary and for HPF active on the In switch.
	        cSpawnPopupMenuMouseListener HPFFreqMIDILearnListener = new cSpawnPopupMenuMouseListener(new cMIDIPopupMenuFactory(cTouchControllerXML.eMidiCommandType.HPF));
	        mHPFFreqRotary.addMouseListener(HPFFreqMIDILearnListener);
	        
	        cSpawnPopupMenuMouseListener HPFActiveMIDILearnListener = new cSpawnPopupMenuMouseListener(new cMIDIPopupMenuFactory(cTouchControllerXML.eMidiCommandType.HPF_ACTIVE));
	        mHPFInSwitch.addMouseListener(HPFActiveMIDILearnListener);
	}

	/**
	 * Builds a new meter panel on each call with two 7 by 132 cells side by side. The left cell
	 * always holds the left meter; the right cell takes the meter border colour and holds the
	 * right meter only when stereo, otherwise it takes the inner panel colour and stays empty, so
	 * a mono strip keeps the same width.
	 */
	private void BuildMicPreMetersPanel()
	{
		//Assemble the mPreampMetersPanel
		mMeterPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mMeterPanel);

		JPanel MeterBorderPanel = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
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

		// Reuses the same constraints one column to the right.
		GBConst.gridx++;

		MeterBorderPanel = new cJColouredPanel(mStereo ? cIdentity.COLOR_METER_BORDER : cIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridBagLayout());
		cUtilityMethods.SetRigidSize(MeterBorderPanel, 7, 132);
		mRightMeter.setLocation(1, 1);
		
		if(mStereo)
			MeterBorderPanel.add(mRightMeter);

		MeterBorderPanel.setName("MeterBorderPanel2");
		mMeterPanel.add(MeterBorderPanel, GBConst);
	}	

	/**
	 * Creates the pre-amp panel, its two-line title and the padlock; LayoutPreAmpPanel adds the
	 * controls and recomputes the padlock.
	 */
	private void CreatePreAmpPanel()
	{
		mSocketPreAmpPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PREAMP_SIZE);
		mSocketPreAmpPanel.setName("SocketPreAmpPanel");

		mSocketPreAmpPanel.setLayout(new cRuntimeLayout(getClass(), mSocketPreAmpPanel, false, mInternalFrame.GetGlassPane()));

		mSourceLabelTitle = new cJLabel("PreAmp", cJLabel.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mSourceLabelSourceDesc = new cJLabel("", cJLabel.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		mPreampTitlePanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mPreampTitlePanel);
		
		//The padlock starts hidden and is only shown when the source is an IO card socket or an expander
		//local input that the IO Card Safe Discovery reports as scene safe
		mPreAmpSafeLabel = new JLabel(new ImageIcon(mImageManager.mChannelImages.mSceneSafeLED.GetLEDImage(3)));
		mPreAmpSafeLabel.setVisible(false);
		
		// IO card sources pass their own number to IsSceneSafe. Expander local inputs at 15 or
		// below do the same; higher numbers are moved down by 16, as 16 + (n - 32), so source 35
		// asks for 19.
		if(mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
		{
			mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(mCurrentAudioSourceLeft.mNumber));
		}
		else if(ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft))
		{
			if(mPreAmpSafeLabel != null)
			{ 
				if(mCurrentAudioSourceLeft.mNumber <= 15)
					mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(mCurrentAudioSourceLeft.mNumber));
				else
					mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(16 + (mCurrentAudioSourceLeft.mNumber - 32)));
			}
		}
		
		// Title on the first row and description on the second, each stretched across the title
		// panel.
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

	/**
	 * Built with no layout manager: LayoutStereoImagePanel places its children by absolute
	 * location. Created on every channel, but only stereo channels fill it.
	 */
	private void CreateStereoImagePanel()
	{
		//Stereo Image
		mStereoImagePanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, STEREO_IMAGE_SIZE);
		mStereoImagePanel.setName("StereoImagePanel");

		mStereoImageTitle = new cJLabel("Stereo Image", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mStereoModePanel = new JPanel();
		mStereoModeLabel = new cJLabel("Mode", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		// The combo's items are the STEREO_MODES array itself, so selected index i is
		// STEREO_MODES[i].
		mStereoModeComboBox = new cJComboBox(this, STEREO_MODES, cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, 
																mAHNet, String.format("%s Stereo Mode Combo", mBaseObjectName), mFontManager, mTraceManager);
		mStereoModeComboBox.SetRigidSize(77,27);

		AssembleLabeledComponentPanel(mStereoModePanel, mStereoModeLabel, mStereoModeComboBox);

		mStereoWidthPanel = new JPanel();
		mStereoWidthLabel = new cJLabel("Width", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mStereoWidthControl = new cJWidthControl(mAHNet, String.format("%s Stereo Width Text Field", mBaseObjectName), 
															mImageManager.mWidthIcons, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_80_80_80, mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mStereoWidthPanel, mStereoWidthLabel, mStereoWidthControl);
		// Registered as a user control, as the source-select fields are.
		AddUserControlListener(mStereoWidthControl);

	}

	/**
	 * Creates the empty digital attenuator panel with cRuntimeLayout; LayoutDigitalAttenPanel
	 * fills it.
	 */
	private void CreateDigitalAttenPanel()
	{
		//DigitalAttenuModePanel
		mChannelDigitalAttenPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, DIG_ATTEN_SIZE);
		mChannelDigitalAttenPanel.setName("ChannelDigitalAttenPanel");

		mChannelDigitalAttenPanel.setLayout(new cRuntimeLayout(getClass(), mChannelDigitalAttenPanel, false, mInternalFrame.GetGlassPane()));
	}

	/**
	 * Created on both channel types so both layouts can place it; only input channels fill it.
	 */
	private void CreatePreAmpOptionPanel()
	{
		//PreAmp Option Panel
		mPreAmpOptionPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PREAMP_OPTION_SIZE);
		mPreAmpOptionPanel.setName("PreAmpOptionPanel");

		mPreAmpOptionPanel.setLayout(new cRuntimeLayout(getClass(), mPreAmpOptionPanel, false, mInternalFrame.GetGlassPane()));
	}

    /**
     * Creates every source-select field, whether or not it will be shown, and wires their
     * listeners: slot changes rebuild the port model, port, channel and FX edits rerun the dirty
     * test, combo changes reset ranges and visibility, and the buttons apply or cancel.
     * ResetSourceSelectPanel sets visibility later.
     */
    private void CreateSourceSelectPanel() {
        mSourceAssignPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SOURCE_ASSIGN_SIZE);
        mSourceAssignPanel.setName("SourceAssignPanel");
        mSourceAssignPanel.setLayout(new cRuntimeLayout(getClass(), mSourceAssignPanel, false, mInternalFrame.GetGlassPane()));
        mSourceSelectTitleLabel = new cJLabel("Source Select", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mSourceSelectTitleLabel.setAlignmentY(JLabel.TOP_ALIGNMENT);

        // Input channels get the source list for their channel; mix channels the common external
        // input list.
        if (mIsInputChannelType) {
            mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInputChannelSourceTypesForInputChannel(mChannelNumber);
        } else {
            mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetMixChannelExternalInputSourceTypes();
        }

        // Empty until ResetSourceSelectPanel puts the invalid-source warning in it.
        mOptionNotFittedLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        mSourceSelectComboPanel = new JPanel();
        mSourceSelectComboLabel = new cJLabel("Device", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSourceSelectCombo = new cJComboBox(null, mSourceSelectSources, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mAHNet,
                String.format("%s Mic Pre Source Select Combo", mBaseObjectName), mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mSourceSelectComboPanel, mSourceSelectComboLabel, mSourceSelectCombo, null);
        mSourceSelectCombo.SetRigidSize(145, 27);

        mSourceSelectPortNumberPanel = new JPanel();
        mSourceSelectPortNumberLabel = new cJLabel("Socket", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Starts with the empty socket set; UpdatePortTextfield swaps in the sockets of the chosen
        // card.
        mSourceSelectPortNumberTextField = new cJGenericTextField<cSocket>(cCardManager.GetEmptySocketSet(), mAHNet,
                String.format("%s Mic Pre Source Select Port Number", mBaseObjectName), mFontManager, mTraceManager, this);
        AssembleLabeledComponentPanel(mSourceSelectPortNumberPanel, mSourceSelectPortNumberLabel, mSourceSelectPortNumberTextField, null);
        mSourceSelectPortNumberTextField.SetRigidSize(TEXT_FIELD_SIZE);
        mSourceSelectPortNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());

        mSourceSelectSlotCharacterPanel = new JPanel();
        mSourceSelectSlotCharacterLabel = new cJLabel("Slot", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Paired with the port field and starting with the empty card set;
        // UpdateSlotCharacterRange fills it with the chosen rack's virtual input cards.
        mSourceSelectSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard>(mSourceSelectPortNumberTextField, cCardManager.GetEmptyCardSet(), mAHNet,
                String.format("%s Mic Pre Source Select Slot Character", mBaseObjectName), mFontManager, mTraceManager, this);
        AssembleLabeledComponentPanel(mSourceSelectSlotCharacterPanel, mSourceSelectSlotCharacterLabel, mSourceSelectSlotCharacterTextField, null);
        mSourceSelectSlotCharacterTextField.SetRigidSize(TEXT_FIELD_SIZE);
        mSourceSelectSlotCharacterTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());

        // Input channels get two remote channel fields, both 1 within 1 to 64 at first; the left
        // label reads "Channel Left" only when stereo.
        if (mIsInputChannelType) {
            mSourceSelectIPLeftESChannelNumberPanel = new JPanel();
            mSourceSelectIPLeftESChannelNumberLabel = new cJLabel(mStereo ? "Channel Left" : "Channel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            mSourceSelectIPLeftESChannelNumberTextField = new cJGeneralNumberTextField("1", mAHNet,
                    String.format("%s Mic Pre Source Select Left ES Channel Number", mBaseObjectName), 1, 64, mFontManager, mTraceManager);
            AssembleLabeledComponentPanel(mSourceSelectIPLeftESChannelNumberPanel, mSourceSelectIPLeftESChannelNumberLabel, mSourceSelectIPLeftESChannelNumberTextField,
                    null);
            mSourceSelectIPLeftESChannelNumberTextField.SetRigidSize(TEXT_FIELD_SIZE);
            mSourceSelectIPLeftESChannelNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());

            mSourceSelectIPRightESChannelNumberPanel = new JPanel();
            mSourceSelectIPRightESChannelNumberLabel = new cJLabel("Channel Right", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            mSourceSelectIPRightESChannelNumberTextField = new cJGeneralNumberTextField("1", mAHNet,
                    String.format("%s Mic Pre Source Select Right ES Channel Number", mBaseObjectName), 1, 64, mFontManager, mTraceManager);
            AssembleLabeledComponentPanel(mSourceSelectIPRightESChannelNumberPanel, mSourceSelectIPRightESChannelNumberLabel, mSourceSelectIPRightESChannelNumberTextField,
                    null);
            mSourceSelectIPRightESChannelNumberTextField.SetRigidSize(TEXT_FIELD_SIZE);
            mSourceSelectIPRightESChannelNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
        } else {
            // Mix channels get one stereo-aware field instead.
            mSourceSelectMixESChannelNumberPanel = new JPanel();
            mSourceSelectMixESChannelNumberLabel = new cJLabel("Channel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            mSourceSelectMixESChannelNumberTextField = new cJStereoAwareNumberTextField(mStereo, mAHNet,
                    String.format("%s Mic Pre Source Select Mix ES Channel Number", mBaseObjectName), 1, 64, mFontManager, mTraceManager);
            AssembleLabeledComponentPanel(mSourceSelectMixESChannelNumberPanel, mSourceSelectMixESChannelNumberLabel, mSourceSelectMixESChannelNumberTextField, null);
            mSourceSelectMixESChannelNumberTextField.SetRigidSize(TEXT_FIELD_SIZE);
            mSourceSelectMixESChannelNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
        }

        mFXUnitNumberPanel = new JPanel();
        mFXUnitNumberLabel = new cJLabel("FX Unit Output", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // FX unit output picker, told whether the channel is stereo.
        mFXUnitExpandedIOTextField = new cJFXUnitExpandedIOTextField(mLiveManager, String.format("%s Mic Pre Source Select FX Unit Number", mBaseObjectName), false, mStereo,
                mFontManager);
        AssembleLabeledComponentPanel(mFXUnitNumberPanel, mFXUnitNumberLabel, mFXUnitExpandedIOTextField, null);
        mFXUnitExpandedIOTextField.SetRigidSize(76, 45);
        mFXUnitExpandedIOTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());

        mSourceSelectApplyButton = new cEditorJButton("Apply");
        mSourceSelectCancelButton = new cEditorJButton("Cancel");
        cUtilityMethods.SetRigidSize(mSourceSelectApplyButton, TEXT_FIELD_SIZE.width, 22);
        cUtilityMethods.SetRigidSize(mSourceSelectCancelButton, TEXT_FIELD_SIZE.width, 22);

        mAlreadyAssignedIconLabel = new JLabel(mImageManager.mIcons.mSmallRedCross);
        mAlreadyAssignedIconLabel.setAlignmentY(JLabel.TOP_ALIGNMENT);
        // Hidden until TestForDirtyStatus finds an insert using the chosen source.
        ToggleAlreadyAssigned(false);

        mReturnFoundLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mReturnFoundLabel.setAlignmentY(JLabel.TOP_ALIGNMENT);

        // Registers the editable fields as user controls, including whichever number fields exist
        // for this channel type.
        AddUserControlListener(mSourceSelectSlotCharacterTextField);
        AddUserControlListener(mSourceSelectPortNumberTextField);
        AddUserControlListener(mFXUnitExpandedIOTextField);
        if (mIsInputChannelType) {
            AddUserControlListener(mSourceSelectIPLeftESChannelNumberTextField);
            AddUserControlListener(mSourceSelectIPRightESChannelNumberTextField);
        } else {
            AddUserControlListener(mSourceSelectMixESChannelNumberTextField);
        }

        mSourceSelectCombo.addItemListener(new cSourceSelectComboItemListener());

        // One listener instance serves the port field and the remote channel fields, since each
        // only needs the dirty test rerun.
        final cSourceSelectChannelChangeListener SourceSelectChannelChangeListener = new cSourceSelectChannelChangeListener();
        mSourceSelectPortNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);

        // Slot changes go through UpdatePortTextfield, which rebuilds the port model before
        // rerunning the dirty test.
        mSourceSelectSlotCharacterTextField.AddChangeListener(new cSourceSelectSlotCharacterListener());

        if (mIsInputChannelType) {
            mSourceSelectIPLeftESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
            mSourceSelectIPRightESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
        } else {
            mSourceSelectMixESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
        }

        // One listener for both buttons; it tells them apart by event source.
        final cApplyCancelButtonActionListener ApplyCancelButtonActionListener = new cApplyCancelButtonActionListener();
        mSourceSelectApplyButton.addActionListener(ApplyCancelButtonActionListener);
        mSourceSelectCancelButton.addActionListener(ApplyCancelButtonActionListener);

        mFXUnitExpandedIOTextField.AddChangeListener(new cFXUnitNumberChangeListener());
    }

	//================================================================================================================================

	private class cSourceSelectSlotCharacterListener implements ChangeListener
	{
		/**
		 * Ignores events after destruction; otherwise the port field follows the new card.
		 */
		public void stateChanged( ChangeEvent e )
		{
			if ( HaveWeBeenDestroyedYet() )
			{
				return;
			}

			UpdatePortTextfield();
		}
    }

	//================================================================================================================================

	private class cSourceSelectChannelChangeListener implements ChangeListener
	{
        /**
         * Port and remote channel edits only need the Apply and Cancel states rebuilt.
         */
        @Override
        public void stateChanged(final ChangeEvent e) {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }
            TestForDirtyStatus();
        }
    }

	//================================================================================================================================

	private class cFXUnitNumberChangeListener implements ChangeListener
	{
        /**
         * FX output changes likewise only rebuild the button states.
         */
        @Override
        public void stateChanged(final ChangeEvent e) {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }
            TestForDirtyStatus();
        }
    }

	//================================================================================================================================

	private class cApplyCancelButtonActionListener implements ActionListener
	{
        /**
         * Apply writes the shown source; Cancel refills the fields from the current source. Events
         * from any other source do nothing.
         */
        @Override
        public void actionPerformed(final ActionEvent e) {
            if (e.getSource() == mSourceSelectApplyButton) {
                SourceSelectApplyButtonPressed();
            } else if (e.getSource() == mSourceSelectCancelButton) {
                SourceSelectCancelButtonPressed();
            }
        }
    }

    /**
     * Input channels get a two-row layout with the stereo image panel; mix channels one grid
     * without it.
     */
    private void LayoutPanels() {
        if (mIsInputChannelType) {
            LayoutPanelsForInputChannel();
        } else {
            LayoutPanelsForMixChannel();
        }
    }

    /**
     * Lays out input channels as two nested rows in a root panel: source select and pre-amp
     * options on top, then pre-amp, stereo image, digital attenuator and HPF. Only the HPF cell
     * has weight, so spare space goes to it, and 5-pixel right gaps separate each cell from the
     * next.
     */
    private void LayoutPanelsForInputChannel() {
        final JPanel TopPanel = new JPanel(new GridBagLayout());
        TopPanel.setOpaque(false);
        final GridBagConstraints TopPanelGBConst = new GridBagConstraints();
        TopPanelGBConst.gridx = 0;
        TopPanelGBConst.gridy = 0;
        TopPanelGBConst.gridwidth = 1;
        TopPanelGBConst.gridheight = 1;
        TopPanelGBConst.fill = GridBagConstraints.NONE;
        TopPanelGBConst.anchor = GridBagConstraints.CENTER;
        TopPanelGBConst.insets = new Insets(3, 0, 5, 5);
        TopPanelGBConst.weightx = 0.0;
        TopPanelGBConst.weighty = 0.0;

        // Widens the source-select panel from its creation size of 345 to 432 for input channels.
        cUtilityMethods.SetRigidSize(mSourceAssignPanel, SOURCE_ASSIGN_INPUT_SIZE);
        TopPanel.add(mSourceAssignPanel, TopPanelGBConst);

        TopPanelGBConst.gridx = 1;
        TopPanelGBConst.gridy = 0;
        TopPanelGBConst.gridwidth = 1;
        TopPanelGBConst.gridheight = 1;
        TopPanelGBConst.fill = GridBagConstraints.NONE;
        TopPanelGBConst.anchor = GridBagConstraints.CENTER;
        TopPanelGBConst.insets = new Insets(3, 0, 5, 0);
        TopPanelGBConst.weightx = 0.0;
        TopPanelGBConst.weighty = 0.0;
        TopPanel.add(mPreAmpOptionPanel, TopPanelGBConst);

        final JPanel BottomPanel = new JPanel(new GridBagLayout());
        BottomPanel.setOpaque(false);
        final GridBagConstraints BottomPanelGBConst = new GridBagConstraints();
        BottomPanelGBConst.gridx = 0;
        BottomPanelGBConst.gridy = 0;
        BottomPanelGBConst.gridwidth = 1;
        BottomPanelGBConst.gridheight = 1;
        BottomPanelGBConst.fill = GridBagConstraints.NONE;
        BottomPanelGBConst.anchor = GridBagConstraints.CENTER;
        BottomPanelGBConst.insets = new Insets(0, 0, 3, 5);
        BottomPanelGBConst.weightx = 0.0;
        BottomPanelGBConst.weighty = 0.0;
        BottomPanel.add(mSocketPreAmpPanel, BottomPanelGBConst);

        BottomPanelGBConst.gridx = 1;
        BottomPanelGBConst.gridy = 0;
        BottomPanelGBConst.gridwidth = 1;
        BottomPanelGBConst.gridheight = 1;
        BottomPanelGBConst.fill = GridBagConstraints.NONE;
        BottomPanelGBConst.anchor = GridBagConstraints.CENTER;
        BottomPanelGBConst.insets = new Insets(0, 0, 3, 5);
        BottomPanelGBConst.weightx = 0.0;
        BottomPanelGBConst.weighty = 0.0;
        BottomPanel.add(mStereoImagePanel, BottomPanelGBConst);

        BottomPanelGBConst.gridx = 2;
        BottomPanelGBConst.gridy = 0;
        BottomPanelGBConst.gridwidth = 1;
        BottomPanelGBConst.gridheight = 1;
        BottomPanelGBConst.fill = GridBagConstraints.NONE;
        BottomPanelGBConst.anchor = GridBagConstraints.CENTER;
        BottomPanelGBConst.insets = new Insets(0, 0, 3, 5);
        BottomPanelGBConst.weightx = 0.0;
        BottomPanelGBConst.weighty = 0.0;
        BottomPanel.add(mChannelDigitalAttenPanel, BottomPanelGBConst);

        BottomPanelGBConst.gridx = 3;
        BottomPanelGBConst.gridy = 0;
        BottomPanelGBConst.gridwidth = 1;
        BottomPanelGBConst.gridheight = 1;
        BottomPanelGBConst.fill = GridBagConstraints.NONE;
        BottomPanelGBConst.anchor = GridBagConstraints.CENTER;
        BottomPanelGBConst.insets = new Insets(0, 0, 3, 0);
        BottomPanelGBConst.weightx = 1.0;
        BottomPanelGBConst.weighty = 1.0;
        BottomPanel.add(mHPFPanel, BottomPanelGBConst);

        final JPanel RootJPanel = new JPanel(new GridBagLayout());
        final GridBagConstraints RootJPanelGBConst = new GridBagConstraints();
        RootJPanelGBConst.gridx = 0;
        RootJPanelGBConst.gridy = 0;
        RootJPanelGBConst.gridwidth = 1;
        RootJPanelGBConst.gridheight = 1;
        RootJPanelGBConst.fill = GridBagConstraints.NONE;
        RootJPanelGBConst.anchor = GridBagConstraints.CENTER;
        RootJPanelGBConst.insets = new Insets(0, 0, 0, 0);
        RootJPanelGBConst.weightx = 0.0;
        RootJPanelGBConst.weighty = 0.0;
        RootJPanel.add(TopPanel, RootJPanelGBConst);

        RootJPanelGBConst.gridx = 0;
        RootJPanelGBConst.gridy = 1;
        RootJPanelGBConst.gridwidth = 1;
        RootJPanelGBConst.gridheight = 1;
        RootJPanelGBConst.fill = GridBagConstraints.NONE;
        RootJPanelGBConst.anchor = GridBagConstraints.CENTER;
        RootJPanelGBConst.insets = new Insets(0, 0, 0, 0);
        RootJPanelGBConst.weightx = 0.0;
        RootJPanelGBConst.weighty = 0.0;
        RootJPanel.add(BottomPanel, RootJPanelGBConst);

        RootJPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        final GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(1, 3, 1, 3);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // The root panel sits at the left edge of this panel and takes all its weight.
        add(RootJPanel, GBConst);
    }

	


				
	//////////////////////////////////////////////////////////////////////////////
	//                                                                          //
	//                       Stereo Mode Combo Listener                         //
	//                                                                          //
	//////////////////////////////////////////////////////////////////////////////

	private class cStereoModeComboItemListener implements ItemListener
	{
		/**
		 * Shows the width control only for modes whose mModeHasWidth is true. Registered only on
		 * stereo input channels, and relies on STEREO_MODES matching the combo order.
		 */
		public void itemStateChanged(final ItemEvent anEvent)
		{
			cStereoImageMess.eStereoImageModes  Mode;

			Mode = STEREO_MODES[mStereoModeComboBox.getSelectedIndex()];
			mStereoWidthPanel.setVisible(Mode.mModeHasWidth);
		}
	}



	//////////////////////////////////////////////////////////////////////////////
	//                                                                          //
	//                           Layout Routines                                //
	//                                                                          //
	//////////////////////////////////////////////////////////////////////////////




	//------------------------------------------------------------------------------
	//
	//  Function:   LayoutPanelsForMixChannel
	//
	//------------------------------------------------------------------------------
		private void LayoutPanelsForMixChannel() 
		{
			// Lays out mix channels in one grid without a stereo image panel: source select spans
			// three columns beside the option panel, and below come pre-amp, digital attenuator
			// and HPF, the HPF spanning two columns and taking the spare space.
			GridBagConstraints RootJPanelGBConst;
			JPanel RootJPanel;		
			
			RootJPanel = new JPanel(new GridBagLayout()); // use Gridbag layout for positioning below and sized controls from GB constraints
			RootJPanelGBConst = new GridBagConstraints();
			RootJPanelGBConst.gridx = 0;
			RootJPanelGBConst.gridy = 0;
			RootJPanelGBConst.gridwidth = 3; 
			RootJPanelGBConst.gridheight = 1;
			RootJPanelGBConst.fill = GridBagConstraints.NONE;	
			RootJPanelGBConst.anchor = GridBagConstraints.CENTER;			
			RootJPanelGBConst.insets = new Insets(3, 0, 5, 5); // top, left, bottom, right
			RootJPanelGBConst.weightx = 0.0;
			RootJPanelGBConst.weighty = 0.0;	
			RootJPanel.add(mSourceAssignPanel, RootJPanelGBConst);

			RootJPanelGBConst.gridx = 3;
			RootJPanelGBConst.gridy = 0;
			RootJPanelGBConst.gridwidth = 1; 
			RootJPanelGBConst.gridheight = 1;			
			RootJPanelGBConst.fill = GridBagConstraints.NONE;	
			RootJPanelGBConst.anchor = GridBagConstraints.CENTER;			
			RootJPanelGBConst.insets = new Insets(3, 0, 5, 0); // top, left, bottom, right
			RootJPanelGBConst.weightx = 0.0;
			RootJPanelGBConst.weighty = 0.0;	
			RootJPanel.add(mPreAmpOptionPanel, RootJPanelGBConst);
			
			RootJPanelGBConst.gridx = 0;
			RootJPanelGBConst.gridy = 1;
			RootJPanelGBConst.gridwidth = 1; 
			RootJPanelGBConst.gridheight = 1;			
			RootJPanelGBConst.fill = GridBagConstraints.NONE;	
			RootJPanelGBConst.anchor = GridBagConstraints.CENTER;			
			RootJPanelGBConst.insets = new Insets(0, 0, 3, 5); // top, left, bottom, right
			RootJPanelGBConst.weightx = 0.0;
			RootJPanelGBConst.weighty = 0.0;	
			RootJPanel.add(mSocketPreAmpPanel, RootJPanelGBConst);

			RootJPanelGBConst.gridx = 1;
			RootJPanelGBConst.gridy = 1;
			RootJPanelGBConst.gridwidth = 1; 
			RootJPanelGBConst.gridheight = 1;			
			RootJPanelGBConst.fill = GridBagConstraints.NONE;	
			RootJPanelGBConst.anchor = GridBagConstraints.CENTER;			
			RootJPanelGBConst.insets = new Insets(0, 0, 3, 5); // top, left, bottom, right
			RootJPanelGBConst.weightx = 0.0;
			RootJPanelGBConst.weighty = 0.0;	
			RootJPanel.add(mChannelDigitalAttenPanel, RootJPanelGBConst);

			RootJPanelGBConst.gridx = 2;
			RootJPanelGBConst.gridy = 1;
			RootJPanelGBConst.gridwidth = 2; 
			RootJPanelGBConst.gridheight = 1;			
			RootJPanelGBConst.fill = GridBagConstraints.NONE;	
			RootJPanelGBConst.anchor = GridBagConstraints.CENTER;			
			RootJPanelGBConst.insets = new Insets(0, 0, 3, 0); // top, left, bottom, right
			RootJPanelGBConst.weightx = 1.0;
			RootJPanelGBConst.weighty = 1.0;	
			RootJPanel.add(mHPFPanel, RootJPanelGBConst);

			
			RootJPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);		

			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1; 
			GBConst.gridheight = 1;			
			GBConst.fill = GridBagConstraints.NONE;	
			GBConst.anchor = GridBagConstraints.LINE_START;			
			GBConst.insets = new Insets(1, 3, 1, 3); // top, left, bottom, right
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;	
			add(RootJPanel, GBConst);			
		}
		


		//------------------------------------------------------------------------------
		//
		//  Function:   LayoutPreAmpOptionComponents
		//
		//------------------------------------------------------------------------------
		private void LayoutPreAmpOptionComponents()
		{
			// remove controls, they will be re-added only if necessary
			mPreAmpOptionPanel.removeAll();
			// The option switches are linked to the pre-amp option manager only for these same two
			// kinds of source, so for any other source the panel stays empty.
			if(IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft,true) || ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,mCurrentAudioSourceLeft)) // only show the pre-amp options panel if pre-amp controls are visible
			{
				mPreAmpOptionLabel1.setName("mPreAmpOptionLabel1");
				mPreAmpOptionPanel.add(mPreAmpOptionLabel1);
				mPreAmpOptionLabel2.setName("mPreAmpOptionLabel2");
				mPreAmpOptionPanel.add(mPreAmpOptionLabel2);
				mPreAmpOnSurface.setName("mPreAmpOnSurface");
				mPreAmpOptionPanel.add(mPreAmpOnSurface);
				mTrimOnSurface.setName("mTrimOnSurface");
				mPreAmpOptionPanel.add(mTrimOnSurface);
			}		
		}

		
		
		//------------------------------------------------------------------------------
		//
		//  Function:   LayoutPreAmpPanel
		//				Depends upon current audio source type
		//
		//------------------------------------------------------------------------------
		private void LayoutPreAmpPanel()
		{
			// remove controls, they will be re-added only if necessary
			mSocketPreAmpPanel.removeAll();
			
			mPreampTitlePanel.setName("mPreampTitlePanel");

			// Rebuilds the pre-amp panel for the current source. A MIXED_MODE session with surface
			// inputs shows only the title. Otherwise: analogue IO cards with net objects add 48V,
			// the A/B switch on card type 38, gain and pad; digital ones add the source combo and
			// SRC bypass; expander local inputs add 48V, gain and pad; other sources add nothing
			// more.
			if((miLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.MIXED_MODE) && 
					(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS))
			{
				mSocketPreAmpPanel.add(mPreampTitlePanel);			
			}
			else
			{
				mSocketPreAmpPanel.add(mPreampTitlePanel);

				if(IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft,true))
				{
					mFortyEightVoltConfirmSwitch.setName("mFortyEightVoltSwitch");
					mSocketPreAmpPanel.add(mFortyEightVoltConfirmSwitch);
					// The cast holds because IsActivePhysicalInputWithNetObjects only returns true
					// for cInputAudioSourceIOCardDetails.
					if(((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetCardTypeId() == 38) // card type with dual mic A/B switch
					{
						mDualMicABSwitch.setName("mDualMicABSwitch");
						mSocketPreAmpPanel.add(mDualMicABSwitch);
					}
					mSocketGainPanel.setName("mSocketGainPanel");
					mSocketPreAmpPanel.add(mSocketGainPanel);
					mPadSwitch.setName("mPadSwitch");
					mSocketPreAmpPanel.add(mPadSwitch);			
				}
				else
				{
					if(IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft,false))
					{
						mDigitalSourcePanel.setName("mDigitalSourcePanel");
						mSocketPreAmpPanel.add(mDigitalSourcePanel);
						mSRCBypass.setName("mSRCBypass");
						mSocketPreAmpPanel.add(mSRCBypass);			
					}
					else
					{
						if(ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,mCurrentAudioSourceLeft))
						{
							mFortyEightVoltConfirmSwitch.setName("mFortyEightVoltSwitch");
							mSocketPreAmpPanel.add(mFortyEightVoltConfirmSwitch);	
							mSocketGainPanel.setName("mSocketGainPanel");
							mSocketPreAmpPanel.add(mSocketGainPanel);
							mPadSwitch.setName("mPadSwitch");
							mSocketPreAmpPanel.add(mPadSwitch);	
						}				
					}
				}
				// The padlock is always added after the controls, hidden, then shown from
				// IsSceneSafe with the numbering of CreatePreAmpPanel; for example expander source
				// 40 asks for 40 - 32 + 16 = 24.
				mPreAmpSafeLabel.setName("mPreAmpSafe");
				mSocketPreAmpPanel.add(mPreAmpSafeLabel);
				mPreAmpSafeLabel.setVisible(false);
				if (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
				{
					mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(mCurrentAudioSourceLeft.mNumber));
				} else	if(ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,mCurrentAudioSourceLeft))
				{
					if(mCurrentAudioSourceLeft.mNumber <= 15) // Expander build-in inputs
					{
						mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(mCurrentAudioSourceLeft.mNumber));				
					}
					else // Slave build-in inputs
					{
						mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(mCurrentAudioSourceLeft.mNumber - 32 + 16));									
					}
				}
			}

		}
			
		
		
		
		//------------------------------------------------------------------------------
		//
		//  Function:   LayoutStereoImagePanel
		//
		//------------------------------------------------------------------------------
		private void LayoutStereoImagePanel()
		{
			// remove controls, they will be re-added only if necessary
			mStereoImagePanel.removeAll();
			// Places title, mode and width at fixed pixel positions inside the 87 by 172 panel,
			// which has no layout manager; mono channels leave it empty.
			if(mStereo)
			{
				cUtilityMethods.SetRigidSize(mStereoImageTitle, 69, 15);
				mStereoImageTitle.setLocation(9, 7);
				mStereoImagePanel.add(mStereoImageTitle);

				cUtilityMethods.SetRigidSize(mStereoModePanel, 77, 42);
				mStereoModePanel.setLocation(5, 39);
				mStereoImagePanel.add(mStereoModePanel);

				cUtilityMethods.SetRigidSize(mStereoWidthPanel, 69, 70);
				mStereoWidthPanel.setLocation(9, 100);
				mStereoImagePanel.add(mStereoWidthPanel);
			}	
		}

		
		
		
		//------------------------------------------------------------------------------
		//
		//  Function:   LayoutDigitalAttenPanel
		//
		//------------------------------------------------------------------------------
		private void LayoutDigitalAttenPanel()
		{
			// remove controls, they will be re-added only if necessary
			mChannelDigitalAttenPanel.removeAll();
			
			// Trim, polarity and a newly built meter panel; BuildMicPreMetersPanel runs here so
			// the meter cells match the stereo setting.
			mChannelTrimPanel.setName("mChannelTrimPanel");
			mChannelDigitalAttenPanel.add(mChannelTrimPanel);
			mPolaritySwitch.setName("mPolaritySwitch");
			mChannelDigitalAttenPanel.add(mPolaritySwitch);
			BuildMicPreMetersPanel();
			mMeterPanel.setName("mMeterPanel");
			mChannelDigitalAttenPanel.add(mMeterPanel);

		}

		
		
		//------------------------------------------------------------------------------
		//
		//  Function:   LayoutHPFPanel
		//
		//------------------------------------------------------------------------------
		private void LayoutHPFPanel()
		{
			// remove controls, they will be re-added only if necessary
			mHPFPanel.removeAll();
			// Mix channels keep an empty HPF panel that still takes its place in the layout.
			if (!mIsInputChannelType) return;

			mHPFTitle.setName("mHPFTitle");
			mHPFPanel.add(mHPFTitle);
			mHPFGraphPanel.setName("mHPFGraphPanel");
			mHPFPanel.add(mHPFGraphPanel);
			mHPFFreqPanel.setName("mHPFFreqPanel");
			mHPFPanel.add(mHPFFreqPanel);
			mHPFInSwitch.setName("mHPFInSwitch");
			mHPFPanel.add(mHPFInSwitch);
			
		}
		
		
		
		//------------------------------------------------------------------------------
		//
		//  Function:   LayoutSourceSelectPanel
		//
		//------------------------------------------------------------------------------
		private void LayoutSourceSelectPanel()
		{
			// Adds every source-select field in a fixed order, including those
			// ResetSourceSelectPanel will hide; only the number panels that exist for this channel
			// type are added.
			mSourceSelectTitleLabel.setName("mSourceSelectTitleLabel");
			mSourceAssignPanel.add(mSourceSelectTitleLabel);

			mReturnFoundLabel.setName("mReturnFoundLabel");
			mSourceAssignPanel.add(mReturnFoundLabel);
			
			mSourceSelectComboPanel.setName("mSourceSelectComboPanel");
			mSourceAssignPanel.add(mSourceSelectComboPanel);

			mOptionNotFittedLabel.setName("mOptionNotFittedLabel");
			mSourceAssignPanel.add(mOptionNotFittedLabel);
			
			mSourceSelectSlotCharacterPanel.setName("mSourceSelectSlotCharacterPanel");
			mSourceAssignPanel.add(mSourceSelectSlotCharacterPanel);
			
			mSourceSelectPortNumberPanel.setName("mSourceSelectPortNumberPanel");
			mSourceAssignPanel.add(mSourceSelectPortNumberPanel);
			
			if(mIsInputChannelType)
			{
				if(mStereo)
				{
					mSourceSelectIPLeftESChannelNumberPanel.setName("mSourceSelectIPLeftESChannelNumberPanel");
					mSourceAssignPanel.add(mSourceSelectIPLeftESChannelNumberPanel);
					
					mSourceSelectIPRightESChannelNumberPanel.setName("mSourceSelectIPRightESChannelNumberPanel");
					mSourceAssignPanel.add(mSourceSelectIPRightESChannelNumberPanel);
				}
				else
				{
					// The same left panel object gets a different name on a mono input channel.
					mSourceSelectIPLeftESChannelNumberPanel.setName("mSourceSelectIPMonoESChannelNumberPanel");
					mSourceAssignPanel.add(mSourceSelectIPLeftESChannelNumberPanel);
				}
			}
			else
			{
				mSourceSelectMixESChannelNumberPanel.setName("mSourceSelectMixESChannelNumberPanel");
				mSourceAssignPanel.add(mSourceSelectMixESChannelNumberPanel);
			}
			
			
			mFXUnitNumberPanel.setName("mFXUnitNumberPanel");
			mSourceAssignPanel.add(mFXUnitNumberPanel);
			
			mAlreadyAssignedIconLabel.setName("mAlreadyAssignedIconLabel");
			mSourceAssignPanel.add(mAlreadyAssignedIconLabel);


			mSourceSelectApplyButton.setName("mSourceSelectApplyButton");
			mSourceAssignPanel.add(mSourceSelectApplyButton);
			
			mSourceSelectCancelButton.setName("mSourceSelectCancelButton");
			mSourceAssignPanel.add(mSourceSelectCancelButton);

		}
			

		
		
		
		//------------------------------------------------------------------------------
		//
		//  Function:   AddListeners
		//				Listen to external changes
		//
		//------------------------------------------------------------------------------
		private void AddListeners()
		{
			// Subscribes to input or mix source changes to match the channel type; RemoveListeners
			// later takes off the same instance.
			mSourceChangeListener = new cSourceChangeListener();
			if(mIsInputChannelType)
			{
				mAudioSourceDetailsManager.AddInputChannelAudioSourceChangedListener(mSourceChangeListener);
			}
			else
			{
				mAudioSourceDetailsManager.AddMixExternalInputAudioSourceChangedListener(mSourceChangeListener);
			}
			
			
			// One insert listener watches both input and mix insert returns, since
			// CheckXLRUsedInReturn asks about both kinds of usage.
			mInsertChangeListener = new cInsertChangeListener();
			mChannelMapperDiscovery.AddInputInsertReturnSourceChangeListener(mInsertChangeListener);
			mChannelMapperDiscovery.AddMixInsertReturnSourceChangeListener(mInsertChangeListener);

			// Name changes on input and on mix strips both rerun the dirty test.
			mChannelNameChangedListener = new cChannelNameChangedListener();
			mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameChangedListener, null);
			mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameChangedListener, null);

			mSourceSelectSourcesChangeListener = new cSourceSelectSourcesChangeListener();
			mLiveManager.GetSourceSelectOptionsManager().AddSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
			
			// The mode listener is only needed where the stereo image controls are laid out.
			if(mIsInputChannelType)
			{
				if(mStereo)
				{
					mStereoModeComboBox.addItemListener(new cStereoModeComboItemListener());					
				}
			}

		}
		
		
		
		//------------------------------------------------------------------------------
		//
		//  Function:   RemoveListeners
		//				Stop listening to external changes
		//
		//------------------------------------------------------------------------------
		private void RemoveListeners()
		{

			// Mirrors AddListeners: each listener is taken off the object it was added to and
			// nulled so a second call skips it. The status listener is taken off whichever
			// discovery object currently holds it.
			if(mAudioSourceDetailsManager != null)
			{
				if(mSourceChangeListener != null)
				{
					if(mIsInputChannelType)
					{
						mAudioSourceDetailsManager.RemoveInputChannelAudioSourceChangedListener(mSourceChangeListener);
					}
					else
					{
						mAudioSourceDetailsManager.RemoveMixExternalInputAudioSourceChangedListener(mSourceChangeListener);
					}
					mSourceChangeListener = null;
				}
			}

			if(mChannelMapperDiscovery != null)
			{
				if(mInsertChangeListener != null)
				{
					mChannelMapperDiscovery.RemoveInputInsertReturnSourceChangeListener(mInsertChangeListener);
					mChannelMapperDiscovery.RemoveMixInsertReturnSourceChangeListener(mInsertChangeListener);
					mInsertChangeListener = null;
				}
			}		

			if(mStageBoxDiscoveryObject != null)
			{
				if(mChannelNameChangedListener != null)
				{
					mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameChangedListener, null);
					mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameChangedListener, null);
					mChannelNameChangedListener = null;
				}
			}		
			if(mIOCardSceneSafeDiscovery != null)	mIOCardSceneSafeDiscovery.RemoveChangeListener(mIOCardSceneSafeStatusChangeListener);

			mLiveManager.GetSourceSelectOptionsManager().RemoveSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
			mSourceSelectSourcesChangeListener = null;
		}





		//////////////////////////////////////////////////////////////////////////////
		//                                                                          //
		//                               Other Methods                              //
		//                                                                          //
		//////////////////////////////////////////////////////////////////////////////




		//------------------------------------------------------------------------------
		//
		//  Function:   CreateAssignments
		//				Create the assignments for each panel section
		//
		//------------------------------------------------------------------------------
		private void CreateAssignments(int RemoveLinks)
		{
			// RemoveLinks is 0 to add links or 0xFF to remove them. Pre-amp and attenuator links
			// are made on every channel, HPF links only on inputs and stereo image links only on
			// stereo inputs. CreateHPFIntermediateName must run before CreateHPFAssignments, which
			// reads the name.
			CreatePreAmpDigAttenAssignments(RemoveLinks);

			if(mIsInputChannelType)
			{
				CreateHPFIntermediateName();
				CreateHPFAssignments(RemoveLinks);
				if(mStereo)
				{
					CreateStereoImageAssignments();
				}
			}
	
			
		}

		
		
		
		//------------------------------------------------------------------------------
		//
		//  Function:   CreatePreAmpDigAttenAssignments
		//				Input or mix channel specific
		//
		//------------------------------------------------------------------------------
		private void CreatePreAmpDigAttenAssignments(int RemoveLinks)
		{
			// Input and mix channels name their attenuator and meter objects differently, so each
			// has its own method; both take the same RemoveLinks flag.
			if(mIsInputChannelType)
			{
				CreateInputPreAmpDigAttenAssignments(RemoveLinks);
			}
			else
			{
				CreateMixPreAmpDigAttenAssignments(RemoveLinks);
			}
		}

	/*
	 * Builds (RemoveLinks == 0x00) or removes (RemoveLinks == 0xff) the parameter
	 * links between the pre-amp, digital attenuator and expander inputs for this
	 * channel, and sets up the channel meters.
	 */
	private void CreateInputPreAmpDigAttenAssignments(final int RemoveLinks) {
		// One command object is reused: each block overwrites the fields it needs and queues it,
		// so a field a block does not set keeps the previous block's value.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// When adding, drops expander paths left from an earlier source; they are set again below
		// only if the new source is an expander input.
		if (RemoveLinks == 0x00) {
			mCurrentExpanderPathLeft = null;
			mCurrentExpanderPathRight = null;
		}

		// channel index within its stage box (64 channels per box)
		final int ChannelNumberInBox = mChannelNumber % 64;

		// Trim rotary drives its text field.
		ParameterLinkingCommand.mSourcePath = mChannelTrimRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mChannelTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0x00ff;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		// Attenuator object for this channel within its box; channel 70 gives box index 6 and a
		// name ending "Channel 07". Its parameter 32768 goes to the trim rotary and 32769 to the
		// polarity switch.
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", (ChannelNumberInBox + 1));
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mChannelTrimRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0x00ff;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", (ChannelNumberInBox + 1));
		ParameterLinkingCommand.mSourceParameter = 32769;
		ParameterLinkingCommand.mDestinationPath = mPolaritySwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0x00ff;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// For stereo the controls push to the next attenuator (box index + 2, "Channel 08" for
		// channel 70); these links run from control to object and use mSyncToSource 0 where the
		// left links use 0x00ff.
		if (mStereo) {
			ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", (ChannelNumberInBox + 2));
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = mChannelTrimRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", (ChannelNumberInBox + 2));
			ParameterLinkingCommand.mDestinationParameter = 32769;
			ParameterLinkingCommand.mSourcePath = mPolaritySwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// Pre-amp option manager of the stage box for this input channel. Its per-channel
		// parameters start at 32768, so box index 6 uses 32774 and its right channel 32775.
		final String PreAmpOptionManagerName = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber).GetPreAmpOptionManager().GetObjectName();

		// Analogue IO card with net objects: the option switches, gain, pad and 48V are linked to
		// the card object at GetAudioObjectPath.
		if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, true) == true) {
			ParameterLinkingCommand.mSourcePath = PreAmpOptionManagerName;
			ParameterLinkingCommand.mSourceParameter = 32768 + ChannelNumberInBox;
			ParameterLinkingCommand.mDestinationPath = mPreAmpOnSurface.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = PreAmpOptionManagerName;
			ParameterLinkingCommand.mSourceParameter = 32768 + ChannelNumberInBox;
			ParameterLinkingCommand.mDestinationPath = mTrimOnSurface.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			// The card's parameter 32771 feeds both the text field's PAD switch and the pad switch
			// itself.
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32771;
			ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetPADSwitchName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32769;
			ParameterLinkingCommand.mDestinationPath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32770;
			ParameterLinkingCommand.mDestinationPath = mFortyEightVoltSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32771;
			ParameterLinkingCommand.mDestinationPath = mPadSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			// Card type 38 also drives the A/B switch; in stereo the switch pushes its value to
			// the next card object built by BuildNextAudioObjectPath.
			if (((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetCardTypeId() == 38) {
				ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32772;
				ParameterLinkingCommand.mDestinationPath = mDualMicABSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 0x00ff;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				if (mStereo) {
					ParameterLinkingCommand.mSourcePath = mDualMicABSwitch.GetObjectName();
					ParameterLinkingCommand.mSourceParameter = 32768;
					ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).BuildNextAudioObjectPath();
					ParameterLinkingCommand.mDestinationParameter = 32772;
					ParameterLinkingCommand.mRemoveLink = RemoveLinks;
					ParameterLinkingCommand.mSyncToSource = 0x00ff;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
				}
			}
		} else if ((RemoveLinks == 0x00) && (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft) == true) || (RemoveLinks == 0xff) && (mCurrentExpanderPathLeft != null)) {
			if (RemoveLinks == 0x00) {
				String NetObjectName;
				final int ChannelNumber;
				// Sources 0 to 31 map to expander 1 input n + 1, higher ones to expander 2 input n
				// - 31; source 33 gives "Expander 2 Audio Input 02".
				if (mCurrentAudioSourceLeft.mNumber <= 31) {
					NetObjectName = "Expander 1 Audio Input %02d";
					ChannelNumber = mCurrentAudioSourceLeft.mNumber + 1;
				} else {
					NetObjectName = "Expander 2 Audio Input %02d";
					ChannelNumber = mCurrentAudioSourceLeft.mNumber - 31;
				}

				mCurrentExpanderPathLeft = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format(NetObjectName, ChannelNumber);
			}
			ParameterLinkingCommand.mSourcePath = PreAmpOptionManagerName;
			ParameterLinkingCommand.mSourceParameter = 32768 + ChannelNumberInBox;
			ParameterLinkingCommand.mDestinationPath = mPreAmpOnSurface.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = PreAmpOptionManagerName;
			ParameterLinkingCommand.mSourceParameter = 32768 + ChannelNumberInBox;
			ParameterLinkingCommand.mDestinationPath = mTrimOnSurface.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			// hook up socket gain to socket control
			ParameterLinkingCommand.mSourcePath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			// The next four commands keep the expander path as source and change only the
			// parameter and destination.
			ParameterLinkingCommand.mSourcePath = mCurrentExpanderPathLeft;
			ParameterLinkingCommand.mSourceParameter = 32771;
			ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetPADSwitchName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			// front panel to expander connectivity.
			ParameterLinkingCommand.mSourceParameter = 32769;
			ParameterLinkingCommand.mDestinationPath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourceParameter = 32770;
			ParameterLinkingCommand.mDestinationPath = mFortyEightVoltSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourceParameter = 32771;
			ParameterLinkingCommand.mDestinationPath = mPadSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Right side of a stereo pair on an analogue IO card: the left-side controls push to the
		// right card with sync 0, so both sides follow one set of controls.
		if (mStereo && (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsRight, true) == true)) {
			ParameterLinkingCommand.mSourcePath = mPreAmpOnSurface.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = PreAmpOptionManagerName;
			ParameterLinkingCommand.mDestinationParameter = 32768 + ChannelNumberInBox + 1;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mTrimOnSurface.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = PreAmpOptionManagerName;
			ParameterLinkingCommand.mDestinationParameter = 32768 + ChannelNumberInBox + 1;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
			ParameterLinkingCommand.mDestinationParameter = 32769;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mFortyEightVoltSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
			ParameterLinkingCommand.mDestinationParameter = 32770;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mPadSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
			ParameterLinkingCommand.mDestinationParameter = 32771;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		} else if (mStereo && ((RemoveLinks == 0x00) && (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceRight) == true) || (RemoveLinks == 0xff) && (mCurrentExpanderPathRight != null))) {
			if (RemoveLinks == 0x00) {
				String NetObjectName;
				final int ChannelNumber;
				if (mCurrentAudioSourceRight.mNumber <= 31) {
					NetObjectName = "Expander 1 Audio Input %02d";
					ChannelNumber = mCurrentAudioSourceRight.mNumber + 1;
				} else {
					NetObjectName = "Expander 2 Audio Input %02d";
					ChannelNumber = mCurrentAudioSourceRight.mNumber - 31;
				}

				mCurrentExpanderPathRight = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format(NetObjectName, ChannelNumber);
			}

			ParameterLinkingCommand.mSourcePath = mPreAmpOnSurface.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = PreAmpOptionManagerName;
			ParameterLinkingCommand.mDestinationParameter = 32768 + ChannelNumberInBox + 1;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mTrimOnSurface.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = PreAmpOptionManagerName;
			ParameterLinkingCommand.mDestinationParameter = 32768 + ChannelNumberInBox + 1;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			// hook up gain control
			ParameterLinkingCommand.mDestinationPath = mCurrentExpanderPathRight;
			ParameterLinkingCommand.mSourcePath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationParameter = 32769;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mFortyEightVoltSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationParameter = 32770;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mPadSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationParameter = 32771;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// Digital IO card with net objects: source combo and SRC bypass follow the card's
		// parameters 32769 and 32770.
		if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, false) == true) {
			// digital source
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32769;
			ParameterLinkingCommand.mDestinationPath = mDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32770;
			ParameterLinkingCommand.mDestinationPath = mSRCBypass.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// hook up the meter
		final iMeteringRepeater MeteringRepeater = mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber);
		mLeftMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 32780 + ChannelNumberInBox);
		if (mStereo) {
			mRightMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 32780 + ChannelNumberInBox + 1);
		}

		// After removal the stored paths are cleared, so a later removal does not name them again.
		if (RemoveLinks == 0xff) {
			mCurrentExpanderPathLeft = null;
			mCurrentExpanderPathRight = null;
		}
	}

  /**
   * Mix-channel counterpart of the input method, with the same RemoveLinks meaning and reuse of
   * one command object. The attenuator name comes from strip type and number instead of a box
   * index, there are no option manager links, and the meters use the mix channel number.
   */
  private void CreateMixPreAmpDigAttenAssignments(int RemoveLinks)
  {
    if (RemoveLinks == 0)
    {
      mCurrentExpanderPathLeft = null;
      mCurrentExpanderPathRight = null;

    }
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

    // Strip type and its one-based number name the attenuator; stereo mix and stereo monitor
    // strips add "Left", others nothing. Strip number 2 gives "... Channel 03 Left", or "...
    // Channel 03 " with a trailing space.
    int ChannelStripTypeNumber = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);
    cMixConfigurationSettings.eChannelStripType ChannelStripType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber);
    String LeftString = "";

    if (ChannelStripType.IsStereoMixesChannelType() || ChannelStripType.IsStereoMonitorType())
      LeftString = "Left";

    // Channel trim rotary to channel trim text field
    ParameterLinkingCommand.mSourcePath = mChannelTrimRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mSourceParameter = 32768;
    ParameterLinkingCommand.mDestinationPath = mChannelTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 32768;
    ParameterLinkingCommand.mSyncToSource = 255;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    // Digital Attenuator to Channel Trim
    ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator, %s Channel %02d %s", ChannelStripType.toString(), ChannelStripTypeNumber + 1, LeftString);
    ParameterLinkingCommand.mSourceParameter = 32768;
    ParameterLinkingCommand.mDestinationPath = mChannelTrimRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 32768;
    ParameterLinkingCommand.mSyncToSource = 255;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    // Digital Attenuator to Polarity Switch
    ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator, %s Channel %02d %s", ChannelStripType.toString(), ChannelStripTypeNumber + 1, LeftString);
    ParameterLinkingCommand.mSourceParameter = 32769;
    ParameterLinkingCommand.mDestinationPath = mPolaritySwitch.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 32768;
    ParameterLinkingCommand.mSyncToSource = 255;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    // Stereo mix channels push trim and polarity to the strip's "Right" attenuator with sync 0.
    if (mStereo)
    {
      // Channel Trim to Digital Attenuator right
      ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator, %s Channel %02d %s", ChannelStripType.toString(), ChannelStripTypeNumber + 1, "Right");
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSourcePath = mChannelTrimRotary.getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mSourceParameter = 32768;
      ParameterLinkingCommand.mSyncToSource = 0;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

      // Polarity Switch to Digital Attenuator right
      ParameterLinkingCommand.mSourcePath = mPolaritySwitch.GetObjectName();
      ParameterLinkingCommand.mSourceParameter = 32768;
      ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator, %s Channel %02d %s", ChannelStripType.toString(), ChannelStripTypeNumber + 1, "Right");
      ParameterLinkingCommand.mDestinationParameter = 32769;
      ParameterLinkingCommand.mSyncToSource = 0;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }

    // Analogue IO card with net objects: gain, pad, 48V and A/B follow the card object, as on
    // input channels.
    if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, true))
    {
      // Rotary and text field at socket trim level
      ParameterLinkingCommand.mSourcePath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mSourceParameter = 32768;
      ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

      // Pre-amp socket gain to Socket Trim rotary
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 32769;
      ParameterLinkingCommand.mDestinationPath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

      // Pad state to the text field's pad switch
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 32771;
      ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetPADSwitchName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

      // 48 Volt phantom power switch
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 32770;
      ParameterLinkingCommand.mDestinationPath = mFortyEightVoltSwitch.GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

      // Pad switch
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 32771;
      ParameterLinkingCommand.mDestinationPath = mPadSwitch.GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

      if (((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetCardTypeId() == 38)
      {
        // Dual mic A/B switch; on a stereo strip it also drives the next audio object of the pair
        ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
        ParameterLinkingCommand.mSourceParameter = 32772;
        ParameterLinkingCommand.mDestinationPath = mDualMicABSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        if (mStereo)
        {
          ParameterLinkingCommand.mSourcePath = mDualMicABSwitch.GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 32768;
          ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).BuildNextAudioObjectPath();
          ParameterLinkingCommand.mDestinationParameter = 32772;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          ParameterLinkingCommand.mSyncToSource = 255;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
      }
    } // Active physical
    else
      if ((RemoveLinks == 0 && ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft)) || (RemoveLinks == 255 && mCurrentExpanderPathLeft != null))
      {
        // if not yet configured, build it
        if (RemoveLinks == 0)
        {
          // Same expander path rule as on inputs: source 5 gives "Expander 1 Audio Input 06",
          // source 40 "Expander 2 Audio Input 09".
          String NetObjectName;
          int ChannelNumber;
          if (mCurrentAudioSourceLeft.mNumber <= 31)
          {
            NetObjectName = "Expander 1 Audio Input %02d";
            ChannelNumber = mCurrentAudioSourceLeft.mNumber + 1;
          }
          else
          {
            NetObjectName = "Expander 2 Audio Input %02d";
            ChannelNumber = mCurrentAudioSourceLeft.mNumber - 31;
          }
          mCurrentExpanderPathLeft = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format(NetObjectName, ChannelNumber);
        }
        // Rotary and text field at socket trim level
        ParameterLinkingCommand.mSourcePath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Expander input gain to Socket Trim rotary
        ParameterLinkingCommand.mSourcePath = mCurrentExpanderPathLeft;
        ParameterLinkingCommand.mSourceParameter = 32769;
        ParameterLinkingCommand.mDestinationPath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Pad state to the text field's pad switch
        ParameterLinkingCommand.mSourceParameter = 32771;
        ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetPADSwitchName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // 48 Volt phantom power switch
        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = mFortyEightVoltSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Pad switch
        ParameterLinkingCommand.mSourceParameter = 32771;
        ParameterLinkingCommand.mDestinationPath = mPadSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      } // if (FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft))

    // mStereo guards the whole if/else chain below, so mono mix channels skip both right-hand
    // branches.
    if (mStereo)
      if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsRight, true))
      {
        // Rotary at left to Socket Trim of right
        ParameterLinkingCommand.mSourcePath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
        ParameterLinkingCommand.mDestinationParameter = 32769;
        ParameterLinkingCommand.mSyncToSource = 0;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // 48 Volt phantom power of left to right
        ParameterLinkingCommand.mSourcePath = mFortyEightVoltSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
        ParameterLinkingCommand.mDestinationParameter = 32770;
        ParameterLinkingCommand.mSyncToSource = 0;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Pad switch left to right
        ParameterLinkingCommand.mSourcePath = mPadSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
        ParameterLinkingCommand.mDestinationParameter = 32771;
        ParameterLinkingCommand.mSyncToSource = 0;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
      } // Active physical
      else
        if ((RemoveLinks == 0 && ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceRight)) || (RemoveLinks == 255 && mCurrentExpanderPathRight != null))
        {
          // if not yet configured, build it
          if (RemoveLinks == 0)
          {
            String NetObjectName;
            int ChannelNumber;
            if (mCurrentAudioSourceRight.mNumber <= 31)
            {
              NetObjectName = "Expander 1 Audio Input %02d";
              ChannelNumber = mCurrentAudioSourceRight.mNumber + 1;
            }
            else
            {
              NetObjectName = "Expander 2 Audio Input %02d";
              ChannelNumber = mCurrentAudioSourceRight.mNumber - 31;
            }
            mCurrentExpanderPathRight = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format(NetObjectName, ChannelNumber);
          }
          // Rotary at left to Socket Trim of right
          ParameterLinkingCommand.mDestinationPath = mCurrentExpanderPathRight;
          ParameterLinkingCommand.mSourcePath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 32768;
          ParameterLinkingCommand.mDestinationParameter = 32769;
          ParameterLinkingCommand.mSyncToSource = 0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

          // 48 Volt phantom power of left to right
          ParameterLinkingCommand.mSourcePath = mFortyEightVoltSwitch.GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 32768;
          ParameterLinkingCommand.mDestinationParameter = 32770;
          ParameterLinkingCommand.mSyncToSource = 0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

          // Pad switch left to right
          ParameterLinkingCommand.mSourcePath = mPadSwitch.GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 32768;
          ParameterLinkingCommand.mDestinationParameter = 32771;
          ParameterLinkingCommand.mSyncToSource = 0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        } // if (FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceRight))

    // Digital IO card with net objects: source combo and SRC bypass follow parameters 32769 and
    // 32770.
    if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, false))
    {
      // Digital input source to the digital source combo box
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 32769;
      ParameterLinkingCommand.mDestinationPath = mDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

      // SRC bypass switch
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 32770;
      ParameterLinkingCommand.mDestinationPath = mSRCBypass.GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    } // Active physical input (digital)

    // Metering repeater parameters follow the mix channel number
    mLeftMeter.SetMeteringRepeaterParameter(33484 + mChannelNumber);

    // The right meter takes the next parameter; mix channel 4 uses 33488 on the left and 33489 on
    // the right.
    if (mStereo)
      mRightMeter.SetMeteringRepeaterParameter(33484 + mChannelNumber + 1);

    // After removal the stored paths are cleared, as on input channels.
    if (RemoveLinks == 255)
    {
      mCurrentExpanderPathLeft = null;
      mCurrentExpanderPathRight = null;
    }
  }

    //<editor-fold defaultstate="collapsed" desc="CreateHPFAssignments">
    private void CreateHPFAssignments(int RemoveLinks) {
        // Links the HPF intermediate for this input channel: parameter 32780 to the In switch and
        // the frequency parameter to both the text field and the rotary. The graph then connects
        // itself to the same intermediate with the same base parameters.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        if (mIsInputChannelType) {
            ParameterLinkingCommand.mSourcePath = mHPFIntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32780;
            ParameterLinkingCommand.mDestinationPath = mHPFInSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 255;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        //<editor-fold defaultstate="collapsed" desc="Link the graph to the rotary and value text box for the HPF section.">
        final int HFBandOffset = 0;
        // Frequency parameter is 32788 plus the FREQUENCY ordinal plus a band offset of 0 for the
        // single HPF band; the same value serves both destinations.
        ParameterLinkingCommand.mSourceParameter = 32788
                + (1 * cPEQIntMess.ePEQDynamicParamType.FREQUENCY.ordinal())
                + HFBandOffset;
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSourcePath = mHPFIntermediateName;
        ParameterLinkingCommand.mDestinationPath = mHPFFreqTextField.GetAudioDriver()
                .GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourceParameter = 32788
                + (1 * cPEQIntMess.ePEQDynamicParamType.FREQUENCY.ordinal())
                + HFBandOffset;
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSourcePath = mHPFIntermediateName;
        ParameterLinkingCommand.mDestinationPath = mHPFFreqRotary.getModel()
                .GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        //</editor-fold>

        mHPFGraph.ConnectToIntermediate(mHPFIntermediateName, 32788,
                0, 0, 1, 1, 32780, RemoveLinks);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="CreateStereoImageAssignments">
    /**
     * Links to the stereo image intermediate
     */
    private void CreateStereoImageAssignments() {
        // Always adds (RemoveLinks 0) and is only called from CreateAssignments, so these links
        // are made once per panel.
        final int RemoveLinks = 0;

        String HostNamePlusSlash = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber).GetHostName();
        // Channel 65 gives "Stereo Image Input Channel 02 - Intermediate" on the stage box serving
        // that channel.
        String StereoImageIntObjectName = HostNamePlusSlash + String.format("Stereo Image Input Channel %02d - Intermediate",
                (mChannelNumber % 64) + 1);

        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        // Parameter 32770 drives the mode combo and 32769 the width control.
        ParameterLinkingCommand.mSourcePath = StereoImageIntObjectName;
        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = mStereoModeComboBox.GetAudioDriver()
                .GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = StereoImageIntObjectName;
        ParameterLinkingCommand.mSourceParameter = 32769;
        ParameterLinkingCommand.mDestinationPath = mStereoWidthControl.GetAudioDriver()
                .GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Create Dynamic Mic Pre Assignments">
    private void CreateDynamicMicPreAssignments(int RemoveLinks) {
        // Only physical inputs with IO card details are handled; anything else returns before a
        // command is made. cSourceChangeListener calls it with 0xFF before the source reload and
        // with 0 after.
        if (!mCurrentAudioSourceLeft.mType.IsPhysicalInput()
                || !(mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)) {
            return;
        }
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        cInputAudioSourceIOCardDetails InputAudioSourceIOCardDetails
                = (cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft;
        // Card type 0 or no net objects leaves nothing to link.
        if ((InputAudioSourceIOCardDetails.GetCardTypeId() != 0)
                && InputAudioSourceIOCardDetails.HasNetObjects()) {
            // Digital inputs: source select and SRC bypass
            if (!InputAudioSourceIOCardDetails.GetIsAnalogue()) {
                // Source Select
                ParameterLinkingCommand.mSourcePath = InputAudioSourceIOCardDetails.GetAudioObjectPath();
                ParameterLinkingCommand.mSourceParameter = 32769;
                ParameterLinkingCommand.mDestinationPath = mDigitalSourceComboBox.GetAudioDriver()
                        .GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 32768;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 255;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                // SRC Bypass
                ParameterLinkingCommand.mSourcePath = InputAudioSourceIOCardDetails.GetAudioObjectPath();
                ParameterLinkingCommand.mSourceParameter = 32770;
                ParameterLinkingCommand.mDestinationPath = mSRCBypass.GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 32768;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 255;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            }
            // Assign Dual Mic AB
            if (InputAudioSourceIOCardDetails.GetCardTypeId() == 38) {
                ParameterLinkingCommand.mSourcePath = InputAudioSourceIOCardDetails.GetAudioObjectPath();
                ParameterLinkingCommand.mSourceParameter = 32772;
                ParameterLinkingCommand.mDestinationPath = mDualMicABSwitch.GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 32768;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 255;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                if (mStereo) {
                    ParameterLinkingCommand.mSourcePath = mDualMicABSwitch.GetObjectName();
                    ParameterLinkingCommand.mSourceParameter = 32768;
                    ParameterLinkingCommand.mDestinationPath = InputAudioSourceIOCardDetails.BuildNextAudioObjectPath();
                    ParameterLinkingCommand.mDestinationParameter = 32772;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    ParameterLinkingCommand.mSyncToSource = 255;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="CreateHPFIntermediateName">
    private void CreateHPFIntermediateName() {
        // Channel 0 gives the host name plus "Highpass Filter Input Channel 01 - Intermediate";
        // channel 64 gives the same number on its own stage box.
        if (mIsInputChannelType) {
            mHPFIntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("Highpass Filter Input Channel %02d - Intermediate",
                    (mChannelNumber % 64) + 1);
        }
    }
    // </editor-fold>

    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
        // Only the socket gain warning is handled here: a return of 0 enables the rotary again if
        // the user has PREAMP_CONTROL, any other return leaves it disabled. Every other message
        // goes to the base class.
        if (Message == mSocketGainMessagePanel) {
            switch (ReturnFlag) {
                case 0:
                    if (GetUserPermission(cUserProfile.eUserPermission.PREAMP_CONTROL)) {
                        mSocketGainRotary.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        } else {
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }

    //<editor-fold defaultstate="collapsed" desc="IsActivePhysicalInputWithNetObjects">
    /**
     * Return true if the given source details are an active physical input
     * card with net objects whose analogue flag matches IsAnalogue
     *
     * @return true if the source is such an input card, false otherwise
     */
    private static boolean IsActivePhysicalInputWithNetObjects(cAudioSourceDetails AudioSourceDetails,
            boolean IsAnalogue) {
        // instanceof is false for null, so missing details give false. Card type 0 counts as no
        // card, and passing false for IsAnalogue asks for digital cards.
        if (AudioSourceDetails instanceof cInputAudioSourceIOCardDetails) {
            cInputAudioSourceIOCardDetails InputAudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) AudioSourceDetails;
            if ((InputAudioSourceIOCardDetails.GetCardTypeId() != 0)
                    && InputAudioSourceIOCardDetails.HasNetObjects()) {
                return IsAnalogue == InputAudioSourceIOCardDetails.GetIsAnalogue();
            }
        }
        return false;
    }
    // </editor-fold>

    @Override
    public Dimension GetPEQGraphDisplayDimension() {
        // Fixed size reported through the PEQ graph display interface, the same on every channel.
        return new Dimension(120, 74);
    }

    //<editor-fold defaultstate="collapsed" desc="SetPreAmpWarning">
    /**
     * Locks down the pre-amp switches and gain on an input channel whose
     * pre-amp is not on the surface, and releases them otherwise.
     */
    private void SetPreAmpWarning() {
        // Mix channels always take the unlocked branch. While PreAmp on Surface is not ON, 48V
        // asks for confirmation going on or off and the pad and A/B switches stop acting on press;
        // the gain rotary is only enabled or disabled when GetUserPermission allows.
        if (mIsInputChannelType
                && (mPreAmpOnSurface.GetSwitchState() != cGUICompileTimeConst.eSwitchState.ON)) {
            mFortyEightVoltConfirmSwitch.SetPressedAction(false);
            mFortyEightVoltConfirmSwitch.SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_GOING_ON_OFF);
            mDualMicABSwitch.SetPressedAction(false);
            if (GetUserPermission(mPreAmpOnSurface, cUserProfile.eUserPermission.PREAMP_CONTROL)) {
                mSocketGainRotary.setEnabled(false);
            }
            mPadSwitch.SetPressedAction(false);
        } else {
            mFortyEightVoltConfirmSwitch.SetPressedAction(true);
            mFortyEightVoltConfirmSwitch.SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_NEVER);
            mDualMicABSwitch.SetPressedAction(true);
            if (GetUserPermission(mPreAmpOnSurface, cUserProfile.eUserPermission.PREAMP_CONTROL)) {
                mSocketGainRotary.setEnabled(true);
            }
            mPadSwitch.SetPressedAction(true);
        }
    }
    //</editor-fold>

    private void UpdateCopyPasteMenuEnables() {
        // Removing first means repeated calls never stack listeners. The trim menu is always
        // attached; the socket menu only for an analogue IO card with net objects or a source from
        // a connected expander.
        mSocketPreAmpPanel.removeMouseListener(mSpawnSocketPopupMenuListener);
        mChannelDigitalAttenPanel.removeMouseListener(mSpawnTrimPopupMenuListener);
        // Add copy paste menu listener if active physical input with net objects
        if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, true)) {
            mSocketPreAmpPanel.addMouseListener(mSpawnSocketPopupMenuListener);
            mChannelDigitalAttenPanel.addMouseListener(mSpawnTrimPopupMenuListener);
        } else if (ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, mCurrentAudioSourceLeft)) {
            // Add copy paste menu listener if source select points to expander connected to this channel
            mSocketPreAmpPanel.addMouseListener(mSpawnSocketPopupMenuListener);
            mChannelDigitalAttenPanel.addMouseListener(mSpawnTrimPopupMenuListener);
        } else {
            mChannelDigitalAttenPanel.addMouseListener(mSpawnTrimPopupMenuListener);
        }
    }

    //<editor-fold defaultstate="collapsed" desc="ResetSourceSelectPanel">
    private void ResetSourceSelectPanel() {
        // Hides every optional field, then shows those for the selected entry: an invalid entry
        // shows its warning; physical inputs and expander local inputs show slot and port; other
        // remote entries show the channel fields (the right one only on stereo inputs); rack
        // outputs show the FX field; talkback shows nothing more.
        mOptionNotFittedLabel.setVisible(false);
        mSourceSelectSlotCharacterPanel.setVisible(false);
        mSourceSelectPortNumberPanel.setVisible(false);
        if (mIsInputChannelType) {
            mSourceSelectIPLeftESChannelNumberPanel.setVisible(false);
            mSourceSelectIPRightESChannelNumberPanel.setVisible(false);
        } else {
            mSourceSelectMixESChannelNumberPanel.setVisible(false);
        }
        mFXUnitNumberPanel.setVisible(false);

        cSourceSelectSources ComboSelectSource = (cSourceSelectSources) mSourceSelectCombo.getSelectedItem();
        if (cSourceSelectSources.IsSourceInvalid(ComboSelectSource)) {
            mOptionNotFittedLabel.SetText(cSourceSelectSources.GetInvalidSourceWarning(ComboSelectSource));
            mOptionNotFittedLabel.setVisible(true);
        } else if (ComboSelectSource.mSourceType.IsPhysicalInput()) {
            // Physical Input
            mSourceSelectSlotCharacterPanel.setVisible(true);
            mSourceSelectPortNumberPanel.setVisible(true);
        } else if (ComboSelectSource.mSourceType.IsRemote()) {
            if (ComboSelectSource.IsExpander()) {
                cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources) ComboSelectSource;
                if (ExpanderSource.IsLocalInputs()) {
                    mSourceSelectSlotCharacterPanel.setVisible(true);
                    mSourceSelectPortNumberPanel.setVisible(true);
                }
                else {
                    if (mIsInputChannelType) {
                        mSourceSelectIPLeftESChannelNumberPanel.setVisible(true);
                        if (mStereo) {
                            mSourceSelectIPRightESChannelNumberPanel.setVisible(true);
                        }
                    } else {
                        mSourceSelectMixESChannelNumberPanel.setVisible(true);
                    }
                }
            } else {
                if (mIsInputChannelType) {
                    mSourceSelectIPLeftESChannelNumberPanel.setVisible(true);
                    if (mStereo) {
                        mSourceSelectIPRightESChannelNumberPanel.setVisible(true);
                    }
                } else {
                    mSourceSelectMixESChannelNumberPanel.setVisible(true);
                }
            }
        } else if (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS) {
            // Rack FX
            mFXUnitNumberPanel.setVisible(true);
        } else if (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK) {
            // Talkback
        }
        mSourceAssignPanel.repaint();
    }

	private void SetRemoteTextfieldRanges()
	{


		// Works out the sourceable range as zero-based channels and gives it to the fields
		// one-based. Example: a non-expander remote B entry with only expander 1,
		// GetRABBoardFitted true and an OCB range of 0 to 63 raises the start to 32, so the fields
		// get min 33, max 64 and value 33.
		int StartChannel = 0;
		int EndChannel = 0;

		if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
		{
			StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
			EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCA);
		}
		else
		{
			cSourceSelectSources Source = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
			if(Source.IsExpander())
			{
				// Expander entries use a fixed 0 to 15, shown as 1 to 16.
				StartChannel = 0;
				EndChannel = 15;

			}
			else if((mLiveManager.HasExpander1()) && (mLiveManager.HasExpander2()))
			{
				StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
			}
			else if(mLiveManager.HasExpander1())
			{
				//Source Has Exp1
				if(mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
				{
					//Exp1 Has RAB Board
					//first Sourceable channel is less than 32 set to 32, else set the sourceable channel
					StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) <=31? 32 :mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
					EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				}
				else
				{
					//Exp1 Does not have RAB Board
					//first Sourceable channel is 16 or less set to 16, else set the sourceable channel
					StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) <=16? 16 :mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
					EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				}

			}
			else if(mLiveManager.HasExpander2())
			{
				//Source Has Exp2
				if(mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
				{
					//Exp2 Has RAB Board
					StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
					//last Sourceable channel is greater than 31 set to 31, else set the sourceable channel
					EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB) >31? 31 :mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				}
				else
				{
					//Exp2 Does not have RAB Board
					StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
					EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				}
			}
			else
			{
				StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
			}

		}

		// When start equals end the fields are disabled and their values and limits stay as they
		// were.
		if(StartChannel != EndChannel)
		{
			if(mIsInputChannelType)
			{
				mSourceSelectIPLeftESChannelNumberTextField.SetEnabled(true);
				mSourceSelectIPRightESChannelNumberTextField.SetEnabled(true);
				mSourceSelectIPLeftESChannelNumberTextField.setMaxMinAndValue(EndChannel + 1,StartChannel + 1,StartChannel + 1);
				mSourceSelectIPRightESChannelNumberTextField.setMaxMinAndValue(EndChannel + 1,StartChannel + 1,StartChannel + 1);
			}
			else
			{
				mSourceSelectMixESChannelNumberTextField.SetEnabled(true);
				mSourceSelectMixESChannelNumberTextField.SetMaxMinValue(EndChannel + 1,StartChannel + 1,StartChannel + 1);
			}
		}
		else
		{
			if(mIsInputChannelType)
			{
				mSourceSelectIPLeftESChannelNumberTextField.SetEnabled(false);
				mSourceSelectIPRightESChannelNumberTextField.SetEnabled(false);
			}
			else mSourceSelectMixESChannelNumberTextField.SetEnabled(false);
		}
	}

	private void SetSource()
	{
		// Blocks TestForDirtyStatus while fields are set; the finally block clears the flag even
		// if a step throws.
		mDisableListeners = true;
		try
		{
			// Every type but SOURCE_REMOTE_B_INPUTS selects the combo entry by type; remote B
			// sources first try to match an expander entry by number band.
			if(mCurrentAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo,mCurrentAudioSourceLeft.mType,mSourceSelectSources);
			else
			{
				//Must check which line it is...

				boolean Expander; Expander = false;

				// Bands: 0-15 expander 1 local, 16-31 expander 1 remote (only when
				// GetRABBoardFitted is true), 32-47 expander 2 local, 48-63 expander 2 remote
				// under the same rule. If no band matches a fitted expander, the entry is chosen
				// by type.
				if((mCurrentAudioSourceLeft.mNumber >= 0) && (mCurrentAudioSourceLeft.mNumber <= 15))
				{
					//Exp1 Local

					if(mLiveManager.HasExpander1())
					{
						Expander = true;
						mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource());
					}
				}
				else if((mCurrentAudioSourceLeft.mNumber >= 16) && (mCurrentAudioSourceLeft.mNumber <= 31))
				{
					//Exp1 Remote

					if(mLiveManager.HasExpander1())
					{
						if(mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
						{
							Expander = true;
							mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1RemoteSource());
						}
					}

				}
				else if((mCurrentAudioSourceLeft.mNumber >= 32) && (mCurrentAudioSourceLeft.mNumber <= 47))
				{
					//Exp2 Local

					if(mLiveManager.HasExpander2())
					{
						Expander = true;
						mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource());
					}

				}
				else if((mCurrentAudioSourceLeft.mNumber >= 48) && (mCurrentAudioSourceLeft.mNumber <= 63))
				{
					//Exp2 Remote

					if(mLiveManager.HasExpander2())
					{
						if(mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
						{
							Expander = true;
							mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2RemoteSource());
						}
					}

				}

				if(!Expander) cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo,mCurrentAudioSourceLeft.mType,mSourceSelectSources);

			}



			// Stage box inputs look the socket up in the stage box card manager, surface inputs in
			// the other discovery object's; an unknown socket leaves the card null and the port
			// unset.
			if((mCurrentAudioSourceLeft.mType.IsPhysicalInput())&&(mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails))
			{
				cVirtualCard VCard = null;
				cSocket CMSocket = null;
				if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
				{
					CMSocket = mStageBoxDiscoveryObject.GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber);
				}
				else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
				{
					CMSocket = mDL5000DiscoveryObject.GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber);
				}
				if(CMSocket != null) VCard = CMSocket.GetVirtualParent();
				mSourceSelectSlotCharacterTextField.SetDataItem(VCard);

				// The socket is selected later on the event thread, after UpdatePortTextfield has
				// rebuilt the port model from the card just set, so the socket can be found in it.
				if(VCard != null)
				{
		      final cSocket FCMSocket = CMSocket;
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
	 					public void run()
						{
							if(HaveWeBeenDestroyedYet()) return;
							UpdatePortTextfield();
							mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
						}
					});
				}
			}
			else if(mCurrentAudioSourceLeft.mType.IsRemote())
			{
				// Remote A shows source n as channel n + 1; source 0 shows 1.
				if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
				{
					if(mIsInputChannelType)
					{
						mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
						if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber + 1);
					}
					else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
				}
				else
				{
					// Remote B: expander local bands fill slot and port from that expander's card
					// manager, numbering from 0 and from 32. Expander remote bands with
					// GetRABBoardFitted show n - 15 or n - 47 (18 shows 3, 50 shows 3), undoing
					// Apply's + 15 and + 47. Everything else shows n + 1.
					if((mCurrentAudioSourceLeft.mNumber >= 0) && (mCurrentAudioSourceLeft.mNumber <= 15))
					{
						if(miLiveSystemManager.HasExpander1())
						{
							cVirtualCard VCard = null;
							cSocket CMSocket = null;

							CMSocket = miLiveSystemManager.GetExpander1().GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber - 0);

							if(CMSocket != null) VCard = CMSocket.GetVirtualParent();
							mSourceSelectSlotCharacterTextField.SetDataItem(VCard);

							if(VCard != null)
							{
				      	final cSocket FCMSocket = CMSocket;
								SwingUtilities.invokeLater(new Runnable()
								{
									@Override
				 					public void run()
									{
										if(HaveWeBeenDestroyedYet()) return;
										UpdatePortTextfield();
										mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
									}
								});
							}

						}
						else
						{
							//No Expander 1 Fitted so what do we put in the field?
							if(mIsInputChannelType)
							{
								mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
								if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber + 1);
							}
							else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
						}
					}
					else if((mCurrentAudioSourceLeft.mNumber >= 16) && (mCurrentAudioSourceLeft.mNumber <= 31))
					{
						if(miLiveSystemManager.HasExpander1())
						{
							if(mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
							{
								if(mIsInputChannelType)
								{
									mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber - 15);
									if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber - 15);
								}
								else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber - 15);
							}
							else
							{
								if(mIsInputChannelType)
								{
									mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
									if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber + 1);
								}
								else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
							}
						}
						else
						{
							if(mIsInputChannelType)
							{
								mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
								if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber + 1);
							}
							else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
						}
					}
					else if((mCurrentAudioSourceLeft.mNumber >= 32) && (mCurrentAudioSourceLeft.mNumber <= 47))
					{
						if(miLiveSystemManager.HasExpander2())
						{

						 cVirtualCard VCard = null;
						 cSocket CMSocket = null;

						 CMSocket = miLiveSystemManager.GetExpander2().GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber - 32);

						 if(CMSocket != null) VCard = CMSocket.GetVirtualParent();
						 mSourceSelectSlotCharacterTextField.SetDataItem(VCard);

						 if(VCard != null)
						 {
				     	final cSocket FCMSocket = CMSocket;
							SwingUtilities.invokeLater(new Runnable()
							{
								@Override
		 						public void run()
								{
									if(HaveWeBeenDestroyedYet()) return;
									UpdatePortTextfield();
									mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
								}
							});
						 }
						}
						else
						{
							//Exp2 Not Fitted,
							if(mIsInputChannelType)
							{
								mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
								if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber + 1);
							}
							else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber + 1);

						}
					}
					else if((mCurrentAudioSourceLeft.mNumber >= 48) && (mCurrentAudioSourceLeft.mNumber <= 63))
					{
						if(miLiveSystemManager.HasExpander2())
						{
							if(mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
							{
							 if(mIsInputChannelType)
							 {
								 mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber - 47);
								 if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber - 47);
							 }
							 else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber - 47);
						 	}
							else
							{
								if(mIsInputChannelType)
								{
									mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
									if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber + 1);
								}
								else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
							}
						}
						else
						{
							if(mIsInputChannelType)
							{
								mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
								if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber+1);
							}
							else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber+1);
						}
					}
					else
					{
						if(mIsInputChannelType)
						{
							mSourceSelectIPLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
							if(mStereo) mSourceSelectIPRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber+1);
						}
						else mSourceSelectMixESChannelNumberTextField.SetValueByPost(mCurrentAudioSourceLeft.mNumber+1);

					}
				}
			}
			else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
			{
				// Rack outputs use the source number as the FX IO index directly.
				mFXUnitExpandedIOTextField.SetFXIOIndex(mCurrentAudioSourceLeft.mNumber);
			}

			// IO card sources with the right card fitted show the unit name and analogue or
			// digital; remote sources show expander or remote descriptions (left / right on
			// stereo) when the board is fitted and configurable; the rest get fixed text. Other
			// types keep the previous description.
			mSourceLabelTitle.SetText("PreAmp");

			if((mCurrentAudioSourceLeft.mType.IsPhysicalInput())&&(mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails))
			{
				cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft;
				if(AudioSourceIOCardDetails.GetIsAppropriateCardFitted())
				{
					mSourceLabelTitle.SetText("PreAmp " + AudioSourceIOCardDetails.GetUnitName());

					if(AudioSourceIOCardDetails.GetIsAnalogue()) mSourceLabelSourceDesc.SetText("(" + AudioSourceIOCardDetails.GetAudioSourceAsString() + ") Analogue");
					else mSourceLabelSourceDesc.SetText("(" + AudioSourceIOCardDetails.GetAudioSourceAsString() + ") Digital");

				}
				else
				{
					mSourceLabelSourceDesc.SetText("Card Not Fitted");
				}
			}
			else if((mCurrentAudioSourceLeft.mType.IsRemote())&&(mCurrentAudioSourceDetailsLeft instanceof cAudioSourceRemoteDetails))
			{
				if(mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSourceLeft.mType))
			  {
					if(ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, mCurrentAudioSourceLeft))
					{
						if(!mStereo) mSourceLabelSourceDesc.SetText(ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSourceLeft));
						else mSourceLabelSourceDesc.SetText(ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSourceLeft) + " / " + ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSourceRight));
					}
					else
					{
						if(mStereo) mSourceLabelSourceDesc.SetText(mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString() + " / " + mCurrentAudioSourceDetailsRight.GetAudioSourceAsString());
						else mSourceLabelSourceDesc.SetText(mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString());
					}
			  }
				else
				{
					mSourceLabelSourceDesc.SetText("Card Not Fitted");
				}
			}
			else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
			{
				mSourceLabelSourceDesc.SetText("Unassigned");
			}
			else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
			{
				mSourceLabelSourceDesc.SetText(mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString());
			}
			else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
			{
				mSourceLabelSourceDesc.SetText("Surface Talkback Mic");
			}
		}
		finally
		{
			mDisableListeners = false;
		}
		//set the dirty state after changing the select source combo
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// Runs after the port-selecting runnables queued above, since the event queue runs
				// them in order, so the dirty test sees the selected socket.
				if(HaveWeBeenDestroyedYet()) return;
				TestForDirtyStatus();
			}
		});
	}
	
	//------------------------------------------------------------------------------------------------------------------
	// SourceSelectCancelButtonPressed()

	private void SourceSelectCancelButtonPressed()
	{
		
		// Discards the edits by refilling every field from the current source.
		this.SetSource();
		
	}
	
	//------------------------------------------------------------------------------------------------------------------
	// SourceSelectApplyButtonPressed()

	private void SourceSelectApplyButtonPressed()
	{
		
		// Input channels may set two sources and wrap the channel number; mix channels set one
		// external input.
		if( mIsInputChannelType )
		{
			this.SetInputChannelSource();
		}
		else
		{
			this.SetMixChannelSource();
		}		
		
	}
	
	//------------------------------------------------------------------------------------------------------------------
	// SetMixChannelSource()

	private void SetMixChannelSource()
	{
		cAudioSource.eSourceType                                  SourceType;
		int                                                       SourceNumber;
		cSocket                                                   Socket;
		cExpanderRackSourceSelectSources                          ExpanderSource;
		int                                                       SourceNumberLeft;
		int                                                       RemoteStart;

		// Turns the shown fields into one source for this mix channel's external input; a stereo
		// mix still sets only this one.
		SourceType = ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).mSourceType;
		switch( SourceType )
		{
			case SOURCE_STAGEBOX_INPUTS:
				// No socket chosen means nothing is written.
				Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
				if( Socket == null )
				{
					break;
				}
				SourceNumber = Socket.GetSocketNumber();
				mChannelMapperDiscovery.SetMixExternalInputSource( mChannelNumber, new cAudioSource( SourceType, SourceNumber ) );
				break;

			case SOURCE_SURFACE_INPUTS:
				Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
				if( Socket == null )
				{
					break;
				}
				SourceNumber = Socket.GetSocketNumber();
				mChannelMapperDiscovery.SetMixExternalInputSource( mChannelNumber, new cAudioSource( SourceType, SourceNumber ) );
				break;

			case SOURCE_REMOTE_A_INPUTS:
			case SOURCE_REMOTE_B_INPUTS:
				// Plain remote: channel field minus 1, so 5 gives source 4.
				if( ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).IsExpander() == false )
				{
					SourceNumberLeft = ( int )mSourceSelectMixESChannelNumberTextField.GetValue() - 1;
					mChannelMapperDiscovery.SetMixExternalInputSource( mChannelNumber, new cAudioSource( SourceType, SourceNumberLeft ) );
				}
				else
				{
					ExpanderSource = ( cExpanderRackSourceSelectSources )mSourceSelectCombo.getSelectedItem();
					SourceNumberLeft = 0;
					// Expander remote channels add 15 or 47 (field 3 gives 18 on expander 1, 50 on
					// expander 2); local sockets add 0 or 32.
					if( ExpanderSource.IsRemoteInputs() )
					{
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
						{
							SourceNumberLeft = ( int )mSourceSelectMixESChannelNumberTextField.GetValue() + 15;
						}
						else
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
						{
							SourceNumberLeft = ( int )mSourceSelectMixESChannelNumberTextField.GetValue() + 47;
						}
					}
					else
					{
						RemoteStart = 0;
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
						{
							RemoteStart = 0;
						}
						else
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
						{
							RemoteStart = 32;
						}
						Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
						if( Socket == null )
						{
							break;
						}
						SourceNumberLeft = Socket.GetSocketNumber();
						SourceNumberLeft += RemoteStart;
					}
					mChannelMapperDiscovery.SetMixExternalInputSource( mChannelNumber, new cAudioSource( SourceType, SourceNumberLeft ) );
				}
				break;

			case SOURCE_RACK_OUTPUTS:
				SourceNumber = mFXUnitExpandedIOTextField.GetFXIOIndex();
				mChannelMapperDiscovery.SetMixExternalInputSource( mChannelNumber, new cAudioSource( SourceType, SourceNumber ) );
				break;

			case SOURCE_SURFACE_TALKBACK:
			case SOURCE_MUTED_CHANNEL:
				// Talkback and muted carry no number, so 0 is used.
				mChannelMapperDiscovery.SetMixExternalInputSource( mChannelNumber, new cAudioSource( SourceType, 0 ) );
				break;

			default:
				// Unknown types are only traced; no source is written.
				cUtilityMethods.SendTrace( "cPreAmpProcessingPanel::SetMixChannelSource() Unhandled Source Select Type: " + SourceType, mTraceManager, true );
				return; 
		}
	}
	
	//------------------------------------------------------------------------------------------------------------------
	//
	// SetInputChannelSource()
	
	private void SetInputChannelSource()
	{
		cAudioSource.eSourceType                                  SourceType;
		int                                                       SourceNumber;
		cSocket                                                   Socket;
		cExpanderRackSourceSelectSources                          ExpanderSource;
		int                                                       SourceNumberLeft;
		int                                                       SourceNumberRight;
		int                                                       ChannelNumber;
		int                                                       RemoteStart;

		SourceType = ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).mSourceType;
		// Only the input-channel path wraps the channel number with % 64 (e.g. 70 becomes 6); every
		// branch below routes to that wrapped number.
		ChannelNumber = mChannelNumber % 64;
		switch( SourceType )
		{
			// Stereo inputs also write ChannelNumber + 1 with the next socket; socket 4 on wrapped
			// channel 6 sets channels 6 and 7 to sockets 4 and 5.
			case SOURCE_STAGEBOX_INPUTS:
				Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
				if( Socket == null )
				{
					break;
				}
				SourceNumber = Socket.GetSocketNumber();
				mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber, new cAudioSource( SourceType, SourceNumber ) );
				if( mStereo )
				{
					mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber + 1, new cAudioSource( SourceType, SourceNumber + 1 ) );
				}
				break;

			case SOURCE_SURFACE_INPUTS:
				Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
				if( Socket == null )
				{
					break;
				}
				SourceNumber = Socket.GetSocketNumber();
				mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber, new cAudioSource( SourceType, SourceNumber ) );
				if( mStereo )
				{
					mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber + 1, new cAudioSource( SourceType, SourceNumber + 1 ) );
				}
				break;

			case SOURCE_REMOTE_A_INPUTS:
			case SOURCE_REMOTE_B_INPUTS:
				if( ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).IsExpander() == false )
				{
					// Plain remote reads the left and right fields separately instead of adding 1
					// to the left.
					SourceNumberLeft = ( int )mSourceSelectIPLeftESChannelNumberTextField.getValue() - 1;
					mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber, new cAudioSource( SourceType, SourceNumberLeft ) );
					if( mStereo )
					{
						SourceNumberRight = ( int )mSourceSelectIPRightESChannelNumberTextField.getValue() - 1;
						mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber + 1, new cAudioSource( SourceType, SourceNumberRight ) );
					}
				}
				else
				{
					ExpanderSource = ( cExpanderRackSourceSelectSources )mSourceSelectCombo.getSelectedItem();
					if( ExpanderSource.IsRemoteInputs() )
					{
						// Expander remote adds 15 or 47 to each field; any other rack type leaves
						// both at 0.
						SourceNumberLeft = 0;
						SourceNumberRight = 0;
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
						{
							SourceNumberLeft = ( int )mSourceSelectIPLeftESChannelNumberTextField.getValue() + 15;
							if( mStereo )
							{
								SourceNumberRight = ( int )mSourceSelectIPRightESChannelNumberTextField.getValue() + 15;
							}
						}
						else
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
						{
							SourceNumberLeft = ( int )mSourceSelectIPLeftESChannelNumberTextField.getValue() + 47;
							if( mStereo )
							{
								SourceNumberRight = ( int )mSourceSelectIPRightESChannelNumberTextField.getValue() + 47;
							}
						}
						mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber, new cAudioSource( SourceType, SourceNumberLeft ) );
						if( mStereo )
						{
							mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber + 1, new cAudioSource( SourceType, SourceNumberRight ) );
						}
					}
					else
					{
						RemoteStart = 0;
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
						{
							RemoteStart = 0;
						}
						else
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
						{
							RemoteStart = 32;
						}
						Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
						if( Socket == null )
						{
							break;
						}
						SourceNumber = Socket.GetSocketNumber();
						SourceNumber += RemoteStart;
						mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber, new cAudioSource( SourceType, SourceNumber ) );
						if( mStereo )
						{
							mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber + 1, new cAudioSource( SourceType, SourceNumber + 1 ) );
						}
					}
				}
				break;

			case SOURCE_RACK_OUTPUTS:
				SourceNumber = mFXUnitExpandedIOTextField.GetFXIOIndex();
				mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber, new cAudioSource( SourceType, SourceNumber ) );
				if( mStereo )
				{
					mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber + 1, new cAudioSource( SourceType, SourceNumber + 1 ) );
				}
				break;

			case SOURCE_SURFACE_TALKBACK:
			case SOURCE_MUTED_CHANNEL:
				mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber, new cAudioSource( SourceType, 0 ) );
				if( mStereo )
				{
					mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber + 1, new cAudioSource( SourceType, 0 ) );
				}
				break;

			default:
				cUtilityMethods.SendTrace( "cPreAmpProcessingPanel::SetInputChannelSource() Unhandled Source Select Type: " + SourceType, mTraceManager, true );
				return; 
		}
		
	}
	
	//------------------------------------------------------------------------------------------------------------------
	//
	// ToggleAlreadyAssigned()
	
	private void ToggleAlreadyAssigned( boolean AlreadyAssigned )
	{
		
		// Only the icon changes; the caller sets the label text.
		mAlreadyAssignedIconLabel.setVisible( AlreadyAssigned );
		
	}
	
	//------------------------------------------------------------------------------------------------------------------
	//
	// UpdatePortTextfield()
	
	private void UpdatePortTextfield()
	{
		cVirtualCard VCard;

		// With no card chosen the port model stays as it was and no dirty test runs; otherwise the
		// model becomes the card's sockets with a presentation chosen by mono or stereo.
		VCard = ( cVirtualCard )mSourceSelectSlotCharacterTextField.GetItem();
		if( VCard != null )
		{
			mSourceSelectPortNumberTextField.SetModel( VCard.GetSockets(), mAHNet, mTraceManager );
			// Update port presentation
			mSourceSelectPortNumberTextField.SetPresentationObject( cCardManager.GetSocketPresentation( mStereo ) );
			this.TestForDirtyStatus();
		}
		
		return;
	}
			
	//------------------------------------------------------------------------------------------------------------------
	//
	// UpdateSlotCharacterRange()
	
	private void UpdateSlotCharacterRange()
	{
		// Fills the slot field with the virtual input cards of the rack for the selected type;
		// other types leave the slot model unchanged.
		if( ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).mSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS )
		{
			mSourceSelectSlotCharacterTextField.SetModel( mStageBoxDiscoveryObject.GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager );
		}
		else
		if( ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS )
		{
			mSourceSelectSlotCharacterTextField.SetModel( mDL5000DiscoveryObject.GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager );
		}
		else
		if( ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS )
		{
			// Expander 1's cards, unless expander 2's local inputs are chosen.
			if( miLiveSystemManager.HasExpander1() == true && mSourceSelectCombo.getSelectedItem() != mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource() )
			{
				mSourceSelectSlotCharacterTextField.SetModel( mLiveManager.GetExpander1().GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager );
			}
			else
			if( mLiveManager.HasExpander2() == true )
			{
				mSourceSelectSlotCharacterTextField.SetModel( mLiveManager.GetExpander2().GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager );
			}
		}
		
		return;
	}
	
	//------------------------------------------------------------------------------------------------------------------
	//
	// ResetSourceSelectChannelNumbers()
	
	private void ResetSourceSelectChannelNumbers()
	{
		int                                                       RemoteStartChannel;
		
		// reset the port
		mSourceSelectPortNumberTextField.SetValue( 0 );

		// reset the remote channel number to the first sourceable channel
		if( ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS )
		{
			// Remote A starts at OCA's first sourceable channel plus 1, every other type at OCB's.
			// In the combo listener this runs after SetRemoteTextfieldRanges, so this value is the
			// one left in the fields.
			RemoteStartChannel = 1 + mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCA );
		}
		else
		{
			RemoteStartChannel = 1 + mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB );
		}
		if( mIsInputChannelType )
		{
			mSourceSelectIPLeftESChannelNumberTextField.setValueByPost( RemoteStartChannel );
			mSourceSelectIPRightESChannelNumberTextField.setValueByPost( RemoteStartChannel );
		}
		else
		{
			mSourceSelectMixESChannelNumberTextField.SetValueByPost( RemoteStartChannel );
		}

		return;
	}
	
	//------------------------------------------------------------------------------------------------------------------
	// CheckXLRUsedInReturn()

	private String CheckXLRUsedInReturn()
	{
		cAudioSource.eSourceType                                  SrcType;
		int                                                       SourceNum;
		cAudioSourceDescriptionBuilder                            DescriptionBuilder;
		Vector< cAudioTarget >                                    CurrentUsingLeft;
		Vector< cAudioTarget >                                    CurrentUsingRight;
		cAudioSource                                              XLRSource;
		cAudioSource                                              XLRSourceRight;
		cExpanderRackSourceSelectSources                          ExpanderSource;
		cSocket                                                   Socket;
		int                                                       Offset;
		int                                                       RemoteOffset;
	   	int                                                       RemoteSrc;
		Vector< cAudioTarget >                                    InsertUsagesPairedXLR;
	   	cVirtualCard                                              VCard;
		
		// Builds the source the fields describe, in the numbering Apply uses, and returns the
		// description of the first insert return already using it, or null. Muted needs no check.
		SrcType = ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).mSourceType;
		if( SrcType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL )
		{
			return null;
		}
		
		SourceNum = 0;
		// Physical inputs need a slot in range and a socket, otherwise null; TestForDirtyStatus
		// separately treats an out-of-range slot as unusable.
		if( SrcType.IsPhysicalInput() == true )
		{
			if( mSourceSelectSlotCharacterTextField.GetInRange() == false )
			{
				return null; // not in range, don't check for used
			}
			
			Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
			if( Socket == null )
			{
				return null;
			}
			
			SourceNum = Socket.GetSocketNumber();
		}
		else
		if( SrcType.IsRemote() == true )
		{
			if( ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).IsExpander() == true )
			{
				ExpanderSource = ( cExpanderRackSourceSelectSources )mSourceSelectCombo.getSelectedItem();
				// Remote entries take the displayed channel plus the rack offset, as apply does: 15
				// for expander 1 (16-31), 47 for expander 2 (48-63).
				RemoteOffset = ( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 ? 47 : 15 );
				if( ExpanderSource.IsLocalInputs() == true )
				{
					// Expander local sockets add 0 or 32; socket 5 on expander 2 gives 37.
					Offset = 0;
					if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
					{
						Offset = 0;
					}
					else
					if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
					{
						Offset = 32;
					}
					Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
					if( Socket == null )
					{
						return null;
					}
					SourceNum = Socket.GetSocketNumber() + Offset;
				}
				else if( mIsInputChannelType )
				{
					SourceNum = mSourceSelectIPLeftESChannelNumberTextField.getValue() + RemoteOffset;
				}
				else
				{
					SourceNum = mSourceSelectMixESChannelNumberTextField.GetValue() + RemoteOffset;
				}
			}
			else
			{
				// Plain remote channels subtract 1, as Apply does.
				if( mIsInputChannelType )
				{
					SourceNum = mSourceSelectIPLeftESChannelNumberTextField.getValue() - 1;
				}
				else
				{
					SourceNum = mSourceSelectMixESChannelNumberTextField.GetValue() - 1;
				}
			}
		}
		else
		if( SrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
		{
			SourceNum = mFXUnitExpandedIOTextField.GetFXIOIndex();
		}
		
		// Talkback leaves SourceNum at 0.
		XLRSource = new cAudioSource( SrcType, SourceNum );
		CurrentUsingLeft = mChannelMapperDiscovery.GetInsertReturnUsages( XLRSource );
		
		DescriptionBuilder = new cAudioSourceDescriptionBuilder( mLiveManager );
		
		// return the description of the first insert using this source
		if( CurrentUsingLeft.size() != 0 )
		{
			return DescriptionBuilder.GetAudioDescriptionForAudioTarget( CurrentUsingLeft.get( 0 ), true, false, false );
		}
		
		// if we're a stereo XLR, check the other XLR socket
		if( mStereo == true )
		{
			// Stereo also checks the right source: physical inputs through the paired XLR usages,
			// remote sources by building the right number; other types have no right check.
			if( SrcType.IsPhysicalInput() == true )
			{
				CurrentUsingRight = mChannelMapperDiscovery.GetPairedXLRInsertUsages( XLRSource );
			}
			else
			if( SrcType.IsRemote() == true )
			{
				RemoteSrc = 0;
				// expander rack sources
				if( ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).IsExpander() == true )
				{
					ExpanderSource = ( cExpanderRackSourceSelectSources )mSourceSelectCombo.getSelectedItem();
					RemoteOffset = ( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 ? 47 : 15 );
					if( ExpanderSource.IsLocalInputs() == true )
					{
						Offset = 0;
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
						{
							Offset = 0;
						}
						else
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
						{
							Offset = 32;
						}
						Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
						if( Socket == null )
						{
							return null;
						}
						// The right local socket is the next one: socket 5 on expander 1 gives 6.
						RemoteSrc = Socket.GetSocketNumber() + Offset + 1;
					}
					else
					{
						if( mIsInputChannelType )
						{
							// The input right field takes the rack offset as on the left side.
							RemoteSrc = mSourceSelectIPRightESChannelNumberTextField.getValue() + RemoteOffset;
						}
						else
						{
							// The right source is left + 1, e.g. expander 1's 3 gives left 18 and
							// right 19.
							RemoteSrc = mSourceSelectMixESChannelNumberTextField.GetValue() + RemoteOffset + 1;
						}
					}
				}
				else
				{
					// a mix's right source is one above its left source
					if( mIsInputChannelType )
					{
						// Input right field 5 gives 4; a mix field of 5 gives a left source of 4
						// and a right of 5.
						RemoteSrc = mSourceSelectIPRightESChannelNumberTextField.getValue() - 1;
					}
					else
					{
						RemoteSrc = mSourceSelectMixESChannelNumberTextField.GetValue();
					}
				}
				XLRSourceRight = new cAudioSource( SrcType, RemoteSrc );
				CurrentUsingRight = mChannelMapperDiscovery.GetInsertReturnUsages( XLRSourceRight );
			}
			else
			{
				CurrentUsingRight = new Vector< cAudioTarget >( 0 );
			}
			if( CurrentUsingRight.size() != 0 )
			{
				return DescriptionBuilder.GetAudioDescriptionForAudioTarget( CurrentUsingRight.get( 0 ), true, false, false );
			}
		}
			
		// Cards with ident 3 are also checked for paired XLR use, on mono channels too.
		if( SrcType.IsPhysicalInput() == true )
		{
			InsertUsagesPairedXLR = null;
			
		    VCard = ( cVirtualCard )mSourceSelectSlotCharacterTextField.GetItem();
		    if( VCard != null )
		    {
		    	if( VCard.GetCardIdent() == 3 )
		    	{
		    		InsertUsagesPairedXLR = mChannelMapperDiscovery.GetPairedXLRInsertUsages( XLRSource );
		    	}
		    }
			// return the description of the first insert using the paired XLR
			if( ( InsertUsagesPairedXLR != null ) &&
			    ( InsertUsagesPairedXLR.size() != 0 ) )
			{
				return DescriptionBuilder.GetAudioDescriptionForAudioTarget( InsertUsagesPairedXLR.get( 0 ), true, false, false );
			}
		}
		
		return null;
	}

	//================================================================================================================================

	private void TestForDirtyStatus()
	{
		// Recomputes the return warning, then whether the shown selection differs from the current
		// source, then the Apply and Cancel states. Returns at once after destruction or while
		// SetSource fills the fields.
		if ( HaveWeBeenDestroyedYet() )
		{
			return;
		}

		if ( mDisableListeners )
		{
			return;
		}

		// An insert using the chosen source makes it unusable: its description is shown and Apply
		// stays off even if the selection differs.
		String XLRusedAsReturn = CheckXLRUsedInReturn();
		boolean CanUse = false;

		if ( XLRusedAsReturn != null )
		{
			mReturnFoundLabel.SetText( XLRusedAsReturn );
			ToggleAlreadyAssigned( true );
		}
		else
		{
			CanUse = true;
			mReturnFoundLabel.SetText( " " );
			ToggleAlreadyAssigned( false );
		}

		cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
		boolean DifferentSrc = false;

		// An invalid entry leaves DifferentSrc false, so both buttons end disabled.
		if ( !cSourceSelectSources.IsSourceInvalid( ComboSelectSource ) )
		{
			if ( ComboSelectSource.mSourceType != mCurrentAudioSourceLeft.mType )
			{
				DifferentSrc = true;
			}

			// Physical inputs compare the shown socket number with the current source number; with
			// no socket only the type comparison counts.
			if ( ComboSelectSource.mSourceType.IsPhysicalInput() )
			{
				if ( mSourceSelectSlotCharacterTextField.GetInRange() )
				{
					cSocket Socket = mSourceSelectPortNumberTextField.GetItem();

					if ( Socket != null )
					{
						if ( Socket.GetSocketNumber() != mCurrentAudioSourceLeft.mNumber )
						{
							DifferentSrc = true;
						}
					}
				}
				else
				{
					CanUse = false;
				}
			}
			else if ( ComboSelectSource.mSourceType.IsRemote() )
			{
				// Plain remote: shown channel minus 1 against the current number, and on stereo
				// inputs the right field against the right source.
				if ( !ComboSelectSource.IsExpander() )
				{
					int SourceShownLeft;
					if ( mIsInputChannelType )
					{
						SourceShownLeft = mSourceSelectIPLeftESChannelNumberTextField.getValue() - 1;
					}
					else
					{
						SourceShownLeft = mSourceSelectMixESChannelNumberTextField.GetValue() - 1;
					}

					if ( SourceShownLeft != mCurrentAudioSourceLeft.mNumber )
					{
						DifferentSrc = true;
					}

					if ( mIsInputChannelType && mStereo )
					{
						int SourceShownRight = mSourceSelectIPRightESChannelNumberTextField.getValue() - 1;
						if ( SourceShownRight != mCurrentAudioSourceRight.mNumber )
						{
							DifferentSrc = true;
						}
					}
				}
				else
				{
					// Expander local: a current source in a remote band (16-31 or 48-63) always
					// differs. Otherwise the current number picks the rack, 0-31 expander 1 from
					// 0, above that expander 2 from 32; a different rack type, a missing rack, a
					// socket the rack cannot look up, a different card or a different socket
					// number makes it differ.
					if ( ((cExpanderRackSourceSelectSources)ComboSelectSource).IsLocalInputs() )
					{
						if ( (mCurrentAudioSourceLeft.mNumber >= 16 && mCurrentAudioSourceLeft.mNumber <= 31) || (mCurrentAudioSourceLeft.mNumber >= 48 && mCurrentAudioSourceLeft.mNumber <= 63) )
						{
							DifferentSrc = true;
						}
						else
						{
							cStageBoxDiscoveryObject Rack;
							int Start;
							if ( mCurrentAudioSourceLeft.mNumber <= 31 )
							{
								Start = 0;
								Rack = miLiveSystemManager.GetExpander1();
							}
							else
							{
								Start = 32;
								Rack = miLiveSystemManager.GetExpander2();
							}

							if ( Rack != null && ((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() != Rack.GetExpanderMixRackType() )
							{
								DifferentSrc = true;
							}

							int Socket = mCurrentAudioSourceLeft.mNumber - Start;
							// As for physical inputs, no shown socket compares nothing, and a current
							// socket the lookup cannot find differs from any shown one.
							cSocket ShownSocket = mSourceSelectPortNumberTextField.GetItem();
							// Example: current source 37 on expander 2 with socket 5 shown on the
							// same card compares 5 with 37 - 32 = 5, so no difference; on stereo
							// the next socket, 6, is compared with the right source minus 32.
							if ( Rack != null )
							{
								cSocket CMSocket = Rack.GetCardManager().GetInputSocketLookup( Socket );
								if ( ShownSocket != null )
									DifferentSrc |= CMSocket == null || !CMSocket.GetVirtualParent().equals( mSourceSelectSlotCharacterTextField.GetItem() ) ||
													ShownSocket.GetSocketNumber() != mCurrentAudioSourceLeft.mNumber - Start;
								if ( mStereo )
								{
									Socket = mCurrentAudioSourceRight.mNumber - Start;
									CMSocket = Rack.GetCardManager().GetInputSocketLookup( Socket );
									if ( ShownSocket != null )
										DifferentSrc |= CMSocket == null || !CMSocket.GetVirtualParent().equals( mSourceSelectSlotCharacterTextField.GetItem() ) ||
														ShownSocket.GetSocketNumber() + 1 != mCurrentAudioSourceRight.mNumber - Start;
								}
							}
							else
							{
								DifferentSrc = true;
							}
						}
					}
					else
					{
						// Expander remote: shown channel minus 1 against current number minus the
						// band start. Current source 18, expander 1, field 3: 3 - 1 = 2 equals 18
						// - 16, so no change, matching Apply's 3 + 15 = 18.
						int Start = 0;
						if ( ((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
						{
							Start = 16;
						}
						else if ( ((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
						{
							Start = 48;
						}

						int SourceShownLeft;
						if ( mIsInputChannelType )
						{
							SourceShownLeft = mSourceSelectIPLeftESChannelNumberTextField.getValue() - 1;
						}
						else
						{
							SourceShownLeft = mSourceSelectMixESChannelNumberTextField.GetValue() - 1;
						}

						if ( SourceShownLeft != mCurrentAudioSourceLeft.mNumber - Start )
						{
							DifferentSrc = true;
						}

						if ( mStereo && mIsInputChannelType )
						{
							int SourceShownRight = mSourceSelectIPRightESChannelNumberTextField.getValue() - 1;
							if ( SourceShownRight != mCurrentAudioSourceRight.mNumber - Start )
							{
								DifferentSrc = true;
							}
						}
					}
				}
			}
			else if ( ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
			{
				// Rack outputs compare the FX index directly.
				if ( mFXUnitExpandedIOTextField.GetFXIOIndex() != mCurrentAudioSourceLeft.mNumber )
				{
					DifferentSrc = true;
				}
			}
		}

		// Cancel is enabled whenever something differs. Apply also needs the source usable and, by
		// type, a valid socket, muted or talkback, a fitted and configurable board for remote, or
		// rack outputs.
		if ( DifferentSrc )
		{
			mSourceSelectCancelButton.setEnabled( true );
			if ( !CanUse )
			{
				mSourceSelectApplyButton.setEnabled( false );
			}
			else if ( (ComboSelectSource.mSourceType.IsPhysicalInput() && mSourceSelectPortNumberTextField.GetItem() != null && mSourceSelectPortNumberTextField.GetItem().IsValid()) ||
							ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL ||
							ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK )
			{
				mSourceSelectApplyButton.setEnabled( true );
			}
			else if ( ComboSelectSource.mSourceType.IsRemote() )
			{
				if ( mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable( ComboSelectSource.mSourceType ) )
				{
					mSourceSelectApplyButton.setEnabled( true );
				}
				else
				{
					mSourceSelectApplyButton.setEnabled( false );
				}
			}
			else if ( ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
			{
				mSourceSelectApplyButton.setEnabled( true );
			}
			else
			{
				mSourceSelectApplyButton.setEnabled( false );
			}
		}
		else
		{
			mSourceSelectApplyButton.setEnabled( false );
			mSourceSelectCancelButton.setEnabled( false );
		}
	}

	public void SelectedTabChanged()
	{
		// Re-lays the pre-amp panel, whose content depends on session type and source, then
		// revalidates and repaints.
		LayoutPreAmpPanel();

		revalidate();
		repaint();
	}

	//================================================================================================================================

	private class cSourceChangeListener implements ChangeListener
	{
		public void stateChanged( ChangeEvent e )
		{
			/*
			 * The source has changed:
			 * 1. Remove the digi atten and mic pre assignments.
			 * 2. Refresh the source details and lay out the panel again.
			 * 3. Recreate the digi atten and mic pre assignments.
			 */
			SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					if ( HaveWeBeenDestroyedYet() )
					{
						return;
					}

					// Removal must run before NewChannelAudioSourceDetails, because the links are
					// named from the old source details and the stored expander paths.
					CreatePreAmpDigAttenAssignments( 0xFF );
					CreateDynamicMicPreAssignments( 0xFF );
					NewChannelAudioSourceDetails();
					SetSource();
					UpdateCopyPasteMenuEnables();

					// Layout follows the new source, and then its links are added with 0.
					if ( mIsInputChannelType )
					{
						LayoutPreAmpOptionComponents();
					}
					LayoutPreAmpPanel();
					ResetSourceSelectPanel();

					CreatePreAmpDigAttenAssignments( 0 );
					CreateDynamicMicPreAssignments( 0 );

					revalidate();
					repaint();
				}
			} );
		}
	}

	//================================================================================================================================

	private class cSourceSelectComboItemListener implements ItemListener
	{
		/**
		 * Guards against re-entry while an invalid item is removed, since removing an item can
		 * itself fire item events.
		 */
		private boolean mSkipItemEvent;

		public void itemStateChanged( ItemEvent e )
		{
			// When an invalid entry loses selection it is removed from the combo, so it cannot be
			// picked again; any deselection returns here without further work.
			if ( e.getStateChange() == ItemEvent.DESELECTED )
			{
				if ( cSourceSelectSources.IsSourceInvalid( (cSourceSelectSources)e.getItem() ) )
				{
					if ( mSkipItemEvent )
					{
						return;
					}
					mSkipItemEvent = true;
					((JComboBox)e.getSource()).removeItem( e.getItem() );
					mSkipItemEvent = false;
				}
				return;
			}

			// On a new selection, rack outputs reset the FX index to 0, talkback needs no fields,
			// and other types set remote ranges, slot cards, channel numbers and the port model.
			// Field visibility and button states are then rebuilt.
			cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
			if ( !cSourceSelectSources.IsSourceInvalid( ComboSelectSource ) )
			{
				if ( ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
				{
					mFXUnitExpandedIOTextField.SetFXIOIndex( 0 );
				}
				else if ( ComboSelectSource.mSourceType != cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK )
				{
					SetRemoteTextfieldRanges();
					UpdateSlotCharacterRange();
					ResetSourceSelectChannelNumbers();

					// The slot field's current card, if any, supplies the port sockets at once
					// instead of waiting for the slot listener.
					cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();
					if ( VCard != null )
					{
						mSourceSelectPortNumberTextField.SetModel( VCard.GetSockets(), mAHNet, mTraceManager );
						mSourceSelectPortNumberTextField.SetPresentationObject( cCardManager.GetSocketPresentation( mStereo ) );
					}
				}
			}
			ResetSourceSelectPanel();
			TestForDirtyStatus();
		}
	}

	//================================================================================================================================

	private class cHPFProcessingCPRPopupMenuFactory implements iPopupMenuFactory
	{
		/**
		 * Item factory made by the latest CreatePopupMenu; AboutToShowMenu and MenuClosed forward
		 * to it, so CreatePopupMenu must run first.
		 */
		private iPopupMenuItemFactory mCPRMenu;

		public JPopupMenu CreatePopupMenu()
		{
			JPopupMenu Menu = new JPopupMenu();

			JLabel MenuLabel = new JLabel( "HPF" );
			MenuLabel.setFont( MenuLabel.getFont().deriveFont( Font.BOLD ) );
			Menu.add( MenuLabel );

			// Copy, paste and reset for the HPF data of this input channel, stereo pair included.
			mCPRMenu = new cCopyPasteResetPopupMenuItemFactory( miLiveSystemManager, cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber, mStereo, cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_HPF );

			for ( JMenuItem Item : mCPRMenu.GetMenuItems() )
			{
				Menu.add( Item );
			}

			return Menu;
		}

		public void AboutToShowMenu()
		{
			mCPRMenu.AboutToShowMenu();
		}

		public void MenuClosed()
		{
			mCPRMenu.MenuClosed();
		}
	}
	
	
	/**
	 * Class for producing the copy paste reset popup menu for this panel.
	 * 
	 */
	private class cPreAmpProcessingCPRPopupMenuFactory implements iPopupMenuFactory {

		private iPopupMenuItemFactory mCPRMenu;
		private iPopupMenuItemFactory mPASafeMenu;
		/**
		 * True for the trim menu (digital attenuator target), false for the socket menu (pre-amp
		 * socket target plus the scene status section).
		 */
		private boolean mTrimOnly;

		/**
		 * Constructor.
		 * 
		 * @param TrimOnly used to set if the constructed menu should deal only with Pre-amp trim CPR (no pre-amp safe or pre-amp selection (src sel))
		 */
		public cPreAmpProcessingCPRPopupMenuFactory(boolean TrimOnly) {
			mTrimOnly = TrimOnly;
		}

		
		@Override
		public JPopupMenu CreatePopupMenu() {
			
			JPopupMenu Menu = new JPopupMenu();
			JLabel MenuLabel = new JLabel(mTrimOnly ? "Trim" : "Preamp" );
			MenuLabel.setFont(MenuLabel.getFont().deriveFont(Font.BOLD));
			Menu.add(MenuLabel);
			// Inputs use their channel number; mixes turn the output number into a strip type and
			// a number within that type.
			cMixConfigurationSettings.eChannelStripType StripType = ( (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
											? cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL
											: mStageBoxDiscoveryObject.GetMixConfiguration()
																	  .GetChannelStripTypeFromMixOutputNumber(mChannelNumber) );
			int StripNumber = ( (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
								? mChannelNumber
								: mStageBoxDiscoveryObject.GetMixConfiguration()
														  .GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber) );
			mCPRMenu = new cCopyPasteResetPopupMenuItemFactory(miLiveSystemManager, 
													   		   StripType, 
													   		   StripNumber,
													   		   mStereo, 
													  	   	   mTrimOnly 
													   		   ? cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PA_DIG_ATT
													   		   : cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PA_SOCKET);
			for (JMenuItem Item : mCPRMenu.GetMenuItems())
				Menu.add(Item);
			
			/* Add the Scene Safe menu to this popup menu */
			if ( (!mTrimOnly) && (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails) ) {
				// Socket menu only: IO card sources choose the stage box or the other discovery
				// object by GetIsInStageBox, and the right source is left + 1 on stereo or -1 on
				// mono.
				cIOCardSceneSafeDiscovery SSDisc;
				if (((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetIsInStageBox())
					SSDisc = mStageBoxDiscoveryObject.GetIOCardSceneSafeDiscovery();
				else
					SSDisc = mLiveManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery();
				
				int SourcNumRight = ((mStereo) ? mCurrentAudioSourceLeft.mNumber+1 : -1);
				mPASafeMenu = new cPreampSceneSafePopupMenuItemFactory(SSDisc,
																	   mCurrentAudioSourceLeft.mNumber,
																	   SourcNumRight);
				Menu.addSeparator();
				for (JMenuItem Item : mPASafeMenu.GetMenuItems())
					Menu.add(Item);
				
			} else if ( (!mTrimOnly) && (ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, 
																				    mCurrentAudioSourceLeft)) ) {
				int SourceNumLeft;
				int SourceNumRight = -1;
				// Expander sources use the discovery's numbering: 0-15 unchanged, higher ones 16 +
				// n - 32, so 34 gives 18 and its right 19.
				if (mCurrentAudioSourceLeft.mNumber <= 15 ) { 
					SourceNumLeft = mCurrentAudioSourceLeft.mNumber;
					if (mStereo)
						SourceNumRight = mCurrentAudioSourceLeft.mNumber + 1;
				} else {
					SourceNumLeft = 16 + mCurrentAudioSourceLeft.mNumber - 32;
					if (mStereo)
						SourceNumRight = 16 + (mCurrentAudioSourceLeft.mNumber+1) - 32;					
				}
				mPASafeMenu = new cPreampSceneSafePopupMenuItemFactory(mStageBoxDiscoveryObject.GetExpanderIOCardSceneSafeDiscovery(), 
																	   SourceNumLeft, 
																	   SourceNumRight);
				Menu.addSeparator();
				for (JMenuItem Item : mPASafeMenu.GetMenuItems())
					Menu.add(Item);
				
			}
			
			return Menu;
		}

		@Override
		public void AboutToShowMenu() {
			// The section factory is only forwarded to when one was made.
			mCPRMenu.AboutToShowMenu();
			if (mPASafeMenu != null)
				mPASafeMenu.AboutToShowMenu();
		}

		@Override
		public void MenuClosed() {
			mCPRMenu.MenuClosed();
			if (mPASafeMenu != null)
				mPASafeMenu.MenuClosed();
		}
	}

	
	/**
	 * Monitors the change in the scene safe status for the channel source.
	 *
	 */
	private class cPreAmpSceneSafeChangeListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) {
			// Refreshes the padlock with the numbering of LayoutPreAmpPanel. The label check
			// matters because the listener is registered before CreatePreAmpPanel creates the
			// label.
			if (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails) {
				if (mPreAmpSafeLabel != null)
					mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(mCurrentAudioSourceLeft.mNumber));
			} else if (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft)) {
				if (mPreAmpSafeLabel != null) {
					if (mCurrentAudioSourceLeft.mNumber <= 15)
						mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(mCurrentAudioSourceLeft.mNumber));
					else
						mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(mCurrentAudioSourceLeft.mNumber - 32 + 16));
				}
			}
		}
	}
	

	/**
	 * Monitors changes to the sources select sources for the channel.
	 *
	 */
	private class cSourceSelectSourcesChangeListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) {
			// Reloads the source list and installs it as a new combo model under the same object
			// name, then removes the pre-amp links, reloads the source, refills the fields,
			// re-adds the links and lays out again. Unlike the source change listener it runs at
			// once rather than through invokeLater.
			if (mIsInputChannelType)
				mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInputChannelSourceTypesForInputChannel(mChannelNumber);
			else
				mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetMixChannelExternalInputSourceTypes();
			mSourceSelectCombo.InstallNewDefaultComboBoxModel(mSourceSelectSources, 
															  mAHNet,
															  String.format("%s Mic Pre Source Select Combo", mBaseObjectName));
			CreatePreAmpDigAttenAssignments(255);
			NewChannelAudioSourceDetails();
			SetSource();
			CreatePreAmpDigAttenAssignments(0);
			LayoutPreAmpPanel();
			if (mIsInputChannelType)
				LayoutPreAmpOptionComponents();
			ResetSourceSelectPanel();
		}
	}

	
	/**
	 * Implements pop-up menu access to the MIDI learn feature.
	 * 
	 */
	protected class cMIDIPopupMenuFactory implements iPopupMenuFactory {

		final private cTouchControllerXML.eMidiCommandType mMIDIFunction;
		private iPopupMenuItemFactory mMidiLearnFactory;


		/**
		 * Constructor.
		 * 
		 * @param Function the MIDI command type to learn
		 */
		public cMIDIPopupMenuFactory(cTouchControllerXML.eMidiCommandType Function) {
			
			mMIDIFunction = Function;
			
		}

		
	  	@Override
		public JPopupMenu CreatePopupMenu() {
			
	  		// Builds a new MIDI learn item factory each time the menu opens; mix channels pass
	  		// their number within the strip type, inputs their channel number.
	  		int ChannelNumberInType;
	  		JPopupMenu Menu = new JPopupMenu();
			
			JLabel ProcessingLabel = new JLabel("Processing");
			ProcessingLabel.setFont(ProcessingLabel.getFont().deriveFont(Font.BOLD));
			Menu.add(ProcessingLabel);
			
			ChannelNumberInType = mChannelNumber;
			if (mChannelStripType.IsMixesChannelType())
				ChannelNumberInType = mLiveManager.GetStageBoxDiscoveryObject()
											   	  .GetMixConfiguration()
											   	  .GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);
			
			mMidiLearnFactory = new cMIDILearnPopupMenuItemFactory(miLiveSystemManager, 
																   mMIDIFunction, 
																   mChannelStripType, 
																   ChannelNumberInType);
			
			Menu.addSeparator();
			for (JMenuItem Item : mMidiLearnFactory.GetMenuItems())
				Menu.add(Item);
			
			return Menu;
			
		}


		/**
		 * Nothing needs doing when this menu is shown or closed.
		 */
		@Override public void AboutToShowMenu() {}
		@Override public void MenuClosed() {}
		
		
	}

}
