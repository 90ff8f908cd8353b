/*
 * Builds a panel with a help tree beside a read-only HTML pane, plus optional plus and minus
 * buttons under the tree. The constructor creates the components, lays them out, has the shared
 * loader from cJavaHelpResources select the given location, and only then sets the editor colours.
 * Tree selections reach the editor through the loader's tree selection listener. Activated links
 * in the editor go back through the loader to select the matching tree entry, so the loader is the
 * only link between tree and page.
 */
package com.galderex.javahelpviewer;

import com.galderex.common.cJavaHelpLoader;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJEditorPane;
import com.galderex.gui.cJTreeCellRenderer;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class cJavaHelpPanel extends JPanel
{
	private cFontManager mFontManager;
	private cJavaHelpLoader mJavaHelpLoader;
	private cJEditorPane mEditorPane;
	private JTree mTree;
	private JScrollPane mTreeScrollPane;
	private boolean mShowExpandCollapseButtons;
	private cJButton mExpandNodeButton;
	private cJButton mCollapseNodeButton;
	private JScrollPane mHTMLScrollPane;
	
	public cJavaHelpPanel(final cFontManager FontManager, final boolean ShowExpandCollapse)
	{
		// Passes a null location key, so the selection step at the end of construction is handed
		// null.
		this(FontManager, null, ShowExpandCollapse);
	}
	
	public cJavaHelpPanel(final cFontManager FontManager, final String LocationKey, final boolean ShowExpandCollapse)
	{
		super(new GridBagLayout());
		
		// Make the panel transparent
		cUtilityMethods.MakeTransparent(this);
		
		mFontManager = FontManager;
		mJavaHelpLoader = cJavaHelpResources.GetJavaHelpLoader();
		mShowExpandCollapseButtons = ShowExpandCollapse;
		
		// LayoutPanel adds the components this call assigns, so it must run second; in the other
		// order it would add null fields.
		CreateComponents();
		LayoutPanel();
		
		SelectLocation(LocationKey);		
		SetEditorBackgroundColor(cJavaHelpResources.HELP_BACKGROUND_COLOR);
		SetEditorTextColor(cJavaHelpResources.HELP_TEXT_COLOR);
	}
	
	public void SetEditorBackgroundColor(final Color HelpBackgroundColour)
	{
		mEditorPane.setBackground(HelpBackgroundColour);
	}
	
	public void SetEditorTextColor(final Color TextColor)
	{
		mEditorPane.setForeground(TextColor);
		// Together with the selection colour set in CreateComponents, selecting text leaves its
		// colour unchanged.
		mEditorPane.setSelectedTextColor(TextColor);
	}
	
	private void CreateComponents()
	{	
		// Create the HTML Viewer
		mEditorPane = new cJEditorPane();
		mEditorPane.setEditable(false);
		mEditorPane.setVisible(true);
		mFontManager.InstallCustomFont(mEditorPane, cFontManager.eFontStyle.SWISSC_BOLD_16);
		mEditorPane.setContentType("text/html");
		mEditorPane.setSelectionColor(cGUICompileTimeConst.TRANSPARENT_COLOR);
		// Makes the HTML use the component's font and foreground where the page sets none, so the
		// installed font and SetEditorTextColor take effect on the help text.
		mEditorPane.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
		mEditorPane.addHyperlinkListener(new cHyperlinkListener());
		
		// No horizontal scroll bar, so the HTML wraps to the pane width.
		mHTMLScrollPane = new JScrollPane(mEditorPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		// Create the Tree
		mTree = new JTree();
		mTree.setModel(new DefaultTreeModel(new DefaultMutableTreeNode("Help")));
		mTree.setCellRenderer(new cJTreeCellRenderer(mFontManager));
		mTree.setRowHeight(25);
		mJavaHelpLoader.PopulateTree(mTree);
		mTreeScrollPane = new JScrollPane(mTree, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		// Attached after PopulateTree, so selection changes made while the tree is being filled do
		// not reach this listener.
		mTree.addTreeSelectionListener(new cJavaHelpLoader.cTreeSelectionListener(mTree, mEditorPane, mJavaHelpLoader, mHTMLScrollPane));
		
		// Without the flag both button fields stay null, and LayoutPanel tests the same flag
		// before adding them.
		if (mShowExpandCollapseButtons == true)
		{
			// Create the Expand & Collapse Buttons
			mExpandNodeButton = new cJButton("+", cJavaHelpResources.mSmall, mFontManager);
			mExpandNodeButton.addActionListener(new cExpandButtonPressedListener());
			
			mCollapseNodeButton = new cJButton("-", cJavaHelpResources.mSmall, mFontManager);
			mCollapseNodeButton.addActionListener(new cCollapseButtonPressedListener());
		}
	}
	
	private void LayoutPanel()
	{
							   		// Tree
		final GridBagConstraints GBConst = new GridBagConstraints();
		// With buttons, the tree is in row 0 across columns 0-1, plus is in column 0 and minus in
		// column 1 of row 1, and the HTML is in column 2 across both rows; without buttons, the
		// tree is in column 0 and the HTML in column 1.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		
		if (mShowExpandCollapseButtons == true)
			GBConst.gridwidth = 2;
		else
			GBConst.gridwidth = 1;
		
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		// Extra width is shared by weightx, 0.35 here against 1.0 for the HTML, so of 135 spare
		// pixels the tree gets about 35 and the page about 100.
		GBConst.weightx = 0.35;
		GBConst.weighty = 1.0;
		add(mTreeScrollPane, GBConst);
		
		if (mShowExpandCollapseButtons == true)
		{
			// Expand Button
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = new Insets(10,0,0,0);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			add(mExpandNodeButton, GBConst);
			
			// Collapse Button
			GBConst.gridx = 1;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LINE_END;
			GBConst.insets = new Insets(10,0,0,0);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			add(mCollapseNodeButton, GBConst);
		}
		
					// HTML Viewer
		
		// Add a 'buffer' zone around the help contents
		if (mShowExpandCollapseButtons == true)
			GBConst.gridx = 2;
		else
			GBConst.gridx = 1;
		
		// When buttons are present the HTML pane spans both rows, so it reaches the bottom beside
		// them.
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		
		if (mShowExpandCollapseButtons == true)
			GBConst.gridheight = 2;
		else
			GBConst.gridheight = 1;
		
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,10,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mHTMLScrollPane, GBConst);
	}
	
	public void SelectLocation(final String LocationKey)
	{
		mJavaHelpLoader.SelectLocation(mTree, LocationKey);
	}
	
	private void FindAndSelectLocation(final String Entry)
	{
		mJavaHelpLoader.FindAndSelectLocation(mTree, Entry);
	}
	
	private class cHyperlinkListener implements HyperlinkListener
	{
		@Override
		public void hyperlinkUpdate(final HyperlinkEvent e)
        {
			// Only clicks count, and hover ENTERED and EXITED events are ignored. The link's
			// description string, not a URL, is handed on, so an internal link name works without
			// forming a URL.
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			{
				// Internal Link
				FindAndSelectLocation(e.getDescription());
			}
        }
	}
	
	private class cExpandButtonPressedListener implements ActionListener
	{
		@Override
		public void actionPerformed(final ActionEvent e)
		{
			// Expands the selected node by one level; a leaf is left as it is.
			mTree.expandPath(mTree.getSelectionPath());
		}
	}
	
	private class cCollapseButtonPressedListener implements ActionListener
	{
		@Override
		public void actionPerformed(final ActionEvent e)
		{
			mTree.collapsePath(mTree.getSelectionPath());
		}
	}
}
