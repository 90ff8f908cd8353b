/*
 * Runs a small wizard in an internal frame that chooses how the manager connects: "Online Surface
 * and Mix Rack", "Offline" or "Online Mix Rack Only". Three toggle buttons on a choice panel set
 * mConnectionType. cChoicePanel.GetNext uses it to pick the next dialog panel, and NextOKAction
 * and the Prev adapter swap panels in mMainPanel by following the cWizardPanel next and previous
 * links. On the last step, StartConnection writes the choices into the connection details bean,
 * saves the configuration and asks the parent to connect. The constructor's call order matters,
 * and Dispose or Destruct must run to remove the global key dispatcher.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.ilive.cHostNameResolver;
import com.galderex.ilive.cSBCUnitNameResolver;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

//============================================================================
public class cNetworkConnectionsWin extends cJInternalHelpFrame
{
//============================================================================

	private ciLiveSystemManager			mParent;

	/**
	 * When false, the Offline and Online Mix Rack Only buttons are hidden and a saved OFFLINE
	 * choice is not restored.
	 */
	public final boolean mSimNotRunning;

	private JPanel								mMainPanel;

	private cChoicePanel						mChoicePanel;
	private JToggleButton						mOnlineButton;
	private JToggleButton						mOfflineButton;
	private JToggleButton						mStageBoxButton;
	
	/**
	 * One listener is shared by all three choice buttons and branches on the event source.
	 */
	private	cChoiceActionListener				mChoiceActionListener;

	private JPanel								mButtonPanel;
	private JButton								mNextOKButton;
	private JButton 							mPrevButton;

	/**
	 * There are two instances of each dialog class, told apart by the connection type and title
	 * given at construction. The offline-class STAGEBOX panel supplies the surface configuration
	 * and leads into the STAGEBOX online panel.
	 */
	private cNetworkConnectionsOnlineDialog				mOnlineDialogPanel;
	private cNetworkConnectionsOfflineDialog			mOfflineDialogPanel;
	private cNetworkConnectionsOfflineDialog			mSimmedSurfaceConfigDialogPanel;
	private cNetworkConnectionsOnlineDialog				mStageBoxOnlineDialogPanel;

	/**
	 * Starts as ONLINE and drives cChoicePanel.GetNext, the finishing branch of NextOKAction,
	 * StartConnection and the help topic.
	 */
	private cIdentity.eConnectionType								mConnectionType;

	/**
	 * Connection details taken from the INI configuration, which may be null. The choice listener
	 * and StartConnection change this object in place.
	 */
	private cNetworkConnectionDetailsBean				mCurrentConfigBean;

	/**
	 * Kept so that RemoveListeners can unregister the same instance from the global focus manager.
	 */
	private cKeyDispatcher						mKeyEventDispatcher;

	private static final Dimension WINDOW_SIZE			= new Dimension( 530, 530 );
	private static final Dimension BUTTON_PANEL_SIZE 	= new Dimension( 210, 40 );
	private static final Dimension BUTTON_SIZE 			= new Dimension( 400, 100 );

	/**
	 * The wizard step currently shown in mMainPanel. It starts at the choice panel and moves by
	 * GetNext and GetPrevious.
	 */
	private cWizardPanel						mCurrentPanel;


//============================================================================
	public cNetworkConnectionsWin(	ciLiveSystemManager 	Parent, 
									boolean 					SimNotRunning,
									cSBCUnitNameResolver		UnitNameResolver,
									cHostNameResolver	HostNameResolver,
									cFontManager		FontManager )
	//============================================================================
	{
		// CreateChoiceComponents reads this title back through getTitle and uses it as the choice
		// panel's title.
		super( "Select System Configuration", false, false, false, false );

		mParent = Parent;
		mSimNotRunning = SimNotRunning;

		// The components must exist before the panels are made, because CreatePanels links the
		// dialog panels back to mChoicePanel and makes it the current panel.
		CreateComponents();
		CreatePanels( UnitNameResolver, HostNameResolver, FontManager );	
		// Read after the panels are built and before InitialiseFromConfig, which restores the last
		// saved choice from this bean.
		mCurrentConfigBean = Parent.GetINIFileManager().GetConfigBean().getConnectionDetailsBean();
		cUtilityMethods.SetRigidSize( this, WINDOW_SIZE );
		Layout();
		InitialiseFromConfig();
		// The key dispatcher is registered last and stays with the global focus manager until
		// Dispose runs.
		AddListeners();

		PlatformValidate();

		pack();
	}


