package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.docking.iDockableContent;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.iLiveManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

/**
 * Dockable "AFL & PFL" tool frame showing input/output AFL switches, their activity LEDs and a
 * clear-all button.
 */
public class cDockAFLPFLTool extends cDockableInternalFrameBase
{
	private ciLiveSystemManager miLiveManager;	
	
	//C O N S T R U C T O R
	public cDockAFLPFLTool(ciLiveSystemManager Manager)
	{
		super(Manager, "AFL & PFL", false, true, false, false);
		
		miLiveManager = Manager;
		
		// The content is built before the frame is sized, since pack() measures it.
		mContent = new cAFLPFLWin( this, Manager );
		
		((iDockableContent)mContent).SetFrameParent( this );
		
		add( mContent );
		
		CreatePopupMenu();
		
		mContent.addMouseListener( new cPopupMenuMouseListener() );
		
		Manager.GetUserInterface().setLayer(this, 2 );
		
		pack();			
		
		setVisible( true );		
	}

	//based on the internalFrameClosing
	protected void InternalFrameClosing( InternalFrameEvent e )
	{	
		// Closing is routed through the user interface so it records the tool as hidden.
		miLiveManager.GetUserInterface().ShowAFLPFLTool( false );
	}
	
	
	//RETURN THE CONTENT
	@Override
	public JComponent GetDockableContent()
	{
		return mContent;
	}
	
	//REMOVE THE CONTENT
	@Override
	public JComponent RemoveDockableContent()
	{
		remove( mContent );
		return mContent;
	}
	
	//REPLACE THE CONTENT
	public void ReplaceDockableContent( Component Content )
	{
		// The passed Content is not used; the frame's own mContent is re-added.
		add( mContent );
	}
	
	//----------------------------	
	// C L A S S   P A N E L       
	//----------------------------	
	private class cAFLPFLWin extends ciLiveWindowBase implements iDockableContent
	{
		private cDockToolImages mImages;
		private Component mFrameParent;
		
		//BACKGROUND
		private cJPanelImageBackground mPanel;
		
		private cJLatchingSwitch mInputAFLSwitch;
		private cJLatchingSwitch mOutputAFLSwitch;
		
		private cJLED mInputActiveLED;
		private cJLED mOutputActiveLED;
		
		private cJButton mClearAllButton;
						
		private final String CLEAR_PAFL_OBJECT 	= "AFL PFL Tool Clear PAFL NetObject";
				
		//NET OBJECTS
		private cClearPAFLNetObject mNetObject;
		
		//CHANGE LISTENERS
		private cLEDChangeListener mLEDChangeListener;
		
		
		//C O N S T R U C T
		public cAFLPFLWin( iInternalFrame InternalFrame, iLiveManager LiveManager)
		{
			super( InternalFrame, LiveManager);
						
			mImages = miLiveManager.GetImageManager().mDockToolImages;
						
			//C R E A T E   C O M P O N E N T S
			CreateComponents();			
			
			//L A Y O U T   C O M P O N E N T S
			DoLayout();			
			
			// The panel is fixed to the background image's size so docking cannot stretch it.
			Dimension D = new Dimension(mImages.mPAFLBackground.getWidth(null), mImages.mPAFLBackground.getHeight(null));
			cUtilityMethods.SetRigidSize(this, D);
			
			//C R E A T E   T H E  N E T O B J E C T S						
			mAHNet.GetRegistryRouter().MessagesPollLock();
			// The net object is created under the registry poll lock, and the finally block always
			// releases the lock even if construction throws.
			try
			{
				mNetObject 	= new cClearPAFLNetObject( mAHNet, CLEAR_PAFL_OBJECT, mTraceManager );	
			}
			finally
			{
				mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
			
			
			
			//A S S I G N
			CreateAssignments(0);						
			
		}
			
		//D E S T R U C T	
		public void Destruct()
		{					
			//UNREGISTER
			mNetObject.Unregister();
			
			mInputAFLSwitch.Destruct();
			mOutputAFLSwitch.Destruct();
			
			mInputActiveLED.Destruct();
			mOutputActiveLED.Destruct();
			
			super.Destruct();
		}
		
		
		
		
		
		
		public Component GetFrameParent()
		{
			return mFrameParent;
		}
		
		public void SetFrameParent(Component Parent)
		{
			mFrameParent = Parent;
		}				
	
	
			
		//C R E A T E   C O M P O N E N T S	
		private void CreateComponents()
		{		
			//MAIN PANEL
			mPanel = new cJPanelImageBackground( null, mImages.mPAFLBackground, cIdentity.DARK_BACKGROUND_COLOR, null, 0,0);
			
			//COMPONENTS	
			mInputAFLSwitch = new cJLatchingSwitch(mAHNet,"Input AFL Switch",mImageManager.mSwitchImages.mAFLStateSwitch, true, mTraceManager);
			mOutputAFLSwitch = new cJLatchingSwitch(mAHNet,"Output AFL Switch",mImageManager.mSwitchImages.mAFLStateSwitch, true, mTraceManager);
			
			mInputActiveLED = new cJLED(mImageManager.mLEDImages.mGainReductionImage, mAHNet, "Input PAFL Active LED", mTraceManager);			
			mOutputActiveLED = new cJLED(mImageManager.mLEDImages.mGainReductionImage, mAHNet, "Output PAFL Active LED", mTraceManager);
			
			mClearAllButton = new cJButton("", mImages.mYellowClearButtonImages, miLiveSystemManager.GetFontManager());
			mClearAllButton.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent e) 
				{
					mNetObject.SendClearAll();
				}
			});
			
