/*
 * Substance look and feel that reports its ID and name as "Substance ILive" and applies cILiveSkin
 * after the superclass initializes.
 */
package com.galderex.ilivesystemmanager;

import org.jvnet.substance.SubstanceLookAndFeel;

public class cILiveLookAndFeel 
    extends SubstanceLookAndFeel 
{ 
    @Override
    public String getID()
    {
        return "Substance ILive";
    } 
    
    @Override
    public String getName()
    {
        return "Substance ILive";
    } 
    
    @Override
    public void initialize()
    {
        super.initialize();
        super.setSkin ( new cILiveSkin() );
    }
}
