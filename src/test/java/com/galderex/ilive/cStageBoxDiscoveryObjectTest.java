package com.galderex.ilive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cAHNetcfg;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cTestNodes;
import com.galderex.debugerrortrace.cTestTraceManager;
import com.galderex.debugerrortrace.iTraceManager;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A stage box discovery object on an editor node against a second node on 127.0.0.1 that answers
 * as a mix rack: its identification object holds the values the discovery object asks for.
 */
public class cStageBoxDiscoveryObjectTest
{
	private cTestNodes mNodes;
	private cStageBoxDiscoveryObject mStageBox;
	/** The live manager calls the discovery object and the editor node made, as "Method(Argument)". */
	private final List<String> mLiveManagerCalls = new CopyOnWriteArrayList<String>();

	/**
	 * The unit's identification object: a message with no data asks for the value of its method,
	 * answered with REPLY_OK and the value or REPLY_FAIL; a message with data sets the value; a
	 * link with sync is sent the value.
	 */
	private static final class cUnitIdentification extends cNetObject
	{
		/**
		 * Keyed by method number; holds the raw bytes that are returned for that method.
		 */
		final Map<Integer, byte[]> mValues = new ConcurrentHashMap<Integer, byte[]>();

		cUnitIdentification(cAHNet AHNet)
		{
			super(AHNet, cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION, 1, false, null);
		}

		/**
		 * Copies only the first GetLength bytes of the message. The version message is 16 long but
		 * cut to length 6, so just its first six bytes are stored.
		 */
		void SetValue(int Method, cAHNetMessage Value)
		{
			byte[] Bytes = new byte[Value.GetLength()];
			for (int i = 0; i < Bytes.length; i++)
			{
				Bytes[i] = (byte)Value.GetDataBufferUBYTE(i);
			}
			mValues.put(Method, Bytes);
		}

		private void Send(int ConnectionId, int Destination, int Method, byte[] Value)
		{
			cAHNetMessage Message = new cAHNetMessage(Value.length, null);
			for (int i = 0; i < Value.length; i++)
			{
				// The & 0xFF turns Java's signed bytes back into the 0 to 255 values the message
				// takes.
				Message.SetDataBufferBYTE(Value[i] & 0xFF, i);
			}
			Message.mConnectionId = ConnectionId;
			Message.mDestination = Destination;
			// The reply carries this object's handle as its source, so the receiver can tell which
			// object answered.
			Message.mSource = mHandle;
			Message.mMethod = Method;
			mAHNet.GetSyscall().SyscallSendMessage(Message);
		}

		@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
			// Update-new-object messages go to the cNetObject base, so the value logic below never
			// handles them.
			if (Message.mMethod == cAHNetcfg.UPDATE_NEW_OBJECT_METHOD)
			{
				super.EntrypointMessage(Message);
				return;
			}
			// A message carrying data is a write: its bytes replace the stored value for that
			// method.
			if (Message.GetLength() > 0)
			{
				SetValue(Message.mMethod, Message);
				return;
			}
			// An empty message is a read. The reply goes back on the same connection to the
			// sender, with REPLY_OK and the bytes, or REPLY_FAIL and no data when nothing is
			// stored.
			byte[] Value = mValues.get(Message.mMethod);
			Send(Message.mConnectionId, Message.mSource, Value == null ? cDiscoveryObjectBase.REPLY_FAIL : cDiscoveryObjectBase.REPLY_OK, Value == null ? new byte[0] : Value);
		}

