package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Maps a controller value onto an item of mData; the controller range is the item count scaled up,
 * so each item owns a band of UPSCALE_FACTOR controller values.
 */
public class cDefaultGenericDocumentContCDrv<E> extends cDefaultDocumentContCDrvBase
{
	// scale factor between data item indices and controller values:
    // the controller maximum is (mData.size() - 1) * UPSCALE_FACTOR
    private static final int UPSCALE_FACTOR = 256;

    // stores the data
    private ArrayList<E> mData;

    // presentation object to tweak the model data to what is displayed to users
    private iPresentationInterace mPresentationObject;

    /**
     * The item last shown by UpdateModelCommon, kept so a change of item can be detected by
     * reference comparison.
     */
    private E mDataItem;

    // indicates whether the model is valid (i.e. is the controller's value
    // within the range of the data size
    private boolean mInRange;
    /**
     * Starts true so the first UpdateModelCommon fires a data item change event even if mDataItem
     * does not change.
     */
    private boolean mInRangeDirty = true;

    // this is displayed when mInRange is false
    private static final String INVALID_STRING = "---";


	//LISTENER LISTS
	private EventListenerList mDataItemChangeListenerList = new EventListenerList();
	
    //CONSTRUCTORS/DESTRUCTORS
    public cDefaultGenericDocumentContCDrv(ArrayList<E> Data,
										   cAHNet AHNet,
										   String ObjectName,
										   iTraceManager traceManager)
    {
        // The range is fixed here from the size at construction; items added to Data later are not
        // reachable through setValue.
        super(AHNet, ObjectName, 0, GetMax(Data), traceManager);

        mData = Data;

        UpdateModel();
    }

    /**
     * With 4 items the maximum is (4 - 1) * 256 = 768; an empty list gives 0 rather than a
     * negative maximum.
     */
    private static int GetMax(ArrayList Data)
    {
        if (Data.size() <= 0)
        {
            return 0;
        }

        // 'scale up' the value
        return (Data.size() - 1) * UPSCALE_FACTOR;
    }


    //INTERFACE

    public E GetItem()
    {
        // An empty list or a value set outside the range yields null rather than an item.
        if (!GetInRange())
        {
            return null;
        }

        int DataValue = 0;

        try
        {
	        DataValue = GetDataValue();
	
	        if (mPresentationObject != null)
	        {
	            // The presentation object may remap the index, so the remapped index is the one
	            // used to look up the item.
	            DataValue = mPresentationObject.GetValue(DataValue);
	        }
	
	        return mData.get(DataValue);
        }

        catch (java.lang.IndexOutOfBoundsException exception)
        {
	         cUtilityMethods.SendTrace("cDefaultGenericDocumentContCDrv::GetItem() \"" + (GetAudioObject() != null ? GetAudioObject().GetObjectName() : "Null AudioObject") + "\" Value: " + DataValue + " mData.size():" + (mData != null? mData.size() : "null") + " IOOBE:" + exception.getMessage(), mTraceManager, false);
        }

        return null;
    }

    // returns true if the data contained in this object contains any items
    public boolean HasItems()
    {
    	if(mData.size() > 0)
        	return true;
        else
        	return false;        	
    }

    public void SetPresentationObject(iPresentationInterace PresentationObject)
    {
        mPresentationObject = PresentationObject;

        UpdateModel();
    }

    public boolean GetInRange()
    {
        // Checks size as well as mInRange, because UpdateModel sets mInRange true even when mData
        // is empty.
        return mData.size() > 0 && mInRange;
    }

    public int GetDataValue()
    {
        // Integer division maps any value in an item's band back to its index, e.g. 600 / 256 = 2.
        return ReadControllerValue() / UPSCALE_FACTOR;
    }

    /**
     * Value is an item index, not a controller value; out-of-range indices are clamped to the
     * nearest end and flagged as out of range.
     */
    public void setValue(int Value)
    {
        boolean InRange;

        // 'scale up' the value
        Value *= UPSCALE_FACTOR;

        if (Value > mMaximum)
        {
            Value = mMaximum;
            InRange = false;
        }
        else if (Value < mMinimum)
        {
            Value = mMinimum;
            InRange = false;
        }
        else
        {
            InRange = true;
        }

        if (mInRange != InRange)
        {
            mInRangeDirty = true;
            mInRange = InRange;
        }

        // A pending change of mInRange forces an update even when the clamped value is unchanged,
        // so the display can switch to or from the invalid text.
        if (Value != mValue || mInRangeDirty)
        {
            mValue = Value;

            UpdateModelCommon();

            ValueChanged();
        }

        // notify action listeners that a value has been set
        fireSetValueActionEvent();

    }

