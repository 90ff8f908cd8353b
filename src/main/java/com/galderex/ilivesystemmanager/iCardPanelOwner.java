/*
 * Owner contract for a card panel. It covers card selection, input and output XLR clicks, and
 * setting the audio source. It also reports the assignment state and its change listeners, and
 * starts drags from a socket or XLR with a drag creator to notify when the drag finishes.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cSocket;

import java.awt.dnd.DragGestureEvent;

import javax.swing.event.ChangeListener;

public interface iCardPanelOwner
{
  public void AddAssignmentModeStateChangeListener(ChangeListener Listener);
  public void RemoveAssignmentModeStateChangeListener(ChangeListener Listener);
  public void SetSelectedCardIdent(int CardIdent);
  public void InputXLRClicked(cXLR XLR);
  public void OutputXLRClicked(cXLR XLR);
  public void SetAudioSource(cAudioSource AudioSource);
  public cInputOutputInternalWindow.eAssignState GetAssignState();
  public void DragGestureRecognized(DragGestureEvent Event, cSocket Socket, cXLR XLR, iDragCreator DragCreator);
}
