package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNoInformSwitchNetObject;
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
 * Momentary switch driver model using a no inform switch object.
 * 
 * (includes code from DefaultButtonModel)
 */
public class cNoInformDefaultMomentarySwitchModelDrv extends DefaultButtonModel implements iGUISwitchDriver
{
	/**
	 * Optional on-screen control that mirrors the selected state; null means none.
	 */
	private iUserControl mTFTControl;
	
	protected int				mNetworkValue;
	
	protected boolean			mActionOnPress;
	
	protected cSwitchNetObject	mAudioObject;
	
	public cNoInformDefaultMomentarySwitchModelDrv(cAHNet AHNet,
												   String ObjectName,
												   boolean Scanned,
												   boolean PressAct,
												   iUserControl TFTControl,
												   iTraceManager TraceManager)
	{		
		// set flag
		mActionOnPress = PressAct;
		
		//we want to use a no inform switch object.
		mAudioObject = new cNoInformSwitchNetObject(this,
											 AHNet,
											 ObjectName,
											 Scanned,
											 TraceManager);

		// save a reference to the TFT control.
		mTFTControl = TFTControl;
	}//end of public cNoInformDefaultMomentarySwitchModelDrv()
	
	//iGUISwitchDriver interface method
	public cGUICompileTimeConst.eSwitchState GetSwitchState()
	{
		if (isPressed())
		{
			return cGUICompileTimeConst.eSwitchState.ON;
		}//end of if (isPressed())
		else
		{//not pressed equates to off
			return cGUICompileTimeConst.eSwitchState.OFF;
		}//end of else
	}//end of public cGUICompileTimeConst.eSwitchState GetSwitchState()
	
	//iGUISwitchDriver interface method
	public void SetSwitchState(cGUICompileTimeConst.eSwitchState NewState)
	{
		switch (NewState)
		{
			case ON:
			{
				setPressed(true);
			}break;
			case OFF:
			{
				setPressed(false);
			}break;				
		}//end of switch (NewState)
	}//end of public void SetSwitchState(cGUICompileTimeConst.eSwitchState NewState)
	
	//iSwitchDriver interface method
	public int ReadSwitch()
	{
		return mNetworkValue;
	}//end of public int ReadSwitch()
	
	// iSwitchDriver interface method
	public void WriteSwitch(final int NewValue)
	{			
		if (NewValue != mNetworkValue)
		{
			mNetworkValue = NewValue;
			
			// ON maps to pressed and every other value maps to released, through the ordinal of
			// eSwitchState.
			final boolean SetAsPressed = (mNetworkValue == cGUICompileTimeConst.eSwitchState.ON.ordinal());
			
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{//lets ensure that this is done on the EDT!
					setPressed(SetAsPressed);
				}//end of public void run()
			});
		}//end of if (NewValue != mNetworkValue)
	}//end of public void WriteSwitch(int NewValue)
	
	//we must ensure that the pressed state is changed on the EDT.
	@Override
	// Sets the "pressed" state for this button model. This method
	// will fire a state change event. If the button being pressed
	// is currently enabled it fires an action event
	// when the button is pressed (action on press) or released.
	public void setPressed(final boolean pressed)
	{
		// Pressed state and stateMask are only changed on the EDT; from other threads the change
		// is queued, so isPressed() may still show the old state right after the call.
		if (SwingUtilities.isEventDispatchThread())
		{//lets do this directly
			ThreadSafeSetPressed(pressed);
		}//end of if (SwingUtilities.isEventDispatchThread())
		else
		{
			cThreadUtils.invokeLater(new Runnable()
			{
				public void run()
				{
					ThreadSafeSetPressed(pressed);
				}//end of public void run()
			});
		}//end of else
	}//end of public void setPressed(final boolean pressed)
	
	private void ThreadSafeSetPressed(boolean b)
	{
		// A disabled model ignores both network and user changes, and mNetworkValue is left as it
		// was.
		if ((isPressed() == b) ||!isEnabled())
		{
			return;
		}//end of if ((ispressed == b) || !isEnabled())
		if (b)
			stateMask |= PRESSED;
		else
			stateMask &= ~PRESSED;
		
		// mNetworkValue follows the local state, so a later WriteSwitch with the same value is
		// treated as no change.
		if (isPressed())
		{
			mNetworkValue = cGUICompileTimeConst.eSwitchState.ON.ordinal();
		}//end of if (isPressed())
		else
		{
			mNetworkValue = cGUICompileTimeConst.eSwitchState.OFF.ordinal();
		}//end of else
		
		// In action-on-press mode the action fires on press without needing the model armed, and
		// the TFT control is selected only while the switch is held.
		if (mActionOnPress)
		{
			if (isPressed())
			{								
				// Send the Action Event
				fireActionPerformed();
				
				SetTFTControlState(true);
			}//end of if (isPressed())
			else
			{				
				SetTFTControlState(false);
			}//end of else
		}//end of if ( mActionOnPress )
		else
		{
			if (!isPressed() && isArmed())
			{
				
				fireActionPerformed();
				
				SetTFTControlState(true);
			}//end of if ( !isPressed() && isArmed() )
			else
			{
				SetTFTControlState(false);
			}//end of else
		}//end of else
		
		fireStateChanged();
	}//end of private void ThreadSafeSetPressed(boolean b)
	
	
	@Override
	protected void fireActionPerformed(final ActionEvent e)
	{
		if (SwingUtilities.isEventDispatchThread())
		{//lets do this directly
			_fireActionPerformed(e);
		}//end of if (SwingUtilities.isEventDispatchThread())
		else
		{
			cThreadUtils.invokeLater(new Runnable()
			{
				public void run()
				{
					_fireActionPerformed(e);
				}//end of public void run()
			});
		}//end of else
	}//end of protected void fireActionPerformed(final ActionEvent e)
	
	private void _fireActionPerformed(ActionEvent e)
	{
		super.fireActionPerformed(e);
	}//end of private void _fireActionPerformed(ActionEvent e)
	
	private void SetTFTControlState(boolean Enabled)
	{
		if (mTFTControl != null)
			mTFTControl.SetUserControlSelected(Enabled);
	}//end of private void SetTFTControlState(boolean Enabled)
	
	public void fireActionPerformed()
	{
		int modifiers = 0;
		
		AWTEvent currentEvent = EventQueue.getCurrentEvent();
		
		if (currentEvent instanceof InputEvent)
		{
			modifiers = ((InputEvent)currentEvent).getModifiers();
		}//end of if ( currentEvent instanceof InputEvent )
		else if (currentEvent instanceof ActionEvent)
		{
			modifiers = ((ActionEvent)currentEvent).getModifiers();
		}//end of if ( currentEvent instanceof InputEvent )
		
		fireActionPerformed(new ActionEvent(	this,
											ActionEvent.ACTION_PERFORMED,
											getActionCommand(),
											EventQueue.getMostRecentEventTime(),
											modifiers));
	}//end of public void fireActionPerformed()
	
	public void Destruct()
	{
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}//end of if (mAudioObject != null)
	}//end of public void Destruct()
	
	public String GetSwitchObjectName()
	{
		if (mAudioObject != null)
		{
			return mAudioObject.GetObjectName();
		}//end of if (mAudioObject != null)
		else
			return null;
	}//end of public String GetSwitchObjectName()
	
}//end of public class cNoInformDefaultMomentarySwitchModelDrv implements iGUISwitchDriver
