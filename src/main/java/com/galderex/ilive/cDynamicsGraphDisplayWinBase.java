package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.util.function.DoubleUnaryOperator;

/**
 * A dynamics graph: the output level against the input level that a gate, compressor or limiter
 * gives with its current parameters, on level axes from MinLevel to MaxLevel. The curve is drawn in
 * the line colour its owner sets from the block's in switch; with the mouse the owner's parameters
 * can be changed on the graph.
 */
abstract class cDynamicsGraphDisplayWinBase extends cProcessingGraphBase implements iColoredLineGraph
{
	protected final double		mMinDb;
	protected final double		mMaxDb;
	/**
	 * Volatile, so a colour set on another thread is seen by the next paint.
	 */
	private volatile Color		mLineColour = ciLiveIdentity.GRAPH_LINE_IN_COLOR;

	/**
	 * @param Controllable whether the parameters can be changed on the graph
	 * @param MinLevel the lowest level shown, in signed 1/256 dB
	 * @param MaxLevel the highest level shown, in signed 1/256 dB
	 * @param Size the graph's size
	 */
	cDynamicsGraphDisplayWinBase(String ObjectName, boolean Controllable, int MinLevel, int MaxLevel, Dimension Size, cGraphStyleData StyleData,
			int FirstParameter, int NumberOfParameters, cAHNet AHNet, cFontManager FontManager, iTraceManager TraceManager)
	{
		super(ObjectName, StyleData, FirstParameter, NumberOfParameters, Controllable, AHNet, FontManager, TraceManager);
		// MinLevel is in signed 1/256 dB, so -15360 gives -60.0 dB. Dividing by 256.0 keeps
		// fractions of a dB that integer division would drop.
		mMinDb = MinLevel / 256.0;
		mMaxDb = MaxLevel / 256.0;
		SetRigidSize(Size);
		MouseAdapter MouseHandler = new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				// Without control the graph only displays, and mouse presses and drags are
				// ignored.
				if (mControllable)
				{
					MousePressed(e.getX(), e.getY(), GetPlotArea());
				}
			}

			@Override
			public void mouseDragged(MouseEvent e)
			{
				if (mControllable)
				{
					MouseDragged(e.getX(), e.getY(), GetPlotArea());
				}
			}
		};
		addMouseListener(MouseHandler);
		addMouseMotionListener(MouseHandler);
	}

	/** In full screen mode the graph shows its legend. */
	public void ChangeFullScreenMode(boolean FullScreen)
	{
		mShowLegend = FullScreen;
		repaint();
	}

	@Override
	public void SetLineColor(Color LineColor)
	{
		mLineColour = LineColor;
		repaint();
	}

	Color GetLineColour()
	{
		return mLineColour;
	}

	/** The output level (dB) for the input level InDb (dB). */
	abstract double GetOutputLevel(double InDb);

	/** Starts a change at the mouse position (X, Y). */
	abstract void MousePressed(int X, int Y, Rectangle Plot);

	/** Goes on with the change started in MousePressed. */
	abstract void MouseDragged(int X, int Y, Rectangle Plot);

	/** The point of the curve where the owner's handle is drawn, as {input dB, output dB}. */
	abstract double[] GetHandle();

	double XToLevel(double X, Rectangle Plot)
	{
		// This is the inverse of LevelToX. With Plot.x 10, width 200 and -60..0 dB, X 110 gives
		// -60 + 100 * 60 / 200 = -30 dB.
		return mMinDb + (X - Plot.x) * (mMaxDb - mMinDb) / Plot.width;
	}

	double LevelToX(double Level, Rectangle Plot)
	{
		return Plot.x + Plot.width * (Level - mMinDb) / (mMaxDb - mMinDb);
	}

	@Override
	protected void PaintGraph(Graphics2D G2, Rectangle Plot)
	{
		PaintLevelGrid(G2, Plot, mMinDb, mMaxDb, 12.0);
		G2.setColor(mStyleData.mLightGridColour);
		// Both axes span mMinDb..mMaxDb, so this bottom-left to top-right diagonal is where output
		// equals input.
		G2.drawLine(Plot.x, Plot.y + Plot.height, Plot.x + Plot.width, Plot.y);
		PaintCurve(G2, Plot, X -> XToLevel(X, Plot), Level -> LevelToX(Level, Plot));
	}

	/**
	 * Draws the curve of GetOutputLevel across the plot and, where the owner can change it, its
	 * handle; XToInput and InputToX map between x and the graph's input axis.
	 */
	void PaintCurve(Graphics2D G2, Rectangle Plot, DoubleUnaryOperator XToInput, DoubleUnaryOperator InputToX)
	{
		Path2D.Double Curve = new Path2D.Double();
		// There is one point per pixel column. The bound includes Plot.width so the curve reaches
		// the right edge.
		for (int X = 0; X <= Plot.width; X++)
		{
			double Y = LevelToY(GetOutputLevel(XToInput.applyAsDouble(Plot.x + X)), mMinDb, mMaxDb, Plot);
			if (X == 0)
			{
				Curve.moveTo(Plot.x, Y);
			}
			else
			{
				Curve.lineTo(Plot.x + X, Y);
			}
		}
		G2.setStroke(GetCurveStroke());
		G2.setColor(GetLineColour());
		G2.draw(Curve);
		if (mControllable)
		{
			double[] Handle = GetHandle();
			// The handle is placed through InputToX, not LevelToX, so it lands on the same x as
			// the curve on the caller's input axis.
			int X = (int)Math.round(InputToX.applyAsDouble(Handle[0]));
			int Y = (int)Math.round(LevelToY(Handle[1], mMinDb, mMaxDb, Plot));
			// An 8-pixel circle centred on the handle point, drawn in the curve's colour.
			G2.fillOval(X - 4, Y - 4, 8, 8);
		}
	}

	/** Value limited to Minimum..Maximum. */
	static int Clamp(int Value, int Minimum, int Maximum)
	{
		// When Minimum is above Maximum, this returns Minimum.
		return Math.max(Minimum, Math.min(Maximum, Value));
	}
}
