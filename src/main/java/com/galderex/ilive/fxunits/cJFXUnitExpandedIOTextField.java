package com.galderex.ilive.fxunits;

import com.galderex.common.cThreadUtils;
import com.galderex.gui.cDeltaDocumentContCDrvBase;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUIRunTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.ilive.ciLiveManagerBase;
import com.galderex.ilive.iLiveManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A text field that picks an input or output of an FX unit with expanded inputs and outputs: the
 * FX IO index is the unit times IOS_PER_UNIT plus the input or output, shown as "FX 2 Out 5" (a
 * stereo pair as "Out 5-6"). Turned with a user control it steps over the units that have no
 * expanded IO; a unit without is shown as "---".
 */
public class cJFXUnitExpandedIOTextField extends cJTextFieldBase
{
	/**
	 * With eight IOs per unit, index 13 is unit 1, IO 6, and is shown as "FX 2 Out 6".
	 */
	public static final int				IOS_PER_UNIT	= 8;

	private final cFXIODocument			mDocument;
	private final cFXUnitIOModeMonitor	mIOModeMonitor;
	private final ChangeListener		mIOModeListener;

	/**
	 * @param Input whether the field picks FX unit inputs rather than outputs
	 * @param Stereo whether it picks pairs (even indexes)
	 */
	public cJFXUnitExpandedIOTextField(iLiveManager<?> LiveManager, String ObjectName, boolean Input, boolean Stereo, cFontManager FontManager)
	{
		this(LiveManager, ObjectName, Input, Stereo, FontManager, cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE, null);
	}

	/**
	 * @param LabelStyle the text colour, or null for that of Style
	 */
	public cJFXUnitExpandedIOTextField(iLiveManager<?> LiveManager, String ObjectName, boolean Input, boolean Stereo, cFontManager FontManager,
			eTextFieldStyle Style, cJLabel.eLabelStyle LabelStyle)
	{
		super("", 0, Style, FontManager);
		// This expects the manager to be a ciLiveManagerBase; any other iLiveManager throws
		// ClassCastException.
		mIOModeMonitor = ((ciLiveManagerBase<?>)LiveManager).GetFXUnitIOModeMonitor();
		// The monitor must be set before the document is made, because the document's constructor
		// calls UpdateModel, which reads it.
		mDocument = new cFXIODocument(LiveManager, ObjectName, Input, Stereo);
		setDocument(mDocument);
		if (LabelStyle != null)
		{
			setForeground(LabelStyle.mTextColor);
		}
		mIOModeListener = new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				mDocument.UpdateModel();
			}
		};
		// The listener is added here and removed in Destruct; until then the monitor's listener
		// list keeps this field reachable.
		mIOModeMonitor.AddChangeListener(mIOModeListener);
	}

	public int GetFXIOIndex()
	{
		return mDocument.GetValue();
	}

	public void SetFXIOIndex(final int Index)
	{
		// The value is set later rather than in this call, so a GetFXIOIndex right after may still
		// return the old index.
		cThreadUtils.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				mDocument.setValue(Index);
			}
		});
	}

	@Override
	public void Destruct()
	{
		mIOModeMonitor.RemoveChangeListener(mIOModeListener);
		super.Destruct();
	}

	/** The FX IO index and its text. */
	private class cFXIODocument extends cDeltaDocumentContCDrvBase
	{
		private final boolean	mInput;
		private final int		mStep;

		cFXIODocument(iLiveManager<?> LiveManager, String ObjectName, boolean Input, boolean Stereo)
		{
			// The range is 0 to 63 in mono and 0 to 62 in stereo, so a pair never runs past the
			// last output.
			super(LiveManager.GetAHNet(), ObjectName, 0, cFXUnitIOModeMonitor.NUMBER_OF_FX_UNITS * IOS_PER_UNIT - (Stereo ? 2 : 1), LiveManager.GetTraceManager());
			mInput = Input;
			mStep = Stereo ? 2 : 1;
			UpdateModel();
		}

		/** Steps Delta inputs or outputs (pairs when stereo) over the units with expanded IO. */
		@Override
		public void WriteControllerDelta(int Delta)
		{
			int Value = mValue;
			int Steps = Math.abs(Delta);
			// In stereo each step moves a whole pair; a Delta of 0 keeps the value and just sets
			// it again.
			int Direction = Integer.signum(Delta) * mStep;
			while (Steps > 0)
			{
				int Next = Value + Direction;
				// This skips every index of a unit without expanded IO: from 7, with unit 1 off
				// and unit 2 on, a step of +1 lands on 16.
				while (Next >= mMinimum && Next <= mMaximum && !mIOModeMonitor.IsExpandedIO(Next / IOS_PER_UNIT))
				{
					Next += Direction;
				}
				// Past either end, the remaining steps are dropped and the value stays at the last
				// index reached.
				if (Next < mMinimum || Next > mMaximum)
				{
					break;
				}
				Value = Next;
				Steps--;
			}
			setValue(Value);
		}

		@Override
		protected void UpdateModel()
		{
			int Value = mValue;
			int Unit = Value / IOS_PER_UNIT;
			final String Text;
			if (mIOModeMonitor == null || !mIOModeMonitor.IsExpandedIO(Unit))
			{
				Text = "---";
			}
			else
			{
				// IO counts from 1, so stereo index 12 is unit 1, IO 5, and is shown as "FX 2 Out
				// 5-6".
				int IO = Value % IOS_PER_UNIT + 1;
				Text = String.format("FX %d %s %s", Unit + 1, mInput ? "In" : "Out", (mStep == 2) ? IO + "-" + (IO + 1) : Integer.toString(IO));
			}
			// The text is worked out now from mValue, but the document edit is put off until
			// later.
			javax.swing.SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						// This replaces the whole text, so it works whatever the old length.
						replace(0, getLength(), Text, null);
					}
					catch (Exception Ex)
					{
						// a failed display update leaves the old text
					}
				}
			});
		}
	}
}
