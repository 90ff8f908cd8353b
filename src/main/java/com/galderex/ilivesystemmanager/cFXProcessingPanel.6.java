package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTFTControllablePot;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cProcIndicationButton;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.fxunits.cFXDriverBase;
import javax.swing.JPanel;

public class cFXProcessingPanel extends ciLiveWindowBase
{

	// Class Members
	private int		
		mFXUnit						=	0;
	private String
		mHostName					=	"";
	private cFXDriverBase
		mFXDriver;
	private cMixConfigurationSettings 
		mMixConfigurationSettings;
	private cJTickedBarMeter
		mFXSendMonoChannelMeter,
		mFXSendLeftChannelMeter,		// For FX Send
		mFXSendRightChannelMeter,
		mFXInputMonoChannelMeter,
		mFXInputLeftChannelMeter,
		mFXInputRightChannelMeter,
		mFXInsertSendMonoChannelMeter,
		mFXInsertSendSecondMonoChannelMeter,
		mFXInsertSendLeftChannelMeter,
		mFXInsertSendRightChannelMeter,
		mFXInsertReturnMonoChannelMeter, 
		mFXInsertReturnLeftChannelMeter,
		mFXInsertReturnRightChannelMeter;
	private cProcIndicationButton
		mDynamicFXButton,
		mInsertedDynamicFXButton;
	private cDynamicFXWin
		mDynamicFXWin;
	private JPanel
		mFXInsertSendSecondMonoChannelMeterPadLeft,
		mFXInsertSendSecondMonoChannelMeterPadMiddle;
	private cJSwingLatchingSwitch
		mFXInsertSecondInSwitch;
	private cJTFTControllablePot
		mFXInsertWetDryControl;
	// Labels
	private cJLabel
		mFXSendLabel,
		mFXReturnLabel,
		mFXReturnMultipleChannelLabel,
		mFXInsertChannelNameLabel,
		mFXInsertSecondChannelNameLabel,
		mFXInsertBypassedLabel;

