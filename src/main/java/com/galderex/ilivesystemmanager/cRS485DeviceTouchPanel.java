/*
 * Shows a picture of one RS485 panel device and lays a transparent toggle button over each of its
 * LEDs, switches, faders and rotaries, so a user picks one control by clicking on it. The
 * constructor uses the device type to choose a background image and one of six shared static
 * control lists. Each list entry pairs a rectangle in panel coordinates with a control type and a
 * number counted per type, and a button is built for every entry. All buttons plus a hidden dummy
 * share one ButtonGroup, so at most one control shows its orange border and selecting the dummy
 * clears them all. A click stores the control's type and number and notifies registered
 * ActionListeners, which read the choice back through the two getters because the event carries
 * only the panel as its source.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.ilive.cRS485Defines.eRS485DeviceType;
import com.galderex.ilive.cRS485Defines.eSoftControlType;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Implements ActionListener only to receive clicks from its own touch buttons; outside code
 * registers through AddControlListener instead.
 */
@SuppressWarnings("serial")
public class cRS485DeviceTouchPanel extends cJPanelImageBackground  implements ActionListener
{
	/**
	 * Needed from construction onward: GetImage asks it for the trace manager passed to the image
	 * loader, so it must be assigned before Create runs.
	 */
	iLiveManager 	mLiveManager;
	
	/**
	 * Per-type rectangle tables chosen by Create; they reference the shared static arrays rather
	 * than copies, and a table the chosen device lacks is left untouched, for example fader bounds
	 * on a PL10.
	 */
	Rectangle mSwitchBounds[];
	Rectangle mLEDBounds[];
	Rectangle mFaderBounds[];
	Rectangle mRotaryBounds[];
		
	/**
	 * Background image returned by GetImage for the device type and handed to SetBkGdImage.
	 */
	Image 	  mImage;
	
	/**
	 * Always the switch table after Create, so SetSelectedControl indexes switch rectangles only.
	 */
	Rectangle mControlBounds[];
	/**
	 * Rectangle of the switch picked by SetSelectedControl; Create resets it to switch 0.
	 */
	Rectangle mCurrentBounds;
	
	/**
	 * Keeps the touch buttons mutually exclusive, so selecting one deselects the previous one,
	 * whose change listener then hides its border.
	 */
	ButtonGroup mButtonGroup = new ButtonGroup();
	/**
	 * Group member that is never added to the panel; a ButtonGroup ignores attempts to deselect
	 * its selected member, so selecting this invisible button is how UnselectAll clears the
	 * visible ones.
	 */
	JToggleButton mDummyButton = new JToggleButton();
	
	/**
	 * Set once by the constructor; Create takes the type as a parameter rather than reading this
	 * field.
	 */
	eRS485DeviceType mDeviceType = eRS485DeviceType.RS485_DEVICE_UNDEFINED;

	/**
	 * Type of the last clicked control; stays NO_CONTROL until the first click, since
	 * SetSelectedControl leaves it alone.
	 */
	eSoftControlType mControlType = eSoftControlType.NO_CONTROL;
	/**
	 * Written by two paths with different meanings: ControlSelected stores the per-type number of
	 * a clicked control, while SetSelectedControl stores an index into the switch table.
	 */
	int mSelectedControl = 0;
	
	public cRS485DeviceTouchPanel(iLiveManager LiveManager, eRS485DeviceType DeviceType, String Name)
	{
		// The background image is supplied later by Create through SetBkGdImage, once the device
		// type is known.
		super(null, null, Color.GRAY, null, 0, 0);
						
		// Must precede Create, because GetImage dereferences the manager.
		mLiveManager = LiveManager;
		mDeviceType = DeviceType;
    	// Create fills mAllControls and mControlBounds; CreateButtons iterates the first and
    	// SetSelectedControl indexes the second, so running either before Create would hit a null
    	// field.
    	Create(DeviceType);
		CreateButtons();
    	SetSelectedControl(0);
	}	
	
	/**
	 * Empty: it releases nothing and removes no listeners.
	 */
	public void Destruct()
	{
	}

	/**
	 * Clears the highlight of every touch button without firing an ActionEvent, so control
	 * listeners are not told and the two getters keep returning the last click.
	 */
	public void UnselectAll()
	{
		// The group deselects whichever touch button was selected, and that button's change
		// listener hides its orange border.
		mDummyButton.setSelected(true);
	}
	
	/**
	 * Num must lie within the current device's switch table; a PL8 has four switches, so 3 is the
	 * largest valid value and 4 throws ArrayIndexOutOfBoundsException. It neither touches the
	 * button group nor notifies listeners.
	 */
	public void SetSelectedControl(int Num)
	{
		mSelectedControl = Num;
		mCurrentBounds = mControlBounds[Num];
		// Schedules a repaint of the panel after the selection moves.
		repaint();
	}
	
	/**
	 * False only after Create falls into its default branch, which still builds a fader-panel
	 * layout with the missing-device image.
	 */
	boolean mValidDevice = true;
	
