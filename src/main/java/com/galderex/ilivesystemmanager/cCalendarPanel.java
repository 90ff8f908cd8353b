/*
 * Shows a date-and-time picker made of month and year steppers, a seven-column day grid,
 * hour/minute/second spinners and OK/Cancel buttons inside a bordered panel. A single Calendar
 * field holds the chosen date and time. The steppers, day clicks and spinners each write into it,
 * and the day grid is rebuilt from it. A one-second Swing timer keeps the spinners on the local
 * clock until the user edits one, and that edit stops the timer. OK hands the parent a copy of the
 * chosen fields, while Cancel resets everything to the current time and restarts the timer. The
 * constructor must build components before it attaches listeners and lays them out.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cCalendarPanel extends ciLiveWindowBase implements SwingConstants {
	
/**
 * The selected colours mark the chosen day label and the unselected ones every other label; both
 * the grid rebuild and the day-click handler apply them.
 */
private final Color 				DAY_SELECTED_COLOUR = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR;
private final Color 				DAY_UNSELECTED_COLOUR = cGUICompileTimeConst.TRANSPARENT_COLOR;
private final Color 				DAY_SELECTED_TEXT_COLOUR = Color.DARK_GRAY;
private final Color 				DAY_UNSELECTED_TEXT_COLOUR = new Color(230,230,230);

	
/**
 * Keys are Calendar.MONTH values 0 to 11, so a month can be looked up directly with
 * mCalendar.get(Calendar.MONTH).
 */
private HashMap<Integer, String>	MONTHS;

/**
 * Receives the picked date and time when OK is pressed.
 */
private iCalendarPanelParent		mParent;

//Components
private cJPanelImageBorder			mPanel;
	
	cJLabel							mMonthLabel;
	cJLabel							mPrevMonthLabel;
	cJLabel							mNextMonthLabel;
	
	cJLabel							mYearLabel;
	cJLabel							mPrevYearLabel;
	cJLabel							mNextYearLabel;

	cJLabel[]						mDayNameLabels;
	/**
	 * There is one label per possible day, 1 to 31. Each label's text is its day number, which the
	 * click handler parses back into DAY_OF_MONTH.
	 */
	cJLabel[]						mDayNumberLabels;

	
	JPanel							mCalendarMonthPanel;
	JPanel							mCalendarYearPanel;
	JPanel							mCalendarGridPanel;
	JPanel							mTimePanel;
	JPanel							mOKCancelPanel;


	JSpinner						mHourSpinner;
	JSpinner						mMinuteSpinner;
	JSpinner						mSecondSpinner;
	
	SpinnerNumberModel				mHourNumberModel;
	SpinnerNumberModel				mMinuteNumberModel;
	SpinnerNumberModel				mSecondNumberModel;
	
/**
 * Holds the selected date and time. OK reads it, the grid highlight follows it, and only Cancel
 * replaces it with a new instance.
 */
private Calendar					mCalendar;

	/**
	 * The timer tick sets this while it writes spinner values, so the spinner change listener does
	 * not mistake those programmatic changes for user edits.
	 */
	boolean							mIgnoreTimeChangeEvents;
	/**
	 * While true, timer ticks no longer push the clock into the spinners. Only Cancel sets it back
	 * to false.
	 */
	boolean							mUserChangedTime;
	
		
//Listener instances
private cTimeChangeListener							mTimeChangeListener;
private cUpdateTimeActionListener					mUpdateTimeActionListener;
private Timer										mUpdateTimeTimer;
private cDayLabelMouseListener						mDayLabelMouseListener;
private cMonthForwardBackwardMouseListener			mMonthForwardBackwardMouseListener;
private cYearForwardBackwardMouseListener			mYearForwardBackwardMouseListener;
private cOKCancelButtonListener						mOKCancelButtonListener;
private JButton										mOKButton;
private JButton										mCancelButton;


