/*
 * Keeps a local copy of RS485 device names, one 8 by 15 table per device type, linked to a naming
 * manager on the unit. CreateAssignments links one source parameter per type into this object.
 * Name blocks arriving through EntrypointMessage fill the table in NewNameSettings, and sync
 * counts as complete once method 32775 arrives. Local edits mark a type dirty and ActionTick later
 * broadcasts the whole block; all outgoing messages reuse the inherited mMessage, and name changes
 * are followed by a one-byte notice on method 32776.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cUnitDiscoveryObjectBase;

public class cRS485NamingIntermediate extends cNetObject implements iParameterLinkingCommand {

	cUnitDiscoveryObjectBase mDiscoveryObject;
	
	String WAITING_STRING="Retrieving...";

	/**
	 * GetName reads this without the lock, hence volatile; it is set only when method 32775
	 * arrives and reset when assignments are recreated.
	 */
	volatile boolean mSyncToSourceComplete;
	
	/**
	 * One flag per device type, indexed by ordinal; SetName and InformOtherObjectsOfAllRS485Names
	 * set it, and ActionTick clears it after sending.
	 */
	boolean[] mNameDataDirty=new boolean[cRS485Defines.eRS485DeviceType.values().length];
	
	//names per device type, 8 branches with 15 devices each
	String[][][] mRS485NamingData=new String[cRS485Defines.eRS485DeviceType.values().length][8][15];
	
	public cRS485NamingIntermediate(cUnitDiscoveryObjectBase DiscObj,cAHNet AHNet, String ObjectName,
			iTraceManager TraceManager) {
		
		super(AHNet, ObjectName, 9, true, TraceManager);
		
		mDiscoveryObject=DiscObj;

		CreateAssignments(0);
	}
	
	/**
	 * Stores a name without marking its type dirty or sending a notice, so nothing is broadcast
	 * until a later SetName or InformOtherObjectsOfAllRS485Names.
	 */
	public synchronized void SetNameWithoutInformOtherObjects(cRS485Defines.eRS485DeviceType Type,int Branch,int Number,String Name)
	{
		mRS485NamingData[Type.ordinal()][Branch][Number]=new String(Name);
	}
	
	public synchronized void InformOtherObjectsOfAllRS485Names()
	{	
		// Only naming-enabled types are marked, so ActionTick sends blocks for those alone.
		for(cRS485Defines.eRS485DeviceType RS485DeviceType:cRS485Defines.RS485_NAMING_ENABLED_DEVICE_TYPES)
		{
			mNameDataDirty[RS485DeviceType.ordinal()]=true;
		}
		InformOtherObjectsOfRS485NamingChange();
	}

	public synchronized void SetName(cRS485Defines.eRS485DeviceType Type,int Branch,int Number,String Name)
	{
		mRS485NamingData[Type.ordinal()][Branch][Number]=new String(Name);
		mNameDataDirty[Type.ordinal()]=true;
		InformOtherObjectsOfRS485NamingChange();	
	}
	
	/**
	 * For each dirty type, sends one 2040-byte block on method 32768 plus the type ordinal, with
	 * names in branch-major order at 17-byte steps; e.g. branch 1, device 2 sits at (1*15+2)*17 =
	 * 289.
	 */
	synchronized public void ActionTick()
	{
		for(cRS485Defines.eRS485DeviceType Type:cRS485Defines.eRS485DeviceType.values())
		{
			int index=Type.ordinal();
			if(mNameDataDirty[index]==true)
			{
				mMessage.mConnectionId=65535;
				mMessage.mDestination=0xFFFF;
				mMessage.mMethod=32768+index;
				//8 branches x 15 devices x 17 bytes per name
				mMessage.SetLength(2040);
				//write parameters into the message
				int Offset=0;
				for(int RS485BranchCounter=0;RS485BranchCounter < 8;RS485BranchCounter++)
				{
					for(int PLDeviceCounter=0;PLDeviceCounter < 15;PLDeviceCounter++)
					{
						mMessage.SetDataBufferAsString(mRS485NamingData[index][RS485BranchCounter][PLDeviceCounter],Offset);
						Offset+=17;
					}
				}
				InformOtherObjects(mMessage);
				mNameDataDirty[index]=false;
			}
		}
	}

	public void CallBackFunction(cParameterLinkingCommand ParameterLinkingCommand){}
	public void CreateAssignments(int RemoveLinks)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		mSyncToSourceComplete=false;
		
		String Prefix;
		if(mDiscoveryObject.GetDRBoxType().IsMixRack())
		{
			Prefix="Stagebox";
		}else{
			Prefix="DLSurface";
		}		
		
		// The host name is joined directly to the manager name with no separator, and the prefix
		// depends on whether the unit is a mix rack.
		String TargetName=mDiscoveryObject.GetHostName()+String.format("%s RS485 Naming Manager",Prefix);
		
		// Links source and destination parameter 32768+i for each type up to the PL11 ordinal,
		// matching the methods that EntrypointMessage routes to NewNameSettings.
		for(int i=0;i<=cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL11.ordinal();i++)
		{
			ParameterLinkingCommand.mSourceParameter = 32768+i;
			ParameterLinkingCommand.mDestinationParameter = 32768+i;
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			ParameterLinkingCommand.mSourcePath = TargetName;
			ParameterLinkingCommand.mSyncToSource = 255;			
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
	}
	
	/**
	 * Until the final block has arrived, every lookup returns WAITING_STRING whatever the indices.
	 */
	public String GetName(cRS485Defines.eRS485DeviceType Type,int Branch,int NumberInType)
	{
		if(mSyncToSourceComplete)
		{
			return mRS485NamingData[Type.ordinal()][Branch][NumberInType];
		}
		return WAITING_STRING;
	}
	
	private synchronized void NewNameSettings(cAHNetMessage Message)
	{
		// Any length other than 2040 is traced and the message ignored, leaving the table
		// unchanged.
		if(Message.GetLength()!=2040)
		{
			mTraceManager.TraceError("RS485NamingIntermediate - Message containing name settings is too small (<2040)");
		}else{
			int Offset = 0;
			// The method minus 32768 gives the device type index, so 32770 fills the table of
			// ordinal 2.
			int RS485Type=Message.mMethod-32768;
			for(int RS485BranchCounter=0;RS485BranchCounter < 8;RS485BranchCounter++)
			{
				for(int PLDeviceCounter=0;PLDeviceCounter < 15;PLDeviceCounter++)
				{
					mRS485NamingData[RS485Type][RS485BranchCounter][PLDeviceCounter]=Message.GetDataBufferAsString(Offset);
					Offset+=17;
				}
			}
			//the last device type's names complete the sync
			if(Message.mMethod==32775){
				mSyncToSourceComplete=true;
			}
			InformOtherObjectsOfRS485NamingChange();
		}
	}

	private void InformOtherObjectsOfRS485NamingChange()
	{
		mMessage.mConnectionId=65535;
		mMessage.mDestination=0xFFFF;
		mMessage.mMethod=32776;
		mMessage.SetLength(1);	
		InformOtherObjects(mMessage);
	}
	
	/**
	 * Only source method 32776 is answered, by sending the change notice; other methods send
	 * nothing.
	 */
	public void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod )
	{
		mMessage.mConnectionId=ConnectionId;
		mMessage.mDestination=DestinationHandle;
		mMessage.mMethod=DestinationMethod;
		
		switch(SourceMethod)
		{	
			case 32776:
			{
				InformOtherObjectsOfRS485NamingChange();
				break;
			}
			
		}
	}	

	/**
	 * Methods 32768 to 32775 carry name blocks; all others go to the base class.
	 */
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch(Message.mMethod)
		{
			case 32768:
			case 32769:
			case 32770:
			case 32771:
			case 32772:
			case 32773:
			case 32774:
			{
				NewNameSettings(Message);
				break;
			}
			case 32775:
			{
				NewNameSettings(Message);
				break;
			}
			default:
			{	
				super.EntrypointMessage(Message);
				break;	
			}
		}
	}	
}
