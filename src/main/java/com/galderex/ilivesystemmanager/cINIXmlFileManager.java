/*
 * Loads the editor's settings bean from an XML file under cDefines.ALLEN_HEATH_PATH when
 * constructed, and writes it back on request. The loaded or default bean stays in memory, and
 * callers read and change it through GetConfigBean.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.cTraceManager;

public class cINIXmlFileManager 
{
    public static final String FULL_INIFILE_NAME = cDefines.ALLEN_HEATH_PATH + "iLiveINIFile.xml" ;
    
    private cINIFileConfigBean mConfigBean;
    private cTraceManager mTraceManager;
    
    public cINIXmlFileManager( cTraceManager TraceManager )
    {
        mTraceManager = TraceManager;
        RetrieveConfigFromXML();       
    }
    
    public void RetrieveConfigFromXML()
    {
        Object o = cUtilityMethods.RetrieveObjectFromXML( FULL_INIFILE_NAME, mTraceManager );        
        // Any result that is not a cINIFileConfigBean, including null, is replaced by a fresh bean
        // holding default settings.
        if( o instanceof cINIFileConfigBean )
        {
            mConfigBean = (cINIFileConfigBean)o;
        }
        else
        {
            mConfigBean = new cINIFileConfigBean();
        }
    }
    
    public void SaveConfigToXML()
    {          
        // The bean's persistence delegate helpers are passed along so that nested beans can be
        // written.
        cUtilityMethods.SaveObjectToXML(FULL_INIFILE_NAME, mConfigBean, cINIFileConfigBean.BEAN_PDH );        
    }

    /**
     * Get the Config Bean
     * @return the config bean
     */
    public cINIFileConfigBean GetConfigBean() 
    {
        return mConfigBean;
    }

    /**
     * Set the Config Bean
     * @param ConfigBean the new Config Bean.
     */
    public void SetConfigBean( cINIFileConfigBean ConfigBean ) 
    {
        this.mConfigBean = ConfigBean;
        
        // Replacing the bean saves it at once. Changes made to the bean returned by GetConfigBean
        // persist only when SaveConfigToXML is called.
        SaveConfigToXML();
    }
}
