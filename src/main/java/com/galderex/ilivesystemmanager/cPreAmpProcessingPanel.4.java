package com.galderex.ilivesystemmanager;
import com.galderex.common.cRuntimeLayout;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.iPEQGraphDisplayWinParent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cPreAmpProcessingPanel extends ciLiveWindowBase implements iPEQGraphDisplayWinParent {
    private static final Dimension SOURCE_ASSIGN_SIZE = new Dimension(345, 133);
    private static final Dimension SOURCE_ASSIGN_INPUT_SIZE = new Dimension(432, 133);
    private static final Dimension TEXT_FIELD_SIZE = new Dimension(60, 30);

    private String mBaseObjectName;
    private cFontManager mFontManager;
    private final int mChannelNumber;
    private final boolean mStereo;
    private final boolean mIsInputChannelType;

    private cJPanelImageBorder mSourceAssignPanel;

    private cJPanelImageBorder mSocketPreAmpPanel;
    private cJPanelImageBorder mStereoImagePanel;
    private cJPanelImageBorder mChannelDigitalAttenPanel;
    private cJPanelImageBorder mHPFPanel;
    private cJPanelImageBorder mPreAmpOptionPanel;

    private JLabel mSourceSelectTitleLabel;

    private cSourceSelectSources[] mSourceSelectSources;
    private JLabel mSourceSelectComboLabel;
    private cJComboBox mSourceSelectCombo;
    private JPanel mSourceSelectComboPanel;

    private cJLabel mOptionNotFittedLabel;
    private cJLabel mSourceSelectSlotCharacterLabel;
    private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
    private JPanel mSourceSelectSlotCharacterPanel;
    private cJLabel mSourceSelectPortNumberLabel;
    private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
    private JPanel mSourceSelectPortNumberPanel;
    private cJLabel mSourceSelectMixESChannelNumberLabel;
    private cJStereoAwareNumberTextField mSourceSelectMixESChannelNumberTextField;
    private JPanel mSourceSelectMixESChannelNumberPanel;
    private cJLabel mSourceSelectIPLeftESChannelNumberLabel;
    private cJGeneralNumberTextField mSourceSelectIPLeftESChannelNumberTextField;
    private JPanel mSourceSelectIPLeftESChannelNumberPanel;
    private cJLabel mSourceSelectIPRightESChannelNumberLabel;
    private cJGeneralNumberTextField mSourceSelectIPRightESChannelNumberTextField;
    private JPanel mSourceSelectIPRightESChannelNumberPanel;
    private cJLabel mFXUnitNumberLabel;
    private cJFXUnitExpandedIOTextField mFXUnitExpandedIOTextField;
    private JPanel mFXUnitNumberPanel;

    private JButton mSourceSelectApplyButton;
    private JButton mSourceSelectCancelButton;

    private cJLabel mReturnFoundLabel;
    private JLabel mAlreadyAssignedIconLabel;

    private void CreateSourceSelectPanel() {
        // Builds the source-assign panel and all its controls and wires their listeners. The
        // fields it sets are read by the layout methods, so it has to run before LayoutPanels. The
        // panel gets SOURCE_ASSIGN_SIZE here, but LayoutPanelsForInputChannel later forces it to
        // the wider SOURCE_ASSIGN_INPUT_SIZE (432 instead of 345 wide).
        mSourceAssignPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SOURCE_ASSIGN_SIZE);
        mSourceAssignPanel.setName("SourceAssignPanel");
        // Replaces the GridBagLayout given to the constructor, so components added later are
        // positioned by cRuntimeLayout.
        mSourceAssignPanel.setLayout(new cRuntimeLayout(getClass(), mSourceAssignPanel, false, mInternalFrame.GetGlassPane()));
        mSourceSelectTitleLabel = new cJLabel("Source Select", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mSourceSelectTitleLabel.setAlignmentY(JLabel.TOP_ALIGNMENT);

        // Input channels get a source list for their own channel number. Mix channels share one
        // list of external input source types.
        if (mIsInputChannelType) {
            mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInputChannelSourceTypesForInputChannel(mChannelNumber);
        } else {
            mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetMixChannelExternalInputSourceTypes();
        }

        // Starts with empty text and is filled in later, so it takes no space until there is
        // something to show.
        mOptionNotFittedLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        mSourceSelectComboPanel = new JPanel();
        mSourceSelectComboLabel = new cJLabel("Device", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSourceSelectCombo = new cJComboBox(null, mSourceSelectSources, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mAHNet,
                String.format("%s Mic Pre Source Select Combo", mBaseObjectName), mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mSourceSelectComboPanel, mSourceSelectComboLabel, mSourceSelectCombo, null);
        mSourceSelectCombo.SetRigidSize(145, 27);

        mSourceSelectPortNumberPanel = new JPanel();
        mSourceSelectPortNumberLabel = new cJLabel("Socket", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Starts with the empty socket set. The sockets offered depend on the slot chosen in the
        // slot field below.
        mSourceSelectPortNumberTextField = new cJGenericTextField<cSocket>(cCardManager.GetEmptySocketSet(), mAHNet,
                String.format("%s Mic Pre Source Select Port Number", mBaseObjectName), mFontManager, mTraceManager, this);
        AssembleLabeledComponentPanel(mSourceSelectPortNumberPanel, mSourceSelectPortNumberLabel, mSourceSelectPortNumberTextField, null);
        mSourceSelectPortNumberTextField.SetRigidSize(TEXT_FIELD_SIZE);
        mSourceSelectPortNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());

        mSourceSelectSlotCharacterPanel = new JPanel();
        mSourceSelectSlotCharacterLabel = new cJLabel("Slot", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Paired with the port field created above, so the port field has to exist before this one
        // is built.
        mSourceSelectSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard>(mSourceSelectPortNumberTextField, cCardManager.GetEmptyCardSet(), mAHNet,
                String.format("%s Mic Pre Source Select Slot Character", mBaseObjectName), mFontManager, mTraceManager, this);
        AssembleLabeledComponentPanel(mSourceSelectSlotCharacterPanel, mSourceSelectSlotCharacterLabel, mSourceSelectSlotCharacterTextField, null);
        mSourceSelectSlotCharacterTextField.SetRigidSize(TEXT_FIELD_SIZE);
        mSourceSelectSlotCharacterTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());

        // Input channels get separate left and right channel fields. Mix channels get a single
        // stereo-aware field. Only one group is ever created, and the fields of the other group
        // stay null. Every later use has to test mIsInputChannelType the same way.
        if (mIsInputChannelType) {
            mSourceSelectIPLeftESChannelNumberPanel = new JPanel();
            // A mono input shows only "Channel". The right-channel field is still created below,
            // whatever mStereo is.
            mSourceSelectIPLeftESChannelNumberLabel = new cJLabel(mStereo ? "Channel Left" : "Channel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            // Starts at "1", the lower end of its 1 to 64 range.
            mSourceSelectIPLeftESChannelNumberTextField = new cJGeneralNumberTextField("1", mAHNet,
                    String.format("%s Mic Pre Source Select Left ES Channel Number", mBaseObjectName), 1, 64, mFontManager, mTraceManager);
            AssembleLabeledComponentPanel(mSourceSelectIPLeftESChannelNumberPanel, mSourceSelectIPLeftESChannelNumberLabel, mSourceSelectIPLeftESChannelNumberTextField,
                    null);
            mSourceSelectIPLeftESChannelNumberTextField.SetRigidSize(TEXT_FIELD_SIZE);
            mSourceSelectIPLeftESChannelNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());

            mSourceSelectIPRightESChannelNumberPanel = new JPanel();
            mSourceSelectIPRightESChannelNumberLabel = new cJLabel("Channel Right", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            // Starts at "1", the lower end of its 1 to 64 range.
            mSourceSelectIPRightESChannelNumberTextField = new cJGeneralNumberTextField("1", mAHNet,
                    String.format("%s Mic Pre Source Select Right ES Channel Number", mBaseObjectName), 1, 64, mFontManager, mTraceManager);
            AssembleLabeledComponentPanel(mSourceSelectIPRightESChannelNumberPanel, mSourceSelectIPRightESChannelNumberLabel, mSourceSelectIPRightESChannelNumberTextField,
                    null);
            mSourceSelectIPRightESChannelNumberTextField.SetRigidSize(TEXT_FIELD_SIZE);
            mSourceSelectIPRightESChannelNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
        } else {
            mSourceSelectMixESChannelNumberPanel = new JPanel();
            mSourceSelectMixESChannelNumberLabel = new cJLabel("Channel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            // Uses the same 1 to 64 range as the input fields but follows mStereo itself instead
            // of being split into left and right fields.
            mSourceSelectMixESChannelNumberTextField = new cJStereoAwareNumberTextField(mStereo, mAHNet,
                    String.format("%s Mic Pre Source Select Mix ES Channel Number", mBaseObjectName), 1, 64, mFontManager, mTraceManager);
            AssembleLabeledComponentPanel(mSourceSelectMixESChannelNumberPanel, mSourceSelectMixESChannelNumberLabel, mSourceSelectMixESChannelNumberTextField, null);
            mSourceSelectMixESChannelNumberTextField.SetRigidSize(TEXT_FIELD_SIZE);
            mSourceSelectMixESChannelNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
        }

        mFXUnitNumberPanel = new JPanel();
        mFXUnitNumberLabel = new cJLabel("FX Unit Output", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mFXUnitExpandedIOTextField = new cJFXUnitExpandedIOTextField(mLiveManager, String.format("%s Mic Pre Source Select FX Unit Number", mBaseObjectName), false, mStereo,
                mFontManager);
        AssembleLabeledComponentPanel(mFXUnitNumberPanel, mFXUnitNumberLabel, mFXUnitExpandedIOTextField, null);
        // Taller than the other fields (45 against 30), giving it room for its expanded contents.
        mFXUnitExpandedIOTextField.SetRigidSize(76, 45);
        mFXUnitExpandedIOTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());

        mSourceSelectApplyButton = new cEditorJButton("Apply");
        mSourceSelectCancelButton = new cEditorJButton("Cancel");
        // The buttons match the text fields in width (60) but are only 22 high.
        cUtilityMethods.SetRigidSize(mSourceSelectApplyButton, TEXT_FIELD_SIZE.width, 22);
        cUtilityMethods.SetRigidSize(mSourceSelectCancelButton, TEXT_FIELD_SIZE.width, 22);

        mAlreadyAssignedIconLabel = new JLabel(mImageManager.mIcons.mSmallRedCross);
        mAlreadyAssignedIconLabel.setAlignmentY(JLabel.TOP_ALIGNMENT);
        // The icon starts hidden until an assignment clash is detected.
        ToggleAlreadyAssigned(false);

        // A single space rather than an empty string, so the label keeps its height before any
        // text is set.
        mReturnFoundLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mReturnFoundLabel.setAlignmentY(JLabel.TOP_ALIGNMENT);

        // The same branch on mIsInputChannelType as above, so no listener is added to a field that
        // was never created.
        AddUserControlListener(mSourceSelectSlotCharacterTextField);
        AddUserControlListener(mSourceSelectPortNumberTextField);
        AddUserControlListener(mFXUnitExpandedIOTextField);
        if (mIsInputChannelType) {
            AddUserControlListener(mSourceSelectIPLeftESChannelNumberTextField);
            AddUserControlListener(mSourceSelectIPRightESChannelNumberTextField);
        } else {
            AddUserControlListener(mSourceSelectMixESChannelNumberTextField);
        }

        mSourceSelectCombo.addItemListener(new cSourceSelectComboItemListener());

        // One shared listener instance covers the port field and every channel field. Any of them
        // changing triggers the same dirty-status check.
        final cSourceSelectChannelChangeListener SourceSelectChannelChangeListener = new cSourceSelectChannelChangeListener();
        mSourceSelectPortNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);

        // A slot change updates the socket field instead of checking dirty status directly.
        mSourceSelectSlotCharacterTextField.AddChangeListener(new cSourceSelectSlotCharacterListener());

        if (mIsInputChannelType) {
            mSourceSelectIPLeftESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
            mSourceSelectIPRightESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
        } else {
            mSourceSelectMixESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
        }

        // One listener serves both buttons and tells them apart by event source.
        final cApplyCancelButtonActionListener ApplyCancelButtonActionListener = new cApplyCancelButtonActionListener();
        mSourceSelectApplyButton.addActionListener(ApplyCancelButtonActionListener);
        mSourceSelectCancelButton.addActionListener(ApplyCancelButtonActionListener);

        mFXUnitExpandedIOTextField.AddChangeListener(new cFXUnitNumberChangeListener());
    }

    /**
     * Refreshes the port field when the slot changes. It does nothing once the window is
     * destroyed, because events can still arrive after teardown.
     */
    private class cSourceSelectSlotCharacterListener implements ChangeListener {
        @Override
        public void stateChanged(final ChangeEvent e) {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }
            UpdatePortTextfield();
        }
    }

    /**
     * Re-evaluates whether the edited source differs from the applied one. It is ignored after the
     * window is destroyed.
     */
    private class cSourceSelectChannelChangeListener implements ChangeListener {
        @Override
        public void stateChanged(final ChangeEvent e) {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }
            TestForDirtyStatus();
        }
    }

    /**
     * Re-evaluates dirty status when the FX unit output changes. It is ignored after the window is
     * destroyed.
     */
    private class cFXUnitNumberChangeListener implements ChangeListener {
        @Override
        public void stateChanged(final ChangeEvent e) {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }
            TestForDirtyStatus();
        }
    }

    private class cApplyCancelButtonActionListener implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent e) {
            // The source is compared by identity against the two button fields. Any other source
            // is ignored.
            if (e.getSource() == mSourceSelectApplyButton) {
                SourceSelectApplyButtonPressed();
            } else if (e.getSource() == mSourceSelectCancelButton) {
                SourceSelectCancelButtonPressed();
            }
        }
    }

    /**
     * Chooses the layout that matches the controls built for this channel type.
     */
    private void LayoutPanels() {
        if (mIsInputChannelType) {
            LayoutPanelsForInputChannel();
        } else {
            LayoutPanelsForMixChannel();
        }
    }

    /**
     * Two rows go into a root panel. The top row holds source assign and pre-amp options. The
     * bottom row holds the socket pre-amp, stereo image, digital attenuation and HPF panels. All
     * of these panels must be built before this runs.
     */
    private void LayoutPanelsForInputChannel() {
        final JPanel TopPanel = new JPanel(new GridBagLayout());
        TopPanel.setOpaque(false);
        final GridBagConstraints TopPanelGBConst = new GridBagConstraints();
        TopPanelGBConst.gridx = 0;
        TopPanelGBConst.gridy = 0;
        TopPanelGBConst.gridwidth = 1;
        TopPanelGBConst.gridheight = 1;
        TopPanelGBConst.fill = GridBagConstraints.NONE;
        TopPanelGBConst.anchor = GridBagConstraints.CENTER;
        // The right inset of 5 puts a gap between this panel and the options panel next to it.
        TopPanelGBConst.insets = new Insets(3, 0, 5, 5);
        TopPanelGBConst.weightx = 0.0;
        TopPanelGBConst.weighty = 0.0;

        // Widens the source-assign panel for input channels, which carry the extra left and right
        // channel fields.
        cUtilityMethods.SetRigidSize(mSourceAssignPanel, SOURCE_ASSIGN_INPUT_SIZE);
        TopPanel.add(mSourceAssignPanel, TopPanelGBConst);

        TopPanelGBConst.gridx = 1;
        TopPanelGBConst.gridy = 0;
        TopPanelGBConst.gridwidth = 1;
        TopPanelGBConst.gridheight = 1;
        TopPanelGBConst.fill = GridBagConstraints.NONE;
        TopPanelGBConst.anchor = GridBagConstraints.CENTER;
        // This is the last cell in the row, so it has no right inset.
        TopPanelGBConst.insets = new Insets(3, 0, 5, 0);
        TopPanelGBConst.weightx = 0.0;
        TopPanelGBConst.weighty = 0.0;
        TopPanel.add(mPreAmpOptionPanel, TopPanelGBConst);

        final JPanel BottomPanel = new JPanel(new GridBagLayout());
        BottomPanel.setOpaque(false);
        final GridBagConstraints BottomPanelGBConst = new GridBagConstraints();
        BottomPanelGBConst.gridx = 0;
        BottomPanelGBConst.gridy = 0;
        BottomPanelGBConst.gridwidth = 1;
        BottomPanelGBConst.gridheight = 1;
        BottomPanelGBConst.fill = GridBagConstraints.NONE;
        BottomPanelGBConst.anchor = GridBagConstraints.CENTER;
        BottomPanelGBConst.insets = new Insets(0, 0, 3, 5);
        BottomPanelGBConst.weightx = 0.0;
        BottomPanelGBConst.weighty = 0.0;
        BottomPanel.add(mSocketPreAmpPanel, BottomPanelGBConst);

        BottomPanelGBConst.gridx = 1;
        BottomPanelGBConst.gridy = 0;
        BottomPanelGBConst.gridwidth = 1;
        BottomPanelGBConst.gridheight = 1;
        BottomPanelGBConst.fill = GridBagConstraints.NONE;
        BottomPanelGBConst.anchor = GridBagConstraints.CENTER;
        BottomPanelGBConst.insets = new Insets(0, 0, 3, 5);
        BottomPanelGBConst.weightx = 0.0;
        BottomPanelGBConst.weighty = 0.0;
        BottomPanel.add(mStereoImagePanel, BottomPanelGBConst);

        BottomPanelGBConst.gridx = 2;
        BottomPanelGBConst.gridy = 0;
        BottomPanelGBConst.gridwidth = 1;
        BottomPanelGBConst.gridheight = 1;
        BottomPanelGBConst.fill = GridBagConstraints.NONE;
        BottomPanelGBConst.anchor = GridBagConstraints.CENTER;
        BottomPanelGBConst.insets = new Insets(0, 0, 3, 5);
        BottomPanelGBConst.weightx = 0.0;
        BottomPanelGBConst.weighty = 0.0;
        BottomPanel.add(mChannelDigitalAttenPanel, BottomPanelGBConst);

        BottomPanelGBConst.gridx = 3;
        BottomPanelGBConst.gridy = 0;
        BottomPanelGBConst.gridwidth = 1;
        BottomPanelGBConst.gridheight = 1;
        BottomPanelGBConst.fill = GridBagConstraints.NONE;
        BottomPanelGBConst.anchor = GridBagConstraints.CENTER;
        // This is the last cell in the row, so it has no right inset. It is also the only cell in
        // the row with weight, so any extra space in the bottom row goes to its cell.
        BottomPanelGBConst.insets = new Insets(0, 0, 3, 0);
        BottomPanelGBConst.weightx = 1.0;
        BottomPanelGBConst.weighty = 1.0;
        BottomPanel.add(mHPFPanel, BottomPanelGBConst);

        final JPanel RootJPanel = new JPanel(new GridBagLayout());
        final GridBagConstraints RootJPanelGBConst = new GridBagConstraints();
        RootJPanelGBConst.gridx = 0;
        RootJPanelGBConst.gridy = 0;
        RootJPanelGBConst.gridwidth = 1;
        RootJPanelGBConst.gridheight = 1;
        RootJPanelGBConst.fill = GridBagConstraints.NONE;
        RootJPanelGBConst.anchor = GridBagConstraints.CENTER;
        RootJPanelGBConst.insets = new Insets(0, 0, 0, 0);
        RootJPanelGBConst.weightx = 0.0;
        RootJPanelGBConst.weighty = 0.0;
        RootJPanel.add(TopPanel, RootJPanelGBConst);

        RootJPanelGBConst.gridx = 0;
        RootJPanelGBConst.gridy = 1;
        RootJPanelGBConst.gridwidth = 1;
        RootJPanelGBConst.gridheight = 1;
        RootJPanelGBConst.fill = GridBagConstraints.NONE;
        RootJPanelGBConst.anchor = GridBagConstraints.CENTER;
        RootJPanelGBConst.insets = new Insets(0, 0, 0, 0);
        RootJPanelGBConst.weightx = 0.0;
        RootJPanelGBConst.weighty = 0.0;
        RootJPanel.add(BottomPanel, RootJPanelGBConst);

        RootJPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        final GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        // The root panel is pinned to the leading edge and keeps its preferred size, because fill
        // is NONE, while the weights let its cell take up the spare space.
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(1, 3, 1, 3);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        add(RootJPanel, GBConst);
    }
}
