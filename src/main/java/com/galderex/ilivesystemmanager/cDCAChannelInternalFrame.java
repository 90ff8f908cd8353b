package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * cDCAChannelInternalFrame extends cChannelInternalFrameBase containing
 * cDCAChannel.
 * 
 * It is responsible for managing the cChannelInternalFrame, driven primarily by 
 * iLive channel architecture.
 */
public class cDCAChannelInternalFrame extends cChannelInternalFrameBase
{
	private DropTarget 								mChannelDropTarget;
	private cDragAndDropModeChangeListener 			mDragAndDropModeChangeListener;
	
	
	/**
	 * Constructor.
	 * 
	 * @param UserInterface
	 * @param iLiveSystemManager
	 */
	public cDCAChannelInternalFrame( cUserInterface UserInterface, ciLiveSystemManager iLiveSystemManager )
	{
		// The fixed title and window identity passed here tie this frame to the DCA channel window
		// slot in the user interface.
		super( "DCA Channels", UserInterface, iLiveSystemManager, cIdentity.DCA_CHANNEL_WINDOW_INITIAL_LOCATION, cUserInterface.eChannelWindows.DCA_CHANNELS );
		
		// Strips must exist before LayoutPanel runs, and listeners are added last so no name or
		// colour update arrives before the strips do.
		CreateDCAChannels();
		LayoutPanel();
		AddListeners();
		
		setMinimumSize( new Dimension( 48, 291 ) );
		setMaximumSize( new Dimension( 618, 313 ) );
		
		setVisible( true );
	}


	/**
	 * Nothing to redraw
	 */
	@Override
	public void Redraw()
	{
	}	
	
	
	/**
	 * Clean-up.
	 */
	@Override
	public void Destruct()
	{
		RemoveListeners();
		super.Destruct();
	}
	
		
	/**
	 * Creates the cDCAChannels that make up this window.
	 */
	private void CreateDCAChannels()
	{
		for (int i = 0; i < 16; i++)
		{
			cDCAChannel Channel = new cDCAChannel( this, i, miLiveSystemManager );
			
			Channel.SetShowSpacerPanels( false );
			
			mChannels.add( Channel );
		}
	}
	
	
	/**
	 * Retrieve the dragged content corresponding to the single strip pressed.
	 * 
	 * @param Location The point pressed on within our content pane.
	 * 
	 * @return Dragged content.
	 */
	@Override
	public TransferHandler GetDragContent( Point Location )
	{
		if (GetStripAtPoint( Location ) != null)
		{
			// GetStripAtPoint is called twice; both calls must see the same strip for the null
			// check to guard the handler.
			return new cChannelTransferHandler( GetStripAtPoint( Location ) );
		}
		else
		{
			return null;
		}
	}
	
	
	/**
	 * For dragging blocks of strips.
	 * 
	 * @param StartLocation Where the press started (X,Y)
	 * @param EndLocation Where the release ended (X,Y)
	 * 
	 * @return Transfer handler to allow drag and drop.
	 */
	@Override
	public TransferHandler GetDragContent( Point StartLocation, Point EndLocation )
	{		
		// If either point misses a strip, indexOf gives -1 and there is nothing to drag.
		int StartIndex = mChannels.indexOf( GetStripAtPoint( StartLocation ) );
		int EndIndex = mChannels.indexOf( GetStripAtPoint( EndLocation ) );
		if( StartIndex < 0 || EndIndex < 0 )
			return null;
		
		
		if (StartIndex > EndIndex)
		{
			// XOR swap of the two indices so the sub-list below always runs low to high, whichever
			// direction the drag went.
			StartIndex = StartIndex ^ EndIndex;
			EndIndex = EndIndex ^ StartIndex;
			StartIndex = StartIndex ^ EndIndex;
		}	
		
		//Inclusive of last index
		EndIndex++;		
		
		List<cChannelBase> Channels = mChannels.subList( StartIndex, EndIndex );
		
		// The sub-list is copied so a later rebuild of mChannels cannot change the block being
		// dragged.
		return new cChannelBlockTransferHandler( new ArrayList<cChannelBase>( Channels ) );
	}
	
	
	/**
	 * Register listeners
	 */
	private void AddListeners()
	{
	    // The drop target rejects drops; it is switched on and off by the drag and drop mode
	    // listener.
	    mChannelDropTarget = new DropTarget( this, new cRejectingDropTargetListener() );
        
		mDragAndDropModeChangeListener = new cDragAndDropModeChangeListener();
		mUserInterface.AddDragAndDropEventListener( mDragAndDropModeChangeListener );
		
		miLiveSystemManager.AddChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mNameChangeListener, mColourChangeListener );
	}
	
	
	/**
	 * Unregister listeners
	 */
	private void RemoveListeners()
	{
		// The drop target itself is not removed here; only the mode and name/colour listeners are.
		mUserInterface.RemoveDragAndDropEventListener( mDragAndDropModeChangeListener );		
		
		miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mNameChangeListener, mColourChangeListener );
	}

	
	/**
	 * Rebuilds the channels that this window displays.
	 */
	@Override
	public void RebuildChannels()
	{
		// Rebuilding touches Swing components, so off the event thread the work is queued onto it.
		if( SwingUtilities.isEventDispatchThread() )
		{
			ThreadSafeRebuildChannels();
		}
		else
		{
			SwingUtilities.invokeLater( new Runnable()
			{
				@Override
				public void run() 
				{
					ThreadSafeRebuildChannels();
				}
			});
		}
	}
	
	
	/**
	 * Does the thread safe part of the redraw.
	 */
	private void ThreadSafeRebuildChannels()
	{
		//Ensure that we havent been destroyed since this method was queued
		if( HaveWeBeenDestroyedYet() )
		{
			// A queued rebuild can run after Destruct, so it must not recreate strips for a closed
			// window.
			return;
		}		
		
		//Kill existing channels
		for( cChannelBase Channel : mChannels )
		{
			Channel.Destruct();
		}
		
		// CreateDCAChannels appends to mChannels, so the old strips are removed from the list
		// before the new ones are created.
		mChannels.clear();
		CreateDCAChannels();
		LayoutPanel();
		ResetScannedItemsVisible();		
	}	
    
	
	/**
	 * Listens for transitions into / out of drag and drop mode
	 *
	 */
	private class cDragAndDropModeChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e) 
		{
			// Drops are only accepted while the interface is in strip assign mode.
			mChannelDropTarget.setActive( mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN );
		}	
	}


	@Override
	public void HelpButtonPressed()
	{
		miLiveSystemManager.ShowHelpFileInternalFrame( true, "DCA and Mute groups" );
	}	
}
