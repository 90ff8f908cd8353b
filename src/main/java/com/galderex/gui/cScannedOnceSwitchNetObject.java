package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iScannedOnce;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Should be used to represent hardware switch objects that don't necessarily need interrupt callback notifications
 * from the hardware.
 * <p/>
 * As long as your hardware switch also uses the iSwitchDriver interface then this net object class should be able to be used in conjunction with it.
 * <p/>
 */
public class cScannedOnceSwitchNetObject extends cNetObject implements iScannedOnce
{
	private iSwitchDriver mDriver;
	
	public cScannedOnceSwitchNetObject( iSwitchDriver Driver, cAHNet AHNet, String ObjectName, iTraceManager TraceManager )
	{
		// Defaults to a single parameter.
		this( Driver, AHNet, ObjectName, 1, TraceManager );
	}
	
	public cScannedOnceSwitchNetObject( iSwitchDriver Driver, cAHNet AHNet, String ObjectName, int NumberOfParameters, iTraceManager TraceManager )
	{
		super( AHNet, ObjectName, NumberOfParameters, false, TraceManager );
		mDriver = Driver;
	}
	
	@Override
	public void ScanNextTick()
	{
		mAHNet.GetRegistryRouter().AddObjectToScanOnce( this );
	}
	
	@Override
	public void ScanOnceAction()
	{
		// Scans that run before registration send nothing.
		if ( IsRegistered() )
		{
			ScanAction();
		}
	}
	
	private void ScanAction()
	{
		mMessage.mConnectionId = 0xFFFF;
		mMessage.mDestination = 0xFFFF;
		mMessage.mMethod = 32768;
		mMessage.SetLength( 1 );
		
		mMessage.SetDataBufferBYTE( mDriver.ReadSwitch(), 0 );
		
		InformOtherObjects( mMessage );
	}
	
	@Override
	protected void UpdateNewObject( int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod )
	{
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;
		
		switch ( SourceMethod )
		{
			case 32768:
				mMessage.SetLength( 1 );
				mMessage.SetDataBufferBYTE( mDriver.ReadSwitch(), 0 );
				mAHNet.GetSyscall().SyscallSendMessage( mMessage );
				break;
				
			default:
				super.UpdateNewObject( ConnectionId, DestinationHandle, DestinationMethod, SourceMethod );
				break;
		}
	}
	
	
	@Override
	public void EntrypointMessage( cAHNetMessage Message )
	{
		switch ( Message.mMethod )
		{
			case 32768:
				// The incoming byte is written to the driver before the message is passed on to
				// linked objects.
				mDriver.WriteSwitch( Message.GetDataBufferUBYTE( 0 ) );
				InformOtherObjects( Message );
				break;
				
			default:
				super.EntrypointMessage( Message );
				break;
		}
	}
	
}