//============================================================================
	public void Destruct()
	//============================================================================
	{
		// Each panel is destroyed once and nulled, so a second Destruct call skips it; Dispose
		// then hides the frame and removes the key dispatcher.
		if ( mOnlineDialogPanel != null )
		{
			mOnlineDialogPanel.Destruct();
			mOnlineDialogPanel = null;
		}

		if ( mOfflineDialogPanel != null )
		{
			mOfflineDialogPanel.Destruct();
			mOfflineDialogPanel = null;
		}

		if ( mSimmedSurfaceConfigDialogPanel != null )
		{
			mSimmedSurfaceConfigDialogPanel.Destruct();
			mSimmedSurfaceConfigDialogPanel = null;
		}

		if ( mStageBoxOnlineDialogPanel != null)
		{
			mStageBoxOnlineDialogPanel.Destruct(); 
			mStageBoxOnlineDialogPanel = null;
		}
		
		Dispose();
	}
	
	
//============================================================================
	private void CreatePanels(	cSBCUnitNameResolver			UnitNameResolver, 
								cHostNameResolver 	HostNameResolver,
								cFontManager		FontManager )
	//============================================================================
	{
		// The online-class panels receive this window, while the offline-class panels receive the
		// parent manager.
		mOnlineDialogPanel = new cNetworkConnectionsOnlineDialog( this, 
																	UnitNameResolver, 
																	HostNameResolver,
																	cIdentity.eConnectionType.ONLINE,
																	"Online Surface and Mix Rack",
																	FontManager);

		mOfflineDialogPanel = new cNetworkConnectionsOfflineDialog( mParent, 
																	cIdentity.eConnectionType.OFFLINE,
																	"Offline",
																	FontManager);
	
		mSimmedSurfaceConfigDialogPanel = new cNetworkConnectionsOfflineDialog( mParent, 
																				cIdentity.eConnectionType.STAGEBOX,
																				"Online Mix Rack Only",
																				FontManager);
		
		mStageBoxOnlineDialogPanel = new cNetworkConnectionsOnlineDialog( 	this, 
																			UnitNameResolver, 
																			HostNameResolver,
																			cIdentity.eConnectionType.STAGEBOX,
																			"Online Mix Rack Only",
																			FontManager);

		// Only the Mix Rack Only path is chained here: first the surface configuration, then the
		// unit chosen in the STAGEBOX online panel.
		mSimmedSurfaceConfigDialogPanel.SetNext( mStageBoxOnlineDialogPanel);
		
		// Back links to the first step. The Prev adapter disables itself on reaching a panel whose
		// GetPrevious is null.
		mOnlineDialogPanel.SetPrevious( mChoicePanel );
		mOfflineDialogPanel.SetPrevious( mChoicePanel );
		mSimmedSurfaceConfigDialogPanel.SetPrevious( mChoicePanel );
		
		mCurrentPanel = mChoicePanel;
	}


//============================================================================
	private void CreateComponents()
	//============================================================================
	{
		mMainPanel = new JPanel();
		mMainPanel.setOpaque( false );

		CreateButtonPanelComponents();
		CreateChoiceComponents();
	}


