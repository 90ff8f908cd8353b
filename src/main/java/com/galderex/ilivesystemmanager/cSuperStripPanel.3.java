package com.galderex.ilivesystemmanager;
import com.galderex.common.cImageLoader;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJMultiStateButton;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJWidthTextField;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cPEQIntMess;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iInsertNetObjectParent;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class cSuperStripPanel extends ciLiveWindowBase
							  implements iInsertNetObjectParent
{
	private String mBaseObjectName;
	
	private cFontManager mFontManager;
	private boolean mStereo;
	
	private javax.swing.JPanel mPEQPanel;
	private cJAffineRotary[][] mPEQRotaryList;
	private cJTextFieldBase[][] mPEQTextFieldList;
	
	private cJMultiStateButton mPEQLowShelfLEDSwitch;
	private cJMultiStateButton mPEQHighShelfLEDSwitch;

	private cJTickedThreeColourBarMeter mPEQOutLeftChannelMeter;
	private cJTickedThreeColourBarMeter mPEQOutRightChannelMeter;
	private cJSwingLatchingSwitch mPEQInLEDSwitch;
	
	private javax.swing.JPanel mFullRangeLabelPanel;
	private cOnOffSwitch mFullRangeSwitch;
	private cJLabel mFullRangeLabel;
	private cJLabel mFullRangeLabel2;
	
	//==============================================================================================================================	
	// Private Methods
	//==============================================================================================================================
	
	private void CreatePEQ()
	{
		mPEQPanel = new JPanel();
		mPEQPanel.setName("PEQ");
		mPEQPanel.setOpaque(false);
		// Note that each rotary has its text field.
		mPEQRotaryList = new cJAffineRotary[ciLiveIdentity.ePEQTextFieldTypes.values().length][4];
		mPEQTextFieldList = new cJTextFieldBase[ciLiveIdentity.ePEQTextFieldTypes.values().length][4];
		
		Icon[] LIcons = new ImageIcon[3];
		Icon[] HIcons = new ImageIcon[3];
		Image BellLow = cImageLoader.loadImage(getClass(),"Images/Switch/BellLowSm.gif",mTraceManager);
		Image ShelfLow = cImageLoader.loadImage(getClass(),"Images/Switch/ShelfLowSm.gif",mTraceManager);
		Image HPass = cImageLoader.loadImage(getClass(),"Images/Switch/HighPassSm.gif",mTraceManager);
		Image BellHigh = cImageLoader.loadImage(getClass(),"Images/Switch/BellHighSm.gif",mTraceManager);
		Image ShelfHigh = cImageLoader.loadImage(getClass(),"Images/Switch/ShelfHighSm.gif",mTraceManager);
		Image LPass = cImageLoader.loadImage(getClass(),"Images/Switch/LowPassSm.gif",mTraceManager);
		LIcons[0] = new ImageIcon(ShelfLow);
		LIcons[1] = new ImageIcon(BellLow);
		LIcons[2] = new ImageIcon(HPass);
		HIcons[0] = new ImageIcon(ShelfHigh);
		HIcons[1] = new ImageIcon(BellHigh);
		HIcons[2] = new ImageIcon(LPass);
		
		int[] LModelVals = {cPEQIntMess.eParametricEqType.PEQ_LFSHELF.ordinal(), cPEQIntMess.eParametricEqType.PEQ_BELL.ordinal(), cPEQIntMess.eParametricEqType.PEQ_HPASS.ordinal()};
		int[] HModelVals = {cPEQIntMess.eParametricEqType.PEQ_HFSHELF.ordinal(), cPEQIntMess.eParametricEqType.PEQ_BELL.ordinal(), cPEQIntMess.eParametricEqType.PEQ_LPASS.ordinal()};
		
		mPEQLowShelfLEDSwitch = new cJMultiStateButton(mAHNet,mBaseObjectName + " PEQ Low Shelf Switch",LIcons,LModelVals,false,mTraceManager);
		mPEQHighShelfLEDSwitch = new cJMultiStateButton(mAHNet,mBaseObjectName + " PEQ High Shelf Switch",HIcons,HModelVals,false,mTraceManager);
		
		String RotaryName = " Rotary";
		
		cJTextFieldBase TextField;
		cJAffineRotary Rotary;
		
		// PEQ Width
		for (int i=0; i< 4; i++)
		{
			TextField = new cJWidthTextField(mAHNet,String.format("%s PEQ Width TFT Edit Box %02d", mBaseObjectName, i+1), 0x00, 0xF80, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);
			Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,0x00,mAHNet,String.format("%s PEQ Width TFT Edit Box %02d", mBaseObjectName+RotaryName, i+1), 0x00,0xF80, false,mTraceManager,270,225,2);
			TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
			TextField.setOpaque(false);
			TextField.setBackground(null);
			mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i] = Rotary;
			mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i] = TextField;
		}
		
		int index;
		// PEQ Frequency
		TextField = new cJFreqTextField(mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName, 1), 0x29CB, 0x6597, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);
		Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,0x29CB,mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName+RotaryName, 1), 0x29CB,0x6597, false,mTraceManager,270,225,2);
		index = 0;
		TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		TextField.setOpaque(false);
		TextField.setBackground(null);
		mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = Rotary;
		mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = TextField;
		
		TextField = new cJFreqTextField(mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName, 2), 0x3854, 0x8F63, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);
		Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,0x3854,mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName+RotaryName, 2), 0x3854,0x8F63, false,mTraceManager,270,225,2);
		index++;
		TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		TextField.setOpaque(false);
		TextField.setBackground(null);
		mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = Rotary;
		mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = TextField;
		
		TextField = new cJFreqTextField(mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName, 3), 0x7D62, 0xD5B5, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);
		Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,0x7D62,mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName+RotaryName, 3), 0x7D62,0xD5B5, false,mTraceManager,270,225,2);
		index++;
		TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		TextField.setOpaque(false);
		TextField.setBackground(null);
		mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = Rotary;
		mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = TextField;
		
		TextField = new cJFreqTextField(mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName, 4), 0xA162, 0xDD2E, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);
		Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,0xA162,mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName+RotaryName, 4), 0xA162,0xDD2E, false,mTraceManager,270,225,2);
		index++;
		TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		TextField.setOpaque(false);
		TextField.setBackground(null);
		mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = Rotary;
		mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = TextField;
		
		// PEQ Gain
		for (int i=0; i< 4; i++)
		{
			TextField = new cJGainTextField(mAHNet,String.format("%s PEQ Gain TFT Edit Box %02d", mBaseObjectName, i+1), 0x7100, 0x8F00, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);
			Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,0x7100,mAHNet,String.format("%s PEQ Gain TFT Edit Box %02d", mBaseObjectName+RotaryName, i+1), 0x7100,0x8F00, false,mTraceManager,270,225,2);
			TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
			TextField.setOpaque(false);
			TextField.setBackground(null);
			mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i] = Rotary;
			mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i] = TextField;
		}
		
		String PEQLeftOutMeterName = mBaseObjectName + " PEQ Left Out Meter";
		
		mPEQOutLeftChannelMeter = new cJTickedThreeColourBarMeter(mInternalFrame,0,mLiveManager.GetMeterRepeater(),
				-7680, 4608, 32767, -768, 4608,	mAHNet, PEQLeftOutMeterName, 5, 51, mTraceManager);

		String PEQRightOutMeterName = mBaseObjectName + " PEQ Right Out Meter";
		mPEQOutRightChannelMeter = new cJTickedThreeColourBarMeter(mInternalFrame,0,mLiveManager.GetMeterRepeater(),
				-7680, 4608, 32767, -768, 4608,	mAHNet, PEQRightOutMeterName, 5, 51, mTraceManager);
		mPEQOutRightChannelMeter.setVisible(mStereo);

		mPEQInLEDSwitch = new cJSwingLatchingSwitch(mAHNet,mBaseObjectName + " PEQ In Out Switch","In",true,cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT,mTraceManager);

		mFullRangeSwitch = new cOnOffSwitch(mAHNet,mBaseObjectName + " PEQ Full Range Switch",null,"20-20k","20-20k",mFontManager,mTraceManager);

		mFullRangeLabel = new cJLabel("20-20kHz",cJLabel.eLabelStyle.SWISSC_BOLD_10_C_WHITE,mFontManager);
		mFullRangeLabel2 = new cJLabel("Range",cJLabel.eLabelStyle.SWISSC_BOLD_10_C_WHITE,mFontManager);
		mFullRangeLabel.setForeground(ciLiveIdentity.PEQ_FULL_RANGE_ACTIVE_COLOR);
		mFullRangeLabel2.setForeground(ciLiveIdentity.PEQ_FULL_RANGE_ACTIVE_COLOR);
	
		mFullRangeLabelPanel = new JPanel(new GridBagLayout());
		mFullRangeLabelPanel.setVisible(false);
		cUtilityMethods.MakeTransparent(mFullRangeLabelPanel);
		cUtilityMethods.SetRigidSize(mFullRangeLabelPanel,45,26);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		mFullRangeLabelPanel.add(mFullRangeLabel,GBConst);
		GBConst.gridy++;
		mFullRangeLabelPanel.add(mFullRangeLabel2,GBConst);
	}
}
