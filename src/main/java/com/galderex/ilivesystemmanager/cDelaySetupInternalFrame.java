/*
 * Holds the delay setup screens as an internal frame with two tabs, Input and Mix. Each tab has a
 * cDelaySetupWin of the matching type inside a holder panel with padding. Closing the frame goes
 * through the user interface's ShowDelaySetupInternalFrame(false) instead of being handled here.
 * Destruct destroys both windows and clears their fields.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJInternalFrame;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.InternalFrameEvent;

public class cDelaySetupInternalFrame extends cJInternalFrame
{
    private ciLiveSystemManager            miLiveSystemManager;
    private JTabbedPane                    mTabbedPane;
    private cDelaySetupWin                 mInputDelaySetupWin;
    private cDelaySetupWin                 mMixDelaySetupWin;

    public cDelaySetupInternalFrame(ciLiveSystemManager iLiveSystemManager)
    {
        super("Delay Setup", false, true, false, true);

        // Set before pack, so pack sizes the frame to 346 by 393.
        setPreferredSize(new Dimension(346, 393));  // CHECKSTYLE IGNORE MagicNumber FOR 1 LINE
        miLiveSystemManager = iLiveSystemManager;
        CreateComponents();

        add(mTabbedPane);

        pack();
    }

    @Override
    protected void InternalFrameClosing(InternalFrameEvent e)
    {
        miLiveSystemManager.GetUserInterface().ShowDelaySetupInternalFrame(false);
    }

    @Override
    public void Destruct()
    {
        // The fields are cleared after each Destruct, so a second call skips both windows.
        if (mInputDelaySetupWin != null)
        {
            mInputDelaySetupWin.Destruct();
            mInputDelaySetupWin = null;
        }
        
        if (mMixDelaySetupWin != null)
        {
            mMixDelaySetupWin.Destruct();
            mMixDelaySetupWin = null;
        }
    }
    
    private void CreateComponents()
    {
        mInputDelaySetupWin = new cDelaySetupWin(this, miLiveSystemManager, cDelaySetupWin.eDelaySetupWinType.INPUT, "Input Delay setup Win");
        mMixDelaySetupWin = new cDelaySetupWin(this, miLiveSystemManager, cDelaySetupWin.eDelaySetupWinType.MIX, "Mix Delay Setup Win");
        
        mTabbedPane = new JTabbedPane();
        JPanel HolderPanel = new JPanel(new GridBagLayout());
        HolderPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.BOTH;
        // Gives each delay window a 5 px margin, and fill BOTH with weights of 1 lets it stretch
        // with the tab.
        GBConst.insets = new Insets(5, 5, 5, 5);        // CHECKSTYLE IGNORE MagicNumber FOR 1 LINE
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        HolderPanel.add(mInputDelaySetupWin, GBConst);
        
        mTabbedPane.addTab("Input", HolderPanel);
        
        // Both holders reuse the same constraints unchanged, so the two tabs lay out the same way.
        HolderPanel = new JPanel(new GridBagLayout());
        HolderPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        
        HolderPanel.add(mMixDelaySetupWin, GBConst);
        mTabbedPane.addTab("Mix", HolderPanel);
    }
}