	private void SetMonoStereoFXComponentsVisible()
	{
		
		// IsFXStereo

		if ( mFXDriver.GetFXSendChannelStereos( mFXUnit ) )
		{
			mFXSendMonoChannelMeter.setVisible( false );

			mFXInsertSendMonoChannelMeter.setVisible( false );
			mFXInsertSendSecondMonoChannelMeter.setVisible( false );
			mFXInsertSendSecondMonoChannelMeterPadLeft.setVisible( false );
			mFXInsertSendSecondMonoChannelMeterPadMiddle.setVisible( false );

			mFXSendLeftChannelMeter.setVisible( true );
			mFXSendRightChannelMeter.setVisible( true );

			mFXInsertSendLeftChannelMeter.setVisible( true );
			mFXInsertSendRightChannelMeter.setVisible( true );
		}
		else
		{
			mFXSendLeftChannelMeter.setVisible( false );
			mFXSendRightChannelMeter.setVisible( false );

			mFXInsertSendLeftChannelMeter.setVisible( false );
			mFXInsertSendRightChannelMeter.setVisible( false );

			mFXSendMonoChannelMeter.setVisible( true );

			mFXInsertSendMonoChannelMeter.setVisible( true );
			
			// The second mono meter and its two padding panels are shown or hidden together, so
			// that the layout stays aligned.
			boolean IsDualMonoInsert = mFXDriver.IsFXDualMonoInsert( mFXUnit );
			
			mFXInsertSendSecondMonoChannelMeter.setVisible( IsDualMonoInsert );
			mFXInsertSendSecondMonoChannelMeterPadLeft.setVisible( IsDualMonoInsert );
			mFXInsertSendSecondMonoChannelMeterPadMiddle.setVisible( IsDualMonoInsert );
		}

		// Short return units keep their input meter visibility unchanged. Only the other return
		// types switch between mono and stereo input meters.
		if ( mFXDriver.GetFXReturnAudioTargetLeft( mFXUnit ).mType != cAudioTarget.eTargetType.FX_SHORT_RETURN )
		{

			if ( mFXDriver.GetFXReturnChannelStereos( mFXUnit ) )
			{
				mFXInputMonoChannelMeter.setVisible( false );
				mFXInputLeftChannelMeter.setVisible( true );
				mFXInputRightChannelMeter.setVisible( true );
			}
			else
			{
				mFXInputLeftChannelMeter.setVisible( false );
				mFXInputRightChannelMeter.setVisible( false );
				mFXInputMonoChannelMeter.setVisible( true );
			}


		}

		// Handle insert meters 
		// Hide insert meters for dsp units as they do not have F(X) processor meters.

		cAudioSource Source = mFXDriver.GetFXSendAudioSourceLeft( mFXUnit );
		boolean SystemFXWithoutMeters = false;

		// A system send shows insert return meters only when it returns to a short return or an
		// input channel. Every other return target is treated as meterless.
		if ( Source.mType.IsSystemFXSend() )
		{

			switch ( mFXDriver.GetFXReturnAudioTargetLeft( mFXUnit ).mType )
			{
			default:
				SystemFXWithoutMeters = true;
				break;
			case FX_SHORT_RETURN:
			case INPUT_CHANNEL_TARGET:
				SystemFXWithoutMeters = false;
				break;
			}
		}

		// Expanded I/O unit types hide the return meters whatever their source.
		if ( SystemFXWithoutMeters || mFXDriver.GetFXUnitType( mFXUnit ).mFXIOMode.mExpandedIOType )
			// DSP Based or other meterless F(X) sources.
		{
			mFXInsertReturnMonoChannelMeter.setVisible( false );
			mFXInsertReturnLeftChannelMeter.setVisible( false );
			mFXInsertReturnRightChannelMeter.setVisible( false );
		}
		else
		{
			// Dual mono inserts reuse the left and right return meters for their two mono paths.
			if ( mFXDriver.GetFXReturnChannelStereos( mFXUnit ) || mFXDriver.IsFXDualMonoInsert( mFXUnit ) )
			{
				mFXInsertReturnMonoChannelMeter.setVisible( false );
				mFXInsertReturnLeftChannelMeter.setVisible( true );
				mFXInsertReturnRightChannelMeter.setVisible( true );
			}
			else
			{
				mFXInsertReturnLeftChannelMeter.setVisible( false );
				mFXInsertReturnRightChannelMeter.setVisible( false );
				mFXInsertReturnMonoChannelMeter.setVisible( true );
			}
		}

	}

	private void SetInsertControls()
	{
		if ( mFXDriver.IsFXDualMonoInsert( mFXUnit ) )
		{
			// The bypassed label and the second channel controls take turns: only one set is
			// visible at a time.
			mFXInsertBypassedLabel.setVisible( false );
			mFXInsertSecondChannelNameLabel.setVisible( true );
			mFXInsertSecondInSwitch.setVisible( true );
		}
		else
		{
			mFXInsertSecondChannelNameLabel.setVisible( false );
			mFXInsertSecondInSwitch.setVisible( false );
			mFXInsertBypassedLabel.setVisible( true );

		}
	}

	public cProgramType.eFXUnitType GetFXUnitType()
	{
		return mFXDriver.GetFXUnitType( mFXUnit );
	}

	private void SetFXChannelNames()
	{
		String ChannelNameString = mFXDriver.GetFXSendLeftChannelName( mFXUnit );

		mFXSendLabel.SetText( ChannelNameString );
		mFXInsertChannelNameLabel.SetText( ChannelNameString );

		if ( mFXDriver.IsFXDualMonoInsert( mFXUnit ) )		// Inserts could be dual mono
		{
			mFXInsertSecondChannelNameLabel.SetText( mFXDriver.GetFXSendRightChannelName( mFXUnit ) );
		}
		else
			mFXInsertSecondChannelNameLabel.SetText( " " );
	}

