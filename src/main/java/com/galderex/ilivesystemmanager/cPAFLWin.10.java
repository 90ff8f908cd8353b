package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cDefaultDelayDocumentContCDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cIOCardSceneSafeDiscovery;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;
import java.awt.Font;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// PAFL window: delay channel, change listeners, preamp popup menu and source select handling.
public class cPAFLWin extends ciLiveWindowBase
{
	private cSourceSelectSources[] mSourceSelectSources;
	private cJComboBox mSourceSelectCombo;
	private JPanel mExternalTalkToPAFLPanel;
	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	
	//////////////////////////////////////////////////////////////////////////////////////////
	//
	// cPAFLDelayChannel - This channel class controls the PAFL delay.
	public class cPAFLDelayChannel extends JPanel
	{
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
			
			// The registry router's message polling is locked while the delay model is built and
			// unlocked in finally, so the lock is released even if the constructor throws.
			mAHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				// The model and the rotary share the range 0 to 8190; changing one without the
				// other gives the text box and rotary different limits.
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
		 * Destruct nulls each member once it has been destroyed, so calling it a second time does
		 * nothing.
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
		 * RemoveLinks is copied into each command's mRemoveLink. It is called with 0 at
		 * construction; elsewhere in this window 0 creates and 255 removes link sets.
		 */
		private void CreateAssignments(int RemoveLinks)
		{
			// Create parameter linking command.
			cParameterLinkingCommand ParameterLinkingCommand;
			
			ParameterLinkingCommand = new cParameterLinkingCommand();
			
			// The same command object is refilled and re-sent for each link, so every field is set
			// again each time; a field left unset would carry over from the previous link.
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
			
			// This readout link and the final rotary-to-stagebox link pass false to
			// AddLinkCommandToList; the other three pass true.
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "PFL Delay";
			ParameterLinkingCommand.mSourceParameter = 32771;
			// This mirrors the PFL Delay value into the rotary's audio object; the next link sends
			// rotary changes back with mSyncToSource 0x00, while all the other links here use
			// 0xFF.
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
		 * 0 selects milliseconds, 1 meters and 2 feet; any other value gives undefined. Nothing
		 * happens while mModel is null, for example after Destruct.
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
	
	private class cChannelNameChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Channel name edits only re-check the dirty state; nothing is rebuilt.
			TestForDirtyStatus();
		}
	}

	public class cPAFLChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// The rebuild is queued on the Swing event thread, since the change may arrive on
			// another thread.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// If we've been tidied up, get outa here.
					if (HaveWeBeenDestroyedYet())
						return;
					
					// The system builder is waited for before the main-to-PAFL components, layout
					// and assignments are rebuilt.
					mAHNet.WaitForSystemBuilder(1L);

					CreateMixConfigurationDependantPAFLSettingsMainToPAFLComponents();
					LayoutMixConfigurationDependantMainToPAFLComponents();
					CreateMixConfigurationDependantMainToPAFLAssignments();	
					
					repaint();	// Force repaint.
				}
			});
		}
	}
	
	
	// This is the change listener that informs us of new SS details.
	private class cAudioSourceDetailsChangeListener implements ChangeListener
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
					

					// Removal (255) must run before NewChannelAudioSourceDetails and SetSource
					// replace the current source; running it afterwards would try to remove links
					// for the new source and leave the old ones in place.
					CreateDynamicMicPreAssignments(255);
										
					NewChannelAudioSourceDetails();
					
					SetSource();
					
					UpdateCopyPasteMenuEnables();
					
					// Links are recreated (0) only after the new source is set, so they target the
					// new source.
					CreateDynamicMicPreAssignments(0);

					LayoutFullScreenMainPanel(); 
					
					// Make sure it gets repainted.
					mExternalTalkToPAFLPanel.revalidate();
					mExternalTalkToPAFLPanel.repaint();
				}
			});

		}
	}

	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// cPAFLPopupMenuFactory - Builds the preamp popup menu with the preamp scene safe items.
	//
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private class cPAFLPopupMenuFactory implements iPopupMenuFactory	
	{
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

			// Stage box IO cards use the stage box scene safe discovery and other IO cards the
			// DL5000 one; expander sources use the expander discovery below.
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
			// mPASafeMenu is only assigned inside CreatePopupMenu for an IO card source or a
			// connected expander source; for any other source it stays null, or keeps the factory
			// from an earlier menu.
			mPASafeMenu.AboutToShowMenu();
		}
		
		public void MenuClosed()
		{
			mPASafeMenu.MenuClosed();
		}
	}
	 
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// This ChangeListener gets told if the list of PAFL source types has changed so we can do a rebuild of the PAFL sources list.
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private class cSourceSelectSourcesChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// The source list is replaced before the combo model is rebuilt, so the combo shows
			// the new list.
			mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetExternalTalkToPAFLSourceTypes();
			mSourceSelectCombo.InstallNewDefaultComboBoxModel(mSourceSelectSources, mAHNet, "PAFL Source Select Combo Box");
			
			// Links for the old source are removed with 255 before the source changes and
			// recreated with 0 afterwards, so no link is left pointing at the previous source.
			CreateDynamicMicPreAssignments(255);
			SetSource();
			CreateDynamicMicPreAssignments(0);
			
			LayoutPanelFromCurrentSettings();
		}
	}
	
}
