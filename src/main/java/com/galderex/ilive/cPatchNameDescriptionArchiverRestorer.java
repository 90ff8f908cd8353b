package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.cXMLUtilityMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Archives patch names and descriptions into the show XML and restores them to the target object
 * over AHNet. The state set by Archive or Restore decides how incoming messages 2 and 3 are
 * handled, and Finished always returns the state to idle.
 */
public class cPatchNameDescriptionArchiverRestorer extends cArchiverRestorerSeekObjectBase 
													implements iSAXXMLHandlerParent
{
	private iArchiverRestorerParent mParent;
	private eState mState;
	
	private cXMLFileManager mXMLFileManager;
	private int mCurrentPatchNumber;
	private Node mChildNode;
	private Node mPatchMetaDataElement;
	private ArrayList<Integer> mPatchesToArchiveOrRestore;
	/** To increment through the Patches to be archived as defined by the array list above */
	private ListIterator<Integer> mPatchesToArchiveOrRestoreIterator;
	/** Patch meta data chosen to restore, indexed by patch number */
	private HashMap<Integer,cPatchMetaData> mRestorePatchMetaHashMap;
	/**Patch number to restore archived data too */
	private int mTargetPatchNumber;
	
	private enum eState {
		STATE_IDLE,						// Not in use, default state
		STATE_ARCHIVING_ALL,
		STATE_ARCHIVING_PARTIAL,
		STATE_RESTORING
	}
	
	/** This node holds the patch meta data in the pre-loaded file read in when a show is opened */
	private Node mPreviousPatchMetaDataNode;
	
	public cPatchNameDescriptionArchiverRestorer(String NetObjectName, iLiveManager LiveManager, iArchiverRestorerParent Parent)
	{
		super(NetObjectName,LiveManager);
		mParent=Parent;
		mState= eState.STATE_IDLE;
		SeekObject("Patch Name Description Manager");
	}
	
	//---------------------------------------------------------------------------------------------
	// Seek Object 
	
	/**
	 * Message sent by seek object superclass
	 */
	public void TagFound(Document D)
	{
		//Clearing data that might be here from a previous archive/restore
		mPatchesToArchiveOrRestore = new ArrayList<Integer>(250 + 1);
		// Patch numbers run from 1 to 250. A full list of exactly 250 entries is what later makes
		// RestorePatchMetaData take the SetStatus path.
		for (int i = 1; i <= 250 ; i++)
		{
			mPatchesToArchiveOrRestore.add(i);
		}
		if (mFoundObject)
		{
			if (mRestorePatchMetaHashMap == null)
			{
				mRestorePatchMetaHashMap = new HashMap<Integer, cPatchMetaData>();
			}

			// Zero is used because SetStatus numbers its messages from its own counter and does
			// not read the target number.
			mTargetPatchNumber=0;
			mPatchMetaDataElement = cXMLUtilityMethods.GetNode(D,"$PatchNamesAndDescriptions");
			RestorePatchMetaData();
		}
		else
		{
			SeekFailure();
		}
	}
	
	/**
	 * Message sent by seek object superclass
	 */
	public void TagNotFound()
	{
		Finished();
	}
			
	//---------------------------------------------------------------------------------------------
	// Archive/Restore public interface 
	
	/**
	 * Start restoring, results come to the AHNet callback.
	 * SAX version. 
	 */
	public void Restore(iSAXShowManager Handler)
	{
		try
		{
			mState=eState.STATE_RESTORING;
			
			cSAXXMLHandler XMLHandler = new cSAXXMLHandler("PatchNamesAndDescriptions", this);
			Handler.ParseFile(XMLHandler);
		}
		catch (ParserConfigurationException Exception)
		{
			mTraceManager.TraceError("Failed to create a parser for Patch Meta Data Archiver Restorer");
			Finished();
		}
	}
	
	/**
	 * Restore using the "DOM" parser.
	 * @param XMLFileManager The XML data from the file
	 * @param PatchesToRestore list of patches to restore
	 * @param TargetPatchStartNumber number ro start restoring data to.
	 */
	public void Restore(cXMLFileManager XMLFileManager, ArrayList<Integer> PatchesToRestore, int TargetPatchStartNumber)
	{
		mState=eState.STATE_RESTORING;
		if (mFoundObject)
		{
			mXMLFileManager = XMLFileManager;
			mPatchesToArchiveOrRestore = new ArrayList<Integer>(PatchesToRestore);
			if (mRestorePatchMetaHashMap == null)
			{
				mRestorePatchMetaHashMap = new HashMap<Integer, cPatchMetaData>();
			}
			else
			{
				mRestorePatchMetaHashMap.clear();
			}
			mTargetPatchNumber=TargetPatchStartNumber;
			mPatchMetaDataElement = mXMLFileManager.GetNode("$PatchNamesAndDescriptions");
			RestorePatchMetaData();
		}
		else
		{
			SeekFailure();
		}
	}
	
	/**
	 * Work through the patch meta data for the restore. 
	 */
	private void RestorePatchMetaData() 
	{
		// SetStatus and SendPartialPatchMetaData both consume this iterator. It must be reset here
		// before either of them runs.
		mPatchesToArchiveOrRestoreIterator = mPatchesToArchiveOrRestore.listIterator();
		if (mPatchMetaDataElement != null)
		{
			NodeList PatchNameDescriptionNodes = mPatchMetaDataElement.getChildNodes();
			// Patch numbers come from the position of each PatchMetaData element among its
			// siblings, starting at 1. Nodes with other names, such as Version, are skipped and do
			// not advance the count.
			int PatchNumber = 1;
			
			for (int i=0; i<PatchNameDescriptionNodes.getLength(); i++)
			{
				if ("PatchMetaData".equals(PatchNameDescriptionNodes.item(i).getNodeName()))
				{
					/* Only fill up the restore hashmap with the chosen patch meta data to restore*/
					if(mPatchesToArchiveOrRestore.contains(PatchNumber))
					{
						Node IndividualPatchMetaDataNode = PatchNameDescriptionNodes.item(i);
						cPatchMetaData PatchMetaData = new cPatchMetaData();
						PatchMetaData.Restore(IndividualPatchMetaDataNode);
						mRestorePatchMetaHashMap.put(PatchNumber,PatchMetaData);
					}
					PatchNumber++;
				}
			}
			// A size of exactly 250 means a full restore, which is sent in batches. Any other size
			// sends one message per listed patch.
			if (mPatchesToArchiveOrRestore.size()==250)
			{
				// With a full list, every number from 1 to 250 is looked up in the map. If the
				// file holds fewer PatchMetaData elements, get returns null and SetStatus throws.
				SetStatus();
			}
			else
			{
				SendPartialPatchMetaData();
			}
			
			Finished();
		}
		else
		{
			cUtilityMethods.SendTrace("No Patch Meta Data Node Found In Show.",mTraceManager,true);
			Finished();
		}
	}
	
	/**
	 * Archive the patch meta data into the specified XML file
	 */
	public void Archive(cXMLFileManager XMLFileManager)
	{
		mState=eState.STATE_ARCHIVING_ALL;
		
		if (mFoundObject)
		{
			mXMLFileManager=XMLFileManager;
			mCurrentPatchNumber=1;
			// The leading "$" is dropped when naming the element, so it becomes
			// PatchNamesAndDescriptions, while lookups by path keep the "$".
			mPatchMetaDataElement = mXMLFileManager.GetDocument().createElement("$PatchNamesAndDescriptions".substring(1,"$PatchNamesAndDescriptions".length()));
			mXMLFileManager.SetNode("$", mPatchMetaDataElement);
			mChildNode = null;
			GetAllPatchMetaData();
		}
		else
		{
			SeekFailure();
		}
	}
	
	/**
	 * Archive the patch meta data for the patch numbers given only into the specified XML file.
	 * The original Patch meta data Node from the file being read in is kept, and its entries
	 * are copied across for the patches outside the archived range.
	 * @param XMLFileManager
	 * @param PatchesToBeArchived Array List of the numbers of patches to archive.
	 * @param TargetPatchStartNumber First patch number of the archived range.
	 */
	public void Archive(cXMLFileManager XMLFileManager, ArrayList<Integer> PatchesToBeArchived, int TargetPatchStartNumber)
	{
		mState=eState.STATE_ARCHIVING_PARTIAL;
		
		if (mFoundObject)
		{
			mTargetPatchNumber = TargetPatchStartNumber;
			mCurrentPatchNumber=1;
			mXMLFileManager=XMLFileManager;
			mPatchesToArchiveOrRestore = PatchesToBeArchived;
			mPatchesToArchiveOrRestoreIterator = mPatchesToArchiveOrRestore.listIterator();
			// The old node is kept before removal so that patches outside the archived range can
			// be cloned from it. MoveToNextChildPatchNode reads it without a null check.
			mPreviousPatchMetaDataNode = mXMLFileManager.GetNode("$PatchNamesAndDescriptions");
			XMLFileManager.RemoveNode("$PatchNamesAndDescriptions");
			mPatchMetaDataElement = XMLFileManager.GetDocument().createElement("$PatchNamesAndDescriptions".substring(1,"$PatchNamesAndDescriptions".length()));
			XMLFileManager.SetNode("$", mPatchMetaDataElement);
			mChildNode = null;
			// This positions mChildNode on the first patch element before the walk starts at patch
			// 1.
			MoveToNextChildPatchNode();
			GetPartialPatchMetaData();
			
		}
		else
		{
			SeekFailure();
		}
	}
	
	private void SeekFailure()
	{
		cUtilityMethods.SendTrace("cPatchNameDescriptionArchiverRestorer::SeekFailure() Seek Failed / Incomplete. State: " + mState, mTraceManager, true);
		Finished();
	}

	/**
	 * Move to the next child element of the originally read in Patch Meta Data Node.
	 * Skip over the Version node
	 */
	private void MoveToNextChildPatchNode()
	{
		Node NextSiblingNode = null;
		if(mChildNode==null)
		{
			NextSiblingNode = mPreviousPatchMetaDataNode.getFirstChild();
		}
		else
		{
			NextSiblingNode=mChildNode.getNextSibling();
		}
		// The loop skips text and other non-element nodes, and also the Version element.
		while (NextSiblingNode != null && 
				(NextSiblingNode.getNodeType() != Node.ELEMENT_NODE || 
				(NextSiblingNode.getNodeType() == Node.ELEMENT_NODE && NextSiblingNode.getNodeName().equals("$Version".substring(1, "$Version".length())))))
		{
			NextSiblingNode = NextSiblingNode.getNextSibling();
		}
			mChildNode=NextSiblingNode;
	}

	/**
	 * Get all of the patch meta data from the targeted AHNet object.
	 */
	private void GetAllPatchMetaData()
	{
		mMessage.mConnectionId=mTargetConnectionId;
		mMessage.mDestination=mTargetHandle;
		mMessage.mMethod=11;
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}
	
	/**
	 * Request the current patch's meta data from the targeted AHNet object when it is in the
	 * archived range, otherwise copy across the original node from the file.
	 */
	private void GetPartialPatchMetaData()
	{
		// The range check counts list entries, not list values. Patches in the range take their
		// number from the iterator in list order, so the list is expected to be contiguous and to
		// start at the target number.
		if (mCurrentPatchNumber >= mTargetPatchNumber && mCurrentPatchNumber < mTargetPatchNumber + mPatchesToArchiveOrRestore.size())
		{
			mMessage.mConnectionId=mTargetConnectionId;
			mMessage.mDestination=mTargetHandle;
			// The patch number is written into a single byte, so it must fit in 0 to 255.
			mMessage.mMethod=16384;
			mMessage.SetLength(1);
			
			
			//Setting which patch number to archive
			mMessage.SetDataBufferBYTE(mPatchesToArchiveOrRestoreIterator.next().intValue(),0);
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
		}
		else
		{
			// Each copied patch is processed in a later Swing task instead of by recursion, which
			// keeps up to 250 steps off one call stack. The cloned node and the request path each
			// advance mChildNode by one, so the two sequences stay in step.
			Runnable MoveToNext = new Runnable()
			{
				public void run()
				{
					if (mChildNode != null)
					{
						mPatchMetaDataElement.appendChild(mChildNode.cloneNode(true));
						MoveToNextChildPatchNode();
						NextPatchMetaData();
					}
					else
					{
						mTraceManager.TraceError("Show File Patch Names Incomplete");
						Finished();
					}
				}
			};
			SwingUtilities.invokeLater(MoveToNext);
		}
	}
	
	private void NextPatchMetaData()
	{
		mCurrentPatchNumber++;
		// The walk ends after patch 250 whether each patch was requested or copied.
		if (mCurrentPatchNumber <= 250)
		{
			GetPartialPatchMetaData();
		}
		else
		{
			Finished();
		}
	}
	
	private void SetStatus()
	{
		// Two header bytes come before the patch data: the patch count and the first patch number.
		int LengthOfPreData = 2;
		int LengthSoFar = LengthOfPreData;
		int OffSet = 0;
		int VectorIndex=0;
		
		Vector <Integer> MessageLengths = new Vector <Integer>(1);
		Vector <Vector <cPatchMetaData>> PatchDataPerMessage = new Vector<Vector <cPatchMetaData>>(1);
		PatchDataPerMessage.add(new Vector <cPatchMetaData>() );
		
		
			/* Fill up the patch meta data into a number of vectors so that each vector when sent will result
			in a full message */
			
			while(mPatchesToArchiveOrRestoreIterator.hasNext())
			{
				cPatchMetaData PatchMetaData;
				PatchMetaData = mRestorePatchMetaHashMap.get(mPatchesToArchiveOrRestoreIterator.next());
				int LengthOfNextPatchData = PatchMetaData.GetSizeOfPatchMetaDataInMessage();
				
				
				//Checks whether the patch data can fit into this message (as opposed to having to start another message)
				//If not, note the size of this vector and initialise a new one
				if(LengthSoFar+LengthOfNextPatchData< 15000)
				{
					LengthSoFar+=LengthOfNextPatchData;
					PatchDataPerMessage.elementAt(VectorIndex).add(PatchMetaData);
					if(!mPatchesToArchiveOrRestoreIterator.hasNext())
					{
						MessageLengths.add(LengthSoFar);
						break;
					}
				}
				else
				{	MessageLengths.add(LengthSoFar);
					LengthSoFar = LengthOfPreData + LengthOfNextPatchData;
					PatchDataPerMessage.add(new Vector<cPatchMetaData>());
					VectorIndex++;
					PatchDataPerMessage.elementAt(VectorIndex).add(PatchMetaData);
					if(!mPatchesToArchiveOrRestoreIterator.hasNext())
					{
						MessageLengths.add(LengthSoFar);
						break;
					}
				}
			}
			
			
			mMessage.mConnectionId = mTargetConnectionId;
			mMessage.mDestination = mTargetHandle;
			mMessage.mMethod = 10;
			
			// Numbering is 0-based here. After a batch of 120 patches, the next batch starts at
			// 120.
			int FirstPatchNumber=0;
			/**Send off a number of messages containing the patch meta data
			 * each one will contain a vector of patches which will be read from the message*/
			
			for(int i = 0; i < PatchDataPerMessage.size(); i++)
			{
				/**Offset now the data segment (excluding protocol and length*/
				OffSet = 0;
				// mMessage is reused for every batch. The length and the header are rewritten each
				// time before the patch data.
				mMessage.SetLength(MessageLengths.elementAt(i));
				
				/**Store the number of patch meta data being stored to be pulled out during the get message*/
				mMessage.SetDataBufferBYTE(PatchDataPerMessage.elementAt(i).size(), OffSet);
				OffSet++;
				
				/** store the patch number for the first patch sent. 
				 * It will be incremented in the network set'er for each patch meta data 
				 */
				mMessage.SetDataBufferBYTE(FirstPatchNumber,OffSet);
				OffSet++;
				FirstPatchNumber+=PatchDataPerMessage.elementAt(i).size();
				
				/**Loop through the vector holding the "whole" messages of patch data for a single message to send
				 * the patch meta data*/
				
				for (cPatchMetaData PatchMetaData : PatchDataPerMessage.elementAt(i))
				{
					OffSet = PatchMetaData.AddToMessage(mMessage, OffSet);
				}
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
				
			}
		}
		
	/**
	 * Send off a single message containing the specified patch meta data
	 */
	private void SendPartialPatchMetaData()
	{
		mMessage.mConnectionId=mTargetConnectionId;
		mMessage.mDestination=mTargetHandle;
		mMessage.mMethod=32768;
		int PatchNumber=0;
		cPatchMetaData PatchMetaData = null;
		
		/**Cycle throught the array list and send patch data
		 * once for each positive patch number
		 */
		while(mPatchesToArchiveOrRestoreIterator.hasNext())
		{
			PatchNumber = mPatchesToArchiveOrRestoreIterator.next().intValue();
			// Non-positive entries send nothing, but the target number still advances, so they
			// leave a gap in the target range.
			if(PatchNumber>0)
			{
				PatchMetaData = mRestorePatchMetaHashMap.get(PatchNumber);
				int OffSet=0;
				// The 1 counts the target patch byte. Each string then adds its length plus 1 for
				// a terminator. For example, "A" and "" give 1 + 2 + 1 = 4.
				int Length=1;
				String PatchName="";
				String PatchDescription="";
				/* 
				 * Check the patch meta data is not null before extracting its name and description
				 * strings.
				 */
				if (PatchMetaData != null)
				{
					PatchName = PatchMetaData.mPatchName;
					PatchDescription = PatchMetaData.mPatchDescription;
				}
				/*
				 * Avoid null pointer exceptions when pushing messages over the network
				 * by guaranteeing the strings are valid strings (if empty for the length of 0)
				 */
				if (PatchName == null)
				{
					PatchName="";
				}
				if (PatchDescription == null)
				{
					PatchDescription = "";
				}
				
				Length += PatchName.length()+1;
				Length += PatchDescription.length()+1;
				mMessage.SetLength(Length);

				mMessage.SetDataBufferBYTE(mTargetPatchNumber, OffSet);
				OffSet++;
				mMessage.SetDataBufferAsString(PatchName, OffSet);
				OffSet += PatchName.length()+1;
				mMessage.SetDataBufferAsString(PatchDescription, OffSet);
				OffSet+=PatchDescription.length()+1;
				
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
				}
			mTargetPatchNumber++;
		}
	}
	/**
	 * Store the partial patch meta data being read from the msg into the archive XML document.
	 * @param Message
	 */
	private void StorePartialPatchMetaData(cAHNetMessage Message)
	{
		
		// A copy is taken because the handler runs later on the Swing thread, after this entry
		// point has returned.
		cAHNetMessage MessageCopy = new cAHNetMessage(Message.mLength, mTraceManager);
		MessageCopy.Copy(Message);
		Runnable T1Archive = new Runnable()
		{
			public void run()
			{
				cPatchMetaData PatchMetaData = new cPatchMetaData();
				// Offset 1 skips one leading byte of the reply.
				PatchMetaData.GetFromMessage(MessageCopy, 1);
				PatchMetaData.Archive(mXMLFileManager, mPatchMetaDataElement);
				
				MoveToNextChildPatchNode();
				NextPatchMetaData();
			}
		};
		SwingUtilities.invokeLater(T1Archive);
	}
	/**
	 * Store the patch meta data being read from the msg into the archive XML document.
	 * @param Message
	 */
	private void GotPatchMetaData(cAHNetMessage Message)
	{
		
		cAHNetMessage MessageCopy = new cAHNetMessage(Message.mLength, mTraceManager);
		MessageCopy.Copy(Message);
		/**
		 * Get the number of patch meta data stored in this message as well as the patch number
		 * which the first patch of the message corresponds to.
		 * Any further patches will correspond to the patches following on from this one (eg firstpatch++ etc)
		 */
		int OffSet=0;
		int NumberOfPatchData=Message.GetDataBufferUBYTE(OffSet);
		OffSet++;
		int FirstPatchNumber=Message.GetDataBufferUBYTE(OffSet);
		OffSet++;
		
		Runnable T1Archive = new Runnable()
		{
			public void run()
			{
				int OffSet=2;
				for(int i=0; i<NumberOfPatchData;i++)
				{
					cPatchMetaData PatchMetaData = new cPatchMetaData();
					OffSet = PatchMetaData.GetFromMessage(MessageCopy, OffSet);
					PatchMetaData.Archive(mXMLFileManager, mPatchMetaDataElement);
				}
			}
		};
		SwingUtilities.invokeLater(T1Archive);
		
		// The header is read now rather than in the deferred task, so completion can be checked at
		// once. The batch starting at 0-based number 200 with 50 patches ends the archive. This
		// can happen before the queued archiving tasks have run, but Finished queues its own task
		// after them.
		if((NumberOfPatchData + FirstPatchNumber) == 250)
		{
			Finished();
		}
	}
			
	/**
	 * Final stage of finishing an archive/restore operation
	 */
	private void Finished()
	{	
		// Archive cleanup is deferred so that it runs after any archiving tasks already queued on
		// the Swing thread, which still use mXMLFileManager and mPatchMetaDataElement.
		if (mState == eState.STATE_ARCHIVING_ALL || mState == eState.STATE_ARCHIVING_PARTIAL)
		{
			SwingUtilities.invokeLater(new Runnable() 
			{
				public void run() 
				{
					SetComplete(true);
					mXMLFileManager=null;
					mPatchMetaDataElement = null;
					mChildNode = null;
					mPreviousPatchMetaDataNode = null;
					mParent.ArchiverRestorerArchiveComplete();
				}
			});
		}
		else if (mState == eState.STATE_RESTORING)
		{
			SetComplete(true);
			mXMLFileManager=null;
			mPatchMetaDataElement = null;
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
			cUtilityMethods.SendTrace("State machine should not be idle in Patch Name Description Archiver Restorer", mTraceManager, true);
		}
		// The state goes idle at once, even though archive cleanup is still queued. Messages that
		// arrive after this point go to the superclass.
		mState=eState.STATE_IDLE;
	}

	//---------------------------------------------------------------------------------------------
	// AHNet Entrypoints
	
	/**
	 * Entrypoint for all messages coming in over the AHNet.
	 */
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
			{
			// In the archiving states, method 2 carries patch data. In any other state it is left
			// to the superclass's seek handling.
			case 2:
				{
				switch(mState)
					{
					case STATE_ARCHIVING_ALL:
						GotPatchMetaData(Message);
						break;
						
					case STATE_ARCHIVING_PARTIAL:
						StorePartialPatchMetaData(Message);
						break;
						
					default:
						super.EntrypointMessage(Message);
						break;
					}
				}
				break;
			// In the archiving states, method 3 ends the archive early.
			case 3: 
			{
				switch(mState)
					{
					case STATE_ARCHIVING_ALL:
					case STATE_ARCHIVING_PARTIAL:
						Finished();
						break;
		
					default:
						super.EntrypointMessage(Message);
						break;
					}
			}
			break;
			default:
				super.EntrypointMessage(Message);
				break;
			}
		}
	}