	/**
	 * Chooses rectangle tables, control list and background for one device type. Called again
	 * after construction, it swaps tables and image but leaves the existing buttons where they
	 * are, and tables the new branch does not assign keep their old values.
	 */
	public void Create(eRS485DeviceType Type)
	{		
		// Reset first so a known type clears a false left by an earlier unknown type.
		mValidDevice = true;
		
		switch (Type)
		{
		  // PL6 and PL10 share switch and LED geometry, so one case handles both and the inner
		  // test chooses faders or rotaries.
		  case RS485_DEVICE_PL6	:
		  case RS485_DEVICE_PL10:
			  
			  if (Type == eRS485DeviceType.RS485_DEVICE_PL6)
			  {
				  // Fader panel: 16 switches, 24 LEDs and 8 faders; rotary bounds are not
				  // assigned.
				  mSwitchBounds = FADER_PANEL_SWITCHES;
				  mLEDBounds = FADER_PANEL_LEDS;
				  mFaderBounds = FADER_PANEL_FADERS;
				  mAllControls = mFaderPanelAllControls;
			  }
			  else
			  {				  
				  // Rotary panel reuses the fader panel switch and LED tables and adds 8 rotaries;
				  // fader bounds are not assigned.
				  mSwitchBounds = FADER_PANEL_SWITCHES;
				  mLEDBounds = FADER_PANEL_LEDS;
				  mRotaryBounds = ROTARY_PANEL_ROTARIES;
				  mAllControls = mRotaryPanelAllControls;
			  }
			  
		  	break;
		  	
		  case RS485_DEVICE_PL4	:
			  // PL4 takes the first wall plate layout: 16 switches, 4 LEDs and a single rotary.
			  mSwitchBounds = WALLPLATE1_SWITCHES;
			  mLEDBounds = WALLPLATE1_LEDS;
			  mRotaryBounds = WALLPLATE1_ROTARIES;
			  mAllControls = mWallplate1AllControls;
			  break;
			  
		  case RS485_DEVICE_PL8	:
			  // PL8 has four switches and four LEDs, with no faders or rotaries.
			  mSwitchBounds = PL8_SWITCHES;
			  mLEDBounds = PL8_LEDS;
			  mAllControls = mBreakOutAllControls;
			  break;
		  
		  case RS485_DEVICE_PL3	:
			  // PL3 has four switches and four LEDs.
			  mSwitchBounds = WALLPLATE2_SWITCHES;
			  mLEDBounds = WALLPLATE2_LEDS;
			  mAllControls = mWallplate2AllControls;
			  break;
			  
		  case RS485_DEVICE_PL11	:
			  // PL11 assigns switches only; LED, fader and rotary bounds keep their previous
			  // values, which are null on the first call.
			  mSwitchBounds = WALLPLATE3_SWITCHES;
			  mAllControls = mWallplate3AllControls;
			  break;
			  
		  default:
			  // Unknown types get every fader panel table plus the rotary table, but the button
			  // list is the fader panel one, so no rotary buttons appear.
			  mValidDevice = false;
			  mSwitchBounds = FADER_PANEL_SWITCHES;
			  mLEDBounds = FADER_PANEL_LEDS;
			  mFaderBounds = FADER_PANEL_FADERS;
			  mRotaryBounds = ROTARY_PANEL_ROTARIES;
			  mAllControls = mFaderPanelAllControls;		
		}
		
		// Runs after the switch for every type; for an unknown type GetImage's own default returns
		// the missing-device image.
		mImage = GetImage(Type);
		SetBkGdImage(mImage);

		// Every switch table has at least four entries, so index 0 always exists.
		mControlBounds = mSwitchBounds;
		mCurrentBounds = mControlBounds[0];
	}
	
	/**
	 * Ties one clickable rectangle to its control type and its number within that type, counted
	 * from 0 per type and per device; the rectangle is the shared static instance, not a copy.
	 */
	static class ControlReferenceWrapper
	{
		Rectangle mRectangleRef;
		eSoftControlType mControlType;
		int mControlNumber;

		public ControlReferenceWrapper(Rectangle Rect, eSoftControlType Type, int ControlNum)
		{
			mRectangleRef = Rect;
			mControlType = Type;
			mControlNumber = ControlNum;
		}
	}

	/**
	 * Points at one of the shared static lists below; every panel of the same device type holds
	 * the same list, so no instance may change it.
	 */
	ArrayList<ControlReferenceWrapper> mAllControls;
	
	/**
	 * Built once in the static initializer; list order is the order in which buttons are added to
	 * the panel.
	 */
	static ArrayList<ControlReferenceWrapper> mWallplate1AllControls;
	static ArrayList<ControlReferenceWrapper> mFaderPanelAllControls;
	static ArrayList<ControlReferenceWrapper> mRotaryPanelAllControls;
	static ArrayList<ControlReferenceWrapper> mBreakOutAllControls;
	static ArrayList<ControlReferenceWrapper> mWallplate2AllControls;
	static ArrayList<ControlReferenceWrapper> mWallplate3AllControls;

