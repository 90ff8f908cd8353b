/*
 * Keeps the clock-sync view of a stagebox and surface system in step with two clock-source net
 * objects, one named for the rack and one for the surface. The constructor registers option-card
 * and unit listeners, creates both objects while the registry router's message poll is locked, and
 * then queues parameter links from host-named paths to the objects and to the GUI's combo names.
 * Callbacks from the objects arrive through the driver interface, update the current clock source
 * and the chosen object, and most reach the GUI on the Swing event thread via invokeLater. User
 * choices flow the other way, written to the rack object and, for MADI choices, to an option-card
 * manager, and Destruct removes the listeners and unregisters both objects.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.optioncards.cMADIOptionCardStatus;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as the driver for both clock-source objects, so each object's callbacks land here, with the
 * sending object passed as Source where the interface provides it.
 */
public class cAudioSyncLogic implements cRABClockSourceNetObject.iRABClockSourceDriver
{
    private cRABClockSourceNetObject mRackAudioObject;
    private cRABClockSourceNetObject mSurfaceAudioObject;
    /**
     * Points at either the rack or the surface object and starts as the rack one; sample-rate
     * callbacks from the other object are dropped, and AssignCurrentAudioObject picks it from
     * mCurrentClockSource.
     */
    private cRABClockSourceNetObject mCurrentAudioObject;
    private iLiveManager mLiveManager;
    /**
     * Null until the first ClockSourceChanged or AudioClockSourceItemSelected; the option-card
     * listener does nothing while it is still null.
     */
    private cRABDefines.eAudioSourceClockChoices mCurrentClockSource;
    private iAudioSyncUI mGuiOwner;
    private cOptionCardConfigListener mOptionCardConfigListener;
    private cUnitChangeListener mUnitChangeListener;


    public cAudioSyncLogic(iAudioSyncUI GuiOwner, String Name, iLiveManager LiveManager)
    {
        mGuiOwner = GuiOwner;
        mLiveManager = LiveManager;
        cAHNet AHNet = LiveManager.GetAHNet();

        InstallListeners();

        // Both objects are created while the router's message polling is locked, and the finally
        // block releases the lock even if a constructor throws.
        AHNet.GetRegistryRouter().MessagesPollLock();
        try
        {
            mRackAudioObject = new cRABClockSourceNetObject(this, LiveManager.GetAHNet(), "Rack " + Name, LiveManager.GetTraceManager());
            mSurfaceAudioObject = new cRABClockSourceNetObject(this, LiveManager.GetAHNet(), "Surface " + Name, LiveManager.GetTraceManager());
        }
        finally
        {
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        }

        mCurrentAudioObject = mRackAudioObject;

        // Passing 0 as RemoveLinks queues the links as additions; this has to run after both
        // objects exist, since their object names become destination paths.
        CreateAssignments(0);
    }

    /**
     * Listeners come off first so no option-card or unit change calls back during teardown; the
     * null checks skip an object already unregistered by an earlier call.
     */
    public void Destruct()
    {
        RemoveListeners();

        if (mRackAudioObject != null)
        {
            mRackAudioObject.Unregister();
            mRackAudioObject = null;
        }

        if (mSurfaceAudioObject != null)
        {
            mSurfaceAudioObject.Unregister();
            mSurfaceAudioObject = null;
        }
    }

    /**
     * Queues parameter links with the system builder; RemoveLinks is copied into the command
     * unchanged, so the same sequence of links is built whether adding or removing. The two combo
     * links are skipped when the GUI returns null for their names, while the rack clock link is
     * always queued. One command object is reused, so each block overwrites only the fields it
     * sets and keeps the rest from the block before.
     */
    private void CreateAssignments(int RemoveLinks)
    {
        // Create the wide sync/aes11 linking.
        // Master stagebox BNC output format
        // to the stagebox BNC combo box
        cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();
        ParamLink.mRemoveLink = RemoveLinks;

        String RackComboName = mGuiOwner.GetStageboxBNCComboName();

        if (RackComboName != null)
        {
            ParamLink.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Stagebox BNC Output Format";
            ParamLink.mDestinationPath = RackComboName;
            ParamLink.mSourceParameter = 32768;
            ParamLink.mDestinationParameter = 32768;
            ParamLink.mSyncToSource = 255;
            mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParamLink, true);
        }

