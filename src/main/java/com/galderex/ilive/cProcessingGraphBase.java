package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.JPanel;

/**
 * A processing graph: a panel that draws a response from parameter values held in its net object.
 * The net object takes each value from the block's intermediate (or a control) through the links
 * its owner makes, and a value changed on the graph with the mouse is sent on to the linked objects
 * on the next tick.
 */
abstract class cProcessingGraphBase extends JPanel
{
	/** The frequency axis of the frequency graphs, in Hz. */
	static final double	MIN_FREQUENCY	= 20.0;
	static final double	MAX_FREQUENCY	= 20000.0;
	/**
	 * Grid lines fall at 2..9 times each decade from 20 Hz to 20 kHz.
	 */
	private static final double[] FREQUENCY_GRID = {20, 30, 40, 50, 60, 70, 80, 90, 100, 200, 300, 400, 500, 600, 700, 800, 900,
		1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000, 20000};

	protected final cGraphStyleData		mStyleData;
	protected final cFontManager		mFontManager;
	protected final cGraphNetObject		mNetObject;
	/** Whether the values can be changed with the mouse. */
	protected volatile boolean			mControllable;
	/** Whether the legend is drawn. */
	protected volatile boolean			mShowLegend;

	/**
	 * @param FirstParameter the net object's first parameter
	 * @param NumberOfParameters the parameters from FirstParameter on that the net object keeps
	 */
	cProcessingGraphBase(String ObjectName, cGraphStyleData StyleData, int FirstParameter, int NumberOfParameters, boolean Controllable,
			cAHNet AHNet, cFontManager FontManager, iTraceManager TraceManager)
	{
		// A null layout means any children are placed by hand.
		super(null);
		mStyleData = StyleData;
		mFontManager = FontManager;
		mControllable = Controllable;
		mNetObject = new cGraphNetObject(AHNet, ObjectName, FirstParameter, NumberOfParameters, TraceManager);
		setBackground(StyleData.mBackgroundColour);
	}

	/** The net object that holds the graph's values. */
	public cNetObject GetNetObject()
	{
		return mNetObject;
	}

	public String GetObjectName()
	{
		return mNetObject.GetObjectName();
	}

	public void SetRigidSize(Dimension Size)
	{
		cUtilityMethods.SetRigidSize(this, Size);
	}

	public void SetRigidSize(int Width, int Height)
	{
		cUtilityMethods.SetRigidSize(this, Width, Height);
	}

	public void Destruct()
	{
		mNetObject.Destruct();
	}

	/** The value of Parameter. */
	protected int GetValue(int Parameter)
	{
		return mNetObject.GetValue(Parameter);
	}

	/** Sets Parameter from the graph: shown at once and sent to the linked objects on the next tick. */
	protected void SetValueFromGraph(int Parameter, int Value)
	{
		// Repaints only when the value really changed.
		if (mNetObject.SetValue(Parameter, Value, true))
		{
			repaint();
		}
	}

	/**
	 * Called on the net object's thread for a value received on Parameter; stores it. A subclass
	 * answers for parameters that carry more than a value.
	 */
	protected void ValueReceived(int Parameter, cAHNetMessage Message)
	{
		// Two or more data bytes are read as a UWORD, and a single byte as a UBYTE. The value is
		// stored without Send, so a received value is not echoed back on the tick.
		int Value = (Message.GetLength() >= 2) ? Message.GetDataBufferUWORD(0) : Message.GetDataBufferUBYTE(0);
		mNetObject.SetValue(Parameter, Value, false);
	}

	/** The parameter a value changed on the graph goes out on; the same one unless a subclass says otherwise. */
	protected int GetOutputParameter(int Parameter)
	{
		return Parameter;
	}

	/** The area inside the border where the graph is drawn. */
	protected Rectangle GetPlotArea()
	{
		Insets In = getInsets();
		return new Rectangle(In.left, In.top, getWidth() - In.left - In.right, getHeight() - In.top - In.bottom);
	}

