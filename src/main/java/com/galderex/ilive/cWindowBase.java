/*
 * A Swing panel base class that links windows into a parent/child tree and forwards user-control,
 * popup, scanned-item and permission work to managers taken from a live manager. The constructor
 * fetches those managers, installs a mouse-wheel redirector and, when a user profile manager
 * exists, a user-change listener. Calls that affect controllers, popups, visibility or wheel
 * handling recurse down through mChildWindows, and some also climb through mParentcWindowBase to
 * reach the rest of the tree. Destruct releases the managers, destroys and unlinks children, and
 * removes the user-change listener; finalize only traces when that never happened.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iMVCController;
import com.galderex.gui.iPopupManager;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.gui.iScannedItemParent;
import com.galderex.gui.iScannedVisible;
import com.galderex.gui.iUserControlManager;
import com.galderex.gui.iUserControlParent;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Most interface methods delegate to mUserControlManager or mPopupManager. Destruct sets both to
 * null, so afterwards those methods do nothing and return false or null.
 */
public class cWindowBase
extends JPanel
implements iUserControlParent, iUserControlManager,
			iDirectPopupMessageParent, iScannedItemParent
{
	public final iLiveManager<?> mLiveManager;
	public final iTraceManager mTraceManager;
	public final cAHNet mAHNet;
	public final cDL5000DiscoveryObject mDL5000DiscoveryObject;
	
	/**
	 * The list is synchronized, but each loop in this class still holds the list's own lock while
	 * iterating. The isEmpty checks before those blocks run outside the lock.
	 */
	public final List<cWindowBase> mChildWindows = Collections.synchronizedList(new ArrayList<cWindowBase>());
	/**
	 * Set by the three-argument constructor or by ConfirmParantage and cleared by
	 * ReleaseParantage; upward walks such as AreAnyPopupsActive stop when it is null.
	 */
	protected  volatile cWindowBase mParentcWindowBase = null;
	
	private iUserControlManager mUserControlManager;
	protected iPopupManager mPopupManager;
	
	/**
	 * Flipped from false to true once, at the end of the first Destruct; the user-change listener
	 * and finalize read it.
	 */
	private AtomicBoolean ObjectHasBeenDestroyed = new AtomicBoolean(false);
	
	/**
	 * A plain ArrayList guarded by synchronizing on the list itself in every method that touches
	 * it.
	 */
	private final ArrayList<iScannedVisible> mScannedObjectsList = new ArrayList<iScannedVisible>();

	private cCurrentUserChangeListener mCurrentUserChangeListener;
	protected cMessagePanel mSecurityAccessDeniedMessagePanel;
	private cSecurityAccessDeniedListener mSecurityAccessDeniedListener;

	protected cMouseWheelEventRedirector mMouseWheelEventRedirector;
	
	/**
	 * Uses a FlowLayout and no parent window.
	 */
	public cWindowBase(iLiveManager LiveManager)
	{
		this(new FlowLayout(), LiveManager);		
	}
	
	public cWindowBase(LayoutManager Layout, iLiveManager LiveManager)
	{
		this(null, Layout, LiveManager);
	}
	
	/**
	 * A parent that is not a cWindowBase is traced and ignored. Setting the parent link here does
	 * not add this window to the parent's mChildWindows; a later AddChildcWindowBase on that same
	 * parent passes ConfirmParantage without a trace.
	 */
	public cWindowBase(Object Parent, LayoutManager Layout, iLiveManager LiveManager)
	{
		super(Layout);
		mLiveManager = LiveManager;
		mTraceManager = mLiveManager.GetTraceManager();
		mAHNet = mLiveManager.GetAHNet();
		mUserControlManager = mLiveManager.GetUserControlManager();
		// Registers this window as the user control parent of the manager just obtained.
		mUserControlManager.SetUserControlParent(this);
		mPopupManager = mLiveManager.GetPopupManager(this);

		if (Parent instanceof cWindowBase)
		{
			mParentcWindowBase = (cWindowBase)Parent;
		}
		else if (Parent != null)
		{
			cUtilityMethods.SendTrace(this.getClass().getName() + " Created with invalid Parent:" + Parent.getClass().getName(), mTraceManager, true);			
		}
		
		//Set up the DL5000 discovery object
		mDL5000DiscoveryObject = mLiveManager.GetDL5000DiscoveryObject();
		
		// The redirector must exist before InterceptMouseWheelEvents runs, because that method
		// adds or removes this instance.
		mMouseWheelEventRedirector = new cMouseWheelEventRedirector(this);
		InterceptMouseWheelEvents(true);
		
		// Built once and shown by cSecurityAccessDeniedListener on each mouse press over a blocked
		// control.
		mSecurityAccessDeniedMessagePanel = new cMessagePanel(this, "Access Denied", 
				"User Permission Not Enabled", cMessagePanel.eMessageType.OK_MESSAGE, 
				cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
				
		mSecurityAccessDeniedListener = new cSecurityAccessDeniedListener();
		
		// The listener is registered only when a profile manager exists, and Destruct removes it
		// under the same check.
		if (mLiveManager.GetUserProfileManager() != null)
		{
			mCurrentUserChangeListener = new cCurrentUserChangeListener();
			mLiveManager.GetUserProfileManager().AddUserChangedListener(mCurrentUserChangeListener);					
		}
	}
	
	@Override
	protected void finalize()
		throws Throwable
	{
		// Reports windows that were collected without Destruct having completed.
		if(!ObjectHasBeenDestroyed.get() && mTraceManager != null)
		{
			mTraceManager.Trace("cWindowBase::finalize Destruct had NOT been called : " + getClass().getName());
		}
		
		super.finalize();
	}
	
	/**
	 * Clears the scanned items, destroys both managers, then empties the child list. Any child not
	 * yet destroyed is destroyed here and its omission is traced. The destroyed flag is set last,
	 * so a second call repeats the cleanup on already-null fields and then prints a notice.
	 */
	public void Destruct()
	{		
		synchronized (mScannedObjectsList)
		{
			mScannedObjectsList.clear();
		}
		
		if (mUserControlManager != null)
		{
			mUserControlManager.Destruct();
			mUserControlManager = null;
		}
		
		if (mPopupManager != null)
		{
			mPopupManager.Destruct();
			mPopupManager = null;
		}
		
		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				// Removal goes through the iterator while the list lock is held, so the loop can
				// shrink the list without a concurrent modification error.
				ListIterator<cWindowBase> Iterator = mChildWindows.listIterator();
				while (Iterator.hasNext())
				{
					cWindowBase childwindow = Iterator.next();
					if (!childwindow.HaveWeBeenDestroyedYet())
					{
						childwindow.Destruct();
						String Error = "" + getClass().getName() + ":Destruct() - " + childwindow.getClass().getName() + " had not been destroyed.";
						if (mTraceManager != null)
						{
							mTraceManager.Trace(Error);
						}
						else
						{
							System.out.println(Error);
						}
					}
					// Every child is removed, whether or not it was already destroyed.
					// ReleaseParantage is not called, so the child's parent link stays set.
					Iterator.remove();
				}
			}
		}

		mSecurityAccessDeniedMessagePanel = null;
		
		if (mLiveManager != null)
		{
			if (mLiveManager.GetUserProfileManager() != null)
			{
				if (mCurrentUserChangeListener != null)
				{
					mLiveManager.GetUserProfileManager().RemoveUserChangedListener(mCurrentUserChangeListener);
					mCurrentUserChangeListener = null;
				}
			}
		}
		
		if (!ObjectHasBeenDestroyed.compareAndSet(false, true))
		{
			System.out.println("" + getClass().getName() + ":Destruct() called for a second time.");
		}
	}
	
	public boolean HaveWeBeenDestroyedYet()
	{
		return ObjectHasBeenDestroyed.get();
	}
	
	/**
	 * A duplicate child is rejected with a trace and a stack dump. On success the child records
	 * this window as its parent unless it already holds a different one.
	 */
	public void AddChildcWindowBase(cWindowBase Child)
	{
		synchronized (mChildWindows)
		{
			if (!mChildWindows.contains(Child))
			{
				mChildWindows.add(Child);
				Child.ConfirmParantage(this);
			}
			else
			{
				cUtilityMethods.SendTrace(this.getClass().getName() + "::AddChildcWindowBase() Called with a known child" + Child.getClass().getName(), mTraceManager, true);
				cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);				
			}			
		}
	}
	
	public void RemoveChildcWindowBase(cWindowBase Child)
	{
		synchronized (mChildWindows)
		{
			if (mChildWindows.contains(Child))
			{
				mChildWindows.remove(Child);
				Child.ReleaseParantage(this); 
			}
			else
			{
				cUtilityMethods.SendTrace(this.getClass().getName() + "::RemoveChildcWindowBase() Called with a unknown child:" + Child.getClass().getName(), mTraceManager, true);
				cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);				
			}			
		}
	}
	
	/**
	 * The first parent wins. A different parent is traced but does not replace the existing link.
	 */
	protected void ConfirmParantage(cWindowBase ParentcWindowBase)
	{
		if (mParentcWindowBase == null)
		{
			mParentcWindowBase = ParentcWindowBase;
		}
		else if (mParentcWindowBase != ParentcWindowBase)
		{
			cUtilityMethods.SendTrace(this.getClass().getName() + "::ConfirmParantage() Called with an unknown parent!:" + ParentcWindowBase.getClass().getName(), mTraceManager, true);		
			cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);				
		}
	}
	
	/**
	 * Clears the link only when the caller is the recorded parent. With no parent recorded, the
	 * call does nothing and traces nothing.
	 */
	protected void ReleaseParantage(cWindowBase ParentcWindowBase)
	{
		if (mParentcWindowBase != null)
		{
			if (mParentcWindowBase == ParentcWindowBase)
			{
				mParentcWindowBase = null;
			}		
			else
			{
				cUtilityMethods.SendTrace(this.getClass().getName() + "::ReleaseParantage() Called with an unknown parent!" + ParentcWindowBase.getClass().getName(), mTraceManager, true);		
				cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);				
			}			
		}
	}
	
	public void SetUserControlParent(iUserControlParent UserControlParent)
	{
		if (mUserControlManager != null)
		{
			mUserControlManager.SetUserControlParent(UserControlParent);
		}		
	}
	
	/**
	 * Fully disconnects this window's own controller, then every child subtree except the
	 * claimant, then asks the parent to repeat this with this window as the claimant. Example: if
	 * B calls A with itself as the claimant, where A has children B and C and C has child D, then
	 * A, C and D are disconnected, B is skipped, and A's ancestors continue the walk.
	 */
	public void DisconnectOtherUserControlParents(iUserControlParent UserControlParentClaimingControl, boolean AvoidUnlinking)
	{
		DisconnectCurrentController(true, AvoidUnlinking);
		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
				{
					if (childwindow != UserControlParentClaimingControl)
					{
						childwindow.DisconnectOurControllers(AvoidUnlinking);
					}
				}
			}
		}
		if (mParentcWindowBase != null)
		{
			mParentcWindowBase.DisconnectOtherUserControlParents(this, AvoidUnlinking);
		}
	}

	//Disconnects all controllers
	public void DisconnectAllControllers(boolean AvoidUnlinking)
	{
		// Passing this window as the claimant skips none of its own children, because it is not
		// one of them; the parent then skips only this window's subtree, which was already
		// handled.
		DisconnectOtherUserControlParents(this, AvoidUnlinking);
	}
	
	/**
	 * Walks downward only and never contacts the parent.
	 */
	public void DisconnectOurControllers(boolean AvoidUnlinking)
	{
		DisconnectCurrentController(true, AvoidUnlinking);
		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
				{
					childwindow.DisconnectOurControllers(AvoidUnlinking);
				}
			}
		}
	}
		
	public void AddUserControlListener(iMVCController MVCController)
	{
		if (mUserControlManager != null)
		{
			mUserControlManager.AddUserControlListener(MVCController);
		}
	}
	
	public void RemoveUserControlListener(iMVCController MVCController)
	{
		if (mUserControlManager != null)
		{
			mUserControlManager.RemoveUserControlListener(MVCController);
		}		
	}

	public void ConnectThisController(iMVCController MVCController)
	{
		if (mUserControlManager != null)
		{
			mUserControlManager.ConnectThisController(MVCController);
		}				
	}
	
	public void DisconnectThisController(iMVCController MVCController)
	{
		if (mUserControlManager != null)
		{
			mUserControlManager.DisconnectThisController(MVCController);
		}				
	}
	
	public void DisconnectCurrentController(boolean FullDisconnectOfUserControl, boolean AvoidUnlinking)
	{
		if (mUserControlManager != null)
		{
			mUserControlManager.DisconnectCurrentController(FullDisconnectOfUserControl, AvoidUnlinking);
		}		
	}
		
	public boolean IsThisControllerConnected(iMVCController MVCController)
	{
		if (mUserControlManager != null)
		{
			return mUserControlManager.IsThisControllerConnected(MVCController);
		}
		return false;
	}
	
	/**
	 * Unlike DisconnectOtherUserControlParents, this leaves this window's own controller
	 * connected. It disconnects all child subtrees and then, through the parent, the rest of the
	 * tree, with AvoidUnlinking false.
	 */
	public void UserControlClaimed()
	{
		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
				{
					childwindow.DisconnectOurControllers(false);
				}	
			}
		}
		if (mParentcWindowBase != null)
		{
			mParentcWindowBase.DisconnectOtherUserControlParents(this, false);
		}		
	}

	/**
	 * Called from the user-change listener; this version only writes a trace.
	 */
	protected void RevalidateCurrentSecurityPolicy()
	{
		if (mTraceManager != null)
		{
			mTraceManager.Trace(this.getClass().getName() + "::RevalidateCurrentSecurityPolicy : " + getClass().getName());
		}
	}
	
	private class cCurrentUserChangeListener
	implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Skips revalidation once Destruct has completed.
			if (HaveWeBeenDestroyedYet())
			{
				return;
			}
			RevalidateCurrentSecurityPolicy();
		}
	}
	
	protected void AddSecurityAccessDeniedListener(Component c)
	{
		cUtilityMethods.AddMouseListenerToComponent(c, mSecurityAccessDeniedListener);
	}
					
	protected void RemoveSecurityAccessDeniedListener(Component c)
	{
		cUtilityMethods.RemoveMouseListenerFromComponent(c, mSecurityAccessDeniedListener);		
	}
		
	private class cSecurityAccessDeniedListener
	extends MouseAdapter
	{
		public cSecurityAccessDeniedListener()
		{
			super();
		}
				
		@Override
		public void mousePressed(MouseEvent e)
		{
			DisplayThisMessage(mSecurityAccessDeniedMessagePanel);
		}
	}
	

	/**
	 * Grants the permission when there is no profile manager or no current profile. Otherwise the
	 * profile's own answer is returned.
	 */
	public boolean GetUserPermission(cUserProfile.eUserPermission UserPermision)
	{
		cUserProfileManager UserProfileManager = mLiveManager.GetUserProfileManager();
		if (UserProfileManager == null)
		{
			return true;
		}
		
		cUserProfile UserProfile = UserProfileManager.GetUserProfile();
		if (UserProfile == null)
		{
			return true;
		}
		
		return UserProfile.GetUserPermission(UserPermision);
	}

	/**
	 * With a control, the result also drives SetControlPermission. For example, a missing
	 * permission returns false and disables the control with the access-denied listener attached.
	 */
	public boolean GetUserPermission(Component Control, cUserProfile.eUserPermission UserPermision)
	{
		boolean HasPermission = GetUserPermission(UserPermision);
		if (Control == null)
		{
			return HasPermission;
		}
		
		SetControlPermission(Control, !HasPermission);
		
		return HasPermission;
	}	
	
	/**
	 * Block true disables the control and attaches the access-denied mouse listener. Block false
	 * re-enables it and detaches that listener.
	 */
	public void SetControlPermission(Component Control, boolean Block)
	{
		if (Block)
		{
			Control.setEnabled(false);
			AddSecurityAccessDeniedListener(Control);
		}
		else
		{
			Control.setEnabled(true);
			RemoveSecurityAccessDeniedListener(Control);
		}			
	}

	@Override
	public void paint(Graphics g)
	{
		// Popups are painted after the panel's own content, so they are drawn over it.
		super.paint(g);
		if (mPopupManager != null)
		{
			mPopupManager.PaintPopups();
		}
	}
	
	/**
	 * Checks only this window and its descendants, depth first, and returns on the first active
	 * popup found.
	 */
	public boolean ArePopupsActive()
	{
		if (mPopupManager != null)
		{
			if (mPopupManager.ArePopupsActive())
			{
				return true;
			}
		}
		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
				{
					if (childwindow.ArePopupsActive())
					{
						return true;
					}					
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Checks this window, its children except the asker's subtree, then climbs with this window as
	 * the asker. Example: B asking parent A checks A, C's subtree and A's ancestors and siblings,
	 * but not B itself.
	 */
	public boolean AreAnyPopupsActive(cWindowBase WindowAsking)
	{
		if (mPopupManager != null)
		{
			if (mPopupManager.ArePopupsActive())
			{
				return true;
			}
		}
		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
				{
					if (childwindow == WindowAsking)
					{
						continue;
					}
					if (childwindow.ArePopupsActive())
					{
						return true;
					}					
				}
			}
		}
		
		if (mParentcWindowBase != null)
		{
			return mParentcWindowBase.AreAnyPopupsActive(this);
		}
		
		return false;
	}
	
	/**
	 * Passes the same options to this window's manager first, then to every descendant.
	 */
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes)
	{
		if (mPopupManager != null)
		{
			mPopupManager.AboutToHidePopups(DiscardPopupTyes);
		}
		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
				{
					childwindow.AboutToHidePopups(DiscardPopupTyes);
				}
			}
		}		
	}

	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		if (mPopupManager != null)
		{
			mPopupManager.ActOnMessageReturn(Message, ReturnFlag);			
		}
	}
	
	/**
	 * Returns true only when a popup manager exists and accepts the message.
	 */
	public boolean DisplayThisMessage(iPopupMessage Message)
	{
		if (mPopupManager != null)
		{
			if (mPopupManager.DisplayThisMessage(Message) == true)
			{
				return true;
			}
		}
		
		return false;
		
	}
	
	public boolean DisplayThisMessage(iPopupMessage Message, iDirectPopupMessageParent OriginatingDirectPopupMessageParent)
	{
		if (mPopupManager != null)
		{
			return mPopupManager.DisplayThisMessage(Message, OriginatingDirectPopupMessageParent);
		}
		
		return false;		
	}
	
	public void CloseCurrentPopupMessage(iPopupMessage Message)
	{
		if (mPopupManager != null)
		{
			mPopupManager.CloseCurrentPopupMessage(Message);
		}		
	}
	
	public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag)
	{
		if (mPopupManager != null)
		{
			mPopupManager.CloseCurrentPopupMessage(Message, ReturnFlag);
		}		
	}

	/**
	 * Duplicates are kept, and remove drops only the first matching entry.
	 */
	public void AddScannedVisibleItem(iScannedVisible ScannedVisibleItem)
	{
		synchronized(mScannedObjectsList)
		{			
			mScannedObjectsList.add(ScannedVisibleItem);
		}
	}
	
	public void RemoveScannedVisibleItem(iScannedVisible ScannedVisibleItem)
	{
		synchronized(mScannedObjectsList)
		{			
			mScannedObjectsList.remove(ScannedVisibleItem);
		}
	}
	
	/**
	 * SetVisible runs on each item while the list lock is held.
	 */
	public void SetScannedItemsVisible(boolean Visible)
	{
		synchronized(mScannedObjectsList)
		{
			Iterator<iScannedVisible> ListIterator = mScannedObjectsList.iterator();
			while (ListIterator.hasNext())
			{
				iScannedVisible ScannedVisible = ListIterator.next();
				ScannedVisible.SetVisible(Visible);
			}
		}
	}
	
	/**
	 * Hides this window's scanned items before recursing into the children.
	 */
	public void AboutToHideWindow()
	{
		SetScannedItemsVisible(false);
		
		//TODO
		//Is this really what we want?
		//We might want to detect if we are a visible child window (menu screen popup?)
		//before hiding arbitrary windows
		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
				{
					childwindow.AboutToHideWindow();
				}
			}
		}
	}

	/**
	 * Shows this window's scanned items before recursing into the children.
	 */
	public void AboutToShowWindow()
	{
		//TODO
		//Is this really what we want?
		//We might want to detect if we are a visible child window (menu screen popup?)
		//before showing arbitrary windows
		SetScannedItemsVisible(true);
		
		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
				{
					childwindow.AboutToShowWindow();
				}
			}
		}		
	}
	
	/**
	 * Downward-only check that stops at the first manager reporting active controls for the event.
	 */
	public boolean AreUserControlsActive(MouseWheelEvent e)
	{
		if (mUserControlManager != null)
		{
			if (mUserControlManager.AreUserControlsActive(e))
			{
				return true;
			}
		}
		
		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
				{
					if (childwindow.AreUserControlsActive(e))
					{
						return true;
					}					
				}
			}
		}
		
		return false;		
	}
	
	/**
	 * Same walk as AreAnyPopupsActive: this window, its children except the asker, then the parent
	 * with this window as the asker.
	 */
	public boolean AreAnyUserControlsActive(iUserControlParent UserControlParentAsking, MouseWheelEvent e)
	{
		if (mUserControlManager != null)
		{
			if (mUserControlManager.AreUserControlsActive(e))
			{
				return true;
			}
		}
		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
				{
					if (childwindow == UserControlParentAsking)
					{
						continue;
					}
					if (childwindow.AreUserControlsActive(e))
					{
						return true;
					}					
				}
			}
		}
		
		if (mParentcWindowBase != null)
		{
			return mParentcWindowBase.AreAnyUserControlsActive(this, e);
		}
		
		return false;		
	}
	
	public iMVCController GetCurrentlyConnectedController()
	{
		if (mUserControlManager != null)
		{
			return mUserControlManager.GetCurrentlyConnectedController();
		}

		return null;
	}

	/**
	 * When cDefines.ARE_WE_EXECUTING_ON_SBC is true, the redirector is removed whatever Enable
	 * says.
	 */
	public void InterceptMouseWheelEvents(boolean Enable)
	{			
		if (Enable == false || cDefines.ARE_WE_EXECUTING_ON_SBC == true)
		{
			cUtilityMethods.RemoveMouseWheelListenerFromComponent(this, mMouseWheelEventRedirector);
		}
		else
		{
			cUtilityMethods.AddMouseWheelListenerToComponent(this, mMouseWheelEventRedirector);		
		}
	}
	
	/**
	 * Wheel events on the window are turned into a whole-tree AreAnyUserControlsActive walk. The
	 * boolean result is discarded; only the calls made on each manager along the way matter.
	 */
	protected class cMouseWheelEventRedirector
	implements MouseWheelListener
	{
		private final cWindowBase mParent;

		public cMouseWheelEventRedirector(cWindowBase Parent)
		{
			mParent = Parent;			
		}
		
		public void mouseWheelMoved(MouseWheelEvent e)
		{
			// Passing the window itself as the asker means none of its children are skipped at the
			// first level.
			mParent.AreAnyUserControlsActive(mParent, e);			
		}
	}
}