    /**
     * Treats the current value as valid and redisplays it, e.g. after the presentation object
     * changes.
     */
    protected void UpdateModel()
	{
		mInRange = true;
		
        UpdateModelCommon();
	}
    
    /**
     * Sets index 0 and, when ForceChange is true, refreshes the display and fires the data item
     * event even if index 0 was already selected.
     */
    public void ResetToZero(boolean ForceChange)
    {
    	// determine if any kind of change events are going to be fired
        E OldDataItem = mDataItem;
        // Snapshot taken before setValue so the checks below can tell whether setValue already
        // updated the model.
        int CurrentValue = mValue;
        
        // both of the following events can be triggered in one setValue(int) call...
        
        setValue(0);
        
        // update the model if setValue() did not already do so
        if(ForceChange && CurrentValue == mValue)
        {
        	UpdateModelCommon();
        }

        // fire the data item change event if it was not already fired
        if(ForceChange && OldDataItem == mDataItem)
        {
        	FireDataItemChangeEvent();
        }
    }

    public void ResetToInRange()
    {
        if (!GetInRange())
        {
            ResetToZero(false);
        }
    }

    /**
     * Index values at or beyond the data size leave the text and mDataItem untouched, which also
     * covers an empty list.
     */
    protected void UpdateModelCommon()
	{
    	int DataValue = GetDataValue();
        if(DataValue >= mData.size())
        	return;
        
        try
        {
	        String TempString;
	        // When out of range the text becomes INVALID_STRING, but mDataItem is still taken from
	        // the current value below.
	        if (mInRange)
	        {
	            if (mPresentationObject != null)
	            {
	                DataValue = mPresentationObject.GetValue(DataValue);
	                TempString = mPresentationObject.GetString(mData.get(DataValue));
	            }
	            else
	            {
	                TempString = mData.get(DataValue).toString();
	            }
	        }
	        else
	        {
	            TempString = INVALID_STRING;
	        }
	
	        final String NewText = TempString;
	        // The text replace is queued on the event dispatch thread, so the document content
	        // changes after this method returns.
	        SwingUtilities.invokeLater(
	            new Runnable()
	            {
	                public void run()
	                {
	                	try
	                	{
	                		// Replaces the whole document content with the new text.
	                		replace(0, getLength(), NewText, null);
	                	}
	                	catch(Exception e)
	                	{
	                		// ignored
	                	}
	                }
	            }
	        );

	        // hold onto the previous data item to detect a change
	        E OldDataItem = mDataItem;
	        mDataItem = mData.get(DataValue);

	        // only fire the data item change event if the mDataItem has changed,
	        // or if the value of mInRange has changed
	        if ( (OldDataItem != mDataItem) || mInRangeDirty)
        	{
	            FireDataItemChangeEvent();
	            
	            // clear the dirty flag
	            mInRangeDirty = false;
        	}
	    }
        catch(Exception exception)
        {
        	cUtilityMethods.SendTrace("cDefaultGenericDocumentContCDrv::UpdateModelCommon() " + exception.getMessage(), mTraceManager, true);
        }
    }

	// allow setting the selected item by passing in an item from the data
    public void SetDataItem(E Item)
    {
        // indexOf uses equals, so with duplicate items the first matching index is selected.
        int ItemIndex = mData.indexOf(Item);
        if (ItemIndex >= 0)
        {
           // setValue() will fire events
			setValue(ItemIndex);
        }
        else
        {
            // An unknown item leaves the controller value as it is and only marks the model out of
            // range, so the display shows INVALID_STRING.
            if (mInRange)
            {
                mInRange = false;
                mInRangeDirty = true;
			}
                 
            // the item is not in the data, so update the model to show it as out of range
            UpdateModelCommon();
        }
    }

    
   //LISTENING AND FIRING
    
    /**
    * Adds a <code>ChangeListener</code> to the document content controller driver
    * @param l the <code>ChangeListener</code> to add
    */
    public void AddDataItemChangeListener(ChangeListener l)
    {
    	cUtilityMethods.AddChangeListenerToList(mDataItemChangeListenerList, l);
    }
    
    /**
    * Removes a <code>ChangeListener</code> from the document content controller driver
    * @param l the <code>ChangeListener</code> to remove
    */
    public void RemoveDataItemChangeListener(ChangeListener l)
    {
    	cUtilityMethods.RemoveChangeListenerFromList(mDataItemChangeListenerList, l);
    }
    
    /**
    * Notify all ChangeListeners that the current data item has changed.
    */
    protected void FireDataItemChangeEvent()
    {
    	// Listeners are called later on the event dispatch thread, not during this call.
    	cUtilityMethods.InvokeLaterFireChangeEvent(mDataItemChangeListenerList, new ChangeEvent(this));    	
    }
}
