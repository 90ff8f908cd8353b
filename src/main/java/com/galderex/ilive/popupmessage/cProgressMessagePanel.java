package com.galderex.ilive.popupmessage;

import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.ilive.iLiveManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JProgressBar;

/**
 * A pop-up message with a progress bar under its text, e.g. for a job of many steps: the bar's
 * maximum is the number of steps and its value the steps done.
 */
public class cProgressMessagePanel extends cMessagePanel
{
	private final JProgressBar mProgressBar = new JProgressBar();

	/**
	 * @param Determinate true for a bar that counts steps up to its maximum, false for one that
	 * only shows that work goes on
	 */
	public cProgressMessagePanel(iDirectPopupMessageParent Parent, String Title, String Message, eMessageType Type, eMessageIcon Icon, boolean Determinate, iLiveManager<?> LiveManager)
	{
		// The base panel fills rows 0 to 2, so the bar goes in row 3.
		super(Parent, Title, Message, Type, Icon, LiveManager);
		// An indeterminate bar ignores the value and the maximum.
		mProgressBar.setIndeterminate(!Determinate);
		mProgressBar.setMinimum(0);
		mProgressBar.setValue(0);
		mProgressBar.setPreferredSize(new Dimension(240, 20));

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 2;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 10, 10, 10);
		add(mProgressBar, GBConst);
	}

	public void SetMaximum(int Maximum)
	{
		// Swing keeps the value within 0 and the maximum. For example, with a maximum of 10,
		// SetValue(12) shows 10, and lowering the maximum below the value pulls the value down
		// with it.
		mProgressBar.setMaximum(Maximum);
	}

	public int GetMaximum()
	{
		return mProgressBar.getMaximum();
	}

	public void SetValue(int Value)
	{
		mProgressBar.setValue(Value);
	}
}
