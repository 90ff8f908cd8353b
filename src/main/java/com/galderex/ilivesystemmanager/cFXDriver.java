/*
 * Supplies the concrete Swing parts for the FX driver base: eight slots of off and on button
 * panels and thumbnail labels, one slot per FX unit. CreateInitialSubComponentArrays allocates the
 * arrays, the button and thumbnail hooks fill them, and the getters hand them out. When a speaker
 * matrix front panel is created, its filter and delay fields get popup text entry. A click opens a
 * numeric popup seeded with the current value, and Enter writes the parsed value back.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJPopupTextField;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.fxunits.cFXControlUnitBase;
import com.galderex.ilive.fxunits.cFXDriverBase;
import com.galderex.ilive.fxunits.cFXImages;
import com.galderex.ilive.fxunits.cSpeakerMatrixFXControlUnit;
import com.galderex.ilive.fxunits.iFXControlUnit;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cFXDriver extends cFXDriverBase
{
    public static final Dimension FX_UNIT_BUTTON_SIZE = new Dimension(80 + 1, 44 + 1);  //We add one to accommodate for the null pad on the right and bottom of the images
    public static final Dimension FX_THUMBNAIL_SIZE = new Dimension(137 + 1, 47 + 1);  //We add one to accommodate for the null pad on the right and bottom of the images

    /**
     * Indexed by FX unit 0 to 7; a slot stays null when that unit has no control unit.
     */
    private JPanel[] mFXUnitOffLabelPanels;
    private JPanel[] mFXUnitOnLabelPanels;
    /**
     * Each label is created on first use by CreateFXThumbnailPanelByFXUnit and then reused, so
     * GetFXUnitThumbnail returns null for a unit not yet given a thumbnail.
     */
    private JLabel[] mFXUnitThumbnailPanels;

    public cFXDriver(cWindowBase FXParentWin, iLiveManager LiveManager)
    {
        super(FXParentWin, LiveManager);
    }
    
    @Override
    public  JPanel[]     GetFXUnitOffLabelPanels()
    {
        return mFXUnitOffLabelPanels;
    }

    @Override
    public  JPanel[]     GetFXUnitOnLabelPanels()
    {
        return mFXUnitOnLabelPanels;
    }

    public JLabel GetFXUnitThumbnail(int FXUnit)
    {
        // No range check is made: FXUnit must be 0 to 7, or the array access throws.
        return mFXUnitThumbnailPanels[FXUnit];
    }

    @Override
    protected void CreateInitialSubComponentArrays()
    {
        // All three arrays are sized for eight units, and the loops and getters in this class
        // index them 0 to 7. The arrays must therefore be allocated before those methods run.
        mFXUnitThumbnailPanels = new JLabel[8];
        mFXUnitOffLabelPanels = new JPanel[8];
        mFXUnitOnLabelPanels = new JPanel[8];
    }

    @Override
    protected void CreateFXUnitButtonPanelComponents()
    {
        // Units without a control unit are skipped, which leaves both panel slots null for that
        // index.
        for(int i = 0 ; i < 8 ; i++)
        {
            iFXControlUnit FXControlUnit = GetFXControlUnit(i);

            if(FXControlUnit != null)
            {
                // Allocate the button panels and add the unit button backgrounds
                mFXUnitOffLabelPanels[i] = new JPanel(new BorderLayout());
                // A null background and a non-opaque panel let the button background added below
                // show through, with no panel colour painted.
                mFXUnitOffLabelPanels[i].setBackground(null);
                mFXUnitOffLabelPanels[i].setOpaque(false);
                mFXUnitOnLabelPanels[i] = new JPanel(new BorderLayout());
                mFXUnitOnLabelPanels[i].setBackground(null);
                mFXUnitOnLabelPanels[i].setOpaque(false);

                mFXUnitOffLabelPanels[i].add(FXControlUnit.GetiFXUnitButtonBackgroundOff(), BorderLayout.CENTER);
                mFXUnitOnLabelPanels[i].add(FXControlUnit.GetiFXUnitButtonBackgroundOn(), BorderLayout.CENTER);
                // Fixing both panels to FX_UNIT_BUTTON_SIZE keeps the off and on states the same
                // size: the image size plus the one-pixel pad.
                cUtilityMethods.SetRigidSize(mFXUnitOffLabelPanels[i], FX_UNIT_BUTTON_SIZE);
                cUtilityMethods.SetRigidSize(mFXUnitOnLabelPanels[i], FX_UNIT_BUTTON_SIZE);
            }
        }
    }

    @Override
    protected void CreateFXThumbnailPanelByFXUnit(int Unit, cProgramType.eFXUnitType FXUnitType)
    {
        Image ThumbnailImage = null;
        // Each listed unit type maps to its own thumbnail, and any other type falls to the null
        // thumbnail, so ThumbnailImage is assigned in every branch.
        switch(FXUnitType)
        {
            case SMR1:
                ThumbnailImage = cFXImages.GetSMR1FXUnitThumbnail(mTraceManager);
                break;

            case DIGITAL_DELAY:
                ThumbnailImage = cFXImages.GetDigitalDelayFXUnitThumbnail(mTraceManager);
                break;

            case MOD_FLANGER:
                ThumbnailImage = cFXImages.GetModulatorFlangerFXUnitThumbnail(mTraceManager);
                break;

            case MOD_CHORUS:
                ThumbnailImage = cFXImages.GetModulatorChorusFXUnitThumbnail(mTraceManager);
                break;

            case MOD_DOUBLER:
                ThumbnailImage = cFXImages.GetModulatorDoublerFXUnitThumbnail(mTraceManager);
                break;

            case MOD_SYMPH:
                ThumbnailImage = cFXImages.GetModulatorSymphFXUnitThumbnail(mTraceManager);
                break;

            case DIGITAL_DELAY_SUBTS:
                ThumbnailImage = cFXImages.GetDigitalDelaySubTSFXUnitThumbnail(mTraceManager);
                break;

            case SUB_HAROMIC_SYNTH:
                ThumbnailImage = cFXImages.GetSubHarmonicFXUnitThumbnail(mTraceManager);
                break;

            case GATED_VERB:
                ThumbnailImage = cFXImages.GetGatedVerbFXUnitThumbnail(mTraceManager);
                break;

            case MOD_PHASER:
                ThumbnailImage = cFXImages.GetModulatorPhaserFXUnitThumbnail(mTraceManager);
                break;

            case SPEAKER_MATRIX:
                ThumbnailImage = cFXImages.GetSpeakerMatrixFXUnitThumbnail(mTraceManager);
                break;

            case DYNAMIC_EQ4:
                ThumbnailImage = cFXImages.GetDynamicEQFXUnitThumbnail(mTraceManager);
                break;

            case MULTI_B_COMP_FOUR:
                ThumbnailImage = cFXImages.GetMultiBCompFourFXUnitThumbnail(mTraceManager);
                break;

            case MULTI_B_COMP_THREE:
                ThumbnailImage = cFXImages.GetMultiBCompThreeFXUnitThumbnail(mTraceManager);
                break;

            default:
                ThumbnailImage = cFXImages.GetNullFXUnitThumbnail(mTraceManager);
                break;
        }

        // The label is created once and only its icon is swapped afterwards, so a label already
        // placed in a layout shows the unit's current type.
        if(mFXUnitThumbnailPanels[Unit] == null)
            mFXUnitThumbnailPanels[Unit] = new JLabel(new ImageIcon(ThumbnailImage));
        else
            mFXUnitThumbnailPanels[Unit].setIcon(new ImageIcon(ThumbnailImage));
    }

    @Override
    protected void  ResetComponentsToCurrentFXUnit()
    {
        ResetParentComponents();
    }

    @Override
    protected void  ResetToNewFXUnit(int NewUnit)
    {
    }

    @Override
    protected boolean GetInitialFrontPanelVisibility()
    {
        return true;
    }

    @Override
    protected boolean GetInitialBackPanelVisibility()
    {
        return true;
    }

    @Override
    public void     SendFXProgramName(String ProgramName)
    {
        // The call only sends a trace message naming the missing FX unit; no program name is sent.
        cUtilityMethods.SendTrace("cFXDriver::SendFXProgramName(\"" + ProgramName + "\") called without FXUnit being specified", mTraceManager, true);
    }

    @Override
    protected void FXFrontPanelCreated(cProgramType.eFXUnitType FXUnitType, iFXControlUnit FXUnit)
    {
        // Only SPEAKER_MATRIX gets extra wiring. The cast relies on the unit passed for that type
        // being a cSpeakerMatrixFXControlUnit.
        switch(FXUnitType)
        {
            case SPEAKER_MATRIX:
                AddSpeakermatrixControls((cSpeakerMatrixFXControlUnit) FXUnit);
                break;
        }
    }

    private void AddSpeakermatrixControls(cSpeakerMatrixFXControlUnit SpeakerMatrixFXControlUnit)
    {
        // One popup manager is shared by every control wired below for this unit.
        final ciLivePopupManager PopupManager = new ciLivePopupManager(SpeakerMatrixFXControlUnit,  mTraceManager);

        AddMouseListenerToControl(PopupManager, SpeakerMatrixFXControlUnit.GetLR_HPF_FXControl(), "LR HPF", false);
        AddMouseListenerToControl(PopupManager, SpeakerMatrixFXControlUnit.GetSub_HPF_FXControl(), "Sub HPF", false);
        AddMouseListenerToControl(PopupManager, SpeakerMatrixFXControlUnit.GetSub_LPF_FXControl(), "Sub LPF", false);

        for(final cFXControlUnitBase.cFXParamTextFieldDeltaTFTControl Control : SpeakerMatrixFXControlUnit.GetDelay_FXControls())
        {
            AddMouseListenerToControl(PopupManager, Control, "Delay", true);
        }
    }

    private void AddMouseListenerToControl(ciLivePopupManager PopupManager, final cFXControlUnitBase.cFXParamTextFieldDeltaTFTControl TextField, String Description, final boolean Delay)
    {
        // The field's existing user control listener is removed first, so the popup wired below
        // becomes how its value is edited.
        TextField.ReomveUserControlListener();

        // Delay fields allow 7 characters and frequency fields allow 10; the same count sizes both
        // the popup and its text field.
        int NumberOfChars = Delay ? 7 : 10;
        cStringPopup StringPopup = new cStringPopup(PopupManager, Description, NumberOfChars, false, false, ciLiveIdentity.CHAR_SET_NUMERIC_VALUE, false, true, mLiveManager);
        final cJPopupTextField TextFieldPopup = new cJPopupTextField(PopupManager, StringPopup, "", NumberOfChars, cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_13_C_WHITE_HA_LEFT, mLiveManager.GetFontManager());

        TextFieldPopup.AddEnterPressedListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                try
                {
                    // Text that is not a number throws NumberFormatException, which is caught and
                    // ignored, leaving the control's value unchanged.
                    double Value = Double.parseDouble(TextFieldPopup.getText());

                    if(Delay)
                        TextField.SetDelayFromDouble(Value);
                    else
                        TextField.SetFrequencyFromDouble(Value);
                }
                catch(NumberFormatException ex) { }
            }
        });

        TextField.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                // Clicks on a disabled field open no popup.
                if(!TextField.GetEnabled())
                    return;

                // The popup is seeded with the field's current value, passing true for frequency
                // fields and false for delay fields.
                TextFieldPopup.SetText(TextField.GetValueAsString(!Delay));
                TextFieldPopup.SpawnPopup();
            }
        });
    }
}
