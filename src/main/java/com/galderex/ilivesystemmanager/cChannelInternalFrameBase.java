/*
 * Builds the shared base for internal frames that show a row of channel strips in a panel that
 * scrolls only sideways. Subclasses fill mChannels and call LayoutPanel, which gives each strip
 * its own grid column in list order. Most public methods pass a UI event (XLR or remote clicks,
 * meter mode, gain, scene-safe switches) on to every strip in that same order. Selection is held
 * by the glass pane, and the title bar can be overpainted with a colour. Name and colour listeners
 * defer their work to the Swing event thread and drop it once the frame is destroyed.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.iDragSource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

public abstract class cChannelInternalFrameBase extends cJInternalHelpFrame implements iDragSource
{
	//===========================================================
	// Constructors
	//===========================================================
	public cChannelInternalFrameBase(String Title, cUserInterface UserInterface, ciLiveSystemManager iLiveSystemManager, Point InitialLocation, cUserInterface.eChannelWindows ChannelWindowType)
	{
		super(Title, true, true, false, true);
		setLocation(InitialLocation);
		// Strips scroll sideways, so only the height needs a floor: 405 pixels, with a width of
		// just 48.
		setMinimumSize(new Dimension(48, 405));
		// Takes the user interface's gain preference once at build time; after that only
		// ShowGainOnChannels changes it.
		mShowGainOnChannels = UserInterface.GetShowGainOnFaders();
		mChannelWindowType = ChannelWindowType;
		mUserInterface = UserInterface;
		miLiveSystemManager = iLiveSystemManager;
		mNameChangeListener = new cNameChangeListener();
		mColourChangeListener = new cColourChangeListener();

		mChannels = new ArrayList<cChannelBase>();
		mReplaceChannelUponDeletion = false;

		// Set up the drag-and-drop glass pane (which manages channel block selection amongst other things)
		GetGlassPane().SetParent(this);
		// The resize listener sizes the title bar rectangle, which stays 0x0 until the first
		// resize.
		AddListeners();

		mChannelPanel = new JPanel();
		mChannelPanel.setLayout(new GridBagLayout());
		mChannelPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		// With the vertical scrollbar off, the frame must be tall enough for the strips, and only
		// a wide row scrolls.
		JScrollPane ScrollPane = new JScrollPane(mChannelPanel, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		this.setContentPane(ScrollPane);		
	}


	//===========================================================
	// Help and glass pane
	//===========================================================
	public void HelpButtonPressed()
	{
		miLiveSystemManager.ShowHelpFileInternalFrame(true, "Editor - Read this first");
	}

	protected void CreateGlassPane(int EventsToScreen)
	{
		SetGlassPane(new cChannelInternalFrameGlassPane(this, EventsToScreen));		
	}

	/**
	 * The cast needs the installed pane to be the type CreateGlassPane installs; any other pane
	 * throws ClassCastException.
	 */
	public cChannelInternalFrameGlassPane GetGlassPane()
	{
		return (cChannelInternalFrameGlassPane)super.GetGlassPane();
	}

	//===========================================================
	// Constants and Variables
	//===========================================================
	protected cUserInterface mUserInterface;
	/**
	 * List order sets each strip's grid column and is also what the previous and next channel
	 * lookups follow.
	 */
	protected final ArrayList <cChannelBase> mChannels;
	// Allows access to each channel
	protected ciLiveSystemManager miLiveSystemManager;

	protected boolean mOpenChannelProcessingInNewInternalFrame;
	protected Point mChannelProcessingInternalFrameNextLocation;

	protected cUserInterface.eChannelWindows mChannelWindowType;

	private JPanel mChannelPanel;
	// The panel which holds the cChannels

	private Rectangle mTitleBarPaintArea = new Rectangle(0,0,0,0);
	/**
	 * Read by paint only while mPaintingTitleBar is true.
	 */
	private Color mTitleBarColour;
	private boolean mPaintingTitleBar;

	protected boolean mReplaceChannelUponDeletion;

	protected cNameChangeListener mNameChangeListener;
	protected cColourChangeListener mColourChangeListener;

	protected boolean mShowGainOnChannels;

	
	//===========================================================
	// Override in Subclasses
	//===========================================================
	public abstract void Redraw();
	public abstract void RebuildChannels();


	//===========================================================
	// Override in Subclasses as required
	//===========================================================
	public void ChannelDraggedToDustbin(cChannelBase Channel)
	{
	}


	public void ChannelsDraggedToDustbin(List<cChannelBase> Channels)
	{
	}


	//===========================================================
	// Getters
	//===========================================================
	public JPanel GetChannelPanel()
	{
		return mChannelPanel;
	}

	public List <cChannelBase> GetChannelList()
	{
		return mChannels;
	}

	public List <cChannelBase> GetSelectedChannelList()
	{
		// The selected block is held by the glass pane, not by this frame.
		return GetGlassPane().GetChannelBlock();
	}

	/**
	 * Location is in mChannelPanel coordinates and is converted into each strip's own space before
	 * testing. The first strip that holds it wins, and null comes back for points outside the
	 * panel or between strips.
	 */
	public cChannelBase GetStripAtPoint(Point Location)
	{
		cChannelBase ReturnChannel = null;
		if (mChannelPanel.contains(Location))
		{
			for (cChannelBase Channel : mChannels)
			{
				if (Channel.contains(SwingUtilities.convertPoint(mChannelPanel, Location, Channel)))
				{
					ReturnChannel = Channel;
					break;
				}
			}
		}
		return ReturnChannel;
	}

	public void Destruct()
	{
		// The base frame is torn down first, and then every strip is destroyed in turn.
		super.Destruct();

		for (cChannelBase Channel : mChannels)
		{
			Channel.Destruct();
		}
	}

	protected void InternalFrameClosing(InternalFrameEvent e)
	{
		// Closing only tells the user interface the window is being hidden; the strips are not
		// destroyed here.
		mUserInterface.ChannelWindowBeingHidden(this);
	}

	/**
	 * Refuses every drag-over and every drop, so no drop cursor is offered.
	 */
	protected class cRejectingDropTargetListener extends DropTargetAdapter
	{
		public void dragOver(DropTargetDragEvent event)
		{
			event.rejectDrag();
		}

		public void drop(DropTargetDropEvent dtde)
		{
			dtde.rejectDrop();
		}
	}

	private void AddListeners()
	{
		this.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				// The area is inset 4 pixels on the top and sides and is 22 pixels tall. A width
				// of 300 gives (4, 4, 292, 22).
				mTitleBarPaintArea = new Rectangle(4, 4, getWidth() - 8, 22);
				repaint(mTitleBarPaintArea.x, mTitleBarPaintArea.y, mTitleBarPaintArea.width, mTitleBarPaintArea.height);
			}
		});
	}


	/**
	 * When ImmediateRepaint is false the new state is only stored and appears at the next paint.
	 */
	public void PaintTitleBar(boolean ToPaint, Color TitleBarColour, boolean ImmediateRepaint)
	{
		mPaintingTitleBar = ToPaint;
		mTitleBarColour = TitleBarColour;
		if (ImmediateRepaint)
		{
			repaint(mTitleBarPaintArea.x, mTitleBarPaintArea.y, mTitleBarPaintArea.width, mTitleBarPaintArea.height);
		}
	}



	/**
	 * Rebuilds the panel from scratch, so it must be called again after mChannels changes. NONE
	 * fill and zero weights keep each strip at its preferred size, and pack then sizes the frame
	 * to fit the row.
	 */
	protected void LayoutPanel()
	{
		mChannelPanel.removeAll();
		GridBagConstraints GBConst = new GridBagConstraints();

		int xPos = 0;

		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0D;
		GBConst.weighty = 0.0D;


		for(cChannelBase Channel : mChannels)
		{
			// Three strips land in columns 0, 1 and 2 of row 0.
			GBConst.gridx = xPos++;
			mChannelPanel.add(Channel, GBConst);
		}
		pack();
		Point loc = getLocation();
		// A negative location is moved to (10, 10) so the frame starts inside its container's
		// visible area.
		if ((loc.x < 0) || (loc.y < 0))
		{

			setLocation(10, 10);
		}
	}
	public cUserInterface GetUserInterface()
	{
		return mUserInterface;
	}


	public void SetChannelMetersdB(boolean ChannelMetersdB)
	{
		for(cChannelBase Channel : mChannels)
		{
			Channel.SetChannelMetersdB(ChannelMetersdB);
		}
	}

	public cUserInterface.eChannelWindows GetChannelWindowType()
	{
		return mChannelWindowType;
	}

	
	public void InputXLRClicked(cXLR XLR)
	{
		// Earlier highlighting is cleared on every strip before each one reacts to the new XLR.
		ClearAllChannelPainting();
		for(cChannelBase Channel : mChannels)
		{
			Channel.InputXLRClicked(XLR);
		}
	}

	
	public void OutputXLRClicked(cXLR XLR)
	{
		ClearAllChannelPainting();
		for(cChannelBase Channel : mChannels)
		{
			Channel.OutputXLRClicked(XLR);
		}
	}

	
	public void RemoteAClicked(cRemoteAudioChannel RAChannel)
	{
		ClearAllChannelPainting();
		for(cChannelBase ChannelBase : mChannels)
		{
			ChannelBase.RemoteAClicked(RAChannel);
		}
	}

	public void RemoteBClicked(cRemoteAudioChannel RAChannel)
	{
		ClearAllChannelPainting();
		for(cChannelBase ChannelBase : mChannels)
		{
			ChannelBase.RemoteBClicked(RAChannel);
		}
	}


	/**
	 * Resets each strip's paint state, then does one repaint of the whole frame instead of one per
	 * strip.
	 */
	public void ClearAllChannelPainting()
	{
		for(cChannelBase ChannelBase : mChannels)
		{
			ChannelBase.ClearPaintStatus(false);
		}
		repaint();
	}


	public void paint(Graphics g)
	{
		// The fill comes after super.paint so it covers the title bar the frame has just drawn.
		super.paint(g);

		if (mPaintingTitleBar)
		{
			g.setColor(mTitleBarColour);
			g.fillRect(mTitleBarPaintArea.x, mTitleBarPaintArea.y, mTitleBarPaintArea.width, mTitleBarPaintArea.height);
		}

	}

	public cChannelBase GetPreviousChannel(cChannelBase ChannelBase)
	{
		return GetAdjacentChannel(ChannelBase, -1);
	}

	public cChannelBase GetNextChannel(cChannelBase ChannelBase)
	{
		return GetAdjacentChannel(ChannelBase, 1);
	}

	/**
	 * Looks up the list index and offsets it by Direction, -1 or 1. At an end, such as the last of
	 * four strips with Direction 1, get(4) throws and null is returned.
	 */
	public cChannelBase GetAdjacentChannel(cChannelBase ChannelBase, int Direction)
	{
		cChannelBase AdjacentChannel = null;

		if (mChannels != null)
		{
			try
			{
				AdjacentChannel = mChannels.get(mChannels.indexOf(ChannelBase) + Direction);
			}
			catch(IndexOutOfBoundsException e)
			{
				// No channel in that direction
			}
		}
		return AdjacentChannel;
	}


	/**
	 * Runs on the event thread through cNameChangeListener, so every strip refreshes its name
	 * display.
	 */
	protected void NameChanged()
	{
		for(cChannelBase ChannelBase : mChannels)
		{
			ChannelBase.ChannelNameChanged();
		}
	}


	protected void ColourChanged()
	{
		for(cChannelBase ChannelBase : mChannels)
		{
			ChannelBase.ChannelLCDColourChanged();
		}
	}

	public void ShowSceneSafeSwitches(boolean Show)
	{
		for(cChannelBase ChannelBase : mChannels)
		{
			ChannelBase.ShowSceneSafeSwitches(Show);
		}
		revalidate();  // Really only affects the scroll pane
		repaint();
	}

	public void ShowGainOnChannels(boolean Show)
	{
		// Stored so that GetShowGainOnChannels reports the current choice, not the one taken at
		// build time.
		mShowGainOnChannels = Show;
		for(cChannelBase ChannelBase : mChannels)
		{
			ChannelBase.ShowGain(Show);
			ChannelBase.repaint();
		}
		revalidate();  // Really only affects the scroll pane
		repaint();
	}

	public boolean GetShowGainOnChannels()
	{
		return mShowGainOnChannels;
	}

	protected class cNameChangeListener implements ChangeListener
	{
		/**
		 * The update is queued on the event dispatch thread. The destroyed check runs when it
		 * executes, because the frame may be torn down before the queued work runs.
		 */
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
					{
						return;
					}

					NameChanged();
				}
			});
		}
	}

	protected class cColourChangeListener implements ChangeListener
	{
		/**
		 * Works the same way as the name listener, but refreshes each strip's LCD colour instead.
		 */
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
					{
						return;
					}

					ColourChanged();
				}
			});
		}
	}
}
