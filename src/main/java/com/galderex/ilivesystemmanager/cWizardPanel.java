/*
 * One step of a wizard, kept in a doubly linked chain of panels, with empty AboutToShow and
 * AboutToExit hooks that subclasses may override.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.JPanel;

public class cWizardPanel extends JPanel
{
    private cWizardPanel mNext;
    private cWizardPanel mPrevious;
    private String       mTitle;

    public cWizardPanel( String Title )
    {
        mTitle = Title;
    }

    public String GetTitle()
    {
        return mTitle;
    }

    public cWizardPanel GetNext()
    {
        return mNext;
    }

    /**
     * Also sets the back link on Next, so Next must not be null.
     */
    public void SetNext( cWizardPanel Next )
    {
        mNext = Next;
        mNext.SetPrevious( this );
    }

    public cWizardPanel GetPrevious()
    {
        return mPrevious;
    }

    public void SetPrevious( cWizardPanel Previous )
    {
        mPrevious = Previous;
    }

    public void AboutToShow()
    {
    }

    public void AboutToExit()
    {
    }
}
