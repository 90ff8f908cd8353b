package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Multi-state switch driver model.
 * 
 * (includes code from DefaultButtonModel)
 */
public class cMultiStateSwitchModelDrv extends DefaultButtonModel implements iSwitchDriver
{
		/**
		 * Optional on-screen control mirrored by SetTFTControlState; may be null, and every use
		 * checks for that.
		 */
		private iUserControl			mTFTControl;
		
		/**
		 * Raw switch value as last written by the network or by SetSwitchState/SetIndexValue;
		 * GetIndexValue maps it to a position in mModelVals.
		 */
		protected int				mNetworkValue;
		
		protected boolean			mActionOnPress;
		
		protected EventListenerList	mValueChangeListenerList	= new EventListenerList();
		
		protected cSwitchNetObject	mAudioObject;
		
		/**
		 * Table of network values, one per switch state; the index into this array is the state
		 * index used by GetIndexValue and SetIndexValue.
		 */
		private int[] mModelVals;
		
		public cMultiStateSwitchModelDrv(cAHNet AHNet,
										 String ObjectName,
										 int[] ModelVals,
										 boolean Scanned,
										 boolean PressAct,
										 iTraceManager TraceManager)
		{
			this(AHNet,
				 ObjectName,
				 ModelVals,
				 Scanned,
				 PressAct,
				 null,
				 TraceManager);
		}//end of public cMultiStateSwitchModelDrv()
		
		public cMultiStateSwitchModelDrv(cAHNet AHNet,
										 String ObjectName,
										 int[] ModelVals,
										 boolean Scanned,
										 boolean PressAct,
										 iUserControl TFTControl,
										 iTraceManager TraceManager)
		{
			// set flag
			mActionOnPress = PressAct;
			
			// The array is kept by reference, so later changes to the caller's array change the
			// index mapping.
			mModelVals = ModelVals;
			
			// register with the audio engine if the network and object name aren't null
			if ((AHNet != null) && (ObjectName != null))
				mAudioObject = new cSwitchNetObject(	(iSwitchDriver)this,
													AHNet,
													ObjectName,
													true,
													TraceManager);
			else
				mAudioObject = null;
			
			// save a reference to the TFT control.
			mTFTControl = TFTControl;
			
		}//end of public cMultiStateSwitchModelDrv()
		
		@Override
		// Sets the "pressed" state for this button model. This method
		// will fire a state change event. If the button being pressed
		// is currently enabled and armed it fires an action event
		// when the button is pressed (action on press) or released.
		public void setPressed(boolean b)
		{
			// Ignoring a repeated state or a disabled model keeps duplicate press/release calls
			// from firing a second action or state event.
			if ((isPressed() == b) || !isEnabled())
			{
				return;
			}//end of if ((ispressed == b) || !isEnabled())
			if (b)
				stateMask |= PRESSED;
			else
				stateMask &= ~PRESSED;
			
			// With action-on-press the action fires on the press edge; otherwise it fires on the
			// release edge. Both need the model armed, so a release after the pointer left the
			// button fires nothing.
			if (mActionOnPress)
			{
				if (isPressed() && isArmed())
				{
					int modifiers = 0;
					
					// Modifiers are copied from the event being dispatched so listeners see the
					// same Shift/Ctrl keys; they stay 0 when called outside event dispatch.
					AWTEvent currentEvent = EventQueue.getCurrentEvent();
					
					if (currentEvent instanceof InputEvent)
					{
						modifiers = ((InputEvent)currentEvent).getModifiers();
					}//end of if ( currentEvent instanceof InputEvent )
					else if (currentEvent instanceof ActionEvent)
					{
						modifiers = ((ActionEvent)currentEvent).getModifiers();
					}//end of if ( currentEvent instanceof InputEvent )
						 // Send the Action Event
					fireActionPerformed(new ActionEvent(	this,
														ActionEvent.ACTION_PERFORMED,
														getActionCommand(),
														EventQueue.getMostRecentEventTime(),
														modifiers));
					
				}//end of if ( isPressed() && isArmed() )
			}//end of if ( mActionOnPress )
			else
			{
				if (!isPressed() && isArmed())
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
				}//end of if ( !isPressed() && isArmed() )
			}//end of else
			 
