package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.ilive.cPEQIntMess.ePEQDynamicParamType;
import com.galderex.ilive.cPEQIntMess.eParametricEqType;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;

/**
 * The frequency response graph of a parametric EQ, a high pass filter or a side chain filter. It
 * computes each band's response from its analogue (s-plane) second order prototype with the band's
 * type, gain, frequency and width, and draws the bands and their sum. Its net object has the
 * layout of a cPEQIntMess intermediate with as many bands as the mode: the in switch, then for each
 * ePEQDynamicParamType a block of one parameter per band. ConnectToIntermediate links it to an
 * intermediate; dragging a band's point sets its frequency and gain, and the mouse wheel its width.
 */
public class cSPlaneParametricWidget extends cProcessingGraphBase
{
	/** What the graph shows: the band count and the bands whose filter type is fixed. */
	public enum ePEQModes
	{
		/**
		 * The band count of a mode is the number of entries after the dB range: 4, 5 (high pass
		 * then four PEQ bands), 1 and 2.
		 */
		FOUR_BAND_PEQ				(-18, 18, null, null, null, null),
		FOUR_BAND_PEQ_WITH_HPF		(-18, 18, eParametricEqType.PEQ_HPASS, null, null, null, null),
		HPF_FILTER					(-30, 6, eParametricEqType.PEQ_HPASS),
		TWO_BAND_SIDECHAIN_FILTER	(-30, 6, eParametricEqType.PEQ_HPASS, eParametricEqType.PEQ_LPASS);

		final double				mMinDb;
		final double				mMaxDb;
		/** For each band its fixed type, or null for a band whose type is a parameter. */
		final eParametricEqType[]	mFixedTypes;

		private ePEQModes(double MinDb, double MaxDb, eParametricEqType... FixedTypes)
		{
			mMinDb = MinDb;
			mMaxDb = MaxDb;
			mFixedTypes = FixedTypes;
		}
	}

	/** The shelves' and pass filters' Q (Butterworth). */
	private static final double	FIXED_Q			= Math.sqrt(0.5);
	/** The band width of each 256 steps of a width word in octaves, as the width text fields show it. */
	private static final double[] WIDTH_OCTAVES	= {1.4, 1.2, 1.1, 1.0, 0.95, 0.9, 0.85, 0.8, 0.75, 2.0 / 3.0, 0.55, 0.45, 1.0 / 3.0, 0.25, 1.0 / 6.0, 1.0 / 9.0};
	/**
	 * Gain words are 0x8000 based in 1/256 dB: 32768 - 28928 = 3840 = 15 * 256, so dragging is
	 * held to -15..+15 dB whatever the mode's dB range.
	 */
	private static final int	MIN_GAIN_WORD	= 28928;
	private static final int	MAX_GAIN_WORD	= 36608;
	/**
	 * 3968 = 15.5 * 256, past the last WIDTH_OCTAVES entry; WidthToQ treats every word from 15 *
	 * 256 up as the last entry.
	 */
	private static final int	MAX_WIDTH_WORD	= 3968;
	/**
	 * With 4 * 2^(word / 4608) Hz, 10699 gives 20 Hz and 56622 gives 20 kHz; these are each band's
	 * drag range until ValueReceived gets one.
	 */
	private static final int	MIN_FREQUENCY_WORD	= 10699;
	private static final int	MAX_FREQUENCY_WORD	= 56622;
	private static final Color[] PEQ_BAND_COLOURS = {new Color(255, 80, 80), new Color(80, 220, 80), new Color(80, 140, 255), new Color(230, 80, 230)};
	private static final int	HANDLE_RADIUS	= 5;

	private final ePEQModes		mMode;
	private final int			mNumberOfBands;
	private final Color[]		mBandColours;
	private final int[]			mRangeLower;
	private final int[]			mRangeUpper;
	private volatile boolean	mFillSeparateCurves;
	/** The band being dragged, -1 for none; the band the wheel changes, -1 for none. */
	private int					mDragBand = -1;
	private int					mWheelBand = -1;

