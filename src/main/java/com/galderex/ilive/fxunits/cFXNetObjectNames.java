package com.galderex.ilive.fxunits;

/**
 * The names of the mix rack objects of the FX units. The units sit two to an FX rack, whose mixer
 * objects carry both units' values, the second unit's one parameter on from the first's.
 */
public class cFXNetObjectNames
{
	private cFXNetObjectNames()
	{
	}

	/** The return mixer of the FX rack that holds FX unit FXUnit (from 0). */
	public static String GetFXMixerNameByFXUnit(int FXUnit)
	{
		// There are two units to a rack and racks count from 1, so units 0 and 1 give "FX Rack 01
		// Mixer" and unit 5 gives "FX Rack 03 Mixer".
		return String.format("FX Rack %02d Mixer", FXUnit / 2 + 1);
	}

	/** The send mixer of the FX rack that holds FX unit FXUnit (from 0). */
	public static String GetFXSendMixerNameByFXUnit(int FXUnit)
	{
		return String.format("FX Rack %02d Send Mixer", FXUnit / 2 + 1);
	}

	/** The object that runs FX unit FXUnit's program: its type, name, engine and parameters. */
	public static String GetFXManagerNameByFXUnit(int FXUnit)
	{
		// There is one manager per unit, counting from 1, so unit 0 gives "FX Manager 01".
		return String.format("FX Manager %02d", FXUnit + 1);
	}
}
