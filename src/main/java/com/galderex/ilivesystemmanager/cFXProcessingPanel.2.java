package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.fxunits.cFXDriverBase;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

/**
 * Window for one FX unit. It shows the unit's front panel across the top, with the library and FX
 * button panels in column 0 below it. The send, return, current-mix and insert control groups sit
 * in columns 1 to 4. Each control group is an overlay of a transparent component panel on top of a
 * dark grey image-border background.
 */
public class cFXProcessingPanel extends ciLiveWindowBase
{

	// The FX Unit addressed by this window.
	private int mFXUnit;
	
	// The driver, which is used to get parameters, IDs, etc. from the specific FX Unit.
	private cFXDriverBase mFXDriver;
	
	// GUI Elements
	// The front panel of the FX Unit
	private JPanel mFXUnitPanel;
	// The library
	private cFXLibrary mLibraryPanel;

	private boolean mShowingBackPanel;
	/**
	 * Sizes of the library area passed to cFXLibrary. The spacer is taller than the visible
	 * library block.
	 */
	private static final Dimension FX_LIBRARY_SPACER_SIZE = new Dimension (145, 150);
	private static final Dimension FX_LIBRARY_SIZE = new Dimension (145, 70);
	
	// The panel that contains the FX Unit buttons
	private static final Dimension FX_PANEL_BUTTONS_SIZE = new Dimension (145, 70);
	private cJPanelImageBorder mFXPanelButtonsPanel;

	// FX Send controls
	private static final Dimension FX_SEND_SIZE = new Dimension (243, 145);
	private JPanel mFXSendOverlayPanel;
	private cJPanelImageBorder mFXSendBackgroundPanel;
	private JPanel mFXSendComponentPanel;

	// FX Return controls
	private static final Dimension FX_RETURN_SIZE = new Dimension (243, 145);
	private JPanel mFXReturnOverlayPanel;
	private cJPanelImageBorder mFXReturnBackgroundPanel;
	private JPanel mFXReturnComponentPanel;

	// Current mix sends
	private static final Dimension CURRENT_MIX_SIZE = new Dimension (144, 145);
	private JPanel mFXCurrentMixSendOverlayPanel;
	private cJPanelImageBorder mCurrentMixSendBackgroundPanel;
	private JPanel mCurrentMixSendComponentPanel;

	// Insert (In) controls
	private static final Dimension INSERT_IN_SIZE = new Dimension (150, 145);
	private JPanel mFXInsertInControlsOverlayPanel;
	private cJPanelImageBorder mInsertInControlsBackgroundPanel;
	private JPanel mFXInsertInComponentPanel;

	// Insert (Wet/Dry) controls
	private static final Dimension INSERT_WETDRY_SIZE = new Dimension (155, 145);
	private JPanel mFXInsertWetDryControlsOverlayPanel;
	private cJPanelImageBorder mInsertWetDryControlsBackgroundPanel;
	private JPanel mFXInsertWetDryComponentPanel;

	// Insert (Send) controls
	private static final Dimension INSERT_SEND_SIZE = new Dimension (160, 145);
	private JPanel mFXInsertSendControlsOverlayPanel;
	private cJPanelImageBorder mInsertSendControlsBackgroundPanel;
	private JPanel mFXInsertSendComponentPanel;

	// Insert (Return) controls
	private static final Dimension INSERT_RETURN_SIZE = new Dimension (160, 145);
	private JPanel mFXInsertReturnControlsOverlayPanel;
	private cJPanelImageBorder mInsertReturnControlsBackgroundPanel;
	private JPanel mFXInsertReturnComponentPanel;

	/////////////////////////////////
	
	// Private method to instantiate the background panel layer and the GUI panels on top of it.
	private void CreateBackgroundImagePanelLayer()
	{
		// Instantiate (but don't *visually* add) all the GUI components that use the background image border panel
		////////////////////////////////////////////////////////////////////////////////////////
		mFXPanelButtonsPanel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, FX_PANEL_BUTTONS_SIZE);
	
		// The background panels are built here but are only placed on screen through the overlay
		// panels further down. The FX buttons panel above is the exception, since it is added
		// directly and has its own grid-bag layout.
		mFXSendBackgroundPanel = new cJPanelImageBorder(null,
					mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, FX_SEND_SIZE);

