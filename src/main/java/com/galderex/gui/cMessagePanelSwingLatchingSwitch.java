package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A swing latching switch that can ask first: while its pressed action is off, a click shows a
 * message instead of changing the switch, and the switch changes only when the message is
 * accepted. While its pressed action is on it acts like any latching switch.
 */
public class cMessagePanelSwingLatchingSwitch extends cJSwingLatchingSwitch implements iDirectPopupMessageParent
{
	private final iDirectPopupMessageParent mMessageParent;
	private final iPopupMessage mPopupMessage;
	private final String mOffMessage;
	private final String mOnMessage;

	/**
	 * @param MessageParent where the message is shown
	 * @param PopupMessage the message; its OK button (return 0) changes the switch
	 * @param OffMessage the text asked while the switch is off
	 * @param OnMessage the text asked while the switch is on
	 */
	public cMessagePanelSwingLatchingSwitch(iDirectPopupMessageParent MessageParent, iPopupMessage PopupMessage, String OffMessage, String OnMessage,
											cAHNet AHNet, String ObjectName, String Text, Dimension Size, Font TextFont, iTraceManager TraceManager)
	{
		super(new cAskingLatchingSwitchModelDrv(AHNet, ObjectName, TraceManager), Text, Size, TextFont);
		mMessageParent = MessageParent;
		mPopupMessage = PopupMessage;
		mOffMessage = OffMessage;
		mOnMessage = OnMessage;
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent e)
			{
				// Only releases inside the switch count. Since the model dropped the press, the
				// accepted message is the only way the state changes.
				if (isEnabled() && !((cAskingLatchingSwitchModelDrv)mSwitchModel).mAllowPressed && contains(e.getPoint()))
				{
					// The text is chosen by the state before the change, so it asks about the
					// change to come.
					mPopupMessage.SetMessageString((GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF) ? mOffMessage : mOnMessage);
					mMessageParent.DisplayThisMessage(mPopupMessage, cMessagePanelSwingLatchingSwitch.this);
				}
			}
		});
	}

	/**
	 * @param AllowPressed true to let a press change the switch, false to ask first
	 */
	public void SetPressedAction(boolean AllowPressed)
	{
		((cAskingLatchingSwitchModelDrv)mSwitchModel).mAllowPressed = AllowPressed;
	}

	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		// 0 is OK. Any other return, or another message, leaves the switch as it is.
		if (Message == mPopupMessage && ReturnFlag == 0)
		{
			// Flips the state directly, because presses are ignored while asking.
			SetSwitchState((GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF) ? cGUICompileTimeConst.eSwitchState.ON : cGUICompileTimeConst.eSwitchState.OFF);
		}
	}

	@Override
	public boolean DisplayThisMessage(iPopupMessage Message)
	{
		// This switch only raises messages, so it turns down every request to display one.
		return false;
	}

	@Override
	public boolean DisplayThisMessage(iPopupMessage Message, iDirectPopupMessageParent OriginatingDirectPopupMessageParent)
	{
		return false;
	}

	@Override
	public void CloseCurrentPopupMessage(iPopupMessage Message)
	{
	}

	@Override
	public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag)
	{
	}

	@Override
	public boolean ArePopupsActive()
	{
		return false;
	}

	@Override
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions HideAndDiscardPopupOptions)
	{
	}

	// A latching switch model that ignores presses while the switch asks first
	private static class cAskingLatchingSwitchModelDrv extends cDefaultLatchingSwitchModelDrv
	{
		/**
		 * Starts true, so the switch acts as a plain latching switch until told to ask. It is
		 * volatile so a change from another thread is seen at the next press.
		 */
		private volatile boolean mAllowPressed = true;

		private cAskingLatchingSwitchModelDrv(cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
		{
			super(AHNet, ObjectName, true, true, false, TraceManager);
		}

		@Override
		public void setPressed(boolean Pressed)
		{
			// While asking, the press is dropped entirely.
			if (mAllowPressed)
			{
				super.setPressed(Pressed);
			}
		}
	}
}
