package com.galderex.ilivesystemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJFader;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTextFieldWithUserControledFader;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.fxunits.cFXIdentity;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.JButton;
import javax.swing.JPanel;

public class cFXProcessingPanel extends ciLiveWindowBase
{
	private int mFXUnit;
	
	private cFaderImages mFaderImages;
	private cMeterImages mMeterImages;
	
	private cFontManager mFontManager;
	
	private cJPanelImageBorder mFXPanelButtonsPanel;
	private JButton mFrontPanelButton;
	private JButton mBackPanelButton;
	
	private JPanel mFXSendComponentPanel;
	
	private cJTickedBarMeter mFXSendMonoChannelMeter;
	private cJTickedBarMeter mFXSendLeftChannelMeter;
	private cJTickedBarMeter mFXSendRightChannelMeter;
	private cJFader mFXSendFader;
	private cJTextFieldWithUserControledFader mFXSendJTextFieldWithTFTFader;
	private cJSwingLatchingSwitch mFXSendPAFLSwitch;
	private cJSwingLatchingSwitch mFXSendMuteSwitch;
	private cJLabel mFXSendLabel;
	private JPanel mFXSendPEQSpacerPanel;
	private cJFader mFXSendDirectOutFader;
	private cJTextFieldWithUserControledFader mFXSendDirectOutTextFieldWithTFTFader;
	private cJLabel mFXSendDirectOutTrimLabel;
	private cJLabel mFXSendDirectOutSourceLabel;
	private cJLabel mFXSendDirectOutFollowFaderLabel;
	private cJLabel mFXSendDirectOutFollowMuteLabel;
	
	
	/**
	 * Lays out the Front Panel and Back Panel buttons in one column. Equal weighty with PAGE_START
	 * and PAGE_END anchors pushes one button to the top and the other to the bottom.
	 */
	private void CreatePanelButtons()
		{
			mFrontPanelButton = new cEditorJButton("Front Panel", cIdentity.eEditorButtonStyle.MEDIUM);
			mBackPanelButton = new cEditorJButton("Back Panel", cIdentity.eEditorButtonStyle.MEDIUM);
	    
			// Each button gets its own instance of the same listener class.
			mFrontPanelButton.addActionListener(new cFrontBackButtonActionListener());
			mBackPanelButton.addActionListener(new cFrontBackButtonActionListener());
			
			GridBagConstraints GBConst = new GridBagConstraints();
			
			GBConst.gridx=0;
			GBConst.gridy=0;
			GBConst.gridwidth=1;
			GBConst.gridheight=1;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.PAGE_START;
			GBConst.insets= new Insets(0, 0, 0, 0);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			mFXPanelButtonsPanel.add(mFrontPanelButton,GBConst);
	         
			GBConst.gridx=0;
			GBConst.gridy=1;
			GBConst.gridwidth=1;
			GBConst.gridheight=1;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.PAGE_END;
			GBConst.insets= new Insets(0, 0, 0, 0);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			mFXPanelButtonsPanel.add(mBackPanelButton,GBConst);
		}
	
