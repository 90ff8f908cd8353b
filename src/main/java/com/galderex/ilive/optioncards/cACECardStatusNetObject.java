package com.galderex.ilive.optioncards;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * The status object of a port that carries an ACE card, read as ACE link status.
 */
public class cACECardStatusNetObject extends cOptionCardNetObject
{
	public cACECardStatusNetObject(cOptionCardManager Manager, cAHNet AHNet, String ObjectName, String RemotePath, eOptionCardSource Source, iTraceManager TraceManager)
	{
		super(Manager, AHNet, ObjectName, RemotePath, Source, TraceManager);
	}

	/**
	 * Each call reads the port's values afresh into a new cACEStatus, which does not follow later
	 * changes.
	 */
	public cACEStatus GetACEStatus()
	{
		return new cACEStatus(this);
	}
}
