/*
 * The JTextField counterpart of the null-cursor text area. It clears its cursor after construction
 * and when made read-only, if the runtime flag allows it. It routes each text change so that
 * off-event-thread calls are deferred through cThreadUtils.invokeLater.
 */
package com.galderex.gui;

import com.galderex.common.cThreadUtils;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class cNullCursorJTextField extends JTextField
{
	private final String mCreatedThread = null;
	private final boolean mConstructorFinished;

	public cNullCursorJTextField()
	{
		super();
		SetCursorNull();
		mConstructorFinished = true;
	}

	public cNullCursorJTextField(final String text)
	{
		super(text);
		SetCursorNull();
		mConstructorFinished = true;
	}

	public cNullCursorJTextField(final int columns)
	{
		super(columns);
		SetCursorNull();
		mConstructorFinished = true;
	}

	public cNullCursorJTextField(final String text, final int columns)
	{
		super(text, columns);
		SetCursorNull();
		mConstructorFinished = true;
	}


	public void SetText(final String text)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			_SetText(text, true);
		}
		else
		{
			cThreadUtils.invokeLater(new Runnable()
			{
				public void run()
				{
					_SetText(text, false);
				}
			}
			);
		}
	}

	/**
	 * Overriding the standard setter sends plain setText calls through the same thread check as
	 * SetText.
	 */
	@Deprecated
	public void setText(final String text)
	{
		SetText(text);
	}

	/**
	 * This is protected rather than private, so subclasses may change how the text is written. A
	 * NullPointerException from the superclass is swallowed.
	 */
	protected void _SetText(final String text, boolean WasOnEventThread)
	{
		try
		{
			super.setText(text);
		}
		catch (NullPointerException e)
		{
		}
	}

	public void SetCursorNull()
	{
		if (cGUIRunTimeConst.SET_SWING_CURSOR_NULL)
		{
			setCursor(null);
		}
	}

	@Override
	public void setEditable(boolean Editable)
	{
		super.setEditable(Editable);
		// The cursor is cleared only when the field becomes read-only.
		if (!Editable)
		{
			SetCursorNull();
		}
	}
}
