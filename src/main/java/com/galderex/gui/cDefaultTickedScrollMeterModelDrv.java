/*
 * Scrolling meter model whose current value is announced to Swing ChangeListeners and whose
 * history comes from an owned cTickedScrollMeterNetObject, built with this instance as its model.
 * setValue stores the value in a volatile field and notifies at once, getValue returns the latest
 * value, and GetValues returns the net object's array. The setters retarget the net object, and
 * Destruct unregisters and nulls it, so Destruct must be the last call.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cDefaultTickedScrollMeterModelDrv implements iMeterModel
{
    /**
     * Volatile so a value stored by setValue on one thread is seen by getValue on another.
     */
    private volatile int mMeterValue;

    private transient ChangeEvent mChangeEvent=null;
    private EventListenerList mListenerList = new EventListenerList();    
    
    private cTickedScrollMeterNetObject mTickedScrollMeterNetObject;

    public cDefaultTickedScrollMeterModelDrv(int MeteringRepeaterParameter, iMeteringRepeater iDRLiveMeteringRepeater, int MeterWidth, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
    {    
        mChangeEvent=new ChangeEvent(this);
        
        mTickedScrollMeterNetObject=new cTickedScrollMeterNetObject(MeteringRepeaterParameter, iDRLiveMeteringRepeater, this, AHNet, ObjectName, TraceManager);    
    }
    
    public cNetObject GetAudioObject()
    {
        return mTickedScrollMeterNetObject;
    }

    //Methods to support Dynamic 'ish' Selection...
    public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
    {
        mTickedScrollMeterNetObject.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
    }
    
    public void SetMeteringRepeaterAndParameter(iMeteringRepeater iDRLiveMeteringRepeater, int NewMeteringRepeaterParameter)
    {
        mTickedScrollMeterNetObject.SetMeteringRepeaterAndParameter(iDRLiveMeteringRepeater, NewMeteringRepeaterParameter);
    }    

    public void Destruct() 
    {
        if(null!=mTickedScrollMeterNetObject)
        {
            mTickedScrollMeterNetObject.Unregister();
            mTickedScrollMeterNetObject=null;
        }
    }
    
    //Methods Borrowed From iController Interface...
    public boolean addChangeListener(ChangeListener l)
    {
        // Listener storage is delegated to cUtilityMethods, and its boolean result is passed back
        // unchanged.
        return cUtilityMethods.AddChangeListenerToList(mListenerList, l);
    }
    
    public void removeChangeListener(ChangeListener l)
    {
        cUtilityMethods.RemoveChangeListenerFromList(mListenerList, l);
    }

    public int getValue()
    {
        return mMeterValue;
    }

    //New Method not from iController
    public int[] GetValues()
    {
        // Reads through the net object, so a call after Destruct fails on the nulled reference.
        return mTickedScrollMeterNetObject.GetValues();
    }
    
    public void setValue(int newValue)
    {
        //Save New Controller Value
        mMeterValue=newValue;
        
        // Notifies on every call, even when the value is unchanged.
        fireStateChanged();
    }
    
    private void fireStateChanged()
    {
        Object[] listeners=mListenerList.getListenerList();
        
        // Walks the class and listener pairs from the end and fires the one shared event at each
        // ChangeListener.
        for(int i=listeners.length-2; i>=0; i-=2)
        {
            if(listeners[i]==ChangeListener.class)
            {
                ((ChangeListener)listeners[i+1]).stateChanged(mChangeEvent);
            }
        }
    }
}
