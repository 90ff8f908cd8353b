package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.SwingUtilities;

/**
 * Button model mirrored to a network switch; pressed state maps to the ON/OFF ordinal held in
 * mNetworkValue.
 */
public class cDefaultMomentarySwitchModelDrv extends DefaultButtonModel implements iGUISwitchDriver
{
	private iUserControl mTFTControl;
	protected int mNetworkValue;
	protected boolean mActionOnPress;

	protected cSwitchNetObject mAudioObject;

	public cDefaultMomentarySwitchModelDrv(cAHNet AHNet, String ObjectName, boolean Scanned, boolean PressAct, iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, Scanned, PressAct, null, TraceManager);
	}

	public cDefaultMomentarySwitchModelDrv(cAHNet AHNet, String ObjectName, boolean Scanned, boolean PressAct, iUserControl TFTControl, iTraceManager TraceManager)
	{
		mActionOnPress = PressAct;
		mAudioObject = new cSwitchNetObject(this, AHNet, ObjectName, Scanned, TraceManager);
		mTFTControl = TFTControl;

	}

	/**
	 * Called to obtain the current state of the switch.
	 */
	@Override
	public cGUICompileTimeConst.eSwitchState GetSwitchState() 
	{
		if (isPressed())
		{
			return cGUICompileTimeConst.eSwitchState.ON;
		}
		return cGUICompileTimeConst.eSwitchState.OFF;
	}

	/**
	 * Called to set the state of the switch.
	 */
	@Override
	public void SetSwitchState(cGUICompileTimeConst.eSwitchState NewState)
	{
		switch (NewState)
		{
		case ON:
			setPressed(true);
			break;

		case OFF:
			setPressed(false);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns the current network value of the switch.
	 */
	@Override
	public int ReadSwitch() 
	{
		return mNetworkValue;
	}

	/**
	 * This causes the GUI display/state to be updated
	 */
	@Override
	public void WriteSwitch(int NewValue)
	{
		// The network value is stored at once, but the pressed state is applied later on the event
		// dispatch thread.
		if (NewValue != mNetworkValue)
		{
			mNetworkValue = NewValue;
			// Any value other than the ON ordinal is shown as released.
			final boolean SetAsPressed = (mNetworkValue == cGUICompileTimeConst.eSwitchState.ON.ordinal());
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					setPressed(SetAsPressed);
				}
			});
		}
	}
	
	/**
	 * Sets whether the button is pressed. The change is applied on the
	 * event dispatch thread.
	 * 
	 * @param pressed
	 *            true if the button is pressed
	 */
	@Override
	public void setPressed(boolean pressed)
	{
		// All state changes go through the event dispatch thread so stateMask and the listeners
		// are only touched there.
		if (SwingUtilities.isEventDispatchThread())
		{
			ThreadSafeSetPressed(pressed);
		}
		else
		{
			cThreadUtils.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					ThreadSafeSetPressed(pressed);
				}
			});
		}
	}

	private void ThreadSafeSetPressed(boolean b)
	{
			// Disabled buttons ignore press changes, and then the network value is not updated
			// either.
			if (isPressed() == b || !isEnabled())
			{
				return;
			}
	
			if (b)
			{
				// stateMask is set directly instead of calling super.setPressed, which would fire
				// its own action on release.
				stateMask |= PRESSED;
			}
			else
			{
				stateMask &= ~PRESSED;
			}
	
			if (isPressed())
			{
				mNetworkValue = cGUICompileTimeConst.eSwitchState.ON.ordinal();
			}
			else
			{
				mNetworkValue = cGUICompileTimeConst.eSwitchState.OFF.ordinal();
			}
	
			// Press-act switches fire on press; others fire on release only while armed, as a
			// normal Swing click does.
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
			fireStateChanged();
	}
	
	@Override
	protected void fireActionPerformed(final ActionEvent e) 
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			_fireActionPerformed(e);
		}
		else
		{
			cThreadUtils.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					_fireActionPerformed(e);
				}
			});
		}
	}
	
	private void _fireActionPerformed(final ActionEvent e)
	{
		super.fireActionPerformed(e);
	}
		
	private void SetTFTControlState(boolean Enabled)
	{
		if (mTFTControl != null)
		{
			mTFTControl.SetUserControlSelected(Enabled);
		}
	}

	/**
	 * Notifies all listeners that have registered interest for notification on this event type.
	 */
	public void fireActionPerformed()
	{
		// Modifiers are copied from the current AWT event when there is one, else 0.
		int modifiers = 0;
		AWTEvent currentEvent = EventQueue.getCurrentEvent();
		if (currentEvent instanceof InputEvent)
		{
			modifiers = ((InputEvent)currentEvent).getModifiers();
		}
		else if (currentEvent instanceof ActionEvent)
		{
			modifiers = ((ActionEvent)currentEvent).getModifiers();
		}
		fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST,
				getActionCommand(),
				EventQueue.getMostRecentEventTime(),
				modifiers));
	}
	
	/**
	 * Remove all references to this object to ensure it can be garbage collected.
	 */
	@Override
	public void Destruct()
	{
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}

	/**
	 * The name of the switch object.
	 * @return the name of the switch object.
	 */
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
