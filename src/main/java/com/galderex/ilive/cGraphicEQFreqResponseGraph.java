package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.iMeteringRepeater;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

import javax.swing.JPanel;

/**
 * The graphic EQ's graph: one third octave bands on a logarithmic frequency axis, with the RTA
 * level of each band as a bar (the loudest band highlighted when asked) and the response of the
 * band gains as a curve, drawn in the in or out colour of the GEQ's in switch. Its driver, made by
 * Setup, takes IN_SWITCH and the band gains from the GEQ intermediate (FIRST_BAND_GAIN + band,
 * 0x8000 based words) and two further values on 0x8001 and 0x8002, which it keeps.
 */
public class cGraphicEQFreqResponseGraph extends JPanel
{
	/**
	 * Values are kept at parameter - IN_SWITCH, so the first band gain is index 6.
	 */
	private static final int	IN_SWITCH			= 0x8000;
	private static final int	FIRST_BAND_GAIN		= 0x8006;
	/** The RTA's bands per channel, 20 Hz to 20 kHz in thirds of an octave; band 17 is 1 kHz. */
	private static final int	RTA_BANDS			= 31;
	/**
	 * RTA band 14 is 1000 x 2^(-3/3) = 500 Hz; band 0 is 1000 x 2^(-17/3), about 19.7 Hz.
	 */
	private static final int	RTA_1K_BAND			= 17;
	/** The Q of a third octave band. */
	private static final double	BAND_Q				= 4.318;
	private static final double	MIN_DB				= -30.0;
	private static final double	MAX_DB				= 12.0;
	private static final Color	BAR_COLOUR			= new Color(255, 239, 33);
	private static final Color	PEAK_BAR_COLOUR		= new Color(255, 150, 10);

	private final cGraphStyleData	mStyleData;
	private final boolean			mShowLegend;
	private final double			mMaxFrequency;
	private final double			mMinFrequency;
	private final cAHNet			mAHNet;
	private final cFontManager		mFontManager;
	private final iTraceManager		mTraceManager;
	private cDriver					mDriver;
	private int						mNumberOfBands;
	private int						mFirstRTABand;
	private int						mFirstMeterParameter;
	private iMeteringRepeater		mMeteringRepeater;
	private volatile boolean		mPeakBandIsVisible;

	/**
	 * @param ShowLegend whether the frequency and level legend is drawn
	 * @param MaxFrequency the frequency at the right edge, in Hz
	 * @param MinFrequency the frequency at the left edge, in Hz
	 */
	public cGraphicEQFreqResponseGraph(cGraphStyleData StyleData, boolean ShowLegend, float MaxFrequency, float MinFrequency, cAHNet AHNet,
			cFontManager FontManager, iTraceManager TraceManager)
	{
		mStyleData = StyleData;
		mShowLegend = ShowLegend;
		mMaxFrequency = MaxFrequency;
		mMinFrequency = MinFrequency;
		mAHNet = AHNet;
		mFontManager = FontManager;
		mTraceManager = TraceManager;
		setBackground(StyleData.mBackgroundColour);
	}

	/**
	 * Makes the graph's driver and sets its bands.
	 * @param ObjectName the driver's name
	 * @param NumberOfBands the GEQ's bands
	 * @param FirstRTABand the RTA band of the GEQ's first band
	 * @param FirstMeterParameter the metering parameter of the GEQ's first band, left channel; the
	 * right channel's follow a whole RTA later
	 * @param MeteringRepeater where the RTA levels come from
	 */
	public void Setup(String ObjectName, int NumberOfBands, int FirstRTABand, int FirstMeterParameter, iMeteringRepeater MeteringRepeater)
	{
		mNumberOfBands = NumberOfBands;
		mFirstRTABand = FirstRTABand;
		mFirstMeterParameter = FirstMeterParameter;
		mMeteringRepeater = MeteringRepeater;
		// Made after the band fields are set, as the driver's array size comes from
		// mNumberOfBands.
		mDriver = new cDriver(mAHNet, ObjectName, mTraceManager);
	}

	/** The net object that takes the GEQ's values. */
	public cNetObject GetDriver()
	{
		return mDriver;
	}

