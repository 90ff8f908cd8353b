/*
 * Adds a single "Scene Safe" check box for one channel strip to a popup menu and keeps it in step
 * with that strip's scene-safe switch model. AboutToShowMenu fetches the switch driver from the
 * model repository, wires listeners in both directions and sets the check mark from the model.
 * MenuClosed unwires them and drops the driver. A click toggles the model and then writes the new
 * state to the IO card scene-safe discovery object that serves the strip's audio source, covering
 * the second socket too for stereo. A model change only refreshes the check mark.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cIOCardSceneSafeDiscovery;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.ciLiveUtilityMethods;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class cChannelSceneSafePopupMenuItemFactory implements iPopupMenuItemFactory
{
	/**
	 * Shared by both listeners; gives access to the model repository, the source details and the
	 * discovery objects.
	 */
	private ciLiveSystemManager			   miLiveSystemManager;
	private eChannelStripType			   mChannelStripType;
	private int							   mChannelStripTypeNumber;
	private JCheckBoxMenuItem			   mSceneSafeSwitch;
	/**
	 * Set only between AboutToShowMenu and the deferred clean-up queued by MenuClosed, and null
	 * outside that span.
	 */
	private iGUISwitchDriver			   mSceneSafeSwitchDriver;
	private ActionListener				   mSwitchActionListener;
	private ActionListener				   mModelActionListener;

	public cChannelSceneSafePopupMenuItemFactory( ciLiveSystemManager iLiveSystemManager, eChannelStripType StripType, int ChannelStripTypeNumber )
	{
		miLiveSystemManager = iLiveSystemManager;
		mChannelStripType = StripType;
		mChannelStripTypeNumber = ChannelStripTypeNumber;
		mSceneSafeSwitch = new JCheckBoxMenuItem( "Scene Safe" );
		mSwitchActionListener = new cSwitchActionListener();
		mModelActionListener = new cModelActionListener();
	}

	@Override
	public List< JMenuItem > GetMenuItems()
	{
		// A fresh list each call, but it always holds the same check box instance, so its state
		// carries over between showings.
		List< JMenuItem > Items = new ArrayList< JMenuItem >( 1 );
		Items.add( mSceneSafeSwitch );
		return Items;
	}

	@Override
	public void MenuClosed()
	{
		// Removal is queued rather than done at once, so the listeners and driver stay in place
		// for any event still being handled on the event thread.
		SwingUtilities.invokeLater( new Runnable()
		{
			@Override
			public void run()
			{
				if ( mSceneSafeSwitchDriver != null ) 
					mSceneSafeSwitchDriver.removeActionListener( mModelActionListener );
				mSceneSafeSwitch.removeActionListener( mSwitchActionListener );
				mSceneSafeSwitchDriver = null;
			}
		} );
	}

	@Override
	public void AboutToShowMenu()
	{
		// The driver is looked up again each time the menu opens, by strip type and number.
		mSceneSafeSwitchDriver = miLiveSystemManager.GetModelRepositoryManager().GetSceneSafeSwitchModel( mChannelStripType, mChannelStripTypeNumber );
		mSceneSafeSwitchDriver.addActionListener( mModelActionListener );
		mSceneSafeSwitch.addActionListener( mSwitchActionListener );
		// Syncs the check mark after the listeners are attached, so the box matches the model even
		// if it was changed elsewhere while the menu was closed.
		mSceneSafeSwitch.setSelected( mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON );
	}

	private class cSwitchActionListener implements ActionListener
	{
		@Override
		public void actionPerformed( ActionEvent e )
		{
			// The toggle reads the model's own state, not the check box, so the model flips from
			// its current value whatever the box shows.
			if ( mSceneSafeSwitchDriver != null ) 
				mSceneSafeSwitchDriver.SetSwitchState( mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.OFF ? eSwitchState.ON : eSwitchState.OFF );
			if ( mChannelStripType == eChannelStripType.INPUT_CHANNEL )
			{
				cAudioSourceDetails AudioSourceDetails = miLiveSystemManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails( mChannelStripTypeNumber );
				cAudioSource AudioSource = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource( mChannelStripTypeNumber );
				// Card-based sources go to the scene-safe object of either the stage box that
				// serves this input channel or the DL5000 discovery object, chosen by
				// GetIsInStageBox.
				if ( AudioSourceDetails instanceof cInputAudioSourceIOCardDetails )
				{
					cIOCardSceneSafeDiscovery SSDisc;
					if ( ( ( cInputAudioSourceIOCardDetails ) AudioSourceDetails ).GetIsInStageBox() )
						SSDisc = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel( mChannelStripTypeNumber ).GetIOCardSceneSafeDiscovery();
					else
						SSDisc = miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery();
					// The switch has already been toggled, so this reads back the new state.
					SSDisc.SetSceneSafe( AudioSource.mNumber, mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON );
					// A stereo input channel also sets the next source number, for example sources
					// 6 and 7 for a stereo channel fed from source 6.
					if (miLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(mChannelStripTypeNumber ) )
						SSDisc.SetSceneSafe( AudioSource.mNumber + 1, mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON );
				}
				else if ( ciLiveUtilityMethods.FromConnectedExpander( miLiveSystemManager, AudioSource ) )
				{
					// Only sources 0 to 14 and 32 to 46 reach the expander; any other source
					// number leaves the expander unchanged.
					if ( ( AudioSource.mNumber >= 0 ) && ( AudioSource.mNumber < 15 ) )
					{
						miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().SetSceneSafe( AudioSource.mNumber, mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON );
						if (miLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(mChannelStripTypeNumber ) )
							miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().SetSceneSafe( AudioSource.mNumber + 1, mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON );
					}
					else if ( ( AudioSource.mNumber >= 32 ) && ( AudioSource.mNumber < 47 ) )
					{
						// Sources 32 onwards map to expander scene safe slots from 16
						miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().SetSceneSafe( 16 + AudioSource.mNumber - 32, mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON );
						// Stereo sets the following slot as well, for example source 35 sets slots
						// 19 and 20.
						if (miLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(mChannelStripTypeNumber ) )
							miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().SetSceneSafe( 16 + AudioSource.mNumber - 32 + 1, mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON );
					}
				}			
			}
			else if ( mChannelStripType.HasMixOutputNumber() )
			{
				// Mix strips are looked up through the output number that the mix configuration
				// gives for this strip type and number; source details and source both use it.
				cAudioSourceDetails AudioSourceDetails = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails( miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType( mChannelStripType, mChannelStripTypeNumber ) );
				cAudioSource AudioSource = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource( miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType( mChannelStripType, mChannelStripTypeNumber ) );
				if ( AudioSourceDetails instanceof cInputAudioSourceIOCardDetails )
				{
					cIOCardSceneSafeDiscovery SSDisc;
					if ( ( ( cInputAudioSourceIOCardDetails ) AudioSourceDetails ).GetIsInStageBox() )
						SSDisc = miLiveSystemManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery();
					else
						SSDisc = miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery();
					SSDisc.SetSceneSafe( AudioSource.mNumber, mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON );
					// Here stereo comes from the strip type itself, not from the input stereo
					// configuration.
					if ( mChannelStripType.IsStereoMixesChannelType() )
						SSDisc.SetSceneSafe( AudioSource.mNumber + 1, mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON );
				}
			}
		}
	}

	private class cModelActionListener implements ActionListener
	{
		@Override
		public void actionPerformed( ActionEvent e )
		{
			// Runs when the model changes and only updates the check mark; it does not write to
			// any discovery object.
			mSceneSafeSwitch.setSelected(mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON);
		}
	}
}
