/*
 * Lists every MIDI input and output device as a row with a type label, a device name and an On/Off
 * switch inside a scrollable panel. The constructor lays out the window, builds the rows from the
 * MIDI system's device lists and then sets each switch to match whether that device is currently
 * enabled. Turning a switch on asks the MIDI system to add the device, and a failure shows an
 * error popup on the glass pane and turns the switch back off. Turning it off removes the device.
 * A shared flag makes the switch listeners do nothing while switch states are being set from code.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.iCallBack;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.midi.cMIDISystem;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*
 * MIDI device preferences window
 */  
public class cMIDIPreferencesWin extends ciLiveWindowBase
{
  private cJPanelImageBorder  mBackground;
  private ArrayList <cMIDIItem> mMIDIItemsInput;
  private ArrayList <cMIDIItem> mMIDIItemsOutput;
  private JPanel mDevicePanel;

  /** error message dialog **/
  private cMessagePanel       mMessagePanel;  

  /**
   * The background panel is made 5 pixels smaller in each direction, giving 400 by 400.
   */
  private Dimension WIN_SIZE = new Dimension(405, 405); 
  
  /**
   * While true, every switch listener returns at once, so switch changes made by code do not add
   * or remove devices.
   */
  private boolean mListenerDisable; // flag for InialiseConnectedStates()

  public cMIDIPreferencesWin(iInternalFrame InternalFrame, iLiveManager LiveManager)
  {
    super(InternalFrame, LiveManager);
    
    mMIDIItemsInput = new ArrayList <cMIDIItem> ();
    mMIDIItemsOutput = new ArrayList <cMIDIItem> ();
    setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

    Dimension D = new Dimension(WIN_SIZE.width-5, WIN_SIZE.height-5);
    mBackground = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                                         null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, D);

    mDevicePanel = new JPanel();
    mDevicePanel.setLayout(new BoxLayout(mDevicePanel, BoxLayout.Y_AXIS));
    mDevicePanel.setName("DevicePanel");

