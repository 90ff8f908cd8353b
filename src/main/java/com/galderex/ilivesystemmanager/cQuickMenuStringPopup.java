/*
 * Provides a string entry popup whose quick menu offers preset strings for one quick string type,
 * kept in step with the application's quick menu string manager. The constructor takes the text
 * field's length limit and character set from the type, loads that type's strings into the quick
 * menu panel, and registers a change listener so that later edits in the manager reload the panel.
 * Destruct unregisters that listener and should be called when the popup is discarded; otherwise
 * the manager keeps a reference to this popup and keeps updating it.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.iDirectPopupTextFieldParent;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.iQuickMenuStringManager;
import com.galderex.ilive.popupmessage.cQuickMenuPanel;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cQuickMenuStringPopup extends cStringPopup
{
    private iQuickMenuStringManager mQuickMenuStringManager;
    private cQuickMenuStringXMLKeys.eQuickStringType mQuickStringType;
    private cQuickMenuStringsChangedListener mQuickMenuStringsChangedListener;

    public cQuickMenuStringPopup(iDirectPopupTextFieldParent Parent, String TextfieldLabel, boolean UseWhiteSpacePadding, boolean ShowApplyButton, cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, iLiveManager LiveManager)
    {
        // The type supplies both the maximum length and the allowed character set, used for this
        // popup and for the nested "Quick Edit" string popup inside the 460 by 25 quick menu
        // panel.
        super(Parent, TextfieldLabel, QuickStringType.mMaxStringLength, UseWhiteSpacePadding, false, QuickStringType.mCharSet, ShowApplyButton, true,
              new cQuickMenuPanel(QuickStringType, Parent, 460, 25, new cStringPopup(Parent, "Quick Edit", QuickStringType.mMaxStringLength, false, false, QuickStringType.mCharSet, false, true,LiveManager),LiveManager), LiveManager);
        mQuickMenuStringManager = LiveManager.GetQuickMenuStringManager();
        // mQuickStringType is still null at this point, so this call always loads the strings for
        // the given type.
        SetQuickStringType(QuickStringType);

        //Now we can get the pane and set the main text colour in it.
        ((cQuickMenuPanel)mQuickMenuPopup).SetKeyTextColour((Color)UIManager.get("Label.foreground"));
        // The listener is kept in a field so that Destruct can pass the same instance to
        // RemoveChangedListener.
        mQuickMenuStringsChangedListener = new cQuickMenuStringsChangedListener();
        mQuickMenuStringManager.AddChangedListener(mQuickMenuStringsChangedListener);
    }

    public void Destruct()
    {
        mQuickMenuStringManager.RemoveChangedListener(mQuickMenuStringsChangedListener);
    }

    /**
     * A null type falls back to DEFAULT. Strings are reloaded only when the type actually changes,
     * so repeat calls with the current type do nothing.
     */
    private void SetQuickStringType(cQuickMenuStringXMLKeys.eQuickStringType QuickStringType)
    {
        if (QuickStringType == null)
        {
            QuickStringType = cQuickMenuStringXMLKeys.eQuickStringType.DEFAULT;
        }

        if (mQuickStringType != QuickStringType)
        {
            mQuickStringType = QuickStringType;

            //Now reset the Strings
            ((cQuickMenuPanel)mQuickMenuPopup).InitialiseStrings(mQuickMenuStringManager.GetStrings(mQuickStringType));
        }
    }

    @Override
    public void Enter() {
        String text = mTextComponent.getText();

        if(mUseWhiteSpacePadding)
        {
            text = cUtilityMethods.WhiteSpacePad(text, mMaxiumStringLength);
        }
        super.Enter();
    }

    @Override
    public void Apply() {
        String text = mTextComponent.getText();

        if(mUseWhiteSpacePadding)
        {
            text = cUtilityMethods.WhiteSpacePad(text, mMaxiumStringLength);
        }
        super.Apply();
    }

    /**
     * Declared as an inner class so it reads the current mQuickStringType on every manager change.
     * It refreshes the panel through ResetStrings rather than InitialiseStrings.
     */
    private class cQuickMenuStringsChangedListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e) {
            //Reinitialise the new strings
            ((cQuickMenuPanel)mQuickMenuPopup).ResetStrings(mQuickMenuStringManager.GetStrings(mQuickStringType));
        }
    }
}