	private void SetFXReturnChannelNames()
	{
		String
		ChannelName = " ";

		ChannelName = mFXDriver.GetFXReturnChannelName( mFXUnit );

		// The return labels may be null, so each is checked before it is set.
		if ( mFXReturnLabel != null )
			mFXReturnLabel.SetText( ChannelName );

		// Multiple Audio Targets

		if ( mFXReturnMultipleChannelLabel != null )
		{
			if ( mFXDriver.HasFXReturnMultipleAudioTargets( mFXUnit ) )
			{
				mFXReturnMultipleChannelLabel.SetText( "  (Multiple)" );
			}
			else
			{
				// An empty string is written when there are not multiple audio targets.
				mFXReturnMultipleChannelLabel.SetText( "" );
			}
		}
	}

	private void CreateStaticAssignments()
	{
		int
			MeteringPoint,
			FXRackNumber,
			SecondFXOffset;
		cParameterLinkingCommand
			ParameterLinkingCommand	=	new cParameterLinkingCommand();

			// Unit numbers are zero-based but manager names are one-based and two digits. Example:
			// unit 0 gives "FX Manager 01".
			String
		FXManager = mHostName + String.format( "FX Manager %02d", mFXUnit + 1 );

		ParameterLinkingCommand.mSourcePath 			= FXManager;
		// 32795 and 32768 are the source and destination parameter numbers of the link, as
		// labelled. The link is registered with the system builder rather than applied here.
		ParameterLinkingCommand.mSourceParameter 		= 32795;		// Wet Dry
		ParameterLinkingCommand.mDestinationPath		= mFXInsertWetDryControl.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter 	= 32768;		// Control Gain 1
		ParameterLinkingCommand.mSyncToSource			= 255;

		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );	// Add command to list

		// Link Dynamic FX buttons GR meters up

		FXRackNumber = 
		mFXUnit / 2;

		// Each rack holds two F(X) units and owns a block of 20 metering parameters starting at
		// 33884. Example: unit 5 is rack 2, so its block starts at 33884 + 40 = 33924.
		MeteringPoint = 33884 + (FXRackNumber * 20);
		// The odd unit of a rack is offset by one, so unit 5 lands on 33925 before the gain
		// reduction offset.
		SecondFXOffset = (mFXUnit % 2);
		MeteringPoint += SecondFXOffset;
		// Gain reduction sits 18 into the unit's position in the block, so unit 5 reads 33943 and
		// unit 0 reads 33902.
		MeteringPoint += 18;			// Find GR in Metering Parrams
		
