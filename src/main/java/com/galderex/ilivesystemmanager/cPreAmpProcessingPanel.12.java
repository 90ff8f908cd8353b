package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJComboBox;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cIOCardSceneSafeDiscovery;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.touchcontroller.cTouchControllerXML;
import java.awt.Font;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cPreAmpProcessingPanel extends ciLiveWindowBase 
	implements iPEQGraphDisplayWinParent {
	
	private String mBaseObjectName;
	private final int mChannelNumber;
	private final cMixConfigurationSettings.eiDRLiveChannelType mChannelType;
	private cMixConfigurationSettings.eChannelStripType mChannelStripType;
	private final boolean mStereo;
	private final boolean mIsInputChannelType;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cIOCardSceneSafeDiscovery mIOCardSceneSafeDiscovery;
	private JLabel mPreAmpSafeLabel;
	private cSourceSelectSources[] mSourceSelectSources;
	private cJComboBox mSourceSelectCombo;
	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	
	
	/**
	 * Class for producing the copy paste reset popup menu for this panel.
	 * 
	 */
	private class cPreAmpProcessingCPRPopupMenuFactory implements iPopupMenuFactory {

		/**
		 * These item factories are rebuilt on every CreatePopupMenu call, so the show and close
		 * callbacks go to the most recent menu.
		 */
		private iPopupMenuItemFactory mCPRMenu;
		private iPopupMenuItemFactory mPASafeMenu;
		private boolean mTrimOnly;

		/**
		 * Constructor.
		 * 
		 * @param TrimOnly used to set if the constructed menu should deal only with Pre-amp trim CPR (no pre-amp safe or pre-amp selection (src sel))
		 */
		public cPreAmpProcessingCPRPopupMenuFactory(boolean TrimOnly) {
			mTrimOnly = TrimOnly;
		}

		
		@Override
		public JPopupMenu CreatePopupMenu() {
			
			JPopupMenu Menu = new JPopupMenu();
			JLabel MenuLabel = new JLabel(mTrimOnly ? "Trim" : "Preamp" );
			MenuLabel.setFont(MenuLabel.getFont().deriveFont(Font.BOLD));
			Menu.add(MenuLabel);
			// Input channels use their own number as the strip number. Mix channels convert their
			// mix output number into a strip type and a number within that type, using the stage
			// box mix configuration.
			cMixConfigurationSettings.eChannelStripType StripType = ( (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
											? cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL
											: mStageBoxDiscoveryObject.GetMixConfiguration()
																	  .GetChannelStripTypeFromMixOutputNumber(mChannelNumber) );
			int StripNumber = ( (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
								? mChannelNumber
								: mStageBoxDiscoveryObject.GetMixConfiguration()
														  .GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber) );
			// In trim-only mode the menu copies, pastes and resets digital attenuation only.
			// Otherwise it acts on the whole pre-amp socket.
			mCPRMenu = new cCopyPasteResetPopupMenuItemFactory(miLiveSystemManager, 
													   		   StripType, 
													   		   StripNumber,
													   		   mStereo, 
													  	   	   mTrimOnly 
													   		   ? cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PA_DIG_ATT
													   		   : cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PA_SOCKET);
			for (JMenuItem Item : mCPRMenu.GetMenuItems())
				Menu.add(Item);
			
			/* Add the Scene Safe menu to this popup menu */
			if ( (!mTrimOnly) && (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails) ) {
				cIOCardSceneSafeDiscovery SSDisc;
				if (((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetIsInStageBox())
					SSDisc = mStageBoxDiscoveryObject.GetIOCardSceneSafeDiscovery();
				else
					SSDisc = mLiveManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery();
				
				// A stereo channel's right source is the next source after the left one. -1 marks
				// a mono channel with no right source.
				int SourcNumRight = ((mStereo) ? mCurrentAudioSourceLeft.mNumber+1 : -1);
				mPASafeMenu = new cPreampSceneSafePopupMenuItemFactory(SSDisc,
																	   mCurrentAudioSourceLeft.mNumber,
																	   SourcNumRight);
				Menu.addSeparator();
				for (JMenuItem Item : mPASafeMenu.GetMenuItems())
					Menu.add(Item);
				
			} else if ( (!mTrimOnly) && (ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, 
																				    mCurrentAudioSourceLeft)) ) {
				int SourceNumLeft;
				int SourceNumRight = -1;
				if (mCurrentAudioSourceLeft.mNumber <= 15 ) { 
					SourceNumLeft = mCurrentAudioSourceLeft.mNumber;
					if (mStereo)
						SourceNumRight = mCurrentAudioSourceLeft.mNumber + 1;
				} else {
					// Expander sources above 15 are mapped into the expander scene-safe index
					// space by subtracting 32 and adding 16, so source 32 maps to 16 and source 33
					// maps to 17. Sources 0 to 15 are used as they are.
					SourceNumLeft = 16 + mCurrentAudioSourceLeft.mNumber - 32;
					if (mStereo)
						SourceNumRight = 16 + (mCurrentAudioSourceLeft.mNumber+1) - 32;					
				}
				mPASafeMenu = new cPreampSceneSafePopupMenuItemFactory(mStageBoxDiscoveryObject.GetExpanderIOCardSceneSafeDiscovery(), 
																	   SourceNumLeft, 
																	   SourceNumRight);
				Menu.addSeparator();
				for (JMenuItem Item : mPASafeMenu.GetMenuItems())
					Menu.add(Item);
				
			}
			
			return Menu;
		}

		@Override
		public void AboutToShowMenu() {
			mCPRMenu.AboutToShowMenu();
			// mPASafeMenu stays null unless CreatePopupMenu added scene safe items, so it is
			// checked before use. mCPRMenu is set by CreatePopupMenu and is not checked.
			if (mPASafeMenu != null)
				mPASafeMenu.AboutToShowMenu();
		}

		@Override
		public void MenuClosed() {
			mCPRMenu.MenuClosed();
			if (mPASafeMenu != null)
				mPASafeMenu.MenuClosed();
		}
	}

	
	/**
	 * Monitors the change in the scene safe status for the channel source.
	 *
	 */
	private class cPreAmpSceneSafeChangeListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) {
			// This only updates the pre-amp safe label when the source is an IO card input or an
			// expander local input. For any other source the label is left as it was.
			if (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails) {
				if (mPreAmpSafeLabel != null)
					mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(mCurrentAudioSourceLeft.mNumber));
			} else if (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft)) {
				if (mPreAmpSafeLabel != null) {
					// The same expander index mapping is used as in the preamp menu. Sources 0 to
					// 15 are looked up directly, and higher sources are shifted by 32 minus 16.
					if (mCurrentAudioSourceLeft.mNumber <= 15)
						mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(mCurrentAudioSourceLeft.mNumber));
					else
						mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(mCurrentAudioSourceLeft.mNumber - 32 + 16));
				}
			}
		}
	}
	

	/**
	 * Monitors changes to the sources select sources for the channel.
	 *
	 */
	private class cSourceSelectSourcesChangeListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) {
			// Input channels get the source options for their own channel number. Every other
			// channel type gets the shared mix external input source list.
			if (mIsInputChannelType)
				mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInputChannelSourceTypesForInputChannel(mChannelNumber);
			else
				mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetMixChannelExternalInputSourceTypes();
			// The combo gets a fresh model built from the refreshed source list, and the base
			// object name goes into its label.
			mSourceSelectCombo.InstallNewDefaultComboBoxModel(mSourceSelectSources, 
															  mAHNet,
															  String.format("%s Mic Pre Source Select Combo", mBaseObjectName));
			// The pre-amp digital attenuation assignments are made with 255 before the new source
			// details are read, and then made again with 0 once the source has been set. Keep
			// these calls in this order.
			CreatePreAmpDigAttenAssignments(255);
			NewChannelAudioSourceDetails();
			SetSource();
			CreatePreAmpDigAttenAssignments(0);
			LayoutPreAmpPanel();
			LayoutPreAmpOptionComponents();
			ResetSourceSelectPanel();
		}
	}

	
	/**
	 * Implements pop-up menu access to the MIDI learn feature.
	 * 
	 */
	protected class cMIDIPopupMenuFactory implements iPopupMenuFactory {

		final private cTouchControllerXML.eMidiCommandType mMIDIFunction;
		private iPopupMenuItemFactory mMidiLearnFactory;


		/**
		 * Constructor.
		 * 
		 * @param Function the MIDI command type to learn
		 */
		public cMIDIPopupMenuFactory(cTouchControllerXML.eMidiCommandType Function) {
			
			mMIDIFunction = Function;
			
		}

		
	  	@Override
		public JPopupMenu CreatePopupMenu() {
			
	  		int ChannelNumberInType;
	  		JPopupMenu Menu = new JPopupMenu();
			
			JLabel ProcessingLabel = new JLabel("Processing");
			ProcessingLabel.setFont(ProcessingLabel.getFont().deriveFont(Font.BOLD));
			Menu.add(ProcessingLabel);
			
			ChannelNumberInType = mChannelNumber;
			// Mix channel strips convert the mix output number into a number within the strip type
			// before building the MIDI learn items.
			if (mChannelStripType.IsMixesChannelType())
				ChannelNumberInType = mLiveManager.GetStageBoxDiscoveryObject()
											   	  .GetMixConfiguration()
											   	  .GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);
			
			mMidiLearnFactory = new cMIDILearnPopupMenuItemFactory(miLiveSystemManager, 
																   mMIDIFunction, 
																   mChannelStripType, 
																   ChannelNumberInType);
			
			Menu.addSeparator();
			for (JMenuItem Item : mMidiLearnFactory.GetMenuItems())
				Menu.add(Item);
			
			return Menu;
			
		}


		@Override public void AboutToShowMenu() {}
		@Override public void MenuClosed() {}
		
		
	}

}