/*-----------------------------------------
	Constructor
-----------------------------------------*/

	public cCalendarPanel(ciLiveSystemManager iLiveSystemManager, cSystemHealthInternalFrame Frame, iCalendarPanelParent Parent) {
		super(Frame, new GridBagLayout(), iLiveSystemManager);
		
		// Every sub-panel is placed in this fixed 250x235 image-bordered panel rather than
		// directly in this window.
		mPanel = new cJPanelImageBorder(new GridBagLayout(), iLiveSystemManager.GetBorderRepository().mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, new Dimension(250,235));
		add(mPanel);
		
		mParent = Parent;
		
		//Month names by Calendar.MONTH index
		MONTHS = new HashMap<Integer,String>();
	    MONTHS.put(0, "January");
	    MONTHS.put(1, "February");
	    MONTHS.put(2, "March");
	    MONTHS.put(3, "April");
	    MONTHS.put(4, "May");
	    MONTHS.put(5, "June");
	    MONTHS.put(6, "July");
	    MONTHS.put(7, "August");
	    MONTHS.put(8, "September");
	    MONTHS.put(9, "October");
	    MONTHS.put(10, "November");
	    MONTHS.put(11, "December");
	    
	    // Starts at the current local date and time, which seeds the labels, spinners and grid
	    // highlight.
	    mCalendar = Calendar.getInstance();
	    
	    // CreateComponents must come first because AddListeners and LayoutPanel dereference the
	    // components it builds. AddListeners also starts the timer.
	    CreateComponents();
	    AddListeners();
	    LayoutPanel();
	}

	

	
	
	
	
		
