/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.jvnet.substance.utils.SubstanceInternalFrameTitlePane;

/**
 * Internal frame delegate: the Basic one with a SubstanceInternalFrameTitlePane.
 */
public class SubstanceInternalFrameUI extends BasicInternalFrameUI
{
	public SubstanceInternalFrameUI( JInternalFrame Frame )
	{
		super( Frame );
	}

	public static ComponentUI createUI( JComponent Comp )
	{
		return new SubstanceInternalFrameUI( (JInternalFrame) Comp );
	}

	@Override
	protected JComponent createNorthPane( JInternalFrame Frame )
	{
		titlePane = new SubstanceInternalFrameTitlePane( Frame );
		return titlePane;
	}

	public SubstanceInternalFrameTitlePane getTitlePane()
	{
		return (SubstanceInternalFrameTitlePane) titlePane;
	}
}
