/*
 * Adapts a Swing bounded-range model to a continuous controller driver. Scroll positions are
 * counted in steps of extent times ScrollFactor, and the controller value is the step index,
 * multiplied by 256 when the scaled range stays below 65535. Writes from the network go through
 * WriteControllerValue, which updates mValue at once and schedules setValue on the Swing event
 * thread. Model changes reach setRangeProperties, which recomputes range and value through
 * SyncToModel unless the change is that scheduled setValue, recognised because the current thread
 * holds mLock.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cContinuousControllerNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iContinuousController;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.concurrent.locks.ReentrantLock;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.SwingUtilities;

public class cTFTScrollBarContinuousControllerDrv extends DefaultBoundedRangeModel implements iContinuousControllerDriver
{
	protected final iTraceManager mTraceManager;
	
	/**
	 * Created in the constructor and nulled by Destruct.
	 */
	protected cNetObject mAudioObject;
	
	private final double mScrollFactor;
	
	/**
	 * Held only around the deferred setValue, so that setRangeProperties can recognise its own
	 * writes.
	 */
	private ReentrantLock mLock = new ReentrantLock();
	
	private int mMaximum;
	
	private volatile boolean mUpscaling;
	
	/**
	 * Holds the controller value in (possibly upscaled) step units. It changes immediately, while
	 * the model value follows later on the event thread.
	 */
	private volatile int mValue;
	
	private static final int UPSCALE_FACTOR = 256;
	
	
	public cTFTScrollBarContinuousControllerDrv( cAHNet AHNet, String ObjectName, double ScrollFactor, iTraceManager TraceManager)
	{
		super( 0, 0, 0, 0 );
		
		mScrollFactor = ScrollFactor;
		mTraceManager = TraceManager;

		mMaximum = 0;
		mValue = 0;
		
		// This must exist before SyncToModel runs, so that the first range can be reported to it.
		mAudioObject = new cContinuousControllerNetObject( AHNet, ObjectName, this, mTraceManager );
		
		// With the all-zero model, the step size of 0 becomes 1 and the range is 0, giving 1
		// position; upscaling then applies, so mMaximum becomes 256 and mValue becomes 0.
		SyncToModel();
	}
	
	protected void AdjustValue( int Modifier )
	{
		// Modifier counts in steps; when upscaling, one step is 256 controller units.
		if (mUpscaling) Modifier *= UPSCALE_FACTOR;
		
		WriteControllerValue( ReadControllerValue() + Modifier );
	}
	
	@Override
	public int WriteControllerValue( int Value )
	{
		// Clamps the value to the range 0 to mMaximum.
		if ( Value > mMaximum )
		{
			Value = mMaximum;
		}
		else if ( Value < 0 )
		{
			Value = 0;
		}
		
		if ( Value != mValue )
		{
			int StepSize = ( int )( getExtent() * mScrollFactor );
			if ( StepSize == 0 )
				StepSize = 1;

			int UpscaleFactor = 1;
			if (mUpscaling) UpscaleFactor = UPSCALE_FACTOR;
			
			// Example: with upscaling and a step of 5, both 2304 and 2400 divide to 9 and map to
			// 45, so values between two steps land on the lower step.
			final int fValue = (Value/UpscaleFactor) * StepSize;

			mValue = Value;
			SwingUtilities.invokeLater( new Runnable()
			{
				@Override
				public void run()
				{
					if ( fValue != getValue() )
					{
						// Holding the lock makes the resulting setRangeProperties call skip
						// SyncToModel.
						mLock.lock();
						setValue( fValue );
						mLock.unlock();
					}
				}
			} );
		}
		
		return ReadControllerValue();
	}
	
	private void SyncToModel()
	{
		int StepSize = ( int )( getExtent() * mScrollFactor );
		if ( StepSize == 0 )
			StepSize = 1;
		
		int Range = getMaximum() - getExtent();
		// Adds one for the zero position and a second when a partial last step remains. Example:
		// extent 10, ScrollFactor 0.5 and maximum 100 give a step of 5 and a range of 90, so 18 +
		// 1 = 19 positions; a range of 92 would give 20.
		int TFTRange = (Range / StepSize) + ((Range % StepSize == 0) ? 1 : 2);
		
		// Example: 19 * 256 = 4864 is below 65535, so upscaling applies and the upper bound
		// becomes 4864.
		mUpscaling = (TFTRange * UPSCALE_FACTOR) < ((1<<16)-1);
		
		int UpscaleFactor = 1;
		if (mUpscaling) UpscaleFactor = UPSCALE_FACTOR;
		
		TFTRange *= UpscaleFactor;
		
		// A maximum smaller than the extent makes Range negative, and with it possibly TFTRange,
		// so it is floored at 0.
		if ( TFTRange < 0 ) TFTRange = 0;
		
		// The net object is told about the range only when the bound actually changes.
		if (TFTRange != mMaximum)
		{
			mMaximum = TFTRange;

			if ( mAudioObject instanceof iContinuousController )
			{
				((iContinuousController)mAudioObject).SetContinuousControllerRange( GetControllerRangeUpper(), GetControllerRangeLower(), false );
			}
		}
		
		// Maps the model value back to a step index, truncated. Example: a model value of 45 with
		// a step of 5 and upscaling gives 2304.
		mValue = ( int )((UpscaleFactor) * ( ( double )getValue() / StepSize));
	}
	
	@Override
	public int ReadControllerValue()
	{
		return mValue;
	}

	@Override
	public int GetControllerRangeUpper()
	{
		return mMaximum;
	}
	
	@Override
	public int GetControllerRangeLower()
	{
		return 0;
	}
	
	@Override
	public void WriteControllerRange( int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType )
	{
		// Only traces the call and the current stack; the range is left unchanged.
		cUtilityMethods.SendTrace( "cTFTScrollBarContinuousControllerDrv::WriteControllerRange(" + ControllerRangeLower + ", " + ControllerRangeUpper + ", " + LevelType + ") should never be called.", mTraceManager, true );
		cUtilityMethods.PrintCurrentThreadStack( mTraceManager, true );
	}
	
	@Override
	public int ReadControllerTouched()
	{
		return 0;
	}
	
	@Override
	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}
	
	@Override
	public void WriteControllerFaderNULL( boolean NullModeEnabled )
	{
		return;
	}
	
	@Override
	public boolean GetControllerLevelType()
	{
		return false;
	}
	
	@Override
	public void Destruct()
	{
		// Nulling the field makes a second Destruct call do nothing.
		if ( mAudioObject != null )
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}
	
	@Override
	public void setRangeProperties( int newValue, int newExtent, int newMin, int newMax, boolean adjusting )
	{
		super.setRangeProperties( newValue, newExtent, newMin, newMax, adjusting );
		
		// Model changes made by our own setValue must not resync back to the controller
		if(!mLock.isHeldByCurrentThread())
			SyncToModel();
	}
	
}
