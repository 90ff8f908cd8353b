package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import java.util.Vector;
import javax.swing.JLabel;

public class cPreAmpProcessingPanel extends ciLiveWindowBase implements iPEQGraphDisplayWinParent
{
	private final int                                           	 mChannelNumber;
	private final boolean                                             mStereo;
	private final boolean 											mIsInputChannelType;
	private       cStageBoxDiscoveryObject                            mStageBoxDiscoveryObject;
	private       cChannelMapperDiscovery                             mChannelMapperDiscovery;
	private cJComboBox													mSourceSelectCombo;
	private cJPairedGenericTextField< cVirtualCard >                    mSourceSelectSlotCharacterTextField;
	private cJGenericTextField< cSocket >                               mSourceSelectPortNumberTextField;
	private cJStereoAwareNumberTextField 	                    		mSourceSelectMixESChannelNumberTextField;
	private cJGeneralNumberTextField 									mSourceSelectIPLeftESChannelNumberTextField;
	private cJGeneralNumberTextField 									mSourceSelectIPRightESChannelNumberTextField;
	private cJFXUnitExpandedIOTextField                       mFXUnitExpandedIOTextField;
	private JLabel                                                      mAlreadyAssignedIconLabel;
	
	//------------------------------------------------------------------------------------------------------------------
	// SourceSelectCancelButtonPressed()

	private void SourceSelectCancelButtonPressed()
	{
		
		this.SetSource();
		
	}
	
	//------------------------------------------------------------------------------------------------------------------
	// SourceSelectApplyButtonPressed()

	private void SourceSelectApplyButtonPressed()
	{
		
		if( mIsInputChannelType )
		{
			this.SetInputChannelSource();
		}
		else
		{
			this.SetMixChannelSource();
		}		
		
	}
	
	//------------------------------------------------------------------------------------------------------------------
	// SetMixChannelSource()

	private void SetMixChannelSource()
	{
		cAudioSource.eSourceType                                  SourceType;
		int                                                       SourceNumber;
		cSocket                                                   Socket;
		cExpanderRackSourceSelectSources                          ExpanderSource;
		int                                                       SourceNumberLeft;
		int                                                       RemoteStart;

		SourceType = ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).mSourceType;
		switch( SourceType )
		{
			case SOURCE_STAGEBOX_INPUTS:
				Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
				if( Socket == null )
				{
					// With no socket chosen nothing is sent, and the current routing is left
					// unchanged.
					break;
				}
				SourceNumber = Socket.GetSocketNumber();
				mChannelMapperDiscovery.SetMixExternalInputSource( mChannelNumber, new cAudioSource( SourceType, SourceNumber ) );
				break;

			case SOURCE_SURFACE_INPUTS:
				Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
				if( Socket == null )
				{
					break;
				}
				SourceNumber = Socket.GetSocketNumber();
				mChannelMapperDiscovery.SetMixExternalInputSource( mChannelNumber, new cAudioSource( SourceType, SourceNumber ) );
				break;

			case SOURCE_REMOTE_A_INPUTS:
			case SOURCE_REMOTE_B_INPUTS:
				if( ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).IsExpander() == false )
				{
					// The field shows channels counting from 1, while sources count from 0, so
					// channel 1 becomes source 0.
					SourceNumberLeft = ( int )mSourceSelectMixESChannelNumberTextField.GetValue() - 1;
					mChannelMapperDiscovery.SetMixExternalInputSource( mChannelNumber, new cAudioSource( SourceType, SourceNumberLeft ) );
				}
				else
				{
					ExpanderSource = ( cExpanderRackSourceSelectSources )mSourceSelectCombo.getSelectedItem();
					SourceNumberLeft = 0;
					if( ExpanderSource.IsRemoteInputs() )
					{
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
						{
							// An expander 1 remote channel shown as N becomes source N + 15, e.g.
							// 1 becomes 16. Any other rack type leaves the source at 0.
							SourceNumberLeft = ( int )mSourceSelectMixESChannelNumberTextField.GetValue() + 15;
						}
						else
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
						{
							// An expander 2 remote channel shown as N becomes source N + 47, e.g.
							// 1 becomes 48, so expander 2 sources sit 32 above expander 1 sources.
							SourceNumberLeft = ( int )mSourceSelectMixESChannelNumberTextField.GetValue() + 47;
						}
					}
					else
					{
						RemoteStart = 0;
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
						{
							RemoteStart = 0;
						}
						else
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
						{
							// Expander 2 local sockets follow expander 1's 32 sockets, e.g. socket
							// 5 becomes source 37.
							RemoteStart = 32;
						}
						Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
						if( Socket == null )
						{
							break;
						}
						SourceNumberLeft = Socket.GetSocketNumber();
						SourceNumberLeft += RemoteStart;
					}
					mChannelMapperDiscovery.SetMixExternalInputSource( mChannelNumber, new cAudioSource( SourceType, SourceNumberLeft ) );
				}
				break;