		mFXReturnBackgroundPanel = new cJPanelImageBorder(null,
					mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, FX_RETURN_SIZE);

		mCurrentMixSendBackgroundPanel = new cJPanelImageBorder(null,
				mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, CURRENT_MIX_SIZE);

		mInsertInControlsBackgroundPanel = new cJPanelImageBorder(null,
					mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, INSERT_IN_SIZE);

		mInsertWetDryControlsBackgroundPanel = new cJPanelImageBorder(null,
					mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, INSERT_WETDRY_SIZE);

		mInsertSendControlsBackgroundPanel = new cJPanelImageBorder(null,
					mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, INSERT_SEND_SIZE);

		mInsertReturnControlsBackgroundPanel = new cJPanelImageBorder(null,
					mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, INSERT_RETURN_SIZE);

		GridBagConstraints	GBConst;
		//
		// First the panel is constructed containing the actual component that go into the inner panel
		// (on top of the background panel).
		////////////////////////////////////////////////////////////////////////////////////////
		// Create the panel that holds the front of the unit
		////////////////////////////////////////////////////////////////////////////////////////
		mFXUnitPanel = new JPanel(new GridBagLayout());
		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;	GBConst.gridy = 0;
		GBConst.gridwidth = 1;		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mFXUnitPanel.add(mFXDriver.GetFXUnitFrontPanel(mFXUnit), new GridBagConstraints());
		// The window opens showing the unit's front panel rather than its back panel.
		mShowingBackPanel = false;

		////////////////////////////////////////////////////////////////////////////////////////
		// Panel containing buttons for selecting the library, FX Slot, etc.
		////////////////////////////////////////////////////////////////////////////////////////
		mLibraryPanel = new cFXLibrary(mInternalFrame, this, mFXDriver, mFXUnit, 
					"FX", null, FX_LIBRARY_SIZE, FX_LIBRARY_SPACER_SIZE, mLiveManager);
		// The library panel is registered as a child window of this one, in addition to being laid
		// out as a component below.
		AddChildcWindowBase(mLibraryPanel);
		
		// This is the method that includes all the FX panel buttons.
		CreatePanelButtons();
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// FX Send Components panel
		////////////////////////////////////////////////////////////////////////////////////////////
		// Create the overlay panel to hold the background panel and the actual components panel
		mFXSendOverlayPanel = new JPanel();	// See JavaDocs for useage of OverlayLayout with transparent panels.
		// The overlay container is transparent and is fixed at exactly the background's size.
		// Otherwise the two stacked children could be stretched or offset relative to each other.
		cUtilityMethods.MakeTransparent(mFXSendOverlayPanel);	
		cUtilityMethods.SetRigidSize(mFXSendOverlayPanel, FX_SEND_SIZE);
		mFXSendOverlayPanel.setLayout(new OverlayLayout(mFXSendOverlayPanel));
		// The inner area is 6 px smaller than the background in each direction, which leaves 3 px
		// per side for the border once centred. For example, 243 x 145 gives 237 x 139.
		Dimension InsetSendSize = new Dimension(FX_SEND_SIZE.width - 6, 
												FX_SEND_SIZE.height - 6);
		JPanel FXSendComponentsInnerPanel = new JPanel();
		FXSendComponentsInnerPanel.setBackground(null);
		// Non-opaque, so the background panel beneath shows through wherever no control is drawn.
		FXSendComponentsInnerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(FXSendComponentsInnerPanel, InsetSendSize);
		// This is a single-child BoxLayout wrapper. Together with the rigid sizes, it keeps the
		// grid-bag component panel at the inset size and stops it from growing with its contents.
		FXSendComponentsInnerPanel.setLayout(new BoxLayout(FXSendComponentsInnerPanel, BoxLayout.LINE_AXIS));
		
			// Callers place the actual controls into this grid-bag panel. It gets the same inset
			// size as its wrapper, so it fills the wrapper exactly.
			mFXSendComponentPanel = new JPanel(new GridBagLayout());
			mFXSendComponentPanel.setBackground(null);
			mFXSendComponentPanel.setOpaque(false);
			cUtilityMethods.SetRigidSize(mFXSendComponentPanel, InsetSendSize);
			FXSendComponentsInnerPanel.add(mFXSendComponentPanel);
			FXSendComponentsInnerPanel.setAlignmentX(0.5f);
			FXSendComponentsInnerPanel.setAlignmentY(0.5f);
		// Both overlay children use an alignment of 0.5 on each axis, so OverlayLayout lines up
		// their centres. The smaller inner panel then sits centred on the background, leaving an
		// even margin for the border image.
		mFXSendBackgroundPanel.setAlignmentX(0.5f);
		mFXSendBackgroundPanel.setAlignmentY(0.5f);
		
