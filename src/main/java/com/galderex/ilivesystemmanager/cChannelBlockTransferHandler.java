package com.galderex.ilivesystemmanager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Allows a block of channel strips to be dragged from one frame to another.
 */
public class cChannelBlockTransferHandler extends TransferHandler implements Transferable
{
	/**
	 * Bundles the dragged channels with the object that started the drag, so the drop side can
	 * tell it when the drag ends.
	 */
	protected class cChannelBlockWrapper
	{
		public ArrayList<cChannelBase> mChannels;
		public iDragCreator mDragCreator;

		public cChannelBlockWrapper(ArrayList<cChannelBase> Channels, iDragCreator DragCreator)
		{
			mChannels = Channels;
			mDragCreator = DragCreator;
		}
	};
	
	
	/**
	 * Flavor keyed on the wrapper class; drop targets must test against this same instance's
	 * flavor to recognise a block.
	 */
	public static final DataFlavor mChannelBlockFlavor = new DataFlavor(cChannelBlockWrapper.class, "Channel Block");
	public cChannelBlockWrapper mChannelBlock;
	
	public cChannelBlockTransferHandler()
	{
		this(null);
	}
	
	/**
	 * A null list is allowed here and is wrapped as is, so receivers may get a wrapper whose
	 * mChannels is null.
	 */
	public cChannelBlockTransferHandler(ArrayList<cChannelBase> ChannelBlock)
	{		
		this(ChannelBlock, null);
	}
	
	public cChannelBlockTransferHandler(ArrayList<cChannelBase> ChannelBlock, iDragCreator DragCreator)
	{
		mChannelBlock = new cChannelBlockWrapper(ChannelBlock, DragCreator);
	}
	
	@Override
	public boolean isDataFlavorSupported(DataFlavor Flavor)
	{
		return mChannelBlockFlavor.equals(Flavor);
	}
	
	public DataFlavor GetFlavor()
	{
		return mChannelBlockFlavor;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] {mChannelBlockFlavor};
	}
	
	
	/**
	 * Always refuses imports, so this handler only ever serves as a drag source for channel
	 * blocks.
	 */
	@Override
	public boolean importData(JComponent c, Transferable t)
	{
		return false;
	}
	
	/**
	 * If the Flavor is supported then return the channel block else throw an
	 * UnsupportedFlavorException. Protected by synchronized because changing the
	 * channel list while it is being copied could have disastrous results.
	 */
	@Override 
	public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException 
	{
		// Returns the live wrapper, not a copy, so the receiver sees later changes to the same
		// channel list.
		if ( flavor.equals(mChannelBlockFlavor)) {
			return mChannelBlock;
		}
		throw new UnsupportedFlavorException(flavor);
	}

}
