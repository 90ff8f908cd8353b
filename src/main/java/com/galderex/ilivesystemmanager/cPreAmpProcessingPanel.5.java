package com.galderex.ilivesystemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cMessagePanelSwingLatchingSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cIOCardSceneSafeDiscovery;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStereoImageMess;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cPreAmpProcessingPanel	extends ciLiveWindowBase
								implements iPEQGraphDisplayWinParent
{

	private final boolean	mStereo; //	whether this Pre Amp setup is a pair (or not) e.g. group A = Stereo, Group B = Mono
	private final boolean	mIsInputChannelType; // true = Input channel, false = Mix channel (inc Main/Mono etc)

	// other objects - supplied
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cChannelMapperDiscovery	mChannelMapperDiscovery;
	private cAudioSourceDetailsManager	mAudioSourceDetailsManager; // for current status on source for input connector
	private cIOCardSceneSafeDiscovery mIOCardSceneSafeDiscovery;
	

	// screen layout panels
	private cJPanelImageBorder		mSourceAssignPanel;
	private cJPanelImageBorder		mSocketPreAmpPanel;
	private cJPanelImageBorder		mStereoImagePanel;
	private cJPanelImageBorder		mChannelDigitalAttenPanel;
	private cJPanelImageBorder		mHPFPanel;
	private cJPanelImageBorder		mPreAmpOptionPanel;

	// pre-amp panel components
	private JPanel				mPreampTitlePanel;
	private JLabel				mPreAmpSafeLabel;
	private cConfirmationSwitchDecorator		mFortyEightVoltConfirmSwitch;
	private cMessagePanelSwingLatchingSwitch	mPadSwitch;
	private cMessagePanelSwingLatchingSwitch	mDualMicABSwitch;
	private JPanel				mDigitalSourcePanel;
	private cMessagePanelSwingLatchingSwitch	mSRCBypass;
	private	JPanel				mSocketGainPanel;

	// stereo image panel components
	private cJLabel				mStereoImageTitle;
	private JPanel				mStereoModePanel;
	private cJComboBox			mStereoModeComboBox;
	private JPanel				mStereoWidthPanel;

	// digital atten panel components
	private cJSwingLatchingSwitch		mPolaritySwitch;
	private	JPanel				mChannelTrimPanel;
	private JPanel				mMeterPanel;

	// pre-amp options panel components
	private cJLabel					mPreAmpOptionLabel1;
	private cJLabel					mPreAmpOptionLabel2;
	private cJSwingLatchingSwitch	mPreAmpOnSurface;
	private cJSwingLatchingSwitch	mTrimOnSurface;
	
	// HPF panel components
	private	cJLabel				mHPFTitle;
	private cJSwingLatchingSwitch mHPFInSwitch;
	private JPanel				mHPFGraphPanel;
	private JPanel				mHPFFreqPanel;

	// source select components
	private cSourceChangeListener			mSourceChangeListener;
	private JLabel mSourceSelectTitleLabel;
	private JPanel mSourceSelectComboPanel;
	private cJLabel mOptionNotFittedLabel;
	private JPanel mSourceSelectSlotCharacterPanel;
	private JPanel mSourceSelectPortNumberPanel;
	private JPanel mSourceSelectMixESChannelNumberPanel;
	private JPanel mSourceSelectIPLeftESChannelNumberPanel;
	private JPanel mSourceSelectIPRightESChannelNumberPanel;
	private JPanel mFXUnitNumberPanel;
	private JButton mSourceSelectApplyButton;
	private JButton mSourceSelectCancelButton;
	private cJLabel mReturnFoundLabel;
	private JLabel mAlreadyAssignedIconLabel;	

	// current state
	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	
	// listeners
	private cInsertChangeListener mInsertChangeListener;
	private cChannelNameChangedListener mChannelNameChangedListener;
	private final cPreAmpSceneSafeChangeListener mIOCardSceneSafeStatusChangeListener;
	private ChangeListener mSourceSelectSourcesChangeListener;

	


				
	//////////////////////////////////////////////////////////////////////////////
	//                                                                          //
	//                       Stereo Mode Combo Listener                         //
	//                                                                          //
	//////////////////////////////////////////////////////////////////////////////

	private class cStereoModeComboItemListener implements ItemListener
	{
		public void itemStateChanged(final ItemEvent anEvent)
		{
			cStereoImageMess.eStereoImageModes  Mode;

			// The selected index is used directly on STEREO_MODES, so the combo entries must stay
			// in the same order and count as that array, or the wrong mode or an out-of-range
			// index results.
			Mode = STEREO_MODES[mStereoModeComboBox.getSelectedIndex()];
			// Only modes that carry a width setting show the width panel; choosing a mode without
			// one hides it.
			mStereoWidthPanel.setVisible(Mode.mModeHasWidth);
		}
	}
	
	
	
	
	
	//////////////////////////////////////////////////////////////////////////////
	//                                                                          //
	//                         Channel Name Change Listener                     //
	//                                                                          //
	//////////////////////////////////////////////////////////////////////////////

	private class cChannelNameChangedListener implements ChangeListener
	{
		public void stateChanged(final ChangeEvent changeevent)
		{
			// Name changes can still arrive after the window is torn down, so nothing is tested
			// once it has been destroyed.
			if(HaveWeBeenDestroyedYet()) return;
			TestForDirtyStatus();
		}
	}




	//////////////////////////////////////////////////////////////////////////////
	//                                                                          //
	//                               Insert Change Listener                     //
	//                                                                          //
	//////////////////////////////////////////////////////////////////////////////

	private class cInsertChangeListener implements ChangeListener
	{
		public void stateChanged(final ChangeEvent changeevent)
		{
			// The dirty test is deferred to the event thread because insert changes can arrive
			// from outside it, and the destroyed check runs inside the Runnable since the window
			// may close before it executes.
			SwingUtilities.invokeLater(new Runnable() { 
				public void run()
				{
					if(HaveWeBeenDestroyedYet()) return;
					TestForDirtyStatus();
				}
			});
		}
	}



	//////////////////////////////////////////////////////////////////////////////
	//                                                                          //
	//                           Layout Routines                                //
	//                                                                          //
	//////////////////////////////////////////////////////////////////////////////




	//------------------------------------------------------------------------------
	//
	//  Function:   LayoutPanelsForMixChannel
	//
	//------------------------------------------------------------------------------
		private void LayoutPanelsForMixChannel() 
		{
			GridBagConstraints RootJPanelGBConst;
			JPanel RootJPanel;		
			
			// Row 0 holds source assignment across columns 0 to 2 and pre-amp options in column 3;
			// row 1 holds the pre-amp, digital atten and HPF panels, with HPF spanning columns 2
			// and 3.
			RootJPanel = new JPanel(new GridBagLayout()); // use Gridbag layout for positioning below and sized controls from GB constraints
			RootJPanelGBConst = new GridBagConstraints();
			RootJPanelGBConst.gridx = 0;
			RootJPanelGBConst.gridy = 0;
			RootJPanelGBConst.gridwidth = 3; 
			RootJPanelGBConst.gridheight = 1;
			RootJPanelGBConst.fill = GridBagConstraints.NONE;	
			RootJPanelGBConst.anchor = GridBagConstraints.CENTER;			
			RootJPanelGBConst.insets = new Insets(3, 0, 5, 5); // top, left, bottom, right
			RootJPanelGBConst.weightx = 0.0;
			RootJPanelGBConst.weighty = 0.0;	
			RootJPanel.add(mSourceAssignPanel, RootJPanelGBConst);

			RootJPanelGBConst.gridx = 3;
			RootJPanelGBConst.gridy = 0;
			RootJPanelGBConst.gridwidth = 1; 
			RootJPanelGBConst.gridheight = 1;			
			RootJPanelGBConst.fill = GridBagConstraints.NONE;	
			RootJPanelGBConst.anchor = GridBagConstraints.CENTER;			
			RootJPanelGBConst.insets = new Insets(3, 0, 5, 0); // top, left, bottom, right
			RootJPanelGBConst.weightx = 0.0;
			RootJPanelGBConst.weighty = 0.0;	
			RootJPanel.add(mPreAmpOptionPanel, RootJPanelGBConst);
			
			RootJPanelGBConst.gridx = 0;
			RootJPanelGBConst.gridy = 1;
			RootJPanelGBConst.gridwidth = 1; 
			RootJPanelGBConst.gridheight = 1;			
			RootJPanelGBConst.fill = GridBagConstraints.NONE;	
			RootJPanelGBConst.anchor = GridBagConstraints.CENTER;			
			RootJPanelGBConst.insets = new Insets(0, 0, 3, 5); // top, left, bottom, right
			RootJPanelGBConst.weightx = 0.0;
			RootJPanelGBConst.weighty = 0.0;	
			RootJPanel.add(mSocketPreAmpPanel, RootJPanelGBConst);

			RootJPanelGBConst.gridx = 1;
			RootJPanelGBConst.gridy = 1;
			RootJPanelGBConst.gridwidth = 1; 
			RootJPanelGBConst.gridheight = 1;			
			RootJPanelGBConst.fill = GridBagConstraints.NONE;	
			RootJPanelGBConst.anchor = GridBagConstraints.CENTER;			
			RootJPanelGBConst.insets = new Insets(0, 0, 3, 5); // top, left, bottom, right
			RootJPanelGBConst.weightx = 0.0;
			RootJPanelGBConst.weighty = 0.0;	
			RootJPanel.add(mChannelDigitalAttenPanel, RootJPanelGBConst);

			RootJPanelGBConst.gridx = 2;
			RootJPanelGBConst.gridy = 1;
			RootJPanelGBConst.gridwidth = 2; 
			RootJPanelGBConst.gridheight = 1;			
			RootJPanelGBConst.fill = GridBagConstraints.NONE;	
			RootJPanelGBConst.anchor = GridBagConstraints.CENTER;			
			RootJPanelGBConst.insets = new Insets(0, 0, 3, 0); // top, left, bottom, right
			// Only the HPF cell has weight, so any spare space in the root panel goes to it and
			// the other panels keep their preferred sizes.
			RootJPanelGBConst.weightx = 1.0;
			RootJPanelGBConst.weighty = 1.0;	
			RootJPanel.add(mHPFPanel, RootJPanelGBConst);

			
			RootJPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);		

			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1; 
			GBConst.gridheight = 1;			
			GBConst.fill = GridBagConstraints.NONE;	
			// The root panel is anchored to the line start of this window and the weights take up
			// spare space so the whole layout stays at its preferred size in the top left.
			GBConst.anchor = GridBagConstraints.LINE_START;			
			GBConst.insets = new Insets(1, 3, 1, 3); // top, left, bottom, right
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;	
			add(RootJPanel, GBConst);			
		}
		


		//------------------------------------------------------------------------------
		//
		//  Function:   LayoutPreAmpOptionComponents
		//
		//------------------------------------------------------------------------------
		private void LayoutPreAmpOptionComponents()
		{
			// remove controls, they will be re-added only if necessary
			mPreAmpOptionPanel.removeAll();
			// This uses the same two conditions that make LayoutPreAmpPanel add the analogue
			// pre-amp controls, so the options panel stays empty whenever there are no 48V, gain
			// or pad controls on screen.
			if(IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft,true) || ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,mCurrentAudioSourceLeft)) // only show the pre-amp options panel if pre-amp controls are visible
			{
				mPreAmpOptionLabel1.setName("mPreAmpOptionLabel1");
				mPreAmpOptionPanel.add(mPreAmpOptionLabel1);
				mPreAmpOptionLabel2.setName("mPreAmpOptionLabel2");
				mPreAmpOptionPanel.add(mPreAmpOptionLabel2);
				mPreAmpOnSurface.setName("mPreAmpOnSurface");
				mPreAmpOptionPanel.add(mPreAmpOnSurface);
				mTrimOnSurface.setName("mTrimOnSurface");
				mPreAmpOptionPanel.add(mTrimOnSurface);
			}		
		}

		
		
		//------------------------------------------------------------------------------
		//
		//  Function:   LayoutPreAmpPanel
		//				Depends upon current audio source type
		//
		//------------------------------------------------------------------------------
		private void LayoutPreAmpPanel()
		{
			// remove controls, they will be re-added only if necessary
			mSocketPreAmpPanel.removeAll();
			
			mPreampTitlePanel.setName("mPreampTitlePanel");

			// In a mixed mode session, surface inputs show only the pre-amp title, with no 48V,
			// gain, pad or scene-safe controls, so both branches add the title first to keep it at
			// the top.
			if((miLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.MIXED_MODE) && 
					(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS))
			{
				mSocketPreAmpPanel.add(mPreampTitlePanel);			
			}
			else
			{
				mSocketPreAmpPanel.add(mPreampTitlePanel);

				if(IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft,true))
				{
					mFortyEightVoltConfirmSwitch.setName("mFortyEightVoltSwitch");
					mSocketPreAmpPanel.add(mFortyEightVoltConfirmSwitch);
					// The cast relies on the true result of
					// IsActivePhysicalInputWithNetObjects(..., true) meaning the details are I/O
					// card details; card type id 38 is the only one given the dual mic A/B switch.
					if(((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetCardTypeId() == 38) // card type with dual mic A/B switch
					{
						mDualMicABSwitch.setName("mDualMicABSwitch");
						mSocketPreAmpPanel.add(mDualMicABSwitch);
					}
					mSocketGainPanel.setName("mSocketGainPanel");
					mSocketPreAmpPanel.add(mSocketGainPanel);
					mPadSwitch.setName("mPadSwitch");
					mSocketPreAmpPanel.add(mPadSwitch);			
				}
				else
				{
					if(IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft,false))
					{
						mDigitalSourcePanel.setName("mDigitalSourcePanel");
						mSocketPreAmpPanel.add(mDigitalSourcePanel);
						mSRCBypass.setName("mSRCBypass");
						mSocketPreAmpPanel.add(mSRCBypass);			
					}
					else
					{
						if(ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,mCurrentAudioSourceLeft))
						{
							mFortyEightVoltConfirmSwitch.setName("mFortyEightVoltSwitch");
							mSocketPreAmpPanel.add(mFortyEightVoltConfirmSwitch);	
							mSocketGainPanel.setName("mSocketGainPanel");
							mSocketPreAmpPanel.add(mSocketGainPanel);
							mPadSwitch.setName("mPadSwitch");
							mSocketPreAmpPanel.add(mPadSwitch);	
						}				
					}
				}
				mPreAmpSafeLabel.setName("mPreAmpSafe");
				mSocketPreAmpPanel.add(mPreAmpSafeLabel);
				// The label is hidden first so that any source that is neither an I/O card nor an
				// expander local input never shows a stale scene-safe state from the previous
				// source.
				mPreAmpSafeLabel.setVisible(false);
				if (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
				{
					mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(mCurrentAudioSourceLeft.mNumber));
				} else	if(ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,mCurrentAudioSourceLeft))
				{
					// Source numbers 0 to 15 are the expander's own inputs and index the
					// scene-safe table directly; anything higher is treated as a slave input and
					// rebased.
					if(mCurrentAudioSourceLeft.mNumber <= 15) // Expander build-in inputs
					{
						mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(mCurrentAudioSourceLeft.mNumber));				
					}
					else // Slave build-in inputs
					{
						// Slave inputs are numbered from 32 and their scene-safe entries follow
						// the 16 expander ones, so source 32 reads entry 16 and source 35 reads
						// entry 19.
						mPreAmpSafeLabel.setVisible(mIOCardSceneSafeDiscovery.IsSceneSafe(mCurrentAudioSourceLeft.mNumber - 32 + 16));									
					}
				}
			}

		}
			
		
		
		
		//------------------------------------------------------------------------------
		//
		//  Function:   LayoutStereoImagePanel
		//
		//------------------------------------------------------------------------------
		private void LayoutStereoImagePanel()
		{
			// remove controls, they will be re-added only if necessary
			mStereoImagePanel.removeAll();
			if(mStereo)
			{
				// The stereo image panel uses fixed sizes and absolute locations, so these numbers
				// set the layout directly; mono setups leave the panel empty.
				cUtilityMethods.SetRigidSize(mStereoImageTitle, 69, 15);
				mStereoImageTitle.setLocation(9, 7);
				mStereoImagePanel.add(mStereoImageTitle);

				cUtilityMethods.SetRigidSize(mStereoModePanel, 77, 42);
				mStereoModePanel.setLocation(5, 39);
				mStereoImagePanel.add(mStereoModePanel);

				cUtilityMethods.SetRigidSize(mStereoWidthPanel, 69, 70);
				mStereoWidthPanel.setLocation(9, 100);
				mStereoImagePanel.add(mStereoWidthPanel);
			}	
		}

		
		
		
		//------------------------------------------------------------------------------
		//
		//  Function:   LayoutDigitalAttenPanel
		//
		//------------------------------------------------------------------------------
		private void LayoutDigitalAttenPanel()
		{
			// remove controls, they will be re-added only if necessary
			mChannelDigitalAttenPanel.removeAll();
			
			mChannelTrimPanel.setName("mChannelTrimPanel");
			mChannelDigitalAttenPanel.add(mChannelTrimPanel);
			mPolaritySwitch.setName("mPolaritySwitch");
			mChannelDigitalAttenPanel.add(mPolaritySwitch);
			// The meters panel is rebuilt on every layout so it matches the current source before
			// it is added.
			BuildMicPreMetersPanel();
			mMeterPanel.setName("mMeterPanel");
			mChannelDigitalAttenPanel.add(mMeterPanel);

		}

		
		
		//------------------------------------------------------------------------------
		//
		//  Function:   LayoutHPFPanel
		//
		//------------------------------------------------------------------------------
		private void LayoutHPFPanel()
		{
			// remove controls, they will be re-added only if necessary
			mHPFPanel.removeAll();
			// Mix channels have no HPF, so the panel is left empty for them.
			if (!mIsInputChannelType) return;

			mHPFTitle.setName("mHPFTitle");
			mHPFPanel.add(mHPFTitle);
			mHPFGraphPanel.setName("mHPFGraphPanel");
			mHPFPanel.add(mHPFGraphPanel);
			mHPFFreqPanel.setName("mHPFFreqPanel");
			mHPFPanel.add(mHPFFreqPanel);
			mHPFInSwitch.setName("mHPFInSwitch");
			mHPFPanel.add(mHPFInSwitch);
			
		}
		
		
		
		//------------------------------------------------------------------------------
		//
		//  Function:   LayoutSourceSelectPanel
		//
		//------------------------------------------------------------------------------
		private void LayoutSourceSelectPanel()
		{
			mSourceSelectTitleLabel.setName("mSourceSelectTitleLabel");
			mSourceAssignPanel.add(mSourceSelectTitleLabel);

			mReturnFoundLabel.setName("mReturnFoundLabel");
			mSourceAssignPanel.add(mReturnFoundLabel);
			
			mSourceSelectComboPanel.setName("mSourceSelectComboPanel");
			mSourceAssignPanel.add(mSourceSelectComboPanel);

			mOptionNotFittedLabel.setName("mOptionNotFittedLabel");
			mSourceAssignPanel.add(mOptionNotFittedLabel);
			
			mSourceSelectSlotCharacterPanel.setName("mSourceSelectSlotCharacterPanel");
			mSourceAssignPanel.add(mSourceSelectSlotCharacterPanel);
			
			mSourceSelectPortNumberPanel.setName("mSourceSelectPortNumberPanel");
			mSourceAssignPanel.add(mSourceSelectPortNumberPanel);
			
			// Input channels pick inserts per channel, stereo needing left and right numbers,
			// while mix channels use a single mix number panel.
			if(mIsInputChannelType)
			{
				if(mStereo)
				{
					mSourceSelectIPLeftESChannelNumberPanel.setName("mSourceSelectIPLeftESChannelNumberPanel");
					mSourceAssignPanel.add(mSourceSelectIPLeftESChannelNumberPanel);
					
					mSourceSelectIPRightESChannelNumberPanel.setName("mSourceSelectIPRightESChannelNumberPanel");
					mSourceAssignPanel.add(mSourceSelectIPRightESChannelNumberPanel);
				}
				else
				{
					// A mono input reuses the left channel number panel under a mono name, so
					// layout lookup by name finds a different entry than for stereo.
					mSourceSelectIPLeftESChannelNumberPanel.setName("mSourceSelectIPMonoESChannelNumberPanel");
					mSourceAssignPanel.add(mSourceSelectIPLeftESChannelNumberPanel);
				}
			}
			else
			{
				mSourceSelectMixESChannelNumberPanel.setName("mSourceSelectMixESChannelNumberPanel");
				mSourceAssignPanel.add(mSourceSelectMixESChannelNumberPanel);
			}
			
			
			mFXUnitNumberPanel.setName("mFXUnitNumberPanel");
			mSourceAssignPanel.add(mFXUnitNumberPanel);
			
			mAlreadyAssignedIconLabel.setName("mAlreadyAssignedIconLabel");
			mSourceAssignPanel.add(mAlreadyAssignedIconLabel);


			mSourceSelectApplyButton.setName("mSourceSelectApplyButton");
			mSourceAssignPanel.add(mSourceSelectApplyButton);
			
			mSourceSelectCancelButton.setName("mSourceSelectCancelButton");
			mSourceAssignPanel.add(mSourceSelectCancelButton);

		}
			

		
		
		
		//------------------------------------------------------------------------------
		//
		//  Function:   AddListeners
		//				Listen to external changes
		//
		//------------------------------------------------------------------------------
		private void AddListeners()
		{
			mSourceChangeListener = new cSourceChangeListener();
			if(mIsInputChannelType)
			{
				// The source listener goes to the input or mix list according to channel type, and
				// RemoveListeners must remove it from the same list.
				mAudioSourceDetailsManager.AddInputChannelAudioSourceChangedListener(mSourceChangeListener);
			}
			else
			{
				mAudioSourceDetailsManager.AddMixExternalInputAudioSourceChangedListener(mSourceChangeListener);
			}
			
			
			mInsertChangeListener = new cInsertChangeListener();
			// One insert listener watches both input and mix insert returns, so a change on either
			// kind rechecks the dirty state.
			mChannelMapperDiscovery.AddInputInsertReturnSourceChangeListener(mInsertChangeListener);
			mChannelMapperDiscovery.AddMixInsertReturnSourceChangeListener(mInsertChangeListener);

			mChannelNameChangedListener = new cChannelNameChangedListener();
			mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameChangedListener, null);
			mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameChangedListener, null);

			mSourceSelectSourcesChangeListener = new cSourceSelectSourcesChangeListener();
			mLiveManager.GetSourceSelectOptionsManager().AddSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
			
			if(mIsInputChannelType)
			{
				if(mStereo)
				{
					// The stereo mode listener exists only for stereo input channels, matching the
					// stereo image assignments made only for them.
					mStereoModeComboBox.addItemListener(new cStereoModeComboItemListener());					
				}
			}

		}
		
		
		
		//------------------------------------------------------------------------------
		//
		//  Function:   RemoveListeners
		//				Stop listening to external changes
		//
		//------------------------------------------------------------------------------
		private void RemoveListeners()
		{

			// Each listener is removed only when both its owner and the listener exist, then
			// cleared, so a second call does nothing.
			if(mAudioSourceDetailsManager != null)
			{
				if(mSourceChangeListener != null)
				{
					if(mIsInputChannelType)
					{
						mAudioSourceDetailsManager.RemoveInputChannelAudioSourceChangedListener(mSourceChangeListener);
					}
					else
					{
						mAudioSourceDetailsManager.RemoveMixExternalInputAudioSourceChangedListener(mSourceChangeListener);
					}
					mSourceChangeListener = null;
				}
			}

			if(mChannelMapperDiscovery != null)
			{
				if(mInsertChangeListener != null)
				{
					mChannelMapperDiscovery.RemoveInputInsertReturnSourceChangeListener(mInsertChangeListener);
					mChannelMapperDiscovery.RemoveMixInsertReturnSourceChangeListener(mInsertChangeListener);
					mInsertChangeListener = null;
				}
			}		

			// Name listeners are removed from mLiveManager only when mStageBoxDiscoveryObject is
			// present.
			if(mStageBoxDiscoveryObject != null)
			{
				if(mChannelNameChangedListener != null)
				{
					mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameChangedListener, null);
					mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameChangedListener, null);
					mChannelNameChangedListener = null;
				}
			}		
			if(mIOCardSceneSafeDiscovery != null)	mIOCardSceneSafeDiscovery.RemoveChangeListener(mIOCardSceneSafeStatusChangeListener);

			// The source select listener is removed unconditionally, so mLiveManager and its
			// options manager must still exist here.
			mLiveManager.GetSourceSelectOptionsManager().RemoveSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
			mSourceSelectSourcesChangeListener = null;
		}





		//////////////////////////////////////////////////////////////////////////////
		//                                                                          //
		//                               Other Methods                              //
		//                                                                          //
		//////////////////////////////////////////////////////////////////////////////




		//------------------------------------------------------------------------------
		//
		//  Function:   CreateAssignments
		//				Create the assignments for each panel section
		//
		//------------------------------------------------------------------------------
		private void CreateAssignments(int RemoveLinks)
		{
			// Pre-amp and digital atten assignments are made for every channel; HPF and stereo
			// image assignments follow only for input channels, stereo image only when stereo.
			CreatePreAmpDigAttenAssignments(RemoveLinks);

			if(mIsInputChannelType)
			{
				// The HPF intermediate name is created before the HPF assignments that follow.
				CreateHPFIntermediateName();
				CreateHPFAssignments(RemoveLinks);
				if(mStereo)
				{
					CreateStereoImageAssignments();
				}
			}
	
			
		}

		
		
		
		//------------------------------------------------------------------------------
		//
		//  Function:   CreatePreAmpDigAttenAssignments
		//				Input or mix channel specific
		//
		//------------------------------------------------------------------------------
		private void CreatePreAmpDigAttenAssignments(int RemoveLinks)
		{
			if(mIsInputChannelType)
			{
				CreateInputPreAmpDigAttenAssignments(RemoveLinks);
			}
			else
			{
				CreateMixPreAmpDigAttenAssignments(RemoveLinks);
			}
		}

}
