package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

/** Default document for numerical text field associated with an audio object */
public class cDefaultGainDocumentContCDrv extends cDefaultDocumentContCDrvBase implements iSwitchDriver
{
    // Default format specifier.
    private static final String DEFAULT_FORMAT_SPECIFIER = "%.01f";

    // Format specifier.
    private String mFormatSpecifier = DEFAULT_FORMAT_SPECIFIER;

    /** Amount to adjust gain when PAD switch is active. */
    private static final int PAD_ADJUSTMENT = -25; // Adjustment to apply in dB when PAD is active.

    /** Suffix for PAD switch */
    private static final String PAD_SWITCH_SUFFIX = " PAD";

    /** The amount the gain is currently adjusted by for PAD. */
    private int mApplyAdjustment;

    /** The registered switch object with which we are associated. */
    private cSwitchNetObject mPADSwitchNetObject;

    public cDefaultGainDocumentContCDrv(cAHNet AHNet,                      // A reference to the pre-existing network
                                        String ObjectName,                 // The name of the gain audio object
                                        int Minimum,                       // Minimum gain
                                        int Maximum,                       // Maximum gain
                                        iTraceManager TraceManager)        // Trace manager for debugging
    {
        // Call base class constructor
        super(AHNet, ObjectName, Minimum, Maximum, TraceManager);
        UpdateModel();
    }

    public cDefaultGainDocumentContCDrv(cAHNet AHNet,                          // A reference to the pre-existing network
                                        String ObjectName,                     // The name of the gain audio object
                                        int Minimum,                           // Minimum gain
                                        int Maximum,                           // Maximum gain
                                        boolean LevelType,                     // Logarithmic control
                                        String FormatSpecifier,                // Format specifier to use.
                                        iTraceManager TraceManager)            // Trace manager for debugging
    {
        // Call base class constructor
        super(AHNet, ObjectName, Minimum, Maximum, LevelType, TraceManager);
        // A null format specifier falls back to one decimal place.
        if (FormatSpecifier == null)
        {
            mFormatSpecifier = DEFAULT_FORMAT_SPECIFIER;
        }
        else
        {
            mFormatSpecifier = FormatSpecifier;
        }
        UpdateModel();
    }

    @Override
    public void Destruct()
    {
        // The PAD switch is a second network object and must be unregistered along with the gain
        // object.
        if (mPADSwitchNetObject != null)
        {
            mPADSwitchNetObject.Unregister();
            mPADSwitchNetObject = null;
        }

        super.Destruct();
    }

    /**
     * With level type, the minimum value shows minus infinity dB; otherwise the gain plus any PAD
     * offset is shown.
     */
    @Override
    protected void UpdateModel()
    {
        String NewText;

        // Mute Case?
        if (mLevelType && (mValue == mMinimum))
        {
            NewText = "-\u221E dB";
        }
        else
        {
            // The gain value is expressed in 1/256 dB units.
            double Value = cUtilityMethods.TruncateDoubleUsingFormatSpecifier(cConvert.UWORDToGain(mValue) / 256.0, mFormatSpecifier);

            // Truncating before formatting keeps the format from rounding up, e.g. a value of
            // 12.96 with "%.01f" shows 12.9, not 13.0.
            NewText = String.format(mFormatSpecifier, Value + mApplyAdjustment) + " dB";
        }

        // This is needed for the code in the block below, makes the local reference final rather than the 'this' reference.
        final String fNewText = NewText;

        // Update the Swing model on the EDT
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    replace(0, getLength(), fNewText, null);
                }
                catch (Exception e)
                {
                    // Display update failures are ignored.
                }
            }
        });
    }

    /** Sets whether PAD is active or not and adjust the gain to suit. */
    public void SetPADAdjusted(boolean PADAdjusted)
    {
        // Holds the network poll lock so the switch object is created or removed with no message
        // handling running at the same time.
        mAHNet.GetRegistryRouter().MessagesPollLock();
        try
        {
            if (PADAdjusted)
            {
                // Register a PAD switch audio object.
                String SwitchName = mAudioObject.GetObjectName() + PAD_SWITCH_SUFFIX;
                // The switch object name is the gain object name plus " PAD".
                mPADSwitchNetObject = new cSwitchNetObject(this, mAHNet, SwitchName, false, mTraceManager);
            }
            else
            {
                // Turning PAD off clears mApplyAdjustment and refreshes the displayed offset.
                if (mPADSwitchNetObject != null)
                {
                    mPADSwitchNetObject.Unregister();
                    mPADSwitchNetObject = null;
                }
                mApplyAdjustment = 0;
                UpdateModel();
            }
        }
        finally
        {
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }

	}

    @Override
    public String GetSwitchObjectName()
    {
		if (mPADSwitchNetObject != null)
        {
            return mPADSwitchNetObject.GetObjectName();
        }

        return "";
    }

    @Override
    public int ReadSwitch()
    {
        return (mApplyAdjustment != 0) ? 1 : 0;
    }

    @Override
    public void WriteSwitch(int NewValue)
    {
        // Any positive switch value turns on the -25 dB offset; zero or a negative value clears
        // it.
        mApplyAdjustment = (NewValue > 0) ? PAD_ADJUSTMENT : 0;
        // Update the data model (I.E. display text) based on the current gain and PAD setting.
        UpdateModel();
    }
}
