package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * The last show recalled in a session with no touch screen: this editor holds it and shares it
 * with the clients that connect to it (its net object answers their links).
 */
public class cLastShowRecalledManagerServer extends cLastShowRecalledManager
{
	public cLastShowRecalledManagerServer(cAHNet AHNet, iTraceManager TraceManager)
	{
		// Adds nothing to the base: the net object and its value are the same as a client's.
		super(AHNet, TraceManager);
	}
}
