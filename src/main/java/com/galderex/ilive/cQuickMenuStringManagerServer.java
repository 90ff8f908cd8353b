package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * The quick menu strings of a session with no touch screen: this editor holds them and shares
 * them with the surfaces and other editors that connect to it as clients (its net object answers
 * their links with its strings).
 */
public class cQuickMenuStringManagerServer extends cQuickMenuStringManager
{
	public cQuickMenuStringManagerServer(cAHNet AHNet, iTraceManager TraceManager)
	{
		// Everything is inherited from cQuickMenuStringManager; this class adds nothing but its
		// own type.
		super(AHNet, TraceManager);
	}
}