		mDynamicFXButton.LinkSideMeterTo( MeteringPoint );
		mInsertedDynamicFXButton.LinkSideMeterTo( MeteringPoint );
		mDynamicFXWin.LinkGRMeterTo( MeteringPoint );
	}
	
	private void CreateDynamicSendMeterAssignments( int FXUnit )
	{
		mDynamicFXWin.ConnectMeters();
	
		int
		FXRackNumber,
		MeteringPoint = 33884,
		SecondFXOffset,
		MixOutputNumber;

		// Units pair into racks of 20 metering parameters. Example: unit 3 is rack 1, giving a
		// base of 33904.
		FXRackNumber = FXUnit / 2;
		MeteringPoint += (FXRackNumber * 20);
		// Within a rack each unit takes three consecutive meter slots (left, right, mono), so the
		// odd unit starts three parameters later.
		SecondFXOffset = (FXUnit % 2);
		
		cAudioSource FXSendAudioSourceLeft = mFXDriver.GetFXSendAudioSourceLeft( FXUnit );
		// A muted send source gets no meter assignment at all, so its meters keep whatever
		// parameter they had before.
		if ( FXSendAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL )
		{
			if ( FXSendAudioSourceLeft.mType.IsSystemFXSend() )
			{
				switch ( FXSendAudioSourceLeft.mType )
				{
				case SOURCE_MONO_GROUP_OUTS:
				case SOURCE_MONO_AUX_OUTS:
				case SOURCE_MAIN_OUTS:
				case SOURCE_MONO_MATRIX_OUTS:
					// Mix outputs are metered from a separate block starting at 33676, indexed by
					// output number rather than rack. A result of -1 means no matching output, and
					// the meter is left unassigned.
					MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType( FXSendAudioSourceLeft.mType.GetChannelStripType(), FXSendAudioSourceLeft.mNumber );
					if ( MixOutputNumber > -1 )
					{
						MeteringPoint = 33676 + MixOutputNumber;
						mFXSendMonoChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
					}
					break;
				case SOURCE_FX_SHORT_SEND:
					if ( mFXDriver.GetFXSendChannelStereos( FXUnit ) )
					{
						// Left takes the slot's first parameter and right the next, so the
						// post-increment on the left call must come before the right call.
						MeteringPoint += ( SecondFXOffset * 3 );
						mFXSendLeftChannelMeter.SetMeteringRepeaterParameter( MeteringPoint++ );
						mFXSendRightChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
					}
					else
					{
						MeteringPoint += ( SecondFXOffset * 3 );
						// Mono is the third parameter of the unit's slot. Example: unit 1 reads
						// 33884 + 3 + 2 = 33889.
						MeteringPoint +=2;
						mFXSendMonoChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
					}
					break;
				case SOURCE_DIRECT_OUTS:
					if ( mFXDriver.GetFXSendChannelStereos( FXUnit ) )
					{
						MeteringPoint += ( SecondFXOffset * 3 );
						mFXSendLeftChannelMeter.SetMeteringRepeaterParameter( MeteringPoint++ );
						mFXSendRightChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
					}
					else
					{
						MeteringPoint += ( SecondFXOffset * 3 );
						MeteringPoint +=2;			// Mono Meter Offset
						mFXSendMonoChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
					}
					break;
				case SOURCE_STEREO_GROUP_OUTS:
				case SOURCE_STEREO_AUX_OUTS:
				case SOURCE_STEREO_MATRIX_OUTS:
					// Stereo mixes are numbered per channel, so halving gives the stereo pair
					// index that the output lookup expects.
					MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType( FXSendAudioSourceLeft.mType.GetChannelStripType(), FXSendAudioSourceLeft.mNumber/2 );
					if ( MixOutputNumber > -1 )
					{
						MeteringPoint = 33676 + MixOutputNumber;
						mFXSendLeftChannelMeter.SetMeteringRepeaterParameter( MeteringPoint++ );
						mFXSendRightChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
					}
					break;
				// Any other system send is treated as stereo and metered from the unit's own rack
				// slot.
				default:
					MeteringPoint += ( SecondFXOffset * 3 );
					mFXSendLeftChannelMeter.SetMeteringRepeaterParameter( MeteringPoint++ );
					mFXSendRightChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
					break;
				}
	
			}
			else if ( FXSendAudioSourceLeft.mType.IsInsertSend() )
			{
				if ( mFXDriver.GetFXSendChannelStereos( FXUnit ) )
				{
					MeteringPoint += ( SecondFXOffset * 3 );
					mFXInsertSendLeftChannelMeter.SetMeteringRepeaterParameter( MeteringPoint++ );
					mFXInsertSendRightChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
				}
				else
				{
					// A dual mono insert uses the slot's left and right parameters as two
					// independent mono meters, not the mono parameter at offset 2.
					if ( mFXDriver.IsFXDualMonoInsert( FXUnit ) )
					{
						MeteringPoint += ( SecondFXOffset * 3 );
						mFXInsertSendMonoChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
						mFXInsertSendSecondMonoChannelMeter .SetMeteringRepeaterParameter( 	MeteringPoint + 1);
					}
					else
					{
						MeteringPoint += ( SecondFXOffset * 3 );
						MeteringPoint +=2;			// Mono Meter Offset
						mFXInsertSendMonoChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
					}
				}
			}
		}
	}

}
