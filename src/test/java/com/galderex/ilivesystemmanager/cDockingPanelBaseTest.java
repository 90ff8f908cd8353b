package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A docking area in an offline session: a dockable tool dragged by its title bar over the area
 * and released there is docked into it.
 */
public class cDockingPanelBaseTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@Before
	public void SetUp() throws Exception
	{
		mSession = new cTestSession(mFolder);
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	@Test
	public void AnAreaWithoutADockingEffectDocksAReleasedFrame() throws Exception
	{
		cTestSession.OnEDT(() -> { mSession.mManager.GetUserInterface().ShowDockTalkTool(true); return null; });
		cDockTalkButtonSim Tool = mSession.GetWindow(cDockTalkButtonSim.class);
		cDockingPanelBase Area = cTestSession.OnEDT(() ->
		{
			cDockingPanelBase NewArea = new cDockingPanelBase(mSession.mManager) {};
			mSession.mManager.GetUserInterface().add(NewArea);
			NewArea.setBounds(Tool.getBounds());
			NewArea.RegisterDockable(Tool);
			// press, drag and release on the tool's title bar, over the area
			JComponent TitleBar = ((BasicInternalFrameUI)Tool.getUI()).getNorthPane();
			for (int Id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED})
			{
				TitleBar.dispatchEvent(new MouseEvent(TitleBar, Id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 10, 5, 1, false, MouseEvent.BUTTON1));
			}
			return NewArea;
		});
		assertTrue("the tool is docked", Tool.IsDocked());
		assertEquals(1, (int)cTestSession.OnEDT(() -> Area.GetNumberOfDockedComponents()));
	}
}
