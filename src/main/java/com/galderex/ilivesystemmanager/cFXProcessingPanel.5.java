package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTFTControllablePot;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cProcIndicationButton;
import com.galderex.gui.cTFTControllableAffinePotIcons;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/****************************************************************************************/
/*   Class cFXProcessingPanel Declaration	                                            */
/****************************************************************************************/
public class cFXProcessingPanel extends ciLiveWindowBase
{



	
	/***************************************************************************************/
	/*   Define Variables                                                                  */
	/***************************************************************************************/	

	// Specifies the Unit At This Instant being Configured
	private int mFXUnit;
	// Meter Images
	private cMeterImages mMeterImages;
	private cTFTControllableAffinePotIcons mTFTControllableAffinePotIcons;
	private cFontManager mFontManager;

	private cJSwingLatchingSwitch mFXInsertInSwitch, mFXInsertSecondInSwitch;
	private cJTFTControllablePot mFXInsertWetDryControl;
	private cJSwingLatchingSwitch mFXInsertSendPAFLSwitch;
	private cJTickedBarMeter mFXInsertSendMonoChannelMeter;
	private cJTickedBarMeter mFXInsertSendSecondMonoChannelMeter;
	private cJTickedBarMeter mFXInsertSendLeftChannelMeter;
	private cJTickedBarMeter mFXInsertSendRightChannelMeter;
	private JPanel mFXInsertSendSecondMonoChannelMeterPadLeft;
	private JPanel mFXInsertSendSecondMonoChannelMeterPadMiddle;
	
	private cJSwingLatchingSwitch mFXInsertReturnPAFLSwitch;
	private cProcIndicationButton mInsertedDynamicFXButton;
	private cJTickedBarMeter mFXInsertReturnMonoChannelMeter;
	private cJTickedBarMeter mFXInsertReturnLeftChannelMeter;
	private cJTickedBarMeter mFXInsertReturnRightChannelMeter;
	
	private JPanel mFXInsertInComponentPanel;
	private cJLabel mFXInsertLabel;
	private cJLabel mFXInsertChannelNameLabel;
	private cJLabel mFXInsertSecondChannelNameLabel;
	private cJLabel mFXInsertBypassedLabel;
	
	private JPanel mFXInsertWetDryComponentPanel;
	private cJLabel mFXInsertWetDryLabel;
	private JPanel mFXInsertWetDryPanel;
	
	private JPanel mFXInsertSendComponentPanel;
	private cJLabel mFXInsertSendPAFLLabel1;
	private cJLabel mFXInsertSendPAFLLabel2;
	private JPanel mFXInsertSendPAFLPanel;
	