	public cSPlaneParametricWidget(String ObjectName, ePEQModes Mode, cGraphStyleData StyleData, cAHNet AHNet, cFontManager FontManager,
			iTraceManager TraceManager)
	{
		// The net object holds the parameters from the in switch up to the first band parameter,
		// then one block of mNumberOfBands parameters per ePEQDynamicParamType.
		super(ObjectName, StyleData, cPEQIntMess.IN_SWITCH, cPEQIntMess.FIRST_BAND_PARAMETER - cPEQIntMess.IN_SWITCH
				+ Mode.mFixedTypes.length * ePEQDynamicParamType.values().length, true, AHNet, FontManager, TraceManager);
		mMode = Mode;
		mNumberOfBands = Mode.mFixedTypes.length;
		mBandColours = new Color[mNumberOfBands];
		mRangeLower = new int[mNumberOfBands];
		mRangeUpper = new int[mNumberOfBands];
		mShowLegend = true;
		int PEQBand = 0;
		for (int Band = 0; Band < mNumberOfBands; Band++)
		{
			eParametricEqType Fixed = Mode.mFixedTypes[Band];
			mRangeLower[Band] = MIN_FREQUENCY_WORD;
			mRangeUpper[Band] = MAX_FREQUENCY_WORD;
			// 0x8000 is 0 dB; a width of 3 * 256 is WIDTH_OCTAVES[3], one octave, a Q of about
			// 1.41.
			mNetObject.SetValue(GetParameter(ePEQDynamicParamType.GAIN, Band), 0x8000, false);
			mNetObject.SetValue(GetParameter(ePEQDynamicParamType.WIDTH, Band), 3 * 256, false);
			if (Fixed == eParametricEqType.PEQ_HPASS)
			{
				mBandColours[Band] = ciLiveIdentity.PEQ_HPF_GRAPH_LINE_IN_COLOR;
				mNetObject.SetValue(GetParameter(ePEQDynamicParamType.FREQUENCY, Band), FrequencyToWord(50), false);
			}
			else if (Fixed == eParametricEqType.PEQ_LPASS)
			{
				mBandColours[Band] = ciLiveIdentity.PEQ_HPF_GRAPH_LINE_IN_COLOR;
				mNetObject.SetValue(GetParameter(ePEQDynamicParamType.FREQUENCY, Band), FrequencyToWord(12000), false);
			}
			else
			{
				// the PEQ bands start at 100 Hz, two octaves apart
				mBandColours[Band] = PEQ_BAND_COLOURS[PEQBand % PEQ_BAND_COLOURS.length];
				// PEQBand 0 to 3 gives 100, 400, 1600 and 6400 Hz.
				mNetObject.SetValue(GetParameter(ePEQDynamicParamType.FREQUENCY, Band), FrequencyToWord(100 * Math.pow(4, PEQBand)), false);
				// The first PEQ band is a low shelf, the fourth a high shelf, the others bells.
				eParametricEqType Type = (PEQBand == 0) ? eParametricEqType.PEQ_LFSHELF : (PEQBand == 3) ? eParametricEqType.PEQ_HFSHELF : eParametricEqType.PEQ_BELL;
				mNetObject.SetValue(GetParameter(ePEQDynamicParamType.TYPE, Band), Type.ordinal(), false);
				PEQBand++;
			}
		}
		mNetObject.SetValue(cPEQIntMess.IN_SWITCH, 1, false);
		cMouseHandler MouseHandler = new cMouseHandler();
		addMouseListener(MouseHandler);
		addMouseMotionListener(MouseHandler);
		addMouseWheelListener(MouseHandler);
	}

