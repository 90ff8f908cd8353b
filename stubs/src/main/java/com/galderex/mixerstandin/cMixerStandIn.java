/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * program runs one network node on this machine that answers for the units, so that the editor's
 * own code runs against it.
 */
package com.galderex.mixerstandin;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cBankSwitcherMess;
import com.galderex.ilive.cDRIdBaseMess;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cNetObjectNames;
import com.galderex.ilive.cPatchIntermediate;
import com.galderex.ilive.cPatchIntermediateManager;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.cPatchNameDescriptionManagerNetObject;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cSPIConfigBean;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVersion;
import com.galderex.ilive.ciDRLiveMeteringRepeater;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilivesystemmanager.cNetworkConnectionDetailsBean;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The mixer stand-in: a unit node (it listens on the network layer's port) that makes an object
 * for any name it is asked for (see cStandInObject). The units it answers for are given as the
 * values of their identification objects ("DR Box Identification" for the mix rack, "DL Surface
 * Identification" for the surface, "SBC Identification" for the touch screen), made from a
 * hardware configuration; the units' patch managers hold scenes (cStandInPatchManager). One node
 * answers for all units, so the editor reaches each of them at the address of this machine.
 * The mix rack's metering object streams a steady test level on every meter (cStandInMetering);
 * the channels' mixer objects move the channels' gangs and are muted by their DCAs (cStandInChannel,
 * cStandInDCAs). The scenes' order and
 * names are held by the patch order manager (cStandInPatchOrderManager) and the scene names'
 * holder (cStandInPatchNames); an intermediate is the object it stands for (IntermediateFor).
 * An FX unit's FX manager runs the program its state starts with (cStandInFXManager).
 * The channel mapper's talk status follows its talk switch (cStandInChannelMapper), and the
 * surface's user keys mute the channels they are set to (cStandInSoftKeys).
 */
public class cMixerStandIn
{
	/**
	 * One unit: the name of its identification object and the values that object holds, and the
	 * values some of its other objects start with.
	 */
	public static final class cUnit
	{
		final String mIdentificationName;
		final Map<Integer, byte[]> mValues = new HashMap<Integer, byte[]>();
		/** The values the unit's other objects start with, by object name. */
		final Map<String, Map<Integer, byte[]>> mObjectValues = new HashMap<String, Map<Integer, byte[]>>();

		cUnit(String IdentificationName, ciLiveIdentity.eDRBoxType Type, String Name)
		{
			mIdentificationName = IdentificationName;
			mValues.put(cDiscoveryObjectBase.BOX_IDENTIFICATION, Text(cVersion.VERSION_STRING));
			mValues.put(cDiscoveryObjectBase.BOX_TYPE, Bytes(Type.ordinal() >> 8, Type.ordinal()));
			mValues.put(cDiscoveryObjectBase.UNIT_NAME, Text(Name));
			// network settings: DHCP, no static addresses, no domain name
			byte[] Network = new byte[18];
			Network[0] = 1;
			mValues.put(cDiscoveryObjectBase.NETWORK_SETTINGS, Network);
		}
	}

	private final iTraceManager mTraceManager;
	private final Map<String, Map<Integer, byte[]>> mUnits = new HashMap<String, Map<Integer, byte[]>>();
	private final ConcurrentHashMap<String, cStandInObject> mObjects = new ConcurrentHashMap<String, cStandInObject>();
	private final cAHNet mAHNet;
	private cStandInUpdateServer mUpdateServer;
	/** The level the metering object sends for a meter that holds none of its own, 1/256 dB. */
	private volatile int mMeterLevel = DEFAULT_METER_LEVEL;

	/** The test level the meters get when none is given: -18 dB. */
	public static final int DEFAULT_METER_LEVEL = -18 * 256;

	/**
	 * Starts the node; it answers at once.
	 * @param MulticastGroup the group on which the node answers find-me enquiries, null for none
	 */
	public cMixerStandIn(iTraceManager TraceManager, String MulticastGroup, cUnit... Units)
	{
		mTraceManager = TraceManager;
		for (cUnit Unit : Units)
		{
			mUnits.put(Unit.mIdentificationName, Unit.mValues);
			mUnits.putAll(Unit.mObjectValues);
		}
		mAHNet = new cAHNet(null, null, true, MulticastGroup, TraceManager)
		{
			@Override
			protected cNetObject ObjectNotFound(String ObjectName)
			{
				return MakeObject(this, ObjectName);
			}
		};
		mAHNet.GetTickThread().start();
	}

	/** @return the test level of the meters, in 1/256 dB */
	public int GetMeterLevel()
	{
		return mMeterLevel;
	}

	/** Sets the test level of the meters, in 1/256 dB (ciDRLiveMeteringRepeater.NO_LEVEL for none). */
	public void SetMeterLevel(int Level)
	{
		mMeterLevel = Level;
	}

	/** Stops the node: its connections close and its objects go. */
	public void Destruct()
	{
		mAHNet.Destruct();
		if (mUpdateServer != null)
		{
			mUpdateServer.Stop();
		}
	}

	/** A unit has been reset for a code update: waits for its firmware, unless already waiting. */
	synchronized void AwaitFirmware()
	{
		if (mUpdateServer == null || !mUpdateServer.IsListening())
		{
			try
			{
				mUpdateServer = new cStandInUpdateServer(mTraceManager);
			}
			catch (IOException Ex)
			{
				mTraceManager.TraceError("Mixer stand-in: cannot wait for firmware: " + Ex);
			}
		}
	}

	/** @return what waits (or waited last) for firmware, null when no unit was reset for a code update */
	public synchronized cStandInUpdateServer GetUpdateServer()
	{
		return mUpdateServer;
	}

	/** @return the object named ObjectName, made now when there is none */
	public cStandInObject GetObject(String ObjectName)
	{
		return MakeObject(mAHNet, ObjectName);
	}

	/** @return every object made so far */
	List<cStandInObject> GetObjects()
	{
		return new ArrayList<cStandInObject>(mObjects.values());
	}

	private cStandInObject MakeObject(cAHNet AHNet, String ObjectName)
	{
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			synchronized (mObjects)
			{
				ObjectName = IntermediateFor(ObjectName);
				cStandInObject Object = mObjects.get(ObjectName);
				if (Object != null)
				{
					return Object;
				}
				Map<Integer, byte[]> Values = mUnits.getOrDefault(ObjectName, new HashMap<Integer, byte[]>());
				if (ObjectName.endsWith(RS485_NAMING_MANAGER))
				{
					Values = NoRS485Names();
				}
				else if (RS485_DEVICE.matcher(ObjectName).matches() || ObjectName.equals(SURFACE_SOFT_KEYS))
				{
					Values = UnusedSoftControls();
				}
				if (ObjectName.equals(cPatchIntermediateManager.STAGE_BOX_PATCH_MANAGER) || ObjectName.equals(cPatchIntermediateManager.SURFACE_PATCH_MANAGER))
				{
					Object = new cStandInPatchManager(AHNet, ObjectName, this, mTraceManager);
				}
				else if (ObjectName.equals(cPatchNameDescriptionManagerNetObject.OBJECT_NAME))
				{
					Object = new cStandInPatchNames(AHNet, ObjectName, mTraceManager);
				}
				else if (ObjectName.equals(cStandInPatchOrderManager.NAME))
				{
					Object = new cStandInPatchOrderManager(AHNet, ObjectName, this, mTraceManager);
				}
				else if (ObjectName.equals(ciDRLiveMeteringRepeater.METERING_OBJECT))
				{
					Object = new cStandInMetering(AHNet, ObjectName, this, mTraceManager);
				}
				else if (cStandInChannel.MIXER_NAME.matcher(ObjectName).matches())
				{
					Object = new cStandInChannel(AHNet, ObjectName, Values, this, mTraceManager);
				}
				else if (ObjectName.equals(cStandInChannel.DCA_OBJECT))
				{
					Object = new cStandInDCAs(AHNet, ObjectName, Values, this, mTraceManager);
				}
				else if (cStandInFXManager.NAME.matcher(ObjectName).matches())
				{
					Object = new cStandInFXManager(AHNet, ObjectName, Values, mTraceManager);
				}
				else if (ObjectName.equals(cStandInChannelMapper.NAME))
				{
					Object = new cStandInChannelMapper(AHNet, ObjectName, Values, mTraceManager);
				}
				else if (ObjectName.equals(SURFACE_SOFT_KEYS))
				{
					Object = new cStandInSoftKeys(AHNet, ObjectName, Values, this, mTraceManager);
				}
				else if (cStandInSoftKeys.USER_KEY.matcher(ObjectName).matches())
				{
					Object = new cStandInSoftKeys.cUserKey(AHNet, ObjectName, Values, this, mTraceManager);
				}
				else if (ObjectName.equals(cNetObjectNames.SBC_ID_NAME))
				{
					Object = new cStandInTouchScreen(AHNet, ObjectName, Values, this, mTraceManager);
				}
				else if (ObjectName.equals(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION) || ObjectName.equals(cUnitDiscoveryObjectBase.DL_SURFACE_IDENTIFICATION))
				{
					Object = new cStandInIdentification(AHNet, ObjectName, Values, this, mTraceManager);
				}
				else
				{
					Object = new cStandInObject(AHNet, ObjectName, Values, ObjectName.equals(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION)
							|| ObjectName.equals(cUnitDiscoveryObjectBase.DL_SURFACE_IDENTIFICATION), mTraceManager);
				}
				mObjects.put(ObjectName, Object);
				return Object;
			}
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}

	/**
	 * The editor's controls reach a processing object through an intermediate: "NAME -
	 * Intermediate" stands for the object NAME, and "PROCESSING, Mix Channel NN - Intermediate" (NN
	 * the mix output, from 1) for the object of the strip on that output as the mix rack's mix
	 * configuration gives it ("PROCESSING, Mono Group Channel 02 ", "... Stereo Aux Channel 01
	 * Left"). The stand-in keeps one object for both names, so scenes, libraries and copy and paste
	 * of the object reach the controls.
	 * @return the name of the object ObjectName stands for, ObjectName when it is no intermediate
	 */
	private String IntermediateFor(String ObjectName)
	{
		Matcher Mix = MIX_INTERMEDIATE.matcher(ObjectName);
		if (Mix.matches())
		{
			cStandInObject Identification = mObjects.get(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION);
			byte[] Value = Identification != null ? Identification.GetValue(cDRIdBaseMess.MIX_CONFIGURATION, 0)
					: mUnits.getOrDefault(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION, new HashMap<Integer, byte[]>()).get(cDRIdBaseMess.MIX_CONFIGURATION);
			int Output = Integer.parseInt(Mix.group(2)) - 1;
			if (Value != null && Value.length >= cMixConfigurationSettings.MESSAGE_LENGTH && (Value[6] & 0xFF) < cMixConfigurationSettings.eMainMixMode.values().length)
			{
				cMixConfigurationSettings Mixes = new cMixConfigurationSettings(null, Value[0] & 0xFF, Value[1] & 0xFF, Value[2] & 0xFF, Value[3] & 0xFF, Value[4] & 0xFF,
						Value[5] & 0xFF, cMixConfigurationSettings.eMainMixMode.values()[Value[6] & 0xFF], Value[7] & 0xFF, Value[8] & 0xFF, Value[9] != 0, Value[10] != 0,
						Value[11] != 0, Value[12] != 0, mTraceManager);
				if (Mixes.GetChannelStripTypeFromMixOutputNumber(Output) != cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL)
				{
					cMixConfigurationSettings.eChannelStripType Type = Mixes.GetChannelStripTypeFromMixOutputNumber(Output);
					int Number = Mixes.GetChannelStripTypeNumberFromMixOutputNumber(Output);
					String Side = !Mixes.IsMixOutputChannelStereo(Output) ? "" : Output == Mixes.GetOutputNumberForMixStripByType(Type, Number) ? "Left" : "Right";
					return String.format("%s, %s Channel %02d %s", Mix.group(1), Type.name, Number + 1, Side);
				}
			}
		}
		return ObjectName.endsWith(INTERMEDIATE) ? ObjectName.substring(0, ObjectName.length() - INTERMEDIATE.length()) : ObjectName;
	}

	private static final String INTERMEDIATE = " - Intermediate";
	private static final Pattern MIX_INTERMEDIATE = Pattern.compile("^(.*?),? Mix Channel (\\d+) - Intermediate$");

	/** The end of the name of a unit's RS485 device naming manager (see cRS485NamingIntermediate). */
	private static final String RS485_NAMING_MANAGER = " RS485 Naming Manager";

	/**
	 * @return the values of a naming manager of a unit whose RS485 devices have not been named:
	 *         for each device type (parameter 32768 on) 8 branches of 15 empty names of 17 bytes
	 */
	private static Map<Integer, byte[]> NoRS485Names()
	{
		Map<Integer, byte[]> Values = new HashMap<Integer, byte[]>();
		for (int Type = 0; Type <= cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL11.ordinal(); Type++)
		{
			Values.put(32768 + Type, new byte[8 * 15 * 17]);
		}
		return Values;
	}

	/** The object of an RS485 device of a unit (see cRS485DeviceBrowser.cRS485Record.mObjectName). */
	private static final Pattern RS485_DEVICE = Pattern.compile("(Stagebox|DLSurface) RS485 .+ Branch \\d+ Device \\d+");
	/** The object of the surface's soft keys. */
	static final String SURFACE_SOFT_KEYS = "SurfaceSoftControlNetObject";

	/**
	 * @return the values of the object of an RS485 device (or of the surface's soft keys) whose
	 *         controls have not been set up: each control's setting (see cRS485Intermediate, a run
	 *         of 32 parameters per kind of control from 32768) of the first assignment type, with
	 *         no data
	 */
	private static Map<Integer, byte[]> UnusedSoftControls()
	{
		Map<Integer, byte[]> Values = new HashMap<Integer, byte[]>();
		for (int Parameter = 32768; Parameter < 32768 + 4 * 32; Parameter++)
		{
			Values.put(Parameter, new byte[cSoftSwitchSetting.NUMBER_OF_ACCESS_BYTES]);
		}
		return Values;
	}

	// The units ///////////////////////////////////////////////////////////////////////////////

	/**
	 * A mix rack, the master of its system with no units linked to it, its scenes in their own
	 * order.
	 * @param MixConfiguration the cMixConfigurationSettings.MESSAGE_LENGTH values of its mix
	 *            configuration, in message order
	 */
	public static cUnit MixRack(ciLiveIdentity.eDRBoxType Type, cSPIConfigBean Hardware, String Name, int[] MixConfiguration)
	{
		cUnit Unit = new cUnit(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION, Type, Name);
		Unit.mValues.put(cDRIdBaseMess.HARDWARE, Hardware(Hardware));
		Unit.mValues.put(cDRIdBaseMess.POSITION, Bytes(ciLiveIdentity.eMultiBoxMixRackType.MASTER.ordinal(), 0));
		// talkback assigned to none of the 32 mixes
		Map<Integer, byte[]> ChannelMapper = Unit.mObjectValues.computeIfAbsent(cStandInChannelMapper.NAME, Object -> new HashMap<Integer, byte[]>());
		for (int Mix = 0; Mix < 32; Mix++)
		{
			ChannelMapper.put(32823 + Mix, new byte[1]);
		}
		// the delays shown in milliseconds (units 0, see cUnitsAndTempNetObjectMess)
		for (String Delay : new String[] {"Input Delay", "Mix Delay", "PFL Delay"})
		{
			Unit.mObjectValues.computeIfAbsent(Delay, Object -> new HashMap<Integer, byte[]>()).put(32768, new byte[1]);
		}
		byte[] Configuration = new byte[cMixConfigurationSettings.MESSAGE_LENGTH];
		for (int i = 0; i < Configuration.length; i++)
		{
			Configuration[i] = (byte)MixConfiguration[i];
		}
		Unit.mValues.put(cDRIdBaseMess.MIX_CONFIGURATION, Configuration);
		ByteArrayOutputStream Order = new ByteArrayOutputStream();
		Word(Order, cPatchIntermediate.NUMBER_OF_PATCHES);
		for (int Patch = 0; Patch < cPatchIntermediate.NUMBER_OF_PATCHES; Patch++)
		{
			Word(Order, Patch);
		}
		Unit.mValues.put(cDRIdBaseMess.PATCH_ORDER, Order.toByteArray());
		return Unit;
	}

	/**
	 * A surface.
	 * @param MixRackName the name or address of the mix rack it works with
	 */
	public static cUnit Surface(ciLiveIdentity.eDRBoxType Type, cSPIConfigBean Hardware, String Name, String MixRackName)
	{
		cUnit Unit = new cUnit(cUnitDiscoveryObjectBase.DL_SURFACE_IDENTIFICATION, Type, Name);
		// the surface's settings as a new surface has them, all off: bank linking, LCD updates,
		// talkback latching and the alternative view's options
		Unit.mValues.put(0x8007, new byte[1]);
		Unit.mValues.put(0x8008, new byte[1]);
		Map<Integer, byte[]> BankSwitcher = new HashMap<Integer, byte[]>();
		for (int Parameter : new int[] { 0x8000, 0x800B, 0x800C, 0x800D, 0x800E })
		{
			BankSwitcher.put(Parameter, new byte[1]);
		}
		Unit.mObjectValues.put("Bank Switcher Manager", BankSwitcher);
		Unit.mValues.put(cDRIdBaseMess.HARDWARE, Hardware(Hardware));
		Unit.mValues.put(cDRIdBaseMess.STAGE_BOX_NAME, Text(MixRackName));
		Unit.mValues.put(cDRIdBaseMess.BANK_STRIPS, BankStrips());
		return Unit;
	}

	/** Layers of the surface's fader banks, and strips a layer of a bank. */
	private static final int BANK_LAYERS = 4, BANK_LAYER_STRIPS = 8;

	/**
	 * @return the strips of the surface's banks (cDRIdBaseMess.BANK_STRIPS) as a new surface has
	 *         them: every bank BANK_LAYERS layers of BANK_LAYER_STRIPS strips, filled layer by
	 *         layer, bank by bank with the mix rack's inputs, then the DCAs, then unused strips;
	 *         BYTE layers, BYTE banks, and for each bank BYTE strips and for each strip BYTE type
	 *         (an eChannelStripType ordinal) and BYTE number
	 */
	private static byte[] BankStrips()
	{
		int Banks = cBankSwitcherMess.eBank.values().length;
		ByteArrayOutputStream Bytes = new ByteArrayOutputStream();
		Bytes.write(BANK_LAYERS);
		Bytes.write(Banks);
		int Strip = 0;
		for (int Bank = 0; Bank < Banks; Bank++)
		{
			Bytes.write(BANK_LAYERS * BANK_LAYER_STRIPS);
			for (int i = 0; i < BANK_LAYERS * BANK_LAYER_STRIPS; i++, Strip++)
			{
				int DCA = Strip - cStageBoxDiscoveryObject.NUMBER_OF_INPUT_CHANNELS;
				eChannelStripType Type = DCA < 0 ? eChannelStripType.INPUT_CHANNEL
						: DCA < eChannelStripType.DCA_CHANNEL.MaximumSize ? eChannelStripType.DCA_CHANNEL : eChannelStripType.UNUSED_CHANNEL;
				Bytes.write(Type.ordinal());
				Bytes.write(DCA < 0 ? Strip : Type == eChannelStripType.DCA_CHANNEL ? DCA : 0);
			}
		}
		return Bytes.toByteArray();
	}

	/**
	 * A touch screen.
	 * @param MulticastGroup the dotted multicast group it reports
	 */
	public static cUnit TouchScreen(ciLiveIdentity.eDRBoxType Type, String Name, String MulticastGroup) throws IOException
	{
		cUnit Unit = new cUnit(cNetObjectNames.SBC_ID_NAME, Type, Name);
		Unit.mValues.put(cDiscoveryObjectBase.MULTICAST_SETTINGS, InetAddress.getByName(MulticastGroup).getAddress());
		return Unit;
	}

	/** @return the hardware value (cDRIdBaseMess.HARDWARE) of Hardware: no failure */
	private static byte[] Hardware(cSPIConfigBean Hardware)
	{
		ByteArrayOutputStream Bytes = new ByteArrayOutputStream();
		Word(Bytes, Hardware.mCardIds.length);
		for (byte Card : Hardware.mCardIds)
		{
			Word(Bytes, Card & 0xFF);
		}
		Word(Bytes, Hardware.mOCAId);
		Word(Bytes, Hardware.mOCBId);
		Word(Bytes, Hardware.mRabId);
		Word(Bytes, Hardware.getDSPBoardId());
		Bytes.write(cDRIdBaseMess.eHardwareFailure.HW_FAIL_NONE.ordinal());
		return Bytes.toByteArray();
	}

	private static void Word(ByteArrayOutputStream Bytes, int Value)
	{
		Bytes.write(Value >> 8);
		Bytes.write(Value);
	}

	private static byte[] Bytes(int... Values)
	{
		byte[] Bytes = new byte[Values.length];
		for (int i = 0; i < Values.length; i++)
		{
			Bytes[i] = (byte)Values[i];
		}
		return Bytes;
	}

	/** @return Value one byte a character and a 0 byte */
	static byte[] Text(String Value)
	{
		byte[] Characters = Value.getBytes(StandardCharsets.ISO_8859_1);
		byte[] Bytes = new byte[Characters.length + 1];
		System.arraycopy(Characters, 0, Bytes, 0, Characters.length);
		return Bytes;
	}

	// Started by hand /////////////////////////////////////////////////////////////////////////

	/**
	 * Runs the stand-in until the process is ended. Each argument is a setting Key=Value or the
	 * path of a properties file of settings. The settings, each with its plain value when not
	 * given:
	 * <pre>
	 *   MixRack           the mix rack's type (an eDRBoxType name)    the editor's offline default
	 *   Surface           the surface's type                          the editor's offline default
	 *   TouchScreen       the touch screen's type                     the first touch screen type
	 *   MixRackName, SurfaceName, TouchScreenName                     the kind of unit
	 *   MixConfiguration  13 comma separated values, message order    all 0 (no mixes)
	 *   MulticastGroup    the group for find-me enquiries             the editor's default group
	 *   MeterLevel        the test level of every meter, in dB        -18 (-inf for none)
	 * </pre>
	 * The units' hardware is the default of their type, as the offline setup makes it. A setting
	 * "Value OBJECT NAME PARAMETER" (spaces in its key written "\ ") gives parameter PARAMETER
	 * of object OBJECT NAME the comma separated byte values of the setting, as a unit reporting
	 * it would (e.g. "Value\ Temperature\ 32768=45").
	 */
	public static void main(String[] Args) throws IOException
	{
		Properties Settings = new Properties();
		for (String Argument : Args)
		{
			int Equals = Argument.indexOf('=');
			if (Equals > 0)
			{
				Settings.setProperty(Argument.substring(0, Equals).trim(), Argument.substring(Equals + 1).trim());
			}
			else
			{
				try (Reader File = new FileReader(Argument))
				{
					Settings.load(File);
				}
			}
		}
		cNetworkConnectionDetailsBean Defaults = new cNetworkConnectionDetailsBean();
		ciLiveIdentity.eDRBoxType MixRack = ciLiveIdentity.eDRBoxType.valueOf(Settings.getProperty("MixRack", Defaults.getStageBoxType().name()));
		ciLiveIdentity.eDRBoxType Surface = ciLiveIdentity.eDRBoxType.valueOf(Settings.getProperty("Surface", Defaults.getSurfaceType().name()));
		ciLiveIdentity.eDRBoxType TouchScreen = ciLiveIdentity.eDRBoxType.valueOf(Settings.getProperty("TouchScreen", ciLiveIdentity.eDRBoxType.DRBOX_TYPE_AAEON_1Ghz.name()));
		String MixRackName = Settings.getProperty("MixRackName", MixRack.GetSubTypeString());
		String MulticastGroup = Settings.getProperty("MulticastGroup", Defaults.getMulticastGroupIPAddress());
		int[] MixConfiguration = new int[cMixConfigurationSettings.MESSAGE_LENGTH];
		String[] Values = Settings.getProperty("MixConfiguration", "").split(",");
		for (int i = 0; i < MixConfiguration.length && i < Values.length; i++)
		{
			MixConfiguration[i] = Values[i].trim().isEmpty() ? 0 : Integer.parseInt(Values[i].trim());
		}

		iTraceManager TraceManager = new iTraceManager()
		{
			public void Trace(String Message)
			{
				System.out.println(Message);
			}

			public void TraceError(String Message)
			{
				System.out.println("ERROR " + Message);
			}

			public void FlushTraceBuffer()
			{
			}

			public void FlushTraceErrorBuffer()
			{
			}
		};
		String MeterLevel = Settings.getProperty("MeterLevel", "-18").trim();
		cMixerStandIn StandIn = new cMixerStandIn(TraceManager, MulticastGroup,
				MixRack(MixRack, new cSPIConfigBean(MixRack), MixRackName, MixConfiguration),
				Surface(Surface, new cSPIConfigBean(Surface), Settings.getProperty("SurfaceName", Surface.GetSubTypeString()), MixRackName),
				TouchScreen(TouchScreen, Settings.getProperty("TouchScreenName", TouchScreen.GetSubTypeString()), MulticastGroup));
		StandIn.SetMeterLevel(MeterLevel.equals("-inf") ? ciDRLiveMeteringRepeater.NO_LEVEL : (int)Math.round(Double.parseDouble(MeterLevel) * 256));
		for (String Key : Settings.stringPropertyNames())
		{
			int Space = Key.lastIndexOf(' ');
			if (Key.startsWith("Value ") && Space > 6)
			{
				String[] Bytes = Settings.getProperty(Key).split(",");
				byte[] Value = new byte[Bytes.length];
				for (int i = 0; i < Bytes.length; i++)
				{
					Value[i] = (byte)Integer.parseInt(Bytes[i].trim());
				}
				StandIn.GetObject(Key.substring(6, Space)).SetValue(Integer.parseInt(Key.substring(Space + 1)), Value);
			}
		}
		TraceManager.Trace("Mixer stand-in: " + MixRack + " \"" + MixRackName + "\", " + Surface + ", " + TouchScreen + " answering on this machine");
	}
}
