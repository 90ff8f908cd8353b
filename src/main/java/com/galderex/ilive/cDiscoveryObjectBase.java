package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.net.InetAddress;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A net object that finds a unit by host name and asks it who it is. It links to the unit's
 * identification object, whose answer (the unit's software version) tells the connection and
 * handle to send the further enquiries to. Each enquiry is a message with no data to a method of
 * the identification object; the unit answers to the sender with method REPLY_OK carrying the
 * value, or REPLY_FAIL. A message with data to one of those methods sets the value on the unit
 * and is not answered. Subclasses run the enquiries one after another and report to their
 * manager.
 */
public abstract class cDiscoveryObjectBase extends cNetObject implements iParameterLinkingCommand
{
	/** Answer to an enquiry, carrying the value asked for. */
	public static final int	REPLY_OK					= 2;
	/** Answer to an enquiry the unit cannot answer. */
	public static final int	REPLY_FAIL					= 3;

	/** Parameter of the identification object holding the unit's software version (string). */
	public static final int	BOX_IDENTIFICATION			= 16400;
	/** The unit's type: WORD, the ordinal of ciLiveIdentity.eDRBoxType. */
	public static final int	BOX_TYPE					= 16401;
	/** The unit's name: string. */
	public static final int	UNIT_NAME					= 16402;
	/**
	 * The unit's network settings: BYTE DHCP enabled, then four bytes each of static address,
	 * subnet mask, gateway and DNS server, then the domain name as a string from offset 17.
	 */
	public static final int	NETWORK_SETTINGS			= 16407;
	/** The unit's multicast group: four bytes. */
	public static final int	MULTICAST_SETTINGS			= 16408;
	/** Restarts the unit: BYTE 0 to restart, 1 to restart ready for a code update. */
	public static final int	RESET						= 16409;

	/** How long the unit may take to answer once the link to it has been carried out. */
	private static final long	IDENTIFICATION_TIMEOUT_MS	= 3000;

	/**
	 * One daemon timer thread serves every discovery object's timeout, and it does not keep the
	 * JVM running.
	 */
	private static final Timer	TIMER						= new Timer("Discovery Object Timer", true);

	public enum eConnectionStatus
	{
		UNCONNECTED,
		CONNECTED,
		CONNECTION_FAILED
	}

	public enum eConnectionErrorCode
	{
		NO_ERROR								("No Error"),
		CONNECTION_CANCELLED_ERROR				("Connection Cancelled"),
		UNABLE_TO_MAKE_CONNECTION_ERROR			("Unable To Make Connection"),
		LOST_COMMS								("Lost Communications"),
		VERSION_MISMATCH_ERROR					("Firmware Version Mismatch"),
		BOOT_CODE_ERROR							("Boot Code Update Required"),
		MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE			("Slave Connected To A Slave"),
		MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED	("Slave Position Already Filled");

		public final String	Message;

		private eConnectionErrorCode(String Text)
		{
			Message = Text;
		}

		@Override
		public String toString()
		{
			return Message;
		}
	}

	/** The unit's host name with a trailing '/'. */
	protected final String							mHostName;
	/**
	 * These fields are written by network and timer threads and read from others, hence volatile.
	 */
	protected volatile eConnectionStatus			mConnectionStatus		= eConnectionStatus.UNCONNECTED;
	protected volatile eConnectionErrorCode			mConnectionErrorCode	= eConnectionErrorCode.NO_ERROR;
	/** Where the unit's identification object is, known once it has answered. */
	protected volatile int							mBoxIdentificationConnId;
	/**
	 * A handle of 0 means the unit has not answered yet. SendToUnit and the timeout check rely on
	 * this.
	 */
	protected volatile int							mBoxIdentificationHandle;
	protected volatile cVersionWrapper				mVersionWrapper;
	public volatile ciLiveIdentity.eDRBoxType		mDRBoxTypeEnum;
	protected volatile String						mUnitName				= "Unknown";
	protected volatile cNetworkConfigurationSettings	mNetworkConfigurationSettings;
	protected volatile cMulticastSettings			mMulticastSettings;
	/** Set when the connection is cancelled or closed: nothing more is asked or reported. */
	protected volatile boolean						mClosed;

	/**
	 * This is null until FindBoxIdentification runs. CloseConnectionThread then has no links to
	 * remove.
	 */
	private volatile String							mIdentificationName;
	/**
	 * A copy-on-write list lets CloseConnectionThread iterate while ListenTo may still be adding.
	 */
	private final List<Integer>						mListenedParameters		= new CopyOnWriteArrayList<Integer>();
	private volatile int							mIPAddress;

	/**
	 * @param ObjectName the object's name on this node
	 * @param HostName the unit's host name (unit name or address) with a trailing '/'
	 */
	public cDiscoveryObjectBase(String ObjectName, String HostName, int NumberOfParameters, cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, NumberOfParameters, false, TraceManager);
		mHostName = HostName;
	}

	/**
	 * Unit types whose firmware does not match this software. Called once, when the unit's
	 * version has been read and does not match.
	 */
	protected abstract void VersionMismatchDetected();

	// The enquiries //////////////////////////////////////////////////////////////////////////

	/**
	 * Links the version held by the unit's object IdentificationName to this object's REPLY_OK
	 * method, with sync: the unit's answer is the first REPLY_OK, which StoreBoxId reads. When
	 * the unit cannot be reached this object is sent a REPLY_FAIL.
	 */
	protected void FindBoxIdentification(String IdentificationName)
	{
		// The name is stored first so that Link and the timeout trace can use it.
		mIdentificationName = IdentificationName;
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = mHostName + IdentificationName;
		Command.mSourceParameter = BOX_IDENTIFICATION;
		Command.mDestinationPath = mObjectName;
		Command.mDestinationParameter = REPLY_OK;
		// Sync makes the unit send its current version at once, which becomes the first REPLY_OK.
		Command.mSyncToSource = 255;
		// The system builder calls CallBackFunction when it has handled this link.
		Command.mCallbackInterface = this;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, false);
	}

	/**
	 * The system builder has finished with the link to the identification object. When the unit
	 * has not answered a little after that, it is taken as not reachable.
	 */
	public void CallBackFunction(cParameterLinkingCommand ParameterLinkingCommand)
	{
		// The timeout starts only after the link has been handled, so the time spent building the
		// link is not counted.
		TIMER.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// A handle that is still 0 means no answer has come. Closed or unregistered
				// objects report nothing.
				if (mBoxIdentificationHandle == 0 && !mClosed && IsRegistered())
				{
					cUtilityMethods.SendTrace("\"" + mHostName + mIdentificationName + "\" has not answered", mTraceManager, false);
					cAHNetMessage Fail = new cAHNetMessage(0, mTraceManager);
					Fail.mConnectionId = 0;
					// The message is addressed from this object to itself, so it takes the same
					// path as a REPLY_FAIL from the unit.
					Fail.mDestination = mHandle;
					Fail.mSource = mHandle;
					Fail.mMethod = REPLY_FAIL;
					mAHNet.GetSyscall().SyscallSendMessage(Fail);
				}
			}
		}, IDENTIFICATION_TIMEOUT_MS);
	}

	/**
	 * Reads the unit's answer to FindBoxIdentification: where its identification object is and
	 * its software version. A version this software cannot work with fails the connection.
	 */
	protected void StoreBoxId(cAHNetMessage Message)
	{
		// All later enquiries and sets go to the connection and handle this answer came from.
		mBoxIdentificationConnId = Message.mConnectionId;
		mBoxIdentificationHandle = Message.mSource;
		mVersionWrapper = new cVersionWrapper(mTraceManager, Message.GetDataBufferAsString(0));

		InetAddress Address = mAHNet.GetNetConnt().NetworkGetRemoteInetAddressFromConnId(Message.mConnectionId);
		// Only IPv4 addresses are kept; otherwise mIPAddress stays 0.
		if (Address != null && Address.getAddress().length == 4)
		{
			byte[] Bytes = Address.getAddress();
			mIPAddress = ((Bytes[0] & 0xFF) << 24) | ((Bytes[1] & 0xFF) << 16) | ((Bytes[2] & 0xFF) << 8) | (Bytes[3] & 0xFF);
		}

		// The handle is already stored, so SendToUnit still works after a mismatch, for example
		// for ResetDRUnitForCodeUpdate.
		if (!cVersion.CURRENT_VERSION.CanConnect(mVersionWrapper))
		{
			mTraceManager.TraceError("\"" + mHostName + "\" has version " + mVersionWrapper.GetVersionString() + ", this software " + cVersion.VERSION_STRING);
			mConnectionStatus = eConnectionStatus.CONNECTION_FAILED;
			mConnectionErrorCode = eConnectionErrorCode.VERSION_MISMATCH_ERROR;
			// This is called after the failed status is set, so the subclass sees it.
			VersionMismatchDetected();
		}
	}

	/**
	 * Sends an enquiry: a message with no data to method Request of the identification object.
	 */
	protected void Ask(int Request)
	{
		if (mClosed)
		{
			return;
		}
		// The shared mMessage is filled and sent under its lock, so concurrent Ask calls do not
		// mix their fields.
		synchronized (mMessage)
		{
			mMessage.mConnectionId = mBoxIdentificationConnId;
			mMessage.mDestination = mBoxIdentificationHandle;
			mMessage.mMethod = Request;
			// No data makes the message an enquiry rather than a set.
			mMessage.SetLength(0);
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
		}
	}

	/**
	 * Sends Message, filled by the caller from offset 0, to method Method of the identification
	 * object: it sets that value on the unit.
	 */
	protected void SendToUnit(int Method, cAHNetMessage Message)
	{
		// Until the unit has answered there is nothing to address, so the message is dropped with
		// a trace.
		if (mBoxIdentificationHandle == 0)
		{
			cUtilityMethods.SendTrace("\"" + mHostName + "\" not identified: method " + Method + " not sent", mTraceManager, true);
			return;
		}
		Message.mConnectionId = mBoxIdentificationConnId;
		Message.mDestination = mBoxIdentificationHandle;
		Message.mSource = mHandle;
		Message.mMethod = Method;
		mAHNet.GetSyscall().SyscallSendMessage(Message);
	}

	/**
	 * Links parameter Parameter of the identification object to this object's method of the
	 * same number, so that the unit tells each change of that value.
	 */
	protected void ListenTo(int Parameter)
	{
		// The parameter is recorded so that CloseConnectionThread can remove its link.
		mListenedParameters.add(Parameter);
		Link(Parameter, Parameter, false);
	}

	private void Link(int Parameter, int Method, boolean Remove)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = mHostName + mIdentificationName;
		Command.mSourceParameter = Parameter;
		Command.mDestinationPath = mObjectName;
		Command.mDestinationParameter = Method;
		Command.mRemoveLink = Remove ? 255 : 0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, false);
	}

	protected void FindBoxType()
	{
		Ask(BOX_TYPE);
	}

	protected void StoreBoxType(cAHNetMessage Message)
	{
		// An unknown type leaves mDRBoxTypeEnum as it was, null before any answer.
		int Type = Message.GetDataBufferUWORD(0);
		ciLiveIdentity.eDRBoxType[] Types = ciLiveIdentity.eDRBoxType.values();
		if (Type < Types.length)
		{
			mDRBoxTypeEnum = Types[Type];
		}
		else
		{
			mTraceManager.TraceError("\"" + mHostName + "\" reports unknown box type " + Type);
		}
	}

	protected void FindUnitName()
	{
		Ask(UNIT_NAME);
	}

	protected void StoreUnitName(cAHNetMessage Message)
	{
		mUnitName = Message.GetDataBufferAsString(0);
	}

	protected void FindNetworkSettings()
	{
		Ask(NETWORK_SETTINGS);
	}

	protected void StoreNetworkSettings(cAHNetMessage Message)
	{
		cNetworkConfigurationSettings Settings = new cNetworkConfigurationSettings();
		Settings.mDHCPEnabled = Message.GetDataBufferBOOLEAN(0);
		for (int i = 0; i < 4; i++)
		{
			Settings.mStaticIPAddress[i] = Message.GetDataBufferUBYTE(1 + i);
			Settings.mStaticSubNetMask[i] = Message.GetDataBufferUBYTE(5 + i);
			Settings.mStaticGateway[i] = Message.GetDataBufferUBYTE(9 + i);
			Settings.mStaticPrimaryDNSServer[i] = Message.GetDataBufferUBYTE(13 + i);
		}
		// The domain name is optional and read as "" when the message ends at 17 bytes.
		Settings.mStaticDomainName = Message.GetLength() > 17 ? Message.GetDataBufferAsString(17) : "";
		mNetworkConfigurationSettings = Settings;
	}

	protected void FindMulticastSettings()
	{
		Ask(MULTICAST_SETTINGS);
	}

	protected void StoreMulticastSettings(cAHNetMessage Message)
	{
		cMulticastSettings Settings = new cMulticastSettings();
		int[] Group = new int[4];
		for (int i = 0; i < 4; i++)
		{
			Group[i] = Message.GetDataBufferUBYTE(i);
		}
		Settings.setMulticastGroupIPAddress(Group);
		mMulticastSettings = Settings;
	}

	// What the unit reported //////////////////////////////////////////////////////////////////

	public String GetHostName()
	{
		return mHostName;
	}

	public String GetUnitName()
	{
		return mUnitName;
	}

	public cVersionWrapper GetVersionWrapper()
	{
		return mVersionWrapper;
	}

	public ciLiveIdentity.eDRBoxType GetDRBoxType()
	{
		return mDRBoxTypeEnum;
	}

	public String GetDRBoxTypeString()
	{
		ciLiveIdentity.eDRBoxType Type = mDRBoxTypeEnum;
		return Type == null ? "Unknown" : Type.toString();
	}

	/** @return the unit's address, most significant byte first; 0 until it has answered */
	public int GetIPAddress()
	{
		return mIPAddress;
	}

	/** @return the connection to the unit, 0 until it has answered */
	public int GetConnId()
	{
		return mBoxIdentificationConnId;
	}

	public cNetworkConfigurationSettings GetNetworkConfigurationSettings()
	{
		return mNetworkConfigurationSettings;
	}

	public cMulticastSettings GetMulticastSettings()
	{
		return mMulticastSettings;
	}

	public boolean GetIsUnitConnected()
	{
		return mConnectionStatus == eConnectionStatus.CONNECTED;
	}

	public eConnectionStatus GetConnectionStatus()
	{
		return mConnectionStatus;
	}

	public eConnectionErrorCode GetConnectionErrorCode()
	{
		return mConnectionErrorCode;
	}

	public void SetConnectionStatus(eConnectionStatus ConnectionStatus, eConnectionErrorCode ConnectionErrorCode)
	{
		mConnectionStatus = ConnectionStatus;
		mConnectionErrorCode = ConnectionErrorCode;
	}

	// Changes sent to the unit ////////////////////////////////////////////////////////////////

	/**
	 * Gives the unit new network settings, which it takes when it next starts.
	 */
	public void SetNetworkConfigurationSettings(cNetworkConfigurationSettings Settings)
	{
		byte[] Domain = Settings.mStaticDomainName.getBytes();
		// The message holds 17 fixed bytes plus one more than the domain's encoded length, so
		// "local" needs 23 bytes.
		cAHNetMessage Message = new cAHNetMessage(18 + Domain.length, mTraceManager);
		Message.SetDataBufferBOOLEAN(Settings.mDHCPEnabled, 0);
		for (int i = 0; i < 4; i++)
		{
			Message.SetDataBufferBYTE(Settings.mStaticIPAddress[i], 1 + i);
			Message.SetDataBufferBYTE(Settings.mStaticSubNetMask[i], 5 + i);
			Message.SetDataBufferBYTE(Settings.mStaticGateway[i], 9 + i);
			Message.SetDataBufferBYTE(Settings.mStaticPrimaryDNSServer[i], 13 + i);
		}
		Message.SetDataBufferAsString(Settings.mStaticDomainName, 17);
		SendToUnit(NETWORK_SETTINGS, Message);
		// The stored settings change even when SendToUnit drops the message.
		mNetworkConfigurationSettings = Settings;
	}

	/** Restarts the unit. */
	public void ResetDRUnit()
	{
		SendReset(0);
	}

	/** Restarts the unit so that it waits for new firmware. */
	public void ResetDRUnitForCodeUpdate()
	{
		SendReset(1);
	}

	private void SendReset(int ForCodeUpdate)
	{
		cAHNetMessage Message = new cAHNetMessage(1, mTraceManager);
		Message.SetDataBufferBYTE(ForCodeUpdate, 0);
		SendToUnit(RESET, Message);
	}

	/**
	 * Stops the enquiry: a unit not yet connected fails as cancelled, and nothing more is reported.
	 */
	public void SetConnectionCanceled()
	{
		// mClosed is set first so that the pending timeout and Ask stop.
		mClosed = true;
		// A connected or already failed status is left as it is.
		if (mConnectionStatus == eConnectionStatus.UNCONNECTED)
		{
			SetConnectionStatus(eConnectionStatus.CONNECTION_FAILED, eConnectionErrorCode.CONNECTION_CANCELLED_ERROR);
		}
	}

	/**
	 * Ends the object's talk with the unit: the links from the unit to this object are removed
	 * and what the unit still sends is dropped.
	 */
	public void CloseConnectionThread()
	{
		mClosed = true;
		// Nothing is unlinked when the identification link was never asked for or the object is no
		// longer registered.
		if (mIdentificationName != null && IsRegistered())
		{
			// Removing the identification link and every listened link stops the unit sending to
			// this object.
			Link(BOX_IDENTIFICATION, REPLY_OK, true);
			for (int Parameter : mListenedParameters)
			{
				Link(Parameter, Parameter, true);
			}
		}
	}
}
