/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * object stands for the FX manager of one of the mix rack's FX units, which runs the unit's program.
 */
package com.galderex.mixerstandin;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * An FX unit's FX manager: it keeps its values as any object does, and its state starts with the
 * program the unit runs (a byte, the value of PROGRAM_TYPE), then its values as any object's.
 * Given a state, it runs the program the state starts with.
 */
public class cStandInFXManager extends cStandInObject
{
	/** The names of the FX managers (see cFXNetObjectNames). */
	public static final Pattern NAME = Pattern.compile("FX Manager \\d+");
	/** The program the unit runs (see cFXUnitIOModeMonitor.PROGRAM_TYPE). */
	private static final int PROGRAM_TYPE = 32768;

	public cStandInFXManager(cAHNet AHNet, String ObjectName, Map<Integer, byte[]> Defaults, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Defaults, false, TraceManager);
	}

	@Override
	protected byte[] State(Map<Integer, byte[]> Values)
	{
		byte[] Program = Values.get(PROGRAM_TYPE);
		byte[] Rest = super.State(Values);
		byte[] State = new byte[1 + Rest.length];
		State[0] = Program == null ? 0 : Program[0];
		System.arraycopy(Rest, 0, State, 1, Rest.length);
		return State;
	}

	/** @return the values of State from Offset on, the program the state starts with taken last */
	@Override
	protected Map<Integer, byte[]> Values(byte[] State, int Offset)
	{
		if (Offset >= State.length)
		{
			return new LinkedHashMap<Integer, byte[]>();
		}
		Map<Integer, byte[]> Values = super.Values(State, Offset + 1);
		Values.remove(PROGRAM_TYPE);
		Values.put(PROGRAM_TYPE, new byte[] {State[Offset]});
		return Values;
	}
}
