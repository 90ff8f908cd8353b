package com.galderex.ilive;

import javax.swing.JComboBox;

/**
 * One choice of a source selection combo: a kind of source, the text shown for it, and, when the
 * hardware behind it is missing (an option card not fitted, a unit not connected), the warning
 * shown instead of the source fields.
 */
public class cSourceSelectSources
{
	public final cAudioSource.eSourceType	mSourceType;
	private final String					mDescription;
	private final String					mInvalidSourceWarning;

	/**
	 * @param InvalidSourceWarning	null when the source can be used
	 */
	public cSourceSelectSources(cAudioSource.eSourceType SourceType, String Description, String InvalidSourceWarning)
	{
		mSourceType				= SourceType;
		mDescription			= Description;
		mInvalidSourceWarning	= InvalidSourceWarning;
	}

	/**
	 * True for the sockets of an expander (reached through port B).
	 */
	public boolean IsExpander()
	{
		return false;
	}

	/**
	 * No choice, or a choice whose hardware is missing.
	 */
	public static boolean IsSourceInvalid(cSourceSelectSources Source)
	{
		// A missing choice counts as invalid too, and GetInvalidSourceWarning then gives "No
		// source".
		return Source == null || Source.mInvalidSourceWarning != null;
	}

	public static String GetInvalidSourceWarning(cSourceSelectSources Source)
	{
		return (Source == null) ? "No source" : Source.mInvalidSourceWarning;
	}

	/**
	 * Selects in Combo the first choice of Sources (the combo's items) that is of SourceType and
	 * not an expander; the selection is left alone when there is none.
	 */
	public static void SelectComboIndexBySourceType(JComboBox Combo, cAudioSource.eSourceType SourceType, cSourceSelectSources[] Sources)
	{
		// Sources must be the combo's items in the same order, or the wrong index is selected.
		// Expander choices are passed over even when their type matches.
		for (int i = 0; i < Sources.length; i++)
		{
			if (Sources[i].mSourceType == SourceType && !Sources[i].IsExpander())
			{
				Combo.setSelectedIndex(i);
				return;
			}
		}
	}

	@Override
	public String toString()
	{
		return mDescription;
	}
}
