/*
 * Builds a fixed-size EtherSound panel for one Mix Rack port and carries out the actions it
 * offers. For OC_MIXRACK_B it embeds a Master or Master/Slave selector; its Apply button raises a
 * confirmation popup, and ActOnMessageReturn then pushes the choice to the option card manager.
 * For any other port it shows a surface lock indicator that a listener on the RAB lock state keeps
 * current. It also shows a button that, once confirmed, sets ESA defaults and restarts units.
 * Popups are routed through the parent window. The constructor must run CreateComponents before
 * DoLayout, because the port B control creates the Apply and Cancel buttons that the layout
 * places.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cClearableButtonGroup;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cESPanel extends ciLiveWindowBase {
	
	/**
	 * Both the outer panel and its bordered inner panel are pinned to this size, 260 by 445
	 * pixels, through SetRigidSize and the border panel constructor.
	 */
	private static final Dimension PANEL_SIZE = new Dimension(260, 445);
	private static final cJLabel.eLabelStyle TEXT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230; 

	/**
	 * Chooses which variant is built: OC_MIXRACK_B gets the stream selector, and every other value
	 * gets the surface lock and ESA controls.
	 */
	private cOptionCardNetObject.eOptionCardSource mPort;

	/**
	 * Created once in the constructor and compared by identity in ActOnMessageReturn to recognise
	 * the port B confirmation.
	 */
	private cMessagePanel mConfirmPortBConfig;
	private static final String mConfirmPortBMessage =
		"Apply new EtherSound configuration to selected Mix Rack module(s)?";

	private JButton mSetESADefaultsButton;
	private cPortBConfigControl mPortBConfigControl;
	private cJLabel mTitle;
	private cJLabel mSurfaceLockLabel;
	private cJLabel mSurfaceLockIcon;
	private cMessagePanel mConfirmSetUpStream;
	private cMessagePanel mConfirmSetDownStream;
	/**
	 * Recreated on each click of the ESA button and cleared when its answer arrives, so only the
	 * latest popup is matched.
	 */
	private cMessagePanel mConfirmSetESADefaults;
	private cMessagePanel mRestartingUnitMessagePanel;
	private cRABLockListener mRABLockListener = new cRABLockListener();
	private cFontManager mFontManager;
	private cOptionCardManager mOptionCardManager;
	private cStageBoxDiscoveryObject mStageBox;
	private cOptionCardManager.eStageBoxType mStageBoxType;
	/**
	 * Assigned only by the port B control's constructor; they stay null in the other port variant.
	 */
	private JButton mApply;
	private JButton mCancel;

	public cESPanel (iInternalFrame Frame,
					  iLiveManager LiveManager,
					  cOptionCardNetObject.eOptionCardSource Port,
					  cStageBoxDiscoveryObject StageBox) {
		super(Frame, new FlowLayout(), LiveManager);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		mStageBox = StageBox;
		// The stage box type picks which option card manager instance receives the port B settings
		// in ApplySettings.
		mStageBoxType = cOptionCardManager.eStageBoxType.GetStageBoxType(StageBox);
		mOptionCardManager = LiveManager.GetOptionCardManager(mStageBoxType);

		mConfirmPortBConfig = new cMessagePanel(this, "Port B : Ethersound Config", mConfirmPortBMessage, cMessagePanel.eMessageType.APPLY_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);

		mPort = Port;
		mImageManager = miLiveSystemManager.GetImageManager();
		mFontManager = mLiveManager.GetFontManager();
		// Order matters: AddListeners and DoLayout use the components created here.
		CreateComponents();
		AddListeners();
		DoLayout();
	}

	@Override
	public void Destruct() {
		if (mPortBConfigControl != null) {
			mPortBConfigControl.Destruct();
			mPortBConfigControl = null;
		}
		if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A) {
			mLiveManager.GetOptionCardManager().GetRABLockedInt().RemoveLockedChangeListener(mRABLockListener);
		}
		super.Destruct();
	}

	private void CreateComponents() {
		setOpaque(false);

		String TitleStr;

		if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B) {
			TitleStr = "Port B: Ethersound";
			mPortBConfigControl = new cPortBConfigControl(mStageBox);
		} else {
			TitleStr = "Port A: Ethersound";
			// Registered on the shared option card manager; Destruct removes it again for
			// OC_MIXRACK_A.
			mLiveManager.GetOptionCardManager().GetRABLockedInt().AddLockedChangeListener(mRABLockListener);
			mSurfaceLockLabel = new cJLabel("Surface Lock", SwingConstants.LEFT, TEXT_STYLE, mLiveManager.GetFontManager());
			mSurfaceLockIcon = new cJLabel("", mImageManager.mIcons.mRedCross, SwingConstants.LEFT, TEXT_STYLE, mLiveManager.GetFontManager());
			// Sets the icon from the current lock state, so it is right before any change is
			// reported.
			CheckSurfaceLockState();
			mSetESADefaultsButton = new cEditorJButton("Restore ESA Defaults", cIdentity.eEditorButtonStyle.MEDIUM_LARGE);
		}

		mTitle = new cJLabel(TitleStr, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mLiveManager.GetFontManager());
	}

	private void DoLayout() {
		cJPanelImageBorder BorderPanel = new cJPanelImageBorder(new GridBagLayout(), miLiveSystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PANEL_SIZE);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		GBConst.gridwidth = 4;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		// Only the title gets this padding; the insets are reset straight after, so later rows
		// start unpadded.
		GBConst.insets = new Insets(4, 4, 0, 0);
		BorderPanel.add(mTitle, GBConst);
		GBConst.insets = new Insets(0, 0, 0, 0);



		if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B) {

			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 4;
			// The selector takes all spare height, which leaves the Apply and Cancel row at the
			// bottom.
			GBConst.weighty = 1.0;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.BOTH;
			BorderPanel.add(mPortBConfigControl, GBConst);

			GBConst.gridy = 2;
			GBConst.weightx = 1.0;
			GBConst.gridwidth = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			// Apply and Cancel sit in columns 1 and 3 with 3 pixel gaps on their facing sides.
			GBConst.gridx = 1;
			GBConst.insets = new Insets(0, 0, 0, 3);
			BorderPanel.add(mApply, GBConst);

			GBConst.gridx = 3;
			GBConst.insets = new Insets(0, 3, 0, 0);
			BorderPanel.add(mCancel, GBConst);

		} else {
			JPanel SlockPanel = new JPanel();
			SlockPanel.setOpaque(false);
			SlockPanel.add(mSurfaceLockLabel);
			SlockPanel.add(mSurfaceLockIcon);
			GBConst.gridy = 1;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			// The lock row absorbs the spare height, which pushes the ESA button, anchored south,
			// to the bottom of the panel.
			GBConst.weighty = 1.0;
			GBConst.insets = new Insets(2, 6, 0, 0);
			BorderPanel.add(SlockPanel, GBConst);
			GBConst.gridy = 2;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.anchor = GridBagConstraints.SOUTH;
			BorderPanel.add(mSetESADefaultsButton, GBConst);
		}


		// The outer panel holds only the bordered panel, stretched to fill it; the reused
		// constraints keep the non-zero weights left by the last inner row.
		setLayout(new GridBagLayout());

		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = GridBagConstraints.REMAINDER;
		GBConst.gridheight = GridBagConstraints.REMAINDER;
		GBConst.fill = GridBagConstraints.BOTH;
		add(BorderPanel, GBConst);

		cUtilityMethods.SetRigidSize(this, PANEL_SIZE);
	}

	private void AddListeners() {
		// Only the ESA button needs a listener here; the port B buttons are wired inside
		// cPortBConfigControl.
		if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A) {
			mSetESADefaultsButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A new popup is made on each click, and its identity is what
					// ActOnMessageReturn checks.
					mConfirmSetESADefaults = new cMessagePanel(cESPanel.this, "ESA", "Set ESA Defaults\nAnd Restart Units?", cMessagePanel.eMessageType.APPLY_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
					mParentiLiveWindowBase.DisplayThisMessage(mConfirmSetESADefaults, cESPanel.this);
				}
			});


		}
	}

	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
		if (Message == mConfirmPortBConfig) {
			if (ReturnFlag == 0) {
				mPortBConfigControl.ApplySettings();
			}
		} else if (Message == mConfirmSetESADefaults) {
			mConfirmSetESADefaults = null;
			if (ReturnFlag == 0) {
				// Defaults are sent to the channel mapper and DL5000 first; the unit resets follow
				// later in SystemReset.
				mLiveManager.GetChannelMapperDiscovery().SetESADefaults();
				mLiveManager.GetDL5000DiscoveryObject().SetESADefaults();
				mRestartingUnitMessagePanel = new cMessagePanel(this, "Restarting Units", "Please Wait...", cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
				mParentiLiveWindowBase.DisplayThisMessage(mRestartingUnitMessagePanel, this);
				cAHNet AHNet = mLiveManager.GetAHNet();
				if (AHNet != null) {
					// Stops lost-comms handling before the restart; this step is skipped when
					// GetAHNet returns null.
					AHNet.StopLostComms();
				}

				// Deferred to a later event-thread task, so it runs after the current answer and
				// the Please Wait popup request have been handled.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						SystemReset();
					}
				});
			}
		}
	}

	/**
	 * Resets the stage box and DL5000 units, waits 4000 ms on the calling thread, then resets the
	 * SBC; an interrupt only ends the wait early and the SBC reset still happens.
	 */
	private void SystemReset() {
		mLiveManager.GetStageBoxDiscoveryObject().ResetDRUnit();
		mDL5000DiscoveryObject.ResetDRUnit();
		// Give the other units time to restart before resetting the SBC
		try{Thread.sleep(4000);}
		catch (InterruptedException e){}
		miLiveSystemManager.GetSBCDiscoveryObject().ResetDRUnit();
	}


	@Override
	public void CloseCurrentPopupMessage(iPopupMessage Message) {
		mParentiLiveWindowBase.CloseCurrentPopupMessage(Message);
	}

	@Override
	public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag) {
		mParentiLiveWindowBase.CloseCurrentPopupMessage(Message, ReturnFlag);
	}

	@Override
	public boolean DisplayThisMessage(iPopupMessage Message) {
		// Returns true without showing anything; this panel's own popups go through
		// mParentiLiveWindowBase instead.
		return true;
	}
	@Override
	public boolean DisplayThisMessage(iPopupMessage Message, iDirectPopupMessageParent OriginatingDirectPopupMessageParent) {
		return true;
	}

	@Override
	public boolean ArePopupsActive() {
		// Reports no popups of its own, which matches the DisplayThisMessage overrides that never
		// hold one.
		return false;
	}

	@Override
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes) {
	}

	private void ApplyRemoteBStreamConfig() {
		// Apply only asks for confirmation; the change itself is made in ActOnMessageReturn via
		// ApplySettings.
		mParentiLiveWindowBase.DisplayThisMessage(mConfirmPortBConfig, this);
	}

	private void CancelRemoteBStreamConfig() {
		mParentiLiveWindowBase.CloseCurrentPopupMessage(mConfirmPortBConfig);
	}


	/**
	 * Holds two toggles that choose the EtherSound role for the port B stage box and drives the
	 * outer Apply and Cancel buttons from their selection.
	 */
	private class cPortBConfigControl extends JPanel {

		private cEditorJToggleButton mMasterSwitch;
		private cEditorJToggleButton mSlaveSwitch;

		private JPanel mSwitchPanels;
		private JPanel mMasterPanel;
		private JPanel mSlavePanel;

		private cClearableButtonGroup mButtonGroup;

		private cJLabel mStageboxLabels;

		/**
		 * Shared by both toggles; its mIgnoreEvents flag lets Cancel clear the group without
		 * touching the buttons.
		 */
		private cToggleSwitchListener mToggleSwitchListener;
		private cApplyCancelListener mApplyCancelListener ;

		cStageBoxDiscoveryObject mStageBox;

		public cPortBConfigControl(cStageBoxDiscoveryObject StageBox
		) {
			mStageBox = StageBox;

			setOpaque(false);

			Dimension SwitchPanelSize = new Dimension(236, 120);


			mToggleSwitchListener = new cToggleSwitchListener();

			// Assigns the outer panel's fields, which is why cESPanel.DoLayout can only run after
			// this constructor.
			mApply = new cEditorJButton("Apply");
			// Disabled until a toggle is selected.
			mApply.setEnabled(false);
			mCancel = new cEditorJButton("Cancel");
			mCancel.setEnabled(false);
			mApplyCancelListener = new cApplyCancelListener();
			mApply.addActionListener(mApplyCancelListener);
			mCancel.addActionListener(mApplyCancelListener);

			mButtonGroup = new cClearableButtonGroup();
			mMasterSwitch = new cEditorOnOffButton(false, "Master", "Master", cIdentity.eEditorButtonStyle.MEDIUM);
			mSlaveSwitch = new cEditorOnOffButton(false, "Master/Slave", "Master/Slave", cIdentity.eEditorButtonStyle.MEDIUM);

			mMasterSwitch.addItemListener(mToggleSwitchListener);
			mSlaveSwitch.addItemListener(mToggleSwitchListener);

			// Grouped so that Cancel can clear both toggles with one Clear call.
			mButtonGroup.add(mMasterSwitch);
			mButtonGroup.add(mSlaveSwitch);

			mStageboxLabels = new cJLabel("", TEXT_STYLE, mFontManager);

			mSwitchPanels = new cJPanelImageBorder(new GridBagLayout(),
					mBorderRepository.mComponentPanelBorder,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR,
					cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
					SwitchPanelSize);
			// Kept hidden while it is being filled and shown once the unit name is set.
			mSwitchPanels.setVisible(false);

			cJLabel MasterLabel1 = new cJLabel("Send Downstream", SwingConstants.CENTER, TEXT_STYLE, mFontManager);
			cJLabel MasterLabel2 = new cJLabel("Receive Upstream", SwingConstants.CENTER, TEXT_STYLE, mFontManager);
			// A blank third label gives the master column three lines, like the slave column.
			cJLabel MasterLabel3 = new cJLabel("                ", SwingConstants.CENTER, TEXT_STYLE, mFontManager);
			mMasterPanel = new JPanel();
			mSlavePanel = new JPanel();
			ArrayList<cJLabel> TitleList1 = new ArrayList<cJLabel>(3);
			TitleList1.add(MasterLabel1);
			TitleList1.add(MasterLabel2);
			TitleList1.add(MasterLabel3);
			AssembleComponentsList(mMasterPanel, TitleList1, null);

			cJLabel SlaveLabel1 = new cJLabel("Receive Downstream", SwingConstants.CENTER, TEXT_STYLE, mFontManager);
			cJLabel SlaveLabel2 = new cJLabel("Send Downstream", SwingConstants.CENTER, TEXT_STYLE, mFontManager);
			cJLabel SlaveLabel3 = new cJLabel("(Upstream if Loopback)", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
			ArrayList<cJLabel> TitleList2 = new ArrayList<cJLabel>(3);
			TitleList2.add(SlaveLabel1);
			TitleList2.add(SlaveLabel2);
			TitleList2.add(SlaveLabel3);
			AssembleComponentsList(mSlavePanel, TitleList2, null);

			DoLayout2();

			// The unit name of the stage box passed in is shown above the switches.
			String Name = mStageBox.GetUnitName();
			mStageboxLabels.SetText(Name);
			mSwitchPanels.setVisible(true);

			revalidate();
		}

		public void Destruct() {
		}

		/**
		 * Puts the component in a transparent JPanel with the default FlowLayout, which adds that
		 * layout's gaps around it; only the master switch is wrapped.
		 */
		private JComponent WrapComponent(JComponent Comp) {
			JPanel tmp = new JPanel();
			tmp.add(Comp);
			tmp.setOpaque(false);
			return tmp;
		}

		/**
		 * Fills mSwitchPanels as a four-column grid: the unit name across row 0, the two
		 * description panels at two columns each in row 1, and the toggles beneath them in row 2.
		 * It then places mSwitchPanels itself in this panel.
		 */
		private void DoLayout2() {
			setLayout(new GridBagLayout());
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.gridy = 0;
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			GBConst.anchor = GridBagConstraints.CENTER;

			GBConst.gridy = 0;
			GBConst.gridx = 0;
			GBConst.gridwidth = 4;
			GBConst.weightx = 0.0;
			mSwitchPanels.add(mStageboxLabels, GBConst);

			GBConst.gridy = 1;
			GBConst.gridx = 0;
			GBConst.weightx = 1.0;
			GBConst.gridwidth = 2;
			mSwitchPanels.add(mMasterPanel, GBConst);
			GBConst.gridx = 2;
			GBConst.gridwidth = 2;
			mSwitchPanels.add(mSlavePanel, GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 2;
			mSwitchPanels.add(WrapComponent(mMasterSwitch), GBConst);
			GBConst.gridx = 2;
			mSwitchPanels.add(mSlaveSwitch, GBConst);

			// These final constraints apply only to mSwitchPanels within this panel, set 15 pixels
			// below its top edge.
			GBConst.insets = new Insets(15, 0, 0, 0);
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 4;
			GBConst.weightx = 0.0;
			GBConst.anchor = GridBagConstraints.NORTH;
			add(mSwitchPanels, GBConst);
		}

		/**
		 * Master maps to SetEthersoundUpstream and Master/Slave to SetEthersoundDownstream. With
		 * neither selected nothing is sent, yet both buttons are disabled either way and the
		 * selection is kept.
		 */
		public void ApplySettings() {
			if (mMasterSwitch.isSelected()) {
				mOptionCardManager.SetEthersoundUpstream();
			} else if (mSlaveSwitch.isSelected()) {
				mOptionCardManager.SetEthersoundDownstream();
			}
			mApply.setEnabled(false);
			mCancel.setEnabled(false);
		}

		private class cApplyCancelListener implements ActionListener {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (e.getSource() == mApply) {
					ApplyRemoteBStreamConfig();
				} else if (e.getSource() == mCancel) {
					// Clear the selection without re-enabling Apply/Cancel
					mToggleSwitchListener.mIgnoreEvents = true;
					mButtonGroup.Clear();
					mToggleSwitchListener.mIgnoreEvents = false;
					mApply.setEnabled(false);
					mCancel.setEnabled(false);
				}
			}
		}
		private class cToggleSwitchListener implements ItemListener {
			boolean mIgnoreEvents;

			@Override
			public void itemStateChanged(ItemEvent e) {
				// Set only while Cancel clears the group, so clearing skips the enable logic.
				if (mIgnoreEvents) {
					return;
				}
				// Example: selecting Master gives true and enables both buttons, while a state
				// with both toggles clear gives false and disables them.
				boolean EnableApplyCancel = mMasterSwitch.isSelected() || mSlaveSwitch.isSelected();
				mApply.setEnabled(EnableApplyCancel);
				mCancel.setEnabled(EnableApplyCancel);
			}
		}
	}
	
	/**
	 * Shows a green tick when the surface is locked and a red cross otherwise; it runs at
	 * construction and on every lock change.
	 */
	private void CheckSurfaceLockState() {
		if (miLiveSystemManager.GetOptionCardManager().GetRABLockedInt().IsSurfaceLocked()) {
			mSurfaceLockIcon.setIcon(mImageManager.mIcons.mSmallGreenTick);
		} else {
			mSurfaceLockIcon.setIcon(mImageManager.mIcons.mSmallRedCross);
		}
	}

	
	/**
	 * Refreshes the lock icon whenever the RAB lock state reports a change; CreateComponents adds
	 * it for the non-B port.
	 */
	class cRABLockListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) {
			CheckSurfaceLockState();
		}
		
	}

}
