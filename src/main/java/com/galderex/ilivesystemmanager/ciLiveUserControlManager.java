/*
 * Lets one on-screen control at a time take over a single network controller object, which mouse
 * drags, the mouse wheel and the rotary work through. Pressing a control, or calling
 * ConnectThisController, disconnects the previous control and connects the new one. Each change
 * queues parameter-link commands through the network system builder: RemoveLinks is 0 on connect
 * and 255 on disconnect, and the helper is chosen by the class of the control's network object. A
 * shared mouse listener turns drags and wheel steps into a value and a delta on a private range
 * model. That model's network object sends each new delta on its tick and tracks when its initial
 * enquiry has finished.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cContCntrWithDeltaNetObject;
import com.galderex.ahnet.cContinuousControllerNetObject;
import com.galderex.ahnet.cMultiPoleSwitchNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultConstrainedRangeModel;
import com.galderex.gui.cNonLinearContCntrNetObject;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.gui.iConditionallyConnectingUserControl;
import com.galderex.gui.iMVCController;
import com.galderex.gui.iMouseWheelEventControl;
import com.galderex.gui.iMultiStageUserControl;
import com.galderex.gui.iNonDisconnectingUserControl;
import com.galderex.gui.iUserControl;
import com.galderex.gui.iUserControlConnectingMouseListener;
import com.galderex.gui.iUserControlManager;
import com.galderex.gui.iUserControlParent;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.MouseInputListener;

/**
 * Holds at most one current control in mCurrentUserControl. Every connect path first disconnects
 * whatever is current, so no earlier control stays current.
 */
public class ciLiveUserControlManager implements iUserControlManager
{
	/**
	 * Shared by all instances, so each manager gets its own numbered network object name.
	 */
	private static AtomicInteger MOUSE_WHEEL_OBJECT_INDEX = new AtomicInteger();
	/**
	 * Name of the window network object, built once per manager. The listener's driver reads it
	 * while it is being constructed, so it must be set before the listener is created.
	 */
	private final String mcWindowBaseCRMContCDrvNOName;
	private final iTraceManager mTraceManager;
	private final cAHNet mAHNet;
	/**
	 * Null when no network is available. The link helpers and AreUserControlsActive check it
	 * before doing anything.
	 */
	private cWindowMouseListener mConnectToTFTRotaryListener;
	/**
	 * One command object is refilled for every link request. Each helper sets all six fields, so
	 * nothing from a previous request carries over.
	 */
	private final cParameterLinkingCommand mParameterLinkingCommand;
	protected iMVCController mCurrentUserControl;
	protected iUserControlParent mUserControlParent;
	private cDisconectUserControlAncestorListener mDisconectUserControlAncestorListener;

	public ciLiveUserControlManager(ciLiveSystemManager LiveSystemManager)
	{
		this.mTraceManager = LiveSystemManager.GetTraceManager();
		this.mAHNet = LiveSystemManager.GetAHNet();
		// Strips the package from the class name and appends a counter padded to four digits, e.g.
		// ciLiveUserControlManager:MouseWheelCCD:0001 for the first manager.
		String Name = String.format("%s:MouseWheelCCD:%04d", this.getClass().getName().replace(this.getClass().getPackage().getName() + ".", ""), MOUSE_WHEEL_OBJECT_INDEX.incrementAndGet());
		// Names of 64 characters or more keep only their last 59 characters; a 70-character name
		// becomes substring(11).
		if(Name.length() >= 64)
		{
			Name = Name.substring(Name.length() - 64 + 5);
		}
		this.mcWindowBaseCRMContCDrvNOName = Name;
		this.mDisconectUserControlAncestorListener = new cDisconectUserControlAncestorListener();
		// Without a network there is no window object to link to, so the listener and the command
		// stay null. Connecting then still changes the current control and its selection, but
		// queues no links.
		if(this.mAHNet == null)
		{
			this.mConnectToTFTRotaryListener = null;
			this.mParameterLinkingCommand = null;
		}
		else
		{
			// Created after the name is set, because its driver builds the network object under
			// that name.
			this.mConnectToTFTRotaryListener = new cWindowMouseListener();
			this.mParameterLinkingCommand = new cParameterLinkingCommand();
		}
	}

	@Override
	public void Destruct()
	{
		// AvoidUnlinking is true here, so no removal links are queued while shutting down.
		if(this.mCurrentUserControl != null)
		{
			this.DisconnectCurrentController(true, true);
		}
		if(this.mConnectToTFTRotaryListener != null)
		{
			// Unregisters the window network object through the listener's driver.
			this.mConnectToTFTRotaryListener.Destruct();
			this.mConnectToTFTRotaryListener = null;
		}
	}

	@Override
	public void SetUserControlParent(iUserControlParent UserControlParent)
	{
		this.mUserControlParent = UserControlParent;
	}

	@Override
	public void DisconnectThisController(iMVCController MVCController)
	{
		// Only the current control is disconnected; any other controller is ignored.
		if(MVCController == this.mCurrentUserControl)
		{
			this.DisconnectCurrentController(true, false);
			this.mCurrentUserControl = null;
		}
	}

