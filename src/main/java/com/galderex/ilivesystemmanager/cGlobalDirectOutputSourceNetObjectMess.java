package com.galderex.ilivesystemmanager;

/**
 * M_DIRECT_OUTPUT_SOURCE equals the 0x8000 parameter linked in CreateAssignments.
 */
public class cGlobalDirectOutputSourceNetObjectMess
{
	/** Number of Global Direct Output Source parameters */	
	public static final int NUMBER_OF_PARAMETERS = 1;
	
	
	
	/** Methods for Message Identification */
	public static final int M_DIRECT_OUTPUT_SOURCE =	0x8000;
}
