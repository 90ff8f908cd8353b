/*
 * An empty abstract class with no members.
 */
package com.galderex.ilivesystemmanager;

abstract public class cPLAnetControlLayout
{
}
