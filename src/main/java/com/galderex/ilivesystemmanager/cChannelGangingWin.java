/*
 * Builds the ganging editor window: a left column of eight gang summary panels and, on the right,
 * "Members" and "Attributes" tabs for the currently selected gang. Edits go straight into the
 * selected gang's cGangingProperties and are tracked by two dirty flags; Apply flushes them and
 * Cancel reloads the network settings. cGangingProperties reports changes back through the
 * iGangWatcher methods, which move the work onto the Swing event thread before touching
 * components. If a remote change arrives for the selected gang while it has local edits, or the
 * user picks another gang while edits are pending, the window asks first and acts on the reply in
 * ActOnMessageReturn. The constructor's call order matters, because listener installation and
 * permission checks read components that the create/layout methods build.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cGangingProperties;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.iGangWatcher;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Window that registers itself as the gang watcher, so every iGangWatcher callback lands here and
 * is marshalled onto the event thread before it changes any component.
 */
public class cChannelGangingWin extends ciLiveWindowBase implements iGangWatcher
{
	// references
	private cFontManager						mFontManager;
	private cStageBoxDiscoveryObject			mStageBoxDiscoveryObject;

	// background panel components
	private cJPanelImageBorder					mGangsPanel;
	private cJPanelImageBorder					mSettingsPanel;

	// gangs panel components
	private cEditorJButton						mApplyButton;
	private cEditorJButton						mCancelButton;
	private cJLabel								mGangsLabel;
	/**
	 * One summary panel per gang, indexed by gang number. ResetMembers(int) and
	 * ResetAttributes(int) use the callback's gang value directly as the array index.
	 */
	private cChannelGangPanel[]					mChannelGangPanels;

	/**
	 * Clickable summary row for one gang: its 1-based number, a channel type caption, and one icon
	 * slot per ganging attribute. The slot shows the attribute's icon when the network setting has
	 * it enabled and a blank icon otherwise.
	 */
	private class cChannelGangPanel extends cJPanelImageBorder
	{
		private int							mGang;
		private cGangingProperties			mGangingProperties;

		private cJLabel						mGangLabel;

		private cJLabel						mTopTypeLabel;
		private cJLabel						mMiddleTypeLabel;
		private cJLabel						mBottomTypeLabel;

		private JLabel						mLGTAttributeLabel;
		private JLabel						mPOLAttributeLabel;
		private JLabel						mHPFAttributeLabel;
		private JLabel						mGATAttributeLabel;
		private JLabel						mPEQAttributeLabel;
		private JLabel						mGEQAttributeLabel;
		private JLabel						mCMPAttributeLabel;
		private JLabel						mLDSAttributeLabel;
		private JLabel						mDLYAttributeLabel;
		private JLabel						mFDRAttributeLabel;
		private JLabel						mMUTAttributeLabel;
		private JLabel						mPANAttributeLabel;
		private JLabel						mRUTAttributeLabel;

