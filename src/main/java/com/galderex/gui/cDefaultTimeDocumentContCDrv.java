/*
 * Text document that shows a controller position as a time on an exponential scale, where time is
 * Offset times ten to the power of value over ExponentFraction, optionally times 1000. UpdateModel
 * formats the current value with s, ms or us units and swaps the document text on the Swing event
 * thread. The static CaculateExponentFractionAndOffset derives both constants from minimum and
 * maximum time strings and prints them to standard error, with a check of both ends.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cDefaultTimeDocumentContCDrv extends cDefaultDocumentContCDrvBase
{
    private double mExponentFraction;
    private int mOffset;
    private boolean mTimes1000;
    
    public cDefaultTimeDocumentContCDrv(double ExponentFraction, int Offset, boolean Times1000, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
    {
        super(AHNet, ObjectName, Minimum, Maximum, TraceManager);

        mExponentFraction=ExponentFraction;
        mOffset=Offset;
        mTimes1000=Times1000;

        //Update Model
        UpdateModel();
    }
    
    protected void UpdateModel()
    {
        // The text is formatted on the calling thread; only the replace is deferred to the event
        // thread, where any exception is dropped.
        final String fNewText=GetUnitStringFromTime(GetTimeValue());
        
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    replace(0, getLength(), fNewText, null);
                }
                catch(Exception ex){}
            }
        });  
    }
    
    public float GetTimeValue()
    {
        return CalculateTime(mValue, mOffset, mExponentFraction, mTimes1000);
    }

    public float GetMinTimeValue()
    {
        return CalculateTime(mMinimum, mOffset, mExponentFraction, mTimes1000);
    }
    
    public float GetMaxTimeValue()
    {
        return CalculateTime(mMaximum, mOffset, mExponentFraction, mTimes1000);
    }

    /**
     * The span max minus min goes through the same curve, so this is the time at that position,
     * not max time minus min time.
     */
    public float GetTimeRange()
    {
        //Return it
        return CalculateTime(mMaximum-mMinimum, mOffset, mExponentFraction, mTimes1000);
    }
    
    /**
     * Input is in microseconds: 2500000 gives "2.5 s", 1500 gives "1.5 ms", and 12 gives "12.0
     * us".
     */
    private static String GetUnitStringFromTime(float Time)
    {
        String ReturnString=null;
        
        //Work out the TimeUnits and the TimeString
        if(Time>=1000000)   ReturnString=String.format("%.1f s", Time/1000000.0);
        else if(Time>=1000) ReturnString=String.format("%.1f ms", Time/1000.0);
        else                ReturnString=String.format("%.1f us", Time);
        
        return ReturnString;
    }
    
    private static float CalculateTime(double Value, int Offset, double ExponentFraction, boolean Times1000)
    {
        // Example: Offset 10, ExponentFraction 200 and value 600 give 10 times 10 cubed, which is
        // 10000, shown as "10.0 ms".
        float Time=(float)(Offset*Math.pow(10, Value/ExponentFraction));
        if(Times1000) Time*=1000.0;
        return Time;
    }
    
    public static void CaculateExponentFractionAndOffset(String MinString, String MaxString, int Max, boolean Times1000)
    {
        // Each string needs a number and a unit separated by whitespace, such as "10 us".
        String MinStrings[]=MinString.split("\\s");
        String MaxStrings[]=MaxString.split("\\s");
        
        double MinTime=GetTimeFromString(MinStrings[0], MinStrings[1]);
        double MaxTime=GetTimeFromString(MaxStrings[0], MaxStrings[1]);
        
        if(Times1000)
        {
            // Divided here because CalculateTime multiplies by 1000 again.
            MinTime/=1000.0;
            MaxTime/=1000.0;
        }
        
        int Offset=(int)(MinTime);
        // Offset is MinTime truncated to an int, and ExponentFraction makes value Max land on
        // MaxTime: for "10 us" to "1 s" with Max 1000, the ratio is 100000, log10 is 5, and
        // ExponentFraction is 200.
        double ExponentFraction=Max/(Math.log10(MaxTime/((double)Offset)));
        
        System.err.println("CaculateExponentFractionAndOffset(\""+MinString+"\", \""+MaxString+"\", Max:"+Max+", Times1000:"+Times1000+") -> Offset:"+Offset+" ExponentFraction:"+ExponentFraction);
        
        System.err.println("Min:0 -> "+GetUnitStringFromTime(CalculateTime(0, Offset, ExponentFraction, Times1000)));
        System.err.println("Max:"+Max+" -> "+GetUnitStringFromTime(CalculateTime(Max, Offset, ExponentFraction, Times1000)));
    }
    
    private static double GetTimeFromString(String Value, String Units)
    {
        double Time=Double.valueOf(Value);
        
        // Only the first letter of the unit counts, ignoring case; any other letter leaves the
        // number in microseconds.
        if("s".equalsIgnoreCase(Units.substring(0, 1))) Time*=1000000.0;
        else if("m".equalsIgnoreCase(Units.substring(0, 1))) Time*=1000.0;
        else if("u".equalsIgnoreCase(Units.substring(0, 1))) Time*=1.0;
        
        System.err.println("GetTimeFromString(\""+Value+"\", \""+Units+"\") -> Time:"+Time);

        return Time;
    }
}