		// The component panel must be added before the background. OverlayLayout stacks children
		// in the container, and Swing paints index 0 last, so it ends up on top. If these two adds
		// are swapped, the background covers the controls.
		mFXSendOverlayPanel.add(FXSendComponentsInnerPanel);
		mFXSendOverlayPanel.add(mFXSendBackgroundPanel);
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// FX Return Components panel
		////////////////////////////////////////////////////////////////////////////////////////////
		// Create the overlay panel to hold the background panel and the actual components panel
		mFXReturnOverlayPanel = new JPanel();	// See JavaDocs for useage of OverlayLayout with transparent panels.
		cUtilityMethods.MakeTransparent(mFXReturnOverlayPanel);	
		cUtilityMethods.SetRigidSize(mFXReturnOverlayPanel, FX_RETURN_SIZE);
		mFXReturnOverlayPanel.setLayout(new OverlayLayout(mFXReturnOverlayPanel));
		Dimension InsetReturnSize = new Dimension(FX_RETURN_SIZE.width - 6, 
												FX_RETURN_SIZE.height - 6);
		JPanel FXReturnComponentsInnerPanel = new JPanel();
		FXReturnComponentsInnerPanel.setBackground(null);
		FXReturnComponentsInnerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(FXReturnComponentsInnerPanel, InsetReturnSize);
		FXReturnComponentsInnerPanel.setLayout(new BoxLayout(FXReturnComponentsInnerPanel, BoxLayout.LINE_AXIS));
		
			mFXReturnComponentPanel = new JPanel(new GridBagLayout());
			mFXReturnComponentPanel.setBackground(null);
			mFXReturnComponentPanel.setOpaque(false);
			cUtilityMethods.SetRigidSize(mFXReturnComponentPanel, InsetReturnSize);
			FXReturnComponentsInnerPanel.add(mFXReturnComponentPanel);
			FXReturnComponentsInnerPanel.setAlignmentX(0.5f);
			FXReturnComponentsInnerPanel.setAlignmentY(0.5f);
		mFXReturnBackgroundPanel.setAlignmentX(0.5f);
		mFXReturnBackgroundPanel.setAlignmentY(0.5f);
		
		mFXReturnOverlayPanel.add(FXReturnComponentsInnerPanel);
		mFXReturnOverlayPanel.add(mFXReturnBackgroundPanel);
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// FX Current Mix Sends components panel
		////////////////////////////////////////////////////////////////////////////////////////////
		// Create the overlay panel to hold the background panel and the actual components panel
		mFXCurrentMixSendOverlayPanel = new JPanel();	// See JavaDocs for useage of OverlayLayout with transparent panels.
		cUtilityMethods.MakeTransparent(mFXCurrentMixSendOverlayPanel);	
		cUtilityMethods.SetRigidSize(mFXCurrentMixSendOverlayPanel, CURRENT_MIX_SIZE);
		mFXCurrentMixSendOverlayPanel.setLayout(new OverlayLayout(mFXCurrentMixSendOverlayPanel));
		Dimension InsetCurrentMixSize = new Dimension(CURRENT_MIX_SIZE.width - 6, 
												CURRENT_MIX_SIZE.height - 6);
		JPanel CurrentMixSendComponentsInnerPanel = new JPanel();
		CurrentMixSendComponentsInnerPanel.setBackground(null);
		CurrentMixSendComponentsInnerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(CurrentMixSendComponentsInnerPanel, InsetCurrentMixSize);
		CurrentMixSendComponentsInnerPanel.setLayout(new BoxLayout(CurrentMixSendComponentsInnerPanel, BoxLayout.LINE_AXIS));
		