	@Override
	public boolean IsThisControllerConnected(iMVCController MVCController)
	{
		if((MVCController != null) && (MVCController == this.mCurrentUserControl))
		{
			return true;
		}
		return false;
	}

	@Override
	public iMVCController GetCurrentlyConnectedController()
	{
		return this.mCurrentUserControl;
	}

	@Override
	public void ConnectThisController(iMVCController MVCController)
	{
		// A conditional control can refuse before anything is disconnected, which leaves the
		// current control in place.
		if((MVCController instanceof iConditionallyConnectingUserControl) && !((iConditionallyConnectingUserControl) MVCController).ShouldUserControlConnect())
		{
			return;
		}
		// Connecting the current non-disconnecting control again does nothing, so it stays
		// connected.
		if((this.mCurrentUserControl != null) && (this.mCurrentUserControl == MVCController) && (this.mCurrentUserControl instanceof iNonDisconnectingUserControl))
		{
			return;
		}
		// Captured before disconnecting, because DisconnectCurrentController clears
		// mCurrentUserControl and ConnectNewController compares against the former control.
		iMVCController CurrentTFTControl = this.mCurrentUserControl;
		// The same control gets a partial disconnect, which advances a multi-stage control instead
		// of ending it; a different control gets a full disconnect. For a plain control pressed
		// twice, ConnectNewController then finds it equal to the former one and returns, so the
		// second press leaves it disconnected.
		if(MVCController == this.mCurrentUserControl)
		{
			this.DisconnectCurrentController(false, false);
		}
		else
		{
			this.DisconnectCurrentController(true, false);
		}
		this.ConnectNewController(MVCController, CurrentTFTControl);
	}

	@Override
	public void AddUserControlListener(iMVCController MVCController)
	{
		Component c = null;
		// Only AWT components can carry listeners; other controllers are skipped.
		if(MVCController instanceof java.awt.Component)
		{
			c = (java.awt.Component) MVCController;
			cUtilityMethods.AddMouseListenerToComponent(c, this.mConnectToTFTRotaryListener);
			// Continuous-controller drivers also get wheel and motion listeners, so they can be
			// steered by wheel and drag; other controls only get press handling.
			if(MVCController.GetAudioDriver() instanceof iContinuousControllerDriver)
			{
				cUtilityMethods.AddMouseWheelListenerToComponent(c, this.mConnectToTFTRotaryListener);
				cUtilityMethods.AddMouseMotionListenerToComponent(c, this.mConnectToTFTRotaryListener);
			}
		}
	}

	@Override
	public void RemoveUserControlListener(iMVCController MVCController)
	{
		Component c = null;
		if(MVCController instanceof java.awt.Component)
		{
			c = (java.awt.Component) MVCController;
			// found is true if any of the removals reports success. Only then is the control
			// disconnected, and DisconnectThisController acts only if it is the current one.
			boolean found = cUtilityMethods.RemoveMouseListenerFromComponent(c, this.mConnectToTFTRotaryListener);
			if(MVCController.GetAudioDriver() instanceof iContinuousControllerDriver)
			{
				found |= cUtilityMethods.RemoveMouseWheelListenerFromComponent(c, this.mConnectToTFTRotaryListener);
				found |= cUtilityMethods.RemoveMouseMotionListenerFromComponent(c, this.mConnectToTFTRotaryListener);
			}
			if(found && (c instanceof iMVCController))
			{
				this.DisconnectThisController((iMVCController) c);
			}
		}
	}

	@Override
	public boolean AreUserControlsActive(MouseWheelEvent e)
	{
		// Returns true after passing the event to the listener whenever a control is connected and
		// a listener exists. Returning false leaves the event to the caller.
		if((this.mCurrentUserControl != null) && (this.mConnectToTFTRotaryListener != null))
		{
			this.mConnectToTFTRotaryListener.mouseWheelMoved(e);
			return true;
		}
		return false;
	}

