package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cContCntrWithDeltaNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iContinuousController;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.common.cThreadUtils;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Selection model that also drives a networked continuous controller: the selected list index is
 * the controller value, kept between MIN and the last index of the data model.
 */
public class cDefaultListBoxModelContinuousControllerDeltaDrv implements iContinuousControllerDeltaDriver, iListSelectionModel
{
	/**
	 * The data model listener.
	 */
	public class cListModelChangeAdapter implements ListDataListener
	{
		/**
		 * Interval added.
		 *
		 * @param IntervalAddedEvent the interval added event
		 */
		@Override
		public void intervalAdded(ListDataEvent IntervalAddedEvent)
		{
			final ListDataEvent fListDataEvent = IntervalAddedEvent;
			// List changes re-derive the maximum and push the new range to the audio object, so
			// the work is done on the event dispatch thread or queued to it.
			if (SwingUtilities.isEventDispatchThread())
			{
				// The length passed is index0 + 1 - index1, which is zero or negative for a normal
				// added interval; insertIndexInterval ignores its arguments, so only SetMaxMin has
				// an effect.
				insertIndexInterval(fListDataEvent.getIndex0(), fListDataEvent.getIndex0()+1-fListDataEvent.getIndex1(), false);
				SetMaxMin();
			}
			else
			{
				cThreadUtils.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						insertIndexInterval(fListDataEvent.getIndex0(), fListDataEvent.getIndex0()+1-fListDataEvent.getIndex1(), false);
						SetMaxMin();
					}
				});
			}
		}

		/**
		 * Interval removed.
		 *
		 * @param IntervalRemovedEvent the interval removed event
		 */
		@Override
		public void intervalRemoved(ListDataEvent IntervalRemovedEvent)
		{
			final ListDataEvent fListDataEvent = IntervalRemovedEvent;
			if (SwingUtilities.isEventDispatchThread())
			{
				// removeIndexInterval does nothing here; the following SetMaxMin shrinks the
				// range.
				removeIndexInterval(fListDataEvent.getIndex0(), fListDataEvent.getIndex1());
				SetMaxMin();
			}
			else
			{
				cThreadUtils.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						removeIndexInterval(fListDataEvent.getIndex0(), fListDataEvent.getIndex1());
						SetMaxMin();
					}
				});
			}
		}

		/**
		 * Contents changed.
		 *
		 * @param ContentsChangedEvent the contents changed event
		 */
		@Override
		public void contentsChanged(ListDataEvent ContentsChangedEvent)
		{
			SetMaxMin();
		}
	}

	// Fixed parameter values
	private static final int MIN = 0;
	/**
	 * With zero items the maximum falls back to 0, so the range is 0..0 and deltas are ignored.
	 */
	private static final int MAX_DEFAULT = 0;

	private int mMaximum = MAX_DEFAULT;
	/**
	 * Volatile because GetSelectedIndex and the selection getters read it without the lock.
	 */
	private volatile int mValue;
	/**
	 * True after clearSelection; the index in mValue is kept but reported as no selection (-1)
	 * until a value is written again.
	 */
	private volatile boolean mClearedSelection;
	private static final int DELTA_RANGE = 256;
	private static final int MAX_STEP = 10;
	/**
	 * Accumulated sub-step delta for small ranges; carries the remainder between calls and keeps
	 * its sign.
	 */
	private int mCurrentSignedDelta;
	private final cAHNet mAHNet;
	private final iTraceManager mTraceManager;
	private cNetObject mAudioObject;
	private cListModelChangeAdapter mListModelListener;
	private DefaultListModel mDataModel;

	private EventListenerList listenerList = new EventListenerList();

	/**
	 * Instantiates a new default list box model continuous controller drv.
	 *
	 * @param Model the model
	 * @param AHNet the ah net
	 * @param ObjectName the object name
	 * @param TraceManager the trace manager
	 */
	public cDefaultListBoxModelContinuousControllerDeltaDrv(DefaultListModel Model, 
			cAHNet AHNet,
			String ObjectName,
			iTraceManager TraceManager)
	{
		mValue = MIN;
		mDataModel = Model;
		mAHNet = AHNet;
		mTraceManager = TraceManager;

		if (mDataModel == null)
		{
			mListModelListener = null;
			mMaximum = MAX_DEFAULT;
		}
		else
		{
			// An empty model gives -1 here, which is raised to MAX_DEFAULT.
			mMaximum = mDataModel.size() - 1;
			if (mMaximum < 0)
				mMaximum = MAX_DEFAULT;
			// Add a listener
			mListModelListener = new cListModelChangeAdapter();
			// The listener stays registered until Destruct, which removes it again.
			mDataModel.addListDataListener(mListModelListener);
		}

		// Create the audio object
		mAudioObject = new cContCntrWithDeltaNetObject(mAHNet, ObjectName, this, mTraceManager);
	}

	/**
	 * Destruct.
	 */
	@Override
	public void Destruct() 
	{
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
		if (mDataModel != null)
		{
			// Listener is removed before the reference is dropped so the model no longer calls
			// back into this object.
			mDataModel.removeListDataListener(mListModelListener);
			mDataModel = null;
			mListModelListener = null;
		}
	}

	/**
	 * Write controller value.
	 *
	 * @param Value the value
	 * @return the int
	 */
	@Override
	public int WriteControllerValue(int Value)
	{
		boolean Update;
		int Return;
		// Clamp and read-back happen under one lock so the returned value is the one just stored;
		// listeners are fired outside the lock.
		synchronized (this)
		{
			Update = UpdateValue(Value);
			Return = ReadControllerValue();
		}
		if (Update)
			FireListSelectionListener();
		return Return;
	}

	/**
	 * Update value.
	 *
	 * @param Value the value
	 * @return true, if successful
	 */
	private synchronized boolean UpdateValue(int Value)
	{
		// Bound the value to be within the bounds
		if (Value > mMaximum)
			Value = mMaximum;
		else if (Value < MIN)
			Value = MIN;
		// Value is clamped first, so writing 99 to a 5-item list stores 4.
		if (Value != mValue)
		{
			mClearedSelection = false;
			mValue = Value;
			return true;
		}
		// Rewriting the current index after a clear still counts as a change, so the selection
		// reappears and listeners are told.
		if (mClearedSelection)
		{
			mClearedSelection = false;
			return true;
		}
		return false;
	}

	/**
	 * Read controller value.
	 *
	 * @return the int
	 */
	@Override
	public synchronized int ReadControllerValue()
	{
		return mValue;
	}

	/**
	 * Gets the controller range lower.
	 *
	 * @return the controller range lower
	 */
	@Override
	public int GetControllerRangeLower() 
	{
		return MIN;
	}

	/**
	 * Gets the controller range upper.
	 *
	 * @return the controller range upper
	 */
	@Override
	public int GetControllerRangeUpper() 
	{
		return mMaximum;
	}

	/**
	 * Write controller range.
	 *
	 * @param ControllerRangeLower the controller range lower
	 * @param ControllerRangeUpper the controller range upper
	 * @param LevelType the level type
	 */
	@Override
	public void WriteControllerRange(int ControllerRangeLower,
			int ControllerRangeUpper,
			boolean LevelType) 
	{
		// This driver derives its range from the list size, so a range pushed from outside is only
		// traced with a stack dump and otherwise ignored.
		cUtilityMethods.SendTrace("cDefaultListBoxModelContinuousControllerDrv::"
				+ "WriteControllerRange(" + ControllerRangeLower + ", "
				+ ControllerRangeUpper + ", " + LevelType
				+ ") should never be called.", mTraceManager, true);
		cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
	}

	/**
	 * Read controller touched.
	 *
	 * @return the int
	 */
	@Override
	public int ReadControllerTouched() 
	{
		return 0;
	}

	/**
	 * Write controller fader null.
	 *
	 * @param NullModeEnabled the null mode enabled
	 */
	@Override
	public void WriteControllerFaderNULL(boolean NullModeEnabled) 
	{
		// model isn't a fader, therefore has 'fader null' disabled
	}

	/**
	 * Gets the controller level type.
	 *
	 * @return the controller level type
	 */
	@Override
	public boolean GetControllerLevelType() 
	{
		return false;
	}

	/**
	 * Gets the audio object.
	 *
	 * @return the audio object
	 */
	@Override
	public cNetObject GetAudioObject() 
	{
		return mAudioObject;
	}

	/**
	 * Gets the selected index.
	 *
	 * @return the selected index
	 */
	@Override
	public int GetSelectedIndex()
	{
		return mValue;
	}

	/**
	 * Fire list selection listener.
	 */
	@Override
	public void FireListSelectionListener() 
	{    
		ListSelectionListener[] listeners = listenerList.getListeners(ListSelectionListener.class);
		if (SwingUtilities.isEventDispatchThread())
		{
			// Event reports the single selected index as both first and last.
			ListSelectionEvent lse = new ListSelectionEvent(this, mValue, mValue,false);
			for (ListSelectionListener lsl : listeners)
				lsl.valueChanged(lse);
		}
		else
		{
			for (ListSelectionListener lsl : listeners)
			{
				final ListSelectionListener flsl = lsl;
				// One queued task per listener; each reads mValue when it runs, so it reports the
				// value at that moment, not at the time of firing.
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						flsl.valueChanged(new ListSelectionEvent(cDefaultListBoxModelContinuousControllerDeltaDrv.this, mValue, mValue,false));
					}
				});
			}
		}
	} 

	/**
	 * Sets the max and min.
	 */
	private void SetMaxMin()
	{
		synchronized (this)
		{
			// Maximum is the last valid index: 5 items give 0..4.
			if (mDataModel == null)
				mMaximum = MAX_DEFAULT;
			else
				mMaximum = mDataModel.size() - 1;
			if (mMaximum < 0)
				mMaximum = MAX_DEFAULT;
		}
		// The new range is sent outside the lock, with the upper bound first.
		if (mAudioObject instanceof iContinuousController)
		{
			((iContinuousController)mAudioObject).SetContinuousControllerRange(mMaximum, MIN, false);
		}
	}

	/**
	 * Write controller delta.
	 *
	 * @param delta the delta
	 */
	@Override
	public synchronized void WriteControllerDelta(int delta)
	{
		// Range is the count of steps, size - 1; a one-item or empty list gives 0 and the delta is
		// dropped.
		int CurrentRange = GetControllerRangeUpper() - GetControllerRangeLower();

		// If this occurs, then nothing can be done so return
		if (CurrentRange == 0)
		{
			return;
		}

		// Below 256 steps, ticks are accumulated; at 256 or more, each delta moves directly with
		// acceleration.
		if (CurrentRange < DELTA_RANGE)
		{
			ApplyDeltaForSmallRange(CurrentRange, delta);
		}
		else
		{
			ApplyDeltaForLargeRange(CurrentRange, delta);
		}
	}

	/**
	 * Handles updating delta values where the min max range is less than the permitted delta range (256).
	 *
	 * @param CurrentRange the delta range to consider (the current min max range)
	 * @param SignedDelta the signed delta which is the change to the current value
	 */
	private void ApplyDeltaForSmallRange(int CurrentRange, int SignedDelta)
	{
		// Calculate how many delta ticks are needed for the current range.
		// Cap it as there has to be a limit to how many ticks are needed for the large deltas otherwise you get a number which is too small (often 1)
		// which then causes a single click to step up only 1 value.
		int Step = (DELTA_RANGE / CurrentRange);

		// Apply the cap where necessary
		if (Step > MAX_STEP)
		{
			// Example: range 4 gives 256/4 = 64, capped to 10 ticks per step; range 50 gives 5
			// ticks per step.
			Step = MAX_STEP;
		}

		mCurrentSignedDelta += SignedDelta;
		if (mCurrentSignedDelta >= Step)
		{
			// With step 5, an accumulated 12 moves 2 items and leaves 2; SignedDelta supplies only
			// the direction.
			ApplyRawModifierInt(SignedDelta, (mCurrentSignedDelta / Step));
			// The remainder of the delta is saved ready for use in next delta.
			mCurrentSignedDelta = mCurrentSignedDelta % Step;
		}
		else if (mCurrentSignedDelta <= (Step * -1))
		{
			// Negative side mirrors the positive: -12 with step 5 moves 2 down and leaves -2.
			ApplyRawModifierInt(SignedDelta, (mCurrentSignedDelta * -1) / Step);
			// The remainder of the delta is saved ready for use in next delta.
			mCurrentSignedDelta = ((mCurrentSignedDelta * -1) % Step) * -1;
		}
	}

	/**
	 * Handles updating delta values where the min max range is at least the permitted delta range (256).
	 * Larger deltas accelerate the size of the step.
	 *
	 * @param CurrentRangeDouble the current range
	 * @param SignedDelta the signed delta
	 */
	private void ApplyDeltaForLargeRange(double CurrentRangeDouble, int SignedDelta)
	{
		// Get the unsigned delta
		int UnsignedDelta = (SignedDelta > 0) ? SignedDelta : SignedDelta * -1;
		// Calculate a percentage of the current range which represents the smallest possible step
		double MimimumValuePercent = 1.0 / CurrentRangeDouble;
		// Initialise a percetage to use to modify the value depending on the size of the delta
		// Default is to move 100% of the current range (i.e. 1 jump to top or bottom)
		double ModifierPercent = 1.0;
		// The minimum modification delta is the delta divided by 2 (rounded up)
		int MinimumModDelta = (UnsignedDelta + 1) / 2;


		// Example for range 1000: delta 5 moves (5+1)/2 = 3 steps; delta 8 moves 2% = 20; delta 15
		// moves 6% + 3% + 1% = 100.
		if (UnsignedDelta <= 6)
		{
			// Move the minimum number of steps
			ModifierPercent = MimimumValuePercent * MinimumModDelta;
		}
		else if (UnsignedDelta <= 12)
		{
			if (UnsignedDelta <= 8)
			{
				// Move 2%
				ModifierPercent = 0.02;
			}
			else if (UnsignedDelta <= 10)
			{
				// Move 4%
				ModifierPercent = 0.04;
			}
			else if (UnsignedDelta <= 12)
			{
				// Move 6%
				ModifierPercent = 0.06;
			}
			// The percentage is never below one minimum step per half delta, so small percentages
			// on small ranges still move.
			if (ModifierPercent < MimimumValuePercent * MinimumModDelta)
			{
				ModifierPercent = MimimumValuePercent * MinimumModDelta;
			}
		}
		else if (UnsignedDelta <= 26)
		{
			// Move faster starting at 6% (as above) then add 1% for every delta over 12 and
			// another 1% for every third delta over 12
			ModifierPercent = 0.06 + ((((UnsignedDelta-12) + (UnsignedDelta-12)/3))*0.01);
			if (ModifierPercent < MimimumValuePercent * MinimumModDelta)
			{
				ModifierPercent = MimimumValuePercent * MinimumModDelta;
			}
		}
		else
		{
			// Move faster still
			ModifierPercent = 0.06 + ((((UnsignedDelta-12) + (UnsignedDelta-12)/3))*0.01) +
					((((UnsignedDelta-26) + (UnsignedDelta-26)/4))*0.02);
			if (ModifierPercent < MimimumValuePercent * MinimumModDelta)
			{
				ModifierPercent = MimimumValuePercent * MinimumModDelta;
			}
		}
		// Truncated to int; a result of 0 is raised to one step by ApplyRawModifierInt.
		ApplyRawModifierInt(SignedDelta, (int)(CurrentRangeDouble * ModifierPercent));
	}

	/**
	 * Updates the current value by adding the given modified signed delta value.
	 *
	 * @param SignedDelta the signed delta
	 * @param RawModifierInt the raw modifier int
	 */
	private void ApplyRawModifierInt(int SignedDelta, int RawModifierInt)
	{
		// Each WriteControllerValue here takes the lock and may fire listeners.
		int CurentValue = ReadControllerValue();

		// Check to see if the raw modifer indicates no move, and if so slightly change it
		// This is so when a button is pressed then the value is always allowed to move one id
		// whether the percentage work out as zero
		if (SignedDelta >= 0)
		{
			int NewValue = WriteControllerValue(CurentValue + RawModifierInt);
			// No movement, from a zero modifier or clamping at the top, retries one step further;
			// at the bound the clamp keeps the value unchanged.
			if (CurentValue == NewValue)
			{
				// Add another
				CurentValue++;
				NewValue = WriteControllerValue(CurentValue);
			}
		}
		else
		{
			// May need to remove another
			int NewValue = WriteControllerValue(CurentValue - RawModifierInt);
			if (CurentValue == NewValue)
			{
				// Remove another
				CurentValue--;
				NewValue = WriteControllerValue(CurentValue);
			}
		}
	}

	// List Selection Model implementation

	/**
	 * Sets the selection mode.
	 *
	 * @param IgnoredMode the ignored selection mode
	 */
	@Override
	public void setSelectionMode(int IgnoredMode)
	{
	}

	/**
	 * Checks if is selected index.
	 *
	 * @param index the index
	 * @return true, if is selected index
	 */
	@Override
	public boolean isSelectedIndex(int index)
	{
		// While cleared no index is selected, even the stored one.
		return (!mClearedSelection && (index == mValue));
	}

	/**
	 * Sets the selection interval.
	 *
	 * @param Index0 the index0
	 * @param Index1 the index1
	 */
	@Override
	public void setSelectionInterval(int Index0, int Index1)
	{
		// Single selection: only Index0 is used and Index1 is ignored.
		if (UpdateValue(Index0))
			FireListSelectionListener();
	}

	/**
	 * Adds the selection interval.
	 *
	 * @param index0 the index0
	 * @param index1 the index1
	 */
	@Override
	public void addSelectionInterval(int index0, int index1) 
	{
		setSelectionInterval(index0, index0);
	}

	/**
	 * Removes the selection interval.
	 *
	 * @param index0 the index0
	 * @param index1 the index1
	 */
	@Override
	public void removeSelectionInterval(int index0, int index1)
	{
	}

	/**
	 * Gets the min selection index.
	 *
	 * @return the min selection index
	 */
	@Override
	public int getMinSelectionIndex()
	{
		// -1 is the Swing convention for an empty selection.
		return mClearedSelection ? -1 : GetSelectedIndex();
	}

	/**
	 * Gets the max selection index.
	 *
	 * @return the max selection index
	 */
	@Override
	public int getMaxSelectionIndex()
	{
		return mClearedSelection ? -1 : GetSelectedIndex();
	}

	/**
	 * Gets the anchor selection index.
	 *
	 * @return the anchor selection index
	 */
	@Override
	public int getAnchorSelectionIndex()
	{
		return mClearedSelection ? -1 : GetSelectedIndex();
	}

	/**
	 * Sets the anchor selection index.
	 *
	 * @param index the new anchor selection index
	 */
	@Override
	public void setAnchorSelectionIndex(int index)
	{
	}

	/**
	 * Gets the lead selection index.
	 *
	 * @return the lead selection index
	 */
	@Override
	public int getLeadSelectionIndex()
	{
		return mClearedSelection ? -1 : GetSelectedIndex();
	}

	/**
	 * Sets the lead selection index.
	 *
	 * @param index the new lead selection index
	 */
	@Override
	public void setLeadSelectionIndex(int index)
	{
	}

	/**
	 * Clear selection.
	 */
	@Override
	public void clearSelection()
	{
		// Fires only on the transition to cleared, so repeated clears notify once.
		if (!mClearedSelection)
		{
			mClearedSelection = true;
			FireListSelectionListener();
		}
	}

	/**
	 * Checks if is selection empty.
	 *
	 * @return true, if is selection empty
	 */
	@Override
	public boolean isSelectionEmpty()
	{
		return mClearedSelection;
	}

	/**
	 * Insert index interval.
	 *
	 * @param index the index
	 * @param length the length
	 * @param before the before
	 */
	@Override
	public void insertIndexInterval(int index, int length, boolean before) 
	{
	}

	/**
	 * Removes the index interval.
	 *
	 * @param index0 the index0
	 * @param index1 the index1
	 */
	@Override
	public void removeIndexInterval(int index0, int index1)
	{
	}

	/**
	 * Sets the value is adjusting.
	 *
	 * @param valueIsAdjusting the new value is adjusting
	 */
	@Override
	public void setValueIsAdjusting(boolean valueIsAdjusting)
	{
	}

	/**
	 * Gets the value is adjusting.
	 *
	 * @return the value is adjusting
	 */
	@Override
	public boolean getValueIsAdjusting()
	{
		return false;
	}

	/**
	 * Gets the selection mode.
	 *
	 * @return the selection mode
	 */
	@Override
	public int getSelectionMode() 
	{
		// Reported as single selection whatever setSelectionMode was given.
		return ListSelectionModel.SINGLE_SELECTION;
	}

	/**
	 * Adds the list selection listener.
	 *
	 * @param l the l
	 */
	@Override
	public void addListSelectionListener(ListSelectionListener l) 
	{
		listenerList.add(ListSelectionListener.class, l);
	}

	/**
	 * Removes the list selection listener.
	 *
	 * @param l the l
	 */
	@Override
	public void removeListSelectionListener(ListSelectionListener l)
	{
		listenerList.remove(ListSelectionListener.class, l);
	}
}