			case SOURCE_RACK_OUTPUTS:
				SourceNumber = mFXUnitExpandedIOTextField.GetFXIOIndex();
				mChannelMapperDiscovery.SetMixExternalInputSource( mChannelNumber, new cAudioSource( SourceType, SourceNumber ) );
				break;

			case SOURCE_SURFACE_TALKBACK:
			case SOURCE_MUTED_CHANNEL:
				// Talkback and mute have no numbered source, so 0 is always sent.
				mChannelMapperDiscovery.SetMixExternalInputSource( mChannelNumber, new cAudioSource( SourceType, 0 ) );
				break;

			// An unhandled type only writes a trace and changes no routing.
			default:
				cUtilityMethods.SendTrace( "cPreAmpProcessingPanel::SetMixChannelSource() Unhandled Source Select Type: " + SourceType, mTraceManager, true );
				return; 
		}
	}
	
	//------------------------------------------------------------------------------------------------------------------
	//
	// SetInputChannelSource()
	
	private void SetInputChannelSource()
	{
		cAudioSource.eSourceType                                  SourceType;
		int                                                       SourceNumber;
		cSocket                                                   Socket;
		cExpanderRackSourceSelectSources                          ExpanderSource;
		int                                                       SourceNumberLeft;
		int                                                       SourceNumberRight;
		int                                                       ChannelNumber;
		int                                                       RemoteStart;

		SourceType = ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).mSourceType;
		// Only the input-channel path wraps the channel number with % 64 (e.g. 70 becomes 6); the
		// expander and rack-output branches below still use the unwrapped mChannelNumber.
		ChannelNumber = mChannelNumber % 64;
		switch( SourceType )
		{
			case SOURCE_STAGEBOX_INPUTS:
				Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
				if( Socket == null )
				{
					break;
				}
				SourceNumber = Socket.GetSocketNumber();
				mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber, new cAudioSource( SourceType, SourceNumber ) );
				if( mStereo )
				{
					// In stereo the channel after this one is routed to the socket after the
					// chosen one; both updates are sent separately and are not combined.
					mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber + 1, new cAudioSource( SourceType, SourceNumber + 1 ) );
				}
				break;

			case SOURCE_SURFACE_INPUTS:
				Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
				if( Socket == null )
				{
					break;
				}
				SourceNumber = Socket.GetSocketNumber();
				mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber, new cAudioSource( SourceType, SourceNumber ) );
				if( mStereo )
				{
					mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber + 1, new cAudioSource( SourceType, SourceNumber + 1 ) );
				}
				break;

			case SOURCE_REMOTE_A_INPUTS:
			case SOURCE_REMOTE_B_INPUTS:
				if( ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).IsExpander() == false )
				{
					// Both fields show channels counting from 1, so 1 is subtracted on each side
					// to get a source counting from 0.
					SourceNumberLeft = ( int )mSourceSelectIPLeftESChannelNumberTextField.getValue() - 1;
					mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber, new cAudioSource( SourceType, SourceNumberLeft ) );
					if( mStereo )
					{
						SourceNumberRight = ( int )mSourceSelectIPRightESChannelNumberTextField.getValue() - 1;
						mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber + 1, new cAudioSource( SourceType, SourceNumberRight ) );
					}
				}
				else
				{
					ExpanderSource = ( cExpanderRackSourceSelectSources )mSourceSelectCombo.getSelectedItem();
					if( ExpanderSource.IsRemoteInputs() )
					{
						SourceNumberLeft = 0;
						SourceNumberRight = 0;
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
						{
							SourceNumberLeft = ( int )mSourceSelectIPLeftESChannelNumberTextField.getValue() + 15;
							if( mStereo )
							{
								SourceNumberRight = ( int )mSourceSelectIPRightESChannelNumberTextField.getValue() + 15;
							}
						}
						else
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
						{
							SourceNumberLeft = ( int )mSourceSelectIPLeftESChannelNumberTextField.getValue() + 47;
							if( mStereo )
							{
								SourceNumberRight = ( int )mSourceSelectIPRightESChannelNumberTextField.getValue() + 47;
							}
						}
						mChannelMapperDiscovery.SetInputChannelSource( mChannelNumber, new cAudioSource( SourceType, SourceNumberLeft ) );
						if( mStereo )
						{
							mChannelMapperDiscovery.SetInputChannelSource( mChannelNumber + 1, new cAudioSource( SourceType, SourceNumberRight ) );
						}
					}
					else
					{
						RemoteStart = 0;
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
						{
							RemoteStart = 0;
						}
						else
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
						{
							RemoteStart = 32;
						}
						Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
						if( Socket == null )
						{
							break;
						}
						SourceNumber = Socket.GetSocketNumber();
						SourceNumber += RemoteStart;
						mChannelMapperDiscovery.SetInputChannelSource( mChannelNumber, new cAudioSource( SourceType, SourceNumber ) );
						if( mStereo )
						{
							// In stereo, the right channel takes the next socket above the left
							// one, after the rack offset has been added.
							mChannelMapperDiscovery.SetInputChannelSource( mChannelNumber + 1, new cAudioSource( SourceType, SourceNumber + 1 ) );
						}
					}
				}
				break;

			case SOURCE_RACK_OUTPUTS:
				SourceNumber = mFXUnitExpandedIOTextField.GetFXIOIndex();
				mChannelMapperDiscovery.SetInputChannelSource( mChannelNumber, new cAudioSource( SourceType, SourceNumber ) );
				if( mStereo )
				{
					// Stereo rack outputs always take the FX index and the index after it.
					mChannelMapperDiscovery.SetInputChannelSource( mChannelNumber + 1, new cAudioSource( SourceType, SourceNumber + 1 ) );
				}
				break;

			case SOURCE_SURFACE_TALKBACK:
			case SOURCE_MUTED_CHANNEL:
				mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber, new cAudioSource( SourceType, 0 ) );
				if( mStereo )
				{
					mChannelMapperDiscovery.SetInputChannelSource( ChannelNumber + 1, new cAudioSource( SourceType, 0 ) );
				}
				break;

			default:
				cUtilityMethods.SendTrace( "cPreAmpProcessingPanel::SetInputChannelSource() Unhandled Source Select Type: " + SourceType, mTraceManager, true );
				return; 
		}
		
	}
	
	//------------------------------------------------------------------------------------------------------------------
	//
	// ToggleAlreadyAssigned()
	
	private void ToggleAlreadyAssigned( boolean AlreadyAssigned )
	{
		
		mAlreadyAssignedIconLabel.setVisible( AlreadyAssigned );
		
	}
	
	//------------------------------------------------------------------------------------------------------------------
	//
	// UpdatePortTextfield()
	
	private void UpdatePortTextfield()
	{
		cVirtualCard VCard;

		VCard = ( cVirtualCard )mSourceSelectSlotCharacterTextField.GetItem();
		if( VCard != null )
		{
			mSourceSelectPortNumberTextField.SetModel( VCard.GetSockets(), mAHNet, mTraceManager );
			// Update port presentation
			mSourceSelectPortNumberTextField.SetPresentationObject( cCardManager.GetSocketPresentation( mStereo ) );
			this.TestForDirtyStatus();
		}
		
		return;
	}
			
	//------------------------------------------------------------------------------------------------------------------
	//
	// UpdateSlotCharacterRange()
	
	private void UpdateSlotCharacterRange()
	{
		if( ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).mSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS )
		{
			mSourceSelectSlotCharacterTextField.SetModel( mStageBoxDiscoveryObject.GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager );
		}
		else
		if( ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS )
		{
			mSourceSelectSlotCharacterTextField.SetModel( mDL5000DiscoveryObject.GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager );
		}
		else
		if( ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS )
		{
			if( miLiveSystemManager.HasExpander1() == true )
			{
				mSourceSelectSlotCharacterTextField.SetModel( mLiveManager.GetExpander1().GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager );
			}
			else
			if( mLiveManager.HasExpander2() == true )
			{
				mSourceSelectSlotCharacterTextField.SetModel( mLiveManager.GetExpander2().GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager );
			}
		}
		
		return;
	}
	
	//------------------------------------------------------------------------------------------------------------------
	//
	// ResetSourceSelectChannelNumbers()
	
	private void ResetSourceSelectChannelNumbers()
	{
		int                                                       RemoteStartChannel;
		
		// reset the port
		mSourceSelectPortNumberTextField.SetValue( 0 );

		// reset the remote channel number to the first sourceable channel
		if( ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS )
		{
			// The first sourceable channel counts from 0 and the field counts from 1, so 1 is
			// added.
			RemoteStartChannel = 1 + mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCA );
		}
		else
		{
			RemoteStartChannel = 1 + mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB );
		}
		if( mIsInputChannelType )
		{
			// Both left and right input fields start on the same channel.
			mSourceSelectIPLeftESChannelNumberTextField.setValueByPost( RemoteStartChannel );
			mSourceSelectIPRightESChannelNumberTextField.setValueByPost( RemoteStartChannel );
		}
		else
		{
			mSourceSelectMixESChannelNumberTextField.SetValueByPost( RemoteStartChannel );
		}

		return;
	}
	
	//------------------------------------------------------------------------------------------------------------------
	// CheckXLRUsedInReturn()

	private String CheckXLRUsedInReturn()
	{
		cAudioSource.eSourceType                                  SrcType;
		int                                                       SourceNum;
		cAudioSourceDescriptionBuilder                            DescriptionBuilder;
		Vector< cAudioTarget >                                    CurrentUsingLeft;
		Vector< cAudioTarget >                                    CurrentUsingRight;
		cAudioSource                                              XLRSource;
		cAudioSource                                              XLRSourceRight;
		cExpanderRackSourceSelectSources                          ExpanderSource;
		cSocket                                                   Socket;
		int                                                       Offset;
	   	int                                                       RemoteSrc;
		Vector< cAudioTarget >                                    InsertUsagesPairedXLR;
	   	cVirtualCard                                              VCard;
		
		SrcType = ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).mSourceType;
		// A muted channel is never counted as a used source.
		if( SrcType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL )
		{
			return null;
		}
		
		SourceNum = 0;
		if( SrcType.IsPhysicalInput() == true )
		{
			if( mSourceSelectSlotCharacterTextField.GetInRange() == false )
			{
				return null; // not in range, don't check for used
			}
			
			Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
			if( Socket == null )
			{
				return null;
			}
			
			SourceNum = Socket.GetSocketNumber();
		}
		else
		if( SrcType.IsRemote() == true )
		{
			if( ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).IsExpander() == true )
			{
				ExpanderSource = ( cExpanderRackSourceSelectSources )mSourceSelectCombo.getSelectedItem();
				if( ExpanderSource.IsLocalInputs() == true )
				{
					Offset = 0;
					if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
					{
						Offset = 0;
					}
					else
					if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
					{
						Offset = 32;
					}
					Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
					if( Socket == null )
					{
						return null;
					}
					// The same expander 2 offset of 32 as in the routing code, so the check looks
					// at the same source number that would be routed.
					SourceNum = Socket.GetSocketNumber() + Offset;
				}
				else if( mIsInputChannelType )
				{
					SourceNum = mSourceSelectIPLeftESChannelNumberTextField.getValue() - 1;
				}
				else
				{
					SourceNum = mSourceSelectMixESChannelNumberTextField.GetValue() - 1;
				}
			}
			else
			{
				if( mIsInputChannelType )
				{
					SourceNum = mSourceSelectIPLeftESChannelNumberTextField.getValue() - 1;
				}
				else
				{
					SourceNum = mSourceSelectMixESChannelNumberTextField.GetValue() - 1;
				}
			}
		}
		else
		if( SrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
		{
			SourceNum = mFXUnitExpandedIOTextField.GetFXIOIndex();
		}
		
		XLRSource = new cAudioSource( SrcType, SourceNum );
		CurrentUsingLeft = mChannelMapperDiscovery.GetInsertReturnUsages( XLRSource );
		
		DescriptionBuilder = new cAudioSourceDescriptionBuilder( mLiveManager );
		
		// return the description of the first insert using this source
		if( CurrentUsingLeft.size() != 0 )
		{
			return DescriptionBuilder.GetAudioDescriptionForAudioTarget( CurrentUsingLeft.get( 0 ), true, false, false );
		}
		
		// if we're a stereo XLR, check the other XLR socket
		if( mStereo == true )
		{
			if( SrcType.IsPhysicalInput() == true )
			{
				CurrentUsingRight = mChannelMapperDiscovery.GetPairedXLRInsertUsages( XLRSource );
			}
			else
			if( SrcType.IsRemote() == true )
			{
				RemoteSrc = 0;
				// expander rack sources
				if( ( ( cSourceSelectSources )mSourceSelectCombo.getSelectedItem() ).IsExpander() == true )
				{
					ExpanderSource = ( cExpanderRackSourceSelectSources )mSourceSelectCombo.getSelectedItem();
					if( ExpanderSource.IsLocalInputs() == true )
					{
						Offset = 0;
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
						{
							Offset = 0;
						}
						else
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
						{
							Offset = 32;
						}
						Socket = ( cSocket )mSourceSelectPortNumberTextField.GetItem();
						if( Socket == null )
						{
							return null;
						}
						// The right socket is the one after the left, with the rack offset added,
						// e.g. expander 2 socket 5 checks source 38.
						RemoteSrc = Socket.GetSocketNumber() + Offset + 1;
					}
					else
					{
						if( mIsInputChannelType )
						{
							// The input right field counts from 1, so 1 is subtracted as on the
							// left side.
							RemoteSrc = mSourceSelectIPRightESChannelNumberTextField.getValue() - 1;
						}
						else
						{
							// Mix fields count from 1 and the right source is left + 1, so the
							// displayed value itself is the right source, e.g. 3 gives left 2 and
							// right 3.
							RemoteSrc = mSourceSelectMixESChannelNumberTextField.GetValue();
						}
					}
				}
				else
				{
					// a mix's right source is one above its left source
					if( mIsInputChannelType )
					{
						RemoteSrc = mSourceSelectIPRightESChannelNumberTextField.getValue() - 1;
					}
					else
					{
						RemoteSrc = mSourceSelectMixESChannelNumberTextField.GetValue();
					}
				}
				XLRSourceRight = new cAudioSource( SrcType, RemoteSrc );
				CurrentUsingRight = mChannelMapperDiscovery.GetInsertReturnUsages( XLRSourceRight );
			}
			else
			{
				// Stereo rack outputs have no right-side check, so an empty list is used.
				CurrentUsingRight = new Vector< cAudioTarget >( 0 );
			}
			if( CurrentUsingRight.size() != 0 )
			{
				return DescriptionBuilder.GetAudioDescriptionForAudioTarget( CurrentUsingRight.get( 0 ), true, false, false );
			}
		}
			
		if( SrcType.IsPhysicalInput() == true )
		{
			InsertUsagesPairedXLR = null;
			
		    VCard = ( cVirtualCard )mSourceSelectSlotCharacterTextField.GetItem();
		    if( VCard != null )
		    {
		    	// The paired-XLR lookup is made only for cards whose ident is 3.
		    	if( VCard.GetCardIdent() == 3 )
		    	{
		    		InsertUsagesPairedXLR = mChannelMapperDiscovery.GetPairedXLRInsertUsages( XLRSource );
		    	}
		    }
			// return the description of the first insert using the paired XLR
			if( ( InsertUsagesPairedXLR != null ) &&
			    ( InsertUsagesPairedXLR.size() != 0 ) )
			{
				// This check runs in mono and in stereo alike, after both direct checks have found
				// nothing.
				return DescriptionBuilder.GetAudioDescriptionForAudioTarget( InsertUsagesPairedXLR.get( 0 ), true, false, false );
			}
		}
		
		return null;
	}
}
