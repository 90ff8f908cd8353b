package com.galderex.gui;

import com.galderex.ilive.cMixConfigurationSettings;

/**
 * Draws the channel strip types a PL controller can choose from by their names ("Mono Aux")
 * rather than by their constants.
 */
public class cPLMixChoiceListCellRenderer extends cJTextElementListCellRenderer
{
	public cPLMixChoiceListCellRenderer(cFontManager FontManager, cJLabel.eLabelStyle Style)
	{
		super(FontManager, Style);
	}

	@Override
	protected String GetText(Object Value)
	{
		// null is no instance, so null and every other value use the base renderer's text.
		if (Value instanceof cMixConfigurationSettings.eChannelStripType)
		{
			return ((cMixConfigurationSettings.eChannelStripType) Value).name;
		}
		return super.GetText(Value);
	}
}