	/**
	 * Needs mAllControls set by Create. The constructor calls it once; a second call would add a
	 * second set of buttons on top of the first.
	 */
	private void CreateButtons()
	{
		// A null layout manager keeps the absolute setBounds positions below; any layout manager
		// would move the buttons.
		setLayout(null);
		
	    // Set the bounds
    
		for(ControlReferenceWrapper Control : mAllControls)
		{
			// One button per list entry, in list order. Where rectangles overlap, Swing paints and
			// hit-tests the earlier-added component on top, so fader panel LED 0 (x 27, width 7)
			// wins the shared column at x 33 over switch 0.
			cRS485TouchButton Button = new cRS485TouchButton();

			// setBounds copies the four values, so the button keeps no reference to the shared
			// Rectangle.
			Button.setBounds(Control.mRectangleRef.x, Control.mRectangleRef.y, Control.mRectangleRef.width, Control.mRectangleRef.height);	
			// The button keeps its wrapper so actionPerformed can recover the control's type and
			// number from the event source.
			Button.mControlRefWrapper = Control;
			add(Button);
			// This panel listens to every touch button; the dummy gets no listener.
			Button.addActionListener(this);
			mButtonGroup.add(Button);
		}
		
		// Added last and never to the panel itself, so it joins the exclusive selection without
		// being shown or clickable.
		mButtonGroup.add(mDummyButton);
	}

	/**
	 * Inner class, so it needs an enclosing panel; it draws nothing but an orange line border
	 * while selected, leaving the background image visible through it.
	 */
	class cRS485TouchButton extends JToggleButton implements ChangeListener
	{
		ControlReferenceWrapper mControlRefWrapper;
		
		public cRS485TouchButton()
		{
			super();
			
			// These three calls make the button transparent so only the background image shows.
			setOpaque(false);
			setBorder(BorderFactory.createLineBorder(Color.ORANGE));
			setContentAreaFilled(false);
		
			// The change listener is attached only after these calls, so the initial hidden border
			// is set here explicitly rather than by stateChanged.
			setSelected(false);
			setBorderPainted(false);
			getModel().addChangeListener(this);
		}
		
		/**
		 * The model fires on press, arm and rollover changes as well as selection, so this runs
		 * often, but only the selected flag matters; the border follows selection whether a click
		 * or the group changed it.
		 */
		public void stateChanged(ChangeEvent e) 
		{
			setBorderPainted(isSelected());
		}		
	}
	
    /**
     * Holds the ActionListeners that want to hear about control clicks, kept apart from the
     * listeners on the buttons themselves.
     */
    EventListenerList  mControlListeners = new EventListenerList();
	
