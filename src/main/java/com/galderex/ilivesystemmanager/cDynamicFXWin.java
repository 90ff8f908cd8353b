/*
 * Builds and runs the editor panel for one Dynamic FX unit: a fixed-size Swing panel whose
 * controls sit at absolute pixel positions over a background image. The constructor creates the
 * threshold meter, the two mode switches, the gain and time text fields, the speed pot, the gate
 * graph and the gain-reduction meters. It then wires the listeners, lays the controls out, and
 * last registers parameter links from the unit's network object to each control. The gate switch
 * state is the one mode flag: LayoutDuckGateComponents reads it to swap the background and show
 * either the duck controls or the gate controls. ConnectMeters and LinkGRMeterTo are public hooks
 * that point the meters at metering parameters, and Destruct tears the components down.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cGateTrapeziumGraph;
import com.galderex.gui.cJAHTimeTextField;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTFTControllablePot;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTickedTwoColourBarMeter;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.cThresholdMeter;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.ciDRLiveMeteringMess;
import com.galderex.ilive.fxunits.cFXDriverBase;
import com.galderex.ilive.fxunits.cFXImages;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Window for the Dynamic FX unit.
 * The layout and visibility of some panels changes according to the
 * selected mode (duck or gate).
 */
public class cDynamicFXWin extends ciLiveWindowBase
{
    
    /**
     * ConnectMeters queries this driver for the unit's send source and for its stereo or dual-mono
     * status.
     */
    private cFXDriverBase mFXDriver;            /**< FX driver */
    /**
     * Prefix for the object names of this unit's components, so that each unit's components get
     * distinct names; unit 2 gives "DynFX 2 " with a trailing space, so the left meter becomes
     * "DynFX 2 LeftMeter".
     */
    private String mBaseObjectName;             /**< Base AHNet object name */
    /**
     * Passed unchanged to the driver and metering lookups, but plus one in the network object name
     * built by CreateAssignments.
     */
    private final int mFXUnit;                  /**< FX unit index */    
    /**
     * Uses a null layout, so DoLayout must give every child its bounds. LayoutDuckGateComponents
     * swaps its image between the duck and gate backgrounds.
     */
    private cJPanelImageBackground mRootJPanel; /**< Root Panel */
    /**
     * Forced on the whole window by SetRigidSize in the constructor; the pixel coordinates in
     * DoLayout assume this 650 by 256 area.
     */
    private static final Dimension PANEL_SIZE = new Dimension( 650, 256 );
    /**
     * Applied to every gain and time text field, so the labelled panels built around them share
     * one width.
     */
    private static final Dimension TEXT_FIELD_SIZE = new Dimension( 75, 32 );

    // Components
    private cThresholdMeter mThresholdMeter;
    /**
     * Together with mGateSwitch this forms a two-way radio pair kept in step by cFXModeListener.
     * Only the gate switch's state decides the layout, and only the gate switch is linked in
     * CreateAssignments.
     */
    private cOnOffSwitch mDuckSwitch;
    private cOnOffSwitch mGateSwitch;
    
    private cJLabel mThresholdLabel;
    private cJGainTextField mThresholdTextField;
    private JPanel mThresholdPanel;

    private cJLabel mDuckDepthLabel;
    private cJGainTextField mDuckDepthTextField;
    private JPanel mDuckDepthPanel;
    
    private cJLabel mGateDepthLabel;
    private cJGainTextField mGateDepthTextField;
    private JPanel mGateDepthPanel;

    private cJLabel mAttackLabel;
    private cJAHTimeTextField mAttackTextField;
    private JPanel mAttackPanel;
    
    private cJLabel mHoldLabel;
    private cJAHTimeTextField mHoldTextField;
    private JPanel mHoldPanel;
    
    private cJLabel mReleaseLabel;
    private cJAHTimeTextField mReleaseTextField;
    private JPanel mReleasePanel;
    
    /**
     * Shown only in duck mode; its value range is 0 to 5120.
     */
    private cJTFTControllablePot mSpeedControl;
    private cJSwingLatchingSwitch mInOutLEDSwitch;
    /**
     * There is one gain-reduction meter per mode. LinkGRMeterTo gives both the same metering
     * point, and LayoutDuckGateComponents shows only the one for the current mode.
     */
    private cJTickedTwoColourBarMeter mGateGRMeter;
    private cJTickedTwoColourBarMeter mDuckGRMeter;
    /**
     * Black panels, each holding one gain-reduction meter with a one-pixel inset, so each meter
     * appears framed in black.
     */
    private cJColouredPanel mGateGRMeterBoderPanel;
    private cJColouredPanel mDuckGRMeterBoderPanel;

    /**
     * Colours passed to both two-colour gain-reduction meters.
     */
    private static final Color METER_ON_COLOUR = new Color( 0xFF, 0x00, 0x00 );
    private static final Color METER_OFF_COLOUR = new Color( 0x73, 0x00, 0x00 );

    private cJLabel.eLabelStyle DYN_FX_LABEL_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_180_180_180;

    /**
     * Both backgrounds are loaded once in the constructor; switching mode only swaps which image
     * the root panel draws.
     */
    private Image mDuckBackImage;
    private Image mGateBackImage;

    /**
     * Draws the attack, hold and release shape; cTimeValueChangeListener feeds it each time
     * field's value scaled by 1000.
     */
    private cGateTrapeziumGraph mGateGraph;
    