//============================================================================
	private void CreateButtonPanelComponents()
	//============================================================================
	{
		mButtonPanel = new JPanel();
		cUtilityMethods.SetRigidSize( mButtonPanel, BUTTON_PANEL_SIZE );

		mButtonPanel.setOpaque( false );

		// The label switches between "Next" and "OK" as the wizard moves. Both buttons act through
		// mouse-release adapters rather than action listeners.
		mNextOKButton = new JButton( "Next" );
		mNextOKButton.addMouseListener( new cNextOKButtonMouseAdapter() );
		cUtilityMethods.SetRigidSize( mNextOKButton, 96, 27 );

		mPrevButton = new JButton( "Prev" );
		mPrevButton.addMouseListener( new cPrevButtonMouseAdapter() );
		cUtilityMethods.SetRigidSize( mPrevButton, 96, 27 );
	
		// Prev starts disabled because the wizard opens on the choice panel.
		mPrevButton.setEnabled( false );
		mPrevButton.setFocusable(false);
		mNextOKButton.setFocusable(false);

		
	}


//============================================================================
	private void CreateChoiceComponents()
	//============================================================================
	{
		// Default used when no saved configuration overrides it in InitialiseFromConfig.
		mConnectionType = cIdentity.eConnectionType.ONLINE;
		
		mChoicePanel	= new cChoicePanel(getTitle());

		mChoicePanel.setOpaque( false );

		mOfflineButton = new JToggleButton( mParent.GetImageManager().mIcons.mOffline );
		StyleButton( "Offline", mOfflineButton, 160 );

		mOnlineButton = new JToggleButton( mParent.GetImageManager().mIcons.mOnline );
		StyleButton( "Online Surface and Mix Rack", mOnlineButton,82 );

		mStageBoxButton = new JToggleButton( mParent.GetImageManager().mIcons.mMixed );
		StyleButton( "Online Mix Rack Only", mStageBoxButton, 126 );

		// The group keeps at most one choice selected at a time.
		ButtonGroup ChoiceButtonGroup = new ButtonGroup();
		ChoiceButtonGroup.add( mOnlineButton );
		ChoiceButtonGroup.add( mOfflineButton );
		ChoiceButtonGroup.add( mStageBoxButton );

		mChoiceActionListener = new cChoiceActionListener();

		// A click both records the choice and advances the wizard; see cChoiceActionListener.
		mOnlineButton.addActionListener( mChoiceActionListener );
		mOfflineButton.addActionListener( mChoiceActionListener );
		mStageBoxButton.addActionListener( mChoiceActionListener );
	
		// PlatformValidate can hide these two further later. The online button is never hidden in
		// this class.
		mStageBoxButton.setVisible( mSimNotRunning );
		mOfflineButton.setVisible( mSimNotRunning );
	
	}

	
//============================================================================
	private void StyleButton( String Text, final JToggleButton Button, final int Gap)
	//============================================================================
	{
		// The styling is queued on the Swing event thread instead of being applied at once, so it
		// can take effect after the constructor's layout and pack. The border is also created
		// inside it, and that is when ColouredTitledBorder reads the button's selected state.
		SwingUtilities.invokeLater( new Runnable()
				{
					public void run()
					{
						Button.setMargin( new Insets( 10, 10,10 ,10) );
						TitledBorder Border = new ColouredTitledBorder( new EmptyBorder(0,0,0,0), Text, Button );
						
						Border.setTitleFont( new Font("Default", Font.BOLD, 12));
						Button.setBorder( Border );
						Button.setIconTextGap( Gap );
						
						cUtilityMethods.SetRigidSize( Button, BUTTON_SIZE );
						Button.setFocusable( false );
						Button.setRolloverEnabled(false);
					}
				});
	}

	
//============================================================================
	private void Layout()
	//============================================================================
	{
		LayoutChoicePanel();
		LayoutMainPanel();
		LayoutButtonPanel();
		LayoutThisPanel();
	}

	
//============================================================================
	private void LayoutChoicePanel()
	//============================================================================
	{
		mChoicePanel.setLayout( new BoxLayout( mChoicePanel, BoxLayout.Y_AXIS ) );
		mChoicePanel.add( mOfflineButton );
		mChoicePanel.add( Box.createVerticalStrut( 5 ) );
		mChoicePanel.add( mOnlineButton );
		mChoicePanel.add( Box.createVerticalStrut( 5 ) );
		mChoicePanel.add( mStageBoxButton );
	}

	
