package com.galderex.ilive;

import com.galderex.ahnet.iHostNameResolverBase;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves host names on this machine (its hosts file and name service), falling back on the
 * names the units found on the network answer with. Its unit finder enquires on the multicast
 * group of this machine's settings; the units' answers do not tell their type, so the expander,
 * multi mix rack, DR88 and mix rack finders are one finder of all units.
 */
public class cHostNameResolver implements iHostNameResolverBase
{
	protected final iTraceManager	mTraceManager;
	protected final cUnitFinder		mUnitFinder;
	/**
	 * Volatile so that a group set on one thread is seen when another thread starts the finder.
	 */
	private volatile String			mMulticastGroup;

	public cHostNameResolver(iTraceManager TraceManager)
	{
		this(TraceManager, "Mix Rack Unit Finder");
	}

	protected cHostNameResolver(iTraceManager TraceManager, String UnitFinderName)
	{
		mTraceManager = TraceManager;
		mUnitFinder = new cUnitFinder(UnitFinderName, TraceManager);
	}

	/**
	 * @param MulticastGroup the multicast group of this machine's settings, a dotted address
	 */
	public void SetMulticastGroup(String MulticastGroup)
	{
		mMulticastGroup = MulticastGroup;
	}

	/** Starts the unit finders sending enquiries. */
	public void StartUnitFindersTX()
	{
		// Read once, so the null check and StartTX see the same value even if SetMulticastGroup
		// runs in between.
		String MulticastGroup = mMulticastGroup;
		// Without a group nothing is sent; this is only traced, not thrown.
		if (MulticastGroup == null)
		{
			cUtilityMethods.SendTrace(getClass().getSimpleName() + ": no multicast group set, no units are looked for", mTraceManager, true);
			return;
		}
		mUnitFinder.StartTX(MulticastGroup);
	}

	public void StopUnitFindersTX()
	{
		mUnitFinder.StopTX();
	}

	/** Stops the unit finders for good. */
	public void Terminate()
	{
		mUnitFinder.Terminate();
	}

	/** Forgets the unit finders' listeners. */
	public void ResetFoundUnitListenerLists()
	{
		mUnitFinder.ResetListenerList();
	}

	public InetAddress GetIPAddressFromHostName(String HostName)
	{
		try
		{
			// The machine's own lookup comes first; unit names come only when it fails. Null when
			// neither knows the name.
			return InetAddress.getByName(HostName);
		}
		catch (UnknownHostException Ex)
		{
			cFoundUnit FoundUnit = mUnitFinder.GetUnitByUnitName(HostName);
			return FoundUnit == null ? null : FoundUnit.mIPAddress;
		}
	}

	/**
	 * All four getters return the one finder, so a listener added through any of them hears every
	 * unit.
	 */
	public iUnitFinder GetExpanderUnitFinder()
	{
		return mUnitFinder;
	}

	public iUnitFinder GetMultiBoxMixRackUnitFinder()
	{
		return mUnitFinder;
	}

	public iUnitFinder GetDR88UnitFinder()
	{
		return mUnitFinder;
	}

	public iUnitFinder GetAgnosticMixRackUnitFinder()
	{
		return mUnitFinder;
	}
}
