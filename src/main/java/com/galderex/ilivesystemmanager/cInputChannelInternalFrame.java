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
 * A representation of a block of channels.
 * 
 */
public class cInputChannelInternalFrame extends cChannelInternalFrameBase
{


	/** The index of the first channel in the first strip. 0-indexed. */
	private int		mStartChannelNumber;
	/** The index after the last channel in the last strip. */
	private int		mEndChannelNumber;
	
	/** The drop target we use for when in strip assign mode. */
	private DropTarget	mChannelDropTarget;
	
	/** The listener for drag and drop mode changes. */
	private cDragAndDropModeChangeListener			mDragAndDropModeChangeListener;
	
	
	/**
	 * A set of input channels.
	 * @param UserInterface					The in-scope user interface.
	 * @param iLiveSystemManager		The in-scope iLive System Manager reference.
	 * @param StartChannelNumber			The location of the first channel, set to 0 if this is the first channel in
	 * 										the grouping.
	 * @param EndChannelNumber				The channel index at which creation stops (exclusive).
	 * @param TitlePrefix					Prepended to the frame title.
	 */
	public cInputChannelInternalFrame(cUserInterface UserInterface, ciLiveSystemManager iLiveSystemManager,
			int StartChannelNumber, int EndChannelNumber, String TitlePrefix)
	{
		// The title is 1-based while the fields are 0-based: start 0 and end 32 give "Input
		// Channels 1 to 32".
		super(
				TitlePrefix + "Input Channels " + ( StartChannelNumber + 1 ) + " to " + EndChannelNumber,
				UserInterface,
				iLiveSystemManager,
				cIdentity.INPUT_CHANNEL_WINDOW_INITIAL_LOCATION,
				cUserInterface.eChannelWindows.INPUT_CHANNELS
			 );
		
		mStartChannelNumber = StartChannelNumber;
		mEndChannelNumber = EndChannelNumber;
		CreateInputChannels();
		LayoutPanel();
		AddListeners();
		ResetSize();
		setVisible(true);
	}

	
	
	
	/**
	 * Convenience method called during creation, again to tell the parent internal frame how big it should be.
	 */
	private void ResetSize()
	{
		// Width is 38 per strip plus 10, capped at 32 strips; e.g. 16 strips give 618. Height
		// grows from 405 to 427 beyond 32 strips.
		getContentPane().setPreferredSize
			(
				new Dimension(
						( mChannels.size() > 32 ? 32 : mChannels.size() ) * 38 + 10,
						mChannels.size() > 32 ? 427 : 405
					  )
			);
		
		//now set the size of the internal frame itself to be the appropriate size.
		Dimension			PreferedSize = new Dimension(
				( mChannels.size() > 32 ? 32 : mChannels.size() ) * 38 + 10,
				mChannels.size() > 32 ? 427 : 405
		);
		// The maximum width of 2442 matches 64 strips at 38 each plus 10.
		Dimension			MaxSize = new Dimension( 2442, 427);

		setPreferredSize(PreferedSize);	
		setMaximumSize(MaxSize);
		setSize(PreferedSize);
	}
	
	
	/**
	 * Return the frame name.
	 * 
	 * 
	 *  @return 								The name of the frame for DRAG / DROP purposes.
	 */
	protected String GetChannelFrameName()
	{
		return( "Input Frame" );
	}

	
	/**
	 * Force update.
	 * 
	 * 
	 */
	@Override
	public void Redraw()
	{
	}
	
	
	/**
	 * Removes the listeners and destructs the frame.
	 * 
	 * 
	 */
	@Override
	public void Destruct()
	{
		RemoveListeners();
		super.Destruct();
	}


	/**
	 * Returns a transfer handler for the strip at the given location.
	 * 
	 * @param Location						The location within the frame.
	 * @return								The transfer handler, or <code>null</code> if there is no strip there.
	 */
	@Override
	public TransferHandler GetDragContent(Point Location)
	{
		if( GetStripAtPoint( Location ) != null )
		{
			return(
					new cChannelTransferHandler( GetStripAtPoint( Location ) )
			);
		}
		else
		{
			return( null );
		}
	}


