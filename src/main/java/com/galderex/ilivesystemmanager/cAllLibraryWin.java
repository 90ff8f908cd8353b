/*
 * Builds the panel for recalling, storing and overwriting processing libraries for one input or
 * mix channel, with factory, local ("User") and USB lists. The constructor resolves the stage box
 * host name and loads and sorts the three lists. It then builds the controls, and afterwards
 * builds ordered lists of network object names for the channel's left side and, in stereo, its
 * right side. A private net object tracks the preamp type of the channel and of the selected
 * library, and mirrors the delay units, temperature and mute values; ePreAmpType says where the
 * preamp, delay and processing sections start in both a name list and a library's data list.
 * Recall splits the chosen library into those sections and recalls each one through the library
 * manager, rebuilding the delay entry on the way; store and overwrite hand the left name list and
 * per-entry patch flags to the manager. Changes in the library manager refresh the lists, and
 * audio source changes rebuild the name lists.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJCheckBox;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cJPopupTextField;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cUnitsAndTempNetObjectMess;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cAudioSourceFXCardDetails;
import com.galderex.ilive.cAudioSourceRemoteDetails;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cLibrary;
import com.galderex.ilive.cLibrary.eLibraryLocation;
import com.galderex.ilive.cLibraryManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.popupmessage.cMessagePanel;
import com.galderex.ilivesystemmanager.cIdentity.eEditorButtonStyle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A window panel on the shared window base, whose net, trace, image and parent-window members it
 * uses to create net objects and show message panels.
 */
