/*
 * Builds and shows the mix and monitor channel strips of the current mix configuration in one
 * window, filtered by a vertical tab list down the left side. Each strip is created once and kept
 * in the inherited all-strips list plus one per-type list. The selected tab picks which list
 * LayoutPanel lays out in a single row on a shared channel panel, and TabChanged then moves that
 * panel into the tab. Drags out of the window hand over one strip or a contiguous block of the
 * visible strips, while the window's drop target is switched on only in strip-assign mode.
 * RebuildChannels destroys and recreates every strip on the Swing event thread.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilivesystemmanager.cUserInterface.eDragAndDropMode;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This window contains all mixes channels. It has a tabbed pane
 * to show each channel type on its own.
 * 
 */

public class cMixChannelInternalFrame extends cChannelInternalFrameBase
{

	/**
	 * Per-type subsets of the inherited mChannels list: each created strip sits in mChannels and
	 * in one of these, so only mChannels is walked when strips are destroyed.
	 */
	private ArrayList<cChannelBase> mMonoGroupChannels;
	private ArrayList<cChannelBase> mMonoAuxChannels;
	private ArrayList<cChannelBase> mMonoMatrixChannels;
	private ArrayList<cChannelBase> mStereoGroupChannels;
	private ArrayList<cChannelBase> mStereoAuxChannels;
	private ArrayList<cChannelBase> mStereoMatrixChannels;
	private ArrayList<cChannelBase> mMainChannels;
	private ArrayList<cChannelBase> mMonitorChannels;

	private JPanel mBasePanel;
	private JTabbedPane mChannelTypeTabbedPane;

    /**
     * Window-wide drop target whose active flag follows the drag-and-drop mode, as set by
     * cDragAndDropModeChangeListener.
     */
    private DropTarget mChannelDropTarget;
    private cDragAndDropModeChangeListener mDragAndDropModeChangeListener;

	public cMixChannelInternalFrame(cUserInterface UserInterface, ciLiveSystemManager iLiveSystemManager)
	{
		super("Mix Channels", UserInterface, iLiveSystemManager, cIdentity.MIX_CHANNEL_WINDOW_INITIAL_LOCATION, cUserInterface.eChannelWindows.MIX_CHANNELS);

	    // Set up ui controls
		miLiveSystemManager = iLiveSystemManager;
		// Order matters: the tabbed pane made here must exist before CreateComponents adds tabs to
		// it, and the lists made there must exist before the strips are created and filed into
		// them.
		CreateContentPane();
    	CreateComponents();
		CreateMixChannels();
		CreateMonitorChannels();
        LayoutPanel();
        AddListeners();
	    setMaximumSize(new Dimension(1463, 433));
		// Lays the panel out for the selected tab (All, since adding the first tab selects it) and
		// puts the shared channel panel into that tab before the first pack.
		TabChanged();
		pack();
		setVisible(true);
	}
	
	@Override
	public TransferHandler GetDragContent(Point Location)
	{
		// A null strip means the press was not over any strip, so there is nothing to drag.
		if (GetStripAtPoint(Location) != null)
		{
			return new cChannelTransferHandler(GetStripAtPoint(Location));
		}
		
		return null;
	}

	@Override
	public TransferHandler GetDragContent(Point StartLocation,
			Point EndLocation)
	{
		// The block is taken from the strips of the selected tab only. If either point misses
		// every strip, indexOf returns -1 and there is nothing to drag.
		List<cChannelBase> Shown = GetCurrentChannelList();
		int StartIndex = Shown.indexOf(GetStripAtPoint(StartLocation)); 
		int EndIndex  = Shown.indexOf(GetStripAtPoint(EndLocation));
		if (StartIndex < 0 || EndIndex < 0)
			return null;
		
		// Swap them around if the end is less than start
		if (StartIndex > EndIndex)
		{
			// XOR swap so that StartIndex holds the lower index; for example, start 5 and end 2
			// become start 2 and end 5.
			StartIndex = StartIndex ^ EndIndex;
			EndIndex = StartIndex ^ EndIndex;
			StartIndex = StartIndex ^ EndIndex;
		}
		
		// Add 1 to endIndex so inclusive of selection
		EndIndex++;
		
		// Make new arraylist of these channels only
		List<cChannelBase> Channels = Shown.subList(StartIndex, EndIndex);
		
		// Convert to arraylist so we can properly send it
		return new cChannelBlockTransferHandler(new ArrayList<cChannelBase>(Channels));
	}

    
	@Override
	public void Redraw()
	{
	}

