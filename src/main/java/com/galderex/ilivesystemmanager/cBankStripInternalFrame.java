/*
 * Shows one bank of mixer channel strips as a Swing internal frame, with the strips split across
 * tabbed layers, and keeps the on-screen order in step with the bank's strip configuration held by
 * the discovery object. The constructor reads the bank's strip configs, turns each into a channel
 * component through CreateChannel, lays them out one panel per layer and then registers listeners.
 * Drag and drop, dustbin deletion and incoming config change events all rewrite the shared
 * mChannels list, rebuild the layer panels and, where the change starts here, send the new config
 * back. mChannels is guarded by synchronized blocks, and layer i always shows the i-th equal
 * consecutive slice of it.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.ilive.cBankSwitcherMess;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cStripConfig;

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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Frame for a single bank. Every strip of the bank sits in mChannels in display order, and each
 * layer shows n = mChannels.size() / mNumberOfBanks strips; for example, 48 strips over 3 layers
 * gives 16 per layer, and layer B shows indices 16 to 31.
 */
public class cBankStripInternalFrame extends cChannelInternalFrameBase
{
  /**
   * Selects which bank's strip configs are read and sent, and filters incoming config change
   * events.
   */
  private cBankSwitcherMess.eBank mBank;
  private JTabbedPane mLayersTabbedPane; // To choose between layers.
  private JPanel mLayerPanels[]; // One panel per layer, returned by GetChannelPanel().
  private JPanel mMainPanel; // Content pane holding the layer tabs.

  private cBankStripConfigChangeListener mChannelStripChangeListener; // FOR removal at destruction.
  
  /**
   * Read once in the constructor and used as a divisor for the strips per layer, so it must be
   * non-zero.
   */
  private int mNumberOfBanks;  // Number of layers in this bank.
  /**
   * Fixed after the first build. A drop trims or pads mChannels back to this count, and it is not
   * recomputed by RebuildChannels.
   */
  private int mNumberOfStrips; // Number of channels that we have.
  
  /** Internal frame constructor. */
  public cBankStripInternalFrame(ciLiveSystemManager LiveSystem, cBankSwitcherMess.eBank Bank, String Title, cUserInterface UserInterface)
  {
    super(Title, UserInterface, LiveSystem, new Point(0,0), cUserInterface.eChannelWindows.BANK_STRIP);
    setResizable(false);
    mBank = Bank;
    // Dustbin deletion then puts an unused channel where a strip was removed, so the bank keeps
    // its strip count.
    mReplaceChannelUponDeletion = true;
    // Must be read before BuildLayerPanels, which sizes mLayerPanels from it.
    mNumberOfBanks = miLiveSystemManager.GetDL5000DiscoveryObject().GetNumberOfBankStripLayers();
    
    // Make and set panel for internal frame.
    mMainPanel = new JPanel(new GridBagLayout()); // We change its contents.
    mMainPanel.setBackground(cGUICompileTimeConst.DEFAULT_LARGE_COMPONENT_BACKGROUND_COLOUR);
    setContentPane(mMainPanel);
    
    // Add drop capability.
    new DropTarget(this, new ChannelDropTargetListener());

    // Create the different layer tabs and channels.
    BuildChannels();
    // Taken after BuildChannels, so it counts only the channels actually created; null results are
    // skipped.
    mNumberOfStrips = mChannels.size();
    // The false argument makes BuildLayerPanels create mLayersTabbedPane, which must exist before
    // AddListeners attaches a change listener to it.
    BuildLayerPanels(false);

    AddListeners();
    pack();
    
  }

  /**
   * Listeners are unregistered first, using the same instances AddListeners stored, so that config
   * and name/colour events stop reaching this frame before the base class tears it down.
   */
  public void Destruct()
  {
    RemoveListeners();
    super.Destruct();
  }
  
  @Override
  public JPanel GetChannelPanel()
  {
    // Relies on the selected tab index staying within mLayerPanels; BuildLayerPanels restores the
    // previous selection after every rebuild.
    return mLayerPanels[mLayersTabbedPane.getSelectedIndex()];
  }
  
  @Override
  public cChannelBase GetStripAtPoint(Point p)
  {
    // The point is tested against the content pane and the layer panel, then converted from the
    // panel's coordinates to each strip's, so it is treated as relative to the panel.
    if (getContentPane().contains(p))
    {
      int index = mLayersTabbedPane.getSelectedIndex();
      JPanel panel = mLayerPanels[index];

      if (panel.contains(p))
      {
        // Only the visible layer's slice is searched; e.g. with 48 strips, 3 layers and tab 1
        // selected, MinIndex is 16 and MaxIndex is 32, so strips 16 to 31 are tested.
        int MinIndex = (mChannels.size() / mNumberOfBanks) * index;
        int MaxIndex = MinIndex + (mChannels.size() / mNumberOfBanks);
        
        for (int i = MinIndex; i < MaxIndex; i++) // Get the channel on the right layer.
        {
          if ((mChannels.get(i) != null) && (mChannels.get(i).contains(SwingUtilities.convertPoint(panel, p, mChannels.get(i)))))
            return mChannels.get(i);
        }
      }
    }
    
    return null;
  }

  @Override
  public TransferHandler GetDragContent(Point Location)
  {
    // Returns a handler for the single strip under the point, or null when the point hits no
    // strip.
    if (GetChannelPanel().contains(Location)) // There must be a mChannel for us to continue with this.
      if (GetStripAtPoint(Location) != null)
        return new cChannelTransferHandler(GetStripAtPoint(Location));
    
    return null;
  }

