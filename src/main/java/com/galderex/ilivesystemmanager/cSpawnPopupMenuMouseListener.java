package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cUserProfile;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/*
Mouse listener that shows a popup menu from a factory when the popup trigger is detected.
*/
public class cSpawnPopupMenuMouseListener extends MouseAdapter
{
	private iPopupMenuFactory	mPopupMenuFactory;			// interface to the thing that can create the popup menu that is to be displayed when the trigger is detected
	/**
	 * Null when built with the one-argument constructor, in which case every user passes the
	 * permission check.
	 */
	private ciLiveWindowBase	mParentWindow;				// reference to the panel that holds this component; used for the permission check
	private cUserProfile.eUserPermission		mPermission;				// when a mouse is pressed then the permission value is checked against the user's permissions

	public cSpawnPopupMenuMouseListener( iPopupMenuFactory PopupMenuFactory )
	{
		mPopupMenuFactory =		PopupMenuFactory;				// get the reference
	}

	public cSpawnPopupMenuMouseListener( iPopupMenuFactory PopupMenuFactory, ciLiveWindowBase ParentWindow, cUserProfile.eUserPermission Permission )
	{
		mPopupMenuFactory =		PopupMenuFactory;				// get the reference
		mParentWindow =			ParentWindow;					// reference to parent window
		mPermission =			Permission;						// save permission setting
	}

	public void mouseClicked( MouseEvent e )
	{
		// Handled on click, press and release because the popup trigger arrives on a different one
		// of these events depending on the platform.
		ProcessEvent( e );
	}

	public void mousePressed( MouseEvent e )
	{
		ProcessEvent( e );

	}

	public void mouseReleased( MouseEvent e )
	{
		ProcessEvent( e );
	}

	protected iPopupMenuFactory GetPopupMenuFactory()
	{
		return mPopupMenuFactory;
	}

	protected boolean HasPermission()
	{
		// check if the user has permission
		return ( ( mParentWindow == null ) || ( mParentWindow.GetUserPermission( mPermission ) ) );
   }

	protected void ProcessEvent( MouseEvent e )
	{
		// Test the permission required to show the popup menu
		if( !HasPermission() )
			return;

		// Permission is tested first, so a user without it never triggers menu creation.
		if( !e.isPopupTrigger() )
			return;

		// The factory builds a fresh menu on each trigger; a null result shows nothing.
		JPopupMenu PopupMenu = mPopupMenuFactory.CreatePopupMenu();

		if( PopupMenu != null )
		{
			PopupMenu.addPopupMenuListener(

				new PopupMenuListener()
				{
					public void	popupMenuWillBecomeVisible(PopupMenuEvent e)
					{
						mPopupMenuFactory.AboutToShowMenu();
					}
					// Both hiding and cancelling notify MenuClosed, so the factory may see it
					// twice for one cancelled menu.
					public void	popupMenuWillBecomeInvisible(PopupMenuEvent e){	mPopupMenuFactory.MenuClosed();}
					public void	popupMenuCanceled(PopupMenuEvent e){ mPopupMenuFactory.MenuClosed();}
				}
			);

			// Shown at the mouse position relative to the component that received the event.
			PopupMenu.show( e.getComponent(), e.getX(), e.getY() );
		}
	}
}
