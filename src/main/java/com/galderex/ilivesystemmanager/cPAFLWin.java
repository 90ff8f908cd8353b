/*
 * Builds and drives a Swing window with three tabs: PAFL settings, PAFL delay, and an external
 * talk-to-PAFL source selector with its preamp controls. Controls hold no local wiring; instead
 * cParameterLinkingCommand objects queued on mAHNet's system builder link each control's network
 * object to a parameter of a remote object whose path begins with a discovery object's host name.
 * The constructor reads the current left external source, creates components, lays them out,
 * registers listeners, loads the source into the editor fields and queues the links, in that
 * order. Discovery listeners re-run parts of this on the Swing thread: a source change unlinks the
 * preamp controls, rereads the source and relinks, and a mix configuration change rebuilds the
 * per-main level controls. Editing the source fields only updates the Apply/Cancel state through
 * TestForDirtyStatus; Apply sends the choice to the channel mapper and Cancel reloads the current
 * source.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cMessagePanelSwingLatchingSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.cWindowBase;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.MouseListener;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.ciLiveUtilityMethods;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJColouredPanel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;
import java.awt.BorderLayout;
import java.awt.Component;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.ciLiveIdentity;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JComboBox;
import com.galderex.ilive.cAudioSourceRemoteDetails;
import com.galderex.gui.cDefaultDelayDocumentContCDrv;
import com.galderex.ilive.cIOCardSceneSafeDiscovery;
import java.awt.Font;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
///////////////////////////////////////////////////////////////////////////////
//
//                            Definition of class cPAFLWin.
//
///////////////////////////////////////////////////////////////////////////////

public class cPAFLWin extends ciLiveWindowBase
{
	// The standard dimension used for the source selection textfield labels.
	private final static Dimension SOURCE_TEXTFIELD_LABEL_SIZE = new Dimension(100, 20);
	// The standard dimension used for the source selection textfield panels.
	private final static Dimension SOURCE_TEXTFIELD_PANEL_SIZE = new Dimension(100, 70);
	// The standard dimension used for the source selection inner panels.
	private final static Dimension SOURCE_INNER_PANEL_SIZE = new Dimension(200, 85);
	
	// The external manager handlers.
	private cFontManager mFontManager;
	
	// The panel into which the source select components are put.
	private JPanel mSourceSelectPanel;
    // Panel to hold expander controls
    private JPanel mSourceSelectInnerPanel;
/**
 * Holds the red-cross "already assigned" icon and the Apply and Cancel buttons, arranged by
 * LayoutApplyCancelPanel and placed at the right of the source select panel.
 */
private JPanel mApplyCancelPanel;
private cJLabel mSourceSelectTiteLabel;
/**
 * Source types offered by the device combo. The array is re-read from the source select options
 * manager whenever its listener fires, and SetSource passes it when it selects a combo entry by
 * source type.
 */
private cSourceSelectSources[] mSourceSelectSources;
private cJLabel mSourceSelectComboLabel;
    // Source select pull down.
    private cJComboBox mSourceSelectCombo;
private JPanel mSourceSelectComboPanel;
/**
 * Shows the warning text from cSourceSelectSources.GetInvalidSourceWarning; its panel replaces the
 * slot, socket and channel fields when the combo selection is invalid.
 */
private cJLabel mOptionNotFittedLabel;
private JPanel mOptionNotFittedPanel;
private cJLabel mSourceSelectSlotCharacterLabel;
/**
 * Chooses a card (cVirtualCard) within the slot group set by UpdateSlotCharacterRange. It is
 * paired with the socket field, and a change in it rebuilds the socket field's model from the
 * chosen card's sockets.
 */
private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
    // Slot character panel
    private JPanel mSourceSelectSlotCharacterPanel;
private cJLabel mSourceSelectPortNumberLabel;
/**
 * Holds the sockets of the card chosen in the slot field; the selected socket's number becomes the
 * source number on Apply and in the dirty and clash checks.
 */
private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
    // Port number panel
    private JPanel mSourceSelectPortNumberPanel;
/**
 * Labels the channel number field, which is used for remote sources and for the remote inputs of
 * an expander.
 */
private cJLabel mSourceSelectESChannelNumberLabel;
    // Expander source select number text field
    private cJGeneralNumberTextField mSourceSelectESChannelNumberTextField;
    // Expander channel number panel
    private JPanel mSourceSelectESChannelNumberPanel;
/**
 * Enabled only by TestForDirtyStatus, when the fields differ from the current source and the
 * choice can be used; its action listener disables both buttons before applying.
 */
private cEditorJButton mSourceSelectApplyButton;
/**
 * Enabled whenever the fields differ from the current source; pressing it reloads the fields from
 * that source through SetSource.
 */
private cEditorJButton mSourceSelectCancelButton;

  private cJPanelImageBorder mPreAmpPanel; 			// pre amp panel
private JPanel mPreAmpComponentsPanel;
private cJLabel mSourceLabel;
/**
 * Labels the digital source combo, which is laid out only when the current physical input is on a
 * digital card with network objects.
 */
private cJLabel mDigitalSourceLabel;
  private cJComboBox mDigitalSourceComboBox;  		// drop down for digital source selection 
private JPanel mDigitalSourcePanel;

  // audio and trim controls 
  private cJSwingLatchingSwitch mFortyEightVoltLatchingSwitch;
    // Confirmation Switch decorator, allows swtches to be decorated with
    // action of password, confirmation, confirmation with text, confirmation
    // with time delay etc.
    private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;

    // PAD Latching Switch
    private cJSwingLatchingSwitch mPADLatchingSwitch;

    // Gain label
    private cJLabel mGainLabel;
    // Gain textfield
    private cJGainTextField mGainTextField;
    // Gain rotary control
    private cJAffineRotary mGainRotary;
    // Gain panel.
    private JPanel mGainPanel;

    // Trim label
    private cJLabel mTrimLabel;
    // Trim textfield
    private cJGainTextField mTrimTextField;
    // Trim rotary control
    private cJAffineRotary mTrimRotary;
    // Trim panel.
    private JPanel mTrimPanel;
/**
 * Laid out and linked only when the current input's card type id is 38; its off text is "A" and
 * its on text "B".
 */
private cJSwingLatchingSwitch mDualMicABSwitch;
/**
 * Asks for confirmation through a message panel before changing state; it is laid out for digital
 * card inputs and linked to that card's audio object.
 */
private cMessagePanelSwingLatchingSwitch mSRCBypassLatchingSwitch;
/**
 * Its repeater parameter is fixed in the constructor, unlike the PAFL settings meters, whose
 * parameter is set later in CreateAssignments.
 */
private cJTickedBarMeter mHPFPreAmpOutLeftChannelMeter;
private cJTickedBarMeter mHPFPreAmpOutRightChannelMeter;
/**
 * Hidden at the start of every LayoutFullScreenMainPanel run and shown again by each branch that
 * lays out controls, so it stays hidden for a physical input whose card details are missing.
 */
private JPanel mMeterPanel;
/**
 * Shows the description of the insert-return target already using the socket or channel in the
 * fields, or a single space when there is no clash.
 */
private cJLabel mReturnFoundLabel;
/**
 * Made visible together with a clash message in mReturnFoundLabel and hidden when the label is
 * reset.
 */
private JLabel mAlreadyAssignedIconLabel;
/**
 * Registered as a child window with AddChildcWindowBase, so the child window loop in Destruct
 * tears it down.
 */
private cDelaySetupWin mDelaySetupPanel;
private cJPanelImageBorder mDelayControlPanel;
/**
 * Any change of the selected tab hides the library panel through CloseLibrary.
 */
private JTabbedPane mTabbedPane;

 
  // panels for tabbed pane
  private cJPanelImageBorder mTabbedPanePanel;
/**
 * Content of the "PAFL Settings" tab; its grid holds the preferences, AFL/PFL, control and
 * main-to-PAFL level panels.
 */
private JPanel mPAFLSettingsPanel;
private JPanel mPAFLDelayPanel;
private JPanel mExternalTalkToPAFLPanel;
/**
 * Bordered box for the title and the Ext talk, Additive and IEM switch rows.
 */
private cJPanelImageBorder mPAFLSettingsPreferencesInnerPanel;
/**
 * Bordered box for the main-to-PAFL level controls; its width is the preferences width plus the
 * control panel width plus 5.
 */
private cJPanelImageBorder mPAFLSettingsMainToPAFLLevelsInnerPanel;
private cJPanelImageBorder mPAFLControlInnerPanel;
private cJPanelImageBorder mAFLPFLSettingsPanel;

  // library panels
  private cLibraryPanel mPAFLSettingsLibraryPanel;
/**
 * Clickable "LIBRARY" box; releasing the mouse on it shows mPAFLSettingsLibraryPanel.
 */
private cJPanelImageBorder mLibraryPopupPanel;
private cJLabel mPAFLSettingsMainPanelTitle;
private JPanel mPAFLSettingsAdditivePanel;
private cJLabel mPAFLSettingsAdditiveModeLabel;
private cJSwingLatchingSwitch mPAFLSettingsAdditiveModeSwitch;
private JPanel mPAFLSettingsExtInTalkToPAFLPanel;
private cJLabel mPAFLSettingsExtInTalkToPAFLLabel;
private cJSwingLatchingSwitch mPAFLSettingsExtInTalkToPAFLSwitch;
private JPanel mPAFLSettingsIEMToHeadPanel;
private cJLabel mPAFLSettingsIEMToHeadLabel;
private cJSwingLatchingSwitch mPAFLSettingsIEMToHeadSwitch;
private JPanel mPAFLSettingsTrimPanel;
private cJLabel mPAFLSettingsTrimLabel;
private cJGainTextField mPAFLSettingsTrimTextField;
private cJAffineRotary mPAFLSettingsTrimRotary;
private JPanel mPAFLSettingsInputSelectFollowsPAFLPanel;
private cJLabel mPAFLSettingsInputSelectFollowsPAFLLabel;
private cJSwingLatchingSwitch mPAFLSettingsInputSelectFollowsPAFLSwitch;
private JPanel mPAFLSettingsMixFollowsInputPAFLPanel;
private cJLabel mPAFLSettingsMixFollowsInputPAFLLabel;
private cJSwingLatchingSwitch mPAFLSettingsMixFollowsInputPAFLSwitch;
private JPanel mPAFLSettingsMixFollowsMixPAFLPanel;
private cJLabel mPAFLSettingsMixFollowsMixPAFLLabel;
private cJSwingLatchingSwitch mPAFLSettingsMixFollowsMixPAFLSwitch;
private JPanel mInputAFLPanel;
private cJLabel mInputAFLLabel;
private cJSwingLatchingSwitch mInputAFLSwitch;
private JPanel mOutputAFLPanel;
private cJLabel mOutputAFLLabel;
private cJSwingLatchingSwitch mOutputAFLSwitch;
private cJLabel mPAFLSettingsMainToPAFLLabel;
/**
 * Rebuilt from scratch by LayoutMixConfigurationDependantMainToPAFLComponents, which removes all
 * its children before adding the controls for the current number of main channels.
 */
private JPanel mPAFLSettingsMainToPAFLDynamicInnerPanel;
	
	// The labels used in the MainMixToPAFL panels.
	private cJLabel[] mPAFLSettingsMainToPAFLMainMixNameLabels;
/**
 * Indexed by main channel from 0. The four control arrays are reallocated together, sized to the
 * visible main channel count, each time the mix configuration changes.
 */
private cJGainTextField[] mPAFLSettingsMainToPAFLLeftLevelTextFields;
private cJGainTextField[] mPAFLSettingsMainToPAFLRightLevelTextFields;
	
	// The main to pafl rotaries.
	
	private cJAffineRotary[] mPAFLSettingsMainToPAFLLeftRotaries;
private cJAffineRotary[] mPAFLSettingsMainToPAFLRightRotaries;
private cJLabel mPAFLSettingsMainToPAFLLeftLabel;
private cJLabel mPAFLSettingsMainToPAFLRightLabel;
/**
 * Meter images taken from the image manager in the constructor, before any meter is created.
 */
private cMeterImages mMeterImages;
/**
 * Created with parameter 0; CreateAssignments sets their metering repeater parameters to 33868 and
 * 33869.
 */
private cJTickedBarMeter mPAFLLeftMeter;
private cJTickedBarMeter mPAFLRightMeter;
private JPanel mSettingsMeterPanel;
private JLabel mPAFLMeterLabel;
private JLabel mPAFLMeterPreTrimLabel;
/**
 * Self-contained delay panel that creates and links its own controls in its constructor.
 */
private cPAFLDelayChannel mPAFLDelayControl;
/**
 * One instance serves both mix configuration changes and main channel name changes, since both
 * need the per-main controls rebuilt.
 */
private cPAFLChangeListener mPAFLChangeListener;
/**
 * Listens to input and mix channel name changes and only re-tests the dirty state.
 */
private cChannelNameChangeListener mChannelNameChangeListener;

	// Audio sources for source select PAFL inputs
	private cAudioSource mCurrentAudioSourceLeft;
/**
 * Refreshed together with the left source by NewChannelAudioSourceDetails. Apply always sends the
 * same source for both sides, and layout, linking and dirty checks read only the left one.
 */
private cAudioSource mCurrentAudioSourceRight;
private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
private cAudioSourceDetails mCurrentAudioSourceDetailsRight;
/**
 * Expander input path linked by the last CreateDynamicMicPreAssignments(0) call. A later call with
 * 255 unlinks this saved path rather than recomputing it, so the links are undone even after the
 * current source has changed.
 */
private String mCurrentExpanderPath;

  // track current audio source details manager, stage box discovery and channel mapper discovery objects 
  private cAudioSourceDetailsManager mAudioSourceDetailsManager;
/**
 * Supplies the current external input sources, insert-return usages and the call that applies a
 * new source; it is also where insert-return listeners register.
 */
private cChannelMapperDiscovery mChannelMapperDiscovery;

    // Datasource for the options panel.
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

  /**
   * Added to the details manager in AddListeners and removed in RemoveListeners.
   */
  private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener; // listens for current input source changes
/**
 * One instance is registered for both input and mix insert-return changes, since either can change
 * which sockets are already used as returns.
 */
private cInsertChangeListener mInsertChangeListener;

  // pop-up menus
  private cPAFLPopupMenuFactory mPopupMenuFactory;

  // listener that spawns the pop-up menu
  private MouseListener mSpawnSocketPopupMenuListener;
/**
 * Set by SetSource while it pushes values into the fields, so the change events those values cause
 * do not run TestForDirtyStatus halfway through; reset in a finally block.
 */
private boolean mDisableListeners;
/**
 * Kept so RemoveListeners can unregister it; cleared after removal.
 */
private ChangeListener mSourceSelectSourcesChangeListener;
/**
 * Rebuilds the per-main level controls when the mix configuration or a main channel name changes.
 */
public class cPAFLChangeListener implements javax.swing.event.ChangeListener
{
public cPAFLChangeListener( )
{
}
public void stateChanged( ChangeEvent e)
{
	// The rebuild is deferred to the Swing event thread; the destroyed check inside the runnable
	// covers the window being torn down between queueing and running.
	SwingUtilities.invokeLater( new Runnable( )
	{
	public void run()
		{
		if ( HaveWeBeenDestroyedYet() )
			return;
		// The wait on the system builder comes before the rebuild queues new link commands to that
		// builder.
		mAHNet.WaitForSystemBuilder(1);
		// Creation must come first: the layout indexes the new arrays by the visible main count,
		// and the linking reads object names from the new controls.
		CreateMixConfigurationDependantPAFLSettingsMainToPAFLComponents();
		LayoutMixConfigurationDependantMainToPAFLComponents();
		CreateMixConfigurationDependantMainToPAFLAssignments();
		repaint();

		}
	});
}
}
/**
 * Reacts to a change of the PAFL external input source by relinking and redrawing the preamp
 * controls for the new source.
 */
private class cAudioSourceDetailsChangeListener implements javax.swing.event.ChangeListener
{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// If we've been tidied up, get outa here.
					if (HaveWeBeenDestroyedYet())
						return;
					

					// The old links are removed while the fields still describe the previous
					// source, because the removal branch is chosen from
					// mCurrentAudioSourceDetailsLeft.
					CreateDynamicMicPreAssignments(255);
										
					// From here on, every step reads the new source and details.
					NewChannelAudioSourceDetails();
					
					SetSource();
					
					// Re-evaluated because whether the scene-safe popup applies depends on the new
					// source.
					UpdateCopyPasteMenuEnables();
					
					// Links the preamp controls to the new source; for an expander input this also
					// records the new mCurrentExpanderPath.
					CreateDynamicMicPreAssignments(0);

					// Chooses which preamp controls are shown for the new source.
					LayoutFullScreenMainPanel(); 
					
					// Make sure it gets repainted.
					mExternalTalkToPAFLPanel.revalidate();
					mExternalTalkToPAFLPanel.repaint();
				}
			});

		}
}
	 
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// This ChangeListener gets told if the list of PAFL source types has changed so we can do a rebuild of the PAFL sources list.
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private class cSourceSelectSourcesChangeListener implements ChangeListener
	{
/**
 * Runs directly on the notifying thread, with no invokeLater. The combo gets a new model built
 * from the new source types; SetSource then reselects the current source in it, and the preamp
 * links are removed and recreated around that.
 */
public void stateChanged( ChangeEvent e)
{
mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetExternalTalkToPAFLSourceTypes();
mSourceSelectCombo.InstallNewDefaultComboBoxModel( mSourceSelectSources, mAHNet, "PAFL Source Select Combo Box" );
CreateDynamicMicPreAssignments(255);
SetSource();
CreateDynamicMicPreAssignments(0);
// Re-runs the layout of all three tabs so the source select panels match the new combo contents.
LayoutPanelFromCurrentSettings();
}
}


/**
 * Insert-return changes can make a socket in the fields clash or stop clashing, so the dirty state
 * is re-tested on the Swing thread.
 */
private class cInsertChangeListener implements ChangeListener
{
		@Override
		public void stateChanged(ChangeEvent event)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if(HaveWeBeenDestroyedYet())
						return;
					
					TestForDirtyStatus();
				}
			});
			
		}
}
/**
 * Re-tests the dirty state, which also rebuilds the return-found text from the current
 * insert-return usages.
 */
private class cChannelNameChangeListener implements ChangeListener
{
		public void stateChanged(ChangeEvent e)
		{
			TestForDirtyStatus();
		}
}
/**
 * Order matters: the discovery and manager objects are fetched before anything that uses them, and
 * the current source is read before layout because LayoutFullScreenMainPanel reads
 * mCurrentAudioSourceLeft. Listeners are added once the components exist. SetSource runs before
 * the links are queued, and the dynamic preamp links come last.
 */
public cPAFLWin( cPAFLInternalFrame PAFLInternalFrame, ciLiveSystemManager iLiveSystemManager )
{
// The window itself uses a GridBagLayout holding a single cell, the bordered tab panel.
super( PAFLInternalFrame, new GridBagLayout(), iLiveSystemManager);
setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
mDisableListeners = false;
mChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscovery( );
mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject( );
mAudioSourceDetailsManager = mLiveManager.GetAudioSourceDetailsManager( );
mMeterImages = mImageManager.mMeterImages;
mFontManager = mLiveManager.GetFontManager( );

// Must precede CreateSubComponents and the layout, which read the current left source and its
// details.
NewChannelAudioSourceDetails( );
CreateSubComponents( );
// Needs mPAFLSettingsLibraryPanel, created during CreateSubComponents.
AssignLibraryName();
LayoutPanelFromCurrentSettings();
AddListeners( );

// Loads the current source into the combo and fields with listeners suppressed, then queues a
// dirty-state test.
SetSource( );
UpdateCopyPasteMenuEnables( );
// Queues the fixed links first; the source-dependent preamp links are added after them with 0,
// meaning create.
CreateAssignments();
CreateDynamicMicPreAssignments( 0 );
}

