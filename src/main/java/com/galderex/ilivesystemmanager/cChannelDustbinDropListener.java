/*
 * Lets strips be deleted by dropping either one channel or a block of channels on the dustbin.
 * Drops are accepted only for copy or move actions while the user interface is in strip-assign
 * mode. A single channel is handed to its own parent frame, and a non-empty block to the parent
 * frame of its first channel; afterwards the block's drag creator, if set, is told the drag is
 * over. dragOver gives rejection feedback early for the same mode and flavor tests and for strips
 * not marked deletable.
 */
package com.galderex.ilivesystemmanager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Drop target for the channel dustbin. Handles both individual channels being
 * dragged to the dustbin and a block of channels being dragged in.
 */
public class cChannelDustbinDropListener extends DropTargetAdapter
{
	private ciLiveSystemManager miLiveSystemManager;
	public static boolean mInPlaceReplace = true;

	public cChannelDustbinDropListener(ciLiveSystemManager iLiveSystemManager)
	{
		miLiveSystemManager = iLiveSystemManager;
	}

	@Override
	public void drop(DropTargetDropEvent e)
	{
		// The action test runs first, so a link-only drop is rejected without consulting the user
		// interface mode.
		if (!isDropAcceptable(e) || miLiveSystemManager.GetUserInterface().GetDragAndDrop() != cUserInterface.eDragAndDropMode.STRIP_ASSIGN)
		{
			e.rejectDrop();
			return;
		}

		Transferable T = e.getTransferable();

		// Building a DataFlavor from a MIME type string can throw ClassNotFoundException, which is
		// why that exception is caught below.
		try
		{
			// Look for acceptable data flavor.
			if (T.isDataFlavorSupported(new DataFlavor(cChannelTransferHandler.mMimeType)))
			{
				cChannelBase Channel;

				Channel = (cChannelBase)T.getTransferData(new DataFlavor(cChannelTransferHandler.mMimeType));

				Channel.mParentInternalFrame.ChannelDraggedToDustbin(Channel);
			}

			else if (T.isDataFlavorSupported(cChannelBlockTransferHandler.mChannelBlockFlavor))
			{
				// The block handler's getTransferData returns the same wrapper on every call, so
				// the repeated calls below see the same channel list and drag creator.
				ArrayList<cChannelBase> Channels = ((cChannelBlockTransferHandler.cChannelBlockWrapper)T.getTransferData(cChannelBlockTransferHandler.mChannelBlockFlavor)).mChannels;

				//Have the first channel to dustbin the whole block
				if (Channels.size() > 0)
					Channels.get(0).mParentInternalFrame.ChannelsDraggedToDustbin(Channels);

				// inform the drag source that the drag has finished
				if (((cChannelBlockTransferHandler.cChannelBlockWrapper)T.getTransferData(cChannelBlockTransferHandler.mChannelBlockFlavor)).mDragCreator != null)
					((cChannelBlockTransferHandler.cChannelBlockWrapper)T.getTransferData(cChannelBlockTransferHandler.mChannelBlockFlavor)).mDragCreator.DragFinished();
			}

		}
		catch (UnsupportedFlavorException ex)
		{
			ex.printStackTrace();
		}
		catch (ClassNotFoundException ex)
		{
			ex.printStackTrace();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Exceptions while inspecting the data are ignored, leaving the drag neither accepted nor
	 * rejected by this call.
	 */
	@Override
	public void dragOver(DropTargetDragEvent dtde)
	{
		try
		{
			if ((miLiveSystemManager.GetUserInterface().GetDragAndDrop() != cUserInterface.eDragAndDropMode.STRIP_ASSIGN) ||
				( !dtde.isDataFlavorSupported(new DataFlavor(cChannelTransferHandler.mMimeType)) && !dtde.isDataFlavorSupported(cChannelBlockTransferHandler.mChannelBlockFlavor)))
			{
				dtde.rejectDrag();
			}

			Transferable T = dtde.getTransferable();

			if (T.isDataFlavorSupported(new DataFlavor(cChannelTransferHandler.mMimeType)))
			{
				cChannelBase Channel = (cChannelBase)T.getTransferData(new DataFlavor(cChannelTransferHandler.mMimeType));

				// A single strip whose mDeleteable flag is false cannot be binned.
				if (!Channel.mDeleteable)
					dtde.rejectDrag();
			}

			if (T.isDataFlavorSupported(cChannelBlockTransferHandler.mChannelBlockFlavor)) 
			{		
				ArrayList<cChannelBase> Channels = ((cChannelBlockTransferHandler.cChannelBlockWrapper)T.getTransferData(cChannelBlockTransferHandler.mChannelBlockFlavor)).mChannels;

				//The first channel strip decides whether the whole block is deletable
				if ((Channels.size() > 0) && (!Channels.get(0).mDeleteable))
					dtde.rejectDrag();
			}
		}
		catch (ClassNotFoundException | UnsupportedFlavorException | IOException e) {}
	}

	/**
	 * Worked case: a move action has bit value 2, which masked with copy (1) or move (2) is
	 * non-zero, so it returns true; a link action alone masks to 0 and returns false.
	 */
	public boolean isDragAcceptable(DropTargetDragEvent event)
	{
		// Get drop location info.
		int dropAction = event.getDropAction();
		
		// Accept copies or moves.
		if ((dropAction & (DnDConstants.ACTION_COPY | DnDConstants.ACTION_MOVE)) == 0)
			return false;
		else
			return true;
	}

	/**
	 * Same bit test as isDragAcceptable, applied to the drop event; drop calls it before anything
	 * else.
	 */
	public boolean isDropAcceptable(DropTargetDropEvent event) 
	{	
		// Get drop location info.
		int dropAction = event.getDropAction();
		
		// Accept copies or moves.
		if ((dropAction & (DnDConstants.ACTION_COPY | DnDConstants.ACTION_MOVE)) == 0)
			return false;
		else
			return true;
	}
}
