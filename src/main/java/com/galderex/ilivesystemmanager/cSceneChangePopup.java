/*
 * Runs a popup for stepping through scenes and recalling one. SetSceneNext moves the selection by
 * a step and clamps it to the list. It then shows the panel and starts a 100 ms Swing timer, whose
 * ticks in actionPerformed pulse the "Confirm" label, load the pending description once, and hide
 * the panel after 4000 ms with no further input. ConfirmSceneChange recalls patch mSceneNext + 1
 * and hides the panel. The list is rebuilt from patch metadata at construction and on every change
 * event from the patch name manager; Destruct removes that listener.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJCentredList;
import com.galderex.gui.cJGlassPane;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTextArea;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicListUI;

public class cSceneChangePopup extends JPanel implements ActionListener {

	/**
	 * Milliseconds since the last SetSceneNext call after which a timer tick hides the popup; at
	 * TIMER_DELAY 100 that is 40 ticks.
	 */
	private static final int NO_INPUT_TIMEOUT = 4000;
	private static final int SCENE_DETAILS_TIME_TO_SHOW = 500;
	private static final int TIMER_DELAY = 100;
	private static final int ALPHA_FREQUENCY = 2000;
	/**
	 * (int)(2 * PI * 2000) truncates to 12566; it is multiplied by the elapsed milliseconds inside
	 * the sine in actionPerformed.
	 */
	private static final int ALPHA_ANGULAR_FREQUENCY = (int) (2 * Math.PI * ALPHA_FREQUENCY);
	/**
	 * Zero-based index into the scene list; recalled as mSceneNext + 1 and looked up through the
	 * patch order.
	 */
	private int mSceneNext;
	private cJLabel mSceneNumLabel;
	private iLiveManager mLiveManager;
	/**
	 * Advanced by TIMER_DELAY on each tick and reset to 0 by SetSceneNext; it drives both the
	 * alpha phase and the timeout.
	 */
	private int mTimePassedSinceInput;
	private Timer mTimer;
	private cJCentredList mSceneList;
	private JScrollPane mSceneScroll;
	private cJTextArea mSceneDetailsDescriptionKeybaordTextArea;
	private JScrollPane mSceneDetailsDescriptionScrollPane;
	private cJLabel mConfirmLabel;
	private float mConfirmAlpha = 1.0f;
	/**
	 * Built at field initialisation, so the constructor registers the same instance that Destruct
	 * later removes.
	 */
	private cPatchListener mPatchListener = new cPatchListener();
	/**
	 * Set by SetSceneNext and cleared only by a tick whose description lookup succeeds, so a
	 * failed lookup is retried on the next tick.
	 */
	private boolean mNeedSceneDetailsUpdate;
	private cJGlassPane mGlasspane;

	/**
	 * Constructs scene change pop up.
	 */
	public cSceneChangePopup(iLiveManager LiveManager) {
		mLiveManager = LiveManager;
		mGlasspane = new cJGlassPane();
		Color BackCol = cIdentity.DARK_GREY_PANEL_INNER_COLOR;
		this.setBackground(BackCol);
		// The rigid 700 by 200 size holds the child bounds set below, which run up to x 679 and y
		// 192.
		cUtilityMethods.SetRigidSize(this, 700, 200);

		// Create a patch name change listener.
		mLiveManager.GetPatchNameDescriptionManager().AddPatchMetaDataChangedListener(mPatchListener);

		// Build patch names list.
		mSceneList = new cJCentredList();
		mSceneList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mSceneList.setUI(new BasicListUI());
		mSceneList.setBackground(cGUICompileTimeConst.DEFAULT_LARGE_COMPONENT_BACKGROUND_COLOUR);
		mSceneList.setForeground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR);
		// The selection background matches the normal background, so a selected row is marked only
		// by the colour that the renderer paints.
		mSceneList.setSelectionBackground(cGUICompileTimeConst.DEFAULT_LARGE_COMPONENT_BACKGROUND_COLOUR);
		mSceneList.setSelectionForeground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR);
		mSceneScroll = new JScrollPane(mSceneList, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		mSceneList.setVisibleRowCount(5);
		// Five visible rows at 22 px each give a 110 px preferred list height.
		mSceneList.setFixedCellHeight(22);

		// Construct labels.
		mSceneNumLabel = new cJLabel("", cJLabel.eLabelStyle.ARIAL_BLACK_PLAIN_PLAIN_14_C_0_0_0, LiveManager.GetFontManager());
		mConfirmLabel = new cJLabel("Confirm ...", cJLabel.eLabelStyle.ARIAL_BLACK_PLAIN_PLAIN_14_C_0_0_0, LiveManager.GetFontManager());

		// Set cell renderer.
		mSceneList.setCellRenderer(new cSceneChangePopupListRenderer());

		// Construct scene description text area.
		mSceneDetailsDescriptionKeybaordTextArea = new cJTextArea(mLiveManager.GetFontManager(), "", cJTextArea.eTextAreaStyle.SWISSC_BOLD_13_C_WHITE);

		mSceneDetailsDescriptionScrollPane = new JScrollPane(mSceneDetailsDescriptionKeybaordTextArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		Dimension Size = new Dimension(227, 75);
		// Under the null layout set below, the setBounds call decides the on-screen size of this
		// pane (373 by 146), not this rigid size.
		cUtilityMethods.SetRigidSize(mSceneDetailsDescriptionScrollPane, Size);

		// Set absolute layout.
		this.setLayout(null);

		// Layout.
		this.mSceneScroll.setBounds(10, 46, 283, 146);
		mSceneDetailsDescriptionScrollPane.setBounds(306, 46, 373, 146);
		mSceneNumLabel.setBounds(306, 3, 369, 20);
		// The left column ends at x 293 (10 + 283) and the right column starts at 306, so a 13 px
		// gap separates them.
		mConfirmLabel.setBounds(10, 3, 283, 20);

		// Add displays.
		this.add(mSceneScroll);
		this.add(mSceneDetailsDescriptionScrollPane);
		this.add(mSceneNumLabel);
		this.add(mConfirmLabel);

		// Refresh patch name data.
		RefreshPatchNameData();

		// Create timer.
		mTimer = new Timer(TIMER_DELAY, this);
	}

	// ===========================METHODS===========================

	public void Destruct() {
		// Must be called before the popup is discarded, or the manager keeps firing refreshes into
		// this panel.
		mLiveManager.GetPatchNameDescriptionManager().RemovePatchMetaDataChangedListener(mPatchListener);
	}

	/**
	 * Refreshes the patch name data.
	 */
	private void RefreshPatchNameData() {
		// The row count comes from the metadata list, but each row is looked up through the patch
		// order array, which needs at least this many entries.
		int NumPatches = mLiveManager.GetPatchNameDescriptionManager().GetAllPatchMetaData().size();

		// Build model.
		DefaultListModel ListData = new DefaultListModel();
		for (int i = 0; i < NumPatches; i++) {
			ListData.addElement(GetListDisplayStringForElement(i));
		}
		// JList.setModel clears the selection; mSceneNext keeps its old value until the next
		// SetSceneNext.
		mSceneList.setModel(ListData);
	}

	/**
	 * Gets the list data display string for Element 'Element'.
	 */
	private String GetListDisplayStringForElement(int Element) {
		// The list row maps to a patch through the stage box order, then 1 is added; for example,
		// Element 2 with order value 7 gives "3) " plus the name of patch 8.
		return (Element + 1) + ") " + mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mLiveManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[Element] + 1).mPatchName;
	}

	/**
	 * Increases or decreases the scene no up to range boundaries.
	 */
	public void SetSceneNext(int Next) {
		// Make confirm label visible.
		mConfirmLabel.setVisible(true);
		// Increment scene no.
		mSceneNext += Next;
		// Limit.
		if (mSceneNext > mSceneList.getModel().getSize() - 1) {
			// Example: with 10 rows, mSceneNext 8 and Next +5, the sum of 13 is clamped to 9. With
			// an empty model the bound is -1, so mSceneNext ends at -1 and no row is selected.
			mSceneNext = mSceneList.getModel().getSize() - 1;
		} else if (mSceneNext < 0) {
			mSceneNext = 0;
		}
		// Reset timeout timer.
		mTimePassedSinceInput = 0;
		// Select patch name.
		mSceneList.setSelectedIndex(mSceneNext);
		// Update patch number.
		String Text = (String) mSceneList.getSelectedValue();
		// Null if the current model is empty, since no row is then selected.
		mSceneNumLabel.SetText(Text);
		// Kick timer.
		if (!mTimer.isRunning()) {
			// Restarting is skipped while the timer runs; the countdown restarts only because
			// mTimePassedSinceInput was zeroed above.
			mTimer.start();
		}
		// Refresh.
		mNeedSceneDetailsUpdate = true;
		if (!this.isVisible()) {
			this.setVisible(true);
		} else {
			// Otherwise ware already visible so just repaint.
			this.repaint();
		}
	}

	/**
	 * Confirms the selected scene change.
	 */
	public void ConfirmSceneChange() {
		// The timer is not stopped here; its ticks continue on the hidden panel until the 4000 ms
		// timeout stops it.
		mLiveManager.GetPatchIntermediateManager().RecallPatch(mSceneNext + 1);
		this.setVisible(false);
		mConfirmLabel.setVisible(false);
	}

	// ===========================ACTION METHODS===========================

	/** actionPerformed */
	public void actionPerformed(ActionEvent e) {
		// Slide alpha value backwards and forwards.
		mConfirmAlpha = (float) (0.5f + 0.5f * Math.sin((ALPHA_ANGULAR_FREQUENCY * mTimePassedSinceInput) - (0.5 * Math.PI)));
		// Time is advanced after the alpha is computed, so the first tick uses t = 0: sin(-PI/2) =
		// -1 gives alpha 0.
		mTimePassedSinceInput += TIMER_DELAY;
		// Build transparent colour.
		Color Col = new Color(0f, 0.7f, 0.7f, mConfirmAlpha);
		// Teal colour with the pulsing alpha; a new Color is built each tick because Color is
		// immutable.
		mConfirmLabel.setForeground(Col);

		// Update scene description.
		if (mNeedSceneDetailsUpdate) {
			try {
				// Uses the same order-array mapping as the list rows. Any exception, such as an
				// index of -1 on an empty list, leaves the update flag set.
				mSceneDetailsDescriptionKeybaordTextArea.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mLiveManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[mSceneNext] + 1).mPatchDescription);
				mNeedSceneDetailsUpdate = false;
			} catch (Exception ex) {
				System.out.print("bah");
			}
		}

		// Determine if timeout has elapsed.
		if (mTimePassedSinceInput >= NO_INPUT_TIMEOUT) {
			// Stop timer.
			mTimer.stop();
			// mTimePassedSinceInput stays at or above 4000 until SetSceneNext resets it.
			mConfirmLabel.setVisible(false);
			// Hide popup.
			this.setVisible(false);
		}
	}

	// ===========================PATCH LISTENER===========================

	private class cPatchListener implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			// Rebuilds the whole list model on any metadata change.
			RefreshPatchNameData();
		}
	}

	// ===========================SCENE CHANGE POPUP LIST RENDERER===========================

	private class cSceneChangePopupListRenderer extends cPaintedPanel implements ListCellRenderer {

		private cJLabel mLabel;

		public cSceneChangePopupListRenderer() {
			super();
			
			mLabel = new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mLiveManager.GetFontManager());

			// Opaque, so the list draws this row's background instead of its own.
			setOpaque(true);

			// Set layout.
			this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			this.add(mLabel);
			this.add(Box.createVerticalGlue());
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Clears the red overlay on every row, so it never shows in this list.
			SetPaintArea(NONE);

			if (isSelected) {
				// Selected rows use the rotary selection colour instead of the list's selection
				// background, which equals the normal background.
				setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR);
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			String Name = (String) value;
			mLabel.SetText(Name);
			// One renderer instance serves every row; the label text and colours are set afresh on
			// each call.
			return this;
		}
	}

	// ===========================PANELS===========================

	// A panel that can paint a red overlay over the top, bottom or all of its area.
	private class cPaintedPanel extends JPanel {
		/**
		 * Overlay area codes read by paintComponent and by the border; any other value paints no
		 * overlay.
		 */
		protected final int NONE = 0;
		protected final int TOP = 1;
		protected final int BOTTOM = 2;
		protected final int ALL = 3;

		/**
		 * Alpha 130 of 255 lets the background show through the overlay.
		 */
		private final Color mDirtyOverlayColour = new Color(255, 1, 24, 130);
		private int mPaintArea = NONE;
		private cPaintedEtchedBorder mBorder = new cPaintedEtchedBorder(EtchedBorder.RAISED);

		public cPaintedPanel() {
			super();
			setBorder(mBorder);
		}

		/**
		 * Sets up the painted area.
		 */
		public void SetPaintArea(int Area) {
			mPaintArea = Area;
			repaint();
		}

		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			g.setColor(getBackground());
			// Fills the whole area with the background after the default painting, so the overlay
			// cases below draw over a full background.
			g.fillRect(0, 0, getWidth(), getHeight());
			switch (mPaintArea) {
			case NONE:
				break;
			case TOP:
				g.setColor(mDirtyOverlayColour);
				// Top third; for a 22 px row, 22 / 3 = 7 px are covered.
				g.fillRect(0, 0, getWidth(), getHeight() / 3);
				break;

			case BOTTOM:
				g.setColor(mDirtyOverlayColour);
				int PaintHeight = getHeight() / 3;
				// Bottom third; for height 22, PaintHeight is 7 and the fill starts at y 15.
				g.fillRect(0, getHeight() - PaintHeight, getWidth(), PaintHeight);
				break;

			case ALL:
				g.setColor(mDirtyOverlayColour);
				g.fillRect(0, 0, getWidth(), getHeight());
				break;
			}
		}

		// ===========================CLASSES===========================

		// A Etched border that allows the overlayed red painted border to be
		// drawn.
		private class cPaintedEtchedBorder extends EtchedBorder {
			public cPaintedEtchedBorder(int EtchType) {
				super(EtchType);
			}

			public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
				super.paintBorder(c, g, x, y, width, height);
				// Overlay lines are inset 2 px from each side.
				int InsetX = 2;

				switch (mPaintArea) {
				case NONE:
					break;
				case TOP:
					g.setColor(mDirtyOverlayColour);
					g.drawLine(InsetX, 0, width - InsetX - 1, 0);
					// Two consecutive rows, 0 and 1, give a 2 px thick line along the top edge.
					g.drawLine(InsetX, 1, width - InsetX - 1, 1);
					break;

				case BOTTOM:
					g.setColor(mDirtyOverlayColour);
					g.drawLine(InsetX, height - 1, width - InsetX - 1, height - 1);
					// Mirrors TOP on the last two rows, height - 1 and height - 2.
					g.drawLine(InsetX, height - 2, width - InsetX - 1, height - 2);
					break;

				case ALL:
					g.setColor(mDirtyOverlayColour);
					g.drawLine(InsetX, 0, width - InsetX - 1, 0);
					g.drawLine(InsetX, 1, width - InsetX - 1, 1);
					g.drawLine(InsetX, height - 1, width - InsetX - 1, height - 1);
					g.drawLine(InsetX, height - 2, width - InsetX - 1, height - 2);
					break;
				}
			}
		}
	}

}
