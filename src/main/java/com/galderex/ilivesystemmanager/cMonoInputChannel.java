/*
 * Builds and runs one mono input channel strip of the mixer surface. Its controls are bound to
 * shared models looked up by strip type and channel number, and it follows the current mix to
 * choose which mix attributes it shows. It lights up when the socket or remote channel feeding it
 * is clicked in the IO view. In IO patch mode, an XLR socket or remote audio channel dropped on it
 * goes through the drop adapter to EtherSoundDropped or XLRDropped, then NewAudioSource, which
 * repatches the input and starts a timed INPUT_ASSIGNED flash. Each listener registered in
 * CreateListeners is matched by a removal in RemoveListeners.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJCustomModelFader;
import com.galderex.gui.cJCustomModelLED;
import com.galderex.gui.cJCustomModelLatchingSwitch;
import com.galderex.gui.cJCustomModelQuadStateLatchingSwitch;
import com.galderex.gui.cJCustomModelTickedBarMeter;
import com.galderex.gui.cJCustomModelTickedQuadStateLED;
import com.galderex.gui.cJCustomModelTickedThreeColourBarMeter;
import com.galderex.gui.cJCustomModelTickedTwoColourBarMeter;
import com.galderex.gui.cNonRolloverToggleButton;
import com.galderex.gui.cQuadStateLatchingSwitchModelDrv;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardIdents;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Input strip for one mono input channel, numbered from zero. The channel number serves both as
 * the strip number and as the strip-type number passed to the base class.
 */
public class cMonoInputChannel extends cChannelBase
{
	//Drag and drop objects
	private DropTarget mIODropTarget;

	/**
	 * Watches the input audio source details so the preamp block's analogue status follows a
	 * repatch made elsewhere.
	 */
	private cSourceChangeListener mSourceChangeListener;
	/**
	 * Switches the drop target on and off as the user interface's drag and drop mode changes.
	 */
	private cDragAndDropModeChangeListener mDragAndDropModeChangeListener;

	/**
	 * Flashes the strip after a new input is assigned and holds the paint state that the flash
	 * returns to.
	 */
	private cInputAssignmentPainterObject mInputAssignmentPainterObject;

	/**
	 * Kept so RemoveListeners can unregister it; it is set to null there.
	 */
	private ChangeListener mExpanderRackStatusChangeListener;

	/**
	 * Stores the rack number from the channel number, so a strip is tied to one 64-channel rack,
	 * then checks the current security policy.
	 */
	public cMonoInputChannel(cChannelInternalFrameBase Parent,
		 int ChannelNumber,
		 ciLiveSystemManager iLiveSystemManager)
	{
		super(Parent,
			  ChannelNumber,
			  cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
			  ChannelNumber,
			  false,
			  iLiveSystemManager);

		// ClearPaintStatus tests for null because the painter only exists from this line on.
		mInputAssignmentPainterObject = new cInputAssignmentPainterObject();

		//Rack is mono channel number div rack size, divide by 64
		mRackNum = mChannelNumber / 64;

		RevalidateCurrentSecurityPolicy();
	}

	/**
	 * Builds a new strip for the same channel inside another frame. The controls bind to the same
	 * repository models, so both strips show the same audio state.
	 */
	@Override
	public cMonoInputChannel CreateClone(cChannelInternalFrameBase ParentInternalFrame)
	{
		return new cMonoInputChannel(ParentInternalFrame,
			mChannelNumber, miLiveSystemManager);
	}

