package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A panel drawn with an image behind its children. The panel takes the size of the image plus its
 * offset; where the image is see-through the inner colour shows, and the parent's colour fills the
 * rest of the panel.
 */
public class cJPanelImageBackground extends JPanel
{
	private Image mBackgroundImage;
	private Color mParentBackgroundColor;
	private Color mInnerColor;
	private int mImageX;
	private int mImageY;

	public cJPanelImageBackground()
	{
		// With no layout, no image and no colours, the panel paints nothing of its own.
		this(null, null, null, null, 0, 0);
	}

	/**
	 * @param Layout the panel's layout, null for none
	 * @param BackgroundImage the image drawn behind the children, null for none
	 * @param ParentBackgroundColor fills the panel; null leaves it see-through
	 * @param InnerColor fills the image's area under the image; null for none
	 * @param ImageX where the image's left edge is drawn
	 * @param ImageY where the image's top edge is drawn
	 */
	public cJPanelImageBackground(LayoutManager Layout, Image BackgroundImage, Color ParentBackgroundColor,
			Color InnerColor, int ImageX, int ImageY)
	{
		super(Layout);
		mParentBackgroundColor = ParentBackgroundColor;
		mInnerColor = InnerColor;
		mImageX = ImageX;
		mImageY = ImageY;
		// The panel is not opaque, because paintComponent leaves areas unfilled when the colours
		// are null.
		setOpaque(false);
		// This is called after the offsets are set, because the size adds them.
		SetBkGdImage(BackgroundImage);
	}

	/**
	 * Draws Image behind the children from now on; the panel takes its size.
	 */
	public void SetBkGdImage(Image BackgroundImage)
	{
		// ImageIcon waits for the image to load, so its size is known here.
		mBackgroundImage = (BackgroundImage == null) ? null : new ImageIcon(BackgroundImage).getImage();
		// A null image keeps the panel's previous size.
		if (mBackgroundImage != null)
		{
			// A 200 x 100 image drawn at 10, 5 gives a panel of 210 x 105.
			Dimension Size = new Dimension(mImageX + mBackgroundImage.getWidth(null), mImageY + mBackgroundImage.getHeight(null));
			setMinimumSize(Size);
			setPreferredSize(Size);
			setMaximumSize(Size);
			// also the size it has in a parent with no layout
			setSize(Size);
		}
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		if (mParentBackgroundColor != null)
		{
			g.setColor(mParentBackgroundColor);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		if (mBackgroundImage != null)
		{
			if (mInnerColor != null)
			{
				g.setColor(mInnerColor);
				// The inner colour is filled before the image is drawn, so it shows through the
				// image's see-through pixels.
				g.fillRect(mImageX, mImageY, mBackgroundImage.getWidth(null), mBackgroundImage.getHeight(null));
			}
			g.drawImage(mBackgroundImage, mImageX, mImageY, null);
		}
	}
}
