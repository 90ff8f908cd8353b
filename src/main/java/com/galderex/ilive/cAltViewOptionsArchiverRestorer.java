/*
 * Archives and restores four alt view option values as comma-separated text in a show XML element,
 * using four multi-pole switch net objects linked to parameters of the host's Bank Switcher
 * Manager. Archive, or Restore through the TagFound and TagNotFound callbacks of the SAX handler
 * it hands to the show manager, sets the state and reaches RestartNetObjects, which creates the
 * objects and their links. Each value message posts StatusCallBack, which counts to four and then
 * either writes the values into the element or sends the stored values to the objects. Finished
 * notifies the parent on the Swing event thread, unregisters the objects and returns to idle.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.cXMLUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class cAltViewOptionsArchiverRestorer implements iArchiverRestorer, iArchiverSwitchNetObjectParent, iSAXXMLHandlerParent
{
	/**
	 * Oldest show file version that holds this section; Restore finishes without restoring when
	 * the file's version is lower.
	 */
	private static final String IMPLEMENTED_VERSION = "1.5";
	
    private cXMLFileManager mXMLFileManager;
    /**
     * Element holding the comma-separated values: Archive creates it, TagFound looks it up and
     * Finished clears it.
     */
    private Node mAltViewOptionsElement;
    private cArchiverRestorerManager mParent;
    private String mHostName;
    private cAHNet mAHNet;
    private iTraceManager mTraceManager;
    private eState mState;
    /**
     * Set true by Finished; only SetComplete clears it again.
     */
    private boolean mComplete;
    /**
     * Counts StatusCallBack calls since the last RestartNetObjects; zeroed there and in Finished.
     */
    private int mCallBackCounter;

    /**
     * Matches the four net objects made in CreateNetObjects; StatusCallBack acts when the count
     * reaches it.
     */
    private static final int NUMBER_NET_OBJECTS_EXPECTED = 4;    
    private cArchiverMultiPoleSwitchNetObject mMainChannelEncoderModeNetObject;
    private cArchiverMultiPoleSwitchNetObject mShiftChannelEncoderModeNetObject;
    private cArchiverMultiPoleSwitchNetObject mAltChannelEncoderModeNetObject;
    private cArchiverMultiPoleSwitchNetObject mDisplayAltViewNetObject;
    
    /**
     * RECALLING is only handled in StatusCallBack, where the next callback returns the state to
     * IDLE.
     */
    private enum eState
    {
        STATE_IDLE,
        STATE_ARCHIVING,
        STATE_RESTORING,
        STATE_RECALLING
    }    
    
    public cAltViewOptionsArchiverRestorer(iLiveManager LiveManager, cArchiverRestorerManager Parent)
    {
        mHostName = LiveManager.GetDL5000DiscoveryObject().GetHostName();
        mAHNet = LiveManager.GetAHNet();
        mTraceManager = LiveManager.GetTraceManager();

        mState = eState.STATE_IDLE;
        mParent = Parent;
    }
        
    /**
     * The null checks let this run before the objects exist, or again after Finished, without
     * effect.
     */
    public void Destruct()
    {
        if(mMainChannelEncoderModeNetObject != null)
        {
            mMainChannelEncoderModeNetObject.Unregister();
            mMainChannelEncoderModeNetObject = null;
        }
        if(mShiftChannelEncoderModeNetObject != null)
        {
            mShiftChannelEncoderModeNetObject.Unregister();
            mShiftChannelEncoderModeNetObject = null;
        }
        if(mAltChannelEncoderModeNetObject != null)
        {
            mAltChannelEncoderModeNetObject.Unregister();
            mAltChannelEncoderModeNetObject = null;
        } 
        if(mDisplayAltViewNetObject != null)
        {
            mDisplayAltViewNetObject.Unregister();
            mDisplayAltViewNetObject = null;
        }        
    }

    /**
     * Each object reports back through StatusCallBack; new objects are made on every archive or
     * restore because Finished unregisters and drops the previous ones.
     */
    private void CreateNetObjects()
    {
        mMainChannelEncoderModeNetObject = new cArchiverMultiPoleSwitchNetObject(this, mAHNet, "Preferences Archiver Restorer Main Channel Encoder Mode", mTraceManager);
        mShiftChannelEncoderModeNetObject = new cArchiverMultiPoleSwitchNetObject(this, mAHNet, "Preferences Archiver Restorer Shift Channel Encoder Mode", mTraceManager);                
        mAltChannelEncoderModeNetObject = new cArchiverMultiPoleSwitchNetObject(this, mAHNet, "Preferences Archiver Restorer Alt Channel Encoder Mode", mTraceManager);
        mDisplayAltViewNetObject = new cArchiverMultiPoleSwitchNetObject(this, mAHNet, "Preferences Archiver Restorer Display Alt View Object", mTraceManager);      
    }
    
    /**
     * Links four source parameters of the host's Bank Switcher Manager to parameter 0x8000 of each
     * net object, the method their EntrypointMessage turns into a value update. One command object
     * is refilled and passed for each link, and the host name is prefixed with no separator.
     */
    private void CreateAssignments()
    {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        
        ParameterLinkingCommand.mSourcePath = mHostName + "Bank Switcher Manager";
        ParameterLinkingCommand.mSourceParameter = 0x800C;
        ParameterLinkingCommand.mDestinationPath = mMainChannelEncoderModeNetObject.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);    

        ParameterLinkingCommand.mSourcePath = mHostName + "Bank Switcher Manager";
        ParameterLinkingCommand.mSourceParameter = 0x800D;
        ParameterLinkingCommand.mDestinationPath = mShiftChannelEncoderModeNetObject.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);   
        
        ParameterLinkingCommand.mSourcePath = mHostName + "Bank Switcher Manager";
        ParameterLinkingCommand.mSourceParameter = 0x800E;
        ParameterLinkingCommand.mDestinationPath = mAltChannelEncoderModeNetObject.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        
        ParameterLinkingCommand.mSourcePath = mHostName + "Bank Switcher Manager";
        ParameterLinkingCommand.mSourceParameter = 0x800B;
        ParameterLinkingCommand.mDestinationPath = mDisplayAltViewNetObject.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);      
        
    }     
    
    /**
     * Creates and registers the element first; its text is written later, after four callbacks, in
     * GotOptionsStatus, so the element stays empty until the parent is told
     * ArchiverRestorerArchiveComplete.
     */
    public void Archive(cXMLFileManager XMLFileManager)
    {
        mXMLFileManager = XMLFileManager;
        
        // substring(1) drops the leading dollar sign from the element name.
        mAltViewOptionsElement = XMLFileManager.GetDocument().createElement("$AltViewOptions".substring(1));
        XMLFileManager.SetNode("$", mAltViewOptionsElement);
        
        mState = eState.STATE_ARCHIVING;
        RestartNetObjects();
    }
    
    /**
     * State is already RESTORING from Restore, so the fourth callback from the new objects leads
     * to RestoreOptionsStatus, which also reports a null lookup result.
     */
    public void TagFound(Document D)
    {
        mAltViewOptionsElement = cXMLUtilityMethods.GetNode(D, "$AltViewOptions");
        
        RestartNetObjects();
    }    
    
    public void TagNotFound()
    {
        // Finished still reports restore completion, so a show without this section does not leave
        // the parent waiting.
        mTraceManager.Trace("Alt View Options not found in show");   
        Finished();    
    }
    
    public void Restore(iSAXShowManager Handler)
    {
        // Set first so every exit, including the version skip and parser failure, reaches the
        // RESTORING branch of Finished.
        mState = eState.STATE_RESTORING;    
        
        cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, Handler.GetShowVersion());
        cVersionWrapper ImplementedVersion = new cVersionWrapper(mTraceManager, IMPLEMENTED_VERSION);
        //test for if version is implemented
        if(FileVersion.GreaterThanOrEqual(ImplementedVersion))
        {
            try
            {
                cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$AltViewOptions".substring(1), this);
                Handler.ParseFile(XMLHandler);
            }
            catch (ParserConfigurationException Exception)
            {
                mTraceManager.TraceError("Failed to create a parser for Alt View Options Archiver Restorer");
                Finished(); 
            }
        }
        else
        {
            // A file older than IMPLEMENTED_VERSION is finished at once and the objects are never
            // created.
            Finished();   
        }
    }     
    
    /**
     * The counter is zeroed before the objects and links are made, so only callbacks that follow
     * count toward the four needed.
     */
    private void RestartNetObjects()
    {  
        mCallBackCounter = 0;      
        CreateNetObjects();
        CreateAssignments();                
    }    
    
    public boolean GetComplete()
    {
        return mComplete;
    }  
    
    public void SetComplete(boolean Complete)
    {
        mComplete = Complete;
    }
    
    /**
     * Appends one text node per value, each followed by a comma, in the order main, shift, alt,
     * display, which RestoreOptionsStatus reads back by position; values 1, 0, 2 and 1 give the
     * text 1,0,2,1,.
     */
    private void GotOptionsStatus()
    {
        //main channel encoder mode
        mAltViewOptionsElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mMainChannelEncoderModeNetObject.GetValue()) + ","));
        //shift channel encoder mode
        mAltViewOptionsElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mShiftChannelEncoderModeNetObject.GetValue()) + ","));
        //alt channel encoder mode
        mAltViewOptionsElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mAltChannelEncoderModeNetObject.GetValue()) + ","));
        //display alt view
        mAltViewOptionsElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mDisplayAltViewNetObject.GetValue()) + ","));
        Finished();
    }

    private void RestoreOptionsStatus()
    {        
        if (mAltViewOptionsElement != null)
        {
            NodeList OptionsNodes = mAltViewOptionsElement.getChildNodes();
            // The text must be a single child node. Splitting 1,0,2,1, on commas yields four
            // fields because split drops the trailing empty string; fewer than four fields or a
            // non-numeric field throws out of this method before Finished runs.
            if(OptionsNodes.getLength() == 1)
            {            
                String[] OptionsData = OptionsNodes.item(0).getNodeValue().split(",");
                
                // SetValue only sends when the stored value differs from the object's current one,
                // so unchanged options send no message.
                mMainChannelEncoderModeNetObject.SetValue(Integer.parseInt(OptionsData[0]));
                mShiftChannelEncoderModeNetObject.SetValue(Integer.parseInt(OptionsData[1]));
                mAltChannelEncoderModeNetObject.SetValue(Integer.parseInt(OptionsData[2]));
                mDisplayAltViewNetObject.SetValue(Integer.parseInt(OptionsData[3]));
                Finished();
                return;
            }
            else
            {
                // Malformed data is traced and then finished, so the parent still gets restore
                // completion.
                cUtilityMethods.SendTrace("Error in Alt View Options show data.", mTraceManager, true);                
            }
        }
        else
        {
            cUtilityMethods.SendTrace("No Alt View Options Information Found In Archive.", mTraceManager, true);
        }
        Finished();    
    }       
    
    /**
     * Posted by a net object for every value message it receives. The count is of calls, not of
     * distinct objects, and archive and restore both act on the fourth.
     */
    public void StatusCallBack()
    {
        switch (mState)
        {
            case STATE_ARCHIVING:
                mCallBackCounter++;
                if (mCallBackCounter == NUMBER_NET_OBJECTS_EXPECTED)
                {
                    GotOptionsStatus();
                }
                break;
            case STATE_RESTORING:
                mCallBackCounter++;
                if (mCallBackCounter == NUMBER_NET_OBJECTS_EXPECTED)
                {
                    RestoreOptionsStatus();
                }
                break;
            case STATE_RECALLING:
                mState = eState.STATE_IDLE;
                break;
            default:
                break;
        }
    }
    
    /**
     * Completion is posted with invokeLater so the parent runs after the current callback returns.
     * Destruct and the reset to IDLE run in every branch, including the idle error case.
     */
    private void Finished()
    {
        if (mState == eState.STATE_ARCHIVING)
        {
            // mComplete stays true until SetComplete clears it.
            mComplete = true;
            
            mXMLFileManager = null;
            mAltViewOptionsElement = null;         
            
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    mParent.ArchiverRestorerArchiveComplete();
                }
            });
        }
        else if (mState == eState.STATE_RESTORING)
        {   
            mComplete = true;
            
            mXMLFileManager = null;
            mAltViewOptionsElement = null;
            
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    mParent.ArchiverRestorerRestoreComplete();
                }
            });
        }
        else
        {
            mTraceManager.TraceError("State machine should not be idle in Alt View Options Archiver Restorer");
        }
        
        Destruct();
        mState = eState.STATE_IDLE;
        mCallBackCounter = 0;
    }    
}
