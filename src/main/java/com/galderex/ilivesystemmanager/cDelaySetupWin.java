/*
 * Builds a delay setup panel with three unit radio buttons (ms, m, ft), a "mute output on change"
 * latching switch, and a temperature entry field that is shown only while a distance unit is
 * selected. The constructor must create the radio buttons and their switch driver before the
 * panels, because CreateUnitsPanel adds those buttons and CreateAssignments reads the driver and
 * the mute switch. Selecting a button writes 0, 1 or 2 to the switch driver. A change arriving on
 * the driver selects the matching button later on the event thread. CreateAssignments queues
 * parameter links from a delay object named after the stage box host to the driver, the mute
 * switch and the temperature readout. Destruct releases those network-backed controls, and every
 * listener checks HaveWeBeenDestroyedYet before using them.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.gui.cDefaultTemperatureDocumentContCDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cStageBoxDiscoveryObject;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cDelaySetupWin extends ciLiveWindowBase {

    /**
     * Chooses the source object that CreateAssignments links from: INPUT uses "Input Delay", MIX
     * uses "Mix Delay" and PAFL uses "PFL Delay", each appended to the stage box host name.
     */
    public static enum eDelaySetupWinType {
        INPUT,
        MIX,
        PAFL
    }
    
    /**
     * Insets for the Panel.
     */
    private final Insets mInsets;

    /**
     * This is the object that causes the audio model to flip
     * between ms, m and ft.
     */
    private cDefaultBoundedRangeModelMultiPoleSwitchDrv mUnitsDBRMMPSDrv;

    /**
     * The Radio Buttons for the DBRMMPSDrv.
     */
    private JRadioButton mMilliSecondButton;
    private JRadioButton mMeterButton;
    private JRadioButton mFeetButton;

    /**
     * Edits mTempModel, so typed values go to the temperature readout object rather than being
     * stored in the field.
     */
    private cJGeneralNumberTextField mTemperatureTxtBox;
    /**
     * Temperature model whose network name, prefix + "Input Delay Temperature Readout", must match
     * the destination path of the third link in CreateAssignments; its Fahrenheit flag follows the
     * config bean.
     */
    private cDefaultTemperatureDocumentContCDrv mTempModel;
    
    /**
     * Its object name is the destination of the second link in CreateAssignments, so it must exist
     * before that method runs.
     */
    private cJSwingLatchingSwitch mMuteDelaySwitch;
    /**
     * Hidden at start and whenever milliseconds is selected; shown for meters or feet, where a
     * temperature value is needed.
     */
    private cJPanelImageBorder mTemperaturePanel;
    private cJPanelImageBorder mUnitsPanel;
    private cJPanelImageBorder mMutingDelayPanel;
    
    private final eDelaySetupWinType mDelaySetupWinType;
    /**
     * Prepended to the network names of the unit driver, mute switch and temperature readout, so
     * it must be assigned before the Create methods run.
     */
    private String mPrefix;
    
    
    
    /**
     * Constructor.
     */
    public cDelaySetupWin(iInternalFrame InternalFrame, 
                          ciLiveSystemManager iLiveSystemManager, 
                          eDelaySetupWinType Type,
                          String Prefix) {
        super(InternalFrame, 
              new GridBagLayout(), 
              iLiveSystemManager);
        mPrefix = Prefix;
        mDelaySetupWinType = Type;

        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        // Order matters: CreateUnitsPanel adds the buttons made here, and CreateTemperaturePanel
        // creates mTempModel, which the constructor uses a few lines below.
        CreateRadioButtons();
        CreateUnitsPanel();
        CreateMutingPanel();
        CreateTemperaturePanel();
        LayoutPanel();
        
        // Zero insets, returned by getInsets, so the child panels reach the edges of this window.
        mInsets = new Insets(0, 0, 0, 0);
        
        // The listener only reacts to later "Temperature" changes, so the next line applies the
        // current setting once: Fahrenheit is used whenever the config does not ask for Celsius.
        iLiveSystemManager.GetINIFileManager().GetConfigBean().addPropertyChangeListener("Temperature", new cTemperatureChangeListener());
        mTempModel.setFahrenheitScale(!iLiveSystemManager.GetINIFileManager().GetConfigBean().getTemperatureDisplayInCelcius());
        // Passes 0 as RemoveLinks, which becomes mRemoveLink on every link command this window
        // queues.
        CreateAssignments(0);
    }

    @Override
    public Insets getInsets() {
        return(mInsets);
    }

    /**
     * Creates the three grouped unit buttons, the switch driver they write to, and listeners in
     * both directions between the buttons and the driver.
     */
    private void CreateRadioButtons() {
        mMilliSecondButton = new JRadioButton("Milli Seconds (ms)");
        mMeterButton = new JRadioButton("Meters (m)");
        mFeetButton = new JRadioButton("Feet (ft)");

        mMilliSecondButton.setForeground(cIdentity.DEFAULT_FOREGROUND_COLOUR);
        mMeterButton.setForeground(cIdentity.DEFAULT_FOREGROUND_COLOUR);
        mFeetButton.setForeground(cIdentity.DEFAULT_FOREGROUND_COLOUR);

        // A null background together with setOpaque(false) lets the panel's inner colour show
        // through the buttons.
        mMilliSecondButton.setBackground(null);
        mMeterButton.setBackground(null);
        mFeetButton.setBackground(null);

        mMilliSecondButton.setOpaque(false);
        mMeterButton.setOpaque(false);
        mFeetButton.setOpaque(false);
        
        mMilliSecondButton.setFocusable(false);
        mMeterButton.setFocusable(false);
        mFeetButton.setFocusable(false);
        
        // The group keeps exactly one unit selected; selecting one sends a DESELECTED event to the
        // previously selected button.
        ButtonGroup bg = new ButtonGroup();
        bg.add(mMilliSecondButton);
        bg.add(mMeterButton);
        bg.add(mFeetButton);
        // Selected before any listener is attached, so this first selection writes nothing to the
        // driver and does not touch mTemperaturePanel, which does not exist yet.
        mMilliSecondButton.setSelected(true);

        // The driver is built while the registry router's message polling is locked, and the
        // finally block releases the lock even if construction throws.
        mAHNet.GetRegistryRouter().MessagesPollLock();
        try {
            mUnitsDBRMMPSDrv = new cDefaultBoundedRangeModelMultiPoleSwitchDrv(mAHNet, 
                                                                               mPrefix + "Input Delay Button Group Control", 
                                                                               0,
                                                                               1,
                                                                               0,
                                                                               3,
                                                                               mTraceManager);
        }
        finally {
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        // Each listener acts only on SELECTED and ignores the DESELECTED event the group sends to
        // the old button; milliseconds writes 0 and hides the temperature panel.
        mMilliSecondButton.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    if (HaveWeBeenDestroyedYet() == false) {
                        mUnitsDBRMMPSDrv.WriteSwitchValue(0);
                        mTemperaturePanel.setVisible(false);
                    }
                }
            }
        });
        // Meters writes 1 and shows the temperature panel.
        mMeterButton.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    if (HaveWeBeenDestroyedYet() == false) {
                        mUnitsDBRMMPSDrv.WriteSwitchValue(1);
                        mTemperaturePanel.setVisible(true);
                    }
                }
            }
        });
        // Feet writes 2 and shows the temperature panel.
        mFeetButton.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    if (HaveWeBeenDestroyedYet() == false) {
                        mUnitsDBRMMPSDrv.WriteSwitchValue(2);
                        mTemperaturePanel.setVisible(true);
                    }
                }
            }
        });

        // Maps the driver value back to a button (0 ms, 1 m, 2 ft) and selects it through
        // invokeLater so Swing is touched on the event thread. If that button was not already
        // selected, its ItemListener then writes the same value back and updates the temperature
        // panel's visibility.
        mUnitsDBRMMPSDrv.addChangeListener(new ChangeListener() {
            public void stateChanged(final ChangeEvent e) {


                if (HaveWeBeenDestroyedYet() == false) {
                    JRadioButton SelectedButton = null;
                    switch (mUnitsDBRMMPSDrv.ReadSwitchValue()) {
                    case 0:
                        SelectedButton = mMilliSecondButton;
                        break;
                    case 1:
                        SelectedButton = mMeterButton;
                        break;
                    case 2:
                        SelectedButton = mFeetButton;
                        break;
                    }
                    final JRadioButton Button = SelectedButton;

                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            Button.setSelected(true);
                        }
                    }
                    );
                }
            }
        });
    }
    
    /**
     * Row 0 holds the title at the top left with no weight; row 1 holds the switch centred with
     * weight 1, so it takes up any spare space.
     */
    private void CreateMutingPanel() {
        mMutingDelayPanel = new cJPanelImageBorder(new GridBagLayout(),
                                                     mBorderRepository.mDarkGreyPanelBorder, 
                                                     null, 
                                                     cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                     new Dimension(50, 200));

        // The switch's network name combines mPrefix with "Mute Output On Change Switch"; its
        // labels read "On" and "Off".
        mMuteDelaySwitch = new cJSwingLatchingSwitch(mAHNet, 
                                                    String.format("%s Mute Output On Change Switch",mPrefix), 
                                                    "On", true, 
                                                    cIdentity.SMALL_MEDIUM_BUTTON_SIZE,
                                                    null, 
                                                    mTraceManager);
        mMuteDelaySwitch.SetOffText("Off");
                
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        cJLabel MutingLabel = new cJLabel("Mute output on change", 
                                                SwingConstants.CENTER, 
                                                cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, 
                                                mLiveManager.GetFontManager());
        mMutingDelayPanel.add(MutingLabel, GBConst);
        
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mMutingDelayPanel.add(mMuteDelaySwitch, GBConst);
    }
    
    /**
     * The title spans six columns in row 0, and the buttons fill rows 1 to 3, left aligned with a
     * 10 pixel left inset.
     */
    private void CreateUnitsPanel() {
        mUnitsPanel = new cJPanelImageBorder(new GridBagLayout(),
                                                     mBorderRepository.mDarkGreyPanelBorder, 
                                                     null, 
                                                     cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                     new Dimension(51, 200));

        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 6;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        cJLabel TemperatureLabel = new cJLabel("Units  ", 
                                                SwingConstants.CENTER, 
                                                cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, 
                                                mLiveManager.GetFontManager());
        mUnitsPanel.add(TemperatureLabel, GBConst);
        
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.WEST;
        GBConst.insets = new Insets(0, 10, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mUnitsPanel.add(mMilliSecondButton, GBConst);
        
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.WEST;
        GBConst.insets = new Insets(0, 10, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mUnitsPanel.add(mMeterButton, GBConst);
        
        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.WEST;
        GBConst.insets = new Insets(0, 10, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mUnitsPanel.add(mFeetButton, GBConst);
    }
    
    /**
     * Builds the temperature panel, hidden at start, with its title and a number field bound to a
     * newly created temperature model.
     */
    private void CreateTemperaturePanel() {
        cFontManager FontManager = mLiveManager.GetFontManager();
        mTemperaturePanel = new cJPanelImageBorder(new GridBagLayout(),
                                                     mBorderRepository.mDarkGreyPanelBorder, 
                                                     null, 
                                                     cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                     null);
        mTemperaturePanel.setVisible(false);
        
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        cJLabel TemperatureLabel = new cJLabel("Temperature", 
                                                SwingConstants.CENTER, 
                                                cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, 
                                                FontManager);
        mTemperaturePanel.add(TemperatureLabel, GBConst);
        
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        // The model is created under the same poll lock pattern as the unit driver, with the
        // unlock in finally.
        mAHNet.GetRegistryRouter().MessagesPollLock();
        try {
            mTempModel = new cDefaultTemperatureDocumentContCDrv(mAHNet, 
                                                                  mPrefix + "Input Delay Temperature Readout", 
                                                                  0x6C00, 
                                                                  0xA800, 
                                                                  mTraceManager);
        }
        finally {
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        mTemperatureTxtBox = new cJGeneralNumberTextField("", mTempModel, FontManager);
        mTemperatureTxtBox.setBorder(cIdentity.CreateEditorTextFieldBorder());
        AddUserControlListener(mTemperatureTxtBox);
        mTemperaturePanel.add(mTemperatureTxtBox, GBConst);
    }
    
    /**
     * Row 0 holds the units and muting panels side by side with equal horizontal weight and a 5
     * pixel gap. Row 1 spans both columns and takes all vertical spare space.
     */
    private void LayoutPanel() {
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.insets = new Insets(0, 0, 0, 5);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        add(mUnitsPanel,GBConst);
        
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        add(mMutingDelayPanel,GBConst);
        
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.insets = new Insets(5, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        add(mTemperaturePanel,GBConst);

        // The transparent filler reuses the temperature panel's constraints and shares its cell,
        // so that row keeps its space while the temperature panel is hidden.
        JPanel Filler = new JPanel();
        cUtilityMethods.MakeTransparent(Filler);
        add(Filler,GBConst);
    }
    
    /**
     * Releases the text field, unit driver and mute switch, then nulls them so a second call skips
     * them, and finally runs the base class Destruct.
     */
    public void Destruct() {
        
        if (mTemperatureTxtBox != null) {
            mTemperatureTxtBox.Destruct();
            mTemperatureTxtBox = null;
        }
        if (mUnitsDBRMMPSDrv != null) {
            mUnitsDBRMMPSDrv.Destruct();
            mUnitsDBRMMPSDrv = null;
        }
        if (mMuteDelaySwitch != null) {
            mMuteDelaySwitch.Destruct();
            mMuteDelaySwitch = null;
        }
        super.Destruct();
    }
    
    /**
     * Exposes the temperature model so other code can read or drive the same value that the text
     * field edits.
     */
    public cDefaultTemperatureDocumentContCDrv getTemperatureModel() {
        return(mTempModel);
    }

    /**
     * Creates assignments to divert the AHA delay models to the correct
     * internal values
     * @param RemoveLinks 
     */
    private void CreateAssignments(int RemoveLinks) {
        // A single command object is reused for all three links; mSyncToSource and mRemoveLink are
        // set once, before the first add, and carry over to the later two.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        cStageBoxDiscoveryObject StageBoxDiscObject = mLiveManager.GetStageBoxDiscoveryObject();
        switch (mDelaySetupWinType) {
        case INPUT:
            ParameterLinkingCommand.mSourcePath = StageBoxDiscObject.GetHostName()+"Input Delay";
            break;
        case MIX:
            ParameterLinkingCommand.mSourcePath = StageBoxDiscObject.GetHostName()+"Mix Delay";
            break;
        case PAFL:
            ParameterLinkingCommand.mSourcePath = StageBoxDiscObject.GetHostName()+"PFL Delay";
            break;
        }
        // First link: source parameter 0x8000 feeds parameter 0x8000 of the unit driver's audio
        // object, which carries the unit selection.
        ParameterLinkingCommand.mSourceParameter = 0x8000;
        ParameterLinkingCommand.mDestinationPath = mUnitsDBRMMPSDrv.GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        
        // Second link: source parameter 0x8002 feeds the mute switch; the source path is still the
        // one chosen by window type.
        ParameterLinkingCommand.mSourceParameter = 0x8002;
        ParameterLinkingCommand.mDestinationPath = mMuteDelaySwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        
        // Third link: the source is always the host's "Input Delay" object, whatever the window
        // type, and its parameter 0x8001 feeds the temperature readout named from mPrefix.
        ParameterLinkingCommand.mSourcePath = StageBoxDiscObject.GetHostName()+"Input Delay";
        ParameterLinkingCommand.mSourceParameter = 0x8001;
        ParameterLinkingCommand.mDestinationPath = mPrefix + "Input Delay Temperature Readout";
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        
        
    }
    
    /**
     * Fires on any "Temperature" property change and re-reads the config instead of using the
     * event value, switching the model to Fahrenheit when Celsius display is off.
     */
    private class cTemperatureChangeListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            if (HaveWeBeenDestroyedYet() == false) {
                mTempModel.setFahrenheitScale(!miLiveSystemManager.GetINIFileManager().GetConfigBean().getTemperatureDisplayInCelcius());
            }
        }
    }
}