    /**
     * Kept so the copy/paste/reset menu listener added to this panel stays referenced by the
     * window.
     */
    private MouseListener mCPRPopupMenu;
    
    /**
     * Constructor
     * @param InternalFrame Containing internal frame
     * @param FXDriver FX module driver
     * @param FXReturnChannel FX return channel index
     * @param LiveManager Instance of iLiveManager for main app manager functionality
    */
    public cDynamicFXWin( iInternalFrame InternalFrame, cFXDriverBase FXDriver, int FXReturnChannel, iLiveManager LiveManager )
    {
        // The inherited members used below, such as mTraceManager, mAHNet, mImageManager and
        // mLiveManager, are first read after this call.
        super( InternalFrame, LiveManager );

        mFXDriver = FXDriver;
        mFXUnit = FXReturnChannel;
        mBaseObjectName = "DynFX " + mFXUnit + " ";
        
        // Create images
        mDuckBackImage = cFXImages.GetDynamicFXDuckBackground( mTraceManager );
        mGateBackImage = cFXImages.GetDynamicFXGateBackground( mTraceManager );  
        // Starts with the gate image. DoLayout ends by calling LayoutDuckGateComponents, which
        // resets the image to match the gate switch's actual state.
        mRootJPanel = new cJPanelImageBackground( null, mGateBackImage, null, null, 0, 0 );
      
        // Create layout
        setLayout( new BorderLayout() );
        setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
        // Pins minimum, preferred and maximum size to PANEL_SIZE, so a surrounding layout cannot
        // stretch the absolute layout.
        cUtilityMethods.SetRigidSize( this, PANEL_SIZE );
        add( mRootJPanel, BorderLayout.CENTER );

        // The order matters: listeners need the components created here, and DoLayout positions
        // them and reads the gate switch state.
        CreateSubComponents();
        AddComponentListeners();
        DoLayout();
        
        // CPR
        mCPRPopupMenu = new cSpawnPopupMenuMouseListener( new cDynFXProcessingCPRPopupMenuFactory() );
        // A right-click anywhere on the window background spawns the menu built by
        // cDynFXProcessingCPRPopupMenuFactory.
        addMouseListener( mCPRPopupMenu );

        // Runs last because it reads the object names of the text fields, switches and pot built
        // above.
        CreateAssignments();
    }

    /**
     * Prepare for removal
     */
    @Override
    public void Destruct()
    {
        // Each owned component is destructed and its field set to null, so a second call to
        // Destruct skips it. The superclass is torn down only after all of them.
        if ( mDuckSwitch != null )
        {
            mDuckSwitch.Destruct();
            mDuckSwitch = null;
        }
        
        if ( mGateSwitch != null )
        {
            mGateSwitch.Destruct();
            mGateSwitch = null;
        }
        
        if ( mThresholdTextField != null )
        {
            mThresholdTextField.Destruct();
            mThresholdTextField = null;
        }
        
        if ( mDuckDepthTextField != null )
        {
            mDuckDepthTextField.Destruct();
            mDuckDepthTextField = null;
        }
        
        if ( mGateDepthTextField != null )
        {
            mGateDepthTextField.Destruct();
            mGateDepthTextField = null;
        }
        
        if ( mSpeedControl != null )
        {
            mSpeedControl.Destruct();
            mSpeedControl = null;
        }
        
        if ( mAttackTextField != null )
        {
            mAttackTextField.Destruct();
            mAttackTextField = null;
        }
        
        if ( mHoldTextField != null )
        {
            mHoldTextField.Destruct();
            mHoldTextField = null;
        }
        
        if ( mReleaseTextField != null )
        {
            mReleaseTextField.Destruct();
            mReleaseTextField = null;
        }
        
        if ( mInOutLEDSwitch != null )
        {
            mInOutLEDSwitch.Destruct();
            mInOutLEDSwitch = null;
        }
        
        if ( mThresholdMeter != null )
        {
            mThresholdMeter.Destruct();
            mThresholdMeter = null;
        }
        
        if ( mDuckGRMeter != null )
        {
            mDuckGRMeter.Destruct();
            mDuckGRMeter = null;
        }
        
        if ( mGateGRMeter != null )
        {
            mGateGRMeter.Destruct();
            mGateGRMeter = null;
        }
        
        // Runs after the local components are released, so the inherited members are still in
        // place while they shut down.
        super.Destruct();
    }
    
    /**
     * Connect the G/R meters to a repeated param.
     * Set both meters because only one instance is displayed at any time.
     */
    public void LinkGRMeterTo( int MeterPoint )
    {
        // Both meters must still exist, so this must not be called after Destruct has set them to
        // null.
        mDuckGRMeter.SetMeteringRepeaterParameter( MeterPoint );
        mGateGRMeter.SetMeteringRepeaterParameter( MeterPoint );
    }
    
