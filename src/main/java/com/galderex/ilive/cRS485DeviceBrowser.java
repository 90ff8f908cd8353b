package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.RS485.cRS485NamingIntermediate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Finds the remote control devices on the RS485 buses of the units given to it. Each unit
 * reports, per device type, how many devices hang from each branch of its bus (eight branches,
 * up to fifteen devices a branch) as its RS485 devices value (cDRIdBaseMess.RS485_DEVICES, which
 * cPLOptionsNetObject sets); the browser keeps a record per device, a tree per unit, and
 * the devices' names through each unit's naming manager. Listeners hear of devices coming and
 * going and of names changing (on the Swing thread).
 */
public class cRS485DeviceBrowser extends cNetObject
{
	/**
	 * The root and hubs 1 to 7 of eBranchID; the counts message holds one block for each.
	 */
	private static final int	NUMBER_OF_BRANCHES		= 8;
	/** The naming manager's parameter that tells of a change of names. */
	private static final int	NAMING_CHANGE_PARAMETER	= 32776;

	/**
	 * One device on a unit's bus.
	 */
	public static class cRS485Record
	{
		public final cRS485Defines.eRS485DeviceType	mDeviceType;
		public final int							mBranch;
		public final int							mNumberInType;
		public final cUnitDiscoveryObjectBase		mUnitDiscoveryObject;
		/** The device's control settings object on its unit (after the unit's host name). */
		public final String							mObjectName;
		/** The unit, type, branch and number, unique to the device. */
		public final String							mStringKey;
		/** The device's name when the record was made. */
		public final String							mName;

		private cRS485Record(cRS485Defines.eRS485DeviceType DeviceType, int Branch, int NumberInType, cUnitDiscoveryObjectBase Unit, String Name)
		{
			mDeviceType				= DeviceType;
			mBranch					= Branch;
			mNumberInType			= NumberInType;
			mUnitDiscoveryObject	= Unit;
			// For example, a mix rack's PL6 on branch 2 at index 0 gives "Stagebox RS485 PL6
			// Branch 2 Device 01": the number starts at 1 and is padded to two digits.
			mObjectName				= String.format("%s RS485 %s Branch %d Device %02d", GetPrefix(Unit), DeviceType.TypeTitle, Branch, NumberInType + 1);
			// Prefixed by the host name so that the same device on two units gets two keys.
			mStringKey				= Unit.GetHostName() + mObjectName;
			mName					= Name;
		}

		/** @return the device's name now */
		public String GetName()
		{
			// Read afresh on each call, unlike mName, which is fixed when the record is made.
			return NameOf(mUnitDiscoveryObject, mDeviceType, mBranch, mNumberInType);
		}
	}

	/**
	 * The devices of one unit, as a tree: the unit, and under it each device.
	 */
	public static class cRS485Tree
	{
		private final cUnitDiscoveryObjectBase	mUnit;
		private final List<cRS485Record>		mRecords;

		private cRS485Tree(cUnitDiscoveryObjectBase Unit, List<cRS485Record> Records)
		{
			mUnit		= Unit;
			mRecords	= Records;
		}

		public DefaultMutableTreeNode GetAsTreeNode()
		{
			DefaultMutableTreeNode UnitNode = new DefaultMutableTreeNode(new cPLANetTreeObjectUnit(mUnit));
			for (cRS485Record Record : mRecords)
			{
				UnitNode.add(new DefaultMutableTreeNode(new cPLANetTreeObjectDevice(Record), false));
			}
			return UnitNode;
		}
	}

	private final List<cUnitEntry>		mUnits					= new CopyOnWriteArrayList<cUnitEntry>();
	private final List<ChangeListener>	mRS485ChangeListeners	= new CopyOnWriteArrayList<ChangeListener>();
	private final List<ChangeListener>	mNamingChangeListeners	= new CopyOnWriteArrayList<ChangeListener>();