  @Override
  public TransferHandler GetDragContent(Point StartLocation, Point EndLocation)
  {
    // GetStripAtPoint returns null for a miss, and indexOf(null) gives -1 because mChannels holds
    // no null entries.
    int StartIndex = mChannels.indexOf(GetStripAtPoint(StartLocation));
    int EndIndex = mChannels.indexOf(GetStripAtPoint(EndLocation));
    
    if ((StartIndex == -1) || (EndIndex == -1)) // A point hit no strip.
      return null;
    
    if (StartIndex > EndIndex) // Then swap them.
    {
      // XOR swap that puts the lower index first, so a selection dragged right to left gives the
      // same block. For example, Start 5 and End 2 become Start 2 and End 5 after the three steps.
      StartIndex ^= EndIndex;
      EndIndex ^= StartIndex;
      StartIndex ^= EndIndex;
    }
    
    // The pre-increment makes the upper strip inclusive, since subList excludes its end index. Both
    // indices are valid here, as a point that hit no strip has already returned null.
    List<cChannelBase> Channels = mChannels.subList(StartIndex, ++EndIndex); // end index is not inclusive.
    // The subList view is copied into its own ArrayList, because a view becomes unusable once
    // mChannels is structurally changed by a later drop or rebuild.
    return new cChannelBlockTransferHandler(new ArrayList<cChannelBase>(Channels));
  }

  @Override
  public void ChannelDraggedToDustbin(cChannelBase Channel)
  {
    // Strips that are not deletable are left in place, but Redraw still runs.
    if ((Channel != null) && (Channel.mDeleteable == true))
    {
      // The index is taken before removal so the replacement goes into the same slot. An unused
      // strip instead gets its replacement appended at the end; e.g. dragging an unused strip at
      // index 3 to the dustbin shifts strips 4 onward left by one.
      int index = GetChannelList().indexOf(Channel);
      GetChannelList().remove(Channel);
      if (mReplaceChannelUponDeletion) // Then add an unused mChannel in its place.
        if (Channel instanceof cUnusedChannel)
          GetChannelList().add(new cUnusedChannel(Channel.mParentInternalFrame, 0, miLiveSystemManager)); // So that we don't get infinite deletes.
        else
          GetChannelList().add(index, new cUnusedChannel(Channel.mParentInternalFrame, 0, miLiveSystemManager));
      // Destructed only after it has left the list, so the layout rebuilt by Redraw no longer
      // holds it.
      Channel.Destruct();
    }
    
    Redraw(); // Must happen as our mChannel is appearing somewhere else.
  }

  @Override
  public void ChannelsDraggedToDustbin(List<cChannelBase> Channels)
  {
    // Same steps as ChannelDraggedToDustbin, but the index is looked up again for each strip
    // because earlier removals and insertions shift positions.
    for (cChannelBase Channel : Channels)
    {
      if ((Channel != null) && (Channel.mDeleteable == true))
      {
        int index = GetChannelList().indexOf(Channel);
        GetChannelList().remove(Channel);
        if (mReplaceChannelUponDeletion) // Then add an unused mChannel in its place.
          if (Channel instanceof cUnusedChannel)
            GetChannelList().add(new cUnusedChannel(Channel.mParentInternalFrame, 0, miLiveSystemManager)); // So that we don't get infinite deletes.
          else
            GetChannelList().add(index, new cUnusedChannel(Channel.mParentInternalFrame, 0, miLiveSystemManager));
        Channel.Destruct();
      }
      }
    // A single Redraw for the whole block, which rebuilds the panels and sends the config once.
    Redraw(); // Must happen as our mChannel is appearing somewhere else.
  }
  
  private void BuildChannels() // Our channels get made.
  {
    // Each strip config yields one channel in the same order. A null from CreateChannel is traced
    // and skipped, so mChannels can end up shorter than the config array.
    cStripConfig StripConfigs[] = this.miLiveSystemManager.GetDL5000DiscoveryObject().GetChannelStripsByBankAsCopys(mBank);
    synchronized (mChannels)
    {
      cChannelBase Channel;

      for (int i = 0; i < StripConfigs.length; i++)
      {
        Channel = CreateChannel(StripConfigs[i].mChannelStripType, StripConfigs[i].mChannelNumber);
        
        if (Channel != null)
        {
          // CreateChannel leaves mDeleteable to its caller, so every strip built here can be
          // deleted.
          Channel.mDeleteable = true;
          mChannels.add(Channel);
        }
        else
          cUtilityMethods.SendTrace("cBankStripInternalFrame::BuildChannels() NULL result for: " + StripConfigs[i], miLiveSystemManager.GetTraceManager(), false);
      }
    }
  }
  
  /**
   * Compares position by position and rebuilds only strips whose type or number changed. For
   * example, if slot 4 changes from input 7 to DCA 2, only strip 4 is destroyed and recreated.
   * Requires mChannels to hold at least StripConfigs.length entries.
   */
  private void UpdateChannelsUsingNewBankStripConfig() // Replaces the strips whose type or number differ from the bank's new strip configuration.
  {
    cStripConfig StripConfigs[] = this.miLiveSystemManager.GetDL5000DiscoveryObject().GetChannelStripsByBankAsCopys(mBank);
    synchronized (mChannels)
    {
      for (int i = 0; i < StripConfigs.length; i++)
      {
        if (
            (StripConfigs[i].mChannelNumber != mChannels.get(i).GetChannelStripTypeNumber()) ||
            (StripConfigs[i].mChannelStripType != mChannels.get(i).GetChannelStripType())
            )
        {
          // remove(i) returns the old strip so it can be destructed, and the replacement is
          // inserted at the same index to keep slots aligned with the configs.
          mChannels.remove(i).Destruct(); // Remove it and delete its resources.
          
          cChannelBase Channel = CreateChannel(StripConfigs[i].mChannelStripType, StripConfigs[i].mChannelNumber);
          
          if (Channel != null)
          {
            Channel.mDeleteable = true;
            mChannels.add(i, Channel);
          }
        }
      }
    }
    BuildLayerPanels(true);
  }
  
