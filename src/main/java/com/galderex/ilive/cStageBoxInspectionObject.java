package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Inspects a mix rack or expander that is not (yet) part of the session: who it is, its place and
 * the units linked to it, told to the window that inspects it.
 */
public class cStageBoxInspectionObject extends cStageBoxDiscoveryObjectBase
{
	/**
	 * @param HostName the unit's host name with a trailing '/'
	 */
	public cStageBoxInspectionObject(iStageBoxDiscoveryObjectBaseParent Parent, cAHNet AHNet, String ObjectName, String RS485NamingIntermediateName, String HostName,
			iTraceManager TraceManager)
	{
		super(Parent, ObjectName, RS485NamingIntermediateName, HostName, AHNet, TraceManager);
		// The enquiry starts inside the constructor, so Parent must be ready for callbacks before
		// the constructor returns.
		StartEnquiry();
	}
}
