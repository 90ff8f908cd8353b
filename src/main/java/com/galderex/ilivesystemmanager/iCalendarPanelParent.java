/*
 * Callback through which a calendar panel asks its parent to change the remote date and time.
 */
package com.galderex.ilivesystemmanager;

import java.util.Calendar;

public interface iCalendarPanelParent
{
  public void ChangeRemoteTimeDate(Calendar DateTime);
}
