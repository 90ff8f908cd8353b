package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iErrorMonitor;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.iPopupManager;
import com.galderex.gui.iUserControlManager;
import com.galderex.ilive.midi.cMIDISystem;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.touchcontroller.cMIDIControlMapper;
import com.galderex.ilive.touchcontroller.iCommandFactory;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.ChangeListener;

/**
 * The live manager of a session: it owns the network node, the discovery objects of the units
 * (surface, mix racks and expanders) and the managers built once they have connected, and it is
 * told by the discovery objects and the network node how the connections go.
 * @param <T> the container of the application's frame
 */
public interface iLiveManager<T> extends iStageBoxDiscoveryObjectBaseParent, iErrorMonitor
{
	// Connections //////////////////////////////////////////////////////////////////////////////

	/** Called by the surface's discovery object when its initial enquiry has ended. */
	public void DL5000InitialEnquiryComplete();

	/** Called by the master channel mapper once it has the mixer's routing. */
	public void MasterChannelMapperDiscoveryInitialEnquiryComplete();

	/** A mix rack that reports itself master claims the master position. */
	public void ClaimMaster(cStageBoxDiscoveryObject Master);

	/** A stage box has reported its input stereo configuration. */
	public void InputStereoStatusReceived(cStageBoxDiscoveryObject StageBoxDiscoveryObject);

	/** @return true when the lost host may not be connected to again */
	public boolean ConnectionThreadLostCommsSoBanHostName(String HostName);

	/** @return true when the host was one of the session's units */
	public boolean ConnectionThreadClosedFromLostComms(String HostName);

	/**
	 * The flag of the session this manager runs.
	 */
	public int GetSessionFlag();

	/**
	 * The container of the application's frame, of the type T the manager was made with.
	 */
	public T GetFrameContainer();

	// Units ////////////////////////////////////////////////////////////////////////////////////

	public cDL5000DiscoveryObject GetDL5000DiscoveryObject();

	/** @return the master mix rack, null until one has claimed */
	public cStageBoxDiscoveryObject GetStageBoxDiscoveryObject();

	/**
	 * The unit whose inputs include input channel InputChannelNumber.
	 */
	public cStageBoxDiscoveryObject GetStageBoxDiscoveryObjectForInputChannel(int InputChannelNumber);

