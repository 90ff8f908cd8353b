/*
 * Checks links end to end between the two nodes: a linked pair carries values both ways, linking
 * the pair again with the arguments used here stops all values, a destroyed unit is reported
 * through the live manager, and a frame with a negative length drops a raw TCP connection. Each
 * test gets fresh nodes and objects in SetUp and releases them in TearDown.
 */
package com.galderex.ahnet;

import static org.junit.Assert.assertEquals;

import com.galderex.ilive.iLiveManager;

import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Two nodes in one JVM on 127.0.0.1: a unit node holding "Fader" and an editor node holding
 * "Fader View", joined by link commands carried out by the editor's system builder.
 */
public class cAHNetTest
{
	private cTestNodes mNodes;
	private cTestNodes.cValue mUnitFader;
	private cTestNodes.cValue mEditorFader;
	/** The live manager calls the editor node made, as "Method(HostName)". */
	private final List<String> mLiveManagerCalls = new CopyOnWriteArrayList<String>();

	@Before
	public void SetUp() throws Exception
	{
		iLiveManager<?> LiveManager = (iLiveManager<?>)Proxy.newProxyInstance(iLiveManager.class.getClassLoader(), new Class<?>[] { iLiveManager.class }, (Proxy, Method, Args) ->
		{
			// Object's own methods are answered here, so that equals, hashCode and toString work
			// without being recorded; equals is identity.
			if (Method.getDeclaringClass() == Object.class)
			{
				return Method.getName().equals("equals") ? Proxy == Args[0] : Method.getName().equals("hashCode") ? 0 : "live manager";
			}
			mLiveManagerCalls.add(Method.getName() + "(" + Args[0] + ")");
			// Boolean.FALSE is returned for methods returning boolean, because a null returned
			// there would throw when the proxy unboxes it.
			return Method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		});
		mNodes = new cTestNodes(LiveManager);
		// The unit starts at 100 and the editor at 0, so the first wait can only pass once the
		// link has copied the unit's value across.
		mUnitFader = new cTestNodes.cValue(mNodes.mUnit, "Fader", 100);
		mEditorFader = new cTestNodes.cValue(mNodes.mEditor, "Fader View", 0);
	}

	@After
	public void TearDown()
	{
		mNodes.Destruct();
	}

	@Test
	public void LinkJoinsObjectsOnTwoNodesBothWays() throws Exception
	{
		mNodes.Link("Fader", "Fader View");
		cTestNodes.WaitFor(() -> mEditorFader.mValue == 100, "the editor's object takes the unit's value when linked with sync");

		mUnitFader.mValue = 200;
		cTestNodes.WaitFor(() -> mEditorFader.mValue == 200, "a value set on the unit reaches the editor");

		mEditorFader.mValue = 300;
		cTestNodes.WaitFor(() -> mUnitFader.mValue == 300, "a value set on the editor reaches the unit");
		assertEquals(1, mNodes.mEditor.GetSystemBuilder().GetTotalLinksMade());
	}

	@Test
	public void RemovedLinkStopsValues() throws Exception
	{
		mNodes.Link("Fader", "Fader View");
		cTestNodes.WaitFor(() -> mEditorFader.mValue == 100, "the editor's object takes the unit's value when linked with sync");

		// Linking the pair again with these arguments is what the asserts below expect to undo the
		// link; it is still counted as a second link made.
		mNodes.Link("Fader", 32768, "Fader View", 32768, true, 0xFF);
		mUnitFader.mValue = 400;
		mEditorFader.mValue = 500;
		// Nothing should change, so there is no event to wait for; the test waits a fixed twenty
		// ticks instead.
		Thread.sleep(20 * cAHNetcfg.TICK_PERIOD_MS);
		assertEquals("no value reaches the editor after unlinking", 500, mEditorFader.mValue);
		assertEquals("no value reaches the unit after unlinking", 400, mUnitFader.mValue);
		assertEquals(2, mNodes.mEditor.GetSystemBuilder().GetTotalLinksMade());
	}

	@Test
	public void DroppedConnectionIsReported() throws Exception
	{
		mNodes.Link("Fader", "Fader View");
		cTestNodes.WaitFor(() -> mEditorFader.mValue == 100, "the nodes are connected");

		mNodes.mUnit.Destruct();
		// Exactly two reports are awaited, and the asserts require the ban to come before the
		// close.
		cTestNodes.WaitFor(() -> mLiveManagerCalls.size() == 2, "the lost connection is reported");
		assertEquals("ConnectionThreadLostCommsSoBanHostName(127.0.0.1)", mLiveManagerCalls.get(0));
		assertEquals("ConnectionThreadClosedFromLostComms(127.0.0.1)", mLiveManagerCalls.get(1));
	}

	@Test
	public void FrameWithNegativeLengthClosesTheConnection() throws Exception
	{
		// A raw socket opened to the unit's port, with no node behind it, so the test can write a
		// malformed frame.
		try (Socket Peer = new Socket("127.0.0.1", cAHNetcfg.TCP_PORT))
		{
			cTestNodes.WaitFor(() -> mNodes.mUnit.GetNetConnt().GetConnection(1) != null, "the unit takes the connection");
			DataOutputStream Out = new DataOutputStream(Peer.getOutputStream());
			// writeInt sends the four bytes of -1 where the frame length is read.
			Out.writeInt(-1);
			Out.flush();
			cTestNodes.WaitFor(() -> mNodes.mUnit.GetNetConnt().GetConnection(1) == null, "the unit drops the connection");
		}
	}
}