	@Override
	public void DisconnectCurrentController(boolean FullDisconnectOfUserControl, boolean AvoidUnlinking)
	{
		cNetObject AudioObject = null;
		if(this.mCurrentUserControl != null)
		{
			// The ancestor listener is removed first, so that taking the component off screen
			// later does not trigger another disconnect.
			if(this.mCurrentUserControl instanceof JComponent)
			{
				((JComponent) this.mCurrentUserControl).removeAncestorListener(this.mDisconectUserControlAncestorListener);
			}
			// Unlinking, listener reset and deselection all need the control's network object. A
			// control without a driver or object only gets the multi-stage step below and is then
			// cleared.
			if(this.mCurrentUserControl.GetAudioDriver() != null)
			{
				AudioObject = this.mCurrentUserControl.GetAudioDriver().GetAudioObject();
				if(AudioObject != null)
				{
					// Link removal is sent only for a registered object when AvoidUnlinking is
					// false. The first matching class, in this order, picks the helper, and an
					// unknown class is traced as an error.
					if(AudioObject.IsRegistered() && !AvoidUnlinking)
					{
						if(AudioObject instanceof cNonLinearContCntrNetObject)
						{
							this.CreateRemoveNonLinearControllerTFTRotaryAssigns(AudioObject.GetObjectName(), 255);
						}
						else if(AudioObject instanceof cContCntrWithDeltaNetObject)
						{
							this.CreateRemoveDeltaControllerTFTRotaryAssigns(AudioObject.GetObjectName(), 255);
						}
						else if(AudioObject instanceof cContinuousControllerNetObject)
						{
							this.CreateRemoveContinuousControllerTFTRotaryAssigns(AudioObject.GetObjectName(), 255);
						}
						else if(AudioObject instanceof cMultiPoleSwitchNetObject)
						{
							this.CreateRemoveMultiPoleSwitchTFTRotaryAssigns(AudioObject.GetObjectName(), 255);
						}
						else
						{
							cUtilityMethods.SendTrace(this.getClass().getName() + "::DisconnectCurrentController(" + FullDisconnectOfUserControl + ", " + AvoidUnlinking + ") called with an incorrect AudioObject:" + AudioObject.getClass().getName(), this.mTraceManager, true);
						}
					}
					else
					{
						if(!AvoidUnlinking)
						{
							cUtilityMethods.SendTrace("AudioObject:" + AudioObject.GetObjectName() + " Is unregistered. Avoiding unlink CreateAssigns", this.mTraceManager, false);
						}
					}
					// Clears the window object's enquiry flags, so wheel input is ignored until a
					// new enquiry completes after the next connect.
					if(this.mConnectToTFTRotaryListener != null)
					{
						this.mConnectToTFTRotaryListener.Reset();
					}
					// A full disconnect of a multi-stage control ends its sequence; otherwise a
					// component is only shown as deselected.
					if(FullDisconnectOfUserControl && (this.mCurrentUserControl instanceof iMultiStageUserControl))
					{
						((iMultiStageUserControl) this.mCurrentUserControl).FullDisconnectOfuserControl();
					}
					else if(this.mCurrentUserControl instanceof JComponent)
					{
						this.SetJComponentUserSelected((JComponent) this.mCurrentUserControl, false);
					}
				}
			}
		}
		// On a partial disconnect, a multi-stage control moves to its next stage, even when it had
		// no network object.
		if((this.mCurrentUserControl instanceof iMultiStageUserControl) && !FullDisconnectOfUserControl)
		{
			((iMultiStageUserControl) this.mCurrentUserControl).AdvanceCurrentUserControl();
		}
		this.mCurrentUserControl = null;
	}

	/**
	 * Each check below returns without changing state. So when it returns early after a
	 * disconnect, no control is current.
	 */
	private void ConnectNewController(iMVCController MVCController, iMVCController FormerTFTControl)
	{
		if((MVCController instanceof iConditionallyConnectingUserControl) && !((iConditionallyConnectingUserControl) MVCController).ShouldUserControlConnect())
		{
			return;
		}
		// Reconnecting the former control is refused unless it is a multi-stage control whose
		// sequence is not yet complete. A multi-stage control thus steps through its stages on
		// repeated presses.
		if(FormerTFTControl instanceof iMultiStageUserControl)
		{
			if((FormerTFTControl == MVCController) && ((iMultiStageUserControl) FormerTFTControl).HasSequenceCompleted())
			{
				return;
			}
		}
		else if(FormerTFTControl == MVCController)
		{
			return;
		}
		// Disabled components are refused, and so are negative model ranges, which are reported as
		// an error.
		if((MVCController instanceof Component) && !((Component) MVCController).isEnabled())
		{
			return;
		}
		if(MVCController.GetModelRange() < 0)
		{
			if(this.mTraceManager != null)
			{
				this.mTraceManager.TraceError("" + MVCController.getClass().getName() + ".GetModelRange(): " + MVCController.GetModelRange());
			}
			return;
		}
		cNetObject AudioObject = null;
		// A control becomes current only when it has an audio driver; without one, nothing is
		// connected.
		if(MVCController.GetAudioDriver() != null)
		{
			this.mCurrentUserControl = MVCController;
			AudioObject = MVCController.GetAudioDriver().GetAudioObject();
			if(AudioObject != null)
			{
				// Registers the ancestor listener and marks the component selected, which also
				// tells the parent that the user control was claimed.
				if(this.mCurrentUserControl instanceof JComponent)
				{
					((JComponent) this.mCurrentUserControl).addAncestorListener(this.mDisconectUserControlAncestorListener);
					this.SetJComponentUserSelected((JComponent) this.mCurrentUserControl, true);
				}
				// Connect passes 0 where disconnect passes 255. An unregistered object is selected
				// but not linked.
				if(AudioObject.IsRegistered())
				{
					if(AudioObject instanceof cNonLinearContCntrNetObject)
					{
						this.CreateRemoveNonLinearControllerTFTRotaryAssigns(AudioObject.GetObjectName(), 0);
					}
					else if(AudioObject instanceof cContCntrWithDeltaNetObject)
					{
						this.CreateRemoveDeltaControllerTFTRotaryAssigns(AudioObject.GetObjectName(), 0);
					}
					else if(AudioObject instanceof cContinuousControllerNetObject)
					{
						this.CreateRemoveContinuousControllerTFTRotaryAssigns(AudioObject.GetObjectName(), 0);
					}
					else if(AudioObject instanceof cMultiPoleSwitchNetObject)
					{
						this.CreateRemoveMultiPoleSwitchTFTRotaryAssigns(AudioObject.GetObjectName(), 0);
					}
					else
					{
						cUtilityMethods.SendTrace(this.getClass().getName() + "::ConnectNewController() called with an incorrect AudioObject:" + AudioObject.getClass().getName(), this.mTraceManager, true);
					}
				}
				else
				{
					cUtilityMethods.SendTrace("AudioObject:" + AudioObject.GetObjectName() + " Is unregistered. Avoiding link CreateAssigns", this.mTraceManager, false);
				}
			}
		}
	}

