/*
 * Holds one network connection's settings for a surface and a stage box as a serializable
 * JavaBean, with plain getters and setters over names, IP address strings, connection and box
 * types, a user ID and one SPI config bean per box. Setters store what they are given without
 * checks, so null or malformed addresses pass through. BEAN_PDH pairs the bean's two enum types
 * with cEnumDelegate persistence delegates.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cSPIConfigBean;
import com.galderex.ilive.ciLiveIdentity;

import java.io.Serializable;

public class cNetworkConnectionDetailsBean implements Serializable {

    //BEAN PERSISTENCE DELEGATES
    public final static cUtilityMethods.cPersistenceDelegateHelper BEAN_PDH[] = {
      new cUtilityMethods.cPersistenceDelegateHelper( cIdentity.eConnectionType.class, new cUtilityMethods.cEnumDelegate() ),
      new cUtilityMethods.cPersistenceDelegateHelper( ciLiveIdentity.eDRBoxType.class, new cUtilityMethods.cEnumDelegate() )
    };

    /**
     * Names start empty, while the three address strings start null, except the multicast group,
     * which the constructor sets.
     */
    private String mSBCName = "";
    private String mStageBoxName = "";
    private String mSBCIPAddress;
    private String mStageBoxIPAddress;
    private String mMulticastGroupIPAddress;
    private cIdentity.eConnectionType mConnectionType = cIdentity.eConnectionType.ONLINE;
    private ciLiveIdentity.eDRBoxType mSurfaceType = ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILIVE_144_IDENT;
    private ciLiveIdentity.eDRBoxType mStageBoxType = ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR10_IDENT;
    /**
     * Stays 0 unless setUserID is called.
     */
    private int mUserID;

    /**
     * Each config bean is built once from the default box type during field initialisation, which
     * runs after the type fields above because of declaration order. setSurfaceType and
     * setStageBoxType do not rebuild them, so a type and its config bean stay in step only if both
     * setters are called.
     */
    private cSPIConfigBean mSurfaceConfigBean = new cSPIConfigBean( mSurfaceType );
    private cSPIConfigBean mStageBoxConfigBean = new cSPIConfigBean( mStageBoxType );



    public cNetworkConnectionDetailsBean() {
        // Replaces the null default with a fixed multicast group address, so a new bean always has
        // one.
        mMulticastGroupIPAddress = "239.0.1.4";
    }//end Constructor()



    /**
     * Stores the reference it is given.
     */
    public void setSurfaceConfigBean( cSPIConfigBean SurfaceConfigBean ) {
        mSurfaceConfigBean = SurfaceConfigBean;
    }//end setSurfaceConfigBean( cSPIConfigBean SurfaceConfigBean )



    public void setStageBoxConfigBean( cSPIConfigBean StageBoxConfigBean ) {
        mStageBoxConfigBean = StageBoxConfigBean;
    }//end setStageBoxConfigBean( cSPIConfigBean StageBoxConfigBean )



    /**
     * Returns the held bean itself, so changes a caller makes to it show up in this bean.
     */
    public cSPIConfigBean getSurfaceConfigBean() {
        return mSurfaceConfigBean;
    }//end getSurfaceConfigBean()



    public cSPIConfigBean getStageBoxConfigBean() {
        return mStageBoxConfigBean;
    }//end getStageBoxConfigBean()



    public String getSBCName() {
        return mSBCName;
    }//end getSBCName()



    public void setSBCName( String SBCName ) {
        mSBCName = SBCName;
    }//end setSBCName( String SBCName )



    public String getStageBoxName() {
        return mStageBoxName;
    }//end getStageBoxName()



    public void setStageBoxName( String StageBoxName ) {
        mStageBoxName = StageBoxName;
    }//end setStageBoxName( String StageBoxName )



    public String getSBCIPAddress() {
        return mSBCIPAddress;
    }//end getSBCIPAddress()



    public void setSBCIPAddress( String SBCIPAddress ) {
        mSBCIPAddress = SBCIPAddress;
    }//end setSBCIPAddress( String SBCIPAddress )



    public String getStageBoxIPAddress() {
        return mStageBoxIPAddress;
    }//end getStageBoxIPAddress()



    public void setStageBoxIPAddress( String StageBoxIPAddress ) {
        mStageBoxIPAddress = StageBoxIPAddress;
    }//end setStageBoxIPAddress( String StageBoxIPAddress )



    public String getMulticastGroupIPAddress() {
        return mMulticastGroupIPAddress;
    }//end getMulticastGroupIPAddress()




    public void setMulticastGroupIPAddress( String MulticastGroupIPAddress ) {
        mMulticastGroupIPAddress = MulticastGroupIPAddress;
    }//end setMulticastGroupIPAddress( String MulticastGroupIPAddress )



    public cIdentity.eConnectionType getConnectionType() {
        return mConnectionType;
    }//end getConnectionType()



    public void setConnectionType( cIdentity.eConnectionType ConnectionType ) {
        mConnectionType = ConnectionType;
    }//end setConnectionType( eConnectionType ConnectionType )



    public ciLiveIdentity.eDRBoxType getSurfaceType() {
        return mSurfaceType;
    }//end getSurfaceType()



    public void setSurfaceType( ciLiveIdentity.eDRBoxType SurfaceType ) {
        mSurfaceType = SurfaceType;
    }//end setSurfaceType( ciLiveIdentity.eDRBoxType SurfaceType )



    public ciLiveIdentity.eDRBoxType getStageBoxType() {
        return mStageBoxType;
    }//end getStageBoxType()



    public void setStageBoxType( ciLiveIdentity.eDRBoxType StageBoxType ) {
        mStageBoxType = StageBoxType;
    }//end setStageBoxType( ciLiveIdentity.eDRBoxType StageBoxType )



    public int getUserID() {
        return mUserID;
    }//end getUserID()



    public void setUserID( int UserID ) {
        mUserID = UserID;
    }//end setUserID( int UserID )

}//end Class