	public cRS485DeviceBrowser(iLiveManager LiveManager, cAHNet AHNet, String ObjectName, int NumberOfParameters, boolean Ticked, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, NumberOfParameters, Ticked, TraceManager);
	}

	/**
	 * Mix racks name their objects "Stagebox ...", the surface "DLSurface ...".
	 */
	private static String GetPrefix(cUnitDiscoveryObjectBase Unit)
	{
		return Unit.GetDRBoxType().IsMixRack() ? "Stagebox" : "DLSurface";
	}

	/**
	 * Starts watching a unit's bus (a unit already watched is left alone).
	 */
	public void AddDiscoveryObject(cUnitDiscoveryObjectBase Unit)
	{
		// Units are matched by identity (==), not by equals.
		if (GetEntry(Unit) != null)
		{
			return;
		}
		mUnits.add(new cUnitEntry(Unit));
		// Fired before the unit's counts arrive, so a tree built in answer may still be empty.
		Fire(mRS485ChangeListeners, new cRS485ChangeEvent(this, Unit));
	}

	public ArrayList<cUnitDiscoveryObjectBase> GetDiscoveryObjects()
	{
		ArrayList<cUnitDiscoveryObjectBase> Units = new ArrayList<cUnitDiscoveryObjectBase>();
		for (cUnitEntry Entry : mUnits)
		{
			Units.add(Entry.mUnit);
		}
		return Units;
	}

	/**
	 * The devices the unit reports now.
	 */
	public cRS485Tree GetTreeForDiscoveryObject(cUnitDiscoveryObjectBase Unit)
	{
		List<cRS485Record>	Records	= new ArrayList<cRS485Record>();
		cUnitEntry			Entry	= GetEntry(Unit);
		if (Entry != null)
		{
			// Records are ordered by type as listed in SUPPORTED_PL_DEVICES, then by branch, then
			// by number; the tree keeps that order.
			for (cRS485Defines.eRS485DeviceType Type : cRS485Defines.SUPPORTED_PL_DEVICES)
			{
				for (int Branch = 0; Branch < NUMBER_OF_BRANCHES; Branch++)
				{
					for (int Number = 0; Number < Entry.GetCount(Type, Branch); Number++)
					{
						Records.add(new cRS485Record(Type, Branch, Number, Unit, GetName(Type, Branch, Number, Unit)));
					}
				}
			}
		}
		return new cRS485Tree(Unit, Records);
	}

	/**
	 * A device's name; its type and number until it has been named.
	 */
	public String GetName(cRS485Defines.eRS485DeviceType Type, int Branch, int NumberInType, cUnitDiscoveryObjectBase Unit)
	{
		return NameOf(Unit, Type, Branch, NumberInType);
	}

	private static String NameOf(cUnitDiscoveryObjectBase Unit, cRS485Defines.eRS485DeviceType Type, int Branch, int NumberInType)
	{
		cRS485NamingIntermediate	Naming	= Unit.GetRS485NamingIntermediate();
		String						Name	= (Naming == null) ? null : Naming.GetName(Type, Branch, NumberInType);
		// A null, empty or all-blank name falls back to the type and number, e.g. "PL6 3" for
		// index 2.
		return (Name == null || Name.trim().isEmpty()) ? Type.TypeTitle + " " + (NumberInType + 1) : Name;
	}

	/**
	 * Names a device on its unit; the naming listeners are told.
	 */
	public void SetName(cRS485Defines.eRS485DeviceType Type, int Branch, int NumberInType, cUnitDiscoveryObjectBase Unit, String Name)
	{
		cUnitEntry Entry = GetEntry(Unit);
		// With no entry for the unit, or no naming intermediate, nothing is set and nobody is
		// told.
		if (Entry != null && Entry.mNaming != null)
		{
			Entry.mNaming.SetName(Type, Branch, NumberInType, Name);
			// Listeners are told here without waiting for the unit's own naming change message.
			Fire(mNamingChangeListeners, new ChangeEvent(this));
		}
	}

	public void AddRS485ChangeListener(ChangeListener Listener)			{ mRS485ChangeListeners.add(Listener); }
	public void RemoveRS485ChangeListener(ChangeListener Listener)		{ mRS485ChangeListeners.remove(Listener); }
	public void AddRS485NamingChangeListener(ChangeListener Listener)	{ mNamingChangeListeners.add(Listener); }
	public void RemoveRS485NamingChangeListener(ChangeListener Listener){ mNamingChangeListeners.remove(Listener); }

	@Override
	public void Destruct()
	{
		// Each entry removes its links before the lists are cleared.
		for (cUnitEntry Entry : mUnits)
		{
			Entry.Destruct();
		}
		mUnits.clear();
		mRS485ChangeListeners.clear();
		mNamingChangeListeners.clear();
		super.Destruct();
	}

	private cUnitEntry GetEntry(cUnitDiscoveryObjectBase Unit)
	{
		for (cUnitEntry Entry : mUnits)
		{
			if (Entry.mUnit == Unit)
			{
				return Entry;
			}
		}
		return null;
	}

	private void Fire(final List<ChangeListener> Listeners, final ChangeEvent Event)
	{
		// The listeners run later on the Swing thread. The list is walked only then, so a listener
		// added in between is told too.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				for (ChangeListener Listener : Listeners)
				{
					Listener.stateChanged(Event);
				}
			}
		});
	}

	/**
	 * One watched unit: the device counts it reports, which arrive all in one message: the hub
	 * byte, then for each branch one count byte a device type; and the names its naming
	 * intermediate (the unit's discovery object's) keeps.
	 */
	private class cUnitEntry extends cNetObject
	{
		private final cUnitDiscoveryObjectBase	mUnit;
		private final cRS485NamingIntermediate	mNaming;
		/**
		 * Rows are indexed by the device type's ordinal (UNDEFINED and SURFACE_KEYS included) and
		 * columns by branch.
		 */
		private final int[][]					mCounts = new int[cRS485Defines.eRS485DeviceType.values().length][NUMBER_OF_BRANCHES];

		cUnitEntry(cUnitDiscoveryObjectBase Unit)
		{
			// a mix rack and a surface may share a host, so the name gives the kind of unit too; a
			// '/' would make it a remote object's name
			super(cRS485DeviceBrowser.this.mAHNet, cRS485DeviceBrowser.this.mObjectName + " " + GetPrefix(Unit) + " " + Unit.GetHostName().replace("/", ""), 0, false,
					cRS485DeviceBrowser.this.mTraceManager);
			mUnit	= Unit;
			mNaming	= Unit.GetRS485NamingIntermediate();
			CreateAssignments(0);
		}

		private void CreateAssignments(int RemoveLinks)
		{
			cParameterLinkingCommand Link = new cParameterLinkingCommand();
			Link.mRemoveLink			= RemoveLinks;
			Link.mSyncToSource			= 0xFF;
			Link.mDestinationPath		= GetObjectName();
			Link.mSourcePath			= mUnit.GetHostName() + mUnit.GetIdentificationName();
			Link.mSourceParameter		= cDRIdBaseMess.RS485_DEVICES;
			Link.mDestinationParameter	= cDRIdBaseMess.RS485_DEVICES;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, false);
			if (mNaming != null)
			{
				// The path and remove flag stay from the counts link. This link does not sync to
				// its source, so it only hears later changes.
				Link.mSourcePath			= mNaming.GetObjectName();
				Link.mSourceParameter		= NAMING_CHANGE_PARAMETER;
				Link.mDestinationParameter	= NAMING_CHANGE_PARAMETER;
				Link.mSyncToSource			= 0;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, false);
			}
		}

		synchronized int GetCount(cRS485Defines.eRS485DeviceType Type, int Branch)
		{
			return mCounts[Type.ordinal()][Branch];
		}

		@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
			if (Message.mMethod == NAMING_CHANGE_PARAMETER)
			{
				Fire(mNamingChangeListeners, new ChangeEvent(cRS485DeviceBrowser.this));
			}
			else if (Message.mMethod == cDRIdBaseMess.RS485_DEVICES)
			{
				synchronized (this)
				{
					// Byte 0, the hub byte, is skipped. Then each branch has one byte per type in
					// ordinal order: with 8 types, branch 0 uses offsets 1 to 8 and branch 1
					// starts at 9, so a full message is 65 bytes.
					int Offset = 1;
					for (int Branch = 0; Branch < NUMBER_OF_BRANCHES; Branch++)
					{
						for (int Type = 0; Type < mCounts.length; Type++, Offset++)
						{
							// Bytes missing from a short message count as 0, and each count is
							// capped at 15 devices.
							mCounts[Type][Branch] = Offset < Message.GetLength() ? Math.min(15, Message.GetDataBufferUBYTE(Offset)) : 0;
						}
					}
				}
				// Listeners are told on every counts message, even when nothing changed.
				Fire(mRS485ChangeListeners, new cRS485ChangeEvent(cRS485DeviceBrowser.this, mUnit));
			}
			else
			{
				super.EntrypointMessage(Message);
			}
		}

		@Override
		public void Destruct()
		{
			// A remove flag of 255 drops both links before the object is unregistered.
			CreateAssignments(255);
			super.Destruct();
		}
	}
}
