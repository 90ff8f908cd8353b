/*
 * Shows a "MIDI :" label next to MIDI In and MIDI Out icons that light up when MIDI traffic is
 * reported and go dark again half a second later. The constructor builds the labels, lays them out
 * and then registers listeners with the control mapper and the MIDI system, so the icons exist
 * before any event can reach them. A state listener turns the label into a clickable "cancel MIDI
 * learn" button whenever the mapper leaves CONTROL mode. Destruct must be called to unregister
 * those listeners.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.touchcontroller.cMIDIControlMapper;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 * Panel used to show general MIDI activity.
 * 
 */
public class cMIDIIndicator extends JComponent
{
  /**
   * Private Member Variables
   */
  private ciLiveSystemManager miLiveSystemManager;
  private JLabel mMIDIInIcon;
  private JLabel mMIDIOutIcon;
  private cMIDIActivityListener mMIDIActivityListener;
  /**
   * Kept as a single instance so that the state listener can remove exactly the listener it added
   * earlier.
   */
  private cLabelClickListener mLabelListener = new cLabelClickListener();
  private JLabel mMIDILabel;
  
  private static final String MIDI_CONTROL_MODE_TEXT = "MIDI :";
  private static final String MIDI_LEARN_MODE_TEXT = " CLICK TO CANCEL MIDI LEARN ";

  /**
   * Reacts to mapper mode changes by switching the label's text, border and click handling.
   */
  private cMIDIControlStateListener mMIDIStateListener = new cMIDIControlStateListener();
    
  /**
   * Constructor
   * @param  SystemManager reference to parent app (system manager)
   */
  public cMIDIIndicator(ciLiveSystemManager SystemManager)
  {
    miLiveSystemManager = SystemManager;
    // The labels must exist before Layout adds them and before any listener can set their icons.
    CreateMIDIIndicators();
    Layout();
    
    mMIDIActivityListener = new cMIDIActivityListener();
    // The same activity listener is registered with both the control mapper and the MIDI system,
    // so events from either source drive the same two icons.
    miLiveSystemManager.GetMIDIControlMapper().AddActivityListener(mMIDIActivityListener);
    miLiveSystemManager.GetMIDISystem().AddActivityListener(mMIDIActivityListener);
    miLiveSystemManager.GetMIDIControlMapper().AddStateChangedListener(mMIDIStateListener);
  }

  /**
   * Public Methods
   */
  
  /**
   * Removes listener etc
   */
  public void Destruct()
  {
    // The mapper and the MIDI system keep references to these listeners, so without this call they
    // would keep updating an indicator that is no longer shown.
    miLiveSystemManager.GetMIDIControlMapper().RemoveActivityListener(mMIDIActivityListener);
    miLiveSystemManager.GetMIDISystem().RemoveActivityListener(mMIDIActivityListener);
    miLiveSystemManager.GetMIDIControlMapper().RemoveStateChangedListener(mMIDIStateListener);
  }

  private void Layout() 
  {
    // Lays the parts out left to right: label, a 10-pixel gap, the In icon, a 10-pixel gap, then
    // the Out icon.
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    add(mMIDILabel);
    add(Box.createHorizontalStrut(10));
    add(mMIDIInIcon);
    add(Box.createHorizontalStrut(10));
    add(mMIDIOutIcon);
  }
  
  /**
   * Creates the MIDI label and the in/out activity icons
   */
  private void CreateMIDIIndicators()
  {
    // Both icons start in their off image until the first activity event arrives.
    mMIDIInIcon = new JLabel(miLiveSystemManager.GetImageManager().mIcons.mInOff);
    mMIDIOutIcon =new JLabel(miLiveSystemManager.GetImageManager().mIcons.mOutOff);
    mMIDILabel = new JLabel(MIDI_CONTROL_MODE_TEXT);
    mMIDILabel.setBorder(new EmptyBorder(2, 2, 2, 2));
  }
  
    /**
   * MIDI Data event handler 
   * received for MIDI IN and OUT data
   */
  private class cMIDIActivityListener implements ChangeListener
  {
    /**
     * t1 turns the In icon off and t2 turns the Out icon off, so each direction times out on its
     * own.
     */
    private Timer t1;
    private Timer t2;

    public cMIDIActivityListener()
    {
      // A Swing Timer runs its action on the event dispatch thread, so setting the icon here needs
      // no extra hand-off.
      t1 = new Timer(500, new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            mMIDIInIcon.setIcon(miLiveSystemManager.GetImageManager().mIcons.mInOff);
          }
        });
      t2 = new Timer(500, new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            mMIDIOutIcon.setIcon(miLiveSystemManager.GetImageManager().mIcons.mOutOff);
          }
        });
    }
    
    public void stateChanged(ChangeEvent e)
    {
      // Every event sent to this listener must be a cMIDIActivityEvent, or this cast throws a
      // ClassCastException.
      cMIDIControlMapper.cMIDIActivityEvent Event = (cMIDIControlMapper.cMIDIActivityEvent) e;
      if (Event.mType == cMIDIControlMapper.eMIDIEventType.MIDI_IN)
      {
        // Incoming data shows green when the mapper reports HANDLED and red for any other result.
        if (Event.mResult == cMIDIControlMapper.eMIDIResult.HANDLED)
          mMIDIInIcon.setIcon(miLiveSystemManager.GetImageManager().mIcons.mInGreen);
        else
          mMIDIInIcon.setIcon(miLiveSystemManager.GetImageManager().mIcons.mInRed);
        // restart cancels the pending timeout and starts it again. With messages arriving every
        // 200 ms the icon stays lit, and it goes off 500 ms after the last one.
        t1.restart();
      }
      else
      {
        // Any type other than MIDI_IN is treated as output, and output always shows green.
        mMIDIOutIcon.setIcon(miLiveSystemManager.GetImageManager().mIcons.mOutGreen);
        t2.restart();
      }
     
    }
  }

  /**
   * listens to changes in the MIDI control mapper state
   */
  private class cMIDIControlStateListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      // Reads the current state from the mapper instead of the event, so the label always matches
      // the mapper's mode at the time of the change.
      cMIDIControlMapper.eMIDIMapperState State = miLiveSystemManager.GetMIDIControlMapper().GetState();
      if (State == cMIDIControlMapper.eMIDIMapperState.CONTROL)
      {
        // Removing a listener that was never added does nothing in AWT, so this is harmless when
        // the label was already in control mode.
        mMIDILabel.removeMouseListener(mLabelListener);
        mMIDILabel.setText(MIDI_CONTROL_MODE_TEXT);
        mMIDILabel.setBorder(new EmptyBorder(2, 2, 2, 2));
      }
      else
      {
        // In any state other than CONTROL, the label becomes clickable and gets a black 2-pixel
        // frame so that it reads as a button.
        mMIDILabel.addMouseListener(mLabelListener);
        mMIDILabel.setText(MIDI_LEARN_MODE_TEXT);
        mMIDILabel.setBorder(new LineBorder(Color.BLACK, 2));
      }
    }
  }
 
  /**
   * listen for MIDI label clicked to cancel learn mode
   */
  private class cLabelClickListener extends MouseAdapter
  {
    public void mouseClicked(MouseEvent e)
    {
      // Clicking puts the mapper back into CONTROL mode. If the mapper then reports the change,
      // the state listener restores the normal label.
      miLiveSystemManager.GetMIDIControlMapper().SetState(cMIDIControlMapper.eMIDIMapperState.CONTROL);
    }
  }
}
