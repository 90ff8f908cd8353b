/*
 * Maps a contiguous block of input channels to consecutively numbered audio sources of one chosen
 * type. It also counts how many of those sources are already used as insert returns. The range
 * setters and SetSourceStart adjust that count step by step through UpdateInsertRecord. Changing
 * the mapper or source type, or any insert-return change the mapper reports, recounts it from
 * scratch through RefreshInsertCount. WouldApplyMakeChanges and Apply walk the same channel span,
 * mute any source that is an insert return, and do nothing when the LOCAL parity check fails.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cQuickInputSetupControl
{
    public enum eQuickIPError
    {
        APPLY_OK,
        LOCAL_XLR_EVEN_START_ERR
    }

    /**
     * Each choice carries the source type used to build the range's sources; NONE uses the
     * muted-channel type, and toString gives the text shown for the choice.
     */
    public enum eQuickApplySource
    {
        NONE("None",cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL),          //!< None
        REMOTE_B("Remote B",cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS), //!< Remote B
        LOCAL("Local Defaults",cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS),   //!< Default
        ;
        private String mDesc;
        private cAudioSource.eSourceType mType;

        eQuickApplySource( String Desc, cAudioSource.eSourceType Type)
        {
            mDesc = Desc;
            mType = Type;
        }

        public String toString()
        { return mDesc; }
    }

    private cChannelMapperDiscovery mCurrentChannelMapper;
    /**
     * Channel numbers of the range, both ends inclusive; GetRange returns their difference, so a
     * range of 0..7 covers eight channels but reports 7.
     */
    private int mRangeStart = 0;
    private int mRangeEnd = 0;
    /**
     * Number of the first source given to channel mRangeStart; channel mRangeStart + k receives
     * source mSourceStart + k.
     */
    private int mSourceStart;
    private int mInsertCount;
    private eQuickApplySource mQuickSourceType;
    /**
     * One listener instance is registered for both input and mix insert notifications, so removing
     * it in SetChannelMapper detaches both.
     */
    private cInsertChangeListener mInsertChangeListener = new cInsertChangeListener();
    private EventListenerList mInsertChangeListenerList;


    /**
     * SetChannelMapper already counts inserts while mQuickSourceType is still null, which counts
     * as remote B; the second RefreshInsertCount repeats the count once the default is set.
     */
    public cQuickInputSetupControl( iLiveManager LiveManager )
    {
        SetChannelMapper( LiveManager.GetChannelMapperDiscovery() );
        mQuickSourceType = eQuickApplySource.REMOTE_B;
        mInsertChangeListenerList = new EventListenerList();
        RefreshInsertCount();
    }

    /**
     * A null argument only detaches from the old mapper, leaves mCurrentChannelMapper pointing at
     * it and skips the recount.
     */
    public void SetChannelMapper( cChannelMapperDiscovery ChannelMapper )
    {
        if( mCurrentChannelMapper != null )
        {
            mCurrentChannelMapper.RemoveInputInsertReturnSourceChangeListener( mInsertChangeListener );
            mCurrentChannelMapper.RemoveMixInsertReturnSourceChangeListener( mInsertChangeListener );
        }
        if( ChannelMapper == null ) return;
        mCurrentChannelMapper = ChannelMapper;
        mCurrentChannelMapper.AddInputInsertReturnSourceChangeListener( mInsertChangeListener );
        mCurrentChannelMapper.AddMixInsertReturnSourceChangeListener( mInsertChangeListener );
        RefreshInsertCount();
    }

    public void SetQuickApplySource( eQuickApplySource Source )
    {
        mQuickSourceType = Source;
        RefreshInsertCount();
    }

    public int GetRange()
    {
        return mRangeEnd - mRangeStart;
    }

    /**
     * UpdateInsertRecord must run before the field changes, because GetRange still gives the old
     * span. Example: range 0..7 with source start 10 has window 10..17; SetRangeStart(2) gives
     * window 10..15, so sources 16 and 17 drop out of the count.
     */
    public void SetRangeStart( int Start )
    {
        UpdateInsertRecord( mSourceStart, mSourceStart + ( mRangeEnd - Start ), mSourceStart, mSourceStart + GetRange() );
        mRangeStart = Start;
    }

    public void SetRangeEnd( int End )
    {
        UpdateInsertRecord( mSourceStart, mSourceStart + ( End - mRangeStart ), mSourceStart, mSourceStart + GetRange() );
        mRangeEnd = End;
    }

    /**
     * Shifts the window while keeping its length, so both ends move: span 3 moving from source 10
     * to 12 drops 10..11 and adds 14..15.
     */
    public void SetSourceStart( int SourceStart )
    {
        UpdateInsertRecord( SourceStart, SourceStart + GetRange(), mSourceStart, mSourceStart + GetRange() );
        mSourceStart = SourceStart;
    }

    /**
     * Builds each source exactly as SetRangeInputSources would and returns true at the first
     * channel whose current source differs; a failed LOCAL parity check reports no change.
     */
    public boolean WouldApplyMakeChanges()
    {
        if( TestLocalXLREvenStart() )
        {
            return false; // Start position error
        }

        cAudioSource.eSourceType SourceType = mQuickSourceType.mType;
        int FirstAudioSourceNumber = mSourceStart;

        // Channel indexes wrap at 64, so range 66..70 compares channels 2..6; if the wrapped start
        // is above the wrapped end, the loop runs no times.
        final int CMPStart = mRangeStart % 64;
        final int CMPEnd = mRangeEnd % 64;

        for ( int i = CMPStart; i <= CMPEnd; i++ )
        {
            cAudioSource Source = new cAudioSource(SourceType, FirstAudioSourceNumber++);
            // Check for insert assignment
            if( mCurrentChannelMapper.GetInsertReturnUsages( Source, true ).size() > 0 )
            {
                Source = cAudioSource.MUTED_AUDIO_SOURCE;
            }
            if( ! mCurrentChannelMapper.GetInputChannelSource( i ).equals( Source ) )
                return true;
        }
        return false;
    }

    public eQuickIPError Apply( )
    {
        return ApplyRange( mRangeStart, mRangeEnd, mSourceStart );
    }

    /**
     * Only LOCAL is checked: source start and channel start must share parity. Source 3 with
     * channel 4 gives 1 against 0 and returns true, which blocks Apply.
     */
    public boolean TestLocalXLREvenStart()
    {
        if( mQuickSourceType == eQuickApplySource.LOCAL )
        {
            return ( mSourceStart % 2 ) != ( mRangeStart % 2 );
        }
        return false;
    }

    private eQuickIPError ApplyRange( int Start, int End, int SouceStart )
    {
        if( TestLocalXLREvenStart() )
        {
            return eQuickIPError.LOCAL_XLR_EVEN_START_ERR; // Start position error
        }

        SetRangeInputSources( Start, End, mQuickSourceType.mType, SouceStart );
        return eQuickIPError.APPLY_OK;
    }

    public void AddInsertChangeInRangeListener( ChangeListener l )
    {
        mInsertChangeListenerList.add( ChangeListener.class, l );
    }

    public void RemoveInsertChangeInRangeListener( ChangeListener l )
    {
        mInsertChangeListenerList.remove( ChangeListener.class, l );
    }

    /**
     * Only the wrapped range of this 64-entry array is filled, the other entries stay null, and
     * the whole array goes to SetInputChannelSources in one call.
     */
    private void SetRangeInputSources( int IPStart, int IPEnd, cAudioSource.eSourceType SourceType, int FirstAudioSourceNumber )
    {
        final cAudioSource[] Sources = new cAudioSource[64];

        final int CMPStart = IPStart % 64;
        final int CMPEnd = IPEnd % 64;

        for ( int i = CMPStart; i <= CMPEnd; i++ )
        {
            Sources[i] = new cAudioSource(SourceType, FirstAudioSourceNumber++);
            // Check for insert assignment
            if( mCurrentChannelMapper.GetInsertReturnUsages( Sources[i], true ).size() > 0 )
            {
                Sources[i] = cAudioSource.MUTED_AUDIO_SOURCE;
            }
        }

        mCurrentChannelMapper.SetInputChannelSources( Sources );
    }

    /**
     * Recounts the whole inclusive window; LOCAL counts stagebox sources, and every other choice,
     * including NONE, counts remote B sources.
     */
    private void RefreshInsertCount()
    {
        cAudioSource.eSourceType Type = mQuickSourceType == eQuickApplySource.LOCAL ?
                cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS : cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS;
        mInsertCount = 0;
        final int End = mSourceStart + GetRange();
        for( int i = mSourceStart; i <= End; i++ )
        {
            cAudioSource AudioSource = new cAudioSource( Type, i );
            if( mCurrentChannelMapper.GetInsertReturnUsages( AudioSource, true).size() > 0 )
            {
                mInsertCount++;
            }
        }
    }

    /**
     * Windows are inclusive at both ends, and only the sources that enter or leave between the old
     * and new windows are queried, so the cost follows the size of the change rather than the
     * span.
     */
    private void UpdateInsertRecord(int NewStart, int NewEnd, int OldStart, int OldEnd)
    {
        // Remove or add to the count of inserts
        if( NewStart > OldStart )
        {
            for( int i = OldStart; i < NewStart; i++)
            {
                if( mCurrentChannelMapper.GetInsertReturnUsages( new cAudioSource( mQuickSourceType.mType, i ), true).size() > 0 )
                {
                    mInsertCount--;
                }
            }
        }
        else if( OldStart > NewStart )
        {
            for( int i = NewStart; i < OldStart; i++)
            {
                if( mCurrentChannelMapper.GetInsertReturnUsages( new cAudioSource( mQuickSourceType.mType, i ), true).size() > 0 )
                {
                    mInsertCount++;
                }
            }
        }

        if( NewEnd > OldEnd )
        {
            for( int i = OldEnd + 1; i <= NewEnd; i++)
            {
                if( mCurrentChannelMapper.GetInsertReturnUsages( new cAudioSource( mQuickSourceType.mType, i ), true).size() > 0 )
                {
                    mInsertCount++;
                }
            }
        }
        else if( OldEnd > NewEnd )
        {
            for( int i = NewEnd + 1; i <= OldEnd; i++)
            {
                if( mCurrentChannelMapper.GetInsertReturnUsages( new cAudioSource( mQuickSourceType.mType, i ), true).size() > 0 )
                {
                    mInsertCount--;
                }
            }
        }
    }

    public boolean RangeContainsInserts()
    {
        return mInsertCount > 0;
    }

    private class cInsertChangeListener
        implements ChangeListener
    {

        public cInsertChangeListener()
        {

        }

        @Override
        public void stateChanged(ChangeEvent e)
        {
            RefreshInsertCount();
            cUtilityMethods.InvokeOnEventThreadOrInvokeLater( cQuickInputSetupControl.this.mInsertChangeListenerList,
                    new ChangeEvent( cQuickInputSetupControl.this ) );
        }
    }



}
