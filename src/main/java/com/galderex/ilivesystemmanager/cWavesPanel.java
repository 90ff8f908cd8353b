/*
 * Shows a titled, fixed-size panel for one option card port of a stage box, drawn in either a
 * system health style or a sunken light grey style. The constructor picks the option card manager
 * that matches the stage box type, builds the title label and registers a change listener with
 * that manager. It then lets the manager initialise the panel and lays it out. After that, each
 * status change makes the manager push new settings back through the display methods this class
 * implements, and Destruct unregisters the listener from the same manager.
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
import com.galderex.ilive.optioncards.iWavesStatusDisplay;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cWavesPanel extends ciLiveWindowBase implements iWavesStatusDisplay
{
    /**
     * Default size used by the four-argument constructor, which also turns the system health style
     * off.
     */
    private static final Dimension PANEL_SIZE = new Dimension( 260, 445 );
    private static final cJLabel.eLabelStyle TEXT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230;
    /**
     * Port reported by GetPort, fixed at construction.
     */
    private cOptionCardNetObject.eOptionCardSource mPort;
    
    /**
     * Kept so Destruct can remove the same listener instance that AddListeners registered.
     */
    private cStatusListener mStatusListener;
    private cJLabel mTitle;
    /**
     * Chooses the title label style and also the border, colours and background of the inner
     * panel.
     */
    private final boolean mSystemHealthStyle;
    private final Dimension mSize;
    private cStageBoxDiscoveryObject mStageBox;
    private cOptionCardManager.eStageBoxType mStageBoxType;
    /**
     * Manager for mStageBoxType; listener registration, initialisation and status updates all go
     * through it.
     */
    private cOptionCardManager mOptionCardManager;
        
    public cWavesPanel( iInternalFrame Frame, iLiveManager LiveManager, cOptionCardNetObject.eOptionCardSource Port, cStageBoxDiscoveryObject StageBox )
    {
        this( Frame, LiveManager, Port, StageBox, false, PANEL_SIZE );
    }
    
    public cWavesPanel( iInternalFrame Frame, iLiveManager LiveManager, cOptionCardNetObject.eOptionCardSource Port, cStageBoxDiscoveryObject StageBox, boolean SystemHealthStyle, Dimension Size )
    {
        // mLiveManager, read on the next lines, is not assigned in this class, so it must already
        // be usable once the superclass constructor returns.
        super( Frame, new GridBagLayout(), LiveManager );
        
        mStageBox = StageBox;
        // The stage box type selects which option card manager serves this panel.
        mStageBoxType = cOptionCardManager.eStageBoxType.GetStageBoxType( StageBox );
        
        mOptionCardManager = mLiveManager.GetOptionCardManager( mStageBoxType );
        
        mSystemHealthStyle = SystemHealthStyle;
        this.setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
        mPort = Port;

        mSize = Size;
        
        // Components and the listener are created before the manager is handed this panel, because
        // InitTitle writes to mTitle and would fail on a null label.
        this.CreateComponents();
        this.AddListeners();
        
        mOptionCardManager.InitialiseViewPanelSettings( this );

        // Layout runs last, after the manager may already have set the title text.
        this.DoLayout();
    }
    
    /**
     * Only unregisters the status listener; without this call the manager keeps the listener and
     * goes on updating this panel.
     */
    @Override
    public void Destruct()
    {
        this.RemoveListeners();
    }
    
    private void CreateComponents()
    {
        this.setOpaque( false );
        
        cJLabel.eLabelStyle Style;
        if( mSystemHealthStyle )
        {
            Style = cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE;
        }
        else
        {
            Style = cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230;
        }
        
        // The title starts empty until InitTitle supplies text.
        mTitle = new cJLabel( "", Style, mLiveManager.GetFontManager() );
    }
    
    private void AddListeners()
    {
        mStatusListener = new cStatusListener();
        mOptionCardManager.AddStatusChangedListener( mStatusListener );
    }
    
    private void RemoveListeners()
    {
        mOptionCardManager.RemoveStatusChangedListener( mStatusListener );
    }
    
    private void DoLayout()
    {
        cJPanelImageBorder BorderPanel;
        if( mSystemHealthStyle )
        {
            // System health style uses the component panel border with a dark grey inner colour;
            // the other style uses the sunken square border with the default background colour.
            BorderPanel = new cJPanelImageBorder( new GridBagLayout(), miLiveSystemManager.GetBorderRepository().mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, mSize );
        }
        else
        {
            BorderPanel = new cJPanelImageBorder( new GridBagLayout(), miLiveSystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, mSize );
        }
        
        // One constraints object is reused for three add calls, so each block resets every field
        // rather than relying on earlier values.
        GridBagConstraints GBConst = new GridBagConstraints();
        
        //Add the Title in
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        // The title sits in cell 0,0 at its preferred size, anchored top-left, with 2 px above and
        // to the left and 5 px below.
        GBConst.insets = new Insets( 2, 2, 5, 0 );
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;     
        
        BorderPanel.add( mTitle, GBConst );
            
        //Add the panel to this
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets( 0, 0, 0, 0 );
        GBConst.weightx = 1.0;
        // Full weights and BOTH fill let the border panel take all the space of this panel.
        GBConst.weighty = 1.0;    
        
        this.add( BorderPanel, GBConst );
        
        //Enforce minimum size;
        cUtilityMethods.SetRigidSize( this, mSize );
        
        //Fill the space below the title
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets( 0, 0, 0, 0 );
        GBConst.weightx = 1.0;
        // Only this glue has vertical weight inside the border panel, so it absorbs the spare
        // height and keeps the title at the top; with zero total weight the grid would be centred
        // vertically.
        GBConst.weighty = 1.0;     
        
        BorderPanel.add( Box.createVerticalGlue(), GBConst );
    }
    
    /**
     * Rebuilds TargetPanel as a row: a 20 px indent, the label, stretchable glue, then the
     * component, so a wider panel pushes the component to the right edge. Earlier children are
     * removed first, so repeated calls do not duplicate them.
     */
    private void AssembleHorizontalInfoPanel( JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent )
    {
        TargetPanel.removeAll();
        
        TargetPanel.setLayout( new BoxLayout( TargetPanel, BoxLayout.X_AXIS ) );
        TargetLabel.setAlignmentX( JComponent.CENTER_ALIGNMENT );
        TargetComponent.setAlignmentX( JComponent.CENTER_ALIGNMENT );
        TargetPanel.add( Box.createHorizontalStrut( 20 ) );
        TargetPanel.add( TargetLabel );
        TargetPanel.add( Box.createHorizontalGlue() );
        TargetPanel.add( TargetComponent );
        
        TargetPanel.setAlignmentY( JComponent.TOP_ALIGNMENT );
        TargetPanel.setOpaque( false );
    }
    
    @Override
    public void InitTitle( String Title )
    {
        // A null title leaves the current text unchanged.
        if( Title != null )
        {
            mTitle.SetText( Title );
        }
    }

    @Override
    public void SetFirmwareString( String FirmwareString )
    {
    }

    @Override
    public void SetFirmwareValid( boolean Valid )
    {
    }

    @Override
    public cOptionCardNetObject.eOptionCardSource GetPort()
    {
        return mPort;
    }

    @Override
    public void PostConstructInitialise()
    {
        
    }

    /**
     * Uses the manager passed in, which can differ from mOptionCardManager.
     */
    @Override
    public void SendSelfForInitialisation(cOptionCardManager OptionManager)
    {
        OptionManager.InitialiseViewPanelSettings( this );
    }

    @Override
    public void SendSelfForUpdate(cOptionCardManager OptionManager)
    {
        OptionManager.UpdateViewPanelSettings( this );
    }
    
    class cStatusListener implements ChangeListener
    {
        @Override
        public void stateChanged( ChangeEvent e)
        {
            // Updates come from the manager chosen for this stage box, which this listener was
            // registered with.
            mOptionCardManager.UpdateViewPanelSettings( cWavesPanel.this );
        }
    }
}