//============================================================================
	private void LayoutMainPanel()
	//============================================================================
	{
		mMainPanel.add( mChoicePanel );
	}


//============================================================================
	private void LayoutButtonPanel()
	//============================================================================
	{
		// Glue on both sides centres Prev and Next/OK, with 10 pixels between them.
		mButtonPanel.setLayout( new BoxLayout( mButtonPanel, BoxLayout.X_AXIS ) );
		mButtonPanel.add( Box.createHorizontalGlue() );
		mButtonPanel.add( mPrevButton );
		mButtonPanel.add( Box.createHorizontalStrut( 10 ) );
		mButtonPanel.add( mNextOKButton );
		mButtonPanel.add( Box.createHorizontalGlue() );
	}
	
	
//============================================================================
	private void LayoutThisPanel()
	//============================================================================
	{
		// Vertical glue pushes the button panel to the bottom of the frame's rigid height.
		JPanel Panel = new JPanel();
		Panel.setLayout( new BoxLayout( Panel, BoxLayout.Y_AXIS ) );
		Panel.add( Box.createVerticalStrut( 5 ) );
		Panel.add( mMainPanel );
		Panel.add( Box.createVerticalGlue() );
		Panel.add( mButtonPanel );
		Panel.add( Box.createVerticalStrut( 5 ) );

		add( Panel );
	}


//============================================================================
	private void InitialiseFromConfig()
	//============================================================================
	{
		// With no saved bean, no button is selected and mConnectionType stays ONLINE. setSelected
		// changes the toggle state without firing an ActionEvent, so restoring a choice does not
		// advance the wizard the way a click does.
		if ( mCurrentConfigBean != null )
		{
			cIdentity.eConnectionType ConnectionType = mCurrentConfigBean.getConnectionType();
			switch ( ConnectionType )
			{
				case ONLINE:
					mConnectionType = ConnectionType;
					mOnlineButton.setSelected( true );
					mOfflineDialogPanel.ResetFromConfig();
					mOnlineDialogPanel.SetUnitName( mCurrentConfigBean.getSBCName(), mCurrentConfigBean.getSBCIPAddress() );
					break;
					
				case OFFLINE:
					// A saved OFFLINE choice is ignored while its button is hidden, which leaves
					// ONLINE as the type and no button selected.
					if (mSimNotRunning)
					{
						mConnectionType = ConnectionType;
						mOfflineButton.setSelected( true );
						mOfflineDialogPanel.SetSurfaceType( mCurrentConfigBean.getSurfaceType() );
						mOfflineDialogPanel.SetStageBoxType( mCurrentConfigBean.getStageBoxType() );
					}
					break;
					
				case STAGEBOX:
					mConnectionType = ConnectionType;
					mStageBoxButton.setSelected(true);
					mSimmedSurfaceConfigDialogPanel.ResetFromConfig();
					mStageBoxOnlineDialogPanel.SetUnitName( mCurrentConfigBean.getStageBoxName(), mCurrentConfigBean.getStageBoxIPAddress());
					break;
					
				default:
					break;
					
			}
		}
	}

	
//============================================================================
	private void PlatformValidate() 
	//============================================================================
	{
		// Runs after CreateChoiceComponents, so it can only hide more buttons. For example,
		// os.name "Mac OS X" with os.version "10.4.11" matches startsWith("10.4") and hides both
		// buttons.
		String OsName = System.getProperty("os.name");
		String OsVersion = System.getProperty("os.version");
		
		if (OsName.contains("Mac"))
		{
			// On these Mac OS X versions only the Online Surface and Mix Rack choice stays
			// visible; the sim (cSim) runs on every other platform.
			if(  OsVersion.startsWith("10.3") ||  OsVersion.startsWith("10.4"))
			{
				mStageBoxButton.setVisible(false);
				mOfflineButton.setVisible(false);
			}
		}
		
	}


