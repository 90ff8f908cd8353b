package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertNotNull;

import com.galderex.ahnet.cTestNodes;
import com.galderex.common.cDefines;
import com.galderex.debugerrortrace.cTraceManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cDRIdBaseMess;
import com.galderex.ilive.cPatchIntermediate;
import com.galderex.ilive.cSPIConfigBean;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iPatchManagerCallBackClass;
import com.galderex.mixerstandin.cMixerStandIn;

import java.awt.Component;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.rules.TemporaryFolder;

/**
 * For tests: the editor (built as main builds it) in a session on a free port. Online, with the
 * mixer stand-in on 127.0.0.1, the mix rack having a given mix configuration; or offline, started
 * as the connections window starts it, so that the editor runs the mixer stand-in itself. Needs a
 * display.
 */
public class cTestSession
{
	/** The stand-in of an online session; null offline, where the editor holds its own. */
	public final cMixerStandIn mStandIn;
	public ciLiveSystemManager mManager;

	/**
	 * @param MixConfiguration the mix rack's mix configuration, in message order
	 */
	public cTestSession(TemporaryFolder Folder, int[] MixConfiguration) throws Exception
	{
		this(Folder, MixConfiguration, null);
	}

	/**
	 * @param MixConfiguration the mix rack's mix configuration, in message order
	 * @param MixRackHardware the mix rack's hardware (option cards), null for the default
	 */
	public cTestSession(TemporaryFolder Folder, int[] MixConfiguration, cSPIConfigBean MixRackHardware) throws Exception
	{
		cTraceManager TraceManager = Start(Folder);
		cNetworkConnectionDetailsBean Online = new cNetworkConnectionDetailsBean();
		ciLiveIdentity.eDRBoxType MixRack = Online.getStageBoxType();
		ciLiveIdentity.eDRBoxType Surface = Online.getSurfaceType();
		mStandIn = new cMixerStandIn(TraceManager, null,
				cMixerStandIn.MixRack(MixRack, MixRackHardware != null ? MixRackHardware : new cSPIConfigBean(MixRack), "Test Rack", MixConfiguration),
				cMixerStandIn.Surface(Surface, new cSPIConfigBean(Surface), "Test Surface", "Test Rack"),
				cMixerStandIn.TouchScreen(ciLiveIdentity.eDRBoxType.DRBOX_TYPE_AAEON_1Ghz, "Test Screen", Online.getMulticastGroupIPAddress()));
		Online.setConnectionType(cIdentity.eConnectionType.ONLINE);
		Online.setSBCName("127.0.0.1");
		SwingUtilities.invokeAndWait(() -> mManager.ConnectToUnits(Online));
		cTestNodes.WaitFor(mManager::IsConnected, "the online session connects");
		Settle();
	}

