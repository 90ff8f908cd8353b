package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.JToggleButton;
import javax.swing.UIManager;

/**
 * A latching switch drawn from button images, driven by a latching switch model: pressing it
 * changes the model's state, which its net object sends; a state from the network changes the
 * switch. Painted by the "LatchingSwitchUI" delegate.
 */
public class cJLatchingSwitch extends JToggleButton
{
	protected final iGUISwitchDriver mSwitchModel;
	private cButtonImages mButtonImages;

	public cJLatchingSwitch(cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, boolean PressAct, iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, ButtonImages, PressAct, false, TraceManager);
	}

	/**
	 * @param AHNet the network, or null for a switch with no net object
	 * @param ObjectName the net object's name, or null for a switch with no net object
	 * @param ButtonImages the images, or null for a switch drawn as a plain toggle button
	 * @param PressAct true to change state on press, false on release
	 * @param Inverted true when the network value is the opposite of the switch state
	 */
	public cJLatchingSwitch(cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, boolean PressAct, boolean Inverted, iTraceManager TraceManager)
	{
		// The switch state lives in the driver model, which also owns the net object.
		this(ButtonImages, new cDefaultLatchingSwitchModelDrv(AHNet, ObjectName, true, PressAct, Inverted, TraceManager));
	}

	/**
	 * A switch showing the given model.
	 */
	protected cJLatchingSwitch(cButtonImages ButtonImages, iGUISwitchDriver SwitchModel)
	{
		mButtonImages = ButtonImages;
		mSwitchModel = SwitchModel;
		// The button shows and changes the driver's state through this model.
		setModel(SwitchModel);
		// No focus rectangle is drawn over the images.
		setFocusPainted(false);
		// the size of its images, which it has in a parent with no layout
		if (ButtonImages != null)
		{
			setSize(getPreferredSize());
		}
	}

	@Override
	public String getUIClassID()
	{
		return "LatchingSwitchUI";
	}

	@Override
	public void updateUI()
	{
		// UIManager finds the delegate by getUIClassID. This already runs from JToggleButton's
		// constructor, so "LatchingSwitchUI", and the ID of any subclass, must be registered
		// before the first switch is made.
		setUI(UIManager.getUI(this));
	}

	public cButtonImages GetButtonImages()
	{
		return mButtonImages;
	}

	public void SetButtonImages(cButtonImages ButtonImages)
	{
		mButtonImages = ButtonImages;
		// Revalidating lets the layout take up a size that follows the new images; repaint shows
		// them.
		revalidate();
		repaint();
	}

	/**
	 * Sets the text written over the switch's image.
	 */
	public void SetText(String Text)
	{
		setText(Text);
	}

	public cGUICompileTimeConst.eSwitchState GetSwitchState()
	{
		return mSwitchModel.GetSwitchState();
	}

	public void SetSwitchState(cGUICompileTimeConst.eSwitchState State)
	{
		mSwitchModel.SetSwitchState(State);
	}

	/**
	 * The name of the switch's net object; null when it has none.
	 */
	public String GetObjectName()
	{
		return mSwitchModel.GetSwitchObjectName();
	}

	/**
	 * Releases the switch's net object.
	 */
	public void Destruct()
	{
		// Only the net object is released here; the button keeps its model.
		mSwitchModel.Destruct();
	}
}
