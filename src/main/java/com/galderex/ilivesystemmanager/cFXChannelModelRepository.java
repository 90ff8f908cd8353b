package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultCRMContCDrv;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cDefaultQuadStateLEDModelDrv;
import com.galderex.gui.cDefaultTickedMeterModelDrv;
import com.galderex.gui.cNonLinearCRMContCDrv;
import com.galderex.gui.cQuadStateLatchingSwitchModelDrv;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.ciLiveIdentity;

/**
 *	This class provides an instantiation of the model driver objects for all of the
 *	FX Send and Return channel strips.
 */
public class cFXChannelModelRepository {
	
	/**
	 *	Underlying interface to the collaborating system
	 */
	private ciLiveSystemManager miLiveSystemManager;
	
	/**
	 *	Provides network connectivity
	 */
	private cAHNet mAHNet;
	
	/**
	 *	Debug trace support
	 */
	private iTraceManager mTraceManager;
	
	/**
	 * 	Provides a snapshot facility
	 */
	private cPreampSafeOnObject mPreampSafeOnObject;		
	
	/**
	 *	Mix configuration data (numbers of mono and stereo FX mixes)
	 */
	private cMixConfigurationSettings.cMixConfigurationData mMixConfigurationData;

	/**
	 *	Send Fader model drivers
	 */
	private iCRMContCDrv[] 						mFXSendFaderModels;
	
	/**
	 *	Return Fader model drivers
	 */
	private iCRMContCDrv[] 						mFXReturnFaderModels;
		
	/**
	 *	Send Meter models
	 */
	private cDefaultTickedMeterModelDrv[] 		mFXSendMeterModels;

	/**
	 *	Return Meter models
	 */
	private cDefaultTickedMeterModelDrv[] 		mFXReturnMeterModels;
	
	/**
	 *	Models of all of the mute state buttons on the send channels
	 */
	private cQuadStateLatchingSwitchModelDrv[] 	mFXSendMuteButtonModels;

	/**
	 *	Models of all of the mute state buttons on the return channels
	 */
	private cQuadStateLatchingSwitchModelDrv[] 	mFXReturnMuteButtonModels;
	
	/**
	 *	Models of all of the PAFL buttons on the Send channels
	 */
	private iGUISwitchDriver[] 					mFXSendPAFLButtonModels;
		
	/**
	 *	Models of all of the PAFL buttons on the return channels
	 */
	private iGUISwitchDriver[] 					mFXReturnPAFLButtonModels;
	
	/**
	 * Image control driver model objects controlling the panning of the main audio signal
	 */
	private iCRMContCDrv[] 						mFXSendImageControl1Models;
	
	/**
	 * Image control driver model objects controlling the panning of the main audio signal
	 */
	private iCRMContCDrv[] 						mFXSendImageControl2Models;

	/**
	 * Image control driver model objects controlling the panning of the mix signal
	 */
	private iCRMContCDrv[] 						mFXSendMixImageControlModels;

	/**
	 * Models of all of the Mix On switches on the FX Send channels
	 */
	private iGUISwitchDriver[] 					mFXSendMixOnButtonModels;
	
	/**
	 * Models of all of the mix pre/post switches on the FX Send channels
	 */
	private iGUISwitchDriver[] 					mFXSendMixPrePostButtonModels;
	
	/**
	 * Models of all of the Scene Safe state buttons on the send channels
	 */
	private iGUISwitchDriver[] 					mFXSendSceneSafeButtonModels;
	
	/**
	 * LED objects used to display the scene safe status of the FX Send channels
	 */
	private cDefaultQuadStateLEDModelDrv[] 		mFXSendSceneSafeLEDModels;		
	
	/**
	 * Image control driver model objects controlling the panning of the main audio signal
	 */
	private iCRMContCDrv[] 						mFXReturnImageControl1Models;
	
	/**
	 * Image control driver model objects controlling the panning of the main audio signal
	 */
	private iCRMContCDrv[] 						mFXReturnImageControl2Models;
	
	/**
	 * Image control driver model objects controlling the panning of the mix signal
	 */
	private iCRMContCDrv[] 						mFXReturnMixImageControlModels;

	/**
	 * Models of all of the Mix On switches on the FX Return channels
	 */
	private iGUISwitchDriver[] 					mFXReturnMixOnButtonModels;
	
	/**
	 * Models of all of the mix pre/post switches on the FX Return channels
	 */
	private iGUISwitchDriver[] 					mFXReturnMixPrePostButtonModels;
	
	/**
	 * Models of all of the Scene Safe state buttons on the return channels
	 */
	private iGUISwitchDriver[] 					mFXReturnSceneSafeButtonModels;
	
	/**
	 * LED objects used to display the scene safe status of the FX Return channels
	 */
	private cDefaultQuadStateLEDModelDrv[] 		mFXReturnSceneSafeLEDModels;	
	
	/**
	 *	Flags that determine if an fx send link is required or not.
	 */
	private boolean[]							mFXSendToLink;
	
