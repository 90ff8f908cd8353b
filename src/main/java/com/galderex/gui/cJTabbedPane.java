package com.galderex.gui;

import javax.swing.JTabbedPane;

/**
 * The program's tabbed pane. Input redirected onto it by cMouseRedirector is moved in from its
 * edges, where the tabs' borders would swallow it.
 */
public class cJTabbedPane extends JTabbedPane
{
}