	/**
	 * Builds a handler for the block of strips between the two points, in either drag direction,
	 * with both ends included.
	 */
	@Override
	public TransferHandler GetDragContent(Point StartLocation,
			Point EndLocation)
	{
		// A point with no strip gives index -1, which subList would reject.
		int				StartIndex = mChannels.indexOf( GetStripAtPoint( StartLocation ) );
		int				EndIndex = mChannels.indexOf( GetStripAtPoint( EndLocation ) );
		if( StartIndex < 0 || EndIndex < 0 )
		{
			return( null );
		}
		
		// Swap the start and end indices so that the start is not after the end.
		if( StartIndex > EndIndex )
		{
			// Exclusive-or swap of the two indices; it works because they are separate variables.
			StartIndex ^= EndIndex;
			EndIndex ^= StartIndex;
			StartIndex ^= EndIndex;
		}
		// The end index is raised by one because subList excludes its end, so the end strip is
		// included.
		++EndIndex;
		
		List<cChannelBase>		Channels = mChannels.subList(StartIndex, EndIndex);
		
		// The sublist is copied so the handler does not hold a view of mChannels, which a rebuild
		// clears.
		return(
				new cChannelBlockTransferHandler(
						new ArrayList<cChannelBase>( Channels )
				)
				);
	}
	
	
	/**
	 * Create the input channel strips from the start channel to the end channel.
	 * 
	 * 
	 */
	private void CreateInputChannels()
	{
		// The loop visits every channel index, including those with no models, so the stereo
		// pairing keeps its alignment.
		for(int i = mStartChannelNumber; i < mEndChannelNumber; i++)
		{
			
			//Check if the channel should be visible or not.  If not don't create it.
			boolean	ModelsAvailable = miLiveSystemManager.GetModelRepositoryManager().CheckModelsAvailable
				(
					cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i
				);
			
			if(miLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(i))
			{
				if(ModelsAvailable)
				{
					//add the stereo strip.
					mChannels.add(new cStereoInputChannel(this, i, miLiveSystemManager));
				}
				// consume the next strip.
				i++;
			}
			else
			{
				if(ModelsAvailable)
				{
					//It is a mono channel add the mono strip.
					mChannels.add(new cMonoInputChannel(this, i, miLiveSystemManager));
				}
			}
		}
	}
	
	
	/**
	 * Create the drop target and register the drag and drop mode, name and colour listeners.
	 * 
	 * 
	 */
	private void AddListeners()
	{
		// The rejecting listener is attached at once; the mode listener then turns the target on
		// and off.
		mChannelDropTarget = new DropTarget
		( 
			this, 
			new cRejectingDropTargetListener()
		);
		
		mDragAndDropModeChangeListener = new cDragAndDropModeChangeListener();
		mUserInterface.AddDragAndDropEventListener(mDragAndDropModeChangeListener);
		miLiveSystemManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mNameChangeListener, mColourChangeListener);
	}
	
	
	/**
	 * Destruct the listeners.
	 * 
	 * 
	 */
	private void RemoveListeners()
	{
		mUserInterface.RemoveDragAndDropEventListener(mDragAndDropModeChangeListener);
		miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mNameChangeListener, mColourChangeListener);
	}



	/**
	 * Public access method to rebuild the channel strips, e.g. when the visibility of the input channels changes.
	 * Runs the rebuild on the event dispatch thread.
	 * 
	 * 
	 */
	@Override
	public void RebuildChannels()
	{
		// Rebuilding touches Swing components, so it runs on the event dispatch thread, at once if
		// already there, otherwise queued.
		if ( SwingUtilities.isEventDispatchThread() )
		{
			ThreadSafeRebuildChannels();
		}
		else
		{
			SwingUtilities.invokeLater
			(
				new Runnable()
				{
					@Override
					public void run()
					{
						ThreadSafeRebuildChannels();
					}
				}
			);
		}
	}
	
	
	/**
	 * Thread safe version accessed by the public rebuild method.
	 * 
	 * 
	 */
	private void ThreadSafeRebuildChannels()
	{
		// A queued rebuild may run after Destruct, so a destroyed frame is left as it is.
		if ( HaveWeBeenDestroyedYet() )
		{
			return;				
		}
		
		//kill everything then build everything.
		for(cChannelBase ChannelBase : mChannels)
		{
			ChannelBase.Destruct();
		}
		// The strips are destructed before the list is cleared so none keep registrations after
		// removal.
		mChannels.removeAll(mChannels);
		
		CreateInputChannels();
		LayoutPanel();
		ResetSize();
		ResetScannedItemsVisible();
	}
	
	
	/**
	 * Activates the drop target only while the user interface is in strip assign drag and drop mode.
	 *
	 */
	private class cDragAndDropModeChangeListener implements ChangeListener
	{
	
		/**
		 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
		 */
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// The drop target is active only in strip assign mode; in every other mode it accepts
			// no drops.
			mChannelDropTarget.setActive(
					mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN
					);
		}
	}		
		
		
}
