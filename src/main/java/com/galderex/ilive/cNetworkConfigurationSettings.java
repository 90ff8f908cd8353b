package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

/**
 * The network setup of a unit: DHCP, or a static address with its mask, gateway, DNS server and
 * domain. Addresses are four numbers, most significant first.
 */
public class cNetworkConfigurationSettings
{
	public boolean	mDHCPEnabled;
	public int[]	mStaticIPAddress			= new int[4];
	public int[]	mStaticSubNetMask			= new int[4];
	public int[]	mStaticGateway				= new int[4];
	public int[]	mStaticPrimaryDNSServer		= new int[4];
	public String	mStaticDomainName			= "";

	@Override
	public String toString()
	{
		// The static values are listed even when DHCP is enabled.
		return	"DHCP Enabled: " + mDHCPEnabled + "\n"
			+	"Static IP Address: " + cUtilityMethods.IPIntArrayAsString(mStaticIPAddress) + "\n"
			+	"Static Subnet Mask: " + cUtilityMethods.IPIntArrayAsString(mStaticSubNetMask) + "\n"
			+	"Static Gateway: " + cUtilityMethods.IPIntArrayAsString(mStaticGateway) + "\n"
			+	"Static Primary DNS Server: " + cUtilityMethods.IPIntArrayAsString(mStaticPrimaryDNSServer) + "\n"
			+	"Static Domain Name: " + mStaticDomainName + "\n";
	}
}
