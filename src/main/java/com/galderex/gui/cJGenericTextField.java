package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;

/**
 * Text field showing one item of a list, picked by the value of the linked audio object through
 * its generic driver. The list can be replaced; the field then keeps its object name and, if it
 * is the control the user is working, stays connected.
 */
public class cJGenericTextField<E> extends cJTextFieldBase
{
	private final String mObjectName;
	private final iUserControlManager mUserControlManager;
	private cDefaultGenericDocumentContCDrv<E> mDriver;

	public cJGenericTextField(ArrayList<E> Data, cAHNet AHNet, String ObjectName, cFontManager FontManager, iTraceManager TraceManager, iUserControlManager UserControlManager)
	{
		super("", 0, FontManager);
		mObjectName = ObjectName;
		mUserControlManager = UserControlManager;
		SetModel(Data, AHNet, TraceManager);
	}

	/**
	 * Shows the items of Data from now on, starting at the first.
	 */
	public void SetModel(ArrayList<E> Data, cAHNet AHNet, iTraceManager TraceManager)
	{
		// The connection is noted before the driver changes, so the controller can be moved to the
		// new driver.
		boolean Connected = (mUserControlManager != null) && mUserControlManager.IsThisControllerConnected(this);
		if (Connected)
		{
			// The controller lets go of this field before the old driver is released.
			mUserControlManager.DisconnectThisController(this);
		}
		if (mDriver != null)
		{
			// Releases the old driver's net object before a new one is made under the same object
			// name.
			mDriver.Destruct();
		}
		// The poll lock is held while the driver is built. The finally releases it even when the
		// constructor throws, so message polling is never left locked.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mDriver = new cDefaultGenericDocumentContCDrv<E>(Data, AHNet, mObjectName, TraceManager);
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		// The new document is in place before reconnecting, so the controller meets the new
		// driver.
		setDocument(mDriver);
		if (Connected)
		{
			mUserControlManager.ConnectThisController(this);
		}
	}

	public void SetPresentationObject(iPresentationInterace PresentationObject)
	{
		// mDriver is set by the constructor and never cleared, so it is not null here.
		mDriver.SetPresentationObject(PresentationObject);
	}

	/** The item shown, null when out of range. */
	public E GetItem()
	{
		return mDriver.GetItem();
	}

	/** Shows Item; an item not in the list shows as out of range. */
	public void SetDataItem(E Item)
	{
		mDriver.SetDataItem(Item);
	}

	/** The index of the item shown. */
	public int GetValue()
	{
		return mDriver.GetDataValue();
	}

	/** Shows the item at Index. */
	public void SetValue(int Index)
	{
		mDriver.setValue(Index);
	}

	public boolean GetInRange()
	{
		return mDriver.GetInRange();
	}
}
