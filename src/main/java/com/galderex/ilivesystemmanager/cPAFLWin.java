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

/**
 * Window for PAFL settings: an external talk-to-PAFL source selector with its preamp controls, a
 * delay tab, and main-to-PAFL level controls whose count follows the mix configuration.
 */
public class cPAFLWin extends ciLiveWindowBase
{
private static final Dimension SOURCE_TEXTFIELD_LABEL_SIZE = new Dimension( 100, 20 );
private static final Dimension SOURCE_TEXTFIELD_PANEL_SIZE = new Dimension( 100, 70 );
private static final Dimension SOURCE_INNER_PANEL_SIZE = new Dimension( 200, 85 );
private cFontManager mFontManager;
private JPanel mSourceSelectPanel;
private JPanel mSourceSelectInnerPanel;
private JPanel mApplyCancelPanel;
private cJLabel mSourceSelectTiteLabel;
private cSourceSelectSources[] mSourceSelectSources;
private cJLabel mSourceSelectComboLabel;
private cJComboBox mSourceSelectCombo;
private JPanel mSourceSelectComboPanel;
private cJLabel mOptionNotFittedLabel;
private JPanel mOptionNotFittedPanel;
private cJLabel mSourceSelectSlotCharacterLabel;
private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
private JPanel mSourceSelectSlotCharacterPanel;
private cJLabel mSourceSelectPortNumberLabel;
private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
private JPanel mSourceSelectPortNumberPanel;
private cJLabel mSourceSelectESChannelNumberLabel;
private cJGeneralNumberTextField mSourceSelectESChannelNumberTextField;
private JPanel mSourceSelectESChannelNumberPanel;
private cEditorJButton mSourceSelectApplyButton;
private cEditorJButton mSourceSelectCancelButton;
private cJPanelImageBorder mPreAmpPanel;
private JPanel mPreAmpComponentsPanel;
private cJLabel mSourceLabel;
private cJLabel mDigitalSourceLabel;
private cJComboBox mDigitalSourceComboBox;
private JPanel mDigitalSourcePanel;
private cJSwingLatchingSwitch mFortyEightVoltLatchingSwitch;
private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
private cJSwingLatchingSwitch mPADLatchingSwitch;
private cJLabel mGainLabel;
private cJGainTextField mGainTextField;
private cJAffineRotary mGainRotary;
private JPanel mGainPanel;
private cJLabel mTrimLabel;
private cJGainTextField mTrimTextField;
private cJAffineRotary mTrimRotary;
private JPanel mTrimPanel;
private cJSwingLatchingSwitch mDualMicABSwitch;
private cMessagePanelSwingLatchingSwitch mSRCBypassLatchingSwitch;
private cJTickedBarMeter mHPFPreAmpOutLeftChannelMeter;
private cJTickedBarMeter mHPFPreAmpOutRightChannelMeter;
private JPanel mMeterPanel;
private cJLabel mReturnFoundLabel;
private JLabel mAlreadyAssignedIconLabel;
private cDelaySetupWin mDelaySetupPanel;
private cJPanelImageBorder mDelayControlPanel;
private JTabbedPane mTabbedPane;
private cJPanelImageBorder mTabbedPanePanel;
private JPanel mPAFLSettingsPanel;
private JPanel mPAFLDelayPanel;
private JPanel mExternalTalkToPAFLPanel;
private cJPanelImageBorder mPAFLSettingsPreferencesInnerPanel;
private cJPanelImageBorder mPAFLSettingsMainToPAFLLevelsInnerPanel;
private cJPanelImageBorder mPAFLControlInnerPanel;
private cJPanelImageBorder mAFLPFLSettingsPanel;
private cLibraryPanel mPAFLSettingsLibraryPanel;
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
private JPanel mPAFLSettingsMainToPAFLDynamicInnerPanel;
private cJLabel[] mPAFLSettingsMainToPAFLMainMixNameLabels;
private cJGainTextField[] mPAFLSettingsMainToPAFLLeftLevelTextFields;
private cJGainTextField[] mPAFLSettingsMainToPAFLRightLevelTextFields;
private cJAffineRotary[] mPAFLSettingsMainToPAFLLeftRotaries;
private cJAffineRotary[] mPAFLSettingsMainToPAFLRightRotaries;
private cJLabel mPAFLSettingsMainToPAFLLeftLabel;
private cJLabel mPAFLSettingsMainToPAFLRightLabel;
private cMeterImages mMeterImages;
private cJTickedBarMeter mPAFLLeftMeter;
private cJTickedBarMeter mPAFLRightMeter;
private JPanel mSettingsMeterPanel;
private JLabel mPAFLMeterLabel;
private JLabel mPAFLMeterPreTrimLabel;
private cPAFLDelayChannel mPAFLDelayControl;
private cPAFLChangeListener mPAFLChangeListener;
private cChannelNameChangeListener mChannelNameChangeListener;
private cAudioSource mCurrentAudioSourceLeft;
private cAudioSource mCurrentAudioSourceRight;
private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
private cAudioSourceDetails mCurrentAudioSourceDetailsRight;
private String mCurrentExpanderPath;
private cAudioSourceDetailsManager mAudioSourceDetailsManager;
private cChannelMapperDiscovery mChannelMapperDiscovery;
private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener;
private cInsertChangeListener mInsertChangeListener;
private cPAFLPopupMenuFactory mPopupMenuFactory;
private MouseListener mSpawnSocketPopupMenuListener;
private boolean mDisableListeners;
private ChangeListener mSourceSelectSourcesChangeListener;
/**
 * Registered for both mix configuration changes and main channel name changes, because either can
 * change the number or labels of main mixes shown.
 */
public class cPAFLChangeListener implements javax.swing.event.ChangeListener
{
public cPAFLChangeListener( )
{
}
public void stateChanged( ChangeEvent e)
{
	SwingUtilities.invokeLater( new Runnable( )
	{
	public void run()
		{
		// The listener can still fire after Destruct has begun, and the queued task runs later
		// still, so bail out rather than touch nulled components.
		if ( HaveWeBeenDestroyedYet() )
			return;
		// Waits for the system builder before the main-to-PAFL controls are rebuilt for the new
		// mix configuration.
		mAHNet.WaitForSystemBuilder(1);
		// Create, layout and assignment must run in this order; layout and assignment read the
		// arrays that creation replaces.
		CreateMixConfigurationDependantPAFLSettingsMainToPAFLComponents();
		LayoutMixConfigurationDependantMainToPAFLComponents();
		CreateMixConfigurationDependantMainToPAFLAssignments();
		repaint();

		}
	});
}
}
/**
 * Rebuilds the preamp section when the external input PAFL source changes; work is deferred onto
 * the Swing thread.
 */
private class cAudioSourceDetailsChangeListener implements javax.swing.event.ChangeListener
{
public void stateChanged( ChangeEvent e)
{
	SwingUtilities.invokeLater( new Runnable( )
	{
	public void run()
		{
		if ( HaveWeBeenDestroyedYet() )
			return;
		// Assignments are pointed at 255 before the source is swapped and back to 0 afterwards, so
		// controls are never bound to the old details while new ones are fetched.
		CreateDynamicMicPreAssignments(255);
		NewChannelAudioSourceDetails( );
		SetSource( );
		UpdateCopyPasteMenuEnables();
		CreateDynamicMicPreAssignments(0);
		LayoutFullScreenMainPanel();
		mExternalTalkToPAFLPanel.revalidate();
		mExternalTalkToPAFLPanel.repaint();
		}
	});
}
}

private class cSourceSelectSourcesChangeListener implements javax.swing.event.ChangeListener
{
public void stateChanged( ChangeEvent e)
{
// Unlike the other listeners this one runs on the calling thread with no destroyed check, so it
// must only fire on the Swing thread while the window is alive.
mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetExternalTalkToPAFLSourceTypes();
mSourceSelectCombo.InstallNewDefaultComboBoxModel( mSourceSelectSources, mAHNet, "PAFL Source Select Combo Box" );
// Same 255 then 0 bracket as the audio source listener, wrapped round SetSource so the dynamic
// preamp controls are rebuilt against the new source list.
CreateDynamicMicPreAssignments(255);
SetSource();
CreateDynamicMicPreAssignments(0);
LayoutPanelFromCurrentSettings();
}
}


/**
 * Insert return source changes only affect the dirty state, checked on the Swing thread.
 */
private class cInsertChangeListener implements ChangeListener
{
public void stateChanged(ChangeEvent e)
{
SwingUtilities.invokeLater(new Runnable()
	{
	public void run()
		{
		if ( HaveWeBeenDestroyedYet() )
			return;
		TestForDirtyStatus();
		}
	});
}
}
/**
 * Input and mix name changes only affect the dirty state; this runs on the notifying thread.
 */
private class cChannelNameChangeListener implements ChangeListener
{
public void stateChanged(ChangeEvent e)
{
TestForDirtyStatus();
}
}
/**
 * Order matters: source details are needed before components are created, components before layout
 * and listeners, and listeners before SetSource so later changes are not missed.
 */
public cPAFLWin( cPAFLInternalFrame PAFLInternalFrame, ciLiveSystemManager iLiveSystemManager )
{
super( PAFLInternalFrame, new GridBagLayout(), iLiveSystemManager);
setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
mDisableListeners = false;
mChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscovery( );
mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject( );
mAudioSourceDetailsManager = mLiveManager.GetAudioSourceDetailsManager( );
mMeterImages = mImageManager.mMeterImages;
mFontManager = mLiveManager.GetFontManager( );

// Loaded first because component creation and SetSource read the current audio source details.
NewChannelAudioSourceDetails( );
CreateSubComponents( );
AssignLibraryName();
LayoutPanelFromCurrentSettings();
AddListeners( );

SetSource( );
UpdateCopyPasteMenuEnables( );
CreateAssignments();
// Index 0 binds the dynamic preamp controls to the live source; the listeners use 255 while
// changing source.
CreateDynamicMicPreAssignments( 0 );
}

/**
 * Listeners are removed first so no callback reaches components while they are torn down. Every
 * field is null-checked, so a partly built window can be destructed.
 */
public void Destruct()
{
RemoveListeners();

// This switch is checked again further down; the null assignment here keeps the second Destruct
// from running twice.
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
// Elements can be null if the mix configuration left some slots unfilled, so each is checked on
// its own.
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

// Child windows are destructed before the base class so they go before anything the base releases.
for ( cWindowBase ChildWin : mChildWindows )
	ChildWin.Destruct();

super.Destruct();

}

/**
 * Each listener is kept in a field so the same instance can be removed later; a new instance would
 * not match.
 */
private void AddListeners()
{
mPAFLChangeListener = new cPAFLChangeListener( );
mStageBoxDiscoveryObject.addMixConfigChangeListener(mPAFLChangeListener);
// The same PAFL listener also watches main channel names, since the main-to-PAFL labels show them.
mLiveManager.AddChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, mPAFLChangeListener, null);

mChannelNameChangeListener = new cChannelNameChangeListener( );
mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameChangeListener, null );
mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameChangeListener, null );

// Listen for external input PAFL source changes.
mAudioSourceDetailsChangeListener = new cAudioSourceDetailsChangeListener();
mAudioSourceDetailsManager.AddPAFLExternalInputAudioSourceChangedListener( mAudioSourceDetailsChangeListener);
mInsertChangeListener = new cInsertChangeListener();

// One listener serves both input and mix insert returns; both only trigger a dirty check.
mChannelMapperDiscovery.AddInputInsertReturnSourceChangeListener( mInsertChangeListener );
mChannelMapperDiscovery.AddMixInsertReturnSourceChangeListener( mInsertChangeListener );

mSourceSelectSourcesChangeListener = new cSourceSelectSourcesChangeListener();
mLiveManager.GetSourceSelectOptionsManager().AddSourceSelectSourcesChangeListener( mSourceSelectSourcesChangeListener );

}


}
