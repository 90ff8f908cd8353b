/*
 * Builds and shows a modal About dialog listing the editor version, the surface version with its
 * remote card, the touch screen version and each firmware-updateable stage box with its remote
 * cards. CreateLabels fills a vertical panel by calling AddLabel in display order. When an online
 * session has a reachable surface, it also adds a blank label and links the surface's motor fader
 * parameter to a local net object. That object later calls SetMotorFaderVersion, which fills the
 * label in on the Swing event thread. Closing the dialog or losing focus calls Destruct, which
 * unregisters the net object.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cMotorFaderSPINetObject;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class cAboutDialog extends JDialog implements cMotorFaderSPINetObject.iMotorFaderSPIWatcher
{
  /**
   * Source of the parent frame, the discovery objects, the session type, the network layer and the
   * trace manager.
   */
  private ciLiveSystemManager miLiveSystemManager;
  
  private String mTitle;
  private JButton mOKButton;
  private JPanel mAboutPanel;
  private JPanel mIconPanel;
  private JPanel mButtonPanel;
  
  /**
   * Set only when CreateLabels decides the surface can report its motor fader version, and reset
   * to null by Destruct.
   */
  private cMotorFaderSPINetObject mMotorFaderSPINetObject;
  /**
   * Created just before the net object, so a version callback always finds a label to write to.
   */
  private JLabel mMotorFaderLabel;
  
  /******************************************************************************
   * Purpose : Constructor Method
   * Params  : ciLiveSystemManager (iLive System Manager Interface Reference)
   * Returns : N/A
   * Notes   : N/A  
   ******************************************************************************/
 
  public cAboutDialog (ciLiveSystemManager iLiveSystemManager)
  {
    // The second argument already makes the dialog modal.
    super (iLiveSystemManager.GetFrameContainer(), true);
    
    miLiveSystemManager = iLiveSystemManager;
    
    mTitle = "About iLive Editor";
    // Fixed 260 by 420 size, set before positioning so setLocationRelativeTo centres the final
    // size.
    cUtilityMethods.SetRigidSize (this, 260, 420);
    setResizable (false);

    setTitle (mTitle);
    setModal (true);
    setLayout (new GridBagLayout());
    
    // Must run first, because CreateLabels adds every label to mAboutPanel.
    CreateAboutPanel();
    CreateIconPanel();
    CreateButtonPanel();
    
    // Needs all three panels to exist, so it comes after the three Create calls.
    LayoutPanels();
    
    setLocationRelativeTo (miLiveSystemManager.GetFrameContainer());
  }
  
  /******************************************************************************
   * Purpose : Create About Panel
   * Params  : N/A
   * Returns : N/A
   * Notes   : N/A
   ******************************************************************************/

  private void CreateAboutPanel ()
  {
    mAboutPanel = new JPanel();
    mAboutPanel.setLayout (new BoxLayout (mAboutPanel, BoxLayout.Y_AXIS));
    // Builds the content immediately, so the dialog shows the state the discovery objects held
    // when it was constructed.
    CreateLabels();    
  }
  
  /******************************************************************************
   * Purpose : Create Icon Panel
   * Params  : N/A
   * Returns : N/A
   * Notes   : N/A
   ******************************************************************************/

  private void CreateIconPanel ()
  {
    mIconPanel = new JPanel();
    mIconPanel.setLayout (new BoxLayout (mIconPanel, BoxLayout.Y_AXIS));
    JLabel IconLabel = new JLabel ();
 
    // The path is resolved relative to this class's package; if the image is missing, the label
    // stays empty and the panel only keeps its 10 pixel top gap.
    URL ImageURL = getClass().getResource ("Images/Icons/Info.gif");
    if (ImageURL != null)
    {
      IconLabel.setIcon (new ImageIcon (ImageURL, null));
    }
    
    mIconPanel.add (Box.createRigidArea (new Dimension (0, 10)));
    // The second argument is passed to Container.add as its constraints object.
    mIconPanel.add (IconLabel, (float)0.5);
  }
  
  /******************************************************************************
   * Purpose : Create Button Panel
   * Params  : N/A
   * Returns : N/A
   * Notes   : N/A
   ******************************************************************************/

  private void CreateButtonPanel ()
  {
    mButtonPanel = new JPanel();
    mOKButton = new cEditorJButton ("OK", cIdentity.eEditorButtonStyle.NARROWER_MEDIUM);
    // The listener hides and disposes this dialog.
    mOKButton.addActionListener (new cButtonActionListener (this));

    mButtonPanel.add (mOKButton);
  }
  
