/*
 * Keeps a single selected index for a list backed by a DefaultListModel, and lets it be driven
 * both as a Swing ListSelectionModel and as a continuous controller on the cAHNet network. The
 * selection lives in mValue, clamped to 0..mMaximum. mMaximum follows the list size through a
 * ListDataListener, which also pushes the new range to the network object. Absolute writes,
 * relative deltas and Swing selection calls all go through UpdateValue, and listeners are notified
 * only when it reports a change, on the event dispatch thread. A separate cleared flag marks an
 * empty selection without losing the stored index.
 */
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
 * Description: 
 * 
 * <p>
 * This Class implements a simple Single Selection model for our Custom JList.
 * </p>
 *
 */
public abstract class cCustomListSelectionModel implements iContinuousControllerDeltaDriver, iListSelectionModel {
	/**
	 * Returned by the selection index getters while the selection is cleared.
	 */
	public static final int INVALID_SELECTION = -1;
	
	protected static final int	MIN					= 0;		
	/**
	 * Highest selectable index, which is size minus one, held at 0 or above so that an empty list
	 * still allows index 0.
	 */
	protected 		   int  	mMaximum			= 0;			// Maximum list object (0 based)
	protected final static int  MAX_DEFAULT			= 0;	
	protected final static int 	DEFAULT_MAX_STEP 	= 10;
	
	protected volatile int			mValue;
	/**
	 * Set by clearSelection and reset by the next UpdateValue, so the stored index survives a
	 * clear while the getters report no selection.
	 */
	protected volatile boolean		mClearedSelection;
	/**
	 * Set only by the Swing selection calls, never by controller writes, and read through
	 * GetSelectionMade.
	 */
	protected		   boolean 		mSelectionMade;
	
	/**
	 * Range size at which delta handling switches from step accumulation to percentage scaling; it
	 * is also the numerator of the small-range step size.
	 */
	protected static   final int	DELTA_RANGE					= 256;	
	protected 		   final int	mMaxStep;
	/**
	 * Remainder of incoming deltas that is not yet large enough to move one step; only the
	 * small-range path uses it.
	 */
	protected		   	 int 	mCurrentSignedDelta;	// keep track of partial deltas between steps
	
	protected final cAHNet 		mAHNet;
	protected final iTraceManager mTraceManager;
	
	protected	   	   cNetObject 							mAudioObject		;
	
	protected 		   cListModelChangeAdapter 				mListModelListener	;
	protected 		   DefaultListModel 					mDataModel			;
	protected 		   EventListenerList 					listenerList 		= new EventListenerList();

