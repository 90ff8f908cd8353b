package com.galderex.common;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a help set in the standard helpset format: the .hs file names a map file (help ids to
 * HTML pages) and a table of contents (TOC) view whose entries name ids. The contents become a
 * tree, and selecting an entry shows its page. The help set is a resource: HelpLocation + HSFile
 * from the root of the class path RelativeClass was loaded from (this class's when null); the
 * map, TOC and pages are found relative to the file that names them.
 */
public class cJavaHelpLoader
{
	/** One entry of the contents: its text and the help id it shows. */
	private static class cHelpEntry
	{
		private final String mText;
		private final String mTarget;

		private cHelpEntry(String Text, String Target)
		{
			mText = Text;
			mTarget = Target;
		}

		/**
		 * JTree shows each node by its user object's toString, so the entry text is what appears.
		 */
		@Override
		public String toString()
		{
			return mText;
		}
	}

	private final iTraceManager mTraceManager;
	/** The page of each help id. */
	private final HashMap<String, URL> mMap = new HashMap<String, URL>();
	/**
	 * Kept as the root's text when the help set has no title or cannot be read.
	 */
	private String mTitle = "Help";
	/**
	 * Null when the help set names no home; SelectLocation with a null key then does nothing.
	 */
	private String mHomeID;
	/**
	 * Null when the help set is missing, unreadable or names no TOC view; PopulateTree then shows
	 * only the root.
	 */
	private URL mTOCURL;

	public cJavaHelpLoader(String HelpLocation, String HSFile, Class<?> RelativeClass, iTraceManager TraceManager)
	{
		mTraceManager = TraceManager;

		// The leading '/' searches from the class path root, not RelativeClass's package, so
		// HelpLocation needs its own trailing '/': "Help/" and "Main.hs" give /Help/Main.hs.
		String Path = "/" + HelpLocation + HSFile;
		URL HelpSetURL = ((RelativeClass != null) ? RelativeClass : cJavaHelpLoader.class).getResource(Path);
		if (HelpSetURL == null)
		{
			cUtilityMethods.SendTrace("cJavaHelpLoader: help set not found: " + Path, mTraceManager, true);
			// Leaves the map empty and the TOC null; the other methods still work on a tree of
			// just the root.
			return;
		}
		ReadHelpSet(HelpSetURL);
	}

	private void ReadHelpSet(URL HelpSetURL)
	{
		Document HelpSet = Parse(HelpSetURL);
		if (HelpSet == null)
			return;

		// FirstElement searches all descendants, so the first title anywhere in the help set is
		// taken.
		Element Title = FirstElement(HelpSet.getDocumentElement(), "title");
		if (Title != null)
			mTitle = Title.getTextContent().trim();

		Element Maps = FirstElement(HelpSet.getDocumentElement(), "maps");
		if (Maps != null)
		{
			Element Home = FirstElement(Maps, "homeID");
			if (Home != null)
				mHomeID = Home.getTextContent().trim();
			NodeList MapRefs = Maps.getElementsByTagName("mapref");
			// Several maps fill the one table.
			for (int i = 0; i < MapRefs.getLength(); i++)
				ReadMap(Resolve(HelpSetURL, ((Element) MapRefs.item(i)).getAttribute("location")));
		}

		NodeList Views = HelpSet.getElementsByTagName("view");
		for (int i = 0; i < Views.getLength(); i++)
		{
			Element Type = FirstElement((Element) Views.item(i), "type");
			Element Data = FirstElement((Element) Views.item(i), "data");
			// endsWith accepts the type with or without its package; when several TOC views are
			// named, the last wins.
			if (Type != null && Data != null && Type.getTextContent().trim().endsWith("TOCView"))
				mTOCURL = Resolve(HelpSetURL, Data.getTextContent().trim());
		}
		if (mTOCURL == null)
			cUtilityMethods.SendTrace("cJavaHelpLoader: the help set names no table of contents: " + HelpSetURL, mTraceManager, true);
	}

	private void ReadMap(URL MapURL)
	{
		Document Map = (MapURL == null) ? null : Parse(MapURL);
		if (Map == null)
			return;

		NodeList IDs = Map.getElementsByTagName("mapID");
		for (int i = 0; i < IDs.getLength(); i++)
		{
			Element ID = (Element) IDs.item(i);
			// Resolved against the map file, so page paths are relative to the map, not to the
			// help set.
			URL Page = Resolve(MapURL, ID.getAttribute("url"));
			if (Page != null)
				mMap.put(ID.getAttribute("target"), Page);
		}
	}

	/**
	 * Replaces the model of Tree with the contents of the help set, under a root named after it.
	 */
	public void PopulateTree(JTree Tree)
	{
		// The root carries the home id, so selecting it shows the home page.
		DefaultMutableTreeNode Root = new DefaultMutableTreeNode(new cHelpEntry(mTitle, mHomeID));
		// The TOC is parsed again on every call, so each new tree reads the file afresh.
		Document TOC = (mTOCURL == null) ? null : Parse(mTOCURL);
		if (TOC != null)
			AddEntries(Root, TOC.getDocumentElement());
		Tree.setModel(new DefaultTreeModel(Root));
	}

	private static void AddEntries(DefaultMutableTreeNode Parent, Element TOCElement)
	{
		for (Node Child = TOCElement.getFirstChild(); Child != null; Child = Child.getNextSibling())
		{
			// Only tocitem children are taken, text and other nodes skipped; the recursion builds
			// the nesting.
			if (Child instanceof Element && "tocitem".equals(Child.getNodeName()))
			{
				Element Item = (Element) Child;
				// getAttribute gives "" for a missing attribute, never null.
				DefaultMutableTreeNode TreeNode = new DefaultMutableTreeNode(new cHelpEntry(Item.getAttribute("text"), Item.getAttribute("target")));
				Parent.add(TreeNode);
				AddEntries(TreeNode, Item);
			}
		}
	}

	/**
	 * Selects the entry of Tree for the help id (or entry text) LocationKey; with a null key, the
	 * help set's home entry. A key that names no entry changes nothing but a trace. Entries are
	 * searched before their parents, so the home id selects its entry rather than the root.
	 */
	public void SelectLocation(JTree Tree, String LocationKey)
	{
		String Key = (LocationKey != null) ? LocationKey : mHomeID;
		// No key and no home id: nothing is selected and nothing traced.
		if (Key == null)
			return;

		DefaultMutableTreeNode Found = null;
		Enumeration<?> Nodes = ((DefaultMutableTreeNode) Tree.getModel().getRoot()).postorderEnumeration();
		while (Found == null && Nodes.hasMoreElements())
		{
			DefaultMutableTreeNode TreeNode = (DefaultMutableTreeNode) Nodes.nextElement();
			cHelpEntry Entry = (cHelpEntry) TreeNode.getUserObject();
			// With duplicate ids or texts, the first in post-order wins, not the first shown in
			// the tree.
			if (Key.equals(Entry.mTarget) || Key.equals(Entry.mText))
				Found = TreeNode;
		}
		if (Found == null)
		{
			cUtilityMethods.SendTrace("cJavaHelpLoader: no help entry for \"" + Key + "\"", mTraceManager, false);
			return;
		}
		Select(Tree, Found);
	}

	/**
	 * Selects the entry whose page is the link Entry (a page file name, with or without an
	 * anchor), or the entry of that help id.
	 */
	public void FindAndSelectLocation(JTree Tree, String Entry)
	{
		// Drops the anchor: "mixer.html#eq" looks for mixer.html, and the anchor is not scrolled
		// to.
		String Page = Entry.contains("#") ? Entry.substring(0, Entry.indexOf('#')) : Entry;
		// HashMap order is unspecified, so when several ids share a page any one of them may be
		// chosen.
		for (HashMap.Entry<String, URL> ID : mMap.entrySet())
		{
			String PagePath = ID.getValue().getPath();
			// The "/" boundary keeps "x.html" from matching "box.html"; an entry starting with '#'
			// leaves an empty page that matches nothing.
			if (!Page.isEmpty() && (PagePath.equals(Page) || PagePath.endsWith("/" + Page)))
			{
				SelectLocation(Tree, ID.getKey());
				return;
			}
		}
		// No page matched, so Entry is tried as an id or entry text, anchor included.
		SelectLocation(Tree, Entry);
	}

	private static void Select(JTree Tree, DefaultMutableTreeNode TreeNode)
	{
		TreePath Path = new TreePath(TreeNode.getPath());
		Tree.setSelectionPath(Path);
		// Scrolls only down to the row: a long entry would otherwise scroll the tree sideways.
		Rectangle Bounds = Tree.getPathBounds(Path);
		if (Bounds != null)
			Tree.scrollRectToVisible(new Rectangle(0, Bounds.y, 1, Bounds.height));
	}

	/** The page of the help id, or null. */
	private URL GetPage(String Target)
	{
		return (Target == null) ? null : mMap.get(Target);
	}

	/**
	 * Shows the page of the entry selected in the tree in the editor pane, from its top.
	 */
	public static class cTreeSelectionListener implements TreeSelectionListener
	{
		private final JTree mTree;
		private final JEditorPane mEditorPane;
		private final cJavaHelpLoader mLoader;
		private final JScrollPane mScrollPane;

		public cTreeSelectionListener(JTree Tree, JEditorPane EditorPane, cJavaHelpLoader Loader, JScrollPane ScrollPane)
		{
			mTree = Tree;
			mEditorPane = EditorPane;
			mLoader = Loader;
			mScrollPane = ScrollPane;
		}

		@Override
		public void valueChanged(TreeSelectionEvent e)
		{
			// Null when the selection is cleared.
			DefaultMutableTreeNode TreeNode = (DefaultMutableTreeNode) mTree.getLastSelectedPathComponent();
			if (TreeNode == null)
				return;

			// An entry whose id has no page, such as a heading, leaves the current page showing.
			URL Page = mLoader.GetPage(((cHelpEntry) TreeNode.getUserObject()).mTarget);
			if (Page == null)
				return;

			try
			{
				mEditorPane.setPage(Page);
				// Reset to the top even when the page was already shown, as setPage then does not
				// reload it.
				mScrollPane.getViewport().setViewPosition(new java.awt.Point(0, 0));
			}
			catch (IOException ex)
			{
				cUtilityMethods.SendTrace("cJavaHelpLoader: cannot show " + Page + ": " + ex.getMessage(), mLoader.mTraceManager, true);
			}
		}
	}

	//-------------------------------------------------------------------------------- XML

	private Document Parse(URL Source)
	{
		// The stream is closed even when parsing fails.
		try (InputStream In = Source.openStream())
		{
			// A new factory per parse; any failure, an unsupported feature included, is traced and
			// gives null.
			DocumentBuilderFactory Factory = DocumentBuilderFactory.newInstance();
			// Help sets name their DTD by a web address; it is not needed to read them.
			Factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder Builder = Factory.newDocumentBuilder();
			// The system id lets relative references inside the file resolve against its URL.
			return Builder.parse(In, Source.toString());
		}
		catch (Exception e)
		{
			cUtilityMethods.SendTrace("cJavaHelpLoader: cannot read " + Source + ": " + e, mTraceManager, true);
			return null;
		}
	}

	private URL Resolve(URL Base, String Location)
	{
		try
		{
			// Relative to Base's directory: .../help/Main.hs with "map.xml" gives
			// .../help/map.xml; an absolute location is used as it is.
			return new URL(Base, Location);
		}
		catch (MalformedURLException e)
		{
			cUtilityMethods.SendTrace("cJavaHelpLoader: bad location \"" + Location + "\" in " + Base, mTraceManager, true);
			return null;
		}
	}

	private static Element FirstElement(Element Parent, String Name)
	{
		// Searches all descendants in document order, not only direct children.
		NodeList Found = Parent.getElementsByTagName(Name);
		return (Found.getLength() > 0) ? (Element) Found.item(0) : null;
	}
}
