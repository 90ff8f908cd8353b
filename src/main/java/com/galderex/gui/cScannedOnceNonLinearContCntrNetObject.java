/*
 * Bridges a non-linear continuous controller driver onto the network as a net object that
 * publishes two values: the driver's raw controller value and its linear counterpart. ScanNextTick
 * queues the object with the registry router, and the router's later call to ScanOnceAction reads
 * both values and broadcasts each one only when it differs from the cached copy. UpdateNewObject
 * answers a newly connected object with the cached value or the range selected by its source
 * method, sent directly through the syscall. EntrypointMessage writes incoming values to the
 * driver and caches what the driver returns, so the next scan compares against that result.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iScannedOnce;
import com.galderex.debugerrortrace.iTraceManager;

public class cScannedOnceNonLinearContCntrNetObject extends cNetObject implements iScannedOnce
{
	/**
	 * The driver is read during scans, and incoming value messages are written to it.
	 */
	private final cScannedOnceNonLinearCRMContCDrv mNonLinearContCDrv;
	
	/**
	 * Holds the last raw value sent or received. It starts at 0, so if the first scan reads 0,
	 * nothing is broadcast.
	 */
	private int mNetworkdBValue;
	
	private int mNetworkLinearValue;
	
	public cScannedOnceNonLinearContCntrNetObject( cAHNet AHNet, String ObjectName,
											  cScannedOnceNonLinearCRMContCDrv NonLinearContCDrv, iTraceManager TraceManager )
	{
		super( AHNet, ObjectName, 6, false, TraceManager );
		
		mNonLinearContCDrv = NonLinearContCDrv;
	}
	
	@Override
	public void ScanNextTick()
	{
		mAHNet.GetRegistryRouter().AddObjectToScanOnce( this );
	}
	
	@Override
	public void ScanOnceAction()
	{
		// An object that was queued but is not registered does nothing on this scan.
		if ( IsRegistered() )
		{
			int dBValue = mNonLinearContCDrv.ReadControllerValue();
			
			if ( dBValue != mNetworkdBValue ) // The simple case
			{
				mNetworkdBValue = dBValue;
				// The single shared mMessage serves both broadcasts, so each branch sets every
				// header field and the length again rather than relying on earlier contents.
				mMessage.mConnectionId = 0xFFFF;
				mMessage.mDestination = 0xFFFF;
				mMessage.mMethod = 32768;
				mMessage.SetLength( 2 );
				
				// The value goes in as a 2-byte word at offset 0, which fills the length set just
				// above.
				mMessage.SetDataBufferWORD( mNetworkdBValue, 0 );
				
				InformOtherObjects( mMessage );
			}
			
			// This check runs whether or not the first one fired, so one scan can send zero, one
			// or two messages.
			int LinearValue = mNonLinearContCDrv.GetLinearValue();
			
			if ( LinearValue != mNetworkLinearValue ) // The simple case
			{
				mNetworkLinearValue = LinearValue;
				mMessage.mConnectionId = 0xFFFF;
				mMessage.mDestination = 0xFFFF;
				mMessage.mMethod = 32772;
				mMessage.SetLength( 2 );
				
				mMessage.SetDataBufferWORD( mNetworkLinearValue, 0 );
				
				InformOtherObjects( mMessage );
			}
		}
	}
	
	@Override
	public void UpdateNewObject( int ConnectionId, int DestinationHandle, int DestinationMethod,
								 int SourceMethod )
	{
		// Unlike the scan path, the header comes from the caller's connection details, so the
		// reply goes to one object rather than being broadcast.
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;
		
		switch ( SourceMethod )
		{
			// Replies with the cached value, not a fresh driver read.
			case 32768:
			mMessage.SetLength( 2 );
			mMessage.SetDataBufferWORD( mNetworkdBValue, 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );
			break;

			case 32773:
			// The 5-byte layout is the minimum word at 0, the maximum word at 2, and the
			// level-type flag at 4 as 255 for true or 0 for false.
			mMessage.SetLength( 5 );
			mMessage.SetDataBufferWORD( mNonLinearContCDrv.GetLinearMinimum(), 0 );
			mMessage.SetDataBufferWORD( mNonLinearContCDrv.GetLinearMaximum(), 2 );
			if ( mNonLinearContCDrv.GetControllerLevelType() )
				mMessage.SetDataBufferBYTE( 255, 4 );
			else
				mMessage.SetDataBufferBYTE( 0, 4 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );
			break;

			// Same 5-byte layout as above, but filled with the controller range bounds.
			case 32770:
			mMessage.SetLength( 5 );
			mMessage.SetDataBufferWORD( mNonLinearContCDrv.GetControllerRangeLower(), 0 );
			mMessage.SetDataBufferWORD( mNonLinearContCDrv.GetControllerRangeUpper(), 2 );
			if ( mNonLinearContCDrv.GetControllerLevelType() )
				mMessage.SetDataBufferBYTE( 255, 4 );
			else
				mMessage.SetDataBufferBYTE( 0, 4 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );
			break;

			// Always reports a single zero byte.
			case 32769:
			mMessage.SetLength( 1 );
			mMessage.SetDataBufferBYTE( 0, 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );
			break;

			case 32772:
			mMessage.SetLength( 2 );
			mMessage.SetDataBufferWORD( mNetworkLinearValue, 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );
			break;

			// Unknown source methods are only traced; no reply is sent and the superclass is not
			// consulted.
			default:
			if ( mTraceManager != null )
				mTraceManager.TraceError(
						"cNonLinearContCntrNetObject::UpdateNewObject Method ( " + SourceMethod +
						" ) undefined at this level" );
			break;
		}
	}
	
	/**
	 * Only traces the message; the driver's range is left unchanged.
	 */
	private void LinearContinuousControllerRange( cAHNetMessage Message )
	{
		if ( mTraceManager != null )
			mTraceManager.Trace(
					"cNonLinearContCntrNetObject::LinearContinuousControllerRange Our range is static, noone should ever call this. Message = " +
					Message );
	}
	
	private void ContinuousControllerRange( cAHNetMessage Message )
	{
		if ( mTraceManager != null )
			mTraceManager.Trace(
					"cNonLinearContCntrNetObject::ContinuousControllerRange Our range is static, noone should ever call this. Message = " +
					Message );
	}
	
	@Override
	public void EntrypointMessage( cAHNetMessage Message )
	{
		switch ( Message.mMethod )
		{
			// The driver gets the previous cached value and the new unsigned word. Its return
			// value becomes the cache, and the original message is forwarded unchanged.
			case 32768:
			mNetworkdBValue = mNonLinearContCDrv
					.SetAndFlushNonLinearValueToLinearValue( mNetworkdBValue, Message.GetDataBufferUWORD( 0 ) );
			InformOtherObjects( Message );
			break;

			// Writes to this method are rejected with an error trace and are not forwarded.
			case 32769:
			if ( mTraceManager != null )
				mTraceManager.TraceError( "M_CONTINUOUS_CONTROLLER_TOUCHED - is read only" );
			break;

			case 32770:
			ContinuousControllerRange( Message );
			InformOtherObjects( Message );
			break;

			// Forwarded without touching the driver.
			case 32771:
			InformOtherObjects( Message );
			break;

			case 32773:
			LinearContinuousControllerRange( Message );
			InformOtherObjects( Message );
			break;

			case 32772:
			mNetworkLinearValue = mNonLinearContCDrv
					.SetAndFlushLinearValueToNonLinearValue( mNetworkLinearValue, Message.GetDataBufferUWORD( 0 ) );
			InformOtherObjects( Message );
			break;

			// Any other method falls through to cNetObject's handling.
			default:
			super.EntrypointMessage( Message );
			break;
		}
	}
	
}
