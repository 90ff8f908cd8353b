package com.galderex.ilive.optioncards;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cRABDefines;
import com.galderex.ilive.cRABLockedInt;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eOptionCard;
import com.galderex.ilive.optioncards.cOptionCardNetObject.eOptionCardSource;
import com.galderex.ilive.optioncards.cOptionCardNetObject.eStatusParameter;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Watches the option cards of one mix rack or expander (its ports A and B, and for the master
 * mix rack the surface's port A too): one status object per fitted port, linked to the port's
 * status object on its unit. It tells listeners what changed (on the Swing thread, with a
 * cACEChangeEvent naming the port), fills the card views that send themselves to it, links the
 * card panels' controls to the cards and sets the cards.
 */
public class cOptionCardManager
{
	/** Link errors above this show red; fewer, amber. */
	private static final int	ERROR_COUNT_RED	= 100;

	/**
	 * The unit whose cards a manager watches.
	 */
	public enum eStageBoxType
	{
		MASTER_STAGEBOX		("Master"),
		SLAVE_1_STAGEBOX	("Slave 1"),
		EXPANDER_1_STAGEBOX	("Expander 1"),
		EXPANDER_2_STAGEBOX	("Expander 2");

		private final String	mName;

		private eStageBoxType(String Name)
		{
			mName = Name;
		}

		/**
		 * Expander types are checked first. Anything that is neither an expander nor SLAVE_1 is
		 * taken as the master.
		 */
		public static eStageBoxType GetStageBoxType(cStageBoxDiscoveryObject StageBox)
		{
			ciLiveIdentity.eExpanderMixRackType Expander = StageBox.GetExpanderMixRackType();
			if (Expander == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)	return EXPANDER_1_STAGEBOX;
			if (Expander == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)	return EXPANDER_2_STAGEBOX;
			return (StageBox.GetMultiBoxMixRackType() == ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1) ? SLAVE_1_STAGEBOX : MASTER_STAGEBOX;
		}

		public boolean IsMaster()
		{
			return this == MASTER_STAGEBOX;
		}

		/** A mix rack, not an expander. */
		public boolean IsiDRStageBox()
		{
			return this == MASTER_STAGEBOX || this == SLAVE_1_STAGEBOX;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	/** How a link's error count shows. */
	public enum eOptionCardErrorCountStatus
	{
		OC_BLANK,
		OC_GREEN,
		OC_ORANGE,
		OC_RED
	}

	/**
	 * How one reported value reads: 0 false, 1 true, 2 off, anything else unknown (see
	 * GetTriState).
	 */
	public enum eTriState
	{
		FALSE,
		TRUE,
		UNKNOWN,
		/** Switched off, e.g. a network bridge that is disabled */
		OFF
	}

	/**
	 * A change of the card in a port.
	 */
	public static class cACEChangeEvent extends ChangeEvent
	{
		public final eOptionCardSource	mACESource;

		public cACEChangeEvent(Object Source, eOptionCardSource ACESource)
		{
			super(Source);
			mACESource = ACESource;
		}
	}

	// Which changes go to which listeners
	private static final Set<eStatusParameter>	CONFIG_PARAMETERS	= EnumSet.of(	eStatusParameter.PORT_B_ACE_MODE, eStatusParameter.REDUNDANT_LINK,
																					eStatusParameter.MADI_BNC_MODE, eStatusParameter.MADI_SYNC_SOURCE,
																					eStatusParameter.ETHERSOUND_DIRECTION);
	/**
	 * Health, MAC, link and error warning changes are sent only for ACE ports. Status and config
	 * changes are sent for any card.
	 */
	private static final Set<eStatusParameter>	HEALTH_PARAMETERS	= EnumSet.of(	eStatusParameter.LINK_A_STATE, eStatusParameter.LINK_B_STATE,
																					eStatusParameter.LINK_A_ERRORS, eStatusParameter.LINK_B_ERRORS,
																					eStatusParameter.NET_BRIDGE, eStatusParameter.SURFACE_LOCK_PRESENT,
																					eStatusParameter.SURFACE_LOCK);

	private final iLiveManager									mLiveManager;
	private final cStageBoxDiscoveryObject						mStageBox;
	private final eStageBoxType									mStageBoxType;
	/**
	 * Holds only the ports fitted when the manager was built. Any other port has no entry, and the
	 * getters treat a missing entry as unreported.
	 */
	private final EnumMap<eOptionCardSource, cOptionCardNetObject>	mPorts = new EnumMap<eOptionCardSource, cOptionCardNetObject>(eOptionCardSource.class);
	private final cRABLockedInt									mRABLockedInt;

	/**
	 * Copy-on-write lists let listeners be added or removed, even from inside a listener, while
	 * Fire iterates them on the Swing thread.
	 */
	private final List<ChangeListener>	mStatusListeners			= new CopyOnWriteArrayList<ChangeListener>();
	private final List<ChangeListener>	mConfigListeners			= new CopyOnWriteArrayList<ChangeListener>();
	private final List<ChangeListener>	mMACListeners				= new CopyOnWriteArrayList<ChangeListener>();
	private final List<ChangeListener>	mACEHealthListeners			= new CopyOnWriteArrayList<ChangeListener>();
	private final List<ChangeListener>	mAceLinkListeners			= new CopyOnWriteArrayList<ChangeListener>();
	private final List<ChangeListener>	mACEErrorWarningListeners	= new CopyOnWriteArrayList<ChangeListener>();

	/**
	 * Watches the cards of StageBox's ports, and for the master mix rack the surface's port A.
	 */
	public cOptionCardManager(iLiveManager LiveManager, cStageBoxDiscoveryObject StageBox)
	{
		mLiveManager	= LiveManager;
		mStageBox		= StageBox;
		mStageBoxType	= eStageBoxType.GetStageBoxType(StageBox);

		String Prefix = "Option Card Manager " + mStageBoxType.toString() + " ";
		cRemoteAudioCard RackCard = StageBox.GetCardManager().GetRemoteAudioCard();
		// The cards fitted now decide which status objects exist. A card fitted later gets none
		// from this manager.
		AddPort(eOptionCardSource.OC_MIXRACK_A, RackCard.mOptionCardA, StageBox.GetHostName(), Prefix);
		AddPort(eOptionCardSource.OC_MIXRACK_B, RackCard.mOptionCardB, StageBox.GetHostName(), Prefix);
		// Only the master mix rack's manager watches the surface's port A, and only once a surface
		// has been discovered.
		if (mStageBoxType.IsMaster() && LiveManager.GetDL5000DiscoveryObject() != null)
		{
			AddPort(eOptionCardSource.OC_SURFACE_A, GetSurfaceCard().mOptionCardA, LiveManager.GetDL5000DiscoveryObject().GetHostName(), Prefix);
		}

		mRABLockedInt = new cRABLockedInt(LiveManager, StageBox);
	}

	private void AddPort(eOptionCardSource Source, eOptionCard Card, String HostName, String Prefix)
	{
		// An empty port gets no status object, so no control is ever linked for it.
		if (Card == eOptionCard.NOT_FITTED)
		{
			return;
		}
		String	Name	= Prefix + Source.mPortName + " Status";
		// The host name is joined with no separator. Any "Surface " in the port name is dropped
		// from the remote path but kept in the local name.
		String	Remote	= HostName + "Option Card Status, " + Source.mPortName.replace("Surface ", "");
		// ACE cards get the subclass so StatusChanged, GetACEStatus and the ACE getters can tell
		// them apart by type.
		mPorts.put(Source, (Card == eOptionCard.ACE)
				? new cACECardStatusNetObject(this, mLiveManager.GetAHNet(), Name, Remote, Source, mLiveManager.GetTraceManager())
				: new cOptionCardNetObject(this, mLiveManager.GetAHNet(), Name, Remote, Source, mLiveManager.GetTraceManager()));
	}

	/**
	 * Stops the ports and the lock watcher and drops all listeners. Events that Fire has already
	 * queued then find empty lists and reach no one.
	 */
	public void Destruct()
	{
		for (cOptionCardNetObject Port : mPorts.values())
		{
			Port.Destruct();
		}
		mPorts.clear();
		mRABLockedInt.Destruct();
		mStatusListeners.clear();
		mConfigListeners.clear();
		mMACListeners.clear();
		mACEHealthListeners.clear();
		mAceLinkListeners.clear();
		mACEErrorWarningListeners.clear();
	}

	/**
	 * Needs a discovered surface. Every caller checks GetDL5000DiscoveryObject first.
	 */
	private cRemoteAudioCard GetSurfaceCard()
	{
		return mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard();
	}

	/**
	 * The card fitted in a port.
	 */
	private eOptionCard GetCard(eOptionCardSource Source)
	{
		// Reads the card fitted now rather than mPorts, so the result can differ from the ports
		// built at construction.
		switch (Source)
		{
			case OC_MIXRACK_A:	return mStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardA;
			case OC_MIXRACK_B:	return mStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB;
			// Any source other than the two mix rack ports is taken as the surface's port A.
			default:			return (mLiveManager.GetDL5000DiscoveryObject() == null) ? eOptionCard.NOT_FITTED : GetSurfaceCard().mOptionCardA;
		}
	}

	// Changes ////////////////////////////////////////////////////////////////////////////

	/**
	 * Called by a port's status object when a value changed.
	 */
	void StatusChanged(cOptionCardNetObject Port, eStatusParameter Parameter)
	{
		// One event object is shared by every list it goes to.
		final cACEChangeEvent Event = new cACEChangeEvent(this, Port.GetSource());

		// Each list is queued separately, so its listeners run after those of lists fired earlier
		// in this method.
		Fire(mStatusListeners, Event);
		if (CONFIG_PARAMETERS.contains(Parameter))
		{
			Fire(mConfigListeners, Event);
		}
		if (Port instanceof cACECardStatusNetObject)
		{
			if (Parameter == eStatusParameter.MAC_ADDRESS)
			{
				Fire(mMACListeners, Event);
			}
			if (HEALTH_PARAMETERS.contains(Parameter))
			{
				Fire(mACEHealthListeners, Event);
			}
			if (Parameter == eStatusParameter.ACE_LINK)
			{
				Fire(mAceLinkListeners, Event);
			}
			// Fires only while the count is positive. A count falling to zero still reaches the
			// health listeners but not the warning listeners.
			if ((Parameter == eStatusParameter.LINK_A_ERRORS || Parameter == eStatusParameter.LINK_B_ERRORS) && Port.GetValue(Parameter) > 0)
			{
				Fire(mACEErrorWarningListeners, Event);
			}
		}
	}

	/**
	 * Delivers later on the Swing thread, so StatusChanged may be called from any thread.
	 * Listeners are those in the list when the task runs, not when it was queued.
	 */
	private static void Fire(final List<ChangeListener> Listeners, final ChangeEvent Event)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				for (ChangeListener Listener : Listeners)
				{
					Listener.stateChanged(Event);
				}
			}
		});
	}

	/** Any change of any card. */
	public void AddStatusChangedListener(ChangeListener Listener)			{ mStatusListeners.add(Listener); }
	public void RemoveStatusChangedListener(ChangeListener Listener)		{ mStatusListeners.remove(Listener); }
	/** A card's settings (ACE mode, redundancy, MADI clocking, EtherSound direction). */
	public void AddConfigChangedListener(ChangeListener Listener)			{ mConfigListeners.add(Listener); }
	public void RemoveConfigChangedListener(ChangeListener Listener)		{ mConfigListeners.remove(Listener); }
	/** An ACE card's MAC address. */
	public void AddMACChangedListener(ChangeListener Listener)				{ mMACListeners.add(Listener); }
	public void RemoveMACChangedListener(ChangeListener Listener)			{ mMACListeners.remove(Listener); }
	/** An ACE card's links, errors, bridge or surface lock. */
	public void AddACEHealthChangedListener(ChangeListener Listener)		{ mACEHealthListeners.add(Listener); }
	public void RemoveACEHealthChangedListener(ChangeListener Listener)		{ mACEHealthListeners.remove(Listener); }
	/** What an ACE card's links connect. */
	public void AddAceLinkChangedListener(ChangeListener Listener)			{ mAceLinkListeners.add(Listener); }
	public void RemoveAceLinkChangedListener(ChangeListener Listener)		{ mAceLinkListeners.remove(Listener); }
	/** An ACE link counting errors. */
	public void AddACEErrorWarningChangeListener(ChangeListener Listener)	{ mACEErrorWarningListeners.add(Listener); }
	public void RemoveACEErrorWarningChangeListener(ChangeListener Listener){ mACEErrorWarningListeners.remove(Listener); }

	// Status /////////////////////////////////////////////////////////////////////////////

	/**
	 * The ACE card's status in a port; not connected when the port has no ACE card.
	 */
	public cACEStatus GetACEStatus(eOptionCardSource Source)
	{
		cOptionCardNetObject Port = mPorts.get(Source);
		// A port without an ACE card, or an unwatched port, gets the not connected default, never
		// null.
		return (Port instanceof cACECardStatusNetObject) ? ((cACECardStatusNetObject)Port).GetACEStatus() : new cACEStatus();
	}

	public List<cOptionCardStatusItem> GetStatusValueList(eOptionCardSource Source)
	{
		return cACEStatusDescriptionLister.GetStatusList(GetACEStatus(Source));
	}

	/**
	 * The ACE card's MAC address, "??-??-??-??-??-??" until it has reported it.
	 */
	public String GetACEMACString(eOptionCardSource Source)
	{
		cOptionCardNetObject Port = mPorts.get(Source);
		// An unwatched port gives empty text and so shows the placeholder.
		String MAC = (Port == null) ? "" : Port.GetText(eStatusParameter.MAC_ADDRESS);
		return MAC.isEmpty() ? "??-??-??-??-??-??" : MAC;
	}

	/**
	 * The status object of port B when it carries an ACE card, else null.
	 */
	public cACECardStatusNetObject GetACECardBStatusNetObject()
	{
		cOptionCardNetObject Port = mPorts.get(eOptionCardSource.OC_MIXRACK_B);
		return (Port instanceof cACECardStatusNetObject) ? (cACECardStatusNetObject)Port : null;
	}

	/**
	 * How port B's ACE card uses its links; null until it has reported it (or without one).
	 */
	public cRABDefines.ePortBAceModes GetPortBAceMode()
	{
		cACECardStatusNetObject Port = GetACECardBStatusNetObject();
		// With no ACE card on port B, -1 falls out of range and gives null.
		int Mode = (Port == null) ? -1 : Port.GetValue(eStatusParameter.PORT_B_ACE_MODE);
		return (Mode >= 0 && Mode < cRABDefines.ePortBAceModes.values().length) ? cRABDefines.ePortBAceModes.values()[Mode] : null;
	}

	/**
	 * The surface is linked over ACE to port B of a two-port remote audio board.
	 */
	public boolean IsAceLinkedSurfaceRAB2PortB()
	{
		cRemoteAudioCard RackCard = mStageBox.GetCardManager().GetRemoteAudioCard();
		// Checks the cards fitted now, not the ports watched since construction.
		return	mLiveManager.GetDL5000DiscoveryObject() != null
			&&	GetSurfaceCard().mOptionCardA == eOptionCard.ACE
			&&	RackCard.mRABType == cOptionCardIdentity.eRABType.RAB2
			&&	RackCard.mOptionCardB == eOptionCard.ACE;
	}

	/**
	 * Where a port's MADI card takes its clock from; null until it has reported it.
	 */
	public cMADIOptionCardStatus.eMADISyncSources GetMADISyncSource(eOptionCardSource Source)
	{
		cOptionCardNetObject Port = mPorts.get(Source);
		int Sync = (Port == null) ? -1 : Port.GetValue(eStatusParameter.MADI_SYNC_SOURCE);
		return (Sync >= 0 && Sync < cMADIOptionCardStatus.eMADISyncSources.values().length) ? cMADIOptionCardStatus.eMADISyncSources.values()[Sync] : null;
	}

	public cRABLockedInt GetRABLockedInt()
	{
		return mRABLockedInt;
	}

	// Settings ///////////////////////////////////////////////////////////////////////////

	public void SetEthersoundUpstream()
	{
		// 0 is upstream and 1 downstream. The value is set on every watched port whose current
		// card is EtherSound.
		SetOnCards(eOptionCard.ETHERSOUND, eStatusParameter.ETHERSOUND_DIRECTION, 0);
	}

	public void SetEthersoundDownstream()
	{
		SetOnCards(eOptionCard.ETHERSOUND, eStatusParameter.ETHERSOUND_DIRECTION, 1);
	}

	private void SetOnCards(eOptionCard Card, eStatusParameter Parameter, int Value)
	{
		for (cOptionCardNetObject Port : mPorts.values())
		{
			// Compares against the card fitted now, so a watched port whose card has since changed
			// is skipped.
			if (GetCard(Port.GetSource()) == Card)
			{
				Port.SetValue(Parameter, Value);
			}
		}
	}

	public void SetMADIAuxBNCMode(cMADIOptionCardStatus.eMADIBNCMode Mode, eOptionCardSource Source)
	{
		cOptionCardNetObject Port = mPorts.get(Source);
		if (Port != null)
		{
			// The ordinal is what the card takes, so eMADIBNCMode's order must match the card's.
			Port.SetValue(eStatusParameter.MADI_BNC_MODE, Mode.ordinal());
		}
	}

	public void SetMADIAuxSyncSource(cMADIOptionCardStatus.eMADISyncSources SyncSource, eOptionCardSource Source)
	{
		cOptionCardNetObject Port = mPorts.get(Source);
		if (Port != null)
		{
			Port.SetValue(eStatusParameter.MADI_SYNC_SOURCE, SyncSource.ordinal());
		}
	}

	// Panels /////////////////////////////////////////////////////////////////////////////

	/**
	 * Links a control to a port's parameter, the port's value going to the control first.
	 */
	private void LinkControl(eOptionCardSource Source, eStatusParameter Parameter, String ControlName)
	{
		cOptionCardNetObject Port = mPorts.get(Source);
		// A panel without such a control passes null, and nothing is linked.
		if (Port == null || ControlName == null)
		{
			return;
		}
		cParameterLinkingCommand Link	= new cParameterLinkingCommand();
		Link.mSourcePath				= Port.GetObjectName();
		Link.mSourceParameter			= Parameter.GetParameter();
		Link.mDestinationPath			= ControlName;
		Link.mDestinationParameter		= 0x8000;
		Link.mSyncToSource				= 0xFF;
		mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(Link, true);
	}

	/**
	 * A port B panel has the ACE mode combo; the others have the redundant link switch (port A
	 * also the surface's).
	 */
	public void InitialiseViewPanelSettings(iACECardControl Panel)
	{
		// A port B panel links only the ACE mode combo; its redundant link switch is never linked.
		if (Panel.GetPort() == eOptionCardSource.OC_MIXRACK_B)
		{
			LinkControl(eOptionCardSource.OC_MIXRACK_B, eStatusParameter.PORT_B_ACE_MODE, Panel.GetPortBAceModeComboBoxName());
			return;
		}
		LinkControl(Panel.GetPort(), eStatusParameter.REDUNDANT_LINK, Panel.GetEnableRedundantName());
		if (Panel.GetPort() == eOptionCardSource.OC_MIXRACK_A)
		{
			// If no surface port is watched, LinkControl returns without linking.
			LinkControl(eOptionCardSource.OC_SURFACE_A, eStatusParameter.REDUNDANT_LINK, Panel.GetSurfaceRedundantLinkName());
		}
	}

	public void InitialiseViewPanelSettings(iMADICardControl Panel)
	{
		eOptionCardSource Port = Panel.GetPort();
		LinkControl(Port, eStatusParameter.REDUNDANT_LINK, Panel.GetEnableRedundantName());
		LinkControl(Port, eStatusParameter.MADI_BNC_MODE, Panel.GetRackAuxBNCName());
		for (int i = 0; i < Panel.GetNumberOfInputRoutingGroups(); i++)
		{
			// Input group parameters must run consecutively in eStatusParameter from IP_GROUP_1:
			// group i links IP_GROUP_1 plus i, e.g. index 2 links the third. The panel's group
			// count must not run past the enum's end.
			LinkControl(Port, eStatusParameter.values()[eStatusParameter.IP_GROUP_1.ordinal() + i], Panel.GetIPGroupSwitchName(i));
		}
		// The surface's controls exist on port A of the master mix rack with a MADI surface card
		if (Port == eOptionCardSource.OC_MIXRACK_A && mStageBoxType.IsMaster() && GetCard(eOptionCardSource.OC_SURFACE_A) == eOptionCard.MADI)
		{
			LinkControl(eOptionCardSource.OC_SURFACE_A, eStatusParameter.MADI_BNC_MODE, Panel.GetSurfaceAuxBNCName());
			LinkControl(eOptionCardSource.OC_SURFACE_A, eStatusParameter.REDUNDANT_LINK, Panel.GetSurfaceRedundantLinkName());
		}
		// Applies the restrictions straight after linking so the panel starts consistent with the
		// card.
		UpdateViewPanelSettings(Panel);
	}

	/**
	 * The redundant link needs the two-port board and reserves input groups while on; a card
	 * clocked from its word clock input keeps its BNC as that input.
	 */
	public void UpdateViewPanelSettings(iMADICardControl Panel)
	{
		cOptionCardNetObject Port = mPorts.get(Panel.GetPort());
		if (Port == null)
		{
			return;
		}
		// The redundant link switch shows only on the two-port board.
		Panel.ShowEnableRedundant(mStageBox.GetCardManager().GetRemoteAudioCard().mRABType == cOptionCardIdentity.eRABType.RAB2);
		// While redundancy is on, the panel restricts its input groups.
		Panel.RestrictIPGroup(Port.GetValue(eStatusParameter.REDUNDANT_LINK) == 1);
		// While the card clocks from its word clock input, the BNC choice is locked.
		Panel.LockRackAuxBNCChoice(Port.GetValue(eStatusParameter.MADI_SYNC_SOURCE) == cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_WORDCLOCK.ordinal());
	}

	public void InitialiseViewPanelSettings(iACEHealthDisplay Display)
	{
		Display.InitTitle(GetTitle(Display.GetPort()));
		Display.InitLinkATitle("Link 1");
		Display.InitLinkBTitle("Link 2");
		Display.InitNetBridgeTitle("Network Bridge");
		Display.InitSurfaceLockTitle("Surface Lock");
	}

	public void UpdateViewPanelSettings(iACEHealthDisplay Display)
	{
		cOptionCardNetObject Port = mPorts.get(Display.GetPort());
		if (Port == null)
		{
			return;
		}
		Display.SetLinkAValue(GetErrorCountStatus(Port, eStatusParameter.LINK_A_STATE, eStatusParameter.LINK_A_ERRORS));
		Display.SetLinkBValue(GetErrorCountStatus(Port, eStatusParameter.LINK_B_STATE, eStatusParameter.LINK_B_ERRORS));
		Display.SetNetBridgeValue(GetTriState(Port, eStatusParameter.NET_BRIDGE));
		Display.SetSurfaceLockPresent(Port.GetValue(eStatusParameter.SURFACE_LOCK_PRESENT) == 1);
		Display.SetSurfaceLockValue(Port.GetValue(eStatusParameter.SURFACE_LOCK) == 1);
	}

	public void InitialiseViewPanelSettings(iMADIStatusDisplay Display)
	{
		Display.InitTitle(GetTitle(Display.GetPort()));
		Display.InitLink1Title("Link 1");
		Display.InitLink2Title("Link 2");
		Display.InitSurfaceLockTitle("Surface Lock");
	}

	public void UpdateViewPanelSettings(iMADIStatusDisplay Display)
	{
		cOptionCardNetObject Port = mPorts.get(Display.GetPort());
		if (Port == null)
		{
			return;
		}
		Display.SetLink1Healthy(GetTriState(Port, eStatusParameter.LINK_A_STATE));
		Display.SetLink2Healthy(GetTriState(Port, eStatusParameter.LINK_B_STATE));
		Display.SetLink1Value(GetErrorCountStatus(Port, eStatusParameter.LINK_A_STATE, eStatusParameter.LINK_A_ERRORS));
		Display.SetLink2Value(GetErrorCountStatus(Port, eStatusParameter.LINK_B_STATE, eStatusParameter.LINK_B_ERRORS));
		// Negative counts show as zero.
		Display.SetErrorCount1(Math.max(0, Port.GetValue(eStatusParameter.LINK_A_ERRORS)));
		Display.SetErrorCount2(Math.max(0, Port.GetValue(eStatusParameter.LINK_B_ERRORS)));
		Display.SetStreamLockValue1(Port.GetValue(eStatusParameter.STREAM_LOCK_A) == 1);
		Display.SetStreamLockValue2(Port.GetValue(eStatusParameter.STREAM_LOCK_B) == 1);
		Display.SetSurfaceLockPresent(Port.GetValue(eStatusParameter.SURFACE_LOCK_PRESENT) == 1);
		Display.SetSurfaceLockValue(Port.GetValue(eStatusParameter.SURFACE_LOCK) == 1);
	}

	public void InitialiseViewPanelSettings(iDanteStatusDisplay Display)
	{
		Display.InitTitle(GetTitle(Display.GetPort()));
	}

	/**
	 * Such a card reports only being there, which its view shows from the start.
	 */
	public void UpdateViewPanelSettings(iDanteStatusDisplay Display)
	{
	}

	public void InitialiseViewPanelSettings(iFirmwareStatusDisplay Display)
	{
		Display.InitTitle(GetTitle(Display.GetPort()));
		// Fills the firmware values straight away rather than waiting for a change.
		UpdateViewPanelSettings(Display);
	}

	public void UpdateViewPanelSettings(iFirmwareStatusDisplay Display)
	{
		cOptionCardNetObject Port = mPorts.get(Display.GetPort());
		if (Port == null)
		{
			return;
		}
		Display.SetFirmwareString(Port.GetText(eStatusParameter.FIRMWARE_VERSION));
		Display.SetFirmwareValid(Port.GetValue(eStatusParameter.FIRMWARE_VALID) == 1);
	}

	private String GetTitle(eOptionCardSource Source)
	{
		return GetCard(Source).toString() + ", " + Source.mPortName + ", " + mStageBoxType.toString();
	}

	/**
	 * Any value other than 0, 1 or 2, negative ones included, reads as UNKNOWN.
	 */
	private static eTriState GetTriState(cOptionCardNetObject Port, eStatusParameter Parameter)
	{
		switch (Port.GetValue(Parameter))
		{
			case 0:		return eTriState.FALSE;
			case 1:		return eTriState.TRUE;
			case 2:		return eTriState.OFF;
			default:	return eTriState.UNKNOWN;
		}
	}

	/**
	 * Blank until the link has reported, red when down or counting many errors, amber with a
	 * few, green with none.
	 */
	private static eOptionCardErrorCountStatus GetErrorCountStatus(cOptionCardNetObject Port, eStatusParameter State, eStatusParameter Errors)
	{
		int LinkState	= Port.GetValue(State);
		int Count		= Port.GetValue(Errors);
		// Order matters: unreported, then down, then the count. State 1 with count 0 is green, 99
		// amber and 100 red. State 0 is red whatever the count, and any other non-negative state,
		// e.g. 2, counts as up.
		if (LinkState < 0)		return eOptionCardErrorCountStatus.OC_BLANK;
		if (LinkState == 0)		return eOptionCardErrorCountStatus.OC_RED;
		if (Count <= 0)			return eOptionCardErrorCountStatus.OC_GREEN;
		if (Count < ERROR_COUNT_RED)	return eOptionCardErrorCountStatus.OC_ORANGE;
		return eOptionCardErrorCountStatus.OC_RED;
	}
}
