package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * A momentary switch, on while it is held, driven by a momentary switch model whose net object
 * sends its state. Drawn from button images, or as a button with text when it has none; painted
 * by the "MomentarySwitchUI" delegate.
 */
public class cJMomentarySwitch extends JButton
{
	protected final iGUISwitchDriver mSwitchModel;
	private final cButtonImages mButtonImages;

	/**
	 * A switch with text and no net object.
	 * @param Name the switch's component name
	 */
	public cJMomentarySwitch(String Text, String Name, boolean PressAct, iTraceManager TraceManager)
	{
		// This switch has no network and no images, so it is drawn as a plain button.
		this(null, null, null, PressAct, TraceManager);
		setText(Text);
		setName(Name);
	}

	/**
	 * @param AHNet the network, or null for a switch with no net object
	 * @param ObjectName the net object's name
	 * @param ButtonImages the images, or null for a switch drawn as a button
	 * @param PressAct true to act on press, false on release
	 */
	public cJMomentarySwitch(cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, boolean PressAct, iTraceManager TraceManager)
	{
		mButtonImages = ButtonImages;
		// The switch model replaces JButton's default model, so press and release go through it.
		mSwitchModel = new cDefaultMomentarySwitchModelDrv(AHNet, ObjectName, true, PressAct, TraceManager);
		setModel(mSwitchModel);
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
		return "MomentarySwitchUI";
	}

	@Override
	public void updateUI()
	{
		// JButton's constructor calls this before mButtonImages is set. The UIManager must map
		// "MomentarySwitchUI" to a delegate before the first switch is built.
		setUI(UIManager.getUI(this));
	}

	public cButtonImages GetButtonImages()
	{
		return mButtonImages;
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
		mSwitchModel.Destruct();
	}
}
