/*
 * Builds and maintains the on-screen strip for one stereo FX return channel, on top of the
 * behaviour that cChannelBase supplies. CreateComponents makes the fader, gain field, meters,
 * switches and labels, binding most of them to models looked up by strip type and strip number.
 * CreateListeners then wires buttons, labels and context menus to those components, so it must run
 * after CreateComponents. The system manager calls back through the name, colour and current-mix
 * handlers. Each handler refreshes the cached name, colour or mix state that the strip keeps.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJCustomModelFader;
import com.galderex.gui.cJCustomModelLED;
import com.galderex.gui.cJCustomModelLatchingSwitch;
import com.galderex.gui.cJCustomModelQuadStateLatchingSwitch;
import com.galderex.gui.cJCustomModelTickedBarMeter;
import com.galderex.gui.cJCustomModelTickedThreeColourBarMeter;
import com.galderex.gui.cNonRolloverToggleButton;
import com.galderex.gui.cQuadStateLatchingSwitchModelDrv;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cUserProfile;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * A concrete subclass of cChannelBase for the GUI representation of a single Stereo FX return channel.
 */
public class cStereoFXChannel extends cChannelBase
{	
	/**
	 * Class constructor.
	 * 
	 * @param Parent
	 */
	public cStereoFXChannel(cChannelInternalFrameBase Parent, 
							int Stereo_FX_Number, 
						    int ChannelStripTypeNumber,
							ciLiveSystemManager iLiveSystemManager)
	{
		super(Parent, 
			  Stereo_FX_Number, 
			  cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, 
			  ChannelStripTypeNumber,
			  true,
			  iLiveSystemManager);
		// Runs only after the base constructor has returned, so the strip is already fully set up
		// by cChannelBase when the security policy is applied.
		RevalidateCurrentSecurityPolicy();
	}

	@Override
	public cStereoFXChannel CreateClone(cChannelInternalFrameBase ParentInternalFrame)
	{
		// The clone takes the same channel number, strip type number and system manager, so its
		// components look up their models by the same strip type and number as this strip.
		return new cStereoFXChannel(ParentInternalFrame, mChannelNumber, mChannelStripTypeNumber, miLiveSystemManager);
	}

