/*
 * Loads the FX windows' images as resources under "Images/", resolved relative to this class's
 * package, through cImageLoader with the caller's trace manager. Every getter loads its file again
 * on each call, and this class keeps no cache, so a caller that shows an image often should hold
 * on to it. The button getters pair a down and an up image into one cButtonImages. The rotary
 * getter wraps one buffered image in pot icons.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cTFTControllableAffinePotIcons;

import java.awt.Image;

/**
 * The FX windows' images: the FX unit thumbnails, the dynamic FX backgrounds, pointer and rotary,
 * and the return indication buttons.
 */
public class cFXImages
{
	/**
	 * The private constructor stops instances being made, since every member is static.
	 */
	private cFXImages()
	{
	}

	/**
	 * Name is relative to the Images folder, so "Thumbnails/SMR1.png" becomes
	 * "Images/Thumbnails/SMR1.png". What a missing file yields is left to cImageLoader.
	 */
	private static Image Load(String Name, iTraceManager TraceManager)
	{
		return cImageLoader.loadImage(cFXImages.class, "Images/" + Name, TraceManager);
	}

	/**
	 * Each thumbnail getter reads one file from the Thumbnails subfolder. The file names need not
	 * match the method names: the MultiBComp getters read MultiBandComp files.
	 */
	public static Image GetSMR1FXUnitThumbnail(iTraceManager TraceManager)
	{
		return Load("Thumbnails/SMR1.png", TraceManager);
	}

	public static Image GetDigitalDelayFXUnitThumbnail(iTraceManager TraceManager)
	{
		return Load("Thumbnails/DigitalDelay.png", TraceManager);
	}

	public static Image GetDigitalDelaySubTSFXUnitThumbnail(iTraceManager TraceManager)
	{
		return Load("Thumbnails/DigitalDelaySubTS.png", TraceManager);
	}

	public static Image GetModulatorFlangerFXUnitThumbnail(iTraceManager TraceManager)
	{
		return Load("Thumbnails/ModulatorFlanger.png", TraceManager);
	}

	public static Image GetModulatorChorusFXUnitThumbnail(iTraceManager TraceManager)
	{
		return Load("Thumbnails/ModulatorChorus.png", TraceManager);
	}

	public static Image GetModulatorDoublerFXUnitThumbnail(iTraceManager TraceManager)
	{
		return Load("Thumbnails/ModulatorDoubler.png", TraceManager);
	}

	public static Image GetModulatorSymphFXUnitThumbnail(iTraceManager TraceManager)
	{
		return Load("Thumbnails/ModulatorSymph.png", TraceManager);
	}

	public static Image GetModulatorPhaserFXUnitThumbnail(iTraceManager TraceManager)
	{
		return Load("Thumbnails/ModulatorPhaser.png", TraceManager);
	}

	public static Image GetSubHarmonicFXUnitThumbnail(iTraceManager TraceManager)
	{
		return Load("Thumbnails/SubHarmonic.png", TraceManager);
	}

	public static Image GetGatedVerbFXUnitThumbnail(iTraceManager TraceManager)
	{
		return Load("Thumbnails/GatedVerb.png", TraceManager);
	}

	public static Image GetSpeakerMatrixFXUnitThumbnail(iTraceManager TraceManager)
	{
		return Load("Thumbnails/SpeakerMatrix.png", TraceManager);
	}

	public static Image GetDynamicEQFXUnitThumbnail(iTraceManager TraceManager)
	{
		return Load("Thumbnails/DynamicEQ.png", TraceManager);
	}

	public static Image GetMultiBCompFourFXUnitThumbnail(iTraceManager TraceManager)
	{
		return Load("Thumbnails/MultiBandCompFour.png", TraceManager);
	}

	public static Image GetMultiBCompThreeFXUnitThumbnail(iTraceManager TraceManager)
	{
		return Load("Thumbnails/MultiBandCompThree.png", TraceManager);
	}

	/** The thumbnail of a unit with no program. */
	public static Image GetNullFXUnitThumbnail(iTraceManager TraceManager)
	{
		return Load("Thumbnails/Null.png", TraceManager);
	}

	/**
	 * The dynamic FX backgrounds and pointer come from the DynamicFX subfolder, which the rotary
	 * icons share.
	 */
	public static Image GetDynamicFXDuckBackground(iTraceManager TraceManager)
	{
		return Load("DynamicFX/DuckBackground.png", TraceManager);
	}

	public static Image GetDynamicFXGateBackground(iTraceManager TraceManager)
	{
		return Load("DynamicFX/GateBackground.png", TraceManager);
	}

	public static Image GetDynamicFXThresholdPointer(iTraceManager TraceManager)
	{
		return Load("DynamicFX/ThresholdPointer.png", TraceManager);
	}

	public static cTFTControllableAffinePotIcons GetDynFXAffineRotaryIcons(iTraceManager TraceManager)
	{
		// This goes through LoadBufferedImage instead of Load, so its path has to spell out the
		// "Images/" prefix itself. Keep that prefix in step with Load if the folder moves. The
		// nulls and the numbers 135 and 225 are passed to the pot icons as they stand.
		return new cTFTControllableAffinePotIcons(null, null, cImageLoader.LoadBufferedImage(cFXImages.class, "Images/DynamicFX/RotaryPointer.png", TraceManager), 135, 225);
	}

	/** The PEQ indication button while the return's PEQ is in. */
	public static cButtonImages GetBlankButtonActive(iTraceManager TraceManager)
	{
		// Each button getter passes the Down image first and the Up image second, loading both
		// files on every call.
		return new cButtonImages(Load("Buttons/BlankActiveDown.png", TraceManager), Load("Buttons/BlankActiveUp.png", TraceManager));
	}

	/** The PEQ indication button while the return's PEQ is out. */
	public static cButtonImages GetBlankButtonBypassed(iTraceManager TraceManager)
	{
		return new cButtonImages(Load("Buttons/BlankBypassedDown.png", TraceManager), Load("Buttons/BlankBypassedUp.png", TraceManager));
	}

	/** The dynamic FX indication button while the dynamic FX is in. */
	public static cButtonImages GetDynFXButtonActive(iTraceManager TraceManager)
	{
		// The dynamic FX buttons follow the same Down-then-Up order as the blank buttons, from the
		// Buttons subfolder.
		return new cButtonImages(Load("Buttons/DynFXActiveDown.png", TraceManager), Load("Buttons/DynFXActiveUp.png", TraceManager));
	}

	/** The dynamic FX indication button while the dynamic FX is out. */
	public static cButtonImages GetDynFXButtonBypassed(iTraceManager TraceManager)
	{
		return new cButtonImages(Load("Buttons/DynFXBypassedDown.png", TraceManager), Load("Buttons/DynFXBypassedUp.png", TraceManager));
	}
}