		@Override
		protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
		{
			byte[] Value = mValues.get(SourceMethod);
			// Nothing is sent for a method with no value, so the linked side gets no update.
			if (Value != null)
			{
				Send(ConnectionId, DestinationHandle, DestinationMethod, Value);
			}
		}
	}

	@Before
	public void SetUp() throws Exception
	{
		final iTraceManager TraceManager = new cTestTraceManager();
		iLiveManager<?> LiveManager = (iLiveManager<?>)Proxy.newProxyInstance(iLiveManager.class.getClassLoader(), new Class<?>[] { iLiveManager.class }, (Self, Method, Args) ->
		{
			// Object's own methods are answered directly, with equals by identity, so the proxy
			// can be compared and printed.
			if (Method.getDeclaringClass() == Object.class)
			{
				return Method.getName().equals("equals") ? Self == Args[0] : Method.getName().equals("hashCode") ? 0 : "live manager";
			}
			if (Method.getName().equals("GetAHNet"))
			{
				// Read when called, not when the proxy is built, so it sees mNodes even though
				// mNodes is assigned after this lambda is created.
				return mNodes.mEditor;
			}
			if (Method.getName().equals("GetTraceManager"))
			{
				return TraceManager;
			}
			// A first argument that is the discovery object itself prints as empty parentheses, so
			// "StageBoxInitialEnquiryComplete()" matches without depending on that object's text
			// form.
			mLiveManagerCalls.add(Method.getName() + "(" + (Args == null || Args[0] == mStageBox ? "" : Args[0]) + ")");
			// Boolean methods get false and every other logged method gets null.
			return Method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		});
		mNodes = new cTestNodes(LiveManager);
		cUnitIdentification Identification = new cUnitIdentification(mNodes.mUnit);

		cAHNetMessage Value = new cAHNetMessage(16, null);
		Value.SetDataBufferAsString("V1.95", 0);
		Value.SetLength(6);
		Identification.SetValue(cDiscoveryObjectBase.BOX_IDENTIFICATION, Value);
		Value = new cAHNetMessage(2, null);
		// The box type is stored as a WORD holding the enum's ordinal, and the position below as a
		// byte ordinal.
		Value.SetDataBufferWORD(ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR48_IDENT.ordinal(), 0);
		Identification.SetValue(cDiscoveryObjectBase.BOX_TYPE, Value);
		Value = new cAHNetMessage(10, null);
		Value.SetDataBufferAsString("Test Rack", 0);
		Identification.SetValue(cDiscoveryObjectBase.UNIT_NAME, Value);
		Value = new cAHNetMessage(2, null);
		Value.SetDataBufferBYTE(ciLiveIdentity.eMultiBoxMixRackType.MASTER.ordinal(), 0);
		Identification.SetValue(cDRIdBaseMess.POSITION, Value);
		Value = new cAHNetMessage(cMixConfigurationSettings.MESSAGE_LENGTH, null);
		// Byte 0 is 4 and byte 5 is 2; the first test reads these back as 4 group mono mixes and 2
		// aux stereo mixes.
		Value.SetDataBufferBYTE(4, 0);
		Value.SetDataBufferBYTE(2, 5);
		Identification.SetValue(cDRIdBaseMess.MIX_CONFIGURATION, Value);

		mStageBox = new cStageBoxDiscoveryObject(LiveManager, null, 0, "StageBox Discovery Object 01", "Stagebox RS485NamingInt 01", "PreAmp Option Manager 01",
				"StageBox IOCard Scene Safe Discovery Object 01", "127.0.0.1/", true, false);
		// The tests need a finished enquiry, so setup blocks until the live manager has been told
		// it ended.
		cTestNodes.WaitFor(() -> mLiveManagerCalls.contains("StageBoxInitialEnquiryComplete()"), "the enquiry ends");
	}

	@After
	public void TearDown()
	{
		mNodes.Destruct();
	}

	@Test
	public void ConnectsAndReadsWhoTheUnitIs()
	{
		// The error code goes into the failure text, so a refused connection shows why.
		assertTrue("connected: " + mStageBox.GetConnectionErrorCode(), mStageBox.GetIsUnitConnected());
		assertEquals("V1.95", mStageBox.GetVersionWrapper().GetVersionString());
		assertEquals(ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR48_IDENT, mStageBox.GetDRBoxType());
		assertEquals("Test Rack", mStageBox.GetUnitName());
		assertEquals(ciLiveIdentity.eMultiBoxMixRackType.MASTER, mStageBox.GetMultiBoxMixRackType());
		assertEquals(4, mStageBox.GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes);
		assertEquals(2, mStageBox.GetMixConfiguration().mMixConfigurationData.mNumberOfAuxStereoMixes);
		assertTrue(mLiveManagerCalls.contains("StageBoxPartialEnquiryComplete()"));
		List<String> Calls = new java.util.ArrayList<String>(mLiveManagerCalls);
		// The partial-completion call is checked only for presence, so it is taken out before the
		// remaining calls are compared in exact order.
		Calls.remove("StageBoxPartialEnquiryComplete()");
		assertEquals("the master claims before it reports its units, then the end of the enquiry",
				List.of("ClaimMaster()", "NewSlaveConnected()", "NewExpanderConnected()", "StageBoxInitialEnquiryComplete()"), Calls);
	}

	@Test
	public void UnitGoingAwayIsReportedAsLostForItsHost() throws Exception
	{
		// Tearing down the unit node cuts the connection the discovery object holds.
		mNodes.mUnit.Destruct();
		String HostName = mStageBox.GetHostName().substring(0, mStageBox.GetHostName().length() - 1);
		cTestNodes.WaitFor(() -> mLiveManagerCalls.contains("ConnectionThreadClosedFromLostComms(" + HostName + ")"), "the lost unit is reported by the discovery object's host name");
	}
}
