/*
 * Drives a momentary switch whose state is simply the model's pressed bit: pressed reads as ON,
 * released as OFF. GUI changes arrive through setPressed and SetSwitchState, network changes
 * through WriteSwitch, and both end in ThreadSafeSetPressed on the Swing event dispatch thread.
 * That method flips the bit, fires the action on press or on armed release depending on the
 * press/release setting, updates the optional TFT control, then asks the scanned-once net object
 * to scan on its next tick and fires a state change.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.SwingUtilities;

public class cScannedOnceMomentarySwitchModelDrv extends DefaultButtonModel implements iSwitchDriver
{
	private iUserControl mTFTControl;
	/**
	 * True fires the action when the button goes down; false fires it when the button is released
	 * while still armed.
	 */
	private boolean mActionOnPress;
	/**
	 * Polls ReadSwitch; ScanNextTick is called on it after every accepted change of the pressed
	 * bit.
	 */
	private cScannedOnceSwitchNetObject mAudioObject;

	//AHNet and ObjectName
	public cScannedOnceMomentarySwitchModelDrv(cAHNet AHNet, String ObjectName, boolean PressAct, iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, PressAct, null, TraceManager);
	}

	public cScannedOnceMomentarySwitchModelDrv(cAHNet AHNet, String ObjectName, boolean PressAct, iUserControl TFTControl, iTraceManager TraceManager)
	{
		super();
		//false = release, true = press
		mActionOnPress = PressAct;
		// Passing this lets the net object read and write the switch through the iSwitchDriver
		// methods.
		mAudioObject = new cScannedOnceSwitchNetObject(this, AHNet, ObjectName, TraceManager);
		mTFTControl = TFTControl;
	}

	///////////////////////////////////////////////////////////////////////
	// Allows the GUI Object to programmatically get the state of the Switch
	///////////////////////////////////////////////////////////////////////
	public eSwitchState GetSwitchState()
	{
		if (isPressed())
		{
			return eSwitchState.ON;
		}
		else
		{
			return eSwitchState.OFF;
		}
	}

	///////////////////////////////////////////////////////////////////////
	// Allows the GUI Object to programmatically set the state of the
	// Switch.
	///////////////////////////////////////////////////////////////////////
	public void SetSwitchState(eSwitchState NewState)
	{
		// Goes through setPressed, so the enabled and no-change checks apply and an action can
		// fire just as for a mouse press.
		switch (NewState)
		{
			case ON:
				setPressed(true);
				break;
			case OFF:
				setPressed(false);
				break;
		}
	}

	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	// Allows the cNetObject to programmatically read
	// the value of the switch
	///////////////////////////////////////////////////////////////////////
	@Override
	public synchronized int ReadSwitch()
	{
		int IntNewState;
		// The reported int is ON's or OFF's ordinal, the same ordinal WriteSwitch compares
		// against.
		IntNewState = GetSwitchState().ordinal();
		return(IntNewState);
	}
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////

	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	// Allows the cNetObject to programmatically write
	// a value to the switch
	///////////////////////////////////////////////////////////////////////
	@Override
	public void WriteSwitch(final int NewValue)
	{
		// Always queued, even when already on the event thread, and it calls ThreadSafeSetPressed
		// directly instead of going through setPressed.
		SwingUtilities.invokeLater(
			new Runnable()
			{
				@Override
				public void run()
				{
					// Any value other than ON's ordinal, including out-of-range ones, releases the
					// switch.
					ThreadSafeSetPressed(NewValue == eSwitchState.ON.ordinal());
				}
			});
	}
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////

	///////////////////////////////////////////////////////////////////////
	// ******** MOMENTARY BUTTON VERSION **********
	//
	// Overidden from DefaultButtonModel
	//
	///////////////////////////////////////////////////////////////////////
	@Override
	public void setPressed(final boolean pressed)
	{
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
	//////////////////////////////////////////////////////////////////////

	private void ThreadSafeSetPressed(boolean b)
	{
		// Nothing happens when the bit already matches or the model is disabled, so repeated
		// writes of the same value fire nothing and trigger no rescan.
		if ((isPressed() != b) && isEnabled())
		{
			// Only the bit update is locked; the isPressed reads below run after the lock is
			// released.
			synchronized (this)
			{
				if (b)
				{
					stateMask |= PRESSED;
				}
				else
				{
					stateMask &= ~PRESSED;
				}
			}

			// Press mode fires on the down edge; the TFT control follows the pressed bit.
			if (mActionOnPress)
			{
				if (isPressed())
				{
					fireActionPerformed();
					SetTFTControlState(true);
				}
				else
				{
					SetTFTControlState(false);
				}
			}
			else
			{
				// Release mode treats an armed release as the click; any other change, including a
				// press, deselects the TFT control.
				if (!isPressed() && isArmed())
				{
					fireActionPerformed();
					SetTFTControlState(true);
				}
				else
				{
					SetTFTControlState(false);
				}
			}

			// The net object is marked before listeners are told, so the new state is picked up on
			// its next scan.
			mAudioObject.ScanNextTick();
			fireStateChanged();
		}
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
	///////////////////////////////////////////////////////////////////////

	private void SetTFTControlState(boolean Enabled)
	{
		if (null != mTFTControl)
		{
			mTFTControl.SetUserControlSelected(Enabled);
		}
	}

	public void fireActionPerformed()
	{
		int modifiers = 0;

		// Modifier keys are copied only from an input or action event being dispatched; from the
		// queued WriteSwitch runnable the current event is neither, so modifiers stay 0.
		AWTEvent currentEvent = EventQueue.getCurrentEvent();

		if (currentEvent instanceof InputEvent)
		{
			modifiers = ((InputEvent) currentEvent).getModifiers();
		}
		else if (currentEvent instanceof ActionEvent)
		{
			modifiers = ((ActionEvent) currentEvent).getModifiers();
		}

		fireActionPerformed(	new ActionEvent(this,
			ActionEvent.ACTION_PERFORMED,
			getActionCommand(),
			EventQueue.getMostRecentEventTime(),
			modifiers));
	}

	@Override
	public void Destruct()
	{
		// The null check makes repeated calls do nothing more, and afterwards GetSwitchObjectName
		// returns null.
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}

	///////////////////////////////////////////////////////////////////////
	// GetObjectName
	///////////////////////////////////////////////////////////////////////
	@Override
	public String GetSwitchObjectName()
	{
		if (mAudioObject != null)
		{
			return mAudioObject.GetObjectName();
		}
		else
		{
			return null;
		}
	}
}
