/*
 * Loads the packaged help set into a JTree and checks the tree's contents. It checks that
 * selecting an entry loads its HTML page into an editor pane through the loader's selection
 * listener. It also checks that a link carrying an anchor selects the matching entry.
 */
package com.galderex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.Test;

public class cJavaHelpLoaderTest
{
	/** The help set as the editor loads it. */
	private static cJavaHelpLoader NewLoader()
	{
		// The help folder and set name are passed together with this class, so the help set must
		// sit on the class path where the loader can reach it from here.
		return new cJavaHelpLoader("help/", "helpset.hs", cJavaHelpLoaderTest.class, null);
	}

	@Test
	public void TheShippedHelpSetFillsTheTree()
	{
		JTree Tree = new JTree();
		NewLoader().PopulateTree(Tree);

		TreeModel Model = Tree.getModel();
		assertEquals("Help", Model.getRoot().toString());
		// There are 48 top-level entries under the root, so this count must change whenever the
		// help contents gain or lose a top-level entry.
		assertEquals(48, Model.getChildCount(Model.getRoot()));
		assertEquals("Editor - Read this first", Model.getChild(Model.getRoot(), 0).toString());
	}

	@Test
	public void SelectingAnEntryShowsItsPage() throws Exception
	{
		final cJavaHelpLoader Loader = NewLoader();
		final JTree Tree = new JTree();
		final JEditorPane EditorPane = new JEditorPane();
		EditorPane.setEditable(false);
		EditorPane.setContentType("text/html");
		final CountDownLatch PageShown = new CountDownLatch(1);
		// The pane fires a "page" property change when a page is set, so the latch shows that the
		// listener really loaded one.
		EditorPane.addPropertyChangeListener("page", e -> PageShown.countDown());

		// Tree and listener work runs on the Swing event thread. The page may finish loading
		// later, which is why the test waits on the latch afterwards.
		SwingUtilities.invokeAndWait(() ->
		{
			Loader.PopulateTree(Tree);
			Tree.addTreeSelectionListener(new cJavaHelpLoader.cTreeSelectionListener(Tree, EditorPane, Loader, new JScrollPane(EditorPane)));
			Loader.SelectLocation(Tree, "Shows");
		});

		assertEquals("Shows", Tree.getSelectionPath().getLastPathComponent().toString());
		assertTrue("the page is loaded", PageShown.await(10, TimeUnit.SECONDS));
		final String[] Text = new String[1];
		// The text is also read on the event thread and passed out through a one-element array,
		// because a lambda can only capture effectively final locals.
		SwingUtilities.invokeAndWait(() -> Text[0] = EditorPane.getText());
		assertTrue(Text[0], Text[0].contains("Show Manager window"));
	}

	@Test
	public void ALinkToAPageSelectsItsEntry() throws Exception
	{
		cJavaHelpLoader Loader = NewLoader();
		JTree Tree = new JTree();
		Loader.PopulateTree(Tree);

		// The "#top" anchor does not stop the match: the entry for Talkback.html is selected.
		Loader.FindAndSelectLocation(Tree, "Talkback.html#top");
		assertEquals("Talkback", Tree.getSelectionPath().getLastPathComponent().toString());
	}
}
