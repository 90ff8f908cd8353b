package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;

import com.galderex.ahnet.cTestNodes;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.ilive.cPLANetTreeObjectDevice;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.cStageBoxDiscoveryObject;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The PL-Anet windows from their menu in an offline session: the PL options give the mix rack
 * (the stand-in) two PL-6 devices on its first branch, the mix rack reports them and the browser
 * lists them under the mix rack, named by the mix rack's naming manager; a status change that
 * rebuilds the tree leaves no device button acting on a lost selection. Needs a display.
 */
public class cPLAnetWindowsTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@After
	public void TearDown() throws Exception
	{
		if (mSession != null)
		{
			mSession.Destruct();
		}
	}

	@Test
	public void DevicesGivenInTheOptionsAreListedInTheBrowser() throws Exception
	{
		cPLOptionsWin Options = OpenThePLWindows();
		AddPL6Devices(Options, 2);

		cStageBoxDiscoveryObject MixRack = mSession.mManager.GetStageBoxDiscoveryObject();
		cTestNodes.WaitFor(() -> MixRack.GetNumberOfRS485DevicesOnBranch(cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL6, 0) == 2,
				"the mix rack reports two PL-6 devices");
		cPLAnetBrowserWin Browser = cTestFind.Find(mSession.mManager.GetUserInterface(), cPLAnetBrowserWin.class);
		cTestNodes.WaitFor(() -> DevicesListed(Browser).size() == 2, "the browser lists two devices");
		cRS485DeviceBrowser.cRS485Record First = DevicesListed(Browser).get(0);
		assertEquals(MixRack, First.mUnitDiscoveryObject);
		assertEquals(cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL6, First.mDeviceType);
		// the mix rack's naming manager holds no names yet, so the device is known by its type
		assertEquals("PL6 1", First.GetName());
	}

	@Test
	public void DeviceButtonsAfterAStatusChangeRebuildsTheTree() throws Exception
	{
		cPLOptionsWin Options = OpenThePLWindows();
		AddPL6Devices(Options, 1);
		cPLAnetBrowserWin Browser = cTestFind.Find(mSession.mManager.GetUserInterface(), cPLAnetBrowserWin.class);
		cTestNodes.WaitFor(() -> DevicesListed(Browser).size() == 1, "the browser lists a device");

		// the user clicks the device in the tree
		cTestSession.OnEDT(() ->
		{
			JTree Tree = cTestFind.Find(Browser, JTree.class);
			Enumeration<?> Nodes = ((DefaultMutableTreeNode)Tree.getModel().getRoot()).depthFirstEnumeration();
			DefaultMutableTreeNode Device = (DefaultMutableTreeNode)Nodes.nextElement();
			while (!(Device.getUserObject() instanceof cPLANetTreeObjectDevice))
			{
				Device = (DefaultMutableTreeNode)Nodes.nextElement();
			}
			TreePath Path = new TreePath(Device.getPath());
			Tree.makeVisible(Path);
			Rectangle Row = Tree.getPathBounds(Path);
			Tree.dispatchEvent(new MouseEvent(Tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, Row.x + 5, Row.y + 5, 1, false, MouseEvent.BUTTON1));
			Tree.dispatchEvent(new MouseEvent(Tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, Row.x + 5, Row.y + 5, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		// a second device makes the unit report a status change, and the tree is rebuilt
		AddPL6Devices(Options, 1);
		cTestNodes.WaitFor(() -> DevicesListed(Browser).size() == 2, "the browser lists two devices");
		mSession.Settle();

		// the rebuild cleared the selection: the device buttons do nothing (and throw nothing)
		for (String Text : new String[] {"Edit Controls", "Edit Device Name", "Simulate"})
		{
			cTestFind.Click(Browser, Text);
		}
	}

	/** @return the PL options window, opened with the PL-Anet browser in a new offline session */
	private cPLOptionsWin OpenThePLWindows() throws Exception
	{
		mSession = new cTestSession(mFolder);
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetUserInterface().ShowPLAnetBrowserWin(true);
			mSession.mManager.GetUserInterface().ShowPLOptionsWin(true);
			return null;
		});
		return cTestFind.Find(mSession.mManager.GetUserInterface(), cPLOptionsWin.class);
	}

	/** Raises the options' number of PL-6 devices by Count and applies it, as the user does. */
	private void AddPL6Devices(cPLOptionsWin Options, int Count) throws Exception
	{
		cPLOptionsWin.cPLOptionsNumberField PL6 = ((cPLOptionsWin.cPLOptionsNumberField[])cTestFind.Member(Options, "mPLNumberTextfields"))[cRS485Defines.SUPPORTED_PL_DEVICES
				.indexOf(cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL6)];
		cTestSession.OnEDT(() -> { ((iContinuousControllerDeltaDriver)PL6.getDocument()).WriteControllerDelta(Count); return null; });
		mSession.mManager.GetAHNet().WaitForSystemBuilder(5);
		cTestFind.Click(Options, "Apply");
	}

	/** @return the device records of the browser's tree */
	private static List<cRS485DeviceBrowser.cRS485Record> DevicesListed(cPLAnetBrowserWin Browser)
	{
		List<cRS485DeviceBrowser.cRS485Record> Records = new ArrayList<cRS485DeviceBrowser.cRS485Record>();
		for (Object Item : cTestFind.TreeObjects(cTestFind.Find(Browser, JTree.class)))
		{
			if (Item instanceof cPLANetTreeObjectDevice)
			{
				Records.add(((cPLANetTreeObjectDevice)Item).GetDeviceRecord());
			}
		}
		return Records;
	}
}