	@Override
	protected void CreateComponents()
	{
		mMixAttributesBlock = new cMixAttributesBlock(miLiveSystemManager, true, mChannelStripType, mChannelStripTypeNumber);
        mPreAmpAttributesBlock = new cPreAmpAttributesBlock(mParentInternalFrame);		
		// Caches the LCD background colour so that ChannelLCDColourChanged can compare against it
		// and skip a repaint when nothing has changed.
		mLCDColour = miLiveSystemManager.GetChannelColour(mChannelStripType,mChannelStripTypeNumber).GetLCDBackgroundColor();
		SetChannelColour(mLCDColour);
		// The fader and the gain field below are built from the same fader model lookup, so moving
		// either one should be reflected in the other through that model.
		mFader = new cJCustomModelFader(mFaderImages.mChannelFaderBackgroundImage,mFaderImages.mChannelFaderImage, true, 3,
				miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));
		mGainField = new cCustomModelChannelGainField(miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));
		// All four meters take the same range values, and the left and right meters use separate
		// left and right meter models. The plain three-colour meters below read the same models as
		// these image meters.
		mTickedLeftdBScaledMeter = new cJCustomModelTickedBarMeter(mParentInternalFrame, mMeterImages.mStereoLeftMeter129Off, mMeterImages.mStereoLeftMeter129On, 1 ,1, -7680, 4608,
				miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
		mTickedRightdBScaledMeter = new cJCustomModelTickedBarMeter(mParentInternalFrame, mMeterImages.mStereoRightMeter129Off, mMeterImages.mStereoRightMeter129On, 1, 1, -7680, 4608,
				miLiveSystemManager.GetModelRepositoryManager().GetRightMeterModel(mChannelStripType, mChannelStripTypeNumber));			
		//Plain LED meters
        mTickedLeftPlainMeter = new cJCustomModelTickedThreeColourBarMeter(mParentInternalFrame, -7680, 4608, LEFT_METER_BOUNDS.width ,LEFT_METER_BOUNDS.height,
        		miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));	
        mTickedLeftMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);
        mTickedRightPlainMeter = new cJCustomModelTickedThreeColourBarMeter(mParentInternalFrame, -7680, 4608, RIGHT_METER_BOUNDS.width ,RIGHT_METER_BOUNDS.height,
        		miLiveSystemManager.GetModelRepositoryManager().GetRightMeterModel(mChannelStripType, mChannelStripTypeNumber));
        mTickedRightMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);
        mSelButton = new JButton();
		mSelButton.setRolloverEnabled(false);
		mSelButton.setBorderPainted(false);
		mSelButton.setFocusPainted(false);
		mSelButton.setIcon(new ImageIcon(mSwitchImages.mSelButton.mOffUpSwitch));
		mSelButton.setPressedIcon(new ImageIcon(mSwitchImages.mSelButton.mOffDownSwitch));	
		mMixButton = new cNonRolloverToggleButton();
		mMixButton.setBorderPainted(false);
		mMixButton.setFocusPainted(false);
		SetButtonIcons(mMixButton, mSwitchImages.mMixButtonImages);
		
		// The mute model is cast to the quad-state driver type, so the repository must return that
		// type for this strip type, or a ClassCastException is thrown here.
		mMuteSwitch = new cJCustomModelQuadStateLatchingSwitch(mSwitchImages.mDCAMuteStates, (cQuadStateLatchingSwitchModelDrv) miLiveSystemManager.GetModelRepositoryManager().GetMuteSwitchModel(mChannelStripType, mChannelStripTypeNumber), mTraceManager);
		mPAFLSwitch = new cJCustomModelLatchingSwitch(mSwitchImages.mPAFLButtonImages,miLiveSystemManager.GetModelRepositoryManager().GetPAFLButtonModel(mChannelStripType, mChannelStripTypeNumber), mTraceManager);
	    mSceneSafeLED = new cJCustomModelLED(mImageManager.mChannelImages.mSceneSafeLED,miLiveSystemManager.GetModelRepositoryManager().GetSceneSafeLEDModel(mChannelStripType, mChannelStripTypeNumber));
	    mChannelTypeLabel = new JLabel(mTypeLabelText);
	    mChannelTypeLabel.setForeground(Color.DARK_GRAY);
	    mChannelTypeLabel.setBackground(Color.GRAY);
	    mChannelTypeLabel.setOpaque(true);
	    mChannelTypeLabel.setHorizontalAlignment(JLabel.CENTER);
	    mChannelNameLabel = new JLabel(mName);
	    mChannelNameLabel.setForeground(Color.WHITE);
	    mChannelNameLabel.setBackground(Color.GRAY);
	    mChannelNameLabel.setOpaque(true);
	    mChannelNameLabel.setHorizontalAlignment(JLabel.CENTER);	    
	    mChannelNumberLabel = new JLabel(mNumberLabelText);
	    mChannelNumberLabel.setForeground(Color.BLACK);
	    mChannelNumberLabel.setHorizontalAlignment(JLabel.CENTER);    
	}

	/**
	 * Method to create the listeners used by this component.
	 */
	@Override
	protected void CreateListeners()
	{		
		mMixButton.addActionListener(mMixButtonListener);
		mSelButton.addActionListener(mSelButtonListener);
		// One name listener instance is shared by the name, type and number labels, so a click on
		// any of the three is handled the same way.
		cChannelNameMouseListener NameMouseListener = new cChannelNameMouseListener();
		mChannelNameLabel.addMouseListener(NameMouseListener);
		mChannelTypeLabel.addMouseListener(NameMouseListener);
		mChannelNumberLabel.addMouseListener(NameMouseListener);
		miLiveSystemManager.AddMixChangeListener(mMixChangeListener);
		cSpawnPopupMenuMouseListener ChannelCopyPasteMouseListener = new cSpawnChannelPopupMenuMouseListener(new cChannelMixAssignCopyPasteResetPopupMenuFactory());	
		// The preamp menu listener is given this strip and the PREAMP_CONTROL permission, which
		// sets it apart from the general copy/paste/reset listener used on every other control.
		cSpawnPopupMenuMouseListener PreampChannelCopyPasteMouseListener = new cSpawnChannelPopupMenuMouseListener(new cChannelMixAssignCopyPasteResetPopupMenuFactory(),this,cUserProfile.eUserPermission.PREAMP_CONTROL);
		addMouseListener(ChannelCopyPasteMouseListener);
		mPreAmpAttributesBlock.AddCopyPasteResetMenuMouseListener(PreampChannelCopyPasteMouseListener);
		mMixAttributesBlock.AddCopyPasteResetMenu(ChannelCopyPasteMouseListener);
		mFader.addMouseListener(ChannelCopyPasteMouseListener);
		mSelButton.addMouseListener(ChannelCopyPasteMouseListener);
		mSceneSafeLED.addMouseListener(ChannelCopyPasteMouseListener);
		mMuteSwitch.addMouseListener(ChannelCopyPasteMouseListener);
		mPAFLSwitch.addMouseListener(ChannelCopyPasteMouseListener);
		mChannelNameLabel.addMouseListener(ChannelCopyPasteMouseListener);
		mMixButton.addMouseListener(ChannelCopyPasteMouseListener);
	}

	@Override
	protected void RemoveListeners()
	{
		// Detaches the two action listeners and the system manager's mix change listener. Without
		// the last step, the manager would keep sending CurrentMixChanged to this strip.
		mMixButton.removeActionListener(mMixButtonListener);
		mSelButton.removeActionListener(mSelButtonListener);
		miLiveSystemManager.RemoveMixChangeListener(mMixChangeListener);
	}

	@Override
	public void ChannelNameChanged() 
	{
		String NewName = miLiveSystemManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber);
		// The label is updated only when the manager's name differs from the cached mName.
		if (!NewName.equals(mName))
		{
			mChannelNameLabel.setText(NewName);
			mName = NewName;
		}
	}

	@Override
	public void ChannelLCDColourChanged() 
	{
		if (miLiveSystemManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber).GetLCDBackgroundColor() != mLCDColour)
		{
			mLCDColour = miLiveSystemManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber).GetLCDBackgroundColor();
			SetChannelColour(mLCDColour);
			repaint();
		}
	}

	@Override
	public void SetChannelName(String ChannelName)
	{
		mName = ChannelName;
		// Builds a summary string with a one-based index. For example, the name "Verb" on strip
		// type number 0 gives "Verb - STEREO " followed by the FX abbreviation and then " 1".
		mChannelString = mName + " - " + "STEREO " + cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.GetLCDAbreviation() + " " + Integer.toString(mChannelStripTypeNumber + 1);
		miLiveSystemManager.SetChannelName(mChannelStripType, mChannelStripTypeNumber, ChannelName);
		mChannelNameLabel.setText(ChannelName);
	}

	@Override
	public void SetLCDChannelColour(cLCDBacklightColours.eLCDBacklightColours LCDColour)
	{
		// Updates the cached colour before pushing it to the system manager. A later
		// ChannelLCDColourChanged call with the same colour then finds no difference.
		mLCDColour = LCDColour.GetLCDBackgroundColor();
		miLiveSystemManager.SetChannelColour(mChannelStripType, mChannelStripTypeNumber, LCDColour);
		SetChannelColour(mLCDColour);
		repaint();
	}

	@Override
	public void CurrentMixChanged()
	{
		mCurrentMixState = miLiveSystemManager.GetCurrentMixState();
		// The mix button stays selected only while both the current mix strip type and its number
		// match this strip.
		if (mCurrentMixState.mCurrentMixChannelStripType == mChannelStripType  && mCurrentMixState.mCurrentMixChannelStripTypeNumber == mChannelStripTypeNumber)
		{
			mMixButton.setSelected(true);
		}
		else
		{
			mMixButton.setSelected(false);
		}
		SetMixColour(mCurrentMixState.mCurrentMixChannelColour);
		mMixAttributesBlock.SetMixColour(mCurrentMixState.mCurrentMixChannelColour);
		// Input and FX return mixes show the send levels. Wedge, IEM and DCA mixes show only the
		// mix mode. Any other type, including MAIN_CHANNEL (which MixButtonPressed sets when its
		// button is deselected), hides the whole attributes block and turns its alpha painting
		// off.
		switch (mCurrentMixState.mCurrentMixChannelStripType)
		{		
		    case INPUT_CHANNEL:
		    case FX_RETURN_CHANNEL:
	    	            SetMixStatus();
		                mMixAttributesBlock.SetOnVisible(true);
		                mMixAttributesBlock.SetMixModeWithSendLevelsVisible(true, true, false);
		                mMixAttributesBlock.SetPaintAlpha(true);
		                break;
		    case MONO_WEDGE_CHANNEL:
		    case STEREO_WEDGE_CHANNEL:
		    case MONO_IEM_CHANNEL:
		    case STEREO_IEM_CHANNEL:
		    case DCA_CHANNEL:
	                ClearPaintStatus(false);
	    	        mMixAttributesBlock.SetOnVisible(true);
		            mMixAttributesBlock.SetMixModeVisible(true);
		            mMixAttributesBlock.SetPaintAlpha(true);
		            break;
		    default:
	                ClearPaintStatus(false);
		        	mMixAttributesBlock.SetOnVisible(false);
		        	mMixAttributesBlock.SetAllNotVisible();
			        mMixAttributesBlock.SetPaintAlpha(false);
	    }
	}

	@Override
	protected void SelButtonPressed()
	{
		// FX units are indexed with the mono units first. For example, with 4 mono FX mixes,
		// stereo FX strip number 1 shows unit 4 + 1 = 5.
		miLiveSystemManager.GetUserInterface().GetFXRackInternalFrame().GetFXThumbnailPanel().DisplayFXUnit(miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes + 
				                                                                                              mChannelStripTypeNumber);
	}

	@Override
	protected void MixButtonPressed()
	{
		// Reads the button's state at the time of the action. Selected makes this strip, with its
		// colour, the current mix. Deselected returns to MAIN_CHANNEL number 0 with no colour.
		if (mMixButton.isSelected())
		{
			miLiveSystemManager.SetCurrentMixState(this, mChannelStripType, mChannelStripTypeNumber, mChannelColour, true);
		}
		else
		{
			miLiveSystemManager.SetCurrentMixState(this, cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,0,null,true);
		}
		// Every channel window is repainted because each strip recolours itself in
		// CurrentMixChanged, not just this one.
		miLiveSystemManager.GetUserInterface().RepaintChannelWindows();
	}
}