	/**
	 * May return null when no unit of MixRackType has been found.
	 */
	public cStageBoxDiscoveryObject GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType MixRackType);

	/**
	 * Every stage box discovery object held, as a list.
	 */
	public ArrayList<cStageBoxDiscoveryObject> GetArrayListStageBoxDiscoveryObjects();

	/**
	 * Only the units linked as slaves, as a list.
	 */
	public ArrayList<cStageBoxDiscoveryObject> GetArrayListSlaveStageBoxDiscoveryObjects();

	/**
	 * Only the expanders, as a list.
	 */
	public ArrayList<cStageBoxDiscoveryObject> GetArrayListExpanderStageBoxDiscoveryObjects();

	public Iterator<cStageBoxDiscoveryObject> GetStageBoxDiscoveryObjects();

	public Iterator<cStageBoxDiscoveryObject> GetSlaveStageBoxDiscoveryObjects();

	/**
	 * Only the discovery objects that have been created so far.
	 */
	public Iterator<cStageBoxDiscoveryObject> GetCreatedStageBoxDiscoveryObjects();

	public Iterator<cStageBoxDiscoveryObject> GetCreatedExpanderStageBoxDiscoveryObjects();

	/**
	 * Only the stage boxes whose firmware can be updated.
	 */
	public Iterator<cStageBoxDiscoveryObject> GetFirmwareUpdateableStageBoxes();

	public boolean HasExpander1();

	public boolean HasExpander2();

	public cStageBoxDiscoveryObject GetExpander1();

	public cStageBoxDiscoveryObject GetExpander2();

	/**
	 * SlaveNumber chooses which unit's expander mapper is returned.
	 */
	public cExpanderMapper GetExpanderMapper(int SlaveNumber);

	public void SetInputConfigurationSettings(cInputConfigurationSettings IPSettings);

	/**
	 * One settings object covering every input channel of the system.
	 */
	public cInputConfigurationSettings GetInputConfigurationSettingsForAllInputChannels();

	/**
	 * Told when the status of a slave unit changes.
	 */
	public void AddSlaveUnitStatusChangeListener(ChangeListener SlaveStatusChangeListener);

	public void RemoveSlaveUnitStatusChangeListener(ChangeListener SlaveStatusChangeListener);

	/**
	 * Told when the status of an expander unit changes.
	 */
	public void AddExpanderUnitStatusChangeListener(ChangeListener ExpanderStatusChangeListener);

	public void RemoveExpanderUnitStatusChangeListener(ChangeListener ExpanderStatusChangeListener);

	/**
	 * Told when a stage box reports its input stereo configuration.
	 */
	public void AddInputStereoStatusChangeListener(ChangeListener InputStereoStatusChangeListener);

	public void RemoveInputStereoStatusChangeListener(ChangeListener InputStereoStatusChangeListener);

	// Services /////////////////////////////////////////////////////////////////////////////////

	public iTraceManager GetTraceManager();

	public cAHNet GetAHNet();

	public cHostNameResolver GetHostNameResolver();

	public cFontManager GetFontManager();

	/**
	 * ParentComponent is the component the popups are shown over.
	 */
	public iPopupManager GetPopupManager(Component ParentComponent);

	public iUserControlManager GetUserControlManager();

	public cUSBHotplugManager GetUSBHotplugManager();

	// Managers /////////////////////////////////////////////////////////////////////////////////

	public cAudioSourceDetailsManager GetAudioSourceDetailsManager();

	public cChannelMapperDiscovery GetChannelMapperDiscovery();

	public cChannelMapperDiscoveryManager GetChannelMapperDiscoveryManager();

	public cSourceSelectOptionsManager GetSourceSelectOptionsManager();

	public cLibraryManager GetLibraryManager();

	public cRS485DeviceBrowser GetRS485DeviceBrowser();

	public cPatchIntermediateManager GetPatchIntermediateManager();

	public iPatchNameDescriptionManager GetPatchNameDescriptionManager();

	public ciDRLiveMeteringRepeater GetMeterRepeater();

	public ciDRLiveMeteringRepeaterManager GetiDRLiveMeteringRepeaterManager();

	public cOptionCardManager GetOptionCardManager();

	/**
	 * For unit SlaveNumber rather than the one the no-argument form gives.
	 */
	public cOptionCardManager GetOptionCardManager(int SlaveNumber);

	/**
	 * Chooses the unit by stage box type instead of by number.
	 */
	public cOptionCardManager GetOptionCardManager(cOptionCardManager.eStageBoxType StageBoxType);

	public cUserProfileManager GetUserProfileManager();

	public cMIDISystem GetMIDISystem();

	public cMIDIControlMapper GetMIDIControlMapper();

	public iCommandFactory GetMidiCommandFactory();

	public iBusyStatusManager GetBusyStatusManager();

	public iCustomMeterManager GetCustomMeterManager();

	public iQuickMenuStringManager GetQuickMenuStringManager();

	public iLastShowRecalledManager GetLastShowRecalledManager();

	public iLiveOptionsManager GetiLiveOptionsManager();

	// Channel names and colours ////////////////////////////////////////////////////////////////

	public String GetChannelName(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber);

	/**
	 * ChannelNumber counts within ChannelStripType.
	 */
	public void SetChannelName(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber, String NewChannelName);

	public cLCDBacklightColours.eLCDBacklightColours GetChannelColour(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber);

	public void SetChannelColour(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber, cLCDBacklightColours.eLCDBacklightColours NewChannelColour);

	/**
	 * The name listener hears of name changes and the colour listener of colour changes, for every
	 * type in the set.
	 */
	public void AddChannelNamesAndColoursChangeListener(Set<cMixConfigurationSettings.eChannelStripType> ChannelStripTypes, ChangeListener ChannelNameChangeListener, ChangeListener ChannelColourChangeListener);

	public void AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType ChannelStripType, ChangeListener ChannelNameChangeListener, ChangeListener ChannelColourChangeListener);

	/**
	 * Remove with the same types and listeners that were given when adding.
	 */
	public void RemoveChannelNamesAndColoursChangeListener(Set<cMixConfigurationSettings.eChannelStripType> ChannelStripTypes, ChangeListener ChannelNameChangeListener, ChangeListener ChannelColourChangeListener);

	public void RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType ChannelStripType, ChangeListener ChannelNameChangeListener, ChangeListener ChannelColourChangeListener);
}
