/*
 * Manages at most one popup message and one popup text field (or a quick menu shown in the text
 * field's slot) over a parent component. Each popup is shown either as a cJPopup window placed
 * over the parent on screen or, once an internal frame is set, on that frame's glass pane. Public
 * Display, Commit and Close calls may come from any thread; each runs its work at once on the
 * event dispatch thread or posts it there with invokeLater. The AtomicBoolean present flags are
 * claimed with compareAndSet when a popup is requested, so a second request is refused until a
 * close resets the flag. Popups asked for while the parent is not showing are marked hidden and
 * shown later by PaintPopups, and AboutToHidePopups hides or discards them.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cJPopup;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iDirectPopupTextFieldParent;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopup;
import com.galderex.gui.iPopupManager;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.gui.iPopupQuickMenuOwner;
import com.galderex.gui.iPopupTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Acts as its own direct message parent when the parent component is not one, so message replies
 * then reach only the tracing ActOnMessageReturn below.
 */
public class ciLivePopupManager implements iPopupManager, iDirectPopupTextFieldParent
{
	/**
	 * Claimed by compareAndSet in DisplayThisPopupTextField and cleared when the text field or
	 * quick menu closes; while it is true, further text field requests return false.
	 */
	private AtomicBoolean mPopupTextFieldPresent = new AtomicBoolean(false);
	// The following volatile variables are changed in the event dispatch thread
	// and may be read from other threads.

	private volatile boolean mPopupTextFieldActive;
	/**
	 * Screen window holding the text field or quick menu on the cJPopup path; it stays null on the
	 * glass pane path.
	 */
	private volatile iPopup mPopupTextFieldPopup;
	/**
	 * True when a text field or quick menu was requested while the parent was not showing, or was
	 * hidden without discard; PaintPopups shows it again.
	 */
	private volatile boolean mPopupTextFieldHidden;
	/**
	 * Tells PaintPopups whether the hidden text field slot holds a quick menu rather than a plain
	 * text field.
	 */
	private volatile boolean mPopupTextFieldIsQuickMenu;
	/**
	 * The text field popup now shown; commit and close requests naming any other instance are
	 * traced and ignored.
	 */
	private volatile iPopupTextField mCurrentTextField;
	/**
	 * Receives committed text; it may be null, and then commits change nothing.
	 */
	private volatile JTextComponent mTextFieldTarget;
	/**
	 * Quick menu shown in the text field slot; it is set only through DisplayQuickMenu while a
	 * matching text field is current.
	 */
	private volatile JComponent mPopupQuickMenuPopup;

	/**
	 * Same claiming rule as the text field flag, for the single message slot.
	 */
	private AtomicBoolean mPopupMessagePresent = new AtomicBoolean(false);
	private volatile boolean mPopupMessageActive;
	/**
	 * Screen window for the message on the cJPopup path; null on the glass pane path.
	 */
	protected volatile iPopup mPopupMessagePopup;
	protected volatile boolean mPopupMessageHidden;
	protected volatile iPopupMessage mCurrentMessage;
	/**
	 * Receives ActOnMessageReturn when the message closes with a return flag, and is cleared after
	 * that one call.
	 */
	protected volatile iDirectPopupMessageParent mOriginatingDirectPopupMessageParent;

	/**
	 * Set while a keyboard opened from a quick menu is shown, so closing it restores the saved
	 * quick menu; it also refuses a second such keyboard.
	 */
	private AtomicBoolean mQuickMenuKeyboardPresent = new AtomicBoolean(false);
	/**
	 * These three hold the text field, quick menu and target saved by DisplayQuickMenuKeyboard and
	 * restored when that keyboard closes.
	 */
	private iPopupTextField mPreviousQuickTextField;
	private JComponent mPreviousQuickPopup;
	private JTextComponent mPreviousQuickTarget;

	private iTraceManager mTraceManager;
	private Component mParentComponent;
	/**
	 * Used by the one-argument DisplayThisMessage.
	 */
	private iDirectPopupMessageParent mDefaultOriginatingDirectPopupMessageParent;
	/**
	 * When set, popups go to this frame's glass pane instead of cJPopup windows; it is null until
	 * SetInternalFrame is called.
	 */
	private iInternalFrame mInternalFrame;
	
