/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance;

/**
 * The look and feel with the skin that is current, or the default theme while none is set.
 */
public class SubstanceDefaultLookAndFeel extends SubstanceLookAndFeel
{
}