			mCurrentMixSendComponentPanel = new JPanel(new GridBagLayout());
			mCurrentMixSendComponentPanel.setBackground(null);
			mCurrentMixSendComponentPanel.setOpaque(false);
			cUtilityMethods.SetRigidSize(mCurrentMixSendComponentPanel, InsetCurrentMixSize);
			CurrentMixSendComponentsInnerPanel.add(mCurrentMixSendComponentPanel);
			CurrentMixSendComponentsInnerPanel.setAlignmentX(0.5f);
			CurrentMixSendComponentsInnerPanel.setAlignmentY(0.5f);
		mCurrentMixSendBackgroundPanel.setAlignmentX(0.5f);
		mCurrentMixSendBackgroundPanel.setAlignmentY(0.5f);
		
		mFXCurrentMixSendOverlayPanel.add(CurrentMixSendComponentsInnerPanel);
		mFXCurrentMixSendOverlayPanel.add(mCurrentMixSendBackgroundPanel);
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// FX Insert (In) Controls panel
		////////////////////////////////////////////////////////////////////////////////////////////
		// Create the overlay panel to hold the background panel and the actual components panel
		mFXInsertInControlsOverlayPanel = new JPanel();	// See JavaDocs for useage of OverlayLayout with transparent panels.
		cUtilityMethods.MakeTransparent(mFXInsertInControlsOverlayPanel);	
		cUtilityMethods.SetRigidSize(mFXInsertInControlsOverlayPanel, INSERT_IN_SIZE);
		mFXInsertInControlsOverlayPanel.setLayout(new OverlayLayout(mFXInsertInControlsOverlayPanel));
		Dimension InsetInsertInSize = new Dimension(INSERT_IN_SIZE.width - 6, 
												INSERT_IN_SIZE.height - 6);
		JPanel InsertInComponentsInnerPanel = new JPanel();
		InsertInComponentsInnerPanel.setBackground(null);
		InsertInComponentsInnerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(InsertInComponentsInnerPanel, InsetInsertInSize);
		InsertInComponentsInnerPanel.setLayout(new BoxLayout(InsertInComponentsInnerPanel, BoxLayout.LINE_AXIS));
		
			mFXInsertInComponentPanel = new JPanel(new GridBagLayout());
			mFXInsertInComponentPanel.setBackground(null);
			mFXInsertInComponentPanel.setOpaque(false);
			cUtilityMethods.SetRigidSize(mFXInsertInComponentPanel, InsetInsertInSize);
			InsertInComponentsInnerPanel.add(mFXInsertInComponentPanel);
			InsertInComponentsInnerPanel.setAlignmentX(0.5f);
			InsertInComponentsInnerPanel.setAlignmentY(0.5f);
		mInsertInControlsBackgroundPanel.setAlignmentX(0.5f);
		mInsertInControlsBackgroundPanel.setAlignmentY(0.5f);
		
		mFXInsertInControlsOverlayPanel.add(InsertInComponentsInnerPanel);
		mFXInsertInControlsOverlayPanel.add(mInsertInControlsBackgroundPanel);
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// FX Insert (Wet/Dry) Controls panel
		////////////////////////////////////////////////////////////////////////////////////////////
		// Create the overlay panel to hold the background panel and the actual components panel
		mFXInsertWetDryControlsOverlayPanel = new JPanel();	// See JavaDocs for useage of OverlayLayout with transparent panels.
		cUtilityMethods.MakeTransparent(mFXInsertWetDryControlsOverlayPanel);	
		cUtilityMethods.SetRigidSize(mFXInsertWetDryControlsOverlayPanel, INSERT_WETDRY_SIZE);
		mFXInsertWetDryControlsOverlayPanel.setLayout(new OverlayLayout(mFXInsertWetDryControlsOverlayPanel));
		Dimension InsetInsertWetDrySize = new Dimension(INSERT_WETDRY_SIZE.width - 6, 
												INSERT_WETDRY_SIZE.height - 6);
		JPanel InsertWetDryComponentsInnerPanel = new JPanel();
		InsertWetDryComponentsInnerPanel.setBackground(null);
		InsertWetDryComponentsInnerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(InsertWetDryComponentsInnerPanel, InsetInsertWetDrySize);
		InsertWetDryComponentsInnerPanel.setLayout(new BoxLayout(InsertWetDryComponentsInnerPanel, BoxLayout.LINE_AXIS));
		
