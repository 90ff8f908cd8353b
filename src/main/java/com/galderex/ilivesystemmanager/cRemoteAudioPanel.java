/*
 * Shows the channels of the remote audio option card fitted in one slot (OCA or OCB) of a stagebox
 * as a grid of bordered labels, and turns clicks and drag-and-drop on those labels into patching
 * requests. The constructor reads the card from the discovery object's card manager and computes
 * the assignable, sourceable and combined channel ranges. It then builds a layout chosen by card
 * type and attaches listeners, an order that matters because the listeners walk the label array
 * the layout creates. Clicking or dragging over a label wraps its channel number in a
 * cRemoteAudioChannel and passes it to the parent window; dropping a mixer channel passes an audio
 * source instead. A Mini Multi-Out card also gets eight Aviom network objects linked to the
 * stagebox's setup object, which Destruct unregisters.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSource.eSourceType;
import com.galderex.ilive.cAviomNetObject;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eOCType;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eOptionCard;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eRABType;
import com.galderex.ilivesystemmanager.cInputOutputInternalWindow.eAssignState;
import com.galderex.ilivesystemmanager.cRAChannelLabel.eRALabelPaintStates;
import com.galderex.ilivesystemmanager.cRAChannelLabel.iRAChannelLabelParent;
import com.galderex.ilivesystemmanager.cUserInterface.eDragAndDropMode;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cRemoteAudioPanel extends JPanel implements iIOPanel, iRAChannelLabelParent
{

    /**
     * Size of the Aviom object array built for a Mini Multi-Out card; at two channels per object
     * this covers its 16 Aviom channel labels.
     */
    private static final int NUMBER_OF_AVIOM_OBJECTS_PER_MMO_CARD = 8;

    protected ciLiveSystemManager miLiveSystemManager;

    protected cUnitDiscoveryObjectBase mUnitDiscoveryObject;

    protected eOCType mOCType;

    private cRemoteAudioCard mRemoteAudioCard;

    /**
     * Channel range that outputs can be assigned to; a negative first channel means the card has
     * none, which the constructor checks for when deriving mMinChannel.
     */
    protected final int mMaxAssignableChannel;
    protected final int mMinAssignableChannel;

    /**
     * Channel range that can act as a source; a negative first channel means the card has none.
     */
    protected final int mMaxSourceableChannel;
    protected final int mMinSourceableChannel;

    /**
     * Combined span of both ranges, covering one label per channel number from mMinChannel to
     * mMaxChannel inclusive.
     */
    protected final int mMinChannel;
    protected final int mMaxChannel;

    /**
     * Label at index i shows channel i + mMinChannel; stays null when no card is fitted, because
     * only the card-specific builders create it.
     */
    protected cRAChannelLabel[] mRemoteChannelLabels;

    protected cInputOutputInternalWindow mParent;

    /**
     * Read once in the constructor; it gates ClearPainting and AddListeners, which would otherwise
     * walk a label array that was never created.
     */
    private boolean mCardPresent;

    /**
     * One adapter instance is shared by every channel label; it finds the clicked label from the
     * event source.
     */
    private cRemoteAudioChannelClickedMouseAdapter mRemoteChannelClickedMouseAdapter = new cRemoteAudioChannelClickedMouseAdapter();

    private cRemoteAudioDropTargetAdapter mRemoteAudioDropTargetAdapter = new cRemoteAudioDropTargetAdapter();

    private cOutputAssignmentModeChangeListener mOutputAssignmentModeChangeListener;

    /**
     * Covers the whole panel rather than single labels; it is switched on and off by
     * cOutputAssignmentModeChangeListener.
     */
    private DropTarget mDropTarget;

    // Aviom objects
    private boolean mHasAviomObjects;
    /**
     * Only filled for a Mini Multi-Out card; each entry must be unregistered in Destruct.
     */
    private cAviomNetObject[] mAviomNetObjects;

    /**
     * Used by dragOver to decide which input channels this panel accepts: box 0 takes inputs below
     * 64, any other box takes inputs from 64 up.
     */
    private final int mBoxNumber;

    /**
     * The discovery object must be a cStageBoxDiscoveryObject, since both the range logic and
     * GetRemoteAudioChannelObject cast it and would throw a ClassCastException for any other type.
     */
    public cRemoteAudioPanel(ciLiveSystemManager LiveSystemManager, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, cInputOutputInternalWindow Parent, eOCType OCType, final int BoxNumber)
    {
        miLiveSystemManager = LiveSystemManager;
        mUnitDiscoveryObject = UnitDiscoveryObjectBase;
        mParent = Parent;
        mOCType = OCType;
        mRemoteAudioCard = UnitDiscoveryObjectBase.GetCardManager().GetRemoteAudioCard();
        mCardPresent = mRemoteAudioCard.IsFitted(mOCType);
        mBoxNumber = BoxNumber;

        // For the main box's OCA slot with an ACE surface linked to RAB2 port B, the assignable
        // range comes from the static OCA helpers instead of the fitted card.
        if ((!(((cStageBoxDiscoveryObject)mUnitDiscoveryObject).GetSlaveStageBox())) &&                             // Is main box
                (OCType == eOCType.OCA) &&                                                                          // Is in OCA
                (LiveSystemManager.GetOptionCardManager().IsAceLinkedSurfaceRAB2PortB()))                           // ACE linked to RAB2 port B
        {
            // The static lookup is driven by the slave number, the box type and RAB2, with the
            // ETHERSOUND card type passed in regardless of which card is fitted.
            mMinAssignableChannel = cRemoteAudioCard.GetOCAFirstAssignableChannel(cOptionCardIdentity.eOptionCard.ETHERSOUND, 
                ((cStageBoxDiscoveryObject)UnitDiscoveryObjectBase).GetSlaveNumber(), UnitDiscoveryObjectBase.GetDRBoxType(), eRABType.RAB2);
            mMaxAssignableChannel = cRemoteAudioCard.GetOCALastAssignableChannel(cOptionCardIdentity.eOptionCard.ETHERSOUND, 
                ((cStageBoxDiscoveryObject)UnitDiscoveryObjectBase).GetSlaveNumber(), UnitDiscoveryObjectBase.GetDRBoxType(), eRABType.RAB2);
        }
        else
        {
            mMinAssignableChannel = mRemoteAudioCard.GetFirstAssignableChannel(mOCType);
            mMaxAssignableChannel = mRemoteAudioCard.GetLastAssignableChannel(mOCType);
        }
        // The sourceable range always comes from the fitted card, even in the ACE case above.
        mMinSourceableChannel = mRemoteAudioCard.GetFirstSourceableChannel(mOCType);
        mMaxSourceableChannel = mRemoteAudioCard.GetLastSourceableChannel(mOCType);

        // A negative first channel marks a missing range, so the other range's start is used; for
        // example, assignable -1 and sourceable 0 to 31 gives mMinChannel 0.
        if (mMinAssignableChannel < 0)
        {
            mMinChannel = mMinSourceableChannel;
        }
        else if (mMinSourceableChannel < 0)
        {
            mMinChannel = mMinAssignableChannel;
        }
        else
        {
            mMinChannel = Math.min(mMinAssignableChannel, mMinSourceableChannel);
        }   
        // No negative check is needed for the maximum: with assignable last -1 and sourceable last
        // 31, Math.max still yields 31.
        mMaxChannel = Math.max(mMaxAssignableChannel, mMaxSourceableChannel);

        // CreatePanel must run before AddListeners, because AddListeners attaches a listener to
        // each label CreatePanel made.
        CreatePanel();
        AddListeners();
    }
    
    /**
     * Unregisters and drops each Aviom object; the null checks make it a no-op for cards that
     * never created them and on a second call.
     */
    @Override
    public void Destruct()
    {
        if (mAviomNetObjects != null)
        {
            for (int i = 0; i < mAviomNetObjects.length; i++)
            {
                if (mAviomNetObjects[i] != null)
                {
                    mAviomNetObjects[i].Unregister();
                    mAviomNetObjects[i] = null;
                }
            }
            mAviomNetObjects = null;
        }
    }

    /**
     * Picks the layout builder from the fitted card type; each builder fills mRemoteChannelLabels
     * except the ADAT one, and the default case adds nothing.
     */
    protected void CreatePanel()
    {
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        // With no card fitted the panel only shows a text label and no channel labels are created.
        if (mCardPresent)
        {
            // The five networked card types share one plain eight-column grid layout.
            switch (mRemoteAudioCard.GetOptionCard(mOCType))
            {
                case ETHERSOUND:
                case UMAN:
                case DANTE:
                case ROCKNET:
                case WAVES:
                    CreateEtherSoundPanel();
                    break;
                case ACE:
                    CreateAcePanel();
                    break;
                case ADAT:
                    CreateADATPanel();
                    break;
                case MADI:
                    CreateMADIPanel();
                    break;
                case MINI_MULTI_OUT:
                    CreateMiniMultiOutPanel();
                    break;
                default:
                    break;
            }
        }
        else
        {
            // Add text to fill out the box 
            add(new JLabel("Option card not fitted"));
        }
    }

    /**
     * Lays out one label per channel in rows of eight inside a transparent inner panel; for
     * example, mMinChannel 0 and mMaxChannel 63 give 64 labels in 8 rows.
     */
    private void CreateEtherSoundPanel()
    {
        // Create channel number indicators.
        mRemoteChannelLabels = new cRAChannelLabel[mMaxChannel - mMinChannel + 1];

        // create a panel to hold all the channels                
        JPanel ESChannelsPanel = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(ESChannelsPanel);

        // Layout
        GridBagConstraints GBConst = new GridBagConstraints();
        // The outer panel also needs a GridBagLayout so the constraints given to the final add are
        // honoured.
        setLayout(new GridBagLayout());

        for (int i = 0; i < mRemoteChannelLabels.length; i++)
        {
            // Label text is one-based while the stored channel number is zero-based: with
            // mMinChannel 0, index 9 shows "10" and holds channel 9.
            mRemoteChannelLabels[i] = new cRAChannelLabel(this, "" + ((i + mMinChannel) + 1), (i + mMinChannel), true, true);
            mRemoteChannelLabels[i].setBorder(BorderFactory.createLineBorder(Color.BLACK));

            // Index 9 lands at column 1, row 1; the constraint object is reused, so every field is
            // reset on each pass.
            GBConst.gridx = i % 8;
            GBConst.gridy = i / 8;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.BOTH;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1;
            GBConst.weighty = 1;

            ESChannelsPanel.add(mRemoteChannelLabels[i], GBConst);
        }

        // The single inner panel fills the outer one and grows with it.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;

        add(ESChannelsPanel, GBConst);

    }

    /**
     * Builds the same eight-column channel grid as the networked cards, one label per channel in
     * the combined range.
     */
    private void CreateAcePanel()
    {
        // Create channel number indicators.
        mRemoteChannelLabels = new cRAChannelLabel[mMaxChannel - mMinChannel + 1];

        // create a panel to hold all the channels                
        JPanel ACEChannelsPanel = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(ACEChannelsPanel);

        // Layout
        GridBagConstraints GBConst = new GridBagConstraints();
        setLayout(new GridBagLayout());

        for (int i = 0; i < mRemoteChannelLabels.length; i++)
        {
            mRemoteChannelLabels[i] = new cRAChannelLabel(this, "" + ((i + mMinChannel) + 1), (i + mMinChannel), true, true);
            mRemoteChannelLabels[i].setBorder(BorderFactory.createLineBorder(Color.BLACK));

            GBConst.gridx = i % 8;
            GBConst.gridy = i / 8;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.BOTH;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1;
            GBConst.weighty = 1;

            ACEChannelsPanel.add(mRemoteChannelLabels[i], GBConst);
        }

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;

        add(ACEChannelsPanel, GBConst);
    }

    private void CreateADATPanel()
    {

    }

    /**
     * Builds the same eight-column channel grid, one label per channel in the combined range.
     */
    private void CreateMADIPanel()
    {
        JPanel MADIChannelsPanel = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(MADIChannelsPanel);

        // Create channel number indicators.
        mRemoteChannelLabels = new cRAChannelLabel[mMaxChannel - mMinChannel + 1];

        // Layout
        GridBagConstraints GBConst = new GridBagConstraints();
        setLayout(new GridBagLayout());

        for (int i = 0; i < mRemoteChannelLabels.length; i++)
        {
            mRemoteChannelLabels[i] = new cRAChannelLabel(this, "" + ((i + mMinChannel) + 1), (i + mMinChannel), true, true);
            mRemoteChannelLabels[i].setBorder(BorderFactory.createLineBorder(Color.BLACK));

            GBConst.gridx = i % 8;
            GBConst.gridy = i / 8;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.BOTH;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1;
            GBConst.weighty = 1;

            MADIChannelsPanel.add(mRemoteChannelLabels[i], GBConst);
        }

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;

        add(MADIChannelsPanel, GBConst);

    }

    /**
     * Creates eight Aviom objects and queues a parameter link from the stagebox setup object to
     * each, then builds 56 labels in four groups: 24 ADAT, 8 IDR A, 8 IDR B and 16 Aviom.
     */
    private void CreateMiniMultiOutPanel()
    {
        final int NumberOfADATChannels = 24;
        final int NumberOfIDRAChannels = 8;
        final int NumberOfIDRBChannels = 8;
        final int NumberOfAviomChannels = 16;
        int i, ArrayIndex;

        // Only this builder sets the flag, so HasAviomNetObjects is false for every other card
        // type.
        mHasAviomObjects = true;
        mAviomNetObjects = new cAviomNetObject[NUMBER_OF_AVIOM_OBJECTS_PER_MMO_CARD];
        for (i = 0; i < mAviomNetObjects.length; i++)
        {
            // The object name includes the slot name and bit index, so each slot and bit gets its
            // own name; the same name becomes the link destination below.
            String ObjectName = String.format("Aviom Bit Control MMO Option Slot %s Bit %d", mOCType.mName, i);
            mAviomNetObjects[i] = new cAviomNetObject(miLiveSystemManager.GetAHNet(), ObjectName, 2, false,
                    miLiveSystemManager.GetTraceManager(), i);
        }
        // Link each Aviom object to the stagebox's Mini Multi-Out setup object
        String Prefix = "Stagebox";
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // The source path is the stagebox host name joined to a setup name ending with the first
        // character of the slot name.
        String Path = mUnitDiscoveryObject.GetHostName() + String.format("Mini Multi-Out Setup, %s Option Card %s", Prefix, mOCType.mName.charAt(0));

        // One link per Aviom object, all from the same source path and parameter to each object's
        // own name.
        for (i = 0; i < mAviomNetObjects.length; i++)
        {
            // Setup expanded parameter linking command
            ParameterLinkingCommand.mSourcePath = Path;
            // Source and destination use the same parameter number, and the last field is given
            // 0xFF.
            ParameterLinkingCommand.mSourceParameter = 0x8000;
            ParameterLinkingCommand.mDestinationPath = mAviomNetObjects[i].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            ParameterLinkingCommand.mSyncToSource = 0xFF;

            // Add it to the list of commands to be sent
            miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // The four loops below fill 56 slots, so the combined range must span at least 56 channels
        // or the array index overflows.
        mRemoteChannelLabels = new cRAChannelLabel[mMaxChannel - mMinChannel + 1];

        // Create channel number indicators.
        for (i = 0, ArrayIndex = 0; i < NumberOfADATChannels; i++)
        {
            // ArrayIndex keeps the stored channel number continuous across all four groups, even
            // where the displayed text restarts.
            mRemoteChannelLabels[ArrayIndex] = new cRAChannelLabel(this, "" + ((i + mMinChannel) + 1), (ArrayIndex + mMinChannel), false, true);
            mRemoteChannelLabels[ArrayIndex].setBorder(BorderFactory.createLineBorder(Color.BLACK));

            cUtilityMethods.SetRigidSize(mRemoteChannelLabels[ArrayIndex], 22, 20);

            ArrayIndex++;
        }

        for (i = 0; i < NumberOfIDRAChannels; i++)
        {
            // IDR A text restarts at the group start, so with mMinChannel 0 it reads A-1 to A-8
            // while the stored channels are 24 to 31.
            mRemoteChannelLabels[ArrayIndex] = new cRAChannelLabel(this, "A-" + ((i + mMinChannel) + 1), (ArrayIndex + mMinChannel), false, true);
            mRemoteChannelLabels[ArrayIndex].setBorder(BorderFactory.createLineBorder(Color.BLACK));

            cUtilityMethods.SetRigidSize(mRemoteChannelLabels[ArrayIndex], 22, 20);

            ArrayIndex++;
        }

        for (i = 0; i < NumberOfIDRBChannels; i++)
        {
            // IDR B reads B-1 to B-8 with mMinChannel 0, holding stored channels 32 to 39.
            mRemoteChannelLabels[ArrayIndex] = new cRAChannelLabel(this, "B-" + ((i + mMinChannel) + 1), (ArrayIndex + mMinChannel), false, true);
            mRemoteChannelLabels[ArrayIndex].setBorder(BorderFactory.createLineBorder(Color.BLACK));

            cUtilityMethods.SetRigidSize(mRemoteChannelLabels[ArrayIndex], 22, 20);

            ArrayIndex++;
        }

        for (i = 0; i < NumberOfAviomChannels; i++)
        {
            // Aviom labels restart their displayed numbers at 1 with mMinChannel 0 but hold stored
            // channels 40 to 55, which GetAviomNetObjectForChannel maps to objects in pairs.
            mRemoteChannelLabels[ArrayIndex] = new cRAChannelLabel(this, "" + ((i + mMinChannel) + 1), (ArrayIndex + mMinChannel), false, true);
            mRemoteChannelLabels[ArrayIndex].setBorder(BorderFactory.createLineBorder(Color.BLACK));

            cUtilityMethods.SetRigidSize(mRemoteChannelLabels[ArrayIndex], 22, 20);

            ArrayIndex++;
        }

        // Now create panels to add the channels to
        JPanel ADATChannels = new JPanel(new GridLayout(4, 6));
        // Each grid matches its group size: 4x6 holds 24 ADAT labels, 4x2 holds 8, and 4x4 holds
        // 16.
        JPanel IDRAChannels = new JPanel(new GridLayout(4, 2));
        JPanel IDRBChannels = new JPanel(new GridLayout(4, 2));
        JPanel AviomChannels = new JPanel(new GridLayout(4, 4));

        // Add borders to the panels                
        ADATChannels.setBorder(BorderFactory.createLineBorder(Color.ORANGE, 2));
        IDRAChannels.setBorder(BorderFactory.createLineBorder(Color.ORANGE, 2));
        IDRBChannels.setBorder(BorderFactory.createLineBorder(Color.ORANGE, 2));
        AviomChannels.setBorder(BorderFactory.createLineBorder(Color.ORANGE, 2));

        // Add the channels to their appropriate panels.
        for (i = 0; i < NumberOfADATChannels; i++)
        {
            // Label array slices are copied into the groups in the same order the four creation
            // loops used.
            ADATChannels.add(mRemoteChannelLabels[i]);
        }

        for (i = NumberOfADATChannels; i < (NumberOfADATChannels + NumberOfIDRAChannels); i++)
        {
            IDRAChannels.add(mRemoteChannelLabels[i]);
        }

        for (i = (NumberOfADATChannels + NumberOfIDRAChannels); i < (NumberOfADATChannels + NumberOfIDRAChannels + NumberOfIDRBChannels); i++)
        {
            IDRBChannels.add(mRemoteChannelLabels[i]);
        }

        for (i = (NumberOfADATChannels + NumberOfIDRAChannels + NumberOfIDRBChannels); i < (NumberOfADATChannels + NumberOfIDRAChannels + NumberOfIDRBChannels + NumberOfAviomChannels); i++)
        {
            AviomChannels.add(mRemoteChannelLabels[i]);
        }

        // Create the panel to hold it all!
        JPanel MMOPanel = new JPanel(new GridBagLayout());
        // The panel is opaque with the default background, unlike the transparent inner panels of
        // the other layouts.
        MMOPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        // Now put it together
        GridBagConstraints GBConst = new GridBagConstraints();
        // Row 0 holds the card image spanning all four group columns.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 4;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        MMOPanel.add(new JLabel(new ImageIcon(miLiveSystemManager.GetImageManager().mIOCardImages.mMiniMultiOut)), GBConst);

        // Row 1 holds the four groups side by side with no fill, so each keeps the rigid label
        // size of 22 by 20; the left insets space them under the image.
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(0, 45, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        MMOPanel.add(ADATChannels, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(0, 25, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        MMOPanel.add(IDRAChannels, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(0, 19, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        MMOPanel.add(IDRBChannels, GBConst);

        GBConst.gridx = 3;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(0, 0, 0, 0);
        // Zero weight keeps the Aviom column from taking spare space.
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        MMOPanel.add(AviomChannels, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        // The whole assembly is added to this panel as one child.
        add(MMOPanel, GBConst);
    }

    @Override
    public JComponent AsComponent()
    {
        return this;
    }

    @Override
    public int GetMaxChannel()
    {
        return mMaxChannel;
    }

    @Override
    public int GetMinAssignable()
    {
        return mMinAssignableChannel;
    }

    @Override
    public int GetMinChannel()
    {
        return mMinChannel;
    }

    @Override
    public int GetMinSourceable()
    {
        return mMinSourceableChannel;
    }

    /**
     * True only after the Mini Multi-Out layout was built.
     */
    @Override
    public boolean HasAviomNetObjects()
    {
        return mHasAviomObjects;
    }

    /**
     * Maps a channel to the Aviom object that covers it, returning null for any other card type,
     * for channels below the first Aviom label, and past the last object.
     */
    @Override
    public cAviomNetObject GetAviomNetObjectForChannel(int Channel)
    {
        if (mRemoteAudioCard.GetOptionCard(mOCType) != eOptionCard.MINI_MULTI_OUT)
        {
            miLiveSystemManager.GetTraceManager().Trace("Option card has no aviom objects");

            return null;
        }

        // Channels 0 to 39 are the 24 ADAT and 16 IDR labels, which have no Aviom object.
        if (Channel < 40)
        {
            return null;
        }
        
        try
        {
            // Two channels share one object: 40 and 41 give object 0, 54 and 55 give object 7, and
            // 56 gives index 8, which is caught and returns null.
            return mAviomNetObjects[(Channel -40) / 2];
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            return null;
        }
    }

    /**
     * Marks one label as an input and repaints right away.
     */
    @Override
    public void PaintInput(int Connection)
    {
        PaintInput(Connection, true);
    }

    @Override
    public void PaintInput(int Connection, boolean ImmediateRepaint)
    {
        // Connection is used directly as an array index here, with no offset by mMinChannel.
        mRemoteChannelLabels[Connection].SetPaintState(eRALabelPaintStates.INPUT, false);

        // Passing false lets a caller mark several labels and repaint once at the end.
        if (ImmediateRepaint)
        {
            repaint();
        }
    }

    @Override
    public void PaintStereoInput(int LeftConnection, int RightConnection)
    {
        PaintStereoInput(LeftConnection, RightConnection, true);
    }

    @Override
    public void PaintStereoInput(int LeftConnection, int RightConnection, boolean ImmediateRepaint)
    {
        // Both connections are used directly as array indices.
        mRemoteChannelLabels[LeftConnection].SetPaintState(eRALabelPaintStates.INPUT, false);
        mRemoteChannelLabels[RightConnection].SetPaintState(eRALabelPaintStates.INPUT, false);

        if (ImmediateRepaint)
        {
            repaint();
        }
    }

    @Override
    public void PaintOutput(int Connection)
    {
        PaintOutput(Connection, true);
    }

    /**
     * Uses the single-argument SetPaintState, unlike the input and stereo variants that pass
     * false.
     */
    @Override
    public void PaintOutput(int Connection, boolean ImmediateRepaint)
    {
        mRemoteChannelLabels[Connection].SetPaintState(eRALabelPaintStates.OUTPUT);

        if (ImmediateRepaint)
        {
            repaint();
        }
    }

    @Override
    public void PaintStereoOutput(int LeftConnection, int RightConnection)
    {
        PaintStereoOutput(LeftConnection, RightConnection, true);
    }

    @Override
    public void PaintStereoOutput(int LeftConnection, int RightConnection, boolean ImmediateRepaint)
    {
        // The stereo output variant receives channel numbers and converts them to array indices;
        // with mMinChannel 8, channels 10 and 11 become indices 2 and 3.
        LeftConnection -= mMinChannel;
        RightConnection -= mMinChannel;

        mRemoteChannelLabels[LeftConnection].SetPaintState(eRALabelPaintStates.OUTPUT, false);
        mRemoteChannelLabels[RightConnection].SetPaintState(eRALabelPaintStates.OUTPUT, false);

        if (ImmediateRepaint)
        {
            repaint();
        }
    }

    @Override
    public void ClearPainting()
    {
        // Without a card the label array was never created, so there is nothing to clear.
        if (mCardPresent)
        {
            for (int i = 0; i < mRemoteChannelLabels.length; i++)
            {
                mRemoteChannelLabels[i].ClearPainting();
            }
        }
    }

    // Listeners and handlers
    private void AddListeners()
    {
        // Wires up only when a card is fitted, because the label array and drop target depend on
        // it.
        if (mCardPresent)
        {
            for (int i = 0; i < mRemoteChannelLabels.length; i++)
            {
                mRemoteChannelLabels[i].addMouseListener(mRemoteChannelClickedMouseAdapter);
            }

            // The listener must exist before it is registered and invoked below.
            mOutputAssignmentModeChangeListener = new cOutputAssignmentModeChangeListener();

            // The drop target must be created before the listener runs, since stateChanged calls
            // setActive on it.
            mDropTarget = new DropTarget(this, mRemoteAudioDropTargetAdapter);

            mParent.AddAssignmentModeStateChangeListener(mOutputAssignmentModeChangeListener);
            // Calling the listener once here makes the drop target's active state match the
            // parent's current assign state before any change event arrives.
            mOutputAssignmentModeChangeListener.stateChanged(new ChangeEvent(this));
        }
    }

    /**
     * Enables the drop target only while the window is in single assign mode.
     */
    private class cOutputAssignmentModeChangeListener implements ChangeListener
    {

        /**
         * Re-evaluated on each assign-mode change, so drops are accepted only while the parent is
         * in single-assign mode.
         */
        @Override
        public void stateChanged(ChangeEvent e)
        {
            mDropTarget.setActive(mParent.GetAssignState() == eAssignState.SINGLE_ASSIGN);
        }

    }

    /**
     * Handles drags over the panel: dragOver forwards the label under the cursor to the parent as
     * a selection, and drop turns the dragged mixer channel into an audio source.
     */
    private class cRemoteAudioDropTargetAdapter extends DropTargetAdapter
    {

        /**
         * Converts the dragged channel strip into a cAudioSource by strip type and hands it to the
         * parent; drops outside IO patch mode are rejected, and failures to read the data are
         * ignored.
         */
        @Override
        public void drop(DropTargetDropEvent dtde)
        {
            // Get the dragging mode.
            eDragAndDropMode DragMode = miLiveSystemManager.GetUserInterface().GetDragAndDrop();

            // Check that the mode is IO patch.
            if (DragMode != eDragAndDropMode.IO_PATCH)
            {
                // Outside IO patch mode the drop is refused so nothing is patched.
                dtde.rejectDrop();
                return;
            }

            // An unsupported flavour simply returns from the handler below.
            Transferable T = dtde.getTransferable();

            try
            {
                // Bail immediately if the type isn't supported.
                if (!T.isDataFlavorSupported(new DataFlavor(cChannelTransferHandler.mMimeType)))
                {
                    return;
                }

                // Get the dragged object.
                cChannelBase ChannelTransferred = (cChannelBase)T.getTransferData(new DataFlavor(cChannelTransferHandler.mMimeType));
                // The transfer also carries a flag saying which side of a stereo strip was
                // grabbed, used to choose the left or right leg.
                boolean RightHandSide = (boolean)T.getTransferData(cChannelTransferHandler.RightHandSideBoolean);

                // Set the audio source from the dragged channel.
                switch (ChannelTransferred.mChannelStripType)
                {
                    case INPUT_CHANNEL:
                        // Input numbers wrap at 64, so input 70 becomes direct output 6; this
                        // matches the split dragOver uses between box 0 and other boxes.
                        mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_DIRECT_OUTS, (ChannelTransferred.mChannelNumber % 64)));
                        break;
                    case MONO_GROUP_CHANNEL:
                        // Mono strips use their number within their own type as the source number.
                        mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_MONO_GROUP_OUTS, ((cMonoMixChannel)ChannelTransferred).GetChannelNumberInType()));
                        break;
                    case STEREO_GROUP_CHANNEL:
                        // Stereo strips map to two consecutive sources: strip 3 gives 6 for the
                        // left side and 7 for the right.
                        if (RightHandSide)
                        {
                            mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_STEREO_GROUP_OUTS, (((cStereoMixChannel)ChannelTransferred).GetChannelNumberInType() * 2 + 1)));
                        }
                        else
                        {
                            mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_STEREO_GROUP_OUTS, (((cStereoMixChannel)ChannelTransferred).GetChannelNumberInType() * 2)));
                        }
                        break;
                    case MONO_AUX_CHANNEL:
                        mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_MONO_AUX_OUTS, ((cMonoMixChannel)ChannelTransferred).GetChannelNumberInType()));
                        break;
                    case STEREO_AUX_CHANNEL:
                        if (RightHandSide)
                        {
                            mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_STEREO_AUX_OUTS, (((cStereoMixChannel)ChannelTransferred).GetChannelNumberInType() * 2 + 1)));
                        }
                        else
                        {
                            mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_STEREO_AUX_OUTS, (((cStereoMixChannel)ChannelTransferred).GetChannelNumberInType() * 2)));
                        }
                        break;
                    case MAIN_CHANNEL:
                        mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_MAIN_OUTS, ((cMonoMixChannel)ChannelTransferred).GetChannelNumberInType()));
                        break;
                    case MONO_MATRIX_CHANNEL:
                        mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_MONO_MATRIX_OUTS, ((cMonoMixChannel)ChannelTransferred).GetChannelNumberInType()));
                        break;
                    case STEREO_MATRIX_CHANNEL:
                        if (RightHandSide)
                        {
                            mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_STEREO_MATRIX_OUTS, (((cStereoMixChannel)ChannelTransferred).GetChannelNumberInType() * 2 + 1)));
                        }
                        else
                        {
                            mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_STEREO_MATRIX_OUTS, (((cStereoMixChannel)ChannelTransferred).GetChannelNumberInType() * 2)));
                        }
                        break;
                    case MONO_WEDGE_CHANNEL:
                        mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_MONO_WEDGE, ((cMonitorChannel)ChannelTransferred).GetChannelNumberInType()));
                        break;
                    case STEREO_WEDGE_CHANNEL:
                        if (RightHandSide)
                        {
                            mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_STEREO_WEDGE, (((cMonitorChannel)ChannelTransferred).GetChannelNumberInType() * 2 + 1)));
                        }
                        else
                        {
                            mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_STEREO_WEDGE, (((cMonitorChannel)ChannelTransferred).GetChannelNumberInType() * 2)));
                        }
                        break;
                    case MONO_IEM_CHANNEL:
                        mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_MONO_IEM, ((cMonitorChannel)ChannelTransferred).GetChannelNumberInType()));
                        break;
                    case STEREO_IEM_CHANNEL:
                        if (RightHandSide)
                        {
                            mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_STEREO_IEM, (((cMonitorChannel)ChannelTransferred).GetChannelNumberInType() * 2 + 1)));
                        }
                        else
                        {
                            mParent.SetAudioSource(new cAudioSource(eSourceType.SOURCE_STEREO_IEM, (((cMonitorChannel)ChannelTransferred).GetChannelNumberInType() * 2)));
                        }
                        break;
                    default:
                        break;
                }
            }
            catch (ClassNotFoundException | UnsupportedFlavorException | IOException e)
            {
            }
        }

        /**
         * Resetting the last label lets re-entering the same label notify the parent again.
         */
        @Override
        public void dragExit(DropTargetEvent dte)
        {
            LastNumberSent = -1;
        }

        /**
         * Index of the label last forwarded to the parent, or -1 when none has been since the drag
         * entered.
         */
        int LastNumberSent = -1;

        /**
         * Filters the drag, then finds the label under the cursor and notifies the parent once per
         * newly entered label, so moving within one label sends nothing more.
         */
        @Override
        public void dragOver(DropTargetDragEvent dtde)
        {
            // Get the dragging mode.
            eDragAndDropMode DragMode = miLiveSystemManager.GetUserInterface().GetDragAndDrop();

            // Check that the mode is IO patch.
            if (DragMode != eDragAndDropMode.IO_PATCH)
            {
                dtde.rejectDrag();
                return;
            }

            try
            {
                // The DataFlavor constructor can throw ClassNotFoundException, which is swallowed
                // and lets the checks below run.
                if (!dtde.getTransferable().isDataFlavorSupported(new DataFlavor(cChannelTransferHandler.mMimeType)))
                {
                    dtde.rejectDrag();

                    return;
                }
            }
            catch (ClassNotFoundException e)
            {
            }

            // Check the type of the channel being dragged and act appropriately.
            Transferable T = dtde.getTransferable();

            try
            {
                // Flavour and strip-type checks run again here; any exception while reading the
                // data is swallowed.
                if (T.isDataFlavorSupported(new DataFlavor(cChannelTransferHandler.mMimeType)))
                {
                    // Fetch the transferred channel.
                    cChannelBase ChannelTransferred = (cChannelBase)T.getTransferData(new DataFlavor(cChannelTransferHandler.mMimeType));

                    // Identify the type of the dragged channel.
                    switch (ChannelTransferred.mChannelStripType)
                    {
                        // Inputs are only accepted from the matching box.
                        case INPUT_CHANNEL:
                            // Inputs below 64 are accepted only over box 0 and higher ones only
                            // over other boxes; for example, input 70 over box 0 is rejected.
                            if (ChannelTransferred.mChannelNumber < 64)
                            {
                                if (mBoxNumber > 0)
                                {
                                    dtde.rejectDrag();
                                    return;
                                }
                            }
                            else
                            {
                                if (mBoxNumber == 0)
                                {
                                    dtde.rejectDrag();
                                    return;
                                }
                            }
                            break;
                        // Effects strips are rejected, but since the break does not return, the
                        // label search below still runs for them.
                        case MONO_FX_CHANNEL:
                        case STEREO_FX_CHANNEL:
                        case FX_RETURN_CHANNEL:
                            dtde.rejectDrag();
                            break;

                        default:
                            break;
                    }

                }
            }
            catch (Exception e)
            {
            }

            // Find the remote audio being entered.
            for (int i = 0; i < mRemoteChannelLabels.length; i++)
            {
                // dtde.getLocation() is in this panel's coordinates, so it is converted into the
                // label's own coordinates before the test.
                if (mRemoteChannelLabels[i].contains(SwingUtilities.convertPoint(cRemoteAudioPanel.this, dtde.getLocation(), mRemoteChannelLabels[i])))
                {
                    // Don't do anything if the mouse is still over the same label.
                    if (LastNumberSent == i)
                    {
                        return;
                    }
                    // Records the label before notifying so later events over the same label
                    // return early.
                    LastNumberSent = i;

                    // The label's stored channel number, not its array index, is what identifies
                    // the channel.
                    cRemoteAudioChannel RAChannel = GetRemoteAudioChannelObject(mRemoteChannelLabels[i].mRAChannelNum);
                    
                    // Only OCA and OCB slots notify the parent; unlike a click, the user interface
                    // is not told.
                    switch (mOCType)
                    {
                        case OCA:
                            mParent.RemoteAClicked(RAChannel);
                            break;

                        case OCB:
                            mParent.RemoteBClicked(RAChannel);
                            break;

                        default:
                            break;
                    }
                }
            }
        }

    }

    /**
     * Builds the channel descriptor from the card's current ranges, flagging whether the channel
     * can act as a source and whether it can be assigned, with the slave number as the rack.
     */
    protected cRemoteAudioChannel GetRemoteAudioChannelObject(int ChannelNum)
    {
        // The same slave number decides the main-box test below, where 0 means the main box.
        int Rack = ((cStageBoxDiscoveryObject)mUnitDiscoveryObject).GetSlaveNumber();
        // Ranges are re-read from the card here rather than taken from the cached fields; for
        // example, with sourceable 0 to 31 and assignable 32 to 63, channel 40 gets InSrc false
        // and OutSrc true if outputs are configurable.
        boolean InSrc = mUnitDiscoveryObject.GetCardManager().GetRemoteAudioCard().IsInputConfigurable(mOCType) &&
                (ChannelNum >= mUnitDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(mOCType)) &&
                (ChannelNum <= mUnitDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(mOCType));
        boolean OutSrc = mUnitDiscoveryObject.GetCardManager().GetRemoteAudioCard().IsOutputConfigurable(mOCType) &&
                (ChannelNum >= mUnitDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstAssignableChannel(mOCType)) &&
                (ChannelNum <= mUnitDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastAssignableChannel(mOCType));

        // if Main box and OCA and ACE fitted.
        if ((((cStageBoxDiscoveryObject)mUnitDiscoveryObject).GetSlaveNumber() == 0) && 
            (mOCType == eOCType.OCA) &&                             // Is OCA
            (miLiveSystemManager.GetOptionCardManager().IsAceLinkedSurfaceRAB2PortB()))                    // Is ACE in RAB2 B
        {
            // With ACE linked to RAB2 port B on the main box's OCA slot, every channel is treated
            // as assignable whatever the card's range says.
            OutSrc = true;
        }

        return new cRemoteAudioChannel(ChannelNum, Rack, mOCType, OutSrc, InSrc);
    }

    /**
     * Sets the parent's selected card and card type, then sends the clicked channel to both the
     * parent window and the user interface.
     */
    private class cRemoteAudioChannelClickedMouseAdapter extends MouseAdapter
    {

        @Override
        public void mousePressed(MouseEvent e)
        {
            // Set the selected card.
            switch (mRemoteAudioCard.GetOptionCard(mOCType))
            {
                case MINI_MULTI_OUT:
                    // Mini Multi-Out selects card ident 6 and every other card selects 0.
                    mParent.SetSelectedCardIdent(6);
                    break;
                default:
                    mParent.SetSelectedCardIdent(0);
                    break;
            }
            // Only the OCB slot passes its fitted card type; OCA always passes NOT_FITTED.
            if (mOCType == eOCType.OCB)
            {
                mParent.SetBodgeOCType(mRemoteAudioCard.GetOptionCard(mOCType));
            }
            else
            {
                mParent.SetBodgeOCType(eOptionCard.NOT_FITTED);
            }

            // Get the channel number.
            int Channel = ((cRAChannelLabel)e.getSource()).mRAChannelNum;
            // The source must be a cRAChannelLabel, which holds because the adapter is attached
            // only to the channel labels.
            cRemoteAudioChannel RAChannel = GetRemoteAudioChannelObject(Channel);

            // And hand it to the parent.
            switch (mOCType)
            {
                // A slot that is neither OCA nor OCB ignores the click after the card settings
                // above have been applied.
                case OCA:
                    mParent.RemoteAClicked(RAChannel);
                    miLiveSystemManager.GetUserInterface().RemoteAClicked(RAChannel);
                    break;

                case OCB:
                    mParent.RemoteBClicked(RAChannel);
                    miLiveSystemManager.GetUserInterface().RemoteBClicked(RAChannel);
                    break;

                default:
                    break;
            }
        }

    }
    
    /**
     * Starts a drag from a channel label only in IO patch mode, carrying the channel descriptor
     * and the label in a cESTransferHandler.
     */
    @Override
    public void DragGestureRecognized(DragGestureEvent dge, cRAChannelLabel RAChannelLabel)
    {
        if (miLiveSystemManager.GetUserInterface().GetDragAndDrop() != eDragAndDropMode.IO_PATCH)
        {
            return;
        }

        cRemoteAudioChannel RAChannel = GetRemoteAudioChannelObject(RAChannelLabel.mRAChannelNum);
        
        // A null cursor lets the drag system choose its default drag cursor.
        dge.startDrag(null, new cESTransferHandler(RAChannel, RAChannelLabel));
    }

}