	/**
	 * Builds the send strip's controls and places them on mFXSendComponentPanel with
	 * GridBagLayout, then hides the panel. GridBagLayout copies the constraints on each add, so
	 * reusing one GBConst object and overwriting its fields does not disturb components already
	 * added.
	 */
	private void CreateSendPanelComponents()
		{
			GridBagConstraints GBConst = new GridBagConstraints();
			// Fixed size for the three direct-out information labels, so their column keeps the
			// same width whatever text they later hold.
			Dimension DirectStringSize = new Dimension(143,18);
		
			mFXSendLabel = new cJLabel("",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mFontManager);
			
			// The names passed to meters, faders and switches are 1-based and zero-padded, so unit
			// 0 gives "FX 01 Send Meter M".
			mFXSendMonoChannelMeter = new cJTickedBarMeter(mInternalFrame,0,
					mLiveManager.GetMeterRepeater(),
					mMeterImages.mMonoMeter120Off,mMeterImages.mMonoMeter120On,
					1,1,-7680,4608,32767,-768,4608,
					mAHNet,String.format("FX %02d Send Meter %s",mFXUnit+1,"M"),mTraceManager);
					
			mFXSendLeftChannelMeter = new cJTickedBarMeter(mInternalFrame,0,
					mLiveManager.GetMeterRepeater(),
					mMeterImages.mStereoLeftMeter120Off,mMeterImages.mStereoLeftMeter120On,
					1,1,-7680,4608,32767,-768,4608,
					mAHNet,String.format("FX %02d Send Meter %s",mFXUnit+1,"L"),mTraceManager);
			
			mFXSendRightChannelMeter = new cJTickedBarMeter(mInternalFrame,0,
					mLiveManager.GetMeterRepeater(),
					mMeterImages.mStereoRightMeter120Off,mMeterImages.mStereoRightMeter120On,
					1,1,-7680,4608,32767,-768,4608,
					mAHNet,String.format("FX %02d Send Meter %s",mFXUnit+1,"R"),mTraceManager);

			// The send fader and the direct-out fader are built the same way and differ only in
			// their name string.
			mFXSendFader = new cJFader(mFaderImages.mFXFaderTFTUnconnectedBackgroundImage,
				mFaderImages.mFXFaderTFTUnconnectedImage,true,mAHNet,8,
				String.format("FX %02d Send Fader",mFXUnit+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP,
				mTraceManager);

			// Wraps the fader with a text field, and it is this wrapper that goes into the layout,
			// not the bare fader.
			mFXSendJTextFieldWithTFTFader = new cJTextFieldWithUserControledFader(mFXSendFader,mFontManager);
			
	    // An empty, transparent panel the size of a small-medium button holds open rows 1 to 3 of
	    // column 0.
	    mFXSendPEQSpacerPanel = new JPanel();
	    cUtilityMethods.MakeTransparent(mFXSendPEQSpacerPanel);
	    cUtilityMethods.SetRigidSize(mFXSendPEQSpacerPanel, cIdentity.SMALL_MEDIUM_BUTTON_SIZE.width, cIdentity.SMALL_MEDIUM_BUTTON_SIZE.height);
	    
	    mFXSendPAFLSwitch = new cJSwingLatchingSwitch(mAHNet,String.format("FX %02d Send PAFL",mFXUnit+1),
				"PAFL",cIdentity.SMALL_MEDIUM_BUTTON_SIZE, cIdentity.DEFAULT_BUTTON_FONT,mTraceManager);
			
	    mFXSendMuteSwitch = new cJSwingLatchingSwitch(mAHNet,String.format("FX %02d Send Mute",mFXUnit+1),
				"Mute",cIdentity.SMALL_MEDIUM_BUTTON_SIZE, cIdentity.DEFAULT_BUTTON_FONT,mTraceManager);
	    
			//Direct Out
			
			mFXSendDirectOutFader = new cJFader(mFaderImages.mFXFaderTFTUnconnectedBackgroundImage,
				mFaderImages.mFXFaderTFTUnconnectedImage,true,mAHNet,8,
				String.format("FX %02d Send Direct Out Fader",mFXUnit+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP,
				mTraceManager);

			mFXSendDirectOutTextFieldWithTFTFader = new cJTextFieldWithUserControledFader(mFXSendDirectOutFader,mFontManager);

			mFXSendDirectOutTrimLabel = new cJLabel("Trim",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
			mFXSendDirectOutSourceLabel = new cJLabel("",cFXIdentity.LABEL_FX_DIRECT_OUT_INFORMATION_LABEL_STYLE,mFontManager);
			mFXSendDirectOutFollowFaderLabel = new cJLabel("",cFXIdentity.LABEL_FX_DIRECT_OUT_INFORMATION_LABEL_STYLE,mFontManager);
			mFXSendDirectOutFollowMuteLabel = new cJLabel("",cFXIdentity.LABEL_FX_DIRECT_OUT_INFORMATION_LABEL_STYLE,mFontManager);
			
			//Set the label widths
			cUtilityMethods.SetRigidSize(mFXSendDirectOutSourceLabel,DirectStringSize);
			cUtilityMethods.SetRigidSize(mFXSendDirectOutFollowFaderLabel,DirectStringSize);
			cUtilityMethods.SetRigidSize(mFXSendDirectOutFollowMuteLabel,DirectStringSize);			
			
			GBConst.gridx=0;
			GBConst.gridy=0;
			GBConst.gridwidth=4;
			GBConst.gridheight=1;
			GBConst.fill=GridBagConstraints.HORIZONTAL;
			GBConst.anchor=GridBagConstraints.FIRST_LINE_START;
			GBConst.insets= new Insets(0, 3, 0, 0);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			// The title spans columns 0 to 3 across the top row. Column 4 stays free for the fader
			// and its Trim label.
			mFXSendComponentPanel.add(mFXSendLabel,GBConst);
			
	    
	    //PEQ Spacer Panel
	    
	    GBConst.gridx=0;
			GBConst.gridy=1;
			GBConst.gridwidth=1;
			GBConst.gridheight=3;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.CENTER;
			GBConst.insets= new Insets(8, 0, 0, 0);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			mFXSendComponentPanel.add(mFXSendPEQSpacerPanel,GBConst);
				    	      
			//PAFL
			
	    GBConst.gridx=0;
			GBConst.gridy=4;
			GBConst.gridwidth=1;
			GBConst.gridheight=2;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.PAGE_END;
			GBConst.insets= new Insets(10, 0, 2, 0);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			mFXSendComponentPanel.add(mFXSendPAFLSwitch,GBConst);
			
			//Send level meters
			
	    GBConst.gridx=1;
			GBConst.gridy=0;
			GBConst.gridwidth=2;
			GBConst.gridheight=6;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.PAGE_END;
			GBConst.insets= new Insets(6, 0, 2, 0);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			mFXSendComponentPanel.add(mFXSendMonoChannelMeter,GBConst);
			
	    GBConst.gridx=1;
			GBConst.gridy=0;
			GBConst.gridwidth=1;
			GBConst.gridheight=6;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.LAST_LINE_END;
			GBConst.insets= new Insets(6, 0, 2, 0);
			GBConst.weightx=0.5;
			GBConst.weighty=1.0;
			// The left and right meters have weightx 0.5 each, so the two meter columns share
			// extra width equally.
			mFXSendComponentPanel.add(mFXSendLeftChannelMeter,GBConst);
			
			//Spacer panel
					
			JPanel Spacer = new JPanel();
			cUtilityMethods.SetRigidSize(Spacer, mFXSendLeftChannelMeter.getPreferredSize());
			cUtilityMethods.MakeTransparent(Spacer);
			mFXSendComponentPanel.add(Spacer,GBConst);
			
	    GBConst.gridx=2;
			GBConst.gridy=0;
			GBConst.gridwidth=1;
			GBConst.gridheight=6;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.LAST_LINE_START;
			GBConst.insets= new Insets(6, 0, 2, 0);
			GBConst.weightx=0.5;
			GBConst.weighty=1.0;
			mFXSendComponentPanel.add(mFXSendRightChannelMeter,GBConst);
			
			//Spacer panel
			
			Spacer = new JPanel();
			cUtilityMethods.SetRigidSize(Spacer, mFXSendRightChannelMeter.getPreferredSize());
			cUtilityMethods.MakeTransparent(Spacer);
			mFXSendComponentPanel.add(Spacer,GBConst);
			
			//Mute
			
	    GBConst.gridx=3;
			GBConst.gridy=4;
			GBConst.gridwidth=1;
			GBConst.gridheight=2;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.PAGE_END;
			GBConst.insets= new Insets(10, 0, 2, 0);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			mFXSendComponentPanel.add(mFXSendMuteSwitch,GBConst);
			
			//Send level fader
			
	    GBConst.gridx=4;
			GBConst.gridy=0;
			GBConst.gridwidth=1;
			GBConst.gridheight=6;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.LAST_LINE_END;
			GBConst.insets= new Insets(2, 2, 2, 4);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			mFXSendComponentPanel.add(mFXSendJTextFieldWithTFTFader,GBConst);
			
			//Direct outs section
			
			GBConst.gridx=0;
			GBConst.gridy=1;
			GBConst.gridwidth=1;
			GBConst.gridheight=1;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.LINE_START;
			GBConst.insets= new Insets(8, 6, 0, 0);
			// With weightx 0 these labels add no claim on extra horizontal space.
			GBConst.weightx=0.0;
			GBConst.weighty=1.0;
			mFXSendComponentPanel.add(mFXSendDirectOutSourceLabel,GBConst);
			
			GBConst.gridx=0;
			GBConst.gridy=2;
			GBConst.gridwidth=1;
			GBConst.gridheight=1;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.LINE_START;
			GBConst.insets= new Insets(0, 6, 0, 0);
			GBConst.weightx=0.0;
			GBConst.weighty=1.0;
			mFXSendComponentPanel.add(mFXSendDirectOutFollowFaderLabel,GBConst);
			
			// The bottom inset of 8 on the last label matches the top inset of 8 on the first, so
			// the group of three labels is padded evenly.
			GBConst.gridx=0;
			GBConst.gridy=3;
			GBConst.gridwidth=1;
			GBConst.gridheight=1;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.LINE_START;
			GBConst.insets= new Insets(0, 6, 8, 0);
			GBConst.weightx=0.0;
			GBConst.weighty=1.0;
			mFXSendComponentPanel.add(mFXSendDirectOutFollowMuteLabel,GBConst);
			
			// The Trim label sits in the top cell of column 4, with right padding, and overlaps
			// the top of the fader column.
			GBConst.gridx=4;
			GBConst.gridy=0;
			GBConst.gridwidth=1;
			GBConst.gridheight=1;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.FIRST_LINE_END;
			GBConst.insets= new Insets(0, 0, 0, 20);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			mFXSendComponentPanel.add(mFXSendDirectOutTrimLabel,GBConst);
			
			// The direct-out fader takes the same cells as the send fader, column 4, rows 0 to 5,
			// with a slightly different right inset.
			GBConst.gridx=4;
			GBConst.gridy=0;
			GBConst.gridwidth=1;
			GBConst.gridheight=6;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.LAST_LINE_END;
			GBConst.insets= new Insets(2, 0, 2, 5);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			mFXSendComponentPanel.add(mFXSendDirectOutTextFieldWithTFTFader,GBConst);
			
			// The panel is built hidden. It is not shown anywhere in this method.
			mFXSendComponentPanel.setVisible(false);
		}
	

}
