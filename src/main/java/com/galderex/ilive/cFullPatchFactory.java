/*
 * Builds, for each known unit, a patch that lists every scene object as an empty record, paired
 * with that unit's patch intermediate. The unit list starts from the live manager's DL5000 object
 * (when there is one) and its stage boxes, and SlaveUnitAdded and SlaveUnitRemoved keep it up to
 * date. BuildFullPatches walks that list, and Records turns one unit into records by formatting
 * the name templates below with channel, mix and return numbers. Only stage boxes get records, and
 * a slave stage box stops after its inputs and input delay.
 */
package com.galderex.ilive;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Lists, for each unit, every object that a scene can hold, as a patch of empty records (the
 * "full patch") that the tree parsers show as what can be added to a scene. A mix rack holds the
 * processing of its 64 inputs and the input delays; the master mix rack also holds the processing
 * of the mixes of the mix configuration, the FX returns and the mixing objects shared by all
 * channels. The objects are named as the mixer names them.
 */
public class cFullPatchFactory
{
	/**
	 * One unit's full patch.
	 */
	public static class cFullPatchAndIntermediateWrapper
	{
		/**
		 * The patch made from Records, and the unit's intermediate as found by the patch
		 * intermediate manager.
		 */
		public final cPatch mFullPatch;
		public final cPatchIntermediate mPatchIntermediate;

		public cFullPatchAndIntermediateWrapper(cPatch FullPatch, cPatchIntermediate PatchIntermediate)
		{
			mFullPatch = FullPatch;
			mPatchIntermediate = PatchIntermediate;
		}
	}

	/**
	 * Each template is formatted with the one-based input channel, and %02d gives two digits:
	 * channel 7 gives "Gate, Input Channel 07".
	 */
	private static final String[] INPUT_OBJECTS = { "Highpass Filter Input Channel %02d", "Gate, Input Channel %02d", "SCF Gate, Input Channel %02d",
			"Gate side chain source, Input Channel %02d", "Parametric EQ, Input Channel %02d", "Compressor, Input Channel %02d", "SCF Comp, Input Channel %02d",
			"Compressor side chain source, Input Channel %02d", "Limiter DeEss, Input Channel %02d", "SCF Lim DeEss, Input Channel %02d",
			"Insert, Input Channel %02d", "Direct Output, Input Channel %02d", "Digital Attenuator Input Channel %02d" };
	private static final String STEREO_IMAGE_OBJECT = "Stereo Image Input Channel %02d";
	/**
	 * These take the strip type's name, the one-based strip number and a side suffix, which is
	 * "Left" or "Right" for a stereo mix and empty for a mono one.
	 */
	private static final String[] MIX_OBJECTS = { "Parametric EQ, %s Channel %02d %s", "Graphic EQ, %s Channel %02d %s", "Compressor, %s Channel %02d %s",
			"SCF Comp, %s Channel %02d %s", "Limiter, %s Channel %02d %s", "SCF Limiter %s Channel %02d %s", "Digital Attenuator, %s Channel %02d %s" };
	private static final String[] FX_RETURN_OBJECTS = { "Parametric EQ, FX Return %02d" };
	private static final String[] SHARED_OBJECTS = { "Input Matrix", "Mix Matrix", "DCA Levels and Mutes", "Monitor Mixer", "Global Direct Outputs",
			"Main PAFL Gains" };
	private static final int NUMBER_OF_FX_UNITS = 8;

	private final iLiveManager<?> mLiveManager;
	/**
	 * The units that patches are built for, in the order BuildFullPatches returns them;
	 * SlaveUnitAdded does not add a stage box that is already listed.
	 */
	private final ArrayList<cUnitDiscoveryObjectBase> mUnits = new ArrayList<cUnitDiscoveryObjectBase>();

	public cFullPatchFactory(iLiveManager<?> LiveManager)
	{
		mLiveManager = LiveManager;
		if (LiveManager.GetDL5000DiscoveryObject() != null)
		{
			mUnits.add(LiveManager.GetDL5000DiscoveryObject());
		}
		mUnits.addAll(LiveManager.GetArrayListStageBoxDiscoveryObjects());
	}

	public void SlaveUnitAdded(cStageBoxDiscoveryObject StageBox)
	{
		if (!mUnits.contains(StageBox))
		{
			mUnits.add(StageBox);
		}
	}

	public void SlaveUnitRemoved(cStageBoxDiscoveryObject StageBox)
	{
		mUnits.remove(StageBox);
	}

