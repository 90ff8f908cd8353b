package com.galderex.gui;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Shows a channel's mute and fader status one above the other; either can be hidden where it
 * does not apply.
 */
public class cJStatusMuteAndFader extends JPanel
{
	private final JComponent mMute;
	private final JComponent mFader;

	public cJStatusMuteAndFader(JComponent Mute, JComponent Fader)
	{
		mMute = Mute;
		mFader = Fader;
		// Children stack top to bottom in the order they are added, so the mute sits above the
		// fader.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// Not opaque, so the parent's background shows through.
		setOpaque(false);
		add(mMute);
		add(mFader);
	}

	/**
	 * Shows or hides the fader status.
	 */
	public void SetFaderVisible(boolean Visible)
	{
		// The mute stays as it is.
		mFader.setVisible(Visible);
	}

	/**
	 * Shows or hides both the mute and the fader status.
	 */
	public void SetFaderMuteVisible(boolean Visible)
	{
		mMute.setVisible(Visible);
		mFader.setVisible(Visible);
	}
}
