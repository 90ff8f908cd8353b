/*
 * Builds the meter view's bottom toolbar: a grid of mutually exclusive toggle buttons that pick
 * which meters are shown, plus a stage-box selector that swaps between pages of input-range
 * buttons. The constructor first calls CreateButtons, which fills the selector from the stage
 * boxes the live manager knows at that moment. It then lays out the buttons and pages and
 * registers two listeners. Choosing an entry in the selector shows the page and 64-input button
 * for that box's slave number. A slave unit status change rebuilds the selector, keeps the earlier
 * choice where it still exists, and returns to Groups mode if slave 1's inputs were in view when
 * it vanished.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cImageBorder;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iCustomMeterManager;
import com.galderex.ilive.iLiveManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMeterSouthToolBar extends cJPanelImageBorder
{
	/**
	 * Source of stage-box discovery objects and of slave status change events; it must be set
	 * before CreateButtons runs, which reads it.
	 */
	private iLiveManager mLiveManager;
	/**
	 * Owning window, told to switch to Groups mode when the hotplug listener resets the selection.
	 */
	private cTFTMeterViewWin mParent;
	
	private cEditorJToggleButton mGroupsButton, mAuxButton, mMainsButton, mMatrixButton;
	private cEditorJToggleButton mUser1Button, mUser2Button, mRTAButton, mFXButton, mMonitorButton;
	private cEditorJToggleButton mIn1_16Button, mIn17_32Button, mIn33_48Button, mIn49_64Button, mIn65_80Button, mIn81_96Button, mIn97_112Button, mIn113_128Button, mIn129_145Button, mIn146_160Button, mIn161_176Button, mIn177_192Button, mIn193_208Button, mIn209_224Button, mIn225_240Button, mIn241_256Button;
	
	/**
	 * Lists one entry per discovered stage box, in the live manager's iteration order, so an
	 * entry's position maps back to a box only by walking that iterator again.
	 */
	private JComboBox mStageBoxSelector;
	
	/**
	 * Both buttons share one grid cell. The selector listener makes at most one of them visible,
	 * chosen by the selected box's slave number.
	 */
	private cEditorJToggleButton mIn1_64Button, mIn65_128Button;
	
	/**
	 * Selector labels indexed by slave number. The hotplug listener compares selector items to
	 * these with ==, which works only because every item added to the selector is one of these
	 * same String instances.
	 */
	private static final String[] INPUT_OPTIONS = { "Inputs 1-64", "Inputs 65-128", "Inputs 129-192", "Inputs 193-256" };
	/**
	 * One transparent panel per slave number, each holding four 16-input buttons. Both sit in the
	 * same grid cell and are toggled so that one shows at a time.
	 */
	private JPanel[] mInputPages;
	
	private cEditorJToggleButton mUser3Button, mUser4Button;
	
	/**
	 * Registered with the live manager, so it has to be removed in Destruct or the manager keeps
	 * calling into this toolbar.
	 */
	private ChangeListener mStageboxHotplugListener;
	/**
	 * Kept in a field so the hotplug listener can detach it while rebuilding the selector and
	 * RemoveListeners can remove it later.
	 */
	private ActionListener mStageBoxSelectionChangeListener;
	
	public cMeterSouthToolBar(iLiveManager LiveManager, cTFTMeterViewWin Parent, cImageBorder ImageBorder, cImageManager ImageManager, cFontManager FontManager)
	{
		super(new GridBagLayout(), ImageBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, new Dimension(790, 86));
		mLiveManager = LiveManager;
		mParent = Parent;
		
		// Must run before the layout code below, because it creates every button, the selector and
		// the mInputPages array that the layout adds.
		CreateButtons(ImageManager, FontManager);
		
		GridBagConstraints GBConst = new GridBagConstraints();
				
		// Each page gets its own row of four buttons in columns 0 to 3; gridx is reset to 0 at the
		// top of each pass so the second page does not continue from column 3.
		GBConst.gridx = 0; 		GBConst.gridy = 0;		GBConst.gridwidth = 1; 		GBConst.gridheight = 1;		GBConst.anchor = GridBagConstraints.CENTER;	GBConst.fill = GridBagConstraints.NONE; 		GBConst.insets = new Insets(0, 0, 0, 0); 	GBConst.weightx = 1; 	GBConst.weighty = 1;
		for (int i = 0; i < 2; i++)
		{
			GBConst.gridx = 0;
			
			switch (i)
			{
			case 0:
				mInputPages[i].add(mIn1_16Button, GBConst);		GBConst.gridx++;
				mInputPages[i].add(mIn17_32Button, GBConst);	GBConst.gridx++;
				mInputPages[i].add(mIn33_48Button, GBConst);	GBConst.gridx++;
				mInputPages[i].add(mIn49_64Button, GBConst);
				break;
			case 1:
				mInputPages[i].add(mIn65_80Button, GBConst);	GBConst.gridx++;
				mInputPages[i].add(mIn81_96Button, GBConst);	GBConst.gridx++;
				mInputPages[i].add(mIn97_112Button, GBConst);	GBConst.gridx++;
				mInputPages[i].add(mIn113_128Button, GBConst);
				break;
			case 2:
				mInputPages[i].add(mIn129_145Button, GBConst);	GBConst.gridx++;
				mInputPages[i].add(mIn146_160Button, GBConst);	GBConst.gridx++;
				mInputPages[i].add(mIn161_176Button, GBConst);	GBConst.gridx++;
				mInputPages[i].add(mIn177_192Button, GBConst);
				break;
			case 3:
				mInputPages[i].add(mIn193_208Button, GBConst);	GBConst.gridx++;
				mInputPages[i].add(mIn209_224Button, GBConst);	GBConst.gridx++;
				mInputPages[i].add(mIn225_240Button, GBConst);	GBConst.gridx++;
				mInputPages[i].add(mIn241_256Button, GBConst);
				break;
			}
			
			// Pages start hidden; only the one chosen next is shown.
			mInputPages[i].setVisible(false);
		}
		// Shows the page whose index is the ordinal of the MASTER mix rack type, giving the
		// initial view before any selector event fires.
		mInputPages[ciLiveIdentity.eMultiBoxMixRackType.MASTER.ordinal()].setVisible(true);
		
		// Place the buttons into the layout
		GBConst = new GridBagConstraints();
		
		// Row 0 holds the bus and tool buttons in columns 0 to 5, row 1 the user and FX buttons,
		// and row 2 the selector, the input pages and the 64-input buttons.
		GBConst.gridx = 0; 	GBConst.gridy = 0;	GBConst.gridwidth = 1; 	GBConst.gridheight = 1;	GBConst.anchor = GridBagConstraints.CENTER;	GBConst.fill = GridBagConstraints.NONE; 		GBConst.insets = new Insets(0, 0, 0, 0); 	GBConst.weightx = 1; 	GBConst.weighty = 1;
		add(mGroupsButton, GBConst);
		
		GBConst.gridx = 1; 	GBConst.gridy = 0;	GBConst.gridwidth = 1; 	GBConst.gridheight = 1;	GBConst.anchor = GridBagConstraints.CENTER;	GBConst.fill = GridBagConstraints.NONE; 		GBConst.insets = new Insets(0, 0, 0, 0); 	GBConst.weightx = 1; 	GBConst.weighty = 1;
		add(mAuxButton, GBConst);
		
		GBConst.gridx = 2; 	GBConst.gridy = 0;	GBConst.gridwidth = 1; 	GBConst.gridheight = 1;	GBConst.anchor = GridBagConstraints.CENTER;	GBConst.fill = GridBagConstraints.NONE; 		GBConst.insets = new Insets(0, 0, 0, 0); 	GBConst.weightx = 1; 	GBConst.weighty = 1;
		add(mMainsButton, GBConst);
		
		GBConst.gridx = 3; 	GBConst.gridy = 0;	GBConst.gridwidth = 1; 	GBConst.gridheight = 1;	GBConst.anchor = GridBagConstraints.CENTER;	GBConst.fill = GridBagConstraints.NONE; 		GBConst.insets = new Insets(0, 0, 0, 0); 	GBConst.weightx = 1; 	GBConst.weighty = 1;
		add(mMatrixButton, GBConst);
		
		GBConst.gridx = 4; 	GBConst.gridy = 0;	GBConst.gridwidth = 1; 	GBConst.gridheight = 1;	GBConst.anchor = GridBagConstraints.CENTER;	GBConst.fill = GridBagConstraints.NONE; 		GBConst.insets = new Insets(0, 0, 0, 0); 	GBConst.weightx = 1; 	GBConst.weighty = 1;
		add(mMonitorButton, GBConst);
		
		GBConst.gridx = 5; 	GBConst.gridy = 0;	GBConst.gridwidth = 1; 	GBConst.gridheight = 1;	GBConst.anchor = GridBagConstraints.CENTER;	GBConst.fill = GridBagConstraints.NONE; 		GBConst.insets = new Insets(0, 0, 0, 0); 	GBConst.weightx = 1; 	GBConst.weighty = 1;
		add(mRTAButton, GBConst);
		
		GBConst.gridx = 5; 	GBConst.gridy = 2;	GBConst.gridwidth = 1; 	GBConst.gridheight = 1;	GBConst.anchor = GridBagConstraints.CENTER;	GBConst.fill = GridBagConstraints.NONE; 		GBConst.insets = new Insets(0, 0, 0, 0); 	GBConst.weightx = 1; 	GBConst.weighty = 1;
		// Both 64-input buttons are placed in the same cell, column 5 of row 2. This works because
		// CreateButtons hides the 65-128 button, so only one is visible.
		add(mIn1_64Button, GBConst);
		add(mIn65_128Button, GBConst);
		
		GBConst.gridx = 0; 	GBConst.gridy = 1;	GBConst.gridwidth = 1; 	GBConst.gridheight = 1;	GBConst.anchor = GridBagConstraints.CENTER;	GBConst.fill = GridBagConstraints.NONE; 		GBConst.insets = new Insets(0, 0, 0, 0); 	GBConst.weightx = 1; 	GBConst.weighty = 1;
		add(mUser1Button, GBConst);
		
		GBConst.gridx = 1; 	GBConst.gridy = 1;	GBConst.gridwidth = 1; 	GBConst.gridheight = 1;	GBConst.anchor = GridBagConstraints.CENTER;	GBConst.fill = GridBagConstraints.NONE; 		GBConst.insets = new Insets(0, 0, 0, 0); 	GBConst.weightx = 1; 	GBConst.weighty = 1;
		add(mUser2Button, GBConst);
		
		GBConst.gridx = 2; 	GBConst.gridy = 1;	GBConst.gridwidth = 1; 	GBConst.gridheight = 1;	GBConst.anchor = GridBagConstraints.CENTER;	GBConst.fill = GridBagConstraints.NONE; 		GBConst.insets = new Insets(0, 0, 0, 0); 	GBConst.weightx = 1; 	GBConst.weighty = 1;
		add(mUser3Button, GBConst);
		
		GBConst.gridx = 3; 	GBConst.gridy = 1;	GBConst.gridwidth = 1; 	GBConst.gridheight = 1;	GBConst.anchor = GridBagConstraints.CENTER;	GBConst.fill = GridBagConstraints.NONE; 		GBConst.insets = new Insets(0, 0, 0, 0); 	GBConst.weightx = 1; 	GBConst.weighty = 1;
		add(mUser4Button, GBConst);
		
		GBConst.gridx = 4; 	GBConst.gridy = 1;	GBConst.gridwidth = 1; 	GBConst.gridheight = 1;	GBConst.anchor = GridBagConstraints.CENTER;	GBConst.fill = GridBagConstraints.NONE; 		GBConst.insets = new Insets(0, 0, 0, 0); 	GBConst.weightx = 1; 	GBConst.weighty = 1;
		add(mFXButton, GBConst);
		
		// Spans columns 0 and 1 with no horizontal weight and a 15-pixel left inset, so the combo
		// keeps its rigid size at the left edge of row 2.
		GBConst.gridx = 0; 	GBConst.gridy = 2;	GBConst.gridwidth = 2; 	GBConst.gridheight = 1;	GBConst.anchor = GridBagConstraints.LINE_START;		GBConst.fill = GridBagConstraints.NONE; 		GBConst.insets = new Insets(0, 15, 0, 0); 		GBConst.weightx = 0; 	GBConst.weighty = 1;
		add(mStageBoxSelector, GBConst);
		
		// Columns 1 to 4 of row 2, stretched horizontally. Both pages go into this same cell and
		// their visibility decides which one is seen.
		GBConst.gridx = 1; 	GBConst.gridy = 2;	GBConst.gridwidth = 4; 	GBConst.gridheight = 1;	GBConst.anchor = GridBagConstraints.CENTER;	GBConst.fill = GridBagConstraints.HORIZONTAL; 	GBConst.insets = new Insets(0, 0, 0, 0); 	GBConst.weightx = 1; 	GBConst.weighty = 1;
		for (int i = 0; i < 2; i++)
			add(mInputPages[i], GBConst);
		
		// Registered last so no listener can fire against half-built components.
		AddListeners();
	}
	
	/**
	 * Detaches the listeners. It is safe to call more than once, because RemoveListeners nulls
	 * each field after removing it.
	 */
	public void Destruct()
	{
		RemoveListeners();
	}
	
	/**
	 * Labels the four user buttons with the meter manager's user names at indices 0 to 3, in that
	 * order.
	 */
	public void SetUserNames(iCustomMeterManager MeterManager)
	{
		mUser1Button.setText(MeterManager.GetUserName(0));
		mUser2Button.setText(MeterManager.GetUserName(1));
		mUser3Button.setText(MeterManager.GetUserName(2));
		mUser4Button.setText(MeterManager.GetUserName(3));
	}
	
	private void AddListeners()
	{
		mStageBoxSelectionChangeListener = new ActionListener()
		{
			// Rebuilds the visible input controls from scratch: it hides everything, finds the
			// discovery object whose position in the live manager's iteration equals the selected
			// index, and shows that box's page.
			public void actionPerformed(ActionEvent e)
			{
				// Hide all pages
				for (int i = 0; i < mInputPages.length; i++)
					mInputPages[i].setVisible(false);
				
				mIn1_64Button.setVisible(false);
				mIn65_128Button.setVisible(false);
				
				int SelectedIndex = mStageBoxSelector.getSelectedIndex();
				
				int Index = 0;
				int SlaveNumber = 0;
				Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetStageBoxDiscoveryObjects();
				// Walks the discovery objects in the same order used to fill the selector, so
				// position Index here matches position Index in the combo. The slave number read
				// must be 0 or 1 here, since mInputPages has two entries.
				while (StageBoxDiscoveryObjects.hasNext())
				{
					SlaveNumber = StageBoxDiscoveryObjects.next().GetSlaveNumber();
					
					if (SelectedIndex == Index)
					{
						mInputPages[SlaveNumber].setVisible(true);
						break;
					}
					
					// If no position matches, for example a selected index of -1, the loop ends
					// with SlaveNumber holding the last box's slave number, or 0 when there are no
					// boxes.
					Index++;
				}
				
				// This function does not reset the meter display when it occurs so we must manually cause the meter facing button to become visible
				switch (SlaveNumber)
				{
				// Slave 0 shows the 1-64 button and slave 1 the 65-128 button. Any other number
				// leaves both hidden.
				case 0:
					mIn1_64Button.setVisible(true);
					break;
				case 1:
					mIn65_128Button.setVisible(true);
					break;
				}
			}
		};
		mStageBoxSelector.addActionListener(mStageBoxSelectionChangeListener);
		
		mStageboxHotplugListener = new ChangeListener()
		{
			// Runs on every slave unit status change to rebuild the selector from the live
			// manager's current stage boxes.
			public void stateChanged(ChangeEvent e)
			{
				if (mStageBoxSelector == null)
					return;
				
				Object CurrentSelection = mStageBoxSelector.getSelectedItem();
				int IndexToSelect = 0;
				int CurrentSlaveNumber = 0;
				
				// Detached during the rebuild because removeAllItems and addItem change the
				// combo's selection, and each change would otherwise rerun the page logic against
				// a partial list.
				mStageBoxSelector.removeActionListener(mStageBoxSelectionChangeListener);
				mStageBoxSelector.removeAllItems();
				
				for (int i = 0; i < INPUT_OPTIONS.length; i++)
				{
					// Reference comparison against INPUT_OPTIONS; a label that is equal but a
					// different String object would not match.
					if (CurrentSelection == INPUT_OPTIONS[i])
					{
						CurrentSlaveNumber = i;
						break;
					}
				}
				
				int Index = 0;
				int SlaveNumber = 0;
				Object temp;
				// Marks which of slave numbers 0 and 1 are present after the change. Like
				// mInputPages, it holds only two slots.
				boolean[] mSlaves = new boolean[2];
				Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetStageBoxDiscoveryObjects();
				while (StageBoxDiscoveryObjects.hasNext())
				{
					SlaveNumber = StageBoxDiscoveryObjects.next().GetSlaveNumber();
					temp = INPUT_OPTIONS[SlaveNumber];
					
					mSlaves[SlaveNumber] = true;
	
					mStageBoxSelector.addItem(temp);
					// Records the new position of the previously selected label. If that box is
					// gone, IndexToSelect stays 0, the first remaining entry.
					if (temp == CurrentSelection)
						IndexToSelect = Index;
					
					Index++;
				}
				
				boolean ResetSelection = false;
				
				// If slave 1 was removed while one of its input pages (65-128) was selected, reset meter view back to groups
				ResetSelection = !mSlaves[1] && (mIn65_80Button.isSelected() || mIn81_96Button.isSelected() || mIn97_112Button.isSelected() || mIn113_128Button.isSelected());
				if (ResetSelection)
				{
					mGroupsButton.setSelected(true);
					mParent.SetCurrentMode(cTFTMeterViewWin.eMeterViewType.METERVIEW_MODE_GROUPS);
				}
				
				// Reattached before setSelectedIndex, so the selection below fires actionPerformed
				// and the pages and 64-input buttons are refreshed to match the new list.
				mStageBoxSelector.addActionListener(mStageBoxSelectionChangeListener);
				
				// The item count check avoids selecting index 0 in an empty combo, which JComboBox
				// rejects with an IllegalArgumentException when no stage boxes remain.
				if (IndexToSelect >= 0 && mStageBoxSelector.getItemCount() > 0)
					mStageBoxSelector.setSelectedIndex(IndexToSelect);
				
				// Index now counts the discovered boxes, so the selector shows only when two or
				// more are present. With one box there is nothing to choose.
				mStageBoxSelector.setVisible(Index > 1);
			}
		};
		mLiveManager.AddSlaveUnitStatusChangeListener(mStageboxHotplugListener);
	}
	
	private void RemoveListeners()
	{
		// Each null check lets this run again after a previous call without touching the live
		// manager or combo a second time.
		if (mStageboxHotplugListener != null)
		{
			mLiveManager.RemoveSlaveUnitStatusChangeListener(mStageboxHotplugListener);
			mStageboxHotplugListener = null;
		}
		
		if (mStageBoxSelectionChangeListener != null)
		{
			mStageBoxSelector.removeActionListener(mStageBoxSelectionChangeListener);
			mStageBoxSelectionChangeListener = null;
		}
	}
	
	/**
	 * Creates every button, the selector and the page panels, and puts all toggle buttons into one
	 * group. It reads mLiveManager, so that field must be set first.
	 */
	protected void CreateButtons(cImageManager ImageManager, cFontManager FontManager)
	{
		cIdentity.eEditorButtonStyle Style = cIdentity.eEditorButtonStyle.CUSTOM;
		
		// Create the buttons
		mGroupsButton = new cEditorJToggleButton("Groups", Style);
		mAuxButton = new cEditorJToggleButton("Aux", Style);
		mMainsButton = new cEditorJToggleButton("Mains", Style);
		mMatrixButton = new cEditorJToggleButton("Matrix", Style);
		mUser1Button = new cEditorJToggleButton("", Style);
		mUser2Button = new cEditorJToggleButton("", Style);
		mFXButton = new cEditorJToggleButton("FX", Style);
		// The RTA button carries an icon instead of text and gets a fixed 70 by 20 size.
		mRTAButton = new cEditorJToggleButton(Style);
			mRTAButton.setIcon(ImageManager.mRTAImages.mRTAButtonLogo);
			cUtilityMethods.SetRigidSize(mRTAButton, 70, 20);
			
		mIn1_16Button = new cEditorJToggleButton("In 1-16", Style);
		mIn17_32Button = new cEditorJToggleButton("In 17-32", Style);
		mIn33_48Button = new cEditorJToggleButton("In 33-48", Style);
		mIn49_64Button = new cEditorJToggleButton("In 49-64", Style);
		
		mIn65_80Button = new cEditorJToggleButton("In 65-80", Style);
		mIn81_96Button = new cEditorJToggleButton("In 81-96", Style);
		mIn97_112Button = new cEditorJToggleButton("In 97-112", Style);
		mIn113_128Button = new cEditorJToggleButton("In 113-128", Style);
		
		mIn129_145Button = new cEditorJToggleButton("In 129-145", Style);
		mIn146_160Button = new cEditorJToggleButton("In 146-160", Style);
		mIn161_176Button = new cEditorJToggleButton("In 161-176", Style);
		mIn177_192Button = new cEditorJToggleButton("In 177-192", Style);
		
		mIn193_208Button = new cEditorJToggleButton("In 193-208", Style);
		mIn209_224Button = new cEditorJToggleButton("In 209-224", Style);
		mIn225_240Button = new cEditorJToggleButton("In 225-240", Style);
		mIn241_256Button = new cEditorJToggleButton("In 241-256", Style);
		
		mIn1_64Button = new cEditorJToggleButton("In 1-64", Style);
		mIn65_128Button = new cEditorJToggleButton("In 65-128", Style);
		
		// Starts hidden so that only the 1-64 button occupies the shared cell until a selector
		// event decides otherwise.
		mIn65_128Button.setVisible(false);
		
		// Create the slave selector
		Vector<String> InputOptionsVector = new Vector<String>(2);
		
		// Adds one label per discovered stage box, indexed by its slave number, so the selector
		// order follows the live manager's iteration order from the start.
		Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetStageBoxDiscoveryObjects();
		while (StageBoxDiscoveryObjects.hasNext())
			InputOptionsVector.add(INPUT_OPTIONS[StageBoxDiscoveryObjects.next().GetSlaveNumber()]);
		
		mStageBoxSelector = new JComboBox(InputOptionsVector.toArray());
		// Hidden when fewer than two stage boxes are found, matching the rule the hotplug listener
		// applies later.
		mStageBoxSelector.setVisible(InputOptionsVector.size() > 1);
		cUtilityMethods.SetRigidSize(mStageBoxSelector, 96, 20);

		// Create the stagebox input meter pages
		mInputPages = new JPanel[2];
		for (int i = 0; i < mInputPages.length; i++)
		{
			mInputPages[i] = new JPanel(new GridBagLayout());
			cUtilityMethods.MakeTransparent(mInputPages[i]);
		}
		
		mUser3Button = new cEditorJToggleButton("", Style);
		mUser4Button = new cEditorJToggleButton("", Style);
		mMonitorButton = new cEditorJToggleButton("Monitors", Style);
		
		// Create a button group for the button state behavior
		ButtonGroup bg = new ButtonGroup();
		bg.add(mGroupsButton);
		bg.add(mAuxButton);
		bg.add(mMainsButton);
		bg.add(mMatrixButton);
		bg.add(mUser1Button);
		bg.add(mUser2Button);
		bg.add(mFXButton);
		bg.add(mRTAButton);
		bg.add(mIn1_16Button);
		bg.add(mIn17_32Button);
		bg.add(mIn33_48Button);
		bg.add(mIn49_64Button);
		bg.add(mIn65_80Button);
		bg.add(mIn81_96Button);
		bg.add(mIn97_112Button);
		bg.add(mIn113_128Button);
		bg.add(mIn129_145Button);
		bg.add(mIn146_160Button);
		bg.add(mIn161_176Button);
		bg.add(mIn177_192Button);
		bg.add(mIn193_208Button);
		bg.add(mIn209_224Button);
		bg.add(mIn225_240Button);
		bg.add(mIn241_256Button);
		bg.add(mUser3Button);
		bg.add(mUser4Button);
		bg.add(mMonitorButton);
		
		bg.add(mIn1_64Button);
		bg.add(mIn65_128Button);
	}
	
	/**
	 * Accessors hand out the buttons themselves. This class adds no action listeners to them, so
	 * reacting to clicks is left to the caller.
	 */
	public cEditorJToggleButton GetInput1_16Button() { return mIn1_16Button; }
	public cEditorJToggleButton GetInput17_32Button() { return mIn17_32Button; }
	public cEditorJToggleButton GetInput33_48Button() { return mIn33_48Button; }
	public cEditorJToggleButton GetInput49_64Button() { return mIn49_64Button; }
	
	public cEditorJToggleButton GetInput65_80Button() { return mIn65_80Button; }
	public cEditorJToggleButton GetInput81_96Button() { return mIn81_96Button; }
	public cEditorJToggleButton GetInput97_112Button() { return mIn97_112Button; }
	public cEditorJToggleButton GetInput113_128Button() { return mIn113_128Button; }
	
	public cEditorJToggleButton GetInput129_145Button() { return mIn129_145Button; }
	public cEditorJToggleButton GetInput146_160Button() { return mIn146_160Button; }
	public cEditorJToggleButton GetInput161_176Button() { return mIn161_176Button; }
	public cEditorJToggleButton GetInput177_192Button() { return mIn177_192Button; }
	
	public cEditorJToggleButton GetInput193_208Button() { return mIn193_208Button; }
	public cEditorJToggleButton GetInput209_224Button() { return mIn209_224Button; }
	public cEditorJToggleButton GetInput225_240Button() { return mIn225_240Button; }
	public cEditorJToggleButton GetInput241_256Button() { return mIn241_256Button; }
	
	public cEditorJToggleButton GetRTAButton() { return mRTAButton; }
	
	public cEditorJToggleButton GetGroupButton() { return mGroupsButton; }
	public cEditorJToggleButton GetAuxButton() { return mAuxButton; }
	public cEditorJToggleButton GetMainsButton() { return mMainsButton; }
	public cEditorJToggleButton GetMatrixButton() { return mMatrixButton; }
	public cEditorJToggleButton GetUser1Button() { return mUser1Button; }
	public cEditorJToggleButton GetUser2Button() { return mUser2Button; }
	public cEditorJToggleButton GetUser3Button() { return mUser3Button; }
	public cEditorJToggleButton GetUser4Button() { return mUser4Button; }
	public cEditorJToggleButton GetFXButton() { return mFXButton; }
	public cEditorJToggleButton GetMonitorButton() { return mMonitorButton; }
	
	/**
	 * Only one of these two is visible at a time, depending on the selected stage box's slave
	 * number.
	 */
	public cEditorJToggleButton GetInput1_64Button() { return mIn1_64Button; }
	public cEditorJToggleButton GetInput65_128Button() { return mIn65_128Button; }
}
