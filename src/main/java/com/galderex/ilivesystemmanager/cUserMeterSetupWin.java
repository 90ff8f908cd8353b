/*
 * Sets up a window that holds a single 709 by 508 dark grey bordered panel, centred in a
 * GridBagLayout. The main panel uses a BorderLayout but is added with no children.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJPanelImageBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class cUserMeterSetupWin
    extends ciLiveWindowBase
{
    public cUserMeterSetupWin(cJInternalFrame InternalFrame, 
            ciLiveSystemManager LiveSystemManager)
    {
        super(InternalFrame, new GridBagLayout(), LiveSystemManager);
    
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        GridBagConstraints gBC = new GridBagConstraints();
        gBC.gridx = 0;
        gBC.gridy = 0;
        gBC.gridwidth = 1;
        gBC.gridheight = 1;
        gBC.fill = GridBagConstraints.NONE;
        gBC.anchor = GridBagConstraints.CENTER;
        // This sets the Insets object already held by the constraints to zero, so no new object is
        // needed.
        gBC.insets.set(0, 0, 0, 0);
        // With zero weights the single cell keeps the panel's fixed size, and CENTER keeps it in
        // the middle when the window is larger.
        gBC.weightx = 0.0;
        gBC.weighty = 0;
        
        cJPanelImageBorder MainPanel = new cJPanelImageBorder(
                new BorderLayout(),
                mBorderRepository.mDarkGreyPanelBorder,
                null, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                new Dimension(709, 508));

        add(MainPanel, gBC);

    }
}
