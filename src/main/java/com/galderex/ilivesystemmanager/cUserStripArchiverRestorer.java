/*
 * Saves the user strip layout into a show file and loads it back, acting as one archiver-restorer
 * that a cArchiverRestorerManager drives. Archive asks the user strip frame for its contents bean
 * and writes the tabs under a UserStrips element. Restore checks the file's show version, then
 * parses the file with a SAX handler for that tag, and this object receives the TagFound or
 * TagNotFound call. Every finishing path, in either direction, sets mComplete and posts the
 * completion notice to the parent on the Swing event thread.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.common.cXMLUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cArchiverRestorerManager;
import com.galderex.ilive.cSAXXMLHandler;
import com.galderex.ilive.cVersionWrapper;
import com.galderex.ilive.cXMLFileManager;
import com.galderex.ilive.iArchiverRestorer;
import com.galderex.ilive.iSAXShowManager;
import com.galderex.ilive.iSAXXMLHandlerParent;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class cUserStripArchiverRestorer implements iArchiverRestorer, iSAXXMLHandlerParent
{
    /**
     * This is the oldest show version whose user strip data this class reads; files with an older
     * version are skipped.
     */
    private static final String IMPLEMENTED_VERSION = "1.60";

    public cUserStripArchiverRestorer(ciLiveSystemManager iLiveSystemManager, cArchiverRestorerManager Parent)
    {
        mParent = Parent;
        // The frame is looked up once here, so it must already exist when this object is built.
        mUserStripInternalFrame = iLiveSystemManager.GetUserInterface().GetUserStripInternalFrame();
        mTraceManager = iLiveSystemManager.GetTraceManager();
    }

    @Override
    public void Restore(iSAXShowManager Handler)
    {
        // Check version number first.
        String VersionString = Handler.GetShowVersion();
        cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, VersionString);
        cVersionWrapper ImplementedVersion = new cVersionWrapper(mTraceManager, IMPLEMENTED_VERSION);
        if(FileVersion.GreaterThanOrEqual(ImplementedVersion) == false)
        {
            // If the version in the file is less than the version in this
            // source code then don't even get this code to restore
            // anything, just report the restore finished immediately.
            RestoreFinished();
            return;
        }
        
        try
        {
            // The tag name is UserStrips, the text after the leading $. This object is passed as
            // the parent that gets the TagFound or TagNotFound call.
            cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$UserStrips".substring(1), this);
            Handler.ParseFile(XMLHandler);
        }
        catch (ParserConfigurationException Exception)
        {
            mTraceManager.TraceError("Failed to create a parser for User Strips Archiver Restorer");
            // RestoreFinished is still called, so the parent is told this restorer is done even
            // though nothing was read.
            RestoreFinished();
        }
    }

    @Override
    public void TagFound(Document D)
    {
        // The lookup uses the $-prefixed name. When no node comes back, only a trace is sent and
        // the frame keeps the strips it has now.
        Node UserStripsRootNode = cXMLUtilityMethods.GetNode(D, "$UserStrips");
        final String TraceString = "No User Strips Node Found In Show";
        cUserStripInternalFrameContentsBean ContentsBean = null;
        if(UserStripsRootNode != null)
        {
            ContentsBean = new cUserStripInternalFrameContentsBean();
            ContentsBean.Restore(UserStripsRootNode);
        }
        else
        {
            cUtilityMethods.SendTrace(TraceString, mTraceManager, false);
        }
        
        if(ContentsBean != null)
        {
            // RebuildChannels runs only with a bean that was restored from the file.
            mUserStripInternalFrame.RebuildChannels(ContentsBean);
        }
        RestoreFinished();
    }

    @Override
    public void TagNotFound()
    {
        RestoreFinished();
    }

    private void RestoreFinished()
    {
        // mComplete is set at once, before the posted notice runs, so GetComplete already reports
        // true while the parent's callback is still queued.
        mComplete = true;
        SwingUtilities.invokeLater(new Runnable(){
        @Override
            public void run()
            {
                mParent.ArchiverRestorerRestoreComplete();
            }
        });
    }
    
    @Override
    public void Archive(cXMLFileManager XMLFileManager)
    {
        cUserStripInternalFrameContentsBean ContentsBean = mUserStripInternalFrame.GetUserStripInternalFrameContentsBean();
        // Creates the element named UserStrips, which is the name without its leading $. The bean
        // then appends its tab data under it.
        Node UserStripSourceElement = XMLFileManager.GetDocument().createElement("$UserStrips".substring(1, "$UserStrips".length()));
        ContentsBean.Archive(XMLFileManager, UserStripSourceElement);
        // An element that is still empty, as from a bean with no tabs, is not added to the
        // document.
        if(UserStripSourceElement.getChildNodes().getLength() > 0)
        {
            XMLFileManager.SetNode("$", UserStripSourceElement);
        }
        
        mComplete = true;
        SwingUtilities.invokeLater(new Runnable(){
        @Override
            public void run()
            {
                mParent.ArchiverRestorerArchiveComplete();
            }
        });
        
    }

    @Override
    public boolean GetComplete()
    {
        return mComplete;
    }

    @Override
    public void SetComplete(boolean Complete)
    {
        // This is the only way mComplete goes back to false; neither Archive nor Restore clears
        // it.
        mComplete = Complete;
    }
    
    private cUserStripInternalFrame mUserStripInternalFrame;
    private iTraceManager mTraceManager;
    private cArchiverRestorerManager mParent;
    private boolean mComplete;
}
