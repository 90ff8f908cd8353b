package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.event.ActionEvent;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

/**
* Provides a concrete implementation class for controlling a latching network switch via
* a toggle button model, keeping the switch state and the network value in step.
*/
public class cDefaultLatchingSwitchModelDrv
extends JToggleButton.ToggleButtonModel
implements iGUISwitchDriver
{
	// the trace manager
	protected iTraceManager mTraceManager;

	// stores the current switch state
	private volatile cGUICompileTimeConst.eSwitchState mSwitchState;
	// indicates whether this switch has not yet had the value read from the net
	private boolean mFirstTime;
	// indicates whether the switch should read and write its network values inverted
	private boolean mInverted;
	// true if the switch acts on press, false if it acts on release
	protected boolean mActionOnPress;
	// stores the network value
	private int mNetworkValue;
	// stores the network object
	protected cNetObject mAudioObject;
	// stores a reference to a user control, so that when this switch is pressed, a control is automatically selected or deselected
	private iUserControl mTFTControl;

	/*Creates a cDefaultLatchingSwitchModelDrv object
	* @param AHNet					    the network, may be null
	* @param ObjectName				    the network object name, may be null
	* @param Scanned				    whether the switch network object is scanned
	* @param PressAct				    true to act on press, false to act on release
	* @param Inverted				    whether the network value is inverted
	* @param traceManager				the trace manager object
	*/
	public cDefaultLatchingSwitchModelDrv(cAHNet AHNet,
										  String ObjectName,
										  boolean Scanned,
										  boolean PressAct,
										  boolean Inverted,
										  iTraceManager traceManager)
	{
		this(AHNet, ObjectName, Scanned, PressAct, Inverted, null, traceManager);
	}
	
	/*Creates a cDefaultLatchingSwitchModelDrv object
	* @param AHNet					    the network, may be null
	* @param ObjectName				    the network object name, may be null
	* @param Scanned				    whether the switch network object is scanned
	* @param PressAct				    true to act on press, false to act on release
	* @param Inverted				    whether the network value is inverted
	* @param TFTControl					a user control that is selected or deselected when this switch is toggled
	* @param traceManager				the trace manager object
	*/
	public cDefaultLatchingSwitchModelDrv(cAHNet AHNet,
										  String ObjectName,	 
										  boolean Scanned,
										  boolean PressAct,
										  boolean Inverted,
										  iUserControl TFTControl,
										  iTraceManager traceManager)
	{
		mTraceManager = traceManager;

		mInverted = Inverted;

		mSwitchState = cGUICompileTimeConst.eSwitchState.OFF;
		mFirstTime = true;
		
		mTFTControl = TFTControl;

		mActionOnPress = PressAct;
		// an inverted switch that is off stands for 1 on the network
		SetNetworkValueFromSwitchState();
		
		// Called last so the net object is created after the fields it may use through this model
		// are set.
		SetSwitchNetObject(AHNet, ObjectName, Scanned);
	}

	protected void SetSwitchNetObject(cAHNet AHNet, String ObjectName, boolean Scanned)
	{
		if(AHNet != null && ObjectName != null)
			mAudioObject = new cSwitchNetObject(this, AHNet, ObjectName, Scanned, mTraceManager);
		else
			mAudioObject = null;
	}
	
	/**
	 * Maps the state to its enum ordinal, swapped between OFF and ON when mInverted is set.
	 */
	private void SetNetworkValueFromSwitchState()
	{
		if (mSwitchState == null)
			return;

		if (mInverted)
		{
			if (mSwitchState == cGUICompileTimeConst.eSwitchState.OFF)
			{
				mNetworkValue = cGUICompileTimeConst.eSwitchState.ON.ordinal();
			}
			else
			{
				mNetworkValue = cGUICompileTimeConst.eSwitchState.OFF.ordinal();
			}
		}
		else
		{
			mNetworkValue = mSwitchState.ordinal();
		}
	}

	/**
	 * Any network value other than the OFF ordinal counts as ON, with the result swapped when
	 * mInverted is set.
	 */
	private void SetSwitchStateFromNetworkValue()
	{
		if (mInverted)
		{
			if (mNetworkValue == cGUICompileTimeConst.eSwitchState.OFF.ordinal())
			{
				SetButtonState(cGUICompileTimeConst.eSwitchState.ON);
				setSelected(true);
			}
			else
			{
				SetButtonState(cGUICompileTimeConst.eSwitchState.OFF);
				setSelected(false);
			}
		}
		else
		{
			if (mNetworkValue == cGUICompileTimeConst.eSwitchState.OFF.ordinal())
			{
				SetButtonState(cGUICompileTimeConst.eSwitchState.OFF);
				setSelected(false);
			}
			else
			{
				SetButtonState(cGUICompileTimeConst.eSwitchState.ON);
				setSelected(true);
			}
		}
	}

	/* iGUISwitchDriver Interface */
	public void SetSwitchState(cGUICompileTimeConst.eSwitchState NewState)
	{
		/* Update the switch state and network value, and notify listeners. */
		if (mSwitchState != NewState)
		{
			SetButtonState(NewState);
			SetNetworkValueFromSwitchState();
			// change views' buttons
			fireStateChanged();
			// setSelected may run later on the event dispatch thread, so selection can lag behind
			// mSwitchState.
			setSelected(mSwitchState == cGUICompileTimeConst.eSwitchState.ON);
		}
	}

	/* iGUISwitchDriver Interface */
	public cGUICompileTimeConst.eSwitchState GetSwitchState()
	{
		return mSwitchState;
	}

	/* iGUISwitchDriver Interface */
	public int ReadSwitch()
	{
		return mNetworkValue;
	}

	/* iGUISwitchDriver Interface */
	public void WriteSwitch(int NewValue)
	{
		// process if: this is the first time processing a switch's network value 
		//			   OR there is a change in the network value
		if (mNetworkValue != NewValue || mFirstTime)
		{
			// store the new network value for future comparisons
			mNetworkValue = NewValue;

			// store the current state in case this is the first time and
			// SetSwitchStateFromNetworkValue() does not change the button state
			cGUICompileTimeConst.eSwitchState OldState = mSwitchState;
			// apply the new state locally and to the views
			SetSwitchStateFromNetworkValue();

			// update the views
			fireStateChanged();
			
			// on the first value, fire an action event even if the state did not change
			if(mFirstTime && OldState == mSwitchState)
			{
				FireStateChangedActionEvent();
			}
			
			mFirstTime = false;
		}

	}

	/* overrides the button model to run on the event dispatch thread
	 * and update the switch state on press or release
	 */
	public void setPressed(final boolean pressed)
	{
		// State changes and events are kept on the event dispatch thread; calls from other threads
		// are queued.
		if(SwingUtilities.isEventDispatchThread())
		{
			ThreadSafeSetPressed(pressed);
		}
		else
		{
			cThreadUtils.invokeLater
			(
				new Runnable()
				{
					public void run()
					{
						ThreadSafeSetPressed(pressed);
					}
				}
			);
		}
	}
	
	private void ThreadSafeSetPressed(boolean b)
	{
        // Repeated presses or releases, and any input while disabled, are ignored.
        if (isPressed() == b || !isEnabled())
		{
        	// do nothing
            return;
		}
        else if (!b && isArmed())
		{
        	// toggle the selection on release
            setSelected(!isSelected());
		}

		// set the pressed state without firing a state change yet
        if (b)
		{
			// The pressed bit is set directly so that the inherited state change event is not
			// fired here.
			stateMask |= PRESSED;
		}
        else
		{
        	stateMask &= ~PRESSED;
		}

        // either set state to on or off depending on press and config
        if (mActionOnPress && isPressed())
		{
        	// we are on press event and the recent event is a press down event
            if (mSwitchState == cGUICompileTimeConst.eSwitchState.OFF)
            {// switch to ON based on prior state of OFF
            	// update model state
				SetButtonState(cGUICompileTimeConst.eSwitchState.ON);
				// select the user control
				SetTFTControlState(true);
        	}
			else
			{// switch to OFF based on prior state of ON
				// update model state
        	    SetButtonState(cGUICompileTimeConst.eSwitchState.OFF);
        	    // deselect the user control
        	    SetTFTControlState(false);
			}
			
			// update network
			SetNetworkValueFromSwitchState();
			// update views
 			fireStateChanged();
		}
        else if (!mActionOnPress && !isPressed() && isArmed())
		{
            // we are on release event and the recent event is a release up event
        	if (mSwitchState == cGUICompileTimeConst.eSwitchState.OFF)
            {// switch to ON based on prior state of OFF
            	// update model state;
				SetButtonState(cGUICompileTimeConst.eSwitchState.ON);
				// select the user control
				SetTFTControlState(true);
			}
			else
			{// switch to OFF based on prior state of ON
				// update model state;
                SetButtonState(cGUICompileTimeConst.eSwitchState.OFF);
                // deselect the user control
                SetTFTControlState(false);
            }
			
			// update network
			SetNetworkValueFromSwitchState();
			// update views
			fireStateChanged();
        }
	}

	// selects or deselects the associated user control, if any
	private void SetTFTControlState(boolean Enabled)
	{
		if(mTFTControl != null)
			mTFTControl.SetUserControlSelected(Enabled);
	}

	private void FireStateChangedActionEvent()
	{
		// The action command is the name of the new switch state.
		fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, mSwitchState.toString(), System.currentTimeMillis(), 0));
	}
	
	/**
	 * Synchronized because it is reached both from the event dispatch thread and from the network
	 * side through WriteSwitch.
	 */
	private synchronized void SetButtonState(cGUICompileTimeConst.eSwitchState State)
	{
		// fire action perform and update model value when the state changes
		if (mSwitchState != State)
		{
			// update model value
			mSwitchState = State;
		
			// notify action listeners of the state change
			FireStateChangedActionEvent();
		}
	}

	/* override super to make thread safe */
	public void setSelected(final boolean Selected)
	{
		// Selection changes from other threads are queued to the event dispatch thread;
		// setSelected returns before they are applied.
		if(SwingUtilities.isEventDispatchThread())
		{
			_setSelected(Selected);
		}
		else
		{
			cThreadUtils.invokeLater
			(
				new Runnable()
				{
					public void run()
					{
						_setSelected(Selected);
					}
				}
			);
		}
	}
	
	private void _setSelected(boolean Selected)
	{
		super.setSelected(Selected);
	}
	
	/* override super to make thread safe */
	protected void fireStateChanged()
	{
		if(SwingUtilities.isEventDispatchThread())
			_fireStateChanged();
		else
			cThreadUtils.invokeLater
			(
				new Runnable()
				{
					public void run()
					{
						_fireStateChanged();
					}
				}
			);
	}
		
	
	private void _fireStateChanged()
	{
		super.fireStateChanged();
	}
	
	/* override super to make thread safe */
	protected void fireActionPerformed(final ActionEvent e)
	{
		if(SwingUtilities.isEventDispatchThread())
			_fireActionPerformed(e);
		else
			cThreadUtils.invokeLater(
				new Runnable()
				{
					public void run()
					{
						_fireActionPerformed(e);
					}
				}
			);
	}
	
	private void _fireActionPerformed(final ActionEvent e)
	{
		super.fireActionPerformed(e);
	}

	public void addChangeListener(ChangeListener l)
	{
		super.addChangeListener(l);
		
		// Only traces a warning for listeners from com.galderex classes, because switch state
		// changes are reported through action events.
		if(mTraceManager != null && l != null && (l.getClass().getName()).contains("com.galderex."))
			mTraceManager.Trace("******** Do you REALY want to add a " + l.getClass().getName() + " to a cDefaultLatchingSwitchModelDrv ? if you want to know when cDefaultLatchingSwitchModelDrv.mSwitchState changes, use addActionListener()");
	}

	/**
	* Unregisters mAudioObject from receiving notifications from the network
	*/
	public void Destruct()
	{
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}

	/**
	* Gets the audio object name for the associated model
	* @return the object name
	*/
	public String GetSwitchObjectName()
	{
		// Null when no net object was created or after Destruct.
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
