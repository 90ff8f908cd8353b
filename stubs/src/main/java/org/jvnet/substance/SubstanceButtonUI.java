/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * Button delegate: the Metal one, one instance per button.
 */
public class SubstanceButtonUI extends MetalButtonUI
{
	public static ComponentUI createUI( JComponent Comp )
	{
		return new SubstanceButtonUI();
	}
}
