/*
 * Puts a single name-and-colour editing window in an internal frame titled with the channel's
 * name, or "No Channel" when given null. While open, it listens to the user interface for
 * channel-block selection changes and sends all selected channels to the window. Closing the frame
 * runs Destruct, which unregisters the listener, destroys the window, then tells the user
 * interface the frame has gone.
 */
package com.galderex.ilivesystemmanager;

import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

public class cChannelNameAndColourInternalFrame extends cJInternalHelpFrame
{
	private ciLiveSystemManager miLiveSystemManager;
	private cChannelNameAndColourWindow mChannelNameAndColourWindow;
	private cUserInterface mUserInterface;

	private cChannelBlockSelectionListener mChannelBlockSelectionListener = new cChannelBlockSelectionListener();


	public cChannelNameAndColourInternalFrame(cUserInterface UserInterface, ciLiveSystemManager iLiveSystemManager, cChannelBase Channel)
	{
		super(Channel != null ? Channel.GetChannelName() : "No Channel", false, false, false, false);

		miLiveSystemManager = iLiveSystemManager;

		mUserInterface = UserInterface;
		// Must be matched by the removal in Destruct, or the user interface would keep calling
		// into a destroyed window.
		mUserInterface.AddChannelBlockEventListener(mChannelBlockSelectionListener);
		
		// Create the name and colour window
		mChannelNameAndColourWindow = new cChannelNameAndColourWindow(this, iLiveSystemManager, Channel);
		add(mChannelNameAndColourWindow);
		
		setVisible(true);
		pack();
	}

	protected void InternalFrameClosing(InternalFrameEvent e)
	{
		Destruct();
	}
	
	
	public void SetCurrentlySelectChannel(cChannelBase ChannelBase)
	{
		// The window is null after Destruct, so calls made later are ignored.
		if (mChannelNameAndColourWindow != null)
		{
			mChannelNameAndColourWindow.SetCurrentlySelectChannel(ChannelBase);
		}
	}

	
	public cUserInterface GetUserInterface()
	{
		return mUserInterface;
	}
	
	
	private void ChannelSelectionChanged()
	{
		// The user interface collects the whole current selection from all windows, not just the
		// one that changed.
		List<cChannelBase> ChannelList = mUserInterface.GetAllSelectedChannels();
		mChannelNameAndColourWindow.SetSelectedChannels(ChannelList);	
	}
	
	public void Destruct()
	{
		// The listener is removed first so that no selection event reaches the window after it is
		// set to null. The user interface is told last, once teardown is complete.
		mUserInterface.RemoveChannelBlockEventListener(mChannelBlockSelectionListener);
		
		mChannelNameAndColourWindow.Destruct();
		mChannelNameAndColourWindow = null;
		super.Destruct();
		
		mUserInterface.RemoveChannelNameAndColourInternalFrame();
	}
	
	public void CloseInitiated()
	{	
		// Clears any drag-and-drop mode as soon as closing starts.
		mUserInterface.SetDragAndDrop(cUserInterface.eDragAndDropMode.NONE);
	}
	
	class cChannelBlockSelectionListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			ChannelSelectionChanged();
		}
	}


	public void HelpButtonPressed()
	{
		miLiveSystemManager.ShowHelpFileInternalFrame(true, "Name and Colour");
		
	}
}