	/**
	 * Re-reads the channel's source and its details from the managers. CreateComponents needs both
	 * set before it runs, and the source-change listener calls this again after a repatch.
	 */
	@Override
	public void SetChannelAudioSource()
	{
		mLeftAudioSource =
			miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber);
		mLeftAudioSourceDetails =
			miLiveSystemManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails(mChannelNumber);
	}

	/**
	 * Resets the paint state and repaints at once.
	 */
	@Override
	public void ClearPaintStatus()
	{
		ClearPaintStatus(true);
	}
	/**
	 * Clears the strip's own paint state and also the painter's next state, so a flash that is
	 * still running ends on NONE and not on a stale highlight. Callers that repaint later pass
	 * false.
	 */
	@Override
	public void ClearPaintStatus(boolean ImmediateRepaint)
	{
		SetPaintState(ePaintStates.NONE, ePaintArea.NONE);
		if (null != mInputAssignmentPainterObject)
		{
			mInputAssignmentPainterObject.SetNextPaintState(ePaintStates.NONE, ePaintArea.NONE);
		}
		if (ImmediateRepaint)
		{
			repaint();
		}
	}

	/**
	 * Creates every child control. It dereferences mLeftAudioSource and mLeftAudioSourceDetails,
	 * so SetChannelAudioSource must have run first.
	 */
	@Override
	protected void CreateComponents()
	{
		mMixAttributesBlock =  new cMixAttributesBlock(miLiveSystemManager,
													   false,
													   mChannelStripType,
													   mChannelStripTypeNumber);


		mPreAmpAttributesBlock = new cPreAmpAttributesBlock(miLiveSystemManager,
													  	    false,
														    mChannelStripType,
														    mChannelStripTypeNumber,
														    ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(mLeftAudioSourceDetails),
														    mLeftAudioSourceDetails.HasNetObjects(),
														    mLeftAudioSource);

		// Remote B sources 0 to 15 count as analogue when expander 1 is present, and 32 to 47 when
		// expander 2 is present. For example, source 40 with expander 2 is analogue. There is no
		// else branch here, so any other remote B source keeps the status given to the constructor
		// above.
		if (mLeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
		{
			if ((mLiveManager.HasExpander1() &&
				 mLeftAudioSource.mNumber >= 0 &&
				 mLeftAudioSource.mNumber <= 15)
				||
				(mLiveManager.HasExpander2() &&
				 mLeftAudioSource.mNumber >= 32 &&
				 mLeftAudioSource.mNumber <= 47))
			{
				mPreAmpAttributesBlock.SetAnalogueStatus(true, true, mLeftAudioSource);
			}
		}

		//Set LCD colour for this channel
		mLCDColour = miLiveSystemManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber).GetLCDBackgroundColor();
		SetChannelColour(mLCDColour);

		// The fader and the gain field below share one fader model, so moving either one updates
		// both.
		mFader = new cJCustomModelFader(mFaderImages.mChannelFaderBackgroundImage,
			 							mFaderImages.mChannelFaderImage,
			                            true,
			                            3,
			                            miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));

		mGainField = new cCustomModelChannelGainField(miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));

		// The scaled meter and the plain three-colour meter read the same left meter model with
		// the same range, so they show one level in two styles.
		mTickedLeftdBScaledMeter = new cJCustomModelTickedBarMeter(mParentInternalFrame,
			 													mMeterImages.mMonoMeter129Off,
			                                                    mMeterImages.mMonoMeter129On,
			                                                    1,
			                                                    1,
			                                                    -7680,
			                                                    4608,
			                                                    miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
		mTickedLeftPlainMeter = new cJCustomModelTickedThreeColourBarMeter(mParentInternalFrame,
			 															-7680,
			                                                             4608,
			                                                             LEFT_METER_BOUNDS.width,
			                                                             LEFT_METER_BOUNDS.height,
			                                                             miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
		mTickedLeftMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);

		mMuteSwitch = new cJCustomModelQuadStateLatchingSwitch(mSwitchImages.mDCAMuteStates,
			 												   (cQuadStateLatchingSwitchModelDrv) miLiveSystemManager.GetModelRepositoryManager().GetMuteSwitchModel(mChannelStripType, mChannelStripTypeNumber),
			                                                   mTraceManager);

		//Ticked Switches
		mPAFLSwitch = new cJCustomModelLatchingSwitch(mSwitchImages.mPAFLButtonImages, miLiveSystemManager.GetModelRepositoryManager().GetPAFLButtonModel(mChannelStripType, mChannelStripTypeNumber), mTraceManager);

		mSceneSafeLED = new cJCustomModelLED(mImageManager.mChannelImages.mSceneSafeLED, miLiveSystemManager.GetModelRepositoryManager().GetSceneSafeLEDModel(mChannelStripType, mChannelStripTypeNumber));

		// The Sel button is a plain push button with separate up and down icons. Its action comes
		// from mSelButtonListener, which is attached in CreateListeners.
		mSelButton = new JButton();
		mSelButton.setRolloverEnabled(false);
		mSelButton.setBorderPainted(false);
		mSelButton.setFocusPainted(false);
		mSelButton.setIcon(new ImageIcon(mSwitchImages.mSelButton.mOffUpSwitch));
		mSelButton.setPressedIcon(new ImageIcon(mSwitchImages.mSelButton.mOffDownSwitch));

		// The mix button is a toggle, and MixButtonPressed reads its selected state.
		mMixButton = new cNonRolloverToggleButton();
		mMixButton.setBorderPainted(false);
		mMixButton.setFocusPainted(false);
		SetButtonIcons(mMixButton, this.mSwitchImages.mMixButtonImages);

		//Labels
		mChannelTypeLabel = new JLabel(mTypeLabelText);
		mChannelTypeLabel.setForeground(Color.DARK_GRAY);
		mChannelTypeLabel.setBackground(Color.GRAY);
		mChannelTypeLabel.setOpaque(true);
		mChannelTypeLabel.setHorizontalAlignment(SwingConstants.CENTER);

		mChannelNameLabel = new JLabel(mName);
		mChannelNameLabel.setForeground(Color.WHITE);
		mChannelNameLabel.setBackground(Color.GRAY);
		mChannelNameLabel.setOpaque(true);
		mChannelNameLabel.setHorizontalAlignment(SwingConstants.CENTER);

		mChannelNumberLabel = new JLabel(mNumberLabelText);
		mChannelNumberLabel.setForeground(Color.BLACK);
		mChannelNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);

		//Compressor gain reduction indicator
		mCompressorGainReductionMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);
		mCompressorGainReductionMeter = new cJCustomModelTickedTwoColourBarMeter(mInternalFrame,
			 																-7680,
			                                                                 0,
			                                                                 COMPRESSOR_GR_METER_BOUNDS.width,
			                                                                 COMPRESSOR_GR_METER_BOUNDS.height,
			                                                                 cIdentity.COLOR_RED_ON,
			                                                                 cIdentity.COLOR_GR_OFF,
			                                                                 miLiveSystemManager.GetModelRepositoryManager().GetCompressorGRMeter(mChannelStripType, mChannelStripTypeNumber));

		// The gate and limiter gain reduction LEDs use quad-state models, while the gate,
		// compressor and limiter "in" LEDs below are plain on/off LEDs.
		mGateGRTriStateLED = new cJCustomModelTickedQuadStateLED(miLiveSystemManager.GetImageManager().mChannelImages.mGTriLED,
			 													miLiveSystemManager.GetModelRepositoryManager().GetGateGRLED(mChannelStripType, mChannelStripTypeNumber));
		mLimiterGRTriStateLED = new cJCustomModelTickedQuadStateLED(miLiveSystemManager.GetImageManager().mChannelImages.mLTriLED,
			 														miLiveSystemManager.GetModelRepositoryManager().GetLimiterGRLED(mChannelStripType, mChannelStripTypeNumber));

		mGateInLED = new cJCustomModelLED(miLiveSystemManager.GetImageManager().mChannelImages.mGLED,
			 							miLiveSystemManager.GetModelRepositoryManager().GetGateInLED(mChannelStripType, mChannelStripTypeNumber));
		mCompressorInLED = new cJCustomModelLED(miLiveSystemManager.GetImageManager().mChannelImages.mCLED,
			 								miLiveSystemManager.GetModelRepositoryManager().GetCompressorInLED(mChannelStripType, mChannelStripTypeNumber));
		mLimiterInLED =  new cJCustomModelLED(miLiveSystemManager.GetImageManager().mChannelImages.mLLED,
			 								miLiveSystemManager.GetModelRepositoryManager().GetLimiterInLED(mChannelStripType, mChannelStripTypeNumber));
	}

	/**
	 * Opens the tabbed processing window for this channel. The window is placed at
	 * SEL_BUTTON_OFFSET from the Sel button, converted into the user interface's coordinates.
	 */
	@Override
	protected void SelButtonPressed()
	{
		cTabbedProcessingInternalFrame.DisplayTabbedProcessingInternalFrame(miLiveSystemManager,
			 					mChannelStripType,
									mChannelNumber,
									mStereo,
				SwingUtilities.convertPoint(mSelButton,
					cTabbedProcessingInternalFrame.SEL_BUTTON_OFFSET,
					miLiveSystemManager.GetUserInterface()));
	}

	/**
	 * Runs whenever the current mix changes. It syncs the mix button, colours and mix attributes
	 * block to the new mix, and it also decides whether any existing highlight is cleared.
	 */
	@Override
	public void CurrentMixChanged()
	{
		// Set current selected mix state
		mCurrentMixState = miLiveSystemManager.GetCurrentMixState();


		//Deselect mix button if this strip is not the current mix
		if (null != this.mMixButton &&
	    	(	this.mChannelNumber != mCurrentMixState.mCurrentMixChannelStripTypeNumber ||
	        	this.mChannelStripType  != mCurrentMixState.mCurrentMixChannelStripType))
		{
			this.mMixButton.setSelected(false);
	    }
	    else
	    {
	    	mMixButton.setSelected(true);
	    }

		SetMixColour(mCurrentMixState.mCurrentMixChannelColour);
		mMixAttributesBlock.SetMixColour(mCurrentMixState.mCurrentMixChannelColour);

		// Group, DCA, IEM and wedge mixes show the main pan mode and clear any highlight. Aux and
		// FX mixes show send levels through SetMixStatus. Any other type, such as the main mix,
		// hides the mix mode.
		switch(mCurrentMixState.mCurrentMixChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				ClearPaintStatus(false);
				mMixAttributesBlock.SetMixModeWithMainPanVisible(true);
				mMixAttributesBlock.SetPaintAlpha(true);
				mMixAttributesBlock.SetOnVisible(true);
				break;

			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
				// In this case the paint state is left to SetMixStatus and is not cleared.
				SetMixStatus();
	    		mMixAttributesBlock.SetMixModeWithSendLevelsVisible(true, mCurrentMixState.mCurrentMixStereo, false);
	    		mMixAttributesBlock.SetPaintAlpha(true);
				mMixAttributesBlock.SetOnVisible(true);
    			break;

			case DCA_CHANNEL:
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:

				ClearPaintStatus(false);
				mMixAttributesBlock.SetMixModeWithMainPanVisible(true);
				mMixAttributesBlock.SetPaintAlpha(true);
				mMixAttributesBlock.SetOnVisible(true);
    			break;

			default:
				ClearPaintStatus(false);
				mMixAttributesBlock.SetMixModeVisible(false);
				mMixAttributesBlock.SetPaintAlpha(false);
				// The "on" control stays visible for the main mix only if the main mix mode has at
				// least one visible channel.
				mMixAttributesBlock.SetOnVisible(
					miLiveSystemManager.GetStageBoxDiscoveryObject().
					GetMixConfiguration().mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels > 0);

				break;
		}
	}

	/**
	 * Selecting the button makes this strip the current mix with its own colour. Deselecting it
	 * falls back to the main channel 0 with no colour. Every channel window is then repainted so
	 * all strips update.
	 */
	@Override
	protected void MixButtonPressed()
	{
		if (mMixButton.isSelected())
		{
			miLiveSystemManager.SetCurrentMixState(this, mChannelStripType, mChannelNumber, mChannelColour, false);
		}
		else
		{
			miLiveSystemManager.SetCurrentMixState(this, cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, 0, null, false);
		}
		miLiveSystemManager.GetUserInterface().RepaintChannelWindows();
	}

	/**
	 * Highlights this strip when the clicked XLR is the one patched to it, and otherwise clears
	 * the highlight unless the strip is in the MIXING state. The painter's next state is set as
	 * well, so a running flash ends on the same result.
	 */
	@Override
	public void InputXLRClicked(cXLR XLR)
	{
		cAudioSource AudioSource =
			miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber);

		if (XLR.mStagebox)
		{
			// A stagebox socket also has to be on this strip's rack. Surface sockets are not
			// checked for rack.
			if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
			{
				//Get rack number
				boolean IsOurs = mRackNum == XLR.mStageBoxIndex;

				if (AudioSource.mNumber == XLR.mChannelMapperIndex &&
			        IsOurs)
				{
			    	SetPaintState(ePaintStates.SHOW_INPUT, ePaintArea.BOTH);
			    	mInputAssignmentPainterObject.SetNextPaintState(ePaintStates.SHOW_INPUT, ePaintArea.BOTH);
		        }
		        else if (GetPaintState() != ePaintStates.MIXING)
		        {
		        	SetPaintState(ePaintStates.NONE, ePaintArea.NONE);
		        	mInputAssignmentPainterObject.SetNextPaintState(ePaintStates.NONE, ePaintArea.NONE);
		        }
	        }
	    }
	    else if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
	    {
	        if (AudioSource.mNumber == XLR.mChannelMapperIndex)
	        {
	            SetPaintState(ePaintStates.SHOW_INPUT, ePaintArea.BOTH);
	            mInputAssignmentPainterObject.SetNextPaintState(ePaintStates.SHOW_INPUT, ePaintArea.BOTH);
	    	}
	        else if (GetPaintState() != ePaintStates.MIXING)
	        {
	        	SetPaintState(ePaintStates.NONE, ePaintArea.NONE);
	        	mInputAssignmentPainterObject.SetNextPaintState(ePaintStates.NONE, ePaintArea.NONE);
	     	}
	    }
    }

	/**
	 * Same highlight rule as InputXLRClicked, for a clicked Remote A channel. The source type, the
	 * channel number and the rack must all match.
	 */
	@Override
	public void RemoteAClicked(cRemoteAudioChannel RAChannel)
	{
	    cAudioSource AudioSource =
	    	miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber);

	    if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS &&
	        AudioSource.mNumber == RAChannel.GetChannelNum() &&
	        mRackNum == RAChannel.GetRackNum())
	    {
	        SetPaintState(ePaintStates.SHOW_INPUT, ePaintArea.BOTH);
	        mInputAssignmentPainterObject.SetNextPaintState(ePaintStates.SHOW_INPUT, ePaintArea.BOTH);
	    }
	    else if (GetPaintState() != ePaintStates.MIXING)
	    {
	        SetPaintState(ePaintStates.NONE, ePaintArea.NONE);
	        mInputAssignmentPainterObject.SetNextPaintState(ePaintStates.NONE, ePaintArea.NONE);
	    }
    }

	/**
	 * Same rule again, for Remote B channels.
	 */
	@Override
	public void RemoteBClicked(cRemoteAudioChannel RAChannel)
	{
	    cAudioSource AudioSource =
	    	miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber);

	    if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS &&
	        AudioSource.mNumber == RAChannel.GetChannelNum() &&
	        mRackNum == RAChannel.GetRackNum())
	    {
	        SetPaintState(ePaintStates.SHOW_INPUT, ePaintArea.BOTH);
	        mInputAssignmentPainterObject.SetNextPaintState(ePaintStates.SHOW_INPUT, ePaintArea.BOTH);
    	}
	    else if (GetPaintState() != ePaintStates.MIXING)
	    {
	        SetPaintState(ePaintStates.NONE, ePaintArea.NONE);
	        mInputAssignmentPainterObject.SetNextPaintState(ePaintStates.NONE, ePaintArea.NONE);
	    }
    }

	/**
	 * Attaches every listener the strip needs. It must run after CreateComponents, because it uses
	 * the buttons, labels and attribute blocks made there.
	 */
	@Override
	protected void CreateListeners()
	{
	  	//Mouse mSelButton listener - Spawn tabbed processing screen
	  	mSelButton.addActionListener(this.mSelButtonListener);
	  	mMixButton.addActionListener(this.mMixButtonListener);

	  	mSourceChangeListener = new cSourceChangeListener();
	  	miLiveSystemManager.GetAudioSourceDetailsManager().AddInputChannelAudioSourceChangedListener(mSourceChangeListener);

		mDragAndDropModeChangeListener = new cDragAndDropModeChangeListener();
		mParentInternalFrame.GetUserInterface().AddDragAndDropEventListener(mDragAndDropModeChangeListener);

		//Add drag and drop support
		mIODropTarget = new DropTarget(this,  new cSourceSelectDropTargetAdapter());

		// The drop target starts active only in IO_PATCH mode. After that,
		// cDragAndDropModeChangeListener keeps it in step with the mode.
		if (mParentInternalFrame.GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.IO_PATCH)
		{
			mIODropTarget.setActive(true);
		}
		else
		{
			mIODropTarget.setActive(false);
		}

	  	//Add name label mouse listener for double click name editing
		cChannelNameMouseListener NameMouseListener = new cChannelNameMouseListener();
	  	mChannelNameLabel.addMouseListener(NameMouseListener);
	  	mChannelTypeLabel.addMouseListener(NameMouseListener);
	  	mChannelNumberLabel.addMouseListener(NameMouseListener);

		miLiveSystemManager.AddMixChangeListener(mMixChangeListener);

		cSpawnPopupMenuMouseListener ChannelCopyPasteMouseListener =
			new cSpawnChannelPopupMenuMouseListener(new cChannelProcessingCopyPasteResetPopupMenuFactory());

		 // The preamp block's copy, paste and reset menu is tied to the PREAMP_CONTROL permission,
		 // while the channel's menu has no permission argument.
		 cSpawnPopupMenuMouseListener PreampChannelCopyPasteMouseListener =
		 	new cSpawnChannelPopupMenuMouseListener(new cChannelProcessingCopyPasteResetPopupMenuFactory(),
				this,
				cUserProfile.eUserPermission.PREAMP_CONTROL);

		//Add popup menu listener
		this.addMouseListener(ChannelCopyPasteMouseListener);
		mPreAmpAttributesBlock.AddCopyPasteResetMenuMouseListener(PreampChannelCopyPasteMouseListener);
		mMixAttributesBlock.AddCopyPasteResetMenu(ChannelCopyPasteMouseListener);

		mSelButton.addMouseListener(ChannelCopyPasteMouseListener);
		mSceneSafeLED.addMouseListener(ChannelCopyPasteMouseListener);
		mChannelNameLabel.addMouseListener(ChannelCopyPasteMouseListener);
		// The mix button gets its own menu factory for mix assignment, not channel processing.
		mMixButton.addMouseListener(new cSpawnChannelPopupMenuMouseListener(new cChannelMixAssignCopyPasteResetPopupMenuFactory()));

		mExpanderRackStatusChangeListener = new cExpanderRackStatusChangeListener();
		mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);
	}

	/**
	 * Unregisters the action, source, drag-mode, mix and expander listeners that CreateListeners
	 * added.
	 */
	@Override
	protected void RemoveListeners()
	{
	  	//Mouse mSelButton listener - Spawn tabbed processing screen
	  	mSelButton.removeActionListener(this.mSelButtonListener);
	  	mMixButton.removeActionListener(this.mMixButtonListener);

	  	miLiveSystemManager.GetAudioSourceDetailsManager().RemoveInputChannelAudioSourceChangedListener(mSourceChangeListener);
	  	mParentInternalFrame.GetUserInterface().RemoveDragAndDropEventListener(mDragAndDropModeChangeListener);

	  	miLiveSystemManager.RemoveMixChangeListener(mMixChangeListener);

	  	miLiveSystemManager.RemoveExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);
	  	mExpanderRackStatusChangeListener = null;
	}

	/**
	 * Repatches to a dropped remote channel. An OCA card maps to a Remote A source and any other
	 * card type to Remote B. Nothing happens if the channel is already on that source; for
	 * example, OCA channel 5 dropped while patched to Remote A 5 is ignored.
	 */
	private void EtherSoundDropped(cRemoteAudioChannel ES)
	{
		cAudioSource OurSource = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber);
	    if ((OurSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS && ES.GetOCType() == cOptionCardIdentity.eOCType.OCA) ||
	        (OurSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS && ES.GetOCType() == cOptionCardIdentity.eOCType.OCB))
	    {
	    	if (OurSource.mNumber == ES.GetChannelNum())
	    	{
	    		return;
	    	}
		}

	    cAudioSource ESAsAudioSource = null;
	    if (ES.GetOCType() == cOptionCardIdentity.eOCType.OCA)
	    {
			ESAsAudioSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS, ES.GetChannelNum());
	    }
	    else
	    {
			ESAsAudioSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, ES.GetChannelNum());
	    }
	    NewAudioSource(ESAsAudioSource);
	}

	/**
	 * Repatches to a dropped XLR socket. The source number is slot × 8 + socket, so slot 2, socket
	 * 3 becomes source 19.
	 */
	private void XLRDropped(cXLR XLR)
	{
	    if (XLR.mStagebox)
	    {
	        // A card that is output-only is ignored. Stagebox cards are read from the stagebox
	        // discovery object for this channel, and surface cards from the DL5000 discovery
	        // object.
	        if (cCardIdents.IsOutputCard(miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber).GetCardTypeId(XLR.mSlot)) &&
	        	!cCardIdents.IsInputCard(miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber).GetCardTypeId(XLR.mSlot)))
	        {
	            return;
	        }
	    }
	    else if (cCardIdents.IsOutputCard(miLiveSystemManager.GetDL5000DiscoveryObject().GetCardTypeId(XLR.mSlot)) &&
	    		 !cCardIdents.IsInputCard(miLiveSystemManager.GetDL5000DiscoveryObject().GetCardTypeId(XLR.mSlot)))
	    {
	        return;
	    }

	    cAudioSource OurSource =
	    	miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber);
	    // Returns early when the socket is already this channel's source, so no needless repatch
	    // or flash happens.
	    if ((OurSource.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS && XLR.mStagebox) ||
	        (OurSource.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS && !XLR.mStagebox))
	    {
	        if (OurSource.mNumber == XLR.mSlot * 8 + XLR.mSocket)
	        {
	            return;
	        }
	    }

	    cAudioSource XLRAsAudioSource = null;
	    if (XLR.mStagebox)
	    {
	    	XLRAsAudioSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, XLR.mSlot * 8 + XLR.mSocket);
	    }
	    else
	    {
	    	XLRAsAudioSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS, XLR.mSlot * 8 + XLR.mSocket);
	    }
	    NewAudioSource(XLRAsAudioSource);
	}
	/**
	 * Writes the new source into the channel mapper and flashes the strip. A source already used
	 * as an insert return on this rack's mapper is dropped without any message. The source-change
	 * listener then updates the preamp block when the details manager reports the change.
	 */
	private void NewAudioSource(cAudioSource AudioSource)
	{
		cChannelMapperDiscovery ChannelMapper =
			miLiveSystemManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(mRackNum);

	    //Disable and do not use if part of insert return...
	    Vector<cAudioTarget> AudioSourceUsesAsInsertReturns = ChannelMapper.GetInsertReturnUsages(AudioSource);

	    if (AudioSourceUsesAsInsertReturns.size() <= 0)
	    {
	    	//Use audio source
	    	miLiveSystemManager.GetChannelMapperDiscoveryManager().SetInputChannelSource(mChannelNumber, AudioSource);

	        //Paint channel playing input audio
	        mInputAssignmentPainterObject.InputAssigned(AudioSource);
	    }
	}

	/**
	 * Re-reads the name from the system manager and updates the label only when it differs. mName
	 * must not be null.
	 */
	@Override
	public void ChannelNameChanged()
	{
		String Name = miLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber);
		if (! mName.equals(Name))
		{
			mName = Name;
			mChannelNameLabel.setText(Name);
		}
	}

	/**
	 * Updates the cached colour and repaints only when the system manager's LCD colour differs
	 * from mLCDColour.
	 */
	@Override
	public void ChannelLCDColourChanged()
	{
		if (miLiveSystemManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber).GetLCDBackgroundColor() != mLCDColour)
		{
			mLCDColour = miLiveSystemManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber).GetLCDBackgroundColor();
			SetChannelColour(mLCDColour);
			repaint();
		}
	}

	/**
	 * Stores the name locally and in the system manager, and builds the display string with a
	 * one-based number. For example, channel index 0 named "Vox" gives "Vox - " plus the input
	 * abbreviation plus " 1".
	 */
	@Override
	public void SetChannelName(String ChannelName)
	{
		mName = ChannelName;
		mChannelString = mName + " - " + cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation() + " " +
		(mChannelNumber + 1);
		miLiveSystemManager.SetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber, ChannelName);
		mChannelNameLabel.setText(ChannelName);
	}

	/**
	 * Applies a colour the user picked: it is cached, saved to the system manager, applied to the
	 * strip, then repainted.
	 */
	@Override
	public void SetLCDChannelColour(cLCDBacklightColours.eLCDBacklightColours LCDColour)
	{
		mLCDColour = LCDColour.GetLCDBackgroundColor();
		miLiveSystemManager.SetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber, LCDColour);
		SetChannelColour(mLCDColour);
		repaint();
	}

	/**
	 * Reacts to any source-details change, but does work only if this channel's details text
	 * changed.
	 */
	private class cSourceChangeListener implements ChangeListener
	{

		@Override
		public void stateChanged(ChangeEvent e)
		{
			if (!mLeftAudioSourceDetails.GetAudioSourceAsString().equals(
				miLiveSystemManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails(
					mChannelNumber).toString()))
			{
				SetChannelAudioSource();

				// Unlike CreateComponents, a remote B source outside the expander ranges is marked
				// not analogue here. Other source types use the general analogue test.
				if(mLeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
				{
					if ((mLiveManager.HasExpander1() &&
						 mLeftAudioSource.mNumber >= 0 &&
						 mLeftAudioSource.mNumber <= 15) ||
						(mLiveManager.HasExpander2() &&
						 mLeftAudioSource.mNumber >= 32 &&
						 mLeftAudioSource.mNumber <= 47	 ))
					{
						mPreAmpAttributesBlock.SetAnalogueStatus(true, true, mLeftAudioSource);
					}
					else
					{
						mPreAmpAttributesBlock.SetAnalogueStatus(false, false, mLeftAudioSource);
					}
				}
				else
				{
					mPreAmpAttributesBlock.SetAnalogueStatus(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(mLeftAudioSourceDetails),
						 							   mLeftAudioSourceDetails.HasNetObjects(),
						 							   mLeftAudioSource);
				}
				// Lays out the preamp block again because its controls depend on the analogue
				// status just set.
				mPreAmpAttributesBlock.LayoutComponents();
			}
		}
	}

	/**
	 * Handles IO patch drags over the strip. It previews the dragged source in the IO window,
	 * marks a socket used as an insert return with a label, and repatches on drop.
	 */
	private class cSourceSelectDropTargetAdapter extends DropTargetAdapter
	{
		/**
		 * Label that follows the pointer on the glass pane over a socket used as an insert return.
		 */
		private JLabel mUsedAsReturn;
		/**
		 * True while mUsedAsReturn is on the glass pane; it keeps the label from being added twice
		 * or removed when absent.
		 */
		boolean mLabelVisible;
		/**
		 * The paint state saved on entry, which dragExit puts back.
		 */
		private ePaintStates mPreviousPaintState;
		private ePaintArea mPreviousPaintArea;

		public cSourceSelectDropTargetAdapter()
		{
			mUsedAsReturn = new JLabel(
				new ImageIcon(miLiveSystemManager.GetImageManager().mIOCardImages.mUsedAsInsertReturn));
		}

		/**
		 * Only ES and XLR data are handled. The ES flavour is tested first, and a failed transfer
		 * is only printed.
		 */
		public void drop(DropTargetDropEvent dtde)
		{
			// No dragExit follows a drop, so the hover state is restored here.
			dragExit(dtde);

			if (! isDropAcceptable(dtde))
			{
				dtde.rejectDrop();
				return;
			}

			try
			{
				if (dtde.getTransferable().isDataFlavorSupported(cESTransferHandler.mESDataFlavor))
				{
					cRemoteAudioChannel ESDragData =
						(cRemoteAudioChannel) dtde.getTransferable().getTransferData(cESTransferHandler.mESDataFlavor);
					EtherSoundDropped(ESDragData);
				}
				else if (dtde.getTransferable().isDataFlavorSupported(cXLRTransferHandler.mXLRDataFlavor))
				{
					cXLR xlr = (cXLR)	dtde.getTransferable().getTransferData(cXLRTransferHandler.mXLRDataFlavor);
					XLRDropped(xlr);
				}

			}
			catch (UnsupportedFlavorException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * Saves the state that dragExit and drop later restore. The hover painting in dragOver
		 * overwrites it meanwhile.
		 */
		public void dragEnter(DropTargetDragEvent dtde)
		{
			//Save paint state
			mPreviousPaintState = GetPaintState();
			mPreviousPaintArea  = GetPaintArea();
		}

		/**
		 * Runs repeatedly while the pointer moves over the strip. Each call re-reads the dragged
		 * data and repaints the preview.
		 */
		public void dragOver(DropTargetDragEvent dtde)
		{
			if(!dtde.isDataFlavorSupported(cXLRTransferHandler.mXLRDataFlavor) &&
				!dtde.isDataFlavorSupported(cESTransferHandler.mESDataFlavor))
			{
				dtde.rejectDrag();
			}

			try
			{
				if (dtde.isDataFlavorSupported(cXLRTransferHandler.mXLRDataFlavor))
				{
					cXLR XLR = (cXLR) dtde.getTransferable().getTransferData(cXLRTransferHandler.mXLRDataFlavor);

					// A valid XLR is shown in the IO window as the source it would become, using
					// the same slot × 8 + socket numbering as XLRDropped.
					if (ValidXLRDrop(XLR))
					{
						cAudioSource Dragged = null;
						if (XLR.mStagebox)
						{
							Dragged = new cAudioSource(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, XLR.mSlot * 8 + XLR.mSocket);
						}
						else
						{
							Dragged = new cAudioSource(cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS, XLR.mSlot * 8 + XLR.mSocket);
						}
						miLiveSystemManager.GetUserInterface().GetIOInternalFrame().GetInputOutputInternalWindow().PaintAudioSource(
												Dragged, mChannelNumber, true);

					}
					else
					{
						dtde.rejectDrag();

						// The label is added only for sockets used as insert returns. Other
						// invalid sockets are rejected without a label.
						if (!mLabelVisible && GetUsedAsInsertReturn(XLR))
						{
							mParentInternalFrame.GetGlassPane().AddMoveableComponent(mUsedAsReturn);
							mLabelVisible = true;
						}

						if (mLabelVisible)
						{
							// Moves the label to the pointer, converted from strip coordinates to
							// glass pane coordinates.
							Point GlassPanePoint = SwingUtilities.convertPoint(
								cMonoInputChannel.this,
								dtde.getLocation(),
								mParentInternalFrame.GetGlassPane());
							mParentInternalFrame.GetGlassPane().SetMoveableComponentLocation(GlassPanePoint);
						}
					}
				}
				else if (dtde.isDataFlavorSupported(cESTransferHandler.mESDataFlavor))
				{
					cRemoteAudioChannel ESDragData =
						(cRemoteAudioChannel) dtde.getTransferable().getTransferData(cESTransferHandler.mESDataFlavor);
					if (!ValidESDrop(ESDragData))
					{
						dtde.rejectDrag();
					}

					// The remote channel is previewed even when ValidESDrop rejects it.
					if (ESDragData.GetOCType() == cOptionCardIdentity.eOCType.OCA)
					{
						miLiveSystemManager.GetUserInterface().GetIOInternalFrame().GetInputOutputInternalWindow().PaintAudioSource(
									new cAudioSource(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS, ESDragData.GetChannelNum()),
									mChannelNumber, true);
					}
					else
					{
						miLiveSystemManager.GetUserInterface().GetIOInternalFrame().GetInputOutputInternalWindow().PaintAudioSource(
									new cAudioSource(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, ESDragData.GetChannelNum()),
									mChannelNumber, true);
					}
				}
				// Reached for every handled flavour, even after rejectDrag, so the strip shows as
				// selected while the pointer is over it. If the transfer throws, this line is
				// skipped.
				SetPaintState(ePaintStates.CHANNEL_SELECTED, ePaintArea.BOTH);
			}
			catch (UnsupportedFlavorException e)
			{

			}
			catch (IOException e)
			{

			}
		}

		/**
		 * Undoes all hover effects: the saved paint state, the IO window preview and the
		 * insert-return label.
		 */
		public void dragExit(DropTargetEvent dte)
		{
			//Restore paint state as no longer over this channel
			SetPaintState(mPreviousPaintState, mPreviousPaintArea);

			//Clear painting for input and output windows.
			miLiveSystemManager.GetUserInterface().GetIOInternalFrame().GetInputOutputInternalWindow().ClearPainting();
			if (mLabelVisible)
			{
				mParentInternalFrame.GetGlassPane().RemoveMoveableComponent();
				mLabelVisible = false;
			}
		}
		/**
		 * A remote channel is accepted only from this strip's rack and only if the channel can
		 * serve as an input source.
		 */
		private boolean ValidESDrop(cRemoteAudioChannel ES)
		{
			//Check Rack is ok - The same as us
		    boolean RackAllowed = mRackNum == ES.GetRackNum();
		    return RackAllowed && ES.IsInputSourceable();
		}
		/**
		 * Returns null when the socket is not an input, or when its card or socket index is out of
		 * range.
		 */
		private cAudioSource GetXLRAsAudioSource(cXLR xlr)
		{
			cAudioSource AudioSource = null;
			try
			{
				if (xlr.mStagebox)
				{
					// Uses the same numbering as XLRDropped: slot × 8 + socket.
					if (((cSocket) miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber).
						GetCardManager().GetCard(xlr.mSlot).
						GetSockets().get(xlr.mSocket)).IsInput())
					{
						AudioSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, xlr.mSlot * 8 + xlr.mSocket);
					}
				}
				else
				{
					if (((cSocket) miLiveSystemManager.GetDL5000DiscoveryObject().
						GetCardManager().GetCard(xlr.mSlot).
						GetSockets().get(xlr.mSocket)).IsInput())
					{
						AudioSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS, xlr.mSlot * 8 + xlr.mSocket);
					}
				}
			}
			catch (IndexOutOfBoundsException e)
            {
            	//Card or socket not found
            }

			return AudioSource;
		}
		/**
		 * Reports whether the socket is used as an insert return on this rack's mapper. Non-input
		 * or unknown sockets give false.
		 */
		private boolean GetUsedAsInsertReturn(cXLR xlr)
		{
			//Disable and do not use if part of insert return...
			boolean Used = false;

			cAudioSource LeftAudioSource = GetXLRAsAudioSource(xlr);
			cChannelMapperDiscovery ChannelMapper =
				miLiveSystemManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(mRackNum);

			if (LeftAudioSource != null)
			{
				Vector<cAudioTarget> InsertReturnUsages =
					ChannelMapper.GetInsertReturnUsages(LeftAudioSource);
				Used = InsertReturnUsages.size() > 0;
			}
			return Used;
		}
		/**
		 * The rack test reads mStageBoxIndex for stagebox and surface sockets alike.
		 */
		private boolean ValidXLRDrop(cXLR xlr)
		{
			//Must be an input, not used as an insert return, and on a rack acceptable for the channel
			return GetXLRAsAudioSource(xlr) != null &&
				   !GetUsedAsInsertReturn(xlr) &&
				   xlr.mStageBoxIndex == mRackNum;
		}
		/**
		 * A drop needs ES or XLR data and a copy or move action.
		 */
		public boolean isDropAcceptable(DropTargetDropEvent event)
		{
			return  (	event.getTransferable().isDataFlavorSupported(cESTransferHandler.mESDataFlavor) ||
						event.getTransferable().isDataFlavorSupported(cXLRTransferHandler.mXLRDataFlavor)) &&
					(event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0;
		}
	}

	/**
	 * Turns the drop target on only in IO_PATCH mode, so drops elsewhere never reach the adapter.
	 */
	private class cDragAndDropModeChangeListener implements ChangeListener
	{

		@Override
		public void stateChanged(ChangeEvent e)
		{
			if (mParentInternalFrame.GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.IO_PATCH)
			{
				mIODropTarget.setActive(true);
			}
			else
			{
				mIODropTarget.setActive(false);
			}
		}
	}

	/**
	 * Shows INPUT_ASSIGNED for three seconds after a patch, then restores the state held in
	 * mNextPaintState and mNextPaintArea.
	 */
	private final class cInputAssignmentPainterObject
	{
		private ePaintStates mNextPaintState;
		private ePaintArea mNextPaintArea;
		private Timer mTimer;

		public cInputAssignmentPainterObject()
		{
			// The single-shot timer applies the stored next state and repaints. Because it is a
			// Swing timer, this runs on the event thread.
			mTimer = new Timer(3000, new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					SetPaintState(mNextPaintState, mNextPaintArea);
		        	repaint();
				}
			});
			mTimer.setRepeats(false);
		}

		/**
		 * Shows the strip as input-assigned and flashes the new source in the IO window.
		 */
		public void InputAssigned(cAudioSource Source)
	    {
			// Saves the current paint state so the timer can put it back after the three second
			// flash, unless SetNextPaintState changes the target in the meantime. While a flash is
			// already running the saved state is kept.
			if (!mTimer.isRunning())
			{
				mNextPaintState = GetPaintState();
				mNextPaintArea = GetPaintArea();
			}
	    	SetPaintState(ePaintStates.INPUT_ASSIGNED, ePaintArea.BOTH);

	        //Repaint mono channel strips
	        repaint();

	      	//Repaint and flash input source in IO Window
	      	miLiveSystemManager.GetUserInterface().GetIOInternalFrame().GetInputOutputInternalWindow().PaintAudioSource(
	      		Source, mChannelNumber, true);

	        mTimer.start();
	    }

		/**
		 * Changes the state the running flash will end on. Click handlers and ClearPaintStatus use
		 * it so the flash does not bring back an old highlight.
		 */
		public void SetNextPaintState(ePaintStates PaintState, ePaintArea PaintArea)
		{
			mNextPaintState = PaintState;
			mNextPaintArea  = PaintArea;
		}
	}
	/**
	 * When an expander unit's status changes, re-checks the analogue status of a remote B source,
	 * since it depends on which expanders are present. Other source types are left unchanged.
	 */
	private class cExpanderRackStatusChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if(mLeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
			{
				if ((mLiveManager.HasExpander1() &&
					 mLeftAudioSource.mNumber >= 0 &&
					 mLeftAudioSource.mNumber <= 15) ||
					(mLiveManager.HasExpander2() &&
					 mLeftAudioSource.mNumber >= 32 &&
					 mLeftAudioSource.mNumber <= 47	 ))
				{
					mPreAmpAttributesBlock.SetAnalogueStatus(true, true, mLeftAudioSource);
				}
				else
				{
					mPreAmpAttributesBlock.SetAnalogueStatus(false, false, mLeftAudioSource);
				}
				mPreAmpAttributesBlock.LayoutComponents();
			}
		}
	}
}