//============================================================================
	private boolean StartConnection()
	//============================================================================
	{
		// Reuses the saved bean when one exists, so its other fields carry over; otherwise it
		// starts from a new bean.
		cNetworkConnectionDetailsBean ConnectionDetailsBean;

		if ( mCurrentConfigBean != null )
		{
			ConnectionDetailsBean = mCurrentConfigBean;
		}
		else
		{
			ConnectionDetailsBean = new cNetworkConnectionDetailsBean();
		}

		ConnectionDetailsBean.setConnectionType( mConnectionType );

		// Only UnitName decides success below; UnitIPAddress is not checked.
		String UnitName = "";
		String UnitIPAddress = "";

		switch ( mConnectionType )
		{
			case ONLINE:
				UnitName = mOnlineDialogPanel.GetUnitName();
				UnitIPAddress = mOnlineDialogPanel.GetUnitIP();
				
				ConnectionDetailsBean.setSBCName( UnitName );
				ConnectionDetailsBean.setSBCIPAddress( UnitIPAddress );
				break;

			case OFFLINE:
				// OFFLINE uses the loopback address as its unit name, so the non-empty check below
				// always passes for it.
				UnitName = "127.0.0.1";
				mOfflineDialogPanel.SimSetupApply();
				ConnectionDetailsBean.setStageBoxConfigBean( mOfflineDialogPanel.GetStageBoxConfigBean() );
				ConnectionDetailsBean.setSurfaceConfigBean( mOfflineDialogPanel.GetSurfaceConfigBean() );
				break;

			// Stores the stage box name and IP, plus the surface configuration from the
			// offline-class panel. The SBC fields keep whatever the bean already held.
			case STAGEBOX:
				UnitName = mStageBoxOnlineDialogPanel.GetUnitName();
				UnitIPAddress = mStageBoxOnlineDialogPanel.GetUnitIP();
				
				mSimmedSurfaceConfigDialogPanel.SimSetupApply();
				ConnectionDetailsBean.setStageBoxName( UnitName );
				ConnectionDetailsBean.setStageBoxIPAddress( UnitIPAddress);
				ConnectionDetailsBean.setSurfaceConfigBean(mSimmedSurfaceConfigDialogPanel.GetSurfaceConfigBean());
				break;
		}

		// Only a non-empty unit name stores the bean in the configuration, writes it to XML and
		// passes it to ConnectToUnits, in that order. Otherwise nothing is saved and false is
		// returned.
		if ( UnitName != null && UnitName.equals("") == false )
		{
			mParent.GetINIFileManager().GetConfigBean().setConnectionDetailsBean( ConnectionDetailsBean );
			mParent.GetINIFileManager().SaveConfigToXML();

			mParent.ConnectToUnits( ConnectionDetailsBean );

			return true;
		}

		return false;
	}

	
//============================================================================
	private void AddListeners()
	//============================================================================
	{
		// The dispatcher is global, so it sees key events for any focused component, not only for
		// this frame.
		mKeyEventDispatcher = new cKeyDispatcher();

		KeyboardFocusManager Manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		Manager.addKeyEventDispatcher( mKeyEventDispatcher );
	}

	
//============================================================================
	private void RemoveListeners()
	//============================================================================
	{
		KeyboardFocusManager Manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		Manager.removeKeyEventDispatcher( mKeyEventDispatcher );
	}


//============================================================================
	private class cKeyDispatcher implements KeyEventDispatcher
	{
	//============================================================================
		public boolean dispatchKeyEvent( KeyEvent e )
		{
			// Ctrl+Enter on key release acts as the Next/OK button. It calls NextOKAction without
			// the enabled check that the mouse adapter makes.
			if ( e.getKeyCode() == KeyEvent.VK_ENTER && e.getID() == KeyEvent.KEY_RELEASED && e.isControlDown() )
			{
				NextOKAction();
			}

			// Returning false lets the event carry on to its normal target.
			return false;
		}
	}


