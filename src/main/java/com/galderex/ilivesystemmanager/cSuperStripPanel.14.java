package com.galderex.ilivesystemmanager;

import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGEQFader;
import com.galderex.gui.cJGainOverTimeTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJMultiStateButton;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTimeTextField;
import com.galderex.gui.cMultiStateSwitchModelDrv;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.cThresholdMeter;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cGEQType;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPEQIntMess;
import com.galderex.ilive.iInsertNetObjectParent;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cSuperStripPanel extends ciLiveWindowBase
    implements iInsertNetObjectParent {

  private cAudioSource mCurrentAudioSourceLeft;
  private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
  private cAudioSource mCurrentAudioSourceRight;
  private cAudioSourceDetails mCurrentAudioSourceDetailsRight;

//  cSuperStripPanel-wide resources etc.
  private Image mGEQBgImage;
  private cFaderImages mFaderImages;
  private cGEQImages mGEQImages;

  private cAudioSourceDetailsManager mAudioSourceDetailsManager;

  private boolean mStereo;
  private int mChannelNumber;
  private int mChannelStripTypeNumber;
  private cMixConfigurationSettings.eChannelStripType mChannelStripType;

  private JPanel mAllLibPanel;
  private JPanel mGateLibPanel;
  private JPanel mPEQLibPanel;
  private JPanel mCompLibPanel;
  private JPanel mLimDeEssLibPanel;
  private JPanel mGEQLibPanel;

  private cAllLibraryWin mAllLibrary;
  private cLibraryPanel mGateLibrary;
  private cLibraryPanel mPEQLibrary;
  private cLibraryPanel mCompLibrary;
  private cLibraryPanel mLimLibrary;
  private cLibraryPanel mDeEssLibrary;
  private cLibraryPanel mGEQLibrary;

  private cJComboBox mColourComboBox;
  private cValidatedTextField mNameTextField;

  private cJGainTextField mGateThresholdTextField;
  private cThresholdMeter mGateThresholdMeter;

  private cJMultiStateButton mPEQLowShelfLEDSwitch;
  private cJMultiStateButton mPEQHighShelfLEDSwitch;

  private JPanel mFullRangeLabelPanel;
  private cOnOffSwitch mFullRangeSwitch;
  private cJTimeTextField mCompAttackTextField;
  private cJAffineRotary mCompAttackRotary;
  private cJGainOverTimeTextField mCompReleaseTextField;
  private cJAffineRotary mCompReleaseRotary;
  private cJSwingLatchingSwitch mCompAutoLEDSwitch;
  private cJGainTextField mCompThresholdTextField;
  private cThresholdMeter mCompThresholdMeter;
  private cJLabel mCompAttackLabel;
  private cJLabel mCompReleaseLabel;
  private cJGainTextField mLimThresholdTextField;
  private cJSwingLatchingSwitch mLimDeEssDeEssSwitch;
  private cThresholdMeter mLimThresholdMeter;

  private cJGEQFader[] mGEQFaders;
  private cMultiStateSwitchModelDrv mGEQSkinDriver;

  private class cPEQLEDSwitchActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      if (mPEQLowShelfLEDSwitch == e.getSource()) {
        cPEQIntMess.eParametricEqType LPEQType = cPEQIntMess.eParametricEqType.values()[((cMultiStateSwitchModelDrv)mPEQLowShelfLEDSwitch.getModel()).GetSwitchState()];
        switch (LPEQType) {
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
        } // switch
      } else if (mPEQHighShelfLEDSwitch == e.getSource()) {
        cPEQIntMess.eParametricEqType HPEQType = cPEQIntMess.eParametricEqType.values()[((cMultiStateSwitchModelDrv)mPEQHighShelfLEDSwitch.getModel()).GetSwitchState()];
        switch (HPEQType) {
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
        } // switch
      } else if (mFullRangeSwitch == e.getSource()) {
        mFullRangeLabelPanel.setVisible(mFullRangeSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
      } // if...else
    } // actionPerformed()
  } // cPEQLEDSwitchActionListener


  private class cNameChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent ce) {
      mNameTextField.setText(miLiveSystemManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber));
    }
  } // cNameChangeListener

  private class cColourChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent ce) {
      mColourComboBox.setSelectedItem(miLiveSystemManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber));
    }
  } // cColourChangeListener


// Deal with audio source change messages
  private class cSourceChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent ce) {
      if (HaveWeBeenDestroyedYet()) return;

      LinkPreAmp(255);
      UpdateSourceDetails();
      LinkPreAmp(0);
    } // stateChanged()
  } // cSourceChangeListener


  private void UpdateSourceDetails() {
    mCurrentAudioSourceLeft = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber);
    mCurrentAudioSourceDetailsLeft = mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelNumber);
    if (mStereo) {
      mCurrentAudioSourceRight = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber + 1);
      mCurrentAudioSourceDetailsRight = mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelNumber + 1);
      }
  }


// Deal with threshold change messages (change LED threshold indication)
  private class cThresholdChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent ce) {
      if (ce.getSource() == mGateThresholdTextField) {
        mGateThresholdMeter.SetValue(mGateThresholdTextField.GetValue());
      }
      else if (ce.getSource() == mCompThresholdTextField) {
        mCompThresholdMeter.SetValue(mCompThresholdTextField.GetValue());
      }
      else if (ce.getSource() == mLimThresholdTextField) {
        mLimThresholdMeter.SetValue(mLimThresholdTextField.GetValue());
     }
    } // stateChanged(ChangeEvent ce)
  } // cThresholdChangeListener


