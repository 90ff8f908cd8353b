package com.galderex.ilivesystemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJFader;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTFTControllablePot;
import com.galderex.gui.cJTextFieldWithUserControledFader;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cProcIndicationButton;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.fxunits.cFXDriverBase;
import com.galderex.ilive.fxunits.cFXImages;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Builds the FX return, PEQ, dynamic FX and current mix send panels, and links their
 * indication buttons to the stage box.
 */
public class cFXProcessingPanel extends ciLiveWindowBase
{
    private int
            mFXUnit;

    private cFXDriverBase
            mFXDriver;

    private cFaderImages
            mFaderImages;

    private cMeterImages
            mMeterImages;

    private cFontManager
            mFontManager;

    private cJTickedBarMeter
            mFXStereoLeftPreFadePostEQMeter,
            mFXStereoRightPreFadePostEQMeter,
            mFXInputMonoChannelMeter,
            mFXInputLeftChannelMeter,
            mFXInputRightChannelMeter;

    private cJFader
            mFXReturnFader;

    private cJTextFieldWithUserControledFader
            mFXReturnJTextFieldWithTFTFader;

    private cJSwingLatchingSwitch
            mFXReturnPAFLSwitch,
            mFXReturnMuteSwitch;

    private cProcIndicationButton
            mFXReturnPEQButton,
            mDynamicFXButton;

    private cFXPEQWin
            mFXPEQWin;

    private cDynamicFXWin
            mDynamicFXWin;

    private JPanel
            mCurrentMixSendPanel;

    private cJTFTControllablePot
            mCurrentMixSendRotary;

    private cJGainTextField
            mCurrentMixSendTextField;

    private cProcIndicationButton
            mInsertedDynamicFXButton;

    private JPanel
            mFXReturnComponentPanel;

    private cJLabel
            mFXReturnLabel,
            mFXReturnMultipleChannelLabel;

    private JPanel
            mFXReturnPEQSpacerPanel;

    private cJLabel
            mCurrentMixSend,
            mCurrentMixSendChannelName,
            mCurrentMixSendChannelDescription;

    private JPanel
            mCurrentMixSendComponentPanel;

    /**
     * Create the return panel swing components.
     */
    private void CreateReturnPanelComponents()
    {
        JPanel
                LabelPanel,
                Spacer;

        GridBagConstraints
                GBConst;

        GBConst = new GridBagConstraints();

        //Create the 'FX RETURN' label.
        this.mFXReturnLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        //Create the MULTIPLE channel display label.
        this.mFXReturnMultipleChannelLabel = new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_11_C_255_0_0, mFontManager);

        //Create the panel to hold the top labels.
        LabelPanel = new JPanel();
        LabelPanel.setLayout(new BoxLayout(LabelPanel, BoxLayout.X_AXIS));
        cUtilityMethods.MakeTransparent(LabelPanel);

        LabelPanel.add(this.mFXReturnLabel);
        LabelPanel.add(this.mFXReturnMultipleChannelLabel);
        LabelPanel.add(Box.createHorizontalGlue());

        //Create PreFadePostEQMeter
        int MeteringRackOffset = (this.mFXUnit / 2) * 20;
        // Odd and even FX units share a 20-wide block; the odd unit of each pair is offset by two
        // parameters so its left/right meters do not overlap the even unit's.
        int UseRackSecondFXOffset = this.mFXUnit % 2;
        // Meter parameter: base 33884, plus 20 per pair of FX units, plus 2 for the second unit of
        // a pair, plus 14. For example, mFXUnit 3 gives 33884 + 20 + 2 + 14 = 33920 for the left
        // meter, and the right meter uses the next number, 33921.
        int MeterParam = 33884 +
                MeteringRackOffset +
                UseRackSecondFXOffset * 2 +
                14;


        this.mFXStereoLeftPreFadePostEQMeter = new cJTickedBarMeter(mInternalFrame,
                MeterParam,
                this.mLiveManager.GetMeterRepeater(),
                this.mMeterImages.mStereoLeftMeter120Off,
                this.mMeterImages.mStereoLeftMeter120On,
                1,
                1,
                -7680, 4608, 32767, -768, 4608,
                this.mAHNet,
                String.format("FX %02d PreFadePostEQ Meter %s", (this.mFXUnit + 1), "L"),
                this.mTraceManager);

