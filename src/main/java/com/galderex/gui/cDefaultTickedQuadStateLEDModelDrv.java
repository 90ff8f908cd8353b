/*
 * Turns two incoming meter readings into a pair of on/off LED states and publishes them as one
 * packed value to Swing ChangeListeners. Each LED has a threshold gain and a mode: lit at or above
 * the threshold, or lit at or below it. newLEDValueLog applies that test and repacks through
 * SetTriStateLEDValue, which notifies listeners, only when a state flips. setLEDValue and setValue
 * write states directly and always notify, and getValue returns the packed value to iLEDModel
 * users.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cDefaultTickedQuadStateLEDModelDrv extends cDefaultTickedQuadStateLEDModel implements iLEDModel
{
    /**
     * Packed LED state: bit 0 is LED 1 and bit 1 is LED 2, so it runs 0 to 3.
     */
    protected int mTriStateLEDValue;
    
    protected int mLED1ThresholdGain;
    protected int mLED2ThresholdGain;
    
    /**
     * True lights the LED when the value reaches its threshold gain; false lights it when the
     * value is at or below it.
     */
    protected boolean mLED1AboveThresholdGain;
    protected boolean mLED2AboveThresholdGain;
    
    /**
     * One event is reused for every notification; it is transient, so readObject rebuilds it.
     */
    protected transient ChangeEvent mChangeEvent;
    protected EventListenerList mListenerList;
        
    public final static int LED_STATE_OFF=0, LED_STATE_ON=1;
    
    public cDefaultTickedQuadStateLEDModelDrv(int MeteringRepeaterParameter1, int MeteringRepeaterParameter2, iMeteringRepeater MeteringRepeater, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
    {
        // Both LEDs default to threshold 0 in at-or-below mode.
        this(MeteringRepeaterParameter1, MeteringRepeaterParameter2, MeteringRepeater, AHNet, ObjectName, 0, false, TraceManager);
    }
    
    public cDefaultTickedQuadStateLEDModelDrv(int MeteringRepeaterParameter1, int MeteringRepeaterParameter2, iMeteringRepeater MeteringRepeater, cAHNet AHNet, String ObjectName, int LED1Gain, boolean LED1AboveThreshold, iTraceManager TraceManager)
    {
        this(MeteringRepeaterParameter1, MeteringRepeaterParameter2, MeteringRepeater, AHNet, ObjectName, LED1Gain, LED1AboveThreshold, 0, false, TraceManager);
    }
    
    public cDefaultTickedQuadStateLEDModelDrv(int MeteringRepeaterParameter1, int MeteringRepeaterParameter2, iMeteringRepeater MeteringRepeater, cAHNet AHNet, String ObjectName, int LED1Gain, boolean LED1AboveThreshold, int LED2Gain, boolean LED2AboveThreshold, iTraceManager TraceManager)
    {
        super(MeteringRepeaterParameter1, MeteringRepeaterParameter2, MeteringRepeater, AHNet, ObjectName, TraceManager);
        
        mLED1ThresholdGain=LED1Gain;
        mLED2ThresholdGain=LED2Gain;
        
        mLED1AboveThresholdGain=LED1AboveThreshold;
        mLED2AboveThresholdGain=LED2AboveThreshold;
        
        mCurrentLED1Value=LED_STATE_OFF;
        mCurrentLED2Value=LED_STATE_OFF;
        
        // Both LEDs start off, so the packed value starts at 0.
        mTriStateLEDValue=(mCurrentLED1Value<<1)|mCurrentLED2Value;
        
        mChangeEvent=new ChangeEvent(this);
        mListenerList=new EventListenerList();
    }
    
    //Needed to support the iLEDModel Interface
    public int getValue(){return mTriStateLEDValue;}
    /**
     * Only LED 1 is reachable through the single-value interface; LED 2 needs setLEDValue.
     */
    public void setValue(int newValue)
    {
        //Set the Value of LED 1
        setLEDValue(0, newValue);
    }
    
    /**
     * Unlike the parent, this stores the value and then always repacks and notifies, even when the
     * state is unchanged.
     */
    public void setLEDValue(int LED, int newValue)
    {
        switch(LED)
        {
            case 0:
                mCurrentLED1Value=newValue;
                break;
            case 1:
                mCurrentLED2Value=newValue;
                break;
        }
       SetTriStateLEDValue();
    }
    
    public void newLEDValueLog(int LED, int NewMeterValue) 
    {
        //Perform the state test
        switch(LED)
        {
            case 0:
                // Example: a threshold of -20 in above mode lights LED 1 for -18 and turns it off
                // at -21; below mode reverses that, and -20 itself lights it in both modes.
                if(mLED1AboveThresholdGain)
                {
                    if(NewMeterValue>=mLED1ThresholdGain)
                    {
                        // Repacking only on a real change keeps listeners from being called on
                        // every meter tick.
                        if(mCurrentLED1Value!=LED_STATE_ON)
                        {
                            mCurrentLED1Value=LED_STATE_ON;
                            SetTriStateLEDValue();
                        }
                    }
                    else
                    {
                        if(mCurrentLED1Value!=LED_STATE_OFF)
                        {
                            mCurrentLED1Value=LED_STATE_OFF;
                            SetTriStateLEDValue();
                        }
                    }
                }
                else 
                {
                     if(NewMeterValue<=mLED1ThresholdGain)
                    {
                        if(mCurrentLED1Value!=LED_STATE_ON)
                        {
                            mCurrentLED1Value=LED_STATE_ON;
                            SetTriStateLEDValue();
                        }
                    }
                    else
                    {
                        if(mCurrentLED1Value!=LED_STATE_OFF)
                        {
                            mCurrentLED1Value=LED_STATE_OFF;
                            SetTriStateLEDValue();
                        }
                    }
                }
                break;
            case 1:
                // Same test for LED 2, using its own threshold and mode.
                if(mLED2AboveThresholdGain)
                {
                    if(NewMeterValue>=mLED2ThresholdGain)
                    {
                        if(mCurrentLED2Value!=LED_STATE_ON)
                        {
                            mCurrentLED2Value=LED_STATE_ON;
                            SetTriStateLEDValue();
                        }
                    }
                    else
                    {
                        if(mCurrentLED2Value!=LED_STATE_OFF)
                        {
                            mCurrentLED2Value=LED_STATE_OFF;
                            SetTriStateLEDValue();
                        }
                    }
                }
                else 
                {
                     if(NewMeterValue<=mLED2ThresholdGain)
                    {
                        if(mCurrentLED2Value!=LED_STATE_ON)
                        {
                            mCurrentLED2Value=LED_STATE_ON;
                            SetTriStateLEDValue();
                        }
                    }
                    else
                    {
                        if(mCurrentLED2Value!=LED_STATE_OFF)
                        {
                            mCurrentLED2Value=LED_STATE_OFF;
                            SetTriStateLEDValue();
                        }
                    }
                }
            break;
        }
    }
    
    public void SetTriStateLEDValue()
    {
        // LED 1 on alone gives 1, LED 2 on alone gives 2, and both give 3; a value other than 0 or
        // 1 written through setLEDValue can reach other bits.
        mTriStateLEDValue=(mCurrentLED2Value<<1)|mCurrentLED1Value;
    
        fireStateChanged();
    }
    
    public void addChangeListener(ChangeListener l)
    {
        mListenerList.add(ChangeListener.class, l);
    }
    
    public void removeChangeListener(ChangeListener l)
    {
        mListenerList.remove(ChangeListener.class, l);
    }
    
    /**
    * Signals that the state of the model has changed.
    */
    protected void fireStateChanged()
    {
        // The list holds class and listener in alternating slots, so the loop walks pairs from the
        // end and calls each ChangeListener with the shared event, most recently added first.
        Object[] listeners = mListenerList.getListenerList();
        
        for(int i=listeners.length-2; i>=0; i-=2)
        {
            if(listeners[i]==ChangeListener.class)
            {
                ((ChangeListener)listeners[i+1]).stateChanged(mChangeEvent);
            }
        }
    }
    
    /* Custom serialization support.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        // Restores this class's non-transient fields; the event is then rebuilt with this instance
        // as its source.
        in.defaultReadObject();

        mChangeEvent=new ChangeEvent(this);
    }
}
