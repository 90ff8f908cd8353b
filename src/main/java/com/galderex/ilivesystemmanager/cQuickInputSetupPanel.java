/*
 * Swing editor panel that maps a contiguous range of input channels onto a run of source sockets,
 * either local rack sockets or remote Port B sockets, and applies the mapping through
 * cQuickInputSetupControl. The user edits a channel start and end and a socket start, and
 * listeners push each value into the control. The read-only socket end is rewritten as socket
 * start plus the control's range, and two latching switches pick the mode. Each change runs an
 * immediate range and insert check that shows or hides warning labels, then restarts a 150 ms
 * timer whose tick decides whether Apply is enabled. SelectMixRack supplies the channel mapper for
 * a rack, and Destruct stops the timer and unregisters the external listeners before destructing
 * the fields.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cRuntimeLayout;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSource.eSourceType;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cQuickInputSetupControl;
import com.galderex.ilive.cQuickInputSetupControl.eQuickApplySource;
import com.galderex.ilive.cQuickInputSetupControl.eQuickIPError;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStereoNumberDocumentContCDrv;
import com.galderex.ilive.cStereoNumberDocumentContCDrv.eChannelNumberingMode;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Allows for quick sequential assignment of external input sources / sockets to a range of input channels.
 * This also includes the relevant pairing of low-high IP channels in stereo pairs
 */
public class cQuickInputSetupPanel extends ciLiveWindowBase
{
	//---------------------------------------
	//		Constants
	//---------------------------------------
	// panel size constants
	private static final Dimension INPUT_RANGE_PANEL_SIZE = new Dimension(511, 99);
	private static final Dimension SOURCE_SELECT_PANEL_SIZE = new Dimension(511, 145);
	private static final Dimension INPUT_VIEW_PANEL_SIZE = new Dimension(511, 191);
	
	//---------------------------------------
	//		Attributes
	//---------------------------------------
	private eQuickApplySource mInputSourceMode;
	/**
	 * Shared model for the whole panel: the channel-range and switch listeners write range, source
	 * start and mode into it, and the timer and Apply read results back from it.
	 */
	private cQuickInputSetupControl mQuickInputSetupControl;
	
	//GUI
	private cJPanelImageBorder mInputRangePanelBackground;
	private cJPanelImageBorder mSourceSelectPanelBackground;
	private cJPanelImageBorder mInputStripViewBackground;	

    /**
     * Icon and both labels are shown or hidden together by CheckForInserts.
     */
    private JLabel mInsertSkipWarningIcon;
	private cJLabel mInsertSkipWarning1;
	private cJLabel mInsertSkipWarning2;

	/**
	 * Shown by CheckSocketsInRange whenever the socket span is smaller than the channel count.
	 */
	private cJLabel mRangeNotLargeEnoughWarning1;
	private cJLabel mRangeNotLargeEnoughWarning2;
	
	private cJLabel mRangeInstructLabel;

	/**
	 * Hidden at the start of every timer tick and shown again only when TestLocalXLREvenStart
	 * reports a parity mismatch.
	 */
	private cJLabel mEvenOddWarning1;
	private cJLabel mEvenOddWarning2;

	private cJLabel mRemoteBTypeLabel;
	
	private cJLabel mRangeTitleLabel;
	private cJLabel mSocketSourceSelectTitleLabel;
	private cJLabel mRemoteSourceSelectTitleLabel;
	private cJLabel mSourceTitleLabel;
			

	private JPanel mXLRSourcePanel;
	private JPanel mOCBSourcePanel;

	private JPanel mStartRangePanel;
	private cJLabel mStartRangeLabel;
	private cJChannelStripTypeRangeTextField mStartRange;

	private JPanel mEndRangePanel;
    private cJLabel mEndRangeLabel;	
    private cJChannelStripTypeRangeTextField mEndRange;	
    
	private JPanel mStartOCBRangePanel;
	private cJLabel mStartOCBRangeLabel;
	private cJGeneralNumberTextField mStartOCBRange;

	private JPanel mEndOCBRangePanel;
    private cJLabel mEndOCBRangeLabel;	
    private cJGeneralNumberTextField mEndOCBRange;

    private JPanel mStartXLRRangePanel;
	private cJLabel mStartXLRRangeLabel;
	private cJGeneralNumberTextField mStartXLRRange;

	/**
	 * Read-only field whose value UpdateSourceRanges writes as start plus range; the OCB end field
	 * at 100 works the same way.
	 */
	private JPanel mEndXLRRangePanel;
    private cJLabel mEndXLRRangeLabel;	
    private cJGeneralNumberTextField mEndXLRRange;
    
