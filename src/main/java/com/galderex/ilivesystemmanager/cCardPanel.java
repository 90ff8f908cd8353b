/*
 * Draws one I/O card as a fixed-size Swing panel: the card picture, status LEDs placed over it at
 * hard-coded pixel positions, and coloured outlines around sockets that the patching window asks
 * to highlight. The constructor must run its steps in order: geometry and image are chosen from
 * the card ident (or a fixed expander layout), then the LEDs and Aviom net objects are built, then
 * link commands tie those objects to the unit's named audio objects, then one cXLR is made per
 * card socket, and finally mouse and drag-and-drop listeners are attached. A single connection
 * index is shared by mConnectionOrigins, mConnectionPaintAreas, mConnectionsToPaint and
 * mXLRSockets, and GetConnection turns a pixel into that index. Clicks and drags report the chosen
 * cXLR to the iCardPanelOwner, dropped mixer channels become cAudioSource assignments, and
 * Destruct releases the LEDs, switch models and Aviom objects.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAviomNetObject;
import com.galderex.ilive.cCard;
import com.galderex.ilive.cCardIdents;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.ciLiveIdentity;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The class cCardPanel is the JPanel that holds the image of the card and 
 * the XLRs and LEDs.
 */
public class cCardPanel extends JPanel implements
        iDragCreator, iIOPanel {

    /**
     * Thickness in pixels of each of the four strips that outline a highlighted socket; the
     * paint-area split subtracts it twice from the socket width, so a socket 50 pixels wide gets
     * top and bottom strips 46 pixels long.
     */
    private static final int PAINT_LINE_WIDTH = 2;
    //
    private cUnitDiscoveryObjectBase mUnitDiscoveryObjectBase;
    //
    private ciLiveSystemManager miLiveSystemManager;
    //
    private cIOCardImages mIOCardImages;
    /**
     * Owner that receives clicks, drag gestures and audio source choices, and supplies the
     * assignment state that gates drops; it must be set before AddListeners runs, because that
     * method registers a listener on it.
     */
    private iCardPanelOwner mParent;
    //
    private DragSource mDragSource;
    /**
     * Set only for input cards; it recognises copy drags on this panel and routes them to
     * cCardDragSourceListener.
     */
    private DragGestureRecognizer mDragGestureRecognizer;
    /**
     * Drop target for this panel. Empty slots and input cards get one that rejects everything;
     * output cards get cCardDropTargetAdapter. When a card is both, the output adapter is assigned
     * last and is the one held here. Its active flag follows the owner's assignment state through
     * cOutputAssignmentModeChangeListener.
     */
    private DropTarget mDropTarget;
    //
    protected Vector<cXLR> mXLRSockets;
    //
    protected int mNumberOfAviomNetObjects;
    /**
     * Four entries, one per bit-control value, for the two multi output idents (0x25 and 0xFE) and
     * null for every other card; CreateAssignments links each entry to the card's multi output
     * setup object.
     */
    protected cAviomNetObject[] mAviomNetObjects;
    //
    /** Current paint state of the card. */
    protected cInputOutputInternalWindow.ePaintStates mPaintState = cInputOutputInternalWindow.ePaintStates.NONE;
    /** Colours for the individual sockets of the card. */
    protected cInputOutputInternalWindow.ePaintStates[] mConnectionsToPaint;
    /**
     * For each connection, four rectangles (left, top, right and bottom strips of width
     * PAINT_LINE_WIDTH) that together form the outline that paint fills; indexed like
     * mConnectionOrigins.
     */
    protected Rectangle[][] mConnectionPaintAreas;
    /**
     * Slot index on the unit. Object paths built from it print it plus one with two digits, and
     * its parity picks between two alternate images for the 0x28 card and for the expander layout.
     */
    protected int mSlotID;
    /**
     * Card ident from cCard.GetCardIdent(); every per-card switch in this class keys on it, and 0
     * means no card in the slot.
     */
    protected int mCardType;
    private cCard mCard;
    /**
     * True when the unit's box type reports IsMixRack. It selects the vertical images and layouts,
     * the StageBox and Stagebox name prefixes, and it requires mUnitDiscoveryObjectBase to be a
     * cStageBoxDiscoveryObject, because several places cast it to read the slave number.
     */
    protected boolean mOnStagebox;
    /**
     * Number of sockets drawn on the card; it sizes mConnectionOrigins, mConnectionsToPaint and
     * mConnectionPaintAreas.
     */
    protected int mNumberOfConnections;
    /**
     * Card picture drawn by mCardImageBackground; its pixel size becomes the panel's fixed size.
     */
    protected Image mCardImage;
    /**
     * Hit-test rectangle of each socket in the image's pixel coordinates, indexed by connection
     * number.
     */
    protected Rectangle[] mConnectionOrigins;
    /**
     * Top-left pixel of each mute LED. It can have fewer entries than there are connections (none
     * on the digital input card), so LED creation and linking both guard with i <
     * mMuteLEDs.length.
     */
    protected Point[] mMuteLEDLocations;
    /**
     * Top-left pixel of each PAFL LED. On the two digital cards each pair of sockets shares one
     * Point object, so both PAFL LEDs of a pair sit on the same spot.
     */
    protected Point[] mPAFLLEDLocations;
    /**
     * Mute LEDs, built only when mHasLeds holds; each is an AHNet-backed cJLED whose audio object
     * name becomes the destination of a link in CreateAssignments.
     */
    protected cJLED[] mMuteLEDs;
    /**
     * PAFL LEDs, built alongside mMuteLEDs and linked the same way; on the digital input card only
     * the even indices receive a link.
     */
    protected cJLED[] mPAFLLEDs;
    /**
     * Count of card-specific LEDs: 12 on the digital input card (three per source-select model), 8
     * on the dual analogue input card (one per socket), and 0 otherwise.
     */
    protected int mNumberOfExtraLEDs;
    protected Point[] mExtraLEDLocations;
    /**
     * Extra LEDs are created inside InitialiseCardParams, not CreateCardComponents, and are added
     * to the image only when mNumberOfExtraLEDs is positive.
     */
    protected cJLED[] mExtraLEDs;
    /**
     * Cleared for the blank slot, the 0x28 card, both T-series cards and the expander layout;
     * while false no mute or PAFL LEDs are created, leaving mMuteLEDs and mPAFLLEDs null.
     */
    private boolean mHasLeds = true;
    //
    protected cDefaultBoundedRangeModelMultiPoleSwitchDrv[] mDigitalInSrcSelLedMultiPoleSwitchModels;
    /**
     * One listener instance shared by all four source-select models; it tells them apart by
     * comparing the event source with each array entry.
     */
    private cDigitalInSrcSelLedModelChangeListener mDigitalInSrcSelLedModelChangeListener = new cDigitalInSrcSelLedModelChangeListener();
    //
    protected cJPanelImageBackground mCardImageBackground;
    //
    private final int mBoxNumber;

    /**
     * Create a card panel for the audiorack.
     *
     * @param iLiveSystemManager pointer to the system
     * @param UnitDiscoveryObjectBase unit that the card resides on
     * @param SlotID slot on unit that the card is in
     * @param Card implementation of the card specifics
     * @param BoxNumber number of the box that holds the card
     * @param Parent owner of the card panel
     */
    public cCardPanel(ciLiveSystemManager iLiveSystemManager, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, int SlotID, cCard Card, int BoxNumber, iCardPanelOwner Parent) {
        super();
        cUtilityMethods.MakeTransparent(this);

        miLiveSystemManager = iLiveSystemManager;

        mUnitDiscoveryObjectBase = UnitDiscoveryObjectBase;

        // Stored before AddListeners, which registers on the owner, and before any mouse or drag
        // handler can fire.
        mParent = Parent;

        mIOCardImages = miLiveSystemManager.GetImageManager().mIOCardImages;
        mSlotID = SlotID;

        mCard = Card;

        // The ident is read once; nothing in this class rebuilds the geometry, LEDs or links if
        // the card changes later.
        mCardType = Card.GetCardIdent();

        mOnStagebox = mUnitDiscoveryObjectBase.GetDRBoxType().IsMixRack();

        mBoxNumber = BoxNumber;

        // Create the parameters particular for a card
        if(UnitDiscoveryObjectBase.GetDRBoxType()==ciLiveIdentity.eDRBoxType.DRBOX_TYPE_XDR16_IDENT)
            InitialiseExpanderCardParams();
        else
            InitialiseCardParams();

        // Create the card components, i.e images and LEDs
        CreateCardComponents();
        // Must follow CreateCardComponents, because the link commands read the object names of the
        // LEDs, switch models and Aviom objects created there. The 0 is the remove-link value,
        // applied only to the Aviom links.
        CreateAssignments(0);

        // Built after the links but before AddListeners; the mouse and drag handlers index
        // mXLRSockets with the same connection number they use for mConnectionOrigins.
        CreateXLRSockets();

        // Add listeners to the card
        AddListeners();

    }    

    /**
     * Releases what this panel created: each LED is destructed, each source-select model loses the
     * shared listener before its own Destruct, and each Aviom net object is unregistered. Every
     * array is null-checked, so card types that never built an array pass through, and each array
     * is nulled afterwards, so a second call finds nothing to release.
     */
    @Override
    public void Destruct() {

        // Each LED is destructed and its slot nulled; null slots are skipped.
        if(mMuteLEDs != null) {
            for (int i = 0; i < mMuteLEDs.length; ++i) {
                if(mMuteLEDs[i]!=null) {
                    mMuteLEDs[i].Destruct();
                    mMuteLEDs[i] = null;
                }
            }
            mMuteLEDs = null;
        }
        if(mPAFLLEDs != null) {
            for (int i = 0; i < mPAFLLEDs.length; ++i) {
                if(mPAFLLEDs[i]!=null) {
                    mPAFLLEDs[i].Destruct();
                    mPAFLLEDs[i] = null;
                }
            }
            mPAFLLEDs = null;
        }
        if(mDigitalInSrcSelLedMultiPoleSwitchModels != null) {
            for (int i = 0; i < mDigitalInSrcSelLedMultiPoleSwitchModels.length; i++) {
                if (mDigitalInSrcSelLedMultiPoleSwitchModels[i] != null) {
                    // Removing the listener first means no further change from this model reaches
                    // cDigitalInSrcSelLedModelChangeListener, which writes into mExtraLEDs.
                    mDigitalInSrcSelLedMultiPoleSwitchModels[i].removeChangeListener(mDigitalInSrcSelLedModelChangeListener);                    
                    mDigitalInSrcSelLedMultiPoleSwitchModels[i].Destruct();
                }
            }
            mDigitalInSrcSelLedMultiPoleSwitchModels = null;            
        }
        if(mExtraLEDs != null) {
            for (int i = 0; i < mExtraLEDs.length; ++i) {
                if(mExtraLEDs[i]!=null) {
                    mExtraLEDs[i].Destruct();
                    mExtraLEDs[i] = null;
                }
            }
            mExtraLEDs = null;
        }
        // Aviom objects are unregistered rather than destructed.
        if(mAviomNetObjects != null) {
            for (int i = 0; i < mAviomNetObjects.length; ++i) {
                if(mAviomNetObjects[i]!=null) {
                    mAviomNetObjects[i].Unregister();
                    mAviomNetObjects[i] = null;
                }
            }
            mAviomNetObjects = null;            
        }
    }

    /**
     * Returns the base class as a JComponent.
     * @return The base component - this.
     */
    @Override
    public JComponent AsComponent() {
        return this;
    }

    /**
     * Creates the parameters specific to the card.
     */
    private void InitialiseCardParams() {
        // Fills in the card's geometry: connection count, Aviom object count, image, socket
        // rectangles and LED positions, using vertical coordinates when mOnStagebox holds and
        // horizontal ones otherwise. Unknown idents fall to the default blank layout with no
        // sockets. After the switch, the outline strips and the fixed panel size are derived from
        // whatever the chosen case set.
        switch (mCardType) {
            // No card inserted or unknown card
            default:
                // Zero connections make every later per-socket array empty, so hit-testing never
                // finds a socket and paint draws nothing.
                mNumberOfConnections = 0;
                mNumberOfAviomNetObjects = 0;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                mHasLeds = false;
                Dimension BlankSize = new Dimension(0, 0);

                // Even an empty slot shows a blank image in the orientation of its unit.
                if (mOnStagebox) {
                    mCardImage = mIOCardImages.mBlankVertical;
                }
                else {
                    mCardImage = mIOCardImages.mBlankHorizontal;
                }
                break;
            // Analogue output card
            case 0x21:
                mNumberOfConnections = 8;
                mNumberOfAviomNetObjects = 0;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                mPAFLLEDLocations = new Point[mNumberOfConnections];
                mMuteLEDLocations = new Point[mNumberOfConnections];

                if (mOnStagebox) {
                    Dimension ConnectionSize = new Dimension(39, 50);
                    mCardImage = mIOCardImages.mAnalogueOutVertical;

                    mConnectionOrigins[0] = new Rectangle(new Point(5, 9), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(5, 60), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(5, 112), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(5, 163), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(5, 214), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(5, 265), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(5, 317), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(5, 368), ConnectionSize);

                    // LED positions are offsets from each socket's top-left corner: socket 2 at
                    // (5,112) puts its PAFL LED at (7,113) and its mute LED at (7,120).
                    Point PAFLLEDOffset = new Point(2, 1);
                    Point MuteLEDOffset = new Point(2, 8);

                    // Both LED positions come from the socket origin, so moving a socket rectangle
                    // moves its LEDs with it.
                    for (int i = 0; i < mNumberOfConnections; i++) {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }
                }
                else {
                    Dimension ConnectionSize = new Dimension(50,39);
                    mCardImage = mIOCardImages.mAnalogueOutHorizontal;

                    mConnectionOrigins[0] = new Rectangle(new Point(9,4), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(60,4), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(112,4), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(163,4), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(215,4), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(266,4), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(318,4), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(369,4), ConnectionSize);

                    // Horizontally both LEDs sit along the bottom of the socket: socket 2 at
                    // (112,4) gives PAFL at (113,35) and mute at (120,35).
                    Point PAFLLEDOffset = new Point(1,31);
                    Point MuteLEDOffset = new Point(8,31);

                    for (int i=0;i<mNumberOfConnections;i++) {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }
                }
                break;
            // Analogue input card
            case 0x0b:
                // Same geometry as the analogue output card, except that from socket 4 onward the
                // horizontal x positions are one pixel further left.
                mNumberOfConnections = 8;
                mNumberOfAviomNetObjects = 0;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                mPAFLLEDLocations = new Point[mNumberOfConnections];
                mMuteLEDLocations = new Point[mNumberOfConnections];

                if (mOnStagebox) {
                    Dimension ConnectionSize = new Dimension(39, 50);
                    mCardImage = mIOCardImages.mAnalogueInVertical;

                    mConnectionOrigins[0] = new Rectangle(new Point(5, 9), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(5, 60), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(5, 112), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(5, 163), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(5, 214), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(5, 265), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(5, 317), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(5, 368), ConnectionSize);

                    Point PAFLLEDOffset = new Point(2, 1);
                    Point MuteLEDOffset = new Point(2, 8);

                    for (int i = 0; i < mNumberOfConnections; i++) {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }
                }
                else {
                    Dimension ConnectionSize = new Dimension(50,39);
                    mCardImage = mIOCardImages.mAnalogueInHorizontal;

                    mConnectionOrigins[0] = new Rectangle(new Point(9,4), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(60,4), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(112,4), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(163,4), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(214,4), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(265,4), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(317,4), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(368,4), ConnectionSize);

                    Point PAFLLEDOffset = new Point(1,31);
                    Point MuteLEDOffset = new Point(8,31);

                    for (int i=0;i<mNumberOfConnections;i++) {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }
                }
                break;
            // Digital input card
            case 0x03:
                // Eight sockets but no mute LEDs: mMuteLEDLocations is empty, so
                // CreateCardComponents builds an empty mMuteLEDs and skips every mute LED.
                mNumberOfConnections = 8;
                mNumberOfAviomNetObjects = 0;
                mNumberOfExtraLEDs = 12;

                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                mPAFLLEDLocations = new Point[mNumberOfConnections];
                mMuteLEDLocations = new Point[0];
                mExtraLEDLocations = new Point[mNumberOfExtraLEDs];

                if (mOnStagebox) {
                    // Sockets come in side-by-side pairs of 20 by 101 pixels, two per row, with
                    // rows starting 102 or 103 pixels apart (12, 115, 217, 320).
                    Dimension ConnectionSize = new Dimension(20, 101);
                    mCardImage = mIOCardImages.mDigitalInVertical;

                    mConnectionOrigins[0] = new Rectangle(new Point(5, 12), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(24, 12), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(5, 115), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(24, 115), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(5, 217), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(24, 217), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(5, 320), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(24, 320), ConnectionSize);

                    mPAFLLEDLocations[0] = new Point(7,13);
                    // Index 1 reuses the Point object of index 0, so the PAFL LEDs of a socket
                    // pair share one position; the pattern repeats for every pair.
                    mPAFLLEDLocations[1] = mPAFLLEDLocations[0];
                    mPAFLLEDLocations[2] = new Point(7,116);
                    mPAFLLEDLocations[3] = mPAFLLEDLocations[2];
                    mPAFLLEDLocations[4] = new Point(7,218);
                    mPAFLLEDLocations[5] = mPAFLLEDLocations[4];
                    mPAFLLEDLocations[6] = new Point(7,321);
                    mPAFLLEDLocations[7] = mPAFLLEDLocations[6];

                    // Three extra LEDs per socket pair, one for each source-select position; group
                    // k occupies indices 3k to 3k + 2, which is the arithmetic
                    // cDigitalInSrcSelLedModelChangeListener uses.
                    mExtraLEDLocations[0] = new Point(36,55);
                    mExtraLEDLocations[1] = new Point(25,85);
                    mExtraLEDLocations[2] = new Point(28,101);

                    mExtraLEDLocations[3] = new Point(36,158);
                    mExtraLEDLocations[4] = new Point(25,187);
                    mExtraLEDLocations[5] = new Point(28,203);

                    mExtraLEDLocations[6] = new Point(36,260);
                    mExtraLEDLocations[7] = new Point(25,290);
                    mExtraLEDLocations[8] = new Point(28,306);

                    mExtraLEDLocations[9] = new Point(36,363);
                    mExtraLEDLocations[10] = new Point(25,392);
                    mExtraLEDLocations[11] = new Point(28,408);
                }
                else {
                    Dimension ConnectionSize = new Dimension(101,20);
                    mCardImage = mIOCardImages.mDigitalInHorizontal;

                    // Horizontally the pairs are stacked: the even socket of each pair sits lower
                    // (y 23) than the odd one (y 4).
                    mConnectionOrigins[0] = new Rectangle(new Point(12,23), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(12,4), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(115,23), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(115,4), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(217,23), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(217,4), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(320,23), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(320,4), ConnectionSize);

                    mPAFLLEDLocations[0] = new Point(13,35);
                    mPAFLLEDLocations[1] = mPAFLLEDLocations[0];
                    mPAFLLEDLocations[2] = new Point(116,35);
                    mPAFLLEDLocations[3] = mPAFLLEDLocations[2];
                    mPAFLLEDLocations[4] = new Point(218,35);
                    mPAFLLEDLocations[5] = mPAFLLEDLocations[4];
                    mPAFLLEDLocations[6] = new Point(321,35);
                    mPAFLLEDLocations[7] = mPAFLLEDLocations[6];

                    mExtraLEDLocations[0] = new Point(55,6);
                    mExtraLEDLocations[1] = new Point(85,16);
                    mExtraLEDLocations[2] = new Point(101,13);

                    mExtraLEDLocations[3] = new Point(158,6);
                    mExtraLEDLocations[4] = new Point(187,16);
                    mExtraLEDLocations[5] = new Point(203,13);

                    mExtraLEDLocations[6] = new Point(260,6);
                    mExtraLEDLocations[7] = new Point(290,16);
                    mExtraLEDLocations[8] = new Point(306,13);

                    mExtraLEDLocations[9] = new Point(363,6);
                    mExtraLEDLocations[10] = new Point(392,16);
                    mExtraLEDLocations[11] = new Point(408,13);
                }

                // Only this card type needs these LEDs and images, so they are created here;
                // CreateCardComponents only adds them to the image.
                mExtraLEDs = new cJLED[mNumberOfExtraLEDs];
                for(int i=0;i<mExtraLEDs.length;i++) 
                {
                    String DigitalInSRCSelLEDName;

                    if (mOnStagebox) {
                        cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject) mUnitDiscoveryObjectBase;
                        DigitalInSRCSelLEDName = String.format("%s Card %d Socket %d Digital Source LED %02d", "StageBox " + StageBoxDiscoveryObject.GetSlaveNumber(),
                                mSlotID, i % 3, i);
                    } else {
                        // The socket number in the name is i % 3, which repeats 0, 1, 2 in each
                        // group, so the trailing two-digit i is what keeps the names distinct: i =
                        // 4 in slot 1 on the surface gives Surface Card 1 Socket 1 Digital Source
                        // LED 04.
                        DigitalInSRCSelLEDName = String.format("%s Card %d Socket %d Digital Source LED %02d", "Surface", mSlotID, i % 3, i);
                    }
                    // Each extra LED is an AHNet-backed cJLED drawn with the source-select LED
                    // images.
                    mExtraLEDs[i] = new cJLED(miLiveSystemManager.GetImageManager().mIOCardImages.mDigitalInSrcSelLEDImages, miLiveSystemManager.GetAHNet(),DigitalInSRCSelLEDName,miLiveSystemManager.GetTraceManager());
                    // 7 by 7 pixels, one larger than the 6 by 6 mute, PAFL and dual-mic LEDs.
                    mExtraLEDs[i].setBounds(mExtraLEDLocations[i].x, mExtraLEDLocations[i].y, 7, 7);

                    // The first LED of each group of three starts lit, which is the LED the change
                    // listener lights for a switch value of 0.
                    if(i%3 == 0){
                       mExtraLEDs[i].setValue(1);
                    }                            
                }
                
                // One multi-pole switch model per socket pair; each drives one group of three
                // extra LEDs.
                mDigitalInSrcSelLedMultiPoleSwitchModels = new cDefaultBoundedRangeModelMultiPoleSwitchDrv[4];

                cAHNet AHNet = miLiveSystemManager.GetAHNet();

                // The registry router's message polling lock is held while the four models are
                // created and registered with the listener, and the finally block releases it even
                // when a constructor throws.
                AHNet.GetRegistryRouter().MessagesPollLock();
                try {
                    for (int i = 0; i < mDigitalInSrcSelLedMultiPoleSwitchModels.length; i++) {
                        String DigitalInSrcSelLEDModelName;

                        if (mOnStagebox) {
                            cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject) mUnitDiscoveryObjectBase;
                            DigitalInSrcSelLEDModelName = String.format("%s Card %d Socket %d Digital Source LED Model", "StageBox " + StageBoxDiscoveryObject.GetSlaveNumber(),
                                    mSlotID, i);
                        } else {
                            DigitalInSrcSelLEDModelName = String.format("%s Card %d Socket %d Digital Source LED Model", "Surface", mSlotID, i);
                        }

                        // Each model gets its own name built from the box, the slot and the pair
                        // index i, and is registered with the shared listener straight after
                        // creation.
                        mDigitalInSrcSelLedMultiPoleSwitchModels[i] = new cDefaultBoundedRangeModelMultiPoleSwitchDrv(AHNet, DigitalInSrcSelLEDModelName, 0, 1, 0, 3, miLiveSystemManager.GetTraceManager());
                        mDigitalInSrcSelLedMultiPoleSwitchModels[i].addChangeListener(mDigitalInSrcSelLedModelChangeListener);
                    }                 
                } finally {
                    AHNet.GetRegistryRouter().MessagesPollUnLock();
                }

                break;
            // Digital output card
            case 0x13:
                // Unlike the digital input card, this card has a mute LED for every socket, seven
                // pixels away from its partner within each pair.
                mNumberOfConnections = 8;
                mNumberOfAviomNetObjects = 0;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                mPAFLLEDLocations = new Point[mNumberOfConnections];
                mMuteLEDLocations = new Point[mNumberOfConnections];

                // The sockets use the digital input card's layout of 20 by 101 pixel pairs.
                if (mOnStagebox) {
                    Dimension ConnectionSize = new Dimension(20, 101);
                    mCardImage = mIOCardImages.mDigitalOutVertical;

                    mConnectionOrigins[0] = new Rectangle(new Point(5,12), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(24,12), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(5,115), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(24,115), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(5,217), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(24,217), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(5,320), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(24,320), ConnectionSize);

                    mPAFLLEDLocations[0] = new Point(7,13);
                    mPAFLLEDLocations[1] = mPAFLLEDLocations[0];
                    mPAFLLEDLocations[2] = new Point(7,116);
                    mPAFLLEDLocations[3] = mPAFLLEDLocations[2];
                    mPAFLLEDLocations[4] = new Point(7,218);
                    mPAFLLEDLocations[5] = mPAFLLEDLocations[4];
                    mPAFLLEDLocations[6] = new Point(7,321);
                    mPAFLLEDLocations[7] = mPAFLLEDLocations[6];

                    mMuteLEDLocations[0] = new Point(7,20);
                    mMuteLEDLocations[1] = new Point(14,20);
                    mMuteLEDLocations[2] = new Point(7,123);
                    mMuteLEDLocations[3] = new Point(14,123);
                    mMuteLEDLocations[4] = new Point(7,225);
                    mMuteLEDLocations[5] = new Point(14,225);
                    mMuteLEDLocations[6] = new Point(7,328);
                    mMuteLEDLocations[7] = new Point(14,328);
                }
                else {
                    Dimension ConnectionSize = new Dimension(101,20);
                    mCardImage = mIOCardImages.mDigitalOutHorizontal;

                    mConnectionOrigins[0] = new Rectangle(new Point(12,23), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(12,4), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(115,23), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(115,4), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(217,23), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(217,4), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(320,23), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(320,4), ConnectionSize);

                    mPAFLLEDLocations[0] = new Point(13,35);
                    mPAFLLEDLocations[1] = mPAFLLEDLocations[0];
                    mPAFLLEDLocations[2] = new Point(116,35);
                    mPAFLLEDLocations[3] = mPAFLLEDLocations[2];
                    mPAFLLEDLocations[4] = new Point(218,35);
                    mPAFLLEDLocations[5] = mPAFLLEDLocations[4];
                    mPAFLLEDLocations[6] = new Point(321,35);
                    mPAFLLEDLocations[7] = mPAFLLEDLocations[6];

                    mMuteLEDLocations[0] = new Point(20,35);
                    mMuteLEDLocations[1] = new Point(20,28);
                    mMuteLEDLocations[2] = new Point(123,35);
                    mMuteLEDLocations[3] = new Point(123,28);
                    mMuteLEDLocations[4] = new Point(225,35);
                    mMuteLEDLocations[5] = new Point(225,28);                    
                    mMuteLEDLocations[6] = new Point(328,35);
                    mMuteLEDLocations[7] = new Point(328,28);
                }
                break;
            // Multi output card
            case 0x25:
                // Four Aviom net objects are created for this card and for the daughter card; the
                // sockets here are 46 rather than 50 pixels long.
                mNumberOfConnections = 8;
                mNumberOfAviomNetObjects = 4;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                mPAFLLEDLocations = new Point[mNumberOfConnections];
                mMuteLEDLocations = new Point[mNumberOfConnections];

                if (mOnStagebox) {
                    Dimension ConnectionSize = new Dimension(39, 46);
                    mCardImage = mIOCardImages.mMultiOutVertical;

                    mConnectionOrigins[0] = new Rectangle(new Point(5,10), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(5,61), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(5,112), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(5,164), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(5,215), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(5,266), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(5,318), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(5,369), ConnectionSize);

                    Point PAFLLEDOffset = new Point(2, 1);
                    Point MuteLEDOffset = new Point(2, 8);

                    for (int i = 0; i < mNumberOfConnections; i++) {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }
                }
                else {
                    Dimension ConnectionSize = new Dimension(46,39);
                    mCardImage = mIOCardImages.mMultiOutHorizontal;

                    mConnectionOrigins[0] = new Rectangle(new Point(10,4), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(61,4), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(112,4), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(164,4), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(215,4), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(266,4), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(318,4), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(369,4), ConnectionSize);

                    Point PAFLLEDOffset = new Point(1,31);
                    Point MuteLEDOffset = new Point(8,31);

                    for (int i=0;i<mNumberOfConnections;i++) {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }
                }
                break;
            // Multi output daughter card
            case 0xFE:
                // Same geometry as the multi output card with a different image; CreateAssignments
                // maps its sockets to output numbers 9 to 16 of a neighbouring slot.
                mNumberOfConnections = 8;
                mNumberOfAviomNetObjects = 4;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                mPAFLLEDLocations = new Point[mNumberOfConnections];
                mMuteLEDLocations = new Point[mNumberOfConnections];

                if (mOnStagebox) {
                    Dimension ConnectionSize = new Dimension(39, 46);
                    mCardImage = mIOCardImages.mMultiOutDaughterVertical;

                    mConnectionOrigins[0] = new Rectangle(new Point(5,10), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(5,61), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(5,112), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(5,164), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(5,215), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(5,266), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(5,318), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(5,369), ConnectionSize);

                    Point PAFLLEDOffset = new Point(2, 1);
                    Point MuteLEDOffset = new Point(2, 8);

                    for (int i = 0; i < mNumberOfConnections; i++) {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }
                }
                else {
                    Dimension ConnectionSize = new Dimension(46,39);
                    mCardImage = mIOCardImages.mMultiOutDaughterHorizontal;

                    mConnectionOrigins[0] = new Rectangle(new Point(10,4), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(61,4), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(112,4), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(164,4), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(215,4), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(266,4), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(318,4), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(369,4), ConnectionSize);

                    Point PAFLLEDOffset = new Point(1,31);
                    Point MuteLEDOffset = new Point(8,31);

                    for (int i=0;i<mNumberOfConnections;i++) {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }
                }
                break;
            // Dual analogue input
            case 0x26:
                // Each socket gets a third LED, created below and linked in CreateAssignments to
                // parameter 0x8004 of the matching analogue input object.
                mNumberOfConnections = 8;
                mNumberOfAviomNetObjects = 0;
                mNumberOfExtraLEDs = 8;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                mPAFLLEDLocations = new Point[mNumberOfConnections];
                mMuteLEDLocations = new Point[mNumberOfConnections];
                mExtraLEDLocations = new Point[mNumberOfExtraLEDs];

                if (mOnStagebox) {
                    Dimension ConnectionSize = new Dimension(40,51);
                    mCardImage = mIOCardImages.mDualAnalogueInVertical;

                    mConnectionOrigins[0] = new Rectangle(new Point(3, 1), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(3, 53), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(3, 105), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(3, 157), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(3, 210), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(3, 262), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(3, 314), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(3, 366), ConnectionSize);

                    Point PAFLLEDOffset = new Point(2, 2);
                    Point MuteLEDOffset = new Point(2, 9);

                    for (int i = 0; i < mNumberOfConnections; i++) {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }

                    // One extra LED per socket, two pixels right of the socket's left edge and 30
                    // below its top.
                    mExtraLEDLocations[0] = new Point(5, 31);
                    mExtraLEDLocations[1] = new Point(5, 83);
                    mExtraLEDLocations[2] = new Point(5, 135);
                    mExtraLEDLocations[3] = new Point(5, 187);
                    mExtraLEDLocations[4] = new Point(5, 240);
                    mExtraLEDLocations[5] = new Point(5, 292);
                    mExtraLEDLocations[6] = new Point(5, 344);
                    mExtraLEDLocations[7] = new Point(5, 396);
                } else {
                    Dimension ConnectionSize = new Dimension(51,40);
                    mCardImage = mIOCardImages.mDualAnalogueInHorizontal;

                    mConnectionOrigins[0] = new Rectangle(new Point(1,5), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(53,5), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(105,5), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(157,5), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(210,5), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(262,5), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(314,5), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(366,5), ConnectionSize);

                    Point PAFLLEDOffset = new Point(2,32);
                    Point MuteLEDOffset = new Point(9,32);

                    for (int i=0;i<mNumberOfConnections;i++) {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }                    
                    // Horizontally each extra LED sits 30 pixels right of the socket's left edge
                    // and 32 below its top.
                    mExtraLEDLocations[0] = new Point(31, 37);
                    mExtraLEDLocations[1] = new Point(83, 37);
                    mExtraLEDLocations[2] = new Point(135, 37);
                    mExtraLEDLocations[3] = new Point(187, 37);
                    mExtraLEDLocations[4] = new Point(240, 37);
                    mExtraLEDLocations[5] = new Point(292, 37);
                    mExtraLEDLocations[6] = new Point(344, 37);
                    mExtraLEDLocations[7] = new Point(396, 37);
                }

                mExtraLEDs = new cJLED[mNumberOfExtraLEDs];
                for(int i = 0;i<mExtraLEDs.length;i++) {
                    String DualMicABLEDName;

                    if (mOnStagebox) {
                        cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject) mUnitDiscoveryObjectBase;
                        DualMicABLEDName = String.format("%s Card %d Socket %d Dual Mic AB LED", "StageBox " + StageBoxDiscoveryObject.GetSlaveNumber(),
                                mSlotID, i);
                    } else {
                        DualMicABLEDName = String.format("%s Card %d Socket %d Dual Mic AB LED", "Surface", mSlotID, i);
                    }
                    mExtraLEDs[i] = new cJLED(miLiveSystemManager.GetImageManager().mIOCardImages.mDualMicABLEDImages,miLiveSystemManager.GetAHNet(),DualMicABLEDName,miLiveSystemManager.GetTraceManager());
                    // 6 by 6 pixels, the same size as the mute and PAFL LEDs.
                    mExtraLEDs[i].setBounds(mExtraLEDLocations[i].x, mExtraLEDLocations[i].y, 6, 6);
                }
                break;
            // 8 input 4 output card
            case 0x28:
                // Twelve sockets: indices 0 to 7 are inputs in a row starting at x 11 and 8 to 11
                // are outputs starting at x 328, each step 38 pixels (35 wide plus a 3 pixel gap).
                // Input 7 lands at x 277 and output 11 at x 442. The dragOver handler depends on
                // this split, treating connections below 8 as inputs.
                mNumberOfConnections = 12;
                mNumberOfAviomNetObjects = 0;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];

                Dimension ConnectionSize = new Dimension(35,34);
                mHasLeds = false;

                Point InputStart = new Point(11,4);
                Point OutputStart = new Point(328,5);

                int Seperation = 3 + ConnectionSize.width;

                for(int i = 0;i<8;i++)
                    mConnectionOrigins[i] = new Rectangle(new Point(InputStart.x + i * Seperation, InputStart.y), ConnectionSize);

                for(int i = 8;i<12;i++)
                    mConnectionOrigins[i] = new Rectangle(new Point(OutputStart.x + (i-8) * Seperation, OutputStart.y), ConnectionSize);

                // Even slots use one image and odd slots the alternate.
                if(mSlotID%2==0)
                    mCardImage = mIOCardImages.miDRLiteIOCard;
                else
                    mCardImage = mIOCardImages.miDRLiteIOCardAlt;
                break;
            // T-Series full card
            case 0x29:
            case 0x2E:
                // Sixteen sockets laid out from right to left: inputs on the row at y 8 and
                // outputs on the row at y 64, stepping 41 pixels (39 wide plus 2). Sockets 0 to 5
                // run from x 260 down to x 55, and the seventh position holds two half-width
                // connectors; outputs 8 to 15 mirror this on the lower row.
                mNumberOfConnections = 16;
                mNumberOfAviomNetObjects = 0;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];

                // ConnectionSize, InputStart, OutputStart and Seperation were declared in the 0x28
                // case; Java scopes them to the whole switch block, and each case assigns them
                // before using them.
                ConnectionSize = new Dimension(39,44);
                // Integer division gives 39 / 2 - 2 = 17 pixels, so the two halves together cover
                // 34 of the 39 pixels.
                Dimension HalfConnector = new Dimension(ConnectionSize.width / 2 - 2,ConnectionSize.height);
                mHasLeds = false;

                InputStart = new Point(260,8);
                OutputStart = new Point(260,64);

                Seperation = 2 + ConnectionSize.width;

                for(int i = 5;i >= 0;i--)
                    mConnectionOrigins[i] = new Rectangle(new Point(InputStart.x - i * Seperation, InputStart.y), ConnectionSize);
                
                // Connector 6 starts at x 260 - 6 * 41 = 14 and connector 7 directly after it at x
                // 31.
                mConnectionOrigins[6] = new Rectangle(new Point(InputStart.x - 6 * Seperation, InputStart.y), HalfConnector);
                mConnectionOrigins[7] = new Rectangle(new Point(InputStart.x - 6 * Seperation + HalfConnector.width, InputStart.y),HalfConnector);                                 

                for(int i=13;i >= 8;i--)
                    mConnectionOrigins[i] = new Rectangle(new Point(OutputStart.x - (i-8) * Seperation, OutputStart.y), ConnectionSize);
                
                mConnectionOrigins[14] = new Rectangle(new Point(OutputStart.x - 6 * Seperation, OutputStart.y), HalfConnector);
                mConnectionOrigins[15] = new Rectangle(new Point(OutputStart.x - 6 * Seperation + HalfConnector.width, OutputStart.y),HalfConnector);                
                
                mCardImage = mIOCardImages.mTSeriesFull;
                
                break;
            case 0xFB: // T-Series half card
                // Like the full card, but with only four outputs, 8 to 11, at x 260, 219, 178 and
                // 137 on the lower row, and no half-width output pair.
                mNumberOfConnections = 12;
                mNumberOfAviomNetObjects = 0;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];

                ConnectionSize = new Dimension(39,44);
                mHasLeds = false;

                InputStart = new Point(260,8);
                OutputStart = new Point(260,64);

                Seperation = 2 + ConnectionSize.width;

                for(int i = 5;i >= 0;i--)
                    mConnectionOrigins[i] = new Rectangle(new Point(InputStart.x - i * Seperation, InputStart.y), ConnectionSize);
                
                HalfConnector = new Dimension(ConnectionSize.width / 2 - 2,ConnectionSize.height);
                mConnectionOrigins[6] = new Rectangle(new Point(InputStart.x - 6 * Seperation, InputStart.y), HalfConnector);
                mConnectionOrigins[7] = new Rectangle(new Point(InputStart.x - 6 * Seperation + HalfConnector.width, InputStart.y),HalfConnector);                
                
                for(int i=11;i >= 8;i--)
                    mConnectionOrigins[i] = new Rectangle(new Point(OutputStart.x - (i-8) * Seperation, OutputStart.y), ConnectionSize);
                
                mCardImage = mIOCardImages.mTSeriesHalf;
                break;
        }

        // Create the paint area targets
        mConnectionsToPaint = new cInputOutputInternalWindow.ePaintStates[mNumberOfConnections];
        // Each socket rectangle is split into four strips: for a socket at (9,4) of 50 by 39 the
        // left strip is (9,4,2,39), top (11,4,46,2), right (57,4,2,39) and bottom (11,41,46,2), so
        // every corner pixel is painted exactly once.
        mConnectionPaintAreas = new Rectangle[mNumberOfConnections][4];

        // Split the areas into top left right and bottom rectangles
        for (int i = 0; i < mConnectionPaintAreas.length; i++) {
            mConnectionPaintAreas[i][0] = new Rectangle(mConnectionOrigins[i].x, mConnectionOrigins[i].y, PAINT_LINE_WIDTH, mConnectionOrigins[i].height);
            mConnectionPaintAreas[i][1] = new Rectangle(mConnectionOrigins[i].x + PAINT_LINE_WIDTH, mConnectionOrigins[i].y, mConnectionOrigins[i].width - (PAINT_LINE_WIDTH * 2), PAINT_LINE_WIDTH);
            mConnectionPaintAreas[i][2] = new Rectangle(mConnectionOrigins[i].x + mConnectionOrigins[i].width - PAINT_LINE_WIDTH, mConnectionOrigins[i].y, PAINT_LINE_WIDTH, mConnectionOrigins[i].height);
            mConnectionPaintAreas[i][3] = new Rectangle(mConnectionOrigins[i].x + PAINT_LINE_WIDTH, mConnectionOrigins[i].y + mConnectionOrigins[i].height - PAINT_LINE_WIDTH, mConnectionOrigins[i].width - (PAINT_LINE_WIDTH * 2), PAINT_LINE_WIDTH);
        }

        // Minimum, maximum and preferred sizes all equal the image size, so layout managers cannot
        // stretch or shrink the panel away from the hard-coded pixel coordinates.
        Dimension CardSize = new Dimension(mCardImage.getWidth(this), mCardImage.getHeight(this));
        setMinimumSize(CardSize);
        setMaximumSize(CardSize);
        setPreferredSize(CardSize);
    }

    /**
     * Creates the parameters specific to an expander panel.
     */
    private void InitialiseExpanderCardParams() {
        // Fixed layout used for the XDR16 box type, whatever card ident was reported: eight inputs
        // from x 1 and four outputs from x 232, stepping 27 pixels (26 wide plus 1), so input 7
        // sits at x 190 and the outputs at 232, 259, 286 and 313. No LEDs or Aviom objects are set
        // up.
        mNumberOfConnections = 12;
        mNumberOfAviomNetObjects = 0;
        mConnectionOrigins = new Rectangle[mNumberOfConnections];

        Dimension ConnectionSize = new Dimension(26,31);
        mHasLeds = false;

        Point InputStart = new Point(1,1);
        Point OutputStart = new Point(232,1);

        int Seperation = 1 + ConnectionSize.width;

        for(int i = 0;i<8;i++)
            mConnectionOrigins[i] = new Rectangle(new Point(InputStart.x + i * Seperation, InputStart.y), ConnectionSize);

        for(int i = 8;i<12;i++)
            mConnectionOrigins[i] = new Rectangle(new Point(OutputStart.x + (i-8) * Seperation, OutputStart.y), ConnectionSize);

        // Even slots show the top panel image, odd slots the bottom one.
        if(mSlotID%2==0)
            mCardImage = mIOCardImages.mXDRPanelTop;
        else
            mCardImage = mIOCardImages.mXDRPanelBottom;

        // Create the paint area targets
        mConnectionsToPaint = new cInputOutputInternalWindow.ePaintStates[mNumberOfConnections];
        // The outline split and fixed sizing repeat the tail of InitialiseCardParams, which this
        // path does not run.
        mConnectionPaintAreas = new Rectangle[mNumberOfConnections][4];

        // Split the areas into top left right and bottom rectangles
        for (int i = 0; i < mConnectionPaintAreas.length; i++) {
            mConnectionPaintAreas[i][0] = new Rectangle(mConnectionOrigins[i].x, mConnectionOrigins[i].y, PAINT_LINE_WIDTH, mConnectionOrigins[i].height);
            mConnectionPaintAreas[i][1] = new Rectangle(mConnectionOrigins[i].x + PAINT_LINE_WIDTH, mConnectionOrigins[i].y, mConnectionOrigins[i].width - (PAINT_LINE_WIDTH * 2), PAINT_LINE_WIDTH);
            mConnectionPaintAreas[i][2] = new Rectangle(mConnectionOrigins[i].x + mConnectionOrigins[i].width - PAINT_LINE_WIDTH, mConnectionOrigins[i].y, PAINT_LINE_WIDTH, mConnectionOrigins[i].height);
            mConnectionPaintAreas[i][3] = new Rectangle(mConnectionOrigins[i].x + PAINT_LINE_WIDTH, mConnectionOrigins[i].y + mConnectionOrigins[i].height - PAINT_LINE_WIDTH, mConnectionOrigins[i].width - (PAINT_LINE_WIDTH * 2), PAINT_LINE_WIDTH);
        }

        // The fixed size comes from whichever expander image was chosen.
        Dimension CardSize = new Dimension(mCardImage.getWidth(this), mCardImage.getHeight(this));
        setMinimumSize(CardSize);
        setMaximumSize(CardSize);
        setPreferredSize(CardSize);
    }

    /**
     * Create the components such as the card image, the mute and pafl/solo LEDs.
     * Adds the pafl/solo and mute leds to the card image background.
     */
    private void CreateCardComponents() {
        // The background panel draws mCardImage, and LEDs are placed on it with setBounds in image
        // coordinates, so they stay aligned with the picture. It is the panel's only direct child,
        // centred by GridBagLayout with default constraints.
        mCardImageBackground = new cJPanelImageBackground(null, mCardImage, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, 0, 0);

        setLayout(new GridBagLayout());
        GridBagConstraints GBConst = new GridBagConstraints();

        // Add the card image, may just be a blank panel
        add(mCardImageBackground, GBConst);

        // mMuteLEDs and mPAFLLEDs are sized from their location arrays, not from the connection
        // count, so a card with no mute locations gets an empty mute array.
        if(mHasLeds) {
            // Get the mute and pafl/solo arrays
            mMuteLEDs = new cJLED[mMuteLEDLocations.length];
            mPAFLLEDs = new cJLED[mPAFLLEDLocations.length];

            // The loop runs once per connection and creates a mute or PAFL LED only where a
            // location exists.
            for (int i = 0; i < mNumberOfConnections; i++) {
                String MuteLEDName;
                String PAFLLEDName;

                // Create led names on the stagebox
                if (mOnStagebox) {
                    cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject) mUnitDiscoveryObjectBase;
                    // On a stagebox the name starts with StageBox and the slave number; on the
                    // surface, slot 2 socket 3 gives Surface Card 2 Socket 3 Mute LED. The name is
                    // passed to cJLED together with the AHNet instance.
                    MuteLEDName = String.format("%s Card %d Socket %d Mute LED", "StageBox " + StageBoxDiscoveryObject.GetSlaveNumber(), mSlotID, i);
                    PAFLLEDName = String.format("%s Card %d Socket %d PAFL LED", "StageBox " + StageBoxDiscoveryObject.GetSlaveNumber(), mSlotID, i);
                } else {
                    // Create the local surface card names
                    MuteLEDName = String.format("%s Card %d Socket %d Mute LED", "Surface", mSlotID, i);
                    PAFLLEDName = String.format("%s Card %d Socket %d PAFL LED", "Surface", mSlotID, i);
                }

                if (i < mMuteLEDs.length) {
                    mMuteLEDs[i] = new cJLED(miLiveSystemManager.GetImageManager().mIOCardImages.mMuteLEDImages, miLiveSystemManager.GetAHNet(), MuteLEDName, miLiveSystemManager.GetTraceManager());
                    mMuteLEDs[i].setBounds(mMuteLEDLocations[i].x, mMuteLEDLocations[i].y, 6, 6);
                    mCardImageBackground.add(mMuteLEDs[i]);                    
                }
                if (i < mPAFLLEDs.length) {
                    mPAFLLEDs[i] = new cJLED(miLiveSystemManager.GetImageManager().mIOCardImages.mPAFLLEDImages, miLiveSystemManager.GetAHNet(), PAFLLEDName, miLiveSystemManager.GetTraceManager());
                    mPAFLLEDs[i].setBounds(mPAFLLEDLocations[i].x, mPAFLLEDLocations[i].y, 6, 6);
                    mCardImageBackground.add(mPAFLLEDs[i]);                    
                }
            }
        }
        
        // The extra LEDs already exist from InitialiseCardParams; attaching them here makes them
        // paint over the card picture like the other LEDs.
        if(mNumberOfExtraLEDs > 0) {
            for (int i = 0; i < mExtraLEDs.length; i++) {
                mCardImageBackground.add(mExtraLEDs[i]);
            }
        }
               
        // Only the multi output cards reach this branch. Each of the four objects gets a
        // bit-control value: 0 to 3 for the 0x25 card and 4 to 7 for the daughter card.
        if(mNumberOfAviomNetObjects > 0) {
           mAviomNetObjects = new cAviomNetObject[mNumberOfAviomNetObjects];
           String Prefix;
            
           if (mOnStagebox) {
                Prefix = "Stagebox " + ((cStageBoxDiscoveryObject)mUnitDiscoveryObjectBase).GetSlaveNumber();
            }
            else {
               Prefix = "DL5000";
            }
           
           int BitControl = mCardType==0x25 ? 0 : 4;
           
           // The loop is fixed at four, which matches mNumberOfAviomNetObjects for both cards that
           // set it.
           for(int i = 0;i < 4;i++) {
                String ObjectName = String.format("%s, Aviom Net Object Slot %d Number %d", Prefix, mSlotID, i);
                                
                // Each object is named from the prefix, the slot and the index i; the other
                // constructor arguments are the same for all four.
                mAviomNetObjects[i] = new cAviomNetObject(miLiveSystemManager.GetAHNet(),ObjectName,2,false,miLiveSystemManager.GetTraceManager(),BitControl);
                BitControl++;
            }
        }
        else
            mAviomNetObjects = null;
    }

    /**
     * Create the source (through assignable destination) assignments the card
     * uses.
     * Mute and pafl/solo leds, through to PAFL and Mute-In, and the audio tracks 
     * 
     * @param RemoveLinks remove link flag passed to the aviom net object links
     */
    private void CreateAssignments(int RemoveLinks) {
        // One command object is refilled and passed to the system builder for every link, so each
        // link must set every field it needs. A source path is the unit's host name followed
        // directly by an object name with a 1-based, two-digit slot and number; the destination is
        // the object name of an LED, switch model or Aviom object created earlier, which must
        // exist for the card types linked here.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        String BoxPrefix = null;
        String HostName = null;

        // Create the box prefix
        if(mOnStagebox) {
            // Stagebox or DL5000 goes into every source object name; unlike the LED names, no
            // slave number is added.
            BoxPrefix = "Stagebox";
        }
        else {
            BoxPrefix = "DL5000";
        }

        // The unit's host name is prefixed to every source path.
        HostName = mUnitDiscoveryObjectBase.GetHostName();

        switch(mCardType) {
            // No card in slot
            case 0x00:
                break;
            // Analogue input card
            case 0x0b:
                // For slot 2 socket 0 on the surface the source path is the host name followed by
                // Analogue Input DL5000 Slot 03, Number 01.
                for(int i = 0; i < 8; i++) {
                    // PAFL LED
                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Analogue Input %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                    ParameterLinkingCommand.mSourceParameter = 0x8000;
                    // mPAFLLEDs[i] is read for all eight sockets; InitialiseCardParams gives the
                    // 0x0b card eight PAFL LEDs.
                    ParameterLinkingCommand.mDestinationPath = mPAFLLEDs[i].getModel().GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x4001;
                    ParameterLinkingCommand.mSyncToSource = 0xff;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                    // Mute Led
                    if (i < mMuteLEDs.length) {
                        ParameterLinkingCommand.mSourcePath = HostName + String.format("Analogue Input %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                        // The mute link uses source parameter 0x8002 here, while the output cards
                        // use 0x8001.
                        ParameterLinkingCommand.mSourceParameter = 0x8002;
                        ParameterLinkingCommand.mDestinationPath = mMuteLEDs[i].getModel().GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x4001;
                        ParameterLinkingCommand.mSyncToSource = 0xff;
                        miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                    }
                }
                break;
            // Analogue output card
            case 0x21:
                // Each Analogue Output object feeds the mute LED from parameter 0x8001 and the
                // PAFL LED from 0x8000.
                for(int i = 0; i < 8; i++) {
                    // Mute Led
                    if (i < mMuteLEDs.length) {
                        ParameterLinkingCommand.mSourcePath = HostName + String.format("Analogue Output %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                        ParameterLinkingCommand.mSourceParameter = 0x8001;
                        ParameterLinkingCommand.mDestinationPath = mMuteLEDs[i].getModel().GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x4001;
                        ParameterLinkingCommand.mSyncToSource = 0xff;
                        miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                    }

                    // PAFL LED
                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Analogue Output %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                    ParameterLinkingCommand.mSourceParameter = 0x8000;
                    ParameterLinkingCommand.mDestinationPath = mPAFLLEDs[i].getModel().GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x4001;
                    ParameterLinkingCommand.mSyncToSource = 0xff;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                }
                break;
           // Multi output daughter card
           case 0xfe:
           // Multi output card
           case 0x25:
                // The daughter card links to a neighbouring slot's multi output objects: on the
                // surface mSlotID + 1, on a stagebox mSlotID - 1. For a daughter card in slot 2
                // the surface paths use Slot 04 and the stagebox paths Slot 02.
                int Slot = 0;
                
                if(mCardType == 0xFE) {
                    if(!mOnStagebox) {
                        Slot = mSlotID + 1;
                    } else {
                        Slot = mSlotID - 1;
                    }
                } else
                    Slot = mSlotID;
            
                // The loop reads mPAFLLEDs[i] for all eight sockets; both multi output layouts
                // provide eight PAFL LEDs.
                for(int i = 0;i < 8;i++) {
                    // Daughter sockets map to output numbers 9 to 16 (index 8 to 15 plus one), the
                    // main card's to 1 to 8.
                    int index = i + ((mCardType == 0xFE) ? 8 : 0);

                    // Mute LED
                    if(i < mMuteLEDs.length) {
                        ParameterLinkingCommand.mSourcePath = HostName + String.format("Multi Output %s Slot %02d, Number %02d", BoxPrefix, Slot + 1, index + 1);
                        ParameterLinkingCommand.mSourceParameter = 0x8001;
                        ParameterLinkingCommand.mDestinationPath = mMuteLEDs[i].getModel().GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x4001;
                        ParameterLinkingCommand.mSyncToSource = 0xff;
                        miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                    }

                    // Pafl LED
                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Multi Output %s Slot %02d, Number %02d", BoxPrefix, Slot + 1, index + 1);
                    ParameterLinkingCommand.mSourceParameter = 0x8000;
                    ParameterLinkingCommand.mDestinationPath = mPAFLLEDs[i].getModel().GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x4001;
                    ParameterLinkingCommand.mSyncToSource = 0xff;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                }

                // Aviom Net Objects
                String ObjectName = String.format("Multi Output Setup %s Slot %02d", BoxPrefix, (mCardType == 0xFE ? Slot + 1 : mSlotID + 1));

                // All four Aviom objects link to the same setup object and parameter. mRemoveLink
                // is set only here, from the RemoveLinks argument, and these are the only calls in
                // the method that pass true as the second argument.
                for(int i = 0;i < 4;i++) {
                    ParameterLinkingCommand.mSourcePath = HostName + ObjectName;
                    ParameterLinkingCommand.mSourceParameter = 0x8000;
                    ParameterLinkingCommand.mDestinationPath = mAviomNetObjects[i].GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x8000;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    ParameterLinkingCommand.mSyncToSource = 0xff;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                }

                break;
            // Digital interface card
            case 0x03:
                // Only four links per parameter are made because the card has four source-select
                // models. Each PAFL link targets mPAFLLEDs[i * 2], the first LED of socket pair i,
                // although eight PAFL LEDs exist.
                for(int i = 0; i < 4; i++) {
                    // PAFL LED
                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Digital Input %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                    ParameterLinkingCommand.mSourceParameter = 0x8000;
                    ParameterLinkingCommand.mDestinationPath = mPAFLLEDs[i * 2].getModel().GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x4001;
                    
                    ParameterLinkingCommand.mSyncToSource = 0xff;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                    // Source select LED model
                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Digital Input %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                    ParameterLinkingCommand.mSourceParameter = 0x8001;
                    // The source-select model of pair i follows parameter 0x8001 of the same
                    // Digital Input object; its changes reach
                    // cDigitalInSrcSelLedModelChangeListener, which lights that pair's LEDs.
                    ParameterLinkingCommand.mDestinationPath = mDigitalInSrcSelLedMultiPoleSwitchModels[i].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x8000;                    
                    ParameterLinkingCommand.mSyncToSource = 0xff;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);                    
                }
                break;                        
            // Digital output card
            case 0x13:
                // All eight sockets get a mute link and a PAFL link, both from the Digital Output
                // object with the same 1-based number.
                for(int i = 0; i < 8; i++) {
                    if(i < mMuteLEDs.length) {
                        // Mute LEDs
                        ParameterLinkingCommand.mSourcePath = HostName + String.format("Digital Output %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                        ParameterLinkingCommand.mSourceParameter = 0x8001;
                        ParameterLinkingCommand.mDestinationPath = mMuteLEDs[i].getModel().GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x4001;
                        ParameterLinkingCommand.mSyncToSource = 0xff;
                        miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                    }

                    // PAFL LEDs
                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Digital Output %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                    ParameterLinkingCommand.mSourceParameter = 0x8000;
                    ParameterLinkingCommand.mDestinationPath = mPAFLLEDs[i].getModel().GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x4001;
                    ParameterLinkingCommand.mSyncToSource = 0xff;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
               }
            break;
            // Dual input card
            case 0x26:
                // The dual input card reuses the Analogue Input object names and adds a third
                // link, from parameter 0x8004 to the socket's extra LED.
                for(int i = 0; i < 8; i++) {
                    // PAFL LED
                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Analogue Input %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                    ParameterLinkingCommand.mSourceParameter = 0x8000;
                    ParameterLinkingCommand.mDestinationPath = mPAFLLEDs[i].getModel().GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x4001;
                    ParameterLinkingCommand.mSyncToSource = 0xff;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                    // Mute LED
                    if (i < mMuteLEDs.length) {
                        ParameterLinkingCommand.mSourcePath = HostName + String.format("Analogue Input %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                        ParameterLinkingCommand.mSourceParameter = 0x8002;
                        ParameterLinkingCommand.mDestinationPath = mMuteLEDs[i].getModel().GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x4001;
                        ParameterLinkingCommand.mSyncToSource = 0xff;
                        miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                    }
                    
                    // Ext LED
                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Analogue Input %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                    ParameterLinkingCommand.mSourceParameter = 0x8004;
                    ParameterLinkingCommand.mDestinationPath = mExtraLEDs[i].getModel().GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x4001;
                    ParameterLinkingCommand.mSyncToSource = 0xff;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false); 
                }
                break;           
            default:
                break;
        }
    }

    /**
     * Creates the xlr sockets that hold information on the physical, audio object
     * module rack and input/output primary sockets. Not associated with the cCardPanel
     * sockets but with the cCard sockets.
     */
    private void CreateXLRSockets() {
        // Walks mCard.GetSockets() in list order, so position i in mXLRSockets matches the socket
        // list index that the mouse and drag handlers use. Each cXLR records the slot, that
        // position, the socket's own number and physical port, the stagebox flag and the box
        // number.
        mXLRSockets = new Vector<cXLR>();
        int i = 0;
        for (cSocket Socket : (Iterable<cSocket>)mCard.GetSockets()) {
            mXLRSockets.add(new cXLR(mSlotID, i, Socket.GetSocketNumber(), Socket.GetPhysicalPortNumber(), mOnStagebox, mBoxNumber));
            i++;
        }
    }

    /**
     * Adds listeners such as GUI mouse listeners, and the drag listeners for input/output
     * patch
     */
    private void AddListeners() {
        // Empty slots accept no drops. Input cards can start copy drags and reject drops; output
        // cards accept channel drops through cCardDropTargetAdapter. A card that is both gets the
        // drag source and the output drop adapter, because that assignment comes last.
        if (mCardType == 0) {
            mDropTarget = new DropTarget(this, new cDropNotAllowedDropTargetAdapter());
        } else {
            // cCardIdents decides input and output; the two checks are independent, so one card
            // can pass both.
            if (cCardIdents.IsInputCard(mCardType)) {
                cCardDragSourceListener CardDragSourceListener = new cCardDragSourceListener();
                mDragSource = DragSource.getDefaultDragSource();
                mDragGestureRecognizer = mDragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY, CardDragSourceListener);
                mDropTarget = new DropTarget(this, new cDropNotAllowedDropTargetAdapter());
            }
            if (cCardIdents.IsOutputCard(mCardType)) {
                mDropTarget = new DropTarget(this, new cCardDropTargetAdapter());
            }
        }

        // Create a listener for the change to single assignment mode
        cOutputAssignmentModeChangeListener OutputAssignmentModeChangeListener = new cOutputAssignmentModeChangeListener();
        // The listener is registered with the owner and then called once directly, so the drop
        // target's active flag matches the current assignment state before any change is reported.
        mParent.AddAssignmentModeStateChangeListener(OutputAssignmentModeChangeListener);
        OutputAssignmentModeChangeListener.stateChanged(new ChangeEvent(this));

        // Mouse presses report socket clicks to the owner through cCardMouseAdapter.
        addMouseListener(new cCardMouseAdapter());
    }

    /**
     * Paints a source on this card.
     * 
     * @param Connection socket of this card that holds the source
     */
    @Override
    public void PaintInput(int Connection) {
        // Overload that repaints straight away.
        PaintInput(Connection, true);
    }

    /**
     * Paints the socket either immediately or after the next repaint.
     * @param Connection socket to paint
     * @param ImmediateRepaint flag indicating whether to repaint now or during the next paint cycle.
     */
    @Override
    public void PaintInput(int Connection, boolean ImmediateRepaint) {
        // mPaintState only records the last state applied; paint draws from mConnectionsToPaint
        // alone. Passing false lets a caller mark several sockets and repaint once.
        mPaintState = cInputOutputInternalWindow.ePaintStates.INPUT_SOCKET;
        mConnectionsToPaint[Connection] = mPaintState;
        if(ImmediateRepaint)
            repaint();
    }

    /**
     * Sets the paint state to output socket.
     * @param Connection socket to paint
     */
    @Override
    public void PaintOutput(int Connection) {
        PaintOutput(Connection, true);
    }

    /**
     * Sets the paint state to output socket.
     * @param Connection socket to paint
     * @param ImmediateRepaint flag indicating whether to repaint immediately or not
     */
    @Override
    public void PaintOutput(int Connection, boolean ImmediateRepaint) {
        // The socket is marked as an output, so paint draws it in OUTPUT_SOCKET's colour.
        mPaintState = cInputOutputInternalWindow.ePaintStates.OUTPUT_SOCKET;
        mConnectionsToPaint[Connection] = mPaintState;
        if(ImmediateRepaint)
            repaint();
    }

    /**
     * Paint a stereo output/source on the sockets
     * @param LeftConnection socket of the left channel to paint
     * @param RightConnection socket of the right channel to paint
     */
    @Override
    public void PaintStereoInput(int LeftConnection, int RightConnection) {
        PaintStereoInput(LeftConnection, RightConnection, true);
    }

    /**
     * Paint a stereo output/source on the sockets
     * @param LeftConnection socket of the left channel to paint
     * @param RightConnection socket of the right channel to paint
     * @param ImmediateRepaint flag indicating whether to repaint immediately or not
     */
    @Override
    public void PaintStereoInput(int LeftConnection, int RightConnection, boolean ImmediateRepaint) {
        // Both channels of the stereo pair get the input state, so with an immediate repaint they
        // appear together in one pass.
        mPaintState = cInputOutputInternalWindow.ePaintStates.INPUT_SOCKET;
        mConnectionsToPaint[LeftConnection] = mPaintState;
        mConnectionsToPaint[RightConnection] = mPaintState;
        if(ImmediateRepaint)
            repaint();
    }

    /**
     * Paints the card with the sockets to paint based on the sockets passed in.
     * Sets the paintstate to either input/output based on type of socket passed in.
     * @param Socket socket of the card to paint
     */
    public void PaintConnection(cSocket Socket) {
        // A null socket is ignored and nothing is repainted.
        if (Socket == null) {
            return;
        }

        if (Socket.IsInput())
            mPaintState = cInputOutputInternalWindow.ePaintStates.INPUT_SOCKET;
        else
            mPaintState = cInputOutputInternalWindow.ePaintStates.OUTPUT_SOCKET;

        // Indexed by the socket's physical port number, not by its position in the socket list, so
        // that port number must be a valid connection index below mNumberOfConnections.
        mConnectionsToPaint[Socket.GetPhysicalPortNumber()] = mPaintState;

        repaint();
    }

    /**
     * Remove a connection from the paint list immediately.
     * @param Connection socket of the card to remove
     */
    public void RemoveConnectionFromPaintList(int Connection) {
        RemoveConnectionFromPaintList(Connection, true);
    }

    /**
     * Remove a connection from the paint list, flag indicates whether to
     * repaint immediately or during the next repaint cycle.
     * @param Connection socket of the card to remove
     * @param ImmediateRepaint flag indicating whether to repaint immediately or not
     */
    public void RemoveConnectionFromPaintList(int Connection, boolean ImmediateRepaint) {
        // NONE is skipped by paint, so the outline disappears on the next repaint.
        mConnectionsToPaint[Connection] = cInputOutputInternalWindow.ePaintStates.NONE;
        if(ImmediateRepaint)
            repaint();
    }

    /**
     * Resets all painting.
     */
    @Override
    public void ClearPainting() {
        // Resets every socket and then the card-level state, and always repaints.
        for (int i = 0; i < mConnectionsToPaint.length; i++ ) {
            mConnectionsToPaint[i] = cInputOutputInternalWindow.ePaintStates.NONE;
        }
        // The card-level state is reset after the per-socket entries.
        ClearPaintState();
        repaint();
    }

    /**
     * Returns the aviom net object for the channel.
     * @param Channel to find the aviom net object for
     * @return Always null
     */
    @Override
    public cAviomNetObject GetAviomNetObjectForChannel(int Channel) {
        // Returns null for every channel; the Aviom objects held by this panel are used only by
        // CreateAssignments and Destruct.
        return null;
    }

    /**
     * Unsupported at present
     * @return Throws exception
     */
    @Override
    public int GetMaxChannel() {
        // Throws for every call, as do GetMinAssignable, GetMinChannel, GetMinSourceable and both
        // PaintStereoOutput overloads, so callers going through iIOPanel must not invoke them on a
        // card panel.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Unsupported at present
     * @return Throws exception
     */
    @Override
    public int GetMinAssignable() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Unsupported at present
     * @return Throws exception 
     */
    @Override
    public int GetMinChannel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Unsupported at present
     * @return Throws exception 
     */
    @Override
    public int GetMinSourceable() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns false, the card panel does not expose aviom net objects.
     * @return Always false
     */
    @Override
    public boolean HasAviomNetObjects() {
        // Returns false whatever the card type.
        return false;
    }

    /**
     * Unsupported at present
     * @param LeftConnection
     * @param RightConnection
     */
    @Override
    public void PaintStereoOutput(int LeftConnection, int RightConnection) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Unsupported at present
     * @param LeftConnection
     * @param RightConnection
     * @param ImmediateRepaint
     */
    @Override
    public void PaintStereoOutput(int LeftConnection, int RightConnection, boolean ImmediateRepaint) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Getter for the drag content socket, which is a cXLR
     * @param Connection Number of the socket to get
     * @return cXLR object, null if connection is outside range
     */
    private cXLR GetDragContent(int Connection) {
        // Range-checked, so an index outside the list returns null instead of throwing.
        if(Connection >= 0 && Connection < mXLRSockets.size()) {
            return mXLRSockets.get(Connection);
        }   
        return null;
    }

    /**
     * Called when the drag has finished
     */
    @Override
    public void DragFinished() {
    }

    /**
     * Sets the paint state of the card to INPUT_ASSIGNED.
     */
    public void SetInputAssigned() {
        // Only the card-level mPaintState changes; no socket outline is set and no repaint is
        // requested.
        mPaintState = cInputOutputInternalWindow.ePaintStates.INPUT_ASSIGNED;
    }    

    /**
     * Sets the paint state of the card to none
     */
    public void ClearPaintState() {
        mPaintState = cInputOutputInternalWindow.ePaintStates.NONE;
    }

    /**
     * Paints this card to the graphics context.
     * Paints each of the sockets with the colour corresponding to the paint state,
     * indicating the type of socket, source or destination
     * @param g Graphics context to paint
     */
    @Override
    public void paint(Graphics g) {
        // super.paint draws the image and LEDs first, so the outline strips land on top of them.
        // Entries that are still null, NONE or INPUT_ASSIGNED are skipped; only INPUT_SOCKET and
        // OUTPUT_SOCKET are drawn, in the colour each state carries.
        super.paint(g);

        if(mConnectionsToPaint == null)
            return;

        Graphics2D G2D = (Graphics2D)g;

        for (int i = 0; i < mConnectionsToPaint.length; i++) {
            if (mConnectionsToPaint[i] == cInputOutputInternalWindow.ePaintStates.INPUT_SOCKET || mConnectionsToPaint[i] == cInputOutputInternalWindow.ePaintStates.OUTPUT_SOCKET) {
                g.setColor(mConnectionsToPaint[i].mColour);
                G2D.fill(mConnectionPaintAreas[i][0]);
                G2D.fill(mConnectionPaintAreas[i][1]);
                G2D.fill(mConnectionPaintAreas[i][2]);
                G2D.fill(mConnectionPaintAreas[i][3]);
            }
        }
    }

    /**
     * Returns the connection index, relative to the card, from the point that an
     * event such as a click or drag occured on
     * @param p Point to find the connection for
     * @return connection of socket on the card that the event occured on, -1 if
     *         not on a socket.
     */
    public int GetConnection(Point p) {
        // Linear search returning the first socket whose rectangle contains the point.
        // Rectangle.contains excludes the right and bottom edges, so on the digital cards, where
        // socket 0 spans x 5 up to 24 and socket 1 starts at 24, a point at x 24 hits only socket
        // 1. The result is -1 when nothing matches, which includes every point on a blank card.
        int Connection = -1;

        for (int i = 0; i < mConnectionOrigins.length; i++) {
            Rectangle r = mConnectionOrigins[i];
            if (r.contains(p)) {
                Connection = i;
                break;
            }
        }

        return Connection;
    }

    /**
     * Adapter used for creating source selection/message sending - signals
     * source has been selected on the module rack.
     */
    private class cCardMouseAdapter extends MouseAdapter {

        /**
         * On pressing the mouse inform the parent whether the XLR clicked is
         * an input or an output.
         * @param e mouse event
         */
        @Override
        public void mousePressed(MouseEvent e) {
            // The card ident is reported on every press, even one that misses all sockets.
            mParent.SetSelectedCardIdent(mCardType);

            Point MouseClickLocation = e.getPoint();
            int Connection = GetConnection(MouseClickLocation);
            if (Connection > -1) {
                // The socket list, mXLRSockets and mConnectionOrigins share one connection index;
                // a socket that is neither input nor output is not reported.
                cSocket Socket = (cSocket) mCard.GetSockets().get(Connection);
                cXLR XLR = mXLRSockets.get(Connection);
                if (Socket.IsInput()) {
                    mParent.InputXLRClicked(XLR);
                } else if(Socket.IsOutput()) {
                    mParent.OutputXLRClicked(XLR);
                }
            }
        }
    }

    /**
     * Drag source listener, listens for a drag on cards that can be dragged.
     */
    private class cCardDragSourceListener extends DragSourceAdapter implements DragGestureListener {

        /**
         * Starts a drag event on a card and informs the parent a drag has occured.
         * @param dge
         */
        @Override
        public void dragGestureRecognized(DragGestureEvent dge) {
            // Drags start only in IO_PATCH mode. The first mouse event behind the gesture gives
            // the point to hit-test, and when it lies on a socket the owner receives the gesture,
            // the card socket, its cXLR and this panel to carry the drag on.
            if (miLiveSystemManager.GetUserInterface().GetDragAndDrop() != cUserInterface.eDragAndDropMode.IO_PATCH) {
                return;
            }

            // The gesture can carry several input events; only the first MouseEvent among them is
            // used.
            MouseEvent e = null;
            Iterator<InputEvent> InputEventIterator = dge.iterator();
            while (InputEventIterator.hasNext()) {
                InputEvent Event = InputEventIterator.next();
                if (Event instanceof MouseEvent) {
                    e = (MouseEvent) Event;
                    break;
                }
            }

            int Connection = GetConnection(e.getPoint());
            if (e != null && Connection != -1) {
                cSocket Socket = (cSocket) mCard.GetSockets().get(Connection);
                // GetDragContent returns the cXLR at the same index as the socket.
                mParent.DragGestureRecognized(dge, Socket, GetDragContent(Connection), cCardPanel.this);
            }
        }
    }

    /**
     * Drop target adapter that does not allow dropping onto the card.
     */
    private class cDropNotAllowedDropTargetAdapter extends DropTargetAdapter {

        @Override
        public void drop(DropTargetDropEvent dtde) {
            // Both drops and every drag-over are rejected, so no channel can be dropped on an
            // empty slot or an input card.
            dtde.rejectDrop();
        }

        @Override
        public void dragOver(DropTargetDragEvent dtde) {
            dtde.rejectDrag();
        }
    }

    /**
     * Drop target listener that listens for a drop onto the card.
     */
    private class cCardDropTargetAdapter extends DropTargetAdapter {

        /** Last connection mentioned, kept so only detect once per socket visit */
        private int LastConnectionMentioned = -1;

        /**
         * Drop of mono/stereo channel onto the card
         * @param dtde drop target event
         */
        @Override
        public void drop(DropTargetDropEvent dtde) {
            // Drops are refused outside IO_PATCH mode. The dropped channel's strip type decides
            // the cAudioSource type given to the owner; stereo types turn the channel number
            // within its type into a per-side index, left 2n and right 2n + 1, so the right side
            // of stereo group 3 gives index 7. Any other strip type sets no source. The three
            // caught exceptions end the drop with no source set.
            if (miLiveSystemManager.GetUserInterface().GetDragAndDrop() != cUserInterface.eDragAndDropMode.IO_PATCH) {
                dtde.rejectDrop();
                return;
            }

            Transferable T = dtde.getTransferable();
            try {
                // A transferable without the channel flavor leaves the method with nothing done.
                if (!T.isDataFlavorSupported(new DataFlavor(cChannelTransferHandler.mMimeType))) {
                    return;
                } else {
                    cChannelBase ChannelTransferred = (cChannelBase) T.getTransferData(new DataFlavor(cChannelTransferHandler.mMimeType));
                    // The side flag is read from a second flavor of the same transferable and only
                    // matters for the stereo cases.
                    boolean RightHandSide = (Boolean) T.getTransferData(cChannelTransferHandler.RightHandSideBoolean);

                    switch(ChannelTransferred.mChannelStripType) {
                        // Input channels are reduced modulo 64, so channel 70 becomes direct out
                        // 6.
                        case INPUT_CHANNEL:
                            // Output the mono direct outs
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS, ChannelTransferred.mChannelNumber % 64));
                            break;
                        case MONO_GROUP_CHANNEL:
                            // Mono group, aux, main and matrix types cast to cMonoMixChannel,
                            // stereo ones to cStereoMixChannel, and wedge and IEM types to
                            // cMonitorChannel; the transferred object must match its strip type,
                            // since a ClassCastException is not among the caught exceptions.
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_GROUP_OUTS, ((cMonoMixChannel) ChannelTransferred).GetChannelNumberInType()));
                            break;
                        case STEREO_GROUP_CHANNEL:
                            // Output the left or right of the stereo group
                            if (RightHandSide)
                                mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS, ((cStereoMixChannel) ChannelTransferred).GetChannelNumberInType() * 2 + 1));
                            else
                                mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS, ((cStereoMixChannel) ChannelTransferred).GetChannelNumberInType() * 2));
                            break;
                        case MONO_AUX_CHANNEL:
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS, ((cMonoMixChannel) ChannelTransferred).GetChannelNumberInType()));
                            break;
                        case STEREO_AUX_CHANNEL:
                            if (RightHandSide)
                                mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS, ((cStereoMixChannel) ChannelTransferred).GetChannelNumberInType() * 2 + 1));
                            else
                                mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS, ((cStereoMixChannel) ChannelTransferred).GetChannelNumberInType() * 2));
                            break;
                        case MAIN_CHANNEL:
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_MAIN_OUTS, ((cMonoMixChannel) ChannelTransferred).GetChannelNumberInType()));
                            break;
                        case MONO_MATRIX_CHANNEL:
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_MATRIX_OUTS, ((cMonoMixChannel) ChannelTransferred).GetChannelNumberInType()));
                            break;
                        case STEREO_MATRIX_CHANNEL:
                            if (RightHandSide)
                                mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS, ((cStereoMixChannel) ChannelTransferred).GetChannelNumberInType() * 2 + 1));
                            else
                                mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS, ((cStereoMixChannel) ChannelTransferred).GetChannelNumberInType() * 2));
                            break;
                        case MONO_WEDGE_CHANNEL:
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_WEDGE, ((cMonitorChannel) ChannelTransferred).GetChannelNumberInType()));
                            break;
                        case STEREO_WEDGE_CHANNEL:
                            if (RightHandSide)
                                mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_WEDGE, ((cMonitorChannel) ChannelTransferred).GetChannelNumberInType() * 2 + 1));
                            else
                                mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_WEDGE, ((cMonitorChannel) ChannelTransferred).GetChannelNumberInType() * 2));
                            break;
                        case MONO_IEM_CHANNEL:
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_IEM, ((cMonitorChannel) ChannelTransferred).GetChannelNumberInType()));
                            break;
                        case STEREO_IEM_CHANNEL:
                            if (RightHandSide)
                                mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_IEM, ((cMonitorChannel) ChannelTransferred).GetChannelNumberInType() * 2 + 1));
                            else
                                mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_IEM, ((cMonitorChannel) ChannelTransferred).GetChannelNumberInType() * 2));
                            break;
                        default:
                            break;
                    }
                    // Reached only after a channel of the right flavor was handled; it clears
                    // channel highlighting across the user interface.
                    miLiveSystemManager.GetUserInterface().ClearAllChannelPainting();
                }
            } catch (ClassNotFoundException ex) {
            } catch (UnsupportedFlavorException ex) {
            } catch (IOException ex) {
            }
        }

        /**
         * Dragging over card - informs the parent of the socket under the
         * drag and rejects channels that may not be dropped here.
         * @param dtde
         */
        @Override
        public void dragOver(DropTargetDragEvent dtde) {
            // The drag is rejected unless this is an output card in SINGLE_ASSIGN state, but the
            // method carries on, so the owner is still told which socket lies under the pointer.
            // LastConnectionMentioned suppresses repeat reports while the pointer stays on one
            // socket; dragExit resets it.
            if (!cCardIdents.IsOutputCard(mCardType) || mParent.GetAssignState() != cInputOutputInternalWindow.eAssignState.SINGLE_ASSIGN) {
                dtde.rejectDrag();
            }

            int Connection = GetConnection(dtde.getLocation());

            // Points outside every socket, where GetConnection gives -1, report nothing.
            if (Connection >= 0 && Connection < mXLRSockets.size()) {
                if (LastConnectionMentioned != Connection) {
                    // On the combined input and output idents listed here, connections 0 to 7 are
                    // inputs: the owner gets an input click, the drag is rejected and the channel
                    // checks below are skipped. Connections 8 and above fall through to the output
                    // report.
                    if (cCardIdents.IsInputAndOutputCard(mCardType)) {
                        switch(mCardType) {
                            case 0x28:
                            case 0x29:
                            case 0x2E:
                            case 0xA8:
                            case 0xE8:
                            case 0xFB: 
                                if(Connection < 8) {
                                   mParent.InputXLRClicked(mXLRSockets.get(Connection));
                                   LastConnectionMentioned = Connection;
                                   dtde.rejectDrag();
                                   return;
                                }
                        }
                    }
                    // Output cards, and combined cards on connections 8 and above, report the
                    // socket as an output click.
                    mParent.OutputXLRClicked(mXLRSockets.get(Connection));
                    LastConnectionMentioned = Connection;
                }
            }

            // A channel may go only to a box matching its number range: input channels below 64
            // are rejected over a box numbered above 0, and channels 64 and above are rejected
            // over box 0, so channel 10 over box 1 and channel 70 over box 0 are both refused. FX
            // channels of every kind are always refused; an exception while reading the data
            // leaves the drag as it was.
            Transferable T = dtde.getTransferable();
            try {
                if (!T.isDataFlavorSupported(new DataFlavor(cChannelTransferHandler.mMimeType))) {
                } else {
                    cChannelBase ChannelTransferred = (cChannelBase) T.getTransferData(new DataFlavor(cChannelTransferHandler.mMimeType));
                    switch(ChannelTransferred.mChannelStripType) {
                        case INPUT_CHANNEL:
                            if(ChannelTransferred.mChannelNumber < 64) {
                                if(mBoxNumber>0) {
                                    // Inputs below 64 are not allowed on an external box
                                    dtde.rejectDrag();
                                }
                            } else if(mBoxNumber==0) {
                                dtde.rejectDrag();
                                return;
                            }
                            break;
                        case MONO_FX_CHANNEL:
                        case STEREO_FX_CHANNEL:
                        case FX_RETURN_CHANNEL:
                            // Not allowed
                            dtde.rejectDrag();
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Resets the connection mentioned on exit to -1 allowing the next to be 
         * accepted
         * @param dte
         */
        @Override
        public void dragExit(DropTargetEvent dte) {
            // Clearing the last socket lets the next entry into this card report its socket again,
            // even the same one.
            LastConnectionMentioned = -1;
        }

        /**
         * Determines whether a drop is acceptable, based on the data flavour 
         * supported and the drop action.
         * @param dtde
         * @return true drop is acceptable
         */
        public boolean isDropAcceptable(DropTargetDropEvent dtde) {
            // True only when the transferable offers the channel flavor and the action includes
            // copy or move; if the flavor's class cannot be loaded, a stack trace is printed and
            // false is returned.
            try {
                DataFlavor ChannelFlavor = new DataFlavor(cChannelTransferHandler.mMimeType);
                if (dtde.getTransferable().isDataFlavorSupported(ChannelFlavor) && ((dtde.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0)) {
                    return true;
                }
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Listens for a change to or from assignment mode, i.e single assignment allowed
     * or not allowed to an input/output
     */
    private class cOutputAssignmentModeChangeListener implements ChangeListener {

        /**
         * Sets whether to allow single assignment, based on whether the parent 
         * allows / is allowing a single assignment to occur.
         * @param e
         */
        @Override
        public void stateChanged(ChangeEvent e) {
            // The drop target is active only in SINGLE_ASSIGN state; in any other state the drop
            // target is switched off and its adapter receives no events.
            mDropTarget.setActive((mParent.GetAssignState() == cInputOutputInternalWindow.eAssignState.SINGLE_ASSIGN));
        }
    }
    
    /**
     * Listens for a change in the digital input source select LED models
     */
    private class cDigitalInSrcSelLedModelChangeListener implements ChangeListener {
        /**
         * Listens for a change in the multi pole switch model such that it 
         * lights the LED of the selected source for the socket
         * @param e source of the change event, identifies which model has changed
         */
        @Override
        public void stateChanged(ChangeEvent e)
        {
            // Finds which of the four models fired, clears its three LEDs, then lights the one at
            // the model's switch value: model 2 reading 1 clears LEDs 6 to 8 and lights LED 7. The
            // value must stay between 0 and 2 for the lit LED to remain inside that model's own
            // group.
            for(int i = 0;i < mDigitalInSrcSelLedMultiPoleSwitchModels.length;i++) {
                if(e.getSource() == mDigitalInSrcSelLedMultiPoleSwitchModels[i]) {
                    // Group i covers LEDs 3i to 3i + 2.
                    for(int j = i * 3;j < (i * 3) + 3; j++) {
                       mExtraLEDs[j].setValue(0);
                    }                    
                    mExtraLEDs[(i * 3) + mDigitalInSrcSelLedMultiPoleSwitchModels[i].ReadSwitchValue()].setValue(1);
                }
            }            
        }        
    }
}