	/**
	 * ParentComponent must be non-null: its class name is read here and later code calls
	 * isShowing, getSize and getLocationOnScreen on it.
	 */
	public ciLivePopupManager(Component ParentComponent,iTraceManager TraceManager)
	{
		mParentComponent = ParentComponent;
		mTraceManager = TraceManager;
		if (mParentComponent instanceof iDirectPopupMessageParent)
			mDefaultOriginatingDirectPopupMessageParent = (iDirectPopupMessageParent) mParentComponent;
		else
		{
			// Messages shown without an explicit parent will then report their replies only to
			// this manager's ActOnMessageReturn.
			mDefaultOriginatingDirectPopupMessageParent = this;
			cUtilityMethods.SendTrace("ciLivePopupManager created for : "+mParentComponent.getClass().getName()+" which is not a iDirectPopupMessageParent. This is almost certainly wrong",mTraceManager,false);
		}
	}
	// ------------------------------------------------------------------------------------------------------------
	public void Destruct()
	{
		// Setting both present flags to true rather than false makes later
		// DisplayThisPopupTextField and DisplayThisMessage calls fail their compareAndSet, so
		// nothing new is shown after Destruct. This runs on the calling thread, without
		// invokeLater.
		mPopupTextFieldPresent.set(true);
		mPopupTextFieldHidden = false;
		mPopupTextFieldActive = false;
		mTextFieldTarget = null;
		if (mCurrentTextField==null)
		{
			// already dealt with...just ignore it
		}
		else
		{
			// Glass pane removal applies only when an internal frame was set; the cJPopup path is
			// hidden further down.
			if (mInternalFrame!=null)
				mInternalFrame.GetGlassPane().RemovePopupComponent((Component)mCurrentTextField);
			mCurrentTextField = null;
		}
		if (mPopupTextFieldPopup!=null)
		{
			mPopupTextFieldPopup.Hide();
			mPopupTextFieldPopup = null;
		}
		// ------------------------------------------------------------------------------------------------------------
		mPopupMessagePresent.set(true);
		mPopupMessageHidden = false;
		mPopupMessageActive = false;
		if (mCurrentMessage==null)
		{
			// already dealt with...just ignore it
		}
		else
		{
			if (mInternalFrame!=null)
				mInternalFrame.GetGlassPane().RemovePopupComponent((Component)mCurrentMessage);
			mCurrentMessage = null;
		}
		if (mPopupMessagePopup!=null)
		{
			mPopupMessagePopup.Hide();
			mPopupMessagePopup = null;
		}
	}
	// ------------------------------------------------------------------------------------------------------------
	public void SetInternalFrame(iInternalFrame InternalFrame)
	{
		// Show methods choose between the glass pane and cJPopup paths from this value at the
		// moment of showing.
		mInternalFrame = InternalFrame;
	}
	// ------------------------------------------------------------------------------------------------------------
	public void PaintPopups()
	{
		// Only popups marked hidden are shown again; the internal frame test lets glass pane
		// popups, which have no cJPopup, qualify.
		if (((mPopupTextFieldPopup != null) || (mInternalFrame != null)) && mPopupTextFieldHidden)
		{
			if (mPopupTextFieldIsQuickMenu)
				ShowPopupQuickMenu();
			else
				ShowTextFieldPopup();
		}
		// Same rule for the message slot.
		if (((mPopupMessagePopup != null) || (mInternalFrame != null)) && mPopupMessageHidden)
			ShowMessagePopup();
	}
	// ------------------------------------------------------------------------------------------------------------
	public void CloseCurrentPopupMessage(final iPopupMessage Message)
	{
		// Off the dispatch thread the close is queued, so the caller returns before the popup is
		// gone.
		if (SwingUtilities.isEventDispatchThread())
			ThreadSafeCloseCurrentPopupMessage(Message);
		else
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					ThreadSafeCloseCurrentPopupMessage(Message);
				}
			});
	}
	// ------------------------------------------------------------------------------------------------------------
	private void ThreadSafeCloseCurrentPopupMessage(iPopupMessage Message)
	{
		// Identity check: a message that is not the one now shown cannot close it.
		if (mCurrentMessage != Message)
		{
			if (mTraceManager!=null)
				mTraceManager.Trace("Request to close from a Message which is not currently displayed");
			return;
		}
		// Only the cJPopup path has a window to hide; the glass pane component is removed below.
		if (mPopupMessagePopup!=null)
		{
			mPopupMessagePopup.Hide();
			mPopupMessagePopup = null;
			mPopupMessageHidden = false;
		}
		if (mInternalFrame!=null)
			mInternalFrame.GetGlassPane().RemovePopupComponent((Component)mCurrentMessage);
		mCurrentMessage = null;
		// Clearing the flag reopens the slot for the next DisplayThisMessage.
		mPopupMessagePresent.set(false);
		mPopupMessageActive = false;
	}
	// ------------------------------------------------------------------------------------------------------------
	public void CloseCurrentPopupMessage(final iPopupMessage Message,final int ReturnFlag)
	{
		if (SwingUtilities.isEventDispatchThread())
			ThreadSafeCloseCurrentPopupMessage(Message,ReturnFlag);
		else
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					ThreadSafeCloseCurrentPopupMessage(Message,ReturnFlag);
				}
			});
	}
	// ------------------------------------------------------------------------------------------------------------
	private void ThreadSafeCloseCurrentPopupMessage(iPopupMessage Message,int ReturnFlag)
	{
		if (mCurrentMessage != Message)
		{
			if (mTraceManager!=null)
				mTraceManager.Trace("Request to close from a Message which is not currently displayed");
			return;
		}
		// The originating parent gets the return flag before the message is torn down, and is
		// cleared so the reply is delivered at most once.
		if (mOriginatingDirectPopupMessageParent!=null)
		{
			mOriginatingDirectPopupMessageParent.ActOnMessageReturn(Message,ReturnFlag);
			mOriginatingDirectPopupMessageParent = null;
		}
		// Repeats the identity check, which passes here, then does the plain close.
		ThreadSafeCloseCurrentPopupMessage(Message);
	}
	// ------------------------------------------------------------------------------------------------------------
	public boolean DisplayThisMessage(final iPopupMessage Message)
	{
		// Uses the default parent chosen in the constructor.
		return DisplayThisMessage(Message,mDefaultOriginatingDirectPopupMessageParent);
	}
	// ------------------------------------------------------------------------------------------------------------
	public boolean DisplayThisMessage(final iPopupMessage Message,final iDirectPopupMessageParent OriginatingDirectPopupMessageParent)
	{
		// Null input is traced and refused without claiming the slot.
		if ((Message==null) || (OriginatingDirectPopupMessageParent==null))
		{
			if (mTraceManager!=null)
				mTraceManager.TraceError(mParentComponent.getClass().getName()+"::DisplayThisMessage Called with a null argument. Message:"+((Message==null) ? "null" : Message.getClass().getName())+" OriginatingDirectPopupMessageParent:"+((OriginatingDirectPopupMessageParent==null) ? "null" : OriginatingDirectPopupMessageParent.getClass().getName()));
			return false;
		}
		// Claims the single message slot; if a message is already present this returns false and
		// the new message is not shown.
		if (!mPopupMessagePresent.compareAndSet(false, true))
			return false;
		// Init and showing run on the event dispatch thread; from another thread true is returned
		// before the message is set up.
		if (SwingUtilities.isEventDispatchThread())
		{
			mCurrentMessage = Message;
			mCurrentMessage.Init();
			mOriginatingDirectPopupMessageParent = OriginatingDirectPopupMessageParent;
			ShowMessagePopup();		
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					mCurrentMessage = Message;
					mCurrentMessage.Init();
					mOriginatingDirectPopupMessageParent = OriginatingDirectPopupMessageParent;
					ShowMessagePopup();
				}
			});
		}
		return true;
	}
	// ------------------------------------------------------------------------------------------------------------
	private void ShowMessagePopup()
	{
		// Does nothing when no message is current, for example after it was closed.
		if (mCurrentMessage!=null)
		{
			mPopupMessageActive = true;
			if (mInternalFrame==null)
				ShowMessagePopupAscJPopup();
			else
			{
				// An unshown parent defers display: the hidden flag lets PaintPopups retry later.
				if (mParentComponent.isShowing())
				{
					mPopupMessageHidden = false;
					mInternalFrame.GetGlassPane().DisplayPopupComponent((Component)mCurrentMessage);
				}
				else
					mPopupMessageHidden = true;
			}		
		}
	}
	// ------------------------------------------------------------------------------------------------------------
	private void ShowMessagePopupAscJPopup()
	{
		try
		{
			// An earlier window is hidden before the new cJPopup is built, so it is not left on
			// screen.
			if (mPopupMessagePopup!=null)
				mPopupMessagePopup.Hide();
			mPopupMessagePopup = new cJPopup(mParentComponent,(Component)mCurrentMessage,cJPopup.ePopupLayer.MESSAGE,mTraceManager);
			if (mParentComponent.isShowing())
			{
				Dimension ParentSize = mParentComponent.getSize();
				Point ParentRelativeLocation = mParentComponent.getLocationOnScreen();
				Dimension MessageSize = mPopupMessagePopup.GetPreferredSize();
				// Centres the message over the parent on screen. Parent at (100,50) sized 800x600
				// with a 200x100 message gives x=100+400-100=400 and y=50+300-50=300.
				int x = ParentRelativeLocation.x + ParentSize.width/2 - MessageSize.width/2;
				int y = ParentRelativeLocation.y + ParentSize.height/2 - MessageSize.height/2;
				mPopupMessageHidden = false;
				mPopupMessagePopup.SetLocationAndShow(x, y);
			}
			else
				mPopupMessageHidden = true;
		}
		catch (Exception PopupExp)
		{
			if (mTraceManager!=null)
				mTraceManager.TraceError("Message Popup Error - "+PopupExp.getMessage());
			// A failure while building or placing the window closes the message so the slot is
			// freed; this method runs on the dispatch thread, so the close happens at once.
			CloseCurrentPopupMessage(mCurrentMessage);
		}		
	}
	// ------------------------------------------------------------------------------------------------------------
	public void ActOnMessageReturn(iPopupMessage Message,int ReturnFlag)
	{
		// Reply handler used when this manager is its own originating parent; it only traces the
		// flag, title and text, and needs a non-null Message.
		cUtilityMethods.SendTrace("ActOnMessageReturn called in ciLivePopupManager:: "+mParentComponent.getClass().getName()+" ReturnFlag:"+ReturnFlag+" for Message::"+Message.getClass().getName(),mTraceManager,false);
		cUtilityMethods.SendTrace("Message Title:"+Message.GetTitle()+" Message:"+Message.GetMessage(),mTraceManager,false);
	}
	// ------------------------------------------------------------------------------------------------------------
	public boolean ArePopupsActive()
	{
		// True while either slot has a popup shown or held hidden; the Show methods set it and
		// close or discard clears it.
		return mPopupTextFieldActive || mPopupMessageActive;
	}
	// ------------------------------------------------------------------------------------------------------------
	private void HideKeyboard(boolean Discard)
	{
		// Acts only on the cJPopup path. Without Discard the window is kept and marked hidden so
		// PaintPopups shows it again; with Discard the window and slot are released.
		if (mPopupTextFieldPopup!=null)
		{
			mPopupTextFieldPopup.Hide();
			if (Discard)
			{
				mPopupTextFieldActive = false;
				mPopupTextFieldPopup = null;
				mPopupTextFieldHidden = false;
				mPopupTextFieldPresent.set(false);
			}
			else
				mPopupTextFieldHidden = true;
		}
	}
	// ------------------------------------------------------------------------------------------------------------
	private void HideMessage(boolean Discard)
	{
		// Same rule as HideKeyboard, for the message window.
		if (mPopupMessagePopup!=null)
		{
			mPopupMessagePopup.Hide();
			if (Discard)
			{ 
				mPopupMessageActive = false;
				mPopupMessagePopup = null;
				mPopupMessageHidden = false;		
				mPopupMessagePresent.set(false);
			}
			else
				mPopupMessageHidden = true;
		}
	}
	// ------------------------------------------------------------------------------------------------------------
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions HideAndDiscardPopupOptions)
	{
		// HIDE_ALL keeps both popups for PaintPopups to show again, HIDE_AND_DISCARD_ALL frees
		// both slots, HIDE_AND_DISCARD_MESSAGES frees only the message, and any other option does
		// nothing.
		switch (HideAndDiscardPopupOptions)
		{
		case HIDE_ALL:
			HideKeyboard(false);
			HideMessage(false);
			break;
		case HIDE_AND_DISCARD_ALL:
			HideKeyboard(true);
			HideMessage(true);
			break;
		case HIDE_AND_DISCARD_MESSAGES:
			HideMessage(true);
			break;
		default:
			break;
		}
	}
	// ------------------------------------------------------------------------------------------------------------
	// ------------------------------------------------------------------------------------------------------------
	public void CommitCurrentPopupTextFieldText(final iPopupTextField TextField,final String text)
	{
		// Same dispatch rule as the close methods: immediate on the event dispatch thread, queued
		// otherwise.
		if (SwingUtilities.isEventDispatchThread())
			ThreadSafeCommitCurrentPopupTextFieldText(TextField,text);
		else
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					ThreadSafeCommitCurrentPopupTextFieldText(TextField,text);
				}
			});
	}
	// ------------------------------------------------------------------------------------------------------------
	private void ThreadSafeCommitCurrentPopupTextFieldText(iPopupTextField TextField,String text)
	{
		// Text is written only for the text field now shown.
		if (mCurrentTextField!=TextField)
		{
			if (mTraceManager!=null)
				mTraceManager.Trace("Request to commit text from a TextField which is not currently displayed");
			return;
		}
		if (mTextFieldTarget!=null)
		{
			// Writes into the target while the popup stays open.
			mTextFieldTarget.setText(text);
		}
	}
	// ------------------------------------------------------------------------------------------------------------
	public void CloseCurrentPopupTextField(final iPopupTextField TextField,final String text)
	{
		if (SwingUtilities.isEventDispatchThread())
			ThreadSafeCloseCurrentPopupTextField(TextField,text);
		else
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					ThreadSafeCloseCurrentPopupTextField(TextField,text);
				}
			});
	}
	// ------------------------------------------------------------------------------------------------------------
	private void ThreadSafeCloseCurrentPopupTextField(iPopupTextField TextField,String text)
	{
		if (mCurrentTextField!=TextField)
		{
			if (mTraceManager!=null)
				mTraceManager.Trace("Request to close from a TextField which is not currently displayed");
			return;
		}
		// The commit runs first, while mTextFieldTarget is still set, because the close below
		// clears the target.
		ThreadSafeCommitCurrentPopupTextFieldText(TextField,text);
		ThreadSafeCloseCurrentPopupTextField(TextField);
	}
	// ------------------------------------------------------------------------------------------------------------
	public void CloseCurrentPopupTextField(final iPopupTextField TextField)
	{
		if (SwingUtilities.isEventDispatchThread())
			ThreadSafeCloseCurrentPopupTextField(TextField);
		else
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					ThreadSafeCloseCurrentPopupTextField(TextField);
				}
			});
	}
	// ------------------------------------------------------------------------------------------------------------
	private void ThreadSafeCloseCurrentPopupTextField(iPopupTextField TextField)
	{
		if (mCurrentTextField!=TextField)
		{
			if (mTraceManager!=null)
				mTraceManager.Trace("Request to close from a TextField which is not currently displayed");
			return;
		}
		if (mTextFieldTarget!=null)
		{
			mTextFieldTarget = null;
		}
		if (mPopupTextFieldPopup!=null)
		{
			mPopupTextFieldPopup.Hide();
			mPopupTextFieldPopup = null;
			mPopupTextFieldHidden = false;
		}
		// Glass pane path: takes the text field component off the frame.
		if (mInternalFrame!=null)
			mInternalFrame.GetGlassPane().RemovePopupComponent((Component)mCurrentTextField);
		mPopupTextFieldActive = false;

		mCurrentTextField = null;
		mPopupQuickMenuPopup = null;
		// Freed before the restore below, which needs to claim the slot again.
		mPopupTextFieldPresent.set(false);
		
		// A keyboard opened from a quick menu returns to that quick menu when closed
		if (mQuickMenuKeyboardPresent.get())
		{
			// Order matters: on this thread DisplayThisPopupTextField claims the freed slot and
			// sets mCurrentTextField back to the saved field at once, and DisplayQuickMenu then
			// needs that field to pass its owner check before the saved quick menu is set and
			// shown.
			DisplayThisPopupTextField(mPreviousQuickTextField,mPreviousQuickTarget);
			DisplayQuickMenu(mCurrentTextField,mPreviousQuickPopup);
			// Undoes the setVisible(false) applied when the keyboard was opened.
			mPopupQuickMenuPopup.setVisible(true);
			// Cleared last, so a further quick-menu keyboard can be opened.
			mQuickMenuKeyboardPresent.set(false);
		}
	}
	// ------------------------------------------------------------------------------------------------------------
	public boolean IsThisPopupTextFieldDisplayed(iPopupTextField TextField,JTextComponent TextFieldTarget)
	{
		// True only for the exact field and target pair now shown; a null argument gives false.
		return (TextField!=null) && (TextFieldTarget!=null) && mPopupTextFieldPresent.get() && (TextField==mCurrentTextField) && (TextFieldTarget==mTextFieldTarget);
	}
	// ------------------------------------------------------------------------------------------------------------
	public boolean DisplayThisPopupTextField(final iPopupTextField TextField,final JTextComponent TextFieldTarget)
	{
		// Only a null field is refused; a null target is allowed and makes commits do nothing.
		if (TextField==null)
		{
			if (mTraceManager!=null)
				mTraceManager.TraceError(mParentComponent.getClass().getName()+"::DisplayThisTextField Called with a null argument. TextField:"+((TextField==null) ? "null" : TextField.getClass().getName())+" OriginatingDirectPopupMessageParent:"+((TextFieldTarget==null) ? "null" : TextFieldTarget.getClass().getName()));
			return false;
		}
		// Claims the text field slot; while a text field or quick menu is present this returns
		// false.
		if (!mPopupTextFieldPresent.compareAndSet(false, true))
			return false;
		// From another thread true is returned before the field is set and shown.
		if (SwingUtilities.isEventDispatchThread())
		{
			mCurrentTextField = TextField;
			mTextFieldTarget = TextFieldTarget;
			ShowTextFieldPopup();
		}
		else
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					mCurrentTextField = TextField;
					mTextFieldTarget = TextFieldTarget;
					ShowTextFieldPopup();
				}
			});
		return true;
	}
	// ------------------------------------------------------------------------------------------------------------
	private void ShowTextFieldPopup()
	{
		// Nothing is shown when no text field is current.
		if (mCurrentTextField!=null)
		{
			mPopupTextFieldActive = true;
			if (mInternalFrame==null)
				ShowTextFieldPopupAscJPopup();
			else
			{
				// A parent that is not showing defers display, as for messages.
				if (mParentComponent.isShowing())
				{
					mPopupTextFieldHidden = false;
					mInternalFrame.GetGlassPane().DisplayPopupComponent((Component)mCurrentTextField);
				}
				else
					mPopupTextFieldHidden = true;
			}
		}
	}
	// ------------------------------------------------------------------------------------------------------------
	private void ShowTextFieldPopupAscJPopup()
	{
		if (mCurrentTextField!=null)
		{
			try
			{
				if (mPopupTextFieldPopup!=null)
					mPopupTextFieldPopup.Hide();
				mPopupTextFieldPopup = new cJPopup(mParentComponent,(Component)mCurrentTextField,cJPopup.ePopupLayer.PANEL,mTraceManager);
				if (mParentComponent.isShowing())
				{
					Dimension ParentSize = mParentComponent.getSize();
					Point ParentRelativeLocation = mParentComponent.getLocationOnScreen();
					Dimension TextFieldSize = mPopupTextFieldPopup.GetPreferredSize();
					// Centres horizontally and puts the popup's bottom on the parent's bottom.
					// Parent at (100,50) sized 800x600 with a 300x120 popup gives
					// x=100+400-150=350 and y=50+600-120=530.
					int x = ParentRelativeLocation.x + ParentSize.width/2 - TextFieldSize.width/2;
					int y = ParentRelativeLocation.y + ParentSize.height - TextFieldSize.height;
					mPopupTextFieldHidden = false;
					mPopupTextFieldPopup.SetLocationAndShow(x, y);
				}
				else
					mPopupTextFieldHidden = true;
			}
			catch (Exception PopupExp)
			{
				if (mTraceManager!=null)
					mTraceManager.TraceError("TextField Popup Error - "+PopupExp.getMessage());
				// On failure the field is closed so its slot is freed; this runs on the dispatch
				// thread, so the close is immediate.
				CloseCurrentPopupTextField(mCurrentTextField);
			}
		}
	}
	// ------------------------------------------------------------------------------------------------------------
	public boolean DisplayQuickMenu(final iPopupQuickMenuOwner PopupQuickMenuOwner,final JComponent QuickMenu)
	{
		// The quick menu must belong to the text field now shown; any other owner, not only null,
		// is traced with this message and refused.
		if ((PopupQuickMenuOwner==null) || (mCurrentTextField!=PopupQuickMenuOwner))
		{
			if (mTraceManager!=null)
				mTraceManager.TraceError(mParentComponent.getClass().getName()+"::DisplayQuickMenu Called with a null argument. PopupQuickMenuOwner:"+((PopupQuickMenuOwner==null) ? "null" : PopupQuickMenuOwner.getClass().getName())+" QuickMenu:"+((QuickMenu==null) ? "null" : QuickMenu.getClass().getName()));
			return false;
		}
		// Does not claim the slot; the quick menu reuses the one claimed by its text field.
		if (!mPopupTextFieldPresent.get())
			return false;
		if (SwingUtilities.isEventDispatchThread())
		{
			// The quick menu takes over the text field slot while the text field stays current.
			mPopupQuickMenuPopup = QuickMenu;
			ShowPopupQuickMenu();
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					mPopupQuickMenuPopup = QuickMenu;
					ShowPopupQuickMenu();
				}
			});
		}
		return true;
	}
	// ------------------------------------------------------------------------------------------------------------
	public boolean DisplayQuickMenuKeyboard(final Component Popup,final JTextComponent KeyboardTarget)
	{
		if (Popup==null)
		{
			if (mTraceManager!=null)
				mTraceManager.TraceError(mParentComponent.getClass().getName()+"::DisplayThisKeyboard Called with a null argument. Keyboard:"+((Popup==null) ? "null" : Popup.getClass().getName())+" OriginatingDirectPopupMessageParent:"+((KeyboardTarget==null) ? "null" : KeyboardTarget.getClass().getName()));
			return false;
		}
		// The keyboard must itself be a popup text field because it becomes mCurrentTextField.
		if (!(Popup instanceof iPopupTextField))
			return false;
		// compareAndSet(true, true) succeeds only while a text field is present and leaves the
		// flag set; the keyboard shares that claimed slot.
		if (!mPopupTextFieldPresent.compareAndSet(true, true))
			return false;
		if (mPopupQuickMenuPopup==null)
			return false;
		// Claims the keyboard flag so only one quick-menu keyboard is open at a time.
		if (!mQuickMenuKeyboardPresent.compareAndSet(false, true))
			return false;
		// This expects a quick menu to be current. A plain text field with no quick menu was
		// refused above.
		mPopupQuickMenuPopup.setVisible(false);
		// The quick menu is set aside rather than closed; the saved fields let
		// ThreadSafeCloseCurrentPopupTextField restore it.
		mPopupTextFieldIsQuickMenu = false;
		mPreviousQuickTextField = mCurrentTextField;
		mPreviousQuickPopup = mPopupQuickMenuPopup;
		mPreviousQuickTarget = mTextFieldTarget;
		if (SwingUtilities.isEventDispatchThread())
		{
			// From here the keyboard is the current text field, so its close and commit calls pass
			// the identity checks.
			mCurrentTextField = (iPopupTextField) Popup;
			mTextFieldTarget = KeyboardTarget;
			ShowTextFieldPopup();
		}
		else
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					mCurrentTextField = (iPopupTextField) Popup;
					mTextFieldTarget = KeyboardTarget;
					ShowTextFieldPopup();
				}
			});
		return true;
	}
	// ------------------------------------------------------------------------------------------------------------
	private void ShowPopupQuickMenu()
	{
		// Nothing is shown until DisplayQuickMenu has set a quick menu.
		if (mPopupQuickMenuPopup!=null)
		{
			if (mInternalFrame==null)
			{
				ShowPopupQuickMenuAscJPopup();
			}
			else
			{
				// Set before the showing check so that a deferred quick menu is shown again as a
				// quick menu by PaintPopups.
				mPopupTextFieldIsQuickMenu = true;
				if (mParentComponent.isShowing())
				{
					mPopupTextFieldHidden = false;
					// The text field component is taken off the glass pane so the quick menu takes
					// its place.
					mInternalFrame.GetGlassPane().RemovePopupComponent((Component)mCurrentTextField);
					mInternalFrame.GetGlassPane().DisplayPopupComponent(mPopupQuickMenuPopup);
				}
				else
					mPopupTextFieldHidden = true;
			}		
		}
	}
	// ------------------------------------------------------------------------------------------------------------
	private void ShowPopupQuickMenuAscJPopup()
	{
		if (mPopupQuickMenuPopup!=null)
		{
			try
			{
				// Reuses the text field slot's window field: any text field window is hidden and
				// replaced by one holding the quick menu.
				if (mPopupTextFieldPopup!=null)
					mPopupTextFieldPopup.Hide();
				mPopupTextFieldPopup = new cJPopup(mParentComponent,mPopupQuickMenuPopup,cJPopup.ePopupLayer.PANEL,mTraceManager);
				mPopupTextFieldIsQuickMenu = true;
				if (mParentComponent.isShowing())
				{
					Dimension ParentSize = mParentComponent.getSize();
					Point ParentRelativeLocation = mParentComponent.getLocationOnScreen();
					Dimension TextFieldSize = mPopupTextFieldPopup.GetPreferredSize();
					// Unlike the text field, the quick menu is centred both ways, as a message is.
					int x = ParentRelativeLocation.x + ParentSize.width/2 - TextFieldSize.width/2;
					int y = ParentRelativeLocation.y + ParentSize.height/2 - TextFieldSize.height/2;
					mPopupTextFieldHidden = false;
					mPopupTextFieldPopup.SetLocationAndShow(x, y);
				}
				else
					mPopupTextFieldHidden = true;
			}
			catch (Exception PopupExp)
			{
				if (mTraceManager!=null)
					mTraceManager.TraceError("QuickMenu Popup Error - "+PopupExp.getMessage());
				// On failure the quick menu is closed with empty text, which is still passed to
				// QuickApply on the current field.
				CloseCurrentPopupQuickMenu(mPopupQuickMenuPopup, "");
			}		
		}
	}
	// ------------------------------------------------------------------------------------------------------------
	public void CommitCurrentPopupQuickMenuText(final JComponent QuickMenu,final String text)
	{
		if (SwingUtilities.isEventDispatchThread())
			ThreadSafeCommitCurrentPopupQuickMenuText(QuickMenu,text);
		else
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					ThreadSafeCommitCurrentPopupQuickMenuText(QuickMenu, text);
				}
			});
	}
	// ------------------------------------------------------------------------------------------------------------
	private void ThreadSafeCommitCurrentPopupQuickMenuText(JComponent QuickMenu,String text)
	{
		// Text is accepted only from the quick menu now shown.
		if (mPopupQuickMenuPopup!=QuickMenu)
		{
			cUtilityMethods.SendTrace("ciLivePopupManager->"+mParentComponent.getClass().getName()+" Request to commit text from a QuickMenu which is not currently displayed. text:"+text,mTraceManager,false);
			return;
		}
		if (mCurrentTextField!=null)
		{
			// The text goes through the current text field's QuickApply, not into a text component
			// target.
			mCurrentTextField.QuickApply(text);
		}
	}
	// ------------------------------------------------------------------------------------------------------------
	public void CloseCurrentPopupQuickMenu(final JComponent QuickMenu,final String text)
	{
		if (SwingUtilities.isEventDispatchThread())
			ThreadSafeCloseCurrentPopupQuickMenu(QuickMenu,text);
		else
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					ThreadSafeCloseCurrentPopupQuickMenu(QuickMenu,text);
				}
			});
	}

	// ------------------------------------------------------------------------------------------------------------
	public void FullyCloseCurrentPopupQuickMenu(final JComponent QuickMenu,final String text)
	{
		if (SwingUtilities.isEventDispatchThread())
			ThreadSafeFullyCloseCurrentPopupQuickMenu(QuickMenu,text);
		else
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					ThreadSafeFullyCloseCurrentPopupQuickMenu(QuickMenu,text);
				}
			});
	}
	// ------------------------------------------------------------------------------------------------------------
	private void ThreadSafeFullyCloseCurrentPopupQuickMenu(JComponent QuickMenu,String text)
	{
		// Differs from the plain quick menu close only in calling QuickReset instead of
		// QuickApply.
		if (mPopupQuickMenuPopup!=QuickMenu)
		{
			cUtilityMethods.SendTrace("ciLivePopupManager->"+mParentComponent.getClass().getName()+" Request to close from a mPopupQuickMenuPopup which is not currently displayed. text:"+text,mTraceManager,false);
			return;
		}
		if (mCurrentTextField!=null)
		{
			mCurrentTextField.QuickReset(text);
		}
		if (mTextFieldTarget!=null)
		{
			mTextFieldTarget = null;
		}
		if (mPopupTextFieldPopup!=null)
		{
			mPopupTextFieldPopup.Hide();
			mPopupTextFieldPopup = null;
			mPopupTextFieldHidden = false;
		}
		if (mInternalFrame!=null)
			mInternalFrame.GetGlassPane().RemovePopupComponent(mPopupQuickMenuPopup);
		mPopupTextFieldIsQuickMenu = false;

		mCurrentTextField = null;
		mPopupQuickMenuPopup = null;
		mPopupTextFieldActive = false;
		// After this the slot can be claimed again by DisplayThisPopupTextField.
		mPopupTextFieldPresent.set(false);
	}

	/**
	 * Applies the text and ends both the quick menu and its text field, freeing the slot; unlike
	 * closing a quick-menu keyboard, it restores nothing.
	 */
	private void ThreadSafeCloseCurrentPopupQuickMenu(JComponent QuickMenu,String text)
	{
		if (mPopupQuickMenuPopup!=QuickMenu)
		{
			cUtilityMethods.SendTrace("ciLivePopupManager->"+mParentComponent.getClass().getName()+" Request to close from a mPopupQuickMenuPopup which is not currently displayed. text:"+text,mTraceManager,false);
			return;
		}
		if (mCurrentTextField!=null)
		{
			// QuickApply runs before mCurrentTextField is cleared below, which would otherwise
			// leave no field to apply to.
			mCurrentTextField.QuickApply(text);
		}
		if (mTextFieldTarget!=null)
		{
			mTextFieldTarget = null;
		}
		if (mPopupTextFieldPopup!=null)
		{
			mPopupTextFieldPopup.Hide();
			mPopupTextFieldPopup = null;
			mPopupTextFieldHidden = false;
		}
		if (mInternalFrame!=null)
			mInternalFrame.GetGlassPane().RemovePopupComponent(mPopupQuickMenuPopup);
		mPopupTextFieldIsQuickMenu = false;

		mCurrentTextField = null;
		mPopupQuickMenuPopup = null;
		mPopupTextFieldActive = false;
		// Reopens the text field slot for the next request.
		mPopupTextFieldPresent.set(false);
	}
	// ------------------------------------------------------------------------------------------------------------
}