	/**
	 * Receives clicks from the touch buttons, the only components this panel registers on; an
	 * event from any other source would fail the cast. A toggle click updates selection before
	 * firing, so the clicked button's border is already visible.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		cRS485TouchButton Button = (cRS485TouchButton)e.getSource();		

		ControlReferenceWrapper ControlRef = Button.mControlRefWrapper;
		
		ControlSelected(ControlRef.mControlType, ControlRef.mControlNumber);
	}
	
	/**
	 * Records the choice and fires an event that carries no type or number, so listeners must call
	 * the two getters. Unlike SetSelectedControl it leaves mCurrentBounds alone and does not
	 * repaint.
	 */
	private void ControlSelected(eSoftControlType Type, int Number)
	{
		mControlType = Type;
		mSelectedControl = Number;

		// The event's source is this panel, so one listener serving several panels can tell them
		// apart by getSource.
		FireControlListeners(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "RS Button Select"));
	}
	
    /**
     * Last clicked type, or NO_CONTROL before any click.
     */
    public eSoftControlType GetSelectedControlType()
    {
    	return mControlType;
    }
    
    /**
     * Either the per-type number of the last click or the value last passed to SetSelectedControl,
     * whichever came later; 0 right after construction.
     */
    public int GetSelectedControlNumber()
    {
    	return mSelectedControl;
    }
 	
    /**
     * Duplicates are not filtered, so a listener added twice is notified twice per click.
     */
    public void AddControlListener(ActionListener l)
    {
         mControlListeners.add(ActionListener.class,l);
    }

    /**
     * Removes one registration of l; a listener that was never added is ignored.
     */
    public void RemoveControlListener(ActionListener l)
    {
         mControlListeners.remove(ActionListener.class,l);
    }

    protected void FireControlListeners(ActionEvent AnEvent)
    {
         // The array alternates class and listener, e.g. [ActionListener.class, a,
         // ActionListener.class, b], hence the step of 2 and reading the listener at i+1. Add and
         // remove build a new array instead of editing this one, so a listener removing itself
         // mid-dispatch does not disturb the loop.
         Object [] listeners = mControlListeners.getListenerList();

         int numListeners = listeners.length;

         // Walks forward, so listeners are called in registration order, unlike the backward walk
         // common in Swing.
         for (int i = 0; i<numListeners; i+=2)
         {
              // AddControlListener stores only ActionListener entries, but this identity test
              // skips any other kind so the cast cannot fail.
              if (listeners[i]==ActionListener.class) 
              {
                  ((ActionListener)listeners[i+1]).actionPerformed(AnEvent);
              }
         }
    }
        	
    /**
     * Maps the device type to an image resource resolved relative to this class; any type not
     * listed, RS485_DEVICE_UNDEFINED included, gets the missing-device image.
     */
    private Image GetImage(eRS485DeviceType Type)
    {
    	switch(Type)
    	{
    	    // PL6 and PL10 get separate images even though they share switch and LED rectangles.
    	    case RS485_DEVICE_PL6		:   return cImageLoader.loadImage(getClass(), "Images/PLANet/FaderPanel/FaderPanel.png", mLiveManager.GetTraceManager());
    	    case RS485_DEVICE_PL10		:   return cImageLoader.loadImage(getClass(), "Images/PLANet/RotaryPanel/RotaryPanel.png", mLiveManager.GetTraceManager());
    	    case RS485_DEVICE_PL4		:   return cImageLoader.loadImage(getClass(), "Images/PLANet/WallPlate1/WallPlate1Background.png", mLiveManager.GetTraceManager());
    	    case RS485_DEVICE_PL8		:   return cImageLoader.loadImage(getClass(), "Images/PLANet/Breakout/Breakout.png", mLiveManager.GetTraceManager());
    	    case RS485_DEVICE_PL3		:   return cImageLoader.loadImage(getClass(), "Images/PLANet/WallPlate2/WallPlate2Background.png", mLiveManager.GetTraceManager());
    	    case RS485_DEVICE_PL11		:   return cImageLoader.loadImage(getClass(), "Images/PLANet/WallPlate3/WallPlate3Background.png", mLiveManager.GetTraceManager());
    	    	    	    	
    	    default  			:   return cImageLoader.loadImage(getClass(), "Images/PLANet/Missing/Missing.png", mLiveManager.GetTraceManager());
    	}
    }

    /**
     * Size shared by all 16 fader panel switches.
     */
    private static final int FADER_SWITCH_WIDTH  = 20;
    private static final int FADER_SWITCH_HEIGHT = 10;
       
    /**
     * Two rows of eight at y 30 and y 68, columns about 37 pixels apart; indices 0 to 7 are the
     * top row and 8 to 15 the bottom, matching the numbers in the control lists.
     */
    private static final Rectangle FADER_PANEL_SWITCHES[] = {

    																new Rectangle( 33, 30, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
    																new Rectangle( 71, 30, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
    																new Rectangle(107, 30, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
    																new Rectangle(144, 30, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
    																new Rectangle(181, 30, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
    																new Rectangle(218, 30, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
    																new Rectangle(255, 30, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
    																new Rectangle(293, 30, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),

    																new Rectangle( 33, 68, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
    																new Rectangle( 71, 68, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
    																new Rectangle(107, 68, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
    																new Rectangle(144, 68, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
    																new Rectangle(181, 68, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
    																new Rectangle(218, 68, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
    																new Rectangle(255, 68, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
    																new Rectangle(293, 68, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT)

    															   };

    private static final int FADER_LED_WIDTH  = 7;
    private static final int FADER_LED_HEIGHT = 10;
    
    /**
     * Three rows of eight LEDs at y 30, 68 and 88; the first two rows sit just left of the
     * matching switch rows, e.g. LED 0 at x 27 beside switch 0 at x 33.
     */
    private static final Rectangle FADER_PANEL_LEDS[] = {
    														new Rectangle(27, 30, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(64, 30, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(101, 30, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(138, 30, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(175, 30, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(213, 30, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(250, 30, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(287, 30, FADER_LED_WIDTH, FADER_LED_HEIGHT),

    														new Rectangle(27, 68, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(64, 68, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(101, 68, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(138, 68, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(175, 68, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(213, 68, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(250, 68, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(287, 68, FADER_LED_WIDTH, FADER_LED_HEIGHT),

    														new Rectangle(27, 88, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(64, 88, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(101, 88, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(138, 88, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(175, 88, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(213, 88, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(250, 88, FADER_LED_WIDTH, FADER_LED_HEIGHT),
    														new Rectangle(287, 88, FADER_LED_WIDTH, FADER_LED_HEIGHT)
    													 };

    /**
     * Fader strips 11 wide and 142 tall, spanning y 122 to 264.
     */
    private static final int FADER_FADER_WIDTH  = 11;
    private static final int FADER_FADER_HEIGHT = 142;

    /**
     * One fader per column, x stepping by 37 from 33 to 292.
     */
    private static final Rectangle FADER_PANEL_FADERS[] = {
			new Rectangle( 33, 122, FADER_FADER_WIDTH, FADER_FADER_HEIGHT),
			new Rectangle( 70, 122, FADER_FADER_WIDTH, FADER_FADER_HEIGHT),
			new Rectangle(107, 122, FADER_FADER_WIDTH, FADER_FADER_HEIGHT),
			new Rectangle(144, 122, FADER_FADER_WIDTH, FADER_FADER_HEIGHT),
			new Rectangle(181, 122, FADER_FADER_WIDTH, FADER_FADER_HEIGHT),
			new Rectangle(218, 122, FADER_FADER_WIDTH, FADER_FADER_HEIGHT),
			new Rectangle(255, 122, FADER_FADER_WIDTH, FADER_FADER_HEIGHT),
			new Rectangle(292, 122, FADER_FADER_WIDTH, FADER_FADER_HEIGHT),
	};

    private static final int ROTARY_WIDTH  = 32;
    private static final int ROTARY_HEIGHT = 32;
    
    /**
     * Eight 32 by 32 rotaries on one row at y 225, x stepping by 37 from 26; used by the rotary
     * panel and the default branch of Create.
     */
    private static final Rectangle ROTARY_PANEL_ROTARIES[] = {
			new Rectangle( 26, 225, ROTARY_WIDTH, ROTARY_HEIGHT),
			new Rectangle( 63, 225, ROTARY_WIDTH, ROTARY_HEIGHT),
			new Rectangle(100, 225, ROTARY_WIDTH, ROTARY_HEIGHT),
			new Rectangle(137, 225, ROTARY_WIDTH, ROTARY_HEIGHT),
			new Rectangle(174, 225, ROTARY_WIDTH, ROTARY_HEIGHT),
			new Rectangle(211, 225, ROTARY_WIDTH, ROTARY_HEIGHT),
			new Rectangle(248, 225, ROTARY_WIDTH, ROTARY_HEIGHT),
			new Rectangle(285, 225, ROTARY_WIDTH, ROTARY_HEIGHT),
	};

    /**
     * LED size shared by both wall plate LED tables.
     */
    private static final int WP_LED_WIDTH     = 7;
    private static final int WP_LED_HEIGHT    = 14;
	
	/**
	 * Four LEDs stacked at x 42, about 21 to 22 pixels apart.
	 */
	private static final Rectangle WALLPLATE1_LEDS[] = {
														new Rectangle(42, 22, WP_LED_WIDTH, WP_LED_HEIGHT),
														new Rectangle(42, 43, WP_LED_WIDTH, WP_LED_HEIGHT),
														new Rectangle(42, 65, WP_LED_WIDTH, WP_LED_HEIGHT),
														new Rectangle(42, 87, WP_LED_WIDTH, WP_LED_HEIGHT),
														};

    /**
     * Two switch sizes: the larger for the first two entries of WALLPLATE1_SWITCHES, the smaller
     * for the rest and for WALLPLATE3_SWITCHES.
     */
    private static final int WP_BOX_SWITCH_WIDTH    = 20;
    private static final int WP_BOX_SWITCH_HEIGHT   = 23;
    private static final int WP_REMOTE_SWITCH_WIDTH    = 14;
    private static final int WP_REMOTE_SWITCH_HEIGHT   = 15;    
														
	/**
	 * Sixteen switches: two large ones stacked at x 34, then fourteen small ones whose coordinates
	 * reappear unchanged, in the same order, as WALLPLATE3_SWITCHES.
	 */
	private static final Rectangle WALLPLATE1_SWITCHES[] = {
													new Rectangle( 34, 113, WP_BOX_SWITCH_WIDTH, WP_BOX_SWITCH_HEIGHT),
													new Rectangle( 34, 144, WP_BOX_SWITCH_WIDTH, WP_BOX_SWITCH_HEIGHT),
						
													new Rectangle(187, 61, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
													new Rectangle(187, 81, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
													new Rectangle(187, 100, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
													new Rectangle(187, 119, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
													new Rectangle(187, 138, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
													new Rectangle(187, 177, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
													new Rectangle(208, 177, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
													new Rectangle(227, 177, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
													new Rectangle(247, 177, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),

													new Rectangle(225, 62, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
													new Rectangle(247, 62, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
													new Rectangle(226, 100, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
													new Rectangle(245, 100, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
													new Rectangle(226, 137, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT)
													};

    private static final int WP_ROTARY_WIDTH  = 40;
    private static final int WP_ROTARY_HEIGHT = 40;
        
	/**
	 * A single 40 by 40 rotary at (91, 112).
	 */
	private static final Rectangle WALLPLATE1_ROTARIES[] = {
			new Rectangle( 91, 112, WP_ROTARY_WIDTH, WP_ROTARY_HEIGHT),
			};

	/**
	 * Same column as WALLPLATE1_LEDS, with slightly different spacing for the lower three.
	 */
	private static final Rectangle WALLPLATE2_LEDS[] = {
														new Rectangle(42, 22, WP_LED_WIDTH, WP_LED_HEIGHT),
														new Rectangle(42, 44, WP_LED_WIDTH, WP_LED_HEIGHT),
														new Rectangle(42, 66, WP_LED_WIDTH, WP_LED_HEIGHT),
														new Rectangle(42, 89, WP_LED_WIDTH, WP_LED_HEIGHT),
														};

    private static final int WP2_SWITCH_WIDTH    = 30;	
    private static final int WP2_SWITCH_HEIGHT   = 30;
	
	/**
	 * Four 30 by 30 switches in a 2 by 2 grid, columns x 30 and 97, rows y 116 and 156; index
	 * order runs left to right, then top to bottom.
	 */
	private static final Rectangle WALLPLATE2_SWITCHES[] = {
		new Rectangle( 30, 116, WP2_SWITCH_WIDTH, WP2_SWITCH_HEIGHT),
		new Rectangle( 97, 116, WP2_SWITCH_WIDTH, WP2_SWITCH_HEIGHT),
		
		new Rectangle( 30, 156, WP2_SWITCH_WIDTH, WP2_SWITCH_HEIGHT),
		new Rectangle( 97, 156, WP2_SWITCH_WIDTH, WP2_SWITCH_HEIGHT)
		};

    private static final int PL8_LED_WIDTH    = 13;
	private static final int PL8_LED_HEIGHT   = 6;

	/**
	 * Four wide, flat LEDs on one row at y 49, x stepping by 35, each below a switch.
	 */
	private static final Rectangle PL8_LEDS[] = {
		new Rectangle(18, 49, PL8_LED_WIDTH, PL8_LED_HEIGHT),
		new Rectangle(53, 49, PL8_LED_WIDTH, PL8_LED_HEIGHT),
		new Rectangle(88, 49, PL8_LED_WIDTH, PL8_LED_HEIGHT),
		new Rectangle(123, 49, PL8_LED_WIDTH, PL8_LED_HEIGHT),
		};

    private static final int PL8_SWITCH_WIDTH    = 31;	
    private static final int PL8_SWITCH_HEIGHT   = 31;

	/**
	 * Four 31 by 31 switches on one row at y 10; switch 0 spans x 10 to 41, above LED 0 at x 18.
	 */
	private static final Rectangle PL8_SWITCHES[] = {
		new Rectangle( 10, 10, PL8_SWITCH_WIDTH, PL8_SWITCH_HEIGHT),
		new Rectangle( 44, 10, PL8_SWITCH_WIDTH, PL8_SWITCH_HEIGHT),
		new Rectangle( 79, 10, PL8_SWITCH_WIDTH, PL8_SWITCH_HEIGHT),
		new Rectangle( 114, 10, PL8_SWITCH_WIDTH, PL8_SWITCH_HEIGHT)
		};

	/**
	 * Fourteen small switches at the positions of entries 2 to 15 of WALLPLATE1_SWITCHES, but
	 * numbered here from 0.
	 */
	private static final Rectangle WALLPLATE3_SWITCHES[] = {
		new Rectangle(187, 61, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(187, 81, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(187, 100, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(187, 119, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(187, 138, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(187, 177, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(208, 177, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(227, 177, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(247, 177, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),

		new Rectangle(225, 62, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(247, 62, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(226, 100, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(245, 100, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(226, 137, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),};
	
	/**
	 * Runs once at class load. Static fields initialize in source order, so these lists can read
	 * the rectangle arrays only because the arrays are declared above this block; moved higher, it
	 * would see null arrays.
	 */
	static
	{
		// Wall plate 1
		mWallplate1AllControls = new ArrayList<ControlReferenceWrapper>();

		// Wall plate 1 list: 4 LEDs, switches 0 and 1, the rotary, then switches 2 to 15, 21
		// entries in all; each type counts its own controls from 0.
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_LEDS[0], eSoftControlType.SOFT_TRILED, 0));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_LEDS[1], eSoftControlType.SOFT_TRILED, 1));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_LEDS[2], eSoftControlType.SOFT_TRILED, 2));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_LEDS[3], eSoftControlType.SOFT_TRILED, 3));

		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[0],  eSoftControlType.SOFT_SWITCH, 0));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[1],  eSoftControlType.SOFT_SWITCH, 1));

		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_ROTARIES[0],   eSoftControlType.SOFT_ROTARY, 0));
	
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[2],  eSoftControlType.SOFT_SWITCH, 2));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[3],  eSoftControlType.SOFT_SWITCH, 3));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[4],  eSoftControlType.SOFT_SWITCH, 4));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[5],  eSoftControlType.SOFT_SWITCH, 5));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[6],  eSoftControlType.SOFT_SWITCH, 6));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[7],  eSoftControlType.SOFT_SWITCH, 7));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[8],  eSoftControlType.SOFT_SWITCH, 8));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[9],  eSoftControlType.SOFT_SWITCH, 9));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[10],  eSoftControlType.SOFT_SWITCH, 10));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[11],  eSoftControlType.SOFT_SWITCH, 11));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[12],  eSoftControlType.SOFT_SWITCH, 12));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[13],  eSoftControlType.SOFT_SWITCH, 13));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[14],  eSoftControlType.SOFT_SWITCH, 14));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[15],  eSoftControlType.SOFT_SWITCH, 15));
		
		
		// Fader Panel 
		mFaderPanelAllControls = new ArrayList<ControlReferenceWrapper>();
	
		// Interleaves LED n and switch n for n from 0 to 15, so each LED is added before, and sits
		// above, its switch; 48 entries in all.
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[0], eSoftControlType.SOFT_TRILED, 0));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[0], eSoftControlType.SOFT_SWITCH, 0));
			 		   
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[1], eSoftControlType.SOFT_TRILED, 1));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[1], eSoftControlType.SOFT_SWITCH, 1));

		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[2], eSoftControlType.SOFT_TRILED, 2));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[2], eSoftControlType.SOFT_SWITCH, 2));

		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[3], eSoftControlType.SOFT_TRILED, 3));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[3], eSoftControlType.SOFT_SWITCH, 3));

		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[4], eSoftControlType.SOFT_TRILED, 4));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[4], eSoftControlType.SOFT_SWITCH, 4));

		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[5], eSoftControlType.SOFT_TRILED, 5));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[5], eSoftControlType.SOFT_SWITCH, 5));

		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[6], eSoftControlType.SOFT_TRILED, 6));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[6], eSoftControlType.SOFT_SWITCH, 6));

		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[7], eSoftControlType.SOFT_TRILED, 7));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[7], eSoftControlType.SOFT_SWITCH, 7));

		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[8], eSoftControlType.SOFT_TRILED, 8));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[8], eSoftControlType.SOFT_SWITCH, 8));

		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[9], eSoftControlType.SOFT_TRILED, 9));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[9], eSoftControlType.SOFT_SWITCH, 9));
	
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[10], eSoftControlType.SOFT_TRILED, 10));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[10], eSoftControlType.SOFT_SWITCH, 10));

		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[11], eSoftControlType.SOFT_TRILED, 11));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[11], eSoftControlType.SOFT_SWITCH, 11));

		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[12], eSoftControlType.SOFT_TRILED, 12));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[12], eSoftControlType.SOFT_SWITCH, 12));
			  
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[13], eSoftControlType.SOFT_TRILED, 13));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[13], eSoftControlType.SOFT_SWITCH, 13));

		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[14], eSoftControlType.SOFT_TRILED, 14));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[14], eSoftControlType.SOFT_SWITCH, 14));
		
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[15], eSoftControlType.SOFT_TRILED, 15));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[15], eSoftControlType.SOFT_SWITCH, 15));

		// The third LED row, 16 to 23, has no switch partners.
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[16], eSoftControlType.SOFT_TRILED, 16));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[17], eSoftControlType.SOFT_TRILED, 17));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[18], eSoftControlType.SOFT_TRILED, 18));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[19], eSoftControlType.SOFT_TRILED, 19));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[20], eSoftControlType.SOFT_TRILED, 20));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[21], eSoftControlType.SOFT_TRILED, 21));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[22], eSoftControlType.SOFT_TRILED, 22));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[23], eSoftControlType.SOFT_TRILED, 23));

		// Faders are numbered 0 to 7 independently of LEDs and switches.
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_FADERS[0], eSoftControlType.SOFT_FADER, 0));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_FADERS[1], eSoftControlType.SOFT_FADER, 1));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_FADERS[2], eSoftControlType.SOFT_FADER, 2));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_FADERS[3], eSoftControlType.SOFT_FADER, 3));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_FADERS[4], eSoftControlType.SOFT_FADER, 4));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_FADERS[5], eSoftControlType.SOFT_FADER, 5));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_FADERS[6], eSoftControlType.SOFT_FADER, 6));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_FADERS[7], eSoftControlType.SOFT_FADER, 7));
	
		
		// Rotary Panel
		mRotaryPanelAllControls = new ArrayList<ControlReferenceWrapper>();
	
		// Repeats the fader panel LED and switch entries exactly, sharing the same rectangle
		// objects, and differs only in its final eight entries.
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[0], eSoftControlType.SOFT_TRILED, 0));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[0], eSoftControlType.SOFT_SWITCH, 0));
			 		   
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[1], eSoftControlType.SOFT_TRILED, 1));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[1], eSoftControlType.SOFT_SWITCH, 1));

		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[2], eSoftControlType.SOFT_TRILED, 2));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[2], eSoftControlType.SOFT_SWITCH, 2));

		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[3], eSoftControlType.SOFT_TRILED, 3));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[3], eSoftControlType.SOFT_SWITCH, 3));

		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[4], eSoftControlType.SOFT_TRILED, 4));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[4], eSoftControlType.SOFT_SWITCH, 4));

		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[5], eSoftControlType.SOFT_TRILED, 5));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[5], eSoftControlType.SOFT_SWITCH, 5));

		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[6], eSoftControlType.SOFT_TRILED, 6));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[6], eSoftControlType.SOFT_SWITCH, 6));

		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[7], eSoftControlType.SOFT_TRILED, 7));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[7], eSoftControlType.SOFT_SWITCH, 7));

		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[8], eSoftControlType.SOFT_TRILED, 8));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[8], eSoftControlType.SOFT_SWITCH, 8));

		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[9], eSoftControlType.SOFT_TRILED, 9));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[9], eSoftControlType.SOFT_SWITCH, 9));
	
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[10], eSoftControlType.SOFT_TRILED, 10));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[10], eSoftControlType.SOFT_SWITCH, 10));

		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[11], eSoftControlType.SOFT_TRILED, 11));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[11], eSoftControlType.SOFT_SWITCH, 11));

		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[12], eSoftControlType.SOFT_TRILED, 12));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[12], eSoftControlType.SOFT_SWITCH, 12));
			  
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[13], eSoftControlType.SOFT_TRILED, 13));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[13], eSoftControlType.SOFT_SWITCH, 13));

		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[14], eSoftControlType.SOFT_TRILED, 14));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[14], eSoftControlType.SOFT_SWITCH, 14));
		
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[15], eSoftControlType.SOFT_TRILED, 15));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[15], eSoftControlType.SOFT_SWITCH, 15));

		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[16], eSoftControlType.SOFT_TRILED, 16));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[17], eSoftControlType.SOFT_TRILED, 17));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[18], eSoftControlType.SOFT_TRILED, 18));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[19], eSoftControlType.SOFT_TRILED, 19));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[20], eSoftControlType.SOFT_TRILED, 20));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[21], eSoftControlType.SOFT_TRILED, 21));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[22], eSoftControlType.SOFT_TRILED, 22));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[23], eSoftControlType.SOFT_TRILED, 23));

		// Rotaries 0 to 7 take the place of the faders.
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(ROTARY_PANEL_ROTARIES[0], eSoftControlType.SOFT_ROTARY, 0));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(ROTARY_PANEL_ROTARIES[1], eSoftControlType.SOFT_ROTARY, 1));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(ROTARY_PANEL_ROTARIES[2], eSoftControlType.SOFT_ROTARY, 2));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(ROTARY_PANEL_ROTARIES[3], eSoftControlType.SOFT_ROTARY, 3));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(ROTARY_PANEL_ROTARIES[4], eSoftControlType.SOFT_ROTARY, 4));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(ROTARY_PANEL_ROTARIES[5], eSoftControlType.SOFT_ROTARY, 5));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(ROTARY_PANEL_ROTARIES[6], eSoftControlType.SOFT_ROTARY, 6));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(ROTARY_PANEL_ROTARIES[7], eSoftControlType.SOFT_ROTARY, 7));

		
		// Breakout Box PL8
		mBreakOutAllControls = new ArrayList<ControlReferenceWrapper>();

		// Pairs LED n with switch n, 8 entries in all.
		mBreakOutAllControls.add(new ControlReferenceWrapper(PL8_LEDS[0], eSoftControlType.SOFT_TRILED, 0));
		mBreakOutAllControls.add(new ControlReferenceWrapper(PL8_SWITCHES[0], eSoftControlType.SOFT_SWITCH, 0));

		mBreakOutAllControls.add(new ControlReferenceWrapper(PL8_LEDS[1], eSoftControlType.SOFT_TRILED, 1));
		mBreakOutAllControls.add(new ControlReferenceWrapper(PL8_SWITCHES[1], eSoftControlType.SOFT_SWITCH, 1));

		mBreakOutAllControls.add(new ControlReferenceWrapper(PL8_LEDS[2], eSoftControlType.SOFT_TRILED, 2));
		mBreakOutAllControls.add(new ControlReferenceWrapper(PL8_SWITCHES[2], eSoftControlType.SOFT_SWITCH, 2));

		mBreakOutAllControls.add(new ControlReferenceWrapper(PL8_LEDS[3], eSoftControlType.SOFT_TRILED, 3));
		mBreakOutAllControls.add(new ControlReferenceWrapper(PL8_SWITCHES[3], eSoftControlType.SOFT_SWITCH, 3));

		
		// Wall plate 2 (PL3)
		mWallplate2AllControls = new ArrayList<ControlReferenceWrapper>();

		// Four LEDs then four switches, each type numbered 0 to 3.
		mWallplate2AllControls.add(new ControlReferenceWrapper(WALLPLATE2_LEDS[0], eSoftControlType.SOFT_TRILED, 0));
		mWallplate2AllControls.add(new ControlReferenceWrapper(WALLPLATE2_LEDS[1], eSoftControlType.SOFT_TRILED, 1));
		mWallplate2AllControls.add(new ControlReferenceWrapper(WALLPLATE2_LEDS[2], eSoftControlType.SOFT_TRILED, 2));
		mWallplate2AllControls.add(new ControlReferenceWrapper(WALLPLATE2_LEDS[3], eSoftControlType.SOFT_TRILED, 3));

		mWallplate2AllControls.add(new ControlReferenceWrapper(WALLPLATE2_SWITCHES[0], eSoftControlType.SOFT_SWITCH, 0));
		mWallplate2AllControls.add(new ControlReferenceWrapper(WALLPLATE2_SWITCHES[1], eSoftControlType.SOFT_SWITCH, 1));
		mWallplate2AllControls.add(new ControlReferenceWrapper(WALLPLATE2_SWITCHES[2], eSoftControlType.SOFT_SWITCH, 2));
		mWallplate2AllControls.add(new ControlReferenceWrapper(WALLPLATE2_SWITCHES[3], eSoftControlType.SOFT_SWITCH, 3));

		
		// Wall plate 3 (PL11)
	        mWallplate3AllControls = new ArrayList<ControlReferenceWrapper>();

		// Post-increment gives the first switch number 0 and the last 13, so number order matches
		// array order.
		int i = 0;
		for(Rectangle Rect : WALLPLATE3_SWITCHES)
		{
			mWallplate3AllControls.add(new ControlReferenceWrapper(Rect, eSoftControlType.SOFT_SWITCH, i++));
		}
	}

}