/*===================================================
	Private Internal Interface
===================================================*/

	private void CreateComponents(){
		
		mPrevMonthLabel = new cJLabel("<-", LEFT, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager());
		mMonthLabel     = new cJLabel(MONTHS.get(mCalendar.get(Calendar.MONTH)), CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager());
		mNextMonthLabel = new cJLabel("->", RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager());
		
		mPrevYearLabel = new cJLabel("<-", LEFT, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager());
		mYearLabel     = new cJLabel(""+mCalendar.get(Calendar.YEAR), CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager());
		mNextYearLabel = new cJLabel("->", RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager());
		
		mDayNameLabels = new cJLabel[7];
		
		mDayNameLabels[0] = new cJLabel("Su", CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager()); 
		mDayNameLabels[1] = new cJLabel("Mo", CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager());
		mDayNameLabels[2] = new cJLabel("Tu", CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager());
		mDayNameLabels[3] = new cJLabel("We", CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager());
		mDayNameLabels[4] = new cJLabel("Th", CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager()); 
		mDayNameLabels[5] = new cJLabel("Fr", CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager()); 
		mDayNameLabels[6] = new cJLabel("Sa", CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager()); 
		
		// Creates all 31 labels once. Each grid rebuild adds only those that fall inside the
		// displayed month.
		mDayNumberLabels = new cJLabel[31];
		
		for(int i=0; i<31; i++){
			mDayNumberLabels[i] = new cJLabel(""+(i+1), CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager()); 
			// The label must be opaque for the selection background colour to be painted.
			mDayNumberLabels[i].setOpaque(true);
		}
		
		mCalendarMonthPanel = new JPanel(new GridBagLayout());
		mCalendarYearPanel  = new JPanel(new GridBagLayout());
		mCalendarGridPanel  = new JPanel(new GridBagLayout());
		mTimePanel			= new JPanel(new GridBagLayout());
		mOKCancelPanel		= new JPanel(new GridBagLayout());
		
		cUtilityMethods.MakeTransparent(mCalendarMonthPanel);
		cUtilityMethods.MakeTransparent(mCalendarYearPanel);
		cUtilityMethods.MakeTransparent(mCalendarGridPanel);
		cUtilityMethods.MakeTransparent(mTimePanel);
		cUtilityMethods.MakeTransparent(mOKCancelPanel);
		
		// Spinner ranges match HOUR_OF_DAY (0 to 23) and MINUTE and SECOND (0 to 59), and each
		// starts at the current time.
		mHourNumberModel		= new SpinnerNumberModel(mCalendar.get(Calendar.HOUR_OF_DAY), 0,23,1);
		mMinuteNumberModel 		= new SpinnerNumberModel(mCalendar.get(Calendar.MINUTE), 0,59,1);
		mSecondNumberModel 		= new SpinnerNumberModel(mCalendar.get(Calendar.SECOND), 0,59,1);
		
		mHourSpinner		= new JSpinner(mHourNumberModel);
		mMinuteSpinner		= new JSpinner(mMinuteNumberModel);
		mSecondSpinner		= new JSpinner(mSecondNumberModel);
		
		mOKButton			= new cEditorJButton("Set Remote Time");
		mCancelButton		= new cEditorJButton("Cancel");
		
	}
	
	
	
	private void AddListeners(){
		
		mTimeChangeListener 			 		= new cTimeChangeListener();
		mUpdateTimeActionListener 		  		= new cUpdateTimeActionListener();
		mDayLabelMouseListener					= new cDayLabelMouseListener();
		// Fires every 1000 ms on the Swing event thread and runs the update listener, which keeps
		// the spinners ticking with the clock.
		mUpdateTimeTimer						= new Timer(1000,mUpdateTimeActionListener);
		mMonthForwardBackwardMouseListener      = new cMonthForwardBackwardMouseListener();
		mYearForwardBackwardMouseListener		= new cYearForwardBackwardMouseListener();
		mOKCancelButtonListener					= new cOKCancelButtonListener();
		
		mHourSpinner.addChangeListener(mTimeChangeListener);
		mMinuteSpinner.addChangeListener(mTimeChangeListener);
		mSecondSpinner.addChangeListener(mTimeChangeListener);
		
		
		mNextMonthLabel.addMouseListener(mMonthForwardBackwardMouseListener);
		mPrevMonthLabel.addMouseListener(mMonthForwardBackwardMouseListener);
		
		mNextYearLabel.addMouseListener(mYearForwardBackwardMouseListener);
		mPrevYearLabel.addMouseListener(mYearForwardBackwardMouseListener);
		
		
		
				
		for(int i=0; i<mDayNumberLabels.length; i++){
			mDayNumberLabels[i].addMouseListener(mDayLabelMouseListener);
		}
		
		mOKButton.addActionListener(mOKCancelButtonListener);
		mCancelButton.addActionListener(mOKCancelButtonListener);
		
		// The timer runs from construction onward, until a user edit or RemoveListeners stops it.
		mUpdateTimeTimer.start();
		
	}
	
	
	
	
	/**
	 * Detaches each listener that AddListeners attached and stops the timer, so the panel no
	 * longer reacts to input or clock ticks.
	 */
	private void RemoveListeners(){
		
		mHourSpinner.removeChangeListener(mTimeChangeListener);
		mMinuteSpinner.removeChangeListener(mTimeChangeListener);
		mSecondSpinner.removeChangeListener(mTimeChangeListener);
		
		mNextMonthLabel.removeMouseListener(mMonthForwardBackwardMouseListener);
		mPrevMonthLabel.removeMouseListener(mMonthForwardBackwardMouseListener);
		
		mNextYearLabel.removeMouseListener(mYearForwardBackwardMouseListener);
		mPrevYearLabel.removeMouseListener(mYearForwardBackwardMouseListener);
		
		for(int i=0; i<mDayNumberLabels.length; i++){
			mDayNumberLabels[i].removeMouseListener(mDayLabelMouseListener);
		}
		
		mOKButton.removeActionListener(mOKCancelButtonListener);
		mCancelButton.removeActionListener(mOKCancelButtonListener);
		
		mUpdateTimeTimer.stop();
		
	}
	
	
	/**
	 * The arrow labels get weightx 1.0 and the month name gets 0.0, so the spare width goes to the
	 * arrows. This pushes them to the edges with 20 px insets and keeps the name centred.
	 */
	private void LayoutMonthPanel(){
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx  		= 0;
		GBConst.gridy  		= 0;
		GBConst.gridwidth 	= 1;
		GBConst.gridheight 	= 1;
		GBConst.anchor 		= GridBagConstraints.LINE_START;
		GBConst.fill		= GridBagConstraints.NONE;
		GBConst.insets		= new Insets(0,20,0,0);
		GBConst.weightx		= 1.0;
		GBConst.weighty		= 1.0;
		mCalendarMonthPanel.add(mPrevMonthLabel, GBConst);
		
		GBConst.gridx++;
		GBConst.anchor		= GridBagConstraints.CENTER;
		GBConst.fill		= GridBagConstraints.NONE;
		GBConst.insets		= new Insets(0,0,0,0);
		GBConst.weightx		= 0.0;
		mCalendarMonthPanel.add(mMonthLabel,GBConst);
		
		GBConst.gridx++;
		GBConst.anchor		= GridBagConstraints.LINE_END;
		GBConst.insets		= new Insets(0,0,0,20);
		GBConst.fill		= GridBagConstraints.NONE;
		GBConst.weightx		= 1.0;
		mCalendarMonthPanel.add(mNextMonthLabel,GBConst);
		
	}
	
	
	
	/**
	 * Uses the same three-cell arrangement as the month row, applied to the year.
	 */
	private void LayoutYearPanel(){
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx  		= 0;
		GBConst.gridy  		= 0;
		GBConst.gridwidth 	= 1;
		GBConst.gridheight 	= 1;
		GBConst.anchor 		= GridBagConstraints.LINE_START;
		GBConst.fill		= GridBagConstraints.NONE;
		GBConst.insets		= new Insets(0,20,0,0);
		GBConst.weightx		= 1.0;
		GBConst.weighty		= 1.0;
		mCalendarYearPanel.add(mPrevYearLabel, GBConst);
		
		GBConst.gridx++;
		GBConst.anchor		= GridBagConstraints.CENTER;
		GBConst.fill		= GridBagConstraints.NONE;
		GBConst.insets		= new Insets(0,0,0,0);
		GBConst.weightx		= 0.0;
		mCalendarYearPanel.add(mYearLabel,GBConst);
		
		GBConst.gridx++;
		GBConst.anchor		= GridBagConstraints.LINE_END;
		GBConst.insets		= new Insets(0,0,0,20);
		GBConst.fill		= GridBagConstraints.NONE;
		GBConst.weightx		= 1.0;
		mCalendarYearPanel.add(mNextYearLabel,GBConst);
		
	}
	
	
	/**
	 * Rebuilds the whole grid from mCalendar: a header of weekday names, blank cells before the
	 * 1st, then a walk through the month one day at a time using a temporary calendar.
	 */
	private void LayoutGridPanel(){
		Calendar TempCalendar = Calendar.getInstance();
		
		//Get first day in month
		TempCalendar.set(Calendar.MONTH, mCalendar.get(Calendar.MONTH));
		TempCalendar.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
		TempCalendar.set(Calendar.DAY_OF_MONTH, 1);
		
		// DAY_OF_WEEK gives a column index 0 to 6. For example, a month whose 1st is a Wednesday
		// (4) gets 3 blank leading cells.
		int FirstDayInMonth = TempCalendar.get(Calendar.DAY_OF_WEEK) - 1; //API indexes 1 -7 for sunday to sat
		int CalendarMonth = TempCalendar.get(Calendar.MONTH);
		
		int NumberOfDayRows = 0;
		
		// Clears the grid because this method runs again on every month or year change and on
		// Cancel. The same label instances are re-added each time.
		mCalendarGridPanel.removeAll();
		
		//Start laying out the grid
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx 	= 0;
		GBConst.gridy 	= 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor	= GridBagConstraints.CENTER;
		GBConst.fill    = GridBagConstraints.BOTH;
		GBConst.insets  = new Insets(1,1,1,1);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		for(int i=0; i<7; i++){
			mCalendarGridPanel.add(mDayNameLabels[i], GBConst);
			GBConst.gridx++;
		}
		
		// Day cells start on row 1, under the weekday header in row 0.
		GBConst.gridx = 0; GBConst.gridy = 1;
		
		//Indent
		for(int i=0; i<FirstDayInMonth; i++){
			mCalendarGridPanel.add(new JLabel("", CENTER), GBConst);
			GBConst.gridx++;
		}
		
		
		// The loop always runs 31 times. For a 30-day month, after day 30 TempCalendar rolls into
		// the next month, so the last iteration adds an empty label instead of
		// mDayNumberLabels[30]. As a result, index i matches day i+1 only while still inside the
		// month.
		for(int i=0; i<31; i++){
			// Wraps to a new row before placing a cell when the previous cell filled column 6, and
			// counts that wrap.
			if(GBConst.gridx == 7){ 
				GBConst.gridx = 0; GBConst.gridy++; NumberOfDayRows++; //Move to next row
			}
			
			if(TempCalendar.get(Calendar.MONTH) == CalendarMonth){
				mCalendarGridPanel.add(mDayNumberLabels[i],GBConst);
				
				// Highlights the day held in mCalendar and resets every other in-month label,
				// clearing any highlight left from an earlier click.
				if(TempCalendar.get(Calendar.DAY_OF_MONTH)   ==   mCalendar.get(Calendar.DAY_OF_MONTH)){
					mDayNumberLabels[i].setBackground(DAY_SELECTED_COLOUR);
					mDayNumberLabels[i].setForeground(DAY_SELECTED_TEXT_COLOUR); 
				}else{	
					mDayNumberLabels[i].setBackground(DAY_UNSELECTED_COLOUR);
					mDayNumberLabels[i].setForeground(DAY_UNSELECTED_TEXT_COLOUR);
				}
				
				
				GBConst.gridx++;
			}else{
				mCalendarGridPanel.add(new JLabel(""),GBConst);
				GBConst.gridx++;
			}
		
		    TempCalendar.add(Calendar.DAY_OF_MONTH, 1); 
		}
		
		//Pad the grid out to six rows
		while(NumberOfDayRows<6){
			if(GBConst.gridx == 7){ 
				GBConst.gridx = 0; GBConst.gridy++; NumberOfDayRows++; //Move to next row
			}
			mCalendarGridPanel.add(new JLabel(" ", CENTER), GBConst);
			GBConst.gridx++;
		}
	    
		
	}
	
	
	/**
	 * Places the hour, minute and second spinners side by side in a single row.
	 */
	private void LayoutTimePanel(){
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mTimePanel.add(mHourSpinner, GBConst);
		
		GBConst.gridx = 1;
		mTimePanel.add(mMinuteSpinner,GBConst);
		
		GBConst.gridx = 2;
		mTimePanel.add(mSecondSpinner, GBConst);
		
	}
	
	
	/**
	 * Places the OK button at column 0 and Cancel at column 1.
	 */
	private void LayoutOKCancelPanel(){
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOKCancelPanel.add(mOKButton, GBConst);
		
		GBConst.gridx++;
		mOKCancelPanel.add(mCancelButton,GBConst);
		
	}
	
	

	
	/**
	 * Stacks the sub-panels vertically in mPanel. The month and year rows stretch horizontally and
	 * take no extra height.
	 */
	private void LayoutPanel(){
		//Layout all sub panels
		LayoutMonthPanel();
		LayoutYearPanel();
		LayoutGridPanel();
		LayoutTimePanel();
		LayoutOKCancelPanel();
		
		//Add sub panels to main panel
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx 		= 0;
		GBConst.gridy 		= 0;
		GBConst.gridwidth 	= 1;
		GBConst.gridheight 	= 1;
		GBConst.anchor 		= GridBagConstraints.CENTER;
		GBConst.fill		= GridBagConstraints.HORIZONTAL;
		GBConst.insets 		= new Insets(0,0,5,0);
		GBConst.weightx		= 1.0;
		GBConst.weighty		= 0.0;
		mPanel.add(mCalendarMonthPanel,GBConst);
		
		GBConst.gridy++;
		mPanel.add(mCalendarYearPanel,GBConst);
		
		// The grid, time and button rows keep their preferred width and share the spare vertical
		// space equally.
		GBConst.fill		= GridBagConstraints.NONE;
		GBConst.gridy++;
		GBConst.weighty		= 1.0;
		mPanel.add(mCalendarGridPanel,GBConst);
		
		GBConst.gridy++;
		mPanel.add(mTimePanel,GBConst);
		
		GBConst.gridy++;
		mPanel.add(mOKCancelPanel, GBConst);
		
	}
	

	
	/**
	 * Builds a new Calendar and copies six fields into it, so the parent gets its own object
	 * rather than mCalendar. Fields that are not copied, such as milliseconds, come from the
	 * current clock at the moment OK is pressed.
	 */
	private void OKButtonPressed(){
		//Instantiate a calendar
		Calendar CalendarCopy = Calendar.getInstance();
		CalendarCopy.set(Calendar.HOUR_OF_DAY, mCalendar.get(Calendar.HOUR_OF_DAY));
		CalendarCopy.set(Calendar.MINUTE, mCalendar.get(Calendar.MINUTE));
		CalendarCopy.set(Calendar.SECOND, mCalendar.get(Calendar.SECOND));
		CalendarCopy.set(Calendar.DAY_OF_MONTH, mCalendar.get(Calendar.DAY_OF_MONTH));
		CalendarCopy.set(Calendar.MONTH, mCalendar.get(Calendar.MONTH));
		CalendarCopy.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
		
		mParent.ChangeRemoteTimeDate(CalendarCopy);
	}
	
	
	/**
	 * Resets the picker to the current moment by replacing mCalendar, refreshing both labels,
	 * rebuilding the grid and setting the spinners.
	 */
	private void CancelButtonPressed() {
		//Reset everything
		mCalendar		 = Calendar.getInstance();
		mMonthLabel.SetText(MONTHS.get(mCalendar.get(Calendar.MONTH)));
		mYearLabel.SetText(""+mCalendar.get(Calendar.YEAR));
		
		LayoutGridPanel();
		
		// These setValue calls can fire the spinner change listener, because
		// mIgnoreTimeChangeEvents is false here. That listener sets mUserChangedTime and stops the
		// timer, so the flag reset and the timer restart below must come after these calls.
		mHourSpinner.setValue(mCalendar.get(Calendar.HOUR_OF_DAY));
		mMinuteSpinner.setValue(mCalendar.get(Calendar.MINUTE));
		mSecondSpinner.setValue(mCalendar.get(Calendar.SECOND));
		
		mUserChangedTime = false;
		
		if(mUpdateTimeTimer.isRunning() == false){
			mUpdateTimeTimer.start(); 
		}
		
	}
	
	
	
