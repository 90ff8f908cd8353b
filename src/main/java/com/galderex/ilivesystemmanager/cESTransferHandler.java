/*
 * Serves as both the Swing transfer handler and the transferable for dragging one
 * cRemoteAudioChannel, offered under a single ES data flavor, and optionally records the object
 * that began the drag.
 */
package com.galderex.ilivesystemmanager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.TransferHandler;

public class cESTransferHandler extends TransferHandler implements Transferable {
	/**
	 * Built from the channel class, so only requests for this flavor receive the channel.
	 */
	public static final DataFlavor mESDataFlavor = new DataFlavor(cRemoteAudioChannel.class, "ES");
	
	private cRemoteAudioChannel mESDragData;
	
	private iDragCreator mDragSource;
	
	public cESTransferHandler(
			cRemoteAudioChannel ESDragData) {
		// No drag source is recorded, so GetDragSource returns null.
		this(ESDragData, null);
	}
	
	public cESTransferHandler(
			cRemoteAudioChannel ESDragData,
			iDragCreator DragSource) {
		mDragSource = DragSource;
		mESDragData = ESDragData;
	}
	
	public iDragCreator GetDragSource() {
		return mDragSource;
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor df) {
		return mESDataFlavor.equals(df);
	}

	@Override
	synchronized public Object getTransferData(DataFlavor flavor)
		throws UnsupportedFlavorException {
		// Returns the stored channel object itself for the ES flavor; any other flavor throws
		// UnsupportedFlavorException.
		if (mESDataFlavor.equals(flavor)) {
			return mESDragData;
		} else {
			throw new UnsupportedFlavorException(flavor);
		}
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] {mESDataFlavor}; 
	}

}
