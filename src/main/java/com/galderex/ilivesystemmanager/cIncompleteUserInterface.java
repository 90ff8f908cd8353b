package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJInternalFrame;
import com.galderex.ilive.ciLiveManagerBase;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Holds the components shown when a connection could not be completed and switches between them.
 */
public class cIncompleteUserInterface 
{

	/**
	 * Each value is either a panel shown in the main area or an action (retry, new connection,
	 * help, change user, versions) performed on selection.
	 */
	public enum eIncompleteWindows																
	{
		INCOMPLETE,
		UPDATE,
		MULTI_SETUP,
		RETRY,
		NEW_CONNECTION,
		EVENT_LOG,
		HELP,
		CHANGE_USER,
		VERSIONS
	}
	
	
	/** Holds the cause for the incomplete connection window. Used for specific help messages*/
	private ciLiveManagerBase.eIncompleteConnectionType	mCause;
	/** So we have something to link to. */
	private ciLiveSystemManager							miLiveSystemManager;
	/** A reference back to the desktop pane so we can go to disconnected state. */
	private cUnconnectedDesktopPane						mUnconnectedDesktopPane;
	/** The incomplete connection window panel. */
	private cIncompleteConnectionWin					mIncompleteConnectionWin;
	/** The remote update firmware window panel.*/
	private cRemoteFirmwareUpdateWin					mUpdateFirmwareWin;
	/** The multi-mix rack setup window panel. */
	private cMultiMixRackSetupWin						mMultiMixRackSetupWin;
	/** The Event log window for an incomplete connection. */
	private cEventLogWin								mEventLogWin;
	/** The cut down connect to mixer window to allow user changing. */
	private cNetworkConnectionsLogonDialog				mNetworkConnectionsLogonDialog;
	
	/** Keeps track of the current state. */
	protected int										mCurrentState;
	/** The holder for the panel itself. */
	private cJInternalFrame								mInternalFrame;
	/** The main panel displayed based on the current window. */
	private JPanel										mMainPanel;
	/** The holder for all non-standard buttons like return. */
	private JPanel 										mReturnPanel;
	/** Takes you back to the incomplete connection window. */
	private cJButton									mReturnButton;
	
