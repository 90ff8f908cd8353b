package com.galderex.ilive;

import com.galderex.debugerrortrace.iTraceManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves unit names for an online session: the name a touch screen (or other unit) answers its
 * finder with, else a name or address this machine resolves.
 */
public class cSBCUnitNameResolver extends cHostNameResolver
{
	public cSBCUnitNameResolver(iTraceManager TraceManager)
	{
		super(TraceManager, "Touch Screen Unit Finder");
	}

	@Override
	public InetAddress GetIPAddressFromHostName(String HostName)
	{
		// The name the unit answered the finder with takes precedence, so its reported address is
		// used even for a name this machine also resolves.
		cFoundUnit FoundUnit = mUnitFinder.GetUnitByUnitName(HostName);
		if (FoundUnit != null)
		{
			return FoundUnit.mIPAddress;
		}
		try
		{
			// Takes a name or a literal address; one that cannot be resolved gives null.
			return InetAddress.getByName(HostName);
		}
		catch (UnknownHostException Ex)
		{
			return null;
		}
	}

	public iUnitFinder GetSBCFinder()
	{
		return mUnitFinder;
	}
}
