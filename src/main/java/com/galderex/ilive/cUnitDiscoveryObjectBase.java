package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.RS485.cRS485NamingIntermediate;

import java.util.Arrays;

/**
 * Discovery of a unit with IO: a surface, a mix rack or an expander. Once the unit's
 * identification object has answered, the enquiries of GetEnquiry are asked one after another;
 * each answer is kept by StoreValue; a unit with no value for an enquiry that is not required
 * (IsRequiredEnquiry) leaves it at its default. When all have been answered the unit counts as
 * connected and
 * the values of GetLiveValues are linked, so that the unit tells each later change of them
 * (again through StoreValue, then ValueChanged). A unit whose software does not match, or which
 * failed to start, is still asked who it is (the identity enquiries) and then fails.
 */
public abstract class cUnitDiscoveryObjectBase extends cDiscoveryObjectBase
{
	/** Name of the identification object of mix racks and expanders. */
	public static final String	DR_BOX_IDENTIFICATION		= "DR Box Identification";
	/** Name of the identification object of surfaces. */
	public static final String	DL_SURFACE_IDENTIFICATION	= "DL Surface Identification";

	/**
	 * The unit reports RS485 devices on this many branches; StoreRS485Devices reads a count for
	 * every device type on each of them.
	 */
	private static final int	NUMBER_OF_RS485_BRANCHES	= 8;

	private final String					mIdentificationName;
	private final String					mRS485NamingIntermediateName;
	private volatile cRS485NamingIntermediate	mRS485NamingIntermediate;

	/**
	 * The enquiries being asked, set once by StartEnquiry; mStep indexes the one now outstanding.
	 */
	private int[]							mEnquiry;
	private int								mStep;
	/**
	 * Set once the enquiry has ended; any later OK or FAIL reply is ignored.
	 */
	private boolean							mEnquiryComplete;

	private volatile int[]					mCardIdents				= new int[0];
	private volatile int					mDSPBoardId;
	private volatile cDRIdBaseMess.eHardwareFailure	mHardwareFailure	= cDRIdBaseMess.eHardwareFailure.HW_FAIL_NONE;
	private volatile cCardManager			mCardManager;
	private volatile boolean				mRS485HubPresent;
	/**
	 * One row per branch and one count per device type, indexed by the type's ordinal, in the
	 * order StoreRS485Devices reads them.
	 */
	private final int[][]					mRS485Devices			= new int[NUMBER_OF_RS485_BRANCHES][cRS485Defines.eRS485DeviceType.values().length];

	/**
	 * @param IdentificationName the unit's identification object, DR_BOX_IDENTIFICATION or
	 *            DL_SURFACE_IDENTIFICATION
	 * @param RS485NamingIntermediateName name of the object that keeps the unit's RS485 device
	 *            names, made once the unit's type is known
	 */
	public cUnitDiscoveryObjectBase(String ObjectName, String IdentificationName, String RS485NamingIntermediateName, String HostName, cAHNet AHNet, iTraceManager TraceManager)
	{
		super(ObjectName, HostName, 1, AHNet, TraceManager);
		mIdentificationName = IdentificationName;
		mRS485NamingIntermediateName = RS485NamingIntermediateName;
	}

	/**
	 * Starts the enquiry; called at the end of the constructor of the class made.
	 */
	protected void StartEnquiry()
	{
		// mEnquiry must be set before the identification lookup, because the replies index it.
		// GetEnquiry is the subclass's, so its fields must be ready, hence the call at the end of
		// its constructor.
		mEnquiry = GetEnquiry();
		FindBoxIdentification(mIdentificationName);
	}

	/** @return the enquiries to ask, in order */
	protected int[] GetEnquiry()
	{
		// BOX_TYPE comes first because the naming intermediate and the card manager are made only
		// once the box type is known. HARDWARE comes before RS485_DEVICES so that a failed start
		// found by HARDWARE skips the RS485 enquiry.
		return new int[] { BOX_TYPE, UNIT_NAME, NETWORK_SETTINGS, cDRIdBaseMess.HARDWARE, cDRIdBaseMess.RS485_DEVICES };
	}

