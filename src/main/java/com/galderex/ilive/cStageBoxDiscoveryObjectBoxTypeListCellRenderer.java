/*
 * Picks the label for a list entry: a discovered unit shows its expander or mix rack place, or its
 * box type while that place is unknown, and any other value falls back to the parent renderer's
 * text.
 */
package com.galderex.ilive;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTextElementListCellRenderer;

/**
 * Draws the mix racks of a selector by their place in the system ("Master", "Slave 1",
 * "Expander 1").
 */
public class cStageBoxDiscoveryObjectBoxTypeListCellRenderer extends cJTextElementListCellRenderer
{
	public cStageBoxDiscoveryObjectBoxTypeListCellRenderer(cFontManager FontManager, cJLabel.eLabelStyle Style)
	{
		super(FontManager, Style);
	}

	@Override
	protected String GetText(Object Value)
	{
		if (Value instanceof cStageBoxDiscoveryObject)
		{
			cStageBoxDiscoveryObject StageBox = (cStageBoxDiscoveryObject)Value;
			// Each place getter returns null for the other kind of unit, so IsExpander chooses
			// which one to ask.
			Object Type = StageBox.IsExpander() ? StageBox.GetExpanderMixRackType() : StageBox.GetMultiBoxMixRackType();
			// Type stays null until the unit has reported its position, or when a mix rack reports
			// a position outside the known places.
			return Type == null ? StageBox.GetDRBoxTypeString() : Type.toString();
		}
		return super.GetText(Value);
	}
}
