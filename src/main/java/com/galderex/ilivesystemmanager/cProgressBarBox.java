/*
 * Builds a fixed-size bordered popup panel that tells the user the system is busy, with a title
 * above a progress bar stacked vertically. It also exposes setters for a set of per-source busy
 * labels, each paired with a blank spacer label. SetSystemBuilderBusyLabels, SetSoftwareBusyLabel
 * and SetTimedBusyLabel each swap a busy label with its spacer, so that exactly one of each pair
 * is visible after the call. SetProgressTimer switches the bar between an animated indeterminate
 * state and a full bar.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cBusyStatusManagerNetObjectMess;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.popupmessage.cMessageIdentity;
import com.galderex.ilive.popupmessage.cPopupMessageImages;

import java.awt.Color;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JProgressBar;

public class cProgressBarBox extends cJPanelImageBorder
{
    private JProgressBar mProgressBar;
    private cJLabel mTaskTitle;
    
    /**
     * Busy labels: one for each of the six sources read from the system builder status array, plus
     * software busy and timed busy with its cause line. Each starts hidden and is shown in place
     * of its spacer by the setters.
     */
    private cJLabel mMasterBusy;
    private cJLabel mSlave1Busy;
    private cJLabel mSlave2Busy;
    private cJLabel mSlave3Busy;
    private cJLabel mSurfaceBusy;
    private cJLabel mSBCBusy;
    private cJLabel mTulipBusy;
    private cJLabel mSoftwareBusy;
    private cJLabel mTimedBusy;
    private cJLabel mTimedBusyCause;
    
    /**
     * One-space labels paired with the busy labels above. A setter makes the spacer visible
     * whenever its busy label is hidden, and hides it whenever the busy label is shown.
     */
    private cJLabel mMasterSpacerLabel;
    private cJLabel mSlave1SpacerLabel;
    private cJLabel mSlave2SpacerLabel;
    private cJLabel mSlave3SpacerLabel;
    private cJLabel mSurfaceSpacerLabel;
    private cJLabel mSBCSpacerLabel;
    private cJLabel mTulipSpacerLabel;
    private cJLabel mSoftwareSpacerLabel;
    private cJLabel mTimedSpacerLabel;
    private cJLabel mTimedCauseSpacerLabel;

    private static final Color PANEL_COLOUR = cMessageIdentity.POPUP_PANEL_INNER_COLOR;
    /**
     * Prefix for the timed busy text, followed by the duration as formatted by
     * cUtilityMethods.ConvertLongTimeToString.
     */
    private static final String TIMED_BUSY_PREPEND = "Timed Busy: ";

    public cProgressBarBox(iLiveManager LiveManager)
    {
        // The border image comes from the shared popup message images and the fill is the popup
        // panel inner colour, so this box matches the other popup messages.
        super(null, cPopupMessageImages.GetPopupMessageBorder(LiveManager.GetTraceManager()), null, cProgressBarBox.PANEL_COLOUR, null);

        // A vertical BoxLayout stacks the children from top to bottom in the order they are added
        // at the end of the constructor.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        // Fixes the panel at 300 by 75 pixels.
        SetRigidSize(300, 75);

        //Init the Task Labels
        mTaskTitle = new cJLabel("System Busy ...", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_TITLE_STYLE, LiveManager.GetFontManager());

        //Init the progress bar
        mProgressBar = new JProgressBar();
        cUtilityMethods.SetRigidSize(mProgressBar, 240, 20);
        // The bar starts indeterminate, so it animates without a known percentage. The 0 to 100
        // range only matters once SetProgressTimer(false) sets the value to the maximum.
        mProgressBar.setIndeterminate(true);
        mProgressBar.setMaximum(100);
        mProgressBar.setMinimum(0);
        mProgressBar.setValue(0);

        //Init the System Builder Busy Labels
        mTaskTitle.setAlignmentX(CENTER_ALIGNMENT);
        // A Y_AXIS BoxLayout positions children by their alignmentX, so centring both the title
        // and the bar puts them on the same vertical axis.
        mProgressBar.setAlignmentX(CENTER_ALIGNMENT);

        mMasterBusy = new cJLabel("Master Mix Rack Busy", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
        mSlave1Busy = new cJLabel("Slave 1 Mix Rack Busy", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
        mSlave2Busy = new cJLabel("Slave 2 Mix Rack Busy", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
        mSlave3Busy = new cJLabel("Slave 3 Mix Rack Busy", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
        mSurfaceBusy = new cJLabel("Surface Busy", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
        mSBCBusy = new cJLabel("SBC Busy", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
        mTulipBusy = new cJLabel("Tulip Busy", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());

        //Init Software Busy Labels
        mSoftwareBusy = new cJLabel("Software Busy", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());

        //Init Timed Busy Labels
        mTimedBusy = new cJLabel("Timed Busy", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
        mTimedBusyCause = new cJLabel(" ",
                                      cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE,
                                      LiveManager.GetFontManager());

        mMasterBusy.setAlignmentX(CENTER_ALIGNMENT);
        mSlave1Busy.setAlignmentX(CENTER_ALIGNMENT);
        mSlave2Busy.setAlignmentX(CENTER_ALIGNMENT);
        mSlave3Busy.setAlignmentX(CENTER_ALIGNMENT);
        mSurfaceBusy.setAlignmentX(CENTER_ALIGNMENT);
        mSBCBusy.setAlignmentX(CENTER_ALIGNMENT);
        mTulipBusy.setAlignmentX(CENTER_ALIGNMENT);
        mSoftwareBusy.setAlignmentX(CENTER_ALIGNMENT);
        mTimedBusy.setAlignmentX(CENTER_ALIGNMENT);
        mTimedBusyCause.setAlignmentX(CENTER_ALIGNMENT);

        // All busy labels start hidden and appear only after a setter reports their source as
        // busy.
        mMasterBusy.setVisible(false);
        mSlave1Busy.setVisible(false);
        mSlave2Busy.setVisible(false);
        mSlave3Busy.setVisible(false);
        mSurfaceBusy.setVisible(false);
        mSBCBusy.setVisible(false);
        mTulipBusy.setVisible(false);
        mSoftwareBusy.setVisible(false);
        mTimedBusy.setVisible(false);
        mTimedBusyCause.setVisible(false);
        
        // The spacers use the same style as the busy labels and hold a single space, so each one
        // occupies one text line.
        mMasterSpacerLabel = new cJLabel(" ", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
        mSlave1SpacerLabel = new cJLabel(" ", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
        mSlave2SpacerLabel = new cJLabel(" ", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
        mSlave3SpacerLabel = new cJLabel(" ", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
        mSurfaceSpacerLabel = new cJLabel(" ", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
        mSBCSpacerLabel = new cJLabel(" ", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
        mTulipSpacerLabel = new cJLabel(" ", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
        mSoftwareSpacerLabel =  new cJLabel(" ", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
        mTimedSpacerLabel =  new cJLabel(" ", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
        mTimedCauseSpacerLabel =  new cJLabel(" ", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());


        //Add everything to the box layout
        add(mTaskTitle);

        // BoxLayout splits spare vertical space evenly among the three glue components. The gap
        // between the title and the bar therefore gets two shares, and the gap under the bar gets
        // one.
        add(Box.createVerticalGlue());

        add(Box.createVerticalGlue());
        add(mProgressBar);
        add(Box.createVerticalGlue());
    }

    /**
     * Passing true starts the indeterminate animation. Passing false stops it and sets the value
     * to the maximum, which is 100 from the constructor, so the bar is drawn full.
     */
    public void SetProgressTimer(boolean Running)
    {
        mProgressBar.setIndeterminate(Running);
        if (!Running)
        {
            mProgressBar.setValue(mProgressBar.getMaximum());
        }
    }

    /**
     * Vissible is indexed by eBusyStatusSource ordinal, so it must be long enough for every
     * ordinal read here, or an ArrayIndexOutOfBoundsException is thrown; a null array throws
     * NullPointerException. Only the six sources below are read. For each one, true shows the busy
     * label and hides its spacer, and false does the opposite.
     */
    public void SetSystemBuilderBusyLabels(boolean[] Vissible)
    {
        if(Vissible[cBusyStatusManagerNetObjectMess.eBusyStatusSource.MIXRACK_MASTER.ordinal()])
        {
            mMasterSpacerLabel.setVisible(false);
            mMasterBusy.setVisible(true);
        }
        else
        {
            mMasterBusy.setVisible(false);
            mMasterSpacerLabel.setVisible(true);
        }
        
        if(Vissible[cBusyStatusManagerNetObjectMess.eBusyStatusSource.MIXRACK_SLAVE_1.ordinal()])
        {
            mSlave1SpacerLabel.setVisible(false);
            mSlave1Busy.setVisible(true);
        }
        else
        {
            mSlave1Busy.setVisible(false);
            mSlave1SpacerLabel.setVisible(true);
        }
        
        if(Vissible[cBusyStatusManagerNetObjectMess.eBusyStatusSource.MIXRACK_SLAVE_2.ordinal()])
        {
            mSlave2SpacerLabel.setVisible(false);
            mSlave2Busy.setVisible(true);
        }
        else
        {
            mSlave2Busy.setVisible(false);
            mSlave2SpacerLabel.setVisible(true);
        }
        
        if(Vissible[cBusyStatusManagerNetObjectMess.eBusyStatusSource.MIXRACK_SLAVE_3.ordinal()])
        {
            mSlave3SpacerLabel.setVisible(false);
            mSlave3Busy.setVisible(true);
        }
        else
        {
            mSlave3Busy.setVisible(false);
            mSlave3SpacerLabel.setVisible(true);
        }
        
        if(Vissible[cBusyStatusManagerNetObjectMess.eBusyStatusSource.SURFACE.ordinal()])
        {
            mSurfaceSpacerLabel.setVisible(false);
            mSurfaceBusy.setVisible(true);
        }
        else
        {
            mSurfaceBusy.setVisible(false);
            mSurfaceSpacerLabel.setVisible(true);
        }
        
        if(Vissible[cBusyStatusManagerNetObjectMess.eBusyStatusSource.SBC.ordinal()])
        {
            mSBCSpacerLabel.setVisible(false);
            mSBCBusy.setVisible(true);
        }
        else
        {
            mSBCBusy.setVisible(false);
            mSBCSpacerLabel.setVisible(true);
        }
        
        if(Vissible[cBusyStatusManagerNetObjectMess.eBusyStatusSource.TULIP.ordinal()])
        {
            mTulipSpacerLabel.setVisible(false);
            mTulipBusy.setVisible(true);
        }
        else
        {
            mTulipBusy.setVisible(false);
            mTulipSpacerLabel.setVisible(true);
        }
        
        
    }

    /**
     * Performs the same label/spacer swap as the system builder labels, driven by the single
     * software busy flag.
     */
    public void SetSoftwareBusyLabel(boolean Busy)
    {
        if(Busy)
        {
            mSoftwareSpacerLabel.setVisible(false);
            mSoftwareBusy.setVisible(true);
        }
        else
        {
            mSoftwareBusy.setVisible(false);
            mSoftwareSpacerLabel.setVisible(true);
        }
    }

    /**
     * When Busy, both texts are refreshed before the labels are shown. For example, DurationMS
     * 5000 gives "Timed Busy: " followed by whatever ConvertLongTimeToString returns for 5000, and
     * the cause line shows Cause. The int duration is widened to long for that call. When not
     * busy, only the visibility changes, so the last duration and cause text stay on the hidden
     * labels.
     */
    public void SetTimedBusyLabel(boolean Busy, int DurationMS, String Cause)
    {
        if(Busy)
        {
            mTimedBusy.SetText(TIMED_BUSY_PREPEND + cUtilityMethods.ConvertLongTimeToString(DurationMS));
            mTimedBusyCause.SetText(Cause);
            mTimedSpacerLabel.setVisible(false);
            mTimedCauseSpacerLabel.setVisible(false);
            mTimedBusy.setVisible(true);
            mTimedBusyCause.setVisible(true);
        }
        else
        {
            mTimedBusy.setVisible(false);
            mTimedBusyCause.setVisible(false);
            mTimedSpacerLabel.setVisible(true);
            mTimedCauseSpacerLabel.setVisible(true);
        }
    }
}
