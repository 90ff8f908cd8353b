/*
 * Panel with MIDI transport buttons and a MIDI channel editor that has Apply and Cancel. Transport
 * clicks call the MIDI settings manager at once. A channel edit stays in the text field until
 * Apply writes it to the manager. The manager reports channel changes through a registered change
 * listener, which updates mMIDIChannelNumber and refreshes the field on the event thread. The
 * channel is stored zero-based and shown one-based, and Destruct must run to unregister the
 * listener.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.iMIDINetObjectParent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMIDIControlWin extends ciLiveWindowBase implements iMIDINetObjectParent{
	private cFontManager mFontManager;
	private cJPanelImageBorder mMIDIPanel;
	private cJLabel mMIDIControlLabel;
	private cJPanelImageBorder mMIDIControlContainerPanel;
	private cMIDIButtonImages mMIDIButtonImages;
	private cJToggleButton mPlayPauseButton;
	private cJButton mStopButton;
	private cJButton mFFButton;
	private cJButton mRWButton;
	private JPanel mMIDIChannelPanel;
	private cJGeneralNumberTextField mMIDIChannelTextField;
	private cJLabel mMIDIChannelLabel;
	private cEditorJButton mApply;
	private cEditorJButton mCancel;
	private cJPanelImageBorder mMIDIGeneralPanel;	

	/**
	 * One listener instance serves all four transport buttons and tells them apart by event
	 * source.
	 */
	private cMIDIButtonListener mMIDIButtonListener = new cMIDIButtonListener();
	/**
	 * Kept in a field so RemoveListeners can unregister the same instance it registered.
	 */
	private cMIDIChannelNumberChangedListener mMIDIChannelNumberListener = new cMIDIChannelNumberChangedListener();
	/**
	 * Zero-based channel last applied or received from the manager. It is the reference for the
	 * dirty check and for Cancel.
	 */
	private int mMIDIChannelNumber;
	
	public cMIDIControlWin(iInternalFrame Parent, ciLiveSystemManager iLiveSystemManager) {
		super(Parent, new GridBagLayout(), iLiveSystemManager);
		mFontManager = mLiveManager.GetFontManager();
		mMIDIButtonImages = miLiveSystemManager.GetImageManager().mMIDIButtonImages;
		// This runs before the text field exists, so the deferred update relies on invokeLater
		// running after construction, and on the null check in run.
		MIDIChannelNumberChanged(miLiveSystemManager.GetMIDISettingsManager().GetMIDIChannelNumber());
        miLiveSystemManager.GetMIDISettingsManager().AddMIDIChannelNumberListener(mMIDIChannelNumberListener);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);		

		CreateSubComponents();
		LayoutComponents();		
		InstallListeners();
	}

	/**
	 * Only the transport buttons are wired here. The channel field's listeners are attached in
	 * CreateMIDIGeneralComponents.
	 */
	private void InstallListeners() {
		mPlayPauseButton.addActionListener(mMIDIButtonListener);
		mStopButton.addActionListener(mMIDIButtonListener);
		mFFButton.addActionListener(mMIDIButtonListener);
		mRWButton.addActionListener(mMIDIButtonListener);
	}
	
	private void RemoveListeners() {
		miLiveSystemManager.GetMIDISettingsManager().RemoveMIDIChannelNumberListener(mMIDIChannelNumberListener);
	}
	
	/**
	 * Unregistering first stops further manager pushes, and nulling the field makes any update
	 * runnable still queued skip its setValue.
	 */
	public void Destruct() {
		RemoveListeners();
		if (mMIDIChannelTextField != null) {
			mMIDIChannelTextField.Destruct();
			mMIDIChannelTextField = null;
		}
		super.Destruct();
	}
	
	/**
	 * Every component must exist before LayoutComponents, which adds them into the panels created
	 * here.
	 */
	private void CreateSubComponents() {
		CreateBackgroundImagePanelLayer();
		CreateMIDIPanelComponents();
		CreateMIDIGeneralComponents();
	}
	
	/**
	 * Two fixed 320x120 panels stack in column 0, rows 0 and 1. With zero weights they keep their
	 * size and stay centred.
	 */
	private void CreateBackgroundImagePanelLayer() {
		mMIDIPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
				null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, new Dimension(320, 120));	
		mMIDIGeneralPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
				null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, new Dimension(320, 120));	
		GridBagConstraints GBConst = new GridBagConstraints();
	
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 3, 5, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mMIDIPanel, GBConst);
		
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 3, 3, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mMIDIGeneralPanel, GBConst);
	}
		
	private void CreateMIDIPanelComponents() {
		Dimension MIDIContSize = new Dimension(200, 80);
		
		mMIDIControlLabel = new cJLabel("MIDI Controls",  cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mMIDIControlContainerPanel =  new cJPanelImageBorder(null, mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, MIDIContSize);
		// A toggle rather than a plain button, so its selected state decides between Play and
		// Pause in cMIDIButtonListener.
		mPlayPauseButton = new cJToggleButton("", mMIDIButtonImages.mPlay, mFontManager);
		mStopButton = new  cJButton("", mMIDIButtonImages.mStop, mFontManager);
		mFFButton = new cJButton("", mMIDIButtonImages.mForward, mFontManager);
		mRWButton = new cJButton("", mMIDIButtonImages.mRewind, mFontManager);
	}
	
	private void CreateMIDIGeneralComponents() {
		mMIDIChannelTextField = new cJGeneralNumberTextField(mAHNet,"MIDIChannelTextField", 1, 16, mFontManager, mTraceManager);
		mMIDIChannelTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
	
		mMIDIChannelLabel =  new cJLabel("MIDI Channel",  cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mMIDIChannelPanel = new JPanel();
		// Any change to the field reruns the dirty check, which enables or disables Apply and
		// Cancel.
		AddUserControlListener(mMIDIChannelTextField);
		mMIDIChannelTextField.AddChangeListener(new cMIDIChannelTextFieldListener());
		AssembleLabeledComponentPanel(mMIDIChannelPanel, mMIDIChannelLabel, mMIDIChannelTextField);
		
		cMIDIApplyCancelListener ACListener = new cMIDIApplyCancelListener();
		mApply = new cEditorJButton("Apply", cIdentity.eEditorButtonStyle.MEDIUM);	
		mApply.addActionListener(ACListener);
		// Both start disabled, and UpdateGeneralPanelDirty enables them once the field differs
		// from mMIDIChannelNumber.
		mApply.setEnabled(false);
		
		mCancel = new cEditorJButton("Cancel", cIdentity.eEditorButtonStyle.MEDIUM);
		mCancel.addActionListener(ACListener);
		mCancel.setEnabled(false);
	}
	
	private void LayoutComponents() {
		LayoutMIDIPanelComponents();
		LayoutMIDIGeneralComponents();
		LayoutScreenComponents();
	}
	
	private void LayoutMIDIPanelComponents() {
		mMIDIControlContainerPanel.setLayout(new BoxLayout(mMIDIControlContainerPanel, BoxLayout.X_AXIS));
		// In an offline session the buttons are created and wired but never added, and a label
		// takes their place. Glue on both sides centres the buttons in the order rewind, play,
		// forward, stop.
		if (miLiveSystemManager.GetCurrentSessionType() != ciLiveSystemManager.eSessionType.OFFLINE) {
			mMIDIControlContainerPanel.add(Box.createHorizontalGlue());
			mMIDIControlContainerPanel.add(mRWButton);
			mMIDIControlContainerPanel.add(mPlayPauseButton);
			mMIDIControlContainerPanel.add(mFFButton);
			mMIDIControlContainerPanel.add(mStopButton);
			mMIDIControlContainerPanel.add(Box.createHorizontalGlue());
		} else {
			cJLabel NoControlLabel = new cJLabel("No MIDI Controls in Offline Mode", cJLabel.eLabelStyle.SWISSC_BOLD_12_C_180_180_180, mFontManager);
			mMIDIControlContainerPanel.add(NoControlLabel);
		}
	}
	
	/**
	 * The channel panel spans both columns of row 0. Apply and Cancel share row 1, with a 10-pixel
	 * gap before Cancel.
	 */
	public void LayoutMIDIGeneralComponents() {
		mMIDIGeneralPanel.setLayout(new GridBagLayout());
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mMIDIGeneralPanel.add(mMIDIChannelPanel, GBConst);	
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mMIDIGeneralPanel.add(mApply, GBConst);	

		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mMIDIGeneralPanel.add(mCancel, GBConst);
	}

	/**
	 * The title label sits in row 0 above the button container in row 1.
	 */
	public void LayoutScreenComponents() {
		mMIDIPanel.setLayout(new GridBagLayout());
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mMIDIPanel.add(mMIDIControlLabel, GBConst);
		
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mMIDIPanel.add(mMIDIControlContainerPanel, GBConst);
	}

	@Override
	public void MIDIChannelNumberChanged(final int channelNumber) {
		// The value is stored at once on the caller's thread, while the field update is deferred
		// to the event thread. A channel of 0 shows as 1.
		mMIDIChannelNumber = channelNumber;
		SwingUtilities.invokeLater(new Runnable() {
			 
			public void run() {
				if (mMIDIChannelTextField != null) {
					mMIDIChannelTextField.setValue(channelNumber + 1);
				}
			}
		});
		
		
	}
	
	public int GetMIDIChannelNumber() {
		return mMIDIChannelNumber;
	}
	
	/**
	 * Example: a field value of 5 stores 4 and sends 4 to the settings manager, then both buttons
	 * are disabled.
	 */
	private void Apply() {
		mMIDIChannelNumber = mMIDIChannelTextField.getValue() - 1;
		miLiveSystemManager.GetMIDISettingsManager().SetMIDIChannelNumber(mMIDIChannelNumber);
		mApply.setEnabled(false);
		mCancel.setEnabled(false);
	}
	
	/**
	 * Restores the display from the stored channel, so a stored 4 shows 5, and the edit is
	 * discarded.
	 */
	private void Cancel() {
		mMIDIChannelTextField.setValue(mMIDIChannelNumber + 1);
		mApply.setEnabled(false);
		mCancel.setEnabled(false);
	}
	
	/**
	 * Valid never changes from true here, so Apply is enabled exactly when the field differs.
	 * Example: stored 2 and field 4 gives 3, which is not 2, so both are enabled. Field 3 disables
	 * both.
	 */
	private void UpdateGeneralPanelDirty() {
		boolean Dirty = false;
		boolean Valid = true;
		if ((mMIDIChannelTextField.getValue() - 1) != mMIDIChannelNumber)
			Dirty = true;
		mApply.setEnabled(Valid && Dirty);
		mCancel.setEnabled(Dirty);
	}
	
	class cMIDIChannelNumberChangedListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Rereads the channel from the manager instead of from the event.
			MIDIChannelNumberChanged(miLiveSystemManager.GetMIDISettingsManager().GetMIDIChannelNumber());
		}
	}
	
	class cMIDIChannelTextFieldListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			UpdateGeneralPanelDirty();
		}
	}
	
	class cMIDIApplyCancelListener implements ActionListener {		
		public void actionPerformed(ActionEvent e) {
			// Any source other than mApply counts as Cancel. Only mApply and mCancel register this
			// listener.
			if (e.getSource() == mApply) {
				Apply();
			} else {
				Cancel();
			}
		}
	}
	
	class cMIDIButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object Source = e.getSource();
			if (Source == mPlayPauseButton) {
				// On a toggle click the selected state has already flipped, so selected means play
				// was just requested.
				if (mPlayPauseButton.getModel().isSelected()) {
					miLiveSystemManager.GetMIDISettingsManager().Play();
				} else {
					miLiveSystemManager.GetMIDISettingsManager().Pause();
				}
			} else if (Source == mStopButton) {
				miLiveSystemManager.GetMIDISettingsManager().Stop();
				// Clears the toggle so the next click plays again. Swing's setSelected fires no
				// action event, so Pause is not called.
				mPlayPauseButton.setSelected(false);
			} else if (Source == mFFButton) {
				miLiveSystemManager.GetMIDISettingsManager().Forward();
			} else if (Source == mRWButton) {
				miLiveSystemManager.GetMIDISettingsManager().Rewind();
			}
		}
	}
	
}