	/**
	 * An offline session, which waits until the channels' controls are linked and the patch
	 * managers have answered.
	 */
	public cTestSession(TemporaryFolder Folder) throws Exception
	{
		Start(Folder);
		mStandIn = null;
		cNetworkConnectionDetailsBean Offline = new cNetworkConnectionDetailsBean();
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

	/**
	 * Puts the editor's folders in Folder and builds the editor, not yet connected.
	 * @return the editor's trace manager
	 */
	private cTraceManager Start(TemporaryFolder Folder) throws Exception
	{
		cTestNodes.UseFreePort();
		cDefines.HOME_DIR = Folder.getRoot().getPath();
		cDefines.CURRENT_DIR = System.getProperty("user.dir");
		cDefines.ALLEN_HEATH_PATH = Folder.getRoot().getPath() + File.separator;
		cDefines.HARDWARE_CONFIGURATION_PATH = Folder.newFolder("HardwareConfiguration").getPath() + File.separator;
		cDefines.STACK_DUMP_ERROR_PATH = Folder.newFolder("Logs").getPath() + File.separator;
		final ciLiveSystemEventLogManager EventLogManager = new ciLiveSystemEventLogManager(null);
		final cTraceManager TraceManager = new cTraceManager(EventLogManager);
		final cINIXmlFileManager INIFileManager = new cINIXmlFileManager(TraceManager);
		// as main does: the skin first, the editor on a later event
		SwingUtilities.invokeAndWait(() -> cUIDelegateManager.Initialise(INIFileManager.GetConfigBean().getCurrentSkin()));
		SwingUtilities.invokeAndWait(() -> {});
		SwingUtilities.invokeAndWait(() -> mManager = new ciLiveSystemManager(INIFileManager, EventLogManager, TraceManager));
		return TraceManager;
	}

	/** Ends the session and stops the stand-in. */
	public void Destruct() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			mManager.InvokeAndWaitDestruct();
			mManager.GetFrameContainer().dispose();
		});
		if (mStandIn != null)
		{
			mStandIn.Destruct();
		}
	}

	/** Waits until the editor has made its links and the events they gave have been handled. */
	public void Settle() throws Exception
	{
		mManager.GetAHNet().WaitForSystemBuilder(5);
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> {});
		mManager.GetAHNet().WaitForSystemBuilder(5);
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** @return what Task gives, run on the event dispatch thread */
	public static <T> T OnEDT(Callable<T> Task) throws Exception
	{
		AtomicReference<T> Result = new AtomicReference<T>();
		AtomicReference<Exception> Failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() ->
		{
			try
			{
				Result.set(Task.call());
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

	/** @return the first window on the desktop of the class Type */
	public <T> T GetWindow(Class<T> Type) throws Exception
	{
		return GetWindow(Type, null);
	}

	/** @return the first window on the desktop of the class Type with the title Title (any, when null) */
	public <T> T GetWindow(Class<T> Type, String Title) throws Exception
	{
		T Window = OnEDT(() ->
		{
			for (Component Item : mManager.GetUserInterface().GetAllDesktopComponents())
			{
				if (Type.isInstance(Item) && (Title == null || Title.equals(((JInternalFrame)Item).getTitle())))
				{
					return Type.cast(Item);
				}
			}
			return null;
		});
		assertNotNull("a " + Type.getSimpleName() + " on the desktop", Window);
		return Window;
	}

	/** @return the value the stand-in holds on Parameter of its object ObjectName, null for none */
	public byte[] StandInBytes(String ObjectName, int Parameter)
	{
		byte[] State = mStandIn.GetObject(ObjectName).GetState();
		for (int Offset = 0; Offset + 4 <= State.length;)
		{
			int Stored = ((State[Offset] & 0xFF) << 8) | (State[Offset + 1] & 0xFF);
			int Length = ((State[Offset + 2] & 0xFF) << 8) | (State[Offset + 3] & 0xFF);
			if (Stored == Parameter)
			{
				return java.util.Arrays.copyOfRange(State, Offset + 4, Offset + 4 + Length);
			}
			Offset += 4 + Length;
		}
		return null;
	}

	/**
	 * @return the value the stand-in holds on Parameter of its object ObjectName (a WORD, or a
	 *         BYTE for a one byte value), -1 for none
	 */
	public int StandInValue(String ObjectName, int Parameter)
	{
		byte[] Value = StandInBytes(ObjectName, Parameter);
		return Value == null ? -1 : Value.length == 1 ? Value[0] & 0xFF : ((Value[0] & 0xFF) << 8) | (Value[1] & 0xFF);
	}

	/** @return true when the stand-in holds a flag that is on (not 0) on Parameter of ObjectName */
	public boolean StandInOn(String ObjectName, int Parameter)
	{
		return StandInValue(ObjectName, Parameter) > 0;
	}

	/** Sets Parameter of the stand-in's object ObjectName to Value, a WORD, as the unit would. */
	public void SetStandInWord(String ObjectName, int Parameter, int Value)
	{
		mStandIn.GetObject(ObjectName).SetValue(Parameter, new byte[] {(byte)(Value >> 8), (byte)Value});
	}

	/** Sets Parameter of the stand-in's object ObjectName to the flag On, as the unit would. */
	public void SetStandInFlag(String ObjectName, int Parameter, boolean On)
	{
		mStandIn.GetObject(ObjectName).SetValue(Parameter, new byte[] {(byte)(On ? 255 : 0)});
	}

	/**
	 * Has the mix rack feed input 1's insert return from source 16 of port B, the first expander's
	 * remote channel 1, then has SourceSelect (a window with a source select) choose that
	 * expander's remote inputs, channel 1.
	 * @return the text of SourceSelect's label for a source already used as a return
	 */
	public String ReturnFoundForTheFirstExpandersRemoteChannel1(Object SourceSelect) throws Exception
	{
		cAudioSource Expander1Remote1 = new cAudioSource(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, 16);
		mStandIn.GetObject(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION).SetValue(cDRIdBaseMess.ROUTING + cChannelMapperDiscovery.eTable.INPUT_INSERT_RETURN.ordinal(),
				new byte[] {0, 1, (byte)Expander1Remote1.mType.ordinal(), 0, 16});
		cTestNodes.WaitFor(() -> mManager.GetChannelMapperDiscovery().GetInsertReturnUsages(Expander1Remote1).size() == 1, "the insert return reaches the editor");

		cJComboBox Device = (cJComboBox)cTestFind.Member(SourceSelect, "mSourceSelectCombo");
		OnEDT(() -> { Device.setSelectedItem(mManager.GetSourceSelectOptionsManager().GetExpander1RemoteSource()); return null; });
		cJLabel ReturnFound = (cJLabel)cTestFind.Member(SourceSelect, "mReturnFoundLabel");
		return OnEDT(() -> ReturnFound.getText());
	}

	/** @return the digital trim control of input channel Channel (from 0) */
	public iCRMContCDrv Trim(int Channel)
	{
		return mManager.GetInputChannelModelRepository().GetPreAmpTrimModel(Channel);
	}

	/** Moves the digital trim of input channel Channel (from 0) and waits until the mixer holds it. */
	public void SetTrim(int Channel, int Value) throws Exception
	{
		OnEDT(() ->
		{
			Trim(Channel).setValue(Value);
			return null;
		});
		// the trim's object sends its value on its next tick
		Thread.sleep(300);
	}

	/** Waits until the digital trim of input channel Channel (from 0) shows Value. */
	public void WaitForTrim(int Channel, int Value) throws InterruptedException
	{
		cTestNodes.WaitFor(() -> Trim(Channel).getValue() == Value, "input " + (Channel + 1) + "'s trim shows " + Value + " (it shows " + Trim(Channel).getValue() + ")");
	}

	/** A scene manager window's part: it is told when a change of a scene is done. */
	private static final class cSceneCallBack implements iPatchManagerCallBackClass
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
	public void StoreAll(int Scene) throws Exception
	{
		cSceneCallBack CallBack = new cSceneCallBack();
		OnEDT(() ->
		{
			mManager.GetPatchIntermediateManager().SaveAllObjectsToPatch(CallBack, Scene);
			return null;
		});
		cTestNodes.WaitFor(CallBack.mDone::get, "scene " + Scene + " is stored");
	}
}
