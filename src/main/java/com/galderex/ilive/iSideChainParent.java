package com.galderex.ilive;

/**
 * The owner of a cSideChainComboBoxIntermediate: the channel whose side chain it chooses and the
 * source points it offers.
 */
public interface iSideChainParent
{
	/**
	 * The channel's number within its strip type.
	 */
	public int GetChannelNumber();

	public cMixConfigurationSettings.eChannelStripType GetChannelStripType();

	/**
	 * The source points the side chain choice offers.
	 */
	public cSideChainComboBoxIntermediate.eSideChainSourcePoint[] GetSideChainSourcePoints();

	/**
	 * The source chosen when no other has been set.
	 */
	public cSideChainComboBoxIntermediate.cSideChainComboBoxSource GetDefaultSideChainSource();
}
