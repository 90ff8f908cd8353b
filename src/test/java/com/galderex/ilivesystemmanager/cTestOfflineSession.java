package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cTestNodes;
import com.galderex.common.cDefines;
import com.galderex.debugerrortrace.cTraceManager;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.ilive.cPatchIntermediate;
import com.galderex.ilive.iPatchManagerCallBackClass;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

/**
 * An offline session for the tests of the scene, show, library and copy/paste windows' managers:
 * started as the connections window starts it (see cOfflineSessionTest), so the editor runs the
 * mixer stand-in and its own objects are linked to it. Its controls are the input channels'
 * digital trims, as the input channel model repository links them. Needs a display.
 */
final class cTestOfflineSession
{
	final ciLiveSystemManager mManager;

	cTestOfflineSession(File Folder) throws Exception
	{
		cTestNodes.UseFreePort();
		cDefines.HOME_DIR = Folder.getPath();
		cDefines.CURRENT_DIR = System.getProperty("user.dir");
		cDefines.ALLEN_HEATH_PATH = Folder.getPath() + File.separator;
		cDefines.HARDWARE_CONFIGURATION_PATH = new File(Folder, "HardwareConfiguration").getPath() + File.separator;
		cDefines.STACK_DUMP_ERROR_PATH = new File(Folder, "Logs").getPath() + File.separator;
		new File(cDefines.HARDWARE_CONFIGURATION_PATH).mkdirs();
		new File(cDefines.STACK_DUMP_ERROR_PATH).mkdirs();
		final ciLiveSystemEventLogManager EventLogManager = new ciLiveSystemEventLogManager(null);
		final cTraceManager TraceManager = new cTraceManager(EventLogManager);
		final cINIXmlFileManager INIFileManager = new cINIXmlFileManager(TraceManager);
		mManager = On(() ->
		{
			cUIDelegateManager.Initialise(INIFileManager.GetConfigBean().getCurrentSkin());
			return new ciLiveSystemManager(INIFileManager, EventLogManager, TraceManager);
		});
		final cNetworkConnectionDetailsBean Offline = new cNetworkConnectionDetailsBean();
		Offline.setConnectionType(cIdentity.eConnectionType.OFFLINE);
		SwingUtilities.invokeAndWait(() -> mManager.ConnectToUnits(Offline));
		cTestNodes.WaitFor(mManager::IsConnected, "the offline session connects");
		cTestNodes.WaitFor(() -> mManager.GetInputChannelModelRepository() != null, "the channels' controls are made");
		mManager.GetAHNet().WaitForSystemBuilder(30);
		for (cPatchIntermediate PatchIntermediate : mManager.GetPatchIntermediateManager().GetPatchIntermediates())
		{
			cTestNodes.WaitFor(PatchIntermediate::IsPatchManagerFound, "the patch managers answer");
		}
	}

	void Destruct() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			mManager.InvokeAndWaitDestruct();
			mManager.GetFrameContainer().dispose();
		});
	}

	/** @return what Call gives, called on the Swing thread */
	static <T> T On(Callable<T> Call) throws Exception
	{
		AtomicReference<T> Result = new AtomicReference<T>();
		AtomicReference<Exception> Failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() ->
		{
			try
			{
				Result.set(Call.call());
			}
			catch (Exception Ex)
			{
				Failure.set(Ex);
			}
		});
		if (Failure.get() != null)
		{
			throw Failure.get();
		}
		return Result.get();
	}

	/** @return the digital trim control of input channel Channel (from 0) */
	iCRMContCDrv Trim(int Channel)
	{
		return mManager.GetInputChannelModelRepository().GetPreAmpTrimModel(Channel);
	}

	/** Moves the digital trim of input channel Channel (from 0) and waits until the mixer holds it. */
	void SetTrim(int Channel, int Value) throws Exception
	{
		On(() ->
		{
			Trim(Channel).setValue(Value);
			return null;
		});
		// the trim's object sends its value on its next tick
		Thread.sleep(300);
	}

	/** Waits until the digital trim of input channel Channel (from 0) shows Value. */
	void WaitForTrim(int Channel, int Value) throws InterruptedException
	{
		cTestNodes.WaitFor(() -> Trim(Channel).getValue() == Value, "input " + (Channel + 1) + "'s trim shows " + Value + " (it shows " + Trim(Channel).getValue() + ")");
	}

	/** A scene manager window's part: it is told when a change of a scene is done. */
	static final class cSceneCallBack implements iPatchManagerCallBackClass
	{
		final AtomicBoolean mDone = new AtomicBoolean();

		public void GotPatches(Vector<cPatchIntermediate> PatchIntermediates)
		{
			mDone.set(true);
		}

		public void PatchDeleted()
		{
			mDone.set(true);
		}

		public void OutOfPatchMemory()
		{
		}

		public void ReplyRecieved()
		{
		}

		public void DisplayPatchModificationMessage()
		{
		}

		public void RemovePatchModificationMessage()
		{
		}
	}

	/** Stores every object into scene Scene and waits until the units have answered. */
	void StoreAll(int Scene) throws Exception
	{
		cSceneCallBack CallBack = new cSceneCallBack();
		On(() ->
		{
			mManager.GetPatchIntermediateManager().SaveAllObjectsToPatch(CallBack, Scene);
			return null;
		});
		cTestNodes.WaitFor(CallBack.mDone::get, "scene " + Scene + " is stored");
	}
}
