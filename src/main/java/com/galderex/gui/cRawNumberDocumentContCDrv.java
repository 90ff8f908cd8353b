package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

/**
 *  Raw number document continuous driver
 */
public class cRawNumberDocumentContCDrv extends cDeltaDocumentContCDrvBase
{
   /**
    * mParent Holds the iRawNumberTextComponent
    */
   private final iRawNumberTextComponent mParent;

   /**
    * Constructor for cRawNumberDocumentContCDrv
    *
    * @param  Parent  Raw number text component
    * @param  AHNet AHNet containing the object to bind to
    * @param  ObjectName name of the object in <object name="the audio object name"/> format in the config file
    * @param  Minimum  the minimum value that this text area can have
    * @param  Maximum  the maximum value that this text area can have
    * @param  TraceManager  trace manager
    */
   public cRawNumberDocumentContCDrv( iRawNumberTextComponent Parent, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager
       TraceManager )
   {
      // call super constructor to construct the an audio object on AHNet with ObjectName, Minimum & Maximum
      super( AHNet, ObjectName, Minimum, Maximum, TraceManager );
      // store the parent text component
      mParent = Parent;
      // Set label
      UpdateModel();
   }

   /**
    * This method updates the text area with the new value
    *
    */

   @Override
    protected void UpdateModel()
   {
      // will be accessed in Swing thread so must be in Swing context
      SwingUtilities.invokeLater( new Runnable()
         {
            // Runs on the Swing event thread, so mParent.SetText is never called from the network
            // thread.
            public void run()
            {
               // Reads mValue when the task runs, not when it was queued, so several quick updates
               // may show only the last value.
               mParent.SetText( mValue );
            }
         } );
   }

   /**
    * iRawNumberTextComponent interface has to be implemented by the class using
    * cRawNumberDocumentContCDrv
    *
    */
   public interface iRawNumberTextComponent
   {
      /**
       * SetText needs to be implemented to set up the <code>iRawNumberTextComponent</code> interface
       *
       * @param  Value  the number to display
       */
      public void SetText( final int Value );
   }
}