	/** @return the values the unit is to tell the changes of once connected */
	protected int[] GetLiveValues()
	{
		return new int[] { UNIT_NAME, cDRIdBaseMess.RS485_DEVICES };
	}

	/** @return true for the enquiries still asked of a unit that cannot connect */
	protected boolean IsIdentityEnquiry(int Request)
	{
		// RS485_DEVICES is not here, so a unit that has failed is not asked it.
		return Request == BOX_TYPE || Request == UNIT_NAME || Request == NETWORK_SETTINGS || Request == cDRIdBaseMess.HARDWARE;
	}

	/**
	 * Lets a subclass extend GetEnquiry or GetLiveValues; for example, Append({1, 2}, 3) gives {1,
	 * 2, 3}.
	 */
	protected static int[] Append(int[] First, int... Second)
	{
		int[] Both = Arrays.copyOf(First, First.length + Second.length);
		System.arraycopy(Second, 0, Both, First.length, Second.length);
		return Both;
	}

	/**
	 * Keeps a value the unit has told, as the answer to an enquiry or as a change.
	 */
	protected void StoreValue(int Method, cAHNetMessage Message)
	{
		switch (Method)
		{
			case BOX_TYPE:
				StoreBoxType(Message);
				// The intermediate is made at most once, and only when a name was given and the
				// box type was recognised; a later BOX_TYPE change does not make another.
				if (mRS485NamingIntermediateName != null && mRS485NamingIntermediate == null && mDRBoxTypeEnum != null)
				{
					mRS485NamingIntermediate = new cRS485NamingIntermediate(this, mAHNet, mRS485NamingIntermediateName, mTraceManager);
				}
				break;
			case UNIT_NAME:
				StoreUnitName(Message);
				break;
			case NETWORK_SETTINGS:
				StoreNetworkSettings(Message);
				break;
			case cDRIdBaseMess.HARDWARE:
				StoreHardware(Message);
				break;
			case cDRIdBaseMess.RS485_DEVICES:
				StoreRS485Devices(Message);
				break;
			default:
				cUtilityMethods.SendTrace(mObjectName + ": value " + Method + " not kept", mTraceManager, true);
				break;
		}
	}

	/**
	 * A live value has changed on the unit (StoreValue has kept it).
	 */
	protected void ValueChanged(int Method)
	{
	}

	/**
	 * An enquiry has been answered (StoreValue has kept the answer).
	 */
	protected void EnquiryAnswered(int Request)
	{
	}

	/**
	 * The enquiry has ended: the unit is connected, or failed (see GetConnectionStatus).
	 */
	protected abstract void InitialEnquiryComplete();

	@Override
	protected void VersionMismatchDetected()
	{
		cUtilityMethods.SendTrace(mObjectName + ": version mismatch with \"" + mHostName + "\"", mTraceManager, false);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		// Once closed, every message is dropped.
		if (mClosed)
		{
			return;
		}
		switch (Message.mMethod)
		{
			case REPLY_OK:
				ReplyOK(Message);
				break;
			case REPLY_FAIL:
				ReplyFail();
				break;
			default:
				// Methods from BOX_TYPE up to but not including 32768 are values the unit tells;
				// every other method goes to the base class.
				if (Message.mMethod >= BOX_TYPE && Message.mMethod < 32768)
				{
					// This takes the same lock as ReplyOK, so a change cannot land in the middle
					// of an answer. ValueChanged runs outside the lock.
					synchronized (this)
					{
						StoreValue(Message.mMethod, Message);
					}
					ValueChanged(Message.mMethod);
				}
				else
				{
					super.EntrypointMessage(Message);
				}
				break;
		}
	}

	private synchronized void ReplyOK(cAHNetMessage Message)
	{
		if (mEnquiryComplete)
		{
			return;
		}
		// A zero handle means the identification object has not been found yet, so this reply is
		// its answer and the enquiries start at step 0.
		if (mBoxIdentificationHandle == 0)
		{
			StoreBoxId(Message);
			mStep = 0;
		}
		else
		{
			// The reply answers the enquiry at mStep; only one enquiry is outstanding at a time.
			int Request = mEnquiry[mStep];
			StoreValue(Request, Message);
			EnquiryAnswered(Request);
			mStep++;
		}
		AskNextEnquiry();
	}

