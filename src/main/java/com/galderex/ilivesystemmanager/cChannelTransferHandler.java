/*
 * Drag-and-drop handler that is also its own Transferable, carrying a channel object within the
 * JVM. Its channel flavor is built from a local object reference MIME type, so getTransferData
 * returns the mChannelBase reference itself. A second, Boolean flavor returns the mRightHandSide
 * flag.
 */
package com.galderex.ilivesystemmanager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class cChannelTransferHandler extends TransferHandler implements Transferable
{
	/**
	 * The local object reference MIME type passes the object by reference within the same JVM,
	 * without serialising it.
	 */
	public static String mMimeType = "application/x-java-jvm-local-objectref;class=com.galderex.ilivesystemmanager.cChannelBase";
	/**
	 * getTransferData answers this flavor with mRightHandSide, boxed to a Boolean.
	 */
	public static DataFlavor RightHandSideBoolean = new DataFlavor(Boolean.class, "Boolean");
	private DataFlavor mChannelFlavor; 
	public cChannelBase mChannelBase;
	public boolean mRightHandSide;

	public cChannelTransferHandler() 
	{
        try
        {
        	mChannelFlavor = new DataFlavor(mMimeType);
		}
        catch (ClassNotFoundException e){}		
        return;
	}
	
	public cChannelTransferHandler( cChannelBase channel ) 
	{
		mChannelBase = channel;
        try
        {
        	mChannelFlavor = new DataFlavor(mMimeType);
		}
        catch (ClassNotFoundException e){}		
        return;
	}
	
	@Override
    public boolean isDataFlavorSupported(DataFlavor flavor) 
	{
        return mChannelFlavor.equals(flavor);
    }	
	
	public DataFlavor GetFlavor()
	{
		return mChannelFlavor;
	}
	
	@Override
	public DataFlavor[] getTransferDataFlavors() 
	{
		return new DataFlavor[] { mChannelFlavor };
	}
	
	@Override
	public boolean importData(	JComponent c, 
								Transferable t ) 
	{
	    boolean found = false;
	    for ( DataFlavor DF : t.getTransferDataFlavors() )
	    {
	    	if ( mChannelFlavor.equals( DF ) )
	    		found = true;
	    }
	    if ( !found )
	        return false;	    
		return false;
	}

	@Override
	public synchronized Object getTransferData( DataFlavor flavor ) throws UnsupportedFlavorException 
	{
		// The channel flavor is checked first and the Boolean flavor second. Any other flavor
		// throws UnsupportedFlavorException.
		if ( flavor.equals( mChannelFlavor ) )
	          return mChannelBase;
		else if (flavor.equals( RightHandSideBoolean ) )
			return mRightHandSide;
	    else
	       throw new UnsupportedFlavorException(flavor);		
	}
	
}
