package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cMulticastSettings;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Bean holding the editor settings, saved to and loaded from XML. Only RTA peak band and
 * temperature unit changes notify listeners.
 */
public class cINIFileConfigBean  implements Serializable
{
    public final static String TEMPERATURE_PROPERTY = "Temperature";
    public final static String SHOW_RTA_PROPERTY = "Show RTA";
    
    // Persistence Delegate Helper array
    public final static cUtilityMethods.cPersistenceDelegateHelper[] BEAN_PDH = new cUtilityMethods.cPersistenceDelegateHelper[cNetworkConnectionDetailsBean.BEAN_PDH.length];

    // Instance data
    private ArrayList<cWindowInformationBean> mInformationList;
    private int mNumberOfWindows = 1;
    private boolean mChannelMetersdB = true;
    private boolean mTemperatureDisplayInCelcius = true;
    private boolean mShowChannelSceneSafeSwitches = true;
    private boolean mShowRTAPeakBand = false;
    private String mUSBDrive = "";
    private String mCurrentSkinName;
    private cNetworkConnectionDetailsBean mConnectionDetailsBean;
    private cMulticastSettings mMulticastSettings;
    private boolean mFirstTime;
    private boolean mSceneAutoAdvanceOnGo;
    private boolean mSceneAutoAdvanceOnUpdate;
    private boolean mSceneAutoIncOnStoreAll;
    private boolean mShowGainOnFaders;
    private int mInputMeterSourceOrdinal;
    
    /**
     * Transient, so listeners are not saved; a bean read back from XML gets a new support object
     * from the constructor.
     */
    private final transient PropertyChangeSupport mPropertyChangeSupport;
    
    static
    {
        for( int i = 0; i < cNetworkConnectionDetailsBean.BEAN_PDH.length; i++ )
        {
            BEAN_PDH[i] = cNetworkConnectionDetailsBean.BEAN_PDH[i];
        }
    }
    