// Deal with pre-amp option change messages
  private class cPreAmpOptionActionListener implements ActionListener {
    public void actionPerformed(ActionEvent ae) {
      if (HaveWeBeenDestroyedYet()) return;

      LinkPreAmp(255);
      UpdateSourceDetails();
      LinkPreAmp(0);
    } // actionPerformed()
  } // cPreAmpOptionActionListener


// Deal with library popup
  private class cLibraryPopupListener extends MouseAdapter {
    public void mouseReleased(MouseEvent e) {
      CloseLibrary();
      if (e.getSource() == mAllLibPanel) {
        mAllLibrary.setVisible(true);
      }
      else if (e.getSource() == mGateLibPanel) {
        mGateLibrary.setVisible(true);
      }
      else if (e.getSource() == mPEQLibPanel) {
        mPEQLibrary.setVisible(true);
      }
      else if (e.getSource() == mCompLibPanel) {
        mCompLibrary.setVisible(true);
      }
      else if (e.getSource() == mLimDeEssLibPanel) {
        if (mLimDeEssDeEssSwitch.isSelected()) {
          mDeEssLibrary.setVisible(true);
        }
        else {
          mLimLibrary.setVisible(true);
        }
      }
      else if (e.getSource() == mGEQLibPanel) {
        mGEQLibrary.setVisible(true);
      }
    } // mouseReleased()
  } // cLibraryPopupListener


// Deal with compressor attack and release time bits
  protected class cAutoToggleActionListener implements ActionListener {
    public void actionPerformed(ActionEvent ae) {
      boolean Enabled = (mCompAutoLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF);

      mCompAttackLabel.setEnabled(Enabled);
      mCompAttackRotary.setEnabled(Enabled);
      mCompAttackTextField.SetEnabled(Enabled);
      mCompAttackTextField.setOpaque(!Enabled);

      mCompReleaseLabel.setEnabled(Enabled);
      mCompReleaseRotary.setEnabled(Enabled);
      mCompReleaseTextField.SetEnabled(Enabled);
      mCompReleaseTextField.setOpaque(!Enabled);
    } // actionPerformed()
  } // cAutoToggleActionListener


  private void SetGEQSkin(cGEQType.eGEQType GEQType) {
    switch (GEQType) {
      case GEQ_CONST_Q:
        mGEQBgImage = mGEQImages.mGEQBackgroundSuperStripConstQ;
          for (int FaderIndex = 0; FaderIndex < 28; ++FaderIndex) {
            mGEQFaders[FaderIndex].SetFaderImages(mFaderImages.mGEQFaderBackgroundSmConstQ, mFaderImages.mGEQFaderBackgroundSmConstQ, mFaderImages.mGEQFaderOffSmConstQ, mFaderImages.mGEQFaderSmConstQ);
          } // loop
      break;
      case GEQ_NON_CONST_Q:
        mGEQBgImage = mGEQImages.mGEQBackgroundSuperStripNonConstQ;
          for (int FaderIndex = 0; FaderIndex < 28; ++FaderIndex) {
            mGEQFaders[FaderIndex].SetFaderImages(mFaderImages.mGEQFaderBackgroundSmNonConstQ, mFaderImages.mGEQFaderBackgroundSmNonConstQ, mFaderImages.mGEQFaderOffSmNonConstQ, mFaderImages.mGEQFaderSmNonConstQ);
          } // loop
      break;
      case GEQ_WYSIWYG:
        mGEQBgImage = mGEQImages.mGEQBackgroundSuperStripDigiQ;
          for (int FaderIndex = 0; FaderIndex < 28; ++FaderIndex) {
            mGEQFaders[FaderIndex].SetFaderImages(mFaderImages.mGEQFaderBackgroundSmDigiQ, mFaderImages.mGEQFaderBackgroundSmDigiQ, mFaderImages.mGEQFaderOffSmDigiQ, mFaderImages.mGEQFaderSmDigiQ);
          } // loop
      break;
      case GEQ_HYBRID:
        mGEQBgImage = mGEQImages.mGEQBackgroundSuperStripHybrid;
          for (int FaderIndex = 0; FaderIndex < 28; ++FaderIndex) {
            mGEQFaders[FaderIndex].SetFaderImages(mFaderImages.mGEQFaderBackgroundSmHybrid, mFaderImages.mGEQFaderBackgroundSmHybrid, mFaderImages.mGEQFaderOffSmHybrid, mFaderImages.mGEQFaderSmHybrid);
          } // loop
      break;
      default:
      break;
    } // switch
    repaint();
  } // SetGEQSkin()


////////////////////////////////////////////////////////////////////////////////
// cGEQSkinDriverChangeListener
////////////////////////////////////////////////////////////////////////////////
  protected class cGEQSkinDriverChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent ce) {
      if (mGEQSkinDriver == ce.getSource()) {
        SetGEQSkin(cGEQType.eGEQType.values()[mGEQSkinDriver.GetSwitchState()]);
      }
    } // stateChanged()
  } // cGEQSkinDriverChangeListener

} // cSuperStripPanel