    /**
     * Create the individual components of the window.
     */
    private void CreateSubComponents()
    {
        // The font manager and image sets are fetched once and shared by all components created
        // below.
        cFontManager FontMan = mLiveManager.GetFontManager();
        cSwitchImages SwitchImages = mImageManager.mSwitchImages;
        cMeterImages MeterImages = mImageManager.mMeterImages;
                
        // Meters
        cJTickedBarMeter LeftMeter = new cJTickedBarMeter(
                mInternalFrame,
                0,
                mLiveManager.GetMeterRepeater(),
                MeterImages.mDynFXThresholdMeterLeftOff,
                MeterImages.mDynFXThresholdMeterLeftOn,
                1,
                1,
                -10752,
                4608,
                32767,
                -768,
                4608,
                mAHNet,
                mBaseObjectName + "LeftMeter",
                mTraceManager );
        
        // The four threshold bar meters are built with the same numeric arguments and differ only
        // in images and object name. cThresholdMeter picks which of them to show in ConnectMeters.
        cJTickedBarMeter RightMeter = new cJTickedBarMeter(
                mInternalFrame,
                0,
                mLiveManager.GetMeterRepeater(),
                MeterImages.mDynFXThresholdMeterRightOff,
                MeterImages.mDynFXThresholdMeterRightOn,
                1,
                1,
                -10752,
                4608,
                32767,
                -768,
                4608,
                mAHNet,
                mBaseObjectName + "RightMeter",
                mTraceManager );

        cJTickedBarMeter MonoMeter = new cJTickedBarMeter(
                mInternalFrame,
                0,
                mLiveManager.GetMeterRepeater(),
                MeterImages.mDynFXThresholdMeterMonoOff,
                MeterImages.mDynFXThresholdMeterMonoOn,
                1,
                1,
                -10752,
                4608,
                32767,
                -768,
                4608,
                mAHNet,
                mBaseObjectName + "MonoMeter",
                mTraceManager );

        // A second mono meter with the mono images; ConnectMeters uses it as the right-hand meter
        // in dual-mono mode.
        cJTickedBarMeter MonoMeter2 = new cJTickedBarMeter(
                mInternalFrame,
                0,
                mLiveManager.GetMeterRepeater(),
                MeterImages.mDynFXThresholdMeterMonoOff,
                MeterImages.mDynFXThresholdMeterMonoOn,
                1,
                1,
                -10752,
                4608,
                32767,
                -768,
                4608,
                mAHNet,
                mBaseObjectName + "MonoMeter2",
                mTraceManager );

        // Threshold meter
        mThresholdMeter = new cThresholdMeter();
        // Matches the 22528 to 35840 range of mThresholdTextField, so the value copied by
        // cThresholdValueListener lands on the same scale as the pointer.
        mThresholdMeter.SetModelRange( 22528, 35840 );
        // All four meters are handed over at once; ShowMeter later shows only those its mode
        // needs.
        mThresholdMeter.SetMeters( LeftMeter, RightMeter, MonoMeter, MonoMeter2 );
        mThresholdMeter.SetPointerImage( cFXImages.GetDynamicFXThresholdPointer( mTraceManager ) );
        
        // Switches
        mDuckSwitch = new cOnOffSwitch(
                mAHNet,
                mBaseObjectName + "DynFX Duck Switch",
                null,
                "",
                "",
                false,
                cIdentity.DYNAMIC_FX_LATCHING_SWITCH_DUCK,
                FontMan,
                mTraceManager );

        // The duck and gate switches are created identically apart from name and identity
        // constant. Their relationship is enforced only by cFXModeListener.
        mGateSwitch = new cOnOffSwitch(
                mAHNet,
                mBaseObjectName + "DynFX Gate Switch",
                null,
                "",
                "",
                false,
                cIdentity.DYNAMIC_FX_LATCHING_SWITCH_GATE,
                FontMan,
                mTraceManager );

        // Each switch's look comes from its own images rather than a border.
        mDuckSwitch.setBorderPainted( false );
        mGateSwitch.setBorderPainted( false );
        
        // Threshold
        mThresholdPanel = new JPanel();
        mThresholdLabel = new cJLabel(
                "Threshold",
                DYN_FX_LABEL_STYLE,
                FontMan );
                
        // Same model range as the threshold meter, 22528 to 35840.
        mThresholdTextField = new cJGainTextField(
                mAHNet,
                mBaseObjectName + " Threshold",
                22528,
                35840,
                FontMan,
                mTraceManager );

        // The size is fixed before assembly so that BoxLayout in AssembleLabeledComponentPanel
        // cannot stretch the field across the panel width.
        mThresholdTextField.SetRigidSize( TEXT_FIELD_SIZE );
        mThresholdTextField.setBorder( cIdentity.CreateEditorTextFieldBorder() );
        mThresholdPanel.setOpaque( false );
        // Rebuilds mThresholdPanel as the label above the field; this method replaces the panel's
        // contents each time it is called.
        AssembleLabeledComponentPanel( mThresholdPanel, mThresholdLabel, mThresholdTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );
                
        // Duck depth
        mDuckDepthPanel = new JPanel();
        mDuckDepthLabel = new cJLabel(
                "Depth",
                DYN_FX_LABEL_STYLE,
                FontMan );
                
        // Both depth fields start at 32768. The duck field stops at 37888 and the gate field at
        // 43008, so the gate depth spans a wider model range.
        mDuckDepthTextField = new cJGainTextField(
                mAHNet,
                mBaseObjectName + "Duck Depth Text",
                32768,
                37888,
                FontMan,
                mTraceManager );

        mDuckDepthTextField.SetRigidSize( TEXT_FIELD_SIZE );
        mDuckDepthTextField.setBorder( cIdentity.CreateEditorTextFieldBorder() );
        mDuckDepthPanel.setOpaque( false );
        AssembleLabeledComponentPanel( mDuckDepthPanel, mDuckDepthLabel, mDuckDepthTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );

        // Gate depth
        mGateDepthPanel = new JPanel();
        // The gate depth label reads "Depth" like the duck one; only one of the two panels is
        // visible at a time.
        mGateDepthLabel = new cJLabel(
                "Depth",
                DYN_FX_LABEL_STYLE,
                FontMan );
                
        mGateDepthTextField = new cJGainTextField(
                mAHNet,
                mBaseObjectName + "Gate Depth Text",
                32768,
                43008,
                FontMan,
                mTraceManager );

        mGateDepthTextField.SetRigidSize( TEXT_FIELD_SIZE );
        mGateDepthTextField.setBorder( cIdentity.CreateEditorTextFieldBorder() );
        mGateDepthPanel.setOpaque( false );
        AssembleLabeledComponentPanel( mGateDepthPanel, mGateDepthLabel, mGateDepthTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );
        
        // Gate in/out switch
        mInOutLEDSwitch = new cJSwingLatchingSwitch(
                mAHNet,
                mBaseObjectName + "Inout",
                "In",
                cIdentity.SMALL_MEDIUM_BUTTON_SIZE,
                cIdentity.DEFAULT_BUTTON_FONT,
                mTraceManager );

        // Gate attack
        mAttackPanel = new JPanel();
        // The attack, hold and release panels are built the same way and shown only in gate mode.
        mAttackLabel = new cJLabel(
                "Attack",
                DYN_FX_LABEL_STYLE,
                FontMan );
                
        // The attack, hold and release fields each get their own model range: 17874 to 34426 here,
        // 29790 to 38590 for hold and 27996 to 37541 for release.
        mAttackTextField = new cJAHTimeTextField(
                mAHNet,
                mBaseObjectName + "Attack",
                17874,
                34426,
                FontMan,
                mTraceManager );

        mAttackTextField.setBorder( cIdentity.CreateEditorTextFieldBorder() );
        mAttackPanel.setOpaque( false );
        mAttackTextField.SetRigidSize( TEXT_FIELD_SIZE );
        AssembleLabeledComponentPanel( mAttackPanel, mAttackLabel, mAttackTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );

        // Gate hold
        mHoldPanel = new JPanel();
        mHoldLabel = new cJLabel(
                "Hold",
                DYN_FX_LABEL_STYLE,
                FontMan );
                
        // Hold range 29790 to 38590.
        mHoldTextField = new cJAHTimeTextField(
                mAHNet,
                mBaseObjectName + "Hold",
                29790,
                38590,
                FontMan,
                mTraceManager );

        mHoldTextField.setBorder( cIdentity.CreateEditorTextFieldBorder() );
        mHoldPanel.setOpaque( false );
        mHoldTextField.SetRigidSize( TEXT_FIELD_SIZE );
        AssembleLabeledComponentPanel( mHoldPanel, mHoldLabel, mHoldTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );

        // Gate release
        mReleasePanel = new JPanel();
        mReleaseLabel = new cJLabel(
                "Release",
                DYN_FX_LABEL_STYLE,
                FontMan );
                
        // Release range 27996 to 37541.
        mReleaseTextField = new cJAHTimeTextField(
                mAHNet,
                mBaseObjectName + "Release",
                27996,
                37541,
                FontMan,
                mTraceManager );

        mReleaseTextField.setBorder( cIdentity.CreateEditorTextFieldBorder() );
        mReleasePanel.setOpaque( false );
        mReleaseTextField.SetRigidSize( TEXT_FIELD_SIZE );
        AssembleLabeledComponentPanel( mReleasePanel, mReleaseLabel, mReleaseTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );

        // Speed control
        mSpeedControl = new cJTFTControllablePot(
                0, // Min
                5120, // Max
                false,
                mAHNet,
                "Speed control " + mFXUnit,
                cFXImages.GetDynFXAffineRotaryIcons( mTraceManager ),
                mTraceManager );
        
        // User control listeners
        AddUserControlListener( mThresholdTextField );
        // The same call is made for each editable value control; the switches are not registered
        // here.
        AddUserControlListener( mDuckDepthTextField );
        AddUserControlListener( mGateDepthTextField );
        AddUserControlListener( mAttackTextField );
        AddUserControlListener( mHoldTextField );
        AddUserControlListener( mReleaseTextField );
        AddUserControlListener( mSpeedControl );

        // Gate trapezium graph
        int AttackRange = 600;
        // The graph's total span is the sum of the three sections: 600 + 3000 + 2000 = 5600,
        // passed to the graph constructor.
        int HoldRange = 3000;
        int ReleaseRange = 2000;
        mGateGraph = new cGateTrapeziumGraph( AttackRange + HoldRange + ReleaseRange );

        // G/R meters, each placed inside a black border panel
        mDuckGRMeter = new cJTickedTwoColourBarMeter(
                mInternalFrame,
                0,
                mLiveManager.GetMeterRepeater(),
                -6*1280,
                0,
                32767,
                -768,
                0,
                mAHNet,
                mBaseObjectName + " Duck GRMeter",
                6,
                6*20,
                METER_ON_COLOUR,
                METER_OFF_COLOUR,
                mTraceManager );
        
        // Built like the duck meter except for the second-to-last size argument: 30 here against
        // 6*20 = 120 for duck. The border panel heights in DoLayout (32 and 122) are these values
        // plus the two one-pixel insets.
        mGateGRMeter = new cJTickedTwoColourBarMeter(
                mInternalFrame,
                0,
                mLiveManager.GetMeterRepeater(),
                -6*1280,
                0,
                32767,
                -768,
                0,
                mAHNet,
                mBaseObjectName + " Gate GRMeter",
                6,
                30,
                METER_ON_COLOUR,
                METER_OFF_COLOUR,
                mTraceManager );
        
        // GridBagLayout with no fill and centre anchor keeps each meter at its own size, framed by
        // the black one-pixel insets.
        mGateGRMeterBoderPanel = new cJColouredPanel( Color.BLACK, new GridBagLayout() );
        mDuckGRMeterBoderPanel = new cJColouredPanel( Color.BLACK, new GridBagLayout() );
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets( 1, 1, 1, 1 );
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        // One constraints object serves both adds, since each meter goes into a different panel at
        // cell 0,0.
        mGateGRMeterBoderPanel.add( mGateGRMeter, GBConst );
        mDuckGRMeterBoderPanel.add( mDuckGRMeter, GBConst );
    }
    