	private void AskNextEnquiry()
	{
		// After the connection has failed, only the identity enquiries are still asked.
		while (mStep < mEnquiry.length && mConnectionStatus == eConnectionStatus.CONNECTION_FAILED && !IsIdentityEnquiry(mEnquiry[mStep]))
		{
			mStep++;
		}
		if (mStep < mEnquiry.length)
		{
			Ask(mEnquiry[mStep]);
		}
		else
		{
			EnquiryComplete();
		}
	}

	/**
	 * @return true for the enquiries a unit must answer; a unit that has no value for another
	 *         leaves it at its default
	 */
	protected boolean IsRequiredEnquiry(int Request)
	{
		return Request == BOX_TYPE;
	}

	private synchronized void ReplyFail()
	{
		if (mEnquiryComplete)
		{
			return;
		}
		// A unit with no value for an optional enquiry moves on to the next one. A FAIL from the
		// identification lookup or from a required enquiry ends the enquiry.
		if (mBoxIdentificationHandle != 0 && mStep < mEnquiry.length && !IsRequiredEnquiry(mEnquiry[mStep]))
		{
			cUtilityMethods.SendTrace(mObjectName + ": \"" + mHostName + "\" has no value " + mEnquiry[mStep], mTraceManager, false);
			mStep++;
			AskNextEnquiry();
			return;
		}
		// A status that has already failed is kept, so a BOOT_CODE_ERROR set by StoreHardware is
		// not replaced by LOST_COMMS.
		if (mConnectionStatus != eConnectionStatus.CONNECTION_FAILED)
		{
			SetConnectionStatus(eConnectionStatus.CONNECTION_FAILED, mBoxIdentificationHandle == 0 ? eConnectionErrorCode.UNABLE_TO_MAKE_CONNECTION_ERROR : eConnectionErrorCode.LOST_COMMS);
		}
		// This is set before the callback so that replies arriving from then on are ignored.
		mEnquiryComplete = true;
		InitialEnquiryComplete();
	}

	private void EnquiryComplete()
	{
		mEnquiryComplete = true;
		// Only a unit still UNCONNECTED becomes connected and has its live values linked; a failed
		// unit still gets InitialEnquiryComplete.
		if (mConnectionStatus == eConnectionStatus.UNCONNECTED)
		{
			for (int Value : GetLiveValues())
			{
				ListenTo(Value);
			}
			mConnectionStatus = eConnectionStatus.CONNECTED;
		}
		InitialEnquiryComplete();
	}

	private void StoreHardware(cAHNetMessage Message)
	{
		// The layout is a UWORD slot count, one UWORD ident per slot, UWORDs for OCA, OCB, RAB and
		// the DSP board, then a failure byte. With 2 slots the idents are at 2 and 4, OCA at 6,
		// OCB at 8, RAB at 10, DSP at 12 and the failure byte at 14.
		int NumberOfSlots = Message.GetDataBufferUWORD(0);
		int[] CardIdents = new int[NumberOfSlots];
		int Offset = 2;
		for (int Slot = 0; Slot < NumberOfSlots; Slot++, Offset += 2)
		{
			CardIdents[Slot] = Message.GetDataBufferUWORD(Offset);
		}
		int OCAIdent = Message.GetDataBufferUWORD(Offset);
		int OCBIdent = Message.GetDataBufferUWORD(Offset + 2);
		int RABId = Message.GetDataBufferUWORD(Offset + 4);
		mDSPBoardId = Message.GetDataBufferUWORD(Offset + 6);
		int Failure = Message.GetDataBufferUBYTE(Offset + 8);
		cDRIdBaseMess.eHardwareFailure[] Failures = cDRIdBaseMess.eHardwareFailure.values();
		// A failure byte beyond the enum's range counts as HW_FAIL_BOOT.
		mHardwareFailure = Failure < Failures.length ? Failures[Failure] : cDRIdBaseMess.eHardwareFailure.HW_FAIL_BOOT;
		// The whole array is replaced in one step, so GetCardTypeId sees either the old idents or
		// the new ones.
		mCardIdents = CardIdents;
		if (mDRBoxTypeEnum != null)
		{
			// Without a known box type the card manager stays as it was (null at first).
			mCardManager = new cCardManager(mDRBoxTypeEnum, CardIdents, OCAIdent, OCBIdent, RABId);
		}

		// Only an unconnected unit moves to failed; from then on AskNextEnquiry skips the
		// enquiries that are not identity enquiries.
		if (mHardwareFailure != cDRIdBaseMess.eHardwareFailure.HW_FAIL_NONE && mConnectionStatus == eConnectionStatus.UNCONNECTED)
		{
			mTraceManager.TraceError("\"" + mHostName + "\" failed to start: " + mHardwareFailure);
			SetConnectionStatus(eConnectionStatus.CONNECTION_FAILED, eConnectionErrorCode.BOOT_CODE_ERROR);
		}
	}

