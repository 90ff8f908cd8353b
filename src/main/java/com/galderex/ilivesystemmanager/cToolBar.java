/*
 * Builds a fixed Swing toolbar of toggle buttons whose selection mirrors whether each channel or
 * utility window is shown. A click is routed through actionPerformed to the matching Show call on
 * the system manager's user interface. The Set/Get state methods let other code bring a button in
 * line with a window that was opened or closed elsewhere. The constructor builds the buttons, lays
 * them out, registers for user-change and power-up-scene events, and then applies the current
 * user's permissions. Two extra indicators are kept here: a right-aligned boot scene label and an
 * LED icon on the Sig Gen button.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.iPowerUpSceneListener;
import com.galderex.ilivesystemmanager.cIdentity.eEditorButtonStyle;
import com.galderex.ilivesystemmanager.cUserInterface.eChannelWindows;
import com.galderex.ilivesystemmanager.cUserInterface.eUtilWindows;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cToolBar extends JToolBar implements ActionListener, iSigGenParent
{
	/**
	 * Every manager used here (images, fonts, user profiles, patch, trace, user interface) is
	 * reached through this reference, so it must be set before anything else in the constructor.
	 */
	private ciLiveSystemManager		miLiveSystemManager;
	/**
	 * Must be assigned before CreateComponents runs, because the Sig Gen button takes its initial
	 * icon from it.
	 */
	private cLEDImages				mLEDImages;
	
	// Buttons to display channel and utility windows
	private JToggleButton			mInputsChannelWinDisplayed;
	private JToggleButton			mMixChannelWinDisplayed;
	private JToggleButton			mDCAChannelWinDisplayed;
	private JToggleButton			mFXChannelWinDisplayed;
	
	private JToggleButton			mFXWinDisplayed;
	private JToggleButton			mBankStripWinsDisplayed;
	private JToggleButton			mUserStripWinDisplayed;
	
	private JToggleButton			mShowWinDisplayed;
	private JToggleButton			mSigGenDisplayed;
	private JToggleButton			mSceneWinDisplayed;
	private JToggleButton			mGangingWinDisplayed;
	private JToggleButton			mPAFLWinDisplayed;
	private JToggleButton			mTalkbackWinDisplayed;
	private JToggleButton			mMetersWinDisplayed;
	
	// label indicating that the MixRack has a boot scene loaded
	private cJLabel				mMixRackBootSceneLabel;
	
	private cCurrentUserChangeListener	mCurrentUserChangeListener;
	/**
	 * Created at field initialisation, so it already exists when the constructor registers it with
	 * the patch manager.
	 */
	private cMixRackBootSceneListener	mMixRackBootSceneListener = new cMixRackBootSceneListener();

	
	public cToolBar(ciLiveSystemManager iLiveSystemManager)
	{
		// Keeps the toolbar docked; the user cannot drag it out into its own window.
		this.setFloatable(false);
		this.miLiveSystemManager	= iLiveSystemManager;
		// Cached here because CreateDetailsButtons and SetSigGenActive both read LED icons from
		// it.
		this.mLEDImages				= miLiveSystemManager.GetImageManager().mLEDImages;
		CreateComponents();
		LayoutComponents();
		
		// Create the cCurrentUserChangeListener
		mCurrentUserChangeListener = new cCurrentUserChangeListener();
		miLiveSystemManager.GetUserProfileManager().AddUserChangedListener( mCurrentUserChangeListener );
		miLiveSystemManager.GetPatchIntermediateManager().AddPowerUpPatchListener( mMixRackBootSceneListener );
		
		// Applies permissions once at start-up; without this call, Shows and Sig Gen would stay
		// enabled until the first user change event.
		RevalidateCurrentSecurityPolicy();
	}
	
	
    private void CreateComponents()
    {    	
    	CreateDetailsButtons();
    	
    	// The label starts with empty text and is only filled in when MixRackBootSceneChanged runs
    	// on a power-up scene event.
    	mMixRackBootSceneLabel = new cJLabel( "", cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230, miLiveSystemManager.GetFontManager() );
    	// The explicit font and orange colour set here are applied after the style passed to the
    	// constructor.
    	mMixRackBootSceneLabel.setFont( new Font( "Tahoma", Font.BOLD, 12 ) );
    	mMixRackBootSceneLabel.setForeground( new Color( 229, 110, 0 ) );
    	// Right alignment fits the label's place after the horizontal glue at the end of the
    	// layout.
    	mMixRackBootSceneLabel.setAlignmentX( RIGHT_ALIGNMENT );
    }
    
    
    private void CreateDetailsButtons()
    {
    	// Channel-group buttons use the smaller TOOLBAR style; every button after these uses
    	// TOOLBAR_LARGE.
    	mInputsChannelWinDisplayed		= new cEditorJToggleButton( "I/P", eEditorButtonStyle.TOOLBAR );
    	mMixChannelWinDisplayed			= new cEditorJToggleButton( "Mix", eEditorButtonStyle.TOOLBAR );
    	mDCAChannelWinDisplayed			= new cEditorJToggleButton( "DCA", eEditorButtonStyle.TOOLBAR );
    	mFXChannelWinDisplayed			= new cEditorJToggleButton( "FX", eEditorButtonStyle.TOOLBAR );

    	mBankStripWinsDisplayed			= new cEditorJToggleButton( "Surface", eEditorButtonStyle.TOOLBAR_LARGE );
    	mFXWinDisplayed					= new cEditorJToggleButton( "FX Rack", eEditorButtonStyle.TOOLBAR_LARGE );
    	mUserStripWinDisplayed			= new cEditorJToggleButton( "Custom", eEditorButtonStyle.TOOLBAR_LARGE );
    	
    	mShowWinDisplayed				= new cEditorJToggleButton( "Shows", eEditorButtonStyle.TOOLBAR_LARGE );
    	
    	mSigGenDisplayed				= new cEditorJToggleButton( "Sig Gen", eEditorButtonStyle.TOOLBAR_LARGE );
    	// Starts with the off LED; SetSigGenActive swaps between the on and off icons later.
    	mSigGenDisplayed.setIcon( mLEDImages.mAmberLEDOff );
    	// Pins Sig Gen to 81 wide at the large style's height, so the icon plus text does not
    	// change its size.
    	cUtilityMethods.SetRigidSize( mSigGenDisplayed, new Dimension( 81, eEditorButtonStyle.TOOLBAR_LARGE.mSize.height ) );
    	
    	mSceneWinDisplayed				= new cEditorJToggleButton( "Scenes", eEditorButtonStyle.TOOLBAR_LARGE );
    	mGangingWinDisplayed			= new cEditorJToggleButton( "Ganging", eEditorButtonStyle.TOOLBAR_LARGE );
    	mPAFLWinDisplayed				= new cEditorJToggleButton( "PAFL", eEditorButtonStyle.TOOLBAR_LARGE );
    	mTalkbackWinDisplayed			= new cEditorJToggleButton( "Talkback", eEditorButtonStyle.TOOLBAR_LARGE );
    	mMetersWinDisplayed				= new cEditorJToggleButton( "Meters / RTA", eEditorButtonStyle.TOOLBAR_LARGE );
    	// Meters / RTA gets the same 81-wide rigid size as Sig Gen.
    	cUtilityMethods.SetRigidSize( mMetersWinDisplayed, new Dimension( 81, eEditorButtonStyle.TOOLBAR_LARGE.mSize.height ) );
    	
    	// All fourteen buttons share this one listener, and actionPerformed tells them apart by
    	// source.
    	mInputsChannelWinDisplayed.addActionListener( this );
    	mMixChannelWinDisplayed.addActionListener( this );
    	mDCAChannelWinDisplayed.addActionListener( this );
    	mFXChannelWinDisplayed.addActionListener( this );
    	mBankStripWinsDisplayed.addActionListener( this );
    	mFXWinDisplayed.addActionListener( this );
    	mUserStripWinDisplayed.addActionListener( this );
    	mShowWinDisplayed.addActionListener( this );
    	mSigGenDisplayed.addActionListener( this );
    	mSceneWinDisplayed.addActionListener( this );
    	mGangingWinDisplayed.addActionListener( this );
    	mPAFLWinDisplayed.addActionListener( this );
    	mTalkbackWinDisplayed.addActionListener( this );
    	mMetersWinDisplayed.addActionListener( this );
    }
    
    
	/**
	 * Layout order differs from creation order: Custom sits beside Surface in the channel group,
	 * and FX Rack leads the utility group.
	 */
	private void LayoutComponents()
	{
		// Channel Windows buttons
        add( mInputsChannelWinDisplayed );
        add( mMixChannelWinDisplayed );
        add( mDCAChannelWinDisplayed );
        add( mFXChannelWinDisplayed );

        add( mBankStripWinsDisplayed );
        add( mUserStripWinDisplayed );

        // Gap
        addSeparator();
        // Adds a fixed 20-pixel gap between the channel group and the utility group.
        add( Box.createHorizontalStrut( 20 ) );
        
        // Util windows buttons
        addSeparator();
        add( mFXWinDisplayed );
        
        addSeparator();
        add( mShowWinDisplayed );
        
        addSeparator();
        add( mSceneWinDisplayed );

        addSeparator();
        add( mGangingWinDisplayed );

        addSeparator();
        add( mSigGenDisplayed );
        
        addSeparator();
        add( mTalkbackWinDisplayed );

        addSeparator();
        add( mPAFLWinDisplayed );

        addSeparator();
        add( mMetersWinDisplayed );

        addSeparator();
        // Glue takes up the spare width, pushing the boot scene label to the right edge; the
        // 5-pixel strut after it keeps a small margin.
        add( Box.createHorizontalGlue() );
        add( mMixRackBootSceneLabel );
        add( Box.createHorizontalStrut( 5 ) );

        setBorder( new EtchedBorder( EtchedBorder.RAISED ) );
	}
	
	
    /**
     * Compares the event source by identity and passes the button's selection after the click, so
     * selected means show. Example: clicking an unselected Mix button selects it and calls
     * ShowChannelWindow(MIX_CHANNELS, true).
     */
    public void actionPerformed( ActionEvent e )
	{
		Object Source = e.getSource();
		
		if( Source == mInputsChannelWinDisplayed )
		{
			miLiveSystemManager.GetUserInterface().ShowChannelWindow( eChannelWindows.INPUT_CHANNELS, mInputsChannelWinDisplayed.isSelected() );
		}
		else if( Source == mMixChannelWinDisplayed )
		{
			miLiveSystemManager.GetUserInterface().ShowChannelWindow( eChannelWindows.MIX_CHANNELS, mMixChannelWinDisplayed.isSelected() );
		}
		else if( Source == mDCAChannelWinDisplayed )
		{
			miLiveSystemManager.GetUserInterface().ShowChannelWindow( eChannelWindows.DCA_CHANNELS, mDCAChannelWinDisplayed.isSelected() );
		}
		else if( Source == mFXChannelWinDisplayed )
		{
			miLiveSystemManager.GetUserInterface().ShowChannelWindow( eChannelWindows.FX_CHANNELS, mFXChannelWinDisplayed.isSelected() );
		}
		else if( Source == mFXWinDisplayed )
		{
			miLiveSystemManager.GetUserInterface().ShowFX( mFXWinDisplayed.isSelected() );
		}
        else if( Source == mBankStripWinsDisplayed )
		{
			miLiveSystemManager.GetUserInterface().ShowChannelWindow( eChannelWindows.BANK_STRIP, mBankStripWinsDisplayed.isSelected() );
		}
		else if( Source == mUserStripWinDisplayed )
		{
			miLiveSystemManager.GetUserInterface().ShowChannelWindow( eChannelWindows.USER_CHANNELS, mUserStripWinDisplayed.isSelected() );
		}
		else if( Source == mShowWinDisplayed )
		{
			miLiveSystemManager.GetUserInterface().ShowShowsWin( mShowWinDisplayed.isSelected() );
		}
		else if( Source == mSigGenDisplayed )
		{
			miLiveSystemManager.GetUserInterface().ShowSignalGeneratorWin( mSigGenDisplayed.isSelected() );
		}
		else if( Source == mSceneWinDisplayed )
		{
			miLiveSystemManager.GetUserInterface().ShowSceneWin( mSceneWinDisplayed.isSelected() );
		}
		else if( Source == mGangingWinDisplayed )
		{
			miLiveSystemManager.GetUserInterface().ShowChannelGangingWin( mGangingWinDisplayed.isSelected() );
		}
		else if( Source == mPAFLWinDisplayed )
		{
			miLiveSystemManager.GetUserInterface().ShowAFLPFLTool( mPAFLWinDisplayed.isSelected() );
		}
		else if( Source == mTalkbackWinDisplayed )
		{
			miLiveSystemManager.GetUserInterface().ShowTalkbackInternalFrame( mTalkbackWinDisplayed.isSelected() );
		}
		else if( Source == mMetersWinDisplayed )
		{
			miLiveSystemManager.GetUserInterface().ShowMeterWin( mMetersWinDisplayed.isSelected() );
		}
	}
    
    
	/**
	 * Changing a JToggleButton's selection from code does not fire an ActionEvent, so this call
	 * does not loop back into actionPerformed and the user interface.
	 */
	public void SetChannelWindowShowState( eChannelWindows ChannelWindow, boolean Show )
	{
		switch( ChannelWindow )
		{
			case INPUT_CHANNELS :
				mInputsChannelWinDisplayed.setSelected( Show );
				break;
				
			case MIX_CHANNELS :
				mMixChannelWinDisplayed.setSelected( Show );
				break;
				
			case DCA_CHANNELS :
				mDCAChannelWinDisplayed.setSelected( Show );
				break;
				
			case BANK_STRIP :
				mBankStripWinsDisplayed.setSelected( Show );
				break;
				
			case FX_CHANNELS :
				mFXChannelWinDisplayed.setSelected( Show );
				break;
				
			case USER_CHANNELS :
				mUserStripWinDisplayed.setSelected( Show );
				break;

			// Any channel window type without a button here is logged as an error and otherwise
			// ignored.
			default :
				miLiveSystemManager.GetTraceManager().TraceError( "cToolBar::SetChannelWindowShowState() unhandled channel window type: " + ChannelWindow );
		}
	}
	
	
	public boolean GetChannelWindowShowState( eChannelWindows ChannelWindow )
	{
		switch( ChannelWindow )
		{
			case INPUT_CHANNELS :
				return mInputsChannelWinDisplayed.isSelected();
				
			case MIX_CHANNELS :
				return mMixChannelWinDisplayed.isSelected();
				
			case DCA_CHANNELS :
				return mDCAChannelWinDisplayed.isSelected();
				
			case BANK_STRIP :
				return mBankStripWinsDisplayed.isSelected();
				
			case FX_CHANNELS :
				return mFXChannelWinDisplayed.isSelected();
				
			case USER_CHANNELS :
				return mUserStripWinDisplayed.isSelected();

			default :
				miLiveSystemManager.GetTraceManager().TraceError( "cToolBar::GetChannelWindowShowState() unhandled channel window type: " + ChannelWindow );
				// Unmapped types are reported as not shown, after the error is logged.
				return false;
		}
	}
	
	
	/**
	 * Unlike the channel version, an unmapped utility window falls through the empty default
	 * silently, with no trace.
	 */
	public void SetUtilWindowShowState( eUtilWindows UtilWindow, boolean Show )
	{
		switch( UtilWindow )
		{
			case FX_RACK :
				mFXWinDisplayed.setSelected( Show );
				break;
				
			case SCENE_MANAGER :
				mSceneWinDisplayed.setSelected( Show );
				break;
				
			case SHOW_MANAGER :
				mShowWinDisplayed.setSelected( Show );
				break;
				
			case SIG_GEN :
				mSigGenDisplayed.setSelected( Show );
				break;

			case GANGING :
				mGangingWinDisplayed.setSelected( Show );
				break;

			case DOCK_AFL_PFL :
				mPAFLWinDisplayed.setSelected( Show );
				break;

			case TALKBACK :
				mTalkbackWinDisplayed.setSelected( Show );
				break;
				
			case METERS :
				mMetersWinDisplayed.setSelected( Show );
				break;
				
			default :
		}
	}
	
	
	/**
	 * Unmapped utility windows return false without logging.
	 */
	public boolean GetUtilWindowShowState( eUtilWindows UtilWindow )
	{
		switch( UtilWindow )
		{
			case FX_RACK :
				return mFXWinDisplayed.isSelected();
				
			case SCENE_MANAGER :
				return mSceneWinDisplayed.isSelected();
				
			case SHOW_MANAGER :
				return mShowWinDisplayed.isSelected();

			case SIG_GEN :
				return mSigGenDisplayed.isSelected();

			case GANGING :
				return mGangingWinDisplayed.isSelected();

			case DOCK_AFL_PFL :
				return mPAFLWinDisplayed.isSelected();

			case TALKBACK :
				return mTalkbackWinDisplayed.isSelected();

			case METERS :
				return mMetersWinDisplayed.isSelected();

			default :
				return false;
		}
	}
	
	
	// Inner class to listen for the current user changing
	private class cCurrentUserChangeListener implements ChangeListener
	{
		/**
		 * Re-runs the permission check on every change of the current user.
		 */
		public void stateChanged( ChangeEvent e )
		{
			RevalidateCurrentSecurityPolicy();
		}
	}
    
    
	/**
	 * Only Shows and Sig Gen are permission-gated. Disabling a button leaves its selection as it
	 * is, so the button of an open window stays selected but cannot be clicked.
	 */
	protected void RevalidateCurrentSecurityPolicy()
	{
		cUserProfile UserProfile = miLiveSystemManager.GetUserProfileManager().GetUserProfile();
	
		mShowWinDisplayed.setEnabled( UserProfile.GetUserPermission( cUserProfile.eUserPermission.SHOW_MANAGER ) );
	
		mSigGenDisplayed.setEnabled( UserProfile.GetUserPermission( cUserProfile.eUserPermission.SIGNAL_GENERATOR ) );
	}
	
	
	private void MixRackBootSceneChanged()
	{
		// Reads the value back from the patch manager instead of using the number carried by the
		// event.
		int SceneNumber = miLiveSystemManager.GetPatchIntermediateManager().GetPowerUpPatch();
		mMixRackBootSceneLabel.SetText( "Mix Rack Boot Scene : " + SceneNumber );
		
		// The label is hidden only for 255. Example: 12 gives the visible text "Mix Rack Boot
		// Scene : 12", while 255 sets the same kind of text but hides the label.
		boolean MixRackBootSceneSet = ( SceneNumber != 255 );
		mMixRackBootSceneLabel.setVisible( MixRackBootSceneSet );
	}
	
	
	/**
	 * Only swaps the LED icon; the button's selection, which tracks the window, is left unchanged.
	 */
	public void SetSigGenActive( boolean Active )
	{
		if( Active )
		{
			mSigGenDisplayed.setIcon( mLEDImages.mAmberLEDOn );
		}
		else
		{
			mSigGenDisplayed.setIcon( mLEDImages.mAmberLEDOff );
		}
	}
	
	private class cMixRackBootSceneListener implements iPowerUpSceneListener
	{
		/**
		 * The SceneNumber argument is ignored; MixRackBootSceneChanged reads the current value
		 * from the patch manager instead.
		 */
		public void PowerUpSceneChanged( int SceneNumber )
		{
			MixRackBootSceneChanged();
		}
	}
}