	/**
	 * Keeps mMaximum and the controller range in step with the data model. The work runs on the
	 * event dispatch thread, directly when already there and otherwise queued through
	 * cThreadUtils.
	 */
	public class cListModelChangeAdapter implements ListDataListener {
		public void intervalAdded(final ListDataEvent e) {
			final ListDataEvent fListDataEvent = e;
			
			if (SwingUtilities.isEventDispatchThread()){
				// insertIndexInterval and removeIndexInterval are empty in this class, so here
				// only SetMaxMin has an effect unless a subclass overrides them.
				insertIndexInterval(fListDataEvent.getIndex0(), ((fListDataEvent.getIndex0() + 1) - fListDataEvent.getIndex1()) , false);
				SetMaxMin();
			}
			else {
				cThreadUtils.invokeLater(new Runnable() {
					public void run() {
						insertIndexInterval(fListDataEvent.getIndex0(), ((fListDataEvent.getIndex0() + 1) - fListDataEvent.getIndex1()) , false);
						SetMaxMin();
					}
				});
			}			
		}
		public void intervalRemoved(final ListDataEvent e)	{
			final ListDataEvent fListDataEvent = e;
			
			if (SwingUtilities.isEventDispatchThread()){
				removeIndexInterval(fListDataEvent.getIndex0(), fListDataEvent.getIndex1());			
				SetMaxMin();		
			}
			else {
				cThreadUtils.invokeLater(new Runnable() {
					public void run() {
						removeIndexInterval(fListDataEvent.getIndex0(), fListDataEvent.getIndex1());			
						SetMaxMin();		
					}
				});
			}			
		}
		/**
		 * Only recomputes the range; the selected index is left as it is and is clamped on the
		 * next write.
		 */
		public void contentsChanged(final ListDataEvent e)	{	SetMaxMin();														}
	}

	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Construction / Destruction
	//
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public cCustomListSelectionModel(final DefaultListModel Model, final cAHNet AHNet, String ObjectName, iTraceManager TraceManager) {
		// Selection starts at index 0. Because mClearedSelection is false, it counts as present
		// even before any user action and even for an empty list.
		mValue 				= 0;									// Default First Item						
		
		mDataModel			= Model;
		mAHNet 				= AHNet;
		mTraceManager		= TraceManager;
		
		// With no data model the range is fixed at 0 and no listener is attached, so only index 0
		// can be selected.
		if (mDataModel == null) {									// Prevent Null Pointer Exception
			mListModelListener	= null;
			mMaximum		= MAX_DEFAULT;
		}
		else {
			mMaximum		= mDataModel.size() - 1;
			if (mMaximum < 0)
				mMaximum = 0;
			mListModelListener	= new cListModelChangeAdapter();
			mDataModel.addListDataListener(mListModelListener);		// Will change maxvalue when modified
		}
		
		// Called during construction, so a subclass override of GetMaxStep sets the cap for the
		// object's whole lifetime, since the field is final.
		mMaxStep			= GetMaxStep();
		
		// Created last, with this passed as the driver, after the range and step cap have been
		// set.
		mAudioObject		= new cContCntrWithDeltaNetObject(mAHNet, ObjectName, this, mTraceManager); 
	}
	
	/**
	 * The null checks and the nulling of each field let this run more than once. After it runs,
	 * the model no longer tracks list changes.
	 */
	public void Destruct()	{
		if (mAudioObject != null) {
			mAudioObject.Unregister	();
			mAudioObject		= null;
		}	

		if (mDataModel != null) {
			mDataModel.removeListDataListener(mListModelListener);
			mDataModel			= null;	
			mListModelListener	= null;
		}
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Delta Controller Interface
	//		Used to make the controller respond to data changes like a fader.
	//
	///////////////////////////////////////////////////////////////////////////////////////////////////
	protected int GetMaxStep()   	{
		// Default cap on how many delta units make one step in ApplyDeltaForSmallRange.
		return DEFAULT_MAX_STEP;
	}

	public void WriteControllerFaderNULL (boolean NullModeEnabled)	{								}
	
	public boolean GetControllerLevelType (){
		return false;
	}

	/**
	 * Recomputes the maximum under the lock, then reports the new range, with MIN as the lower
	 * bound, to the network object only when that object is a continuous controller. mValue is not
	 * clamped here, only on the next UpdateValue.
	 */
	private void SetMaxMin() {
		synchronized (this) {
			if (mDataModel == null)	{									// Prevent Null Pointer Exception
				mMaximum		= MAX_DEFAULT;
			}
			else {
				mMaximum	= mDataModel.size() - 1;	
			}
			if (mMaximum < 0)
				mMaximum = 0;
		}
		
		if (mAudioObject instanceof iContinuousController) 
			((iContinuousController)mAudioObject).SetContinuousControllerRange(mMaximum,MIN,false);
	}
		
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Absolute Controller Interface
	//
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public int  WriteControllerValue	(int Value)  	{
		boolean Update		 	=  false;
		int		Return			=  0;
		
		// Update and read-back share one lock, so the returned value is the one this write
		// produced. Listeners fire after this block, but the lock stays held when the caller
		// already owns it, as in WriteControllerDelta.
		synchronized (this) {
			// Update Value
			Update			=  UpdateValue (Value);
			Return			=  ReadControllerValue ();
		}
		if (Update)
			FireListSelectionListener ();
		
		// Returns the clamped value so a caller can tell whether the requested value was reached,
		// which ApplyRawModifierInt relies on.
		return Return;
	}
	
	/**@return	Returns true if the value has changed	*/
	protected synchronized boolean UpdateValue (int Value)	{
		// Limit Range
		if 		(Value > mMaximum)
			Value = mMaximum;
		else if (Value < 0)
			Value = 0;
		
		// Clamping comes first, so writing 15 with mMaximum 9 stores 9. Writing the current index
		// after a clear still returns true, so listeners learn the selection is back.
		if (Value != mValue)  {
			mClearedSelection = false;
			mValue			= Value;
			return true;
		}
		else if (mClearedSelection) {
			mClearedSelection = false;
			return true;
		}
		else
			return false;
	}
	
	public synchronized int ReadControllerValue	() {
		return mValue;
	}
	
	public int  	 GetControllerRangeLower () {
		return MIN;
	}
	
	public  int 	 GetControllerRangeUpper () {
		return mMaximum;
	}
	
	/**
	 * The range is derived from the data model, so an external range write only logs a trace and
	 * the current thread's stack and changes nothing.
	 */
	public  void 	 WriteControllerRange	(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType) {
		// The range follows the data model and can't be set here
		cUtilityMethods.SendTrace( "cDefaultListBoxModelContinuousControllerDrv::WriteControllerRange(" + ControllerRangeLower + ", " + ControllerRangeUpper + ", " + LevelType + ") should never be called.", mTraceManager, true);
		cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);		
	}
	
