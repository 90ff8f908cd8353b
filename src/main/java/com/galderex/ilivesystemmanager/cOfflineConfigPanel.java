/*
 * Shows and edits the offline hardware I/O setup for a mix rack (stage box) and a surface, and
 * writes the choices back into config beans that are saved as XML. Choices are made in combo boxes
 * for per-slot I/O cards and for remote-audio option cards. The constructor reads the beans and
 * box types from the INI file manager, builds the combos, creates the bordered panels and lays
 * them out, and every layout ends by copying bean values into the combos. Changing a box type or
 * reloading rebuilds the affected combos and repeats the layout. Apply goes through a confirmation
 * popup: an answer of 0 writes the beans, saves, hides the window and restarts, while any other
 * answer restores the combos from the beans.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cOptionCardBean;
import com.galderex.ilive.cSPIConfigBean;
import com.galderex.ilive.ciLiveIdentity.eDRBoxType;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;
import com.galderex.ilivesystemmanager.cInputOutputInternalWindow.eAcceptableCardChoices;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * The connection type given at construction decides what is shown: both the stage box and surface
 * sections for OFFLINE, and only the surface section for STAGEBOX.
 */
public class cOfflineConfigPanel extends ciLiveWindowBase
{
	/**
	 * Confirmation popup for Apply. ActOnMessageReturn matches it by reference to tell its answer
	 * apart from messages the base class handles.
	 */
	private cMessagePanel					mChangeSimSetupMessagePanel;
	/**
	 * One combo per surface I/O card slot, either empty (Lite surface) or four entries. The index
	 * order is used both for the "Card A" to "Card D" labels and for the fixed pairings in the
	 * listener.
	 */
	private Vector<cJComboBox>				mSurfaceCardSelectionComboBoxes;
	/**
	 * One combo per stage box card slot, counted from the box type; empty for a Lite stage box.
	 */
	private Vector<cJComboBox>				mStageBoxCardSelectionComboBoxes;
	private JRadioButton					m8FXButton;
	private ButtonGroup						mDSPButtonGroup;
	
	/* RAB Option Card lists */
	private ArrayList<cOptionCardBean>		mSurfaceOCAOptions;
	/**
	 * Option card lists fetched per box type and port. The matching combos are built from these
	 * lists in the same order, which SetComboBoxSelection relies on to turn an id into an index.
	 */
	private ArrayList<cOptionCardBean>		mStageBoxOCAOptions;
	private ArrayList<cOptionCardBean>		mStageBoxOCBOptions;
	
	/**
	 * Remote-audio option card selectors: port A only on the surface, ports A and B on the stage
	 * box.
	 */
	private cJComboBox						mSurfaceOCABox;
	private cJComboBox						mStageBoxOCABox;
	private cJComboBox						mStageBoxOCBBox;
	
	/**
	 * Box types decide which option cards are valid, how many card slots exist, whether a box
	 * counts as Lite, and which RAB and DSP ids Apply writes.
	 */
	private eDRBoxType						mSurfaceBoxType;
	private eDRBoxType						mStageBoxType;
	
	/**
	 * Bordered containers kept across layouts; LayoutStageBox and LayoutSurface empty and refill
	 * them, while LayoutApplyPanel creates a new apply panel each time.
	 */
	private cJPanelImageBorder				mStageBoxPanelImageBorder;
	private cJPanelImageBorder				mSurfacePanelImageBorder;
	private cJPanelImageBorder				mApplyCancelPanelImageBorder;
	
	private static final Dimension			SURFACE_SIZE			= new Dimension(180, 250);
	private static final Dimension			STAGEBOX_SIZE			= new Dimension(315, 250);
	private static final Dimension			APPLY_SIZE				= new Dimension(500,  40);
	/**
	 * Apply panel for the surface-only case: the surface panel's width with the normal apply
	 * height, 180 by 40, so it lines up under the single panel.
	 */
	private static final Dimension			APPLY_SIZE_MIXED		= new Dimension(SURFACE_SIZE.width, APPLY_SIZE.height);
	/**
	 * A 110-wide combo inside a 150-wide card row leaves 40 pixels for the card label and the glue
	 * between them.
	 */
	private static final Dimension			COMBO_SIZE				= new Dimension(110,  20);
	private static final Dimension			CARD_PANEL_SIZE			= new Dimension(150,  22);
	
	/* iDR configuration beans */
	private cSPIConfigBean					mSurfaceConfigBean;
	/**
	 * Beans that Apply writes into and that SetSetupPanelParametersToCurrentValues reads from; a
	 * box type change replaces the matching one here and in the details bean.
	 */
	private cSPIConfigBean					mStageBoxConfigBean;
	/**
	 * Taken from the INI file manager's config bean; the box type setters write new types and
	 * beans through it, so the saved config follows the panel.
	 */
	private cNetworkConnectionDetailsBean	mNetworkConnectionDetailsBean;
	/**
	 * Picks which sections are laid out and whether stage box values are written on Apply.
	 */
	private cIdentity.eConnectionType		mConnectionType;
	
	/**
	 * Read from the live manager once the panel is built, and passed to the restart after a
	 * confirmed Apply.
	 */
	private final int						mSessionFlag;
	
