package com.galderex.gui;

import com.galderex.ahnet.iContinuousControllerDriver;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

/**
 * A text field that delegates its user control behaviour to a
 * multi stage continuous controller driver TFT control.
 */
@SuppressWarnings("serial")
public abstract class cJTextFieldWithMultiStageContinuousControllerDriverTFTControl
	extends cNullCursorJTextField implements iMVCController, iMultiStageUserControl {

	/**
	 * The reference to the multi stage control
	 */
	protected final cMultiStageContinuousControllerDriverTFTControl mMSCCDTFTControl;

	/**
	 * A single redirector instance serves both mouse and wheel events.
	 */
	private cMouseEventRedirector mMouseEventRedirector	= new cMouseEventRedirector();

	public cJTextFieldWithMultiStageContinuousControllerDriverTFTControl(cMultiStageContinuousControllerDriverTFTControl MSCCDTFTControl) {
		mMSCCDTFTControl = MSCCDTFTControl;
		// The redirector is registered on the control itself, so presses and wheel moves on the
		// control are re-sent with this field as their source.
		mMSCCDTFTControl.addMouseListener(mMouseEventRedirector);
		mMSCCDTFTControl.addMouseWheelListener(mMouseEventRedirector);

		// transparent, borderless and read only so whatever is behind shows through
		setBackground(null);
		setForeground(null);
		setBorder(null);
		setEditable(false);
		setOpaque(false);
	}

	/**
	 * Installs the listener that updates the text whenever the value of the
	 * control changes. It is not installed by the constructor, subclasses
	 * call this when they need it.
	 */
	protected void InstallListener() {
		// Each call adds another listener, so calling this more than once gives repeated SetText
		// calls per change.
		mMSCCDTFTControl.AddContinuousControllerDriverListener(new cCurrentValueChangeListener());
	}

	public void SetRigidSize(int Width, int Height) {
		// Unlike the base text field, this does not call setSize; it only constrains the layout
		// sizes.
		SetRigidSize(new Dimension(Width, Height));
	}

	public void SetRigidSize(Dimension size) {
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);
	}

	public int GetModelRange() {
		return mMSCCDTFTControl.GetModelRange();
	}

	public void FullDisconnectOfuserControl() {
		mMSCCDTFTControl.FullDisconnectOfuserControl();
	}

	public void Destruct() {
		mMSCCDTFTControl.Destruct();
	}

	public synchronized void AdvanceCurrentUserControl() {
		mMSCCDTFTControl.AdvanceCurrentUserControl();
		// The text is refreshed after advancing so it shows the value of the newly current stage.
		SetText(GetAudioDriver().ReadControllerValue());
	}

	public iContinuousControllerDriver GetAudioDriver() {
		return mMSCCDTFTControl.GetAudioDriver();
	}

	public boolean HasSequenceCompleted() {
		return mMSCCDTFTControl.HasSequenceCompleted();
	}

	public synchronized int GetCurrentUserControlIndex() {
		return mMSCCDTFTControl.GetCurrentUserControlIndex();
	}

	public void SetUserControlSelected(boolean Selected) {
		mMSCCDTFTControl.SetUserControlSelected(Selected);
	}


	protected abstract void SetText(int value);


	/**
	 * Passes mouse presses and wheel moves on the control to the listeners of
	 * the event source, with this text field set as the source.
	 */
	private class cMouseEventRedirector
		extends MouseInputAdapter
		implements MouseWheelListener {

		public void mousePressed(MouseEvent e) {
			if(e.getSource() instanceof Component) {
				Component c	= (Component)e.getSource();
				// The source is changed on the shared event object before dispatch, so every
				// listener called below sees this field as the source.
				e.setSource(cJTextFieldWithMultiStageContinuousControllerDriverTFTControl.this);

				// Listeners are taken from the original source component, captured before the
				// source was replaced.
				MouseListener[] mouselisteners	= c.getListeners(MouseListener.class);

				for(MouseListener listener : mouselisteners) {
					listener.mousePressed(e);
				}
			}
		}

		public void mouseWheelMoved(MouseWheelEvent e) {
			if(e.getSource() instanceof Component) {
				Component c	= (Component)e.getSource();
				e.setSource(cJTextFieldWithMultiStageContinuousControllerDriverTFTControl.this);

				MouseWheelListener[] mouselisteners	= c.getListeners(MouseWheelListener.class);

				for(MouseWheelListener listener : mouselisteners) {
					listener.mouseWheelMoved(e);
				}
			}
		}
	}

	private class cCurrentValueChangeListener
		implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Other change events are ignored. Only the driver-changed event carries the value to
			// display.
			if(e instanceof cMultiStageContinuousControllerDriverTFTControl.cContinuousControllerDriverChangedEvent) {
				SetText(((cMultiStageContinuousControllerDriverTFTControl.cContinuousControllerDriverChangedEvent)e).mValue);
			}
		}
	}
}