	/**
	 *	Flags that determine if an fx return link is required or not.
	 */
	private boolean[]							mFXReturnToLink;

	
	
	
	/**
	 * Constructor
	 * 
	 * @param iLiveSystemManager
	 */
	public cFXChannelModelRepository(ciLiveSystemManager iLiveSystemManager) {
		// Collaborators are fetched once here and cached, so everything below assumes the system
		// manager has already finished stage box discovery and channel mapping.
		miLiveSystemManager = iLiveSystemManager;
		// AHNet accessor
		mAHNet = miLiveSystemManager.GetAHNet();		
		//	tracemanager accessor
		mTraceManager = miLiveSystemManager.GetTraceManager();		
		//	create the snapshot facility
		mPreampSafeOnObject = new cPreampSafeOnObject(mAHNet, mTraceManager);
		//	mix configuration data accessor
		mMixConfigurationData = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData;
		
		//	initialise the to link flags
		mFXSendToLink = new boolean[8];
		// Every send slot starts as needing its parameter links; CreateAssignments clears a flag
		// once that slot has been linked, so a slot is never linked twice.
		for (int i=0; i<mFXSendToLink.length; i++) {
			mFXSendToLink[i] = true;
		}
		// Return slots follow the same rule as the send slots: true means links are still to be
		// created for that slot.
		mFXReturnToLink = new boolean[8];
		for (int i=0; i<mFXReturnToLink.length; i++) {
			mFXReturnToLink[i] = true;
		}
		
		//	allocate arrays for the models we are going to create
		mFXSendFaderModels = new iCRMContCDrv[8];
		mFXReturnFaderModels = new iCRMContCDrv[8];
		// There are sixteen send meters because each stereo send takes two adjacent slots, left
		// then right, after the one slot per mono send.
		mFXSendMeterModels = new cDefaultTickedMeterModelDrv[16];
		// There are sixteen return meters, two per return: the left meter is at 2*n and the right
		// meter at 2*n+1.
		mFXReturnMeterModels = new cDefaultTickedMeterModelDrv[16];
		mFXSendMuteButtonModels = new cQuadStateLatchingSwitchModelDrv[8];
		mFXReturnMuteButtonModels = new cQuadStateLatchingSwitchModelDrv[8];
		mFXSendPAFLButtonModels = new iGUISwitchDriver[8];
		mFXReturnPAFLButtonModels = new iGUISwitchDriver[8];
		mFXSendImageControl1Models = new iCRMContCDrv[8];
		mFXSendImageControl2Models = new iCRMContCDrv[8];
		mFXSendMixImageControlModels = new iCRMContCDrv[8];
		mFXSendMixOnButtonModels = new iGUISwitchDriver[8];
		mFXSendMixPrePostButtonModels = new iGUISwitchDriver[8];
		mFXSendSceneSafeButtonModels = new iGUISwitchDriver[8];			
		mFXSendSceneSafeLEDModels = new cDefaultQuadStateLEDModelDrv[8];	
		mFXReturnImageControl1Models = new iCRMContCDrv[8];
		mFXReturnImageControl2Models = new iCRMContCDrv[8];
		mFXReturnMixImageControlModels = new iCRMContCDrv[8];
		mFXReturnMixOnButtonModels = new iGUISwitchDriver[8];
		mFXReturnMixPrePostButtonModels = new iGUISwitchDriver[8];
		mFXReturnSceneSafeButtonModels = new iGUISwitchDriver[8];			
		mFXReturnSceneSafeLEDModels = new cDefaultQuadStateLEDModelDrv[8];
		
		//	get the message lock 
		mAHNet.GetRegistryRouter().MessagesPollLock();
		// The models are built while the registry router's message poll lock is held. The finally
		// block releases the lock even if a constructor throws, so a failed build cannot leave
		// message polling blocked.
		try {
			//	and then create the FX send models
			BuildFXSendModels(); 
			//	and then create the FX return models
			BuildFXReturnModels();
		} finally { mAHNet.GetRegistryRouter().MessagesPollUnLock(); }	
		
		//	Generate the control assignments
		CreateAssignments();
	
	}

	
	/**
	 *	Checks if the models required for the channel strip type and number entered have been
	 *	built. Basically it checks the Fader model and the Scene Safe on Off switch model
	 *	are both non-null
	 */
	public boolean CheckModelsAvailable(
										cMixConfigurationSettings.eChannelStripType ChannelStripType,
										int ChannelStripTypeNumber
										) {

		//	establish channel strip index and return result
		switch(ChannelStripType) {
			// There is no break here on purpose. A stereo number is moved past the mono block and
			// then falls through to the mono range check and lookup. For example, with 4 mono
			// mixes, stereo 1 checks slot 5.
			case STEREO_FX_CHANNEL: ChannelStripTypeNumber += mMixConfigurationData.mNumberOfFXMonoMixes;
			case MONO_FX_CHANNEL:
				//	check channel strip index range
				if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= 8)) {
					// Only the combined send index is range-checked, against the fixed array size
					// of 8, so a stereo number may pass the check even when it is above the
					// configured stereo count.
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}					
				//	check the models are not null
				return (mFXSendFaderModels[ChannelStripTypeNumber] != null && 
						mFXSendSceneSafeButtonModels[ChannelStripTypeNumber] != null);				
			// Return numbers are used directly, because returns have their own arrays and no mono
			// offset.
			case FX_RETURN_CHANNEL:
				//	check channel strip index range
				if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= 8)) {
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}					
				//	check the models are not null
				return (mFXReturnFaderModels[ChannelStripTypeNumber] != null && 
						mFXReturnSceneSafeButtonModels[ChannelStripTypeNumber] != null);				
			// Any other strip type is rejected instead of returning false, so callers must pass
			// only FX strip types.
			default: 
				throw new IllegalArgumentException("Invalid ChannelStripType");
		}

	}
	
	
	
	/**
	 * Generates the models for a single mono FX Send channel
	 * 
	 * @param Index
	 */
	private void BuildMonoFXSendModel(int Index) {
		
		
			//	Now make a driver object for PAFL (Pre Auditioning of Fader Level)
			mFXSendPAFLButtonModels[Index] = 
				new cDefaultLatchingSwitchModelDrv(
												   mAHNet, 
												   String.format("%s %02d PAFL Button Model",cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.toString(), Index), 
												   true,
												   false, 
												   false, 
												   null, 
												   mTraceManager
												  );

			//	Now make a driver object for Mix On 
			mFXSendMixOnButtonModels[Index] = 
				new cDefaultLatchingSwitchModelDrv(
												   mAHNet, 
												   String.format("%s %02d On Off Switch Model",cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.toString(), Index), 
												   true,
												   false, 
												   false, 
												   null, 
												   mTraceManager
												  );
			
			//	Now make a driver object for Pre Post 
			mFXSendMixPrePostButtonModels[Index] = 
				new cDefaultLatchingSwitchModelDrv(
												   mAHNet, 
												   String.format("%s %02d Pre Post Switch Model",cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.toString(), Index), 
												   true,
												   false, 
												   false, 
												   null, 
												   mTraceManager
												  );
			
			//	Make a driver object for the Scene Safe switch (also known as the Output Safe switch)
			mFXSendSceneSafeButtonModels[Index] = 
				new cDefaultLatchingSwitchModelDrv(
												   mAHNet, 
												   String.format("%s %02d Scene Safe Button Model",cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.toString(), Index), 
												   true,
												   false, 
												   false, 
												   null, 
												   mTraceManager
												  );
		
			//	and then another fader. This is the none-linear type pot
			mFXSendFaderModels[Index] = 
				new cNonLinearCRMContCDrv(
								  ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP,
								  mAHNet, 
								  String.format("%s %02d Fader Model",cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.toString(), Index), 
								  mTraceManager
								 );
	
			//	First panpot Fader driver objects
			mFXSendImageControl1Models[Index] = new cDefaultCRMContCDrv(
									  0,			//	Step between increment
									  mAHNet, 
									  String.format("%s %02d Main Pan 1 Model",cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.toString(), Index), 
									  0,			//	Minimum value
									  74,			//	Maximum value
									  false,			//	Muteable
									  mTraceManager
									 );
			
			//	Second panpot Fader driver objects
			mFXSendImageControl2Models[Index] = new cDefaultCRMContCDrv(
									  0,			//	Step between increment
									  mAHNet, 
									  String.format("%s %02d Main Pan 2 Model",cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.toString(), Index), 
									  0,			//	Minimum value
									  74,			//	Maximum value
									  false,			//	Muteable
									  mTraceManager
									 );
			
			//	Mix Panpot Fader driver objects
			mFXSendMixImageControlModels[Index] = new cDefaultCRMContCDrv(
									  0,			//	Step between increment
									  mAHNet, 
									  String.format("%s %02d Mix Pan Model",cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.toString(), Index), 
									  0,			//	Minimum value
									  74,			//	Maximum value
									  false,			//	Muteable
									  mTraceManager
									 );

	
			//	Make a driver object for the Mute switch
			mFXSendMuteButtonModels[Index] = 
				new cQuadStateLatchingSwitchModelDrv(
												   mAHNet, 
												   String.format("%s %02d Mute Button Model",cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.toString(), Index), 
												   true,
												   false, 
												   false, 
												   null, 
												   mTraceManager
												  );
			
			
			//	Make a driver object for the Scene Safe LED
			mFXSendSceneSafeLEDModels[Index] = 
				new cDefaultQuadStateLEDModelDrv(
												 mAHNet, 
												 String.format("%s %02d Scene Safe LED Model",cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.toString(), Index), 
												 mTraceManager
												);
	
			
	}
	
	
	/**
	 * Generates the models for a single Stereo FX Send channel
	 * 
	 * @param Index
	 */
	private void BuildStereoFXSendModel(int Index) {

			//	Now make a driver object for PAFL (Pre Auditioning of Fader Level)
			mFXSendPAFLButtonModels[Index] = 
				new cDefaultLatchingSwitchModelDrv(
												   mAHNet, 
												   String.format("%s %02d PAFL Button Model",cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.toString(), Index - mMixConfigurationData.mNumberOfFXMonoMixes), 
												   true,
												   false, 
												   false, 
												   null, 
												   mTraceManager
												  );

			//	Now make a driver object for Mix On 
			mFXSendMixOnButtonModels[Index] = 
				new cDefaultLatchingSwitchModelDrv(
												   mAHNet, 
												   String.format("%s %02d On Off Switch Model",cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.toString(), Index - mMixConfigurationData.mNumberOfFXMonoMixes), 
												   true,
												   false, 
												   false, 
												   null, 
												   mTraceManager
												  );
			
			//	Now make a driver object for Pre Post 
			mFXSendMixPrePostButtonModels[Index] = 
				new cDefaultLatchingSwitchModelDrv(
												   mAHNet, 
												   String.format("%s %02d Pre Post Switch Model",cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.toString(), Index - mMixConfigurationData.mNumberOfFXMonoMixes), 
												   true,
												   false, 
												   false, 
												   null, 
												   mTraceManager
												  );
			
			//	Make a driver object for the Scene Safe switch (also known as the Output Safe switch)
			mFXSendSceneSafeButtonModels[Index] = 
				new cDefaultLatchingSwitchModelDrv(
												   mAHNet, 
												   String.format("%s %02d Scene Safe Button Model",cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.toString(), Index - mMixConfigurationData.mNumberOfFXMonoMixes), 
												   true,
												   false, 
												   false, 
												   null, 
												   mTraceManager
												  );
		
			//	and then another fader. This is the none-linear type pot
			mFXSendFaderModels[Index] = 
				new cNonLinearCRMContCDrv(
								  ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP,
								  mAHNet, 
								  String.format("%s %02d Fader Model",cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.toString(), Index - mMixConfigurationData.mNumberOfFXMonoMixes), 
								  mTraceManager
								 );
	
			//	First panpot Fader driver objects
			mFXSendImageControl1Models[Index] = 
				new cDefaultCRMContCDrv(
									  0,			//	Step between increment
									  mAHNet, 
									  String.format("%s %02d Main Pan 1 Model",cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.toString(), Index - mMixConfigurationData.mNumberOfFXMonoMixes), 
									  0,			//	Minimum value
									  74,			//	Maximum value
									  false,			//	Muteable
									  mTraceManager
									 );
			
			//	Second panpot Fader driver objects
			mFXSendImageControl2Models[Index] = 
				new cDefaultCRMContCDrv(
									  0,			//	Step between increment
									  mAHNet, 
									  String.format("%s %02d Main Pan 2 Model",cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.toString(), Index - mMixConfigurationData.mNumberOfFXMonoMixes), 
									  0,			//	Minimum value
									  74,			//	Maximum value
									  false,			//	Muteable
									  mTraceManager
									 );
			
			//	Mix Panpot Fader driver objects
			mFXSendMixImageControlModels[Index] = 
				new cDefaultCRMContCDrv(
								  0,			//	Step between increment
								  mAHNet, 
								  String.format("%s %02d Mix Pan Model",cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.toString(), Index - mMixConfigurationData.mNumberOfFXMonoMixes), 
								  0,			//	Minimum value
								  74,			//	Maximum value
								  false,			//	Muteable
								  mTraceManager
									 );

	
			//	Make a driver object for the Mute switch
			mFXSendMuteButtonModels[Index] = 
				new cQuadStateLatchingSwitchModelDrv(
												   mAHNet, 
												   String.format("%s %02d Mute Button Model",cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.toString(), Index - mMixConfigurationData.mNumberOfFXMonoMixes), 
												   true,
												   false, 
												   false, 
												   null, 
												   mTraceManager
												  );
			
						
			//	Make a driver object for the Scene Safe LED
			mFXSendSceneSafeLEDModels[Index] = 
				new cDefaultQuadStateLEDModelDrv(
													 mAHNet, 
													 String.format("%s %02d Scene Safe LED Model",cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.toString(), Index - mMixConfigurationData.mNumberOfFXMonoMixes), 
													 mTraceManager
													);
			
	}
	
	
	/**
	 * Generates the models for all of the FX send type channel strips 
	 * 
	 */
	private void BuildFXSendModels() {
		
		//	build the mono FX send models 
		for (int i=0; i<mMixConfigurationData.mNumberOfFXMonoMixes; i++) {
			// Only channels that the channel mapper reports as visible get models. Hidden slots
			// stay null, which is what CheckModelsAvailable detects.
			if (miLiveSystemManager.GetChannelMapperDiscovery().GetVisibleMonoFXSendChannelsCopy().contains(i)) {
				BuildMonoFXSendModel(i);
			}			
		}
		
		//	build the stereo FX SEND models 
		for (int i=mMixConfigurationData.mNumberOfFXMonoMixes; i<mMixConfigurationData.mNumberOfFXMonoMixes+mMixConfigurationData.mNumberOfFXStereoMixes; i++) {
			// The stereo visibility set is indexed by stereo number, so the mono count is taken
			// off before the lookup, while the model itself is stored at the combined index.
			if (miLiveSystemManager.GetChannelMapperDiscovery().GetVisibleStereoFXSendChannelsCopy().contains(i - mMixConfigurationData.mNumberOfFXMonoMixes)) {
				BuildStereoFXSendModel(i);
			}
		}		
		
		//	build the send meter models
		for (int i=0; i<mMixConfigurationData.mNumberOfFXMonoMixes; i++) {
			// Mono send meters use the formula 0x845C + (unit/2)*20 + (unit%2)*3 + 2. Units are
			// paired, and each pair steps 20 parameters. For example, unit 3 gives 0x845C + 20 + 3
			// + 2 = 0x8475.
			int FXUnit = i;	
			int MeteringRackOffset = (FXUnit / 2) * 20;
			int UseRackSecondFXOffset = FXUnit % 2;
			int MeterParameter = 0x845C + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 0x02;
			mFXSendMeterModels[i] = 
				new cDefaultTickedMeterModelDrv(
					  						  MeterParameter,
					  						  miLiveSystemManager.GetMeterRepeater(),
					  						  0x7fff,	//	High
					  						  -768,	//	Low
					  						  0x1200,	//	Default
					  						  mAHNet, 
					  						  String.format("%s %02d Meter Model", cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.toString(), FXUnit),
					  						  mTraceManager
											 );
		}
		//	stereo sends have a left and a right meter each
		for (int i=mMixConfigurationData.mNumberOfFXMonoMixes; i<mMixConfigurationData.mNumberOfFXMonoMixes+(2*mMixConfigurationData.mNumberOfFXStereoMixes); i++) {
			// Two meter slots map to one FX unit, and that unit is numbered after the mono units.
			// For example, with 4 mono mixes, i=4 and i=5 give unit 4, and i=6 and i=7 give unit
			// 5.
			int FXUnit = ((i - mMixConfigurationData.mNumberOfFXMonoMixes) / 2) + mMixConfigurationData.mNumberOfFXMonoMixes;	
			int MeteringRackOffset = (FXUnit / 2) * 20;
			int UseRackSecondFXOffset = FXUnit % 2;
			// The stereo left meter has no +2 offset, and the right meter uses the next parameter.
			// For example, unit 4 gives 0x845C + 40 = 0x8484 for left and 0x8485 for right; unit 5
			// gives 0x8487 and 0x8488.
			int MeterParameter = 0x845C + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 0x00;
			mFXSendMeterModels[i] = 
				new cDefaultTickedMeterModelDrv(
											  MeterParameter,
											  miLiveSystemManager.GetMeterRepeater(),
											  0x7fff,	//	High
											  -768,	//	Low
											  0x1200,	//	Default
											  mAHNet, 
											  String.format("%s %02d Meter Model", cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.toString(), FXUnit),
											  mTraceManager
											 );
			// The pre-increment fills the right-meter slot and also advances the loop counter, so
			// the loop's own i++ moves on to the next stereo send's left slot.
			mFXSendMeterModels[++i] = 
				new cDefaultTickedMeterModelDrv(
											  MeterParameter+1,
											  miLiveSystemManager.GetMeterRepeater(),
											  0x7fff,	//	High
											  -768,	//	Low
											  0x1200,	//	Default
											  mAHNet, 
											  String.format("%s %02d Right Meter Model", cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.toString(), FXUnit),
											  mTraceManager
											 );
		}
	
			
	}

	
	/**
	 *	Builds a single FX return model
	 * 
	 * @param Index
	 */
	private void BuildFXReturnModel(int Index) {

		//	Now make a driver object for PAFL (Pre Auditioning of Fader Level)
		mFXReturnPAFLButtonModels[Index] = 
			new cDefaultLatchingSwitchModelDrv(
											   mAHNet, 
											   String.format("%s %02d PAFL Button Model",cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.toString(), Index), 
											   true,
											   false, 
											   false, 
											   null, 
											   mTraceManager
											  );

		//	Now make a driver object for Mix On 
		mFXReturnMixOnButtonModels[Index] = 
			new cDefaultLatchingSwitchModelDrv(
											   mAHNet, 
											   String.format("%s %02d On Off Switch Model",cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.toString(), Index), 
											   true,
											   false, 
											   false, 
											   null, 
											   mTraceManager
											  );
		
		//	Now make a driver object for Pre Post 
		mFXReturnMixPrePostButtonModels[Index] = 
			new cDefaultLatchingSwitchModelDrv(
											   mAHNet, 
											   String.format("%s %02d Pre Post Switch Model",cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.toString(), Index), 
											   true,
											   false, 
											   false, 
											   null, 
											   mTraceManager
											  );
		
		//	Make a driver object for the Scene Safe switch (also known as the Output Safe switch)
		mFXReturnSceneSafeButtonModels[Index] = 
			new cDefaultLatchingSwitchModelDrv(
											   mAHNet, 
											   String.format("%s %02d Scene Safe Button Model",cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.toString(), Index), 
											   true,
											   false, 
											   false, 
											   null, 
											   mTraceManager
											  );
	
		//	and then another fader. This is the none-linear type pot
		mFXReturnFaderModels[Index] = 
			new cNonLinearCRMContCDrv(
							  ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP,
							  mAHNet, 
							  String.format("%s %02d Fader Model",cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.toString(), Index), 
							  mTraceManager
							 );

		//	First panpot Fader driver objects
		mFXReturnImageControl1Models[Index] = new cDefaultCRMContCDrv(
								  0,			//	Step between increment
								  mAHNet, 
								  String.format("%s %02d Main Pan 1 Model",cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.toString(), Index), 
								  0,			//	Minimum value
								  74,			//	Maximum value
								  false,			//	Muteable
								  mTraceManager
								 );
		
		//	Second panpot Fader driver objects
		mFXReturnImageControl2Models[Index] = new cDefaultCRMContCDrv(
								  0,			//	Step between increment
								  mAHNet, 
								  String.format("%s %02d Main Pan 2 Model",cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.toString(), Index), 
								  0,			//	Minimum value
								  74,			//	Maximum value
								  false,			//	Muteable
								  mTraceManager
								 );
		
		//	Mix Panpot Fader driver objects
		mFXReturnMixImageControlModels[Index] = new cDefaultCRMContCDrv(
								  0,			//	Step between increment
								  mAHNet, 
								  String.format("%s %02d Mix Pan Model",cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.toString(), Index), 
								  0,			//	Minimum value
								  74,			//	Maximum value
								  false,			//	Muteable
								  mTraceManager
								 );

	
		//	Make a driver object for the Mute switch
		mFXReturnMuteButtonModels[Index] = 
			new cQuadStateLatchingSwitchModelDrv(
											   mAHNet, 
											   String.format("%s %02d Mute Button Model",cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.toString(), Index), 
											   true,
											   false, 
											   false, 
											   null, 
											   mTraceManager
											  );
		
		//	make a driver object to govern the led displays for the scene safes	
		mFXReturnSceneSafeLEDModels[Index] = 
			new cDefaultQuadStateLEDModelDrv(
											 mAHNet, 
											 String.format("%s %02d Scene Safe LED Model",cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.toString(), Index), 
											 mTraceManager
											);
	
	
	}
	
	
	/**
	 *	Generates all of the FX return model drivers
	 * 
	 */
	private void BuildFXReturnModels() {

		//	build the FX Return models
		for (int i=0; i<8; i++) {
			// Only visible returns get strip models. The meters below are built for all eight
			// returns whatever their visibility.
			if (miLiveSystemManager.GetChannelMapperDiscovery().GetVisibleFXReturnChannelsCopy().contains(i)) {
				BuildFXReturnModel(i);
			}			
		}
		
		//	build the return meter models, a left and a right meter per return
		for (int i=0; i<16; i++) {
			// Return meters use the formula 0x845C + (unit/2)*20 + (unit%2)*2 + 0x0E. For example,
			// unit 0 gives 0x846A/0x846B, unit 1 gives 0x846C/0x846D, and unit 2 gives
			// 0x847E/0x847F.
			int FXUnit = (i / 2);	
			int MeteringRackOffset = (FXUnit / 2) * 20;
			int UseRackSecondFXOffset = FXUnit % 2;
			int MeterParameter = 0x845C + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 0x0e;
			// The post-increment passes the left parameter to this meter and leaves the next value
			// for the right meter.
			mFXReturnMeterModels[i] = 
				new cDefaultTickedMeterModelDrv(
					  						  MeterParameter++,
					  						  miLiveSystemManager.GetMeterRepeater(),
					  						  0x7fff,	//	High
					  						  -768,	//	Low
					  						  0x1200,	//	Default
					  						  mAHNet, 
					  						  String.format("%s %02d Meter Model", cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.toString(), FXUnit),
					  						  mTraceManager
											 );
			// The pre-increment fills the right slot and also advances i, so each pass of the loop
			// handles one return, with left and right meters in adjacent slots.
			mFXReturnMeterModels[++i] = 
				new cDefaultTickedMeterModelDrv(
					  						  MeterParameter,
					  						  miLiveSystemManager.GetMeterRepeater(),
					  						  0x7fff,	//	High
					  						  -768,	//	Low
					  						  0x1200,	//	Default
					  						  mAHNet, 
					  						  String.format("%s %02d Right Meter Model", cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.toString(), FXUnit),
					  						  mTraceManager
											 );
		}

		
	}
	
	
	/**
	 *	Destructs the model objects 
	 */
	public void Destruct() {
		
		//	unregister the driver objects
		if (mFXSendFaderModels != null) {
			// Each entry is destructed and then nulled, and afterwards the whole array reference
			// is dropped. Calling Destruct again is harmless because the outer null checks skip
			// arrays that are already gone.
			for (int i=0; i<mFXSendFaderModels.length; i++) {
				if (mFXSendFaderModels[i] != null) {
					mFXSendFaderModels[i].Destruct();
					mFXSendFaderModels[i] = null;
				}
			}
		} mFXSendFaderModels = null;
	
		if (mFXReturnFaderModels != null) {
			for (int i=0; i<mFXReturnFaderModels.length; i++) {
				if (mFXReturnFaderModels[i] != null) {
					mFXReturnFaderModels[i].Destruct();
					mFXReturnFaderModels[i] = null;
				}
			}
		} mFXReturnFaderModels = null;
		
		if (mFXSendMeterModels != null) {
			for (int i=0; i<mFXSendMeterModels.length; i++) {
				if (mFXSendMeterModels[i] != null) {
					mFXSendMeterModels[i].Destruct();
					mFXSendMeterModels[i] = null;
				}
			}
		} mFXSendMeterModels = null;
		
		if (mFXReturnMeterModels != null) {
			for (int i=0; i<mFXReturnMeterModels.length; i++) {
				if (mFXReturnMeterModels[i] != null) {
					mFXReturnMeterModels[i].Destruct();
					mFXReturnMeterModels[i] = null;
				}
			}
		} mFXReturnMeterModels = null;

		if (mFXSendMuteButtonModels != null) {
			for (int i=0; i<mFXSendMuteButtonModels.length; i++) {
				if (mFXSendMuteButtonModels[i] != null) {
					mFXSendMuteButtonModels[i].Destruct();
					mFXSendMuteButtonModels[i] = null;
				}
			}
		} mFXSendMuteButtonModels = null;
		
		if (mFXReturnMuteButtonModels != null) {
			for (int i=0; i<mFXReturnMuteButtonModels.length; i++) {
				if (mFXReturnMuteButtonModels[i] != null) {
					mFXReturnMuteButtonModels[i].Destruct();
					mFXReturnMuteButtonModels[i] = null;
				}
			}
		} mFXReturnMuteButtonModels = null;
		
		if (mFXSendPAFLButtonModels != null) {
			for (int i=0; i<mFXSendPAFLButtonModels.length; i++) {
				if (mFXSendPAFLButtonModels[i] != null) {
					mFXSendPAFLButtonModels[i].Destruct();
					mFXSendPAFLButtonModels[i] = null;
				}
			}
		} mFXSendPAFLButtonModels = null;
		
		if (mFXSendSceneSafeButtonModels != null) {
			for (int i=0; i<mFXSendSceneSafeButtonModels.length; i++) {
				if (mFXSendSceneSafeButtonModels[i] != null) {
					mFXSendSceneSafeButtonModels[i].Destruct();
					mFXSendSceneSafeButtonModels[i] = null;
				}
			}
		} mFXSendSceneSafeButtonModels = null;		
	
		if (mFXSendSceneSafeLEDModels != null) {
			for (int i=0; i<mFXSendSceneSafeLEDModels.length; i++) {
				if (mFXSendSceneSafeLEDModels[i] != null) {
					mFXSendSceneSafeLEDModels[i].Destruct();
					mFXSendSceneSafeLEDModels[i] = null;
				}
			}
		} mFXSendSceneSafeLEDModels = null;		

		if (mFXReturnSceneSafeLEDModels != null) {
			for (int i=0; i<mFXReturnSceneSafeLEDModels.length; i++) {
				if (mFXReturnSceneSafeLEDModels[i] != null) {
					mFXReturnSceneSafeLEDModels[i].Destruct();
					mFXReturnSceneSafeLEDModels[i] = null;
				}
			}
		} mFXReturnSceneSafeLEDModels = null;		

		if (mFXReturnSceneSafeButtonModels != null) {
			for (int i=0; i<mFXReturnSceneSafeButtonModels.length; i++) {
				if (mFXReturnSceneSafeButtonModels[i] != null) {
					mFXReturnSceneSafeButtonModels[i].Destruct();
					mFXReturnSceneSafeButtonModels[i] = null;
				}
			}
		} mFXReturnSceneSafeButtonModels = null;		
		
		if (mFXReturnPAFLButtonModels != null) {
			for (int i=0; i<mFXReturnPAFLButtonModels.length; i++) {
				if (mFXReturnPAFLButtonModels[i] != null) {
					mFXReturnPAFLButtonModels[i].Destruct();
					mFXReturnPAFLButtonModels[i] = null;
				}
			}
		} mFXReturnPAFLButtonModels = null;
		
		if (mFXReturnImageControl1Models != null) {
			for (int i=0; i<mFXReturnImageControl1Models.length; i++) {
				if (mFXReturnImageControl1Models[i] != null) {
					mFXReturnImageControl1Models[i].Destruct();
					mFXReturnImageControl1Models[i] = null;
				}
			}
		} mFXReturnImageControl1Models = null;
		
		if (mFXReturnImageControl2Models != null) {
			for (int i=0; i<mFXReturnImageControl2Models.length; i++) {
				if (mFXReturnImageControl2Models[i] != null) {
					mFXReturnImageControl2Models[i].Destruct();
					mFXReturnImageControl2Models[i] = null;
				}
			}
		} mFXReturnImageControl2Models = null;
		
		if (mFXReturnMixImageControlModels != null) {
			for (int i=0; i<mFXReturnMixImageControlModels.length; i++) {
				if (mFXReturnMixImageControlModels[i] != null) {
					mFXReturnMixImageControlModels[i].Destruct();
					mFXReturnMixImageControlModels[i] = null;
				}
			}
		} mFXReturnMixImageControlModels = null;

		if (mFXReturnMixOnButtonModels != null) {
			for (int i=0; i<mFXReturnMixOnButtonModels.length; i++) {
				if (mFXReturnMixOnButtonModels[i] != null) {
					mFXReturnMixOnButtonModels[i].Destruct();
					mFXReturnMixOnButtonModels[i] = null;
				}
			}
		} mFXReturnMixOnButtonModels = null;
		
		if (mFXReturnMixPrePostButtonModels != null) {
			for (int i=0; i<mFXReturnMixPrePostButtonModels.length; i++) {
				if (mFXReturnMixPrePostButtonModels[i] != null) {
					mFXReturnMixPrePostButtonModels[i].Destruct();
					mFXReturnMixPrePostButtonModels[i] = null;
				}
			}
		} mFXReturnMixPrePostButtonModels = null;
		
		if (mFXSendImageControl1Models != null) {
			for (int i=0; i<mFXSendImageControl1Models.length; i++) {
				if (mFXSendImageControl1Models[i] != null) {
					mFXSendImageControl1Models[i].Destruct();
					mFXSendImageControl1Models[i] = null;
				}
			}
		}mFXSendImageControl1Models = null;
		
		if (mFXSendImageControl2Models != null) {
			for (int i=0; i<mFXSendImageControl2Models.length; i++) {
				if (mFXSendImageControl2Models[i] != null) {
					mFXSendImageControl2Models[i].Destruct();
					mFXSendImageControl2Models[i] = null;
				}
			}
		}mFXSendImageControl2Models = null;
		
		if (mFXSendMixImageControlModels != null) {
			for (int i=0; i<mFXSendMixImageControlModels.length; i++) {
				if (mFXSendMixImageControlModels[i] != null) {
					mFXSendMixImageControlModels[i].Destruct();
					mFXSendMixImageControlModels[i] = null;
				}
			}
		}mFXSendMixImageControlModels = null;
		
		if (mFXSendMixOnButtonModels != null) {
			for (int i=0; i<mFXSendMixOnButtonModels.length; i++) {
				if (mFXSendMixOnButtonModels[i] != null) {
					mFXSendMixOnButtonModels[i].Destruct();
					mFXSendMixOnButtonModels[i] = null;
				}
			}
		}mFXSendMixOnButtonModels = null;
		
		if (mFXSendMixPrePostButtonModels != null) {
			for (int i=0; i<mFXSendMixPrePostButtonModels.length; i++) {
				if (mFXSendMixPrePostButtonModels[i] != null) {
					mFXSendMixPrePostButtonModels[i].Destruct();
					mFXSendMixPrePostButtonModels[i] = null;
				}
			}
		} mFXSendMixPrePostButtonModels = null;			
		
		//	unregister the snapshot object
		if (mPreampSafeOnObject != null) {
			// The net object is unregistered after the models have been torn down, so the LED
			// links that read from it are released first.
			mPreampSafeOnObject.Unregister();
			mPreampSafeOnObject = null;
		}
		
	}
	

	/**
	 *	Creates all of the control assignments for bouncing parameter settings
	 *	amongst the models
	 */
	private void CreateAssignments() {
		
		
		//	Re-used parameter linking command
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();			
		
		//	mono FX channel strips
	
		//	Loop for each FX send channel strip
		for (int i=0; i<mMixConfigurationData.mNumberOfFXMonoMixes; i++) {
			// A mono send is linked only if it is visible and not already linked. This is the same
			// visibility test the build step used, so the models dereferenced below are non-null.
			if ((miLiveSystemManager.GetChannelMapperDiscovery().GetVisibleMonoFXSendChannelsCopy().contains(i)) 
					&& (mFXSendToLink[i])) {
				
				//	disable future compilation of parameter linkage for this model
				mFXSendToLink[i] = false;
				
				//	FX Send Level(plus FX send) To Level Fader
				ParameterLinkingCommand.mSourcePath = String.format("Mono FX Send %02d Multiplexer",i);
				// Each command copies a multiplexer parameter into a model parameter. The command
				// object is reused, so every field is set again before each AddLinkCommandToList.
				ParameterLinkingCommand.mSourceParameter = 33489;
				ParameterLinkingCommand.mDestinationPath = mFXSendFaderModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);				

				//	FX Send Mute State To Mute Button
				ParameterLinkingCommand.mSourcePath = String.format("Mono FX Send %02d Multiplexer",i);
				ParameterLinkingCommand.mSourceParameter = 33491;
				ParameterLinkingCommand.mDestinationPath = mFXSendMuteButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);				
				
				//	FX Send Mute Assignment To Mute Button state selector
				ParameterLinkingCommand.mSourcePath = String.format("Mono FX Send %02d Multiplexer",i);
				ParameterLinkingCommand.mSourceParameter = 33495;
				ParameterLinkingCommand.mDestinationPath = mFXSendMuteButtonModels[i].GetSwitchObjectName();
				// Mute assignment drives the mute button's second parameter, which selects its
				// state, rather than the value parameter used on the line above.
				ParameterLinkingCommand.mDestinationParameter = 32769;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);				
	
				//	FX Send PAFL To PAFL
				ParameterLinkingCommand.mSourcePath = String.format("Mono FX Send %02d Multiplexer",i);
				ParameterLinkingCommand.mSourceParameter = 33496;
				ParameterLinkingCommand.mDestinationPath = mFXSendPAFLButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);				
				
				//	FX Send Mix On To Mix On
				ParameterLinkingCommand.mSourcePath = String.format("Mono FX Send %02d Multiplexer",i);
				ParameterLinkingCommand.mSourceParameter = 33490;
				ParameterLinkingCommand.mDestinationPath = mFXSendMixOnButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);				
				
				//	FX Send Mix pre post To Mix Pre Post
				ParameterLinkingCommand.mSourcePath = String.format("Mono FX Send %02d Multiplexer",i);
				ParameterLinkingCommand.mSourceParameter = 33497;
				ParameterLinkingCommand.mDestinationPath = mFXSendMixPrePostButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	
				
				//	Scene Safe Status To Scene Safe Button
				ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + "Scene Safe Manager";
				// The scene safe manager's send parameters run consecutively from 33856 by
				// combined send index. For example, combined index 5 uses 33861.
				ParameterLinkingCommand.mSourceParameter = 33856 + i;
				ParameterLinkingCommand.mDestinationPath = mFXSendSceneSafeButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	
				
				//	Scene Safe Status To Scene Safe LED
				ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + "Scene Safe Manager";
				ParameterLinkingCommand.mSourceParameter = 33856 + i;
				// LED links pass false as the last argument, while switch and fader links pass
				// true.
				ParameterLinkingCommand.mDestinationPath = mFXSendSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 16385;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
				
				//	Safe On Status To Indexed Value
				ParameterLinkingCommand.mSourcePath = "FX Model Repository Preamp Safe On Object";
				ParameterLinkingCommand.mSourceParameter = 32768;
				ParameterLinkingCommand.mDestinationPath = mFXSendSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 16388;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	
			}
		}
		
		//	Loop for each stereo FX send channel strip
		for (int i=mMixConfigurationData.mNumberOfFXMonoMixes; i<mMixConfigurationData.mNumberOfFXMonoMixes+mMixConfigurationData.mNumberOfFXStereoMixes; i++) {
			// The visibility lookup uses the stereo number, but the link flags and models use the
			// combined index.
			if (	(miLiveSystemManager.GetChannelMapperDiscovery().GetVisibleStereoFXSendChannelsCopy().contains(i - mMixConfigurationData.mNumberOfFXMonoMixes))
				 && (mFXSendToLink[i])) {
				
				//	disable future compilation of parameter linkage for this model
				mFXSendToLink[i] = false;
				
				//	FX Send Level(plus FX send) To Level Fader
				ParameterLinkingCommand.mSourcePath = String.format("Stereo FX Send %02d Multiplexer",i - mMixConfigurationData.mNumberOfFXMonoMixes);
				ParameterLinkingCommand.mSourceParameter = 33489;
				ParameterLinkingCommand.mDestinationPath = mFXSendFaderModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);				

				//	FX Send Mute State To Mute Button
				ParameterLinkingCommand.mSourcePath = String.format("Stereo FX Send %02d Multiplexer",i - mMixConfigurationData.mNumberOfFXMonoMixes);
				ParameterLinkingCommand.mSourceParameter = 33491;
				ParameterLinkingCommand.mDestinationPath = mFXSendMuteButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);				

				//	FX Send Mute Assignment To Mute Button state selector
				ParameterLinkingCommand.mSourcePath = String.format("Stereo FX Send %02d Multiplexer",i - mMixConfigurationData.mNumberOfFXMonoMixes);
				ParameterLinkingCommand.mSourceParameter = 33495;
				ParameterLinkingCommand.mDestinationPath = mFXSendMuteButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32769;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);				
	
				//	FX Send PAFL To PAFL
				ParameterLinkingCommand.mSourcePath = String.format("Stereo FX Send %02d Multiplexer",i - mMixConfigurationData.mNumberOfFXMonoMixes);
				ParameterLinkingCommand.mSourceParameter = 33496;
				ParameterLinkingCommand.mDestinationPath = mFXSendPAFLButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);				

				//	FX Send Mix Pan To Mix Pan
				ParameterLinkingCommand.mSourcePath = String.format("Stereo FX Send %02d Multiplexer",i - mMixConfigurationData.mNumberOfFXMonoMixes);
				// Only stereo sends link the mix pan; the mono send loop has no equivalent link.
				ParameterLinkingCommand.mSourceParameter = 33494;
				ParameterLinkingCommand.mDestinationPath = mFXSendMixImageControlModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);				

				//	FX Send Mix On To Mix On
				ParameterLinkingCommand.mSourcePath = String.format("Stereo FX Send %02d Multiplexer",i - mMixConfigurationData.mNumberOfFXMonoMixes);
				ParameterLinkingCommand.mSourceParameter = 33490;
				ParameterLinkingCommand.mDestinationPath = mFXSendMixOnButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);				
				
				//	FX Send Mix pre post To Mix Pre Post
				ParameterLinkingCommand.mSourcePath = String.format("Stereo FX Send %02d Multiplexer",i - mMixConfigurationData.mNumberOfFXMonoMixes);
				ParameterLinkingCommand.mSourceParameter = 33497;
				ParameterLinkingCommand.mDestinationPath = mFXSendMixPrePostButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	
				
				//	Scene Safe Status To Scene Safe Button
				ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + "Scene Safe Manager";
				// Stereo sends continue the 33856 block after the mono sends because i is the
				// combined index. For example, with 4 mono mixes, stereo 0 uses 33860.
				ParameterLinkingCommand.mSourceParameter = 33856 + i;
				ParameterLinkingCommand.mDestinationPath = mFXSendSceneSafeButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	

				//	Scene Safe Status To Scene Safe LED
				ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + "Scene Safe Manager";
				ParameterLinkingCommand.mSourceParameter = 33856 + i;
				ParameterLinkingCommand.mDestinationPath = mFXSendSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 16385;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);		
				
				//	Snapshot status to indexed value
				ParameterLinkingCommand.mSourcePath = "FX Model Repository Preamp Safe On Object";
				ParameterLinkingCommand.mSourceParameter = 32768;
				ParameterLinkingCommand.mDestinationPath = mFXSendSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 16388;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			}
		}
		
		
		//	FX Return channel strips

		//	Loop for each FX Return channel strip
		for ( int i=0; i<mFXReturnFaderModels.length; i++) {
			// The loop runs over all eight return slots, and the visibility test keeps the
			// dereferences below off null models.
			if ((miLiveSystemManager.GetChannelMapperDiscovery().GetVisibleFXReturnChannelsCopy().contains(i)) 
					&& (mFXReturnToLink[i])) {
				
				//	disable future compilation of parameter linkage for this model
				mFXReturnToLink[i] = false;
				
				//	FX Return level To level fader
				ParameterLinkingCommand.mSourcePath = String.format("FX Return %02d Multiplexer",i);
				ParameterLinkingCommand.mSourceParameter = 33489;
				ParameterLinkingCommand.mDestinationPath = mFXReturnFaderModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	
				
				//	FX Return Main Pan 1 To Pot 1
				ParameterLinkingCommand.mSourcePath = String.format("FX Return %02d Multiplexer",i);
				ParameterLinkingCommand.mSourceParameter = 33492;
				ParameterLinkingCommand.mDestinationPath = mFXReturnImageControl1Models[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	
				
				//	FX Return Main Pan 2 To Pot 2
				ParameterLinkingCommand.mSourcePath = String.format("FX Return %02d Multiplexer",i);
				ParameterLinkingCommand.mSourceParameter = 33493;
				ParameterLinkingCommand.mDestinationPath = mFXReturnImageControl2Models[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	
				
				//	FX Return Mix Pan To Mix Pan
				ParameterLinkingCommand.mSourcePath = String.format("FX Return %02d Multiplexer",i);
				ParameterLinkingCommand.mSourceParameter = 33494;
				ParameterLinkingCommand.mDestinationPath = mFXReturnMixImageControlModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	

				//	FX Return Mute State To Mute Button
				ParameterLinkingCommand.mSourcePath = String.format("FX Return %02d Multiplexer",i);
				ParameterLinkingCommand.mSourceParameter = 33491;
				ParameterLinkingCommand.mDestinationPath = mFXReturnMuteButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);				
	
				//	FX Return Mute Assignment To Mute Button state selector
				ParameterLinkingCommand.mSourcePath = String.format("FX Return %02d Multiplexer",i);
				ParameterLinkingCommand.mSourceParameter = 33495;
				ParameterLinkingCommand.mDestinationPath = mFXReturnMuteButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32769;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);				
				
				//	FX Return PAFL To PAFL
				ParameterLinkingCommand.mSourcePath = String.format("FX Return %02d Multiplexer",i);
				ParameterLinkingCommand.mSourceParameter = 33496;
				ParameterLinkingCommand.mDestinationPath = mFXReturnPAFLButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				//	FX Return Mix On To Mix On
				ParameterLinkingCommand.mSourcePath = String.format("FX Return %02d Multiplexer",i);
				ParameterLinkingCommand.mSourceParameter = 33490;
				ParameterLinkingCommand.mDestinationPath = mFXReturnMixOnButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);				
				
				//	FX Return Mix pre post To Mix Pre Post
				ParameterLinkingCommand.mSourcePath = String.format("FX Return %02d Multiplexer",i);
				ParameterLinkingCommand.mSourceParameter = 33497;
				ParameterLinkingCommand.mDestinationPath = mFXReturnMixPrePostButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	
				
				//	Scene Safe Status To Scene Safe Button
				ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + "Scene Safe Manager";
				// Return safe parameters are two apart, starting at 33728. For example, return 2
				// uses 33732.
				ParameterLinkingCommand.mSourceParameter = 33728 + 2 * i;
				ParameterLinkingCommand.mDestinationPath = mFXReturnSceneSafeButtonModels[i].GetSwitchObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	
				
				//	Scene Safe Status To Scene Safe LED
				ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + "Scene Safe Manager";
				ParameterLinkingCommand.mSourceParameter = 33728 + 2 * i;
				ParameterLinkingCommand.mDestinationPath = mFXReturnSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 16385;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);	
				
				//	Safe status to indexed value
				ParameterLinkingCommand.mSourcePath = "FX Model Repository Preamp Safe On Object";
				ParameterLinkingCommand.mSourceParameter = 32768;
				ParameterLinkingCommand.mDestinationPath = mFXReturnSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 16388;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	
			}
		}
	
	
	}
	
	/**
	 *	Access the mono mix Fader model driver
	 *
	 */
	public iCRMContCDrv GetMonoFXSendFaderModel(int ChannelStripTypeNumber) {
		// The bound is the configured mono count, not the array length. A visible-but-unbuilt slot
		// returns null instead of throwing.
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXMonoMixes)) {
			return mFXSendFaderModels[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}	
		
	
	/**
	 *	Access the stereo mix Fader model driver
	 *
	 */
	public iCRMContCDrv GetStereoFXSendFaderModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXStereoMixes)) {
			// Stereo getters take a stereo number and add the mono count to reach the shared send
			// array. For example, with 4 mono mixes, stereo 2 reads slot 6.
			return mFXSendFaderModels[mMixConfigurationData.mNumberOfFXMonoMixes + ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}	
	
	/**
	 *	Access the FX return Fader model driver
	 *
	 */
	public iCRMContCDrv GetFXReturnFaderModel(int ChannelStripTypeNumber) {
		// Return getters check against the array length, which is always 8. Slots for hidden
		// returns return null.
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mFXReturnFaderModels.length)) {
			return mFXReturnFaderModels[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	
		
	/**
	 *	Access the mono fx send meter model
	 *
	 */
	public cDefaultTickedMeterModelDrv GetMonoFXSendMeterModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXMonoMixes)) {
			return mFXSendMeterModels[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}

	
	/**
	 *	Access the fx send left meter model
	 *  
	 *  ChannelStripTypeNumber is unaware of mono mix channels unlike
	 *  the contructor parameters
	 *   	
	 */
	public cDefaultTickedMeterModelDrv GetStereoFXSendLeftMeterModel(int ChannelStripTypeNumber) {
		// The left meter slot is 2*n plus the mono count. For example, with 4 mono mixes, n=1
		// reads slot 6. Only the array bounds are checked, not the stereo count.
		int MeterNumber = (ChannelStripTypeNumber * 2) + mMixConfigurationData.mNumberOfFXMonoMixes;		
		if ((MeterNumber >= 0) && (MeterNumber < mFXSendMeterModels.length)) {
			return mFXSendMeterModels[MeterNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}


	/**
	 *	Access the fx send right meter model
	 *  
	 *  ChannelStripTypeNumber is unaware of mono mix channels unlike
	 *  the contructor parameters
	 *   	
	 */
	public cDefaultTickedMeterModelDrv GetStereoFXSendRightMeterModel(int ChannelStripTypeNumber) {
		// The right meter is the slot after the left one. With 4 mono mixes, n=1 reads slot 7.
		int MeterNumber = ((ChannelStripTypeNumber * 2) + mMixConfigurationData.mNumberOfFXMonoMixes) + 1;		
		if ((MeterNumber >= 0) && (MeterNumber < mFXSendMeterModels.length)) {
			return mFXSendMeterModels[MeterNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	
	/**
	 *	Access the fx return left meter model
	 *
	 */
	public cDefaultTickedMeterModelDrv GetFXReturnLeftMeterModel(int ChannelStripTypeNumber) {
		// Return meters are paired as left at 2*n. For example, n=3 reads slot 6, and the right
		// meter is at 7.
		int MeterNumber = ChannelStripTypeNumber * 2;		
		if ((MeterNumber >= 0) && (MeterNumber < mFXReturnMeterModels.length)) {
			return mFXReturnMeterModels[MeterNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	

	/**
	 *	Access the fx return right meter model
	 *
	 */
	public cDefaultTickedMeterModelDrv GetFXReturnRightMeterModel(int ChannelStripTypeNumber) {
		int MeterNumber = (ChannelStripTypeNumber * 2) + 1;		
		if ((MeterNumber >= 0) && (MeterNumber < mFXReturnMeterModels.length)) {
			return mFXReturnMeterModels[MeterNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	
	/**
	 *	Access the mono send pafl model
	 *
	 */
	public iGUISwitchDriver GetMonoFXSendPAFLButtonModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXMonoMixes)) {
			return mFXSendPAFLButtonModels[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	

	/**
	 *	Access the stereo send pafl model
	 *
	 */
	public iGUISwitchDriver GetStereoFXSendPAFLButtonModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXStereoMixes)) {
			return mFXSendPAFLButtonModels[mMixConfigurationData.mNumberOfFXMonoMixes + ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	

	/**
	 *	Access the return pafl model
	 *
	 */
	public iGUISwitchDriver GetFXReturnPAFLButtonModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mFXReturnPAFLButtonModels.length)) {
			return mFXReturnPAFLButtonModels[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	

	/**
	 *	Access the mono mix mute model driver
	 *
	 */
	public cQuadStateLatchingSwitchModelDrv GetMonoFXSendMuteButtonModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXMonoMixes)) {
			return mFXSendMuteButtonModels[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}	
		
	
	/**
	 *	Access the stereo mix mute model driver
	 *
	 */
	public cQuadStateLatchingSwitchModelDrv GetStereoFXSendMuteButtonModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXStereoMixes)) {
			return mFXSendMuteButtonModels[ChannelStripTypeNumber + mMixConfigurationData.mNumberOfFXMonoMixes];			
		} else {
			throw new IllegalArgumentException();
		}
	}	
	
	/**
	 *	Access the FX return mute model driver
	 *
	 */
	public cQuadStateLatchingSwitchModelDrv GetFXReturnMuteButtonModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mFXReturnMuteButtonModels.length)) {
			return mFXReturnMuteButtonModels[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}	

	/**
	 *	Access the return mix on model driver
	 *
	 */
	public iGUISwitchDriver GetFXReturnMixOnButtonModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mFXReturnMixOnButtonModels.length)) {
			return mFXReturnMixOnButtonModels[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	
	/**
	 *	Access the return mix pre post model driver
	 *
	 */
	public iGUISwitchDriver GetFXReturnMixPrePostButtonModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mFXReturnMixPrePostButtonModels.length)) {
			return mFXReturnMixPrePostButtonModels[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	
	/**
	 *	Access the return image control one model driver
	 *
	 */
	public iCRMContCDrv GetFXReturnImageControl1Model(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mFXReturnImageControl1Models.length)) {
			return mFXReturnImageControl1Models[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	
	/**
	 *	Access the return image control two model driver
	 *
	 */
	public iCRMContCDrv GetFXReturnImageControl2Model(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mFXReturnImageControl2Models.length)) {
			return mFXReturnImageControl2Models[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	
	/**
	 *	Access the return mix image control model driver
	 *
	 */
	public iCRMContCDrv GetFXReturnMixImageControlModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mFXReturnMixImageControlModels.length)) {
			return mFXReturnMixImageControlModels[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}	
	
	
	/**
	 *	Access the mono fx send mix on model driver
	 *
	 */
	public iGUISwitchDriver GetMonoFXSendMixOnButtonModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXMonoMixes)) {
			return mFXSendMixOnButtonModels[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}

	
	/**
	 *	Access the stereo fx send mix on model driver
	 *
	 */
	public iGUISwitchDriver GetStereoFXSendMixOnButtonModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXStereoMixes)) {
			return mFXSendMixOnButtonModels[mMixConfigurationData.mNumberOfFXMonoMixes + ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	
	/**
	 *	Access the mono fx send mix pre post model driver
	 *
	 */
	public iGUISwitchDriver GetMonoFXSendMixPrePostButtonModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXMonoMixes)) {
			return mFXSendMixPrePostButtonModels[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}


	/**
	 *	Access the stereo fx send mix pre post model driver
	 *
	 */
	public iGUISwitchDriver GetStereoFXSendMixPrePostButtonModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXStereoMixes)) {
			return mFXSendMixPrePostButtonModels[mMixConfigurationData.mNumberOfFXMonoMixes + ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}

	
	/**
	 *	Access the mono image control model 1
	 *
	 */
	public iCRMContCDrv GetMonoFXSendImageControl1Model(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXMonoMixes)) {
			return mFXSendImageControl1Models[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	

	/**
	 *	Access the stereo image control model 1
	 *
	 */
	public iCRMContCDrv GetStereoFXSendImageControl1Model(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXStereoMixes)) {
			return mFXSendImageControl1Models[mMixConfigurationData.mNumberOfFXMonoMixes + ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}


	/**
	 *	Access the mono image control model 2
	 *
	 */
	public iCRMContCDrv GetMonoFXSendImageControl2Model(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXMonoMixes)) {
			return mFXSendImageControl2Models[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	

	/**
	 *	Access the stereo image control model 2
	 *
	 */
	public iCRMContCDrv GetStereoFXSendImageControl2Model(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXStereoMixes)) {
			return mFXSendImageControl2Models[mMixConfigurationData.mNumberOfFXMonoMixes + ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}


	/**
	 *	Access the mono mix image control model
	 *
	 */
	public iCRMContCDrv GetMonoFXSendMixImageControlModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXMonoMixes)) {
			return mFXSendMixImageControlModels[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	

	/**
	 *	Access the stereo mix image control model
	 *
	 */
	public iCRMContCDrv GetStereoFXSendMixImageControlModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXStereoMixes)) {
			return mFXSendMixImageControlModels[mMixConfigurationData.mNumberOfFXMonoMixes + ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	
	/**
	 *	Access the mono send scene safe button model
	 *
	 */
	public iGUISwitchDriver GetMonoFXSendSceneSafeButtonModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXMonoMixes)) {
			return mFXSendSceneSafeButtonModels[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	
	public iGUISwitchDriver GetStereoFXSendSceneSafeButtonModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXStereoMixes)) {
			return mFXSendSceneSafeButtonModels[mMixConfigurationData.mNumberOfFXMonoMixes + ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}

	
	public iGUISwitchDriver GetFXReturnSceneSafeButtonModel(int ChannelStripTypeNumber) {
		// This bound uses the fader array length. That length is 8, the same as the scene safe
		// array.
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mFXReturnFaderModels.length)) {
			return mFXReturnSceneSafeButtonModels[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	
	public cDefaultQuadStateLEDModelDrv GetMonoFXSendSceneSafeLEDModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXMonoMixes)) {
			return mFXSendSceneSafeLEDModels[ChannelStripTypeNumber];			
		} else {
			// The rejected number is placed in the exception message.
			throw new IllegalArgumentException(ChannelStripTypeNumber + "");
		}
	}
	

	public cDefaultQuadStateLEDModelDrv GetStereoFXSendSceneSafeLEDModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfFXStereoMixes)) {
			return mFXSendSceneSafeLEDModels[mMixConfigurationData.mNumberOfFXMonoMixes + ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException("" + ChannelStripTypeNumber);
		}
	}

	
	public cDefaultQuadStateLEDModelDrv GetFXReturnSceneSafeLEDModel(int ChannelStripTypeNumber) {
		if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mFXReturnSceneSafeLEDModels.length)) {
			return mFXReturnSceneSafeLEDModels[ChannelStripTypeNumber];			
		} else {
			throw new IllegalArgumentException("" + ChannelStripTypeNumber);
		}
	}
	
	

	
	
	//	--------------------------------------------------------------------------
	//
	//	Private cNetObject extender class
	//
	//	--------------------------------------------------------------------------
	
	/**
	 * Provides duplication of pre amp safe on snapshot 
	 */
	private static class cPreampSafeOnObject extends cNetObject {
		
		/**
		 *	Object snapshot generation parameter
		 */
		public static final int M_SAFE_PARAM = 0x8000;
		
		/**
		 * Constructor
		 * 
		 * @param AHNet
		 * @param TraceManager
		 */
		public cPreampSafeOnObject(cAHNet AHNet, iTraceManager TraceManager) {
			// The registered name here is the source path used by the LED links in
			// CreateAssignments. The 1 and false values are passed straight to cNetObject.
			super(	
				  AHNet,
				  "FX Model Repository Preamp Safe On Object",
				  1,
				  false,//MutexLocking
				  TraceManager
				 );
		}
		
		/**
		 * Attempts to set the value of the safe parameter are reported as errors
		 */
		@Override
		public void EntrypointMessage(cAHNetMessage Message) {
			// M_SAFE_PARAM can only be read. Any message addressed to it is traced as an error and
			// dropped, and every other method goes on to the base class.
			if (Message.mMethod == M_SAFE_PARAM) {
				mTraceManager.TraceError("Call to set the value of FX Channel Model Repo's preamp on object");
			} else super.EntrypointMessage(Message);
		}		
 	
	
		/**
		 * Snapshot generation operation
		 * 
		 * Currently generates the event on M_SAFE_PARAM
		 */
		@Override
		protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod) {
			 
			// When a new link asks for a snapshot of M_SAFE_PARAM, the reply is always true, sent
			// as a one-byte boolean to the requesting connection. Other methods go to the base
			// class.
			if (SourceMethod == M_SAFE_PARAM) {
				
				//	always reports the safe state as on
				mMessage.mConnectionId = ConnectionId;
				mMessage.mDestination = DestinationHandle;
				mMessage.mMethod = DestinationMethod;	
				// The length is set before the data so that the single boolean at offset 0 fits
				// within the message buffer.
				mMessage.SetLength(1);
				mMessage.SetDataBufferBOOLEAN(true, 0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	
				
			} else super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			
		}		
	
	
	}

		
}
