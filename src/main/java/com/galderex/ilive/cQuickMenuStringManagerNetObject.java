package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Vector;

/**
 * Shares the quick menu strings: value n is the list of type ordinal n, BYTE number of strings
 * then the strings.
 */
public class cQuickMenuStringManagerNetObject extends cSharedDataNetObject
{
	public static final String	OBJECT_NAME	= "Quick Menu String Manager";

	private final iQuickMenuStringManager	mManager;

	public cQuickMenuStringManagerNetObject(iQuickMenuStringManager Manager, cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, OBJECT_NAME, cQuickMenuStringXMLKeys.eQuickStringType.values().length, TraceManager);
		mManager = Manager;
	}

	/** Shares the list of QuickStringType, which NewString has just been stored in. */
	public void SendQuickMenuString(cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, String NewString)
	{
		// NewString is not sent. The whole list of that type is read from the manager, so it must
		// already hold the string.
		SendValue(QuickStringType.ordinal());
	}

	@Override
	protected void WriteValue(int Value, cAHNetMessage Message)
	{
		// Value must be a type ordinal, or the values() index throws.
		String[] Strings = mManager.GetStrings(cQuickMenuStringXMLKeys.eQuickStringType.values()[Value]);
		// The count is one byte and is read back as a UBYTE, 0..255.
		int Offset = PutBYTE(Message, Strings.length, 0);
		for (String Text : Strings)
		{
			Offset = PutString(Message, Text, Offset);
		}
	}

	@Override
	protected void ReadValue(int Value, cAHNetMessage Message)
	{
		Vector<String> Strings = new Vector<String>();
		int Count = Message.GetDataBufferUBYTE(0);
		// Reading stops at Count or at the message end, whichever comes first, so a short message
		// gives fewer strings.
		for (int i = 0, Offset = 1; i < Count && Offset < Message.GetLength(); i++)
		{
			Strings.add(Message.GetDataBufferAsString(Offset));
			Offset = SkipString(Message, Offset);
		}
		Vector<Vector<String>> All = mManager.GetAllQuickMenuStrings();
		// Only list Value is replaced, and the whole set is handed back to the manager.
		All.set(Value, Strings);
		mManager.NetworkSetAllQuickMenuStrings(All);
	}
}
