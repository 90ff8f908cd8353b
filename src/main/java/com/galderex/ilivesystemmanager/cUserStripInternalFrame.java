package com.galderex.ilivesystemmanager;

import com.galderex.common.cCharSets;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iDirectPopupTextFieldParent;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.gui.iPopupQuickMenuOwner;
import com.galderex.gui.iPopupTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.JTextComponent;

public class cUserStripInternalFrame extends cChannelInternalFrameBase
		implements iDirectPopupMessageParent, iDirectPopupTextFieldParent
{
	private static final String XML_FILE_NAME = "UserStrips.xml";	// Filename where the user editor settings file is stored
	
	// Enumerator to keep track of what the tab naming popup is being used for
	private enum eTabNamingState
	{
		RENAME_TAB,
		NEW_TAB
	}
	
	private static final int BUTTON_VERTICAL_GAP = 3;	// Gap above and below the button row
	private static final int VOODOO = 100;		// Extra width added to the tab area

	// Tab area plus the button row and its gaps
	private static final int MAX_HEIGHT = 433 + cIdentity.eEditorButtonStyle.MEDIUM.mSize.height + BUTTON_VERTICAL_GAP * 2
			+ 2;
	private static final Dimension MINIMUM_SIZE = new Dimension(490, MAX_HEIGHT);

	protected ciLivePopupManager mPopupManager;			// Popup manager for the editor

	// Visual components of this editor
	private JPanel mPanel;								// JPanel which contains all elements (helps when adding & removing them)
	private JTabbedPane mTabbedPane;					// Tabs to group channels into logical user collections
	private cEditorJButton mAddNewTabButton;				// Button which adds a new user tab
	private cEditorJButton mDeleteTabButton;				// Button which deletes the currently selected tab
	private cEditorJButton mRenameTabButton;				// Button which renames the currently selected tab
	private cMessagePanel mDeleteWarningMessagePanel;		// Popup to warn user when deleting a user tab
	private cStringPopup mNameTabStringPopup;			// Popup to get user to name a tab
	private cMessagePanel mInvalidNameMessagePanel;	// Popup to handle when a user tries to create a tab with no name
	private eTabNamingState mTabNamingState;			// Current state of tab naming

	// Internal data structures for the editor
	private ArrayList<cChannelTab> mChannelTabs;						// Pointers to the tabs within the JTabbedPane
	// As channels are constructed or destructed the reference in the main InternalFrame class (cChannelInternalFrameBase) is updated
											
	// Listener code for changes to this window's contents
	private ChangeEvent mChangeEvent = new ChangeEvent(this);												// Event handler
	private EventListenerList mUserStripInternalFrameContentsChangedListenerList = new EventListenerList();	// Listener list for strip config changed events
	
	// Listeners for stuff which we're listening to
	private ChangeListener mStageBoxHotplugListener;
	private ChangeListener mMixConfigChangeListener;

	// Main constructor - initialises the editor
	public cUserStripInternalFrame( cUserInterface UserInterface, ciLiveSystemManager iLiveSystemManager, Point InitialLocation )
	{
		// Create the internal frame
		super("Custom User Strips", UserInterface, iLiveSystemManager, InitialLocation, cUserInterface.eChannelWindows.USER_CHANNELS);
		// Size the window and prepare for user display
		setMinimumSize( MINIMUM_SIZE );
		setPreferredSize( MINIMUM_SIZE );
		setSize( MINIMUM_SIZE );

		// Get a reference to the popup manager
		mPopupManager = (ciLivePopupManager)miLiveSystemManager.GetPopupManager(this);
		mPopupManager.SetInternalFrame(this);
	
		// Create data structures
		mChannelTabs = new ArrayList<cChannelTab>();
		
		// Tell the system to always replace edited channels with empty ones
		mReplaceChannelUponDeletion = true;
			
		// Now create the containig panel
		mPanel = new JPanel(new GridBagLayout());
		mPanel.setBackground(cGUICompileTimeConst.DEFAULT_LARGE_COMPONENT_BACKGROUND_COLOUR);
		setContentPane( new JScrollPane( mPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED ) );

		// Initialise buttons and create panel components
		CreateComponents();

		// Recreate any saved tab contents
		if( !RestoreContentsFromXML() )
		{
			// Start with a new tab
			AddNewTab( "Strip 1)" );
		}
	
		// Determine the size and location of the window
		pack();
		ResetSize();

		// Register for the button click events
		AddListeners();
	}
	
	// Method to handle message window button pushes
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		// What was acted on?
		if( Message == mDeleteWarningMessagePanel )
		{
			// Flag 0 is the confirming button of the OK/Cancel warning; any other flag leaves the
			// tab in place.
			switch( ReturnFlag )
			{
				case 0:
					DeleteTab( mTabbedPane.getSelectedIndex() );
					break;
			}
		}
		else if( Message == mInvalidNameMessagePanel )
		{
			// After the invalid name warning is dismissed the naming popup is shown again, keeping
			// the current naming state.
			DisplayThisPopupTextField( mNameTabStringPopup, null );
		}	
	}
	
	// Set up listeners for buttons etc
	private void AddListeners()
	{
		// Handle events by same event adapter
		mAddNewTabButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				RequestNewTab();
			}
		} );
		
		mDeleteTabButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// Check that there is a tab which can be deleted
				if( mTabbedPane.getTabCount() > 0 )
				{	
					// Warn the user that if they delete the tab, they're gonna lose it
					DisplayThisMessage( mDeleteWarningMessagePanel );
				}
			}
		} );
		
		mRenameTabButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// Check that there is a tab which can be renamed
				if( mTabbedPane.getTabCount() > 0 )
				{
					mTabNamingState = eTabNamingState.RENAME_TAB;
					// The popup is prefilled with the current title so renaming edits the existing
					// name.
					mNameTabStringPopup.mTextComponent.setText(mTabbedPane.getTitleAt(mTabbedPane.getSelectedIndex()));
					DisplayThisPopupTextField( mNameTabStringPopup, null );
				}
				else
				{
					RequestNewTab();
				}
			}
		} );
		
		// Listen out for channel names and colour changes
		miLiveSystemManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mNameChangeListener, mColourChangeListener);
		miLiveSystemManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mNameChangeListener, mColourChangeListener);
		miLiveSystemManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mNameChangeListener, mColourChangeListener);
		miLiveSystemManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONITOR_TYPES, mNameChangeListener, mColourChangeListener);
		miLiveSystemManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mNameChangeListener, mColourChangeListener);
		
		// Listen out for stage box hotplugs, and mix configuration changes
		ChangeListener CL = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				RebuildChannels();
			}
		};
		// One listener object serves both the hotplug and mix configuration events; both fields
		// hold it so RemoveListeners can unregister each source.
		miLiveSystemManager.AddSlaveUnitStatusChangeListener((mStageBoxHotplugListener = CL));
		miLiveSystemManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener((mMixConfigChangeListener = CL));
	}

	// Remove listeners setup by AddListeners()
	private void RemoveListeners()
	{
		// Stop listening for channel names and colour changes
		miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mNameChangeListener, mColourChangeListener);
		miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mNameChangeListener, mColourChangeListener);
		miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mNameChangeListener, mColourChangeListener);
		miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONITOR_TYPES, mNameChangeListener, mColourChangeListener);
		miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mNameChangeListener, mColourChangeListener);
		
		// Remove hotplug listener
		miLiveSystemManager.RemoveSlaveUnitStatusChangeListener(mStageBoxHotplugListener);
		miLiveSystemManager.GetStageBoxDiscoveryObject().removeMixConfigChangeListener(mMixConfigChangeListener);
		// The fields are cleared so the listener no longer keeps this frame reachable from them.
		mStageBoxHotplugListener = null;
		mMixConfigChangeListener = null;
	}

	// Method to clear up allocated references, memory and remove listeners
	public void Destruct()
	{
		// Remove 'my' listeners
		RemoveListeners();
	
		// Now destruct all the internal references to channel strips
		for( cChannelTab ChannelTab : mChannelTabs )
			ChannelTab.Destruct();
	
		// That's all, call the base method
		super.Destruct();
	}
	
	// Construct graphics components
	private void CreateComponents()
	{
		// Create the tabbed pane
		mTabbedPane = new JTabbedPane(JTabbedPane.LEFT);

		// Initialise buttons
		mAddNewTabButton = new cEditorJButton( "New Tab", cIdentity.eEditorButtonStyle.MEDIUM );
		mDeleteTabButton = new cEditorJButton( "Delete Tab", cIdentity.eEditorButtonStyle.MEDIUM );
		mRenameTabButton = new cEditorJButton( "Rename Tab", cIdentity.eEditorButtonStyle.MEDIUM );
		
		// Initialise warning popup windows
		mDeleteWarningMessagePanel = new cMessagePanel( this, "Warning Tab Deletion", "Delete Current Tab?",
	         cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, miLiveSystemManager );
		     
		mInvalidNameMessagePanel = new cMessagePanel( this, "Invalid Tab Name", "Please enter a valid tab name",
		        cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, miLiveSystemManager );
		
		// And the tab naming string popup
		mNameTabStringPopup = new cStringPopup( this, "Tab name", 15,
			  true, false, cCharSets.eCharSet.UK_ASCII_RESTRICTED,
			  false, true, miLiveSystemManager );
		// Add a listener to accept enter pressed events
		mNameTabStringPopup.AddEnterPressedListener( new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				// Only an empty string is refused; the popup's character set and length limit of
				// 15 are applied by the popup itself.
				String text = mNameTabStringPopup.mTextComponent.getText();
				// What action is required?
				if( "".equals( text ) )
				{
					// User didn't give a valid tab name warn them
					DisplayThisMessage( mInvalidNameMessagePanel );	
				}
				else
				{
					// Valid, act on the current naming state
					switch( mTabNamingState )
					{
						case NEW_TAB:
						{
							AddNewTab( text );
							break;
						}
						case RENAME_TAB:
						{
							// Find which tab was selected and rename it
							int Index = mTabbedPane.getSelectedIndex();
							mChannelTabs.get(Index).mTabName = text;
							// Refresh the tab name display
							mTabbedPane.setTitleAt(Index, mChannelTabs.get(Index).mTabName);
							// Tell everyone we just changed
							TabbedPaneContentsChanged();
							break;
						}
					}
				}
			}
		});

		// Build the panel layout and place components
		int ButtonSpcaer = 50;	// Gap between buttons on top panel
		JPanel ButtonPanel = new JPanel();
		cUtilityMethods.MakeTransparent( ButtonPanel );
		ButtonPanel.setLayout(new BoxLayout(ButtonPanel, BoxLayout.X_AXIS));
		ButtonPanel.add( Box.createHorizontalStrut( ButtonSpcaer ) );
		ButtonPanel.add( mAddNewTabButton );
		ButtonPanel.add( Box.createHorizontalStrut( ButtonSpcaer ) );
		ButtonPanel.add( mDeleteTabButton );
		ButtonPanel.add( Box.createHorizontalStrut( ButtonSpcaer ) );
		ButtonPanel.add( mRenameTabButton );
		ButtonPanel.add( Box.createHorizontalGlue() );
		GridBagConstraints GBConst = new GridBagConstraints();
		// First row
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( BUTTON_VERTICAL_GAP, 0, BUTTON_VERTICAL_GAP, 0 );
		GBConst.weightx = 0;	// Panel doesn't take a share of the horizontal room
		GBConst.weighty = 0;	// Panel doesn't take a share of the vertical room
		mPanel.add( ButtonPanel, GBConst );
		// Second row
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;	// Panel takes a share of the horizontal room
		GBConst.weighty = 1;	// Panel takes a share of the vertical room
		mPanel.add( mTabbedPane, GBConst );
	}
	
	// Method to resize the window once all the tabs are setup
	private void ResetSize()
	{
		// Find the channel tab with the greatest number of channels (to determine number of components)
		int LargestTabChannelCount = 10;
		for( cChannelTab ChannelTab : mChannelTabs )
		{
			if( ChannelTab.mTabChannels.size() > LargestTabChannelCount )
				LargestTabChannelCount = ChannelTab.mTabChannels.size();
		}
	
		// Set the size of the editor
		setMaximumSize( new Dimension(
				10
				// Add on a constant for every channel
				+ 38 * LargestTabChannelCount + VOODOO, MAX_HEIGHT) );

		// 38 matches the strip width used by drop to decide that the cursor is past the last
		// strip.
		mTabbedPane.setPreferredSize( new Dimension(38 * LargestTabChannelCount + VOODOO, 375) );
		mTabbedPane.revalidate();
	}
	
	// Method called when a component on the panel needs to be dropped.
	public void ChannelDraggedToDustbin(cChannelBase Channel)
	{
		// Make sure delete is allowed
		if( Channel == null || !Channel.mDeleteable )
			return;
	
		// Get the panel from whatever tab is currently visible
		cChannelTab ChannelTab = (cChannelTab)mTabbedPane.getSelectedComponent();
	
		// Replace the channel we're removing with an empty one
		// Save the location where it was dragged from
		int index = ChannelTab.mTabChannels.indexOf(Channel);
		// The bean index must be read before the channel is taken out of mBaseBeanMap, since the
		// lookup needs the mapping; the placeholder bean is then put back at this same index so
		// mTabChannelInfo keeps its order.
		int BeanIndex = ChannelTab.mTabChannelInfo.indexOf(ChannelTab.mBaseBeanMap.get(Channel));
		// Remove the channel from the editor
		ChannelTab.mTabChannels.remove(Channel);
		ChannelTab.mTabChannelInfo.remove(ChannelTab.mBaseBeanMap.get(Channel));
		// Remove mapping from base to bean
		ChannelTab.mBaseBeanMap.remove(Channel);
		// An unused placeholder is never replaced by another placeholder, so dragging blanks to
		// the dustbin shrinks the tab instead of looping forever.
		if( mReplaceChannelUponDeletion && !(Channel instanceof cUnusedChannel) )
		{
			cChannelBase TempChannel = new cUnusedChannel( Channel.mParentInternalFrame, 0, miLiveSystemManager );
			cChannelBean TempBean = new cChannelBean(cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL, 0, false);
			// Add an unused component to the editor
			ChannelTab.mTabChannelInfo.add(BeanIndex, TempBean);
			ChannelTab.mBaseBeanMap.put(TempChannel, TempBean);
			// Adding through mTabChannels also adds to mChannels and saves the tab, because of the
			// overriding list in cChannelTab.
			ChannelTab.mTabChannels.add(index, TempChannel);
		}
		// Redraw the panel (will add the blank to the same position as the removed one)
		Redraw();
	
		// Destroy the removed channel strip
		Channel.Destruct();
	}
	
	// Method to remove multiple channels from the window
	public void ChannelsDraggedToDustbin( List<cChannelBase> Channels )
	{
		// Get the panel from whatever tab is currently visible
		cChannelTab ChannelTab = (cChannelTab)mTabbedPane.getSelectedComponent();
		
		// Each channel is removed, redrawn and destructed in turn, so indices are recomputed
		// against the list as already changed by earlier iterations.
		for( cChannelBase Channel : Channels )
		{
			// Make sure delete is allowed
			if( Channel == null || !Channel.mDeleteable )
				continue;
		
			// Replace the channel we're removing with an empty one
			// Save the location where it was dragged from
			int index = ChannelTab.mTabChannels.indexOf(Channel);
			int BeanIndex = ChannelTab.mTabChannelInfo.indexOf(ChannelTab.mBaseBeanMap.get(Channel));
			// Remove the channel from the editor
			ChannelTab.mTabChannels.remove(Channel);
			ChannelTab.mTabChannelInfo.remove(ChannelTab.mBaseBeanMap.get(Channel));
			// Remove mapping from base to bean
			ChannelTab.mBaseBeanMap.remove(Channel);
			if( mReplaceChannelUponDeletion && !(Channel instanceof cUnusedChannel) )
			{
				cChannelBase TempChannel = new cUnusedChannel( Channel.mParentInternalFrame, 0, miLiveSystemManager );
				cChannelBean TempBean = new cChannelBean(cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL, 0, false);
				// Add an unused component to the editor
				ChannelTab.mTabChannelInfo.add(BeanIndex, TempBean);
				ChannelTab.mBaseBeanMap.put(TempChannel, TempBean);
				ChannelTab.mTabChannels.add(index, TempChannel);
			}
			// Redraw the panel (will add the blank to the same position as the removed one)
			Redraw();
		
			// Destroy the removed channel strip
			Channel.Destruct();
		}
	}

	// Method to rebuild the channel state
	public void RebuildChannels()
	{
		// Save state and rebuild from it
		RebuildChannels( GetUserStripInternalFrameContentsBean() );
	}

	// Method to rebuild the channels from a saved state
	public void RebuildChannels( final cUserStripInternalFrameContentsBean ContentsBean )
	{
		// Do actual work on EDT
		Runnable EDTWorkToBeDone = new Runnable()
		{
			// Runs on the event dispatch thread; it bails out if the frame was destroyed between
			// scheduling and running, since the tabs and pane would be gone.
			public void run()
			{
		
		// Destruct all the internal references to channel strips
		if( HaveWeBeenDestroyedYet() ) return;
		// Every strip is destructed and the pane emptied before restoring, so the rebuilt tabs
		// start from the saved bean and not from live strips.
		for( int i = 0; i < mChannelTabs.size(); i++ )
			mChannelTabs.get(i).Destruct();
		mTabbedPane.removeAll();
		mChannelTabs.clear();

		// Restore state
		RestoreFromBean( ContentsBean );
	
		// Reset the scanned out buttons et al
		ResetScannedItemsVisible();
	
		// Now we've rebuilt the windows, the size will need to change
		ResetSize();
	
			}
		};
		// Call EDT work
		if( SwingUtilities.isEventDispatchThread() )
			EDTWorkToBeDone.run();
		else
			SwingUtilities.invokeLater( EDTWorkToBeDone );
	}
	
	// Method to return the channel list for this panel
	public List<cChannelBase> GetChannelList()
	{
		// Return the channels of the currently selected tab, if it is a channel tab
		if( mTabbedPane.getSelectedComponent() instanceof cChannelTab )
			return ((cChannelTab)mTabbedPane.getSelectedComponent()).mTabChannels;
		
		// Otherwise fall back to the base class list
		return mChannels;
	}
	
	// Method to turn on or off metering by dB or not
	public void SetChannelMetersdB( boolean ChannelMetersdB )
	{
		// Loop through all channels
		for( cChannelTab ChannelTab : mChannelTabs )
			for( cChannelBase ChannelBase : ChannelTab.mTabChannels )
				ChannelBase.SetChannelMetersdB( ChannelMetersdB );
	}

	// Method to redraw the GUI when it changes size
	public void Redraw()
	{
		// Note which tab we're on
		int SelectedTabIndex = mTabbedPane.getSelectedIndex();

		// Remove all the currently displayed tabs
		mTabbedPane.removeAll();

		// Relayout & add back the tabs
		for( cChannelTab ChannelTab : mChannelTabs )
		{
			ChannelTab.LayoutPanel();
			// Tabs are re-added in mChannelTabs order, so the reselected index points at the same
			// tab as before.
			mTabbedPane.add(ChannelTab.mTabName, ChannelTab);
		}
		
		// Return to whatever tab was being dislayed on exiting
		mTabbedPane.setSelectedIndex( SelectedTabIndex );

		// Let everyone know we just changed
		TabbedPaneContentsChanged();
	}
	
	// Method to find the strip at location <Location>, returns null if there is no component
	public cChannelBase GetStripAtPoint( Point Location )
	{
		// Check that we are on a valid tab
		if( mTabbedPane.getSelectedComponent() instanceof cChannelTab )
		{
			// Look for the correct channel in the selected tab
			cChannelTab ChannelTab = (cChannelTab)mTabbedPane.getSelectedComponent();
			return ChannelTab.GetChannelAtPoint( Location );
		}
		// Didn't find it
		return null;
	}
	
	// Method to return the currently displayed component lists container panel
	public JPanel GetChannelPanel()
	{
		// Return the currently displayed tab
		return (JPanel)mTabbedPane.getSelectedComponent();
	}

	// Overridden update GUI methods
	// Method called when the user has changed the name of a user channel. Make all visible channels update as required.
	protected void NameChanged()
	{
		// Loop through all channels
		for( cChannelTab ChannelTab : mChannelTabs )
			for( cChannelBase ChannelBase : ChannelTab.mTabChannels )
				// Tell channels their name has changed
				ChannelBase.ChannelNameChanged();
	}
	
	// Method called when the colour scheme needs updating, forces all components to redraw
	protected void ColourChanged()
	{
		// Loop through all channels
		for( cChannelTab ChannelTab : mChannelTabs )
			for( cChannelBase ChannelBase : ChannelTab.mTabChannels )
				// Tell channels their colour has changed
				ChannelBase.ChannelLCDColourChanged();
	}

	// Method to get the component at a set point either left or right from a base component
	// Return the new channel or null (not null means this isn't a dead end of the strip)
	public cChannelBase GetAdjacentChannel( cChannelBase ChannelBase, int Direction )
	{
		// Find the channel in our list
		cChannelBase AdjacentChannel = null;
		for( cChannelTab ChannelTab : mChannelTabs )
		{
			if( !ChannelTab.mTabChannels.contains( ChannelBase ) )
				continue;
			try
			{
				// Direction is added to the strip's index; an index past either end throws and
				// leaves null, which marks the end of the strip.
				AdjacentChannel = ChannelTab.mTabChannels.get( ChannelTab.mTabChannels.indexOf( ChannelBase ) + Direction );
			}
			catch( IndexOutOfBoundsException e )
			{
				// Out of bounds of the set components
			}
		
			// Break out of tab loop :-)
			break;
		}
		
		// One way or another we've now found it
		return AdjacentChannel;
	}
	
	// Method which clears all painting, and tells all strips an XLR input in the iLive panel 
	//	was clicked. Only the relevant channel will do anything
	public void InputXLRClicked( cXLR XLR )
	{
		// Clear all paint states in components
		ClearAllChannelPainting();

		// Loop through all channels
		for( cChannelTab ChannelTab : mChannelTabs )
			for( cChannelBase ChannelBase : ChannelTab.mTabChannels )
				// Tell channels an XLR was pressed
				ChannelBase.InputXLRClicked( XLR );
	}
	
	// Method which clears all painting, and tells all strips an XLR output in the iLive panel 
	//	was clicked. Only the relevant channel will do anything
	public void OutputXLRClicked( cXLR XLR )
	{
		// Clear all paint states in components
		ClearAllChannelPainting();

		// Loop through all channels
		for( cChannelTab ChannelTab : mChannelTabs )
			for( cChannelBase ChannelBase : ChannelTab.mTabChannels )
				// Tell channels an XLR was pressed
				ChannelBase.OutputXLRClicked( XLR );
	}
	
	// Method which clears all painting, and tells all strips a remote audio A input in the iLive
	//	panel was clicked. Only the relevant channel will do anything
	public void RemoteAClicked( cRemoteAudioChannel RAChannel )
	{
		// Clear all paint states in components
		ClearAllChannelPainting();

		// Loop through all channels
		for( cChannelTab ChannelTab : mChannelTabs )
			for( cChannelBase ChannelBase : ChannelTab.mTabChannels )
				// Tell channels a remote audio channel was pressed
				ChannelBase.RemoteAClicked( RAChannel );
	}
	
	// Method which clears all painting, and tells all strips a remote audio B output in the iLive
	//	panel was clicked. Only the relevant channel will do anything
	public void RemoteBClicked( cRemoteAudioChannel RAChannel )
	{
		// Clear all paint states in components
		ClearAllChannelPainting();

		// Loop through all channels
		for( cChannelTab ChannelTab : mChannelTabs )
			for( cChannelBase ChannelBase : ChannelTab.mTabChannels )
				// Tell channels a remote audio channel was pressed
				ChannelBase.RemoteBClicked( RAChannel );
	}
	
	// Method to clear all painting, highlighting and status flags for all channels
	public void ClearAllChannelPainting()
	{
		// Loop through all channels
		for( cChannelTab ChannelTab : mChannelTabs )
			for( cChannelBase ChannelBase : ChannelTab.mTabChannels )
				// Clear each channel's paint state
				ChannelBase.ClearPaintStatus( false );

		// Repaint
		repaint();
	}
	// Overridden update GUI methods END

	// Methods to handle dragging of for strips between editor windows
	// Method to get the content of a drag operation from a component
	public TransferHandler GetDragContent(Point Location)
	{
		// Create the channel for the drag object
		cChannelBase Channel = null;
		// Check that we are on a valid tab
		if( mTabbedPane.getSelectedComponent() instanceof cChannelTab )
			Channel = ((cChannelTab)mTabbedPane.getSelectedComponent()).GetChannelAtPoint(Location);
		
		if (Channel != null)
			return new cChannelTransferHandler(Channel);
		
		// Nothing found not valid for a drag
		return null;
	}

	public TransferHandler GetDragContent(Point StartLocation, Point EndLocation)
	{
		// Check that we are on a valid tab
		if( mTabbedPane.getSelectedComponent() instanceof cChannelTab )
		{
			// Get the indices of the fist and last items in the list
			cChannelTab ChannelTab = (cChannelTab)mTabbedPane.getSelectedComponent();
			// indexOf returns -1 when a point is not on a strip, and there is then nothing to drag.
			int StartIndex = ChannelTab.mTabChannels.indexOf(ChannelTab.GetChannelAtPoint(StartLocation));
			int EndIndex   = ChannelTab.mTabChannels.indexOf(ChannelTab.GetChannelAtPoint(EndLocation));
			if (StartIndex < 0 || EndIndex < 0)
				return null;
			
			// Swap the indices if the start is bigger than the end
			if (StartIndex > EndIndex)
			{
				int Temp   = StartIndex;
				StartIndex = EndIndex;
				EndIndex   = Temp;
			}
			
			// Get a copy of the list of channels
			List<cChannelBase> Channels = ChannelTab.mTabChannels.subList(StartIndex, ++EndIndex);
			// The sublist is copied so later changes to the tab do not alter the dragged block.
			return new cChannelBlockTransferHandler(new ArrayList<cChannelBase>(Channels));
		}
		else
		{
			// Nothing found not valid for a drag
			return null;
		}
	}
	// Methods to handle dragging of for strips between editor windows END

	// Input / output
	// Returns tab beans for this editor
	private cTabbedPaneTabBean[] GetCurrentTabBeans()
	{
		cTabbedPaneTabBean[] TabbedPaneTabBeans = new cTabbedPaneTabBean[mChannelTabs.size()];
		int TabbedPaneTabBeansArrayIndex = 0;
		
		// Loop through all the tabs
		for( cChannelTab ChannelTab : mChannelTabs )
		{
			// Save info about this tab
			int index = mTabbedPane.indexOfComponent(ChannelTab);
			String Name = mTabbedPane.getTitleAt(index);
			// Beans are copied by reference into the array, including beans whose strips were not
			// created.
			cChannelBean[] TabChannels = new cChannelBean[ChannelTab.mTabChannelInfo.size()];
			int TabChannelsArrayIndex = 0;
			
			// Loop through all the beans
			for( cChannelBean Channel : ChannelTab.mTabChannelInfo )
				// Copy the channel bean
				TabChannels[TabChannelsArrayIndex++] = Channel;
				
			// Construct
			TabbedPaneTabBeans[TabbedPaneTabBeansArrayIndex++] = new cTabbedPaneTabBean(index, Name, TabChannels);
		}
		
		// Return the tab contents as a tab bean
		return TabbedPaneTabBeans;
	}

	public cUserStripInternalFrameContentsBean GetUserStripInternalFrameContentsBean()
	{
		return new cUserStripInternalFrameContentsBean(GetCurrentTabBeans());
	}

	// Method called to handle edits to tab contents
	private void TabContentsChanged(cChannelTab Tab)
	{
		// Save data
		WriteContentsToXML(GetUserStripInternalFrameContentsBean());
		
		// Tell our dependants that we've changed
		FireStripConfigChangedEvent();
		
		// Let the panel resize to the correct size
		ResetSize();
	}
	
	// Method called to handle edits to the tabbed pane (creation, movement, deletion)
	private void TabbedPaneContentsChanged()
	{
		// Save data
		WriteContentsToXML(GetUserStripInternalFrameContentsBean());
		
		// Tell our dependants that we've changed
		FireStripConfigChangedEvent();
	}
	
	// Method used to write the XML file to the application data path
	private void WriteContentsToXML(cUserStripInternalFrameContentsBean Bean)
	{
		// Write class to XML file
		cUtilityMethods.SaveObjectToXML(cDefines.ALLEN_HEATH_PATH + XML_FILE_NAME, Bean, cUserStripInternalFrameContentsBean.BEAN_PDH);
	}

	// Method used to restore editor contents from XML file
	private boolean RestoreContentsFromXML()
	{
	    // Read class from XML file
	    Object Retrieved = cUtilityMethods.RetrieveObjectFromXML(cDefines.ALLEN_HEATH_PATH + XML_FILE_NAME, miLiveSystemManager.GetTraceManager());
	    // Make sure we got something useful back
	    if( Retrieved instanceof cUserStripInternalFrameContentsBean )
	    	return RestoreFromBean( (cUserStripInternalFrameContentsBean)Retrieved );
	    else
	    	return false;
	}
	
	private boolean RestoreFromBean( cUserStripInternalFrameContentsBean ContentsBean )
	{
    	// An empty tab array returns false so the caller can create a default tab; on success
    	// every tab is appended after any existing ones.
    	cTabbedPaneTabBean[] Tabs = ContentsBean.getTabs();
    	if( Tabs.length == 0 )
    		return false;
    	for( int i = 0; i < Tabs.length; i++ )
    	{
    		cChannelTab ChannelTab = new cChannelTab();
    		ChannelTab.SetChannels(Tabs[i].getChannels());
			mChannelTabs.add(ChannelTab);
			ChannelTab.mTabName = Tabs[i].getTabName();
			mTabbedPane.add(ChannelTab.mTabName, ChannelTab);
    	}
    	
    	// Restoring rewrites the XML file straight away and notifies listeners, so channels that
    	// CreateChannelBase dropped stay in the beans but the saved list now reflects only what
    	// was shown.
    	TabbedPaneContentsChanged();

    	return true;
	}
	
    // Input / output END

	// Method to create a channel strip for a stored channel, returns null if it isn't available
	private cChannelBase CreateChannelBase( cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber, boolean Stereo )
	{
		// Check that the item we want to add exists
		if( !miLiveSystemManager.GetModelRepositoryManager().CheckModelsAvailable(ChannelStripType, ChannelStripTypeNumber) )
			return null;

		// Create a whole new channel of the required type
		switch( ChannelStripType )
		{
			case INPUT_CHANNEL:
				// Don't include this channel if it's stereo status has changed
				boolean CurrentStereo = miLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelStripTypeNumber);
				if( Stereo && CurrentStereo )
					return new cStereoInputChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
				if( !Stereo && !CurrentStereo )
					return new cMonoInputChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
				break;
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MAIN_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				// Mix strips are shown only if the number is below the count of mixes of that type
				// in the current mix configuration.
				if( ChannelStripTypeNumber < miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType) )
				{
					// Get the output channel number for this mix strip type
					int MixOutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(ChannelStripType, ChannelStripTypeNumber);

					if (Stereo)
						return new cStereoMixChannel(this, MixOutputNumber, ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
					else
						return new cMonoMixChannel(this, MixOutputNumber, ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
				}
				break;
			case MONO_FX_CHANNEL:
				if( miLiveSystemManager.GetChannelMapperDiscovery().IsValidVisibleMonoFXSendChannel(ChannelStripTypeNumber) )
					return new cMonoFXChannel(this, ChannelStripTypeNumber, ChannelStripTypeNumber, miLiveSystemManager);
				break;
			case STEREO_FX_CHANNEL:
				if( miLiveSystemManager.GetChannelMapperDiscovery().IsValidVisibleStereoFXSendChannel(ChannelStripTypeNumber) )
					return new cStereoFXChannel(this, ChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes, ChannelStripTypeNumber, miLiveSystemManager);
				break;
			case FX_RETURN_CHANNEL:
				if (miLiveSystemManager.GetChannelMapperDiscovery().GetVisibleFXReturnChannelsCopy().contains(ChannelStripTypeNumber))
					return new cInputFXChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
				break;
			case UNUSED_CHANNEL:
				return new cUnusedChannel(this, 0, miLiveSystemManager);
			case DCA_CHANNEL:
				return new cDCAChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
			case MONO_WEDGE_CHANNEL:
				// Check that mono wedges aren't components of a long stereo wedge
				if( !miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mLongStereoWedge )
					return new cMonitorChannel(this, miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(ChannelStripType, ChannelStripTypeNumber), ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
				break;
			case STEREO_WEDGE_CHANNEL:
				// Check that stereo wedges aren't components of a long mono wedge
				if( !miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mLongMonoWedge )
					return new cMonitorChannel(this, miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(ChannelStripType, ChannelStripTypeNumber), ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
				break;
			case MONO_IEM_CHANNEL:
				// Check that mono IEMs aren't components of a long stereo IEM
				if( !miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mLongStereoIEM )
					return new cMonitorChannel(this, miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(ChannelStripType, ChannelStripTypeNumber), ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
				break;
			case STEREO_IEM_CHANNEL:
				// Check that stereo IEMs aren't components of a long mono IEM
				if( !miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mLongMonoIEM )
					return new cMonitorChannel(this, miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(ChannelStripType, ChannelStripTypeNumber), ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
				break;
			default:
				break;
		}
		
		// Channel isn't available in the current configuration
		return null;
	}
	
    // Methods to handle manipulation of tabs
	private void AddNewTab(String NewTabName)
	{
		// Inserting a tab can change the pane's size, so the previous preferred and actual sizes
		// are put back before ResetSize recalculates them.
		Dimension PreferredSize = mTabbedPane.getPreferredSize();
		Dimension Size = mTabbedPane.getSize();
		int Index = mTabbedPane.getTabCount();
		cChannelTab Tab = new cChannelTab(NewTabName);
		mChannelTabs.add(Tab);
		mTabbedPane.insertTab(NewTabName, null/*Empty tab image*/, Tab,
				null/*Tool tip text for the tab*/, Index);
		mTabbedPane.setSelectedIndex( Index );
		
		// Restore size
		mTabbedPane.setPreferredSize(PreferredSize);
		mTabbedPane.setSize(Size);

		TabbedPaneContentsChanged();
		
		// Let the panel resize to the correct size
		ResetSize();
	}

	private void DeleteTab(int Index)
	{
		// Check that the delete is allowed (tab index valid).
		if( Index > mTabbedPane.getTabCount() )
			return;
		
		// The pane tab and mChannelTabs entry share the same index, because tabs are always added
		// to both in the same order.
		mTabbedPane.remove( Index );
		// Get the instance of the tab we've just destroyed
		cChannelTab Tab = mChannelTabs.get(Index);
		// Remove it from the list of valid tabs
		mChannelTabs.remove(Tab);
		// Destroy the tab instance 
		Tab.Destruct();
		
		// If this was the last tab make a new one
		if( mTabbedPane.getTabCount() == 0 )
			RequestNewTab();
		else
		{
			// Tell the world the tab's just changed
			TabbedPaneContentsChanged();
		}
	}
	
	private void RequestNewTab()
	{
		mTabNamingState = eTabNamingState.NEW_TAB;
		mNameTabStringPopup.mTextComponent.setText("");
		DisplayThisPopupTextField( mNameTabStringPopup, null );
	}
	
    // Methods to handle manipulation of tabs END

	// Listener code for changes to this data structure.
	// Method to add a lister to this channel
	public void AddStripConfigChangedLister(ChangeListener cl)
	{
		mUserStripInternalFrameContentsChangedListenerList.add(ChangeListener.class, cl);
	}

	// Method to remove a lister from this channel
	public void RemoveStripConfigChangedLister(ChangeListener cl)
	{
		mUserStripInternalFrameContentsChangedListenerList.remove(ChangeListener.class, cl);
	}

	// Handle event emission
	private void FireStripConfigChangedEvent()
	{
		// Tell all listeners that there has been a change
		cUtilityMethods.InvokeLaterFireChangeEvent( mUserStripInternalFrameContentsChangedListenerList, mChangeEvent );
	}

    /////////////////////////////////////////////////////////////////
    //                                                             //
    // Implementation of iDirectPopupMessageParent interface OPENS //
    //                                                             //
    /////////////////////////////////////////////////////////////////

    // Implementation of iDirectPopupMessageParent interface
    //
    public void CloseCurrentPopupMessage(iPopupMessage Message)
    {
        if (mPopupManager != null)
            mPopupManager.CloseCurrentPopupMessage(Message);
    }

    // Implementation of iDirectPopupMessageParent interface
    //
    public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag)
    {
        if (mPopupManager != null)
            mPopupManager.CloseCurrentPopupMessage(Message, ReturnFlag);
    }

    // Implementation of iDirectPopupMessageParent interface
    public boolean DisplayThisMessage(iPopupMessage Message)
    {
        if (mPopupManager != null)
            return mPopupManager.DisplayThisMessage(Message);
        else
            return false;
    }

    // Implementation of iDirectPopupMessageParent interface
    //
    public boolean DisplayThisMessage(iPopupMessage Message, iDirectPopupMessageParent OriginatingDirectPopupMessageParent)
    {
        if (mPopupManager != null)
            return mPopupManager.DisplayThisMessage(Message, OriginatingDirectPopupMessageParent);
        else
            return false;
    }

    // Implementation of iDirectPopupMessageParent/iDirectPopupTextFieldParent/iDirectPopupQuickMenuParent interface
    //
    public boolean ArePopupsActive()
    {
        if (mPopupManager != null)
            return mPopupManager.ArePopupsActive();
        else
            return false;
    }

    // Implementation of iDirectPopupMessageParent/iDirectPopupTextFieldParent/iDirectPopupQuickMenuParent interface
    //
    public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopup)
    {
        if (mPopupManager != null)
            mPopupManager.AboutToHidePopups(DiscardPopup);
    }

    ///////////////////////////////////////////////////////////////
    //                                                           //
    // Implementation of iDirectPopupMessageParent interface END //
    //                                                           //
    ///////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////////////
    //                                                              //
    // Implementation of iDirectPopupTextFieldParent interface OPENS//
    //                                                              //
    //////////////////////////////////////////////////////////////////

    // Implentation of iDirectPopupTextFieldParent
    //
    public void CloseCurrentPopupTextField(iPopupTextField TextField)
    {
        if (mPopupManager != null)
            mPopupManager.CloseCurrentPopupTextField(TextField);
        // If the user closed the text popup while there were still no user strips visible, reprompt them.
        if( TextField == mNameTabStringPopup && mTabbedPane.getTabCount() == 0 )
        {
            DisplayThisMessage( mInvalidNameMessagePanel );
        }
    }

    // Implentation of iDirectPopupTextFieldParent
    //
    public void CloseCurrentPopupTextField(iPopupTextField TextField, String text)
    {
        if (mPopupManager != null)
            mPopupManager.CloseCurrentPopupTextField(TextField, text);
    }

    // Implentation of iDirectPopupTextFieldParent
    //
    public void CommitCurrentPopupTextFieldText(iPopupTextField TextField, String text)
    {
        if (mPopupManager != null)
            mPopupManager.CommitCurrentPopupTextFieldText(TextField, text);
    }

    // Implementation of iDirectPopupTextFieldParent
    //
    public boolean DisplayThisPopupTextField(iPopupTextField TextField, JTextComponent TextFieldTarget)
    {
        if (mPopupManager != null)
            return mPopupManager.DisplayThisPopupTextField(TextField, TextFieldTarget);
        else
            return false;
    }

    // Implentation of iDirectPopupTextFieldParent
    //
    public boolean IsThisPopupTextFieldDisplayed(iPopupTextField TextField, JTextComponent TextFieldTarget)
    {
        if (mPopupManager != null)
            return mPopupManager.IsThisPopupTextFieldDisplayed(TextField, TextFieldTarget);
        else
            return false;
    }

    /////////////////////////////////////////////////////////////////
    //                                                             //
    // Implementation of iDirectPopupTextFieldParent interface END //
    //                                                             //
    /////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////
    //                                                               //
    // Implementation of iDirectPopupQuickMenuParent interface OPENS //
    //                                                               //
    ///////////////////////////////////////////////////////////////////

    public boolean DisplayQuickMenu( iPopupQuickMenuOwner PopupQuickMenuOwner, JComponent QuickMenu )
    {
        if( mPopupManager != null )
            return mPopupManager.DisplayQuickMenu( PopupQuickMenuOwner, QuickMenu );
        else
            return false;
    }


    // Implentation of iDirectPopupQuickMenuParent
    //
    public boolean DisplayQuickMenuKeyboard(Component Popup, JTextComponent KeyboardTarget)
    {
        if (mPopupManager != null)
            return mPopupManager.DisplayQuickMenuKeyboard(Popup, KeyboardTarget);
        else
            return false;
    }

    public void CloseCurrentPopupQuickMenu( JComponent QuickMenu, String text)
    {
        if( mPopupManager != null )
            mPopupManager.CloseCurrentPopupQuickMenu( QuickMenu, text );
    }

    public void FullyCloseCurrentPopupQuickMenu( JComponent QuickMenu, String text)
    {
        if( mPopupManager != null )
            mPopupManager.FullyCloseCurrentPopupQuickMenu( QuickMenu, text );
    }

    public void CommitCurrentPopupQuickMenuText( JComponent QuickMenu, String text)
    {
        if( mPopupManager != null )
            mPopupManager.CommitCurrentPopupQuickMenuText( QuickMenu, text );
    }
    
    //////////////////////////////////////////////////////////////////
    //                                                              //
    // Implementation of iDirectPopupQuickMenuParent interface END  //
    //                                                              //
    //////////////////////////////////////////////////////////////////


	// Class to manage behaviour and visual representation of a tab within this editor
	private class cChannelTab extends JPanel
	{
		// Members
		private final ArrayList<cChannelBean> mTabChannelInfo;	// Information about the channel stored in each location
        private final ArrayList<cChannelBase> mTabChannels;		// Channels in this tab
		private final HashMap<cChannelBase,cChannelBean> mBaseBeanMap;		// Map to relate gui objects to their backing beans
		private String mTabName = "";							// Name of this tab
		
	    public cChannelTab()
	    {
	    	this("");
	    }
		
	    // Main constructor
	    public cChannelTab(String TabName)
		{
	    	// Create the panel layout
	    	super(new GridBagLayout());
			mTabName = TabName;
			
			// Set background to correct colour
			setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
	    	
			// Allocate the arrays
			mTabChannelInfo = new ArrayList<cChannelBean>();
			// Channel list that keeps the frame's channel list in step and reports every change
			mTabChannels = new ArrayList<cChannelBase>()
			{
				// Every mutation of this list mirrors the change into the frame-wide mChannels
				// list and then calls TabContentsChanged, which saves to XML, fires listeners and
				// resizes; bulk edits therefore save once per call, not once per element.
				public boolean add( cChannelBase e )
				{
					mChannels.add(e);
					boolean ReturnVal = super.add( e );
					TabContentsChanged(cChannelTab.this);
					return ReturnVal;
				}
				public void add( int index, cChannelBase element )
				{
					mChannels.add(element);
					super.add( index, element );
					TabContentsChanged(cChannelTab.this);
				}
				public boolean addAll( Collection<? extends cChannelBase> c )
				{
					mChannels.addAll(c);
					boolean ReturnValue = super.addAll( c );
					TabContentsChanged(cChannelTab.this);
					return ReturnValue;
				}
				public boolean addAll( int index, Collection<? extends cChannelBase> c )
				{
					mChannels.addAll(c);
					boolean ReturnValue = super.addAll( index, c );
					TabContentsChanged(cChannelTab.this);
					return ReturnValue;
				}
				// The old strip is taken out of mChannels and the new one appended at its end, so
				// mChannels order does not follow tab order after a set.
				public cChannelBase set( int index, cChannelBase element )
				{
					cChannelBase OldChannelBase = super.set( index, element );
					mChannels.remove(OldChannelBase);
					mChannels.add(element);
					TabContentsChanged(cChannelTab.this);
					return OldChannelBase;
				}
				public void clear()
				{
					// Removes from mChannels before super.clear(), because afterwards this list
					// would be empty and nothing would be removed from the frame-wide list.
					mChannels.removeAll(this);
					super.clear();
					TabContentsChanged(cChannelTab.this);
				}
				public cChannelBase remove( int index )
				{
					// The removed element is only known after super.remove, so mChannels is
					// updated second here, unlike the add overrides.
					cChannelBase ReturnValue = super.remove( index );
					mChannels.remove(ReturnValue);
					TabContentsChanged(cChannelTab.this);
					return ReturnValue;
				}
				public boolean remove( Object o )
				{
					boolean ReturnValue = super.remove( o );
					mChannels.remove(o);
					TabContentsChanged(cChannelTab.this);
					return ReturnValue;
				}
				public boolean removeAll( Collection<?> c )
				{
					mChannels.removeAll(c);
					boolean ReturnValue = super.removeAll( c );
					TabContentsChanged(cChannelTab.this);
					return ReturnValue;
				}
				
			};
			mBaseBeanMap = new HashMap<cChannelBase,cChannelBean>();

			// Add ourself as a listener to channel drag and drop properties
            new DropTarget(this, new ChannelDropTargetListener());
		}
		
		// Methods to set the channels displayed in the editor from a set of channel beans
		public void SetChannels(cChannelBean[] ChannelBeans)
		{
			// Start with a known empty state
			Destruct();
			
			// Allocate & initialise a new array off cChannelBases
			List<cChannelBase> Channels = new ArrayList<cChannelBase>(ChannelBeans.length);
			
			// Loop through all the contents of the passed bean array
			for( cChannelBean ChannelBean : ChannelBeans )
			{
				// Add entry to our internal copy of the beans
				mTabChannelInfo.add(ChannelBean);
				cChannelBase ChannelBase = CreateChannelBase(ChannelBean.getChannelType(), ChannelBean.getChannelStripTypeNumber(), ChannelBean.getStereo());
				// Check we got something valid before adding
				if( ChannelBase != null )
				{
					// Make the channel deletable
					ChannelBase.mDeleteable = true;
					// Put the new strip in the strip array
					Channels.add(ChannelBase);
					mBaseBeanMap.put(ChannelBase, ChannelBean);
				}
			}
			
			// Add the new components to the end of the exisitng array for the tab
			mTabChannels.addAll(Channels);
			
			// Layout the new components
			LayoutPanel();
		}
		
		// Method to destroy this channel tab
		public void Destruct()
		{
			// Reset the tab information
			mTabChannelInfo.clear();
		
			// Tell internal refs to destruct too
			for( cChannelBase Channel : mTabChannels )
			{
				// Removing from mChannels directly avoids the overridden list methods, so
				// destructing a tab does not trigger a save.
				mChannels.remove(Channel);
				Channel.Destruct();
			}
			// Clear the base to bean lookup
			mBaseBeanMap.clear();
		}

		public void LayoutPanel()
		{
			// Remove all current elements
			removeAll();
			
			// Add elements back onto the panel
			GridBagConstraints GBConst = new GridBagConstraints();
			// Channel strips
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets( 0, 0, 0, 0 );
			GBConst.weightx = 0;	// Don't want the x width to take any priority
			GBConst.weighty = 0;
			// Strips go in one row, one grid column each, in list order.
			for( cChannelBase Channel : mTabChannels )
			{
				add( Channel, GBConst );
				GBConst.gridx++;
			}
			// Add a filler after the strips which takes up the remaining horizontal space
			JPanel FillerPanel = new JPanel();
			cUtilityMethods.SetRigidSize( FillerPanel, 0, 0 );
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets( 0, 0, 0, 0 );
			// The filler takes all spare width so the strips stay packed to the left.
			GBConst.weightx = 1;	// Want this to take lots of priority
			GBConst.weighty = 0;	// Want the y height to take no priority
			add( FillerPanel, GBConst );	
			
			// Redraw the panel
			repaint();
		}
		
		// Method to find a channel at location <p>
		public cChannelBase GetChannelAtPoint(Point p)
		{
			// Loop through all the contents of the channel
			for( int i = 0; i < mTabChannels.size(); i++ )
			{
				cChannelBase Channel = mTabChannels.get(i);
				// Check it it contains <p>
				if( Channel.getBounds().contains(p) )
					// This is the item we want
					return Channel;
			}
			
			// Didn't find
			return null;
		}
		
		// Drop target listener which paints drop locations while dragging and
		// places the dropped channels into this tab
		private class ChannelDropTargetListener extends DropTargetAdapter
		{
			private final int LEFT_OF_CHANNEL_BLOCK = 0;
			private final int RIGHT_OF_CHANNEL_BLOCK = 1;
			private final int WITHIN_CHANNEL_BLOCK = 2;
			
			// The drag left this tab, clear any drop painting
			public void dragExit(DropTargetEvent dte)
			{
				ClearAllChannelPainting();
			}

			// The drag is being done, paint the correct icons
			public void dragOver(DropTargetDragEvent event)
			{
				// Check if we can handle this drag & execute it
				if( mUserInterface.GetDragAndDrop() != cUserInterface.eDragAndDropMode.STRIP_ASSIGN )
				{
					event.rejectDrag();
					return;
				}
		
				// Abort this drop if the mime type is wrong
				try
				{
					DataFlavor ChannelFlavor = new DataFlavor(cChannelTransferHandler.mMimeType);
					// Make sure the drag event contains a channel component
					if( ( !event.getTransferable().isDataFlavorSupported(ChannelFlavor) &&
					      !event.getTransferable().isDataFlavorSupported(cChannelBlockTransferHandler.mChannelBlockFlavor) ) ||
					      ( event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE ) == 0)
					{
						// Stop the drop from occuring
						event.rejectDrag();
					}
					
					int NumberOfChannels = 0;
					
					// Try to figure out how many items are being moved
					try
					{
						// The block size is read from the first flavor only; if reading fails the
						// count stays 0 and the centre drop paints nothing.
						Object Transferred = event.getTransferable().getTransferData(event.getTransferable().getTransferDataFlavors()[0]);
						if (Transferred instanceof cChannelBase)
							NumberOfChannels = 1;
						else if (Transferred instanceof cChannelBlockTransferHandler.cChannelBlockWrapper)
						{
							ArrayList<cChannelBase> Channels = ((cChannelBlockTransferHandler.cChannelBlockWrapper)Transferred).mChannels;
							NumberOfChannels = Channels.size();
						}
					}
					catch (Exception e) { }
					
					// Clear all drop state painting currently on channel components
					ClearAllChannelPainting();

					// Loop through all channel strips, and paint the drop location
					// on the strip under the cursor
					for( int i = 0; i < GetChannelList().size(); i++ )
					{
						// This is nesesary to find the correct channel component when dropping the strip
						Point PointOnChannelStrip = SwingUtilities.convertPoint(cChannelTab.this, event.getLocation(), GetChannelList().get(i));
						// The strip under the cursor is found by x alone, using tab coordinates.
						if( GetChannelList().get(i).getBounds().x <= event.getLocation().x &&
							event.getLocation().x < GetChannelList().get(i).getBounds().x + GetChannelList().get(i).getBounds().width)
						{
							// Left hand drop
							if( PointOnChannelStrip.x >= cChannelBase.LEFT_HAND_DROP_AREA.x &&
									PointOnChannelStrip.x <= cChannelBase.LEFT_HAND_DROP_AREA.x + cChannelBase.LEFT_HAND_DROP_AREA.width )
							{
								// Re-paint the old channel
								cChannelBase PreviousChannel = null;
								try { PreviousChannel = GetChannelList().get(i - 1); } catch( IndexOutOfBoundsException e ) {/*In case the drop event moves us off the list ignore if it does*/}
								if( PreviousChannel != null )
									PreviousChannel.SetPaintState( cChannelBase.ePaintStates.DROP_AREA, cChannelBase.ePaintArea.RIGHT_HAND_DROP_AREA );
								// Paint the new channel
								GetChannelList().get(i).SetPaintState(cChannelBase.ePaintStates.DROP_AREA, cChannelBase.ePaintArea.LEFT_HAND_DROP_AREA);
							}
							// Center drop
							else if( PointOnChannelStrip.x >= cChannelBase.CENTER_DROP_AREA.x &&
									PointOnChannelStrip.x < cChannelBase.CENTER_DROP_AREA.x + cChannelBase.CENTER_DROP_AREA.width )
							{
								try
								{
									// Paint each block item
									int EndIndex = (i + NumberOfChannels < GetChannelList().size()) ? i + NumberOfChannels : GetChannelList().size();
									List<cChannelBase> Channels = GetChannelList().subList(i, EndIndex);
									for (cChannelBase Channel : Channels)
										Channel.SetPaintState(cChannelBase.ePaintStates.DROP_AREA, cChannelBase.ePaintArea.CENTRAL_DROP_AREA);
								}
								catch (IndexOutOfBoundsException e) { }
							}
							// Right hand drop
							else if( PointOnChannelStrip.x >= cChannelBase.RIGHT_HAND_DROP_AREA.x &&
									PointOnChannelStrip.x < cChannelBase.RIGHT_HAND_DROP_AREA.x + cChannelBase.RIGHT_HAND_DROP_AREA.width )
							{
								cChannelBase NextChannel = null;
								try { NextChannel = GetChannelList().get( i + 1 ); } catch( IndexOutOfBoundsException e ) {/*In case the drop event moves us off the list ignore if it does*/}
								if( NextChannel != null )
									NextChannel.SetPaintState( cChannelBase.ePaintStates.DROP_AREA, cChannelBase.ePaintArea.LEFT_HAND_DROP_AREA);
								// Re-paint the old channel
								GetChannelList().get(i).SetPaintState(cChannelBase.ePaintStates.DROP_AREA, cChannelBase.ePaintArea.RIGHT_HAND_DROP_AREA);
							}
							// Only the first strip under the cursor is painted.
							break;
						}
					}
				}
				catch (java.lang.ClassNotFoundException ex) { ex.printStackTrace(); }
			}

			// The drop has been done, sort out the structure
			public void drop(DropTargetDropEvent event)
			{
				// Clear all drop state painting currently on iLive channel components
				ClearAllChannelPainting();	
		
				// Make sure this drop can be handled here
				if( !isDropAcceptable(event) || mUserInterface.GetDragAndDrop() != cUserInterface.eDragAndDropMode.STRIP_ASSIGN )
				{
					event.rejectDrop();
					return;
				}
		
				// Grab the dragged channels, it's possible there is more than one item
				// due to voodo achieved by the user interface, so we capture that here
				Object Transferred = null;
				ArrayList<cChannelBase> ChannelsTransferred = new ArrayList<cChannelBase>();
				try			
				{ Transferred = event.getTransferable().getTransferData(event.getTransferable().getTransferDataFlavors()[0]); }
				catch (IOException ioe)
				{ cUtilityMethods.SendTrace("cUserStripInternalFrame->ChannelDropTargetListener::drop() IOException:" + ioe, miLiveSystemManager.GetTraceManager(), true); }
				catch (UnsupportedFlavorException ufe)
				{ cUtilityMethods.SendTrace("cUserStripInternalFrame->ChannelDropTargetListener::drop() UnsupportedFlavorException:" + ufe, miLiveSystemManager.GetTraceManager(), true); }

				if (Transferred instanceof cChannelBase)
					ChannelsTransferred.add( (cChannelBase)Transferred );
				else if (Transferred instanceof cChannelBlockTransferHandler.cChannelBlockWrapper)
				{
					ChannelsTransferred.addAll( ((cChannelBlockTransferHandler.cChannelBlockWrapper)Transferred).mChannels );
					// The block's drag creator is told the drag has finished before this tab
					// reorders or clones anything.
					if (((cChannelBlockTransferHandler.cChannelBlockWrapper)Transferred).mDragCreator != null)
						((cChannelBlockTransferHandler.cChannelBlockWrapper)Transferred).mDragCreator.DragFinished();
				}
				
				// Figure out which channel it was dropped onto (if it was dropped off the viable area for a
				// channel then add to end or start of current component)
				if( mTabChannels.size() > 0 )
				{
					int DropArea;
					// Make sure the x coord if within bounds of a component
					cChannelBase FirstChannel = mTabChannels.get(0);
					Point PointOnChannelStrip = SwingUtilities.convertPoint(cChannelTab.this, event.getLocation(), FirstChannel);
					// A point left of the first strip is a drop before the block; at or past 38 on
					// the last strip it is a drop after it.
					if( PointOnChannelStrip.x < 0 )
						DropArea = LEFT_OF_CHANNEL_BLOCK;
					else
					{
						cChannelBase LastChannel = mTabChannels.get( mTabChannels.size() - 1 );
						PointOnChannelStrip = SwingUtilities.convertPoint(cChannelTab.this, event.getLocation(), LastChannel);
						if( PointOnChannelStrip.x >= 38 )
							DropArea = RIGHT_OF_CHANNEL_BLOCK;
						else
							DropArea = WITHIN_CHANNEL_BLOCK;
					}
				
					switch( DropArea )
					{
						case LEFT_OF_CHANNEL_BLOCK:		// Create the component in the <0th> location
						{
							// Check that we're not sourcing from ourself
							if( ChannelsTransferred.get(0).mParentInternalFrame == cUserStripInternalFrame.this )
							{
								// Removing from ourself, just need to move them in the lists
								mTabChannels.removeAll(ChannelsTransferred);
								List<cChannelBean> Beans = new ArrayList<cChannelBean>();
								for( cChannelBase Channel : ChannelsTransferred )
								{
									assert mBaseBeanMap.get(Channel) != null;
									mTabChannelInfo.remove(mBaseBeanMap.get(Channel));
									Beans.add(mBaseBeanMap.get(Channel));
								}
								mTabChannelInfo.addAll(0, Beans);
								mTabChannels.addAll(0, ChannelsTransferred);
							}
							else
							{
								ArrayList<cChannelBase> ChannelsToAdd = new ArrayList<cChannelBase>();
								ArrayList<cChannelBean> BeansToAdd = new ArrayList<cChannelBean>();
								
								for( cChannelBase Channel : ChannelsTransferred )
								{
									// Need to clone the contents of this channel strip
									cChannelBase Temp = Channel.CreateClone(cUserStripInternalFrame.this);
										Temp.mDeleteable = true;
									ChannelsToAdd.add( Temp );
									cChannelBean Bean = new cChannelBean(Temp.mChannelStripType, Temp.mChannelStripTypeNumber, Temp.mStereo);
						
									// Add bean reference to list
										BeansToAdd.add(Bean);
									// Update the lookup table to associate new objects
									mBaseBeanMap.put(Temp, Bean);
								}
								
								mTabChannelInfo.addAll(0, BeansToAdd);
								mTabChannels.addAll(0, ChannelsToAdd);
							}
							break;
						}
						
						case RIGHT_OF_CHANNEL_BLOCK:		// Create the component in the <End> location
						{
							// Check that we're not sourcing from ourself
							if( ChannelsTransferred.get(0).mParentInternalFrame == cUserStripInternalFrame.this )
							{
								// Removing from ourself, just need to move them in the lists
								mTabChannels.removeAll(ChannelsTransferred);
								List<cChannelBean> Beans = new ArrayList<cChannelBean>();
								for( cChannelBase Channel : ChannelsTransferred )
								{
									assert mBaseBeanMap.get(Channel) != null;
									mTabChannelInfo.remove(mBaseBeanMap.get(Channel));
									Beans.add(mBaseBeanMap.get(Channel));
								}
								mTabChannelInfo.addAll(Beans);
								mTabChannels.addAll(ChannelsTransferred);
							}
							else
							{
								for( cChannelBase Channel : ChannelsTransferred )
								{
									// Need to clone the contents of this channel strip
									cChannelBase ChannelToAdd = Channel.CreateClone(cUserStripInternalFrame.this);
										ChannelToAdd.mDeleteable = true;
										cChannelBean BeanToAdd = new cChannelBean(ChannelToAdd.mChannelStripType, ChannelToAdd.mChannelStripTypeNumber, ChannelToAdd.mStereo);
									// Add to hashmap
									mBaseBeanMap.put(ChannelToAdd, BeanToAdd);
									mTabChannelInfo.add(BeanToAdd);
									mTabChannels.add(ChannelToAdd);
								}
							}
							break;
						}
						
						case WITHIN_CHANNEL_BLOCK:		// Assume user has dropped the panel over an unused component
						{
							
							int IndexOfChannelDropped = -1;
							int IndexOfDroppedBean = -1;

							// Figure out which channel we're actually trying to drop on (due to vusialisation there maybe more than one component
							//	the user wishes to drop onto, but we assume that they mean the first one)
							for( int i = 0; i < mTabChannels.size(); i++ )
							{
								cChannelBase Channel = mTabChannels.get(i);

								// This is necessarry to find the corect channel component when dropping the strip
								if( Channel.getBounds().x <= event.getLocation().x &&
									event.getLocation().x < Channel.getBounds().x + Channel.getBounds().width )
								{
									// We dropping onto this component
									IndexOfChannelDropped = i;
									// The bean index is looked up separately because strips that
									// could not be created leave extra beans in mTabChannelInfo.
									IndexOfDroppedBean = mTabChannelInfo.indexOf(mBaseBeanMap.get(Channel));
									break;
								}
							}
							
							// If we didn't find a channel then we are in trouble, bug out
							if( IndexOfChannelDropped != -1 )
							{
								// Find out if it was a Left or Right hand drop and replace
								//	the correct one of these with the strip
								PointOnChannelStrip = SwingUtilities.convertPoint(cChannelTab.this, event.getLocation(), mTabChannels.get(IndexOfChannelDropped));
								
								// Left hand drop
								if( PointOnChannelStrip.x >= cChannelBase.LEFT_HAND_DROP_AREA.x &&
										PointOnChannelStrip.x < cChannelBase.LEFT_HAND_DROP_AREA.x + cChannelBase.LEFT_HAND_DROP_AREA.width )
								{
									// Check that we're not sourcing from ourself
									if( ChannelsTransferred.get(0).mParentInternalFrame == cUserStripInternalFrame.this )
									{
										ArrayList<cChannelBase> Temp = new ArrayList<cChannelBase>();
										ArrayList<cChannelBean> TempBeans = new ArrayList<cChannelBean>();
										
										// The list is rebuilt as strips before the drop point,
										// then the moved block, then the rest, skipping moved
										// strips wherever they were.
										int index = 0;
										while( index < IndexOfChannelDropped )
										{
											cChannelBase Channel = mTabChannels.get(index++);
											if( !ChannelsTransferred.contains( Channel ) )
												Temp.add( Channel );
										}
										int BeanIndex = 0;
										while( BeanIndex < IndexOfDroppedBean )
										{
											cChannelBean TempBean = mTabChannelInfo.get(BeanIndex++);
											boolean Add = true;
											for( cChannelBase Channel : ChannelsTransferred )
												Add &= TempBean != mBaseBeanMap.get(Channel);
											if( Add )
												TempBeans.add( TempBean );
										}
										Temp.addAll( ChannelsTransferred );
										for( cChannelBase Channel : ChannelsTransferred )
											TempBeans.add( mBaseBeanMap.get(Channel) );
										while( index < mTabChannels.size() )
										{
											cChannelBase Channel = mTabChannels.get(index++);
											if( !ChannelsTransferred.contains( Channel ) )
												Temp.add( Channel );
										}
										while( BeanIndex < mTabChannelInfo.size() )
										{
											cChannelBean TempBean = mTabChannelInfo.get(BeanIndex++);
											boolean Add = true;
											for( cChannelBase Channel : ChannelsTransferred )
												Add &= TempBean != mBaseBeanMap.get(Channel);
											if( Add )
												TempBeans.add( TempBean );
										}
										
										mTabChannelInfo.clear();
										mTabChannelInfo.addAll( TempBeans );
										mTabChannels.clear();
										mTabChannels.addAll( Temp );
									}
									else
									{
										ArrayList<cChannelBase> ChannelsToAdd = new ArrayList<cChannelBase>(ChannelsTransferred.size());
										ArrayList<cChannelBean> BeansToAdd = new ArrayList<cChannelBean>(ChannelsTransferred.size());
										
										for( cChannelBase Channel : ChannelsTransferred )
										{
											cChannelBase Temp = Channel.CreateClone(cUserStripInternalFrame.this);
												Temp.mDeleteable = true;
											
											cChannelBean Bean = new cChannelBean(Temp.mChannelStripType, Temp.mChannelStripTypeNumber, Temp.mStereo);
								
											// Add bean reference to list
											mBaseBeanMap.put(Temp, Bean);
											BeansToAdd.add(Bean);
											ChannelsToAdd.add(Temp);
										}
										
										mTabChannelInfo.addAll(IndexOfDroppedBean, BeansToAdd);
										mTabChannels.addAll(IndexOfChannelDropped, ChannelsToAdd);
									}
									break;
								}
								
								// Right hand drop
								if( PointOnChannelStrip.x >= cChannelBase.RIGHT_HAND_DROP_AREA.x &&
										PointOnChannelStrip.x <= cChannelBase.RIGHT_HAND_DROP_AREA.x + cChannelBase.RIGHT_HAND_DROP_AREA.width )
								{
									// Check that we're not sourcing from ourself
									if( ChannelsTransferred.get(0).mParentInternalFrame == cUserStripInternalFrame.this )
									{
										ArrayList<cChannelBase> Temp = new ArrayList<cChannelBase>();
										ArrayList<cChannelBean> TempBeans = new ArrayList<cChannelBean>();
										
										int index = 0;
										int BeanIndex = 0;
										// Like the left hand drop, but the dropped-on strip is
										// kept before the moved block.
										while( index <= IndexOfChannelDropped )
										{
											cChannelBase Channel = mTabChannels.get(index++);
											if( !ChannelsTransferred.contains( Channel ) )
												Temp.add( Channel );
										}
										while( BeanIndex <= IndexOfDroppedBean )
										{
											cChannelBean TempBean = mTabChannelInfo.get(BeanIndex++);
											boolean Add = true;
											for( cChannelBase Channel : ChannelsTransferred )
												Add &= TempBean != mBaseBeanMap.get(Channel);
											if( Add )
												TempBeans.add( TempBean );
										}
										Temp.addAll( ChannelsTransferred );
										for( cChannelBase Channel : ChannelsTransferred )
											TempBeans.add( mBaseBeanMap.get(Channel) );
										while( index < mTabChannels.size() )
										{
											cChannelBase Channel = mTabChannels.get(index++);
											if( !ChannelsTransferred.contains( Channel ) )
												Temp.add( Channel );
										}
										while( BeanIndex < mTabChannelInfo.size() )
										{
											cChannelBean TempBean = mTabChannelInfo.get(BeanIndex++);
											boolean Add = true;
											for( cChannelBase Channel : ChannelsTransferred )
												Add &= TempBean != mBaseBeanMap.get(Channel);
											if( Add )
												TempBeans.add( TempBean );
										}
										
										mTabChannelInfo.clear();
										mTabChannelInfo.addAll( TempBeans );
										mTabChannels.clear();
										mTabChannels.addAll( Temp );
									}
									else
									{
										ArrayList<cChannelBase> ChannelsToAdd = new ArrayList<cChannelBase>(ChannelsTransferred.size());
										ArrayList<cChannelBean> BeansToAdd = new ArrayList<cChannelBean>(ChannelsTransferred.size());
										
										for( cChannelBase Channel : ChannelsTransferred )
										{
											cChannelBase Temp = Channel.CreateClone(cUserStripInternalFrame.this);
												Temp.mDeleteable = true;
											ChannelsToAdd.add(Temp);
											
											cChannelBean Bean = new cChannelBean(Temp.mChannelStripType, Temp.mChannelStripTypeNumber, Temp.mStereo);
								
											// Add bean reference to list
											mBaseBeanMap.put(Temp, Bean);
											BeansToAdd.add(Bean);
										}
										
										// Add one to compensate for the fact that we are adding after
										mTabChannelInfo.addAll(IndexOfDroppedBean + 1, BeansToAdd);
										mTabChannels.addAll(IndexOfChannelDropped + 1, ChannelsToAdd);
									}
									
									break;
								}
								
								// Center drop
								if( PointOnChannelStrip.x >= cChannelBase.CENTER_DROP_AREA.x &&
										PointOnChannelStrip.x < cChannelBase.CENTER_DROP_AREA.x + cChannelBase.CENTER_DROP_AREA.width )
								{
									// Check that we're not sourcing from ourself
									if( ChannelsTransferred.get(0).mParentInternalFrame == cUserStripInternalFrame.this )
									{
										ArrayList<cChannelBase> TemporaryChannels = new ArrayList<cChannelBase>(mTabChannels.size());
										ArrayList<cChannelBean> TemporaryBeans = new ArrayList<cChannelBean>(mTabChannelInfo.size());
										// First we insert in all components up to ourself into this new array
										// Do channels first
										for( int i = 0; i < IndexOfChannelDropped; i++ )
											if( !ChannelsTransferred.contains( mTabChannels.get(i) ) )
												TemporaryChannels.add( mTabChannels.get(i) );
										// Now bean
										for( int i = 0; i < IndexOfDroppedBean; i++ )
										{
											cChannelBean TempBean = mTabChannelInfo.get(i);
											boolean Add = true;
											for( cChannelBase Channel : ChannelsTransferred )
												Add &= TempBean != mBaseBeanMap.get(Channel);
											if( Add )
												TemporaryBeans.add( TempBean );
										}
										
										// Then we add the components being dragged
										// Do channels
										TemporaryChannels.addAll(ChannelsTransferred);
										// Now beans
										for( cChannelBase Channel : ChannelsTransferred )
											TemporaryBeans.add( mBaseBeanMap.get(Channel) );
										
										// Then we add the rest of the channel strips, skipping the one dropped onto
										// Do channels first
										for( int i = IndexOfChannelDropped + 1; i < mTabChannels.size(); i++ )
											if( !ChannelsTransferred.contains( mTabChannels.get(i) ) )
												TemporaryChannels.add( mTabChannels.get(i) );
										// Now do beans
										for( int i = IndexOfDroppedBean + 1; i < mTabChannelInfo.size(); i++ )
										{
											cChannelBean TempBean = mTabChannelInfo.get(i);
											boolean Add = true;
											for( cChannelBase Channel : ChannelsTransferred )
												Add &= TempBean != mBaseBeanMap.get(Channel);
											if( Add )
												TemporaryBeans.add( TempBean );
										}
										
										// Finally we update the internal structures and inform those who need to know
										// Remove all channels no longer on the tab from our lookup table and delete them
										for( cChannelBase Channel : mTabChannels )
											if( !TemporaryChannels.contains( Channel ) )
											{
												// Temp contains references to the components which are currently on our window, if we don't have it
												// we don't want it an should therefore destroy it
												mBaseBeanMap.remove( Channel );
												Channel.Destruct();
											}
										// Commit the changes back to our arrays
										mTabChannelInfo.clear();
										mTabChannelInfo.addAll( TemporaryBeans );
										mTabChannels.clear();
										mTabChannels.addAll( TemporaryChannels );
									}
									else
									{
										// Overwrite the channels from the drop point onwards with clones
										int Max = mTabChannels.size();
										// Clones overwrite as many strips from the drop point as
										// were dragged, clipped at the end; for 3 strips dropped
										// at index 8 of 10, strips 8 and 9 are replaced.
										if( IndexOfChannelDropped + ChannelsTransferred.size() < Max )
											Max = IndexOfChannelDropped + ChannelsTransferred.size();
										
										ArrayList<cChannelBase> ChannelsToRemove = new ArrayList<cChannelBase>();
										ChannelsToRemove.addAll( mTabChannels.subList( IndexOfChannelDropped, Max ) );
										cChannelBase ChannelToRemove = mTabChannels.get( IndexOfChannelDropped );
										
										ArrayList<cChannelBase> ChannelsToAdd = new ArrayList<cChannelBase>(ChannelsTransferred.size());
										ArrayList<cChannelBean> BeansToAdd = new ArrayList<cChannelBean>(ChannelsTransferred.size());
										
										for( cChannelBase Channel: ChannelsTransferred )
										{
											cChannelBase Temp = Channel.CreateClone(cUserStripInternalFrame.this);
												Temp.mDeleteable = true;
											ChannelsToAdd.add(Temp);
											
											cChannelBean TempBean = new cChannelBean(Temp.mChannelStripType, Temp.mChannelStripTypeNumber, Temp.mStereo);
								
											// Add bean reference to list
											BeansToAdd.add(TempBean);
											mBaseBeanMap.put(Temp, TempBean);
										}
										
										// Insert the new beans and remove the overwritten ones
										mTabChannelInfo.addAll(IndexOfDroppedBean, BeansToAdd);
										
										for( cChannelBase Channel : ChannelsToRemove )
											mTabChannelInfo.remove(mBaseBeanMap.get(Channel));
										
										mTabChannels.addAll(IndexOfChannelDropped, ChannelsToAdd);
										mTabChannels.removeAll( ChannelsToRemove );
										// Only the strip at the drop point is destructed here; the
										// other overwritten strips are just removed from the
										// lists.
										ChannelToRemove.Destruct();
									}
									
									break;
								}
							}
							else
							{
								// We appear to have dropped the item somewhere we can't find, report the error
								miLiveSystemManager.GetTraceManager().TraceError( "cUserStripInternalFrame channel dropped in unknown location" );
							}
							
							break;
						}
						
						default:
						{
							break;
						}
					}
				}
				else
				{
					// Empty tab, add clones of the dropped channels
					ArrayList<cChannelBase> ChannelsToAdd = new ArrayList<cChannelBase>();
					for( cChannelBase Channel : ChannelsTransferred )
					{
						cChannelBase ChannelToAdd = Channel.CreateClone(cUserStripInternalFrame.this);
						ChannelToAdd.mDeleteable = true;
						cChannelBean BeanToAdd = new cChannelBean(ChannelToAdd.mChannelStripType, ChannelToAdd.mChannelStripTypeNumber, ChannelToAdd.mStereo);
						// Add to hashmap
						mBaseBeanMap.put(ChannelToAdd, BeanToAdd);
						mTabChannelInfo.add(BeanToAdd);
						ChannelsToAdd.add(ChannelToAdd);
					}
					mTabChannels.addAll(ChannelsToAdd);
				}
				
				// Lay out the memory contents after the operation
				LayoutPanel();
				// Laying out after the drop makes the new order visible, as the list overrides
				// only save and notify.
				ResetScannedItemsVisible();
			}

			public boolean isDropAcceptable(DropTargetDropEvent event)
			{
				try
				{
					// A single channel flavor is checked first; a block flavor is accepted as the
					// fallback.
					DataFlavor ChannelFlavor = new DataFlavor(cChannelTransferHandler.mMimeType);
					// Make sure the drag event contains a channel component
					if( event.getTransferable().isDataFlavorSupported(ChannelFlavor) &&
					     ( event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE ) != 0 )
					{
						return true;
					}
				}
				catch (java.lang.ClassNotFoundException ex) { ex.printStackTrace(); }
				
				// Otherwise accept a block of channels
				return event.getTransferable().isDataFlavorSupported( cChannelBlockTransferHandler.mChannelBlockFlavor ) &&
						( event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE ) != 0;
			}
		}
	}
}
