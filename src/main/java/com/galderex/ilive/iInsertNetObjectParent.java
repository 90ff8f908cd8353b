package com.galderex.ilive;

/**
 * Told, on the Swing thread, whether the channel's insert is assigned.
 */
public interface iInsertNetObjectParent
{
	/**
	 * Assigned is true when an insert is assigned to the channel.
	 */
	public void ChannelAssigned(boolean Assigned);
}
