package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * The scene manager's object for the mix rack's scene next, go and previous keys, linked by the
 * scene manager window.
 */
public class cSceneNextGoPreviousNetObject extends cNetObject
{
	public cSceneNextGoPreviousNetObject(cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		// Passes 3 where cSharedDataNetObject passes its number of values: one each for next, go
		// and previous.
		super(AHNet, ObjectName, 3, false, TraceManager);
	}
}
