/*
 * Saves and restores a 250-entry patch order map by linking this net object to the stage box's
 * "Patch Order Manager" PATCH_ORDER_MAP parameter. Archive or Restore sets the state and requests
 * the link. The first map message after that fills mPatchOrderMap and runs LinkingComplete. When
 * archiving, LinkingComplete writes the map as comma-separated text into a PatchOrdering element.
 * When restoring, it parses the stored text, or uses an identity map when sanitizing, and
 * broadcasts it. Finished then tells the parent on the Swing event thread, removes the link and
 * returns to idle.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cXMLUtilityMethods;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// This class puts the patch order into an online show
public class cPatchOrderArchiverRestorer extends cNetObject implements iArchiverRestorer, iSAXXMLHandlerParent
{

    // Private Enums
    private enum eState
    {
        /**
         * No method of this class assigns STATE_RECALLING; LinkingComplete only turns it back into
         * STATE_IDLE.
         */
        STATE_IDLE,
        STATE_ARCHIVING,
        STATE_RESTORING,
        STATE_RECALLING
    }

    // Private Interfaces
    private interface iPatchOrderArchiverRestorerMess
    {

        /**
         * Used as the source and destination parameter of the link and as the method of both
         * incoming and outgoing map messages.
         */
        int PATCH_ORDER_MAP = 0x8000;
        int PATCH_ORDER_REVERSE_MAP = 0x8001;
        /**
         * Passed to the cNetObject constructor as this object's parameter count.
         */
        int NUMBER_OF_PARAMETERS = 2;
    }

    // Private Constants
    private static final String IMPLEMENTED_VERSION = "1.50";  // Min Version for this file type

    // Private Data Types
    private volatile eState mState;

    // The patch order maps 
    private int[] mPatchOrderMap;

    // These are used by recall to allow the XML parser
    // to find the node in the doc and call it's
    // parent once it has been found. 
    private Document mDocument;
    private cXMLFileManager mXMLFileManager;
    private Node mPatchOrderingElement;
    private boolean mComplete;
    private iLiveManager mLiveManager;
    private cArchiverRestorerManager mParent;
    private volatile boolean mLinked;
    /**
     * When true, a restore sends the identity map instead of file data; Finished clears it at the
     * end of a restore.
     */
    private volatile boolean mSanitizing;

    // Constructor for the Patch Order.
    // All a generic Archiver Restorers need are the LiveManager
    // and the Parent.
    public cPatchOrderArchiverRestorer(iLiveManager LiveManager, cArchiverRestorerManager Parent)
    {
        super(LiveManager.GetAHNet(), "Patch Order Archiver Restorer", iPatchOrderArchiverRestorerMess.NUMBER_OF_PARAMETERS, false, LiveManager.GetTraceManager());
        mLiveManager = LiveManager;
        mParent = Parent;
        // Every loop in this class uses the literal 250, so this size must stay in step with them.
        mPatchOrderMap = new int[250];


    }

    // This will create/remove the assignements.
    private void CreateAssignments(int RemoveLinks)
    {
        // Cleared so that the next PATCH_ORDER_MAP message is treated as the first after linking
        // and runs LinkingComplete exactly once.
        mLinked = false;
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Patch Order Manager";
        ParameterLinkingCommand.mSourceParameter = iPatchOrderArchiverRestorerMess.PATCH_ORDER_MAP;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = iPatchOrderArchiverRestorerMess.PATCH_ORDER_MAP;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        // Callers pass 0 when an operation starts and 0xFF from Finished once it ends.
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }

    /**
     * Runs on the first map message after a link request; mState decides whether the received map
     * is saved, replaced or ignored.
     */
    private void LinkingComplete()
    {
        switch (mState)
        {
            case STATE_ARCHIVING:
                for (int i = 0; i < 250; i++)
                {
                    // Each entry is written as "n," so a map starting 4,0,7 gives text
                    // "4,0,7,...". The trailing comma leaves an empty last field, which
                    // String.split drops, giving 250 fields.
                    mPatchOrderingElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mPatchOrderMap[i]) + ","));
                }

                Finished();
                break;

            case STATE_RESTORING:
                if (mSanitizing == false)
                {
                    mPatchOrderingElement = cXMLUtilityMethods.GetNode(mDocument, "$PatchOrdering");
                    NodeList PatchOrderNodes = mPatchOrderingElement.getChildNodes();
                    // Data is applied only when the element holds exactly one child node.
                    if (PatchOrderNodes.getLength() == 1)
                    {
                        // Integer.parseInt throws on a non-numeric field, and fewer than 250
                        // fields makes the loop index past the array.
                        String[] PatchOrderData = (PatchOrderNodes.item(0).getNodeValue()).split(",");
                        for (int i = 0; i < 250; i++)
                        {
                            mPatchOrderMap[i] = Integer.parseInt(PatchOrderData[i]);
                        }
                        SendData();
                    }
                }
                else
                {
                    for (int i = 0; i < 250; i++)
                    {
                        // Identity order: entry i maps to i, so 0 to 0 and 249 to 249.
                        mPatchOrderMap[i] = i;
                    }
                    SendData();
                }


                break;

            case STATE_RECALLING:
                mState = eState.STATE_IDLE;
                break;
            default:
                // nothing
                break;
        }
    }

    private void SendData()
    {
        cAHNetMessage Message = new cAHNetMessage(mTraceManager);
        Message.mConnectionId = 0xFFFF;
        Message.mDestination = 0xFFFF;
        Message.mSource = mHandle;
        Message.mMethod = iPatchOrderArchiverRestorerMess.PATCH_ORDER_MAP;
        // One byte per entry; the receiver reads bytes back unsigned, so values round-trip only
        // within 0..255.
        Message.SetLength(250);
        int i = 0;
        int Offset = 0;
        while (i < 250)
        {
            Message.SetDataBufferBYTE(mPatchOrderMap[i], Offset);
            Offset++;
            i++;
        }
        // Finished must follow the broadcast because it removes the link and resets the state.
        InformOtherObjects(Message);
        Finished();
    }

    // This is public, it performs the archiver function
    @Override
    public void Archive(cXMLFileManager XMLFileManager)
    {
        mXMLFileManager = XMLFileManager;
        // The element is named "PatchOrdering"; the "$"-prefixed form is the path given to GetNode
        // on restore.
        mPatchOrderingElement = XMLFileManager.GetDocument().createElement("$PatchOrdering".substring(1));
        XMLFileManager.SetNode("$", mPatchOrderingElement);
        mState = eState.STATE_ARCHIVING;
        // The current map is not read directly; it arrives through EntrypointMessage once the link
        // is built.
        CreateAssignments(0);
    }

    @Override
    public void TagFound(Document D)
    {
        // The parsed document is kept until LinkingComplete can read it after the link confirms.
        mDocument = D;
        CreateAssignments(0);
    }

    @Override
    public void TagNotFound()
    {
        Sanitize();
    }

    // This is public, it performs the restorer function
    @Override
    public void Restore(iSAXShowManager Handler)
    {
        // The state is set before the version check so that every later path, including Sanitize,
        // finishes as a restore.
        mState = eState.STATE_RESTORING;
        String VersionString = Handler.GetShowVersion();
        cVersionWrapper FileVersion = new cVersionWrapper(mLiveManager.GetTraceManager(), VersionString);
        cVersionWrapper ImplementedVersion = new cVersionWrapper(mLiveManager.GetTraceManager(), IMPLEMENTED_VERSION);
        // Files below version 1.50 carry no patch order, so the identity map is applied instead.
        if (FileVersion.GreaterThanOrEqual(ImplementedVersion) == false)
        {
            Sanitize();
        }
        else
        {
            try
            {
                cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$PatchOrdering".substring(1), this);
                Handler.ParseFile(XMLHandler);
            }
            catch (ParserConfigurationException Exception)
            {
                mLiveManager.GetTraceManager().TraceError("Failed to create a parser for Patch Ordering Archiver Restorer");
                Sanitize();
            }
        }
    }

    @Override
    public boolean GetComplete()
    {
        return mComplete;
    }

    @Override
    public void SetComplete(boolean Complete)
    {
        mComplete = Complete;
    }

    /**
     * Only sets a flag and relinks; the identity map is written in LinkingComplete, so mState must
     * already be STATE_RESTORING or nothing happens.
     */
    public void Sanitize()
    {
        mSanitizing = true;
        CreateAssignments(0);
    }

    private void Finished()
    {
        // Set the complete flag in the entry point
        // table so the loading screen updates
        if (mState == eState.STATE_ARCHIVING)
        {
            mComplete = true;
            mXMLFileManager = null;
            mPatchOrderingElement = null;
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    // call anything that you want to do in the EDT here
                    mParent.ArchiverRestorerArchiveComplete();
                }
            });

        }
        else if (mState == eState.STATE_RESTORING)
        {
            mComplete = true;
            mDocument = null;
            mXMLFileManager = null;
            mPatchOrderingElement = null;
            mSanitizing = false;
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    // call anything that you want to do in the EDT here
                    mParent.ArchiverRestorerRestoreComplete();
                }
            });
        }
        else
        {
            mLiveManager.GetTraceManager().TraceError("State machine should not be idle in Patch Order Archiver Restorer");
        }

        // Links are removed after every operation, so the next Archive or Restore builds a fresh
        // link.
        CreateAssignments(0xFF);
        mState = eState.STATE_IDLE;
    }

    @Override
    public void EntrypointMessage(cAHNetMessage Message)
    {
        switch (Message.mMethod)
        {
        case iPatchOrderArchiverRestorerMess.PATCH_ORDER_MAP:
            int i = 0;
            int Offset = 0;
            while (i < 250)
            {
                mPatchOrderMap[i] = Message.GetDataBufferUBYTE(Offset);
                i++;
                Offset++;
            }
            // mLinked stays true after the first message, so later map messages only overwrite
            // mPatchOrderMap.
            if (mLinked == false)
            {
                LinkingComplete();
                mLinked = true;
            }

            break;
        default:
            // Methods other than the patch map go to the base net object.
            super.EntrypointMessage(Message);
            break;
        }
    }
}// End of cPatchOrderArchiverRestorer Class