	private JPanel mFXInsertReturnComponentPanel;
	private cJLabel mFXInsertReturnPAFLLabel1;
	private cJLabel mFXInsertReturnPAFLLabel2;
	private JPanel mFXInsertReturnPAFLPanel;
	/***************************************************************************************/
	/*   Define Class                                                               */
	/***************************************************************************************/	
	private class cFXInsertBypassedActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Any state other than OFF clears the warning, so the label only reads "Insert
			// Bypassed" while the In switch is OFF.
			if( mFXInsertInSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF )
			{
				mFXInsertBypassedLabel.SetText("Insert Bypassed");
			}
			else
			{
				// A single space rather than an empty string keeps the label's text height, so the
				// rows below do not shift when the warning is cleared.
				mFXInsertBypassedLabel.SetText(" ");
			}

		}
	}	
	
	/**
	 * Builds the insert controls, meters and labels for the FX unit in mFXUnit and places them
	 * into the four component panels. mFXInsertInComponentPanel, mFXInsertSendComponentPanel,
	 * mFXInsertWetDryComponentPanel and mFXInsertReturnComponentPanel must already exist, and so
	 * must mInsertedDynamicFXButton, or the add calls below throw a NullPointerException. All four
	 * panels end up hidden.
	 */
	private void CreateFXInsertComponents()               
	{
		// Define Variables
		GridBagConstraints GBConst = new GridBagConstraints();
		Dimension PaflSpacerSize = cIdentity.SMALL_MEDIUM_BUTTON_SIZE;
		Dimension SpacerSize = new Dimension(20,0);
			Dimension MeterLeftSpacerSize = new Dimension(20, 120);
			Dimension MeterMidleSpacerSize = new Dimension(6, 120);
		mFXInsertLabel = new cJLabel("Insert",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mFontManager);
		mFXInsertChannelNameLabel = new cJLabel(" ",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE , mFontManager);
		mFXInsertSecondChannelNameLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		// The label starts out reading "Insert Bypassed" and is only updated when the In switch
		// fires its action listener.
		mFXInsertBypassedLabel = new cJLabel("Insert Bypassed", cJLabel.eLabelStyle.SWISSC_BOLD_14_C_255_0_0, mFontManager );
		// The network name uses the unit number plus one, padded to two digits, so unit 0 becomes
		// "FX 01 Insert In".
		mFXInsertInSwitch = new cJSwingLatchingSwitch(mAHNet ,String.format("FX %02d Insert In",mFXUnit+1), "In",true, cIdentity.SMALL_MEDIUM_BUTTON_SIZE,cIdentity.DEFAULT_BUTTON_FONT, mTraceManager );		
		// The listener reads mFXInsertBypassedLabel, so that label must be created before the
		// switch can fire; here it is built on the line above.
		mFXInsertInSwitch.addActionListener(new cFXInsertBypassedActionListener());
		mFXInsertSecondInSwitch = new cJSwingLatchingSwitch( mAHNet, String.format( "FX %02d Insert Second In", mFXUnit+1 ), "In", true, cIdentity.SMALL_MEDIUM_BUTTON_SIZE,cIdentity.DEFAULT_BUTTON_FONT, mTraceManager );
		
		mFXInsertWetDryPanel = new JPanel();
		mFXInsertWetDryPanel.setBackground(null);
		mFXInsertWetDryPanel.setOpaque(false);
		
		mFXInsertWetDryLabel = new cJLabel("Dry / Wet",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);		
		// The pot is built with the values 0 and 44, and its network name follows the same "FX
		// %02d" pattern as the switches.
		mFXInsertWetDryControl = new cJTFTControllablePot(0,44, false,mAHNet ,String.format("FX %02d Insert Wet Dry",mFXUnit+1), mTFTControllableAffinePotIcons, mTraceManager );		
		
		AssembleLabeledComponentPanel(mFXInsertWetDryPanel, mFXInsertWetDryLabel, mFXInsertWetDryControl);
		AddUserControlListener(mFXInsertWetDryControl);
		
		mFXInsertSendPAFLPanel = new JPanel();
		mFXInsertSendPAFLPanel.setBackground(null);
		mFXInsertSendPAFLPanel.setOpaque(false);
		mFXInsertSendPAFLLabel1 = new cJLabel("Insert",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mFXInsertSendPAFLLabel2 = new cJLabel("Send",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mFXInsertSendPAFLSwitch = new cJSwingLatchingSwitch(mAHNet ,String.format("FX %02d Insert Input PAFL",mFXUnit+1), "PAFL", cIdentity.SMALL_MEDIUM_BUTTON_SIZE,cIdentity.DEFAULT_BUTTON_FONT, mTraceManager );		
		
		// This empty spacer is the size of a small medium button and sits where a PAFL switch
		// would go. mFXInsertSendPAFLSwitch itself is never added to any panel here.
		JPanel TempPaflSpacerPanel = new JPanel();
		TempPaflSpacerPanel.setBackground(null);
		TempPaflSpacerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(TempPaflSpacerPanel, PaflSpacerSize);
		AssembleDoubleLabeledComponentPanel(mFXInsertSendPAFLPanel, mFXInsertSendPAFLLabel1 ,mFXInsertSendPAFLLabel2, TempPaflSpacerPanel);
		// All send and return meters share the same numeric scale arguments, so a change to one
		// scale should be made to all seven meters. They differ only in their images and their
		// "M", "M2", "L" or "R" suffix.
		mFXInsertSendMonoChannelMeter = new cJTickedBarMeter(mInternalFrame,0,mLiveManager.GetMeterRepeater(),mMeterImages.mMonoMeter120Off,mMeterImages.mMonoMeter120On, 1,1, -7680,  4608, 32767,-768,4608,mAHNet, String.format("FX %02d Insert Send Meter %s",mFXUnit+1, "M"), mTraceManager);
		mFXInsertSendSecondMonoChannelMeter = new cJTickedBarMeter( mInternalFrame, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mMonoMeter120Off, mMeterImages.mMonoMeter120On, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format( "FX %02d Insert Send Meter %s", mFXUnit + 1, "M2" ), mTraceManager );
		mFXInsertSendLeftChannelMeter = new cJTickedBarMeter(mInternalFrame,0,mLiveManager.GetMeterRepeater(),mMeterImages.mStereoLeftMeter120Off,mMeterImages.mStereoLeftMeter120On, 1,1,-7680, 4608, 32767, -768, 4608,mAHNet,String.format("FX %02d Insert Send Meter %s",mFXUnit+1, "L"), mTraceManager);		
		mFXInsertSendRightChannelMeter = new cJTickedBarMeter(mInternalFrame,0,mLiveManager.GetMeterRepeater(),mMeterImages.mStereoRightMeter120Off,mMeterImages.mStereoRightMeter120On, 1,1,-7680, 4608, 32767, -768, 4608,mAHNet,String.format("FX %02d Insert Send Meter %s",mFXUnit+1, "R"), mTraceManager);		
		
		// The left and middle pads are filled with the panel's inner colour and have a fixed
		// height of 120, the same height as the 120 meter images, so they line up with the meters.
		mFXInsertSendSecondMonoChannelMeterPadLeft = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR,new GridBagLayout());
		cUtilityMethods.SetRigidSize(mFXInsertSendSecondMonoChannelMeterPadLeft, MeterLeftSpacerSize);
		mFXInsertSendSecondMonoChannelMeterPadMiddle = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR,new GridBagLayout());
		//Set the colour of the middle panel
		mFXInsertSendSecondMonoChannelMeterPadMiddle.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		cUtilityMethods.SetRigidSize(mFXInsertSendSecondMonoChannelMeterPadMiddle, MeterMidleSpacerSize);
		
		//Create Send Control panel
		JPanel SendControlPanel = new JPanel();
		SendControlPanel.setLayout(new BoxLayout(SendControlPanel, BoxLayout.X_AXIS));
		SendControlPanel.setBackground(null);
		SendControlPanel.setOpaque(false);
		
		//Send Control Configuration
		mFXInsertSendPAFLPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		// In a BoxLayout X_AXIS row, giving every child BOTTOM_ALIGNMENT lines up their bottom
		// edges even though the PAFL panel and the meters differ in height.
		mFXInsertSendPAFLPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertSendMonoChannelMeter.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertSendMonoChannelMeter.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertSendSecondMonoChannelMeter.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertSendSecondMonoChannelMeter.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertSendLeftChannelMeter.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertSendLeftChannelMeter.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertSendRightChannelMeter.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertSendRightChannelMeter.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertSendSecondMonoChannelMeterPadLeft.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertSendSecondMonoChannelMeterPadLeft.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertSendSecondMonoChannelMeterPadMiddle.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertSendSecondMonoChannelMeterPadMiddle.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		
		// The add order sets the left to right order of the send row: pad, PAFL panel, a 20 pixel
		// gap, the mono meter, the 6 pixel middle pad, the second mono meter, then the left and
		// right meters.
		SendControlPanel.add(mFXInsertSendSecondMonoChannelMeterPadLeft);		
		SendControlPanel.add(mFXInsertSendPAFLPanel);		
		SendControlPanel.add(Box.createRigidArea(SpacerSize));		
		SendControlPanel.add(mFXInsertSendMonoChannelMeter);
		SendControlPanel.add(mFXInsertSendSecondMonoChannelMeterPadMiddle);
		SendControlPanel.add(mFXInsertSendSecondMonoChannelMeter);
		SendControlPanel.add(mFXInsertSendLeftChannelMeter);
		SendControlPanel.add(mFXInsertSendRightChannelMeter);
		
		mFXInsertReturnPAFLPanel = new JPanel();
		mFXInsertReturnPAFLPanel.setBackground(null);
		mFXInsertReturnPAFLPanel.setOpaque(false);
		mFXInsertReturnPAFLLabel1 = new cJLabel("Insert",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mFXInsertReturnPAFLLabel2 = new cJLabel("Return",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mFXInsertReturnPAFLSwitch = new cJSwingLatchingSwitch(mAHNet ,String.format("FX %02d Insert Output PAFL",mFXUnit+1), "PAFL", cIdentity.SMALL_MEDIUM_BUTTON_SIZE,cIdentity.DEFAULT_BUTTON_FONT,mTraceManager );		
		
		// A new spacer panel is created here because a Swing component can have only one parent;
		// reusing the send spacer would take it out of the send panel.
		TempPaflSpacerPanel = new JPanel();
		TempPaflSpacerPanel.setBackground(null);
		TempPaflSpacerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(TempPaflSpacerPanel, PaflSpacerSize);
		AssembleDoubleLabeledComponentPanel(mFXInsertReturnPAFLPanel, mFXInsertReturnPAFLLabel1 ,mFXInsertReturnPAFLLabel2, TempPaflSpacerPanel);
		mFXInsertReturnMonoChannelMeter = new cJTickedBarMeter(mInternalFrame,0,mLiveManager.GetMeterRepeater(),mMeterImages.mMonoMeter120Off,mMeterImages.mMonoMeter120On, 1,1, -7680,  4608, 32767,-768,4608,mAHNet,String.format("FX %02d Insert Return Meter %s",mFXUnit+1, "M"), mTraceManager);		
		mFXInsertReturnLeftChannelMeter = new cJTickedBarMeter(mInternalFrame,0,mLiveManager.GetMeterRepeater(),mMeterImages.mStereoLeftMeter120Off,mMeterImages.mStereoLeftMeter120On, 1,1,-7680, 4608, 32767, -768, 4608,mAHNet,String.format("FX %02d Insert Return Meter %s",mFXUnit+1, "L"), mTraceManager);		
		mFXInsertReturnRightChannelMeter = new cJTickedBarMeter(mInternalFrame,0,mLiveManager.GetMeterRepeater(),mMeterImages.mStereoRightMeter120Off,mMeterImages.mStereoRightMeter120On, 1,1,-7680, 4608, 32767, -768, 4608,mAHNet,String.format("FX %02d Insert Return Meter %s",mFXUnit+1, "R"), mTraceManager);		

		//Create Return Control panel
		JPanel ReturnControlPanel = new JPanel();
		ReturnControlPanel.setLayout(new BoxLayout( ReturnControlPanel, BoxLayout.X_AXIS));
		ReturnControlPanel.setBackground(null);
		ReturnControlPanel.setOpaque(false);
		
		//Return Control Configuration
		mFXInsertReturnPAFLPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertReturnPAFLPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertReturnMonoChannelMeter.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertReturnMonoChannelMeter.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertReturnLeftChannelMeter.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertReturnLeftChannelMeter.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertReturnRightChannelMeter.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertReturnRightChannelMeter.setAlignmentY(Component.BOTTOM_ALIGNMENT);
	
		// The return row has the same layout as the send row but with no pads and no second mono
		// meter.
		ReturnControlPanel.add(mFXInsertReturnPAFLPanel);		
		ReturnControlPanel.add(Box.createRigidArea(SpacerSize));
		ReturnControlPanel.add(mFXInsertReturnMonoChannelMeter);
		ReturnControlPanel.add(mFXInsertReturnLeftChannelMeter );		
		ReturnControlPanel.add(mFXInsertReturnRightChannelMeter );		
		
		
		// Every constraint field is set again for each cell because the one GridBagConstraints
		// object is reused. GridBagLayout copies the constraints when a component is added, so
		// each add takes a snapshot of the values set just before it.
		GBConst.gridx = 0;
		GBConst.gridy = 0;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0,3,0,0);
		GBConst.weightx = 1.0;	
		GBConst.weighty = 0.0;	
		mFXInsertInComponentPanel.add(mFXInsertLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0,3,0,0);
		GBConst.weightx = 1.0;	
		GBConst.weighty = 0.0;	
		mFXInsertInComponentPanel.add(mFXInsertChannelNameLabel, GBConst);

		// weighty 1.0 lets the switch rows take up the spare vertical space, while the label rows
		// keep their natural height.
		GBConst.gridx = 0;
		GBConst.gridy = 2;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;	
		GBConst.weighty = 1.0;	
		mFXInsertInComponentPanel.add(mFXInsertInSwitch, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 3;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets(0,0,20,0); 
		GBConst.weightx = 1.0;	
		GBConst.weighty = 0.0;	
		mFXInsertInComponentPanel.add(mFXInsertBypassedLabel, GBConst);
		
		// This shares gridy 3 with the bypassed label above, so both occupy the same cell; the
		// bypassed label sits at the bottom with a 20 pixel bottom inset and this name label sits
		// at the top left.
		GBConst.gridx = 0;
		GBConst.gridy = 3;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0,3,0,0);
		GBConst.weightx = 1.0;	
		GBConst.weighty = 0.0;	
		mFXInsertInComponentPanel.add(mFXInsertSecondChannelNameLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 4;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;	
		GBConst.weighty = 1.0;	
		mFXInsertInComponentPanel.add(mFXInsertSecondInSwitch, GBConst);

		// Each component panel holds a single centred child at 0,0, except the wet/dry panel,
		// which also has the inserted dynamic FX button in row 1.
		GBConst.gridx = 0;
		GBConst.gridy = 0;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;	
		mFXInsertSendComponentPanel.add(SendControlPanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 0;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;	
		mFXInsertWetDryComponentPanel.add(mFXInsertWetDryPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;	
		mFXInsertWetDryComponentPanel.add(mInsertedDynamicFXButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;	
		mFXInsertReturnComponentPanel.add(ReturnControlPanel, GBConst);
		
		// All four panels start hidden, so other code has to make them visible before they appear.
		mFXInsertInComponentPanel.setVisible(false);	
		mFXInsertWetDryComponentPanel.setVisible(false);
		mFXInsertSendComponentPanel.setVisible(false);
		mFXInsertReturnComponentPanel.setVisible(false);
	}

}