    /**
     * Rebuild TargetPanel as a vertical box holding TargetLabel above
     * TargetComponent, separated by the default vertical strut, and apply
     * the background colour to the panel.
     * Traces an error and does nothing else if any reference passed in is null.
     * @param TargetPanel Panel to be assembled
     * @param TargetLabel Label to be added
     * @param TargetComponent Component to be added below the label
     * @param BackgroundColor Background colour of the TargetPanel
     */
    @Override
    protected void AssembleLabeledComponentPanel( JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent, Color BackgroundColor )
    {
        if ( ( TargetPanel != null ) && ( TargetLabel != null ) && ( TargetComponent != null ) )
        {
            // Clearing first means a repeat call replaces the label and component instead of
            // appending a second copy.
            TargetPanel.removeAll();
            TargetPanel.setLayout( new BoxLayout( TargetPanel, BoxLayout.Y_AXIS ) );
            
            // BoxLayout on the Y axis lines children up by their X alignment, so both are centred
            // to keep the label over the middle of the field.
            TargetLabel.setAlignmentX( Component.CENTER_ALIGNMENT );
            TargetComponent.setAlignmentX( Component.CENTER_ALIGNMENT );
            
            TargetPanel.add( TargetLabel );
            TargetPanel.add( Box.createRigidArea( cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT ) );
            TargetPanel.add( TargetComponent );
            
            TargetPanel.setBackground( BackgroundColor );
        }
        else if ( mTraceManager != null )
        {
            // Reached only when one of the three references is null, and then only if a trace
            // manager exists; otherwise the call silently does nothing.
            mTraceManager.TraceError( getClass().getName() + "::AssembleLabeledComponentPanel: TargetPanel=" + TargetPanel +
                    " TargetLabel=" + TargetLabel + " TargetComponent=" + TargetComponent );
        }
    }
    
