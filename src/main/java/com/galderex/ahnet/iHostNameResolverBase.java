package com.galderex.ahnet;

import java.net.InetAddress;

/**
 * Turns the host part of an object path ("host/Object Name", host without the '/') into an
 * address that cAHNet can connect to, and owns the unit finders that look for hosts.
 */
public interface iHostNameResolverBase
{
	/**
	 * @param HostName a unit name or a dotted IP address, without the trailing '/'
	 * @return the address of the host, or null when it cannot be resolved
	 */
	public InetAddress GetIPAddressFromHostName(String HostName);

	/**
	 * Stops the unit finders sending their enquiries.
	 */
	public void StopUnitFindersTX();
}
