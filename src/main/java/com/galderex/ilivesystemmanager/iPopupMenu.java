/*
 * Empty class that declares no members, state or behaviour.
 */
package com.galderex.ilivesystemmanager;

public class iPopupMenu
{
}