    /**
     * Add component listeners
     */
    private void AddComponentListeners()
    {
        // Threshold value changes
        mThresholdTextField.AddChangeListener( new cThresholdValueListener() );
        
        // Gate/duck switch changes
        cFXModeListener FXModeListener = new cFXModeListener();
        // One listener instance serves both switches and tells them apart by event source.
        mDuckSwitch.addActionListener( FXModeListener );
        mGateSwitch.addActionListener( FXModeListener );
        
        // Gate attack/hold/release value changes
        mAttackTextField.AddChangeListener( mTimeValueChangeListener );
        // These text fields share one listener, which is already assigned because instance field
        // initializers run before the constructor body that calls this method.
        mHoldTextField.AddChangeListener( mTimeValueChangeListener );
        mReleaseTextField.AddChangeListener( mTimeValueChangeListener );
    }
    
    /**
     * Absolute layout of components on to the background image.
     */
    private void DoLayout()
    {
        // With no layout manager, each child must get explicit bounds below or it will have zero
        // size and not appear.
        mRootJPanel.setLayout( null );
        
        // Position components
        mInOutLEDSwitch.setLocation( 31, 176 );
        // The threshold meter is 70 by 210 pixels with its top-left corner at 143, 31 on the 650
        // by 256 background.
        mThresholdMeter.setBounds( 143, 31, 70, 210 );
        // Sits just right of the threshold meter; both are visible in both modes.
        mThresholdPanel.setBounds( 193, 87, 81, 62 );
        mDuckSwitch.setBounds( 295, 67, 61, 32 );
        // The two mode switches share x = 295 and are stacked 102 pixels apart.
        mGateSwitch.setBounds( 295, 169, 61, 32 );
        mDuckDepthPanel.setBounds( 461, 18, 89, 68 );
        // Both depth panels start at the same spot; LayoutDuckGateComponents then moves the
        // visible one to x 460, at y 18 for gate or y 44 for duck.
        mGateDepthPanel.setBounds( 461, 18, 89, 68 );
        mAttackPanel.setBounds( 382, 175, 78, 62 );
        mHoldPanel.setBounds( 467, 175, 78, 62 );
        mReleasePanel.setBounds( 552, 175, 78, 62 );
        // The speed pot (479..529 by 134..184) shares pixels with the hold panel and gate graph;
        // it is shown only in duck mode and they only in gate mode, so they never appear together.
        mSpeedControl.setBounds( 479, 134, 50, 50 );
        mGateGraph.setBounds( 397, 98, 216, 66 );
        
        // The gate meter frame is 8 by 32 and the duck meter frame is 8 by 122, matching the meter
        // sizes plus insets.
        mGateGRMeterBoderPanel.setBounds( 542, 41, 8, 32 );
        mDuckGRMeterBoderPanel.setBounds( 580, 67, 8, 122 );
        
        // Add components
        mRootJPanel.add( mInOutLEDSwitch );
        // In Swing, children added earlier are painted above later ones, so this add order decides
        // which control wins where bounds overlap.
        mRootJPanel.add( mThresholdMeter );
        mRootJPanel.add( mThresholdPanel );
        mRootJPanel.add( mDuckSwitch );
        mRootJPanel.add( mGateSwitch );
        mRootJPanel.add( mDuckDepthPanel );
        mRootJPanel.add( mGateDepthPanel );
        mRootJPanel.add( mSpeedControl );
        mRootJPanel.add( mAttackPanel );
        mRootJPanel.add( mHoldPanel );
        mRootJPanel.add( mReleasePanel );
        mRootJPanel.add( mGateGraph );
        mRootJPanel.add( mGateGRMeterBoderPanel );
        mRootJPanel.add( mDuckGRMeterBoderPanel );
        
        // Visibility and background are set only after every component is added and positioned, so
        // the initial mode is applied to the complete layout.
        LayoutDuckGateComponents();
    }
    
