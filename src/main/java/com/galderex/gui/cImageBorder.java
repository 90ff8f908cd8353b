package com.galderex.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.border.Border;

/**
 * A border drawn from eight images: the four corners as they are and the four edges repeated
 * along the sides. Its insets are the sizes of the edge pieces.
 */
public class cImageBorder implements Border
{
	private final Image mTopCentre;
	private final Image mTopLeft;
	private final Image mTopRight;
	private final Image mCentreLeft;
	private final Image mCentreRight;
	private final Image mBottomCentre;
	private final Image mBottomRight;
	private final Image mBottomLeft;
	private final Insets mInsets;

	/**
	 * The pieces in the order top centre, top left, top right, centre left, centre right, bottom
	 * centre, bottom right, bottom left.
	 */
	public cImageBorder(Image TopCentre, Image TopLeft, Image TopRight, Image CentreLeft, Image CentreRight,
			Image BottomCentre, Image BottomRight, Image BottomLeft)
	{
		// Wrapping each piece in an ImageIcon waits until it has loaded, so its size is known.
		mTopCentre = Loaded(TopCentre);
		mTopLeft = Loaded(TopLeft);
		mTopRight = Loaded(TopRight);
		mCentreLeft = Loaded(CentreLeft);
		mCentreRight = Loaded(CentreRight);
		mBottomCentre = Loaded(BottomCentre);
		mBottomRight = Loaded(BottomRight);
		mBottomLeft = Loaded(BottomLeft);
		// Each inset is the largest piece on that side, corners included: a top centre 4 high with
		// top corners 6 high gives a top inset of 6.
		mInsets = new Insets(
				Math.max(Height(mTopCentre), Math.max(Height(mTopLeft), Height(mTopRight))),
				Math.max(Width(mCentreLeft), Math.max(Width(mTopLeft), Width(mBottomLeft))),
				Math.max(Height(mBottomCentre), Math.max(Height(mBottomLeft), Height(mBottomRight))),
				Math.max(Width(mCentreRight), Math.max(Width(mTopRight), Width(mBottomRight))));
	}

	private static Image Loaded(Image Piece)
	{
		// A null piece stays null; it counts 0 in the insets and is skipped when drawing.
		return (Piece == null) ? null : new ImageIcon(Piece).getImage();
	}

	private static int Width(Image Piece)
	{
		// getWidth gives -1 while the size is unknown; the floor at 0 keeps that out of the
		// insets.
		return (Piece == null) ? 0 : Math.max(Piece.getWidth(null), 0);
	}

	private static int Height(Image Piece)
	{
		return (Piece == null) ? 0 : Math.max(Piece.getHeight(null), 0);
	}

	@Override
	public Insets getBorderInsets(Component c)
	{
		// A copy, since Insets can be changed and callers may change what they get.
		return (Insets) mInsets.clone();
	}

	@Override
	public boolean isBorderOpaque()
	{
		// Pieces may hold transparent pixels and need not cover the whole inset area.
		return false;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		// Clipped to the border's bounds; the coordinates below are relative to x and y.
		Graphics Clipped = g.create(x, y, width, height);
		int Right = width - mInsets.right;
		int Bottom = height - mInsets.bottom;
		// Edges first and corners after, so the corners cover the ends of the edges.
		TileAcross(Clipped, mTopCentre, mInsets.left, Right, 0);
		// The bottom edge sits flush with the bottom, even when shorter than the inset; the right
		// edge does the same.
		TileAcross(Clipped, mBottomCentre, mInsets.left, Right, height - Height(mBottomCentre));
		TileDown(Clipped, mCentreLeft, mInsets.top, Bottom, 0);
		TileDown(Clipped, mCentreRight, mInsets.top, Bottom, width - Width(mCentreRight));
		Draw(Clipped, mTopLeft, 0, 0);
		Draw(Clipped, mTopRight, width - Width(mTopRight), 0);
		Draw(Clipped, mBottomLeft, 0, height - Height(mBottomLeft));
		Draw(Clipped, mBottomRight, width - Width(mBottomRight), height - Height(mBottomRight));
		Clipped.dispose();
	}

	private static void Draw(Graphics g, Image Piece, int x, int y)
	{
		if (Piece != null)
		{
			g.drawImage(Piece, x, y, null);
		}
	}

	/**
	 * Repeats Piece from x Start up to x End (the last copy cut off at End) at height y.
	 */
	private static void TileAcross(Graphics g, Image Piece, int Start, int End, int y)
	{
		int Step = Width(Piece);
		if (Step == 0)
		{
			return;
		}
		Graphics Clip = g.create();
		// The clip cuts the last copy off at End. If End is before Start, nothing is drawn.
		Clip.clipRect(Start, y, End - Start, Height(Piece));
		// Step is at least 1, so the loop ends.
		for (int x = Start; x < End; x += Step)
		{
			Clip.drawImage(Piece, x, y, null);
		}
		Clip.dispose();
	}

	/**
	 * Repeats Piece from y Start down to y End at x.
	 */
	private static void TileDown(Graphics g, Image Piece, int Start, int End, int x)
	{
		int Step = Height(Piece);
		if (Step == 0)
		{
			return;
		}
		Graphics Clip = g.create();
		Clip.clipRect(x, Start, Width(Piece), End - Start);
		for (int y = Start; y < End; y += Step)
		{
			Clip.drawImage(Piece, x, y, null);
		}
		Clip.dispose();
	}
}
