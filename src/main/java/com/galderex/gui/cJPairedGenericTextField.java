package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;

/**
 * Item text field that selects the list of a paired field (a card slot, whose sockets the paired
 * field shows); the owner reloads the paired field when the item here changes.
 */
public class cJPairedGenericTextField<E> extends cJGenericTextField<E>
{
	/**
	 * @param PairedTextField the field showing the items of the item selected here
	 */
	public cJPairedGenericTextField(cJGenericTextField<?> PairedTextField, ArrayList<E> Data, cAHNet AHNet, String ObjectName, cFontManager FontManager, iTraceManager TraceManager, iUserControlManager UserControlManager)
	{
		super(Data, AHNet, ObjectName, FontManager, TraceManager, UserControlManager);
	}
}
