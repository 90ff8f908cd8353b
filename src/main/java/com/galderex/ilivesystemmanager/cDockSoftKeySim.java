/*
 * Simulates a surface's soft keys in a dockable "SoftKeys" frame. Each key gets a row with an
 * editable name strip, an LED and a momentary switch, and the key count comes from the RS485
 * surface-keys device type. When a DL5000 surface object exists, the window registers for
 * custom-name changes, fills the strips from the surface and queues parameter link commands. Those
 * commands tie each on-screen switch to the matching surface user switch and each surface user LED
 * to the matching on-screen LED. Pressing Enter in a strip or moving focus away writes a changed
 * name to the surface. Surface notifications refresh all strips, and mSettingStrips keeps those
 * refreshes from being written back.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.docking.iDockableContent;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

public class cDockSoftKeySim extends cDockableInternalFrameBase 
{
    private ciLiveSystemManager miLiveManager;

    public cDockSoftKeySim(ciLiveSystemManager Manager)
    {
        super(Manager, "SoftKeys", false, true, false, false);
        // This is set before the content is built, because cSoftKeySimWin's constructor reads
        // miLiveManager for images and fonts.
        miLiveManager = Manager;
        mContent = new cSoftKeySimWin(this, Manager);
        ((iDockableContent)mContent).SetFrameParent(this);
        add(mContent);
        CreatePopupMenu();
        mContent.addMouseListener(new cPopupMenuMouseListener());
        Manager.GetUserInterface().setLayer(this, 2);
        pack();
        setVisible(true);
    }
    
    @Override
    protected void InternalFrameClosing(InternalFrameEvent e)
    {
        // Hiding is routed through the user interface so its shown or hidden state stays in step
        // with the frame.
        miLiveManager.GetUserInterface().ShowDockSoftKeySim(false);
    }
    
    public JComponent GetDockableContent() {
        return mContent;
    }

    public JComponent RemoveDockableContent() {
        // The content is detached and returned so the docking system can reparent it.
        remove(mContent);
        return mContent;
    }

    public void ReplaceDockableContent(Component Content) {
        // The stored mContent is re-added to this frame.
        add(mContent);
    }



    class cSoftKeySimWin extends ciLiveWindowBase implements iDockableContent
    {
        private cDockToolImages mImages;
        private List<cJMomentarySwitch>     mSwitches;
        private List<cJLED> mLEDs;
        private List<cValidatedTextField> mWriteOnStrips;
        private final Color WRITE_ON_STRIP_COLOUR = new Color(88,93,98);
        private Component mFrameParent;
        private cWriteOnStripListener mWriteOnStripListener;
        private cSoftKeyNamesChangeListener mSoftKeyNameListener;
        /**
         * This is true only while RefreshStripNames is writing into the strips, and every strip
         * listener callback returns early while it is set.
         */
        private boolean mSettingStrips;
    
        
        public cSoftKeySimWin(iInternalFrame InternalFrame, iLiveManager LiveManager)
        {
            super(InternalFrame, LiveManager);
            mImages = miLiveManager.GetImageManager().mDockToolImages;
            mWriteOnStripListener = new cWriteOnStripListener();
            mSoftKeyNameListener = new cSoftKeyNamesChangeListener();
            // With no surface, no name listener is registered, no links are queued and the strips
            // keep the empty text they were created with.
            cDL5000DiscoveryObject Surface = mLiveManager.GetDL5000DiscoveryObject();
            if (Surface != null)
                Surface.AddSoftkeyCustomNameListener(mSoftKeyNameListener);
            CreateComponents();
            DoLayout();
            Vector<JTextField> Fields = new Vector<JTextField>();
            for (cValidatedTextField TF : mWriteOnStrips)
            {
            }
            // The value 0 is passed as the RemoveLinks value copied into each link command.
            if (Surface != null)
                CreateAssignments(0);
            // The window is fixed at 109 by 247 pixels rather than sized from its rows.
            cUtilityMethods.SetRigidSize(this, new Dimension(109, 247));
        }
        
        public void Destruct()
        {
            // Destruct checks for a surface again, because it may have appeared or gone since
            // construction.
            if (mLiveManager.GetDL5000DiscoveryObject() != null)
                mLiveManager.GetDL5000DiscoveryObject().RemoveSoftkeyCustomNameListener(mSoftKeyNameListener);
            // Switches and LEDs are destroyed pairwise by the same index, which relies on
            // CreateComponents adding exactly one of each per key. The lists are nulled
            // afterwards, so nothing that iterates them may run after Destruct.
            for (int i=0;i<mSwitches.size();i++)
            {
                mSwitches.get(i).Destruct();
                mLEDs.get(i).Destruct();
            }
            mSwitches = null;
            mLEDs = null;
            mWriteOnStrips = null;
            super.Destruct();
        }
               
        @Override
        public Component GetFrameParent() {
            return mFrameParent;
        }

        @Override
        public void SetFrameParent(Component Parent) 
        {
            mFrameParent = Parent;
        }
        
       
        
        private void CreateComponents()
        {
            mSwitches     = new Vector<cJMomentarySwitch>();
            mLEDs         = new Vector<cJLED>();
            mWriteOnStrips = new Vector<cValidatedTextField>();
            // Each loop pass adds one switch, one LED and one strip, so index i means the same key
            // in all three lists.
            for (int i=0;i<cRS485Defines.eRS485DeviceType.RS485_DEVICE_SURFACE_KEYS.NumberOfSwitches;i++)
            {
                cJMomentarySwitch Switch = new cJMomentarySwitch(mAHNet, "DockSurfaceSwitch " + i, mImages.mSKButtonImages, true, mTraceManager);
                mSwitches.add(Switch);
                Switch.setFocusable(false);
                cJLED LED = new cJLED(mImages.mSKLEDImages, mAHNet, "DockSKLed " + i, mTraceManager);
                mLEDs.add(LED);                
                
                cValidatedTextField Textfield = new cValidatedTextField("", 8, false,ciLiveIdentity.CHAR_SET_CHANNEL_NAME);
                Textfield.setBackground(WRITE_ON_STRIP_COLOUR);
                Textfield.setForeground(Color.WHITE);
                Textfield.setFont(miLiveManager.GetFontManager().GetCustomFont(cFontManager.eFontStyle.SWISSC_PLAIN_11));
                Textfield.DisableSetFocusHeld();
                mWriteOnStrips.add(Textfield);
                // A strip commits on both Enter and focus loss. The same listener handles both,
                // and CommitNameChange skips the write when the text is unchanged.
                Textfield.AddEnterPressedListener(mWriteOnStripListener);
                Textfield.addFocusListener(mWriteOnStripListener);
            }
            
            // This fills the strips from the surface names, and it does nothing when no surface is
            // discovered.
            RefreshStripNames();

        }
        
        private void DoLayout()
        {
            setBackground(Color.BLACK);
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            // A 9-pixel strut goes above the first row and after every row, so N keys give N+1
            // gaps.
            add(Box.createVerticalStrut(9));
            for (int i=0;i<mSwitches.size();i++)
            {                
                add(CreateRowItem(mWriteOnStrips.get(i), mLEDs.get(i), mSwitches.get(i)));               
                add(Box.createVerticalStrut(9));
            }
        }
        
        private JComponent CreateRowItem(JComponent LabelComp, JComponent LEDComp, JComponent SwitchComp)
        {
            // Each row holds a 3-pixel spacer, the name strip, a spacer, the LED, the switch and a
            // final spacer. The row is non-opaque so the black window background shows through.
            JPanel RowPanel = new JPanel();
            RowPanel.setLayout(new BoxLayout(RowPanel, BoxLayout.X_AXIS));
            RowPanel.add(Box.createRigidArea(new Dimension(3, 10)));
            
            RowPanel.add(LabelComp);
            RowPanel.add(Box.createRigidArea(new Dimension(3, 10)));
            RowPanel.add(LEDComp);
            RowPanel.add(SwitchComp);
            RowPanel.add(Box.createRigidArea(new Dimension(3, 10)));
            RowPanel.setOpaque(false);
            return RowPanel;
            
            
        }

        private void CreateAssignments(int RemoveLinks)
        {
            // One command object is mutated and passed for every link. Each surface path is the
            // host name followed by a two-digit key number, so i = 0 gives "Control Surface User
            // 01 Switch" and i = 9 gives "...10 Switch".
            cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();
            ParamLink.mRemoveLink = RemoveLinks;
            ParamLink.mSyncToSource = 0;
            ParamLink.mDestinationParameter = 32768;
            ParamLink.mSourceParameter = 32768;

            // Link each on-screen switch to the matching surface user switch
            for (int i=0;i<mSwitches.size();i++)
            {
                ParamLink.mDestinationPath = mDL5000DiscoveryObject.GetHostName() + String.format("Control Surface User %02d Switch", (i+1));
                ParamLink.mSourcePath = mSwitches.get(i).GetObjectName();
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, false);
            }
            
            ParamLink.mDestinationParameter = 16385;
            ParamLink.mSourceParameter = 32768;
            // The LED links run the other way from the switch links: the surface LED is the source
            // and the on-screen LED's audio object is the destination, with the parameter and sync
            // fields reset to the values here.
            ParamLink.mSyncToSource = 255;

            // Link each surface user LED to the matching on-screen LED
            for (int i=0;i<mLEDs.size();i++)
            {
                ParamLink.mSourcePath = mDL5000DiscoveryObject.GetHostName() + String.format("Control Surface User %02d LED", (i+1));
                ParamLink.mDestinationPath = mLEDs.get(i).getModel().GetAudioObject().GetObjectName();
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, false);
            }
        }
        
        private void RefreshStripNames()
        {
            cDL5000DiscoveryObject Surface = mLiveManager.GetDL5000DiscoveryObject();
            if (Surface == null)
                return;
            // The flag is set inside try/finally so it is cleared even if reading a name or
            // setting text throws, which keeps later commits from being blocked.
            mSettingStrips = true;
            try
            {
                for (int i=0;i<mWriteOnStrips.size();i++)
                {
                    // Strip i always takes the surface's custom name for key i.
                    mWriteOnStrips.get(i).setText(Surface.GetSoftKeyCustomName(i));
                }
                
            }
            finally
            {
                mSettingStrips = false;
            }
        }
    
        private class cWriteOnStripListener implements ChangeListener, FocusListener
        {
            private void CommitNameChange(Object Source)
            {
                // The source is matched by identity against the strips. For the matching index the
                // name is written only if it differs from the surface's current name, and the loop
                // stops at the first match. A source that is not a strip, or a missing surface,
                // writes nothing.
                cDL5000DiscoveryObject DL5kDisc = mLiveManager.GetDL5000DiscoveryObject();
                if (DL5kDisc == null)
                    return;
                int i=0;
                
                while (i < mWriteOnStrips.size())
                {
                    if (mWriteOnStrips.get(i) == Source)
                    {

                        if (mWriteOnStrips.get(i).getText().compareTo(DL5kDisc.GetSoftKeyCustomName(i))!=0)
                        {
                            DL5kDisc.SetSoftkeyCustomName(i, mWriteOnStrips.get(i).getText());
                        }
                        break;
                    }
                    i++;
                }
            }
            /**
             * This returns the identity-matched strip index, or -1 when the object is not one of
             * the strips.
             */
            private int FindStrip(Object O)
            {
                for (int i=0;i<mWriteOnStrips.size();i++)
                {
                    if (mWriteOnStrips.get(i) == O)
                        return i;
                }
                return -1;
            }
            public void focusGained(FocusEvent e) {
                if (mSettingStrips)
                    return;
                if (e.isTemporary())
                    System.out.print("Temporary ");
                if (e.getSource() instanceof JTextField)
                {
                    JTextField TF = (JTextField)e.getSource();
                    // Both the caret and the selection highlight are made visible on the focused
                    // text field.
                    TF.getCaret().setVisible(true);
                    TF.getCaret().setSelectionVisible(true);
                }
            }

            public void focusLost(FocusEvent e) {
                if (mSettingStrips)
                    return;
                // Losing focus commits the strip's text, so clicking away keeps an edit.
                CommitNameChange(e.getSource());
            }

            public void stateChanged(ChangeEvent e) {
                if (mSettingStrips)
                    return;
                // This callback is reached through the AddEnterPressedListener registration and
                // commits the same way as losing focus.
                CommitNameChange(e.getSource());
            }
        }
        
        private class cSoftKeyNamesChangeListener implements ChangeListener
        {
            @Override
            public void stateChanged(ChangeEvent e) {
                // A surface name change rewrites every strip, and RefreshStripNames' flag stops
                // those writes from being committed back.
                RefreshStripNames();
            }
            
        }
    }

}