  /** Check to see if the models for the parameters are available.
   *  If they are not, we return a cUnusedChannel showing this.
   *  Otherwise return null.*/
  private cUnusedChannel CheckAvailability(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
  {
    if (!(this.miLiveSystemManager.GetModelRepositoryManager().CheckModelsAvailable(ChannelStripType, ChannelStripTypeNumber)))
      return new cUnusedChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
    return null;
  }

  /** Creates a channel object based on the parameters.
   *  You must set the mDeleteable parameter to true if you want to be able to delete this channel. */
  private cChannelBase CreateChannel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
  {
    // Most cases follow one pattern: first check that the strip exists in the current mix
    // configuration (otherwise an unused placeholder is made), then let CheckAvailability
    // substitute a placeholder when models are missing, and only then construct the specific
    // channel class.
    cChannelBase ChannelToAdd = null;
    
    switch (ChannelStripType)
    {
      case INPUT_CHANNEL:
        if (this.miLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelStripTypeNumber)) // if stereo channel.
        {
          // Both halves of a stereo pair map to the even channel of the pair; e.g. input 7 and
          // input 6 both produce a stereo strip numbered 6.
          if ((ChannelStripTypeNumber % 2) == 1) // if odd mChannel number, use the first channel of the pair.
          {
            ChannelToAdd = CheckAvailability(ChannelStripType, (ChannelStripTypeNumber - 1));
            if (ChannelToAdd == null)
              ChannelToAdd = new cStereoInputChannel(this, ChannelStripTypeNumber - 1, miLiveSystemManager);
          }
          else
          {
            ChannelToAdd = CheckAvailability(ChannelStripType, ChannelStripTypeNumber);
            if (ChannelToAdd == null)
              ChannelToAdd = new cStereoInputChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
          }
        }
        else // Mono channel.
        {
          ChannelToAdd = CheckAvailability(ChannelStripType, ChannelStripTypeNumber);
          if (ChannelToAdd == null)
            ChannelToAdd = new cMonoInputChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
        }
        break;
      case MONO_GROUP_CHANNEL: // Fall thru.
      case MONO_AUX_CHANNEL: // Fall thru.
      case MAIN_CHANNEL: // Fall thru.
      case MONO_MATRIX_CHANNEL:
        // Numbers at or beyond the count of mixes of this type get a placeholder; e.g. with 8
        // mixes of a type, numbers 0 to 7 are built and 8 becomes unused.
        if (ChannelStripTypeNumber >= this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType))
          ChannelToAdd = new cUnusedChannel(this, ChannelStripTypeNumber, miLiveSystemManager); // The mChannel does not exist.
        else
        {
          ChannelToAdd = CheckAvailability(ChannelStripType, ChannelStripTypeNumber);
          if (ChannelToAdd == null)
          {
            // Mix strips get the output number resolved from their type and number, as well as the
            // strip number itself.
            int MixOutputNumber = this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(ChannelStripType, ChannelStripTypeNumber);
            ChannelToAdd = new cMonoMixChannel(this, MixOutputNumber, ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
          }
        }
        break;
      case STEREO_GROUP_CHANNEL: // Fall thru.
      case STEREO_AUX_CHANNEL: // Fall thru.
      case STEREO_MATRIX_CHANNEL:
        if (ChannelStripTypeNumber >= this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType))
          ChannelToAdd = new cUnusedChannel(this, ChannelStripTypeNumber, miLiveSystemManager); // The mChannel does not exist.
        else
        {
          ChannelToAdd = CheckAvailability(ChannelStripType, ChannelStripTypeNumber);
          if (ChannelToAdd == null)
          {
            int MixOutputNumber = this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(ChannelStripType, ChannelStripTypeNumber);
            ChannelToAdd = new cStereoMixChannel(this, MixOutputNumber, ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
          }
        }
        break;
      case DCA_CHANNEL:
        ChannelToAdd = CheckAvailability(ChannelStripType, ChannelStripTypeNumber);
        if (ChannelToAdd == null)
          ChannelToAdd = new cDCAChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
        break;
      case MONO_FX_CHANNEL: // For send FX.
        if (!this.miLiveSystemManager.GetChannelMapperDiscovery().IsValidVisibleMonoFXSendChannel(ChannelStripTypeNumber))
          ChannelToAdd = new cUnusedChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
        else
        {
          ChannelToAdd = CheckAvailability(ChannelStripType, ChannelStripTypeNumber);
          if (ChannelToAdd == null)
            ChannelToAdd = new cMonoFXChannel(this, ChannelStripTypeNumber, ChannelStripTypeNumber, miLiveSystemManager);
        }
        break;
        case STEREO_FX_CHANNEL: // For send FX.
        {
          // The stereo FX strip's first number is offset by the count of mono FX mixes; e.g. with
          // 4 mono FX mixes, stereo FX 1 is given 5.
          int NumberOfMonoFX = this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
          if (!this.miLiveSystemManager.GetChannelMapperDiscovery().IsValidVisibleStereoFXSendChannel(ChannelStripTypeNumber))
            ChannelToAdd = new cUnusedChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
          else
          {
            ChannelToAdd = CheckAvailability(ChannelStripType, ChannelStripTypeNumber);
            if (ChannelToAdd == null)
              ChannelToAdd = new cStereoFXChannel(this, ChannelStripTypeNumber + NumberOfMonoFX, ChannelStripTypeNumber, miLiveSystemManager);
          }
          // The break inside the braces still ends this case of the switch.
          break;
        }
      case FX_RETURN_CHANNEL:
        // FX returns are built only when their number is in the visible set returned by the
        // channel mapper.
        if (!this.miLiveSystemManager.GetChannelMapperDiscovery().GetVisibleFXReturnChannelsCopy().contains(ChannelStripTypeNumber))
          ChannelToAdd = new cUnusedChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
        else
        {
          ChannelToAdd = CheckAvailability(ChannelStripType, ChannelStripTypeNumber);
          if (ChannelToAdd == null)
            ChannelToAdd = new cInputFXChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
        }
        break;
        case MONO_WEDGE_CHANNEL:
          // Each monitor type becomes a placeholder when its matching configuration flag is set:
          // mono wedge with mLongStereoWedge, stereo wedge with mLongMonoWedge, and the IEM pair
          // in the same way.
          if (this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mLongStereoWedge == true)
            ChannelToAdd = new cUnusedChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
          else
          {
            ChannelToAdd = CheckAvailability(ChannelStripType, ChannelStripTypeNumber);
            // Monitor strips take the output number from mix entry 0 of their type rather than
            // from the strip number.
            if (ChannelToAdd == null)
              ChannelToAdd = new cMonitorChannel(this, this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetMixesChannelDataForChannelStripType(ChannelStripType, 0).mMixOutputNumber, ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
          }
          break;
        case STEREO_WEDGE_CHANNEL:
          if (this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mLongMonoWedge == true)
            ChannelToAdd = new cUnusedChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
          else
          {
            ChannelToAdd = CheckAvailability(ChannelStripType, ChannelStripTypeNumber);
            if (ChannelToAdd == null)
              ChannelToAdd = new cMonitorChannel(this, this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetMixesChannelDataForChannelStripType(ChannelStripType, 0).mMixOutputNumber, ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
          }
          break;
        case MONO_IEM_CHANNEL:
          if (this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mLongStereoIEM == true)
            ChannelToAdd = new cUnusedChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
          else
          {
            ChannelToAdd = CheckAvailability(ChannelStripType, ChannelStripTypeNumber);
            if (ChannelToAdd == null)
              ChannelToAdd = new cMonitorChannel(this, this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetMixesChannelDataForChannelStripType(ChannelStripType, 0).mMixOutputNumber, ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
          }
          break;
        case STEREO_IEM_CHANNEL:
          if (this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mLongMonoIEM == true)
            ChannelToAdd = new cUnusedChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
          else
          {
            ChannelToAdd = CheckAvailability(ChannelStripType, ChannelStripTypeNumber);
            if (ChannelToAdd == null)
              ChannelToAdd = new cMonitorChannel(this, this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetMixesChannelDataForChannelStripType(ChannelStripType, 0).mMixOutputNumber, ChannelStripTypeNumber, ChannelStripType, miLiveSystemManager);
          }
          break;
        default:
          // Any strip type not listed above becomes an unused placeholder.
          ChannelToAdd = new cUnusedChannel(this, ChannelStripTypeNumber, miLiveSystemManager);
          break;
    }

    return ChannelToAdd;
  }

  
  /** Things that have changed: mChannel configuration data but not names and colours. */
  @Override
  public void Redraw()
  {
    // Rebuilds the layout while keeping the selected layer, then pushes this bank's strip order to
    // the surface.
    BuildLayerPanels(true);
    InformSurfaceOfStripConfigChange();
  }
  
  private void BuildLayerPanels(boolean Redraw) // Our channels are added.
  {
    // The selection is remembered across rebuilds; on the first build the pane does not exist yet,
    // so tab 0 is used.
    int SelectedIndex = (mLayersTabbedPane != null) ? mLayersTabbedPane.getSelectedIndex() : 0; 
    
    if (!Redraw)
    {
      mLayersTabbedPane = new JTabbedPane(JTabbedPane.LEFT); // Add tabs at the left of panel.
      // Clicking a tab brings this frame in front of the other internal frames.
      mLayersTabbedPane.addMouseListener(new MouseAdapter()
      {
        @Override
        public void mousePressed(MouseEvent e)
        {
          cBankStripInternalFrame.this.toFront();
        }
      });

    }
    else
    {
      // The pane is reused rather than recreated, so the tab change listener added by AddListeners
      // stays attached.
      mLayersTabbedPane.removeAll(); // Start again.
    }
    
    mLayerPanels = new JPanel[mNumberOfBanks]; // The number of layers we have.
    GridBagConstraints GBConst = new GridBagConstraints();
    GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.anchor = GridBagConstraints.CENTER;
    GBConst.fill = GridBagConstraints.NONE;
    GBConst.insets = new Insets(0,0,0,0);
    GBConst.weightx = 0.0;
    GBConst.weighty = 0.0;
    
    
    synchronized (mChannels)
    {
      // Integer division, so strips beyond layers times per-layer are placed on no tab; e.g. 50
      // strips over 3 layers gives 16 per layer, and indices 48 and 49 are not shown.
      int NumberOfStripsPerLayer = mChannels.size() / mNumberOfBanks;
      
      for (int i = 0; i < mLayerPanels.length; i++)
      {
        mLayerPanels[i] = new JPanel(new GridBagLayout());
        mLayerPanels[i].setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
  
        GBConst.gridx = 0;
        // gridx advances per strip, so each layer is a single row in list order.
        for (int j = i*NumberOfStripsPerLayer; j < (i*NumberOfStripsPerLayer) + NumberOfStripsPerLayer; j++)
        {
          mLayerPanels[i].add(mChannels.get(j), GBConst);
          GBConst.gridx++;
        }
        // Tabs are lettered from 'A', so layer 0 is "Layer A" and layer 1 is "Layer B".
        mLayersTabbedPane.addTab("Layer " + (char)('A' + i), mLayerPanels[i]);
      }
    }

    // Adding the same pane again is harmless, because a Swing container removes a component from
    // its current parent before adding it.
    mMainPanel.add(mLayersTabbedPane);
    mLayersTabbedPane.setSelectedIndex(SelectedIndex);
    pack();
    
    Point loc = getLocation();
    // If packing leaves the frame at a negative position, it is moved back to a visible corner.
    if (loc.x < 0 || loc.y < 0)
      setLocation(10,10);
    ResetScannedItemsVisible();
  }
  
  /** Using this function is advised, as RebuildX() must occur in an AWT thread. */
  @Override
  public void RebuildChannels()
  {
    // Runs directly on the event dispatch thread; otherwise the rebuild is queued there.
    if (SwingUtilities.isEventDispatchThread())
      ThreadSafeRebuildChannels();
    else
      SwingUtilities.invokeLater(new Runnable()
      {
        @Override
        public void run()
        {
          ThreadSafeRebuildChannels();
        }
      });
  }
  
  /** Only valid in an AWT thread! */
  private void ThreadSafeRebuildChannels()
  {
    // A queued rebuild can run after the frame was destroyed, so it stops here in that case.
    if (HaveWeBeenDestroyedYet())
      return;
    
    // Waits on the system builder before the strip configs are read again.
    miLiveSystemManager.GetAHNet().WaitForSystemBuilder(200);
    
    synchronized (mChannels)
    {
      for (cChannelBase ChannelBase : mChannels)
        ChannelBase.Destruct();
      // removeAll with the list itself empties it, after every strip has been destructed.
      mChannels.removeAll(mChannels);
    }
    
    BuildChannels();
    BuildLayerPanels(true);
    ResetScannedItemsVisible();
  }

  /** Sends the current strip configuration of this bank to the surface.*/
  private void InformSurfaceOfStripConfigChange()
  {
    // Builds one config per strip. Mix-output types convert their output number back to a
    // strip-type number, monitor and FX strips use their strip-type number, and every other type
    // uses mChannelNumber.
    cStripConfig Strips[] = new cStripConfig[mChannels.size()];
    
    for (int i = 0; i < mChannels.size(); i++)
    {
      int ChannelNumber; // Can be mix output number, channel number, or matrix channel number.
      
      if (mChannels.get(i).mChannelStripType.HasMixOutputNumber())
        ChannelNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannels.get(i).mChannelNumber);
      else if (mChannels.get(i).mChannelStripType.IsMonitorType())
        ChannelNumber = mChannels.get(i).mChannelStripTypeNumber;
      else if ((mChannels.get(i).mChannelStripType == eChannelStripType.MONO_FX_CHANNEL) || (mChannels.get(i).mChannelStripType == eChannelStripType.STEREO_FX_CHANNEL))
        ChannelNumber = mChannels.get(i).mChannelStripTypeNumber;
      else
        ChannelNumber = mChannels.get(i).mChannelNumber;
      
      Strips[i] = new cStripConfig(mChannels.get(i).mChannelStripType, ChannelNumber);
    }
    
    // The whole array for this bank is sent, not only the changed strips.
    miLiveSystemManager.GetDL5000DiscoveryObject().SetChannelStripsByBankFromCopysAndSendMessage(Strips, mBank);
  }
  
  private void AddListeners()
  {
    // Kept in a field so RemoveListeners can unregister the same instance.
    mChannelStripChangeListener = new cBankStripConfigChangeListener();

    // Names and colours are watched for each group of strip types a bank can hold.
    miLiveSystemManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.INPUT_CHANNEL, mNameChangeListener, mColourChangeListener);
    miLiveSystemManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.FX_RETURN_CHANNEL, mNameChangeListener, mColourChangeListener);
    miLiveSystemManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.MIXES_CHANNEL_TYPES, mNameChangeListener, mColourChangeListener);
    miLiveSystemManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.MONITOR_TYPES, mNameChangeListener, mColourChangeListener);
    miLiveSystemManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.DCA_CHANNEL, mNameChangeListener, mColourChangeListener);
    miLiveSystemManager.GetDL5000DiscoveryObject().addChannelStripConfigChangeListener(mChannelStripChangeListener);
    mLayersTabbedPane.addChangeListener(new cLayerTabChangedListener());
  }
  
  private void RemoveListeners()
  {
    // Must pass the same listener instances that AddListeners registered.
    miLiveSystemManager.GetDL5000DiscoveryObject().removeChannelStripConfigChangeListener(mChannelStripChangeListener);
    miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(eChannelStripType.INPUT_CHANNEL, mNameChangeListener, mColourChangeListener);
    miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(eChannelStripType.FX_RETURN_CHANNEL, mNameChangeListener, mColourChangeListener);
    miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(eChannelStripType.MIXES_CHANNEL_TYPES, mNameChangeListener, mColourChangeListener);
    miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(eChannelStripType.MONITOR_TYPES, mNameChangeListener, mColourChangeListener);
    miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(eChannelStripType.DCA_CHANNEL, mNameChangeListener, mColourChangeListener);
  }
  
  /**
   * Handles drags over the frame: dragOver only paints drop-zone highlights, while drop rewrites
   * mChannels.
   */
  private class ChannelDropTargetListener extends DropTargetAdapter
  {  
    @Override
    public void dragExit(DropTargetEvent dte)
    {
      // Highlights are cleared as soon as the drag leaves the frame.
      ClearAllChannelPainting();
    }
    
    @Override
    public void dragOver(DropTargetDragEvent event)
    {
      // Strips can be dropped only in strip-assign mode.
      if (mUserInterface.GetDragAndDrop() != cUserInterface.eDragAndDropMode.STRIP_ASSIGN)
      {
        event.rejectDrag();
        return;
      }
      
      try
      {
        // Building a flavour from a MIME type string can throw ClassNotFoundException, which is
        // caught at the end of this method.
        DataFlavor ChannelFlavor = new DataFlavor(cChannelTransferHandler.mMimeType);
        if ((event.getTransferable().isDataFlavorSupported(ChannelFlavor)) || (event.getTransferable().isDataFlavorSupported(cChannelBlockTransferHandler.mChannelBlockFlavor))) // We only accept mChannel flavours.
        {
          if ((event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) == 0)
            event.rejectDrag(); // We only want the copy and move drop actions.
        }
        else
          event.rejectDrag();
        
        // The dragged strip count sizes the centre highlight. If the data cannot be read it stays
        // 0, and the centre case then paints an empty range.
        int NumberOfChannels = 0;
        try
        {
          Object Transferred = event.getTransferable().getTransferData(event.getTransferable().getTransferDataFlavors()[0]);
          if (Transferred instanceof cChannelBase)
            NumberOfChannels = 1;
          else if (Transferred instanceof cChannelBlockTransferHandler.cChannelBlockWrapper)
          {
            ArrayList<cChannelBase> Channels = ((cChannelBlockTransferHandler.cChannelBlockWrapper)Transferred).mChannels;
            NumberOfChannels = Channels.size();
          }
        }
        catch (Exception e) {}
        
        ClearAllChannelPainting();
        // Scanning starts at the visible layer's first strip; e.g. tab 2 with 48 strips over 3
        // layers starts at index 32. The first strip containing the point wins.
        for (int i = (mLayersTabbedPane.getSelectedIndex() * mNumberOfStrips) / mNumberOfBanks; i < mChannels.size(); i++)     
        {
          Point PointOnChannelStrip = SwingUtilities.convertPoint(cBankStripInternalFrame.this, event.getLocation(), mChannels.get(i)); // Get relational point on mChannel.
          if (mChannels.get(i).contains(PointOnChannelStrip))
          {
            // Three zones: the left edge also highlights the previous strip's right edge, the
            // centre highlights the strips that would be replaced, and the right edge also
            // highlights the next strip's left edge.
            if (cChannelBase.LEFT_HAND_DROP_AREA.contains(PointOnChannelStrip))
            {
              /* If we are beside another mChannel, then paint that one's right hand side too. */
              cChannelBase PreviousChannel = null;
              try
              {
                // At index 0 this throws, the exception is caught, and PreviousChannel stays null
                // so only the current strip is painted.
                PreviousChannel = mChannels.get(i - 1);
              }
              catch (IndexOutOfBoundsException IOOBE) {}
              
              if (PreviousChannel != null) // Is valid.
                PreviousChannel.SetPaintState(cChannelBase.ePaintStates.DROP_AREA, cChannelBase.ePaintArea.RIGHT_HAND_DROP_AREA);
              mChannels.get(i).SetPaintState(cChannelBase.ePaintStates.DROP_AREA, cChannelBase.ePaintArea.LEFT_HAND_DROP_AREA);
              return;
            }
            else if (cChannelBase.CENTER_DROP_AREA.contains(PointOnChannelStrip))
            {
              try // Loop through and paint the necessary strips.
              {
                // Clamped to the list end; e.g. 3 strips dragged onto index 46 of 48 highlight 46
                // and 47.
                int EndIndex = (i + NumberOfChannels < mChannels.size()) ? i + NumberOfChannels : mChannels.size();
                List<cChannelBase> Channels = mChannels.subList(i, EndIndex);
                for (cChannelBase Channel : Channels)
                  Channel.SetPaintState(cChannelBase.ePaintStates.DROP_AREA, cChannelBase.ePaintArea.CENTRAL_DROP_AREA);
              }
              catch (IndexOutOfBoundsException IOOBE){}
              return;
            }
            else if (cChannelBase.RIGHT_HAND_DROP_AREA.contains(PointOnChannelStrip))
            {
              cChannelBase NextChannel = null;
              try
              {
                // On the last strip this throws, the exception is caught, and only the current
                // strip's right edge is painted.
                NextChannel = mChannels.get(i + 1);
              }
              catch (IndexOutOfBoundsException IOOBE) {}
              
              if (NextChannel != null) // Is valid.
                NextChannel.SetPaintState(cChannelBase.ePaintStates.DROP_AREA, cChannelBase.ePaintArea.LEFT_HAND_DROP_AREA);
              mChannels.get(i).SetPaintState(cChannelBase.ePaintStates.DROP_AREA, cChannelBase.ePaintArea.RIGHT_HAND_DROP_AREA);
            }
            return;
          }
        }
      }
      catch (ClassNotFoundException ex)
      {
        ex.printStackTrace();
      }
    }
    
    @Override
    public void drop(DropTargetDropEvent event)
    {
      ClearAllChannelPainting();
      // The transfer data must have an accepted flavour and a copy or move action, and the frame
      // must be in strip-assign mode.
      if (isDropAcceptable(event) && (mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN))
      {
        synchronized (mChannels)
        {
          int NumberOfStripsPerTab = mNumberOfStrips / mNumberOfBanks;
          Object Transferred = null; // Transferred data from the DND.
          try
          {
            // Only the first flavour is read. On IOException or UnsupportedFlavorException the
            // failure is traced and Transferred stays null.
            Transferred = event.getTransferable().getTransferData(event.getTransferable().getTransferDataFlavors()[0]);
          }
          catch (IOException ioe)
          {
            cUtilityMethods.SendTrace("cBankStripInternalFrame->ChannelDropTargetListener::drop() IOException:" + ioe , miLiveSystemManager.GetTraceManager(), true);
          }
          catch (UnsupportedFlavorException ufe)
          {
            cUtilityMethods.SendTrace("cBankStripInternalFrame->ChannelDropTargetListener::drop() UnsupportedFlavorException:" + ufe , miLiveSystemManager.GetTraceManager(), true);
          }
          iDragCreator DragCreator = null;
          ArrayList<cChannelBase> ChannelsTransferred = new ArrayList<cChannelBase>(); // For carrying the channels dragged over.
          
          // A single strip or a block can arrive; only a block carries a drag creator, which is
          // notified when the drop ends.
          if (Transferred instanceof cChannelBase)
            ChannelsTransferred.add((cChannelBase)Transferred);
          else if (Transferred instanceof cChannelBlockTransferHandler.cChannelBlockWrapper)
          {
            ChannelsTransferred.addAll(((cChannelBlockTransferHandler.cChannelBlockWrapper)Transferred).mChannels);
            DragCreator = ((cChannelBlockTransferHandler.cChannelBlockWrapper)Transferred).mDragCreator;
          }
          
          // Within this frame the existing instances are moved. From another frame, clones owned
          // by this frame are added and marked deletable.
          boolean SameFrame = (ChannelsTransferred.get(0).mParentInternalFrame == cBankStripInternalFrame.this);
          ArrayList<cChannelBase> ChannelsToAdd;
          if (SameFrame)
            ChannelsToAdd = ChannelsTransferred;
          else
          {
            ChannelsToAdd = new ArrayList<cChannelBase>(ChannelsTransferred.size());
            for (cChannelBase Channel : ChannelsTransferred)
            {
              cChannelBase Temp = Channel.CreateClone(cBankStripInternalFrame.this);
              Temp.mDeleteable = true;
              ChannelsToAdd.add(Temp); // New instance.
            }
          }
          
          int IndexOfChannelDropped = -1;
          cChannelBase ChannelReceivingDropEvent = null;
          
          /* Find out what mChannel strip (if any since this is the starting point) this drop event was over.*/
          for (int i = mLayersTabbedPane.getSelectedIndex() * NumberOfStripsPerTab; i < mChannels.size(); i++) // Get the channel on the right layer.
          {
            cChannelBase Channel = mChannels.get(i);
            Point LocationOfEventOnChannel = SwingUtilities.convertPoint(cBankStripInternalFrame.this, event.getLocation(), Channel);
            if (Channel.contains(LocationOfEventOnChannel))
            {
              IndexOfChannelDropped = i; // The index of the mChannel that we want to add to/replace.
              ChannelReceivingDropEvent = Channel;
              break;
            }
          }
          // A drop that lands on no strip leaves mChannels unchanged.
          if (IndexOfChannelDropped == -1)
            return;
          
          Point LocationOfPointOnChannel = SwingUtilities.convertPoint(cBankStripInternalFrame.this, event.getLocation(), ChannelReceivingDropEvent);
          // The new order is built in this list and then copied into mChannels.
          ArrayList<cChannelBase> TemporaryChannels = new ArrayList<cChannelBase>(mChannels.size()); // There must be this many to fill the DL5000. No more, no less.
          
          /* Execute the manipulation of mChannels.*/
          if (cChannelBase.LEFT_HAND_DROP_AREA.contains(LocationOfPointOnChannel))
          {
            // Left insert: strips before the target (minus moved ones in the same frame), then the
            // dragged strips, then the target, then the rest. E.g. [A,B,C,D,E] with D dropped on
            // B's left edge gives [A,D,B,C,E].
            for (int i = 0; i < IndexOfChannelDropped; i++)
              if (SameFrame) // We cannot allow us to add duplicates.
              {
                if (!ChannelsToAdd.contains(mChannels.get(i)))
                  TemporaryChannels.add(mChannels.get(i));
              }
              else
                TemporaryChannels.add(mChannels.get(i));
            
            TemporaryChannels.addAll(ChannelsToAdd);
            // Skipped when the target is itself one of the dragged strips, so it is not listed
            // twice.
            if (!TemporaryChannels.contains(ChannelReceivingDropEvent))
              TemporaryChannels.add(ChannelReceivingDropEvent);
            
            for (int i = IndexOfChannelDropped + 1; i < mChannels.size(); i++) // Add the end.
              if (SameFrame) // We cannot allow us to add duplicates.
              {
                if (!ChannelsToAdd.contains(mChannels.get(i)))
                  TemporaryChannels.add(mChannels.get(i));
              }
              else
                TemporaryChannels.add(mChannels.get(i));
          }
          else if (cChannelBase.RIGHT_HAND_DROP_AREA.contains(LocationOfPointOnChannel))
          {
            /* Insert the dropped channels after the channel they were dropped onto.*/
            for (int i = 0; i < IndexOfChannelDropped; i++)
              if (SameFrame) // We cannot allow us to add duplicates.
              {
                if (!ChannelsToAdd.contains(mChannels.get(i)))
                  TemporaryChannels.add(mChannels.get(i));
              }
              else
                TemporaryChannels.add(mChannels.get(i));
            
            // Right insert places the dragged strips after the target; e.g. [A,B,C,D] with A
            // dropped on C's right edge gives [B,C,A,D].
            TemporaryChannels.add(ChannelReceivingDropEvent);
            
            for (cChannelBase Channel : ChannelsToAdd)
              if (!TemporaryChannels.contains(Channel))
                TemporaryChannels.add(Channel);
            
            for (int i = IndexOfChannelDropped + 1; i < mChannels.size(); i++) // Add the end.
              if (SameFrame) // We cannot allow us to add duplicates.
              {
                if (!ChannelsToAdd.contains(mChannels.get(i)))
                  TemporaryChannels.add(mChannels.get(i));
              }
              else
                TemporaryChannels.add(mChannels.get(i));
          }
          else if (cChannelBase.CENTER_DROP_AREA.contains(LocationOfPointOnChannel))
          {
            /* Replace.*/
            for (int i = 0; i < IndexOfChannelDropped; i++)
              if (SameFrame) // We cannot allow us to add duplicates.
              {
                // Replace: in the same frame a moved strip's old slot becomes a new unused strip,
                // so other strips keep their positions. E.g. [A,B,C,D,E] with B dropped on the
                // centre of D gives [A,unused,C,B,E].
                if (!ChannelsToAdd.contains(mChannels.get(i)))
                  TemporaryChannels.add(mChannels.get(i));
                else
                  TemporaryChannels.add(new cUnusedChannel(cBankStripInternalFrame.this, 0, miLiveSystemManager));
              }
              else
                TemporaryChannels.add(mChannels.get(i));
            
            TemporaryChannels.addAll(ChannelsToAdd);
            
            // The tail starts past the slots overwritten by the dropped strips, so those strips
            // are not kept.
            for (int i = IndexOfChannelDropped + ChannelsToAdd.size(); i < mChannels.size(); i++) // Add the end.
              if (SameFrame) // We cannot allow us to add duplicates.
              {
                if (!ChannelsToAdd.contains(mChannels.get(i)))
                  TemporaryChannels.add(mChannels.get(i));
                else
                  TemporaryChannels.add(new cUnusedChannel(cBankStripInternalFrame.this, 0, miLiveSystemManager));
              }
              else
                TemporaryChannels.add(mChannels.get(i));
          }
          
          // Strips left out of the new order, such as replaced targets, have their resources
          // released.
          for (cChannelBase Channel : mChannels) // Delete all the mChannels we aren't using.
            if (!TemporaryChannels.contains(Channel))
              Channel.Destruct();
          
          // Contents are replaced in place, so other holders of the mChannels reference see the
          // new order.
          mChannels.clear();
          mChannels.addAll(TemporaryChannels);
          
          if (DragCreator != null)
            DragCreator.DragFinished();
        }
        // Trim excess channels or pad with unused channels to the strip count.
        while (mChannels.size() > mNumberOfStrips)
          mChannels.remove(mChannels.size() - 1).Destruct();
        // Inserting from another frame lengthens the list; e.g. 2 strips inserted into 48 leave
        // 50, and the loop above destructs the last two. A same-frame replace near the end can
        // shorten the list, and unused strips refill it here.
        while (mChannels.size() < mNumberOfStrips)
          mChannels.add(new cUnusedChannel(cBankStripInternalFrame.this, 0, miLiveSystemManager));
        
        // Layout, surface config and scanned-item visibility are refreshed in this order after the
        // list settles.
        BuildLayerPanels(true); // Update mChannels.
        InformSurfaceOfStripConfigChange();
        ResetScannedItemsVisible();
      }
      else
        event.rejectDrop();
    }
    
    /**
     * Accepts either the single-channel flavour or the block flavour, each only with a copy or
     * move action. If building the single-channel flavour fails, the check falls through to the
     * block flavour.
     */
    public boolean isDropAcceptable(DropTargetDropEvent event)
    {
      try
      {
        DataFlavor ChannelFlavor = new DataFlavor(cChannelTransferHandler.mMimeType);
        if ((event.getTransferable().isDataFlavorSupported(ChannelFlavor)) && ((event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0))
        {
          return true;// We only want the copy and move drop actions.
        }
      }
      catch (ClassNotFoundException ex)
      {
        ex.printStackTrace();
      }
      
      if (event.getTransferable().isDataFlavorSupported(cChannelBlockTransferHandler.mChannelBlockFlavor))
        if ((event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0)// We only want the copy and move drop actions.
          return true;
      
      return false;
    }
  }

  /**
   * Routes a change event to RebuildChannels, which moves the rebuild onto the event dispatch
   * thread.
   */
  private class cRemoteChangeListener implements ChangeListener
  {
    @Override
    public void stateChanged(ChangeEvent e)
    {
      
      cBankStripInternalFrame.this.RebuildChannels();
    }
  }
  
  private class cBankStripConfigChangeListener implements ChangeListener
  {
    @Override
    public void stateChanged(ChangeEvent e)
    {
      // Only events whose source is this frame's bank are handled. The update is queued on the
      // event dispatch thread and skipped if the frame is destroyed before it runs.
      if (e.getSource() instanceof cBankSwitcherMess.eBank)
        if (((cBankSwitcherMess.eBank)e.getSource()) == mBank)
          SwingUtilities.invokeLater(new Runnable()
            {
              @Override
              public void run()
              {
                if (cBankStripInternalFrame.this.HaveWeBeenDestroyedYet())
                  return;
                UpdateChannelsUsingNewBankStripConfig();
              }
            });
    }
  }
  
  private class cLayerTabChangedListener implements ChangeListener
  {
    @Override
    public void stateChanged(ChangeEvent e)
    {
      // Each layer tab switch resets the glass pane's start point.
      cBankStripInternalFrame.this.GetGlassPane().ResetStartPoint();
    }
  }
}
