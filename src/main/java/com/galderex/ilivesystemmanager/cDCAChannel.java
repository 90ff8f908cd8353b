/*
 * Builds one DCA channel strip for the mixer window and keeps it in step with the system manager's
 * mix, name, colour and mute group state. CreateComponents builds the fader, switches, labels and
 * attribute blocks from the repository's shared models. LayoutPanel places them in a vertical
 * stack and an image background, and can rebuild the strip at any time. CreateListeners wires
 * popup, MIDI learn and mute group listeners, and RemoveListeners undoes part of that. While the
 * mute group switch is ON, a translucent panel covers the fader and blocks mouse input to it.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJCustomModelFader;
import com.galderex.gui.cJCustomModelLED;
import com.galderex.gui.cJCustomModelLatchingSwitch;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cNonRolloverToggleButton;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.touchcontroller.cTouchControllerXML;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;

import javax.swing.BoxLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

public class cDCAChannel extends cChannelBase {

	//DCA Layout
	protected static final Rectangle		FADER_PANEL_BOUNDS = new Rectangle(0, 0, 35, 161);
	/**
	 * Label area used by GetChannelLabelArea once spacer panels are hidden; its y of 192 moves
	 * down by the gain label height when the gain value is shown.
	 */
	private static final Rectangle			MINI_DCA_LABEL_BOUNDS = new Rectangle(0, 192, 36, 40);
	/**
	 * Coordinates are relative to the image background, which is the LED's parent in LayoutPanel.
	 */
	private static final Rectangle			SCENE_SAFE_LED_BOUNDS = new Rectangle(6, 2, 24, 11);

	
	/**
	 * Transparent holder for the fader, so the disable overlay can sit at the same bounds above
	 * it.
	 */
	private JPanel							mFaderPanel;
	/**
	 * Translucent overlay shown while the mute group switch is ON; it stops clicks from reaching
	 * the fader.
	 */
	private JPanel							mFaderDisablePanel;
	/**
	 * Assigned in CreateListeners and cleared to null by RemoveListeners, so code that reads it
	 * must run between those two calls.
	 */
	private iGUISwitchDriver				mMuteGroupButtonModel;
	private ActionListener					mMuteGroupStateChangeListener;
	/**
	 * Holds false during any layout that runs before the constructor body, so the spacer blocks
	 * are left out until SetShowSpacerPanels(true) is called.
	 */
	private boolean 						mShowSpacerPanels;
	
	
	
	/**
	 * Constructor for a DCA channel strip
	 *@param Parent The parent JInternalFrame that this channel strip will be added to so that
	 * popup menus and sliders can be attached to the correct window
	 *@param ChannelNumber The number of the channel within its channel strip type
	 *@param	iLiveSystemManager The iLiveSystemManager that holds the current mix settings 
	 */
	public cDCAChannel(cChannelInternalFrameBase Parent, int ChannelNumber, ciLiveSystemManager iLiveSystemManager) {
		super(Parent, ChannelNumber, cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, ChannelNumber, false, iLiveSystemManager);
		// Sets the flag and lays the strip out again, this time with the preamp, mix attribute and
		// blanking blocks included.
		SetShowSpacerPanels(true);
		// Seeds the overlay from the current switch state, because the listener only reacts to
		// later changes; mMuteGroupButtonModel must already be set by CreateListeners or this
		// throws.
		mFaderDisablePanel.setVisible(mMuteGroupButtonModel.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
		RevalidateCurrentSecurityPolicy();
	}

	@Override
	public cDCAChannel CreateClone(cChannelInternalFrameBase ParentInternalFrame) {
		// Builds a fresh strip for the same DCA number and manager under another frame; no
		// per-instance state such as the spacer flag carries over.
		return new cDCAChannel(ParentInternalFrame, mChannelNumber, miLiveSystemManager);
	}
	
	
	/**
	 * Stores the flag and rebuilds the whole layout at once, so the change shows without any
	 * further call.
	 */
	public void SetShowSpacerPanels(boolean Show) {
		mShowSpacerPanels = Show;
		LayoutPanel();
	}
	
	@Override
	protected void CreateMIDILearnListeners() {
		
		// Each control that exists gets its own right-click menu tied to a MIDI command type:
		// mute, PAFL, or main level for the fader.
		if (mMuteSwitch != null) {
			cSpawnPopupMenuMouseListener MIDILearnListener = new cChannelBase.cSpawnChannelPopupMenuMouseListener(new cMIDIChannelProcessingCPRPopupMenuFactory(cTouchControllerXML.eMidiCommandType.MUTE, false));
	    	mMuteSwitch.addMouseListener(MIDILearnListener);
	    }
		if (mPAFLSwitch != null) {
			cSpawnPopupMenuMouseListener MIDILearnListenerPFL = new cChannelBase.cSpawnChannelPopupMenuMouseListener(new cMIDIChannelProcessingCPRPopupMenuFactory(cTouchControllerXML.eMidiCommandType.PAFL, false));
	    	mPAFLSwitch.addMouseListener(MIDILearnListenerPFL);
	    }
		if (mFader != null) {
			cSpawnPopupMenuMouseListener MIDILearnListenerGain = new cChannelBase.cSpawnChannelPopupMenuMouseListener(new cMIDIChannelProcessingCPRPopupMenuFactory(cTouchControllerXML.eMidiCommandType.MAIN_LEVEL, false));
	    	mFader.addMouseListener(MIDILearnListenerGain);
	    }
		
	}

	@Override
	protected void CreateComponents() {
		mMixAttributesBlock = new cMixAttributesBlock(miLiveSystemManager);
		mPreAmpAttributesBlock = new cPreAmpAttributesBlock(mParentInternalFrame);
		// Caches the LCD colour object so ChannelLCDColourChanged can later tell whether the
		// manager's colour has changed.
		mLCDColour = miLiveSystemManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, this.mChannelNumber).GetLCDBackgroundColor();
		SetChannelColour(mLCDColour);

		// The fader and the gain field below are both built on the same fader model from the
		// repository for this strip type and number.
		mFader = new cJCustomModelFader(mFaderImages.mChannelFaderBackgroundImage, mFaderImages.mChannelFaderImage, true, 3, miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));
		mFaderPanel = new JPanel();
		mFaderPanel.setOpaque(false);

		mFaderDisablePanel = new JPanel();
		mFaderDisablePanel.setVisible(false);
		mFaderDisablePanel.setOpaque(true);
		// Alpha 0.6 lets the fader show through dimmed while the overlay is visible.
		mFaderDisablePanel.setBackground(new Color(0.2f, 0.2f, 0.3f, 0.6f));
		// An empty listener is still enough for Swing to send mouse events to this panel rather
		// than to the fader beneath it.
		mFaderDisablePanel.addMouseListener(new MouseAdapter(){});
		
		mGainField = new cCustomModelChannelGainField(miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));
		
		mMixButton = new cNonRolloverToggleButton();
		mMixButton.setBorderPainted(false);
		mMixButton.setFocusPainted(false);
		SetButtonIcons(mMixButton, mSwitchImages.mMixButtonImages);

		mChannelTypeLabel = new JLabel(mTypeLabelText);
		mChannelTypeLabel.setForeground(Color.DARK_GRAY);
		mChannelTypeLabel.setBackground(Color.GRAY);
		mChannelTypeLabel.setOpaque(true);
		mChannelTypeLabel.setHorizontalAlignment(SwingConstants.CENTER);

		mChannelNameLabel = new JLabel(mName);
		mChannelNameLabel.setForeground(Color.white);
		mChannelNameLabel.setBackground(Color.GRAY);
		mChannelNameLabel.setOpaque(true);
		mChannelNameLabel.setHorizontalAlignment(SwingConstants.CENTER);

		mChannelNumberLabel = new JLabel(mNumberLabelText);
		mChannelNumberLabel.setForeground(Color.black);
		mChannelNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);

		mMuteSwitch = new cJCustomModelLatchingSwitch(mSwitchImages.mMuteButtonImages, miLiveSystemManager.GetModelRepositoryManager().GetMuteSwitchModel(mChannelStripType, mChannelStripTypeNumber), mTraceManager);
		mPAFLSwitch = new cJCustomModelLatchingSwitch(mSwitchImages.mPAFLButtonImages, miLiveSystemManager.GetModelRepositoryManager().GetPAFLButtonModel(mChannelStripType, mChannelStripTypeNumber), mTraceManager);
		mSceneSafeLED = new cJCustomModelLED(mImageManager.mChannelImages.mSceneSafeLED, miLiveSystemManager.GetModelRepositoryManager().GetSceneSafeLEDModel(mChannelStripType, mChannelStripTypeNumber));

	}

	@Override
	protected void LayoutPanel() {
		SetBackgroundImage();
		setBackground(Color.black);
		// Clears the strip so a repeated call does not stack duplicate blocks; children re-added
		// to the image background are moved there by Swing, not duplicated.
		this.removeAll();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		if (mPreAmpAttributesBlock != null && mShowSpacerPanels) {
			mPreAmpAttributesBlock.setAlignmentX(Component.CENTER_ALIGNMENT);
			add(mPreAmpAttributesBlock);
		}

		if (mMixAttributesBlock != null && mShowSpacerPanels) {
			mMixAttributesBlock.setAlignmentX(Component.CENTER_ALIGNMENT);
			add(mMixAttributesBlock);
		}

		if (mImageBackground != null) {
			mImageBackground.setAlignmentX(Component.CENTER_ALIGNMENT);
			add(mImageBackground);
		}

		if (mFader != null) {
			mFader.setBounds(FADER_BOUNDS);
			mFaderPanel.add(mFader);
		}
		
		if (mSceneSafeLED != null) {
			mSceneSafeLED.setBounds(SCENE_SAFE_LED_BOUNDS);
			// The LED is added to mImageBackground without a null check, so this step needs the
			// image background to exist.
			mImageBackground.add(mSceneSafeLED);
		}

		mFaderPanel.setBounds(FADER_PANEL_BOUNDS);
		mFaderDisablePanel.setBounds(FADER_PANEL_BOUNDS);
		// Added before the fader panel, so the overlay sits above the fader in Swing's z-order and
		// captures clicks when visible.
		mImageBackground.add(mFaderDisablePanel);
		mImageBackground.add(mFaderPanel);

		if (mGainField != null  && mShowGainValue) {
			mGainField.setBounds(GAIN_LABEL_BOUNDS);
			mImageBackground.add(mGainField);
		}

		// Offset that moves the mute, PAFL and label controls down by the gain label height when
		// the gain field is shown; for example a mute switch at y plus a gain label height h is
		// placed at y + h.
		Rectangle Fudge = mShowGainValue ? new Rectangle(0, GAIN_LABEL_BOUNDS.height) : new Rectangle(0,0); 

		if (mMuteSwitch != null) {
			Rectangle MuteBounds = new Rectangle(MUTE_SWITCH_BOUNDS);
			MuteBounds.translate(Fudge.width, Fudge.height);
			mMuteSwitch.setBounds(MuteBounds);
			mImageBackground.add(mMuteSwitch);
		}

		if (mPAFLSwitch != null) {
			Rectangle PAFLBounds = new Rectangle(PAFL_SWITCH_BOUNDS);
			PAFLBounds.translate(Fudge.width, Fudge.height);
			mPAFLSwitch.setBounds(PAFLBounds);
			mImageBackground.add(mPAFLSwitch);
		}

		if (mChannelTypeLabel != null) {
			Rectangle TypeBounds = new Rectangle(CHANNEL_TYPE_LABEL_BOUNDS);
			TypeBounds.translate(Fudge.width, Fudge.height);
			mChannelTypeLabel.setBounds(TypeBounds);
			mImageBackground.add(mChannelTypeLabel);
		}

		if (mChannelNameLabel != null) {
			Rectangle NameBounds = new Rectangle(CHANNEL_NAME_LABEL_BOUNDS);
			NameBounds.translate(Fudge.width, Fudge.height);
			mChannelNameLabel.setBounds(NameBounds);
			mImageBackground.add(mChannelNameLabel);
		}

		if (mChannelNumberLabel != null) {
			Rectangle NumberBounds = new Rectangle(CHANNEL_NUMBER_LABEL_BOUNDS);
			NumberBounds.translate(Fudge.width, Fudge.height);
			mChannelNumberLabel.setBounds(NumberBounds);
			mImageBackground.add(mChannelNumberLabel);
		}

		// A new blanking block is created on every layout pass because removeAll has dropped the
		// previous one.
		if (mShowSpacerPanels) {
			cJPanelImageBackground BlankingBlock = new cJPanelImageBackground(null, miLiveSystemManager.GetImageManager().mChannelImages.mSelButtonBlankingBlock, cIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
			BlankingBlock.setAlignmentX(Component.CENTER_ALIGNMENT);
			add(BlankingBlock);
		}

		if (mMixButton != null) {
			mMixButton.setAlignmentX(Component.CENTER_ALIGNMENT);
			// Fixes the mix button at 36 by 18 so the box layout cannot stretch it.
			cUtilityMethods.SetRigidSize(mMixButton, new Dimension(36,18));
			add(mMixButton);
		}

	}

	@Override
	public Rectangle GetChannelLabelArea()
	{
		// With spacer panels shown, the label area from the base class applies; otherwise the
		// small DCA bounds are used, moved down when the gain field is visible.
		if (mShowSpacerPanels)
			return super.GetChannelLabelArea();
		
		if (!mShowGainValue)
			return MINI_DCA_LABEL_BOUNDS;
		else {
			// Copies the constant before translating, since Rectangle.translate would otherwise
			// change the shared static bounds.
			Rectangle LabelArea = new Rectangle(MINI_DCA_LABEL_BOUNDS);
			LabelArea.translate(0, GAIN_LABEL_BOUNDS.height);
			return LabelArea;
		}
	}

	
	

	/**
	 * Create the standard set of listeners needed for the controls on a channel strip
	 */
	@Override
	protected void CreateListeners()
	{
		mMixButton.addActionListener(mMixButtonListener);
		cChannelNameMouseListener NameMouseListener = new cChannelNameMouseListener();
		mChannelNameLabel.addMouseListener(NameMouseListener);
		mChannelTypeLabel.addMouseListener(NameMouseListener);
		mChannelNumberLabel.addMouseListener(NameMouseListener);
		miLiveSystemManager.AddMixChangeListener(mMixChangeListener);
		
		//Menu listener for the preamp block, gated by the preamp control permission.
		cSpawnPopupMenuMouseListener PreampPopupMenuListener = new cSpawnChannelPopupMenuMouseListener(new cDCAChannelPopupMenuFactory(), this, cUserProfile.eUserPermission.PREAMP_CONTROL);
		cSpawnPopupMenuMouseListener PopupMenuListener = new cSpawnChannelPopupMenuMouseListener(new cDCAChannelPopupMenuFactory());
		addMouseListener(PopupMenuListener);
		
		mPreAmpAttributesBlock.AddCopyPasteResetMenuMouseListener(PreampPopupMenuListener);
		mMixAttributesBlock.AddCopyPasteResetMenu(PopupMenuListener);
		mFader.addMouseListener(PopupMenuListener);
		// The overlay gets the strip's menu too, so right-clicks still open it while the fader is
		// blocked.
		mFaderDisablePanel.addMouseListener(PopupMenuListener);
		mSceneSafeLED.addMouseListener(PopupMenuListener);
		mMuteSwitch.addMouseListener(PopupMenuListener);
		mPAFLSwitch.addMouseListener(PopupMenuListener);
		mChannelNameLabel.addMouseListener(PopupMenuListener);
		mMixButton.addMouseListener(PopupMenuListener);
		mMuteGroupStateChangeListener = new cMuteGroupSwitchListener();
		// The mute group model is fetched here rather than in CreateComponents, so the
		// constructor's first overlay update depends on this method having already run.
		mMuteGroupButtonModel = miLiveSystemManager.GetModelRepositoryManager().GetMuteGroupButtonModel(mChannelStripType, mChannelStripTypeNumber);
		mMuteGroupButtonModel.addActionListener(mMuteGroupStateChangeListener);
	}
	
	@Override
	protected void RemoveListeners()
	{
		mMixButton.removeActionListener(mMixButtonListener);
		miLiveSystemManager.RemoveMixChangeListener(mMixChangeListener);
		// Null check plus clearing the field means a second call skips the mute group step instead
		// of failing.
		if (mMuteGroupButtonModel != null) {
			mMuteGroupButtonModel.removeActionListener(mMuteGroupStateChangeListener);
			mMuteGroupButtonModel = null;
		}
	}
	
	@Override
	protected void MixButtonPressed() {
	    // Selecting the button makes this DCA the current mix with its colour; deselecting falls
	    // back to main channel 0 with no colour.
	    if (mMixButton.isSelected()) {
	    	miLiveSystemManager.SetCurrentMixState(this, mChannelStripType, mChannelNumber, mChannelColour, false);
	    }
	    else {
	    	miLiveSystemManager.SetCurrentMixState(this, cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, 0, null, false);
	    }
		// Repaints every channel window, because a change of current mix affects how all strips
		// are drawn.
		miLiveSystemManager.GetUserInterface().RepaintChannelWindows();
	}

	@Override
	public void CurrentMixChanged() {
		mCurrentMixState = miLiveSystemManager.GetCurrentMixState();
		// The button is selected only when the current mix is this exact strip type and number.
		if (mCurrentMixState.mCurrentMixChannelStripType == mChannelStripType &&  mCurrentMixState.mCurrentMixChannelStripTypeNumber == mChannelStripTypeNumber) {
			mMixButton.setSelected(true);
		}
		else {
			mMixButton.setSelected(false);
		}
    	SetMixColour(mCurrentMixState.mCurrentMixChannelColour);
    	this.mMixAttributesBlock.SetMixColour(mCurrentMixState.mCurrentMixChannelColour);
		// Every case, listed or default, takes the same three steps: clear the paint status, hide
		// the mix attribute block's on state, and turn off its alpha painting.
		switch (mCurrentMixState.mCurrentMixChannelStripType)
		{
		case INPUT_CHANNEL:
		case MONO_GROUP_CHANNEL:
		case STEREO_GROUP_CHANNEL:
		case MONO_FX_CHANNEL:
		case STEREO_FX_CHANNEL:
		case FX_RETURN_CHANNEL:
		case MONO_AUX_CHANNEL:
		case STEREO_AUX_CHANNEL:
		case MONO_MATRIX_CHANNEL:
		case STEREO_MATRIX_CHANNEL:
			ClearPaintStatus(false);
			mMixAttributesBlock.SetOnVisible(false);
			mMixAttributesBlock.SetPaintAlpha(false);
			break;
		default:
			ClearPaintStatus(false);
			mMixAttributesBlock.SetOnVisible(false);
			mMixAttributesBlock.SetPaintAlpha(false);
			break;
		}
	}

	@Override
	public void ChannelNameChanged() {
		String Name = miLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, this.mChannelNumber);
		// Updates the label only when the name has changed; mName must not be null, or equals
		// throws.
		if (!mName.equals(Name)) {
			mName = Name;
			mChannelNameLabel.setText(Name);
		}
	}

	@Override
	public void ChannelLCDColourChanged() {
		// Compares colour objects with !=, so the strip updates only when the manager returns a
		// different colour object from the cached one.
		if (miLiveSystemManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, this.mChannelNumber).GetLCDBackgroundColor() != mLCDColour) {
			mLCDColour = miLiveSystemManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, this.mChannelNumber).GetLCDBackgroundColor();
			SetChannelColour(mLCDColour);
			repaint();
		}
	}

	@Override
	public void SetChannelName(String ChannelName) {
		mName = ChannelName;
		// The display number adds 1 to the zero-based channel number; for example, name Drums on
		// channel 0 gives Drums, a dash, the DCA LCD abbreviation, then 1.
		mChannelString = mName + " - " + cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.GetLCDAbreviation() + " " + (mChannelNumber + 1);
		// Writes the name through to the manager as well as to the label, so other views reading
		// the manager see it.
		miLiveSystemManager.SetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNumber, ChannelName);	
		mChannelNameLabel.setText(ChannelName);
	}

	@Override
	public void SetLCDChannelColour(cLCDBacklightColours.eLCDBacklightColours LCDColour) {
		// The cached colour is set before the manager is updated, so a later
		// ChannelLCDColourChanged for this same colour finds no difference.
		mLCDColour = LCDColour.GetLCDBackgroundColor();
		miLiveSystemManager.SetChannelColour(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNumber, LCDColour);
		SetChannelColour(mLCDColour);
		repaint();
	}

	
	/**
	 * Listener to determine if the common mute group has been selected
	 */
	private class cMuteGroupSwitchListener implements ActionListener {
			
		@Override
		public void actionPerformed(ActionEvent e) {
			// Takes the state from the event's source, which must be an iGUISwitchDriver; in this
			// class the only registration is on the mute group model.
			mFaderDisablePanel.setVisible(((iGUISwitchDriver)e.getSource()).GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
		}
		
	}
	
	private void SetMuteGroupStatus(boolean MuteGroup) { 
		// True maps to ON and false to OFF on the shared mute group model.
		mMuteGroupButtonModel.SetSwitchState(MuteGroup ? cGUICompileTimeConst.eSwitchState.ON : cGUICompileTimeConst.eSwitchState.OFF);
	}
	
	
	
	private class cDCAChannelPopupMenuFactory extends cChannelMixAssignCopyPasteResetPopupMenuFactory {
		
		/**
		 * Set by CreatePopupMenu; the sync listener from AboutToShowMenu uses it, so the menu must
		 * be created before that listener fires.
		 */
		private JCheckBoxMenuItem MuteGroupMenuItem;
		private ActionListener mMuteGroupStateActionListener; 
		
		@Override
		public JPopupMenu CreatePopupMenu() {
			
			JPopupMenu Menu = super.CreatePopupMenu();
			
			MuteGroupMenuItem = new JCheckBoxMenuItem("Mute Group");
			// The check mark starts from the model's state at the moment the menu is built.
			MuteGroupMenuItem.setSelected(mMuteGroupButtonModel.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
			MuteGroupMenuItem.addActionListener(new ActionListener(){
	    		 
	    		 @Override
	    		 public void actionPerformed(ActionEvent e) {
	    			 // Toggles by inverting the model's current state rather than reading the
	    			 // check mark, so the model stays the single source of truth.
	    			 SetMuteGroupStatus(mMuteGroupButtonModel.GetSwitchState() != cGUICompileTimeConst.eSwitchState.ON);
	    		 }
	    		 
	     });
			 
			Menu.add(MuteGroupMenuItem);
			return Menu;
		}
		
		@Override
		public void AboutToShowMenu() {
			super.AboutToShowMenu();
			
			// A new listener is made each time the menu opens and keeps the check mark in line
			// with outside switch changes while the menu is showing.
			mMuteGroupStateActionListener = new ActionListener(){
	    		 
	    		 @Override
	    		 public void actionPerformed(ActionEvent e) {
	    			 MuteGroupMenuItem.setSelected(mMuteGroupButtonModel.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
	    		 }
	    		 
	    	 };
	    	 
	    	 mMuteGroupButtonModel.addActionListener(mMuteGroupStateActionListener);
		}
		
		@Override
		public void MenuClosed() {
			super.MenuClosed();
			// Removes the listener added in AboutToShowMenu; since only the latest one is held in
			// the field, every show must be paired with a close or older listeners stay attached.
			mMuteGroupButtonModel.removeActionListener(mMuteGroupStateActionListener);
			mMuteGroupStateActionListener = null;
		}
		
	}
	

}