/**
 * Unregisters listeners before anything else so no discovery callback reaches a half torn-down
 * window. Each owned control is then destructed and its field nulled, the null checks making every
 * step skip controls already cleared. Child windows follow, and the base class last.
 */
public void Destruct()
{
RemoveListeners();

if ( mPAFLSettingsAdditiveModeSwitch != null )
	{
	mPAFLSettingsAdditiveModeSwitch.Destruct();
	mPAFLSettingsAdditiveModeSwitch = null;
	}
if ( mPAFLSettingsTrimTextField != null )
	{
	mPAFLSettingsTrimTextField.Destruct();
	mPAFLSettingsTrimTextField = null;
	}
if ( mPAFLSettingsTrimRotary != null )
	{
	mPAFLSettingsTrimRotary.Destruct();
	mPAFLSettingsTrimRotary = null;
	}
if ( mPAFLSettingsInputSelectFollowsPAFLSwitch != null )
	{
	mPAFLSettingsInputSelectFollowsPAFLSwitch.Destruct();
	mPAFLSettingsInputSelectFollowsPAFLSwitch = null;
	}
if ( mPAFLSettingsMixFollowsInputPAFLSwitch != null )
	{
	mPAFLSettingsMixFollowsInputPAFLSwitch.Destruct();
	mPAFLSettingsMixFollowsInputPAFLSwitch = null;
	}
if ( mPAFLSettingsMixFollowsMixPAFLSwitch != null )
	{
	mPAFLSettingsMixFollowsMixPAFLSwitch.Destruct();
	mPAFLSettingsMixFollowsMixPAFLSwitch = null;
	}
// Elements of both level text field arrays are destructed here, but the array references are kept
// until further down.
if ( mPAFLSettingsMainToPAFLLeftLevelTextFields != null )
	{
	for ( int i = 0; i < mPAFLSettingsMainToPAFLLeftLevelTextFields.length; i++ )
		{
		if ( mPAFLSettingsMainToPAFLLeftLevelTextFields[ i ] != null )
			{
			mPAFLSettingsMainToPAFLLeftLevelTextFields[ i ].Destruct();
			mPAFLSettingsMainToPAFLLeftLevelTextFields[ i ] = null;
			}
		}
	}

if ( mPAFLSettingsMainToPAFLRightLevelTextFields != null )
	{
	for ( int i = 0; i < mPAFLSettingsMainToPAFLRightLevelTextFields.length; i++ )
		{
		if ( mPAFLSettingsMainToPAFLRightLevelTextFields[ i ] != null )
			{
			mPAFLSettingsMainToPAFLRightLevelTextFields[ i ].Destruct();
			mPAFLSettingsMainToPAFLRightLevelTextFields[ i ] = null;
			}
		}
	}

// Unlike the text field arrays, the rotary array references are nulled right after their elements.
if ( mPAFLSettingsMainToPAFLLeftRotaries != null )
	{
	for ( int i = 0; i < mPAFLSettingsMainToPAFLLeftRotaries.length; i++ )
		{
		if ( mPAFLSettingsMainToPAFLLeftRotaries[ i ] != null )
			{
			mPAFLSettingsMainToPAFLLeftRotaries[ i ].Destruct();
			mPAFLSettingsMainToPAFLLeftRotaries[ i ] = null;
			}
		}
	mPAFLSettingsMainToPAFLLeftRotaries = null;
	}
if ( mPAFLSettingsMainToPAFLRightRotaries != null )
	{
	for ( int i = 0; i < mPAFLSettingsMainToPAFLRightRotaries.length; i++ )
		{
		if ( mPAFLSettingsMainToPAFLRightRotaries[ i ] != null )
			{
			mPAFLSettingsMainToPAFLRightRotaries[ i ].Destruct();
			mPAFLSettingsMainToPAFLRightRotaries[ i ] = null;
			}
		}
	mPAFLSettingsMainToPAFLRightRotaries = null;
	}

if ( mPAFLLeftMeter != null )
	{
	mPAFLLeftMeter.Destruct();
	mPAFLLeftMeter = null;
	}
if ( mPAFLRightMeter != null )
	{
	mPAFLRightMeter.Destruct();
	mPAFLRightMeter = null;
	}

if ( mPAFLDelayControl != null )
	{
	mPAFLDelayControl.Destruct();
	mPAFLDelayControl = null;
	}

if ( mSourceSelectPortNumberTextField != null )
	{
	mSourceSelectPortNumberTextField.Destruct();
	mSourceSelectPortNumberTextField = null;
	}

if ( mDigitalSourceComboBox != null )
	{
	mDigitalSourceComboBox.Destruct();
	mDigitalSourceComboBox = null;
	}

if ( mFortyEightVoltLatchingSwitch != null )
	{
	mFortyEightVoltLatchingSwitch.Destruct();
	mFortyEightVoltLatchingSwitch = null;
	}

if ( mPADLatchingSwitch != null )
	{
	mPADLatchingSwitch.Destruct();
	mPADLatchingSwitch = null;
	}

if ( mGainTextField != null )
	{
	mGainTextField.Destruct();
	mGainTextField = null;
	}

if ( mGainRotary != null )
	{
	mGainRotary.Destruct();
	mGainRotary = null;
	}

if ( mTrimTextField != null )
	{
	mTrimTextField.Destruct();
	mTrimTextField = null;
	}

if ( mTrimRotary != null )
	{
	mTrimRotary.Destruct();
	mTrimRotary = null;
	}

if ( mDualMicABSwitch != null )
	{
	mDualMicABSwitch.Destruct();
	mDualMicABSwitch = null;
	}

if ( mSRCBypassLatchingSwitch != null )
	{
	mSRCBypassLatchingSwitch.Destruct();
	mSRCBypassLatchingSwitch = null;
	}

if ( mPAFLSettingsAdditiveModeSwitch != null )
	{
	mPAFLSettingsAdditiveModeSwitch.Destruct();
	mPAFLSettingsAdditiveModeSwitch = null;
	}

if ( mPAFLSettingsExtInTalkToPAFLSwitch != null )
	{
	mPAFLSettingsExtInTalkToPAFLSwitch.Destruct();
	mPAFLSettingsExtInTalkToPAFLSwitch = null;
	}

if ( mPAFLSettingsIEMToHeadSwitch != null )
	{
	mPAFLSettingsIEMToHeadSwitch.Destruct();
	mPAFLSettingsIEMToHeadSwitch = null;
	}

if ( mHPFPreAmpOutLeftChannelMeter != null )
	{
	mHPFPreAmpOutLeftChannelMeter.Destruct();
	mHPFPreAmpOutLeftChannelMeter = null;
	}
if ( mHPFPreAmpOutRightChannelMeter != null )
	{
	mHPFPreAmpOutRightChannelMeter.Destruct();
	mHPFPreAmpOutRightChannelMeter = null;
	}

if ( mSourceSelectSlotCharacterTextField != null )
	{
	mSourceSelectSlotCharacterTextField.Destruct();
	mSourceSelectSlotCharacterTextField = null;
	}
if ( mSourceSelectCombo != null )
	{
	mSourceSelectCombo.Destruct();
	mSourceSelectCombo = null;
	}

if ( mSourceSelectESChannelNumberTextField != null )
	{
	mSourceSelectESChannelNumberTextField.Destruct();
	mSourceSelectESChannelNumberTextField = null;
	}


// Only the array references are cleared here; their elements were destructed above.
mPAFLSettingsMainToPAFLLeftLevelTextFields = null;
mPAFLSettingsMainToPAFLRightLevelTextFields = null;

if ( mPAFLSettingsLibraryPanel != null )
	{
	mPAFLSettingsLibraryPanel.Destruct();
	mPAFLSettingsLibraryPanel = null;
	}

if ( mInputAFLSwitch != null )
	{
	mInputAFLSwitch.Destruct();
	mInputAFLSwitch = null;
	}
if ( mOutputAFLSwitch != null )
	{
	mOutputAFLSwitch.Destruct();
	mOutputAFLSwitch = null;
	}

// Covers mDelaySetupPanel, which was registered with AddChildcWindowBase.
for ( cWindowBase ChildWin : mChildWindows )
	ChildWin.Destruct();

// Runs last so the base class is torn down only after every owned control.
super.Destruct();

}

/**
 * Registers every listener that RemoveListeners later unregisters; the two methods must stay in
 * step.
 */
private void AddListeners()
{
mPAFLChangeListener = new cPAFLChangeListener( );
mStageBoxDiscoveryObject.addMixConfigChangeListener(mPAFLChangeListener);
// Main channel name changes reach the same listener as mix configuration changes, since the
// per-main labels show those names.
mLiveManager.AddChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, mPAFLChangeListener, null);

mChannelNameChangeListener = new cChannelNameChangeListener( );
// Input and mix name changes share one listener, which only re-tests the dirty state.
mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameChangeListener, null );
mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameChangeListener, null );

// Listen for external input PAFL source changes.
mAudioSourceDetailsChangeListener = new cAudioSourceDetailsChangeListener();
mAudioSourceDetailsManager.AddPAFLExternalInputAudioSourceChangedListener( mAudioSourceDetailsChangeListener);
mInsertChangeListener = new cInsertChangeListener();

// Both input and mix insert-return changes feed the clash check in CheckXLRUsedInReturn.
mChannelMapperDiscovery.AddInputInsertReturnSourceChangeListener( mInsertChangeListener );
mChannelMapperDiscovery.AddMixInsertReturnSourceChangeListener( mInsertChangeListener );