	public void SetPeakBandIsVisible(boolean Visible)
	{
		mPeakBandIsVisible = Visible;
		repaint();
	}

	public void Destruct()
	{
		if (mDriver != null)
		{
			mDriver.Destruct();
		}
	}

	/** The centre frequency of GEQ band Band in Hz. */
	double GetBandFrequency(int Band)
	{
		return 1000.0 * Math.pow(2.0, (Band + mFirstRTABand - RTA_1K_BAND) / 3.0);
	}

	/** The level in dB that the band gains give together at Frequency (Hz). */
	double GetResponse(double Frequency)
	{
		double Level = 0.0;
		for (int Band = 0; Band < mNumberOfBands; Band++)
		{
			double W = Frequency / GetBandFrequency(Band);
			// A is the square root of the band's linear gain, so a 0 dB band contributes nothing.
			double A = Math.pow(10.0, cProcessingGraphBase.WordToDb(mDriver.GetGain(Band)) / 40.0);
			double Real = 1 - W * W;
			double Num = Real * Real + (A / BAND_Q * W) * (A / BAND_Q * W);
			double Den = Real * Real + (W / (A * BAND_Q)) * (W / (A * BAND_Q));
			// Each band is a peaking response. At its centre W is 1 and Num / Den is A^4, so the
			// band gives exactly its gain in dB; the bands add in dB.
			Level += 10.0 * Math.log10(Num / Den);
		}
		return Level;
	}

	private double FrequencyToX(double Frequency, Rectangle Plot)
	{
		// The axis is logarithmic: from 20 Hz to 20 kHz, halfway across is the square root of
		// their product, about 632 Hz. Both frequencies must be above 0 and differ.
		return Plot.x + Plot.width * Math.log(Frequency / mMinFrequency) / Math.log(mMaxFrequency / mMinFrequency);
	}