			mFXInsertWetDryComponentPanel = new JPanel(new GridBagLayout());
			mFXInsertWetDryComponentPanel.setBackground(null);
			mFXInsertWetDryComponentPanel.setOpaque(false);
			cUtilityMethods.SetRigidSize(mFXInsertWetDryComponentPanel, InsetInsertWetDrySize);
			InsertWetDryComponentsInnerPanel.add(mFXInsertWetDryComponentPanel);
			InsertWetDryComponentsInnerPanel.setAlignmentX(0.5f);
			InsertWetDryComponentsInnerPanel.setAlignmentY(0.5f);
		mInsertWetDryControlsBackgroundPanel.setAlignmentX(0.5f);
		mInsertWetDryControlsBackgroundPanel.setAlignmentY(0.5f);
		
		mFXInsertWetDryControlsOverlayPanel.add(InsertWetDryComponentsInnerPanel);
		mFXInsertWetDryControlsOverlayPanel.add(mInsertWetDryControlsBackgroundPanel);
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// FX Insert (Send) Controls panel
		////////////////////////////////////////////////////////////////////////////////////////////
		// Create the overlay panel to hold the background panel and the actual components panel
		mFXInsertSendControlsOverlayPanel = new JPanel();	// See JavaDocs for useage of OverlayLayout with transparent panels.
		cUtilityMethods.MakeTransparent(mFXInsertSendControlsOverlayPanel);	
		cUtilityMethods.SetRigidSize(mFXInsertSendControlsOverlayPanel, INSERT_SEND_SIZE);
		mFXInsertSendControlsOverlayPanel.setLayout(new OverlayLayout(mFXInsertSendControlsOverlayPanel));
		Dimension InsetInsertSendSize = new Dimension(INSERT_SEND_SIZE.width - 6, 
												INSERT_SEND_SIZE.height - 6);
		JPanel InsertSendComponentsInnerPanel = new JPanel();
		InsertSendComponentsInnerPanel.setBackground(null);
		InsertSendComponentsInnerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(InsertSendComponentsInnerPanel, InsetInsertSendSize);
		InsertSendComponentsInnerPanel.setLayout(new BoxLayout(InsertSendComponentsInnerPanel, BoxLayout.LINE_AXIS));
		
			mFXInsertSendComponentPanel = new JPanel(new GridBagLayout());
			mFXInsertSendComponentPanel.setBackground(null);
			mFXInsertSendComponentPanel.setOpaque(false);
			cUtilityMethods.SetRigidSize(mFXInsertSendComponentPanel, InsetInsertSendSize);
			InsertSendComponentsInnerPanel.add(mFXInsertSendComponentPanel);
			InsertSendComponentsInnerPanel.setAlignmentX(0.5f);
			InsertSendComponentsInnerPanel.setAlignmentY(0.5f);
		mInsertSendControlsBackgroundPanel.setAlignmentX(0.5f);
		mInsertSendControlsBackgroundPanel.setAlignmentY(0.5f);
		
		mFXInsertSendControlsOverlayPanel.add(InsertSendComponentsInnerPanel);
		mFXInsertSendControlsOverlayPanel.add(mInsertSendControlsBackgroundPanel);
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// FX Insert (Return) Controls panel
		////////////////////////////////////////////////////////////////////////////////////////////
		// Create the overlay panel to hold the background panel and the actual components panel
		mFXInsertReturnControlsOverlayPanel = new JPanel();	// See JavaDocs for useage of OverlayLayout with transparent panels.
		cUtilityMethods.MakeTransparent(mFXInsertReturnControlsOverlayPanel);	
		cUtilityMethods.SetRigidSize(mFXInsertReturnControlsOverlayPanel, INSERT_RETURN_SIZE);
		mFXInsertReturnControlsOverlayPanel.setLayout(new OverlayLayout(mFXInsertReturnControlsOverlayPanel));
		Dimension InsetInsertReturnSize = new Dimension(INSERT_RETURN_SIZE.width - 6, 
												INSERT_RETURN_SIZE.height - 6);
		JPanel InsertReturnComponentsInnerPanel = new JPanel();
		InsertReturnComponentsInnerPanel.setBackground(null);
		InsertReturnComponentsInnerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(InsertReturnComponentsInnerPanel, InsetInsertReturnSize);
		InsertReturnComponentsInnerPanel.setLayout(new BoxLayout(InsertReturnComponentsInnerPanel, BoxLayout.LINE_AXIS));
		
