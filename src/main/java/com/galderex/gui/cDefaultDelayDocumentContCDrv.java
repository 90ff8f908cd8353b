package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** Default document for numerical text field associated with an audio object */
public class cDefaultDelayDocumentContCDrv extends cDeltaDocumentContCDrvBase implements iUnitsListenerParent
{
    /**
     * Units a delay value can be shown in; the order of the last three matches the indices handled
     * by UnitsTypeChange (0 ms, 1 m, 2 ft).
     */
    public static enum eDelayUnits
    {
        ENUM_DELAYUNITS_UNDEFINED,
        ENUM_DELAYUNITS_MILLISECONDS,
        ENUM_DELAYUNITS_METERS,
        ENUM_DELAYUNITS_FEET,
        ENUM_DELAYUNITS_NUM_TYPES
    }

    /** The parent panel. */
    protected JPanel mParentPanel;

    /** Current delay units type */
    protected eDelayUnits mDelayUnits;

    /** Speed of sound in air */
    protected float mSpeedOfSoundInAir;

    /** An object that contains units types and temperature objects */
    protected cUnitsAndTempNetObject mUnitsAndTempNetObject;

    public cDefaultDelayDocumentContCDrv(JPanel Panel,                          // The parent panel
                                         cAHNet AHNet,                          // A reference to the pre-existing network
                                         String ObjectName,                     // The name of the delay audio object
                                         String UnitsName,                      // The name of the time units and internal temperature audio object
                                         int Minimum,                           // The hardware minimum (used to validate keyboard input)
                                         int Maximum,                           // The hardware maximum (used to validate keyboard input)
                                         iTraceManager TraceManager)            // Trace manager for debugging
    {
        // Call base class constructor
        super(AHNet, ObjectName, Minimum, Maximum, TraceManager);

        mParentPanel = Panel;
        // Until the units object reports a type, the raw sample count is shown with no suffix.
        mDelayUnits = eDelayUnits.ENUM_DELAYUNITS_UNDEFINED;

        // With no units name, no units or temperature updates arrive, so the units stay undefined
        // unless setInputDelayUnits is called and the speed of sound stays zero.
        if (UnitsName != null)
        {
            mUnitsAndTempNetObject = new cUnitsAndTempNetObject(AHNet, UnitsName, this, mTraceManager);
        }

        // Update the data model (I.E. display text) based on the current value.
        UpdateModel();
    }

    @Override
    public void Destruct()
    {
        // Unregister the units object before the base class drops the delay object, so no
        // callbacks reach a half torn down driver.
        if (mUnitsAndTempNetObject != null)
        {
            mUnitsAndTempNetObject.Unregister();
            mUnitsAndTempNetObject = null;
        }

        super.Destruct();
    }

    public void setInputDelayUnits(eDelayUnits NewDelayUnits)
    {
        mDelayUnits = NewDelayUnits;

        // Update the data model (I.E. display text) based on the current units type.
        UpdateModel();
    }