	//Toggles
	private cJSwingLatchingSwitch mXLRModeSwitch;
	private cJSwingLatchingSwitch mOCBModeSwitch;

    /**
     * Filled by UpdateExpanderLabels and visible only in REMOTE_B mode.
     */
    private cJLabel mXDRLabelStart;
    private cJLabel mXDRLabelEnd;

	//Button
	private cEditorJButton mApply;
	
	/**
	 * Slave number of the chosen rack, used by SelectMixRack to offset channel indices by 64 per
	 * rack.
	 */
	private int mSelectedRackNum;
		
    //Listeners
    private cTextfieldListener mTextfieldListener;
    private cModeSwitchListener mModeSwitchListener;
    private cSourceTextfieldListener mSourceTextfieldListener;
    /**
     * Kept as a field so Destruct can unregister the same instance from the control.
     */
    private ChangeListener mInsertChangeListener;
    private cExpanderStatusListener mExpanderStatusListener;
    private cInputStereoStatusListener mInputStereoStatusListener;
    private cInputChannelStatusListener mInputChannelStatusListener;
    
    //Message Panel
	private cMessagePanel mMessagePanel;
	
	//Timer
	private Timer mDelayTestForDirtyStatus;
	
	public cQuickInputSetupPanel(iInternalFrame InternalFrame, iLiveManager LiveManager)
	{
        super(InternalFrame, LiveManager);
        
		setName("cQuickInputSetupPanel");
        setLayout( new cRuntimeLayout( this.getClass(), this, false, InternalFrame.GetGlassPane() ) );

        // Apply shows this one panel for any result other than APPLY_OK, so the text is fixed
        // here.
        mMessagePanel = new cMessagePanel(this, "Local Input Sources", "Please ensure the starting input channel number and\n" +
				"starting socket number are both even or both odd", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);
        mQuickInputSetupControl = new cQuickInputSetupControl(LiveManager);
        
        //Timer to enable the apply button only if the user has achieved a combination which would actually be applied
        mDelayTestForDirtyStatus = new Timer(150, new ActionListener()
        {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				mEvenOddWarning1.setVisible(false);
				mEvenOddWarning2.setVisible(false);
				// Range check runs first; the parity test and change test are only consulted when
				// the socket span covers every channel.
				boolean Valid = CheckSocketsInRange();
				if (Valid)
				{
					//Enable apply only if the start numbers match in parity and apply would change something
					if (mQuickInputSetupControl.TestLocalXLREvenStart())
					{
						Valid = false;
						mEvenOddWarning1.setVisible(true);
						mEvenOddWarning2.setVisible(true);
					}
					else Valid = mQuickInputSetupControl.WouldApplyMakeChanges();
				}
				mApply.setEnabled(Valid);
				// Swing Timer repeats by default; stopping it here makes each restart produce
				// exactly one evaluation.
				mDelayTestForDirtyStatus.stop();
			}
        });

        // Order matters: backgrounds must exist before components are laid onto them, and
        // components must exist before listeners and the mode setup touch them.
        CreateBackground();
        CreateComponents();

        DoLayout();

        AddListeners();