	/**
	 * Order matters: the beans and box types must be loaded before the card and option combos are
	 * built from them, and the components must exist before Layout, which ends by filling every
	 * combo from the beans.
	 */
	public cOfflineConfigPanel(iInternalFrame     InternalFrame,
							   cIdentity.eConnectionType ConnectionType,
							   iLiveManager       LiveManager)
	{
		super(InternalFrame,
			  LiveManager);
		mConnectionType = ConnectionType;
		
		GetConfigDetails();
		
		BuildCardLists();
		CreateComponents();
		Layout();
		
		// Created after layout, since nothing before needs it; its OK/Cancel answer comes back
		// through ActOnMessageReturn.
		mChangeSimSetupMessagePanel = new cMessagePanel(this,
														"Offline Setup Changed",
														"Change offline IO setup?\nThis will require a restart",
														cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
														cMessagePanel.eMessageIcon.QUESTION_ICON,
														miLiveSystemManager);
		
		mSessionFlag = mLiveManager.GetSessionFlag();
	}
	
	
	/**
	 * ResetFromConfig calls this again before rebuilding, so the combos follow whatever the INI
	 * manager holds at that moment.
	 */
	private void GetConfigDetails()
	{
		mNetworkConnectionDetailsBean = miLiveSystemManager.GetINIFileManager().
																			  GetConfigBean().
																			  getConnectionDetailsBean();
		mSurfaceConfigBean		      = mNetworkConnectionDetailsBean.getSurfaceConfigBean();
		mStageBoxConfigBean			  = mNetworkConnectionDetailsBean.getStageBoxConfigBean();
		mSurfaceBoxType				  = mNetworkConnectionDetailsBean.getSurfaceType();
		mStageBoxType				  = mNetworkConnectionDetailsBean.getStageBoxType();
	}
	
	
	/**
	 * Each combo is destructed and its field cleared before the base class is destructed. The null
	 * checks let this run on fields that were never set or were already cleared.
	 */
	@Override
	public void Destruct()
	{
		if (mStageBoxCardSelectionComboBoxes != null)
		{
			for (cJComboBox JComboBox : mStageBoxCardSelectionComboBoxes)
			{
				JComboBox.Destruct();
			}
			mStageBoxCardSelectionComboBoxes = null;
		}
		
		if (mSurfaceCardSelectionComboBoxes != null)
		{
			for (cJComboBox JComboBox : mSurfaceCardSelectionComboBoxes)
			{
				JComboBox.Destruct();
			}
			mSurfaceCardSelectionComboBoxes = null;
		}
		
		if (mStageBoxOCABox != null)
		{
			mStageBoxOCABox.Destruct();
			mStageBoxOCABox = null;
		}
		
		if (mStageBoxOCBBox != null)
		{
			mStageBoxOCBBox.Destruct();
			mStageBoxOCBBox = null;
		}
		
		if (mSurfaceOCABox != null)
		{
			mSurfaceOCABox.Destruct();
			mSurfaceOCABox = null;
		}
		
		super.Destruct();
	}
	
	/**
	 * Answer 0 is taken as OK: the beans are written and saved, the offline config window is
	 * hidden and the system restarts with the session flag read at construction. Any other answer
	 * counts as cancel and resets the combos from the beans.
	 */
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		if (Message == mChangeSimSetupMessagePanel)
		{
			switch (ReturnFlag)
			{
			case 0:
			{
				SimSetupApply();
				miLiveSystemManager.GetUserInterface().ShowOfflineConfigWin(false);
				miLiveSystemManager.Restart(mSessionFlag);
				break;
			}
				
			default:
			{
				SimSetupCancelButtonPressed();
				break;
			}
			}
		}
		else
		{
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	}
	
	
	/**
	 * Option combos are created before their panels, and the panels start empty; Layout fills
	 * them.
	 */
	private void CreateComponents()
	{
		setBorder(new TitledBorder("Hardware Config"));
		
		CreateSurfaceOptionCardCombos();
		mSurfacePanelImageBorder	    = new cJPanelImageBorder(null,
															 miLiveSystemManager.GetBorderRepository().mDarkGreyPanelBorder,
															 null,
															 cIdentity.DARK_GREY_PANEL_INNER_COLOR,
															 SURFACE_SIZE);
		mSurfacePanelImageBorder.setLayout(new BoxLayout(mSurfacePanelImageBorder, BoxLayout.Y_AXIS));
		
		CreateStageBoxOptionCardCombos();
		mStageBoxPanelImageBorder       = new cJPanelImageBorder(null,
															 miLiveSystemManager.GetBorderRepository().mDarkGreyPanelBorder,
															 null,
															 cIdentity.DARK_GREY_PANEL_INNER_COLOR,
															 STAGEBOX_SIZE);
		mStageBoxPanelImageBorder.setLayout(new BoxLayout(mStageBoxPanelImageBorder, BoxLayout.Y_AXIS));
		
		// The only member of its group, selected and then hidden, so the user is never offered a
		// DSP choice.
		m8FXButton					= new JRadioButton("iDR-64 RackExtra (8FX)");
		m8FXButton.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE.mTextColor);
		cUtilityMethods.MakeTransparent(m8FXButton);
		mDSPButtonGroup = new ButtonGroup();
		mDSPButtonGroup.add(m8FXButton);
		m8FXButton.setSelected(true);
		
