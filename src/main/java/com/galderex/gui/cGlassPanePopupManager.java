package com.galderex.gui;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

/**
 * Shows the pop-up messages of a main window on its glass pane, centred over the window, one at a
 * time. The message layer of the glass pane takes the mouse away from everything beneath while a
 * message shows. Public entry points move their work onto the event dispatch thread.
 */
public class cGlassPanePopupManager implements iPopupManager
{
	/**
	 * Held from the moment a message is accepted until it is closed or discarded, so a second
	 * message is refused even while the first is still queued for the event dispatch thread.
	 */
	private final AtomicBoolean mPopupMessagePresent = new AtomicBoolean(false);
	// Changed on the event dispatch thread, read from others.
	private volatile iPopupMessage mCurrentMessage;
	private volatile iDirectPopupMessageParent mOriginatingDirectPopupMessageParent;
	private volatile boolean mPopupMessageHidden;

	private final iDirectPopupMessageParent mDefaultOriginatingDirectPopupMessageParent;
	private final Component mFrameContainer;
	private final cJGlassPane mGlassPane;
	private final iTraceManager mTraceManager;

	/**
	 * @param DefaultOriginatingDirectPopupMessageParent told how a message closed when its
	 * displayer named no parent
	 * @param FrameContainer the window the glass pane covers
	 * @param GlassPane the glass pane the messages are shown on
	 */
	public cGlassPanePopupManager(iDirectPopupMessageParent DefaultOriginatingDirectPopupMessageParent,
			Component FrameContainer, cJGlassPane GlassPane, iTraceManager TraceManager)
	{
		mDefaultOriginatingDirectPopupMessageParent = DefaultOriginatingDirectPopupMessageParent;
		mFrameContainer = FrameContainer;
		mGlassPane = GlassPane;
		mTraceManager = TraceManager;
	}

