package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A button that steps through several states, one network value and one icon each: each click
 * moves it to the next state, and a value from the network shows its state. Its action listeners
 * hear of both.
 */
public class cJMultiStateButton extends JButton
{
	private final cMultiStateSwitchModelDrv mSwitchModel;
	private final Icon[] mIcons;

	/**
	 * @param Icons the icon for each state
	 * @param ModelVals the network value for each state, in the same order
	 * @param PressAct true to act on press, false on release
	 */
	public cJMultiStateButton(cAHNet AHNet, String ObjectName, Icon[] Icons, int[] ModelVals, boolean PressAct, iTraceManager TraceManager)
	{
		mIcons = Icons;
		// The order of ModelVals must match Icons, because the icon count sets where the state
		// wraps.
		mSwitchModel = new cMultiStateSwitchModelDrv(AHNet, ObjectName, ModelVals, true, PressAct, TraceManager);
		setModel(mSwitchModel);
		setFocusPainted(false);
		mSwitchModel.addValueChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				ShowState();
				// This calls super directly, because the override would step the state again for a
				// value that came from the network.
				cJMultiStateButton.super.fireActionPerformed(new ActionEvent(cJMultiStateButton.this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
			}
		});
		// The first icon shown follows the model's current value.
		ShowState();
	}

	/**
	 * A click: moves to the next state before the listeners hear of it.
	 */
	@Override
	protected void fireActionPerformed(ActionEvent Event)
	{
		// The state wraps after the last one: with 3 icons, state 2 steps to 0.
		mSwitchModel.SetIndexValue((mSwitchModel.GetIndexValue() + 1) % mIcons.length);
		ShowState();
		super.fireActionPerformed(Event);
	}

	private void ShowState()
	{
		// A negative index shows the first icon.
		setIcon(mIcons[Math.max(0, mSwitchModel.GetIndexValue())]);
	}

	/**
	 * The name of the button's net object; null when it has none.
	 */
	public String GetObjectName()
	{
		return mSwitchModel.GetSwitchObjectName();
	}

	/**
	 * Releases the button's net object.
	 */
	public void Destruct()
	{
		mSwitchModel.Destruct();
	}
}