// Reacts to a change in the list of available PAFL source types.
mSourceSelectSourcesChangeListener = new cSourceSelectSourcesChangeListener();
mLiveManager.GetSourceSelectOptionsManager().AddSourceSelectSourcesChangeListener( mSourceSelectSourcesChangeListener );

}


  private void RemoveListeners()
  {
    // Each removal mirrors a registration in AddListeners and is guarded by the same object it was
    // added to.
    if ( mAudioSourceDetailsManager != null )
    {
      mAudioSourceDetailsManager.RemovePAFLExternalInputAudioSourceChangedListener( mAudioSourceDetailsChangeListener );
    }
    if ( mChannelMapperDiscovery != null )
    {
      mChannelMapperDiscovery.RemoveInputInsertReturnSourceChangeListener( mInsertChangeListener );
      mChannelMapperDiscovery.RemoveMixInsertReturnSourceChangeListener( mInsertChangeListener );
    }
    if ( mStageBoxDiscoveryObject != null )
    {
      mStageBoxDiscoveryObject.removeMixConfigChangeListener( mPAFLChangeListener );
     
      // These name-listener removals sit under the stage box check, although they were registered
      // on mLiveManager.
      mLiveManager.RemoveChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, mPAFLChangeListener, null );
      mLiveManager.RemoveChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameChangeListener, null );
      mLiveManager.RemoveChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameChangeListener, null );

     
    }
    // Removed without a null check, then the reference is cleared.
    mLiveManager.GetSourceSelectOptionsManager().RemoveSourceSelectSourcesChangeListener( mSourceSelectSourcesChangeListener);
    mSourceSelectSourcesChangeListener = null;
  }
	/*
	 * <p>Sets the library target name, prefixed with the stage box host name.</p> 
	 */
  private void AssignLibraryName()
  {
     // The single name is the host name followed by "Main PAFL Gains", the same path the
     // main-to-PAFL level controls are linked to in
     // CreateMixConfigurationDependantMainToPAFLAssignments.
     Vector<String> ObjectName = new Vector<String>( 1 );
     // hostname is prepended to the library target name
     ObjectName.add( mStageBoxDiscoveryObject.GetHostName() + "Main PAFL Gains" );

    mPAFLSettingsLibraryPanel.SetMonoTargetNames( ObjectName );
  }
	/**
	 * Hides the library panel 
	 */
  final private void CloseLibrary()
  {
    // Called on every tab change; the library is shown again only by releasing the mouse on the
    // LIBRARY box.
    mPAFLSettingsLibraryPanel.setVisible( false );
  }
	/**
	 * Method that establishes any links that are able to be made dynamically based on 
	 * currently selected pre available sources (i.e. local XLR inputs or expander sources)
	 * @param RemoveLinks 0 to create the links, 255 to remove them
	 */
  //---------------------------------------------------------------------------
  private void CreateDynamicMicPreAssignments( int RemoveLinks )
  {
    // One command object is refilled before each AddLinkCommandToList call. Fields left unset keep
    // their previous values; for example, in the expander branch mSourcePath stays the expander
    // path for every command.
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
    // Creation clears the saved path so that a path from an earlier source is never reused; the
    // expander branch sets it again when it applies.
    if ( RemoveLinks == 0 )
    {
      mCurrentExpanderPath = null;

    }
    // The expander branch is taken when the details are not IO card input details, the card type
    // id is 0, or the card has no network objects; otherwise the IO card branch links to the
    // card's audio object.
    cInputAudioSourceIOCardDetails LeftInputDetails = null;
    if ( mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails )
      LeftInputDetails = (cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft;
    if ( ( LeftInputDetails == null ) || ( LeftInputDetails.GetCardTypeId() == 0 ) || !LeftInputDetails.HasNetObjects() )
    {
      // Creating acts only when the left source comes from expander local inputs. Removing acts
      // only when a path was saved by an earlier creation, whatever the current source is.
      if ( ( RemoveLinks == 0 && ciLiveUtilityMethods.FromExpanderLocalInputs( mLiveManager, mCurrentAudioSourceLeft ) )
	   || ( RemoveLinks == 255 && mCurrentExpanderPath != null ) )
      {
	if ( RemoveLinks == 0 )
	{
	  String NetObjectName;
	  int ChannelNumber;
	  // Source numbers 0 to 31 map to the first expander and 32 upwards to the second, numbered
	  // from 1. For example, mNumber 5 gives "Expander 1 Audio Input 06" and mNumber 37 gives
	  // "Expander 2 Audio Input 06", each prefixed with the host name.
	  if ( mCurrentAudioSourceLeft.mNumber <= 31 )
	  {
	    NetObjectName = "Expander 1 Audio Input %02d";  		// 32 sources from Expander 1
	    ChannelNumber = mCurrentAudioSourceLeft.mNumber + 1;
	  }
	  else
	  {
	    NetObjectName = "Expander 2 Audio Input %02d";  		// 32 sources from Expander 2
	    ChannelNumber = mCurrentAudioSourceLeft.mNumber - 31;
	  }
	  mCurrentExpanderPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( NetObjectName, ChannelNumber );

	}
	// When removing, this is the path saved at creation, so the same links are undone.
	ParameterLinkingCommand.mSourcePath = mCurrentExpanderPath;
	ParameterLinkingCommand.mSourceParameter = 0x00008001;
	ParameterLinkingCommand.mDestinationPath =
	  mGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
	ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	ParameterLinkingCommand.mSyncToSource = 0xFF;
	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

	// Hook-up Gain rotary.
	ParameterLinkingCommand.mSourceParameter = 0x00008001;
	ParameterLinkingCommand.mDestinationPath =
	  mGainRotary.getModel().GetAudioObject().GetObjectName();
	ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	ParameterLinkingCommand.mSyncToSource = 0xFF;
	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

      
	    // Hook-up Phantom.
	    ParameterLinkingCommand.mSourceParameter = 0x00008002;
	    ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLatchingSwitch.GetObjectName();
	    ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	     
	    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    ParameterLinkingCommand.mSyncToSource = 0xFF;
	    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

	    // Hook-up PAD.
	    ParameterLinkingCommand.mSourceParameter = 0x00008003;
	    ParameterLinkingCommand.mDestinationPath = mPADLatchingSwitch.GetObjectName();
	    ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    ParameterLinkingCommand.mSyncToSource = 0xFF;
	    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

	    // Hook-up PAD to "L".
	    ParameterLinkingCommand.mSourceParameter = 0x00008003;
	    ParameterLinkingCommand.mDestinationPath = mGainTextField.GetPADSwitchName();
	    ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	    ParameterLinkingCommand.mSyncToSource = 0xFF;
	    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
	   
	  }
    }
    else
    {
      // Digital inputs link the digital source combo and the SRC bypass switch to the card's audio
      // object.
      if ( !LeftInputDetails.GetIsAnalogue() )
      {
	ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
	ParameterLinkingCommand.mSourceParameter = 0x00008001;
	ParameterLinkingCommand.mDestinationPath = mDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName();
	ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	ParameterLinkingCommand.mSyncToSource = 0xFF;
	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

	ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
	ParameterLinkingCommand.mSourceParameter = 0x00008002;
	ParameterLinkingCommand.mDestinationPath = mSRCBypassLatchingSwitch.GetObjectName();
	ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	ParameterLinkingCommand.mSyncToSource = 0xFF;
	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
      }

      // Applies to analogue and digital cards alike: card type id 38 adds the A/B switch link.
      if ( LeftInputDetails.GetCardTypeId() == 38 )
      {
	// Hook-up A/B.
	ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
	ParameterLinkingCommand.mSourceParameter = 0x00008004;
	ParameterLinkingCommand.mDestinationPath = mDualMicABSwitch.GetObjectName();
	ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	ParameterLinkingCommand.mSyncToSource = 0xFF;
	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
      }

      // Analogue inputs link gain, PAD, phantom and the gain text field's PAD state to the same
      // parameters as in the expander branch, but from the card's audio object path.
      if ( LeftInputDetails.GetIsAnalogue() )
      {
	// Hook-up Gain.
	ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
	ParameterLinkingCommand.mSourceParameter = 0x00008001;
	ParameterLinkingCommand.mDestinationPath =
	  mGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
	ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	ParameterLinkingCommand.mSyncToSource = 0xFF;
	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

	// Hook-up PAD to "L".
	ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
	ParameterLinkingCommand.mSourceParameter = 0x00008003;
	ParameterLinkingCommand.mDestinationPath = mGainTextField.GetPADSwitchName();
	ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	ParameterLinkingCommand.mSyncToSource = 0xFF;
	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

	// Hook-up Gain rotary.
	ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
	ParameterLinkingCommand.mSourceParameter = 0x00008001;
	ParameterLinkingCommand.mDestinationPath =
	  mGainRotary.getModel().GetAudioObject().GetObjectName();
	ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	ParameterLinkingCommand.mSyncToSource = 0xFF;
	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

      
	    // Hook-up Phantom.
	    ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
	    ParameterLinkingCommand.mSourceParameter = 0x00008002;
	    ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLatchingSwitch.GetObjectName();
	    ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	    
	    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    ParameterLinkingCommand.mSyncToSource = 0xFF;
	    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

	    // Hook-up PAD.
	    ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
	    ParameterLinkingCommand.mSourceParameter = 0x00008003;
	    ParameterLinkingCommand.mDestinationPath = mPADLatchingSwitch.GetObjectName();
	    ParameterLinkingCommand.mDestinationParameter = 0x00008000;
	    
	    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    ParameterLinkingCommand.mSyncToSource = 0xFF;
	    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
	   
	  }
    }

    // After a removal no path is kept, so a second removal without a creation in between does
    // nothing in the expander branch.
    if ( RemoveLinks == 255 )
    {
      mCurrentExpanderPath = null;
    }

  }


  //---------------------------------------------------------------------------
    private void CreateSubComponents()
    {
      CreateTabbedPanePanelComponents();
      CreateBackgroundImagePanelLayer();
      CreatePAFLSettingsBackgroundImagePanelLayer();
      CreatePALFDelayBackgroundImagePanelLayer();
      CreateExtInTalkBackGroundImagePanelLayer();
      CreateTabbedPaneComponents();
      CreateMenus();
    }


  //---------------------------------------------------------------------------
  private void CreateMenus()
  {
    

	    mPopupMenuFactory = new cPAFLPopupMenuFactory();
	    mSpawnSocketPopupMenuListener = new cSpawnPopupMenuMouseListener( mPopupMenuFactory );
	
  }


  //---------------------------------------------------------------------------   
  private void UpdateCopyPasteMenuEnables()
  {
    // Disable right click pop-up paste menu.
    mPreAmpPanel.removeMouseListener( mSpawnSocketPopupMenuListener );
    // The listener is removed first so repeated calls never attach it twice. It is added back only
    // for an analogue IO card input with network objects or for a source from a connected
    // expander, the two cases cPAFLPopupMenuFactory builds scene-safe items for.
    if ( IsActivePhysicalInputWithNetObjects( mCurrentAudioSourceDetailsLeft, true )
	 || ciLiveUtilityMethods.FromConnectedExpander( mLiveManager, mCurrentAudioSourceLeft ) )
      mPreAmpPanel.addMouseListener( mSpawnSocketPopupMenuListener );
  }


  //---------------------------------------------------------------------------    
  private static boolean IsActivePhysicalInputWithNetObjects( cAudioSourceDetails AudioSourceDetails, boolean IsAnalogue )
  {
    if ( AudioSourceDetails instanceof cInputAudioSourceIOCardDetails )
    {
      cInputAudioSourceIOCardDetails InputAudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) AudioSourceDetails;
      if ( ( InputAudioSourceIOCardDetails.GetCardTypeId() != 0 )
	   && InputAudioSourceIOCardDetails.HasNetObjects() )
	return IsAnalogue == InputAudioSourceIOCardDetails.GetIsAnalogue();
    }
    return false;
  }

  /**
   * A 440 by 420 bordered panel is the window's only child, in cell 0,0; the tabbed pane is added
   * into it later.
   */
  private void CreateBackgroundImagePanelLayer()
  {

    Dimension TabbedPanePanelDimension = new Dimension( 440,420);

    mTabbedPanePanel =   new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
			       null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, TabbedPanePanelDimension );

    GridBagConstraints GBConst = new GridBagConstraints();
    GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = java.awt.GridBagConstraints.NONE;
    GBConst.anchor = java.awt.GridBagConstraints.CENTER;
    GBConst.insets = new Insets( 3, 3, 3, 3 );
    GBConst.weightx = 0;
    GBConst.weighty = 0;
    add( mTabbedPanePanel, GBConst );

  }


  //---------------------------------------------------------------------------
  private void CreatePAFLSettingsBackgroundImagePanelLayer()
  {
    mPAFLSettingsPanel = new JPanel( ( new java.awt.GridBagLayout() ) );
    mPAFLSettingsPanel.setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );

    Dimension PreferencesPanelDimension = new Dimension( 258, 100 );
    Dimension AFLPFLPanelDimension = new Dimension( 258, 80 );
    Dimension ControlPanelDimension = new Dimension( 150, 185 );
    // The levels box spans both columns, so its width is 258 + 150 + 5 = 413.
    Dimension MainToPAFLLevelsPanelDimension = new Dimension( PreferencesPanelDimension.width + ControlPanelDimension.width + 5, 185 );



    mPAFLSettingsPreferencesInnerPanel =  new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
								  null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PreferencesPanelDimension );

    mPAFLSettingsMainToPAFLLevelsInnerPanel = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
								      null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, MainToPAFLLevelsPanelDimension );


    mPAFLControlInnerPanel =   new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
						       null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ControlPanelDimension );

    
      mAFLPFLSettingsPanel =  new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
						      null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, AFLPFLPanelDimension );
    


    // Starts hidden; the LIBRARY box shows it and any tab change hides it again.
    mPAFLSettingsLibraryPanel = new cLibraryPanel( this, "PAFL", new Dimension( 170, 100 ), (ciLiveSystemManager) mLiveManager );

    mPAFLSettingsLibraryPanel.setVisible( false );		// ensures that the library panel is not visible


    java.awt.GridBagConstraints GBConst = new java.awt.GridBagConstraints();

    // Preferences
    GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = java.awt.GridBagConstraints.NONE;
    GBConst.anchor = java.awt.GridBagConstraints.CENTER;
    GBConst.insets = new java.awt.Insets( 3, 3, 5, 5 );
    GBConst.weightx = 0.0;
    GBConst.weighty = 0.0;
    mPAFLSettingsPanel.add( mPAFLSettingsPreferencesInnerPanel, GBConst );

      // AFL/PFL settings
      GBConst.gridx = 0;
      GBConst.gridy = 1;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = java.awt.GridBagConstraints.NONE;
      GBConst.anchor = java.awt.GridBagConstraints.CENTER;
      GBConst.insets = new java.awt.Insets( 0, 3, 5, 5 );
      GBConst.weightx = 0.0;
      GBConst.weighty = 0.0;
      mPAFLSettingsPanel.add( mAFLPFLSettingsPanel, GBConst );
    
    // PAFL controls
    GBConst.gridx = 1;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 2;
    GBConst.fill = java.awt.GridBagConstraints.NONE;
    GBConst.anchor = java.awt.GridBagConstraints.CENTER;
    GBConst.insets = new java.awt.Insets( 3, 0, 5, 3 );
    GBConst.weightx = 0.0;
    GBConst.weighty = 0.0;
    mPAFLSettingsPanel.add( mPAFLControlInnerPanel, GBConst );

  

    // Main to PAFL Levels
    GBConst.gridx = 0;
    GBConst.gridy = 2;
    GBConst.gridwidth = 2;
    GBConst.gridheight = 1;
    GBConst.fill = java.awt.GridBagConstraints.NONE;
    GBConst.anchor = java.awt.GridBagConstraints.CENTER;
    GBConst.insets = new java.awt.Insets( 0, 3, 3, 3 );
    GBConst.weightx = 0.0;
    GBConst.weighty = 0.0;
    mPAFLSettingsPanel.add( mPAFLSettingsMainToPAFLLevelsInnerPanel, GBConst );

    // library panel sits on the glass pane
    GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;

    // With weights of 1 the single cell fills the glass pane, and the anchor with these insets
    // keeps the library panel near its lower-left corner, above the tab contents.
    GBConst.anchor = java.awt.GridBagConstraints.LAST_LINE_START;
    GBConst.fill = java.awt.GridBagConstraints.NONE;
    GBConst.insets = new java.awt.Insets( 0, 19, 16, 0 );
    GBConst.weightx = 1;
    GBConst.weighty = 1;
    mInternalFrame.GetGlassPane().add( mPAFLSettingsLibraryPanel, GBConst );
  }
	

	/**
	 * Builds the delay tab: a 108 by 375 bordered box for the delay control on the left and the
	 * delay setup window, fixed at 300 by 375, on the right.
	 */
	private void CreatePALFDelayBackgroundImagePanelLayer() 
	{
		mPAFLDelayPanel = new JPanel(new GridBagLayout());
		
		mPAFLDelayPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		mDelaySetupPanel = new cDelaySetupWin(
				mInternalFrame,
				miLiveSystemManager,
				cDelaySetupWin.eDelaySetupWinType.PAFL,
				"PAFL delay setup win"
		);
		
		Dimension ControlDim = new Dimension(108, 375);
		mDelayControlPanel  = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				ControlDim
		);
		
		Dimension SetupDim = new Dimension(300, 375);
		mDelaySetupPanel.setPreferredSize(SetupDim);
		mDelaySetupPanel.setMinimumSize(SetupDim);
		mDelaySetupPanel.setMaximumSize(SetupDim);
		// Registration makes Destruct tear the setup window down through the child window loop.
		AddChildcWindowBase(mDelaySetupPanel);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3,3,3,5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mPAFLDelayPanel.add(mDelayControlPanel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 0, 3, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mPAFLDelayPanel.add(mDelaySetupPanel, GBConst);
		

	}
	
	
	/**
	 * Creates only the empty containers for the external talk tab; LayoutSourceTab and
	 * LayoutFullScreenMainPanel fill them.
	 */
	private void CreateExtInTalkBackGroundImagePanelLayer() 
	{
		Dimension SourceSelectSize = new Dimension(413, 145);
		Dimension PASize = new Dimension(413,225);
		
		mExternalTalkToPAFLPanel = new JPanel(new GridBagLayout()); 
 
		
		mSourceSelectPanel = new cJPanelImageBorder(
				new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				SourceSelectSize
		);
		
		mPreAmpPanel = new cJPanelImageBorder(
				new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				PASize
		);
		mPreAmpComponentsPanel = new JPanel(new GridBagLayout()); 
	
		// Transparent so the bordered preamp panel's inner colour shows through the controls area.
		cUtilityMethods.MakeTransparent(mPreAmpComponentsPanel);


	}
	
	
	private void CreateTabbedPanePanelComponents()
	{
		// Creates controls only; they are placed in panels by the Layout methods called from the
		// constructor.
		CreatePAFLSettingsPanelComponents();
		CreatePAFLDelayPanelComponents();
		CreateExtTalkToPAFLPanelComponents();
		
		
	}
	

	private void CreateTabbedPaneComponents()
	{
		// Tab order is settings, delay, then external talk.
		mTabbedPane  =new JTabbedPane();		
		mTabbedPane.addTab("PAFL Settings", mPAFLSettingsPanel);
		mTabbedPane.addTab("PAFL Delay", mPAFLDelayPanel);
		mTabbedPane.addTab("Ext Talk to PAFL", mExternalTalkToPAFLPanel);
		// Switching tabs closes the library
		mTabbedPane.addChangeListener(new ChangeListener() 
			{
				@Override
				public void stateChanged(ChangeEvent e)
				{
					CloseLibrary();
				}
			}

		);
		
		// Added without constraints, so the GridBagLayout of the tab panel centres it with default
		// settings.
		mTabbedPanePanel.add(mTabbedPane);
		

	}
	
	
	private void CreatePAFLSettingsPanelComponents()
	{
	 

		CreatePAFLSettingsPreferencesPanelComponents();
		CreateAFLPFLSettingsPanelComponents();
		CreatePAFLSettingsMainToPAFLPanelComponents();
		
	}
	
	
	private void CreatePAFLDelayPanelComponents()
	{
		// The delay channel creates its own model, controls and links in its constructor.
		mPAFLDelayControl = new cPAFLDelayChannel(mFontManager);
	

	}
	
	
	private void CreateExtTalkToPAFLPanelComponents()
	{
		// The source selector is created before the preamp controls.
		CreateSourceSelectPanelComponents();
		CreateSourceControlComponents();
		
	}
	
	private void AssembleHorizontalTitledPanel(
			JPanel TargetPanel,
			JLabel TargetLabel,
			JComponent TargetComponent
	)
	{
		// The panel is emptied first, so assembling it again does not add a second label and
		// component.
		TargetPanel.removeAll();
		
		TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.X_AXIS));
		
		TargetLabel.setAlignmentX(0.5f);
		TargetComponent.setAlignmentX(0.5f);
		
		
		
		// Struts of 3 at both ends with glue in the middle keep the label at the left and push the
		// component to the right edge.
		TargetPanel.add(Box.createHorizontalStrut(3));
		TargetPanel.add(TargetLabel);
		TargetPanel.add(Box.createHorizontalGlue());
		TargetPanel.add(TargetComponent);
		TargetPanel.add(Box.createHorizontalStrut(3));
		TargetPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
	}

	
	
	/**
	 * Input and output AFL rows each pair a label with an "AFL" switch; CreateAssignments links
	 * both switches to the DCA levels object.
	 */
	private void CreateAFLPFLSettingsPanelComponents()
	{
		mInputAFLPanel = new cJColouredPanel();
		mInputAFLLabel = new cJLabel("Input AFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mInputAFLSwitch = new cJSwingLatchingSwitch(
				mAHNet,
				"PAFL Win Input AFL Switch",
				"AFL",
				false,
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT,
				mTraceManager
		);
	
		AssembleHorizontalTitledPanel(mInputAFLPanel,
				mInputAFLLabel,
				mInputAFLSwitch
		);
		
		mOutputAFLPanel = new cJColouredPanel();
		mOutputAFLLabel = new cJLabel("Output AFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mOutputAFLSwitch = new cJSwingLatchingSwitch(
				mAHNet,
				"PAFL Win Ouput AFL Switch",
				"AFL",
				false,
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT,
				mTraceManager
		);
	
		AssembleHorizontalTitledPanel(mOutputAFLPanel,
				mOutputAFLLabel,
				mOutputAFLSwitch
		);
	}
	
	
	
	
	/**
	 * Each preference pairs a label with a latching switch whose off text is "Off"; every switch
	 * is linked to its remote parameter later, in CreateAssignments.
	 */
	private void CreatePAFLSettingsPreferencesPanelComponents()
	{
		mPAFLSettingsMainPanelTitle = new cJLabel("PAFL Settings", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		mPAFLSettingsAdditivePanel = new cJColouredPanel();
		mPAFLSettingsAdditiveModeLabel = new cJLabel("Additive Mode", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPAFLSettingsAdditiveModeSwitch = new  cJSwingLatchingSwitch(
				mAHNet,
				"PAFL Additive Mode Switch",
				"On",
				false,
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT,
				mTraceManager
				
		);
		mPAFLSettingsAdditiveModeSwitch.SetOffText("Off");
		AssembleHorizontalTitledPanel(mPAFLSettingsAdditivePanel,
				mPAFLSettingsAdditiveModeLabel,
				mPAFLSettingsAdditiveModeSwitch
		);
		
		mPAFLSettingsExtInTalkToPAFLPanel = new cJColouredPanel();
		mPAFLSettingsExtInTalkToPAFLLabel = new cJLabel("Ext.IP Talk To PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPAFLSettingsExtInTalkToPAFLSwitch = new cJSwingLatchingSwitch(
				mAHNet,
				"PAFL Ext In Talk Switch",
				"On",
				true,
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT,
				mTraceManager		
		);
		mPAFLSettingsExtInTalkToPAFLSwitch.SetOffText("Off");
		AssembleHorizontalTitledPanel(mPAFLSettingsExtInTalkToPAFLPanel,
				mPAFLSettingsExtInTalkToPAFLLabel,
				mPAFLSettingsExtInTalkToPAFLSwitch
		);
	
		mPAFLSettingsIEMToHeadPanel = new cJColouredPanel();
		mPAFLSettingsIEMToHeadLabel = new cJLabel("IEM Mix To Headphones", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPAFLSettingsIEMToHeadSwitch = new cJSwingLatchingSwitch(
				mAHNet,
				"PAFL IEM To Head Switch",
				"On",
				false,
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT,
				mTraceManager		
		);
		mPAFLSettingsIEMToHeadSwitch.SetOffText("Off");
		AssembleHorizontalTitledPanel(mPAFLSettingsIEMToHeadPanel,
				mPAFLSettingsIEMToHeadLabel,
				mPAFLSettingsIEMToHeadSwitch
		);
		
		
		mPAFLSettingsTrimPanel = new JPanel();
		mPAFLSettingsTrimLabel = new cJLabel("PFL Trim", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The text field and rotary share the range 26624 to 32768, and CreateAssignments links
		// both to the same Monitor Mixer parameter, so they track each other.
		mPAFLSettingsTrimTextField = new cJGainTextField(
				mAHNet,
				"AFL Trim",
				26624,
				32768,
				mFontManager,
				cIdentity.DEFAULT_TEXT_FIELD_STYLE,
				mTraceManager
		);
		
		mPAFLSettingsTrimTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		
		mPAFLSettingsTrimTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		
		mPAFLSettingsTrimRotary = new cJAffineRotary(
				mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				26624,
				mAHNet,
				"AFL Trim Rotary",
				26624,
				32768,
				false,
				mTraceManager,
				270,
				225,
				2
				
				
		);		
		AssembleLabeledRotaryComponentPanel(
				mPAFLSettingsTrimPanel,
				mPAFLSettingsTrimLabel,
				mPAFLSettingsTrimTextField,
				mPAFLSettingsTrimRotary,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR	
		);
		
		
		mPAFLSettingsMixFollowsInputPAFLPanel = new cJColouredPanel();
		mPAFLSettingsMixFollowsInputPAFLLabel = new cJLabel("MIX Switch Follows Input PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPAFLSettingsMixFollowsInputPAFLSwitch = new  cJSwingLatchingSwitch(
				mAHNet,
				"PAFL Mix Follows PAFL Switch",
				"On",
				false,
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT,
				mTraceManager
				
		);
		mPAFLSettingsMixFollowsInputPAFLSwitch.SetOffText("Off");
		AssembleHorizontalTitledPanel(mPAFLSettingsMixFollowsInputPAFLPanel,
				mPAFLSettingsMixFollowsInputPAFLLabel,
				mPAFLSettingsMixFollowsInputPAFLSwitch
		);
		
		mPAFLSettingsInputSelectFollowsPAFLPanel = new cJColouredPanel();
		mPAFLSettingsInputSelectFollowsPAFLLabel = new cJLabel("SEL Follows PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPAFLSettingsInputSelectFollowsPAFLSwitch = new  cJSwingLatchingSwitch(
				mAHNet,
				"PAFL Input Select Follows PAFL Switch", 
				"On",    // Off text will be set later
				false,
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT,
				mTraceManager
				
		);
		mPAFLSettingsInputSelectFollowsPAFLSwitch.SetOffText("Off");
		
		AssembleHorizontalTitledPanel(mPAFLSettingsInputSelectFollowsPAFLPanel,
				mPAFLSettingsInputSelectFollowsPAFLLabel,
				mPAFLSettingsInputSelectFollowsPAFLSwitch
		);
		
		mPAFLSettingsMixFollowsMixPAFLPanel = new cJColouredPanel();
		mPAFLSettingsMixFollowsMixPAFLLabel = new cJLabel("MIX Switch Follows Mix PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPAFLSettingsMixFollowsMixPAFLSwitch = new  cJSwingLatchingSwitch(
				mAHNet,
				"PAFL Mix Select Follows PAFL Switch",
				"On",    // Off text will be set later
				false,
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT,
				mTraceManager
				
		);
		mPAFLSettingsMixFollowsMixPAFLSwitch.SetOffText("Off");
		AssembleHorizontalTitledPanel(mPAFLSettingsMixFollowsMixPAFLPanel,
				mPAFLSettingsMixFollowsMixPAFLLabel,
				mPAFLSettingsMixFollowsMixPAFLSwitch
		);
		
		// Both meters use the same scale arguments as the preamp meters, but take parameter 0
		// here; the repeater parameter is set later in CreateAssignments.
		mPAFLLeftMeter = new cJTickedBarMeter(
				mInternalFrame,
				0,
				mLiveManager.GetMeterRepeater(),  
				mMeterImages.mStereoLeftMeter129Off,
				mMeterImages.mStereoLeftMeter129On,
				1, 
				1, 
				-7680,
				4608,
				32767,
				-768,
				4608,
				mAHNet,
				"PAFL Settings Left Meter",
				mTraceManager
		);
		
		mPAFLRightMeter = new cJTickedBarMeter(
				mInternalFrame,
				0,
				mLiveManager.GetMeterRepeater(),  
				mMeterImages.mStereoRightMeter129Off,
				mMeterImages.mStereoRightMeter129On,
				1, 
				1, 
				-7680,
				4608,
				32767,
				-768,
				4608,
				mAHNet,
				"PAFL Settings Right Meter",
				mTraceManager
		);
	
		
		mPAFLMeterLabel = new cJLabel("PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPAFLMeterPreTrimLabel = new cJLabel("(Pre Trim)", cJLabel.eLabelStyle.SWISSC_PLAIN_9_C_230_230_230, mFontManager);
	
		
		// Fixed at its preferred size once both meters are in it, so the surrounding grid neither
		// stretches nor squeezes the pair.
		mSettingsMeterPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mSettingsMeterPanel.setLayout(new BoxLayout(mSettingsMeterPanel, BoxLayout.X_AXIS));

		mSettingsMeterPanel.add(mPAFLLeftMeter);
		mSettingsMeterPanel.add(mPAFLRightMeter);
		
		Dimension Size = mSettingsMeterPanel.getPreferredSize();
		mSettingsMeterPanel.setMinimumSize(Size);
		mSettingsMeterPanel.setMaximumSize(Size);
		mSettingsMeterPanel.setPreferredSize(Size);
		
		
		
	}
	
	/**
	 * Creates the static title and side labels and the LIBRARY box, then the per-main controls
	 * sized by the current mix configuration.
	 */
	private void CreatePAFLSettingsMainToPAFLPanelComponents()
	{
		mPAFLSettingsMainToPAFLLabel = new cJLabel("Main To PAFL Levels", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mPAFLSettingsMainToPAFLLeftLabel = new cJLabel("PAFL Left", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		mPAFLSettingsMainToPAFLRightLabel = new cJLabel("PAFL Right", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPAFLSettingsMainToPAFLDynamicInnerPanel = new JPanel();
		
		mLibraryPopupPanel = new cJPanelImageBorder(
				new GridBagLayout(),
				mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
				cIdentity.POPUP_LIBRARY_PANEL_SIZE
				
		);
		
		mLibraryPopupPanel.add(new cJLabel("LIBRARY", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager));
		
		// The library panel is read when the mouse is released, so it need not exist yet when this
		// listener is attached.
		mLibraryPopupPanel.addMouseListener(
					new MouseAdapter()
					{
						@Override
						public void  mouseReleased(MouseEvent e)
						{
							mPAFLSettingsLibraryPanel.setVisible(true);
						}
					}
		);
		
		// First build of the per-main controls; cPAFLChangeListener repeats it whenever the mix
		// configuration changes.
		CreateMixConfigurationDependantPAFLSettingsMainToPAFLComponents();

		
	}
	
	// Updates the port textfield when the slot changes.
	private class cSourceSelectSlotCharacterListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent event)
		{
			// Rebuilds the socket list from the newly chosen card and re-tests the dirty state.
			UpdatePortTextfield();
		}
	}
	// Re-tests the dirty state when a source select value changes.
	private class cSourceSelectChannelChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent event)
		{
			TestForDirtyStatus();
		}
	}
	
	/**
	 * Disables both buttons before the source is sent; only TestForDirtyStatus turns them on
	 * again.
	 */
	private class cApplyButtonPressedActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			mSourceSelectApplyButton.setEnabled(false);
			mSourceSelectCancelButton.setEnabled(false);
			
			SourceSelectApplyButtonPressed();
		}
	}
	
	/**
	 * Reloads the fields from the current source; the dirty test SetSource queues then disables
	 * both buttons when nothing differs.
	 */
	private class cCancelButtonPressedActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			SetSource();
		}
	}
	
	/**
	 * Destructs the old text fields and rotaries, then allocates fresh arrays sized to the visible
	 * main count. Controls are named from 1, so index 0 becomes "Main 1", and each takes the range
	 * 22528 to 32768 and the current main channel name for its label.
	 */
	private void CreateMixConfigurationDependantPAFLSettingsMainToPAFLComponents()
	{
		// Dispose of anything present.
		if(mPAFLSettingsMainToPAFLLeftLevelTextFields != null)
			for(int Loop = 0; Loop < mPAFLSettingsMainToPAFLLeftLevelTextFields.length; Loop++)
				if(mPAFLSettingsMainToPAFLLeftLevelTextFields[Loop] != null)
				{
					mPAFLSettingsMainToPAFLLeftLevelTextFields[Loop].Destruct();
					mPAFLSettingsMainToPAFLLeftLevelTextFields[Loop] = null;
				}
		if(mPAFLSettingsMainToPAFLRightLevelTextFields != null)
			for(int Loop = 0; Loop < mPAFLSettingsMainToPAFLRightLevelTextFields.length; Loop++)
				if(mPAFLSettingsMainToPAFLRightLevelTextFields[Loop] != null)
				{
					mPAFLSettingsMainToPAFLRightLevelTextFields[Loop].Destruct();
					mPAFLSettingsMainToPAFLRightLevelTextFields[Loop] = null;
				}
		if(mPAFLSettingsMainToPAFLLeftRotaries != null)
			for(int Loop = 0; Loop < mPAFLSettingsMainToPAFLLeftRotaries.length; Loop++)
				if(mPAFLSettingsMainToPAFLLeftRotaries[Loop] != null)
				{
					mPAFLSettingsMainToPAFLLeftRotaries[Loop].Destruct();
					mPAFLSettingsMainToPAFLLeftRotaries[Loop] = null;
				}
		if(mPAFLSettingsMainToPAFLRightRotaries != null)
			for(int Loop = 0; Loop < mPAFLSettingsMainToPAFLRightRotaries.length; Loop++)
				if(mPAFLSettingsMainToPAFLRightRotaries[Loop] != null)
				{
					mPAFLSettingsMainToPAFLRightRotaries[Loop].Destruct();
					mPAFLSettingsMainToPAFLRightRotaries[Loop] = null;
				}
		
		// The count is read from the stage box's mix configuration; the layout and linking loops
		// rely on their arrays having this same length.
		cMixConfigurationSettings MixConfigurationSettings = mStageBoxDiscoveryObject.GetMixConfiguration();
		int NumberOfMainMixesChannels = MixConfigurationSettings.GetNumberOfVisibleMainChannels();
		
		mPAFLSettingsMainToPAFLMainMixNameLabels = new cJLabel[NumberOfMainMixesChannels];
		mPAFLSettingsMainToPAFLLeftLevelTextFields = new cJGainTextField[NumberOfMainMixesChannels];
		mPAFLSettingsMainToPAFLRightLevelTextFields = new cJGainTextField[NumberOfMainMixesChannels];
		mPAFLSettingsMainToPAFLLeftRotaries = new cJAffineRotary[NumberOfMainMixesChannels];
		mPAFLSettingsMainToPAFLRightRotaries = new cJAffineRotary[NumberOfMainMixesChannels];
		
		for(int Loop = 0; Loop < NumberOfMainMixesChannels; Loop++)
		{
			// The labels with the names in them...
			mPAFLSettingsMainToPAFLMainMixNameLabels[Loop] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, Loop)
											, 	cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE
											, 	mFontManager);
			mPAFLSettingsMainToPAFLLeftLevelTextFields[Loop] = new cJGainTextField(	mAHNet
																			, 	String.format("Main to PAFL Left - Main %d Edit Box", Loop + 1)
																			, 	22528
																			, 	32768
																			,	true
																			,	null
																			,	mFontManager
																			,	cIdentity.DEFAULT_TEXT_FIELD_STYLE
																			,	mTraceManager);
			mPAFLSettingsMainToPAFLLeftRotaries[Loop] = new cJAffineRotary(	mImageManager.mAffineRotaryImages.mAffineRotaryImage
																	, 	22528
																	, 	mAHNet
																	, 	String.format("Main to PAFL Left - Main %d Rotary", Loop + 1)
																	, 	22528
																	, 	32768
																	,	true
																	,	mTraceManager
																	,	270
																	,	225
																	,	2);
			mPAFLSettingsMainToPAFLRightLevelTextFields[Loop] = new cJGainTextField(	mAHNet
																				, 	String.format("Main to PAFL Right - Main %d Edit Box", Loop + 1)
																				, 	22528
																				, 	32768
																				,	true
																				,	null
																				,	mFontManager
																				,	cIdentity.DEFAULT_TEXT_FIELD_STYLE
																				,	mTraceManager);
			mPAFLSettingsMainToPAFLRightRotaries[Loop] = new cJAffineRotary(	mImageManager.mAffineRotaryImages.mAffineRotaryImage
																		, 	22528
																		, 	mAHNet
																		, 	String.format("Main to PAFL Right - Main %d Rotary", Loop + 1)
																		, 	22528
																		, 	32768
																		,	true
																		,	mTraceManager
																		,	270
																		, 	225
																		,	2);
		}
	}
	
	/**
	 * Creates the source select title, clash label, warning panel, device combo, slot, socket and
	 * channel fields and the Apply/Cancel buttons, wires their listeners, then lays out the
	 * Apply/Cancel panel.
	 */
	private void CreateSourceSelectPanelComponents()
	{
		GridBagConstraints GBConst;
		// Make the inner panel, and fix it to the desired size and alignment.
		mSourceSelectInnerPanel = new JPanel();
		mSourceSelectInnerPanel.setLayout(new GridBagLayout());
		cUtilityMethods.SetRigidSize(mSourceSelectInnerPanel, SOURCE_INNER_PANEL_SIZE);
		mSourceSelectInnerPanel.setOpaque(false);
		// Make the return found message label.
		mReturnFoundLabel = new cJLabel(
								" "
							, 	cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE
							, 	mFontManager);
		mReturnFoundLabel.setAlignmentY(0.0f);
		// Make the apply and cancel panel
		mApplyCancelPanel = new JPanel();
		mApplyCancelPanel.setLayout(new GridBagLayout());
		mApplyCancelPanel.setOpaque(false);
		// Make the source select title.
		mSourceSelectTiteLabel = new cJLabel(
						  "Source Select"
						, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE
						, mFontManager);
		mSourceSelectTiteLabel.setAlignmentY(0.0f);
		
		// Make the option not fitted label.
		mOptionNotFittedLabel = new cJLabel(
				""
			, 	cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE
			, 	mFontManager);
		
		mOptionNotFittedPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.SetRigidSize(mOptionNotFittedPanel, SOURCE_INNER_PANEL_SIZE);
		mOptionNotFittedPanel.setOpaque(false);
		
		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mOptionNotFittedPanel.add(mOptionNotFittedLabel,GBConst);
		
		// Make the components for the source select section.
		mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetExternalTalkToPAFLSourceTypes();
		mSourceSelectComboPanel = new JPanel();
		mSourceSelectComboLabel = new cJLabel(
                  "Device"
                , cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE
                , mFontManager);
		mSourceSelectCombo = new cJComboBox(
				null
			,	mSourceSelectSources
			,	cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80
			,	mAHNet
			,	"PAFL Source Select Combo Box"
			,	mFontManager
			,	mTraceManager);
		AssembleLabeledComponentPanel(
				mSourceSelectComboPanel
			,	mSourceSelectComboLabel
			,	mSourceSelectCombo);
		mSourceSelectPortNumberPanel = new JPanel();
		mSourceSelectPortNumberLabel = new cJLabel(
				  "Socket"
			, 	0
            , 	cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE
            , 	mFontManager
			);
		// Starts with an empty socket list; SetModel fills it from the chosen card's sockets.
		mSourceSelectPortNumberTextField = new cJGenericTextField<cSocket>(
									new ArrayList<cSocket>()
								,	mAHNet
								,	"PAFL Source Port Textfield"
								,	mFontManager
								,	mTraceManager
								,   this
								);
		
		mSourceSelectPortNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel(
				mSourceSelectPortNumberPanel
			,	mSourceSelectPortNumberLabel
			,	mSourceSelectPortNumberTextField);
		cUtilityMethods.SetRigidSize(mSourceSelectPortNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
		cUtilityMethods.SetRigidSize(mSourceSelectPortNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE);
		
		mSourceSelectSlotCharacterPanel = new JPanel();
		mSourceSelectSlotCharacterLabel = new cJLabel(
				  "Slot"
			, 	0
            , 	cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE
            , 	mFontManager
			);
		// Paired with the socket field; its change listener rebuilds that field's sockets from the
		// chosen card.
		mSourceSelectSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard>(
									mSourceSelectPortNumberTextField
								,	new ArrayList<cVirtualCard>()
								,	mAHNet
								,	"PAFL Source Slot Textfield"
								,	mFontManager
								,	mTraceManager
								,   this
								);
		mSourceSelectSlotCharacterTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel(
				mSourceSelectSlotCharacterPanel
			,	mSourceSelectSlotCharacterLabel
			,	mSourceSelectSlotCharacterTextField);
		cUtilityMethods.SetRigidSize(mSourceSelectSlotCharacterPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
		cUtilityMethods.SetRigidSize(mSourceSelectSlotCharacterLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

		
		mSourceSelectESChannelNumberPanel = new JPanel();
		mSourceSelectESChannelNumberLabel = new cJLabel(
                "Channel"
			, 	0
            , 	cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE
            , 	mFontManager
			);
		// Starts at "1" with a range of 1 to 64; SetRemoteTextfieldRanges narrows the range for
		// the chosen source.
		mSourceSelectESChannelNumberTextField = new cJGeneralNumberTextField(
									"1"
								,	mAHNet
								,	"PAFL Source Remote Textfield"
								,	1
								,	64
								,	mFontManager
								,	mTraceManager
								);
		mSourceSelectESChannelNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel(
				mSourceSelectESChannelNumberPanel
			,	mSourceSelectESChannelNumberLabel
			,	mSourceSelectESChannelNumberTextField);
		cUtilityMethods.SetRigidSize(mSourceSelectESChannelNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
		cUtilityMethods.SetRigidSize(mSourceSelectESChannelNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE);
		
		// Make the apply/cancel buttons.
		mSourceSelectApplyButton = new cEditorJButton("Apply");
		mSourceSelectCancelButton = new cEditorJButton("Cancel");
		
		AddUserControlListener(mSourceSelectSlotCharacterTextField);
		AddUserControlListener(mSourceSelectPortNumberTextField);
		AddUserControlListener(mSourceSelectESChannelNumberTextField);
		
		// Add listeners to the source select components.
		mSourceSelectCombo.addItemListener(new cSourceSelectComboItemListener());
		mSourceSelectApplyButton.addActionListener(new cApplyButtonPressedActionListener());
		mSourceSelectCancelButton.addActionListener(new cCancelButtonPressedActionListener());
		cSourceSelectChannelChangeListener SourceSelectChannelChangeListener = new cSourceSelectChannelChangeListener();
		mSourceSelectPortNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
		mSourceSelectSlotCharacterTextField.AddChangeListener(new cSourceSelectSlotCharacterListener());
		mSourceSelectESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
		
		// Visible only while a clash is reported by CheckXLRUsedInReturn.
		mAlreadyAssignedIconLabel = new JLabel(mImageManager.mIcons.mRedCross);
		
		LayoutApplyCancelPanel();
	}
	
	/**
	 * Arranges the icon at 0,0, Apply at 1,0 and Cancel below it at 1,1 with a 2 pixel gap.
	 */
	private void LayoutApplyCancelPanel()
	{
		GridBagConstraints GBConst;
		JPanel IconPanel = new JPanel(new GridBagLayout());
		IconPanel.setOpaque(false);
		// Fixing the icon panel to the icon's size keeps its cell the same whether or not the icon
		// is visible, so the buttons do not move.
		cUtilityMethods.SetRigidSize(IconPanel, mImageManager.mIcons.mRedCross.getIconWidth(), mImageManager.mIcons.mRedCross.getIconHeight());
		IconPanel.add(mAlreadyAssignedIconLabel);
		
		// Set the constraints for the icon panel.
		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);	
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mApplyCancelPanel.add(IconPanel, GBConst);
		
		// Set the constraints for the apply button.
		GBConst = new GridBagConstraints();
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);	
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mApplyCancelPanel.add(mSourceSelectApplyButton, GBConst);
		
		// Set the constraints for the cancel button.
		GBConst = new GridBagConstraints();
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(2,0,0,0);	
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mApplyCancelPanel.add(mSourceSelectCancelButton, GBConst);
	}
	
	/**
	 * Emptied first so a re-layout does not duplicate children. Title and clash label share row 0;
	 * the combo, the inner field panel and the Apply/Cancel panel sit side by side below, each
	 * spanning three rows.
	 */
	private void LayoutSourceSelectPanel()
	{
		mSourceSelectPanel.removeAll();
		GridBagConstraints SourceSelectConst;
		// Set the constraints for the title label.
		SourceSelectConst = new GridBagConstraints();
		SourceSelectConst.gridx = 0;
		SourceSelectConst.gridy = 0;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 1;
		SourceSelectConst.fill = GridBagConstraints.NONE;
		SourceSelectConst.anchor = GridBagConstraints.NORTHWEST;
		SourceSelectConst.insets = new Insets(0,0,0,0);	
		SourceSelectConst.weightx = 1.0;
		SourceSelectConst.weighty = 0;
		mSourceSelectPanel.add(mSourceSelectTiteLabel,SourceSelectConst);
		// Set the constraints for the return found  label.
		SourceSelectConst = new GridBagConstraints();
		SourceSelectConst.gridx = 3;
		SourceSelectConst.gridy = 0;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 1;
		SourceSelectConst.fill = GridBagConstraints.NONE;
		SourceSelectConst.anchor = GridBagConstraints.NORTH;
		SourceSelectConst.insets = new Insets(0,0,0,0);	
		SourceSelectConst.weightx = 1.0;
		SourceSelectConst.weighty = 0;
		mSourceSelectPanel.add(mReturnFoundLabel,SourceSelectConst);
		// Set the constraints for the combo box.
		SourceSelectConst = new GridBagConstraints();
		SourceSelectConst.gridx = 0;
		SourceSelectConst.gridy = 1;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 3;
		SourceSelectConst.fill = GridBagConstraints.NONE;
		SourceSelectConst.anchor = GridBagConstraints.LINE_START;
		SourceSelectConst.insets = new Insets(0,0,8 ,0);	
		SourceSelectConst.weightx = 1.0;
		SourceSelectConst.weighty = 0;
		mSourceSelectPanel.add(mSourceSelectComboPanel,SourceSelectConst);
		// Set the constraints for the inner panel.
		SourceSelectConst = new GridBagConstraints();
		SourceSelectConst.gridx = 3;
		SourceSelectConst.gridy = 1;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 3;
		SourceSelectConst.fill = GridBagConstraints.BOTH;
		SourceSelectConst.anchor = GridBagConstraints.LINE_START;
		SourceSelectConst.insets = new Insets(0,5,0,0);	
		SourceSelectConst.weightx = 0.0;
		SourceSelectConst.weighty = 1.0;
		mSourceSelectPanel.add(mSourceSelectInnerPanel, SourceSelectConst);
		// Set the constraints for the apply/cancel panel.
		SourceSelectConst = new GridBagConstraints();
		SourceSelectConst.gridx = 6;
		SourceSelectConst.gridy = 1;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 3;
		SourceSelectConst.fill = GridBagConstraints.NONE;
		SourceSelectConst.anchor = GridBagConstraints.LINE_END;
		SourceSelectConst.insets = new Insets(0,0,0,0);	
		SourceSelectConst.weightx = 1.0;
		SourceSelectConst.weighty = 1.0;
		mSourceSelectPanel.add(mApplyCancelPanel, SourceSelectConst);
		
	}


    ////////////////////////////////////////////////////////////////
    //
    //      Function    : LayoutSourceSelectInnerPanel
    //      Parameters  : None
    //      Returns     : None
    //      Description : Rebuilds the optional expander input/output panel
    //                      based on what type of card is fitted/the input
    //                      was configured to be.
    //
    ////////////////////////////////////////////////////////////////

    private void LayoutSourceSelectInnerPanel()
    {
        mSourceSelectInnerPanel.removeAll();

        GridBagConstraints GBConst = new GridBagConstraints();

        cSourceSelectSources ComboSelectSource =
                (cSourceSelectSources) mSourceSelectCombo.getSelectedItem();

        // An invalid selection shows only the warning. Physical inputs and expander local inputs
        // show slot and socket, while other remote sources, expander remote inputs included, show
        // the channel field. Any other valid type leaves the panel empty.
        if (cSourceSelectSources.IsSourceInvalid(ComboSelectSource))
        {
            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1.0;
            GBConst.weighty = 1.0;

            mSourceSelectInnerPanel.add(mOptionNotFittedPanel, GBConst);

            mOptionNotFittedLabel.SetText(
                    cSourceSelectSources.GetInvalidSourceWarning(ComboSelectSource));
        }
        else if (ComboSelectSource.mSourceType.IsPhysicalInput())
        {
            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1.0;
            GBConst.weighty = 1.0;

            mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel, GBConst);

            GBConst.gridx = 1;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1.0;
            GBConst.weighty = 1.0;

            mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel, GBConst);
        }
        else if (ComboSelectSource.mSourceType.IsRemote())
        {
            if (ComboSelectSource.IsExpander())
            {
                cExpanderRackSourceSelectSources ExpanderSource =
                        (cExpanderRackSourceSelectSources) ComboSelectSource;

                if (ExpanderSource.IsLocalInputs())
                {
                    GBConst.gridx = 0;
                    GBConst.gridy = 0;
                    GBConst.gridwidth = 1;
                    GBConst.gridheight = 1;
                    GBConst.anchor = GridBagConstraints.CENTER;
                    GBConst.fill = GridBagConstraints.NONE;
                    GBConst.insets = new Insets(0, 0, 0, 0);
                    GBConst.weightx = 1.0;
                    GBConst.weighty = 1.0;

                    mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel,
                                                GBConst);

                    GBConst.gridx = 1;
                    GBConst.gridy = 0;
                    GBConst.gridwidth = 1;
                    GBConst.gridheight = 1;
                    GBConst.anchor = GridBagConstraints.CENTER;
                    GBConst.fill = GridBagConstraints.NONE;
                    GBConst.insets = new Insets(0, 0, 0, 0);
                    GBConst.weightx = 1.0;
                    GBConst.weighty = 1.0;

                    mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel,
                                                GBConst);
                }
                else
                {
                    GBConst.gridx = 0;
                    GBConst.gridy = 0;
                    GBConst.gridwidth = 1;
                    GBConst.gridheight = 1;
                    GBConst.anchor = GridBagConstraints.CENTER;
                    GBConst.fill = GridBagConstraints.NONE;
                    GBConst.insets = new Insets(0, 0, 0, 0);
                    GBConst.weightx = 1.0;
                    GBConst.weighty = 1.0;

                    mSourceSelectInnerPanel.add(mSourceSelectESChannelNumberPanel,
                                                GBConst);
                }
            }
            else
            {
                GBConst.gridx = 0;
                GBConst.gridy = 0;
                GBConst.gridwidth = 1;
                GBConst.gridheight = 1;
                GBConst.anchor = GridBagConstraints.CENTER;
                GBConst.fill = GridBagConstraints.NONE;
                GBConst.insets = new Insets(0, 0, 0, 0);
                GBConst.weightx = 1.0;
                GBConst.weighty = 1.0;

                mSourceSelectInnerPanel.add(mSourceSelectESChannelNumberPanel, GBConst);
            }
        }

        // Revalidated because children were swapped after the panel had already been laid out.
        mSourceSelectPanel.revalidate();
        mSourceSelectPanel.repaint();
    }

    /**
     * Creates the preamp controls: digital source combo, 48V switch and its confirmation wrapper,
     * PAD, gain and trim controls, A/B and SRC bypass switches, and the left/right preamp meters.
     * LayoutFullScreenMainPanel decides which of them are shown.
     */
    private void CreateSourceControlComponents()
    {
        mSourceLabel = new cJLabel("PreAmp",
                                   cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                                   mFontManager);

        mDigitalSourcePanel = new JPanel();

        mDigitalSourceLabel = new cJLabel("Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                          mFontManager);

        // These three entries become the combo items, and CreateDynamicMicPreAssignments links the
        // combo to a digital card's audio object.
        String[] DigitalSourceOptions = {"AES3", "SPDIF", "Optical"};
        mDigitalSourceComboBox = new cJComboBox(null, DigitalSourceOptions,
                                                cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80,
                                                mAHNet, "PAFL Digital Source Option Combobox",
                                                mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mDigitalSourcePanel, mDigitalSourceLabel,
                                      mDigitalSourceComboBox);
	mDigitalSourceComboBox.setEnabled(true);

        // Set up the confirmation switches
        mFortyEightVoltLatchingSwitch = new cJSwingLatchingSwitch(mAHNet,
                "PAFL 48V Latching Switch", "48v (hold)",
                cIdentity.SMALL_MEDIUM_BUTTON_SIZE, null, mTraceManager);
        // The decorator wraps the 48V switch with a pressed action, no message, and a delay time
        // of 1000. After the base behaviour runs, the override copies the decorator's switch state
        // onto the wrapped switch's selection so both agree.
        mFortyEightVoltConfirmSwitch =
                new cConfirmationSwitchDecorator(mFortyEightVoltLatchingSwitch, this,
                                                 null, "", "", true,
                                                 mTraceManager) {
            @Override
            protected void DoSwitchChange()
            {
                super.DoSwitchChange();
                cPAFLWin.this.mFortyEightVoltLatchingSwitch.setSelected(GetSwitchState()
                                                == cGUICompileTimeConst.eSwitchState.ON);
            }
        };
        mFortyEightVoltConfirmSwitch.SetPressedAction(true);
        mFortyEightVoltConfirmSwitch.SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_NEVER);
        mFortyEightVoltConfirmSwitch.SetDelayTime(1000);

        mPADLatchingSwitch = new cJSwingLatchingSwitch(mAHNet,
                "PAFL PAD Latching Switch", "Pad",
                cIdentity.SMALL_MEDIUM_BUTTON_SIZE, null, mTraceManager);

        mGainPanel = new JPanel();

        // Create Gain label, textfield and Rotary
        mGainLabel = new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

        // Gain uses 35328 to 49408 and shows no decimals; the rotary below takes the same range,
        // and both are linked to the same source parameter.
        mGainTextField = new cJGainTextField(mAHNet,
                                             "PAFL Gain Textfield",
                                             35328,
                                             49408,
                                             false, "%.0f", mFontManager,
                                             cIdentity.DEFAULT_TEXT_FIELD_STYLE,
                                             mTraceManager);
        mGainTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGainTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        mGainRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,
                                         35328,
                                         mAHNet, "PAFL Gain Rotary",
                                         35328,
                                         49408, false,
                                         mTraceManager, 270, 225, 2);

        AssembleLabeledRotaryComponentPanel(mGainPanel, mGainLabel, mGainTextField,
                                            mGainRotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        // Lets the gain text field take the PAD state, which CreateDynamicMicPreAssignments links
        // through GetPADSwitchName.
        mGainTextField.SetPADAdjusted(true);

        mTrimPanel = new JPanel();

        // Create Trim label, textfield and Rotary
        mTrimLabel = new cJLabel("Trim", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

        // Trim uses 26624 to 38912 for both text field and rotary; CreateAssignments links both to
        // the external talk attenuator.
        mTrimTextField = new cJGainTextField(mAHNet,
                                             "PAFL Trim Textfield",
                                             26624,
                                             38912,
                                             false, "%.0f", mFontManager,
                                             cIdentity.DEFAULT_TEXT_FIELD_STYLE,
                                             mTraceManager);
        mTrimTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mTrimTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

        mTrimRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,
                                         26624,
                                         mAHNet, "PAFL Trim Rotary",
                                         26624,
                                         38912, false,
                                         mTraceManager, 270, 225, 2);

        AssembleLabeledRotaryComponentPanel(mTrimPanel, mTrimLabel, mTrimTextField,
                                            mTrimRotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);



        // Dual mic A/B switch
        mDualMicABSwitch = new cJSwingLatchingSwitch(mAHNet,
                "PAFL Dual Mic Switch", "B",
                cIdentity.SMALL_MEDIUM_BUTTON_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
        mDualMicABSwitch.SetOffText("A");


        // SRC Bypass
        cMessagePanel SRCBypassMessagePanel = new cMessagePanel(this,
                "SRC Bypass",
                "Message",
                cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
                cMessagePanel.eMessageIcon.WARNING_ICON,
                mLiveManager);
        mSRCBypassLatchingSwitch =
                new cMessagePanelSwingLatchingSwitch(this,
                                                     SRCBypassMessagePanel,
                                                     "Warning, turn ON ?",
                                                     "Warning, turn OFF ?",
                                                     mAHNet,
                                                     "PAFL SRC Bypass Latching Switch",
                                                     "SRC Bypass",
                                                     cIdentity.MEDIUM_BUTTON_SIZE,
                                                     cIdentity.DEFAULT_BUTTON_FONT,
                                                     mTraceManager);


        // Level Meters (L/R)
        mHPFPreAmpOutLeftChannelMeter =
                new cJTickedBarMeter(mInternalFrame,
                                     33873,
                                     mLiveManager.GetMeterRepeater(),
                                     mMeterImages.mStereoLeftMeter129Off,
                                     mMeterImages.mStereoLeftMeter129On,
                                     1,
                                     1,
                                     -7680,
                                     4608,
                                     32767,
                                     -768,
                                     4608,
                                     mAHNet,
                                     "PAFL PA Meter Left",
                                     mTraceManager);
        mHPFPreAmpOutRightChannelMeter =
                new cJTickedBarMeter(mInternalFrame,
                                     33874,
                                     mLiveManager.GetMeterRepeater(),
                                     mMeterImages.mStereoRightMeter129Off,
                                     mMeterImages.mStereoRightMeter129On,
                                     1,
                                     1,
                                     -7680,
                                     4608,
                                     32767,
                                     -768,
                                     4608,
                                     mAHNet,
                                     "PAFL PA Meter Right",
                                     mTraceManager);

        // BorderLayout puts the left meter at the west edge and the right at the east; the panel
        // is then fixed at its preferred size.
        mMeterPanel = new JPanel();
        mMeterPanel.setLayout(new BorderLayout());
        mMeterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mMeterPanel.add(mHPFPreAmpOutLeftChannelMeter, BorderLayout.WEST);
        mMeterPanel.add(mHPFPreAmpOutRightChannelMeter, BorderLayout.EAST);

        Dimension Size = mMeterPanel.getPreferredSize();

        mMeterPanel.setMinimumSize(Size);
        mMeterPanel.setMaximumSize(Size);
        mMeterPanel.setPreferredSize(Size);
    }

    // Sets the channel number range of the remote source text field from the
    // selected source and the fitted expanders/remote cards.
    private void SetRemoteTextfieldRanges()
    {
        int StartChannel;
        int EndChannel;

        // Remote A uses the first and last sourceable channels of the OCA card type. Every other
        // case reads OCB, except expander entries, which are fixed at 0 to 15, and the case where
        // both expanders are present, which gives 0 to 0.
        if (((cSourceSelectSources) mSourceSelectCombo.getSelectedItem()).mSourceType
            == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
            EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCA);
        }
        else
        {
            cSourceSelectSources Source =
                    (cSourceSelectSources) mSourceSelectCombo.getSelectedItem();

            if (Source.IsExpander())
            {
                StartChannel = 0;
                EndChannel = 15;
            }
            else if (mLiveManager.HasExpander1() && mLiveManager.HasExpander2())
            {
                StartChannel = 0;
                EndChannel = 0;
            }
            else if (mLiveManager.HasExpander1())
            {
                if (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                {
                    // With only the first expander and its remote board fitted, the start is
                    // raised to at least 32; without that board it is raised to at least 16. For
                    // example, a first sourceable channel of 0 becomes 32 or 16.
                    StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) <= 31 ? 32 :
                                   mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                    EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
                else
                {
                    StartChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) <= 16 ? 16 :
                                   mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                    EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
            }
            else if (mLiveManager.HasExpander2())
            {
                if (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                {
                    StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                    // With only the second expander and its board fitted, the end is capped at 31.
                    EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB) > 31 ? 31 :
                                 mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
                else
                {
                    StartChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                    EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
            }
            else
            {
                StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
            }
        }


        // Equal ends mean there is nothing to choose, so the field is disabled; the both-expanders
        // case always ends here.
        if (StartChannel != EndChannel)
        {
            mSourceSelectESChannelNumberTextField.SetEnabled(true);

            // The field is 1-based: a 0 to 15 range becomes maximum 16, minimum 1, with the value
            // reset to 1.
            mSourceSelectESChannelNumberTextField.setMaxMinAndValue(EndChannel + 1, StartChannel + 1, StartChannel + 1);
        }
        else
        {
            mSourceSelectESChannelNumberTextField.SetEnabled(false);
        }
    }

    ////////////////////////////////////////////////////////////////
    //
    //      Function    : LayoutPanelFromCurrentSettings
    //      Parameters  : None
    //      Returns     : None
    //      Description : Layout the layout of the panel based on current
    //                      state.
    //
    ////////////////////////////////////////////////////////////////

    private void LayoutPanelFromCurrentSettings()
    {
        // Settings first, then the external talk tab, then the delay tab; the external talk layout
        // reads the current left source.
        LayoutPAFLSettingsPanel();
        LayoutPAFLExtInTalkPanel();
        LayoutPAFLDelayPanel();
    }

    /**
     * The delay control sits in row 0 and a 150 pixel vertical strut in row 1 below it, keeping
     * the control in the upper part of the 375 pixel box.
     */
    private void LayoutPAFLDelayPanel()
    {
        GridBagConstraints GBConst =
                new GridBagConstraints();

        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;

        mDelayControlPanel.add(mPAFLDelayControl, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;

        mDelayControlPanel.add(Box.createVerticalStrut(150), GBConst);
    }

    private void LayoutPAFLSettingsPanel()
    {
        // The per-main part of the levels panel is laid out from inside
        // LayoutPAFLSettingsMainToPAFLPanelComponents.
        LayoutPAFLSettingsPreferencesPanel();
        LayoutAFLPFLSettingsPanelComponents();
        LayoutPAFLSettingsMainToPAFLPanelComponents();
        LayoutPAFLControlsPanel();
    }

    private void LayoutPAFLExtInTalkPanel()
    {
        // Places the panels and the source select contents before LayoutFullScreenMainPanel fills
        // the preamp area.
        LayoutSourceTab();

        LayoutFullScreenMainPanel();
    }

    /**
     * Trim panel in column 0 spanning two rows; in column 1 the "PAFL (Pre Trim)" label stack sits
     * above the meter pair, which fills vertically. Horizontal weights of 0.8 and 0.2 give most
     * spare width to the trim column.
     */
    private void LayoutPAFLControlsPanel()
    {
        GridBagConstraints GBConst =
                new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;

        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.8;
        GBConst.weighty = 1.0;

        mPAFLControlInnerPanel.add(mPAFLSettingsTrimPanel,
                                   GBConst);

        JPanel MeterLabelPanel = new JPanel();
        cUtilityMethods.MakeTransparent(MeterLabelPanel);
        MeterLabelPanel.setLayout(new BoxLayout(MeterLabelPanel, BoxLayout.Y_AXIS));

        mPAFLMeterLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        mPAFLMeterPreTrimLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        MeterLabelPanel.add(mPAFLMeterLabel);
        MeterLabelPanel.add(mPAFLMeterPreTrimLabel);

        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.2;
        GBConst.weighty = 0;

        mPAFLControlInnerPanel.add(MeterLabelPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;

        GBConst.fill = GridBagConstraints.VERTICAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.2;
        GBConst.weighty = 1.0;

        mPAFLControlInnerPanel.add(mSettingsMeterPanel,
                                   GBConst);
    }
	
	private void LayoutPAFLSettingsPreferencesPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		
		// Emptied first, so a rerun does not leave the previous group panel over the new one.
		mPAFLSettingsPreferencesInnerPanel.removeAll();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new java.awt.Insets(0, 0, 5, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		mPAFLSettingsPreferencesInnerPanel.add(mPAFLSettingsMainPanelTitle, GBConst);
		
		// Holds the three switch rows stacked at rows 0 to 2: Ext talk, then Additive, then IEM.
		JPanel TempPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridBagLayout());
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new java.awt.Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		TempPanel.add(mPAFLSettingsExtInTalkToPAFLPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new java.awt.Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		TempPanel.add(mPAFLSettingsAdditivePanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new java.awt.Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		TempPanel.add(mPAFLSettingsIEMToHeadPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.NORTHWEST;
		GBConst.insets = new java.awt.Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		// The constraints object is reused; the switch group goes to row 1 under the title.
		mPAFLSettingsPreferencesInnerPanel.add(TempPanel, GBConst);
		
	}
	
	/**
	 * Output AFL in row 0 with 10 pixels below it, Input AFL in row 1.
	 */
	private void LayoutAFLPFLSettingsPanelComponents()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.insets = new Insets(0, 0, 10, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		mAFLPFLSettingsPanel.add(mOutputAFLPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		mAFLPFLSettingsPanel.add(mInputAFLPanel, GBConst);
	}
	
	/**
	 * Title in row 0, the per-main controls in row 1, and the LIBRARY box anchored bottom-left in
	 * row 2.
	 */
	private void LayoutPAFLSettingsMainToPAFLPanelComponents()
	{
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		mPAFLSettingsMainToPAFLLevelsInnerPanel.add(mPAFLSettingsMainToPAFLLabel, GBConst);
		
		LayoutMixConfigurationDependantMainToPAFLComponents();
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.NORTHWEST;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPAFLSettingsMainToPAFLLevelsInnerPanel.add(mPAFLSettingsMainToPAFLDynamicInnerPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LAST_LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPAFLSettingsMainToPAFLLevelsInnerPanel.add(mLibraryPopupPanel, GBConst);
		
	}
	
	/**
	 * Column 0 holds the "PAFL Left" and "PAFL Right" labels in rows 1 and 2. Main channel n (from
	 * 1) takes column n, with its name in row 0, the left text field and rotary in row 1 and the
	 * right pair in row 2; two mains fill columns 1 and 2.
	 */
	private void LayoutMixConfigurationDependantMainToPAFLComponents()
	{
		mPAFLSettingsMainToPAFLDynamicInnerPanel.removeAll();
		mPAFLSettingsMainToPAFLDynamicInnerPanel.setLayout(new GridBagLayout());
		mPAFLSettingsMainToPAFLDynamicInnerPanel.setOpaque(false);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 10);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mPAFLSettingsMainToPAFLDynamicInnerPanel.add(mPAFLSettingsMainToPAFLLeftLabel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 10);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mPAFLSettingsMainToPAFLDynamicInnerPanel.add(mPAFLSettingsMainToPAFLRightLabel, GBConst);

		// The count is re-read here and must match the length the control arrays were created
		// with, or the indexing below fails.
		for(int xPos = 1; xPos <= mStageBoxDiscoveryObject.GetMixConfiguration().GetNumberOfVisibleMainChannels(); xPos++)
		{
			JPanel TempLeftPanel = new JPanel();
			JPanel TempRightPanel = new JPanel();

			mPAFLSettingsMainToPAFLLeftLevelTextFields[xPos - 1].SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
			mPAFLSettingsMainToPAFLLeftLevelTextFields[xPos - 1].setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			mPAFLSettingsMainToPAFLRightLevelTextFields[xPos - 1].SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
			mPAFLSettingsMainToPAFLRightLevelTextFields[xPos - 1].setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			
			AssembleRotaryComponentPanel(TempLeftPanel, mPAFLSettingsMainToPAFLLeftLevelTextFields[xPos - 1], mPAFLSettingsMainToPAFLLeftRotaries[xPos - 1], cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			AssembleRotaryComponentPanel(TempRightPanel, mPAFLSettingsMainToPAFLRightLevelTextFields[xPos - 1], mPAFLSettingsMainToPAFLRightRotaries[xPos - 1], cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			
			int YPos = 0;
			
			GBConst.gridx = xPos;
			GBConst.gridy = YPos++;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 5, 5);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			mPAFLSettingsMainToPAFLDynamicInnerPanel.add(mPAFLSettingsMainToPAFLMainMixNameLabels[xPos - 1], GBConst);
			
			GBConst.gridx = xPos;
			GBConst.gridy = YPos++;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 5, 5);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			mPAFLSettingsMainToPAFLDynamicInnerPanel.add(TempLeftPanel, GBConst);
			
			GBConst.gridx = xPos;
			GBConst.gridy = YPos++;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 5, 5);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			mPAFLSettingsMainToPAFLDynamicInnerPanel.add(TempRightPanel, GBConst);
		
		}
		
	}
	
	/**
	 * Places the source select panel and the preamp panel in one column, and inside the preamp
	 * panel the controls area on the left and the meter pair on the right with 50 pixels to spare.
	 * Finishes by laying out the source select contents.
	 */
	private void LayoutSourceTab()
	{
		mExternalTalkToPAFLPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 3, 5, 3);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mExternalTalkToPAFLPanel.add(mSourceSelectPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPreAmpPanel.add(mPreAmpComponentsPanel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.insets = new Insets(0, 0, 0, 50);
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		mPreAmpPanel.add(mMeterPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 3, 3, 3);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mExternalTalkToPAFLPanel.add(mPreAmpPanel, GBConst);
		
		LayoutSourceSelectPanel();
		LayoutSourceSelectInnerPanel();
	}

	/**
	 * Chooses the preamp controls for the current left source. An analogue IO card with network
	 * objects gets 48V (confirmation wrapper), gain and PAD, plus A/B for card type id 38. A
	 * digital card gets source, trim and SRC bypass, and a fitted card without network objects
	 * gets trim only. A remote input on a configurable board gets 48V, gain and PAD for expander
	 * local inputs, else trim. Other sources show only the label and meters.
	 */
	private void LayoutFullScreenMainPanel() {

		//Do a heavy handed removal of all components from the potential layout managers below
		mPreAmpComponentsPanel.removeAll();

		// Each branch that lays out controls shows the meters again, so they stay hidden for a
		// physical input whose card details do not match any branch.
		mMeterPanel.setVisible(false);
		Dimension Size;
		GridBagConstraints MainPanelGBConst = new GridBagConstraints();
		MainPanelGBConst.gridx = 0;
		MainPanelGBConst.gridy = 0;
		MainPanelGBConst.gridwidth = 3;
		MainPanelGBConst.gridheight = 1;
		MainPanelGBConst.fill = GridBagConstraints.NONE;
		MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		MainPanelGBConst.insets = new Insets(0, 0, 3, 0);
		MainPanelGBConst.weightx = 1;
		MainPanelGBConst.weighty = 1;
		mPreAmpComponentsPanel.add(mSourceLabel, MainPanelGBConst);
		if (mCurrentAudioSourceLeft.mType.IsPhysicalInput())
		{
			if (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
			{
				cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft;

				if ((AudioSourceIOCardDetails.GetCardTypeId() != 0)
						&& (AudioSourceIOCardDetails.HasNetObjects()))
				{
					if (AudioSourceIOCardDetails.GetIsAnalogue())
					{
						JPanel TempPanel;
						TempPanel = new JPanel(new BorderLayout(0, 0));
						TempPanel.setBackground(null);
						TempPanel.setOpaque(false);
						// Each control is wrapped in a transparent BorderLayout panel fixed at the
						// control's preferred size, so the grid cannot resize it. Cells: 48V at
						// 0,1, gain at 1,1, PAD at 1,2 and A/B at 0,2.
						Size = mFortyEightVoltConfirmSwitch.getPreferredSize();
						TempPanel.setMinimumSize(Size);
						TempPanel.setMinimumSize(Size);
						TempPanel.setPreferredSize(Size);
						TempPanel.add(mFortyEightVoltConfirmSwitch, BorderLayout.CENTER);
						MainPanelGBConst.gridx = 0;
						MainPanelGBConst.gridy = 1;
						MainPanelGBConst.gridwidth = 1;
						MainPanelGBConst.gridheight = 1;
						MainPanelGBConst.fill = GridBagConstraints.NONE;
						MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
						MainPanelGBConst.insets = new Insets(0, 40, 20, 0);
						MainPanelGBConst.weightx = 0.5;
						MainPanelGBConst.weighty = 1;
						mPreAmpComponentsPanel.add(TempPanel, MainPanelGBConst);


						TempPanel = new JPanel(new BorderLayout(0, 0));
						TempPanel.setBackground(null);
						TempPanel.setOpaque(false);
						Size = mGainPanel.getPreferredSize();
						TempPanel.setMinimumSize(Size);
						TempPanel.setMinimumSize(Size);
						TempPanel.setPreferredSize(Size);
						TempPanel.add(mGainPanel, BorderLayout.CENTER);
						MainPanelGBConst.gridx = 1;
						MainPanelGBConst.gridy = 1;
						MainPanelGBConst.gridwidth = 1;
						MainPanelGBConst.gridheight = 1;
						MainPanelGBConst.fill = GridBagConstraints.NONE;
						MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
						MainPanelGBConst.insets = new Insets(0, 0, 20, 0);
						MainPanelGBConst.weightx = 1;
						MainPanelGBConst.weighty = 1;
						mPreAmpComponentsPanel.add(TempPanel, MainPanelGBConst);


						TempPanel = new JPanel(new BorderLayout(0, 0));
						TempPanel.setBackground(null);
						TempPanel.setOpaque(false);
						Size = mPADLatchingSwitch.getPreferredSize();
						TempPanel.setMinimumSize(Size);
						TempPanel.setMinimumSize(Size);
						TempPanel.setPreferredSize(Size);
						TempPanel.add(mPADLatchingSwitch, BorderLayout.CENTER);
						MainPanelGBConst.gridx = 1;
						MainPanelGBConst.gridy = 2;
						MainPanelGBConst.gridwidth = 1;
						MainPanelGBConst.gridheight = 1;
						MainPanelGBConst.fill = GridBagConstraints.NONE;
						MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
						MainPanelGBConst.insets = new Insets(0, 0, 15, 0);
						MainPanelGBConst.weightx = 1;
						MainPanelGBConst.weighty = 1;
						mPreAmpComponentsPanel.add(TempPanel, MainPanelGBConst);
						mMeterPanel.setVisible(true);

						if (AudioSourceIOCardDetails.GetCardTypeId() == 38)
						{
							TempPanel = new JPanel(new BorderLayout(0, 0));
							TempPanel.setBackground(null);
							TempPanel.setOpaque(false);
							Size = mDualMicABSwitch.getPreferredSize();
							TempPanel.setMinimumSize(Size);
							TempPanel.setMinimumSize(Size);
							TempPanel.setPreferredSize(Size);
							TempPanel.add(mDualMicABSwitch, BorderLayout.CENTER);
							MainPanelGBConst.gridx = 0;
							MainPanelGBConst.gridy = 2;
							MainPanelGBConst.gridwidth = 1;
							MainPanelGBConst.gridheight = 1;
							MainPanelGBConst.fill = GridBagConstraints.NONE;
							MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
							MainPanelGBConst.insets = new Insets(0, 40, 15, 0);
							MainPanelGBConst.weightx = 0.5;
							MainPanelGBConst.weighty = 1;
							mPreAmpComponentsPanel.add(TempPanel, MainPanelGBConst);
						}
					}
					else
					{
						// Digital layout: source combo at 0,0, trim at 1,0, SRC bypass at 1,1,
						// each centred by default.
						GridBagConstraints InnerPanelGBConst = new GridBagConstraints();

						InnerPanelGBConst.gridx = 0;
						InnerPanelGBConst.gridy = 0;
						InnerPanelGBConst.gridwidth = 1;
						InnerPanelGBConst.gridheight = 1;
						InnerPanelGBConst.fill = GridBagConstraints.NONE;
						InnerPanelGBConst.insets = new Insets(0, 0, 0, 0);
						InnerPanelGBConst.weightx = 0.8;
						InnerPanelGBConst.weighty = 1;
						mPreAmpComponentsPanel.add(mDigitalSourcePanel, InnerPanelGBConst);

						InnerPanelGBConst.gridx = 1;
						InnerPanelGBConst.gridy = 0;
						InnerPanelGBConst.gridwidth = 1;
						InnerPanelGBConst.gridheight = 1;
						InnerPanelGBConst.fill = GridBagConstraints.NONE;
						InnerPanelGBConst.insets = new Insets(0, 0, 0, 0);
						InnerPanelGBConst.weightx = 0.8;
						InnerPanelGBConst.weighty = 1;
						mPreAmpComponentsPanel.add(mTrimPanel, InnerPanelGBConst);

						InnerPanelGBConst.gridx = 1;
						InnerPanelGBConst.gridy = 1;
						InnerPanelGBConst.gridwidth = 1;
						InnerPanelGBConst.gridheight = 1;
						InnerPanelGBConst.fill = GridBagConstraints.NONE;
						InnerPanelGBConst.insets = new Insets(0, 0, 0, 0);
						InnerPanelGBConst.weightx = 0.8;
						InnerPanelGBConst.weighty = 1;
						mPreAmpComponentsPanel.add(mSRCBypassLatchingSwitch, InnerPanelGBConst);
						mMeterPanel.setVisible(true);
					}
				}
				else
					if ((!AudioSourceIOCardDetails.HasNetObjects())
						&& (AudioSourceIOCardDetails.GetIsAppropriateCardFitted()))
				{
					GridBagConstraints InnerPanelGBConst = new GridBagConstraints();

					InnerPanelGBConst.gridx = 1;
					InnerPanelGBConst.gridy = 0;
					InnerPanelGBConst.gridwidth = 1;
					InnerPanelGBConst.gridheight = 1;
					InnerPanelGBConst.fill = GridBagConstraints.NONE;
					InnerPanelGBConst.anchor = GridBagConstraints.CENTER;
					InnerPanelGBConst.insets = new Insets(0, 0, 0, 0);
					InnerPanelGBConst.weightx = 0.8;
					InnerPanelGBConst.weighty = 1;
					mPreAmpComponentsPanel.add(mTrimPanel, InnerPanelGBConst);

					mMeterPanel.setVisible(true);
				}
			}
		}
		else
		{
			//Remote input on a box with a configurable RAB board fitted:
			//  check if it shows local inputs, or expander inputs
			if (mCurrentAudioSourceLeft.mType.IsRemote()
					&& mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSourceLeft.mType))
			{
				//does this RAB input come from the expander?
				if (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft))
				{
					//hookup this utility to the local inputs on the expander
					JPanel TempPanel;

					// Unlike the IO card branch, which adds the confirmation wrapper, this branch
					// adds the plain 48V switch.
					TempPanel = new JPanel(new BorderLayout(0, 0));
					TempPanel.setBackground(null);
					TempPanel.setOpaque(false);
					Size = mFortyEightVoltLatchingSwitch.getPreferredSize();
					TempPanel.setMinimumSize(Size);
					TempPanel.setMinimumSize(Size);
					TempPanel.setPreferredSize(Size);
					TempPanel.add(mFortyEightVoltLatchingSwitch, BorderLayout.CENTER);
					MainPanelGBConst.gridx = 0;
					MainPanelGBConst.gridy = 1;
					MainPanelGBConst.gridwidth = 1;
					MainPanelGBConst.gridheight = 1;
					MainPanelGBConst.fill = GridBagConstraints.NONE;
					MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
					MainPanelGBConst.insets = new Insets(0, 40, 20, 0);
					MainPanelGBConst.weightx = 0.5;
					MainPanelGBConst.weighty = 1;
					mPreAmpComponentsPanel.add(TempPanel, MainPanelGBConst);

					TempPanel = new JPanel(new BorderLayout(0, 0));
					TempPanel.setBackground(null);
					TempPanel.setOpaque(false);
					Size = mGainPanel.getPreferredSize();
					TempPanel.setMinimumSize(Size);
					TempPanel.setMinimumSize(Size);
					TempPanel.setPreferredSize(Size);
					TempPanel.add(mGainPanel, BorderLayout.CENTER);
					MainPanelGBConst.gridx = 1;
					MainPanelGBConst.gridy = 1;
					MainPanelGBConst.gridwidth = 1;
					MainPanelGBConst.gridheight = 1;
					MainPanelGBConst.fill = GridBagConstraints.NONE;
					MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
					MainPanelGBConst.insets = new Insets(0, 0, 20, 0);
					MainPanelGBConst.weightx = 1;
					MainPanelGBConst.weighty = 1;
					mPreAmpComponentsPanel.add(TempPanel, MainPanelGBConst);

					TempPanel = new JPanel(new BorderLayout(0, 0));
					TempPanel.setBackground(null);
					TempPanel.setOpaque(false);
					Size = mPADLatchingSwitch.getPreferredSize();
					TempPanel.setMinimumSize(Size);
					TempPanel.setMinimumSize(Size);
					TempPanel.setPreferredSize(Size);
					TempPanel.add(mPADLatchingSwitch, BorderLayout.CENTER);
					MainPanelGBConst.gridx = 1;
					MainPanelGBConst.gridy = 2;
					MainPanelGBConst.gridwidth = 1;
					MainPanelGBConst.gridheight = 1;
					MainPanelGBConst.fill = GridBagConstraints.NONE;
					MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
					MainPanelGBConst.insets = new Insets(0, 0, 15, 0);
					MainPanelGBConst.weightx = 1;
					MainPanelGBConst.weighty = 1;
					mPreAmpComponentsPanel.add(TempPanel, MainPanelGBConst);
					mMeterPanel.setVisible(true);
				}
				else
				{
					//hookup this utility to the main box local inputs
					GridBagConstraints InnerPanelGBConst = new GridBagConstraints();

					InnerPanelGBConst.gridx = 1;
					InnerPanelGBConst.gridy = 0;
					InnerPanelGBConst.gridwidth = 1;
					InnerPanelGBConst.gridheight = 1;
					InnerPanelGBConst.fill = GridBagConstraints.NONE;
					InnerPanelGBConst.insets = new Insets(0, 0, 0, 0);
					InnerPanelGBConst.weightx = 0.8;
					InnerPanelGBConst.weighty = 1;
					mPreAmpComponentsPanel.add(mTrimPanel, InnerPanelGBConst);
					mMeterPanel.setVisible(true);
				}
			}
			else
			{
				// Sources that are neither physical nor a configurable remote input show only the
				// label and meters.
				mMeterPanel.setVisible(true);
			}

		}
	}

	/**
	 * Queues the fixed links made once at construction. Most sources are objects on the stage box
	 * host; the three Bank Switcher links use the host of the discovery object that
	 * UpdateSlotCharacterRange uses for surface inputs.
	 */
	private void CreateAssignments()
	{
		//Sets up the cross lan links between the PAFL controls and the stage box / DL5000 objects.

		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mSourcePath =
				mStageBoxDiscoveryObject.GetHostName() + "External Talk To PAFL Digital Attenuator";
		ParameterLinkingCommand.mSourceParameter = 32770;
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsExtInTalkToPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourcePath =
				mStageBoxDiscoveryObject.GetHostName() + "DCA Levels and Mutes";
		ParameterLinkingCommand.mSourceParameter = 32816;
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsAdditiveModeSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourcePath =
				mStageBoxDiscoveryObject.GetHostName() + "Monitor Mixer";
		// The trim text field and rotary both take parameter 32772 of the Monitor Mixer object, so
		// they move together.
		ParameterLinkingCommand.mSourceParameter = 32772;
		ParameterLinkingCommand.mDestinationPath =
				mPAFLSettingsTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath =
				mStageBoxDiscoveryObject.GetHostName() + "Monitor Mixer";
		ParameterLinkingCommand.mSourceParameter = 32772;
		ParameterLinkingCommand.mDestinationPath =
				mPAFLSettingsTrimRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath =
				mDL5000DiscoveryObject.GetHostName() + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32769;
		ParameterLinkingCommand.mDestinationPath =
				mPAFLSettingsInputSelectFollowsPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath =
				mDL5000DiscoveryObject.GetHostName() + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32770;
		ParameterLinkingCommand.mDestinationPath =
				mPAFLSettingsMixFollowsInputPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath =
				mDL5000DiscoveryObject.GetHostName() + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32771;
		ParameterLinkingCommand.mDestinationPath =
				mPAFLSettingsMixFollowsMixPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath =
				mStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
		ParameterLinkingCommand.mSourceParameter = 32907;
		ParameterLinkingCommand.mDestinationPath =
				mPAFLSettingsIEMToHeadSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		//Trim
		//*******************************************************
		ParameterLinkingCommand.mSourcePath =
				mStageBoxDiscoveryObject.GetHostName() + "External Talk To PAFL Digital Attenuator";
		// The external talk trim text field and rotary both take parameter 32768 of the
		// attenuator, whose parameter 32770 drives the Ext talk switch.
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath =
				mTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourcePath =
				mStageBoxDiscoveryObject.GetHostName() +
						"External Talk To PAFL Digital Attenuator";
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath =
				mTrimRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// The per-main level links are queued with the fixed ones; cPAFLChangeListener queues them
		// again after a mix configuration change.
		CreateMixConfigurationDependantMainToPAFLAssignments();

		// The settings meters get their repeater parameters only here, after their creation with
		// 0.
		mPAFLLeftMeter.SetMeteringRepeaterParameter(33868);
		mPAFLRightMeter.SetMeteringRepeaterParameter(33869);

		ParameterLinkingCommand.mSourcePath =
				mStageBoxDiscoveryObject.GetHostName() + "DCA Levels and Mutes";
		ParameterLinkingCommand.mSourceParameter = 32820;
		ParameterLinkingCommand.mDestinationPath = mInputAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// The output AFL link reuses path, destination parameter and sync from the input AFL
		// command, changing only the source parameter and the destination.
		ParameterLinkingCommand.mSourceParameter = 32821;
		ParameterLinkingCommand.mDestinationPath = mOutputAFLSwitch.GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	}
	
	/**
	 * Updates the source select fields when the device combo selection changes. A deselected
	 * invalid entry is removed from the combo. For a valid selection other than surface talkback,
	 * the channel range, the slot list and the socket list are reset. The inner panel is then
	 * relaid and the dirty state re-tested. SetSource relies on this reset running before it
	 * writes its own values into the fields.
	 */
	private class cSourceSelectComboItemListener implements ItemListener
	{
		private boolean mSkipItemEvent;

		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange() == ItemEvent.DESELECTED)
			{
				// Removing the invalid entry keeps it from being chosen again once the user moves
				// away from it.
				if (cSourceSelectSources.IsSourceInvalid((cSourceSelectSources)e.getItem()))
				{
					if (mSkipItemEvent) return;
					
					// removeItem inside this handler fires further item events; the flag makes
					// those nested calls return at once.
					mSkipItemEvent = true;
					((JComboBox)e.getSource()).removeItem(e.getItem());
					mSkipItemEvent = false;	
				}
				return;
			}
			
			cSourceSelectSources ComboSelectSource;
			
			ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
			
			if (! cSourceSelectSources.IsSourceInvalid(ComboSelectSource) && ComboSelectSource.mSourceType != cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK) 
			{
                                cVirtualCard VCard;
                                
                                // Ranges first, then the slot list, then the channel numbers, so
                                // the reset values fall inside the new range and the slot field's
                                // card is current when read below.
                                SetRemoteTextfieldRanges();
                                // Update list of cards in this slot group
                                
                                UpdateSlotCharacterRange();
                                ResetSourceSelectChannelNumbers();
                                
				VCard = (cVirtualCard)mSourceSelectSlotCharacterTextField.GetItem();
                                if (VCard != null)
                                {
                                    mSourceSelectPortNumberTextField.SetModel(VCard.GetSockets() , mAHNet , mTraceManager);
                                    mSourceSelectPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
                                }
			}			
			
			// Update the layout and the dirty status of the dialog.
			
			LayoutSourceSelectInnerPanel();
			
			// Runs for every selection, but returns at once while SetSource has listeners
			// disabled.
			TestForDirtyStatus();
		}

	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	
        private void CreateMixConfigurationDependantMainToPAFLAssignments()
	{
		// Declare the variables/objects we need...
		
		cParameterLinkingCommand ParameterLinkingCommand;
				
		// Left controls for main i take parameter 32768 + i of "Main PAFL Gains" and right
		// controls 32772 + i. For example, main 0 uses 32768 and 32772, and main 1 uses 32769 and
		// 32773. The text field and rotary on one side share a parameter.
		ParameterLinkingCommand = new cParameterLinkingCommand();			
				
		for (int i=0; i < mPAFLSettingsMainToPAFLLeftLevelTextFields.length; i++)
		{
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Main PAFL Gains";
			ParameterLinkingCommand.mSourceParameter = 32768 + i;
			ParameterLinkingCommand.mDestinationPath = mPAFLSettingsMainToPAFLLeftLevelTextFields[i].GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			
			// Add the command to the system builders 'installation commands'.
		
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}	
		
		for (int i=0; i < mPAFLSettingsMainToPAFLLeftRotaries.length; i++)
		{
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Main PAFL Gains";
			ParameterLinkingCommand.mSourceParameter = 32768 + i;
			ParameterLinkingCommand.mDestinationPath = mPAFLSettingsMainToPAFLLeftRotaries[i].getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			
			// Add the command to the system builders 'installation commands'.
		
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}
		
		for (int i=0; i < mPAFLSettingsMainToPAFLRightLevelTextFields.length; i++)
		{
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Main PAFL Gains";
			ParameterLinkingCommand.mSourceParameter = 32768 + 4 + i;
			ParameterLinkingCommand.mDestinationPath = mPAFLSettingsMainToPAFLRightLevelTextFields[i].GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			
			// Add the command to the system builders 'installation commands'.
		
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}
		
		for (int i=0; i < mPAFLSettingsMainToPAFLRightRotaries.length; i++)
		{
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() +  "Main PAFL Gains";
			ParameterLinkingCommand.mSourceParameter = 32768 + 4 + i;
			ParameterLinkingCommand.mDestinationPath = mPAFLSettingsMainToPAFLRightRotaries[i].getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			
			// Add the command to the system builders 'installation commands'.
		
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}
	}
        
	/**
	 * Every other method reads these four fields. The types and numbers come from the channel
	 * mapper, and the card or remote details from the details manager.
	 */
	private void NewChannelAudioSourceDetails()
	{
		mCurrentAudioSourceLeft = mChannelMapperDiscovery.GetLeftPAFLExternalInputSource();
		mCurrentAudioSourceRight = mChannelMapperDiscovery.GetRightPAFLExternalInputSource();
		
		mCurrentAudioSourceDetailsLeft = mAudioSourceDetailsManager.GetLeftPAFLExternalInputAudioSourceDetails();
		mCurrentAudioSourceDetailsRight = mAudioSourceDetailsManager.GetRightPAFLExternalInputAudioSourceDetails();
	}
	
	/**
	 * Builds the source described by the combo and fields and returns the description of the first
	 * insert-return target already using it, or null. Null is also returned for a muted selection,
	 * an out-of-range slot or a missing socket. Source numbers: a physical socket's number;
	 * expander local inputs add 0 or 32 to the socket, so socket 5 on the second expander gives
	 * 37; other remote sources take the channel minus 1.
	 */
	private String CheckXLRUsedInReturn()
	{
		cAudioSource XLRSource;
		
		int SourceNum;
		
		cAudioSource.eSourceType SrcType;
                
		// Bail out if muted
		
		SrcType = ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType;
		if (SrcType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
		{
			return null;
		}
		
		// Now get the source corresponding to the combo selection and textfield values
		
		SourceNum = 0;
	
                
		// The slot must be in range and a socket chosen before a physical source number exists.
		if (SrcType.IsPhysicalInput())
		{
			cSocket Socket;

			if (! mSourceSelectSlotCharacterTextField.GetInRange()) return null;
			
			Socket = (cSocket)mSourceSelectPortNumberTextField.GetItem();
			if (Socket == null) return null;
			
			SourceNum = Socket.GetSocketNumber();
		}
		else if (SrcType.IsRemote())	
		{
			if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander())
			{
                            cExpanderRackSourceSelectSources ExpanderSource;
                            
                            ExpanderSource = (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();
				if (ExpanderSource.IsLocalInputs())
				{
					int Offset = 0;
					
					if (ExpanderSource.GetExpanderRackType()  == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
					{
						Offset = 0;
					}
					else if (ExpanderSource.GetExpanderRackType()  == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
					{
						Offset = 32;
					}
					
					cSocket Socket;

					// Bail out if no socket is selected
					
					Socket = (cSocket)mSourceSelectPortNumberTextField.GetItem();
					if (Socket == null) return null;

					SourceNum = (Socket.GetSocketNumber()) + Offset;
				}
				// Remote entries take the displayed channel (1-16) plus the rack offset, as apply
				// does: 15 for Expander 1 (16-31), 47 for Expander 2 (48-63).
				else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
					SourceNum = mSourceSelectESChannelNumberTextField.getValue() + 15;
				else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
					SourceNum = mSourceSelectESChannelNumberTextField.getValue() + 47;
			}
			else
				SourceNum = mSourceSelectESChannelNumberTextField.getValue() - 1;
		}
                		
		// Types that are neither physical nor remote keep source number 0.
		XLRSource = new cAudioSource(SrcType , SourceNum);
		
		// Ask channel mapper for the currently assigned return channels
	
		Vector<cAudioTarget> CurrentUsingLeft;
		
		CurrentUsingLeft = mChannelMapperDiscovery.GetInsertReturnUsages(XLRSource);
		
		cAudioSourceDescriptionBuilder DescriptionBuilder;
		
		DescriptionBuilder = new cAudioSourceDescriptionBuilder(mLiveManager);
		
		// If we find a match, bail out, otherwise try looking at the paired XLR...
		
		if (CurrentUsingLeft.size() != 0)
		{
			return DescriptionBuilder.GetAudioDescriptionForAudioTarget(CurrentUsingLeft.get(0) , true , false , false);
		}
		else if (SrcType.IsPhysicalInput())
		{
			cVirtualCard VCard;
			
			// Check for a paired XLR on cards of ident 3
			
			Vector<cAudioTarget> CurrentUsingRight = null;
			
			VCard = ((cVirtualCard)mSourceSelectSlotCharacterTextField.GetItem());
			// Only cards with ident 3 are checked for a paired socket usage.
			if (VCard != null && VCard.GetCardIdent() == 3)
			{
				CurrentUsingRight = mChannelMapperDiscovery.GetPairedXLRInsertUsages(XLRSource);
			}
			
			if (CurrentUsingRight != null && CurrentUsingRight.size() != 0)
			{
				return DescriptionBuilder.GetAudioDescriptionForAudioTarget(CurrentUsingRight.get(0) , true , false , false);
			}
		}
		return null;
	}
	
	/**
	 * Decides the Apply and Cancel enables and the clash display by comparing the combo and fields
	 * with mCurrentAudioSourceLeft. Cancel is enabled whenever they differ. Apply also needs no
	 * clash, an in-range slot for physical inputs, and one of: a valid socket, a muted or talkback
	 * type, or a remote type on a fitted configurable board. When nothing differs both are
	 * disabled.
	 */
	private void TestForDirtyStatus()
	{
		String XLRusedAsReturn;
		cSourceSelectSources ComboSelectSource;
		
		int SourceShownLeft;
		boolean DifferentSrc;
		boolean CanUse;
		
		// Return immediately if we have been destroyed.
		
		if (HaveWeBeenDestroyedYet()) return;

		// Ignore changes while the listeners are disabled.
		
		if (mDisableListeners) return;
		
		XLRusedAsReturn = CheckXLRUsedInReturn();
		
		CanUse = false;
		
		if (XLRusedAsReturn != null)
		{
			mReturnFoundLabel.SetText(XLRusedAsReturn);
			mAlreadyAssignedIconLabel.setVisible(true);
		}
		else
		{
			CanUse = true;
			mReturnFoundLabel.SetText(" ");   // I want some empty space please.
			mAlreadyAssignedIconLabel.setVisible(false);
		}
		
		ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
                        
                DifferentSrc = false;
		// An invalid selection leaves DifferentSrc false, so both buttons end up disabled.
		if (! cSourceSelectSources.IsSourceInvalid(ComboSelectSource))
		{
			if (ComboSelectSource.mSourceType != mCurrentAudioSourceLeft.mType) DifferentSrc = true;
		
                        if (ComboSelectSource.mSourceType.IsPhysicalInput())
			{
				cSocket Socket;
				
				// Physical inputs compare the socket number only. An out-of-range slot marks the
				// choice unusable, and no socket compares nothing.
				if (mSourceSelectSlotCharacterTextField.GetInRange())
				{
					Socket = (cSocket)mSourceSelectPortNumberTextField.GetItem();
					if (Socket != null)
					{
						if (Socket.GetSocketNumber() != mCurrentAudioSourceLeft.mNumber) DifferentSrc = true;
					}
				}
				else
					CanUse = false;
			}
			else if (ComboSelectSource.mSourceType.IsRemote())	
			{
				if (! ComboSelectSource.IsExpander())
				{
					// The field is 1-based: channel 5 shown matches source number 4.
					SourceShownLeft = mSourceSelectESChannelNumberTextField.getValue() - 1;
					
					if (SourceShownLeft != mCurrentAudioSourceLeft.mNumber) DifferentSrc = true;					
				}
				else 
				{
                                    if (((cExpanderRackSourceSelectSources)ComboSelectSource).IsLocalInputs())
					{
						// Sources 16 to 31 and 48 to 63 are not local expander inputs.
                                                
						if (((mCurrentAudioSourceLeft.mNumber >= 16) && (mCurrentAudioSourceLeft.mNumber <= 31)) || ((mCurrentAudioSourceLeft.mNumber >= 48) && (mCurrentAudioSourceLeft.mNumber <= 63)))
						{
							DifferentSrc = true;
						}
						else
						{
                                                    int StartingChannelOffset;
                                                    cStageBoxDiscoveryObject AESBoxDiscovery;
                                                        
							// Sources from 32 upwards belong to the second expander.
                                                        
							if (mCurrentAudioSourceLeft.mNumber <= 31)
							{
								StartingChannelOffset = 0;
								AESBoxDiscovery = mLiveManager.GetExpander1();
							}
							else
							{
								StartingChannelOffset = 32;
								AESBoxDiscovery = mLiveManager.GetExpander2();
							}
							
							// Compare the rack type and that they have selected the correct port/slot
							
							if (AESBoxDiscovery != null && ((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() != AESBoxDiscovery.GetExpanderMixRackType())
								DifferentSrc = true;
							
							int Socket = (mCurrentAudioSourceLeft.mNumber - StartingChannelOffset);
							
							if (AESBoxDiscovery != null)
							{
								// Compares both the card (slot) that owns the socket and the
								// socket number against the current source with the expander
								// offset removed; for example source 37 on the second expander
								// maps to socket 5 after subtracting 32. As for physical inputs, no
								// shown socket compares nothing, and a current socket the lookup
								// cannot find differs from any shown one.
								cSocket CMSocket = AESBoxDiscovery.GetCardManager().GetInputSocketLookup(Socket);
								cSocket ShownSocket = mSourceSelectPortNumberTextField.GetItem();
								if (ShownSocket != null)
									DifferentSrc |= CMSocket == null || ! CMSocket.GetVirtualParent().equals(mSourceSelectSlotCharacterTextField.GetItem())
										|| ShownSocket.GetSocketNumber() != mCurrentAudioSourceLeft.mNumber - StartingChannelOffset;
							}
							else
							{
								DifferentSrc = true;
							}
						}
					}
					else
					{
						// Expander remote entries compare the channel minus 1 with the source
						// number minus 16 or 48. For example, source 20 on the first expander
						// gives 4, matching channel 5, which Apply turns back into 5 + 15 = 20.
						int StartingChannelOffset = 0;
						
						if (((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
						{
							StartingChannelOffset = 16;
						}
						else if (((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
						{
							StartingChannelOffset = 48;
						}
						if ((mSourceSelectESChannelNumberTextField.getValue() - 1) != (mCurrentAudioSourceLeft.mNumber - StartingChannelOffset))
							DifferentSrc = true;
					}
				}
			}
		}
		if (DifferentSrc)
		{
			mSourceSelectCancelButton.setEnabled(true);
			
			if (! CanUse)
			{
				mSourceSelectApplyButton.setEnabled(false);
			}
			else
			{
				// Apply is allowed only for a physical input with a valid socket, a muted or
				// talkback choice, or a remote type whose board is fitted and configurable.
				if ((ComboSelectSource.mSourceType.IsPhysicalInput() && (mSourceSelectPortNumberTextField.GetItem() != null && mSourceSelectPortNumberTextField.GetItem().IsValid())) ||  (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) || (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK))
				{
					mSourceSelectApplyButton.setEnabled(true);
				}
				else if (ComboSelectSource.mSourceType.IsRemote())
				{
					if (mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable(ComboSelectSource.mSourceType))
					{
						mSourceSelectApplyButton.setEnabled(true);
					}
					else
					{
						mSourceSelectApplyButton.setEnabled(false);
					}
				}
				else	
				{
					mSourceSelectApplyButton.setEnabled(false);
				}
			}
		}	
		else
		{
			mSourceSelectApplyButton.setEnabled(false);
			mSourceSelectCancelButton.setEnabled(false);
		}								
	}
        
	/**
	 * Puts the socket field at 0 and the channel field at the first sourceable channel plus 1,
	 * from the OCA card type for remote A and the OCB type otherwise.
	 */
	private void ResetSourceSelectChannelNumbers()
	{
                int RemoteStartChannel;
                
		mSourceSelectPortNumberTextField.SetValue(0);
		
		// Channel numbers shown in the textfield are 1-based
                
                if ((((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS))
                {                
                        RemoteStartChannel = 1 + mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
                }
                else
                {
                        RemoteStartChannel = 1 + mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
		
                mSourceSelectESChannelNumberTextField.setValueByPost(RemoteStartChannel);
	}
	
	// Update the range of available slot characters based on selected audio source
        
	private void UpdateSlotCharacterRange()
	{		
		// Stagebox inputs take the stage box's input cards and surface inputs the other discovery
		// object's. Source types with no branch here leave the slot field's model as it was.
		if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
		{
			mSourceSelectSlotCharacterTextField.SetModel(mStageBoxDiscoveryObject.GetCardManager().GetVirtualInputCards() , mAHNet , mTraceManager);
		}
		else if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
		{
			mSourceSelectSlotCharacterTextField.SetModel(mDL5000DiscoveryObject.GetCardManager().GetVirtualInputCards(), mAHNet , mTraceManager);
		}
		else if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
		{
			// Remote B inputs use the first expander's cards when one is present, unless the second
			// expander's local inputs are chosen, and fall back to the second expander otherwise.
			if (mLiveManager.HasExpander1() && mSourceSelectCombo.getSelectedItem() != mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource())
			{
                            mSourceSelectSlotCharacterTextField.SetModel(mLiveManager.GetExpander1().GetCardManager().GetVirtualInputCards(), mAHNet , mTraceManager);
			}
			else if (mLiveManager.HasExpander2())
			{
                            mSourceSelectSlotCharacterTextField.SetModel(mLiveManager.GetExpander2().GetCardManager().GetVirtualInputCards(), mAHNet , mTraceManager);
			}	
		}	
	}

	/**
	 * Loads the current left source into the combo and fields with listeners disabled. The combo
	 * is chosen first, because its item listener resets the fields; the slot, socket and channel
	 * values are written after that, and the preamp title is set last. A dirty test is queued once
	 * listeners are enabled again.
	 */
	private void SetSource() {
		mDisableListeners = true;
		try {

			// Remote B numbers choose an expander entry: 0-15 first expander local, 16-31 first
			// expander remote when its board is fitted, 32-47 second local, 48-63 second remote
			// when fitted. Otherwise the entry is chosen by type.
			if ((mCurrentAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
				cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo,
						mCurrentAudioSourceLeft.mType,
						mSourceSelectSources);
			} else {
				boolean Expander = false;
				if ((mCurrentAudioSourceLeft.mNumber >= 0)
						&& (mCurrentAudioSourceLeft.mNumber <= 15)) {
					if (mLiveManager.HasExpander1()) {
						Expander = true;
						mSourceSelectCombo.setSelectedItem(mLiveManager
								.GetSourceSelectOptionsManager()
								.GetExpander1LocalSource());
					}
				} else if ((mCurrentAudioSourceLeft.mNumber >= 16)
						&& (mCurrentAudioSourceLeft.mNumber <= 31)) {
					if (mLiveManager.HasExpander1()
							&& mLiveManager.GetExpander1()
									.GetRABBoardFitted(
											cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
						Expander = true;
						mSourceSelectCombo.setSelectedItem(mLiveManager
								.GetSourceSelectOptionsManager()
								.GetExpander1RemoteSource());
					}
				} else if ((mCurrentAudioSourceLeft.mNumber >= 32)
						&& (mCurrentAudioSourceLeft.mNumber <= 47)) {
					if (mLiveManager.HasExpander2()) {
						Expander = true;
						mSourceSelectCombo.setSelectedItem(mLiveManager
								.GetSourceSelectOptionsManager()
								.GetExpander2LocalSource());
					}
				} else if ((mCurrentAudioSourceLeft.mNumber >= 48)
						&& (mCurrentAudioSourceLeft.mNumber <= 63)) {
					if (mLiveManager.HasExpander2()
							&& mLiveManager.GetExpander2()
									.GetRABBoardFitted(
											cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
						Expander = true;
						mSourceSelectCombo.setSelectedItem(mLiveManager
								.GetSourceSelectOptionsManager()
								.GetExpander2RemoteSource());
					}
				}

				if (!Expander) {
					cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo,
							mCurrentAudioSourceLeft.mType,
							mSourceSelectSources);
				}
			}

			// Physical sources look the socket up on the card manager matching the type and select
			// its parent card in the slot field.
			if (mCurrentAudioSourceLeft.mType.IsPhysicalInput()
					&& (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)) {
				cVirtualCard VCard = null;
				cSocket CMSocket = null;
				if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS) {
					CMSocket = mStageBoxDiscoveryObject.GetCardManager()
							.GetInputSocketLookup(
									mCurrentAudioSourceLeft.mNumber);
				} else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS) {
					CMSocket = mDL5000DiscoveryObject.GetCardManager()
							.GetInputSocketLookup(
									mCurrentAudioSourceLeft.mNumber);
				}
				if (CMSocket != null) {
					VCard = CMSocket.GetVirtualParent();
				}

				mSourceSelectSlotCharacterTextField.SetDataItem(VCard);
				if (VCard != null) {
					final cSocket FCMSocket = CMSocket;
					// The socket is chosen in a later event, after UpdatePortTextfield has rebuilt
					// the socket list from the chosen card so the socket exists in it.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							UpdatePortTextfield();
							mSourceSelectPortNumberTextField
									.SetDataItem(FCMSocket);
						}
					});
				}
			} else if (mCurrentAudioSourceLeft.mType.IsRemote()) {
				// Remote A shows the source number plus 1, so source 0 shows channel 1.
				if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS) {
					mSourceSelectESChannelNumberTextField
							.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
				} else if ((mCurrentAudioSourceLeft.mNumber >= 0)
						&& (mCurrentAudioSourceLeft.mNumber <= 15)
						&& mLiveManager.HasExpander1()) {
					// First expander local inputs are looked up by the source number unchanged.
					cVirtualCard VCard = null;
					cSocket CMSocket = mLiveManager.GetExpander1()
							.GetCardManager()
							.GetInputSocketLookup(
									mCurrentAudioSourceLeft.mNumber);
					if (CMSocket != null) {
						VCard = CMSocket.GetVirtualParent();
					}
					mSourceSelectSlotCharacterTextField.SetDataItem(VCard);
					if (VCard != null) {
						final cSocket FCMSocket = CMSocket;
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if(HaveWeBeenDestroyedYet())
									return;
								UpdatePortTextfield();
								mSourceSelectPortNumberTextField
										.SetDataItem(FCMSocket);
							}

						});
					}
				} else if ((mCurrentAudioSourceLeft.mNumber >= 16)
						&& (mCurrentAudioSourceLeft.mNumber <= 31)
						&& mLiveManager.HasExpander1()) {
					// With the first expander's remote board fitted, source numbers 16-31 show as
					// 1-16, so source 20 shows 5; otherwise the number plus 1 is shown.
					if (mLiveManager.GetExpander1().GetRABBoardFitted(
							cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
						mSourceSelectESChannelNumberTextField
								.setValueByPost(mCurrentAudioSourceLeft.mNumber - 15);
					} else {
						mSourceSelectESChannelNumberTextField
								.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
					}
				} else if ((mCurrentAudioSourceLeft.mNumber >= 32)
						&& (mCurrentAudioSourceLeft.mNumber <= 47)
						&& mLiveManager.HasExpander2()) {
					cVirtualCard VCard = null;
					// Second expander local inputs drop the 32 offset before lookup, so source 37
					// finds socket 5.
					cSocket CMSocket = mLiveManager.GetExpander2()
							.GetCardManager()
							.GetInputSocketLookup(
									mCurrentAudioSourceLeft.mNumber - 32);
					if (CMSocket != null) {
						VCard = CMSocket.GetVirtualParent();
					}
					mSourceSelectSlotCharacterTextField.SetDataItem(VCard);
					if (VCard != null) {
						final cSocket FCMSocket = CMSocket;
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if(HaveWeBeenDestroyedYet())
									return;
								UpdatePortTextfield();
								mSourceSelectPortNumberTextField
										.SetDataItem(FCMSocket);
							}
						});
					}
				} else if ((mCurrentAudioSourceLeft.mNumber >= 48)
						&& (mCurrentAudioSourceLeft.mNumber <= 63)
						&& mLiveManager.HasExpander2()) {
					if (mLiveManager.GetExpander2().GetRABBoardFitted(
							cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
						// With the second expander's remote board fitted, sources 48-63 show as
						// 1-16, so source 50 shows 3.
						mSourceSelectESChannelNumberTextField
								.setValueByPost(mCurrentAudioSourceLeft.mNumber - 47);
					} else {
						mSourceSelectESChannelNumberTextField
								.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
					}
				} else {
					mSourceSelectESChannelNumberTextField
							.setValueByPost(mCurrentAudioSourceLeft.mNumber + 1);
				}
			}

			// The preamp title names the unit and source, marks analogue or digital, or says the
			// card is not fitted, unassigned or talkback.
			if (mCurrentAudioSourceLeft.mType.IsPhysicalInput()
					&& (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)) {
				cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft;
				if (AudioSourceIOCardDetails.GetIsAppropriateCardFitted()) {
					if (AudioSourceIOCardDetails.GetIsAnalogue()) {
						mSourceLabel.SetText("PreAmp - "
								+ AudioSourceIOCardDetails.GetUnitName() + " ("
								+ AudioSourceIOCardDetails.GetAudioSourceAsString()
								+ ") Analogue");
					} else {
						mSourceLabel.SetText("PreAmp - "
								+ AudioSourceIOCardDetails.GetUnitName() + " ("
								+ AudioSourceIOCardDetails.GetAudioSourceAsString()
								+ ") Digital");
					}
				} else {
					mSourceLabel.SetText("PreAmp - Card Not Fitted");
				}
			} else if (mCurrentAudioSourceLeft.mType.IsRemote()
					&& (mCurrentAudioSourceDetailsLeft instanceof cAudioSourceRemoteDetails)) {

				if (mStageBoxDiscoveryObject
						.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSourceLeft.mType)) {
					if (ciLiveUtilityMethods.FromConnectedExpander(mLiveManager,
							mCurrentAudioSourceLeft)) {
						mSourceLabel.SetText("PreAmp - "
								+ ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSourceLeft));
					} else {
						mSourceLabel.SetText("PreAmp - "
								+ mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString());
					}
				} else {
					mSourceLabel.SetText("PreAmp - Card Not Fitted");
				}

			} else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) {
				mSourceLabel.SetText("PreAmp - Unassigned");
			} else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
			{
				mSourceLabel.SetText("PreAmp - Suface Talkback Mic");
			}
		} finally {
			mDisableListeners = false;
		}
		// Queued after the socket updates above. The Swing event queue runs events in order, so
		// the dirty test sees the final field values with listeners enabled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if(HaveWeBeenDestroyedYet())
					return;
				TestForDirtyStatus();
			}
		});

	}
	
	/**
	 * Rebuilds the socket list and its presentation from the card in the slot field, then re-tests
	 * the dirty state; with no card nothing changes.
	 */
	public void UpdatePortTextfield() {
		cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();

		if (VCard != null) {
			mSourceSelectPortNumberTextField.SetModel(VCard.GetSockets(),
					mAHNet, mTraceManager);
			mSourceSelectPortNumberTextField
					.SetPresentationObject(cCardManager.GetSocketPresentation(false));
			TestForDirtyStatus();
		}
	}
	
	/**
	 * Builds one cAudioSource from the combo and fields and sends it to the channel mapper as both
	 * the left and right source. No socket for a socket-based choice sends nothing, and the
	 * buttons stay disabled from the action listener. An unhandled type is traced and ignored.
	 */
	private void SourceSelectApplyButtonPressed() {
		cAudioSource.eSourceType SourceType = ((cSourceSelectSources) mSourceSelectCombo
				.getSelectedItem()).mSourceType;

		switch (SourceType) {
		case SOURCE_STAGEBOX_INPUTS:
		case SOURCE_SURFACE_INPUTS: {
			cSocket Socket = mSourceSelectPortNumberTextField.GetItem();

			if (Socket != null) {
				mChannelMapperDiscovery.SetPAFLExternalInputSource(new cAudioSource(SourceType,Socket.GetSocketNumber()),
						new cAudioSource(SourceType,Socket.GetSocketNumber()));
			}
		}

			break;
		case SOURCE_REMOTE_A_INPUTS:
		case SOURCE_REMOTE_B_INPUTS: {
			// Plain remote sources send the channel minus 1.
			if (!((cSourceSelectSources) mSourceSelectCombo
					.getSelectedItem()).IsExpander()) {
				int SourceNumberLeft = mSourceSelectESChannelNumberTextField
						.getValue() - 1;
				mChannelMapperDiscovery.SetPAFLExternalInputSource(new cAudioSource(SourceType,SourceNumberLeft),
						new cAudioSource(SourceType,SourceNumberLeft));
			} else {
				cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources) mSourceSelectCombo
						.getSelectedItem();
				// Expander remote entries add 15 or 47 to the channel, so channel 5 becomes 20 on
				// the first expander and 52 on the second.
				if (ExpanderSource.IsRemoteInputs()) {
					int SourceNumberLeft = 0;
					if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1) {
						SourceNumberLeft = mSourceSelectESChannelNumberTextField
								.getValue() + 15;
					} else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2) {
						SourceNumberLeft = mSourceSelectESChannelNumberTextField
								.getValue() + 47;
					}
					
					mChannelMapperDiscovery.SetPAFLExternalInputSource(new cAudioSource(SourceType,SourceNumberLeft),
							new cAudioSource(SourceType,SourceNumberLeft));
					
				} else {
					// Expander local entries add 0 or 32 to the socket number, so socket 5 on the
					// second expander is sent as 37.
					int SourceNumberLeft = 0;
					int RemoteStart = 0;
					if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1) {
						RemoteStart = 0;
					} else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2) {
						RemoteStart = 32;
					}
					cSocket Socket = mSourceSelectPortNumberTextField
							.GetItem();
					if (Socket == null) {
						break;
					}
					SourceNumberLeft = Socket.GetSocketNumber();
					SourceNumberLeft += RemoteStart;
					
					mChannelMapperDiscovery.SetPAFLExternalInputSource(new cAudioSource(SourceType,SourceNumberLeft),
							new cAudioSource(SourceType,SourceNumberLeft));
				}
			}

		}
			break;
		case SOURCE_SURFACE_TALKBACK :
		case SOURCE_MUTED_CHANNEL:
			
			// Talkback and muted choices always send source number 0.
			mChannelMapperDiscovery.SetPAFLExternalInputSource(new cAudioSource(SourceType,0),
					new cAudioSource(SourceType,0));
			
			break;
		
		default: {
			cUtilityMethods
					.SendTrace(
							"cPAFLWin::SourceSelectApplyButtonPressed() Unhandled Source Select Type: "
									+ SourceType,mTraceManager,true);
			return;
		}
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	//
	// cPAFLDelayChannel - This channel class controls the PAFL delay.
	public class cPAFLDelayChannel extends JPanel
	{
		/**
		 * Used as object names: the model is created with them, and CreateAssignments targets them
		 * by name.
		 */
		public final String PAFL_DELAY_UNITS = "PAFL Delay Units";
		public final String PAFL_DELAY_READOUT = "PAFL Delay Readout";
		
		protected cDefaultDelayDocumentContCDrv mModel;
		protected  cJGeneralNumberTextField mPAFLDelayTxtBox;
		protected  cJAffineRotary mDelayRotary;

		//
		// Constructor.
		public cPAFLDelayChannel(cFontManager FontManager)
		{
			super(null);

			// Create components.
			cJLabel NameLabel = new cJLabel("PAFL", 0, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontManager);
			
			// The model is created under the registry router's poll lock; the finally block
			// unlocks even if creation throws.
			mAHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				// The text field and rotary below share the 0 to 8190 range given here.
				mModel = new cDefaultDelayDocumentContCDrv(this, mAHNet, PAFL_DELAY_READOUT, PAFL_DELAY_UNITS, 
													0, 8190, cPAFLWin.this.mTraceManager);
			}
			finally
			{
				mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
			
			mPAFLDelayTxtBox = new cJGeneralNumberTextField("PAFL Textfield", mModel, cIdentity.DEFAULT_TEXT_FIELD_STYLE, FontManager);
			mPAFLDelayTxtBox.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
			mPAFLDelayTxtBox.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			
			
			mDelayRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0, mAHNet, "PAFL Delay Rotary", 
												0, 8190, false, cPAFLWin.this.mTraceManager, 270, 225, 2);

			
			AssembleLabeledRotaryComponentPanel(this, NameLabel, mPAFLDelayTxtBox, mDelayRotary, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
			
			// Create assignments now.
			CreateAssignments(0);
		}
		
		/**
		 * Releases the model and the rotary; cPAFLWin.Destruct calls this through
		 * mPAFLDelayControl.
		 */
		public void Destruct()
		{
			if (mModel != null)
			{
				mModel.Destruct();
				mModel = null;
			}			
			
			if (mDelayRotary != null)
			{
				mDelayRotary.Destruct();
				mDelayRotary = null;
			}			
		}
		
		
		/**
		 * "Input Delay" parameter 32769 and "PFL Delay" parameter 32768 feed the units object, and
		 * "PFL Delay" 32771 feeds the readout and the rotary. The last command reverses the
		 * direction, linking the rotary to "PFL Delay" 32772 with sync 0x00 instead of 0xFF.
		 */
		private void CreateAssignments(int RemoveLinks)
		{
			// Create parameter linking command.
			cParameterLinkingCommand ParameterLinkingCommand;
			
			ParameterLinkingCommand = new cParameterLinkingCommand();
			
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Input Delay";
			ParameterLinkingCommand.mSourceParameter = 32769;
			ParameterLinkingCommand.mDestinationPath = PAFL_DELAY_UNITS;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);		
			
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "PFL Delay";
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = PAFL_DELAY_UNITS;
			ParameterLinkingCommand.mDestinationParameter = 32769;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "PFL Delay";
			ParameterLinkingCommand.mSourceParameter = 32771;
			ParameterLinkingCommand.mDestinationPath = PAFL_DELAY_READOUT;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "PFL Delay";
			ParameterLinkingCommand.mSourceParameter = 32771;
			ParameterLinkingCommand.mDestinationPath = mDelayRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = mDelayRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() + "PFL Delay";
			ParameterLinkingCommand.mDestinationParameter = 32772;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0x00;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}
		
		
		/**
		 * Maps 0 to milliseconds, 1 to meters and 2 to feet, and anything else to undefined;
		 * nothing happens while the model is null.
		 */
		private void setInputDelayUnits(int	DelayUnits)
		{
			if (mModel != null)
			{
				switch (DelayUnits)
				{
					case 0:
					{
						mModel.setInputDelayUnits(cDefaultDelayDocumentContCDrv.eDelayUnits.ENUM_DELAYUNITS_MILLISECONDS);
						break;
					}
					case 2:
					{
						mModel.setInputDelayUnits(cDefaultDelayDocumentContCDrv.eDelayUnits.ENUM_DELAYUNITS_FEET);
						break;
					}
					case 1:
					{
						mModel.setInputDelayUnits(cDefaultDelayDocumentContCDrv.eDelayUnits.ENUM_DELAYUNITS_METERS);
						break;
					}
					default:
					{
						mModel.setInputDelayUnits(cDefaultDelayDocumentContCDrv.eDelayUnits.ENUM_DELAYUNITS_UNDEFINED);
						break;
					}
				}
			}
		}

		
	}

	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// cPAFLPopupMenuFactory - Builds the preamp popup menu with the preamp scene safe items.
	//
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private class cPAFLPopupMenuFactory implements iPopupMenuFactory	
	{
		/**
		 * Set by the latest CreatePopupMenu call; AboutToShowMenu and MenuClosed forward to
		 * whatever it holds then.
		 */
		private iPopupMenuItemFactory 	mPASafeMenu;
		
		public cPAFLPopupMenuFactory()
		{
			
		}
		
		public JPopupMenu CreatePopupMenu() 
		{
			// Create PopupMenu
			JPopupMenu Menu = new JPopupMenu();
			
			JLabel MenuLabel = new JLabel("Preamp");
			MenuLabel.setFont(MenuLabel.getFont().deriveFont(Font.BOLD));
			
			Menu.add(MenuLabel);

			// IO card inputs take the scene-safe discovery of the stage box when the card is in
			// it, and otherwise that of the surface discovery object.
			if (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
			{
				cIOCardSceneSafeDiscovery SSDisc;
				
				if (((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetIsInStageBox())
				{
					SSDisc = mStageBoxDiscoveryObject.GetIOCardSceneSafeDiscovery();
				}
				else
				{
					SSDisc = mLiveManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery();
				}
				
				mPASafeMenu = new cPreampSceneSafePopupMenuItemFactory(
						SSDisc, 
						mCurrentAudioSourceLeft.mNumber, -1);
				
				Menu.addSeparator();
				
	            // Add the preamp scene safe menu items.
	            for (JMenuItem Item : mPASafeMenu.GetMenuItems())
	            	Menu.add(Item);		        		
			}
			else if (ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, mCurrentAudioSourceLeft))
			{
				// Expander numbers above 15 are moved down to follow on from 16: source 37 becomes
				// 16 + 37 - 32 = 21, while 0 to 15 stay as they are.
				int SourceNumLeft;
				
				/* Source numbers above 15 are mapped down so they follow on from 16. */
				if (mCurrentAudioSourceLeft.mNumber <= 15) 
					SourceNumLeft = mCurrentAudioSourceLeft.mNumber;
				else
					SourceNumLeft = 16 + mCurrentAudioSourceLeft.mNumber - 32;
				
				mPASafeMenu = new cPreampSceneSafePopupMenuItemFactory(
						mStageBoxDiscoveryObject.GetExpanderIOCardSceneSafeDiscovery(), 
						SourceNumLeft, -1);
				
				Menu.addSeparator();
				
	            // Add the preamp scene safe menu items.
	            for (JMenuItem Item : mPASafeMenu.GetMenuItems())
	            	Menu.add(Item);		        		
			}
			
			return Menu;
		}
		
		public void AboutToShowMenu()
		{
			mPASafeMenu.AboutToShowMenu();
		}
		
		public void MenuClosed()
		{
			mPASafeMenu.MenuClosed();
		}
	}


}