	private static void RunOnEventDispatchThread(Runnable Work)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			// On the event thread the work is done before the call returns; from other threads it
			// is queued.
			Work.run();
		}
		else
		{
			SwingUtilities.invokeLater(Work);
		}
	}

	/**
	 * Takes any message off the glass pane and refuses every later one.
	 */
	@Override
	public void Destruct()
	{
		// Set and never cleared here, so every later DisplayThisMessage fails its compare-and-set.
		mPopupMessagePresent.set(true);
		RunOnEventDispatchThread(new Runnable()
		{
			@Override
			public void run()
			{
				// A hidden message is already off the glass pane, so only a shown one is removed.
				if ((mCurrentMessage != null) && !mPopupMessageHidden)
				{
					mGlassPane.RemovePopupComponent((Component) mCurrentMessage);
				}
				mCurrentMessage = null;
				mOriginatingDirectPopupMessageParent = null;
				mPopupMessageHidden = false;
			}
		});
	}

	@Override
	public boolean DisplayThisMessage(iPopupMessage Message)
	{
		return DisplayThisMessage(Message, mDefaultOriginatingDirectPopupMessageParent);
	}

	/**
	 * Shows Message unless one is already showing; OriginatingDirectPopupMessageParent is told
	 * which button closed it.
	 */
	@Override
	public boolean DisplayThisMessage(final iPopupMessage Message, final iDirectPopupMessageParent OriginatingDirectPopupMessageParent)
	{
		// Arguments are checked before the flag is taken, so a rejected call leaves the manager
		// free for the next message.
		if ((Message == null) || (OriginatingDirectPopupMessageParent == null))
		{
			if (mTraceManager != null)
			{
				mTraceManager.TraceError(mFrameContainer.getClass().getName() + "::DisplayThisMessage called with a null argument. Message:"
						+ ((Message == null) ? "null" : Message.getClass().getName()) + " OriginatingDirectPopupMessageParent:"
						+ ((OriginatingDirectPopupMessageParent == null) ? "null" : OriginatingDirectPopupMessageParent.getClass().getName()));
			}
			return false;
		}
		// Claimed on the calling thread, before the hand-off, so only one of two racing callers
		// wins.
		if (!mPopupMessagePresent.compareAndSet(false, true))
		{
			return false;
		}
		RunOnEventDispatchThread(new Runnable()
		{
			@Override
			public void run()
			{
				mCurrentMessage = Message;
				// Init runs on the event thread before the message is put on the glass pane.
				mCurrentMessage.Init();
				mOriginatingDirectPopupMessageParent = OriginatingDirectPopupMessageParent;
				mPopupMessageHidden = false;
				// A message given here must also be a Component.
				mGlassPane.DisplayPopupComponent((Component) mCurrentMessage);
			}
		});
		return true;
	}

	@Override
	public void CloseCurrentPopupMessage(final iPopupMessage Message)
	{
		// Closes without telling the parent how it closed.
		RunOnEventDispatchThread(new Runnable()
		{
			@Override
			public void run()
			{
				CloseMessage(Message);
			}
		});
	}

	/**
	 * Tells the parent that showed Message how it closed, then takes it away.
	 */
	@Override
	public void CloseCurrentPopupMessage(final iPopupMessage Message, final int ReturnFlag)
	{
		RunOnEventDispatchThread(new Runnable()
		{
			@Override
			public void run()
			{
				// A close for a message that is no longer current, whether closed already or
				// replaced, is only traced.
				if (mCurrentMessage != Message)
				{
					TraceNotDisplayed();
					return;
				}
				// Cleared before the call, so the parent is told only once; the message is still
				// current while it is told.
				iDirectPopupMessageParent Originator = mOriginatingDirectPopupMessageParent;
				mOriginatingDirectPopupMessageParent = null;
				if (Originator != null)
				{
					Originator.ActOnMessageReturn(Message, ReturnFlag);
				}
				// If the parent closed the message itself while being told, CloseMessage finds it
				// no longer current and only traces.
				CloseMessage(Message);
			}
		});
	}

	private void CloseMessage(iPopupMessage Message)
	{
		// Checked here too, because CloseCurrentPopupMessage(Message) reaches this without an
		// earlier check.
		if (mCurrentMessage != Message)
		{
			TraceNotDisplayed();
			return;
		}
		DiscardMessage();
	}

	private void DiscardMessage()
	{
		// With no current message the flag is left set, which keeps Destruct's refusal in place.
		if (mCurrentMessage != null)
		{
			if (!mPopupMessageHidden)
			{
				mGlassPane.RemovePopupComponent((Component) mCurrentMessage);
			}
			mCurrentMessage = null;
			mOriginatingDirectPopupMessageParent = null;
			mPopupMessageHidden = false;
			// Cleared last, after the fields, so a new message is accepted only once this one is
			// fully gone.
			mPopupMessagePresent.set(false);
		}
	}

	private void TraceNotDisplayed()
	{
		if (mTraceManager != null)
		{
			mTraceManager.Trace("Request to close from a Message which is not currently displayed");
		}
	}

	/**
	 * The parent of last resort: the return of a message nobody else handles is only traced.
	 */
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		if (mTraceManager != null)
		{
			// Message must not be null here.
			mTraceManager.Trace("ActOnMessageReturn called in cGlassPanePopupManager:: ReturnFlag:" + ReturnFlag + " for Message::"
					+ Message.getClass().getName() + " Title:" + Message.GetTitle() + " Message:" + Message.GetMessage());
		}
	}

	@Override
	public boolean ArePopupsActive()
	{
		// False between acceptance and the event-thread hand-off, although the flag already
		// refuses new messages then.
		return mCurrentMessage != null;
	}

	/**
	 * HIDE_ALL takes the message off the glass pane but keeps it, and PaintPopups shows it again;
	 * the other options discard it.
	 */
	@Override
	public void AboutToHidePopups(final iPopupParent.eAboutToHideOptions HideAndDiscardPopupOptions)
	{
		RunOnEventDispatchThread(new Runnable()
		{
			@Override
			public void run()
			{
				switch (HideAndDiscardPopupOptions)
				{
					case HIDE_ALL:
						// A second HIDE_ALL does nothing.
						if ((mCurrentMessage != null) && !mPopupMessageHidden)
						{
							mGlassPane.RemovePopupComponent((Component) mCurrentMessage);
							mPopupMessageHidden = true;
						}
						break;
					case HIDE_AND_DISCARD_ALL:
					case HIDE_AND_DISCARD_MESSAGES:
						DiscardMessage();
						break;
					// Other options leave the message as it is.
					default:
						break;
				}
			}
		});
	}

	/**
	 * Shows a hidden message again once its window shows.
	 */
	@Override
	public void PaintPopups()
	{
		RunOnEventDispatchThread(new Runnable()
		{
			@Override
			public void run()
			{
				// While the window is not showing, the message stays hidden until a later call.
				if ((mCurrentMessage != null) && mPopupMessageHidden && mFrameContainer.isShowing())
				{
					mPopupMessageHidden = false;
					mGlassPane.DisplayPopupComponent((Component) mCurrentMessage);
				}
			}
		});
	}
}
