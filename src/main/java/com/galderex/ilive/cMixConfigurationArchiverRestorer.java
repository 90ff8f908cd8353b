/*
 * Restores and archives the mix configuration section of a show file. Restore parses the show on a
 * background thread with a SAX handler looking for the MixConfiguration tag, and the handler calls
 * back TagFound with a DOM document or TagNotFound. TagFound hands the node to the stage box
 * discovery object's mix configuration. Completion is then posted at once, or it is left to a
 * one-shot change listener that fires when the mix configuration change event arrives. Archive
 * builds the element on the calling thread and then posts the archive-complete callback to the
 * parent.
 */
package com.galderex.ilive;

import com.galderex.common.cXMLUtilityMethods;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class cMixConfigurationArchiverRestorer implements iArchiverRestorer, iSAXXMLHandlerParent
{
	// Classes used
	private iLiveManager						mLiveManager;
	private cArchiverRestorerManager		mParent;
	
	/**
	 * Set true on every completion path, and read by the parent through GetComplete; SetComplete
	 * lets it be cleared again.
	 */
	private boolean							mComplete;
	
	public cMixConfigurationArchiverRestorer(iLiveManager LiveManager, cArchiverRestorerManager Parent)
	{
		super();
		
		mParent		= Parent;
		mLiveManager    = LiveManager;
	}	
	
	public void TagNotFound()
	{
		mComplete = true;
		// With no mix configuration in the show, restore is finished at once, and the no-argument
		// completion overload is posted to the Swing thread.
		SwingUtilities.invokeLater(new Runnable() { public void run() { mParent.ArchiverRestorerRestoreComplete(); } });
	}
	
	public void TagFound(Document  XMLDocument)
	{
		mLiveManager.GetTraceManager().Trace("Restoring MixConfig...");

		Node MixConfigurationRootNode = cXMLUtilityMethods.GetNode(XMLDocument, "$MixConfiguration");

		if (MixConfigurationRootNode == null)
		{
			mLiveManager.GetTraceManager().TraceError("No Mix Configuration Node Found In Show");
			// Here mComplete is set inside the posted runnable, so GetComplete stays false until
			// the event thread runs it.
			SwingUtilities.invokeLater(new Runnable() { public void run() {mComplete = true; mParent.ArchiverRestorerRestoreComplete(cMixConfigurationArchiverRestorer.this); }});
			return;
		}
		
		// Find out if the mix configuration is different from ours
		cMixConfigChangeListener Listener = new cMixConfigChangeListener(); 
		
		// The listener is registered before Restore so that a change event raised while Restore
		// runs is not missed.
		mLiveManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener(Listener); 
		
		// A false result means no change event is expected, so the listener is removed and
		// completion is posted here. A true result leaves completion to cMixConfigChangeListener.
		if (mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().Restore(MixConfigurationRootNode, mLiveManager.GetStageBoxDiscoveryObject()) == false)
		{
			mLiveManager.GetStageBoxDiscoveryObject().removeMixConfigChangeListener(Listener);
			
			// Signal to the master object we're done
			mComplete = true;
			SwingUtilities.invokeLater(new Runnable() { public void run() { mLiveManager.GetTraceManager().Trace("MixConfig same, continuing"); mComplete = true; mParent.ArchiverRestorerRestoreComplete(cMixConfigurationArchiverRestorer.this); }});
		}
		else
		{
			// Completion is signalled by the mix config change listener
			mLiveManager.GetTraceManager().Trace("MixConfig different, listener added"); 
		}
	}

	public void Restore(iSAXShowManager   Handler)
	{
		try
		{			
			// Tag to look for (minus initial $)
			cSAXXMLHandler        MixConfigurationXMLHandler = new cSAXXMLHandler("$MixConfiguration".substring(1), this);
			
			// Parse the show file on a separate thread
			Thread  RestoreThread = new Thread()
			{
				public void run()
				{
					// Parsing runs on this thread rather than the caller's, so Restore returns
					// before the show file has been read.
					Handler.ParseFile(MixConfigurationXMLHandler);
				}
			};			
			RestoreThread.setName("Mix Config Restorer");
			// MIN_PRIORITY + 2 is 3, below the default NORM_PRIORITY of 5.
			RestoreThread.setPriority(Thread.MIN_PRIORITY + 2);
			RestoreThread.start();				
		}
		catch (ParserConfigurationException Exception)
		{
			mLiveManager.GetTraceManager().TraceError("Failed to create a parser for Mix Configuration");
			
			mComplete = true;
			// On this failure path completion is reported directly on the calling thread, not
			// posted with invokeLater.
			mParent.ArchiverRestorerRestoreComplete(this);			
		}				
	}	
	
	public void Archive(cXMLFileManager XMLFileManager)
	{
		// Create a vanilla element
		Node MixConfigurationSourceElement = XMLFileManager.GetDocument().createElement("$MixConfiguration".substring(1, "$MixConfiguration".length()));
		
		// Add to document
		mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().Archive(XMLFileManager, MixConfigurationSourceElement);

		// Set the child node of the root node to have the archive information
		XMLFileManager.SetNode("$", MixConfigurationSourceElement);	
		
		mComplete = true;
		// The archive itself is already written at this point; only the parent's notification is
		// deferred to the Swing thread.
		SwingUtilities.invokeLater(new Runnable() { public void run() { mParent.ArchiverRestorerArchiveComplete(); } });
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
	 * A one-shot listener: it removes itself on the first event, so later mix configuration
	 * changes do not report completion again.
	 */
	private class cMixConfigChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent  e)
		{
			mLiveManager.GetTraceManager().Trace("MixConfigChangeEvent received - continuing");

			mComplete = true;
			mLiveManager.GetStageBoxDiscoveryObject().removeMixConfigChangeListener(this);
			SwingUtilities.invokeLater(new Runnable() { public void run() { mParent.ArchiverRestorerRestoreComplete(cMixConfigurationArchiverRestorer.this); } });
		}
	}
}