		public cChannelGangPanel(final int GangIndex)
		{
			super(new GridBagLayout(),
					mBorderRepository.mRadioBtn3DPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
					new Dimension(340, 45));
			// The gang index must be stored before the properties lookup and the label text below,
			// since both depend on it.
			mGang = GangIndex;
			mGangingProperties = cGangingProperties.GetGangingProperties(mGang);

			// Gangs are numbered from 0 internally but shown from 1, so gang index 0 displays "1"
			// and index 7 displays "8".
			mGangLabel = new cJLabel("" + (mGang + 1) + "", cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230,
					mFontManager);
			mTopTypeLabel = new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230, mFontManager);
			mMiddleTypeLabel = new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230, mFontManager);
			mBottomTypeLabel = new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230, mFontManager);

			mLGTAttributeLabel = new JLabel();
			mPOLAttributeLabel = new JLabel();
			mHPFAttributeLabel = new JLabel();
			mGATAttributeLabel = new JLabel();
			mPEQAttributeLabel = new JLabel();
			mGEQAttributeLabel = new JLabel();
			mCMPAttributeLabel = new JLabel();
			mLDSAttributeLabel = new JLabel();
			mDLYAttributeLabel = new JLabel();
			mFDRAttributeLabel = new JLabel();
			mMUTAttributeLabel = new JLabel();
			mPANAttributeLabel = new JLabel();
			mRUTAttributeLabel = new JLabel();

			// Both resets read the label fields just created, so they must come after the
			// construction above and before layout. The layout only places the labels and does not
			// fill them.
			ResetAttributes();
			ResetMembers();
			GridBagConstraints GBConst = new GridBagConstraints();

			// gang number label
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 2;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = new Insets(0, 2, 0, 2);
			GBConst.weightx = 0.0;
			GBConst.weighty = 1.0;
			add(mGangLabel, GBConst);

			// tall inputs or mains label
			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 2;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			// The middle label spans both rows of column 1, and the top and bottom labels sit in
			// that same column, one in each row. SetTypeLabels puts a blank in whichever of the
			// two forms is not used, so the captions never draw over each other.
			add(mMiddleTypeLabel, GBConst);

			// mono or stereo label
			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			add(mTopTypeLabel, GBConst);

			// groups, auxes or matrix label
			GBConst.gridx = 1;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			add(mBottomTypeLabel, GBConst);

			// attribute icons
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 2;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 2, 0, 2);
			GBConst.weightx = 0.0;
			GBConst.weighty = 1.0;

			// gridx was left at 1 by the type labels, so the first increment places the first
			// attribute icon in column 2. Each later icon takes the next column, in the same order
			// as the checks in ResetAttributes.
			++GBConst.gridx;
			add(mLGTAttributeLabel, GBConst);

			++GBConst.gridx;
			add(mPOLAttributeLabel, GBConst);

			++GBConst.gridx;
			add(mHPFAttributeLabel, GBConst);

			++GBConst.gridx;
			add(mGATAttributeLabel, GBConst);

			++GBConst.gridx;
			add(mPEQAttributeLabel, GBConst);

			++GBConst.gridx;
			add(mGEQAttributeLabel, GBConst);

			++GBConst.gridx;
			add(mCMPAttributeLabel, GBConst);

			++GBConst.gridx;
			add(mLDSAttributeLabel, GBConst);

			++GBConst.gridx;
			add(mDLYAttributeLabel, GBConst);

			++GBConst.gridx;
			add(mFDRAttributeLabel, GBConst);

			++GBConst.gridx;
			add(mMUTAttributeLabel, GBConst);

			++GBConst.gridx;
			add(mPANAttributeLabel, GBConst);

			++GBConst.gridx;
			add(mRUTAttributeLabel, GBConst);

			// listeners
			this.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mousePressed(MouseEvent e)
				{
					// A press anywhere on the row asks to select this gang. The request may be
					// held back behind a save prompt when the current gang has unapplied edits.
					CanChangeGang(mGang);
				}
			});
		}

		/**
		 * Picks the one- or two-line caption for the gang's network channel strip type. Input and
		 * main types use the tall middle label. Mono/stereo group, aux and matrix types use the
		 * top and bottom pair. Any other type, including an unset gang, blanks all three.
		 */
		private void SetTypeLabels()
		{
			switch (mGangingProperties.GetNetworkChannelStripType())
			{
				case INPUT_CHANNEL:
					mTopTypeLabel.SetText(" ");
					mBottomTypeLabel.SetText(" ");
					mMiddleTypeLabel.SetText("Inputs");
					break;
				case MONO_GROUP_CHANNEL:
					mTopTypeLabel.SetText("Mono");
					mBottomTypeLabel.SetText("Groups");
					mMiddleTypeLabel.SetText(" ");
					break;
				case STEREO_GROUP_CHANNEL:
					mTopTypeLabel.SetText("Stereo");
					mBottomTypeLabel.SetText("Groups");
					mMiddleTypeLabel.SetText(" ");
					break;
				case MONO_AUX_CHANNEL:
					mTopTypeLabel.SetText("Mono");
					mBottomTypeLabel.SetText("Auxes");
					mMiddleTypeLabel.SetText(" ");
					break;
				case STEREO_AUX_CHANNEL:
					mTopTypeLabel.SetText("Stereo");
					mBottomTypeLabel.SetText("Auxes");
					mMiddleTypeLabel.SetText(" ");
					break;
				case MAIN_CHANNEL:
					mTopTypeLabel.SetText(" ");
					mBottomTypeLabel.SetText(" ");
					mMiddleTypeLabel.SetText("Mains");
					break;
				case MONO_MATRIX_CHANNEL:
					mTopTypeLabel.SetText("Mono");
					mBottomTypeLabel.SetText("Matrix");
					mMiddleTypeLabel.SetText(" ");
					break;
				case STEREO_MATRIX_CHANNEL:
					mTopTypeLabel.SetText("Stereo");
					mBottomTypeLabel.SetText("Matrix");
					mMiddleTypeLabel.SetText(" ");
					break;
				default:
					mTopTypeLabel.SetText(" ");
					mBottomTypeLabel.SetText(" ");
					mMiddleTypeLabel.SetText(" ");
					break;
			}
		}

		/**
		 * Redraws each icon slot from the network attribute settings, not from local unapplied
		 * edits. For example, a gang with only FADER and MUTE enabled shows those two icons and
		 * blank placeholders in the other slots, so the columns stay aligned.
		 */
		public void ResetAttributes()
		{
			if (mGangingProperties
					.FindNetworkAttributeSetting(cGangingProperties.eGangingAttribute.INPUT_LEVEL_GAIN_TRIM))
				mLGTAttributeLabel
						.setIcon(GetIconForAttribute(cGangingProperties.eGangingAttribute.INPUT_LEVEL_GAIN_TRIM));
			else
				mLGTAttributeLabel.setIcon(GetIconForAttribute(null));
			if (mGangingProperties.FindNetworkAttributeSetting(cGangingProperties.eGangingAttribute.POLARITY))
				mPOLAttributeLabel.setIcon(GetIconForAttribute(cGangingProperties.eGangingAttribute.POLARITY));
			else
				mPOLAttributeLabel.setIcon(GetIconForAttribute(null));
			if (mGangingProperties.FindNetworkAttributeSetting(cGangingProperties.eGangingAttribute.HPF))
				mHPFAttributeLabel.setIcon(GetIconForAttribute(cGangingProperties.eGangingAttribute.HPF));
			else
				mHPFAttributeLabel.setIcon(GetIconForAttribute(null));
			if (mGangingProperties.FindNetworkAttributeSetting(cGangingProperties.eGangingAttribute.GATE))
				mGATAttributeLabel.setIcon(GetIconForAttribute(cGangingProperties.eGangingAttribute.GATE));
			else
				mGATAttributeLabel.setIcon(GetIconForAttribute(null));
			if (mGangingProperties.FindNetworkAttributeSetting(cGangingProperties.eGangingAttribute.PEQ))
				mPEQAttributeLabel.setIcon(GetIconForAttribute(cGangingProperties.eGangingAttribute.PEQ));
			else
				mPEQAttributeLabel.setIcon(GetIconForAttribute(null));
			if (mGangingProperties.FindNetworkAttributeSetting(cGangingProperties.eGangingAttribute.GEQ))
				mGEQAttributeLabel.setIcon(GetIconForAttribute(cGangingProperties.eGangingAttribute.GEQ));
			else
				mGEQAttributeLabel.setIcon(GetIconForAttribute(null));
			if (mGangingProperties.FindNetworkAttributeSetting(cGangingProperties.eGangingAttribute.COMP))
				mCMPAttributeLabel.setIcon(GetIconForAttribute(cGangingProperties.eGangingAttribute.COMP));
			else
				mCMPAttributeLabel.setIcon(GetIconForAttribute(null));
			if (mGangingProperties.FindNetworkAttributeSetting(cGangingProperties.eGangingAttribute.LIM_DEESS))
				mLDSAttributeLabel.setIcon(GetIconForAttribute(cGangingProperties.eGangingAttribute.LIM_DEESS));
			else
				mLDSAttributeLabel.setIcon(GetIconForAttribute(null));
			if (mGangingProperties.FindNetworkAttributeSetting(cGangingProperties.eGangingAttribute.DELAY))
				mDLYAttributeLabel.setIcon(GetIconForAttribute(cGangingProperties.eGangingAttribute.DELAY));
			else
				mDLYAttributeLabel.setIcon(GetIconForAttribute(null));
			if (mGangingProperties.FindNetworkAttributeSetting(cGangingProperties.eGangingAttribute.FADER))
				mFDRAttributeLabel.setIcon(GetIconForAttribute(cGangingProperties.eGangingAttribute.FADER));
			else
				mFDRAttributeLabel.setIcon(GetIconForAttribute(null));

			if (mGangingProperties.FindNetworkAttributeSetting(cGangingProperties.eGangingAttribute.MUTE))
				mMUTAttributeLabel.setIcon(GetIconForAttribute(cGangingProperties.eGangingAttribute.MUTE));
			else
				mMUTAttributeLabel.setIcon(GetIconForAttribute(null));

			if (mGangingProperties.FindNetworkAttributeSetting(cGangingProperties.eGangingAttribute.PAN))
				mPANAttributeLabel.setIcon(GetIconForAttribute(cGangingProperties.eGangingAttribute.PAN));
			else
				mPANAttributeLabel.setIcon(GetIconForAttribute(null));

			if (mGangingProperties.FindNetworkAttributeSetting(cGangingProperties.eGangingAttribute.ROUTING))
				mRUTAttributeLabel.setIcon(GetIconForAttribute(cGangingProperties.eGangingAttribute.ROUTING));
			else
				mRUTAttributeLabel.setIcon(GetIconForAttribute(null));

			revalidate();
			repaint();
		}

		/**
		 * Refreshes the type caption and swaps the border. Only the gang matching
		 * cGangingProperties.GetCurrentGang gets the selected border, so after a gang change each
		 * panel whose selection changed must have this called again.
		 */
		public void ResetMembers()
		{
			SetTypeLabels();
			if (mGang == cGangingProperties.GetCurrentGang())
				this.setBorder(mBorderRepository.mSelectedRadioBtn3DPanelBorder);
			else
				this.setBorder(mBorderRepository.mRadioBtn3DPanelBorder);
			revalidate();
			repaint();
		}
	}

	// settings panel components
	private JTabbedPane							mSettingsTabbedPane;

	private JPanel								mGangingTypePanel;
	private cJLabel								mInstructionLabel;
	private cJComboBox							mGangingTypeCombo;
	private cJChannelStripTypeRangeTextField	mFirstChannelNumberTextField;
	private cEditorJButton						mAddFirstChannelButton;

	private JPanel								mChannelsPanel;

	private cJColouredPanel						mAttributesPanel;
	/**
	 * Mirrors the panels currently inside mAttributesPanel, so that permission updates can reach
	 * each attribute switch. ResetAttributePanel clears and refills both together.
	 */
	private ArrayList<cAttributePanel>			mAttributePanelList;

	private cJLabel								mChannelTypeLabel;
	private cJChannelStripTypeRangeTextField	mChannelNumberTextField;

	/**
	 * These three arrays are indexed by member slot 0 to 7 of the selected gang. The remove
	 * adapter turns the pressed button's index back into the slot passed to UnSetChannel.
	 */
	private cJLabel[]							mChannelDescriptionLabels;
	private cEditorJButton[]					mRemoveChannelButtons;
	private JPanel[]							mChannelDetailsPanel;

	private cEditorJButton						mAddChannelButton;

	/**
	 * mSelectionPanel and mGangFullPanel share one grid cell. EventThreadResetDescriptionStrings
	 * shows exactly one of them, depending on whether the gang still has a free slot.
	 */
	private JPanel								mSelectionPanel;
	private JPanel								mGangFullPanel;

	// error messages
	private cMessagePanel						mInvalidChannelGangingType;
	private cMessagePanel						mChannelAlreadyInGang;
	private cMessagePanel						mChangeGangMessagePanel;
	private cMessagePanel						mSettingsChangedRemotelyMessagePanel;

	// internal message handling
	private cRemoveMouseAdapter					mRemoveMouseAdapter;
	private cAddMouseAdapter					mAddMouseAdapter;
	private cAddFirstMouseAdapter				mAddFirstMouseAdapter;
	private cApplyMouseAdapter					mApplyMouseAdapter;
	private cCancelMouseAdapter					mCancelMouseAdapter;
	private cChannelChangeListener				mChannelChangeListener;

	/**
	 * The flags are volatile because the remote-change callbacks read them on whatever thread
	 * cGangingProperties calls them from. Apply and Cancel are enabled whenever either flag is set
	 * and the user holds the GANGING permission.
	 */
	private volatile boolean					mMembersDirty;
	private volatile boolean					mAttributesDirty;
	/**
	 * Gang the user clicked while edits were pending. It is stored by CanChangeGang and applied by
	 * ChangeGangAction once the save prompt returns.
	 */
	private int									mNextGang;
	/**
	 * Set by the add-first action so that the next gang update starts the member dial at the index
	 * chosen on the first-channel dial. EventThreadUpdateGangProperties clears it after one use.
	 */
	private boolean								mFirstTime;

	// ============================================================================================================
	// constructors
	// ============================================================================================================
	public cChannelGangingWin(final iInternalFrame InternalFrame, final ciLiveSystemManager LiveManager)
	{
		super(InternalFrame, new GridBagLayout(), LiveManager);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		// references
		mFontManager = mLiveManager.GetFontManager();
		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();

		// local variables
		mAttributePanelList = new ArrayList<cAttributePanel>();
		CreateMessagePanels();

		// one off init
		cGangingProperties.Initialise(this, mImageManager.mSwitchImages.mGreenOnLatchingSwitch, mLiveManager, false);

		// Panel creation comes after the ganging properties are initialised, because each gang
		// panel reads its properties in its constructor.
		CreateBackgroundImagePanelLayer();
		CreateGangsPanelComponents();
		CreateSettingsPanelComponents();
		// Listener installation walks mRemoveChannelButtons and the add buttons, so it must run
		// after CreateSettingsPanelComponents has built them through LayoutChannelsPanel.
		InstallListeners();
		LayoutGangsPanelComponents();
		LayoutSettingsPanelComponents();
		// These two calls only refresh the summary panel of the current gang, which the panel
		// constructors have already drawn. UpdateGangProperties then fills the settings side for
		// the selected gang.
		ResetAttributes(cGangingProperties.GetCurrentGang());
		ResetMembers(cGangingProperties.GetCurrentGang());
		UpdateGangProperties();
		// Runs last because it enables or disables controls across both panels, including every
		// remove button and attribute switch, which must all exist by now.
		RevalidateCurrentSecurityPolicy();
	}

	// ============================================================================================================
	// destructor
	// ============================================================================================================
	@Override
	public void Destruct()
	{
		// Listeners come off first so that no listener fires while the text fields and combo below
		// are being torn down. Each field is set to null after destruction, so a second Destruct
		// skips it.
		UninstallListeners();

		if (mChannelNumberTextField != null)
		{
			mChannelNumberTextField.Destruct();
			mChannelNumberTextField = null;
		}

		if (mFirstChannelNumberTextField != null)
		{
			mFirstChannelNumberTextField.Destruct();
			mFirstChannelNumberTextField = null;
		}

		if (mGangingTypeCombo != null)
		{
			mGangingTypeCombo.Destruct();
			mGangingTypeCombo = null;
		}

		// Releases the ganging properties set up in the constructor, before the base class
		// completes its own teardown.
		cGangingProperties.UnInitialise();
		super.Destruct();
	}

	// ============================================================================================================
	// private methods
	// ============================================================================================================

	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		// Apply and Cancel need both the GANGING permission and a pending edit. A user without the
		// permission therefore never sees them enabled, even if a dirty flag is still set.
		if (GetUserPermission(cUserProfile.eUserPermission.GANGING) && (mMembersDirty || mAttributesDirty))
		{
			mApplyButton.setEnabled(true);
			mCancelButton.setEnabled(true);
		}
		else
		{
			mApplyButton.setEnabled(false);
			mCancelButton.setEnabled(false);
		}

		GetUserPermission(mAddChannelButton, cUserProfile.eUserPermission.GANGING);
		GetUserPermission(mGangingTypeCombo, cUserProfile.eUserPermission.GANGING);
		GetUserPermission(mChannelNumberTextField, cUserProfile.eUserPermission.GANGING);

		GetUserPermission(mFirstChannelNumberTextField, cUserProfile.eUserPermission.GANGING);
		GetUserPermission(mAddFirstChannelButton, cUserProfile.eUserPermission.GANGING);

		for (cEditorJButton RemoveButton : mRemoveChannelButtons)
		{
			GetUserPermission(RemoveButton, cUserProfile.eUserPermission.GANGING);
		}

		// The attribute switches belong to the panels in mAttributePanelList, which is rebuilt on
		// every gang update, so each rebuild must be followed by this method.
		for (cAttributePanel AttributePanel : mAttributePanelList)
		{
			AttributePanel.UpdateUserPermissionControls();
		}
	}

	/**
	 * Each adapter is created and attached only when its field is null. Calling this twice
	 * therefore adds no second listener, and UninstallListeners resets the fields so the pair can
	 * be repeated.
	 */
	private void InstallListeners()
	{
		if (mRemoveMouseAdapter == null)
		{
			mRemoveMouseAdapter = new cRemoveMouseAdapter();
			for (int i = 0; i < mRemoveChannelButtons.length; ++i)
				mRemoveChannelButtons[i].addMouseListener(mRemoveMouseAdapter);
		}

		if (mAddMouseAdapter == null)
		{
			mAddMouseAdapter = new cAddMouseAdapter();
			mAddChannelButton.addMouseListener(mAddMouseAdapter);
		}

		if (mAddFirstMouseAdapter == null)
		{
			mAddFirstMouseAdapter = new cAddFirstMouseAdapter();
			mAddFirstChannelButton.addMouseListener(mAddFirstMouseAdapter);
		}

		if (mApplyMouseAdapter == null)
		{
			mApplyMouseAdapter = new cApplyMouseAdapter();
			mApplyButton.addMouseListener(mApplyMouseAdapter);
		}

		if (mCancelMouseAdapter == null)
		{
			mCancelMouseAdapter = new cCancelMouseAdapter();
			mCancelButton.addMouseListener(mCancelMouseAdapter);
		}

		if (mChannelChangeListener == null)
		{
			mChannelChangeListener = new cChannelChangeListener();
			// One listener covers input stereo status plus input and mix names and colours. Member
			// descriptions contain the channel name and, for inputs, the stereo pairing, so any of
			// these changes must redraw them.
			mLiveManager.AddInputStereoStatusChangeListener(mChannelChangeListener);
			mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
					mChannelChangeListener, null);
			mLiveManager.AddChannelNamesAndColoursChangeListener(
					cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelChangeListener, null);
		}

	}

	/**
	 * Reverses InstallListeners using the same registrations, including the same strip types and
	 * null third argument for the name/colour listeners, then clears each field.
	 */
	private void UninstallListeners()
	{
		if (mRemoveMouseAdapter != null)
		{
			for (int i = 0; i < mRemoveChannelButtons.length; ++i)
				mRemoveChannelButtons[i].removeMouseListener(mRemoveMouseAdapter);
			mRemoveMouseAdapter = null;
		}

		if (mAddMouseAdapter != null)
		{
			mAddChannelButton.removeMouseListener(mAddMouseAdapter);
			mAddMouseAdapter = null;
		}

		if (mAddFirstMouseAdapter != null)
		{
			mAddFirstChannelButton.removeMouseListener(mAddFirstMouseAdapter);
			mAddFirstMouseAdapter = null;
		}

		if (mApplyMouseAdapter != null)
		{
			mApplyButton.removeMouseListener(mApplyMouseAdapter);
			mApplyMouseAdapter = null;
		}

		if (mCancelMouseAdapter != null)
		{
			mCancelButton.removeMouseListener(mCancelMouseAdapter);
			mCancelMouseAdapter = null;
		}

		if (mChannelChangeListener != null)
		{
			mLiveManager.RemoveInputStereoStatusChangeListener(mChannelChangeListener);
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(
					cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelChangeListener, null);
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(
					cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelChangeListener, null);
			mChannelChangeListener = null;
		}
	}

	/**
	 * The already-in-gang panel starts with an empty message. The add handlers fill in its text
	 * with the channel description and gang number just before showing it.
	 */
	private void CreateMessagePanels()
	{
		mInvalidChannelGangingType = new cMessagePanel(this, "Invalid Channel Type", "Invalid Channel Type",
				cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
		mChannelAlreadyInGang = new cMessagePanel(this, "Channel Assigned", "", cMessagePanel.eMessageType.OK_MESSAGE,
				cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
		mChangeGangMessagePanel = new cMessagePanel(this, "Changing selected Gang", "Save Changes ?",
				cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON,
				mLiveManager);
		mSettingsChangedRemotelyMessagePanel = new cMessagePanel(this, "Ganging Changed Remotely",
				"Update to new settings?", cMessagePanel.eMessageType.YES_NO_MESSAGE,
				cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
	}

	// ============================================================================================================
	// iGangWatcher interface methods
	// ============================================================================================================

	@Override
	public void AllSettingsChangedRemotely(final int Gang)
	{
		// The prompt is raised only when the changed gang is the selected one and it has local
		// edits. Otherwise the remote values are loaded at once, with no prompt, because nothing
		// local would be lost.
		if (Gang == cGangingProperties.GetCurrentGang() && (mMembersDirty || mAttributesDirty))
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
						return;
					// Both flags are set again on the event thread before prompting, which keeps
					// Apply and Cancel enabled while the user decides.
					SetMembersDirty(true);
					SetAttributesDirty(true);
					DisplayThisMessage(mSettingsChangedRemotelyMessagePanel);
				}
			});
		}
		else
		{
			// Applies to any gang other than the selected one, and to the selected gang when it
			// has no unapplied edits.
			cGangingProperties.GetGangingProperties(Gang).ResetToNetworkSettings();
		}
	}

	@Override
	public void MemberSettingsChangedRemotely(final int Gang)
	{
		// Only pending member edits trigger the prompt here. If only attribute edits are pending,
		// the remote member settings load straight away.
		if (Gang == cGangingProperties.GetCurrentGang() && mMembersDirty)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
						return;
					SetMembersDirty(true);
					DisplayThisMessage(mSettingsChangedRemotelyMessagePanel);
				}
			});
		}
		else
		{
			cGangingProperties.GetGangingProperties(Gang).ResetMembersToNetworkSettings();
		}
	}

	@Override
	public void AttributeSettingsChangedRemotely(final int Gang)
	{
		// Mirrors the member case: only pending attribute edits trigger the prompt, and in every
		// other case the attribute settings reload from the network.
		if (Gang == cGangingProperties.GetCurrentGang() && mAttributesDirty)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
						return;
					SetAttributesDirty(true);
					DisplayThisMessage(mSettingsChangedRemotelyMessagePanel);
				}
			});
		}
		else
		{
			cGangingProperties.GetGangingProperties(Gang).ResetAttributesToNetworkSettings();
		}
	}

	@Override
	public void AttributeSwitchPressed()
	{
		// Turning an attribute switch counts as an unapplied attribute edit, which enables Apply
		// and Cancel when the user has the GANGING permission.
		SetAttributesDirty(true);
	}

	// ============================================================================================================
	// call backs
	// ============================================================================================================
	public void CanChangeGang(int Gang)
	{
		// A gang change goes through at once unless a user with the GANGING permission has pending
		// edits. In that case the target is stored and the save prompt decides, so edits are never
		// dropped silently.
		if (GetUserPermission(cUserProfile.eUserPermission.GANGING) && (mMembersDirty || mAttributesDirty))
		{
			mNextGang = Gang;
			DisplayThisMessage(mChangeGangMessagePanel);
		}
		else
		{
			cGangingProperties.SetCurrentGang(Gang);
		}
	}

	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		// The two informational panels need no action. The gang-change and remote-change replies
		// go to their handlers, and any other message goes to the base window.
		if (Message == mInvalidChannelGangingType || Message == mChannelAlreadyInGang)
		{
			// do nothing, just let message go
		}
		else if (Message == mChangeGangMessagePanel)
		{
			ChangeGangAction(ReturnFlag);
		}
		else if (Message == mSettingsChangedRemotelyMessagePanel)
		{
			RemoteChangeAction(ReturnFlag);
		}
		else
		{
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	}

	private void ChangeGangAction(int ReturnFlag)
	{
		// Flag 0 applies the pending edits and flag 1 discards them, and both then switch to the
		// stored gang. Any other value leaves the current gang selected with its edits intact.
		switch (ReturnFlag)
		{
			case 0:
				ApplyButtonPressed();
				cGangingProperties.SetCurrentGang(mNextGang);
				break;
			case 1:
				CancelButtonPressed();
				cGangingProperties.SetCurrentGang(mNextGang);
				break;
			default:
				break;
		}
	}

	private void RemoteChangeAction(int ReturnFlag)
	{
		// Only flag 0 replaces the local edits with the network settings and clears both dirty
		// flags. Any other reply keeps the edits and leaves Apply and Cancel enabled.
		switch (ReturnFlag)
		{
			case 0:
				cGangingProperties.GetSelectedGangingProperties().ResetToNetworkSettings();
				SetMembersDirty(false);
				SetAttributesDirty(false);
				break;
			default:
				break;
		}
	}

	// apply
	private void ApplyButtonPressed()
	{
		// The enabled state guards against flushing when nothing is pending. Because
		// ChangeGangAction calls this method directly, a disabled Apply means the gang switches
		// without a flush.
		if (!mApplyButton.isEnabled())
			return;
		SetMembersDirty(false);
		SetAttributesDirty(false);
		cGangingProperties.GetSelectedGangingProperties().FlushSettings();
	}

	// cancel
	private void CancelButtonPressed()
	{
		// Reloading the network settings comes before the flags are cleared. The reload updates
		// the panels through the watcher callbacks.
		if (!mCancelButton.isEnabled())
			return;
		cGangingProperties.GetSelectedGangingProperties().ResetToNetworkSettings();
		SetMembersDirty(false);
		SetAttributesDirty(false);
	}

	private void SetMembersDirty(boolean Enable)
	{
		// Without the GANGING permission the flag is left unchanged, so read-only users can never
		// mark edits or enable Apply and Cancel.
		if (!GetUserPermission(cUserProfile.eUserPermission.GANGING))
			return;
		mMembersDirty = Enable;
		mApplyButton.setEnabled(mMembersDirty || mAttributesDirty);
		mCancelButton.setEnabled(mMembersDirty || mAttributesDirty);
	}

	private void SetAttributesDirty(boolean Enable)
	{
		if (!GetUserPermission(cUserProfile.eUserPermission.GANGING))
			return;
		mAttributesDirty = Enable;
		mApplyButton.setEnabled(mMembersDirty || mAttributesDirty);
		mCancelButton.setEnabled(mMembersDirty || mAttributesDirty);
	}

	// ============================================================================================================
	// remove adaptor
	// ============================================================================================================
	private class cRemoveMouseAdapter extends MouseAdapter
	{
		@Override
		public void mouseReleased(MouseEvent e)
		{
			// Remove acts on mouse release, unlike the other buttons here, which act on press.
			if (!GetUserPermission(cUserProfile.eUserPermission.GANGING))
				return;
			// The button that fired is matched by identity to find its slot. For example, the
			// third Remove button unsets slot 2 of the selected gang.
			for (int i = 0; i < mRemoveChannelButtons.length; ++i)
			{
				if (mRemoveChannelButtons[i] == e.getSource())
				{
					SetMembersDirty(true);
					cGangingProperties.GetSelectedGangingProperties().UnSetChannel(i);
					return;
				}
			}
		}
	}

	// ============================================================================================================
	// add adaptor
	// ============================================================================================================
	private class cAddMouseAdapter extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			if (!GetUserPermission(cUserProfile.eUserPermission.GANGING))
				return;
			// The type and index come from the member dial. ValidatedAdd returns -1 when the strip
			// was added, and otherwise the index of the gang that already holds it, which the
			// message shows 1-based.
			cMixConfigurationSettings.eChannelStripType ChannelStripType = mChannelNumberTextField.GetChannelType();
			int ChannelStripTypeNumber = mChannelNumberTextField.GetChannelIndex();
			int Gang = cGangingProperties.GetSelectedGangingProperties().ValidatedAdd(ChannelStripType,
					ChannelStripTypeNumber);
			if (Gang != -1)
			{
				mChannelAlreadyInGang.SetMessageString("Channel "
						+ GetChannelDescription(ChannelStripType, ChannelStripTypeNumber) + "\n"
						+ "is already assigned to Gang:" + (Gang + 1));
				DisplayThisMessage(mChannelAlreadyInGang);
			}
			else
			{
				SetMembersDirty(true);
			}
		}
	}

	// ============================================================================================================
	// add first adapter
	// ============================================================================================================
	private class cAddFirstMouseAdapter extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			if (!GetUserPermission(cUserProfile.eUserPermission.GANGING))
				return;
			// mFirstTime is set before any check, so it stays set even when the add is rejected.
			// The next gang update then uses it.
			cMixConfigurationSettings.eChannelStripType ChannelStripType = mFirstChannelNumberTextField.GetChannelType();
			int ChannelStripTypeNumber = mFirstChannelNumberTextField.GetChannelIndex();
			// next update starts the channel dial at the first channel chosen here
			mFirstTime = true;
			// Checks every gang first, so a strip that is already ganged elsewhere is rejected
			// before the selected gang's type is changed.
			int Gang = cGangingProperties.FindStripInGangs(ChannelStripType, ChannelStripTypeNumber);
			if (Gang != -1)
			{
				mChannelAlreadyInGang.SetMessageString("Channel "
						+ GetChannelDescription(ChannelStripType, ChannelStripTypeNumber) + "\n"
						+ "is already assigned to Gang:" + (Gang + 1));
				DisplayThisMessage(mChannelAlreadyInGang);
				return;
			}
			// Both flags are set because choosing a first channel defines the gang's type, its
			// members and its compatible attributes. This happens even if the type is refused
			// below.
			SetMembersDirty(true);
			SetAttributesDirty(true);
			// SetChannelStripType returns false for a type that cannot be ganged. In that case
			// only the invalid-type message is shown and no member is added.
			if (cGangingProperties.GetSelectedGangingProperties().SetChannelStripType(ChannelStripType))
			{
				Gang = cGangingProperties.GetSelectedGangingProperties().ValidatedAdd(ChannelStripType,
						ChannelStripTypeNumber);
				if (Gang != -1)
				{
					mChannelAlreadyInGang.SetMessageString("Channel "
							+ GetChannelDescription(ChannelStripType, ChannelStripTypeNumber) + "\n"
							+ "is already assigned to Gang:" + (Gang + 1));
					DisplayThisMessage(mChannelAlreadyInGang);
					// When the validated add fails, the gang's type is put back to UNUSED_CHANNEL,
					// so the gang does not keep a type with no members.
					cGangingProperties.GetSelectedGangingProperties().SetChannelStripType(
							cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL);
				}
				else
				{
					// After a successful first add, the attribute choices reload from the network
					// settings to match the new channel type.
					cGangingProperties.GetSelectedGangingProperties().ResetAttributesToNetworkSettings();
				}
			}
			else
			{
				DisplayThisMessage(mInvalidChannelGangingType);
			}
		}
	}

	// ============================================================================================================
	// apply and cancel adapters
	// ============================================================================================================
	private class cApplyMouseAdapter extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			if (!GetUserPermission(cUserProfile.eUserPermission.GANGING))
				return;
			ApplyButtonPressed();
		}
	}

	private class cCancelMouseAdapter extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			if (!GetUserPermission(cUserProfile.eUserPermission.GANGING))
				return;
			CancelButtonPressed();
		}
	}

	// ============================================================================================================
	// change listeners
	// ============================================================================================================
	private class cFirstChannelTextfieldChangeListener implements ChangeListener
	{
		/**
		 * Each time the first-channel dial moves, the Add button is enabled only for a strip that
		 * is in no gang.
		 */
		@Override
		public void stateChanged(ChangeEvent e)
		{
			ResetAddFirstButton();
		}
	}

	private class cChannelTextfieldChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			ResetAddButton();
		}
	}

	private class cChannelChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Checks for destruction before refreshing, because name and stereo changes can arrive
			// after this window is gone.
			if (HaveWeBeenDestroyedYet())
				return;
			ResetDescriptionStrings();
		}
	}

	// ============================================================================================================
	// internal utility methods
	// ============================================================================================================

	private Icon GetIconForAttribute(cGangingProperties.eGangingAttribute Attribute)
	{
		// null stands for an unset or unused slot and gets the blank icon. Every attribute value
		// returns its own icon, so the gang rows and attribute panels show the same pictures.
		if (Attribute == null)
			return mImageManager.mIcons.mGangingAtributeBlank;
		switch (Attribute)
		{
			case INPUT_LEVEL_GAIN_TRIM:
				return mImageManager.mIcons.mGangingAtributeInputLevelGainTrim;
			case POLARITY:
				return mImageManager.mIcons.mGangingAtributePolarity;
			case HPF:
				return mImageManager.mIcons.mGangingAtributeHPF;
			case GATE:
				return mImageManager.mIcons.mGangingAtributeGate;
			case PEQ:
				return mImageManager.mIcons.mGangingAtributePEQ;
			case GEQ:
				return mImageManager.mIcons.mGangingAtributeGEQ;
			case COMP:
				return mImageManager.mIcons.mGangingAtributeCompressor;
			case LIM_DEESS:
				return mImageManager.mIcons.mGangingAtributeLimiterDeEsser;
			case DELAY:
				return mImageManager.mIcons.mGangingAtributeDelay;
			case FADER:
				return mImageManager.mIcons.mGangingAtributeFader;
			case MUTE:
				return mImageManager.mIcons.mGangingAtributeMute;
			case PAN:
				return mImageManager.mIcons.mGangingAtributePan;
			case ROUTING:
				return mImageManager.mIcons.mGangingAtributeRouting;
			default:
				return mImageManager.mIcons.mGangingAtributeBlank;
		}
	}

	/**
	 * One cell of the Attributes tab. It shows the attribute's two-line name, in its input form or
	 * its mix form depending on the selected gang's type, and places the gang's own on/off switch
	 * for that attribute between the attribute's icon and a blank icon.
	 */
	private class cAttributePanel extends cJPanelImageBorder
	{
		private ciLiveWindowBase					mParentWindow;
		public final cGangingProperties.eGangingAttribute	mGangingAttribute;

		private cJLabel								mTopAttributeLabel;
		private cJLabel								mBottomAttributeLabel;
		private JLabel								mLeftIcon;
		private JLabel								mRightIcon;
		private cOnOffSwitch						mAttributeSwitch;

		public cAttributePanel(ciLiveWindowBase ParentWindow, cGangingProperties.eGangingAttribute GangingAttribute)
		{
			super(new GridBagLayout(), mBorderRepository.mSquareLightGraySunkenComponentPanelBorder, null,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, null);
			mParentWindow = ParentWindow;
			mGangingAttribute = GangingAttribute;

			mTopAttributeLabel = new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180_DC_90_90_90,
					mFontManager);
			mBottomAttributeLabel = new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180_DC_90_90_90,
					mFontManager);
			// The caption is chosen once when the panel is built. A type change is only reflected
			// because ResetAttributePanel rebuilds every panel.
			if (cGangingProperties.GetSelectedGangingProperties().GetChannelStripType() == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
			{
				mTopAttributeLabel.SetText(mGangingAttribute.mInputNameTop);
				mBottomAttributeLabel.SetText(mGangingAttribute.mInputNameBottom);
			}
			else
			{
				mTopAttributeLabel.SetText(mGangingAttribute.mMixNameTop);
				mBottomAttributeLabel.SetText(mGangingAttribute.mMixNameBottom);
			}
			mLeftIcon = new JLabel(GetIconForAttribute(mGangingAttribute));
			mRightIcon = new JLabel(GetIconForAttribute(null));
			// The switch belongs to the selected gang's properties rather than to this panel.
			// Rebuilding the panel re-parents that same switch, so its state is not created here.
			mAttributeSwitch = cGangingProperties.GetSelectedGangingProperties().FindAttributeSwitch(
					mGangingAttribute);

			mTopAttributeLabel.setAlignmentX(0.5f);
			mBottomAttributeLabel.setAlignmentX(0.5f);
			mAttributeSwitch.setAlignmentX(0.5f);

			// components
			GridBagConstraints GBConst = new GridBagConstraints();

			// top label
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 3;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.PAGE_END;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			add(mTopAttributeLabel, GBConst);

			// bottom label
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 3;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.PAGE_START;
			GBConst.insets = new Insets(5, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			add(mBottomAttributeLabel, GBConst);

			// switch is grouped with icons, keeps it in alignment
			// left icon
			GBConst.gridx = 0;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 5, 10, 5);
			GBConst.weightx = 1.0;
			GBConst.weighty = 0.0;
			add(mLeftIcon, GBConst);

			// attribute switch
			GBConst.gridx = 1;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 10, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			add(mAttributeSwitch, GBConst);

			// right icon
			GBConst.gridx = 2;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 5, 10, 5);
			GBConst.weightx = 1.0;
			GBConst.weighty = 0.0;
			add(mRightIcon, GBConst);

			// listeners
			this.addMouseListener(new cPanelMouseAdapter());
		}

		/**
		 * Applies the GANGING permission to this panel's switch. RevalidateCurrentSecurityPolicy
		 * calls it for every panel in the list.
		 */
		private void UpdateUserPermissionControls()
		{
			mParentWindow.GetUserPermission(mAttributeSwitch, cUserProfile.eUserPermission.GANGING);
		}

		private class cPanelMouseAdapter extends MouseAdapter
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (!mParentWindow.GetUserPermission(cUserProfile.eUserPermission.GANGING))
					return;
				// A press anywhere on the panel counts as an attribute edit before it reaches the
				// switch.
				SetAttributesDirty(true);
				// Cycling armed and pressed on the model is the sequence a Swing button model
				// treats as a finished click. A press on the panel's background therefore acts
				// like a press on the switch itself.
				mAttributeSwitch.getModel().setArmed(true);
				mAttributeSwitch.getModel().setPressed(true);
				mAttributeSwitch.getModel().setPressed(false);
				mAttributeSwitch.getModel().setArmed(false);
			}
		}
	}

	// ============================================================================================================
	// layout methods
	// ============================================================================================================
	private void CreateBackgroundImagePanelLayer()
	{
		// Fixed sizes for the gangs column and the settings column. Both are 508 high so the two
		// panels line up side by side.
		Dimension GangsSize = new Dimension(365, 508);
		Dimension SettingsSize = new Dimension(420, 508);
		mGangsPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, GangsSize);
		mSettingsPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, SettingsSize);

		// components
		GridBagConstraints GBConst = new GridBagConstraints();

		// mGangsPanel
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 3, 3, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mGangsPanel, GBConst);

		// mSettingsPanel
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 0, 3, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mSettingsPanel, GBConst);

	}

	private void CreateGangsPanelComponents()
	{
		mGangsLabel = new cJLabel("Gangs", cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230, mFontManager);
		// Eight gangs, each panel built with its array index as its gang number.
		mChannelGangPanels = new cChannelGangPanel[8];
		for (int i = 0; i < mChannelGangPanels.length; ++i)
			mChannelGangPanels[i] = new cChannelGangPanel(i);
	}

	private void CreateSettingsPanelComponents()
	{
		mApplyButton = new cEditorJButton("Apply", cIdentity.eEditorButtonStyle.MEDIUM);
		mCancelButton = new cEditorJButton("Cancel", cIdentity.eEditorButtonStyle.MEDIUM);
		// Called as soon as Apply and Cancel exist, because these setters enable or disable those
		// buttons directly.
		SetMembersDirty(false);
		SetAttributesDirty(false);

		mGangingTypePanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mGangingTypePanel);
		mChannelsPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mChannelsPanel);

		cJColouredPanel ChannelsOuterPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				new GridBagLayout());

		// add interchangeable panels
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		ChannelsOuterPanel.add(mGangingTypePanel, GBConst);
		// Both panels go into the same cell with the same constraints.
		// EventThreadUpdateGangProperties makes one of them visible, based on whether the gang has
		// a channel type yet.
		ChannelsOuterPanel.add(mChannelsPanel, GBConst);
		// only one of the two is visible at a time

		mAttributesPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridLayout(4, 3));

		// add ganging panel surrounds to give back ground to list of attributes
		JPanel ChannelsHolderPanel = new JPanel(new GridBagLayout());
		ChannelsHolderPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		JPanel AttributesHolderPanel = new JPanel(new GridBagLayout());
		AttributesHolderPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		// Reuses the fill-both constraints from above, so each holder panel stretches its content
		// to its tab's full area.
		AttributesHolderPanel.add(mAttributesPanel, GBConst);
		ChannelsHolderPanel.add(ChannelsOuterPanel, GBConst);

		mSettingsTabbedPane = new JTabbedPane();
		mSettingsTabbedPane.addTab("Members", ChannelsHolderPanel);
		mSettingsTabbedPane.addTab("Attributes", AttributesHolderPanel);

		// The ganging type panel is laid out before the channels panel, and both must exist before
		// InstallListeners and the first gang update.
		LayoutGangingTypePanel();
		LayoutChannelsPanel();
	}

	private void LayoutGangingTypePanel()
	{
		mGangingTypeCombo = new cJComboBox(null, cGangingProperties.GANGING_CHANNEL_STRIP_TYPES,
				cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230, mAHNet,
				"Ganging First Channel Type Combobox", mFontManager, mTraceManager);
		mGangingTypeCombo.SetRigidSize(100, 26);
		mInstructionLabel = new cJLabel("Choose Channel Type and Dial Channel",
				cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180, mFontManager);

		mGangingTypeCombo.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (HaveWeBeenDestroyedYet())
					return;
				// Picking a type resets the first-channel dial to that type at index 0. The dial
				// then shows a valid range before the user adds anything.
				mFirstChannelNumberTextField.SetChannelStripTypeAndIndex(
						(cMixConfigurationSettings.eChannelStripType) mGangingTypeCombo.getSelectedItem(), 0);
			}
		});
		mAddFirstChannelButton = new cEditorJButton("Add", cIdentity.eEditorButtonStyle.SMALL_MEDIUM);
		mFirstChannelNumberTextField = new cJChannelStripTypeRangeTextField(
				cGangingProperties.GANGING_CHANNEL_STRIP_TYPES[0], mLiveManager, mAHNet,
				"Ganging First Channel Type Number Combobox", mFontManager, mTraceManager);
		mFirstChannelNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AddUserControlListener(mFirstChannelNumberTextField);
		mFirstChannelNumberTextField.AddChangeListener(new cFirstChannelTextfieldChangeListener());

		// layout
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 3;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 80, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		// The instruction label shares row 0 with the controls below. Its 80-pixel bottom inset
		// pushes it up above the combo, dial and Add button.
		mGangingTypePanel.add(mInstructionLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mGangingTypePanel.add(mGangingTypeCombo, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 20, 0, 20);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		mGangingTypePanel.add(mFirstChannelNumberTextField, GBConst);

		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mGangingTypePanel.add(mAddFirstChannelButton, GBConst);
	}

	private void LayoutChannelsPanel()
	{
		mChannelDescriptionLabels = new cJLabel[8];
		mRemoveChannelButtons = new cEditorJButton[8];
		mChannelDetailsPanel = new JPanel[8];

		mAddChannelButton = new cEditorJButton("Add", cIdentity.eEditorButtonStyle.SMALL_MEDIUM);

		mChannelTypeLabel = new cJLabel("", 0, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180,
				mFontManager);
		mChannelTypeLabel.SetRigidSize(100, 30);
		mChannelNumberTextField = new cJChannelStripTypeRangeTextField(
				cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mLiveManager, mAHNet,
				"Ganging Channel Type Number Combobox", mFontManager, mTraceManager, true);
		mChannelNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AddUserControlListener(mChannelNumberTextField);
		mChannelNumberTextField.AddChangeListener(new cChannelTextfieldChangeListener());

		cJLabel DirectionsLabel1 = new cJLabel("Dial Channel", cJLabel.eLabelStyle.SWISSC_BOLD_13_C_180_180_180,
				mFontManager);
		DirectionsLabel1.setAlignmentX(0.5f);

		mSelectionPanel = new JPanel();
		mSelectionPanel.setLayout(new BoxLayout(mSelectionPanel, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(mSelectionPanel);
		mSelectionPanel.add(mChannelTypeLabel);
		mSelectionPanel.add(Box.createHorizontalGlue());
		mSelectionPanel.add(mChannelNumberTextField);
		mSelectionPanel.add(Box.createHorizontalGlue());
		mSelectionPanel.add(mAddChannelButton);
		mSelectionPanel.add(Box.createHorizontalGlue());
		mSelectionPanel.add(DirectionsLabel1);

		mGangFullPanel = new JPanel();
		mGangFullPanel.setLayout(new BoxLayout(mGangFullPanel, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(mGangFullPanel);
		mGangFullPanel.add(Box.createHorizontalGlue());
		mGangFullPanel.add(new cJLabel("Gang is Full", cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180, mFontManager));
		mGangFullPanel.add(Box.createHorizontalGlue());

		// layout main panels
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(10, 5, 8, 5);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;

		// Rows 0 to 7 hold the eight member rows. Each row is hidden while its slot is unused.
		for (int i = 0; i < 8; ++i)
		{
			mChannelDetailsPanel[i] = new JPanel();
			cUtilityMethods.MakeTransparent(mChannelDetailsPanel[i]);
			mChannelDetailsPanel[i].setLayout(new BoxLayout(mChannelDetailsPanel[i], BoxLayout.X_AXIS));
			mChannelDescriptionLabels[i] = new cJLabel(" ",
					cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180_DC_90_90_90, mFontManager);
			mRemoveChannelButtons[i] = new cEditorJButton("Remove", cIdentity.eEditorButtonStyle.MEDIUM);
			mChannelDetailsPanel[i].add(Box.createHorizontalStrut(15));
			mChannelDetailsPanel[i].add(mChannelDescriptionLabels[i]);
			mChannelDetailsPanel[i].add(Box.createHorizontalGlue());
			mChannelDetailsPanel[i].add(mRemoveChannelButtons[i]);
			mChannelDetailsPanel[i].add(Box.createHorizontalStrut(15));
			mChannelsPanel.add(mChannelDetailsPanel[i], GBConst);
			++GBConst.gridy;
		}
		// After the loop gridy is 8, so both the selection row and the "Gang is Full" row go into
		// row 8. With weighty 1 and a bottom anchor, they take the leftover height and sit at the
		// foot of the tab.
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LAST_LINE_START;
		GBConst.insets = new Insets(0, 10, 15, 10);
		GBConst.weighty = 1.0;
		mChannelsPanel.add(mSelectionPanel, GBConst);
		mChannelsPanel.add(mGangFullPanel, GBConst);
	}

	private void LayoutGangsPanelComponents()
	{
		JPanel GangsPanel = new JPanel();
		GangsPanel.setLayout(new BoxLayout(GangsPanel, BoxLayout.Y_AXIS));
		cUtilityMethods.MakeTransparent(GangsPanel);

		GangsPanel.add(Box.createVerticalGlue());
		for (int i = 0; i < mChannelGangPanels.length; ++i)
		{
			GangsPanel.add(Box.createVerticalStrut(7));
			GangsPanel.add(mChannelGangPanels[i]);
			GangsPanel.add(Box.createVerticalStrut(7));
		}
		GangsPanel.add(Box.createVerticalGlue());

		// Clearing first means repeating the layout does not add the label and list twice.
		mGangsPanel.removeAll();
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mGangsPanel.add(mGangsLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mGangsPanel.add(GangsPanel, GBConst);
	}

	private void LayoutSettingsPanelComponents()
	{
		mSettingsPanel.removeAll();
		// sort out apply & cancel buttons
		GridBagConstraints GBConst = new GridBagConstraints();

		JPanel ApplyCancelPanel = new JPanel();
		cUtilityMethods.MakeTransparent(ApplyCancelPanel);
		ApplyCancelPanel.setLayout(new BoxLayout(ApplyCancelPanel, BoxLayout.X_AXIS));
		ApplyCancelPanel.add(mApplyButton);
		ApplyCancelPanel.add(Box.createHorizontalStrut(5));
		ApplyCancelPanel.add(mCancelButton);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_END;
		GBConst.insets = new Insets(0, 2, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		// The Apply/Cancel strip is added first into the same cell as the tabbed pane. It
		// therefore sits above it in painting order, held at its preferred size in the top
		// trailing corner beside the tabs.
		mSettingsPanel.add(ApplyCancelPanel, GBConst);

		// tabbed pane
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(2, 0, 1, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSettingsPanel.add(mSettingsTabbedPane, GBConst);
	}

	public void UpdateGangProperties()
	{
		// Runs directly on the event thread, and otherwise queues itself there, because it changes
		// visibility and rebuilds components.
		if (SwingUtilities.isEventDispatchThread())
		{
			EventThreadUpdateGangProperties();
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					EventThreadUpdateGangProperties();
				}
			});
		}
	}

	private void EventThreadUpdateGangProperties()
	{
		cGangingProperties GangingProperties = cGangingProperties.GetSelectedGangingProperties();
		// UNUSED_CHANNEL if nothing is set for this gang
		cMixConfigurationSettings.eChannelStripType ChannelStripType = GangingProperties.GetChannelStripType();

		// Slot 0 holds the gang's first member. It sets the starting position of the member dial
		// for input gangs.
		int ChannelStripTypeNumber = GangingProperties.GetChannelStripTypeNumber(0);

		// select either ganging type panel, or member panel
		if (ChannelStripType == cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL)
		{
			mChannelsPanel.setVisible(false);
			mGangingTypePanel.setVisible(true);
		}
		else
		{
			mGangingTypePanel.setVisible(false);
			mChannelsPanel.setVisible(true);
		}

		mChannelTypeLabel.SetText(ChannelStripType.toString());

		// Right after an add-first, the dial starts at the index chosen on the first-channel dial,
		// whatever the type.
		if (mFirstTime)
		{
			mChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelStripType,
					mFirstChannelNumberTextField.GetChannelIndex());
			mFirstTime = false;
		}
		else if (ChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			// The dial starts at the multiple of 64 at or below the first member. For example, a
			// first member at index 70 gives 64, and index 5 gives 0.
			int RelativeChannelNumber = (ChannelStripTypeNumber / 64) * 64;
			mChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelStripType, RelativeChannelNumber);
		}
		else
		{
			mChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelStripType, 0);
		}
		// The attribute panels are rebuilt before the descriptions are refreshed, because both
		// depend on the gang type that may just have changed.
		ResetAttributePanel();
		ResetDescriptionStrings();
	}

	/**
	 * Rebuilds the attribute cells from the selected gang's compatible attributes, replacing the
	 * list and the panel contents together so they stay in step.
	 */
	public void ResetAttributePanel()
	{
		// form local array of available attributes
		mAttributePanelList.clear();
		mAttributesPanel.removeAll();
		cGangingProperties.eGangingAttribute[] CompatibleAttributes = cGangingProperties
				.GetSelectedGangingProperties().GetCompatibleAttributes();
		for (int i = 0; i < CompatibleAttributes.length; ++i)
		{
			cAttributePanel AttributePanel = new cAttributePanel(this, CompatibleAttributes[i]);
			mAttributePanelList.add(AttributePanel);
			mAttributesPanel.add(AttributePanel);
		}
		// force a refresh
		mAttributesPanel.repaint();
		// The new panels' switches start without any permission state, so the policy is applied
		// again straight after each rebuild.
		RevalidateCurrentSecurityPolicy();
	}

	public void ResetDescriptionStrings()
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			EventThreadResetDescriptionStrings();
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					EventThreadResetDescriptionStrings();
				}
			});
		}
	}

	private void EventThreadResetDescriptionStrings()
	{
		cGangingProperties GangingProperties = cGangingProperties.GetSelectedGangingProperties();

		// FindFirstUnsetStrip returns -1 when every slot is filled, which shows the "Gang is Full"
		// row in place of the selection row. Both Add buttons are refreshed after that.
		int FirstUnsetStrip = GangingProperties.FindFirstUnsetStrip();
		mSelectionPanel.setVisible(FirstUnsetStrip != -1);
		mGangFullPanel.setVisible(FirstUnsetStrip == -1);

		// add & add first buttons
		ResetAddButton();
		ResetAddFirstButton();
		cMixConfigurationSettings.eChannelStripType ChannelStripType = GangingProperties.GetChannelStripType();

		// 255 marks an unused slot; otherwise describe the input (with its
		// stereo status) or the mix channel

		for (int i = 0; i < 8; ++i)
		{
			int ChannelStripTypeNumber = GangingProperties.GetChannelStripTypeNumber(i);
			String DescriptionName;
			if (ChannelStripTypeNumber == 255)
			{
				DescriptionName = " ";
			}
			else
			{
				DescriptionName = GetChannelDescription(ChannelStripType, ChannelStripTypeNumber);
			}
			mChannelDescriptionLabels[i].SetText(DescriptionName);
			mChannelDetailsPanel[i].setVisible(ChannelStripTypeNumber != 255);
		}
	}

	/**
	 * Builds a member's display text. Input names are prefixed with " - " only when they are
	 * non-empty, while mix types always include the separator. Stereo inputs are shown as a pair,
	 * so indices 2 and 3 both produce the channel 2 name followed by "Stereo <type> 3/4".
	 */
	private String GetChannelDescription(cMixConfigurationSettings.eChannelStripType ChannelStripType,
			int ChannelStripTypeNumber)
	{
		String Prefix;
		String DescriptionName;
		if (ChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			if (mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData
					.isChannelStereo(ChannelStripTypeNumber))
			{
				// For an odd index, the name is taken from the even partner one below it, and the
				// numbers are index and index+1. For example, index 5 shows "5/6", named after
				// channel 4.
				if (ChannelStripTypeNumber % 2 != 0)
				{
					Prefix = mLiveManager.GetChannelName(ChannelStripType, ChannelStripTypeNumber - 1);
					// check for empty
					if (!Prefix.equals(""))
						Prefix += " - ";
					DescriptionName = Prefix + "Stereo " + ChannelStripType.toString() + " "
							+ (ChannelStripTypeNumber) + "/" + (ChannelStripTypeNumber + 1);
				}
				else
				{
					Prefix = mLiveManager.GetChannelName(ChannelStripType, ChannelStripTypeNumber);
					// check for empty
					if (!Prefix.equals(""))
						Prefix += " - ";

					DescriptionName = Prefix + "Stereo " + ChannelStripType.toString() + " "
							+ (ChannelStripTypeNumber + 1) + "/" + (ChannelStripTypeNumber + 2);
				}
			}
			else
			{
				// mono inputs
				Prefix = mLiveManager.GetChannelName(ChannelStripType, ChannelStripTypeNumber);
				if (!Prefix.equals(""))
					Prefix += " - ";
				DescriptionName = Prefix + ChannelStripType.toString() + " " + (ChannelStripTypeNumber + 1);
			}
		}
		else
		{
			// mix types
			Prefix = mLiveManager.GetChannelName(ChannelStripType, ChannelStripTypeNumber);
			// Mix types add 1 to the index for display, so index 0 shows as 1, with no stereo
			// pairing.
			DescriptionName = Prefix + " - " + ChannelStripType.toString() + " " + (ChannelStripTypeNumber + 1);
		}
		return DescriptionName;
	}

	/**
	 * The Add button is enabled only when the dialed strip is in no gang. Without the GANGING
	 * permission the method leaves the button as RevalidateCurrentSecurityPolicy set it.
	 */
	private void ResetAddButton()
	{
		if (!GetUserPermission(cUserProfile.eUserPermission.GANGING))
			return;
		mAddChannelButton.setEnabled(cGangingProperties.FindStripInGangs(mChannelNumberTextField.GetChannelType(),
				mChannelNumberTextField.GetChannelIndex()) == -1);
	}

	private void ResetAddFirstButton()
	{
		if (!GetUserPermission(cUserProfile.eUserPermission.GANGING))
			return;
		mAddFirstChannelButton.setEnabled(cGangingProperties.FindStripInGangs(mFirstChannelNumberTextField
				.GetChannelType(), mFirstChannelNumberTextField.GetChannelIndex()) == -1);
	}

	// ////////////////////////////////////////////////////////////////////
	//
	// iGangWatcher interface methods
	//
	// ////////////////////////////////////////////////////////////////////
	@Override
	public void ResetMembers(final int Gang)
	{
		// On the event thread the panel is updated at once, and otherwise the update is queued.
		// The null checks skip a call made before the gang panels exist.
		if (SwingUtilities.isEventDispatchThread())
		{
			if (mChannelGangPanels != null && mChannelGangPanels[Gang] != null)
				mChannelGangPanels[Gang].ResetMembers();
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (mChannelGangPanels != null && mChannelGangPanels[Gang] != null)
						mChannelGangPanels[Gang].ResetMembers();
				}
			});
		}
	}

	@Override
	public void ResetAttributes(final int Gang)
	{
		// Same threading and null guards as ResetMembers, but it redraws the gang's attribute
		// icons.
		if (SwingUtilities.isEventDispatchThread())
		{
			if (mChannelGangPanels != null && mChannelGangPanels[Gang] != null)
				mChannelGangPanels[Gang].ResetAttributes();
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (mChannelGangPanels != null && mChannelGangPanels[Gang] != null)
						mChannelGangPanels[Gang].ResetAttributes();
				}
			});
		}
	}

	@Override
	public void SetChannel(final cMixConfigurationSettings.eChannelStripType ChannelStripType,
			final int ChannelStripTypeNumber)
	{
		// Sets the member dial to a given strip, either at once on the event thread or by queuing
		// the update there.
		if (SwingUtilities.isEventDispatchThread())
		{
			EventThreadSetChannel(ChannelStripType, ChannelStripTypeNumber);
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					EventThreadSetChannel(ChannelStripType, ChannelStripTypeNumber);
				}
			});
		}
	}

	private void EventThreadSetChannel(cMixConfigurationSettings.eChannelStripType ChannelStripType,
			int ChannelStripTypeNumber)
	{
		// Both fields are checked because the call can run before LayoutChannelsPanel has created
		// them, or after Destruct has cleared the text field.
		if (mChannelTypeLabel != null)
			mChannelTypeLabel.SetText(ChannelStripType.toString());
		if (mChannelNumberTextField != null)
			mChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelStripType, ChannelStripTypeNumber);
	}

}