	private void CreateComponents()
	{
		mMonoGroupChannels = new ArrayList<>();
		mMonoAuxChannels = new ArrayList<>();
		mMonoMatrixChannels = new ArrayList<>();
		mStereoGroupChannels = new ArrayList<>();
		mStereoAuxChannels = new ArrayList<>();
		mStereoMatrixChannels = new ArrayList<>();
		mMainChannels = new ArrayList<>();
		mMonitorChannels = new ArrayList<>();
		// Tab order must match the indices in GetCurrentChannelList, with 0 for All and 1 to 8 for
		// the per-type lists. Each tab starts with an empty placeholder panel that TabChanged
		// replaces.
		mChannelTypeTabbedPane.addTab("All", new JPanel());
		mChannelTypeTabbedPane.addTab("Mono Group", new JPanel());
		mChannelTypeTabbedPane.addTab("Mono Aux", new JPanel());
		mChannelTypeTabbedPane.addTab("Mono Matrix", new JPanel());
		mChannelTypeTabbedPane.addTab("Stereo Group", new JPanel());
		mChannelTypeTabbedPane.addTab("Stereo Aux", new JPanel());
		mChannelTypeTabbedPane.addTab("Stereo Matrix", new JPanel());
		mChannelTypeTabbedPane.addTab("Main", new JPanel());
		mChannelTypeTabbedPane.addTab("Monitor", new JPanel());
	}

