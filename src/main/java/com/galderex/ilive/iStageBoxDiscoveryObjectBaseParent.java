package com.galderex.ilive;

/**
 * Told by a stage box discovery or inspection object how its enquiry of the unit goes.
 */
public interface iStageBoxDiscoveryObjectBaseParent
{
	/** The unit has told its type, name, version and position (master, slave or expander). */
	public void StageBoxPartialEnquiryComplete(cStageBoxDiscoveryObjectBase StageBoxDiscoveryObject);

	/** The enquiry has ended, connected or failed (see GetConnectionStatus). */
	public void StageBoxInitialEnquiryComplete(cStageBoxDiscoveryObjectBase StageBoxDiscoveryObject);

	/** The unit has reported the mix racks linked to it as slaves. */
	public void NewSlaveConnected(cStageBoxDiscoveryObjectBase StageBoxDiscoveryObject, boolean Error);

	/** The unit has reported the expanders linked to it. */
	public void NewExpanderConnected(cStageBoxDiscoveryObjectBase StageBoxDiscoveryObject, boolean Error);
}
