/*
 * Holds a ranged custom MIDI control: a hex byte string of up to 15 bytes, an optional variable
 * byte position, and minimum, maximum and reverse settings. BuildMIDIFromText parses user text
 * into the byte array. FillInMessageData and ReadMessageData copy the same fields to and from a
 * fixed layout in an AHNet message. Both the build and the read end in CreateText, so
 * mStringFormat matches the array after either one, and EqualTo and compareTo test field-by-field
 * equality rather than order.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cRS485Defines;

import java.util.StringTokenizer;

public class cMIDIControlDataRanged extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cMIDIControlDataRanged> {
	public static final int MAX_SIZE_MIDI_STRING=15;
	public int mMaxValue;
	public int mMinValue;
	public boolean mReverse;
	/**
	 * Has fixed 15 slots, of which only the first mSizeOfString are meaningful, but all 15 are
	 * sent, read and compared.
	 */
	public int[] mMIDIString = new int[MAX_SIZE_MIDI_STRING];
	/**
	 * Position in mMIDIString that is shown as XX; it equals mSizeOfString when no variable byte
	 * was given, so no shown slot matches it.
	 */
	public int mVariableIndex;
	public int mSizeOfString;
	public String mStringFormat;
	
	boolean mIsValid=false;
	
	/**
	 * Layout from MESSAGE_DATA_START_READ is max, min, reverse, size, all 15 MIDI bytes, then the
	 * variable index, 19 bytes in all; ReadMessageData must keep the same order.
	 */
	public void FillInMessageData(cAHNetMessage Message)
	{
		int Offset=cSoftSwitchSetting.MESSAGE_DATA_START_READ;
		//first write the max and min values
		Message.SetDataBufferBYTE(mMaxValue, Offset++);
		Message.SetDataBufferBYTE(mMinValue, Offset++);
		Message.SetDataBufferBOOLEAN(mReverse, Offset++);
		Message.SetDataBufferBYTE(mSizeOfString, Offset++);
		for(int i=0;i<MAX_SIZE_MIDI_STRING;i++)
		{
			Message.SetDataBufferBYTE(mMIDIString[i], Offset++);	
		}
		Message.SetDataBufferBYTE(mVariableIndex, Offset++);		
	}
	
	public void ReadMessageData(cAHNetMessage Message)
	{
		int Offset=cSoftSwitchSetting.MESSAGE_DATA_START_READ;
		//first read the max and min values
		mMaxValue=Message.GetDataBufferUBYTE(Offset++);
		mMinValue=Message.GetDataBufferUBYTE(Offset++);
		mReverse=Message.GetDataBufferBOOLEAN(Offset++);
		mSizeOfString=Message.GetDataBufferUBYTE(Offset++);
		for(int i=0;i<MAX_SIZE_MIDI_STRING;i++)
		{
			mMIDIString[i]=Message.GetDataBufferUBYTE(Offset++);;			 
		}	
		mVariableIndex=Message.GetDataBufferUBYTE(Offset++);
		CreateText();	
	}	
	
	/**
	 * Example: "90 3C xx" gives bytes 0x90, 0x3C, 0 with size 3, variable index 2 and text
	 * "90,3C,XX". On any exception mIsValid is false and bytes already stored stay in the array,
	 * while mSizeOfString and mStringFormat keep their old values.
	 */
	public void BuildMIDIFromText(String Text) throws cMIDIException
	{
		if( (Text==null) || ("".equals(Text)) ){
			mIsValid=false;
			throw new cMIDIException(cMIDIException.eMIDIError.FORMAT_ERROR);
		}

		// Commas and spaces both separate tokens and runs of them are skipped, so "90,,3C" and
		// "90, 3C" both give two tokens.
		StringTokenizer StrTok = new StringTokenizer(Text, ", ", false);
		int TempInt;
		int n=0;
		boolean FoundVar = false;
		while(StrTok.hasMoreTokens())
		{
			//check for array max violation
			if(n>=MAX_SIZE_MIDI_STRING)
			{
				mIsValid=false;
				throw new cMIDIException(cMIDIException.eMIDIError.EXCEED_MAX_MIDI_ERROR);
			}
			
			// The limit check runs before the token is read, so a 16th token throws
			// EXCEED_MAX_MIDI_ERROR.
			String Token = StrTok.nextToken();
			// XX in any letter case marks the variable byte and stores a 0 placeholder; a later XX
			// moves the index to its own slot.
			if (Token.compareToIgnoreCase("XX") == 0)
			{
				mMIDIString[n]=0;
				mVariableIndex=n;
				n++;
				FoundVar = true;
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
		mSizeOfString=n;
		mIsValid=true;
		
		// if no var aka XX was entered
		// then set the index var to the end of the String
		if (FoundVar == false) mVariableIndex = mSizeOfString;
		
		CreateText();	
	}
	
	/**
	 * Joins the first Size bytes as two-digit uppercase hex separated by commas, e.g. 0x09, 0x3C
	 * with size 2 gives "09,3C"; capping Size at 15 keeps a larger size byte from a message inside
	 * the array.
	 */
	public void CreateText()
	{
		String tmp = new String();
		int Size=Math.min(mSizeOfString, mMIDIString.length);
		for(int i=0;i<Size;i++)
		{
			if(i!=0) tmp+=",";
			if(i!=mVariableIndex)
			{
				// Values below 16 get a leading zero so each byte shows as two digits.
				if(mMIDIString[i]<16) tmp+='0';
				tmp+=Integer.toHexString(mMIDIString[i]);				
			}else{
				tmp+="XX";
			}
			
		}
		mStringFormat=new String(tmp.toUpperCase());		
	}
	
	public boolean IsValid()
	{
		return mIsValid;
	}
	
	/**
	 * Requires the exact same runtime class, so an instance of a subclass never matches.
	 */
	public boolean EqualTo(cRS485Defines.iSoftControlData RHS)
	{
		if(RHS instanceof cMIDIControlDataRanged)
		{	
			if(RHS.getClass()==this.getClass())
				return (compareTo((cMIDIControlDataRanged) RHS)==0);
		}
		return false;
	}
	
	/**
	 * Returns only 0, when every field and all 15 array slots match, or -1, so it is an equality
	 * test, not an ordering.
	 */
	public int compareTo(cMIDIControlDataRanged RHS)
	{
		if (
			mMaxValue==RHS.mMaxValue
		&&
			mMinValue==RHS.mMinValue
		&&
			mReverse==RHS.mReverse
		&&
			CompareStrings(mMIDIString,RHS.mMIDIString)
		&&
			mSizeOfString==RHS.mSizeOfString
		&&
			mVariableIndex==RHS.mVariableIndex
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
