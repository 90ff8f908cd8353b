package com.galderex.ilive;

import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iUserControlManager;

/**
 * The compressor type combo box: each choice stands for a value of the compressor intermediate's
 * type parameter.
 */
public class cCompressorTypeComboBoxIntermediate extends cComboBoxIntermediateBase
{
	/** The compressor intermediate's type parameter. */
	private static final int		TYPE_PARAMETER		= 32783;
	/** The types, in the order of their values. */
	private static final String[]	COMPRESSOR_TYPES	= {"Peak", "RMS", "Opto", "Vintage"};

	public final cJComboBox mCompressorCombo;

	public cCompressorTypeComboBoxIntermediate(String ComboObjectName, iUserControlManager UserControlManager, String IntermediateObjectName,
			cJLabel.eLabelStyle Style, iLiveManager<?> LiveManager)
	{
		// One value only: the compressor intermediate's type parameter.
		super(ComboObjectName, COMPRESSOR_TYPES, 1, UserControlManager, IntermediateObjectName, Style, LiveManager);
		// The same combo box as mCombo, made public.
		mCompressorCombo = mCombo;
	}

	/** Links (or with RemoveLinks unlinks) the combo box to the type of the compressor intermediate CompressorIntermediateName. */
	public void CreateAssignments(String CompressorIntermediateName, int RemoveLinks)
	{
		LinkValues(CompressorIntermediateName, TYPE_PARAMETER, RemoveLinks);
	}

	@Override
	int GetPosition(int[] Values)
	{
		// A type past the list selects nothing, and the combo box keeps its current choice.
		return (Values[0] < COMPRESSOR_TYPES.length) ? Values[0] : -1;
	}

	@Override
	int[] GetValues(int Position)
	{
		// The position is the type value itself, so COMPRESSOR_TYPES must list the types in the
		// order of their values.
		return new int[] {Position};
	}
}
