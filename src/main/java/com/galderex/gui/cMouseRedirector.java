package com.galderex.gui;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.plaf.metal.MetalScrollButton;

/**
 * Transparent {@link JPanel} that captures mouse presses, releases and clicks, finds the closest registered widget
 * under a root component and sends that widget a matching mouse event instead.
 * <p>
 * @see iTraceManager
 */
public class cMouseRedirector extends JPanel{
    
    
    
    
    /**
     * Client property key; a {@link Boolean} value under this key overrides whether a component receives redirected events.
     */
    public static final String MOUSE_REDIRECTION_ENABLED = "Mouse Redirecton Enabled";
    
    
    /**
     * Only widgets closer than this location delta are considered for redirection.
     */
    private static final int CLIP_SENSITIVITY = 31;
    
    
    
    
    
    
    private final cMouseListener mMouseListener;//Our redirector,
    
    private volatile boolean mEnabled;
    
    private final iTraceManager mTraceManager;//Debugging utility instance.
    
    private final JComponent mRoot;//The root of the hierarchy that we are searching..
    
    private final boolean mAllowViewPorts;//Whether JViewports are descended into when searching the hierarchy.
    
    
    
    
    
    
    /**
     * Create a new redirector that does not descend into viewports.
     * <p>
     * @param Root - The object to parse the hierarchy of.
     * @param TraceManager - Debugging utility instance.
     */
    public cMouseRedirector(JComponent Root, iTraceManager TraceManager){ this(Root, false, TraceManager); }
    
    /**
     * Create a new redirector, specifying if viewports are descended into.
     * <p>
     * @param Root - The object to parse the hierarchy of.
     * @param AllowViewPorts - If true, the contents of JViewports are searched as well.
     * @param TraceManager - Debugging utility instance.
     */
    public cMouseRedirector(JComponent Root, boolean AllowViewPorts, iTraceManager TraceManager){
        // Made transparent so the widgets underneath stay visible while this panel takes the mouse
        // events in front of them.
        cUtilityMethods.MakeTransparent(this);
        mTraceManager = TraceManager;
        mMouseListener = new cMouseListener();
        mRoot = Root;
        mAllowViewPorts = AllowViewPorts;
        // mEnabled starts false, so this call is what adds the mouse listener the first time.
        SetEnabled(true);
    }
    
    
    
    
    /**
     * Turns the redirection on or off.
     * <p>
     * The "Mouse Redirecton Enabled" property of the hierarchy underneath us still decides which widgets receive redirected events.
     * <p>
     * @param Enabled - Enabling adds our mouse listener, disabling removes it.
     */
    public void SetEnabled(boolean Enabled){
        // Only a real change adds or removes the listener, so enabling twice never registers it
        // twice.
        if(mEnabled != Enabled){
            mEnabled = Enabled;
            if(mEnabled){
                cUtilityMethods.AddMouseListenerToComponent(this, mMouseListener);
            }
            else{
                cUtilityMethods.RemoveMouseListenerFromComponent(this, mMouseListener);
            }
        }
    }
    
    
    
    
    private void RegisterWidget(JComponent Widget, Vector<JComponent> RegisteredWidgets){
        // Keeps each widget once, so one widget never gets a redirected event twice.
        if(!RegisteredWidgets.contains(Widget)){
            RegisteredWidgets.add(Widget);
        }
    }
    
    
    
    
    /**
     * Parse the hierarchy under the root for all widgets that receive redirected events.
     */
    private Vector<JComponent> ParseHierarchy(){
        // The widget list is rebuilt on every press and click, so widgets added or hidden since
        // the last event are taken into account.
        Vector<JComponent> RegisteredWidgets = new Vector<>(100, 50);
        RecursivelyParseHierarchy(mRoot, RegisteredWidgets);
        return RegisteredWidgets;
    }
    
    
    
    
    /**
     * Recursively parses the hierarchy looking for widgets to register.
     * <ul>
     * <li>If the component is a JComponent with a Boolean "Mouse Redirecton Enabled" property, that property decides.
     * <li>Otherwise MetalScrollButtons are skipped, and MVC controllers and AbstractButtons are registered.
     * <li>Components not registered that are containers are descended into, viewports only if allowed.
     * </ul>
     */
    private void RecursivelyParseHierarchy(Container CurrentRoot, Vector<JComponent> RegisteredWidgets){
        // Only the direct children are read here; deeper levels are reached by the recursion
        // below.
        final Component[] Components = CurrentRoot.getComponents();
        for(Component c : Components){
            if(c instanceof JComponent){
                final JComponent jc = (JComponent)c;
                final Object MouseRedirectionProperty = jc.getClientProperty(MOUSE_REDIRECTION_ENABLED);
                final boolean MouseRedirectionEnabled;
                // An explicit Boolean property always wins, so a widget can be forced in or out
                // whatever its type.
                if(MouseRedirectionProperty instanceof Boolean){
                    MouseRedirectionEnabled = (Boolean)MouseRedirectionProperty;
                }
                else{
                    // Scroll buttons are left out unless the property asks for them.
                    if(jc instanceof MetalScrollButton){
                        MouseRedirectionEnabled = false;
                    }
                    else{
                        MouseRedirectionEnabled = (jc instanceof iMVCController) || (jc instanceof AbstractButton);
                    }
                }
                if(MouseRedirectionEnabled){
                    RegisterWidget(jc, RegisteredWidgets);
                    // A registered widget is not descended into, so widgets inside it are never
                    // registered separately.
                    continue;
                }
            }
            // Non-JComponent containers are still searched even though they can never be
            // registered themselves.
            if(c instanceof Container){
                // Viewports are skipped unless allowed, so the contents of scroll panes are
                // ignored by default.
                if((!(c instanceof JViewport)) || mAllowViewPorts){
                    RecursivelyParseHierarchy((Container)c, RegisteredWidgets);
                }
            }
        }
    }
    
    
    
    
    
