/*
 * Supplies a popup menu with eight check-box items, one for each input channel source point, for
 * choosing where the global direct output is tapped. Picking an item sends that source point to
 * the global direct output object. A change listener then re-reads the object's current point and
 * ticks only the matching item. AboutToShowMenu registers that listener and MenuClosed removes it,
 * so the two calls must be paired for each showing. Between showings the ticks are not kept in
 * sync. The same item objects are handed out every time the menu is built.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cInputChannelSourcePoint.eInputChannelSourcePoint;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cDirectOutputMenuItemFactory implements iPopupMenuItemFactory
{

	private ciLiveSystemManager miLiveSystemManager;
	
	//------------------------------------------------
	// E N U M   W R A P P E R                        
	//------------------------------------------------
	private class cMenuItemAndEnumWrapper
	{
		/**
		 * Each wrapper pairs one menu item with the source point it stands for, so either can be
		 * found from the other.
		 */
		public JCheckBoxMenuItem mCheckBoxMenuItem;
		public eInputChannelSourcePoint mGlobalDirectOutputSourcePoint;
			
		public cMenuItemAndEnumWrapper( eInputChannelSourcePoint InputChannelSourcePoint,
				                        ActionListener MenuItemActionListener)
		{
			// The menu text is the enum constant's toString value.
			mCheckBoxMenuItem = new JCheckBoxMenuItem( InputChannelSourcePoint.toString() );
			// All eight items share one action listener, which tells them apart by the event
			// source.
			mCheckBoxMenuItem.addActionListener( MenuItemActionListener );
			mGlobalDirectOutputSourcePoint = InputChannelSourcePoint;
		}
	};
		
	//MENU ITEMS
	private ArrayList<cMenuItemAndEnumWrapper> mMenuItemAndEnumWrappers;
	
	//LISTENERS
	private cMenuItemActionListener mMenuItemChangeListener;
	private ChangeListener mDirectOutputSourceChangeListener;
	
	//CONSTRUCT
	public cDirectOutputMenuItemFactory( ciLiveSystemManager iLiveSystemManager )
	{
		miLiveSystemManager = iLiveSystemManager;
		
		CreateMenuItems();
	}
	
	//--------------------------------------------------------------------------
	// C R E A T E  M E N U   I T E M S                                                   
	//--------------------------------------------------------------------------
	private void CreateMenuItems()
	{		
		mMenuItemChangeListener = new cMenuItemActionListener();
		
		//AddSourcePoints
		mMenuItemAndEnumWrappers = new ArrayList<cMenuItemAndEnumWrapper>(8);		
		// The order of these adds is the order in which the items appear in the menu.
		mMenuItemAndEnumWrappers.add( new cMenuItemAndEnumWrapper( eInputChannelSourcePoint.INPUT_SOURCE_POST_PREAMP,
				                                                   mMenuItemChangeListener ) );
		mMenuItemAndEnumWrappers.add( new cMenuItemAndEnumWrapper( eInputChannelSourcePoint.INPUT_SOURCE_POST_HPF, 
				                                                   mMenuItemChangeListener ) );
		mMenuItemAndEnumWrappers.add( new cMenuItemAndEnumWrapper( eInputChannelSourcePoint.INPUT_SOURCE_POST_GATE,
				                                                   mMenuItemChangeListener ) );
		mMenuItemAndEnumWrappers.add( new cMenuItemAndEnumWrapper( eInputChannelSourcePoint.INPUT_SOURCE_POST_INSERT_RETURN, 
				                                                   mMenuItemChangeListener ) );
		mMenuItemAndEnumWrappers.add( new cMenuItemAndEnumWrapper( eInputChannelSourcePoint.INPUT_SOURCE_POST_PEQ,
				                                                   mMenuItemChangeListener ) );
		mMenuItemAndEnumWrappers.add( new cMenuItemAndEnumWrapper( eInputChannelSourcePoint.INPUT_SOURCE_POST_COMPRESSOR,
				                                                   mMenuItemChangeListener ) );
		mMenuItemAndEnumWrappers.add( new cMenuItemAndEnumWrapper( eInputChannelSourcePoint.INPUT_SOURCE_POST_LIMITER,
				                                                   mMenuItemChangeListener ) );
		mMenuItemAndEnumWrappers.add( new cMenuItemAndEnumWrapper( eInputChannelSourcePoint.INPUT_SOURCE_POST_DELAY,
				                                                   mMenuItemChangeListener));
		
		
		//ChangeListener
		mDirectOutputSourceChangeListener = new cDirectOutputSourceChangeListener();
	}
	
	
	//----------------------------------------------------------------------------
	// P U B L I C   M E T H O D S                                                    
	//----------------------------------------------------------------------------
	public List<JMenuItem> GetMenuItems()
	{
		// A new list is built on each call, but it holds the same item instances every time.
		ArrayList<JMenuItem> Items = new ArrayList<JMenuItem>( mMenuItemAndEnumWrappers.size() );
		for (cMenuItemAndEnumWrapper MenuItemAndEnumWrapper : mMenuItemAndEnumWrappers )
		{
			Items.add( MenuItemAndEnumWrapper.mCheckBoxMenuItem );
		}	
		return Items;
	}
	
	public void MenuClosed()
	{
		// This must be the counterpart of the add in AboutToShowMenu; otherwise the global object
		// keeps a listener for a closed menu.
		miLiveSystemManager.GetGlobalDirectOutputObject().RemoveSourcePointChangedListener( mDirectOutputSourceChangeListener );
	}
	
	public void AboutToShowMenu()
	{
		// The listener is registered before the current point is read, so a change that arrives in
		// between is still shown.
		miLiveSystemManager.GetGlobalDirectOutputObject().AddSourcePointChangedListener( mDirectOutputSourceChangeListener );
		
		//update UI
		SetGlobalDirectOutputSourcePoint( miLiveSystemManager.GetGlobalDirectOutputObject().GetGlobalDirectOutputSourcePoint() );
	}
	
	//-----------------------------------------------
	// tick the menu item of the given source point   
	//-----------------------------------------------
	public void SetGlobalDirectOutputSourcePoint( eInputChannelSourcePoint GlobalDirectOutputSourcePoint )
	{
		//find the menu item and set that one
		for (cMenuItemAndEnumWrapper MenuItemAndEnumWrapper : mMenuItemAndEnumWrappers)
		{
			// Source points are compared by identity. A null point, or one not among the eight,
			// leaves every item unticked.
			if (MenuItemAndEnumWrapper.mGlobalDirectOutputSourcePoint == GlobalDirectOutputSourcePoint)
			{
				MenuItemAndEnumWrapper.mCheckBoxMenuItem.setSelected( true );
			}
			else
			{
				MenuItemAndEnumWrapper.mCheckBoxMenuItem.setSelected( false );
			}
		}
	}
	
	//------------------------------------------------------
	// M E N U   I T E M   A C T I V A T E                  
	//------------------------------------------------------
	private class cMenuItemActionListener implements ActionListener
	{
		/**
		 * A clicked check-box item toggles its own tick. The one-ticked-item state is restored
		 * only through SetGlobalDirectOutputSourcePoint, via the change listener.
		 */
		public void actionPerformed(ActionEvent e)
		{
			for (cMenuItemAndEnumWrapper MenuItemAndEnumWrapper : mMenuItemAndEnumWrappers )
			{
				if (e.getSource() == MenuItemAndEnumWrapper.mCheckBoxMenuItem)
				{
					// Only the global object is updated here, and the menu reflects the new point
					// once the object notifies its listeners.
					miLiveSystemManager.GetGlobalDirectOutputObject().SetGlobalDirectOutputSourcePoint( MenuItemAndEnumWrapper.mGlobalDirectOutputSourcePoint );
				}					
			}	
		} 		
	}

	//-------------------------------------------------------
	// C H A N G E   L I S T E N E R                         
	//-------------------------------------------------------
	private class cDirectOutputSourceChangeListener implements ChangeListener
	{
		public void stateChanged( ChangeEvent e )
		{
			// The event's contents are ignored: the current point is always read back from the
			// global object.
			SetGlobalDirectOutputSourcePoint( miLiveSystemManager.GetGlobalDirectOutputObject().GetGlobalDirectOutputSourcePoint() );			
		}
	}	
}
