/*
 * A latching switch that shows a centred label reading POST when off and PRE when on, and can also
 * drive an optional mute-and-fader widget. The label and fader are set once when the listener is
 * constructed and again on each action event.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJStatusMuteAndFader;
import com.galderex.ilive.iLiveManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class cPrePostSwitch extends cJLatchingSwitch
{

	// Label text and optional mute fader.
	private cJLabel mText;
	private cJStatusMuteAndFader mOptionalMuteFader;
	
	private cFontManager mFontManager;
	
	// Constructor without a mute fader.
	public cPrePostSwitch( String ObjectName, cButtonImages ButtonImages, iTraceManager TraceManager, iLiveManager LiveManager )
	{
		// Passing null means SetState never touches a fader.
		this( null, ObjectName, ButtonImages, TraceManager, LiveManager );
	}

	// Constructor with an optional mute fader.
	public cPrePostSwitch( cJStatusMuteAndFader MuteFader, String ObjectName, cButtonImages ButtonImages, iTraceManager TraceManager, iLiveManager LiveManager )
	{
		super( LiveManager.GetAHNet(), ObjectName, ButtonImages, true, TraceManager );
				
		setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );

		// Create text.
		mOptionalMuteFader = MuteFader;
		mFontManager = LiveManager.GetFontManager();
		mText = new cJLabel( "", cIdentity.LABEL_DEFAULT_STYLE, mFontManager );
		// Glue on both sides centres the label along the X axis.
		add( Box.createHorizontalGlue() );
		add( mText );
		add( Box.createHorizontalGlue() );
		
		// The listener's constructor calls SetState at once, so this line must follow the creation
		// of mText; the label then matches the initial switch state.
		addActionListener( new cPrePostSwitchActionListener() );		
	}
	
	private class cPrePostSwitchActionListener implements ActionListener
	{
		public cPrePostSwitchActionListener()
		{
			SetState();
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			SetState();
		}
		
		private void SetState()
		{
			// OFF sets POST and calls SetFaderMuteVisible(true), while ON sets PRE and calls
			// SetFaderVisible(false). Any other state leaves the label as it was, which is empty
			// at first.
			if ( GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF )
			{
				mText.SetText( "POST" );
				if ( mOptionalMuteFader != null ) mOptionalMuteFader.SetFaderMuteVisible( true );
			}
			else
			if ( GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON )
			{
				mText.SetText( "PRE" );
				if ( mOptionalMuteFader != null ) mOptionalMuteFader.SetFaderVisible( false );
			}
		}
	}

}
