/*
 * Draws a scaled-down snapshot of a scrolled component with an outline of its visible area, and
 * lets a point on the widget move that view. MakeActive paints the component into an image at a
 * scale that fits its longer side to 350 px, then recomputes the outline. MousePosSet scrolls the
 * component so the given point becomes the view centre. A listener on the scroll pane's viewport
 * updates only the outline, while events from the desktop scroll pane take a fresh snapshot. The
 * outline centre is pushed into the model, whose change events repaint this widget. setComponent
 * and setScrollPane must be called before MakeActive or Destroy.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.SwingWorker;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cScrollWidget extends JComponent implements ChangeListener {

	/**
	 * UIManager finds the UI delegate under this key; updateUI casts the result, so the registered
	 * class must be a cScrollWidgetUI.
	 */
	private static final String uiClassID = "ScrollWidgetUI";
	private cScrollWidgetModel mModel;
	private JComponent mComponent;
	private JScrollPane mScrollPane;
	private Image mImage;
	private Composite mComposite;
	/**
	 * Passed through setAlpha in the constructor, so mComposite is never null.
	 */
	private float mAlpha = 0.8f;
	private Color mColor;
	/**
	 * In scaled widget coordinates; GetViewRectBounds returns this same object, so callers see
	 * later updates.
	 */
	private Rectangle mViewRectOutline = new Rectangle();
	private static final int MAX_SIDE_LENGTH = 350;
	/**
	 * Widget pixels per component pixel, set by CalculatePreferredDimensions; it stays 0 until the
	 * first MakeActive.
	 */
	private float mScale;
	private cScrollPaneChangeListener mScrollPaneChangeListener;
	private boolean mReadyToDisplay = false;
	/**
	 * True only while MousePosSet scrolls, so the listener does not react to a scroll this widget
	 * caused itself.
	 */
	private boolean mIgnoringEvents = false;

	// ===========================CONSTRUCTION METHODS===========================

	public cScrollWidget() {
		this(new cScrollWidgetModel());
	}

	public cScrollWidget(cScrollWidgetModel Model) {
		mScrollPaneChangeListener = new cScrollPaneChangeListener();
		setAlpha(mAlpha);
		mModel = Model;
		// The widget repaints on every model change event.
		Model.AddChangeListener(this);
		updateUI();
	}

	// ===========================METHODS===========================

	/**
	 * Destructor.
	 */
	public void Destroy() {
		// Requires an earlier setScrollPane with a cDesktopScrollPane; otherwise this line or the
		// cast below throws.
		mScrollPane.getViewport().removeChangeListener(mScrollPaneChangeListener);
		((cDesktopScrollPane) mScrollPane).RemoveChangeListener(mScrollPaneChangeListener);
	}

	/**
	 * Updates the UI.
	 */
	public void updateUI() {
		setUI((cScrollWidgetUI) UIManager.getUI(this));
	}

	/**
	 * Sets the UI.
	 */
	public void setUI(cScrollWidgetUI UI) {
		super.setUI(UI);
	}

	/**
	 * Gets the UI class ID.
	 */
	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * Sets the outline colour of the view rect.
	 */
	public void setColor(Color Col) {
		mColor = Col;
	}

	/**
	 * Gets the outline colour of the view rect.
	 */
	public Color getColor() {
		return mColor;
	}

	/**
	 * Sets the component.
	 */
	public void setComponent(JComponent C) {
		mComponent = C;
	}

	/**
	 * Sets the scroll pane.
	 */
	public void setScrollPane(JScrollPane C) {
		mScrollPane = C;
		// The same listener goes on both sources; stateChanged tells them apart by event source.
		mScrollPane.getViewport().addChangeListener(mScrollPaneChangeListener);
		((cDesktopScrollPane) mScrollPane).AddChangeListener(mScrollPaneChangeListener);
	}

	/**
	 * CalculatePreferredDimensions.
	 */
	private void CalculatePreferredDimensions() {
		int CompX = mComponent.getPreferredSize().width;
		int CompY = mComponent.getPreferredSize().height;
		// Example: a component of 1400 by 700 gives scale 0.25 and a size of 350 by 175; one of
		// 500 by 1000 gives 0.35 and 175 by 350. Square components take the else branch.
		if (CompX > CompY) {
			mScale = MAX_SIDE_LENGTH / (float) CompX;
			setPreferredSize(new Dimension(MAX_SIDE_LENGTH, (int) (mScale * CompY)));
		} else {
			mScale = MAX_SIDE_LENGTH / (float) CompY;
			setPreferredSize(new Dimension((int) (mScale * CompX), MAX_SIDE_LENGTH));
		}
		this.invalidate();
	}

	/**
	 * MakeActive.
	 */
	public void MakeActive() {
		mReadyToDisplay = false;
		new SwingWorker() {
			public Object construct() {
				CalculateScreenShot();
				UpdateViewingRect();
				return null;
			}

			// ===========================THREAD EVENT METHODS===========================

			/** finished */
			public void finished() {
				mReadyToDisplay = true;
				repaint();
			}
		};
		// The snapshot and outline are computed on the calling thread, and the widget is marked
		// ready once both are done.
		CalculateScreenShot();
		UpdateViewingRect();
		mReadyToDisplay = true;
	}

	/**
	 * GetReadyToDisplay.
	 */
	public boolean GetReadyToDisplay() {
		return mReadyToDisplay;
	}

	/**
	 * CalculateScreenShot.
	 */
	private void CalculateScreenShot() {
		CalculatePreferredDimensions();
		// Build grahpics object.
		BufferedImage BuffIm = new BufferedImage(mComponent.getPreferredSize().width, mComponent.getPreferredSize().height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = (Graphics2D) BuffIm.getGraphics();

		// Set drawing hints to speed up drawing.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
		g.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);
		try {
			// Scale.
			g.scale(mScale, mScale);
			mComponent.paint(g);
			// Assigned only when paint returns normally; the finally block disposes the graphics
			// either way.
			mImage = BuffIm;
		} finally {
			g.dispose();
		}
	}

	/**
	 * Gets the image.
	 */
	public Image getImage() {
		return mImage;
	}

	/**
	 * Sets the alpha value.
	 */
	public void setAlpha(float Alpha) {
		mAlpha = Alpha;
		// SRC_OVER with this alpha is the composite returned by getComposite.
		mComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, mAlpha);
		repaint();
	}

	/**
	 * Gets the composite.
	 */
	public Composite getComposite() {
		return mComposite;
	}

	/**
	 * Gets the alpha value.
	 */
	public float getAlpha() {
		return mAlpha;
	}

	public void stateChanged(ChangeEvent e) {
		repaint();
	}

	/**
	 * Sets the mouse position.
	 */
	public void MousePosSet(Point P) {
		// Calculate destination.
		Rectangle Rect = mComponent.getVisibleRect();
		// Converts a widget point to component coordinates. Example: scale 0.25 and point (100,
		// 50) give (400, 200); with a 300 by 200 view the target origin is (250, 100).
		float ScaledPointX = P.x / mScale;
		float ScaledPointY = P.y / mScale;
		Rect.x = (int) (ScaledPointX - (Rect.width * 0.5f));
		Rect.y = (int) (ScaledPointY - (Rect.height * 0.5f));

		// Inhibit events and scroll
		try {
			// The try/finally clears the flag even if scrolling throws, so later events are not
			// lost.
			mIgnoringEvents = true;
			mComponent.scrollRectToVisible(Rect);
		} finally {
			mIgnoringEvents = false;
		}
		// Update viewing rect.
		UpdateViewingRect();
	}

	/**
	 * UpdateViewingRect.
	 */
	private void UpdateViewingRect() {
		// Calculate centre of viewing rect.
		Rectangle Rect = mComponent.getVisibleRect();
		float RectCentreX = Rect.getLocation().x + Rect.width * 0.5f;
		float RectCentreY = Rect.getLocation().y + Rect.height * 0.5f;
		// Example: a view at (400, 200) of 600 by 400 at scale 0.25 has centre (700, 400), which
		// maps to P (175, 100). The outline becomes (100, 50) with size 149 by 99.
		Point P = new Point((int) (RectCentreX * mScale), (int) (RectCentreY * mScale));
		mViewRectOutline.x = (int) (Rect.getLocation().x * mScale);
		mViewRectOutline.y = (int) (Rect.getLocation().y * mScale);
		mViewRectOutline.width = (int) (Rect.width * mScale) - 1;
		mViewRectOutline.height = (int) (Rect.height * mScale) - 1;

		// Update model.
		mModel.SetPos(P);
	}

	/**
	 * Gets the view rect bounds.
	 */
	public Rectangle GetViewRectBounds() {
		return mViewRectOutline;
	}

	/**
	 * Gets the rect pos, top left point of the target rect.
	 */
	public Point GetRectPos() {
		// The target rect is centred on the last SetPos point, so this is that point minus half
		// the rect size.
		return mModel.GetTargetRect().getLocation();
	}

	// ===========================CLASSES===========================

	private class cScrollPaneChangeListener implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			// Events arriving while the widget is hidden are dropped; the next MakeActive catches
			// up.
			if (mIgnoringEvents || (!isVisible())) {
				return;
			}
			// A viewport event is only a scroll, so recomputing the outline is enough; other
			// sources trigger a full snapshot.
			if (e.getSource() instanceof JViewport) {
				UpdateViewingRect();
			} else {
				MakeActive();
			}
		}
	}
}
