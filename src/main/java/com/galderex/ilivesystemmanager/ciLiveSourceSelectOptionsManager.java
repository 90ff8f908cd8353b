package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cSourceSelectOptionsManager;

///////////////////////////////////////////////////////////////////////////////
//
// Class	: ciLiveSourceSelectOptionsManager
// Purpose	: Source select options manager for the iLive system
//
///////////////////////////////////////////////////////////////////////////////

public class ciLiveSourceSelectOptionsManager extends cSourceSelectOptionsManager
{

	
	///////////////////////////////////////////////////////////////////////////////
	//
	// Function	: ciLiveSourceSelectOptionsManager
	// Purpose	: Constructor
	//
	///////////////////////////////////////////////////////////////////////////////

	public ciLiveSourceSelectOptionsManager( ciLiveSystemManager LiveSystemManager )
	{
		// All state lives in the base class. This subclass only changes the surface source rule
		// below.
		super( LiveSystemManager );		
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	//
	// Function	: ProjectEnableSurfaceSources
	// Purpose	: Return true if surface sources should be enabled in GUI
	//
	///////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean ProjectEnableSurfaceSources()
	{
		// Surface sources are disabled in mixed mode sessions
		
		return ((ciLiveSystemManager)mLiveManager).GetCurrentSessionType() != ciLiveSystemManager.eSessionType.MIXED_MODE;		
	}


}
