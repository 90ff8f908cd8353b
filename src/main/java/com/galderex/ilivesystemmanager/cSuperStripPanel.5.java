package com.galderex.ilivesystemmanager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJCustomModelFader;
import com.galderex.gui.cJCustomModelLatchingSwitch;
import com.galderex.gui.cJCustomModelQuadStateLatchingSwitch;
import com.galderex.gui.cJCustomModelTickedBarMeter;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGEQFader;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedBarMeterBase;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJTickedTwoColourBarMeter;
import com.galderex.gui.cMultiStateSwitchModelDrv;
import com.galderex.gui.cQuadStateLatchingSwitchModelDrv;
import com.galderex.gui.cThresholdMeter;
import com.galderex.ilive.cGEQType;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.iInsertNetObjectParent;

import java.awt.Color;
import java.awt.Image;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cSuperStripPanel extends ciLiveWindowBase 
							  implements iInsertNetObjectParent
{
	// Object Id
	private String 							mBaseObjectName;				// Object name
	private cFontManager				    mFontManager;                   // Text Scaler
	// Images
	private cFaderImages				    mFaderImages;					// Fader Images
	private cMeterImages				    mMeterImages;					// Meter Images
	private cSwitchImages				    mSwitchImages;					// Switch Images
	private Image							mMeterArrow;					// Meter arrow
	private boolean															mStereo;						// Stereo mode.
	private int 								mChannelStripTypeNumber;		// Channel strip number
	private cMixConfigurationSettings.eChannelStripType 								mChannelStripType;		// Channel strip type
	// Constants
	private static final Color 								METER_ON_COLOUR = new Color(0xFF, 0x00, 0x00);
	private static final Color 								METER_OFF_COLOUR = new Color(0x73, 0x00, 0x00);
	
	
	// cLim Controls
	private JPanel					mLimPanel;	
	private cJSwingLatchingSwitch 	mLimSCInOutLEDSwitch;
	private cJFreqTextField 		mLimSCFHFTextField;
	private cJAffineRotary 			mLimSCFHFRotary;
	private cJFreqTextField 		mLimSCFLFTextField;
	private cJAffineRotary 			mLimSCFLFRotary;			
	private cJTickedThreeColourBarMeter 		mLimSCOutputMeter;
	private cJTickedThreeColourBarMeter 		mLimOutLeftChannelMeter;
	private cJTickedThreeColourBarMeter 		mLimOutRightChannelMeter;
	private cJTickedTwoColourBarMeter 		mLimDeEssGRMeter;
	private cJAffineRotary 			mLimThresholdRotary;
	private cJGainTextField 		mLimThresholdTextField;
	private cJSwingLatchingSwitch 	mLimDeEssInOutSwitch;
	private cJSwingLatchingSwitch 	mLimDeEssLimiterSwitch;
	private cJSwingLatchingSwitch 	mLimDeEssDeEssSwitch;
	private cJTickedThreeColourBarMeter 		mDeEssOutLeftChannelMeter;
	private cJTickedThreeColourBarMeter 		mDeEssOutRightChannelMeter;
	private cJAffineRotary 			mDeEssReductionRotary;
	private cJGainTextField 		mDeEssReductionTextField;
	private cJAffineRotary 			mDeEssFrequencyRotary;
	private cJFreqTextField 		mDeEssFrequencyTextField;
	private cJLabel 				mLimDeEssTopLabel;
	private cJLabel 				mLimDeEssBottomLabel;
	private cThresholdMeter			mLimThresholdMeter;
	
	// cFader Controls
	private JPanel										           mFaderPanel;
	private cJCustomModelFader 								       mFader;
	private cJCustomModelTickedBarMeter 			               mFaderMeterMono;
	private cJCustomModelTickedBarMeter 			               mFaderMeterLeft;
	private cJCustomModelTickedBarMeter 			               mFaderMeterRight;
	private cJCustomModelQuadStateLatchingSwitch 	               mFaderMuteSwitch;
	private cJCustomModelLatchingSwitch 			               mFaderPAFLSwitch;
	private cDirectOutputBlock 								       mDirectOutputBlock;

	// GEQ Controls
	private JPanel								  mGEQPanel;
	private cJTickedThreeColourBarMeter 		  mGEQOutLeftChannelMeter;
	private cJTickedThreeColourBarMeter 		  mGEQOutRightChannelMeter;
	private JPanel 								  mGEQFaderPanel;
	private cJGEQFader 							  mGEQFaders[];
	private cJSwingLatchingSwitch 				  mGEQInOutLEDSwitch;
	private cJLabel 							  mGEQTypeComboLabel;
	private cJComboBox 							  mGEQTypeCombo;
	private JPanel 								  mGEQTypeComboPanel;
	
	// GEQ Skin Driver
	private cMultiStateSwitchModelDrv 			  mGEQSkinDriver;
	
	protected class cGEQSkinDriverChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged (ChangeEvent e)
		{
			if (mGEQSkinDriver == e.getSource())
			{
				SetGEQSkin (cGEQType.eGEQType.values()[mGEQSkinDriver.GetSwitchState()]);
				return;
			}
		}	
	}
	
	private void CreateLim()
	{
		// cLim - Skin
		mLimPanel = new JPanel();
		mLimPanel.setName ("Limiter");
		mLimPanel.setOpaque (false);

		mLimDeEssTopLabel = new cJLabel ("Sidechain Filter", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mLimDeEssBottomLabel = new cJLabel ("Thresh", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		// Limiter
		mLimSCInOutLEDSwitch = new cJSwingLatchingSwitch (mAHNet,
														 String.format("%s LimDeEss Limiter SC In Out Switch", mBaseObjectName), 
														 "In",
														 true,
														 cIdentity.DEFAULT_SWITCH_SIZE,
														 cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
		mLimSCFHFTextField = new cJFreqTextField (mAHNet,
				  								  String.format("%s Lim DeEss Lim SC HPF TFT Edit Box", mBaseObjectName), 
				  								  16791, 
				  								  47406, 
				  								  mFontManager,
				  								  cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mLimSCFHFTextField.SetRigidSize (cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mLimSCFHFTextField.setOpaque (false);
		mLimSCFHFRotary = new cJAffineRotary (mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				   							  16791,
				   							  mAHNet, 
				   							  String.format("%s Lim DeEss Lim SC HPF TFT Rotary", mBaseObjectName), 
				   							  16791,
				   							  47406,
				   							  false, mTraceManager, 270, 270 - 45, 2);
		// Freq Text Field
		mLimSCFLFTextField = new cJFreqTextField (mAHNet,
				  								  String.format("%s Lim DeEss Lim SC LPF TFT Edit Box", mBaseObjectName), 
				  								  22611, 
				  								  53226, 
				  								  mFontManager,
				  								  cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mLimSCFLFTextField.SetRigidSize (cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mLimSCFLFTextField.setOpaque (false);
		mLimSCFLFRotary = new cJAffineRotary (mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				   							  22611,
				   							  mAHNet, 
				   							  String.format("%s Lim DeEss Lim SC LPF TFT Rotary", mBaseObjectName), 
				   							  22611,
				   							  53226,
				   							  false, mTraceManager, 270, 270 - 45, 2);
		// Meters	All meters are 5-wide and 51 high
		mLimSCOutputMeter = new cJTickedThreeColourBarMeter (mInternalFrame,
															 0,
															 mLiveManager.GetMeterRepeater(),
															 -18432,
															 5120,
															 32767,
															 -768,
															 4608,
															 mAHNet, 
															 String.format ("%s Lim DeEss Lim Side Chain Output Meter", mBaseObjectName), 5, 51, mTraceManager);
		mLimSCOutputMeter.setSize (mLimSCOutputMeter.GetMeterDimension ());
		mLimOutLeftChannelMeter = new cJTickedThreeColourBarMeter (mInternalFrame, 
																   0,
																   mLiveManager.GetMeterRepeater (),
											 					   -18432,
											 					   5120,
																   32767,
																   -768,
																   4608,
																   mAHNet, 
																   String.format ("%s Lim DeEss Lim Out Left Channel Meter", mBaseObjectName), 5, 51, mTraceManager);
		mLimOutRightChannelMeter = new cJTickedThreeColourBarMeter (mInternalFrame, 
				   													0,
																	mLiveManager.GetMeterRepeater (),
				   													-18432,
				   													5120,
																	32767,
																	-768,
																	4608,
																	mAHNet, 
																	String.format ("%s Lim DeEss Lim Out Right Channel Meter", mBaseObjectName), 5, 51, mTraceManager);
		// Visibility
		mLimOutRightChannelMeter.setVisible (mStereo);
		// Threshold Meter
		mLimThresholdMeter = new cThresholdMeter ();
		mLimThresholdMeter.SetModelRange (26624, 37376);		// Set model range
		mLimThresholdMeter.SetMeters (mLimSCOutputMeter);
		mLimThresholdMeter.SetPointerImage (mMeterArrow); 
		
		// DeEss Meter		
		mLimDeEssGRMeter = new cJTickedTwoColourBarMeter (mInternalFrame,
														  0,
														  mLiveManager.GetMeterRepeater(),
														  -7680,
														  0,
														  32767,
														  -768,
														  0, 
														  mAHNet, 
														  String.format ("%s Lim DeEss Lim GR Meter", mBaseObjectName), 30, 7, METER_ON_COLOUR, METER_OFF_COLOUR, mTraceManager);
		mLimDeEssGRMeter.SetOrientation (cJTickedBarMeterBase.eOrientation.HORIZONTAL_LEFT_BOTTOM);
		// Rotaries
		mLimThresholdRotary = new cJAffineRotary (mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				   	  						  	  26624,
				   	  						  	  mAHNet, 
				   	  						  	  String.format("%s Lim DeEss Lim Threshold Gain Rotary", mBaseObjectName), 
				   	  						  	  26624,
				   	  						  	  37376,
				   	  						  	  false, mTraceManager, 270, 270 - 45, 2);
		// Gain Text Field
		mLimThresholdTextField = new cJGainTextField (mAHNet,
				  		 		  		   		  	  String.format("%s Lim DeEss Lim Threshold Gain Edit Box", mBaseObjectName), 
				  		 		  		   		  	  26624,
				  		 		  		   		  	  37376,
				  		 		  		   		  	  mFontManager,
				  		 		  		   		  	  cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mLimThresholdTextField.SetRigidSize (cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mLimThresholdTextField.setOpaque (false);

		// In Out Switch on De-Esser page
		mLimDeEssInOutSwitch = new cJSwingLatchingSwitch (mAHNet,
														   String.format("%s Lim DeEss In Out Switch", mBaseObjectName), 
														   "In", 
														   cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
		// Limiter De Ess Toggle Switch														 
		mLimDeEssLimiterSwitch = new cJSwingLatchingSwitch (mAHNet,
															 String.format("%s Lim DeEss DeEss Toggle Switch", mBaseObjectName)
															 + "Lim", 
															 "Limiter", 
															 cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
		// De Ess Toggle Switch
		mLimDeEssDeEssSwitch = new cJSwingLatchingSwitch (mAHNet,
															 String.format("%s Lim DeEss DeEss Toggle Switch", mBaseObjectName)
															 + "DeEss", 
															 "De-Ess", 
															 cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
		// Meters	All meters are 5-wide and 51 high
		mDeEssOutLeftChannelMeter = new cJTickedThreeColourBarMeter (mInternalFrame,
																	 0,
																	 mLiveManager.GetMeterRepeater(),
																	 -18432,
																	 5120,
																	 32767,
																	 -768,
																	 4608,
																	 mAHNet, 
																	 String.format ("%s Lim DeEss De-Ess Out Left Channel Meter", mBaseObjectName), 5, 51, mTraceManager);
		mDeEssOutRightChannelMeter = new cJTickedThreeColourBarMeter (mInternalFrame, 
															   	      0,
																	  mLiveManager.GetMeterRepeater(),
															   	      -18432,
															   	      5120,
																	  32767,
																	  -768,
																	  4608,
																	  mAHNet,
																	  String.format ("%s Lim DeEss De-Ess Out Right Channel Meter", mBaseObjectName), 5, 51, mTraceManager);
		// Visibility
		mDeEssOutRightChannelMeter.setVisible (mStereo);
		// Rotaries
		mDeEssReductionRotary = new cJAffineRotary (mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				   													 26624,
				   													 mAHNet, 
				   													 String.format("%s Lim DeEss De-Ess Reduction Gain Rotary", mBaseObjectName), 
				   													 26624,
				   													 32768,
				   													 false, mTraceManager, 270, 270 - 45, 2);
		// Gain Text Field
		mDeEssReductionTextField = new cJGainTextField (mAHNet,
															  String.format("%s Lim DeEss De-Ess Reduction Gain Edit Box", mBaseObjectName), 
															  26624,
															  32768,
															  mFontManager,
															  cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mDeEssReductionTextField.SetRigidSize (cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mDeEssReductionTextField.setOpaque (false);
		// Rotaries
		mDeEssFrequencyRotary = new cJAffineRotary (mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				   													 35222,
				   													 mAHNet, 
				   													 String.format("%s Lim DeEss De-Ess Frequency Gain Rotary", mBaseObjectName), 
				   													 35222,
				   													 50530,
				   													 false, mTraceManager, 270, 270 - 45, 2);
		// Freq Text Field
		mDeEssFrequencyTextField = new cJFreqTextField (mAHNet,
															   	String.format("%s Lim DeEss De-Ess Frequency Edit Box", mBaseObjectName), 
															   	35222, 
															   	50530,
															   	mFontManager,
															   	cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mDeEssFrequencyTextField.SetRigidSize (cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mDeEssFrequencyTextField.setOpaque (false);

		// Assemble LimDeEss
		SetLimiter (true);
		
		if ( mChannelStripType.IsMixesChannelType() )
		{
			// No buttons
			mLimDeEssLimiterSwitch.setVisible (false);
			mLimDeEssDeEssSwitch.setVisible (false);
		}
	}
	
	private void CreateFader()
	{
		// Skin
		mFaderPanel = new JPanel();
		mFaderPanel.setName ("Fader");
		mFaderPanel.setOpaque (false);
		// Faders
		mFader = new cJCustomModelFader (mFaderImages.mChannelFaderBackgroundImage, mFaderImages.mChannelFaderImage, true, 3, miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));
		// Mono Meter
		mFaderMeterMono = new cJCustomModelTickedBarMeter (mInternalFrame,
														   mMeterImages.mMonoMeter129Off,
														   mMeterImages.mMonoMeter129On,
														   1, 1, 
														   -7680, 
														   4608, 
														   miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
		// Left Meter
		mFaderMeterLeft = new cJCustomModelTickedBarMeter (mInternalFrame, 
														   mMeterImages.mStereoLeftMeter129Off, 
														   mMeterImages.mStereoLeftMeter129On, 
														   1, 1, 
														   -7680, 
														   4608, 
														   miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
		// Visibility
		mFaderMeterMono.setVisible (!mStereo);	
		mFaderMeterLeft.setVisible (mStereo);
		// Right Meter, stereo only
		if ( mStereo )
		{
			mFaderMeterRight= new cJCustomModelTickedBarMeter (mInternalFrame, 
															   mMeterImages.mStereoRightMeter129Off,
															   mMeterImages.mStereoRightMeter129On,
															   1, 1, 
															   -7680, 
															   4608, 
															   miLiveSystemManager.GetModelRepositoryManager().GetRightMeterModel(mChannelStripType, mChannelStripTypeNumber));
			mFaderMeterRight.setName ("mFaderMeterRight");
			mFaderMeterRight.setVisible (mStereo);
		}
		// Mute Switches
		mFaderMuteSwitch = new cJCustomModelQuadStateLatchingSwitch (mSwitchImages.mDCAMuteStates, 
						 											 (cQuadStateLatchingSwitchModelDrv) miLiveSystemManager.GetModelRepositoryManager().GetMuteSwitchModel(mChannelStripType, mChannelStripTypeNumber), 
						 											 mTraceManager);
		// PAFLS
		mFaderPAFLSwitch = new cJCustomModelLatchingSwitch (mSwitchImages.mPAFLButtonImages, 
															miLiveSystemManager.GetModelRepositoryManager().GetPAFLButtonModel(mChannelStripType, mChannelStripTypeNumber), 
															mTraceManager);
		// Direct outputs, not for mix channels
		if ( !mChannelStripType.IsMixesChannelType() )
			mDirectOutputBlock = new cDirectOutputBlock (miLiveSystemManager, mChannelStripTypeNumber); 
	}
	
	private void CreateGEQ()
	{
		mGEQPanel = new JPanel();
		mGEQPanel.setName ("GEQPanel");
		mGEQPanel.setOpaque (false);
		mGEQFaderPanel = new JPanel ();
		mGEQFaderPanel.setOpaque (false);
		// 28 Faders
		mGEQFaders = new cJGEQFader [28];
		for ( int FaderIndex = 0; FaderIndex < 28; FaderIndex++ )
		{
			mGEQFaders [FaderIndex] = new cJGEQFader (mFaderImages.mGEQFaderBackgroundSmConstQ, 
					    					 mFaderImages.mGEQFaderBackgroundSmConstQ, 
					    					 mFaderImages.mGEQFaderOffSmConstQ, 
					    					 mFaderImages.mGEQFaderOffSmConstQ, 
					    					 mFaderImages.mGEQFaderSmConstQ, 
					    					 mFaderImages.mGEQFaderSmConstQ, 
								 			 true, mAHNet, 6,
								 			 String.format (mBaseObjectName + " " + " GEQ Fader %02d Name", FaderIndex + 1),
								 			 29696,
								 			 35840,
								 			 false, mTraceManager);
		// Foreground non visible
			mGEQFaders [FaderIndex].mFader.setOpaque (false);
			mGEQFaders [FaderIndex].mFader.setXOffset (0);
		}
		// Left Meter
		String GEQLeftOutMeterName = mBaseObjectName + " GEQ Left Out Meter";
		mGEQOutLeftChannelMeter = new cJTickedThreeColourBarMeter (mInternalFrame, 
																   0,
																   mLiveManager.GetMeterRepeater (),
											 					   -7680,
						 					 					   	   4608,
																   32767,
																   -768,
																   4608,
																   mAHNet, GEQLeftOutMeterName, 5, 51, mTraceManager);
		// Right Meter
		String GEQRightOutMeterName = mBaseObjectName + " GEQ Right Out Meter";
		mGEQOutRightChannelMeter = new cJTickedThreeColourBarMeter (mInternalFrame, 
																	0,
																	mLiveManager.GetMeterRepeater (),
																	-7680,
																	4608,
																	32767,
																	-768,
																	4608,
																	mAHNet, GEQRightOutMeterName, 5, 51, mTraceManager );
		// Visibility
		mGEQOutRightChannelMeter.setVisible (mStereo);
		// Rack Controls
	 	mGEQInOutLEDSwitch = new cJSwingLatchingSwitch (mAHNet,
						 							   mBaseObjectName + " GEQ In Out Switch", 
						 							   "In", 
						 							   true,
						 							   cIdentity.DEFAULT_SWITCH_SIZE,
						 							   cIdentity.DEFAULT_BUTTON_FONT, mTraceManager );
		// Type Combo Label
		mGEQTypeComboLabel = new cJLabel ( "GEQ Mode", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// Type Combo
		mGEQTypeCombo = new cJComboBox (this, cGEQType.GEQ_TYPES, cIdentity.LABEL_DEFAULT_STYLE,
						     		   mAHNet, mBaseObjectName + " GEQ Type Combo", mFontManager, mTraceManager);
		mGEQTypeComboPanel = new JPanel ();
		AssembleLabeledComponentPanel (mGEQTypeComboPanel, mGEQTypeComboLabel, mGEQTypeCombo);
		// GEQ skin driver states
		int[] TypeVals = {cGEQType.eGEQType.GEQ_CONST_Q.ordinal (), cGEQType.eGEQType.GEQ_NON_CONST_Q.ordinal (), cGEQType.eGEQType.GEQ_WYSIWYG.ordinal (), cGEQType.eGEQType.GEQ_HYBRID.ordinal ()};
		mAHNet.GetRegistryRouter().MessagesPollLock();
		mGEQSkinDriver = new cMultiStateSwitchModelDrv (mAHNet, mBaseObjectName + " GEQ Type Skin Driver", TypeVals, false, false, mTraceManager);
		mAHNet.GetRegistryRouter().MessagesPollUnLock();
		// Listener for GEQ skin change
		mGEQSkinDriver.addValueChangeListener (new cGEQSkinDriverChangeListener ());
		// Assemble GEQ
		SetGEQSkin (cGEQType.eGEQType.values()[mGEQSkinDriver.GetSwitchState ()]);
	}
	
}
