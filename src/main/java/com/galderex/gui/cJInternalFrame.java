/*
 * Wraps JInternalFrame with a cJGlassPane that outside code cannot replace, and keeps a list of
 * iScannedVisible items whose visibility follows the frame. Showing, hiding, closing, iconifying
 * and deiconifying each push the matching visibility to those items, and closing only hides the
 * frame and then calls a subclass hook. Destruct tears down the listener, glass pane and list and
 * schedules dispose on the event dispatch thread, after which list operations do nothing.
 */
package com.galderex.gui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class cJInternalFrame extends JInternalFrame implements iInternalFrame
{
	/**
	 * Atomic, so the first Destruct can be told from a repeat even across threads.
	 */
	private AtomicBoolean ObjectHasBeenDestroyed = new AtomicBoolean(false);
    private cJGlassPane mGlassPane; 
    private InternalFrameAdapter mInternalFrameAdapter;
	private ArrayList<iScannedVisible> mScannedObjectsList = new ArrayList<iScannedVisible>();

	public cJInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable)
	{
		// A zero mask means the glass pane does not forward mouse events to the content.
		this(title, 0, resizable, closable, maximizable, iconifiable);
	}

	public cJInternalFrame(String title, int EventsToScreen, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable)
	{
		super(title, resizable, closable, maximizable, iconifiable);
		// CreateGlassPane is overridable and must set mGlassPane through SetGlassPane before the
		// next line, which calls the superclass directly because the public setGlassPane does
		// nothing.
		CreateGlassPane(EventsToScreen);
		super.setGlassPane(mGlassPane);
		AddListeners();
		updateUI();
	}
	
	public void Destruct()
	{
		setVisible(false);
		RemoveListeners();
		mGlassPane.Destruct();
		// Nulling the list turns later scanned-item calls into no-ops through their null checks.
		if(mScannedObjectsList != null)
		{
			mScannedObjectsList.clear();
			mScannedObjectsList = null;
		}
		
		// A second call still repeats the teardown above; only this message tells it apart.
		if (!ObjectHasBeenDestroyed.compareAndSet(false, true))
		{
			System.out.println("" + this.getClass().getName() + ":Destruct() called for a second time.");
		}
		
		//Dispose later on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable(){public void run(){dispose();}});				
	}
	
	/**
	 * Returns true once Destruct() has been called.
	 */
	public boolean HaveWeBeenDestroyedYet()
	{
		return ObjectHasBeenDestroyed.get();
	}
	
	protected void CreateGlassPane(int EventsToScreen)
	{
		SetGlassPane(new cJGlassPane(this, EventsToScreen));
	}
	
	/**
	 * Ignores every argument, so code outside this class cannot swap the glass pane.
	 */
	public void setGlassPane(Component glass)
	{
		//only our glass pane is allowed to be added!
	}

	protected void SetGlassPane(cJGlassPane glass)
	{
		mGlassPane = glass;
		super.setGlassPane(mGlassPane);
	}
	
	public cJGlassPane GetGlassPane()
	{
		return(mGlassPane);
	}
	
	
	private void AddListeners()	
	{
		// Closing only hides the frame, so it stays usable until Destruct.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE); //Closing is handled by cInternalFrameAdapter
		mInternalFrameAdapter = new cInternalFrameAdapter();
		addInternalFrameListener(mInternalFrameAdapter);
	}

	private void RemoveListeners()
	{
		removeInternalFrameListener(mInternalFrameAdapter);
	}
	
	/**
	 * Empty hooks for subclasses, called after the adapter has already updated visibility.
	 */
	protected void InternalFrameClosing(InternalFrameEvent e)
	{
	}
	
	protected void InternalFrameIconified(InternalFrameEvent e)
	{	
	}
	
	protected void InternalFrameDeiconified(InternalFrameEvent e)
	{
	}	

	/**
	 * Add any scanned items you need to be made visible/hidden when the internal frame is closed or iconified
	 */
	public void AddScannedVisibleItem(iScannedVisible ScannedVisibleItem)
	{
		if(mScannedObjectsList != null)
		{
			mScannedObjectsList.add(ScannedVisibleItem);
		}
	}
	
	public void RemoveScannedVisibleItem(iScannedVisible ScannedVisibleItem)
	{
		if(mScannedObjectsList != null)
		{
			mScannedObjectsList.remove(ScannedVisibleItem);
		}
	}
	
	//Sets the scanned items' visibility to match this internal frame's visibility.
	public void ResetScannedItemsVisible()
	{
		// Pushes the frame's current visibility to every item, including ones added since the last
		// change.
		SetScannedItemsVisible(isVisible());
	}
	
	public void SetScannedItemsVisible(boolean Visible)
	{
		if(mScannedObjectsList != null)
		{
			for(iScannedVisible ScannedVisible : mScannedObjectsList)
			{
				ScannedVisible.SetVisible(Visible);
			}
		}
	}
	
	@Override public void setVisible(boolean aFlag)
	{
		// Items are updated before the frame itself changes.
		SetScannedItemsVisible(aFlag);
		super.setVisible(aFlag);
	}
		
	private class cInternalFrameAdapter extends InternalFrameAdapter
	{
		public void internalFrameClosing(InternalFrameEvent e)
		{
			// setVisible(false) also hides the scanned items.
			setVisible(false);
			InternalFrameClosing(e);
		}
		public void internalFrameIconified(InternalFrameEvent e)
		{
			SetScannedItemsVisible(false);
			InternalFrameIconified(e);
		}
		public void internalFrameDeiconified(InternalFrameEvent e)
		{
			SetScannedItemsVisible(true);
			InternalFrameDeiconified(e);
		}
	}
}