/*===================================================
	Private Member Classes
===================================================*/
	
	private class cTimeChangeListener implements ChangeListener {

		/**
		 * Shared by all three spinners. A user edit stops automatic clock updates and copies all
		 * three spinner values into mCalendar, leaving its date unchanged.
		 */
		@Override
		public void stateChanged(ChangeEvent e) {
			// Stop updating time automatically
			if(mIgnoreTimeChangeEvents == false){
				mUserChangedTime = true;
				mUpdateTimeTimer.stop();

				// Set the new time
				mCalendar.set(Calendar.HOUR_OF_DAY, (Integer) mHourSpinner.getValue());
				mCalendar.set(Calendar.MINUTE, (Integer) mMinuteSpinner.getValue());
				mCalendar.set(Calendar.SECOND, (Integer) mSecondSpinner.getValue());
			}
		}
		
		
	}
	
	
	private class cUpdateTimeActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Guards the programmatic setValue calls below so the spinner listener does not treat
			// them as user edits.
			mIgnoreTimeChangeEvents = true;
			
			// Each tick copies the current hour, minute and second into both the spinners and
			// mCalendar, unless the user has taken over the time.
			if(mUserChangedTime == false){
				Calendar Temp = Calendar.getInstance();

				mHourSpinner.setValue(Temp.get(Calendar.HOUR_OF_DAY));
				mMinuteSpinner.setValue(Temp.get(Calendar.MINUTE));
				mSecondSpinner.setValue(Temp.get(Calendar.SECOND));
				
				mCalendar.set(Calendar.HOUR_OF_DAY, Temp.get(Calendar.HOUR_OF_DAY));
				mCalendar.set(Calendar.MINUTE, Temp.get(Calendar.MINUTE));
				mCalendar.set(Calendar.SECOND, Temp.get(Calendar.SECOND));
			}
			
			// Cleared once the tick finishes, so later spinner changes count as user edits again.
			mIgnoreTimeChangeEvents = false;
		}
		
	}
	
	
	private class cDayLabelMouseListener extends MouseAdapter { 

		@Override
		public void mousePressed(MouseEvent e) {
			for(int i=0; i<mDayNumberLabels.length; i++){
				if(e.getSource() == mDayNumberLabels[i]){
					mDayNumberLabels[i].setBackground(DAY_SELECTED_COLOUR);
					mDayNumberLabels[i].setForeground(DAY_SELECTED_TEXT_COLOUR);
					mCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(mDayNumberLabels[i].getText()));
				 }else{
					mDayNumberLabels[i].setBackground(DAY_UNSELECTED_COLOUR);
					mDayNumberLabels[i].setForeground(DAY_UNSELECTED_TEXT_COLOUR);
				 }
				}
		}

	}
	
	
	private class cMonthForwardBackwardMouseListener extends MouseAdapter {

		@Override
		public void mousePressed(MouseEvent e) { 
			// Any source other than the next-month label counts as previous.
			if(e.getSource() == mNextMonthLabel){
				// Calendar.add carries into the year and clamps the day. For example, 31 January
				// plus one month gives the last day of February. That is why the year label is
				// refreshed too.
				mCalendar.add(Calendar.MONTH, 1);
			}else{
				mCalendar.add(Calendar.MONTH, -1);
			}
			mMonthLabel.SetText(MONTHS.get(mCalendar.get(Calendar.MONTH)));
			mYearLabel.SetText(mCalendar.get(Calendar.YEAR)+"");
			
			// Rebuilding moves the highlight to the possibly clamped day.
			LayoutGridPanel();
		}

	}
	
	
	private class cYearForwardBackwardMouseListener extends MouseAdapter {

		@Override
		public void mousePressed(MouseEvent e) {
			if(e.getSource() == mNextYearLabel){
				// Changes only the year. The day is clamped if needed, so 29 February minus one
				// year becomes 28 February.
				mCalendar.add(Calendar.YEAR,1);
			}else{
				mCalendar.add(Calendar.YEAR, -1); 
			}
			
			mYearLabel.SetText(""+mCalendar.get(Calendar.YEAR));
			LayoutGridPanel();
		}

	}
	
	
	private class cOKCancelButtonListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Both buttons share this listener, and any source other than the OK button is handled
			// as Cancel.
			if(e.getSource() == mOKButton){
				OKButtonPressed();
			}else{
				CancelButtonPressed();
			}
		}
		
		
	}
	
	
}
