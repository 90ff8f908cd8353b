package com.galderex.ilivesystemmanager;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This button is a ON/OFF type toggle button.
 * On means that it is depressed (I.E. it is selected).
 */
public class cEditorOnOffButton extends cEditorJToggleButton
{
    // Default texts
    private static final String DEFAULT_UNSELECTED_TEXT = "OFF";
    private static final String DEFAULT_SELECTED_TEXT = "ON";
    
    // Texts shown for each state
    public final String mUnselectedText;
    public final String mSelectedText;

	public cEditorOnOffButton(boolean Selected)
	{
		this(Selected, DEFAULT_UNSELECTED_TEXT, DEFAULT_SELECTED_TEXT, cIdentity.eEditorButtonStyle.SMALL_MEDIUM);
    }
    
    public cEditorOnOffButton(boolean Selected, cIdentity.eEditorButtonStyle Style)
	{
		this(Selected, DEFAULT_UNSELECTED_TEXT, DEFAULT_SELECTED_TEXT, Style);
    }
    
    public cEditorOnOffButton(boolean Selected, String UnselectedText, String SelectedText)
	{
		this(Selected, UnselectedText, SelectedText, cIdentity.eEditorButtonStyle.SMALL_MEDIUM);
    }
        
    public cEditorOnOffButton(boolean Selected, String UnselectedText, String SelectedText, cIdentity.eEditorButtonStyle Style)
	{
        // The label is picked here because the listener is not yet attached, so the initial text
        // must already match the initial state.
        super(Selected ? SelectedText : UnselectedText, Style);
        
        mUnselectedText = UnselectedText;
        mSelectedText = SelectedText;
        
        addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                ItemStateChanged(e);
            }
        });
        
        // When Selected is true this fires the listener, which sets the same text again; when
        // false no event fires and the constructor text stays.
        setSelected(Selected);
    }
    
    // This is the callback that takes care of the button action
	private final void ItemStateChanged(ItemEvent e)
	{
        String Text="";
        // Any change other than SELECTED, i.e. DESELECTED, shows the unselected text.
        if(e.getStateChange()==ItemEvent.SELECTED)
        {
            // Button is pressed
            Text = cEditorOnOffButton.this.mSelectedText;
        }
        else
        {
            // Button is not pressed
            Text = cEditorOnOffButton.this.mUnselectedText;
        }
        setText(Text);
    }
}
