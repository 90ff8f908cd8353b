/*
 * Wraps the dual mix rack setup window in an internal help frame. Closing is routed to the user
 * interface, which hides the window; Destruct tears down the inner window before the frame; and
 * the help button opens the matching help topic.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

public class cMultiMixRackSetupInternalFrame extends cJInternalHelpFrame {

       private ciLiveSystemManager miLiveSystemManager = null;
       private cMultiMixRackSetupWin     mMultiMixRackSetupWin = null;

       public cMultiMixRackSetupInternalFrame( ciLiveSystemManager iLiveSystemManager ) {

           super( "Dual Mix Rack Setup", false, true, false, true );

           miLiveSystemManager = iLiveSystemManager;
           mMultiMixRackSetupWin = new cMultiMixRackSetupWin( this, iLiveSystemManager );

           this.add( mMultiMixRackSetupWin );

           this.pack();
           
       }//end Constructor()



        protected void InternalFrameClosing( InternalFrameEvent e ) {

            miLiveSystemManager.GetUserInterface().ShowMultiMixRackSetupWin( false );

        }//end InternalFrameClosing()
        
        
        
        public void Destruct() {
            
            // The inner window is destructed first, while the frame it was given as its parent
            // still exists.
            mMultiMixRackSetupWin.Destruct();
            
            super.Destruct();
            
        }//end Destruct()
        


        public void HelpButtonPressed() {

            miLiveSystemManager.ShowHelpFileInternalFrame( true, "Dual-Rack input expansion" );
        }

        
}//end class cMultiMixRackSetupInternalFrame
