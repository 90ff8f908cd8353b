package com.galderex.gui;

import javax.swing.DefaultListSelectionModel;

/**
 * List selection model that, when multiple selection is enabled, toggles items on or off per gesture instead of replacing the selection.
 * <p>
 * The first interval of a gesture decides: a selected index gets its interval removed, an unselected one gets it added.
 * Further intervals in the same gesture are ignored until value adjusting ends.
 */
public class cMultiListSelectionModel extends DefaultListSelectionModel implements iMultiSelectionModel{
    
    
    
    
    private boolean mMultiSelectEnabled;
    /**
     * True between the first interval of a gesture and the end of value adjusting.
     */
    boolean mGestureStarted;    
    /**
     * True while value adjusting is in progress.
     */
    private boolean mAdjusting;
    
    
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void SetMultipleSelectionEnabled(boolean MultiSelectEnabled){
        mMultiSelectEnabled = MultiSelectEnabled;
        // Clears any gesture left open by the previous mode.
        mGestureStarted = false;
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean GetMultipleSelectionEnabled(){ return mMultiSelectEnabled; }
    
    
    /**
     * With multiple selection enabled, toggles the interval at the start of a gesture; otherwise behaves as the default model.
     * @param index0
     * @param index1 
     * @see DefaultListSelectionModel#setSelectionInterval(int, int)
     */
    @Override
    public void setSelectionInterval(int index0, int index1){
        if(mMultiSelectEnabled){
            // Only the state of index0 decides whether the whole interval is removed or added.
            if(isSelectedIndex(index0) && !mGestureStarted){
                removeSelectionInterval(index0, index1);
            }
            else if(!mGestureStarted){
                addSelectionInterval(index0, index1);
            }
        }
        else{
        // Normal single selection replaces the selection as usual.
        super.setSelectionInterval(index0, index1);
        }
        // Also set in normal mode, so switching to multiple selection mid-gesture ignores
        // intervals until adjusting ends. Only set while adjusting, so unbracketed calls each toggle.
        mGestureStarted = mAdjusting;
    }
    
    
    /**
     * Ends the current gesture when adjusting stops.
     * @param isAdjusting
     * @see DefaultListSelectionModel#setValueIsAdjusting(boolean)
     */
    @Override
    public void setValueIsAdjusting(boolean isAdjusting){
        // The adjusting flag is not passed to the super class; only the end of a gesture is
        // recorded.
        mAdjusting = isAdjusting;
        if (!isAdjusting){
            mGestureStarted = false;
        }
    }
    
    
    
    
}
