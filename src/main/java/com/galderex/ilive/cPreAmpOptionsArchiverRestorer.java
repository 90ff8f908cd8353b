package com.galderex.ilive;

import com.galderex.common.cXMLUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// This class puts the Status of the pre amp options into an online show
public class cPreAmpOptionsArchiverRestorer implements iArchiverRestorer, iSAXXMLHandlerParent
{

    // Private Constants
    private int PREAMP_OPTIONS_VERSION = 1;
    /**
     * One version entry plus 64 trim states.
     */
    private final int mStatusMessageLength = 65;
    private static final String IMPLEMENTED_VERSION = "1.5";  // Min Version for this file type

    // These are used by recall to allow the XML parser
    // to find the node in the doc and call it's
    // parent once it has been found. 
    private cXMLFileManager mXMLFileManager;
    private Node mElement;
    private cArchiverRestorerManager mParent;
    private iLiveManager mLiveManager;
    private iTraceManager mTraceManager;
    private boolean mComplete;
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    private String mRootNodeString;

    // Constructor for the Pre Amp Options.
    // All a generic Archiver Restorers need are the LiveManager
    // and the Parent.
    public cPreAmpOptionsArchiverRestorer(iLiveManager LiveManager, cStageBoxDiscoveryObject DiscoveryObject, cArchiverRestorerManager Parent)
    {
        mParent = Parent;
        mLiveManager = LiveManager;
        mTraceManager = LiveManager.GetTraceManager();
        mStageBoxDiscoveryObject = DiscoveryObject;
        // Slave stage boxes use their own numbered tag, e.g. slave 3 gives "PreAmpOptionsSlave03",
        // so each box restores separately.
        if (DiscoveryObject.GetSlaveStageBox())
            mRootNodeString = String.format("$PreAmpOptionsSlave%02d", DiscoveryObject.GetSlaveNumber());
        else
            mRootNodeString = "$PreAmpOptions";
    }

    // This is public, it performs the archiver function
    @Override
    public void Archive(cXMLFileManager XMLFileManager)
    {
        mXMLFileManager = XMLFileManager;
        mElement = XMLFileManager.GetDocument().createElement(mRootNodeString.substring(1));
        XMLFileManager.SetNode("$", mElement);
        StoreStatus();
    }

    @Override
    public void TagFound(Document D)
    {
        mElement = cXMLUtilityMethods.GetNode(D, mRootNodeString);
        RestoreStatus();
    }

    @Override
    public void TagNotFound()
    {
        Finished();
    }

    // This is public, it performs the restorer function
    @Override
    public void Restore(iSAXShowManager Handler)
    {
        String VersionString = Handler.GetShowVersion();
        cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, VersionString);
        cVersionWrapper ImplementedVersion = new cVersionWrapper(mTraceManager, IMPLEMENTED_VERSION);
        if (FileVersion.GreaterThanOrEqual(ImplementedVersion) == false)
        {
            Finished();
        }
        else
        {
            try
            {
                cSAXXMLHandler XMLHandler = new cSAXXMLHandler(mRootNodeString.substring(1), this);
                Handler.ParseFile(XMLHandler);
            }
            catch (ParserConfigurationException Exception)
            {
                mTraceManager.TraceError("Failed to create a parser for Pre Amp Options Archiver Restorer");
                Finished();
            }
        }
    }

    private void StoreStatus()
    {
        cPreAmpOptionManager PreAmpManager = mStageBoxDiscoveryObject.GetPreAmpOptionManager();

        // Leads with a format version so the data layout can be told apart on restore.
        mElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(PREAMP_OPTIONS_VERSION) + ","));

        for (int i = 0; i < 64; i++)
        {
            // Each of the 64 inputs is stored as "1," or "0,".
            mElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(PreAmpManager.GetInputPreAmpTrimOnSurface(i) ? 1 : 0) + ","));
        }

        Finished();
    }


    // this function restores the status of the pre amp options
    // from the show
    private void RestoreStatus()
    {
        if (mElement != null)
        {
            NodeList Nodes = mElement.getChildNodes();
            if (Nodes.getLength() == 1)
            {
                Node ItemNode = Nodes.item(0);
                // check that the node is not null
                if (ItemNode == null)
                {
                    mTraceManager.TraceError("PreAmp Option data in show is corrupt.");
                    Finished();
                    return;
                }
                // Empty default means a failing getNodeValue leaves a known value before
                // returning.
                String NodeValue = "";
                try
                {
                    NodeValue = ItemNode.getNodeValue();
                }
                catch (Exception Exception1)
                {
                    mTraceManager.TraceError("PreAmp Option XML document error. " + Exception1.getMessage());
                    Finished();
                    return;
                }

                // Then we've found the node, parse and set this way.
                if (NodeValue.equals(""))
                {
                    mTraceManager.TraceError("PreAmp Option data in show is empty.");
                    Finished();
                    return;
                }
                String[] Data = NodeValue.split(",");
                cPreAmpOptionManager PreAmpManager = mStageBoxDiscoveryObject.GetPreAmpOptionManager();
                
                // get some dummy data placeholders for current states...
                boolean[] NewStates = new boolean[64];
                int DCount = 0;

                // The first entry is the status version number
                int StatusVersionNumber = Integer.parseInt(Data[DCount++]);

                int StatusLength = Data.length; 

                // Only a full 65-entry record is applied; any other length leaves the current
                // state unchanged and just finishes.
                if (StatusLength == 65)
                {
                    for (int i = 0; i < Data.length - 1; i++)
                    {
                        try
                        {
                            // A bad entry is traced and left false, so the rest of the inputs
                            // still restore.
                            NewStates[i] = (Integer.parseInt(Data[DCount++]) != 0);
                        }
                        catch (NumberFormatException NumberFormatException1)
                        {
                            mTraceManager.TraceError("PreAmp Option data entry no:" + i + " is corrupt. " + NumberFormatException1.getMessage());
                        }
                    }
                    PreAmpManager.SetWholePreAmpState(NewStates);
                }

            }
        }
        Finished();
    }


    private void Finished()
    {
        // Set the complete flag in the entry point
        // table so the loading screen updates

        SetComplete(true);
        mElement = null;
        mXMLFileManager = null;
        // Both archive and restore report through the archive-complete callback here, called
        // directly on the current thread.
        mParent.ArchiverRestorerArchiveComplete();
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

}// End of cPreAmpOptionsArchiverRestorer Class
