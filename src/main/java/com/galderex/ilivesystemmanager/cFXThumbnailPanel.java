package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cInputChannelSourcePoint;
import com.galderex.ilive.fxunits.cFXDriverBase;
import com.galderex.ilive.fxunits.iFXNetObjectParent;
import com.galderex.ilive.fxunits.iFXWin;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

public class cFXThumbnailPanel extends ciLiveWindowBase implements iFXWin, iFXNetObjectParent
{
    private static final Dimension FX_ENGINE_LABEL_SIZE = new Dimension(70, 11);
    
    /*
    * Our main controlling object
    */
    private cFXDriver mFXDriver = new cFXDriver(this, mLiveManager);
    
    /*
    * The cFXProcessingPanel -OBJECTS- that represent our "cFXProcessingPanels"
    */
    private cFXProcessingPanel[] mFXProcessingPanels;
    private cFXUnitInternalHelpFrame[] mFXProcessingInternalFrames;
    
    /*
    * The JPANEL -OBJECTS- and their components that represent our "cFXThumbnailPanels"
    */
    private JPanel[] mFXThumbnails;
    /*
    * The JLabel -OBJECT- that shows the engine name for our "cFXThumbnailPanels"
    */
    private JLabel[] mFXEngineLabels;
    private JLabel[] mFXSecondEngineLabels;
    /*
    * The JLabel -OBJECT- that shows the FX Program name for our "cFXThumbnailPanels"
    */
    private JLabel[] mFXProgramLabels;
    
    /*
    * The left and right MINI left and right "FX Return" level METERS for our "cFXThumbnailPanels"
    */
    private cJTickedThreeColourBarMeter[] mFXMiniLeftPreFadePreEQMeters;
    private cJTickedThreeColourBarMeter[] mFXMiniRightPreFadePreEQMeters;

    /*
    * The left and right mini "FX Return" meter BORDER panels for our "cFXThumbnailPanels"
    */
    private cJColouredPanel[] mFXReturnMiniLeftChannelMeterBorders;
    private cJColouredPanel[] mFXReturnMiniRightChannelMeterBorders;
    
    /*
    * The left and right mini "FX Return" meter bORDER SPACER panels for our
    * "cFXThumbnailPanels" (These are shown in place of meters that are hidden)
    */
    private JPanel[] mFXReturnMiniLeftChannelMeterSpacerPanels;
    private JPanel[] mFXReturnMiniRightChannelMeterSpacerPanels;

    /*
    * Our local copies of the FX "Direct Out" GLOBAL CONTROLLERS
    */
    private cDefaultBoundedRangeModelMultiPoleSwitchDrv mFXSendDirectOutSourceDBRMMPSDrv;
    private cDefaultLatchingSwitchModelDrv mFXSendDirectOutFollowFaderSwitchModelDrv;
    private cDefaultLatchingSwitchModelDrv mFXSendDirectOutFollowMuteSwitchModelDrv;
    
    /*
    * Our constructor
    */
    public cFXThumbnailPanel(cJInternalFrame InternalFrame, ciLiveSystemManager iLiveSystemManager)
    {
        // The layout must be a GridBagLayout, because LayoutPanel adds its rows with
        // GridBagConstraints.
        super(InternalFrame, null, new GridBagLayout(), iLiveSystemManager);
        
        /*
        * Create our thumbnail and other component arrays
        */
        CreateComponentArrays();
        
        /*
        * Initialise the FX driver
        */
        mFXDriver.Initialise();
        
        /*
        * Create our FX Processing Panels and their associated intenral frame objects
        */
        CreateFXProcessingPanels();

        /*
        * Create our MINI return meters
        */
        CreateMiniReturnMeters();

        /*
        * Set all MONO/STEREO components to their correct start state
        */
        SetMonoStereoFXComponentsVisible();
        
        /*
         * Finalise the Initialistion
         */
        mFXDriver.FinalInitialise();
        
        /*
        * Add our listeners - must come AFTER CreateFXProcessingPanels()
        */
        AddListeners();
        
        /*
        * Add additional static assignments
        */
        CreateStaticAssignments();
        
        /*
        * Create the FX Unit Thumbnails
        */
        CreateFXThumbnails();
        
        /*
        * Layout our internal frame
        */
        LayoutPanel();
    }
    /*
    * Called to create our thumbnail arrays
    */
    public void CreateComponentArrays()
    {
        /*
        * Create our thumbnail arrays
        */
        mFXProcessingInternalFrames = new cFXUnitInternalHelpFrame[8];
        mFXProcessingPanels = new cFXProcessingPanel[8];
        mFXThumbnails = new JPanel[8];
        
        /*
        * Create the two engine labels and the FX program label for each thumbnail
        */
        mFXEngineLabels = new JLabel[8];
        mFXSecondEngineLabels = new JLabel[8];
        mFXProgramLabels = new JLabel[8];
        
        /*
        * Create our MINI left/right FX Return METERS
        */
        mFXMiniLeftPreFadePreEQMeters = new cJTickedThreeColourBarMeter[8];
        mFXMiniRightPreFadePreEQMeters = new cJTickedThreeColourBarMeter[8];

        /*
        * Create our mini left and right FX return meter BORDERS
        */
        mFXReturnMiniLeftChannelMeterBorders = new cJColouredPanel[8];
        mFXReturnMiniRightChannelMeterBorders = new cJColouredPanel[8];

        /*
        * Create out mini left and right FX return meter SPACERS
        */
        mFXReturnMiniLeftChannelMeterSpacerPanels = new JPanel[8];
        mFXReturnMiniRightChannelMeterSpacerPanels = new JPanel[8];

        /*
        * Create our engine and program labels
        */
        for(int i=0;i<8;i++)
        {
            /*
            * Create our engine source JLABELS
            */
            mFXEngineLabels[i] = new cJLabel("", cJLabel.eLabelStyle.ARIAL_PLAIN_9_WHITE, miLiveSystemManager.GetFontManager());
            // The engine, second engine and program labels all share one rigid size, which keeps
            // the three rows aligned in each rack thumbnail.
            cUtilityMethods.SetRigidSize(mFXEngineLabels[i], FX_ENGINE_LABEL_SIZE);
            
            /*
            * Create our second engine label
            */
            mFXSecondEngineLabels[i] = new cJLabel("", cJLabel.eLabelStyle.ARIAL_PLAIN_9_WHITE, miLiveSystemManager.GetFontManager());
            cUtilityMethods.SetRigidSize(mFXSecondEngineLabels[i], FX_ENGINE_LABEL_SIZE);
            
            /*
            * Create our program labels
            */
            mFXProgramLabels[i] = new cJLabel("", cJLabel.eLabelStyle.ARIAL_PLAIN_9_WHITE, miLiveSystemManager.GetFontManager());
            cUtilityMethods.SetRigidSize(mFXProgramLabels[i], FX_ENGINE_LABEL_SIZE);
        }
    }