        // The right meter must stay at MeterParam + 1; the two stereo meters are addressed as
        // consecutive parameters.
        this.mFXStereoRightPreFadePostEQMeter = new cJTickedBarMeter(mInternalFrame,
                MeterParam + 1,
                this.mLiveManager.GetMeterRepeater(),
                this.mMeterImages.mStereoRightMeter120Off,
                this.mMeterImages.mStereoRightMeter120On,
                1,
                1,
                -7680, 4608, 32767, -768, 4608,
                this.mAHNet,
                String.format("FX %02d PreFadePostEQ Meter %s", (this.mFXUnit + 1), "R"),
                this.mTraceManager);

        //Create Mono Input Channel Meter
        this.mFXInputMonoChannelMeter = new cJTickedBarMeter(mInternalFrame,
                0,//No meter param
                this.mLiveManager.GetMeterRepeater(),
                this.mMeterImages.mMonoMeter120Off,
                this.mMeterImages.mMonoMeter120On,
                1,
                1,
                -7680, 4608, 32767, -768, 4608,
                this.mAHNet,
                String.format("FX %02d Input Channel Meter %s", (this.mFXUnit + 1), "M"),
                this.mTraceManager);

        //Create Stereo Input Channel Meter - Left Side
        this.mFXInputLeftChannelMeter = new cJTickedBarMeter(mInternalFrame,
                0,//No meter param
                this.mLiveManager.GetMeterRepeater(),
                this.mMeterImages.mStereoLeftMeter120Off,
                this.mMeterImages.mStereoLeftMeter120On,
                1,
                1,
                -7680, 4608, 32767, -768, 4608,
                this.mAHNet,
                String.format("FX %02d Input Channel Meter %s", (this.mFXUnit + 1), "L"),
                this.mTraceManager);

        //Create Stereo Input Channel Meter - Right Side
        this.mFXInputRightChannelMeter = new cJTickedBarMeter(mInternalFrame,
                0,//No meter param
                this.mLiveManager.GetMeterRepeater(),
                this.mMeterImages.mStereoRightMeter120Off,
                this.mMeterImages.mStereoRightMeter120On,
                1,
                1,
                -7680, 4608, 32767, -768, 4608,
                this.mAHNet,
                String.format("FX %02d Input Channel Meter %s", (this.mFXUnit + 1), "R"),
                this.mTraceManager);

        //Create the FX Return Fader.
        this.mFXReturnFader = new cJFader(mFaderImages.mFXFaderTFTUnconnectedBackgroundImage,
                mFaderImages.mFXFaderTFTUnconnectedImage,
                true,
                this.mAHNet,
                8,
                String.format("FX %02d Return Fader", (this.mFXUnit + 1)),
                ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, this.mTraceManager);

        //Create the associated text field.
        this.mFXReturnJTextFieldWithTFTFader = new cJTextFieldWithUserControledFader(this.mFXReturnFader, mFontManager);

        //Create the PAFL switch.
        this.mFXReturnPAFLSwitch = new cJSwingLatchingSwitch(this.mAHNet,
                String.format("FX %02d Return PAFL", (this.mFXUnit + 1)),
                "PAFL",
                cIdentity.SMALL_MEDIUM_BUTTON_SIZE,
                cIdentity.DEFAULT_BUTTON_FONT, this.mTraceManager);

        //Create the Mute switch.
        this.mFXReturnMuteSwitch = new cJSwingLatchingSwitch(this.mAHNet,
                String.format("FX %02d Return Mute", (this.mFXUnit + 1)),
                "Mute",
                cIdentity.SMALL_MEDIUM_BUTTON_SIZE,
                cIdentity.DEFAULT_BUTTON_FONT, this.mTraceManager);

