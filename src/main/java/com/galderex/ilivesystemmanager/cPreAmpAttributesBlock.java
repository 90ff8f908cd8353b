/*
 * Draws the pre-amp area of a channel strip on an image background: a level meter with one bar, or
 * two for stereo, plus either a gain pot with a phantom-power LED or, when gain is not shown, a
 * trim pot if the source allows one. The full constructor stores the source flags and builds
 * widgets bound to models fetched from the model repository by strip type and number. It then lays
 * them out and, for input channels, follows a pre-amp option switch whose OFF state hides the
 * gain. Flag setters change no layout themselves; LayoutComponents rebuilds the children from the
 * flags, and Destruct releases the widgets' listeners and the switch listener.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJCustomModelAffineRotary;
import com.galderex.gui.cJCustomModelLED;
import com.galderex.gui.cJCustomModelTickedThreeColourBarMeter;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cUserProfile;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class cPreAmpAttributesBlock extends JPanel
{
	
	/**
	 * Positions inside the pre-amp background, which uses a null layout: pots span x 0 to 18, the
	 * LED starts at x 20 and the meter at x 28, 3 pixels wide for mono or 6 for stereo.
	 */
	private static final Rectangle POT_BOUNDS = new Rectangle( 0, 2, 18, 18 );
	private static final Rectangle MONO_METER_BOUNDS = new Rectangle( 28, 2, 3, 19 );
	private static final Rectangle STEREO_METER_BOUNDS = new Rectangle( 28, 2, 6, 19 );
	private static final Rectangle PP_LED_BOUNDS = new Rectangle( 20, 2, 7, 6 );

	private ciLiveSystemManager miLiveSystemManager;
	private cChannelInternalFrameBase mParentInternalFrame;
	private cChannelImages mChannelImages;
	private iTraceManager mTraceManager;
	
	private cMixConfigurationSettings.eChannelStripType mChannelStripType;
	private int mChannelStripTypeNumber;

	private cJPanelImageBackground mPreAmpBackground;

	private cJCustomModelAffineRotary mGainPot;
	private cJPanelImageBackground mGainPotImageBackground;
	private cJCustomModelAffineRotary mTrimPot;
	private cJPanelImageBackground mTrimPotImageBackground;
	
	private cJColouredPanel mMeterBackground;
	private cJCustomModelTickedThreeColourBarMeter mPreampLeftMeter;
	private cJCustomModelTickedThreeColourBarMeter mPreampRightMeter;
	private cJCustomModelLED mPhantomPowerLED;

	// Pre amp option switch.
	private iGUISwitchDriver mPreAmpOptionModel;
	private cPreAmpOptionActionListener mPreAmpOptionActionListener;

	private boolean mAnalogue;
	private boolean mHasNetObjects;
	private boolean mStereo;
	private boolean mSourceAssigned;
	private boolean mHideGain;
	private boolean mHasTrim;
	
	/*
	 *	Constructors & Destructors
	 */

	public cPreAmpAttributesBlock( cChannelInternalFrameBase ParentInternalFrame )
	{
		// Set up member variables.
		mParentInternalFrame = ParentInternalFrame;
		// This constructor shows only the blank background; no widgets, models or listeners are
		// made, so Destruct finds every field it checks null and does nothing.
		miLiveSystemManager = mParentInternalFrame.miLiveSystemManager;
		mChannelImages = miLiveSystemManager.GetImageManager().mChannelImages;

		// Create preamp background
		mPreAmpBackground = new cJPanelImageBackground( null, mChannelImages.mLargeBlock, cIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0 );

		// Nothing else to create.
		setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
		add( mPreAmpBackground );
	}
	
	public cPreAmpAttributesBlock
		(
		ciLiveSystemManager iLiveSystemManager,
		boolean Stereo,
		cMixConfigurationSettings.eChannelStripType ChannelStripType,
		int ChannelStripTypeNumber,
		boolean Analogue,
		boolean HasNetObjects,
		cAudioSource AudioSource
		)
	{
		// Set up member variables.
		miLiveSystemManager = iLiveSystemManager;
		mChannelImages = miLiveSystemManager.GetImageManager().mChannelImages;
		mTraceManager = miLiveSystemManager.GetTraceManager();
		mChannelStripType = ChannelStripType;
		mChannelStripTypeNumber = ChannelStripTypeNumber;
		mStereo = Stereo;
		// The flags must be set before CreateComponents and LayoutComponents, which read mStereo,
		// mSourceAssigned, mAnalogue and mHasTrim. mHideGain starts false, so the first layout may
		// show the gain pot before the switch state is read below.
		SetAnalogueStatus( Analogue, HasNetObjects, AudioSource );
		
		// Create components and setup layout.
		CreateComponents();
		LayoutComponents();
		
		// Create action listener for the pre amp option.
		if ( mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL )
		{
			// Pre amp logic is only valid for input channels.
			mPreAmpOptionModel = miLiveSystemManager.GetModelRepositoryManager().GetPreAmpOptionModel( mChannelStripType, mChannelStripTypeNumber );
			// Only input strips get a switch model and listener; for other strips both stay null,
			// mHideGain stays false and Destruct skips the removal. SetHidePreAmpGain then syncs
			// with the current switch state and lays out again.
			mPreAmpOptionActionListener = new cPreAmpOptionActionListener();
			mPreAmpOptionModel.addActionListener( mPreAmpOptionActionListener );
			SetHidePreAmpGain();
		}
	}

	public void UpdateUserPermissions( ciLiveWindowBase ParentWindow )
	{
		// Only the gain pot is checked against PREAMP_CONTROL here; the trim pot is not passed.
		ParentWindow.GetUserPermission( mGainPot, cUserProfile.eUserPermission.PREAMP_CONTROL );
	}

	/**
	 * Builds fresh widgets on each call, replacing the background made earlier. Each pot and its
	 * image background share POT_BOUNDS, and explicit bounds are needed because the background is
	 * laid out with no manager.
	 */
	private void CreateComponents()
	{
		mPreAmpBackground = new cJPanelImageBackground( null, mChannelImages.mLargeBlock, cIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0 );
		mGainPotImageBackground = new cJPanelImageBackground( null, mChannelImages.mRedRotary, null, null, 0, 0 );
		mTrimPotImageBackground = new cJPanelImageBackground( null, mChannelImages.mBlueRotary, null, null, 0, 0 );
		
		mMeterBackground = new cJColouredPanel( cIdentity.COLOR_METER_BORDER, new GridBagLayout() );
		mGainPot = new cJCustomModelAffineRotary
							(
								miLiveSystemManager.GetImageManager().mChannelImages.mChannelPotPointer,
								miLiveSystemManager.GetModelRepositoryManager().GetPreAmpGainModel( mChannelStripType, mChannelStripTypeNumber ),
								270,
								225,
								2
							);
		mTrimPot = new cJCustomModelAffineRotary
							(
								miLiveSystemManager.GetImageManager().mChannelImages.mChannelPotPointer,
								miLiveSystemManager.GetModelRepositoryManager().GetPreAmpTrimModel( mChannelStripType, mChannelStripTypeNumber ),
								270,
								225,
								2
							);
		mPreampLeftMeter = new cJCustomModelTickedThreeColourBarMeter
							(
								mParentInternalFrame,
								-7680,
								4608,
								2,
								18,
								miLiveSystemManager.GetModelRepositoryManager().GetPreAmpLeftMeterModel( mChannelStripType, mChannelStripTypeNumber )
							);
		if ( mStereo )
		{
			// The right meter exists only for stereo strips; for mono it stays null, and
			// BuildMeterPanel and Destruct both skip it in that case.
			mPreampRightMeter = new cJCustomModelTickedThreeColourBarMeter
								(
									mParentInternalFrame,
									-7680,
									4608,
									2,
									18,
									miLiveSystemManager.GetModelRepositoryManager().GetPreAmpRightMeterModel( mChannelStripType, mChannelStripTypeNumber )
								);
		}

		// Phantom power LED
		mPhantomPowerLED = new cJCustomModelLED
						(
							miLiveSystemManager.GetImageManager().mChannelImages.mPhantomPowerLED,
							miLiveSystemManager.GetModelRepositoryManager().GetPreAmpPPLEDModel( mChannelStripType, mChannelStripTypeNumber )
						);
		mGainPotImageBackground.setBounds( POT_BOUNDS );
		mGainPot.setBounds( POT_BOUNDS );
		mTrimPotImageBackground.setBounds( POT_BOUNDS );
		mTrimPot.setBounds( POT_BOUNDS );
		mPhantomPowerLED.setBounds( PP_LED_BOUNDS );
		mMeterBackground.setBounds( mStereo ? STEREO_METER_BOUNDS : MONO_METER_BOUNDS );
	}
	
	/**
	 * Each field is released and nulled, so a second call does nothing. LayoutComponents must not
	 * run afterwards, since BuildMeterPanel would then add the nulled left meter.
	 */
	public void Destruct()
	{
		// Destruct each component.
		if ( mPreampLeftMeter != null )
		{
			mPreampLeftMeter.ReleaseListeners();
			mPreampLeftMeter = null;
		}
		if ( mPreampRightMeter != null )
		{
			mPreampRightMeter.ReleaseListeners();
			mPreampRightMeter = null;
		}
		if ( mPhantomPowerLED != null )
		{
			mPhantomPowerLED.ReleaseListeners();
			mPhantomPowerLED = null;
		}
		if ( mGainPot != null )
		{
			mGainPot.ReleaseListeners();
			mGainPot = null;
		}
		if ( mTrimPot != null )
		{
			mTrimPot.ReleaseListeners();
			mTrimPot = null;
		}
		if ( mPreAmpOptionActionListener != null )
		{
			mPreAmpOptionModel.removeActionListener( mPreAmpOptionActionListener );
			mPreAmpOptionActionListener = null;
		}
	}
	
	public void LayoutComponents()
	{
		// Both this panel and the background are emptied first, so each call rebuilds from the
		// flags rather than adding duplicates. An unassigned source leaves the background empty.
		removeAll();
		mPreAmpBackground.removeAll();
		setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
		add( mPreAmpBackground );
		mPreAmpBackground.setLayout( null );
		if ( mSourceAssigned )
		{
			// The gain pot and LED appear only when the source is analogue, has net objects and
			// the gain is not hidden; a digital source, or the option switch set OFF, falls to the
			// meter-only branch.
			if ( mAnalogue && mHasNetObjects && !mHideGain )
			{
				// Analogue input card (mono or stereo) - with pre amp gain pot.
				BuildMeterPanel();
				mPreAmpBackground.add( mMeterBackground );
				// In Swing the component added first is painted on top, so each pot is added
				// before its image background in order to draw over it.
				mPreAmpBackground.add( mGainPot );
				mPreAmpBackground.add( mGainPotImageBackground );
				mPreAmpBackground.add( mPhantomPowerLED );
			}
			else
			{
				// No pre amp gain shown - meter only, plus trim where available.
				BuildMeterPanel();
				mPreAmpBackground.add( mMeterBackground );
				if ( mHasTrim )
				{
					mPreAmpBackground.add( mTrimPot );
					mPreAmpBackground.add( mTrimPotImageBackground );
				}
			}
		}
		revalidate();
		repaint();
	}
	
  	/**
  	 * The left meter goes in grid column 0, anchored west. The stereo right meter goes in column
  	 * 1, anchored east, with a 1-pixel inset on each side. Equal weights share any spare width.
  	 * GridBagLayout copies the constraints on add, so reusing GBConst for the right meter leaves
  	 * the left one unchanged.
  	 */
  	private final void BuildMeterPanel()
  	{
  		// Clear the meter panel of any components.
  		mMeterBackground.removeAll();
  		
    	// Create left meter entry.
    	GridBagConstraints GBConst = new GridBagConstraints();
    	GBConst.gridx = 0;
    	GBConst.gridy = 0;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.anchor = GridBagConstraints.WEST;
    	GBConst.fill = GridBagConstraints.NONE;
    	GBConst.insets = new Insets( 0, 0, 0, 0 );
    	GBConst.weightx = 1.0;
    	GBConst.weighty = 1.0;
  		mMeterBackground.add( mPreampLeftMeter, GBConst );
    	
    	// Add right meter if stereo.
    	if ( mStereo )
    	{
        	GBConst.gridx = 1;
        	GBConst.gridy = 0;
        	GBConst.gridwidth = 1;
        	GBConst.gridheight = 1;
        	GBConst.anchor = GridBagConstraints.EAST;
        	GBConst.fill = GridBagConstraints.NONE;
        	GBConst.insets = new Insets( 0, 1, 0, 1 );
        	GBConst.weightx = 1.0;
        	GBConst.weighty = 1.0;
      		mMeterBackground.add( mPreampRightMeter, GBConst );
    	}
  	}

  	/**
  	 * Trim is offered for every source type except surface talkback, and the source counts as
  	 * assigned unless it is a muted channel. AudioSource must be non-null since its type is read,
  	 * and the layout is not updated here.
  	 */
  	public void SetAnalogueStatus( boolean Analogue, boolean HasNetObjects, cAudioSource AudioSource )
  	{
  		mHasTrim = AudioSource.mType != cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK;
  		mAnalogue = Analogue;
  		mHasNetObjects = HasNetObjects;
  		mSourceAssigned = AudioSource.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL;
  	}
  	
  	public void SetSourceAssigned( boolean Assigned )
  	{
  		// Only records the flag; the display changes at the next LayoutComponents call.
  		mSourceAssigned = Assigned;
  	}
  	
  	private void SetHidePreAmpGain()
  	{
  		// Sets mHideGain to whether the switch is OFF: OFF gives true and hides the gain, and any
  		// other state gives false. The layout is redone even when the flag did not change, and
  		// mPreAmpOptionModel must be non-null, which holds only for input strips.
  		if ( mHideGain != ( mPreAmpOptionModel.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF ) )
  		{
  			mHideGain = !mHideGain;
  		}
  		LayoutComponents();
  	}
  		
	// Pre amp option switch action listener class.
	private class cPreAmpOptionActionListener implements ActionListener
	{

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Every action from the option switch re-reads its state and lays out the block again.
			SetHidePreAmpGain();
		}
		
	}

	/**
	 * Attaches the listener to the gain and trim pots only; the meters and LED do not get it, and
	 * after Destruct both pots are null so nothing is attached.
	 */
	public void AddCopyPasteResetMenuMouseListener( MouseListener Listener )
	{
		// Dynamic controls.
		if ( mGainPot != null ) mGainPot.addMouseListener( Listener );
		if ( mTrimPot != null ) mTrimPot.addMouseListener( Listener );
		
	}
}