/******************************************************************************
 * Purpose : Create Labels
 * Params  : N/A
 * Returns : N/A
 * Notes   : 
 ******************************************************************************/

  private void CreateLabels ()
  {
    AddLabel ("iLive Editor", true);
    AddLabel ("Version: V1.95", false);
    
    AddLabel ("Surface", true);
    cDL5000DiscoveryObject DL5000DiscoveryObject = miLiveSystemManager.GetDL5000DiscoveryObject();
    if (DL5000DiscoveryObject != null)
    {
      String VersionString = "Unknown";
      if (DL5000DiscoveryObject.GetVersionWrapper() != null)
      {
        VersionString = DL5000DiscoveryObject.GetVersionWrapper().GetVersionString();
      }
      AddLabel ("Version: " + DL5000DiscoveryObject.GetDRBoxTypeString() + " " + VersionString, false);
      
      
      // Only card slot OCA is checked on the surface; stage boxes also check OCB.
      String LabelText = GetRemoteString (DL5000DiscoveryObject.GetCardManager(), cOptionCardIdentity.eOCType.OCA);
      if (!LabelText.equals (""))
      {
        AddLabel (LabelText, false);
      }    
    
      // The motor fader query is only set up online, and only if the surface is connected or its
      // connection failed with a version mismatch or boot code error; otherwise no fader line is
      // shown.
      if (miLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.ONLINE)
      {
        if (DL5000DiscoveryObject.GetIsUnitConnected() ||
            ((DL5000DiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED) && 
             ((DL5000DiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.VERSION_MISMATCH_ERROR) || 
              (DL5000DiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR))))
        {       
          // Starts with empty text, which SetMotorFaderVersion replaces once the surface answers.
          mMotorFaderLabel = AddLabel ("", false);
          CreateMotorFaderSPINetObject (DL5000DiscoveryObject);
        }
      }
    }
    else
    {
      // A missing surface gives this one line under the Surface heading, with no version or card
      // lines.
      AddLabel ("Not Connected", false);
    }
    
    cSBCDiscoveryObject SBCDiscoveryObject = miLiveSystemManager.GetSBCDiscoveryObject();
    if (SBCDiscoveryObject != null)
    {
      String VersionString = "Unknown";
      if (SBCDiscoveryObject.GetVersionWrapper() != null)
      {
        VersionString = SBCDiscoveryObject.GetVersionWrapper().GetVersionString();
      }
      AddLabel ("Touch Screen Version: " + VersionString, false);
    }
    
    AddLabel ("Mix Rack", true);
    
    // Every entry adds a version line and up to two card lines; a null entry adds "Not Connected"
    // instead, and an empty iterator leaves the Mix Rack heading with nothing under it.
    Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryIterator = miLiveSystemManager.GetFirmwareUpdateableStageBoxes();
    
    while (StageBoxDiscoveryIterator.hasNext())
    {
      cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryIterator.next();
      
      if (StageBoxDiscoveryObject != null)
      {
        String VersionString = "Unknown";
        if (StageBoxDiscoveryObject.GetVersionWrapper() != null)
        {
          VersionString = StageBoxDiscoveryObject.GetVersionWrapper().GetVersionString();
        }
        AddLabel ("Version: " + StageBoxDiscoveryObject.GetDRBoxTypeString() + " " + VersionString, false);
        
        String LabelText = GetRemoteString (StageBoxDiscoveryObject.GetCardManager(), cOptionCardIdentity.eOCType.OCA);
        if (!LabelText.equals (""))
        {
          AddLabel (LabelText, false);
        }    
        
        LabelText = GetRemoteString (StageBoxDiscoveryObject.GetCardManager(), cOptionCardIdentity.eOCType.OCB);
        if (!LabelText.equals (""))
        {
          AddLabel (LabelText, false);
        }    
      }
      else
      {
        AddLabel ("Not Connected", false);
      }
    }
  }
  
 /************************************************************************
   * Purpose : Get Remote String
   * Params  : Card Manager, Card Type
   * Returns : Remote String Text (empty if no remote card fitted)
   * Notes   : 
   ************************************************************************/

  private String GetRemoteString (cCardManager CardManager, cOptionCardIdentity.eOCType OCType)
  {
    // Returns an empty string when the card manager is null, no remote card exists or the card is
    // not fitted in the given slot; callers test for an empty string to skip the label.
    if (CardManager != null)
    {
      cRemoteAudioCard RemoteAudioCard = CardManager.GetRemoteAudioCard();
    
      if ((RemoteAudioCard != null) && (RemoteAudioCard.IsFitted (OCType)))
      {
        // The text starts with a newline, so it is never empty when a card is fitted.
        return "\n" + RemoteAudioCard.GetFullCardString (OCType);
      }
    }
    
    return "";
  }
  
 /*****************************************************************
   * Purpose : Add Label
   * Params  : Label Text String, Whether a Heading or Not
   * Returns : Label
   * Notes   : 
   *****************************************************************/

  private JLabel AddLabel (String LabelText, boolean Heading)
  {
    // Centres the text inside the label and centres the label in the Y axis box of mAboutPanel.
    JLabel Label = new JLabel (LabelText, null, JLabel.CENTER);
    Label.setAlignmentX (Component.CENTER_ALIGNMENT);
    
    if (Heading)
    {
      // Headings are underlined by turning the label's text into HTML.
      LabelText = "<html><u>" + LabelText + "</u></html>";
      Label.setText (LabelText);
        
      // Puts 15 pixels above each heading and 5 below it, separating the sections; body lines are
      // added with no spacing.
      mAboutPanel.add (Box.createRigidArea (new Dimension (10, 15)));
      Label.setFont (new Font ("Arial", Font.PLAIN, 14));
      mAboutPanel.add (Label);
      mAboutPanel.add (Box.createRigidArea (new Dimension (10, 5)));
    }
    else
    {
      Label.setFont (new Font ("Arial", Font.PLAIN, 14));
      mAboutPanel.add (Label);
    }
    
    // Returned so a caller can change the text later, as with the motor fader label.
    return Label;
  }
  
   /******************************************************************************
   * Purpose : Layout Panels
   * Params  : N/A
   * Returns : N/A
   * Notes   : Add all Panels to Dialog
   ******************************************************************************/

  private void LayoutPanels ()
  {
    GridBagConstraints GBConst = new GridBagConstraints();
    
    GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE;
    GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
    GBConst.insets = new Insets (0, 0, 0, 0);
    GBConst.weightx = 1.0;
    GBConst.weighty = 1.0;
    // The icon panel and the about panel share grid cell (0,0); the icon keeps its own size in the
    // top-left corner while the about panel fills the cell.
    this.add (mIconPanel, GBConst);
    
    GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.BOTH;
    GBConst.anchor = GridBagConstraints.PAGE_START;
    GBConst.insets = new Insets (0, 0, 0, 0);
    GBConst.weightx = 1.0;
    GBConst.weighty = 1.0;
    this.add (mAboutPanel, GBConst);
    
    // The button panel takes row 1 with zero weight, so all extra height goes to row 0 and the
    // button stays at the bottom with a 5 pixel bottom inset.
    GBConst.gridx = 0;
    GBConst.gridy = 1;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.HORIZONTAL;
    GBConst.anchor = GridBagConstraints.PAGE_END;
    GBConst.insets = new Insets (0, 0, 5, 0);
    GBConst.weightx = 0.0;
    GBConst.weighty = 0.0;
    this.add (mButtonPanel, GBConst);
  } 

 /*****************************************************************
   * Purpose : Show About Dialog
   * Params  : N/A
   * Returns : N/A
   * Notes   :
   ******************************************************************************/
  
  public void ShowAboutDialog()
  {
    // The dialog is modal, so this call does not return until the dialog is hidden.
    setVisible (true);
  }
  
  /**
   * Added only in CreateMotorFaderSPINetObject, so it exists only while a net object does.
   */
  private class cWindowListener implements WindowListener 
  {

    @Override
    public void windowOpened(WindowEvent e)
    {
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
    }

    @Override
    public void windowClosed(WindowEvent e)
    {
      // Dispose from the OK button leads here, unregistering the net object.
      Destruct();
    }

    @Override
    public void windowIconified(WindowEvent e)
    {
    }

    @Override
    public void windowDeiconified(WindowEvent e)
    {
    }

    @Override
    public void windowActivated(WindowEvent e)
    {
    }

    @Override
    public void windowDeactivated(WindowEvent e)
    {
      // Destruct also runs when the dialog loses focus; its null check makes the later call from
      // windowClosed harmless.
      Destruct();
    }
  }
  
 /************************************************************************
   * Purpose : Create Motor Fader SPI Net Object
   * Params  : DL5000 Discovery Object
   * Returns : N/A
   * Notes   : Links the surface's Motor Fader SPI object to a local one
   ************************************************************************/

  private void CreateMotorFaderSPINetObject (cDL5000DiscoveryObject DL5000DiscoveryObject)
  {
    // This dialog is passed as the watcher that receives SetMotorFaderVersion calls.
    mMotorFaderSPINetObject = new cMotorFaderSPINetObject (this, miLiveSystemManager.GetAHNet(), 
                                                           "MotorFaderSPINetObject", miLiveSystemManager.GetTraceManager());
    addWindowListener (new cWindowListener());
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
    
    // The surface's host name is joined straight to "Motor Fader SPI", with no separator.
    ParameterLinkingCommand.mSourcePath = DL5000DiscoveryObject.GetHostName() + "Motor Fader SPI";
    ParameterLinkingCommand.mSourceParameter  = 32768;
    // The destination is the local net object, so the surface's value reaches this dialog through
    // it.
    ParameterLinkingCommand.mDestinationPath = mMotorFaderSPINetObject.GetObjectName(); 
    ParameterLinkingCommand.mDestinationParameter = 32768;
    ParameterLinkingCommand.mSyncToSource = 0xff;
    // Queues the link with the system builder; no version arrives until the link is made and the
    // surface sends its value.
    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList (ParameterLinkingCommand, false);
  }
  
 /*****************************************************************
   * Purpose : Routine called by the Motor Fader SPI object.
   * Params  : Version (of the Motor Fader SW)
   * Returns : N/A
   * Notes   : 
   ******************************************************************************/
  
  @Override
  public void SetMotorFaderVersion (final int Version) 
  {
    // The label is changed only on the Swing event thread; Version is final so the Runnable can
    // read it.
    SwingUtilities.invokeLater (new Runnable()
    {
      @Override
      public void run()
      {
        switch (Version)
        {
           // Codes 1, 2 and 3 map to fixed text; any other code, for example 7, shows "Motor Fader
           // Unknown Version: 7".
           case 1:  mMotorFaderLabel.setText ("Motor Fader Version 0.00");
                    break;
                    
           case 2:  mMotorFaderLabel.setText ("Motor Fader Version 1.03");
                    break;

           case 3:  mMotorFaderLabel.setText ("Motor Fader Version 1.04");
                    break;
                    
           default: mMotorFaderLabel.setText ("Motor Fader Unknown Version: " + Version);
                    break;
        }
      }      
    });
  }
  
 /*****************************************************************
   * Purpose : Destructor Method
   * Params  :
   * Returns : N/A
   * Notes   : 
   ******************************************************************************/
  
  public void Destruct() 
  {
    // Safe to call more than once; after the first call the field is null and nothing further
    // happens.
    if (mMotorFaderSPINetObject != null)
    {
      mMotorFaderSPINetObject.Unregister(); 
      mMotorFaderSPINetObject = null;
    }
  } 
  
 /************************************************************************
   * Purpose : Button Action Listener
   * Notes   : This handles button events.
   ************************************************************************/

  private class cButtonActionListener implements ActionListener
  {
    private cAboutDialog mParent;
    
   /*****************************************************************
    * Method   : cButtonActionListener
    * Purpose  : Button Action Listener constructor.
    *****************************************************************/
    
    public cButtonActionListener (cAboutDialog Parent)
    {
      super();
      
      mParent = Parent;
    }
    
   /*****************************************************************
    * Purpose : Button event handler method for local listeners
    * Params  : Action Event
    * Returns : N/A
    * Notes   :
    ******************************************************************/
    
    @Override
    public void actionPerformed (ActionEvent e) 
    {
      // Close Dialog
      mParent.setVisible (false);
      // Dispose fires windowClosed, which calls Destruct when the window listener was added.
      mParent.dispose();
    }
  }
}