public class cAllLibraryWin 
		extends ciLiveWindowBase {

	/******************************************************************************
	 *	Nested Types
	 ******************************************************************************/
	public enum ePreAmpType {
		/****************************************************************/
		//							mPreAmpStart	mDelayStart		mProcessingSubSectionStart
		MUTED					(-1,				1,				2),
		/**
		 * Each row gives the start index of the preamp, delay and processing sections. The enum's
		 * ordinal is read back from stored library data by SetCurrentLibrary and sent in the net
		 * object's reply to method 11, so the order of these constants has to stay as it is.
		 */
		ANALOGUE_INPUT			(1,					3,				4),
		DIGITAL_INPUT			(1,					3,				4),
		T_SERIES_SURFACE_INPUT	(1,					2,				3),
		FX						(1,					2,				3),
		REMOTE					(1,					2,				3),
		/**
		 * MONITOR has only a processing section, which starts at index 1, right after the net
		 * object name at index 0.
		 */
		MONITOR					(-1,				-1,				1);
		/****************************************************************/

		private ePreAmpType(
				int PreAmpStart,
				int DelayStart, 
				int ProcessingSubSectionStart){
			
			mPreAmpStart = PreAmpStart;
			mDelayStart = DelayStart;
			mProcessingSubSectionStart = ProcessingSubSectionStart;
			
			// A start of -1 marks a missing section, so MUTED and MONITOR report no preamp and
			// MONITOR reports no delay; every type that has a delay gives it exactly one index
			// (for example ANALOGUE_INPUT uses 3 up to 4).
			mHasPreAmp = mPreAmpStart > 0;
			mHasDelay = mDelayStart > 0;
		}
		
		public boolean mHasPreAmp;
		public boolean mHasDelay;
		/**
		 * The starts are used as subList bounds on both the target name vector and the library
		 * data vector. For ANALOGUE_INPUT the preamp section is [1,3), holding the audio object
		 * path and the attenuator; the delay is [3,4); processing runs from 4 to the end.
		 */
		public int mPreAmpStart;
		public int mDelayStart;
		public int mProcessingSubSectionStart;
	}

	/**
	 * Message constants for the delay mirror; the units and temperature method ids come from the
	 * base class, and this class adds the no-mute id and the parameter count.
	 */
	private static class cDelayMuteNetObjectMess extends cUnitsAndTempNetObjectMess{
		
		/**
		 * Method id for the no-mute-on-delay-change value. It is the destination of one parameter
		 * link and a case in EntrypointMessage.
		 */
		public static final int M_NO_MUTE_WHEN_DELAY_CHANGED = 32770;
		/**
		 * Passed to the net object's base constructor. CreateDelayMessageData also multiplies it
		 * by Integer.SIZE / Byte.SIZE (4), which gives the 12 values of the rebuilt delay entry.
		 */
		public static final int DELAY_MUTE_NETOBJECT_NUMBER_OF_PARAMETERS = 3; 
		
	}
	
	/******************************************************************************
	 *	Instance Data
	 ******************************************************************************/

	private cLibrary mSelectedFactoryLibrary;
	/**
	 * Remembered selection for each list (the factory one is on the line above).
	 * SetCurrentLibraryList saves the list being left into its field and restores the field of the
	 * list being shown.
	 */
	private cLibrary mSelectedSBCLibrary;
	private cLibrary mSelectedUSBLibrary;
	
	/**
	 * Sorted snapshots taken from the library manager. Factory is loaded only in the constructor,
	 * while local and USB are reloaded by RefreshLibraryLists.
	 */
	private Vector<cLibrary> mFactoryLibraries;
	private Vector<cLibrary> mSBCLibraries;
	private Vector<cLibrary> mUSBLibraries;
	
	/**
	 * Name of a library to select after the next refresh, set by ActionAdd and PerformOverwrite
	 * and cleared by RefreshLibraryLists; volatile makes the write visible to whichever thread
	 * performs that refresh.
	 */
	private volatile String mSelectThisLibraryByName;
	
	private cIcons mIcons;
	private cFontManager mFontManager;

	private cLibraryManager mLibraryManager;
	private cAudioSourceDetailsManager mAudioSourceDetailsManager;
	
	/**
	 * Picks between the "Input" and "Mix" branches of name building, listener registration, link
	 * setup, patch flags and delay encoding, and is shown in message titles.
	 */
	private final String mLibraryType;
	
	/**
	 * Ordered names of the network objects a library is stored from and recalled to. When built by
	 * CreateTargetObjectNames, index 0 is this window's own preamp type net object and the
	 * sections follow as ePreAmpType lays out. The right list is null for mono, and a null left
	 * list keeps every action disabled.
	 */
	private Vector<String> mLeftTargetObjectNames;
	private Vector<String> mRightTargetObjectNames;
	/**
	 * Prefix placed in front of every object path this window builds, including the delay link
	 * sources.
	 */
	private String mStageBoxHostName;
	private cMixConfigurationSettings.eChannelStripType mChannelStripType;
	
	/**
	 * Stays -1 unless the caller passes a channel; -1 makes SetChannelAudioSource report MONITOR.
	 */
	private int mChannelNumber = -1;
	private boolean mStereo;

	// GUI Items.
	private cJPopupTextField mAddLibraryNameTextField;
	/**
	 * Message panels built once and matched by identity in ActOnMessageReturn.
	 */
	private cMessagePanel mRecallLibraryError;
	private cMessagePanel mOverwriteLibraryError;
	/**
	 * Rebuilt by CreateConfirmOverwriteMessage before each display, so the text and the first
	 * option carry the current library name.
	 */
	private cMessagePanel mOverwriteLibraryConfirmation;
	private cMessagePanel mStoreNewLibraryNoNameError;
	private cQuickMenuStringPopup mQuickMenuStringPopup;
	
	private cLibrarysChangedListener mLibrarysChangedListener;
	private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener;
	
	private cJColouredPanel mLibraryControlsPanel;
	private JButton mRecallButton; 
	private cJCheckBox mPreAmpRecallCheckBox; 
	private JButton mOverwriteButton; 
	private JButton mStoreNewButton; 
	private JButton mCloseButton;
	
	private JToggleButton mFactoryButton;
	private JToggleButton mSBCButton;
	private JToggleButton mUSBButton;
	
	private cJListBox mLibraryListBox;
	private cJScrollPane mLibraryListScrollPane;
	
	private cAddLibraryListener mAddLibraryListener;
	
	private cLibraryPanelTransitionMouseAdapter mButtonAdapter;
	private cFactoryUserLibraryListListener mFactoryUserLibraryListListener;
	private cLibraryListSelectionListener mListSelectionListener;
	
	/**
	 * Holds the channel and library preamp types and the mirrored delay values that recall, patch
	 * flags and the PreAmp checkbox depend on.
	 */
	private cPreAmpTypeNetObject mPreAmpTypeNetObject;
	
	/**
	 * Counter shared by every instance and incremented once per window, giving each window's net
	 * object and list box a distinct name prefix even when two windows serve the same channel.
	 */
	private static int mInstanceNumber=0;
	
	/******************************************************************************
	 *	Constants
	 ******************************************************************************/

	private enum eLibraryListState{
		FACTORY,
		SBC,
		USB
	}
	
	/**
	 * Starts as FACTORY, so the constructor's SetCurrentLibraryList call opens the factory list
	 * without saving any previous selection.
	 */
	private eLibraryListState mCurrentListState = eLibraryListState.FACTORY;
	
	public cAllLibraryWin(
			iInternalFrame InternalFrame,
			ciLiveWindowBase Parent, 
			String LibraryType,
			int ChannelNumber,
			boolean Stereo,
			cMixConfigurationSettings.eChannelStripType ChannelStripType,
			iLiveManager LiveManager){
		
		// The BorderLayout set here receives the bordered container in CENTER.
		super(InternalFrame, Parent, new BorderLayout(), LiveManager);
		
		setOpaque(false);
		setBackground(null);
		
		mLibraryType = LibraryType;
		mChannelStripType = ChannelStripType;
		mChannelNumber = ChannelNumber;
		mStereo = Stereo;
		
		mIcons = mImageManager.mIcons;
		mFontManager = mLiveManager.GetFontManager();
		
		mLibraryManager = mLiveManager.GetLibraryManager();
		mAudioSourceDetailsManager = mLiveManager.GetAudioSourceDetailsManager();
		
		// Has to run before CreateRootPanelComponents, because the net object's constructor builds
		// its link source paths from mStageBoxHostName.
		SetStageBoxHostName();

		mRecallLibraryError = new cMessagePanel(
				mParentiLiveWindowBase, 
				"Recall " + mLibraryType + " Library Error",
				"Please select a Library to be recalled.", 
				cMessagePanel.eMessageType.OK_MESSAGE, 
				cMessagePanel.eMessageIcon.ERROR_ICON, 
				mLiveManager);

		mOverwriteLibraryError = new cMessagePanel(
				mParentiLiveWindowBase, 
				"Overwrite " + mLibraryType + " Library Error",
				"Please select a Library to be overwriten.", 
				cMessagePanel.eMessageType.OK_MESSAGE, 
				cMessagePanel.eMessageIcon.ERROR_ICON, 
				mLiveManager);

		mStoreNewLibraryNoNameError = new cMessagePanel(
				mParentiLiveWindowBase, 
				"Store New " + mLibraryType + " Library Error",
				"Please provide a Name.", 
				cMessagePanel.eMessageType.OK_MESSAGE, 
				cMessagePanel.eMessageIcon.ERROR_ICON, 
				mLiveManager);
		
		// The factory snapshot taken here is kept for the window's lifetime, since
		// RefreshLibraryLists reloads only local and USB.
		mFactoryLibraries = ciLiveUtilityMethods.SortLibraryVector(mLibraryManager.GetLibraries(eLibraryLocation.FACTORY, mLibraryType));
		mSBCLibraries = ciLiveUtilityMethods.SortLibraryVector(mLibraryManager.GetLibraries(eLibraryLocation.LOCAL, mLibraryType));
		mUSBLibraries = ciLiveUtilityMethods.SortLibraryVector(mLibraryManager.GetLibraries(eLibraryLocation.USB, mLibraryType));
		
		// The order matters. Components and the net object are created first, and listeners are
		// then attached to them. Next the factory list is shown: ResetEnabledStatus keeps the
		// buttons disabled here because no target names exist yet. Only then does
		// CreateTargetObjectNames fill the names and enable what the selection allows.
		CreateRootPanelComponents();
		InstallListeners();
		SetCurrentLibraryList(mCurrentListState);
		LayoutLibraryControlsPanel();
		CreateTargetObjectNames();
	}
	
	/**
	 * For an input library, uses the host of the stage box that serves this channel when one is
	 * found, and otherwise the default stage box; every other library type uses the default stage
	 * box.
	 */
	private void SetStageBoxHostName(){
		if(mLibraryType == "Input"){
			cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);  
			if(StageBox != null){
				mStageBoxHostName = StageBox.GetHostName();
			}else{
				mStageBoxHostName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName();
			}
		}else{
			mStageBoxHostName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName();
		}
	}
	
	/**
	 * Rebuilds the left and right target name lists from the channel's current audio source, so
	 * that the list indices match the section starts of the channel's ePreAmpType. Runs at
	 * construction and again on every audio source change.
	 */
	private void CreateTargetObjectNames(){

		// Has to run first, because the switch below and the section layout depend on the freshly
		// resolved channel preamp type.
		mPreAmpTypeNetObject.SetChannelAudioSource();
		
		ePreAmpType SelectedChannelPreAmpType = mPreAmpTypeNetObject.GetSelectedChannelPreAmpType();
		
		Vector<String> LeftTargetObjectNames = new Vector<String>(1);
		Vector<String> RightTargetObjectNames = new Vector<String>(1);
		
		// Index 0 on both sides is this window's own net object; the first data entry a library
		// stores lines up with it and is later read as the preamp type ordinal.
		LeftTargetObjectNames.add(mPreAmpTypeNetObject.GetObjectName());
		RightTargetObjectNames.add(mPreAmpTypeNetObject.GetObjectName());

		
		// The cases fall through on purpose. Analogue and digital add the audio object path, then
		// the attenuator, then the delay. FX, remote and surface inputs start at the attenuator,
		// MUTED adds only the delay, and MONITOR falls to default and adds nothing. For example,
		// ANALOGUE_INPUT on an input gives [net object, audio path, attenuator, Input Delay,
		// highpass…], which matches the starts (1,3,4).
		switch(SelectedChannelPreAmpType){
		
			case ANALOGUE_INPUT : 
			case DIGITAL_INPUT : 
			
				LeftTargetObjectNames.add(mPreAmpTypeNetObject.GetLHSAudioObjectPath());
				RightTargetObjectNames.add(mPreAmpTypeNetObject.GetRHSAudioObjectPath());
			
			case FX : 
			case REMOTE : 
			case T_SERIES_SURFACE_INPUT : 
			
				if(mLibraryType == "Input"){
					// Channel numbers wrap every 64. For example, channel 66 gives relative
					// channel 2, so the left side names channel "03" and the right side channel
					// "04".
					final int RelativeChannelNumber = mChannelNumber % 64;
					LeftTargetObjectNames.add(mStageBoxHostName + String.format("Digital Attenuator Input Channel %02d", RelativeChannelNumber+1));
					RightTargetObjectNames.add(mStageBoxHostName + String.format("Digital Attenuator Input Channel %02d", RelativeChannelNumber+2));
				}else if(mLibraryType == "Mix"){
					
					// The attenuator name comes from the mix configuration's strip type and its
					// number within that type. Stereo mix and stereo monitor strips get Left and
					// Right names, and other strips get a single name with an empty suffix.
					cMixConfigurationSettings.eChannelStripType ChannelStripType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber);
					int ChannelStripTypeNumber = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);
					
					if(ChannelStripType.IsStereoMixesChannelType() || ChannelStripType.IsStereoMonitorType()){
						LeftTargetObjectNames.add(mStageBoxHostName + String.format("Digital Attenuator, %s Channel %02d %s", ChannelStripType.toString(), ChannelStripTypeNumber+1, "Left"));
						RightTargetObjectNames.add(mStageBoxHostName + String.format("Digital Attenuator, %s Channel %02d %s", ChannelStripType.toString(), ChannelStripTypeNumber+1, "Right"));
					}else{
						LeftTargetObjectNames.add(mStageBoxHostName + String.format("Digital Attenuator, %s Channel %02d %s", ChannelStripType.toString(), ChannelStripTypeNumber+1, ""));
					}

				}
			
			// The delay object is shared by both sides, so the same name goes into both lists;
			// SelectiveRecallMechanism recalls it only on the left.
			case MUTED : 
				
				if(mLibraryType == "Input"){
					LeftTargetObjectNames.add(mStageBoxHostName + "Input Delay");
					RightTargetObjectNames.add(mStageBoxHostName + "Input Delay");
				}else if(mLibraryType == "Mix"){
					LeftTargetObjectNames.add(mStageBoxHostName + "Mix Delay");
					RightTargetObjectNames.add(mStageBoxHostName + "Mix Delay");
				}
				
			default : {}
		}
		
		// The processing section follows, starting at the type's mProcessingSubSectionStart. Its
		// names have to stay in the same order as the data of any library stored with them.
		if(mLibraryType == "Input"){
			
			final int RelativeChannelNumber = mChannelNumber % 64;
			
			LeftTargetObjectNames.add(mStageBoxHostName + String.format("Highpass Filter Input Channel %02d", RelativeChannelNumber+1));
			LeftTargetObjectNames.add(mStageBoxHostName + String.format("Gate, Input Channel %02d", RelativeChannelNumber+1));
			LeftTargetObjectNames.add(mStageBoxHostName + String.format("SCF Gate, Input Channel %02d", RelativeChannelNumber+1));
			LeftTargetObjectNames.add(mStageBoxHostName + String.format("Parametric EQ, Input Channel %02d", RelativeChannelNumber+1));
			LeftTargetObjectNames.add(mStageBoxHostName + String.format("Compressor, Input Channel %02d", RelativeChannelNumber+1));
			LeftTargetObjectNames.add(mStageBoxHostName + String.format("SCF Comp, Input Channel %02d", RelativeChannelNumber+1));
			
			LeftTargetObjectNames.add(mStageBoxHostName + String.format("Limiter DeEss, Input Channel %02d", RelativeChannelNumber+1));
			LeftTargetObjectNames.add(mStageBoxHostName + String.format("SCF Lim DeEss, Input Channel %02d", RelativeChannelNumber+1));
			LeftTargetObjectNames.add(mStageBoxHostName + String.format("Limiter DeEss, Input Channel %02d", RelativeChannelNumber+1));
			LeftTargetObjectNames.add(mStageBoxHostName + String.format("SCF Lim DeEss, Input Channel %02d", RelativeChannelNumber+1));
			
			// In stereo the stereo image object is added only to the left list, and the right list
			// repeats the processing names for the next channel number.
			if(mStereo){
				LeftTargetObjectNames.add(mStageBoxHostName + String.format("Stereo Image Input Channel %02d", RelativeChannelNumber+1));
				RightTargetObjectNames.add(mStageBoxHostName + String.format("Highpass Filter Input Channel %02d", RelativeChannelNumber+2));
				RightTargetObjectNames.add(mStageBoxHostName + String.format("Gate, Input Channel %02d", RelativeChannelNumber+2));
				RightTargetObjectNames.add(mStageBoxHostName + String.format("SCF Gate, Input Channel %02d", RelativeChannelNumber+2));
				RightTargetObjectNames.add(mStageBoxHostName + String.format("Parametric EQ, Input Channel %02d", RelativeChannelNumber+2));
				RightTargetObjectNames.add(mStageBoxHostName + String.format("Compressor, Input Channel %02d", RelativeChannelNumber+2));
				RightTargetObjectNames.add(mStageBoxHostName + String.format("SCF Comp, Input Channel %02d", RelativeChannelNumber+2));
				
				RightTargetObjectNames.add(mStageBoxHostName + String.format("Limiter DeEss, Input Channel %02d", RelativeChannelNumber+2));
				RightTargetObjectNames.add(mStageBoxHostName + String.format("SCF Lim DeEss, Input Channel %02d", RelativeChannelNumber+2));
				RightTargetObjectNames.add(mStageBoxHostName + String.format("Limiter DeEss, Input Channel %02d", RelativeChannelNumber+2));
				RightTargetObjectNames.add(mStageBoxHostName + String.format("SCF Lim DeEss, Input Channel %02d", RelativeChannelNumber+2));

			}
			
		}else if(mLibraryType == "Mix"){
			
			// Mix names use the strip type name and a 1-based number within that type. Stereo
			// strips add Left/Right pairs, and mono strips use an empty suffix, which leaves a
			// trailing space in the name.
			String MixTypeName = mChannelStripType.name;
			int ChannelNumberWithinType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);

			if(mStereo){
				
				LeftTargetObjectNames.add(mStageBoxHostName + String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Left"));
				RightTargetObjectNames.add(mStageBoxHostName + String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Right"));
				LeftTargetObjectNames.add(mStageBoxHostName + String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Left"));
				RightTargetObjectNames.add(mStageBoxHostName + String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Right"));
												
				LeftTargetObjectNames.add(mStageBoxHostName + String.format("Compressor, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Left"));
				LeftTargetObjectNames.add(mStageBoxHostName + String.format("SCF Comp, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Left"));
				
				RightTargetObjectNames.add(mStageBoxHostName + String.format("Compressor, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Right"));
				RightTargetObjectNames.add(mStageBoxHostName + String.format("SCF Comp, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Right"));
				
				LeftTargetObjectNames.add(mStageBoxHostName + String.format("Limiter, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Left"));
				LeftTargetObjectNames.add(mStageBoxHostName + String.format("SCF Limiter %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Left"));
				
				RightTargetObjectNames.add(mStageBoxHostName + String.format("Limiter, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Right"));
				RightTargetObjectNames.add(mStageBoxHostName + String.format("SCF Limiter %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Right"));
			
			}else{
				
				LeftTargetObjectNames.add(mStageBoxHostName + String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, ""));
				LeftTargetObjectNames.add(mStageBoxHostName + String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, ""));

				LeftTargetObjectNames.add(mStageBoxHostName + String.format("Compressor, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, ""));
				LeftTargetObjectNames.add(mStageBoxHostName + String.format("SCF Comp, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, ""));

				LeftTargetObjectNames.add(mStageBoxHostName + String.format("Limiter, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, ""));
				LeftTargetObjectNames.add(mStageBoxHostName + String.format("SCF Limiter %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, ""));
				
								
			}
			
		}
		
		// Setting the names also re-runs ResetEnabledStatus, so the buttons follow the new names
		// straight away.
		if(mStereo){
			SetStereoTargetNames(LeftTargetObjectNames, RightTargetObjectNames);
		}else{
			SetMonoTargetNames(LeftTargetObjectNames);
		}
		
	}
	
	/**
	 * Tears the window down. Listeners are removed first, while the list box and buttons still
	 * exist, because RemoveListeners dereferences them.
	 */
	public void Destruct(){
		
		RemoveListeners();
		mLibrarysChangedListener = null;
		// With the manager cleared, a RefreshLibraryLists call that is still queued returns at its
		// null check.
		mLibraryManager = null;
		
		if(mLibraryListBox != null){
			mLibraryListBox.Destruct();
			mLibraryListBox = null;
		}

		if(mPreAmpTypeNetObject != null){
			// Unregisters the net object so that it stops receiving messages for its name.
			mPreAmpTypeNetObject.Unregister();
			mPreAmpTypeNetObject = null;
		}
		
		if(mQuickMenuStringPopup != null){
			mQuickMenuStringPopup.Destruct();
		}
				
		super.Destruct();
		
	}
	
	/**
	 * Fixes the panel at one size by setting the current, minimum, maximum and preferred size
	 * together, so layout managers cannot stretch or shrink it.
	 */
	public void SetRigidSize(int Width, int Height){
		SetRigidSize(new Dimension(Width, Height));
	}
	
	public void SetRigidSize(Dimension size){
		setSize(size);
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);
	}
	
	/**
	 * Creates the controls, the preamp type net object and the list box, and nests the controls
	 * panel and the list side by side in a bordered container. Only sizes and styles are set here;
	 * listeners are attached later by InstallListeners.
	 */
	private void CreateRootPanelComponents(){
		
		final Dimension LibraryControlsSize = new Dimension(200, 300);
		final Dimension LibraryListSize = new Dimension(200, 300);
		
		// The name popup that Store New spawns through the text field; pressing enter in it fires
		// cAddLibraryListener.
		mQuickMenuStringPopup = new cQuickMenuStringPopup(mParentiLiveWindowBase, "Library Name", false, false, cQuickMenuStringXMLKeys.eQuickStringType.LIBRARY_NAME, mLiveManager);
		
		mAddLibraryNameTextField = new cJPopupTextField(mParentiLiveWindowBase, mQuickMenuStringPopup, "", 18, cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_13_C_WHITE_HA_LEFT, mFontManager);
		mAddLibraryListener = new cAddLibraryListener();
		mAddLibraryNameTextField.AddEnterPressedListener(mAddLibraryListener);
		
		mPreAmpRecallCheckBox = new cJCheckBox("Recall PreAmp", cJCheckBox.eCheckBoxStyle.DEFAULT_STYLE, mFontManager);
		cUtilityMethods.MakeTransparent(mPreAmpRecallCheckBox);
		mPreAmpRecallCheckBox.setForeground(cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180_DC_90_90_90.mTextColor);
		// Starts cleared and disabled; SetCheckBox enables it only when the preamp types of the
		// channel and the library match.
		mPreAmpRecallCheckBox.setSelected(false);
		
		mRecallButton = new cEditorJButton("Recall", eEditorButtonStyle.MEDIUM); 
		mStoreNewButton = new cEditorJButton("Store New", eEditorButtonStyle.MEDIUM); 
		mOverwriteButton = new cEditorJButton("Overwrite", eEditorButtonStyle.MEDIUM); 
		mCloseButton = new cEditorJButton("Close", eEditorButtonStyle.MEDIUM);
		
		// Recall and Overwrite stay disabled until target names exist and a library is selected;
		// Store New is never disabled here.
		mRecallButton.setEnabled(false); 
		mPreAmpRecallCheckBox.setEnabled(false);
		mOverwriteButton.setEnabled(false); 
		
		// The pre-incremented counter is concatenated in front of the formatted text. For example,
		// the third window on channel 5 produces a name beginning "3All Library PreAmpType 005",
		// followed by the strip type.
		mPreAmpTypeNetObject = new cPreAmpTypeNetObject(mAHNet, ++mInstanceNumber + 
											String.format("All Library PreAmpType %03d %s", 
											mChannelNumber,
											mChannelStripType),
											mTraceManager);
		
		mLibraryControlsPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridBagLayout());
		mLibraryControlsPanel.setPreferredSize(LibraryControlsSize);
		mLibraryControlsPanel.setMaximumSize(LibraryControlsSize);
		mLibraryControlsPanel.setMinimumSize(LibraryControlsSize);
		
		// Reuses the counter value just incremented, without incrementing again, so the list box
		// name carries the same prefix as the net object.
		mLibraryListBox = new cJListBox(
				mAHNet, 
				mInstanceNumber + String.format("All Library List %03d %s", mChannelNumber, mChannelStripType),
				mFontManager,
				mTraceManager,
				new cLibraryListCellRenderer(
						mIcons,
						mFontManager));
		
		mLibraryListBox.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		// The vertical scroll bar is always shown and the horizontal one never, and the three
		// sizes are pinned equal so the list keeps the width of the controls panel.
		mLibraryListScrollPane = new cJScrollPane(
				mLibraryListBox, 	
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		mLibraryListScrollPane.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		mLibraryListScrollPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		mLibraryListScrollPane.setPreferredSize(LibraryListSize);
		mLibraryListScrollPane.setMaximumSize(LibraryListSize);
		mLibraryListScrollPane.setMinimumSize(LibraryListSize);

		mFactoryButton = new cEditorJToggleButton("Factory", eEditorButtonStyle.MEDIUM);
		mSBCButton = new cEditorJToggleButton("User", eEditorButtonStyle.MEDIUM);
		mUSBButton = new cEditorJToggleButton("USB", eEditorButtonStyle.MEDIUM);
		
		// The button group keeps exactly one of the three list buttons selected;
		// SetCurrentLibraryList also selects the matching one by code.
		ButtonGroup BG = new ButtonGroup();
		BG.add(mFactoryButton);
		BG.add(mSBCButton);
		BG.add(mUSBButton);
		// List switching is driven by mouse press rather than by an action event, so a list
		// changes as soon as the button goes down.
		mFactoryUserLibraryListListener = new cFactoryUserLibraryListListener();
		
		mFactoryButton.addMouseListener(mFactoryUserLibraryListListener);
		mSBCButton.addMouseListener(mFactoryUserLibraryListListener);
		mUSBButton.addMouseListener(mFactoryUserLibraryListListener);
		
		JPanel BackgrounBorderPanel = new JPanel();
		BackgrounBorderPanel.setLayout(new BoxLayout(BackgrounBorderPanel, BoxLayout.X_AXIS));
		BackgrounBorderPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		BackgrounBorderPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

		BackgrounBorderPanel.add(mLibraryControlsPanel);
		BackgrounBorderPanel.add(mLibraryListScrollPane);

		add(BackgrounBorderPanel, BorderLayout.CENTER);
		
	}
	
	/**
	 * Registers for audio source changes on the channel kind that matches the library type, and
	 * for list selection, button releases and library changes.
	 */
	private void InstallListeners(){
		
		mAudioSourceDetailsChangeListener = new cAudioSourceDetailsChangeListener();
		
		if(mLibraryType == "Input"){
			mAudioSourceDetailsManager.AddInputChannelAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
		}else if(mLibraryType == "Mix"){
			mAudioSourceDetailsManager.AddMixExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
		}
		
		mListSelectionListener = new cLibraryListSelectionListener();
		mLibraryListBox.addListSelectionListener(mListSelectionListener);
		
		mButtonAdapter = new cLibraryPanelTransitionMouseAdapter();
		mRecallButton.addMouseListener(mButtonAdapter);
		mOverwriteButton.addMouseListener(mButtonAdapter);
		mStoreNewButton.addMouseListener(mButtonAdapter);
		mCloseButton.addMouseListener(mButtonAdapter);
		
		mLibrarysChangedListener = new cLibrarysChangedListener();
		mLibraryManager.AddLibrariesChangedListener(mLibrarysChangedListener);
		
	}
	
	/**
	 * Undoes every registration made in InstallListeners and in CreateRootPanelComponents. The
	 * audio source listener is cleared after removal, so a second call skips that branch.
	 */
	private void RemoveListeners(){
		
		mAddLibraryNameTextField.RemoveEnterPressedListener(mAddLibraryListener);
		
		if(mLibraryManager != null && mLibrarysChangedListener != null){
			mLibraryManager.RemoveLibrariesChangedListener(mLibrarysChangedListener);
		}
		
		if(mAudioSourceDetailsChangeListener != null){
			if(mLibraryType == "Input"){
				mAudioSourceDetailsManager.RemoveInputChannelAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
			}else if(mLibraryType == "Mix"){
				mAudioSourceDetailsManager.RemoveMixExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
			}
			mAudioSourceDetailsChangeListener = null;
		}
		
		mLibraryListBox.removeListSelectionListener(mListSelectionListener);
		
		mRecallButton.removeMouseListener(mButtonAdapter);
		mOverwriteButton.removeMouseListener(mButtonAdapter);
		mStoreNewButton.removeMouseListener(mButtonAdapter);
		mCloseButton.removeMouseListener(mButtonAdapter);
		
		mFactoryButton.removeMouseListener(mFactoryUserLibraryListListener);
		mSBCButton.removeMouseListener(mFactoryUserLibraryListListener);
		mUSBButton.removeMouseListener(mFactoryUserLibraryListListener);
		
	}

	/**
	 * Stacks the eight controls in one column, rows 0 to 7. Each row has weight 1.0 in both axes,
	 * so spare height is shared evenly between the rows.
	 */
	private void LayoutLibraryControlsPanel(){
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(2, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mLibraryControlsPanel.add(mFactoryButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mLibraryControlsPanel.add(mSBCButton, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mLibraryControlsPanel.add(mUSBButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// A larger top gap sets the Recall group apart from the three list buttons.
		GBConst.insets = new Insets(15, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mLibraryControlsPanel.add(mRecallButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		// PAGE_START pins the checkbox to the top of its cell, just under Recall.
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mLibraryControlsPanel.add(mPreAmpRecallCheckBox, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 5;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mLibraryControlsPanel.add(mOverwriteButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 6;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mLibraryControlsPanel.add(mStoreNewButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 7;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mLibraryControlsPanel.add(mCloseButton, GBConst);

	}
	
	public String GetLibraryType(){return mLibraryType;}
	
	/**
	 * Replaces the targets with a single list and drops any right list, so recall and store then
	 * work on one side only.
	 */
	public void SetMonoTargetNames(Vector<String> TargetObjectNames){
		mLeftTargetObjectNames = TargetObjectNames;
		mRightTargetObjectNames = null;
		ResetEnabledStatus();
	}
	
	public void SetStereoTargetNames(Vector<String> LeftTargetObjectNames, Vector<String> RightTargetObjectNames){
		mLeftTargetObjectNames = LeftTargetObjectNames;
		mRightTargetObjectNames = RightTargetObjectNames;
		ResetEnabledStatus();
	}
	

	/**
	 * Recomputes which actions are allowed. Nothing is allowed without target names. In the
	 * factory list only Recall follows the selection, and Overwrite stays off. In the local and
	 * USB lists both follow the selection.
	 */
	private void ResetEnabledStatus(){

		if(mLeftTargetObjectNames == null){
			mRecallButton.setEnabled(false);
			mPreAmpRecallCheckBox.setEnabled(false);
			mOverwriteButton.setEnabled(false); 
		}else{
			
			if(mCurrentListState == eLibraryListState.FACTORY){
				
				cLibrary SelectedLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
				// Besides reading the selection, this pushes the selected library to the net
				// object, which re-evaluates and may clear the PreAmp checkbox.
				mPreAmpTypeNetObject.SetCurrentLibrary(SelectedLibrary);
				
				if(SelectedLibrary != null){
					mRecallButton.setEnabled(true);
				}else{
					mRecallButton.setEnabled(false);
				}				
				
				mOverwriteButton.setEnabled(false);
				
			}else if(mCurrentListState == eLibraryListState.SBC || mCurrentListState == eLibraryListState.USB){
				
				cLibrary SelectedLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
				mPreAmpTypeNetObject.SetCurrentLibrary(SelectedLibrary);
				
				if(SelectedLibrary != null){
					mRecallButton.setEnabled(true);
					mOverwriteButton.setEnabled(true); 
				}else{
					mRecallButton.setEnabled(false);
					mOverwriteButton.setEnabled(false); 
				}
				
			}
		}
		
	}
	
	
	/**
	 * Recalls the selected library onto the left targets and, in stereo, the right targets.
	 * Nothing happens while Recall is disabled or no targets exist.
	 */
	private void PerformRecall(){
		
		if(mLeftTargetObjectNames == null || !mRecallButton.isEnabled()){
			return;
		}
		
		cLibrary SelectedLibrary = null;
		SelectedLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
		
		if(SelectedLibrary == null){
			mParentiLiveWindowBase.DisplayThisMessage(mRecallLibraryError, this);
			return;
		}

		// Both sides receive the same library data. The left pass also carries the delay, and the
		// right pass uses its own name list.
		SelectiveRecallMechanism(SelectedLibrary, mLeftTargetObjectNames, true);
		
		if(mRightTargetObjectNames != null){
			SelectiveRecallMechanism(SelectedLibrary, mRightTargetObjectNames, false);
		}
		
	}
	
	/**
	 * Recalls one side in up to three passes, each through a temporary library that holds a slice
	 * of the selected library's data. Data offsets come from the library's preamp type and name
	 * offsets from the channel's, so for example a library stored from an analogue channel
	 * (processing at 4) recalled onto an FX channel (processing at 3) sends data[4..] to
	 * names[3..].
	 */
	private void SelectiveRecallMechanism(cLibrary SelectedLibrary, Vector<String> FullPotentialTargetObjectNames, boolean Left){
		
		// This needs to be done so we know if we need to pass through the preamp in the library.
		// And what it's source is.
		// We do not want to blindly recall all objects to a place that they do not have a source
		// for in the current mixer config.
		ePreAmpType SelectedChannelPreAmpType = mPreAmpTypeNetObject.GetSelectedChannelPreAmpType();
		ePreAmpType SelectedLibraryPreAmpType = mPreAmpTypeNetObject.GetSelectedLibraryPreAmpType();
		
		//========================================================================
		// Recall PreAmp
		if( mPreAmpRecallCheckBox.isSelected() ){
		
			Vector<cLibrary.cLibraryData> PreAmpSubSectionLibraryData = new Vector<cLibrary.cLibraryData>();
			// The checkbox can only be selected when both types are equal and have a preamp, so
			// the two ranges are the same width and the -1 start of MUTED or MONITOR never reaches
			// subList here.
			PreAmpSubSectionLibraryData.addAll(SelectedLibrary.GetData().subList(SelectedLibraryPreAmpType.mPreAmpStart, SelectedLibraryPreAmpType.mDelayStart));
			
			Vector<String> PreAmpSubSectionTargetObjectNames = new Vector<String>();
			PreAmpSubSectionTargetObjectNames.addAll(FullPotentialTargetObjectNames.subList(SelectedChannelPreAmpType.mPreAmpStart, SelectedChannelPreAmpType.mDelayStart));
			
			cLibrary PreAmpSubSetLibrary = new cLibrary( 	mLibraryType + " Temp PreAmp SubType Lib",
															cLibrary.eLibraryLocation.LOCAL,
															mLibraryType + " Temp PreAmp SubType Lib");
			PreAmpSubSetLibrary.SetData(PreAmpSubSectionLibraryData);
			
			mLibraryManager.RecallObjectsFromLibrary(PreAmpSubSetLibrary, PreAmpSubSectionTargetObjectNames);
		}
		//========================================================================
		// Recall Delay (left side only, the delay object covers both channels)
		if( SelectedChannelPreAmpType.mHasDelay && SelectedLibraryPreAmpType.mHasDelay && Left ){
		
			// Only one delay entry is taken, which is the first of the library's one-wide delay
			// range. It is rebuilt with the current units, temperature and mute values before the
			// recall.
			Vector<cLibrary.cLibraryData> DelaySubSectionLibraryData = new Vector<cLibrary.cLibraryData>(1);
			cLibrary.cLibraryData DelayData = new cLibrary.cLibraryData();  
			
			int[] DelayDataTemp = SelectedLibrary.GetData().subList(SelectedLibraryPreAmpType.mDelayStart, SelectedLibraryPreAmpType.mProcessingSubSectionStart).get(0).mData;
			
			DelayData.mData = CreateDelayMessageData(DelayDataTemp);
			DelayData.mDataLength = DelayData.mData.length;
			
			
			DelaySubSectionLibraryData.add(DelayData);
			
			Vector<cPatchFlags> PatchFlags = new Vector<cPatchFlags>(1);
			// The patch flags mark only this channel's bits (two bits in stereo), so the shared
			// delay object is updated only for this channel.
			PatchFlags.add(GetDelayPatchFlags());
			
			Vector<String> DelaySubSectionTargetObjectNames = new Vector<String>();
			DelaySubSectionTargetObjectNames.addAll(FullPotentialTargetObjectNames.subList(SelectedChannelPreAmpType.mDelayStart, SelectedChannelPreAmpType.mProcessingSubSectionStart));
			
			cLibrary DelaySubSetLibrary = new cLibrary( 	mLibraryType + " Temp Delay SubType Lib",
															cLibrary.eLibraryLocation.LOCAL,
															mLibraryType + " Temp Delay SubType Lib");
			DelaySubSetLibrary.SetData(DelaySubSectionLibraryData);
			
			mLibraryManager.RecallObjectsFromLibrary(DelaySubSetLibrary, DelaySubSectionTargetObjectNames, PatchFlags);
		}
		//========================================================================
		// Recall Main Settings
		Vector<cLibrary.cLibraryData> ProcessingSubSectionLibraryData = new Vector<cLibrary.cLibraryData>();
		// The processing slice runs to the end of both vectors, so a library and a channel with
		// different section starts still pair their processing entries index by index.
		ProcessingSubSectionLibraryData.addAll(SelectedLibrary.GetData().subList(SelectedLibraryPreAmpType.mProcessingSubSectionStart, SelectedLibrary.GetData().size()));
		
		Vector<String> ProcessingSubSectionTargetObjectNames = new Vector<String>();
		ProcessingSubSectionTargetObjectNames.addAll(FullPotentialTargetObjectNames.subList(SelectedChannelPreAmpType.mProcessingSubSectionStart, FullPotentialTargetObjectNames.size()));
		
		cLibrary ProcessingSubSetLibrary = new cLibrary( mLibraryType + " Temp Processing SubType Lib",
								cLibrary.eLibraryLocation.LOCAL,
								mLibraryType + " Temp Processing SubType Lib");
		ProcessingSubSetLibrary.SetData(ProcessingSubSectionLibraryData);
		
		mLibraryManager.RecallObjectsFromLibrary(ProcessingSubSetLibrary, ProcessingSubSectionTargetObjectNames);
		
	}
	

	
	/**
	 * Stores the targets under the name typed in the popup. It returns true only when a new
	 * library was actually added, and the caller clears the text field only then.
	 */
	private boolean PerformAdd(){
		
		if(mLeftTargetObjectNames == null || !mStoreNewButton.isEnabled()){
			return false;
		}
		
		String NewName = mAddLibraryNameTextField.getText();
		
		// An empty name shows the no-name error and keeps the popup text.
		if(NewName.equals("")){
			mParentiLiveWindowBase.DisplayThisMessage(mStoreNewLibraryNoNameError, this);
			return false;
		}
		
		// Look through the names of the Libraries.
		Vector<cLibrary> SBCLibraries = mLibraryManager.GetLibraries(eLibraryLocation.LOCAL, mLibraryType);
		
		// Checks a fresh list from the manager rather than the cached snapshot. A name already
		// used switches to the local list, selects that library and asks for confirmation instead
		// of adding.
		for(cLibrary library : SBCLibraries){
			if(library.GetName().equals(NewName)){
				
				// Name already used, ask whether to overwrite it.
				SetCurrentLibraryList(eLibraryListState.SBC);
				SelectLibraryByName(library);
				CreateConfirmOverwriteMessage(library);
				mParentiLiveWindowBase.DisplayThisMessage(mOverwriteLibraryConfirmation, this);
				return false;
			}
		}
		
		ActionAdd(NewName);
		return true;
	}
	
	/**
	 * Adds a new local library built from the left targets and channel patch flags. The name is
	 * recorded first, so the refresh that follows the manager's change selects the new entry.
	 */
	private void ActionAdd(String NewName){
		
		mSelectThisLibraryByName = NewName;
		mLibraryManager.AddObjectsToLibrary(new cLibrary(NewName, cLibrary.eLibraryLocation.LOCAL, mLibraryType), mLeftTargetObjectNames, GetChannelPatchFlags());
		// Switching to the local list right away shows it while the add completes; the later
		// refresh reselects the library by name.
		SetCurrentLibraryList(eLibraryListState.SBC);
				
	}
	
	/**
	 * Stores the left targets into the selected library, replacing its contents. Factory libraries
	 * are skipped, and the name is recorded so that the refresh keeps that library selected.
	 */
	private void PerformOverwrite(){
		
		if(mLeftTargetObjectNames == null || !mOverwriteButton.isEnabled()){
			return;
		}
		
		cLibrary SelectedLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
		
		if(SelectedLibrary == null){
			mParentiLiveWindowBase.DisplayThisMessage(mOverwriteLibraryError, this);
			return;
		}
		
		if(SelectedLibrary.GetLibraryLocation() == eLibraryLocation.FACTORY){
			return;
		}
	
		mSelectThisLibraryByName = SelectedLibrary.GetName();
		
		mLibraryManager.UpdateObjectsInLibrary(SelectedLibrary, mLeftTargetObjectNames, GetChannelPatchFlags());
		
	}

	/**
	 * Reloads the local and USB snapshots and then, on the event queue, reshows the current list
	 * and reselects a library. The library recorded by name is preferred, then the current
	 * selection.
	 */
	private void RefreshLibraryLists(){
		
		if(mLibraryManager == null){
			return;
		}
		
		mSBCLibraries = ciLiveUtilityMethods.SortLibraryVector(mLibraryManager.GetLibraries(eLibraryLocation.LOCAL, mLibraryType));
		mUSBLibraries = ciLiveUtilityMethods.SortLibraryVector(mLibraryManager.GetLibraries(eLibraryLocation.USB, mLibraryType));
		
		// The recorded name is looked up only among local libraries, because both store new and
		// the duplicate-name path end on the local list.
		cLibrary SelectedLibrary = FindLibraryByName(mSBCLibraries, mSelectThisLibraryByName);
		
		// The name is consumed on the first refresh, so later refreshes fall back to the current
		// selection.
		if(mSelectThisLibraryByName != null){
			mSelectThisLibraryByName = null;
		}
		
		// If the named library can't be found, fall back to the one currently selected.
		if(SelectedLibrary == null){
			SelectedLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
		}
		
		final cLibrary fSelectedLibrary = SelectedLibrary;
		
		// The list update is deferred. The task checks whether the window was destroyed before
		// touching the list box.
		SwingUtilities.invokeLater(
				new Runnable(){
					public void run() {

						if(HaveWeBeenDestroyedYet()){
							return;
						}
						
						SetCurrentLibraryList(mCurrentListState);
						SelectLibraryByName(fSelectedLibrary);
						
					}
				}
		);
		
	}
	
	/**
	 * The two error panels and the no-name panel only need dismissing; the overwrite confirmation
	 * is handled here, and any other message goes to the base class.
	 */
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
		if(Message == mRecallLibraryError || Message == mOverwriteLibraryError){
			return;
		}else if(Message == mOverwriteLibraryConfirmation){
			OverwriteAction(ReturnFlag);
			return;
		}else if(Message == mStoreNewLibraryNoNameError){
			return;
		}
		super.ActOnMessageReturn(Message, ReturnFlag);		
	}

	/**
	 * Return flag 0 is the first option, "Overwrite <name>", and any other flag cancels. The list
	 * box, disabled when the confirmation opened, is re-enabled in both cases.
	 */
	private void OverwriteAction(int ReturnFlag){
		switch(ReturnFlag){
			case 0 :  // Overwrite {Library Name}
				PerformOverwrite();			
				break;
			default :
				break;
		}
		mLibraryListBox.setEnabled(true);
	}
	
	/**
	 * Builds a fresh confirmation whose title line and first option include the library name; a
	 * null library gives an empty name.
	 */
	private void CreateConfirmOverwriteMessage(cLibrary SelectedLibrary){
		String LibraryName = "";
		if(SelectedLibrary != null){
			LibraryName = SelectedLibrary.GetName();
		}
		String[] OverwriteConfirmationOptions = { 	"Overwrite " + LibraryName,
													"Cancel"};
		
		mOverwriteLibraryConfirmation = new cMessagePanel(
				mParentiLiveWindowBase, 
				"Overwrite Library Confirmation",
				"" + LibraryName + " old settings will be lost.", 
				cMessagePanel.eMessageType.CUSTOM_MESSAGE, 
				cMessagePanel.eMessageIcon.INFORMATION_ICON, 
				OverwriteConfirmationOptions, 
				mLiveManager);
	}
	
	/**
	 * Maps a library location to its cached snapshot (LOCAL is the "User" list), and returns null
	 * for any location not listed.
	 */
	private Vector<cLibrary> GetLibrariesVector(eLibraryLocation Location){
		
		switch(Location){
			case FACTORY :
				return mFactoryLibraries;
		
			case LOCAL :
				return mSBCLibraries;
			
			case USB :
				return mUSBLibraries;
				
		}
		return null;
	}
	
	/**
	 * Selects the entry in the cached list for the library's location whose name equals the given
	 * library's name, and returns that cached instance. A null library, or one not found, selects
	 * index 0 and returns null.
	 */
	private cLibrary SelectLibraryByName(cLibrary SelectedLibrary){
		
		if(SelectedLibrary != null){

			Vector<cLibrary> Libraries = GetLibrariesVector(SelectedLibrary.GetLibraryLocation());
			
			for(cLibrary Library : Libraries){
				if(Library.GetName().equals(SelectedLibrary.GetName())){
					mLibraryListBox.setSelectedValue(Library, true);
					return Library;
				}
			}			
		}
		mLibraryListBox.SetSelectedIndex(0);
		return null;
	}
	
	/**
	 * Switches the shown list. It saves the current selection into the field of the list being
	 * left, selects the matching toggle, loads the new snapshot and restores the remembered
	 * selection. It then sets the state and re-runs ResetEnabledStatus. A switch to the same list,
	 * as in the constructor and in RefreshLibraryLists, saves nothing.
	 */
	private void SetCurrentLibraryList(eLibraryListState NewListState){

		switch(NewListState){
		case FACTORY :		
							switch(mCurrentListState){
							case SBC :
										mSelectedSBCLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
										break;
							case USB :
										mSelectedUSBLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
										break;
							default :
										break;
							}	
							mFactoryButton.setSelected(true);
							
							mLibraryListBox.RefreshDataInModel(mFactoryLibraries);
							// The remembered library is updated only when it is found again;
							// otherwise the field keeps the old value while index 0 is shown.
							if(mFactoryLibraries != null && mFactoryLibraries.size() > 0){
								cLibrary FoundLibrary = SelectLibraryByName(mSelectedFactoryLibrary);
								if(FoundLibrary != null){
									mSelectedFactoryLibrary = FoundLibrary;
								}
							}

							break;
		case SBC : 			
							switch(mCurrentListState){
							case FACTORY :
										mSelectedFactoryLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
										break;							
							case USB :
										mSelectedUSBLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
										break;
							default :
										break;
							}	
							mSBCButton.setSelected(true);
														
							mLibraryListBox.RefreshDataInModel(mSBCLibraries);
							
							if(mSBCLibraries != null && mSBCLibraries.size() > 0){
								cLibrary FoundLibrary = SelectLibraryByName(mSelectedSBCLibrary);
								if(FoundLibrary != null){
									mSelectedSBCLibrary = FoundLibrary;
								}
							}

							break;
		case USB :
							switch(mCurrentListState){
							case FACTORY :
										mSelectedFactoryLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
										break;							
							case SBC :
										mSelectedSBCLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
										break;
							default :
										break;
							}	
							mUSBButton.setSelected(true);
														
							mLibraryListBox.RefreshDataInModel(mUSBLibraries);
							
							if(mUSBLibraries != null && mUSBLibraries.size() > 0){
								cLibrary FoundLibrary = SelectLibraryByName(mSelectedUSBLibrary);
								if(FoundLibrary != null){
									mSelectedUSBLibrary = FoundLibrary;
								}
							}
							
							break;
		}
		
		// The state changes only after the new data is loaded, so the saving switch above always
		// sees the list being left.
		mCurrentListState = NewListState;
		ResetEnabledStatus();
			
	}
	
	/**
	 * Returns the first library whose name equals the given name, or null for a null list, a null
	 * name or no match.
	 */
	private cLibrary FindLibraryByName(Vector<cLibrary> Libraries, String LibraryName){
		
		if(Libraries == null || LibraryName == null){
			return null;
		}
		
		ListIterator Iterator = Libraries.listIterator();
		
		while(Iterator.hasNext()){
			cLibrary library = (cLibrary)Iterator.next();
			if(library.GetName().equals(LibraryName)){
				return library;
			}
		}
		
		return null;
	}
	
	/**
	 * Fired when enter is pressed in the name popup. The text is cleared only after a successful
	 * add, so it survives an empty name or a duplicate name.
	 */
	public class cAddLibraryListener implements ChangeListener{

		public void stateChanged(ChangeEvent e) {
			if(PerformAdd()){
				mAddLibraryNameTextField.SetText("");
			}
		}
		
	}
	
	/**
	 * Ignores events while a selection is still being adjusted, so enabling is recomputed once per
	 * completed selection.
	 */
	private class cLibraryListSelectionListener implements ListSelectionListener{

		public void valueChanged(ListSelectionEvent e) {
			if(!e.getValueIsAdjusting()){
				ResetEnabledStatus();
			}
		}
		
	}

	/**
	 * Rebuilds the target names whenever the channel's audio source changes, since the source
	 * decides the preamp type and the section layout.
	 */
	private class cAudioSourceDetailsChangeListener implements ChangeListener{

		public void stateChanged(ChangeEvent e) {
			CreateTargetObjectNames();
		}
		
	}

	/**
	 * Acts only when the pressed button belongs to a list other than the one shown, so pressing
	 * the current button does not reload it.
	 */
	private class cFactoryUserLibraryListListener extends MouseAdapter{
		public void mousePressed(MouseEvent e) {
			if(e.getSource() == mFactoryButton && mCurrentListState != eLibraryListState.FACTORY){
					SetCurrentLibraryList(eLibraryListState.FACTORY);					
			}else if(e.getSource() == mSBCButton && mCurrentListState != eLibraryListState.SBC){
					SetCurrentLibraryList(eLibraryListState.SBC);
			}else if(e.getSource() == mUSBButton && mCurrentListState != eLibraryListState.USB){
					SetCurrentLibraryList(eLibraryListState.USB);				
			}
		}
		
	}
	
	/**
	 * Handles button releases. Nothing happens while there are no target names. Close only hides
	 * the panel and does not destroy it.
	 */
	private class cLibraryPanelTransitionMouseAdapter extends MouseAdapter{
		public void mouseReleased(MouseEvent e) {
			
			if(mLeftTargetObjectNames == null){
				return;
			}
			
			if(e.getSource() == mStoreNewButton && mStoreNewButton.isEnabled()){
				mAddLibraryNameTextField.SpawnPopup();
			}else if(e.getSource() == mRecallButton){
				PerformRecall();
			}else if(e.getSource() == mCloseButton){
				setVisible(false);
			}else if(e.getSource() == mOverwriteButton){
	
				cLibrary SelectedLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
				
				if(SelectedLibrary == null){
					mParentiLiveWindowBase.DisplayThisMessage(mOverwriteLibraryError, cAllLibraryWin.this);
					return;
				}
				
				if(SelectedLibrary.GetLibraryLocation() == eLibraryLocation.FACTORY){
					return;
				}
				
				// The list box is locked while the confirmation is open, so the selection cannot
				// change before PerformOverwrite reads it; OverwriteAction unlocks it.
				mLibraryListBox.setEnabled(false);
				CreateConfirmOverwriteMessage(SelectedLibrary);
				mParentiLiveWindowBase.DisplayThisMessage(mOverwriteLibraryConfirmation, cAllLibraryWin.this);
			}
		}
		
	}
	
	/**
	 * Defers the refresh to the event queue; RefreshLibraryLists itself defers its list update
	 * once more.
	 */
	private class cLibrarysChangedListener implements ChangeListener{

		public void stateChanged(ChangeEvent e) {
			
			SwingUtilities.invokeLater(
					new Runnable(){
						public void run() {RefreshLibraryLists();}
					}
			);
		}
		
	}
	
	/**
	 * Net object that keeps the preamp types of the channel and of the selected library, mirrors
	 * three values from the delay object through parameter links, and answers method 11 with the
	 * channel type. It drives the PreAmp checkbox whenever either type changes.
	 */
	private class cPreAmpTypeNetObject extends cNetObject{
		
		private String mLHSAudioObjectPath = "";
		private String mRHSAudioObjectPath = "";
		
		private int mDelayTemperature;
		private int mDelayUnits;
		private int mNoMuteDelay;
		
		
		/**
		 * Both types start as MONITOR, which has no preamp, so the checkbox stays disabled until
		 * real types are set.
		 */
		private ePreAmpType mSelectedChannelPreAmpType = ePreAmpType.MONITOR;
		private ePreAmpType mSelectedLibraryPreAmpType = ePreAmpType.MONITOR;
		private boolean mPreAmpAllowed; 
		
		public cPreAmpTypeNetObject(
				cAHNet AHNet, 
				String ObectName,
				iTraceManager TraceManager) {
			
			super(	AHNet, 
					ObectName, 
					cDelayMuteNetObjectMess.DELAY_MUTE_NETOBJECT_NUMBER_OF_PARAMETERS,
					false, 
					TraceManager);
			
			CreateAssignments();
		}
		
		/**
		 * Reads the library's preamp type from the first value of its first data entry, which is
		 * used as an ePreAmpType ordinal. An empty library or a value outside the ordinal range
		 * throws. A null library counts as MUTED.
		 */
		public void SetCurrentLibrary(cLibrary SelectedLibrary){
			
			if(SelectedLibrary == null){
				mSelectedLibraryPreAmpType = ePreAmpType.MUTED;
			}else{
				mSelectedLibraryPreAmpType = ePreAmpType.values()[SelectedLibrary.GetData().firstElement().mData[0]];
			}
			SetPreAmpAllowed();	
		}
		
		/**
		 * Resolves the channel's preamp type and audio object paths from its audio source details,
		 * then re-evaluates the checkbox. No channel, or a mix library on a monitor strip, counts
		 * as MONITOR with no paths.
		 */
		public void SetChannelAudioSource(){
			
			if(mChannelNumber == -1){
				mSelectedChannelPreAmpType = ePreAmpType.MONITOR;
				mLHSAudioObjectPath = "";
				mRHSAudioObjectPath = "";
			}else{
				
				// Mix library on a monitor channel strip.
				if(mLibraryType == "Mix" && mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber).IsMonitorType()){
					mSelectedChannelPreAmpType = ePreAmpType.MONITOR;
					mLHSAudioObjectPath = "";
					mRHSAudioObjectPath = "";
				}else{
					cAudioSourceDetails LHSAudioSourceDetails = null;
					cAudioSourceDetails RHSAudioSourceDetails = null;
					cAudioSource LHSAudioSource = null; // Not interested in RHS for I/O cards.
					
					if(mLibraryType == "Input"){
						LHSAudioSourceDetails = mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelNumber);
						LHSAudioSource = mLiveManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber);
					}else if(mLibraryType == "Mix"){
						LHSAudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(mChannelNumber);
						LHSAudioSource = mLiveManager.GetChannelMapperDiscovery().GetExternalInputSource(mChannelNumber);
					}
					
					// In stereo, only the details of the next channel are fetched for the right
					// side; they are used just for its audio object path.
					if(mStereo){
						if(mLibraryType == "Input"){
							RHSAudioSourceDetails = mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelNumber+1);
						}else if(mLibraryType == "Mix"){
							RHSAudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(mChannelNumber+1);
						}
					}
					
					// The I/O card type id picks the preamp type: 3 gives DIGITAL_INPUT; 11, 38
					// and 40 give ANALOGUE_INPUT; 41, 46 and 251 give T_SERIES_SURFACE_INPUT; any
					// other id gives MUTED.
					if(LHSAudioSourceDetails instanceof cInputAudioSourceIOCardDetails){
						mLHSAudioObjectPath = ((cInputAudioSourceIOCardDetails)LHSAudioSourceDetails).GetAudioObjectPath();
						// Preamp type depends on the I/O card type.
						switch(((cInputAudioSourceIOCardDetails)LHSAudioSourceDetails).GetCardTypeId()){
							case 3 :
								mSelectedChannelPreAmpType = ePreAmpType.DIGITAL_INPUT;
							break;
							case 11 :
							case 38 :
							case 40 :
								mSelectedChannelPreAmpType = ePreAmpType.ANALOGUE_INPUT;
							break;
							case 41 :
							case 46 :
							case 251:
								mSelectedChannelPreAmpType = ePreAmpType.T_SERIES_SURFACE_INPUT;
								break;
							default :
								mSelectedChannelPreAmpType = ePreAmpType.MUTED;
						}
					}else if(LHSAudioSourceDetails instanceof cAudioSourceFXCardDetails && LHSAudioSourceDetails.GetIsAppropriateCardFitted()){
						mSelectedChannelPreAmpType = ePreAmpType.FX;
						mLHSAudioObjectPath = "";
					}else if(LHSAudioSourceDetails instanceof cAudioSourceRemoteDetails){
						
						if(ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, LHSAudioSource)){
							
							String NetObjectName;
							int ChannelNumber;
							
							// Source numbers 0 to 31 map to Expander 1 inputs 1 to 32, and higher
							// numbers to Expander 2 (for example 32 becomes input 01). The
							// resulting path is treated as an analogue preamp.
							if(LHSAudioSource.mNumber <= 31){
								NetObjectName = "Expander 1 Audio Input %02d";
								ChannelNumber = LHSAudioSource.mNumber + 1;
							}else{
								NetObjectName = "Expander 2 Audio Input %02d";
								ChannelNumber = LHSAudioSource.mNumber - 31;
							}
							
							mLHSAudioObjectPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format(NetObjectName, ChannelNumber);
							mSelectedChannelPreAmpType = ePreAmpType.ANALOGUE_INPUT;
							
						}else if(LHSAudioSourceDetails.GetIsAppropriateCardFitted()){
							mSelectedChannelPreAmpType = ePreAmpType.REMOTE;
							mLHSAudioObjectPath = "";
						}else{
							mSelectedChannelPreAmpType = ePreAmpType.MUTED; // No appropriate card fitted.
							mLHSAudioObjectPath = "";
						}
					}else{
						mSelectedChannelPreAmpType = ePreAmpType.MUTED;
						mLHSAudioObjectPath = "";
					}
	
					// The right path is set only for I/O card sources; all other sources leave it
					// empty.
					if(RHSAudioSourceDetails instanceof cInputAudioSourceIOCardDetails){
						mRHSAudioObjectPath = ((cInputAudioSourceIOCardDetails)RHSAudioSourceDetails).GetAudioObjectPath();
					}else{
						mRHSAudioObjectPath = "";
					}
				}
			}
			SetPreAmpAllowed();
		}
		
		/**
		 * PreAmp recall is allowed only when both types have a preamp and are the same type. For
		 * example, an analogue channel with a digital library gives false.
		 */
		private void SetPreAmpAllowed(){
			mPreAmpAllowed = mSelectedChannelPreAmpType.mHasPreAmp && mSelectedLibraryPreAmpType.mHasPreAmp && mSelectedChannelPreAmpType == mSelectedLibraryPreAmpType;
			SetCheckBox();
		}
		
		/**
		 * When not allowed, the checkbox is also cleared, so a tick left from an earlier selection
		 * cannot cause a preamp recall.
		 */
		private void SetCheckBox(){
			if(mPreAmpAllowed){
				mPreAmpRecallCheckBox.setEnabled(true);
			}else{
				mPreAmpRecallCheckBox.setEnabled(false);
				mPreAmpRecallCheckBox.setSelected(false);
			}
		}
		
		public ePreAmpType GetSelectedChannelPreAmpType(){
			return mSelectedChannelPreAmpType;
		}
		
		public ePreAmpType GetSelectedLibraryPreAmpType(){
			return mSelectedLibraryPreAmpType;
		}
		
		public String GetLHSAudioObjectPath(){
			return mLHSAudioObjectPath;
		}
		
		public String GetRHSAudioObjectPath(){
			return mRHSAudioObjectPath;
		}
		
		public int GetDelayTemperature() {
			return mDelayTemperature;
		}

		public int GetDelayUnits() {
			return mDelayUnits;
		}
		
		public int GetDelayMute(){
			return mNoMuteDelay;
		}

		/**
		 * Links three parameters of the delay object to this object's methods: one source
		 * parameter to temperature, one to units and one to the no-mute value. The temperature
		 * link always uses the Input Delay path. Units and no-mute use Input Delay or Mix Delay
		 * depending on the library type.
		 */
		private void CreateAssignments() {
			
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
			
			ParameterLinkingCommand.mSourceParameter = 32769;
			ParameterLinkingCommand.mDestinationParameter = cDelayMuteNetObjectMess.M_TEMPERATURE;
			ParameterLinkingCommand.mSourcePath = mStageBoxHostName + "Input Delay"; 
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
			
			if(mLibraryType == "Input"){

				ParameterLinkingCommand.mSourceParameter = 32768;
				ParameterLinkingCommand.mDestinationParameter = cDelayMuteNetObjectMess.M_UNITS_TYPE;
				ParameterLinkingCommand.mSourcePath = mStageBoxHostName + "Input Delay"; 
				ParameterLinkingCommand.mDestinationPath = GetObjectName();
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

				ParameterLinkingCommand.mSourceParameter = 32770;
				ParameterLinkingCommand.mDestinationParameter = cDelayMuteNetObjectMess.M_NO_MUTE_WHEN_DELAY_CHANGED;
				ParameterLinkingCommand.mSourcePath = mStageBoxHostName + "Input Delay"; 
				ParameterLinkingCommand.mDestinationPath = GetObjectName();
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
				
			}else if(mLibraryType == "Mix"){

				ParameterLinkingCommand.mSourceParameter = 32768;
				ParameterLinkingCommand.mDestinationParameter = cDelayMuteNetObjectMess.M_UNITS_TYPE;
				ParameterLinkingCommand.mSourcePath = mStageBoxHostName + "Mix Delay"; 
				ParameterLinkingCommand.mDestinationPath = GetObjectName();
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

				ParameterLinkingCommand.mSourceParameter = 32770;
				ParameterLinkingCommand.mDestinationParameter = cDelayMuteNetObjectMess.M_NO_MUTE_WHEN_DELAY_CHANGED;
				ParameterLinkingCommand.mSourcePath = mStageBoxHostName + "Mix Delay"; 
				ParameterLinkingCommand.mDestinationPath = GetObjectName();
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
				
			}
			
		}
		
		/**
		 * Stores the mirrored delay values from their linked messages. Units and no-mute are read
		 * as unsigned bytes and temperature as a signed word. Method 10 is ignored, and unknown
		 * methods go to the base class.
		 */
		@Override
		public void EntrypointMessage(cAHNetMessage Message) {
			
			switch(Message.mMethod){
				
				case cDelayMuteNetObjectMess.M_UNITS_TYPE : mDelayUnits = Message.GetDataBufferUBYTE(0); break;
				case cDelayMuteNetObjectMess.M_TEMPERATURE : mDelayTemperature = Message.GetDataBufferSWORD(0); break;
				case cDelayMuteNetObjectMess.M_NO_MUTE_WHEN_DELAY_CHANGED : mNoMuteDelay = Message.GetDataBufferUBYTE(0); break;
				
				case 10  : break;
				
				// Initialisation request, reply with the channel preamp type.
				case 11 :
					// Replies on the sender's connection, to its source, with method 2 and one
					// byte holding the channel preamp type's ordinal.
					mMessage.mConnectionId = Message.mConnectionId;
					mMessage.mDestination = Message.mSource;
					mMessage.mMethod = 2;
					mMessage.SetLength(1);
					mMessage.SetDataBufferBYTE(mSelectedChannelPreAmpType.ordinal(), 0);
					mAHNet.GetSyscall().SyscallSendMessage(mMessage);
					break;
				
				default : super.EntrypointMessage(Message);
			}
		}
				
	}
	
	/**
	 * Builds one patch flag entry per left target name. All entries are null except the one at the
	 * channel type's delay index, which gets this channel's delay flags. MONITOR, which has no
	 * delay, returns null. For example, ANALOGUE_INPUT puts the flags at index 3.
	 */
	private Vector<cPatchFlags> GetChannelPatchFlags(){
		
		Vector<cPatchFlags> PatchFlags = null;
		
		ePreAmpType SelectedChannelPreAmpType = mPreAmpTypeNetObject.GetSelectedChannelPreAmpType();
		
		if(SelectedChannelPreAmpType != ePreAmpType.MONITOR){
			PatchFlags = new Vector<cPatchFlags>(mLeftTargetObjectNames.size());
			for(int i = 0; i < mLeftTargetObjectNames.size(); i++){
				if(i == SelectedChannelPreAmpType.mDelayStart){
					PatchFlags.add(GetDelayPatchFlags());
				}else{
					PatchFlags.add(null);
				}
			}
		}else{
			PatchFlags = null;
		}
		
		return PatchFlags;
	}

	/**
	 * Builds a bitmask with one byte per 8 channels (64 channels for input, 32 for mix), setting
	 * this channel's bit and, in stereo, the next bit as well. For example, input channel 70 gives
	 * 70 % 64 = 6, so out of 8 bytes, byte 0 is 0x40, or 0xC0 in stereo.
	 */
	private cPatchFlags GetDelayPatchFlags(){
		
		cPatchFlags Flags = new cPatchFlags();
		int NumChannels = 0;
		int ChannelNumber = mChannelNumber;
		
		if(mLibraryType == "Input"){
			NumChannels = 64;
			ChannelNumber = mChannelNumber % 64;
		}else if(mLibraryType == "Mix"){
			NumChannels = 32;
		}

		int ByteNum = ChannelNumber / 8;
		int BitNum = ChannelNumber % 8;
		
		// The number of bytes is rounded up, so 64 channels give 8 bytes and 32 channels give 4
		// bytes.
		int NumberOfFlagBytes = (int)(Math.ceil((double)NumChannels/8.0));
		
		for(int i = 0; i < NumberOfFlagBytes; i++){
			if(i != ByteNum){
				Flags.AppendFlag(0);
			}else{
				int Byte = 0;
				Byte |= 1 << BitNum;
				if(mStereo){
					Byte |= 1 << (BitNum+1);
				}
				Flags.AppendFlag(Byte);
			}
		}
		
		return Flags;
		
	}

	/**
	 * Turns a stored delay entry of version 1, 2 or 3 into a version 3 entry of 12 values. It
	 * keeps the stored delay value pair (and, for version 3, the bypass) and takes units,
	 * temperature and mute from the live delay object. Any other version leaves the value pair and
	 * the bypass at 0.
	 */
	private int[] CreateDelayMessageData(int[] DelayData){

		// 3 parameters times 4 bytes per int gives 12, exactly the number of values written below.
		int NewDelayDataLength = cDelayMuteNetObjectMess.DELAY_MUTE_NETOBJECT_NUMBER_OF_PARAMETERS * (Integer.SIZE / Byte.SIZE);
		
		int DelayVersion = DelayData[0];
		int NumberOfChannels = 0;

		if(mLibraryType == "Input"){
			NumberOfChannels = 64;
		}else if(mLibraryType == "Mix"){
			NumberOfChannels = 32;
		}
		
		int[] DelayValue = new int[2];
		int DelayBypass = 0;
		
		// The value pair sits at indices 5 and 6 in version 1, and at 6 and 7 in versions 2 and 3;
		// only version 3 also carries a bypass, at index 8.
		switch(DelayVersion){
		
		case 0x01 : 
					DelayValue[0] = DelayData[5];
					DelayValue[1] = DelayData[6];
			
					break;
		case 0x02 : 
					DelayValue[0] = DelayData[6];
					DelayValue[1] = DelayData[7];
					break;
		case 0x03 : 
					DelayValue[0] = DelayData[6];
					DelayValue[1] = DelayData[7];
					DelayBypass = DelayData[8];
					break;

		}
		
		int[] NewDelayData = new int[NewDelayDataLength];
		
		int OffSet = 0;
		
		NewDelayData[OffSet++] = 3; // Version Number.
		// Channel count is 64 for input and 32 for mix, matching the patch flag width.
		NewDelayData[OffSet++] = NumberOfChannels;
		
		NewDelayData[OffSet++] = mPreAmpTypeNetObject.GetDelayUnits();
		// Temperature is split into a high and a low byte; for example 0x0123 is written as 0x01
		// and then 0x23.
		NewDelayData[OffSet++] = (mPreAmpTypeNetObject.GetDelayTemperature() & 0xFF00) >> 8;
		NewDelayData[OffSet++] = (mPreAmpTypeNetObject.GetDelayTemperature() & 0x00FF);
		NewDelayData[OffSet++] = mPreAmpTypeNetObject.GetDelayMute();
		
		NewDelayData[OffSet++] = DelayValue[0];
		NewDelayData[OffSet++] = DelayValue[1];

		NewDelayData[OffSet++] = DelayBypass;
		
		// The value pair and the bypass are written twice, once for each of the two channel slots
		// in the entry.
		NewDelayData[OffSet++] = DelayValue[0];
		NewDelayData[OffSet++] = DelayValue[1];
		
		NewDelayData[OffSet++] = DelayBypass;
		
		return NewDelayData;
	}
	
	
}
