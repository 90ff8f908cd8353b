/*
 * Shows the Dante option-card status of one port on one stage box as a fixed-size panel with a
 * title inside an image border. The constructor works out the stage box type, takes the option
 * card manager for that type from the live manager, and builds the title label. It then registers
 * a change listener and hands the panel to that manager for initial settings. After that, each
 * status change makes the manager refresh the panel through UpdateViewPanelSettings. Destruct
 * removes the listener before the base class tears the panel down.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iDanteStatusDisplay;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cDantePanel extends ciLiveWindowBase implements iDanteStatusDisplay
{
    /**
     * Size used by the four-argument constructor: 260 wide and 445 high.
     */
    private static final Dimension PANEL_SIZE = new Dimension(260, 445);
    private cOptionCardNetObject.eOptionCardSource mPort;
    private cStatusListener mStatusListener;
    private cJLabel mTitle;
    private cStageBoxDiscoveryObject mStageBox;
    private cOptionCardManager.eStageBoxType mStageBoxType;
    private cOptionCardManager mOptionCardManager;

    /**
     * Selects the system-health look, which changes the title style in CreateComponents and the
     * border image and colours in DoLayout.
     */
    private final boolean mSystemHealthStyle;
    private final Dimension mSize;

    /**
     * Standard look at PANEL_SIZE.
     */
    public cDantePanel(iInternalFrame Frame, iLiveManager LiveManager, cOptionCardNetObject.eOptionCardSource Port, cStageBoxDiscoveryObject StageBox)
    {
        this(Frame, LiveManager, Port, StageBox, false, PANEL_SIZE);
    }

    public cDantePanel(iInternalFrame Frame, iLiveManager LiveManager, cOptionCardNetObject.eOptionCardSource Port, cStageBoxDiscoveryObject StageBox, boolean SystemHealthStyle, Dimension Size)
    {
        super(Frame, new GridBagLayout(), LiveManager);

        mStageBox = StageBox;
        // The manager lookup on the next line needs this type, so the two assignments must stay in
        // this order.
        mStageBoxType = cOptionCardManager.eStageBoxType.GetStageBoxType(StageBox);
        mOptionCardManager = mLiveManager.GetOptionCardManager(mStageBoxType);

        mSystemHealthStyle = SystemHealthStyle;
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        mPort = Port;
        mSize = Size;

        // The label must exist before the manager gets this panel, because InitTitle dereferences
        // mTitle.
        CreateComponents();
        AddListeners();
        mOptionCardManager.InitialiseViewPanelSettings(this);

        DoLayout();
    }

    @Override
    public void Destruct()
    {
        // Unregistering first stops the manager from calling UpdateViewPanelSettings on a panel
        // that is being torn down.
        RemoveListeners();
        super.Destruct();
    }

    private void CreateComponents()
    {
        setOpaque(false);
        cJLabel.eLabelStyle Style;
        if (mSystemHealthStyle)
        {
            Style = cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE;
        }
        else
        {
            Style = cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230;
        }

        // The text stays empty until InitTitle gives a non-null title.
        mTitle = new cJLabel("", Style, mLiveManager.GetFontManager());
    }

    private void AddListeners()
    {
        mStatusListener = new cStatusListener();
        mOptionCardManager.AddStatusChangedListener(mStatusListener);
    }

    private void RemoveListeners()
    {
        mOptionCardManager.RemoveStatusChangedListener(mStatusListener);
    }

    private void DoLayout()
    {
        cJPanelImageBorder BorderPanel;

        if (mSystemHealthStyle)
        {
            BorderPanel = new cJPanelImageBorder(new GridBagLayout(),
                    miLiveSystemManager.GetBorderRepository().mComponentPanelBorder,
                    cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, mSize);
        }
        else
        {
            // The non-health look uses the sunken square border and swaps which colour is passed
            // first.
            BorderPanel = new cJPanelImageBorder(new GridBagLayout(),
                    miLiveSystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
                    cIdentity.DARK_GREY_PANEL_INNER_COLOR, mSize);
        }

        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        // With weights of 1 and FIRST_LINE_START, the title is pinned to the top-left corner of
        // the border panel with a 2 px top and left gap and 5 px below.
        GBConst.insets = new Insets(2, 2, 5, 0);   // CHECKSTYLE IGNORE MagicNumber
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        BorderPanel.add(mTitle, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        // Fill BOTH with weights of 1 lets the border panel stretch over the whole of this panel.
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);   // CHECKSTYLE IGNORE MagicNumber
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        add(BorderPanel, GBConst);

        // mSize is applied both to the border panel and, here, to this panel itself.
        cUtilityMethods.SetRigidSize(this, mSize);
    }

    @Override
    public void InitTitle(String Title)
    {
        // A null title is ignored, so the previous text stays, which is empty on first use.
        if (Title != null)
        {
            mTitle.SetText(Title);
        }
    }

    @Override
    public cOptionCardNetObject.eOptionCardSource GetPort()
    {
        return mPort;
    }

    /**
     * Left empty because the constructor already initialises the panel through the manager.
     */
    @Override
    public void PostConstructInitialise()
    {
    }

    /**
     * These two hand the panel to whichever manager is passed in, which need not be
     * mOptionCardManager.
     */
    @Override
    public void SendSelfForInitialisation(cOptionCardManager OptionManager)
    {
        OptionManager.InitialiseViewPanelSettings(this);
    }

    @Override
    public void SendSelfForUpdate(cOptionCardManager OptionManager)
    {
        OptionManager.UpdateViewPanelSettings(this);
    }

    /**
     * Registered in AddListeners and removed in RemoveListeners, so it lives from construction
     * until Destruct.
     */
    class cStatusListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            // Updates come from the manager chosen for this stage box in the constructor.
            mOptionCardManager.UpdateViewPanelSettings(cDantePanel.this);
        }
    }
}