	private void StoreRS485Devices(cAHNetMessage Message)
	{
		// The layout is a boolean at 0, then one UBYTE per device type for each branch in turn.
		// The count of type t on branch b is at 1 + b × types + t.
		mRS485HubPresent = Message.GetDataBufferBOOLEAN(0);
		int Offset = 1;
		for (int Branch = 0; Branch < NUMBER_OF_RS485_BRANCHES; Branch++)
		{
			for (int Type = 0; Type < mRS485Devices[Branch].length; Type++, Offset++)
			{
				// A byte past the end of the message counts as 0 devices.
				mRS485Devices[Branch][Type] = Offset < Message.GetLength() ? Message.GetDataBufferUBYTE(Offset) : 0;
			}
		}
	}

	// What the unit reported //////////////////////////////////////////////////////////////////

	/** @return the unit's IO cards, null until it has told them */
	public cCardManager GetCardManager()
	{
		return mCardManager;
	}

	/** @return the ident of the card in Slot, 0 for none */
	public int GetCardTypeId(int Slot)
	{
		// A local copy makes the bounds check and the read use the same array.
		int[] CardIdents = mCardIdents;
		return (Slot >= 0 && Slot < CardIdents.length) ? CardIdents[Slot] : 0;
	}

	public int GetDSPBoardId()
	{
		return mDSPBoardId;
	}

	public cDRIdBaseMess.eHardwareFailure GetHardwareFailure()
	{
		return mHardwareFailure;
	}

	/**
	 * Synchronized to pair with StoreRS485Devices, which runs under the same lock. A Branch
	 * outside 0 to 7 throws.
	 */
	public synchronized int GetNumberOfRS485DevicesOnBranch(cRS485Defines.eRS485DeviceType DeviceType, int Branch)
	{
		return mRS485Devices[Branch][DeviceType.ordinal()];
	}

	public boolean GetRS485HubPresent()
	{
		return mRS485HubPresent;
	}

	/** @return the object keeping the unit's RS485 device names, null until the type is known */
	public cRS485NamingIntermediate GetRS485NamingIntermediate()
	{
		return mRS485NamingIntermediate;
	}

	/** @return the name of the unit's identification object */
	public String GetIdentificationName()
	{
		return mIdentificationName;
	}

	// Changes sent to the unit ////////////////////////////////////////////////////////////////

	/** Gives the unit a new name. */
	public void SetUnitName(String UnitName)
	{
		// The buffer is one byte longer than the name has characters.
		cAHNetMessage Message = new cAHNetMessage(UnitName.length() + 1, mTraceManager);
		Message.SetDataBufferAsString(UnitName, 0);
		SendToUnit(UNIT_NAME, Message);
		// The name is kept here straight away; the unit's own report of the change, if it sends
		// one, arrives through StoreValue.
		mUnitName = UnitName;
	}

	/** Sets the unit's EtherSound port A back to its defaults. */
	public void SetESADefaults()
	{
		cAHNetMessage Message = new cAHNetMessage(1, mTraceManager);
		Message.SetDataBufferBYTE(1, 0);
		SendToUnit(cDRIdBaseMess.ESA_DEFAULTS, Message);
	}

	@Override
	public void Unregister()
	{
		// The volatile field is read once, so the null check and the call use the same object. The
		// intermediate is unregistered before the base class.
		cRS485NamingIntermediate NamingIntermediate = mRS485NamingIntermediate;
		if (NamingIntermediate != null)
		{
			NamingIntermediate.Unregister();
		}
		super.Unregister();
	}
}
