/*
 * Drag and drop handler that is also the Transferable, carrying one cXLR under a single data
 * flavor. An optional drag creator is stored alongside it.
 */
package com.galderex.ilivesystemmanager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.TransferHandler;

public class cXLRTransferHandler extends TransferHandler implements Transferable
{
   /**
    * Flavor whose representation class is cXLR; equality checks compare its MIME type and
    * representation class.
    */
   public static final DataFlavor mXLRDataFlavor = new DataFlavor( cXLR.class, "XLR" );
   public  cXLR mXLR;
   public  iDragCreator mDragCreator;

   public cXLRTransferHandler( cXLR XLR )
   {
      // No drag creator, so mDragCreator is null.
      this( XLR, null );
   }

   public cXLRTransferHandler( cXLR XLR, iDragCreator DragCreator )
   {
      mDragCreator = DragCreator;
      mXLR = XLR;
   }

   public boolean isDataFlavorSupported( DataFlavor Flavor )
   {
      return mXLRDataFlavor.equals( Flavor );
   }

   public synchronized Object getTransferData( DataFlavor flavor ) throws UnsupportedFlavorException
   {
        // Returns the same cXLR object, not a copy; any other flavor throws
        // UnsupportedFlavorException.
        if( mXLRDataFlavor.equals( flavor ) )
        {
            return mXLR;
        }
        else
        {
            throw new UnsupportedFlavorException( flavor );
        }
   }

   public DataFlavor GetFlavor()
   {
      return mXLRDataFlavor;
   }

   public DataFlavor[] getTransferDataFlavors()
   {
      // A new one-element array is built on each call.
      DataFlavor[] Flavor = new DataFlavor[ 1 ];
      Flavor[ 0 ] = mXLRDataFlavor;
      return Flavor;
   }
}