    Layout();
    // The rows must exist before InialiseConnectedStates can set their switches.
    UpdateDeviceList2();
    InialiseConnectedStates();
  }

  @Override
  public void Destruct()
  {
    super.Destruct();
  }


  private void Layout()
  {
    mBackground.setName("Background");

    // The scroll pane fills the background with weight 1 in both directions, and the background is
    // then placed with a 5-pixel margin.
    JScrollPane ScrollPane = new JScrollPane(mDevicePanel);
    GridBagConstraints GBConst = new GridBagConstraints();
    GBConst.fill = GridBagConstraints.BOTH;
    GBConst.weightx = 1;
    GBConst.weighty = 1;

    mBackground.add(ScrollPane, GBConst);


    setLayout(new GridBagLayout());

    GBConst.fill = GridBagConstraints.BOTH;
    GBConst.insets = new Insets(5, 5, 5, 5);
    add(mBackground, GBConst);
  }


  public void UpdateDeviceList2()
  {
    cMIDISystem MIDISys = mLiveManager.GetMIDISystem();
    List<MidiDevice> InList = MIDISys.GetDeviceInList();

    List<MidiDevice> OutList = MIDISys.GetDeviceOutList();

    // Clears the panel and both item lists so that a rebuild starts from nothing. Every rebuilt
    // switch starts Off until the enabled states are read again.
    mDevicePanel.removeAll();
    mMIDIItemsInput.clear();
    mMIDIItemsOutput.clear();

    mDevicePanel.setLayout(new GridBagLayout());

    mDevicePanel.setBackground(Color.BLACK);
    GridBagConstraints GBConst = new GridBagConstraints();
    GBConst.anchor = GridBagConstraints.CENTER;
    GBConst.fill   = GridBagConstraints.BOTH;
    GBConst.weightx = 0;
    GBConst.weighty = 0;
    GBConst.insets = new Insets(3, 6, 1, 9);
    GBConst.gridy = 0;
    // One grid row per input device: type in column 0, name in column 1 and switch in column 2.
    // For example, two inputs fill rows 0 and 1.
    for (MidiDevice Dev : InList)
    {
      cMIDIItem Item = new cMIDIItem("Input", Dev, true);
      mMIDIItemsInput.add(Item);
      GBConst.gridx = 0; mDevicePanel.add(Item.mTypeLabel, GBConst);
      GBConst.gridx = 1; mDevicePanel.add(Item.mNameLabel, GBConst);
      GBConst.gridx = 2; mDevicePanel.add(Item.mOnOffSwitch, GBConst);
      GBConst.gridy++;
    }
    // A 50 by 25 spacer takes the next row to separate inputs from outputs. With two inputs it
    // sits in row 2 and the outputs start at row 3.
    mDevicePanel.add(Box.createRigidArea(new Dimension(50, 25)), GBConst);
    GBConst.gridy++;

    for (MidiDevice Dev : OutList)
    {
      cMIDIItem Item = new cMIDIItem("Output", Dev, false);
      mMIDIItemsOutput.add(Item);
      GBConst.gridx = 0; mDevicePanel.add(Item.mTypeLabel, GBConst);
      GBConst.gridx = 1; mDevicePanel.add(Item.mNameLabel, GBConst);
      GBConst.gridx = 2; mDevicePanel.add(Item.mOnOffSwitch, GBConst);
      GBConst.gridy++;
    }

    // Only this final glue row has vertical weight, so it takes all spare height and keeps the
    // device rows packed at the top.
    GBConst.weighty = 1.0;
    mDevicePanel.add(Box.createVerticalGlue(), GBConst);

  }




  private class cMIDIItem extends JPanel
  {
    MidiDevice mDevice;
    cJLabel    mTypeLabel;
    cJLabel    mNameLabel;
    /**
     * The switch is created off. Its real state is set later from the MIDI system.
     */
    cEditorOnOffButton mOnOffSwitch;
    boolean mInput;
    
    public cMIDIItem(String Type, MidiDevice Device, boolean Input)
    {
      setOpaque(false);
      mInput = Input;
      mDevice = Device;
      cFontManager FontMan = mLiveManager.GetFontManager();
      mTypeLabel = new cJLabel(Type, cJLabel.eLabelStyle.SWISSC_BOLD_11_C_180_180_180, FontMan);
      mNameLabel = new cJLabel(Device.getDeviceInfo().getName(), cJLabel.eLabelStyle.SWISSC_BOLD_11_C_180_180_180, FontMan);
      mOnOffSwitch = new cEditorOnOffButton(false, "Off", "On");

      mTypeLabel.setName(getName() + "_TypeLabel");
      mNameLabel.setName(getName() + "_NameLabel");
      mOnOffSwitch.setName(getName() + "_OnOffSwitch");
      
      // Every item replaces the window's single message panel, so the panel in use is the one
      // created by the last item built.
      mMessagePanel = new cMessagePanel(null, "Device Error", "", cMessagePanel.eMessageType.OK_MESSAGE, 
                                                       cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);
      // Each item has its own listener, which reads that item's device and direction through the
      // enclosing cMIDIItem.
      mOnOffSwitch.addActionListener(new cOnOffSwitchListener());

      DoLayout();
    }


    private void DoLayout()
    {
      setLayout(new GridBagLayout());
      GridBagConstraints GBConst = new GridBagConstraints();
      GBConst.anchor = GridBagConstraints.WEST;
      GBConst.weightx = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.gridx = 0; add(mTypeLabel, GBConst);
      GBConst.gridx = 1; GBConst.anchor = GridBagConstraints.EAST;
      add(mNameLabel, GBConst);
      GBConst.gridx = 2;
      add(mOnOffSwitch, GBConst);
    }

    private void ErrorMessage(String Mess)
    {
      // Always shows the same fixed text on the glass pane. The callback removes the panel again
      // when the message panel runs it.
      mMessagePanel.SetMessageString("MIDI Device in Use and Can't Be Used Until Freed");
      mMessagePanel.SetCallBack(new iCallBack()
      {
        public Object Run(Object... Parameters)
        {
          miLiveSystemManager.mGlassPane.RemovePopupComponent(mMessagePanel);
          return null;
        }
      });

      miLiveSystemManager.mGlassPane.DisplayPopupComponent(mMessagePanel);
    }


    class cOnOffSwitchListener implements ActionListener
    {

      public void actionPerformed(ActionEvent e)
      {
        if (mListenerDisable) return;
        
        if (mOnOffSwitch.isSelected())
        {
          cMIDISystem.eMIDIDeviceError RError;
          // The direction chosen when the item was built decides whether the device is added as an
          // input or as an output.
          if (mInput)
            RError = mLiveManager.GetMIDISystem().AddMIDIInDevice(mDevice, false);
          else
            RError = mLiveManager.GetMIDISystem().AddMIDIOutDevice(mDevice, false);
          // On any result other than MIDI_OK the user sees the error and the switch is returned to
          // Off, so it never shows On for a device that was not added.
          if (RError != cMIDISystem.eMIDIDeviceError.MIDI_OK)
          {
            ErrorMessage("Device Unavailable");
            mOnOffSwitch.setSelected(false);
          }
        }
        else
        {
          // Turning the switch off removes the device from the matching direction without checking
          // a result.
          if (mInput)
            mLiveManager.GetMIDISystem().RemoveMIDIInDevice(mDevice);
          else
            mLiveManager.GetMIDISystem().RemoveMIDIOutDevice(mDevice);
        }
      }
    }
  }
      

  /**************************************************************************/
  /************************* Connected Methods ******************************/
  /**************************************************************************/

  private void InialiseConnectedStates()
  {
    // We now want to read what's been enabled, 
    // so we set the switches to Connected/Disconnected
    // accordingly. We need to turn off
    // setting the MIDI devices while we do this.

    cMIDISystem MIDISys = mLiveManager.GetMIDISystem();
    // Set before any switch is touched, so that the listeners ignore the changes made by the loops
    // below.
    mListenerDisable = true;
    // The finally block clears the flag even if a lookup throws, so the switches are not left
    // permanently inactive.
    try
    {
      // Inputs are checked with IsInputEnabled and outputs with IsOutputEnabled. Every switch is
      // set explicitly, whether to On or to Off.
      for (cMIDIItem Item : mMIDIItemsInput)
      {
        if (MIDISys.IsInputEnabled(Item.mDevice))
          Item.mOnOffSwitch.setSelected(true);
        else
          Item.mOnOffSwitch.setSelected(false);
      }
      for (cMIDIItem Item : mMIDIItemsOutput)
      {
        if (MIDISys.IsOutputEnabled(Item.mDevice))
          Item.mOnOffSwitch.setSelected(true);
        else
          Item.mOnOffSwitch.setSelected(false);
      }
    }
    finally
    {
      mListenerDisable = false;
    }
  }


}