    /**
     * A widget must be showing, displayable and visible before its screen location is asked for.
     */
    private static boolean ConfirmComponentIsOnScreen(JComponent c){ return c.isShowing() && c.isDisplayable() && c.isVisible(); }
    
    
    
    
    /**
     * Finds the closest widget to the given location, returns null or cWidgetLocation.
     */
    private cWidgetLocation ConsumeEvent(Point Location){
        // With the root off screen nothing is parsed and the event goes nowhere.
        if(ConfirmComponentIsOnScreen(mRoot)){
            final Vector<JComponent> RegisteredWidgets = ParseHierarchy();
            final Point OurLocationOnScreen = getLocationOnScreen();//Get us as a reference point.
            // The event point is relative to this panel; moving it by our screen position puts it
            // in screen coordinates to match the widget bounds.
            Location.translate(OurLocationOnScreen.x, OurLocationOnScreen.y);
            final Rectangle WidgetBounds = new Rectangle();
            // The starting delta is CLIP_SENSITIVITY, and only a strictly smaller delta replaces
            // it, so a widget 31 or further away is never picked.
            final cWidgetLocation ClosestWidget = new cWidgetLocation(null, new cUtilityMethods.cLocationDelta(CLIP_SENSITIVITY, 0, 0));//No widget yet, only ones closer than CLIP_SENSITIVITY are taken.
            for(JComponent Widget : RegisteredWidgets){
                // Disabled or hidden widgets are never candidates.
                if(Widget.isEnabled() && ConfirmComponentIsOnScreen(Widget)){
                    final Point WidgetLocationOnScreen = Widget.getLocationOnScreen();//Get its top left hand corner.
                    Widget.getBounds(WidgetBounds);//Get the bounds.
                    // Moves the bounds so x and y are the widget's screen corner; with bounds at
                    // 10,10 and a screen corner at 200,300 the shift is 190,290.
                    WidgetBounds.translate(WidgetLocationOnScreen.x - WidgetBounds.x, WidgetLocationOnScreen.y - WidgetBounds.y);//move the bounds to its screen location.
                    ClosestWidget.UpdateIfCloser(
                        Widget, 
                        cUtilityMethods.GetFullLocationDelta(Location, WidgetBounds)
                    );
                }
            }
            // The widget stays null when none was within range, and callers treat null as "no
            // target".
            if(ClosestWidget.mWidget == null){
                return null;
            }
            else{
                return ClosestWidget;
            }
        }
        else{
            return null;
        }
    }
    
    
    
    
    
    
    
    
    
    
    
