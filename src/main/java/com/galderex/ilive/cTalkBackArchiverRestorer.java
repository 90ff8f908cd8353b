/*
 * Archives and restores the state of 32 talk back assignment switches as comma-separated text
 * inside a TalkBack element of a show file. Archive and both Restore paths set a state, recreate
 * the 32 switch objects and queue a parameter link to each one. Every switch then calls
 * StatusCallBack, and on the 32nd call the values are either written into the element or read from
 * mDocument and pushed into the switches. Each path ends in Finished, which marks completion,
 * posts the matching completion call to mParent on the Swing event thread, unregisters the
 * switches and returns to idle.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cXMLUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class cTalkBackArchiverRestorer implements iArchiverRestorer, iArchiverSwitchNetObjectParent, iSAXXMLHandlerParent{

	/**
	 * A show file whose version compares below this one is treated as having no talk back data,
	 * and the restore finishes at once.
	 */
	private static final String IMPLEMENTED_VERSION = "1.3";
	/**
	 * Decides what StatusCallBack does with each callback; Finished only notifies mParent in the
	 * archiving or restoring states.
	 */
	private enum eState
	{
		STATE_IDLE,
		STATE_ARCHIVING,
		STATE_RESTORING,
		STATE_RECALLING
	}

	private boolean mComplete;
	private eState mState;
	private Document mDocument;
	private cXMLFileManager mXMLFileManager;
	private Node mTalkBackElement;
	private cArchiverRestorerManager mParent;
	/**
	 * Counts status callbacks since the last RestartNetObjects; when it reaches the array length
	 * (32) the archive or restore step runs.
	 */
	private int mCallBackCounter = 0;
	/**
	 * Slots are filled by CreateNetObjects and set back to null by DestroyNetObjects, so entries
	 * hold switches only between a restart and Finished.
	 */
	private cArchiverSwitchNetObject[] mTalkBackNetObjects;
	
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cAHNet mAHNet;
	private iTraceManager mTraceManager;

	public cTalkBackArchiverRestorer(iLiveManager LiveManager, cArchiverRestorerManager Parent)
	{
		mAHNet = LiveManager.GetAHNet();
		mStageBoxDiscoveryObject = LiveManager.GetStageBoxDiscoveryObject();
		mTraceManager = LiveManager.GetTraceManager();
		mState = eState.STATE_IDLE;
		mParent = Parent;
		mTalkBackNetObjects = new cArchiverSwitchNetObject[32];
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

	@Override
	public void Archive(cXMLFileManager XMLFileManager)
	{
		mXMLFileManager = XMLFileManager;
		// Creates the element as TalkBack, without the leading '$'; its text is added later by
		// GotTalkBackStatus, once every switch has reported.
		mTalkBackElement = XMLFileManager.GetDocument().createElement("$TalkBack".substring(1, "$TalkBack".length()));
		XMLFileManager.SetNode(Character.toString("$".charAt(0)), mTalkBackElement);
		// The state has to be set before RestartNetObjects, because the callbacks it provokes are
		// routed by mState.
		mState = eState.STATE_ARCHIVING;
		RestartNetObjects();
	}
	
	@Override
	public void TagFound(Document D)
	{
		// Kept because RestoreTalkBackStatus reads the TalkBack node from this document only after
		// all 32 switches have called back.
		mDocument = D;
		// restart the net objects; once all have called back the talk back state is restored
		RestartNetObjects();
	}

	@Override
	public void TagNotFound()
	{
		// A file without the tag still completes, so the parent is notified.
		Finished();
	}

	@Override
	public void Restore(iSAXShowManager Handler)
	{
		// Set first so that Finished, reached from the version check, a parse failure or
		// TagNotFound, reports a restore completion.
		mState = eState.STATE_RESTORING;
		String VersionString = Handler.GetShowVersion();
		cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, VersionString);
		cVersionWrapper ImplementedVersion = new cVersionWrapper(mTraceManager, IMPLEMENTED_VERSION);
		if (!FileVersion.GreaterThanOrEqual(ImplementedVersion))
		{
			// older versions of files will not have talkback data
			Finished();
			return;
		}
		
		try
		{
			// This object is passed as the handler's parent, so the restore carries on in TagFound
			// or TagNotFound.
			cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$TalkBack".substring(1), this);
			Handler.ParseFile(XMLHandler);
		}
		catch (ParserConfigurationException Exception)
		{
			mTraceManager.TraceError("Failed to create a parser for Talkback Archiver Restorer");
			Finished();
		}

	}

	public void Restore(cXMLFileManager XMLFileManager)
	{
		mState = eState.STATE_RESTORING;
		// Uses the same version gate as the SAX variant, with the version read from the $Version
		// node.
		String VersionString = XMLFileManager.GetNodeValue("$Version");
		cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, VersionString);
		cVersionWrapper ImplementedVersion = new cVersionWrapper(mTraceManager, IMPLEMENTED_VERSION);
		if (!FileVersion.GreaterThanOrEqual(ImplementedVersion))
		{
			// older versions of files will not have talkback data
			Finished();
			return;
		}
		// mDocument is taken from the file manager here, so RestoreTalkBackStatus reads this
		// file's document.
		mXMLFileManager = XMLFileManager;
		mDocument = XMLFileManager.GetDocument();
		RestartNetObjects();
	}
	
	private void RestoreTalkBackStatus()
	{
		mTalkBackElement = cXMLUtilityMethods.GetNode(mDocument, "$TalkBack");
		if (mTalkBackElement != null)
		{
			// get the text
			NodeList TalkBackNodes = mTalkBackElement.getChildNodes();
			
			// The data is expected as a single text child; any other number of children is
			// reported as an error.
			if (TalkBackNodes.getLength() == 1)
			{
				// split drops trailing empty strings, so archived text such as "1,0,...,0," with a
				// final comma still gives 32 entries.
				String[] TalkBackData = TalkBackNodes.item(0).getNodeValue().split(",");
				// Any count other than 32 is rejected and no switch is changed.
				if (TalkBackData.length == mTalkBackNetObjects.length)
				{
					for (int i = 0; i < 32; ++i)
					{
						// A non-numeric entry makes parseInt throw NumberFormatException, which
						// leaves this method before Finished is called.
						mTalkBackNetObjects[i].SetValue(Integer.parseInt(TalkBackData[i]));
					}
					Finished();
					return;
				}
				else
				{
					mTraceManager.TraceError("Talk Back data in show is an unexpected length.");					
				}
			}
			else
			{
				mTraceManager.TraceError("Error in Talk Back show data.");				
			}
		}
		else
		{
			mTraceManager.TraceError("No Talk Back Information Found In Archive.");			
		}
		// All error branches end here, so the parent is told the restore completed even when
		// nothing was applied.
		Finished();
	}
	
	private void CreateAssignments(int RemoveLinks)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		mStageBoxDiscoveryObject.GetMixConfiguration();
		
		for (int i = 0; i < 32; ++i)
		{
			// Switch i is linked from the host's Channel Mapper parameter 32823 + i to its own
			// parameter 32768; for i = 0 the source is 32823, and for i = 31 it is 32854.
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName()+ "Channel Mapper";
			ParameterLinkingCommand.mSourceParameter = 32823 + i;
			ParameterLinkingCommand.mDestinationPath = mTalkBackNetObjects[i].GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
	}

	
	private void CreateNetObjects()
	{
		for (int i = 0; i < 32; ++i)
		{
			// Names run from "TalkBack Assignment Switch 1 Archiver" to "TalkBack Assignment
			// Switch 32 Archiver", numbered from one while the array index starts at zero.
			mTalkBackNetObjects[i] = new cArchiverSwitchNetObject(this, mAHNet, String.format("TalkBack Assignment Switch %d",(i + 1)) + " Archiver",mTraceManager);
		}
	}
	
	private void RestartNetObjects()
	{
		// Cleared before the new objects exist, so callbacks from the fresh set are counted from
		// zero.
		mCallBackCounter = 0;
		CreateNetObjects();
		CreateAssignments(0);
	}
	
	private void DestroyNetObjects()
	{
		// The null checks let this run even when slots were never created or were already cleared.
		for (int i = 0; i < mTalkBackNetObjects.length; ++i)
		{
			if (mTalkBackNetObjects[i] != null)
			{
				mTalkBackNetObjects[i].Unregister();
				mTalkBackNetObjects[i] = null;
			}
		}
	}
	
	private void GotTalkBackStatus()
	{
		for (cArchiverSwitchNetObject TalkBackNetObject : mTalkBackNetObjects)
		{
			// Each value becomes its own text node ending in a comma; for example, values 1 and 0
			// give "1," and then "0,".
			mTalkBackElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(TalkBackNetObject.GetValue()) + ","));
		}
		Finished();
	}

	private void TalkBackStatusRestored()
	{
		Finished();
	}
	
	private void TalkBackStatusNotFound()
	{
		Finished();
	}
	
	@Override
	public void StatusCallBack()
	{
		// While archiving or restoring, each callback counts one switch and the step runs only on
		// the 32nd. Recalling returns to idle after one callback, and idle ignores callbacks.
		switch(mState)
		{
		case STATE_ARCHIVING:
			mCallBackCounter++;
			if (mCallBackCounter == mTalkBackNetObjects.length)
			{
				GotTalkBackStatus();
			}
			break;
		case STATE_RESTORING:
			mCallBackCounter++;
			if (mCallBackCounter == mTalkBackNetObjects.length)
			{
				RestoreTalkBackStatus();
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
		if (mState == eState.STATE_ARCHIVING)
		{
			mComplete = true;
			mTalkBackElement = null;
			mXMLFileManager = null;
			// The callback is posted to the Swing event thread, so it runs after this method has
			// destroyed the switches and reset the state.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					mParent.ArchiverRestorerArchiveComplete();			
				}});
		}
		else if (mState == eState.STATE_RESTORING)
		{
			mComplete = true;
			mDocument = null;
			mTalkBackElement = null;
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					mParent.ArchiverRestorerRestoreComplete();
				}});
		}
		else
		{
			mTraceManager.TraceError("State machine should not be idle in Talk Back Archiver Restorer");
		}
		// Runs in every state, including the idle error branch, so the switches are always
		// unregistered.
		DestroyNetObjects();
		mState = eState.STATE_IDLE;
		mCallBackCounter = 0;
	}
}
