package com.galderex.mixerstandin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.cTestNodes;
import com.galderex.debugerrortrace.cTestTraceManager;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cPatchIntermediate;
import com.galderex.ilive.cPatchIntermediateManager;
import com.galderex.ilive.cPatchObjectNameAndFlagsWrapper;
import com.galderex.ilive.cSPIConfigBean;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.iPatchManagerCallBackClass;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The mixer stand-in on 127.0.0.1, with a 48-input mix rack, against an editor node: the editor's
 * own discovery object and scene classes talk to it.
 */
public class cMixerStandInTest
{
	private static final int[] MIX_CONFIGURATION = { 4, 0, 0, 2, 0, 6, 2, 0, 1, 0, 1, 0, 0 };

	private cMixerStandIn mStandIn;
	private cAHNet mEditor;
	private cStageBoxDiscoveryObject mStageBox;
	private final cSPIConfigBean mHardware = new cSPIConfigBean(ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR48_IDENT);
	/** The live manager calls, by method name. */
	private final List<String> mLiveManagerCalls = new CopyOnWriteArrayList<String>();
	private iLiveManager<?> mLiveManager;

	/** An editor object showing parameter 32768 of a mixer object. */
	private static final class cFaderView extends cNetObject
	{
		volatile int mValue = -1;

		cFaderView(cAHNet AHNet)
		{
			super(AHNet, "Fader View", 1, false, null);
		}

		void Move(int Value)
		{
			mValue = Value;
			InformOtherObjects(32768, Value, 2);
		}

		@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
			if (Message.mMethod == 32768)
			{
				mValue = Message.GetDataBufferUWORD(0);
			}
		}
	}

	@Before
	public void SetUp() throws Exception
	{
		cTestNodes.UseFreePort();
		final iTraceManager TraceManager = new cTestTraceManager();
		mStandIn = new cMixerStandIn(TraceManager, null, cMixerStandIn.MixRack(ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR48_IDENT, mHardware, "Stand-in Rack", MIX_CONFIGURATION));
		mLiveManager = (iLiveManager<?>)Proxy.newProxyInstance(iLiveManager.class.getClassLoader(), new Class<?>[] { iLiveManager.class }, (Self, Method, Args) ->
		{
			switch (Method.getName())
			{
				case "equals":
					return Self == Args[0];
				case "hashCode":
					return 0;
				case "GetAHNet":
					return mEditor;
				case "GetTraceManager":
					return TraceManager;
				case "GetStageBoxDiscoveryObject":
					return mStageBox;
				case "GetArrayListStageBoxDiscoveryObjects":
					return new ArrayList<cStageBoxDiscoveryObject>(List.of(mStageBox));
				default:
					mLiveManagerCalls.add(Method.getName());
					return Method.getReturnType() == boolean.class ? Boolean.FALSE : null;
			}
		});
		mEditor = new cAHNet(mLiveManager, null, false, null, TraceManager);
		mEditor.GetTickThread().start();
		mStageBox = new cStageBoxDiscoveryObject(mLiveManager, null, 0, "StageBox Discovery Object 01", "Stagebox RS485NamingInt 01", "PreAmp Option Manager 01",
				"StageBox IOCard Scene Safe Discovery Object 01", "127.0.0.1/", true, false);
		cTestNodes.WaitFor(() -> mLiveManagerCalls.contains("StageBoxInitialEnquiryComplete"), "the enquiry ends");
	}

	@After
	public void TearDown()
	{
		mEditor.Destruct();
		mStandIn.Destruct();
	}

	@Test
	public void DiscoveryObjectConnectsToTheConfiguredMixRack()
	{
		assertTrue("connected: " + mStageBox.GetConnectionErrorCode(), mStageBox.GetIsUnitConnected());
		assertEquals(ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR48_IDENT, mStageBox.GetDRBoxType());
		assertEquals("Stand-in Rack", mStageBox.GetUnitName());
		assertEquals(ciLiveIdentity.eMultiBoxMixRackType.MASTER, mStageBox.GetMultiBoxMixRackType());
		assertEquals(mHardware.mCardIds[0] & 0xFF, mStageBox.GetCardTypeId(0));
		assertEquals(4, mStageBox.GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes);
		assertEquals(2, mStageBox.GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes);
		assertEquals(6, mStageBox.GetMixConfiguration().mMixConfigurationData.mNumberOfAuxStereoMixes);
		assertTrue(mLiveManagerCalls.contains("ClaimMaster"));
	}

	@Test
	public void RecalledSceneGivesBackTheStoredState() throws Exception
	{
		cFaderView Fader = new cFaderView(mEditor);
		cParameterLinkingCommand Link = new cParameterLinkingCommand();
		Link.mSourcePath = "127.0.0.1/Input 01 Fader";
		Link.mSourceParameter = 32768;
		Link.mDestinationPath = Fader.GetObjectName();
		Link.mDestinationParameter = 32768;
		Link.mSyncToSource = 0xFF;
		mEditor.GetSystemBuilder().AddLinkCommandToList(Link, true);
		mEditor.WaitForSystemBuilder(10);
		Fader.Move(0x1234);

		cPatchIntermediateManager Manager = new cPatchIntermediateManager(mLiveManager);
		cPatchIntermediate Intermediate = Manager.GetPatchIntermediates().get(0);
		cTestNodes.WaitFor(Intermediate::IsPatchManagerFound, "the patch manager answers");
		final List<Vector<cPatchIntermediate>> Got = new CopyOnWriteArrayList<Vector<cPatchIntermediate>>();
		iPatchManagerCallBackClass CallBack = new iPatchManagerCallBackClass()
		{
			public void GotPatches(Vector<cPatchIntermediate> PatchIntermediates)
			{
				Got.add(PatchIntermediates);
			}

			public void PatchDeleted()
			{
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
		};
		Manager.SaveObjectToPatch(new cPatchIntermediateManager.cPatchModificationWrapper(CallBack, Intermediate, 3, "Input 01 Fader", null, false));
		Manager.SendSaveObjectsToPatchMessage();
		cTestNodes.WaitFor(() -> !Got.isEmpty(), "the stored scene comes back");
		Vector<cPatchObjectNameAndFlagsWrapper> Objects = Intermediate.GetPatch().GetObjectNamesAndFlags();
		assertEquals(1, Objects.size());
		assertEquals("Input 01 Fader", Objects.get(0).GetObjectName());
		cTestNodes.WaitFor(() -> Intermediate.GetAllocation(2), "scene 3 is allocated");

		Fader.Move(0x5678);
		Manager.RecallPatch(3);
		cTestNodes.WaitFor(() -> Fader.mValue == 0x1234, "the recall gives the fader its stored value");
		cTestNodes.WaitFor(() -> Intermediate.GetCurrentPatch() == 3, "scene 3 is the current one");
	}
}