	public int  	 ReadControllerTouched	() {
		return 0;					// We don't implement touch here
    }
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Access and Control
	//
	///////////////////////////////////////////////////////////////////////////////////////////////////
		
	public cNetObject GetAudioObject () {
		return mAudioObject  ;
	}
	
	@Override
	public int  GetSelectedIndex               () {
		// Returns the stored index even while the selection is cleared; the Swing getters below
		// check the cleared flag instead.
		return mValue ;
	}

	@Override
	public void FireListSelectionListener      () {
		FireListSelectionListener (mValue, mValue);
	}

	/**
	 * On the event dispatch thread one event is shared by all listeners; off it, each listener
	 * gets its own queued event. The listener array is taken before dispatch, so listeners added
	 * in the meantime are not called for this change.
	 */
	public void FireListSelectionListener      (int Start, int Last) {
		ListSelectionListener[] listeners = listenerList.getListeners(ListSelectionListener.class);		

		if (SwingUtilities.isEventDispatchThread()){
			ListSelectionEvent	lse     = new ListSelectionEvent (this, Start, Last, false);
			for (ListSelectionListener lsl : listeners) {
				lsl.valueChanged(lse);
			}
		}
		else {
			for (ListSelectionListener lsl : listeners) {
				final ListSelectionListener	flsl    = lsl;

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						flsl.valueChanged(new ListSelectionEvent (cCustomListSelectionModel.this, Start, Last, false));
					}
				});
			}
		}
	}
	

	///////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Delta Controller Interface
	//		Used to make the controller respond to data changes like a fader.
	//
	///////////////////////////////////////////////////////////////////////////////////////////////////
	@Override	public synchronized void WriteControllerDelta (int delta) {
		// With MIN at 0 this equals the maximum index, so a one-item list has range 0 and ignores
		// deltas.
		int 	CurrentRange	= GetControllerRangeUpper() - GetControllerRangeLower();
		
		if (CurrentRange == 0)
			return;
		else if (CurrentRange < DELTA_RANGE) 
			ApplyDeltaForSmallRange 	(CurrentRange,  delta);
		else 
			ApplyDeltaForLargeRange 	(CurrentRange,  delta);
	}
		
	private void ApplyDeltaForSmallRange (int CurrentRange, int SignedDelta)	{
		// Step is the number of delta units that move the selection one item: 256 divided by the
		// range, capped at mMaxStep. With 51 items (range 50) and the default cap of 10, Step is
		// 5.
		int Step	= DELTA_RANGE / CurrentRange;
		if (Step > mMaxStep)
			Step = mMaxStep;
		
		mCurrentSignedDelta	+= SignedDelta;
		
		// Continuing that example, deltas of +3 and +4 add to 7, which moves one item and leaves a
		// remainder of 2. A total of -7 moves one item down and keeps -2, so the remainder keeps
		// its sign.
		if (mCurrentSignedDelta >= Step) {
			ApplyRawModifierInt(SignedDelta, mCurrentSignedDelta / Step);
			mCurrentSignedDelta %= Step; 
		}
		else if (mCurrentSignedDelta <= (Step * -1)) {
			ApplyRawModifierInt(SignedDelta, (mCurrentSignedDelta * -1) / Step);
			mCurrentSignedDelta	= (((mCurrentSignedDelta * -1) % Step) * -1);
		}
	}
	
	/**
	 * Used when the range is 256 or more. The move is a percentage of the range that grows with
	 * the size of the delta, and it is floored at roughly half the delta, rounded up, in items.
	 */
	private void ApplyDeltaForLargeRange (double CurrentRangeDouble, int SignedDelta)	{
		int			UnsignedDelta			= SignedDelta > 0 ? SignedDelta : (SignedDelta * -1);
		double		MimimumValuePercent		= 1.0 / CurrentRangeDouble;
		double		ModifierPercent			= 1.0;
		int			MinimumModDelta			= (UnsignedDelta + 1)/2;
	    
	    // Deltas of up to 6 aim at (delta + 1) / 2 items before truncation; for example, a delta
	    // of 5 aims at 3.
	    if		(UnsignedDelta <= 6) {
			ModifierPercent = MimimumValuePercent * MinimumModDelta;
	    }
	    else if (UnsignedDelta <= 12) {
			if 		(UnsignedDelta <= 8) 	ModifierPercent = 0.02;
			else if (UnsignedDelta <= 10)	ModifierPercent = 0.04;
			else if (UnsignedDelta <= 12)	ModifierPercent = 0.06;
			
			if (ModifierPercent < MimimumValuePercent * MinimumModDelta)
				ModifierPercent = MimimumValuePercent * MinimumModDelta;
		}
	    else if (UnsignedDelta <= 26) {
	    	// From 13 to 26 the percentage rises by about 1.33 points per unit. A delta of 20
	    	// gives 0.06 + (8 + 2) * 0.01 = 0.16, so a range of 500 moves about 80 items.
	    	ModifierPercent = 0.06 + ((UnsignedDelta - 12) + (UnsignedDelta - 12) / 3) * 0.01;
			if (ModifierPercent < MimimumValuePercent * MinimumModDelta)
				ModifierPercent = MimimumValuePercent * MinimumModDelta;
		}
	    else {
	    	// Beyond 26 a second term adds about 2.5 points per unit: a delta of 30 gives 0.06 +
	    	// 0.24 + (4 + 1) * 0.02 = 0.40.
	    	ModifierPercent = 0.06 + ((UnsignedDelta - 12) + (UnsignedDelta - 12) / 3) * 0.01 + ((UnsignedDelta - 26) + (UnsignedDelta - 26) / 4) * 0.02;
			if (ModifierPercent < MimimumValuePercent * MinimumModDelta)
				ModifierPercent = MimimumValuePercent * MinimumModDelta;
		}
	    
		// The cast truncates toward zero. The result may reach past either end of the list,
		// because WriteControllerValue clamps it.
		ApplyRawModifierInt(SignedDelta, (int)(CurrentRangeDouble * ModifierPercent));
	}
	
	/**
	 * If the write leaves the value unchanged, as with a modifier of 0, it retries with a one-item
	 * move in the delta's direction. At either end of the list, clamping keeps the value where it
	 * is.
	 */
	protected void ApplyRawModifierInt(int SignedDelta, int RawModifierInt) {
		int CurentValue	= ReadControllerValue();
		
		if (SignedDelta >= 0) {
			int NewValue	= WriteControllerValue(CurentValue + RawModifierInt);
			
			if (CurentValue == NewValue) {
				CurentValue++;
				NewValue	= WriteControllerValue(CurentValue);
			}
		}
		else {
			int NewValue	= WriteControllerValue(CurentValue - RawModifierInt);
			
			if (CurentValue == NewValue) {
				CurentValue--;
				NewValue	= WriteControllerValue(CurentValue);
			}
		}
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// List Selection Model Methods
	//
	///////////////////////////////////////////////////////////////////////////////////////////////////
	@Override	public 	void 				 setSelectionMode			(int IgnoredMode) {			}

	/**
	 * While the selection is cleared, no index counts as selected.
	 */
	@Override	public 	boolean				 isSelectedIndex			(int index)	{
		return (!mClearedSelection && index == mValue);
	}
	
	/**
	 * Only Index0 is used, since the model holds a single index. Listeners fire only when
	 * UpdateValue reports a change.
	 */
	@Override	public 	void 				 setSelectionInterval		(int Index0, int Index1) {
		mSelectionMade	= true;
		if (UpdateValue(Index0))
			FireListSelectionListener();
	}
	
	@Override	public 	void 				 addSelectionInterval		(int index0, int index1) {
		mSelectionMade	= true;
		setSelectionInterval(index0, index0);		// Only select index 0
	}
	
	@Override	public 	void 				 removeSelectionInterval	(int index0, int index1) {	}
	@Override	public 	int  				 getMinSelectionIndex		() { return mClearedSelection ? cCustomListSelectionModel.INVALID_SELECTION  : GetSelectedIndex(); }
	@Override	public 	int  				 getMaxSelectionIndex		() { return mClearedSelection ? cCustomListSelectionModel.INVALID_SELECTION  : GetSelectedIndex(); }	
	@Override	public 	int  				 getAnchorSelectionIndex	(){ return mClearedSelection ? cCustomListSelectionModel.INVALID_SELECTION  : GetSelectedIndex(); }
	@Override	public 	void 				 setAnchorSelectionIndex	(int index) {							}
	@Override	public 	int  				 getLeadSelectionIndex		(){ return mClearedSelection ? cCustomListSelectionModel.INVALID_SELECTION  : GetSelectedIndex(); }
	@Override	public	void 				 setLeadSelectionIndex 		(int index) {							}
	/**
	 * Keeps mValue, so GetSelectedIndex still returns the old index. It fires only on the first
	 * clear, and the next write of any index restores the selection.
	 */
	@Override	public  void 				 clearSelection				() {
		if (!mClearedSelection) {
			mClearedSelection = true;
			FireListSelectionListener();
		}
	}
	
	@Override
	public 	boolean				 isSelectionEmpty			()		{ return mClearedSelection; }
	@Override
	public 	void 				 insertIndexInterval		(int index, int length, boolean before)	{													 }
	@Override
	public 	void 				 removeIndexInterval		(int index0, int index1) {												}
	@Override
	public 	void 				 setValueIsAdjusting		(boolean valueIsAdjusting) {											}
	@Override
	public 	boolean 			 getValueIsAdjusting		()	{ return false;	}
	@Override
	public 	int  				 getSelectionMode			()	{ return ListSelectionModel.SINGLE_SELECTION;	}
	public 	boolean 			 GetSelectionMade			()	{ return mSelectionMade;	}
	
	/**
	 * Listeners are stored in listenerList and read back by FireListSelectionListener.
	 */
	@Override	public void addListSelectionListener	(ListSelectionListener l) {	listenerList.add	(ListSelectionListener.class, l);		}
	@Override	public void removeListSelectionListener	(ListSelectionListener l) { listenerList.remove	(ListSelectionListener.class, l);		}	
}

// EOF