    /**
     * Link the parameters of the Dynamic FX root object to the window's controls.
     */
    private void CreateAssignments()
    {
        // The host name is followed directly by a two-digit, one-based unit number; unit index 0
        // gives "Dynamic FX 01" appended to the host name with no separator.
        String ObjName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format(
                "Dynamic FX %02d",
               mFXUnit + 1 );
        // One command object is reused for every link; each block below sets all four fields
        // before adding it, so no value carries over from the previous block.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        
        // Threshold
        ParameterLinkingCommand.mSourcePath = ObjName;
        ParameterLinkingCommand.mSourceParameter = 0x8001;
        // Links source parameter 0x8001 to parameter 0x8000 of the object behind the threshold
        // field. The links that follow step the source parameter by one per control, up to 0x8009,
        // always into destination parameter 0x8000.
        ParameterLinkingCommand.mDestinationPath = mThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
        
        // Duck/gate
        ParameterLinkingCommand.mSourcePath = ObjName;
        ParameterLinkingCommand.mSourceParameter = 0x8002;
        // The mode parameter goes only to the gate switch; the duck switch is not linked and is
        // kept opposite by cFXModeListener.
        ParameterLinkingCommand.mDestinationPath = mGateSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        // Duck depth
        ParameterLinkingCommand.mSourcePath = ObjName;
        ParameterLinkingCommand.mSourceParameter = 0x8003;
        ParameterLinkingCommand.mDestinationPath = mDuckDepthTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        // Gate depth
        ParameterLinkingCommand.mSourcePath = ObjName;
        ParameterLinkingCommand.mSourceParameter = 0x8004;
        ParameterLinkingCommand.mDestinationPath = mGateDepthTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
        
        // Attack
        ParameterLinkingCommand.mSourcePath = ObjName;
        ParameterLinkingCommand.mSourceParameter = 0x8005;
        ParameterLinkingCommand.mDestinationPath = mAttackTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
        
        // Hold
        ParameterLinkingCommand.mSourcePath = ObjName;
        ParameterLinkingCommand.mSourceParameter = 0x8006;
        ParameterLinkingCommand.mDestinationPath = mHoldTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
        
        // Release
        ParameterLinkingCommand.mSourcePath = ObjName;
        ParameterLinkingCommand.mSourceParameter = 0x8007;
        ParameterLinkingCommand.mDestinationPath = mReleaseTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        // Speed
        ParameterLinkingCommand.mSourcePath = ObjName;
        ParameterLinkingCommand.mSourceParameter = 0x8008;
        ParameterLinkingCommand.mDestinationPath = mSpeedControl.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        // In/out (LED control)
        ParameterLinkingCommand.mSourcePath = ObjName;
        ParameterLinkingCommand.mSourceParameter = 0x8009;
        // The last link, 0x8009, drives the in/out switch.
        ParameterLinkingCommand.mDestinationPath = mInOutLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
    }
    
