package com.galderex.ilivesystemmanager;
import com.galderex.common.cRuntimeLayout;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainOverTimeTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJMultiStateButton;
import com.galderex.gui.cJStringTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJTickedTwoColourBarMeter;
import com.galderex.gui.cJTimeTextField;
import com.galderex.gui.cThresholdMeter;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSideChainComboBoxIntermediate;
import com.galderex.ilive.iInsertNetObjectParent;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/** This class handles the on-screen Super Strip / Main View.
*	Its layout depends on the channel strip type.
*/

public class cSuperStripPanel extends ciLiveWindowBase
							      implements iInsertNetObjectParent
{
	private boolean 							 	mStereo;

	private cMixConfigurationSettings.eChannelStripType 	mChannelStripType;

	private JPanel									mAllLibPanel;
	private JPanel									mGateLibPanel;
	private JPanel									mPEQLibPanel;
	private JPanel									mCompLibPanel;
	private JPanel									mLimDeEssLibPanel;
	private JPanel									mGEQLibPanel;
	private cAllLibraryWin							mAllLibrary;
	private cLibraryPanel							mGateLibrary;
	private cLibraryPanel							mPEQLibrary;
	private cLibraryPanel							mCompLibrary;
	private cLibraryPanel							mLimLibrary;
	private cLibraryPanel							mDeEssLibrary;
	private cLibraryPanel							mGEQLibrary;
	private JPanel									mPreAmpPanel;
	private cJLabel									mSourceLabel;
	private cJAffineRotary							mGainRotary;
	private cJGainTextField							mGainTextField;
	private cJAffineRotary							mTrimRotary;
	private cJGainTextField							mTrimTextField;
	private cConfirmationSwitchDecorator			mFortyEightVoltConfirmSwitch;
	private cJSwingLatchingSwitch					mPADSwitch;
	private cJSwingLatchingSwitch					mPolaritySwitch;
	private cJTickedThreeColourBarMeter				mPreAmpLeftMeter;
	private cJTickedThreeColourBarMeter				mPreAmpRightMeter;
	private cJLabel									mGainTrimLabel;
	private cJAffineRotary							mHPFRotary;
	private cJFreqTextField							mHPFTextField;
	private cJSwingLatchingSwitch					mHPFInSwitch;
	private cJSwingLatchingSwitch					mInsertSwitch;
	private cJLabel									mInsertStatusLabel;
	private cJComboBox								mColourComboBox;
	private cValidatedTextField						mNameTextField;
	private cJLabel									mNameLabel;
	private JPanel									mGatePanel;
	private JPanel									mGateSCLabelPanel;
	private cSideChainComboBoxIntermediate			mGateSideChainComboBoxIntermediate;
	private cJFreqTextField							mGateSCFHFTextField;
	private cJAffineRotary							mGateSCFHFRotary;
	private cJFreqTextField							mGateSCFLFTextField;
	private cJAffineRotary							mGateSCFLFRotary;
	private cJSwingLatchingSwitch					mGateSCInOutLEDSwitch;
	private cJTimeTextField							mGateAttackTextField;
	private cJAffineRotary							mGateAttackRotary;
	private cJTimeTextField							mGateReleaseTextField;
	private cJAffineRotary							mGateReleaseRotary;
	private cJTimeTextField							mGateHoldTextField;
	private cJAffineRotary							mGateHoldRotary;
	private cJTickedTwoColourBarMeter				mGateGRMeter;
	private cJGainTextField							mGateThresholdTextField;
	private cJAffineRotary							mGateThresholdRotary;
	private cJGainTextField							mGateDepthTextField;
	private cJAffineRotary							mGateDepthRotary;
	private cJSwingLatchingSwitch					mGateInOutLEDSwitch;
	private cThresholdMeter							mGateThresholdMeter;
	private cJLabel									mGateAttackLabel;
	private cJLabel									mGateReleaseLabel;
	private cJLabel									mGateHoldLabel;
	private JPanel									mPEQPanel;
	private cJAffineRotary[][]						mPEQRotaryList;
	private cJTextFieldBase[][]						mPEQTextFieldList;
	private cJMultiStateButton						mPEQLowShelfLEDSwitch;
	private cJMultiStateButton						mPEQHighShelfLEDSwitch;
	private cJTickedThreeColourBarMeter				mPEQOutLeftChannelMeter;
	private cJTickedThreeColourBarMeter				mPEQOutRightChannelMeter;
	private cJSwingLatchingSwitch					mPEQInLEDSwitch;
	private JPanel									mFullRangeLabelPanel;
	private JPanel									mCompPanel;
	private JPanel									mCompSCLabelPanel;
	private cSideChainComboBoxIntermediate			mCompSideChainComboBoxIntermediate;
	private cJSwingLatchingSwitch					mCompSCInOutLEDSwitch;
	private cJFreqTextField							mCompSCFHFTextField;
	private cJAffineRotary							mCompSCFHFRotary;
	private cJFreqTextField							mCompSCFLFTextField;
	private cJAffineRotary							mCompSCFLFRotary;
	private cJTimeTextField							mCompAttackTextField;
	private cJAffineRotary							mCompAttackRotary;
	private cJGainOverTimeTextField					mCompReleaseTextField;
	private cJAffineRotary							mCompReleaseRotary;
	private cJSwingLatchingSwitch					mCompAutoLEDSwitch;
	private cJTickedThreeColourBarMeter				mCompOutLeftChannelMeter;
	private cJTickedThreeColourBarMeter				mCompOutRightChannelMeter;
	private cJTickedTwoColourBarMeter				mCompGRMeter;
	private cJSwingLatchingSwitch					mCompKneeLEDSwitch;
	private cJStringTextField						mCompRatioTextField;
	private JPanel									mLimPanel;
	private JPanel									mFaderPanel;
	private JPanel									mGEQPanel;

//----------------------------------------------------------------------------------------------------------------------------

	private void Layout()
	{
		setLayout(new cRuntimeLayout(getClass(), this,
								     false, mInternalFrame.GetGlassPane()));

		//Shove all the panels and other controls into the form.
		if (mChannelStripType.IsMixesChannelType())
		{
			add(mPEQPanel);
			add(mGEQPanel);
			add(mCompPanel);
			add(mLimPanel);
			add(mFaderPanel);
			add(mGEQLibPanel);
			add(mPEQLibPanel);
			add(mCompLibPanel);
			add(mLimDeEssLibPanel);

			LayoutPEQ();
			LayoutGEQ();
			LayoutComp();
			LayoutLimiter();
			LayoutFader();
		}
		else
		{
			add(mPreAmpPanel);
			add(mGatePanel);
			add(mPEQPanel);
			add(mCompPanel);
			add(mLimPanel);
			add(mFaderPanel);
			add(mAllLibPanel);
			add(mGateLibPanel);
			add(mPEQLibPanel);
			add(mCompLibPanel);
			add(mLimDeEssLibPanel);

			LayoutPreAmp();
			LayoutGate();
			LayoutPEQ();
			LayoutComp();
			LayoutLimiter();
			LayoutFader();
		}
		LayoutLibraries();
	}


	private void LayoutLibraries()
	{
	    GridBagConstraints GBConst;

		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LAST_LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 6, 6, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;

		mInternalFrame.GetGlassPane().add(mAllLibrary, GBConst);
		mInternalFrame.GetGlassPane().add(mGateLibrary, GBConst);
		mInternalFrame.GetGlassPane().add(mPEQLibrary, GBConst);
		mInternalFrame.GetGlassPane().add(mCompLibrary, GBConst);
		mInternalFrame.GetGlassPane().add(mDeEssLibrary, GBConst);
		mInternalFrame.GetGlassPane().add(mLimLibrary, GBConst);
		mInternalFrame.GetGlassPane().add(mGEQLibrary, GBConst);
	}


	private void LayoutPreAmp()
	{
		mPreAmpPanel.setLayout(new cRuntimeLayout(getClass(), mPreAmpPanel,
		   	 				     false, mInternalFrame.GetGlassPane()));

		mPreAmpPanel.add(mGainRotary);
		mPreAmpPanel.add(mFortyEightVoltConfirmSwitch);
		mPreAmpPanel.add(mPADSwitch);
		mPreAmpPanel.add(mPolaritySwitch);
		mPreAmpPanel.add(mGainTextField);
		mPreAmpPanel.add(mSourceLabel);
		mPreAmpPanel.add(mHPFRotary);
		mPreAmpPanel.add(mHPFTextField);
		mPreAmpPanel.add(mHPFInSwitch);
		mPreAmpPanel.add(mInsertSwitch);
		mPreAmpPanel.add(mInsertStatusLabel);
		mPreAmpPanel.add(mColourComboBox);
		mPreAmpPanel.add(mPreAmpLeftMeter);
		mPreAmpPanel.add(mPreAmpRightMeter);
		mPreAmpPanel.add(mNameTextField);
		mPreAmpPanel.add(mGainTrimLabel);
		mPreAmpPanel.add(mTrimRotary);
		mPreAmpPanel.add(mTrimTextField);
		mPreAmpPanel.add(mNameLabel);
	}

	private void LayoutGate()
	{
		mGatePanel.setLayout(new cRuntimeLayout(getClass(), mGatePanel,
								  			   false, mInternalFrame.GetGlassPane()));

		mGatePanel.add(mGateSCFLFRotary);
		mGatePanel.add(mGateSCFLFTextField);
		mGatePanel.add(mGateSCFHFRotary);
		mGatePanel.add(mGateSCFHFTextField);
		mGatePanel.add(mGateAttackRotary);
		mGatePanel.add(mGateAttackTextField);
		mGatePanel.add(mGateReleaseRotary);
		mGatePanel.add(mGateReleaseTextField);
		mGatePanel.add(mGateThresholdMeter);
		mGatePanel.add(mGateThresholdRotary);
		mGatePanel.add(mGateThresholdTextField);
		mGatePanel.add(mGateGRMeter);
		mGatePanel.add(mGateDepthRotary);
		mGatePanel.add(mGateDepthTextField);
		mGatePanel.add(mGateHoldRotary);
		mGatePanel.add(mGateHoldTextField);
		mGatePanel.add(mGateInOutLEDSwitch);
		mGatePanel.add(mGateSCInOutLEDSwitch);
		mGatePanel.add(mGateSCLabelPanel);
		mGatePanel.add(mGateSideChainComboBoxIntermediate.mSideChainCombo);
		mGatePanel.add(mGateAttackLabel);
		mGatePanel.add(mGateReleaseLabel);
		mGatePanel.add(mGateHoldLabel);
	}

	private void LayoutPEQ()
	{
		mPEQPanel.setLayout(new cRuntimeLayout(getClass(), mPEQPanel,
														  	   false, mInternalFrame.GetGlassPane()));

		mPEQPanel.add(mPEQLowShelfLEDSwitch);
		mPEQPanel.add(mPEQHighShelfLEDSwitch);
		mPEQPanel.add(mPEQOutLeftChannelMeter);
		mPEQPanel.add(mPEQOutRightChannelMeter);

		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < mPEQRotaryList.length; j++)
			{
				mPEQPanel.add(mPEQRotaryList[j][i]);
				mPEQPanel.add(mPEQTextFieldList[j][i]);
			}
		}

		mPEQPanel.add(mPEQInLEDSwitch);
		mPEQPanel.add(mFullRangeLabelPanel);
	}

	private void LayoutComp()
	{
		mCompPanel.setLayout(new cRuntimeLayout(getClass(), mCompPanel, false,
										  	   mInternalFrame.GetGlassPane()));

		mCompPanel.add(mCompSCFLFRotary);
		mCompPanel.add(mCompSCFLFTextField);
		mCompPanel.add(mCompSCFHFRotary);
		mCompPanel.add(mCompSCFHFTextField);
		mCompPanel.add(mCompSCInOutLEDSwitch);
		mCompPanel.add(mCompKneeLEDSwitch);
		mCompPanel.add(mCompAttackRotary);
		mCompPanel.add(mCompAttackTextField);
		mCompPanel.add(mCompReleaseRotary);
		mCompPanel.add(mCompReleaseTextField);
		mCompPanel.add(mCompAutoLEDSwitch);
		mCompPanel.add(mCompThresholdMeter);
		mCompPanel.add(mCompThresholdRotary);
		mCompPanel.add(mCompThresholdTextField);
		mCompPanel.add(mCompGRMeter);
		mCompPanel.add(mCompRatioRotary);
		mCompPanel.add(mCompRatioTextField);
		mCompPanel.add(mCompGainRotary);
		mCompPanel.add(mCompOutLeftChannelMeter);
		mCompPanel.add(mCompOutRightChannelMeter);
		mCompPanel.add(mCompGainTextField);
		mCompPanel.add(mCompInOutLEDSwitch);
		mCompPanel.add(mCompAttackLabel);
		mCompPanel.add(mCompReleaseLabel);
		mCompPanel.add(mCompParallelLabel);
		mCompPanel.add(mCompressorTypeComboBoxIntermediate.mCompressorCombo);
		mCompPanel.add(mCompSCLabelPanel);


		if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
			mCompPanel.add(mCompSideChainComboBoxIntermediate.mSideChainCombo);
	}

	private void LayoutLimiter()
	{
		mLimPanel.setLayout(new cRuntimeLayout(getClass(), mLimPanel, false,
										  	  mInternalFrame.GetGlassPane()));

		mLimPanel.add(mLimSCInOutLEDSwitch);
		mLimPanel.add(mLimSCFHFTextField);
		mLimPanel.add(mLimSCFHFRotary);
		mLimPanel.add(mLimSCFLFTextField);
		mLimPanel.add(mLimSCFLFRotary);
		mLimPanel.add(mLimThresholdMeter);
		mLimPanel.add(mLimOutLeftChannelMeter);
		mLimPanel.add(mLimOutRightChannelMeter);
		mLimPanel.add(mLimDeEssGRMeter);
		mLimPanel.add(mLimThresholdRotary);
		mLimPanel.add(mLimThresholdTextField);
		mLimPanel.add(mLimDeEssInOutSwitch);
		mLimPanel.add(mLimDeEssLimiterSwitch);
		mLimPanel.add(mDeEssOutLeftChannelMeter);
		mLimPanel.add(mDeEssOutRightChannelMeter);
		mLimPanel.add(mDeEssReductionRotary);
		mLimPanel.add(mDeEssReductionTextField);
		mLimPanel.add(mDeEssFrequencyRotary);
		mLimPanel.add(mDeEssFrequencyTextField);
		mLimPanel.add(mLimDeEssDeEssSwitch);
		mLimPanel.add(mLimDeEssTopLabel);
		mLimPanel.add(mLimDeEssBottomLabel);
	}

	private void LayoutFader()
	{
		mFaderPanel.setLayout(new cRuntimeLayout(getClass(), mFaderPanel, false,
											   mInternalFrame.GetGlassPane()));

		mFaderPanel.add(mFader);
		mFaderPanel.add(mFaderMeterLeft);
		if (mStereo)
			mFaderPanel.add(mFaderMeterRight);
		mFaderPanel.add(mFaderMuteSwitch);
		mFaderPanel.add(mFaderPAFLSwitch);
		mFaderPanel.add(mFaderMeterMono);

		if (mDirectOutputBlock != null)
			mFaderPanel.add(mDirectOutputBlock);
	}

	private void LayoutGEQ()
	{
		mGEQPanel.setLayout(new cRuntimeLayout(getClass(), mGEQPanel,
											   false, mInternalFrame.GetGlassPane()));

		mGEQFaderPanel.setLayout( new BoxLayout(mGEQFaderPanel, BoxLayout.X_AXIS));
		for (int FaderIndex = 0; FaderIndex < 28; FaderIndex++)
		{
			mGEQFaderPanel.add(mGEQFaders[FaderIndex]);
			mGEQFaderPanel.add(Box.createHorizontalStrut(4));
		}

		mGEQOutLeftChannelMeter.setName("GEQLeftChannelMeter");
		mGEQOutRightChannelMeter.setName("GEQRightChannelMeter");
		mGEQFaderPanel.setName("GEQFaderPanel");
		mGEQInOutLEDSwitch.setName("GEQBypassSwitch");
		mGEQTypeComboPanel.setName("GEQTypeCombo");

		mGEQPanel.add(mGEQOutLeftChannelMeter);
		mGEQPanel.add(mGEQOutRightChannelMeter);
		mGEQPanel.add(mGEQFaderPanel);
		mGEQPanel.add(mGEQInOutLEDSwitch);
		mGEQPanel.add(mGEQTypeComboPanel);
	}

	private void LinkComponents()
	{
		if (mChannelStripType.IsMixesChannelType())
		{
			LinkPEQ();
			LinkGEQ();
			LinkComp();
			LinkLimiter();
		}
		else
		{
			LinkPreAmp(0);
			LinkGate();
			LinkPEQ();
			LinkComp();
			LinkLimiter();
		}
		LinkLibraries();
	}

}