	/** The stroke of the curves. */
	protected Stroke GetCurveStroke()
	{
		return new BasicStroke(1.5f + mStyleData.mExtraCurveWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// Works on a copy, so the hints, clip and font set here do not reach the caller's
		// Graphics. The copy is disposed in the finally.
		Graphics2D G2 = (Graphics2D)g.create();
		try
		{
			G2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			Rectangle Plot = GetPlotArea();
			G2.setColor(mStyleData.mBackgroundColour);
			G2.fill(Plot);
			// The clip is set after the fill, so curves beyond the axis range are cut at the plot
			// edge.
			G2.clip(Plot);
			if (mShowLegend && mFontManager != null)
			{
				G2.setFont(mFontManager.GetCustomFont(mStyleData.mLegendFont));
			}
			PaintGraph(G2, Plot);
		}
		finally
		{
			G2.dispose();
		}
	}

	/** Draws the grid and curves inside Plot. */
	protected abstract void PaintGraph(Graphics2D G2, Rectangle Plot);

	// ---- frequency graphs ----

	/** The x of Frequency (Hz) on a logarithmic 20 Hz to 20 kHz axis across Plot. */
	static double FrequencyToX(double Frequency, Rectangle Plot)
	{
		// Frequency must be above 0. Here 20 Hz maps to Plot.x, 20 kHz to the right edge, and
		// about 632 Hz (sqrt(20 * 20000)) to the middle.
		return Plot.x + Plot.width * Math.log(Frequency / MIN_FREQUENCY) / Math.log(MAX_FREQUENCY / MIN_FREQUENCY);
	}

	static double XToFrequency(double X, Rectangle Plot)
	{
		return MIN_FREQUENCY * Math.pow(MAX_FREQUENCY / MIN_FREQUENCY, (X - Plot.x) / Plot.width);
	}

	/** The y of Level (dB) on a MinDb (bottom) to MaxDb (top) axis across Plot. */
	static double LevelToY(double Level, double MinDb, double MaxDb, Rectangle Plot)
	{
		// MaxDb == MinDb divides by zero. With -24..+24 dB on a plot 100 high, 0 dB sits at Plot.y
		// + 50.
		return Plot.y + Plot.height * (MaxDb - Level) / (MaxDb - MinDb);
	}

	static double YToLevel(double Y, double MinDb, double MaxDb, Rectangle Plot)
	{
		// This is the inverse of LevelToY.
		return MaxDb - (Y - Plot.y) * (MaxDb - MinDb) / Plot.height;
	}

	/** The frequency word (4 * 2^(word / 4608) Hz) nearest to Frequency. */
	static int FrequencyToWord(double Frequency)
	{
		// There are 4608 steps per octave. 20 Hz gives 10699, 1 kHz gives 36706 and 20 kHz gives
		// 56622.
		return (int)Math.round(4608.0 * Math.log(Frequency / 4.0) / Math.log(2.0));
	}

	/** The frequency of a frequency word in Hz. */
	static double WordToFrequency(int Word)
	{
		return cConvert.UWORDToFreq(Word);
	}

	/** The level of a 0x8000 based gain word in dB. */
	static double WordToDb(int Word)
	{
		return cConvert.UWORDToGain(Word) / 256.0;
	}

	/** The 0x8000 based gain word of Level (dB). */
	static int DbToWord(double Level)
	{
		// There are 256 steps per dB, and nothing clamps the result. +6 dB gives 0x8600 and -3.5
		// dB gives 0x7C80.
		return 0x8000 + (int)Math.round(Level * 256.0);
	}

	/** Draws the frequency grid (decades light, the rest dark) and level lines every DbStep dB, with their legend. */
	protected void PaintFrequencyGrid(Graphics2D G2, Rectangle Plot, double MinDb, double MaxDb, double DbStep)
	{
		for (double Frequency : FREQUENCY_GRID)
		{
			// An exact compare works because every grid entry is a whole number.
			boolean Decade = Frequency == 100 || Frequency == 1000 || Frequency == 10000;
			G2.setColor(Decade ? mStyleData.mLightGridColour : mStyleData.mDarkGridColour);
			int X = (int)Math.round(FrequencyToX(Frequency, Plot));
			G2.drawLine(X, Plot.y, X, Plot.y + Plot.height);
			if (mShowLegend && Decade)
			{
				G2.setColor(mStyleData.mLegendColour);
				// Labels read "100", "1k" and "10k".
				G2.drawString(Frequency >= 1000 ? ((int)(Frequency / 1000) + "k") : Integer.toString((int)Frequency), X + 2,
						Plot.y + Plot.height - mStyleData.mLegendXOffset - 2);
			}
		}
		PaintLevelLines(G2, Plot, MinDb, MaxDb, DbStep);
	}

	/** Draws horizontal lines every DbStep dB between MinDb and MaxDb (0 dB light), with their legend. */
	protected void PaintLevelLines(Graphics2D G2, Rectangle Plot, double MinDb, double MaxDb, double DbStep)
	{
		// DbStep must be above 0. Lines start at the first multiple of DbStep at or above MinDb:
		// MinDb -25 with step 6 gives -24, -18 and so on. The 0 dB line is lit only if the running
		// sum hits 0 exactly, which whole-number steps do.
		for (double Level = Math.ceil(MinDb / DbStep) * DbStep; Level <= MaxDb; Level += DbStep)
		{
			G2.setColor(Level == 0 ? mStyleData.mLightGridColour : mStyleData.mDarkGridColour);
			int Y = (int)Math.round(LevelToY(Level, MinDb, MaxDb, Plot));
			G2.drawLine(Plot.x, Y, Plot.x + Plot.width, Y);
			// Lines lying on the plot's edges get no label.
			if (mShowLegend && Level > MinDb && Level < MaxDb)
			{
				G2.setColor(mStyleData.mLegendColour);
				G2.drawString(String.format("%+.0f", Level), Plot.x + mStyleData.mLegendXOffset + 2, Y + mStyleData.mLegendYOffset + 2);
			}
		}
	}

	/** Draws horizontal and vertical lines every DbStep dB on a level in against level out graph, with their legend. */
	protected void PaintLevelGrid(Graphics2D G2, Rectangle Plot, double MinDb, double MaxDb, double DbStep)
	{
		for (double Level = Math.ceil(MinDb / DbStep) * DbStep; Level <= MaxDb; Level += DbStep)
		{
			G2.setColor(Level == 0 ? mStyleData.mLightGridColour : mStyleData.mDarkGridColour);
			// Vertical lines use the same MinDb..MaxDb scale left to right, so the in and out axes
			// match.
			int X = (int)Math.round(Plot.x + Plot.width * (Level - MinDb) / (MaxDb - MinDb));
			G2.drawLine(X, Plot.y, X, Plot.y + Plot.height);
		}
		PaintLevelLines(G2, Plot, MinDb, MaxDb, DbStep);
	}

	/** A colour like Colour with the given alpha. */
	static Color Translucent(Color Colour, int Alpha)
	{
		// Alpha must be 0..255, or the Color constructor throws.
		return new Color(Colour.getRed(), Colour.getGreen(), Colour.getBlue(), Alpha);
	}

	/**
	 * The graph's net object: keeps a value for each of its parameters, takes values received from
	 * the linked objects, answers a newly linked object with the value, and sends the values
	 * changed on the graph on its tick.
	 */
	class cGraphNetObject extends cNetObject
	{
		private final int		mFirstParameter;
		private final int[]		mValues;
		private final boolean[]	mChanged;

		cGraphNetObject(cAHNet AHNet, String ObjectName, int FirstParameter, int NumberOfParameters, iTraceManager TraceManager)
		{
			super(AHNet, ObjectName, NumberOfParameters, true, TraceManager);
			mFirstParameter = FirstParameter;
			mValues = new int[NumberOfParameters];
			mChanged = new boolean[NumberOfParameters];
		}

		cAHNet GetAHNet()
		{
			return mAHNet;
		}

		boolean HasParameter(int Parameter)
		{
			return Parameter >= mFirstParameter && Parameter < mFirstParameter + mValues.length;
		}

		synchronized int GetValue(int Parameter)
		{
			// Parameter must pass HasParameter, or the array index is out of range.
			return mValues[Parameter - mFirstParameter];
		}

		/**
		 * Stores Value; with Send it goes to the linked objects on the next tick.
		 * @return whether the value changed
		 */
		synchronized boolean SetValue(int Parameter, int Value, boolean Send)
		{
			int Index = Parameter - mFirstParameter;
			if (mValues[Index] == Value)
			{
				return false;
			}
			mValues[Index] = Value;
			// The flag is OR-ed in, so a received value (Send false) arriving before the tick does
			// not cancel a pending send. The tick then sends the latest stored value.
			mChanged[Index] |= Send;
			return true;
		}

		@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
			if (HasParameter(Message.mMethod))
			{
				ValueReceived(Message.mMethod, Message);
				repaint();
			}
			else
			{
				super.EntrypointMessage(Message);
			}
		}

		@Override
		protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
		{
			// Links are made on the output parameter, so it is mapped back to the stored one. When
			// no parameter maps to it, the number is kept as is and HasParameter decides.
			int Parameter = ToParameter(SourceMethod);
			if (!HasParameter(Parameter))
			{
				super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
				return;
			}
			mMessage.mConnectionId = ConnectionId;
			mMessage.mDestination = DestinationHandle;
			mMessage.mMethod = DestinationMethod;
			mMessage.SetLength(2);
			// A newly linked object always gets the value as a two-byte WORD.
			mMessage.SetDataBufferWORD(GetValue(Parameter), 0);
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
		}

		/** The parameter whose value goes out on OutputParameter. */
		private int ToParameter(int OutputParameter)
		{
			// If two parameters share an output parameter, the first one wins.
			for (int Parameter = mFirstParameter; Parameter < mFirstParameter + mValues.length; Parameter++)
			{
				if (GetOutputParameter(Parameter) == OutputParameter)
				{
					return Parameter;
				}
			}
			return OutputParameter;
		}

		@Override
		protected void ActionTick()
		{
			for (int Index = 0; Index < mValues.length; Index++)
			{
				int Value;
				// The flag is read and cleared under the lock, and the message is sent outside it.
				// A change made after the clear sets the flag again and goes out on the next tick.
				synchronized (this)
				{
					if (!mChanged[Index])
					{
						continue;
					}
					mChanged[Index] = false;
					Value = mValues[Index];
				}
				mMessage.mConnectionId = 0xFFFF;
				mMessage.mDestination = 0xFFFF;
				// The value goes out on the output parameter, which may differ from the parameter
				// it is stored under.
				mMessage.mMethod = GetOutputParameter(mFirstParameter + Index);
				mMessage.SetLength(2);
				mMessage.SetDataBufferWORD(Value, 0);
				InformOtherObjects(mMessage);
			}
		}
	}
}