    public cFXDriverBase GetFXDriver()
    {
        return(mFXDriver);
    }    
    @Override
    public void Destruct()
    {
        // Each element is null-checked, so Destruct still works after a partly failed
        // construction. The arrays themselves are assumed to exist.
        for(int i=0; i<8; i++)
        {
            if(mFXProcessingPanels[i] != null)
            {
                mFXProcessingPanels[i].Destruct();
            }
            if(mFXMiniLeftPreFadePreEQMeters[i] != null)
            {
                mFXMiniLeftPreFadePreEQMeters[i].Destruct();
            }
            if(mFXMiniRightPreFadePreEQMeters[i] != null)
            {
                mFXMiniRightPreFadePreEQMeters[i].Destruct();
            }
        }
        
        if(mFXSendDirectOutSourceDBRMMPSDrv != null)
        {
            mFXSendDirectOutSourceDBRMMPSDrv.Destruct();
        }
        if(mFXSendDirectOutFollowFaderSwitchModelDrv != null)
        {
            mFXSendDirectOutFollowFaderSwitchModelDrv.Destruct();
        }
        if(mFXSendDirectOutFollowMuteSwitchModelDrv != null)
        {
            mFXSendDirectOutFollowMuteSwitchModelDrv.Destruct();
        }
        
        // The FX driver is torn down after the panels and direct-out drivers that may still
        // reference it. The base class is torn down last.
        if(mFXDriver != null)
        {
            mFXDriver.Destruct();
        }
        super.Destruct();
    }
    /*
    * Called to create our FX Processing panels
    */
    public void CreateFXProcessingPanels()
    {
        /*
        * Create our processing panels and our processing internal frames
        */
        for(int i=0;i<8;i++)
        {
            /*
            * Create our FX Processing internal frames
            */
            mFXProcessingInternalFrames[i] = new cFXUnitInternalHelpFrame(i);
            /*
            * Create our FX processing panel
            */
            mFXProcessingPanels[i] = new cFXProcessingPanel(mFXProcessingInternalFrames[i], miLiveSystemManager, this, i);
            mFXProcessingInternalFrames[i].SetChild(mFXProcessingPanels[i]);
            mFXProcessingPanels[i].setVisible(true);
            /*
            * Add our processing panels to our processing internal frames
            */
            mFXProcessingInternalFrames[i].add(mFXProcessingPanels[i]);
            /*
            * Pack our processing panels
            */
            mFXProcessingInternalFrames[i].pack();
            /*
            * Add our processing internal frames to our desktop
            */
            miLiveSystemManager.GetUserInterface().add(mFXProcessingInternalFrames[i]);
        }
    }
    /*
    * Called to create our FX Unit thumbs
    */
    public void CreateFXThumbnails()
    {
        /*
        * Create our FX Unit thumbs and our FX Thumbnail Panels
        */
        for(int i=0;i<mFXThumbnails.length;i++)
        {
            /*
            * If our component is null, then create it or else remove all it's components
            */
            if(mFXThumbnails[i] == null)
            {
                /*
                * Create our FX Thumbnail panel
                */
                mFXThumbnails[i] = new JPanel(new GridBagLayout());
            }
            else
            {
                // The panel is cleared first so a repeated call does not stack a second driver
                // thumbnail in the same cell.
                mFXThumbnails[i].removeAll();
            }
            /*
            * Create a gridbag constraints object
            */
            GridBagConstraints GBConst = new GridBagConstraints();
            /*
            * Setup our gridbag constraint
            */
            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridheight = 1;
            GBConst.gridwidth = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.insets = new Insets(0,0,0,0);
            GBConst.weightx = 1.0d;
            GBConst.weighty = 1.0d;
            /*
            * Add our FX thumbnail to our FX Thumbnail Panel
            */
            mFXThumbnails[i].add(this.mFXDriver.GetFXUnitThumbnail(i), GBConst);
            /*
            * Make our thumbnail visible for the first time
            */
            mFXThumbnails[i].setVisible(true);
        }
    }
    /*
    * Called to create our MINI FX return meters
    */
    public void CreateMiniReturnMeters()
    {
        /*
        * Create our default mini meter size
        */
        Dimension MiniMeterSize = new Dimension(4, 45);
        /*
        * Create our initial mini meters
        */
        for(int i=0;i<8;i++)
        {
            /*
            * Calculate meter param for the current offset point
            */
            int MeteringRackOffset = i/2 * 20;
            // This is 0 for the first unit of a pair and 1 for the second. It is scaled by 2
            // below, so the two units of a pair never share a left/right parameter.
            int UseRackSecondFXOffset = i%2;
            /*
            * Create our parameter and add the offset for the fact we want IMMEDIATELY PRE FADER/EQ metering
            */
            int MeteringParam = 33884 + MeteringRackOffset + (UseRackSecondFXOffset*2) + 6;
            /*
            * Create our FX return Mini Left PRE-FADE-PREEQ Meter
            */
            mFXMiniLeftPreFadePreEQMeters[i] = new cJTickedThreeColourBarMeter(mInternalFrame,
                    MeteringParam, mLiveManager.GetMeterRepeater(),
                    -7680, 4608, 32767
                    , -768, 4608, mAHNet, String.format("FX %02d Mini PreFadePreEQ Meter %s", (i+1), "L")
                    , MiniMeterSize.width-1, MiniMeterSize.height-2, mTraceManager);

            /*
            * Create our left channel METER BORDER
            */
            mFXReturnMiniLeftChannelMeterBorders[i] = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
            cUtilityMethods.SetRigidSize(mFXReturnMiniLeftChannelMeterBorders[i], MiniMeterSize);
            /*
            * Setup our left "FX Return" mini meter and add it to it's parent BORDER
            */
            mFXMiniLeftPreFadePreEQMeters[i].setLocation(0,1);
            // A border and its spacer share one grid cell in the rack row.
            // SetMonoStereoFXComponentsVisible shows exactly one of the two, so the row width
            // stays constant.
            mFXReturnMiniLeftChannelMeterBorders[i].add(mFXMiniLeftPreFadePreEQMeters[i]);

            /*
            * We also create a SPACER for the mini left channel
            * Create the SPACER PANEL
            */
            mFXReturnMiniLeftChannelMeterSpacerPanels[i] = new JPanel();
            mFXReturnMiniLeftChannelMeterSpacerPanels[i].setBackground(null);
            mFXReturnMiniLeftChannelMeterSpacerPanels[i].setOpaque(false);
            // The spacer starts hidden, and the visibility pass in the constructor decides which
            // one shows.
            mFXReturnMiniLeftChannelMeterSpacerPanels[i].setVisible(false);

            /*
            * Set the size of our mini meter SPACER
            */
            cUtilityMethods.SetRigidSize(mFXReturnMiniLeftChannelMeterSpacerPanels[i], MiniMeterSize);

            /*
            * Create our FX return Mini Right PRE-FADE-PREEQ Meter
            */
            mFXMiniRightPreFadePreEQMeters[i] = new cJTickedThreeColourBarMeter(mInternalFrame,
                    /*
                    * The parameter code is the Parameter Code + 1
                    */
                    MeteringParam+1, mLiveManager.GetMeterRepeater(),
                    -7680, 4608, 32767
                    , -768, 4608, mAHNet, String.format("FX %02d Mini PreFadePreEQ Meter %s", (i+1), "R")
                    , MiniMeterSize.width-1, MiniMeterSize.height-2, mTraceManager);

            /*
            * Create our right mini channel METER BORDER
            */
            mFXReturnMiniRightChannelMeterBorders[i] = new cJColouredPanel(cIdentity.COLOR_METER_BORDER, new GridBagLayout());
            cUtilityMethods.SetRigidSize(mFXReturnMiniRightChannelMeterBorders[i], MiniMeterSize);
            /*
            * Setup our right "FX Return" mini meter and add it to it's parent BORDER
            */
            mFXMiniRightPreFadePreEQMeters[i].setLocation(0,1);
            mFXReturnMiniRightChannelMeterBorders[i].add(mFXMiniRightPreFadePreEQMeters[i]);
            
            /*
            * We also create a SPACER for the mini right channel
            * Create the SPACER PANEL
            */
            mFXReturnMiniRightChannelMeterSpacerPanels[i] = new JPanel();
            mFXReturnMiniRightChannelMeterSpacerPanels[i].setBackground(null);
            mFXReturnMiniRightChannelMeterSpacerPanels[i].setOpaque(false);
            mFXReturnMiniRightChannelMeterSpacerPanels[i].setVisible(false);
            /*
            * Set the size of our mini meter SPACER
            */
            cUtilityMethods.SetRigidSize(mFXReturnMiniRightChannelMeterSpacerPanels[i], MiniMeterSize);
        }
    }
    /*
    * Called to layout the CFXThumbnailPanel
    */
    private void LayoutPanel()
    {
        /*
        * Create our gridbag constraints objects
        */
        GridBagConstraints GBConst = new GridBagConstraints();
        /*
        * Setup our children in a layout below
        */
        GBConst.gridx=0;
        GBConst.gridy=0;
        GBConst.gridwidth=1;
        GBConst.gridheight=1;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.anchor = GridBagConstraints.LINE_END;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.weightx = 1.0d;
        GBConst.weighty = 1.0d;

        // This adds one rack row per processing panel, stacked vertically. Each row is
        // right-aligned through LINE_END.
        for(int i=0;i<this.mFXProcessingPanels.length;i++)
        {
            add(new cFXRackThumbnailPanel(i), GBConst);
            GBConst.gridy++;
        }
    }    
    /*
    * Called to display an FX processor
    */
    public void DisplayFXUnit(int FXUnit)
    {
        // DisplayFXUnit does no range check. FXUnit must be 0..7.
        if(!mFXProcessingInternalFrames[FXUnit].isVisible())
        {
            mFXProcessingInternalFrames[FXUnit].setVisible(true);
        }
        // toFront runs even if the frame was already visible, so a hidden-behind frame is raised.
        mFXProcessingInternalFrames[FXUnit].toFront();
    }
    /*
    * Called to hide all the FX processing internal frames
    */
    public void HideAllFXProcessingInternalFrames()
    {
        // The null checks let this be called before CreateComponentArrays or
        // CreateFXProcessingPanels have filled the array.
        if(mFXProcessingInternalFrames != null)
        {
            for(int i=0;i<mFXProcessingInternalFrames.length;i++)
            {
                if(mFXProcessingInternalFrames[i] != null)
                {
                    mFXProcessingInternalFrames[i].setVisible(false);
                }
            }
        }
    }
    /*
    * Called to add our static assignments for the FX controllers
    */
    private void CreateStaticAssignments()
    {
        /*
        * Create a general parameter linking command to create our assignments
        */
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        /*
        * Assign Global Direct Outs Direct Out Source to our Router control
        */
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Global Direct Outputs";
        // The three global direct-out parameters, 32768, 32769 and 32770, map in order to source,
        // follow fader and follow mute. Each maps onto parameter 32768 of its local control.
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = mFXSendDirectOutSourceDBRMMPSDrv.GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        /*
        * Assign Global Direct Outs FX Direct Out Follow Fader Switch to our Follow Fader switch control
        */
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Global Direct Outputs";
        ParameterLinkingCommand.mSourceParameter = 32769;
        ParameterLinkingCommand.mDestinationPath = mFXSendDirectOutFollowFaderSwitchModelDrv.GetSwitchObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        /*
        * Assign Global Direct Outs FX Direct Out Follow Mute Switch to our Follow Mute switch control
        */
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Global Direct Outputs";
        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = mFXSendDirectOutFollowMuteSwitchModelDrv.GetSwitchObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }
    /*
    * Called by our constructor to add any listeners that we need to
    */
    public void AddListeners()
    {
        /*
        * Lock the POLL ready to create our FX DIRECT OUT SOURCE DBRMMPS
        */
        mAHNet.GetRegistryRouter().MessagesPollLock();
        try
        {
            /*
            * Create our FX Direct Out Source DBRM
            */
            mFXSendDirectOutSourceDBRMMPSDrv = new cDefaultBoundedRangeModelMultiPoleSwitchDrv(mAHNet,
                    "FX Send Direct Out Source DBRMMPS", 
                    0, 1, 0, cInputChannelSourcePoint.eInputChannelSourcePoint.values().length, mTraceManager);
        }
        finally
        {
            /*
            * Release the poll
            */
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        /*
        * Create our Follow Fader and Follow Mute latching switches
        */
        mFXSendDirectOutFollowFaderSwitchModelDrv = new cDefaultLatchingSwitchModelDrv(mAHNet, "FX Send Direct Out Follow Fader"
                , false, true, false, mTraceManager);
        mFXSendDirectOutFollowMuteSwitchModelDrv = new cDefaultLatchingSwitchModelDrv(mAHNet, "FX Send Direct Out Follow Mute"
                , false, true, false, mTraceManager);
        /*
        * Create our FX send direct our source change listener which updates each of the local FX Units
        * with the current source
        */
        cFXSendDirectOutSourceChangeListener FXSendDirectOutSourceChangeListener = new cFXSendDirectOutSourceChangeListener();
        /*
        * Create our global direc out FOLLOW FADER and FOLLOW MUTE action listeners
        */
        cFXSendDirectOutGlobalFollowFaderActionListener FXSendDirectOutGlobalFollowFaderActionListener = new cFXSendDirectOutGlobalFollowFaderActionListener();
        cFXSendDirectOutGlobalFollowMuteActionListener FXSendDirectOutGlobalFollowMuteActionListener = new cFXSendDirectOutGlobalFollowMuteActionListener();
        /*
        * Add our global FX send direct out source change listener and latching switch controller action listeners
        */
        mFXSendDirectOutSourceDBRMMPSDrv.addChangeListener(FXSendDirectOutSourceChangeListener);
        mFXSendDirectOutFollowFaderSwitchModelDrv.addActionListener(FXSendDirectOutGlobalFollowFaderActionListener);
        mFXSendDirectOutFollowMuteSwitchModelDrv.addActionListener(FXSendDirectOutGlobalFollowMuteActionListener);
        /*
        * Warm our FX Send Direct Out Source, Follow Fader and Follow Mute labels by simulating a
        * change event
        */
        FXSendDirectOutSourceChangeListener.stateChanged(null);
        FXSendDirectOutGlobalFollowFaderActionListener.actionPerformed(null);
        FXSendDirectOutGlobalFollowMuteActionListener.actionPerformed(null);
    }
    /*
    * Called when the FX UNIT SELECTION changes
    */
    @Override
    public void SelectedFXUnitChanged(int OldUnit)
    {
        for(int i=0;i<mFXProcessingPanels.length;i++)
        {
            mFXProcessingPanels[i].SelectedFXUnitChanged();
        }
    }
    /*
    * Called by the FX driver to reset the specified FX unit
    */
    @Override
    public void ResetComponentsToCurrentFXUnit(int CurrentUnit)
    {
        // The unit number is ignored, so every panel is reset, not just the named unit.
        ResetComponents();
    }
    /*
    * Called by the FX driver to reset all FX processor components
    */
    @Override
    public void ResetComponents()
    {
        for(int i=0;i<mFXProcessingPanels.length;i++)
        {
            mFXProcessingPanels[i].ResetComponentsToCurrentFXUnit();
        }
    }
    /*
    * Called by the FX DRIVER to indicate a change to the state of the system or a FX rack unit
    */
    @Override
    public void SetFXUnitState(eFXUnitState NewState)
    {
        for(int i=0;i<mFXProcessingPanels.length;i++)
        {
            mFXProcessingPanels[i].SetFXUnitState(NewState);
        }
    }
    /*
    * Called by the FX driver to indicate FX names have ALL CHANGED
    */
    @Override
    public void FXNamesChanged()
    {
        for(int i=0;i<mFXProcessingPanels.length;i++)
        {
            mFXProcessingPanels[i].FXNamesChanged();
        }
    }
    /*
    * Called by the FX driver to indicate INPUT stereos are about to change state
    */
    @Override
    public void InputStereosChanging()
    {
        for(int i=0;i<mFXProcessingPanels.length;i++)
        {
            mFXProcessingPanels[i].InputStereosChanging();
        }
    }
    /*
    * Called by the FX driver to indicate INPUT stereos have changed
    */
    @Override
    public void InputStereosChanged()
    {
        for(int i=0;i<mFXProcessingPanels.length;i++)
        {
            mFXProcessingPanels[i].InputStereosChanged();
        }
        /*
        * Ensure our MONO/STEREO FX components are set to the correct visible setting
        */
        SetMonoStereoFXComponentsVisible();
   }
    /*
    * Called by the FX driver to indicate  our mix configuration parameters are about to change
    */
    @Override
    public void MixConfigChanging()
    {
        for(int i=0;i<mFXProcessingPanels.length;i++)
        {
            mFXProcessingPanels[i].MixConfigChanging();
        }
    }
    /*
    * Called by the FX driver to indicate  our mix configuration parameters have changed
    */
    @Override
    public void MixConfigChanged()
    {
        for(int i=0;i<mFXProcessingPanels.length;i++)
        {
            mFXProcessingPanels[i].MixConfigChanged();
        }
        /*
        * Ensure our MONO/STEREO FX components are set to the correct visible setting
        */
        SetMonoStereoFXComponentsVisible();
    }
    /*
    * Called by the FX driver to indicate  FX send source parameters are about to change
    */
    @Override
    public void FXSendSourceChanging(boolean[] Changed)
    {
        for(int i=0;i<mFXProcessingPanels.length;i++)
        {
            mFXProcessingPanels[i].FXSendSourceChanging(Changed);
        }
    }
    /*
    * Called by the FX driver to indicate  FX send source parameters have changed
    */
    @Override
    public void FXSendSourceChanged(boolean[] Changed)
    {
        for(int i=0;i<mFXProcessingPanels.length;i++)
        {
            mFXProcessingPanels[i].FXSendSourceChanged(Changed);
        }
        /*
        * Ensure our MONO/STEREO FX components are set to the correct visible setting
        */
        SetMonoStereoFXComponentsVisible();
    }
    /*
    * Called by the FX driver to indicate  FX return target parameters are about to change
    */
    @Override
    public void FXReturnTargetChanging(boolean[] Changed)
    {
        for(int i=0;i<mFXProcessingPanels.length;i++)
        {
            mFXProcessingPanels[i].FXReturnTargetChanging(Changed);
        }
    }
    /*
    * Called by the FX driver to indicate  FX return target parameters have changed
    */
    @Override
    public void FXReturnTargetChanged(boolean[] Changed)
    {
        for(int i=0;i<mFXProcessingPanels.length;i++)
        {
            mFXProcessingPanels[i].FXReturnTargetChanged(Changed);
        }
        /*
        * Ensure our MONO/STEREO FX components are set to the correct visible setting
        */
        SetMonoStereoFXComponentsVisible();
    }
    /*
    * Called to set the VISIBILITY of our MONO STEREO components as needed (this needs to be called after
    * any FX return/source changes, including of course the original source/target change)
    */
    private void SetMonoStereoFXComponentsVisible()
    {
        for(int i=0;i<8;i++)
        {
            SetMonoStereoFXComponentsVisible(i);
        }
    }
    /*
    * Called to set the visibility of the mini return meters and spacers for one FX unit
    */
    private void SetMonoStereoFXComponentsVisible(int FXUnit)
    {
        /*
        * Variables we use to determine state of the FX send and return 
        */
        boolean SystemFXWithoutMeters;
        /*
        * Get our left FX send audio source
        */
        cAudioSource Source = this.mFXDriver.GetFXSendAudioSourceLeft(FXUnit);
        /*
        * If our source is a SYSTEM unit, then we have additional checks to
        * make on the left FX return target
        */
        if(Source.mType.IsSystemFXSend())
        {
            /*
            * Check the left FX return target type and whether or not we should hide or show the FX return
            * channel LEFT meter
            */
            switch(this.mFXDriver.GetFXReturnAudioTargetLeft(FXUnit).mType)
            {
                // These targets behave as user channels, so the unit keeps its normal return
                // metering even though the send is a system FX.
                case FX_SHORT_RETURN://SMR
                case INPUT_CHANNEL_TARGET://EFFECTIVELY USER CHANNEL
                case MONO_GROUP_EXTERNAL_INPUTS:
                case MONO_AUX_EXTERNAL_INPUTS:
                case MAIN_EXTERNAL_INPUTS:
                case MONO_MATRIX_EXTERNAL_INPUTS:
                case STEREO_GROUP_EXTERNAL_INPUTS:
                case STEREO_AUX_EXTERNAL_INPUTS:
                case STEREO_MATRIX_EXTERNAL_INPUTS:
                    /*
                    * These are all effectively user channel targets, so we need to use the
                    * standard setting
                    */
                    SystemFXWithoutMeters = false;
                    break;
                default:
                    /*
                    * All other system FX returns have NO left meter
                    */
                    SystemFXWithoutMeters = true;
                    break;
            }
        }
        else
        {
            /*
            * Have the standard meter assignments
            */
            SystemFXWithoutMeters = false;
        }
        /*
        * Set the visibility view our FX return meters OR SPACERS as needed
        */
        if(SystemFXWithoutMeters || mFXDriver.GetFXUnitType(FXUnit).mFXIOMode.mExpandedIOType)
        {
            /*
            * We notice that we ALWAYS Do the same thing IF WE EITHER
            * A> Have an FX with expanded IO
            * B> A system FX input that does not have its own return meters
            */
            mFXReturnMiniLeftChannelMeterSpacerPanels[FXUnit].setVisible(true);
            mFXReturnMiniLeftChannelMeterBorders[FXUnit].setVisible(false);
            mFXReturnMiniRightChannelMeterSpacerPanels[FXUnit].setVisible(true);
            mFXReturnMiniRightChannelMeterBorders[FXUnit].setVisible(false);
        }
        else
        {
            // A stereo return or a dual-mono insert needs both meters. A mono return shows only
            // the left meter and puts a spacer in the right slot.
            if(mFXDriver.GetFXReturnChannelStereos(FXUnit) || mFXDriver.IsFXDualMonoInsert(FXUnit))
            {
                /*
                * We are stereo or dual mono
                */
                mFXReturnMiniLeftChannelMeterSpacerPanels[FXUnit].setVisible(false);
                mFXReturnMiniLeftChannelMeterBorders[FXUnit].setVisible(true);
                mFXReturnMiniRightChannelMeterSpacerPanels[FXUnit].setVisible(false);
                mFXReturnMiniRightChannelMeterBorders[FXUnit].setVisible(true);
            }
            else
            {
                mFXReturnMiniLeftChannelMeterSpacerPanels[FXUnit].setVisible(false);
                mFXReturnMiniLeftChannelMeterBorders[FXUnit].setVisible(true);
                mFXReturnMiniRightChannelMeterBorders[FXUnit].setVisible(false);
                mFXReturnMiniRightChannelMeterSpacerPanels[FXUnit].setVisible(true);
            }
        }
    }
    /*
    * STANDARD FUNCTIONS FROM iFXNETOBJECTPARENT interface that we do nothing with
    */
    @Override
    public void SetStatusComplete(int Unit){}
    /*
    * STANDARD FUNCTIONS FROM iFXNETOBJECTPARENT interface that we use
    */
    @Override
    public void SetFXUnitProgramType(final int Unit, final cIFXDSPProgTypeDefines.eIFXDSPProgType ProgramType)
    {
        // Driver callbacks may arrive off the Swing thread. They are run directly when already on
        // the EDT and queued otherwise, so components are only touched on the EDT.
        if(SwingUtilities.isEventDispatchThread())
        {
            EventThreadSetFXUnitProgramType(Unit, ProgramType);
        }
        else
        {
            // Unit and ProgramType are final, so the anonymous Runnable can capture them for the
            // deferred call.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    EventThreadSetFXUnitProgramType(Unit, ProgramType);
                }
            });
        }
    }
    /*
    * Called on our event thread so the Swing components are updated thread safe
    */
    private void EventThreadSetFXUnitProgramType(int Unit, cIFXDSPProgTypeDefines.eIFXDSPProgType ProgramType)
    {
        // The panel entry can be null before CreateFXProcessingPanels has run, and the visibility
        // update below only runs once the unit's mini meters exist.
        if(mFXProcessingPanels[Unit] != null)
        {
            mFXProcessingPanels[Unit].SetFXUnitProgramType();
        }
        /*
        * Ensure our MONO/STEREO FX components are set to the correct visible setting
        */
        if(mFXReturnMiniRightChannelMeterSpacerPanels[Unit] != null)
        {
            SetMonoStereoFXComponentsVisible(Unit);
        }
    }
    /*
    * STANDARD FUNCTIONS FROM iFXNETOBJECTPARENT interface
    */
    @Override
    public void SetFXUnitProgramName(final int Unit, final String ProgramName)
    {
        if(SwingUtilities.isEventDispatchThread())
        {
            EventThreadSetFXUnitProgramName(Unit, ProgramName);
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    EventThreadSetFXUnitProgramName(Unit, ProgramName);
                }
            });
        }
    }
    /*
    * Called on our event thread so the Swing components are updated thread safe
    */
    private void EventThreadSetFXUnitProgramName(int Unit, String ProgramName)
    {
        // The label and tooltip are set together, so a name clipped by the 70-pixel label can
        // still be read in full.
        mFXProgramLabels[Unit].setText(ProgramName);
        mFXProgramLabels[Unit].setToolTipText(ProgramName);
        if(mFXProcessingPanels[Unit] != null)
        {
            mFXProcessingPanels[Unit].SetFXUnitProgramName();
        }
    }
    /*
    * STANDARD FUNCTIONS FROM iFXNETOBJECTPARENT interface
    */
    @Override
    public void SetFXUnitEngineName(final int Unit, final String EngineName)
    {
        if(SwingUtilities.isEventDispatchThread())
        {
            EventThreadSetFXUnitEngineName(Unit, EngineName);
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    EventThreadSetFXUnitEngineName(Unit, EngineName);
                }
            });
        }
    }
    /*
    * Called on our event thread so the Swing components are updated thread safe
    */
    private void EventThreadSetFXUnitEngineName(int Unit, String EngineName)
    {
        mFXEngineLabels[Unit].setText(EngineName);
        mFXEngineLabels[Unit].setToolTipText(EngineName);
        if(mFXProcessingPanels[Unit] != null)
        {
            mFXProcessingPanels[Unit].SetFXUnitEngineName();
        }
        /*
        * Handle our SECOND (DUAL MONO) engine label here
        */
        if(mFXDriver.IsFXDualMonoInsert(Unit))
        {
            /*
            * Set our SECOND ENGINE LABEL VISIBLE
            */
            mFXSecondEngineLabels[Unit].setVisible(true);
            /*
            * Set the text to match our Second engine label to the FX UNITS SECOND ENGINE NAME
            */
            String SecondName = mFXDriver.GetFXSendRightChannelName(Unit);
            mFXSecondEngineLabels[Unit].setText(SecondName);
            mFXSecondEngineLabels[Unit].setToolTipText(SecondName);
        }
        else
        {
            /*
            * Set our SECOND ENGINE LABEL INVISIBLE
            */
            mFXSecondEngineLabels[Unit].setVisible(false);
            /*
            * As we are invisible, set the text of the SECOND ENGINE LABEL TO EMPTY
            */
            String SecondName = "";
            mFXSecondEngineLabels[Unit].setText(SecondName);
            mFXSecondEngineLabels[Unit].setToolTipText(SecondName);
        }
    }
    /*
    * The FX THUMBNAIL PANEL consists of a FX THUMBNAIL, and the two FX ENGINE LABELS AND THE
    * FX PROGRAM NAME LABEL, all on the LEFT of the FX THUMB - PLUS the left and right
    * MINI RETURN meters ON THE RIGHT
    */
    private class cFXRackThumbnailPanel extends JPanel
    {
        /*
        * Constant storing the FX unit CORRESPONDING to this object/unit REPRESENTED
        */
        public final int mFXUnit;
        /*
        * Constructor
        */
        public cFXRackThumbnailPanel(int FXUnit)
        {
            super(new GridBagLayout());
            setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
            mFXUnit = FXUnit;
            
            /*
            * Create our label panel and make it transparent
            */
            JPanel LabelPanel = new JPanel(new GridBagLayout());
            LabelPanel.setBackground(null);
            LabelPanel.setOpaque(false);
            
            
            /*
            * Create our gridbag constraints object
            */
            GridBagConstraints GBConst = new GridBagConstraints();
            /*
            * Setup our children in a layout below
            */
            GBConst.gridx=0;
            GBConst.gridy=0;
            GBConst.gridwidth=1;
            GBConst.gridheight=1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0,0,0,0);
            GBConst.weightx=1.0d;
            GBConst.weighty=1.0d;
            /*
            * Add our Engine and Program labels to our label panel
            */
            LabelPanel.add(mFXEngineLabels[mFXUnit], GBConst);
            
            /*
            * Increase our Y and then add a SECOND ENGINE
            * LABEL under the first - Use the SAME constraints though
            */
            GBConst.gridy++;
            // The same constraints are reused with gridy moved on each time, so the three labels
            // stack in rows 0, 1 and 2 of the label panel.
            LabelPanel.add(mFXSecondEngineLabels[mFXUnit], GBConst);
            
            /*
            * Increase our Y and then add the PROGRAM
            * LABEL under our SECOND ENGINE LABEL
            */
            GBConst.gridy++;
            LabelPanel.add(mFXProgramLabels[mFXUnit], GBConst);
            
            /*
            * Setup our panel constraints
            */
            GBConst.gridx=0;
            GBConst.gridy=0;
            GBConst.gridheight=1;
            GBConst.gridwidth=1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0,2,0,0);
            GBConst.weightx=1.0d;
            GBConst.weighty=1.0d;
            /*
            * Add our label panel into our thumbnail panel
            */
            add(LabelPanel, GBConst);
            
            /*
            * Add our thumbnail panel in column 2
            */
            GBConst.gridx=2;
            GBConst.gridy=0;
            GBConst.gridheight=1;
            GBConst.insets = new Insets(0,0,0,0);
            GBConst.anchor = GridBagConstraints.LINE_END;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.weightx=1.0d;
            GBConst.weighty=1.0d;
            /*
            * Add this components thumbnail panel
            */
            add(mFXThumbnails[mFXUnit], GBConst);
            /*
            * Add our left meter and its spacer in the next column
            */
            GBConst.gridx=3;
            // Zero weight keeps the meter columns at their rigid size while the label and
            // thumbnail columns take up any spare space.
            GBConst.weightx = 0.0d;
            GBConst.weighty = 0.0d;
            GBConst.insets = new Insets(2,0,0,0);
            add(mFXReturnMiniLeftChannelMeterBorders[mFXUnit], GBConst);
            // The border and its spacer are added to the same cell. Only one is visible at a time,
            // so they never overlap on screen.
            add(mFXReturnMiniLeftChannelMeterSpacerPanels[mFXUnit], GBConst);
            /*
            * Add our right meter and its spacer
            */
            GBConst.insets = new Insets(2,0,0,0);
            GBConst.gridx=4;
            add(mFXReturnMiniRightChannelMeterBorders[mFXUnit], GBConst);
            add(mFXReturnMiniRightChannelMeterSpacerPanels[mFXUnit], GBConst);
            /*
            * Add a mouse listener to our panel so we can toggle the FX processing frame if requested
            */
            addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseReleased(MouseEvent e)
                {
                    // Releasing the mouse anywhere on the row toggles that unit's processing frame
                    // between shown and hidden.
                    if(mFXProcessingInternalFrames[mFXUnit] != null)
                    {
                        mFXProcessingInternalFrames[mFXUnit].setVisible(!mFXProcessingInternalFrames[mFXUnit].isVisible());
                    }
                }
            });
        }
    }    

    /*
    * CHANGE listener for the FX Send Direct Out Source GLOBAL Switch
    */
    private class cFXSendDirectOutSourceChangeListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent ev)
        {
            /*
            * Create our new text
            */
            String Text = "Source: " + cInputChannelSourcePoint.eInputChannelSourcePoint.values()[mFXSendDirectOutSourceDBRMMPSDrv.ReadSwitchValue()];
            /*
            * For every unit
            */
            for(int i=0;i<mFXProcessingPanels.length;i++)
            {
                if(mFXProcessingPanels[i] != null)
                {
                    /*
                    * Update the global labels on all FXProcessingPanel objects
                    */
                    mFXProcessingPanels[i].SetFXSendDirectOutSourceLabel(Text);
                }
            }
        }
    }  
    /*
    * ACTION listener for the FX Send Direct Out Follow Fader GLOBAL Switch
    */
    private class cFXSendDirectOutGlobalFollowFaderActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            /*
            * Create our new text
            */
            String Text = "Follow Fader: " + mFXSendDirectOutFollowFaderSwitchModelDrv.GetSwitchState();
            /*
            * For every unit
            */
            for(int i=0;i<mFXProcessingPanels.length;i++)
            {
                if(mFXProcessingPanels[i] != null)
                {
                    /*
                    * Update the global labels on all FXProcessingPanel objects
                    */
                    mFXProcessingPanels[i].SetFXSendDirectOutFollowFaderLabel(Text);
                }
            }
        }
    }
    /*
    * ACTION listener for the FX Send Direct Out Follow Mute GLOBAL Switch
    */
    private class cFXSendDirectOutGlobalFollowMuteActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            /*
            * Create our new text
            */
            String Text = "Follow Mute: " + mFXSendDirectOutFollowMuteSwitchModelDrv.GetSwitchState();
            /*
            * For every unit
            */
            for(int i=0;i<mFXProcessingPanels.length;i++)
            {
                if(mFXProcessingPanels[i] != null)
                {
                    /*
                    * Update the global labels on all FXProcessingPanel objects
                    */
                    mFXProcessingPanels[i].SetFXSendDirectOutFollowMuteLabel(Text);
                }
            }
        }
    }
    /*
    * Our internal help frame sub class which
    * 1> Calls the base class constructor
    * 2> Over rides InternalFrameClosing and InternalFrameIconified to tell the child panel it is about to be hidden
    * 3> Passes the scanned items visibility setting to it's child panel
    * 4> over rides HelpButtonPressed (called from the base class)
    */
    private class cFXUnitInternalHelpFrame extends cJInternalHelpFrame
    {
        /**
         * mChild stays null until SetChild is called, which is why every override checks it before
         * use.
         */
        private cFXProcessingPanel mChild;
        /**
        * Member variable storing the FX UNIT CORRESPONDING to this frame
        */
        private final int mFXUnit;
			/*
			* Constructor
			*/
			public cFXUnitInternalHelpFrame(int FXUnit)
			{
                    /*
                     * call the base class constructor
                     */
				super(("FX Unit " + (FXUnit+1))
                    /*
					* resizeable
					*/
					,false
					/*
					* closable
					*/
					,true
					/*
					* maximizable
					*/
					,false
					/*
					* iconifiable
					*/
					,true
					);
                    mFXUnit = FXUnit;
			}
         private void SetChild(cFXProcessingPanel Child)
         {
             mChild = Child;
         }
		/*
		* Called when an internal frame is closed
		*/
		@Override
		protected void InternalFrameClosing(InternalFrameEvent e){if(mChild != null){mChild.AboutToHideWindow();}}
		/*
		* Called when an internal frame is iconified
		*/
		@Override
		protected void InternalFrameIconified(InternalFrameEvent e){if(mChild != null){mChild.AboutToHideWindow();}}
        /*
		* Called when setting the SWING/Scanned Items visibility
		*/
		@Override
		public void SetScannedItemsVisible(boolean Visible)
        {
            // The base class updates first, and then the setting is passed on to the child panel.
            super.SetScannedItemsVisible(Visible);
            if(mChild != null)
            {
                mChild.SetScannedItemsVisible(Visible);
            }
        }
		/*
		* Shows the help for the FX type used by this frame
		*/
		@Override
		public void HelpButtonPressed()
        {
            /*
             * Work out what help to show by checking which FX we are using
             */
            switch(mFXProcessingPanels[mFXUnit].GetFXUnitType())
            {
                case SMR1:
                    /*
                     * Use our SMR reverb info and display it
                     */
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "SMR Reverb");
                    break;
                case DIGITAL_DELAY_SUBTS:
                    /*
                     * Use our 2 Tap Delay Information
                     */
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "2Tap Delay");
                    break;
                case MOD_FLANGER:
                    /*
                     * Use our Flange Help Info
                     */
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Flange");
                    break;
                case MOD_CHORUS:
                    /*
                     * Use our Chorus Help Info
                     */
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Chorus");
                    break;
                case MOD_DOUBLER:
                    /*
                     * Use our ADT/Doubler help
                     */
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "ADT Doubler");
                    break;
                case MOD_SYMPH:
                    /*
                     * Use our Symphonic Chorus Help
                     */
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Symphonic Chorus");
                    break;
                case GATED_VERB:
                    /*
                     * Use our Gated Verb help
                     */
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Gated Verb");
                    break;
                case SUB_HAROMIC_SYNTH:
                    /*
                     * Use our Hypabass help
                     */
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Hypabass");
                    break;
                case MOD_PHASER:
                    /*
                     * Use our n-00 phaser help
                     */
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "n-00 12 Stage Phaser");
                    break;
                case SPEAKER_MATRIX:
                    /*
                     * Use our Speaker Matrix Processor Help
                     */
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Speaker Matrix Processor");
                    break;
                case DYNAMIC_EQ4:
                    /*
                     * Use our Dynamic EQ help
                     */
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Dynamic EQ");
                    break;
                case MULTI_B_COMP_FOUR:
                case MULTI_B_COMP_THREE:
                    /*
                    * Use our Multiband Compressor help
                    */
                   miLiveSystemManager.ShowHelpFileInternalFrame(true, "Multiband Compressor");
                   break;
                default:
                    /*
                     * Use our FX working fx information as default
                     */
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Work with the FX");
                    break;
            }
        }
    }
}