			mFXInsertReturnComponentPanel = new JPanel(new GridBagLayout());
			mFXInsertReturnComponentPanel.setBackground(null);
			mFXInsertReturnComponentPanel.setOpaque(false);
			cUtilityMethods.SetRigidSize(mFXInsertReturnComponentPanel, InsetInsertReturnSize);
			InsertReturnComponentsInnerPanel.add(mFXInsertReturnComponentPanel);
			InsertReturnComponentsInnerPanel.setAlignmentX(0.5f);
			InsertReturnComponentsInnerPanel.setAlignmentY(0.5f);
		mInsertReturnControlsBackgroundPanel.setAlignmentX(0.5f);
		mInsertReturnControlsBackgroundPanel.setAlignmentY(0.5f);
		
		mFXInsertReturnControlsOverlayPanel.add(InsertReturnComponentsInnerPanel);
		mFXInsertReturnControlsOverlayPanel.add(mInsertReturnControlsBackgroundPanel);
		
		/////////////////////////////////////////////////////////////////////////////////////////////////
		// Onto this class' panel, add all the gui components.
		////////////////////////////////////////////////////////////////////////
		GBConst = new GridBagConstraints();
		// FX Unit front panel
		GBConst.gridx = 0;	GBConst.gridy = 0;
		// A width of 5 spans grid columns 0 to 4, so the front panel sits centred above the full
		// row of control groups. If a column is added beyond 4, this width must grow to match.
		GBConst.gridwidth = 5;		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 3, 5, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mFXUnitPanel, GBConst);
		// FX Library buttons panel
		GBConst.gridx = 0;		GBConst.gridy = 1;
		GBConst.gridwidth = 1;		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// The library panel and the FX buttons panel share column 0. The insets give them a 3 px
		// left margin and a 5 px gap before column 1.
		GBConst.insets = new Insets(0, 3, 5, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mLibraryPanel, GBConst);
		// FX Buttons panel
		GBConst.gridx = 0;		GBConst.gridy = 2;
		GBConst.gridwidth = 1;		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 3, 3, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mFXPanelButtonsPanel, GBConst);
		// Library popup menu panel
		GBConst.gridx = 0;		GBConst.gridy = 0;
		GBConst.gridwidth = 1;		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LAST_LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		// The library popup is not placed in this panel but on the internal frame's glass pane, so
		// it can draw over the other controls. The weights of 1.0 give its cell all spare space,
		// which makes the LAST_LINE_START anchor pin it to the bottom-left corner. This relies on
		// the glass pane accepting GridBagConstraints.
		mInternalFrame.GetGlassPane().add(mLibraryPanel.GetLibraryPopupPanel(), GBConst);
		// FX Send controls panel
		GBConst.gridx = 1;		GBConst.gridy = 1;
		// A height of 2 spans rows 1 and 2, so this panel sits level with the library panel and
		// the FX buttons panel stacked in column 0.
		GBConst.gridwidth = 1;		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 3, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mFXSendOverlayPanel, GBConst);
		// FX Return controls panel
		GBConst.gridx = 2;		GBConst.gridy = 1;
		GBConst.gridwidth = 1;		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 3, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mFXReturnOverlayPanel, GBConst);
		// FX In Current Mix Sends panel
		GBConst.gridx = 3;		GBConst.gridy = 1;
		// This spans columns 3 and 4, level with the insert wet/dry and insert return panels
		// below.
		GBConst.gridwidth = 2;		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 3, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mFXCurrentMixSendOverlayPanel, GBConst);
		// Insert Knobs (In) panel
		GBConst.gridx = 1;		GBConst.gridy = 1;
		GBConst.gridwidth = 1;		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 3, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mFXInsertInControlsOverlayPanel, GBConst);
		// Insert Knobs (Send)  panel
		GBConst.gridx = 2;		GBConst.gridy = 1;
		GBConst.gridwidth = 1;		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 3, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mFXInsertSendControlsOverlayPanel, GBConst);
		// Insert Knobs (Wet/Dry)  panel
		GBConst.gridx = 3;		GBConst.gridy = 1;
		GBConst.gridwidth = 1;		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 3, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mFXInsertWetDryControlsOverlayPanel, GBConst);
		// Insert Knobs (Return)  panel
		GBConst.gridx = 4;		GBConst.gridy = 1;
		GBConst.gridwidth = 1;		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 3, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mFXInsertReturnControlsOverlayPanel, GBConst);
	}

}
