package com.galderex.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * Draws a gate's envelope as a trapezium: rising over the attack time, level over the hold time
 * and falling over the release time, on a time axis that spans the component's width.
 */
public class cGateTrapeziumGraph extends JComponent
{
	private static final Color LINE_COLOUR = new Color(255, 200, 0);
	private static final Color FILL_COLOUR = new Color(255, 200, 0, 60);

	private final int mTimeRange;
	private volatile int mAttack;
	private volatile int mHold;
	private volatile int mRelease;

	/**
	 * @param TimeRange the time, in milliseconds, the width of the graph stands for
	 */
	public cGateTrapeziumGraph(int TimeRange)
	{
		mTimeRange = TimeRange;
		setOpaque(false);
	}

	/**
	 * @param Attack the attack time in milliseconds
	 */
	public void SetAttack(int Attack)
	{
		mAttack = Attack;
		repaint();
	}

	/**
	 * @param Hold the hold time in milliseconds
	 */
	public void SetHold(int Hold)
	{
		mHold = Hold;
		repaint();
	}

	/**
	 * @param Release the release time in milliseconds
	 */
	public void SetRelease(int Release)
	{
		mRelease = Release;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// One less than the size, so the last column and row drawn lie inside the component.
		int Width = getWidth() - 1;
		int Bottom = getHeight() - 1;
		int AttackEnd = ToX(mAttack, Width);
		int HoldEnd = ToX(mAttack + mHold, Width);
		int ReleaseEnd = ToX(mAttack + mHold + mRelease, Width);
		// y 0 is the top, so the envelope rises from the bottom-left corner. Example: width 201
		// (Width 200), range 1000 ms, attack 100, hold 200 and release 300 give x 20, 60 and 120.
		Polygon Envelope = new Polygon(new int[] { 0, AttackEnd, HoldEnd, ReleaseEnd }, new int[] { Bottom, 0, 0, Bottom }, 4);
		// A copy, so the hint and colour stay off the caller's Graphics.
		Graphics2D g2 = (Graphics2D)g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(FILL_COLOUR);
		g2.fillPolygon(Envelope);
		g2.setColor(LINE_COLOUR);
		// A polyline, so the bottom edge back to the start is filled but not stroked.
		g2.drawPolyline(Envelope.xpoints, Envelope.ypoints, 4);
		g2.dispose();
	}

	private int ToX(int Time, int Width)
	{
		// The long product keeps Time * Width from overflowing. Times past the range stop at the
		// right edge, and a range of 0 or less puts every point at x 0.
		return (mTimeRange <= 0) ? 0 : (int)Math.min(Width, (long)Time * Width / mTimeRange);
	}
}