	/**
	 * Precondition: SetUserControlParent has been called before any JComponent is selected,
	 * because the parent is told on every selection.
	 */
	private void SetJComponentUserSelected(JComponent Comp, final boolean Selected)
	{
		if(Selected)
		{
			this.mUserControlParent.UserControlClaimed();
		}
		SetJComponentSelected(Comp, Selected);
	}

	private void SetJComponentSelected(final JComponent Comp, final boolean Selected)
	{
		// Swing components are changed on the event dispatch thread. Off that thread, the same
		// update is queued with invokeLater, so it may land after this method returns.
		if(SwingUtilities.isEventDispatchThread())
		{ // Already on the EDT, so update directly.
			if(Comp instanceof iUserControl)
			{
				((iUserControl) Comp).SetUserControlSelected(Selected);
			}
			else
			{
				// Components without their own selection display turn red when selected and blue
				// when not.
				if(Selected)
				{
					Comp.setBackground(Color.RED);
				}
				else
				{
					Comp.setBackground(Color.BLUE);
				}
			}
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if(Comp instanceof iUserControl)
					{
						((iUserControl) Comp).SetUserControlSelected(Selected);
					}
					else
					{
						if(Selected)
						{
							Comp.setBackground(Color.RED);
						}
						else
						{
							Comp.setBackground(Color.BLUE);
						}
					}
				}
			});
		}
	}

	private void CreateRemoveDeltaControllerTFTRotaryAssigns(String ObjectName, int RemoveLinks)
	{
		// Without the listener there is no window object to link to, so nothing is queued.
		if(this.mConnectToTFTRotaryListener != null)
		{
			// Links the window object to the control with the same parameter number at both ends
			// and mSyncToSource 0. Unlike the other helpers, the window object is the source here.
			this.mParameterLinkingCommand.mSourceParameter = 32772;
			this.mParameterLinkingCommand.mDestinationParameter = 32772;
			this.mParameterLinkingCommand.mSourcePath = this.mConnectToTFTRotaryListener.GetAudioDriver().GetAudioObject().GetObjectName();
			this.mParameterLinkingCommand.mDestinationPath = ObjectName;
			this.mParameterLinkingCommand.mSyncToSource = 0;
			this.mParameterLinkingCommand.mRemoveLink = RemoveLinks;
			this.mAHNet.GetSystemBuilder().AddLinkCommandToList(this.mParameterLinkingCommand, false);
		}
	}

	private void CreateRemoveNonLinearControllerTFTRotaryAssigns(String ObjectName, int RemoveLinks)
	{
		if(this.mConnectToTFTRotaryListener != null)
		{
			// Queues two links from the control to the window object, both with mSyncToSource
			// 0xFF: parameter 32773 to 32770, then 32772 to 32768. Only the second passes true to
			// AddLinkCommandToList.
			this.mParameterLinkingCommand.mSourceParameter = 32773;
			this.mParameterLinkingCommand.mDestinationParameter = 32770;
			this.mParameterLinkingCommand.mSourcePath = ObjectName;
			this.mParameterLinkingCommand.mDestinationPath = this.mConnectToTFTRotaryListener.GetAudioDriver().GetAudioObject().GetObjectName();
			this.mParameterLinkingCommand.mSyncToSource = 0xFF;
			this.mParameterLinkingCommand.mRemoveLink = RemoveLinks;
			this.mAHNet.GetSystemBuilder().AddLinkCommandToList(this.mParameterLinkingCommand, false);
			// The same command object is overwritten for the second link.
			this.mParameterLinkingCommand.mSourceParameter = 32772;
			this.mParameterLinkingCommand.mDestinationParameter = 32768;
			this.mParameterLinkingCommand.mSourcePath = ObjectName;
			this.mParameterLinkingCommand.mDestinationPath = this.mConnectToTFTRotaryListener.GetAudioDriver().GetAudioObject().GetObjectName();
			this.mParameterLinkingCommand.mSyncToSource = 0xFF;
			this.mParameterLinkingCommand.mRemoveLink = RemoveLinks;
			this.mAHNet.GetSystemBuilder().AddLinkCommandToList(this.mParameterLinkingCommand, true);
		}
	}

	private void CreateRemoveContinuousControllerTFTRotaryAssigns(String ObjectName, int RemoveLinks)
	{
		if(this.mConnectToTFTRotaryListener != null)
		{
			// Follows the same two-link pattern as the non-linear helper, but each parameter maps
			// to the same number at both ends: first 32770, then 32768.
			this.mParameterLinkingCommand.mSourceParameter = 32770;
			this.mParameterLinkingCommand.mDestinationParameter = 32770;
			this.mParameterLinkingCommand.mSourcePath = ObjectName;
			this.mParameterLinkingCommand.mDestinationPath = this.mConnectToTFTRotaryListener.GetAudioDriver().GetAudioObject().GetObjectName();
			this.mParameterLinkingCommand.mSyncToSource = 0xFF;
			this.mParameterLinkingCommand.mRemoveLink = RemoveLinks;
			this.mAHNet.GetSystemBuilder().AddLinkCommandToList(this.mParameterLinkingCommand, false);
			this.mParameterLinkingCommand.mSourceParameter = 32768;
			this.mParameterLinkingCommand.mDestinationParameter = 32768;
			this.mParameterLinkingCommand.mSourcePath = ObjectName;
			this.mParameterLinkingCommand.mDestinationPath = this.mConnectToTFTRotaryListener.GetAudioDriver().GetAudioObject().GetObjectName();
			this.mParameterLinkingCommand.mSyncToSource = 0xFF;
			this.mParameterLinkingCommand.mRemoveLink = RemoveLinks;
			this.mAHNet.GetSystemBuilder().AddLinkCommandToList(this.mParameterLinkingCommand, true);
		}
	}

	/***
	 * Multi-pole switches are not linked to the TFT rotary; this does nothing.
	 * 
	 * @param ObjectName
	 * @param RemoveLinks
	 */
	private void CreateRemoveMultiPoleSwitchTFTRotaryAssigns(String ObjectName, int RemoveLinks)
	{
	}

	/**
	 * Attached only to the current component while it is connected. So when that component leaves
	 * the display, the current control is fully disconnected, with unlinking.
	 */
	private class cDisconectUserControlAncestorListener implements AncestorListener
	{
		@Override
		public void ancestorAdded(AncestorEvent event)
		{
		}

		@Override
		public void ancestorMoved(AncestorEvent event)
		{
		}

		@Override
		public void ancestorRemoved(AncestorEvent event)
		{
			// Disconnect once the control is no longer on screen
			if(!((JComponent) event.getSource()).isShowing())
			{
				ciLiveUserControlManager.this.DisconnectCurrentController(true, false);
			}
		}
	}

	/**
	 * Receives presses, drags and wheel events from every registered control, and also acts as a
	 * controller itself whose driver is the window range model. The link helpers use that driver's
	 * object name as the window end of every link.
	 */
	private class cWindowMouseListener implements MouseWheelListener, MouseInputListener, iMVCController, iUserControlConnectingMouseListener
	{
		/**
		 * Last press or drag position, used as the origin of the next drag step.
		 */
		private int lastMouseX;
		private int lastMouseY;
		/**
		 * Built together with the listener, which also creates the window network object.
		 */
		private ciLiveWindowBaseCRMContCDrv mWindowBaseCRMContCDrv = new ciLiveWindowBaseCRMContCDrv();

		@Override
		public void mouseClicked(MouseEvent e)
		{
			return;
		}

		@Override
		public void mouseEntered(MouseEvent e)
		{
			return;
		}

		@Override
		public void mouseExited(MouseEvent e)
		{
			return;
		}

		@Override
		public void mouseMoved(MouseEvent e)
		{
			return;
		}

		@Override
		public void mouseDragged(MouseEvent e)
		{
			// Right and up both count as positive, because screen y grows downward. Moving right 3
			// and down 3 sums to zero and is ignored.
			int MouseDelta = (e.getX() - this.lastMouseX) + (this.lastMouseY - e.getY());
			if(MouseDelta == 0)
			{
				return;
			}
			int ABSXDelta = Math.abs((e.getX() - this.lastMouseX));
			int ABSYDelta = Math.abs((this.lastMouseY - e.getY()));
			int ABSDelta;
			// The axis with the larger movement picks the signed step used for the delta. Equal
			// movement on both axes gives a step of 1, whatever the direction.
			if(ABSXDelta > ABSYDelta)
			{
				ABSDelta = e.getX() - this.lastMouseX;
			}
			else if(ABSXDelta < ABSYDelta)
			{
				ABSDelta = this.lastMouseY - e.getY();
			}
			else
			{ // Both equal
				ABSDelta = 1;
			}
			int Value = this.mWindowBaseCRMContCDrv.ReadControllerValue();
			if((Value == 0) && this.mWindowBaseCRMContCDrv.GetControllerLevelType())
			{
				Value = this.mWindowBaseCRMContCDrv.GetControllerRangeLower();
			}

			// Wide ranges take larger steps: range 0..1023 gives 1023/256 + 1 = 4 per unit, while
			// any span below 256 gives 1.
			int ScaleModifier = ((this.mWindowBaseCRMContCDrv.GetControllerRangeUpper() - this.mWindowBaseCRMContCDrv.GetControllerRangeLower()) / 256) + 1;
			int PixelUnit = 4;
			int NewMouseDelta = MouseDelta;
			// For narrow ranges, movements of more than 4 pixels are rounded up to 4-pixel units:
			// a drag of 9 becomes 9/4 + 1 = 3, while drags of 1 to 4 pixels pass unchanged.
			if(ScaleModifier == 1)
			{
				if((MouseDelta > 0) && (MouseDelta > PixelUnit))
				{
					NewMouseDelta = (MouseDelta / PixelUnit) + (((MouseDelta % PixelUnit) == 0) ? 0 : 1);
				}
				else if((MouseDelta < 0) && ((MouseDelta * -1) > PixelUnit))
				{
					NewMouseDelta = ((((MouseDelta * -1) / PixelUnit) + ((((MouseDelta * -1) % PixelUnit) == 0) ? 0 : 1)) * -1);
				}
			}

			// The delta is always the signed step rounded up to 4-pixel units, e.g. -9 becomes -3,
			// whatever ScaleModifier is.
			int NewDelta;
			if(ABSDelta < 0)
			{
				ABSDelta *= -1;
				NewDelta = (((ABSDelta / PixelUnit) + (((ABSDelta % PixelUnit) == 0) ? 0 : 1)) * -1);
			}
			else
			{
				NewDelta = (ABSDelta / PixelUnit) + (((ABSDelta % PixelUnit) == 0) ? 0 : 1);
			}
			// Example for range 0..100 with value 50 and a drag 9 pixels to the right:
			// ScaleModifier is 1 and NewMouseDelta is 3, giving value 53 and delta 3. The delta is
			// held until the network object's next tick.
			this.mWindowBaseCRMContCDrv.WriteControllerValue(Value + (ScaleModifier * NewMouseDelta));
			this.mWindowBaseCRMContCDrv.WriteControllerDelta(NewDelta);
			// Stores the position so the next drag measures only the new movement.
			this.lastMouseX = e.getX();
			this.lastMouseY = e.getY();
			return;
		}

		@Override
		public void mousePressed(MouseEvent MouseDownEvent)
		{
			// The position is stored before any early return, so a drag after any button press
			// starts from here.
			this.lastMouseX = MouseDownEvent.getX();
			this.lastMouseY = MouseDownEvent.getY();
			// The middle button does not change the connected control.
			if(MouseDownEvent.getButton() == java.awt.event.MouseEvent.BUTTON2)
			{
				return;
			}
			Object ContinuousControl = MouseDownEvent.getSource();
			// Same connect logic as ConnectThisController, with the event source as the new
			// control.
			if((ciLiveUserControlManager.this.mCurrentUserControl != null) && (ciLiveUserControlManager.this.mCurrentUserControl == ContinuousControl) && (ciLiveUserControlManager.this.mCurrentUserControl instanceof iNonDisconnectingUserControl))
			{
				return;
			}

			if(ContinuousControl instanceof iMVCController)
			{
				iMVCController CurrentTFTControl = ciLiveUserControlManager.this.mCurrentUserControl;
				if(ContinuousControl == ciLiveUserControlManager.this.mCurrentUserControl)
				{
					ciLiveUserControlManager.this.DisconnectCurrentController(false, false);
				}
				else
				{
					ciLiveUserControlManager.this.DisconnectCurrentController(true, false);
				}
				ciLiveUserControlManager.this.ConnectNewController((iMVCController) ContinuousControl, CurrentTFTControl);
				// A control left current without wheel listeners cannot be steered by the wheel,
				// so this is reported through the trace manager or standard output.
				if(ciLiveUserControlManager.this.mCurrentUserControl instanceof Component && ((Component) ciLiveUserControlManager.this.mCurrentUserControl).getMouseWheelListeners().length == 0)
				{
					if(ciLiveUserControlManager.this.mTraceManager != null)
					{
						ciLiveUserControlManager.this.mTraceManager.Trace("" + ciLiveUserControlManager.this.mCurrentUserControl.getClass().getName() + " is now TFT Active but does NOT have any MouseWheelListeners.");
					}
					else
					{
						System.out.println("" + ciLiveUserControlManager.this.mCurrentUserControl.getClass().getName() + " is now TFT Active but does NOT have any MouseWheelListeners.");
					}
				}
			}
		}

		@Override
		public void mouseReleased(MouseEvent MouseDownEvent)
		{
			// The control pressed stays connected after release, so the wheel and the rotary steer
			// it until another press or a disconnect.
			return;
		}

		@Override
		public void mouseWheelMoved(MouseWheelEvent e)
		{
			if(ciLiveUserControlManager.this.mCurrentUserControl == null)
			{
				return;
			}
			// Continuous-controller drivers are steered through the window model; other controls
			// may take the raw event themselves.
			if(ciLiveUserControlManager.this.mCurrentUserControl.GetAudioDriver() instanceof iContinuousControllerDriver)
			{
				// Wheel steps are dropped until the window object's initial enquiry finishes.
				if(!this.mWindowBaseCRMContCDrv.GetInitialEnquiryComplete())
				{
					return;
				}
				// getWheelRotation is negative for rotation away from the user, so negating it
				// makes that direction increase the value. One notch away on range 0..1023 adds 4
				// and sets delta 1.
				int Rotation = e.getWheelRotation() * -1;
				int Value = this.mWindowBaseCRMContCDrv.ReadControllerValue();
				if((Value == 0) && this.mWindowBaseCRMContCDrv.GetControllerLevelType())
				{
					Value = this.mWindowBaseCRMContCDrv.GetControllerRangeLower();
				}
				int ScaleModifier = ((this.mWindowBaseCRMContCDrv.GetControllerRangeUpper() - this.mWindowBaseCRMContCDrv.GetControllerRangeLower()) / 256) + 1;
				this.mWindowBaseCRMContCDrv.WriteControllerValue(Value + (Rotation * ScaleModifier));
				this.mWindowBaseCRMContCDrv.WriteControllerDelta(Rotation);
			}
			else if(ciLiveUserControlManager.this.mCurrentUserControl instanceof iMouseWheelEventControl)
			{
				((iMouseWheelEventControl) ciLiveUserControlManager.this.mCurrentUserControl).ClaimMouseWheelEvent(e);
			}
		}

		protected void Reset()
		{
			this.mWindowBaseCRMContCDrv.Reset();
		}

		@Override
		public iContinuousControllerDriver GetAudioDriver()
		{
			return this.mWindowBaseCRMContCDrv;
		}

		/**
		 * Span of the window range, e.g. 0..100 gives 100.
		 */
		@Override
		public int GetModelRange()
		{
			return this.mWindowBaseCRMContCDrv.GetControllerRangeUpper() - this.mWindowBaseCRMContCDrv.GetControllerRangeLower();
		}

		public void Destruct()
		{
			this.mWindowBaseCRMContCDrv.Destruct();
		}

		public boolean IsRegistered()
		{
			return mWindowBaseCRMContCDrv.IsRegistered();
		}
	}

	/**
	 * Range model and driver behind the window network object. Drag and wheel code writes the
	 * value and delta here, and the network object reads the pending delta on its ticks.
	 */
	private class ciLiveWindowBaseCRMContCDrv extends cDefaultConstrainedRangeModel implements iCRMContCDrv, iContinuousControllerDeltaDriver
	{
		private ciLiveWindowBaseContCntrWithDeltaNetObject mILiveWindowBaseContCntrWithDeltaNetObject;
		private boolean mDeltaSet;
		private int mDelta;

		public ciLiveWindowBaseCRMContCDrv()
		{
			// Starts with an empty 0..0 range until WriteControllerRange supplies one.
			super(0, 0, 0);
			if(ciLiveUserControlManager.this.mAHNet != null)
			{
				// Creates the network object while message polling is locked; the finally block
				// unlocks even if construction throws.
				ciLiveUserControlManager.this.mAHNet.GetRegistryRouter().MessagesPollLock();
				try
				{
					this.mILiveWindowBaseContCntrWithDeltaNetObject = new ciLiveWindowBaseContCntrWithDeltaNetObject(ciLiveUserControlManager.this.mAHNet, ciLiveUserControlManager.this.mcWindowBaseCRMContCDrvNOName, this, ciLiveUserControlManager.this.mTraceManager);
				}
				finally
				{
					ciLiveUserControlManager.this.mAHNet.GetRegistryRouter().MessagesPollUnLock();
				}
			}
		}

		@Override
		public void WriteControllerRange(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType)
		{
			// LevelType is ignored, and the range change is announced to model listeners.
			this.minimum = ControllerRangeLower;
			this.maximum = ControllerRangeUpper;
			this.fireRangeStateChanged();
		}

		@Override
		public void WriteControllerFaderNULL(boolean NullModeEnabled)
		{
			return;
		}

		public void SetControllerValueFromMouseWheel(int value)
		{
			if(GetInitialEnquiryComplete())
			{
				this.WriteControllerValue(value);
			}
		}

		/**
		 * Only the latest delta is kept, so two drags before one tick send only the second delta.
		 */
		@Override
		public synchronized void WriteControllerDelta(int delta)
		{
			this.mDelta = delta;
			this.mDeltaSet = true;
		}

		/**
		 * Read without locking as a quick test; GetAndClearDelta does the locked read and clear.
		 */
		public boolean IsNewDelta()
		{
			return this.mDeltaSet;

		}

		public synchronized int GetAndClearDelta()
		{
			this.mDeltaSet = false;
			return this.mDelta;
		}

		@Override
		public int WriteControllerValue(int value)
		{
			this.setValue(value);
			return this.ReadControllerValue();
		}

		@Override
		public int ReadControllerValue()
		{
			return this.getValue();
		}

		@Override
		public int GetControllerRangeLower()
		{
			return this.minimum;
		}

		@Override
		public int GetControllerRangeUpper()
		{
			return this.maximum;
		}

		@Override
		public boolean GetControllerLevelType()
		{
			return false;
		}

		@Override
		public int ReadControllerTouched()
		{
			return 0;
		}

		@Override
		public cNetObject GetAudioObject()
		{
			return this.mILiveWindowBaseContCntrWithDeltaNetObject;
		}

		@Override
		public void Destruct()
		{
			// Once the object is unregistered and dropped, IsRegistered, GetObjectName and
			// GetInitialEnquiryComplete report false or null.
			if(this.mILiveWindowBaseContCntrWithDeltaNetObject != null)
			{
				this.mILiveWindowBaseContCntrWithDeltaNetObject.Unregister();
				this.mILiveWindowBaseContCntrWithDeltaNetObject = null;
			}
		}

		public boolean IsRegistered()
		{
			return (this.mILiveWindowBaseContCntrWithDeltaNetObject == null) ? false : this.mILiveWindowBaseContCntrWithDeltaNetObject.IsRegistered();
		}

		public String GetObjectName()
		{
			if(this.mILiveWindowBaseContCntrWithDeltaNetObject != null)
			{
				return this.mILiveWindowBaseContCntrWithDeltaNetObject.GetObjectName();
			}
			return null;
		}

		protected void Reset()
		{
			if(this.mILiveWindowBaseContCntrWithDeltaNetObject != null)
			{
				this.mILiveWindowBaseContCntrWithDeltaNetObject.Reset();
			}
		}

		public boolean GetInitialEnquiryComplete()
		{
			if(this.mILiveWindowBaseContCntrWithDeltaNetObject != null)
			{
				return this.mILiveWindowBaseContCntrWithDeltaNetObject.GetInitialEnquiryComplete();
			}
			return false;
		}
	}

	/**
	 * Window network object: sends pending deltas on each tick and watches incoming messages to
	 * learn when its initial enquiry is done.
	 */
	private class ciLiveWindowBaseContCntrWithDeltaNetObject extends cContCntrWithDeltaNetObject
	{
		/**
		 * Volatile, so a write made on one thread is seen by reads on another.
		 */
		private volatile boolean mInitialEnquiryComplete;
		private volatile boolean mRangeSet;
		private final ciLiveWindowBaseCRMContCDrv mWindowBaseCRMContCDrv;

		public ciLiveWindowBaseContCntrWithDeltaNetObject(cAHNet AHNet, String ObjectName, ciLiveWindowBaseCRMContCDrv WindowBaseCRMContCDrv, iTraceManager TraceManager)
		{
			super(AHNet, ObjectName, WindowBaseCRMContCDrv, TraceManager);
			this.mWindowBaseCRMContCDrv = WindowBaseCRMContCDrv;
		}

		/**
		 * Cleared on disconnect, so a new enquiry has to complete before wheel input is accepted
		 * again.
		 */
		protected void Reset()
		{
			this.mRangeSet = false;
			this.mInitialEnquiryComplete = false;
		}

		public boolean GetInitialEnquiryComplete()
		{
			return this.mInitialEnquiryComplete;
		}

		@Override
		protected void ActionTick()
		{
			// Sends a delta only when one was written since the last tick.
			super.ActionTick();
			if(this.mWindowBaseCRMContCDrv.IsNewDelta())
			{
				this.InformObjectsOfNewControllerDelta();
			}
		}

		private void InformObjectsOfNewControllerDelta()
		{
			// Broadcasts method 32772 with a 2-byte payload holding the delta; taking the delta
			// also clears the pending flag.
			this.mMessage.mConnectionId = 65535;
			this.mMessage.mDestination = 65535;
			this.mMessage.mMethod = 32772;
			this.mMessage.SetLength(2);
			this.mMessage.SetDataBufferWORD(this.mWindowBaseCRMContCDrv.GetAndClearDelta(), 0);
			this.InformOtherObjects(this.mMessage);
		}

		@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
			// A copy is kept so the switch below sees the message fields as received, whatever the
			// base handler does with Message.
			cAHNetMessage Original = new cAHNetMessage(this.mTraceManager);
			Original.Copy(Message);

			super.EntrypointMessage(Message);

			switch(Original.mMethod)
			{
			// Method 6 skips three 2-byte words and reads the fourth; a value of 32772 there marks
			// the enquiry complete.
			case 6:
				int Offset = 0;
				Offset += 2;
				Offset += 2;
				Offset += 2;
				int SourceMethod = Original.GetDataBufferUWORD(Offset);
				if(SourceMethod == 32772)
				{
					this.mInitialEnquiryComplete = true;
				}
				break;
			// Completion can also come from a 32770 message followed by a 32768 message; a 32768
			// that arrives before any 32770 changes nothing.
			case 32768:
				if(!this.mInitialEnquiryComplete && this.mRangeSet)
				{
					this.mInitialEnquiryComplete = true;
				}
				break;
			case 32770:
				if(!this.mInitialEnquiryComplete)
				{
					this.mRangeSet = true;
				}
				break;
			default:
				break;
			}
		}
	}
}