    /**
     * Builds the display text from the value and unit suffix, then replaces the whole document
     * text on the Swing thread.
     */
    @Override
    protected void UpdateModel()
    {
        final String text;

        switch (mDelayUnits)
        {
        case ENUM_DELAYUNITS_UNDEFINED:
            text = GetValueAsString();
            break;
        case ENUM_DELAYUNITS_MILLISECONDS:
            text = GetValueAsString() + " ms";
            break;
        case ENUM_DELAYUNITS_METERS:
            text = GetValueAsString() + " m";
            break;
        case ENUM_DELAYUNITS_FEET:
            text = GetValueAsString() + " ft";
            break;
        // NUM_TYPES is only a count and never a real unit, so it shows as undefined.
        case ENUM_DELAYUNITS_NUM_TYPES:
            text = "Undefined";
            break;
        default:
            text = "Undefined";
            break;
        }

        // Update the Swing model on the EDT
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    // Replaces the whole text; a BadLocationException here leaves the old text in
                    // place.
                    replace(0, getLength(), text, null);
                }
                catch (Exception e)
                {
                    // Display update failures are ignored.
                }
            }
        });
    }

    /** Gets the current delay value as a string descriptor based on the current units type. */
    public String GetValueAsString()
    {
        String ValueString = "";
        // mValue is a sample count at 48 samples per millisecond.
        float Delay = mValue;

        switch (mDelayUnits)
        {
        case ENUM_DELAYUNITS_UNDEFINED:
            ValueString = String.format("%d", mValue);
            break;
        case ENUM_DELAYUNITS_MILLISECONDS:
            // Zero is shown as 0.00 rather than -0.01, because the half-hundredth offset is only
            // subtracted from positive values.
            if (Delay > 0.0f)
            {
                // The 0.005 offset undoes the rounding added in SetDelayFromDouble, e.g. 4800
                // samples gives 99.995, shown as "100.00".
                Delay = Delay / 48.0f - 0.005f;
            }
            ValueString = String.format("%.2f", Delay);
            break;
        case ENUM_DELAYUNITS_METERS:
            if (Delay > 0.0f)
            {
                // Samples over 48000 give seconds, times the speed of sound gives metres; e.g.
                // 48000 samples at 343 m/s shows 343.00 m less the offset.
                Delay = Delay / 48000.0f * mSpeedOfSoundInAir - 0.005f;
            }
            ValueString = String.format("%.2f", Delay);
            break;
        case ENUM_DELAYUNITS_FEET:
            if (Delay > 0.0f)
            {
                // 14630.4 is 48000 times 0.3048, the metres per foot, so this gives feet when the
                // speed of sound is in metres per second.
                Delay = Delay / 14630.4f * mSpeedOfSoundInAir - 0.005f;
            }
            ValueString = String.format("%.2f", Delay);
            break;
        default:
            ValueString = "";
            break;
        }

        return ValueString;
    }

    /** Sets the value using the double provided, which must account for the current units type. */
    public void SetDelayFromDouble(double Value)
    {
        /*
         * Converts Value provided in units (mDelayUnits) to an integer for the Rio. 1ms = 48 samples. 1m =
         * 48000/speedofsound samples.
         */
        int ConvertedValue = mMinimum;

        // Reverses GetValueAsString; undefined units leave the value at mMinimum, and setValue
        // clamps any result to the range.
        switch (mDelayUnits)
        {
        case ENUM_DELAYUNITS_MILLISECONDS:
            // Adding 0.005 before truncation rounds up slightly, e.g. 100.00 ms gives (100.005 *
            // 48) = 4800 samples.
            ConvertedValue = (int)((Value + 0.005f) * 48.0f);
            break;
        case ENUM_DELAYUNITS_METERS:
            // A zero speed of sound, before any temperature arrives, divides to infinity and the
            // int cast saturates to Integer.MAX_VALUE, which setValue clamps to mMaximum.
            ConvertedValue = (int)(((Value + 0.005f) / mSpeedOfSoundInAir) * 48000.0f);
            break;
        case ENUM_DELAYUNITS_FEET:
            ConvertedValue = (int)(((Value + 0.005f) / mSpeedOfSoundInAir) * 14630.4f);
            break;
        default:
            break;
        }

        // Now write this value to the Rio
        setValue(ConvertedValue);
    }

    /**
     * TempValue is centred on 32768 with 256 steps per degree, e.g. 32768 + 20*256 = 37888 gives
     * 20 C and about 343.2 m/s.
     */
    @Override
    public void TemperatureChange(int TempValue)
    {
        // Calculate Celsius from TempValue
        float CelsiusTemperature = (float)((TempValue-32768) / 256.0); // Min 1 = -128 degrees Celsius, Max 65535 = +127 degrees Celsius.

        // Now convert Celsius to Kelvin and calculate the speed of sound in this temperature.
        mSpeedOfSoundInAir = (float)(20.06 * Math.sqrt(273.15 + CelsiusTemperature));

        // Update the data model (I.E. display text) based on the current temperature.
        UpdateModel();
    }

    @Override
    public void UnitsTypeChange(int UnitsIndex)
    {
        // Index values outside 0 to 2 fall back to undefined, which shows the raw sample count.
        switch (UnitsIndex)
        {
            case 0: // "Milliseconds"
            {
                mDelayUnits = eDelayUnits.ENUM_DELAYUNITS_MILLISECONDS;
                break;
            }
            case 1: // "Metres"
            {
                mDelayUnits = eDelayUnits.ENUM_DELAYUNITS_METERS;
                break;
            }
            case 2: // "Feet"
            {
                mDelayUnits = eDelayUnits.ENUM_DELAYUNITS_FEET;
                break;
            }
            default:
            {
                mDelayUnits = eDelayUnits.ENUM_DELAYUNITS_UNDEFINED;
                break;
            }
        }

        // Update the data model (I.E. display text) based on the current units type.
        UpdateModel();
    }
}
