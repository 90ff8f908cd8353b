/*
 * Shows one UMAN card port: a title, a firmware text and a tick or cross icon for firmware
 * validity. The constructor builds the labels, registers a ChangeListener with the option card
 * manager, asks that manager to fill the panel through InitialiseViewPanelSettings, then lays it
 * out. When the manager signals a status change, the inner listener asks it to
 * UpdateViewPanelSettings for this panel; the manager then drives the iUMANStatusDisplay setters.
 * Destruct removes the listener. The system-health flag chooses the title style, icon size and
 * border artwork.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iUMANStatusDisplay;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Network View Panel for one port on the UMAN card.   
 *
 */
public class cUMANPanel extends ciLiveWindowBase
    implements iUMANStatusDisplay
{
    // ====================================================================
    // === CONSTANT ========================================================
    // ====================================================================
    
    private static final Dimension PANEL_SIZE = new Dimension ( 260, 445 );
    /**
     * Style shared by the firmware text label and the firmware status label.
     */
    private static final cJLabel.eLabelStyle TEXT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230;

    // ====================================================================
    // === MEMBER ======================================================
    // ====================================================================
    
    private cOptionCardNetObject.eOptionCardSource mPort; 

    /**
     * Kept so that RemoveListeners can hand the manager the same instance that was added.
     */
    private cUMANStatusListener mStatusListener;
    
    private cJLabel mFirmwareString;
    private cJLabel mTitle;
    
    /**
     * Both icons are chosen in CreateComponents to suit the style; SetFirmwareValid switches
     * between them.
     */
    private Icon mTickIcon;
    private Icon mCrossIcon;
    
    /**
     * Created with empty text, so firmware status is shown only by its icon.
     */
    private cJLabel mFirmwareStatus;

    /**
     * Final and assigned before CreateComponents and DoLayout, which both branch on it.
     */
    private final boolean mSystemHealthStyle;
    
    /**
     * Used as the border panel's size and as the rigid size of this panel.
     */
    private final Dimension mSize;

    // ====================================================================
    // === CONSTRUCTION / DESTRUCTION / INITIALISATION ====================
    // ====================================================================
    
    public cUMANPanel( iInternalFrame Frame, iLiveManager LiveManager, cOptionCardNetObject.eOptionCardSource Port, int StageBoxNumber )
    {
        // Default form: not system-health style, 260 x 445 pixels.
        this( Frame, LiveManager, Port, StageBoxNumber, false, PANEL_SIZE );
    }        
    public cUMANPanel( iInternalFrame Frame, iLiveManager LiveManager, cOptionCardNetObject.eOptionCardSource Port, int StageBoxNumber, 
            boolean SystemHealthStyle, Dimension Size )
    {
        // GridBagLayout is this panel's own layout; DoLayout places the border panel into it.
        super( Frame, new GridBagLayout(), LiveManager );
        mSystemHealthStyle = SystemHealthStyle;
        
        setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
        mPort = Port;
        mSize = Size;
        // CreateComponents must come before the manager call below, since the display setters
        // write to the labels it creates.
        CreateComponents();
        AddListeners();
        mLiveManager.GetOptionCardManager().InitialiseViewPanelSettings( this );
        DoLayout();
    }
    
    /**
     * No post-construction work: the constructor does all setup.
     */
    @Override public void PostConstructInitialise()
    {
    }    
    
    @Override public void Destruct( )
    {
        // Unregisters before base teardown so the manager stops calling back into this panel.
        RemoveListeners(  );
        super.Destruct(  );
    }      

    private void CreateComponents()
    {
        setOpaque(false);

        cJLabel.eLabelStyle Style;
        
        // The system-health style uses the shared dark-panel title style and small icons;
        // otherwise a 16-point bold title and full-size icons are used.
        if ( mSystemHealthStyle )
        {
            Style = cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE;

            mTickIcon = mImageManager.mIcons.mSmallGreenTick;
            mCrossIcon = mImageManager.mIcons.mSmallRedCross;
        }
        else
        {
            Style = cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230;
            
            mTickIcon = mImageManager.mIcons.mGreenTick;
            mCrossIcon = mImageManager.mIcons.mRedCross;
        }
        
        mTitle = new cJLabel( "", Style, mLiveManager.GetFontManager() );
        
        mFirmwareString = new cJLabel( "", TEXT_STYLE, mLiveManager.GetFontManager() );
        mFirmwareStatus = new cJLabel( "", TEXT_STYLE, mLiveManager.GetFontManager() );
    }
    

    private void AddListeners( )
    {
        // Called once, from the constructor; a second call would register a second listener and
        // orphan the first.
        mStatusListener = new cUMANStatusListener();
        
        mLiveManager.GetOptionCardManager().AddStatusChangedListener( mStatusListener );
    }
    
    private void RemoveListeners()
    {
        mLiveManager.GetOptionCardManager().RemoveStatusChangedListener( mStatusListener );
    }
    
    private void DoLayout()
    {
        cJPanelImageBorder BorderPanel;
        // Each style pairs its own border image with its own inner and outer colours.
        if ( mSystemHealthStyle )
        {
            BorderPanel = new cJPanelImageBorder(
                    new GridBagLayout(), 
                    miLiveSystemManager.GetBorderRepository().mComponentPanelBorder, 
                    cIdentity.DARK_GREY_PANEL_INNER_COLOR, 
                    cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, mSize );
        }
        else
        {
            BorderPanel = new cJPanelImageBorder(
                    new GridBagLayout(), 
                    miLiveSystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder, 
                    cIdentity.DEFAULT_BACKGROUND_COLOR, 
                    cIdentity.DARK_GREY_PANEL_INNER_COLOR, mSize );
        }

        // The title sits in row 0 of the border panel, top-left and not stretched, with 2 pixels
        // above and to the left and 5 below.
        GridBagConstraints GBConst = new GridBagConstraints(  );
        
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets( 2, 2, 5, 0 );
        GBConst.weightx = 1.0f;
        GBConst.weighty = 0.0f;

        BorderPanel.add(mTitle, GBConst);

        // Reusing the same constraints object is allowed because GridBagLayout copies the
        // constraints on each add.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets( 0, 0, 0, 0 );
        GBConst.weightx = 1.0f;
        GBConst.weighty = 1.0f;
        // The border panel fills the only cell of this panel and takes all spare space.
        add( BorderPanel, GBConst );

        cUtilityMethods.SetRigidSize( this, mSize );

        // A transparent holder for the firmware row, placed in row 1 below the title. Its weighty
        // of 1 gives it the spare height, and NORTH keeps it directly under the title.
        JPanel temp = new JPanel();
        cUtilityMethods.MakeTransparent( temp );
        
        AssembleHorizontalInfoPanel( temp, mFirmwareString, mFirmwareStatus );
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.NORTH;
        GBConst.insets = new Insets( 0, 0, 0, 0 );
        GBConst.weightx = 1.0f;
        GBConst.weighty = 1.0f;

        BorderPanel.add( temp, GBConst );

    }
    

    /**
     * removeAll first makes repeated calls replace the row instead of appending to it. The row is
     * a 20-pixel strut, then the label, then glue that pushes the component to the right edge.
     */
    private void AssembleHorizontalInfoPanel( JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent )
    {
        TargetPanel.removeAll();
        
        TargetPanel.setLayout( new BoxLayout( TargetPanel, BoxLayout.X_AXIS ) );
        
        TargetLabel.setAlignmentX( 0.5f );
        TargetComponent.setAlignmentX( 0.5f );

        TargetPanel.add( Box.createHorizontalStrut( 20 ) );
        TargetPanel.add( TargetLabel  );

        TargetPanel.add( Box.createHorizontalGlue() );
        
        TargetPanel.add( TargetComponent );
        
        // A Y alignment of 0 aligns the row to the top of its container.
        TargetPanel.setAlignmentY( 0.0f );
        TargetPanel.setOpaque(false);
    }
    
    // ====================================================================
    // === INNER CLASS ====================================================
    // ====================================================================
    
    class cUMANStatusListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e) 
        {
            // The event is not inspected; on any status change the manager is asked to refresh
            // this whole panel.
            mLiveManager.GetOptionCardManager().UpdateViewPanelSettings( cUMANPanel.this );
        }
    }
    
    // ====================================================================
    // === UPDATE METHODS  (iUMANStatusDisplay)  ==========================
    // ====================================================================

    @Override
    public void InitTitle(String Title)
    {
        // A null title leaves the current text as it is.
        if ( Title != null )
        {
            mTitle.SetText( Title );
        }
    }     
    
    
    @Override
    public void SetFirmwareString( String FirmwareString )
    {
        // Passed through without a null check, unlike InitTitle.
        mFirmwareString.SetText( FirmwareString );
    }
    
    @Override
    public void SetFirmwareValid( boolean Valid )
    {
        // Only the icon changes; the label text stays empty.
        if ( Valid )
        {
            mFirmwareStatus.setIcon( mTickIcon );
        }
        else
        {
            mFirmwareStatus.setIcon( mCrossIcon );
        }
    }

    @Override
    public cOptionCardNetObject.eOptionCardSource GetPort() 
    {
        // Fixed at construction.
        return mPort;
    }
    // ====================================================================
    // === UPDATE INTERFACE OVERRIDES =====================================
    // ====================================================================
    
    @Override
    public void SendSelfForInitialisation( cOptionCardManager OptionManager )
    {
        // Passes this panel to the given manager, so callers holding only the display interface
        // can trigger a full initialisation.
        OptionManager.InitialiseViewPanelSettings( this );
    }
    
    @Override
    public void SendSelfForUpdate( cOptionCardManager OptionManager )
    {
        // Same as above, but asks for an update instead of an initialisation.
        OptionManager.UpdateViewPanelSettings( this );
    }    
}
