package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;

import java.awt.event.ActionEvent;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

/**
 * Latching switch model whose state is held in mSwitchState, separate from the Swing selected
 * flag, and pushed to the net object only when ScanNextTick is requested after a change.
 */
public class cScannedOnceLatchingSwitchModelDrv extends JToggleButton.ToggleButtonModel implements iGUISwitchDriver
{
	protected iTraceManager mTraceManager;
	private volatile eSwitchState mSwitchState;
	private boolean mInverted;
	private boolean mFirstTime;
	private iUserControl mTFTControl;
	protected boolean mActionOnPress;
	protected cScannedOnceSwitchNetObject mScannedOnceSwitchNetObject;

	//Latching
	//AHNet and ObjectName
	public cScannedOnceLatchingSwitchModelDrv(cAHNet AHNet, String ObjectName, boolean PressAct, boolean Inverted, iTraceManager TraceManager)
	{
		// No TFT control is mirrored when built through this constructor.
		this(AHNet, ObjectName, PressAct, Inverted, null, TraceManager);
	}

	//Latching
	//AHNet ObjectName & TFTControl
	public cScannedOnceLatchingSwitchModelDrv(cAHNet AHNet, String ObjectName, boolean PressAct, boolean Inverted, iUserControl TFTControl, iTraceManager TraceManager)
	{
		super();
		mTraceManager = TraceManager;

		//set the invert flag, if true inverse logic will be used
		mInverted = Inverted;
		mSwitchState = eSwitchState.OFF;
		mFirstTime = true;

		mTFTControl = TFTControl;
		mActionOnPress = PressAct; //false = release, true = press

		// With a null AHNet or ObjectName no net object exists, so every ScanNextTick call below
		// is guarded and GetSwitchObjectName returns null.
		SetSwitchNetObject(AHNet, ObjectName);
	}

	///////////////////////////////////////////////////////////////////////
	//
	//  Purpose:
	//      Created if we have a real ObjectName for our switch.
	//  Params:
	//      AHNet
	//		ObjectName
	//  Title:
	//		SetSwitchNetObject
	//
	///////////////////////////////////////////////////////////////////////
	protected void SetSwitchNetObject(cAHNet AHNet, String ObjectName)
	{
		///////////////////////////////////////////////////////////////////
		//Check if we have an ObjName to talk to
		///////////////////////////////////////////////////////////////////
		if (null != AHNet && null != ObjectName)
		{
			// The net object is built inside the constructor with this as its driver, so it can
			// see the model before subclass constructors have run.
			mScannedOnceSwitchNetObject = new cScannedOnceSwitchNetObject(this, AHNet, ObjectName, mTraceManager);
		}
		else
		{
			mScannedOnceSwitchNetObject = null;
		}
	}

	///////////////////////////////////////////////////////////////////////
	//
	// Allows the GUI Object to programmatically set the state of the Switch
	//
	///////////////////////////////////////////////////////////////////////
	@Override
	public void SetSwitchState(eSwitchState NewState)
	{
		//if the ButtonState does not == our desired state,
		//then flip the state and fire a state change event
		if (mSwitchState != NewState)
		{
			// SetButtonState also fires an action event, so listeners hear the change before the
			// net object is marked and change listeners run.
			SetButtonState(NewState);
			if (null != mScannedOnceSwitchNetObject)
			{
				mScannedOnceSwitchNetObject.ScanNextTick();
			}
			fireStateChanged(); //this tells the iGUIObjectNetObject that the button has been switched.
		}
	}

	///////////////////////////////////////////////////////////////////////
	//
	// Allows the GUI Object to programmatically get the state of the Switch
	//
	///////////////////////////////////////////////////////////////////////
	@Override
	public eSwitchState GetSwitchState()
	{
		return(mSwitchState);
	}

	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	// Allows the cGUIObjectNetObject object to programmatically read
	// the value of the switch
	///////////////////////////////////////////////////////////////////////
	@Override
	public int ReadSwitch()
	{
		// Inversion applies only to what is reported; mSwitchState itself always holds the
		// on-screen state.
		int IntNewState;
		if (mInverted)
		{
			if (mSwitchState == eSwitchState.OFF)
			{
				IntNewState = eSwitchState.ON.ordinal();
			}
			else
			{
				IntNewState = eSwitchState.OFF.ordinal();
			}
		}
		else
		{
			// Relies on the eSwitchState ordinals matching the values carried by the net object.
			IntNewState = mSwitchState.ordinal();
		}

		return(IntNewState);
	}
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////