	/**
	 * Links (or with RemoveLinks unlinks) bands of the intermediate IntermediateName to bands of
	 * this graph, both ways, syncing the graph to the intermediate.
	 * @param FirstParameter the intermediate's first band parameter
	 * @param FirstIntermediateBand the intermediate's first band to link
	 * @param FirstGraphBand the graph band it goes to
	 * @param NumberOfBands how many bands to link
	 * @param IntermediateBands the intermediate's number of bands (the size of its blocks)
	 * @param InSwitchParameter the intermediate's in switch, 0 for none
	 */
	public void ConnectToIntermediate(String IntermediateName, int FirstParameter, int FirstIntermediateBand, int FirstGraphBand, int NumberOfBands,
			int IntermediateBands, int InSwitchParameter, int RemoveLinks)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = IntermediateName;
		Command.mDestinationPath = GetObjectName();
		Command.mRemoveLink = RemoveLinks;
		Command.mSyncToSource = 0xFF;
		cAHNet AHNet = mNetObject.GetAHNet();
		// 0 means the intermediate has no in switch and none is linked.
		if (InSwitchParameter != 0)
		{
			Command.mSourceParameter = InSwitchParameter;
			Command.mDestinationParameter = cPEQIntMess.IN_SWITCH;
			AHNet.GetSystemBuilder().AddLinkCommandToList(Command, false);
		}
		for (int Band = 0; Band < NumberOfBands; Band++)
		{
			int GraphBand = FirstGraphBand + Band;
			// FirstGraphBand + NumberOfBands must not pass mNumberOfBands, or this index throws.
			boolean FixedType = mMode.mFixedTypes[GraphBand] != null;
			for (ePEQDynamicParamType Type : ePEQDynamicParamType.values())
			{
				// GAIN_RANGE is never linked; a band with a fixed type links only its frequency
				// and frequency range.
				if (Type == ePEQDynamicParamType.GAIN_RANGE || (FixedType && Type != ePEQDynamicParamType.FREQUENCY && Type != ePEQDynamicParamType.FREQUENCY_RANGE))
				{
					continue;
				}
				// The intermediate has one block of IntermediateBands parameters per type. With
				// IntermediateBands 4, type ordinal 2 and band 1, this is FirstParameter + 8 +
				// FirstIntermediateBand + 1.
				Command.mSourceParameter = FirstParameter + IntermediateBands * Type.ordinal() + FirstIntermediateBand + Band;
				Command.mDestinationParameter = GetParameter(Type, GraphBand);
				AHNet.GetSystemBuilder().AddLinkCommandToList(Command, Type != ePEQDynamicParamType.FREQUENCY_RANGE);
			}
		}
	}

	public void SetFillSeparateCurves(boolean Fill)
	{
		mFillSeparateCurves = Fill;
		repaint();
	}

	/** Whether the bands can be changed with the mouse. */
	public void SetGraphControllableEQ(boolean Controllable)
	{
		mControllable = Controllable;
	}

	public Color GetBandColour(int Band)
	{
		return mBandColours[Band];
	}

	public void SetBandColour(int Band, Color Colour)
	{
		mBandColours[Band] = Colour;
		repaint();
	}

	/** The graph's parameter of kind Type for Band. */
	private int GetParameter(ePEQDynamicParamType Type, int Band)
	{
		// With 5 bands, type ordinal 2 and band 1 this is FIRST_BAND_PARAMETER + 11.
		return cPEQIntMess.FIRST_BAND_PARAMETER + mNumberOfBands * Type.ordinal() + Band;
	}

	private int GetBandValue(ePEQDynamicParamType Type, int Band)
	{
		return GetValue(GetParameter(Type, Band));
	}

	/** The filter type of Band: fixed by the mode or its type parameter. */
	eParametricEqType GetBandType(int Band)
	{
		eParametricEqType Fixed = mMode.mFixedTypes[Band];
		if (Fixed != null)
		{
			return Fixed;
		}
		int Type = GetBandValue(ePEQDynamicParamType.TYPE, Band);
		// A type value past the enum's end is drawn as a bell.
		return (Type < eParametricEqType.values().length) ? eParametricEqType.values()[Type] : eParametricEqType.PEQ_BELL;
	}

	@Override
	protected void ValueReceived(int Parameter, cAHNetMessage Message)
	{
		int Index = Parameter - cPEQIntMess.FIRST_BAND_PARAMETER;
		// A frequency range value is two unsigned words, lower at offset 0 and upper at 2. It is
		// kept only when Upper > Lower, and it never reaches the base class.
		if (Index >= 0 && Index / mNumberOfBands == ePEQDynamicParamType.FREQUENCY_RANGE.ordinal())
		{
			int Lower = Message.GetDataBufferUWORD(0);
			int Upper = Message.GetDataBufferUWORD(2);
			if (Upper > Lower)
			{
				mRangeLower[Index % mNumberOfBands] = Lower;
				mRangeUpper[Index % mNumberOfBands] = Upper;
			}
			return;
		}
		super.ValueReceived(Parameter, Message);
	}

	/** The level in dB that all bands give together at Frequency (Hz). */
	double GetResponse(double Frequency)
	{
		// The bands are in series, so their dB levels add.
		double Level = 0.0;
		for (int Band = 0; Band < mNumberOfBands; Band++)
		{
			Level += GetBandResponse(Band, Frequency);
		}
		return Level;
	}

	/** The level in dB that Band gives at Frequency (Hz). */
	double GetBandResponse(int Band, double Frequency)
	{
		return GetBandResponse(GetBandType(Band), GetBandValue(ePEQDynamicParamType.GAIN, Band), GetBandValue(ePEQDynamicParamType.FREQUENCY, Band),
				GetBandValue(ePEQDynamicParamType.WIDTH, Band), Frequency);
	}

	/**
	 * The level in dB that a band gives at Frequency (Hz): |H(jw)| of its second order s-plane
	 * prototype, with w the frequency over the band's. A bell has gain G at its frequency and a Q
	 * from its width; the shelves have gain G below (low) or above (high) their frequency; the pass
	 * filters are Butterworth, 3 dB down at their frequency.
	 * @param GainWord the gain, 0x8000 based in 1/256 dB
	 * @param FrequencyWord the frequency, 4 * 2^(word / 4608) Hz
	 * @param WidthWord the width, 256 steps per WIDTH_OCTAVES entry
	 */
	static double GetBandResponse(eParametricEqType Type, int GainWord, int FrequencyWord, int WidthWord, double Frequency)
	{
		double W = Frequency / WordToFrequency(FrequencyWord);
		// At W = 1 a bell's |H|^2 is A^4, so A = 10^(dB / 40) makes the peak exactly the set gain:
		// 40 * log10(A) = dB.
		double A = Math.pow(10.0, WordToDb(GainWord) / 40.0);
		double RootA = Math.sqrt(A);
		// H(s) = (B2 s^2 + B1 s + B0) / (A2 s^2 + A1 s + A0)
		double B2, B1, B0, A2, A1, A0;
		switch (Type)
		{
			case PEQ_BELL:
				double Q = WidthToQ(WidthWord);
				B2 = 1; B1 = A / Q; B0 = 1;
				A2 = 1; A1 = 1 / (A * Q); A0 = 1;
				break;
			case PEQ_LFSHELF:
				// At W = 0 the low shelf is B0 / A0 = A^2, the gain; as W grows it tends to B2 /
				// A2 = 1, 0 dB. The high shelf is the mirror.
				B2 = A; B1 = A * RootA / FIXED_Q; B0 = A * A;
				A2 = A; A1 = RootA / FIXED_Q; A0 = 1;
				break;
			case PEQ_HFSHELF:
				B2 = A * A; B1 = A * RootA / FIXED_Q; B0 = A;
				A2 = 1; A1 = RootA / FIXED_Q; A0 = A;
				break;
			case PEQ_HPASS:
				B2 = 1; B1 = 0; B0 = 0;
				// At W = 1 this is 1 / (1 / FIXED_Q)^2 = 0.5, -3 dB.
				A2 = 1; A1 = 1 / FIXED_Q; A0 = 1;
				break;
			default:
				// The low pass, and any other type, takes this branch.
				B2 = 0; B1 = 0; B0 = 1;
				A2 = 1; A1 = 1 / FIXED_Q; A0 = 1;
				break;
		}
		double NumReal = B0 - B2 * W * W;
		double NumImag = B1 * W;
		double DenReal = A0 - A2 * W * W;
		double DenImag = A1 * W;
		double Magnitude2 = (NumReal * NumReal + NumImag * NumImag) / (DenReal * DenReal + DenImag * DenImag);
		// Floored at 1e-12 (-120 dB) so a zero magnitude, such as a high pass at 0 Hz, does not
		// give log10(0).
		return 10.0 * Math.log10(Math.max(Magnitude2, 1e-12));
	}

	/** The Q of a bell of the width WidthWord: a band width of N octaves gives Q = 2^(N/2) / (2^N - 1). */
	static double WidthToQ(int WidthWord)
	{
		// The step is held to 0..15 and interpolated between entries: word 3 * 256 + 128 gives
		// 0.975 octaves.
		double Step = Math.max(0.0, Math.min(WidthWord / 256.0, WIDTH_OCTAVES.length - 1));
		int Index = (int)Math.floor(Step);
		double Octaves = (Index >= WIDTH_OCTAVES.length - 1) ? WIDTH_OCTAVES[Index]
				: WIDTH_OCTAVES[Index] + (WIDTH_OCTAVES[Index + 1] - WIDTH_OCTAVES[Index]) * (Step - Index);
		double Ratio = Math.pow(2.0, Octaves);
		// One octave: Ratio 2, Q = 1.414 / 1 = 1.414.
		return Math.sqrt(Ratio) / (Ratio - 1.0);
	}

	private static boolean HasGain(eParametricEqType Type)
	{
		return Type != eParametricEqType.PEQ_HPASS && Type != eParametricEqType.PEQ_LPASS;
	}

	@Override
	protected void PaintGraph(Graphics2D G2, Rectangle Plot)
	{
		double MinDb = mMode.mMinDb;
		double MaxDb = mMode.mMaxDb;
		PaintFrequencyGrid(G2, Plot, MinDb, MaxDb, 6.0);
		double ZeroY = LevelToY(0, MinDb, MaxDb, Plot);
		G2.setStroke(GetCurveStroke());
		// With one band the total is that band's curve, so it is not drawn twice.
		if (mNumberOfBands > 1)
		{
			for (int Band = 0; Band < mNumberOfBands; Band++)
			{
				Path2D.Double Curve = new Path2D.Double();
				// Plot.width + 1 points, so both edges of the plot are reached.
				for (int X = 0; X <= Plot.width; X++)
				{
					double Y = LevelToY(GetBandResponse(Band, XToFrequency(Plot.x + X, Plot)), MinDb, MaxDb, Plot);
					if (X == 0)
					{
						Curve.moveTo(Plot.x, Y);
					}
					else
					{
						Curve.lineTo(Plot.x + X, Y);
					}
				}
				if (mFillSeparateCurves)
				{
					// Filled down to the 0 dB line, not to the bottom of the plot.
					Path2D.Double Area = new Path2D.Double(Curve);
					Area.lineTo(Plot.x + Plot.width, ZeroY);
					Area.lineTo(Plot.x, ZeroY);
					Area.closePath();
					G2.setColor(Translucent(mBandColours[Band], 70));
					G2.fill(Area);
				}
				G2.setColor(Translucent(mBandColours[Band], 160));
				G2.draw(Curve);
			}
		}
		Path2D.Double Total = new Path2D.Double();
		for (int X = 0; X <= Plot.width; X++)
		{
			double Y = LevelToY(GetResponse(XToFrequency(Plot.x + X, Plot)), MinDb, MaxDb, Plot);
			if (X == 0)
			{
				Total.moveTo(Plot.x, Y);
			}
			else
			{
				Total.lineTo(Plot.x + X, Y);
			}
		}
		if (mStyleData.mShadeResponse != 0)
		{
			Path2D.Double Area = new Path2D.Double(Total);
			Area.lineTo(Plot.x + Plot.width, ZeroY);
			Area.lineTo(Plot.x, ZeroY);
			Area.closePath();
			G2.setColor(Translucent(ciLiveIdentity.GRAPH_LINE_OUT_COLOR, 50));
			G2.fill(Area);
		}
		if (mNumberOfBands == 1)
		{
			G2.setColor(GetValue(cPEQIntMess.IN_SWITCH) != 0 ? mBandColours[0] : ciLiveIdentity.PEQ_HPF_GRAPH_LINE_OUT_COLOR);
		}
		else
		{
			G2.setColor(GetValue(cPEQIntMess.IN_SWITCH) != 0 ? ciLiveIdentity.GRAPH_LINE_IN_COLOR : ciLiveIdentity.GRAPH_LINE_OUT_COLOR);
		}
		G2.draw(Total);
		if (mControllable)
		{
			for (int Band = 0; Band < mNumberOfBands; Band++)
			{
				double HandleX = GetHandleX(Band, Plot);
				double HandleY = GetHandleY(Band, Plot);
				G2.setColor(mBandColours[Band]);
				G2.fill(new Ellipse2D.Double(HandleX - HANDLE_RADIUS, HandleY - HANDLE_RADIUS, 2 * HANDLE_RADIUS, 2 * HANDLE_RADIUS));
			}
		}
	}

	private double GetHandleX(int Band, Rectangle Plot)
	{
		return FrequencyToX(WordToFrequency(GetBandValue(ePEQDynamicParamType.FREQUENCY, Band)), Plot);
	}

	/** A gain band's point is at its gain, a pass filter's on its curve. */
	private double GetHandleY(int Band, Rectangle Plot)
	{
		// For these Butterworth filters the point on the curve is -3 dB.
		double Level = HasGain(GetBandType(Band)) ? WordToDb(GetBandValue(ePEQDynamicParamType.GAIN, Band))
				: GetBandResponse(Band, WordToFrequency(GetBandValue(ePEQDynamicParamType.FREQUENCY, Band)));
		return LevelToY(Level, mMode.mMinDb, mMode.mMaxDb, Plot);
	}

	/**
	 * Picks the band whose point is under the mouse, drags its frequency (within the band's range)
	 * and gain, and turns its width with the wheel.
	 */
	private class cMouseHandler extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			mDragBand = -1;
			if (!mControllable)
			{
				return;
			}
			Rectangle Plot = GetPlotArea();
			// A press picks only points within 15 px; with <= a later band at the same distance
			// wins.
			double Nearest = 3 * HANDLE_RADIUS;
			for (int Band = 0; Band < mNumberOfBands; Band++)
			{
				double Distance = Math.hypot(e.getX() - GetHandleX(Band, Plot), e.getY() - GetHandleY(Band, Plot));
				if (Distance <= Nearest)
				{
					Nearest = Distance;
					mDragBand = Band;
				}
			}
			if (mDragBand >= 0)
			{
				// The wheel keeps acting on the last picked band after release; a press away from
				// every point leaves it unchanged.
				mWheelBand = mDragBand;
			}
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			mDragBand = -1;
		}

		@Override
		public void mouseDragged(MouseEvent e)
		{
			if (mDragBand < 0 || !mControllable)
			{
				return;
			}
			Rectangle Plot = GetPlotArea();
			int Frequency = FrequencyToWord(XToFrequency(e.getX(), Plot));
			// Held to the band's range from ValueReceived, by default 20 Hz..20 kHz.
			Frequency = Math.max(mRangeLower[mDragBand], Math.min(mRangeUpper[mDragBand], Frequency));
			SetValueFromGraph(GetParameter(ePEQDynamicParamType.FREQUENCY, mDragBand), Frequency);
			if (HasGain(GetBandType(mDragBand)))
			{
				int Gain = DbToWord(YToLevel(e.getY(), mMode.mMinDb, mMode.mMaxDb, Plot));
				SetValueFromGraph(GetParameter(ePEQDynamicParamType.GAIN, mDragBand), Math.max(MIN_GAIN_WORD, Math.min(MAX_GAIN_WORD, Gain)));
			}
		}

		@Override
		public void mouseWheelMoved(MouseWheelEvent e)
		{
			// Only bells have a width to change.
			if (mWheelBand < 0 || !mControllable || GetBandType(mWheelBand) != eParametricEqType.PEQ_BELL)
			{
				return;
			}
			// One wheel notch moves one WIDTH_OCTAVES entry; a higher word is fewer octaves, a
			// narrower bell.
			int Width = GetBandValue(ePEQDynamicParamType.WIDTH, mWheelBand) + 256 * e.getWheelRotation();
			SetValueFromGraph(GetParameter(ePEQDynamicParamType.WIDTH, mWheelBand), Math.max(0, Math.min(MAX_WIDTH_WORD, Width)));
		}
	}
}