        // Surface BNC output format
        // to the surface BNC combo box
        String SurfaceComboName = mGuiOwner.GetSurfaceBNCComboName();

        if (SurfaceComboName != null)
        {
            ParamLink.mSourcePath = mLiveManager.GetDL5000DiscoveryObject().GetHostName() + "Surface BNC Out Format";
            ParamLink.mDestinationPath = SurfaceComboName;
            ParamLink.mSourceParameter = 32768;
            ParamLink.mDestinationParameter = 32768;
            ParamLink.mSyncToSource = 255;
            mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParamLink, true);
        }
        
        // Master stagebox clock sync source
        // to rab clock source object (rack)
        ParamLink.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Stagebox RAB Clock Sync Source Setup";
        // The rack clock-source object is the destination, so its parameter is linked to the
        // stagebox host's setup path.
        ParamLink.mDestinationPath = mRackAudioObject.GetObjectName();
        ParamLink.mSourceParameter = 32768;
        ParamLink.mDestinationParameter = 32768;
        ParamLink.mSyncToSource = 255;
        mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParamLink, true);

        // If both the stagebox and the surface have RAB2 remote audio cards,
        // link the remaining clock sync parameters as well.
        if (mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType == cOptionCardIdentity.eRABType.RAB2 &&
            mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType == cOptionCardIdentity.eRABType.RAB2)
        {
            // Stagebox clock sync source
            // to rab clock source object (rack)
            ParamLink.mSourceParameter = 32770;
            // Source and destination paths still hold the rack link's values, so these two extra
            // links also run from the stagebox setup to the rack object; only the parameter
            // numbers and sync flag change.
            ParamLink.mDestinationParameter = 32769;
            ParamLink.mSyncToSource = 255;
            mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParamLink, true);

            ParamLink.mSourceParameter = 32771;
            ParamLink.mDestinationParameter = 32770;
            ParamLink.mSyncToSource = 0;
            // Unlike the other links, this one is queued with false as the second argument and a
            // sync flag of 0.
            mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParamLink, false);

            // Surface remote audio board clock sync source
            // to rab clock source object (surface)
            ParamLink.mSourcePath = mLiveManager.GetDL5000DiscoveryObject().GetHostName() + "Surface Remote Audio Board Clock Sync Source Setup";
            ParamLink.mDestinationPath = mSurfaceAudioObject.GetObjectName();
            ParamLink.mSourceParameter = 32770;
            ParamLink.mDestinationParameter = 32769;
            ParamLink.mSyncToSource = 255;
            mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParamLink, true);

            ParamLink.mSourceParameter = 32771;
            ParamLink.mDestinationParameter = 32770;
            ParamLink.mSyncToSource = 0;
            mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParamLink, false);
        }
    }

    /**
     * Queues the combo link for one slave stagebox, with the same parameter numbers as the master
     * stagebox combo link. SlaveNumber is used as an ordinal of eMultiBoxMixRackType, so a value
     * outside that enum's range throws ArrayIndexOutOfBoundsException; nothing is queued when the
     * GUI has no combo name for that slave.
     */
    public void CreateSlaveComboAssignments(int SlaveNumber, int RemoveLinks)
    {
        // Create the wide sync/aes11 linking.
        // Master output from Slave
        // to stagebox BNC combo box
        cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();
        ParamLink.mRemoveLink = RemoveLinks;

        String RackComboName = mGuiOwner.GetSlaveBNCComboName(SlaveNumber);

        if (RackComboName != null)
        {
            String HostName = mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.values()[SlaveNumber]).GetHostName();
            ParamLink.mSourcePath = HostName + "Stagebox BNC Output Format";
            ParamLink.mDestinationPath = RackComboName;
            ParamLink.mSourceParameter = 32768;
            ParamLink.mDestinationParameter = 32768;
            ParamLink.mSyncToSource = 255;
            mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParamLink, true);
        }
    }

    /**
     * The same option-card listener instance goes to every manager found now, and one unit
     * listener serves both slave and expander notifications, so RemoveListeners can take each off
     * by the same references.
     */
    private void InstallListeners()
    {
        mOptionCardConfigListener = new cOptionCardConfigListener();
        
        AddAllOptionCardListeners();

        mUnitChangeListener = new cUnitChangeListener();

        mLiveManager.AddSlaveUnitStatusChangeListener(mUnitChangeListener);

        mLiveManager.AddExpanderUnitStatusChangeListener(mUnitChangeListener);
    }

    private void RemoveListeners()
    {
        RemoveAllOptionCardListeners();

        mLiveManager.RemoveSlaveUnitStatusChangeListener(mUnitChangeListener);

        mLiveManager.RemoveExpanderUnitStatusChangeListener(mUnitChangeListener);
    }
    
    /**
     * Only managers that exist at call time get the listener; cUnitChangeListener reruns this
     * after a unit change so the current set of managers is covered.
     */
    private void AddAllOptionCardListeners()
    {
        ArrayList<cOptionCardManager> AllOptionCardManagers = GetAllOptionCardManagers();

        for (cOptionCardManager OptionCardManager : AllOptionCardManagers)
        {
            OptionCardManager.AddConfigChangedListener(mOptionCardConfigListener);
        }
    }
    
    private void RemoveAllOptionCardListeners()
    {
        ArrayList<cOptionCardManager> AllOptionCardManagers = GetAllOptionCardManagers();

        for (cOptionCardManager OptionCardManager : AllOptionCardManagers)
        {
            OptionCardManager.RemoveConfigChangedListener(mOptionCardConfigListener);
        }
    }

    /**
     * Asks the live manager once per stage box type in enum order and keeps only non-null
     * managers, so the list may be empty.
     */
    private ArrayList<cOptionCardManager> GetAllOptionCardManagers()
    {
        ArrayList<cOptionCardManager> AllOptionCardManagers = new ArrayList<cOptionCardManager>();

        for (cOptionCardManager.eStageBoxType StageBoxType : cOptionCardManager.eStageBoxType.values())
        {
            cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager(StageBoxType);
            if (OptionCardManager != null)
            {
                AllOptionCardManagers.add(OptionCardManager);
            }
        }

        return AllOptionCardManagers;
    }
    
    /**
     * Synchronized so the mapping and object choice happen together; the runnable reads
     * mCurrentClockSource when it runs, so the GUI gets the latest value at that moment, not
     * necessarily the one set by this call.
     */
    @Override
    public synchronized void ClockSourceChanged(cRABDefines.eClockSource Source)
    {
        mCurrentClockSource = cRABDefines.eAudioSourceClockChoices.GetValueForClockSource(Source, mLiveManager);

        AssignCurrentAudioObject();

        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                mGuiOwner.ClockSourceChanged(mCurrentClockSource);
            }
        });
    }

    /**
     * Wide sync state is shown only from the rack object; reports from the surface object are
     * dropped.
     */
    @Override
    public void WideSyncSettingChanged(final boolean WideSyncSetting, cNetObject Source)
    {
        if (Source != mRackAudioObject)
        {
            return;
        }

        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                mGuiOwner.WideSyncSettingChanged(WideSyncSetting);
            }
        });
    }

    /**
     * Set by the latest sample-rate callback from the current object and read back by
     * IsFrequencyLargeButValid.
     */
    private boolean mIsFrequencyLargeButValid;
    /**
     * Turns the raw rate into 16 / (4.0690104166666665e-08 * Rate); for example a Rate of 8192
     * gives about 48000.0. A Rate of 0 is treated as 1 so there is no division by zero, giving
     * about 393216000.0, and 0x3FFF gives 0.0.
     */
    @Override
    public void ClockSourceSampleRateChanged(final int Rate, cNetObject Source)
    {
        // Convert the rate to a frequency
        int AdjustedRate = Rate;
        if (AdjustedRate == 0)
        {
            AdjustedRate = 1;
        }

        final double Frequency;

        if (AdjustedRate != 0x3FFF)
        {
            double Temp = (1.0 / (4.0690104166666665e-08 * (double) AdjustedRate));
            Frequency = 16.0 * Temp;
        }
        else
        {
            Frequency = 0.0;
        }

        // The frequency is worked out before this check, but only the current object's value
        // reaches the flag or the GUI.
        if (Source != mCurrentAudioObject)
        {
            return;
        }

        // The 0x3FFF case gives 0.0 and so clears the flag.
        mIsFrequencyLargeButValid = Frequency > 60000.0;
        
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                mGuiOwner.ClockSourceSampleFrequencyChanged(Frequency);
            }
        });
    }

    public boolean IsFrequencyLargeButValid()
    {
        return mIsFrequencyLargeButValid;
    }

    /**
     * Unlike the other callbacks, this calls the GUI directly on the caller's thread, with no
     * invokeLater.
     */
    @Override
    public void WideSyncSettingSendComplete()
    {
        mGuiOwner.WideSyncSettingSendComplete();
    }
    
    /**
     * Writes only the stagebox clock source to the rack object; mCurrentClockSource, the current
     * object and the option cards are left as they are.
     */
    public void SetAudioClockSource(cRABDefines.eAudioSourceClockChoices NewSource)
    {
        mRackAudioObject.SetClockSource(NewSource.mStageboxClockSource);
    }

    /**
     * Handles a GUI selection: records it, reselects the current object, sends the stagebox clock
     * source to the rack object, sets the MADI sync source on the matching option-card manager
     * when the choice has one, then refreshes wide sync and sample frequency on the GUI directly.
     */
    public void AudioClockSourceItemSelected(cRABDefines.eAudioSourceClockChoices Item)
    {
        // Might have a changed stagebox/surface, so reassign audio object
        mCurrentClockSource = Item;
        AssignCurrentAudioObject();

        mRackAudioObject.SetClockSource(mCurrentClockSource.mStageboxClockSource);

        if(Item.mMADISyncSource != null)
        {
            cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager(Item.mStageBoxType);
            if (OptionCardManager != null)
            {        
                // Skipped when no manager exists for the choice's stage box type.
                OptionCardManager.SetMADIAuxSyncSource(Item.mMADISyncSource, Item.mOptionCardSource);
            
                if(Item.mMADISyncSource == cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_WORDCLOCK)
                {
                    // Wordclock input should be used when clock source is wordclock
                    OptionCardManager.SetMADIAuxBNCMode(cMADIOptionCardStatus.eMADIBNCMode.WORDCLOCK_IN, Item.mOptionCardSource);
                }
            }            
        }
        
        // A null setting means the rack object holds no wide sync value yet, so the GUI is left as
        // it was.
        if (mRackAudioObject.GetWideSyncSetting() != null)
        {
            mGuiOwner.WideSyncSettingChanged(mRackAudioObject.GetWideSyncSetting());
        }
        
        // Reads from mCurrentAudioObject as just reassigned, so a surface choice shows the surface
        // object's rate.
        mGuiOwner.ClockSourceSampleFrequencyChanged(mCurrentAudioObject.GetClockSourceSampleRate());
    }

    public void SetWideSyncMode(boolean Mode)
    {
        mRackAudioObject.SetWideSyncSetting(Mode);
    }

    /**
     * Only the two surface sync choices select the surface object; every other value, null
     * included, selects the rack object.
     */
    private void AssignCurrentAudioObject()
    {
        if (mCurrentClockSource == cRABDefines.eAudioSourceClockChoices.SURFACE_SYNC_IP_WC || mCurrentClockSource == cRABDefines.eAudioSourceClockChoices.SURFACE_SYNC_IP_AES3)
        {
            mCurrentAudioObject = mSurfaceAudioObject;
        }
        else
        {
            mCurrentAudioObject = mRackAudioObject;
        }
    }

    /**
     * Casts every event to cACEChangeEvent, so any other event type throws ClassCastException.
     * Only a change on OC_MIXRACK_B, once a clock source is known, reruns ClockSourceChanged with
     * the current stagebox source so the choice is mapped again.
     */
    class cOptionCardConfigListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            cOptionCardNetObject.eOptionCardSource Port = ((cOptionCardManager.cACEChangeEvent) e).mACESource;
            
            if(Port == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B && mCurrentClockSource != null)
            {
                ClockSourceChanged(mCurrentClockSource.mStageboxClockSource);
            }
        }
    }
    
    /**
     * A slave or expander change can change which option-card managers exist, so the listener is
     * taken off the current managers and put back on, and then the GUI is told the clock source
     * list has changed.
     */
    class cUnitChangeListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            RemoveAllOptionCardListeners();
            AddAllOptionCardListeners();

            mGuiOwner.AvailableClockSourcesChanged();
        }
    }
}