    /**
     * Connect the threshold meters according to the FX send source type.
     */
    public void ConnectMeters()
    {
        // All three metering points are computed up front; which of them are used depends on the
        // mode chosen below.
        int MonoParam = ciDRLiveMeteringMess.eFXUnitMeterType.FX_SEND_MONO.GetParamPoint( mFXUnit );
        int LeftParam = ciDRLiveMeteringMess.eFXUnitMeterType.FX_SEND_LEFT.GetParamPoint( mFXUnit );
        int RightParam = ciDRLiveMeteringMess.eFXUnitMeterType.FX_SEND_RIGHT.GetParamPoint( mFXUnit );
        // Stays NO_METER when the send is muted, when the source is neither a system FX send nor
        // an insert send, or when the source type has no case in the switch below.
        cThresholdMeter.eMeterMode MeterMode = cThresholdMeter.eMeterMode.NO_METER;
        // Only the left send source is inspected; stereo and dual-mono status comes from separate
        // driver queries.
        cAudioSource FXSendAudioSourceLeft = mFXDriver.GetFXSendAudioSourceLeft( mFXUnit );
                
        if ( FXSendAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL )
        {
            if ( FXSendAudioSourceLeft.mType.IsSystemFXSend() )
            {
                switch ( FXSendAudioSourceLeft.mType )
                {
                    case SOURCE_FX_SHORT_SEND:
                        // Short sends and direct outs depend on the channel stereo flag. For
                        // example, a stereo short send gives STEREO_METER, which wires the left
                        // and right parameters below.
                        if ( mFXDriver.GetFXSendChannelStereos( mFXUnit ) == true )
                        {
                            MeterMode = cThresholdMeter.eMeterMode.STEREO_METER;
                        }
                        else
                        {
                            MeterMode = cThresholdMeter.eMeterMode.MONO_METER;
                        }
                        break;
                    
                    case SOURCE_RACK_OUTPUTS:
                        // Rack outputs and the stereo group, aux and matrix outs always meter in
                        // stereo; the mono bus outputs and main outs always meter in mono.
                        MeterMode = cThresholdMeter.eMeterMode.STEREO_METER;
                        break;
                        
                    case SOURCE_MONO_GROUP_OUTS:
                    case SOURCE_MONO_AUX_OUTS:
                    case SOURCE_MAIN_OUTS:
                    case SOURCE_MONO_MATRIX_OUTS:
                        MeterMode = cThresholdMeter.eMeterMode.MONO_METER;
                        break;
                    case SOURCE_STEREO_GROUP_OUTS:
                    case SOURCE_STEREO_AUX_OUTS:
                    case SOURCE_STEREO_MATRIX_OUTS:
                        MeterMode = cThresholdMeter.eMeterMode.STEREO_METER;
                        break;
                    case SOURCE_DIRECT_OUTS:
                        if ( mFXDriver.GetFXSendChannelStereos( mFXUnit ) == true )
                        {
                            MeterMode = cThresholdMeter.eMeterMode.STEREO_METER;
                        }
                        else
                        {
                            MeterMode = cThresholdMeter.eMeterMode.MONO_METER;
                        }
                        break;
                }
            }
            // Insert sends: stereo, dual mono or mono
            else if ( FXSendAudioSourceLeft.mType.IsInsertSend() )
            {
                // Stereo is checked before dual mono, so a send reported as both is metered as
                // stereo.
                if ( mFXDriver.GetFXSendChannelStereos( mFXUnit ) == true )
                {
                    MeterMode = cThresholdMeter.eMeterMode.STEREO_METER;
                }
                else if ( mFXDriver.IsFXDualMonoInsert( mFXUnit ) == true )
                {
                    MeterMode = cThresholdMeter.eMeterMode.DUAL_MONO_METER;
                }
                else
                {
                    MeterMode = cThresholdMeter.eMeterMode.MONO_METER;
                }
            }
        }
        
        // NO_METER has no case, so no parameters are changed before ShowMeter hides the meters.
        switch ( MeterMode )
        {
        case MONO_METER:
            mThresholdMeter.SetMeterMonoParam( MonoParam );
            break;
            
        case STEREO_METER:
            mThresholdMeter.SetMeterLeftParam( LeftParam );
            mThresholdMeter.SetMeterRightParam( RightParam );
            break;
            
        case DUAL_MONO_METER:
            // In dual mono the first mono meter takes the left point and MonoMeter2 takes the
            // right.
            mThresholdMeter.SetMeterMonoParam( LeftParam );
            mThresholdMeter.SetSecondMeterMonoParam( RightParam );
            break;
        }
        
        // Called for every mode, so a change back to NO_METER also updates which meters are shown.
        mThresholdMeter.ShowMeter( MeterMode );
    }
    
    /**
     * Hide/show duck or gate components and set the matching background image.
     */
    private void LayoutDuckGateComponents()
    {
        // Any state other than ON, including OFF, selects the duck layout.
        if ( mGateSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON )
        {
            mRootJPanel.SetBkGdImage( mGateBackImage );
            
            mDuckDepthPanel.setVisible( false );
            mGateDepthPanel.setVisible( true );
            mAttackPanel.setVisible( true );
            mHoldPanel.setVisible( true );
            mReleasePanel.setVisible( true );
            mSpeedControl.setVisible( false );
            mGateGraph.setVisible( true );
            // The gate depth panel moves 1 pixel left of its DoLayout position and keeps y = 18.
            mGateDepthPanel.setBounds( 460, 18, 89, 68 );
            
            // Both the meter and its black frame are hidden; hiding only the meter would leave an
            // empty black strip.
            mDuckGRMeter.SetVisible( false );
            mDuckGRMeterBoderPanel.setVisible( false );
            mGateGRMeter.SetVisible( true );
            mGateGRMeterBoderPanel.setVisible( true );
        }
        else
        {
            // Duck mode hides every gate-only control and shows the speed pot in place of the
            // attack, hold and release panels and the graph.
            mRootJPanel.SetBkGdImage( mDuckBackImage );
            
            mDuckDepthPanel.setVisible( true );
            mGateDepthPanel.setVisible( false );
            mAttackPanel.setVisible( false );
            mHoldPanel.setVisible( false );
            mReleasePanel.setVisible( false );
            mSpeedControl.setVisible( true );
            mGateGraph.setVisible( false );
            // The duck depth panel drops to y = 44, into space left free by the hidden gate graph.
            mDuckDepthPanel.setBounds( 460, 44, 89, 68 );
            
            mGateGRMeter.SetVisible( false );
            mGateGRMeterBoderPanel.setVisible( false );
            mDuckGRMeter.SetVisible( true );
            mDuckGRMeterBoderPanel.setVisible( true );
        }
    }
    
