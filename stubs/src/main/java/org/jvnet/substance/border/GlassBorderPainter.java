/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.border;

/**
 * Border painter with a glassy edge.
 * A skin names it; the stand-in paints with the Metal classes and does not use it.
 */
public class GlassBorderPainter
{
}