    private static class cWidgetLocation{
        private JComponent mWidget;
        private cUtilityMethods.cLocationDelta mLocation;
        private cWidgetLocation(JComponent Widget, cUtilityMethods.cLocationDelta Location){
            mWidget = Widget;
            mLocation = Location;
        }
        private void UpdateIfCloser(JComponent Widget, cUtilityMethods.cLocationDelta Location){
            // Strict less-than keeps the first of several widgets at equal distance.
            if(Location.mDelta < mLocation.mDelta){
                mWidget = Widget;
                // On a tabbed pane a zero coordinate becomes 5, so a point on the edge of 0,7 is
                // sent as 5,7.
                if(mWidget instanceof cJTabbedPane){//a zero coordinate is moved in to 5
                    int x = Location.mX;
                    int y = Location.mY;
                    if(x == 0){
                        x = 5;
                    }
                    if(y == 0){
                        y = 5;
                    }
                    mLocation = new cUtilityMethods.cLocationDelta(Location.mDelta, x, y);
                }
                else if(mWidget instanceof JComboBox){//always at the top left corner for these
                    // Combo boxes always get 0,0 whatever part of them was nearest.
                    mLocation = new cUtilityMethods.cLocationDelta(Location.mDelta, 0, 0);
                }
                else{
                    // Other widgets keep the location the delta gave for them.
                    mLocation = Location;
                }
            }
        }
        @Override
        public String toString(){ return "Widget:" + (mWidget == null ? "null" : mWidget.getClass().getName()) + " " + mLocation.toString(); }
    }
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    private class cMouseListener implements MouseListener{
        
        
        
        
        
        
        
        /**
         * The widget chosen on press; releases go to it and clicks are checked against it.
         */
        private cWidgetLocation mCurrentWidget;
        
        
        
        
        
        private MouseEvent SpoofMouseEvent(cWidgetLocation Widget, MouseEvent e){//Copies the event with the widget as source and the widget relative location.
            // Only source, position and other fields are replaced; ID, time, modifiers, click
            // count, popup trigger and button come from the original event.
            return new MouseEvent(Widget.mWidget, e.getID(), e.getWhen(), e.getModifiersEx(), Widget.mLocation.mX, Widget.mLocation.mY, e.getClickCount(), e.isPopupTrigger(), e.getButton());
        }
        
        
        
        
        @Override
        public void mouseClicked(MouseEvent e){
            // The click is searched again rather than reusing the press result, so a click that
            // ends over a different widget is dropped.
            final cWidgetLocation WidgetLocation = ConsumeEvent(e.getPoint());
            if(
                WidgetLocation != null &&
                mCurrentWidget != null &&
                WidgetLocation.mWidget == mCurrentWidget.mWidget
            ){//Only a click on the same widget that was pressed is passed on.
                cUtilityMethods.FireMouseClicked(WidgetLocation.mWidget.getListeners(MouseListener.class), SpoofMouseEvent(WidgetLocation, e));
            }
        }
        
        
        
        
        @Override
        public void mousePressed(MouseEvent e){
            // Overwritten on every press, including with null when nothing is near.
            mCurrentWidget = ConsumeEvent(e.getPoint());
            if(mCurrentWidget != null){
                cUtilityMethods.FireMousePressed(mCurrentWidget.mWidget.getListeners(MouseListener.class), SpoofMouseEvent(mCurrentWidget, e));
            }
        }
        
        
        
        
        @Override
        public void mouseReleased(MouseEvent e){//goes to the widget that was pressed
            // A release goes to the pressed widget even when the pointer has moved away, with that
            // press's location.
            if(mCurrentWidget != null){
                cUtilityMethods.FireMouseReleased(mCurrentWidget.mWidget.getListeners(MouseListener.class), SpoofMouseEvent(mCurrentWidget, e));
            }
        }
        
        
        
        
        @Override
        public void mouseEntered(MouseEvent e){
        }
        
        
        
        
        @Override
        public void mouseExited(MouseEvent e){
        }
        
        
        
        
    }
    
   
    
    
    
    
}
