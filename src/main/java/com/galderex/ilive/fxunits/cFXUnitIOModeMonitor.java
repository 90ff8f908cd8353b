package com.galderex.ilive.fxunits;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines.eIFXDSPProgType;
import com.galderex.fxprogramtypes.cProgramType.eFXUnitType;
import com.galderex.ilive.cStageBoxDiscoveryObject;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Watches the program each FX unit of the mix rack runs, to know which units have expanded inputs
 * and outputs (patched on their back panel). Its parameter FIRST_UNIT + unit is linked to the
 * program type (PROGRAM_TYPE, an eIFXDSPProgType ordinal) of the unit's FX manager; the listeners
 * are told when a unit's mode changes.
 */
public class cFXUnitIOModeMonitor extends cNetObject
{
	/**
	 * This also sizes the parameter count of this object, mExpandedIO and the range of the IO text
	 * field.
	 */
	public static final int			NUMBER_OF_FX_UNITS	= 8;
	/** The FX manager's program type parameter. */
	static final int				PROGRAM_TYPE		= 32768;
	/**
	 * It equals PROGRAM_TYPE by value only: PROGRAM_TYPE is a parameter of the FX manager, and
	 * FIRST_UNIT is a parameter of this object.
	 */
	private static final int		FIRST_UNIT			= 32768;

	/**
	 * EntrypointMessage writes this and IsExpandedIO reads it, both while holding this object's
	 * lock.
	 */
	private final boolean[]			mExpandedIO			= new boolean[NUMBER_OF_FX_UNITS];
	private final EventListenerList	mListeners			= new EventListenerList();

	public cFXUnitIOModeMonitor(cStageBoxDiscoveryObject StageBox, cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, "FX Unit IO Mode Monitor", NUMBER_OF_FX_UNITS, false, TraceManager);
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mDestinationPath = GetObjectName();
		Command.mSyncToSource = 0xFF;
		for (int Unit = 0; Unit < NUMBER_OF_FX_UNITS; Unit++)
		{
			// The host name is prefixed directly, so unit 0 links to that host's "FX Manager 01".
			Command.mSourcePath = StageBox.GetHostName() + cFXNetObjectNames.GetFXManagerNameByFXUnit(Unit);
			Command.mSourceParameter = PROGRAM_TYPE;
			Command.mDestinationParameter = FIRST_UNIT + Unit;
			AHNet.GetSystemBuilder().AddLinkCommandToList(Command, false);
		}
	}

	/** Whether FX unit Unit (from 0) runs a program with expanded inputs and outputs. */
	public synchronized boolean IsExpandedIO(int Unit)
	{
		// Unit must be 0 to NUMBER_OF_FX_UNITS - 1; any other value throws
		// ArrayIndexOutOfBoundsException.
		return mExpandedIO[Unit];
	}

	/** Whether the program ProgramType has expanded inputs and outputs. */
	static boolean IsExpandedIO(eIFXDSPProgType ProgramType)
	{
		for (eFXUnitType UnitType : eFXUnitType.values())
		{
			if (UnitType.mProgType == ProgramType)
			{
				return UnitType.mFXIOMode.mExpandedIOType;
			}
		}
		// A program type missing from eFXUnitType counts as not expanded.
		return false;
	}

	public void AddChangeListener(ChangeListener Listener)
	{
		mListeners.add(ChangeListener.class, Listener);
	}

	public void RemoveChangeListener(ChangeListener Listener)
	{
		mListeners.remove(ChangeListener.class, Listener);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		// Only methods FIRST_UNIT to FIRST_UNIT + 7 carry unit program types; every other message
		// goes to the base class.
		int Unit = Message.mMethod - FIRST_UNIT;
		if (Unit < 0 || Unit >= NUMBER_OF_FX_UNITS)
		{
			super.EntrypointMessage(Message);
			return;
		}
		int Type = Message.GetDataBufferUBYTE(0);
		// A type byte past the end of eIFXDSPProgType counts as not expanded, rather than indexing
		// out of range.
		boolean Expanded = Type < eIFXDSPProgType.values().length && IsExpandedIO(eIFXDSPProgType.values()[Type]);
		boolean Changed;
		// The compare and the set happen under one lock, so two messages cannot both miss a
		// change.
		synchronized (this)
		{
			Changed = mExpandedIO[Unit] != Expanded;
			mExpandedIO[Unit] = Expanded;
		}
		// Listeners hear only real changes, and they are told outside the lock.
		if (Changed)
		{
			cUtilityMethods.InvokeOnEventThreadOrInvokeLater(mListeners, new ChangeEvent(this));
		}
	}
}