//============================================================================
	private class cPrevButtonMouseAdapter extends MouseAdapter
	{
	//============================================================================
		public void mouseReleased( MouseEvent e )
		{
			// Mouse listeners still fire on a disabled button, so the enabled state is what gates
			// the step back.
			if ( mPrevButton.isEnabled() )
			{
				// The panel being left always had a previous panel, so the panel being returned to
				// has a next one and the label goes back to "Next".
				mMainPanel.removeAll();
				mNextOKButton.setText( "Next" );

				cWizardPanel WizardPanel = mCurrentPanel.GetPrevious();

				if ( WizardPanel.GetPrevious() == null )
				{
					mPrevButton.setEnabled(false);
				}

				// Unlike NextOKAction, stepping back calls neither AboutToShow nor AboutToExit.
				mCurrentPanel = WizardPanel;
				mMainPanel.add( WizardPanel );
				setTitle( WizardPanel.GetTitle() );
				mMainPanel.revalidate();
			}
		}
	}


//============================================================================
	private void Dispose()
	//============================================================================
	{
		// Hides the frame rather than disposing it, and unregisters the global key dispatcher,
		// which would otherwise keep handling Ctrl+Enter.
		setVisible( false );
		RemoveListeners();
	}


//============================================================================
	protected void NextOKAction()
	//============================================================================
	{
		// A null next panel means the current panel is the final step, so Next/OK finishes instead
		// of advancing.
		cWizardPanel WizardPanel = mCurrentPanel.GetNext();

		if ( WizardPanel == null )
		{
			// AboutToExit runs before the branch for the connection type reads unit names from the
			// panels.
			mCurrentPanel.AboutToExit();
			
			switch ( mConnectionType )
			{
				case ONLINE:
					String UnitName = mOnlineDialogPanel.GetUnitName();
					// An empty name or a failed StartConnection returns early. This keeps the
					// window open on the same step and skips the revalidate below.
					if ( UnitName != null && UnitName.length() > 0
							&& StartConnection() )
					{
						mMainPanel.removeAll();
						Dispose();
					}
					else
					{
						return;
					}
					break;

				case OFFLINE:
					// The result is not checked. StartConnection always succeeds for OFFLINE
					// because its unit name is fixed, so the window always closes.
					StartConnection();
					mMainPanel.removeAll();
					Dispose();
					break;

				case STAGEBOX:
					UnitName = mStageBoxOnlineDialogPanel.GetUnitName();
					if ( UnitName != null && UnitName.length() > 0 
							&& StartConnection() )
					{
						mMainPanel.removeAll();
						Dispose();
					}
					else
					{
						return;
					}
					break;
			}
		}
		else
		{
			mMainPanel.removeAll();
			// For example, choosing ONLINE moves from the choice panel to mOnlineDialogPanel, and
			// the button reads "OK" if that panel has no next. On the Mix Rack Only path,
			// mSimmedSurfaceConfigDialogPanel has a next panel, so the label stays "Next".
			if (WizardPanel.GetNext() == null) 
			{
				mNextOKButton.setText("OK");
			}

			mPrevButton.setEnabled( true );
			mCurrentPanel = WizardPanel;
			WizardPanel.AboutToShow();
			mMainPanel.add( WizardPanel );
			setTitle( WizardPanel.GetTitle() );
		}

		// Re-lays out mMainPanel after its child has been swapped.
		mMainPanel.revalidate();
	}


//============================================================================
	public void ResetToChoicePanel()
	//============================================================================
	{
		// Does nothing when the choice panel is already shown. Otherwise it restores the first
		// step's button states, leaving the title and mConnectionType unchanged.
		if ( mCurrentPanel != mChoicePanel )
		{
			mMainPanel.removeAll();

			mPrevButton.setEnabled(false);
			mNextOKButton.setText("Next");

			mCurrentPanel = mChoicePanel;
			mMainPanel.add( mCurrentPanel );
		
			mMainPanel.revalidate();
		}
	}


//============================================================================
	public void SetNextOkButtonEnabled( boolean Enabled )
	//============================================================================
	{
		// The mouse adapter acts only while this is enabled.
		mNextOKButton.setEnabled( Enabled );
	}


//============================================================================
	private class cNextOKButtonMouseAdapter extends MouseAdapter
	{
	//============================================================================
		public void mouseReleased( MouseEvent e )
		{
			if ( mNextOKButton.isEnabled() )
			{
				NextOKAction();
			}
		}
	}


