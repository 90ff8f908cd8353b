package com.galderex.ilivesystemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cCard;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStereoNumberDocumentContCDrv;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.dnd.DragGestureEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Set;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class cInputOutputInternalWindow extends	ciLiveWindowBase {
	public enum eAssignState {
		SINGLE_ASSIGN, BLOCK_ASSIGN			
	}
	
	private enum eBlockSelectionState {
		NONE, START, RANGE
	}
	
	private enum eBoxShowing {
		SURFACE, STAGEBOX, OPTION_PORT_A, OPTION_PORT_B		
	}
	
	private enum eSlectionType {
		NO_SELECTION, INPUT_SELECTED, OUTPUT_SELECTED		
	}
	
	private class cBoxShowingTabbedPaneChangeListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			// a different box tab has been selected
			cDevicePanel TabPanel = (cDevicePanel) mTabbedPane.getSelectedComponent();
			
			// Changing tab drops any pending edit, so Apply and Cancel are disabled and all
			// selection and assignment state is reset before the new box is loaded.
			SetApplyButtonState(false);
			SetCancelButtonState(false);
			// unlink multi assignments
			UnlinkMultiAssignments();
			UnlinkPolarityAssignment();
			mSelectedCardIdent = -1;
			mBlockSelectionState = eBlockSelectionState.NONE;
			SetCurrentSlectionType(eSlectionType.NO_SELECTION);
			
			// With no selected tab, the first stagebox panel is used, so mStageBoxPanels must hold
			// at least one panel by then.
			mCurrentDevicePanel = (TabPanel != null) ? TabPanel : mStageBoxPanels.get(0);
			// The stagebox must be updated before UpdateForCurrentStageBoxDiscovery and
			// PopulateSourceCombo, which both read it.
			mCurrentStageBox = mCurrentDevicePanel.GetChannelMapperDiscovery().GetStageBoxDiscoveryObject();
			
			mBoxShowing = (TabPanel != null) ? TabPanel.GetBoxShowingType() : eBoxShowing.STAGEBOX ;
            UpdateForCurrentStageBoxDiscovery();

            // update the combos
            PopulateSourceCombo();

			// reset the selectedRecord
			mSelectedRecord = new cSelectedRecord();
			
			UpdatePolarityStates();
			UpdateMultiOutputStates();
			// make a new polarity assignment if we need to
			CreatePolarityAssignment();
		}	
	}
	
	private class cChannelNumberListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) {
			// ignoreing events, bail out.
			if (mIgnoringEvents) return;			
			// An empty combo, as during a refill, leaves no output type to number against, so the
			// update is skipped.
			if (mOutputTypeComboBox.getSelectedItem() == null) return;	
			UpdateEndChannelNumberText();		
			UpdateChannelName();
			TestForDirtyStatus();
		}	
	}
	
	/**
	 * Keeps the selected output range; the range is always end minus start, recomputed on every
	 * setter, e.g. start 3 and end 7 give a range of 4, and end before start gives a negative
	 * range.
	 */
	private class cSelectedRecord {
		private int mOutputNumberRecord = 0;
		private int mOutputEndRangeRecord = 0;
		private int mOutputRangeRecord = 0;
		
		public void SetOutput(int Output) {
			mOutputNumberRecord = Output;
			UpdateRange();
		}
		
		public synchronized void SetEnd(int Output) {
			mOutputEndRangeRecord = Output;
			UpdateRange();
		}
		
		/**
		 * Sets both ends before one recompute, so the range never reflects a half updated pair.
		 */
		public synchronized void SetStartEnd(int Start, int End) {
			mOutputNumberRecord = Start;
			mOutputEndRangeRecord = End;
			UpdateRange();
		}
		
		public int GetStart() {
			return mOutputNumberRecord;
		}
		
        public int GetEnd() {
			return mOutputEndRangeRecord;
		}
		
		public int GetRange() {
			return mOutputRangeRecord;
		}
		
		private synchronized void UpdateRange() {
			mOutputRangeRecord = mOutputEndRangeRecord - mOutputNumberRecord;
		}
		
		@Override
		public String toString(){	
			return "start: " + mOutputNumberRecord + " end: " + mOutputEndRangeRecord + " range: " + mOutputRangeRecord;			
		}
	}
	
	private eBlockSelectionState mBlockSelectionState = eBlockSelectionState.NONE;
	
	private JTabbedPane mTabbedPane;
	private cJComboBox mOutputTypeComboBox;
	private cJGeneralNumberTextField mChannelNumberTextField;
	private cJGeneralNumberTextField mEndChannelNumberTextField;
 
	private cOutputTypeComboBoxItemListener mOutputTypeComboBoxItemListener;
	
	private Vector<cDevicePanel> mStageBoxPanels;
	private cDevicePanel mCurrentDevicePanel;
	private cSelectedRecord mSelectedRecord = new cSelectedRecord();
	private eBoxShowing mBoxShowing;
    private int mSelectedCardIdent;
    private cStageBoxDiscoveryObject mCurrentStageBox;
    private boolean mIgnoringEvents;

    private Vector<cOutputSourceComboItem> GetAllowedComboItems() {
    	Vector<cOutputSourceComboItem> ComboItems = new Vector<>();

    	// A stagebox marked as slave gets the reduced SLAVE_CHOICES set; a surface always gets
    	// ALL_CHOICES whatever its slave flag says.
    	Set<eOutputPatchChoice> AllowedChoices = (!mCurrentDevicePanel.GetDRBoxType().IsSurface() && mCurrentStageBox.GetSlaveStageBox()) ?
    												eOutputPatchChoice.SLAVE_CHOICES : eOutputPatchChoice.ALL_CHOICES;
    	
    	// The set is copied to an array once so items can be indexed in iteration order; the combo
    	// order follows the set's iteration order.
    	Object[] Choices = AllowedChoices.toArray(); 

    	for (int i = 0; i < AllowedChoices.size(); i++)
    		ComboItems.add(new cOutputSourceComboItem((eOutputPatchChoice) Choices[i]));
    
    	return ComboItems;
    }
    
    private void PopulateSourceCombo() {
    	Vector<cOutputSourceComboItem> ComboItems = GetAllowedComboItems();
    	
        // The listener is detached while the combo is cleared and refilled, so the selection
        // changes caused by removeAllItems and addItem are not handled as user choices.
        mOutputTypeComboBox.removeItemListener(mOutputTypeComboBoxItemListener);
        mOutputTypeComboBox.removeAllItems();
        
        for (Object Obj : ComboItems) mOutputTypeComboBox.addItem(Obj);
        
        mOutputTypeComboBox.addItemListener(mOutputTypeComboBoxItemListener);
    }

    private void RemoveInvalidOptions(cOutputSourceComboItem Item) {
    	// Items still allowed for the current box stay in the combo; only an item outside the
    	// allowed set is removed.
    	if (GetAllowedComboItems().contains(Item)) return;
    	
    	// Removing an item can fire further item events on the combo; the flag makes this listener
    	// and the channel number listener ignore them.
    	mIgnoringEvents = true;
    	
    	try {
    		 mOutputTypeComboBox.removeItem(Item);
    	} finally {
    		mIgnoringEvents = false;
    	}
    }

	/**
	 * Both number fields use the current stagebox's input configuration and slave number, so typed
	 * numbers are checked against the box now showing.
	 */
	private void UpdateForCurrentStageBoxDiscovery() {
		((cStereoNumberDocumentContCDrv) mChannelNumberTextField.getDocument()).SetInputConfigurationSettings(mCurrentStageBox.GetInputConfiguration());
		((cStereoNumberDocumentContCDrv) mEndChannelNumberTextField.getDocument()).SetInputConfigurationSettings(mCurrentStageBox.GetInputConfiguration());
		((cStereoNumberDocumentContCDrv) mChannelNumberTextField.getDocument()).SetSlaveNumberForIPs(mCurrentStageBox.GetSlaveNumber());
		((cStereoNumberDocumentContCDrv) mEndChannelNumberTextField.getDocument()).SetSlaveNumberForIPs(mCurrentStageBox.GetSlaveNumber());
	}
    
    private class cOutputTypeComboBoxItemListener implements ItemListener { 
    	@Override
		public void itemStateChanged(ItemEvent e) {
			// ignore events raised while the combo is being changed from code

			if (mIgnoringEvents) return;

			// A deselect only prunes the item that was left, if it is no longer allowed for the
			// current box; a select runs the full update chain.
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				cOutputSourceComboItem Deselected = (cOutputSourceComboItem)e.getItem();

				RemoveInvalidOptions(Deselected);
			} else {		
				// Set the flag before the handlers run so that combo and text field changes they
				// make do not re-enter this listener or the channel number listener; the finally
				// block clears it even if a handler throws.
				mIgnoringEvents = true;

				try {
					ChannelTypeSelected();
					HandleValidSourceTypes();
					ResetChannelNumber();
					TestForDirtyStatus();	
					UpdateChannelName();
				}
				finally {
					mIgnoringEvents = false;
				}
			}
		}	
    }
	
	/**
	 * One tab of the window: a surface or stagebox shows a panel per card, an option port shows a
	 * single remote audio panel.
	 */
	private class cDevicePanel extends cJColouredPanel implements iCardPanelOwner {		
		private final Vector<cCardPanel> mCardPanels = new Vector<>();
		private iIOPanel mRemoteAudioPanel;
		private cUnitDiscoveryObjectBase mUnitDiscoveryObjectBase;
		private String mName;		
		private eBoxShowing mBoxShowing;
		private int mBoxNumber;
		private ciLiveIdentity.eDRBoxType mDRBoxType;
		private cOptionCardIdentity.eOCType mOCType;
		private cChannelMapperDiscovery mChannelMapper;		

		public cDevicePanel(cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, cChannelMapperDiscovery ChannelMapper, int BoxNumber, cOptionCardIdentity.eOCType OCType, eBoxShowing BoxShowing) {	
			super(cIdentity.DEFAULT_BACKGROUND_COLOR, new GridBagLayout());
			mBoxShowing = BoxShowing;			
			mChannelMapper = ChannelMapper;
			mBoxNumber = BoxNumber;
			mUnitDiscoveryObjectBase = UnitDiscoveryObjectBase;
			mDRBoxType = UnitDiscoveryObjectBase.GetDRBoxType();

			// Only surfaces and stageboxes have card panels; option port tabs leave mCardPanels
			// empty and mOCType set instead.
			if (mBoxShowing == eBoxShowing.STAGEBOX || mBoxShowing == eBoxShowing.SURFACE) {
				mName = mUnitDiscoveryObjectBase.GetUnitName();
				BuildCardLists();
				if (mDRBoxType.IsMixRack())
					LayoutStageboxPanel();
				else
					LayoutSurfacePanel();
			} else { 
				mOCType = OCType;
				mName = mUnitDiscoveryObjectBase.GetCardManager().GetRemoteAudioCard().GetCardName(OCType);
				LayoutRemoteAudioPanel();
			}
		}
		
        public cChannelMapperDiscovery GetChannelMapperDiscovery() {
            return mChannelMapper;
        }

        public eBoxShowing GetBoxShowingType() {
            return mBoxShowing;
        }

        public int GetBoxNum() {
            return mBoxNumber;
        }

        public cUnitDiscoveryObjectBase GetUnitDiscoveryObjectBase() {
            return mUnitDiscoveryObjectBase;
        }

        public ciLiveIdentity.eDRBoxType GetDRBoxType() {
            return mDRBoxType;
        }	

        private void BuildCardLists() {
            mCardPanels.clear();

            // Card panels are added in card manager order, and PaintCardConnection indexes this
            // list by card index, so the two must match.
            for (cCard Card : mUnitDiscoveryObjectBase.GetCardManager().GetCards()) {
                mCardPanels.add(new cCardPanel(miLiveSystemManager, mUnitDiscoveryObjectBase, Card.GetCardIndex(), Card, mBoxNumber, this));
            }
        }
        
		/**
		 * Releases each card panel and the remote audio panel; after this the card list is empty
		 * and the remote panel is null.
		 */
		private void Destruct() {	
			if (mCardPanels != null) {
				for (cCardPanel CardPanel : mCardPanels) {
					CardPanel.Destruct();
					CardPanel = null;
				}

				mCardPanels.clear();
			}

			if (mRemoteAudioPanel != null) {
				mRemoteAudioPanel.Destruct();
				mRemoteAudioPanel = null;
			}
		}

		private void LayoutStageboxPanel() {			
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridheight = 1;
			GBConst.gridwidth = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0,0,0,0);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			
			// Non lite stageboxes lay cards out in columns, letter label in row 0 above the card
			// in row 1, letters starting at 'A'.
			if (!mDRBoxType.IsLite()) {
				GBConst.gridx = 0;
				while (GBConst.gridx < mCardPanels.size()) {
					GBConst.gridy = 0;
					add(new JLabel("" + (char) (65 + GBConst.gridx)), GBConst);

					GBConst.gridy = 1;
					add(mCardPanels.get(GBConst.gridx), GBConst);

					GBConst.gridx++;
					GBConst.gridy = 0;
				}
			} else {
				// Lite stageboxes lay cards out in rows with a letter from 'A' on the left and, on
				// the right, a letter from 'G' shared by each pair of cards, e.g. cards 0 and 1
				// both show 'G'.
				int i = 0;
				for (cCardPanel CardPanel : mCardPanels) {
					GBConst.gridx = 0;
					add(new JLabel("" + (char) (65 + i)), GBConst);

					GBConst.gridx = 1;
					add(CardPanel, GBConst);

					GBConst.gridx = 2;
					add(new JLabel("" + (char) (71 + (i / 2))), GBConst);

					GBConst.gridy++;
					i++;
				}
			}
		}
		
		private void LayoutSurfacePanel() {			
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridheight = 1;
			GBConst.gridwidth = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0,0,0,2);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			
			if (mDL5000DiscoveryObject.mDRBoxTypeEnum.IsLite()) {
				int i = 0;

				// Each card spans two rows, with the input label in the top row and the output
				// label in the bottom row, each sized to half the card's height.
				for (cCardPanel CardPanel : mCardPanels) {
					GBConst.gridx = 1;
					GBConst.gridheight = 2;
					add(CardPanel, GBConst);

					GBConst.gridx = 0;
					GBConst.gridheight = 1;

					JLabel SlotCharacter = new JLabel("Input : " + (char) (65 + i++));
					cUtilityMethods.SetRigidSize(SlotCharacter, SlotCharacter.getPreferredSize().width, CardPanel.getPreferredSize().height / 2);

					add(SlotCharacter, GBConst);
					GBConst.gridy++;
					SlotCharacter = new JLabel("Output : " + (char) (65 + i)); 
					cUtilityMethods.SetRigidSize(SlotCharacter, SlotCharacter.getPreferredSize().width, CardPanel.getPreferredSize().height / 2);

					add(SlotCharacter, GBConst);
					GBConst.gridy++;
					i++;
				}				
			} else {
				for (int i = 0; i < mCardPanels.size(); i++) {				
					GBConst.gridx = 0;
					// Surface labels come from SURFACE_CARD_MAP, so a card's letter follows the
					// map rather than its position in the list.
					add(new JLabel("" + (char) (65 + cCardManager.SURFACE_CARD_MAP[i])), GBConst);

					GBConst.gridx = 1;
					add(mCardPanels.get(i), GBConst);
					GBConst.gridy++;
				}
			}	
		}
		
		private void LayoutRemoteAudioPanel() {
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = GridBagConstraints.REMAINDER;
			GBConst.gridheight = GridBagConstraints.REMAINDER;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.BOTH;
			GBConst.insets = new Insets(0,0,0,0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;	

			mRemoteAudioPanel = CreateRemoteAudioPanel(mOCType);
			add(mRemoteAudioPanel.AsComponent(), GBConst);
		}

		private cRemoteAudioPanel CreateRemoteAudioPanel(cOptionCardIdentity.eOCType OCType) {
			// Box 0 with option card OCB uses the expander panel when either expander is present;
			// every other case uses the plain remote audio panel.
			if (mBoxNumber == 0 && OCType == cOptionCardIdentity.eOCType.OCB && (miLiveSystemManager.HasExpander1() || miLiveSystemManager.HasExpander2()))
				return new cExpanderIOPanel(miLiveSystemManager, mUnitDiscoveryObjectBase, cInputOutputInternalWindow.this, OCType, mBoxNumber);
			else
				return new cRemoteAudioPanel(miLiveSystemManager, mUnitDiscoveryObjectBase, cInputOutputInternalWindow.this, OCType, mBoxNumber);
		}
	
		public void PaintCardConnection(int ChannelMapperIndex, boolean Input) {
			// No drive box type means there is no card list to paint on.
			if (mDRBoxType == null) return;

			cSocket Socket = mUnitDiscoveryObjectBase.GetCardManager().GetSocketLookup(ChannelMapperIndex, Input);			

			// A socket not found for this mapper index and direction paints nothing.
			if (Socket != null) mCardPanels.get(Socket.GetParentCard().GetCardIndex()).PaintConnection(Socket);
		}
		
		public void ClearPainting() {	
			for (cCardPanel CardPanel : mCardPanels) CardPanel.ClearPainting();
			if (mRemoteAudioPanel != null) mRemoteAudioPanel.ClearPainting();
		}

		@Override
		public void AddAssignmentModeStateChangeListener(
				ChangeListener AssignmentModeStateChangeListener) {
			cInputOutputInternalWindow.this.AddAssignmentModeStateChangeListener(AssignmentModeStateChangeListener);
		}



		@Override
		public eAssignState GetAssignState() {
			return cInputOutputInternalWindow.this.GetAssignState();
		}

		@Override
		public void InputXLRClicked(cXLR xlr) {
			miLiveSystemManager.GetUserInterface().InputXLRClicked(xlr);
			cInputOutputInternalWindow.this.InputXLRClicked(xlr);
		}

		@Override
		public void OutputXLRClicked(cXLR xlr) {
			miLiveSystemManager.GetUserInterface().OutputXLRClicked(xlr);
			cInputOutputInternalWindow.this.OutputXLRClicked(xlr);
		}

		@Override
		public void RemoveAssignmentModeStateChangeListener(ChangeListener AssignmentModeStateChangeListener) {
			cInputOutputInternalWindow.this.RemoveAssignmentModeStateChangeListener(AssignmentModeStateChangeListener);			
		}

		@Override
		public void SetAudioSource(cAudioSource src) {
			cInputOutputInternalWindow.this.SetAudioSource(src);			
		}

		@Override
		public void SetSelectedCardIdent(int CardIdent) {
			// Selecting a card by ident also resets the bodge option card type to not fitted.
			cInputOutputInternalWindow.this.SetSelectedCardIdent(CardIdent);
			cInputOutputInternalWindow.this.SetBodgeOCType(cOptionCardIdentity.eOptionCard.NOT_FITTED);
		}

		@Override
		public void DragGestureRecognized(DragGestureEvent dge, cSocket Socket, cXLR XLR, iDragCreator DragCreator) {		
			dge.startDrag(null, new cXLRTransferHandler(XLR , DragCreator));	
		}
	}
}
