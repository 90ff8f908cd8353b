/*
 * Shows a small floating tool with a momentary TALK switch and a green LED drawn over a fixed
 * background image, inside an internal frame that can be docked. The outer frame builds the nested
 * window, hands itself to it as frame parent, attaches the popup-menu listener and puts itself on
 * layer 2. The nested window creates the switch and LED, places them at fixed pixel positions and
 * registers two parameter links: one ties a channel mapper parameter to the switch, the other ties
 * a second channel mapper parameter to the LED.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJSwingMomentarySwitch;
import com.galderex.gui.docking.iDockableContent;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.iLiveManager;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameEvent;

public class cDockTalkButtonSim extends cDockableInternalFrameBase 
{
	private ciLiveSystemManager miLiveManager;
//-------------------------------------------------------------------------------------
// Constructors
//-------------------------------------------------------------------------------------
	public cDockTalkButtonSim(ciLiveSystemManager Manager) 
	{
		// The flags after the title are passed to the base constructor in this order: not
		// resizable, closable, not maximizable, not iconifiable.
		super(Manager, "Talk", false, true, false, false);
		miLiveManager = Manager;
		// The content has to exist before the SetFrameParent, add and popup-listener calls below,
		// because each of them uses mContent.
		mContent = new cTalkButtonWin(this, Manager);
		((iDockableContent)mContent).SetFrameParent(this);
		add(mContent);
		// The menu is built before the listener is attached, because the listener shows mMenu
		// whenever it sees a popup trigger.
		CreatePopupMenu();
		mContent.addMouseListener(new cPopupMenuMouseListener());
		// Layer 2 matches the "Always On Top" item, which starts selected and switches the frame
		// between layers 2 and 0.
		Manager.GetUserInterface().setLayer(this, 2);
		pack();
		setVisible(true);
	}
	
	protected void InternalFrameClosing(InternalFrameEvent e)
	{
		// Closing is passed on to the user interface as a request to hide the talk tool.
		miLiveManager.GetUserInterface().ShowDockTalkTool(false);
	}
	
	// ************************** iDockable Interface **************************
	public JComponent GetDockableContent()
	{
		return mContent;
	}

	public JComponent RemoveDockableContent()
	{
		// Detaches the content from this frame and returns it to the caller, which can then place
		// it elsewhere.
		remove(mContent);
		return mContent;
	}
	
	public void ReplaceDockableContent(Component Content)
	{
		// Adds back the content held in mContent.
		add(mContent);
	}
	
//-------------------------------------------------------------------------------------
// Nested classes
//-------------------------------------------------------------------------------------
	class cTalkButtonWin extends ciLiveWindowBase implements iDockableContent
	{	
		private cDockToolImages mImages;
		private Component mFrameParent;
	
		private cJPanelImageBackground mPanel;
		
		private cJLED mTalkbackSwitchLED;
		private cJSwingMomentarySwitch mTalkbackSwitch;
		
		public cTalkButtonWin(iInternalFrame InternalFrame, iLiveManager LiveManager) 
		{
			super(InternalFrame, LiveManager);
			// The images come from the shared image manager, and mTalkBackground also sets the
			// window size later in this constructor.
			mImages = miLiveManager.GetImageManager().mDockToolImages;
			// The order matters: the components must exist before layout adds them and before
			// CreateAssignments reads their object names.
			CreateComponents();
			DoLayout();
			// The 0 given here becomes the RemoveLinks value of both link commands.
			CreateAssignments(0);
			// The window is sized to the background image; Image.getWidth and getHeight return -1
			// while the image's size is not yet known.
			Dimension D = new Dimension(mImages.mTalkBackground.getWidth(null),mImages.mTalkBackground.getHeight(null));
			cUtilityMethods.SetRigidSize(this, D);
		}
		//----------------------------- ciDestructable methods ------------------------------------------
		public void Destruct()
		{
			// The null checks, together with clearing each field, let Destruct run again without
			// destructing the same control twice.
			if(mTalkbackSwitchLED != null)
			{
				mTalkbackSwitchLED.Destruct();
				mTalkbackSwitchLED = null;
			}
			if(mTalkbackSwitch != null)
			{
				mTalkbackSwitch.Destruct();
				mTalkbackSwitch = null;
			}
			
			super.Destruct();
		}
		//-------------------------- iDockableContent ------------------------------------
		public Component GetFrameParent()
		{
			return mFrameParent;
		}
		
		public void SetFrameParent(Component Parent)
		{
			mFrameParent = Parent;
		}
		//----------------------------------------------------------------------------------------
		private void CreateComponents()
		{
			// This panel paints mTalkBackground with the dark background colour behind it.
			mPanel = new cJPanelImageBackground(null, mImages.mTalkBackground, cIdentity.DARK_BACKGROUND_COLOR, null, 0, 0);
			
			mTalkbackSwitch = new cJSwingMomentarySwitch(mAHNet,
																  "Dock Talk Switch", 
																  "TALK",
																  true,
																  new Dimension(70,22),
																  cIdentity.DEFAULT_BUTTON_FONT,mTraceManager);
			mTalkbackSwitch.setFocusPainted(false);
			
			mTalkbackSwitchLED = new cJLED(mImageManager.mLEDImages.mGreenLED, mAHNet, "Dock Talk LED", mTraceManager);
		}
		
		private void DoLayout()
		{
			add(mPanel);
			// With a null layout, the setBounds calls below are the only positioning. The LED
			// covers x 10 to 20 at y 22, and the 70 by 22 switch starts at x 26, so there is a
			// 5-pixel gap between them.
			mPanel.setLayout(null);
			mTalkbackSwitchLED.setBounds(10,22,11,10);
			mTalkbackSwitch.setBounds(26,16,70,22);
			
			mPanel.add(mTalkbackSwitchLED);
			mPanel.add(mTalkbackSwitch);
		}
		
		private JComponent CreateRowItem(JComponent LabelComp,JComponent LEDComp, JComponent SwitchComp)
		{
			// Builds a horizontal row of: 3-pixel gap, label, 3-pixel gap, LED, switch, 3-pixel
			// gap. The row is non-opaque, so the parent's background shows through.
			JPanel RowPanel = new JPanel();
			RowPanel.setLayout(new BoxLayout(RowPanel, BoxLayout.X_AXIS));
			RowPanel.add(Box.createRigidArea(new Dimension(3, 10)));
			RowPanel.add(LabelComp);
			RowPanel.add(Box.createRigidArea(new Dimension(3, 10)));
			RowPanel.add(LEDComp);
			RowPanel.add(SwitchComp);
			RowPanel.add(Box.createRigidArea(new Dimension(3, 10)));
			RowPanel.setOpaque(false);
			return RowPanel;
		}
		
		private void CreateAssignments(int RemoveLinks)
		{
			// One command object is filled twice, once per link; both fillings use the same
			// RemoveLinks value and an mSyncToSource of 0xFF.
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
			// Link the channel mapper talk parameter to the talk switch
			ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + "Channel Mapper";
			ParameterLinkingCommand.mSourceParameter = 32856;
			// The source path joins the host name and "Channel Mapper" with no separator, so host
			// "SB1" gives "SB1Channel Mapper". The destination is the switch's own object name,
			// which exists only after CreateComponents.
			ParameterLinkingCommand.mDestinationPath = mTalkbackSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			// Add command to list
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			
			// Link the channel mapper talk status parameter to the talk switch LED
			ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + "Channel Mapper";
			ParameterLinkingCommand.mSourceParameter = 32857;
			// The LED link targets the object name of the audio object behind the LED's model, not
			// the LED component itself.
			ParameterLinkingCommand.mDestinationPath = mTalkbackSwitchLED.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 16385;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			// Add command to list
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}
	}
}