	///////////////////////////////////////////////////////////////////////
	//
	// Allows the cGUIObjectNetObject to programmatically write
	// a value to the switch
	//
	///////////////////////////////////////////////////////////////////////
	@Override
	public void WriteSwitch(int NewValue)
	{
		eSwitchState NewState;

		if (mInverted)
		{
			// Only the OFF ordinal counts as off; any other value, including out-of-range ones, is
			// treated as ON before inversion.
			if (NewValue == eSwitchState.OFF.ordinal())
			{
				NewState = eSwitchState.ON;
			}
			else
			{
				NewState = eSwitchState.OFF;
			}
		}
		else //normal logic
		{
			if (NewValue == eSwitchState.OFF.ordinal())
			{
				NewState = eSwitchState.OFF;
			}
			else
			{
				NewState = eSwitchState.ON;
			}
		}

		//Do not fire this off unless it has changed,
		//we do want to fire thru once to show initial state change.

		if (NewState != mSwitchState || mFirstTime)
		{
			eSwitchState OldState = mSwitchState;

			// A write from the net object does not call ScanNextTick, so the value is not echoed
			// back on the next scan.
			SetButtonState(NewState); //WriteSwitch

			//update the selected state
			switch (NewState)
			{
				//when the target state is off,
				case OFF:
					setSelected(false);
					break;
				//when the target state is on,
				case ON:
					setSelected(true);
					break;
			}

			fireStateChanged();

			// When the forced first pass leaves the state unchanged, SetButtonState fired nothing,
			// so an action event is fired here to publish the initial state.
			if (mFirstTime && OldState == mSwitchState)
			{
				FireStateChangedActionEvent();
			}

			mFirstTime = false;
		}
	}
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////

	///////////////////////////////////////////////////////////////////////
	//
	// ********** LATCHING BUTTON VERSION ***********
	//
	// Overidden from ToggleButtonModel.
	//
	// Toggles mSwitchState on press or on release, depending on
	// mActionOnPress.
	//
	///////////////////////////////////////////////////////////////////////
	@Override
	public void setPressed(boolean pressed)
	{
		// Swing models are touched only on the event dispatch thread; calls from elsewhere are
		// queued and run later.
		if (SwingUtilities.isEventDispatchThread())
		{
			ThreadSafeSetPressed(pressed);
		}
		else//...update UI in the AWT event dispatching thread
		{
			cThreadUtils.invokeLater(
				new Runnable()
				{
					@Override
					public void run()
					{
						ThreadSafeSetPressed(pressed);
					}
				});
		}
	}
	///////////////////////////////////////////////////////////////////////

	private void ThreadSafeSetPressed(boolean b)
	{
		// Follows the ToggleButtonModel logic, flipping selection on an armed release, but sets
		// the PRESSED bit directly instead of calling super.setPressed.
		if ((isPressed() != b) && isEnabled())
		{
			if (!b && isArmed())
			{
				setSelected(!isSelected());
			}

			if (b)
			{
				stateMask |= PRESSED;
			}
			else
			{
				stateMask &= ~PRESSED;
			}

			// Press-acting switches toggle on the press edge; release-acting ones toggle only on a
			// release while still armed, so dragging off the button cancels the toggle.
			if (mActionOnPress && isPressed())
			{
				if (mSwitchState == eSwitchState.OFF)
				{
					SetButtonState(eSwitchState.ON);
					SetTFTControlState(true);
				}
				else
				{
					SetButtonState(eSwitchState.OFF);
					SetTFTControlState(false);
				}

				//mark the net object as dirty so the current state is
				//picked up by the next scan tick.
				if (null != mScannedOnceSwitchNetObject)
				{
					mScannedOnceSwitchNetObject.ScanNextTick();
				}
				fireStateChanged(); //this tells the iGUIObjectNetObject that the button has been switched
			}
			else if (!mActionOnPress && !isPressed() && isArmed())
			{
				if (mSwitchState == eSwitchState.OFF)
				{
					SetButtonState(eSwitchState.ON);
					SetTFTControlState(true);
				}
				else
				{
					SetButtonState(eSwitchState.OFF);
					SetTFTControlState(false);
				}

				//mark the net object as dirty so the current state is
				//picked up by the next scan tick.
				if (null != mScannedOnceSwitchNetObject)
				{
					mScannedOnceSwitchNetObject.ScanNextTick();
				}
				fireStateChanged(); //this tells the iGUIObjectNetObject that the button has been switched
			}
		}
	}