	private double XToFrequency(double X, Rectangle Plot)
	{
		// The inverse of FrequencyToX.
		return mMinFrequency * Math.pow(mMaxFrequency / mMinFrequency, (X - Plot.x) / Plot.width);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// A copy, so the hints, clip and stroke set here do not reach the caller's Graphics; it is
		// disposed in the finally.
		Graphics2D G2 = (Graphics2D)g.create();
		try
		{
			G2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			Insets In = getInsets();
			Rectangle Plot = new Rectangle(In.left, In.top, getWidth() - In.left - In.right, getHeight() - In.top - In.bottom);
			G2.setColor(mStyleData.mBackgroundColour);
			G2.fill(Plot);
			G2.clip(Plot);
			if (mShowLegend && mFontManager != null)
			{
				G2.setFont(mFontManager.GetCustomFont(mStyleData.mLegendFont));
			}
			// Lines at -24, -18, -12, -6, 0 and +6 dB; steps of 6 from -30 are exact, so Level ==
			// 0 finds the 0 dB line.
			for (double Level = MIN_DB + 6; Level < MAX_DB; Level += 6)
			{
				int Y = (int)Math.round(cProcessingGraphBase.LevelToY(Level, MIN_DB, MAX_DB, Plot));
				G2.setColor(Level == 0 ? mStyleData.mLightGridColour : mStyleData.mDarkGridColour);
				G2.drawLine(Plot.x, Y, Plot.x + Plot.width, Y);
				if (mShowLegend)
				{
					G2.setColor(mStyleData.mLegendColour);
					G2.drawString(String.format("%+.0f", Level), Plot.x + mStyleData.mLegendXOffset + 2, Y + mStyleData.mLegendYOffset + 2);
				}
			}
			// Before Setup only the grid is drawn.
			if (mDriver == null)
			{
				return;
			}
			boolean BlockIn = mDriver.GetValue(IN_SWITCH) != 0;
			// The highest RTA band as a GEQ band; -1, or a band outside the GEQ, marks no bar.
			int PeakBand = (mPeakBandIsVisible && mMeteringRepeater != null) ? mMeteringRepeater.GetHighestRTABand() - mFirstRTABand : -1;
			// Each bar spans a sixth of an octave either side of its centre, less a pixel at each
			// side.
			double HalfBand = Math.pow(2.0, 1.0 / 6.0);
			for (int Band = 0; Band < mNumberOfBands; Band++)
			{
				double Centre = GetBandFrequency(Band);
				int Left = (int)Math.round(FrequencyToX(Centre / HalfBand, Plot)) + 1;
				int Right = (int)Math.round(FrequencyToX(Centre * HalfBand, Plot)) - 1;
				if (mMeteringRepeater != null)
				{
					// The louder of the left channel and the right, which follows a whole RTA
					// later.
					int Meter = Math.max(mMeteringRepeater.GetMeterValue(mFirstMeterParameter + Band),
							mMeteringRepeater.GetMeterValue(mFirstMeterParameter + RTA_BANDS + Band));
					// Meter values are read as 1/256 dB steps; below MIN_DB a bar is drawn at
					// MIN_DB.
					int Top = (int)Math.round(cProcessingGraphBase.LevelToY(Math.max(MIN_DB, Meter / 256.0), MIN_DB, MAX_DB, Plot));
					G2.setColor(cProcessingGraphBase.Translucent(Band == PeakBand ? PEAK_BAR_COLOUR : BAR_COLOUR, 110));
					G2.fillRect(Left, Top, Math.max(1, Right - Left), Plot.y + Plot.height - Top);
				}
				// Every third band is labelled, starting with the second.
				if (mShowLegend && Band % 3 == 1)
				{
					G2.setColor(mStyleData.mLegendColour);
					// %.3g keeps three figures, so 1000 Hz reads "1.00k" and 12600 Hz "12.6k".
					G2.drawString(Centre >= 1000 ? String.format("%.3gk", Centre / 1000) : String.format("%.0f", Centre), Left,
							Plot.y + Plot.height - mStyleData.mLegendXOffset - 2);
				}
			}
			Path2D.Double Curve = new Path2D.Double();
			// One response point per pixel column, Plot.width + 1 in all.
			for (int X = 0; X <= Plot.width; X++)
			{
				double Y = cProcessingGraphBase.LevelToY(GetResponse(XToFrequency(Plot.x + X, Plot)), MIN_DB, MAX_DB, Plot);
				if (X == 0)
				{
					Curve.moveTo(Plot.x, Y);
				}
				else
				{
					Curve.lineTo(Plot.x + X, Y);
				}
			}
			G2.setStroke(new BasicStroke(1.5f + mStyleData.mExtraCurveWidth));
			// The curve's colour follows whether IN_SWITCH is non-zero.
			G2.setColor(BlockIn ? ciLiveIdentity.GRAPH_LINE_IN_COLOR : ciLiveIdentity.GRAPH_LINE_OUT_COLOR);
			G2.draw(Curve);
		}
		finally
		{
			G2.dispose();
		}
	}

	/**
	 * Keeps the GEQ's values and redraws the graph on each tick while it is shown, as the RTA
	 * levels change.
	 */
	private class cDriver extends cNetObject
	{
		private final int[] mValues = new int[FIRST_BAND_GAIN - IN_SWITCH + mNumberOfBands];

		cDriver(cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
		{
			super(AHNet, ObjectName, FIRST_BAND_GAIN - IN_SWITCH + mNumberOfBands, true, TraceManager);
			for (int Band = 0; Band < mNumberOfBands; Band++)
			{
				// Gains start at 0x8000, the base of the gain words, so the curve starts flat.
				mValues[FIRST_BAND_GAIN - IN_SWITCH + Band] = 0x8000;
			}
		}

		int GetValue(int Parameter)
		{
			return mValues[Parameter - IN_SWITCH];
		}

		int GetGain(int Band)
		{
			return mValues[FIRST_BAND_GAIN - IN_SWITCH + Band];
		}

		@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
			int Index = Message.mMethod - IN_SWITCH;
			if (Index >= 0 && Index < mValues.length)
			{
				// A message under two bytes is read as one byte, a longer one as a word.
				mValues[Index] = (Message.GetLength() >= 2) ? Message.GetDataBufferUWORD(0) : Message.GetDataBufferUBYTE(0);
				repaint();
			}
			else
			{
				super.EntrypointMessage(Message);
			}
		}

		@Override
		protected void ActionTick()
		{
			// Repainted on each tick only while shown, so the RTA bars keep up.
			if (isShowing())
			{
				repaint();
			}
		}
	}
}
