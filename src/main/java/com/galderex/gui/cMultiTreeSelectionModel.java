package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cContCntrWithDeltaNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iContinuousController;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Tree selection that can also act as a stepped controller. The controller value is a child index
 * under the parent of the last selected node, so turning it selects or deselects a contiguous run
 * of sibling nodes.
 */
public class cMultiTreeSelectionModel extends DefaultTreeSelectionModel
															implements iMultiSelectionModel, iContinuousControllerDeltaDriver																		  
{
	// the controller that the user control manager connects or disconnects.
	private iMVCController				mParent;									

	private iUserControlManager		mUserControlManager;
	
	private cAHNet							mAHNet;											

	// trace manager used for trace output
	private iTraceManager				mTraceManager;									

	// if true, then selecting paths via setSelectionPaths() toggles them
	// in the existing selection.
	private boolean							mMultiSelectEnabled;
	
	private cNetObject				mAudioObject;
	
	private DefaultMutableTreeNode mAnchorParentTreeNode;
	
	/**
	 * Index of the last child of the anchor parent covered by the range selection; it stays
	 * between mMinimum and mMaximum.
	 */
	private int													mValue;

	/**
	 * Upper limit on the detent count that makes one step in small ranges, so very short lists
	 * still move at a usable speed.
	 */
	protected static int										mMaximumStepLevel					= 10;

	/**
	 * Ranges below this use accumulated step counting; larger ranges use the percentage-based
	 * acceleration.
	 */
	private static final int DELTA_RANGE = 256;
	
	/**
	 * Detents carried over between calls that have not yet added up to a whole step; its sign
	 * follows the direction of travel.
	 */
	private int													mCurrentSignedDelta;
	
	private int													mMaximum								= 0;

	private int													mMinimum								= 0;

	
	public cMultiTreeSelectionModel(iMVCController Parent,
								  iUserControlManager UserControlManager,
								  cAHNet AHNet,
								  String ObjectName,
								  iTraceManager TraceManager)
	{
		super();
		
		mParent = Parent;
		
		mUserControlManager = UserControlManager;
	
		mAHNet = AHNet;
		
		mTraceManager = TraceManager;
	
		mAudioObject = new cContCntrWithDeltaNetObject(mAHNet,
														 ObjectName,
														 this,
														 TraceManager);
	}//end of public cMultiTreeSelectionModel()

	public void Destruct()
	{
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}//end of if (mAudioObject != null)
	}//end of public void Destruct()
	
	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}//end of public cNetObject GetAudioObject()
	
	public void SetMultipleSelectionEnabled(boolean MultiSelectEnabled)
	{
		mMultiSelectEnabled = MultiSelectEnabled;

		if (mMultiSelectEnabled == true)
		{
			// Enabling multi-select with an existing selection connects the controller at once and
			// anchors it on the last selected path.
			TreePath SelectionPaths[] = getSelectionPaths();
			
			if ((SelectionPaths != null) && (SelectionPaths.length > 0))
			{
				mUserControlManager.ConnectThisController(mParent);
				
				UpdateMaxMinAndValueUsingPath(SelectionPaths[SelectionPaths.length - 1]);
			}//end of if ((SelectionPaths != null) && (SelectionPaths.length > 0))
		}//end of if (mMultiSelectEnabled == true)
		else
		{// multi select has been removed - lets disconnect the controller
			// Checking first avoids disconnecting a controller that is not connected.
			if (mUserControlManager.IsThisControllerConnected(mParent))
				mUserControlManager.DisconnectThisController(mParent);
		}//end of else
	}//end of public void SetMultipleSelectionEnabled(boolean)
	
	public boolean GetMultipleSelectionEnabled()
	{
		return mMultiSelectEnabled;
	}//end of public boolean GetMultipleSelectionEnabled()
	

	/**
	 * In multi-select mode each path toggles: a selected path is removed and any other path is
	 * added. This is not a plain replacement of the selection.
	 */
	public void setSelectionPaths(TreePath Paths[])
	{
		if (mMultiSelectEnabled && (Paths != null))
		{
			for (int i = 0; i < Paths.length; i++)
			{
				// If the path is already selected, then lets remove it.
				if (isPathSelected(Paths[i]))
				{
					// this will fire notifications about different
					// paths being selected.
					super.removeSelectionPath(Paths[i]);
					
					// Once the last path is toggled off, no anchor is left to step from, so the
					// controller is released.
					if ((getSelectionPaths() == null) ||
						 (getSelectionPaths().length == 0))
					{
						mUserControlManager.DisconnectThisController(mParent);
					}//end of if ((getSelectionPaths() == null) || 
					
				}//end of if (isPathSelected(Paths[i]))
				else
				{
					// This will fire notifications about different
					// paths being selected.
					super.addSelectionPath(Paths[i]);

					// Only the final path of the call sets the anchor, so a batch anchors on its
					// last element.
					if (i == (Paths.length - 1))
						UpdateMaxMinAndValueUsingPath(Paths[i]);
					
					// lets ensure that the control manager is connected to this
					// selection model
					if (!mUserControlManager.IsThisControllerConnected(mParent))
						mUserControlManager.ConnectThisController(mParent);

				}//end of else
			}//end of for (int i = 0; i < Paths.length; i++)
		}//end of if (mMultiSelectEnabled)
		else
		{// we can do a normal set selection
			super.setSelectionPaths(Paths);
		}//end of else
	}//end of public void setSelectionPaths(TreePath[] Paths)	
	
	/**
	 * Sets the range so the selected node is the minimum and its parent's last child is the
	 * maximum. Example: the third of five siblings gives value 2, minimum 2 and maximum 4, so the
	 * controller can only extend the selection downwards.
	 */
	private void UpdateMaxMinAndValueUsingPath(TreePath Path)
	{
		// lets extract the min, max and anchor values from TreeNodes
		if (Path.getLastPathComponent() instanceof DefaultMutableTreeNode)
		{
			mAnchorParentTreeNode = (DefaultMutableTreeNode)((DefaultMutableTreeNode)Path.getLastPathComponent()).getParent();
			
			if (mAnchorParentTreeNode != null)
			{
				for (int j = 0; j < mAnchorParentTreeNode.getChildCount(); j++)
				{
					if (mAnchorParentTreeNode.getChildAt(j) == Path.getLastPathComponent())
					{
						// With duplicate children the last match wins, because the loop does not
						// stop at the first one.
						mMaximum = mAnchorParentTreeNode.getChildCount() - 1;
						
						int OldValue = mValue;
						mValue = j;
						mMinimum = mValue;
						
						
					}//end of if (mAnchorParentTreeNode.getChildAt(j) == Path.getLastPathComponent())
				}
				
				SetMaxMin();	
			}//end of if (mAnchorParentTreeNode != null)
		}//end of if (Path.getLastPathComponent() instanceof DefaultMutableTreeNode)
	}//end of private void UpdateMaxMinAndValueUsingPath(TreePath Path)

	public synchronized int ReadControllerValue()
	{
		return mValue;
	}//end of public int ReadControllerValue()
	
	/**
	 * Clamps to the anchor range, then queues adding or removing the sibling paths between the old
	 * and new index on the EDT. Example: going from value 2 to 4 adds children 3 and 4. With no
	 * anchor nothing changes and the current value is returned.
	 */
	public synchronized int WriteControllerValue(int Value)
	{
		if (mAnchorParentTreeNode != null)
		{
			int OldValue = mValue;
			
			// update the anchor and/or value as necessary
			if (UpdateValue(Value)) 
			{				
				if (Value > OldValue)
				{// adding selection paths
					// The paths are built now, while holding the lock, so the queued task uses the
					// indices of this call.
					final ArrayList<TreePath> NewTreePaths = new ArrayList<TreePath>();
					
					for (int i = (OldValue + 1); i <= mValue; i++)
					{
						NewTreePaths.add(new TreePath(((DefaultMutableTreeNode)mAnchorParentTreeNode.getChildAt(i)).getPath()));
					}//end of for (int i = (OldValue + 1); i <= mValue; i++)
					
					
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							addSelectionPaths(NewTreePaths.toArray(new TreePath[0]));
						}//end of public void run()
					});
				}//end of if (Value > OldValue)
				else
				{//removing selection paths
					final ArrayList<TreePath> NewTreePaths = new ArrayList<TreePath>();
					
					for (int i = (mValue + 1); i <= OldValue; i++)
					{
						NewTreePaths.add(new TreePath(((DefaultMutableTreeNode)mAnchorParentTreeNode.getChildAt(i)).getPath()));
					}//end of for (int i = (mValue + 1); i <= OldValue; i++)
					
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{//use removeSelectionPaths() so it properly fires change events
							removeSelectionPaths(NewTreePaths.toArray(new TreePath[0]));	
						}//end of public void run()
					});					
				}//end of else
			}//end of if (UpdateValue())
		}//end of if (mAnchorParentTreeNode != null)
		
		return ReadControllerValue();
	}//end of public int WriteControllerValue(int Value)
	
	public int ReadControllerTouched()
	{
		return 0;
	}//end of public int ReadControllerTouched()
	
	public void WriteControllerFaderNULL(boolean NullModeEnabled)
	{
//		Not implementing this
	}//end of public void WriteControllerFaderNULL(boolean NullModeEnabled)
	
	public boolean GetControllerLevelType()
	{
		//returning false indicates that the "levels" taper is linear. This affects how displays show the controllers value.
		//We'll return false to represent the fact that the values are linear (0 -> maximum)
		return false;
	}//end of public boolean GetControllerLevelType()
	
	public int GetControllerRangeLower()
	{
		return mMinimum;
	}//end of public int GetControllerRangeLower()
	
	public int GetControllerRangeUpper()
	{
		return mMaximum;
	}//end of public int GetControllerRangeUpper()
	
	public synchronized void WriteControllerDelta(int delta)
	{
		// A zero range, where the anchor is the last child, would divide by zero in the
		// small-range step calculation.
		int CurrentRange = GetControllerRangeUpper() - GetControllerRangeLower();
		
		// we must prevent accidents
		if (CurrentRange == 0)
		{
			return;
		}//end of if (CurrentRange == 0)
		
		if (CurrentRange < DELTA_RANGE)
			ApplyDeltaForSmallRange(CurrentRange,
									 delta);
		else
			ApplyDeltaForLargeRange(CurrentRange,
									 delta);
	}//end of public void WriteControllerDelta(int delta)
	
	//	returns true if the value has been changed
	private synchronized boolean UpdateValue(int Value)
	{
		// The value is clamped to the anchor range, so values outside it are clamped rather than
		// rejected.
		if (Value > mMaximum)
		{
			Value = mMaximum;
		}//end of if (Value > mMaximum)
		else if (Value < mMinimum)
		{
			Value = mMinimum;
		}//end of else if (Value < mMinimum)
		
		if (Value != mValue)
		{
			mValue = Value;
			
			return true;
		}//end of if (Value != mValue)
		
		return false;
	}//end of private synchronized boolean UpdateValue()
	
	/**
	 * The range is pushed to the network object on the EDT. The synchronized block locks the
	 * Runnable, not the model, so it does not exclude WriteControllerDelta.
	 */
	private void SetMaxMin()
	{	
		// need to ensure that only the EDT does this call
		SwingUtilities.invokeLater(new Runnable()
		{
			 public void run()
			 {
				synchronized (this)
				{// exposed to UI thread of owning slider
					if (mAudioObject instanceof iContinuousController)
						// Notifies of changed max and min values.
						((iContinuousController)mAudioObject).SetContinuousControllerRange(	mMaximum,
																							mMinimum,
																							false);
				}//end of synchronized (this)
			}//end of public void run()
		});//end of SwingUtilities.invokeLater(new Runnable()
	}//end of private void SetMaxMin()
	
	private void ApplyDeltaForSmallRange(int CurrentRange,
										int SignedDelta)
	{
		// Detents per step. Example: a range of 4 gives 256/4 = 64, which is capped at 10, so ten
		// detents in one direction move one index.
		int StepLevel = DELTA_RANGE / CurrentRange; //1 step takes 1 increment of the dial.
		
		if (StepLevel > mMaximumStepLevel)
		{
			StepLevel = mMaximumStepLevel;
		}//end of if (StepLevel > mMaximumStepLevel)
		
		mCurrentSignedDelta += SignedDelta;
		
		if (mCurrentSignedDelta >= StepLevel)
		{//apply positive delta
			ApplyRawModifierInt(SignedDelta,
								mCurrentSignedDelta / StepLevel);
			
			// The remainder is kept so partial turns add up across calls; going back in the other
			// direction cancels them first.
			mCurrentSignedDelta = (mCurrentSignedDelta % StepLevel);
		}//end of if (mCurrentSignedDelta >= StepLevel)
		else if (mCurrentSignedDelta <= (StepLevel * -1))
		{//apply negative delta
			ApplyRawModifierInt(SignedDelta,
								(mCurrentSignedDelta * -1) / StepLevel);
			mCurrentSignedDelta = (((mCurrentSignedDelta * -1) % StepLevel) * -1);
		}//end of else if (mCurrentSignedDelta <= (StepLevel * -1))
		
	}//end of private void ApplyDeltaForSmallRange()
	
	/**
	 * Turns faster dial movement into a larger jump, as a fraction of the range. Example: a range
	 * of 300 with a delta of 8 gives 0.02 × 300 = 6 indices. Slow turns move by (|delta|+1)/2
	 * minimum steps, and the fraction never falls below that.
	 */
	private void ApplyDeltaForLargeRange(double CurrentRangeDouble,
										  int SignedDelta)
	{
		int UnsignedDelta = (SignedDelta > 0) ? SignedDelta : (SignedDelta * -1);
		
		double MimimumValuePercent = (1.0 / CurrentRangeDouble);
		
		double ModifierPercent = 1.0;
		
		int MinimumModDelta = (UnsignedDelta + 1) / 2;
		
		if (UnsignedDelta <= 6)
		{
			ModifierPercent = ((MimimumValuePercent) * MinimumModDelta);
		}//end of if (UnsignedDelta <= 6)
		else if (UnsignedDelta <= 12)
		{
			if (UnsignedDelta <= 8)
			{
				ModifierPercent = 0.02;
			}//end of if (UnsignedDelta <= 8)
			else if (UnsignedDelta <= 10)
			{
				ModifierPercent = 0.04;
			}//end of else if (UnsignedDelta <= 10)
			else if (UnsignedDelta <= 12)
			{
				ModifierPercent = 0.06;
			}//end of else if (UnsignedDelta <= 12)
			
			//check and adjust if necessary. 
			if (ModifierPercent < ((MimimumValuePercent) * MinimumModDelta))
			{
				ModifierPercent = ((MimimumValuePercent) * MinimumModDelta);
			}//end of if (ModifierPercent < ((MimimumValuePercent) * MinimumModDelta))
		}//end of else if (UnsignedDelta <= 12)
		else if (UnsignedDelta <= 26)
		{
			// Between 13 and 26 detents, each detent adds 1% of the range plus a third extra.
			// Example: a delta of 15 gives 0.06 + (3+1) × 0.01 = 0.10.
			ModifierPercent = (0.06 + (((UnsignedDelta - 12) + ((UnsignedDelta - 12) / 3)) * 0.01));
			
			//check and adjust if necessary. 
			if (ModifierPercent < ((MimimumValuePercent) * MinimumModDelta))
			{
				ModifierPercent = ((MimimumValuePercent) * MinimumModDelta);
			}//end of if (ModifierPercent < ((MimimumValuePercent) * MinimumModDelta))
		}//end of else if (UnsignedDelta <= 26)
		else
		{
			ModifierPercent = (0.06 + (((UnsignedDelta - 12) + ((UnsignedDelta - 12) / 3)) * 0.01) + (((UnsignedDelta - 26) + ((UnsignedDelta - 26) / 4)) * 0.02));
			
			//check and adjust if necessary. 
			if (ModifierPercent < ((MimimumValuePercent) * MinimumModDelta))
			{
				ModifierPercent = ((MimimumValuePercent) * MinimumModDelta);
			}//end of if (ModifierPercent < ((MimimumValuePercent) * MinimumModDelta))
			
		}//end of else
		
		// now apply the actual modifier
		ApplyRawModifierInt(SignedDelta,
							(int)(CurrentRangeDouble * ModifierPercent));
	}//end of private void ApplyDeltaForLargeRange()
	
	/**
	 * If the computed change does not move the value, a single-step move is tried so each accepted
	 * delta moves at least one index while inside the range; at a limit the clamp still holds.
	 */
	private void ApplyRawModifierInt(int SignedDelta,
									 int RawModifierInt)
	{
		int CurentValue = ReadControllerValue();

		// apply the actual modifier
		if (SignedDelta >= 0)
		{			
			//add modifier, and then check if it was changed in real life!
			WriteControllerValue(CurentValue + RawModifierInt);
			
			int NewValue = ReadControllerValue();
			
			// need to ensure at least one increment of value
			if (CurentValue == NewValue)
			{
				CurentValue++;
				WriteControllerValue(CurentValue);
				
				NewValue = ReadControllerValue();
			}//end of if (CurentValue == NewValue)
		}//end of if (SignedDelta >= 0)
		else 
		{//remove modifier
			//subtract modifier, and then check if it was changed in real life!
			WriteControllerValue(CurentValue - RawModifierInt);
			
			int NewValue = ReadControllerValue();
			
			// need to ensure at least one increment of value
			if (CurentValue == NewValue)
			{
				CurentValue--;
				WriteControllerValue(CurentValue);
				
				NewValue = ReadControllerValue();
			}//end of if (CurentValue == NewValue)
		}//end of else
	}//end of private void ApplyRawModifierInt(int SignedDelta, int RawModifierInt)


	/**
	 * Only this model sets the range; an outside request is only traced, with its stack.
	 */
	public void WriteControllerRange(int ControllerRangeLower,
									 int ControllerRangeUpper,
									 boolean LevelType)
	{
		cUtilityMethods.SendTrace(											"cMultiTreeSelectionModel::WriteControllerRange(" +
															ControllerRangeLower +
															", " +
															ControllerRangeUpper +
															", " + LevelType + ") should never be called.",
															mTraceManager,
															true);
		
		cUtilityMethods.PrintCurrentThreadStack(mTraceManager,
												true);		
	}//end of public void WriteControllerRange()
}//end of public class cMultiTreeSelectionModel extends DefaultTreeSelectionModel