			//CHANGE LISTENERS
			mLEDChangeListener = new cLEDChangeListener();
			// One listener serves both LEDs; it re-evaluates both values on any change.
			mInputActiveLED.getModel().addChangeListener( mLEDChangeListener );
			mOutputActiveLED.getModel().addChangeListener( mLEDChangeListener );			
		
			
		}
		
		//L A Y O U T   C O M P O N E N T S	
		private void DoLayout()
		{
			//INPUT PANEL
			mPanel.setLayout( null );
			mPanel.setLocation(0,0);
			add(mPanel);
			
			mInputAFLSwitch.setBounds(9, 23, 36, 18);
			mOutputAFLSwitch.setBounds(64, 23, 36, 18);
			
			mPanel.add(mInputAFLSwitch);
			mPanel.add(mOutputAFLSwitch);
			
			mInputActiveLED.setBounds(19, 57, 13, 13);
			mOutputActiveLED.setBounds(76, 57, 13, 13);
			
			mPanel.add(mInputActiveLED);
			mPanel.add(mOutputActiveLED);
			
			mClearAllButton.setBounds( 35, 89, 35, 17 );
			mPanel.add(mClearAllButton);
		}	
	
				
		//--------------------------------------------------------------------------------
		// C R E A T E   A S S I G N M E N T S                                                             
		//--------------------------------------------------------------------------------
		private void CreateAssignments(int RemoveLinks)
		{					
						
			cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();
			
			ParamLink.mRemoveLink 		= RemoveLinks;
			// The AFL and meter links sync to source (0xFF), so the controls pick up the current
			// console state when linked.
			ParamLink.mSyncToSource 	= 0xFF;
			
			//AFL's
			ParamLink.mSourcePath 				= mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "DCA Levels and Mutes";
			ParamLink.mDestinationParameter		= 0x8000;
			ParamLink.mSourceParameter			= 0x8034;
			
			ParamLink.mDestinationPath = mInputAFLSwitch.GetObjectName();
			// The same command object is reused and changed between calls; only the fields set
			// after each call differ for the next link.
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, true);
			
			
			ParamLink.mSourceParameter			= 0x8035;
			ParamLink.mDestinationPath = mOutputAFLSwitch.GetObjectName();
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, true);
			
			
			//METER LINK
			ParamLink.mDestinationParameter		= 0x4001;
			ParamLink.mSourceParameter			= 0x8031;
			
			ParamLink.mDestinationPath = mInputActiveLED.getModel().GetAudioObject().GetObjectName();
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, false);
			
			
			ParamLink.mSourceParameter			= 0x8032;			
			ParamLink.mDestinationPath = mOutputActiveLED.getModel().GetAudioObject().GetObjectName();
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, false);			
			
			
		}		
		
		
		
		//--------------------------------------------------------------------------
		// C L E A R  P A F L   N E T O B J E C T                                                     
		//--------------------------------------------------------------------------
		class cClearPAFLNetObject extends cNetObject
		{	
			/**
			 * Volatile because the button sets this on the Swing thread while ActionTick reads it
			 * on the network thread.
			 */
			volatile boolean mSendClearAll=false;
			
			public final static int M_SEND_CLEAR = 0x8000;			
			
			public cClearPAFLNetObject( cAHNet AHNet, String ObjectName, iTraceManager TraceManager )
			{
				super( AHNet, ObjectName, 1, true, TraceManager );
				
				CreateAssignments( 0 );
			}	
			
			
			//--------------------------------------------------------------------------------
			// C R E A T E   A S S I G N M E N T S                                                             
			//--------------------------------------------------------------------------------
			private void CreateAssignments(int RemoveLinks)
			{					
							
				cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();
				
				ParamLink.mRemoveLink 		= RemoveLinks;
				// Unlike the window's links this one does not sync to source (0x00), so linking
				// does not send a clear.
				ParamLink.mSyncToSource 	= 0x00;
				
				//AFL Clear
				ParamLink.mDestinationPath			= cAFLPFLWin.this.mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "DCA Levels and Mutes";
				ParamLink.mDestinationParameter		= 0x8033;
				ParamLink.mSourceParameter			= M_SEND_CLEAR;
				ParamLink.mSourcePath				= this.GetObjectName();
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, false);
				
							
			}	
			
			
			public void SendClearAll()
			{
				// Only sets a flag; the message goes out on the next ActionTick, and several
				// clicks before that produce one message.
				mSendClearAll = true;
			}	
			
			
			
			
			@Override 
			protected void ActionTick() 
			{	
				//Clear All
				if (mSendClearAll==true) {
					// The flag is reset before sending so a click arriving during the send is not
					// lost.
					mSendClearAll=false;
					mMessage.mMethod        = M_SEND_CLEAR;
					mMessage.mConnectionId  = 0xffff;
					mMessage.mDestination   = 0xffff;
					mMessage.SetLength(1);
					mMessage.SetDataBufferBYTE( 1, 0 );
					InformOtherObjects( mMessage );
				}
			}
			
		
			
					
		}			
		
		
		class cLEDChangeListener implements ChangeListener
		{
			public void stateChanged( ChangeEvent e)
			{
				// Clear-all is enabled only while at least one of the input or output PAFL LEDs is
				// lit.
				if ( (mInputActiveLED.getValue() == 0) && (mOutputActiveLED.getValue() == 0) ) 
				{
					mClearAllButton.setEnabled(false);
				}								
				else
				{
					mClearAllButton.setEnabled(true);
				}
			}
		}
		
		
		
	}
}
