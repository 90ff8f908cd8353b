/*
 * Builds a plain-text configuration report by appending sections to one buffer in a fixed order.
 * The editor section comes first, with a fixed version label, the session type, multicast settings
 * from the INI configuration when available, and every Java system property sorted by key. An SBC
 * section follows only when a discovery object exists. The inherited AnalyzeHardwareConfiguration
 * text is appended last, and the whole buffer is returned as one string.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cHardwareConfigurationAnalyzer;
import com.galderex.ilive.cMulticastSettings;
import com.galderex.ilive.cNetworkConfigurationSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;

public class ciLiveHardwareConfigurationAnalyzer extends cHardwareConfigurationAnalyzer
{

    /** Constructor. */
    public ciLiveHardwareConfigurationAnalyzer() {
    }

    /* ======================================================== */
    /* iLiveHardwareConfigurationAnalyzer                       */
    /* ======================================================== */
    /**
     * Analyze hardware configuration and return as string.
     */
    final public static String iLiveHardwareConfigurationAnalyzer(ciLiveSystemManager iLiveSystemManager, String DateTime)
    {

        // Sections appear in the output in exactly the order they are appended, each ended with
        // EL, so changing step order changes the report layout.
        StringBuffer Configuration = new StringBuffer("");

        //-----------------------------------------------------------------
        // GENERAL INFORMATION
        //-----------------------------------------------------------------

        Configuration.append("--iLiveEditor Details START--" + EL);

        // The version label is a fixed literal and is not queried from the manager.
        String SoftwareVersionString = "V1.95";

        Configuration.append("Software: " + SoftwareVersionString + EL);
        Configuration.append(EL + "eSessionType: " + iLiveSystemManager.GetCurrentSessionType() + EL);

        // Both checks guard the chained call below; if the INI manager or its bean is null, the
        // multicast part is silently skipped with no marker line, unlike a null settings object,
        // which writes a NULL line.
        if (iLiveSystemManager.GetINIFileManager() != null && iLiveSystemManager.GetINIFileManager().GetConfigBean() != null)
        {
            cMulticastSettings MulticastSettings = iLiveSystemManager.GetINIFileManager().GetConfigBean().getMulticastSettings();
            if (MulticastSettings == null)
                Configuration.append("MulticastSettings is NULL" + EL);
            else
            {
                // Newlines in the multi-line toString text are swapped for EL so they match the
                // line ending used everywhere else in the report.
                String s = MulticastSettings.toString().replace("\n", EL);
                Configuration.append(s);
            }
        }

        Configuration.append(EL + "Java System Properties" + EL);
        Properties SystemProperties = System.getProperties();
        Enumeration<Object> KeyEnumeration = SystemProperties.keys();
        // Keys are copied into a list because a Properties enumeration has no defined order;
        // sorting makes the listing alphabetical and repeatable between runs.
        ArrayList<String> Keys = new ArrayList<String>();

        while (KeyEnumeration.hasMoreElements())
        {
            // Properties keys are typed as Object, hence the toString.
            Keys.add(KeyEnumeration.nextElement().toString());
        }

        Collections.sort(Keys);

        for (String Key : Keys)
        {
            // A key k with value v becomes two spaces, k, " -> ", then v in double quotes and EL;
            // the quotes make leading or trailing spaces in a value visible.
            String s = "  " + Key + " -> \"" + SystemProperties.get(Key) + "\"" + EL;
            Configuration.append(s);
        }

        Configuration.append(EL + "--iLiveEditor Details END--" + EL + EL);

        cSBCDiscoveryObject SBCDiscoveryObject = iLiveSystemManager.GetSBCDiscoveryObject();

        // Without a discovery object, the SBC section and its START/END markers are omitted
        // entirely.
        if (SBCDiscoveryObject != null)
        {
            Configuration.append("--SBC Details START--" + EL);
            Configuration.append("DRBoxType: " + SBCDiscoveryObject.GetDRBoxTypeString() + " SBC" + EL);

            // This fallback is kept when the version wrapper is null.
            String VersionString = "Unknown Version";
            if (SBCDiscoveryObject.GetVersionWrapper() != null)
                VersionString = SBCDiscoveryObject.GetVersionWrapper().GetVersionString();

            Configuration.append("Software: " + VersionString + EL);
            Configuration.append("Uptime: " + SBCDiscoveryObject.GetUpTime() + EL);
            Configuration.append("Unit Name: " + SBCDiscoveryObject.GetUnitName() + EL);
            Configuration.append("Host Name: " + SBCDiscoveryObject.GetHostName() + EL);
            // The address is held as an int and converted to dotted notation for display.
            Configuration.append("IP Address: " + cUtilityMethods.ConvertIntToDotedIPAdress(SBCDiscoveryObject.GetIPAddress()) + EL);

            cNetworkConfigurationSettings NetworkConfigurationSettings = SBCDiscoveryObject.GetNetworkConfigurationSettings();
            if (NetworkConfigurationSettings == null)
                Configuration.append("NetworkConfigurationSettings is NULL" + EL);
            else
            {
                String s = NetworkConfigurationSettings.toString().replace("\n", EL);
                Configuration.append(s);
            }

            // These are the SBC's own multicast settings, separate from the INI ones above, so
            // both can appear in one report.
            cMulticastSettings MulticastSettings = SBCDiscoveryObject.GetMulticastSettings();
            if (MulticastSettings == null)
                Configuration.append("MulticastSettings is NULL" + EL);
            else
            {
                String s = MulticastSettings.toString().replace("\n", EL);
                Configuration.append(s);
            }

            Configuration.append("--SBC Details END--" + EL + EL);
        }

        ////////////////////////////////////////////////////////////////
        //
        // DRBOX INFORMATION
        //
        ////////////////////////////////////////////////////////////////

        Configuration.append(AnalyzeHardwareConfiguration(iLiveSystemManager, DateTime));

        return Configuration.toString();
    }

}