	private void SetTFTControlState(boolean Enabled)
	{
		if (null != mTFTControl)
		{
			mTFTControl.SetUserControlSelected(Enabled);
		}
	}

	private void FireStateChangedActionEvent()
	{
		fireActionPerformed(new ActionEvent(this,
			ActionEvent.ACTION_PERFORMED,
			mSwitchState.toString(),
			System.currentTimeMillis(),
			0));
	}

	/**
	 * Synchronized because mSwitchState is written from both the event thread and the net side;
	 * equal states fire nothing.
	 */
	private synchronized void SetButtonState(eSwitchState State)
	{
		if (mSwitchState != State)
		{
			mSwitchState = State;
			FireStateChangedActionEvent();
		}
	}

	@Override
	public void setSelected(final boolean Selected)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			_setSelected(Selected);
		}
		else//...update UI in the AWT event dispatching thread
		{
			cThreadUtils.invokeLater(
				new Runnable()
				{
					@Override
					public void run()
					{
						_setSelected(Selected);
					}
				});
		}
	}

	private void _setSelected(boolean Selected)
	{
		super.setSelected(Selected);
	}

	@Override
	protected void fireStateChanged()
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			_fireStateChanged();
		}
		else//...update UI in the AWT event dispatching thread
		{
			cThreadUtils.invokeLater(
				new Runnable()
				{
					@Override
					public void run()
					{
						_fireStateChanged();
					}
				});
		}
	}

	private void _fireStateChanged()
	{
		super.fireStateChanged();
	}

	@Override
	protected void fireActionPerformed(final ActionEvent e)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			_fireActionPerformed(e);
		}
		else//...update UI in the AWT event dispatching thread
		{
			cThreadUtils.invokeLater(
				new Runnable()
				{
					@Override
					public void run()
					{
						_fireActionPerformed(e);
					}
				});
		}
	}

	private void _fireActionPerformed(ActionEvent e)
	{
		super.fireActionPerformed(e);
	}

	/**
	 * Extra change listeners are still added; an application listener only triggers a trace
	 * warning pointing to addActionListener.
	 */
	@Override
	public void addChangeListener(ChangeListener l)
	{
		super.addChangeListener(l);

		//we don't want any more Listeners
		//(in changed circumstances it may be ok to have more !!!!)
		//we want the OTHER Listener, who needs to know the state of the
		//Latch, to be an ActionListener.
		if (null != mTraceManager && null != l)
		{
			if (l.getClass().getName().contains("com.galderex."))
			{
				mTraceManager.Trace("******** Do you REALY want to add a " + l.getClass().getName() + " to a cScannedOnceLatchingSwitchModelDrv ? if you want to know when cDefaultLatchingSwitchModelDrv.mSwitchState changes, use addActionListener()");
			}
		}
	}
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////

	@Override
	public void Destruct()
	{
		// Unregisters from the network and clears the reference, so a second call does nothing.
		if (mScannedOnceSwitchNetObject != null)
		{
			mScannedOnceSwitchNetObject.Unregister();
			mScannedOnceSwitchNetObject = null;
		}
	}

	@Override
	public String GetSwitchObjectName()
	{
		if (mScannedOnceSwitchNetObject != null)
		{
			return mScannedOnceSwitchNetObject.GetObjectName();
		}
		else
		{
			return null;
		}
	}
}