    /**
     * Constructor
     */
    public cINIFileConfigBean()
    {
        mInformationList = new ArrayList<cWindowInformationBean>();
        
        mConnectionDetailsBean = new cNetworkConnectionDetailsBean();
        mMulticastSettings = new cMulticastSettings();
        // Default multicast group address
        mMulticastSettings.setMulticastGroupIPAddress(cUtilityMethods.IPStringAsIntArray("239.0.1.4"));
        
        
        // Holds the fully qualified class name of the skin, so renaming cILiveSkin needs this
        // default updated too.
        mCurrentSkinName = "com.galderex.ilivesystemmanager.cILiveSkin";
        mFirstTime = true;
        mShowGainOnFaders = false;
        mInputMeterSourceOrdinal = 0;
        
        mPropertyChangeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Get the window information list.
     * 
     * @return The window information list.
     */
    public ArrayList<cWindowInformationBean> getInformationList()
    {
        return mInformationList;
    }

    /**
     * Set the window information list.
     * 
     * @param mLocationList 
     */
    public void setInformationList(ArrayList<cWindowInformationBean> mLocationList)
    {
        this.mInformationList = mLocationList;
    }
    
    public int getNumberOfWindows()
    {
        return mNumberOfWindows;
    }
    
    public void setNumberOfWindows(int NumberOfWindows)
    {
        this. mNumberOfWindows = NumberOfWindows;
    }
  
    public boolean getChannelMetersdB()
    {
        return mChannelMetersdB;
    }
    
    public void setChannelMetersdB(boolean ChannelMetersdB )
    {
        this.mChannelMetersdB = ChannelMetersdB;
    }
    
    public boolean getShowChannelSceneSafeSwitches()
    {
        return mShowChannelSceneSafeSwitches;
    }
    
    public void setShowChannelSceneSafeSwitches(boolean ShowChannelSceneSafeSwitches)
    {
        this.mShowChannelSceneSafeSwitches = ShowChannelSceneSafeSwitches;
    }
    
    public boolean getShowRTAPeakBand()
    {
        return mShowRTAPeakBand;
    }
    
    public void setShowRTAPeakBand(boolean Show)
    {
        // Only a real change fires an event, so setting the same value twice notifies once.
        if( this.mShowRTAPeakBand != Show )
        {
            this.mShowRTAPeakBand = Show;
            
            if(SwingUtilities.isEventDispatchThread())
            {
                // Events always reach listeners on the Swing event thread; off that thread the
                // event is queued with invokeLater.
                mPropertyChangeSupport.firePropertyChange(SHOW_RTA_PROPERTY,  !mShowRTAPeakBand, mShowRTAPeakBand);
            }
            else
            {
                SwingUtilities.invokeLater( new Runnable() 
                {
                    public void run()
                    {
                        // The queued event reads the field when it runs, so two quick calls may
                        // report the later value twice.
                        mPropertyChangeSupport.firePropertyChange(SHOW_RTA_PROPERTY,  !mShowRTAPeakBand, mShowRTAPeakBand);
                    }
                });
            }
        }
    }
    
    public boolean getTemperatureDisplayInCelcius()
    {
        return mTemperatureDisplayInCelcius;
    }
    
    public void setTemperatureDisplayInCelcius(boolean Celcius)
    {
        // Unlike the RTA setter, this one fires on every call; PropertyChangeSupport drops the
        // event only when the old and new values are equal.
        boolean mOldState = mTemperatureDisplayInCelcius;
        mTemperatureDisplayInCelcius = Celcius;
        
        if(SwingUtilities.isEventDispatchThread())
        {
            mPropertyChangeSupport.firePropertyChange( TEMPERATURE_PROPERTY,
                    mOldState,
                    Celcius
                    );        
        }
        else
        {
            SwingUtilities.invokeLater( new Runnable() 
            {
                public void run()
                {
                    mPropertyChangeSupport.firePropertyChange( TEMPERATURE_PROPERTY,
                            mOldState,
                            Celcius
                            );        }
            });
        }
    }
    
    /**
     * Get the USB drive letter.
     * 
     * @return The USB drive letter.
     */
    public String getUSBDrive()
    {
        return mUSBDrive;
    }
    
    /**
     * Set the USB drive letter.
     * 
     * @param USBDrive The USB drive letter.
     */
    public void setUSBDrive(String USBDrive)
    {
        this.mUSBDrive = USBDrive;
    }
    
    /**
     * @return the mConnectionDetailsBean
     */
    public cNetworkConnectionDetailsBean getConnectionDetailsBean()
    {
        return mConnectionDetailsBean;
    }

    /**
     * @param NetworkConnectionDetailsBean the Network Connection Details Bean to set
     */
    public void setConnectionDetailsBean(cNetworkConnectionDetailsBean NetworkConnectionDetailsBean)
    {
        this.mConnectionDetailsBean = NetworkConnectionDetailsBean;
    }
    
    /**
     * @return the mMulticastSettings
     */
    public cMulticastSettings getMulticastSettings() 
    {
        return mMulticastSettings;
    }

    /**
     * @param MulticastSettings the mMulticastSettings to set
     */
    public void setMulticastSettings(cMulticastSettings MulticastSettings) 
    {
        this.mMulticastSettings = MulticastSettings;
    }
    
    /**
     * Return indicator whether this is the first time the Editor has run.
     * @return indicator whether this is the first time the Editor has run.
     */
    public boolean isFirstTime() 
    {
        return mFirstTime;
    }

    /**
     * Set the first time indicator.
     * @param FirstTime first time indicator.
     */
    public void setFirstTime(boolean FirstTime) 
    {
        this.mFirstTime = FirstTime;
    }
    
    /**
     * Get the current skin full name.
     * @return Current skin full name.
     */
    public String getCurrentSkin()
    {
        return mCurrentSkinName;
    }
    
    /**
     * Set the current skin.
     * @param SkinName Skin name.
     */
    public void setCurrentSkin(String SkinName)
    {
        this.mCurrentSkinName = SkinName;
    }    
    
    /**
     * Get the Scene Auto Advance On Go value.
     * @return <i> True </i> if enabled,<br> <i> false </i> otherwise.
     * 
     */
    public boolean getSceneAutoAdvanceOnGo()
    {
        return mSceneAutoAdvanceOnGo;
    }
            
    /**
     * Get the Scene Auto Advance On Update value.
     * @return <i> True </i> if enabled,<br> <i> false </i> otherwise.
     */
    public boolean getSceneAutoAdvanceOnUpdate()
    {
        return mSceneAutoAdvanceOnUpdate;     
    }
    
    /**
     * Get the Scene Auto Increment On Store All value.
     * @return <i> True </i> if enabled,<br> <i> false </i> otherwise.
     */
    public boolean getSceneAutoIncOnStoreAll()
    {
        return mSceneAutoIncOnStoreAll;
    }
    
    /**
     * Set the Scene Auto Advance On Go value
     * @param Value value to set.
     */
    public void setSceneAutoAdvanceOnGo(boolean Value)
    {
        mSceneAutoAdvanceOnGo = Value;
    }
                
    /**
     * Set the Scene Auto Advance On Update value.
     * @param Value value to set.
     */
    public void setSceneAutoAdvanceOnUpdate(boolean Value)
    {
        mSceneAutoAdvanceOnUpdate = Value;     
    }
    
    /**
     * Set the Scene Auto Increment On Store All value.
     * @param Value value to set.
     */
    public void setSceneAutoIncOnStoreAll(boolean Value)
    {
        mSceneAutoIncOnStoreAll = Value;                 
    }
    
    /**
     * @return the ShowGainOnFaders. <p>
     *      <i>True</i> - show gain instead of volume on faders. <br>
     *      <i>False</i> - don't show gain instead of volume on faders. 
     */
    public boolean getShowGainOnFaders() 
    {
        return mShowGainOnFaders;
    }

    /**
     * @param ShowGain the ShowGainOnFaders to set
     */
    public void setShowGainOnFaders(boolean ShowGain) 
    {
        this.mShowGainOnFaders = ShowGain;
    }
    
    /**
     * @return the mInputMeterSourceOrdinal
     */
    public int getInputMeterSourceOrdinal() 
    {
        return mInputMeterSourceOrdinal;
    }

    /**
     * @param InputMeterSourceOrdinal the InputMeterSourceOrdinal to set
     */
    public void setInputMeterSourceOrdinal(int InputMeterSourceOrdinal) 
    {
        mInputMeterSourceOrdinal = InputMeterSourceOrdinal;
    }

    /**
     * Adds a PropertyChangeListener for a specific property.
     *
     * @param PropertyName the name of the property to listen on
     * @param propertyChangeListener the PropertyChangeListener to be added
     */
    public void addPropertyChangeListener( String PropertyName, PropertyChangeListener propertyChangeListener ) 
    {
        mPropertyChangeSupport.addPropertyChangeListener( PropertyName, propertyChangeListener );
    } 
    
    /**
     * Remove a PropertyChangeListener for a specific property.
     *
     * @param PropertyName the name of the property that was listened on
     * @param propertyChangeListener the PropertyChangeListener to be removed
     */
    public void removePropertyChangeListener( String PropertyName, PropertyChangeListener propertyChangeListener )
    {
        mPropertyChangeSupport.removePropertyChangeListener( PropertyName, propertyChangeListener );
    }    
}
