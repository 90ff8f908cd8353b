/*
 * Keeps one list of quick menu strings per eQuickStringType, stored at the type's ordinal and
 * pre-filled with empty strings, and shares them over the network when an AHNet is supplied.
 * StoreQuickString updates the local list and then queues a send through the net object, while the
 * Network methods apply incoming data without sending it back. Reads and writes of the lists
 * synchronise on mQuickMenuStrings, and each change fires one shared ChangeEvent to the registered
 * listeners.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cQuickMenuStringManager
        implements iQuickMenuStringManager
{
    /**
     * The outer index is the type's ordinal, so the inner vectors must be added in enum order, as
     * the constructor does.
     */
    protected final Vector<Vector<String>> mQuickMenuStrings = new Vector<Vector<String>>( cQuickMenuStringXMLKeys.eQuickStringType.values().length );
    private final ChangeEvent mChangeEvent = new ChangeEvent( this );
    private EventListenerList mChangedListenerList = new EventListenerList();
    private cQuickMenuStringManagerNetObject mQuickMenuStringManagerNetObject;

    public cQuickMenuStringManager( cAHNet AHNet, iTraceManager TraceManager )
   {
        synchronized ( mQuickMenuStrings )
        {
            for ( cQuickMenuStringXMLKeys.eQuickStringType QuickStringType : cQuickMenuStringXMLKeys.eQuickStringType.values() )
            {
                mQuickMenuStrings.add( new Vector<String>( QuickStringType.mMaxQuickStrings ) );
            }
        }
        InitialiseQuickStrings();

        if ( AHNet != null )
        {
            // The poll lock is held while the net object is built and is released in finally even
            // if its constructor throws.
            AHNet.GetRegistryRouter().MessagesPollLock();
            try
            {
                mQuickMenuStringManagerNetObject = new cQuickMenuStringManagerNetObject( this, AHNet, TraceManager );
            }
            finally
            {
                AHNet.GetRegistryRouter().MessagesPollUnLock();
            }
        }

    }


    @Override
    public void Destruct()
    {
        // After this, AddChangedListener and RemoveChangedListener must not be called, since the
        // list is null.
        mChangedListenerList = null;
        if ( mQuickMenuStringManagerNetObject != null )
        {
            mQuickMenuStringManagerNetObject.Unregister();
            mQuickMenuStringManagerNetObject = null;
        }
    }

    @Override
    public void ConnectAsClient( String HostName )
    {
        if ( mQuickMenuStringManagerNetObject != null )
        {
            mQuickMenuStringManagerNetObject.ConnectAsClient( HostName );
        }
    }

    /**
     * Each list is cleared and refilled with mMaxQuickStrings empty strings, so a maximum of 10
     * gives positions 0..9 for positional stores to overwrite.
     */
    private void InitialiseQuickStrings()
    {
        final cQuickMenuStringXMLKeys.eQuickStringType[] eQuickStringTypes = cQuickMenuStringXMLKeys.eQuickStringType.values(); // cache as values() always returns a new Array
        synchronized ( mQuickMenuStrings )
        {
            for ( int i = 0; i < cQuickMenuStringXMLKeys.eQuickStringType.values().length; i++ )
            {
                mQuickMenuStrings.elementAt( i ).removeAllElements();
                for ( int s = 0; s < eQuickStringTypes[i].mMaxQuickStrings; s++ )
                {
                    mQuickMenuStrings.elementAt( i ).add( "" );
                }
            }
        }
    }


    @Override
    public Vector<Vector<String>> GetAllQuickMenuStrings()
    {
        // Copies both levels under the lock, so the caller gets a snapshot it can change without
        // touching the stored lists.
        final Vector<Vector<String>> Clone = new Vector<Vector<String>>( cQuickMenuStringXMLKeys.eQuickStringType.values().length );
        synchronized ( mQuickMenuStrings )
        {
            for ( Vector<String> QuickStrings : mQuickMenuStrings )
            {
                final Vector<String> StringsCopy = new Vector<String>( QuickStrings.size() );
                StringsCopy.addAll( QuickStrings );
                Clone.add( StringsCopy );
            }
        }
        return Clone;
    }

    @Override
    public boolean NetworkSetAllQuickMenuStrings( Vector<Vector<String>> NewQuickMenuStrings )
    {
        boolean DataSet;
        synchronized ( mQuickMenuStrings )
        {
            // Only the number of lists is checked, not their lengths; the caller's inner vectors
            // are stored as they are, so later changes to them show up here.
            if ( DataSet = ( mQuickMenuStrings.size() == NewQuickMenuStrings.size() ) )
            {
                mQuickMenuStrings.clear();
                mQuickMenuStrings.addAll( NewQuickMenuStrings );
            }
        }
        if ( DataSet )
        {
            AllDataChanged();
        }
        return DataSet;
    }

    @Override
    public void NetworkStoreQuickString( cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, String NewString, int Position )
    {
        if ( NewString == null ) return;
        final Vector<String> StringVector;
        synchronized ( mQuickMenuStrings )
        {
            StringVector = mQuickMenuStrings.elementAt( QuickStringType.ordinal() );
            // Position must lie within the list's current size or Vector.set throws; listeners are
            // notified after the lock is released.
            StringVector.set( Position, NewString );

        }
        DataChanged( QuickStringType, StringVector );
    }

    @Override
    public void NetworkStoreQuickString( cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, String NewString )
    {
        if ( NewString == null ) return;
        final Vector<String> StringVector;
        synchronized ( mQuickMenuStrings )
        {
            StringVector = mQuickMenuStrings.elementAt( QuickStringType.ordinal() );

            // Inserting at index 0 shifts the others back, and nothing trims the list, so it can
            // grow past mMaxQuickStrings.
            StringVector.add( 0, NewString ); // Add new strings to the front
        }
        DataChanged( QuickStringType, StringVector );
    }

    @Override
    public void StoreQuickString( final cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, String NewString, final int Position )
    {
        final String FinalNewString = NewString;
        // The local store happens at once; the send is queued on the Swing event thread and checks
        // the net object only when it runs, so a Destruct before then skips it. Only the type and
        // string are sent, not Position.
        NetworkStoreQuickString( QuickStringType, NewString, Position );

        SwingUtilities.invokeLater( new Runnable()
        {
            public void run()
            {
                if ( mQuickMenuStringManagerNetObject != null )
                {
                    mQuickMenuStringManagerNetObject.SendQuickMenuString( QuickStringType, FinalNewString );
                }
            }
        } );

    }



    @Override
    public String[] GetStrings( cQuickMenuStringXMLKeys.eQuickStringType QuickStringType )
    {
        return GetStrings( QuickStringType.ordinal() );
    }

    /**
     * Reads without taking the mQuickMenuStrings lock; the empty array only gives toArray the
     * element type, so a new array of the list's size is returned.
     */
    private String[] GetStrings( final int Ordinal )
    {
        String[] StringArray = new String[0];
        return mQuickMenuStrings.elementAt( Ordinal ).toArray( StringArray );
    }

    /**
     * Both change methods fire the same shared event; the type and vector arguments are not used
     * here.
     */
    protected void DataChanged( cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, Vector<String> StringVector )
    {
        cUtilityMethods.InvokeLaterFireChangeEvent( mChangedListenerList, mChangeEvent );
    }

    protected void AllDataChanged()
    {
        cUtilityMethods.InvokeLaterFireChangeEvent( mChangedListenerList, mChangeEvent );
    }

    @Override
    public void AddChangedListener( ChangeListener l )
    {
        mChangedListenerList.add( ChangeListener.class, l );
    }

    @Override
    public void RemoveChangedListener( ChangeListener l )
    {
        mChangedListenerList.remove( ChangeListener.class, l );
    }



}