			// The state change fires even when no action fired, so the view repaints on every
			// accepted press or release.
			fireStateChanged();
		}//end of public void setPressed( boolean b )
		 
		public int GetSwitchState()
		{
			return mNetworkValue;
		}//end of public int GetSwitchState()
		
		public void SetSwitchState(int value)
		{
			mNetworkValue = value;
		}//end of public void SetSwitchState()
		
		/**
		 * Linear search for the first matching entry; duplicates in mModelVals resolve to the
		 * lowest index, and -1 means the network value is not in the table.
		 */
		public int GetIndexValue()
		{
			for (int i = 0; i < mModelVals.length; i++)
				if (mModelVals[i] == mNetworkValue)
					return i;
			return -1;
		}
		
		/**
		 * No bounds check: an index outside mModelVals throws ArrayIndexOutOfBoundsException.
		 */
		public void SetIndexValue(int index)
		{
			mNetworkValue = mModelVals[index];
		}
		
		//iSwitchDriver interface methods
		public int ReadSwitch()
		{
			return mNetworkValue;
		}//end of public int ReadSwitch()
		
		/**
		 * Called from the network side. Only a real change is stored and announced, and the
		 * listener call is queued on the EDT so value listeners never run on the network thread.
		 */
		public void WriteSwitch(final int NewValue)
		{			
			if (NewValue != mNetworkValue)
			{
				mNetworkValue = NewValue;
				
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{//lets ensure that this is done on the EDT!
						fireValueChanged();
					}//end of public void run()
				});
			}//end of if (NewValue != mNetworkValue)
		}//end of public void WriteSwitch(int NewValue)
		
		//methods overridden from DefaultButtonModel to allow us
		//to work in a multithreaded environment
		
		public void setSelected(final boolean Selected)
		{
			// Off the EDT the selection change is queued, so the new state is not yet visible when
			// this call returns.
			if (SwingUtilities.isEventDispatchThread())
			{
				//lets do this directly
				_setSelected(Selected);
			}//end of if (SwingUtilities.isEventDispatchThread())
			else
			{//otherwise hand it over to the EDT
				cThreadUtils.invokeLater(new Runnable()
				{
					public void run()
					{
						_setSelected(Selected);
					}//end of public void run()
				});
			}//end of else
		}//end of public void setSelected(final boolean Selected)
		
		private void _setSelected(boolean Selected)
		{
			super.setSelected(Selected);
			SetTFTControlState(Selected);
		}//end of private void _setSelected(boolean Selected
		
		@Override
		protected void fireStateChanged()
		{
			// Button-model listeners are Swing code, so notification is always delivered on the
			// EDT, either directly or queued.
			if (SwingUtilities.isEventDispatchThread())
			{
				//lets do this directly
				_fireStateChanged();
			}//end of if (SwingUtilities.isEventDispatchThread())
			else
			{//otherwise hand it over to the EDT
				cThreadUtils.invokeLater(new Runnable()
				{
					public void run()
					{
						_fireStateChanged();
					}//end of public void run()
				});
			}//end of else
		}//end of protected void fireStateChanged()
		
		private void _fireStateChanged()
		{
			super.fireStateChanged();
		}//end of private void _fireStateChanged()
		
		
		@Override
		protected void fireActionPerformed(final ActionEvent e)
		{
			if (SwingUtilities.isEventDispatchThread())
			{
				//lets do this directly
				_fireActionPerformed(e);
			}//end of if (SwingUtilities.isEventDispatchThread())
			else
			{//otherwise hand it over to the EDT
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
		
		/**
		 * Builds an ACTION_PERFORMED event with the current command and modifiers. Off the EDT,
		 * delivery happens later through the queued override.
		 */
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
		
		/**
		 * Unregisters from the network once and drops the reference; later calls do nothing, and
		 * GetSwitchObjectName then returns null.
		 */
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
		
		/**
		 * Add a ChangeListener to the model.
		 */
		public void addValueChangeListener(ChangeListener l)
		{
			// Value listeners are kept apart from the inherited change listeners, so network value
			// changes and button state changes can be observed separately.
			mValueChangeListenerList.add(ChangeListener.class,
										l);
		}//end of public void addValueChangeListener( ChangeListener l )
		 
		/**
		 * Remove a ChangeListener from the model.
		 */
		public void removeValueChangeListener(ChangeListener l)
		{
			mValueChangeListenerList.remove(ChangeListener.class,
											l);
		}//end of public void removeValueChangeListener( ChangeListener l )
		
		public ChangeListener[] getValueChangeListeners()
		{
			return mValueChangeListenerList.getListeners(ChangeListener.class);
		}//end of public ChangeListener[] getValueChangeListeners()
		
		/**
		 * Notify all listeners that the model's NetworkValue has been changed.
		 */
		protected void fireValueChanged()
		{
			// Guaranteed to return a non-null array
			Object[] listeners = mValueChangeListenerList.getListenerList();
			
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2)
			{
				// The list holds class/listener pairs, which is why the loop steps by two and
				// casts the entry after the class. The ChangeEvent is created once and reused for
				// later notifications.
				if (listeners[i] == ChangeListener.class)
				{
					if (changeEvent == null)
					{
						changeEvent = new ChangeEvent(	this);
					}//end of if ( changeEvent == null )
					((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
				}//end of if ( listeners[i]==ChangeListener.class )
			}//end of for ( int i=listeners.length-2; i>=0; i-=2 )
			
		}//end of protected void fireValueChanged()
		 
	}//end of public class cMultiStateSwitchModelDrv implements iSwitchDriver