        // Switch and mode are set together so the panel starts in LOCAL with the XLR switch shown
        // as on.
        mXLRModeSwitch.SetSwitchState(eSwitchState.ON);
        SetMode(eQuickApplySource.LOCAL);
        // Recomputes the end socket from the LOCAL start field and schedules the Apply check.
        UpdateSourceRanges(GetStartSource()); //This also forces a state check for the apply button
        UpdateExpanderLabels();
	}

	@Override
	public void Destruct()
	{
		// Stopped first so a pending tick cannot run against fields that are nulled below.
		mDelayTestForDirtyStatus.stop();
		// Detaches the control from the rack mapper set by SelectMixRack.
		mQuickInputSetupControl.SetChannelMapper(null);
		if (mInsertChangeListener != null)
		{
			mQuickInputSetupControl.RemoveInsertChangeInRangeListener(mInsertChangeListener);
			mInsertChangeListener = null;
		}
		
		if (mExpanderStatusListener != null)
		{
			mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderStatusListener);
			mExpanderStatusListener = null;
		}

		if (mInputStereoStatusListener != null)
		{
			mLiveManager.RemoveInputStereoStatusChangeListener(mInputStereoStatusListener);
			mInputStereoStatusListener = null;
		}

		if (mInputChannelStatusListener != null)
		{
			mLiveManager.GetChannelMapperDiscoveryManager().RemoveAffectedInputChannelSourceChangeListener(mInputChannelStatusListener);
			mInputChannelStatusListener = null;
		}

		if (mStartRange != null)
		{
			mStartRange.Destruct();
			mStartRange = null;
		}

		if (mEndRange != null)
		{
			mEndRange.Destruct();
			mEndRange = null;
		}

		if (mStartOCBRange != null)
		{
			mStartOCBRange.Destruct();
			mStartOCBRange = null;
		}

		if (mEndOCBRange != null)
		{
			mEndOCBRange.Destruct();
			mEndOCBRange = null;
		}

		if (mStartXLRRange != null)
		{
			mStartXLRRange.Destruct();
			mStartXLRRange = null;
		}

		if (mEndXLRRange != null)
		{
			mEndXLRRange.Destruct();
			mEndXLRRange = null;
		}

		if (mXLRModeSwitch != null)
		{
			mXLRModeSwitch.Destruct();
			mXLRModeSwitch = null;
		}
		
		if (mOCBModeSwitch != null)
		{
			mOCBModeSwitch.Destruct();
			mOCBModeSwitch = null;
		}
		
		// Base cleanup runs last, after every field this class owns has been released.
		super.Destruct();
	}
	
	/**
	 * Allocate and create background panels.
	 */
	private void CreateBackground()
	{
		// Three bordered panels share the same border and colours and differ only in size; each
		// gets its own runtime layout keyed by this class.
		mInputRangePanelBackground = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, INPUT_RANGE_PANEL_SIZE);
		mSourceSelectPanelBackground = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SOURCE_SELECT_PANEL_SIZE);
		mInputStripViewBackground = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, INPUT_VIEW_PANEL_SIZE);

		mInputRangePanelBackground.setName("mInputRangePanelBackground");
		mInputRangePanelBackground.setLayout( new cRuntimeLayout( this.getClass(), mInputRangePanelBackground, false, mInternalFrame.GetGlassPane() ) );

		mSourceSelectPanelBackground.setName("mSourceSelectPanelBackground");
		mSourceSelectPanelBackground.setLayout( new cRuntimeLayout( this.getClass(), mSourceSelectPanelBackground, false, mInternalFrame.GetGlassPane() ) );

		mInputStripViewBackground.setName("mInputStripViewBackground");
		mInputStripViewBackground.setLayout( new cRuntimeLayout( this.getClass(), mInputStripViewBackground, false, mInternalFrame.GetGlassPane() ) );

		add( mInputRangePanelBackground);
		add( mSourceSelectPanelBackground);
		add( mInputStripViewBackground);

		// These two transparent panels are created here but are not added to any container in this
		// class.
		mXLRSourcePanel = new JPanel();
		mOCBSourcePanel = new JPanel();
		mXLRSourcePanel.setOpaque(false);
		mOCBSourcePanel.setOpaque(false);
	}
	

	/**
	 * Create the GUI Components
	 */
	private void CreateComponents()
	{
		cFontManager FontMan = mLiveManager.GetFontManager();
		mInsertSkipWarningIcon = new JLabel(mImageManager.mIcons.mWarningTriangle);
		mInsertSkipWarningIcon.setName("WarningIcon");

		mInsertSkipWarning1 = new cJLabel("Some sources are currently being used by inserts",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
		mInsertSkipWarning2 = new cJLabel("They will not be allocated to input channels",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
		mInsertSkipWarning1.setName("mInsertSkipWarning1");
		mInsertSkipWarning2.setName("mInsertSkipWarning2");

		mRangeNotLargeEnoughWarning1 = new cJLabel("More channels selected than sockets in range",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
		mRangeNotLargeEnoughWarning2 = new cJLabel("Please increase socket range",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
		mRangeNotLargeEnoughWarning1.setName("mRangeNotLargeEnough1");
		mRangeNotLargeEnoughWarning2.setName("mRangeNotLargeEnough2");
	
		mRangeInstructLabel = new cJLabel("Select Channels To Reassign Sources", JLabel.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
		mRangeInstructLabel.setName("mRangeInstructLabel");	

		mEvenOddWarning1 = new cJLabel("Please ensure the starting input channel number and",cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230, FontMan);
		mEvenOddWarning2 = new cJLabel("starting socket number are both even or both odd",cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230, FontMan);
		mEvenOddWarning1.setVisible(false);
		mEvenOddWarning2.setVisible(false);
		
		String CardNameB = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetCardName(cOptionCardIdentity.eOCType.OCB);
		mRemoteBTypeLabel = new cJLabel(CardNameB, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
		mRemoteBTypeLabel.setName("Port B Label");
		
		mRangeTitleLabel = new cJLabel("Input Channel Range Selection", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
		mRangeTitleLabel.setName("mRangeTitleLabel");		
		mSocketSourceSelectTitleLabel = new cJLabel("Socket Source", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
		mSocketSourceSelectTitleLabel.setName("mSocketSourceSelectTitleLabel");

		mRemoteSourceSelectTitleLabel = new cJLabel("Remote Source", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
		mRemoteSourceSelectTitleLabel.setName("mRemoteSourceSelectTitleLabel");
		
		cStereoNumberDocumentContCDrv StereoNumDocOCB, StereoNumDocEndOCB, StereoNumDocXLR, StereoNumDocEndXLR;

		// The four stereo number documents are created while the registry router's message polling
		// is locked; the finally block releases the lock even if a constructor throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			// Port B documents span 0 to 63 and rack documents 0 to 79; start and end documents
			// share the same bounds.
			StereoNumDocOCB = new cStereoNumberDocumentContCDrv(mLiveManager, "Quick IP Slot B Start Range", 0, 63, mTraceManager);
			StereoNumDocEndOCB = new cStereoNumberDocumentContCDrv(mLiveManager, "Quick IP Slot B End Range", 0, 63, mTraceManager);
			StereoNumDocXLR = new cStereoNumberDocumentContCDrv(mLiveManager, "Quick IP Rack Start Range", 0 , 79, mTraceManager);
			StereoNumDocEndXLR = new cStereoNumberDocumentContCDrv(mLiveManager, "Quick IP Rack End Range", 0, 79, mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}

		// Each start and its end field begin at the lower bound of the start document's range.
		StereoNumDocOCB.setValue(StereoNumDocOCB.GetControllerRangeLower());
		StereoNumDocEndOCB.setValue(StereoNumDocOCB.GetControllerRangeLower());
		StereoNumDocXLR.setValue(StereoNumDocXLR.GetControllerRangeLower());
		StereoNumDocEndXLR.setValue(StereoNumDocXLR.GetControllerRangeLower());
		
		// Only the rack documents use stagebox XLR numbering; the Port B documents keep their
		// default mode.
		StereoNumDocXLR.SetChannelNumberMode(eChannelNumberingMode.CHANNEL_NUMBER_STAGEBOX_XLR);
		StereoNumDocEndXLR.SetChannelNumberMode(eChannelNumberingMode.CHANNEL_NUMBER_STAGEBOX_XLR);
		
		mSourceTitleLabel = new cJLabel("Source Selection", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
		mSourceTitleLabel.setName("mSourceTitleLabel");		

		mStartRangePanel = new JPanel();
		mStartRangePanel.setName("mStartRangePanel");
		mStartRangeLabel = new cJLabel("Start", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
		mStartRange = new cJChannelStripTypeRangeTextField(eChannelStripType.INPUT_CHANNEL, mLiveManager, mAHNet, "QuickInput Setup Start Range", FontMan, mTraceManager, true);
		mStartRange.setBorder( cIdentity.CreateEditorTextFieldBorder() );
		// Both channel fields start at index 0 until SelectMixRack moves them to a rack's first
		// channel.
		mStartRange.SetChannelStripTypeAndIndex(eChannelStripType.INPUT_CHANNEL, 0);
		AssembleLabeledComponentPanel(mStartRangePanel, mStartRangeLabel, mStartRange );
		AddUserControlListener(mStartRange);

		mEndRangePanel = new JPanel();
		mEndRangePanel.setName("mEndRangePanel");
		mEndRangeLabel = new cJLabel("End", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
		mEndRange = new cJChannelStripTypeRangeTextField(eChannelStripType.INPUT_CHANNEL, mLiveManager, mAHNet, "QuickInput Setup End Range", FontMan, mTraceManager, true);
		mEndRange.setBorder( cIdentity.CreateEditorTextFieldBorder() );
		mEndRange.SetChannelStripTypeAndIndex(eChannelStripType.INPUT_CHANNEL, 0);
		// Only the editable start and end fields are registered with AddUserControlListener; the
		// derived end-socket fields are not.
		AssembleLabeledComponentPanel(mEndRangePanel, mEndRangeLabel, mEndRange );
		AddUserControlListener(mEndRange);

		mStartOCBRangePanel = new JPanel();
		mStartOCBRangePanel.setName("mStartOCBRangePanel");
		mStartOCBRangeLabel = new cJLabel("Start", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
		mStartOCBRange = new cJGeneralNumberTextField("", StereoNumDocOCB, FontMan);
		mStartOCBRange.setBorder( cIdentity.CreateEditorTextFieldBorder() );

		AssembleLabeledComponentPanel(mStartOCBRangePanel, mStartOCBRangeLabel, mStartOCBRange );
		AddUserControlListener(mStartOCBRange);

		mEndOCBRangePanel = new JPanel();
		mEndOCBRangePanel.setName("mEndOCBRangePanel");
		mEndOCBRangeLabel = new cJLabel("End", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
        mEndOCBRange = new cJGeneralNumberTextField("", StereoNumDocEndOCB, FontMan);
		AssembleLabeledComponentPanel(mEndOCBRangePanel, mEndOCBRangeLabel, mEndOCBRange );
		// End socket field is display-only: its value is always derived in UpdateSourceRanges,
		// never typed.
		mEndOCBRange.setEditable(false);
		mEndOCBRange.setBorder(null);

		mStartXLRRangePanel = new JPanel();
		mStartXLRRangePanel.setName("mStartXLRRangePanel");
		mStartXLRRangeLabel = new cJLabel("Start", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
		mStartXLRRange = new cJGeneralNumberTextField("", StereoNumDocXLR, FontMan);
		mStartXLRRange.setBorder( cIdentity.CreateEditorTextFieldBorder() );

		AssembleLabeledComponentPanel(mStartXLRRangePanel, mStartXLRRangeLabel, mStartXLRRange );
		AddUserControlListener(mStartXLRRange);

		mEndXLRRangePanel = new JPanel();
		mEndXLRRangePanel.setName("mEndXLRRangePanel");
		mEndXLRRangeLabel = new cJLabel("End", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
        mEndXLRRange = new cJGeneralNumberTextField("", StereoNumDocEndXLR, FontMan);
		AssembleLabeledComponentPanel(mEndXLRRangePanel, mEndXLRRangeLabel, mEndXLRRange );
		mEndXLRRange.setEditable(false);
		mEndXLRRange.setBorder(null);
		
		// Two latching switches act as a radio pair; cModeSwitchListener keeps exactly one of them
		// on.
		mXLRModeSwitch = new cJSwingLatchingSwitch(mAHNet, "Quick IP XLR Mode Switch", "Local", mTraceManager);
		mOCBModeSwitch = new cJSwingLatchingSwitch(mAHNet, "Quick IP Port B Mode Switch", "Remote (Port B)", mTraceManager);
		
		cIdentity.eEditorButtonStyle.MEDIUM.ApplyStyle(mXLRModeSwitch);
		cIdentity.eEditorButtonStyle.MEDIUM.ApplyStyle(mOCBModeSwitch);
		
		mXLRModeSwitch.setName("mXLRModeSwitch");
		mOCBModeSwitch.setName("mOCBModeSwitch");
		
		mXDRLabelStart = new cJLabel("", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
		mXDRLabelStart.setName("XDRLabelStart");
        mXDRLabelStart.setAlignmentX(Component.CENTER_ALIGNMENT);
        mXDRLabelStart.setHorizontalAlignment(SwingConstants.CENTER);
		
		mXDRLabelEnd = new cJLabel("", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
		mXDRLabelEnd.setName("XDRLabelEnd");
        mXDRLabelEnd.setAlignmentX(Component.CENTER_ALIGNMENT);
        mXDRLabelEnd.setHorizontalAlignment(SwingConstants.CENTER);
        
		// Single listener that reacts only when the event comes from mApply.
		ActionListener AL = new ActionListener(){
	   		public void actionPerformed(ActionEvent e) {
	   			Object Source = e.getSource();
				if (Source == mApply)
				{
					Apply();
				}
	   		}
	   	};
		mApply = new cEditorJButton("Apply", cIdentity.eEditorButtonStyle.MEDIUM);
		mApply.setName("mApply");
		mApply.addActionListener(AL);
        
		// One listener serves both channel fields and tells them apart by event source.
		mTextfieldListener = new cTextfieldListener();
		mStartRange.AddChangeListener(mTextfieldListener);
		mEndRange.AddChangeListener(mTextfieldListener);
		
		// The OCB end field is also registered so that derived end changes refresh the expander
		// labels.
		mSourceTextfieldListener = new cSourceTextfieldListener();
		mStartXLRRange.AddChangeListener(mSourceTextfieldListener);
		mStartOCBRange.AddChangeListener(mSourceTextfieldListener);
		mEndOCBRange.AddChangeListener(mSourceTextfieldListener);

		mModeSwitchListener = new cModeSwitchListener();
		mOCBModeSwitch.addActionListener(mModeSwitchListener);
		mXLRModeSwitch.addActionListener(mModeSwitchListener);
		
		// Primes the control's range end from the end field; mInputSourceMode is still null here,
		// so GetStartSource and UpdateSourceRanges take their non-LOCAL branches until SetMode
		// runs.
		mTextfieldListener.stateChanged(new ChangeEvent(mEndRange));
	}
	
	/**
	 * Lay components onto the background panels
	 */
	private void DoLayout()
	{
		mInputRangePanelBackground.add( mRangeTitleLabel );
		mInputRangePanelBackground.add( mStartRangePanel);
		mInputRangePanelBackground.add( mEndRangePanel);
		mInputRangePanelBackground.add( mRangeInstructLabel);
		
		
		mSourceSelectPanelBackground.add( mSourceTitleLabel );
		mSourceSelectPanelBackground.add( mXLRModeSwitch );
		mSourceSelectPanelBackground.add( mOCBModeSwitch );
		mSourceSelectPanelBackground.add( mSocketSourceSelectTitleLabel );
		mSourceSelectPanelBackground.add( mRemoteSourceSelectTitleLabel );
		mSourceSelectPanelBackground.add( mStartXLRRangePanel);
		mSourceSelectPanelBackground.add( mEndXLRRangePanel);
		mSourceSelectPanelBackground.add( mStartOCBRangePanel);		
		mSourceSelectPanelBackground.add( mEndOCBRangePanel);
		mSourceSelectPanelBackground.add( mXDRLabelStart);
		mSourceSelectPanelBackground.add( mXDRLabelEnd);
		mSourceSelectPanelBackground.add( mInsertSkipWarningIcon);
		mSourceSelectPanelBackground.add( mInsertSkipWarning1);
		mSourceSelectPanelBackground.add( mInsertSkipWarning2);
		mSourceSelectPanelBackground.add( mRangeNotLargeEnoughWarning1);
		mSourceSelectPanelBackground.add( mRangeNotLargeEnoughWarning2);
		
		mInputStripViewBackground.add( mApply );
		mInputStripViewBackground.add( mEvenOddWarning1 );
		mInputStripViewBackground.add( mEvenOddWarning2 );
	
	}

	/**
	 * Add listeners to the quick input control, the live manager and the channel mapper discovery manager
	 */
	private void AddListeners()
	{
		// Insert changes only refresh the warnings through CheckSocketsInRange; they do not
		// restart the Apply timer.
		mInsertChangeListener = new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e) { CheckSocketsInRange(); }
		};
		mQuickInputSetupControl.AddInsertChangeInRangeListener(mInsertChangeListener);

		// Each listener registered below is stored in a field so Destruct can remove it from the
		// same manager.
		mExpanderStatusListener = new cExpanderStatusListener();
		mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderStatusListener);
		
		mInputStereoStatusListener = new cInputStereoStatusListener();
		mLiveManager.AddInputStereoStatusChangeListener(mInputStereoStatusListener);

		mInputChannelStatusListener = new cInputChannelStatusListener();
		mLiveManager.GetChannelMapperDiscoveryManager().AddAffectedInputChannelSourceChangeListener(mInputChannelStatusListener);
	}

	/**
	 * Apply the changes, showing an error message if they could not be applied.
	 */
	private void Apply()
	{
		// After an apply, success or not, the dirty check reruns so Apply disables itself when
		// nothing is left to change.
		if (mQuickInputSetupControl.Apply() != eQuickIPError.APPLY_OK) DisplayThisMessage(mMessagePanel);
		TestForDirtyStatus();
	}
	
	private void SetMode(eQuickApplySource Mode)
	{
		// Mode is stored locally and in the control before the ranges are recomputed, since
		// UpdateSourceRanges and GetStartSource branch on it.
		mInputSourceMode = Mode;
		mQuickInputSetupControl.SetQuickApplySource(mInputSourceMode);
		UpdateSourceRanges(GetStartSource()); //This also forces a state check for the apply button
		UpdateExpanderLabels();
		LayoutOnModeChange();
  	}
	
	private void LayoutOnModeChange()
	{
		// REMOTE_B shows the Port B fields, remote title and expander labels; any other mode shows
		// the rack socket fields and socket title.
		if (mInputSourceMode == eQuickApplySource.REMOTE_B)
		{
			mStartOCBRangePanel.setVisible(true);
			mEndOCBRangePanel.setVisible(true);
			        
			mRemoteSourceSelectTitleLabel.setVisible(true);
			mStartXLRRangePanel.setVisible(false);
			mEndXLRRangePanel.setVisible(false);
			mSocketSourceSelectTitleLabel.setVisible(false);

			mXDRLabelStart.setVisible(true);
			mXDRLabelEnd.setVisible(true);
		}
		else
		{
			mStartXLRRangePanel.setVisible(true);
			mEndXLRRangePanel.setVisible(true);
	        mSocketSourceSelectTitleLabel.setVisible(true);

			mStartOCBRangePanel.setVisible(false);
			mEndOCBRangePanel.setVisible(false);
			mRemoteSourceSelectTitleLabel.setVisible(false);
			mXDRLabelStart.setVisible(false);
			mXDRLabelEnd.setVisible(false);
		}
	}
	
	/*
	 * Add the expander ID of the selected sources to source labels
	 */
	private void UpdateExpanderLabels()
	{
		// Port B values 0 to 31 need expander 1 and 32 to 63 need expander 2; for example, start
		// 40 with only expander 1 present leaves the label empty. Both labels are computed from
		// the OCB fields in either mode.
		int StartRangeVal = mStartOCBRange.getValue();
		if (((StartRangeVal >= 0) && (StartRangeVal <= 31) && mLiveManager.HasExpander1()) ||
			((StartRangeVal >= 32) && (StartRangeVal <= 63) && mLiveManager.HasExpander2()))
		{
			mXDRLabelStart.SetText(ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(new cAudioSource(eSourceType.SOURCE_STAGEBOX_INPUTS, StartRangeVal)));
		}
		else
		{
			mXDRLabelStart.SetText("");
		}
		
		int EndRangeVal = mEndOCBRange.getValue();
		if (((EndRangeVal >= 0) && (EndRangeVal <= 31) && mLiveManager.HasExpander1()) ||
				((EndRangeVal >= 32) && (EndRangeVal <= 63) && mLiveManager.HasExpander2()))
		{
			mXDRLabelEnd.SetText(ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(new cAudioSource(eSourceType.SOURCE_STAGEBOX_INPUTS, EndRangeVal)));
		}
		else
		{
			mXDRLabelEnd.SetText("");
		}
	}
	
	/**
     * StartSource is either the socket for an XLR channel or the socket for an OCB type
     */
    private void UpdateSourceRanges(int StartSource)
    {
    	// The control is told the start before GetRange is read so both stay in step.
    	mQuickInputSetupControl.SetSourceStart(StartSource);
    	if (mInputSourceMode == eQuickApplySource.LOCAL)
    	{
    		// End socket is start plus range; for example, start 10 with range 7 stores 17. Only
    		// the active mode's end field is updated.
    		mEndXLRRange.setValue(StartSource+mQuickInputSetupControl.GetRange());
    	}
    	else
    	{
    		mEndOCBRange.setValue(StartSource+mQuickInputSetupControl.GetRange());
    	}
    	TestForDirtyStatus();
      }
    
      /**
       * Check to see if there are enough sockets in range to make the selected channels
       * @return true if the socket range is large enough
       */
      private boolean CheckSocketsInRange()
      {
      	// CountNeeded is compared with end minus start, so with start 75 and range 10 the derived
      	// end is 85, and any stored end below that, such as 79, gives 79 - 75 = 4 and fails.
      	int CountNeeded = mQuickInputSetupControl.GetRange();
      	boolean Valid;
      	if (mInputSourceMode == eQuickApplySource.LOCAL) Valid = (CountNeeded <= (mEndXLRRange.getValue()-mStartXLRRange.getValue()));
      	else Valid = (CountNeeded <= (mEndOCBRange.getValue()-mStartOCBRange.getValue()));

      	mRangeNotLargeEnoughWarning1.setVisible(!Valid);
      	mRangeNotLargeEnoughWarning2.setVisible(!Valid);
      	
      	// The insert warning is suppressed while the range warning shows, so the two never appear
      	// together.
      	CheckForInserts(!Valid);

      	return Valid;
      }
      
      private void CheckForInserts(boolean Invalid)
      {
      	// When the range is invalid the control is not asked about inserts at all.
      	boolean Visible = ((Invalid) ? false : mQuickInputSetupControl.RangeContainsInserts());
      	
         // display insert warning
      	mInsertSkipWarningIcon.setVisible(Visible);
      	mInsertSkipWarning1.setVisible(Visible);
      	mInsertSkipWarning2.setVisible(Visible);
      }
      
	  private void TestForDirtyStatus()
	  {
		  CheckSocketsInRange();
		  // Warnings update now; restart cancels any pending tick, so a burst of edits within 150
		  // ms yields one Apply evaluation.
		  mDelayTestForDirtyStatus.restart();
      }
	  
	  private int GetStartSource()
	  {
		  // A null mode, as during construction, falls through to the Port B start field.
		  if (mInputSourceMode == eQuickApplySource.LOCAL) return mStartXLRRange.getValue();
		  else return mStartOCBRange.getValue();
	  }
	  
	//Select the mix rack whose input channels are set up
	public void SelectMixRack(cStageBoxDiscoveryObject StageBoxDiscovery)
	{
		// Each rack owns 64 input channels, so rack 2 moves both channel fields to index 128.
		mSelectedRackNum = StageBoxDiscovery.GetSlaveNumber();
		mQuickInputSetupControl.SetChannelMapper(mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(mSelectedRackNum));
		mStartRange.SetChannelStripTypeAndIndex(eChannelStripType.INPUT_CHANNEL, (mSelectedRackNum*64));
		mEndRange.SetChannelStripTypeAndIndex(eChannelStripType.INPUT_CHANNEL, (mSelectedRackNum*64));
		// Start is replayed before end so the control has the new range start when the end event
		// checks order and recomputes sources.
		mTextfieldListener.stateChanged(new ChangeEvent(mStartRange));
		mTextfieldListener.stateChanged(new ChangeEvent(mEndRange));
	}
  	
	//---------------------------------------
	//		Inner Class
	//---------------------------------------
	/**
	 *  Detects when the start range or end range for input channels is changed
	 */
	private class cTextfieldListener implements ChangeListener
	{		
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Start events set the range start directly; end events are adjusted for stereo first.
			if (e.getSource() == mStartRange)
			{
				mQuickInputSetupControl.SetRangeStart(mStartRange.GetChannelIndex());
			}
			else if (e.getSource() == mEndRange)
			{
				int RangeEnd = mEndRange.GetChannelIndex();
				// If the end channel is stereo, the range is extended by one to include its
				// partner; for example, end index 5 in a pair gives RangeEnd 6.
				if (mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(RangeEnd)) RangeEnd++;
				mQuickInputSetupControl.SetRangeEnd(RangeEnd);
			}
			
			// Keeps end at or after start by moving the end field to the start index; the
			// comparison uses the raw field indices, not the stereo-adjusted end.
			if (mEndRange.GetChannelIndex() < mStartRange.GetChannelIndex()) mEndRange.SetChannelIndexByPost(mStartRange.GetChannelIndex());
			UpdateSourceRanges(GetStartSource());
		}
	}
    
	//Source Listener
	private class cSourceTextfieldListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Events from the start fields recompute the end; the derived OCB end field only
			// refreshes labels, so its value is never fed back in as a start.
			if (e.getSource() != mEndOCBRange)
			{
				int StartSource = ((cJGeneralNumberTextField) e.getSource()).getValue();
				UpdateSourceRanges(StartSource);
			}
			UpdateExpanderLabels();
		}
	}
	
	private class cModeSwitchListener implements ActionListener
	{
		private boolean mChangingSwitches = false;
		
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Guards against re-entry when setting the other switch below fires this listener
			// again.
			if (mChangingSwitches) return;
			cJLatchingSwitch Switch = (cJLatchingSwitch) e.getSource();
			mChangingSwitches = true;
			
			eQuickApplySource NewMode;
			try
			{
				if (Switch == mXLRModeSwitch)
				{
					// The clicked switch's new state decides the mode and the other switch is
					// forced to the opposite state.
					NewMode = (mXLRModeSwitch.GetSwitchState() == eSwitchState.ON) ? eQuickApplySource.LOCAL : eQuickApplySource.REMOTE_B;
					if (NewMode == eQuickApplySource.LOCAL) mOCBModeSwitch.SetSwitchState(eSwitchState.OFF);
					else mOCBModeSwitch.SetSwitchState(eSwitchState.ON);
				}
				else
				{
					NewMode = (mOCBModeSwitch.GetSwitchState() == eSwitchState.ON) ? eQuickApplySource.REMOTE_B : eQuickApplySource.LOCAL;
					if (NewMode == eQuickApplySource.REMOTE_B) mXLRModeSwitch.SetSwitchState(eSwitchState.OFF);
					else mXLRModeSwitch.SetSwitchState(eSwitchState.ON);
				}
			}
			finally
			{
				// Cleared in finally so an exception cannot leave the guard set and block later
				// clicks.
				mChangingSwitches = false;
			}
			// Mode is applied after the guard is cleared, once both switches agree.
			SetMode(NewMode);
		}
	}
	
    //Update Expander Labels If Expander Status Changes
	private class cExpanderStatusListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Returns early once the panel is destroyed, since Destruct nulls the fields these
			// handlers use.
			if (HaveWeBeenDestroyedYet()) return;
			UpdateExpanderLabels();
		}
	}
	
	//Update Pair State on Stereo Status Change
	private class cInputStereoStatusListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet()) return;
			// Replays an end-field event so the stereo extension of the range end is recomputed
			// against the new pairing.
			mTextfieldListener.stateChanged(new ChangeEvent(mEndRange));
		}
	}

	private class cInputChannelStatusListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet()) return;
			// A source change on a rack channel can change whether Apply would make changes, so
			// the dirty check reruns.
			TestForDirtyStatus();
		}
	}
}