		m8FXButton.setVisible(false);
	}

	
	/**
	 * Old combos are destructed before new ones replace them, so a rebuild after a type change
	 * does not keep the previous boxes alive. The combo names carry indices 0 and 1 for ports A
	 * and B; the surface option combo uses 2, which keeps the three names apart.
	 */
	private void CreateStageBoxOptionCardCombos()
	{
		if (mStageBoxOCABox != null)
		{
			mStageBoxOCABox.Destruct();
			mStageBoxOCABox = null;
		}
		
		if (mStageBoxOCBBox != null)
		{
			mStageBoxOCBBox.Destruct();
			mStageBoxOCBBox = null;
		}
		
		mStageBoxOCAOptions = cOptionCardIdentity.GetValidOptionCards(mStageBoxType, cOptionCardIdentity.eOCType.OCA);
		mStageBoxOCBOptions = cOptionCardIdentity.GetValidOptionCards(mStageBoxType, cOptionCardIdentity.eOCType.OCB);
		
		mStageBoxOCABox   = new cJComboBox(null,
										   mStageBoxOCAOptions.toArray(),
										   cIdentity.LABEL_DEFAULT_STYLE,
										   miLiveSystemManager.GetAHNet(),
										   String.format("%s Option Card %02d Select Combo Box",
												   mConnectionType,
												   0),
												   miLiveSystemManager.GetFontManager(),
												   miLiveSystemManager.GetTraceManager());
		
		mStageBoxOCBBox   = new cJComboBox(null,
										   mStageBoxOCBOptions.toArray(),
										   cIdentity.LABEL_DEFAULT_STYLE,
										   miLiveSystemManager.GetAHNet(),
										   String.format("%s Option Card %02d Select Combo Box",
												   mConnectionType,
												   1),
												   miLiveSystemManager.GetFontManager(),
												   miLiveSystemManager.GetTraceManager());
		
		cUtilityMethods.SetRigidSize(mStageBoxOCABox, COMBO_SIZE);
		cUtilityMethods.SetRigidSize(mStageBoxOCBBox, COMBO_SIZE);
	}

	
	/**
	 * Same rebuild pattern for the single surface port A combo, with its items taken from the list
	 * for the current surface type.
	 */
	private void CreateSurfaceOptionCardCombos()
	{
		mSurfaceOCAOptions  = cOptionCardIdentity.GetValidOptionCards(mSurfaceBoxType, cOptionCardIdentity.eOCType.OCA);
		
		if (mSurfaceOCABox != null)
		{
			mSurfaceOCABox.Destruct();
			mSurfaceOCABox = null;
		}
		
		mSurfaceOCABox    = new cJComboBox(null,
										   mSurfaceOCAOptions.toArray(),
										   cIdentity.LABEL_DEFAULT_STYLE,
										   miLiveSystemManager.GetAHNet(),
										   String.format("%s Option Card %02d Select Combo Box",
												   		 mConnectionType,
												   		 2),
										   miLiveSystemManager.GetFontManager(),
										   miLiveSystemManager.GetTraceManager());
		
		cUtilityMethods.SetRigidSize(mSurfaceOCABox, COMBO_SIZE);
	}
	
	
	private void BuildCardLists()
	{
		BuildStageBoxCardList();
		BuildSurfaceCardList();
	}
	
	
	/**
	 * Does nothing when the type is unchanged. Otherwise a fresh config bean for the new type
	 * replaces the old one here and in the details bean. The option combos and card combos are
	 * then rebuilt and the whole panel laid out again, which also reloads the combos from the new
	 * bean.
	 */
	public void SetStageBoxType(eDRBoxType StageBoxType)
	{
		if (mStageBoxType != StageBoxType)
		{
			mStageBoxType								 = StageBoxType;
			mStageBoxConfigBean					         = new cSPIConfigBean(StageBoxType);
			mNetworkConnectionDetailsBean.setStageBoxType(StageBoxType);
			mNetworkConnectionDetailsBean.
						  setStageBoxConfigBean(mStageBoxConfigBean);
			
			
			CreateStageBoxOptionCardCombos();
			BuildStageBoxCardList();
			Layout();
			revalidate();
		}
	}
	
	
	/**
	 * Surface counterpart of SetStageBoxType, with the same steps and the same no-op when the type
	 * is unchanged.
	 */
	public void SetSurfaceBoxType(eDRBoxType SurfaceBoxType)
	{
		if (mSurfaceBoxType != SurfaceBoxType)
		{
			mSurfaceBoxType				                 = SurfaceBoxType;
			mSurfaceConfigBean				             = new cSPIConfigBean(SurfaceBoxType);
			mNetworkConnectionDetailsBean.setSurfaceType(SurfaceBoxType);
			mNetworkConnectionDetailsBean.
						  setSurfaceConfigBean(mSurfaceConfigBean);
			
			CreateSurfaceOptionCardCombos();
			BuildSurfaceCardList();
			Layout();
			revalidate();
		}
	}
	
	
	/**
	 * Reloads from the stored config and rebuilds the option card combos. Both card lists are
	 * rebuilt as well, so the card combos match the reloaded box types.
	 */
	public void ResetFromConfig()
	{
		GetConfigDetails();
		CreateStageBoxOptionCardCombos();
		CreateSurfaceOptionCardCombos();
		BuildStageBoxCardList();
		BuildSurfaceCardList();
		Layout();
		revalidate();
	}
	
	
	/**
	 * Previous combos are destructed first, and the card manager gives the slot count for the box
	 * type. A Lite stage box gets no combos, so the vector stays empty. For other types every slot
	 * but the last offers all card choices, while the last offers all but the final one. For
	 * example, with 4 slots, slots 0 to 2 list every choice and slot 3 lists one fewer.
	 */
	private void BuildStageBoxCardList()
	{
		if (mStageBoxCardSelectionComboBoxes != null)
		{
			for (cJComboBox JComboBox : mStageBoxCardSelectionComboBoxes)
			{
				JComboBox.Destruct();
			}
			mStageBoxCardSelectionComboBoxes = null;
		}
		
		mStageBoxCardSelectionComboBoxes = new Vector<cJComboBox>();
		
		int NumCards = cCardManager.GetNumberOfCardsFromBoxType(mStageBoxType);
		for (int i = 0 ;
				 i < NumCards ;
				 i ++ )
		{
			cJComboBox TempComboBox = null;
			
			if (! mStageBoxType.IsLite())
			{
				if (i < NumCards - 1)
				{
					TempComboBox = new cJComboBox(null,
												  eAcceptableCardChoices.values(),
												  cIdentity.LABEL_DEFAULT_STYLE,
												  miLiveSystemManager.GetAHNet(),
												  String.format("%s Stagebox Card %02d Select Combo Box",
														  		mConnectionType,
														  		i),
												  miLiveSystemManager.GetFontManager(),
												  miLiveSystemManager.GetTraceManager());
					mStageBoxCardSelectionComboBoxes.add(TempComboBox);
				}
				else
				{
					// Copies the leading enum values in their order, so each item's index in this
					// box equals its index in values(); SetSetupPanelParametersToCurrentValues
					// selects stage box items by that index.
					Object[] AcceptableCards = new Object[eAcceptableCardChoices.values().length - 1];
					System.arraycopy(eAcceptableCardChoices.values(), 0, AcceptableCards, 0, AcceptableCards.length);
					
					TempComboBox = new cJComboBox(null,
												  AcceptableCards,
												  cIdentity.LABEL_DEFAULT_STYLE,
												  miLiveSystemManager.GetAHNet(),
												  String.format("%s Stagebox Card %02d Select Combo Box",
														  		mConnectionType,
														  		i),
												  miLiveSystemManager.GetFontManager(),
												  miLiveSystemManager.GetTraceManager());
					mStageBoxCardSelectionComboBoxes.add(TempComboBox);
				}
			}
			
			if (TempComboBox != null)
			{
				// Every stage box combo gets a listener that rechecks all adjacent pairs whenever
				// any of them changes.
				TempComboBox.addActionListener(new cCardSelectionComboBoxListener(true));
				
				cUtilityMethods.SetRigidSize(TempComboBox, COMBO_SIZE);
			}
		}
	}
	

	private void BuildSurfaceCardList()
	{
		if (mSurfaceCardSelectionComboBoxes != null)
		{
			for (cJComboBox JComboBox : mSurfaceCardSelectionComboBoxes)
			{
				JComboBox.Destruct();
			}
			mSurfaceCardSelectionComboBoxes = null;
		}
		
		mSurfaceCardSelectionComboBoxes = new Vector<cJComboBox>();
		
		// Surface slots 0 and 2 leave out the final choice, while slots 1 and 3 offer the full
		// list. This matches the pairing in the listener, where box 1 controls box 0 and box 3
		// controls box 2.
		Object[] CardsWithoutMultiOut = new Object[eAcceptableCardChoices.values().length - 1];
		System.arraycopy(eAcceptableCardChoices.values(), 0, CardsWithoutMultiOut, 0, CardsWithoutMultiOut.length);
		
		// A Lite surface gets no card combos, so the vector stays empty and no listener is
		// attached.
		if (! mSurfaceBoxType.IsLite())
		{
			mSurfaceCardSelectionComboBoxes.add(new cJComboBox(null,
															   CardsWithoutMultiOut,
															   cIdentity.LABEL_DEFAULT_STYLE,
															   miLiveSystemManager.GetAHNet(),
															   String.format("%s Surface Card %02d Select Combo Box",
																	   		 mConnectionType,
															   				 0),
															   				 miLiveSystemManager.GetFontManager(),
															   				 miLiveSystemManager.GetTraceManager()));
			mSurfaceCardSelectionComboBoxes.add(new cJComboBox(null,
															   eAcceptableCardChoices.values(),
															   cIdentity.LABEL_DEFAULT_STYLE,
															   miLiveSystemManager.GetAHNet(),
															   String.format("%s Surface Card %02d Select Combo Box",
																	   		 mConnectionType,
															   				 1),
															   				 miLiveSystemManager.GetFontManager(),
															   				 miLiveSystemManager.GetTraceManager()));
			mSurfaceCardSelectionComboBoxes.add(new cJComboBox(null,
															   CardsWithoutMultiOut,
															   cIdentity.LABEL_DEFAULT_STYLE,
															   miLiveSystemManager.GetAHNet(),
															   String.format("%s Surface Card %02d Select Combo Box",
																	   		 mConnectionType,
															   				 2),
															   				 miLiveSystemManager.GetFontManager(),
															   				 miLiveSystemManager.GetTraceManager()));
			mSurfaceCardSelectionComboBoxes.add(new cJComboBox(null,
															   eAcceptableCardChoices.values(),
															   cIdentity.LABEL_DEFAULT_STYLE,
															   miLiveSystemManager.GetAHNet(),
															   String.format("%s Surface Card %02d Select Combo Box",
																	   		 mConnectionType,
															   				 3),
															   				 miLiveSystemManager.GetFontManager(),
															   				 miLiveSystemManager.GetTraceManager()));
		}
		
		// Every surface combo shares the same check, so a change in any of the four reevaluates
		// both pairs.
		for (cJComboBox JComboBox : mSurfaceCardSelectionComboBoxes)
		{
			JComboBox.addActionListener(new cCardSelectionComboBoxListener(false));
			
			cUtilityMethods.SetRigidSize(JComboBox, COMBO_SIZE);
		}
	}
	
	
	/**
	 * After a type change this returns the new bean the setter created, not the one read at
	 * construction.
	 */
	public cSPIConfigBean GetStageBoxConfigBean()
	{
		return mStageBoxConfigBean;
	}
	
	
	public cSPIConfigBean GetSurfaceConfigBean()
	{
		return mSurfaceConfigBean;
	}
	
	
	public void SetBorderVisible(boolean Visible)
	{
		if (Visible)
		{
			setBorder(new TitledBorder("Hardware Config"));
		}
		else
		{
			setBorder(null);
		}
	}
	
	
	/**
	 * Keeps paired slots consistent: on the stage box each slot is governed by the one before it,
	 * and on the surface boxes 1 and 3 govern boxes 0 and 2.
	 */
	private class cCardSelectionComboBoxListener implements ActionListener
	{
		boolean mStageBox;
		
		public cCardSelectionComboBoxListener(boolean StageBox)
		{
			mStageBox = StageBox;
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// A card with ident 37 in one slot disables the slot it is paired with
			if (mStageBox)
			{
				// The size()-1 bound keeps i+1 in range and skips the loop when there are fewer
				// than two boxes. With 3 boxes, i runs over 0 and 1, checking pairs (0,1) and
				// (1,2). Each pass sets the enabled state of box i+1, so a box is re-enabled once
				// its predecessor no longer holds that card.
				for (int i = 0 ; i < mStageBoxCardSelectionComboBoxes.size() - 1 ; i++)
				{
					if (((eAcceptableCardChoices)mStageBoxCardSelectionComboBoxes.get(i).getSelectedItem()).mCardIdent == 37)
					{
						// Selecting index 0 before disabling leaves the paired slot on the first
						// choice while the user can't change it.
						mStageBoxCardSelectionComboBoxes.get(i+1).setSelectedIndex(0);
						mStageBoxCardSelectionComboBoxes.get(i+1).setEnabled(false);
					}
					else
					{
						mStageBoxCardSelectionComboBoxes.get(i+1).setEnabled(true);
					}
				}
			}
			else
			{
				// Fixed indices 1 and 3 are safe here: the listener only exists when the vector
				// holds all four surface boxes.
				if (((eAcceptableCardChoices)mSurfaceCardSelectionComboBoxes.get(1).getSelectedItem()).mCardIdent == 37)
				{
					mSurfaceCardSelectionComboBoxes.get(0).setSelectedIndex(0);
					mSurfaceCardSelectionComboBoxes.get(0).setEnabled(false);
				}
				else
				{
					mSurfaceCardSelectionComboBoxes.get(0).setEnabled(true);
				}
				
				if (((eAcceptableCardChoices)mSurfaceCardSelectionComboBoxes.get(3).getSelectedItem()).mCardIdent == 37)
				{
					mSurfaceCardSelectionComboBoxes.get(2).setSelectedIndex(0);
					mSurfaceCardSelectionComboBoxes.get(2).setEnabled(false);
				}
				else
				{
					mSurfaceCardSelectionComboBoxes.get(2).setEnabled(true);
				}
			}
		}
	}
	
	
	/**
	 * Apply writes nothing directly. It shows the confirmation, and the work happens in
	 * ActOnMessageReturn.
	 */
	private void SimSetupApplyButtonPressed()
    {
    	DisplayThisMessage(mChangeSimSetupMessagePanel);
    }

	
	/**
	 * Drops unapplied edits by reselecting every combo from the stored beans.
	 */
	private void SimSetupCancelButtonPressed()
    {
    	SetSetupPanelParametersToCurrentValues();
    }
	
	
	/**
	 * Surface combo i is written to bean position SURFACE_CARD_MAP[i], while stage box combo i
	 * goes to position i. Stage box values are written only for an OFFLINE connection, but the
	 * config is saved in every case.
	 */
	public void SimSetupApply()
    {
		int NumCards = mSurfaceCardSelectionComboBoxes.size();
		try
		{
			for (int i = 0 ; i < NumCards ; i ++)
			{
				// The card ident is narrowed to a byte for the bean array. If the map or array is
				// too short, the exception ends the loop, later slots keep their old values and
				// the error is traced.
				mSurfaceConfigBean.mCardIds[cCardManager.SURFACE_CARD_MAP[i]] = (byte)((eAcceptableCardChoices)mSurfaceCardSelectionComboBoxes.get(i).getSelectedItem()).mCardIdent;
			}
		}
		catch (java.lang.ArrayIndexOutOfBoundsException e)
		{
			mTraceManager.TraceError("Surface Card Setup Error at index: " + e.getMessage() + " Invalid bean configuration?");
		}
		
		// The surface RAB id follows from port A and the box type. Option id 0 gives RAB 0
		// whatever the type; otherwise a Lite surface gets 252 and any other type gets 12. The
		// surface has no port B, so mOCBId is always cleared.
		int SurfaceOCAId = ((cOptionCardBean)mSurfaceOCABox.getSelectedItem()).GetOptionCardId();
		
		if (SurfaceOCAId == 0)
		{
			mSurfaceConfigBean.mRabId = 0;
		}
		else if (mSurfaceBoxType.IsLite())
		{
			mSurfaceConfigBean.mRabId = 252;
		}
		else
		{
			mSurfaceConfigBean.mRabId =  12;
		}
		
		mSurfaceConfigBean.mOCAId = SurfaceOCAId;
		mSurfaceConfigBean.mOCBId = 0;
		
		

		if (mConnectionType == cIdentity.eConnectionType.OFFLINE)
		{
			NumCards = mStageBoxCardSelectionComboBoxes.size();
			try
			{
				for (int i = 0 ; i < NumCards ; i ++)
				{
					mStageBoxConfigBean.mCardIds[i] = (byte)((eAcceptableCardChoices)mStageBoxCardSelectionComboBoxes.get(i).getSelectedItem()).mCardIdent;
				}
			}
			catch (java.lang.ArrayIndexOutOfBoundsException e)
			{
				mTraceManager.TraceError("Mix Rack Card Setup Error at index: " + e.getMessage() + " Invalid bean configuration?");
			}
			
			int StageBoxOCAId = ((cOptionCardBean)mStageBoxOCABox.getSelectedItem()).GetOptionCardId();
			int StageBoxOCBId = ((cOptionCardBean)mStageBoxOCBBox.getSelectedItem()).GetOptionCardId();
			
			// On a Lite stage box only port B decides: 252 when its id is 0, 250 otherwise. On
			// other types the two ports pick one of four ids: 12 when both are 0, 14 for only B,
			// 13 for only A, and 15 for both. For example, A id 0 with B id 3 gives 14.
			if (mStageBoxType.IsLite())
			{
				if (StageBoxOCBId == 0)
				{
					mStageBoxConfigBean.mRabId =  252;
				}
				else
				{
					mStageBoxConfigBean.mRabId =  250;
				}
			}
			else
			{
				if ((StageBoxOCAId == 0) && (StageBoxOCBId == 0))
				{
					mStageBoxConfigBean.mRabId = 12;
				}
				else if ((StageBoxOCAId == 0) && (StageBoxOCBId != 0))
				{
					mStageBoxConfigBean.mRabId = 14;
				}
				else if ((StageBoxOCAId != 0) && (StageBoxOCBId == 0))
				{
					mStageBoxConfigBean.mRabId = 13;
				}
				else
				{
					mStageBoxConfigBean.mRabId = 15;
				}
			}
			
			mStageBoxConfigBean.mOCAId = StageBoxOCAId;
			mStageBoxConfigBean.mOCBId = StageBoxOCBId;
			// The DSP board id depends only on the Lite flag: 0xFD for Lite, 0x5A otherwise.
			if(mStageBoxType.IsLite())
			{
				mStageBoxConfigBean.setDSPBoardId(0xFD);
			}
			else
			{
				mStageBoxConfigBean.setDSPBoardId(0x5A);
			}

		}
		
		miLiveSystemManager.GetINIFileManager().SaveConfigToXML();
    }


	/**
	 * Placed in both box panels for an ONLINE connection in place of the setup controls.
	 */
	private JLabel CreateOfflineLabel()
	{
		JLabel NotAllowedLabel = new JLabel("Setup can only be done when running offline");
		NotAllowedLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE.mTextColor);
		
		return NotAllowedLabel;
	}


	/**
	 * Rebuilds the whole panel. The first switch fills the box panels, and OFFLINE falls through
	 * into STAGEBOX so it gets both. With an internal frame the panels go on a grid with an
	 * Apply/Cancel row. Without one they sit side by side in a transparent horizontal strip, and
	 * no apply buttons are made. Every path ends by reloading the combo selections from the beans.
	 */
	private void Layout()
	{
		removeAll();
		setLayout(new GridBagLayout());
		
		switch(mConnectionType)
		{
			case ONLINE:
			{
				mSurfacePanelImageBorder.add(CreateOfflineLabel());
				mStageBoxPanelImageBorder.add(CreateOfflineLabel());
				break;
			}
			
			case OFFLINE:
			{
				LayoutStageBox();
				// no break - go on to layout surface
			}
			
			case STAGEBOX:
			{
				LayoutSurface();
				break;
			}
			
			default: break;
		}
		
		if (mInternalFrame != null)
		{
			LayoutApplyPanel();
			
			setLayout(new GridBagLayout());
			setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
			GridBagConstraints GBConst = new GridBagConstraints();
			// OFFLINE grid: stage box at column 0 and surface at column 1 in row 0, with the apply
			// panel in row 1 spanning both columns. STAGEBOX grid: surface in row 0 and the apply
			// panel directly below it.
			switch (mConnectionType)
			{
				case OFFLINE:
				{
					GBConst.gridx = 0;
					GBConst.gridy = 0;
					GBConst.gridwidth  = 1;
					GBConst.gridheight = 1;
					GBConst.fill       = GridBagConstraints.NONE;
					GBConst.anchor     = GridBagConstraints.CENTER;
					GBConst.insets	   = new Insets(3, 3, 5, 5);
					GBConst.weightx    = 0;
					GBConst.weighty    = 0;
					add(mStageBoxPanelImageBorder, GBConst);
					
					GBConst.gridx = 1;
					GBConst.gridy = 0;
					GBConst.gridwidth  = 1;
					GBConst.gridheight = 1;
					GBConst.fill       = GridBagConstraints.NONE;
					GBConst.anchor     = GridBagConstraints.CENTER;
					GBConst.insets	   = new Insets(3, 0, 5, 3);
					GBConst.weightx    = 0;
					GBConst.weighty    = 0;
					add(mSurfacePanelImageBorder, GBConst);
					
					GBConst.gridx = 0;
					GBConst.gridy = 1;
					GBConst.gridwidth  = 2;
					GBConst.gridheight = 1;
					GBConst.fill       = GridBagConstraints.NONE;
					GBConst.anchor     = GridBagConstraints.CENTER;
					GBConst.insets	   = new Insets(0, 3, 3, 3);
					GBConst.weightx    = 0;
					GBConst.weighty    = 0;
					
					add(mApplyCancelPanelImageBorder,  GBConst);
					break;
				}
				
				case STAGEBOX:
				{
					GBConst.gridx = 0;
					GBConst.gridy = 0;
					GBConst.gridwidth  = 1;
					GBConst.gridheight = 1;
					GBConst.fill       = GridBagConstraints.NONE;
					GBConst.anchor     = GridBagConstraints.CENTER;
					GBConst.insets	   = new Insets(3, 3, 5, 3);
					GBConst.weightx    = 0;
					GBConst.weighty    = 0;
					add(mSurfacePanelImageBorder, GBConst);
					
					GBConst.gridx = 0;
					GBConst.gridy = 1;
					GBConst.gridwidth  = 1;
					GBConst.gridheight = 1;
					GBConst.fill       = GridBagConstraints.NONE;
					GBConst.anchor     = GridBagConstraints.CENTER;
					GBConst.insets	   = new Insets(0, 3, 3, 3);
					GBConst.weightx    = 0;
					GBConst.weighty    = 0;
					add(mApplyCancelPanelImageBorder,  GBConst);
					break;
				}
				
				default: break;
			}
		}
		else
		{
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			cUtilityMethods.MakeTransparent(this);

			JPanel MainPanel = new JPanel();
			MainPanel.setLayout(new BoxLayout(MainPanel, BoxLayout.X_AXIS));
			MainPanel.setOpaque(false);
			switch(mConnectionType)
			{
				case OFFLINE:
				{
					MainPanel.add(Box.createHorizontalStrut(5));
					MainPanel.add(mStageBoxPanelImageBorder);
					MainPanel.add(Box.createHorizontalStrut(5));
					MainPanel.add(mSurfacePanelImageBorder);
					MainPanel.add(Box.createHorizontalStrut(5));
					break;
				}
				
				case STAGEBOX:
				{
					MainPanel.add(Box.createHorizontalStrut(5));
					MainPanel.add(mSurfacePanelImageBorder);
					MainPanel.add(Box.createHorizontalStrut(5));
					break;
				}
				
				default: break;
			}
			add(MainPanel);
		}
		SetSetupPanelParametersToCurrentValues();
	}


	/**
	 * The fixed 150 by 22 row holds the label, glue and a 110-wide combo, so the glue takes the
	 * leftover width and pushes the combo to the right edge.
	 */
	private JPanel CreateCardPanel(cJLabel Label, cJComboBox ComboBox)
	{
		JPanel CardPanel = new JPanel();
		CardPanel.setLayout(new BoxLayout(CardPanel, BoxLayout.X_AXIS));
		cUtilityMethods.SetRigidSize(CardPanel, CARD_PANEL_SIZE);
		cUtilityMethods.MakeTransparent(CardPanel);
		
		CardPanel.add(Label);
		CardPanel.add(Box.createHorizontalGlue());
		CardPanel.add(ComboBox);
		
		return CardPanel;
	}


	private cJLabel CreateLabel(String Text)
	{
		cJLabel Label = new cJLabel(Text,
									JLabel.CENTER,
									cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
									miLiveSystemManager.GetFontManager());
		Label.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		
		return Label;
	}
	
	
	private void LayoutStageBox()
	{
		mStageBoxPanelImageBorder.removeAll();
		
		JPanel StageBoxPanel         = new JPanel();
		JPanel StageBoxCardSetupPanel		  = new JPanel();
		JPanel StageBoxRABCardSetupPanel        = new JPanel();
		JPanel DSPPanel               = new JPanel();
		
		StageBoxPanel.setLayout (new BoxLayout(StageBoxPanel,  BoxLayout.X_AXIS));
		StageBoxCardSetupPanel.setLayout(new BoxLayout(StageBoxCardSetupPanel, BoxLayout.Y_AXIS));
		StageBoxRABCardSetupPanel.setLayout(new BoxLayout(StageBoxRABCardSetupPanel, BoxLayout.Y_AXIS));
		DSPPanel.setLayout(new BoxLayout(DSPPanel, BoxLayout.Y_AXIS));

		cUtilityMethods.MakeTransparent(StageBoxPanel);
		cUtilityMethods.MakeTransparent(StageBoxCardSetupPanel);
		cUtilityMethods.MakeTransparent(StageBoxRABCardSetupPanel);
		cUtilityMethods.MakeTransparent(DSPPanel);
		

		for (int i = 0 ; i < mStageBoxCardSelectionComboBoxes.size() ; i++)
		{
			// Slot labels add the index to 'A': index 0 gives "Card A" and index 2 gives "Card C".
			StageBoxCardSetupPanel.add(CreateCardPanel(new cJLabel("Card " + (char)('A' + i),
												  							cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
												  							miLiveSystemManager.GetFontManager()),
			                                   mStageBoxCardSelectionComboBoxes.get(i)));
		}
		StageBoxCardSetupPanel.add(Box.createVerticalGlue());
		


		DSPPanel.add(m8FXButton, Float.valueOf(0f));
		DSPPanel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
	
		StageBoxRABCardSetupPanel.add(DSPPanel, Float.valueOf(0.5f));
		StageBoxRABCardSetupPanel.add(Box.createVerticalGlue());
		StageBoxRABCardSetupPanel.add(CreateLabel("Mix Rack Remote Audio"));
		StageBoxRABCardSetupPanel.add(CreateLabel("Setup Port A:"));
		StageBoxRABCardSetupPanel.add(mStageBoxOCABox);
		StageBoxRABCardSetupPanel.add(CreateLabel("Port B:"));
		StageBoxRABCardSetupPanel.add(mStageBoxOCBBox);
		StageBoxRABCardSetupPanel.add(Box.createVerticalStrut(2));
		
		
		StageBoxPanel.add(StageBoxCardSetupPanel);
		StageBoxPanel.add(Box.createHorizontalStrut(2));
		StageBoxPanel.add(StageBoxRABCardSetupPanel, Float.valueOf(1.0f));

		mStageBoxPanelImageBorder.add(CreateLabel("Mix Rack I/O"));
		mStageBoxPanelImageBorder.add(StageBoxPanel);
	}

	
	/**
	 * Stacks the title, one row per card combo, and glue that pushes the remote-audio section and
	 * port A combo to the bottom. A Lite surface gets no card rows.
	 */
	private void LayoutSurface()
	{
		mSurfacePanelImageBorder.removeAll();
		
		mSurfacePanelImageBorder.add(CreateLabel("Surface I/O"), Float.valueOf(0.5f));

		for (int i = 0 ; i < mSurfaceCardSelectionComboBoxes.size() ; i++)
		{
			mSurfacePanelImageBorder.add(CreateCardPanel(new cJLabel("Card " + (char)('A' + i),
												   					 cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
												   					 miLiveSystemManager.GetFontManager()),
			                                    mSurfaceCardSelectionComboBoxes.get(i)));
		}
		mSurfacePanelImageBorder.add(Box.createVerticalGlue());
		mSurfacePanelImageBorder.add(CreateLabel("Surface Remote Audio"), Float.valueOf(0.5f));
		mSurfacePanelImageBorder.add(CreateLabel("Setup Port A:"));
		mSurfacePanelImageBorder.add(mSurfaceOCABox);
	}
	
	
	/**
	 * Each layout builds a new apply panel with fresh buttons, 180 wide for STAGEBOX and 500
	 * otherwise. The buttons only route to the confirmation and cancel handlers.
	 */
	private void LayoutApplyPanel()
	{
		if (mConnectionType == cIdentity.eConnectionType.STAGEBOX)
		{
			mApplyCancelPanelImageBorder = new cJPanelImageBorder(null,
					 											  miLiveSystemManager.GetBorderRepository().mDarkGreyPanelBorder,
					 											  null,
					 											  cIdentity.DARK_GREY_PANEL_INNER_COLOR,
					 											  APPLY_SIZE_MIXED);
		}
		else
		{
			mApplyCancelPanelImageBorder = new cJPanelImageBorder(null,
					 											  miLiveSystemManager.GetBorderRepository().mDarkGreyPanelBorder,
					 											  null,
					 											  cIdentity.DARK_GREY_PANEL_INNER_COLOR,
					 											  APPLY_SIZE);
		}
		mApplyCancelPanelImageBorder.setLayout(new BoxLayout(mApplyCancelPanelImageBorder, BoxLayout.X_AXIS));
		
		JButton ApplyButton  = new cEditorJButton("Apply",  cIdentity.eEditorButtonStyle.NARROWER_MEDIUM);
		JButton CancelButton = new cEditorJButton("Cancel", cIdentity.eEditorButtonStyle.NARROWER_MEDIUM);
		
		ApplyButton.addActionListener
		(
			new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					SimSetupApplyButtonPressed();
				}
			}
		);

		CancelButton.addActionListener
		(
			new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					SimSetupCancelButtonPressed();
				}
			}
		);
		
		mApplyCancelPanelImageBorder.add(Box.createHorizontalGlue());
		mApplyCancelPanelImageBorder.add(ApplyButton);
		mApplyCancelPanelImageBorder.add(Box.createHorizontalStrut(10));
		mApplyCancelPanelImageBorder.add(CancelButton);
		mApplyCancelPanelImageBorder.add(Box.createHorizontalGlue());
	}
	
	
	/**
	 * Linear search that selects the first option with a matching id, using its list index as the
	 * combo index. When no option has the id, the selection stays as it was.
	 */
	private static void SetComboBoxSelection(JComboBox ComboBox, ArrayList<cOptionCardBean> Options, int ID)
	{
		for (int i = 0 ; i < Options.size() ; i ++)
		{
			if (Options.get(i).GetOptionCardId() == ID)
			{
				ComboBox.setSelectedIndex(i);
				break;
			}
		}
	}
	
	
    /**
     * Copies stored bean values back into every combo; runs at the end of each layout and on
     * cancel.
     */
    private void SetSetupPanelParametersToCurrentValues()
	{
		eAcceptableCardChoices[] AcceptableCardChoices = eAcceptableCardChoices.values();
	    
	    // Stops at whichever is shorter, the combo vector or the bean's card array. A card id that
	    // matches no choice leaves that box's selection unchanged.
	    for (int i = 0 ; i < mSurfaceCardSelectionComboBoxes.size() && i < mSurfaceConfigBean.mCardIds.length; i ++)
		{
			for (int j = 0 ; j < AcceptableCardChoices.length ; j++)
			{
				if (AcceptableCardChoices[j].mCardIdent == mSurfaceConfigBean.mCardIds[i])
				{
					// The bean index i picks the target box through SURFACE_CARD_MAP.
					mSurfaceCardSelectionComboBoxes.get(cCardManager.SURFACE_CARD_MAP[i]).setSelectedItem(AcceptableCardChoices[j]);
					break;
				}
			}
		}
	    
	    SetComboBoxSelection(mSurfaceOCABox, mSurfaceOCAOptions, mSurfaceConfigBean.mOCAId);
	    
		for (int i = 0 ; i < mStageBoxCardSelectionComboBoxes.size() ; i ++)
		{
			// When the bean has fewer card ids than there are combos, the method returns here, and
			// the stage box option combos and DSP button below are then not set.
			if (i >= mStageBoxConfigBean.mCardIds.length)
			{
				return;
			}

			for (int j = 0 ; j < AcceptableCardChoices.length ; j++)
			{
				if (AcceptableCardChoices[j].mCardIdent == mStageBoxConfigBean.mCardIds[i])
				{
					// Selecting by index j works because each stage box combo lists the enum
					// values in order from the start.
					mStageBoxCardSelectionComboBoxes.get(i).setSelectedIndex(j);
					break;
				}
			}
		}
		
		SetComboBoxSelection(mStageBoxOCABox, mStageBoxOCAOptions, mStageBoxConfigBean.mOCAId);
		SetComboBoxSelection(mStageBoxOCBBox, mStageBoxOCBOptions, mStageBoxConfigBean.mOCBId);
		
		// Every board id reaches the default branch, which selects the only DSP button.
		switch(mStageBoxConfigBean.getDSPBoardId())
		{
        default: m8FXButton.setSelected(true);break;
		}
	}
}
