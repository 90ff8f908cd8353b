/*
 * Builds an internal frame of FX strips: mono FX sends, stereo FX sends and FX returns. Each strip
 * is created only when the channel mapper lists it as visible and the model repository has models
 * for it. The constructor creates the strips, lays them out and then registers listeners, and
 * Destruct unregisters those listeners before the base teardown. A rebuild always runs on the
 * Swing event thread, destroying every strip and repeating the create and layout steps. Drag
 * support hands out transfer handlers for one strip or a contiguous block, and a drop target that
 * rejects drops is active only in strip assign mode.
 */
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

public class cFXChannelInternalFrame extends cChannelInternalFrameBase
{
    /**
     * Created in AddListeners before the mode listener is registered, so stateChanged always finds
     * it set.
     */
    private DropTarget mChannelDropTarget;
    private cDragAndDropModeChangeListener mDragAndDropModeChangeListener;

    public cFXChannelInternalFrame(cUserInterface UserInterface, ciLiveSystemManager iLiveSystemManager)
    {
        super("FX Channels ", UserInterface, iLiveSystemManager, cIdentity.INPUT_CHANNEL_WINDOW_INITIAL_LOCATION, cUserInterface.eChannelWindows.FX_CHANNELS);
        
        CreateFXChannels();
        LayoutPanel();
        AddListeners();

        //
        // Set the maximum internal frame size
        //
        setMaximumSize(new Dimension(922, 427));

        setVisible(true);
    }

    @Override
    public void Redraw()
    {

    }


    @Override
    public void Destruct()
    {
        // Destruct Internal Frame items and leave

        RemoveListeners();

        super.Destruct();
    }


    @Override
    public TransferHandler GetDragContent(Point Location)
    {
        // A null strip means the point is over no strip, and null is returned instead of a
        // handler.
        if (GetStripAtPoint(Location) != null)
        {
            return new cChannelTransferHandler(GetStripAtPoint(Location));
        }
        return null;
    }


    @Override
    public TransferHandler GetDragContent(Point StartLocation, Point EndLocation)
    {
        // indexOf yields -1 when either point misses a strip, because null is not in the list; the
        // check below turns that into a null result.
        int StartIndex = mChannels.indexOf(GetStripAtPoint(StartLocation));
        int EndIndex = mChannels.indexOf(GetStripAtPoint(EndLocation));

        if (StartIndex < 0 || EndIndex < 0)
        {
            return null;
        }

        // Swap the start and end indexes if they are in back to front order

        if (StartIndex > EndIndex)
        {
            // XOR swap: with start 5 and end 2, the three steps leave start 2 and end 5 without a
            // temporary variable.
            StartIndex = StartIndex ^ EndIndex;
            EndIndex = StartIndex ^ EndIndex;
            StartIndex = StartIndex ^ EndIndex;
        }

        // The pre-increment makes the exclusive subList end include the end strip, so indexes 2
        // and 5 give strips 2, 3, 4 and 5. The view is copied into a new list so the handler does
        // not share mChannels as its backing list.
        List<cChannelBase> Channels = mChannels.subList(StartIndex, ++EndIndex);

        return new cChannelBlockTransferHandler(new ArrayList<cChannelBase>(Channels));
    }
    

  /**
     *  Add the FX Channels to the internal frame
     *
     */
    private void CreateFXChannels()
    {
        int i;
        // Counts come from the stage box mix configuration. i is shared by the first two loops, so
        // stereo strips continue the numbering after the mono ones.
        int NumberOfMonoFx = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
        int NumberOfStereoFX = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes;
        int StIndex;

        //
        // First up, create the MONO FX Channels
        //
        for (i = 0 ; i < NumberOfMonoFx ; i++)
        {
            if(miLiveSystemManager.GetChannelMapperDiscovery().GetVisibleMonoFXSendChannelsCopy().contains(i))
            {
                if(miLiveSystemManager.GetModelRepositoryManager().CheckModelsAvailable(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i))
                {
                    mChannels.add(new cMonoFXChannel(this, i, i, miLiveSystemManager));
                }
            }
        }

        //
        // Next up, create the STEREO FX Channels
        //
        for ( ; i < NumberOfMonoFx + NumberOfStereoFX ; i++)
        {
            // StIndex is the stereo-relative number used for the visibility and model checks, and
            // i is passed to the strip as well. With 4 mono and 2 stereo mixes, i runs 4 and 5
            // while StIndex runs 0 and 1.
            StIndex = i - NumberOfMonoFx;
            if(miLiveSystemManager.GetChannelMapperDiscovery().GetVisibleStereoFXSendChannelsCopy().contains(StIndex))
            {
                if(miLiveSystemManager.GetModelRepositoryManager().CheckModelsAvailable(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, StIndex))
                {
                    mChannels.add(new cStereoFXChannel(this, i, StIndex, miLiveSystemManager));
                }
            }
        }

        //
        // Next up, create the FX RETURN Channels
        //
        for (i = 0 ; i < 8 ; i++)
        {
            if(miLiveSystemManager.GetChannelMapperDiscovery().GetVisibleFXReturnChannelsCopy().contains(i))
            {
                if(miLiveSystemManager.GetModelRepositoryManager().CheckModelsAvailable(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i))
                {
                    mChannels.add(new cInputFXChannel(this, i, miLiveSystemManager));
                }
            }
        }
    }

    private void AddListeners()
    {
        mChannelDropTarget = new DropTarget(this, new cRejectingDropTargetListener());
        mDragAndDropModeChangeListener = new cDragAndDropModeChangeListener();
        mUserInterface.AddDragAndDropEventListener(mDragAndDropModeChangeListener);
        miLiveSystemManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, mNameChangeListener, mColourChangeListener);
        miLiveSystemManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, mNameChangeListener, mColourChangeListener);
        miLiveSystemManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mNameChangeListener, mColourChangeListener);
    }

    private void RemoveListeners()
    {
        mUserInterface.RemoveDragAndDropEventListener(mDragAndDropModeChangeListener);
        miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, mNameChangeListener, mColourChangeListener);
        miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, mNameChangeListener, mColourChangeListener);
        miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mNameChangeListener, mColourChangeListener);
    }

    @Override
    public void RebuildChannels()
    {
        // Strips are Swing components, so the rebuild runs directly when already on the event
        // thread and is queued to it from any other thread.
        if(SwingUtilities.isEventDispatchThread())
            ThreadSafeRebuildChannels();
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
        // A queued rebuild can run after Destruct, so it stops here rather than recreating strips
        // on a destroyed frame.
        if(HaveWeBeenDestroyedYet())
            return;

        // Waits for the system builder before CreateFXChannels reads the configuration again; the
        // argument 10 is passed through as given.
        miLiveSystemManager.GetAHNet().WaitForSystemBuilder(10);

        for(cChannelBase ChannelBase : mChannels)
        {
            // Each old strip is destructed before the list is emptied and refilled, so every strip
            // gets its own teardown before its reference is dropped.
            ChannelBase.Destruct();
        }

        mChannels.removeAll(mChannels);
        CreateFXChannels();
        LayoutPanel();
        ResetScannedItemsVisible();
    }

    private class cDragAndDropModeChangeListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            // Drops are only possible in STRIP_ASSIGN mode; in any other mode the target is
            // inactive.
            mChannelDropTarget.setActive(mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN);
        }
    }

        @Override
    public void HelpButtonPressed() 
    {
        miLiveSystemManager.ShowHelpFileInternalFrame(true, "Work with the FX");
    }  
}