	/** Stores the session in which these windows were created, passed on when restarting. */
	private final int									mSessionFlag;

	
	/**
	 * Creates the incomplete connection user interface and adds it to the desktop pane.
	 * 
	 * 
	 * 
	 * @param iLiveSystemManager			The in-scope iLive System Manager reference.
	 * @param UnconnectedDesktopPane		The in-scope Unconnected desktop pane reference.
	 * @param Cause							The reason the window is being used.
	 * @param HostName						The name of the host 
	 */
	public cIncompleteUserInterface(ciLiveSystemManager iLiveSystemManager, cUnconnectedDesktopPane UnconnectedDesktopPane, 
			ciLiveManagerBase.eIncompleteConnectionType Cause, String HostName)
	{
		miLiveSystemManager = iLiveSystemManager;
		mUnconnectedDesktopPane = UnconnectedDesktopPane;
		mCause = Cause;
		// Create must run before Layout and SetWindow, since both use the panels and frame it
		// builds.
		Create(HostName);
		Layout();
		SetWindow(eIncompleteWindows.INCOMPLETE);
		AddListeners();
		// The session flag is read last; SetWindow runs before it is set, which is only safe
		// because INCOMPLETE does not use it.
		mSessionFlag = iLiveSystemManager.GetSessionFlag();
	}

	
	/**
	 * Builds the components and the window panels.
	 * 
	 * 
	 * 
	 * @param HostName						The name of the host.
	 */
	private void Create(String HostName)
	{
	
		//Create the internal frame for the window.
		mInternalFrame = new cJInternalFrame("", false, false, false, false);
		// The frame is made visible before any content is added; its size is set later by pack in
		// SetWindow.
		mInternalFrame.setVisible(true);
		
		// Place for info and buttons 
		mMainPanel = new JPanel();
		mMainPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		

		mReturnPanel = new JPanel();
		mReturnPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		mReturnButton = new cJButton("Return", 
				miLiveSystemManager.GetImageManager().miLiveButtonImages.mLarge, miLiveSystemManager.GetFontManager());

		//Instantiate the windows.
		mIncompleteConnectionWin = new cIncompleteConnectionWin(mInternalFrame, this, miLiveSystemManager, mCause, HostName);
		mEventLogWin = new cEventLogWin(miLiveSystemManager);
		// The event log is held at a fixed 800 by 500 so the frame does not resize to the log's
		// contents.
		cUtilityMethods.SetRigidSize(mEventLogWin, new Dimension(800, 500));
		mMultiMixRackSetupWin = new cMultiMixRackSetupWin(mInternalFrame, miLiveSystemManager);
		mUpdateFirmwareWin = new cRemoteFirmwareUpdateWin(mInternalFrame, miLiveSystemManager);
		// Without a user profile manager the logon dialog stays null, and every later use checks
		// for that.
		if (miLiveSystemManager.GetUserProfileManager() != null)
		{ // the logon dialog is only created when there is a user profile manager.
			mNetworkConnectionsLogonDialog = new cNetworkConnectionsLogonDialog(miLiveSystemManager, null, null);
		}
	}
	
	
	/**
	 * Lay out the components for the Window panels.
	 */
	private void Layout()
	{
		mReturnPanel.add(mReturnButton);
		
		mInternalFrame.setLayout(new BorderLayout());
		mInternalFrame.add(mReturnPanel, BorderLayout.NORTH);
		mInternalFrame.add(mMainPanel, BorderLayout.CENTER);
		
		mUnconnectedDesktopPane.add(mInternalFrame);
		// The logon dialog is added to the desktop pane itself, not to this frame, so it can show
		// apart from it.
		if (mNetworkConnectionsLogonDialog != null)
		{
			mUnconnectedDesktopPane.add(mNetworkConnectionsLogonDialog);
		}
	}
	
	
	/**
	 * Destructs the window panels.
	 * 
	 * 
	 * 
	 */
	public void Destruct()
	{
		// Each panel is nulled after destruction, so a second call to Destruct does nothing for
		// it.
		if (mIncompleteConnectionWin != null)
		{
			mIncompleteConnectionWin.Destruct();
			mIncompleteConnectionWin = null;
		}
		if (mMultiMixRackSetupWin != null)
		{
			mMultiMixRackSetupWin.Destruct();
			mMultiMixRackSetupWin = null;
		}
		if (mEventLogWin != null)
		{
			mEventLogWin.Destruct();
			mEventLogWin = null;
		}
		if (mUpdateFirmwareWin != null)
		{
			mUpdateFirmwareWin.Destruct();
			mUpdateFirmwareWin = null;
		}
		// the mNetworkConnectionsLogonDialog is not destructed here.
	}

	
	/**
	 * Switches the displayed content to the given window, or performs the action associated with it.
	 * 
	 * 
	 * 
	 * @param IncompleteWindows				Sets the state to the window type provided
	 */
	public void SetWindow(eIncompleteWindows IncompleteWindows)
	{
		//remove the components, rather than just updating each component I want a fresh start each time.
		mMainPanel.removeAll();
		// The Return button is shown only for the sub-panels reached from the main window: multi
		// setup, update and event log.
		boolean ReturnVisible = true;
		switch(IncompleteWindows)
		{
			case INCOMPLETE:
				{
					// Cant put this in a different panel
					mMainPanel.add(mIncompleteConnectionWin);
					ReturnVisible = false;
					break;
				}
			case RETRY:
				{
					// Remove the displayed internal frame before retrying the connection.
					mUnconnectedDesktopPane.remove(mInternalFrame);
					// The frame is removed first so that the restart, passed the session flag from
					// construction, does not leave it on the desktop.
					miLiveSystemManager.Restart(mSessionFlag);
					ReturnVisible = false;
					break;
				}
			case NEW_CONNECTION:
			{
				// Remove the displayed internal frame and then show the network connection panel.
				mUnconnectedDesktopPane.remove(mInternalFrame);
				// The frame is removed before the network connection panel is shown so the two do
				// not appear together.
				mUnconnectedDesktopPane.DisplayNetworkConnectionPanel();
				ReturnVisible = false;
				break;
			}
			case MULTI_SETUP:
				{
					mMainPanel.add(mMultiMixRackSetupWin);
					break;
				}
			case UPDATE:
				{
					mMainPanel.add(mUpdateFirmwareWin);
					break;
				}
			case CHANGE_USER:
				{
					// Cant put this in a different panel
					mMainPanel.add(mIncompleteConnectionWin);
					// show the window.
					if (mNetworkConnectionsLogonDialog != null)
					{
						mNetworkConnectionsLogonDialog.setVisible(true);
					}
					ReturnVisible = false;
					break;
				}
			case EVENT_LOG:
				{
					mMainPanel.add(mEventLogWin);
					break;
				}
			case HELP:
				{
					// Cant put this in a different panel
					mMainPanel.add(mIncompleteConnectionWin);
					// Causes with no case here leave the location null, which is passed on
					// unchanged to the help frame.
					String HelpLocation = null;
					
					//Give some context specific help
					switch(mCause)
					{
						case CONNECTION_FAILED:
							{
								HelpLocation = "Failed to connect";
								break;
							}
						case MULTI_BOX_CONNECTION_ERROR_SLAVE_TO_SLAVE:
							{
								HelpLocation = "Failed to connect";
								break;
							}
						case MULTI_BOX_CONNECTION_ERROR_SLAVE_POSITION_FILLED:
							{
								HelpLocation = "Failed to connect";
								break;
							}
						case BOOT_CODE_ERROR:
							{
								HelpLocation = "Failed to connect";
								break;
							}
						case FIRMWARE_VERSION_MISMATCH:
							{
								HelpLocation = "Firmware compatibility";
								break;
							}
						case INVALID_FIRMWARE_VERSION:
							{
								HelpLocation = "Firmware compatibility";
								break;
							}
						default:
							{
								break;
							}
					}
					miLiveSystemManager.ShowHelpFileInternalFrame(true, HelpLocation);
					ReturnVisible = false;
					break;
				}
			case VERSIONS:
				{
					// Cant put this in a different panel
					mMainPanel.add(mIncompleteConnectionWin);
					miLiveSystemManager.DisplayAboutDialog();
					ReturnVisible = false;
					break;
				}
			default:
				{
					break;
				}
		}
		mReturnPanel.setVisible(ReturnVisible);
		
		// Packing after every switch resizes the frame to whichever panel is now shown.
		mInternalFrame.pack();
	}

	
	/**
	 * Set the listeners for the Return Button, simple.
	 * 
	 * 
	 */
	private void AddListeners()
	{
		//listener for mReturnButton
		mReturnButton.addActionListener
		(
			new ActionListener() 
			{
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					// Return always goes back to the main incomplete connection window.
					SetWindow(eIncompleteWindows.INCOMPLETE);
				}
			}
		);
	}
}
