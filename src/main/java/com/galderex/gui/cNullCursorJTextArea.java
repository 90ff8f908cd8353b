/*
 * A JTextArea that can give up its own cursor through setCursor(null), and that sends each text
 * change through one thread check. The cursor is cleared after every constructor and again
 * whenever the area is made read-only, but only while cGUIRunTimeConst.SET_SWING_CURSOR_NULL is
 * set. Text set on the Swing event dispatch thread is applied at once; from any other thread it is
 * deferred through cThreadUtils.invokeLater.
 */
package com.galderex.gui;

import com.galderex.common.cThreadUtils;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

public class cNullCursorJTextArea extends JTextArea
{
	private final String mCreatedThread = null;
	private final boolean mConstructorFinished;

	public cNullCursorJTextArea()
	{
		super();
		SetCursorNull();
		mConstructorFinished = true;
	}

	public cNullCursorJTextArea(final String text)
	{
		super(text);
		SetCursorNull();
		mConstructorFinished = true;
	}

	public cNullCursorJTextArea(final int rows, final int columns)
	{
		super(rows, columns);
		SetCursorNull();
		mConstructorFinished = true;
	}

	public cNullCursorJTextArea(final String text, final int rows,
			final int columns)
	{
		super(text, rows, columns);
		SetCursorNull();
		mConstructorFinished = true;
	}

	public cNullCursorJTextArea(final Document doc)
	{
		super(doc);
		SetCursorNull();
		mConstructorFinished = true;
	}

	public cNullCursorJTextArea(final Document doc,
			final String text, final int rows, final int columns)
	{
		super(doc, text, rows, columns);
		SetCursorNull();
		mConstructorFinished = true;
	}


	/**
	 * Both this and the overridden setText end here, so a caller of either gets the same thread
	 * check.
	 */
	public void SetText(final String text)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			_SetText(text, true);
		}
		else
		{
			// The text argument is final so the deferred Runnable can capture it; the change is
			// not visible when this call returns.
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

	@Deprecated
	public void setText(final String text)
	{
		SetText(text);
	}

	/**
	 * A NullPointerException from the superclass setText is caught and dropped, so it never
	 * reaches the caller or the deferred task.
	 */
	private void _SetText(final String text, boolean WasOnEventThread)
	{
		try
		{
			super.setText(text);
		}
		catch (NullPointerException e)
		{
		}
	}

	/**
	 * Passing null makes the component take its parent's cursor; with the flag off, the current
	 * cursor is left as it is.
	 */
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
		// Only the read-only path clears the cursor again; making the area editable keeps whatever
		// the superclass sets.
		if (!Editable)
		{
			SetCursorNull();
		}
	}
}