	/**
	 * @return a full patch for each unit whose patch manager the system has
	 */
	public Vector<cFullPatchAndIntermediateWrapper> BuildFullPatches()
	{
		Vector<cFullPatchAndIntermediateWrapper> FullPatches = new Vector<cFullPatchAndIntermediateWrapper>();
		cPatchIntermediateManager Manager = mLiveManager.GetPatchIntermediateManager();
		for (cUnitDiscoveryObjectBase Unit : mUnits)
		{
			// With no manager nothing is found, so the result is empty; units without an
			// intermediate are skipped.
			cPatchIntermediate PatchIntermediate = Manager == null ? null : Manager.FindPatchIntermediate(Unit);
			if (PatchIntermediate != null)
			{
				FullPatches.add(new cFullPatchAndIntermediateWrapper(cPatch.FromRecords(Records(Unit)), PatchIntermediate));
			}
		}
		return FullPatches;
	}

	private ArrayList<int[]> Records(cUnitDiscoveryObjectBase Unit)
	{
		ArrayList<int[]> Records = new ArrayList<int[]>();
		// Units other than stage boxes give no records, so their full patch holds no objects.
		if (!(Unit instanceof cStageBoxDiscoveryObject))
		{
			return Records;
		}
		cStageBoxDiscoveryObject StageBox = (cStageBoxDiscoveryObject)Unit;
		cInputConfigurationSettings InputSettings = mLiveManager.GetInputConfigurationSettingsForAllInputChannels();
		for (int Channel = 1; Channel <= 64; Channel++)
		{
			for (String Object : INPUT_OBJECTS)
			{
				Add(Records, String.format(Object, Channel));
			}
			// This indexes the channel across all stage boxes: slave 1, channel 1 gives 64 * 1 + 0
			// = 64. Only even indexes (odd local channels) are tested, so only odd-numbered
			// channels can get a stereo image object.
			int Global = 64 * StageBox.GetSlaveNumber() + Channel - 1;
			if (InputSettings != null && Global % 2 == 0 && InputSettings.mIPStereoConfigurationData.isChannelStereo(Global))
			{
				Add(Records, String.format(STEREO_IMAGE_OBJECT, Channel));
			}
		}
		Add(Records, cTreePatchParserBase.INPUT_DELAY_OBJECT);
		// A slave stage box holds only its inputs and input delay; mixes, FX and shared objects
		// are listed for the master only.
		if (StageBox.GetSlaveStageBox())
		{
			return Records;
		}
		cMixConfigurationSettings MixConfiguration = StageBox.GetMixConfiguration();
		if (MixConfiguration != null)
		{
			// Holds the keys of type name plus zero-based number already listed, so outputs that
			// map to the same strip give its objects once; Number + 1 makes the name one-based.
			ArrayList<String> Done = new ArrayList<String>();
			for (int Output = 0; Output < MixConfiguration.GetNumberOfActualMixOutputChannels(); Output++)
			{
				cMixConfigurationSettings.eChannelStripType Type = MixConfiguration.GetChannelStripTypeFromMixOutputNumber(Output);
				int Number = MixConfiguration.GetChannelStripTypeNumberFromMixOutputNumber(Output);
				if (Type == null || Done.contains(Type.name + Number))
				{
					continue;
				}
				Done.add(Type.name + Number);
				boolean Stereo = MixConfiguration.IsMixOutputChannelStereo(Output);
				for (String Object : MIX_OBJECTS)
				{
					if (Stereo)
					{
						Add(Records, String.format(Object, Type.name, Number + 1, "Left"));
						Add(Records, String.format(Object, Type.name, Number + 1, "Right"));
					}
					else
					{
						Add(Records, String.format(Object, Type.name, Number + 1, ""));
					}
				}
			}
			Add(Records, cTreePatchParserBase.MIX_DELAY_OBJECT);
		}
		// FX return EQs run from 1 to the FX return strip type's maximum size, followed by the
		// eight dynamic FX units.
		for (int Return = 1; Return <= cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.MaximumSize; Return++)
		{
			for (String Object : FX_RETURN_OBJECTS)
			{
				Add(Records, String.format(Object, Return));
			}
		}
		for (int FXUnit = 1; FXUnit <= NUMBER_OF_FX_UNITS; FXUnit++)
		{
			Add(Records, String.format("Dynamic FX %02d", FXUnit));
		}
		for (String Object : SHARED_OBJECTS)
		{
			Add(Records, Object);
		}
		return Records;
	}

	/**
	 * Each record gets its own new cPatchFlags.
	 */
	private static void Add(ArrayList<int[]> Records, String ObjectName)
	{
		Records.add(cPatch.MakeRecord(ObjectName, new cPatchFlags()));
	}
}
