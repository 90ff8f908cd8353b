package com.galderex.ilive;

/**
 * The window that edits the channel gangs, told by cGangingProperties what to show again.
 */
public interface iGangWatcher
{
	/** The gang's members (or its strip type) as the mixer holds them changed, or it was (de)selected. */
	public void ResetMembers(int Gang);

	/** The gang's attributes as the mixer holds them changed. */
	public void ResetAttributes(int Gang);

	/** The mixer changed a gang's members and attributes. */
	public void AllSettingsChangedRemotely(int Gang);

	/**
	 * Only the gang's members changed on the mixer; AllSettingsChangedRemotely covers both members
	 * and attributes.
	 */
	public void MemberSettingsChangedRemotely(int Gang);

	/**
	 * Only the gang's attributes changed on the mixer.
	 */
	public void AttributeSettingsChangedRemotely(int Gang);

	/** The user pressed one of the selected gang's attribute switches. */
	public void AttributeSwitchPressed();

	/** A channel was put in the selected gang. */
	public void SetChannel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber);

	/** The selected gang, or its strip type, changed. */
	public void UpdateGangProperties();

	/** The selected gang's members changed. */
	public void ResetDescriptionStrings();
}
