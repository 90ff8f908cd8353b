/*
 * Swing UI delegate that draws a two-colour bar meter, with the split point set by the model
 * value. installUI copies the component's orientation, dB range, size and colours into fields. It
 * then derives a pixels-per-dB scale and registers listeners. Each model change runs UpdateMeter,
 * which recomputes the split in pixels and marks only the strip between the old and new split as
 * dirty. paint then fills the two rectangles from the cached split fields, which UpdateMeter
 * writes and paint reads.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;

public class cBasicTickedTwoColourBarMeterUI extends cMeterUI {
	
    private cJTickedTwoColourBarMeterBase mJBarMeter;
    private cJTickedBarMeterBase.eOrientation mOrientation;
    private int mLocaldBAtBottomLeftOfMeter; // can be less than zero
    private int mLocaldBAtTopRightOfMeter;   // can be less than zero and can be less than or greater than mLocaldBAtBottomLeftOfMeter
    private int mMeterWidth;
    private int mMeterHeight;
    private Color mTopRightColor;
    private Color mBottomLeftColor;
    private int mMeterDimensionalMax; // the width or height, depending on orientation
    private float mRangeConstant;
    private Dimension mMeterSize;
    
    /**
     * Length in pixels of the bottom/left colour, measured from the meter's bottom or left edge;
     * the next field holds the remainder, so the two always sum to mMeterDimensionalMax after
     * UpdateMeter.
     */
    private volatile int mCurrentPos;   // local current position
    private volatile int mMeterDimensionalMaxLessCurrentPos;
        
    private Color tempColor;
                
		private ChangeListener mChangeListener;
		
		private PropertyChangeListener mPropertyChangeListener;

    public cBasicTickedTwoColourBarMeterUI(JComponent c) {
    	
    	if (!(c instanceof cJTickedTwoColourBarMeterBase))
    	{	    
    		// A delegate is bound to a single meter type because every later method casts to it
    		// and calls its getters.
    		throw new IllegalArgumentException (getClass().getName()+ " asked to create a UI for " + c.getClass().getName()); 
    	}

    	mJBarMeter = (cJTickedTwoColourBarMeterBase) c;

    }

    public static ComponentUI createUI(JComponent c) {
        
    	return new cBasicTickedTwoColourBarMeterUI(c);
    	
    }

    public void installUI(JComponent c) {

    	mJBarMeter = (cJTickedTwoColourBarMeterBase)c;
    	// UpdateMeter and both listeners read the orientation, scale and sizes cached here, so
    	// listeners registered before this would act on unset values.
    	setLocalValues(); // must do first
    	setEventListeners();
    	mJBarMeter.setEnabled(true);
    	mJBarMeter.setOpaque(true);
    	    	
    }

    public void uninstallUI(JComponent Component) {
    	
        if (Component != mJBarMeter) {
            throw new IllegalComponentStateException (this+ " was asked to deinstall() "
                + Component + " when it only knows about "+ mJBarMeter +".");
        }
        
    unsetLocalValues();
    unsetEventListeners();
        
    }
    
    private void setLocalValues() {
    	
    // Orientation and extents are copied once; later changes on the component are not seen until
    // the UI is reinstalled.
    mOrientation = mJBarMeter.GetOrientation();

	mLocaldBAtBottomLeftOfMeter = mJBarMeter.GetdBAtBottomLeftOfMeter();
    mLocaldBAtTopRightOfMeter = mJBarMeter.GetdBAtTopRightOfMeter();

    mMeterHeight = mJBarMeter.GetMeterHeight();
    mMeterWidth = mJBarMeter.GetMeterWidth();
    mMeterSize = new Dimension(mMeterWidth,mMeterHeight);
    mTopRightColor = mJBarMeter.GetMeterTopRight();
    mBottomLeftColor = mJBarMeter.GetMeterBottomLeft();
    
    switch(mOrientation) {
    	
    case VERTICAL :
    	
    	mMeterDimensionalMax = mMeterHeight;
    	break;
    	
    case HORIZONTAL_LEFT_BOTTOM :	
    case HORIZONTAL_RIGHT_BOTTOM :
    	
    	mMeterDimensionalMax = mMeterWidth;
    	break;
    	    	
    default :
    	
    	break; 
    	
   }
    
    mMeterDimensionalMaxLessCurrentPos = mMeterDimensionalMax - mCurrentPos;
    
    // Pixels per dB. Example: height 100, bottom -60 dB, top 0 dB gives 100 / 60 ≈ 1.667.
    mRangeConstant = (float) mMeterDimensionalMax / // to avoid integer divide last thing
    								 (mLocaldBAtTopRightOfMeter - mLocaldBAtBottomLeftOfMeter);
    
    // Sets the initial split so the first paint shows the current value.
    UpdateMeter();   	
    
    }
    
    private void unsetLocalValues() {
    	
    	mMeterHeight = 0;
    	mMeterWidth = 0;
    	
    }
    
    private void setEventListeners() {
    	
    mChangeListener = new ChangeHandler();
    mPropertyChangeListener = new PropertyChangeHandler();
    if (mJBarMeter.getModel() != null)
    	{
    	mJBarMeter.getModel().addChangeListener(mChangeListener);
    	}
    mJBarMeter.addPropertyChangeListener(mPropertyChangeListener);

    }

    private void unsetEventListeners() {
    	
    if (mJBarMeter.getModel() != null)
    	{
    	mJBarMeter.getModel().removeChangeListener(mChangeListener);
    	}      
    mJBarMeter.removePropertyChangeListener(mPropertyChangeListener);
    
    // Clearing these after removal means a later unsetEventListeners cannot remove a stale
    // handler.
    mChangeListener = null;    // get a Null Pointer if try and reference these after this point
    mPropertyChangeListener = null;
    
    }

    /**
     * The preferred, minimum and maximum sizes are all the meter size
     * taken from the meter component
     */
   
    public Dimension getPreferredSize(JComponent c) { 
        
    	// All three size queries return the same Dimension instance built in setLocalValues.
    	return mMeterSize;
    	
    }

    public Dimension getMinimumSize(JComponent c) {
    	
    	return mMeterSize;
    	
    }

    public Dimension getMaximumSize(JComponent c) {
    	
    	return mMeterSize;
    	
    }
    
    /**
     * Recalculates the bar position from the meter value and marks only the
     * changed strip as dirty.
     * */
    
    private void UpdateMeter() {
    	
    	// The old position is kept so the dirty strip can cover both the old and the new bar end.
    	final int CurrentPos = mCurrentPos;
    
    // Distance from the top/right end. With the numbers above and value -30: (int)(1.667 × 30) =
    // 50, so NewPos = 100 − 50 = 50; at value 0 NewPos is 100 (full bar).
    mMeterDimensionalMaxLessCurrentPos = 
    	(int) (mRangeConstant * (mLocaldBAtTopRightOfMeter - mJBarMeter.GetValue()));
    
    int NewPos = mMeterDimensionalMax - mMeterDimensionalMaxLessCurrentPos;
    
    mCurrentPos = NewPos;
    
    // Repainting is only requested for a visible component; paint will read the fresh fields on
    // the next full repaint anyway.
    if (mJBarMeter.isShowing()) {
    	
    	// the region between the old and the new position
    	final int Min,Max;
    	
        if(NewPos <= CurrentPos)
        	{
        	Min = NewPos;
        	Max = CurrentPos;
        	}
        else {
        	Min = CurrentPos;
        	Max = NewPos;
        	}
    	
        switch(mOrientation) {
        
        case VERTICAL :
            
        	// Positions count up from the bottom, so the strip's top y is height − Max. The +1
        	// makes the span inclusive: moving 40 → 50 dirties rows 50 to 60, 11 pixels high.
        	RepaintManager.currentManager(mJBarMeter).addDirtyRegion
        		(mJBarMeter, 0, mMeterHeight - Max, mMeterWidth, Max - Min + 1);
            break;
                      
        case HORIZONTAL_LEFT_BOTTOM :  
            
        	RepaintManager.currentManager(mJBarMeter).addDirtyRegion 
        		(mJBarMeter, Min, 0, Max - Min + 1, mMeterHeight);
        	break;
        	
        case HORIZONTAL_RIGHT_BOTTOM :
        	
        	// Mirrored horizontally: the bar grows from the right edge, so x is width − Max.
        	RepaintManager.currentManager(mJBarMeter).addDirtyRegion 
        		(mJBarMeter, mMeterWidth - Max, 0, Max - Min + 1, mMeterHeight);

        	break;
        	
        default :
        	
        	break;
        }
    }
                        
    }
	
	public void update(Graphics g, JComponent c) {	
		
		// Calls paint directly, skipping the default background fill, since paint covers the bar
		// area itself.
		paint(g, c);
		
		}
     
	public void paint(Graphics g, JComponent c) {
				
    // The caller's colour is saved and restored so later painting with the same Graphics is not
    // affected.
    tempColor = g.getColor();
    
    switch(mOrientation) {
    
    case VERTICAL :
    	
		g.setColor(mTopRightColor);
    	// Vertical: the top-right colour fills from y = 0 down to the split, and the bottom-left
    	// colour fills the rest below it.
    	g.fillRect(0, 0, mMeterWidth, mMeterDimensionalMaxLessCurrentPos);
    	
		g.setColor(mBottomLeftColor);
    	g.fillRect(0, mMeterDimensionalMaxLessCurrentPos, mMeterWidth, mCurrentPos);
    	
        break;
                  
    case HORIZONTAL_LEFT_BOTTOM :
    	
    	g.setColor(mBottomLeftColor);
    	g.fillRect(0, 0, mCurrentPos, mMeterHeight);
    	
    	g.setColor(mTopRightColor);
    	g.fillRect(mCurrentPos, 0, mMeterDimensionalMaxLessCurrentPos, mMeterHeight);
    	
    	break;

    case HORIZONTAL_RIGHT_BOTTOM :
    	
    	g.setColor(mBottomLeftColor);
    	// The bottom-left colour is anchored at the right edge, from x = width − pos to the end.
    	g.fillRect(mMeterDimensionalMaxLessCurrentPos, 0, mCurrentPos, mMeterHeight);
    	
    	g.setColor(mTopRightColor);
    	g.fillRect(0, 0, mMeterDimensionalMaxLessCurrentPos, mMeterHeight);
    	
    	break;
    	

    	default :
    		
    		break;

    }
   
    g.setColor(tempColor);
		
	}
	
	protected class ChangeHandler implements ChangeListener {
		
		public void stateChanged(ChangeEvent e) {
	        UpdateMeter();

		}

	}
	protected class PropertyChangeHandler implements PropertyChangeListener {
		
		public void propertyChange(PropertyChangeEvent e) {

			final String propertyName = e.getPropertyName();
			// While hidden, the model listener is detached, so no dirty regions are queued; on
			// showing it is reattached and stateChanged(null) resyncs the bar with any value
			// changed meanwhile.
			if(propertyName.equals("Visible")) {
				
				final cDefaultTickedMeterModelDrv Model =
						mJBarMeter.getModel();
				
				if(Model != null)
					{
					if((Boolean)e.getNewValue())
						{
						Model.addChangeListener(mChangeListener);
						mChangeListener.stateChanged(null);
						}
					else
						{ 
						Model.removeChangeListener(mChangeListener);
						 }
					}
				}
			else if(propertyName.equals("MeterModel"))
				{

				// Moves the listener from the replaced model to the new one, so only the current
				// model drives the bar, then redraws for the new model's value.
				if(e.getOldValue() instanceof iMeterModel)
					{
					((iMeterModel)e.getOldValue()).removeChangeListener(mChangeListener);
					}
				if(e.getNewValue() instanceof iMeterModel)
					{
					((iMeterModel)e.getNewValue()).addChangeListener(mChangeListener);
					}
				UpdateMeter();
				}
			
			}
		}
}