        //Create the PEQ indication button.
        this.mFXReturnPEQButton = new cProcIndicationButton(this.mAHNet, null, mInternalFrame,
                String.format("FX %02d Return PEQ", (this.mFXUnit + 1)),
                cFXImages.GetBlankButtonActive(this.mTraceManager), cFXImages.GetBlankButtonBypassed(this.mTraceManager),
                "PEQ", "PEQ",
                this.mFontManager, this.mTraceManager);

        // Both indication buttons start OFF so neither child window is shown before the user
        // presses one, matching the hidden windows set up in CreateReturnPEQComponents and
        // CreateDynamicFXComponents.
        this.mFXReturnPEQButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

        //Add an action listener to react to when this button is pressed. This is used to control
        //the visibility of the FXPEQWin.
        this.mFXReturnPEQButton.addActionListener(new ActionListener()
        {
            // Only one of the PEQ and Dynamic FX windows is shown at a time: switching PEQ on
            // forces the Dynamic FX button off before the PEQ window appears. This relies on
            // mDynamicFXButton and mFXPEQWin already existing when the button is pressed.
            @Override
            public void actionPerformed(ActionEvent aActionEvent)
            {
                //Based upon the switch state our visibility setting is set.
                if (cFXProcessingPanel.this.mFXReturnPEQButton.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                {
                    //Turn the Dynamic FX button off.
                    cFXProcessingPanel.this.mDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

                    //Show our associated window.
                    cFXProcessingPanel.this.mFXPEQWin.setVisible(true);
                }
                else
                {
                    // Turning the button off hides only the PEQ window; the Dynamic FX window is
                    // left as it is.
                    cFXProcessingPanel.this.mFXPEQWin.setVisible(false);
                }
            }
        });

        //Create the spacer panel.
        this.mFXReturnPEQSpacerPanel = new JPanel();
        cUtilityMethods.MakeTransparent(this.mFXReturnPEQSpacerPanel);
        // Hidden by default; the spacer and the PEQ button are added to the same cell, and only
        // one is expected to be visible.
        this.mFXReturnPEQSpacerPanel.setVisible(false);
        // The spacer takes the PEQ button's preferred size so that, when shown in place of the
        // button, the grid cell keeps its size and the layout does not shift.
        cUtilityMethods.SetRigidSize(this.mFXReturnPEQSpacerPanel, this.mFXReturnPEQButton.getPreferredSize());

        // The object name uses the zero-based unit number without padding, unlike the "FX %02d"
        // names built from mFXUnit + 1 elsewhere.
        this.mDynamicFXButton = new cProcIndicationButton(this.mAHNet,
                this.mLiveManager.GetMeterRepeater(),
                mInternalFrame,
                "Dyn FX" + this.mFXUnit,
                cFXImages.GetDynFXButtonActive(this.mTraceManager),
                cFXImages.GetDynFXButtonBypassed(this.mTraceManager),
                "", "",
                this.mFontManager, this.mTraceManager);

        this.mDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

        //Add an action listener to react to when this button is pressed. This is used to control
        //the visibility of the Dynamic FX window.
        this.mDynamicFXButton.addActionListener(new ActionListener()
        {
            // Mirror of the PEQ listener: switching Dynamic FX on forces the PEQ button off so the
            // two windows never share the glass pane at once.
            @Override
            public void actionPerformed(ActionEvent aActionEvent)
            {
                //Based upon the switch state we set the visibility of our child!
                if (cFXProcessingPanel.this.mDynamicFXButton.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                {
                    //Turn the Return PEQ off.
                    cFXProcessingPanel.this.mFXReturnPEQButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

                    //Show our associated window.
                    cFXProcessingPanel.this.mDynamicFXWin.setVisible(true);
                }
                else
                {
                    cFXProcessingPanel.this.mDynamicFXWin.setVisible(false);
                }
            }
        });

        //Create the Inserted Dynamic FX indication button.
        this.mInsertedDynamicFXButton = new cProcIndicationButton(this.mAHNet,
                this.mLiveManager.GetMeterRepeater(),
                mInternalFrame,
                "Inserted Dyn FX" + this.mFXUnit,
                cFXImages.GetDynFXButtonActive(this.mTraceManager),
                cFXImages.GetDynFXButtonBypassed(this.mTraceManager),
                "", "",
                this.mFontManager, this.mTraceManager);

        // Starts OFF like the other indication buttons so the Dynamic FX window is not shown at
        // creation.
        this.mInsertedDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

        //Add an action listener to react to when this button is pressed. The state of this
        //button controls whether the Dynamic FX window is visible (ON), or hidden.
        this.mInsertedDynamicFXButton.addActionListener(new ActionListener()
        {
            // This button drives the same Dynamic FX window as mDynamicFXButton, so either button
            // can show or hide it; it turns the PEQ button off but does not change
            // mDynamicFXButton's state.
            @Override
            public void actionPerformed(ActionEvent aActionEvent)
            {
                //Based upon the switch state we set the visibility of our child!
                if (cFXProcessingPanel.this.mInsertedDynamicFXButton.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                {
                    //Turn the Return PEQ off.
                    cFXProcessingPanel.this.mFXReturnPEQButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

                    //Show our associated window.
                    cFXProcessingPanel.this.mDynamicFXWin.setVisible(true);
                }
                else
                {
                    cFXProcessingPanel.this.mDynamicFXWin.setVisible(false);
                }
            }
        });


        ////////////////////////////////////
        //Assemble the FX return components.
        ////////////////////////////////////
        //Add the label panel.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 4;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 3, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        this.mFXReturnComponentPanel.add(LabelPanel, GBConst);

        //Add the PEQ indication button.
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(8, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        this.mFXReturnComponentPanel.add(this.mFXReturnPEQButton, GBConst);
        // Added with the same constraints as the PEQ button, so both occupy grid cell (0,1).
        this.mFXReturnComponentPanel.add(this.mFXReturnPEQSpacerPanel, GBConst);

        //Add the Dynamic FX indication button.
        GBConst.gridx = 3;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(8, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        this.mFXReturnComponentPanel.add(this.mDynamicFXButton, GBConst);

        //Add the PAFL switch.
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(10, 0, 2, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        this.mFXReturnComponentPanel.add(this.mFXReturnPAFLSwitch, GBConst);

        //Add the Mono Input Channel Meter.
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 2;
        // The mono meter spans columns 1 and 2 across all three rows, the same space the separate
        // left and right input meters use in each column.
        GBConst.gridheight = 3;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(6, 0, 2, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        this.mFXReturnComponentPanel.add(this.mFXInputMonoChannelMeter, GBConst);

        //Add the Stereo Input Channel Meters.
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 3;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LAST_LINE_END;
        GBConst.insets = new Insets(6, 0, 2, 0);
        GBConst.weightx = 0.5;
        GBConst.weighty = 1.0;
        // Left input meter, left PreFadePostEQ meter and a spacer all share column 1 with the same
        // constraints; LAST_LINE_END pushes them toward the right meter in column 2.
        this.mFXReturnComponentPanel.add(this.mFXInputLeftChannelMeter, GBConst);

        //Add PrefadePostEQ Meter
        this.mFXReturnComponentPanel.add(this.mFXStereoLeftPreFadePostEQMeter, GBConst);

        //Add a spacer.
        Spacer = new JPanel();
        // Spacer sized to the input meter so the column keeps its width whichever meter in this
        // cell is visible.
        cUtilityMethods.SetRigidSize(Spacer, this.mFXInputLeftChannelMeter.getPreferredSize());
        cUtilityMethods.MakeTransparent(Spacer);
        this.mFXReturnComponentPanel.add(Spacer, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 3;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LAST_LINE_START;
        GBConst.insets = new Insets(6, 0, 2, 0);
        GBConst.weightx = 0.5;
        GBConst.weighty = 1.0;
        // Right-side counterpart of column 1, anchored LAST_LINE_START so the stereo pair sits
        // together at the shared column edge.
        this.mFXReturnComponentPanel.add(this.mFXInputRightChannelMeter, GBConst);

        //Add PrefadePostEQ Meter
        this.mFXReturnComponentPanel.add(this.mFXStereoRightPreFadePostEQMeter, GBConst);

        //Add a spacer.
        Spacer = new JPanel();
        // Same sizing rule as the left spacer, using the right input meter.
        cUtilityMethods.SetRigidSize(Spacer, this.mFXInputRightChannelMeter.getPreferredSize());
        cUtilityMethods.MakeTransparent(Spacer);
        this.mFXReturnComponentPanel.add(Spacer, GBConst);

        //Add the Mute switch.
        GBConst.gridx = 3;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(10, 0, 2, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        this.mFXReturnComponentPanel.add(this.mFXReturnMuteSwitch, GBConst);

        //Add the fader and text field.
        GBConst.gridx = 4;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 3;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(2, 0, 2, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // The fader and its text field take the whole last column, all three rows high.
        this.mFXReturnComponentPanel.add(this.mFXReturnJTextFieldWithTFTFader, GBConst);

        //Make it invisible by default.
        this.mFXReturnComponentPanel.setVisible(false);

        //Add the application process links.
        CreateProcessSwitchLinks(0);
    }//CreateReturnPanelComponents()

    /**
     * This method is used to setup or remove link decorations to/from the stage box. The remove
     * links flag controls whether the links are created or removed.
     *
     * @param aRemoveLinks the remove links flag passed on to each link decoration.
     */
    private void CreateProcessSwitchLinks(int aRemoveLinks)
    {
        // Every linked object name starts with the stage box host name, so the names are unique
        // per stage box.
        String StageBoxHostName = this.mLiveManager.GetStageBoxDiscoveryObject().GetHostName();

        //Create the communication link from the Dynamic FX indication switch to the stage box's Dynamic FX indication.
        String ObjNameDFX = StageBoxHostName + String.format("Dynamic FX %02d", (this.mFXUnit + 1));
        // Both Dynamic FX buttons link to the same stage box object and parameter, so they reflect
        // one shared state.
        this.mDynamicFXButton.LinkDecorationTo(ObjNameDFX, 32777, aRemoveLinks, false);
        this.mInsertedDynamicFXButton.LinkDecorationTo(ObjNameDFX, 32777, aRemoveLinks, false);

        //Create the communication link from the Return PEQ indication switch to the stage box's Return PEQ indication.
        String ObjNamePEQ = StageBoxHostName + String.format("Parametric EQ, FX Return %02d - Intermediate", (this.mFXUnit + 1));
        // The PEQ link passes true as the last argument where the Dynamic FX links pass false.
        this.mFXReturnPEQButton.LinkDecorationTo(ObjNamePEQ, 32780, aRemoveLinks, true);
    }//CreateProcessSwitchLinks()

    /**
     * Create the FX PEQ components.
     */
    private void CreateReturnPEQComponents()
    {
        //Create the return PEQ represented by this FX unit.
        this.mFXPEQWin = new cFXPEQWin(mInternalFrame,
                this.mFXUnit, this.mLiveManager);

        // Hidden until the PEQ indication button switches it on.
        this.mFXPEQWin.setVisible(false);
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(11, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // Added to the frame's glass pane so it draws over the panel contents, anchored to the top
        // with an 11 pixel top inset.
        mInternalFrame.GetGlassPane().add(this.mFXPEQWin, GBConst);

        // Registered as a child window base of this window.
        AddChildcWindowBase(this.mFXPEQWin);
    }//CreateReturnPEQComponents()

    /**
     * Create the Dynamic FX swing components.
     */
    private void CreateDynamicFXComponents()
    {
        //Create the dynamic FX.
        this.mDynamicFXWin = new cDynamicFXWin(mInternalFrame, this.mFXDriver, this.mFXUnit, this.mLiveManager);
        // Hidden until a Dynamic FX indication button switches it on.
        this.mDynamicFXWin.setVisible(false);
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(11, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // Same glass pane placement as the PEQ window; both take cell (0,0), which is why the
        // button listeners keep only one shown at a time.
        mInternalFrame.GetGlassPane().add(this.mDynamicFXWin, GBConst);

        // Registered as a child window base, like the PEQ window.
        AddChildcWindowBase(this.mDynamicFXWin);
    }//CreateDynamicFXComponents()

    /**
     * Create the current mix send components.
     */
    private void CreateCurrentMixSendComponents()
    {
        JPanel
                NDPanel;

        GridBagConstraints
                GBConst;

        //Set up a constraints object.
        GBConst = new GridBagConstraints();

        //Create the label.
        this.mCurrentMixSend = new cJLabel("Current Mix", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        //Create the name.
        this.mCurrentMixSendChannelName = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        //Create the description.
        this.mCurrentMixSendChannelDescription = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        //Create a container panel for the name and description.
        NDPanel = new JPanel();
        NDPanel.setLayout(new BoxLayout(NDPanel, BoxLayout.X_AXIS));
        // Clears the background and opacity so the name and description panel shows the dark grey
        // panel behind it.
        NDPanel.setBackground(null);
        NDPanel.setOpaque(false);
        this.mCurrentMixSendChannelName.setAlignmentX(Component.CENTER_ALIGNMENT);
        this.mCurrentMixSendChannelName.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        this.mCurrentMixSendChannelDescription.setAlignmentX(Component.CENTER_ALIGNMENT);
        this.mCurrentMixSendChannelDescription.setAlignmentY(Component.BOTTOM_ALIGNMENT);

        //Add the components to our name/description container.
        NDPanel.add(this.mCurrentMixSendChannelName);
        NDPanel.add(this.mCurrentMixSendChannelDescription);

        //Set up our send panel.
        this.mCurrentMixSendPanel = new JPanel();
        cUtilityMethods.MakeTransparent(this.mCurrentMixSendPanel);

        //Create a TFT controllable FX send rotary.
        this.mCurrentMixSendRotary = new cJTFTControllablePot(ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP,
                this.mAHNet, String.format("FX %02d Current Mix Send Level", (this.mFXUnit + 1)),
                this.mImageManager.mTFTControllableAffinePotIcons.mAffine_Pot, this.mTraceManager);

        //Add the FX sent level text field.
        this.mCurrentMixSendTextField = new cJGainTextField(this.mAHNet,
                String.format("FX %02d Current Mix Send LevelTextField", (this.mFXUnit + 1)),
                -32767, 35328, true, "%.01f", mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, this.mTraceManager);
        this.mCurrentMixSendTextField.setBackground(new Color(0x50, 0x50, 0x50));
        this.mCurrentMixSendTextField.setBorder(BorderFactory.createLineBorder(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR));
        // Fixed 60 by 20 size so the field does not resize with its text.
        this.mCurrentMixSendTextField.SetRigidSize(60, 20);

        //Register the FX send rotary for user control.
        AddUserControlListener(this.mCurrentMixSendRotary);

        ArrayList<JComponent> ComponentList = new ArrayList<JComponent>();

        //Add the rotary and field to our component list.
        ComponentList.add(this.mCurrentMixSendRotary);
        ComponentList.add(this.mCurrentMixSendTextField);

        //Assemble the components in our send panel.
        AssembleComponentsList(this.mCurrentMixSendPanel, ComponentList, cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        //Hide by default.
        this.mCurrentMixSendPanel.setVisible(false);
        // The title, name and description labels are hidden along with the send panel so the
        // section shows nothing until made visible.
        this.mCurrentMixSend.setVisible(false);
        this.mCurrentMixSendChannelName.setVisible(false);
        this.mCurrentMixSendChannelDescription.setVisible(false);

        ////////////////////////////////////////////
        //Assemble the current mix send components.
        ////////////////////////////////////////////
        //Add the label.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 3, 0, 0);
        GBConst.weightx = 1.0;
        // Zero vertical weight keeps the title and name rows at their natural height; only the
        // send panel row takes extra space.
        GBConst.weighty = 0.0;
        this.mCurrentMixSendComponentPanel.add(this.mCurrentMixSend, GBConst);

        //Add the name and description.
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 3, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        this.mCurrentMixSendComponentPanel.add(NDPanel, GBConst);

        //Add the send component panel.
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // The send panel is the only row with vertical weight 1.0, so it takes any extra height in
        // this panel.
        this.mCurrentMixSendComponentPanel.add(this.mCurrentMixSendPanel, GBConst);

        //Make it invisible by default.
        this.mCurrentMixSendComponentPanel.setVisible(false);
    }//CreateCurrentMixSendComponents()

}