	protected void CreateContentPane()
	{

		mBasePanel = new JPanel(new GridBagLayout());

		mBasePanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

    	GridBagConstraints GBConst = new GridBagConstraints();
    	
    	GBConst.gridx = 0;
    	GBConst.gridy = 0;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.NONE;
    	GBConst.anchor = GridBagConstraints.CENTER;
       	GBConst.insets = new Insets(0,0,0,0); // top, right, bottom, left
    	GBConst.weightx = 0;
    	GBConst.weighty = 0;
    	
		// Tabs run down the left side. The scroll pane below never scrolls vertically and scrolls
		// horizontally only when the single row of strips is too wide.
		mChannelTypeTabbedPane = new JTabbedPane(JTabbedPane.LEFT);

		mBasePanel.add(mChannelTypeTabbedPane, GBConst);
		
		// Pressing on the tab list brings this frame to the front.
		mChannelTypeTabbedPane.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
            public void mousePressed(MouseEvent e)
            {	
				toFront();
			}
		});
		 
		setContentPane(new JScrollPane(mBasePanel, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
	}

	@Override
	protected void LayoutPanel()
	{		
		// Remove old contents from main panel
		JPanel ChannelPanel = GetChannelPanel();
		// The one shared channel panel is emptied and refilled on each call, so strips from the
		// previously selected tab are gone before the new ones go in.
		ChannelPanel.removeAll();
		
		GridBagConstraints GBConst = new GridBagConstraints();
    	
    	int xPos = 0;
    	GBConst.gridy = 0;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.NONE;
    	GBConst.anchor = GridBagConstraints.CENTER;
       	GBConst.insets = new Insets(0,0,0,0); // top, right, bottom, left
    	GBConst.weightx = 0;
    	GBConst.weighty = 0;
    	
    	// Add all the channelstrips to the panel in the correct order
		if (GetCurrentChannelList().size() > 0)
		{
			for (cChannelBase Channel : GetCurrentChannelList())
			{
				// Strips go left to right in a single grid row, in list order, starting at column
				// 0.
				GBConst.gridx = xPos++;
				ChannelPanel.add(Channel, GBConst);
			}
		}
		else
		{
			GBConst.gridx = xPos++;
			// An empty list still shows one cUnusedChannel strip, numbered 0, in column 0.
			ChannelPanel.add(new cUnusedChannel(this, 0, miLiveSystemManager), GBConst);
		}
		ChannelPanel.revalidate();

		pack();
		ChannelPanel.revalidate();

		pack();
		
        // Check if we are still on screen, otherwise relocate
		Point loc = getLocation();
		// A negative x or y after packing moves the frame to 10,10.
		if (loc.x < 0 || loc.y < 0)
			setLocation(10,10);

		// Reset start point of drag selection
		GetGlassPane().ResetStartPoint();
	}
	
	private ArrayList<cChannelBase> GetCurrentChannelList()
	{		
    	// Index 0 and any index without a case, including -1 when no tab is selected, fall through
    	// to mChannels, the full list.
    	switch(mChannelTypeTabbedPane.getSelectedIndex())
    	{
    		case 1: // mono group
    			return mMonoGroupChannels;
    		case 2: // mono aux
    			return mMonoAuxChannels;
    		case 3: // mono matrix
    			return mMonoMatrixChannels;
    		case 4: // stereo group
    			return mStereoGroupChannels;
    		case 5: // stereo aux
    			return mStereoAuxChannels;
    		case 6: // stereo matrix
    			return mStereoMatrixChannels;
    		case 7: // main
    			return mMainChannels;
    		case 8: // Monitor
    			return mMonitorChannels;
    		case 0: // all   
    		default: 
    			return mChannels;
    	}
	}

	/**
	 * Walks every mix output of the current configuration in order. It makes a strip for each mono
	 * output and for the first output of each stereo pair, then files the strip in mChannels and
	 * in its type list.
	 */
	private void CreateMixChannels()
	{ 
		cMixConfigurationSettings MixConfigurationSettings = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration();
		for (int i = 0; i < MixConfigurationSettings.GetNumberOfActualMixOutputChannels(); i++)
		{   
			cMixConfigurationSettings.eChannelStripType ChannelStripType = MixConfigurationSettings.GetChannelStripTypeFromMixOutputNumber(i);
		    int ChannelStripTypeNumber = MixConfigurationSettings.GetChannelStripTypeNumberFromMixOutputNumber(i);

		    cChannelBase Temp = CreateChannelBase(ChannelStripType, ChannelStripTypeNumber, i);
		    
		    // Temp is null when the models for this strip are not available or the type has no
		    // strip class. Such outputs get no strip, but a stereo one still skips its partner
		    // output below.
		    if (Temp != null)
			{
				mChannels.add(Temp);
			}
			 
			switch (ChannelStripType)
			{
				case MONO_GROUP_CHANNEL :
					if (Temp != null)
					{
						mMonoGroupChannels.add(Temp);
					}
					break;
				case MONO_AUX_CHANNEL :
					if (Temp != null)
					{
						mMonoAuxChannels.add(Temp);
					}
					break;
				case MONO_MATRIX_CHANNEL :
					if (Temp != null)
					{
						mMonoMatrixChannels.add(Temp);
					}
					break;
				case MAIN_CHANNEL :
					if (Temp != null)
					{
						mMainChannels.add(Temp);
					}
					break;
				case STEREO_GROUP_CHANNEL :
					if (Temp != null)
					{
						mStereoGroupChannels.add(Temp);
					}
					// Consumes the partner output too: for a stereo group on outputs 4 and 5, one
					// strip is made at i = 4, this step takes i to 5, and the loop moves it to 6.
					i++; // stereo strips have twice the number of mixes outputs
					break;
				case STEREO_AUX_CHANNEL :
					if (Temp != null)
					{
						mStereoAuxChannels.add(Temp);
					}
					i++; // stereo strips have twice the number of mixes outputs
					break;
				case STEREO_MATRIX_CHANNEL :
					if (Temp != null)
					{
						mStereoMatrixChannels.add(Temp);
					}
					i++; // stereo strips have twice the number of mixes outputs
					break;
				// Any other strip type is added to no type list.
				default :
			}
		}

	}

	/**
	 * Returns null when the model repository lacks models for this type and number. Otherwise MAIN
	 * joins the mono types as a cMonoMixChannel, the three stereo types become a
	 * cStereoMixChannel, and any other type gives null. MixOutputNumber is the first output of a
	 * stereo pair.
	 */
	private cChannelBase CreateChannelBase(eChannelStripType ChannelStripType, int ChannelStripTypeNumber, int MixOutputNumber)
	{
	    if (!miLiveSystemManager.GetModelRepositoryManager().CheckModelsAvailable(ChannelStripType, ChannelStripTypeNumber))
	    {
	    	return null;
	    }
	    
	    switch (ChannelStripType)
		{
			case MONO_GROUP_CHANNEL :
			case MONO_AUX_CHANNEL :
			case MAIN_CHANNEL :
			case MONO_MATRIX_CHANNEL :
				return new cMonoMixChannel(this, MixOutputNumber, ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
			case STEREO_GROUP_CHANNEL :
			case STEREO_AUX_CHANNEL :
			case STEREO_MATRIX_CHANNEL :
				return new cStereoMixChannel(this, MixOutputNumber, ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
			default :
					return null;
		}
	}

	/**
	 * Adds at most one strip for each of four monitor types, in the order mono wedge, stereo
	 * wedge, mono IEM, stereo IEM, skipping any the configuration hides. Each strip uses type
	 * number 0 and the mix output of its type's first entry, and lands after the mix strips in
	 * mChannels.
	 */
	private void CreateMonitorChannels()
	{ 
		cMixConfigurationSettings.cMixConfigurationData MixConfigData = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData;

		int ChannelStripTypeNumber = 0;
		cMixConfigurationSettings.eChannelStripType ChannelStripType = eChannelStripType.MONO_WEDGE_CHANNEL ;	
		if (!MixConfigData.MonitorIsHidden(ChannelStripType))
		{
			int MixOutputNumber = MixConfigData.GetMixesChannelDataForChannelStripType(ChannelStripType, 0).mMixOutputNumber;
			cChannelBase Temp = new cMonitorChannel(this, MixOutputNumber, ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
			mChannels.add(Temp);
			mMonitorChannels.add(Temp);
		}
		
		ChannelStripType = eChannelStripType.STEREO_WEDGE_CHANNEL ;	
		if (!MixConfigData.MonitorIsHidden(ChannelStripType))
		{
			int MixOutputNumber = MixConfigData.GetMixesChannelDataForChannelStripType(ChannelStripType, 0).mMixOutputNumber;
			cChannelBase Temp = new cMonitorChannel(this, MixOutputNumber, ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
			mChannels.add(Temp);
			mMonitorChannels.add(Temp);
		}
		
		ChannelStripType = eChannelStripType.MONO_IEM_CHANNEL ;
		if (!MixConfigData.MonitorIsHidden(ChannelStripType))
		{
			int MixOutputNumber = MixConfigData.GetMixesChannelDataForChannelStripType(ChannelStripType, 0).mMixOutputNumber;
			cChannelBase Temp = new cMonitorChannel(this, MixOutputNumber, ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
			mChannels.add(Temp);
			mMonitorChannels.add(Temp);
		}
		
		ChannelStripType = eChannelStripType.STEREO_IEM_CHANNEL ;	
		if (!MixConfigData.MonitorIsHidden(ChannelStripType))
		{
			int MixOutputNumber = MixConfigData.GetMixesChannelDataForChannelStripType(ChannelStripType, 0).mMixOutputNumber;
			cChannelBase Temp = new cMonitorChannel(this, MixOutputNumber, ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
			mChannels.add(Temp);
			mMonitorChannels.add(Temp);
		}
	}
	
	@Override
	public void Destruct()
	{
	    // Unregisters this frame's listeners from the user interface and system manager before the
	    // base class teardown runs.
	    RemoveListeners();
		super.Destruct();
	}

	private void AddListeners()
	{
        // Set up drop targets
    	mChannelDropTarget = new DropTarget(this, new cRejectingDropTargetListener());

        // Keeps the drop target's active flag in step with the user interface's drag-and-drop
        // mode.
        mDragAndDropModeChangeListener = new cDragAndDropModeChangeListener();
        mUserInterface.AddDragAndDropEventListener(mDragAndDropModeChangeListener);

        // The same name and colour listener pair is registered for both the mix and the monitor
        // type groups, and RemoveListeners removes the same two pairs.
        miLiveSystemManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.MIXES_CHANNEL_TYPES, mNameChangeListener, mColourChangeListener);
        miLiveSystemManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.MONITOR_TYPES, mNameChangeListener, mColourChangeListener);

        // Each tab switch lays the window out again for the new tab.
        mChannelTypeTabbedPane.addChangeListener(new ChangeListener()
			    {
					@Override
					public void stateChanged(ChangeEvent e)
					{
						TabChanged();
					}
			    });

	}

	private void RemoveListeners()
	{
		mUserInterface.RemoveDragAndDropEventListener(mDragAndDropModeChangeListener);
		miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(eChannelStripType.MIXES_CHANNEL_TYPES, mNameChangeListener, mColourChangeListener);
		miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(eChannelStripType.MONITOR_TYPES, mNameChangeListener, mColourChangeListener);
	}
    
	private void TabChanged()
	{
		LayoutPanel();
		// A component can have only one parent, so every tab is reset to an empty panel and the
		// shared channel panel is then placed only in the selected tab.
		for (int i = 0; i < mChannelTypeTabbedPane.getTabCount(); i++)
		{
			mChannelTypeTabbedPane.setComponentAt(i, new JPanel());
		}
		mChannelTypeTabbedPane.setComponentAt(mChannelTypeTabbedPane.getSelectedIndex(), GetChannelPanel());
	}

	@Override
	public void RebuildChannels()
	{
		// Strips are Swing components, so the rebuild runs on the event dispatch thread: directly
		// if already there, otherwise queued with invokeLater.
		if (SwingUtilities.isEventDispatchThread())
		{
			ThreadSafeRebuildChannels();
		}
		else
		{
		      SwingUtilities.invokeLater(new Runnable()
		      {
		         public void run()
		         {
		        	 ThreadSafeRebuildChannels();
		         }
		      });
		}
	}

	private void ThreadSafeRebuildChannels()
	{
		// A queued rebuild can run after the frame has been destroyed, and in that case it does
		// nothing.
		if (HaveWeBeenDestroyedYet())
		{
			return;
		}

		// Holds the lock on mChannels from the destruction of the old strips until the new ones
		// are laid out.
		synchronized (mChannels)
		{
			// Destroy the existing channels
			for (cChannelBase Channel : mChannels)
			{
				// Only the strips in mChannels are destructed. The type lists hold the same
				// objects, so they are only cleared below.
				Channel.Destruct();
			}
			
			mChannels.clear();

			// Clear everything else (save recreating the object!)
			mMonoGroupChannels.clear();
			mMonoAuxChannels.clear();
			mMonoMatrixChannels.clear();
			mStereoGroupChannels.clear();
			mStereoAuxChannels.clear();
			mStereoMatrixChannels.clear();
			mMainChannels.clear();
			mMonitorChannels.clear();

			// Strips are recreated in the constructor's order, mix strips first and then monitors.
			CreateMixChannels();
			CreateMonitorChannels();

			// Display the new channel strips
			LayoutPanel();
			
			// Show anything that's newly visible
			ResetScannedItemsVisible();
		}
	}

    private class cDragAndDropModeChangeListener implements ChangeListener
    {
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// The drop target is active only while the mode is STRIP_ASSIGN and inactive in every
			// other mode.
			mChannelDropTarget.setActive(mUserInterface.GetDragAndDrop() == eDragAndDropMode.STRIP_ASSIGN);
		}
    }
}
