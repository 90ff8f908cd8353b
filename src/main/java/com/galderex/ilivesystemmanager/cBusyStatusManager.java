/*
 * Combines busy reports from linked network sources and from local and remote software work into
 * one busy flag, and shows it as a progress panel on the glass pane that also blocks mouse input.
 * The constructor creates the network object, registers for stage box hot-plug events and queues
 * the parameter links that feed SyncBusy. Every busy change goes through DeterminBusy, which sets
 * mBusy under a lock, then UpdateStatus, which runs ResetTimerControl on the Swing event thread to
 * arm or cancel a delay timer. When that timer fires it shows or hides the panel through
 * DisplayProgressBar. Timed busies skip the delay: they show the panel at once and keep their own
 * count, which holds off the delay timer until the count is back to zero.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cBusyStatusManagerNetObject;
import com.galderex.ilive.cBusyStatusManagerNetObjectMess;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iBusyStatusManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cBusyStatusManager implements iBusyStatusManager, iParameterLinkingCommand
{
	public final static boolean DR_TRACE = false;
	private final static int MINIMUM_DISPLAY_TIME = 1000;  // show for minimum time, once displayed
	private final static int FIRST_DISPLAY_DELAY_TIME = 3500;  // only display if different status for minimum amount of time
	private final static int FINAL_DISPLAY_CLOSING_DELAY_TIME = 1000; // delay before closing busy indicator after all status OK	
	private final static boolean SYSTEM_BUSY_TRACE = DR_TRACE;
	
	/**
	 * One flag per busy source, indexed by ordinal; SyncBusy writes it, DeterminBusy ORs it, and
	 * ResetTimerControl passes it to the panel for its labels.
	 */
	private boolean[] mSourcesBusy = new boolean[cBusyStatusManagerNetObjectMess.eBusyStatusSource.values().length];

	/**
	 * Combined busy result, written under mBusyLock in DeterminBusy and read later on the event
	 * thread by UpdateStatus.
	 */
	private boolean mBusy;
	/**
	 * Cleared by Destruct so that later timer events can no longer block input or change
	 * mDisplaying.
	 */
	private volatile boolean mBusyBlockAllowed;
	/**
	 * A pending request to turn metering back on, set by ExitSoftwareBusy and used up once by
	 * UnBlockInput.
	 */
	private volatile boolean mEnableMetering;
	private volatile long mProfilingTime = System.currentTimeMillis();

	private final Object mBusyLock = new Object();
	/**
	 * Nested local software busies plus deltas from NetworkDisplaySoftwareBusy; any nonzero value
	 * forces busy whatever the sources say.
	 */
	private AtomicInteger mSoftwareBusyCount = new AtomicInteger(0);
	/**
	 * Timed busies whose one-shot timer has not yet fired; while it is nonzero the delay timer
	 * leaves the panel alone.
	 */
	private AtomicInteger mSoftwareDisplayBusyCount = new AtomicInteger(0);


	private cBusyStatusManagerNetObject mNetObject;

	/**
	 * True while the panel is shown and input is blocked; only DisplayProgressBar changes it.
	 */
	private boolean mDisplaying = false;

	private ciLiveSystemManager mParent;
	private iTraceManager mTraceManager;

	private cProgressBarBox mProgressPanel;
	/**
	 * The barOn value from the last ResetTimerControl call, which the delay timer applies when it
	 * fires.
	 */
	private boolean mbWantProgressBar;
	
	/**
	 * A listener with empty handlers: once it is added to the glass pane's top layer, that layer
	 * receives mouse events, so clicks do not reach the components below. The same shared instance
	 * is later removed.
	 */
	private static final MouseAdapter mBlockInputMouseAdapter = new MouseAdapter(){};
	private cStageBoxHotPlugChangeListener mStageBoxHotPlugChangeListener;
	
	private class cStageBoxHotPlugChangeListener implements ChangeListener
	{
		/**
		 * Acts only on SLAVE_ADDED and only when the net object is registered, because each link's
		 * destination is that object's name.
		 */
		public void stateChanged(ChangeEvent e)
		{	
			if(mNetObject != null && mNetObject.IsRegistered() && e instanceof cSlaveStatusChangeEvent && ((cSlaveStatusChangeEvent)e).GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
			{
				CreateStageBoxAssignments(((cSlaveStatusChangeEvent)e).GetStageBoxDiscoveryObject());
			}
		}
	}

	public cBusyStatusManager(ciLiveSystemManager Parent)
	{
		mParent = Parent;
		mBusyBlockAllowed = true;
		mTraceManager = mParent.GetTraceManager();
		cAHNet AHNet = mParent.GetAHNet();
		if(AHNet != null)
		{
			// The net object is built while registry message polling is locked; the unlock is in
			// finally so that an exception cannot leave polling locked. With no network,
			// mNetObject stays null and every network call below is skipped.
			AHNet.GetRegistryRouter().MessagesPollLock();
			try
			{   mNetObject = new cBusyStatusManagerNetObject(this, AHNet, "BusyStatus Manager", mParent.GetTraceManager());
			}
			finally
			{	AHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}
		mProgressPanel = new cProgressBarBox(mParent);
		
		mStageBoxHotPlugChangeListener = new cStageBoxHotPlugChangeListener();
		mParent.AddSlaveUnitStatusChangeListener(mStageBoxHotPlugChangeListener);
		
		// Runs last because it needs mNetObject and the parent's discovery objects.
		CreateAssignments();
	}

	
	public void Destruct()
	{
		// The listener is removed first so that no hot-plug event can queue links during teardown;
		// mBusyBlockAllowed is then cleared before the timer stops and input is unblocked, so
		// nothing can show the panel again.
		if(mStageBoxHotPlugChangeListener != null)
		{
			mParent.RemoveSlaveUnitStatusChangeListener(mStageBoxHotPlugChangeListener);
			mStageBoxHotPlugChangeListener = null;
		}
		
		mBusyBlockAllowed = false;
		mBusyProgBarTimerControl.stop();
		UnBlockInput();
		mProgressPanel.setVisible(false);
		if(mNetObject != null)
		{
			mNetObject.Unregister();
			mNetObject = null;
		}
	}
	
	/**
	 * Link command results are not acted on.
	 */
	public void CallBackFunction(cParameterLinkingCommand ParameterLinkingCommand)
	{
	}

	/**
	 * Links parameter 32768 of the stage box's control object to a per-slave parameter on this
	 * manager. For example, slave 2 maps to 32774; slave numbers outside 0 to 3 match no case, so
	 * the destination parameter is left as constructed.
	 */
	private void CreateStageBoxAssignments(cStageBoxDiscoveryObject StageBox)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();	
		ParameterLinkingCommand.mCallbackInterface = this;
		ParameterLinkingCommand.mSourcePath = StageBox.GetHostName() + "BusyStatus Control";
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mNetObject.GetObjectName();
		ParameterLinkingCommand.mRemoveLink = 0;
		ParameterLinkingCommand.mSyncToSource = 255;

		// Each stage box slave number has its own busy parameter
		switch(StageBox.GetSlaveNumber())
		{
		case 0:
			ParameterLinkingCommand.mDestinationParameter = 32768;
			break;
		case 1:
			ParameterLinkingCommand.mDestinationParameter = 32773;
			break;
		case 2:
			ParameterLinkingCommand.mDestinationParameter = 32774;
			break;
		case 3:
			ParameterLinkingCommand.mDestinationParameter = 32775;
			break;
		}

		mParent.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}

	/**
	 * One command object is reused, with its fields rewritten before each AddLinkCommandToList
	 * call. The destination parameters are 32770 and 32772/32776 from the SBC objects, the
	 * per-slave stage box parameters, 32769 from the next control object, and 32771 from a local
	 * object.
	 */
	private void CreateAssignments()
	{
		if (mNetObject == null)
		{
			return;
		}

		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mCallbackInterface = this;
		cSBCDiscoveryObject SBCDiscObj = mParent.GetSBCDiscoveryObject();
		
		if(SBCDiscObj != null)
		{	
			//	Link the SBC BusyStatus Object to this manager
			ParameterLinkingCommand.mSourcePath = SBCDiscObj.GetHostName() + "BusyStatus Object";
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = mNetObject.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32770;
			ParameterLinkingCommand.mRemoveLink = 0;
			ParameterLinkingCommand.mSyncToSource = 255;

			mParent.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			//  Link the SBC BusyStatus Manager to this manager
			ParameterLinkingCommand.mSourcePath = SBCDiscObj.GetHostName() + "BusyStatus Manager";
			ParameterLinkingCommand.mSourceParameter = 32772;
			ParameterLinkingCommand.mDestinationPath = mNetObject.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32772;
			ParameterLinkingCommand.mRemoveLink = 0;
			ParameterLinkingCommand.mSyncToSource = 0;

			mParent.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = SBCDiscObj.GetHostName() + "BusyStatus Manager";
			ParameterLinkingCommand.mSourceParameter = 32776;
			ParameterLinkingCommand.mDestinationPath = mNetObject.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32776;
			ParameterLinkingCommand.mRemoveLink = 0;
			ParameterLinkingCommand.mSyncToSource = 0;

			mParent.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		ParameterLinkingCommand.mSourceParameter = 32768;
		Iterator<cStageBoxDiscoveryObject> StageBoxes = mParent.GetStageBoxDiscoveryObjects();
		while(StageBoxes.hasNext()) 
		{
			cStageBoxDiscoveryObject StageBox = StageBoxes.next();
			CreateStageBoxAssignments(StageBox);
		}

		//	Connect DL5000 BusyStatus Control object to this manager
		ParameterLinkingCommand.mSourcePath = mParent.GetDL5000DiscoveryObject().GetHostName() + "BusyStatus Control";
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mNetObject.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32769;
		ParameterLinkingCommand.mRemoveLink = 0;
		ParameterLinkingCommand.mSyncToSource = 255;

		mParent.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		// There is no host name prefix, so this links an object on this host.
		ParameterLinkingCommand.mSourcePath = "BusyStatus Object";
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mNetObject.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32771;
		ParameterLinkingCommand.mRemoveLink = 0;
		ParameterLinkingCommand.mSyncToSource = 255;

		mParent.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}

	public void BlockInput()
	{
		if(mBusyBlockAllowed)
		{
			mParent.mGlassPane.AddMouseListenerToTopLayer(mBlockInputMouseAdapter);
		}
	}

	/**
	 * Runs whether or not input is blocked, so Destruct and ResetTimerControl call it without
	 * checking. It also carries out any metering re-enable left by ExitSoftwareBusy.
	 */
	public void UnBlockInput()
	{
		if(mEnableMetering)
		{
			mParent.GetiDRLiveMeteringRepeaterManager().EnableMetering(true);
			mEnableMetering = false;
		}
		mProgressPanel.SetProgressTimer(false);
		mParent.mGlassPane.RemoveBusyStatusComponent(mProgressPanel);
		mParent.mGlassPane.RemoveMouseListenerFromTopLayer(mBlockInputMouseAdapter);
	}

	/**
	 * Re-queues itself on the event queue Count more times, so the trace event holding the
	 * router's object and link totals is sent only after that many passes through the queue.
	 */
	private void RecursiveExitBusyDelay(final int Count)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (Count > 0)
				{
					RecursiveExitBusyDelay(Count - 1);
				}
				else
				{
					if (mParent.GetAHNet() != null)
					{
						cUtilityMethods.SendEvent("RecursiveExitBusyDelay: "
								+ mParent.GetAHNet().GetRegistryRouter().GetTotalObjectsAndLinks(), mTraceManager, false);
					}
				}
			}
		});
	}

	public void UpdateStatus()
	{
		// Swing timers and panel calls must run on the event thread; the posted version reads
		// mBusy when it runs, not when it is posted.
		if (SwingUtilities.isEventDispatchThread())
		{
			ResetTimerControl(mBusy);
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					ResetTimerControl(mBusy);
				}
			});
		}
	}

	/**
	 * For example, (1, X) sets X's flag and (2, X) clears it; any other value changes nothing but
	 * still recomputes.
	 */
	public void SyncBusy(int NumberAlreadyBusy, cBusyStatusManagerNetObjectMess.eBusyStatusSource BusyStatusSource)
	{
		// 1 marks the source busy, 2 marks it no longer busy
		if(NumberAlreadyBusy == 1)
		{
			mSourcesBusy[BusyStatusSource.ordinal()] = true;
		}
		else if(NumberAlreadyBusy == 2)
		{
			mSourcesBusy[BusyStatusSource.ordinal()] = false;
		}
		/* else event doesn't alter ref count */
		DeterminBusy();
	}

	/**
	 * Runs on the event thread. A busy that starts is only shown if it is still wanted after
	 * FIRST_DISPLAY_DELAY_TIME, so short busies never flash the bar. Once shown, clearing waits
	 * FINAL_DISPLAY_CLOSING_DELAY_TIME. A busy that clears before it was ever shown cancels the
	 * pending timer and unblocks at once.
	 */
	private void ResetTimerControl(boolean barOn)
	{
		// A busy has just started, with no wait already armed and no panel shown: arm the timer
		// with a 3500 ms delay. restart() also resets a timer that is already counting.
		if (barOn && !mbWantProgressBar && !mDisplaying)
		{
			mBusyProgBarTimerControl.setInitialDelay(FIRST_DISPLAY_DELAY_TIME);
			mBusyProgBarTimerControl.restart();
		}
		else if (!barOn && mbWantProgressBar)
		{
			// The busy cleared while the panel was shown: close after 1000 ms. By then
			// mbWantProgressBar is false, so the timer action hides the panel.
			if (mDisplaying)
			{
				mBusyProgBarTimerControl.setInitialDelay(FINAL_DISPLAY_CLOSING_DELAY_TIME);
				mBusyProgBarTimerControl.restart();
			}
			else
			{
				// Here UnBlockInput mainly delivers any pending metering re-enable, since nothing
				// was displayed.
				mBusyProgBarTimerControl.stop();
				UnBlockInput();
			}
		}
		else if (!barOn && mDisplaying && !mBusyProgBarTimerControl.isRunning())
		{
			// Reached when a timed busy showed the panel directly, leaving mbWantProgressBar
			// false, and its timer then called UpdateStatus with nothing else busy.
			DisplayProgressBar(false);
		}
		// Recorded after the branches, because each branch tests the previous value.
		mbWantProgressBar = barOn;
		mProgressPanel.SetSystemBuilderBusyLabels(mSourcesBusy);
		mProgressPanel.SetSoftwareBusyLabel(mSoftwareBusyCount.get() != 0);
	}

	private void DeterminBusy()
	{
		// The lock stops concurrent callers from mixing the counter check and the source scan.
		// UpdateStatus is called outside it, since it may run inline on the event thread.
		synchronized(mBusyLock)
		{
			if(mSoftwareBusyCount.get() == 0)
			{
				boolean NewBusy = false;
				for(Boolean busy : mSourcesBusy)
				{
					if (busy)
					{
						NewBusy = true;
						break;
					}
				}	
				mBusy = NewBusy;
			}
			else
			{	
				mBusy = true;
			}
		}
		UpdateStatus();
	}

	/**
	 * Each call should be paired with ExitSoftwareBusy. Metering is switched off before the count
	 * rises, and +1 is sent to the network object.
	 */
	public void EnterSoftwareBusy(boolean DisableMetering)
	{
		if(DisableMetering)
		{
			mParent.GetiDRLiveMeteringRepeaterManager().EnableMetering(false);
		}
		mSoftwareBusyCount.incrementAndGet();
		
		if (mNetObject != null)
		{
			mNetObject.SendSoftwareBusy(1);
		}
		DeterminBusy();
	}

	/**
	 * Metering is not re-enabled here; it is deferred to UnBlockInput so it only comes back when
	 * the busy ends, or when the busy display closes if it was shown.
	 */
	public void ExitSoftwareBusy(boolean EnableMetering)
	{
		if(EnableMetering)
		{
			mEnableMetering = true;
		}
		mSoftwareBusyCount.decrementAndGet();
		
		if (mNetObject != null)
		{
			mNetObject.SendSoftwareBusy(-1);
		}
		DeterminBusy();
	}
	
	/**
	 * Changes the same counter as the local calls but sends nothing back to the network.
	 */
	public void NetworkDisplaySoftwareBusy(int Delta)
	{
		mSoftwareBusyCount.getAndAdd(Delta);
		DeterminBusy();
	}

	/**
	 * A locally raised timed busy: it is sent to the network with an editor prefix, then shown
	 * here.
	 */
	public void DisplayBusy(final int DurationMS, final String Cause)
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			LocalDisplayBusy(DurationMS, Cause);
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					LocalDisplayBusy(DurationMS, Cause);
				}
			});
		}
	}

	/**
	 * A timed busy received from the network: it is only shown, not sent again.
	 */
	public void NetworkDisplayTimedBusy(final int DurationMS, final String Cause)
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			EventThreadDisplayBusy(DurationMS, Cause);
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					EventThreadDisplayBusy(DurationMS, Cause);
				}
			});
		}
	}

	private void LocalDisplayBusy(final int DurationMS, final String Cause)
	{
		if(mNetObject != null)
		{
			mNetObject.SendCustomTimedBusy(DurationMS, "iLive Editor: " + Cause);
		}
		
		EventThreadDisplayBusy(DurationMS, Cause);
	}

	/**
	 * Shows the panel at once, skipping the first-display delay. Each call starts its own one-shot
	 * timer. For example, busies of 2000 and 5000 ms raise the count to 2; at 2000 ms it drops to
	 * 1 and the label stays; at 5000 ms it reaches 0 and UpdateStatus decides whether the panel
	 * closes.
	 */
	private void EventThreadDisplayBusy(final int DurationMS, final String Cause)
	{
		int displayBusyCount = mSoftwareDisplayBusyCount.incrementAndGet();

		mProgressPanel.SetTimedBusyLabel(displayBusyCount != 0 , DurationMS, Cause);
		
		DisplayProgressBar(true);
		
		Timer DisplayBusyProgBarTimerControl = new Timer(DurationMS, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				//	Is this busy cleared or are some other busies remaining?
				boolean StillTimedBusy = mSoftwareDisplayBusyCount.decrementAndGet() != 0;
				
				mProgressPanel.SetTimedBusyLabel(StillTimedBusy, DurationMS, Cause);

				//  Reset timer cycle after timed busy done
				if(!StillTimedBusy)
				{
					UpdateStatus();
				}
			}
		});
		
		DisplayBusyProgBarTimerControl.setRepeats(false);
		DisplayBusyProgBarTimerControl.start();
	}

	private void DisplayProgressBar(boolean Display)
	{
		// Acts only when the requested state differs, and does nothing after Destruct. Input is
		// blocked before the panel is shown.
		if(Display != mDisplaying)
		{
			if(mBusyBlockAllowed)
			{
				mDisplaying = Display;
				if(mDisplaying)
				{
					BlockInput();
					mProgressPanel.SetProgressTimer(true);
					mParent.mGlassPane.DisplayBusyStatusComponent(mProgressPanel);
				}
				else
				{
					UnBlockInput();
				}
			}
		}
	}

	/**
	 * Fires once after the initial delay set in ResetTimerControl, then stops itself. While timed
	 * busies are counted it skips the change, and the last timed busy's UpdateStatus settles the
	 * state instead.
	 */
	private Timer mBusyProgBarTimerControl = new Timer(MINIMUM_DISPLAY_TIME, new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			if(mSoftwareDisplayBusyCount.get() == 0)
			{
				DisplayProgressBar(mbWantProgressBar);
			}
			
			mBusyProgBarTimerControl.stop();
		}
	});
}//	cBusyStatusManager
