/*
 * Provides the desktop pane shown while the system is not connected, holding one centred component
 * at a time because the overridden add(Component) clears the pane first. It can show the network
 * connections window, the logon dialog, the incomplete user interface or a "Please Wait" progress
 * panel. A logon OK shows the progress panel and continues the connection. A Cancel tears
 * everything down and returns to the connections window. InitConnectionProgressPanel turns the
 * progress bar determinate and starts a timer that polls link counts, StopConnectionProgressPanel
 * hides the panel and stops the timer, and Destruct resets the bar and disposes the child windows.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.ilive.cSim;
import com.galderex.ilive.ciLiveManagerBase;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class cUnconnectedDesktopPane extends JLayeredPane
{
	private ciLiveSystemManager miLiveSystemManager;

	private cNetworkConnectionsWin mNetworkConnectionsWin;
	private cNetworkConnectionsLogonDialog mNetworkConnectionsLogonDialog;

	private cIncompleteUserInterface mIncompleteUserInterface;

	/**
	 * Shared by every add(Component) call: one cell with weight 1 in both directions and no fill,
	 * so each component stays its preferred size and sits in the middle of the pane.
	 */
	private GridBagConstraints mCenterGBConst;

	private JPanel mProgressPanel;
	private JProgressBar mConnectionProgressBar;
	private Timer mProgressBarUpdateTimer;

	public cUnconnectedDesktopPane(ciLiveSystemManager iLiveSystemManager)
	{
		this.miLiveSystemManager = iLiveSystemManager;

		this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		this.setLayout(new GridBagLayout());

		this.Create();
	}

	private void Create()
	{
		this.mCenterGBConst = new GridBagConstraints();
		this.mCenterGBConst.gridx = 0;
		this.mCenterGBConst.gridy = 0;
		this.mCenterGBConst.gridwidth = 1;
		this.mCenterGBConst.gridheight = 1;
		this.mCenterGBConst.fill = GridBagConstraints.NONE;
		this.mCenterGBConst.anchor = GridBagConstraints.CENTER;
		this.mCenterGBConst.insets = new Insets(0, 0, 0, 0);
		this.mCenterGBConst.weightx = 1;
		this.mCenterGBConst.weighty = 1;

		this.CreateConnectionProgressComponents();
	}

	private void CreateConnectionProgressComponents()
	{
		// Fires every 100 ms on the Swing event thread and copies the link counts into the bar.
		// Ticks are skipped until AHNet exists. For example, 40 links requested and 10 made shows
		// 25%.
		this.mProgressBarUpdateTimer = new Timer(100, new ActionListener() { @Override public void actionPerformed(ActionEvent e)
		{
			// check for AHNet being non-null
			if (miLiveSystemManager.GetAHNet() != null)
			{
				// check for progress bar being initialised
				if (mConnectionProgressBar != null)
				{
					mConnectionProgressBar.setMaximum( miLiveSystemManager.GetAHNet().GetSystemBuilder().GetTotalLinksRequested());
					mConnectionProgressBar.setValue( miLiveSystemManager.GetAHNet().GetSystemBuilder().GetTotalLinksMade());
				}
			}
		}});

		this.mProgressPanel = new JPanel();
		this.mProgressPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		this.mProgressPanel.setLayout(new GridBagLayout());
		
		cJLabel Label = new cJLabel("Please Wait", cJLabel.eLabelStyle.SWISSC_BOLD_14_C_WHITE, this.miLiveSystemManager.GetFontManager());

		// set invisible
		this.mProgressPanel.setVisible(false);
		
		// progress bar
		this.mConnectionProgressBar = new JProgressBar();
		// The bar stays indeterminate until InitConnectionProgressPanel has real counts to show.
		this.mConnectionProgressBar.setIndeterminate(true);

		// configure grid bag constraints for progress bar panel
		GridBagConstraints GBConst;
		
		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		// The label sits in row 0 and the bar below it in row 1.
		this.mProgressPanel.add(Label, GBConst);

		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		this.mProgressPanel.add(this.mConnectionProgressBar,GBConst);
	}

	/**
	 * Display the network connections JInternalFrame window.
	 */
	public void DisplayNetworkConnectionPanel()
	{
		// check if sim has been started since NetworkConnections desktop has been created
		boolean SimNotRunning = !cSim.SimAlreadyStarted();

		// has the network connections desktop been created yet ?
		if (this.mNetworkConnectionsWin == null || this.mNetworkConnectionsWin.mSimNotRunning != SimNotRunning)
		{
			// The window is rebuilt when it is missing or was made under a different sim state.
			// For example, a window built before the sim started has mSimNotRunning true; once the
			// sim starts, SimNotRunning is false, so the old window is destructed and replaced.
			if (this.mNetworkConnectionsWin != null)
			{
				this.mNetworkConnectionsWin.Destruct();
				this.mNetworkConnectionsWin = null;
			}
			
			// create the network connections desktop
			this.mNetworkConnectionsWin = new cNetworkConnectionsWin(this.miLiveSystemManager, SimNotRunning, this.miLiveSystemManager.GetSBCUnitNameResolver(), this.miLiveSystemManager.GetHostNameResolver(), this.miLiveSystemManager.GetFontManager());
		}

		// and show it
		this.miLiveSystemManager.KickUnitFinders();
		// A reused window is reset each time, so it always opens at its choice panel.
		this.mNetworkConnectionsWin.ResetToChoicePanel();
		this.mNetworkConnectionsWin.setVisible(true);
		this.add(this.mNetworkConnectionsWin);
	}

	@Override
	public Component add(Component Comp)
	{
		// Clears everything first, so the pane holds a single component. Calling add with
		// constraints reaches Container.add(Component, Object) rather than this override, so there
		// is no recursion.
		this.removeAll();
		this.repaint();
		this.add(Comp, mCenterGBConst);
		return Comp;
	}

	public void AddOnTop(Component Comp)
	{
		// Uses the inherited add without removeAll or constraints, so the component is placed
		// alongside whatever is already shown.
		super.add(Comp);
	}

	/**
	 * Display the network connection logon dialog
	 */
	public void DisplayNetworkConnectionLogon()
	{
		// The dialog is built once and reused until one of its callbacks sets the field back to
		// null.
		if (this.mNetworkConnectionsLogonDialog == null)
		{
			// OK and Cancel callbacks for the logon panel
			Runnable OKCallBack = new Runnable()
			{
				@Override
				public void run()
				{
					// A null check is needed because Destruct may already have cleared the field
					// before a callback runs.
					if (cUnconnectedDesktopPane.this.mNetworkConnectionsLogonDialog != null)
					{
						cUnconnectedDesktopPane.this.mNetworkConnectionsLogonDialog.setVisible(false);
						cUnconnectedDesktopPane.this.remove(cUnconnectedDesktopPane.this.mNetworkConnectionsLogonDialog);
						cUnconnectedDesktopPane.this.mNetworkConnectionsLogonDialog = null;
					}
					
					cUnconnectedDesktopPane.this.StartConnectionProgressPanel();
					cUnconnectedDesktopPane.this.miLiveSystemManager.ContinueConnection();
				}
			};

			Runnable CancelCallBack = new Runnable()
			{
				@Override
				public void run()
				{
					if (cUnconnectedDesktopPane.this.mNetworkConnectionsLogonDialog != null)
					{
						cUnconnectedDesktopPane.this.mNetworkConnectionsLogonDialog.setVisible(false);
						cUnconnectedDesktopPane.this.remove(cUnconnectedDesktopPane.this.mNetworkConnectionsLogonDialog);
						cUnconnectedDesktopPane.this.mNetworkConnectionsLogonDialog = null;
					}
					
					// Destruct nulls the connections window, so DisplayNetworkConnectionPanel
					// builds a fresh one.
					cUnconnectedDesktopPane.this.Destruct();
					cUnconnectedDesktopPane.this.DisplayNetworkConnectionPanel();
				}
			};

			// create the logon dialog
			this.mNetworkConnectionsLogonDialog = new cNetworkConnectionsLogonDialog(this.miLiveSystemManager, OKCallBack, CancelCallBack);
		}

		// and show it
		this.mNetworkConnectionsLogonDialog.setVisible(true);
		this.add(this.mNetworkConnectionsLogonDialog);
	}

	public void DisplayIncompleteUserInterface(ciLiveManagerBase.eIncompleteConnectionType IncompleteConnectionType, String HostName)
	{
		// destruct when there is already one
		if (this.mIncompleteUserInterface != null)
		{
			// Any earlier interface is destructed before a new one takes its place, so only one
			// exists at a time.
			this.mIncompleteUserInterface.Destruct();
		}

		// create
		this.mIncompleteUserInterface = new cIncompleteUserInterface(this.miLiveSystemManager, this, IncompleteConnectionType, HostName);
	}

	public void InitConnectionProgressPanel()
	{
		// get the number of links to be made and the actual number of links made and set these in the progress bar
		// switch to determinite and limit to range 0 .. number links to be made
		this.mConnectionProgressBar.setMaximum(this.miLiveSystemManager.GetAHNet().GetSystemBuilder().GetTotalLinksRequested());
		this.mConnectionProgressBar.setValue(this.miLiveSystemManager.GetAHNet().GetSystemBuilder().GetTotalLinksMade());
		this.mConnectionProgressBar.setIndeterminate(false);
		// Painting the string shows a percentage on the bar now that it has a real range.
		this.mConnectionProgressBar.setStringPainted(true);

		// start update timer
		this.mProgressBarUpdateTimer.start();
	}

	public void StartConnectionProgressPanel()
	{
		// set panel visible
		this.mProgressPanel.setVisible(true);

		// also set not connected
		this.miLiveSystemManager.SetConnected(false);

		// add panel to layered pane at a low layer
		this.add(mProgressPanel);
		// In a JLayeredPane, higher layers are drawn over lower ones. Layer -100 is below the
		// default layer, so components placed there, for example through AddOnTop, are drawn over
		// the progress panel.
		this.setLayer(mProgressPanel, -100);

		// Revalidating makes the layout place the newly added panel.
		this.revalidate();
	}

	public void StopConnectionProgressPanel()
	{
		// hide the panel
		this.mProgressPanel.setVisible(false);

		// stop the timer
		this.mProgressBarUpdateTimer.stop();
	}

	public void Destruct()
	{
		// stop the connection progress components
		this.mConnectionProgressBar.setIndeterminate(true);
		this.mConnectionProgressBar.setStringPainted(false);
		// The bar goes back to indeterminate with value 0 and no text, so the next
		// StartConnectionProgressPanel shows the spinner until Init supplies counts again.
		this.mConnectionProgressBar.setValue(0);

		if (this.mNetworkConnectionsWin != null)
		{
			// Each child is destructed and nulled, so the next Display call creates a new one.
			this.mNetworkConnectionsWin.Destruct();
			this.mNetworkConnectionsWin = null;
		}

		if (this.mNetworkConnectionsLogonDialog != null)
		{
			this.mNetworkConnectionsLogonDialog.Destruct();
			this.mNetworkConnectionsLogonDialog = null;
		}

		if (this.mIncompleteUserInterface != null)
		{
			this.mIncompleteUserInterface.Destruct();
			this.mIncompleteUserInterface = null;
		}
	}
}
