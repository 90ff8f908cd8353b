package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cClearableButtonGroup;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
** Class to edit slave ES-A configuration
*/


public class  cSlaveESAPanel extends ciLiveWindowBase implements iDirectPopupMessageParent
{

	// The size of the panel
	private static final Dimension PANEL_SIZE =		new Dimension( 260, 445 );
	// The label style for all panel's labels
	private static final cJLabel.eLabelStyle	TEXT_STYLE = 	cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230;

	// Title of this panel
	private cJLabel					mTitle;


	// Message panel used to confirm Port A "editor" window
	private cMessagePanel 			mConfirmPortAConfig;
	// Text of Port A confirm message
	private static final String		mConfirmPortAMessage =		"Apply new EtherSound configuration to selected Mix Rack module?";


	// Font Manager
	private cFontManager				mFontManager;

	// Port A configuration control
	private cPortAConfigControl		mPortAConfigControl;

	// Apply button
	private cEditorJButton			mApply;
	// Cancel button
	private cEditorJButton			mCancel;

	// THe stage box number
	private int						mStageBoxNumber;


	// Constructor - everything is set up here
	public cSlaveESAPanel( iInternalFrame InternalFrame, iLiveManager LiveManager,
		int StageBoxNum )
	{
		super( InternalFrame, LiveManager );

		setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );

		// Read all parameters and create GUI correspondingly
		mFontManager = mLiveManager.GetFontManager();

		// Must be set before CreateComponents, because the Port A control reads it when applying
		// settings.
		mStageBoxNumber = StageBoxNum;

		// create Port A confirm message
		mConfirmPortAConfig =
			new cMessagePanel( this, "Slave Port A : Ethersound Config", mConfirmPortAMessage,
				cMessagePanel.eMessageType.APPLY_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager );

		// Create GUI components
		CreateComponents();

		// Add necessary listeners
		AddListeners();