//============================================================================
	private class cChoiceActionListener implements ActionListener
	{
	//============================================================================
		public void actionPerformed( ActionEvent e )
		{
			// Each choice refreshes the panels on its path from the saved bean before NextOKAction
			// shows them.
			if ( e.getSource() == mOnlineButton )
			{
				mConnectionType = cIdentity.eConnectionType.ONLINE;
				// The saved unit is only restored when a saved configuration exists.
				if ( mCurrentConfigBean != null )
				{
					mOnlineDialogPanel.SetUnitName( mCurrentConfigBean.getSBCName(), mCurrentConfigBean.getSBCIPAddress() );
				}
			}
			else if ( e.getSource() == mOfflineButton )
			{
				mConnectionType = cIdentity.eConnectionType.OFFLINE;
				mOfflineDialogPanel.ResetFromConfig();
			}
			else if ( e.getSource() == mStageBoxButton )
			{
				mConnectionType = cIdentity.eConnectionType.STAGEBOX;
				mSimmedSurfaceConfigDialogPanel.ResetFromConfig();
				if ( mCurrentConfigBean != null )
				{
					mStageBoxOnlineDialogPanel.SetUnitName( mCurrentConfigBean.getStageBoxName(), mCurrentConfigBean.getStageBoxIPAddress() );
				}
			}

			// The new type is written into the saved bean at once, before StartConnection runs.
			if ( mCurrentConfigBean != null )
			{
				mCurrentConfigBean.setConnectionType(mConnectionType);
			}
			// Advances immediately, because GetNext on the choice panel now returns the first
			// panel for the chosen type.
			NextOKAction();
		}
	}


//============================================================================
	public void HelpButtonPressed()
	//============================================================================
	{
		// All three connection types open the same help topic.
		switch ( mConnectionType )
		{
			case ONLINE:
				mParent.ShowHelpFileInternalFrame(true,"Connect Editor");
				break;

			case OFFLINE:
				mParent.ShowHelpFileInternalFrame(true,"Connect Editor");
				break;

			case STAGEBOX:
				mParent.ShowHelpFileInternalFrame( true, "Connect Editor" );
				break;
		}
	}


//============================================================================
	private class cChoicePanel extends cWizardPanel
	//============================================================================
	{
		public cChoicePanel( String Title ) {super( Title );}

		public cWizardPanel GetNext()
		{
			// Maps the chosen type to the first panel of its path. Any other value also gets the
			// online panel.
			switch ( mConnectionType )
			{
				case ONLINE:
					return mOnlineDialogPanel;

				case OFFLINE:
					return mOfflineDialogPanel ;
					
				case STAGEBOX:
					return mSimmedSurfaceConfigDialogPanel;		
		
			}
			
			return mOnlineDialogPanel;
		}
	}


//============================================================================
	private class ColouredTitledBorder extends TitledBorder
	{
	//============================================================================

		private JToggleButton	mButton;
		private ItemListener	mListener;

		/**
		 * The title colour follows the button's selection: Label.background when selected,
		 * Label.foreground otherwise. The listener keeps it in step, and the initial check covers
		 * a button selected before the border exists, such as one selected by InitialiseFromConfig
		 * before the queued StyleButton code runs.
		 */
		public ColouredTitledBorder( Border border, String Text, JToggleButton Button )
		{
			super( border, Text );
			mButton = Button;

			mListener = new ItemListener()
			{
				public void itemStateChanged( ItemEvent e )
				{
					if ( e.getStateChange() == ItemEvent.SELECTED )
					{
						setTitleColor( (Color )UIManager.get("Label.background") );
					}
					else
					{
						setTitleColor( (Color )UIManager.get("Label.foreground") );
					}
				}
			};

			mButton.addItemListener( mListener );

			if ( mButton.isSelected() )
			{
				setTitleColor( (Color )UIManager.get("Label.background") );
			}
			else
			{
				setTitleColor( (Color )UIManager.get("Label.foreground") );
			}
        }
	}
}
