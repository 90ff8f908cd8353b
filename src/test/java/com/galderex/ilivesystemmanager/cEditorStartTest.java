/*
 * Starts the editor without a connection, with the user home pointed at a temporary folder.
 * Settings saved by one file manager are read back by a second, whose skin initialises the look
 * and feel before the manager builds the main frame; both steps run on the event dispatch thread.
 * The checks on the frame, its visible menus and the connections window run on that thread too,
 * while a default handler gathers uncaught exceptions for a final check. The finally block
 * destructs the manager, disposes the frame and clears the handler even when a check fails.
 */
package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galderex.common.cDefines;
import com.galderex.debugerrortrace.cTraceManager;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jvnet.substance.SubstanceLookAndFeel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The editor's start as main makes it, without a connection: the paths, the settings with the
 * skin they name, the look and feel, and the main frame with its menu bar and the unconnected
 * desktop showing the connections window. Needs a display.
 */
public class cEditorStartTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private ciLiveSystemManager mManager;

	@Test
	public void TheMainFrameStartsUnconnectedInTheSkinOfTheSettings() throws Exception
	{
		final List<Throwable> Uncaught = new ArrayList<Throwable>();
		// Exceptions thrown on other threads, the event dispatch thread included, would not fail
		// the test by themselves, so they are collected here and asserted empty at the end.
		Thread.setDefaultUncaughtExceptionHandler((Thread, Ex) -> Uncaught.add(Ex));
		// The user home is set before any path is derived from it.
		System.setProperty("user.home", mFolder.getRoot().getPath());

		cDefines.InitialiseDirectoriesAndPaths("Editor Test");
		assertTrue(new File(cDefines.HARDWARE_CONFIGURATION_PATH).isDirectory());
		assertTrue(new File(cDefines.STACK_DUMP_ERROR_PATH).isDirectory());

		final ciLiveSystemEventLogManager EventLogManager = new ciLiveSystemEventLogManager(null);
		final cTraceManager TraceManager = new cTraceManager(EventLogManager);
		// settings saved by an earlier run name the dark skin
		cINIXmlFileManager Earlier = new cINIXmlFileManager(TraceManager);
		Earlier.GetConfigBean().setCurrentSkin(ciLiveDarkSkin.class.getName());
		Earlier.SaveConfigToXML();
		assertTrue(new File(cINIXmlFileManager.FULL_INIFILE_NAME).isFile());

		// A fresh file manager is used, so the skin checked below has to come back through the
		// saved file rather than from the first manager's memory.
		final cINIXmlFileManager INIFileManager = new cINIXmlFileManager(TraceManager);
		// The look and feel is initialised before the manager so the frame's components are
		// created under the chosen skin.
		SwingUtilities.invokeAndWait(() -> cUIDelegateManager.Initialise(INIFileManager.GetConfigBean().getCurrentSkin()));
		SwingUtilities.invokeAndWait(() -> mManager = new ciLiveSystemManager(INIFileManager, EventLogManager, TraceManager));
		try
		{
			SwingUtilities.invokeAndWait(() ->
			{
				assertTrue(UIManager.getLookAndFeel() instanceof cILiveLookAndFeel);
				assertEquals(new ciLiveDarkSkin().getTheme().getDisplayName(), SubstanceLookAndFeel.getTheme().getDisplayName());
				// Without this inequality, both skins sharing a theme name would let the check
				// above pass under the default skin.
				assertNotEquals(new cILiveSkin().getTheme().getDisplayName(), SubstanceLookAndFeel.getTheme().getDisplayName());

				assertTrue(mManager.GetFrameContainer().isShowing());
				assertFalse(mManager.IsConnected());
				JMenuBar MenuBar = mManager.GetFrameContainer().getJMenuBar();
				assertTrue(MenuBar instanceof cMenuBar);
				List<String> Menus = new ArrayList<String>();
				// Hidden menus are skipped, so the list holds only the menus a user of the
				// unconnected frame can see.
				for (int i = 0; i < MenuBar.getMenuCount(); i++)
				{
					JMenu Menu = MenuBar.getMenu(i);
					if (Menu.isVisible())
					{
						Menus.add(Menu.getText());
					}
				}
				assertEquals(List.of("File", "Help"), Menus);

				cNetworkConnectionsWin Connections = Find(mManager.GetFrameContainer(), cNetworkConnectionsWin.class);
				assertNotNull("the connections window is shown", Connections);
				assertTrue(Connections.isShowing());
				assertTrue(SwingUtilities.isDescendingFrom(Connections, Find(mManager.GetFrameContainer(), cUnconnectedDesktopPane.class)));
				assertEquals("Select System Configuration", Connections.getTitle());
			});
			// An empty task queued behind the checks lets any events they posted run first, so
			// their exceptions are recorded before the list is compared.
			SwingUtilities.invokeAndWait(() -> {});
			assertEquals(new ArrayList<Throwable>(), Uncaught);
		}
		finally
		{
			SwingUtilities.invokeAndWait(() ->
			{
				mManager.InvokeAndWaitDestruct();
				mManager.GetFrameContainer().dispose();
			});
			// The default handler is cleared so later tests do not keep adding to this test's
			// list.
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}

	/** @return the first showing component of class Type in Root, null for none */
	static <T> T Find(Component Root, Class<T> Type)
	{
		// A match must also be showing. Otherwise the search goes depth-first through children in
		// order and returns the first hit, and a hidden container of the wanted type is still
		// searched into.
		if (Type.isInstance(Root) && Root.isShowing())
		{
			return Type.cast(Root);
		}
		if (Root instanceof Container)
		{
			for (Component Child : ((Container) Root).getComponents())
			{
				T Found = Find(Child, Type);
				if (Found != null)
				{
					return Found;
				}
			}
		}
		return null;
	}
}
