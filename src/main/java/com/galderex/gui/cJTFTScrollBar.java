package com.galderex.gui;

import javax.swing.JScrollBar;

/**
 * A vertical scroll bar that can be scrolled from the rotary as a user control.
 */
public class cJTFTScrollBar extends JScrollBar
{
}
