/*
 * Base class for dockable tool frames. It relays mouse presses, releases and drags on the title
 * bar, converted to frame coordinates, to listeners registered through AddMouseListener and
 * AddMouseMotionListener; these are kept apart from Swing's own listener lists. It also stores the
 * docked and can-dock flags, passes location and size queries to the component, and builds a popup
 * menu with an "Always On Top" toggle. Subclasses must set mContent before Destruct runs and must
 * call CreatePopupMenu before attaching cPopupMenuMouseListener.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.docking.iDockable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicInternalFrameUI;

abstract public class cDockableInternalFrameBase extends cJInternalFrame implements iDockable
{
	/**
	 * Listeners are stored as class/listener pairs, and getListenerList returns them as one flat
	 * array such as [MouseListener.class, A, MouseMotionListener.class, B].
	 */
	private EventListenerList mListenerList = new EventListenerList();
	private cMenuBarListener mMenuBarListener = new cMenuBarListener();
	
	private boolean mDockedState = false;
	private boolean mCanDock = false;
	private Component mFrameParent;

	private ciLiveSystemManager miLiveSystemManager;
	private JPopupMenu mMenu;
	
	protected ciLiveWindowBase mContent;
	
	
	/**
	 * Works like the other constructor but also passes EventsToScreen on to cJInternalFrame.
	 */
	public cDockableInternalFrameBase(ciLiveSystemManager Manager, String title, int EventsToScreen, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) 
	{
		super(title, EventsToScreen, resizable, closable, maximizable, iconifiable);
		// The two lines that follow reach the title bar through BasicInternalFrameUI.getNorthPane,
		// so the frame's UI must be a BasicInternalFrameUI or the cast throws ClassCastException.
		miLiveSystemManager = Manager;
		((BasicInternalFrameUI)getUI()).getNorthPane().addMouseListener(mMenuBarListener);
		((BasicInternalFrameUI)getUI()).getNorthPane().addMouseMotionListener(mMenuBarListener);
	}

	public cDockableInternalFrameBase(ciLiveSystemManager Manager, String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) 
	{
		super(title, resizable, closable, maximizable, iconifiable);
		miLiveSystemManager = Manager;
		((BasicInternalFrameUI)getUI()).getNorthPane().addMouseListener(mMenuBarListener);
		((BasicInternalFrameUI)getUI()).getNorthPane().addMouseMotionListener(mMenuBarListener);
	}
	
	public void Destruct()
	{
		// The content is destroyed before the frame itself; if a subclass never set mContent, this
		// throws NullPointerException.
		mContent.Destruct();
		super.Destruct();
	}
	
	protected void CreatePopupMenu()
	{
		mMenu = new JPopupMenu();
		JMenuItem Item = new JCheckBoxMenuItem("Always On Top");
		// The item starts selected to match the layer-2 placement that the talk tool sets in its
		// constructor.
		Item.setSelected(true);
		Item.addChangeListener( new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					// When selected, the frame goes to layer 2 of the user interface; when
					// cleared, it goes to layer 0.
					if(((JMenuItem)e.getSource()).isSelected())
						miLiveSystemManager.GetUserInterface().setLayer(cDockableInternalFrameBase.this,2);
					else
						miLiveSystemManager.GetUserInterface().setLayer(cDockableInternalFrameBase.this,0);
				}
			});
		mMenu.add(Item);
	}
	
	//MouseListener
	public void AddMouseListener(MouseListener L) 
	{
		// These registrations are read only by cMenuBarListener, not by Swing's own mouse
		// dispatch.
		mListenerList.add(MouseListener.class, L);
	}

	public void RemoveMouseListener(MouseListener L)
	{
		mListenerList.remove(MouseListener.class, L);
	}

    //MouseMotionListener
	public void AddMouseMotionListener(MouseMotionListener L)
	{
		mListenerList.add(MouseMotionListener.class, L);
	}

	public void RemoveMouseMotionListener(MouseMotionListener L)
	{
		mListenerList.remove(MouseMotionListener.class, L);
	}
	
	public void SetLocation(Point Location)
	{
		setLocation(Location);
	}
	
	public Point GetLocation()
	{
		return getLocation();
	}
	
	public Dimension GetSize()
	{
		return getSize();
	}
	
	public boolean IsDockingPossible()
	{
		// The docking flags are only stored and returned here; nothing in this class acts on them.
		return mCanDock;
	}
	
	public void SetDockingPossible(boolean DockPossible)
	{
		mCanDock = DockPossible;
	}
	
	public boolean IsDocked()
	{
		return mDockedState;
	}
	
	public void SetDocked(boolean Docked)
	{
		mDockedState = Docked;
	}
	
	public class cPopupMenuMouseListener extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			ProcessEvent(e);
		}
		public void mousePressed(MouseEvent e)
		{
			ProcessEvent(e);
		}
		public void mouseReleased(MouseEvent e)
		{
			ProcessEvent(e);
		}
		protected void ProcessEvent(MouseEvent e)
		{
			// The trigger check runs on click, press and release because the platform decides
			// which of these events is the popup trigger.
			if (!e.isPopupTrigger()) return; //not interesting
			else
				mMenu.show(e.getComponent(),e.getX(),e.getY());
		}
	}
	
	class cMenuBarListener extends MouseAdapter implements MouseMotionListener
	{
	    //MouseListener methods
		public void mousePressed(MouseEvent e)
		{
			e = ReassignMouseEvent(e);
			// Pairs are visited from the end in steps of 2. With A then B registered, the array is
			// [ML, A, ML, B], so i=2 notifies B and i=0 notifies A; pairs of other listener types
			// are skipped.
			Object[] listeners = mListenerList.getListenerList();
			
			// Process the listeners last to first, notifying
	        // those that are interested in this event
	        for (int i = listeners.length - 2; i >= 0; i-=2)
	        {
	            if (listeners[i] == MouseListener.class)
	            {
	                ((MouseListener)listeners[i + 1]).mousePressed(e);
	            }
	        }	
		}
		
		public void mouseReleased(MouseEvent e)
		{
			MouseEvent e2 = ReassignMouseEvent(e);
			Object[] listeners = mListenerList.getListenerList();
			
			// Process the listeners last to first, notifying
	        // those that are interested in this event
	        for (int i = listeners.length - 2; i >= 0; i-=2)
	        {
	            if (listeners[i] == MouseListener.class)
	            {
	                ((MouseListener)listeners[i + 1]).mouseReleased(e2);
	            }
	        }
		}
		
		//MouseMotionListener methods
	    public void mouseDragged(MouseEvent e) 
	    {
	    	// Only drags are relayed to motion listeners, because mouseMoved below does nothing.
	    	e = ReassignMouseEvent(e);
	        Object[] listeners = mListenerList.getListenerList();
	        // Process the listeners last to first, notifying
	        // those that are interested in this event
	        for (int i = listeners.length - 2; i >= 0; i-=2)
	        {
	            if (listeners[i] == MouseMotionListener.class)
	                ((MouseMotionListener)listeners[i + 1]).mouseDragged(e);
	        }
	    }
		public void mouseMoved(MouseEvent e)
		{
			;// Ignore this event
		}
		
		private MouseEvent ReassignMouseEvent(MouseEvent e)
		{
			// Converts the event from title-bar coordinates to this frame's coordinates, so
			// listeners receive positions relative to the frame.
			return SwingUtilities.convertMouseEvent((Component)e.getSource(),e,cDockableInternalFrameBase.this);
		}
	    
	}
}
