package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 *  High-level driver for a 'pulsing' LED on a GUI
 */
public class cPulsingLEDModelDrv implements iLEDModel, iLEDDisplayDriver
{
   //////////////////////////////////////////////////////////////////
   // Member Variables
   //////////////////////////////////////////////////////////////////

   /**
    * The underlying network object
    */
   private cTickedLEDNetObject mAudioObject;

   /**
    * The current led value - used by Java
    */
   protected volatile int mCurrentLEDValue;

   //////////////////////////////////////////////////////////////////
   // Java Member Variables
   //////////////////////////////////////////////////////////////////

   /**
    * Event that is fired upon change
    */
   private transient ChangeEvent mChangeEvent;

   /**
    * The list of listeners - used by Java
    */
   private EventListenerList mListenerList;

   //////////////////////////////////////////////////////////////////
   // Methods
   //////////////////////////////////////////////////////////////////

   /**
    *  Construct a new driver for the specified led using a
    * cTickedLEDNetObject.
    *
    * @param MeteringRepeaterParameter    parameter number from which
    *       the cTickedLEDNetObject will update the led value
    * @param iDRLiveMeteringRepeater      metering repeater from which the
    *       ticked netobject will fire updates to the server on each
    *       tick
    * @param AHNet                        parent AHnet
    * @param ObjectName                   objectname, used for name resolution
    * @param TraceManager                 parent tracemanager
    */
   public cPulsingLEDModelDrv( int MeteringRepeaterParameter, iMeteringRepeater iDRLiveMeteringRepeater, cAHNet AHNet, String
       ObjectName, iTraceManager TraceManager )
   {
      // construct cTickedLEDNetObject
      // and tell the GUIMeterObject to call this
      // objects 'newLEDValueLog(int)' methods with updated led levels
      mAudioObject = new cTickedLEDNetObject( MeteringRepeaterParameter, iDRLiveMeteringRepeater, this, AHNet, ObjectName, TraceManager );
      // create the change event
      mChangeEvent = new ChangeEvent( this );
      // create listener list
      mListenerList = new EventListenerList();
   }

   /**
    * Unregisters the ticked net object and drops the reference so a second call does nothing; the
    * other methods that call through mAudioObject will throw after this.
    */
   public void Destruct()
   {
      if( mAudioObject != null )
      {
         // Unregister before nulling so the network object stops calling newLEDValueLog on this
         // driver.
         mAudioObject.Unregister();
         mAudioObject = null;
      }
   }

   /**
    * Returns null once Destruct has run.
    */
   public cNetObject GetAudioObject()
   {
      return ( cNetObject )mAudioObject;
   }

   /**
    * mCurrentLEDValue is volatile, so a value written from the network thread is seen here without
    * locking.
    */
   public int getValue()
   {
      return mCurrentLEDValue;
   }

   /**
    * Sets the LED value directly from the application
    *
    * @param newLEDValue  the new LED value
    */
   public void setValue( int newLEDValue )
   {
      // Unlike newLEDValueLog, this fires the change event even when the value is unchanged.
      mCurrentLEDValue = newLEDValue;
      cUtilityMethods.FireChangeEvent( mListenerList, mChangeEvent );
   }

   /**
    * Sets the new LED value
    *
    * @param NewMeterValue the latest meter value that
    *        will result in a change to that displayed on the led
    */
   public void newLEDValueLog( int NewMeterValue )
   {
      // Only a changed value fires the event, so repeated identical meter updates cause no
      // repaint.
      if( mCurrentLEDValue != NewMeterValue )
      {
         // store
         mCurrentLEDValue = NewMeterValue;

         // fire changed event
         cUtilityMethods.FireChangeEvent( mListenerList, mChangeEvent );
      }
   }

   public void addChangeListener( ChangeListener l )
   {
      mListenerList.add( ChangeListener.class, l );
   }

   public void removeChangeListener( ChangeListener l )
   {
      mListenerList.remove( ChangeListener.class, l );
   }

   /**
    * Sets the parameter corresponding to the meter to display
    * @param NewMeteringRepeaterParameter the parameter to use
    */
   public void SetMeteringRepeaterParameter( int NewMeteringRepeaterParameter )
   {
      // Throws NullPointerException if called after Destruct.
      mAudioObject.SetMeteringRepeaterParameter( NewMeteringRepeaterParameter );
   }

   /**
    * Sets the metering repeater to get values from
    * @param MeteringRepeater             the metering repeater concerned
    */
   public void SetMeteringRepeater( iMeteringRepeater MeteringRepeater )
   {
      // Throws NullPointerException if called after Destruct.
      mAudioObject.SetMeteringRepeater( MeteringRepeater );
   }
}