    /**
     * Watch for threshold value changes
     */
    class cThresholdValueListener implements ChangeListener
    {
        @Override
        public void stateChanged( ChangeEvent e )
        {
            // The field and meter share the 22528 to 35840 range, so the value is passed on
            // unchanged as the pointer position.
            int ThresholdGain = mThresholdTextField.GetValue();
            
            mThresholdMeter.SetValue( ThresholdGain );
        }        
    }
    
    /**
     * Watch for gate/duck mode changes
     */
    class cFXModeListener implements ActionListener
    {
        /**
         * Each switch press sets the other switch to the opposite state, so after a press from
         * either source the two switches always disagree.
         */
        @Override
        public void actionPerformed( ActionEvent e )
        {
            // Radio button behaviour between gate and duck
            if ( e.getSource() == mGateSwitch )
            {
                // Switch on gate
                if  ( mGateSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON )
                {
                    // Gate turned on, so duck goes off.
                    mDuckSwitch.SetSwitchState( cGUICompileTimeConst.eSwitchState.OFF );
                }
                
                // Switch off gate (explicitly force on the duck)
                else
                {
                    // Gate turned off, so duck is forced on, which keeps one mode always selected.
                    mDuckSwitch.SetSwitchState( cGUICompileTimeConst.eSwitchState.ON );
                }
            }
            else if ( e.getSource() == mDuckSwitch )
            {
                // Switch on duck
                if  ( mDuckSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON )
                {
                    mGateSwitch.SetSwitchState( cGUICompileTimeConst.eSwitchState.OFF );
                }
               
                // Switch off duck (explicitly force on the gate)
                else
                {
                    mGateSwitch.SetSwitchState( cGUICompileTimeConst.eSwitchState.ON );
                }
            }
            
            // Runs for every event, even from an unknown source, and relays out from the gate
            // switch state.
            LayoutDuckGateComponents();
        }

    }
    
    /**
     * Updates the gate graph from attack/hold/release value changes
     */
    private cTimeValueChangeListener mTimeValueChangeListener = new cTimeValueChangeListener();
    
    /**
     * Each branch reads the raw controller value through the field's document, which must
     * implement iContinuousControllerDriver or the cast throws.
     */
    class cTimeValueChangeListener implements ChangeListener
    {
        @Override
        public void stateChanged( ChangeEvent e )
        {
            if ( e.getSource() == mAttackTextField )
            {
                // The converted time is scaled by 1000 and truncated toward zero; for example, a
                // converted 0.0125 becomes 12 for the graph.
                double TimeVal = cConvert.UWORDToTime( (( iContinuousControllerDriver ) mAttackTextField.getDocument()).ReadControllerValue() );
                mGateGraph.SetAttack( ( int ) ( TimeVal * 1000 ) );
            }   
            else if ( e.getSource() == mHoldTextField )
            {
                double TimeVal = cConvert.UWORDToTime( (( iContinuousControllerDriver ) mHoldTextField.getDocument()).ReadControllerValue() );
                // Hold and release are converted and scaled the same way and update only their own
                // section of the graph.
                mGateGraph.SetHold( ( int ) ( TimeVal * 1000 ) );
            }
            else if ( e.getSource() == mReleaseTextField )
            {
                double TimeVal = cConvert.UWORDToTime( (( iContinuousControllerDriver ) mReleaseTextField.getDocument()).ReadControllerValue() );
                mGateGraph.SetRelease( ( int ) ( TimeVal * 1000 ) );
            }
        }
    }
    
    /**
     * Copy/paste/reset popup menu factory for the Dynamic FX window.
     */
    private class cDynFXProcessingCPRPopupMenuFactory implements iPopupMenuFactory
    {
        /**
         * Replaced on every CreatePopupMenu call, so AboutToShowMenu and MenuClosed act on the
         * items of the most recently built menu.
         */
        private iPopupMenuItemFactory mCPRMenu;
        private boolean mSideChainOnly;

        /**
         * Constructor
         */
        public cDynFXProcessingCPRPopupMenuFactory()
        {
        }

        /**
         * Implement requirement of interface method
         */
        @Override
        public JPopupMenu CreatePopupMenu()
        {
            JPopupMenu Menu = new JPopupMenu();
            
            // The menu is keyed by the FX unit index with an unused strip type; the target data
            // type marks the data as Dynamic FX unit settings.
            cMixConfigurationSettings.eChannelStripType StripType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
            int StripNumber = mFXUnit;

            mCPRMenu = new cCopyPasteResetPopupMenuItemFactory(
                    miLiveSystemManager,
                    StripType,
                    StripNumber,
                    false,
                    cCopyPasteResetManager.eTargetDataType.TARGETTYPE_FX_UNIT_DYNAMIC_FX );
            
            // A bold, non-clickable title label heads the menu, above the copy/paste/reset items.
            JLabel ItemLabel = new JLabel( "Dynamic FX" );
            ItemLabel.setFont( ItemLabel.getFont().deriveFont( Font.BOLD ) );
            Menu.add( ItemLabel );
            
            // Items are added in the order the item factory returns them.
            for ( JMenuItem Item: mCPRMenu.GetMenuItems() )
            {
                Menu.add( Item );
            }
            
            return Menu;
        }

        // Implement remaining methods in interface
        @Override
        public void AboutToShowMenu() { mCPRMenu.AboutToShowMenu(); }
        /**
         * These delegates use mCPRMenu, which is null until CreatePopupMenu has run at least once.
         */
        @Override
        public void MenuClosed() { mCPRMenu.MenuClosed(); }
    }
}
