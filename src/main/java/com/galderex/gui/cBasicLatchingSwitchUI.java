package com.galderex.gui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToggleButtonUI;

/**
 * Draws a latching switch with its button images: the on or off image for its state, down while
 * it is pressed, and the disabled image, where there is one, while it is disabled, with its text
 * written over the middle. A switch without images is drawn as a plain toggle button.
 */
public class cBasicLatchingSwitchUI extends BasicToggleButtonUI
{
	public static ComponentUI createUI(JComponent Component)
	{
		return new cBasicLatchingSwitchUI();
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
		if (((cJLatchingSwitch)Component).GetButtonImages() == null)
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
		cJLatchingSwitch Switch = (cJLatchingSwitch)Component;
		if (Switch.GetButtonImages() == null)
		{
			super.paint(g, Component);
			return;
		}
		Image SwitchImage = GetImage(Switch);
		if (SwitchImage != null)
		{
			g.drawImage(SwitchImage, 0, 0, Switch);
		}
		String Text = Switch.getText();
		if (Text != null && !Text.isEmpty())
		{
			g.setFont(Switch.getFont());
			g.setColor(Switch.getForeground());
			FontMetrics Metrics = g.getFontMetrics();
			// Centres the text line. Height 30, font height 14 and ascent 11 give a baseline at
			// 19.
			g.drawString(Text, (Switch.getWidth() - Metrics.stringWidth(Text)) / 2, ((Switch.getHeight() - Metrics.getHeight()) / 2) + Metrics.getAscent());
		}
	}

	/**
	 * The image for the switch's present state.
	 */
	protected Image GetImage(cJLatchingSwitch Switch)
	{
		cButtonImages Images = Switch.GetButtonImages();
		// The disabled image takes priority over the state. Without one, a disabled switch shows
		// its normal image.
		if (!Switch.isEnabled() && Images.mDisabled != null)
		{
			return Images.mDisabled;
		}
		ButtonModel Model = Switch.getModel();
		// Down needs pressed and armed, so dragging the pointer off the switch shows it up again.
		boolean Down = Model.isPressed() && Model.isArmed();
		if (Switch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
		{
			return Down ? Images.mOnDownSwitch : Images.mOnUpSwitch;
		}
		return Down ? Images.mOffDownSwitch : Images.mOffUpSwitch;
	}

	@Override
	public Dimension getPreferredSize(JComponent Component)
	{
		cJLatchingSwitch Switch = (cJLatchingSwitch)Component;
		if (Switch.GetButtonImages() == null)
		{
			return super.getPreferredSize(Component);
		}
		// With images, the preferred size is the size of the button images.
		return new Dimension(Switch.GetButtonImages().getWidth(Switch), Switch.GetButtonImages().getHeight(Switch));
	}
}
