package com.galderex.gui;

import com.galderex.common.cUtilityMethods;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel framed by an image border. Outside the border's rounded corners the parent's colour
 * shows (nothing when it is null); inside, the panel is filled with its inner colour.
 */
public class cJPanelImageBorder extends JPanel
{
	private final cImageBorder mImageBorder;
	private final Color mParentBackgroundColor;

	/**
	 * @param Layout the panel's layout, null for none
	 * @param ImageBorder the border drawn round the panel
	 * @param ParentBackgroundColor shown outside the border's corners; null leaves them see-through
	 * @param InnerColor fills the panel inside the border
	 * @param RigidSize the panel's fixed size, null to let the layout size it
	 */
	public cJPanelImageBorder(LayoutManager Layout, cImageBorder ImageBorder, Color ParentBackgroundColor,
			Color InnerColor, Dimension RigidSize)
	{
		super(Layout);
		mImageBorder = ImageBorder;
		mParentBackgroundColor = ParentBackgroundColor;
		setBorder(mImageBorder);
		// The inner colour is the panel's background, so setBackground changes it later.
		setBackground(InnerColor);
		// Painting is done here, so Swing must not fill the panel first.
		setOpaque(false);
		if (RigidSize != null)
		{
			// Without a rigid size, the layout sizes the panel.
			cUtilityMethods.SetRigidSize(this, RigidSize);
		}
	}

	public void SetRigidSize(int Width, int Height)
	{
		cUtilityMethods.SetRigidSize(this, Width, Height);
	}

	public void SetRigidSize(Dimension Size)
	{
		cUtilityMethods.SetRigidSize(this, Size);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// The parent colour covers the whole panel first. Swing paints the border after
		// paintComponent, so the border lands on top.
		if (mParentBackgroundColor != null)
		{
			g.setColor(mParentBackgroundColor);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		// isBackgroundSet is false for a colour inherited from the parent, so only an inner colour
		// set on this panel is drawn.
		if (isBackgroundSet() && (getBackground() != null))
		{
			// The inner colour reaches half way under the border, so it meets the border's
			// rounded inner edge without a gap.
			Insets BorderInsets = (mImageBorder == null) ? new Insets(0, 0, 0, 0) : mImageBorder.getBorderInsets(this);
			// A left inset of 10 starts the fill at 5.
			int Left = BorderInsets.left / 2;
			int Top = BorderInsets.top / 2;
			g.setColor(getBackground());
			g.fillRect(Left, Top, getWidth() - Left - BorderInsets.right / 2, getHeight() - Top - BorderInsets.bottom / 2);
		}
	}
}
