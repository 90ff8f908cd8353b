/*
 * Builds a window for editing the ordered list of meters shown on one user meter display, with a
 * grid of channel buttons on top and an editable strip of meter tiles below. Pressing a channel
 * button fires a change event, which cChannelListener turns into a new tile inserted after the
 * selected one. Clicking a tile selects it, and the edit buttons then move, delete or insert
 * spaces around it. After each channel press and each edit button press, ApplyButtonPressed
 * collects the tiles' data in strip order and writes it to the custom meter manager under
 * mUserMeterNumber. SetCustomMeterManager goes the other way and rebuilds the tiles from the
 * manager's stored data. Selection highlighting swaps a tile's background, and the original colour
 * is kept in the outer field mRecoveredBackground.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cImageBorder;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eMainMixChannels;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserMeterData;
import com.galderex.ilive.cUserMeterXMLKeys;
import com.galderex.ilive.iCustomMeterManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cUserMeterCustomiseWin extends ciLiveWindowBase {

	/**
	 * Highlight colour for the selected tile, applied by setSelectedMeter in place of the tile's
	 * own background.
	 */
	private static final Color NON_SELECTED_FOCUS_COLOR = new Color(125, 155, 215);


	private cChannelListener			mChannelListener;
	private cChannelButtonWin			mChannelButtonWin;
	private cSelectedPanel				mSelectedPanel;
	/**
	 * Background of the selected tile before it was highlighted, captured on selection and written
	 * back when the selection moves or is cleared.
	 */
	private Color						mRecoveredBackground;
	private iCustomMeterManager			mCustomMeterManager;
	/**
	 * Display number that ApplyButtonPressed writes to, updated by each SetCustomMeterManager
	 * call.
	 */
	private int							mUserMeterNumber;


	/**
	 * The order of steps matters here: the manager is fetched before both panels are built, and
	 * both panels exist before SetCustomMeterManager runs. That method skips loading when
	 * mSelectedPanel is null and reads mCustomMeterManager for each stored meter.
	 */
	public cUserMeterCustomiseWin(iInternalFrame InternalFrame,
			ciLiveSystemManager LiveSystemManager,
			int UserMeterDisplayNumber) {

		super(InternalFrame, new GridBagLayout(), LiveSystemManager);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		mCustomMeterManager = mLiveManager.GetCustomMeterManager();
		mRecoveredBackground = null;
		
		
		//
		// Setup panels first.
		//
		final Dimension ChannelButtonSize = new Dimension(790, 262);
		final Dimension SelectedPanelSize = new Dimension(790, 150);

		// Both panels get fixed rigid sizes of 790 by 262 and 790 by 150, so the window's size
		// follows from these two values plus the 5 pixel gap added in DoBaseLayout.
		mChannelButtonWin = new cChannelButtonWin(LiveSystemManager,
				new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				ChannelButtonSize,
				mTraceManager);
		
		mSelectedPanel = new cSelectedPanel(LiveSystemManager,
				new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				SelectedPanelSize);

		// Loads the stored meters into the tiles before layout, so the strip shows the display's
		// current contents when the window first appears.
		SetCustomMeterManager(UserMeterDisplayNumber);
		DoBaseLayout();
		// Listeners go on last, so channel events cannot arrive before the tiles are loaded.
		InstallListeners();
	}





	private void InstallListeners() {
		mChannelListener = new cChannelListener();
		mChannelButtonWin.addUserMeterChannelButtonListener(mChannelListener);
	}





	/**
	 * Guarded by mChannelListener and nulled afterwards, so a second call, for instance a repeated
	 * Destruct, does nothing.
	 */
	private void RemoveListeners()	{
		if ( (mChannelListener != null) && (mChannelButtonWin != null) ) {
			mChannelButtonWin.RemoveListeners();
			mChannelButtonWin.removeUserMeterChannelButtonListener(mChannelListener);
			mChannelListener = null;
		}
	}






	/**
	 * Stacks the two panels in one column with a 5 pixel gap below the channel buttons. With no
	 * fill and zero weights, each keeps its rigid size and stays centred as the window grows.
	 */
	private void DoBaseLayout()	{
		GridBagConstraints GBConst = new GridBagConstraints();

		// Channel Button
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 5, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mChannelButtonWin, GBConst);

		// Selected Panel
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mSelectedPanel, GBConst);

	}









	/**
	 * Detaches the channel listener before base teardown, so no channel event can add a tile or
	 * write to the manager once the window is being destroyed.
	 */
	public void Destruct()	{
		RemoveListeners();
		super.Destruct();
	}










	/**
	 * Clears the strip and re-adds each stored meter at the end of the list. Each added tile
	 * becomes selected, so the last stored meter ends highlighted. AddMeter refuses tiles past the
	 * sixteenth, so only the first 16 stored meters appear. With zero stored meters the strip is
	 * left empty.
	 */
	public void SetCustomMeterManager(int UserMeterDisplayNumber) {
		mUserMeterNumber = UserMeterDisplayNumber;
		if ( mSelectedPanel != null ) {
			mSelectedPanel.removeAllMeters();

					for ( int Index = 0; Index < mCustomMeterManager.GetNumberOfMeters(UserMeterDisplayNumber); Index++ )
						mSelectedPanel.AddMeter(mCustomMeterManager.GetMeterData(UserMeterDisplayNumber, Index), true);
		}
	}
	



	/**
	 * Compares the strip with the manager's stored meters for the given display. A different count
	 * is dirty straight away, for example 3 stored against 4 tiles. Otherwise each tile's data is
	 * checked with Equals against the stored meter at the same index. Children that are not
	 * cSelectedMeterPanel are skipped in this check.
	 */
	public boolean isDirty(int UserMeterDisplayNumber) {

		if ( mSelectedPanel != null ) {
			final int NumberOfNewMeters = mSelectedPanel.getNumberMeters();

					if ( mCustomMeterManager.GetNumberOfMeters(UserMeterDisplayNumber) != NumberOfNewMeters )
						return true;

			final Component[] EditedMeters = mSelectedPanel.getMeterComponents();
			if ( EditedMeters == null )
				return true;

					for ( int Index = 0; Index < NumberOfNewMeters; Index++ ) {
						if ( EditedMeters[Index] instanceof cSelectedMeterPanel ) {
							cSelectedMeterPanel MeterData = (cSelectedMeterPanel)EditedMeters[Index];
							if ( MeterData.GetMeterData().Equals(mCustomMeterManager.GetMeterData(UserMeterDisplayNumber, Index)) == false ) {
								return true;
							}
						}
					}
		}

		return false;
	}





	/**
	 * Rebuilds the whole meter list from the tiles in their current strip order and replaces the
	 * manager's list for mUserMeterNumber. Because the channel listener and every edit button
	 * press call this, changes take effect as they are made rather than being held back.
	 */
	public void ApplyButtonPressed() {

		final Component[] MeterComponents = mSelectedPanel.getMeterComponents();
		if ( MeterComponents != null ) {

			// The capacity is sized to the child count, but only cSelectedMeterPanel children are
			// added, so a non-tile child would shorten the list.
			final Vector<cUserMeterData> NewMeterData = new Vector<cUserMeterData>(MeterComponents.length);

					for ( int Index = 0; Index < MeterComponents.length; Index++ ) {
						if ( MeterComponents[Index] instanceof cSelectedMeterPanel ) {
							NewMeterData.add(((cSelectedMeterPanel)MeterComponents[Index]).GetMeterData());
						}
					}

			mCustomMeterManager.SetMeterData(mUserMeterNumber, NewMeterData);
		}

	}




	/**
	 * Does the same as SetCustomMeterManager, reloading the tiles for another display number.
	 */
	public void setCustomData(int UserMeterNumber) {
		SetCustomMeterManager(UserMeterNumber);
	}

















	///////////////////////////////////////////////////////
	//
	// Channel Listener Classes
	//
	///////////////////////////////////////////////////////
	class cChannelListener implements ChangeListener {
		/**
		 * Reacts only to cChannelChangeEvent. The pressed button's channel becomes a new tile
		 * placed after the selected one (EndOfList false), and the new list is written to the
		 * manager at once.
		 */
		public void stateChanged(ChangeEvent e) {
			if ( e instanceof cChannelButtonWin.cChannelChangeEvent ) {
				final cChannelButtonWin.cChannelButton PressedButton =	((cChannelButtonWin.cChannelChangeEvent)e).getSourceReference();
				if ( mSelectedPanel != null ) {
					mSelectedPanel.AddMeter(PressedButton, false);
					ApplyButtonPressed();
				}
			}
		}
	}








	//////////////////////////////////////////////////////////////////
	//
	// Selected Panel...
	//
	// This is the JPanel that shows the meters set up for the User
	// Meter the user has requested to change. The user uses the 
	// controls to adjust the order and channels added or removed 
	// from the panel.
	//
	//////////////////////////////////////////////////////////////////
	private class cSelectedPanel extends cJPanelImageBorder {


		//
		// Fields...
		//
		JButton							mForward, mBackward, mDelete, mDeleteAll, mSpaceBtn;
		/**
		 * A plain JPanel, so its layout is the default FlowLayout: tiles run left to right and
		 * wrap, and a tile's child index is its meter position.
		 */
		JPanel							mEditPanel;
		/**
		 * One listener instance is shared by every tile, so any tile press goes through the same
		 * selection logic.
		 */
		cSelectedMeterPanelMouseListener mSelectedMeterPanelMouseListener = new cSelectedMeterPanelMouseListener();
		/**
		 * The tile that the edit buttons act on, or null when nothing is selected. It is cleared
		 * by Delete and Delete All.
		 */
		cSelectedMeterPanel				mUserSelectedPanel;
		cEditButtonAdapter				mEditButtonListener;
		cFontManager					mFontManager;


		//
		// Constructor
		//
		public cSelectedPanel(ciLiveSystemManager iLiveSystemManager,
				LayoutManager layout,
				cImageBorder border,
				Color ParentBkGdColor,
				Color BkGdImageInternalColor,
				Dimension rigidSize)	{

			super(layout, border, ParentBkGdColor, BkGdImageInternalColor, rigidSize);
			mFontManager = iLiveSystemManager.GetFontManager();
			mEditButtonListener = new cEditButtonAdapter();

			//
			// Selected Panel label
			//
			final cJLabel LabelPanel = new cJLabel(	"Selected Meters for this custom interface....",	
					cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
					mFontManager);
			LabelPanel.setAlignmentX(0.5f);

			
			//
			// Editing Panel.
			//
			mEditPanel = new JPanel();
			cUtilityMethods.MakeTransparent(mEditPanel);

			
			//
			// Panel holding the buttons to edit and add meters
			//
			final JPanel ButtonPanel = new JPanel();
			ButtonPanel.setLayout(new BoxLayout(ButtonPanel, BoxLayout.X_AXIS));
			cUtilityMethods.MakeTransparent(ButtonPanel);


			// Glue at both ends centres the five buttons, with 5 pixel struts between them.
			ButtonPanel.add(Box.createHorizontalGlue());
			
			mBackward = new cJButton("<<",
					mImageManager.miLiveButtonImages.mMediumLarge, mFontManager); 
			mBackward.addActionListener(mEditButtonListener);
			ButtonPanel.add(mBackward);
			ButtonPanel.add(Box.createHorizontalStrut(5));

			mDelete = new cJButton("Delete",
					mImageManager.miLiveButtonImages.mMediumLarge, mFontManager); 
			mDelete.addActionListener(mEditButtonListener);
			ButtonPanel.add(mDelete);
			ButtonPanel.add(Box.createHorizontalStrut(5));
			
			mDeleteAll = new cJButton("Delete All",
					mImageManager.miLiveButtonImages.mMediumLarge, mFontManager);
			mDeleteAll.addActionListener(mEditButtonListener);
			ButtonPanel.add(mDeleteAll);
			ButtonPanel.add(Box.createHorizontalStrut(5));

			mSpaceBtn = new cJButton("Space",
					mImageManager.miLiveButtonImages.mMediumLarge, mFontManager);
			mSpaceBtn.addActionListener(mEditButtonListener);
			ButtonPanel.add(mSpaceBtn);
			ButtonPanel.add(Box.createHorizontalStrut(5));
			
			mForward= new cJButton(">>",
					mImageManager.miLiveButtonImages.mMediumLarge, mFontManager); 
			mForward.addActionListener(mEditButtonListener);
			ButtonPanel.add(mForward);
			
			ButtonPanel.add(Box.createHorizontalGlue());
			

			//
			// Get button enable and disabled info
			//
			setMeterEditButtons();



			//
			// Layout the different components
			//
			GridBagConstraints GBConst = new GridBagConstraints();

			// Label
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			GBConst.insets.set(0, 0, 0, 5);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			add(LabelPanel, GBConst);

			// Edit Panel
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.BOTH;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets.set(0, 0, 0, 0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			// The edit panel takes all spare space (weights of 1, fill BOTH), so the label and
			// button row keep their natural heights.
			add(mEditPanel, GBConst);

			// Button Panel
			GBConst.gridx = 0;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.HORIZONTAL;
			GBConst.anchor = GridBagConstraints.PAGE_END;
			GBConst.insets.set(5, 0, 0, 0);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			add(ButtonPanel, GBConst);
		}





		/**
		 * Clears every tile from the strip. The caller is responsible for writing the result back
		 * to the manager.
		 */
		public void removeAllMeters() {
			if ( mEditPanel != null ) {
				mEditPanel.removeAll();
			}

			repaint();
		}




		/**
		 * Used for Space tiles. These carry UNUSED_CHANNEL as their strip type and 0 as the strip
		 * number, because the space has no channel strip behind it.
		 */
		public void AddMeter(cUserMeterXMLKeys.eChannelType MeterType, 
				int MonoChannel,
				int StereoChannel,
				boolean EndOfList) {

			final int CurrentNumberOfMeters = getNumberMeters();

			// Caps the strip at 16 tiles. Once 16 are present, the new meter is dropped without
			// any message. The same check appears in the other two overloads.
			if ( (CurrentNumberOfMeters >= 0) && (CurrentNumberOfMeters < 16) ) {
				final cSelectedMeterPanel NewMeter = new cSelectedMeterPanel(MeterType, MonoChannel, StereoChannel, eChannelStripType.UNUSED_CHANNEL, 0, mFontManager);
				AddSelectedMeterPanel(NewMeter, EndOfList);
			}

		}




		/**
		 * Builds a tile from a pressed channel button, copying its channel type, mono and stereo
		 * numbers, and strip type and number.
		 */
		public void AddMeter(cChannelButtonWin.cChannelButton ChannelButton, boolean EndOfList) {

			final cUserMeterXMLKeys.eChannelType MeterType			= ChannelButton.getChannelType();
			final int							 MonoChannel		= ChannelButton.getMonoChannelNumber();
			final int							 StereoChannel		= ChannelButton.getStereoChannelNumber();
			final int				 			 CurrentNumberOfMeters = getNumberMeters();

			if ( (CurrentNumberOfMeters >= 0) && (CurrentNumberOfMeters < 16) ) {
				final cSelectedMeterPanel NewMeter = new cSelectedMeterPanel(MeterType, MonoChannel, StereoChannel, ChannelButton.mChannelStripType, ChannelButton.mChannelStripTypeNumber, mFontManager);
				AddSelectedMeterPanel(NewMeter, EndOfList);
			}
		}



		/**
		 * Builds a tile from stored meter data. SetCustomMeterManager uses this when reloading.
		 */
		public void AddMeter(cUserMeterData MeterData, boolean EndOfList) {

			final cUserMeterXMLKeys.eChannelType MeterType				= MeterData.GetMeterType();
			final int							 MonoChannel			= MeterData.GetMonoMeterNumber();
			final int							 StereoChannel			= MeterData.GetStereoMeterNumber();
			final int				 			 CurrentNumberOfMeters	= getNumberMeters();

			if ( (CurrentNumberOfMeters >= 0) && (CurrentNumberOfMeters < 16) ) {
				final cSelectedMeterPanel NewMeter = new cSelectedMeterPanel(MeterType, MonoChannel, StereoChannel, MeterData.GetChannelStripType(), MeterData.GetChannelStripTypeNumber(), mFontManager);
				AddSelectedMeterPanel(NewMeter, EndOfList);
			}
		}




		/**
		 * Returns false when the index is past the last child, when the child there is not a tile,
		 * or when its data differs from the given meter.
		 */
		public boolean CompareMeter(cUserMeterData MeterData, int Index) {
			if ( (mEditPanel != null) && (mEditPanel.getComponentCount() > Index) ) {
				final Component Comp = mEditPanel.getComponent(Index);
				if ( Comp instanceof cSelectedMeterPanel ) {
					return ( ((cSelectedMeterPanel)Comp).GetMeterData().Equals(MeterData) );
				}
			}
			return false;
		}




		/**
		 * With EndOfList the tile is appended. Otherwise it goes directly after the selected tile:
		 * with tiles A, B and C and B selected at index 1, it is inserted at 2, giving A, B, new,
		 * C. With no selection, CurrentPos stays -1, which Container.add treats as appending.
		 * Either way the new tile becomes the selection.
		 */
		private void AddSelectedMeterPanel(cSelectedMeterPanel NewMeter, boolean EndOfList) {
			NewMeter.addMouseListener(mSelectedMeterPanelMouseListener);
			if ( EndOfList ) {
				mEditPanel.add(NewMeter);
				setSelectedMeter(NewMeter);
				revalidate();
			} else {

						int CurrentPos = -1;
						if ( mUserSelectedPanel != null ) {
							int CompCount = 0;
							while ( CompCount < mEditPanel.getComponentCount() ) {
								final Component CurrentComp = mEditPanel.getComponent(CompCount);
								if ( CurrentComp instanceof cSelectedMeterPanel ) {
									final cSelectedMeterPanel SelectedPanel = (cSelectedMeterPanel)CurrentComp;
									if ( mUserSelectedPanel == SelectedPanel ) {
										CurrentPos = CompCount + 1;
										break;
									}
								}
								CompCount++;
							} 
						}
						mEditPanel.add(NewMeter, CurrentPos);
						setSelectedMeter(NewMeter);
						revalidate();
				}
		}





		/**
		 * Counts every child of the edit panel, and the 16-tile cap in AddMeter is based on this
		 * count.
		 */
		public int getNumberMeters() {
			final Component[] Meters = mEditPanel.getComponents();
			if ( Meters == null )
				return 0;
			return Meters.length;
		}



		public Component[] getMeterComponents() {
			if( mEditPanel == null )
				return null;
			else
				return mEditPanel.getComponents();
		}




		/**
		 * Backward is disabled when the selected tile is first, and Forward when it is last. With
		 * a single tile, both are disabled while Delete stays enabled. With no tiles or no
		 * selection, all three are disabled.
		 */
		public void setMeterEditButtons() {

			final Component[] Meters = mEditPanel.getComponents();
			if ( Meters == null ) {
				mForward.setEnabled(false);
				mBackward.setEnabled(false);
				mDelete.setEnabled(false);
			} else {

			if ( Meters.length > 0 ) {

				// Don't have a selected meter
					if ( mUserSelectedPanel == null ) {
						mDelete.setEnabled(false);	
						mForward.setEnabled(false);
						mBackward.setEnabled(false);

						// Have a selected Meter
					} else {
						mDelete.setEnabled(true);

						// First of all
						if ( Meters[0] == mUserSelectedPanel ) {
							mBackward.setEnabled(false);
						} else {
							mBackward.setEnabled(true);
						}

						// Last Meter
						if	( Meters[Meters.length - 1] == mUserSelectedPanel ) {
							mForward.setEnabled(false);
						} else {
							mForward.setEnabled(true);
						}
					}
			} else { // No meter no enabled buttons
				mForward.setEnabled(false);
				mBackward.setEnabled(false);
				mDelete.setEnabled(false);
			}
			}
		}




		/**
		 * The null path expects a current selection, since it restores and repaints
		 * mUserSelectedPanel directly. When another tile is selected, the old tile gets its saved
		 * colour back before the new tile's own background is captured, so each tile returns to
		 * its own colour.
		 */
		public void setSelectedMeter(cSelectedMeterPanel SelectedMeter) {

			if ( SelectedMeter == null ) { // Meter do de-selection process.
				
												mUserSelectedPanel.setBackground(mRecoveredBackground);
												mUserSelectedPanel.repaint();
												mUserSelectedPanel = null;
												setMeterEditButtons();
											
			} else { // a meter is present

						if (mUserSelectedPanel == null) { // First meter selected

													mUserSelectedPanel = SelectedMeter;
													mRecoveredBackground = mUserSelectedPanel.getBackground();
													mUserSelectedPanel.setBackground(NON_SELECTED_FOCUS_COLOR);
													mUserSelectedPanel.repaint();
												
						} else { // Meter to handover to?

							mUserSelectedPanel.setBackground(mRecoveredBackground);
							mUserSelectedPanel.repaint();
							mUserSelectedPanel = SelectedMeter;
							mRecoveredBackground = mUserSelectedPanel.getBackground();
							mUserSelectedPanel.setBackground(NON_SELECTED_FOCUS_COLOR);
							mUserSelectedPanel.repaint();
						} 

						setMeterEditButtons();
			}
		}





		/**
		 * Matches by identity, not by meter data, so two tiles for the same channel are told
		 * apart. Returns -1 when the tile is not in the strip.
		 */
		public int getSelectedItemIndex(cSelectedMeterPanel SelectedMeter) {

			final Component[] Meters = mEditPanel.getComponents();

					for ( int index = 0; index < Meters.length; index++ ) {
						if ( Meters[index] instanceof cSelectedMeterPanel ) {
							final cSelectedMeterPanel ListMeter = (cSelectedMeterPanel)Meters[index];
							if (  ListMeter == SelectedMeter ) {
								return index;
							}
						}
					}

			return -1;
		}















		/////////////////////////////////////////////////////////////////////
		//
		//  Internal Listener Classes
		//
		/////////////////////////////////////////////////////////////////////



		private class cSelectedMeterPanelMouseListener extends MouseAdapter {
			/**
			 * Pressing any tile makes it the selection, highlights it and refreshes the button
			 * states.
			 */
			public void mousePressed(MouseEvent e) {
				if ( e.getSource() instanceof cSelectedMeterPanel ) 
					setSelectedMeter((cSelectedMeterPanel)e.getSource());
			}
		}




		class cEditButtonAdapter implements ActionListener {
			/**
			 * Delete All clears every tile and the selection. With nothing selected, only Space
			 * acts, and it appends a space at the end. With a selection, Forward and Backward move
			 * the tile one place, Delete removes it, and Space inserts a space after it. Every
			 * button press then writes the resulting list to the manager.
			 */
			public void actionPerformed(ActionEvent e) {
				final Object SourceObj = e.getSource();
				if (SourceObj instanceof JButton) {
					JButton SelectedButton = ((JButton)SourceObj);

							if ( mDeleteAll == SelectedButton ) {

												mEditPanel.removeAll();
												mUserSelectedPanel = null;
												setMeterEditButtons();
												mEditPanel.repaint();
							} else {

										if	( mUserSelectedPanel == null ) {
											if	( mSpaceBtn == SelectedButton ) 
												AddMeter(cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_SPACE, 0, 0, false);
										} else {
											if	( mForward == SelectedButton ) {
												final int MeterIndex = getSelectedItemIndex(mUserSelectedPanel);
												final int NumberOfMeters = getNumberMeters();
												if	( (NumberOfMeters > 1) && (MeterIndex < NumberOfMeters - 1) ) {
													// Forward works as remove then re-add. For a tile at
													// index 1 of 4, removing it leaves 3 tiles, and
													// adding at index 2 places it one step to the right.
													mEditPanel.remove(MeterIndex);
													mEditPanel.add(mUserSelectedPanel, MeterIndex + 1);
													mEditPanel.doLayout();
													setMeterEditButtons();
													mEditPanel.repaint();
												}			
											} else{
												if	( mBackward == SelectedButton ) {
													final int MeterIndex = getSelectedItemIndex(mUserSelectedPanel);
													if	(MeterIndex > 0) {
														mEditPanel.remove(MeterIndex);
														mEditPanel.add(mUserSelectedPanel, MeterIndex - 1);
														mEditPanel.doLayout();
														setMeterEditButtons();
														mEditPanel.repaint();
													}			
												} else {
													if (mDelete == SelectedButton) {
														// Clearing the selection after removal disables
														// Delete, so a second press cannot act on the
														// removed tile.
														mEditPanel.remove(mUserSelectedPanel);
														mUserSelectedPanel = null;
														mEditPanel.doLayout();
														setMeterEditButtons();
														mEditPanel.repaint();
													}	else {
														if ( mSpaceBtn == SelectedButton )
															AddMeter(cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_SPACE, 0, 0, false);
													}		
												}
											}
										}
							}
							ApplyButtonPressed();
				}
			}
		}

	}











	///////////////////////////////////////////////////////////////////////////
	//
	// Selected Meter Panel Class
	//
	// An instance of this panel is added to the selected meter panel class.
	// It is sized to specific widths and heights and diasbles any 
	// horizontal expansion.
	//
	///////////////////////////////////////////////////////////////////////////
	private class cSelectedMeterPanel extends JPanel {

		//
		// Fields...
		//
		private cJLabel							mMeterNameLabel;
		private cJLabel							mMeterTypeLabel;
		private cUserMeterData					mMeterData;



		//
		// Constructor...
		//
		public cSelectedMeterPanel(cUserMeterXMLKeys.eChannelType MeterType, 
				int MonoChannel,
				int StereoChannel,
				eChannelStripType ChannelStripType,
				int ChannelStripTypeNumber,
				cFontManager FontManager) {

			// Each tile owns its meter data, built from the arguments. GetMeterData returns this
			// object for comparison and saving.
			mMeterData = new cUserMeterData(MeterType, MonoChannel, StereoChannel, ChannelStripType, ChannelStripTypeNumber);
			setBorder(BorderFactory.createRaisedBevelBorder());
			// Setting the same 70 by 36 size as preferred, minimum and maximum keeps each tile
			// fixed, so layouts neither stretch nor shrink it.
			final Dimension Dim = new Dimension(70, 36);
			setPreferredSize(Dim);
			setMinimumSize(Dim);
			setMaximumSize(Dim);
			mMeterNameLabel = new cJLabel("",
					SwingConstants.CENTER, 
					cJLabel.eLabelStyle.SWISSC_BOLD_12_C_80_80_80, 
					FontManager);
			mMeterTypeLabel = new cJLabel("",
					SwingConstants.CENTER,
					cJLabel.eLabelStyle.SWISSC_BOLD_12_C_80_80_80,
					FontManager);

			// Stacks the name label above the type label, both centred horizontally.
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			mMeterNameLabel.setAlignmentX(0.5f);
			mMeterTypeLabel.setAlignmentX(0.5f);
			add(mMeterNameLabel);
			add(mMeterTypeLabel);

			SetDisplay();
		}




		/**
		 * Sets the two labels from the meter type, looking up channel names through the live
		 * manager. The stereo state is inferred from a nonzero stereo number.
		 */
		public void SetDisplay() {

				final cStageBoxDiscoveryObject StageBoxDicObj = mLiveManager.GetStageBoxDiscoveryObject();
				final cMixConfigurationSettings MixConfigSettings = StageBoxDicObj.GetMixConfiguration();
				final boolean Stereo = (mMeterData.GetStereoMeterNumber() != 0);


				switch(mMeterData.GetMeterType()) {
				
				case CHANNEL_TYPE_SPACE:
						mMeterNameLabel.SetText(" ");
						mMeterTypeLabel.SetText("Space");
						break;
				
				case CHANNEL_TYPE_INPUT:
						final cStageBoxDiscoveryObject StageBoxDiscObj = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mMeterData.GetMonoMeterNumber() - 1);
						// Mono numbers here start at 1, so the name lookup uses number minus 1.
						// When no stage box covers that input, the bare number is shown instead. A
						// stereo input shows both numbers, for example 5/6.
						final String LabelText = (StageBoxDiscObj != null) ? mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mMeterData.GetMonoMeterNumber() - 1) : ("" + mMeterData.GetMonoMeterNumber());
						mMeterNameLabel.SetText(LabelText);
						if ( Stereo ) {
							mMeterTypeLabel.SetText(eChannelStripType.INPUT_CHANNEL.LCDAbreviation + " " + mMeterData.GetMonoMeterNumber() + "/" +  mMeterData.GetStereoMeterNumber());
						} else {
							mMeterTypeLabel.SetText(eChannelStripType.INPUT_CHANNEL.LCDAbreviation + " " + mMeterData.GetMonoMeterNumber());
						}
						break;
				
				case CHANNEL_TYPE_GROUP:
				case CHANNEL_TYPE_FX:
				case CHANNEL_TYPE_AUX:
				case CHANNEL_TYPE_MATRIX:
							final  int ChannelIndex;
							// Stereo channels are counted in pairs. A stereo mono number of 5
							// gives index (5-1)/2 = 2 and is shown as 3. A mono number of 5 gives
							// index 4 and is shown as 5.
							if ( Stereo )
								ChannelIndex = (int)((mMeterData.GetMonoMeterNumber() - 1)/2);
							else
								ChannelIndex = mMeterData.GetMonoMeterNumber() - 1;
							
							final eChannelStripType ChannelStripType = cChannelButtonWin.TranslateChannelEnum(mMeterData.GetMeterType(), Stereo);
							mMeterNameLabel.SetText(mLiveManager.GetChannelName(ChannelStripType, ChannelIndex));
							if ( Stereo ) {
								mMeterTypeLabel.SetText("ST "  + ChannelStripType.LCDAbreviation + " " + (ChannelIndex + 1));
							} else {
								mMeterTypeLabel.SetText(ChannelStripType.LCDAbreviation + " " + (ChannelIndex + 1));
							}
						break;


				case CHANNEL_TYPE_MAIN:
										// Main meters use the mono number directly as the index,
										// with no minus 1. The type text comes from the mix
										// configuration only when the number is below the visible
										// main channel count. For example, with 2 visible
										// channels, number 2 is shown as MAIN_MIX_INVALID.
										final String LabelTextMain = mLiveManager.GetChannelName(eChannelStripType.MAIN_CHANNEL, mMeterData.GetMonoMeterNumber());
										mMeterNameLabel.SetText(LabelTextMain);		

										// Determine main mix type
										eMainMixChannels MainType;
										if ( mMeterData.GetMonoMeterNumber() < MixConfigSettings.mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels ) {
											MainType = MixConfigSettings.GetMainMixChannelType(mMeterData.GetMonoMeterNumber());
										} else {
											MainType = eMainMixChannels.MAIN_MIX_INVALID;
										}
										mMeterTypeLabel.SetText(MainType.toString());
										
										break;


				case CHANNEL_TYPE_FXRETURN:
								// FX returns are always halved, whatever the stereo flag, so
								// number 3 gives index 1 and is shown as 2.
								final int ChannelIndexR = (mMeterData.GetMonoMeterNumber() - 1)/2;
								final String LabelTextFXR = mLiveManager.GetChannelName(eChannelStripType.FX_RETURN_CHANNEL, ChannelIndexR);
								mMeterNameLabel.SetText(LabelTextFXR);
								mMeterTypeLabel.SetText(eChannelStripType.FX_RETURN_CHANNEL.LCDAbreviation + " " + (ChannelIndexR + 1));
						break;


				case CHANNEL_TYPE_WEDGE:
								mMeterNameLabel.SetText("Wedge");
								// Wedge and IEM tiles show a fixed name, and the type text depends
								// only on the stored strip type.
								if(mMeterData.GetChannelStripType() == eChannelStripType.STEREO_WEDGE_CHANNEL) {
									mMeterTypeLabel.SetText("ST WDG");	
								} else {
									mMeterTypeLabel.SetText("WDG");
								}
						break;


				case CHANNEL_TYPE_IEM:
								mMeterNameLabel.SetText("IEM");
								if(mMeterData.GetChannelStripType() == eChannelStripType.STEREO_IEM_CHANNEL) {
									mMeterTypeLabel.SetText("ST IEM");	
								} else {
									mMeterTypeLabel.SetText("IEM");
								}
						break;
						
				default:
						mMeterNameLabel.SetText(" ");
						mMeterTypeLabel.SetText("Unused");
						break;
				}
		}




		/**
		 * Returns the tile's own data object rather than building a new one.
		 */
		public cUserMeterData GetMeterData() { return mMeterData; }




		/**
		 * Draws a small red cross over the labels when the meter's channel strip is outside the
		 * current mix configuration. Painting after the children keeps the cross on top. For
		 * numbered strips, the check is strip number greater than or equal to the configured
		 * count: with 8 mono aux mixes, aux strip 8 gets a cross. FX returns are checked against
		 * the mono plus stereo FX total. Wedge and IEM tiles are crossed by the configuration
		 * flags alone. Types not listed, such as input or unused, are never crossed.
		 */
		public void paintChildren(Graphics g) {
			super.paintChildren(g);
			final cMixConfigurationSettings MixConfiguration = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration();
			final cMixConfigurationSettings.cMixConfigurationData MixConfigurationData = MixConfiguration.mMixConfigurationData;
			switch (mMeterData.GetChannelStripType()) {
			case MONO_GROUP_CHANNEL:
						if ( mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfGroupMonoMixes )
							mImageManager.mIcons.mSmallRedCross.paintIcon(this, g, -2, 2);
				break;
				
				
			case STEREO_GROUP_CHANNEL:
						if ( mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfGroupStereoMixes )
							mImageManager.mIcons.mSmallRedCross.paintIcon(this, g, -2, 2);
				break;
				
				
			case MONO_AUX_CHANNEL:
						if ( mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfAuxMonoMixes )
							mImageManager.mIcons.mSmallRedCross.paintIcon(this, g, -2, 2);
				break;
				
				
			case STEREO_AUX_CHANNEL:
						if ( mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfAuxStereoMixes )
							mImageManager.mIcons.mSmallRedCross.paintIcon(this, g, -2, 2);
				break;
				
				
			case MONO_MATRIX_CHANNEL:
						if ( mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfMatrixMonoMixes )
							mImageManager.mIcons.mSmallRedCross.paintIcon(this, g, -2, 2);
				break;
				
				
			case STEREO_MATRIX_CHANNEL:
						if ( mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfMatrixStereoMixes )
							mImageManager.mIcons.mSmallRedCross.paintIcon(this, g, -2, 2);
				break;
				
				
			case MAIN_CHANNEL:
						if ( mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mMainMixMode.NumberOfVisibleChannels )
							mImageManager.mIcons.mSmallRedCross.paintIcon(this, g, -2, 2);
				break;
				
				
			case MONO_WEDGE_CHANNEL:
						if ( MixConfigurationData.mLongStereoWedge )
							mImageManager.mIcons.mSmallRedCross.paintIcon(this, g, -2, 2);
				break;
				
				
			case STEREO_WEDGE_CHANNEL:
						if ( MixConfigurationData.mLongMonoWedge )
							mImageManager.mIcons.mSmallRedCross.paintIcon(this, g, -2, 2);
				break;
				
				
			case MONO_IEM_CHANNEL:
						if ( MixConfigurationData.mLongStereoIEM )
							mImageManager.mIcons.mSmallRedCross.paintIcon(this, g, -2, 2);
				break;
				
				
			case STEREO_IEM_CHANNEL:
						if ( MixConfigurationData.mLongMonoIEM )
							mImageManager.mIcons.mSmallRedCross.paintIcon(this, g, -2, 2);
				break;

				
			case MONO_FX_CHANNEL:
						if ( mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfFXMonoMixes )
							mImageManager.mIcons.mSmallRedCross.paintIcon(this, g, -2, 2);
				break;
				
				
			case STEREO_FX_CHANNEL:
						if ( mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfFXStereoMixes )
							mImageManager.mIcons.mSmallRedCross.paintIcon(this, g, -2, 2);
				break;
				
				
			case FX_RETURN_CHANNEL:
						if ( mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfFXMonoMixes + MixConfigurationData.mNumberOfFXStereoMixes )
							mImageManager.mIcons.mSmallRedCross.paintIcon(this, g, -2, 2);
				break;
			}
		}


		/////////////////////////////////////////////////////////////////
		//
		// Internal Class for listening on Change events
		//
		/////////////////////////////////////////////////////////////////
		private class cUserMeterChangeListener implements ChangeListener
		{
			/**
			 * Reloads the tiles from the manager for the current display number when a change
			 * event arrives.
			 */
			public void stateChanged(ChangeEvent e) {	SetCustomMeterManager(mUserMeterNumber); }
		}

	}
}
