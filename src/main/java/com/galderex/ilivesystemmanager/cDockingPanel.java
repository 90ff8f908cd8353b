/*
 * A docking panel that stacks dock tools from top to bottom using a box-Y layout strategy. Docking
 * is previewed with a ghost effect, and undocking with an outline drawn on the frame's glass pane.
 * Two static test switches, both off, add a blue debug border and a relocation listener. When the
 * relocation listener is on, it moves the panel to the desktop viewport's view position plus a
 * fixed offset whenever the frame changes or the viewport scrolls.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJGlassPane;
import com.galderex.gui.docking.cGhostDockingEffect;
import com.galderex.gui.docking.cOutlineUndockEffect;
import com.galderex.ilive.iLiveManager;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cDockingPanel extends cDockingPanelBase
{
//----------------------------------------------------------------------------------
// Testing
//----------------------------------------------------------------------------------
	private static boolean RELOCATE_ON_P_RESIZE = false;
	private static boolean DEBUG_OUTLINE = false;
//----------------------------------------------------------------------------------
	private cParentFrameListener mParentFrameListener;
	
	private boolean mDisableEvents = false;
	
	private final Point mURVec = new Point(66,607);
	
	public cDockingPanel(iLiveManager Manager)
	{
		// Manager must be a ciLiveSystemManager, and with relocation on it must also be a JFrame,
		// or the casts throw ClassCastException.
		super((ciLiveSystemManager)Manager);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		SetDockingEffect(new cGhostDockingEffect());
		// The glass pane must be a cJGlassPane, because the undock outline is drawn on it.
		cJGlassPane GP = (cJGlassPane)((ciLiveSystemManager)Manager).GetFrameContainer().getGlassPane();
		SetUnDockingEffect(new cOutlineUndockEffect(GP));
		
		SetLayoutStrategy(new cDockLayoutStrategyBoxY());
		
		if(DEBUG_OUTLINE)
			setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLUE));
		
		if(RELOCATE_ON_P_RESIZE)
		{
			mParentFrameListener = new cParentFrameListener();
			((JFrame)Manager).addComponentListener(mParentFrameListener);
			// Viewport change events fire on scrolling, so with relocation on the panel follows
			// the visible area as well as frame moves and resizes.
			miLiveSystemManager.GetDesktopScrollPane().getViewport().addChangeListener(mParentFrameListener);
		}
		
		addComponentListener(new cSelfComponentListener());
	}
	
	private void UpdateOnFrameEvent()
	{
		Point ViewP = miLiveSystemManager.GetDesktopScrollPane().getViewport().getViewPosition();
		// Adds the fixed mURVec offset to the view position, so a view at (100, 40) places the
		// panel at (166, 647).
		Point UIPoint = new Point(ViewP.x+mURVec.x,ViewP.y+mURVec.y);
		
		setLocation(UIPoint);
		System.out.println("NewPos = " + UIPoint.toString());
	}
	
	private void UpdatePositionRecords(int x, int y)
	{
		if(getParent() == null) return;
	}
	
	public void addNotify()
	{
		super.addNotify();
	}
	
	private void DebugPrint()
	{
		// Walks up from this panel, printing the class name of each ancestor, and stops at the
		// first Window or Applet, which is not printed.
		Component c = this;
		System.out.println("tracing heirarchy");
		do 
		{
			int x = -1,y = -1;
			Point pp = null;
			if (c instanceof JComponent) 
			{
				x = ((JComponent) c).getX();
				y = ((JComponent) c).getY();
			}
			else if (c instanceof Applet || c instanceof Window) 
			{
				try 
				{
					// getLocationOnScreen throws IllegalComponentStateException when the component
					// is not showing, so the catch falls back to getX and getY.
					pp = c.getLocationOnScreen();
					x = pp.x;
					y = pp.y;
				} 
				catch (IllegalComponentStateException icse) 
				{
					x = c.getX();
					y = c.getY();
				}
			}
			else 
			{
				x = c.getX();
				y = c.getY();
			}
			if (c instanceof Window || c instanceof Applet)
				break;
			else
				System.out.println(""+c.getClass().toString());
				
			c = c.getParent();
		}
		while (c != null);
	}
	
	private class cSelfComponentListener implements ComponentListener
	{
		public void componentHidden(ComponentEvent e)
		{
		}
		public void componentMoved(ComponentEvent e)
		{
		}
		public void componentResized(ComponentEvent e)
		{
		}
		public void componentShown(ComponentEvent e)
		{
		}
	}
	
	private class cParentFrameListener implements ComponentListener,ChangeListener
	{
		// ---------------------- iComponentListener --------------------------
		public void componentHidden(ComponentEvent e)
		{
			// Every frame event and every viewport change runs the same recomputation, so even
			// hiding the frame moves the panel.
			UpdateOnFrameEvent();
		}
		public void componentMoved(ComponentEvent e)
		{
			UpdateOnFrameEvent();
		}
		public void componentResized(ComponentEvent e)
		{
			UpdateOnFrameEvent();
		}
		public void componentShown(ComponentEvent e)
		{
			UpdateOnFrameEvent();
		}
		
		// ---------------------- iChangeListener --------------------------
		public void stateChanged(ChangeEvent e)
		{
			UpdateOnFrameEvent();
		}
	}
}
