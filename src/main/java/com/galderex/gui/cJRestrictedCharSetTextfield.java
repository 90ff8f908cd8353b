package com.galderex.gui;

import com.galderex.common.cCharSets;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field that refuses any character outside its set; a set of its own can be given for the
 * first character (a host name may not start with a digit).
 */
public class cJRestrictedCharSetTextfield extends cJTextFieldBase
{
	private final String mFirstChars;
	private final String mChars;

	public cJRestrictedCharSetTextfield(cCharSets.eCharSet CharSet, String Text, int Coloums, cFontManager FontManager)
	{
		this(CharSet.mChars, CharSet.mChars, Text, Coloums, cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE, FontManager);
	}

	public cJRestrictedCharSetTextfield(cCharSets.eCharSet CharSet, String Text, int Coloums, eTextFieldStyle Style, cFontManager FontManager)
	{
		this(CharSet.mChars, CharSet.mChars, Text, Coloums, Style, FontManager);
	}

	public cJRestrictedCharSetTextfield(String Chars, String Text, int Coloums, cFontManager FontManager)
	{
		this(Chars, Chars, Text, Coloums, cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE, FontManager);
	}

	/**
	 * @param FirstChars the characters allowed first
	 * @param Chars the characters allowed after the first
	 */
	public cJRestrictedCharSetTextfield(String FirstChars, String Chars, String Text, int Coloums, eTextFieldStyle Style, cFontManager FontManager)
	{
		super("", Coloums, Style, FontManager);
		mFirstChars = FirstChars;
		mChars = Chars;
		setDocument(new cRestrictedDocument());
		SetText(Text);
	}

	/**
	 * Whether c may stand at Offset.
	 */
	private boolean IsAllowed(char c, int Offset)
	{
		return ((Offset == 0) ? mFirstChars : mChars).indexOf(c) >= 0;
	}

	/**
	 * Document that takes text in only when every character of it is allowed where it goes.
	 */
	private class cRestrictedDocument extends PlainDocument
	{
		@Override
		public void insertString(int Offset, String Text, AttributeSet Attributes) throws BadLocationException
		{
			if (Text == null)
			{
				return;
			}
			for (int i = 0; i < Text.length(); i++)
			{
				if (!IsAllowed(Text.charAt(i), Offset + i))
				{
					return;
				}
			}
			super.insertString(Offset, Text, Attributes);
		}

		/**
		 * Whether removing Length characters at Offset would leave first a character not allowed
		 * first.
		 */
		private boolean LeavesFirstNotAllowed(int Offset, int Length) throws BadLocationException
		{
			return Offset == 0 && Length < getLength() && !IsAllowed(getText(Length, 1).charAt(0), 0);
		}

		/**
		 * A removal from the start is refused when the character it would leave first is not
		 * allowed first.
		 */
		@Override
		public void remove(int Offset, int Length) throws BadLocationException
		{
			if (LeavesFirstNotAllowed(Offset, Length))
			{
				return;
			}
			super.remove(Offset, Length);
		}

		/**
		 * Text typed over the start, where the removal alone would be refused, goes in before the
		 * old start is removed.
		 */
		@Override
		public void replace(int Offset, int Length, String Text, AttributeSet Attributes) throws BadLocationException
		{
			if (Length > 0 && Text != null && !Text.isEmpty() && LeavesFirstNotAllowed(Offset, Length))
			{
				int OldLength = getLength();
				insertString(0, Text, Attributes);
				if (getLength() > OldLength)
				{
					remove(Text.length(), Length);
				}
				return;
			}
			super.replace(Offset, Length, Text, Attributes);
		}
	}
}
