/*
 * Builds an LED around a model it makes itself, creating the model while registry message polling
 * is locked; Destruct releases the listeners before destroying the model.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * LED with its own network object: a state linked to it lights it.
 */
public class cJLED extends cJCustomModelLED
{
	private final cDefaultLEDModelDrv mModel;

	public cJLED(cDefaultLEDImage Images, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		// The model is built first so the one instance can go both to the superclass and to
		// mModel.
		this(Images, CreateModel(AHNet, ObjectName, TraceManager));
	}

	private cJLED(cDefaultLEDImage Images, cDefaultLEDModelDrv Model)
	{
		super(Images, Model);
		mModel = Model;
	}

	private static cDefaultLEDModelDrv CreateModel(cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			return new cDefaultLEDModelDrv(AHNet, ObjectName, TraceManager);
		}
		finally
		{
			// This runs even if the model's constructor throws, so polling is never left locked.
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}

	public cDefaultLEDModelDrv getModel()
	{
		return mModel;
	}

	public void Destruct()
	{
		ReleaseListeners();
		mModel.Destruct();
	}
}