		// and do the proper layout
		DoLayout();
   }

   // Destruct
	public void Destruct()
	{
	   // Destruct Port A config control
		if( mPortAConfigControl != null )
		{
			// Cleared after destructing so a second Destruct call skips it.
			mPortAConfigControl.Destruct();
			mPortAConfigControl = null;
		}

		super.Destruct();
	}


	// Method to create all GUI components
	private void CreateComponents()
	{
		String TitleStr = "Port A: Ethersound";

		mTitle =	new cJLabel( TitleStr, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mLiveManager.GetFontManager() );
		// The Port A control also creates mApply and mCancel, so DoLayout can only run after this.
		mPortAConfigControl =	new cPortAConfigControl();
	}
	// Method to do the proper layout of all components
	private void DoLayout()
	{
		// The border panel
		cJPanelImageBorder BorderPanel =
			new cJPanelImageBorder( new GridBagLayout(),
				miLiveSystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PANEL_SIZE );


		// The GB Constraints
		GridBagConstraints GBConst = new GridBagConstraints ();

		// Add Title to the GUI
		GBConst.gridx	 =	   0;
		GBConst.gridy     =    0;
		GBConst.weightx   =   1;
		GBConst.weighty   =   0;
		GBConst.gridwidth =    4;
		GBConst.anchor    =    GridBagConstraints.FIRST_LINE_START;
		GBConst.insets    =	   new Insets( 4, 4, 0, 0 );
		// Title spans all four columns; weighty zero keeps it from taking spare height.
		BorderPanel.add( mTitle, GBConst );

		GBConst.insets    =	   new Insets( 0, 0, 0, 0 );
	  // Now add Port A config control
		GBConst.gridy     =    1;
		GBConst.weighty   =   1;
		GBConst.anchor    =    GridBagConstraints.CENTER;
		GBConst.gridwidth =    4;
		GBConst.fill      =    GridBagConstraints.BOTH;
		// The control takes all spare vertical space and fills both directions.
		BorderPanel.add( mPortAConfigControl, GBConst );


		// Finally add buttons
		GBConst.gridy     =    2;
		GBConst.weightx   =   1;
		GBConst.gridwidth =    1;
		GBConst.fill      =    GridBagConstraints.NONE;
		GBConst.anchor    =    GridBagConstraints.CENTER;
		GBConst.gridx	 =	   1;
		GBConst.insets    =	   new Insets( 0, 0, 0, 3 );
		// Apply sits in column 1 and Cancel in column 3, leaving columns 0 and 2 empty as spacers.
		BorderPanel.add( mApply, GBConst );

	   GBConst.gridx	 =	   3;
		GBConst.insets    =	   new Insets( 0, 3, 0, 0 );
		BorderPanel.add( mCancel, GBConst );


		add( BorderPanel );

		cUtilityMethods.SetRigidSize( this, PANEL_SIZE );
	}

	// Method to add all necessary listeners
	private void AddListeners()
	{
	}



 // Iface iDirectPopupMessageParent


	public void ActOnMessageReturn( iPopupMessage Message, int ReturnFlag )
	{
		if ( Message == mConfirmPortAConfig )
		{
			// Zero is the return flag taken as confirm for the apply/cancel message; any other
			// flag leaves settings untouched.
			if ( ReturnFlag == 0 )		/* select confirm */
			{
				mPortAConfigControl.ApplySettings();
			}
		}
	}

	// Called to close currently open message; note: no return flag
	public void CloseCurrentPopupMessage( iPopupMessage Message )
	{
		// just pass this along
		mParentiLiveWindowBase.CloseCurrentPopupMessage( Message );
	}

	public void CloseCurrentPopupMessage( iPopupMessage Message, int ReturnFlag )
	{
		// just pass this along
		mParentiLiveWindowBase.CloseCurrentPopupMessage( Message, ReturnFlag );
	}


	public boolean DisplayThisMessage( iPopupMessage Message )
	{
		return ( true );
	}

	public boolean DisplayThisMessage( iPopupMessage Message, iDirectPopupMessageParent OriginatingDirectPopupMessageParent )
	{
		return ( true );
	}

	public boolean ArePopupsActive()
	{
	   return false;
	}

	public void AboutToHidePopups( iPopupParent.eAboutToHideOptions DiscardPopupTyes )
	{
	}




 // Private stuff

	// Apply PA Stream Config
	private void ApplyRemoteBStreamConfig()
	{
		// Apply does not change settings directly; it shows the confirm message and
		// ActOnMessageReturn applies on confirm.
		mParentiLiveWindowBase.DisplayThisMessage( mConfirmPortAConfig, this );
	}

	// Cancel PA Stream Config
	private void CancelRemoteBStreamConfig()
	{
		mParentiLiveWindowBase.CloseCurrentPopupMessage( mConfirmPortAConfig );
	}

 // Class defines Port A config control
 private class cPortAConfigControl extends JPanel
 {
	private cEditorJToggleButton		[]mMasterSwitch;
	private cEditorJToggleButton		[]mSlaveSwitch;
	private JPanel						[]mSwitchPanels;
	private JPanel						 mMasterPanel;
	private JPanel						 mSlavePanel;
	private cClearableButtonGroup		[]mButtonGroup;
	private cJLabel						[]mStageboxLabels;
	private cToggleSwitchListener		 mToggleSwitchListener;
	private cApplyCancelListener		 mApplyCancelListener;


	// cPortAConfigControl Constructor
	public cPortAConfigControl()
	{
		setOpaque( false );

			Dimension SwitchPanelSize = new Dimension( 236, 120 );

			// Arrays hold two groups but only index 0 is filled; index 1 stays null.
			mMasterSwitch =	new cEditorJToggleButton[2];
			mSlaveSwitch =	new cEditorJToggleButton[2];

			mButtonGroup = new cClearableButtonGroup[2];
			mStageboxLabels = new cJLabel[2];
			mSwitchPanels = new cJPanelImageBorder[2];

		mToggleSwitchListener = new cToggleSwitchListener();

	  // create toggle switches group with two toggle buttons inside;
		// one switch for each Port A group

		mButtonGroup[0] = new cClearableButtonGroup();
		mMasterSwitch[0] = new cEditorOnOffButton( false, "Master", "Master", cIdentity.eEditorButtonStyle.MEDIUM );
		mSlaveSwitch[0] = new cEditorOnOffButton( false, "Master/Slave", "Master/Slave", cIdentity.eEditorButtonStyle.MEDIUM );

		mMasterSwitch[0].addItemListener( mToggleSwitchListener );
		mSlaveSwitch[0].addItemListener( mToggleSwitchListener );

		mButtonGroup[0].add(mMasterSwitch[0]);
		// Master and Master/Slave share one group so at most one is selected; the clearable group
		// lets Cancel deselect both.
		mButtonGroup[0].add(mSlaveSwitch[0]);

		mStageboxLabels[0] = new cJLabel( "", TEXT_STYLE, mFontManager );

		mSwitchPanels[0] = new cJPanelImageBorder( new GridBagLayout(),
			mBorderRepository.mComponentPanelBorder,
			cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, SwitchPanelSize );

		//
		// Master Panel
		//
		// Create enclosed labels and toggle Switches
		cJLabel MasterLabel1  = new cJLabel( "Send Downstream", JLabel.CENTER, TEXT_STYLE, mFontManager );
		cJLabel MasterLabel2  = new cJLabel( "Receive Upstream", JLabel.CENTER, TEXT_STYLE, mFontManager );
		// Blank label pads the master column to three rows to line up with the slave column.
		cJLabel MasterLabel3  = new cJLabel( "                ", JLabel.CENTER, TEXT_STYLE, mFontManager );


		mMasterPanel = new JPanel();
		ArrayList<cJLabel> TitleList1 = new ArrayList<cJLabel>(3);
			TitleList1.add( MasterLabel1 );
			TitleList1.add( MasterLabel2 );
			TitleList1.add( MasterLabel3 );

			AssembleComponentsList( mMasterPanel, TitleList1, null );
		//
		// Slave Panel
		//
		// Create enclosed label sand toggle Switches
		cJLabel SlaveLabel1  = new cJLabel( "Receive Downstream", JLabel.CENTER, TEXT_STYLE, mFontManager );
		cJLabel SlaveLabel2  = new cJLabel( "Send Downstream", JLabel.CENTER, TEXT_STYLE, mFontManager );
		cJLabel SlaveLabel3  = new cJLabel( "(Upstream if Loopback)", JLabel.CENTER, TEXT_STYLE, mFontManager );

		mSlavePanel = new JPanel();
		ArrayList<cJLabel> TitleList2 = new ArrayList<cJLabel>(3);
			TitleList2.add( SlaveLabel1 );
			TitleList2.add( SlaveLabel2 );
			TitleList2.add( SlaveLabel3 );

			AssembleComponentsList( mSlavePanel, TitleList2, null );

		mApply = new cEditorJButton( "Apply" );
			// Both buttons start disabled; the toggle listener enables them once a switch is
			// selected.
			mApply.setEnabled( false );

		mCancel = new cEditorJButton( "Cancel" );
			mCancel.setEnabled( false );

		mApplyCancelListener = new cApplyCancelListener();

			mApply.addActionListener( mApplyCancelListener );
			mCancel.addActionListener( mApplyCancelListener );

		// and do the final layout
		DoLayout2();
	}


	   // Destruct
   public void Destruct()
   {
   }

	// Private method to wrap the given component into the JPanel
	private JComponent WrapComponent( JComponent Comp )
	{
		JPanel tmp = new JPanel();
		tmp.add( Comp );
		tmp.setOpaque( false );
		return tmp;
	}

   // Constructs all elements on this component panel
	private void DoLayout2()
	{
		setLayout( new GridBagLayout() );
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;

		GBConst.gridy =  0;

		// Following weights just there to prevent initial footprint
		// from being too large, if window forced to be small
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;

		GBConst.anchor = GridBagConstraints.CENTER;

		GBConst.anchor = GridBagConstraints.CENTER;
		// Loop runs only for index 0, matching the single group that is created.
		for( int i = 0; i < 1; i++ )		// Stageboxes
		{

			// The switch panel
			GBConst.gridy     = 0;
			GBConst.gridx	 =  0;
			GBConst.gridwidth = 4;
			// The stagebox label above the switches gets no horizontal weight.
			GBConst.weightx   = 0;
			mSwitchPanels[i].add( mStageboxLabels[i], GBConst );

			GBConst.gridy     = 1;
			GBConst.gridx	 = 0;
			GBConst.weightx   = 1;
			GBConst.gridwidth = 2;
			mSwitchPanels[i].add( mMasterPanel, GBConst );

			GBConst.gridx	 =	2;
			GBConst.gridwidth = 2;
			mSwitchPanels[i].add( mSlavePanel, GBConst );

			GBConst.gridx	 = 0;
			GBConst.gridy	 = 2;
			mSwitchPanels[i].add( WrapComponent(mMasterSwitch[i]), GBConst );

			GBConst.gridx	 = 2;
			mSwitchPanels[i].add( mSlaveSwitch[i], GBConst );


			          // Now setup the layout in the toplevel
			GBConst.insets    =	   new Insets( 15, 0, 0, 0 );

			// Only index 0 runs, so the switch panel always goes to row 1 of this control.
			if( i == 0 )
				GBConst.gridy     =  1;
			else
				GBConst.gridy     =  2;


			GBConst.gridx	 =	   0;
			GBConst.gridwidth =    4;
			GBConst.weightx   =   0;
			GBConst.anchor    =    GridBagConstraints.NORTH;

			add( mSwitchPanels[i], GBConst );
		}
	}




	// A method to do whatever necessary to apply values
	public void ApplySettings()
	{
		// Looked up by stage box number at apply time.
		cChannelMapperDiscovery ChannelMapper = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery( mStageBoxNumber );
		// Master selected sets upstream, Master/Slave sets downstream; with neither selected
		// nothing is sent but the buttons are still disabled.
		if ( mMasterSwitch[0].isSelected() )
			ChannelMapper.SetAUpstream();
		else
		if ( mSlaveSwitch[0].isSelected() )
			ChannelMapper.SetADownstream();

		mApply.setEnabled( false );									// Turn off after applied
		mCancel.setEnabled( false );
	}


 // Private listener which receives Apply/Cancel button actions
 private class 	cApplyCancelListener implements ActionListener
 {
	public void actionPerformed(ActionEvent e)
	{
		if ( e.getSource() == mApply )
		{
			ApplyRemoteBStreamConfig();
		}
		else
		if ( e.getSource() == mCancel )
		{
			// Events are muted while clearing so the deselection does not re-enable the buttons;
			// the flag is reset afterwards.
			mToggleSwitchListener.mIgnoreEvents = true;
			for( int i = 0; i < 2; i++ )
			{
				// only the first group is created
				if( mButtonGroup[i] != null )
					mButtonGroup[i].Clear();
			}
			mToggleSwitchListener.mIgnoreEvents = false;

			mApply.setEnabled( false );									// Turn off after cancelled
			mCancel.setEnabled( false );
		}
	}
}

 // Private listener which receives toggle Buttons actions
 private class cToggleSwitchListener implements ItemListener
 {
	boolean mIgnoreEvents;		// = true while Clear() in process

		public void itemStateChanged(ItemEvent e)
		{
			// Set only by Cancel during Clear.
			if ( mIgnoreEvents )
				return;

		 	boolean EnableApplyCancel = false;

			// Buttons stay enabled while either switch is selected and disable when both are
			// clear.
			if ( mMasterSwitch[0].isSelected() ||
				  mSlaveSwitch[0].isSelected() )
			{
			  	EnableApplyCancel = true;
			}

		  	mApply.setEnabled( EnableApplyCancel );
		  	mCancel.setEnabled( EnableApplyCancel );

		}			// End of cToggleSwitchListener.itemStateChanged

 }    /* end of cToggleSwitchListener class */


 }   // end of cPortAConfigControl



}		// end of cSlaveESAPanel class
