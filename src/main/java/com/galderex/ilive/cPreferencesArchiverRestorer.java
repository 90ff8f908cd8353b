/*
 * Saves and restores console preferences. Three values are read through short-lived switch net
 * objects linked to remote parameters: bank linking, LCD update and talkback latching. Scene
 * options and the power-up patch come from the options and patch managers. Archive and TagFound
 * both create fresh net objects and links. Each net object reports through StatusCallBack, and
 * after the third report the class either writes nine comma-separated values into a Preferences
 * element or applies the stored values. Finished informs the parent on the Swing event thread,
 * unregisters the net objects and resets to idle. Restore first checks the show version, then
 * parses for the Preferences tag; a missing tag finishes without changes.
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

// This class puts the preferences (bank linking, LCD updating,
// talkback latching and scene options) into an online show
public class cPreferencesArchiverRestorer implements iArchiverRestorer, iArchiverSwitchNetObjectParent, iSAXXMLHandlerParent
{

    // Private Constants
    private static final String IMPLEMENTED_VERSION = "1.3";  // Min Version for this file type

    // These are used by recall to allow the XML parser
    // to find the node in the doc and call it's
    // parent once it has been found. 
    private cXMLFileManager mXMLFileManager;
    private Node mPreferencesElement;
    private cArchiverRestorerManager mParent;
    private String mHostName;
    private cAHNet mAHNet;
    private iTraceManager mTraceManager;
    /**
     * Set by Archive or Restore; it picks the StatusCallBack branch and which parent method
     * Finished calls.
     */
    private eState mState;
    private boolean mComplete;

    private enum eState
    {

        STATE_IDLE,
        STATE_ARCHIVING,
        STATE_RESTORING,
        /**
         * Nothing in this class assigns STATE_RECALLING; StatusCallBack only turns it back into
         * STATE_IDLE.
         */
        STATE_RECALLING
    }
    /**
     * Counts status callbacks since the net objects were last created; reset in RestartNetObjects
     * and Finished.
     */
    private int mCallBackCounter;
    /**
     * Must equal the number of net objects made in CreateNetObjects and linked in
     * CreateAssignments. If it is higher the work never completes; if lower it completes before
     * every value has arrived.
     */
    private static final int NUMBER_NET_OBJECTS_EXPECTED = 3;
    // Net Objects
    private cArchiverMultiPoleSwitchNetObject mBankLinkingSwitchNetObject;
    private cArchiverSwitchNetObject mLCDUpdateSwitchNetObject;
    private cArchiverSwitchNetObject mTalkbackLatchingSwitchNetObject;
    private iLiveOptionsManager mLiveOptionsManager;

    private cPatchIntermediateManager mPatchIntermediateManager;
    // Constructor

    public cPreferencesArchiverRestorer(iLiveManager LiveManager, cArchiverRestorerManager Parent)
    {
        // The DL5000 host name prefixes every link source path.
        mHostName = LiveManager.GetDL5000DiscoveryObject().GetHostName();
        mAHNet = LiveManager.GetAHNet();
        mTraceManager = LiveManager.GetTraceManager();
        mState = eState.STATE_IDLE;
        mParent = Parent;
        mLiveOptionsManager = LiveManager.GetiLiveOptionsManager();
        mPatchIntermediateManager = LiveManager.GetPatchIntermediateManager();
    }

    /**
     * The null checks let this run when the objects were never made, as on the version-mismatch or
     * missing-tag paths, and make repeat calls harmless.
     */
    public void Destruct()
    {
        if (mBankLinkingSwitchNetObject != null)
        {
            mBankLinkingSwitchNetObject.Unregister();
            mBankLinkingSwitchNetObject = null;
        }
        if (mLCDUpdateSwitchNetObject != null)
        {
            mLCDUpdateSwitchNetObject.Unregister();
            mLCDUpdateSwitchNetObject = null;
        }
        if (mTalkbackLatchingSwitchNetObject != null)
        {
            mTalkbackLatchingSwitchNetObject.Unregister();
            mTalkbackLatchingSwitchNetObject = null;
        }
    }

    /**
     * New objects are made for every operation; Finished unregisters them through Destruct.
     */
    private void CreateNetObjects()
    {

        mBankLinkingSwitchNetObject = new cArchiverMultiPoleSwitchNetObject(this, mAHNet, "Preferences Archiver Restorer Bank Linking", mTraceManager);
        mLCDUpdateSwitchNetObject = new cArchiverSwitchNetObject(this, mAHNet, "Preferences Archiver Restorer LCD Update", mTraceManager);
        mTalkbackLatchingSwitchNetObject = new cArchiverSwitchNetObject(this, mAHNet, "Preferences Archiver Restorer Talkback Latch", mTraceManager);
    }

    // This will create the assignements.
    private void CreateAssignments()
    {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // This gets the bank links out of a module
        ParameterLinkingCommand.mSourcePath = mHostName + "DL Surface Identification";
        // Sources are parameters 0x8007 and 0x8008 of "DL Surface Identification" and 0x8000 of
        // "Bank Switcher Manager"; every destination is parameter 0x8000 of its own net object.
        ParameterLinkingCommand.mSourceParameter = 0x8007;
        ParameterLinkingCommand.mDestinationPath = mBankLinkingSwitchNetObject.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // This gets the lcd update

        ParameterLinkingCommand.mSourcePath = mHostName + "DL Surface Identification";
        ParameterLinkingCommand.mSourceParameter = 0x8008;
        ParameterLinkingCommand.mDestinationPath = mLCDUpdateSwitchNetObject.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // This gets the talkback latching
        ParameterLinkingCommand.mSourcePath = mHostName + "Bank Switcher Manager";
        ParameterLinkingCommand.mSourceParameter = 0x8000;
        ParameterLinkingCommand.mDestinationPath = mTalkbackLatchingSwitchNetObject.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    }

    // This is public, it performs the archiver function
    @Override
    public void Archive(cXMLFileManager XMLFileManager)
    {
        mXMLFileManager = XMLFileManager;
        mPreferencesElement = XMLFileManager.GetDocument().createElement("$Preferences".substring(1));
        XMLFileManager.SetNode("$", mPreferencesElement);
        mState = eState.STATE_ARCHIVING;
        // Values arrive later through StatusCallBack, which writes them once all three net objects
        // have reported.
        RestartNetObjects();
    }

    @Override
    public void TagFound(Document D)
    {
        // GetNode's result is stored as is; RestorePreferencesStatus handles a null element by
        // tracing instead of restoring.
        mPreferencesElement = cXMLUtilityMethods.GetNode(D, "$Preferences");
        // Restore also relinks first, so the stored values are applied only to net objects whose
        // links are confirmed.
        RestartNetObjects();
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
        // Set before the version check so an early Finished still reports a restore.
        mState = eState.STATE_RESTORING;

        String VersionString = Handler.GetShowVersion();
        cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, VersionString);
        cVersionWrapper ImplementedVersion = new cVersionWrapper(mTraceManager, IMPLEMENTED_VERSION);
        // Shows below version 1.3 keep the current preferences and finish at once.
        if (FileVersion.GreaterThanOrEqual(ImplementedVersion) == false)
        {
            Finished();
        }
        else
        {
            try
            {
                cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$Preferences".substring(1), this);
                Handler.ParseFile(XMLHandler);
            }
            catch (ParserConfigurationException Exception)
            {
                mTraceManager.TraceError("Failed to create a parser for Custom Meter Archiver Restorer");
                Finished();
            }
        }

    }

    private void RestartNetObjects()
    {
        // Reset before creating objects so that callbacks from the new set count from zero.
        mCallBackCounter = 0;
        CreateNetObjects();
        CreateAssignments();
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
     * Example: bank linking 2, LCD 1, scene enabled, talkback 0, confirm off, advance on go on, on
     * update off, increment on, power-up patch 3 gives "2,1,1,0,0,1,0,1,3,".
     */
    private void GotPreferencesStatus()
    {
        // The order they are stored in has to match the order
        // they are read back in RestorePreferencesStatus

        // Bank Linking State
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mBankLinkingSwitchNetObject.GetValue()) + ","));
        // LCD Updating
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mLCDUpdateSwitchNetObject.GetValue()) + ","));

        // Scene Memory Enable
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(mLiveOptionsManager.GetSceneControlEnabled() ? "1," : "0,"));

        // Talk back latching
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mTalkbackLatchingSwitchNetObject.GetValue()) + ","));

        // Scene Memory Edit Confirm
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(mLiveOptionsManager.GetSceneEditConfirmRequired() ? "1," : "0,"));
        // Auto Advance Scene On Go
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(mLiveOptionsManager.GetSceneAutoAdvanceOnGo() ? "1," : "0,"));

        // Auto Advance Scene On Update
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(mLiveOptionsManager.GetSceneAutoAdvanceOnUpdate() ? "1," : "0,"));

        // Auto Increment Scene on Store All
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(mLiveOptionsManager.GetSceneAutoIncOnStoreAll() ? "1," : "0,"));

        // Power Up Patch
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mPatchIntermediateManager.GetPowerUpPatch()) + ","));

        Finished();
    }

    // this function restores the status of the preferences
    private void RestorePreferencesStatus()
    {
        // Restore the preferences
        if (mPreferencesElement != null)
        {
            NodeList PreferencesNodes = mPreferencesElement.getChildNodes();
            // Only the first child node is read, and at least four fields are required: fields 0
            // to 3 are read without a length check.
            String[] PreferencesData = PreferencesNodes.item(0).getNodeValue().split(",");
            mBankLinkingSwitchNetObject.SetValue(Integer.parseInt(PreferencesData[0]));
            mLCDUpdateSwitchNetObject.SetValue(Integer.parseInt(PreferencesData[1]));
            mLiveOptionsManager.SetSceneControlEnabled(PreferencesData[2].equals("1"));
            mTalkbackLatchingSwitchNetObject.SetValue(Integer.parseInt(PreferencesData[3]));
            // Shorter data keeps later options unchanged: edit confirm needs five fields, and the
            // three auto-scene options need eight, so with six or seven fields fields 5 and 6 are
            // ignored.
            if (PreferencesData.length > 4)
            {
                mLiveOptionsManager.SetSceneEditConfirmRequired(PreferencesData[4].equals("1"));
            }
            if (PreferencesData.length > 7)
            {
                mLiveOptionsManager.SetSceneAutoAdvanceOnGo(PreferencesData[5].equals("1"));
                mLiveOptionsManager.SetSceneAutoAdvanceOnUpdate(PreferencesData[6].equals("1"));
                mLiveOptionsManager.SetSceneAutoIncOnStoreAll(PreferencesData[7].equals("1"));
            }
            if (PreferencesData.length > 8)
            {
                mPatchIntermediateManager.SetPowerUpPatch(Integer.parseInt(PreferencesData[8]));
            }
            else
            {
                // Without a ninth field the power-up patch is set to 0xFF rather than left as is.
                mPatchIntermediateManager.SetPowerUpPatch(0xFF);
            }
        }
        else
        {
            cUtilityMethods.SendTrace("No Preferences Information Found In Archive.", mTraceManager, true);
        }
        Finished();
    }

    /**
     * Called by the switch net objects, which receive this object as parent when they are created.
     */
    @Override
    public void StatusCallBack()
    {
        switch (mState)
        {
        case STATE_ARCHIVING:
            mCallBackCounter++;
            // The test is an equality, so a fourth callback does not repeat the save; Finished
            // resets the counter.
            if (mCallBackCounter == NUMBER_NET_OBJECTS_EXPECTED)
            {
                GotPreferencesStatus();
            }
            break;
        case STATE_RESTORING:
            mCallBackCounter++;
            if (mCallBackCounter == NUMBER_NET_OBJECTS_EXPECTED)
            {
                RestorePreferencesStatus();
            }
            break;
        case STATE_RECALLING:
            mState = eState.STATE_IDLE;
            break;
        default:
            break;
        }
    }

    private void Finished()
    {
        // Set the complete flag in the entry point
        // table so the loading screen updates
        if (mState == eState.STATE_ARCHIVING)
        {
            mComplete = true;
            mPreferencesElement = null;
            mXMLFileManager = null;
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
            mPreferencesElement = null;
            // The restore branch leaves mXMLFileManager untouched, since only Archive sets it.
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
            mTraceManager.TraceError("State machine should not be idle in Preferences Archiver Restorer");
        }

        // Net objects are unregistered at the end of every operation, whether or not it succeeded.
        Destruct();

        mState = eState.STATE_IDLE;
        // Resetting the counter here means stray callbacks while idle fall to the default case and
        // count nothing.
        mCallBackCounter = 0;

    }
}// End of cPreferencesArchiverRestorer Class
