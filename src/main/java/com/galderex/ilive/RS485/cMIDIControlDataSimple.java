/*
 * Holds a fixed custom MIDI byte string of up to 15 bytes with no variable position.
 * BuildMIDIFromText parses text into the array. FillInMessageData and ReadMessageData copy the
 * size byte and all 15 slots to and from an AHNet message. Both the build and the read end in
 * CreateText to refresh mStringFormat, and EqualTo and compareTo test only for equality.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cRS485Defines;

import java.util.StringTokenizer;

public class cMIDIControlDataSimple extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cMIDIControlDataSimple> {
	public static final int MAX_SIZE_MIDI_STRING=15;
	public int[] mMIDIString = new int[MAX_SIZE_MIDI_STRING];
	public int mSizeOfString;
	public String mStringFormat;
	
	boolean mIsValid=false;
	
	/**
	 * Layout from MESSAGE_DATA_START_READ is the size byte, then all 15 MIDI bytes, 16 bytes in
	 * all; ReadMessageData reads them in the same order.
	 */
	public void FillInMessageData(cAHNetMessage Message)
	{
		int Offset=cSoftSwitchSetting.MESSAGE_DATA_START_READ;
		Message.SetDataBufferBYTE(mSizeOfString, Offset++);
		for(int i=0;i<MAX_SIZE_MIDI_STRING;i++)
		{
			Message.SetDataBufferBYTE(mMIDIString[i], Offset++);	
		}
	}
	
	public void ReadMessageData(cAHNetMessage Message)
	{
		int Offset=cSoftSwitchSetting.MESSAGE_DATA_START_READ;
		mSizeOfString=Message.GetDataBufferUBYTE(Offset++);
		for(int i=0;i<MAX_SIZE_MIDI_STRING;i++)
		{
			mMIDIString[i]=Message.GetDataBufferUBYTE(Offset++);;			 
		}	
		CreateText();	
	}	
	
	/**
	 * Example: "b0 07 7f" stores 0xB0, 0x07, 0x7F with size 3 and text "B0,07,7F". Any failure
	 * leaves mIsValid false and mSizeOfString and mStringFormat unchanged, though bytes already
	 * parsed stay in the array.
	 */
	public void BuildMIDIFromText(String Text) throws cMIDIException
	{
		if( (Text==null) || ("".equals(Text)) ){
			mIsValid=false;
			throw new cMIDIException(cMIDIException.eMIDIError.FORMAT_ERROR);
		}

		StringTokenizer StrTok = new StringTokenizer(Text, ", ", false);
		int TempInt;
		int n=0;
		while(StrTok.hasMoreTokens())
		{
			//check for array max violation
			if(n>=MAX_SIZE_MIDI_STRING)
			{
				mIsValid=false;
				throw new cMIDIException(cMIDIException.eMIDIError.EXCEED_MAX_MIDI_ERROR);
			}
			
			// The limit check runs before this read, so a 16th token throws before it is parsed.
			String Token = StrTok.nextToken();
			if (Token.compareToIgnoreCase("XX") == 0)
			{
				//a variable byte is not allowed in a simple MIDI string
				mMIDIString[n]=0;
				mIsValid=false;
				throw new cMIDIException(cMIDIException.eMIDIError.UNWANTED_VAR_ERROR);
			}else {
				//check for over 2 characters
				if(Token.length()>2)
				{
					mIsValid=false;
					throw new cMIDIException(cMIDIException.eMIDIError.FORMAT_ERROR);
				}
				//now try to convert text to a number
				try
				{
					TempInt=Integer.parseInt(Token,16);
				}
				catch (NumberFormatException E)
				{
					mIsValid=false;
					throw new cMIDIException(cMIDIException.eMIDIError.FORMAT_ERROR);
				}
				// Accepts 00 to FE; FF parses to 255 and is rejected as a range error.
				if (TempInt>=255) {
					mIsValid=false;
					throw new cMIDIException(cMIDIException.eMIDIError.RANGE_ERROR);
				}
					mMIDIString[n++]=TempInt;				
			}
		}		
		mIsValid=true;
		
		mSizeOfString=n;
		
		CreateText();
	}
	
	public void CreateText()
	{
		String tmp = new String();
		// Capped at the array length so a size byte above 15 from a message cannot index past the
		// array.
		int Size=Math.min(mSizeOfString, mMIDIString.length);
		for(int i=0;i<Size;i++)
		{
			if(i!=0) tmp+=",";
			// Values below 16 get a leading zero so each byte prints as two hex digits.
			if(mMIDIString[i]<16) tmp+='0';
			tmp+=Integer.toHexString(mMIDIString[i]);				
			
		}
		mStringFormat=new String(tmp.toUpperCase());		
	}
	
	public boolean IsValid()
	{
		return mIsValid;
	}
	
	public boolean EqualTo(cRS485Defines.iSoftControlData RHS)
	{
		if(RHS instanceof cMIDIControlDataSimple)
		{	
			if(RHS.getClass()==this.getClass())
				return (compareTo((cMIDIControlDataSimple) RHS)==0);
		}
		return false;
	}
	
	/**
	 * Returns only 0 or -1; all 15 slots are compared, including those past mSizeOfString.
	 */
	public int compareTo(cMIDIControlDataSimple RHS)
	{
		if (
			CompareStrings(mMIDIString,RHS.mMIDIString)
		&&
			mSizeOfString==RHS.mSizeOfString
		)	return 0;
		return -1;
	}
	
	private boolean CompareStrings(int[] Str1,int[] Str2)
	{
		if(Str1.length!=Str2.length)return false;
		for(int i=0;i<Str1.length;i++)
			if(Str1[i]!=Str2[i]) return false;
		return true;
	}
	
}
