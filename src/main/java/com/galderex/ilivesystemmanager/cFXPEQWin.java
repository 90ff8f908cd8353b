/*
 * Builds the four-band parametric EQ panel for one FX return channel, with a graph view and a
 * knob-and-value view that share one grid cell and are swapped by a toggle button. The constructor
 * creates the controls, lays out the edit-box grid and then the root panel, and finally queues
 * link commands that tie the controls to a per-channel intermediate object named from the stage
 * box host name. Action listeners show or hide width and gain controls when a band type changes,
 * and show the full-range label while its switch is on. The chosen view is kept in a static field
 * on cTabbedProcessingInternalFrame, so windows of this kind open in the same mode, and Destruct
 * releases the controls before the base class.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cImageLoader;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJMultiStateButton;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJSwingMomentarySwitch;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJWidthTextField;
import com.galderex.gui.cMultiStateSwitchModelDrv;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPEQIntMess;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.iPEQGraphDisplayWinParent;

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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.LineBorder;

/**
 * Implements iPEQGraphDisplayWinParent by reporting PEQ_SIZE as the graph size;
 * CreateGraphPanelComponents sizes the graph widget from that same value.
 */
public class cFXPEQWin extends ciLiveWindowBase implements iPEQGraphDisplayWinParent {

    /**
     * Starts true, but LayoutPanelFromCurrentSettings calls ToggleView once during construction,
     * so the panel is first built in the parameter view; setVisible(true) later overrides it from
     * the shared static state.
     */
    private boolean mGraphView = true;
    /**
     * Prefix of the control object names, built from the zero-based channel, e.g. channel 2 gives
     * "FX 2 "; because the suffixes appended to it begin with a space, names such as "FX 2  PEQ In
     * Out Switch" contain two spaces.
     */
    private String mBaseObjectName;
    /**
     * Zero-based FX return index; the intermediate name adds one to it, while the meter parameter
     * arithmetic and the popup menu's strip number use it as is.
     */
    private final int mFXReturnChannel;
    /**
     * Second dimension of the rotary, text-field and panel arrays and the band loop bound in
     * Destruct, the edit-box layout and the link setup; it matches the FOUR_BAND_PEQ mode given to
     * the graph widget.
     */
    private static final int NUMBER_OF_FX_RETURN_PEQ_BANDS = 4;
    private cSPlaneParametricWidget mPEQGraphDisplayWin;
    private JPanel mGraphBorderedPanel;
    private cJPanelImageBorder mRootJPanel;
    private cJPanelImageBorder mEditBoxPanel;
    private cJTickedBarMeter mParamOutLeftChannelMeter, mParamOutRightChannelMeter;
    private cJTextFieldBase mSelectedTextField;
    private cMeterImages mMeterImages;
    private cFontManager mFontManager;
    private cJSwingMomentarySwitch mGraphParamViewToggleSwitch;
    private cJMultiStateButton mParamLowShelfSwitch, mParamHighShelfSwitch;
    /**
     * Indexed [ePEQTextFieldTypes ordinal][band]; mTextFieldList and mRotaryTextFieldPanels use
     * the same indexing, and cells at the same indices in the three arrays hold one knob, its
     * value field and the panel that packs them.
     */
    private cJAffineRotary mRotaryList[][];
    private cJTextFieldBase mTextFieldList[][];
    private JPanel mRotaryTextFieldPanels[][];
    private cJSwingLatchingSwitch mPEQInSwitch;

    private JPanel mFullRangeLabelPanel;
    private cOnOffSwitch mFullRangeSwitch;

    private cJLabel mFullRangeLabel;
    private cJLabel mFullRangeLabel2;
    
    /**
     * PANEL_SIZE is applied to both this window and mRootJPanel, so the bordered root panel and
     * its holder get the same fixed size.
     */
    private static final Dimension PANEL_SIZE = new Dimension(650, 256);
    private static final Dimension EDIT_BOX_PANEL_SIZE = new Dimension(450, 224);
    private static final Dimension TEXT_ROTARY_PANEL_SIZE = new Dimension(76, 55);
    private static final Dimension PEQ_SIZE = new Dimension(442, 216);

    private static final Color INNER_COLOUR = cIdentity.DARK_GREY_PANEL_INNER_COLOR;

    /**
     * One listener instance is shared by the low and high band-type switches and the full-range
     * switch; its actionPerformed tells them apart by the event source.
     */
    private cPEQSwitchActionListener mPEQSwitchActionListener;
    private MouseListener mCPRPopupMenu;

    /**
     * The order matters: the meter images, listener and font manager are read by
     * CreateSubComponents; LayoutEditBoxPanel needs the graph widget and the panel arrays that
     * call fills; LayoutPanelFromCurrentSettings adds mEditBoxPanel; and CreateStaticAssignments
     * reads object names from the finished controls.
     */
    public cFXPEQWin(iInternalFrame InternalFrame, final int FXReturnChannel, iLiveManager LiveManager) {
        super(InternalFrame, LiveManager);

        mFXReturnChannel = FXReturnChannel;
        mBaseObjectName = "FX " + mFXReturnChannel + " ";

        mMeterImages = mImageManager.mMeterImages;

        mPEQSwitchActionListener = new cPEQSwitchActionListener();

        mFontManager = mLiveManager.GetFontManager();
        
        mRootJPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mGreenPopupPanelBorder, null,
                INNER_COLOUR, PANEL_SIZE);

