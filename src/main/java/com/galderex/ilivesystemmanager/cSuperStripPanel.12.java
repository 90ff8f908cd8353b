package com.galderex.ilivesystemmanager;

import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainOverTimeTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJMultiStateButton;
import com.galderex.gui.cJStringTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJTickedTwoColourBarMeter;
import com.galderex.gui.cJTimeTextField;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.cThresholdMeter;
import com.galderex.ilive.cCompressorTypeComboBoxIntermediate;
import com.galderex.ilive.cInsertNetObject;
import com.galderex.ilive.cSideChainComboBoxIntermediate;
import com.galderex.ilive.iInsertNetObjectParent;

public class cSuperStripPanel extends ciLiveWindowBase implements iInsertNetObjectParent
  {
  private cAllLibraryWin mAllLibrary;
  private cLibraryPanel mGateLibrary;
  private cLibraryPanel mPEQLibrary;
  private cLibraryPanel mCompLibrary;
  private cLibraryPanel mLimLibrary;
  private cLibraryPanel mDeEssLibrary;
  private cLibraryPanel mGEQLibrary;
  private cJAffineRotary mGainRotary;
  private cJGainTextField mGainTextField;
  private cJAffineRotary mTrimRotary;
  private cJGainTextField mTrimTextField;
  private cJSwingLatchingSwitch m48VSwitch;
  private cJSwingLatchingSwitch mPADSwitch;
  private cJSwingLatchingSwitch mPolaritySwitch;
  private cJTickedThreeColourBarMeter mPreAmpLeftMeter;
  private cJTickedThreeColourBarMeter mPreAmpRightMeter;
  private cJAffineRotary mHPFRotary;
  private cJFreqTextField mHPFTextField;
  private cJSwingLatchingSwitch mHPFInSwitch;
  private cInsertNetObject mInsertNetObject;
  private cJSwingLatchingSwitch mInsertSwitch;
  private cJComboBox mColourComboBox;
  private cSideChainComboBoxIntermediate mGateSideChainComboBoxIntermediate;
  private cJFreqTextField mGateSCFHFTextField;
  private cJAffineRotary mGateSCFHFRotary;
  private cJFreqTextField mGateSCFLFTextField;
  private cJAffineRotary mGateSCFLFRotary;
  private cJSwingLatchingSwitch mGateSCInOutLEDSwitch;
  private cJTimeTextField mGateAttackTextField;
  private cJAffineRotary mGateAttackRotary;
  private cJTimeTextField mGateReleaseTextField;
  private cJAffineRotary mGateReleaseRotary;
  private cJTimeTextField mGateHoldTextField;
  private cJAffineRotary mGateHoldRotary;
  private cJTickedThreeColourBarMeter mGateSCOutputMeter;
  private cJTickedTwoColourBarMeter mGateGRMeter;
  private cJGainTextField mGateThresholdTextField;
  private cJAffineRotary mGateThresholdRotary;
  private cJGainTextField mGateDepthTextField;
  private cJAffineRotary mGateDepthRotary;
  private cJSwingLatchingSwitch mGateInOutLEDSwitch;
  private cThresholdMeter mGateThresholdMeter;
  private cJAffineRotary[][] mPEQRotaryList;
  private cJTextFieldBase[][] mPEQTextFieldList;
  private cJMultiStateButton mPEQLowShelfLEDSwitch;
  private cJMultiStateButton mPEQHighShelfLEDSwitch;
  private cJTickedThreeColourBarMeter mPEQOutLeftChannelMeter;
  private cJTickedThreeColourBarMeter mPEQOutRightChannelMeter;
  private cJSwingLatchingSwitch mPEQInLEDSwitch;
  private cOnOffSwitch mFullRangeSwitch;
  private cSideChainComboBoxIntermediate mCompSideChainComboBoxIntermediate;
  private cJSwingLatchingSwitch mCompSCInOutLEDSwitch;
  private cJFreqTextField mCompSCFHFTextField;
  private cJAffineRotary mCompSCFHFRotary;
  private cJFreqTextField mCompSCFLFTextField;
  private cJAffineRotary mCompSCFLFRotary;
  private cJTimeTextField mCompAttackTextField;
  private cJAffineRotary mCompAttackRotary;
  private cJGainOverTimeTextField mCompReleaseTextField;
  private cJAffineRotary mCompReleaseRotary;
  private cJSwingLatchingSwitch mCompAutoLEDSwitch;
  private cJTickedThreeColourBarMeter mCompSCOutputMeter;
  private cJTickedThreeColourBarMeter mCompOutLeftChannelMeter;
  private cJTickedThreeColourBarMeter mCompOutRightChannelMeter;
  private cJTickedTwoColourBarMeter mCompGRMeter;
  private cJSwingLatchingSwitch mCompKneeLEDSwitch;
  private cJStringTextField mCompRatioTextField;
  private cJAffineRotary mCompRatioRotary;
  private cJGainTextField mCompThresholdTextField;
  private cJAffineRotary mCompThresholdRotary;
  private cJGainTextField mCompGainTextField;
  private cJAffineRotary mCompGainRotary;
  private cJSwingLatchingSwitch mCompInOutLEDSwitch;
  private cThresholdMeter mCompThresholdMeter;
  private cCompressorTypeComboBoxIntermediate mCompressorTypeComboBoxIntermediate;
  private cDefaultLatchingSwitchModelDrv mCompParallelSwitch;
  private cJSwingLatchingSwitch mLimSCInOutLEDSwitch;
  private cJFreqTextField mLimSCFHFTextField;
  private cJAffineRotary mLimSCFHFRotary;
  private cJFreqTextField mLimSCFLFTextField;
  private cJAffineRotary mLimSCFLFRotary;

  @Override
  public void Destruct()
    {
    // Remove all listeners before releasing the controls
    RemoveListeners();

    if (mAllLibrary != null) { mAllLibrary.Destruct(); mAllLibrary =null; }
    if (mGateLibrary != null) { mGateLibrary.Destruct(); mGateLibrary =null; }
    if (mPEQLibrary != null) { mPEQLibrary.Destruct(); mPEQLibrary =null; }
    if (mCompLibrary != null) { mCompLibrary.Destruct(); mCompLibrary =null; }
    if (mLimLibrary != null) { mLimLibrary.Destruct(); mLimLibrary =null; }
    if (mDeEssLibrary != null) { mDeEssLibrary.Destruct(); mDeEssLibrary =null; }
    if (mGEQLibrary != null) { mGEQLibrary.Destruct(); mGEQLibrary =null; }

    if (mGainRotary != null) { mGainRotary.Destruct(); mGainRotary  = null; }
    if (mGainTextField != null) { mGainTextField.Destruct(); mGainTextField = null; }
    if (mTrimRotary != null) { mTrimRotary.Destruct(); mTrimRotary = null; }
    if (mTrimTextField != null) { mTrimTextField.Destruct(); mTrimTextField = null; }
    if (m48VSwitch != null) { m48VSwitch.Destruct(); m48VSwitch = null; }
    if (mPADSwitch != null) { mPADSwitch.Destruct(); mPADSwitch = null; }
    if (mPolaritySwitch != null) { mPolaritySwitch.Destruct(); mPolaritySwitch = null;     }
    if (mPreAmpLeftMeter  != null) { mPreAmpLeftMeter.Destruct(); mPreAmpLeftMeter = null; }
    if (mPreAmpRightMeter  != null) { mPreAmpRightMeter.Destruct(); mPreAmpRightMeter   = null; }
    if (mHPFRotary != null) { mHPFRotary.Destruct(); mHPFRotary = null; }
    if (mHPFTextField != null) { mHPFTextField.Destruct(); mHPFTextField = null; }
    if (mHPFInSwitch != null) { mHPFInSwitch.Destruct(); mHPFInSwitch = null; }
    
    // Insert
    if (mInsertSwitch != null) { mInsertSwitch.Destruct(); mInsertSwitch = null; }
    if (mInsertNetObject != null) { mInsertNetObject.Unregister(); mInsertNetObject = null; }
      
    if (mColourComboBox != null) { mColourComboBox.Destruct(); mColourComboBox = null; }
  
    // Gate    
    if (mGateSideChainComboBoxIntermediate != null) { mGateSideChainComboBoxIntermediate.Destruct(); mGateSideChainComboBoxIntermediate = null; }
    if (mGateSCFHFTextField != null) { mGateSCFHFTextField.Destruct(); mGateSCFHFTextField = null; }
    if (mGateSCFHFRotary != null) { mGateSCFHFRotary.Destruct(); mGateSCFHFRotary = null; }
    if (mGateSCFLFTextField != null) { mGateSCFLFTextField.Destruct(); mGateSCFLFTextField = null; }
    if (mGateSCFLFRotary != null) { mGateSCFLFRotary.Destruct(); mGateSCFLFRotary = null; }
    if (mGateSCInOutLEDSwitch != null) { mGateSCInOutLEDSwitch.Destruct(); mGateSCInOutLEDSwitch = null; }
    if (mGateAttackTextField != null) { mGateAttackTextField.Destruct(); mGateAttackTextField = null; }
    if (mGateAttackRotary != null) { mGateAttackRotary.Destruct(); mGateAttackRotary = null; }
    if (mGateReleaseTextField != null) { mGateReleaseTextField.Destruct(); mGateReleaseTextField = null; }
    if (mGateReleaseRotary != null) { mGateReleaseRotary.Destruct(); mGateReleaseRotary = null; }
    if (mGateHoldTextField != null) { mGateHoldTextField.Destruct(); mGateHoldTextField = null; }
    if (mGateHoldRotary != null) { mGateHoldRotary.Destruct(); mGateHoldRotary = null; }
    if (mGateSCOutputMeter != null) { mGateSCOutputMeter.Destruct(); mGateSCOutputMeter   = null; }
    if (mGateGRMeter != null) { mGateGRMeter.Destruct(); mGateGRMeter = null; }
    if (mGateThresholdTextField != null) { mGateThresholdTextField.Destruct(); mGateThresholdTextField   = null; }
    if (mGateThresholdRotary != null) { mGateThresholdRotary.Destruct(); mGateThresholdRotary = null; }
    if (mGateDepthTextField != null) { mGateDepthTextField.Destruct(); mGateDepthTextField = null; }
    if (mGateDepthRotary != null) { mGateDepthRotary.Destruct(); mGateDepthRotary = null; }
    if (mGateInOutLEDSwitch != null) { mGateInOutLEDSwitch.Destruct(); mGateInOutLEDSwitch = null; }
    if (mGateThresholdMeter != null) { mGateThresholdMeter.Destruct(); mGateThresholdMeter = null; }

    // PEQ
    for (int j=0; j<4; j++)
      {
      for (int i=0; i<mPEQRotaryList.length; i++)
        {
        mPEQRotaryList[i][j].Destruct();
        mPEQRotaryList[i][j] = null;
        mPEQTextFieldList[i][j].Destruct();
        mPEQTextFieldList[i][j] = null;
        }
      }

    if (mPEQLowShelfLEDSwitch != null) { mPEQLowShelfLEDSwitch.Destruct(); mPEQLowShelfLEDSwitch   = null; }
    if (mPEQHighShelfLEDSwitch != null) { mPEQHighShelfLEDSwitch.Destruct(); mPEQHighShelfLEDSwitch   = null; }
    if (mPEQOutLeftChannelMeter != null) { mPEQOutLeftChannelMeter.Destruct(); mPEQOutLeftChannelMeter   = null; }
    if (mPEQOutRightChannelMeter != null) { mPEQOutRightChannelMeter.Destruct(); mPEQOutRightChannelMeter   = null; }
    if (mPEQInLEDSwitch != null) { mPEQInLEDSwitch.Destruct(); mPEQInLEDSwitch   = null; }
        
    // Comp
    if (mFullRangeSwitch != null) { mFullRangeSwitch.Destruct(); mFullRangeSwitch   = null; }
    if (mCompSideChainComboBoxIntermediate != null) { mCompSideChainComboBoxIntermediate.Destruct(); mCompSideChainComboBoxIntermediate = null; }
    if (mCompSCInOutLEDSwitch != null) { mCompSCInOutLEDSwitch.Destruct(); mCompSCInOutLEDSwitch = null; }
    if (mCompSCFHFTextField != null) { mCompSCFHFTextField.Destruct(); mCompSCFHFTextField   = null; }
    if (mCompSCFHFRotary != null) { mCompSCFHFRotary.Destruct(); mCompSCFHFRotary = null; }
    if (mCompSCFLFTextField != null) { mCompSCFLFTextField.Destruct(); mCompSCFLFTextField = null; }
    if (mCompSCFLFRotary != null) { mCompSCFLFRotary.Destruct(); mCompSCFLFRotary = null; }
    if (mCompAttackTextField != null) { mCompAttackTextField.Destruct(); mCompAttackTextField = null; }
    if (mCompAttackRotary != null) { mCompAttackRotary.Destruct(); mCompAttackRotary = null; }
    if (mCompReleaseTextField != null) { mCompReleaseTextField.Destruct(); mCompReleaseTextField = null; }
    if (mCompReleaseRotary != null) { mCompReleaseRotary.Destruct(); mCompReleaseRotary   = null; }
    if (mCompAutoLEDSwitch != null) { mCompAutoLEDSwitch.Destruct(); mCompAutoLEDSwitch = null; }
    if (mCompSCOutputMeter != null) { mCompSCOutputMeter.Destruct(); mCompSCOutputMeter = null; }
    if (mCompOutLeftChannelMeter != null) { mCompOutLeftChannelMeter.Destruct(); mCompOutLeftChannelMeter = null; }
    if (mCompOutRightChannelMeter != null) { mCompOutRightChannelMeter.Destruct(); mCompOutRightChannelMeter = null; }
    if (mCompGRMeter != null) { mCompGRMeter.Destruct(); mCompGRMeter = null; }
    if (mCompKneeLEDSwitch != null) { mCompKneeLEDSwitch.Destruct(); mCompKneeLEDSwitch   = null; }
    if (mCompRatioTextField != null) { mCompRatioTextField.Destruct(); mCompRatioTextField = null; }
    if (mCompRatioRotary != null) { mCompRatioRotary.Destruct(); mCompRatioRotary = null; }
    if (mCompThresholdTextField != null) { mCompThresholdTextField.Destruct(); mCompThresholdTextField = null; }
    if (mCompThresholdRotary != null) { mCompThresholdRotary.Destruct(); mCompThresholdRotary = null; }
    if (mCompGainTextField != null) { mCompGainTextField.Destruct(); mCompGainTextField = null; }
    if (mCompGainRotary != null) { mCompGainRotary.Destruct(); mCompGainRotary   = null; }
    if (mCompInOutLEDSwitch != null) { mCompInOutLEDSwitch.Destruct(); mCompInOutLEDSwitch   = null; }
    if (mCompThresholdMeter != null) { mCompThresholdMeter.Destruct(); mCompThresholdMeter = null; }
    if (mCompressorTypeComboBoxIntermediate != null) { mCompressorTypeComboBoxIntermediate.Destruct(); mCompressorTypeComboBoxIntermediate    = null; }
    if (mCompParallelSwitch != null) { mCompParallelSwitch.Destruct(); mCompParallelSwitch = null; }
    
    // Lim
    if (mLimSCInOutLEDSwitch != null) { mLimSCInOutLEDSwitch.Destruct(); mLimSCInOutLEDSwitch = null; }
    if (mLimSCFHFTextField != null) { mLimSCFHFTextField.Destruct(); mLimSCFHFTextField = null; }
    if (mLimSCFHFRotary != null) { mLimSCFHFRotary.Destruct(); mLimSCFHFRotary = null; }
    if (mLimSCFLFTextField != null) { mLimSCFLFTextField.Destruct(); mLimSCFLFTextField = null; }
    if (mLimSCFLFRotary != null) { mLimSCFLFRotary.Destruct(); mLimSCFLFRotary = null; }
    if (mLimSCOutputMeter != null) { mLimSCOutputMeter.Destruct(); mLimSCOutputMeter = null; }
    if (mLimOutLeftChannelMeter != null) { mLimOutLeftChannelMeter.Destruct(); mLimOutLeftChannelMeter = null; }
    if (mLimOutRightChannelMeter != null) { mLimOutRightChannelMeter.Destruct(); mLimOutRightChannelMeter = null; }
    if (mLimDeEssGRMeter != null) { mLimDeEssGRMeter.Destruct(); mLimDeEssGRMeter = null; }
    if (mLimThresholdRotary != null) { mLimThresholdRotary.Destruct(); mLimThresholdRotary   = null; }
    if (mLimThresholdTextField != null) { mLimThresholdTextField.Destruct(); mLimThresholdTextField = null; }
    if (mLimDeEssInOutSwitch != null) { mLimDeEssInOutSwitch.Destruct(); mLimDeEssInOutSwitch = null; }
    if (mLimDeEssLimiterSwitch != null) { mLimDeEssLimiterSwitch.Destruct(); mLimDeEssLimiterSwitch = null; }
    if (mLimDeEssDeEssSwitch != null) { mLimDeEssDeEssSwitch.Destruct(); mLimDeEssDeEssSwitch = null; }
    
    // De-esser
    if (mDeEssOutLeftChannelMeter != null) { mDeEssOutLeftChannelMeter.Destruct(); mDeEssOutLeftChannelMeter = null; }
    if (mDeEssOutRightChannelMeter != null) { mDeEssOutRightChannelMeter.Destruct(); mDeEssOutRightChannelMeter = null; }
    if (mDeEssReductionRotary != null) { mDeEssReductionRotary.Destruct(); mDeEssReductionRotary = null; }
    if (mDeEssReductionTextField != null) { mDeEssReductionTextField.Destruct(); mDeEssReductionTextField   = null; }
    if (mDeEssFrequencyRotary != null) { mDeEssFrequencyRotary.Destruct(); mDeEssFrequencyRotary   = null; }
    if (mDeEssFrequencyTextField != null) { mDeEssFrequencyTextField.Destruct(); mDeEssFrequencyTextField = null; }
    if (mLimThresholdMeter != null) { mLimThresholdMeter.Destruct(); mLimThresholdMeter = null; }
    
    // Fader
    if (mFaderMeterMono != null) { mFaderMeterMono.Destruct(); mFaderMeterMono = null; }
    if (mFaderMeterLeft != null) { mFaderMeterLeft.Destruct(); mFaderMeterLeft = null; }
    if (mFaderMeterRight != null) { mFaderMeterRight.Destruct(); mFaderMeterRight = null; }
    if (mDirectOutputBlock != null) { mDirectOutputBlock.Destruct(); mDirectOutputBlock = null; }
    
    // GEQ
    if (mGEQFaders != null)
      {
      for (int FaderIndex = 0; FaderIndex < 28; FaderIndex++)
        {
        mGEQFaders[FaderIndex].Destruct();
        mGEQFaders[FaderIndex] = null;
        }
      }
    
    if (mGEQOutLeftChannelMeter != null) { mGEQOutLeftChannelMeter.Destruct(); mGEQOutLeftChannelMeter = null; }
    if (mGEQOutRightChannelMeter != null) { mGEQOutRightChannelMeter.Destruct(); mGEQOutRightChannelMeter = null; }
    if (mGEQInOutLEDSwitch != null) { mGEQInOutLEDSwitch.Destruct(); mGEQInOutLEDSwitch = null; }

    super.Destruct();
    }
  }
