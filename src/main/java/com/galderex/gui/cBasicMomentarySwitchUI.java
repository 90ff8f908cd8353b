package com.galderex.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Draws a momentary switch with its button images, down while it is held and the disabled image,
 * where there is one, while it is disabled. A switch without images is drawn as a plain button.
 */
public class cBasicMomentarySwitchUI extends BasicButtonUI
{
	public static ComponentUI createUI(JComponent Component)
	{
		return new cBasicMomentarySwitchUI();
	}

	/**
	 * Switches are drawn without the look and feel's border.
	 */
	@Override
	protected void installDefaults(AbstractButton Button)
	{
		super.installDefaults(Button);
		// installProperty leaves a borderPainted value the application set itself.
		LookAndFeel.installProperty(Button, "borderPainted", Boolean.FALSE);
	}

	@Override
	public void update(Graphics g, JComponent Component)
	{
		// With images, the background is not filled first, so transparent parts of the images show
		// what lies behind.
		if (((cJMomentarySwitch)Component).GetButtonImages() == null)
		{
			super.update(g, Component);
		}
		else
		{
			paint(g, Component);
		}
	}

	@Override
	public void paint(Graphics g, JComponent Component)
	{
		cJMomentarySwitch Switch = (cJMomentarySwitch)Component;
		cButtonImages Images = Switch.GetButtonImages();
		if (Images == null)
		{
			super.paint(g, Component);
			return;
		}
		ButtonModel Model = Switch.getModel();
		Image SwitchImage;
		if (!Switch.isEnabled() && Images.mDisabled != null)
		{
			SwitchImage = Images.mDisabled;
		}
		else
		{
			// Only the off images are used. Armed is not checked, so the image stays down while
			// held even with the pointer off the switch.
			SwitchImage = Model.isPressed() ? Images.mOffDownSwitch : Images.mOffUpSwitch;
		}
		if (SwitchImage != null)
		{
			g.drawImage(SwitchImage, 0, 0, Switch);
		}
	}

	@Override
	public Dimension getPreferredSize(JComponent Component)
	{
		cJMomentarySwitch Switch = (cJMomentarySwitch)Component;
		if (Switch.GetButtonImages() == null)
		{
			return super.getPreferredSize(Component);
		}
		return new Dimension(Switch.GetButtonImages().getWidth(Switch), Switch.GetButtonImages().getHeight(Switch));
	}
}