        // The window itself is only a BorderLayout holder; all visible content is placed in
        // mRootJPanel in its centre.
        this.setLayout(new BorderLayout());
        this.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        cUtilityMethods.SetRigidSize(this, PANEL_SIZE);
        this.add(mRootJPanel, BorderLayout.CENTER);

        CreateSubComponents(8.0);

        LayoutEditBoxPanel();
        LayoutPanelFromCurrentSettings();

        // The stage box host name is the prefix of the intermediate object that the queued links
        // use as their source.
        CreateStaticAssignments(mLiveManager.GetStageBoxDiscoveryObject().GetHostName());
        
        // The popup listener is handed a factory that builds a fresh menu for this FX return strip
        // each time one is requested.
        mCPRPopupMenu = new cSpawnPopupMenuMouseListener(new cCPRPopupMenuFactory());
        this.addMouseListener(mCPRPopupMenu);
    }

    /**
     * Each field is released only when non-null and is then set to null, so a repeated call
     * releases nothing twice; the two 2-D arrays are walked over all ePEQTextFieldTypes values and
     * all four bands, skipping empty cells. The base class is destroyed last, after these
     * children.
     */
    @Override
    public void Destruct() {
        if (mParamOutLeftChannelMeter != null) {
            mParamOutLeftChannelMeter.Destruct();
            mParamOutLeftChannelMeter = null;
        }
        if (mParamOutRightChannelMeter != null) {
            mParamOutRightChannelMeter.Destruct();
            mParamOutRightChannelMeter = null;
        }

        if (mParamLowShelfSwitch != null) {
            mParamLowShelfSwitch.Destruct();
            mParamLowShelfSwitch = null;
        }
        if (mParamHighShelfSwitch != null) {
            mParamHighShelfSwitch.Destruct();
            mParamHighShelfSwitch = null;
        }
        
        if (mPEQInSwitch != null) {
            mPEQInSwitch.Destruct();
            mPEQInSwitch = null;
        }

        if(mFullRangeSwitch != null){
            mFullRangeSwitch.Destruct();
            mFullRangeSwitch = null;
        }
        
        if (mSelectedTextField != null) {
            mSelectedTextField.Destruct();
            mSelectedTextField = null;
        }

        if (mPEQGraphDisplayWin != null) {
            mPEQGraphDisplayWin.Destruct();
            mPEQGraphDisplayWin = null;
        }
        
        if (mGraphParamViewToggleSwitch != null) {
            mGraphParamViewToggleSwitch.Destruct();
            mGraphParamViewToggleSwitch = null;
        }

        if (mRotaryList != null) {
            for (ciLiveIdentity.ePEQTextFieldTypes TextFieldTypes : ciLiveIdentity.ePEQTextFieldTypes.values()) {

                for (int i = 0; i < NUMBER_OF_FX_RETURN_PEQ_BANDS; i++) {
                    if (mRotaryList[TextFieldTypes.ordinal()][i] != null) {
                        mRotaryList[TextFieldTypes.ordinal()][i].Destruct();
                        mRotaryList[TextFieldTypes.ordinal()][i] = null;
                    }
                }
            }
        }
        if (mTextFieldList != null) {
            for (ciLiveIdentity.ePEQTextFieldTypes TextFieldTypes : ciLiveIdentity.ePEQTextFieldTypes.values()) {

                for (int i = 0; i < NUMBER_OF_FX_RETURN_PEQ_BANDS; i++) {
                    if (mTextFieldList[TextFieldTypes.ordinal()][i] != null) {
                        mTextFieldList[TextFieldTypes.ordinal()][i].Destruct();
                        mTextFieldList[TextFieldTypes.ordinal()][i] = null;
                    }
                }
            }
        }
        super.Destruct();
    }

    private void CreateSubComponents(final double GraphCoeffScale) {
        CreateGraphPanelComponents(GraphCoeffScale);

        CreateEditBoxPanelComponents();
    }

    /**
     * Overload that supplies the dark grey panel colour as the background.
     */
    @Override
    protected void AssembleLabeledComponentPanel(JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent) {
        AssembleLabeledComponentPanel(TargetPanel, TargetLabel, TargetComponent, cIdentity.DARK_GREY_PANEL_INNER_COLOR);
    }

    /**
     * Rebuilds TargetPanel as a vertical, centred stack of label, fixed gap and component. If any
     * argument is null it only logs through mTraceManager, when one exists, and leaves the panel
     * unchanged. removeAll comes first so calling again on the same panel replaces its contents
     * rather than adding a second copy.
     */
    @Override
    protected void AssembleLabeledComponentPanel(JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent, Color BackgroundColor) {
        if (TargetPanel == null || TargetLabel == null || TargetComponent == null) {
            if (mTraceManager != null) {
                mTraceManager.TraceError("" + this.getClass().getName()
                        + "::AssembleLabeledComponentPanel: TargetPanel=" + TargetPanel + " TargetLabel=" + TargetLabel
                        + " TargetComponent=" + TargetComponent);
            }
            return;
        }

        TargetPanel.removeAll();
        TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.Y_AXIS));

        TargetLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        TargetComponent.setAlignmentX(Component.CENTER_ALIGNMENT);

        TargetPanel.add(TargetLabel);
        TargetPanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
        TargetPanel.add(TargetComponent);

        TargetPanel.setBackground(BackgroundColor);
    }

    /**
     * Works like the single-label version but stacks two labels above the gap; all four component
     * arguments must be non-null, otherwise the call only logs and returns.
     */
    @Override
    protected void AssembleDoubleLabeledComponentPanel(JPanel TargetPanel, JLabel TargetLabel1, JLabel TargetLabel2, JComponent TargetComponent, Color BackgroundColor) {
        if (TargetPanel == null || TargetLabel1 == null || TargetLabel2 == null || TargetComponent == null) {
            if (mTraceManager != null) {
                mTraceManager.TraceError("" + this.getClass().getName()
                        + "::AssembleLabeledComponentPanel: TargetPanel=" + TargetPanel + " TargetLabel1=" + TargetLabel1 + " TargetLabel2=" + TargetLabel2
                        + " TargetComponent=" + TargetComponent);
            }
            return;
        }

        TargetPanel.removeAll();
        TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.Y_AXIS));

        TargetLabel1.setAlignmentX(Component.CENTER_ALIGNMENT);
        TargetLabel2.setAlignmentX(Component.CENTER_ALIGNMENT);
        TargetComponent.setAlignmentX(Component.CENTER_ALIGNMENT);

        TargetPanel.add(TargetLabel1);
        TargetPanel.add(TargetLabel2);
        TargetPanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
        TargetPanel.add(TargetComponent);

        TargetPanel.setBackground(BackgroundColor);

    }

    /**
     * Overload that supplies the dark grey panel colour as the background.
     */
    @Override
    protected void AssembleDoubleLabeledComponentPanel(JPanel TargetPanel, JLabel TargetLabel1, JLabel TargetLabel2, JComponent TargetComponent) {
        AssembleDoubleLabeledComponentPanel(TargetPanel, TargetLabel1, TargetLabel2, TargetComponent, cIdentity.DARK_GREY_PANEL_INNER_COLOR);
    }

    /**
     * Creates the controls outside the edit box: the view toggle, the PEQ in switch, the
     * full-range switch with its two-line label, the graph widget inside a bevelled panel, and the
     * two output meters. mPEQSwitchActionListener must already exist, because the full-range
     * switch registers it here.
     */
    private void CreateGraphPanelComponents(final double GraphCoeffScale) {
        mGraphParamViewToggleSwitch =
                new cJSwingMomentarySwitch(mAHNet, mBaseObjectName + " PEQ Screen Mode Toggle", "", true,
                cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
        // Only the toggle gets its own listener; the PEQ in switch gets none here, and its only
        // other wiring in this class is the link queued in CreateStaticAssignments.
        mGraphParamViewToggleSwitch.addActionListener(new cScreenModeToggleActionListener());

        mPEQInSwitch = new cJSwingLatchingSwitch(mAHNet, mBaseObjectName + " PEQ In Out Switch", "In", true, cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT,mTraceManager);

        mFullRangeSwitch = new cOnOffSwitch(mAHNet, mBaseObjectName + " PEQ Full Range Switch", null, "20-20k", "20-20k", mFontManager, mTraceManager);
        mFullRangeSwitch.addActionListener(mPEQSwitchActionListener);

        mFullRangeLabel = new cJLabel("20-20kHz", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_WHITE, mFontManager);
        mFullRangeLabel2 = new cJLabel("Range", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_WHITE, mFontManager);
        mFullRangeLabel.setForeground(ciLiveIdentity.PEQ_FULL_RANGE_ACTIVE_COLOR);
        mFullRangeLabel2.setForeground(ciLiveIdentity.PEQ_FULL_RANGE_ACTIVE_COLOR);

        // A fixed 60 by 26 transparent box with the two labels in rows 0 and 1; its visibility is
        // what the full-range branch of the switch listener changes.
        mFullRangeLabelPanel = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(mFullRangeLabelPanel);
        cUtilityMethods.SetRigidSize(mFullRangeLabelPanel, 60, 26);

        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        mFullRangeLabelPanel.add(mFullRangeLabel, GBConst);
        GBConst.gridy++;
        mFullRangeLabelPanel.add(mFullRangeLabel2, GBConst);

        final String ObjectName = String.format("%s Parametric EQ Graph", mBaseObjectName);
        // Built in FOUR_BAND_PEQ mode with separately filled curves; LayoutEditBoxPanel later asks
        // this widget for each band's colour to border the matching edit column.
        mPEQGraphDisplayWin = new cSPlaneParametricWidget(ObjectName, cSPlaneParametricWidget.ePEQModes.FOUR_BAND_PEQ,
                cIdentity.PEQ_GRAPH_STYLE_DATA, mAHNet, mFontManager,mTraceManager);
        mPEQGraphDisplayWin.SetFillSeparateCurves(true);
        // The graph takes its size from GetPEQGraphDisplayDimension, so PEQ_SIZE alone sets it.
        mPEQGraphDisplayWin.SetRigidSize(GetPEQGraphDisplayDimension());

        mGraphBorderedPanel = new JPanel(new GridBagLayout());

        mGraphBorderedPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createRaisedBevelBorder(),
                BorderFactory.createLoweredBevelBorder()));

        mGraphBorderedPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        // GBConst is the same object used for the label panel above, so every field is set again
        // before the graph is added.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        mGraphBorderedPanel.add(mPEQGraphDisplayWin, GBConst);

        // Meter parameter number: integer division pairs the channels, each pair steps by 20, the
        // odd member of a pair adds 2, and the left meter adds 14 while the right adds 15. For
        // channel 3: 33884 + (3/2)*20 + (3%2)*2 + 14 = 33884 + 20 + 2 + 14 = 33920, and the right
        // meter gets 33921; channel 2 gives 33918 and 33919.
        final int MeteringRackOffset = (mFXReturnChannel / 2) * 20;
        final int UseRackSecondFXOffset = mFXReturnChannel % 2;
        int MeteringParam = 0;

        MeteringParam = 33884
                + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 14;

        final String PEQLeftOutMeterName = mBaseObjectName + " PEQ Left Out Meter";
        // The left and right meters take identical numeric settings and differ only in parameter
        // number, images and name.
        mParamOutLeftChannelMeter = new cJTickedBarMeter(mInternalFrame, MeteringParam,
                mLiveManager.GetMeterRepeater(), mMeterImages.mStereoLeftMeter212Off, mMeterImages.mStereoLeftMeter212On,
                1, 1, -7680, 4608, 32767,
                -768, 4608, mAHNet, PEQLeftOutMeterName,
                mTraceManager);

        MeteringParam = 33884
                + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 15;

        final String PEQRightOutMeterName = mBaseObjectName + " PEQ Right Out Meter";
        mParamOutRightChannelMeter = new cJTickedBarMeter(mInternalFrame, MeteringParam,
                mLiveManager.GetMeterRepeater(), mMeterImages.mStereoRightMeter212Off, mMeterImages.mStereoRightMeter212On,
                1, 1, -7680, 4608, 32767,
                -768, 4608, mAHNet, PEQRightOutMeterName,
                mTraceManager);
    }

    /**
     * Fills the three [type][band] arrays: a width pair for each band in a loop, four frequency
     * pairs written out one by one because each band has its own number pair, then a gain pair for
     * each band in a loop. Each pair is a text field and a rotary given the same two limits,
     * packed into a fixed-size panel by AssembleRotaryComponentPanel.
     */
    private void CreateEditBoxPanelComponents() {
        mRotaryTextFieldPanels = new JPanel[ciLiveIdentity.ePEQTextFieldTypes.values().length][NUMBER_OF_FX_RETURN_PEQ_BANDS];
        mRotaryList = new cJAffineRotary[ciLiveIdentity.ePEQTextFieldTypes.values().length][NUMBER_OF_FX_RETURN_PEQ_BANDS];
        mTextFieldList = new cJTextFieldBase[ciLiveIdentity.ePEQTextFieldTypes.values().length][NUMBER_OF_FX_RETURN_PEQ_BANDS];

        // Icon i and model value i belong together in each switch: index 0 is the shelf, 1 the
        // bell and 2 the pass filter, for the low and high switches alike.
        Icon LIcons[] = new ImageIcon[3];
        Icon HIcons[] = new ImageIcon[3];

        Image BellLow = cImageLoader.loadImage(getClass(), "Images/Switch/BellLow.gif",mTraceManager);
        Image ShelfLow = cImageLoader.loadImage(getClass(), "Images/Switch/ShelfLow.gif",mTraceManager);
        Image HPass = cImageLoader.loadImage(getClass(), "Images/Switch/HighPass.gif",mTraceManager);

        Image BellHigh = cImageLoader.loadImage(getClass(), "Images/Switch/BellHigh.gif",mTraceManager);
        Image ShelfHigh = cImageLoader.loadImage(getClass(), "Images/Switch/ShelfHigh.gif",mTraceManager);
        Image LPass = cImageLoader.loadImage(getClass(), "Images/Switch/LowPass.gif",mTraceManager);

        LIcons[0] = new ImageIcon(ShelfLow);
        LIcons[1] = new ImageIcon(BellLow);
        LIcons[2] = new ImageIcon(HPass);

        HIcons[0] = new ImageIcon(ShelfHigh);
        HIcons[1] = new ImageIcon(BellHigh);
        HIcons[2] = new ImageIcon(LPass);

        // Model values are eParametricEqType ordinals, which the switch listener turns back into
        // the enum with values()[state], so these arrays and that lookup depend on the same enum
        // order.
        int[] LModelVals = {
            cPEQIntMess.eParametricEqType.PEQ_LFSHELF.ordinal(),
            cPEQIntMess.eParametricEqType.PEQ_BELL.ordinal(),
            cPEQIntMess.eParametricEqType.PEQ_HPASS.ordinal()
        };

        int[] HModelVals = {
            cPEQIntMess.eParametricEqType.PEQ_HFSHELF.ordinal(),
            cPEQIntMess.eParametricEqType.PEQ_BELL.ordinal(),
            cPEQIntMess.eParametricEqType.PEQ_LPASS.ordinal()
        };

        // Both band-type switches share mPEQSwitchActionListener, which identifies them by
        // comparing the event source with these fields.
        mParamLowShelfSwitch = new cJMultiStateButton(mAHNet, mBaseObjectName + " PEQ Low Shelf Switch", LIcons, LModelVals, false,mTraceManager);
        mParamLowShelfSwitch.addActionListener(mPEQSwitchActionListener);

        mParamHighShelfSwitch = new cJMultiStateButton(mAHNet, mBaseObjectName + " PEQ High Shelf Switch", HIcons, HModelVals, false,mTraceManager);
        mParamHighShelfSwitch.addActionListener(mPEQSwitchActionListener);

        // Rotary names insert " Rotary" after the prefix so a rotary and its text field get
        // distinct names, e.g. "FX 2  Rotary Parametric EQ Width TFT Edit Box 01" against "FX 2
        // Parametric EQ Width TFT Edit Box 01".
        String RotaryName = " Rotary";

        int i = 0;
        JPanel RTPanel;
        cJTextFieldBase TextField;
        cJAffineRotary Rotary;

        // Box numbers are one-based with two digits, so band index 0 is named 01 and band index 3
        // is named 04.
        for (i = 0; i < NUMBER_OF_FX_RETURN_PEQ_BANDS; i++) {

            RTPanel = new JPanel();
            cUtilityMethods.SetRigidSize(RTPanel, TEXT_ROTARY_PANEL_SIZE);

            TextField = new cJWidthTextField(mAHNet, String.format("%s Parametric EQ Width TFT Edit Box %02d", mBaseObjectName, (i + 1)),
                    0, 3968, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);

            Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0, mAHNet,
                    String.format("%s Parametric EQ Width TFT Edit Box %02d", mBaseObjectName + RotaryName, (i + 1)), 0, 3968,
                    false,mTraceManager, 270, 225, 2);

            TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
            TextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

            AssembleRotaryComponentPanel(RTPanel, TextField, Rotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

            mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i] = Rotary;
            mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i] = TextField;
            mRotaryTextFieldPanels[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i] = RTPanel;
        }

        /* Freq - LOW Shelf */
        RTPanel = new JPanel();
        cUtilityMethods.SetRigidSize(RTPanel, TEXT_ROTARY_PANEL_SIZE);

        // Each frequency band has its own number pair: 10699 to 26007, 14420 to 36707, 32098 to
        // 54709 and 41314 to 56622 for boxes 01 to 04, and each rotary receives the same pair as
        // its text field.
        TextField = new cJFreqTextField(mAHNet, String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName, 1),
                10699, 26007, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);

        Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 10699, mAHNet,
                String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName + RotaryName, 1), 10699, 26007,
                false,mTraceManager, 270, 225, 2);

        // i is set to 0 here and incremented before each later band, so the four stores land in
        // band columns 0 to 3 of the Freq row.
        i = 0;

        TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);

        TextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        AssembleRotaryComponentPanel(RTPanel, TextField, Rotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i] = Rotary;
        mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i] = TextField;
        mRotaryTextFieldPanels[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i] = RTPanel;

        /* Freq - Band 2 */
        RTPanel = new JPanel();
        cUtilityMethods.SetRigidSize(RTPanel, TEXT_ROTARY_PANEL_SIZE);

        TextField = new cJFreqTextField(mAHNet, String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName, 2),
                14420, 36707, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);

        Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 14420, mAHNet,
                String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName + RotaryName, 2), 14420, 36707,
                false,mTraceManager, 270, 225, 2);

        i++;

        TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);

        TextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        AssembleRotaryComponentPanel(RTPanel, TextField, Rotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i] = Rotary;
        mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i] = TextField;
        mRotaryTextFieldPanels[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i] = RTPanel;

        /* Freq - Band 3 */
        RTPanel = new JPanel();
        cUtilityMethods.SetRigidSize(RTPanel, TEXT_ROTARY_PANEL_SIZE);

        TextField = new cJFreqTextField(mAHNet, String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName, 3),
                32098, 54709, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);

        Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 32098, mAHNet,
                String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName + RotaryName, 3), 32098, 54709,
                false,mTraceManager, 270, 225, 2);

        i++;

        TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);

        TextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        AssembleRotaryComponentPanel(RTPanel, TextField, Rotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i] = Rotary;
        mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i] = TextField;
        mRotaryTextFieldPanels[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i] = RTPanel;

        /* Freq - HIGH Shelf */
        RTPanel = new JPanel();
        cUtilityMethods.SetRigidSize(RTPanel, TEXT_ROTARY_PANEL_SIZE);

        TextField = new cJFreqTextField(mAHNet, String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName, 4),
                41314, 56622, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);

        Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 41314, mAHNet,
                String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName + RotaryName, 4), 41314, 56622,
                false,mTraceManager, 270, 225, 2);

        i++;

        TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);

        TextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        AssembleRotaryComponentPanel(RTPanel, TextField, Rotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i] = Rotary;
        mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i] = TextField;
        mRotaryTextFieldPanels[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i] = RTPanel;

        // Gain uses the same number pair, 28928 to 36608, for all four bands.
        for (i = 0; i < NUMBER_OF_FX_RETURN_PEQ_BANDS; i++) {

            RTPanel = new JPanel();
            cUtilityMethods.SetRigidSize(RTPanel, TEXT_ROTARY_PANEL_SIZE);

            TextField = new cJGainTextField(mAHNet, String.format("%s Parametric EQ Gain TFT Edit Box %02d", mBaseObjectName, (i + 1)),
                    28928, 36608, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);

            Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 28928, mAHNet,
                    String.format("%s Parametric EQ Gain TFT Edit Box %02d", mBaseObjectName + RotaryName, (i + 1)), 28928, 36608,
                    false,mTraceManager, 270, 225, 2);

            TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
            TextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

            AssembleRotaryComponentPanel(RTPanel, TextField, Rotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

            mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i] = Rotary;
            mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i] = TextField;
            mRotaryTextFieldPanels[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i] = RTPanel;
        }
    }

    /**
     * Row 0 holds the low band-type switch at column 0 and the high one at column 3, over the
     * first and last band columns of row 1. Each band column is a transparent sub-panel bordered
     * in that band's graph colour, with its knob panels stacked one row per type ordinal. It reads
     * mPEQGraphDisplayWin, so it must run after CreateSubComponents.
     */
    private void LayoutEditBoxPanel() {
        mEditBoxPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, EDIT_BOX_PANEL_SIZE);

        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 3, 0);

        mEditBoxPanel.add(mParamLowShelfSwitch, GBConst);
        GBConst.gridx += 3;
        mEditBoxPanel.add(mParamHighShelfSwitch, GBConst);

        JPanel ColumnPanels[] = new JPanel[NUMBER_OF_FX_RETURN_PEQ_BANDS];
        int Type = 0;
        for (int Band = 0; Band < NUMBER_OF_FX_RETURN_PEQ_BANDS; Band++) {

            ColumnPanels[Band] = new JPanel();
            ColumnPanels[Band].setLayout(new GridBagLayout());
            ColumnPanels[Band].setOpaque(false);
            ColumnPanels[Band].setBorder(new LineBorder(mPEQGraphDisplayWin.GetBandColour(Band), 2));

            // The inner loop overwrites gridx, gridy and the other constraint fields, which is why
            // all of them are set again before the column itself is added to mEditBoxPanel.
            for (Type = 0; Type < ciLiveIdentity.ePEQTextFieldTypes.values().length; Type++) {
                GBConst.gridx = 0;
                GBConst.gridy = Type;
                GBConst.weightx = 0.0;
                GBConst.weighty = 1.0;
                GBConst.gridwidth = 1;
                GBConst.gridheight = 1;
                GBConst.anchor = GridBagConstraints.CENTER;
                GBConst.insets = new Insets(0, 2, 0, 2);

                ColumnPanels[Band].add(mRotaryTextFieldPanels[Type][Band], GBConst);
            }

            // Band columns go into row 1 of mEditBoxPanel at column Band, with a 5-pixel left
            // inset separating them.
            GBConst.gridx = Band;
            GBConst.gridy = 1;
            GBConst.weightx = 0.0;
            GBConst.weighty = 0.0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 5, 0, 0);
            mEditBoxPanel.add(ColumnPanels[Band], GBConst);
        }
    }

    /**
     * Builds the root grid: a left column holding the view toggle, the PEQ in switch and the
     * full-range label in rows 0 to 2; a middle cell three rows high holding both the graph panel
     * and the edit box; and the meter panel on the right. Only one of the two middle panels is
     * visible at a time, as set by the ToggleView call made before they are added.
     */
    private void LayoutPanelFromCurrentSettings() {
        mRootJPanel.removeAll();

        // During construction mGraphView is still true, so this switches to the parameter view and
        // hides the graph panel.
        ToggleView();

        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0, 20, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        mRootJPanel.add(mGraphParamViewToggleSwitch, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0, 20, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        mRootJPanel.add(mPEQInSwitch, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0, 20, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        mRootJPanel.add(mFullRangeLabelPanel, GBConst);
        // A rigid area of the label panel's preferred size goes into the same cell, so the row
        // keeps its height when the full-range listener hides the label panel.
        mRootJPanel.add(Box.createRigidArea(mFullRangeLabelPanel.getPreferredSize()), GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 3;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // Both panels occupy cell (1,0) across three rows and overlap there; the visibility flags
        // set by SetGraphView and SetParamView decide which one shows.
        mRootJPanel.add(mGraphBorderedPanel, GBConst);
        mRootJPanel.add(mEditBoxPanel, GBConst);

        JPanel MeterPanel = new JPanel();
        MeterPanel.setLayout(new BoxLayout(MeterPanel, BoxLayout.X_AXIS));
        MeterPanel.add(mParamOutLeftChannelMeter);
        MeterPanel.add(mParamOutRightChannelMeter);

        GBConst.gridx = 2;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 3;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_END;
        GBConst.insets = new Insets(2, 2, 2, 22);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mRootJPanel.add(MeterPanel, GBConst);
    }

    /**
     * Queues link commands from the per-channel intermediate object to the controls. For each
     * band, gain, frequency and width each link to both the text field and the rotary, and the
     * frequency pair gets a second link into destination parameter 32770, giving eight links per
     * band; after the loop come the two band-type switches, the PEQ in switch and the full-range
     * switch. One command object is reused, and all five of its fields are set again before each
     * AddLinkCommandToList.
     */
    private void CreateStaticAssignments(
            final String StageBoxHostName) {
        
        // The intermediate name uses the one-based channel with two digits, e.g. zero-based
        // channel 2 gives the host name followed directly by "Parametric EQ, FX Return 03 -
        // Intermediate", with no separator inserted after the host name.
        final String IntermediateName =
                StageBoxHostName
                + String.format("Parametric EQ, FX Return %02d - Intermediate", (mFXReturnChannel + 1));

        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        mPEQGraphDisplayWin.ConnectToIntermediate(IntermediateName, 32788, 0, 0, 4, 4, 32780, 0);

        // Source parameters step by band: for i = 1 gain comes from 32789, frequency from 32793
        // and 32809, and width from 32797.
        for (int i = 0; i < NUMBER_OF_FX_RETURN_PEQ_BANDS; i++) {

            ParameterLinkingCommand.mSourcePath = IntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32788 + i;
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mDestinationPath =
                    mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = IntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32788 + i;
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mDestinationPath =
                    mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i].getModel().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // This frequency link goes to destination parameter 32770 rather than 32768 and passes
            // false as the second AddLinkCommandToList argument, while the matching rotary link
            // below passes true.
            ParameterLinkingCommand.mSourceParameter = 32808 + i;
            ParameterLinkingCommand.mDestinationParameter = 32770;
            ParameterLinkingCommand.mSourcePath = IntermediateName;
            ParameterLinkingCommand.mDestinationPath =
                    mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourcePath = IntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32792 + i;
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mDestinationPath =
                    mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32808 + i;
            ParameterLinkingCommand.mDestinationParameter = 32770;
            ParameterLinkingCommand.mSourcePath = IntermediateName;
            ParameterLinkingCommand.mDestinationPath =
                    mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].getModel().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = IntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32792 + i;
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mDestinationPath =
                    mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].getModel().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = IntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32796 + i;
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mDestinationPath =
                    mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = IntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32796 + i;
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mDestinationPath =
                    mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i].getModel().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // The band-type switches link from 32800 and 32803, and the PEQ in switch from 32780, the
        // same number passed to ConnectToIntermediate above.
        ParameterLinkingCommand.mSourcePath = IntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32800;
        ParameterLinkingCommand.mDestinationPath = mParamLowShelfSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = IntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32803;
        ParameterLinkingCommand.mDestinationPath = mParamHighShelfSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = IntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32780;
        ParameterLinkingCommand.mDestinationPath = mPEQInSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                
        // The full-range switch links from an object whose name is the host name plus a fixed
        // suffix with no channel number, so its source is the same in every FX return window.
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Input Type PEQ Attributes";
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = mFullRangeSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }

    /**
     * Band index 0 is the first edit column, the one under the low band-type switch.
     */
    private void SetLPWidthVisible(boolean Visible) {
        mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][0].setVisible(Visible);
        mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][0].setVisible(Visible);
    }

    /**
     * Band index 3 is the last edit column, the one under the high band-type switch.
     */
    private void SetHPWidthVisible(boolean Visible) {
        mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][3].setVisible(Visible);
        mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][3].setVisible(Visible);
    }

    private void SetLPGainVisible(boolean Visible) {
        mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][0].setVisible(Visible);
        mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][0].setVisible(Visible);
    }

    private void SetHPGainVisible(boolean Visible) {
        mRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][3].setVisible(Visible);
        mTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][3].setVisible(Visible);
    }

    @Override
    public Dimension GetPEQGraphDisplayDimension() {
        return PEQ_SIZE;
    }

    /**
     * The toggle's text names the view it would switch to, so the graph view shows "Param"; only
     * visibility changes here, since both panels were placed in the layout once in the
     * constructor.
     */
    public void SetGraphView() {
        mGraphView = true;
        mGraphParamViewToggleSwitch.SetText("Param");

        mEditBoxPanel.setVisible(false);
        mGraphBorderedPanel.setVisible(true);

    }

    /**
     * Mirror of SetGraphView: the toggle reads "Graph" and the edit box replaces the graph panel.
     */
    public void SetParamView() {
        mGraphView = false;
        mGraphParamViewToggleSwitch.SetText("Graph");

        mGraphBorderedPanel.setVisible(false);
        mEditBoxPanel.setVisible(true);
    }

    /**
     * Flips between the two views based on mGraphView; it does not write the shared PEQ_STATE,
     * which the toggle listener updates afterwards.
     */
    private void ToggleView() {
        if (mGraphView) {
            SetParamView();
        } else {
            SetGraphView();
        }
    }

    /**
     * When shown, the view follows the static PEQ_STATE rather than this window's own mGraphView,
     * so a mode chosen with the toggle in another window applies here the next time this one is
     * shown; hiding leaves the view as it is before the base call.
     */
    @Override
    public void setVisible(boolean Visible) {
        if (Visible) {
            if (cTabbedProcessingInternalFrame.PEQ_STATE
                    == cTabbedProcessingInternalFrame.ePEQState.GRAPH) {
                SetGraphView();
            } else {
                SetParamView();
            }
        }
        super.setVisible(Visible);
    }

    /**
     * The view is toggled first because the state written back below is taken from the new value
     * of mGraphView.
     */
    private class cScreenModeToggleActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            ToggleView();

            //Update the global so that the image changes across all
            //strips.
            if (mGraphView) {
                cTabbedProcessingInternalFrame.PEQ_STATE =
                        cTabbedProcessingInternalFrame.ePEQState.GRAPH;
            } else {
                cTabbedProcessingInternalFrame.PEQ_STATE =
                        cTabbedProcessingInternalFrame.ePEQState.VALUES;
            }
        }
    }

    /**
     * Shows or hides band controls to suit the chosen band type: bell keeps width and gain, shelf
     * hides only width, pass filter hides both, and any other type hides width while leaving gain
     * as it was. The switch state is used as an index into eParametricEqType.values(), so it has
     * to be one of the ordinals given in LModelVals or HModelVals. The full-range branch shows the
     * label panel only while that switch is ON.
     */
    protected class cPEQSwitchActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            //Low band type switch has changed..
            if (mParamLowShelfSwitch == e.getSource()) {
                // For example, if the low switch reports the ordinal of PEQ_LFSHELF, the width
                // controls of band 0 are hidden and its gain controls are shown.
                cPEQIntMess.eParametricEqType LPEQType = cPEQIntMess.eParametricEqType.values()[((cMultiStateSwitchModelDrv) mParamLowShelfSwitch.getModel()).GetSwitchState()];

                switch (LPEQType) {
                    case PEQ_BELL:
                        SetLPWidthVisible(true);
                        SetLPGainVisible(true);
                        break;
                    case PEQ_LFSHELF:
                        SetLPWidthVisible(false);
                        SetLPGainVisible(true);
                        break;
                    case PEQ_HPASS:
                        SetLPWidthVisible(false);
                        SetLPGainVisible(false);
                        break;
                    default:
                        SetLPWidthVisible(false);
                        break;
                }
            } else if (mParamHighShelfSwitch == e.getSource()) {
                cPEQIntMess.eParametricEqType HPEQType = cPEQIntMess.eParametricEqType.values()[((cMultiStateSwitchModelDrv) mParamHighShelfSwitch.getModel()).GetSwitchState()];
                switch (HPEQType) {
                    case PEQ_BELL:
                        SetHPWidthVisible(true);
                        SetHPGainVisible(true);
                        break;
                    case PEQ_HFSHELF:
                        SetHPWidthVisible(false);
                        SetHPGainVisible(true);
                        break;
                    case PEQ_LPASS:
                        SetHPWidthVisible(false);
                        SetHPGainVisible(false);
                        break;
                    default:
                        SetHPWidthVisible(false);
                        break;
                }
            } else if (mFullRangeSwitch == e.getSource()) {
                mFullRangeLabelPanel.setVisible(mFullRangeSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
            }
        }
    }

    /**
     * CreatePopupMenu makes a new item factory for FX return strip mFXReturnChannel with the PEQ
     * target each time it runs and keeps it in mCPRMenu; AboutToShowMenu and MenuClosed forward to
     * that field, so they depend on CreatePopupMenu having run first, since mCPRMenu is null until
     * then.
     */
    private class cCPRPopupMenuFactory implements iPopupMenuFactory {
        private iPopupMenuItemFactory mCPRMenu;
        
        public cCPRPopupMenuFactory() {
        }

        @Override
        public JPopupMenu CreatePopupMenu() {
            JPopupMenu Menu = new JPopupMenu();

            final cMixConfigurationSettings.eChannelStripType StripType = cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL;
            final int StripNumber = mFXReturnChannel;
            mCPRMenu = new cCopyPasteResetPopupMenuItemFactory(miLiveSystemManager, StripType, StripNumber, true,
                    cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_PEQ);
            
            // The menu opens with a bold "PEQ" label as a heading, followed by the items in the
            // order the item factory returns them.
            JLabel ItemLabel = new JLabel("PEQ");
            ItemLabel.setFont(ItemLabel.getFont().deriveFont(Font.BOLD));
            Menu.add(ItemLabel);

            for(JMenuItem Item : mCPRMenu.GetMenuItems()) {
                Menu.add(Item);
            }
                                           
            return Menu;
        }
        
        @Override
        public void AboutToShowMenu() {
            mCPRMenu.AboutToShowMenu();
        }

        @Override
        public void MenuClosed() {
            mCPRMenu.MenuClosed();
        }
    }

}
