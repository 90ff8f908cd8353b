package com.galderex.gui;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Wraps a latching switch that holds the real state. This class only decides whether a mouse
 * release toggles it straight away, after a hold delay, or after a confirmation popup.
 */
public class cConfirmationSwitchDecorator extends cJLatchingSwitch implements 
iDirectPopupMessageParent{

	/**
	 * The behaviour settings of the attached message
	 * <br>MESSAGE_NEVER Never display a message and cause the state to change
	 * immediately
	 * <br>MESSAGE_GOING_ON_OFF Display a message for either state change
	 * <br>MESSAGE_GOING_ON Display a message only if the ON state is to be applied
	 * <br>MESSAGE_GOING_OFF Display a message only if the OFF state is to be applied
	 * */
	public enum eMessageSwitchBehaviour 
		{MESSAGE_NEVER, MESSAGE_GOING_ON_OFF, MESSAGE_GOING_ON, MESSAGE_GOING_OFF}
	
	private iDirectPopupMessageParent mMessageParent;
	private iPopupMessage mPopupMessage;
	private String mOffMessage;
	private String mOnMessage;
	private Timer mDelayTimer;
	private int mDelayLength;
	private JComponent mIntercept;
	private eMessageSwitchBehaviour mMessageSwitchBehaviour;
	private cJLatchingSwitch mWrappedSwitch;
	
	//User 'currently' allowed to press the switch (which will start the timer)
	private volatile boolean mAllowPressed = false;
	/**
	 * Spawns a message allowing the user chose whether to change the state of the switch
	 * @param WrappedSwitch The switch to attach the message to. Needs to not be the
	 * one used for the mouse intercept but others may be
	 * @param MessageParent The message parent to display the message upon
	 * @param PopupMessage The message itself
	 * @param OffMessage The message to display while the switch is off (it is to be turned on)
	 * @param OnMessage The message to display while the switch is on (it is to be turned off)
	 * @param PressAct Compile time constant. True = pressed is the accept action
	 * and released is the reject, false = the other way around
	 * @param TraceManager The trace manager to use
	 * */
	public cConfirmationSwitchDecorator(cJLatchingSwitch WrappedSwitch, iDirectPopupMessageParent MessageParent, iPopupMessage PopupMessage, 
		String OffMessage, String OnMessage, boolean PressAct, iTraceManager TraceManager)
		{this(WrappedSwitch, MessageParent, PopupMessage, OffMessage, OnMessage, PressAct,
			TraceManager, 0);}
	
	/**
	 * Spawns a message allowing the user chose whether to change the state of the switch
	 * @param WrappedSwitch The switch to attach the message to. Needs to not be the
	 * one used for the mouse intercept but others may be
	 * @param MessageParent The message parent to display the message upon
	 * @param PopupMessage The message itself
	 * @param OffMessage The message to display while the switch is off (it is to be turned on)
	 * @param OnMessage The message to display while the switch is on (it is to be turned off)
	 * @param PressAct Compile time constant. True = pressed is the accept action
	 * and released is the reject, false = the other way around
	 * @param TraceManager The trace manager to use
	 * @param DelayTimeMillis The number of milliseconds the user 'must' press or 'cannot'
	 * release according to PressAct
	 * */
	public cConfirmationSwitchDecorator(cJLatchingSwitch WrappedSwitch, iDirectPopupMessageParent MessageParent, iPopupMessage PopupMessage, 
		String OffMessage, String OnMessage, boolean PressAct, iTraceManager TraceManager,
			int DelayTimeMillis)
		{
		//This is only a GUI element, it wraps the switch that holds the state
		super(null, null, null, PressAct, TraceManager);
		
		// Both the decorator and the wrapped switch are marked as not redirecting mouse events, so
		// only mIntercept handles clicks.
		mWrappedSwitch = WrappedSwitch;
		//Signal that mouse redirection is not enabled
		this.putClientProperty("Mouse Redirecton Enabled", false);
		mWrappedSwitch.putClientProperty("Mouse Redirecton Enabled", false);

		SetMessage(MessageParent, PopupMessage, OffMessage, OnMessage);
		mMessageSwitchBehaviour = eMessageSwitchBehaviour.MESSAGE_GOING_ON_OFF;
		
		this.setOpaque(false);
		this.setMaximumSize(mWrappedSwitch.getMaximumSize());
		this.setMinimumSize(mWrappedSwitch.getMinimumSize());
		this.setPreferredSize(mWrappedSwitch.getPreferredSize());
		
		this.setLayout(new GridBagLayout());
	    GridBagConstraints GBConst = new GridBagConstraints();
	    GBConst.gridx = 0;
	    GBConst.gridy = 0;
	    GBConst.gridwidth = 1;
	    GBConst.gridheight = 1;
	    GBConst.anchor = GridBagConstraints.CENTER;
	    GBConst.fill = GridBagConstraints.BOTH;
	    
		// Will be the component that listens to mouse events
	    mIntercept = new JPanel();
	    mIntercept.setOpaque(false); // not being used to paint
	    // mIntercept is added before the switch in the same grid cell and is transparent, so the
	    // switch shows while the panel takes the mouse events.
	    this.add(mIntercept, GBConst);
		this.add(mWrappedSwitch, GBConst);
		
		mDelayLength = DelayTimeMillis;
		// This only fires after the mouse has been held for the full delay. A release before then
		// stops it, so no change happens.
		mDelayTimer = new Timer(DelayTimeMillis, new ActionListener(){
			
			public void actionPerformed(ActionEvent e) {
				//User held or waited for - pressed in short
				DoSwitchChange();
			}
			
		});
		// A single shot, so one long hold toggles once.
		mDelayTimer.setRepeats(false);
		
		mIntercept.addMouseListener(new MouseAdapter() {

				public void mousePressed(MouseEvent e) {
					
					if(!cConfirmationSwitchDecorator.this.isEnabled())
					{
						return;
					}
					
					// With a delay of 0 the press does nothing, and the change happens on release
					// instead.
					if(mDelayLength > 0)
					{
						if(mAllowPressed)
							{mDelayTimer.start();}
					}
					
				}

				public void mouseReleased(MouseEvent e) {
					
					if(!cConfirmationSwitchDecorator.this.isEnabled())
					{
						return;
					}
					
					// In press mode, release either cancels a running hold timer or toggles at
					// once when there is no delay. Otherwise the message behaviour decides whether
					// a popup is needed.
					if(mAllowPressed)
						{
						if(mDelayLength > 0)
							{mDelayTimer.stop();}
						else
							{DoSwitchChange();}
						}

					else
						{
						//State changing (going on or going off)
						if((mMessageSwitchBehaviour == 
								cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_GOING_OFF
								&& GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
								|| (mMessageSwitchBehaviour == 
									cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_GOING_ON
									&& GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
								|| mMessageSwitchBehaviour == 
								cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_GOING_ON_OFF)
							{
							SpawnMessage();
							}
						else
							{
							DoSwitchChange();
							}
						
						}

				}
				
			});
		
		}
	public JComponent GetInterceptComponent()
	{//The component that intercepts the mouse events
		return mIntercept;
	}
	/**
	 * Set the press time
	 * @param DelayTimeMillis The required delay time in milliseconds
	 * */
	public void SetDelayTime(int DelayTimeMillis)
	{

		// Both the delay and the initial delay are set, because a non-repeating Timer fires after
		// the initial delay.
		mDelayTimer.setDelay(DelayTimeMillis);
		mDelayTimer.setInitialDelay(DelayTimeMillis);
		mDelayLength = DelayTimeMillis;
	
	}
	/**
	 * The state is read through the wrapped switch, because GetSwitchState delegates to it.
	 */
	protected void DoSwitchChange()
	{
		switch(this.GetSwitchState()){
		
			case OFF :
				
				mWrappedSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
				break;
				
			case ON :
				
				mWrappedSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
				break;
				
			default :
				//This is not an option for this switch
				break;
		
		}
	}
	/**
	 * Set the user button action to be used to accept a function
	 * @param AllowPressed If this is true then pressing follows with
	 * holding the required time - which will then accept the action - otherwise
	 * releasing too early rejects the action
	 * */
	public void SetPressedAction(boolean AllowPressed)
	{
		mAllowPressed = AllowPressed;
	}
	/**
	 * Sets the message and message parent to use with this switch
	 * @param MessageParent Where the messages are displayed
	 * @param PopupMessage The message itself
	 * @param OffMessage The message to display while the switch is off (it is to be turned on)
	 * @param OnMessage The message to display while the switch is on (it is to be turned off)
	 * */
	public void SetMessage(iDirectPopupMessageParent MessageParent, iPopupMessage PopupMessage, 
		String OffMessage, String OnMessage)
		{
		mMessageParent = MessageParent;
		mPopupMessage = PopupMessage;
		mOffMessage = OffMessage;
		mOnMessage = OnMessage;
		}
	protected void SpawnMessage()
	{
		//Set what the message should be saying about the action
		switch(this.GetSwitchState()){
		
			case OFF :
				
				mPopupMessage.SetMessageString(mOffMessage);
				break;
				
			case ON :
				
				mPopupMessage.SetMessageString(mOnMessage);
				break;
				
			default :
				//This is not an option for this switch
				break;
		
		}
		// The decorator passes itself as originator, so ActOnMessageReturn here receives the
		// answer.
		mMessageParent.DisplayThisMessage(mPopupMessage, this);
	}
	@Override
	public cGUICompileTimeConst.eSwitchState GetSwitchState() {
		return mWrappedSwitch.GetSwitchState();
	}
	@Override
	public void SetSwitchState(cGUICompileTimeConst.eSwitchState State) {
		mWrappedSwitch.SetSwitchState(State);

	}
	@Override
	public void CloseCurrentPopupMessage(iPopupMessage Message) {}
	@Override
	public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag) {}

	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
		//Only act on the message belonging to this switch
		if(Message == mPopupMessage)
		{
		switch (ReturnFlag)
		{
		case 0 :
			
			//Accepted - toggle the wrapped switch
			switch(this.GetSwitchState()){
			
				case OFF :
					
					mWrappedSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
					break;
					
				case ON :
					
					mWrappedSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
					break;
					
				default :
					
					break;
			
			}
			
			break;
			
		default:
			
			break;
		}
		}
		
	}

	@Override
	public boolean DisplayThisMessage(iPopupMessage Message) {
		// Never call this (see the 2 input parameter version), no parent to pass on to
		return false;
	}

	@Override
	public boolean DisplayThisMessage(iPopupMessage Message,
			iDirectPopupMessageParent OriginatingDirectPopupMessageParent) {
		return false;
	}
	
	/**
	 * Sets the way the message should act
	 * @param MessSB The message behaviour, see eMessageSwitchBehaviour
	 * */
	public void SetMessageSwitchBehaviour(eMessageSwitchBehaviour MessSB)
	{
		mMessageSwitchBehaviour = MessSB;
	}
	
	/**
	 * Enabling is passed on so the wrapped switch's look matches, while the mouse handlers check
	 * this component.
	 */
	public void setEnabled(boolean Enabled){
		
		super.setEnabled(Enabled);
		mWrappedSwitch.setEnabled(Enabled);
	
	}
	
	@Override
	public boolean ArePopupsActive() {
		
		return false;
	}

	@Override
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes) {}

}
